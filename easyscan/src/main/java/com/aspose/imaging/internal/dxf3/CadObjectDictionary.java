/*
 * Describes one entry for a custom object type. It holds three strings (group codes 1, 2 and 3), a
 * group-90 count, a group-91 parameter and two boolean flags (280 and 281). getTypeIndex maps a
 * type name, ignoring case, to a 1-based position in typeNames, with 0 for unknown names.
 * createDictionary goes the other way: it builds a new entry filled with fixed values for a given
 * index.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.internal.utils.EnumLookup;
import com.aspose.imaging.internal.records.BooleanParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.EnumExtensions;

public class CadObjectDictionary {
    /**
     * Names are stored upper-case in index order: position 0 stands for type index 1, and so on up
     * to position 21 for index 22.
     */
    public static final EnumLookup typeNames = new EnumLookup("ACDBDICTIONARYWDFLT", "ACDBPLACEHOLDER", "ARCALIGNEDTEXT",
            "DICTIONARYVAR", "HATCH", "IDBUFFER", "IMAGE", "IMAGEDEF", "IMAGEDEF_REACTOR", "LAYER_INDEX",
            "LAYOUT", "LWPOLYLINE", "OBJECT_PTR", "OLE2FRAME", "PLOTSETTINGS", "RASTERVARIABLES", "RTEXT", "SORTENTSTABLE",
            "SPATIAL_INDEX", "SPATIAL_FILTER", "WIPEOUT", "WIPEOUTVARIABLES");
    private final StringParam ownerName;
    private final StringParam entryName;
    private final StringParam reactorName;
    private final IntParam entryCount;
    private IntParam entryHandle;
    private final BooleanParam isHardOwner;
    private final BooleanParam isClonable;

    /**
     * These parameters are plain fields, not registered entries; nothing here adds them to an
     * entry list.
     */
    public CadObjectDictionary() {
        ownerName = new StringParam(1);
        entryName = new StringParam(2);
        reactorName = new StringParam(3);
        entryCount = new IntParam(90);
        entryHandle = new IntParam(91);
        isHardOwner = new BooleanParam(280);
        isClonable = new BooleanParam(281);
    }

    /**
     * Recomputed from the owner name on every call, so it follows setOwnerName and gives 0 for a
     * name outside typeNames.
     */
    public final int getTypeCode() {
        return getTypeIndex(getOwnerName());
    }

    public final String getOwnerName() {
        return ownerName.getValue();
    }

    public final void setOwnerName(String value) {
        ownerName.setValue(value);
    }

    public final String getEntryName() {
        return entryName.getValue();
    }

    public final void setEntryName(String value) {
        entryName.setValue(value);
    }

    public final String getReactorName() {
        return reactorName.getValue();
    }

    public final void setReactorName(String value) {
        reactorName.setValue(value);
    }

    public final int getEntryCount() {
        return entryCount.getValue();
    }

    public final void setEntryCount(int value) {
        entryCount.setValue(value);
    }

    public final IntParam getEntryHandle() {
        return entryHandle;
    }

    public final void setEntryHandle(IntParam value) {
        entryHandle = value;
    }

    public final boolean isHardOwnerFlag() {
        return isHardOwner.getValue();
    }

    public final void setHardOwnerFlag(boolean value) {
        isHardOwner.setValue(value);
    }

    public final boolean isClonableFlag() {
        return isClonable.getValue();
    }

    public final void setClonableFlag(boolean value) {
        isClonable.setValue(value);
    }

    /**
     * Upper-cases the name, looks it up in typeNames and returns the position plus one. For
     * example, "hatch" is at position 4 and gives 5, and "Image" gives 7. Any position outside 0
     * to 21, including a name that is not in the list, gives 0. Inserting a name into typeNames
     * shifts the index of every name after it.
     */
    public static int getTypeIndex(String value) {
        switch (typeNames.indexOf(StringFormatter.toUpperCase(value))) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            case 14:
                return 15;
            case 15:
                return 16;
            case 16:
                return 17;
            case 17:
                return 18;
            case 18:
                return 19;
            case 19:
                return 20;
            case 20:
                return 21;
            case 21:
                return 22;
            default:
                return 0;
        }
    }

    /**
     * Builds a fresh entry for indexes 1 to 22. The owner name is the ObjectType name for the
     * index and the reactor name is "ISM". The count, group-91 value and both flags start at 0 or
     * false, and the switch then sets the entry name and, for some indexes, the count and clonable
     * flag. For example, index 7 gives AcDbRasterImage with count 127 and clonable true, while
     * index 8 keeps count 0 and clonable false.
     */
    public static CadObjectDictionary createDictionary(int typeIndex) {
        CadObjectDictionary dict = new CadObjectDictionary();
        // getTypeIndex on this name returns typeIndex again only when the ObjectType constant name
        // matches the typeNames entry at position typeIndex - 1.
        dict.setOwnerName(EnumExtensions.toString(ObjectType.class, typeIndex));
        dict.setReactorName("ISM");
        // There is no value setter for the group-91 parameter, so the new entry's own field is
        // written directly.
        dict.entryHandle.setValue(0);
        dict.setEntryCount(0);
        dict.setHardOwnerFlag(false);
        dict.setClonableFlag(false);
        // Only indexes 3, 5, 7, 12, 14, 17 and 21 set the clonable flag, and none sets the
        // hard-owner flag. An index outside 1 to 22 reaches default and throws
        // NotSupportedException after the owner name has already been computed, and the partly
        // filled entry is dropped.
        switch (typeIndex) {
            case (1):
                dict.setEntryName("AcDbDictionaryWithDefault");
                break;
            case (2):
                dict.setEntryName("AcDbPlaceHolder");
                break;
            case (3):
                dict.setEntryName("AcDbArcAlignedText");
                dict.setClonableFlag(true);
                break;
            case (4):
                dict.setEntryName("AcDbDictionaryVar");
                break;
            case (5):
                dict.setEntryName("AcDbHatch");
                dict.setClonableFlag(true);
                break;
            case (6):
                dict.setEntryName("AcDbIdBuffer");
                break;
            case (7):
                dict.setEntryName("AcDbRasterImage");
                // Counts differ from 0 only for 7 and 21, which get 127, and for 9 and 13, which
                // get 1.
                dict.setEntryCount(127);
                dict.setClonableFlag(true);
                break;
            case (8):
                dict.setEntryName("AcDbRasterImageDef");
                break;
            case (9):
                dict.setEntryName("AcDbRasterImageDefReactor");
                dict.setEntryCount(1);
                break;
            case (10):
                dict.setEntryName("AcDbLayerIndex");
                break;
            case (11):
                dict.setEntryName("AcDbLayout");
                break;
            case (12):
                dict.setEntryName("AcDbPolyline");
                dict.setClonableFlag(true);
                break;
            case (13):
                dict.setEntryName("CAseDLPNTableRecord");
                dict.setEntryCount(1);
                break;
            case (14):
                dict.setEntryName("AcDbOle2Frame");
                dict.setClonableFlag(true);
                break;
            case (15):
                dict.setEntryName("AcDbPlotSettings");
                break;
            case (16):
                dict.setEntryName("AcDbRasterVariables");
                break;
            case (17):
                dict.setEntryName("RText");
                dict.setClonableFlag(true);
                break;
            case (18):
                dict.setEntryName("AcDbSortentsTable");
                break;
            case (19):
                dict.setEntryName("AcDbSpatialIndex");
                break;
            case (20):
                dict.setEntryName("AcDbSpatialFilter");
                break;
            case (21):
                dict.setEntryName("AcDbWipeout");
                dict.setEntryCount(127);
                dict.setClonableFlag(true);
                break;
            case (22):
                dict.setEntryName("AcDbWipeoutVariables");
                break;
            default:
                throw new NotSupportedException();
        }
        return dict;
    }

    /**
     * The convertToCad flag is not passed on; the visitor receives only this object.
     */
    public void accept(ObjectVisitor visitor, boolean convertToCad) {
        visitor.visit(this);
    }
}
