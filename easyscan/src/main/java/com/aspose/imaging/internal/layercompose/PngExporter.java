/*
 * Writes raster frames as PNG through PngWriter. Whole-image export throws NotSupportedException,
 * so output comes only from exportRasterFrame, and the class reports multipage support.
 */
package com.aspose.imaging.internal.layercompose;

import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imageoptions.PngOptions;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.pngsave.PngWriter;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.system.io.Stream;

class PngExporter extends RasterExporterBase
{
	@Override
	protected String getFormatName()
	{
		return "Png";
	}

	@Override
	protected boolean canExportImage(Image image, ImageOptionsBase optionsBase)
	{
		return false;
	}

	@Override
	protected boolean isMultipageSupported()
	{
		return true;
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle srcRectangle)
	{
		throw new NotSupportedException();
	}

	/**
	 * Each frame is written with the options cast to PngOptions, the requested boundaries and a
	 * table set built from that same frame.
	 */
	@Override
	protected void exportRasterFrame(ExportSession.FrameSet frames, RasterImage frame, Stream stream, ImageOptionsBase optionsBase, Rectangle boundaries)
	{
		PngWriter.write(stream,
			frame,
			TypeHelper.as(optionsBase, PngOptions.class),
			boundaries,
			TableSet.of(frame).build(),
			null);
	}
}
