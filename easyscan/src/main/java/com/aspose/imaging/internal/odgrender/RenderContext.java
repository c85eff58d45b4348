/*
 * Holds the state shared across one rasterization of OpenDocument records: the VectorRenderer
 * built from the rasterization options, the current graphic style, render state, clip bounds,
 * points, mode, size and flags. renderAll passes each record to the renderer HandlerRegistry gives
 * for it, handing over this context so renderers can read and change that state as they go.
 * Disposing the context disposes the VectorRenderer it created.
 */
package com.aspose.imaging.internal.odgrender;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.PointF;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.fileformats.opendocument.OdObject;
import com.aspose.imaging.fileformats.opendocument.objects.OdGraphicStyle;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.odgcontext.RecordList;
import com.aspose.imaging.internal.odgregistry.HandlerRegistry;

/**
 * Value members (clip bounds, size) are stored as copies, while style, state and points are kept
 * by reference.
 */
public class RenderContext extends DisposableObject
{
    private final VectorRenderer renderer;
    private OdGraphicStyle graphicStyle = new OdGraphicStyle();
    private RenderState state = new RenderState();
    private boolean enabled = true;
    private boolean dirty;
    private PointF[] points;
    /**
     * Final and written only through CloneTo, so getClipBounds returns this same live instance
     * while the rectangle passed to setClipBounds is not retained.
     */
    private final RectangleF clipBounds = new RectangleF();
    private int mode;
    private boolean flipped;
    private SizeF size = new SizeF();

    public RenderContext(VectorRasterizationOptions rasterizationOptions)
    {
        renderer = new VectorRenderer(rasterizationOptions);
    }

    public VectorRenderer getRenderer()
    {
        return renderer;
    }

    public boolean isDirty()
    {
        return dirty;
    }

    public void setDirty(boolean value)
    {
        dirty = value;
    }

    public PointF[] getPoints()
    {
        return points;
    }

    public void setPoints(PointF[] pointFs)
    {
        points = pointFs;
    }

    public RectangleF getClipBounds()
    {
        return clipBounds;
    }

    public void setClipBounds(RectangleF value)
    {
        value.CloneTo(clipBounds);
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int value)
    {
        mode = value;
    }

    public boolean isFlipped()
    {
        return flipped;
    }

    public void setFlipped(boolean value)
    {
        flipped = value;
    }

    public RenderState getState()
    {
        return state;
    }

    public void setState(RenderState value)
    {
        state = value;
    }

    /**
     * Returns a clone, so changing the returned size does not affect the context; setSize likewise
     * stores a clone.
     */
    public SizeF getSize()
    {
        return size.Clone();
    }

    public void setSize(SizeF value)
    {
        size = value.Clone();
    }

    public OdGraphicStyle getGraphicStyle()
    {
        return graphicStyle;
    }

    public void setGraphicStyle(OdGraphicStyle style)
    {
        graphicStyle = style;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    /**
     * Records are rendered in list order; a record with no registered renderer is skipped.
     */
    public void renderAll(RecordList list)
    {
        for (OdObject node : list.getRecords())
        {
            ObjectRenderer handler = HandlerRegistry.getRenderer(node);
            if (handler == null)
                continue;
            handler.render(this, node);
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // The renderer was created by this context, so it is disposed here before the base class
        // releases its own resources.
        renderer.dispose();
        super.releaseManagedResources();
    }
}
