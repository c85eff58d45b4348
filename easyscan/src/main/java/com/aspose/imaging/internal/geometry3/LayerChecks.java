package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.psd.PsdImage;

/**
 * Static argument checks shared by the layer and folder operations of a PsdImage; every failure is
 * reported by throwing.
 */
public final class LayerChecks {
    public static void checkFolderContainer(ImageData imageData, PsdImage psdImage) {
        if (imageData == null) {
            throw new ArgumentNullException("folder");
        }

        // Compared by reference, so a folder that belongs to another PsdImage is rejected even if
        // its content is identical.
        if (imageData.getContainer() != psdImage) {
            throw new PsdImageException("The layer container is not equal to the current PsdImage.");
        }
    }

    /**
     * Checks whether the specified layer already exists in the image.
     *
     * @param psdLayer The layer.
     * @param psdImage The current PSD image.
     * @throws ArgumentNullException if psdLayer is null.
     * @throws ImagingException if the layer already exists in the image.
     */
    public static void checkLayerNotInImage(PsdLayer psdLayer, PsdImage psdImage) {
        if (psdLayer == null) {
            throw new ArgumentNullException("newLayer");
        }

        // A layer of another container passes here; only a layer already held by this image is
        // searched for.
        if (psdLayer.getContainer() == psdImage) {
            LayerList alreadyExistsList = new LayerList(psdImage);
            int indexInAlreadyExistsList = alreadyExistsList.indexOfRawLayer(psdLayer);
            // A negative index means the layer is not in the image, so the call returns without
            // throwing.
            if (indexInAlreadyExistsList >= 0) {
                throw new ImagingException(StringFormatter.concat(new String[]{"This layer already exists in the current PsdImage at index ",
                        DxfCodes.intToString(indexInAlreadyExistsList), "."}));
            }
        }
    }

    public static void checkIndexInRange(int index, int layersCount) {
        // The upper bound is inclusive, so index == layersCount is accepted and means an insert
        // after the last layer.
        if (!(index >= 0 && index <= layersCount)) {
            throw new ArgumentOutOfRangeException("index", index, StringFormatter.concat(new String[]{"The index value can't be greater than the count of layers or lower than 0. The layers count is ",
                    DxfCodes.intToString(layersCount)}));
        }
    }

    private LayerChecks() {
    }
}
