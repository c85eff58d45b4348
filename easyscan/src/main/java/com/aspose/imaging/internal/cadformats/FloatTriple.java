/*
 * Holds three optional float rotation values for the X, Y and Z axes and builds one combined
 * Matrix4 from them. Each value sits in a ByteBlock that may be empty, and the getters report an
 * empty one as 0. Every setter clears the cached matrix, so getCombined rebuilds it on its next
 * call and reuses it until another setter runs.
 */
package com.aspose.imaging.internal.cadformats;

import com.aspose.imaging.internal.geometry.Matrix4;
import com.aspose.imaging.internal.lang.ByteBlock;

public class FloatTriple {
    /**
     * The components start empty, so a default-constructed instance has no axis set and
     * getCombined returns null until a setter runs.
     */
    private ByteBlock<Float> xComponent = new ByteBlock<Float>();
    private ByteBlock<Float> yComponent = new ByteBlock<Float>();
    private ByteBlock<Float> zComponent = new ByteBlock<Float>();
    /**
     * Last matrix built by getCombined; null means it must be rebuilt.
     */
    private Matrix4 cache;

    public final float getXComponent() {
        // The field is read through a copy, and an empty copy is swapped for 0, so an unset axis
        // reads as 0.0 while the field itself stays empty.
        ByteBlock<Float> value = this.xComponent.copy();
        if (!value.hasValue())
            value = new ByteBlock<Float>(0.0F);

        return value.getValue();
    }

    public final void setXComponent(float value) {
        this.xComponent = new ByteBlock<Float>(value);
        this.cache = null;
    }

    public final float getYComponent() {
        ByteBlock<Float> value = this.yComponent.copy();
        if (!value.hasValue())
            value = new ByteBlock<Float>(0.0F);

        return value.getValue();
    }

    public final void setYComponent(float value) {
        this.yComponent = new ByteBlock<Float>(value);
        this.cache = null;
    }

    public final float getZComponent() {
        ByteBlock<Float> value = this.zComponent.copy();
        if (!value.hasValue())
            value = new ByteBlock<Float>(0.0F);

        return value.getValue();
    }

    public final void setZComponent(float value) {
        this.zComponent = new ByteBlock<Float>(value);
        this.cache = null;
    }

    public final Matrix4 getCombined() {
        // True only when all three axes are unset; once any one is set the others count as 0, e.g.
        // only X set to a gives rotationZ(0) × rotationY(0) × rotationX(a).
        boolean needCache =
                !this.xComponent.hasValue() &
                !this.yComponent.hasValue() &
                !this.zComponent.hasValue();
        if (needCache) {
            return null;
        }

        Matrix4 retval = this.cache;
        if (retval == null) {
            ByteBlock<Float> z = this.zComponent.copy();
            if (!z.hasValue())
                z = new ByteBlock<Float>(0.0F);
            
            ByteBlock<Float> y = this.yComponent.copy();
            if (!y.hasValue())
                y = new ByteBlock<Float>(0.0F);
            

            ByteBlock<Float> x = this.xComponent.copy();
            if (!x.hasValue())
                x = new ByteBlock<Float>(0.0F);
            

            // combined in Z, Y, X order
            this.cache = retval = Matrix4.multiply(Matrix4.multiply(Matrix4.rotationZ(z.getValue()),Matrix4.rotationY( y.getValue())), Matrix4.rotationX(x.getValue()));
        }

        return retval;
    }

    public FloatTriple() {
    }

    /**
     * Going through the setters marks all three axes as set, so getCombined never returns null for
     * an instance built this way.
     */
    public FloatTriple(float xx, float yy, float zz) {
        this.setXComponent(xx);
        this.setYComponent(yy);
        this.setZComponent(zz);
    }
}
