/*
 * Declares a visitor with one do-nothing method for each drawing-object type, plus a helper that
 * builds byte arrays from typed values. Every visit overload has an empty body, so a call has no
 * effect and returns nothing. The argument's declared type at the call site fixes, at compile
 * time, which overload runs; the runtime class plays no part. The class holds no state, so the
 * methods need no call order. appendHexBytes stands apart from the visitors: it either hands back
 * bytes a value already stores, or copies a caller-supplied array and appends bytes parsed from
 * two-character slices of the value's text.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.internal.cad.tables.BlockTableRecord;
import com.aspose.imaging.internal.cad.tables.LinetypeTableRecord;
import com.aspose.imaging.internal.cad.tables.UcsTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewportTableRecord;
import com.aspose.imaging.internal.dxf.ByteArrayValue;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.dxf3.CadEntityData;
import com.aspose.imaging.internal.dxf3.CadModelerGeometry;
import com.aspose.imaging.internal.dxf3.CadBreakData;
import com.aspose.imaging.internal.dxf3.CadPointList;
import com.aspose.imaging.internal.dxf3.CadCellStyleEntry;
import com.aspose.imaging.internal.dxf3.CadCellStyleMap;
import com.aspose.imaging.internal.dxf3.CadCircle;
import com.aspose.imaging.internal.dxf3.CadObjectDictionary;
import com.aspose.imaging.internal.dxf3.CadEntityRecord;
import com.aspose.imaging.internal.dxf3.DataRecord;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle;
import com.aspose.imaging.internal.dxf3.MLeaderContextData;
import com.aspose.imaging.internal.dxf3.MTextEntity;
import com.aspose.imaging.internal.dxf3.TextExtensionEntity;
import com.aspose.imaging.internal.dxf3.TagLayout;
import com.aspose.imaging.internal.dxf3.DxfSubDMesh;
import com.aspose.imaging.internal.dxf3.DxfMline;
import com.aspose.imaging.internal.dxf3.Ole2FrameEntity;
import com.aspose.imaging.internal.dxf3.OleFrameEntity;
import com.aspose.imaging.internal.dxf3.ModelerSurfaceEntity;
import com.aspose.imaging.internal.dxf3.CadRasterImage;
import com.aspose.imaging.internal.dxf3.ExtrudedSurface;
import com.aspose.imaging.internal.dxf3.IdSetObject;
import com.aspose.imaging.internal.dxf3.GeoDataObject;
import com.aspose.imaging.internal.dxf3.ParsedDataObject;
import com.aspose.imaging.internal.dxf3.GroupEntity;
import com.aspose.imaging.internal.dxf3.HelixEntity;
import com.aspose.imaging.internal.dxf3.ReactorsEntity;
import com.aspose.imaging.internal.dxf3.BlockReferenceEntity;
import com.aspose.imaging.internal.dxf3.OwnersEntity;
import com.aspose.imaging.internal.dxf3.IndexEntity;
import com.aspose.imaging.internal.dxf3.Leader2;
import com.aspose.imaging.internal.dxf3.DataGroup;
import com.aspose.imaging.internal.dxf3.DxfLoftedSurface;
import com.aspose.imaging.internal.dxf3.DxfPolyline;
import com.aspose.imaging.internal.dxf3.MultiLeader;
import com.aspose.imaging.internal.dxf3.MultiLeaderStyle;
import com.aspose.imaging.internal.dxf3.TextEntity;
import com.aspose.imaging.internal.dxf3.VbaStorage;
import com.aspose.imaging.internal.dxf3.UnderlayEntity;
import com.aspose.imaging.internal.dxf3.VbaProjectObject;
import com.aspose.imaging.internal.dxf3.ViewportRecord;
import com.aspose.imaging.internal.dxf3.DxfVisualStyle;
import com.aspose.imaging.internal.dxf3.DxfXRecord;
import com.aspose.imaging.internal.dxf3.ModelerGeometryEntity;
import com.aspose.imaging.internal.dxf3.RevolvedSurface;
import com.aspose.imaging.internal.dxf3.ScaleEntity;
import com.aspose.imaging.internal.dxf3.Section;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle2;
import com.aspose.imaging.internal.dxf3.EntityList;
import com.aspose.imaging.internal.dxf3.DxfTrace;
import com.aspose.imaging.internal.dxf3.DxfSortEntsTable;
import com.aspose.imaging.internal.dxf3.DxfSpatialFilter;
import com.aspose.imaging.internal.dxf3.DxfSpline;
import com.aspose.imaging.internal.dxf3.DxfSweptSurface;
import com.aspose.imaging.internal.dxf3.DxfEntityLists;
import com.aspose.imaging.internal.dxf3.NavisworksModelDef;
import com.aspose.imaging.internal.dxf3.ItemListObject;
import com.aspose.imaging.internal.dxf3.ProxyEntity;
import com.aspose.imaging.internal.dxf3.ProxyObject;
import com.aspose.imaging.internal.dxf3.ObjectTypeOne;
import com.aspose.imaging.internal.dxf3.ObjectTypeTwo;
import com.aspose.imaging.internal.dxf3.ObjectTypeThree;
import com.aspose.imaging.internal.dxf3.ArcEntity;
import com.aspose.imaging.internal.dxf3.EntryListObject;
import com.aspose.imaging.internal.dxf3.DxfShHistoryNode;
import com.aspose.imaging.internal.dxf3.DxfTableNode;
import com.aspose.imaging.internal.dxf3.DxfSolid3D;
import com.aspose.imaging.internal.dxf3.DxfField;
import com.aspose.imaging.internal.block.BlockFlipParameter;
import com.aspose.imaging.internal.block.BlockLinearGrip;
import com.aspose.imaging.internal.block.DxfTextBase;
import com.aspose.imaging.internal.block.BlockRotationParameter;
import com.aspose.imaging.internal.block.DxfTableAction;
import com.aspose.imaging.internal.block.BlockStretchAction;
import com.aspose.imaging.internal.block.DwgBlockVisibilityGrip;
import com.aspose.imaging.internal.block.DwgBlockVisibilityParameter;
import com.aspose.imaging.internal.block.DwgBlockFlipAction;
import com.aspose.imaging.internal.block.DxfMoveAction;
import com.aspose.imaging.internal.block.DxfRotationAction;
import com.aspose.imaging.internal.block.DwgBlockBasepointParameter;
import com.aspose.imaging.internal.block.DxfGripNode;
import com.aspose.imaging.internal.block.DwgBlockAlignmentGrip;
import com.aspose.imaging.internal.block.DwgBlockPointParameter;
import com.aspose.imaging.internal.block.DxfVisibilityNode;
import com.aspose.imaging.internal.block.DwgBlockGripExpr;
import com.aspose.imaging.internal.block.DwgBlockXYGrip;
import com.aspose.imaging.internal.block.DwgBlockFlipGrip;
import com.aspose.imaging.internal.sorting.DxfSortHandles;
import com.aspose.imaging.internal.sunstudy.SunStudy;
import com.aspose.imaging.internal.tablegeometry.DxfTableGeometry;
import com.aspose.imaging.internal.dwgsection2.SectionManager;
import com.aspose.imaging.internal.dwgsection2.SectionSettings;
import com.aspose.imaging.internal.attributes.AttributeDefinition;
import com.aspose.imaging.internal.attributes.Attribute;
import com.aspose.imaging.internal.entities2.RasterImageEntity;
import com.aspose.imaging.internal.dwgobjects.DxfRenderEnvironment;
import com.aspose.imaging.internal.dwgobjects.ObjectType64;
import com.aspose.imaging.internal.dwgobjects.ObjectType67;
import com.aspose.imaging.internal.dwgobjects.ObjectType65;
import com.aspose.imaging.internal.dwgobjects.IblBackground;
import com.aspose.imaging.internal.table.DataTable;
import com.aspose.imaging.internal.hatch.DxfGeometryDef;
import com.aspose.imaging.internal.fields.DxfFieldNode;
import com.aspose.imaging.internal.dictionary.DwgDictionary;
import com.aspose.imaging.internal.dictionary.DwgDataDictionary;
import com.aspose.imaging.internal.dictionary.DwgDefaultDictionary;
import com.aspose.imaging.internal.polyline.PolylineBase;
import com.aspose.imaging.internal.table.TableEntity;
import com.aspose.imaging.internal.dimassoc.DxfDimAssocNode;
import com.aspose.imaging.internal.objectcontext.DxfAnnotScaleNode;
import com.aspose.imaging.internal.mline.MLineStyle;
import com.aspose.imaging.internal.tablestyle.TableStyle;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.ByteUtils;
import com.aspose.imaging.internal.util.TypeHelper;

/**
 * The class is concrete and has no fields, so it can be created and used as is, and one instance
 * can serve any number of calls. Every visit method is non-final, so a subclass may override just
 * the types it cares about while the rest stay no-ops. appendHexBytes is final and cannot be
 * overridden.
 */
public class ObjectVisitor {
    /**
     * Like every visit overload in this class, the body is empty. The argument is never read, so
     * null is accepted, nothing is thrown and nothing is changed.
     */
    public void visit(CadBreakData breakData) {

    }

    public void visit(VbaStorage vbaStorage) {

    }

    public void visit(ArcEntity arc) {

    }

    public void visit(DxfSortHandles sortHandles) {

    }

    public void visit(DxfSortEntsTable sortEntsTable) {

    }

    public void visit(ItemListObject itemList) {

    }

    /**
     * ObjectTypeOne, ObjectTypeTwo and ObjectTypeThree each have their own overload, so each is
     * reached only through its own declared type. None of the three does anything here.
     */
    public void visit(ObjectTypeOne objectType) {

    }

    public void visit(ObjectTypeTwo objectType) {

    }

    public void visit(ObjectTypeThree objectType) {

    }

    public void visit(DxfSolid3D solid) {

    }

    public void visit(DxfSubDMesh mesh) {

    }

    public void visit(ModelerSurfaceEntity surface) {

    }

    public void visit(ModelerGeometryEntity geometry) {

    }

    public void visit(CadModelerGeometry geometry) {

    }

    public void visit(Ole2FrameEntity frame) {

    }

    public void visit(OleFrameEntity frame) {

    }

    public void visit(RevolvedSurface surface) {

    }

    public void visit(ExtrudedSurface surface) {

    }

    public void visit(DxfLoftedSurface surface) {

    }

    public void visit(DxfSweptSurface surface) {

    }

    /**
     * This method is named visitB rather than visit because visitC takes the same single DxfObject
     * parameter. Java cannot overload two methods with identical parameter lists, so the letter
     * suffix is what lets both entry points exist.
     */
    public void visitB(DxfObject object) {

    }

    /**
     * A caller must name visitC explicitly. A plain visit call with a DxfObject argument never
     * reaches it.
     */
    public void visitC(DxfObject object) {

    }

    /**
     * The boolean is ignored along with the data. This is the only visit overload that takes two
     * arguments.
     */
    public void visit(CadEntityData data, boolean value) {

    }

    /**
     * This overload has the same parameter type as visitB(BlockTableRecord) further down. A call
     * written as visit(record) always lands here, and the other method is reached only by its own
     * name.
     */
    public void visit(BlockTableRecord record) {

    }

    public void visit(CadCircle circle) {

    }

    public void visit(ProxyEntity proxy) {

    }

    public void visit(VbaProjectObject project) {

    }

    public void visit(DataRecord record) {

    }

    public void visit(SunStudy study) {

    }

    /**
     * DxfEntityLists and EntityList have separate overloads. Passing one never reaches the other's
     * method unless the declared type says so.
     */
    public void visit(DxfEntityLists lists) {

    }

    public void visit(DxfTableGeometry geometry) {
        
    }

    public void visit(UnderlayEntity underlay) {
        
    }

    public void visit(SectionManager manager) {

    }

    public void visit(SectionSettings settings) {

    }

    public void visit(AttributeDefinition definition) {

    }

    public void visit(BlockStretchAction action) {

    }

    public void visit(DxfTableAction action) {

    }

    public void visit(DwgBlockFlipAction action) {

    }

    public void visit(DxfMoveAction action) {

    }

    public void visit(DxfRotationAction action) {

    }

    public void visit(Attribute attribute) {

    }

    public void visit(IdSetObject idSet) {

    }

    public void visit(RasterImageEntity entity) {

    }

    public void visit(Section section) {

    }

    public void visit(ViewportRecord viewport) {

    }

    public void visit(ProxyObject proxy) {

    }

    public void visit(DxfRenderEnvironment environment) {

    }

    /**
     * ObjectType64, ObjectType67 and ObjectType65 are dispatched purely by declared type. Their
     * bodies are empty like the rest.
     */
    public void visit(ObjectType64 object) {

    }

    public void visit(ObjectType67 object) {

    }

    public void visit(ObjectType65 object) {

    }

    public void visit(NavisworksModelDef modelDef) {

    }

    public void visit(IblBackground background) {

    }

    public void visit(DataTable table) {

    }

    public void visit(DxfSpatialFilter filter) {

    }

    public void visit(DataGroup group) {

    }

    public void visit(OwnersEntity owners) {

    }

    public void visit(CadRasterImage image) {

    }

    public void visit(DxfGeometryDef geometry) {

    }

    public void visit(DxfFieldNode node) {

    }

    public void visit(GeoDataObject geoData) {

    }

    /**
     * DwgDictionary, DwgDataDictionary, DwgDefaultDictionary and CadObjectDictionary each get
     * their own overload. The one chosen depends only on the static type at the call site, and all
     * four return at once.
     */
    public void visit(DwgDictionary dictionary) {

    }

    public void visit(DwgDataDictionary dictionary) {

    }

    public void visit(IndexEntity index) {

    }

    public void visit(ReactorsEntity reactors) {

    }

    public void visit(HelixEntity helix) {

    }

    public void visit(LinetypeTableRecord record) {

    }

    /**
     * DxfPolyline and PolylineBase have separate overloads. A reference declared as PolylineBase
     * reaches the PolylineBase method whatever the object's runtime class.
     */
    public void visit(DxfPolyline polyline) {

    }

    public void visit(Leader2 leader) {

    }

    public void visit(MultiLeader multiLeader) {

    }

    public void visit(MLeaderContextData context) {

    }

    /**
     * MTextEntity, TextEntity and DxfTextBase are separate overloads. A reference's declared type,
     * not its runtime class, decides which of them is called.
     */
    public void visit(MTextEntity text) {

    }

    public void visit(TextEntity text) {

    }

    public void visit(DxfMline mline) {

    }

    public void visit(PolylineBase polyline) {

    }

    public void visit(BlockReferenceEntity reference) {

    }

    public void visit(DxfTrace trace) {

    }

    public void visit(DxfSpline spline) {

    }

    public void visit(GroupEntity group) {

    }

    public void visit(TableEntity table) {

    }

    public void visit(ViewportTableRecord record) {

    }

    public void visit(ViewTableRecord record) {

    }

    /**
     * This method shares its parameter type with visit(BlockTableRecord), so the distinct name is
     * the only way to call it. Both bodies are empty.
     */
    public void visitB(BlockTableRecord record) {

    }

    public void visit(UcsTableRecord record) {

    }

    /**
     * An XRecord argument is accepted and ignored, like every other object type here.
     */
    public void visit(DxfXRecord record) {

    }


    public void visit(DxfDimAssocNode node) {

    }

    public void visit(DwgDefaultDictionary dictionary) {

    }

    public void visit(ModelDocViewStyle style) {

    }

    public void visit(DwgBlockVisibilityParameter parameter) {

    }

    public void visit(DwgBlockBasepointParameter parameter) {

    }

    public void visit(DxfGripNode node) {

    }

    public void visit(DwgBlockAlignmentGrip grip) {

    }

    public void visit(BlockRotationParameter parameter) {

    }

    public void visit(DwgBlockPointParameter parameter) {

    }

    public void visit(DxfAnnotScaleNode node) {

    }

    public void visit(DxfVisibilityNode node) {

    }

    public void visit(BlockFlipParameter parameter) {

    }

    public void visit(DwgBlockVisibilityGrip grip) {

    }

    public void visit(DxfTextBase text) {

    }

    public void visit(DwgBlockGripExpr expr) {

    }

    public void visit(DwgBlockXYGrip grip) {

    }

    public void visit(BlockLinearGrip grip) {

    }

    public void visit(DxfShHistoryNode node) {

    }

    public void visit(EntityList list) {

    }

    /**
     * DxfTableNode, TableEntity, DataTable and TableStyle have one overload each. None of them
     * touches its argument.
     */
    public void visit(DxfTableNode node) {

    }


    public void visit(DwgBlockFlipGrip grip) {

    }

    public void visit(EntryListObject list) {

    }

    public void visit(TagLayout layout) {

    }

    public void visit(MLineStyle style) {

    }

    public void visit(DxfField field) {

    }

    public void visit(ScaleEntity scale) {

    }

    public void visit(ModelDocViewStyle2 style) {

    }

    public void visit(TableStyle style) {

    }

    public void visit(DxfVisualStyle style) {

    }

    public void visit(CadCellStyleEntry entry) {

    }

    public void visit(CadCellStyleMap map) {

    }

    public void visit(MultiLeaderStyle style) {

    }

    public void visit(CadEntityRecord record) {

    }

    public void visit(TextExtensionEntity extension) {

    }

    public void visit(CadPointList list) {

    }

    public void visit(ParsedDataObject data) {

    }

    /**
     * This is the last visit overload. Adding an overload for a new type leaves the existing ones
     * unchanged, though a call becomes ambiguous if its argument's declared type fits two
     * overloads equally well.
     */
    public void visit(CadObjectDictionary dictionary) {

    }

    // Returns the stored bytes when the value already holds them; otherwise
    // appends the bytes parsed from the value's hex text to the given array.
    public final byte[] appendHexBytes(byte[] b, TypedValue value) {
        // A non-null result means value is a ByteArrayValue. Any other value falls through to the
        // text path below.
        ByteArrayValue avtivalue = TypeHelper.tryCast(value, ByteArrayValue.class);
        if (avtivalue != null)
        {
            // In this branch b is neither read nor copied. The result is the value's data alone,
            // so any bytes already in b are not part of it.
            return avtivalue.getData();
        }

        // Null or empty text returns null, not b. A caller that gathers bytes over several calls
        // loses the gathered array here unless it keeps its own reference.
        if (StringFormatter.isNullOrEmpty(value.getText()))
        {
            return null;
        }
    
        // Each new byte uses two characters, and integer division drops a trailing odd character:
        // text of length 5 adds 2 bytes. b.length is read here, so on this path b must be
        // non-null.
        byte[] res = new byte[b.length + (value.getText().length() / 2)];
        // Earlier bytes keep positions 0 to b.length-1, and parsed bytes follow directly after
        // them.
        System.arraycopy(b, 0, res, 0, b.length);

        // i walks the new slots starting at b.length, while j advances through the text two
        // characters at a time. They stay in step because res has exactly length/2 new slots.
        // Example: a 3-byte b and the text "0A1F" give a 5-byte res, with res[3] from characters
        // 0-1 and res[4] from characters 2-3.
        for(int i = b.length, j = 0; i < res.length; i++, j+=2)
        {
            // Each two-character slice goes to ByteUtils.parse with the fixed argument 0x203.
            // Nothing here catches an exception from parse, so one bad slice ends the whole call.
            res[i] = ByteUtils.parse(StringFormatter.substring(value.getText(), j, 2), 0x203);
        }
        // On this path the result is always a newly allocated array, so later writes to it do not
        // reach b.
        return res;
    }
}
