/*
 * Exports frames into one PDF document. beginExport checks the options and opens a
 * PdfDocumentWriter on the output stream. exportFrame then either renders each raster frame as its
 * own page or passes it to the base class, and exportVectorFrame draws vector data straight into
 * the document. endExport fills in the document info, finishes the writer and releases resources.
 * The writer, options, renderer and disposal list are fields shared by these calls, so beginExport
 * must run before any frame is exported and endExport must run last.
 */
package com.aspose.imaging.internal.layercompose;

import com.aspose.imaging.IAnimationFrame;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.ResolutionSetting;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.pdf.PdfDocumentInfo;
import com.aspose.imaging.imageoptions.PdfOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.pdfdom.PdfInfoDictionary;
import com.aspose.imaging.internal.pdfwriter.PdfDocumentWriter;
import com.aspose.imaging.internal.pdfwriter.PdfWriterOptions;
import com.aspose.imaging.internal.pixelloaders.ProductInfo;
import com.aspose.imaging.internal.pixelloaders.RenderLayer;
import com.aspose.imaging.internal.rasterization.PdfOptionsConverter;
import com.aspose.imaging.internal.rasterization.PdfPageRenderer;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.internal.util.DateTimeHelper;
import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.internal.vectorexport.VectorExportData;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

public class PdfExporter extends ExporterBase
{
	/**
	 * Full frames built during export, kept until the document is finished and then disposed in
	 * endExport.
	 */
	private final List<IDisposable> pendingDisposables = new List<IDisposable>();
	private PdfDocumentWriter pdfDocument;
	private PdfOptions pdfOptions;
	/**
	 * Set once per export in beginExport; when true, raster frames go through pdfRasterRenderer
	 * instead of the base class.
	 */
	private boolean useRasterPages;
	private PdfPageRenderer pdfRasterRenderer;

	@Override
	protected boolean isFullFrameExportSupported()
	{
		return false;
	}

	@Override
	protected String getFormatName()
	{
		return "Pdf";
	}

	@Override
	protected int getMaxFrameCount()
	{
		return 0;
	}

	@Override
	protected boolean canExportImage(Image image, ImageOptionsBase optionsBase)
	{
		return false;
	}

	@Override
	protected boolean isMultipageSupported()
	{
		return false;
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle srcRectangle)
	{
		throw new NotSupportedException();
	}

	/**
	 * Throws ArgumentOutOfRangeException unless the options are PdfOptions; the writer options are
	 * resolved from them before the document writer is opened on the stream.
	 */
	@Override
	protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase, ExportSession.FrameSet frames, Rectangle boundaries, boolean forProcessing)
	{
		if (!TypeHelper.is(optionsBase, PdfOptions.class))
		{
			throw new ArgumentOutOfRangeException("optionsBase", "optionsBase is not PdfOptions");
		}
		pdfOptions = (PdfOptions)optionsBase;
		PdfWriterOptions pdfCreateOptions = PdfOptionsConverter.resolveCoreOptions(pdfOptions);
		pdfDocument = new PdfDocumentWriter(stream, pdfCreateOptions);
		// Raster pages are used for any RasterImage except one whose file format code is 64.
		useRasterPages = TypeHelper.is(image, RasterImage.class) && image.getFileFormat() != 64L;
		pdfRasterRenderer = new PdfPageRenderer();
	}

	@Override
	protected void endExport(boolean forProcessing, ExportSession.FrameSet frames)
	{
		// Producer, creation date and creator are fixed values, while author, keywords, subject
		// and title come from the options' document info; all are set before finish writes the
		// document.
		PdfInfoDictionary docInfo = pdfDocument.getDocument().getDocumentInfo();
		PdfDocumentInfo optionsPdfInfo = pdfOptions.getPdfDocumentInfo();
		docInfo.setProducer("Example Software Co.");
		docInfo.setCreationDate(DateTimeHelper.now());
		docInfo.setCreator(StringFormatter.concat(new String[] { "Aspose.Imaging for Java", " ", ProductInfo.version }));
		docInfo.setAuthor(optionsPdfInfo.getAuthor());
		docInfo.setKeywords(optionsPdfInfo.getKeywords());
		docInfo.setSubject(optionsPdfInfo.getSubject());
		docInfo.setTitle(optionsPdfInfo.getTitle());

		// Queued full frames are disposed only after finish has written the pages rendered from
		// them.
		pdfDocument.finish();
		Iterator<IDisposable> iterator = pendingDisposables.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().dispose();
			}
		}
		finally
		{
			// the collection's iterator may hold resources of its own
			if (TypeHelper.implementsInterface(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		pendingDisposables.clear();
		pdfDocument.dispose();
	}

	@Override
	protected void exportFrame(ExportSession.FrameSet frames, Image frame, Stream stream, ImageOptionsBase optionsBase, Rectangle srcRectangle, Rectangle dstRectangle)
	{
		if (useRasterPages)
		{
			RasterImage rasterFrame;
			// When full-frame export is requested for an animation frame, the page is rendered
			// from the composed full frame and not from the frame itself.
			if (optionsBase.getFullFrame() && frame instanceof IAnimationFrame)
			{
				rasterFrame = ((IAnimationFrame)frame).getFullFrame();
			}
			else
			{
				rasterFrame = (RasterImage)frame;
			}

			SizeF pageSize = SizeF.getEmpty();
			SizeF optionsPageSize = pdfOptions.getPageSize();
			// An empty page size in the options means the size is derived from the frame's pixels
			// and resolution.
			if (SizeF.op_Equality(optionsPageSize, SizeF.getEmpty()))
			{
				pageSize = getPageSizeFromResolution(rasterFrame);
			}
			else
			{
				optionsPageSize.CloneTo(pageSize);
			}
			pdfRasterRenderer.renderToPdf(rasterFrame, pdfDocument.getDocument(), pageSize, pdfOptions, frames.getFrameCount() > 1);
			// Only a full frame differs from frame, so only it is queued; it is released in
			// endExport after the writer has finished.
			if (rasterFrame != frame)
			{
				pendingDisposables.addItem(rasterFrame);
			}
		}
		else
		{
			super.exportFrame(frames, frame, stream, optionsBase, srcRectangle, dstRectangle);
		}
	}

	/**
	 * Converts pixels to points at 72 per inch. With original resolution requested, an option
	 * resolution that is not positive or is exactly 72 is replaced by the image's own resolution.
	 * A resolution that rounds to 72 or is not positive keeps the pixel count. For example, 300
	 * pixels at 150 dpi gives 300 * 72 / 150 = 144 points, but 300 pixels at 72.3 dpi stays 300.
	 */
	private SizeF getPageSizeFromResolution(RasterImage image)
	{
		boolean useOriginalResolution = pdfOptions.isUseOriginalImageResolution();
		ResolutionSetting resolutionSettings = pdfOptions.getResolutionSettings();
		double horizontalResolution = resolutionSettings.getHorizontalResolution();
		if (useOriginalResolution && ((horizontalResolution <= 0) || (horizontalResolution == 72)))
		{
			horizontalResolution = image.getHorizontalResolution();
		}
		double verticalResolution = resolutionSettings.getVerticalResolution();
		if (useOriginalResolution && ((verticalResolution <= 0) || (verticalResolution == 72)))
		{
			verticalResolution = image.getVerticalResolution();
		}

		final float width = (Math.round(horizontalResolution) != 72) && !(horizontalResolution <= 0) ? (float)((image.getWidth() * 72.0F) / horizontalResolution) : image.getWidth();
		final float height = (Math.round(verticalResolution) != 72) && !(verticalResolution <= 0) ? (float)((image.getHeight() * 72.0F) / verticalResolution) : image.getHeight();
		return new SizeF(width , height);
	}

	@Override
	protected void exportVectorFrame(ExportSession.FrameSet frames, VectorExportData vectorFrame, Stream stream, ImageOptionsBase optionsBase, Rectangle boundaries)
	{
		// A null vector frame is skipped, and each frame that is drawn gets a new RenderLayer.
		if (vectorFrame != null)
		{
			RenderLayer layer = new RenderLayer();
			pdfDocument.drawVector(vectorFrame, layer);
		}
	}
}
