/*
 * Base for text items tied to a PSD layer. It holds the layer and a PsdLayerWriter, picks up a
 * UnicodeStringResource from the layer's additional info, and routes every drawString overload to
 * the abstract four-argument drawString. writeText stores a string in that resource, if one was
 * found, and also as the layer's raw name.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Color;
import com.aspose.imaging.Font;
import com.aspose.imaging.Point;
import com.aspose.imaging.StringFormat;
import com.aspose.imaging.internal.adjustments2.UnicodeStringResource;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.textutils.CharHelper;
import com.aspose.imaging.internal.textutils.StringFormatter;
import com.aspose.imaging.internal.typeutils.TypeHelper;

/**
 Base class for text drawn on a PSD layer.
 */
public abstract class TextRenderer implements ITextDrawable
{
	private PsdLayerWriter transform;
	private PsdLayer container;

	public TextRenderer(PsdLayer container, PsdLayerWriter transform)
	{
		this.container = container;
		this.transform = transform;
		// When several blocks are UnicodeStringResource, the last one found is kept; with none,
		// unicodeWriter stays null and writeText only sets the name.
		for (PsdBlock block : container.getAdditionalInfo())
		{
			if (TypeHelper.isInstance(block, UnicodeStringResource.class))
			{
				this.unicodeWriter = (UnicodeStringResource)block;
			}
		}
	}

	@Override
	public String getTrimmedText() {
		// Only one trailing '\0' is dropped, so "ab\0\0" becomes "ab\0"; an empty string is
		// returned unchanged.
		final String text = this.getText();
		// drops a trailing null terminator
		return text.length() > 0 && CharHelper.areEqual(text.charAt(text.length() - 1), '\0') ? StringFormatter.substring(text, 0, text.length() - 1) : text;
	}

	@Override
	public abstract Font getFont();

	@Override
	public abstract Color getColor();

	@Override
	public abstract String getText();

	public abstract void setText(String value);

	public PsdLayerWriter getTransform()
	{
		return this.transform;
	}

	public void setTransform(PsdLayerWriter value)
	{
		this.transform = value;
	}

	public PsdLayer getContainer2()
	{
		return this.container;
	}

	public void setContainer(PsdLayer value)
	{
		this.container = value;
	}

	public abstract StringFormat getStringFormat();

	@Override
	public abstract void drawString(String text, Point point, float scale, Color colour);


	@Override
	public void drawText(String text)
	{
		// These overloads fill missing arguments with point (-1, -1), the font size as scale and
		// getColor() as colour.
		drawString(text, new Point(-1, -1), getFont().getSize(), getColor());
	}

	@Override
	public void drawString(String text, float scale)
	{
		drawString(text, new Point(-1, -1), scale, getColor());
	}

	@Override
	public void drawString(String text,  Color colour)
	{
		drawString(text, new Point(-1, -1), getFont().getSize(), colour);
	}


	@Override
	public void drawString(String text, float scale, Color colour)
	{
		drawString(text, new Point(-1, -1), scale, colour);
	}


	@Override
	public void drawString(String text, Point point, float scale)
	{
		drawString(text, point, scale, getColor());
	}

	@Override
	public void drawString(String text, Point point, Color colour)
	{
		drawString(text, point, getFont().getSize(), colour);
	}

	@Override
	public void drawString(String text, Point point)
	{
		drawString(text, point, getFont().getSize(), getColor());
	}

	private UnicodeStringResource unicodeWriter;

	public UnicodeStringResource getUnicodeWriter()
	{
		return unicodeWriter;
	}

	public void setUnicodeWriter(UnicodeStringResource value)
	{
		unicodeWriter = value;
	}

	protected void writeText(String value)
	{
		String str = value;
		if (this.unicodeWriter != null)
		{
			// the unicode resource gets an even-length string
			if (str.length() % 2 == 1)
			{
				// For example, "abc" is stored in the resource as "abc\0", while setNameRaw below
				// still gets the unpadded "abc".
				str = StringFormatter.concat(str, '\0');
			}
			this.unicodeWriter.setValue(str);
		}
		this.container.setNameRaw(value);
	}
}
