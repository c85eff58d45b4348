/*
 * Exposes one frame of a DicomImage as a cached raster image. The constructor takes width and
 * height from the container's shared DicomImageInfo and installs a DicomPageLoader keyed by this
 * page's index, so the base class fetches pixels on demand. Dimensions are kept in local fields,
 * so resizing one page leaves the shared info unchanged. Saving is unsupported, and memory
 * settings come from the container.
 */
package com.aspose.imaging.fileformats.dicom;

import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.RasterCachedImage;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.dicomloaders.DicomPageLoader;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.system.io.Stream;

public class DicomPage extends RasterCachedImage
{

	private final DicomImageInfo imageInfo;
	/**
	 * Gets the width of the image.
	 * 
	 */
	private int width;
	/**
	 * Gets the height of the image.
	 * 
	 */
	private int height;
	/**
	 * Gets the index of this page.
	 *
	 * @return Zero-base index of this page in its parent image.
	 **/
	private int index;
	
	public DicomPage(DicomImage image, int index) {
		this(image, index, null);

	}

	public DicomPage(DicomImage image, int index, LoadOptions loadOptions) {
		// The private constructor must run first: it sets the container and the shared info. The
		// index is then assigned before loadFrameData, so the loader gets the right frame rather
		// than the default 0.
		this(image);
		this.index = index;
		this.loadFrameData(image, loadOptions);
	}

	private DicomPage(DicomImage container) {
		this.setContainer(container);
		this.imageInfo = container.getFileInfo();
		this.width = this.imageInfo.getWidth();
		this.height = this.imageInfo.getHeight();
	}

	public final int getIndex() {
		return this.index;
	}

	final void setIndex_internalized(int value) {
		this.index = value;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getBitsPerPixel() {
		// Derived from the shared info; for example, 3 samples × 8 bits allocated gives 24.
		return this.imageInfo.getSamplesPerPixel() * this.imageInfo.getBitsAllocated();
	}

	@Override
	public long getFileFormat() {
		return 8192L;
	}

	@Override
	public MemoryManager getBufferSettings() {
		return getContainer() != null ? getContainer().getBufferSettings() : super.getBufferSettings();
	}

	/**
	 * The page built here gets index 0 and no pixel loader, because loadFrameData is never called.
	 */
	public static DicomPage fromImage(DicomImage image) {
		return new DicomPage(image);
	}

	@Override
	public void setBufferSettings(MemoryManager value, boolean removeOldBuffer) {
		// A page attached to a container always uses the container's manager, so only detached
		// pages may set their own.
		if (this.getContainer() != null) {
			throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
		}

		super.setBufferSettings(value, removeOldBuffer);
	}

	@Override
	protected void updateDimensions(int width, int height) {
		// Only this page's copy changes, so pages created later still start from the size in the
		// shared info.
		this.width = width;
		this.height = height;
	}

	@Override
	protected void saveData(Stream stream) {
		throw new NotSupportedException("Protected method SaveData is not supported.");
	}

	@Override
	public void updateStream(Stream stream) {
	}

	private void loadFrameData(DicomImage image, LoadOptions loadOptions) {
		setPixelLoader(new DicomPageLoader(image, this.index, loadOptions));
	}



}
