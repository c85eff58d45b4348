package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.cache2.IntSize;
import com.aspose.imaging.internal.globalization.Culture;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;

/**
 * Width and height pair, optionally backed by DXF parameters
 * 
 */
public class Size2
{
	public static final String FORMAT = "{{Width={0}, Height={1}}}";
	
	/**
	 * Width
	 */
	private DoubleParam widthProperty;
	
	/**
	 * Height
	 */
	private DoubleParam heightProperty;
	
	/**
	 * Width as a plain value
	 */
	private double width;
	
	/**
	 * Height as a plain value
	 */
	private double height;
	
	/**
	 * Initializes a new instance of the <see cref="Size2"/> class.
	 *
	 * @param widthCode the width code.
	 * @param heightCode the height code.
	 */
	Size2(int widthCode, int heightCode) {
		// Parameter-backed form. Getters read from the parameters and the plain fields stay 0.0.
		this.widthProperty = new DoubleParam(widthCode);
		this.heightProperty = new DoubleParam(heightCode);
	}

	/**
	 * Creates a size backed by parameters with the given codes.
	 *
	 * @param widthCode
	 *            the width code.
	 * @param heightCode
	 *            the height code.
	 * @return the new instance
	 */
	public static Size2 create(int widthCode, int heightCode) {
		return new Size2(widthCode, heightCode);
	}

	/**
	 * Plain-value form. Getters and setters use only the fields while the parameters are null.
	 */
	public Size2(double width, double height) {
		this.width = width;
		this.height = height;
		this.widthProperty = null;
		this.heightProperty = null;
	}
	
	/**
	 * Width of the size
	 */
	public final double getWidth() {
		// The parameter takes precedence whenever one is set.
		return this.widthProperty == null ? this.width : this.widthProperty.getValue();
	}

	/**
	 * The plain field is always updated, and the parameter only if one is set, so switching forms
	 * keeps the last value.
	 */
	public final void setWidth(double value) {
		this.width = value;

		if (this.widthProperty != null) {
			this.widthProperty.setValue(value);
		}
	}

	/**
	 * Height of the size
	 */
	public final double getHeight() {
		return this.heightProperty == null ? this.height : this.heightProperty.getValue();
	}
	
	public final void setHeight(double value) {
		this.height = value;

		if (this.heightProperty != null) {
			this.heightProperty.setValue(value);
		}
	}

	/**
	 * Width property
	 */
	public final DoubleParam getWidthProperty() {
		return this.widthProperty;
	}
	
	public final void setWidthProperty(DoubleParam value) {
		this.widthProperty = value;
		// This throws if the value is null. Once a parameter is set, the plain field is synced
		// from it.
		this.width = this.widthProperty.getValue();
	}
	
	/**
	 * Height property
	 */
	public final DoubleParam getHeightProperty() {
		return this.heightProperty;
	}
	
	public final void setHeightProperty(DoubleParam value) {
		this.heightProperty = value;
		this.height = this.heightProperty.getValue();
	}
	
	/**
	 * Converts the plain sizes to an IntSize, rounding both values
	 */
	public final IntSize toSize()
	{
		// Both values are rounded before conversion. For example, width 2.5 and height 3.4 become
		// whole numbers via MathUtils.round.
		return new IntSize(TypeHelper.toInt(MathUtils.round(this.getWidth())), 
				TypeHelper.toInt(MathUtils.round(this.getHeight())));
	}
	
	/**
	 * Returns a <see cref="System.String"/> that represents this instance.
	 *
	 * @return A <see cref="System.String"/> that represents this instance.
	 */
	@Override
	public String toString()
	{
		// The doubled braces give literal braces, so the output looks like "{Width=1, Height=2}"
		// using invariant culture.
		return StringFormatter.format(Culture.getInvariant(), FORMAT, new Object[]{Double.valueOf(this.getWidth()), Double.valueOf(this.getHeight())});
	}
	
	/**
	 * Adds both size parameters to the parent and clears the plain values
	 */
	public void writeTo(String folderName, DxfObject parent)
	{
		// This is meant for the parameter-backed form. A null parameter would be passed to
		// addEntry as is.
		parent.addEntry(folderName, this.widthProperty);
		parent.addEntry(folderName, this.heightProperty);
		// The plain values are cleared because reads now go through the registered parameters.
		this.width = 0.0;
		this.height = 0.0;
	}
	
	/**
	 * Removes both size parameters from the parent
	 */
	public void readFrom(String folderName, DxfObject parent)
	{
		// This only unregisters the parameters. The current values are kept in them and are not
		// copied back to the plain fields.
		parent.removeEntry(folderName, this.widthProperty);
		parent.removeEntry(folderName, this.heightProperty);
	}
}
