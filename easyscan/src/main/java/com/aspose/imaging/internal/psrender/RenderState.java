/*
 * Holds a fixed copy of the state needed to draw text later. Graphics state, transformation and
 * fill color are cloned when stored and again when read, so neither the caller's objects nor the
 * returned copies can change the snapshot. Those three arguments must be non-null, since they are
 * cloned. The resource map is the exception: it is kept by reference and can be replaced through
 * its setter.
 */
package com.aspose.imaging.internal.psrender;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.cache2.GraphicsState;
import com.aspose.imaging.internal.cache2.PathHelper;

import java.util.HashMap;

/** Snapshot of text rendering state (GraphicsState, Transformation, fill color, scale, outline flag, resource map). */
public class RenderState
{
    private final GraphicsState graphicsState;
    private final PathHelper transformation;
    private final Color fillColor;
    private final float horizontalScale;
    private final float verticalScale;
    private final boolean outlined;
    /**
     * Not final and not copied, so edits to the caller's map are visible here.
     */
    private HashMap<String, String> resourceMap;

    public RenderState(GraphicsState graphicsState, PathHelper transformation, Color fillColor,
                       float horizontalScale, float verticalScale, boolean outlined,
                       HashMap<String, String> resourceMap)
    {
        this.graphicsState = graphicsState.deepClone();
        this.transformation = transformation.deepClone();
        this.fillColor = fillColor.Clone();
        this.horizontalScale = horizontalScale;
        this.verticalScale = verticalScale;
        this.outlined = outlined;
        this.resourceMap = resourceMap;
    }

    public final GraphicsState getGraphicsState()
    {
        return graphicsState.deepClone();
    }

    public final PathHelper getTransformation()
    {
        return transformation.deepClone();
    }

    public final Color getFillColor()
    {
        return fillColor.Clone();
    }

    public final float getHorizontalScale()
    {
        return horizontalScale;
    }

    public final float getVerticalScale()
    {
        return verticalScale;
    }

    public final boolean isOutlined()
    {
        return outlined;
    }

    public final HashMap<String, String> getResourceMap()
    {
        return resourceMap;
    }

    public final void setResourceMap(HashMap<String, String> value)
    {
        resourceMap = value;
    }
}
