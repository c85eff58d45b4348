/*
 * Holds SVG element tag names as string constants, matching the exact spelling and case of the
 * markup tags. The private constructor stops the class from being instantiated, so the constants
 * are reached only statically.
 */
package com.aspose.imaging.internal.svg;

/**
 * Represents the names of the svg elements used by the interpreter.
 */
public final class SvgElementNames {

    /**
     * The anchor element's tag is the single letter "a", as written in SVG markup.
     */
    public static final String ANCHOR = "a";

    public static final String ALT_GLYPH = "altGlyph";

    public static final String ALT_GLYPH_DEF = "altGlyphDef";

    public static final String ANIMATE = "animate";

    public static final String ANIMATE_COLOR = "animateColor";

    public static final String ANIMATE_MOTION = "animateMotion";

    public static final String ANIMATE_TRANSFORM = "animateTransform";

    public static final String CIRCLE = "circle";

    /**
     * The name carries the ELEMENT suffix because SvgAttributeNames.CLIP_PATH already holds the
     * hyphenated attribute "clip-path". The element tag is the camelCase "clipPath" instead.
     */
    public static final String CLIP_PATH_ELEMENT = "clipPath";

    /**
     * Hyphenated, like font-face and missing-glyph, unlike the camelCase tags around it, so it
     * must be kept exactly as shown.
     */
    public static final String COLOR_PROFILE = "color-profile";

    public static final String CURSOR = "cursor";

    public static final String DEFS = "defs";

    public static final String DESC = "desc";

    public static final String ELLIPSE = "ellipse";

    public static final String FE_BLEND = "feBlend";

    public static final String FE_IMAGE = "feImage";

    public static final String FILTER = "filter";

    public static final String FONT = "font";

    public static final String FONT_FACE = "font-face";

    public static final String FOREIGN_OBJECT = "foreignObject";

    /**
     * The group element's tag is the single letter "g".
     */
    public static final String GROUP = "g";

    public static final String GLYPH = "glyph";

    public static final String GLYPH_REF = "glyphRef";

    public static final String IMAGE = "image";

    public static final String LINE = "line";

    public static final String LINEAR_GRADIENT = "linearGradient";

    public static final String MARKER = "marker";

    public static final String MASK = "mask";

    public static final String METADATA = "metadata";

    public static final String MISSING_GLYPH = "missing-glyph";

    public static final String PATH = "path";

    public static final String PATTERN = "pattern";

    public static final String POLYGON = "polygon";

    public static final String POLYLINE = "polyline";

    public static final String RADIAL_GRADIENT = "radialGradient";

    public static final String RECT = "rect";

    public static final String SCRIPT = "script";

    public static final String SET = "set";

    public static final String STOP = "stop";

    /**
     * Same string as SvgAttributeNames.STYLE, so a lookup keyed only by this text cannot tell the
     * style element from the style attribute.
     */
    public static final String STYLE_ELEMENT = "style";

    public static final String SVG = "svg";

    public static final String SYMBOL = "symbol";

    public static final String TEXT = "text";

    public static final String TEXT_PATH = "textPath";

    public static final String TITLE = "title";

    public static final String TREF = "tref";

    public static final String TSPAN = "tspan";

    public static final String USE = "use";

    public static final String RAW_TEXT = "rawText";

    /**
     * Private so that no instance is ever created.
     */
    private SvgElementNames() {
    }
}
