/*
 * Turns a font's glyph into drawing calls on a PathSink. Every public entry point funnels into one
 * pipeline: applyTransform combines the caller's transform with the font's own, the glyph shape
 * comes from the font's glyph table or from the caller, and the subclass's renderPath or
 * renderOutline receives both along with the sink held since construction. A glyph that resolves
 * to null is skipped without error.
 */
package com.aspose.imaging.internal.font;

/**
 * Abstract glyph renderer that writes to a PathSink with affine transforms.
 * Subclasses implement renderPath and renderOutline.
 */
public abstract class AbstractPathRenderer implements GlyphRenderer {
    private PathSink sink;

    AbstractPathRenderer(PathSink sink) {
        this.sink = sink;
    }

    @Override
    public void drawAt(FontRecord font, long index) {
        // Passes a freshly constructed Transform as the caller's base.
        drawAtWithTransform(font, index, new Transform());
    }

    @Override
    public void drawAtWithTransform(FontRecord font, long index, Transform transform) {
        // Wraps the numeric index in a GlyphFlags key, so lookup by index and lookup by key share
        // one path.
        drawWithTransform(font, new GlyphFlags(index), transform);
    }

    @Override
    public void draw(FontRecord font, GlyphKey glyphKey) {
        drawWithTransform(font, glyphKey, new Transform());
    }

    @Override
    public void drawWithTransform(FontRecord font, GlyphKey glyphKey, Transform baseTransform) {
        Transform transform = applyTransform(font, glyphKey, baseTransform);
        ShapeContainer glyph = lookupGlyph(font, glyphKey, transform);
        if (glyph == null) {
            return;
        }
        renderPath(transform, glyph, this.sink);
    }

    @Override
    public void renderWithPath(FontRecord font, GlyphKey glyphKey, ShapeContainer glyph, Transform baseTransform) {
        Transform transform = applyTransform(font, glyphKey, baseTransform);
        // The transform is built before the null check, so the font's metrics are read even when
        // nothing is drawn.
        if (glyph == null) {
            return;
        }
        renderPath(transform, glyph, this.sink);
    }

    @Override
    public void renderOutlineWithPath(FontRecord font, GlyphKey glyphKey, ShapeContainer glyph, Transform baseTransform) {
        Transform transform = applyTransform(font, glyphKey, baseTransform);
        if (glyph == null) {
            return;
        }
        renderOutline(transform, glyph, this.sink);
    }

    /**
     * Copies the six affine components of base into a new Transform and multiplies the font's
     * transform by that copy. The caller's object is only read.
     */
    private Transform applyTransform(FontRecord font, GlyphKey glyphKey, Transform base) {
        Transform tfSub = new Transform();
        tfSub.setScaleX(base.getScaleX());
        tfSub.setShearY(base.getShearY());
        tfSub.setShearX(base.getShearX());
        tfSub.setScaleY(base.getScaleY());
        tfSub.setTranslateX(base.getTranslateX());
        tfSub.setTranslateY(base.getTranslateY());

        Transform tfGlyph;
        // CFF fonts supply a transform for each glyph key, so their metrics are cast to
        // CffFontMetrics. Every other format uses one base transform for all glyphs.
        if (font.getFormat() == FontFormat.CFF) {
            CffFontMetrics cffMetrics = (CffFontMetrics)font.getMetrics();
            tfGlyph = cffMetrics.getTransformFor(glyphKey);
        } else {
            tfGlyph = font.getMetrics().getBaseTransform();
        }
        return tfGlyph.multiply(tfSub);
    }

    private ShapeContainer lookupGlyph(FontRecord font, GlyphKey glyphKey, Transform transform) {
        // The transform argument plays no part in the lookup.
        return font.getGlyphs().getGlyph(glyphKey);
    }

    abstract void renderPath(Transform transform, ShapeContainer glyph, PathSink sink);

    abstract void renderOutline(Transform transform, ShapeContainer glyph, PathSink sink);
}
