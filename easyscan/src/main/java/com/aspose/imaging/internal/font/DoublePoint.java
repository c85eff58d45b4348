/*
 * A mutable pair of double coordinates with value equality. equals accepts only DoublePoint
 * instances, since asType yields null for other types and the result is then false, and it
 * compares x and y with ==. hashCode is built from the formatted text of both coordinates.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;

class DoublePoint {
    private double x;
    private double y;

    public DoublePoint(double x, double y) {
        this.setX(x);
        this.setY(y);
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        // Check for null and compare run-time types.
        DoublePoint p = TypeHelper.asType(obj, DoublePoint.class);
        // A null argument and an argument of another type both reach this check as null and return
        // false.
        if (TypeInfo.referenceEquals(null, p)) {
            return false;
        }
        if (TypeInfo.referenceEquals(this, p)) {
            return true;
        }
        return ((p.x == this.x) && (p.y == this.y));
    }

    @Override
    public int hashCode() {
        // Both coordinates are formatted into the pattern "{0}_{1}" and the resulting string is
        // hashed, so points with the same x and y always produce the same hash.
        return StringFormatter.format("{0}_{1}", new Object[]{Double.valueOf(this.x), Double.valueOf(this.y)}).hashCode();
    }

    /**
     * Lies below every finite point on both axes. The field is not final, and the point it holds
     * is mutable.
     */
    public static DoublePoint NEGATIVE_MAX = new DoublePoint(-Double.MAX_VALUE, -Double.MAX_VALUE);
}
