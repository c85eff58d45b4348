/*
 * Traces canvas elements into the PSD while keeping a stack of exported path data, with one entry
 * for each open element that yields any. When such an element starts, the top entry's subpaths are
 * combined with the new data through appendSubpaths before it is pushed, and the element's end
 * pops it. On fill end, the filler's own subpaths are transformed, then the top entry's data is
 * merged in, and only after that is the fill applied.
 */
package com.aspose.imaging.internal.imagetrace;

import com.aspose.imaging.internal.canvas.CanvasElement;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.collections.ItemStack;
import com.aspose.imaging.internal.pathgroups.PathSource;
import com.aspose.imaging.internal.pathrecorder.BasicPathRecorder;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.vectorpathdata.VectorPathCodec;
import com.aspose.imaging.internal.vectorpathdata.VectorPathData;

/**
 * Layer path tracer implementation
 */
public class LayerTracer extends TraceHandler {

    private final ItemStack<VectorPathData> pendingPaths = new ItemStack<VectorPathData>();

    public LayerTracer(PsdImage view, PathSource layerHandler, BasicPathRecorder pathRecorder) {
        super(view, layerHandler, pathRecorder);
    }

    @Override
    public void reset() {
        super.reset();
        // Refreshes the view's PSD context with the document's current layer list; the base reset
        // does nothing.
        this.getView().getPsdContext().update(this.getView().getLayers());
    }

    @Override
    public void onFillEnd(CanvasPath path) {
        this.getPathState().transformPoints(this.getPathSource().getPaths());
        // Runs after transformPoints, so only the subpaths the filler holds before copyBrushData
        // are transformed.
        this.getPathState().copyBrushData(this.pendingPaths.peek());
        this.getPathState().onFillEnd(path);
        this.getPathSource().endCapture(path);
        this.onStepEnd(path);
    }

    @Override
    protected void onStep(CanvasElement op) {
        VectorPathData fakeData = this.getPathSource().exportPathData(op);
        // Push and pop stay paired only while exportPathData gives a non-null result for the same
        // element both here and in onStepEnd.
        if (fakeData != null) {
            if (this.pendingPaths.size() > 0) {
                VectorPathCodec.appendSubpaths(this.pendingPaths.peek().getSubpaths(), fakeData.getSubpaths());
            }

            this.pendingPaths.push(fakeData);
        }
    }

    @Override
    protected void onStepEnd(CanvasElement op) {
        VectorPathData data = this.getPathSource().exportPathData(op);
        if (data != null) {
            this.pendingPaths.pop();
        }
    }
}
