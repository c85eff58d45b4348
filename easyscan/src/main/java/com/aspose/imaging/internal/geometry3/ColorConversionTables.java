package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;

/// <summary>
    /// Tables to convert color from RGB color store to XYZ color store and vice versa.
    /// </summary> 
public final class ColorConversionTables
{
	/**
	* Unsupported Reference White exception message
	*/
	private static final String unsupportedMessage = "Unsupported Reference White";
	
	/**
	* The XYZ to RGB Matrix under D65 White Point
	*/
	private static final double[][] xyzToRgbD65 = new double[][]
	{
		new double[] { 3.2404542, -1.5371385, -0.4985314 },
		new double[] { -0.9692660, 1.8760108, 0.0415560 },
		new double[] { 0.0556434, -0.2040259, 1.0572252 }
	};
	/**
	* The XYZ to RGB Matrix under D50 White Point
	*/
	private static final double[][] xyzToRgbD50 = new double[][]
	{
		new double[] { 3.1338561, -1.6168667, -0.4906146 },
		new double[] { -0.9787684, 1.9161415, 0.0334540 },
		new double[] { 0.0719453, -0.2289914, 1.4052427 }
	};
	/**
	* The RGB to XYZ Matrix under D65  White Point
	*/
	private static final double[][] rgbToXyzD65 = new double[][]
	{
		new double[] { 0.4124564, 0.3575761, 0.1804375 },
		new double[] { 0.2126729, 0.7151522, 0.0721750 },
		new double[] { 0.0193339, 0.1191920, 0.9503041 }
	};
	/**
	* The RGB to XYZ Matrix under D50 White Point
	*/
	private static final double[][] rgbToXyzD50 = new double[][]
	{
		new double[] { 0.4360747, 0.3850649, 0.1430804 },
		new double[] { 0.2225045, 0.7168786, 0.0606169 },
		new double[] { 0.0139322, 0.0971045, 0.7141733 }
	};
	/**
	* The White Point for D65
	*/
	private static final double[] whitePointD65 = new double[] {
		/* X = */95.0470,
	/* Y = */100.0000,
	/* Z = */108.8830
	};
	/**
	* The White Point for D50
	*/
	private static final double[] whitePointD50 = new double[] {
		/* X = */96.4200,
	/* Y = */100.000,
	/* Z = */82.510
	};
	
	/// <summary>
	/// Prevents a default instance of the ColorConversionTables class from being created.
	/// </summary>
	private ColorConversionTables()
	{
	}

	/// <summary>
	/// Gets the RGB to XYZ conversion matrix.
	/// </summary>
	/// <param name="referenceWhite">The reference white.</param> 
	/// <returns>The <see cref="T:double[][]"/> RGB to XYZ conversion matrix.</returns>
	public static double[][] getRgbToXyzMatrix(int referenceWhite)
	{
		// referenceWhite 0 selects D50 and 1 selects D65, the same codes in all three getters. Any
		// other value throws ArgumentOutOfRangeException.
		double[][] actualMatrix;
		switch (referenceWhite)
		{
		case 0:
			actualMatrix = rgbToXyzD50;
			break;
		case 1:
			actualMatrix = rgbToXyzD65;
			break;
		default:
			throw new ArgumentOutOfRangeException("referenceWhite", referenceWhite, unsupportedMessage);
		}
		// The shared static array is returned, not a copy, so writing into it changes the matrix
		// for every later caller.
		return actualMatrix;
	}

	/// <summary>
	/// Gets the XYZ to RGB conversion matrix.
	/// </summary>
	/// <param name="referenceWhite">The reference white.</param> 
	/// <returns>The <see cref="T:double[][]"/> XYZ to RGB conversion matrix.</returns>
	public static double[][] getXyzToRgbMatrix(int referenceWhite)
	{
		double[][] actualMatrix;
		switch (referenceWhite)
		{
		case 0:
			actualMatrix = xyzToRgbD50;
			break;
		case 1:
			actualMatrix = xyzToRgbD65;
			break;
		default:
			throw new ArgumentOutOfRangeException("referenceWhite", referenceWhite, unsupportedMessage);
		}
		// For one white point this matrix is the inverse of the one getRgbToXyzMatrix returns. It
		// is also a shared array, not a copy.
		return actualMatrix;
	}

	/// <summary>
	/// Gets the white point.
	/// </summary>
	/// <param name="referenceWhite">The reference white.</param> 
	/// <returns>The <see cref="T:double[]"/> whitePoint.</returns>
	public static double[] getWhitePoint(int referenceWhite)
	{
		double[] actualPoint;
		switch (referenceWhite)
		{
		case 0:
			actualPoint = whitePointD50;
			break;
		case 1:
			actualPoint = whitePointD65;
			break;
		default:
			throw new ArgumentOutOfRangeException("referenceWhite", referenceWhite, unsupportedMessage);
		}
		// White points are scaled so that Y is 100, not 1, and values compared with them must use
		// the same scale. Like the matrices, the returned array is shared.
		return actualPoint;
	}
}
