/*
 * Reads and holds one pattern-line entry: weight 53, start point 43/44, end point 45/46, and a
 * knot count 79 followed by knot values 49. Weight and knot count are kept in param objects.
 * setKnots keeps the count equal to the list size.
 */
package com.aspose.imaging.internal.hatch;

import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ShortParam;

public class DxfSegmentItem implements SegmentData
{
	private DoubleList knots;
	private final ShortParam knotCount;
	private final DoubleParam weight;
	private Point2D startPoint;
	private Point2D endPoint;

	@Override
	public final short getKnotCount()
	{
		return knotCount.getValue().shortValue();
	}

	@Override
	public final void setKnotCount(short value)
	{
		knotCount.setValue(Short.valueOf(value));
	}

	@Override
	public final DoubleList getKnots()
	{
		return knots;
	}

	/**
	 * The new list's size is cast to short and becomes the knot count.
	 */
	@Override
	public final void setKnots(DoubleList value)
	{
		knots = value;
		setKnotCount((short) knots.size());
	}

	@Override
	public final double getWeight()
	{
		return weight.getValue().doubleValue();
	}

	@Override
	public final void setWeight(double value)
	{
		weight.setValue(Double.valueOf(value));
	}

	@Override
	public final Point2D getStartPoint()
	{
		return startPoint;
	}

	@Override
	public final void setStartPoint(Point2D value)
	{
		startPoint = value;
	}

	@Override
	public final Point2D getEndPoint()
	{
		return endPoint;
	}

	@Override
	public final void setEndPoint(Point2D value)
	{
		endPoint = value;
	}

	public DxfSegmentItem()
	{
		weight = new DoubleParam();
		startPoint = new Point2D();
		endPoint = new Point2D();
		knotCount = new ShortParam();
		knots = new DoubleList();
	}

	/**
	 * Each step reads the next tag whatever its code, so five tags follow the 53 tag before the 79
	 * check. The start point is set only when 44 is present, with x from 43 or NaN; for example,
	 * 43 missing and 44 = 2.0 gives (NaN, 2.0). A knot count of n uses n more tags and adds only
	 * the 49 ones. When knots are read, the returned tag is the last knot tag.
	 */
	public final TypedValue readFrom(TypedValue tv, DxfTagReader reader)
	{
		double x1 = Double.NaN;
		double x2 = Double.NaN;

		if (tv.getTypeCode() == 53)
		{
			weight.setValue(Double.valueOf(tv.toDouble()));
		}

		tv = reader.next();
		if (tv.getTypeCode() == 43)
		{
			x1 = tv.toDouble();
		}

		tv = reader.next();
		if (tv.getTypeCode() == 44)
		{
			double y = tv.toDouble();
			startPoint.setX(x1);
			startPoint.setY(y);
		}

		tv = reader.next();
		if (tv.getTypeCode() == 45)
		{
			x2 = tv.toDouble();
		}

		tv = reader.next();
		if (tv.getTypeCode() == 46)
		{
			double y = tv.toDouble();
			endPoint.setX(x2);
			endPoint.setY(y);
		}

		tv = reader.next();
		if (tv.getTypeCode() == 79)
		{
			knotCount.setValue(Short.valueOf(tv.toShort()));
			for (int i = 0; i < knotCount.getValue().shortValue(); ++i)
			{
				tv = reader.next();
				if (tv.getTypeCode() == 49)
				{
					knots.append(tv.toDouble());
				}
			}
		}
		return tv;
	}
}
