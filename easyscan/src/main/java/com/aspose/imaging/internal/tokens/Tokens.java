/*
 * String constants for ACIS entity type names and related keywords. Entity classes return them
 * from getTypeName. For example, the plane, cone, sphere and spline surfaces return PLANE_SURFACE,
 * CONE_SURFACE, SPHERE_SURFACE and SPLINE_SURFACE, and straight curves and transforms return
 * STRAIGHT_CURVE and TRANSFORM.
 */
package com.aspose.imaging.internal.tokens;

/**
 * Various ACIS tokens.
 */
public final class Tokens {
    public static final String EYE_REFINEMENT = "eye_refinement";

    public static final String END_FIELDS = "end_fields";

    public static final String ASM_HEADER = "asmheader";

    public static final String BODY = "body";

    public static final String LUMP = "lump";

    public static final String SHELL = "shell";

    public static final String FACE = "face";

    public static final String SURFACE = "surface";

    public static final String LOOP = "loop";

    public static final String PLANE_SURFACE = "plane-surface";

    public static final String CONE_SURFACE = "cone-surface";

    public static final String TORUS_SURFACE = "torus-surface";

    public static final String COEDGE = "coedge";

    public static final String EDGE = "edge";

    public static final String VERTEX = "vertex";

    public static final String POINT = "point";

    public static final String SPHERE_SURFACE = "sphere-surface";

    public static final String STRAIGHT_CURVE = "straight-curve";

    public static final String ELLIPSE_CURVE = "ellipse-curve";

    public static final String TRANSFORM = "transform";

    public static final String PCURVE = "pcurve";

    public static final String INTCURVE_CURVE = "intcurve-curve";

    public static final String SPLINE_SURFACE = "spline-surface";

    /**
     * Unlike the other constants, this value starts with a hyphen, so it is an ending rather than
     * a whole name.
     */
    public static final String ATTRIB_SUFFIX = "-attrib";

    public static final String VERTEX_TEMPLATE = "vertex_template";

    public static final String TCOEDGE_COEDGE = "tcoedge-coedge";

    public static final String TEDGE_EDGE = "tedge-edge";

    public static final String TVERTEX_VERTEX = "tvertex-vertex";

    /**
     * The private constructor stops instances from being created, so the class is used only for
     * its constants.
     */
    private Tokens() {
    }
}
