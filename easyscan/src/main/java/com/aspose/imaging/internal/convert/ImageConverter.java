/*
 * Converts images to and from internal Bitmap objects and draws rasters onto a canvas. Loading
 * first decodes the stream directly and, if that throws, loads a RasterImage, writes it to a
 * bitmap stream and decodes that. renderToBitmap first turns a vector image into a raster, then
 * streams its pixels through a PaletteBitmapLoader, wrapped in an AlphaBlender for premultiplied
 * images, into a new Argb32Bitmap. TransformedPixelLoader needs setTransform before process,
 * because process draws each tile into the stored context, offset by the stored bounds.
 */
package com.aspose.imaging.internal.convert;

import com.aspose.imaging.Color;
import com.aspose.imaging.ColorPalette;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsDefault;
import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.Size;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.pixelloaders.AlphaBlender;
import com.aspose.imaging.internal.pixelloaders.PartialLoaderCache;
import com.aspose.imaging.internal.rendering.Canvas;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.cache2.Argb32Bitmap;
import com.aspose.imaging.internal.cache2.DefaultValues;
import com.aspose.imaging.internal.cache2.Bitmap;
import com.aspose.imaging.internal.cache2.IntPoint;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.cache2.IntRect;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.GraphicsContext;
import com.aspose.imaging.internal.drawing.ImageAttributes;
import com.aspose.imaging.internal.drawing.BitmapPalette;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.io.Stream;

public final class ImageConverter
{
	private ImageConverter()
	{
	}

	/**
	 * Any exception from the direct decode switches to the raster path. Exceptions from that
	 * fallback reach the caller.
	 */
	public static Bitmap loadImage(Stream stream)
	{
		stream.setPosition(0);

		Bitmap result = null;

		try
		{
			result = Bitmap.fromStream(stream);
		}
		catch (Exception ex)
		{
			// Rewinds because the failed decode may have moved the stream position.
			stream.setPosition(0);
			result = loadViaRaster(stream);
		}
		return result;
	}

	public static Bitmap loadViaRaster(Stream imageStream)
	{
		imageStream.setPosition(0);

		// A stream holding an image that is not a RasterImage fails at this cast with a
		// ClassCastException.
		RasterImage rasterImage = (RasterImage) Image.loadStreamFromStart(imageStream);

		Stream memoryStream = null;
		try
		{
			memoryStream = com.aspose.imaging.internal.streams.BitmapStreamWriter.toStream(rasterImage);
		}
		finally
		{
			// The raster is closed even when writing fails; the exception then propagates and
			// memoryStream is never read.
			rasterImage.close();
		}

		// Rewinds the written stream so that decoding starts at its first byte.
		memoryStream.setPosition(0);

		return Bitmap.fromStream(memoryStream);
	}

	public static Bitmap loadScaled(Stream imageStream, PathHelper imageSize)
	{
		imageStream.setPosition(0);

		RasterImage rasterImage = (RasterImage) Image.loadStreamFromStart(imageStream);

		Stream memoryStream = null;
		try
		{
			Size rasterImageSize = rasterImage.getSize();

			// Resizes only past a 5% gap. For example, raster width 100 with target 97 gives 0.97
			// and keeps the size; a target of 90 gives 0.90 and resizes both dimensions to the
			// target, truncated to int.
			if (isSizeMismatch(rasterImageSize.getWidth(), imageSize.getWidth()) ||
				isSizeMismatch(rasterImageSize.getHeight(), imageSize.getHeight()))
			{
				rasterImage.resize((int)imageSize.getWidth(), (int)imageSize.getHeight(), 10);
			}

			memoryStream = com.aspose.imaging.internal.streams.BitmapStreamWriter.toStream(rasterImage);
		}
		finally
		{
			rasterImage.close();
		}

		memoryStream.setPosition(0);

		return Bitmap.fromStream(memoryStream);
	}

	// True when the two sizes differ by more than 5% in either direction.
	private static boolean isSizeMismatch(float w1, float w2)
	{
		// For example, w1 = 10 and w2 = 0 give Infinity and 0, so this is true; when both are 0,
		// both ratios are NaN, every comparison is false, and no resize happens.
		return w1 / w2 < 0.95f || w2 / w1 < 0.95f;
	}

	/**
	 * The cleanup flag disposes the new bitmap only if writing the pixels throws; on success the
	 * caller owns it.
	 */
	@Deprecated
	public static Bitmap toBitmap(Image image)
	{
		if ((image instanceof RasterImage) == false)
			throw new NotSupportedException("Only raster images are supported at the moment");

		RasterImage raster = (RasterImage)image;
		int[] pixels = raster.loadArgb32Pixels(raster.getBounds());
		Argb32Bitmap result = new Argb32Bitmap(raster.getWidth(), raster.getHeight());
		boolean cleanup = true;
		try
		{
			com.aspose.imaging.internal.bitmaps.PixelAccess.writePixels(
				result, pixels, raster.getBounds(), raster.getPalette());
			cleanup = false;
		}
		finally
		{
			if (cleanup)
				result.dispose();
		}
		return result;
	}

	/**
	 * The result measures the smaller of the source and rc in each dimension. Rows are copied one
	 * at a time from rc's top into result rows starting at 0. For example, a 100x100 source with
	 * rc (80, 90, 50, 50) gives a 50x50 result with copy width 20, and only source rows 90 to 99
	 * are copied.
	 */
	public static Argb32Bitmap cropBitmap(Argb32Bitmap src, IntRect rc)
	{
		int maxCroppedHeight = Math.min(src.getHeight(), rc.getHeight());
		int maxCroppedWidth = Math.min(src.getWidth(), rc.getWidth());

		int[] tileRow = new int[rc.getWidth()];

		int copyWidth = maxCroppedWidth;
		// When rc runs past the source width, fewer source pixels are copied per row; for
		// example, width 100, rc at x=80 with width 50 gives a copy width of 100 - 80 = 20.
		if (rc.getRight() > src.getWidth())
			copyWidth = src.getWidth() - rc.getLeft();

		Rectangle srcRect = new Rectangle(rc.getX(), 0, copyWidth, 1);
		Rectangle dstRect = new Rectangle(0, 0, maxCroppedWidth, 1);

		Argb32Bitmap result = new Argb32Bitmap(maxCroppedWidth, maxCroppedHeight, src.getPixelFormat());
		result.setResolution(src.getHorizontalResolution(), src.getVerticalResolution());

		BitmapPalette pal = src.getPalette();
		ColorPalette colorPalette = null;
		// A non-empty palette is set on the result and also converted to a ColorPalette of ARGB
		// values for writePixels; otherwise writePixels gets null.
		if (pal != null)
		{
			DefaultValues[] entries = pal.getEntries();
			if (entries.length > 0)
			{
				result.setPalette(pal);

				int[] colorPaletteData = new int[entries.length];
				int index = 0;
				for (DefaultValues entry : entries)
					colorPaletteData[index++] = entry.toArgb();

				colorPalette = new ColorPalette(colorPaletteData);
			}
		}

		int j = 0;
		int srcY = 0;
		srcY = rc.getTop();
		// Stops at the source's last row, so rows of rc below the source are left unwritten.
		int tileBottom = Math.min(srcY + maxCroppedHeight, src.getHeight());
		for (int i = srcY; i < tileBottom; i++, j++)
		{
			srcRect.setY(i);
			dstRect.setY(j);

			// read partial line
			com.aspose.imaging.internal.bitmaps.PixelAccess.readPixels(src, tileRow, srcRect);
			// save partial line
			com.aspose.imaging.internal.bitmaps.PixelAccess.writePixels(result, tileRow, dstRect, colorPalette);
		}

		return result;
	}

	/**
	 * Vector images are rasterized at their own size on a transparent background. Any
	 * RuntimeException there is logged and rethrown as NotSupportedException carrying the cause's
	 * message.
	 */
	@Deprecated
	public static Bitmap renderToBitmap(Image image)
	{
		RasterImage rasterImage;
		if ((image instanceof RasterImage) == false)
		{
			if ((image instanceof VectorImage) == false)
				throw new NotSupportedException("This image is not supported at the moment");

			try
			{
				ImageOptionsDefault imageOptions = new ImageOptionsDefault(image);
				imageOptions.setVectorRasterizationOptions((VectorRasterizationOptions) image.getDefaultOptions(new Object[] {
					Color.getTransparent(),
					image.getWidth(),
					image.getHeight()
				}));

				VectorImage vectorImage = (VectorImage)image;
				rasterImage = com.aspose.imaging.internal.rasterization.VectorRasterizer.rasterizeVector(vectorImage, imageOptions, vectorImage.getBounds());
			}
			catch (RuntimeException ex)
			{
				com.aspose.imaging.internal.diagnostics.Preconditions.log(StringFormatter.concat(new String[] {
					"ImageExtension error:", ex.getMessage()}));

				throw new NotSupportedException("This type of images are not supported at the moment!\n" + ex.getMessage());
			}
		}
		else
		{
			rasterImage = (RasterImage) image;
		}

		// Closes only the raster made here from a vector image; a raster passed in by the caller
		// stays open.
		boolean needDispose = rasterImage != image;

		try
		{
			Argb32Bitmap result = new Argb32Bitmap(rasterImage.getWidth(), rasterImage.getHeight());

			IPartialArgb32PixelLoader loader = new PaletteBitmapLoader(result, rasterImage.getPalette());
			if (rasterImage.getPremultiplyComponents())
			{
				loader = new AlphaBlender(loader);
			}

			PartialLoaderCache partialLoaderCache = PartialLoaderCache.getInstance();
			// Registers the raster with the shared cache, under the XOR of the two hash codes,
			// before the partial pass.
			partialLoaderCache.retain(rasterImage, partialLoaderCache.hashCode() ^ rasterImage.hashCode());
			// Hands the full bounds to the loader chain, which writes each delivered region into
			// result.
			partialLoaderCache.processPartial(rasterImage, rasterImage.getBounds(), loader);
			return result;
		}
		finally
		{
			if (needDispose)
				rasterImage.close();
		}
	}

	/**
	 * The position is taken relative to zeroPosition and rounded. For example, bounds x 10.6 with
	 * zero x 0.2 gives 10.4 and a left of 10. Size is rounded the same way.
	 */
	public static void drawRaster(Image image, RectangleF bounds, PointF zeroPosition, Canvas canvas)
	{
		RasterImage raster = TypeHelper.tryCast(image, RasterImage.class);

		if (raster != null)
		{
			int left = TypeHelper.toInt(MathUtils.round(bounds.getX() - zeroPosition.getX()));
			int top = TypeHelper.toInt(MathUtils.round(bounds.getY() - zeroPosition.getY()));
			int width = TypeHelper.toInt(MathUtils.round(bounds.getWidth()));
			int height = TypeHelper.toInt(MathUtils.round(bounds.getHeight()));
			RectangleF backgroundImageRect = RectangleF.to_RectangleF(new Rectangle(left, top, width, height));

			canvas.drawImage(Rectangle.round(backgroundImageRect), raster);
		}
		else
		{
			throw new NotSupportedException("Only raster images are supported at the moment");
		}
	}

	/**
	 * Draws pixel tiles into a GraphicsContext, after shifting them by the source rectangle's
	 * offset and the transformed bounds. The context starts out null, so setTransform must run
	 * before process.
	 */
	public static class TransformedPixelLoader implements IPartialArgb32PixelLoader
	{
		private final IColorPalette palette;
		private final RectangleF sourceRect = new RectangleF();
		private GraphicsContext matrix;
		private final Rectangle bounds = new Rectangle();
		private final ImageAttributes effect;

		public TransformedPixelLoader(IColorPalette palette, RectangleF srcRect, ImageAttributes effect)
		{
			this.palette = palette;
			this.effect = effect;
			srcRect.CloneTo(this.sourceRect);
		}

		@Override
		public final void process(Rectangle destRect, int[] destData, Point loaderDestRect, Point loaderSrcRect)
		{
			int tileHeight = destRect.getHeight();
			int tileWidth = destRect.getWidth();
			// Empty tiles are skipped before any bitmap is allocated.
			if (tileHeight == 0 || tileWidth == 0)
				return;

			Argb32Bitmap tileBmp = new Argb32Bitmap(destRect.getWidth(), tileHeight);
			try
			{
				// Tile origin is dest position plus source offset minus bounds origin; for
				// example, dest x 5, source x 10 and bounds x 3 put the tile at x 12.
				IntPoint tileMatrix = new IntPoint(destRect.getX() +
					TypeHelper.toInt(this.sourceRect.getX()) - this.bounds.getX(),
					destRect.getY() + TypeHelper.toInt(this.sourceRect.getY()) - this.bounds.getY());

				// With empty data the tile bitmap is still drawn, as created, without writing
				// pixels.
				if (destData.length > 0)
					com.aspose.imaging.internal.bitmaps.PixelAccess.writePixels(
						tileBmp,
						destData,
						new Rectangle(0, 0, destRect.getWidth(), destRect.getHeight()),
						this.palette);

				if (this.effect == null)
				{
					// Without attributes the tile is drawn unscaled at its computed location.
					matrix.drawImageAt(tileBmp, tileMatrix.toLocation());
				}
				else
				{
					// Parallelogram: upper-left, upper-right and lower-left corners of the tile
					Vector2[] points = new Vector2[]
					{
						IntPoint.toVector(tileMatrix),
						new Vector2(tileMatrix.getX() + (float)tileBmp.getWidth(), tileMatrix.getY()),
						new Vector2(tileMatrix.getX(), tileMatrix.getY() + (float)tileBmp.getHeight()),
					};

					// The destination corners match the tile's own size, so the tile keeps its
					// size and only the attributes change its pixels.
					matrix.drawImageTransformed(tileBmp, points,
						new PathHelper(0, 0, tileBmp.getWidth(), tileBmp.getHeight()),
						2, effect);
				}
			}
			finally
			{
				// The per-tile bitmap is disposed on every call, including when drawing throws.
				tileBmp.dispose();
			}
		}

		/**
		 * Keeps the context and copies the bounds into the loader's own rectangle; later tiles use
		 * both.
		 */
		public final void setTransform(GraphicsContext matrix, Rectangle transformedBounds)
		{
			this.matrix = matrix;
			transformedBounds.CloneTo(this.bounds);
		}
	}

	/**
	 * Writes each delivered region into the target bitmap at the region's own bounds, using the
	 * palette. The two point arguments are ignored.
	 */
	public static class PaletteBitmapLoader implements IPartialArgb32PixelLoader
	{
		private final Argb32Bitmap bitmap;
		private final IColorPalette palette;

		PaletteBitmapLoader(Argb32Bitmap bitmap, IColorPalette palette)
		{
			this.bitmap = bitmap;
			this.palette = palette;
		}

		@Override
		public void process(Rectangle bounds, int[] argb32Data, Point loaderDestRect, Point loaderSrcRect)
		{
			com.aspose.imaging.internal.bitmaps.PixelAccess.writePixels(
				this.bitmap,
				argb32Data,
				bounds,
				this.palette);
		}
	}
}
