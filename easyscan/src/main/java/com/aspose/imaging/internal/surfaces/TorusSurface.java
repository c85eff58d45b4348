/*
 * Describes a torus surface loaded from a flat list of numbers. load sets the position, tube
 * centre, radii and axis from fixed indices, then derives a rotation matrix from the tube centre.
 * The rotation is computed only there, so later setter calls leave it as it was. getOrigin and
 * setOrigin work on a separate DxfSweptSurface field, not on the tube centre. equals adds the tube
 * centre, axis and radii to the base check, and hashCode uses only the base class.
 */
package com.aspose.imaging.internal.surfaces;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.dxf3.DxfSweptSurface;
import com.aspose.imaging.internal.geometry.Matrix4;
import com.aspose.imaging.internal.geometry.Vector4;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.utils.AngleUtils;
import com.aspose.imaging.system.collections.Generic.List;

public class TorusSurface extends Surface {
	private Vector4 origin;
	private Vector4 axis;
	private float majorRadius;
	private float minorRadius;
	private DxfSweptSurface origin2;

	
	public final DxfSweptSurface getOrigin() {return this.origin2;}
	public final void setOrigin(DxfSweptSurface value) {this.origin2 = value;}

	public final Vector4 getTubeCenter() {
		return this.origin;
	}

	public final void setTubeCenter(Vector4 tubeCenter) {
		this.origin = tubeCenter;
	}

	/** 
	 Gets the axis of symmetry.
	 The axis vector is not normalized.
	 
	*/
	public final Vector4 getAxis() {
		return this.axis;
	}

	public final void setAxis(final Vector4 value) {
		this.axis = value;
	}

	/** 
	 Gets the major radius.
	 
	*/
	public final float getMajorRadius() {
		return this.majorRadius;
	}

	public final void setMajorRadius(float value) {
		this.majorRadius = value;
	}

	/** 
	 Gets the minor radius.
	 
	*/
	public final float getMinorRadius() {
		return this.minorRadius;
	}

	public final void setMinorRadius(float value) {
		this.minorRadius = value;
	}
	private Matrix4 rotation;

	public final Matrix4 getRotation()
	{
		return this.rotation;
	}

	public final void setRotation( Matrix4 rotation)
	{
		this.rotation = rotation;
	}

	@Override
	public String getTypeName() {
		return "torus-surface";
	}

	@Override 
	public void load(String name, SerializableValue value, FloatList numbers, List<String> lines) {
		super.load(name, value, numbers, lines);
		// numbers needs at least 11 entries: 0-2 position, 3-5 tube centre, 6 major radius, 7
		// minor radius, 8-10 axis; each point gets 1.0 as its fourth component.
		setPosition( new Vector4(numbers.getItem(0), numbers.getItem(1), numbers.getItem(2), 1.0));
		this.majorRadius = numbers.getItem(6);
		this.minorRadius = numbers.getItem(7);
		this.origin = new Vector4(numbers.getItem(3), numbers.getItem(4), numbers.getItem(5), 1.0);
		this.axis = new Vector4(numbers.getItem(8), numbers.getItem(9), numbers.getItem(10), 1.0);
		// Must come after the tube centre is assigned, because the rotation is derived from it.
		computeRotation();
	}

	/**
	 * Starts from the fixed direction (0,0,1) and finds the angle about X, then about Y, that turn
	 * it toward the tube centre's Y and X components, negating both when the centre's Z is
	 * negative. For centre (0,0,1), phi = acos(0) - pi/2 = 0 and theta = 0. If the guard fails,
	 * the freshly constructed Matrix4 is kept.
	 */
	private void computeRotation()
	{
		Matrix4 result = new Matrix4();
		float x = .0f;
		float y = .0f;
		float z = 1f;

		double tubeCenterX = getTubeCenter().getX();
		double tubeCenterY = getTubeCenter().getY();

		// With the start vector fixed at (0,0,1) this length is 1, so the guard reduces to |centre
		// Y| <= 1.
		float length = (float) MathUtils.sqrt(y * y + z * z);
		if (MathUtils.abs(tubeCenterY) <= length && MathUtils.abs(length) > .0001f)
		{
			// This is the angle around X
			float startAngle = (float) (MathUtils.sign(z) * MathUtils.acos(y / length));
			float phi = (float) (MathUtils.acos(tubeCenterY / length) - startAngle);

			// Now we need to calculate the angle around Y
			float x1 = x;
			float z1 = (float) (y * MathUtils.sin(phi) + z * MathUtils.cos(phi));
			float startTheta = (float) MathUtils.acos(x1 / MathUtils.sqrt(x1 * x1 + z1 * z1));
			float theta = (float) MathUtils.acos(tubeCenterX / MathUtils.sqrt(x1 * x1 + z1 * z1)) - startTheta;

			if (getTubeCenter().getZ() < 0.0)
			{
				phi *= -1f;
				theta *= -1f;
			}

			float phiDegrees = AngleUtils.toDegrees(phi);
			// The factories take degrees; the Y rotation uses the negated theta and is the left
			// operand of the product.
			result = Matrix4.multiply(
				Matrix4.createRotationY(-AngleUtils.toDegrees(theta)), Matrix4.createRotationX(phiDegrees));
		}

		this.rotation = result;
	}

	@Override 
	public boolean equals(final Object obj) {
		// Rotation and the DxfSweptSurface field take no part in equality, and the radii are
		// compared with exact float equality.
		if (!super.equals(obj)) {
			return false;
		}
		TorusSurface that = TypeHelper.castOrNull(obj, TorusSurface.class);
		if (that == null) {
			return false;
		}

		return Vector4.areEqual(this.origin, that.origin) 
				&& Vector4.areEqual(this.axis, that.axis)
				&& this.majorRadius == that.majorRadius 
				&& this.minorRadius == that.minorRadius;
	}

	@Override 
	public int hashCode() {
		return super.hashCode();
	}
}
