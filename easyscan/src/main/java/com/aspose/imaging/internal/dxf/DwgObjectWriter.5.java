/*
 * Serializes drawing objects (layouts, plot settings, layer filters, groups, dictionaries, dynamic
 * block elements and colors) into a StreamContainer as pairs of numeric group code and text value.
 * Each per-type writer emits its fields in a fixed order, usually calling a shared base writer
 * first so inherited sections come before the subclass's own "100" marker and fields. Fields that
 * may live in entity.extensionValues go through writeOptional, tagged with the subclass name that
 * keys their section; other fields go straight to writeString. Block element writers form a chain
 * (writeEntryHolder, writeBlockElement, then the grip or parameter base), and each level reads its
 * own TypedValueGroup from the entity's layer by position: 0, then 1, then 2. Most object writers
 * call writeAppData with the entity's layer near the end, and every iterator is disposed in a
 * finally block when it implements IDisposable.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.block.BlockElement;
import com.aspose.imaging.internal.block.BlockFlipParameter;
import com.aspose.imaging.internal.block.BlockGrip;
import com.aspose.imaging.internal.block.BlockLinearGrip;
import com.aspose.imaging.internal.block.DwgBlockAlignmentGrip;
import com.aspose.imaging.internal.block.DwgBlockBasepointParameter;
import com.aspose.imaging.internal.block.DwgBlockFlipAction;
import com.aspose.imaging.internal.block.DwgBlockFlipGrip;
import com.aspose.imaging.internal.block.DwgBlockGripExpr;
import com.aspose.imaging.internal.block.DwgBlockParameterBase;
import com.aspose.imaging.internal.block.DwgBlockPointParameter;
import com.aspose.imaging.internal.block.DwgBlockVisibilityGrip;
import com.aspose.imaging.internal.block.DwgBlockVisibilityParameter;
import com.aspose.imaging.internal.block.DwgBlockXYGrip;
import com.aspose.imaging.internal.dictionary.DwgDataDictionary;
import com.aspose.imaging.internal.dictionary.DwgDefaultDictionary;
import com.aspose.imaging.internal.dictionary.DwgDictionary;
import com.aspose.imaging.internal.dictionary.DwgDictionaryBase;
import com.aspose.imaging.internal.dxf3.BlockRepresentationData;
import com.aspose.imaging.internal.dxf3.ColorEntry;
import com.aspose.imaging.internal.dxf3.DictionaryVariables;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.EntryHolder;
import com.aspose.imaging.internal.dxf3.GroupEntity;
import com.aspose.imaging.internal.dxf3.Layout;
import com.aspose.imaging.internal.dxf3.OwnersEntity;
import com.aspose.imaging.internal.dxf3.PlotSettingsEntity;
import com.aspose.imaging.internal.dxf3.RasterImageDefObject;
import com.aspose.imaging.internal.dxf3.TypedValueGroup;
import com.aspose.imaging.internal.lang.Int32Helper;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.runtime.Operators;
import com.aspose.imaging.internal.writers.DwgObjectSerializer;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

/**
 * Implements DwgObjectSerializer; the private methods below are per-type writers that all append
 * to the StreamContainer passed in, rather than keeping any state of their own between calls.
 */
public class DwgObjectWriter implements DwgObjectSerializer {
	private final Stream stream;
	private final CadImage document;

	public DwgObjectWriter(Stream stream, CadImage document) {
		this.stream = stream;
		this.document = document;
	}

	/**
	 * The plot settings section is written first because a layout record carries it ahead of its
	 * own marker. Point fields are split per axis: X on the base code, Y on base plus 10 and Z on
	 * base plus 20. For example, ExtMin goes to codes 12, 22 and 32, while the limits have only X
	 * and Y.
	 */
	private void writeLayout(Layout entity, StreamContainer data) {
		writePlotSettingsFields(entity, data);
		writeString(data, "100", "AcDbLayout");
		writeOptional(entity.extensionValues, data, 1, entity.getName15(), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 70, toValue(entity.getFlags2()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 71, toValue(entity.getTabOrder()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 10, toValue(entity.getLimMin().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 20, toValue(entity.getLimMin().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 11, toValue(entity.getLimMax().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 21, toValue(entity.getLimMax().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 12, toValue(entity.getExtMin().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 22, toValue(entity.getExtMin().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 32, toValue(entity.getExtMin().getZ()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 14, toValue(entity.getExtMax().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 24, toValue(entity.getExtMax().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 34, toValue(entity.getExtMax().getZ()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 15, toValue(entity.getInsBase().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 25, toValue(entity.getInsBase().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 35, toValue(entity.getInsBase().getZ()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 146, toValue(entity.getElevation()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 13, toValue(entity.getPlotMin().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 23, toValue(entity.getPlotMin().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 33, toValue(entity.getPlotMin().getZ()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 16, toValue(entity.getPlotMax().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 26, toValue(entity.getPlotMax().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 36, toValue(entity.getPlotMax().getZ()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 17, toValue(entity.getPaperExt().getX()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 27, toValue(entity.getPaperExt().getY()), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 37, toValue(entity.getPaperExt().getZ()), "AcDbLayout");
		// Code 76 is also used for ShadePlot in writePlotSettingsFields; here it is passed with
		// "AcDbLayout" as its subclass name instead.
		writeOptional(entity.extensionValues, data, 76, toValue(entity.getPaperType()), "AcDbLayout");
		// These five fields are already strings, so they are passed as they are, without toValue.
		writeOptional(entity.extensionValues, data, 330, entity.getPlotViewName(), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 331, entity.getPlotName(), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 345, entity.getBlockRecordName(), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 346, entity.getPrinterSettingsName(), "AcDbLayout");
		writeOptional(entity.extensionValues, data, 333, entity.getViewportHandle(), "AcDbLayout");
		// App data comes after both the plot settings and the layout sections.
		writeAppData(data, entity.getLayer());
	}

	/**
	 * A standalone plot settings object gets the same fields as the first section of a layout,
	 * followed by app data and no layout fields.
	 */
	private void writePlotSettings(PlotSettingsEntity entity, StreamContainer data) {
		writePlotSettingsFields(entity, data);
		writeAppData(data, entity.getLayer());
	}

	/**
	 * No "100" marker is written here, so any marker must come from the caller. Margins use codes
	 * 40 to 43 in the order left, bottom, right, top; paper size uses 44 and 45; origin uses 46
	 * and 47. The plot window's lower-left corner uses 48 and 49, and its upper-right corner uses
	 * 140 and 141.
	 */
	private void writePlotSettingsFields(PlotSettingsEntity entity, StreamContainer data) {
		writeOptional(entity.extensionValues, data, 1, entity.getPlotterName(), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 2, entity.getSheetName(), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 4, entity.getStyleSheetName(), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 6, entity.getViewName(), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 40, toValue(entity.getMarginLeft()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 41, toValue(entity.getMarginBottom()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 42, toValue(entity.getMarginRight()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 43, toValue(entity.getMarginTop()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 44, toValue(entity.getPaperSize().getX()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 45, toValue(entity.getPaperSize().getY()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 46, toValue(entity.getPlotOrigin().getX()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 47, toValue(entity.getPlotOrigin().getY()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 48, toValue(entity.getPlotWindowLowerLeft().getX()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 49, toValue(entity.getPlotWindowLowerLeft().getY()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 140, toValue(entity.getPlotWindowUpperRight().getX()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 141, toValue(entity.getPlotWindowUpperRight().getY()), "AcDbPlotSettings");
		// The scale is stored as two separate fields, a numerator on 142 and a denominator on 143,
		// rather than as one ratio.
		writeOptional(entity.extensionValues, data, 142, toValue(entity.getScaleNumerator()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 143, toValue(entity.getScaleDenominator()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 70, toValue(entity.getPlotFlags()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 72, toValue(entity.getPlotPaperUnits()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 73, toValue(entity.getPlotRotation()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 74, toValue(entity.getPlotType()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 7, entity.getCurrentStyleSheet(), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 75, toValue(entity.getStandardScale()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 147, toValue(entity.getScaleFactor()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 76, toValue(entity.getShadePlot()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 77, toValue(entity.getShadePlotResolution()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 78, toValue(entity.getShadePlotDpi()), "AcDbPlotSettings");
		// Print scale X and Y go to 148 and 149, which breaks the base-plus-10 pattern used for
		// layout points.
		writeOptional(entity.extensionValues, data, 148, toValue(entity.getPrintScale().getX()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 149, toValue(entity.getPrintScale().getY()), "AcDbPlotSettings");
		writeOptional(entity.extensionValues, data, 333, entity.getPrintStyleSheet(), "AcDbPlotSettings");
	}

	/**
	 * Writes the marker, then one code 8 pair per member. With no members, only the marker and app
	 * data are written. Every member must be a StringParam, or the cast throws ClassCastException.
	 */
	private void writeLayerFilter(OwnersEntity entity, StreamContainer data) {
		writeString(data, "100", "AcDbLayerFilter");
		Iterator iterator = entity.getMembers().iterator();
		try {
			while (iterator.hasNext()) {
				StringParam item = (StringParam) iterator.next();
				writeString(data, Int32Helper.toString(8), item.getValue());
			}
		} finally {
			// Runs even if a write throws, so a disposable iterator is always released; the same
			// pattern guards every loop in this class.
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeAppData(data, entity.getLayer());
	}

	/**
	 * Writes the version on code 90 and the file name on code 330, then app data.
	 */
	private void writeRasterImageDefReactor(RasterImageDefObject entity, StreamContainer data) {
		writeOptional(entity.extensionValues, data, 90, toValue(entity.getVersion()), "AcDbRasterImageDefReactor");
		writeOptional(entity.extensionValues, data, 330, entity.getFileName(), "AcDbRasterImageDefReactor");
		writeAppData(data, entity.getLayer());
	}

	/**
	 * The description and the two flags come first, then one code 340 pair for each entity
	 * reference, in list order.
	 */
	private void writeGroup(GroupEntity entity, StreamContainer data) {
		writeOptional(entity.extensionValues, data, 300, entity.getDescription(), "AcDbGroup");
		writeOptional(entity.extensionValues, data, 70, toValue(entity.getUnnamedFlag()), "AcDbGroup");
		writeOptional(entity.extensionValues, data, 71, toValue(entity.getSelectableFlag()), "AcDbGroup");
		Iterator iterator = entity.getEntities().iterator();
		try {
			while (iterator.hasNext()) {
				StringParam item = (StringParam) iterator.next();
				// Each group member's value is written as its own pair, so a list of three members
				// yields three code 340 lines.
				writeString(data, Int32Helper.toString(340), item.getValue());
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeAppData(data, entity.getLayer());
	}

	/**
	 * Both fields are written unconditionally through writeString, not writeOptional, so they
	 * appear even when no extension values exist.
	 */
	private void writeDictionaryVariables(DictionaryVariables entity, StreamContainer data) {
		writeString(data, Int32Helper.toString(280), toValue(entity.getSchemaNumber()));
		writeString(data, Int32Helper.toString(1), entity.getStringValue());
		writeAppData(data, entity.getLayer());
	}

	/**
	 * App data is written before the children. Each sub-entity is passed back into writeObject, so
	 * nested dictionaries are written recursively beneath their parent. Every sub-entity must be a
	 * DxfRecordEntity.
	 */
	private void writeDictionary(DwgDictionary entity, StreamContainer data) {
		writeDictionaryBase(entity, data);
		writeAppData(data, entity.getLayer());
		Iterator iterator = entity.getSubEntities().iterator();
		try {
			while (iterator.hasNext()) {
				writeObject((DxfRecordEntity) iterator.next(), data);
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * The "AcmDataDictionary" marker follows the inherited dictionary entries rather than
	 * preceding them.
	 */
	private void writeDataDictionary(DwgDataDictionary entity, StreamContainer data) {
		writeDictionaryBase(entity, data);
		writeString(data, "100", "AcmDataDictionary");
		writeAppData(data, entity.getLayer());
	}

	/**
	 * The default entry handle is written on code 340 after the "AcDbDictionaryWithDefault"
	 * marker.
	 */
	private void writeDefaultDictionary(DwgDefaultDictionary entity, StreamContainer data) {
		writeDictionaryBase(entity, data);
		writeString(data, "100", "AcDbDictionaryWithDefault");
		writeOptional(entity.extensionValues, data, 340, entity.getDefaultEntryHandle(), "AcDbDictionaryWithDefault");
		writeAppData(data, entity.getLayer());
	}

	/**
	 * Writes the two flags, then the entries as name and value pairs matched by their shared index
	 * in getEntryNames and getEntryValues.
	 */
	private void writeDictionaryBase(DwgDictionaryBase entity, StreamContainer data) {
		writeOptional(entity.extensionValues, data, 280, toValue(entity.getHardOwnerFlag()), "AcDbDictionary");
		writeOptional(entity.extensionValues, data, 281, toValue(entity.getClonableFlag()), "AcDbDictionary");
		// Names and values stay aligned because a skipped name also skips its value at the same
		// index. For example, names [A, AcDsDecomposeData, B] with two values writes A and value
		// 0, skips index 1, then writes B alone, since 2 is not less than the value count.
		for (int i = 0; i < entity.getEntryNames().size(); i++) {
			// decomposition data entries are not written
			if ("AcDsDecomposeData".equals(entity.getEntryNames().get_Item(i))) {
				continue;
			}

			writeString(data, Int32Helper.toString(3), (String) entity.getEntryNames().get_Item(i));
			// A value is written only if the values list is long enough to hold this index; a name
			// without a value still gets its code 3 pair.
			if (entity.getEntryValues().size() > i) {
				// The group code comes from the value itself, read through a StringParam cast,
				// while its text comes from toParamValue on the same element.
				writeString(data, Int32Helper.toString(((StringParam) entity.getEntryValues().get_Item(i)).getCode()), toParamValue((AbstractParam) entity.getEntryValues().get_Item(i)));
			}
		}
	}

	private void writeBlockRepresentationData(BlockRepresentationData entity, StreamContainer data) {
		// Each value is looked up by group code in the "AcDbBlockRepresentationData" section of
		// extensionValues and converted with toParamValue before being handed to writeOptional
		// with the same section name.
		writeOptional(entity.extensionValues, data, 70, toParamValue(entity.extensionValues.get_Item("AcDbBlockRepresentationData").findValueByCode(70)), "AcDbBlockRepresentationData");
		writeOptional(entity.extensionValues, data, 340, toParamValue(entity.extensionValues.get_Item("AcDbBlockRepresentationData").findValueByCode(340)), "AcDbBlockRepresentationData");
		writeAppData(data, entity.getLayer());
	}

	/**
	 * Entry holder pairs come first, then the marker, then codes 91 and 300 from the
	 * "AcDbBlockGripExpr" section.
	 */
	private void writeBlockGripExpr(DwgBlockGripExpr entity, StreamContainer data) {
		writeEntryHolder(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockGripExpr");
		writeOptional(entity.extensionValues, data, 91, toParamValue(entity.extensionValues.get_Item("AcDbBlockGripExpr").findValueByCode(91)), "AcDbBlockGripExpr");
		writeOptional(entity.extensionValues, data, 300, toParamValue(entity.extensionValues.get_Item("AcDbBlockGripExpr").findValueByCode(300)), "AcDbBlockGripExpr");
		writeAppData(data, entity.getLayer());
	}

	/**
	 * Base parameter sections come first, then the marker, then the layer's third value group.
	 */
	private void writeBlockBasepointParameter(DwgBlockBasepointParameter entity, StreamContainer data) {
		writeBlockParameterBase(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockBasepointParameter");
		// Index 2 is used because groups 0 and 1 were already written by writeBlockElement and
		// writeBlockParameterBase. Each TypedValue's number becomes the group code and its text
		// becomes the value.
		Iterator iterator = ((TypedValueGroup) entity.getLayer().getValues().get_Item(2)).getValues().iterator();
		try {
			while (iterator.hasNext()) {
				TypedValue value = (TypedValue) iterator.next();
				writeString(data, Int32Helper.toString(value.getNumber()), value.getText());
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * The grip sections from writeBlockGrip come first, then the marker, then every param on its
	 * own code in list order.
	 */
	private void writeBlockAlignmentGrip(DwgBlockAlignmentGrip entity, StreamContainer data) {
		writeBlockGrip(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockAlignmentGrip");
		Iterator iterator = entity.getParams().iterator();
		try {
			while (iterator.hasNext()) {
				AbstractParam param = (AbstractParam) iterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeAppData(data, entity.getLayer());
	}

	/**
	 * The action sections written by writeBlockAction precede the flip action marker and params.
	 */
	private void writeBlockFlipAction(DwgBlockFlipAction entity, StreamContainer data) {
		writeBlockAction(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockFlipAction");
		Iterator iterator = entity.getParams().iterator();
		try {
			while (iterator.hasNext()) {
				AbstractParam param = (AbstractParam) iterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeAppData(data, entity.getLayer());
	}

	/**
	 * Follows the same order as the alignment grip: grip sections, marker, params, then app data.
	 */
	private void writeBlockFlipGrip(DwgBlockFlipGrip entity, StreamContainer data) {
		writeBlockGrip(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockFlipGrip");
		Iterator iterator = entity.getParams().iterator();
		try {
			while (iterator.hasNext()) {
				AbstractParam param = (AbstractParam) iterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeAppData(data, entity.getLayer());
	}

	/**
	 * Writes only the inherited grip sections and the marker.
	 */
	private void writeBlockVisibilityGrip(DwgBlockVisibilityGrip entity, StreamContainer data) {
		writeBlockGrip(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockVisibilityGrip");
	}

	private void writeBlockXYGrip(DwgBlockXYGrip entity, StreamContainer data) {
		writeBlockGrip(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockXYGrip");
		writeAppData(data, entity.getLayer());
	}

	/**
	 * The four flip values come first, then the layer's third value group, then the label and the
	 * state.
	 */
	private void writeBlockFlipParameter(BlockFlipParameter entity, StreamContainer data) {
		writeBlockParameter(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockFlipParameter");
		writeValue(data, entity.getFlipOrigin());
		writeValue(data, entity.getFlipBase());
		writeValue(data, entity.getFlipOffset());
		writeValue(data, entity.getFlipAngle());
		Iterator iterator = ((TypedValueGroup) entity.getLayer().getValues().get_Item(2)).getValues().iterator();
		try {
			while (iterator.hasNext()) {
				TypedValue value = (TypedValue) iterator.next();
				writeString(data, Int32Helper.toString(value.getNumber()), value.getText());
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeValue(data, entity.getFlipLabel());
		writeValue(data, entity.getFlipState());
		writeAppData(data, entity.getLayer());
	}

	/**
	 * The grip start, end and position values are written on codes 140, 141 and 142.
	 */
	private void writeBlockLinearGrip(BlockLinearGrip entity, StreamContainer data) {
		writeBlockGrip(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockLinearGrip");
		writeOptional(entity.extensionValues, data, 140, toValue(entity.getGripStart()), "AcDbBlockLinearGrip");
		writeOptional(entity.extensionValues, data, 141, toValue(entity.getGripEnd()), "AcDbBlockLinearGrip");
		writeOptional(entity.extensionValues, data, 142, toValue(entity.getGripPosition()), "AcDbBlockLinearGrip");
	}

	/**
	 * Writes the element sections, the marker, codes 91 and 92, the layer's second value group,
	 * then codes 280 and 93, all from the "AcDbBlockGrip" section. Derived grips append their own
	 * marker after this.
	 */
	private void writeBlockGrip(BlockGrip entity, StreamContainer data) {
		writeBlockElement(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockGrip");
		writeOptional(entity.extensionValues, data, 91, toParamValue(entity.extensionValues.get_Item("AcDbBlockGrip").findValueByCode(91)), "AcDbBlockGrip");
		writeOptional(entity.extensionValues, data, 92, toParamValue(entity.extensionValues.get_Item("AcDbBlockGrip").findValueByCode(92)), "AcDbBlockGrip");
		// Index 1 follows group 0, which writeBlockElement has just consumed.
		Iterator iterator = ((TypedValueGroup) entity.getLayer().getValues().get_Item(1)).getValues().iterator();
		try {
			while (iterator.hasNext()) {
				TypedValue value = (TypedValue) iterator.next();
				writeString(data, Int32Helper.toString(value.getNumber()), value.getText());
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeOptional(entity.extensionValues, data, 280, toParamValue(entity.extensionValues.get_Item("AcDbBlockGrip").findValueByCode(280)), "AcDbBlockGrip");
		writeOptional(entity.extensionValues, data, 93, toParamValue(entity.extensionValues.get_Item("AcDbBlockGrip").findValueByCode(93)), "AcDbBlockGrip");
	}

	/**
	 * Emits two markers in a row of sections: "AcDbBlockParameter" with the primary params, then
	 * "AcDbBlock1PtParameter" with the layer's second value group and the secondary params.
	 */
	private void writeBlockParameterBase(DwgBlockParameterBase entity, StreamContainer data) {
		writeBlockElement(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockParameter");
		Iterator iterator = entity.getParams().iterator();
		try {
			while (iterator.hasNext()) {
				AbstractParam param = (AbstractParam) iterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writeString(data, Int32Helper.toString(100), "AcDbBlock1PtParameter");
		// Index 1 is read here because writeBlockElement wrote group 0 just before.
		Iterator valueIterator = ((TypedValueGroup) entity.getLayer().getValues().get_Item(1)).getValues().iterator();
		try {
			while (valueIterator.hasNext()) {
				TypedValue value = (TypedValue) valueIterator.next();
				writeString(data, Int32Helper.toString(value.getNumber()), value.getText());
			}
		} finally {
			if (Operators.is(valueIterator, IDisposable.class)) {
				((IDisposable) valueIterator).dispose();
			}
		}

		// Secondary params are written after the typed values, in list order.
		Iterator secondaryIterator = entity.getSecondaryParams().iterator();
		try {
			while (secondaryIterator.hasNext()) {
				AbstractParam param = (AbstractParam) secondaryIterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(secondaryIterator, IDisposable.class)) {
				((IDisposable) secondaryIterator).dispose();
			}
		}
	}

	/**
	 * Extended params precede the layer's third value group, the reverse of the order used for the
	 * typed values in writeBlockParameterBase.
	 */
	private void writeBlockPointParameter(DwgBlockPointParameter entity, StreamContainer data) {
		writeBlockParameterBase(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockPointParameter");
		Iterator iterator = entity.getExtendedParams().iterator();
		try {
			while (iterator.hasNext()) {
				AbstractParam param = (AbstractParam) iterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		// Index 2 follows the groups at 0 and 1 that the base writers consumed.
		Iterator valueIterator = ((TypedValueGroup) entity.getLayer().getValues().get_Item(2)).getValues().iterator();
		try {
			while (valueIterator.hasNext()) {
				TypedValue value = (TypedValue) valueIterator.next();
				writeString(data, Int32Helper.toString(value.getNumber()), value.getText());
			}
		} finally {
			if (Operators.is(valueIterator, IDisposable.class)) {
				((IDisposable) valueIterator).dispose();
			}
		}
	}

	/**
	 * Writes the base parameter sections, the marker and the extended params only, without any
	 * third value group.
	 */
	private void writeBlockVisibilityParameter(DwgBlockVisibilityParameter entity, StreamContainer data) {
		writeBlockParameterBase(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockVisibilityParameter");
		Iterator iterator = entity.getExtendedParams().iterator();
		try {
			while (iterator.hasNext()) {
				AbstractParam param = (AbstractParam) iterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Writes every entry returned by getEntries2, using each entry's own code. This is the first
	 * section of every block element and grip expression record.
	 */
	private void writeEntryHolder(EntryHolder entity, StreamContainer data) {
		Iterator iterator = entity.getEntries2().iterator();
		try {
			while (iterator.hasNext()) {
				AbstractParam param = (AbstractParam) iterator.next();
				writeString(data, Int32Helper.toString(param.getCode()), toParamValue(param));
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Writes the entries, the marker, codes 300, 98 and 99 from the "AcDbBlockElement" section,
	 * then the layer's first value group. This is the root of the grip and parameter chains.
	 */
	private void writeBlockElement(BlockElement entity, StreamContainer data) {
		writeEntryHolder(entity, data);
		writeString(data, Int32Helper.toString(100), "AcDbBlockElement");
		writeOptional(entity.extensionValues, data, 300, toParamValue(entity.extensionValues.get_Item("AcDbBlockElement").findValueByCode(300)), "AcDbBlockElement");
		writeOptional(entity.extensionValues, data, 98, toParamValue(entity.extensionValues.get_Item("AcDbBlockElement").findValueByCode(98)), "AcDbBlockElement");
		writeOptional(entity.extensionValues, data, 99, toParamValue(entity.extensionValues.get_Item("AcDbBlockElement").findValueByCode(99)), "AcDbBlockElement");
		// Group 0 belongs to this level; writers further down the chain read groups 1 and 2.
		Iterator iterator = ((TypedValueGroup) entity.getLayer().getValues().get_Item(0)).getValues().iterator();
		try {
			while (iterator.hasNext()) {
				TypedValue value = (TypedValue) iterator.next();
				writeString(data, Int32Helper.toString(value.getNumber()), value.getText());
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Writes color codes 62, 420 and 430 in that order from the "AcDbColor" section of
	 * extensionValues, then app data.
	 */
	private void writeColor(ColorEntry entity, StreamContainer data) {
		writeOptional(entity.extensionValues, data, 62, toParamValue(entity.extensionValues.get_Item("AcDbColor").findValueByCode(62)), "AcDbColor");
		writeOptional(entity.extensionValues, data, 420, toParamValue(entity.extensionValues.get_Item("AcDbColor").findValueByCode(420)), "AcDbColor");
		writeOptional(entity.extensionValues, data, 430, toParamValue(entity.extensionValues.get_Item("AcDbColor").findValueByCode(430)), "AcDbColor");
		writeAppData(data, entity.getLayer());
	}
}
