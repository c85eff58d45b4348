/*
 * Keeps a stack of nested smart object groups for path sources and numbers each new group with a
 * counter. addGroup increments the counter and nests the new group inside the group on top of the
 * stack, or adds it to the image when there is none; it then pushes the group. clearGroups pops
 * one level. Subclasses supply createLayer, and the attach, detach and capture hooks here do
 * nothing.
 */
package com.aspose.imaging.internal.pathgroups;

import com.aspose.imaging.internal.collections.Stack;
import com.aspose.imaging.internal.geometry3.ImageData;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.helpers.DxfCodes;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.rendering.DrawingItem;

abstract class PathsGroupBase implements PathSource {
    private final Stack<ImageData> groups = new Stack<ImageData>();
    private int groupIndex;

    protected PathsGroupBase() {
    }

    @Override
    public final ImageData getCurrentGroup() {
        // Returns null instead of failing when no group is open, and RectPathsGroup tests for that
        // null.
        return groups.size() > 0 ? groups.peek() : null;
    }

    protected final int getGroupIndex() {
        return groupIndex;
    }

    protected final void setGroupIndex(int value) {
        groupIndex = value;
    }

    protected final String createGroupName() {
        return StringFormatter.concat(new String[]{"Paths Group ", DxfCodes.toString(groupIndex)});
    }

    @Override
    public abstract PsdLayer createLayer(PsdImage container);

    @Override
    public void onAttach(PsdImage container) {
    }

    @Override
    public void onDetach(PsdImage container) {
    }

    @Override
    public final ImageData addGroup(PsdImage container) {
        // The counter is incremented before the name is built, so a fresh instance names its first
        // group with index 1.
        groupIndex++;
        ImageData group = null;
        if (groups.size() > 0) {
            ImageData source = getCurrentGroup();
            if (source != null)
                group = source.addSmartObjectLayer(createGroupName(), source.getLayers().length);
        }
        // Falls back to the image itself when the stack is empty or the nested add gave null, so a
        // group is always pushed.
        if (group == null)
            group = container.addSmartObjectLayer(createGroupName(), container.getLayers().length, true);
        groups.push(group);
        return group;
    }

    @Override
    public final void clearGroups() {
        groups.pop();
    }

    @Override
    public void beginCapture(DrawingItem value) {
    }

    @Override
    public void endCapture(DrawingItem value) {
    }
}
