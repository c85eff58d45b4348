package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxfenums.DxfConstants;
import com.aspose.imaging.internal.dxfenums.DxfSubclassNames;
import com.aspose.imaging.internal.lang.ByteBlock;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Provides a base class for entities.
 */
public abstract class EntityBase extends HandledEntity implements DxfEntity2
{

	/**
	 * Stays empty until setCount is called, so getCount can fall back to 256 and the header writes
	 * group 62 as a nullable value.
	 */
	private ByteBlock<Integer> colorIndex = new ByteBlock<Integer>();

	private List<DxfEntity2> children;

	private ByteBlock<Integer> indices = new ByteBlock<Integer>();

	/**
	 * Gets a collection of child elements for the entity
	 *
	 * @return A collection of child elements for the entity
	 */
	@Override
	public final List<DxfEntity2> getChildren()
	{
		return children;
	}
	/**
	 * Sets a collection of child elements for the entity
	 *
	 * @param value A collection of child elements for the entity
	 */
	@Override
	public final void setChildren(List<DxfEntity2> value)
	{
		children = value;
	}

	/**
	 * Gets the color index.
	 *
	 * @return The color index.
	 */
	@Override
	public final int getCount() {

		// An unset color index reads as 256; an explicit value replaces it.
		return colorIndex.hasValue() ? colorIndex.getValue() : 256;
	}

	/**
	 * Sets the color index.
	 *
	 * @param value The color index.
	 */
	@Override
	public final void setCount(int value) {
		// Each call wraps the value in a new holder, so from then on the color index counts as
		// set.
		colorIndex =  new ByteBlock<Integer>(value);
	}

	/**
	 * Gets the true color.
	 *
	 * @return The true color.
	 */
	@Override
	public final ByteBlock<Integer> getIndices() {
		// The stored holder is never handed out; callers get a copy, so changing it leaves this
		// entity alone.
		return indices.copy();
	}

	/**
	 * Sets the true color.
	 *
	 * @param value The true color.
	 */
	@Override
	public final void setIndices(ByteBlock<Integer> value) {
		// The incoming holder is copied, so later changes to the caller's holder do not reach this
		// entity.
		indices = value.copy();
	}

	private String layer;

	@Override
	public final String getTitle()
	{
		return layer;
	}

	@Override
	public final void setTitle(String value)
	{
		layer = value;
	}

	private double lineTypeScale;

	/**
	 * Gets the line type scale property.
	 *
	 * @return The line type scale.
	 */
	@Override
	public final double getScale() {
		return lineTypeScale;
	}

	/**
	 * Sets the line type scale property.
	 *
	 * @param value The line type scale property.
	 */
	@Override
	public final void setScale(double value) {
		lineTypeScale = value;
	}

	/**
	 * The line type.
	 */
	private String lineType;
	/**
	 * Gets the line type.
	 *
	 * @return The line type.
	 */
	@Override
	public final String getDescription()
	{
		return lineType;
	}
	/**
	 * Sets the line type.
	 *
	 * @param value The line type.
	 */
	@Override
	public final void setDescription(String value)
	{
		lineType = value;
	}

	/**
	 * The line weight property.
	 */
	private short lineWeight;

	@Override
	public final short getMode()
	{
		return lineWeight;
	}

	@Override
	public final void setMode(short mode)
	{
		lineWeight = mode;
	}

	private int binaryDataSize;

	@Override
	public final int getIndex()
	{
		return binaryDataSize;
	}

	@Override
	public final void setIndex(int index)
	{
		binaryDataSize = index;
	}

	private byte[] binaryData;
	@Override
	public final byte[] getData()
	{
		return binaryData;
	}

	@Override
	public final void setData(byte[] data)
	{
		binaryData = data;
	}

	/**
	 * The shadow mode property.
	 */
	private short shadowMode;

	@Override
	public final short getWeight()
	{
		return shadowMode;
	}

	@Override
	public final void setWeight(short weight)
	{
		shadowMode = weight;
	}

	private int paperSpace;

	@Override
	public final int getLevel()
	{
		return paperSpace;
	}

	@Override
	public final void setLevel(int level)
	{
		paperSpace = level;
	}


	private short visibility;

	@Override
	public final short getKind()
	{
		return visibility;
	}

	@Override
	public final void setKind(short kind)
	{
		visibility = kind;
	}



	@Override
	public final String getLabel()
	{
		// Delegates to the object returned by getLayer, not to the layer name field written under
		// group 8.
		return getLayer().b();
	}
	@Override
	public final void setLabel(String value)
	{
		getLayer().a(value);
	}

	private byte flags;
	@Override
	public final byte getTag()
	{
		return flags;
	}

	@Override
	public final void setTag(byte flags)
	{
		this.flags = flags;
	}

	private int spaceIndex;

	@Override
	public final int getOrder()
	{
		return spaceIndex;
	}

	@Override
	public final void setOrder(int spaceIndex)
	{
		this.spaceIndex = spaceIndex;
	}

	private boolean hidden;

	@Override
	public final boolean isVisible()
	{
		return hidden;
	}

	@Override
	public final void setVisible(boolean value)
	{
		hidden = value;
	}

	private boolean frozen;

	@Override
	public final boolean isLocked()
	{
		return frozen;
	}

	@Override
	public final void setLocked(boolean value)
	{
		frozen = value;
	}

	private boolean printable;

	@Override
	public final boolean isHidden()
	{
		return printable;
	}

	@Override
	public final void setHidden(boolean value)
	{
		printable = value;
	}

	private boolean highlighted;

	@Override
	public final boolean isFrozen()
	{
		return highlighted;
	}

	@Override
	public final void setFrozen(boolean value)
	{
		highlighted = value;
	}

	private byte attributes;
	@Override
	public final byte getPriority()
	{
		return attributes;
	}
	@Override
	public final void setPriority(byte value)
	{
		attributes = value;
	}



	@Override
	public abstract int getTotal();


	/**
	 * The defaults are layer "0", scale 1.0, the by-layer line type and empty binary data, so a
	 * new entity writes a valid header without any setter call.
	 */
	public EntityBase()
	{
		children = new List<DxfEntity2>();
		layer = "0";
		this.lineTypeScale = 1.0;
		this.lineType = DxfConstants.getByLayerValue();
		// An empty array, not null, so the length check in writeEntityHeader never meets a null
		// here.
		this.binaryData = new byte[0];
		this.paperSpace = 0;
		this.visibility = 0;
	}

	/**
	 * Writes the header data to the specified writer.
	 *
	 * @param writer    The writer.
	 * @param container The output stream.
	 */
	protected final void writeHeader(DwgObjectWriter writer, StreamContainer container)
	{
		writeEntityHeader(writer, container, "", false);
	}

	/**
	 * Writes the header data to the specified writer.
	 *
	 * @param writer       The writer.
	 * @param container    The output stream.
	 * @param subclassName Name of the subclass.
	 */
	protected final void writeHeader(DwgObjectWriter writer, StreamContainer container, String subclassName)
	{
		writeEntityHeader(writer, container, subclassName, false);
	}

	/**
	 * Writes the entity header to the specified writer.
	 *
	 * @param writer        The writer.
	 * @param container     The output stream.
	 * @param subclassName  Name of the subclass.
	 * @param skipExtraData Whether the binary data is skipped.
	 */
	public final void writeEntityHeader(DwgObjectWriter writer, StreamContainer container, String subclassName, boolean skipExtraData)
	{
		// An empty or null subclass name falls back to the enum name of getTotal(), so each
		// subclass's code decides its default marker.
		writer.writeSubclassMarker(container, "0", StringFormatter.isNullOrEmpty(subclassName) ? EnumExtensions.toString(DxfSubclassNames.class, this.getTotal()) : subclassName);
		writer.writeStringValue(container, 5, this.getName());
		writer.writeString(container, 330, this.getPrompt());
		writer.writeSubclassMarker(container,"100", "AcDbEntity", 3);
		writer.writeInt(container, 67, this.paperSpace);
		writer.writeStringValue(container, 8, this.layer);
		// The line type is left out while it equals the by-layer value, so group 6 appears only
		// for an explicit line type.
		if(!StringFormatter.isEqual(this.lineType, DxfConstants.getByLayerValue()))
			writer.writeStringValue(container, 6, this.lineType);
		writer.writeNullableInt(container, 62, this.colorIndex);
		// When skipExtraData is true, both group 92 and the binary payload are left out of the
		// header.
		if (!skipExtraData)
		{
			writer.writeInt(container, 92, binaryDataSize);
			// The payload follows its size only when there are bytes; the size in group 92 comes
			// from setIndex and is not derived from the array length.
			if (this.getData().length > 0)
				writer.writeBinaryData(this.getData(), container);
		}
		writer.writeNullableInt(container, 420, this.getIndices());
		writer.writeShort(container, 60, this.visibility);
		writer.writeDouble(container, 48, this.lineTypeScale);
		writer.writeShort(container, 370, this.lineWeight);
		writer.writeShort(container, 284, this.shadowMode);
	}

	/**
	 * Writes the entity data to the specified writer.
	 *
	 * @param writer    The writer.
	 * @param container The output stream.
	 */
	public abstract void writeEntity(DwgObjectWriter writer, StreamContainer container);

	/**
	 * The entity itself is written first and each child after it, in list order, so children
	 * always follow their parent in the stream.
	 */
	@Override
	public final void writeTo(DwgObjectWriter writer, StreamContainer container)
	{
		this.writeEntity(writer, container);
		// This assumes children is not null; setChildren(null) would make this line throw.
		Iterator<DxfEntity2> iterator = this.children.iterator();
		try
		{
			while (iterator.hasNext())
				iterator.next().writeTo(writer, container);
		}
		finally
		{
			// the iterator may hold resources that must be released
			if (TypeHelper.canCast(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}
}
