/*
 * Saves images as PSD in one of two ways. exportImage writes a file section by section (header,
 * palette, resources, layer and mask info, compressed pixel data) from a source image, or copies
 * the source bytes unchanged when nothing in the source has changed. Otherwise beginExport builds
 * an in-memory PsdImage, exportRasterFrame fills it either as the composite image or frame by
 * frame as layers, rasterizeVector turns vector frames into raster images, and endExport writes it
 * out and disposes it. The isFinished flag links the two ways: once exportImage has written the
 * stream, endExport does not write the in-memory image a second time.
 */
package com.aspose.imaging.internal.layercompose;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IMultipageImage;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.RasterCachedImage;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.imageoptions.MultiPageOptions;
import com.aspose.imaging.imageoptions.PsdOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.imagecopy.ImageSettingsCopier;
import com.aspose.imaging.internal.pixelloaders.IndexedPalette;
import com.aspose.imaging.internal.pixelloaders.InterlacedArgb32Loader;
import com.aspose.imaging.internal.pixelloaders.StreamHelper;
import com.aspose.imaging.internal.pixelloaders.TransparentColorReplacer;
import com.aspose.imaging.internal.progress.ProgressHandler;
import com.aspose.imaging.internal.progress.ProgressReporter;
import com.aspose.imaging.internal.psd.PsdFormatKey;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.psd.PsdLoaderRegistry;
import com.aspose.imaging.internal.psd.PsdRawDataLoader;
import com.aspose.imaging.internal.psd.PsdResource;
import com.aspose.imaging.internal.psdhelpers.PsdResourceHelper;
import com.aspose.imaging.internal.psdsave.ImageDataHeaderWriter;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.psdsave.PaletteSectionWriter;
import com.aspose.imaging.internal.psdsave.PsbVersion;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.psdsave.ResourceSectionWriter;
import com.aspose.imaging.internal.psdvector.PsdVectorRasterizer;
import com.aspose.imaging.internal.raster.ProgressHandlerBridge;
import com.aspose.imaging.internal.rasterization.VectorRasterizer;
import com.aspose.imaging.internal.sinks.CachedImagePixelSink;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.internal.vectorexport.VectorDrawingData;
import com.aspose.imaging.internal.vectorexport.VectorExportData;
import com.aspose.imaging.progressmanagement.EventType;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.io.Stream;

public class PsdExporter extends RasterExporterBase
{
	/**
	 * Set true in beginExport and cleared after each raster frame, so only the first layered frame
	 * reuses layer 0 instead of adding a layer.
	 */
	private boolean isFirstFrame;
	/**
	 * When true, a single frame that has alpha is written as a layer instead of into the composite
	 * image, unless the frame is itself a PsdImage.
	 */
	private boolean hasAlphaChannelsToFlatten;
	/**
	 * Stream saved in beginExport for endExport to write to.
	 */
	private Stream outputStream;
	/**
	 * Created in beginExport only when the export is not for processing.
	 */
	private PsdImage psdImage;
	/**
	 * Set by exportImage even when it fails, which stops endExport from writing psdImage to the
	 * stream.
	 */
	private boolean isFinished = false;

	@Override
	protected boolean isFullFrameExportSupported()
	{
		return false;
	}

	@Override
	protected String getFormatName()
	{
		return "Psd";
	}


	/**
	 * Direct export is allowed only for PsdImage sources that have no multipage options or whose
	 * multipage mode is 4.
	 */
	@Override
	protected boolean canExportImage(Image image, ImageOptionsBase optionsBase)
	{
		return TypeHelper.is(image, PsdImage.class) && (optionsBase.getMultiPageOptions() == null
				|| optionsBase.getMultiPageOptions().getMode() == 4);
	}

	@Override
	protected boolean isMultipageSupported()
	{
		return false;
	}

	@Override
	protected void exportImage(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle srcRectangle)
	{
		PsdOptions psdOptions = TypeHelper.as(optionsBase, PsdOptions.class);
		if (psdOptions == null)
		{
			throw new ArgumentException("Expected PsdSaveOptions", "optionsBase");
		}

		IColorPalette palette = psdOptions.getPalette();
		// color modes 2 and 8 are indexed and duotone
		if (palette == null && (psdOptions.getColorMode() == 2
				|| psdOptions.getColorMode() == 8))
		{
			throw new ArgumentException("When exporting to duotone or indexed color mode the color palette must be specified.");
		}

		// An empty source rectangle selects the whole image.
		final Rectangle sourceBounds = (srcRectangle.isEmpty()) ? image.getBounds() : srcRectangle;
		final StreamContainer containerToExport = image.getDataStreamContainer();
		// Locks on the source container's sync root so this code does not run alongside other code
		// that holds the same lock; with no container, a new private object makes the lock have no
		// effect.
		final Object imageSyncRoot = (containerToExport != null) ? containerToExport.getSyncRoot() : new Object();
		final RasterImage rasterImage = (RasterImage)image;
		synchronized (imageSyncRoot)
		{
			StreamContainer streamContainerToWrite = new StreamContainer(stream);
			try
			{
				synchronized (streamContainerToWrite.getSyncRoot())
				{
					PsdImage psdSourceImage = TypeHelper.as(image, PsdImage.class);
					// An unchanged PSD source that has a backing stream is copied byte for byte
					// from position 0, and the method returns; the outer finally still closes the
					// output container and sets isFinished.
					if ((psdSourceImage != null) && psdSourceImage.getHeader().isSourceUnchanged() && (containerToExport != null))
					{
						containerToExport.setPosition(0);
						StreamHelper.copy(containerToExport, streamContainerToWrite);

						return;
					}

					// The handler expects 6 steps, matching the six RelativeProgress reports made
					// on the way down to pixel loading.
					final ProgressHandler progressHandler = ProgressHandlerBridge.wrapHandler(6, optionsBase.getProgressEventHandler());
					ProgressReporter.report(progressHandler, EventType.RelativeProgress);

					// The header takes the size of the source rectangle, not the full image size,
					// so a cropped export declares the cropped dimensions.
					ImageSource mainHeader = createHeaderWriter(psdOptions);
					mainHeader.setHeight(sourceBounds.getHeight());
					mainHeader.setWidth(sourceBounds.getWidth());
					mainHeader.write(streamContainerToWrite);
					ProgressReporter.report(progressHandler, EventType.RelativeProgress);

					// The palette section is always written, but it gets data only for modes 2 and
					// 8; palette is then replaced by the indexed form so that the resources and
					// pixel loader use the same colors.
					PaletteSectionWriter paletteWriter = new PaletteSectionWriter();
					if ((psdOptions.getColorMode() == 2) || (psdOptions.getColorMode() == 8))
					{
						IndexedPalette actualPalette = PsdResourceHelper.toIndexedPalette(psdOptions.getPalette());
						paletteWriter.setPaletteData(actualPalette.getColorData());
						palette = actualPalette;
					}
					paletteWriter.write(streamContainerToWrite);
					ProgressReporter.report(progressHandler, EventType.RelativeProgress);

					ResourceSectionWriter resourceWriter = new ResourceSectionWriter();
					resourceWriter.setResources(PsdResourceHelper.createResources(psdOptions.getResources(),
							palette,
							psdOptions.getVersion()).toArray(new PsdResource[0]));

					resourceWriter.write(streamContainerToWrite, psdOptions.getVersion());
					// The source's own layer and mask info is reused for a PsdImage outside modes
					// 2 and 8; in every other case an empty PsdLayerWriter is written.
					final PsdLayerWriter layerAndMaskInfoWriter = (TypeHelper.is(image, PsdImage.class)
							&& (psdOptions.getColorMode() != 2)
							&& (psdOptions.getColorMode() != 8))
							? ((PsdImage)image).getLayerAndMaskInfo()
							: new PsdLayerWriter();
					if (psdOptions.isRemoveGlobalTextEngineResource())
					{
						((PsdImage)image).removeTypedLayerInfo();
					}

					ProgressReporter.report(progressHandler, EventType.RelativeProgress);
					layerAndMaskInfoWriter.write(streamContainerToWrite,
							psdOptions.getChannelBitsCount(),
							palette,
							mainHeader,
							psdOptions.getCompressionMethod());
					ProgressReporter.report(progressHandler, EventType.RelativeProgress);

					// The compression code written is 1 only when the options ask for method 1;
					// any other method is written as 0.
					ImageDataHeaderWriter compressionWriter = new ImageDataHeaderWriter();
					compressionWriter.setCompressionMethod(psdOptions.getCompressionMethod() == 1 ? (short)1 : (short)0);
					compressionWriter.write(streamContainerToWrite);
					// The loader is chosen by color mode, compression and bit depth, and writes
					// into the output starting at the current position, right after the
					// compression header.
					PsdRawDataLoader pixelLoader = PsdLoaderRegistry.load(new PsdFormatKey(mainHeader.getColorMode(), compressionWriter.getCompressionMethod(), mainHeader.getChannelBitsCount()),
							streamContainerToWrite,
							streamContainerToWrite.getPosition(),
							mainHeader,
							palette);
					// True only when a LayeredPixelLoader wraps pixelLoader; that wrapper is then
					// closed before pixelLoader is disposed.
					boolean disposeProgress = false;
					Object inputStreamContainer = pixelLoader;
					try
					{
						if (image instanceof PsdImage)
						{
							PsdImage psdImageTo = (PsdImage)image;
							// When preview refresh is requested and the image has layers, pixels
							// are composed from the layers, with progress reported per layer and
							// the image's tag attached as state.
							if ((psdOptions.isRefreshImagePreviewData()) && (psdImageTo.getLayersSnapshot().length > 0))
							{
								PsdLayer[] layers = psdImageTo.getLayers();
								ProgressHandler layerProgressHandler = ProgressHandlerBridge.wrapHandler(layers.length, optionsBase.getProgressEventHandler());
								inputStreamContainer = new LayerCompositor.LayeredPixelLoader(layers, image.getBounds(), psdImageTo.getHeader(), pixelLoader, layerProgressHandler);
								disposeProgress = true;
								((LayerCompositor.LayeredPixelLoader)inputStreamContainer).attachState(psdImageTo.getTag());
							}
						}

						ProgressReporter.report(progressHandler, EventType.RelativeProgress);
						// When the source rectangle lies outside the image, the intersection is
						// empty and no pixels are loaded, but flush and close still run.
						Rectangle actualBounds = Rectangle.intersect(image.getBounds(), sourceBounds);
						final InterlacedArgb32Loader argb32Loader = new InterlacedArgb32Loader(rasterImage, sourceBounds,
								(inputStreamContainer instanceof LayerCompositor.LayeredPixelLoader)
										? (LayerCompositor.LayeredPixelLoader)inputStreamContainer
										: pixelLoader,
								palette, true);
						try
						{
							if ((actualBounds.getWidth() > 0) && (actualBounds.getHeight() > 0))
							{
								// The transparent color is replaced by the background color as
								// pixels pass to the loader.
								if (rasterImage.hasTransparentColor())
								{
									rasterImage.loadPartialArgb32Pixels(actualBounds,
										new TransparentColorReplacer(rasterImage.getTransparentColor().toArgb(),
											rasterImage.getBackgroundColor().toArgb(),
											argb32Loader));
								}
								else
								{
									rasterImage.loadPartialArgb32Pixels(actualBounds, argb32Loader);
								}

							}

							argb32Loader.flush();
						}
						finally
						{
							argb32Loader.close();
						}

					}
					finally
					{
						if (disposeProgress)
						{
							((DisposableObject)inputStreamContainer).close();
						}

						if (pixelLoader != null)
						{
							pixelLoader.dispose();
						}

					}
				}
			}
			finally
			{
				streamContainerToWrite.close();
				isFinished = true;
			}

		}
	}

	@Override
	protected void exportRasterFrame(ExportSession.FrameSet frames, RasterImage frame, Stream stream, ImageOptionsBase optionsBase, Rectangle srcRectangle)
	{
		// A PsdImage arriving as the only frame goes through exportImage, which sets isFinished so
		// that endExport skips psdImage.
		if (TypeHelper.is(frame, PsdImage.class) && (frames.getFrameCount() == 1))
		{
			// export the PSD image directly
			exportImage(frame, stream, optionsBase, srcRectangle);
			return;
		}

		RasterCachedImage layerToExport;
		// A single frame is drawn into psdImage itself when there are no extra alpha channels to
		// flatten, the frame has no alpha, or the frame is a PsdImage, and psdImage is resized to
		// the source rectangle first; every other case becomes a layer.
		if ((frames.getFrameCount() == 1) && (!hasAlphaChannelsToFlatten || !frame.hasAlpha()
				|| TypeHelper.is(frame, PsdImage.class)))
		{
			if (Size.op_Inequality(psdImage.getSize(), srcRectangle.getSize()))
			{
				psdImage.resize(srcRectangle.getWidth(), srcRectangle.getHeight());
			}
			layerToExport = psdImage;
		}
		else
		{
			// The first layered frame takes layer 0 after addNewLayer, and any second layer is
			// disposed so that only layer 0 remains; later frames each append a new layer.
			if (isFirstFrame)
			{
				psdImage.addNewLayer();
				layerToExport = psdImage.getLayers()[0];
				PsdLayer[] layers = psdImage.getLayers();
				if (layers.length > 1)
				{
					layers[1].dispose();
					psdImage.setLayers(new PsdLayer[] { layers[0] });
				}
			}
			else
			{
				layerToExport = psdImage.addNewLayer();
			}
		}

		// Image settings from the frame are copied to the target before its pixels are written.
		ImageSettingsCopier.copy(frame, layerToExport);

		final Rectangle sourceBounds = frame.getBounds();
		// Pixels are copied only where the frame overlaps the source rectangle; for example, a
		// 100x100 frame at the origin and a rectangle at (50,50) of size 100x100 overlap in a
		// 50x50 region.
		final Rectangle actualBounds = Rectangle.intersect(sourceBounds, srcRectangle);
		if ((actualBounds.getWidth() > 0) && (actualBounds.getHeight() > 0))
		{
			CachedImagePixelSink pixelLoader = new CachedImagePixelSink(layerToExport);
			final InterlacedArgb32Loader rc = new InterlacedArgb32Loader(frame, srcRectangle, pixelLoader, null, true);
			try
			{
				frame.loadPartialArgb32Pixels(actualBounds, rc);
				rc.flush();
			}
			finally
			{
				rc.close();
			}
		}

		isFirstFrame = false;
	}

	@Override
	protected RasterImage rasterizeVector(ImageOptionsBase optionsBase, Rectangle boundaries, VectorImage vectorImage)
	{
		RasterImage image;
		PsdOptions psdOptions = TypeHelper.as(optionsBase, PsdOptions.class);
		// With vectorization options, the vector data is drawn by PsdVectorRasterizer onto a PSD
		// image of psdImage's size that carries its tag, and the export data is disposed
		// afterward; without them the generic rasterizer is used.
		if ((psdOptions != null) && (psdOptions.getVectorizationOptions() != null))
		{
			PsdImage psdPattern = createPsdImage(psdImage.getTag(), psdOptions, psdImage.getWidth(), psdImage.getHeight());
			final VectorExportData vectorData = vectorImage.createExportData(optionsBase, 1, boundaries);
			try
			{
				PsdVectorRasterizer psdRasterizer = new PsdVectorRasterizer(psdPattern, psdOptions);
				psdRasterizer.draw((VectorDrawingData)vectorData);
				image = psdRasterizer.getResult();
			}
			finally
			{
				vectorData.dispose();
			}

		}
		else
		{
			image = VectorRasterizer.rasterize(vectorImage, optionsBase, boundaries);
		}

		return image;
	}

	@Override
	protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase, ExportSession.FrameSet frames, Rectangle boundaries, boolean forProcessing)
	{
		int width = boundaries.getWidth();
		int height = boundaries.getHeight();

		// When the boundaries cover a whole multipage image, the size comes from one page: page 0,
		// or the selected page when exactly one is selected, so selecting pages {3} uses the size
		// of page 3.
		if (TypeHelper.is(image, IMultipageImage.class)
				&& (Size.op_Equality(boundaries.getSize(), image.getSize())))
		{
			final IMultipageImage multipageImage = (IMultipageImage)image;
			int activePage = 0;
			MultiPageOptions multiPageOptions = optionsBase.getMultiPageOptions();
			if (multiPageOptions != null)
			{
				final int[] selectedPages = multiPageOptions.getPages();
				if ((selectedPages != null) && (selectedPages.length == 1))
				{
					activePage = selectedPages[0];
				}
			}

			Image[] pages = multipageImage.getPages();
			if ((pages != null) && (pages.length > 0))
			{
				width = pages[activePage].getWidth();
				height = pages[activePage].getHeight();
			}

		}

		// For processing, no output stream or PsdImage is kept, and the flags keep the values they
		// had before.
		if (!forProcessing)
		{
			outputStream = stream;
			PsdOptions options = (PsdOptions)optionsBase;

			psdImage = new PsdImage(width,
					height,
					options.getPalette(),
					options.getColorMode(),
					options.getChannelBitsCount(),
					options.getChannelsCount(),
					options.getVersion(),
					options.getCompressionMethod());
			psdImage.setXmpData(options.getXmpData());
			isFirstFrame = true;
			// color mode 3 with more than 3 channels or 4 with more than 4 channels carries extra alpha channels
			hasAlphaChannelsToFlatten = ((options.getColorMode() == 3)
					&& (options.getChannelsCount() > 3))
					|| ((options.getColorMode() == 4) && (options.getChannelsCount() > 4));
		}
	}

	@Override
	protected void endExport(boolean forProcessing, ExportSession.FrameSet frames)
	{
		if (psdImage != null)
		{
			// Writes only for a real export that exportImage has not already written; the image is
			// disposed in every case where one was created.
			if (!forProcessing && !isFinished)
			{
				psdImage.writeTo(outputStream);
			}

			psdImage.dispose();
		}

	}

	/**
	 * PSD version 1 uses a plain ImageSource header and version 2 uses PsbVersion; any other value
	 * throws PsdImageException. Bit depth, channel count and color mode are then copied from the
	 * options.
	 */
	private static ImageSource createHeaderWriter(PsdOptions psdOptions)
	{
		ImageSource headerSource;
		switch (psdOptions.getPsdVersion())
		{
			case 1:
				headerSource = new ImageSource();
				break;

			case 2:
				headerSource = new PsbVersion();
				break;

			default:
				throw new PsdImageException("Unknown PSD Header version");
		}

		headerSource.setChannelBitsCount(psdOptions.getChannelBitsCount());
		headerSource.setChannelsCount(psdOptions.getChannelsCount());
		headerSource.setColorMode(psdOptions.getColorMode());

		return headerSource;

	}

	/**
	 * Creates the image from a deep clone of the options that has a new StreamSource and the
	 * temporary flag set, so the caller's options stay unchanged; the clone is closed right after
	 * creation, and the result is given the tag and marked as built from vector data.
	 */
	private static PsdImage createPsdImage(Object tag, PsdOptions options, int width, int height)
	{
		final ImageOptionsBase clone = options.deepClone();
		final PsdImage result;
		try
		{
			clone.setSource(new StreamSource());
			clone.setTemporary(true);
			result = (PsdImage)Image.create(clone, width, height);
		}
		finally
		{
			clone.close();
		}

		result.setTag(tag);
		result.setFromVector(true);

		return result;
	}
}
