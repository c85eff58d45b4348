/*
 * Composites a stack of layers into ARGB32 or raw pixel output, one region at a time. One entry
 * point is WeakImageLoader: under a lock on its image, it builds a RegionLoader for each request,
 * and that loader clips the request to its rectangle and drives a LayeredPixelLoader.
 * LayeredPixelLoader walks the layer array in order and sends each entry to plain, adjustment,
 * group or clipping-base compositing, all of which end in one shared buffer image. It then hands
 * that buffer to an ARGB composite loader, or converts it from CMYKA and passes it to a raw data
 * loader. LayerPixelLoader supplies a single layer's pixels, with masks and effects, to those
 * loader chains, and blendArgb is a standalone per-pixel blend.
 */
package com.aspose.imaging.internal.layercompose;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.PixelDataFormat;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.pixelloaders.aC;
import com.aspose.imaging.internal.pixelloaders.bA;
import com.aspose.imaging.internal.pixelloaders.bx;
import com.aspose.imaging.internal.pixelloaders.bz;
import com.aspose.imaging.internal.geometry3.ag;
import com.aspose.imaging.internal.geometry3.ai;
import com.aspose.imaging.internal.geometry3.aj;
import com.aspose.imaging.internal.adjustments2.V;
import com.aspose.imaging.internal.adjustments2.ap;
import com.aspose.imaging.internal.adjustments2.bJ;
import com.aspose.imaging.internal.ld.bC;
import com.aspose.imaging.progressmanagement.EventType;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.collections.Generic.List;

import java.lang.ref.WeakReference;

public final class LayerCompositor
{
	/**
	 * Private constructor, so the holder is never instantiated; its method and nested classes are
	 * all static.
	 */
	private LayerCompositor()
	{
	}

	/**
	 * Blends the source color over the destination color, scaling the source alpha by the opacity.
	 */
	public static int blendArgb(int destination, int source, float opacity)
	{
		// An empty destination alpha takes the source color unchanged, with only its alpha scaled
		// by opacity and no channel mixing.
		byte alpha = (byte)((destination >> 24) & 0xff);
		if ((alpha & 0xFF) == 0)
			return ((com.aspose.imaging.internal.qh.d.b(((source >> 24) & 0xff) * opacity) & 0xFF) << 24) | (source & 0x00ffffff);

		// The source alpha is scaled by opacity once here and reused both as the early-out test
		// and as the mixing weight.
		byte newopacity = com.aspose.imaging.internal.qh.d.b(((source >> 24) & 0xff) * opacity);
		// A fully transparent scaled source leaves the destination as it is.
		if ((newopacity & 0xFF) == 0)
			return destination;
		// alpha is replaced by bC.a of the two alphas; the color channels below never read it.
		alpha = bC.a(alpha, newopacity);
		byte r = (byte)((destination >> 16) & 0xff);
		byte g = (byte)((destination >> 8) & 0xff);
		byte b = (byte)(destination & 0xff);
		byte r1 = (byte)((source >> 16) & 0xff);
		byte g1 = (byte)((source >> 8) & 0xff);
		byte b1 = (byte)(source & 0xff);
		// Each channel is a linear mix weighted by the scaled source alpha: with newopacity 128
		// the weight is about 0.502, so destination red 0 and source red 200 give about 100.4
		// before the conversion to a byte.
		float sourceWeight = (float)(newopacity & 0XFF) / 255;
		return ((alpha & 0xFF) << 24) |
				((com.aspose.imaging.internal.qh.d.b((r & 0XFF) * (1 - sourceWeight) + (r1 & 0XFF) * sourceWeight) & 0xFF) << 16) |
				((com.aspose.imaging.internal.qh.d.b((g & 0XFF) * (1 - sourceWeight) + (g1 & 0XFF) * sourceWeight) & 0xFF) << 8) |
				(com.aspose.imaging.internal.qh.d.b((b & 0XFF) * (1 - sourceWeight) + (b1 & 0XFF) * sourceWeight) & 0xFF);
	}

	/**
	 * Composites the layers of one region into a buffer image each time process is called. Which
	 * constructor was used decides the output: the ARGB form sets _compositeLoader and process
	 * hands the finished buffer to it; the raw form leaves it null and sends converted raw bytes
	 * to _rawLoader instead.
	 */
	public static class LayeredPixelLoader extends DisposableObject implements IPartialArgb32PixelLoader
	{
		/**
		 * Several methods jump forward in this array by a group's child count plus one after
		 * handling that group, so indices here are positions in the flat array.
		 */
		private final com.aspose.imaging.internal.gs.u[] _layers;
		private final Size _size = new Size();
		private IPartialArgb32PixelLoader _loader;
		private bx _compositeLoader;
		private StreamSource _sourceStream;
		private StreamSource _maskStream;
		private RawDataSettings _rawDataSettings;
		/**
		 * _bufferImage and _workImage are assigned the same object in both constructors, so pixels
		 * saved through one are seen through the other.
		 */
		private final RasterImage _bufferImage;
		private final RasterImage _workImage;
		private final com.aspose.imaging.internal.jl.c _progressMonitor;
		private com.aspose.imaging.internal.geometry3.H _rawLayerBuffer;
		private IPartialRawDataLoader _rawLoader;
		private final com.aspose.imaging.internal.gV.i _renderContext;
		/**
		 * Set by attachState and passed on to the pixel format conversion in convertPixelFormat.
		 */
		private Object state;

		/**
		 * ARGB constructor. The buffer spans from the origin to the rectangle's right and bottom
		 * edges, so region coordinates index it directly: a rectangle at (10, 20) of size 100×50
		 * gives a 110×70 buffer.
		 */
		public LayeredPixelLoader(com.aspose.imaging.internal.gs.u[] layers, Rectangle rectangle, com.aspose.imaging.internal.gV.i renderContext,
								  IPartialArgb32PixelLoader loader, com.aspose.imaging.internal.jl.c progressMonitor)
		{
			_layers = layers;

			rectangle.getSize().CloneTo(_size);
			// Create buffer raster image
			Rectangle bufferBounds = new Rectangle(0, 0, rectangle.getWidth() + rectangle.getLeft(), rectangle.getHeight() + rectangle.getTop());

			_renderContext = renderContext;
			_workImage = new com.aspose.imaging.internal.gn.b(bufferBounds);
			_bufferImage = _workImage;
			_loader = loader;
			_progressMonitor = progressMonitor;
			// Setting _compositeLoader here is what makes process take the ARGB output path; the
			// raw constructor leaves it null.
			_compositeLoader = new bx(_bufferImage, _loader);
		}

		/**
		 * Raw constructor: the buffer covers only the rectangle itself, and the raw layer buffer
		 * is created lazily by the first process call.
		 */
		public LayeredPixelLoader(com.aspose.imaging.internal.gs.u[] layers, Rectangle rectangle, com.aspose.imaging.internal.gV.i renderContext,
								  IPartialRawDataLoader rawLoader, RawDataSettings rawDataSettings, StreamSource sourceStream, StreamSource maskStream,
								  com.aspose.imaging.internal.jl.c progressMonitor)
		{
			_layers = layers;
			_renderContext = renderContext;
			rectangle.getSize().CloneTo(_size);
			_rawDataSettings = rawDataSettings;
			_rawLoader = rawLoader;
			_sourceStream = sourceStream;
			_maskStream = maskStream;
			_progressMonitor = progressMonitor;

			_workImage = new com.aspose.imaging.internal.gn.b(rectangle);
			_bufferImage = _workImage;
		}

		/**
		 * Stores the state for convertPixelFormat and passes it to the buffer image through
		 * a(state).
		 */
		public final void attachState(Object state)
		{
			this.state = state;
			_workImage.a(state);
			_bufferImage.a(state);
		}

		/**
		 * Composites every layer over the pixels passed in for one region, then delivers the
		 * result. The incoming pixels are written into the work image first, so layers blend on
		 * top of them rather than on an empty canvas. A pass of the loop may advance i past
		 * several layers when a group or a clipping base consumes the layers after it.
		 */
		@Override
		public final void process(Rectangle rectangle, int[] argb, Point srcStart, Point srcEnd)
		{
			Rectangle rect = rectangle.Clone();
			// save supposed to already blended pixels
			_workImage.saveArgb32Pixels(rect, argb);
			PixelDataFormat pixelFormat = null;
			if (_rawDataSettings != null)
			{
				pixelFormat = _rawDataSettings.getPixelDataFormat();
			}

			// The raw layer buffer is created on the first call only, sized to that first
			// rectangle and seeded with layer 0; later calls reuse it.
			if ((_rawLoader != null) && (_rawLayerBuffer == null))
			{
				_rawLayerBuffer = new com.aspose.imaging.internal.geometry3.H(rect);
				_rawLayerBuffer.a(_layers[0]);
				_rawLayerBuffer.a(_layers[0].C());
			}
			if (_compositeLoader == null)
			{
				// Only the raw path reports this extra progress value of 2, before any layer is
				// handled.
				com.aspose.imaging.internal.jl.d.a(_progressMonitor, 2);
			}

			// One-element array used as an out parameter: compositeMaskedLayer writes into it the
			// number of clipped layers it consumed.
			int[] clippedOffset = new int[]{ 0 };

			for (int i = 0; i < _layers.length; i++)
			{
				com.aspose.imaging.internal.gs.u layer = _layers[i];
				// The loader is created for every visited layer, groups included, because on the
				// raw path createLayerLoader also switches the raw buffer to that layer.
				com.aspose.imaging.internal.bc.b layerLoader = createLayerLoader(layer, rect);
				ai groupMask = com.aspose.imaging.internal.qh.d.a(layer, ai.class);
				if (groupMask != null)
				{
					com.aspose.imaging.internal.gs.y groupImage = groupMask.ag();
					if (groupImage == null)
						throw new ArgumentNullException("RelatedLayerGroup");

					// hint, that work with group layer is started
					com.aspose.imaging.internal.jl.d.a(_progressMonitor, EventType.RelativeProgress);
					// i plus the group's child count plus one: with i = 3 and four children this
					// is 8, so after the loop increment compositing resumes at 9.
					int clippedOffsetOfGroupMask = i + groupImage.ag().length + 1;
					// The group counts as clipped when the layer right after that index has G()
					// equal to 1.
					boolean isClipped = isClipped(clippedOffsetOfGroupMask);

					// pass-through group that is not clipped
					if (groupImage.E() == 1885434739L && !isClipped)
					{
						// This continue skips the progress report at the end of the loop and does
						// not advance i past the children, so they are composited one by one on
						// the following iterations.
						continue;
					}
					else
					{
						if (isClipped)
						{
							clippedOffset[0] = 0;
							compositeMaskedLayer(i, _bufferImage, clippedOffset);
							// Skips the group's children and then the clipped layers that
							// compositeMaskedLayer reported.
							i = clippedOffsetOfGroupMask + clippedOffset[0];
						}
						else
						{
							compositeGroup(groupImage, _bufferImage, rect);
							i = clippedOffsetOfGroupMask;
						}
					}
				}
				else if (isCompositable(layer))
				{
					// Bounds for masks, vector paths and gradient fills are refreshed against the
					// document size before drawing.
					applyLayerBounds(layer, _size);
					if (isClipped(i))
					{
						clippedOffset[0] = 0;
						compositeMaskedLayer(i, _bufferImage, clippedOffset);
						// Jumps over the layers clipped to this one; the loop increment then moves
						// past the last of them.
						i += clippedOffset[0];
					}
					else
					{
						compositeLayer(i, layerLoader, _bufferImage, rect, srcStart, srcEnd);
					}
				}

				com.aspose.imaging.internal.jl.d.a(_progressMonitor, EventType.RelativeProgress);
			}
			if ((pixelFormat == null) && (_rawDataSettings != null))
			{
				pixelFormat = _rawDataSettings.getPixelDataFormat();
			}

			// ARGB path: the composite loader processes the region from the buffer.
			if (_compositeLoader != null)
				_compositeLoader.a(rect);
			else
			{
				if (_rawLayerBuffer == null)
					throw new ArgumentNullException("The Rawlayerloader is null");
				if (_rawLoader == null)
					throw new ArgumentNullException("The Rawloader is null");

				// Raw path: the raw layer buffer is treated as CMYKA bytes and converted to the
				// requested format before being handed over.
				byte[] rawBytes = _rawLayerBuffer.b();

				if (_rawDataSettings != null)
				{
					// Line size is channels times region width; for example 5 channels over 64
					// pixels gives 320 bytes per line.
					_rawDataSettings.setLineSize(_rawDataSettings.getPixelDataFormat().getChannelsCount() * rect.getWidth());
				}

				com.aspose.imaging.internal.jl.d.a(_progressMonitor, EventType.RelativeProgress);

				// Wrapped in a one-element array so convertPixelFormat can replace the byte array,
				// not just edit it.
				byte[][] bytes = new byte[][]{ rawBytes };
				convertPixelFormat(rect, PixelDataFormat.getCmyka(), pixelFormat, bytes);
				rawBytes = bytes[0];


				com.aspose.imaging.internal.jl.d.a(_progressMonitor, EventType.RelativeProgress);

				_rawLoader.process(rect, rawBytes, srcStart, srcEnd);
			}
		}

		@Override
		protected void releaseManagedResources()
		{
			// Both fields hold the same image, so the getDisposed check on the second one sees it
			// already disposed and does not dispose it again.
			if ((_bufferImage != null) && !_bufferImage.getDisposed())
			{
				_bufferImage.dispose();
			}
			if ((_workImage != null) && !_workImage.getDisposed())
			{
				_workImage.dispose();
			}

			super.releaseManagedResources();
		}

		/**
		 * Builds a loader chain in this order: the given layer loader, one E wrapper per mask over
		 * the rectangle, and a bz over the buffer. K combines them and a bx tied to the same
		 * buffer wraps the result. With no masks the chain is just the layer loader and the bz.
		 */
		public static aC createCompositeLoader(IPartialArgb32PixelLoader layerLoader, com.aspose.imaging.internal.gn.b buffer, Rectangle rectangle, com.aspose.imaging.internal.geometry3.A... masks)
		{
			List list = new List();
			list.addItem(layerLoader);
			for (com.aspose.imaging.internal.geometry3.A mask : masks)
			{
				list.addItem(new com.aspose.imaging.internal.geometry3.E(mask, rectangle));
			}
			list.addItem(new bz(buffer));
			com.aspose.imaging.internal.pixelloaders.K compositePixelLoader = new com.aspose.imaging.internal.pixelloaders.K((IPartialArgb32PixelLoader[])list.toArray(new IPartialArgb32PixelLoader[0]));

			return new bx(buffer, compositePixelLoader);
		}

		/**
		 * Gathers L() of each grouped layer from Y() that has one and whose E() matches the
		 * constant. insertItem at 0 reverses the order, so the last matching grouped layer's mask
		 * comes first; when nothing matches, the array is empty.
		 */
		public static com.aspose.imaging.internal.geometry3.A[] collectMaskLayers(com.aspose.imaging.internal.gs.u layer)
		{
			List maskLayers = new List();

			List groupedLayers = layer.Y();
			for (int i = 0; i < groupedLayers.size(); i++)
			{
				if ((((com.aspose.imaging.internal.gs.u)groupedLayers.get_Item(i)).L() != null) && (((com.aspose.imaging.internal.gs.u)groupedLayers.get_Item(i)).E() == 1885434739L))
					maskLayers.insertItem(0, ((com.aspose.imaging.internal.gs.u)groupedLayers.get_Item(i)).L());
			}

			return (com.aspose.imaging.internal.geometry3.A[])maskLayers.toArray(new com.aspose.imaging.internal.geometry3.A[0]);
		}

		/**
		 * Finds a mask region for the layer and pushes it into a gradient fill layer. With a layer
		 * mask, the region comes from the mask, after the vector path is redrawn against the
		 * document size when h() holds. Without one, a gu.b layer with vector data gets a region
		 * computed from its path. Any other layer keeps an empty region, which leaves gradient
		 * fills untouched.
		 */
		private static void applyLayerBounds(com.aspose.imaging.internal.gs.u layer, Size documentSize)
		{
			bJ vectorPathData = (bJ)layer.a(com.aspose.imaging.internal.qh.d.a(bJ.class));
			Rectangle maskRegion = Rectangle.getEmpty();

			if (layer.L() != null)
			{
				if ((vectorPathData != null) && (vectorPathData.h()))
				{
					com.aspose.imaging.internal.gV.f.a(layer, vectorPathData, documentSize.getWidth(), documentSize.getHeight());

					vectorPathData.i();
				}

				maskRegion = layer.L().i();
			}
			else if ((vectorPathData != null) && (com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gu.b.class)))
			{
				maskRegion = new com.aspose.imaging.internal.gO.a(vectorPathData, documentSize.getWidth(), documentSize.getHeight()).a();
			}

			com.aspose.imaging.internal.gu.b gradientFillLayer = com.aspose.imaging.internal.qh.d.a(layer, com.aspose.imaging.internal.gu.b.class);

			if ((gradientFillLayer != null) && (!maskRegion.isEmpty()))
			{
				// The size comparison is taken before c(maskRegion) is called, so it is made
				// against what R() reports before that call; a new gu.d is attached only when the
				// sizes differ.
				boolean haveRealMaskChange = Size.op_Inequality(gradientFillLayer.R().getSize(), maskRegion.getSize());
				gradientFillLayer.c(maskRegion);

				if (haveRealMaskChange)
				{
					gradientFillLayer.a(new com.aspose.imaging.internal.gu.d(gradientFillLayer));
				}
			}
		}

		/**
		 * Walks backward from startIndex - 1 to the nearest layer with positive width and height.
		 * It returns null only when startIndex is 0 or less; if every earlier layer is empty, the
		 * loop ends on layers[0], which is returned.
		 */
		private static com.aspose.imaging.internal.gs.u findPreviousLayer(int startIndex, com.aspose.imaging.internal.gs.u[] layers)
		{
			if (startIndex <= 0)
			{
				return null;
			}
			com.aspose.imaging.internal.gs.u nextLayer = null;
			for (int i = startIndex - 1; i >= 0; --i)
			{
				nextLayer = layers[i];
				if (nextLayer.getWidth() <= 0 || nextLayer.getHeight() <= 0)
				{
					continue;
				}
				return nextLayer;
			}
			return nextLayer;
		}

		/**
		 * A layer is drawn only if O() and P() both hold and it is not a gs.y. It must also have a
		 * positive size, except gt.a and gu.b layers, which qualify even at zero size.
		 */
		private static boolean isCompositable(com.aspose.imaging.internal.gs.u layer)
		{
			return layer.O()
					&& layer.P()
					&& !com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gs.y.class)
					&& ((layer.getWidth() > 0 && layer.getHeight() > 0)
					|| com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gt.a.class)
					|| com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gu.b.class));
		}

		/**
		 * Renders a group's children into a temporary buffer by running a nested
		 * LayeredPixelLoader over them, starting from an all-zero pixel array, so the children do
		 * not see what is already in bufferImage. When rectangle.a() holds, the group's mask is
		 * applied to that buffer and the result is blended onto bufferImage with the group's E()
		 * and T(). The temporary buffer is closed in the finally block even when compositing
		 * throws.
		 */
		private void compositeGroup(com.aspose.imaging.internal.gs.y imageData, RasterImage bufferImage, Rectangle rectangle)
		{
			com.aspose.imaging.internal.gn.b buffer = new com.aspose.imaging.internal.gn.b(imageData, rectangle.getWidth(), rectangle.getHeight());
			try
			{
				bz loader = new bz(buffer);

				int[] initialPixels = new int[rectangle.getWidth() * rectangle.getHeight()];
				com.aspose.imaging.internal.gs.u[] layers = imageData.ag();

				LayeredPixelLoader groupLoader = new LayeredPixelLoader(layers, rectangle, imageData.S(), loader, _progressMonitor);
				try
				{
					groupLoader.process(rectangle, initialPixels, rectangle.getLocation(), new Point(rectangle.getRight(), rectangle.getBottom()));
				}
				finally
				{
					groupLoader.close();
				}

				if (rectangle.a())
				{
					applyMaskLayer(imageData.L(), buffer, rectangle);

					IPartialArgb32PixelLoader[] pixelLoaders = new IPartialArgb32PixelLoader[]
							{
									new com.aspose.imaging.internal.geometry3.S((IRasterImageArgb32PixelLoader)buffer, rectangle, imageData.E(), imageData.T(), new Point(-bC.b(0, rectangle.getLeft()), -bC.b(0, rectangle.getTop()))),
									new bz(bufferImage)
							};
					com.aspose.imaging.internal.pixelloaders.K compositePixelLoader = new com.aspose.imaging.internal.pixelloaders.K(pixelLoaders);
					bx compositeLoader = new bx(bufferImage, compositePixelLoader);

					bA.a(rectangle, compositeLoader);
				}
			}
			finally
			{
				buffer.close();
			}
		}

		/**
		 * Runs the buffer through a composite loader whose only mask is layerMask, reading from
		 * and writing back to the same buffer; a null mask leaves the buffer unchanged.
		 */
		private static void applyMaskLayer(com.aspose.imaging.internal.geometry3.A layerMask, com.aspose.imaging.internal.gn.b buffer, Rectangle rectangle)
		{
			if (layerMask != null)
			{
				aC compositeLoader = createCompositeLoader(buffer, buffer, rectangle, layerMask);
				bA.a(rectangle, compositeLoader);
			}
		}

		/**
		 * Counts the layers after startLayerIndex up to the first one that has G() equal to 0 and
		 * is not a group. Example: start 2, layers 3 and 4 with G() of 1 and layer 5 with G() of 0
		 * give 5 - 2 - 1 = 2. One is subtracted when the layer just before the stopping one is a
		 * group.
		 */
		private int countChildLayers(int startLayerIndex)
		{
			int clipLayersCount = 0;
			boolean previousIsGroupLayer = false;
			for (int i = startLayerIndex + 1; i < _layers.length; i++)
			{
				com.aspose.imaging.internal.gs.u layer = _layers[i];
				boolean isGroupLayer = com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gs.y.class);
				if (((layer.G() & 0xFF) == 0) && !isGroupLayer)
				{
					clipLayersCount = i - startLayerIndex - 1;
					// the previous layer was a group layer
					if (previousIsGroupLayer)
						clipLayersCount--;
					break;
				}
				previousIsGroupLayer = isGroupLayer;
			}
			// A count of zero, whether from a stop at the very next layer or from no stop at all,
			// is replaced by the number of all remaining layers.
			if (clipLayersCount == 0)
				clipLayersCount = _layers.length - startLayerIndex - 1;
			return clipLayersCount;
		}

		/**
		 * Converts the CMYKA bytes in bytes[0] to the target format by replacing the array. For
		 * targets other than CMYK and CMYKA, the bytes are first expanded to RGBA through the
		 * source and mask streams when a source stream exists. They are then converted by an aM
		 * converter sized to the full document. For CMYK and CMYKA targets, the first four bytes
		 * of each five-byte pixel are inverted in place and the fifth is left alone.
		 */
		private void convertPixelFormat(Rectangle rectangle, PixelDataFormat initialFormat, PixelDataFormat targetPixelFormat, byte[][] bytes)
		{
			// Captured before initialFormat is reassigned to RGBA below; tested afterwards, the
			// check would always fail and the alpha copy would never run.
			final boolean containsMapping = PixelDataFormat.op_Equality(initialFormat, PixelDataFormat.getCmyka());
			if (PixelDataFormat.op_Inequality(targetPixelFormat, PixelDataFormat.getCmyk()) && PixelDataFormat.op_Inequality(targetPixelFormat, PixelDataFormat.getCmyka()))
			{
				if (_sourceStream != null)
				{
					byte[] rgbaBuffer = new byte[4 * _size.getWidth() * _size.getHeight()];

					com.aspose.imaging.internal.gs.w.a(
							rectangle,
							bytes[0],
							rgbaBuffer,
							_sourceStream,
							_maskStream,
							PixelDataFormat.getCmyka(),
							PixelDataFormat.getRgba32Bpp(),
							state,
							_renderContext);

					initialFormat = PixelDataFormat.getRgba32Bpp();
					if (containsMapping)
					{
						// Copies alpha from the five-byte source pixels into the four-byte RGBA
						// ones: pixel 0 takes bytes[0][4] into rgbaBuffer[3], and pixel 1 takes
						// bytes[0][9] into rgbaBuffer[7].
						for (int ik = 3, i = 4; ik < rgbaBuffer.length; ik += 4, i += 5)
						{
							rgbaBuffer[ik] = bytes[0][i];
						}
					}
					bytes[0] = rgbaBuffer;
				}

				com.aspose.imaging.internal.aM.k converter = com.aspose.imaging.internal.aM.l.a(
						_size.getWidth(), _size.getHeight(), initialFormat.getChannelsCount() * _size.getWidth(), null, initialFormat,
						rectangle, null, targetPixelFormat, targetPixelFormat.getChannelsCount() * _size.getWidth(),
						0, null, null, 0, state);

				// The target buffer holds channels times document width times height bytes,
				// matching the line stride given to the converter.
				byte[] cmykaTargetBuffer = new byte[targetPixelFormat.getChannelsCount() * _size.getWidth() * _size.getHeight()];
				converter.a(rectangle, bytes[0], 0, cmykaTargetBuffer, 0);
				bytes[0] = cmykaTargetBuffer;
			}
			else
			{
				for (int i = 0; i < bytes[0].length; i += 5)
				{
					// Bitwise complement of each channel; for example 0x20 becomes 0xDF.
					bytes[0][i] = (byte)~(bytes[0][i] & 0xFF);
					bytes[0][i + 1] = (byte)~(bytes[0][i + 1] & 0xFF);
					bytes[0][i + 2] = (byte)~(bytes[0][i + 2] & 0xFF);
					bytes[0][i + 3] = (byte)~(bytes[0][i + 3] & 0xFF);
				}
			}
		}

		/**
		 * Draws a layer that is not clipped. Text layers, ordinary layers and a gt.a layer at
		 * index 0 simply run their layer loader into bufferImage. A gt.a layer further up is
		 * applied against the nearest earlier non-empty layer. Its chain reads bufferImage,
		 * applies the adjustment, and masks the result with the layer mask and any group masks
		 * placed at the previous layer's bounds. It then blends with E() and T() at that layer's
		 * R() and writes back to bufferImage.
		 */
		private void compositeLayer(int i, com.aspose.imaging.internal.bc.b layerLoader, RasterImage bufferImage, Rectangle rectangle, Point srcStart, Point srcEnd)
		{
			com.aspose.imaging.internal.gs.u layer = _layers[i];
			final aj textLayer = com.aspose.imaging.internal.qh.d.a(layer, aj.class);
			if (textLayer == null)
			{
				if (com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gt.a.class))
				{
					if (i >= 1)
					{
						final com.aspose.imaging.internal.gs.u previousLayer = findPreviousLayer(i, _layers);
						com.aspose.imaging.internal.pixelloaders.K compositePixelLoader;
						if (previousLayer == null)
						{
							throw new ArgumentNullException("layerIndex");
						}

						com.aspose.imaging.internal.geometry3.E relatedMask = new com.aspose.imaging.internal.geometry3.E(layer.L(), previousLayer.getBounds());
						List list = new List();
						list.addItem(new ag(bufferImage));
						list.addItem(((com.aspose.imaging.internal.gt.a)layer).ag());
						list.addItem(relatedMask);
						for (com.aspose.imaging.internal.geometry3.A mask : collectMaskLayers(layer))
						{
							list.addItem(new com.aspose.imaging.internal.geometry3.E(mask, previousLayer.getBounds()));
						}

						compositePixelLoader = new com.aspose.imaging.internal.pixelloaders.K((IPartialArgb32PixelLoader[])list.toArray(new IPartialArgb32PixelLoader[0]));

						IPartialArgb32PixelLoader[] adjustmentLoaders = new IPartialArgb32PixelLoader[]
								{
										new com.aspose.imaging.internal.geometry3.S(
												compositePixelLoader,
												previousLayer.R(),
												layer.E(),
												layer.T(),
												new Point(),
												false),
										new bz(bufferImage)
								};

						compositePixelLoader = new com.aspose.imaging.internal.pixelloaders.K(adjustmentLoaders);

						bA.a(rectangle, new bx(bufferImage, compositePixelLoader));

					}
					else
					{
						layerLoader.a(rectangle, bufferImage, srcStart, srcEnd);
					}
				}
				else
				{
					layerLoader.a(rectangle, bufferImage, srcStart, srcEnd);
				}
			}
			else
			{
				layerLoader.a(rectangle, bufferImage, srcStart, srcEnd);
			}
		}

		/**
		 * On the raw path, the shared raw buffer is switched to this layer (C() and the layer
		 * itself) before the loader is made, so the order of calls in process decides which layer
		 * the buffer holds. Text layers get a TextLayerLoader and all others a PlainLayerLoader,
		 * both given the document size and the raw settings.
		 */
		private com.aspose.imaging.internal.bc.b createLayerLoader(com.aspose.imaging.internal.gs.u layer, Rectangle region)
		{
			if (_rawLoader != null)
			{
				_rawLayerBuffer.a(layer.C());
				_rawLayerBuffer.a(layer);
			}

			final aj textLayer = com.aspose.imaging.internal.qh.d.a(layer, aj.class);
			if (textLayer != null)
			{
				return new com.aspose.imaging.internal.bc.TextLayerLoader(layer, _size, _rawDataSettings, _rawLayerBuffer);
			}
			return new com.aspose.imaging.internal.bc.PlainLayerLoader(layer, _size, _rawDataSettings, _rawLayerBuffer);
		}

		/**
		 * Draws a clipping base and the layers clipped to it. The base, either a group or a single
		 * layer, is first rendered into groupBuffer, and each clipped layer that passes the checks
		 * is then drawn into that buffer. Finally the buffer is blended onto bufferImage with the
		 * base's E() and F(), through its group masks when it has any. clippedCount[0] receives
		 * the number of clipped layers so that process can skip them.
		 */
		private void compositeMaskedLayer(int layerIndex, RasterImage bufferImage, int[] clippedCount)
		{
			com.aspose.imaging.internal.gs.u layer = _layers[layerIndex];
			Rectangle groupLayerBounds = layer.R();
			com.aspose.imaging.internal.gn.b groupBuffer = null;

			try
			{
				Rectangle canvasRegion; // Total composite image boundaries.

				if (com.aspose.imaging.internal.qh.d.b(layer, ai.class) || com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gs.y.class))
				{
					com.aspose.imaging.internal.gs.y groupData = null;
					if (com.aspose.imaging.internal.qh.d.b(layer, ai.class))
					{
						groupData = ((ai)layer).ag();
					}
					else if (com.aspose.imaging.internal.qh.d.b(layer, com.aspose.imaging.internal.gs.y.class))
					{
						groupData = (com.aspose.imaging.internal.gs.y)layer;
					}

					if (groupData == null) throw new UnsupportedOperationException("Unknown type of layerForMask!");

					// Total composite image boundaries.
					Rectangle regionBounds = groupData.ah();
					// The canvas runs from the origin to the group's right and bottom, so a group
					// ending at (300, 200) gets a 300×200 canvas whatever its left and top are.
					canvasRegion = new Rectangle(0, 0, regionBounds.getRight(), regionBounds.getBottom());

					groupBuffer = new com.aspose.imaging.internal.gn.b(groupData, canvasRegion);

					groupLayerBounds = canvasRegion;

					compositeGroup(groupData, groupBuffer, bufferImage.getBounds());
					// layerIndex moves past the group's children, so the clipped layers are
					// counted from there and read after them in the loop below.
					layerIndex = layerIndex + groupData.ag().length + 1;
					clippedCount[0] = countChildLayers(layerIndex);
				}
				else
				{
					groupBuffer = new com.aspose.imaging.internal.gn.b(layer, layer.getBounds());

					// The part of the layer that lies inside the buffer, moved into layer-local
					// coordinates: a layer at left 50 overlapping buffer columns 60 to 80 gives a
					// rectangle starting at x 10 and 20 wide.
					Rectangle intersection = Rectangle.intersect(bufferImage.getBounds(), groupLayerBounds);
					Rectangle rectangle = new Rectangle(intersection.getLeft() - groupLayerBounds.getLeft(),
							intersection.getTop() - groupLayerBounds.getTop(),
							intersection.getWidth(), intersection.getHeight());

					clippedCount[0] = countChildLayers(layerIndex);

					if (!rectangle.a())
					{
						// When there is nothing to draw, progress is reported with the negated
						// clipped count and the method returns; clippedCount is already set, so
						// process still skips those layers.
						com.aspose.imaging.internal.jl.d.a(_progressMonitor, -clippedCount[0]);
						return;
					}

					aC compositeLoader = createCompositeLoader(new LayerPixelLoader(layer), groupBuffer, groupLayerBounds, layer.L());
					bA.a(rectangle, compositeLoader);
				}

				// groupBuffer itself is wrapped in the same E type used for masks elsewhere, and
				// this wrapper sits in the chain of every non-adjustment clipped layer.
				com.aspose.imaging.internal.geometry3.E maskComposer = new com.aspose.imaging.internal.geometry3.E(groupBuffer, groupBuffer.getBounds());
				// The clipped layers start at layerIndex + 1, which is why the body reads
				// _layers[clipIndex + 1].
				for (int clipIndex = layerIndex; clipIndex < layerIndex + clippedCount[0]; clipIndex++)
				{
					com.aspose.imaging.internal.gs.u clippedLayer = _layers[clipIndex + 1];

					com.aspose.imaging.internal.jl.d.a(_progressMonitor, EventType.RelativeProgress);

					// Layers whose O() is false, and group layers, are skipped here but still
					// count toward the loop's range.
					if (!clippedLayer.O() || com.aspose.imaging.internal.qh.d.b(clippedLayer, com.aspose.imaging.internal.gs.y.class))
						continue;

					Rectangle clippedLayerBounds = clippedLayer.R();

					com.aspose.imaging.internal.gt.a adjustmentLayer = com.aspose.imaging.internal.qh.d.a(clippedLayer, com.aspose.imaging.internal.gt.a.class);
					// Clipped adjustment layers rewrite the whole of groupBuffer in place, with
					// the base's mask wrapped in E (flag true) in the chain.
					if (adjustmentLayer != null)
					{
						final IPartialArgb32PixelLoader[] pixelLoaders = new IPartialArgb32PixelLoader[]
								{
										new com.aspose.imaging.internal.gt.b(adjustmentLayer),
										new com.aspose.imaging.internal.geometry3.E(layer.L(), groupBuffer.getBounds(), true),
										new bz(groupBuffer)
								};
						final com.aspose.imaging.internal.pixelloaders.K compositePixelLoader = new com.aspose.imaging.internal.pixelloaders.K(pixelLoaders);
						bx layerLoader = new bx(groupBuffer, compositePixelLoader);

						bA.a(groupBuffer.getBounds(), layerLoader);
					}
					else
					{
						// The offset is the base bounds minus the clipped bounds: base left 10 and
						// clipped left 30 give x -20.
						Point layerOffset = new Point(groupLayerBounds.getLeft() - clippedLayerBounds.getLeft(), groupLayerBounds.getTop() - clippedLayerBounds.getTop());

						final IPartialArgb32PixelLoader[] pixelLoaders = new IPartialArgb32PixelLoader[]
								{
										new com.aspose.imaging.internal.geometry3.S(
												new LayerPixelLoader(clippedLayer),
												clippedLayer.getBounds(),
												clippedLayer.E(),
												clippedLayer.T(),
												layerOffset),
										maskComposer,
										new com.aspose.imaging.internal.geometry3.E(clippedLayer.L(), clippedLayerBounds),
										new bz(groupBuffer)
								};

						final com.aspose.imaging.internal.pixelloaders.K compositePixelLoader = new com.aspose.imaging.internal.pixelloaders.K(pixelLoaders);
						bx layerLoader = new bx(groupBuffer, compositePixelLoader);
						bA.a(groupBuffer.getBounds(), layerLoader);
					}
				}

				// The finished base buffer is blended with the base's E() and F().
				final com.aspose.imaging.internal.geometry3.S blendingLoader = new com.aspose.imaging.internal.geometry3.S(
						(IRasterImageArgb32PixelLoader)groupBuffer,
						groupLayerBounds,
						layer.E(),
						layer.F());
				IPartialArgb32PixelLoader layerLoader = new com.aspose.imaging.internal.gw.i(layer, bufferImage.getBounds());
				{
					final com.aspose.imaging.internal.geometry3.A[] masks = collectMaskLayers(layer);

					com.aspose.imaging.internal.gn.b effectBuffer = null;
					try
					{
						aC imageLoader = null;
						// With group masks, the output of gw.i is first rendered through those
						// masks into effectBuffer, created from bufferImage, and effectBuffer then
						// takes its place in the final chain.
						if (masks.length > 0)
						{
							effectBuffer = new com.aspose.imaging.internal.gn.b(bufferImage, bufferImage.getBounds());
							imageLoader = createCompositeLoader(layerLoader, effectBuffer, bufferImage.getBounds(), masks);
							bA.a(bufferImage.getBounds(), imageLoader);
							layerLoader = effectBuffer;
						}

						bz compositeLoader = new bz(bufferImage);
						IPartialArgb32PixelLoader[] compositePixelLoaders = new IPartialArgb32PixelLoader[]
								{
										blendingLoader,
										layerLoader,
										compositeLoader
								};

						com.aspose.imaging.internal.pixelloaders.K compositePixelLoader = new com.aspose.imaging.internal.pixelloaders.K(compositePixelLoaders);
						bx layerArgb32Loader = new bx(bufferImage, compositePixelLoader);

						bA.a(bufferImage.getBounds(), layerArgb32Loader);
					}
					finally
					{
						if ((effectBuffer != null) && (!effectBuffer.getDisposed()))
						{
							effectBuffer.dispose();
						}
					}
				}
			}
			finally
			{
				// groupBuffer is disposed here even on the early return above.
				if ((groupBuffer != null) && (!groupBuffer.getDisposed()))
				{
					groupBuffer.dispose();
				}
			}
		}

		/**
		 * True only when the following layer has G() of exactly 1; the last index always gives
		 * false.
		 */
		private boolean isClipped(int startLayerIndex)
		{
			if ((startLayerIndex + 1) < _layers.length)
			{
				return (_layers[startLayerIndex + 1].G() & 0xFF) == 1;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Adapts a LayeredPixelLoader to the aC region interface: it keeps the full rectangle and
	 * composites only the part of each requested region that falls inside it. The inner loader is
	 * created once in the constructor and disposed together with this object.
	 */
	public static class RegionLoader extends DisposableObject implements aC
	{
		private IPartialArgb32PixelLoader _argbLoader;
		private IPartialRawDataLoader _rawLoader;
		private final com.aspose.imaging.internal.gs.u[] _layers;
		private final Rectangle _rect = new Rectangle();
		private RawDataSettings _rawDataSettings;
		private StreamSource _sourceStream;
		private StreamSource _maskStream;
		private final com.aspose.imaging.internal.jl.c _progressMonitor;
		private LayeredPixelLoader _layerLoader;
		private final com.aspose.imaging.internal.gV.i _renderContext;

		/// <summary>
		/// Initializes a new instance of the <see cref="RegionLoader"/> class.
		/// </summary>
		/// <param name="layers">The layers.</param>
		/// <param name="rect">The rect.</param>
		/// <param name="loader">The loader.</param>
		/// <param name="progressMonitor">The progress monitor.</param>
		public RegionLoader(com.aspose.imaging.internal.gs.u[] layers, Rectangle rect, com.aspose.imaging.internal.gV.i renderContext, IPartialArgb32PixelLoader loader, com.aspose.imaging.internal.jl.c progressMonitor)
		{
			rect.CloneTo(_rect);
			_argbLoader = loader;
			_progressMonitor = progressMonitor;
			_layers = layers;
			_renderContext = renderContext;
			// The inner loader is built at once, so state passed later through setState reaches
			// it.
			initLayerLoader();
		}

		/// <summary>
		/// Initializes a new instance of the <see cref="RegionLoader"/> class.
		/// </summary>
		/// <param name="layers">The layers.</param>
		/// <param name="rect">The rect.</param>
		public RegionLoader(com.aspose.imaging.internal.gs.u[] layers, Rectangle rect, com.aspose.imaging.internal.gV.i renderContext, IPartialRawDataLoader rawLoader, RawDataSettings rawDataSettings, StreamSource sourceStream, StreamSource maskStream, com.aspose.imaging.internal.jl.c progressMonitor)
		{
			rect.CloneTo(_rect);
			_rawLoader = rawLoader;
			_rawDataSettings = rawDataSettings;
			_layers = layers;
			_sourceStream = sourceStream;
			_maskStream = maskStream;
			_progressMonitor = progressMonitor;
			_renderContext = renderContext;

			initLayerLoader();
		}

		/// <summary>
		/// Processes the specified image region.
		/// </summary>
		/// <param name="rectangle">A rectangle that specifies the image region to process.</param>
		@Override
		public final void a(Rectangle rectangle)
		{
			// Only the overlap with _rect is composited; for example _rect (0,0,100,100) and a
			// request at (80,80) of size 50×50 composite only (80,80) of size 20×20.
			Rectangle rect = Rectangle.intersect(_rect, rectangle);
			if (!rect.isEmpty() && _layers != null)
			{
				// The pixel array comes from ja.z and is sized by the requested rectangle, not by
				// the clipped one.
				int[] argb32 = (int[])com.aspose.imaging.internal.ja.z.b(2).c(int.class, (long)rectangle.getWidth() * rectangle.getHeight());

				_layerLoader.process(rect, argb32, rect.getLocation(), new Point(rect.getRight(), rect.getBottom()));
			}
		}

		private void initLayerLoader()
		{
			// The ARGB loader is used when set; otherwise the raw form is built with the streams
			// and settings from the raw constructor.
			if (_argbLoader != null)
			{
				_layerLoader = new LayeredPixelLoader(_layers, _rect, _renderContext, _argbLoader, _progressMonitor);
			}
			else
			{
				_layerLoader = new LayeredPixelLoader(_layers, _rect, _renderContext, _rawLoader, _rawDataSettings, _sourceStream, _maskStream, _progressMonitor);
			}
		}

		@Override
		protected void releaseManagedResources()
		{
			if ((_layerLoader != null) && (!_layerLoader.getDisposed()))
			{
				_layerLoader.dispose();
			}

			super.releaseManagedResources();
		}

		/**
		 * Sets the notification state;
		 *
		 * @param state The state.
		 */
		public final void setState(Object state)
		{
			// Forwards to LayeredPixelLoader.attachState, which is only possible after
			// construction has created the inner loader.
			_layerLoader.attachState(state);
		}
	}

	/// <summary>
	/// Loads the pixels of a weakly referenced image.
	/// </summary>
	public static class WeakImageLoader implements IRasterImageArgb32PixelLoader
	{
		/**
		 * The image is held only weakly, so this loader does not keep it alive;
		 * isRawDataAvailable, both load methods and getOwner check get() and return false, nothing
		 * or null once it is gone.
		 */
		private final WeakReference<com.aspose.imaging.internal.psd.E> layerRef;
		private RawDataSettings rawDataSettings = new RawDataSettings();

		public WeakImageLoader(com.aspose.imaging.internal.psd.E layer)
		{
			layerRef = new WeakReference<com.aspose.imaging.internal.psd.E>(layer);
		}

		@Override
		public final boolean isRawDataAvailable()
		{
			com.aspose.imaging.internal.psd.E layer = layerRef.get();
			if (layer == null)
			{
				return false;
			}

			return layer.L().i() == 4;
		}

		/// <summary>
		/// Gets the pixel data format and channel order of raw data.
		/// </summary>
		@Override
		public final RawDataSettings getRawDataSettings()
		{
			return rawDataSettings;
		}

		@Override
		public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader)
		{
			com.aspose.imaging.internal.psd.E layer = layerRef.get();
			if (layer == null)
			{
				return;
			}

			// Loading is synchronized on layer.M(), so two loads that share that object do not
			// composite the same layers at once.
			synchronized (layer.M())
			{
				com.aspose.imaging.internal.gs.u[] layers = layer.z();
				try
				{
					// Progress is set up with one unit per layer and the image's load options.
					com.aspose.imaging.internal.jl.e progress = com.aspose.imaging.internal.jl.e.a(layers.length, layer.J().f());
					com.aspose.imaging.internal.gV.i renderContext = layer.L();

					LayerCompositor.RegionLoader regionLoader = new LayerCompositor.RegionLoader(layers, rectangle, renderContext, loader, progress);

					try
					{
						// State is attached before bA.a drives the region loader, so conversion
						// sees the owner from the first region on.
						regionLoader.setState(getOwner());
						bA.a(rectangle, regionLoader);
					}
					finally
					{
						regionLoader.close();
					}
				}
				finally
				{
					// After compositing, even on failure, every text layer's ak() raster is closed
					// and cleared with a(null), so it is not kept between loads.
					for (com.aspose.imaging.internal.gs.u imageLayer : layers)
					{
						final aj textLayer = com.aspose.imaging.internal.qh.d.a(imageLayer, aj.class);
						if (textLayer != null)
						{
							if (textLayer.ak() != null)
							{
								textLayer.ak().close();
								textLayer.a((RasterImage)null);
							}
						}
					}
				}
			}
		}

		@Override
		public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader)
		{
			com.aspose.imaging.internal.psd.E layer = layerRef.get();
			if (layer == null)
			{
				return;
			}

			synchronized (layer.M())
			{
				// The settings are stored under the lock, so getRawDataSettings reports those of
				// the latest raw load.
				this.rawDataSettings = rawDataSettings;
				com.aspose.imaging.internal.gs.u[] layers = layer.z();
				com.aspose.imaging.internal.gV.i renderContext = layer.L();
				LoadOptions loadOptions = layer.J().f();
				com.aspose.imaging.internal.jl.e progress = com.aspose.imaging.internal.jl.e.a(layer.z().length, loadOptions);

				// layer.r() and layer.n() fill the constructor's source and mask stream slots.
				LayerCompositor.RegionLoader regionLoader = new LayerCompositor.RegionLoader(layers, rectangle, renderContext, loader, rawDataSettings, layer.r(), layer.n(), progress);

				try
				{
					regionLoader.setState(getOwner());
					bA.a(rectangle, regionLoader);
				}
				finally
				{
					regionLoader.close();
				}
			}
		}

		/**
		 * The owner passed as notification state, or null once the image has been collected.
		 */
		private Object getOwner()
		{
			com.aspose.imaging.internal.psd.E layer = layerRef.get();
			if (layer != null)
				return layer.i();
			return null;
		}
	}

	/**
	 * Supplies one layer's pixels to a loader chain. With no image it blends the layer's own
	 * pixels into the incoming array. With an image and no channel tables it copies the image's
	 * pixels in, with mask and effects. With tables it writes the incoming pixels back into the
	 * layer.
	 */
	public static class LayerPixelLoader implements IPartialArgb32PixelLoader
	{
		private RasterImage image;
		private final com.aspose.imaging.internal.gs.u layer;
		private int[] mask;
		private final Rectangle clipBounds = new Rectangle();
		private com.aspose.imaging.internal.gs.h[] tables;
		private final Point offset = new Point();
		/**
		 * The rectangle.
		 */
		private final Rectangle layerBounds = new Rectangle();

		/**
		 * Initializes a new instance of the {@link LayerPixelLoader} class.
		 * @param layer The layer.
		 */
		public LayerPixelLoader(com.aspose.imaging.internal.gs.u layer)
		{
			this.layer = layer;
			layer.R().CloneTo(layerBounds);
		}

		/**
		 * Image constructor: the clip bounds limit the update area in processWithImage.
		 */
		public LayerPixelLoader(RasterImage image, com.aspose.imaging.internal.gs.u layer, int[] mask, Rectangle bounds)
		{
			this.image = image;
			this.layer = layer;

			this.mask = mask;
			bounds.CloneTo(clipBounds);

			layer.R().CloneTo(layerBounds);
		}

		/**
		 * No-image constructor that takes explicit layer bounds instead of R(), plus an offset
		 * kept in offset.
		 */
		public LayerPixelLoader(com.aspose.imaging.internal.gs.u layer, Rectangle clipBounds, Point topLeft, Rectangle rect, int[] maskData)
		{
			this.layer = layer;

			clipBounds.CloneTo(this.clipBounds);
			this.mask = maskData;
			topLeft.CloneTo(this.offset);

			rect.CloneTo(this.layerBounds);
		}

		/**
		 * Write-back constructor: four channel tables, each sized to the layer's width times
		 * height, in the order alpha, red, green, blue and tagged -1, 0, 1 and 2 through b(short).
		 * Having tables makes processWithImage save into the layer instead of reading from the
		 * image.
		 */
		public LayerPixelLoader(RasterImage image, com.aspose.imaging.internal.gs.u layer)
		{
			this.image = image;
			this.layer = layer;

			com.aspose.imaging.internal.gs.h[] tables = new com.aspose.imaging.internal.gs.h[]{new com.aspose.imaging.internal.gs.h(), new com.aspose.imaging.internal.gs.h(), new com.aspose.imaging.internal.gs.h(), new com.aspose.imaging.internal.gs.h()};
			int length = layer.getWidth() * layer.getHeight();
			byte[] r = new byte[length];
			byte[] g = new byte[length];
			byte[] b = new byte[length];
			byte[] a = new byte[length];

			tables[0].a(a);
			tables[1].a(r);
			tables[2].a(g);
			tables[3].a(b);
			for (int i = 0; i < tables.length; i++)
			{
				tables[i].b((short)(i - 1));
			}

			this.tables = tables;
		}

		/**
		 * Gets the tables.
		 */
		public final com.aspose.imaging.internal.gs.h[] getTables()
		{
			return tables;
		}

		/**
		 * Sets the tables.
		 */
		public final void setTables(com.aspose.imaging.internal.gs.h[] value)
		{
			tables = value;
		}

		public final int[] getMask()
		{
			return mask;
		}

		public final void setMask(int[] value)
		{
			mask = value;
		}

		/**
		 * Processes the specified rectangle argb32 pixel data.
		 * @param rectangle The rectangle.
		 * @param argb32Pixels Rectangle's ARGB-32bpp pixels. Supposed to process only specified <paramref name="startPoint"/> and <paramref name="endPoint"/> region.
		 * @param startPoint The top-left (inclusive) source point.
		 * @param endPoint The bottom-right (exclusive) source point.
		 */
		@Override
		public final void process(Rectangle rectangle, int[] argb32Pixels, Point startPoint, Point endPoint)
		{
			if (image != null)
			{
				processWithImage(rectangle, argb32Pixels, startPoint, endPoint);
			}
			else
			{
				processNoImage(argb32Pixels, startPoint, endPoint);
			}
		}

		private void processNoImage(int[] argb32Pixels, Point startPoint, Point endPoint)
		{
			// T() and F() are read as unsigned bytes; when either is 0 nothing is blended and the
			// array stays unchanged.
			if ((layer.T() & 0xFF) > 0)
			{
				if ((layer.F() & 0xFF) > 0)
				{
					// The rectangle spans from startPoint to the exclusive endPoint: (2,3) to
					// (10,7) gives 8×4 at (2,3).
					blendLayer(argb32Pixels, new Rectangle(startPoint.getX(), startPoint.getY(), endPoint.getX() - startPoint.getX(), endPoint.getY() - startPoint.getY()), startPoint, endPoint, layer);
				}
			}
		}

		private void processWithImage(Rectangle rectangle, int[] argb32Pixels, Point startPoint, Point endPoint)
		{
			// Only the part of the start-to-end span that lies inside rectangle is updated.
			final Rectangle updateRect = Rectangle.intersect(new Rectangle(startPoint, new Size(endPoint.getX() - startPoint.getX(), endPoint.getY() - startPoint.getY())), rectangle);
			// The read branch needs both no tables and T() above zero; with no tables and T() of
			// zero, neither branch runs.
			if ((getTables() == null) && ((layer.T() & 0xFF) > 0))
			{
				// The update rectangle is shifted by layer.y() on x and by layer.x() on y, then
				// clipped to the layer region with that same origin and to clipBounds.
				updateRect.setX(updateRect.getX() + layer.y());
				updateRect.setY(updateRect.getY() + layer.x());
				final Rectangle layerRegion = new Rectangle(layer.y(), layer.x(), layer.getWidth(), layer.getHeight());
				updateRect.intersect(layerRegion);
				updateRect.intersect(clipBounds);
				// A negative layer origin is folded into startPoint, which changes the caller's
				// Point object.
				if (layer.y() < 0)
				{
					startPoint.setX(startPoint.getX() + layer.y());
				}
				if (layer.x() < 0)
				{
					startPoint.setY(startPoint.getY() + layer.x());
				}

				// The whole image is loaded, not just updateRect; when present, the mask is
				// applied to that full array at R().
				int[] result = image.loadArgb32Pixels(image.getBounds());
				if (layer.L() != null)
					com.aspose.imaging.internal.gn.d.a(layer.R(), layer.L(), result);

				com.aspose.imaging.internal.gn.d.a(argb32Pixels, rectangle, result, layer.R());

				// When effects apply, their pixels are blended over the copied pixels with E() and
				// F().
				final com.aspose.imaging.internal.gn.h<int[], Rectangle> mask = resolveFxMask(argb32Pixels, clipBounds, startPoint, endPoint, layer);
				if (mask != null)
					com.aspose.imaging.internal.gn.d.a(argb32Pixels,
							rectangle,
							(int[])mask.a(),
							(Rectangle)(mask.b()),
							layer.E(),
							layer.F());
			}
			else if (getTables() != null)
			{
				// save result to layer

				com.aspose.imaging.internal.gs.h[] tables = getTables();

				byte[] a = tables[0].d();
				byte[] r = tables[1].d();
				byte[] g = tables[2].d();
				byte[] b = tables[3].d();

				// Only the pixels inside the update rectangle are written, row by row, capped at
				// the end of the layer's pixel array.
				int endIndex = layer.getWidth() * layer.getHeight();

				// arrIndex advances for every pixel of updateRect, skipped ones included, so
				// argb32Pixels stays aligned row by row; pixel (5, 2) in a 100-wide layer lands at
				// index 205.
				int arrIndex = 0;
				for (int y = updateRect.getTop(); y < updateRect.getBottom(); y++)
				{
					for (int x = updateRect.getLeft(); x < updateRect.getRight(); x++, arrIndex++)
					{
						int pixelIndex = x + y * layer.getWidth();
						if (pixelIndex >= endIndex)
							continue;
						r[pixelIndex] = (byte)((argb32Pixels[arrIndex] >> 16) & 0xFF);
						g[pixelIndex] = (byte)((argb32Pixels[arrIndex] >> 8) & 0xFF);
						b[pixelIndex] = (byte)((argb32Pixels[arrIndex]) & 0xFF);
						a[pixelIndex] = (byte)((argb32Pixels[arrIndex] >> 24) & 0xFF);
					}
				}

				{
					// The tables go back to the layer and ac() is called before saveArgb32Pixels
					// stores the same pixels through the layer.
					layer.a(tables);
					layer.ac();
				}
				layer.saveArgb32Pixels(updateRect, argb32Pixels);
			}
		}

		private void blendLayer(int[] argb32Pixels, Rectangle updateRect, Point startPoint, Point endPoint, com.aspose.imaging.internal.gs.u layer)
		{
			// updateRect is given in layer coordinates; shift it by the layer bounds
			Rectangle shiftedRect = new Rectangle(updateRect.getLeft() + layerBounds.getLeft(), updateRect.getTop() + layerBounds.getTop(), updateRect.getWidth(), updateRect.getHeight());

			// The layer's pixels are fetched for the shifted rectangle.
			int[] layerPixels = com.aspose.imaging.internal.gn.d.a(shiftedRect, layer);

			final com.aspose.imaging.internal.gn.h<int[], Rectangle> mask = resolveFxMask(layerPixels, shiftedRect, startPoint, endPoint, layer);
			// Without effects the layer pixels are copied straight in; with effects, only the part
			// of the effect bounds that overlaps shiftedRect is cut out and blended with E() and
			// F().
			if (mask == null)
				com.aspose.imaging.internal.gn.d.a(argb32Pixels, shiftedRect, layerPixels, shiftedRect);
			else
			{
				Rectangle intersection = Rectangle.intersect((Rectangle)(mask.b()), shiftedRect);
				com.aspose.imaging.internal.gn.d.a(argb32Pixels,
						shiftedRect,
						com.aspose.imaging.internal.gn.d.a((int[])mask.a(), (Rectangle)(mask.b()), intersection),
						intersection,
						layer.E(),
						layer.F());
			}
		}

		/**
		 * Returns effect pixels and their bounds, or null when effects do not apply. Every V among
		 * the block handlers overwrites enabled and layerEffects, so the last one decides;
		 * masterFXMode changes only when a V carries the masterFXSwitch entry. Both flags must
		 * hold before gw.i computes the result.
		 */
		private com.aspose.imaging.internal.gn.h<int[], Rectangle> resolveFxMask(int[] pixels, Rectangle bounds, Point startPoint, Point endPoint, com.aspose.imaging.internal.gs.u layer)
		{
			// the effect blocks are read from this loader's own layer
			com.aspose.imaging.internal.geometry3.I[] blockHandlers = this.layer.n();
			if (blockHandlers != null)
			{
				boolean enabled = false;
				V layerEffects = null;
				boolean masterFXMode = false;
				for (com.aspose.imaging.internal.geometry3.I psdBlockHandler : blockHandlers)
				{
					V effects = com.aspose.imaging.internal.qh.d.a(psdBlockHandler, V.class);
					if (effects != null)
					{
						enabled = effects.m();
						layerEffects = effects;

						ap masterFxSwitch = effects.d("masterFXSwitch");
						if (masterFxSwitch != null)
						{
							masterFXMode = ((com.aspose.imaging.internal.gD.b)masterFxSwitch).e();
						}
					}
				}
				if (enabled && masterFXMode)
				{
					// The effects are given the layer parameter, which may differ from this.layer,
					// the layer the blocks came from.
					layerEffects.a(layer);
					return com.aspose.imaging.internal.gw.i.a(pixels, layerEffects, bounds, startPoint, endPoint, layer);
				}
			}

			return null;
		}
	}
}
