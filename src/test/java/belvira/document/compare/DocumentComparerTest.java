/*
 * Tests DocumentComparer's comparisons of strings, page texts and whole documents, and the
 * DocumentDifference they give. The checks cover the list of edits, the page, character index,
 * wordmap index and bounds of each changed character, the insertion and deletion cursors, and how
 * a difference across a page break splits by page. Documents come from TestDocuments, where "\f"
 * in the text starts a new page and each character sits on the loader's fixed grid.
 */
package belvira.document.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import belvira.ArgumentNullException;
import belvira.document.DocumentPageText;
import belvira.document.LEADDocument;

class DocumentComparerTest
{
	@TempDir
	Path _folder;

	/**
	 * Turns each difference into "operation:text", so a whole edit list can be checked with one
	 * assertEquals.
	 */
	private static List<String> describe(List<? extends TextDifference> diffs)
	{
		return diffs.stream().map(x -> x.getOperation() + ":" + x.getText()).collect(Collectors.toList());
	}

	/**
	 * Joins the codes of a difference's characters into one string to compare with the expected
	 * word. Spaces between words have no character, so they do not appear.
	 */
	private static String codes(List<PageCharacter> characters)
	{
		return characters.stream().map(x -> String.valueOf(x.getCharacter().getCode())).collect(Collectors.joining());
	}

	@Test
	void compareTextFindsTheEditsWithAndWithoutSemanticCleanup()
	{
		DocumentComparer comparer = new DocumentComparer();
		String[] texts = { "The quick brown fox", "The quick red fox" };

		// By default, semantic cleanup merges the character edits into whole words.
		assertEquals(Arrays.asList("equal:The quick ", "delete:brown", "insert:red", "equal: fox"), describe(comparer.compareText(texts)));

		comparer.getOptions().setPerformSemanticCleanup(false);
		// Without cleanup, the raw character diff of "brown" and "red" keeps their shared "r" as
		// equal text.
		assertEquals(Arrays.asList("equal:The quick ", "delete:b", "equal:r", "delete:own", "insert:ed", "equal: fox"), describe(comparer.compareText(texts)));
	}

	@Test
	void compareDocumentGivesEachDifferenceItsPageAndBounds() throws IOException
	{
		// Page 1 loses "beta " and page 2 gains "zeta "; each word starts at column 6 of its page.
		DocumentDifference result = TestDocuments.compare(_folder, "alpha beta gamma\fdelta epsilon\n", "alpha gamma\fdelta zeta epsilon\n");

		assertEquals(Arrays.asList("delete:beta ", "insert:zeta "), describe(result.getDifferences()));
		assertWordAtColumnSix(result.getDifferences().get(0), 1, "beta");
		assertWordAtColumnSix(result.getDifferences().get(1), 2, "zeta");
	}

	private static void assertWordAtColumnSix(PageCharactersDifference difference, int pageNumber, String word)
	{
		assertEquals(word, codes(difference.getCharacters()));
		for (int i = 0; i < word.length(); i++)
		{
			PageCharacter character = difference.getCharacters().get(i);
			assertEquals(pageNumber, character.getPageNumber());
			// The character index skips spaces: "beta" starts at column 6, after the five letters
			// of "alpha", so its first index is 5.
			assertEquals(5 + i, character.getCharacterIndex());
			// Column 6 + i of the first line, on the loader's grid of 72 x 120 cells after a margin of 720
			assertEquals(720 + (6 + i) * 72, character.getCharacter().getBounds().getX());
			assertEquals(720, character.getCharacter().getBounds().getY());
		}
	}

	@Test
	void compareTextOnPageTextsComparesTheirBuiltTexts() throws IOException
	{
		DocumentComparer comparer = new DocumentComparer();
		DocumentPageText first = TestDocuments.load(_folder, "one two six\n").getPages().get(0).getText();
		DocumentPageText second = TestDocuments.load(_folder, "one red hot six\n").getPages().get(0).getText();

		// Comparing page texts compares the texts built from them, so the result matches comparing
		// their getText() strings.
		List<TextDifference> pageDiffs = comparer.compareText(new DocumentPageText[] { first, second });
		assertEquals(describe(comparer.compareText(new String[] { first.getText(), second.getText() })), describe(pageDiffs));
		assertEquals(Arrays.asList("equal:one ", "delete:two", "insert:red hot", "equal: six\n"), describe(pageDiffs));

		assertThrows(ArgumentNullException.class, () -> comparer.compareText((DocumentPageText[])null));
		// A single page text is rejected, since there is nothing to compare it with.
		assertThrows(IllegalArgumentException.class, () -> comparer.compareText(new DocumentPageText[] { first }));
	}

	@Test
	void compareDocumentPageTakesDeletionsFromTheFirstPageAndInsertionsFromTheSecond() throws IOException
	{
		LEADDocument first = TestDocuments.load(_folder, "one two six\n");
		// Two columns to the right of the first page's text
		LEADDocument second = TestDocuments.load(_folder, "  one red hot six\n");

		// The page number given, 7, is stamped on every character, whatever page the texts came
		// from.
		DocumentDifference result = new DocumentComparer().compareDocumentPage(Arrays.asList(first.getPages().get(0).getText(), second.getPages().get(0).getText()), 7);

		List<PageCharactersDifference> differences = result.getDifferences();
		assertEquals(Arrays.asList("equal:one ", "delete:two", "insert:red hot", "equal: six\n"), describe(differences));
		// Equal runs carry no characters; only deletions and insertions do.
		assertTrue(differences.get(0).getCharacters().isEmpty());
		assertTrue(differences.get(3).getCharacters().isEmpty());
		assertEquals("two", codes(differences.get(1).getCharacters()));
		// The space between "red" and "hot" that buildTextWithMap inserted carries no character
		assertEquals("redhot", codes(differences.get(2).getCharacters()));
		// In the wordmap each gap between words takes an index, so "red" is 4 to 6 and "hot" is 8
		// to 10, with 7 for the gap. The character indexes run 3 to 8 with no gap.
		int[] insertedWordmapIndexes = { 4, 5, 6, 8, 9, 10 };
		for (int i = 0; i < 6; i++)
		{
			PageCharacter inserted = differences.get(2).getCharacters().get(i);
			assertEquals(7, inserted.getPageNumber());
			assertEquals(3 + i, inserted.getCharacterIndex());
			assertEquals(insertedWordmapIndexes[i], inserted.getWordmapIndex());
			// "  one red hot six" puts "red" at columns 6 to 8 and "hot" at columns 10 to 12,
			// which is 7 + i for i from 3 to 5.
			assertEquals(720 + (i < 3 ? 6 + i : 7 + i) * 72, inserted.getCharacter().getBounds().getX());
		}
		for (int i = 0; i < 3; i++)
		{
			PageCharacter deleted = differences.get(1).getCharacters().get(i);
			assertEquals(7, deleted.getPageNumber());
			assertEquals(3 + i, deleted.getCharacterIndex());
			assertEquals(4 + i, deleted.getWordmapIndex());
			// "two" sits at columns 4 to 6 of "one two six", with wordmap indexes 4 to 6 and
			// character indexes 3 to 5.
			assertEquals(720 + (4 + i) * 72, deleted.getCharacter().getBounds().getX());
		}
	}

	/**
	 * A cursor starts before the first difference. A null from next or previous does not move it,
	 * so after next runs off the end, previous gives the first item again. Reset puts it back
	 * before the first item.
	 */
	private static void assertCursor(Supplier<PageCharactersDifference> next, Supplier<PageCharactersDifference> previous,
			BooleanSupplier canGetNext, BooleanSupplier canGetPrevious, Runnable reset, String firstText, String secondText)
	{
		assertFalse(canGetPrevious.getAsBoolean());
		assertNull(previous.get());
		assertEquals(firstText, next.get().getText());
		assertTrue(canGetNext.getAsBoolean());
		assertEquals(secondText, next.get().getText());
		assertFalse(canGetNext.getAsBoolean());
		assertNull(next.get());
		assertTrue(canGetPrevious.getAsBoolean());
		assertEquals(firstText, previous.get().getText());
		assertNull(previous.get());
		reset.run();
		assertEquals(firstText, next.get().getText());
	}

	@Test
	void insertionAndDeletionCursorsWalkBothWaysAndStopAtTheEnds() throws Exception
	{
		// Two words change at each end, giving two insertions and two deletions, listed in
		// document order.
		DocumentDifference result = TestDocuments.compare(_folder, "cat sat on the mat\n", "dog sat on the rug\n");
		assertEquals(Arrays.asList("insert:dog", "insert:rug"), describe(result.getInsertions()));
		assertEquals(Arrays.asList("delete:cat", "delete:mat"), describe(result.getDeletions()));

		assertCursor(result::getNextInsertion, result::getPreviousInsertion, result::canGetNextInsertion,
				result::canGetPreviousInsertion, result::resetInsertionCounter, "dog", "rug");
		assertCursor(result::getNextDeletion, result::getPreviousDeletion, result::canGetNextDeletion,
				result::canGetPreviousDeletion, result::resetDeletionCounter, "cat", "mat");

		// A copy restored from Java serialization starts before the first difference too
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(result);
		DocumentDifference restored = (DocumentDifference)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The original's insertion cursor stood on "dog" at this point, yet the copy gives "dog"
		// again, so the cursor position is not carried over.
		assertEquals("dog", restored.getNextInsertion().getText());
		assertEquals("cat", restored.getNextDeletion().getText());

		// Identical two-page documents give no differences, and both cursors give null at once.
		DocumentDifference equal = TestDocuments.compare(_folder, "cat sat\fon the mat\n", "cat sat\fon the mat\n");
		assertFalse(equal.hasInsertions());
		assertFalse(equal.hasDeletions());
		assertNull(equal.getNextInsertion());
		assertNull(equal.getNextDeletion());
	}

	@Test
	void aDifferenceAcrossAPageBreakSplitsItsCharactersAndLocationsByPage() throws IOException
	{
		// Deleting "two", the page break and "three" gives one deletion whose text spans both
		// pages.
		DocumentDifference result = TestDocuments.compare(_folder, "one two\fthree four\n", "one\ffour\n");
		PageCharactersDifference deletion = result.getDeletions().get(0);
		assertEquals(" two\n\nthree ", deletion.getText());

		// The end of page character that compareDocument appends to page 1 stays on page 1
		assertEquals("two\n", codes(deletion.getForPage(1)));
		assertEquals("three", codes(deletion.getForPage(2)));

		List<DifferenceLocation> locations = deletion.GetLocations();
		// There are nine locations: the four characters "two\n" on page 1, then the five letters
		// of "three" on page 2.
		assertEquals(Arrays.asList(1, 1, 1, 1, 2, 2, 2, 2, 2), locations.stream().map(DifferenceLocation::getPageNumber).collect(Collectors.toList()));
		// The first location is "t" of "two" at column 4; the fifth is "t" of "three" at column 0
		// of page 2.
		assertEquals(720 + 4 * 72, locations.get(0).getBounds().getX());
		assertEquals(720, locations.get(4).getBounds().getX());
	}
}
