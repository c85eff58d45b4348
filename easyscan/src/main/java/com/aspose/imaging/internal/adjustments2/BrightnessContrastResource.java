package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.pixelloaders.ByteArrayConverter;
import com.aspose.imaging.internal.descriptors.BooleanValue;
import com.aspose.imaging.internal.descriptors.IntegerValue;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;

import java.util.Iterator;

/**
 * Keeps brightness and contrast settings as seven named properties, created by initDefaults in the
 * order of keys: four IntegerValues followed by three BooleanValues. Each accessor looks up its
 * entry by key and casts it, so an entry must keep the type initDefaults gave it. writeContent
 * writes a fixed preamble, the entry count and then each entry in keys order, and getLength adds
 * up the same parts and aligns the total.
 */
public class BrightnessContrastResource extends ImageResource {
	public static final int SIGNATURE = 0x43674564;

	private static final int HEADER_SIZE = 8 + 8;

	/**
	 * This order is used by initDefaults, whose split at index 4 decides each entry's type, and by
	 * writeContent.
	 */
	private String[] keys = new String[] { "Vrsn", "Brgh", "Cntr", "means", "Lab ", "useLegacy", "Auto" };

	private Dictionary<String, PropertyBase> entries = new Dictionary<String, PropertyBase>(7);

	/**
	 * The defaults are set after initDefaults: means 127 and version 1. The other entries keep
	 * their initial values.
	 */
	public BrightnessContrastResource() {
		this.initDefaults();

		this.setMeans(127);
		this.setVersion(1);
	}

	@Override
	public int getResourceKey() {
		return SIGNATURE;
	}

	@Override
	public int getType() {
		return 6;
	}

	public final int getVersion() {
		return ((IntegerValue) this.entries.get_Item("Vrsn")).getValue();
	}

	public final void setVersion(int value) {
		((IntegerValue) this.entries.get_Item("Vrsn")).setValue(value);
	}

	public final int getBrightness() {
		return ((IntegerValue) this.entries.get_Item("Brgh")).getValue();
	}

	public final void setBrightness(int value) {
		((IntegerValue) this.entries.get_Item("Brgh")).setValue(value);
	}

	public final int getContrast() {
		return ((IntegerValue) this.entries.get_Item("Cntr")).getValue();
	}

	public final void setContrast(int value) {
		((IntegerValue) this.entries.get_Item("Cntr")).setValue(value);
	}

	public final int getMeans() {
		return ((IntegerValue) this.entries.get_Item("means")).getValue();
	}

	public final void setMeans(int value) {
		((IntegerValue) this.entries.get_Item("means")).setValue(value);
	}

	public final boolean isLab() {
		return ((BooleanValue) this.entries.get_Item("Lab ")).getValue();
	}

	public final void setLab(boolean value) {
		((BooleanValue) this.entries.get_Item("Lab ")).setValue(value);
	}

	public final boolean isUseLegacy() {
		return ((BooleanValue) this.entries.get_Item("useLegacy")).getValue();
	}

	public final void setUseLegacy(boolean value) {
		((BooleanValue) this.entries.get_Item("useLegacy")).setValue(value);
	}

	public final boolean isAuto() {
		return ((BooleanValue) this.entries.get_Item("Auto")).getValue();
	}

	public final void setAuto(boolean value) {
		((BooleanValue) this.entries.get_Item("Auto")).setValue(value);
	}

	@Override
	public int getLength() {
		// Same layout as writeContent: 4 + 6 for the leading int and the NUL string, 8 for the
		// "null" class id and 4 for the count, followed by each entry's size.
		int len = 4 + 6;

		len += 8;
		len += 4;
		if (this.entries != null) {

			Iterator iterator = this.entries.getValues().iterator();
			try {
				while (iterator.hasNext()) {
					PropertyBase resource = (PropertyBase) iterator.next();
					if (resource != null) {
						len += resource.getSize();
					}
				}
			} finally {
				((IDisposable) iterator).dispose();
			}
		}
		return Padding.align(len);
	}

	@Override
	public void writeContent(final StreamContainer stream, int version) {
		this.writeHeader(stream);

		long pos = stream.getPosition();

		stream.write(ByteArrayConverter.fromInt32(HEADER_SIZE));

		PsdStreamHelper.writeUtf16String(stream, "\0");

		(new ClassIdentifier("null")).write(stream);

		stream.write(ByteArrayConverter.fromInt32(this.entries.size()));

		// Writes in keys order, not dictionary order.
		for (String key : this.keys) {
			this.entries.get_Item(key).write(stream);
		}

		Padding.writePadding(stream, pos);
	}

	/**
	 * Stores the property under its key name with no check that the key already exists or that its
	 * type matches the default entry. The getter's cast depends on the caller passing the right
	 * type.
	 */
	public final void replaceResource(PropertyBase resource) {
		final String resourceKey = resource.getKey().getName();

		this.entries.set_Item(resourceKey, resource);
	}

	private void initDefaults() {
		// Indexes 0 to 3 (Vrsn, Brgh, Cntr, means) get IntegerValues and indexes 4 to 6 (Lab,
		// useLegacy, Auto) get BooleanValues, matching the casts in the accessors.
		for (int i = 0; i < 4; i++) {
			String key = this.keys[i];
			this.entries.addItem(key, new IntegerValue(new ClassIdentifier(key)));
		}
		for (int i = 4; i < 7; i++) {
			String key = this.keys[i];
			this.entries.addItem(key, new BooleanValue(new ClassIdentifier(key)));
		}
	}
}
