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
	private final int originX;
	private final int originY;

	public GradientRasterizer(ArgbImageTarget rasterImage, Rectangle area, GradientSettings settings)
	{
		target = rasterImage;
		renderer = new GradientRenderer(settings, area.getWidth(), area.getHeight());
		originX = area.getLeft();
		originY = area.getTop();
	}

	@Override
	public final void process(Rectangle area)
	{
		int width = area.getWidth();
		int height = area.getHeight();
		// Pixels are stored row-major and relative to the region, so x and y start at 0 for each
		// processed area; the gradient is sampled relative to the area given at construction.
		int offsetX = area.getLeft() - originX;
		int offsetY = area.getTop() - originY;
		int[] argbData = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				argbData[(y * width) + x] = renderer.getPixel(offsetX + x, offsetY + y);
			}
		}
		target.saveArgb32Pixels(area, argbData);
	}
}
