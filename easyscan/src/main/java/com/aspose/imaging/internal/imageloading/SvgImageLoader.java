/*
 * Builds an SvgImage from an SvgLoadContext made of the optional node snapshot settings and the
 * load options, then attaches the options' primary stream source when one is given.
 */
package com.aspose.imaging.internal.imageloading;

import com.aspose.imaging.IImageLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.fileformats.svg.SvgImage;
import com.aspose.imaging.internal.svgloading.SvgLoadContext;
import com.aspose.imaging.internal.svg.SvgNodeSnapshot;

class SvgImageLoader implements IImageLoader
{

    /**
     * Null when the no-argument constructor is used; it is passed to the load context as is.
     */
    private SvgNodeSnapshot svgSettings;

    public SvgImageLoader()
    {
    }

    public SvgImageLoader(SvgNodeSnapshot svgSettings)
    {
        this.svgSettings = svgSettings;
    }

    @Override
    public Image load(StreamContainer sourceStream, LoadOptions loadOptions)
    {
        SvgLoadContext context = new SvgLoadContext(svgSettings, loadOptions);
        SvgImage result = SvgImage.create(context.getDocument(), context.getSettings(), context);
        if (loadOptions != null && loadOptions.getPrimaryStreamSource() != null)
        {
            result.setPrimaryStreamSource(loadOptions.getPrimaryStreamSource());
        }

        return result;
    }

}
