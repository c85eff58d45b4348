/*
 * Remaps each pixel's channels through the curve tables of the selected CurveSet in a
 * DualLayerResource bound from the layer's blocks. The constructor rejects three colour modes and
 * then finds and binds resources, disposing the layer if any step throws. The enabled flag is the
 * resource's use-primary setting, and applyAdjustment reads the selected curves on each call.
 */
package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.adjustments2.CurveSet;
import com.aspose.imaging.internal.adjustments2.DualLayerResource;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.raster.Pair;

public class CurvesAdjustmentLayer extends AdjustmentLayer
{
	private DualLayerResource curvesResource;

	CurvesAdjustmentLayer(ImageSource image, PsdBlock[] blocks)
	{
		super(image, null, blocks);
		// Stays true until every check and binding succeeds, so the finally block disposes the
		// layer on any exception, bindResource's included, while the exception still propagates.
		boolean hasAnyIssues = true;
		try
		{
			switch (image.getColorMode())
			{
				// bitmap, indexed and multichannel color modes
				case 0:
				case 2:
				case 7:
					throw new ImagingException(
							"Curves Adjustment layer not supported in the Bitmap, Indexed and Multichannel Color Modes");
			}
			findResources(blocks);
			bindResource(blocks);
			hasAnyIssues = false;
		}
		finally
		{
			if (hasAnyIssues)
				dispose();
		}
	}

	public static CurvesAdjustmentLayer create(ImageSource image, PsdBlock[] blocks)
	{
		return new CurvesAdjustmentLayer(image, blocks);
	}

	public final boolean isEnabled()
	{
		return curvesResource.isUsePrimary();
	}

	public final void setEnabled(boolean value)
	{
		// Writes to the resource only when the value actually changes.
		if (value == curvesResource.isUsePrimary())
			return;

		curvesResource.setUsePrimary(value);
	}

	public final boolean isDisabled()
	{
		return !isEnabled();
	}

	public final void setDisabled(boolean value)
	{
		setEnabled(!value);
	}

	public final CurveSet getCurvesResource()
	{
		return curvesResource.getSelected();
	}

	@Override
	public Pair<int[], Rectangle> applyAdjustment(Rectangle bounds, int[] pixels, Point s, Point e)
	{
		byte[][] curves = getCurveMaps();
		if (curves.length == 0)
			throw new PsdImageException("Quantity of channels for Curves Map can not be 0");

		int numChannels = getCurvesResource().getChannelCount();
		byte[] mapped = new byte[numChannels]; // array to store R, G, B, A
												// components

		for (int xy = 0; xy < pixels.length; xy++)
		{
			byte[][] mappedBuff = new byte[][] { mapped };
			unpackChannels(pixels[xy], mappedBuff);
			mapped = mappedBuff[0];

			// Channel i passes through its own table curves[i + 1] and then the shared curves[0];
			// curves must therefore hold at least numChannels tables, and only the first
			// numChannels - 1 slots are remapped, e.g. i runs 0..2 for four slots.
			for (int i = 0; i < numChannels - 1; i++)
			{
				mapped[i] = curves[i + 1][mapped[i] & 0xff];
				mapped[i] = curves[0][mapped[i] & 0xff];
			}
			// Alpha is taken from bits 24-31 of the original pixel, not from the mapped slots.
			pixels[xy] = packChannels(mapped, (byte)(pixels[xy] >> 24 & 0xff));
		}

		return new Pair<int[], Rectangle>(pixels, bounds.Clone());
	}

	private byte[][] getCurveMaps()
	{
		return curvesResource.getSelected().getCurves();
	}

	/**
	 * The last matching block is kept; disposal on failure is left to the constructor's finally
	 * block.
	 */
	private void bindResource(PsdBlock[] blocks)
	{
		for (PsdBlock b : blocks)
		{
			if (b instanceof DualLayerResource)
				curvesResource = (DualLayerResource) b;
		}
		if (curvesResource == null)
			throw new ImagingException("Can not create Curves Adjustment Layer without LevlResource");
	}
}
