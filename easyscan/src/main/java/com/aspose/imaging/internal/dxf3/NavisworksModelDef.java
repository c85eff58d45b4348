/*
 * Record entity with flags 4 that holds a model definition string under code 1, two boolean flags
 * and two bounding points. The string is bound to this object through ParamFactory, and the points
 * are bound through register, all under the AcDbNavisworksModelDef subclass. acceptReader passes
 * the object to the ObjectVisitor overload for this type.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;

public class NavisworksModelDef extends DxfRecordEntity {
    private StringParam modelDefinition;
	private BooleanParam visibilityFlag;
	private BooleanParam secondaryFlag;
	private DxfPoint3D boundingMin;
	private DxfPoint3D boundingMax;

	public NavisworksModelDef() {
		setFlags(4);

		modelDefinition = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbNavisworksModelDef");
        
        // Both flags are built directly with new rather than through ParamFactory, and both use
        // code 290. They are therefore told apart only by the field that holds them, not by their
        // code.
        visibilityFlag = new BooleanParam(290);
        // The minimum point uses codes 10/20/30 and the maximum uses 11/21/31 for X, Y and Z.
        boundingMin = DxfPoint3D.create(10, 20, 30);
        boundingMin.register("AcDbNavisworksModelDef", this);
        boundingMax = DxfPoint3D.create(11, 21, 31);
        boundingMax.register("AcDbNavisworksModelDef", this);
        secondaryFlag = new BooleanParam(290); 
    }

	public final StringParam getModelDefinition() {
		return modelDefinition;
	}
	
	public final void setModelDefinition(StringParam value) {
		modelDefinition = value;
	}

	public final BooleanParam getVisibilityFlag() {
		return visibilityFlag;
	}
	
	public final void setVisibilityFlag(BooleanParam value) {
		visibilityFlag = value;
	}

	public final BooleanParam getSecondaryFlag() {
		return secondaryFlag;
	}
	
	public final void setSecondaryFlag(BooleanParam value) {
		secondaryFlag = value;
	}

	public final DxfPoint3D getBoundingMin() {
		return boundingMin;
	}
	
	public final void setBoundingMin(DxfPoint3D value) {
		boundingMin = value;
	}

	public final DxfPoint3D getBoundingMax() {
		return boundingMax;
	}
	
	public final void setBoundingMax(DxfPoint3D value) {
		boundingMax = value;
	}

	@Override
	public void acceptReader(ObjectVisitor visitor) {
		visitor.visit(this);
	}
}
