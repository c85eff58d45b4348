package com.aspose.imaging.internal.dxfenums;

/// <summary>
/// Visual style names.
/// </summary>
public final class VisualStyleNames
{
    /// <summary>
    /// The visual style.
    /// </summary>
    public static final String visualStyle = "VISUALSTYLE";

    /// <summary>
    /// The grid display.
    /// </summary>
    public static final String gridDisplay = "GRIDDISPLAY";

    /// <summary>
    /// The grid major.
    /// </summary>
    public static final String gridMajor = "GRIDMAJOR";

    /// <summary>
    /// The default lighting.
    /// </summary>
    public static final String defaultLighting = "DEFAULTLIGHTING";

    /// <summary>
    /// The default lighting type.
    /// </summary>
    public static final String defaultLightingType = "DEFAULTLIGHTINGTYPE";

    /// <summary>
    /// The brightness.
    /// </summary>
    public static final String brightness = "BRIGHTNESS";

    /// <summary>
    /// The contrast.
    /// </summary>
    public static final String contrast = "CONTRAST";

    /// <summary>
    /// The display name.
    /// </summary>
    public static final String displayName = "DISPLAYNAME";
    /// <summary>
    /// The flags.
    /// </summary>
    public static final String flags = "FLAGS";

    /// <summary>
    /// The acad.
    /// </summary>
    public static final String acad = "ACAD";

    /// <summary>
    /// The RTVS style base.
    /// </summary>
    public static final String rtvs = "RTVS";
    
    /**
     * The private constructor allows no instances. The names are upper-case keys compared as text.
     */
    private VisualStyleNames()
    {
    }
}
