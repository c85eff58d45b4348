/*
 * Holds a layered raster image as separate sections (header, color-mode data, image resources,
 * layer and mask information, image data) and keeps them consistent as layers are added,
 * transformed, filtered or saved. Instances come from a file, stream or raster image through a
 * RasterSourceLoader, from a blank width and height, or from already parsed sections via create,
 * which funnels into initializeFromParts. Reads of pixels go either straight to the image data
 * section or through a layer compositor, chosen once at initialization and reset whenever the
 * canvas size changes. Most edits lock syncRoot and, for the layer array, layerLock. Saving writes
 * the sections in a fixed order and then composites the layers into the output stream.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Color;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IImageExporter;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.ImageResizeSettings;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.PixelDataFormat;
import com.aspose.imaging.RasterCachedImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.fileformats.core.vectorpaths.IVectorPathData;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.imageoptions.PsdOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NullReferenceException;
import com.aspose.imaging.internal.pixelloaders.IndexedPalette;
import com.aspose.imaging.internal.pixelloaders.StreamSourceDefaults;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.pixelloaders.AlphaChannelChecker;
import com.aspose.imaging.internal.pixelloaders.RasterSourceLoader;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.Argb32PixelWriter;
import com.aspose.imaging.internal.pixelloaders.StreamCopier;
import com.aspose.imaging.internal.pixelloaders.CompositePixelLoader;
import com.aspose.imaging.internal.pixelloaders.RasterTransformHandler;
import com.aspose.imaging.internal.geometry3.BlendingPixelLoader;
import com.aspose.imaging.internal.geometry3.SmartObjectUnitLayer;
import com.aspose.imaging.internal.geometry3.TextLayer;
import com.aspose.imaging.internal.geometry3.ImageTransform;
import com.aspose.imaging.internal.geometry3.VectorMaskRotator;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.ImageLayerList;
import com.aspose.imaging.internal.geometry3.ImageData;
import com.aspose.imaging.internal.geometry3.LayerMaskData;
import com.aspose.imaging.internal.geometry3.GlobalLayerMaskInfo;
import com.aspose.imaging.internal.adjustments.AdjustmentLayer;
import com.aspose.imaging.internal.adjustments.BrightnessContrastAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.ColorFillLayer;
import com.aspose.imaging.internal.adjustments.CurvesAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.ExposureAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.GradientLayer;
import com.aspose.imaging.internal.adjustments.HueSaturationAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.InvertAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.PatternLayer;
import com.aspose.imaging.internal.adjustments.PosterizeAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.SolidColorLayer;
import com.aspose.imaging.internal.adjustments2.UnicodeNameResource;
import com.aspose.imaging.internal.adjustments2.LayerIdResource;
import com.aspose.imaging.internal.adjustments2.LayerInfoBlock;
import com.aspose.imaging.internal.adjustments2.PsdTxt2Resource;
import com.aspose.imaging.internal.gradientfill.GradientFillLayer;
import com.aspose.imaging.internal.layers.LayerBuilder;
import com.aspose.imaging.internal.layers.RasterLayerBuilder;
import com.aspose.imaging.internal.layers.TextLayerBuilder;
import com.aspose.imaging.internal.layercompose.LayerCompositor;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.psdsave.ColorModeData;
import com.aspose.imaging.internal.psdsave.ImageResourceSection;
import com.aspose.imaging.internal.psdsave.ImageDataSection;
import com.aspose.imaging.internal.psdresources.ResolutionInfoResource;
import com.aspose.imaging.internal.psdresources.FixedPointValue;
import com.aspose.imaging.internal.psdresources.AngleResource;
import com.aspose.imaging.internal.psdresources.XmpResource;
import com.aspose.imaging.internal.psdresources.LayerInformationResource;
import com.aspose.imaging.internal.psdresources.AlphaChannelsResource;
import com.aspose.imaging.internal.util.TypeInfo;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.internal.util.DxfCodes;
import com.aspose.imaging.internal.util.MathUtils;
import com.aspose.imaging.internal.util.ArrayHelper;
import com.aspose.imaging.internal.cache2.CharsetInfo;
import com.aspose.imaging.internal.fontsupport.CultureHelper;
import com.aspose.imaging.internal.encoding.EncodingHelper;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.fillers.SolidColorFiller;
import com.aspose.imaging.internal.loadoptions.RawDataLoadOptions;
import com.aspose.imaging.internal.palettes.PaletteResourceHelper;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;
import com.aspose.imaging.xmp.XmpPacketWrapper;

import java.io.InputStream;

/**
 * Layer-aware subclass of the cached raster image. The layer array lives in the PsdLayerWriter,
 * and every layer added here has this image set as its container. Operations that touch layers
 * snapshot that array instead of holding a live reference to it.
 */
public final class PsdImage extends RasterCachedImage
{
	public static final int DEFAULT_SPEC_VERSION = 6;
	public static final String DEFAULT_ENCODING_NAME = "Windows-1251";

	/**
	 * Picks the default image name from the platform: when the platform id is nonzero the name of
	 * the default text encoding is used, otherwise the name of the default charset.
	 */
	private static String createDefaultName()
	{
		if (CultureHelper.getPlatformId() != 0)
		{
			return EncodingHelper.getDefault().getName();
		}
		return CharsetInfo.getDefault().getName();
	}

	/**
	 * Default settings are color mode 3 (marked rgb elsewhere in this class), 8 bits per channel,
	 * 4 channels, a palette limit of 6 and compression method 0.
	 */
	public PsdImage(String fileName)
			{
		this(fileName, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	/**
	 * All source-based constructors wrap their input in a RasterSourceLoader and build fresh
	 * sections from the source image's size and palette. Color modes 2 and 8 need the source to
	 * carry a palette.
	 */
	public PsdImage(String fileName, short colorMode, short bitsPerChannel, short channels, int paletteLimit, short compressionMethod)
			{
		initializeFromSource(new RasterSourceLoader(fileName), colorMode, bitsPerChannel, channels, paletteLimit, compressionMethod);
	}

	public PsdImage(InputStream stream)
	{
		this(Stream.fromJava(stream));
	}

	PsdImage(Stream stream)
	{
		this(stream, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	public PsdImage(InputStream stream, short colorMode, short bitsPerChannel, short channels, int paletteLimit, short compressionMethod)
	{
		this(Stream.fromJava(stream), colorMode, bitsPerChannel, channels, paletteLimit, compressionMethod);
	}

	PsdImage(Stream stream, short colorMode, short bitsPerChannel, short channels, int paletteLimit, short compressionMethod)
			{
		initializeFromSource(new RasterSourceLoader(stream), colorMode, bitsPerChannel, channels, paletteLimit, compressionMethod);
	}

	public PsdImage(RasterImage image)
	{
		this(image, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	public PsdImage(RasterImage image, short colorMode, short bitsPerChannel, short channels, int paletteLimit, short compressionMethod)
			{
		initializeFromSource(new RasterSourceLoader(image), colorMode, bitsPerChannel, channels, paletteLimit, compressionMethod);
	}

	/**
	 * Creates a blank canvas with no data loader. Color modes 2 and 8 are not allowed here because
	 * the palette is null.
	 */
	public PsdImage(int width, int height)
	{
		this(width, height, null, (short) 3, (short) 8, (short) 4, 6, (short) 0);
	}

	public PsdImage(int width, int height, IColorPalette palette, short colorMode, short bitsPerChannel, short channels, int paletteLimit, short compressionMethod)
			{
		initializeNew(width, height, palette, colorMode, bitsPerChannel, channels, paletteLimit, compressionMethod);
	}

	/**
	 * Public lock that guards reads and rewrites of the layer array. It is taken inside syncRoot
	 * by hasAtMostOneLayer, rotate, crop and the filter methods.
	 */
	public final Object layerLock = new Object();
	/**
	 * Fallback monitor for getSyncRoot3, used only while no data stream container is attached.
	 */
	private final Object lock = new Object();
	/**
	 * True only when the image was loaded with RawDataLoadOptions that request raw data mode. In
	 * that mode pixels come from the image data section instead of the layer compositor.
	 */
	private boolean rawDataMode;
	private ImageLayerList layerCollection;
	private LinkedLibraryManager psdContext;
	private ImageSource header;
	private ColorModeData colorData;
	private ImageResourceSection imageResources;
	private PsdLayerWriter layerAndMaskInfo;
	private ImageDataSection imageData;
	/**
	 * Passed to the palette resource helper whenever palette resources are rebuilt, and to the
	 * resource section when it is written.
	 */
	private int paletteLimit;
	/**
	 * Records the compact flag of the last palette applied through updatePalette. saveData
	 * compares it with the current palette to decide whether the resources must be rebuilt before
	 * writing.
	 */
	private boolean compactPalette;
	/**
	 * Chosen lazily. It stays null until it is set or until getActiveLayer falls back to the first
	 * layer.
	 */
	private PsdLayer activeLayer;
	private String name = createDefaultName();

	/**
	 * Used only by create, for sections that have already been parsed. Construction fails if any
	 * section is null.
	 */
	private PsdImage(ImageSource header, ColorModeData colorData, ImageResourceSection imageResources, PsdLayerWriter layerAndMaskInfo,
					 ImageDataSection imageData, IColorPalette palette, int paletteLimit, LoadOptions loadOptions, boolean forceLoadLayers)
	{
		super(palette);
		initializeFromParts(header, colorData, imageResources, layerAndMaskInfo, imageData, paletteLimit, loadOptions, forceLoadLayers);
	}

	@Override
	public XmpPacketWrapper getXmpData()
	{
		synchronized (syncRoot)
		{
			return this.xmpData;
		}
	}

	@Override
	public void setXmpData(XmpPacketWrapper value)
	{
		synchronized (syncRoot)
		{
			this.xmpData = value;
		}
	}

	@Override
	public long getFileFormat()
	{
		return 64L;
	}

	/**
	 * With layers, the answer comes only from the layers and the header is ignored. Without
	 * layers, an extra channel beyond the color mode's base count signals alpha: rgb with 4
	 * channels gives true, cmyk with 4 gives false, grayscale with 2 gives true. Any other color
	 * mode gives false.
	 */
	@Override
	public boolean hasAlpha()
	{
		PsdLayer[] layers = getLayersSnapshot();
		if (layers.length > 0)
		{
			for (PsdLayer layer : layers)
			{
				if (layer.hasAlpha())
				{
					return true;
				}
			}
			return false;
		}

		short colorMode = header.getColorMode();
		short channelsCount = header.getChannelsCount();

		if (colorMode == 3 && channelsCount > 3) // rgb
		{
			return true;
		}

		if (colorMode == 4 && channelsCount > 4) // cmyk
		{
			return true;
		}

		return colorMode == 1 && channelsCount > 1; // grayscale
	}

	/**
	 * Reads the ResolutionInfo resource, if there is one. An image without that resource reports
	 * 72.
	 */
	@Override
	public double getVerticalResolution()
	{
		synchronized (syncRoot)
		{
			ResolutionInfoResource[] singleResolutionInfo = new ResolutionInfoResource[]{ null };
			boolean getSingleResult = imageResources.tryGetResource(ResolutionInfoResource.class, singleResolutionInfo);

			ResolutionInfoResource resolutionInfo = singleResolutionInfo[0];
			if (getSingleResult)
			{
				return resolutionInfo.getVerticalResolution().toDouble();
			}
			// returning default resolution
			return 72;
		}
	}

	/**
	 * Setting needs an existing ResolutionInfo resource; none is created here, so an image without
	 * one throws instead of taking the value.
	 */
	@Override
	public void setVerticalResolution(double value)
	{
		synchronized (syncRoot)
		{
			ResolutionInfoResource[] singleResolutionInfo = new ResolutionInfoResource[]{ null };
			boolean getSingleResult = !imageResources.tryGetResource(ResolutionInfoResource.class, singleResolutionInfo);
			ResolutionInfoResource resolutionInfo = singleResolutionInfo[0];
			if (getSingleResult)
			{
				throw new PsdImageException("ResolutionInfo resource not found and can not set proper resolution");
			}

			resolutionInfo.setVerticalResolution(new FixedPointValue(value));
		}
	}

	@Override
	public double getHorizontalResolution()
	{
		synchronized (syncRoot)
		{
			ResolutionInfoResource[] singleResolutionInfo = new ResolutionInfoResource[]{ null };
			boolean getSingleResult = imageResources.tryGetResource(ResolutionInfoResource.class, singleResolutionInfo);

			ResolutionInfoResource resolutionInfo = singleResolutionInfo[0];
			if (getSingleResult)
			{
				return resolutionInfo.getHorizontalResolution().toDouble();
			}

			// returning default resolution
			return 72;
		}
	}

	@Override
	public void setHorizontalResolution(double value)
	{
		synchronized (syncRoot)
		{
			ResolutionInfoResource[] singleResolutionInfo = new ResolutionInfoResource[]{ null };
			boolean getSingleResult = !imageResources.tryGetResource(ResolutionInfoResource.class, singleResolutionInfo);
			ResolutionInfoResource resolutionInfo = singleResolutionInfo[0];
			if (getSingleResult)
			{
				throw new PsdImageException("ResolutionInfo resource not found and can not set proper resolution");
			}

			resolutionInfo.setHorizontalResolution(new FixedPointValue(value));
		}
	}

	/**
	 * The primary, secondary and tertiary sources are filled from the alpha channels resource
	 * during initializeFromParts. The primary and secondary ones are passed to the image data
	 * section whenever a raw loader is created.
	 */
	private StreamSource primaryStreamSource;
	
	public StreamSource getPrimaryStreamSource()
	{
		synchronized (syncRoot)
		{
			return primaryStreamSource;
		}
	}

	
	public void setPrimaryStreamSource(StreamSource value)
	{
		synchronized (syncRoot)
		{
			primaryStreamSource = value;
		}
	}

	private StreamSource secondaryStreamSource;
	
	public StreamSource getSecondaryStreamSource()
	{
		synchronized (syncRoot)
		{
			return this.secondaryStreamSource;
		}
	}

	
	public void setSecondaryStreamSource(StreamSource value)
	{
		synchronized (syncRoot)
		{
			this.secondaryStreamSource = value;
		}
	}

	private StreamSource tertiaryStreamSource;
	
	public StreamSource getTertiaryStreamSource()
	{
		synchronized (syncRoot)
		{
			return this.tertiaryStreamSource;
		}
	}

	
	public void setTertiaryStreamSource(StreamSource value)
	{
		synchronized (syncRoot)
		{
			this.tertiaryStreamSource = value;
		}
	}

	
	public short getColorMode()
	{
		synchronized (syncRoot)
		{
			return header.getColorMode();
		}
	}

	
	/**
	 * Changing the color mode also drops every adjustment layer, so they are not kept under a mode
	 * they were built for.
	 */
	public void setColorMode(short value)
	{
		synchronized (syncRoot)
		{
			header.setColorMode(value);
			removeAdjustmentLayers();
		}
	}

	
	public short getCompressionMethod()
	{
		synchronized (syncRoot)
		{
			return imageData.getCompressionMethod();
		}
	}

	
	public int getChannelsCount()
	{
		synchronized (syncRoot)
		{
			return header.getChannelsCount();
		}
	}

	
	public int getChannelBitsCount()
	{
		synchronized (syncRoot)
		{
			return header.getChannelBits();
		}
	}

	public ResourceBlock[] getResourceBlocks()
	{
		synchronized (syncRoot)
		{
			return imageResources.getResources();
		}
	}

	public void setResourceBlocks(ResourceBlock[] value)
	{
		synchronized (syncRoot)
		{
			imageResources.setResources(value);
		}
	}

	
	public int getPaletteLimit()
	{
		synchronized (syncRoot)
		{
			return paletteLimit;
		}
	}

	
	public void setPaletteLimit(int value)
	{
		synchronized (syncRoot)
		{
			paletteLimit = value;
		}
	}

	@Override
	public int getWidth()
	{
		return header.getWidth();
	}

	@Override
	public int getHeight()
	{
		return header.getHeight();
	}

	/**
	 * Clamped to 32. For example, 3 channels × 8 bits gives 24, 4 × 8 gives 32, and 4 × 16 = 64 is
	 * reported as 32.
	 */
	@Override
	public int getBitsPerPixel()
	{
		synchronized (syncRoot)
		{
			return MathUtils.min(header.getChannelsCount() * header.getChannelBits(), 32);
		}
	}

	public PsdLayer[] getLayers()
	{
		synchronized (syncRoot)
		{
			return getLayersSnapshot();
		}
	}

	/**
	 * Any non-empty assignment resets the canvas through setSize with the unchanged size. That
	 * installs a new compositing loader, so the new layers are what later reads see.
	 */
	public void setLayers(PsdLayer[] value)
	{
		synchronized (syncRoot)
		{
			updateLayers(value);
			if (value != null && value.length > 0)
			{
				setSize(getWidth(), getHeight());
			}
		}
	}

	public PsdBlock[] getLayerObjects()
	{
		synchronized (syncRoot)
		{
			return layerAndMaskInfo.getAdditionalObjects();
		}
	}

	public void setLayerObjects(PsdBlock[] value)
	{
		synchronized (syncRoot)
		{
			layerAndMaskInfo.setAdditionalObjects(value);
		}
	}

	public GlobalLayerMaskInfo getGlobalLayerMask()
	{
		synchronized (syncRoot)
		{
			return this.layerAndMaskInfo.getGlobalLayerMask();
		}
	}

	
	public boolean hasLayerTransparency()
	{
		synchronized (syncRoot)
		{
			return layerAndMaskInfo.hasTransparency();
		}
	}

	
	public void setLayerTransparency(boolean value)
	{
		synchronized (syncRoot)
		{
			layerAndMaskInfo.setTransparency(value);
		}
	}

	
	/**
	 * When nothing has been chosen, the first layer becomes active and stays so. An image without
	 * layers throws, because no fallback exists.
	 */
	public PsdLayer getActiveLayer()
	{
		synchronized (syncRoot)
		{
			verifyNotDisposed();

			if (activeLayer == null)
			{
				PsdLayer[] layerObjects = this.layerAndMaskInfo.getLayers();
				if (layerObjects.length > 0)
				{
					activeLayer = layerObjects[0];
				}
				else
				{
					throw new PsdImageException("There is no active layer and no layers in image. Please note: indexed and duatone PSD images do not contain layers at all.");
				}
			}

			return activeLayer;
		}
	}

	
	/**
	 * Null clears the choice. A layer is accepted only if its container is this very instance,
	 * checked by reference.
	 */
	public void setActiveLayer(PsdLayer value)
	{
		synchronized (syncRoot)
		{
			verifyNotDisposed();

			if (value == null || value.getContainer() == this)
			{
				activeLayer = value;
			}
			else
			{
				throw new PsdImageException("The active layer cannot be set as it belongs to another image.");
			}
		}
	}

	
	/**
	 * Holds both syncRoot and layerLock so that the count cannot change between the snapshot and
	 * the test.
	 */
	public boolean hasAtMostOneLayer()
	{
		synchronized (syncRoot)
		{
			synchronized (layerLock)
			{
				PsdLayer[] layers = getLayersSnapshot();
				return layers.length == 1 ||
						layers.length == 0;
			}
		}
	}

	@Override
	public PixelDataFormat getRawDataFormat()
	{
		return header.getRawDataFormat();
	}

	
	/**
	 * Returns the angle stored in the angle resource, or 90 when the image has no such resource.
	 */
	public int getRotationAngle()
	{
		AngleResource[] angleResources = new AngleResource[]{ null };
		boolean getSingleResult = imageResources.tryGetResource(AngleResource.class, angleResources);
		AngleResource angle = angleResources[0];
		if (getSingleResult)
		{
			return angle.getAngle();
		}

		return 90;
	}

	
	/**
	 * Values outside 0..359 throw. A value in range is silently dropped when the image has no
	 * angle resource, since none is created.
	 */
	public void setRotationAngle(int value)
	{
		if (value < 0 || value > 359)
		{
			throw new ArgumentOutOfRangeException("value", "Value must be in range between 0 and 359.");
		}

		AngleResource[] angleResources = new AngleResource[]{ null };
		boolean getSingleResult = imageResources.tryGetResource(AngleResource.class, angleResources);
		AngleResource angle = angleResources[0];
		if (getSingleResult)
		{
			angle.setAngle(value);
		}
	}

	public ImageLayerList getLayerCollection()
	{
		return this.layerCollection;
	}

	public LinkedLibraryManager getPsdContext()
	{
		return this.psdContext;
	}

	/**
	 * Returns an empty array once layerAndMaskInfo is null, for example after disposal, so callers
	 * can loop without null checks.
	 */
	public PsdLayer[] getLayersSnapshot()
	{
		return layerAndMaskInfo != null ? this.layerAndMaskInfo.getLayers() : new PsdLayer[0];
	}

	/**
	 * Passing null clears the writer's layers and, if image data is still present, points the data
	 * loader back at the raw image data section.
	 */
	public void updateLayers(PsdLayer[] value)
	{
		if (this.layerAndMaskInfo != null)
		{
			this.layerAndMaskInfo.setLayers(value);
		}

		// without layers the image data is loaded from the raw image data section
		if (value == null && this.imageData != null)
		{
			this.setDataLoader(this.imageData.createLoader(this.secondaryStreamSource, this.primaryStreamSource, null));
		}
	}

	/**
	 * Reports true while any layer is still loading. The image's own loading state is not
	 * consulted.
	 */
	@Override
	public boolean isLoading()
	{
		PsdLayer[] layers = getLayers();
		for (PsdLayer layer : layers)
		{
			if (layer.isLoading())
			{
				return true;
			}
		}
		return false;
	}

	public PsdLayerWriter getLayerAndMaskInfo()
	{
		synchronized (syncRoot)
		{
			return this.layerAndMaskInfo;
		}
	}

	
	public String getName()
	{
		synchronized (getSyncRoot3())
		{
			return this.name;
		}
	}

	
	public void setName(String value)
	{
		synchronized (getSyncRoot3())
		{
			this.name = value;
		}
	}

	public ImageSource getHeader()
	{
		return this.header;
	}

	public void setHeader(ImageSource value)
	{
		this.header = value;
	}

	/**
	 * The lock used for name access, saving and construction. It is the data stream container's
	 * lock when one is attached, so saving is serialized with stream access, and the private lock
	 * otherwise.
	 */
	public Object getSyncRoot3()
	{
		return (getDataStreamContainer() != null) ? getDataStreamContainer().getSyncRoot() : this.lock;
	}

	public boolean isRawDataMode()
	{
		return this.rawDataMode;
	}

	
	public void addLayer(PsdLayer layer)
	{
		addLayerAtEnd(layer);
	}

	
	/**
	 * Merges layer into withLayer and returns the argument that was passed in, not the merged
	 * layer.
	 */
	public PsdLayer linkLayer(PsdLayer layer, PsdLayer withLayer)
	{
		withLayer.mergeWith(layer);
		return layer;
	}

	
	/**
	 * Replaces all layers with one raster layer holding the composited result over a white
	 * background. The new layer reuses the current maximum layer id instead of the next one, and
	 * is given section type 2 only after it has become the sole layer.
	 */
	public void flattenLayers()
	{
		Rectangle bounds = getBounds();
		Argb32PixelWriter imageWriter = new Argb32PixelWriter(this);
		// First full-bounds pass, through a writer bound to this image, before the flattened layer
		// is created.
		RasterLoadHelper.process(bounds, new RasterArgb32Adapter(this, imageWriter));

		PsdLayer flattenedLayer = this.createLayer(getMaxLayerIndex());
		flattenedLayer.setContainer((Image) this);
		flattenedLayer.applyBounds(bounds);

		// Filling the flattened layer with white first means transparent areas of the composite
		// come out white instead of transparent.
		SolidColorFiller whiteFiller = new SolidColorFiller(flattenedLayer, Color.getWhite().toArgb());
		RasterLoadHelper.process(flattenedLayer.getBounds(), whiteFiller);

		// The composite loader hands each chunk to both loaders in order: the blender mixes the
		// image's pixels at full opacity (0xFF) in normal mode, and the writer stores the result
		// in the flattened layer.
		IPartialArgb32PixelLoader[] loaders = new IPartialArgb32PixelLoader[]
		{
			new BlendingPixelLoader(this, bounds, 1852797549L, (byte) 0xFF), // blend mode key "norm"
			new Argb32PixelWriter(flattenedLayer)
		};
		CompositePixelLoader multiLoader = new CompositePixelLoader(loaders);

		RasterLoadHelper.process(bounds, new RasterArgb32Adapter(flattenedLayer, multiLoader));

		// Iterates over a copy so that disposing a layer cannot disturb the loop. The old layers
		// are disposed before setLayers installs the replacement.
		for (PsdLayer previousLayer : new List<PsdLayer>(getLayers()))
		{
			previousLayer.dispose();
		}
		setLayers(new PsdLayer[]{flattenedLayer});

		flattenedLayer.setSectionType(2);
	}

	
	/**
	 * The id comes from nextLayerIndex and the name is "Layer " followed by that id. The layer
	 * covers the full canvas and is appended at the top.
	 */
	public PsdLayer addNewLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		PsdLayer layer = PsdImage.createLayerWithBounds(maxLayerIndex,
				StringFormatter.concat(new String[]{"Layer ", DxfCodes.toText(maxLayerIndex)}), getWidth(), getHeight());
		addLayerAtEnd(layer);
		return layer;
	}

	
	/**
	 * The text layer is appended before its text is drawn, so it already has this image as
	 * container when drawText runs. The layer name doubles as the initial text.
	 */
	public TextLayer addNamedLayer(String layerName, Rectangle bounds)
	{
		int maxLayerIndex = this.nextLayerIndex();
		TextLayer layer = TextLayerBuilder.createTextLayer(maxLayerIndex, layerAndMaskInfo, layerName, bounds);
		addLayerAtEnd(layer);
		layer.drawText(layerName);
		return layer;
	}

	
	public CurvesAdjustmentLayer addCurvesLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		CurvesAdjustmentLayer layer = LayerBuilder.createCurvesLayer(header, maxLayerIndex);
		addLayerAtEnd(layer);
		return layer;
	}

	
	public ColorFillLayer addDefaultFillLayer()
	{
		return addColorFillLayer(0, 0, 1);
	}

	public ColorFillLayer addSolidFillLayer(float value)
	{
		return addColorFillLayer(value, 0, 1);
	}

	public ColorFillLayer addSolidFillLayer(float value, float alpha)
	{
		return addColorFillLayer(value, alpha, 1);
	}

	/**
	 * The three fill helpers above delegate here with alpha 0 and transparency 1 unless given. All
	 * builders get the image header so that they match its format.
	 */
	public ColorFillLayer addColorFillLayer(float value, float alpha, float transparency)
	{
		int maxLayerIndex = this.nextLayerIndex();
		ColorFillLayer layer = LayerBuilder.createColorFillLayer(header, maxLayerIndex, value, alpha, transparency);
		addLayerAtEnd(layer);
		return layer;
	}

	
	public GradientLayer addGradientLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		GradientLayer layer = LayerBuilder.createGradientLayer(this.header, maxLayerIndex);
		addLayerAtEnd(layer);
		return layer;
	}

	
	public HueSaturationAdjustmentLayer addHueSaturationLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		HueSaturationAdjustmentLayer layer = LayerBuilder.createHueSaturationLayer(this.header, maxLayerIndex);
		addLayerAtEnd(layer);
		return layer;
	}

	
	public PatternLayer addPatternLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		PatternLayer layer = LayerBuilder.createPatternLayer(this.header, maxLayerIndex);
		addLayerAtEnd(layer);
		return layer;
	}

	
	public SolidColorLayer addSolidColorLayer(Color color)
	{
		int maxLayerIndex = this.nextLayerIndex();
		SolidColorLayer layer = LayerBuilder.createSolidColorLayer(this.header, maxLayerIndex);
		layer.setColor(color);
		this.addLayerAtEnd(layer);
		return layer;
	}


	
	public InvertAdjustmentLayer addInvertLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		InvertAdjustmentLayer layer = LayerBuilder.createInvertLayer(this.header, maxLayerIndex);
		addLayerAtEnd(layer);
		return layer;
	}

	
	public BrightnessContrastAdjustmentLayer addBrightnessLayer(int brightnessValue, int contrastValue)
	{
		int maxLayerIndex = this.nextLayerIndex();
		BrightnessContrastAdjustmentLayer layer = LayerBuilder.createBrightnessContrastLayer(this.header, maxLayerIndex, brightnessValue, contrastValue);
		this.addLayerAtEnd(layer);
		return layer;
	}

	
	public PosterizeAdjustmentLayer addPosterizeLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		PosterizeAdjustmentLayer layer = LayerBuilder.createPosterizeLayer(this.header, maxLayerIndex);
		addLayerAtEnd(layer);
		return layer;
	}

	
	public ExposureAdjustmentLayer addExposureLayer()
	{
		int maxLayerIndex = this.nextLayerIndex();
		ExposureAdjustmentLayer layer = LayerBuilder.createExposureLayer(this.header, maxLayerIndex);
		addLayerAtEnd(layer);
		return layer;
	}

	
	/**
	 * Inserts a smart object unit layer and its image data layer as a pair at insertIndex. Valid
	 * indexes run from 0 to the layer count. For example, layers [A, B] with index 1 become [A,
	 * unit, data, B]. Returns the image data layer.
	 */
	public ImageData addSmartObjectLayer(String layerName, int insertIndex, boolean isReplacingBackground)
	{
		PsdLayer[] oldLayers = getLayersSnapshot();
		if (insertIndex < 0 || insertIndex > oldLayers.length)
		{
			throw new PsdImageException("Index must be in bounds of Layers count");
		}

		boolean success = false;
		PsdLayer[] objectData = ImageData.createLayers(layerName, isReplacingBackground, this.header, this.getPalette());

		try
		{
			SmartObjectUnitLayer smartObjectUnitLayer = (SmartObjectUnitLayer) objectData[0];
			ImageData imageData = (ImageData) objectData[1];

			smartObjectUnitLayer.setContainer((Image) this);
			imageData.setContainer((Image) this);

			// updating Layers collection
			synchronized (this.layerLock)
			{
				// The array is snapshotted again under layerLock, and the arrays are rebuilt
				// around insertIndex: the head is copied, then the two new layers, then the tail
				// moved up by two.
				PsdLayer[] oldLayers2 = getLayersSnapshot();
				PsdLayer[] newLayers = new PsdLayer[oldLayers2.length + 2];
				System.arraycopy(oldLayers2, 0, newLayers, 0, insertIndex);
				newLayers[insertIndex] = smartObjectUnitLayer;
				newLayers[insertIndex + 1] = imageData;
				if (oldLayers2.length - insertIndex >= 0)
				{
					System.arraycopy(oldLayers2, insertIndex, newLayers, insertIndex + 2, oldLayers2.length - insertIndex);
				}

				this.updateLayers(newLayers);
				success = true;
				return imageData;
			}
		}
		finally
		{
			// On any exception before the update, both new layers are closed; the data layer is
			// checked for null first.
			if (!success)
			{
				objectData[0].close();
				if (objectData[1] != null)
				{
					objectData[1].close();
				}
			}
		}
	}

	
	/**
	 * Wraps the full rotation in a cache prepare/release pair, resizing proportionally with an
	 * empty background color.
	 */
	@Override
	public void rotate(float angle)
	{
		synchronized (syncRoot)
		{
			try
			{
				prepareCache();
				this.rotate(angle, true, Color.getEmpty());
			}
			finally
			{
				releaseCache();
			}
		}
	}

	
	/**
	 * Does nothing on an image without layers. The registered transform handler does the work when
	 * present, otherwise rotateInternal does.
	 */
	@Override
	public void rotate(float angle, boolean resizeProportionally, Color backgroundColor)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			PsdLayer[] layers = getLayersSnapshot();
			if (layers.length <= 0)
			{
				return;
			}

			RasterTransformHandler rotator = getTransformHandler();
			if (rotator != null)
			{
				rotator.rotate(angle, resizeProportionally, backgroundColor);
			}
			else
			{
				rotateInternal(angle, resizeProportionally, backgroundColor, false);
			}

			// The canvas is grown to the largest of the header size and every layer size. For
			// example, a 200×100 header with a 141×141 rotated layer becomes 200×141.
			int newWidth = this.header.getWidth();
			int newHeight = this.header.getHeight();

			for (PsdLayer layer : layers)
			{
				if (layer.getWidth() > newWidth)
				{
					newWidth = layer.getWidth();
				}
				if (layer.getHeight() > newHeight)
				{
					newHeight = layer.getHeight();
				}
			}
			this.setSize(newWidth, newHeight);
		}
	}

	
	/**
	 * Shifts each layer's edges, mask, vector paths, text matrix and points by the crop origin,
	 * then crops the image-level vector paths and sets the canvas to the crop size. Images without
	 * layers are left unchanged.
	 */
	@Override
	public void crop(Rectangle bounds)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			PsdLayer[] layers = getLayersSnapshot();
			if (layers.length <= 0)
			{
				return;
			}

			for (PsdLayer layer : layers)
			{
				synchronized (syncRoot)
				{
					try
					{
						beginUpdate(true);

						// Layers with empty bounds and ImageData layers are skipped. The continue
						// still passes through finally, so every beginUpdate is matched by
						// endUpdate.
						if (layer.getBounds().isEmpty() || TypeHelper.isInstanceOf(layer, ImageData.class))
						{
							continue;
						}

						// Edges are moved by the crop origin. For example, a layer at left 50, top
						// 30 cropped at (20, 10) ends up at left 30, top 20; its size is
						// unchanged.
						layer.setTop(layer.getTop() - bounds.getY());
						layer.setBottom(layer.getBottom() - bounds.getY());

						layer.setRight(layer.getRight() - bounds.getX());
						layer.setLeft(layer.getLeft() - bounds.getX());

						cropLayerMask(layer, bounds);
						transformLayerVectorPaths(layer, bounds);
						transformLayerMatrix(layer, bounds);

						PsdImageTransformer.shiftPoints(layer, bounds.getLocation());
					}
					finally
					{
						endUpdate(true);
					}
				}
			}
			// Runs before setSize so that vector paths are transformed against the pre-crop canvas
			// size, as the per-layer path and matrix steps were.
			cropVectorPaths(bounds);
			setSize(bounds.getWidth(), bounds.getHeight());
		}
	}

	/**
	 * Writes the image to memory with the given options, loads it back, and adopts the reloaded
	 * sections in place of the current ones. If the export fails, the memory stream is disposed
	 * and the exception is rethrown.
	 */
	public void saveAndReload(PsdOptions psdOptions)
	{
		MemoryStream sourceStream = new MemoryStream();

		try
		{
			exportToStream(sourceStream, psdOptions, getBounds());
		}
		catch (RuntimeException ex)
		{
			sourceStream.dispose();
			throw ex;
		}

		// The stream is rewound so that both the new container and the loader read from the start
		// of the written file.
		sourceStream.seek(0L, 0);
		StreamContainer newStreamCont = StreamContainer.fromStream(sourceStream, 0L, true);
		PsdImage loadImage = (PsdImage) Image.loadFromStream(sourceStream);
		try
		{
			synchronized (syncRoot)
			{
				try
				{
					beginUpdate(true);
					this.setDataStreamContainer(newStreamCont);
					PsdLayer[] oldLayers = getLayersSnapshot();
					for (PsdLayer layer : oldLayers)
						layer.dispose();

					ImageDataSection imageData = loadImage.imageData;
					imageData.attachContainer(newStreamCont);
					// Update current image data
					this.xmpData = null;
					// The reloaded sections are adopted. Layers are force-loaded only when the
					// reloaded image has none, so that its pixels come from the raw data section.
					this.initializeFromParts(loadImage.header, loadImage.colorData, loadImage.imageResources, loadImage.layerAndMaskInfo, imageData,
							loadImage.paletteLimit, null, loadImage.layerAndMaskInfo.getLayers().length == 0);

					// Nulling the borrowed sections means the temporary image's release in finally
					// finds no layers and no image data, so it does not close what this image now
					// owns.
					loadImage.layerAndMaskInfo = null;
					loadImage.imageData = null;
					loadImage.imageResources = null;
				}
				finally
				{
					endUpdate(true);
				}
			}
		}
		finally
		{
		    loadImage.close();
		}
	}

	
	/**
	 * Delegates to the transform handler when one is registered, otherwise resizes directly, and
	 * then marks the image as loading.
	 */
	@Override
	public void resize(int width, int height, int resizeType)
	{
		try
		{
			synchronized (syncRoot)
			{
				try
				{
					if (getTransformHandler() != null)
						getTransformHandler().resize(width, height, resizeType);
					else
						resizeInternal(width, height, resizeType);
					setLoading(true);
				}
				finally
				{
					setLoading(true);
				}
			}
		}
		finally
		{
			endUpdate(true);
		}
	}

	
	/**
	 * Each layer is resized on its own. The canvas takes the requested height and the larger of
	 * the current header width and the widest resized layer. Nothing happens on an image without
	 * layers.
	 */
	@Override
	public void resizeHeightProportionally(int newHeight, ImageResizeSettings settings)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			int newWidth = this.header.getWidth();

			PsdLayer[] layers = this.getLayersSnapshot();
			if (layers.length <= 0)
			{
				return;
			}

			for (PsdLayer layer : layers)
			{
				layer.resizeHeightProportionally(newHeight, settings);
				if (layer.getWidth() > newWidth)
				{
					newWidth = layer.getWidth();
				}
			}

			this.setSize(newWidth, newHeight);
		}
	}

	
	@Override
	public void resizeHeightProportionally(int newHeight, int resizeType)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			int newWidth = this.header.getWidth();

			PsdLayer[] layers = this.getLayersSnapshot();
			if (layers.length <= 0)
			{
				return;
			}

			for (PsdLayer layer : layers)
			{
				layer.resizeHeightProportionally(newHeight, resizeType);
				if (layer.getWidth() > newWidth)
				{
					newWidth = layer.getWidth();
				}
			}

			this.setSize(newWidth, newHeight);
		}
	}

	
	/**
	 * The mirror of the height case: the requested width is used, and the height becomes the
	 * larger of the header height and the tallest resized layer.
	 */
	@Override
	public void resizeWidthProportionally(int newWidth, ImageResizeSettings settings)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			int newHeight = this.header.getHeight();

			PsdLayer[] layers = this.getLayersSnapshot();
			if (layers.length <= 0)
			{
				return;
			}

			for (PsdLayer layer : layers)
			{
				layer.resizeWidthProportionally(newWidth, settings);
				if (layer.getHeight() > newHeight)
				{
					newHeight = layer.getHeight();
				}
			}

			this.setSize(newWidth, newHeight);
		}
	}

	
	@Override
	public void resizeWidthProportionally(int newWidth, int resizeType)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			int newHeight = this.header.getHeight();

			PsdLayer[] layers = this.getLayersSnapshot();
			if (layers.length <= 0)
			{
				return;
			}

			for (PsdLayer layer : layers)
			{
				layer.resizeWidthProportionally(newWidth, resizeType);
				if (layer.getHeight() > newHeight)
				{
					newHeight = layer.getHeight();
				}
			}

			this.setSize(newWidth, newHeight);
		}
	}

	
	/**
	 * Flat images (color mode 2 or 8, or no layers) are dithered by the base raster code with the
	 * palette argument dropped. Layered images pass the palette to each layer's own dither.
	 */
	@Override
	public void dither(int ditheringMethod, int bitsPerPixel, IColorPalette rgbPalette)
	{
		synchronized (syncRoot)
		{
			try
			{
				prepareCache();
				verifyNotDisposed();
				synchronized (this.layerLock)
				{
					if (this.isFlatImage())
					{
						releaseCache();
						super.dither(ditheringMethod, bitsPerPixel);
					}
					else
					{
						PsdLayer[] layers = this.getLayersSnapshot();
						for (PsdLayer layer : layers)
						{
							layer.dither(ditheringMethod, bitsPerPixel, rgbPalette);
						}
					}
				}
			}
			finally
			{
				releaseCache();
			}
		}
	}

	
	/**
	 * This and the following pixel operations share one pattern: a flat image runs the base raster
	 * operation after releasing the cache, and a layered image applies the operation to each layer
	 * separately. There is no recomposite between layers.
	 */
	@Override
	public void binarizeOtsu()
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.binarizeOtsu();
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.binarizeOtsu();
				}
			}
		}
	}

	
	@Override
	public void binarizeBradley(double threshold, int windowSize)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.binarizeBradley(threshold, windowSize);
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.binarizeBradley(threshold, windowSize);
				}
			}
		}
	}

	
	/**
	 * A window size of -1 is passed to the two-argument overload.
	 */
	@Override
	public void binarizeBradley(double threshold)
	{
		this.binarizeBradley(threshold, -1);
	}

	
	@Override
	public void adjustBrightness(int brightness)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.adjustBrightness(brightness);
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.adjustBrightness(brightness);
				}
			}
		}
	}

	
	@Override
	public void adjustGamma(float value)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.adjustGamma(value);
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.adjustGamma(value);
				}
			}
		}
	}

	
	@Override
	public void adjustContrast(float value)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.adjustContrast(value);
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.adjustContrast(value);
				}
			}
		}
	}

	
	@Override
	public void adjustGamma(float redGamma, float greenGamma, float blueGamma)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.adjustGamma(redGamma, greenGamma, blueGamma);
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.adjustGamma(redGamma, greenGamma, blueGamma);
				}
			}
		}
	}

	
	@Override
	public void binarizeFixed(byte threshold)
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.binarizeFixed(threshold);
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.binarizeFixed(threshold);
				}
			}
		}
	}

	
	@Override
	public void grayscale()
	{
		verifyNotDisposed();

		synchronized (this.layerLock)
		{
			if (this.isFlatImage())
			{
				releaseCache();
				super.grayscale();
			}
			else
			{
				PsdLayer[] layers = this.getLayersSnapshot();
				for (PsdLayer layer : layers)
				{
					layer.grayscale();
				}
			}
		}
	}

	
	@Override
	public void filter(Rectangle rectangle, FilterOptionsBase options)
	{
		synchronized (syncRoot)
		{
			try
			{
				prepareCache();
				verifyNotDisposed();

				synchronized (this.layerLock)
				{
					if (this.isFlatImage())
					{
						releaseCache();
						super.filter(rectangle, options);
					}
					else
					{
						PsdLayer[] layers = this.getLayersSnapshot();
						for (PsdLayer layer : layers)
						{
							layer.filter(rectangle, options);
						}
					}
				}
			}
			finally
			{
				releaseCache();
			}
		}
	}

	
	/**
	 * Works layer by layer without checking for a flat image, so on an image without layers the
	 * loop has nothing to visit.
	 */
	@Override
	public void replaceColor(int oldColor, byte maxError, int newColor)
	{
		verifyNotDisposed();

		PsdLayer[] layers = this.getLayers();
		for (PsdLayer layer : layers)
		{
			layer.replaceColor(oldColor, maxError, newColor);
		}
	}

	
	@Override
	public void replaceNonTransparentColors(int newColor)
	{
		verifyNotDisposed();

		PsdLayer[] layers = this.getLayers();
		for (PsdLayer layer : layers)
		{
			layer.replaceNonTransparentColors(newColor);
		}
	}

	
	public void placeLayerAt(PsdLayer layer, int indexWhereToPlace)
	{
		this.insertLayerAt(layer, indexWhereToPlace);
	}

	
	/**
	 * Copies the palette, the header's format fields, the compression method and the resource
	 * blocks into new save options. A missing header throws.
	 */
	public PsdOptions getPsdOptions()
	{
		PsdOptions options = new PsdOptions();
		options.setPalette(this.getPalette());
		if (this.getHeader() == null)
		{
			throw new NullReferenceException("Can not get correct options, as header is not initialized");
		}
		options.setChannelBitsCount(this.getHeader().getChannelBits());
		options.setChannelsCount(this.getHeader().getChannelsCount());
		options.setColorMode(this.getHeader().getColorMode());
		options.setVersion(this.getHeader().getVersion());
		options.setCompressionMethod(this.getCompressionMethod());
		options.setResourceBlocks(this.getResourceBlocks());
		// A header version of 1 maps to PSD version 1. Any other value maps to 2.
		options.setPsdVersion(getHeader().getVersion() == 1 ? (byte) 1 : (byte) 2);
		return options;
	}

	/**
	 * Factory for already parsed sections. loadLayers becomes forceLoadLayers: when true, or in
	 * raw data mode, pixels come straight from the image data section instead of the layer
	 * compositor.
	 */
	public static PsdImage create(ImageSource header, ColorModeData colorData, ImageResourceSection imageResources,
			PsdLayerWriter layerAndMaskInfo, ImageDataSection imageData, IColorPalette palette,
			int paletteLimit, LoadOptions options, boolean loadLayers)
	{
		return new PsdImage(header, colorData, imageResources, layerAndMaskInfo, imageData, palette, paletteLimit, options, loadLayers);
	}

	/**
	 * Merges the single resource block into existing resource block array.
	 *
	 * @param resources         The existing resource blocks.
	 * @param resourceToMerge   The resource to merge.
	 * @param forceReplacement  Whether the same type resource should be replaced by new one.
	 * @return New resources, including new image resource block.
	 */
	public static ResourceBlock[] mergeResourceBlock(ResourceBlock[] resources, ResourceBlock resourceToMerge, boolean forceReplacement)
	{
		if (resources == null)
		{
			throw new ArgumentNullException("resources");
		}

		List<ResourceBlock> updated = new List<ResourceBlock>();
		// When resourceToMerge is null, nothing is copied and an empty array is returned, not the
		// input.
		if (resourceToMerge != null)
		{
			// replacing resources with same type
			for (ResourceBlock res : resources)
			{
				// With forceReplacement, every block whose id equals the new block's id is dropped
				// before the new block is appended at the end. Without it, all blocks are kept and
				// the new one is appended, so duplicate ids can occur.
				if (!forceReplacement || resourceToMerge.getId() != res.getId())
				{
					updated.addItem(res);
				}
			}
			updated.addItem(resourceToMerge);
		}

		return updated.toArray(new ResourceBlock[0]);
	}

	
	/**
	 * A layered image stands in for itself with its first layer; only an image without layers
	 * returns itself.
	 */
	@Override
	public Image getSelf()
	{
		PsdLayer[] layers = this.getLayers();
		if (layers.length > 0)
		{
			return layers[0];
		}

		return this;
	}

	
	/**
	 * Removes at most one PsdTxt2Resource block. Because the scan keeps overwriting the position,
	 * the last match is the one removed: [A, T, B, T] becomes [A, T, B].
	 */
	public void removeTypedLayerInfo()
	{
		PsdBlock[] blocks = getLayerObjects();
		if (blocks == null)
		{
			return;
		}

		int objectToRemovePosition = -1;
		for (int i = 0; i < blocks.length; i++)
		{
			if (TypeHelper.isInstanceOf(blocks[i], PsdTxt2Resource.class))
			{
				objectToRemovePosition = i;
			}
		}

		if (objectToRemovePosition == -1)
		{
			return;
		}

		// A new array one shorter is filled with every block except the chosen one, in the same
		// order.
		PsdBlock[] resultBlocks = new PsdBlock[blocks.length - 1];
		int j = 0;
		for (int i = 0; i < blocks.length; i++)
		{
			if (i != objectToRemovePosition)
			{
				resultBlocks[j++] = blocks[i];
			}
		}

		setLayerObjects(resultBlocks);
	}

	
	/**
	 * Each layer gets the tag before the image does.
	 */
	@Override
	public void setTag(Object value)
	{
		// if tag of image is set, tags of all layers are to be set too
		PsdLayer[] layers = getLayers();
		for (PsdLayer layer : layers)
		{
			layer.setTag(value);
		}

		super.setTag(value);
	}

	
	/**
	 * Unlike placeLayerAt, the index is passed straight to the list without a range check. If the
	 * image had no layers, the background layer that prepareLayerList adds already sits at index
	 * 0.
	 */
	public void insertLayer(int index, PsdLayer layer)
	{
		List<PsdLayer> layers = this.prepareLayerList(layer);
		layers.insertItem(index, layer);

		this.layerAndMaskInfo.setLayers(layers.toArray(new PsdLayer[0]));
	}

	
	/**
	 * Layers are matched with TypeInfo.areEqual, and the new layer goes right after the first
	 * match. When no layer matches, the exception names the layer that was searched for.
	 */
	public void insertLayerAfter(PsdLayer layerAfterWhichToInsert, PsdLayer newLayer)
	{
		synchronized (syncRoot)
		{
			PsdLayer[] layers = this.getLayersSnapshot();

			for (int i = 0, j = layers.length; i < j; ++i)
			{
				if (TypeInfo.areEqual(layers[i], layerAfterWhichToInsert))
				{
					this.insertLayer(i + 1, newLayer);
					return;
				}
			}
		}

		throw new PsdImageException(StringFormatter.concat(new String[]{"Layer ", layerAfterWhichToInsert.getLayerName(), " is not found."}));
	}

	
	/**
	 * Exports always use this image as it is, whatever the options or bounds.
	 */
	@Override
	protected Image getImage2Export(ImageOptionsBase exportOptions, Rectangle bounds, IImageExporter exporter)
	{
		return this;
	}

	
	/**
	 * Closes every layer, then drops all sections. imageData is cleared before updateLayers(null),
	 * so that call only empties the writer's layer array and does not install a raw loader.
	 */
	@Override
	protected void releaseManagedResources()
	{
		PsdLayer[] layers = getLayersSnapshot();
		for (PsdLayer layer : layers)
		{
			layer.close();
		}

		this.imageData = null;
		this.updateLayers(null);
		this.colorData = null;
		this.header = null;

		this.imageResources = null;
		this.layerAndMaskInfo = null;
		releaseCache();
		super.releaseManagedResources();
	}

	
	/**
	 * Writes the image under getSyncRoot3. If the header says raw data can be copied and a data
	 * stream container exists, the original bytes are copied as they are and nothing else runs.
	 * Otherwise the metadata resources are brought up to date, the sections are written, and the
	 * composited pixels are appended.
	 */
	@Override
	protected void saveData(Stream streamParam)
	{
		synchronized (this.getSyncRoot3())
		{
			this.updateMetadata();
			StreamContainer stream = new StreamContainer(streamParam);
			try
			{
				synchronized (stream.getSyncRoot())
				{
					if (this.header.isRawDataCopyable())
					{
						StreamContainer sc = getDataStreamContainer();
						if (sc != null)
						{
							sc.setPosition(0L);
							StreamCopier.copy(sc, stream);
							return;
						}
						// else writing data as usual
					}
					IColorPalette palette = this.getPalette();
					// The palette resources are rebuilt only when the compact flag of the current
					// palette differs from the one recorded by the last updatePalette.
					if (palette != null && compactPalette != palette.isCompactPalette())
					{
						updatePalette(palette);
					}

					// XMP metadata replaces any resource with the same id instead of being added
					// beside it.
					if (xmpData != null)
					{
						XmpResource xmp = new XmpResource();
						xmp.setXmpData(xmpData);
						this.setResourceBlocks(mergeResourceBlock(this.getResourceBlocks(), xmp, true));
					}

					LayerInformationResource[] layerInformationResources = new LayerInformationResource[]{ null };
					imageResources.tryGetResource(LayerInformationResource.class, layerInformationResources);
					LayerInformationResource layerInformation = layerInformationResources[0];
					// A layer information resource is created only when there are layer entries
					// and none exists yet. An existing one is refreshed with update.
					if (layerAndMaskInfo.getLayerEntries().getCount() > 0 && layerInformation == null)
					{
						layerInformation = new LayerInformationResource();
						layerInformation.setLayerAndMaskInfo(layerAndMaskInfo);
						imageResources.addResource(layerInformation);
					}

					if (layerInformation != null)
					{
						layerInformation.update();
					}

					// Section order matters: header, color data, resources, layer and mask
					// information, then the image data section header. The pixel loader starts at
					// the position reached after these writes.
					header.write(stream);
					colorData.write(stream);
					imageResources.write(stream, paletteLimit);
					layerAndMaskInfo.write(stream, header.getChannelBits(), palette, header, -1);

					imageData.write(stream);

					// A loader is chosen by color mode, compression method and bits per channel,
					// and writes at the current stream position.
					PsdFormatKey key = new PsdFormatKey(header.getColorMode(), imageData.getCompressionMethod(), header
							.getChannelBits());
					PsdDataLoader loader = PsdLoaderRegistry.load(key, stream, stream.getPosition(), header, getPalette());
					try
					{
						final LayerCompositor.LayeredPixelLoader dataLoader = new LayerCompositor.LayeredPixelLoader(this.getLayers(), this.getBounds(), this.header, loader, this);
						try
						{
							dataLoader.attachState(getTag());
							this.loadPartialArgb32Pixels(getBounds(), dataLoader);
							// After the composited pixels are pushed through the loader, the
							// stream is truncated to the loader's length.
							stream.setLength(loader.getLength());
						}
						finally
						{
							dataLoader.dispose();
						}
					}
					finally
					{
						if (loader != null)
							loader.dispose();
					}
				}
			}
			finally
			{
				stream.close();
			}
		}
	}

	
	@Override
	protected void updateDimensions(int width, int height)
	{
		header.setWidth(width);
		header.setHeight(height);
	}

	
	/**
	 * The resources and color data are updated before the base class is notified, so listeners see
	 * consistent sections.
	 */
	@Override
	protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette)
	{
		updatePalette(newPalette);
		super.onPaletteChanged(oldPalette, newPalette);
	}

	private void addLayerAtEnd(PsdLayer layer)
	{
		this.insertLayerAt(layer, -1);
	}

	/**
	 * A negative index, or one past the list size, appends the layer. For example, -1 on three
	 * layers appends at position 3. The size used here includes a background layer that
	 * prepareLayerList may just have added.
	 */
	private void insertLayerAt(PsdLayer layer, int index)
	{
		List<PsdLayer> layers = this.prepareLayerList(layer);
		if (index >= 0 && index <= layers.size())
		{
			layers.insertItem(index, layer);
		}
		else
		{
			layers.addItem(layer);
		}

		this.layerAndMaskInfo.setLayers(layers.toArray(new PsdLayer[0]));
	}

	/**
	 * Moves the layer mask rectangle by the negated crop origin; layers without a mask are left
	 * alone.
	 */
	private void cropLayerMask(PsdLayer layer, Rectangle bounds)
	{
		synchronized (syncRoot)
		{
			try
			{
				beginUpdate(true);

				LayerMaskData mask = layer.getLayerMask();
				if (mask != null)
				{
					Rectangle r = mask.getRectangle();
					r.offset(-bounds.getLeft(), -bounds.getTop());
					mask.setRectangle(r);
				}
			}
			finally
			{
				endUpdate(true);
			}
		}
	}

	/**
	 * Applies the crop to every vector path block of the layer, using the canvas size from before
	 * the crop.
	 */
	private void transformLayerVectorPaths(PsdLayer layer, Rectangle bounds)
	{
		synchronized (syncRoot)
		{
			try
			{
				beginUpdate(true);

				// Iterates over a copy of the layer's block array.
				PsdBlock[] clonedInfoArray = layer.getAdditionalInfo().clone();
				for (PsdBlock block : clonedInfoArray)
				{
					if (TypeHelper.isInstanceOf(block, IVectorPathData.class))
					{
						IVectorPathData vector = (IVectorPathData) block;

						VectorMaskRotator psdRotator = new VectorMaskRotator(vector, this.getWidth(), this.getHeight());
						psdRotator.applyCrop(bounds);
					}
				}
			}
			finally
			{
				endUpdate(true);
			}
		}
	}

	/**
	 * The same crop as for layers, applied to image-level resource blocks that carry vector path
	 * data.
	 */
	private void cropVectorPaths(Rectangle bounds)
	{
		synchronized (syncRoot)
		{
			try
			{
				beginUpdate(true);

				ResourceBlock[] resources = getResourceBlocks();
				for (ResourceBlock block : resources)
				{
					if (TypeHelper.isInstanceOf(block, IVectorPathData.class))
					{
						IVectorPathData vector = (IVectorPathData) block;

						VectorMaskRotator psdRotator = new VectorMaskRotator(vector, this.getWidth(), this.getHeight());
						psdRotator.applyCrop(bounds);
					}
				}
			}
			finally
			{
				endUpdate(true);
			}
		}
	}

	/**
	 * Only text layers have a transform matrix, so other layers return right away; endUpdate still
	 * runs through finally.
	 */
	private void transformLayerMatrix(PsdLayer layer, Rectangle bounds)
	{
		synchronized (syncRoot)
		{
			try
			{
				beginUpdate(true);

				TextLayer textLayer = TypeHelper.asType(layer, TextLayer.class);
				if (textLayer == null)
				{
					return;
				}

				// The transform is centered on half the pre-crop canvas, with integer division, so
				// a 101×51 canvas gives the center (50, 25).
				ImageTransform transform = new ImageTransform(this.getWidth() / 2, this.getHeight() / 2);
				transform.setTransform((double[]) textLayer.syncSectionOffsets().clone());
				transform.applyCrop(bounds);
				textLayer.setTransformMatrix(transform.getResultMatrix());
			}
			finally
			{
				endUpdate(true);
			}
		}
	}

	/**
	 * Returns the highest layer id plus one. With no layers the result is 2; with ids 3 and 7 it
	 * is 8; when layers exist but none has an id it is 1.
	 */
	private int nextLayerIndex()
	{
		int maxLayerIndex = 1;
		if (getLayers().length > 0)
		{
			maxLayerIndex = getMaxLayerIndex();
		}

		maxLayerIndex++;
		return maxLayerIndex;
	}

	/**
	 * Returns a list copy of the current layers, ready for insertion. If the image has no layers,
	 * the current pixels are first copied into a new background layer with id 1, and the
	 * compositing loader is installed as the tag. The incoming layer is then given this image as
	 * container and gets default ids and names.
	 */
	private List<PsdLayer> prepareLayerList(PsdLayer layer)
	{
		List<PsdLayer> layers = new List<PsdLayer>(this.layerAndMaskInfo.getLayers());

		if (layers.isEmpty())
		{
			// The background receives the image's current pixels, so they survive once the image
			// switches to compositing layers.
			PsdLayer background = this.createBackgroundLayer();
			Rectangle bounds = getBounds();
			int[] data = loadArgb32Pixels(bounds);
			background.saveArgb32Pixels(bounds, data);
			background.setContainer((Image) this);

			layers.addItem(background);
			this.setTag(new LayerCompositor.WeakImageLoader(this));
		}

		layer.setContainer((Image) this);

		this.initializeLayer(layer);

		return layers;
	}

	private PsdLayer createBackgroundLayer()
	{
		return this.createLayer(1);
	}

	/**
	 * Creates a canvas-sized raster layer named "Background" with the given id; flattenLayers uses
	 * it too.
	 */
	private PsdLayer createLayer(int id)
	{
		return PsdImage.createRasterLayer(id, "Background", this.getWidth(), this.getHeight(), false);
	}

	private static PsdLayer createLayerWithBounds(int id, String backgroundLayerName, int width, int height)
	{
		return PsdImage.createRasterLayer(id, backgroundLayerName, width, height, false);
	}

	/**
	 * Raster layers always start at the origin with the given width and height.
	 */
	private static PsdLayer createRasterLayer(int layerIndex, String backgroundLayerName, int width, int height, boolean testRasterize)
	{
		return RasterLayerBuilder.createRasterLayer(layerIndex, backgroundLayerName,
				new Rectangle(0, 0, width, height), testRasterize);
	}

	/**
	 * Flat means color mode 2 or 8 (indexed or duotone, which the code treats as having no layers)
	 * or an empty layer array.
	 */
	private boolean isFlatImage()
	{
		PsdLayer[] layers = this.getLayersSnapshot();
		return this.header.getColorMode() == 2 || this.header.getColorMode() == 8 || layers.length == 0;
		// indexed and duatone images don't have layers
	}

	/**
	 * Returns 2 when there is no writer or no layer. Otherwise it returns the largest
	 * LayerIdResource id across all layers, or 0 when no layer carries one.
	 */
	private int getMaxLayerIndex()
	{
		if (this.layerAndMaskInfo == null || this.layerAndMaskInfo.getLayers().length == 0)
		{
			return 2;
		}

		int maxLayerIndex = 0;
		for (PsdLayer layer : this.layerAndMaskInfo.getLayers())
		{
			if (layer.getAdditionalInfo() != null)
			{
				for (PsdBlock block : layer.getAdditionalInfo())
				{
					if (TypeHelper.isInstanceOf(block, LayerIdResource.class))
					{
						maxLayerIndex = MathUtils.max(maxLayerIndex, ((LayerIdResource) block).getLayerId());
						// Only the first id block of each layer is considered.
						break;
					}
				}
			}
		}

		return maxLayerIndex;
	}

	/**
	 * Removes every AdjustmentLayer. setLayers is called only if something was removed, which
	 * avoids a needless canvas reset.
	 */
	private void removeAdjustmentLayers()
	{
		boolean layerRemoved = false;
		List<PsdLayer> layerList = new List<PsdLayer>(ArrayHelper.toEnumerable(this.getLayers()));
		// The loop runs backwards so that removals do not shift items that have not been visited
		// yet.
		for (int i = layerList.size() - 1; i >= 0; i--)
		{
			PsdLayer layer = layerList.get_Item(i);
			if (TypeHelper.isInstanceOf(layer, AdjustmentLayer.class))
			{
				layerList.removeItem(layer);
				layerRemoved = true;
			}
		}

		if (layerRemoved)
		{
			this.setLayers(layerList.toArray(new PsdLayer[0]));
		}
	}

	/**
	 * Besides writing the size into the header, this replaces the tag with a new WeakImageLoader,
	 * so the next pixel read composites the layers again at the new size.
	 */
	private void setSize(int width, int height)
	{
		synchronized (syncRoot)
		{
			try
			{
				beginUpdate(true);

				header.setWidth(width);
				header.setHeight(height);
				this.setTag(new LayerCompositor.WeakImageLoader(this));
			}
			finally
			{
				endUpdate(true);
			}
		}
	}

	/**
	 * Adopts parsed sections after checking none is null. It registers the transformer and library
	 * context, attaches the layers and makes the first one active, sets up stream sources from
	 * alpha channels and XMP, and finally chooses the data loader and builds the layer collection.
	 */
	private void initializeFromParts(ImageSource header, ColorModeData colorData, ImageResourceSection imageResources, PsdLayerWriter layerAndMaskInfo,
									 ImageDataSection imageData, int paletteLimit, LoadOptions loadOptions, boolean forceLoadLayers)
	{
		if (header == null)
		{
			throw new ArgumentNullException("psdHeader");
		}

		if (colorData == null)
		{
			throw new ArgumentNullException("colorData");
		}

		if (imageResources == null)
		{
			throw new ArgumentNullException("imageResources");
		}

		if (layerAndMaskInfo == null)
		{
			throw new ArgumentNullException("layerAndMaskInfo");
		}

		if (imageData == null)
		{
			throw new ArgumentNullException("imageData");
		}

		this.header = header;
		this.colorData = colorData;
		this.imageResources = imageResources;
		this.layerAndMaskInfo = layerAndMaskInfo;
		layerAndMaskInfo.setLoadOptions(loadOptions);
		this.imageData = imageData;
		this.paletteLimit = paletteLimit;

		// Installing PsdImageTransformer here means rotate and resize go through it from now on.
		this.setTransformHandler(new PsdImageTransformer(this));
		this.setUseRawData(false);

		this.psdContext = LinkedLibraryManager.forContainer(this);

		if (layerAndMaskInfo.getLayers().length > 0)
		{
			for (int i = 0; i < layerAndMaskInfo.getLayers().length; i++)
			{
				layerAndMaskInfo.getLayers()[i].setContainer((Image) this);
			}

			this.setActiveLayer(layerAndMaskInfo.getLayers()[0]);
		}

		if (imageResources != null && imageResources.getResources() != null)
		{
			// initializing stream sources
			AlphaChannelsResource[] alphaChannels = new AlphaChannelsResource[]{ null };
			// The alpha channel data is wrapped in one memory stream, and the color mode decides
			// its role: cmyk fills the secondary source, rgb the primary, grayscale the tertiary.
			// The other role gets a default source. A stream that fails its checker leaves all
			// sources unset.
			boolean getSingleResult = imageResources.tryGetResource(AlphaChannelsResource.class, alphaChannels);
			AlphaChannelsResource alphaChannel = alphaChannels[0];
			if (getSingleResult && alphaChannel != null)
			{
				MemoryStream numberStream = new MemoryStream(alphaChannel.getData());
				short colorMode = header.getColorMode();

				if (colorMode == 4 && AlphaChannelChecker.isCmykStream(numberStream))
				{
					this.secondaryStreamSource = new StreamSource(numberStream);
					this.primaryStreamSource = StreamSourceDefaults.forPrimary();
				}
				else if (colorMode == 3 && AlphaChannelChecker.isRgbStream(numberStream))
				{
					this.primaryStreamSource = new StreamSource(numberStream);
					this.secondaryStreamSource = StreamSourceDefaults.forSecondary();
				}
				else if (colorMode == 1 && AlphaChannelChecker.isGrayscaleStream(numberStream))
				{
					this.tertiaryStreamSource = new StreamSource(numberStream);
					this.primaryStreamSource = StreamSourceDefaults.forPrimary();
				}
			}

			XmpResource[] xmpDataResources = new XmpResource[]{ null };
			boolean getXmpSingleResult = imageResources.tryGetResource(XmpResource.class, xmpDataResources);
			XmpResource xmpDataResource = xmpDataResources[0];
			if (getXmpSingleResult)
			{
				this.xmpData = xmpDataResource.getXmpData();
			}
		}

		// The raw loader is always built, but it is installed only when layers are forced or raw
		// data mode is on. Otherwise a WeakImageLoader composites the layers. If the raw loader is
		// null, no loader is set.
		PsdRawDataLoader dataLoader = this.imageData.createLoader(this.secondaryStreamSource, this.primaryStreamSource, loadOptions);

		this.rawDataMode = false;
		if (loadOptions != null && TypeHelper.isInstanceOf(loadOptions, RawDataLoadOptions.class))
		{
			this.rawDataMode = ((RawDataLoadOptions) loadOptions).isRawDataMode();
		}
		if (!forceLoadLayers && !rawDataMode)
		{
			if (dataLoader != null)
			{
				this.setDataLoader(new LayerCompositor.WeakImageLoader(this));
			}
		}
		else if (dataLoader != null)
		{
			this.setDataLoader(dataLoader);
		}

		this.layerCollection = new ImageLayerList(this, this.getLayerAndMaskInfo().getLayerEntries());
	}

	/**
	 * Builds fresh sections from the raster source. Any runtime failure disposes the source before
	 * rethrowing, so the loader does not leak.
	 */
	private void initializeFromSource(RasterSourceLoader rasterSource, short colorMode, short channelBits, short channelCount, int paletteLimit, short compressionMethod)
	{
		this.setUseRawData(false);
		try
		{
			synchronized (this.getSyncRoot3())
			{
				IColorPalette palette = rasterSource.getImage().getPalette();
				// Color modes 2 and 8 need a palette, which is converted to an indexed palette
				// whose bytes go into the color mode data.
				if ((colorMode == 2 || colorMode == 8) && palette == null)
				{
					throw new PsdImageException("Cannot create a new indexed or duotone PSD image while palette is not specified.");
				}

				this.header = new ImageSource();
				this.header.setChannelBits(channelBits);
				this.header.setChannelsCount(channelCount);
				this.header.setColorMode(colorMode);
				this.header.setHeight(rasterSource.getImage().getHeight());
				this.header.setWidth(rasterSource.getImage().getWidth());
				this.header.initialize();

				this.colorData = new ColorModeData();
				if (colorMode == 2 || colorMode == 8)
				{
					IndexedPalette fixedPalette = PaletteResourceHelper.toIndexedPalette(palette);
					this.colorData.setData(fixedPalette.getColorBytes());
					palette = fixedPalette;
				}

				this.imageResources = new ImageResourceSection();
				// The palette resources are rebuilt from the empty resource set, the palette and
				// the limit.
				this.imageResources.setResources(PaletteResourceHelper.updateResources(this.imageResources.getResources(), palette, paletteLimit).toArray(new ResourceBlock[0]));

				this.layerAndMaskInfo = new PsdLayerWriter();

				this.imageData = new ImageDataSection();
				this.imageData.setCompressionMethod(compressionMethod);

				this.paletteLimit = paletteLimit;

				this.setDataLoader(rasterSource);
				this.setPalette(rasterSource.getImage().getPalette());
			}
		}
		catch (RuntimeException ex)
		{
			rasterSource.dispose();
			throw ex;
		}
	}

	/**
	 * Same section setup as initializeFromSource, but with the given size and no data loader. The
	 * transformer is registered here, because initializeFromParts does not run for this path.
	 */
	private void initializeNew(int width, int height, IColorPalette palette, short colorMode, short channelBits, short channelCount, int paletteLimit, short compressionMethod)
	{
		synchronized (this.getSyncRoot3())
		{
			if ((colorMode == 2 || colorMode == 8) && palette == null)
			{
				throw new PsdImageException("Cannot create a new indexed or duotone PSD image while palette is not specified.");
			}

			IColorPalette resolvedPalette = palette;

			this.header = new ImageSource();
			this.header.setChannelBits(channelBits);
			this.header.setChannelsCount(channelCount);
			this.header.setColorMode(colorMode);
			this.header.setHeight(height);
			this.header.setWidth(width);
			this.header.initialize();
			this.setTransformHandler(new PsdImageTransformer(this));
			this.colorData = new ColorModeData();
			if (colorMode == 2 || colorMode == 8)
			{
				IndexedPalette fixedPalette = PaletteResourceHelper.toIndexedPalette(palette);
				this.colorData.setData(fixedPalette.getColorBytes());
				resolvedPalette = fixedPalette;
			}

			this.imageResources = new ImageResourceSection();
			this.imageResources.setResources(PaletteResourceHelper.updateResources(this.imageResources.getResources(), resolvedPalette, paletteLimit).toArray(new ResourceBlock[0]));

			this.layerAndMaskInfo = new PsdLayerWriter();

			this.imageData = new ImageDataSection();
			this.imageData.setCompressionMethod(compressionMethod);

			this.paletteLimit = paletteLimit;

			this.setPalette(resolvedPalette);
		}
	}

	/**
	 * A null palette clears the color data to an empty array and leaves compactPalette unchanged.
	 * Otherwise the palette is converted to an indexed palette, its compact flag is recorded for
	 * saveData, and the resources and color data are rebuilt from it.
	 */
	private void updatePalette(IColorPalette newPalette)
	{
		IndexedPalette nativePalete = null;
		if (newPalette != null)
		{
			nativePalete = PaletteResourceHelper.toIndexedPalette(newPalette);
			compactPalette = newPalette.isCompactPalette();
		}

		List<ResourceBlock> list = PaletteResourceHelper.updateResources(this.imageResources.getResources(), nativePalete, this.paletteLimit);
		byte[] colors = nativePalete == null ? new byte[0] : nativePalete.getColorBytes();
		this.imageResources.setResources(list.toArray(new ResourceBlock[0]));
		this.colorData.setData(colors);
	}

	/**
	 * Fills in defaults on a layer about to be inserted: a layer id, a display name, a layer info
	 * block for gradient fills, and the channel depth.
	 */
	private void initializeLayer(PsdLayer layer)
	{
		int layerIndex = -1;
		LayerIdResource[] idResource = new LayerIdResource[]{ null };
		if (layer.findAdditionalInfo(LayerIdResource.class, idResource))
		{
			LayerIdResource id = idResource[0];
			layerIndex = id.getLayerId();
			// Only an existing id block with an id of 0 or less gets a new id; layers without the
			// block keep none.
			if (layerIndex <= 0)
			{
				layerIndex = this.nextLayerIndex();
				id.setLayerId(layerIndex);
			}
		}

		UnicodeNameResource[] uniNameResource = new UnicodeNameResource[]{ null };
		// An empty Unicode name becomes "Layer N" when an id is known, or "New layer" when the
		// layer has no id block.
		if (layer.findAdditionalInfo(UnicodeNameResource.class, uniNameResource) && StringFormatter.isNullOrEmpty(uniNameResource[0].getName()))
		{
			UnicodeNameResource uniName = uniNameResource[0];
			String defaultName = layerIndex <= 0 ? "New layer" : StringFormatter.concat(new String[]{"Layer ", DxfCodes.toText(layerIndex)});
			uniName.setName(defaultName);
		}

		// Gradient fill layers need a LayerInfoBlock among the image's additional blocks, and
		// their section offsets are synced after it is ensured.
		GradientFillLayer gradientInfo = TypeHelper.asType(layer, GradientFillLayer.class);
		if (gradientInfo != null)
		{
			this.addLayerInfoIfMissing();
			gradientInfo.syncSectionOffsets();
		}

		ImageSource layerHeader = layer.getHeader();
		// A channel depth of 0 is taken as unset and inherited from the image header.
		if (layerHeader.getChannelBits() == 0)
		{
			layerHeader.setChannelBits(this.header.getChannelBits());
		}
	}

	/**
	 * Appends one LayerInfoBlock, bound to the image header, unless such a block already exists. A
	 * null block array is treated as empty.
	 */
	private void addLayerInfoIfMissing()
	{
		synchronized (syncRoot)
		{
			PsdBlock[] additionalObjects = this.getLayerObjects();
			if (additionalObjects == null)
			{
				additionalObjects = new PsdBlock[0];
			}

			for (PsdBlock block : additionalObjects)
			{
				if (block instanceof LayerInfoBlock)
				{
					return;
				}
			}

			LayerInfoBlock info = new LayerInfoBlock();
			info.setHeader(header);

			PsdBlock[] newObjects = new PsdBlock[additionalObjects.length + 1];
			for (int i = 0; i < newObjects.length; i++)
			{
				if (i < additionalObjects.length)
				{
					newObjects[i] = additionalObjects[i];
				}
				else
				{
					newObjects[i] = info;
				}
			}

			this.setLayerObjects(newObjects);
		}
	}

}
