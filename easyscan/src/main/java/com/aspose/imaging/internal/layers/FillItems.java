/*
 * Builds the block array for a fill layer: a fill source chosen by an integer fill type, an empty
 * name item, then the common items for color mode 0. createFillItems fixes that order, and
 * createFillSource picks the source and rejects any type outside 0 to 2.
 */
package com.aspose.imaging.internal.layers;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.adjustments2.FillResource;
import com.aspose.imaging.internal.adjustments2.GradientFillResource;
import com.aspose.imaging.internal.adjustments2.PatternFillResource;
import com.aspose.imaging.internal.adjustments2.PatternInfo;
import com.aspose.imaging.internal.adjustments2.SolidColorFillResource;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.gradient.FillType;
import com.aspose.imaging.internal.utils.StringFormatter;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.List;

public final class FillItems
{
	private FillItems()
	{
	}

	public static PsdBlock[] createFillItems(int fillType)
	{
		List<PsdBlock> items = new List<PsdBlock>();
		// The fill source goes first, ahead of the name item; the common items on the next lines
		// are always requested for color mode 0, whatever the fill type.
		items.addItem(FillItems.createFillSource(fillType));
		items.addItem(ItemFactory.createNameItem(StringFormatter.EMPTY));
		items.addRange(ItemFactory.createCommonItems(0));
		return items.toArray(new PsdBlock[0]);
	}

	private static FillResource createFillSource(int fillType)
	{
		FillResource obj;
		// Type 0 gives a solid black fill, 1 a default gradient and 2 a pattern fill built from
		// the name and id of PatternInfo.getDefault(); any other value, such as 3, reaches the
		// throw.
		if (fillType == 0)
		{
			obj = new SolidColorFillResource(Color.getBlack());
		}
		else if (fillType == 1)
		{
			obj = new GradientFillResource();
		}
		else if (fillType == 2)
		{
			PatternInfo pattern = PatternInfo.getDefault();
			obj = new PatternFillResource(pattern.getName(), pattern.getId());
		}
		else
		{
			throw new ImagingException(StringFormatter.concat(new String[] { "FillType '",
					EnumExtensions.toString(FillType.class, fillType), "' is not supported." }));
		}

		return obj;
	}
}
