/*
 * Writes each text to a new temp file in the test's folder and loads it with
 * DocumentFactory.loadFromFile. compare runs compareDocument on two documents made this way.
 */
package belvira.document.compare;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import belvira.document.DocumentFactory;
import belvira.document.LEADDocument;

/**
 * Loads test documents the way a caller does: from files, with DocumentFactory.loadFromFile.
 */
class TestDocuments
{
	static LEADDocument load(Path folder, String text) throws IOException
	{
		// A temp file name is unique, so one test can load many documents into the same folder.
		Path file = Files.createTempFile(folder, "document", ".txt");
		Files.writeString(file, text);
		return DocumentFactory.loadFromFile(file.toString());
	}

	static DocumentDifference compare(Path folder, String first, String second) throws IOException
	{
		return new DocumentComparer().compareDocument(Arrays.asList(load(folder, first), load(folder, second)));
	}
}
