/*
 * Holds a record made of a string value under code 330 and three lists that the caller fills. The
 * string value is tied to the "AcDbSortentsTable" subclass by the parameter factory. The lists
 * hold string references for entities, string references for objects, and pairs of an integer with
 * a parameter. The constructor creates each list empty, so each getter returns an empty, non-null
 * list until a setter replaces it. Reading goes through acceptReader, which hands this object to
 * the visitor.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.system.collections.Generic.KeyValuePair;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfSortEntsTable extends DxfRecordEntity {
    private final com.aspose.imaging.internal.records.StringParam ownerName;
    /**
     * Each setter stores the given list itself, so later edits the caller makes to it show up
     * here, and a null argument is stored as is.
     */
    private List<com.aspose.imaging.internal.records.StringParam> entityRefs;
    private List<com.aspose.imaging.internal.records.StringParam> objectRefs;
    private List<KeyValuePair<Integer, com.aspose.imaging.internal.records.AbstractParam>> sortEntries;

    public DxfSortEntsTable() {
        setFlags(73);
        sortEntries = new List<KeyValuePair<Integer, com.aspose.imaging.internal.records.AbstractParam>>();
        ownerName = (com.aspose.imaging.internal.records.StringParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(330, this, "AcDbSortentsTable");
        entityRefs = new List<com.aspose.imaging.internal.records.StringParam>();
        objectRefs = new List<com.aspose.imaging.internal.records.StringParam>();
    }

    public final List<KeyValuePair<Integer, com.aspose.imaging.internal.records.AbstractParam>> getSortEntries() {
        return sortEntries;
    }

    public final void setSortEntries(List<KeyValuePair<Integer, com.aspose.imaging.internal.records.AbstractParam>> value) {
        sortEntries = value;
    }

    public final List<com.aspose.imaging.internal.records.StringParam> getObjectRefs() {
        return objectRefs;
    }

    public final void setObjectRefs(List<com.aspose.imaging.internal.records.StringParam> value) {
        objectRefs = value;
    }

    public final List<com.aspose.imaging.internal.records.StringParam> getEntityRefs() {
        return entityRefs;
    }

    public final void setEntityRefs(List<com.aspose.imaging.internal.records.StringParam> value) {
        entityRefs = value;
    }

    public final String getOwnerName() {
        return ownerName.getValue();
    }

    public final void setOwnerName(String value) {
        ownerName.setValue(value);
    }

    /**
     * Passes this object to the visitor, so the visit overload chosen for this type does the
     * reading; no fields are read here.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }
}
