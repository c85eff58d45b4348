/*
 * A GlyphKey identified by a glyph name string, compared by name and hashed by the string's own
 * hash.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;

/**
 * Glyph key identified by a glyph name.
 */
public class GlyphName extends GlyphKey {
    private String name;
    /**
     * Shared key for the .notdef glyph, returned by notDef on every call.
     */
    private static final GlyphName NOTDEF = new GlyphName(".notdef");

    public GlyphName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static GlyphName notDef() {
        return NOTDEF;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        GlyphName otherName = TypeHelper.tryCast(obj, GlyphName.class);
        if (otherName != null) {
            return StringFormatter.areEqual(this.name, otherName.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null name throws NullPointerException here, so a name must be set before the key is
        // hashed.
        return this.name.hashCode();
    }

    @Override
    public GlyphName asGlyphName() {
        return this;
    }
}
