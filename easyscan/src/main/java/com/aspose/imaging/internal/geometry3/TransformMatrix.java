/*
 * Stores a six-element 2D affine matrix and, whenever a matrix is set, decomposes it into
 * rotation, scale, shear and translation and derives a normalized copy, a non-identity flag and a
 * scale factor. decompose computes all derived values at once and is called only by the
 * constructor and setMatrix, so they describe the matrix as it stood at that call.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.PointF;
import com.aspose.imaging.internal.psd.TextMetrics;
import com.aspose.imaging.internal.lang.MathUtils;

public class TransformMatrix
{
    /**
     * Tolerance for snapping normalized values to 1 and for the identity test.
     */
    public static final double EPSILON = 0.0001;
    private double[] matrix;
    private boolean isNonIdentity;
    private double rotation;
    private final PointF scale = new PointF();
    private final PointF shear = new PointF();
    private final PointF translation = new PointF();
    private double[] normalizedMatrix;
    private double scaleFactor;

    public TransformMatrix()
    {
        matrix = new double[6];
        matrix[0] = 1;
        matrix[3] = 1;
        // Starts as the identity [1, 0, 0, 1, 0, 0] and decomposes it, so every derived field is
        // set from construction on.
        this.decompose();
    }

    /**
     * Matrix
     */
    public final double[] getMatrix()
    {
        // Returns the stored array itself; editing it in place does not re-run decompose, so
        // derived values stay unchanged until setMatrix is called.
        return matrix;
    }

    public final void setMatrix(double[] value)
    {
        // A null value throws NullPointerException here; a valid array is kept without copying.
        if (value.length != 6)
        {
            throw new com.aspose.imaging.internal.errors.ImagingException("The length of transform matrix must be 6");
        }
        this.matrix = value;
        this.decompose();
    }

    /**
     * Indicating whether the normalized transform matrix is non identity matrix
     */
    public final boolean isNonIdentity()
    {
        return isNonIdentity;
    }

    /**
     * Values of rotation angle (in radians) from decomposition
     */
    public final double getRotation()
    {
        return rotation;
    }

    /**
     * Scale values from decomposition
     */
    public final PointF getScale()
    {
        return scale.Clone();
    }

    /**
     * Shear values from decomposition
     */
    public final PointF getShear()
    {
        return shear.Clone();
    }

    /**
     * Translation values from decomposition
     */
    public final PointF getTranslation()
    {
        return translation.Clone();
    }

    /**
     * Matrix with the scale factor divided out
     */
    public final double[] getNormalizedMatrix()
    {
        return normalizedMatrix;
    }

    /**
     * Scale factor computed from the matrix
     */
    public final double getScaleFactor()
    {
        return scaleFactor;
    }


    private void decompose()
    {
        double a = matrix[0];
        double b = matrix[1];
        double c = matrix[2];
        double d = matrix[3];
        double e = matrix[4];
        double f = matrix[5];

        double delta = a * d - b * c;

        double rotation = 0;
        PointF translation = new PointF((float) e, (float) f);
        PointF scale = new PointF();
        PointF shear = new PointF();

        // Uses the first column (a, b) when it is non-zero. Example: the 90-degree rotation [0, 1,
        // -1, 0] gives r 1, rotation acos(0) = pi/2 since b > 0, scale (1, delta / r) = (1, 1) and
        // shear asin(0) = 0.
        if (a != 0 || b != 0)
        {
            double r = MathUtils.sqrt(a * a + b * b);
            rotation = b > 0 ? MathUtils.acos(a / r) : -MathUtils.acos(a / r);
            scale.setX((float) r);
            scale.setY((float) (delta / r));
            shear.setX((float) MathUtils.asin((a * c + b * d) / (r * r)));
            shear.setY(0);
        }
        else if (c != 0 ||  d != 0)
        {
            double s = MathUtils.sqrt(c * c + d * d);
            double rotatioangle = Math.PI / 2 - (d > 0 ? MathUtils.acos(-c / s) : -MathUtils.acos(c / s));
            rotation = rotatioangle;
            scale.setX((float) (delta / s));
            scale.setY((float) s);
            shear.setX(0);
            shear.setY((float) MathUtils.asin((a * c + b * d) / (s * s)));
        }

        this.rotation = rotation;
        scale.CloneTo(this.scale);
        shear.CloneTo(this.shear);
        translation.CloneTo(this.translation);
        // Order matters: computeIdentityFlag reads the normalized matrix, which on the
        // constructor's call is still null until computeNormalizedMatrix runs.
        this.computeNormalizedMatrix();
        this.computeIdentityFlag();

        this.computeScaleFactor();
    }

    private void computeScaleFactor()
    {
        scaleFactor = TextMetrics.getScaleFromMatrix(matrix);
    }

    private void computeIdentityFlag()
    {
        double[] matrix = this.getNormalizedMatrix();
        // Only the four linear elements are tested, so translation is ignored and a matrix that
        // differs from identity only by the divided-out factor counts as identity.
        isNonIdentity = !(MathUtils.abs(matrix[0] - 1d) < EPSILON && MathUtils.abs(matrix[1] - 0d) < EPSILON && MathUtils.abs(matrix[2] - 0d) < EPSILON && MathUtils.abs(matrix[3] - 1d) < EPSILON);
    }

    private void computeNormalizedMatrix()
    {
        double[] result = new double[6];

        // Uses the same TextMetrics.getScaleFromMatrix as computeScaleFactor, so normalizedMatrix
        // times scaleFactor gives back the linear part, apart from values snapped to 1.
        float scale = TextMetrics.getScaleFromMatrix(matrix);

        for (int i = 0; i < 4; i++)
        {
            result[i] = matrix[i] / scale;
            // Only values near 1 are snapped; values near 0 are kept as computed.
            if (MathUtils.abs(result[i] - 1) < EPSILON)
            {
                result[i] = 1;
            }
        }

        result[4] = matrix[4];
        result[5] = matrix[5];

        normalizedMatrix = result;
    }
}
