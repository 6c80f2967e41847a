package belvira.document.compare;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import belvira.document.DocumentFactory;
import belvira.document.LEADDocument;

/**
 * Loads test documents the way a caller does: from files, with DocumentFactory.loadFromFile.
 */
class TestDocuments
{
	static LEADDocument load(Path folder, String text) throws IOException
	{
		Path file = Files.createTempFile(folder, "document", ".txt");
		Files.writeString(file, text);
		return DocumentFactory.loadFromFile(file.toString());
	}
}
