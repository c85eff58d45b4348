package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/// <summary>
/// Specifies edge flags of the solid face.
/// </summary>
public final class Face3dEdgeFlags extends Enum
{
    /// <summary>
    /// All edges are visible.
    /// </summary>
    public static final int allAreVisible = 0;

    /// <summary>
    /// The first edge is invisible.
    /// </summary>
    public static final int firstEdge = 1;

    /// <summary>
    /// The second edge is invisible.
    /// </summary>
    public static final int secondEdge = 2;

    /// <summary>
    /// The third edge is invisible.
    /// </summary>
    public static final int thirdEdge = 4;

    /// <summary>
    /// The fourth edge is invisible.
    /// </summary>
    public static final int fourthEdge = 8;

    /**
     * This enum is registered as a SimpleEnum, not a FlaggedEnum. Combined values such as 3 (first
     * and second edge) therefore have no registered name, even though the values are single bits.
     */
    static
    {
        Enum.register(new Face3dEdgeFlagValues());
    }
    
    private Face3dEdgeFlags()
    {
    }
    
    private static final class Face3dEdgeFlagValues extends SimpleEnum
    {
        public Face3dEdgeFlagValues()
        {
            super(Face3dEdgeFlags.class, Integer.class);

            // The values are powers of two, so several invisible edges can be ORed together. Zero
            // means every edge is shown.
            addConstant("ALLAREVISIBLE", Face3dEdgeFlags.allAreVisible);
            addConstant("FIRSTEDGE", Face3dEdgeFlags.firstEdge);
            addConstant("SECONDEDGE", Face3dEdgeFlags.secondEdge);
            addConstant("THIRDEDGE", Face3dEdgeFlags.thirdEdge);
            addConstant("FOURTHEDGE", Face3dEdgeFlags.fourthEdge);
        }
    }
}
