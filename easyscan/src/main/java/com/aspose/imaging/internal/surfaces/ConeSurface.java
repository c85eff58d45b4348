package com.aspose.imaging.internal.surfaces;

import com.aspose.imaging.internal.acis.Direction;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.codepage.FormatHelper;
import com.aspose.imaging.internal.common.ColorIndex;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.dxf3.RevolvedSurface;
import com.aspose.imaging.internal.geometry.Point3;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.tokens.Tokens;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Cone surface
 */
public class ConeSurface extends Surface {
    private String label;
    private float halfAngle;
    private Point3 center;
    private RevolvedSurface frame;

    /**
     * Gets or sets frame
     */
    public final RevolvedSurface getFrame() {
        return frame;
    }

    public final void setFrame(RevolvedSurface value) {
        frame = value;
    }

    /**
     * Gets Label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Gets half angle
     */
    public final float getHalfAngle() {
        return halfAngle;
    }

    /**
     * Gets the center.
     */
    public final Point3 getCenter() {
        return center;
    }

    /**
     * Gets the name of the type.
     */
    @Override
    public String getTypeName() {
        return Tokens.CONE_SURFACE;
    }

    /**
     * Loads the entity parameters.
     *
     * @param parameters The parameters.
     * @param modes      The modes.
     * @param numerics   The numerics.
     * @param strings    The UTF8 strings.
     */
    @Override
    public void load(String parameters, SerializableValue modes, FloatList numerics, List<String> strings) {
        super.load(parameters, modes, numerics, strings);
        // Numerics 0-2 are the position, 3-5 the center and 6 the half angle, cast to float.
        setPosition(new Point3(numerics.getItem(0), numerics.getItem(1),
                numerics.getItem(2), 1));
        center = new Point3(numerics.getItem(3), numerics.getItem(4),
                numerics.getItem(5), 1);
        halfAngle = numerics.getItem(6);
        // A fifth string, when present, is the label; otherwise the label is derived from the
        // third direction in the parameters.
        if (strings.size() > 4) {
            label = strings.get_Item(4);
        } else if (parameterValues != null) {
            // This requires parameterValues to have been filled by the base load call above.
            final List<Object> directions = parameterValues.findAll(new ColorIndex<Object>() {
                @Override
                public boolean matches(Object obj) {
                    return obj instanceof Direction;
                }
            });
            if (directions.size() > 2) {
                label = FormatHelper.format((Direction) directions.get_Item(2));
            }
        }
    }

    /**
     * Formats the content.
     *
     * @param content    The content.
     * @param parameters The parameters.
     * @return Resulting string.
     */
    @Override
    protected String formatWithParameters(String content, List<Object> parameters) {
        int index = 0;
        Iterator iterator = parameters.iterator();
        try {
            while (iterator.hasNext()) {
                Object param = iterator.next();
                String value;
                // index is incremented only for directions, so only the third direction (index 2)
                // goes through FormatHelper, matching how load derives the label.
                if (TypeHelper.isInstance(param, Direction.class) && index++ == 2) {
                    value = FormatHelper.format((Direction) param);
                } else {
                    value = formatParameter(param);
                }

                if (!StringFormatter.isNullOrEmpty(value)) {
                    content = StringFormatter.concat(content, StringFormatter.format(" {0}", new Object[]{value}));
                }
            }
        } finally {
            if (TypeHelper.isAssignableTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return content;
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified
     * object.
     *
     * @param obj An object to compare with this instance.
     * @return true if <paramref name="obj"/> has the same value as this
     * instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ConeSurface other = TypeHelper.tryCast(obj, ConeSurface.class);
        if (other == null) {
            return false;
        }
        // The half angle is compared exactly as a float.
        return StringFormatter.equalsStrings(this.label, other.label)
                && this.halfAngle == other.halfAngle
                && Point3.isEqual(this.center, other.center);
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
