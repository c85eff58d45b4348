/*
 * Models one layer of a layered raster document: four edge coordinates, per-channel byte planes,
 * blend, opacity and flag bytes, optional masks, and a list of tagged blocks carrying the name,
 * id, timestamp, fill opacity, section divider and effect data. Constructors fill the channels
 * either from colour arrays or by streaming ARGB pixels from another raster image through
 * RasterArgb32Adapter into a RasterPixelWriter. Width and height are derived from the edges, and
 * getChannels lazily reshapes the channel planes whenever the size recorded in cachedSize no
 * longer matches the bounds. getRecordSize and getExtraDataSize predict the byte counts that
 * writeTo emits, including 4-byte padding, so the two must change together. The effects manager
 * from getCompositeCache reports changes through a weakly held LayerListener, which swaps the
 * effect block into the container's layer objects.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Graphics;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IImageLoaderDescriptor;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.ImageLoadersRegistry;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterCachedImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.fileformats.png.PngImage;
import com.aspose.imaging.imageoptions.PsdOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.adjustments2.ColorMode;
import com.aspose.imaging.internal.adjustments2.GroupLayersResource;
import com.aspose.imaging.internal.adjustments2.IopaResource;
import com.aspose.imaging.internal.adjustments2.LayerIdResource;
import com.aspose.imaging.internal.adjustments2.LayerNameResource;
import com.aspose.imaging.internal.adjustments2.OffsetResource;
import com.aspose.imaging.internal.adjustments2.SectionDividerResource;
import com.aspose.imaging.internal.adjustments2.SectionInfoResource;
import com.aspose.imaging.internal.adjustments2.SectionTypeResource;
import com.aspose.imaging.internal.adjustments2.TimestampResource;
import com.aspose.imaging.internal.layereffects.EffectChangeArgs;
import com.aspose.imaging.internal.layereffects.LayerEffectsManager;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.ChangeListener;
import com.aspose.imaging.internal.lang.DateTime;
import com.aspose.imaging.internal.lang.LinkKey;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.lang.TypeReference;
import com.aspose.imaging.internal.layercompose.LayerCompositor;
import com.aspose.imaging.internal.layers.RasterLayerBuilder;
import com.aspose.imaging.internal.pixelloaders.BigEndianBytes;
import com.aspose.imaging.internal.pixelloaders.CompositePixelLoader;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.pixelloaders.RasterPixelWriter;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.internal.text.Encoding;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Layer whose state is guarded by the inherited syncRoot lock in most accessors; the block-lookup
 * helpers and the effects-manager accessors read fields without taking it.
 */
public class PsdLayer extends RasterCachedImage implements Cloneable {
	/**
	 * Fixed part of a record as written by writeTo: 16 bytes of bounds, 2 for the channel count, 4
	 * for the signature, 4 for the blend key, 4 single bytes (opacity, clipping, flags, protect
	 * flags) and 4 for the extra-data size, giving 34.
	 */
	public static final int HEADER_SIZE = 34;
	private static final int DEFAULT_VERSION = 1;
	/**
	 * Lock returned by getSyncRoot2 when the layer has no data stream container.
	 */
	private final java.lang.Object fallbackSyncRoot = new java.lang.Object();

	@Override
	public int getBitsPerPixel() {
		synchronized (syncRoot) {
			verifyNotDisposed();
			if (getOptions() != null) {
				return getOptions().getChannelBitsCount();
			}
			if (getContainer() != null && TypeHelper.isInstance(getContainer(), PsdImage.class)) {
				return (getContainer()).getBitsPerPixel();
			}
			return 32;
		}
	}

	@Override
	public int getHeight() {
		// Bottom is treated as an exclusive edge, so top 10 and bottom 50 give a height of 40.
		synchronized (syncRoot)
		{
			return bottom - top;
		}
	}

	@Override
	public int getWidth() {
		synchronized (syncRoot)
		{
			return right - left;
		}
	}

	/**
	 Initializes a new instance of the {@link PsdLayer} class with default parameters.
	 
	*/
	public PsdLayer() {
		// Builds an RGB header with no layer groups, then gives the layer three empty colour
		// planes and an empty alpha plane.
		this(createHeader(), null, null);
		setOpacity((byte)255);
		setChannels(createChannels(new byte[0], new byte[0], new byte[0]));
		refreshChannels();
		// A zero cached size matches the zero-length planes, so the first getChannels after the
		// bounds grow can reshape them instead of hitting the length-mismatch exit.
		cachedSize = new Size();
	}

	public PsdLayer(RasterImage image) {
		this(image, false);
	}

	/**
	 Initializes a new instance of the <see cref="PsdLayer"/> class from the raster image.
	 
	 @param image The image.
	 @param disposeImage to indicate the image can be disposed after immediately after layers packing.
	*/
	public PsdLayer(RasterImage image, boolean disposeImage) {
		// The source palette is kept so the PsdRasterLoader created in the private constructor
		// decodes with it.
		this(createHeader(), image.getPalette(), null);
		try
		{
			// Sets an empty name and the image bounds before any pixels are copied, so the pixel
			// writer has a target of the right size.
			RasterLayerBuilder.initRasterLayer(this, StringExtensions.Empty, image.getBounds());

			// Records the source size as the channel size, so resizeChannels sees nothing to
			// reshape once the pixels are written.
			image.getBounds().getSize().CloneTo(cachedSize);
			RasterPixelWriter target = new RasterPixelWriter(this);
			RasterArgb32Adapter proxyLoader = new RasterArgb32Adapter(image, target);
			// Pixels flow from the source image through the ARGB adapter into this layer's
			// channels across the whole source bounds.
			RasterLoadHelper.load(image.getBounds(), proxyLoader);
		}
		finally
		{
			// Disposal sits in finally so the source image is released even when the copy throws.
			if (disposeImage)
			{
				image.dispose();
			}
		}
	}

	/**
	 Loads the PSD layer from the specified stream.
	 
	 @param stream The stream.
	*/
	public PsdLayer(com.aspose.imaging.system.io.Stream stream) {
		// The image decoded from the stream is owned by this constructor, hence disposeImage is
		// true.
		this(loadImage(stream), true);
	}

	/**
	 Initializes a new instance of the {@link PsdLayer} class from color channel arrays.
	 @param psdLayerBounds Layer specific bounds.
	 @param red The red channel data for all the pixels of the image.
	 @param green The green channel data for all the pixels of the image.
	 @param blue The blue channel data for all the pixels of the image.
	 @param name layer name.
	*/
	public PsdLayer(Rectangle psdLayerBounds, byte[] red, byte[] green, byte[] blue, String name) {
		this(createHeader(), null, null);
		if (red == null || green == null || blue == null) {
			throw new PsdImageException("Byte arrays can not be empty");
		}
		// Each plane must hold exactly one byte per pixel; for bounds 4 wide and 3 high, every
		// array needs 12 bytes.
		if ((((psdLayerBounds.getWidth() * psdLayerBounds.getHeight()) != red.length) || (psdLayerBounds.getWidth() * psdLayerBounds.getHeight()) != green.length) || (psdLayerBounds.getWidth() * psdLayerBounds.getHeight()) != blue.length) {
			throw new PsdImageException("Byte arrays length must equal bounds dimensions (bounds.Width * bounds.Height)");
		}
		top = psdLayerBounds.getTop();
		bottom = psdLayerBounds.getBottom();
		left = psdLayerBounds.getLeft();
		right = psdLayerBounds.getRight();
		this.setChannels(createChannels(red, green, blue));
		// The cached size is set to match the freshly built planes so getChannels does not reshape
		// them.
		this.getSize().CloneTo(cachedSize);
		setClipping((byte)0);
		setLayerName(name);
		setOpacity((byte)255);
		refreshChannels();
	}

	/**
	 Initializes a new instance of the <see cref="PsdLayer"/> class.
	 @param header The image file header.
	 @param palette The color palette.
	*/
	public PsdLayer(ImageSource header, IColorPalette palette) {
		this(header, palette, null);
	}

	private PsdLayer(ImageSource header, IColorPalette palette, LayerGroups layerGroups) {
		// Every constructor path ends here, so each layer starts with a data loader bound to this
		// header and palette and with an empty, non-null block array.
		this.header = header;
		this.palette = palette;
		this.assignDataLoader(new PsdRasterLoader(this, palette, header));
		this.assignTransformer(new LayerTransformer(this, layerGroups));
		this.additionalInfo = new PsdBlock[0];
	}

	private PsdBlock[] additionalInfo;
	/**
	 Gets the additional information.
	*/
	public final PsdBlock[] getAdditionalInfo() {
		synchronized (syncRoot) {
			return additionalInfo;
		}
	}

	/**
	 Sets the additional information.
	 @param value The value.
	*/
	public final void setAdditionalInfo(PsdBlock[] value) {
		// Replacing the block array fires the onInfoChanged hook and, once the layer belongs to a
		// container, rebinds the effects manager to the document's first SectionInfoResource.
		synchronized (syncRoot) {
			additionalInfo = value;
			onInfoChanged();

			if (getContainer() == null)
			{
				return;
			}

			// setNotifier returns early when no ColorMode block exists, so this never creates one
			// and cannot recurse back into this setter.
			setNotifier(findSectionInfo());
		}
	}

	@Override
	public boolean hasAlpha() {
		synchronized (syncRoot) {
			if (channels == null) {
				return false;
			}
			for (ChannelInfo ch : channels) {
				// Id -1 marks the alpha plane, as assigned by createChannels.
				if (ch.getId() == -1) {
					return true;
				}
			}
			return false;
		}
	}

	private String layerName = StringExtensions.Empty;
	/**
	 Gets or sets the name of the layer.
	 
	*/
	public final String getLayerName() {
		synchronized (syncRoot) {
			return layerName;
		}
	}

	public final void setLayerName(String value) {
		synchronized (syncRoot) {
			if (value == null) {
				throw new ArgumentNullException("value");
			}

			// The name is checked by PsdStreamHelper.validatePascalString before storing because
			// writeTo emits it with writePascalString.
			PsdStreamHelper.validatePascalString(value);
			layerName = value;
		}
	}

	/**
	 * Prefix shown for group layers by getDisplayName and stripped again by setDisplayName.
	 */
	private static final String LAYER_GROUP_PREFIX = "Layer group: ";
	private LayerEffectsManager compositeCache;
	/**
	 * Creates the effects manager on first use, adding a new modified ColorMode block bound to the
	 * header when the layer has none, and registers a weakly held listener. Later calls rebind the
	 * manager to the current ColorMode block only while needsRefresh is set and such a block
	 * exists.
	 */
	public final LayerEffectsManager getCompositeCache() {
		if (compositeCache == null) {
			ColorMode source = findSectionLayer();
			if (source == null) {
				source = ColorMode.create();
				source.setHeader(getHeader());
				source.setModified(true);
				addAdditionalInfo(source);
			}
			compositeCache = LayerEffectsManager.create(source, this.findSectionInfo());
			compositeCache.listeners.add(new LayerListener(this));
		} else if (this.needsRefresh) {
			ColorMode source = this.findSectionLayer();
			if (source != null) {
				this.compositeCache.setSource(source, this.findSectionInfo());
				this.needsRefresh = false;
			}
		}
		return compositeCache;
	}

	/**
	 Gets the human-friendly name of the layer.
	 
	*/
	public final String getDisplayName() {
		// The name block wins over the raw layerName; for an ImageData layer, a divider of type 3
		// yields the fixed end-of-group label and any other case gets the group prefix, so
		// "Shapes" is shown as "Layer group: Shapes".
		synchronized (syncRoot) {
			LayerNameResource nameInfo = findNameInfo();
			if (nameInfo == null) {
				return this.layerName;
			}
			String name = nameInfo.getName();
			if ((TypeHelper.isInstance(this, ImageData.class))) {
				SectionDividerResource typeInfo = findTypeInfo();
				if (((typeInfo != null) && (typeInfo.getType() == 3))) {
					name = "<End of layer group> (Service PSD layer)";
				} else {
					name = StringExtensions.concat(new String[] { LAYER_GROUP_PREFIX, nameInfo.getName() });
				}
			}
			if (((name.length() > 2) && StringExtensions.areEqual(StringExtensions.substring(name, (name.length() - 2), 2), "\0"))) {
				name = StringExtensions.substring(name, 0, (name.length() - 1));
			}
			return name;
		}
	}

	/**
	 Sets the display name.
	 @param value The value.
	*/
	public final void setDisplayName(String value) {
		// Reverses the getter's decoration: for an ImageData layer, "Layer group: Shapes" is
		// stored as "Shapes", and a type 3 divider forces the fixed label. The raw layerName is
		// updated even when no name block exists.
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		synchronized (syncRoot) {
			String name = value;
			PsdStreamHelper.validatePascalString(name);
			LayerNameResource layerName = findNameInfo();
			if (layerName != null) {
				if (TypeHelper.isInstance(this, ImageData.class)) {
					SectionDividerResource typeInfo = findTypeInfo();
					if (((typeInfo != null) && (typeInfo.getType() == 3))) {
						name = "<End of layer group> (Service PSD layer)";
					} else if (StringExtensions.startsWith(name, LAYER_GROUP_PREFIX)) {
						name = StringExtensions.substringFrom(name, LAYER_GROUP_PREFIX.length());
					}
				}
				layerName.setName(name);
			}
			this.layerName = name;
		}
	}

	/**
	 * Missing fill-opacity block means fully opaque (100).
	 */
	public final int getFillOpacity() {
		synchronized (syncRoot) {
			IopaResource opacity = findOpacityInfo();
			if (opacity == null) {
				return 100;
			}
			// Stored byte 0..255 is scaled to a percentage, so 255 gives 100 and 0 gives 0;
			// intermediate values are converted by ByteConverter.toInt32.
			return (ByteConverter.toInt32(Double.valueOf(((opacity.getValue() & 255) / 255d) * 100d)));
		}
	}

	public final void setFillOpacity(int value) {
		synchronized (syncRoot) {
			// Percent outside 0..100 is rejected before any block is created.
			if (value < 0 || value > 100) {
				throw new ImagingException("Fill opacity can be only in the range from 0 to 100");
			}
			IopaResource opacity = findOpacityInfo();
			if (opacity == null) {
				// Setting 100 with no block is a no-op, since absence already means opaque.
				if (value == 100) {
					return;
				}
				opacity = new IopaResource();
				addAdditionalInfo(opacity);
			}
			// Percent is scaled to 0..255, so 50 becomes 127.5 before TypeHelper.toByte converts
			// it.
			opacity.setValue(TypeHelper.toByte(value / 100d * 255d));
			// A block holding 255 is removed again, so fully opaque layers carry no fill-opacity
			// block.
			if ((opacity.getValue() & 255) == 255)
			{
				removeAdditionalInfo(opacity);
			}
		}
	}

	public final DateTime getTimestamp() {
		TimestampResource xmpInfo = findTimestampInfo();
		if (xmpInfo != null) {
			return xmpInfo.getTimestamp();
		}
		// Fixed fallback DateTime returned when no timestamp block exists.
		return new DateTime(1970, 1, 1, 0, 0, 0, 1L);
	}

	/**
	 Sets the timestamp.
	 @param value The value.
	*/
	public final void setTimestamp(DateTime value) {
		// A null block array occurs after releaseManagedResources; the setter then does nothing.
		if (additionalInfo == null) {
			return;
		}
		TimestampResource xmpInfo = findTimestampInfo();
		if (xmpInfo == null) {
			xmpInfo = new TimestampResource();
			xmpInfo.setTimestamp(value);
			addAdditionalInfo(xmpInfo);
		}
		xmpInfo.setTimestamp(value);
	}

	public final short getLayerId() {
		LayerIdResource layerId = findLayerIdInfo();
		if (layerId != null) {
			return layerId.getId();
		}
		// Zero is returned when the layer has no id block.
		return 0;
	}

	/**
	 Sets the layer id.
	 @param value The value.
	*/
	public final void setLayerId(short value) {
		// Skipped once releaseManagedResources has nulled the block array.
		if (additionalInfo == null) {
			return;
		}
		LayerIdResource layerId = findLayerIdInfo();
		if (layerId == null) {
			layerId = new LayerIdResource();
			addAdditionalInfo(layerId);
		}
		layerId.setId(value);
	}

	private ImageSource header;
	/**
	 get the parent document header
	*/
	public final ImageSource getHeader() {
		synchronized (syncRoot) {
			return header;
		}
	}

	/**
	 set the parent document header
	*/
	public final void setHeader(ImageSource value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		synchronized (syncRoot) {
			this.header = value;
			// The new header is pushed into the PsdRasterLoader so later pixel decoding uses it;
			// when the loader has been replaced or cleared, as applyBounds does, this step is
			// skipped.
			PsdRasterLoader dataLoader = TypeHelper.tryCast(getDataLoader(), PsdRasterLoader.class);
			if (dataLoader != null) {
				dataLoader.setRawData(value);
			}
		}
	}

	private PsdOptions options;
	/**
	 psb or psd options
	*/
	public final PsdOptions getOptions() {
		synchronized (syncRoot) {
			return options;
		}
	}

	private int top;
	public final int getTop() {
		synchronized (syncRoot) {
			return top;
		}
	}

	public final void setTop(int value) {
		synchronized (syncRoot) {
			// Marks the layer changed, then copies the new left/top into the offset block;
			// setBottom and setRight skip that sync because the offset block stores only left and
			// top.
			top = value;
			markChanged(true);
			syncLayerPosition();
		}
	}

	private int left;
	public final int getLeft() {
		synchronized (syncRoot) {
			return left;
		}
	}

	public final void setLeft(int value) {
		synchronized (syncRoot) {
			left = value;
			markChanged(true);
			this.syncLayerPosition();
		}
	}

	private int bottom;
	public final int getBottom() {
		synchronized (syncRoot) {
			return bottom;
		}
	}

	public final void setBottom(int value) {
		synchronized (syncRoot) {
			bottom = value;
			markChanged(true);
		}
	}

	private int right;
	public final int getRight() {
		synchronized (syncRoot) {
			return right;
		}
	}

	public final void setRight(int value) {
		synchronized (syncRoot) {
			right = value;
			markChanged(true);
		}
	}

	private ChannelInfo[] channels;
	/**
	 count
	*/
	public final int getChannelCount() {
		synchronized (syncRoot) {
			// Masked to 16 bits because writeTo stores the count as an Int16; calling getChannels
			// here also triggers resizeChannels.
			return getChannels() == null ? 0 : (getChannels().length & 0xFFFF);
		}
	}

	public final ChannelInfo[] getChannels() {
		synchronized (syncRoot) {
			// Reshapes the planes to the current bounds before handing them out, so callers see
			// data sized to getWidth times getHeight.
			resizeChannels();
			return channels;
		}
	}

	public final void setChannels(ChannelInfo[] value) {
		synchronized (syncRoot) {
			channels = value;
			markChanged(true);
		}
	}

	public final int getSignature() {
		synchronized (syncRoot) {
			// Fixed signature value that writeTo emits after the channel entries.
			return 943868237;
		}
	}

	/**
	 * Default blend key; writeTo stores it as an unsigned 32-bit value, and mergeWith passes it to
	 * BlendingPixelLoader.
	 */
	private long blendKey = 1852797549L;
	public long getBlendKey() {
		synchronized (syncRoot) {
			return blendKey;
		}
	}
	public void setBlendKey(long value) {
		synchronized (syncRoot) {
			blendKey = value;
		}
	}

	private byte opacity;
	/**
	 transparency
	 The opacity can be from 0 ~ 255.
	*/
	public final byte getOpacity() {
		synchronized (syncRoot) {
			return opacity;
		}
	}

	public final void setOpacity(byte value) {
		synchronized (syncRoot) {
			opacity = value;
		}
	}

	private byte clipping;
	/**
	 0=base,1=non - base
	*/
	public final byte getClipping() {
		synchronized (syncRoot) {
			return clipping;
		}
	}

	public final void setClipping(byte value) {
		synchronized (syncRoot) {
			clipping = value;
		}
	}

	private byte flags;
	/**
	 bit 0 = transparency protected
	 bit 1 = visible
	 bit 2 = obsolete
	 bit 3 = 1 for Photoshop 5.0 and later, tells if bit 4 has useful information
	 bit 4 = pixel data irrelevant to appearance of document
	*/
	public final byte getFlags() {
		synchronized (syncRoot) {
			return flags;
		}
	}

	public final void setFlags(int value) {
		synchronized (syncRoot) {
			flags = (byte)value;
		}
	}

	private byte protectFlags;
	public final byte getProtectFlags() {
		synchronized (syncRoot) {
			return protectFlags;
		}
	}

	public final void setProtectFlags(byte value) {
		synchronized (syncRoot) {
			protectFlags = value;
		}
	}

	public final boolean isVisible() {
		synchronized (syncRoot) {
			// A set bit with value 2 means hidden: flags 0x0A give 2 here, so the layer reports
			// invisible.
			int hiddenBit = flags & 255 & 2;
			return hiddenBit == 0;
		}
	}

	public final void setVisible(boolean value) {
		synchronized (syncRoot) {
			int flag;
			// Hiding ORs in 2; showing ANDs with 0xFD, so flags 0x0A become 0x08.
			if (!value) {
				flag = (short)2;
				flags = (byte)(flags & 255 | flag & 255);
			} else {
				flag = (short) ~(2 & 255) & 255;
				flags = (byte)(flags & 255 & flag);
			}
		}
	}

	public boolean isGroupHidden() {
		// True when any open group enclosing this layer, as found by getGroupedLayers, is itself
		// hidden.
		List<PsdLayer> children = getGroupedLayers();

		for (PsdLayer el : children) {
			if (!el.isVisible()) {
				return true;
			}
		}
		return false;
	}

	public final int getSectionType() {
		// The section-type block is looked up by its numeric block id and cast to
		// SectionTypeResource; with no such block the type is 0.
		PsdBlock lsctInfo = findByKey(1819504742);
		if (lsctInfo != null) {
			return ((SectionTypeResource)lsctInfo).getSectionType();
		}
		return 0;
	}

	public final void setSectionType(int value) {
		// Without an existing section-type block nothing changes. Otherwise a non-zero type sets
		// flag bit 8 and type 0 clears it, then bit 1 is cleared; flags 0x03 with type 1 become
		// 0x0A.
		PsdBlock lsctInfo = findByKey(1819504742);
		if (lsctInfo != null) {
			((SectionTypeResource)lsctInfo).setSectionType(value);
			if (value == 0) {
				setFlags((byte)(getFlags() & (byte)~8));
			} else {
				setFlags((byte)(getFlags() | 8));
			}
			setFlags((byte)(((getFlags() & (byte)~1))));
		}
	}

	public final int getRecordSize() {
		synchronized (syncRoot) {
			int result = 0;
			// Each channel entry costs 6 bytes plus its data length, and 4 more in version 2
			// headers; four channels of 100 bytes in version 1 add 424.
			if ((getChannelCount() & 0xffff) > 0) {
				for (ChannelInfo channel : this.channels) {
					result += 6 + channel.getLength();
					if (header.getVersion() == 2) {
						result += 4;
					}
				}
			}
			// The ColorMode block is invalidated before getExtraDataSize reads block lengths.
			invalidateSection();
			return HEADER_SIZE + result + getExtraDataSize();
		}
	}

	private void invalidateSection() {

		ColorMode colorMode = findSectionLayer();

		if (colorMode != null) {
			colorMode.invalidate();
		}

	}

	public static final int SIGNATURE = 943868237;
	public final int getExtraDataSize() {
		synchronized (syncRoot) {
			// The base of 9 equals what writeTo writes when both masks are null: two 4-byte
			// placeholders plus the Pascal length byte.
			int result = 9;
			if (getLayerMask() != null) {
				result += getLayerMask().getSize();
			}
			if (getRealMask() != null) {
				result += getRealMask().getSize();
			}

			if (getLayerName() != null) {
				int nameSize = Encoding.getEncoding("us-ascii").getByteCount(getLayerName());
				// Name bytes are padded so that name plus length byte is a multiple of 4: "Bg" (2
				// bytes) gives 3 and gets 1 pad byte, while "Layer 1" (7 bytes) gives 8 and needs
				// none.
				if ((nameSize + 1) % 4 != 0) {
					nameSize += 4 - (nameSize + 1) % 4;
				}
				result += nameSize;
			}

			if (getAdditionalInfo() != null) {
				for (PsdBlock info : getAdditionalInfo()) {
					// Each block adds its content length, its version-dependent header size and
					// padding to 4, so a 10-byte block adds 2 pad bytes; writeTo uses the same
					// padding rule.
					result += info.getLength() + info.getHeaderSize(header.getVersion());
					if (info.getLength() % 4 != 0) {
						result += 4 - (info.getLength() % 4);
					}
				}
			}

			return result;
		}
	}

	private LayerMaskData layerMask;
	/**
	 mask data
	*/
	public final LayerMaskData getLayerMask() {
		synchronized (syncRoot) {
			return layerMask;
		}
	}

	public final void setLayerMask(LayerMaskData value) {
		synchronized (syncRoot) {
			layerMask = value;
		}
	}

	private PathData realMask;
	/**
	 real mask
	*/
	public final PathData getRealMask() {
		synchronized (syncRoot) {
			return realMask;
		}
	}

	public final void setRealMask(PathData value) {
		synchronized (syncRoot) {
			realMask = value;
		}
	}

	/**
	 Gets the rectangle.
	 
	*/
	public final Rectangle getRectangle() {
		synchronized (syncRoot) {
			// Width and height come from the edges, so the rectangle always mirrors the four
			// stored coordinates.
			return new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
		}
	}

	public final void setRectangle(Rectangle value) {
		synchronized (syncRoot) {
			// Fields are written directly rather than through the four setters, so the layer is
			// marked changed once and the offset block is synced once.
			left = value.getLeft();
			top = value.getTop();
			right = value.getRight();
			bottom = value.getBottom();
			markChanged(true);
			this.syncLayerPosition();
		}
	}

	private IColorPalette palette;
	/**
	 color palette
	*/
	public final IColorPalette getPalette2() {
		synchronized (syncRoot) {
			return palette;
		}
	}

	public final void setPalette2(IColorPalette value) {
		synchronized (syncRoot) {
			palette = value;
		}
	}

	public final java.lang.Object getSyncRoot2() {
		// The data stream container's lock is shared when present; otherwise the per-layer
		// fallback object is used.
		return getDataStreamContainer() != null ? getDataStreamContainer().getSyncRoot() : fallbackSyncRoot;
	}

	public final byte getEffectiveOpacity() {
		synchronized (syncRoot) {
			// Layer opacity is multiplied by the fill percentage: opacity 255 with fill 50 gives
			// 127.5 before TypeHelper.toByte, and opacity 128 with fill 100 stays 128.
			return TypeHelper.toByte(((getOpacity() & 0xFF) / 255d) * (getFillOpacity() / 100d) * 255d);
		}
	}

	/**
	 * Per-instance key that getGroupedLayers compares to locate this layer in the container's
	 * layer array.
	 */
	private final String uniqueId = LinkKey.newKey().toString();
	public final String getUniqueId() {
		return uniqueId;
	}

	public final PsdLayer copy() {
		// Delegates to copyObject, which turns CloneNotSupportedException into
		// IllegalStateException.
		return (PsdLayer)copyObject();
	}

		/**
		 Saves the image to the specified stream.
		 @param stream The output stream.
		 @param options The save options.
		 @param rect The destination rectangle.
		*/
		@Override
	public void saveTo(Stream stream, ImageOptionsBase options, Rectangle rect) {
		// Each save overload runs checkExportable first, so empty-bounds or group layers fail
		// before anything is written.
		checkExportable();
		super.saveTo(stream, options, rect);
	}

		/**
		 Saves the image to the specified file.
		 @param fileName Name of the file.
		 @param options The options.
		 @param rectangle The new image geometry.
		*/
		@Override
	public void save(String fileName, ImageOptionsBase options, Rectangle rectangle) {
		checkExportable();
		super.save(fileName, options, rectangle);
	}

		/**
		 Saves the image to the specified file.
		 @param fileName The file path to save the image to.
		 @param options The options.
		*/
		@Override
	public void save(String fileName, ImageOptionsBase options) {
		checkExportable();
		super.save(fileName, options);
	}

		/**
		 Saves the image to the specified file.
		 @param fileName The file path to save the image to.
		 @param useEmbeddedColorManagement if set to {@code true} [use embedded color management].
		*/
		@Override
	public void save(String fileName, boolean useEmbeddedColorManagement) {
		checkExportable();
		super.save(fileName, useEmbeddedColorManagement);
	}

	/**
	 Determines whether the specified object is equal to this instance.
	 
	 @param obj The object to compare with this instance.
	 
	*/
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Subclasses never equal a plain layer, since the runtime classes must match exactly.
		if (this.getClass() != obj.getClass()) {
			return false;
		}

		PsdLayer layer = (PsdLayer)obj;
		// Channel and block arrays are compared only by nullness and length; after that, equality
		// rests on bounds and display name.
		if ((layer.channels != null) && this.channels != null && layer.channels.length != channels.length) {
			return false;
		}
		if ((layer.channels == null) && this.channels != null || layer.channels != null && this.channels == null) {
			return false;
		}
		if ((layer.additionalInfo != null) && this.additionalInfo != null && layer.additionalInfo.length != additionalInfo.length) {
			return false;
		}
		if ((layer.additionalInfo == null) && this.additionalInfo != null || layer.additionalInfo != null && this.additionalInfo == null) {
			return false;
		}

		return layer.getBounds().equals(this.getBounds()) && StringExtensions.areEqual(layer.getDisplayName(), this.getDisplayName());
	}

	/**
	 Serves as a hash function for a particular type.
	 
	*/
	@Override
	public int hashCode() {
		// Bounds hash XOR display-name hash, further XORed with the element hashes of the channel
		// and block arrays when present.
		int hash = this.getBounds().hashCode() ^ this.getDisplayName().hashCode();
		if (channels != null) {
			hash ^= Arrays.hashCode(channels);
		}
		if (additionalInfo != null) {
			hash ^= Arrays.hashCode(additionalInfo);
		}
		return hash;
	}

	/**
	 Applies the layer mask.
	 @param mask The mask.
	*/
	public final void applyLayerMask(LayerMaskData mask) {
		// A null mask skips validation and is stored as is. Otherwise the data must be present,
		// the edges ordered, and the length equal to width times height: edges 0..4 by 0..3 need
		// 12 bytes.
		if ((mask != null)) {
			if ((mask.getImageData() == null)) {
				throw new PsdImageException("Invalid layer mask parameter (ImageData). Value must be set.");
			}
			if ((mask.getRight() < mask.getLeft())) {
				throw new PsdImageException("Invalid layer mask parameter (right, left) bounds");
			}
			if ((mask.getBottom() < mask.getTop())) {
				throw new PsdImageException("Invalid layer mask parameter (bottom, top) bounds");
			}
			if ((((mask.getBottom() - mask.getTop()) * (mask.getRight() - mask.getLeft())) != mask.getImageData().length)) {
				throw new PsdImageException("Invalid layer mask parameter (ImageData). Mask data bytes length should be equal MaskRectangle.Width * MaskRectangle.Height properties.");
			}
		}
		// A StyleTable mask also carries user-mask data, checked the same way against its
		// user-mask rectangle.
		StyleTable styledLayerMask = TypeHelper.tryCast(mask, StyleTable.class);
		if (styledLayerMask != null) {
			if ((styledLayerMask.getUserMaskData() == null)) {
				throw new PsdImageException("Invalid layer mask parameter (UserMaskData). Value must be set.");
			}
			if ((styledLayerMask.getEnclosingRight() < styledLayerMask.getEnclosingLeft())) {
				throw new PsdImageException("Invalid layer mask parameter (EnclosingRight, EnclosingLeft) bounds");
			}
			if ((styledLayerMask.getEnclosingBottom() < styledLayerMask.getEnclosingTop())) {
				throw new PsdImageException("Invalid layer mask parameter (EnclosingBottom, EnclosingTop) bounds");
			}
			if ((((styledLayerMask.getUserMaskRectangle().getHeight() * styledLayerMask.getUserMaskRectangle().getWidth())) != styledLayerMask.getUserMaskData().length)) {
				throw new PsdImageException("Invalid layer mask parameter (UserMaskData). Mask data bytes length should be equal UserMaskRectangle.Width * UserMaskRectangle.Height properties.");
			}
		}
		this.setLayerMask(mask);
		// Channel entries are rebuilt after the mask is stored so they include the mask's planes.
		LayerTransformer.rebuildChannelInfo(this);
	}

	/**
	 Merges the layers into one.
	 @param anotherLayer The another layer.
	*/
	public void mergeWith(PsdLayer anotherLayer) {
		// Composites this layer onto anotherLayer, whose bounds grow to the union of both
		// rectangles; this layer is only read.
		Rectangle rec1 = getRectangle();
		Rectangle rec2 = anotherLayer.getRectangle();
		Rectangle unionRec = Rectangle.union(rec1, rec2);

		// anotherLayer's current pixels are saved into a temporary PNG because applyBounds below
		// replaces its channel planes with zeroed ones.
		PngImage tmpImage = new PngImage(rec2.getWidth(), rec2.getHeight());
		try {
			IPartialArgb32PixelLoader tmpLoader = new RasterPixelWriter(tmpImage);
			RasterArgb32Adapter tmpAdapter = new RasterArgb32Adapter(anotherLayer, tmpLoader);
			RasterLoadHelper.load(tmpImage.getBounds(), tmpAdapter);
			anotherLayer.applyBounds(unionRec);

			// Old pixels are written back shifted by where the old rectangle sits in the union:
			// rec2 at (0,0) and rec1 at (10,10) 20x20 give union (0,0) 30x30 and offset (0,0).
			Point offset = new Point(MathUtils.toInt32(rec2.getLeft() - unionRec.getLeft()), MathUtils.toInt32(rec2.getTop() - unionRec.getTop()));
			IPartialArgb32PixelLoader tmpLoader2 = new RasterPixelWriter(anotherLayer, offset);
			RasterArgb32Adapter tmpAdapter2 = new RasterArgb32Adapter(tmpImage, tmpLoader2);
			RasterLoadHelper.load(anotherLayer.getBounds(), tmpAdapter2);

			// then we merge current layer to extended layer

			Rectangle targetRect = new Rectangle(getLeft() - unionRec.getLeft(), getTop() - unionRec.getTop(), getWidth(), getHeight());

			IPartialArgb32PixelLoader targetLoader = new RasterPixelWriter(anotherLayer);
			List<IPartialArgb32PixelLoader> loadersList = new List<IPartialArgb32PixelLoader>();

			LayerCompositor.LayerPixelLoader sourceLoader = new LayerCompositor.LayerPixelLoader(this);
			loadersList.addItem(sourceLoader);

			// Clipping value 1 adds a MaskComposer over anotherLayer, so this layer's pixels are
			// limited by the destination layer.
			if ((clipping & 255) == 1) {
				MaskComposer clipper = new MaskComposer(anotherLayer, anotherLayer.getBounds());
				loadersList.addItem(clipper);
			}

			// Shifts this layer's pixels to targetRect's corner, (10,10) in the example above.
			OffsetPixelLoader offsetPixelLoader = new OffsetPixelLoader(new Point(targetRect.getLeft(), targetRect.getTop()));
			loadersList.addItem(offsetPixelLoader);

			CompositePixelLoader compositeSourceLoader = new CompositePixelLoader(loadersList.toArray(new IPartialArgb32PixelLoader[0]));
			// Blending uses this layer's blend key and its combined layer-and-fill opacity.
			BlendingPixelLoader blenderLoader = new BlendingPixelLoader(compositeSourceLoader, targetRect, getBlendKey(), getEffectiveOpacity());

			// The blender runs before the writer, so blended pixels are what get stored into
			// anotherLayer.
			IPartialArgb32PixelLoader[] loaders = new IPartialArgb32PixelLoader[] { blenderLoader, targetLoader };
			RasterArgb32Adapter adapter2 = new RasterArgb32Adapter(anotherLayer, new CompositePixelLoader(loaders));
			RasterLoadHelper.load(anotherLayer.getBounds(), adapter2);
		} finally {
			// The temporary image is closed in finally even when composition throws.
			tmpImage.close();
		}
	}

	/**
	 Draws the image at the specified location.
	 
	 @param location The location.
	 
	 @param image The image to draw.
	 
	 @exception PsdImageException The position must be non - negative.
	*/
	public final void drawImageAt(Point location, RasterImage image) {
		// Growth is clamped to the document header size: a 100x100 layer in a 200x200 document
		// with an 80x80 image at (50,50) grows to 130x130, and the same image at (150,150) to
		// 200x200.
		if ((location.getX() < 0 || location.getY() < 0)) {
			throw new PsdImageException("Location must be non-negative");
		}

		int newRight = getWidth();
		int newBottom = getHeight();

		if ((location.getX() + image.getWidth()) > newRight) {
			newRight = Math.min(location.getX() + image.getWidth(), this.header.getWidth());
		}
		if ((location.getY() + image.getHeight()) > newBottom) {
			newBottom = Math.min(location.getY() + image.getHeight(), this.header.getHeight());
		}

		// A layer with zero width and zero height is filled by decoding the image straight into
		// new channels; any other layer is resized and painted with Graphics.
		boolean isBounsEmpty = getWidth() == 0 && getHeight() == 0;
		if (isBounsEmpty) {
			setTop(0);
			setLeft(0);

			setBottom(newBottom);
			setRight(newRight);

			IPartialArgb32PixelLoader loader = new ArgbPixelLoader(this);
			// ArgbPixelLoader replaces the channels with three colour planes and no alpha plane.
			image.loadPartialArgb32Pixels(new Rectangle(left, top, newRight, newBottom), loader);

			setClipping((byte)0);
			setOpacity((byte)255);

			refreshChannels();
		}
		if (!isBounsEmpty) {
			if (newBottom > getHeight() || newRight > getWidth()) {
				this.resize(newRight, newBottom);
			}
			Graphics graph = new Graphics(this);
			// The drawn size is whatever fits between the location and the new edges.
			graph.drawImage(image, new Rectangle(location, new Size(newRight - location.getX(), newBottom - location.getY())));
			// The layer is moved to the origin after drawing, keeping the new bottom and right as
			// its edges.
			setTop(0);
			setLeft(0);
			setBottom(newBottom);
			setRight(newRight);
			markChanged(true);
		}
	}

	/**
	 Creates a new layer.
	 @param header The header.
	 @param palette The palette.
	 @param layerGroups The layer groups.
	 
	 @return PsdLayer instance.
	*/
	public static PsdLayer create(ImageSource header, IColorPalette palette, LayerGroups layerGroups) {
		// Public entry to the private constructor, the only shown way to pass layer groups to the
		// transformer.
		return new PsdLayer(header, palette, layerGroups);
	}

	public static int calculateRowBytes(int channelBits, int width) {
		// 1-bit and 8-bit rows both take one byte per pixel, 16 bits give width times 2 (10 pixels
		// give 20 bytes), and any unlisted depth yields 0.
		int rowBytes = 0;
		switch (channelBits) {
			// all bits will be stored in one byte.because of each row could have uneven bits length(stored into several bytes) will be aligned by byte boundry.
			case 1:
			case 8:
				rowBytes = width;
				break;
			case 16:
				rowBytes = width * 2;
				break;
			case 24:
				rowBytes = width * 3;
				break;
			case 32:
				rowBytes = width * 4;
				break;
		}

		return rowBytes;
	}

	/**
	 Passes the section layer of the current layer and the specified section info to the effects manager.
	 @param notifier The section info.

	*/
	public final void setNotifier(SectionInfoResource notifier) {
		// Without a ColorMode block there is nothing for the effects manager to bind, so the call
		// does nothing.
		ColorMode source = this.findSectionLayer();

		if (source == null) {
			return;
		}

		getCompositeCache().setSource(source, notifier);
	}

	/**
	 Gets the layers grouped with the current layer.
	 @return Associated layer by grouping.
	*/
	public List<PsdLayer> getGroupedLayers() {

		// With no container or no layer info the result is an empty list.
		List<PsdLayer> groupedLayers = new List<PsdLayer>();
		if (getContainer() == null || (((PsdImage)getContainer()).getLayerAndMaskInfo() == null)) {
			return groupedLayers;
		}
		synchronized (syncRoot) {
			PsdLayer[] collection = (((PsdImage)getContainer()).getLayerAndMaskInfo()).getLayers();
			// One-element array used as the out parameter of findAdditionalInfo.
			SectionDividerResource typeInfo[] = new SectionDividerResource[] {null};

			// walk the layers from the top down to this layer, tracking open groups
			for (int i = collection.length - 1; i >= 0; i--) {
				PsdLayer obj = collection[i];
				typeInfo[0] = null;
				boolean isGroupor = obj.findAdditionalInfo(SectionDividerResource.class, typeInfo)
						&& (typeInfo[0].getType() == 3 || typeInfo[0].getType() == 1 || typeInfo[0].getType() == 2);
				SectionDividerResource tInfo = typeInfo[0];
				if (isGroupor) {
					boolean isGroupStart = tInfo.getType() == 1 || tInfo.getType() == 2;
					if (isGroupStart) {
						groupedLayers.addItem(obj);
					} else if (groupedLayers.size() > 0) {
						groupedLayers.removeAt(groupedLayers.size() - 1);
					}
				}
				// The layer itself is processed before the break, so a group-start layer lists
				// itself.
				if (StringExtensions.areEqual(obj.uniqueId, this.uniqueId))
				{
					break;
				}
			}

			return groupedLayers;
		}
	}

	/**
	 Finds additional information of the specified type.
	 @param type The type .
	 @param info The reference variable .
	 
	 @return true if success to find the information with the specified type; otherwise, false.
	*/
	public final <T extends PsdBlock> boolean findAdditionalInfo(Class<T> type, /* out */ T[] info) {

		// The slot is cleared first so a failed search returns false with null. The match uses
		// tryCast, so subclasses of the type also qualify, unlike the exact-type helpers below.
		info[0] = null;

		if (this.additionalInfo != null) {
			synchronized (syncRoot) {
				for (Object cur : this.additionalInfo) {
					info[0] = (T)TypeHelper.tryCast(cur, type);
					if (info[0] != null) {
						break;
					}
				}
			}
		}

		return (info[0] != null);
	}

	public void onInfoChanged() {

	}

	/**
	 Finds the first additional information block matching the specified type reference.
	 @param itemRef A Type reference .
	 
	 @return The instance if success; otherwise, null.
	*/
	public final PsdBlock findMatching(TypeReference itemRef)
	{
		// Only references to PsdBlock or its subtypes are searched; any other type gives null.
		if (TypeHelper.typeOf(PsdBlock.class).isAssignableFrom(itemRef))
		{
			for (PsdBlock cur : getAdditionalInfo())
			{
				if (itemRef.isInstance(cur))
				{
					return cur;
				}
			}

		}

		return null;
	}

	/**
	 Finds block with the specified key.
	 @param key The key identified the additional information.
	 
	 @return The image layer additional information.
	*/
	public final PsdBlock findByKey(int key) {
		// Returns the first block whose id equals the key, or null when none matches or the array
		// was released.
		if (this.additionalInfo != null) {
			for (PsdBlock cur : this.additionalInfo) {
				if (cur.getId() == key) {
					return cur;
				}
			}
		}

		return null;
	}

	/**
	 * Holds the layer weakly so registering with the effects manager does not keep the layer
	 * alive; events after collection are dropped.
	 */
	private static final class LayerListener extends ChangeListener<EffectChangeArgs> {
		private final WeakReference<PsdLayer> layerRef;

		LayerListener(PsdLayer layer) {
			layerRef = new WeakReference<>(layer);
		}

		@Override
		public void onChanged(Object sender, EffectChangeArgs args) {
			PsdLayer psdLayer = layerRef.get();
			if (psdLayer != null) {
				psdLayer.updateFromListener(sender);
			}
		}
	}

	/**
	 Ensures the layer can be exported to another raster format.
	*/
	public final void checkExportable()
	{
		Rectangle bounds = getBounds();
		// Zero bottom or right edge, or a name containing "<Layer group>", marks a layer that
		// cannot be saved as a standalone raster.
		if ((bounds.getBottom() == 0) || (bounds.getRight() == 0) || StringExtensions.contains(layerName, "<Layer group>"))
		{
			throw new PsdImageException("Current layer can not be exported to raster format. This could be caused the reason: it is grouping layer.");
		}
	}

	/**
	 * Stores the name without the null and Pascal-string checks of setLayerName.
	 */
	public final void setNameRaw(String value)
	{
		layerName = value;
	}

	public final int getMaskRowBytes(int channelBits)
	{
		// Needs a non-null layer mask; the row width is its right minus left edge.
		return calculateRowBytes(channelBits, layerMask.getRight() - layerMask.getLeft());
	}

	public final int getUserMaskRowBytes(int channelBits)
	{
		// Needs a StyleTable mask; the row width is its enclosing right minus enclosing left.
		return calculateRowBytes(channelBits, ((StyleTable)layerMask).getEnclosingRight() - ((StyleTable)layerMask).getEnclosingLeft());
	}

	public final int getLayerRowBytes(int channelBits)
	{
		return calculateRowBytes(channelBits, getWidth());
	}

	public void applyBounds(Rectangle bounds)
	{
		// Unchanged bounds keep channels and data loader intact; changed bounds zero every plane
		// at the new size and clear the data loader, so pixel content has to be rewritten, as
		// mergeWith does.
		Rectangle oldBounds = this.getBounds();
		this.setTop(bounds.getTop());
		this.setLeft(bounds.getLeft());
		this.setBottom(bounds.getBottom());
		this.setRight(bounds.getRight());
		// resize only if really needed
		if (Rectangle.op_Inequality(this.getBounds(), oldBounds))
		{
			// resize the channels to match the new dimension
			for (int i = 0; i < this.getChannels().length; ++i)
			{
				byte[] d = new byte[this.getWidth() * this.getHeight()];
				this.getChannels()[i].updateData(d);
			}

			this.assignDataLoader((IRasterImageArgb32PixelLoader)null);
		}
	}

	public final int getRowBytes()
	{
		return getLayerRowBytes(getBitsPerPixel());
	}

	public final void refreshChannels()
	{
		// Re-feeds each channel its own data so derived state tracks it; the channels array must
		// not be null, while null entries are skipped.
		for (ChannelInfo ch : channels)
		{
			if (ch != null)
			{
				ch.updateData(ch.getData());
			}
		}
	}

	public final void writeTo(StreamContainer stream, int version, int channelBits)
	{
		// Field order must match getRecordSize and getExtraDataSize, since the extra-data length
		// written below is computed before the fields it measures.
		if (stream == null)
		{
			throw new ArgumentNullException("streamContainer is empty");
		}


		//write bounds
		stream.write(BigEndianBytes.toInt32Bytes(top));
		stream.write(BigEndianBytes.toInt32Bytes(left));
		stream.write(BigEndianBytes.toInt32Bytes(bottom));
		stream.write(BigEndianBytes.toInt32Bytes(right));

		//write Channelinfo
		stream.write(BigEndianBytes.toInt16Bytes(getChannelCount()));
		if ((getChannelCount() & 0xFFFF) > 0)
		{
			for (ChannelInfo ch : getChannels())
			{
				// Channel entries use the header's version, while the blocks below use the version
				// argument.
				ch.write(stream, header.getVersion());
			}
		}

		stream.write(BigEndianBytes.toInt32Bytes(getSignature()));
		stream.write(BigEndianBytes.toUInt32Bytes(getBlendKey()));
		stream.writeByte(getOpacity());
		stream.writeByte(getClipping());
		stream.writeByte(getFlags());
		stream.writeByte(getProtectFlags());
		stream.write(BigEndianBytes.toInt32Bytes(getExtraDataSize()));

		if (getLayerMask() != null)
		{
			getLayerMask().write(stream);
		}
		else
		{
			// Four zero bytes stand in for an absent mask, as counted in getExtraDataSize's base
			// of 9.
			stream.write(new byte[4]);
		}
		if (getRealMask() != null)
		{
			getRealMask().writeTo(stream);
		}
		else
		{
			stream.write(new byte[4]);
		}

		// The name's Pascal string is padded to a multiple of 4 bytes: 3 bytes written get 1 pad
		// byte.
		int countPascal = PsdStreamHelper.writePascalString(stream, layerName);
		// Write padding bytes
		if (countPascal % 4 != 0)
		{
			stream.write(new byte[4 - countPascal % 4]);
		}

		if (getAdditionalInfo() != null)
		{
			for (PsdBlock info : getAdditionalInfo())
			{
				// Padding is computed from the content length before writing, matching the rule in
				// getExtraDataSize.
				int endpos = info.getLength() % 4;
				info.writeContent(stream, version);

				// Write padding bytes
				if (endpos != 0)
				{
					stream.write(new byte[4 - endpos]);
				}
			}
		}
	}

	public final SectionInfoResource findSectionInfo()
	{
		// The container is cast to PsdImage without a check, and the first SectionInfoResource
		// among its layer objects is returned, or null.
		PsdImage image = (PsdImage)getContainer();
		SectionInfoResource info = null;
		if ((image != null) && (image.getLayerObjects() != null))
		{
			for (Object cur : image.getLayerObjects())
			{
				if (TypeHelper.isInstance(cur, SectionInfoResource.class))
				{
					info = (SectionInfoResource)cur;
					break;

				}
			}

		}
		return info;
	}

	public void syncLayerPosition()
	{
		this.syncSectionOffsets();
	}

	@Override
	protected void updateDimensions(int width, int height) {
		bottom = top + height;
		right = left + width;
	}

	@Override
	protected void saveData(Stream stream)
	{
		verifyNotDisposed();
		StreamContainer streamContainer = new StreamContainer(stream);
		try {
			// Requires save options to be set, since both the version and the bit depth come from
			// them.
			writeTo(streamContainer, getOptions().getVersion(), getOptions().getChannelBitsCount());
		}
		finally {
			streamContainer.close();
		}
	}

	@Override
	protected void releaseManagedResources()
	{
		// Disposes the options, then any not-yet-disposed layers held in group blocks, before
		// dropping the arrays; later lookups then see null and the id and timestamp setters do
		// nothing.
		if (this.options != null)
		{
			options.dispose();
		}
		options = null;

		if (this.additionalInfo != null)
		{
			for (Object cur : this.additionalInfo)
			{

				GroupLayersResource grInfo = TypeHelper.tryCast(cur, GroupLayersResource.class);
				if ((grInfo != null) && (grInfo.getLayers() != null))
				{
					for (PsdLayer layer : grInfo.getLayers())
					{
						if ((layer != null) && !layer.getDisposed())
						{
							layer.dispose();
						}

					}

				}
			}
		}
		additionalInfo = null;
		channels = null;
		super.releaseManagedResources();
	}

	private static void registerLoaders(IImageLoaderDescriptor[] loaders) {
		// Registers each descriptor whose runtime type is not yet in the registry, so repeated
		// calls do not add duplicates.
		for (final IImageLoaderDescriptor descriptor : loaders) {
			boolean found = false;
			for (IImageLoaderDescriptor registered : ImageLoadersRegistry.getRegisteredDescriptors()) {
				if (TypeInfo.getType(registered) == TypeInfo.getType(descriptor)) {
					found = true;
					break;
				}
			}
			if (!found) {
				ImageLoadersRegistry.register(descriptor);
			}
		}
	}

	private static void unregisterLoaders(IImageLoaderDescriptor[] loaders) {
		for (final IImageLoaderDescriptor descriptor : loaders) {
			// Removes the first registered descriptor of each matching type.
			for (IImageLoaderDescriptor registered : ImageLoadersRegistry.getRegisteredDescriptors()) {
				if (TypeInfo.getType(registered) == TypeInfo.getType(descriptor)) {
					ImageLoadersRegistry.unregisterLoader(registered);
					break;
				}
			}
		}
	}

	private static RasterImage loadImage(Stream stream) {
		IImageLoaderDescriptor[] loaders = new IImageLoaderDescriptor[0];
		// Unregistering sits in finally so the registry is restored even when loading fails.
		try {
			registerLoaders(loaders);
			return (RasterImage)loadFromStream(stream);
		} finally {
			unregisterLoaders(loaders);
		}
	}

	private static ChannelInfo[] createChannels(byte[] contentR, byte[] contentG, byte[] contentB) {
		// Three colour planes get ids 0 to 2, and the fourth becomes the alpha plane with id -1,
		// sized like the red plane and filled with 255 (fully opaque).
		ChannelInfo[] channels = new ChannelInfo[] { new ChannelInfo(), new ChannelInfo(), new ChannelInfo(), new ChannelInfo() };
		channels[0].setData(contentR);

		channels[1].setData(contentG);

		channels[2].setData(contentB);

		for (int i = 0; i < channels.length; i++) {
			channels[i].setId((short)i);
		}
		ChannelInfo alpha = channels[3];
		alpha.setId((short)-1);
		alpha.setData(new byte[contentR.length]);

		Arrays.fill(alpha.getData(), (byte)(255));

		return channels;
	}

	/**
	 * Pixel size the channel planes were last shaped for; resizeChannels compares it against the
	 * current bounds.
	 */
	private Size cachedSize = new Size();
	/**
	 Resizes the channel data from the cached size to the current image size,
	 keeping the overlapping top-left area.
	*/
	private void resizeChannels() {
		// Nothing to reshape when there are no channels.
		if ((channels == null || channels.length == 0)) {
			return;
		}

		Size current = cachedSize.Clone();
		Size preserved = getSize().Clone();
		int currentSize = current.getWidth() * current.getHeight();
		int newSize = preserved.getWidth() * preserved.getHeight();
		// Sizes are compared by pixel count, so 4x3 to 3x4 leaves the data unchanged.
		if (currentSize == newSize) {
			return;
		}

		synchronized (syncRoot) {
			for (ChannelInfo channel : channels) {
				if (channel == null) {
					continue;
				}
				// A plane whose length does not match the cached size means the data already
				// follows other dimensions; the new size is adopted and copying stops.
				if (channel.getData() != null && ((current.getWidth() * current.getHeight()) != channel.getData().length)) {
					preserved.CloneTo(cachedSize);
					return;
				}
				byte[] content = channel.getData();
				byte[] newContent = new byte[newSize];
				if (content != null) {
					// Copies the top-left overlap into a zeroed plane: going from 4x3 to 2x5 keeps
					// 2 columns of 3 rows and leaves the rest 0.
					int widthToSet = Math.min(current.getWidth(), preserved.getWidth());
					int heightToSet = Math.min(current.getHeight(), preserved.getHeight());
					for (int column = 0; column < widthToSet; column++) {
						for (int row = 0; row < heightToSet; row++) {
							int sourceIndex = row * current.getWidth() + column;
							if (sourceIndex < content.length) {
								newContent[row * preserved.getWidth() + column] = content[sourceIndex];
							}
						}
					}
				}

				channel.setData(newContent);
			}

			refreshChannels();
			preserved.CloneTo(cachedSize);
		}
	}

	/*
	 * Indicator for image data de-synced with current channels
	 */
	private boolean needsRefresh = false;

	/**
	 * Requires a PsdImage container. Removes the first SectionInfoResource from the container's
	 * layer objects, then appends the block carried by EffectChangeArgs, so the document holds the
	 * latest effect data.
	 */
	private void updateFromListener(Object o) {
		PsdImage image = (PsdImage)getContainer();
		if (image.getLayerObjects() == null) {
			image.setLayerObjects(new PsdBlock[0]);
		}
		Object found = null;

		for (final Object cur : image.getLayerObjects()) {
			if (TypeHelper.isInstance(cur, SectionInfoResource.class)) {
				found = cur;
				List<PsdBlock> remaining = new List<PsdBlock>(image.getLayerObjects());
				remaining.removeItem((PsdBlock)found);
				image.setLayerObjects(remaining.toArray(new PsdBlock[0]));
				break;
			}
		}

		EffectChangeArgs args = TypeHelper.tryCast(o, EffectChangeArgs.class);
		if (args != null)
		{
			List<PsdBlock> layerObjectList = new List<PsdBlock>(image.getLayerObjects());

			layerObjectList.addItem(args.getInfo());
			image.setLayerObjects(layerObjectList.toArray(new PsdBlock[0]));

		}
	}

	/**
	 * Copies the current array plus the new block and stores it through setAdditionalInfo, so the
	 * change hook and effect rebinding run.
	 */
	public final void addAdditionalInfo(PsdBlock info) {
		PsdBlock[] blocks = getAdditionalInfo();
		List<PsdBlock> list = blocks != null ? new List<PsdBlock>(blocks) : new List<PsdBlock>();
		list.addItem(info);
		setAdditionalInfo(list.toArray(new PsdBlock[0]));
	}

	/**
	 * Requires a non-null block array; removal also goes through the setter.
	 */
	public final void removeAdditionalInfo(PsdBlock block) {
		List<PsdBlock> list = new List<PsdBlock>(getAdditionalInfo());
		list.removeItem(block);
		setAdditionalInfo(list.toArray(new PsdBlock[0]));
	}

	private void syncSectionOffsets() {
		if (getAdditionalInfo() == null) {
			return;
		}
		// The first OffsetResource receives the layer's left and top as doubles.
		for (PsdBlock tmpBlock : additionalInfo) {

			if (TypeHelper.isInstance(tmpBlock, OffsetResource.class)) {
				((OffsetResource)tmpBlock).setOffsetX((double)this.left);
				((OffsetResource)tmpBlock).setOffsetY((double)this.top);
				break;
			}
		}
	}

	private LayerIdResource findLayerIdInfo()
	{
		// Each find helper relies on findByType, which matches the exact runtime type only.
		TypeReference nameRef = TypeHelper.typeOf(LayerIdResource.class);

		return (LayerIdResource)findByType(nameRef);
	}

	private TimestampResource findTimestampInfo()
	{
		TypeReference nameRef = TypeHelper.typeOf(TimestampResource.class);

		return (TimestampResource)findByType(nameRef);
	}

	private IopaResource findOpacityInfo()
	{
		TypeReference nameRef = TypeHelper.typeOf(IopaResource.class);

		return (IopaResource)findByType(nameRef);
	}

	private LayerNameResource findNameInfo()
	{
		TypeReference nameRef = TypeHelper.typeOf(LayerNameResource.class);

		return (LayerNameResource)findByType(nameRef);
	}

	private ColorMode findSectionLayer()
	{
		TypeReference nameRef = TypeHelper.typeOf(ColorMode.class);

		return (ColorMode)findByType(nameRef);
	}

	private SectionDividerResource findTypeInfo()
	{
		TypeReference nameRef = TypeHelper.typeOf(SectionDividerResource.class);

		return (SectionDividerResource)findByType(nameRef);
	}

	private static ImageSource createHeader() {
		// Fresh header with colour mode value 3, shared by the constructors that build a layer
		// from scratch.
		ImageSource source = new ImageSource();
		source.setColorMode((short)3);
		return source;
	}

	protected java.lang.Object copyObject()
	{
		try
		{
			// Copies through Object.clone semantics via the overridden clone below.
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}

	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	private PsdBlock findByType(TypeReference type) {
		if (this.additionalInfo != null) {
			for (final PsdBlock cur : this.additionalInfo) {
				// Null entries are skipped, and a subclass instance does not match its parent
				// type.
				if (cur != null && TypeInfo.getType(cur) == type)
				{
					return cur;
				}
			}
		}

		return null;
	}

	/**
	 * Pixel sink that converts incoming ARGB pixels into the layer's three colour planes.
	 */
	public static class ArgbPixelLoader implements IPartialArgb32PixelLoader {
		private final PsdLayer layer;

		public ArgbPixelLoader(PsdLayer layer) {
			this.layer = layer;
		}

		@Override
		public final void process(Rectangle pixelsRectangle, int[] argbPixels, Point pixelsOffset, Point skippedPixelsOffset) {
			// A null layer makes the call a no-op.
			if (layer == null) {
				return;
			}
			ChannelInfo[] channels = new ChannelInfo[] { new ChannelInfo(), new ChannelInfo(), new ChannelInfo() };
			byte[] contentR = new byte[pixelsRectangle.getWidth() * pixelsRectangle.getHeight()];
			byte[] contentG = new byte[pixelsRectangle.getWidth() * pixelsRectangle.getHeight()];
			byte[] contentB = new byte[pixelsRectangle.getWidth() * pixelsRectangle.getHeight()];

			// Alpha is dropped; 0xFF336699 yields red 0x33, green 0x66 and blue 0x99, and the &
			// 255 masks make the sign of the shift irrelevant.
			for (int i = 0; i < argbPixels.length; i++) {
				contentR[i] = (byte)((argbPixels[i] >> 16) & 255);
				contentG[i] = (byte)((argbPixels[i] >> 8) & 255);
				contentB[i] = (byte)((argbPixels[i]) & 255);
			}

			channels[0].setData(contentR);

			channels[1].setData(contentG);

			channels[2].setData(contentB);

			for (int i = 0; i < channels.length; i++) {
				channels[i].setId((short)i);
			}

			// Each call replaces the layer's channel array with three planes sized to the
			// rectangle passed in.
			layer.setChannels(channels);
		}
	}
}
