package com.aspose.imaging.internal.pathrecorder;

import com.aspose.imaging.internal.clipping.ClipRegion;
import com.aspose.imaging.internal.collections.Stack;
import com.aspose.imaging.internal.gradientfill.GradientFillLayer;
import com.aspose.imaging.internal.pathfill.PathFiller;
import com.aspose.imaging.internal.rendering.DrawingItem;
import com.aspose.imaging.internal.rendering.DrawingItems;
import com.aspose.imaging.internal.vectorpathdata.VectorPathData;

/**
 * Records clip regions of drawn items and exports drawn paths to {@link VectorPathData}.
 */
public class BasicPathRecorder implements PathRecorder {
    /**
     * Clip regions of nested items; push and pop have to stay balanced between beginCapture and
     * endCapture.
     */
    private final Stack<ClipRegion> paths = new Stack<ClipRegion>();
    private final PathFiller renderer = new PathFiller();

    /**
     * Gets the recorded clip regions.
     */
    @Override
    public final Stack<ClipRegion> getPaths() {
        return paths;
    }

    /**
     * Pushes the clip region of the item when it can be captured.
     *
     * @param item The drawing item.
     */
    @Override
    public final void beginCapture(DrawingItem item) {
        if (DrawingItems.canCapture(item))
            paths.push(item.getClipRegion());
    }

    /**
     * Pushes with no capture check, so the caller has to pop this entry itself.
     */
    public final void addPath(ClipRegion path) {
        paths.push(path);
    }

    /**
     * Removes the last captured clip region when the item can be captured.
     *
     * @param item The drawing item.
     */
    @Override
    public final void endCapture(DrawingItem item) {
        // Uses the same check as beginCapture, so only regions that were pushed get popped.
        if (DrawingItems.canCapture(item))
            paths.pop();
    }

    /**
     * Exports the item's content.
     *
     * @param item The drawing item.
     * @return The result as {@link VectorPathData}, or null if the item can't be exported.
     */
    public final VectorPathData exportPathData(DrawingItem item) {
        VectorPathData brushData = null;

        if (DrawingItems.canExport(item)) {
            // A fresh layer for each export, so content from one item does not carry into the
            // next.
            GradientFillLayer layer = GradientFillLayer.forPixelFormat(0);

            renderer.setImage(layer);
            item.getContent().accept(renderer);

            brushData = renderer.getBrushData();
        }

        return brushData;
    }
}
