/*
 * Decides whether a stream can be loaded as SVG and supplies the loader for it. canLoad keeps the
 * e instance returned by SvgImage.b in a field, and createInstance wraps it in a K and clears the
 * fields, so canLoad is expected to run first.
 */
package com.aspose.imaging.internal.imageloading;

import com.aspose.imaging.IImageLoader;
import com.aspose.imaging.IImageLoaderDescriptor;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.fileformats.svg.SvgImage;
import com.aspose.imaging.internal.imageloading.K;
import com.aspose.imaging.internal.svg.e;
import com.aspose.imaging.system.io.Stream;

public class SvgImageLoaderDescriptor implements IImageLoaderDescriptor
{
	private Stream stream;
	private e svgImage;

	public long getSupportedFormat()
	{
		// SVG format flag
		return 16384L;
	}

	public boolean canLoad(StreamContainer streamContainer, LoadOptions loadOptions)
	{
		if (this.stream == null || this.svgImage == null || this.stream != streamContainer.a())
		{
			this.svgImage = SvgImage.b(streamContainer);
		}
		// A null result, or one whose c() is zero or less, rejects the stream.
		return this.svgImage != null && this.svgImage.c() > 0;
	}

	public IImageLoader createInstance()
	{
		e image = this.svgImage;
		this.svgImage = null;
		this.stream = null;
		return image != null ? new K(image) : new K();
	}
}
