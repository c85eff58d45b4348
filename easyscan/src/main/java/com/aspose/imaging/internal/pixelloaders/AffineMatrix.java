package com.aspose.imaging.internal.pixelloaders;

/**
 * Помощник для вычисления аффинной матрицы преобразования.
 */
public class AffineMatrix extends TransformBase
{
    protected double originX;
    protected double originY;
    /**
     * The first two constructors leave these four at 0, which gives an all-zero matrix, not the
     * identity.
     */
    private double m00;
    private double m10;
    private double m01;
    private double m11;

    public AffineMatrix()
    {

    }

    public AffineMatrix(double originX, double originY)
    {
        this.originX = originX;
        this.originY = originY;
    }

    /**
     * Argument order is m00, m10, m01, m11, so m10 comes before m01.
     */
    public AffineMatrix(double originX, double originY, double m00, double m10, double m01, double m11)
    {
        this.originX = originX;
        this.originY = originY;
        this.m00 = m00;
        this.m10 = m10;
        this.m01 = m01;
        this.m11 = m11;
    }

    public double getOriginX()
    {
        return this.originX;
    }

    public void setOriginX(double value)
    {
        this.originX = value;
    }

    public double getOriginY()
    {
        return this.originY;
    }

    public void setOriginY(double value)
    {
        this.originY = value;
    }

    /**
     * Получает значение позиции 00 буфера матрицы.
     */
    public final double getM00()
    {
        return m00;
    }

    /**
     * Задаёт значение позиции 00 буфера матрицы.
     */
    public final void setM00(double value)
    {
        m00 = value;
    }

    /**
     * Получает значение позиции 10 буфера матрицы.
     */
    public final double getM10()
    {
        return m10;
    }

    /**
     * Задаёт значение позиции 10 буфера матрицы.
     */
    public final void setM10(double value)
    {
        m10 = value;
    }

    /**
     * Получает значение позиции 01 буфера матрицы.
     */
    public final double getM01()
    {
        return m01;
    }

    /**
     * Задаёт значение позиции 01 буфера матрицы.
     */
    public final void setM01(double value)
    {
        m01 = value;
    }

    /**
     * Получает значение позиции 11 буфера матрицы.
     */
    public final double getM11()
    {
        return m11;
    }

    /**
     * Задаёт значение позиции 11 буфера матрицы.
     */
    public final void setM11(double value)
    {
        m11 = value;
    }
}
