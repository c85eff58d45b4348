/*
 * Holds the character formatting of one text run as plain fields behind the TextStyleProperties
 * interface, with defaults set in the constructor. Most accessors just store and return a field;
 * the exceptions are the font name, which is validated and trimmed, the two colors, which are
 * written into instances the object already holds, and copyFrom and matches, which hand the whole
 * property set to TextPropertiesUtils. TextSegments relies on matches to find where a style run
 * ends and sets fontStyleIndex to a position in a layer's font list.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.paragraph.LineEndingHelper;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.descriptor.StyleSettings;
import com.aspose.imaging.internal.descriptor.TextPropertiesUtils;
import com.aspose.imaging.internal.descriptor.TextStyleProperties;

public class TextStyle implements TextStyleProperties
{
    private String fontName;
    private double fontSize;
    /**
     * TextSegments.setRuns stores here the position of this style's font name in the layer's font
     * list.
     */
    private int fontStyleIndex;
    private boolean enabled;
    private double tracking;
    private int kerning;
    private int strokeWidth;
    private int orientation;
    private Color color;
    private Color shadowColor;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean overline;
    private boolean subscript;
    private int level;
    private double scaleX;
    private int index;
    private boolean dirty;
    private boolean blurred;
    private boolean visible;
    private int depth;
    private double scaleY;
    private double offsetX;
    private boolean transparent;

    public TextStyle()
    {
        // Both Color instances must exist before setColor and setShadowColor run, because those
        // setters copy into the held object through CloneTo rather than replacing it.
        color = new Color();
        shadowColor = new Color();
        fontSize = 12.0;
        enabled = true;
        tracking = 0;
        kerning = 0;
        strokeWidth = 0;
        orientation = 1;
        setColor(Color.getBlack());
        setShadowColor(Color.getTransparent());
        bold = false;
        italic = false;
        underline = false;
        dirty = true;
        blurred = false;
        visible = false;
        transparent = false;
        // Fields not assigned here keep Java defaults: fontStyleIndex, level, index and depth 0,
        // scaleX 0.0, overline and subscript false.
        scaleY = 1.0;
        offsetX = 1.0;
        // Goes through the validating setter, so the default name passes the same checks and
        // trimming as any other.
        setFontName("MyriadPro-Regular");
    }

    @Override
    public final double getFontSize()
    {
        return fontSize;
    }

    @Override
    public final void setFontSize(double value)
    {
        this.fontSize = value;
    }

    @Override
    public final int getFontStyleIndex()
    {
        return fontStyleIndex;
    }

    @Override
    public final String getFontName()
    {
        return fontName;
    }

    @Override
    public final void setFontName(String value)
    {
        // Null, empty or whitespace-only names throw ImagingException; the stored value has
        // trimChars applied for spaces and the first character of LineEndingHelper.byteOrderMark.
        if (StringFormatter.isNullOrWhitespace(value) || StringFormatter.trimChars(value, new char[] { ' '}).length() == 0)
        {
            throw new com.aspose.imaging.internal.errors.ImagingException("Font name can't be NULL, empty, or whitespace.");
        }
        this.fontName = StringFormatter.trimChars(value, new char[] { LineEndingHelper.byteOrderMark.charAt(0), ' ' });
    }

    @Override
    public final boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean value)
    {
        this.enabled =value;
    }

    @Override
    public final double getTracking()
    {
        return tracking;
    }

    @Override
    public final void setTracking(double value)
    {
        this.tracking = value;
    }

    @Override
    public final int getKerning()
    {
        return kerning;
    }

    @Override
    public final void setKerning(int value)
    {
        this.kerning = value;
    }

    @Override
    public final int getStrokeWidth()
    {
        return strokeWidth;
    }

    @Override
    public final void setStrokeWidth(int value)
    {
        this.strokeWidth = value;
    }

    @Override
    public final int getOrientation()
    {
        return orientation;
    }

    @Override
    public final void setOrientation(int value)
    {
        this.orientation = value;
    }

    @Override
    public final Color getColor()
    {
        return color.Clone();
    }

    @Override
    public final void setColor(Color value)
    {
        // A null value throws NullPointerException, since CloneTo is called on it.
        value.CloneTo(this.color);
    }

    @Override
    public final Color getShadowColor()
    {
        return shadowColor.Clone();
    }

    @Override
    public final void setShadowColor(Color value)
    {
        value.CloneTo(this.shadowColor);
    }

    @Override
    public final boolean isBold()
    {
        return bold;
    }

    @Override
    public final void setBold(boolean value)
    {
        this.bold = value;
    }

    @Override
    public final boolean isItalic()
    {
        return italic;
    }

    @Override
    public final void setItalic(boolean value)
    {
        this.italic = value;
    }

    @Override
    public final boolean isUnderline()
    {
        return underline;
    }

    @Override
    public final void setUnderline(boolean value)
    {
        this.underline = value;
    }

    @Override
    public final boolean isOverline()
    {
        return overline;
    }

    @Override
    public final void setOverline(boolean value)
    {
        this.overline = value;
    }

    @Override
    public final boolean isSubscript()
    {
        return subscript;
    }

    @Override
    public final void setSubscript(boolean value)
    {
        this.subscript = value;
    }

    @Override
    public final int getLevel()
    {
        return level;
    }

    @Override
    public final void setLevel(int value)
    {
        this.level = value;
    }

    @Override
    public final double getScaleX()
    {
        return scaleX;
    }

    @Override
    public final void setScaleX(double value)
    {
        this.scaleX = value;
    }

    @Override
    public final int getIndex()
    {
        return index;
    }

    @Override
    public final void setIndex(int value)
    {
        this.index = value;
    }

    @Override
    public final boolean isDirty()
    {
        return dirty;
    }

    @Override
    public final void setDirty(boolean value)
    {
        this.dirty = value;
    }

    @Override
    public final boolean isBlurred()
    {
        return blurred;
    }

    @Override
    public final void setBlurred(boolean value)
    {
        this.blurred = value;
    }

    @Override
    public final boolean isVisible()
    {
        return visible;
    }

    @Override
    public final void setVisible(boolean value)
    {
        this.visible = value;
    }

    @Override
    public final int getDepth()
    {
        return depth;
    }

    @Override
    public final double getScaleY()
    {
        return scaleY;
    }

    @Override
    public final void setScaleY(double value)
    {
        this.scaleY = value;
    }

    @Override
    public final double getOffsetX()
    {
        return offsetX;
    }

    @Override
    public final void setOffsetX(double value)
    {
        this.offsetX = value;
    }

    @Override
    public final boolean isTransparent()
    {
        return transparent;
    }

    @Override
    public final void setTransparent(boolean value)
    {
        this.transparent = value;
    }

    @Override
    public final void copyFrom(StyleSettings prototype)
    {
        // The cast throws ClassCastException for a StyleSettings that does not also implement
        // TextStyleProperties.
        TextPropertiesUtils.copyTextStyleProperties(this, (TextStyleProperties)prototype);
    }

    @Override
    public final boolean matches(StyleSettings other)
    {
        // Delegates to the character property comparison; TextSegments treats a false result
        // between neighbouring runs as the end of a style run.
        return TextPropertiesUtils.areCharacterPropertiesEqual(this, other);
    }

    @Override
    public final void setFontStyleIndex(int value)
    {
        this.fontStyleIndex = value;
    }

    @Override
    public final void setDepth(int value)
    {
        this.depth = value;
    }
}
