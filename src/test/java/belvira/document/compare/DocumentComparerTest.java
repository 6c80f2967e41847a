package belvira.document.compare;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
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

	private static List<String> describe(List<? extends TextDifference> diffs)
	{
		return diffs.stream().map(x -> x.getOperation() + ":" + x.getText()).collect(Collectors.toList());
	}

	private static String codes(List<PageCharacter> characters)
	{
		return characters.stream().map(x -> String.valueOf(x.getCharacter().getCode())).collect(Collectors.joining());
	}

	private DocumentDifference compareDocuments(String first, String second) throws IOException
	{
		return new DocumentComparer().compareDocument(Arrays.asList(TestDocuments.load(_folder, first), TestDocuments.load(_folder, second)));
	}

	@Test
	void compareTextFindsTheEditsWithAndWithoutSemanticCleanup()
	{
		DocumentComparer comparer = new DocumentComparer();
		String[] texts = { "The quick brown fox", "The quick red fox" };

		assertEquals(Arrays.asList("equal:The quick ", "delete:brown", "insert:red", "equal: fox"), describe(comparer.compareText(texts)));

		comparer.getOptions().setPerformSemanticCleanup(false);
		assertEquals(Arrays.asList("equal:The quick ", "delete:b", "equal:r", "delete:own", "insert:ed", "equal: fox"), describe(comparer.compareText(texts)));
	}

	@Test
	void compareDocumentGivesEachDifferenceItsPageAndBounds() throws IOException
	{
		DocumentDifference result = compareDocuments("alpha beta gamma\fdelta epsilon\n", "alpha gamma\fdelta zeta epsilon\n");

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
			assertEquals(5 + i, character.getCharacterIndex());
			// Column 6 + i of the first line, on the loader's grid of 72 x 120 cells after a margin of 720
			assertEquals(720 + (6 + i) * 72, character.getCharacter().getBounds().getX());
			assertEquals(720, character.getCharacter().getBounds().getY());
		}
	}
}
