/*
 * Maps DXF entity type names to their subclass marker strings, and builds or converts a few entity
 * model objects by numeric code. getEntityClassName finds the object's type record in
 * entityTypeNames and switches on its position. create builds an empty entity for three codes, and
 * unwrap turns a generic dimension into its typed form.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.internal.dxf3.CadDimension;
import com.aspose.imaging.internal.dxf3.DxfEntity;
import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.internal.polyline.Polyline2d;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.vertex.PolylineVertex3d;

public final class DxfEntityTypes {

    private DxfEntityTypes() {
    }

    /**
     * Order matters: getEntityClassName switches on the index into this list, so inserting or
     * reordering names shifts every mapping after that point.
     */
    public static final EnumLookup entityTypeNames = new EnumLookup(

            // 0
            "LINE",
            "POINT",
            "CIRCLE",
            "ARC",
            "TEXT",
            "POLYLINE",
            "LWPOLYLINE",
            "VERTEX",
            "DIMENSION",
            "INSERT",
            "BLOCK",
            "ATTDEF",
            "ATTRIB",
            "VIEWPORT"
    );

    public static String getEntityClassName(DxfObject dxfObject) {
        // Example: a type record of ARC sits at index 3 and maps to AcDbCircle, the same marker as
        // CIRCLE, while ATTRIB at 12 maps to AcDbText like TEXT. Names not in the list fall
        // through to StringFormatter.EMPTY.
        switch (entityTypeNames.indexOf(dxfObject.typeRecord.getValue())) {
            case 0:
                return "AcDbLine";
            case 1:
                return "AcDbPoint";
            case 2:
                return "AcDbCircle";
            case 3:
                return "AcDbCircle";
            case 4:
                return "AcDbText";
            case 5:
                return "AcDb2dPolyline";
            case 6:
                return "AcDbPolyline";
            case 7:
                return "AcDbVertex";
            case 8:
                return "AcDbDimension";
            case 9:
                return "AcDbBlockReference";
            case 10:
                return "AcDbBlockBegin";
            case 11:
                return "AcDbAttributeDefinition";
            case 12:
                return "AcDbText";
            case 13:
                return "AcDbViewport";
        }
        return StringFormatter.EMPTY;
    }

    /**
     * Returns null for any code other than 9, 46 or 30, so callers must check the result.
     */
    public static DxfEntity create(int tagCode) {
        switch (tagCode) {
            case 9:
                return new CadDimension();
            case 46:
                return new PolylineVertex3d();
            case 30:
                return new Polyline2d();
        }
        return null;
    }

    public static DxfEntity unwrap(DxfEntity entity) {
        // Only code 9 is converted. The cast relies on any entity reporting 9 being the
        // CadDimension that create(9) builds, and every other entity is returned as is.
        switch (entity.getTotal()) {
            case 9:
                return ((CadDimension) entity).createTypedDimension();
        }

        return entity;
    }
}
