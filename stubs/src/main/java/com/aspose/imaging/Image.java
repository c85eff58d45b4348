// Stand-in for the imaging library's Image: loads and saves images through javax.imageio.
// Limit of this stand-in: a format javax.imageio has no reader or writer for (djvu, dng, emf,
// svg, webp, pdf and the like) ends in an UnsupportedOperationException that names the format.
package com.aspose.imaging;

import com.aspose.imaging.fileformats.bmp.BmpImage;
import com.aspose.imaging.fileformats.tiff.TiffFrame;
import com.aspose.imaging.fileformats.tiff.TiffImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

public abstract class Image implements AutoCloseable {

	private ImageOptionsBase createOptions;

	private boolean disposed;

	/** A BMP gives a BmpImage, a TIFF a TiffImage with one frame a page, any other readable format a RasterImage of its first page. */
	public static Image load(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			throw new UncheckedIOException(new FileNotFoundException(path));
		}
		try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext()) {
				throw new UnsupportedOperationException("No javax.imageio reader for the "
						+ extension(file.getName()) + " format of " + path + " (a limit of this stand-in)");
			}
			ImageReader reader = readers.next();
			try {
				reader.setInput(in);
				String format = reader.getFormatName().toLowerCase();
				if (format.startsWith("tif")) {
					TiffImage tiff = null;
					for (int page = 0, pages = reader.getNumImages(true); page < pages; page++) {
						TiffFrame frame = new TiffFrame(new RasterImage(reader.read(page)));
						if (tiff == null) {
							tiff = new TiffImage(frame);
						} else {
							tiff.addFrame(frame);
						}
					}
					return tiff;
				}
				BufferedImage pixels = reader.read(0);
				return format.equals("bmp") ? new BmpImage(pixels) : new RasterImage(pixels);
			} finally {
				reader.dispose();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** javax.imageio has no data recovery, so the load options change nothing. */
	public static Image load(String path, LoadOptions options) {
		return load(path);
	}

	/** A blank image whose save() writes to the options' FileCreateSource; TiffOptions give a TiffImage of one frame. */
	public static Image create(ImageOptionsBase options, int width, int height) {
		if (options.sourcePath() == null) {
			throw new IllegalArgumentException("The options have no FileCreateSource to save to");
		}
		RasterImage blank = new RasterImage(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
		Image image = options instanceof com.aspose.imaging.imageoptions.TiffOptions
				? new TiffImage(new TiffFrame(blank)) : blank;
		image.createOptions = options.deepClone();
		return image;
	}

	private static String extension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? name : name.substring(dot + 1).toLowerCase();
	}

	/** The pixels of the current page. */
	protected abstract BufferedImage pixels();

	/** Every page, in order. */
	protected List<BufferedImage> pages() {
		return List.of(pixels());
	}

	protected static BufferedImage pixelsOf(Image image) {
		if (image.disposed) {
			throw new IllegalStateException("The image is disposed");
		}
		return image.pixels();
	}

	public int getWidth() {
		return pixelsOf(this).getWidth();
	}

	public int getHeight() {
		return pixelsOf(this).getHeight();
	}

	/** Saves to the FileCreateSource of the options the image was created with. */
	public void save() {
		if (createOptions == null) {
			throw new IllegalStateException("The image was not created with a FileCreateSource");
		}
		save(createOptions.sourcePath(), createOptions);
	}

	/** Writes every page the format can hold (one for a format without sequences) in the options' format. */
	public void save(String path, ImageOptionsBase options) {
		pixelsOf(this); // refuses a disposed image
		List<BufferedImage> pages = new ArrayList<>();
		for (BufferedImage page : pages()) {
			pages.add(options.pixelsFor(page));
		}
		String format = options.formatName();
		Iterator<ImageWriter> writers = ImageIO.getImageWriters(
				ImageTypeSpecifier.createFromRenderedImage(pages.get(0)), format);
		if (!writers.hasNext()) {
			String pixels = ImageIO.getImageWritersByFormatName(format).hasNext() ? " with these pixels" : "";
			throw new UnsupportedOperationException("No javax.imageio writer for the " + format + " format"
					+ pixels + " (a limit of this stand-in)");
		}
		ImageWriter writer = writers.next();
		try (OutputStream file = new FileOutputStream(path);
				ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
			writer.setOutput(out);
			ImageWriteParam param = writer.getDefaultWriteParam();
			options.setUp(param);
			if (pages.size() > 1 && writer.canWriteSequence()) {
				writer.prepareWriteSequence(null);
				for (BufferedImage page : pages) {
					writer.writeToSequence(new IIOImage(page, null, null), param);
				}
				writer.endWriteSequence();
			} else {
				writer.write(null, new IIOImage(pages.get(0), null, null), param);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			writer.dispose();
		}
	}

	public void dispose() {
		disposed = true;
	}

	@Override
	public void close() {
		dispose();
	}
}
