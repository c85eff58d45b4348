package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.pixelloaders.ArgbImageTarget;
import com.aspose.imaging.internal.pixelloaders.RegionProcessor;

/**
 * Fills a region with gradient pixels. The renderer is sized to the area given at construction.
 */
public class GradientRasterizer implements RegionProcessor
{
	private final ArgbImageTarget target;
	private final GradientRenderer renderer;

	public GradientRasterizer(ArgbImageTarget rasterImage, Rectangle area, GradientSettings settings)
	{
		target = rasterImage;
		renderer = new GradientRenderer(settings, area.getWidth(), area.getHeight());
	}

	@Override
	public final void process(Rectangle area)
	{
		int width = area.getWidth();
		int height = area.getHeight();
		// Pixels are stored row-major and relative to the region, so x and y start at 0 for each
		// processed area.
		int[] argbData = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				argbData[(y * width) + x] = renderer.getPixel(x, y);
			}
		}
		target.saveArgb32Pixels(area, argbData);
	}
}
