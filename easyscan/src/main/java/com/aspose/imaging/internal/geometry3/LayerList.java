package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * An abstraction over the layers of a PSD file (PsdImage).
 * Contains useful methods, such as inspecting and modifying layers and layer groups.
 */
public final class LayerList
{
	private final PsdImage psdImage;
    /**
     * Initializes a new instance of the LayerList class.
     *
     * @param psdImage PSD file header representation.
     */
    public LayerList(PsdImage psdImage)
    {
        // The argument is passed as the message text, not a parameter name.
        if (psdImage == null) throw new ArgumentNullException("The psdImage argument cannot be NULL.");
        this.psdImage = psdImage;
    }

    /**
     * Gets the effective layer list.
     */
    public PsdLayer[] getLayers()
    {
        PsdLayer[] rawLayers = psdImage.getLayers();
        // Section markers and the layers they enclose are skipped, so only the top-level layers
        // stay.
        return flattenVisibleLayers(rawLayers);
    }

    /**
     * Gets the child layers of a layer group.
     *
     * @param group The group.
     */
    public PsdLayer[] getGroupLayers(ImageData group)
    {
        LayerChecks.checkFolderContainer(group, psdImage);

        PsdLayer[] groupRawLayers = getGroupChildren(group);
        return flattenVisibleLayers(groupRawLayers);
    }

    /**
     * Adds a new layer to the top of the list.
     *
     * @param layer The layer to add.
     */
    public void addLayer(PsdLayer layer)
    {
        // Appending at the raw end puts the layer on top of the stack.
        int rawIndex = psdImage.getLayers().length;
        // A group is expanded into its whole raw range, group record included, so it moves as a
        // unit.
        PsdLayer[] layers = flattenLayers(layer);
        insertLayers(psdImage, rawIndex, layers);
    }

    /**
     * Adds a new layer to a layer group.
     *
     * @param group The group.
     * @param layer The layer to add.
     */
    public void addLayerToGroup(ImageData group, PsdLayer layer)
    {
        LayerChecks.checkFolderContainer(group, psdImage);

        int rawIndex = indexOfRawLayer(group);
        PsdLayer[] layers = flattenLayers(layer);
        insertLayers(psdImage, rawIndex, layers);
    }

    /**
     * Inserts a new layer to the specified position in a layer list.
     *
     * @param index The zero-based index at which the layer should be added.
     * @param layer The layer to add.
     */
    public void insertLayer(int index, PsdLayer layer)
    {
        PsdLayer[] layers = getLayers();

        LayerChecks.checkIndexInRange(index, layers.length);

        int rawIndex;
        // The raw index comes from the visible neighbour, so the new layer goes after the whole of
        // that neighbour's group.
        if (index == 0) rawIndex = 0;
        else
        {
            PsdLayer previous = layers[index - 1];
            rawIndex = indexOfRawLayer(previous) + 1;
        }
        PsdLayer[] newLayers = flattenLayers(layer);
        insertLayers(psdImage, rawIndex, newLayers);
    }

    /**
     * Inserts a new layer to the specified position in a layer group.
     *
     * @param group The group.
     * @param index The zero-based index at which the layer should be added.
     * @param layer The layer to add.
     */
    public void insertLayerInGroup(ImageData group, int index, PsdLayer layer)
    {
        LayerChecks.checkFolderContainer(group, psdImage);

        PsdLayer[] layers = getGroupLayers(group);

        LayerChecks.checkIndexInRange(index, layers.length);

        int rawIndex;
        // Index 0 goes just after the group's start marker.
        if (index == 0) rawIndex = getGroupIndexRange(group)[0] + 1;
        else
        {
            PsdLayer previous = layers[index - 1];
            rawIndex = indexOfRawLayer(previous) + 1;
        }
        PsdLayer[] newLayers = flattenLayers(layer);
        insertLayers(psdImage, rawIndex, newLayers);
    }

    /**
     * Clears all the layers.
     */
    public void clearLayers()
    {
        psdImage.setLayers(new PsdLayer[0]);
    }

    /**
     * Removes the layers between the bounds of a layer group.
     * The layers at both ends of the group range are kept.
     *
     * @param group The group.
     */
    public void ungroupLayers(ImageData group)
    {
        LayerChecks.checkFolderContainer(group, psdImage);

        int[] range = getGroupIndexRange(group);
        List list = new List();

        PsdLayer[] layers = psdImage.getLayers();
        for (int i = 0; i < layers.length; i++)
        {
            // Both ends of the range are kept, so only the enclosed children are dropped.
            if (i <= range[0] || i >= range[1]) list.addItem(layers[i]);
        }

        ((PsdImage) group.getContainer()).setLayers((PsdLayer[])list.toArray(new PsdLayer[0]));
    }

    /**
     * Gets the zero-based index of a specific layer.
     * Returns -1 if the layer does not belong to this list.
     *
     * @param layer The layer to look for.
     */
    public int indexOfVisibleLayer(PsdLayer layer)
    {
        return findLayerIndex(getLayers(), layer);
    }

    /**
     * Gets the zero-based index of a specific layer in a layer group.
     * Returns -1 if the layer does not belong to this list.
     *
     * @param group The group.
     * @param layer The layer to look for.
     */
    public int indexOfLayerInGroup(ImageData group, PsdLayer layer)
    {
        LayerChecks.checkFolderContainer(group, psdImage);

        PsdLayer[] groupLayers = getGroupLayers(group);
        return findLayerIndex(groupLayers, layer);
    }

    /**
     * Gets the zero-based raw index of a specific layer.
     * Returns -1 if the layer does not belong to this list.
     *
     * @param layer The layer to look for.
     */
    public int indexOfRawLayer(PsdLayer layer)
    {
        PsdLayer[] rawLayers = psdImage.getLayers();
        return findLayerIndex(rawLayers, layer);
    }

    /**
     * Removes a layer from the list.
     *
     * @param layer The layer to remove.
     * <returns>true if the layer has been removed successfully; otherwise, false. The method also returns false if the layer does not belong to this list.</returns>
     */
    public boolean removeLayer(PsdLayer layer)
    {
        int index = indexOfVisibleLayer(layer);
        if (index < 0) return false;
        return removeLayerFrom(psdImage, layer);
    }

    /**
     * Removes a layer from a layer group.
     *
     * @param group The group.
     * @param layer The layer to remove.
     * @returns true if the layer has been removed successfully; otherwise, false. The method also returns false if the layer does not belong to this list.
     */
    public boolean removeLayerFromGroup(ImageData group, PsdLayer layer)
    {
        LayerChecks.checkFolderContainer(group, psdImage);

        int index = indexOfLayerInGroup(group, layer);
        if (index < 0) return false;
        return removeLayerFrom(psdImage, layer);
    }

    /**
     * Gets the children of a layer group, except for the group itself.
     *
     * @param group The layer group.
     */
    public static PsdLayer[] getGroupChildren(ImageData group)
    {
        return getGroupChildren(group, false);
    }

    /**
     * Gets the children of a layer group.
     *
     * @param group The layer group.
     * @param includeGroup When true, includes the group layer itself.
     */
    public static PsdLayer[] getGroupChildren(ImageData group, boolean includeGroup)
    {
        LayerList llist = new LayerList((PsdImage) group.getContainer());
        int[] range = llist.getGroupIndexRange(group);
        int offset = range[0] + 1;
        // The group record and its marker are excluded. For a range of [3, 8], the children are 4
        // through 7, which is a count of 4.
        int count = range[1] - (range[0] + 1);
        if (includeGroup)
        {
            offset--;
            // Including the group widens the range by one at each end, to [3, 8] in that example.
            count += 2;
        }
        return copyLayerRange((PsdImage) group.getContainer(), offset, count);
    }

	/** Gets the start and end layer indexes of a group. */
	public int[] getGroupIndexRange(ImageData imageData)
    {
		int layerIndex = indexOfRawLayer(imageData);
        // A group record marks the end of the range, so the search for its start runs backwards.
        int groupIndex = findGroupStart(layerIndex, psdImage.getLayers());
        return new int[] { groupIndex, layerIndex };
    }

    /**
     * Gets the start and end layer indexes of a group
     *
     * @param marker The section marker.
     */
    public int[] getGroupIndexRange(SectionMarker marker)
    {
        int layerIndex = indexOfRawLayer(marker);
        int groupIndex = findGroupEnd(layerIndex, psdImage.getLayers());
        return new int[] { layerIndex, groupIndex };
    }

    private static int findGroupEnd(int index, PsdLayer[] layers)
    {
        int nestIndex = 0;

        // Nested markers raise the depth, and each group record closes one level. The method
        // returns -1 when the range is unclosed.
        for (int i = index + 1; i < layers.length; i++)
        {
            PsdLayer layer = layers[i];

            if(TypeHelper.isInstanceOf(layer, SectionMarker.class))
            {
                nestIndex++;
                continue;
            }

            if(TypeHelper.isInstanceOf(layer, ImageData.class))
            {
                if (nestIndex == 0) return i;
                else nestIndex--;
            }
        }
        return -1;
    }

    private static int findGroupStart(int index, PsdLayer[] layers)
    {
        int nestIndex = 0;

        for (int i = index - 1; i >= 0; i--)
        {
            PsdLayer layer = layers[i];

            if(TypeHelper.isInstanceOf(layer, SectionMarker.class))
            {
                if (nestIndex == 0) return i;
                else nestIndex--;
            }
            else if(TypeHelper.isInstanceOf(layer, ImageData.class))
            {
                nestIndex++;
            }
        }
        return -1;
    }

    private static void insertLayers(PsdImage image, int rawIndex, PsdLayer... layers)
    {
    	// Every layer is checked before any change, so a failed check leaves the image untouched.
    	for (PsdLayer l : layers)
        {
            LayerChecks.checkLayerNotInImage(l, image);
        }

    	for (PsdLayer l : layers)
        {
            if (l.getContainer() != null)
            {
                if (l.getContainer() != image)
                {
                    // A layer owned by another image is detached from that image first.
                    removeLayerFrom((PsdImage) l.getContainer(), l);
                }
            }

            image.insertLayerAt(l, rawIndex);
            rawIndex++;
        }
    }

    private static PsdLayer[] flattenLayers(PsdLayer... layers)
    {
        List list = new List();
        for (PsdLayer layer : layers) 
        {
        	ImageData groupLayer = TypeHelper.asType(layer, ImageData.class);
        	if (groupLayer != null) 
            {
        		PsdLayer[] children = getGroupChildren(groupLayer, true);
                list.addRange(children);
            }
            else
            {
                list.addItem(layer);
            }
        }
        return (PsdLayer[])list.toArray(new PsdLayer[0]);
    }

    private static PsdLayer[] copyLayerRange(PsdImage image, int index, int count)
    {
        PsdLayer[] layers = image.getLayers();
        PsdLayer[] destination = new PsdLayer[count];
        ArrayHelper.copy(layers, index, destination, 0, count);
        return destination;
    }

    private static boolean removeLayerFrom(PsdImage image, PsdLayer removeLayer)
    {
        if (removeLayer == null) throw new ArgumentNullException("removeLayer");

        PsdLayer[] rawList = image.getLayers();
        int index = findLayerIndex(rawList, removeLayer);

        if (index < 0) return false;

        int[] range;
        // Removing a group or marker removes its whole range.
        if (TypeHelper.isInstanceOf(removeLayer, ImageData.class))
        	range = new LayerList(image).getGroupIndexRange((ImageData)removeLayer);
        else if (TypeHelper.isInstanceOf(removeLayer, SectionMarker.class))
        	range = new LayerList(image).getGroupIndexRange((SectionMarker)removeLayer);
        else range = new int[] { index, index };

        int rangeSize = range[1] - range[0] + 1;
        PsdLayer[] newList = new PsdLayer[rawList.length - rangeSize];
        ArrayHelper.copy(rawList, 0, newList, 0, range[0]);
        // The tail is shifted over the removed range.
        ArrayHelper.copy(rawList, range[1] + 1, newList, range[0], newList.length - range[0]);

        image.setLayers(newList);
        // A not-found layer already returned false above, so reaching here means something was
        // removed.
        return rawList.length != newList.length;
    }

    private static int findLayerIndex(PsdLayer[] layers, PsdLayer match)
    {
        if (match == null) throw new ArgumentNullException("layer");

        for (int i = 0; i < layers.length; i++)
        {
            // Layers match by unique id, not by reference.
            if (StringFormatter.areEqual(layers[i].getUniqueId(), match.getUniqueId()))
            {
                return i;
            }
        }
        return -1;
    }

    private static PsdLayer[] flattenVisibleLayers(PsdLayer[] rawLayers)
    {
        List list = new List();

        for (int i = 0; i < rawLayers.length; i++)
        {
            PsdLayer rawLayer = rawLayers[i];

            SectionMarker marker = TypeHelper.asType(rawLayer, SectionMarker.class);
            if (marker!= null)
            {
            	LayerList llist = new LayerList((PsdImage) marker.getContainer());
                int[] range = llist.getGroupIndexRange(marker);
                // This jumps past the marker's range. Together with the loop's ++, it lands on the
                // group record, which is kept.
                i += range[1] - range[0] - 1;
                continue;
            }

            list.addItem(rawLayer);
        }

        return (PsdLayer[])list.toArray(new PsdLayer[0]);
    }
}
