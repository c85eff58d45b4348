/*
 * Stores extended data as lists of parameters keyed by integer group code and exposes them through
 * EntityProperties, an accessor view bound to the container at construction. Reads look only at
 * the first parameter of a group. They fall back to a default when the group is missing, its first
 * entry has another type, or that entry is not marked set. Writes create the group or a fresh
 * leading parameter as needed, then set the code and value on it. Points and dates are stored as
 * doubles and converted on each access.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dimstyle.DimStyleRecord;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.core.ByteBlock;
import com.aspose.imaging.internal.core.JulianDate;
import com.aspose.imaging.internal.core.Point;
import com.aspose.imaging.internal.core.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public class XDataContainer
{
	/**
	 * Map from group code to its parameter list; EntityProperties reads and writes it directly
	 * through its owner reference.
	 */
	private final ResourceMap<List<AbstractParam>> xdataGroups;
	
	private final Dictionary<String, String> nameMap = new Dictionary<String, String>();
	private final EntityProperties properties;
	private DimStyleRecord document;
	
	public XDataContainer()
	{
		super();
		
		this.xdataGroups = new ResourceMap<List<AbstractParam>>();
		// The properties object is created once and shares this container, so writes through it
		// appear in getXDataGroups.
		this.properties = new EntityProperties(this);
	}
	
	public final ResourceMap<List<AbstractParam>> getXDataGroups()
	{
		return this.xdataGroups;
	}
	
	public final Dictionary<String, String> getNameMap()
	{
		return this.nameMap;
	}
    
	/**
	 * Returns nonzero only when group 1 holds exactly one non-empty StringParam whose text parses
	 * as an AcadVersion name. A group with two entries, a non-string entry, empty text, or a parse
	 * that throws a RuntimeException all yield 0.
	 */
	public final int getObjectType()
	{
		if (this.xdataGroups.contains(1))
		{
			List<AbstractParam> values = this.xdataGroups.get(1);
			if (values != null && values.size() == 1)
			{
				StringParam sparam = TypeHelper.tryCast(values.get_Item(0), StringParam.class);
				if (sparam != null && !StringFormatter.isNullOrEmpty(sparam.getValue()))
				{
					try
					{
						return (int)com.aspose.imaging.system.Enum.parse(TypeHelper.typeOf(com.aspose.imaging.internal.dxfenums.AcadVersion.class), sparam.getValue());
					}
					catch (RuntimeException ex)
					{
					}
				}
			}
		}
		return 0;
	}
	
	public final DimStyleRecord getDocument()
	{
		return this.document;
	}
	
	public final void setDocument(DimStyleRecord value)
	{
		this.document = value;
	}
	
	public final EntityProperties getProperties()
	{
		return this.properties;
	}
    
	/**
	 * Each property maps to one group code, for example linetype name 6, text style 7 and plot
	 * style 16. The setters store strings with parameter code 1 and doubles with code 40.
	 */
	public static class EntityProperties implements PropertyAccess
	{
		private final XDataContainer owner;
		
		public EntityProperties(XDataContainer owner)
		{
			super();
			this.owner = owner;
		}
		
		
		@Override
		public final String getLinetypeName()
		{
			return getStringValue(6);
		}
		
		public final void setLinetypeName(String value)
		{
			setStringValue(6, value);
		}
		
		
		@Override
		public final String getTextStyleName()
		{
			return getStringValue(7);
		}
		
		public final void setTextStyleName(String value)
		{
			setStringValue(7, value);
		}
		
		
		@Override
		public final String getDimPostfix()
		{
			return getStringValue(3);
		}
		public final void setDimPostfix(String value)
		{
			setStringValue(3, value);
		}
		
		
		
		@Override
		public final String getAlternatePostfix()
		{
			return getStringValue(4);
		}
		
		public final void setAlternatePostfix(String value)
		{
			setStringValue(4, value);
		}
		
		
		@Override
		public final String getThickness() 
		{ 
			return getStringValue(39); 
		}
		
		public final void setThickness(String value) 
		{
			setStringValue(39, value); 
		}
		
		@Override
		public final String getPlotStyleName()
		{
			return getStringValue(16);
		}
		public final void setPlotStyleName(String value)
		{
			setStringValue(16, value);
		}
		
		
		@Override
		public final String getFlagsName()
		{
			return getStringValue(280);
		}
		public final void setFlagsName(String value)
		{
			setStringValue(280, value);
		}
		
		
		@Override
		public final String getSourceName()
		{
			return getStringValue(223);
		}
		public final void setSourceName(String value)
		{
			setStringValue(223, value);
		}
		
		
		@Override
		public final JulianDate getTimestamp()
		{
			// Code 141 holds a Julian value converted with no offset; when getEntity yields null,
			// the result is JulianDate(0L).
			DoubleParam d = this.<DoubleParam>getEntity(com.aspose.imaging.internal.records.DoubleParam.class, 141);
			return d != null ? fromJulian(d.getValue()) :  new JulianDate(0L);
		}
		public final void setTimestamp(JulianDate value)
		{
			setDoubleValue(141, toJulian(value));
		}
		
		
		@Override
		public final Point getPrimaryPoint()
		{
			// An empty block, which is returned when no double is available, becomes Point.ORIGIN.
			ByteBlock<Point> p = getPointValue(137);
			return p.hasValue() ? p.getValue() :  Point.ORIGIN;
		}
		public final void setPrimaryPoint(Point value)
		{
			setPointValue(137, value);
		}
		
		
		@Override
		public final Point getSecondaryPoint()
		{
			ByteBlock<Point> p = getPointValue(139);
			return p.hasValue() ? p.getValue() :  Point.ORIGIN;
		}
		public final void setSecondaryPoint(Point value)
		{
			setPointValue(139, value);
		}
		
		
		/**
		 * Returns the block itself, so callers can tell an absent point from the origin, unlike
		 * getPrimaryPoint.
		 */
		public final ByteBlock<Point> getOptionalPoint()
		{
			return getPointValue(138);
		}
		/**
		 * A block whose value is null leaves group 138 untouched, so this setter cannot clear a
		 * stored point.
		 */
		public final void setOptionalPoint(ByteBlock<Point> value)
		{
			if (value.getValue() != null)
			{
				setPointValue(138, value.getValue());
			}
		}
		
		
		public final ByteBlock<Point> getLastPoint()
		{
			return getPointValue(140);
		}
		public final void setLastPoint(ByteBlock<Point> value)
		{
			if (value.getValue() != null)
			{
				setPointValue(140, value.getValue());
			}
		}
		
		private static JulianDate fromJulian(double julian)
		{
			return JulianDate.fromJulian(julian);
		}
		
		private static double toJulian(JulianDate date)
		{
			return date.toDouble();
		}
		
		private static Point toPoint(double julian)
		{
			return Point.of(julian - 2.415019E06);
		}
		
		private static double fromPoint(Point value)
		{
			return value.toDouble() + 2.415019E06;
		}
		
		/**
		 * tryGet fills holder[0] as an out parameter. Only the first list entry is examined, and
		 * it is returned only if it casts to classOf and isSet() is true. Otherwise
		 * TypeHelper.createDefault(classOf) supplies the result, which the callers test for null.
		 */
		private <T extends AbstractParam> T getEntity(Class<T> classOf,int code)
		{
			List<AbstractParam>[] holder = new List[] { null };
			boolean found = this.owner.xdataGroups.tryGet(code, holder);
			List<AbstractParam> values = holder[0];
			if (found)
			{
				T result = TypeHelper.tryCast(values.get_Item(0), classOf);
				if (result != null && result.isSet())
				{
					return result;
				}
			}
			
			return TypeHelper.<T>createDefault(classOf);
		}
		
		private String getStringValue(int code)
		{
			StringParam s = this.<StringParam>getEntity(StringParam.class, code);
			return s != null ? s.getValue() : null;
		}
		
		private ByteBlock<Point> getPointValue(int code)
		{
			DoubleParam d = this.<DoubleParam>getEntity(DoubleParam.class, code);
			return d != null ? new ByteBlock<Point>(toPoint(d.getValue())) : new ByteBlock<Point>();
		}
		
		private void setPointValue(int code,Point value)
		{
			setDoubleValue(code, fromPoint(value));
		}
		
		/**
		 * classOf only decides whether the existing first entry can be reused. New entries come
		 * from createParamNamedInt with paramCode, and setCodeAndValue then applies the code and
		 * value to whichever entry was chosen.
		 */
		private <T extends AbstractParam> void setEntityValue(Class<T> classOf,int itemCode,int paramCode,Object value)
		{
			AbstractParam entity;
			List<AbstractParam>[] holder = new List[] { null };
			boolean found = this.owner.xdataGroups.tryGet(itemCode, holder);
			List<AbstractParam> values = holder[0];
			if (found)
			{
				entity = TypeHelper.tryCast(values.get_Item(0), classOf);
				// If the existing first param has another type, a fresh param is built and placed
				// first in the list.
				if (entity == null)
				{
					entity = ParamFactory.createParamNamedInt(paramCode, 1, "");
					values.insertItem(0, entity);
				}
			}
			else
			{
				List<AbstractParam> list2 = new List<AbstractParam>();
				// The new list is put into the map before the entry is added, so the map holds the
				// same list object that receives the entry.
				this.owner.xdataGroups.put(itemCode, list2);
				entity = ParamFactory.createParamNamedInt(paramCode, 1, "");
				list2.addItem(entity);
			}
			
			entity.setCodeAndValue(paramCode, value);
		}
		
		private void setStringValue(int code,String value)
		{
			setEntityValue(com.aspose.imaging.internal.records.StringParam.class, code, 1, value);
		}
		
		private void setDoubleValue(int code,double value)
		{
			setEntityValue(DoubleParam.class, code, 40, Double.valueOf(value));
		}
	}
}
