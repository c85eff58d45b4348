package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.lang.StringFormatter;

/**
 * Provides a base class for entries that are handled (tracked).
 *
 */
public abstract class HandledEntity extends DxfObjectBase implements DxfLabeledObject
{
	private String reactorHandle;

	/**
	 * Gets the handle of reactors.
	 *
	 * @return The handle of reactors.
	 */
	@Override
	public final String getKeyword()
	{
		return reactorHandle;
	}

	/**
	 * Sets the handle of reactors.
	 *
	 * @param value The handle of reactors.
	 */
	@Override
	public final void setKeyword(String value)
	{
		reactorHandle = value;
	}

	private String ownerHandle;

	/**
	 * Gets the handle of the owner of this entry.
	 *
	 * @return The handle of the owner of this entry.
	 */
	@Override
	public final String getPrompt()
	{
		return ownerHandle;
	}

	/**
	 * Sets the handle of the owner of this entry.
	 *
	 * @param value The handle of the owner of this entry.
	 */
	@Override
	public final void setPrompt(String value)
	{
		ownerHandle = value;
	}

	/**
	 * Gets a value indicating whether this entry is read only.
	 *
	 * @return
	 * A value indicating whether this entry is read only.
	 */
	@Override
	public final boolean isReadOnly()
	{
		// An entry counts as read only as soon as it has a non-empty owner handle; null or empty
		// means editable.
		return !StringFormatter.isNullOrEmpty(this.getPrompt());
	}

	/**
	 * Gets the type of the object.
	 *
	 * @return
	 * The type of the object.
	 */
	@Override
	public int getCode()
	{
		// Subclasses that have a type code override this; the base returns 0.
		return 0;
	}
}
