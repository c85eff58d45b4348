package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.Color;

/**
 * Defaults are quality 0, frame and page 0, cache enabled, strict mode on, and an empty temp-file
 * list.
 */
public class LoadOptions2
{
	// the background color
	private final Color background = Color.getWhite();

	/**
	 * ImageBase uses quality for temp files. On load, 0 and 1 append the manager's files. On
	 * release, 0 and 2 restore the captured list. Quality 0 does both.
	 */
	private int quality;
	private int frameIndex = 0;
	private int pageIndex = 0;
	private boolean cacheEnabled = true;
	private Object tag;
	private boolean strictMode = true;
	/**
	 * An empty array, not null: loading then leaves the temp-file manager untouched, while null
	 * clears it.
	 */
	private String[] tempFiles = new String[0];

	/**
	 * Gets the image quality.
	 * 
	 * @return The quality.
	 */
	public final int getQuality()
	{
		return quality;
	}

	/**
	 * Sets the image quality.
	 * 
	 * @param value
	 *            The quality.
	 */
	public final void setQuality(int value)
	{
		quality = value;
	}

	/**
	 * Gets the temporary files.
	 * 
	 * @return The temp files.
	 */
	public final String[] getTempFiles()
	{
		return tempFiles;
	}

	/**
	 * Sets the temporary files.
	 * 
	 * @param value
	 *            The value.
	 */
	public final void setTempFiles(String[] value)
	{
		tempFiles = value;
	}

	/**
	 * Gets the frame index.
	 * 
	 * @return The frame index.
	 */
	public final int getFrameIndex()
	{
		return frameIndex;
	}

	/**
	 * Sets the frame index.
	 * 
	 * @param value
	 *            The value.
	 */
	public final void setFrameIndex(int value)
	{
		frameIndex = value;
	}

	/**
	 * Gets the page index.
	 * 
	 * @return The page index.
	 */
	public final int getPageIndex()
	{
		return pageIndex;
	}

	/**
	 * Sets the page index.
	 * 
	 * @param value
	 *            The value.
	 */
	public final void setPageIndex(int value)
	{
		pageIndex = value;
	}

	/**
	 * Gets the background color.
	 * 
	 * @return The background color.
	 */
	public final Color getBackground() {
		return background;
	}

	/**
	 * Sets the background color.
	 * 
	 * @param value
	 *            The value.
	 */
	public final void setBackground(Color value) {
		// Copies into the existing final instance, so a Color returned earlier by getBackground
		// sees the new value. A null value throws NullPointerException.
		value.CloneTo(background);
	}

	/**
	 * Gets the tag.
	 * 
	 * @return The tag.
	 */
	public final Object getTag()
	{
		return tag;
	}

	/**
	 * Sets the tag.
	 * 
	 * @param value
	 *            The value.
	 */
	public final void setTag(Object value)
	{
		tag = value;
	}

	/**
	 * Gets whether the cache is enabled.
	 * 
	 * @return Is cache enabled after image loading.
	 */
	public final boolean isCacheEnabled()
	{
		return cacheEnabled;
	}

	/**
	 * Obsolete. The passed value is ignored and the cache stays enabled.
	 * 
	 * @param value
	 *            Ignored.
	 */
	public final void setCacheEnabled(boolean value)
	{
		// The argument is overwritten, so cacheEnabled never becomes false.
		value = true;
		cacheEnabled = value;
	}

	/**
	 * Gets a value indicating whether to read metadata in strict mode. By
	 * default this option set to {@code true}.
	 * 
	 * @return Is loader should read metadata in strict mode.
	 */
	public final boolean isStrictMode()
	{
		return strictMode;
	}

	/**
	 * Sets a value indicating whether to read metadata in strict mode.
	 * 
	 * @param value
	 *            The options.
	 */
	public final void setStrictMode(boolean value)
	{
		strictMode = value;
	}
}
