package belvira.document;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import belvira.LeadPoint;
import belvira.LeadPointD;
import belvira.RasterImage;

/**
 * Stand-in for the belvira SDK's DocumentPage: a page of a {@link LEADDocument}, holding its characters
 * (a text page) or its image (an image page).
 */
public class DocumentPage
{
	private LEADDocument _document;
	private int _pageNumber;
	private List<DocumentCharacter> _characters;
	private RasterImage _image;

	public DocumentPage(LEADDocument document, int pageNumber, List<DocumentCharacter> characters, RasterImage image)
	{
		_document = document;
		_pageNumber = pageNumber;
		_characters = characters;
		_image = image;
	}

	public LEADDocument getDocument() { return _document; }
	public int getPageNumber() { return _pageNumber; }

	/**
	 * A new page text over a copy of the page's characters.
	 */
	public DocumentPageText getText()
	{
		return new DocumentPageText(new ArrayList<DocumentCharacter>(_characters));
	}

	/**
	 * A copy of the page's image, which the caller disposes; null on a text page.
	 */
	public RasterImage getImage()
	{
		if (_image == null)
			return null;

		BufferedImage source = _image.getBufferedImage();
		RasterImage copy = new RasterImage(new BufferedImage(source.getColorModel(), source.copyData(null), source.isAlphaPremultiplied(), null));
		copy.setXResolution(_image.getXResolution());
		copy.setYResolution(_image.getYResolution());
		return copy;
	}

	/**
	 * Converts a point in document units (1/720 inch) to pixels at the resolution of the page's image.
	 */
	public LeadPoint pointToPixels(LeadPointD point)
	{
		return new LeadPoint(
				(int)Math.round(point.getX() * _image.getXResolution() / 720.0),
				(int)Math.round(point.getY() * _image.getYResolution() / 720.0));
	}
}
