package com.aspose.imaging.internal.psmodel;

/** Holds dash/gap pattern, and phase offset for rendering dashed paths. */
public class DashStyle
{
    /**
     * Starts as a shared empty array, which means no dashes until a pattern is set.
     */
    private float[] dashArray = com.aspose.imaging.internal.shared.EmptyArrays.FLOATS;
    private float dashPhase;

    /** Array of dash/gap lengths. */
    public final float[] getDashArray()
    {
        return dashArray;
    }

    /**
     * The array is stored by reference, so later changes made by the caller show through this
     * style.
     */
    public final void setDashArray(float[] value)
    {
        dashArray = value;
    }

    /** Phase offset into the dash pattern. */
    public final float getDashPhase()
    {
        return dashPhase;
    }

    public final void setDashPhase(float value)
    {
        dashPhase = value;
    }

    public final DashStyle copy()
    {
        DashStyle clone = new DashStyle();
        // A null pattern stays null and a non-null one is cloned, so the copy never shares its
        // array with this style.
        clone.dashArray = getDashArray() == null ? null : getDashArray().clone();
        clone.dashPhase = dashPhase;
        return clone;
    }
}
