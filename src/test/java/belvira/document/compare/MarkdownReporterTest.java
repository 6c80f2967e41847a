/*
 * Checks the markdown report that DocumentDifference.generateMarkdownReport writes to a stream.
 * The report holds counts of edits, a rule line, spans classed for unchanged, deleted and inserted
 * text with the text HTML-encoded, and the headers, document names, footers and colours taken from
 * MarkdownReportOptions, with defaults when the options are null.
 */
package belvira.document.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvira.ArgumentNullException;

class MarkdownReporterTest
{
	/**
	 * Each report line ends with two spaces and a newline, which markdown reads as a line break.
	 */
	private static final String RULE = "------------------------------------------------------------------  \n";

	@TempDir
	Path _folder;

	/**
	 * The report's bytes are decoded as UTF-8.
	 */
	private static String report(DocumentDifference difference, MarkdownReportOptions options)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		difference.generateMarkdownReport(stream, options);
		return new String(stream.toByteArray(), StandardCharsets.UTF_8);
	}

	@Test
	void reportStrikesDeletionsUnderlinesInsertionsAndEncodesHtml() throws IOException
	{
		String report = report(TestDocuments.compare(_folder, "Sales rose by 10% & costs < revenue.\n", "Sales fell by 10% & costs < revenue.\n"), new MarkdownReportOptions());

		// The change count is the sum of the other two: 1 addition + 1 deletion = 2.
		assertTrue(report.contains("Number of additions: **1**  \nNumber of deletions: **1**  \nNumber of changes: **2**"), report);
		// "&" and "<" in unchanged text come out as "&amp;" and "&lt;".
		assertTrue(report.contains(RULE + "<span class='markdownBase'>Sales </span>"
				+ "<span class='markdownStrikethrough markdownDelete'>rose</span>"
				+ "<span class='markdownUnderline markdownInsert'>fell</span>"
				+ "<span class='markdownBase'> by 10% &amp; costs &lt; revenue.  \n"), report);
	}

	@Test
	void reportWritesTheOptionsHeadersNamesFootersAndColours() throws IOException
	{
		DocumentDifference difference = TestDocuments.compare(_folder, "one two\n", "one three\n");
		MarkdownReportOptions options = new MarkdownReportOptions();
		options.getReportHeader().add("# Weekly compare");
		options.getReportFooters().add("End of report");
		options.getDocumentName().addAll(Arrays.asList("old.txt", "new.txt"));
		options.setInsertionColor("blue");
		options.setDeletionColor("orange");
		options.setBaseColor("gray");

		String report = report(difference, options);

		// The colours go into the style block in the order insertion, deletion, base.
		assertTrue(report.startsWith("<style type='text/css'>.markdownInsert {color: blue}.markdownDelete {color: orange}.markdownBase {color: gray}"), report);
		assertTrue(report.contains("</style>  \n# Weekly compare  \n###  Report Generated on: "), report);
		assertTrue(report.contains("###  Files compared:  \n\n - old.txt  \n - new.txt    \n"), report);
		// Cleanup keeps the shared "t" of "two" and "three" in the unchanged span.
		assertTrue(report.contains("<span class='markdownBase'>one t</span><span class='markdownStrikethrough markdownDelete'>wo</span>"
				+ "<span class='markdownUnderline markdownInsert'>hree</span>"), report);
		assertTrue(report.endsWith("  \n  \n" + RULE + "End of report  \n"), report);

		assertThrows(ArgumentNullException.class, () -> difference.generateMarkdownReport(new ByteArrayOutputStream(), null));

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// A reporter built with null options uses defaults, whose insertion colour is #66CD00.
		new MarkdownReporter(null).generate(stream, difference);
		assertTrue(stream.toString(StandardCharsets.UTF_8).startsWith("<style type='text/css'>.markdownInsert {color: #66CD00}"));
	}
}
