/*
 * Runs as a post-action that passes each frame palette of the owner GIF through
 * applyPaletteOperation. For each non-null palette, it dithers the owner to a new monochrome
 * palette at its current bits per pixel. It then hands that palette's colors back as the new
 * entries.
 */
package com.aspose.imaging.fileformats.gif;

import com.aspose.imaging.ColorPaletteHelper;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.internal.delegates.ActionDelegates;

class BradleyThresholdAction implements ActionDelegates.Action
{
    final GifImage owner;

    BradleyThresholdAction(GifImage owner)
    {
        this.owner = owner;
    }

    /**
     * Dithers the image with a monochrome palette and applies that palette's entries.
     */
    @Override
    public void invoke()
    {
        owner.applyPaletteOperation(new GifImage.PaletteOperation()
        {
            @Override
            public void process(int[][] bitmapData, IColorPalette palette)
            {
                // A null palette leaves the entries as they were.
                if (palette != null)
                {
                    IColorPalette monochromePalette = ColorPaletteHelper.createMonochrome();
                    owner.dither(0, owner.getBitsPerPixel(), monochromePalette);
                    // applyPaletteOperation reads slot 0 back and stores it as the frame's palette
                    // or the global palette.
                    bitmapData[0] = monochromePalette.getArgb32Entries();
                }
            }
        }, "Can't make image binarization using Bradley's adaptive thresholding algorithm.");
    }
}
