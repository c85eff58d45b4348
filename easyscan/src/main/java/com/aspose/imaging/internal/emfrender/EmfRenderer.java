/*
 * Turns EMF drawing commands into a tree of recorded items rather than painting pixels directly:
 * paths, bitmaps and text runs are appended to the inherited currentGroup as PathItem, BitmapItem
 * or TextRun objects. Raster-operation and blend commands are the exception, because they go
 * through temporary raster images and drawRasterInRect. Three pieces of state are shared by every
 * method: the RenderState (transform, text alignment, colors, clip, current position), the
 * ObjectTable (selected pen, brush, font and indexed objects) and currentGroup. saveDC and
 * restoreDC push and pop these three together, so nested PathGroups mirror the saved device
 * contexts. Text goes through drawTextAndMeasure, which either emits runs through RunDrawer or, in
 * measuring mode, returns glyph bounds instead.
 */
package com.aspose.imaging.internal.emfrender;

import com.aspose.imaging.Graphics;
import com.aspose.imaging.Image;
import com.aspose.imaging.Matrix;
import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.brushes.TextureBrush;
import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.bmp.BmpImage;
import com.aspose.imaging.fileformats.emf.MetaObject;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfText;
import com.aspose.imaging.fileformats.emf.emf.records.EmfBlendFunction;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapCoreHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.pixelloaders.PartialLoaderCache;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;
import com.aspose.imaging.internal.rendering.RasterizerBase;
import com.aspose.imaging.internal.rendering.RenderStateBase.Listener;
import com.aspose.imaging.internal.rendering.GeometryConverter;
import com.aspose.imaging.internal.rendering.ImageEncoder;
import com.aspose.imaging.internal.glyphs.GlyphPathFactory;
import com.aspose.imaging.internal.convert.ImageConverter;
import com.aspose.imaging.internal.convert.RectangleConverter;
import com.aspose.imaging.internal.convert.CodePointUtils;
import com.aspose.imaging.internal.renderoptions.RenderOptionsBase;
import com.aspose.imaging.internal.emfobjects.PatternBrushData;
import com.aspose.imaging.internal.emfclip.MatrixConverter;
import com.aspose.imaging.internal.emfclip.ClipOperations;
import com.aspose.imaging.internal.emfconverters.DibRasterizer;
import com.aspose.imaging.internal.emfconverters.RegionConverter;
import com.aspose.imaging.internal.emfconverters.ClipModeConverter;
import com.aspose.imaging.internal.emfconverters.PenConverter;
import com.aspose.imaging.internal.emfconverters.BrushConverter;
import com.aspose.imaging.internal.emfconverters.FontConverter;
import com.aspose.imaging.internal.loaders.ImageLoader;
import com.aspose.imaging.internal.rasterimages.MemoryRasterImage;
import com.aspose.imaging.internal.dib.DibStreamConverter;
import com.aspose.imaging.internal.drawing.FontStyle2;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.drawing.SolidBrush;
import com.aspose.imaging.internal.drawing.ImageBrush;
import com.aspose.imaging.internal.drawing.ClipPath;
import com.aspose.imaging.internal.drawing.Pen2;
import com.aspose.imaging.internal.drawing.BrushPaint;
import com.aspose.imaging.internal.fontsupport.FontTableHelper;
import com.aspose.imaging.internal.canvas.RecordedItems;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.canvas.PathGroup;
import com.aspose.imaging.internal.canvas.BitmapItem;
import com.aspose.imaging.internal.canvas.PathItem;
import com.aspose.imaging.internal.canvas.PathBuilder;
import com.aspose.imaging.internal.canvas.PathCollector;
import com.aspose.imaging.internal.canvas.TextRun;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.collections.ObjectStack;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.cache2.InternalRect;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.RegionGeometry;
import com.aspose.imaging.internal.cache2.ImageSize;
import com.aspose.imaging.internal.cache2.TextExtent;
import com.aspose.imaging.internal.cache2.CachedImage;
import com.aspose.imaging.internal.cache2.RotatableImage;
import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.saveoptions.SaveOptionsDefaults;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

/**
 * Rasterizer for EMF records, built on RasterizerBase, whose inherited fields (renderState,
 * currentGroup, rootGroup, pathActive, pathBuilder, pendingClip) it reads and replaces.
 */
public class EmfRenderer extends RasterizerBase
{
	/** The meta object. */
	public final MetaObject metaObject;
	/**
	 * Render states saved by saveDC. restoreDC pops from this stack in step with layerStack and
	 * the object table's own save stack.
	 */
	private final ObjectStack<RenderState> graphicsStates = new ObjectStack<RenderState>();
	/**
	 * Source of the selected pen, brush and font, and of objects looked up by creation index in
	 * getBrushByIndex.
	 */
	private final ObjectTable objectTable;
	/**
	 * Extra advance added per character by measureText and RunDrawer.advanceGlyphs. Any nonzero
	 * value switches text drawing to one run per code point.
	 */
	private int charSpacing;
	/**
	 * The group that was current at each saveDC, restored as currentGroup by restoreDC.
	 */
	private final ObjectStack<PathGroup> layerStack = new ObjectStack<PathGroup>();

	/**
	 * Initializes a new instance of the EmfRenderer class.
	 * 
	 * @param metaObject
	 *            The EMF file object to be rendered.
	 * @param vectorRasterizationOptions
	 *            The rasterization options.
	 */
	public EmfRenderer(MetaObject metaObject, VectorRasterizationOptions vectorRasterizationOptions)
	{
		super(new RenderOptionsBase(), vectorRasterizationOptions);
		// A null metaObject is replaced by an empty header object, so the public field and the
		// RenderState both receive an object.
		if (metaObject == null)
		{
			metaObject = new EmfHeaderObject();
		}

		this.metaObject = metaObject;
		this.objectTable = new ObjectTable();
		// Every change to the render state is forwarded to the inherited onStateChange. The
		// background color comes from the rasterization options as an ARGB int.
		this.renderState = new RenderState(
			metaObject,
			new Listener()
			{
				@Override
				public void onChange()
				{
					EmfRenderer.this.onStateChange();
				}
			},
			vectorRasterizationOptions.getBackgroundColor().toArgb());
	}

    /**
     * Initializes a new instance of the EmfRenderer class.
     * 
     * @param metaObject
     *            The EMF file object to be rendered.
     * @param recordedItems
     *            The already recorded items.
     */
    public EmfRenderer(MetaObject metaObject, RecordedItems recordedItems) {
        // Builds a renderer around items that were recorded earlier, using default rasterization
        // options and the default background color.
        super(new RenderOptionsBase(), new VectorRasterizationOptions());

        this.metaObject = metaObject;
        this.objectTable = new ObjectTable();
        this.renderState = new RenderState(metaObject, new Listener() {
            @Override
            public void onChange() {
                EmfRenderer.this.onStateChange();
            }
        }, DefaultSettings.getDefaultBackgroundColor());

        // The tree is rebuilt as leading items, then each recorded item in order, then trailing
        // items. currentGroup ends as the last PathGroup among the recorded items, so new drawing
        // continues inside it. For items [path, groupA, path, groupB] it becomes groupB; with no
        // group it stays a fresh group that is not in rootGroup.
        currentGroup = new PathGroup();
        rootGroup = new PathGroup();
        rootGroup.addItems(recordedItems.getLeadingItems());

        for (int i = 0, j = recordedItems.getCount(); i < j; i++) {
            PathItem item = recordedItems.getItem(i);
            if (item instanceof PathGroup)
                currentGroup = (PathGroup) item;

            rootGroup.add(item);
        }
        rootGroup.addItems(recordedItems.getTrailingItems());
    }

	/**
	 * Gets the object table.
	 *
	 * @return The object table.
	 */
	public final ObjectTable getObjectTable()
	{
		return this.objectTable;
	}

	/**
	 * Gets the state of the render.
	 *
	 * @return The state of the render.
	 */
	public final RenderState getRenderState()
	{
		// Both constructors assign a RenderState to the inherited field, and saveDC and restoreDC
		// replace it only with cloned or saved states.
		return (RenderState) this.renderState;
	}

	/**
	 * Draws the device independent bitmap.
	 *
	 * @param deviceIndependentBitmap the device independent bitmap
	 * @param sourceRectangle         the source rectangle
	 * @param destRectangle           the dest rectangle
	 * @param transform               the transform
	 * @param blendFunction           the blend function
	 * @param usage_colors            the usage colors
	 */
	public final void drawDeviceIndependentBitmap(WmfDeviceIndependentBitmap deviceIndependentBitmap,
		Rectangle sourceRectangle, Rectangle destRectangle, Matrix transform, EmfBlendFunction blendFunction,
		int usage_colors)
	{
		// Both images are released in the finally block whichever step fails. result is still
		// created and disposed when rasterizing returns null.
		RasterImage raster = null;
		RasterImage result = null;
		try
		{
			// One-element array used as an out-parameter: DibRasterizer may replace the
			// destination rectangle, and the adjusted value is read back below.
			Rectangle[] clipRectangle = new Rectangle[]{destRectangle};
			raster = DibRasterizer.rasterize(
				deviceIndependentBitmap,
				sourceRectangle,
				clipRectangle,
				transform,
				usage_colors,
				this.getRenderState().getStretchMode());
			destRectangle = clipRectangle[0];
			// Blank target the size of the source rectangle. For a 100x50 source, a 100x50 image
			// receives the blended pixels.
			result = createRasterImage(sourceRectangle);
			// A null raster draws nothing; blendImage is skipped.
			if (raster != null)
			{
				this.blendImage(raster, destRectangle, result, sourceRectangle, blendFunction);
			}
		}
		finally
		{
			if (raster != null)
			{
				raster.dispose();
			}

			if (result != null)
			{
				result.dispose();
			}
		}
	}

	/**
	 * Draws the bitmap with rop.
	 *
	 * @param deviceIndependentBitmap the device independent bitmap
	 * @param sourceX                 the source x
	 * @param sourceY                 the source y
	 * @param width                   the width
	 * @param height                  the height
	 * @param rop3                    the rop3
	 * @param destX                   the dest x
	 * @param destY                   the dest y
	 * @param scale                   the scale
	 * @param usage_colors            the usage colors
	 * @param scale_factor_ignored    the scale factor ignored
	 */
	public final void drawBitmapWithRop(WmfDeviceIndependentBitmap deviceIndependentBitmap, int sourceX, int sourceY,
		int width, int height, int rop3, int destX, int destY, Matrix scale,
		int usage_colors, int scale_factor_ignored)
	{
		// Source and destination share width and height; only their origins differ.
		Rectangle sourceRectangle = new Rectangle(sourceX, sourceY, width, height);
		Rectangle destRectangle = new Rectangle(destX, destY, width, height);
		// Out-parameter for DibRasterizer. CloneTo copies the possibly adjusted rectangle back
		// into destRectangle, so the cases below start from it.
		Rectangle[] destRectangle2 = new Rectangle[]{destRectangle};
		RasterImage bitmap = DibRasterizer.rasterize(
			deviceIndependentBitmap,
			sourceRectangle,
			destRectangle2,
			scale,
			usage_colors,
			this.getRenderState().getStretchMode());
		destRectangle2[0].CloneTo(destRectangle);
		try
		{
			// Only the codes listed below do anything. Any other rop3 leaves the output unchanged,
			// and the rasterized bitmap is still disposed in the finally block.
			switch (rop3)
			{
				case 0x005A0049: // Merge the colors of the current brush with the
					// colors of the destination rectangle by using the Boolean XOR
					// operator.
				{
					// The array is reset to the current destination because createBrushImage may
					// adjust it again. The brush image is drawn with 0x00660046, the same code the
					// source case below passes, and the rasterized bitmap itself is not drawn
					// here.
					destRectangle2[0] = destRectangle;
					RasterImage backBrush = createBrushImage(sourceRectangle, destRectangle2, scale, usage_colors);
					destRectangle2[0].CloneTo(destRectangle);
					if (backBrush != null)
					{
						drawRasterInRect(
							RectangleF.to_RectangleF(sourceRectangle),
							backBrush,
							0x00660046);
						backBrush.close();
					}

					break;
				}
				// These three codes pass the bitmap and rop3 straight to drawRasterInRect.
				case 0x00660046: // Combine the colors of the source rectangle
				case 0x008800C6: // Combine the colors of the source and
				case 0x00EE0086: // Combine the colors of the source and
					drawRasterInRect(RectangleF.to_RectangleF(sourceRectangle), bitmap, rop3);
					break;
				case 0x00A000C9: // Combine the colors of the current brush with the
					// colors of the destination rectangle by using the Boolean AND
					// operator.
				{
					destRectangle2[0] = destRectangle;
					// Same steps as the first brush case, but the brush image is combined with
					// 0x008800C6.
					RasterImage backBrush = createBrushImage(sourceRectangle, destRectangle2, scale, usage_colors);
					destRectangle2[0].CloneTo(destRectangle);
					if (backBrush != null)
					{
						drawRasterInRect(
							RectangleF.to_RectangleF(sourceRectangle),
							backBrush,
							0x008800C6);
						backBrush.close();
					}

					break;
				}
				case 0x00CC0020: // Copies the source rectangle directly to the
					// destination rectangle.
					if (bitmap == null)
					{
						// Without a rasterized bitmap this falls back to filling the source
						// rectangle.
						fillRectangleF(RectangleF.to_RectangleF(sourceRectangle));
					}
					else
					{
						drawRasterInRect(
							RectangleF.to_RectangleF(sourceRectangle),
							bitmap,
							0x00CC0020);
					}

					break;
				// The bitmap is ignored here; only the rectangle is filled.
				case 0x00F00021: // Copies the current brush to the destination
					// bitmap.
					fillRectangleF(RectangleF.to_RectangleF(sourceRectangle));
					break;
				default:
					break;
			}
		}
		finally
		{
			if (bitmap != null)
			{
				bitmap.dispose();
			}
		}
	}

	/**
	 * Draws the bitmap transformed.
	 *
	 * @param deviceIndependentBitmap the device independent bitmap
	 * @param destPoint               the dest point
	 * @param destDimension           the dest dimension
	 * @param usage_colors            the usage colors
	 */
	public final void drawBitmapTransformed(WmfDeviceIndependentBitmap deviceIndependentBitmap, Vector2 destPoint,
		TextExtent destDimension, int usage_colors)
	{
		// Only a DIB with a header goes through rotateImageIfNeeded. That method rewrites the
		// extent and point in place, so copies keep the caller's objects unchanged. Without a
		// header the stream and the caller's objects are used as they are.
		Stream imageStream = DibStreamConverter.toStream(deviceIndependentBitmap, true);

		if (deviceIndependentBitmap.getHeader() != null)
		{
			destDimension = destDimension.copy();
			destPoint = destPoint.copy();

            imageStream = rotateImageIfNeeded(imageStream, destDimension, destPoint);
        }

		BitmapItem bItem = new BitmapItem(destPoint, destDimension, imageStream);
		bItem.setColorUsage(usage_colors);
		PathGroup group = new PathGroup();
		group.add(bItem);
		// The item gets its own group carrying the transform current at this call, so later
		// transform changes do not move it.
		group.setTransform((getRenderState().getTransform()));
		currentGroup.add(group);
	}

	/**
	 * Draws the bitmap clipped.
	 *
	 * @param deviceIndependentBitmap the device independent bitmap
	 * @param sourceRect              the source rectangle
	 * @param destPoint               the dest point
	 * @param destDimension           the dest dimension
	 * @param usage_colors            the usage colors
	 */
	public final void drawBitmapClipped(WmfDeviceIndependentBitmap deviceIndependentBitmap, InternalRect sourceRect,
		Vector2 destPoint, TextExtent destDimension, int usage_colors)
	{
		// The DIB is rewound, mirrored if the extent is negative, cropped to sourceRect, and
		// wrapped in a group carrying the current transform.
		Stream imageStream = DibStreamConverter.toStream(deviceIndependentBitmap, true);
		imageStream.setPosition(0);

		// On success the stream belongs to the BitmapItem in the tree. It is disposed only if a
		// step throws, and by then it may already be the stream rotateImageIfNeeded returned.
		boolean wasError = true;
		try
		{
			destDimension = destDimension.copy();
			destPoint = destPoint.copy();
			imageStream = rotateImageIfNeeded(imageStream, destDimension, destPoint);
			BitmapItem bItem = new BitmapItem(destPoint, destDimension, imageStream);
			bItem.setColorUsage(usage_colors);
			fitBitmapToBounds(deviceIndependentBitmap, sourceRect, bItem);

			PathGroup group = new PathGroup();
			group.add(bItem);
			group.setTransform((getRenderState().getTransform()));

			currentGroup.add(group);
			wasError = false;
		}
		finally
		{
			if (wasError)
			{
				imageStream.dispose();
			}
		}
	}

	// Crops the bitmap of the item to the source rectangle unless it already covers the whole bitmap.
	private static void fitBitmapToBounds(WmfDeviceIndependentBitmap deviceIndependentBitmap, InternalRect sourceRect,
		BitmapItem bItem)
	{
		// With no header there is nothing to compare against, so the stream is kept whole.
		if (deviceIndependentBitmap.getHeader() == null)
		{
			return;
		}
		else if (deviceIndependentBitmap.getHeader() instanceof WmfBitmapInfoHeader)
		{
			WmfBitmapInfoHeader bitmapInfo = (WmfBitmapInfoHeader) deviceIndependentBitmap.getHeader();

			// A source rectangle at (0,0) that matches the header size, for example (0,0,64,32) on
			// a 64x32 bitmap, needs no cropping. Header types other than these two always go on to
			// the size check on the loaded image.
			if (sourceRect.getX() == 0 && sourceRect.getY() == 0 && sourceRect.getWidth() == bitmapInfo.getWidth()
				&& sourceRect.getHeight() == bitmapInfo.getHeight())
			{
				return;
			}
		}
		else if (deviceIndependentBitmap.getHeader() instanceof WmfBitmapCoreHeader)
		{
			WmfBitmapCoreHeader bitmapCoreInfo = (WmfBitmapCoreHeader) deviceIndependentBitmap.getHeader();

			if (sourceRect.getX() == 0 && sourceRect.getY() == 0 && sourceRect.getWidth() == bitmapCoreInfo.getWidth()
				&& sourceRect.getHeight() == bitmapCoreInfo.getHeight())
			{
				return;
			}
		}

		// The item's stream may already be the mirrored copy, so it is rewound before loading.
		Stream bitmapStream = bItem.getStream();

		bitmapStream.setPosition(0);

		CachedImage cachedImage = null;
		try
		{
			// When loading fails, the message goes to stderr and the item keeps its uncropped
			// stream.
			cachedImage = (CachedImage) ImageLoader.load(bitmapStream);
		}
		catch (Exception ex)
		{
			System.err.println("Can not load the image: " + ex.getMessage());
			return;
		}

		if (cachedImage != null)
		{
			ImageSize imageSize = cachedImage.getSize();
			// Crops only when the rectangle is offset or smaller than the loaded image. A
			// rectangle at (0,0) that is larger, such as 80x40 on a 64x32 image, keeps the whole
			// bitmap.
			if (sourceRect.getX() != 0 || sourceRect.getY() != 0 || sourceRect.getWidth() < imageSize.getWidth()
				|| sourceRect.getHeight() < imageSize.getHeight())
			{
				CachedImage croppedBitmap = ImageConverter.cropBitmap(cachedImage, sourceRect);

				try
				{
					// The cropped image is saved with default options into a new memory stream,
					// which replaces the item's stream and is then rewound for the next reader.
					MemoryStream c = new MemoryStream();
					croppedBitmap.save(c, SaveOptionsDefaults.getDefault());
					bItem.setStream(c);
					c.setPosition(0);
				}
				finally
				{
					cachedImage.dispose();
				}
			}
		}
		else
		{
			// When ImageLoader returns null, the general image loader is used instead, and the
			// sub-rectangle is encoded straight into a new stream.
			RasterImage bitmap = null;
			try
			{
				bitmap = (RasterImage) Image.loadFromStream(bitmapStream);
			}
			catch (Exception ex)
			{
				System.err.println("Can not load the image: " + ex.getMessage());
				Preconditions.logMessage("Can not load the image");
				Preconditions.logException(ex);

				return;
			}

			try
			{
				if (sourceRect.getX() != 0 || sourceRect.getY() != 0 || sourceRect.getWidth() < bitmap.getWidth()
					|| sourceRect.getHeight() < bitmap.getHeight())
				{
					MemoryStream c = ImageEncoder.encode(bitmap, RectangleConverter.toRectangle(sourceRect), null);
					c.setPosition(0);
					bItem.setStream(c);
				}
			}
			finally
			{
				bitmap.close();
			}
		}
	}

	/**
	 * A negative extent marks a mirrored placement. The origin moves to the opposite edge and the
	 * size becomes positive, so the same area is covered. For example, x=100 with width -30
	 * becomes x=70 with width 30. destDimension and destPoint are changed in place. With both
	 * sizes non-negative, the original stream comes back unchanged and is not closed.
	 */
	private static Stream rotateImageIfNeeded(Stream imageStream, TextExtent destDimension, Vector2 destPoint)
	{
		float width = destDimension.getWidth();
		float height = destDimension.getHeight();
		if (width < 0 || height < 0)
		{
			int rot = 0;
			// we need to flip the image
			if (width < 0 && height < 0)
			{
				// rotate by 180 degrees
				rot = 2;
				destDimension.setWidth(MathUtils.abs(width));
				destDimension.setHeight(MathUtils.abs(height));
				destPoint.setY(destPoint.getY() + height);
				destPoint.setX(destPoint.getX() + width);
			}
			else if (height < 0)
			{
				// flip upside down, width is correct
				rot = 6;
				destPoint.setY(destPoint.getY() + height);
				destDimension.setHeight(MathUtils.abs(height));
			}
			else
			{
				// flip left - right
				rot = 4;
				destPoint.setX(destPoint.getX() + width);
				// size is -(width), make it positive
				destDimension.setWidth(MathUtils.abs(width));
			}

			RotatableImage rotatable;
			try
			{
				// The input stream is closed once loaded, so callers must use the returned stream
				// from here on.
				rotatable = ImageConverter.loadImage(imageStream);
			}
			finally
			{
				imageStream.close();
			}

			Stream rotatedStream = new MemoryStream();
			try
			{
				rotatable.rotateFlip(rot);
				rotatable.save(rotatedStream, SaveOptionsDefaults.getDefault());
			}
			catch (RuntimeException ex)
			{
				Preconditions.logMessage(StringFormatter.concat(new String[]{"RotateImageIfNeed:", ex.getMessage()}));
			}
			finally
			{
				rotatable.dispose();
			}

			rotatedStream.setPosition(0);
			return rotatedStream;
		}

		return imageStream;
	}

	/**
	 * Draws the text and optionally measures its glyphs.
	 *
	 * @param emfText          the emf text
	 * @param graphicsMode     the graphics mode
	 * @param scale            the scale
	 * @param verticalScaling  the vertical scaling
	 * @param getCharMetrices  whether to measure the glyphs instead of drawing them
	 * @return the measured glyph bounds, or null when not measuring
	 */
	public final Rectangle[] drawTextAndMeasure(
		EmfText emfText,
		int graphicsMode,
		float scale,
		float verticalScaling,
		boolean getCharMetrices)
	{
		// Used only in the escapement rotation below. It stays 1 unless the reference point is
		// used in graphics mode 1.
		int multiplyFactor = 1;
		float scaleX = 1f;
		float scaleY = 1f;

		RenderState state = this.getRenderState();

		int alignmode = state.getTextAlign();
		// With bit 0x0001 of the text alignment set, drawing starts at the state's current
		// position, and the end position of the text is written back afterwards.
		boolean useGoLocation = (alignmode & 0x0001) == 0x00000001;

		// Draw the text.
		PointF defaultLocation = null;
		if (useGoLocation)
		{
			defaultLocation = state.getCurrentPosition();
		}
		else
		{
			defaultLocation = Point.to_PointF(emfText.getReference());
			if (graphicsMode == 1)
			{
				// The rounded vertical scaling becomes the factor, with 0 mapped to 1. For example
				// 2.6 gives 3, and 0.4 gives 1.
				int roundedPort = MathUtils.round(verticalScaling);
				multiplyFactor = roundedPort == 0 ? 1 : roundedPort;
			}
		}

		int options = emfText.getOptions();
		// Either background mode 2 or option bit 2 adds a rectangle filled with the background
		// color behind the text.
		boolean fVertical = (state.getBackgroundMode() == 2 ||
			(options & 2) == 2);

		// Option bit 0x10 together with glyph indices takes the glyph-path route, which always
		// returns a single bounds rectangle, whether or not measuring was asked for.
		if ((options & 0x10) == 16
			&& emfText.getGlyphIndexBuffer() != null)
		{
			return drawGlyphIndexText(emfText, defaultLocation, multiplyFactor, useGoLocation, fVertical);
		}
		else
		{
			// A copy, so the text-only adjustments below never change the state's transform.
			ClipRegion transform = state.getTransform().copy();

			// In graphics mode 1, a negative rounded scale is moved into the origin, and the
			// matrix is scaled by -1 on that axis. For example, scaleX -2 with x=10 gives x=-20
			// and an extra -1 x scale. A scale that rounds to 0 counts as 1 and is left alone.
			if (graphicsMode == 1)
			{
				boolean hasInvertedMx = false;
				float mxScaleX = nonZeroScale(transform.getScaleX());
				float mxScaleY = nonZeroScale(transform.getScaleY());

				if (mxScaleX < 0)
				{
					defaultLocation.setX(defaultLocation.getX() * mxScaleX);
					mxScaleX = -1;
					hasInvertedMx = true;
				}
				if (mxScaleY < 0)
				{
					defaultLocation.setY(defaultLocation.getY() * mxScaleY);
					mxScaleY = -1;
					hasInvertedMx = true;
				}
				
				if (hasInvertedMx)
				{
					transform.scale(mxScaleX, mxScaleY);
				}
			}

			EmfLogFont srcFont = this.objectTable.getFont();
			int underlineStyle = 0; // only useful for EMF
			if (srcFont != null)
			{
				// Only the low byte of the underline field is used. Nonzero makes the underline
				// color the text color, otherwise it is transparent.
				underlineStyle = srcFont.getUnderline() & 0xFF;
			}

			FontStyle2 font = this.getFontStyle();

			// Copy the location.
			PointF location = defaultLocation.Clone();
			// Right-to-left comes from alignment bit 0x100 or option bit 0x80. It flips the sign
			// of the horizontal alignment shift and the direction in which runs advance.
			boolean rtl = (alignmode & 0x100) != 0
				|| (options & 0x80) == 128;
			int[] dx = emfText.getDxBuffer();
			// Any dx entries or nonzero character spacing switch to one run per code point, each
			// placed by its own advance.
			boolean advanceGlyphs = dx.length > 0 || this.charSpacing != 0;
			String str = decodeText(emfText.getStringBuffer());
			// Counts code points, so a surrogate pair counts once. This sizes the measured array
			// below.
			int strLen = CodePointUtils.codePointCount(str);
			Rectangle emfBounds = emfText.getRectangle();

			// Only when both bits of the 0x18 mask are set does the origin get the escapement
			// adjustment.
			if ((alignmode & 0x18) == 24)
			{
				adjustForEscapement(srcFont, font, location);
			}

			// Option bit 0x2000 makes dx hold pairs: the first of each pair is an advance and the
			// second is read as a height.
			boolean use2Bytes = (options & 0x2000) == 8192;
			TextExtent textExtent = measureText(str, font, advanceGlyphs, use2Bytes, dx);

			Rectangle[] measuredGlyphs = null;
			if (getCharMetrices)
			{
				// In per-glyph mode there is one slot per code point; otherwise the whole string
				// gets one slot.
				measuredGlyphs = new Rectangle[advanceGlyphs ? strLen : 1];
			}
			
			location = computeTextOrigin(location, font, textExtent, rtl);

			// Rotate the text unless the escapement is 0 or a full turn.
			if (srcFont != null && srcFont.getEscapement() != 0 && srcFont.getEscapement() != 3600)
			{
				// The angle is the negated escapement times the rounded product of the origin's y
				// and multiplyFactor, divided by 10. The pivot is defaultLocation, the origin
				// before alignment shifts.
				transform.rotateAt(
					-this.objectTable.getFont().getEscapement() * MathUtils.round(
						defaultLocation.getY() * multiplyFactor) / 10.0f,
					new Vector2(defaultLocation.getX(), defaultLocation.getY()),
					0);
			}

			transform.scale(scaleX, scaleY);

			// The background uses the record's rectangle when it is non-empty with non-negative
			// size. Otherwise it boxes the measured text one unit wider on each side. For an
			// origin (50,100), ascent 12, width 80 and line height 16, that is (49,88,82,16).
			if (fVertical)
			{
				CanvasPath pathVert;
				if (!emfBounds.isEmpty() && emfBounds.getWidth() >= 0
					&& emfBounds.getHeight() >= 0)
				{
					pathVert = CanvasPath.fromRect(new PathHelper(
						emfBounds.getX(),
						emfBounds.getY(),
						emfBounds.getWidth(),
						emfBounds.getHeight()));
				}
				else
				{
					pathVert = CanvasPath.fromRect(new PathHelper(
						location.getX() - 1,
						location.getY() - font.getAscent(),
						textExtent.getWidth() + 2,
						font.getLineHeight()));
				}

				pathVert.setBrush(new SolidBrush(new ClipPath(state.getBackgroundColor())));
				pathVert.setTransform(transform);

				// Added before the text runs, so the text is drawn over it.
				this.currentGroup.add((PathItem) pathVert);
			}

			// Copy the location.
			location = location.Clone();
			ClipPath textColor = getTextColor();
			ClipPath underlineColor = underlineStyle > 0 ? textColor : ClipPath.TRANSPARENT;
			RunDrawer runDrawer = new RunDrawer(
				font, textColor, underlineColor, GeometryConverter.toVector(location), rtl, transform, currentGroup,
				getCharMetrices);
			if (!advanceGlyphs)
			{
				// One run for the whole string, with no extra shift.
				Rectangle bounds = runDrawer.drawGlyphRun(str, textExtent, 0);
				if (getCharMetrices)
				{
					measuredGlyphs[0] = bounds; 
				}
			}
			else
			{
				// Single-element cursor into dx, shared by all advanceGlyphs calls so each call
				// picks up where the previous one stopped. textExtent is reused and overwritten
				// for each glyph.
				int[] idx = new int[]{0};
				textExtent = new TextExtent();
				int shift = 0;
				for (String ch : CodePointUtils.iterateCodePoints(str))
				{
					int letterShift = runDrawer.advanceGlyphs(ch, this.charSpacing, dx, use2Bytes, idx, textExtent);
					Rectangle rect = runDrawer.drawGlyphRun(ch, textExtent, letterShift);
					if (getCharMetrices)
					{
						measuredGlyphs[shift++] = rect;
					}
				}
			}

			if (useGoLocation)
			{
				// The position after the last run's advance becomes the new current position.
				state.setCurrentPosition(GeometryConverter.toPointF(runDrawer.location));
			}
		
			// Null unless measuring was asked for.
			return measuredGlyphs;
		}
	}

	/**
	 * Draws the text.
	 *
	 * @param emfText         the emf text
	 * @param graphicsMode    the graphics mode
	 * @param scale           the scale
	 * @param verticalScaling the vertical scaling
	 */
	public final void drawText(EmfText emfText, int graphicsMode, float scale, float verticalScaling)
	{
		// Draws without collecting glyph bounds, so every run is added to the current group.
		drawTextAndMeasure(emfText, graphicsMode, scale, verticalScaling, false);
	}

	protected final ClipRegion computeTextTransform(
		PointF[] loc,
		TextExtent dimension,
		FontStyle2 font,
		int multiplyFactor)
	{
		// Used by the glyph-index route. First the matrix is shifted by the alignment offsets,
		// with the vertical offset multiplied by the rounded y scale.
		ClipRegion transform = this.getRenderState().getTransform().copy();
		// text alignment matrix
		transform.translate(-this.getHorizontalAlignmentOffset(dimension),
					MathUtils.round(transform.getScaleY()) * this.getVerticalAlignmentOffset(font),
					0);

		// Compensate for negative scaling of the current transform.
		float[] sArray = transform.getElements();
		// The rounded scale and translation elements decide the compensation. The translation
		// factors stay only for an axis whose rounded scale is negative, otherwise they become 1.
		// For elements [2,0,0,3,10,5] the factors are [2,3,1,1], the matrix becomes
		// [4,0,0,9,10,5], and loc (1,1) becomes (2,3).
		float[] scaleArray = new float[]
		{
			MathUtils.round(sArray[0]), MathUtils.round(sArray[3]),
			MathUtils.round(sArray[4]), MathUtils.round(sArray[5])
		};
		scaleArray[2] = scaleArray[0] < 0 ? scaleArray[2] : 1;
		scaleArray[3] = scaleArray[1] < 0 ? scaleArray[3] : 1;

		// loc is an out-parameter; its only element is replaced by the scaled origin.
		loc[0] = new PointF(scaleArray[0] * loc[0].getX(), scaleArray[1] * loc[0].getY());
		transform = new ClipRegion(
			scaleArray[0] * sArray[0], sArray[1], sArray[2],
			scaleArray[1] * sArray[3], scaleArray[2] * sArray[4],
			scaleArray[3] * sArray[5]);

		// Rotate by the font escapement.
		transform.rotateAt(-(objectTable.getFont() == null ? 0 : objectTable.getFont().getEscapement())
										* MathUtils.round(loc[0].getY() * multiplyFactor) / 10.0f,
					new Vector2(loc[0].getX() + this.getHorizontalAlignmentOffset(dimension),
								loc[0].getY() - this.getVerticalAlignmentOffset(font)),
					0);

		return transform;
	}

	/**
	 * Gets the horizontal alignment offset.
	 *
	 * @param dimension the text extent
	 * @return Horizontal alignment offset
	 */
	private float getHorizontalAlignmentOffset(TextExtent dimension)
	{
		// Alignment bits under mask 6 choose the shift: 2 gives the full width and 6 gives half.
		// For width 80 that is 80 or 40. Any other value gives 0.
		switch (6 & this.getRenderState().getTextAlign())
		{
			case 2:
				return dimension.getWidth();
			case 6:
				return dimension.getWidth() / 2;
			default:
				return 0;
		}
	}

	public final void setCharSpacing(int value)
	{
		// Affects only text drawn after this call. Any nonzero value forces per-glyph runs.
		this.charSpacing = value;
	}

	/**
	 * Gets the vertical alignment offset.
	 *
	 * @param font the font metrics
	 * @return Vertical alignment offset
	 */
	private float getVerticalAlignmentOffset(FontStyle2 font)
	{
		// Under mask 0x18, value 0 gives the ascent and 8 gives the negated descent. Values 16 and
		// 24 give 0.
		switch (0x18 & this.getRenderState().getTextAlign())
		{
			case 0:
				return font.getAscent();
			case 8:
				return -font.getDescent();
			default:
				return 0;
		}
	}

	/**
	 * Draws the path.
	 *
	 * @param pointList      the point list
	 * @param pointIndexList the point index list
	 * @param allowBezier    if set to <c>true</c> an incomplete bezier sequence throws.
	 */
	public final void drawPath(PointF[] pointList, byte[] pointIndexList, boolean allowBezier)
	{
		// While a path bracket is active, pending work is flushed and the points are appended to
		// the shared pathBuilder. Otherwise a local builder is committed at the end. Drawing
		// starts at the current position, and pointList must have at least as many entries as
		// pointIndexList.
		PathBuilder builder;
		if (this.pathActive)
		{
			this.flushPath();
			builder = this.pathBuilder;
		}
		else
		{
			builder = new PathBuilder();
		}
		PointF location = this.getRenderState().getCurrentPosition();
		// A separate copy, so the CloneTo writes into location do not move the start of the
		// figure.
		PointF figureStart = location.Clone();
		for (int i = 0; i < pointIndexList.length; i++)
		{
			byte pointType = pointIndexList[i];
			// Both bits must be tested before the single-bit tests, because a value with bits 2
			// and 4 would otherwise match the line branch.
			if ((pointType & 6) == 6)
			{
				// PT_MOVETO;
				pointList[i].CloneTo(location);
				pointList[i].CloneTo(figureStart);
			}
			else if ((pointType & 2) == 2)
			{
				// PT_LINETO;
				builder.addLine(GeometryConverter.toVector(location), GeometryConverter.toVector(pointList[i]));
				pointList[i].CloneTo(location);

				// Type 3, for example, adds the line and then a closing line back to the figure
				// start, which becomes the current point.
				if ((pointType & 1) == 1) // PT_CLOSEFIGURE
				{
					builder.addLine(GeometryConverter.toVector(location), GeometryConverter.toVector(figureStart));
					figureStart.CloneTo(location);
				}
			}
			else if ((pointType & 4) == 4)
			{
				// PT_BEZIERTO
				if (i + 2 < pointIndexList.length
					&& pointIndexList[i + 1] == 4
					&& pointIndexList[i + 2] == 4)
				{
					builder.addBezier(GeometryConverter.toVectors(
						new PointF[]{location, pointList[i], pointList[i + 1], pointList[i + 2]}));
					pointList[i + 2].CloneTo(location);
					i += 2;

					if ((pointType & 1) == 1) // PT_CLOSEFIGURE
					{
						builder.addLine(GeometryConverter.toVector(location), GeometryConverter.toVector(figureStart));
						figureStart.CloneTo(location);
					}
				}
				else if (allowBezier)
				{
					throw new EmfException("Invalid EmfPointEnum value, PT_BEZIERTO expected.");
				}
			}
		}

		// The last point reached becomes the new current position.
		this.getRenderState().setCurrentPosition(location);

		if (!this.pathActive)
		{
			this.commitPath(builder);
		}
	}

	/**
	 * Fills the region.
	 *
	 * @param regionData the region data
	 * @param brushRef   the brush reference
	 */
	public final void fillRegion(EmfRegionData regionData, int brushRef)
	{
		// The region is mapped through the current transform, and a null result draws nothing. The
		// brush comes from the object table by creation index, not from the selected brush.
		RegionGeometry regionGeometry = RegionConverter.toRegion(regionData, getRenderState().getTransform());
		if (regionGeometry != null)
		{
			CanvasPath path = FontTableHelper.convertTable(regionGeometry);
			BrushPaint brush = this.getBrushByIndex(brushRef);
			path.setBrush(brush);
			this.currentGroup.add((PathItem) path);
		}
	}

	/**
	 * Fills the region outline.
	 *
	 * @param dpToHimetricRatioX the horizontal outline width
	 * @param dpToHimetricRatioY the vertical outline width
	 * @param regionData         the region data
	 * @param brushRef           the brush reference
	 */
	public final void fillRegionOutline(
		int dpToHimetricRatioX,
		int dpToHimetricRatioY,
		EmfRegionData regionData,
		int brushRef)
	{
		// Each region rectangle becomes one eight-point polygon, the rectangle's corners followed
		// by the same corners pushed outward. The polygon goes to addClipItem rather than the
		// current group, and no transform is applied here.
		BrushPaint brush = this.getBrushByIndex(brushRef);
		CanvasPath path = new CanvasPath();
		path.setBrush(brush);
		PathBuilder builder = new PathBuilder();
		for (Rectangle rect : regionData.getData())
		{
			// four inner corners followed by four outer corners
			PointF[] points = (PointF[]) ArrayHelper.initializeElements(
				ArrayHelper.createArray(TypeHelper.typeOf(PointF.class), 8));

			points[0].setX(rect.getLeft());
			points[0].setY(rect.getTop());
			points[1].setX(rect.getRight());
			points[1].setY(rect.getTop());
			points[2].setX(rect.getRight());
			points[2].setY(rect.getBottom());
			points[3].setX(rect.getLeft());
			points[3].setY(rect.getBottom());

			// The outward push is the given ratio on every side. For a rectangle (10,10)-(20,20)
			// with ratios 2 and 1, the outer corners run from (8,9) to (22,21).
			points[4].setX((float) rect.getLeft() - dpToHimetricRatioX);
			points[4].setY((float) rect.getTop() - dpToHimetricRatioY);
			points[5].setX((float) rect.getRight() + dpToHimetricRatioX);
			points[5].setY((float) rect.getTop() - dpToHimetricRatioY);
			points[6].setX((float) rect.getRight() + dpToHimetricRatioX);
			points[6].setY((float) rect.getBottom() + dpToHimetricRatioY);
			points[7].setX((float) rect.getLeft() - dpToHimetricRatioX);
			points[7].setY((float) rect.getBottom() + dpToHimetricRatioY);

			builder.addPolygon(GeometryConverter.toVectors(points));
		}

		path.setPath(builder);

		this.addClipItem(path);
	}

    /**
     * Sets the clip rectangle.
     * 
     * @param rect
     *            The clip rectangle.
     */
    public final void setClipRect(Rectangle rect) {
        // beginClipUpdate runs before the region changes. The rectangle is mapped through the
        // current transform and combined with mode 4.
        this.beginClipUpdate();

        ClipOperations.combineRegion(
                this.getRenderState(),
                4,
                GeometryConverter.transformRect(GeometryConverter.toPathRect(rect),
                        this.getRenderState().getTransform()));
    }

    /**
     * Fills the rectangle.
     * 
     * @param rect
     *            The rectangle.
     */
    public final void fillRect(Rectangle rect) {
        // Like setClipRect, this changes the render state's clip rather than adding a drawable
        // item. It uses combine mode 1 and only logs failures.
        this.beginClipUpdate();

        try {
            ClipOperations.combineRegion(this.getRenderState(), 1,
                    GeometryConverter.transformRect(GeometryConverter.toPathRect(rect),
                            this.getRenderState().getTransform()));
        } catch (RuntimeException ex) {
            // Failures are only logged.
            Preconditions.logException(ex);
        }
    }

	/**
	 * Selects the clip region.
	 *
	 * @param faction_cms    the clip combine mode
	 * @param region_handler the region data
	 */
	public final void selectClipRegion(int faction_cms, EmfRegionData region_handler)
	{
		// Unlike fillRegion, the region is not mapped through the current transform. The record's
		// mode goes through ClipModeConverter.
		this.beginClipUpdate();

		ClipOperations.combineRegion(
			this.getRenderState(),
			ClipModeConverter.toClipMode(faction_cms),
			RegionConverter.toRegion(region_handler, null));
	}

	/**
	 * Applies the pending clip.
	 *
	 * @param clipMode The clip mode.
	 */
	public final void applyPendingClip(int clipMode)
	{
		// The pending clip is used at most once. The field is cleared before combining, so a
		// second call returns early.
		if (this.pendingClip == null)
		{
			return;
		}

		this.setPathActive(true);

		CanvasPath clipPath = this.pendingClip;
		this.pendingClip = null;

		this.beginClipUpdate();

		ClipOperations.combinePath(this.getRenderState(), ClipModeConverter.toClipMode(clipMode), clipPath);
	}

	/**
	 * Clears the clip.
	 */
	public final void clearClip()
	{
		// A null region removes any clipping.
		this.getRenderState().setClipRegion((RegionGeometry) null);
	}

	/**
	 * Offsets the clip region.
	 *
	 * @param x The x-coordinate of the offset.
	 * @param y The y-coordinate of the offset.
	 */
	public final void offsetClipRegion(int x, int y)
	{
		// Only an existing clip is moved. The offset is scaled by the transform's scale, so x=5
		// with scaleX 2 moves the region 10 units. The changed region is stored back through
		// setClipRegion.
		RegionGeometry rgn = this.renderState.getClipRegion();
		if (rgn != null)
		{
			this.beginClipUpdate();

			ClipRegion transform = this.renderState.getTransform();
			rgn.offset(x * transform.getScaleX(), y * transform.getScaleY());

			this.renderState.setClipRegion(rgn);
		}
	}

	/**
	 * Sets the clip region.
	 *
	 * @param regionData the region data
	 */
	public final void setClipRegion(EmfRegionData regionData)
	{
		// The region's rectangles become polygons in one path, painted with the selected brush and
		// passed to addClipItem. No transform is applied here.
		CanvasPath clipPath = new CanvasPath();
		clipPath.setBrush(this.getBrush());

		PathBuilder path = new PathBuilder();
		Rectangle[] regionRectangles = regionData.getData();
		for (Rectangle clipRect : regionRectangles)
		{
			path.addPolygon(PathHelper.toPolygon(GeometryConverter.toPathRect(clipRect)));
		}

		clipPath.setPath(path);

		this.addClipItem(clipPath);
	}

	/**
	 * Blends the image.
	 *
	 * @param finalImage      the final image
	 * @param destRectangle   the dest rectangle
	 * @param destImage       the dest image
	 * @param sourceRectangle the source rectangle
	 * @param blendFunction   the blend function
	 */
	private void blendImage(RasterImage finalImage, Rectangle destRectangle, RasterImage destImage, Rectangle sourceRectangle, EmfBlendFunction blendFunction)
	{
		// BlendProcessor writes the blended pixels into destImage while the cache walks
		// finalImage. The walk covers the destination width and height, starting at (0,0).
		BlendProcessor destImageProcessor = new BlendProcessor(destImage, blendFunction);

		PartialLoaderCache partailLoaderCache = PartialLoaderCache.getInstance();
		// The retain key is the XOR of the cache's and the image's hash codes.
		partailLoaderCache.retain(finalImage, partailLoaderCache.hashCode() ^ finalImage.hashCode());
		partailLoaderCache.processPartial(
			finalImage,
			new Rectangle(0, 0, destRectangle.getWidth(), destRectangle.getHeight()),
			destImageProcessor);
		// The blended image is drawn with 0x00CC0020, the same code drawBitmapWithRop uses for a
		// direct copy.
		this.drawRasterInRect(RectangleF.to_RectangleF(sourceRectangle), destImage, 0x00CC0020);
	}

	/**
	 * Saves the device context.
	 */
	public final void saveDC()
	{
		// The current state is saved, and drawing continues on a clone, so later changes do not
		// reach the saved copy.
		this.graphicsStates.push(this.getRenderState());
		this.renderState = this.getRenderState().cloneState();

		this.objectTable.save();
		this.layerStack.push(this.currentGroup);

		// A new nested group becomes current. Items drawn until the matching restore land inside
		// it, and restoreDC returns to the parent group.
		PathGroup newGroup = new PathGroup();
		this.currentGroup.add(newGroup);
		this.currentGroup = newGroup;
	}

	/**
	 * Restores the device context.
	 *
	 * @param savedDC Index of the save.
	 */
	public final void restoreDC(int savedDC)
	{
		if (savedDC == 0)
		{
			// Zero is rejected before any state changes.
			throw new ArgumentOutOfRangeException("savedDC", "This value must be nonzero.");
		}

		// Pending state is committed while the state being left is still current.
		this.commitPendingState();

		// A negative value is relative: -1 undoes the latest save and -2 the latest two. Each step
		// pops the group, the object table and the render state together.
		if (savedDC < 0)
		{
			do
			{
				this.currentGroup = this.layerStack.pop();
				this.objectTable.restore();
				this.renderState = this.graphicsStates.pop();

				savedDC++;
			} while (savedDC < 0);
		}
		else
		{
			// A positive value is an absolute save number, and with no saves it is ignored. Levels
			// above it are dropped, then one more is popped. With three saves and savedDC 2, this
			// restores the second save and leaves one entry. A value above the stack size restores
			// only the latest save.
			if (this.layerStack.size() == 0)
			{
				return;
			}

			while (this.layerStack.size() > savedDC)
			{
				this.layerStack.pop();
				this.objectTable.restore();
				this.graphicsStates.pop();
			}

			this.currentGroup = this.layerStack.pop();
			this.objectTable.restore();
			this.renderState = this.graphicsStates.pop();
		}
	}

	/**
	 * Creates the raster image.
	 *
	 * @param sourceRectangle the source rectangle
	 * @return Empty raster image
	 */
	public static RasterImage createRasterImage(Rectangle sourceRectangle)
	{
		// Public helper that returns a blank in-memory raster with the rectangle's width and
		// height and no source data.
		return new MemoryRasterImage(
			null,
			sourceRectangle.getWidth(),
			sourceRectangle.getHeight());
	}

	/** 
	 Creates a pen object.
	 
	 @return The pen.
	*/
	@Override
	public Pen2 createPen()
	{
		// In ROP2 mode 11 the selected pen is ignored and a black pen with width -1 is returned.
		if (this.getRenderState().getRop2Mode() == 11)
		{
			return new Pen2(ClipPath.BLACK, -1.0f);
		}

		// Otherwise the selected pen is converted, and the background color is passed along.
		return PenConverter.toPen(this.objectTable.getPen(), this.getRenderState().getBackgroundColor());
	}

	/** 
	 Gets the current pen.
	*/
	@Override
	public Pen2 getPen()
	{
		// A new pen is built on every call, so it always follows the current ROP2 mode and
		// selection.
		return this.createPen();
	}

	/** 
	 Gets the current brush.
	*/
	@Override
	public BrushPaint getBrush()
	{
		// Returns null when no brush is selected, and also when the selected object is neither of
		// the two supported brush kinds.
		MetaObject metaObject = this.objectTable.getBrush();
		if (metaObject == null)
		{
			return null;
		}
		
		EmfLogBrushEx extBrush;
		if ((extBrush = TypeHelper.asType(metaObject, EmfLogBrushEx.class)) != null)
		{
			// Log brushes are resolved against the current background and text colors.
			return BrushConverter.fromLogBrush(extBrush,
					this.getRenderState().getBackgroundColor(),
					this.getRenderState().getTextColor());
		}
		else
		{
			PatternBrushData patternBrush;
			if ((patternBrush = TypeHelper.asType(metaObject, PatternBrushData.class)) != null)
			{
				// Pattern brushes take the current transform, converted to a matrix.
				return BrushConverter.fromPattern(
					patternBrush, MatrixConverter.convert(this.getRenderState().getTransform()));
			}
		}
		return null;
	}

	protected final BrushPaint getBrushByIndex(int creationIndex)
	{
		// Looks up the object by creation index. Anything that is not a pattern brush is cast to
		// EmfLogBrushEx.
		if (this.objectTable.getObject(creationIndex) instanceof PatternBrushData)
		{
			return BrushConverter.fromPattern(
				(PatternBrushData) this.objectTable.getObject(creationIndex),
				MatrixConverter.convert(this.getRenderState().getTransform()));
		}

		return BrushConverter.fromLogBrush(
			(EmfLogBrushEx)this.objectTable.getObject(creationIndex),
				this.getRenderState().getBackgroundColor(),
				this.getRenderState().getTextColor());
	}

	/** 
	 Gets the current font style.
	*/
	@Override
	public FontStyle2 getFontStyle()
	{
		// Converted again from the selected font on every call.
		return FontConverter.toFontStyle(this.objectTable.getFont());
	}

	/** 
	 Gets the current text color.
	*/
	@Override
	public ClipPath getTextColor()
	{
		// A new color object is built from the state's text color on every call.
		return new ClipPath(this.getRenderState().getTextColor());
	}

	/**
	 * Creates the brush image.
	 *
	 * @param sourceRectangle the source rectangle
	 * @param destRectangle   the dest rectangle
	 * @param transform       the transform
	 * @param usage_colors    the usage colors
	 * @return the pattern , single color brush raster image representation 
	 */
	private RasterImage createBrushImage(Rectangle sourceRectangle, Rectangle[] destRectangle, Matrix transform, int usage_colors)
	{

		// Builds an image of the selected brush for the brush-based raster operations. Solid and
		// image brushes are supported; any other brush, including none, gives null.
		BrushPaint currentBrush = this.getBrush();
		if (TypeHelper.isInstanceOf(currentBrush, SolidBrush.class))
		{
			// a 1x1 24-bit bitmap of the brush color
			WmfDeviceIndependentBitmap dib = new WmfDeviceIndependentBitmap();

			WmfBitmapInfoHeader dibHeader = new WmfBitmapInfoHeader();
			dibHeader.setBitCount((short) 24);
			dibHeader.setColorUsed(0);
			dibHeader.setHeight(1);
			dibHeader.setWidth(1);
			dibHeader.setPlanes((short) 1);
			dibHeader.setHeaderSize(40);
			dib.setHeader(dibHeader);

			ClipPath c = ((SolidBrush) currentBrush).getColor();

			byte[] bd = new byte[3];
			bd[0] = (byte) c.getBlue();
			bd[1] = (byte) c.getGreen();
			bd[2] = (byte) c.getRed();

			dib.setAData(bd);
			
			RasterImage image = DibRasterizer.rasterize(
					dib, sourceRectangle, destRectangle, transform, usage_colors, getRenderState().getStretchMode());
			return image;
		}
		else if (TypeHelper.isInstanceOf(currentBrush, ImageBrush.class))
		{
			ImageBrush imgBrush = (ImageBrush)currentBrush;
			
			if (imgBrush.getImageData() != null)
			{
				//create a texture brush
				MemoryStream ms = new MemoryStream(imgBrush.getImageData());
				try
				{
					Image brushImage = Image.loadFromStream(ms);
					try
					{
						// ok turns false just before the return, so the new bitmap is closed only
						// if filling failed. On success the caller owns it and must close it.
						boolean ok = true;
						BmpImage bitmap = new BmpImage(sourceRectangle.getWidth(), sourceRectangle.getHeight());
						try
						{
							TextureBrush textureBrush = new TextureBrush(brushImage, brushImage.getBounds());
							Graphics g = new Graphics(bitmap);
							g.fillRectangle(textureBrush, sourceRectangle);
							ok = false;
							return bitmap;
						}
						finally
						{
							//The bitmap is not returned in output
							if (ok)
							{
								bitmap.close();
							}
						}
					}
					finally
					{
						brushImage.close();
					}
				}
				finally
				{
					ms.dispose();
				}
			}
		}
		return null;
	}

	private Rectangle[] drawGlyphIndexText(
		EmfText emfText,
		PointF location,
		int multiplyFactor,
		boolean useGoLocation,
		boolean fVertical)
	{
		// Glyph indices become a path group at the origin. Its bounds size drives the alignment
		// transform, and the same bounds give the background rectangle and the returned rectangle.
		PathGroup outGroup;
		EmfLogFont srcFont = this.objectTable.getFont();
		int underlineStyle = 0; // only useful for EMF
		if (srcFont != null)
		{
			underlineStyle = srcFont.getUnderline() & 0xFF;
		}

		FontStyle2 font = this.getFontStyle();

		ClipPath textColor = this.getTextColor();
		ClipPath underlineColor = underlineStyle > 0 ? textColor : ClipPath.TRANSPARENT;

		// Copy the location.
		location = location.Clone();

		RenderState state = this.getRenderState();

		outGroup = GlyphPathFactory.createGlyphPath(
			emfText.getGlyphIndexBuffer(),
			font,
			font.getSize(),
			new Pen2(underlineColor),
			new SolidBrush(textColor),
			GeometryConverter.toVector(location));
		// The collector gives both the untransformed bounds and the end point used for the current
		// position.
		PathCollector pathCollector = new PathCollector();
		PathHelper bounds = pathCollector.collect((PathItem) outGroup);

		ClipRegion transform = computeTextTransform(
			new PointF[]{location},
			bounds.getSize(),
			font,
			multiplyFactor);

		// The text transform is combined into the group's existing transform, with order argument
		// 1.
		outGroup.getTransform().multiply(transform, 1);

		if (fVertical)
		{
			// The background rectangle is the glyph bounds, drawn with a copy of the group's final
			// transform and added before the glyphs.
			CanvasPath pathVert = CanvasPath.fromRect(bounds);
			pathVert.setBrush(new SolidBrush(new ClipPath(state.getBackgroundColor())));
			pathVert.setTransform(outGroup.getTransform().copy());
			this.currentGroup.add((PathItem) pathVert);
		}

		this.currentGroup.add(outGroup);
		if (useGoLocation)
		{
			state.setCurrentPosition(GeometryConverter.toPointF(pathCollector.getCurrentPoint()));
		}

		// The bounds are rounded but not transformed.
		return new Rectangle[]{Rectangle.round(GeometryConverter.toRectangleF(bounds))};
	}

	private static float nonZeroScale(float value)
	{
		// Rounds the scale and treats 0 as 1. For example 0.4 gives 1, and -2.2 gives -2.
		float result = MathUtils.round(value);
		return (result == 0) ? 1 : result;
	}

	private PointF computeTextOrigin(PointF location, FontStyle2 font, TextExtent textExtent, boolean rtl)
	{
		// The horizontal offset is subtracted for left-to-right text and added for right-to-left.
		// With offset 80 and x=200, x becomes 120 or 280. The vertical offset is always added, so
		// an ascent of 12 moves y=100 to 112.
		int sign = rtl ? 1 : -1;
		float horizontal = getHorizontalAlignmentOffset(textExtent) * sign;
		float vertical = getVerticalAlignmentOffset(font);
		return new PointF(location.getX() + horizontal, location.getY() + vertical);
	}

	private TextExtent measureText(String str, FontStyle2 font, boolean advanceGlyphs, boolean use2Bytes, int[] dx)
	{
		// Without per-glyph advances, the font's own measurement is used as is.
		TextExtent ext = font.measureString(str);
		if (!advanceGlyphs)
		{
			return ext;
		}

		int maxHeight = 0;
		int strLen = str.length();
		// When dx has at least one entry per UTF-16 unit, the width is the sum of dx plus spacing.
		// With dx [10,12] and spacing 1, "ab" is 23 wide.
		if (strLen <= dx.length)
		{
			int width = 0;
			for (int i = 0; i < strLen && i < dx.length; i++)
			{
				width += (dx[i] + this.charSpacing);
				// In pair mode, i also skips the height entry, and the largest height is kept. For
				// "ab" with dx [10,4,12,6], only the first pair is read, giving width 10 plus
				// spacing and height 4.
				if (use2Bytes)
				{
					if (i + 1 < dx.length)
					{
						maxHeight = Math.max(maxHeight, dx[i + 1]);
					}
					i += 1;
				}
			}

			ext.setWidth(width);
		}
		else
		{
			float width = 0;
			// When dx is too short, each code point's font width plus the spacing is summed
			// instead.
			for (String ch : CodePointUtils.iterateCodePoints(str))
			{
				width += (font.measureWidth(ch) + this.charSpacing);
			}

			ext.setWidth(width);
		}

		// The height is replaced only in pair mode and only by a positive maximum.
		if (use2Bytes && maxHeight > 0)
		{
			ext.setHeight(maxHeight);
		}

		return ext;
	}

	// Moves a baseline-aligned, rotated text up by the gap between line height and font size.
	private static void adjustForEscapement(EmfLogFont srcFont, FontStyle2 font, PointF location)
	{
		if (srcFont == null)
		{
			return;
		}

		// No change for escapement 0 or ±3600, or when the line height does not exceed the font
		// size. For escapement 1800, line height 18 and size 14, y moves up by 4; escapements
		// within ±900 are left alone.
		int escapement = srcFont.getEscapement();
		int abs = Math.abs(escapement);
		float max = Math.max(0.0f, font.getLineHeight() - font.getSize());
		if (abs != 0 && abs != 3600 && max != 0.0f)
		{
			if (escapement > 900 || escapement < -900)
			{
				location.setY(location.getY() - max);
			}
			return;
		}
	}

	/**
	 * Places consecutive text runs from one starting point. The location vector moves after every
	 * run, rightward or leftward, and the transform is copied into each run.
	 */
	private static final class RunDrawer
	{
		private final FontStyle2 metrics;
		private final ClipPath foreground;
		/**
		 * Receives the underline color, which is transparent when the font is not underlined.
		 */
		private final ClipPath background;
		private final Vector2 location;
		private final boolean reversed;
		private final ClipRegion transform;
		private final PathGroup output;
		private final boolean collectBounds;

		public RunDrawer(
			FontStyle2 metrics,
			ClipPath foregroundColor,
			ClipPath backgroundPaint,
			Vector2 location,
			boolean rtl,
			ClipRegion transform,
			PathGroup output,
			boolean collectBounds)
		{
			this.metrics = metrics;
			this.foreground = foregroundColor;
			this.background = backgroundPaint;
			this.location = location;
			this.reversed = rtl;
			this.transform = transform;
			this.output = output;
			this.collectBounds = collectBounds;
		}

		/**
		 * Measures one code point, then fits it to the dx entries starting at the shared cursor.
		 * The return value is the extra shift between the dx advance and the measured width.
		 */
		public int advanceGlyphs(
			String ch, int charSpacing, int[] dx, boolean use2Bytes, int[] dxIndex, TextExtent ext)
		{
			this.metrics.measureString(ch).copyTo(ext);
			ext.setWidth(ext.getWidth() + charSpacing);
			// With dx used up, the measured width plus spacing is kept and the shift is just the
			// spacing.
			int glyphShift = charSpacing;
			if (dx.length > dxIndex[0])
			{
				int shiftedWidth = 0;
				int step = use2Bytes ? 2 : 1;
				for (int i = 0, count = ch.length(); i < count && dxIndex[0] + i < dx.length; i += step)
				{
					// Entries covering the character's UTF-16 length are summed, stepping over
					// height entries in pair mode. For measured width 7, spacing 1 and dx 10, the
					// width becomes 11 and the shift is round(11-8) = 3.
					shiftedWidth += (dx[dxIndex[0] + i] + charSpacing);
				}

				glyphShift = Math.round(shiftedWidth - ext.getWidth());
				ext.setWidth(shiftedWidth);
				if (use2Bytes)
				{
					int heightMax = 0;
					// In pair mode the height is the sum of the non-negative second entries, with
					// negative values counted as 0. The cursor then advances twice the character
					// length in total, once here and once below.
					for (int i = 0, count = ch.length(), start = dxIndex[0] + 1; i < count && start + i < dx.length; i += 2)
					{
						int v = dx[start + i];
						heightMax += (v < 0 ? 0 : v);
					}

					ext.setHeight(heightMax);
					dxIndex[0] += ch.length();
				}

				dxIndex[0] += ch.length();
			}

			return glyphShift;
		}

		public Rectangle drawGlyphRun(String ch, TextExtent ext, int glyphShift)
		{
			Rectangle rect = null;

			TextRun run = new TextRun(
				this.metrics, this.foreground, this.background, this.location, ch, ext, glyphShift);
			run.setRightToLeft(this.reversed);
			// Each run gets its own copy of the transform, so runs never share a matrix.
			run.applyTransform(this.transform.copy());
			// When measuring, the run is not added to the output. Its bounds are mapped through
			// the run's transform when that transform is not identity, then normalized and rounded
			// up with ceil.
			if (this.collectBounds)
			{
				PathHelper bounds = run.getBounds();
				ClipRegion m = run.getTransform();
				if (m != null && !m.isIdentity())
				{
					bounds = normalizeRect(m.transformRect(bounds));
				}

				rect = new Rectangle(
					TypeHelper.toInt(MathUtils.ceil(bounds.getX())),
					TypeHelper.toInt(MathUtils.ceil(bounds.getY())),
					TypeHelper.toInt(MathUtils.ceil(bounds.getWidth())),
					TypeHelper.toInt(MathUtils.ceil(bounds.getHeight())));
			}
			else
			{
				this.output.add(run);
			}

			// The location advances by the run width whether or not the run was drawn. x=50 with
			// width 11 gives 61, or 39 for right-to-left.
			this.location.setX(this.location.getX() + (this.reversed ? -1 : 1) * ext.getWidth());

			return rect;
		}

		private static PathHelper normalizeRect(PathHelper rt)
		{
			// A mirrored transform can give a rectangle with negative size. Rebuilding it from the
			// min and max corners fixes that, so x=10 with width -4 becomes left 6 and right 10.
			Vector2 p1 = rt.getLocation(), p2 = new Vector2(rt.getRight(), rt.getBottom());
			return PathHelper.fromLTRB(
				Math.min(p1.getX(), p2.getX()), Math.min(p1.getY(), p2.getY()),
				Math.max(p1.getX(), p2.getX()), Math.max(p1.getY(), p2.getY()));
		}
	}
}
