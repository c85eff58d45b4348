/*
 * Base visitor for DXF object readers that supplies an empty override for each object type it
 * lists, so a reader subclass overrides only the types it parses. A type left alone is visited
 * without effect, and no tags are taken from the stream. Subclasses share three protected fields:
 * codeStream as the tag source, tagReader as the current tag, and sectionKey naming the subclass
 * section being read. applyPending combines sectionKey and tagReader to hand the current tag to a
 * parameter registered on the target object for that section and group code.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.ArcEntity;
import com.aspose.imaging.internal.dxf3.BlockReferenceEntity;
import com.aspose.imaging.internal.dxf3.CadBreakData;
import com.aspose.imaging.internal.dxf3.CadCellStyleEntry;
import com.aspose.imaging.internal.dxf3.CadCellStyleMap;
import com.aspose.imaging.internal.dxf3.CadCircle;
import com.aspose.imaging.internal.dxf3.CadEntityData;
import com.aspose.imaging.internal.dxf3.CadEntityRecord;
import com.aspose.imaging.internal.dxf3.CadModelerGeometry;
import com.aspose.imaging.internal.dxf3.CadPointList;
import com.aspose.imaging.internal.dxf3.CadRasterImage;
import com.aspose.imaging.internal.dxf3.DataGroup;
import com.aspose.imaging.internal.dxf3.DxfAuxEntity;
import com.aspose.imaging.internal.dxf3.DxfEntityAnnot;
import com.aspose.imaging.internal.dxf3.DxfEntityLists;
import com.aspose.imaging.internal.dxf3.DxfLoftedSurface;
import com.aspose.imaging.internal.dxf3.DxfMline;
import com.aspose.imaging.internal.dxf3.DxfObject;
import com.aspose.imaging.internal.dxf3.DxfPolyline;
import com.aspose.imaging.internal.dxf3.DxfShHistoryNode;
import com.aspose.imaging.internal.dxf3.DxfSolid3D;
import com.aspose.imaging.internal.dxf3.DxfSortEntsTable;
import com.aspose.imaging.internal.dxf3.DxfSpatialFilter;
import com.aspose.imaging.internal.dxf3.DxfSpline;
import com.aspose.imaging.internal.dxf3.DxfSubDMesh;
import com.aspose.imaging.internal.dxf3.DxfSweptSurface;
import com.aspose.imaging.internal.dxf3.DxfTableNode;
import com.aspose.imaging.internal.dxf3.DxfTrace;
import com.aspose.imaging.internal.dxf3.DxfVisualStyle;
import com.aspose.imaging.internal.dxf3.DxfXRecord;
import com.aspose.imaging.internal.dxf3.EntityList;
import com.aspose.imaging.internal.dxf3.EntryListObject;
import com.aspose.imaging.internal.dxf3.ExtrudedSurface;
import com.aspose.imaging.internal.dxf3.GeoDataObject;
import com.aspose.imaging.internal.dxf3.GroupEntity;
import com.aspose.imaging.internal.dxf3.HelixEntity;
import com.aspose.imaging.internal.dxf3.IndexEntity;
import com.aspose.imaging.internal.dxf3.ItemListObject;
import com.aspose.imaging.internal.dxf3.Leader2;
import com.aspose.imaging.internal.dxf3.MLeaderContextData;
import com.aspose.imaging.internal.dxf3.MTextEntity;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle2;
import com.aspose.imaging.internal.dxf3.ModelerGeometryEntity;
import com.aspose.imaging.internal.dxf3.ModelerSurfaceEntity;
import com.aspose.imaging.internal.dxf3.MultiLeader;
import com.aspose.imaging.internal.dxf3.MultiLeaderStyle;
import com.aspose.imaging.internal.dxf3.NavisworksModelDef;
import com.aspose.imaging.internal.dxf3.Ole2FrameEntity;
import com.aspose.imaging.internal.dxf3.OleFrameEntity;
import com.aspose.imaging.internal.dxf3.OwnersEntity;
import com.aspose.imaging.internal.dxf3.ParsedDataObject;
import com.aspose.imaging.internal.dxf3.ProxyEntity;
import com.aspose.imaging.internal.dxf3.ProxyObject;
import com.aspose.imaging.internal.dxf3.ReactorsEntity;
import com.aspose.imaging.internal.dxf3.RevolvedSurface;
import com.aspose.imaging.internal.dxf3.ScaleEntity;
import com.aspose.imaging.internal.dxf3.ScaledItemList;
import com.aspose.imaging.internal.dxf3.Section;
import com.aspose.imaging.internal.dxf3.TagLayout;
import com.aspose.imaging.internal.dxf3.TextExtensionEntity;
import com.aspose.imaging.internal.dxf3.UnderlayEntity;
import com.aspose.imaging.internal.dxf3.VbaProjectObject;
import com.aspose.imaging.internal.dxf3.ViewportRecord;
import com.aspose.imaging.internal.block.BlockBoundaryAction;
import com.aspose.imaging.internal.block.BlockFlipParameter;
import com.aspose.imaging.internal.block.BlockLinearGrip;
import com.aspose.imaging.internal.block.BlockRotationParameter;
import com.aspose.imaging.internal.block.BlockStretchAction;
import com.aspose.imaging.internal.block.DwgBlockAlignmentGrip;
import com.aspose.imaging.internal.block.DwgBlockBasepointParameter;
import com.aspose.imaging.internal.block.DwgBlockFlipAction;
import com.aspose.imaging.internal.block.DwgBlockFlipGrip;
import com.aspose.imaging.internal.block.DwgBlockGripExpr;
import com.aspose.imaging.internal.block.DwgBlockPointParameter;
import com.aspose.imaging.internal.block.DwgBlockVisibilityGrip;
import com.aspose.imaging.internal.block.DwgBlockVisibilityParameter;
import com.aspose.imaging.internal.block.DwgBlockXYGrip;
import com.aspose.imaging.internal.block.DxfGripNode;
import com.aspose.imaging.internal.block.DxfMoveAction;
import com.aspose.imaging.internal.block.DxfRotationAction;
import com.aspose.imaging.internal.block.DxfTextBase;
import com.aspose.imaging.internal.block.DxfVisibilityNode;
import com.aspose.imaging.internal.cad.tables.BlockTableRecord;
import com.aspose.imaging.internal.cad.tables.LinetypeTableRecord;
import com.aspose.imaging.internal.cad.tables.UcsTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewportTableRecord;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.dwgobjects.DxfRenderEnvironment;
import com.aspose.imaging.internal.dwgobjects.ObjectType64;
import com.aspose.imaging.internal.dwgobjects.ObjectType65;
import com.aspose.imaging.internal.dwgobjects.ObjectType67;
import com.aspose.imaging.internal.dwgobjects.IblBackground;
import com.aspose.imaging.internal.dwgsection2.SectionManager;
import com.aspose.imaging.internal.dwgsection2.SectionSettings;
import com.aspose.imaging.internal.sunstudy.SunStudy;
import com.aspose.imaging.internal.table.DataTable;
import com.aspose.imaging.internal.attributes.AttributeDefinition;
import com.aspose.imaging.internal.attributes.Attribute;
import com.aspose.imaging.internal.dictionaries.DwgDataDictionary;
import com.aspose.imaging.internal.dictionaries.DwgDictionary;
import com.aspose.imaging.internal.dictionaries.DwgDefaultDictionary;
import com.aspose.imaging.internal.dimassoc.DxfDimAssocNode;
import com.aspose.imaging.internal.fields.DxfFieldNode;
import com.aspose.imaging.internal.hatch.DxfGeometryDef;
import com.aspose.imaging.internal.mline.MLineStyle;
import com.aspose.imaging.internal.objectcontext.DxfAnnotScaleNode;
import com.aspose.imaging.internal.sorting.DxfSortHandles;
import com.aspose.imaging.internal.tableobjects.TableEntity;
import com.aspose.imaging.internal.polyline.PolylineBase;
import com.aspose.imaging.internal.tablegeometry.DxfTableGeometry;
import com.aspose.imaging.internal.entities2.RasterImageEntity;
import com.aspose.imaging.internal.tablestyle.TableStyle;
import com.aspose.imaging.system.collections.Generic.Dictionary;

/// <summary>
/// Represents base class for all DXF objects readers
/// </summary>
public class DxfEntityReaderBase extends ObjectVisitor
{
	/**
	 * Outer key into a DxfObject's extensionValues, selecting which dictionary of parameters
	 * applyPending consults; because each key has its own dictionary, the same group code can map
	 * to different parameters under different keys.
	 */
	protected String sectionKey;
	/**
	 * Tag source for subclasses; nothing in this class reads from it or advances it.
	 */
	protected DxfTagReader codeStream;
	/// <summary>
	/// The current value read
	/// </summary>
	protected TypedValue tagReader;

	/**
	 * Two-level lookup: first the dictionary stored for sectionKey, then the parameter stored for
	 * code within it. For example, with sectionKey "AcDbText" and code 40, a parameter registered
	 * under both keys reads its value from tagReader. If either key is missing, the tag is dropped
	 * and the object is unchanged.
	 */
	protected final void applyPending( DxfObject toObject, int code )
	{
		AbstractParam pending;
		Dictionary[] out = { null };
		AbstractParam[] out2 = { null };
		// The one-element arrays act as out parameters for tryGetValue; the second lookup runs
		// only when the first found a dictionary, because && short-circuits.
		if (toObject.extensionValues.tryGetValue( sectionKey, out ) && out[0].tryGetValue( code, out2))
		{
		pending = out2[0];

		pending.readFrom( tagReader );
		}
	}
	
	protected final void prepare(DxfObject obj)
	{


	}

	/**
	 * Each override from here on has an empty body, so visiting that type through a reader that
	 * does not override it leaves both the object and the stream position as they were.
	 */
	@Override public void visit(ArcEntity h){}
	@Override public void visit(DxfSortHandles h){}
	@Override public void visit(DxfSortEntsTable h){}
	@Override public void visit(ItemListObject h){}
	@Override public void visit(DxfSolid3D h){}
	@Override public void visit(DxfSubDMesh h){}
	@Override public void visit(ModelerSurfaceEntity h){}
	@Override public void visit(ModelerGeometryEntity h){}
	@Override public void visit(CadModelerGeometry h){}
	@Override public void visit(Ole2FrameEntity h){}
	@Override public void visit(OleFrameEntity h){}
	@Override public void visit(RevolvedSurface h){}
	@Override public void visit(ExtrudedSurface h){}
	@Override public void visit(DxfLoftedSurface h){}
	@Override public void visit(DxfSweptSurface h){}
	/**
	 * visitB and visitC are separate entry points for DxfObject, chosen by whoever calls them
	 * rather than by overload resolution, and they are empty here too.
	 */
	@Override public void visitB(DxfObject h){}
	@Override public void visitC(DxfObject h){}
	/**
	 * BlockBodyReader overrides this same signature with a full block reader; here the flag is
	 * ignored.
	 */
	@Override public void visit(CadEntityData h, boolean b){}
	/**
	 * Table records get no default parsing either; a subclass must override the matching method to
	 * read their tags.
	 */
	@Override public void visit(BlockTableRecord h){}
	@Override public void visit(CadCircle h){}
	@Override public void visit(ProxyEntity h){}
	@Override public void visit(VbaProjectObject h){}
	@Override public void visit(ScaledItemList h){}
	@Override public void visit(SunStudy h){}
	@Override public void visit(DxfEntityLists h){}
	@Override public void visit(DxfTableGeometry h){}
	@Override public void visit(UnderlayEntity h){}
	@Override public void visit(SectionManager h){}
	@Override public void visit(SectionSettings h){}
	@Override public void visit(AttributeDefinition h){}
	@Override public void visit(DxfMoveAction h){}
	@Override public void visit(DxfRotationAction h){}
	@Override public void visit(BlockStretchAction h){}
	@Override public void visit(DwgBlockFlipAction h){}
	@Override public void visit(BlockBoundaryAction h){}
	@Override public void visit(Attribute h){}
	@Override public void visit(DxfEntityAnnot h){}
	@Override public void visit(RasterImageEntity h){}
	@Override public void visit(Section h){}
	@Override public void visit(ViewportRecord h){}
	@Override public void visit(ProxyObject h){}
	@Override public void visit(DxfRenderEnvironment h){}
	@Override public void visit(ObjectType64 h){}
	@Override public void visit(ObjectType67 h){}
	@Override public void visit(ObjectType65 h){}
	@Override public void visit(NavisworksModelDef h){}
	@Override public void visit(IblBackground h){}
	@Override public void visit(DataTable h){}
	@Override public void visit(DxfSpatialFilter h){}
	@Override public void visit(DataGroup h){}
	@Override public void visit(OwnersEntity h){}
	@Override public void visit(CadRasterImage h){}
	@Override public void visit(DxfGeometryDef h){}
	@Override public void visit(DxfFieldNode h){}
	@Override public void visit(GeoDataObject h){}
	/**
	 * DwgDictionary, DwgDataDictionary and DwgDefaultDictionary each have their own overload, so a
	 * reader that handles dictionaries must override each one it expects to meet.
	 */
	@Override public void visit(DwgDictionary h){}
	@Override public void visit(DwgDataDictionary h){}
	@Override public void visit(IndexEntity h){}
	@Override public void visit(ReactorsEntity h){}
	@Override public void visit(HelixEntity h){}
	@Override public void visit(LinetypeTableRecord h){}
	@Override public void visit(DxfPolyline h){}
	@Override public void visit(Leader2 h){}
	@Override public void visit(MultiLeader h){}
	@Override public void visit(MLeaderContextData h){}
	@Override public void visit(MTextEntity h){}
	@Override public void visit(DxfMline h){}
	/**
	 * PolylineBase has its own overload besides DxfPolyline; which one runs depends on the static
	 * argument type at the call to visit.
	 */
	@Override public void visit(PolylineBase h){}
	@Override public void visit(BlockReferenceEntity h){}
	@Override public void visit(DxfTrace h){}
	@Override public void visit(DxfSpline h){}
	@Override public void visit(GroupEntity h){}
	@Override public void visit(TableEntity h){}
	@Override public void visit(ViewportTableRecord h){}
	@Override public void visit(ViewTableRecord h){}
	/**
	 * This visitB overload is distinct from visit for the same BlockTableRecord type, and
	 * overriding one does not affect the other.
	 */
	@Override public void visitB(BlockTableRecord h){}
	@Override public void visit(UcsTableRecord h){}
	@Override public void visit(DxfXRecord h){}
	@Override public void visit(DxfDimAssocNode h){}
	@Override public void visit(CadBreakData h){}
	@Override public void visit(DwgDefaultDictionary h){}
	@Override public void visit(ModelDocViewStyle h){}
	@Override public void visit(DwgBlockVisibilityParameter h){}
	@Override public void visit(DwgBlockBasepointParameter h){}
	@Override public void visit(DxfGripNode h){}
	@Override public void visit(BlockRotationParameter h){}
	@Override public void visit(DwgBlockAlignmentGrip h){}
	@Override public void visit(DwgBlockPointParameter h){}
	@Override public void visit(DxfAnnotScaleNode h){}
	@Override public void visit(DxfVisibilityNode h){}
	@Override public void visit(BlockFlipParameter h){}
	@Override public void visit(DwgBlockVisibilityGrip h){}
	@Override public void visit(DxfTextBase h){}
	@Override public void visit(DwgBlockGripExpr h){}
	@Override public void visit(DwgBlockXYGrip h){}
	@Override public void visit(BlockLinearGrip h){}
	@Override public void visit(DxfShHistoryNode h){}
	@Override public void visit(EntityList h){}
	@Override public void visit(DxfTableNode h){}
	@Override public void visit(DwgBlockFlipGrip h){}
	@Override public void visit(EntryListObject h){}
	@Override public void visit(TagLayout h){}
	@Override public void visit(MLineStyle h){}
	@Override public void visit(DxfAuxEntity h){}
	@Override public void visit(ScaleEntity h){}
	@Override public void visit(ModelDocViewStyle2 h){}
	@Override public void visit(TableStyle h){}
	@Override public void visit(DxfVisualStyle h){}
	@Override public void visit(CadCellStyleEntry h){}
	@Override public void visit(CadCellStyleMap h){}
	@Override public void visit(MultiLeaderStyle h){}
	@Override public void visit(CadEntityRecord h){}
	@Override public void visit(TextExtensionEntity h){}
	@Override public void visit(CadPointList h){}
	@Override public void visit(ParsedDataObject h){}
}
