package com.aspose.imaging.fileformats.emf;

import com.aspose.imaging.Color;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.ImageResizeSettings;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Matrix;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.aspose.imaging.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.aspose.imaging.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.aspose.imaging.fileformats.emf.emf.records.EmfMetafileHeader;
import com.aspose.imaging.fileformats.emf.emf.records.EmfModifyWorldTransform;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.aspose.imaging.fileformats.emf.emfplus.objects.EmfPlusGraphicsObjectType;
import com.aspose.imaging.fileformats.emf.emfplus.records.EmfPlusObject;
import com.aspose.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.aspose.imaging.imageoptions.EmfRasterizationOptions;
import com.aspose.imaging.imageoptions.MetafileRasterizationOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.rendering.RasterizationResult;
import com.aspose.imaging.internal.emfheaders.EmfHeaderHelper;
import com.aspose.imaging.internal.emfcodec.EmfLoader;
import com.aspose.imaging.internal.emfcodec.EmfWriter;
import com.aspose.imaging.internal.streams.StreamHelper;
import com.aspose.imaging.internal.drawing.DrawResult;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.io.FileHelper;
import com.aspose.imaging.internal.io.PathHelper;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.rasterization.EmfRasterizer;
import com.aspose.imaging.system.io.FileStream;
import com.aspose.imaging.system.io.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * \class EmfImage
 * Emf image class
 * \endclass
 */
public final class EmfImage extends MetaImage
{
	// / <summary>
	// / Emf header
	// / </summary>
	private EmfMetafileHeader header;
	/// <summary>
	/// Indicates whether the records have been loaded
	/// </summary>
	private boolean cached = false;
	private boolean strictBounds;

	/// <summary>
	/// The load options
	/// </summary>
	private LoadOptions loadOptions; 

	/// <summary>
	/// Initializes a new instance of the <see cref="EmfImage" /> class.
	/// </summary>
	public EmfImage()
	{
	}

	/**
	* Initializes a new instance of the  class.
	* @param width The width in pixels.
	* @param height height in pixels.
	*/
	public EmfImage(int width, int height)
	{
		EmfHeaderObject emfHeader = new EmfHeaderObject();
		// Frame runs from 0 to width*100-1, so a 10 by 5 image gets a frame of 0..999 by 0..499.
		Rectangle boundsDimension = new Rectangle(0, 0, width * 100 - 1, height * 100 - 1);
		Size deviceDimension = new Size(1, 1);
		Size millimetersDimension = new Size(1, 1);

		emfHeader.setBounds(EmfHeaderHelper.computeBounds(boundsDimension, deviceDimension, millimetersDimension));
		emfHeader.setFrame(boundsDimension);
		emfHeader.setDevice(deviceDimension);
		emfHeader.setMillimeters(millimetersDimension);
		// Record signature stored in the header as given.
		emfHeader.setRecordSignature(0x464D4520);

		this.header = new EmfMetafileHeader();
		this.header.setEmfHeader(emfHeader);
	}

	/**
	* Gets the header of the EMF file.
	*/
	public EmfMetafileHeader getHeader()
	{
		return this.header;
	}

	public void setHeader(final EmfMetafileHeader value)
	{
		this.header = value;
	}

	@Override
	public boolean isCached()
	{
		return this.cached;
	}

	@Override
	public MetaObjectList getRecords()
	{
		return super.getRecords();
	}
	
	@Override
	public void setRecords(MetaObjectList value)
	{
		// Assigning records marks the image cached, so loadRecords will not reload from the stream
		// over them.
		this.cached = true;
		super.setRecords(value);
	}

	@Override
	public long getFileFormat()
	{
		return 0x1000L;
	}

	public boolean getStrictBounds()
	{
		return this.strictBounds;
	}

	public void setStrictBounds(boolean value)
	{
		this.strictBounds = value;
	}
	
	/**
	 * Gets the bits per pixel.
	 *
	 * @throws NotImplementedException .Invalid for vector images
	 */
	@Override
	public int getBitsPerPixel()
	{
		throw new NotImplementedException("Invalid for vector images.");
	}

	/** 
	 Gets the width of the image in pixels.
	 
	*/
	@Override
	public int getWidth()
	{
		// Integer.MIN_VALUE is returned when no header is set, which callers can check as a marker
		// for "unknown".
		int res = Integer.MIN_VALUE;
		EmfMetafileHeader header = this.header;
		if(header != null && header.getEmfHeader() != null)
		{
			res = TypeHelper.toInt32(EmfHeaderHelper.getFrameSize(header.getEmfHeader()).getWidth());
		}
		return res;
	}
	
	/** 
	 Gets the height of the image in pixels.
	 
	*/
	@Override
	public int getHeight()
	{
		int res = Integer.MIN_VALUE;
		EmfMetafileHeader header = this.header;
		if(header != null && header.getEmfHeader() != null)
		{
			res = TypeHelper.toInt32(EmfHeaderHelper.getFrameSize(header.getEmfHeader()).getHeight());
		}
		return res;
	}
	
	/**
	 * Gets the load options.
	*/
	public LoadOptions getLoadOptions()
	{
		return this.loadOptions;
	}

	public void setLoadOptions(LoadOptions value)
	{
		this.loadOptions = value;
	}

	/**
	 * Loads objects stored in the <see cref="Records"/> collection into the memory.
	 */
	@Override
	public void cacheData()
	{
		loadRecords(false);
	}

	public void loadRecords(boolean skipUnknownRecords)
	{
		verifyNotDisposed();

		// load records
		if (!cached)
		{
			// Loads at most once; after this, cached stays true and later calls do nothing.
			new EmfLoader(getDataStreamContainer(), skipUnknownRecords).load(this);
			this.cached = true;
		}
	}

	@Override
	public String[] getUsedFonts()
	{
		if (!cached)
		{
			cacheData();
		}

		List<String> fonts = new ArrayList<String>();
		// Collects face names from both EMF font records and EMF+ font objects inside comment
		// records, keeping the first occurrence of each name.
		for (MetaObject record : (Iterable<MetaObject>) getRecords())
		{
			if (TypeHelper.isInstanceOf(record,  EmfExtCreateFontIndirectW.class))
			{
				String face = ((EmfExtCreateFontIndirectW)record).getElw().getFacename();
				if (!fonts.contains(face))
				{
					fonts.add(face);
				}
			}
			else if (TypeHelper.isInstanceOf(record,  EmfCommentEmfPlus.class))
			{
				EmfPlusRecord[] emfPlusRecords = ((EmfCommentEmfPlus)record).getEmfPlusRecords();
				// Comment records with no embedded EMF+ records are skipped.
				if (emfPlusRecords == null)
				{
					continue;
				}

				for (EmfPlusRecord rec : emfPlusRecords)
				{
					if (TypeHelper.isInstanceOf(rec,  EmfPlusObject.class))
					{
						EmfPlusGraphicsObjectType obj = ((EmfPlusObject)rec).getObjectData();
						if (TypeHelper.isInstanceOf(obj,  EmfPlusFont.class))
						{
							String face = ((EmfPlusFont)obj).getFamilyName();
							if (!fonts.contains(face))
							{
								fonts.add(face);
							}
						}
					}
				}
			}
		}

		return fonts.toArray(new String[0]);
	}

	/**
	 * Crops the vector image.
	 *
	 * @param bounds The bounds.
	 */
	@Override
	public void crop(final Rectangle bounds)
	{
		verifyNotDisposed();

		// update frame size and dimensions
		EmfHeaderObject header = this.header.getEmfHeader();
		// The true flag marks a crop; resizeCanvas passes false for the same header update.
		EmfHeaderHelper.applyFrame(header, bounds, true);
	}

	/**
	 * Resizes the canvas of the vector image by specifying the bounds.
	 *
	 * @param newSize The new size.
	 */
	@Override
	public void resizeCanvas(final Rectangle newSize)
	{
		verifyNotDisposed();

		// update frame size and dimensions
		EmfHeaderObject header = this.header.getEmfHeader();
		EmfHeaderHelper.applyFrame(header, newSize, false);
	}

	/**
	 * Image resize method. Resizes the image to the specified width and height.
	 * In emf image this method scales all records.
	 *
	 * @param width  The width.
	 * @param height The height.
	 * @param method The interpolation method.
	 */
	@Override
	public void resize(int width, int height, int method)
	{
		// Old size must be read before resizeCanvas changes the frame, because the scale factors
		// depend on it.
		int oldWidth = getWidth();
		int oldHeight = getHeight();

		// update frame size and dimensions
		resizeCanvas(new Rectangle(0, 0, width, height));

		// load records
		cacheData();

		MetaObjectList records = getRecords();
		int count = records.size();

		// put scale command at the header
		if (count > 1)
		{
			// A zero old width or height gives an infinite or NaN scale.
			double scaleX = width * 1.0 / oldWidth;
			double scaleY = height * 1.0 / oldHeight;

			Rectangle bounds = this.header.getEmfHeader().getBounds();

			// Offset that keeps the bounds origin in place after scaling; left 100 at scale 2
			// gives 100 - 200 = -100.
			int left = bounds.getLeft() - TypeHelper.toInt32(bounds.getLeft() * scaleX);
			int top = bounds.getTop() - TypeHelper.toInt32(bounds.getTop() * scaleY);

			EmfModifyWorldTransform modify = new EmfModifyWorldTransform();
			modify.setType(36);
			modify.setModifyWorldTransformMode(2); // combine with the current world transformation
			modify.setXform(new Matrix((float) scaleX, 0, 0, (float) scaleY, left, top));

			// count and the index are advanced past each inserted item, so every original record
			// is visited.
			for (int i = 0; i < count; i++)
			{
				EmfRecord record = (EmfRecord) records.get(i);
				if (record.getType() == 35) // insert scale after each record of type 35
				{
					records.insertItem(i + 1, modify);
					i++;
					count++;
				}
			}

			// Inserted at index 1, after the header record, so scaling applies from the start; the
			// same transform object is shared by every insertion.
			records.insertItem(1, modify); // insert scale on the first position (after start)
		}
	}

	/**
	 * Image resize method. Resizes the image to the specified width and height.
	 * In emf image this method scales all records.
	 *
	 * @param newWidth  The width.
	 * @param newHeight The height.
	 * @param settings The resize settings.
	 */
	@Override
	public void resize(final int newWidth, final int newHeight, final ImageResizeSettings settings)
	{
		throw new NotImplementedException("Not implemented.");
	}

	/**
	 * Rotates the image
	 *
	 * @param rotateFlip The type of rotation and flip to apply to the image.
	 */
	@Override
	public void rotateFlip(int rotateFlip)
	{
		throw new NotImplementedException("Not implemented.");
	}

	/**
	 * Sets the image palette to new <tt>palette</tt>.
	 *
	 * @param palette The palette.
	 * @param sourceFrame The source frame.
	 * @throws NotImplementedException .Invalid for vector images
	 */
	@Override
	public void setPalette(IColorPalette palette, boolean sourceFrame)
	{
		throw new NotImplementedException("Invalid for vector images");
	}
	
	@Override
	public ImageOptionsBase getDefaultOptions(Object[] args)
	{
		// Expects background color, page width and page height; anything else, or any failed
		// conversion, falls back to the base defaults.
		if (args.length != 3)
		{
			return super.getDefaultOptions(args);
		}

		Color backgroundColor = new Color();
		try
		{
			TypeHelper.cast(args[0], Color.class).CloneTo(backgroundColor);
		}
		catch(RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}

		int pageWidth;
		try
		{
			pageWidth = ByteConverter.toInt32(args[1]);
		}
		catch(RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}

		int pageHeight;
		try
		{
			pageHeight = ByteConverter.toInt32(args[2]);
		}
		catch(RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}

		EmfRasterizationOptions options = new EmfRasterizationOptions();
		options.setBackgroundColor(backgroundColor);
		options.setPageWidth(pageWidth);
		options.setPageHeight(pageHeight);
		return options;
	}
	
	@Override
	public RasterizationResult rasterize(MetafileRasterizationOptions options)
	{
		EmfRasterizationOptions emfOptions = TypeHelper.tryCast(options, EmfRasterizationOptions.class);
		if (emfOptions == null)
		{
			throw new ArgumentException("Options is not EmfRasterizationOptions");
		}

		return EmfRasterizer.rasterizeEmf(this, getDataStreamContainer(), 0, emfOptions);			
	}
	

	/**
	 * Draws the image content.
	 *
	 * @param options      The options.
	 * @param renderHeight Height of the render.
	 * @param bounds       The bounds.
	 */
	@Override
	public DrawResult draw(ImageOptionsBase options, int renderHeight, Rectangle bounds)
	{
		EmfRasterizationOptions emfOptions;
		if (options == null)
		{
			emfOptions = new EmfRasterizationOptions();
			// With no options the page size is the image's own size.
			emfOptions.setPageSize(Size.to_SizeF(getSize()).Clone());
		}
		else
		{
			emfOptions = (EmfRasterizationOptions) options.getVectorRasterizationOptions();
		}

		if (emfOptions == null)
		{
			throw new ArgumentException("Options is not EmfRasterizationOptions");
		}

		EmfRasterizer rasterizer = new EmfRasterizer(this, renderHeight);
		DrawResult result = rasterizer.drawContent(emfOptions, bounds);
		return result;
	}

	@Override
	public void applyRasterization(RasterizationResult result)
	{
		throw new NotImplementedException();
	}

	

	/**
	 * Saves image data to stream lately.
	 *
	 * @param streamToDisposeOrStream Stream to save to.
	 */
	@Override
	protected void saveData(Stream streamToDisposeOrStream)
	{
		Stream stream = streamToDisposeOrStream;

		String filePath = StringFormatter.EMPTY;
		try
		{
			// when a data stream is present, records are written through a temporary file
			boolean streamExpanded = dataStream != null;
			if (streamExpanded)
			{
				// With a data stream present the writer targets a temporary file that is later
				// copied to the caller's stream.
				filePath = PathHelper.combine(PathHelper.getTempDirectory(), PathHelper.getRandomFileName());
				stream = new FileStream(filePath, 2);
			}
			
			StreamContainer streamContainer = new StreamContainer(stream);

			try
			{
				// save records
				EmfWriter writer = new EmfWriter(streamContainer);
				writer.write(this);
			}
			finally
			{
				streamContainer.dispose();
			}

			if (streamExpanded)
			{
				// copy the temporary file into the output stream
				stream.setPosition(0);
				StreamHelper.copyTo(stream, streamToDisposeOrStream, "image.emf");
			}
		}
		finally
		{
			try
			{
				// Only the temporary stream is flushed, disposed and deleted; the caller's stream
				// stays open. Errors during cleanup are ignored.
				if (stream != streamToDisposeOrStream)
				{
					StreamHelper.flush(stream);
					stream.dispose();
					FileHelper.delete(filePath);
				}
			}
			catch(Throwable e)
			{

			}
		}
	}
}
