package com.aspose.imaging.fileformats.apng;

import com.aspose.imaging.Color;
import com.aspose.imaging.ColorPaletteHelper;
import com.aspose.imaging.IAnimationFrame;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.RasterCachedImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.fileformats.tiff.TiffRational;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.apngchunks.ApngFrameControl;
import com.aspose.imaging.internal.apngheader.ApngHeader;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.rasterbuffer.TableSet;
import com.aspose.imaging.system.io.Stream;

import java.io.OutputStream;

/**
 * Represents frame in APNG image.
 */
public class ApngFrame extends RasterCachedImage implements IAnimationFrame {
	private final ApngFrameControl frameControl;
	private ApngHeader header;
	private boolean cached;
	private int width;
	private int height;

	/**
	 * Initializes a new instance of the ApngFrame class.
	 * 
	 * @param loader
	 *            The loader.
	 */
	private ApngFrame(ApngHeader frameHeader, ApngFrameControl frameControl,
			IRasterImageArgb32PixelLoader loader) {
		initFromHeader(frameHeader);
		this.frameControl = frameControl;
		// This runs last, so a TableSet loader is bound to a fully initialised frame.
		setTag(loader);
	}

	/**
	 * Initializes a new instance of the ApngFrame class.
	 * 
	 * @param frameHeader
	 *            The header.
	 */
	private ApngFrame(ApngHeader frameHeader) {
		initFromHeader(frameHeader);
		this.frameControl = new ApngFrameControl();
		this.frameControl.setWidth((int) frameHeader.getWidth());
		this.frameControl.setHeight((int) frameHeader.getHeight());
		// These are APNG's dispose-to-background (1) and source blend (0). A default frame clears
		// its area afterwards and overwrites rather than composites.
		this.frameControl.setDisposeOperation((byte) 1);
		this.frameControl.setBlendOperation((byte) 0);
		// This must come after frameControl is assigned, because it writes the delay fields. A
		// default frame lasts 10 ms.
		setFrameTime(10);
	}

	/**
	 * Gets the bits per pixel.
	 * 
	 * @return The bits per pixel.
	 */
	@Override
	public int getBitsPerPixel() {
		int result = 0;
		switch (this.header.getColorType()) {
			case 2:
				// PNG color types 2, 4 and 6 carry 3, 2 and 4 samples per pixel, and the other
				// types carry one. The mask reads the bit depth as unsigned, so 8-bit type 6 gives
				// 32.
				result = (this.header.getBitDepth() & 0xff) * 3;
				break;
			case 4:
				result = (this.header.getBitDepth() & 0xff) * 2;
				break;
			case 6:
				result = (this.header.getBitDepth() & 0xff) * 4;
				break;
			default:
				result = (this.header.getBitDepth() & 0xff);
				break;
		}
		return result;
	}

	/**
	 * Gets the width.
	 * 
	 * @return The width.
	 */
	@Override
	public int getWidth() {
		return this.width;
	}

	/**
	 * Gets the height.
	 * 
	 * @return The height.
	 */
	@Override
	public int getHeight() {
		return this.height;
	}

    /**
     * Gets the frame delay in milliseconds.
     * 
     * @return The frame delay.
     */
    @Override
    public final int getFrameTime() {
        // The masks read both delay fields as unsigned 16-bit values. A denominator of 0 counts as
        // 100, so the numerator is in hundredths of a second, as APNG specifies. For example,
        // numerator 5 with denominator 0 gives 5 * 1000 / 100 = 50 ms. Integer division truncates,
        // so 1/3 s gives 333 ms.
        int denominator = this.frameControl.getDelayDenominator() & 0xFFFF;
        return (this.frameControl.getDelayNumerator() & 0xFFFF) * 1000 / (denominator == 0 ? 100 : denominator);
    }

    /**
     * Sets the frame time in milliseconds.
     * 
     * @param value The value.
     */
    public final void setFrameTime(int value) {
		// The delay is stored as a fraction of seconds, so 10 ms is passed as 0.01. Only the low
		// 16 bits of each term are kept, because the frame control holds 16-bit fields.
		TiffRational rational = TiffRational.approximateFraction(value / 1000.0d);
        this.frameControl.setDelayNumerator((int) (rational.getNominator() & 0xFFFFL));
        this.frameControl.setDelayDenominator((int) (rational.getDenominator() & 0xFFFFL));
    }

    /**
     * Gets the top coordinate of this image within the image.
     * 
     * @return The top coordinate.
     */
    @Override
    public final int getFrameTop() {
        return 0;
    }

    /**
     * Gets the left coordinate of this image within the image.
     * 
     * @return The left coordinate.
     */
    @Override
    public final int getFrameLeft() {
        return 0;
    }

    /**
     * Gets the disposal method.
     * 
     * @return The Disposal method.
     */
    @Override
    public final int getDisposalMethod() {
        // Only dispose operations 1 and 2 pass through. Any other value, including 0, maps to 0.
        switch (this.frameControl.getDisposeOperation()) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Gets a value indicating whether this  has transparent color.
     * 
     * @return The true if this raster image has transparent color, false otherwise.
     */
    @Override
    public boolean hasTransparentColor()
    {
        return this.header.hasTransparentColor();
    }

    /**
     * Sets a value indicating whether this  has transparent color.
     * 
     * @param value The value.
     */
    @Override
    public void setTransparentColor(boolean value) {
        this.header.setHasTransparentColor(value);
    }

    /**
     * Gets a value indicating whether this  has alpha.
     * 
     * @return The true if this BaseImage has alpha, false otherwise.
     */
    @Override
    public boolean hasAlpha() {
        // PNG color types: 6 - truecolor with alpha, 4 - greyscale with alpha, 3 - indexed color
        return this.header.getColorType() == 6 ||
                this.header.getColorType() == 4 ||
                this.header.getColorType() == 3 && this.header.getPalette() != null &&
                        ColorPaletteHelper.hasTransparentColors(this.header.getPalette());
    }

    /**
     * Gets the transparent color.
     * 
     * @return The transparent color.
     */
    @Override
    public Color getTransparentColor() {
        return this.header.getTransparentColor();
    }

    /**
     * Sets the transparent color.
     * 
     * @param value The value.
     */
    @Override
    public void setTransparentColor(Color value) {
        this.header.setTransparentColor(value.Clone());
    }

    /**
     * Gets a value indicating whether this has valid background color.
     * 
     * @return The true if this Image has valid background color, false otherwise.
     */
    @Override
    public boolean hasBackgroundColor() {
        return this.header.hasBackgroundColor();
    }

    /**
     * Sets a value indicating whether this has valid background color.
     * 
     * @param value The value.
     */
    @Override
    public void setBackgroundColor(boolean value) {
        this.header.setHasBackgroundColor(value);
    }

    /**
     * Gets the background color.
     * 
     * @return The background color.
     */
    @Override
    public Color getBackgroundColor() {
        return this.header.getBackgroundColor();
    }

    /**
     * Sets the background color.
     * 
     * @param value The value.
     */
    @Override
    public void setBackgroundColor(Color value) {
        this.header.setBackgroundColor(value.Clone());
    }

    /**
     * Initializes the frame from image header.
     * 
     * @param frameHeader the image header.
     */
	public final void initFromHeader(ApngHeader frameHeader) {
		this.header = frameHeader;
		setPalette(this.header.getPalette());
		this.width = (int) this.header.getWidth();
		this.height = (int) this.header.getHeight();
	}

	/**
	 * Gets the frame control.
	 * 
	 * @return The frame control.
	 */
	public final ApngFrameControl getFrameControl() {
		return this.frameControl;
	}

	@Override
	public MemoryManager getBufferSettings() {
		// A frame held by a container shares the container's memory manager. Standalone frames use
		// their own.
		return getContainer() != null ? getContainer().getBufferSettings() : super.getBufferSettings();
	}

	@Override
	public final RasterImage getFullFrame() {
		return this;
	}

	@Override
	public void cacheData() {
		if (this.cached) {
			return;
		}

		synchronized (syncRoot) {
			// The flag is checked again under the lock, so only one thread runs the base caching
			// once another has finished it.
			if (this.cached) {
				return;
			}

			super.cacheData();
			this.cached = true;
		}
	}

	/**
	 * Creates the specified frame data.
	 * 
	 * @param frameData
	 *            The frame data.
	 * @param frameControl
	 *            The frame control.
	 * @return Created frame
	 */
	public static ApngFrame create(ApngHeader frameData, ApngFrameControl frameControl, IRasterImageArgb32PixelLoader basePixelLoader) {
		return new ApngFrame(frameData, frameControl, basePixelLoader);
	}

	/**
	 * Creates the default frame.
	 * 
	 * @param frameData
	 *            Frame data.
	 * @return Default frame
	 */
	public static ApngFrame createDefault(ApngHeader frameData) {
		return new ApngFrame(frameData);
	}

	/**
	 * Sets the buffer settings of the image.
	 * 
	 * @param value
	 *            The value.
	 * @param shouldStore
	 *            True if value should be stored in the image.
	 */
	@Override
	public void setBufferSettings(MemoryManager value, boolean shouldStore) {
		// A contained frame must keep the container's memory manager, so replacing it is refused.
		if (getContainer() != null) {
			throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
		}

		super.setBufferSettings(value, shouldStore);
	}

	/**
	 * Sets the tag.
	 * 
	 * @param value
	 *            The value.
	 */
	@Override
	public void setTag(Object value) {
		super.setTag(value);
		// A TableSet loader needs a reference back to this frame, so it is rebound whenever the
		// tag changes.
		if (getDataLoader() instanceof TableSet) {
			((TableSet) getDataLoader()).setImage(this);
		}
	}

	/**
	 * Saves the data.
	 * 
	 * @param stream
	 *            The stream.
	 */
	@Override
	protected void saveData(OutputStream stream) {
		// A frame cannot be saved on its own.
		throw new NotSupportedException();
	}

	/**
	 * Saves the data.
	 * 
	 * @param stream
	 *            The stream.
	 */
	@Override
	protected void saveData(Stream stream) {
		throw new NotSupportedException();
	}

	/**
	 * Updates the dimensions.
	 * 
	 * @param newWidth
	 *            The new width.
	 * @param newHeight
	 *            The new height.
	 */
	@Override
	protected void updateDimensions(int newWidth, int newHeight) {
		// Only the frame's own size changes. The header's width and height stay as they were.
		this.height = newHeight;
		this.width = newWidth;
	}
}
