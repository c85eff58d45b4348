package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Image;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;

import java.lang.ref.WeakReference;

/**
 * Groups the layers of a single image.
 */
public final class ImageLayerList {
    /**
     * Parameter name reported by the null and argument exceptions.
     */
    private static final String LAYER_PARAM = "layer";

    /**
     * A weak reference, so this list does not keep the image alive; once the image is collected,
     * get() returns null and no non-null container matches it.
     */
    private final WeakReference<Image> imageRef;
    private final LayerGroups groups;

    public ImageLayerList(Image image, LayerGroups groups) {
        this.imageRef = new WeakReference<Image>(image);
        this.groups = groups;
    }

    /**
     * Groups the given set of layers.
     */
    public short groupLayers(PsdLayer[] layers) {
        if (layers == null) {
            throw new ArgumentNullException("layers");
        } else if (layers.length < 1) {
            // The check only rejects an empty array; a single layer passes and forms a group of
            // one.
            throw new ArgumentException("The number of layers must be greater than 1.", "layers");
        }

        // Every layer is checked before any group changes, so a bad layer leaves the groups
        // untouched. A null element throws NullPointerException here.
        for (PsdLayer layer : layers) {
            if (layer.getContainer() != imageRef.get()) {
                throw new ArgumentException("The container of each layer should be the same as the current PsdImage.", "layers");
            }
        }

        return groups.createGroup(layers);
    }

    /**
     * Removes the layer from any groups.
     */
    public void removeLayer(PsdLayer layer) {
        if (layer == null) {
            throw new ArgumentNullException(LAYER_PARAM);
        } else if (layer.getContainer() != imageRef.get()) {
            throw new ArgumentException("The container of the layer should be the same as the current PsdImage.", LAYER_PARAM);
        }

        groups.removeFromGroup(layer);
    }

    /**
     * Gets all layers belonging to the given group.
     *
     * @param groupId A group ID (not an index).
     */
    public PsdLayer[] getLayers(short groupId) {
        return groups.getLayersInGroup(groupId);
    }

    /**
     * Gets the ID of the group to which the given layer belongs.
     *
     * A group ID, or 0 if not found.
     */
    public short getLayerGroupId(PsdLayer layer) {
        if (layer == null) {
            throw new ArgumentNullException(LAYER_PARAM);
        } else if (layer.getContainer() != imageRef.get()) {
            throw new ArgumentException("The container of the layer should be the same as the current PsdImage.", LAYER_PARAM);
        }

        return groups.getGroupId(layer);
    }
}
