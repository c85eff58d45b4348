/*
 * Holds black-and-white adjustment settings as named properties in one dictionary and writes them
 * in a fixed key order. initDefaults fills the dictionary with ten entries before any accessor
 * runs, because every getter and setter looks up its entry by key and casts it. The tint color is
 * kept apart from the plain entries, as a descriptor of three DoubleValues that are also held in
 * the red, green and blue fields used by the tint accessors. replaceResource swaps an entry for
 * one with the same key and type, and re-points those fields when the tint descriptor is replaced.
 * getLength and writeContent then size and write whatever the dictionary holds.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.Descriptor;
import com.aspose.imaging.internal.descriptors.DoubleValue;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.descriptors.StringValue;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.lang.TypeInfo;
import com.aspose.imaging.internal.pixelloaders.ByteArrayConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.util.EnumLookup;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;

import java.util.Iterator;

/**
 * Black and white adjustment resource whose settings are kept as descriptor values.
 */
public class BlackAndWhiteResource extends ImageResource {
	public static final int SIGNATURE = 0x626C7768;
	/**
	 * Written by writeContent as the first int of the content.
	 */
	private static final int HEADER_SIZE = 8 + 8;

	private static final String RED_KEY = "Rd  ";
	private static final String GREEN_KEY = "Grn ";
	private static final String BLUE_KEY = "Bl  ";
	private static final String YELLOW_KEY = "Yllw";
	private static final String CYAN_KEY = "Cyn ";
	private static final String MAGENTA_KEY = "Mgnt";
	private static final String USE_TINT_KEY = "useTint";
	private static final String TINT_COLOR_KEY = "tintColor";
	private static final String BW_PRESET_KIND_KEY = "bwPresetKind";
	private static final String BW_PRESET_FILE_NAME_KEY = "blackAndWhitePresetFileName";
	private static final String RGBC_KEY = "RGBC";

	/**
	 * A one-character string holding only the NUL char, used as the descriptor name in
	 * initTintColor and written by writeContent.
	 */
	private static final String NUL_STRING = new String(new char[] { '\0' });

	private static final String RANGE_SUFFIX = " value must be in range from -200 to 300";
	private static final String RED_RANGE_MESSAGE = "Red tint color value must be in range from 0 to 256";
	private static final String GREEN_RANGE_MESSAGE = "Green tint color value must be in range from 0 to 256";
	private static final String BLUE_RANGE_MESSAGE = "Blue tint color value must be in range from 0 to 256";

	private static final String BLUE_NEGATIVE_MESSAGE = "Blue tint color value must be greater or equal 0";

	private static final String RED_RANGE_ERROR = StringFormatter.concat(new String[] { "Reds ", RANGE_SUFFIX });
	private static final String YELLOW_RANGE_ERROR = StringFormatter.concat(new String[] { "Yellows ", RANGE_SUFFIX });
	private static final String GREEN_RANGE_ERROR = StringFormatter.concat(new String[] { "Greens ", RANGE_SUFFIX });
	private static final String CYAN_RANGE_ERROR = StringFormatter.concat(new String[] { "Cyans ", RANGE_SUFFIX });
	private static final String BLUE_RANGE_ERROR = StringFormatter.concat(new String[] { "Blues ", RANGE_SUFFIX });
	private static final String MAGENTA_RANGE_ERROR = StringFormatter.concat(new String[] { "Magentas ", RANGE_SUFFIX });

	/**
	 * Sets the order in which writeContent writes the entries, whatever the dictionary's own order
	 * is; initDefaults relies on the first six being the integer channel keys.
	 */
	private final String[] resourceKeys = new String[] { RED_KEY, YELLOW_KEY, GREEN_KEY, CYAN_KEY, BLUE_KEY,
			MAGENTA_KEY, USE_TINT_KEY, TINT_COLOR_KEY, BW_PRESET_KIND_KEY, BW_PRESET_FILE_NAME_KEY };

	/**
	 * Keyed by each property's class-id name. replaceResource only swaps existing keys, so the
	 * size set by initDefaults does not change.
	 */
	private final Dictionary<String, PropertyBase> resources = new Dictionary<String, PropertyBase>(10);

	/**
	 * The DoubleValues passed as the tint descriptor's items, read and written directly by the
	 * tint accessors; applyTintDescriptor replaces all three together.
	 */
	private DoubleValue red;

	private DoubleValue green;

	private DoubleValue blue;

	/**
	 * Gives 0, 1 or 2 for the channel keys, matching the cases of the switch in
	 * applyTintDescriptor; any other index falls through that switch with no effect.
	 */
	private static final EnumLookup channelKeys = new EnumLookup(RED_KEY, GREEN_KEY, BLUE_KEY);

	/**
	 * initDefaults must run first because each setter below looks up and casts an entry it
	 * creates. The setters then overwrite the initial values; for example, the preset name "TEXT"
	 * becomes "Default".
	 */
	public BlackAndWhiteResource() {
		this.initDefaults();

		// reds
		this.setRed(40);
		// yellow
		this.setYellow(60);
		// greens
		this.setGreenLevel(40);
		// cyan
		this.setCyan(60);
		// blue
		this.setBlueLevel(20);
		// magenta
		this.setMagenta(80);

		this.setUseTint(false);

		this.setBwPresetKind(0);
		this.setBlackAndWhitePresetFileName("Default");
	}

	@Override
	public int getResourceKey() {
		return SIGNATURE;
	}

	@Override
	public int getType() {
		return 4;
	}

	public final int getRed() {
		return ((IntegerValue) this.resources.get_Item(RED_KEY)).getValue();
	}

	/**
	 * Both bounds are inclusive: -200 and 300 are stored, while 301 throws and leaves the old
	 * value. The other five channel setters follow the same rule.
	 */
	public final void setRed(int value) {
		if (value >= -200 && value <= 300) {
			((IntegerValue) this.resources.get_Item(RED_KEY)).setValue(value);
		} else {
			throw new ArgumentOutOfRangeException("value", RED_RANGE_ERROR);
		}
	}

	public final int getYellow() {
		return ((IntegerValue) this.resources.get_Item(YELLOW_KEY)).getValue();
	}

	public final void setYellow(int value) {
		if (value >= -200 && value <= 300) {
			((IntegerValue) this.resources.get_Item(YELLOW_KEY)).setValue(value);
		} else {
			throw new ArgumentOutOfRangeException("value", YELLOW_RANGE_ERROR);
		}
	}

	public final int getGreenLevel() {
		return ((IntegerValue) this.resources.get_Item(GREEN_KEY)).getValue();
	}

	public final void setGreenLevel(int value) {
		if (value >= -200 && value <= 300) {
			((IntegerValue) this.resources.get_Item(GREEN_KEY)).setValue(value);
		} else {
			throw new ArgumentOutOfRangeException("value", GREEN_RANGE_ERROR);
		}
	}

	public final int getCyan() {
		return ((IntegerValue) this.resources.get_Item(CYAN_KEY)).getValue();
	}

	public final void setCyan(int value) {
		if (value >= -200 && value <= 300) {
			((IntegerValue) this.resources.get_Item(CYAN_KEY)).setValue(value);
		} else {
			throw new ArgumentOutOfRangeException("value", CYAN_RANGE_ERROR);
		}
	}

	public final int getBlueLevel() {
		return ((IntegerValue) this.resources.get_Item(BLUE_KEY)).getValue();
	}

	public final void setBlueLevel(int value) {
		if (value >= -200 && value <= 300) {
			((IntegerValue) this.resources.get_Item(BLUE_KEY)).setValue(value);
		} else {
			throw new ArgumentOutOfRangeException("value", BLUE_RANGE_ERROR);
		}
	}

	public final int getMagenta() {
		return ((IntegerValue) this.resources.get_Item(MAGENTA_KEY)).getValue();
	}

	public final void setMagenta(int value) {
		if (value >= -200 && value <= 300) {
			((IntegerValue) this.resources.get_Item(MAGENTA_KEY)).setValue(value);
		} else {
			throw new ArgumentOutOfRangeException("value", MAGENTA_RANGE_ERROR);
		}
	}

	public final boolean isUseTint() {
		return ((BooleanValue) this.resources.get_Item(USE_TINT_KEY)).getValue();
	}

	public final void setUseTint(boolean value) {
		((BooleanValue) this.resources.get_Item(USE_TINT_KEY)).setValue(value);
	}

	/**
	 * Rebuilt from the three tint channels on each call rather than stored.
	 */
	public final int getTintColor() {
		return this.computeTintColor();
	}

	/**
	 * Splits the packed color into channels and stores them through the tint setters, which always
	 * accept the 0..255 components produced.
	 */
	public final void setTintColor(int value) {
		this.applyTintColor(value);
	}

	public final int getBwPresetKind() {
		return ((IntegerValue) this.resources.get_Item(BW_PRESET_KIND_KEY)).getValue();
	}

	/**
	 * Zero is accepted, and only negative values throw.
	 */
	public final void setBwPresetKind(int value) {
		if (value >= 0) {
			((IntegerValue) this.resources.get_Item(BW_PRESET_KIND_KEY)).setValue(value);
		} else {
			throw new ArgumentOutOfRangeException("value", BLUE_NEGATIVE_MESSAGE);
		}
	}

	public final String getBlackAndWhitePresetFileName() {
		return ((StringValue) this.resources.get_Item(BW_PRESET_FILE_NAME_KEY)).getValue();
	}

	public final void setBlackAndWhitePresetFileName(String value) {
		((StringValue) this.resources.get_Item(BW_PRESET_FILE_NAME_KEY)).setValue(value);
	}

	@Override
	public int getLength() {
		// Follows the layout of writeContent: 4 + 6 for the leading int and the NUL string, 8 for
		// the "null" class id (a 4-byte prefix plus four ASCII bytes, as ClassIdentifier.getSize
		// gives) and 4 for the entry count.
		int len = 4 + 6;
		len += 8;
		len += 4;
		Iterator iterator = this.resources.getValues().iterator();
		try {
			while (iterator.hasNext()) {
				PropertyBase resource = (PropertyBase) iterator.next();
				if (resource != null) {
					len += resource.getSize();
				}
			}
		} finally {
			// Disposes the iterator only when it implements IDisposable.
			if (TypeHelper.canCastTo(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		// Passed through Padding.align, the counterpart of the Padding.writePadding call at the
		// end of writeContent.
		return Padding.align(len);
	}

	public final double getRedTint() {
		return this.red.getValue();
	}

	public final void setRedTint(double value) {
		// The bounds are inclusive, so 256 is accepted as well as 0..255.
		if (value < 0 || value > 0x100) {
			throw new ArgumentOutOfRangeException("value", RED_RANGE_MESSAGE);
		} else {
			this.red.setValue(value);
		}
	}

	public final double getGreenTint() {
		return this.green.getValue();
	}

	public final void setGreenTint(double value) {
		if (value < 0 || value > 0x100) {
			throw new ArgumentOutOfRangeException("value", GREEN_RANGE_MESSAGE);
		} else {
			this.green.setValue(value);
		}
	}

	public final double getBlueTint() {
		return this.blue.getValue();
	}

	public final void setBlueTint(double value) {
		if (value < 0 || value > 0x100) {
			throw new ArgumentOutOfRangeException("value", BLUE_RANGE_MESSAGE);
		} else {
			this.blue.setValue(value);
		}
	}

	@Override
	public void writeContent(final StreamContainer stream, int version) {
		this.writeHeader(stream);

		// Taken after the header, so writePadding measures from the start of the content.
		long pos = stream.getPosition();
		stream.write(ByteArrayConverter.fromInt32(HEADER_SIZE));
		PsdStreamHelper.writeUtf16String(stream, NUL_STRING);
		(new ClassIdentifier("null")).write(stream);
		// The count comes from the dictionary size, while the loop below writes by resourceKeys.
		// Both match as long as every entry keeps its key.
		stream.write(ByteArrayConverter.fromInt32(this.resources.size()));

		for (String key : this.resourceKeys) {
			this.resources.get_Item(key).write(stream);
		}
		// Write padding at the end.
		Padding.writePadding(stream, pos);
	}

	/**
	 * Only an existing key may be replaced, and only by a property of exactly the same runtime
	 * type as the stored entry. Otherwise an ImagingException names the key.
	 */
	public final void replaceResource(PropertyBase resource) {
		final String resourceKey = resource.getKey().getName();
		if (!this.resources.containsKey(resourceKey)
				|| TypeInfo.typeOf(this.resources.get_Item(resourceKey)) != TypeInfo.typeOf(resource)) {
			throw new ImagingException(
					StringFormatter.concat(new String[] { "Invalid Blwh Resource OSTypeStructure ", resourceKey }));
		}
		// This is stored before the tint check. If applyTintDescriptor throws, the new descriptor
		// stays in the dictionary while red, green and blue still point at the old values.
		this.resources.set_Item(resourceKey, resource);
		if (TypeHelper.isInstanceOf(resource, Descriptor.class)) {
			final Descriptor tc = (Descriptor) resource;
			// Only the tint descriptor has fields that must be re-pointed, so other descriptors
			// are stored as they are.
			if (TINT_COLOR_KEY.equals(resourceKey)) {
				this.applyTintDescriptor(tc);
			}
		}
	}

	/**
	 * Called once, from initDefaults. The fields and the descriptor items are the same three
	 * objects, with keys Rd, Grn and Bl.
	 */
	private void initTintColor(double red, double green, double blue) {
		this.red = new DoubleValue(new ClassIdentifier(RED_KEY));
		this.red.setValue(red);
		this.green = new DoubleValue(new ClassIdentifier(GREEN_KEY));
		this.green.setValue(green);
		this.blue = new DoubleValue(new ClassIdentifier(BLUE_KEY));
		this.blue.setValue(blue);
		PropertyBase[] items = new PropertyBase[] { this.red, this.green, this.blue };
		this.addResource(new Descriptor(new ClassIdentifier("tintColor"), new ClassIdentifier(RGBC_KEY),
				NUL_STRING, items));
	}

	/**
	 * Scans the items for DoubleValues named Rd, Grn and Bl. A later item with the same name
	 * overrides an earlier one, and items of other types or names are skipped.
	 */
	private void applyTintDescriptor(Descriptor value) {
		DoubleValue red = null;
		DoubleValue green = null;
		DoubleValue blue = null;
		for (PropertyBase item : value.getItems()) {
			if (TypeHelper.isInstanceOf(item, DoubleValue.class)) {
				switch (channelKeys.indexOf(item.getKey().getName())) {
				case 0:
					red = (DoubleValue) item;
					break;
				case 1:
					green = (DoubleValue) item;
					break;
				case 2:
					blue = (DoubleValue) item;
					break;
				}
			}
		}
		// All three channels are required. The fields change only when all three are found, so a
		// partial descriptor leaves them untouched and throws.
		if (red != null && green != null && blue != null) {
			this.red = red;
			this.green = green;
			this.blue = blue;
			this.resources.set_Item("tintColor", value);
		} else {
			throw new ImagingException(StringFormatter.concat(new String[] { "Invalid Blwh Resource DescriptorStructure ",
					value.getClassId().getName() }));
		}
	}

	/**
	 * Each channel is rounded to the nearest integer before the byte cast; for example, the
	 * defaults 225, 211 and 179 go into the packed color unchanged.
	 */
	private int computeTintColor() {
		return PixelConverter.fromRgb(TypeHelper.castToByte(MathUtils.round(this.red.getValue())),
				TypeHelper.castToByte(MathUtils.round(this.green.getValue())),
				TypeHelper.castToByte(MathUtils.round(this.blue.getValue())));
	}

	/**
	 * The one-element arrays act as output slots for toComponents. The alpha component is filled
	 * but then dropped.
	 */
	private void applyTintColor(int value) {
		byte b1 = (byte) 0;
		byte b2 = (byte) 0;
		byte b3 = (byte) 0;
		byte[] _red1 = new byte[] { b1 };
		byte[] _green1 = new byte[] { b2 };
		byte[] _blue1 = new byte[] { b3 };
		byte[] _alpha1 = new byte[] { (byte) 0 };
		PixelConverter.toComponents(value, _red1, _green1, _blue1, _alpha1);
		b1 = _red1[0];
		b2 = _green1[0];
		b3 = _blue1[0];

		// Masking with 0xff turns the signed byte back into 0..255 (byte -31 becomes 225), so the
		// tint setters never throw here.
		this.setRedTint((double) (b1 & 0xff));
		this.setGreenTint((double) (b2 & 0xff));
		this.setBlueTint((double) (b3 & 0xff));
	}

	private void initDefaults() {
		// Indexes 0 to 5 of resourceKeys are the six channel keys, and each gets an IntegerValue.
		for (int i = 0; i < 6; i++) {
			String key = this.resourceKeys[i];
			this.addResource(new IntegerValue(new ClassIdentifier(key)));
		}

		this.addResource(new BooleanValue(new ClassIdentifier(USE_TINT_KEY)));

		// Sets the default tint channels and adds the tint descriptor between the useTint and
		// bwPresetKind entries.
		this.initTintColor(225, 211, 179);

		this.addResource(new IntegerValue(new ClassIdentifier(BW_PRESET_KIND_KEY)));
		final StringValue bwPresetFileNameValue = new StringValue(new ClassIdentifier(BW_PRESET_FILE_NAME_KEY));
		bwPresetFileNameValue.setValue("TEXT");
		this.addResource(bwPresetFileNameValue);
	}

	private void addResource(PropertyBase resource) {
		this.resources.addItem(resource.getKey().getName(), resource);
	}
}
