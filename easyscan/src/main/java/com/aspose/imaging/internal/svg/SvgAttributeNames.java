package com.aspose.imaging.internal.svg;

/**
 * Represents the names of the svg attributes used by the interpreter.
 */
public final class SvgAttributeNames {

    /**
     * These strings are matched exactly against attribute keys, so their spelling and case must
     * follow the SVG markup.
     */
    public static final String FONT_FAMILY = "font-family";
    public static final String FONT_SIZE = "font-size";

    public static final String STROKE_WIDTH = "stroke-width";

    public static final String HREF = "href";

    public static final String X = "x";

    public static final String Y = "y";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static final String UNITS_PER_EM = "units-per-em";

    public static final String STYLE = "style";

    public static final String WRITING_MODE = "writing-mode";

    public static final String TRANSFORM = "transform";

    /* ====================================================================
       MARKER ATTRIBUTES
       ==================================================================== */

    public static final String MARKER_UNITS = "markerUnits";

    public static final String MARKER_WIDTH = "markerWidth";

    public static final String MARKER_HEIGHT = "markerHeight";

    public static final String ORIENT = "orient";

    /* ====================================================================
       CLIPPING, MASKING AND COMPOSITING
       ==================================================================== */

    public static final String CLIP_PATH_UNITS = "clipPathUnits";

    public static final String CLIP_PATH = "clip-path";

    public static final String RESULT = "result";

    public static final String IN = "in";

    public static final String IN2 = "in2";

    public static final String ROTATE = "rotate";

    public static final String ASCENT = "ascent";

    public static final String ASCENT_HEIGHT = "ascent-height";

    public static final String PATH_DATA = "d";

    public static final String UNICODE = "unicode";

    public static final String STEM_H = "stemh";

    public static final String STEM_V = "stemv";


    public static final String BOUNDING_BOX = "bbox";

    /**
     * The alphabetic baseline is the baseline upon which most Latin characters sit. Scripts such as Latin, Greek, Cyrillic
     * are "alphabetic" scripts.
     */
    public static final String ALPHABETIC = "alphabetic";

    /**
     * Stores the value of the reference x value for the marker position calculation.
     */
    public static final String REF_X = "refX";

    /**
     * Stores the value of the reference y value for the marker position calculation.
     */
    public static final String REF_Y = "refY";

    public static final String PRESERVE_ASPECT_RATIO = "preserveAspectRatio";

    public static final String MODE = "mode";

    /**
     * The prefixed form is listed apart from HREF because both spellings can appear in markup and
     * are matched separately.
     */
    public static final String XLINK_HREF = "xlink:href";

    public static final String ID = "id";

    public static final String VISIBILITY = "visibility";

    /**
     * These two names also appear in the SvgElementState key list and are treated there the same
     * as width and height.
     */
    public static final String BOUNDING_BOX_WIDTH = "bounding-box-width";

    public static final String BOUNDING_BOX_HEIGHT = "bounding-box-height";

    private SvgAttributeNames() {
    }
}
