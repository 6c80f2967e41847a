package belvira.document;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the belvira SDK's LEADDocument: a document made of pages, loaded by
 * {@link DocumentFactory#loadFromFile(String)}.
 */
public class LEADDocument
{
	private List<DocumentPage> _pages = new ArrayList<DocumentPage>();
	public List<DocumentPage> getPages() { return _pages; }

	private DocumentImages _images = new DocumentImages();
	public DocumentImages getImages() { return _images; }
}
