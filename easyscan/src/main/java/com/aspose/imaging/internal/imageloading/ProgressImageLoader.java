/*
 * Loads a PsdImage by reading the stream in a fixed order: header, color mode data, resources,
 * layer information, then image data, raising a relative progress event before each of six steps.
 * PsdLoadSettings, when given, choose palette use and configure OpenerRegistry. Resource handlers
 * and any layer resource then act on the layer writer before PsdImage.create assembles the image,
 * and on failure the layers already read are disposed.
 */
package com.aspose.imaging.internal.imageloading;

import com.aspose.imaging.IImageLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.pixelloaders.PaletteSource;
import com.aspose.imaging.internal.progress.ProgressEventHandlerInfo;
import com.aspose.imaging.internal.progress.ProgressEvents;
import com.aspose.imaging.internal.geometry3.OpenerRegistry;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.psdimage.ColorModePalette;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.psdimage.ResourceHandler;
import com.aspose.imaging.internal.psdoptions.PsdLoadSettings;
import com.aspose.imaging.internal.psdreading.ColorModeData;
import com.aspose.imaging.internal.psdreading.ImageDataReader;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.psdsave.PsdLayerLoader;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.psdreading.PsdResources;
import com.aspose.imaging.internal.psdresources.LayerResource;
import com.aspose.imaging.internal.psdresources.TransparencyIndexResource;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.progressmanagement.EventType;

public class ProgressImageLoader implements IImageLoader {
    @Override
    public final Image load(StreamContainer sourceStream, LoadOptions loadOptions) {
        // The total of 6 matches the six RelativeProgress events raised below, one per step.
        ProgressEventHandlerInfo progressEventHandlerInfo = ProgressEventHandlerInfo.create(6, loadOptions);
        PsdLayerWriter layerWriter = null;
        
        // Each read below continues where the previous one stopped, so their order must follow the
        // stream's layout.
        sourceStream.seekBegin();
        ProgressEvents.raise(progressEventHandlerInfo, EventType.RelativeProgress); 
        ImageSource container = ImageSource.read(sourceStream);
        ProgressEvents.raise(progressEventHandlerInfo, EventType.RelativeProgress); 
        ColorModeData header = ColorModeData.read(sourceStream);
        // A null result, for options of another type, takes the reset branch and leaves palette
        // use off.
        PsdLoadSettings imageOptionsBase = TypeHelper.safeCast(loadOptions, PsdLoadSettings.class);
        boolean usePalette = false;
        if (imageOptionsBase != null)
        {
            usePalette = imageOptionsBase.getUsePalette();
            OpenerRegistry.configure(imageOptionsBase); 
        }
        else
        {
            OpenerRegistry.reset();
        }

        container.setUsePalette(usePalette);
        ProgressEvents.raise(progressEventHandlerInfo, EventType.RelativeProgress); 
        PsdResources resources = PsdResources.read(sourceStream, usePalette);
        PaletteSource frameSource = null;
        // A palette source is built only for color modes 2 and 8, or when color mode data is
        // present; otherwise null goes to the layer and image data readers.
        if (container.getColorMode() == 2 || container.getColorMode() == 8 || header.getData().length > 0)
        {
            frameSource = createFrameSource(resources, header);
        }
        // Stays false until the image is created; the finally block reads it to decide whether to
        // dispose layers.
        boolean result = false;
        try
        {
            ProgressEvents.raise(progressEventHandlerInfo, EventType.RelativeProgress); 
            layerWriter = PsdLayerLoader.readLayerInfo(sourceStream, container, frameSource, usePalette, progressEventHandlerInfo);
            for (ResourceHandler handler : resources.getHandlers())
            {
                handler.handle(layerWriter);
            }

            PsdLayer[] layers = layerWriter.getLayers();

            ProgressEvents.raise(progressEventHandlerInfo, EventType.RelativeProgress); 

            LayerResource[] boxHolder = new LayerResource[1];
            boolean hasLayerResource = resources.tryGet(LayerResource.class, boxHolder);
            LayerResource box = boxHolder[0];
            if (hasLayerResource)
            {
                box.apply();
                // After the layer resource is applied, the layer list read earlier is assigned to
                // the writer's shared state.
                layerWriter.getSharedState().assignLayers(layers);
            }

            ProgressEvents.raise(progressEventHandlerInfo, EventType.RelativeProgress); 
            PsdImage image = PsdImage.create(container, header, resources, layerWriter, ImageDataReader.read(sourceStream, container, frameSource, layerWriter.isLargeDataFormat()), frameSource, 6, loadOptions, layers.length == 0);

            if ((loadOptions != null) && (loadOptions.getPrimaryStreamSource() != null))
            {
                image.setPrimaryStreamSource(loadOptions.getPrimaryStreamSource());
            }
            
            result = true;
            return image;
        }
        finally
        {
            // Disposes each loaded, not yet disposed layer only on failure; on success they are
            // left to the returned image. If readLayerInfo itself threw, layerWriter is still null
            // and nothing is disposed.
            if (!result && (layerWriter != null))
            {
                for (PsdLayer layer : layerWriter.getLayers())
                {
                    if ((layer != null) && !layer.getDisposed())
                    {
                        layer.dispose();
                    }
                }
            }
        }
    }

    /**
     * Wraps the color mode data bytes as a palette, adding the transparent index when the
     * resources hold a TransparencyIndexResource.
     */
    private static PaletteSource createFrameSource(PsdResources container, ColorModeData header)
    {
        TransparencyIndexResource[] resBoxHolder = new TransparencyIndexResource[1];
        boolean hasTransparency = container.tryGet(TransparencyIndexResource.class, resBoxHolder);
        if (hasTransparency)
        {
            return new ColorModePalette(header.getData(), resBoxHolder[0].getTransparentIndex());
        }

        return new ColorModePalette(header.getData());
    }
}
