package com.aspose.imaging.fileformats.emf;

import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.imageoptions.MetafileRasterizationOptions;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.rendering.RasterizationResult;
import com.aspose.imaging.internal.fonts.FontCache;
import com.aspose.imaging.internal.fonts.FontEntry;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.types.TypeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A base abstract class for META based images (such as <see cref="EmfImage"/> or <see cref="WmfImage"/>).
 */
public abstract class MetaImage extends VectorImage
{
    private MetaObjectList records;
    /**
     * Gets the records of the meta image.
     */
    public MetaObjectList getRecords()
	{
		// Create list if it does not exist yet
		if (this.records == null)
		{
			// Created lazily, so getRecords never returns null, even after setRecords(null).
			this.records = new MetaObjectList();
		}

		return this.records;
	}

	public void setRecords(MetaObjectList value)
	{
		this.records = value;
	}

    /**
     * Gets the fonts used by the image.
     */
    public abstract String[] getUsedFonts();

    /**
     * Gets the fonts used by the image and that are missed in the system.
     */
    public final String[] getMissedFonts()
	{
        List<String> requiredFonts = new ArrayList<String>();

        for(String font : this.getUsedFonts())
        {
            // A font counts as missing when the cache has no entry or the entry's name differs
            // from the requested face, which covers fallback matches.
            FontEntry entry = FontCache.getInstance().find(font, 0);
            if(entry == null || !StringFormatter.isEqual(entry.getName(), font))
                requiredFonts.add(font);
        }

        return requiredFonts.toArray(new String[0]);
    }

    /**
     * Crops the vector image.
     * <param name="left">The left bound of the crop rectangle.</param>
     * <param name="right">The right bound of the crop rectangle.</param>
     * <param name="top">The top bound of the crop rectangle.</param>
     * <param name="bottom">The bottom bound of the crop rectangle.</param>
     */
    public void crop(final int left, final int right, final int top, final int bottom)
	{
		// All four margins zero means there is nothing to crop, so no work is done.
		if((left == 0) && (right == 0) && (top == 0) && (bottom == 0))
		{
			return;
		}
		// Margins are converted to a rectangle; margins larger than the image give a negative
		// width or height.
		this.crop(new Rectangle(left, top, this.getWidth() - left - right, this.getHeight() - top - bottom));
	}

    /**
     * Crops the vector image.
     * <param name="bounds">The bounds.</param>
     */
    public void crop(final Rectangle bounds)
	{
		throw new NotImplementedException();
	}

    /**
     * Resizes the canvas of the vector image by specifying the bounds.
     * <param name="newSize">The new size.</param>
     * 
     */
    public abstract void resizeCanvas(final Rectangle newSize);

	/**
	 * Rasterizes the image to one frame raster image 
	 */
	public abstract RasterizationResult rasterize(final MetafileRasterizationOptions options);
	
	public abstract void applyRasterization(final RasterizationResult result);

    /**
     * Gets the message used when the image can not be saved.
     *
     * @param options - the save options
     * @return the message
     */
    @Override
    protected String getCanNotSaveMessage(ImageOptionsBase options)
    {
    	// Adds the options type and the vector rasterization options type name to the base
    	// message.
    	return StringFormatter.concat(new String[]{super.getCanNotSaveMessage(options),
    			" Please sure that ", 
    			TypeInfo.typeOf(options).getName(), ".", TypeHelper.typeOf(VectorRasterizationOptions.class).getName(),
    			" is correct."});
    }

}
