package com.aspose.imaging.internal.dxf3;

/**
 * Provides a class that represents an extruded entity.
 *
 */
public abstract class ExtrudedEntity extends EntityBase implements DxfPositionedEntity
{
	/**
	 * Written under groups 210/220/230 by the subclasses, even though the accessors call it the
	 * position.
	 */
	private DxfPoint3D normal;
	/**
	 * Gets the current position in the space.
	 *
	 * @return The current position.
	 */

	@Override
	public final DxfPoint3D getPosition()
	{
		return normal;
	}

	/**
	 * Sets the current position in the space.
	 *
	 * @param value The current position.
	 */
	@Override
	public final void setPosition(DxfPoint3D value)
	{
		normal = value;
	}

	/**
	 * Initializes a new instance of the {@link ExtrudedEntity} class.
	 */
	public ExtrudedEntity()
	{
		// Starts as a default point, so subclasses can read its coordinates without a null check.
		this.setPosition(new DxfPoint3D());
	}
}
