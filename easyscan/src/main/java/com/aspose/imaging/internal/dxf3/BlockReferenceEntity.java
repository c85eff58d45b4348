/*
 * Models a block insertion record whose fields are typed parameters, each created through
 * ParamFactory under a subclass name and read or written directly by the accessors. Every field is
 * assigned in the constructor, so it must finish before any accessor is used. writeData emits a
 * fixed order: the shared header from writeUnnamed, the AcDbBlockReference marker, the attributes
 * flag, block name, insertion point, the optional scale, rotation and grid values, the 210/220/230
 * triple, and then application data. The attributes flag can sit under either of two subclass
 * names. The getter, the setter and the writer all choose between them with the same test.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ParamFactory;

public class BlockReferenceEntity extends DxfColoredEntity
{
	/**
	 * Each parameter is bound to its group code and subclass name when the constructor creates it,
	 * for example 70 for the column count and 44 for column spacing.
	 */
	private final com.aspose.imaging.internal.records.ShortParam columnCount;
	private final com.aspose.imaging.internal.records.DoubleParam columnSpacing;
	private final com.aspose.imaging.internal.records.ShortParam attributesFlag;
	private final com.aspose.imaging.internal.records.ShortParam attributesFlagMInsert;
	/**
	 * Insertion point for codes 10/20/30. It is separate from the inherited getPosition() object,
	 * which the constructor also registers and which writeData emits under codes 210/220/230.
	 */
	private final DxfPoint3D position;
	private final com.aspose.imaging.internal.records.StringParam blockName;
	private final com.aspose.imaging.internal.records.DoubleParam rotation;
	private final com.aspose.imaging.internal.records.ShortParam rowCount;
	private final com.aspose.imaging.internal.records.DoubleParam rowSpacing;
	private final com.aspose.imaging.internal.records.DoubleParam scaleX;
	private final com.aspose.imaging.internal.records.DoubleParam scaleY;
	private final com.aspose.imaging.internal.records.DoubleParam scaleZ;
	
	public BlockReferenceEntity()
	{
		super();
		
		// Object type 15 is fixed for this class and is a separate value from the constant 7 that
		// getCode returns.
		this.setObjectType(15);
		// Registers the inherited position object under the same subclass as the insertion point.
		// This goes through getPosition(), not the position field, which is assigned further down.
		this.getPosition().setOwner("AcDbBlockReference", this);
		this.attributesFlag = (com.aspose.imaging.internal.records.ShortParam)ParamFactory.createParamFromVisitor(66, this, "AcDbBlockReference");
		// Second code-66 parameter, kept under AcDbMInsertBlock. getAttributesFlag,
		// setAttributesFlag and writeData each choose between it and attributesFlag.
		this.attributesFlagMInsert = (com.aspose.imaging.internal.records.ShortParam)ParamFactory.createParamFromVisitor(66, this, "AcDbMInsertBlock");
		this.blockName = (com.aspose.imaging.internal.records.StringParam)ParamFactory.createParamFromVisitor(2, this, "AcDbBlockReference");
		this.position = DxfPoint3D.create(10, 20, 30);
		this.position.setOwner("AcDbBlockReference", this);
		this.scaleX = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParamFromVisitor(41, this, "AcDbBlockReference");
		this.scaleY = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParamFromVisitor(42, this, "AcDbBlockReference");
		this.scaleZ = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParamFromVisitor(43, this, "AcDbBlockReference");
		this.rotation = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParamFromVisitor(50, this, "AcDbBlockReference");
		this.columnCount = (com.aspose.imaging.internal.records.ShortParam)ParamFactory.createParamFromVisitor(70, this, "AcDbBlockReference");
		this.rowCount = (com.aspose.imaging.internal.records.ShortParam)ParamFactory.createParamFromVisitor(71, this, "AcDbBlockReference");
		this.columnSpacing = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParamFromVisitor(44, this, "AcDbBlockReference");
		this.rowSpacing = (com.aspose.imaging.internal.records.DoubleParam)ParamFactory.createParamFromVisitor(45, this, "AcDbBlockReference");
		// Scales default to 1.0, and setSet(false) then clears their set mark, so the getters
		// return 1.0 while each scale parameter still reports itself as not set.
		this.scaleX.setValue(1.0);
		this.scaleY.setValue(1.0);
		this.scaleZ.setValue(1.0);
		this.scaleX.setSet(false);
		this.scaleY.setSet(false);
		this.scaleZ.setSet(false);
	}
	
	public final short getColumnCount()
	{
		return this.columnCount.getValue();
	}
	
	public final void setColumnCount(short value)
	{
		this.columnCount.setValue(value);
	}
	
	public final double getColumnSpacing()
	{
		return this.columnSpacing.getValue();
	}
	
	public final void setColumnSpacing(double value)
	{
		this.columnSpacing.setValue(value);
	}
	
	/**
	 * Example: if a record carried code 66 only under AcDbMInsertBlock, this returns
	 * attributesFlagMInsert; if both groups or neither have it set, attributesFlag is returned.
	 */
	public final short getAttributesFlag()
	{
		// the MInsert value is used only when it alone has been set
		if (!this.extensionValues.get_Item("AcDbBlockReference").getParam(66).isSet() && this.extensionValues.get_Item("AcDbMInsertBlock").getParam(66).isSet())
		{
			return this.attributesFlagMInsert.getValue();
		}
		
		return this.attributesFlag.getValue();
	}
	
	/**
	 * Writes to whichever parameter getAttributesFlag would read under the same set marks, so the
	 * value can be read back through the getter.
	 */
	public final void setAttributesFlag(short value)
	{
		if (!this.extensionValues.get_Item("AcDbBlockReference").getParam(66).isSet() && this.extensionValues.get_Item("AcDbMInsertBlock").getParam(66).isSet())
		{
			this.attributesFlagMInsert.setValue(value);
		}
		else
		{
			this.attributesFlag.setValue(value);
		}
	}
	
	/**
	 * Returns the live insertion point object itself, so changes made through it show up in the
	 * 10/20/30 output of writeData.
	 */
	public final DxfPoint3D getPosition3()
	{
		return this.position;
	}
	
	public final String getBlockName()
	{
		return this.blockName.getValue();
	}
	
	public final void setBlockName(String value)
	{
		this.blockName.setValue(value);
	}
	
	public final double getRotation()
	{
		return this.rotation.getValue();
	}
	
	public final void setRotation(double value)
	{
		this.rotation.setValue(value);
	}
	
	public final short getRowCount()
	{
		return this.rowCount.getValue();
	}
	
	public final void setRowCount(short value)
	{
		this.rowCount.setValue(value);
	}
	
	public final double getRowSpacing()
	{
		return this.rowSpacing.getValue();
	}
	
	public final void setRowSpacing(double value)
	{
		this.rowSpacing.setValue(value);
	}
	
	public final double getScaleX()
	{
		return this.scaleX.getValue();
	}
	
	public final void setScaleX(double value)
	{
		this.scaleX.setValue(value);
	}
	
	public final double getScaleY()
	{
		return this.scaleY.getValue();
	}
	
	public final void setScaleY(double value)
	{
		this.scaleY.setValue(value);
	}
	
	public final double getScaleZ()
	{
		return this.scaleZ.getValue();
	}
	
	public final void setScaleZ(double value)
	{
		this.scaleZ.setValue(value);
	}
	
	@Override
	public int getCode()
	{
		return 7;
	}
	
	@Override
	public void acceptReader(ObjectVisitor visitor)
	{
		// Double dispatch: the visitor overload for BlockReferenceEntity is chosen from the static
		// type of this.
		visitor.visit(this);
	}
	
	@Override
	public void writeData(DwgObjectWriter writer, StreamContainer stream)
	{
		// Common entity fields are written first, so the subclass marker and the block data follow
		// them in the stream.
		this.writeUnnamed(writer, stream);
		writer.writeString(stream, "100", "AcDbBlockReference");
		// Same test as getAttributesFlag: the flag is written under AcDbMInsertBlock only when
		// that subclass alone has code 66 set, so a value read from that group goes back under it.
		if (!this.extensionValues.get_Item("AcDbBlockReference").getParam(66).isSet() && this.extensionValues.get_Item("AcDbMInsertBlock").getParam(66).isSet())
		{
			writer.writeOptionalShort(extensionValues, stream, 66, this.getAttributesFlag(), "AcDbMInsertBlock");
		}
		else
		{
			writer.writeOptionalShort(extensionValues, stream, 66, this.getAttributesFlag(), "AcDbBlockReference");
		}
		
		// Group-code strings for the block name and insertion point come from DxfCodes with the
		// shared format context. These four values are written on every call, while the
		// writeOptional calls receive extensionValues and the subclass name.
		com.aspose.imaging.internal.globalization.FormatContext fmt = com.aspose.imaging.internal.globalization.FormatContext.getInstance();
		writer.writeString(stream, com.aspose.imaging.internal.core.DxfCodes.getCode(2, fmt), this.getBlockName());
		writer.writeDouble(stream, com.aspose.imaging.internal.core.DxfCodes.getCode(10, fmt), this.position.getX());
		writer.writeDouble(stream, com.aspose.imaging.internal.core.DxfCodes.getCode(20, fmt), this.position.getY());
		writer.writeDouble(stream, com.aspose.imaging.internal.core.DxfCodes.getCode(30, fmt), this.position.getZ());
		writer.writeOptionalDouble(extensionValues, stream, 41, this.getScaleX(), "AcDbBlockReference");
		writer.writeOptionalDouble(extensionValues, stream, 42, this.getScaleY(), "AcDbBlockReference");
		writer.writeOptionalDouble(extensionValues, stream, 43, this.getScaleZ(), "AcDbBlockReference");
		writer.writeOptionalDouble(extensionValues, stream, 50, this.getRotation(), "AcDbBlockReference");
		writer.writeOptionalShort(extensionValues, stream, 70, this.getColumnCount(), "AcDbBlockReference");
		writer.writeOptionalShort(extensionValues, stream, 71, this.getRowCount(), "AcDbBlockReference");
		writer.writeOptionalDouble(extensionValues, stream, 44, this.getColumnSpacing(), "AcDbBlockReference");
		writer.writeOptionalDouble(extensionValues, stream, 45, this.getRowSpacing(), "AcDbBlockReference");
		// This triple is taken from the inherited getPosition(), not from the position field used
		// for codes 10/20/30.
		writer.writeOptionalDouble(extensionValues, stream, 210, this.getPosition().getX(), "AcDbBlockReference");
		writer.writeOptionalDouble(extensionValues, stream, 220, this.getPosition().getY(), "AcDbBlockReference");
		writer.writeOptionalDouble(extensionValues, stream, 230, this.getPosition().getZ(), "AcDbBlockReference");
		// Application data closes the record.
		writer.writeAppData(stream, this.getAppData());
	}
}
