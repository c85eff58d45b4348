/*
 * Keeps a six-element affine matrix in step with the rotate, flip, scale and offset operations
 * applied to an image. setTransform must run first: it points both transform and resultMatrix at
 * the caller's array, and until then resultMatrix is null, so any operation that writes it throws
 * NullPointerException. rotateFlip rewrites the four linear elements through one private helper,
 * then rotatePoint moves the translation pair through a PointRotator built from the image width
 * and height. scale and offsetBy edit the same array directly.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Color;
import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.pixelloaders.TransformOperations;
import com.aspose.imaging.internal.transforms.PointRotator;

/**
 Tracks the changes in image transformations for further address transformations.
 */
public class ImageTransform implements TransformOperations
{
    private double[] transform;
    private double[] resultMatrix;
    private final PointRotator pointTransformer;
    private final int width;
    private final int height;

    public ImageTransform(int mimageWidth, int mimageHeight)

    {

        transform = new double[6];
        resultMatrix = null;
        width = mimageWidth;
        height = mimageHeight;
        pointTransformer = new PointRotator(mimageWidth, mimageHeight);
    }

    public final double[] getTransform()
    {

        return transform;
    }

    public final void setTransform(double[] value)
    {
        if (value == null || value.length != 6)
        {
            throw new com.aspose.imaging.internal.errors.ImagingException("Length of Transform Matrix must be 6 and it can not be null");
        }
        // Both fields share the caller's array without copying, so the helpers below read and
        // write the same six values and the caller sees every change.
        transform = value;
        resultMatrix = value;

    }

    public final double[] getResultMatrix()
    {

        return resultMatrix;
    }

    @Override
    public final void rotateFlip(int fuction)
    {
        // Codes are handled in pairs that share one helper; any other code throws ImageException
        // before the matrix or the translation is touched.
        switch (fuction)
        {
            case 1:
            case 15:
                rotate90(getTransform());
                break;

            case 2:
            case 12:
                rotate180(getTransform());
                break;
            case 3:
            case 13:
                rotate90FlipXY(getTransform());
                break;
            case 4:
            case 10:
                flipX(getTransform());
                break;
            case 5:
            case 11:
                rotate270(getTransform());
                break;
            case 6:
            case 8:
                flipY(getTransform());
                break;
            case 7:
            case 9:
                rotate90FlipY(getTransform());
                break;
            default:

                throw new ImageException("Unsupported rotate flip operation.");
        }

        // Runs after the linear part has changed and moves only elements 4 and 5, which none of
        // the helpers write.
        this.rotatePoint(fuction);
    }

    @Override
    public final void scaleFromSize(int sw, int sh, int dp)
    {
        // The factors are target size over stored size, e.g. sw 50 with width 100 gives sx 0.5,
        // which doubles the first three elements. A zero width or height gives an infinite or NaN
        // factor, not an exception.
        this.scale((double) sw / (double) width, (double) sh / (double) height, dp);
    }

    @Override
    public final void scale(double sx, double sy, int dp)
    {
        // Divides in place, elements 0 to 2 by sx and 3 to 5 by sy, reading transform, which is
        // the same array.
        double[] scaleMatrix = this.getResultMatrix();

        int i = 0;
        for (i = 0; i < 3; i++)
        {
            scaleMatrix[i] = transform[i] / sx;
        }

        for (i = 3; i < 6; i++)
        {
            scaleMatrix[i] = transform[i]  / sy;
        }
    }

    @Override
    public final void fill(float scale, boolean grayscale, Color backColor)
    {
    }

    @Override
    public final void offsetBy(Rectangle rect)
    {
        // Moves the translation into the rectangle's coordinates, e.g. (30, 40) with left 10 and
        // top 5 becomes (20, 35).
        resultMatrix[4] -= rect.getLeft();
        resultMatrix[5] -= rect.getTop();
    }

    private void rotatePoint(int rotation)
    {
        // The translation is narrowed to float for PointRotator, so precision can be lost when the
        // result is written back.
        pointTransformer.setPoint(new PointF((float) this.getTransform()[4], (float) this.getTransform()[5]));
        pointTransformer.rotateFlip(rotation);
        resultMatrix[4] = pointTransformer.getResult().getX();
        resultMatrix[5] = pointTransformer.getResult().getY();
    }

    /**
     * With [a, b, c, d] in the first four slots the result is [b, a, d, c]: the rotate90 swap,
     * then slots 0 and 2 negated again.
     */
    private void rotate270(double[] matrix)
    {
        double t;
        t = matrix[0];
        resultMatrix[0] = -matrix[1];
        resultMatrix[1] = t;
        t = matrix[2];
        resultMatrix[2] = -matrix[3];
        resultMatrix[3] = t;

        resultMatrix[0] = -resultMatrix[0];
        resultMatrix[2] = -resultMatrix[2];
    }

    /**
     * Maps [a, b, c, d] to [-b, a, -d, c]; saving each old value in t before its slot is
     * overwritten keeps the swap correct while matrix and resultMatrix are one array.
     */
    private void rotate90(double[] matrix)
    {
        double t;
        t = matrix[0];
        resultMatrix[0] = -matrix[1];
        resultMatrix[1] = t;
        t = matrix[2];
        resultMatrix[2] = -matrix[3];
        resultMatrix[3] = t;
    }

    /**
     * Because matrix is resultMatrix, the last two lines read the already swapped values, so [a,
     * b, c, d] ends as [-b, -a, -d, -c].
     */
    private void rotate90FlipY(double[] matrix)
    {
        double t;
        t = matrix[0];
        resultMatrix[0] = -matrix[1];
        resultMatrix[1] = t;
        t = matrix[2];
        resultMatrix[2] = -matrix[3];
        resultMatrix[3] = t;

        resultMatrix[1] = -matrix[1];
        resultMatrix[3] = -matrix[3];

    }

    /**
     * Traced on the shared array, [a, b, c, d] ends as [b, -a, d, -c].
     */
    private void rotate90FlipXY(double[] matrix)
    {
        double t;
        t = matrix[0];
        resultMatrix[0] = -matrix[1];
        resultMatrix[1] = t;
        t = matrix[2];
        resultMatrix[2] = -matrix[3];
        resultMatrix[3] = t;

        resultMatrix[1] = -matrix[1];
        resultMatrix[3] = -matrix[3];

        resultMatrix[0] = -matrix[0];
        resultMatrix[2] = -matrix[2];
    }

    private void flipX(double[] matrix)
    {
        resultMatrix[0] = -matrix[0];
        resultMatrix[2] = -matrix[2];
    }

    private void rotate180(double[] matrix)
    {
        resultMatrix[0] = -matrix[0];
        resultMatrix[1] = -matrix[1];
        resultMatrix[2] = -matrix[2];
        resultMatrix[3] = -matrix[3];
    }

    private void flipY(double[] matrix)
    {
        resultMatrix[1] = -matrix[1];
        resultMatrix[3] = -matrix[3];
    }
}
