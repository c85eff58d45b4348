package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.codepage.BoundsCalculator;
import com.aspose.imaging.internal.codepage.CadImageBase;
import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.common.BitFlags;
import com.aspose.imaging.internal.common.CodePageTable;
import com.aspose.imaging.internal.common.ColorIndex;
import com.aspose.imaging.internal.common.Comparison;
import com.aspose.imaging.internal.common.DxfCodes;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.diagnostics.ExceptionFactory;
import com.aspose.imaging.internal.dxf2.StyleNameCollector;
import com.aspose.imaging.internal.dxf3.CadEntityData;
import com.aspose.imaging.internal.dxf3.Dimension2;
import com.aspose.imaging.internal.dxf3.DxfEntity2;
import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.DxfSortEntsTable;
import com.aspose.imaging.internal.dxf3.Layout;
import com.aspose.imaging.internal.dxf3.VbaStorage;
import com.aspose.imaging.internal.dxf3.XDataContainer;
import com.aspose.imaging.internal.errors.DxfParseException;
import com.aspose.imaging.internal.geometry.BoundingBox;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.internal.serialization.DwgObjectSerializer;
import com.aspose.imaging.internal.serialization.SerializerFactory;
import com.aspose.imaging.internal.cad.tables.BlockTableRecord;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/// <summary>
/// CAD image holding the drawing header, tables, entities and objects.
/// </summary>
public class CadImage extends CadImageBase
{
	/// <summary>
	/// Header object
	/// </summary>
	private XDataContainer header;

	protected ElementList layers;

	private DxfEntityList printSettings;

	/// <summary>
	/// Vport table
	/// </summary>
	private DxfTableList viewStyles;

	/// <summary>
	/// Style table
	/// </summary>
	private SettingsDictionary textStyles;
	protected ItemList2 objects;
	private LayoutDictionary limits;
	protected ItemList entities;
	private NamedValueDictionary blockRecords;
	protected BlockTableList blockTables;

	private VbaStorage settings;

	private LayoutList layouts;

	private int selectionMode;

	protected Viewport[] viewports;

	/// <summary>
	/// Creates new CadImage object.
	/// </summary>
	public CadImage()
	{
		this.header = new XDataContainer();
		this.layers = new ElementList();
		this.printSettings = new DxfEntityList();
		this.viewStyles = new DxfTableList();
		this.textStyles = new SettingsDictionary();
		this.objects = new ItemList2();
		this.entities = new ItemList();
		this.limits = new LayoutDictionary();
		this.layouts = new LayoutList();
		this.blockRecords = new NamedValueDictionary();
		this.blockTables = new BlockTableList();
		// The default render scale is 0.25.
		this.scale = 0.25f;
	}

	/// <summary>
	/// Gets or sets selection mode.
	/// </summary>
	public final int getSelectionMode() { return selectionMode; }

	public final void setSelectionMode(int value) { selectionMode = value; }

	/// <summary>
	/// Gets block records corresponding to model and layout spaces.
	/// </summary>
	public final CadEntityData[] getLayoutRecords()
	{
		List<CadEntityData> result = new List<CadEntityData>();
		Iterator iterator = this.blockRecords.getKeysTyped().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String key = (String)iterator.next();
				// Keeps model and paper space records and skips every block record whose name is
				// not a layout.
				if (getLayoutKind(key) != 3)
				{
					result.addItem(this.blockRecords.getEntry(key));
				}
			}
		}
		finally
		{
			if (TypeHelper.implementsType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return result.toArray(new CadEntityData[0]);
	}

	/// <summary>
	/// Sets viewports of a layout
	/// </summary>
	public void setViewports(Viewport[] value)
	{
		viewports = value;
	}

	private float scale;

	/// <summary>
	/// Gets or sets scale at which the image should be rendered.
	/// </summary>
	/// <value>
	/// Default value is 0.25.
	/// </value>
	public final float getScale() { return scale; }

	public final void setScale(float value) { scale = value; }

	private String name;

	/// <summary>
	/// Gets or sets name of the image.
	/// </summary>
	public final String getName() { return name; }

	public final void setName(String value) { name = value; }

	/// <summary>
	/// Gets or sets background of the image rendered.
	/// </summary>
	private DecoderState background;

	public final DecoderState getBackground() { return background; }

	public final void setBackground(DecoderState value) { background = value; }

	private int marginLeft = 0;

	/// <summary>
	/// Gets or sets left margin for a layout.
	/// </summary>
	public final int getMarginLeft() { return marginLeft; }

	public final void setMarginLeft(int value) { marginLeft = value; }

	private int marginRight = 0;

	/// <summary>
	/// Gets or sets right margin for a layout.
	/// </summary>
	public final int getMarginRight() { return marginRight; }

	public final void setMarginRight(int value) { marginRight = value; }

	private int orientation = 0;
	/// <summary>
	/// Gets or sets orientation of a layout.
	/// </summary>
	public final int getOrientation() { return orientation; }
	public final void setOrientation(int value) { orientation = value; }

	/// <summary>
	/// Gets a deep clone of the text styles.
	/// </summary>
	public final SettingsDictionary getTextStylesCopy() { return (SettingsDictionary)this.textStyles.deepClone(); }

	public final void setTextStyles(SettingsDictionary value) { this.textStyles = value; }

	public final SettingsDictionary getTextStyles() { return textStyles; }

	/// <summary>
	/// Gets a deep clone of the block records.
	/// </summary>
	public final NamedValueDictionary getBlockRecordsCopy() { return (NamedValueDictionary)this.blockRecords.deepClone(); }

	public final void setBlockRecords(NamedValueDictionary value) { this.blockRecords = value; }

	public final NamedValueDictionary getBlockRecords() { return blockRecords; }

	/// <summary>
	/// Gets a deep clone of the block tables.
	/// </summary>
	public final BlockTableList getBlockTablesCopy() { return (BlockTableList)this.blockTables.deepClone(); }

	public final void setBlockTables(BlockTableList value) { this.blockTables = value; }

	/// <summary>
	/// Gets or sets settings. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final VbaStorage getSettings() { return settings; }

	public final void setSettings(VbaStorage value) { this.settings = value; }

	/// <summary>
	/// Gets or sets layouts. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final LayoutList getLayouts() { return layouts; }

	public final void setLayouts(LayoutList value) { layouts = value; }

	/// <summary>
	/// Gets a deep clone of the limits.
	/// </summary>
	public final LayoutDictionary getLimitsCopy() { return (LayoutDictionary)this.limits.deepClone(); }

	public final void setLimits(LayoutDictionary value)
	{
		if (isValidLimits(value))
		{
			this.limits = value;
		}
		else
		{
			throw new DxfParseException("Error in Dimensions");
		}
	}

	/// <summary>
	/// Gets or sets entities. Note that this property produces deep clone when calling getter.
	/// </summary>
	public final DxfEntity2[] getEntities() { return ((ItemList)this.entities.deepClone()).toArray(new DxfEntity2[0]); }

	public final void setEntities(DxfEntity2[] value)
	{
		if (value != null)
		{
			if (this.entities == null)
			{
				this.entities = new ItemList();
			}
			if (this.entities.size() > 0)
			{

				// Each entity missing from the new array is removed individually so that
				// removeEntityAt can also drop it from block records in selection mode 1. The
				// index is decremented to revisit the slot the removal shifted into.
				for (int i = 0; i < this.entities.size(); i++)
				{

					if (ArrayHelper.indexOf(value, this.entities.get_Item(i)) < 0)
					{
						this.removeEntityAt(i);
						i--;
					}
				}
			}
			// The list is then fully replaced, so the order and contents afterwards match value
			// exactly.
			this.entities.clear();
			this.entities.addRange(value);
		}
		else
		{
			throw new DxfParseException("Invalid value for Entities");
		}
	}

	/// <summary>
	/// Gets or sets objects. Note that this property produces deep clone when calling getter.
	/// </summary>
	public final DxfRecordEntity[] getObjects() { return ((ItemList2)this.objects.deepClone()).toArray(new DxfRecordEntity[0]); }

	public final void setObjects(DxfRecordEntity[] value)
	{
		if (value != null)
		{
			if (this.objects == null)
			{
				this.objects = new ItemList2();
			}
			this.objects.clear();
			this.objects.addRange(value);

			// The objects are reordered only when more than one layout exists; a single layout
			// needs no tab ordering.
			if (this.buildLayoutMap().size() > 1)
			{
				this.sortObjects();
			}
		}
		else
		{
			throw new DxfParseException("Invalid value for Objects");
		}
	}

	/// <summary>
	/// Gets the height of the image.
	/// </summary>
	/// <value>
	/// The height of the image.
	/// </value>
	@Override
	public int getHeight() { return height; }

	private int height;

	@Override
	public final boolean isCached()
	{
		return true;
	}

	/// <summary>
	/// Gets or sets layers. Note that this property produces deep clone when calling getter.
	/// </summary>
	public final ElementList getLayersCopy() { return (ElementList)this.layers.deepClone(); }

	public final void setLayers(ElementList value)
	{
		if (isValidLayers(value))
		{
			this.layers = value;
		}
		else
		{
			throw new DxfParseException("Error in Layers");
		}
	}

	public final ElementList getLayers() { return layers; }

	/// <summary>
	/// Gets max bound point. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final DxfPoint3D getBoundsMax() { return boundsMax; }

	/// <summary>
	/// Gets min bound point. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final DxfPoint3D getBoundsMin() { return boundsMin; }

	/// <summary>
	/// Gets or sets print settings. Note that this property produces deep clone when calling getter.
	/// </summary>
	public final DxfEntityList getPrintSettingsCopy() { return (DxfEntityList)this.printSettings.deepClone(); }

	public final void setPrintSettings(DxfEntityList value)
	{
		this.printSettings = value;
	}

	private DxfPoint3D boundsMin;
	private DxfPoint3D boundsMax;

	/// <summary>
	/// Gets the width of the image.
	/// </summary>
	/// <value>
	/// The width of the image.
	/// </value>
	@Override
	public int getWidth() { return width; }

	private int width;

	public final ModelDictionary buildLayoutMap()
	{
		LayoutInfo[] layoutInfos = buildLayouts();
		ModelDictionary result = new ModelDictionary();
		for (LayoutInfo info : layoutInfos)
		{
			result.addEntry(info.name, info.layout);
		}

		return result;
	}

	/// <summary>
	/// Gets or sets header. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final XDataContainer getHeader() { return header; }

	public final void setHeader(XDataContainer value) { this.header = value; }

	/// <summary>
	/// Gets or sets view styles. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final DxfTableList getViewStyles() { return viewStyles; }

	public final void setViewStyles(DxfTableList value) { this.viewStyles = value; }

	private DxfLayerList customProperties;
	private DxfStyleList xrefs;
	private ScaleList scales;
	private PlotStyleList plotStyles;

	/// <summary>
	/// Gets or sets XRefs. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final DxfStyleList getXrefs() { return xrefs; }

	public final void setXrefs(DxfStyleList value) { this.xrefs = value; }

	/// <summary>
	/// Gets or sets custom properties. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final DxfLayerList getCustomProperties() { return customProperties; }

	public final void setCustomProperties(DxfLayerList value) { this.customProperties = value; }

	/// <summary>
	/// Gets or sets scales. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final ScaleList getScales() { return scales; }

	public final void setScales(ScaleList value) { this.scales = value; }

	/// <summary>
	/// Gets or sets plot styles. Note that this property doesn't produce deep clone when calling getter.
	/// </summary>
	public final PlotStyleList getPlotStyles() { return plotStyles; }

	public final void setPlotStyles(com.aspose.imaging.internal.dxf.PlotStyleList value) { this.plotStyles = value; }

	public final void removeEntityAt(int index)
	{
		DxfEntity2 entity = this.entities.get_Item(index);
		// In selection mode 1 the entity is also removed from every block record, not only from
		// the top-level list.
		if (selectionMode == 1)
		{
			removeFromBlocks(entity);
		}
		this.entities.removeAt(index);
	}

	public void removeEntity(DxfEntity2 entity)
	{
		if (selectionMode == 1)
		{
			removeFromBlocks(entity);
		}
		this.entities.removeItem(entity);
	}

	/// <summary>
	/// This method is empty.
	/// </summary>
	@Override
	public final void cacheData()
	{
	}

	@Override
	public String[] getStyleNames()
	{
		List<String> result = new List<String>(super.getStyleNames());
		StyleNameCollector collector = new StyleNameCollector(result);
		// Iterates over a deep clone of the entities, so style names come from the copies.
		for (DxfEntity2 entity : this.getEntities())
		{
			DxfObject styleSource = TypeHelper.asType(entity, DxfObject.class);
			if (styleSource != null)
				styleSource.collectStyleNames(collector);
		}

		Iterator iterator = this.getBlockRecordsCopy().getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CadEntityData blockRecord = (CadEntityData)iterator.next();
				for (DxfEntity2 blockEntity : blockRecord.getSubObjects())
				{
					DxfObject styleSource = TypeHelper.asType(blockEntity, DxfObject.class);
					if (styleSource != null)
						styleSource.collectStyleNames(collector);
				}
			}
		}
		finally
		{
			if (TypeHelper.implementsType(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		return result.toArray(new String[0]);
	}
	/// <summary>
	/// Updates the image bounds and size from the calculated drawing bounds.
	/// </summary>
	public final void updateBounds()
	{
		// A null result leaves the previous bounds and size unchanged. Width and height are
		// truncated spans of X and Y.
		BoundingBox bounds = BoundsCalculator.calculate(this, 0);
		if (bounds != null)
		{
			boundsMin = new DxfPoint3D(bounds.getMin().getX(), bounds.getMin().getY());
			boundsMax = new DxfPoint3D(bounds.getMax().getX(), bounds.getMax().getY());
			width = TypeHelper.castToInt(boundsMax.getX() - boundsMin.getX());
			height = TypeHelper.castToInt(boundsMax.getY() - boundsMin.getY());
		}
	}

	/// <summary>
	/// Saves this object into the stream.
	/// </summary>
	@Override
	protected void saveData(Stream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// marginRight is passed to the serializer factory. If the factory returns null, nothing is
		// written.
		DwgObjectSerializer serializer = SerializerFactory.create(stream, getDataStreamContainer(), this, marginRight, null);
		if (serializer != null)
		{
			serializer.serialize();
		}

	}

	/// <summary>
	/// Update version info.
	/// </summary>
	public final void updateVersion()
	{
		// Without header variables the version falls back to 21, the same as for an unknown or
		// absent code 222 value.
		if (this.header == null || this.header.getVariables().getCount() == 0)
		{
			cadVersion = 21;
		}
		else
		{
			if (this.header.getVariables().containsCode(222))
			{
				List paramList = (List)this.header.getVariables().getParams(222);
				// Maps the header's code 222 short value to the internal version number. Only the
				// first parameter is read.
				switch (((ShortParam)paramList.get_Item(0)).getValue().shortValue())
				{
					case 1:
						cadVersion = 17;
						break;
					case 2:
						cadVersion = 16;
						break;
					case 3:
						cadVersion = 14;
						break;
					case 4:
						cadVersion = 3;
						break;
					case 5:
						cadVersion = 2;
						break;
					case 6:
						cadVersion = 1;
						break;
					case 7:
						cadVersion = 0;
						break;
					case 8:
						cadVersion = 19;
						break;
					case 9:
						cadVersion = 18;
						break;
					case 10:
						cadVersion = 15;
						break;
					case 11:
						cadVersion = 6;
						break;
					case 12:
						cadVersion = 5;
						break;
					case 13:
						cadVersion = 4;
						break;
					case 14:
						cadVersion = 7;
						break;
					case 15:
						cadVersion = 8;
						break;
					case 16:
						cadVersion = 9;
						break;
					case 17:
						cadVersion = 10;
						break;
					case 18:
						cadVersion = 11;
						break;
					case 19:
						cadVersion = 12;
						break;
					case 20:
						cadVersion = 13;
						break;
					default:
						cadVersion = 21;
						break;
				}
			}
			else
			{
				cadVersion = 21;
			}
		}
	}

	/// <summary>
	/// Updates the image extents.
	/// </summary>
	public final void updateExtents()
	{
		boolean isInconsistentValues = false;
		double width = 0;
		double height = 0;

		// The bounds are computed once and used only to check whether the header extents fall
		// inside the drawing.
		BoundingBox bounds = BoundsCalculator.calculate(this, 0);
		ResourceMap headers = this.header.getVariables();

		// Height
		try
		{
			double y1 = ((DoubleParam)((List)headers.getParams(22)).get_Item(1)).getValue().doubleValue();
			double y0 = ((DoubleParam)((List)headers.getParams(21)).get_Item(1)).getValue().doubleValue();
			if (bounds == null || bounds.isOutOfRange(y1) || bounds.isOutOfRange(y0))
			{
				isInconsistentValues = true;
			}
			// A negative span from codes 22/21 falls back to codes 24/23. That fallback is not
			// checked against the bounds.
			height = y1 - y0;
			if (height < 0)
			{
				y1 = ((DoubleParam)((List)headers.getParams(24)).get_Item(1)).getValue().doubleValue();
				y0 = ((DoubleParam)((List)headers.getParams(23)).get_Item(1)).getValue().doubleValue();
				height = y1 - y0;
			}
		}
		catch (RuntimeException e)
		{
			isInconsistentValues = true;
		}

		// Rounds half up for non-negative heights, for example 99.6 + 0.5 gives 100. Width is
		// truncated without this offset.
		height = height + 0.5;
		// Values above int range are clamped to MAX_VALUE - 1 rather than being cast.
		if (height > Integer.MAX_VALUE)
		{
			this.height = Integer.MAX_VALUE - 1;
		}
		else
		{
			this.height = TypeHelper.castToInt(height);
		}

		// Width
		try
		{
			double x1 = ((DoubleParam)((List)headers.getParams(22)).get_Item(0)).getValue().doubleValue();
			double x0 = ((DoubleParam)((List)headers.getParams(21)).get_Item(0)).getValue().doubleValue();
			if (bounds == null || bounds.isOutOfRange(x1) || bounds.isOutOfRange(x0))
			{
				isInconsistentValues = true;
			}
			width = x1 - x0;
			if (width < 0)
			{
				x1 = ((DoubleParam)((List)headers.getParams(24)).get_Item(0)).getValue().doubleValue();
				x0 = ((DoubleParam)((List)headers.getParams(23)).get_Item(0)).getValue().doubleValue();
				width = x1 - x0;
			}
		}
		catch (RuntimeException e)
		{
			isInconsistentValues = true;
		}

		if (width > Integer.MAX_VALUE)
		{
			this.width = Integer.MAX_VALUE - 1;
		}
		else
		{
			this.width = TypeHelper.castToInt((width));
		}

		try
		{
			boundsMax = new DxfPoint3D(((DoubleParam)((List)headers.getParams(22)).get_Item(0)).getValue().doubleValue(),
					((DoubleParam)((List)headers.getParams(22)).get_Item(1)).getValue().doubleValue(),
					((DoubleParam)((List)headers.getParams(22)).get_Item(2)).getValue().doubleValue());
			boundsMin = new DxfPoint3D(((DoubleParam)((List)headers.getParams(21)).get_Item(0)).getValue().doubleValue(),
					((DoubleParam)((List)headers.getParams(21)).get_Item(1)).getValue().doubleValue(),
					((DoubleParam)((List)headers.getParams(21)).get_Item(2)).getValue().doubleValue());
		}
		catch (RuntimeException e)
		{
			isInconsistentValues = true;
		}

		// If reading the points failed and boundsMin or boundsMax is still null, the resulting
		// exception is caught here and the extents are marked inconsistent.
		try
		{
			if (boundsMin.getX() > boundsMax.getX() || boundsMin.getY() > boundsMax.getY())
				isInconsistentValues = true;
			if (BitFlags.isNaN(boundsMin.getX()) || BitFlags.isNaN(boundsMin.getY()) || BitFlags.isNaN(boundsMax.getX()) || BitFlags.isNaN(boundsMax.getY()))
				isInconsistentValues = true;
		}
		catch (RuntimeException e)
		{
			isInconsistentValues = true;
		}

		// If even one value is invalid, the extents are recalculated from the drawing
		if (isInconsistentValues)
			updateBounds();
	}

	/// <summary>
	/// Checks if the new limits are valid for the Image entities
	/// </summary>
	/// <returns>Returns true if valid, false if not</returns>
	private boolean isValidLimits(LayoutDictionary limits)
	{
		// Null limits are invalid
		if (limits == null)
			return false;

		// Check that every dimension's style is present in the limits
		for (DxfEntity2 entity : entities)
		{
			if (entity == null)
				continue;
			if (TypeHelper.isInstance(entity, Dimension2.class))
			{
				Dimension2 dim = (Dimension2)entity;
				if (dim.getDimStyleName() != null)
				{
					if (!limits.containsName(dim.getDimStyleName()))
						return false;
				}
			}
		}

		return true;
	}

	/// <summary>
	/// Checks if the new layers are valid for the Image entities
	/// </summary>
	/// <returns>True if valid, false if not</returns>
	private boolean isValidLayers(ElementList layers)
	{
		// Null layer table is invalid

		if (layers == null)
			return false;

		// Check that every entity has a layer table record
		for (DxfEntity2 entity : entities)
		{
			if (entity == null)
			{
				continue;
			}
			else if (entity.getLayer() == null)
			{
				// An entity with no layer name is treated as an error rather than as invalid, so
				// this throws instead of returning false.
				throw new ExceptionFactory().create(3);
			}
			else if (layers.getByName(entity.getLayer()) == null)
			{
				return false;
			}
		}
		return true;
	}

	private void sortObjects()
	{
		List<KeyValuePair<String, Layout>> layoutsList = new List<KeyValuePair<String, Layout>>();

		Iterator layoutIterator = buildLayoutMap().getValuesTyped().iterator();
		try
		{
			while (layoutIterator.hasNext())
			{
				Layout layout = (Layout)layoutIterator.next();
				if (layout != null)
					layoutsList.addItem(new KeyValuePair<String, Layout>(layout.getLayoutName(), layout));
			}
		}
		finally
		{
			if (TypeHelper.implementsType(layoutIterator, IDisposable.class))
			{
				((IDisposable)layoutIterator).dispose();
			}
		}

		layoutsList.sort(new Comparison<KeyValuePair<String, Layout>>()
		{
			@Override
			public int compare(KeyValuePair<String, Layout> left, KeyValuePair<String, Layout> right)
			{
				return CodePageTable.compare(left.getValue().getTabOrder(), right.getValue().getTabOrder());
			}
		});

		int layoutIndex = 0;
		// Layout slots in objects keep their positions but receive layouts in tab order.
		// Non-layout objects stay where they are. If objects holds more layouts than the map, the
		// extra slots are left unchanged.
		for (int i = 0; i < this.objects.size(); i++)
		{
			if (TypeHelper.isInstance(this.objects.get_Item(i), Layout.class) && layoutsList.size() > layoutIndex)
			{
				this.objects.set_Item(i, layoutsList.get_Item(layoutIndex).getValue());
				layoutIndex++;
			}
		}
	}

	/// <summary>
	/// Removes entity from the blocks.
	/// </summary>
	private void removeFromBlocks(DxfEntity2 entity)
	{
		Iterator blockIterator = blockRecords.getValues().iterator();
		try
		{
			while (blockIterator.hasNext())
			{
				((CadEntityData)blockIterator.next()).removeSubObject(entity);
			}
		}
		finally
		{
			if (TypeHelper.implementsType(blockIterator, IDisposable.class))
			{
				((IDisposable)blockIterator).dispose();
			}
		}
	}

	/// <summary>
	/// Sorts entities using sort table objects.
	/// </summary>
	public final void sortEntities()
	{
		if (entities == null)
			return;

		// The entity order comes from the first sort table that has object references. Each
		// further table with entity references re-sorts only those block records that contain one
		// of its handles.
		DxfRecordEntity sortTableTemp = objects.find(new ColorIndex<DxfRecordEntity>()
		{
			@Override
			public boolean match(DxfRecordEntity element)
			{
				return TypeHelper.isInstance(element, DxfSortEntsTable.class) && (((DxfSortEntsTable)element).getObjectRefs().size() > 0);
			}
		});

		if (sortTableTemp == null)
			return;

		CadHandleComparator comparer = new CadHandleComparator((DxfSortEntsTable)sortTableTemp);
		entities.sort(comparer);

		for (DxfRecordEntity obj : objects)
		{
			DxfSortEntsTable entTab = TypeHelper.asType(obj, DxfSortEntsTable.class);
			if (entTab == null || entTab.getEntityRefs().size() == 0)
			{
				continue;
			}

			// The dictionary is used as a set of referenced handles; duplicate handles are skipped
			// so addItem never sees a key twice.
			Dictionary<Object, Object> lookup = new Dictionary<Object, Object>();

			Iterator refIterator = entTab.getEntityRefs().iterator();
			try
			{
				while (refIterator.hasNext())
				{
					StringParam np = (StringParam)refIterator.next();
					if (!lookup.containsKey(np.getValue()))
						lookup.addItem(np.getValue(), null);
				}
			}
			finally
			{
				if (TypeHelper.implementsType(refIterator, IDisposable.class))
				{
					((IDisposable)refIterator).dispose();
				}
			}

			Iterator blockIterator = this.blockRecords.getValues().iterator();
			try
			{
				while (blockIterator.hasNext())
				{
					CadEntityData blockRecord = TypeHelper.asType(blockIterator.next(), CadEntityData.class);
					if (blockRecord == null)
						continue;

					boolean changed = false;

					for (DxfEntity2 entity : blockRecord.getSubObjects())
					{
						if (lookup.containsKey(entity.getObjectHandle()))
						{
							changed = true;
							break;
						}
					}

					if (!changed)
						continue;

					CadHandleComparator comparer2 = new CadHandleComparator(entTab);
					blockRecord.subObjects.sort(comparer2);
				}
			}
			finally
			{
				if (TypeHelper.implementsType(blockIterator, IDisposable.class))
				{
					((IDisposable)blockIterator).dispose();
				}
			}
		}
	}

	/// <summary>
	/// Releases the held tables, entities and objects.
	/// </summary>
	@Override
	protected void releaseManagedResources()
	{
		super.releaseManagedResources();
		// The tables are dropped after the base class releases its resources; later use of the
		// getters returns null or throws.
		this.entities = null;
		this.objects = null;
		this.plotStyles = null;
		this.blockRecords = null;
		this.layouts = null;
		this.limits = null;
		this.textStyles = null;
		this.blockTables = null;
		this.settings = null;
		this.header = null;
		this.scales = null;
		this.layers = null;
		this.viewStyles = null;
		this.xrefs = null;
		this.customProperties = null;
	}

	public final String getSpaceMarker()
	{
		// Files with a version index below 3 use "$" as the prefix for space block names; later
		// ones use "*".
		if (header.getVersionIndex() < 3)
			return "$";
		else
			return "*";
	}

	/// <summary>
	/// Gets kind of a layout.
	/// </summary>
	/// <returns>0 = model layout, 1 = paper layout 1, 2 = other paper layouts, 3 = not a layout</returns>
	public final int getLayoutKind(String layoutName)
	{
		/*
		*PAPER_SPACE -> paper layout 1
		*PAPER_SPACE[n] -> other paper layouts
		*/

		String marker = StringFormatter.concat(new String[] { this.getSpaceMarker(), "MODEL_SPACE" });
		if (StringFormatter.areEqual(StringFormatter.toUpper(layoutName), marker))
			return 0;
		else
		{
			marker = StringFormatter.concat(new String[] { this.getSpaceMarker(), "PAPER_SPACE" });
			if (StringFormatter.startsWith(StringFormatter.toUpper(layoutName), marker))
			{
				// Compares the original length, not the uppercased one; for ASCII names the two
				// are equal, so a name of exactly the prefix length is paper layout 1.
				if (layoutName.length() == marker.length())
					return 1;
				else
					return 2;
			}
		}
		return 3;
	}

	/// <summary>
	/// Gets name of the layout based on its kind (may be any layout in this case).
	/// </summary>
	public final String getLayoutName(String layoutName)
	{
		int spaceIndex = getLayoutKind(layoutName);
		if (spaceIndex == 0)
			return "Model";
		else if (spaceIndex == 1)
			return "Layout1";
		else if (spaceIndex == 2)
		{
			int[] index = { 0 };
			boolean parsing = tryParseLayoutIndex(layoutName, index);
			if (parsing)
				return StringFormatter.concat(new String[] { "Layout", DxfCodes.format(index[0]) });
			else
				return "Layout_";
		}
		else
		{
			return "Layout_";
		}
	}

	private static boolean tryParseLayoutIndex(String layoutName, int[] index)
	{
		// 12 is the length of "*PAPER_SPACE" and "$PAPER_SPACE"; everything after that prefix is
		// parsed as the layout number.
		if (layoutName.length() > 12)
		{
			String block = StringFormatter.substring(layoutName, 12);
			if (DxfCodes.tryParse(block, index))
			{
				// Parsed suffixes are offset by 2 because the bare paper space name already stands
				// for Layout1. For example, "*PAPER_SPACE0" gives index 2, so the name becomes
				// "Layout2".
				index[0] = index[0] + 2;
				return true;
			}
		}

		// On failure the index is reset to 0 so callers never see a partial parse result.
		index[0] = 0;
		return false;
	}

	/// <summary>
	/// Builds layout items sorting them in an order required by the DXF format.
	/// </summary>
	public final LayoutInfo[] buildLayouts()
	{
		List<CadEntityData> recordList = new List<CadEntityData>(this.getLayoutRecords());
		List<LayoutInfo> layoutItems = new List<LayoutInfo>(); // resulting items

		boolean hasModel = false;
		boolean hasPaper = false;

		Iterator recordIterator = recordList.iterator();
		try
		{
			while (recordIterator.hasNext())
			{
				int spaceIndex = getLayoutKind(((CadEntityData)recordIterator.next()).getNameHandle());
				if (spaceIndex == 0)
					hasModel = true;
				if (spaceIndex == 1)
					hasPaper = true;
			}
		}
		finally
		{
			if (TypeHelper.implementsType(recordIterator, IDisposable.class))
			{
				((IDisposable)recordIterator).dispose();
			}
		}

		// add model:
		if (!hasModel)
		{
			LayoutInfo item = new LayoutInfo();
			item.name = "Model";
			item.spaceKind = 0;
			layoutItems.addItem(item);
		}

		// add paper space 1
		if (!hasPaper)
		{
			// add paper layout only if entities with level 1 exist:
			boolean exists = false;
			// Assumes entities is non-null and holds no null items, unlike the null checks made
			// elsewhere.
			for (DxfEntity2 e : this.entities)
			{
				if (e.getLevel() == 1)
				{
					exists = true;
					break;
				}
			}
			if (exists)
			{
				LayoutInfo item = new LayoutInfo();
				item.name = "Layout1";
				item.spaceKind = 1;
				layoutItems.addItem(item);
			}
		}

		// create links between layouts and their records:
		List<Layout> dxObjects = new List<Layout>();
		if (this.objects != null)
		{
			for (DxfRecordEntity o : this.objects)
			{
				if (TypeHelper.isInstance(o, Layout.class))
					dxObjects.addItem((Layout)o);
			}
		}

		Iterator itemIterator = recordList.iterator();
		try
		{
			while (itemIterator.hasNext())
			{
				CadEntityData record = (CadEntityData)itemIterator.next();
				BlockTableRecord linkedRecord = null;
				Layout dxLayout = null;
				// Finds the table record with the same name as the block record, then the layout
				// object linked to it either through the record's layout reference or through the
				// layout's block record handle. The first match of each wins.
				for (BlockTableRecord r : (Iterable<BlockTableRecord>)layouts)
				{
					if (!StringFormatter.areEqual(r.getName(), record.getNameHandle()))
						continue;

					linkedRecord = r;
					Iterator layoutIterator = dxObjects.iterator();
					try
					{
						while (layoutIterator.hasNext())
						{
							Layout layout = (Layout)layoutIterator.next();
							if (StringFormatter.areEqual(r.getLayoutReference().getValue(), layout.getObjectHandle()) || StringFormatter.areEqual(layout.getBlockRecordHandle(), r.getObjectHandle()))
							{
								dxLayout = layout;
								break;
							}
						}
					}
					finally
					{
						if (TypeHelper.implementsType(layoutIterator, IDisposable.class))
						{
							((IDisposable)layoutIterator).dispose();
						}
					}
					break;
				}

				int spaceIndex = getLayoutKind(record.getNameHandle());
				LayoutInfo item = new LayoutInfo();
				// A linked layout supplies the display name; otherwise the name is derived from
				// the block record name, for example "*Paper_Space3" gives "Layout5".
				item.name = dxLayout != null ? dxLayout.getLayoutName() : getLayoutName(record.getNameHandle());
				item.spaceKind = spaceIndex;
				item.tableRecord = linkedRecord;
				item.layout = dxLayout;
				item.blockRecord = record;
				layoutItems.addItem(item);
			}
		}
		finally
		{
			if (TypeHelper.implementsType(itemIterator, IDisposable.class))
			{
				((IDisposable)itemIterator).dispose();
			}
		}

		// Move the model layout to the first position
		if (layoutItems.get_Item(0).spaceKind != 0)
		{
			// The loop does not stop after the first swap, so with several model records the last
			// one ends up at index 0.
			for (int i = 0; i < layoutItems.size(); i++)
			{
				if (layoutItems.get_Item(i).spaceKind == 0)
				{
					LayoutInfo modelSpace = layoutItems.get_Item(0);
					layoutItems.set_Item(0, layoutItems.get_Item(i));
					layoutItems.set_Item(i, modelSpace);
				}
			}
		}

		//sort tabs
		List<LayoutInfo> sortedList = new List<LayoutInfo>();

		// Slot 0 is reserved for model space and is kept out of the tab sort; only items from
		// index 1 onward are sorted and written back.
		for (int i = 1; i < layoutItems.size(); i++)
		{
			sortedList.addItem(layoutItems.get_Item(i));
		}

		// Items with a linked layout come first, ordered by tab order; items without one follow,
		// and their relative order is left to the sort.
		sortedList.sort(new Comparison<LayoutInfo>()
		{
			@Override
			public int compare(LayoutInfo a, LayoutInfo b)
			{
				if (a == b)
					return 0;
				if ((a.layout == null) && (b.layout == null))
					return 0;
				if (a.layout != null && b.layout == null)
					return -1;
				if (a.layout == null)
					return 1;
				return CodePageTable.compare(a.layout.getTabOrder(), b.layout.getTabOrder());
			}
		});

		for (int i = 1; i < layoutItems.size(); i++)
		{
			layoutItems.set_Item(i, sortedList.get_Item(i - 1));
		}

		// Setting no-layout items to the end of the sorted tab order

		List<LayoutInfo> nonTabOrderedLayouts = new List<LayoutInfo>();

		int pos10 = -1;
		int pos1 = -1;

		for (int i = 1; i < layoutItems.size(); i++)
		{
			boolean skip = false;
			if (layoutItems.get_Item(i).layout == null)
			{
				if (pos10 == -1)
					pos10 = i;
				if (layoutItems.get_Item(i).spaceKind == 1 && pos1 == -1)
				{
					pos1 = i;
					skip = true;
				}
				if (!skip)
					nonTabOrderedLayouts.addItem(layoutItems.get_Item(i));
			}
		}

		// pos10 is the first slot with no linked layout; if the first unlinked kind-1 layout sits
		// later, the two are swapped so that layout comes first among the unlinked tabs.
		if (pos10 != -1)
		{
			if (pos1 != -1)
			{
				LayoutInfo tempitem = layoutItems.get_Item(pos10);
				layoutItems.set_Item(pos10, layoutItems.get_Item(pos1));
				layoutItems.set_Item(pos1, tempitem);
			}
			// Numbered paper layouts without a linked layout object are ordered by the number
			// parsed from their block name; names that do not parse sort after those that do and
			// keep no defined order among themselves.
			nonTabOrderedLayouts.sort(new Comparison<LayoutInfo>() {
				@Override
				public int compare(LayoutInfo left, LayoutInfo right
				) {
					int[] index1 = { 0 };
					boolean parsing1 = tryParseLayoutIndex(left.blockRecord.getNameHandle(), index1);
					int[] index2 = { 0 };
					boolean parsing2 = tryParseLayoutIndex(right.blockRecord.getNameHandle(), index2);

					if (left == right)
						return 0;

					if (!parsing1 && !parsing2)
						return 0;

					if (!parsing1)
						return 1;
					if (!parsing2)
						return -1;

					return DxfCodes.compare(index1[0], index2[0]);
				}
			});

			int orderedIterator = 0;
			// Refills the unlinked, non-kind-1 slots in the sorted order. The number of such slots
			// equals the size of nonTabOrderedLayouts, so orderedIterator never runs past its end.
			for (int i = 1; i < layoutItems.size(); i++)
			{
				if (layoutItems.get_Item(i).layout == null && layoutItems.get_Item(i).spaceKind != 1)
				{
					layoutItems.set_Item(i, nonTabOrderedLayouts.get_Item(orderedIterator));
					orderedIterator++;
				}
			}
		}

		return layoutItems.toArray(new LayoutInfo[0]);

	}
}
