/*
 * Tracks which layers belong to numbered groups by keeping two maps in step: group id to its list
 * of layers, and layer unique id to group id, where 0 means ungrouped. createGroup issues the next
 * id from groupCounter and moves each layer out of any earlier group before adding it.
 * removeFromGroup goes through detachLayer, which dissolves a group once fewer than two members
 * remain. resetGroups rebuilds the group lists from the ids already stored for a given set of
 * layers.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.dictionaries.ShortKeyDictionary;
import com.aspose.imaging.internal.dictionaries.ShortValueDictionary;
import com.aspose.imaging.system.collections.Generic.List;

public final class LayerGroups {
    private final ShortKeyDictionary<List<PsdLayer>> groupsByKey;
    /**
     * Keyed by the layer's unique id; resetGroups replaces the whole map.
     */
    private ShortValueDictionary<String> layerKeyToGroup;
    /**
     * Highest group id in use; detachLayer sets it back to 0 when no group is left.
     */
    private short groupCounter = 0;

    public LayerGroups() {
        groupsByKey = new ShortKeyDictionary<List<PsdLayer>>();
        layerKeyToGroup = new ShortValueDictionary<String>();
    }

    public int getGroupCount() {
        return groupsByKey.count();
    }

    public short getGroupId(PsdLayer container) {
        // A layer without an entry yields 0, the ungrouped id.
        short[] result = new short[]{0};
        layerKeyToGroup.tryGetValue(container.getUniqueId(), result);

        return result[0];
    }

    public void setGroupId(PsdLayer container, short groupId) {
        layerKeyToGroup.set(container.getUniqueId(), groupId);
    }

    public short createGroup(PsdLayer[] layers) {
        // Pre-increment, so with groupCounter at 2 the new group gets id 3.
        short groupId = ++groupCounter;

        for (PsdLayer layer : layers) {
            // Removing first lets a layer move between groups, and it may dissolve the group the
            // layer leaves.
            removeFromGroup(layer);
            setGroupId(layer, groupId);
            addToGroup(layer, groupId);
        }

        return groupId;
    }

    public void removeFromGroup(PsdLayer layer) {
        // Ungrouped layers have nothing to detach.
        if (getGroupId(layer) <= 0) {
            return;
        }

        detachLayer(layer);
        setGroupId(layer, (short) 0);
    }

    public PsdLayer[] getLayersInGroup(short groupId) {
        List<PsdLayer>[] result = new List[]{null};
        if (groupsByKey.tryGetValue(groupId, result)) {

            return result[0].toArray(new PsdLayer[]{});
        }

        return new PsdLayer[]{};
    }

    public void resetGroups(PsdLayer[] layers) {
        groupsByKey.clear();
        groupCounter = 0;
        ShortValueDictionary<String> newLayerKeyToGroup = new ShortValueDictionary<String>();

        // With null or at most one layer, every stored id is dropped because the new map stays
        // empty.
        if (layers != null && layers.length > 1) {
            for (PsdLayer layer : layers) {
                // This reads the old map, which is why the map is replaced only after the loop.
                short groupId = getGroupId(layer);
                addToGroup(layer, groupId); // will also update 'groupCounter' to the max of the groups
                newLayerKeyToGroup.set(layer.getUniqueId(), groupId);
            }
        }

        layerKeyToGroup = newLayerKeyToGroup;
    }

    private void addToGroup(PsdLayer layer, short groupId) {
        if (groupId > 0) {
            groupCounter = (groupId > groupCounter) ? groupId : groupCounter;

            List<PsdLayer>[] list = new List[1];
            if (!groupsByKey.tryGetValue(groupId, list)) {
                list[0] = new List<PsdLayer>();
                groupsByKey.add(groupId, list[0]);
            }

            if (!list[0].containsItem(layer)) {
                list[0].addItem(layer);
            }
        }
    }

    private void detachLayer(PsdLayer layer) {
        short emptiedGroup = 0;

        // Only the first list that holds the layer is changed.
        for (ShortKeyDictionary.Entry<List<PsdLayer>> d : groupsByKey) {
            List<PsdLayer> lst = d.getValue();
            if (lst.containsItem(layer)) {
                lst.removeItem(layer);

                // A group left with one member or none is dissolved; for example, removing A from
                // {A, B} leaves B, whose id is then reset to 0.
                if (lst.size() <= 1) {
                    emptiedGroup = d.getKey(); 
                }
                break;
            }
        }

        if (emptiedGroup > 0) {
            List<PsdLayer> group = groupsByKey.get(emptiedGroup);
            if (group.size() > 0) {
                setGroupId(group.get_Item(0), (short) 0);
            }
            
            // Removed after the loop rather than while groupsByKey is being iterated.
            groupsByKey.remove(emptiedGroup);
        }

        if (groupsByKey.count() == 0) {
            groupCounter = 0;
        }
    }
}
