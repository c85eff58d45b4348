/*
 * Reads the group-code tags of one DXF entity or object from a shared tag stream into the model,
 * as a visitor that each model type accepts. Almost every visit overload hands its object to
 * visitB, three plain object types go to readPlainObjects, and visitC is a variant loop that also
 * fills extension parameters. Each loop runs until a tag whose number value equals terminalCode. A
 * few codes are handled inside the loop, and other tags go to a fresh DxfObjectReader that the
 * object accepts. The current token lives in the inherited tagReader field, so after a loop
 * getCurrentToken returns the tag that stopped it.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.internal.cad.tables.BlockTableRecord;
import com.aspose.imaging.internal.cad.tables.LinetypeTableRecord;
import com.aspose.imaging.internal.cad.tables.UcsTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewTableRecord;
import com.aspose.imaging.internal.cad.tables.ViewportTableRecord;
import com.aspose.imaging.internal.cadregistry.CadObjectRegistry;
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
import com.aspose.imaging.internal.block.DxfMoveAction;
import com.aspose.imaging.internal.block.DxfRotationAction;
import com.aspose.imaging.internal.block.DxfTableAction;
import com.aspose.imaging.internal.block.DxfTextBase;
import com.aspose.imaging.internal.block.DxfVisibilityNode;
import com.aspose.imaging.internal.block.DxfGripNode;
import com.aspose.imaging.internal.attributes.Attribute;
import com.aspose.imaging.internal.attributes.AttributeDefinition;
import com.aspose.imaging.internal.dictionaries.DwgDataDictionary;
import com.aspose.imaging.internal.dictionaries.DwgDefaultDictionary;
import com.aspose.imaging.internal.dictionaries.DwgDictionary;
import com.aspose.imaging.internal.dimassoc.DxfDimAssocNode;
import com.aspose.imaging.internal.fields.DxfFieldNode;
import com.aspose.imaging.internal.hatch.DxfGeometryDef;
import com.aspose.imaging.internal.sorthandles.DxfSortHandles;
import com.aspose.imaging.internal.tablegeometry.DxfTableGeometry;
import com.aspose.imaging.internal.dwgobjects.DxfRenderEnvironment;
import com.aspose.imaging.internal.dwgobjects.IblBackground;
import com.aspose.imaging.internal.dwgobjects.ObjectType64;
import com.aspose.imaging.internal.dwgobjects.ObjectType65;
import com.aspose.imaging.internal.dwgobjects.ObjectType67;
import com.aspose.imaging.internal.dwgsection2.SectionManager;
import com.aspose.imaging.internal.dwgsection2.SectionSettings;
import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.ArcEntity;
import com.aspose.imaging.internal.dxf3.BlockReferenceEntity;
import com.aspose.imaging.internal.dxf3.CadBreakData;
import com.aspose.imaging.internal.dxf3.CadCellStyleEntry;
import com.aspose.imaging.internal.dxf3.CadCellStyleMap;
import com.aspose.imaging.internal.dxf3.CadCircle;
import com.aspose.imaging.internal.dxf3.CadEntityRecord;
import com.aspose.imaging.internal.dxf3.CadModelerGeometry;
import com.aspose.imaging.internal.dxf3.CadPointList;
import com.aspose.imaging.internal.dxf3.CadRasterImage;
import com.aspose.imaging.internal.dxf3.DataGroup;
import com.aspose.imaging.internal.dxf3.DxfCustomObject;
import com.aspose.imaging.internal.dxf3.DxfDictionaryRecord;
import com.aspose.imaging.internal.dxf3.DxfEntity;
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
import com.aspose.imaging.internal.dxf3.IdSetObject;
import com.aspose.imaging.internal.dxf3.IndexEntity;
import com.aspose.imaging.internal.dxf3.ItemListObject;
import com.aspose.imaging.internal.dxf3.Leader2;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle;
import com.aspose.imaging.internal.dxf3.ModelDocViewStyle2;
import com.aspose.imaging.internal.dxf3.ModelerGeometryEntity;
import com.aspose.imaging.internal.dxf3.ModelerSurfaceEntity;
import com.aspose.imaging.internal.dxf3.MultiLeader;
import com.aspose.imaging.internal.dxf3.MultiLeaderStyle;
import com.aspose.imaging.internal.dxf3.MTextEntity;
import com.aspose.imaging.internal.dxf3.NavisworksModelDef;
import com.aspose.imaging.internal.dxf3.ObjectTypeOne;
import com.aspose.imaging.internal.dxf3.ObjectTypeThree;
import com.aspose.imaging.internal.dxf3.ObjectTypeTwo;
import com.aspose.imaging.internal.dxf3.OleFrameEntity;
import com.aspose.imaging.internal.dxf3.Ole2FrameEntity;
import com.aspose.imaging.internal.dxf3.OwnersEntity;
import com.aspose.imaging.internal.dxf3.ProxyEntity;
import com.aspose.imaging.internal.dxf3.ProxyObject;
import com.aspose.imaging.internal.dxf3.RecordEntity;
import com.aspose.imaging.internal.dxf3.ReactorsEntity;
import com.aspose.imaging.internal.dxf3.RevolvedSurface;
import com.aspose.imaging.internal.dxf3.ScaleEntity;
import com.aspose.imaging.internal.dxf3.Section;
import com.aspose.imaging.internal.dxf3.TagLayout;
import com.aspose.imaging.internal.dxf3.TextEntity;
import com.aspose.imaging.internal.dxf3.TextExtensionEntity;
import com.aspose.imaging.internal.dxf3.UnderlayEntity;
import com.aspose.imaging.internal.dxf3.VbaProjectObject;
import com.aspose.imaging.internal.dxf3.ViewportRecord;
import com.aspose.imaging.internal.dxfenums.DxfSubclassNames;
import com.aspose.imaging.internal.entities2.RasterImageEntity;
import com.aspose.imaging.internal.resources.ResourceMap;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.internal.mline.MLineStyle;
import com.aspose.imaging.internal.objectcontext.DxfAnnotScaleNode;
import com.aspose.imaging.internal.polyline.PolylineBase;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.sunstudy.SunStudy;
import com.aspose.imaging.internal.table.DataTable;
import com.aspose.imaging.internal.tablestyle.TableStyle;
import com.aspose.imaging.internal.tableentities.TableEntity;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Relies on fields inherited from DxfEntityReaderBase: codeStream is the tag source shared with
 * every nested reader, sectionKey is the current subclass marker, and tagReader is the token being
 * handled. Every reading method reassigns tagReader as it advances.
 */
public class DxfEntityReader extends DxfEntityReaderBase {

    /**
     * Number value of the tag that ends the body; every loop here stops on it without consuming
     * it. visitB and visitC pass it on to their nested readers, but readPlainObjects uses the
     * DxfObjectReader constructor without it.
     */
    private final int terminalCode;

    /**
     * Reads nothing yet: the first tag is only pulled by visitB, visitC or readPlainObjects, so
     * the stream must sit just before the body when one of them runs. sectionKey is only a
     * starting value, since visitC replaces it at once and a 100 tag replaces it in visitB or
     * visitC.
     */
    public DxfEntityReader(DxfTagReader codeStream, String sectionKey, int terminalCode) {
        this.codeStream = codeStream;
        this.sectionKey = sectionKey;
        this.terminalCode = terminalCode;
    }

    /**
     * After visitB, visitC or readPlainObjects this is the tag that ended the loop. That is the
     * terminal tag, or in visitB a 100 tag that caused an early return.
     */
    public final TypedValue getCurrentToken() {
        return tagReader;
    }

    /**
     * Like most overloads below, this only routes the object into the generic visitB loop;
     * anything specific to the type is read by the DxfObjectReader that visitB creates for each
     * tag.
     */
    @Override
    public void visit(DxfSolid3D solid3D) {
        visitB(solid3D);
    }

    @Override
    public void visit(ArcEntity arc) {
        visitB(arc);
    }

    @Override
    public void visit(DxfSortHandles dxfSortHandles) {
        visitB(dxfSortHandles);
    }

    @Override
    public void visit(DxfSortEntsTable dxfSortEntsTable) {
        visitB(dxfSortEntsTable);
    }

    @Override
    public void visit(ItemListObject itemListObject) {
        visitB(itemListObject);
    }

    /**
     * The three plain object types use readPlainObjects, which stores every tag it sees as a raw
     * record instead of giving subclass, extension or header codes special handling.
     */
    @Override
    public void visit(ObjectTypeOne plainObject) {
        readPlainObjects(plainObject);
    }

    @Override
    public void visit(ObjectTypeTwo plainObject) {
        readPlainObjects(plainObject);

    }

    @Override
    public void visit(ObjectTypeThree plainObject) {
        readPlainObjects(plainObject);
    }

    /**
     * Lets the object's extended-data holder read from the current tag onward and take back the
     * first tag it did not use. If that tag is 102 it is kept as a dependency, and the tag after
     * it is kept too unless its number value is 0, so at most two tags are added. Example: the
     * holder returns 102 and the next tag is 330, so both are kept and tagReader moves past them.
     * If the next tag were 0, only the 102 would be kept and tagReader would stay on the 0.
     */
    private void readExtendedData(DxfObject entity) {
        tagReader = entity.getExtendedData().read(codeStream, tagReader, sectionKey);

        if (tagReader.getNumberValue() == 102) {
            entity.getDependencies().addItem(tagReader);
            tagReader = codeStream.readNext();
            // A 0 tag is left unconsumed so that the calling loop can test it, for instance
            // against terminalCode.
            if (tagReader.getNumberValue() != 0) {
                entity.getDependencies().addItem(tagReader);
                tagReader = codeStream.readNext();
            }
        }
    }

    /**
     * Reads an object's tags while also routing each tag to extension parameters. Unlike visitB,
     * nested readers are built with the flag true. Tags 101 and 310 get no special handling here
     * and go straight to the nested reader.
     */
    @Override
    public void visitC(DxfObject entity) {
        // The section key is reset from the object's type name through DxfEntityTypes. For
        // example, an ARC type record gives AcDbCircle.
        tagReader = codeStream.readNext();
        sectionKey = DxfEntityTypes.getEntityClassName(entity);

        // The terminal tag is tested by number value and never consumed, so the caller still sees
        // it through getCurrentToken.
        while (tagReader.getNumberValue() != terminalCode) {
            // Captured once, before any branch can move tagReader, and used to match extension
            // parameters.
            int tag = tagReader.getNumber();

            // Each ResourceMap in extensionValues that has an entry for this code has that
            // parameter read from the current token. This runs before the code checks below, so
            // the same tag can fill a parameter and still be consumed by readExtendedData, the
            // layer or the nested reader.
            List keys = new List(entity.extensionValues.getKeys());
            for (int i = 0; i < entity.extensionValues.size(); i++) {
                if (((ResourceMap) ((Dictionary) entity.extensionValues).get_Item(keys.get_Item(i))).contains(tag)) {
                    ((AbstractParam) ((ResourceMap) ((Dictionary) entity.extensionValues).get_Item(keys.get_Item(i))).get(tag)).readFrom(tagReader);
                }
            }

            // A 100 tag switches the subclass section that the nested reader sees. It is then
            // still passed to that reader, because this branch has no continue.
            if (tagReader.getNumberValue() == 100) {
                sectionKey = tagReader.getStringValue();
            } else if (tagReader.getNumber() == 102) {
                readExtendedData(entity);
                // No readNext here, because readExtendedData has already moved tagReader to the
                // next unconsumed tag.
                continue;
            } else if (tagReader.getNumber() >= 1000 && tagReader.getNumber() <= 1071) {
                // Codes 1000 through 1071 inclusive go to the layer reader, which returns the next
                // unconsumed tag. For example, 1001 and 1040 go there, but 999 and 1072 do not.
                tagReader = entity.getLayer().read(codeStream, tagReader);
                continue;
            }

            // A new nested reader is made for each tag, starting at the current token. The
            // object's accept picks the type-specific reading, and the reader then reports where
            // it stopped.
            DxfObjectReader reader = new DxfObjectReader(codeStream, tagReader, true, terminalCode);
            reader.setSectionKey(sectionKey);
            entity.accept(reader);
            TypedValue t = reader.getCurrentToken();
            // The nested reader must advance past the current token
            if (tagReader == t) {
                // Throwing here stops an endless loop on a tag that no reader consumes. The check
                // is by reference, so it fires only when the very same token object comes back.
                throw new ImageLoadException("Can not read an image. The structure of the file is unexpected.");
            }
            // When the nested reader reports no token, the loop moves on by one tag itself so that
            // it still makes progress.
            if (t == null) {
                t = codeStream.readNext();
            }
            tagReader = t;
        }
    }

    /**
     * The generic loop used by almost every type. Compared with visitC, it also joins 310 binary
     * chunks, hands 101 tags to the header reader, calls applyPending for each remaining tag, and
     * can stop early on a registered subclass marker.
     */
    @Override
    public void visitB(DxfObject entity) {

        tagReader = codeStream.readNext();

        while (tagReader.getNumberValue() != terminalCode) {
            // Captured before the branches so that applyPending gets the code of the tag this pass
            // started with.
            int tag = tagReader.getNumber();
            if (tagReader.getNumberValue() == 100) {
                sectionKey = tagReader.getStringValue();
                // If the registry knows this marker as an entity or object name, reading stops
                // with tagReader left on the 100 tag. The exception is an object whose type record
                // equals the DxfSubclassNames name for value 14; that type keeps reading through
                // such markers. Markers unknown to the registry never end the loop.
                if (CadObjectRegistry.hasEntityOrObject(sectionKey)) {
                    if (!StringFormatter.areEqual(entity.typeRecord.getValue(), EnumExtensions.toString(DxfSubclassNames.class, 14L))) {
                        return;
                    }
                }
            } else if (tagReader.getNumber() == 102) {
                readExtendedData(entity);
                continue;
            } else if (tagReader.getNumber() >= 1000 && tagReader.getNumber() <= 1071) {
                tagReader = entity.getLayer().read(codeStream, tagReader);
                continue;
            } else if (tagReader.getNumber() == 310 && tagReader.getText() != null) {
                // A 310 tag with text is appended to the binary data only for DxfEntity instances
                // and only while the section is AcDbEntity. In every case the tag then falls
                // through to applyPending and the nested reader.
                DxfEntity dxfEntity1 = TypeHelper.as(entity, DxfEntity.class);
                if (dxfEntity1 != null) {
                    if ("AcDbEntity".equals(sectionKey)) {
                        dxfEntity1.setBinaryData(appendBinaryData(dxfEntity1.getBinaryData(), tagReader));
                    }
                }
            } else if (tagReader.getNumber() == 101) {
                // The header reader consumes the 101 tag and what belongs to it, and returns the
                // next unconsumed tag, so the loop continues without reading.
                tagReader = entity.getHeader().read(codeStream, tagReader);
                continue;
            }
            // Reached for every tag not consumed above, including 100 and 310 tags, with the code
            // captured at the start of the pass.
            applyPending(entity, tag);

            // Unlike visitC, the nested reader here is created with the flag false; the guard and
            // fallback that follow work the same way.
            DxfObjectReader reader = new DxfObjectReader(codeStream, tagReader, false, terminalCode);
            reader.setSectionKey(sectionKey);
            entity.accept(reader);
            TypedValue t = reader.getCurrentToken();
            // The nested reader must advance past the current token
            if (tagReader == t) {
                throw new ImageLoadException("Can not read an image. The structure of the file is unexpected.");
            }

            if (t == null) {
                t = codeStream.readNext();
            }
            // tagReader now holds the first tag not yet handled, which the while condition tests
            // against terminalCode.
            tagReader = t;
        }
    }

    /**
     * Reads an object whose tags are all kept as raw records. The tag that starts each pass is
     * wrapped in its own DxfDictionaryRecord and appended to the layer's records before the nested
     * reader runs, so tags that the nested reader consumes beyond it are not recorded here.
     * Example: with tags 5 and 330 followed by a terminal 0, and a nested reader that moves one
     * tag at a time, two records are added and the loop ends on the 0.
     */
    public final void readPlainObjects(DxfObject dxfObject) {
        tagReader = this.codeStream.readNext();

        // Tags are stored whatever their code, so 100, 102 and 1000–1071 tags end up in the
        // records too. sectionKey is passed on unchanged because no tag updates it here.
        while (tagReader.getNumberValue() != this.terminalCode) {
            DxfDictionaryRecord dictRecord = new DxfDictionaryRecord();
            dictRecord.getValues().addItem(tagReader);
            dxfObject.getLayer().getRecords().addItem(dictRecord);

            DxfObjectReader reader = new DxfObjectReader(this.codeStream, tagReader, false);
            reader.setSectionKey(sectionKey);
            dxfObject.accept(reader);

            TypedValue tempTokenOut = reader.getCurrentToken();
            if (tagReader == tempTokenOut) {
                throw new ImageLoadException("Can not read an image. The structure of the file is unexpected.");
            }

            if (tempTokenOut == null) {
                tempTokenOut = codeStream.readNext();
            }
            tagReader = tempTokenOut;
        }
    }

    /**
     * The cast selects this class's visitB(DxfObject), the full tag loop. Without it the call
     * would bind to visitB(BlockTableRecord), which delegates to the base class version instead.
     */
    @Override
    public void visit(BlockTableRecord blockTableRecord) {
        visitB((DxfObject) blockTableRecord);
    }

    @Override
    public void visit(CadCircle circle) {
        visitB(circle);
    }

    @Override
    public void visit(ProxyEntity proxyEntity) {
        visitB(proxyEntity);
    }

    @Override
    public void visit(VbaProjectObject vbaProjectObject) {
        visitB(vbaProjectObject);
    }

    @Override
    public void visit(RecordEntity recordEntity) {
        visitB(recordEntity);
    }

    @Override
    public void visit(SunStudy sunStudy) {
        visitB(sunStudy);
    }

    @Override
    public void visit(DxfEntityLists dxfEntityLists) {
        visitB(dxfEntityLists);
    }

    @Override
    public void visit(DxfTableGeometry dxfTableGeometry) {
        visitB(dxfTableGeometry);
    }

    @Override
    public void visit(UnderlayEntity underlayEntity) {
        visitB(underlayEntity);
    }

    @Override
    public void visit(SectionManager sectionManager) {
        visitB(sectionManager);
    }

    @Override
    public void visit(SectionSettings sectionSettings) {
        visitB(sectionSettings);
    }

    @Override
    public void visit(AttributeDefinition attributeDefinition) {
        visitB(attributeDefinition);
    }

    @Override
    public void visit(BlockStretchAction blockStretchAction) {
        visitB(blockStretchAction);
    }

    @Override
    public void visit(DxfTableAction dxfTableAction) {
        visitB(dxfTableAction);
    }

    @Override
    public void visit(DwgBlockFlipAction dwgBlockFlipAction) {
        visitB(dwgBlockFlipAction);
    }

    @Override
    public void visit(DxfMoveAction dxfMoveAction) {
        visitB(dxfMoveAction);
    }

    @Override
    public void visit(DxfRotationAction dxfRotationAction) {
        visitB(dxfRotationAction);
    }

    @Override
    public void visit(Attribute attribute) {
        visitB(attribute);
    }

    @Override
    public void visit(IdSetObject idSetObject) {
        visitB(idSetObject);
    }

    @Override
    public void visit(RasterImageEntity rasterImageEntity) {
        visitB(rasterImageEntity);
    }

    @Override
    public void visit(Section section) {
        visitB(section);
    }

    @Override
    public void visit(ViewportRecord viewportRecord) {
        visitB(viewportRecord);
    }

    @Override
    public void visit(BlockReferenceEntity blockReferenceEntity) {
        visitB(blockReferenceEntity);
    }

    @Override
    public void visit(ProxyObject proxyObject) {
        visitB(proxyObject);
    }

    @Override
    public void visit(DxfRenderEnvironment dxfRenderEnvironment) {
        visitB(dxfRenderEnvironment);
    }

    @Override
    public void visit(ObjectType65 objectType65) {
        visitB(objectType65);
    }

    @Override
    public void visit(ObjectType67 objectType67) {
        visitB(objectType67);
    }

    @Override
    public void visit(ObjectType64 objectType64) {
        visitB(objectType64);
    }

    @Override
    public void visit(NavisworksModelDef navisworksModelDef) {
        visitB(navisworksModelDef);
    }


    @Override
    public void visit(IblBackground iblBackground) {
        visitB(iblBackground);
    }

    @Override
    public void visit(DataTable dataTable) {
        visitB(dataTable);
    }

    @Override
    public void visit(DxfSpatialFilter dxfSpatialFilter) {
        visitB(dxfSpatialFilter);
    }

    @Override
    public void visit(DataGroup dataGroup) {
        visitB(dataGroup);
    }

    @Override
    public void visit(OwnersEntity ownersEntity) {
        visitB(ownersEntity);
    }

    @Override
    public void visit(CadRasterImage cadRasterImage) {
        visitB(cadRasterImage);
    }

    @Override
    public void visit(DxfGeometryDef geometryDef) {
        visitB(geometryDef);
    }

    @Override
    public void visit(DxfFieldNode dxfFieldNode) {
        visitB(dxfFieldNode);
    }

    @Override
    public void visit(GeoDataObject geoDataObject) {
        visitB(geoDataObject);
    }

    @Override
    public void visit(DwgDictionary dwgDictionary) {
        visitB(dwgDictionary);
    }

    @Override
    public void visit(DwgDataDictionary dwgDataDictionary) {
        visitB(dwgDataDictionary);
    }

    @Override
    public void visit(IndexEntity indexEntity) {
        visitB(indexEntity);
    }

    @Override
    public void visit(ReactorsEntity reactorsEntity) {
        visitB(reactorsEntity);
    }

    @Override
    public void visit(HelixEntity helix) {
        visitB(helix);
    }

    @Override
    public void visit(LinetypeTableRecord linetypeTableRecord) {
        visitB(linetypeTableRecord);
    }

    @Override
    public void visit(DxfPolyline polyline) {
        visitB(polyline);
    }

    @Override
    public void visit(MTextEntity mText) {
        visitB(mText);
    }

    @Override
    public void visit(TextEntity text) {
        visitB(text);
    }

    @Override
    public void visit(DxfSubDMesh dxfSubDMesh) {
        visitB(dxfSubDMesh);
    }

    @Override
    public void visit(ModelerSurfaceEntity modelerSurfaceEntity) {
        visitB(modelerSurfaceEntity);
    }

    @Override
    public void visit(ModelerGeometryEntity modelerGeometryEntity) {
        visitB(modelerGeometryEntity);
    }

    @Override
    public void visit(CadModelerGeometry cadModelerGeometry) {
        visitB(cadModelerGeometry);
    }

    @Override
    public void visit(Ole2FrameEntity ole2FrameEntity) {
        visitB(ole2FrameEntity);
    }

    @Override
    public void visit(OleFrameEntity oleFrameEntity) {
        visitB(oleFrameEntity);
    }

    @Override
    public void visit(RevolvedSurface revolvedSurface) {
        visitB(revolvedSurface);
    }

    @Override
    public void visit(DxfLoftedSurface dxfLoftedSurface) {
        visitB(dxfLoftedSurface);
    }

    @Override
    public void visit(ExtrudedSurface extrudedSurface) {
        visitB(extrudedSurface);
    }

    @Override
    public void visit(DxfSweptSurface dxfSweptSurface) {
        visitB(dxfSweptSurface);
    }

    @Override
    public void visit(DxfMline dxfMline) {
        visitB(dxfMline);
    }

    @Override
    public void visit(PolylineBase polylineBase) {
        visitB(polylineBase);
    }

    @Override
    public void visit(DxfTrace dxfTrace) {
        visitB(dxfTrace);
    }

    @Override
    public void visit(GroupEntity groupEntity) {
        visitB(groupEntity);
    }

    @Override
    public void visit(DxfSpline dxfSpline) {
        visitB(dxfSpline);
    }

    @Override
    public void visit(TableEntity tableEntity) {
        visitB(tableEntity);
    }

    @Override
    public void visit(Leader2 leader22) {
        visitB(leader22);
    }

    @Override
    public void visit(MultiLeader multiLeader) {
        visitB(multiLeader);
    }

    @Override
    public void visit(ViewportTableRecord viewportTableRecord) {
        visitB(viewportTableRecord);
    }

    @Override
    public void visit(ViewTableRecord viewTableRecord) {
        visitB(viewTableRecord);
    }

    /**
     * Sends the BlockTableRecord entry point to the base class's generic visitB, not to this
     * class's loop. A BlockTableRecord reaching visit still gets this class's loop, because that
     * overload casts first.
     */
    @Override
    public void visitB(BlockTableRecord blockTableRecord) {
        super.visitB((DxfObject) blockTableRecord);
    }

    @Override
    public void visit(UcsTableRecord ucsTableRecord) {
        visitB(ucsTableRecord);
    }

    @Override
    public void visit(DxfXRecord dxfXRecord) {
        visitB(dxfXRecord);
    }

    @Override
    public void visit(DxfDimAssocNode dimAssocNode) {
        visitB(dimAssocNode);
    }

    @Override
    public void visit(CadBreakData cadBreakData) {
        visitB(cadBreakData);
    }

    @Override
    public void visit(DwgDefaultDictionary dwgDefaultDictionary) {
        visitB(dwgDefaultDictionary);
    }

    @Override
    public void visit(ModelDocViewStyle modelDocViewStyle) {
        visitB(modelDocViewStyle);
    }

    @Override
    public void visit(DwgBlockVisibilityParameter dwgBlockVisibilityParameter) {
        visitB(dwgBlockVisibilityParameter);
    }

    @Override
    public void visit(DwgBlockBasepointParameter dwgBlockBasepointParameter) {
        visitB(dwgBlockBasepointParameter);
    }

    @Override
    public void visit(DxfGripNode dxfGripNode) {
        visitB(dxfGripNode);
    }

    @Override
    public void visit(BlockRotationParameter blockRotationParameter) {
        visitB(blockRotationParameter);
    }

    @Override
    public void visit(DwgBlockAlignmentGrip dwgBlockAlignmentGrip) {
        visitB(dwgBlockAlignmentGrip);
    }

    @Override
    public void visit(DwgBlockPointParameter dwgBlockPointParameter) {
        visitB(dwgBlockPointParameter);
    }

    @Override
    public void visit(DxfAnnotScaleNode dxfAnnotScaleNode) {
        visitB(dxfAnnotScaleNode);
    }

    @Override
    public void visit(DxfVisibilityNode dxfVisibilityNode) {
        visitB(dxfVisibilityNode);
    }

    @Override
    public void visit(BlockFlipParameter blockFlipParameter) {
        visitB(blockFlipParameter);
    }

    @Override
    public void visit(DwgBlockVisibilityGrip dwgBlockVisibilityGrip) {
        visitB(dwgBlockVisibilityGrip);
    }

    @Override
    public void visit(DxfTextBase dxfTextBase) {
        visitB(dxfTextBase);
    }

    @Override
    public void visit(DwgBlockGripExpr dwgBlockGripExpr) {
        visitB(dwgBlockGripExpr);
    }

    @Override
    public void visit(DwgBlockXYGrip dwgBlockXYGrip) {
        visitB(dwgBlockXYGrip);
    }

    @Override
    public void visit(BlockLinearGrip blockLinearGrip) {
        visitB(blockLinearGrip);
    }

    @Override
    public void visit(DxfShHistoryNode dxfShHistoryNode) {
        visitB(dxfShHistoryNode);
    }

    @Override
    public void visit(EntityList entityList) {
        visitB(entityList);
    }

    @Override
    public void visit(DxfTableNode dxfTableNode) {
        visitB(dxfTableNode);
    }

    @Override
    public void visit(DwgBlockFlipGrip dwgBlockFlipGrip) {
        visitB(dwgBlockFlipGrip);
    }

    @Override
    public void visit(EntryListObject entryListObject) {
        visitB(entryListObject);
    }

    @Override
    public void visit(TagLayout tagLayout) {
        visitB(tagLayout);
    }

    @Override
    public void visit(MLineStyle mLineStyle) {
        visitB(mLineStyle);
    }

    /**
     * Custom objects get no special treatment here. A subclass marker they carry ends the loop
     * only if the registry knows it.
     */
    @Override
    public void visit(DxfCustomObject customObject) {
        visitB(customObject);
    }

    @Override
    public void visit(ScaleEntity scaleEntity) {
        visitB(scaleEntity);
    }

    @Override
    public void visit(ModelDocViewStyle2 modelDocViewStyle2) {
        visitB(modelDocViewStyle2);
    }

    @Override
    public void visit(TableStyle tableStyle) {
        visitB(tableStyle);
    }

    @Override
    public void visit(DxfVisualStyle dxfVisualStyle) {
        visitB(dxfVisualStyle);
    }

    @Override
    public void visit(CadCellStyleMap cadCellStyleMap) {
        visitB(cadCellStyleMap);
    }

    @Override
    public void visit(CadCellStyleEntry cadCellStyleEntry) {
        visitB(cadCellStyleEntry);
    }

    @Override
    public void visit(CadPointList cadPointList) {
        visitB(cadPointList);
    }

    @Override
    public void visit(CadEntityRecord cadEntityRecord) {
        visitB(cadEntityRecord);
    }

    @Override
    public void visit(TextExtensionEntity textExtensionEntity) {
        visitB(textExtensionEntity);
    }

    @Override
    public void visit(MultiLeaderStyle multiLeaderStyle) {
        visitB(multiLeaderStyle);
    }
}
