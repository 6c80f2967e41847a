/*
 * Compares two inputs either by their text or by their pixels. Text comparison runs a
 * DiffMatchPatch diff configured from the shared DocumentCompareOptions, then maps each deleted or
 * inserted run back to page characters through the pages' text maps. compareDocumentPage walks a
 * single page pair. compareDocument first joins each document's pages with parseDocument and
 * records every page's index range, so a run can span pages. compareRasterPage instead loads full
 * page images, builds an alignment matrix from rotation angles and offsets, and returns the output
 * of a bitmap compare.
 */
package belvira.document.compare;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Stream;

import com.sksamuel.diffpatch.DiffMatchPatch;

import belvira.ArgumentNullException;
import belvira.LeadMatrix;
import belvira.LeadPointD;
import belvira.LeadRectD;
import belvira.RasterImage;
import belvira.document.DocumentCharacter;
import belvira.document.DocumentPage;
import belvira.document.DocumentPageText;
import belvira.document.LEADDocument;
import belvira.imageprocessing.core.CompareBitmapCommand;

/**
 * Used to perform different comparison methods between text, document slides, or entire documents.
 */
public class DocumentComparer {
	
	/**
	 * Shared message for every overload that receives a pair whose size is not two.
	 */
	private final String _mustBeTwoItemsError = "Must contain two items";
	
	/**
	 * Created with this comparer, so the options report their owner through getComparer; every
	 * text comparison reads them afresh, so a change applies to the next call.
	 */
	private DocumentCompareOptions _options = new DocumentCompareOptions(this);
	
	/**
	 * Options and parameters used to customize different aspects of the comparison process.
	 */
	public DocumentCompareOptions getOptions() { return _options; }
	
	/**
	 * Generates a list of text differences between two strings.
	 * @param texts String array, must have exactly two items.
	 * @return List&lt;TextDifference&gt; List of text differences.
	 */
	public List<TextDifference> compareText(String[] texts) {
		// Checks run in order (null array, wrong length, then null entries), all before any diff
		// work starts.
		if (texts == null)
			throw new ArgumentNullException("texts");

		if (texts.length != 2)
			throw new IllegalArgumentException(_mustBeTwoItemsError);

		if (texts[0] == null || texts[1] == null)
			throw new ArgumentNullException("texts");
		
		DiffMatchPatch dmp = new DiffMatchPatch();
		// Options are copied onto the engine before diff_main because the timeout and edit cost
		// shape the diff itself; checkLines goes in separately as the line-mode flag.
		setDiffOptions(dmp);
		LinkedList<DiffMatchPatch.Diff> googleDiffs = dmp.diff_main(texts[0], texts[1], _options.getCheckLines());
		
		// Semantic cleanup rewrites the diff list in place, merging small fragments, before it is
		// converted to TextDifference objects.
		if (_options.getPreformSemanticCleanup())
			dmp.diff_cleanupSemantic(googleDiffs);
		
		return TextDifference.fromGoogleDiff(googleDiffs);
	}

	/**
	 * Generates a list of text differences between two document text pages.
	 * @param pages DocumentPageText array, must have exactly two items.
	 * @return List&lt;TextDifference&gt; List of text differences.
	 */
	public List<TextDifference> compareText(DocumentPageText[] pages) {
		if (pages == null)
			throw new ArgumentNullException("pages");

		if (pages.length != 2)
			throw new IllegalArgumentException(_mustBeTwoItemsError);

		// Both pages rebuild their text and map first, so the strings diffed below line up with
		// the maps that generateCharacterList later indexes.
		pages[0].buildTextWithMap();
		pages[1].buildTextWithMap();

		return compareText(Stream.of(pages).map(x -> x.getText()).toArray(String[]::new));
	}
	
	/**
	 * Generates a list of text differences between two document pages.
	 * @param pages DocumentPageText list, must have exactly two items.
	 * @param pageNumber Page number of these pages.
	 * @return DocumentDifference Document difference object.
	 */
	public DocumentDifference compareDocumentPage(List<DocumentPageText> pages, int pageNumber) {
		if (pages == null)
			throw new ArgumentNullException("pages");

		if (pages.size() != 2)
			throw new IllegalArgumentException(_mustBeTwoItemsError);

		// Goes through the page overload, which rebuilds each page's text and map, so the maps
		// read below match the diffed text.
		List<TextDifference> diffs = compareText(pages.toArray(new DocumentPageText[pages.size()]));

		DocumentPageText firstPage = pages.get(0);
		DocumentPageText secondPage = pages.get(1);

		// Final array stored for lambda
		int[] firstIndex = { 0 };
		
		// Final array stored for lambda
		int[] secondIndex = { 0 };
		List<PageCharactersDifference> results = new ArrayList<PageCharactersDifference>();

		// Each run consumes positions from the page it belongs to: deletes advance the first
		// page's index, inserts the second's, and equal runs advance both. For runs equal "ab"
		// then delete "c", firstIndex moves from 0 to 2, and the delete covers positions 2 through
		// 2 of the first page's map. Equal runs are still added to results, with no characters.
		diffs.forEach((diff) -> {
			PageCharactersDifference result = new PageCharactersDifference();
			result.setText(diff.getText());
			result.setOperation(diff.getOperation());

			int length = diff.getText().length();

			switch (diff.getOperation()) {
			case delete:
				int originalFirstIndex = firstIndex[0];
				firstIndex[0] += length;

				// The range passed is inclusive, hence the minus one after advancing by the run
				// length.
				List<PageCharacter> charList = generateCharacterList(firstPage, originalFirstIndex, firstIndex[0] - 1, pageNumber);
				charList.forEach((chr) -> result.getCharacters().add(chr));
				break;
			case insert:
				int originalSecondIndex = secondIndex[0];
				secondIndex[0] += length;
				List<PageCharacter> charList2 = generateCharacterList(secondPage, originalSecondIndex, secondIndex[0] - 1, pageNumber);
				charList2.forEach((chr) -> result.getCharacters().add(chr));
				break;
			case equal:
				// Equal text is present in both pages, so both indices advance.
				firstIndex[0] += length;
				secondIndex[0] += length;
				break;
			}

			results.add(result);
		});

		// create keeps the raw diffs and derives the insertion and deletion lists from results by
		// operation.
		return DocumentDifference.create(diffs, results);
	}

	/**
	 * Generates a list of text differences between two LEADDocuments.
	 * @param documents LEADDocument list, must have exactly two items.
	 * @return DocumentDifference Document difference object.
	 */
	public DocumentDifference compareDocument(List<LEADDocument> documents) {
		if (documents == null)
			throw new ArgumentNullException("documents");

		if (documents.size() != 2)
			throw new IllegalArgumentException(_mustBeTwoItemsError);

		// Each document becomes one joined text plus per-page index ranges; parsing also adds a
		// trailing newline character to each page's character list.
		LEADDocumentCompareInfo parsedFirstDocument = parseDocument(documents.get(0));
		LEADDocumentCompareInfo parsedSecondDocument = parseDocument(documents.get(1));

		List<TextDifference> diffs = compareText(new String[] {
				parsedFirstDocument.getText(),
				parsedSecondDocument.getText() });

		// Kept as array references in order to be used in lambda
		int[] firstDocumentIndex = { 0 };
		int[] secondDocumentIndex = { 0 };
		List<PageCharactersDifference> results = new ArrayList<PageCharactersDifference>();

		// Same index walk as compareDocumentPage, except positions refer to the joined text, so a
		// run may cross page boundaries; equal runs return early and never reach results.
		diffs.forEach((diff) -> {
			PageCharactersDifference result = new PageCharactersDifference();
			result.setText(diff.getText());
			result.setOperation(diff.getOperation());

			int length = diff.getText().length();

			switch (diff.getOperation()) {
			case delete:
				int originalFirstDocumentIndex = firstDocumentIndex[0];
				firstDocumentIndex[0] += length;
				List<PageCharacter> charList = generateCharacterList(parsedFirstDocument, originalFirstDocumentIndex, firstDocumentIndex[0] - 1);
				addResults(result.getCharacters(), charList);
				break;
			case insert:
				int originalSecondDocumentIndex = secondDocumentIndex[0];
				secondDocumentIndex[0] += length;
				List<PageCharacter> charList2 = generateCharacterList(parsedSecondDocument, originalSecondDocumentIndex, secondDocumentIndex[0] - 1);
				addResults(result.getCharacters(), charList2);
				break;
			case equal:
				// Equal text is present in both documents, so both indices advance.
				// Equal parts are not added to the results.
				firstDocumentIndex[0] += length;
				secondDocumentIndex[0] += length;
				return;
			}

			results.add(result);
		});

		return DocumentDifference.create(diffs, results);
	}

	/**
	 * Performs a pixel comparison between two images.
	 * @param pages DocumentPage list, must have exactly two items.
	 * @param options Raster compare options that dictate the resulting comparisson image.
	 * @return RasterImage 
	 */
	public RasterImage compareRasterPage(List<DocumentPage> pages, RasterCompareOptions options) {
		if (pages == null)
			throw new ArgumentNullException("pages");

		if (pages.size() != 2)
			throw new IllegalArgumentException(_mustBeTwoItemsError);

		if (options == null)
			throw new ArgumentNullException("options");

		// Both images are loaded before the try, and the finally disposes them whether the compare
		// succeeds or throws.
		RasterImage original = getOriginalImage(pages.get(0));
		RasterImage modified = getOriginalImage(pages.get(1));

		try
		{
			// Offsets given in points are converted to pixels by each page's own conversion, since
			// the images are compared in pixel space.
			LeadPointD originalOffset = pages.get(0).pointToPixels(options.getOriginalOffset()).toLeadPointD();
			LeadPointD modifiedOffset = pages.get(1).pointToPixels(options.getModifiedOffset()).toLeadPointD();

			CompareBitmapCommand cmd = new CompareBitmapCommand();
			cmd.setAlignment(
					getAlignmentMatrix(
							original, 
							options.getOriginalRotationAngle(), 
							originalOffset, 
							modified, 
							options.getModifiedRotationAngle(), 
							modifiedOffset));
			cmd.setModifiedBackground(options.getModifiedBackground());
			cmd.setModifiedForeground(options.getModifiedForeground());
			cmd.setOutputAddition(options.getOutputAddition());
			cmd.setOutputBackground(options.getOutputBackground());
			cmd.setOutputChange(options.getOutputChange());
			cmd.setOutputDeletion(options.getOutputDeletion());
			cmd.setOutputExternal(options.getOutputExternal());
			cmd.setOutputMatch(options.getOutputMatch());
			cmd.setReferenceBackground(options.getOriginalBackground());
			cmd.setReferenceForeground(options.getOriginalForeground());
			cmd.setThreshold(options.getThreshold());
			// The first page is the reference image and the second is passed to run as the
			// modified image.
			cmd.setReferenceImage(original);
			cmd.run(modified);
			// The output image takes the original image's resolution.
			cmd.getOutputImage().setXResolution(original.getXResolution());
			cmd.getOutputImage().setYResolution(original.getYResolution());

			return cmd.getOutputImage();
		}
		finally
		{
			if (original != null)
				original.dispose();

			if (modified != null)
				modified.dispose();
		}
	}
	
	private static RasterImage getOriginalImage(DocumentPage page)
	{
		// Saves the document's maximum image pixel size and sets it to 0 while the page image is
		// fetched; the finally restores the saved value even if getImage throws.
		int maximumPixelSize = page.getDocument().getImages().getMaximumImagePixelSize();
		try
		{
			page.getDocument().getImages().setMaximumImagePixelSize(0);
			return page.getImage();
		}
		finally
		{
			page.getDocument().getImages().setMaximumImagePixelSize(maximumPixelSize);
		}
	}

	/**
	 * Builds the transform for the modified image in three steps: shift its center onto the
	 * reference center, rotate by the angle difference around the reference center, then shift by
	 * the offset difference. For a 200x100 reference and a 100x100 modified image the first shift
	 * is (50, 0); equal angles give no rotation, and equal offsets give no final shift.
	 */
	private LeadMatrix getAlignmentMatrix(
			RasterImage referenceImage, 
			double refAngle,
			LeadPointD refOffset, 
			RasterImage modifiedImage, 
			double modAngle,
			LeadPointD modOffset)
	{
		LeadPointD refCenter = new LeadPointD(referenceImage.getWidth() * 0.5, referenceImage.getHeight() * 0.5);
		LeadPointD modCenter = new LeadPointD(modifiedImage.getWidth() * 0.5, modifiedImage.getHeight() * 0.5);

		LeadMatrix alignment = LeadMatrix.getIdentity();

		alignment.translate(
				refCenter.getX() - modCenter.getX(), 
				refCenter.getY() - modCenter.getY());

		alignment.rotateAt(
				modAngle - refAngle, 
				refCenter.getX(), 
				refCenter.getY());

		alignment.translate(
				modOffset.getX() - refOffset.getX(), 
				modOffset.getY() - refOffset.getY());

		return alignment;
	}

	/**
	 * Appends every item of the second list to the first, which is the difference's own character
	 * list.
	 */
	private void addResults(List<PageCharacter> input, List<PageCharacter> results) {		
		results.forEach((result) -> input.add(result));		
	}

	/**
	 * Collects the characters for an inclusive range of positions in the joined text; the range
	 * may cross pages.
	 */
	private List<PageCharacter> generateCharacterList(LEADDocumentCompareInfo info, int startIndex, int endIndex) {
		if (info == null)
			throw new ArgumentNullException("info");

		if (info.getPageInfo() == null || info.getPageInfo().size() == 0)
			throw new ArgumentNullException("info.pageInfo");

		// The range must lie between the first page's start index and the last page's end index.
		if (endIndex < 0  || endIndex > info.getPageInfo().get(info.getPageInfo().size() - 1).getEndWordmapIndex())
			throw new IllegalArgumentException("endIndex");

		if (startIndex < 0 || endIndex < 0 || 
				startIndex < info.getPageInfo().get(0).getStartWordmapIndex() || 
				startIndex > endIndex)
			throw new IllegalArgumentException("startIndex");

		// Starts at the page whose range holds startIndex; get throws if no page does.
		DocumentPageCompareInfo currentPage = info.getPageInfo().stream().filter((x) -> 
			x.getStartWordmapIndex() <= startIndex && 
			x.getEndWordmapIndex() >= startIndex).findFirst().get();
		
		List<PageCharacter> results = new ArrayList<PageCharacter>();
		int i = startIndex;
		while(i <= endIndex) {
			
			// Once the position passes the current page's exclusive end, moves to the page
			// numbered one higher, repeating until a page holds the position.
			while(!isCharacterInPage(currentPage, i)) {
				int currentPageNumber = currentPage.getPageNumber();
				currentPage = info.getPageInfo().stream().filter((x) -> x.getPageNumber() == currentPageNumber + 1).findFirst().get();
			}
			
			List<Integer> map = currentPage.getPageText().getTextMap();

			// Converts the joined position to a page-local map index; with a page start of 10,
			// position 12 reads map entry 2.
			int mapIndex = currentPage.getStartWordmapIndex() != 0 ? i - currentPage.getStartWordmapIndex() : i;
			int characterIndex = map.get(mapIndex);

			// Skip map entries that don't refer to a character
			if (characterIndex >= 0) {
				PageCharacter result = new PageCharacter();
				result.setCharacter(currentPage.getPageText().getCharacters().get(characterIndex));
				result.setPageNumber(currentPage.getPageNumber());
				result.setCharacterIndex(characterIndex);
				// Stores the page-local map index, not the joined position.
				result.setWordmapIndex(mapIndex);
				results.add(result);
			}
			
			i++;
		}
		
		return results;
	}
	
	/**
	 * Copies the five tuning options onto the public fields of a fresh engine, so each comparison
	 * uses the options as they stand at that moment.
	 */
	private void setDiffOptions(DiffMatchPatch dmp)
	{
		dmp.Diff_Timeout = _options.getTimeout();
		dmp.Diff_EditCost = _options.getEditCost();
		dmp.Match_Threshold = _options.getMatchThrehold();
		dmp.Match_Distance = _options.getMatchDistance();
		dmp.Patch_DeleteThreshold = _options.getPatchDeleteThreshold();
	}

	/**
	 * Start is inclusive and end exclusive, matching parseDocument, where each page's end equals
	 * the next page's start.
	 */
	private boolean isCharacterInPage(DocumentPageCompareInfo info, int index) {
		return index < info.getEndWordmapIndex() && index >= info.getStartWordmapIndex();
	}

	/**
	 * Single-page variant: positions index the page's own text map directly, so the stored map
	 * index is the position itself and the caller supplies the page number.
	 */
	private List<PageCharacter> generateCharacterList(DocumentPageText text, int startIndex,
			int endIndex, int pageNumber) {
		if (text == null)
			throw new ArgumentNullException("text");

		List<Integer> map = text.getTextMap();

		if (endIndex < 0 || endIndex > map.size())
			throw new IllegalArgumentException("endIndex");

		if (startIndex < 0 || endIndex < 0 || startIndex > map.size() || startIndex > endIndex)
			throw new IllegalArgumentException("startIndex");

		List<PageCharacter> results = new ArrayList<PageCharacter>();
		for (int i = startIndex; i <= endIndex; i++) {
			int characterIndex = map.get(i);

			// Skip map entries that don't refer to a character
			if (characterIndex >= 0) {
				PageCharacter result = new PageCharacter();
				result.setCharacter(text.getCharacters().get(characterIndex));
				result.setPageNumber(pageNumber);
				result.setCharacterIndex(characterIndex);
				result.setWordmapIndex(i);
				results.add(result);
			}
		}
		return results;
	}

	/**
	 * Joins all pages' text in page order and records each page's slice as indices into the joined
	 * text maps.
	 */
	private LEADDocumentCompareInfo parseDocument(LEADDocument document) {
		if (document == null || document.getPages() == null || document.getPages().size() == 0)
			throw new ArgumentNullException("document");

		LEADDocumentCompareInfo result = new LEADDocumentCompareInfo();		
		result.setPageInfo(new ArrayList<DocumentPageCompareInfo>());		
		
		// Kept as array references in order to be used in lambda
		int[] currentStartIndex = { 0 };
		int[] currentEndIndex = { 0 };
		StringBuilder builder = new StringBuilder("");
        
		document.getPages().forEach((page) -> {
			DocumentPageText pageText = page.getText();
			
			// Append a line break character to the end of every document page
	        DocumentCharacter endOfDoc = new DocumentCharacter();
	        endOfDoc.setCode('\n');
	        endOfDoc.setRightToLeft(false);
	        endOfDoc.setEndOfLine(true);
	        endOfDoc.setEndOfWord(true);
	        endOfDoc.setLineBreak(true);
	        endOfDoc.setBounds(LeadRectD.getZero());
	        
	        // The newline is added to the list returned by getCharacters before buildTextWithMap,
	        // so the rebuilt text and map include it and adjacent pages do not run together.
	        List<DocumentCharacter> charList = pageText.getCharacters();			
			charList.add(endOfDoc);
			
			pageText.buildTextWithMap();
			builder.append(pageText.getText());
			
			// The first page starts at zero, later pages start at the end index of the previous page
			if (currentEndIndex[0] != 0) {
				currentStartIndex[0] = currentEndIndex[0];				
			}

			// A page's range extends its map size past the previous end: map sizes 10 then 5 give
			// ranges 0 to 10 and 10 to 15.
			currentEndIndex[0] += pageText.getTextMap().size();
			
			DocumentPageCompareInfo pageInfo = new DocumentPageCompareInfo();
			pageInfo.setPageNumber(page.getPageNumber());
			pageInfo.setStartWordmapIndex(currentStartIndex[0]);
			pageInfo.setEndWordmapIndex(currentEndIndex[0]);			
			pageInfo.setPageText(pageText);
			
			result.getPageInfo().add(pageInfo);
		});
		result.setText(builder.toString());

		return result;
	}
}
