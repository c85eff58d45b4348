/*
 * Translates fill settings (solid color, gradient, pattern) to and from descriptor property trees.
 * Append methods build new items onto a caller's list. Read methods walk a descriptor's items and
 * copy recognized values into a settings object, and write methods push settings back into an
 * existing descriptor's items in place. Items are recognized through DESCRIPTOR_KEYS, whose entry
 * order gives the numeric cases in every switch. Shared routines read grayscale, RGB or CMYK color
 * descriptors and create grayscale or RGB ones, and blend modes are translated between enum names
 * and numeric keys.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.Color;
import com.aspose.imaging.PointF;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.EnumReference;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.descriptors.UnitFloat;
import com.aspose.imaging.internal.effects2.ColorPoint;
import com.aspose.imaging.internal.effects2.GradientStopsDescriptor;
import com.aspose.imaging.internal.effects2.GradientTypeCodec;
import com.aspose.imaging.internal.effects2.OverlaySettings;
import com.aspose.imaging.internal.effects2.ShadowOffset;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.ld.ByteConverter;
import com.aspose.imaging.internal.ld.StringFormatter;
import com.aspose.imaging.internal.qh.EnumLookup;
import com.aspose.imaging.internal.qh.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Static-only helper; the private constructor at the end prevents instances.
 */
public final class EffectDescriptorCodec {
	private static final double MAD_CONSTANT = 0.67435;
	/**
	 * Component ids looked up in readColorFromDescriptor to choose between the RGB and CMYK paths;
	 * each id is four characters, padded with spaces where needed.
	 */
	private static final String RED_KEY = "Rd  ";
	private static final String GREEN_KEY = "Grn ";
	private static final String BLUE_KEY = "Bl  ";
	private static final String MAGENTA_KEY = "Mgnt";
	private static final String YELLOW_KEY = "Ylw ";
	private static final String CYAN_KEY = "Cyn ";
	private static final String BLACK_KEY = "Blck";

	/**
	 * Builds one RGB color descriptor from the state's color and appends it to target through a
	 * temporary list, so target gains exactly one item.
	 */
	public static void appendSolidColor(ShapeColorState shapeColor, List<PropertyBase> target) {
		List<PropertyBase> result = new List<>();
		Descriptor desc = EffectDescriptorCodec
				.createRgbDescriptor(shapeColor.getColor().getR(), shapeColor.getColor().getG(), shapeColor.getColor().getB());
		result.addItem(desc);
		target.addRange(result);
	}

	/**
	 * Appends seven properties in this order: the color descriptor, the stops descriptor built
	 * from the fill's name and points, then the angle, type, reverse, dither and align entries.
	 */
	public static void appendGradient(GradientFill gradientInfo, List<PropertyBase> target) {
		List<PropertyBase> result = new List<>();
		Descriptor descriptor = createRgbDescriptor(gradientInfo.getColor().getR(), gradientInfo.getColor().getG(),
				gradientInfo.getColor().getB());
		result.addItem(descriptor);

		descriptor = GradientStopsDescriptor
				.createDescriptor(gradientInfo.getName(), "CstS", 4096, gradientInfo.getColorPoints(),
						gradientInfo.getTransparencyPoints());
		result.addItem(descriptor);

		// The angle is written as 45 and the three flags below as true, true and false, rather
		// than taken from gradientInfo; only color, name, points and type come from the fill.
		UnitFloat unitFloat = new UnitFloat(new ClassIdentifier("Angl"));
		unitFloat.setValue(45);
		result.addItem(unitFloat);

		// The type enum carries the key from getGradientStyleKey, e.g. style 1 gives "Rdl ".
		EnumReference enumReference = new EnumReference(
				new ClassIdentifier("Type"),
				new ClassIdentifier("GrdT"), getGradientStyleKey(gradientInfo.getGradientType()));
		result.addItem(enumReference);

		BooleanValue booleanValue = new BooleanValue(new ClassIdentifier("Rvrs"));
		booleanValue.setValue(true);
		result.addItem(booleanValue);

		booleanValue = new BooleanValue(new ClassIdentifier("Dthr"));
		booleanValue.setValue(true);
		result.addItem(booleanValue);

		booleanValue = new BooleanValue(new ClassIdentifier("Algn"));
		booleanValue.setValue(false);
		result.addItem(booleanValue);

		target.addRange(result);
	}

	public static void appendPattern(PatternSettings patternSettings, List<PropertyBase> target) {
		// The two offsets are turned into floats with ByteConverter.toFloat and passed as one
		// PointF. PatternSettings.toProperties builds the properties, and its whole result is
		// appended to target.
		target.addRange(PatternSettings.toProperties(patternSettings.getPatternType(), patternSettings.getColor(),
				patternSettings.getName(), patternSettings.getId(), patternSettings.getScale(),
				patternSettings.isLinked(),
				new PointF(ByteConverter.toFloat(patternSettings.getOffsetX()),
						ByteConverter.toFloat(patternSettings.getOffsetY()))));
	}

	/**
	 * Only the "Clr " entry (index 0) is used and other items are skipped; property must be a
	 * Descriptor or the cast throws ClassCastException.
	 */
	public static void readSolidColor(ShapeColorState shapeColor, PropertyBase property) {
		for (PropertyBase setting : ((Descriptor) property).getItems()) {
			String key = setting.getClassId().getName();
			switch (EffectDescriptorCodec.DESCRIPTOR_KEYS.indexOf(key)) {
				case 0: // 'Clr '
					shapeColor.attachTree(readColorFromDescriptor((Descriptor) setting));
					break;
			}
		}
	}

	/**
	 * Copies each recognized item into gradientSettings in the descriptor's stored order, so when
	 * both "Grad" (case 1) and "Scl " (case 8) are present, the later one sets the scale.
	 */
	public static void readGradient(GradientFill gradientSettings, PropertyBase property) {
		for (PropertyBase setting : ((Descriptor) property).getItems()) {
			String key = setting.getClassId().getName();
			switch (DESCRIPTOR_KEYS.indexOf(key)) {
				case 4:
					gradientSettings.setReverse(((BooleanValue) setting).getValue());
					break;
				case 5:
					gradientSettings.setDither(((BooleanValue) setting).getValue());
					break;
				case 6:
					gradientSettings.setAlign(((BooleanValue) setting).getValue());
					break;
				case 3:
					gradientSettings.setGradientType(GradientTypeCodec.fromEnumReference((EnumReference) setting));
					break;
				case 2:
					gradientSettings.setAngle(((UnitFloat) setting).getValue());
					break;
				case 1:
					// The stops descriptor supplies color points, transparency points and a scale
					// together; its lists are copied into arrays.
					GradientStopsDescriptor descriptor = GradientStopsDescriptor
							.fromDescriptor((Descriptor) setting);
					gradientSettings.setColorPoints(descriptor.getColorPoints().toArray(new ColorPoint[]{}));
					gradientSettings.setTransparencyPoints(
							descriptor.getTransparencyPoints().toArray(new OverlaySettings[]{}));
					gradientSettings.setScale(descriptor.getScale());
					break;
				case 8:
					// Scale arrives as a floating UnitFloat value and is converted to int with
					// TypeHelper.toInt.
					gradientSettings.setScale(TypeHelper.toInt(((UnitFloat) setting).getValue()));
					break;
				case 0:
					gradientSettings.setColor(readColorFromDescriptor((Descriptor) setting));
					break;
				case 7:
					// The offset descriptor is parsed once, and its X and Y are stored separately.
					ShadowOffset offset = ShadowOffset.fromDescriptor((Descriptor) setting);
					gradientSettings.setOffsetX(offset.getX());
					gradientSettings.setOffsetY(offset.getY());
					break;
			}
		}
	}

	/**
	 * Delegates each item to readPatternItem, which can also apply a single item on its own.
	 */
	public static void readPattern(PatternSettings patternSettings, PropertyBase property) {
		for (PropertyBase setting : ((Descriptor) property).getItems()) {
			readPatternItem(patternSettings, setting);
		}
	}

	public static void readPatternItem(PatternSettings patternSettings, PropertyBase setting) {
		String key = setting.getClassId().getName();
		switch (EffectDescriptorCodec.DESCRIPTOR_KEYS.indexOf(key)) {
			case 6:
				patternSettings.setAlign(((BooleanValue) setting).getValue());
				break;
			// "phase" (12) and "Ofst" (7) are handled alike; both set the offset.
			case 12:
			case 7:
				patternSettings.setOffset(ShadowOffset.fromDescriptor((Descriptor) setting));
				break;
			case 8:
				patternSettings.setScale(((UnitFloat) setting).getValue());
				break;
			case 0:
				patternSettings.setColor(readColorFromDescriptor((Descriptor) setting));
				break;
			case 9:
				// Stores the name string of the referenced enum value unchanged.
				patternSettings.setPatternType(((EnumReference) setting).getEnumName().getName());
				break;
			case 10:
				// "Ptrn" holds a nested descriptor with the name and id strings.
				readPatternNames(patternSettings, (Descriptor) setting);
				break;
			case 11:
				patternSettings.setLinked(((BooleanValue) setting).getValue());
				break;
		}
	}

	/**
	 * Reads "Nm  " (13) and "Idnt" (14) into the settings; the strings are stored as read,
	 * including any trailing NUL that writePatternNames appends.
	 */
	public static void readPatternNames(PatternSettings patternSettings, Descriptor setting) {
		for (PropertyBase item : setting.getItems()) {
			String key = item.getClassId().getName();
			switch (EffectDescriptorCodec.DESCRIPTOR_KEYS.indexOf(key)) {
				case 13:
					patternSettings.setName(((StringValue) item).getValue());
					break;
				case 14:
					patternSettings.setId(((StringValue) item).getValue());
					break;
			}
		}
	}

	/**
	 * Updates an existing pattern descriptor in place, matching keys as readPatternItem does;
	 * items with unknown keys stay untouched. For offset entries it resets the settings' offset
	 * object and leaves the descriptor item as it is.
	 */
	public static void writePatternValues(PatternSettings patternSettings, Descriptor descriptor) {
		for (PropertyBase property : descriptor.getItems()) {
			String key = property.getClassId().getName();
			switch (EffectDescriptorCodec.DESCRIPTOR_KEYS.indexOf(key)) {
				case 7:
				case 12:
					patternSettings.getOffsetSettings().reset();
					break;
				case 8:
					((UnitFloat) property).setValue(patternSettings.getScale());
					break;
				case 0:
					// Expects the color descriptor's first three items to be DoubleValue in R, G,
					// B order, as createRgbDescriptor builds them; & 0xff turns the signed byte
					// into 0-255.
					Descriptor rgbDesc = (Descriptor) property;
					((DoubleValue) rgbDesc.getItems()[0]).setValue(patternSettings.getColor().getR() & 0xff);
					((DoubleValue) rgbDesc.getItems()[1]).setValue(patternSettings.getColor().getG() & 0xff);
					((DoubleValue) rgbDesc.getItems()[2]).setValue(patternSettings.getColor().getB() & 0xff);
					break;
				case 9:
					((EnumReference) property)
							.setEnumName(new ClassIdentifier(patternSettings.getPatternType()));
					break;
				case 10:
					writePatternNames(patternSettings, (Descriptor) property);
					break;
				case 11:
					((BooleanValue) property).setValue(patternSettings.isLinked());
					break;
			}
		}
	}

	/**
	 * Writes gradientSettings back into the descriptor's existing items. The "Grad" and "Ofst"
	 * descriptors are not edited here; they are passed to addCompositeItem on the settings.
	 */
	public static void writeGradientValues(GradientFill gradientSettings, Descriptor descriptor) {
		for (PropertyBase property : descriptor.getItems()) {
			String key = property.getClassId().getName();
			switch (DESCRIPTOR_KEYS.indexOf(key)) {
				case 7:
				case 1:
					gradientSettings.addCompositeItem((Descriptor) property);
					break;
				case 4:
					((BooleanValue) property).setValue(gradientSettings.isReverse());
					break;
				case 5:
					((BooleanValue) property).setValue(gradientSettings.isDither());
					break;
				case 6:
					((BooleanValue) property).setValue(gradientSettings.isAlign());
					break;
				case 3:
					((EnumReference) property)
							.setEnumName(getGradientStyleKey(gradientSettings.getGradientType()));
					break;
				case 2:
					((UnitFloat) property).setValue(gradientSettings.getAngle());
					break;
				case 8:
					((UnitFloat) property).setValue(gradientSettings.getScale());
					break;
				case 0:
					// Same R, G, B item order requirement as in writePatternValues.
					Descriptor rgbDesc = (Descriptor) property;
					Color color = gradientSettings.getColor();
					((DoubleValue) rgbDesc.getItems()[0]).setValue(color.getR() & 0xff);
					((DoubleValue) rgbDesc.getItems()[1]).setValue(color.getG() & 0xff);
					((DoubleValue) rgbDesc.getItems()[2]).setValue(color.getB() & 0xff);
					break;
			}
		}
	}

	/**
	 * A key's position in this array is the case number used by every switch in this class, e.g.
	 * "Scl " is 8; inserting or reordering entries changes the meaning of all those cases.
	 */
	public static final EnumLookup DESCRIPTOR_KEYS = new EnumLookup(
			new String[]{
					"Clr ",
					"Grad",
					"Angl",
					"Type",
					"Rvrs",
					"Dthr",
					"Algn",
					"Ofst",
					"Scl ",
					"PntT",
					"Ptrn",
					"Lnkd",
					"phase",
					"Nm  ",
					"Idnt"});

	/**
	 * Builds a "Ptrn" descriptor holding the name item and then the id item, the layout
	 * readPatternNames reads.
	 */
	public static Descriptor createPatternDescriptor(String name, String id) {
		PropertyBase[] items = new PropertyBase[]{
				StringValue.create(new ClassIdentifier("Nm  "), name),
				StringValue.create(new ClassIdentifier("Idnt"), id),
		};
		return new Descriptor(new ClassIdentifier("Ptrn"),
				new ClassIdentifier("Ptrn"),
				"\0", items);
	}

	/**
	 * Maps style numbers 0-5 to type keys; any other number keeps StringFormatter.EMPTY as the
	 * key.
	 */
	public static ClassIdentifier getGradientStyleKey(int gradientStyle) {
		String key = StringFormatter.EMPTY;
		switch (gradientStyle) {
			case 0:
				key = "Lnr ";
				break;
			case 1:
				key = "Rdl ";
				break;
			case 2:
				key = "Angl";
				break;
			case 3:
				key = "Rflc";
				break;
			case 4:
				key = "Dmnd";
				break;
			case 5:
				key = "shapeburst";
				break;
		}

		return new ClassIdentifier(key);
	}

	/**
	 * Builds a Color from a color descriptor. A single item means grayscale; otherwise the
	 * component ids choose between RGB and CMYK.
	 */
	public static Color readColorFromDescriptor(Descriptor clrDescriptor) {
		PropertyBase[] properties = clrDescriptor.getItems();
		if (properties.length == 1) {
			// grayscale presentation
			double x = 1 - ((DoubleValue) properties[0]).getValue() / 100;
			double y = BezierInterpolator.quadraticBezier(0.0, 171.95925, 255.0, x);
			int c = TypeHelper.toInt((double) Math.round(y));
			return Color.fromArgb(c, c, c);
		} else {

			// Components are indexed by id, so their order in the descriptor does not matter.
			Dictionary<String, PropertyBase>
					clrDictionary = new Dictionary<String, PropertyBase>(properties.length);
			for (PropertyBase component : properties) {
				String componentId = component.getClassId().getName();
				clrDictionary.addItem(componentId, component);
			}

			// RGB wins whenever all three ids are present, even if more items exist.
			if (clrDictionary.containsKey(RED_KEY)
					&& clrDictionary.containsKey(GREEN_KEY)
					&& clrDictionary.containsKey(BLUE_KEY)) {
				return colorFromRgbDictionary(clrDictionary);
			} else if (properties.length >= 4) {
				return colorFromCmykDictionary(clrDictionary);
			} else {
				throw new PsdImageException(
						"Color section in the resource must contain 3 color components for RGB or 4 color components for CMYK");
			}
		}
	}

	/**
	 * Depth 1 produces a one-item grayscale descriptor that readColorFromDescriptor reads back;
	 * any other depth produces an RGB descriptor.
	 */
	public static Descriptor createColorDescriptor(Color color, short depth) {
		if (depth == 1) {
			// relative luminance of the color
			double gray = 0.2126 * (color.getR() & 0xff) + 0.7152 * (color.getG() & 0xff) + 0.0722 * (color.getB() & 0xff);
			// Inverts the curve used on the read side: it finds the parameter t for the gray
			// level, and (1 - t) * 100 mirrors x = 1 - value / 100.
			double t = BezierInterpolator
					.solveBezierParameter(0.0, 171.95925, 255.0, gray);
			gray = (1 - t) * 100;
			// Clamping keeps the stored percentage within 0-100 even if t falls outside 0-1.
			if (gray > 100) {
				gray = 100;
			} else if (gray < 0) {
				gray = 0;
			}

			DoubleValue graphicValue = new DoubleValue(new ClassIdentifier("Gry "));
			graphicValue.setValue(gray);
			return new Descriptor(new ClassIdentifier("Clr "),
					new ClassIdentifier("Grsc"),
					"\0", new PropertyBase[]{graphicValue});
		} else {
			return createRgbDescriptor(color.getR(), color.getG(), color.getB());
		}
	}

	/**
	 * & 0xff turns signed bytes into 0-255, e.g. byte -1 becomes 255. Items are R, G, B in that
	 * order, and the write methods index them as 0, 1, 2.
	 */
	public static Descriptor createRgbDescriptor(byte r, byte g, byte b) {
		DoubleValue rd = new DoubleValue(new ClassIdentifier("Rd  "));
		rd.setValue(r & 0xff);

		DoubleValue gn = new DoubleValue(new ClassIdentifier("Grn "));
		gn.setValue(g & 0xff);

		DoubleValue bl = new DoubleValue(new ClassIdentifier("Bl  "));
		bl.setValue(b & 0xff);

		return new Descriptor(new ClassIdentifier("Clr "),
				new ClassIdentifier("RGBC"),
				"\0", new PropertyBase[]{rd, gn, bl});
	}

	// blend mode keys are four-character codes packed into a number
	public static long getBlendModeKey(EnumReference blendMode) {
		// Any name not matched below, including "Nrml", keeps the default key, which
		// getBlendModeName maps back to "Nrml".
		String blendModeName = blendMode.getEnumName().getName();
		long result = 1852797549L;	// default value
		if (StringFormatter.isEqual(blendModeName, "Dslv")) {
			result = 1684632435L;
		} else if (StringFormatter.isEqual(blendModeName, "Drkn")) {
			result = 1684107883L;
		} else if (StringFormatter.isEqual(blendModeName, "Mltp")) {
			result = 1836411936L;
		} else if (StringFormatter.isEqual(blendModeName, "CBrn")) {
			result = 1768188278L;
		} else if (StringFormatter.isEqual(blendModeName, "linearBurn")) {
			result = 1818391150L;
		} else if (StringFormatter.isEqual(blendModeName, "darkerColor")) {
			result = 1684751212L;
		} else if (StringFormatter.isEqual(blendModeName, "Lghn")) {
			result = 1818850405L;
		} else if (StringFormatter.isEqual(blendModeName, "Scrn")) {
			result = 1935897198L;
		} else if (StringFormatter.isEqual(blendModeName, "CDdg")) {
			result = 1684633120L;
		} else if (StringFormatter.isEqual(blendModeName, "linearDodge")) {
			result = 1818518631L;
		} else if (StringFormatter.isEqual(blendModeName, "lighterColor")) {
			result = 1818706796L;
		} else if (StringFormatter.isEqual(blendModeName, "Ovrl")) {
			result = 1870030194L;
		} else if (StringFormatter.isEqual(blendModeName, "SftL")) {
			result = 1934387572L;
		} else if (StringFormatter.isEqual(blendModeName, "HrdL")) {
			result = 1749838196L;
		} else if (StringFormatter.isEqual(blendModeName, "vividLight")) {
			result = 1984719220L;
		} else if (StringFormatter.isEqual(blendModeName, "linearLight")) {
			result = 1816947060L;
		} else if (StringFormatter.isEqual(blendModeName, "pinLight")) {
			result = 1884055924L;
		} else if (StringFormatter.isEqual(blendModeName, "hardMix")) {
			result = 1749903736L;
		} else if (StringFormatter.isEqual(blendModeName, "Dfrn")) {
			result = 1684629094L;
		} else if (StringFormatter.isEqual(blendModeName, "Xclu")) {
			result = 1936553316L;
		} else if (StringFormatter.isEqual(blendModeName, "blendSubtraction")) {
			result = 1718842722L;
		} else if (StringFormatter.isEqual(blendModeName, "blendDivide")) {
			result = 1717856630L;
		} else if (StringFormatter.isEqual(blendModeName, "H   ")) {
			result = 1752524064L;
		} else if (StringFormatter.isEqual(blendModeName, "Strt")) {
			result = 1935766560L;
		} else if (StringFormatter.isEqual(blendModeName, "Clr ")) {
			result = 1668246642L;
		} else if (StringFormatter.isEqual(blendModeName, "Lmns")) {
			result = 1819634976L;
		}

		return result;
	}

	/**
	 * Reverse of getBlendModeKey, except that an unknown key throws ArgumentOutOfRangeException.
	 * It also accepts a key for "passThrough", which getBlendModeKey never returns.
	 */
	public static String getBlendModeName(long blendModeKey) {
		String result = null;
		if (blendModeKey == 1852797549L) {
			result = "Nrml";
		} else if (blendModeKey == 1684107883L) {
			result = "Drkn";
		} else if (blendModeKey == 1818850405L) {
			result = "Lghn";
		} else if (blendModeKey == 1752524064L) {
			result = "H   ";
		} else if (blendModeKey == 1935766560L) {
			result = "Strt";
		} else if (blendModeKey == 1668246642L) {
			result = "Clr ";
		} else if (blendModeKey == 1819634976L) {
			result = "Lmns";
		} else if (blendModeKey == 1836411936L) {
			result = "Mltp";
		} else if (blendModeKey == 1935897198L) {
			result = "Scrn";
		} else if (blendModeKey == 1684632435L) {
			result = "Dslv";
		} else if (blendModeKey == 1870030194L) {
			result = "Ovrl";
		} else if (blendModeKey == 1749838196L) {
			result = "HrdL";
		} else if (blendModeKey == 1934387572L) {
			result = "SftL";
		} else if (blendModeKey == 1684629094L) {
			result = "Dfrn";
		} else if (blendModeKey == 1936553316L) {
			result = "Xclu";
		} else if (blendModeKey == 1684633120L) {
			result = "CDdg";
		} else if (blendModeKey == 1768188278L) {
			result = "CBrn";
		} else if (blendModeKey == 1818391150L) {
			result = "linearBurn";
		} else if (blendModeKey == 1818518631L) {
			result = "linearDodge";
		} else if (blendModeKey == 1984719220L) {
			result = "vividLight";
		} else if (blendModeKey == 1816947060L) {
			result = "linearLight";
		} else if (blendModeKey == 1884055924L) {
			result = "pinLight";
		} else if (blendModeKey == 1749903736L) {
			result = "hardMix";
		} else if (blendModeKey == 1885434739L) {
			result = "passThrough";
		} else if (blendModeKey == 1684751212L) {
			result = "darkerColor";
		} else if (blendModeKey == 1818706796L) {
			result = "lighterColor";
		} else if (blendModeKey == 1718842722L) {
			result = "blendSubtraction";
		} else if (blendModeKey == 1717856630L) {
			result = "blendDivide";
		} else {
			throw new ArgumentOutOfRangeException("Unsupported Blend mode");
		}

		return result;
	}

	/**
	 * Overwrites R, G and B in the first three items of every "Clr " entry; each entry must
	 * already hold at least three DoubleValue items in that order.
	 */
	public static void writeSolidColor(ShapeColorState shapeColorState, Descriptor shapeColorsDescriptor) {
		for (PropertyBase property : shapeColorsDescriptor.getItems()) {
			String key = property.getClassId().getName();
			if (EffectDescriptorCodec.DESCRIPTOR_KEYS.indexOf(key) == 0) //Clr
			{
				Descriptor desc = (Descriptor) property;
				PropertyBase[] clrs = desc.getItems();
				((DoubleValue) clrs[0]).setValue(shapeColorState.getColor().getR() & 0xff);
				((DoubleValue) clrs[1]).setValue(shapeColorState.getColor().getG() & 0xff);
				((DoubleValue) clrs[2]).setValue(shapeColorState.getColor().getB() & 0xff);
			}
		}
	}

	/**
	 * Ensures exactly one trailing NUL on the name and id by trimming all trailing NULs and
	 * appending one, e.g. "Dots\0\0" becomes "Dots\0"; a null value is written as null.
	 */
	private static void writePatternNames(PatternSettings pattern, Descriptor names) {
		for (PropertyBase property : names.getItems()) {
			String key = property.getClassId().getName();
			switch (EffectDescriptorCodec.DESCRIPTOR_KEYS.indexOf(key)) {
				case 13:
					String name = pattern.getName();
					((StringValue) property)
							.setValue((name != null) ? StringFormatter.concat(new Object[]{StringFormatter.trimEnd(name, new char[]{'\0'}), Character.valueOf('\0')}) : name);
					break;
				case 14:
					String id = pattern.getId();
					((StringValue) property)
							.setValue((id != null) ? StringFormatter.concat(new Object[]{StringFormatter.trimEnd(id, new char[]{'\0'}), Character.valueOf('\0')}) : id);
					break;
			}
		}
	}

	/**
	 * Alpha is fixed at 0xFF. The key check repeats the caller's and throws PsdImageException if
	 * any component is missing.
	 */
	private static Color colorFromRgbDictionary(Dictionary<String, PropertyBase> clrDictionary) {
		if (clrDictionary.containsKey("Rd  ") && clrDictionary.containsKey("Grn ") && clrDictionary.containsKey("Bl  ")) {
			return Color.fromArgb(0xFF,
					getComponentValue(clrDictionary.get_Item("Rd  ")),
					getComponentValue(clrDictionary.get_Item("Grn ")),
					getComponentValue(clrDictionary.get_Item("Bl  ")));
		} else {
			throw new PsdImageException(
					"RGB Color section in the resource must contain all three RGB color components.");
		}
	}

	/**
	 * Each component must be a DoubleValue; its double is converted with TypeHelper.toInt.
	 */
	private static int getComponentValue(PropertyBase value) {
		return TypeHelper.toInt(((DoubleValue) value).getValue());
	}

	private static Color colorFromCmykDictionary(Dictionary<String, PropertyBase> cmykDictionary) {
		if (cmykDictionary.containsKey("Cyn ") &&
				cmykDictionary.containsKey("Mgnt") &&
				cmykDictionary.containsKey("Ylw ") &&
				cmykDictionary.containsKey("Blck")) {
			int cyan = getComponentValue(cmykDictionary.get_Item("Cyn "));
			int magenta = getComponentValue(cmykDictionary.get_Item("Mgnt"));
			int yellow = getComponentValue(cmykDictionary.get_Item("Ylw "));
			int black = getComponentValue(cmykDictionary.get_Item("Blck"));
			int red = 0x00;
			int green = 0x00;
			int blue = 0x00;

			// One-element arrays let PixelConverter.cmykToRgb hand back three channels through its
			// parameters.
			byte[] redCoord = new byte[]{(byte) red};
			byte[] greenCoord = new byte[]{(byte) green};
			byte[] blueCoord = new byte[]{(byte) blue};

			PixelConverter.cmykToRgb(cyan,
					magenta, yellow, black,
					redCoord, greenCoord, blueCoord);

			// & 0xFF reads the returned bytes as 0-255.
			return Color.fromArgb(0xFF, redCoord[0]&0xFF, greenCoord[0]&0xFF, blueCoord[0]&0xFF);
		} else {
			throw new PsdImageException(
					"CMYK Color section in the resource must contain all four color components");
		}
	}

	private EffectDescriptorCodec() {
	}

}
