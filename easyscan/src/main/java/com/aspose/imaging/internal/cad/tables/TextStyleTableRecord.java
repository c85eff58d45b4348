/*
 * Keeps a text style table record as typed parameter objects obtained from ParamFactory under
 * numeric codes and the AcDbTextStyleTableRecord group, with getters and setters reading and
 * writing through them. The name is registered by its field initializer, which runs before the
 * constructor body, so code 2 is requested ahead of codes 70, 40, 41, 50, 71, 42, 3 and 4, in that
 * order. The primary font file is the only member exposed as a parameter object and the only one a
 * setter can replace.
 */
package com.aspose.imaging.internal.cad.tables;

import com.aspose.imaging.internal.dxf3.CadObjectBase;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class TextStyleTableRecord extends CadObjectBase {
	private final  DoubleParam lastHeight;
	private final  StringParam name = (StringParam) ParamFactory.register(2, this, "AcDbTextStyleTableRecord");
	private final  StringParam bigFontName;
	/**
	 * Not final, because setPrimaryFontFile swaps the whole parameter object instead of setting
	 * its value.
	 */
	private StringParam primaryFontFile;
	private final  ShortParam flags;
	private final  ShortParam generation;
	private final  DoubleParam height;
	private final  DoubleParam widthFactor;
	private final  DoubleParam obliqueAngle;

	public final StringParam getPrimaryFontFile()
	{
		return primaryFontFile;
	}
	public final void  setPrimaryFontFile(StringParam value)
	{
		primaryFontFile = value;
	}

	/**
	 * Unwraps the 40-coded parameter; a separate 42-coded parameter backs getLastHeight, so
	 * setting one height leaves the other unchanged.
	 */
	public final double getHeight()
	{
		return height.getValue().doubleValue();
	}
	public final void  setHeight(double value)
	{
		height.setValue(value);
	}
	public final double getLastHeight()
	{
		return lastHeight.getValue().doubleValue();
	}
	public final void  setLastHeight(double value)
	{
		lastHeight.setValue(value);
	}
	public final double getObliqueAngle()
	{
		return obliqueAngle.getValue().doubleValue();
	}
	public final void  setObliqueAngle(double value)
	{
		obliqueAngle.setValue(value);
	}

	public final String getBigFontName()
	{
		return bigFontName.getValue();
	}
	public final void setBigFontName(String value)
	{
		bigFontName.setValue(value);
	}

	public final short getFlags()
	{
		return flags.getValue().shortValue();
	}
	public final void setFlags(short value)
	{
		flags.setValue(value);
	}

	/**
	 * Checks isSet first, so an unnamed style yields StringExtensions.EMPTY instead of whatever an
	 * unset parameter would return; the other getters have no such guard.
	 */
	public final String getName6()
	{
		return name.isSet() ? name.getValue() : StringExtensions.EMPTY;
	}

	public final void setName6(String value)
	{
		name.setValue(value);
	}

	public final short getGeneration()
	{
		return generation.getValue().shortValue();
	}

	public final  void setGeneration(short value)
	{
		generation.setValue(value);
	}

	public final double getWidthFactor()
	{
		return widthFactor.getValue().doubleValue();
	}
	public final void setWidthFactor(double value)
	{
		widthFactor.setValue(value);
	}

	public TextStyleTableRecord() {
		this.flags = (ShortParam) ParamFactory.register(70, this, "AcDbTextStyleTableRecord");
		this.height = (DoubleParam) ParamFactory.register(40, this, "AcDbTextStyleTableRecord");
		this.widthFactor = (DoubleParam) ParamFactory.register(41, this, "AcDbTextStyleTableRecord");
		this.obliqueAngle = (DoubleParam) ParamFactory.register(50, this, "AcDbTextStyleTableRecord");
		this.generation = (ShortParam) ParamFactory.register(71, this, "AcDbTextStyleTableRecord");
		this.lastHeight = (DoubleParam) ParamFactory.register(42, this, "AcDbTextStyleTableRecord");
		this.bigFontName = (StringParam) ParamFactory.register(3, this, "AcDbTextStyleTableRecord");
		this.primaryFontFile = (StringParam) ParamFactory.register(4, this, "AcDbTextStyleTableRecord");
	}
}
