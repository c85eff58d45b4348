package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.internal.math.MathHelper;

/**
 * Lanczos window with a radius of 3, weighting samples by sinc(x) * sinc(x / 3).
 */
class Lanczos3Filter implements WindowFunction
{
	
	@Override
	public double getSupport()
	{
		// Weights are nonzero only for |x| < 3, so callers sample three units on each side.
		return 3.0;
	}
	
	@Override
	public double getWeight(double x)
	{
		// The kernel is symmetric, so only |x| is evaluated.
		if (x < 0.0)
		{
			x = -x;
		}

		// At |x| = 3 and beyond the weight is exactly zero.
		if (x < 3.0)
		{
			return (sinc(x) * sinc(x / 3.0));
		}

		return (0.0);
	}
    
	/**
	 * Evalua y devuelbe el valor de la función
	 *
	 * <p>
	 * sin(PI * x)
	 * ---------------
	 *      PI * x
	 * </p>
	 *
	 * @param x double valor a evaluar
	 * @return double resultao de la evaluación
	 */
	private double sinc(double x)
	{
		//0/0 is undefined -- 1 is the correct value by l'hopital's rule
		if (x == 0.0)
		{
			return 1.0;
		} else
		{
			x *= Math.PI;
			return MathHelper.sin(x) / x;
		}
	}
	
}
