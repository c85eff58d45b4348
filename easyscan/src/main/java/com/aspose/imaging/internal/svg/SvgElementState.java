package com.aspose.imaging.internal.svg;

import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.RenderContext;
import com.aspose.imaging.internal.collections.KeyValueEntry;
import com.aspose.imaging.internal.fontsupport.MatrixConverter;
import com.aspose.imaging.internal.geometry.ClipRegion;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.parsing.TransformParser;
import com.aspose.imaging.internal.parsing.UnitParser;
import com.aspose.imaging.internal.utils.EnumLookup;
import com.aspose.imaging.internal.utils.Operators;
import com.aspose.imaging.system.IDisposable;

import java.util.Iterator;

/**
 * Stores state information about an svg element. Provides context information
 * to its children and allows transform stacking.
 */
public class SvgElementState {
    /**
     * The owner element.
     */
    private final SvgNode owner;
    /**
     * The transformation matrix.
     */
    private ClipRegion transform;
    /**
     * The x position of the element.
     */
    private float x;
    /**
     * The y position of the element.
     */
    private float y;
    /**
     * The width of the element's bounding box.
     */
    private float width;
    /**
     * The height of the element's bounding box.
     */
    private float height;
    /**
     * The href reference. Required for <use/> node for referencing definition
     * in the defs element.
     */
    private String href;
    /**
     * The element description.
     */
    private String title;
    /**
     * Set when the visibility attribute is "hidden" or "collapse".
     */
    private boolean visible;
    /**
     * The unique id of the element in the svg document.
     */
    private String id;

    /**
     * Initializes a new instance of the SvgElementState class.
     *
     * @param owner
     *            The owner element.
     */
    public SvgElementState(SvgNode owner) {
        // Only the owner is set here; the parsed fields stay at their defaults until
        // applyAttributes runs.
        this.owner = owner;
    }

    /**
     * Gets the transformation matrix.
     *
     * @return The transformation matrix.
     */
    public final ClipRegion getTransform() {
        return transform;
    }

    /**
     * Sets the transformation matrix.
     *
     * @param value
     *            The transformation matrix.
     */
    public final void setTransform(ClipRegion value) {
        transform = value;
    }

    /**
     * Gets the x position of the element.
     *
     * @return The x position of the element.
     */
    public final float getX() {
        return x;
    }

    /**
     * Gets the y position of the element.
     *
     * @return The y position of the element.
     */
    public final float getY() {
        return y;
    }

    /**
     * Gets the width of the element.
     *
     * @return The width of the element.
     */
    public final float getWidth() {
        return width;
    }

    /**
     * Gets the height of the element.
     *
     * @return The height of the element.
     */
    public final float getHeight() {
        return height;
    }

    /**
     * Gets the href.
     *
     * @return The href reference.
     */
    public final String getHref() {
        return href;
    }

    /**
     * Gets the title.
     *
     * @return The element description.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Returns the flag set when the visibility attribute is "hidden" or
     * "collapse".
     *
     * @return The visibility flag.
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Gets the unique id of the element in the svg document.
     *
     * @return The id.
     */
    public final String getId() {
        return id;
    }

    /**
     * The case numbers in applyAttributes are positions in this list, so entries must not be
     * reordered or inserted without updating the switch.
     */
    private static final EnumLookup ATTRIBUTE_KEYS = new EnumLookup("transform", "x", "y", "bounding-box-width", "width",
            "bounding-box-height",
            "height", "href", "xlink:href", "visibility", "id");

    /**
     * Applies the state information to element from the attributes and style
     * rules that were defined in markup.
     *
     * @param transformParser
     *            The transform matrix parser.
     * @param parser
     *            The parser.
     * @param context
     *            The context.
     */
    public final void applyAttributes(TransformParser transformParser, UnitParser parser,
                                      RenderContext context) {

        // Attributes are read in map order; where both href and xlink:href are present, or both
        // width and bounding-box-width, the one read last wins.
        Iterator iterator = owner.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValueEntry p = (KeyValueEntry) iterator.next();
                // Each attribute is parsed on its own, so one bad value leaves the fields read
                // before and after it in place.
                try {
                    String val = p.getValue().toString();
                    String attr = p.getKey().toString();

                    switch (ATTRIBUTE_KEYS.indexOf(attr)) {
                        case 0:
                            transform = MatrixConverter.convert(transformParser.parse(val, context));
                            break;

                        case 1:
                            x = parser.parseLength(val, attr, owner, context);
                            break;

                        case 2:
                            y = parser.parseLength(val, attr, owner, context);
                            break;

                        // bounding-box-width and width both write the same field.
                        case 3:
                        case 4:
                            width = parser.parseLength(val, attr, owner, context);
                            break;

                        case 5:
                        case 6:
                            height = parser.parseLength(val, attr, owner, context);
                            break;

                        case 7:
                        case 8:
                            String s = "#";
                            String empty = StringFormatter.EMPTY;
                            // Every hash sign is removed, not just a leading one, so "#a#b"
                            // becomes "ab".
                            href = StringFormatter.replace(val, s, empty);
                            break;

                        case 9:
                            // Despite the field name, this is true when the element is hidden or
                            // collapsed and false for any other value, including "visible".
                            visible = "hidden".equals(val) || "collapse".equals(val);
                            break;

                        case 10:
                            id = val;
                            break;

                        default:
                            break;

                    }
                } catch (RuntimeException re) {
                    // invalid attribute values are ignored
                }
            }
        } finally {
            if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Creates a deep copy of this instance.
     *
     * @return Cloned instance of current object.
     */
    public final SvgElementState copy() {
        SvgElementState clone = new SvgElementState(owner);
        if (transform != null) {
            // The matrix is deep-cloned so that changes to the clone's transform do not alter the
            // original.
            clone.transform = transform.deepClone();
        }

        clone.height = height;
        clone.width = width;
        clone.x = x;
        clone.y = y;
        clone.title = title;
        clone.href = href;
        clone.visible = visible;
        clone.id = id;
        return clone;
    }

    /**
     * Gets the transform matrix.
     *
     * @return The transform matrix.
     */
    public final ClipRegion getTransformMatrix() {
        // Works on a clone, or on a fresh region when no transform is set, so the stored transform
        // is never changed by the translation.
        ClipRegion matrix = transform == null ? new ClipRegion() : transform.deepClone();
        // The element's x and y offsets are added on top of any parsed transform.
        matrix.translate(x, y);
        return matrix;
    }

    /**
     * Transforms the bounds of the element.
     *
     * @param bounds The element bounds.
     * @return The transformed bounds.
     */
    public final PathHelper transformBounds(PathHelper bounds) {
        // With no transform the same bounds object is returned, not a copy.
        return transform != null ? transform.transform(bounds) : bounds;
    }
}
