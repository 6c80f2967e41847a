/*
 * Builds a Markdown comparison report in memory and writes it to a stream as UTF-8. The
 * constructor maps each option color to its CSS class and puts a CSS style block first in the
 * buffer. generate then appends custom headers, a date heading, the document names, the insertion
 * and deletion counts, a legend, every text difference as colored spans and any footers, and
 * finally save copies the buffer out. colorText, underlineText and strikethroughText nest: when
 * the text already holds a classed span, a later style adds its class to that span instead of
 * wrapping it again.
 */
package belvira.document.compare;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvira.ArgumentNullException;
import belvira.RasterException;

public class MarkdownReporter
{
	/**
	 * Maps a color string to the CSS class declared for it in the style block; when two options
	 * share one color, the class added later in setCSSOptions replaces the earlier one.
	 */
	Map<String, String> _colorDictionary;

	/**
	 * Holds the whole report; every write method appends here and nothing reaches a stream until
	 * save.
	 */
	private StringBuilder _builder;

	private MarkdownReportOptions _options;

	public static MarkdownReportOptions defaultOptions()
	{
		return new MarkdownReportOptions();
	}

	public MarkdownReportOptions getOptions()
	{
		return _options;
	}

	/**
	 * A null options argument falls back to a fresh default set, and the style block is written
	 * here, so it always precedes anything generate appends.
	 */
	public MarkdownReporter(MarkdownReportOptions options)
	{
		if (options == null)
		{
			options = defaultOptions();
		}
		_options = options;
		_builder = new StringBuilder();
		_colorDictionary = new HashMap<String, String>();

		writeGlobalStyle();
	}

	/**
	 * Both arguments are required; a null for either throws ArgumentNullException before anything
	 * is appended. Null insertion or deletion lists count as zero, and the change total is their
	 * sum, e.g. 3 insertions and 2 deletions print 3, 2 and 5 in bold.
	 */
	public void generate(OutputStream stream, DocumentDifference difference)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");

		if (difference == null)
			throw new ArgumentNullException("difference");

		//Write custom header, if any
		if (_options.getReportHeader() != null && _options.getReportHeader().size() > 0)
		{
			_options.getReportHeader().forEach(header -> writeLine(header));
		}

		//Write a date header 
		LocalDateTime time = LocalDateTime.now();
		// Hour on a 12-hour clock with an AM/PM marker and no minutes, taken in the system's local
		// time.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd ha");

		writeHeading("Report Generated on: " + time.format(dtf), 3);

		//Write the file names being compared
		writeHeading("Files compared:", 3);
		// Each document name becomes its own list item; an empty list still writes the trailing
		// break.
		writeUnorderedList(_options.getDocumentName());
		writeParagraphBreak();

		int numAdditions = difference.getInsertions() == null
				? 0
				: difference.getInsertions().size();

		int numDeletions = difference.getDeletions() == null
				? 0
				: difference.getDeletions().size();

		writeLine(String.format("Number of additions: %s", boldText(Integer.toString(numAdditions))));
		writeLine(String.format("Number of deletions: %s", boldText(Integer.toString(numDeletions))));
		writeLine(String.format("Number of changes: %s", boldText(Integer.toString(numDeletions + numAdditions))));

		writeParagraphBreak();

		//Write a legend
		writeLine(String.format("Unchanged text = %s", colorText("example", this._options.getBaseColor())));
		writeLine(String.format("Added text = %s", underlineText(colorText("example", this._options.getInsertionColor()))));
		writeLine(String.format("Deleted text = %s", strikethroughText(colorText("example", this._options.getDeletionColor()))));

		writeParagraphBreak();

		//Write a horizontal line
		writeLine("------------------------------------------------------------------");

		//Write each difference into the markdown builder
		//each difference will be rendered in their own color
		//with a style attribute tag. If the text itself contains
		//a span tag, the style tag will be added to the existing
		//span
		if (difference._unparsedDifferences != null)
		{
			// When _unparsedDifferences is null the report keeps its counts and legend but has no
			// body text.
			difference._unparsedDifferences.forEach((diff) -> {
				// Text is converted and HTML-encoded before any span is added, so the encoder
				// never touches the generated tags.
				String processedText = preprocessText(diff.getText());
				switch (diff.getOperation())
				{
					case equal:
						writeText(colorText(processedText, this._options.getBaseColor()));
						break;

					case delete:
						// colorText wraps first, then strikethroughText finds that classed span
						// and prefixes its own class, e.g. with defaults the text x ends up with
						// the class list 'markdownStrikethrough markdownDelete'.
						writeText(this.strikethroughText(colorText(processedText, this._options.getDeletionColor())));
						break;

					case insert:
						writeText(underlineText(colorText(processedText, this._options.getInsertionColor())));
						break;

                   // Operations other than equal, delete and insert write nothing.
                   default:
                       break;
				}
			});
		}

		//Write a footer
		if (_options.getReportFooters() != null && _options.getReportFooters().size() > 0)
		{
			// The blank lines and separator appear only when there is at least one footer line.
			writeParagraphBreak();
			writeParagraphBreak();

			writeLine("------------------------------------------------------------------");

			_options.getReportFooters().forEach(footer -> writeLine(footer));
		}

		// The buffer is not cleared after saving, so a further generate call appends to the same
		// content.
		this.save(stream);
	}

	private void writeGlobalStyle()
	{
		this.setCSSOptions();

		String formattedCSSHeading = String.format("<style type='text/css'>%s</style>",
				generateCSSClassString());

		this.writeLine(formattedCSSHeading);
	}

	/**
	 * Emits one rule per option class: the first three set a text color, while underline and
	 * strikethrough set the text-decoration and its color.
	 */
	private String generateCSSClassString()
	{
		StringBuilder builder = new StringBuilder();

		//CSS class which formats "inserted" text
		builder.append(String.format(".%s {color: %s}", this._options.getInsertionCSSClass(),
				this._options.getInsertionColor()));

		//CSS class which formats "deleted" text
		builder.append(String.format(".%s {color: %s}", this._options.getDeletionCSSClass(),
				this._options.getDeletionColor()));

		//CSS class which formats "no change" text
		builder.append(String.format(".%s {color: %s}", this._options.getBaseCSSClass(),
				this._options.getBaseColor()));

		//CSS class which formats "underline" text
		builder.append(String.format(".%s {text-decoration: underline; text-decoration-color: %s}",
				this._options.getUnderlineCSSClass(),
				this._options.getUnderlineColor()));

		//CSS class which formats "strikethrough" text
		builder.append(String.format(".%s {text-decoration: line-through; text-decoration-color: %s}",
				this._options.getStrikethroughCSSClass(),
				this._options.getStrikethroughColor()));
		return builder.toString();
	}

	private void setCSSOptions()
	{
		this.addColorDictionaryKey(this._options.getInsertionColor(),
				this._options.getInsertionCSSClass());

		this.addColorDictionaryKey(this._options.getDeletionColor(),
				this._options.getDeletionCSSClass());

		this.addColorDictionaryKey(this._options.getBaseColor(),
				this._options.getBaseCSSClass());

		this.addColorDictionaryKey(this._options.getUnderlineColor(),
				this._options.getUnderlineCSSClass());

		this.addColorDictionaryKey(this._options.getStrikethroughColor(),
				this._options.getStrikethroughCSSClass());
	}

	private void addColorDictionaryKey(String color, String cssClass)
	{
		this._colorDictionary.put(color, cssClass);
	}

	/**
	 * Levels are clamped to 1 through 6, so 0 gives one hash and 9 gives six; level 3 with text
	 * Files yields '###  Files  ' and a newline, the trailing spaces making a hard break.
	 */
	public void writeHeading(String text, int headingLevel)
	{
		if (headingLevel < 1)
		{
			headingLevel = 1;
		}
		if (headingLevel > 6)
		{
			headingLevel = 6;
		}

		String headingCharacter = "#";
		String heading = "";

		for (int i = 0; i < headingLevel; i++)
		{
			heading += headingCharacter;
		}

		heading += "  " + text + "  \n";
		this._builder.append(heading);
	}

	public void writeText(String text)
	{
		this._builder.append(text);
	}

	/**
	 * Two trailing spaces before the newline make a Markdown hard line break, keeping consecutive
	 * lines apart.
	 */
	public void writeLine(String text)
	{
		this._builder.append(String.format("%s  \n", text));
	}

	public void writeParagraphBreak()
	{
		this._builder.append("  \n");
	}

	/**
	 * Each item starts on a new line with a ' - ' marker; a null list writes nothing, not even the
	 * closing break.
	 */
	public void writeUnorderedList(List<String> text)
	{
		if (text == null)
		{
			return;
		}

		text.forEach(item -> this._builder.append(String.format("\n - %s  ", item)));

		writeParagraphBreak();
	}

	/**
	 * Every item is marked '1.', which Markdown renders as consecutive numbers.
	 */
	public void writeOrderedList(List<String> text)
	{
		if (text == null)
		{
			return;
		}

		text.forEach(item -> this._builder.append(String.format("\n 1. %s  ", item)));

		writeParagraphBreak();
	}

	/**
	 * Encodes the buffer as UTF-8 and flushes without closing, so the caller still owns the
	 * stream; any failure, checked or not, is rethrown through RasterException.fromThrowable.
	 */
	public void save(OutputStream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");

		try
		{
			OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
			writer.write(_builder.toString());
			writer.flush();
		}
		catch (Throwable t)
		{
			throw RasterException.fromThrowable(t);
		}
	}

	public static String boldText(String text)
	{
		return String.format("**%s**", text);
	}

	public static String htmlEncodeText(String text)
	{
		return HtmlEncoder.encodeHtml(text);
	}

	//If the color matches one of the color options (e.g. insertionColor,
	//deletionColor, baseColor, underlineColor, strikethroughColor), then
	//a css class will be used in the style tag
	public String colorText(String text, String color)
	{
		// Injection needs both a classed span and a known color; text with a classed span but an
		// unknown color is wrapped again in an inline-style span.
		if (MarkdownReporter.containsStyledSpan(text) && this._colorDictionary.containsKey(color))
		{
			return MarkdownReporter.injectCSSClass(text, this._colorDictionary.get(color));
		}
		else
		{
			String style = String.format("style='color:%s'", color);
			// Known colors use their class from the style block, e.g. '#66CD00' by default gives
			// class='markdownInsert'; any other color string becomes an inline style.
			String input = this._colorDictionary.containsKey(color)
					? String.format("class='%s'", this._colorDictionary.get(color))
					: style;

			return String.format("<span %s>%s</span>", input, text);
		}
	}

	/**
	 * replace changes every occurrence, so the underline class is prefixed to each classed span
	 * already in the text; plain text gets a new span.
	 */
	public String underlineText(String text)
	{
		if (MarkdownReporter.containsStyledSpan(text))
		{
			return MarkdownReporter.injectCSSClass(text, this._options.getUnderlineCSSClass());
		}
		else
		{
			return String.format("<span class='%s'>%s</span>", this._options.getUnderlineCSSClass(),
					text);
		}
	}

	/**
	 * Same rule as underlineText, using the strikethrough class.
	 */
	public String strikethroughText(String text)
	{
		if (MarkdownReporter.containsStyledSpan(text))
		{
			return MarkdownReporter.injectCSSClass(text, this._options.getStrikethroughCSSClass());
		}
		else
		{
			return String.format("<span class='%s'>%s</span>",
					this._options.getStrikethroughCSSClass(), text);
		}
	}

	/**
	 * Null passes through as null; each newline gains two spaces in front of it, so a two-line
	 * string gets a Markdown hard break between its lines.
	 */
	public static String newLineToMarkdownNewLine(String input)
	{
		if (input == null)
		{
			return input;
		}

		return input.replace("\n", "  \n");
	}

	/**
	 * A plain substring test: only spans whose first attribute is class with single quotes count,
	 * so a style attribute or double quotes are not detected.
	 */
	private static boolean containsStyledSpan(String input)
	{
		return input.contains("<span class='");
	}

	/**
	 * Adds the class as the first name inside each matching class attribute; input without such a
	 * span comes back unchanged.
	 */
	private static String injectCSSClass(String input, String cssClass)
	{
		if (MarkdownReporter.containsStyledSpan(input))
		{
			input = input.replace("<span class='",
					String.format("<span class='%s ", cssClass));
		}
		return input;
	}

	private static String preprocessText(String input)
	{
		input = MarkdownReporter.newLineToMarkdownNewLine(input);
		input = MarkdownReporter.htmlEncodeText(input);
		return input;
	}
}
