// Stand-in for the imaging library's ImageOptionsBase: the format to save in, and where create() saves.
package com.aspose.imaging;

import com.aspose.imaging.imageoptions.EmfRasterizationOptions;
import com.aspose.imaging.sources.FileCreateSource;

import java.awt.image.BufferedImage;

import javax.imageio.ImageWriteParam;

public abstract class ImageOptionsBase implements Cloneable {

	private final String format;

	private FileCreateSource source;

	/** @param format the javax.imageio format name to write */
	protected ImageOptionsBase(String format) {
		this.format = format;
	}

	public ImageOptionsBase deepClone() {
		try {
			return (ImageOptionsBase) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setSource(FileCreateSource source) {
		this.source = source;
	}

	/** javax.imageio reads no vector format, so no image here is ever rasterized: the options have no effect. */
	public void setVectorRasterizationOptions(EmfRasterizationOptions options) {
	}

	String sourcePath() {
		return source == null ? null : source.getPath();
	}

	protected String formatName() {
		return format;
	}

	/** The page's pixels as this format is asked to hold them. */
	protected BufferedImage pixelsFor(BufferedImage page) {
		return page;
	}

	/** Sets the writer's parameters (compression and the like) asked for. */
	protected void setUp(ImageWriteParam param) {
	}

	/** The page redrawn as the given BufferedImage type, or the page itself when it is of that type. */
	protected static BufferedImage withType(BufferedImage page, int type) {
		if (page.getType() == type) {
			return page;
		}
		BufferedImage result = new BufferedImage(page.getWidth(), page.getHeight(), type);
		result.createGraphics().drawImage(page, 0, 0, null);
		return result;
	}
}
