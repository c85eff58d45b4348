package com.aspose.imaging.internal.dxfenums;

/// <summary>
/// Defines object  dxf type names.
/// </summary>
public final class DxfObjectTypeNames
{
    /// <summary>
    /// RegApp table record.
    /// </summary>
    public static final String regAppTableRecord = "AcDbRegAppTableRecord";

    /// <summary>
    /// Ucs table record.
    /// </summary>
    public static final String ucsTableRecord = "AcDbUCSTableRecord";

    /// <summary>
    /// Arc type.
    /// </summary>
    public static final String arc = "AcDbArc";

    /// <summary>
    /// Attribute definition.
    /// </summary>
    public static final String attributeDefinition = "AcDbAttributeDefinition";

    /// <summary>
    /// Text type.
    /// </summary>
    public static final String text = "AcDbText";

    /// <summary>
    /// Symbol table.
    /// </summary>
    public static final String symbolTable = "AcDbSymbolTable";

    /// <summary>
    /// Block table record.
    /// </summary>
    public static final String blockTableRecord = "AcDbBlockTableRecord";

    /// <summary>
    /// Begin Block entry marker.
    /// </summary>
    public static final String blockBegin = "AcDbBlockBegin";

    /// <summary>
    /// End block entry marker.
    /// </summary>
    public static final String blockEnd = "AcDbBlockEnd";

    /// <summary>
    /// Block reference.
    /// </summary>
    public static final String blockReference = "AcDbBlockReference";

    /// <summary>
    /// BreakData type.
    /// </summary>
    public static final String breakData = "AcDbBreakData";

    /// <summary>
    /// BreakPointRef type.
    /// </summary>
    public static final String breakPointRef = "AcDbBreakPointRef";

    /// <summary>
    /// Circle type.
    /// </summary>
    public static final String circle = "AcDbCircle";

    /// <summary>
    /// Color dxf name.
    /// </summary>
    public static final String color = "AcDbColor";

    /// <summary>
    /// Attribute type.
    /// </summary>
    public static final String attribute = "AcDbAttribute";

    /// <summary>
    /// Dimension type.
    /// </summary>
    public static final String dimension = "AcDbDimension";

    /// <summary>
    /// Copy of the Block reference.
    /// </summary>
    public static final String blockReferenceCopy = "AcDbBlockReference";

    /// <summary>
    /// Block insert type.
    /// </summary>
    public static final String minsertBlock = "AcDbMInsertBlock";

    /// <summary>
    /// IdBuffer dxf name.
    /// </summary>
    public static final String idBuffer = "AcDbIdBuffer";

    /// <summary>
    /// TwoLineAngularDimension dxf name.
    /// </summary>
    public static final String twoLineAngularDimension = "AcDb2LineAngularDimension";

    /// <summary>
    /// AlignedDimension dxf name.
    /// </summary>
    public static final String alignedDimension = "AcDbAlignedDimension";

    /// <summary>
    /// ProxyObject dxf name.
    /// </summary>
    public static final String proxyObject = "AcDbProxyObject";

    /// <summary>
    /// Dimension style table.
    /// </summary>
    public static final String dimStyleTable = "AcDbDimStyleTable";

    /// <summary>
    /// Render environment. 
    /// </summary>
    public static final String renderEnvironment = "AcDbRenderEnvironment";

    /// <summary>
    /// Render global.
    /// </summary>
    public static final String renderGlobal = "AcDbRenderGlobal";

    /// <summary>
    /// Navisworks model def.
    /// </summary>
    public static final String navisworksModelDef = "AcDbNavisworksModelDef";

    /// <summary>
    /// IBL background.
    /// </summary>
    public static final String iblBackground = "AcDbIBLBackground";

    /// <summary>
    /// Proxy entity.
    /// </summary>
    public static final String proxyEntity = "AcDbProxyEntity";

    /// <summary>
    /// Light type.
    /// </summary>
    public static final String light = "AcDbLight";

    /// <summary>
    /// Data table type.
    /// </summary>
    public static final String dataTable = "AcDbDataTable";

    /// <summary>
    /// Lights list.
    /// </summary>
    public static final String lightList = "AcDbLightList";

    /// <summary>
    /// Filter.
    /// </summary>
    public static final String filter = "AcDbFilter";

    /// <summary>
    /// Spatial filter.
    /// </summary>
    public static final String spatialFilter = "AcDbSpatialFilter";

    /// <summary>
    /// Layer filter.
    /// </summary>
    public static final String layerFilter = "AcDbLayerFilter";

    /// <summary>
    /// Block representation data.
    /// </summary>
    public static final String blockRepresentationData = "AcDbBlockRepresentationData";

    /// <summary>
    /// Object context data.
    /// </summary>
    public static final String objectContextData = "AcDbObjectContextData";

    /// <summary>
    /// Annotative scale context data.
    /// </summary>
    public static final String annotScaleObjectContextData = "AcDbAnnotScaleObjectContextData";

    /// <summary>
    /// Dimension overridden context data.
    /// </summary>
    public static final String dimensionObjectContextData = "AcDbDimensionObjectContextData";

    /// <summary>
    /// Aligned dimension overridden context data.
    /// </summary>
    public static final String alignedDimensionObjectContextData = "AcDbAlignedDimensionObjectContextData";

    /// <summary>
    /// Dynamic block purge preventer.
    /// </summary>
    public static final String dynamicBlockPurgePreventer = "AcDbDynamicBlockPurgePreventer";

    /// <summary>
    /// AcDbEvalGraph.
    /// </summary>
    public static final String evalGraph = "AcDbEvalGraph";

    /// <summary>
    /// Index.
    /// </summary>
    public static final String index = "AcDbIndex";

    /// <summary>
    /// VBA project.
    /// </summary>
    public static final String vbaProject = "AcDbVbaProject";

    /// <summary>
    /// LayerIndex.
    /// </summary>
    public static final String layerIndex = "AcDbLayerIndex";

    /// <summary>
    /// FilterData.
    /// </summary>
    public static final String amgFilterData = "AcAmgFilterDat";

    /// <summary>
    /// AcDbAssocPersSubentManager.
    /// </summary>
    public static final String assocPersSubentManager = "AcDbAssocPersSubentManager";

    /// <summary>
    /// AcDbPersSubentManager.
    /// </summary>
    public static final String persSubentManager = "AcDbPersSubentManager";

    /// <summary>
    /// 3 point angular dimension.
    /// </summary>
    public static final String threePointAngularDimension = "AcDb3PointAngularDimension";

    /// <summary>
    /// Dimension association.
    /// </summary>
    public static final String dimAssoc = "AcDbDimAssoc";

    /// <summary>
    /// Diametric dimension.
    /// </summary>
    public static final String diametricDimension = "AcDbDiametricDimension";

    /// <summary>
    /// Aligned dimension.
    /// </summary>
    public static final String alignedDimensionSecond = "AcDbAlignedDimension";

    /// <summary>
    /// Ordinate dimension.
    /// </summary>
    public static final String ordinateDimension = "AcDbOrdinateDimension";

    /// <summary>
    /// Radial dimension.
    /// </summary>
    public static final String radialDimension = "AcDbRadialDimension";

    /// <summary>
    /// Rotated dimension.
    /// </summary>
    public static final String rotatedDimension = "AcDbRotatedDimension";

    /// <summary>
    /// DimStyle table record.
    /// </summary>
    public static final String dimStyleTableRecord = "AcDbDimStyleTableRecord";

    /// <summary>
    /// Entities group.
    /// </summary>
    public static final String group = "AcDbGroup";

    /// <summary>
    /// Layer table record.
    /// </summary>
    public static final String layerTableRecord = "AcDbLayerTableRecord";

    /// <summary>
    /// Viewport table record.
    /// </summary>
    public static final String viewportTableRecord = "AcDbViewportTableRecord";

    /// <summary>
    /// View table record.
    /// </summary>
    public static final String viewTableRecord = "AcDbViewTableRecord";

    /// <summary>
    /// Symbol table record.
    /// </summary>
    public static final String symbolTableRecord = "AcDbSymbolTableRecord";

    /// <summary>
    /// Ellipse type.
    /// </summary>
    public static final String ellipse = "AcDbEllipse";

    /// <summary>
    /// Entity type.
    /// </summary>
    public static final String entity = "AcDbEntity";

    /// <summary>
    /// Face type.
    /// </summary>
    public static final String face = "AcDbFace";

    /// <summary>
    /// Field list.
    /// </summary>
    public static final String fieldList = "AcDbFieldList";

    /// <summary>
    /// Field.
    /// </summary>
    public static final String field = "AcDbField";

    /// <summary>
    /// Geodatas.
    /// </summary>
    public static final String geoData = "AcDbGeoData";

    /// <summary>
    /// Set of entities.
    /// </summary>
    public static final String idSet = "AcDbIdSet";

    /// <summary>
    /// Hatch type.
    /// </summary>
    public static final String hatch = "AcDbHatch";

    /// <summary>
    /// Helix type.
    /// </summary>
    public static final String helix = "AcDbHelix";

    /// <summary>
    /// Navisworks model.
    /// </summary>
    public static final String navisworksModel = "AcDbNavisworksModel";

    /// <summary>
    /// Render settings.
    /// </summary>
    public static final String renderSettings = "AcDbRenderSettings";

    /// <summary>
    /// Rapid rt render settings.
    /// </summary>
    public static final String rapidRtRenderSettings = "AcDbRapidRTRenderSettings";

    /// <summary>
    /// Mental ray render settings.
    /// </summary>
    public static final String mentalRayRenderSettings = "AcDbMentalRayRenderSettings";

    /// <summary>
    /// Leader type.
    /// </summary>
    public static final String leader = "AcDbLeader";

    /// <summary>
    /// Line.
    /// </summary>
    public static final String line = "AcDbLine";

    /// <summary>
    /// Polyline.
    /// </summary>
    public static final String polyline = "AcDbPolyline";

    /// <summary>
    /// Layout. 
    /// </summary>
    public static final String layout = "AcDbLayout";

    /// <summary>
    /// Spatial index.
    /// </summary>
    public static final String spatialIndex = "AcDbSpatialIndex";

    /// <summary>
    /// Subdivision mesh.
    /// </summary>
    public static final String subDMesh = "AcDbSubDMesh";

    /// <summary>
    /// Modeler modeler geometry.
    /// </summary>
    public static final String modelerGeometry = "AcDbModelerGeometry";

    /// <summary>
    /// Multiline text.
    /// </summary>
    public static final String mtext = "AcDbMText";

    /// <summary>
    /// Represents MLeader entity.
    /// </summary>
    public static final String mleader = "AcDbMLeader";

    /// <summary>
    /// Represents MLeader context data.
    /// </summary>
    public static final String mleaderContextData = "MLEADERCONTEXTDATA";

    /// <summary>
    /// empty value of the dxf object type name.
    /// </summary>
    public static final String emptyValue = "";

    /// <summary>
    /// Plot Settings.
    /// </summary>
    public static final String plotSettings = "AcDbPlotSettings";

    /// <summary>
    /// Point type.
    /// </summary>
    public static final String point = "AcDbPoint";

    /// <summary>
    /// 2D polyline type.
    /// </summary>
    public static final String twoDPolyline = "AcDb2dPolyline";

    /// <summary>
    /// 3D polyline type.
    /// </summary>
    public static final String threeDPolyline = "AcDb3dPolyline";

    /// <summary>
    /// Polyface mesh.
    /// </summary>
    public static final String polyFaceMesh = "AcDbPolyFaceMesh";

    /// <summary>
    /// PolygonMesh type.
    /// </summary>
    public static final String polygonMesh = "AcDbPolygonMesh";

    /// <summary>
    /// ProxyEntity.
    /// </summary>
    public static final String proxyEntityAlt = "AcDbProxyEntity";

    /// <summary>
    /// Ray.
    /// </summary>
    public static final String ray = "AcDbRay";

    /// <summary>
    /// Ole2 frame.
    /// </summary>
    public static final String ole2Frame = "AcDbOle2Frame";

    /// <summary>
    /// Ole frame.
    /// </summary>
    public static final String oleFrame = "AcDbOleFrame";

    /// <summary>
    /// Section.
    /// </summary>
    public static final String section = "AcDbSection";

    /// <summary>
    /// Section manager.
    /// </summary>
    public static final String sectionManager = "AcDbSectionManager";

    /// <summary>
    /// Section settings.
    /// </summary>
    public static final String sectionSettings = "AcDbSectionSettings";

    /// <summary>
    /// Sequence end marker.
    /// </summary>
    public static final String seqend = "SEQEND";

    /// <summary>
    /// Shape.
    /// </summary>
    public static final String shape = "AcDbShape";

    /// <summary>
    /// Trace.
    /// </summary>
    public static final String trace = "AcDbTrace";

    /// <summary>
    /// 3D solid.
    /// </summary>
    public static final String threeDSolid = "AcDb3dSolid";

    /// <summary>
    /// Name of the spline entity.
    /// </summary>
    public static final String spline = "AcDbSpline";
    
    /// <summary>
    /// Name of the text styles table item.
    /// </summary>
    public static final String textStyleTableRecord = "AcDbTextStyleTableRecord";
    
    /// <summary>
    /// Linetype table record.
    /// </summary>
    public static final String linetypeTableRecord = "AcDbLinetypeTableRecord";

    /// <summary>
    /// Sun.
    /// </summary>
    public static final String sun = "AcDbSun";

    /// <summary>
    /// Surface.
    /// </summary>
    public static final String surface = "AcDbSurface";

    /// <summary>
    /// Lofted surface.
    /// </summary>
    public static final String loftedSurface = "AcDbLoftedSurface";

    /// <summary>
    /// Revolved surface.
    /// </summary>
    public static final String revolvedSurface = "AcDbRevolvedSurface";

    /// <summary>
    /// Swept surface.
    /// </summary>
    public static final String sweptSurface = "AcDbSweptSurface";

    /// <summary>
    /// Extruded surface.
    /// </summary>
    public static final String extrudedSurface = "AcDbExtrudedSurface";

    /// <summary>
    /// Table.
    /// </summary>
    public static final String table = "AcDbTable";

    /// <summary>
    /// Symbol table.
    /// </summary>
    public static final String symbolTableAlt = "AcDbSymbolTable";
    
    /// <summary>
    /// Text.
    /// </summary>
    public static final String textAlt = "AcDbText";

    /// <summary>
    /// FCF.
    /// </summary>
    public static final String fcf = "AcDbFcf";

    /// <summary>
    /// Trace.
    /// </summary>
    public static final String traceAlt = "AcDbTrace";

    /// <summary>
    /// Underlay reference.
    /// </summary>
    public static final String underlayReference = "AcDbUnderlayReference";

    /// <summary>
    /// Underlay definition.
    /// </summary>
    public static final String underlayDefinition = "AcDbUnderlayDefinition";

    /// <summary>
    /// Vertex.
    /// </summary>
    public static final String vertex = "AcDbVertex";
    
    /// <summary>
    /// 2d vertex.
    /// </summary>
    public static final String twoDVertex = "AcDb2dVertex";
    
    /// <summary>
    /// 3d polyline vertex.
    /// </summary>
    public static final String threeDPolylineVertex = "AcDb3dPolylineVertex";
    
    /// <summary>
    /// Polyface mesh vertex.
    /// </summary>
    public static final String polyFaceMeshVertex = "AcDbPolyFaceMeshVertex";
    
    /// <summary>
    /// Polygon mesh vertex.
    /// </summary>
    public static final String polygonMeshVertex = "AcDbPolygonMeshVertex";
    
    /// <summary>
    /// Face record.
    /// </summary>
    public static final String faceRecord = "AcDbFaceRecord";

    /// <summary>
    /// Viewport.
    /// </summary>
    public static final String viewport = "AcDbViewport";

    /// <summary>
    /// Xline.
    /// </summary>
    public static final String xline = "AcDbXline";

    /// <summary>
    /// Xrecord.
    /// </summary>
    public static final String xrecord = "AcDbXrecord";

    /// <summary>
    /// CellStyleMap.
    /// </summary>
    public static final String cellStyleMap = "AcDbCellStyleMap";

    /// <summary>
    /// RasterVariables.
    /// </summary>
    public static final String rasterVariables = "AcDbRasterVariables";

    /// <summary>
    /// WipeoutVariables.
    /// </summary>
    public static final String wipeoutVariables = "AcDbWipeoutVariables";

    /// <summary>
    /// Wipeout.
    /// </summary>
    public static final String wipeout = "AcDbWipeout";

    /// <summary>
    /// SunStudy.
    /// </summary>
    public static final String sunStudy = "AcDbSunStudy";

    /// <summary>
    /// Multiline record.
    /// </summary>
    public static final String mline = "AcDbMline";

    /// <summary>
    /// MultileaderStyle.
    /// </summary>
    public static final String mleaderStyle = "AcDbMLeaderStyle";

    /// <summary>
    /// Raster image.
    /// </summary>
    public static final String rasterImage = "AcDbRasterImage";

    /// <summary>
    /// RasterImage def.
    /// </summary>
    public static final String rasterImageDef = "AcDbRasterImageDef";

    /// <summary>
    /// RasterImage def reactor.
    /// </summary>
    public static final String rasterImageDefReactor = "AcDbRasterImageDefReactor";

    /// <summary>
    /// Dictionary variables.
    /// </summary>
    public static final String dictionaryVariables = "DictionaryVariables";

    /// <summary>
    /// Dictionary.
    /// </summary>
    public static final String dictionary = "AcDbDictionary";

    /// <summary>
    /// Acm data dictionary.
    /// </summary>
    public static final String acmDataDictionary = "AcmDataDictionary";

    /// <summary>
    /// Acm data entry.
    /// </summary>
    public static final String acmDataEntry = "AcmDataEntry";

    /// <summary>
    /// Acm data entry block.
    /// </summary>
    public static final String acmDataEntryBlock = "AcmDataEntryBlock";

    /// <summary>
    /// Sortents table.
    /// </summary>
    public static final String sortentsTable = "AcDbSortentsTable";

    /// <summary>
    /// Dictionary with default.
    /// </summary>
    public static final String dictionaryWithDefault = "AcDbDictionaryWithDefault";

    /// <summary>
    /// Model doc view style.
    /// </summary>
    public static final String modelDocViewStyle = "AcDbModelDocViewStyle";

    /// <summary>
    /// Eval expression.
    /// </summary>
    public static final String evalExpr = "AcDbEvalExpr";

    /// <summary>
    /// Block grip.
    /// </summary>
    public static final String blockGrip = "AcDbBlockGrip";

    /// <summary>
    /// Block alignment grip.
    /// </summary>
    public static final String blockAlignmentGrip = "AcDbBlockAlignmentGrip";

    /// <summary>
    /// Block base point parameter.
    /// </summary>
    public static final String blockBasepointParameter = "AcDbBlockBasepointParameter";

    /// <summary>
    /// Block action.
    /// </summary>
    public static final String blockAction = "AcDbBlockAction";

    /// <summary>
    /// Block stretch action.
    /// </summary>
    public static final String blockStretchAction = "AcDbBlockStretchAction";

    /// <summary>
    /// Block action with base pt.
    /// </summary>
    public static final String blockActionWithBasePt = "AcDbBlockActionWithBasePt";

    /// <summary>
    /// Block flip action.
    /// </summary>
    public static final String blockFlipAction = "AcDbBlockFlipAction";

    /// <summary>
    /// Block  scale action.
    /// </summary>
    public static final String blockScaleAction = "AcDbBlockScaleAction";

    /// <summary>
    /// Block move action.
    /// </summary>
    public static final String blockMoveAction = "AcDbBlockMoveAction";

    /// <summary>
    /// Block rotation action.
    /// </summary>
    public static final String blockRotationAction = "AcDbBlockRotationAction";

    /// <summary>
    /// Block linear grip.
    /// </summary>
    public static final String blockLinearGrip = "AcDbBlockLinearGrip";

    /// <summary>
    /// AcDbShHistory.
    /// </summary>
    public static final String shHistory = "AcDbShHistory";

    /// <summary>
    /// Block grip expression.
    /// </summary>
    public static final String blockGripExpr = "AcDbBlockGripExpr";

    /// <summary>
    /// Block rotation grip.
    /// </summary>
    public static final String blockRotationGrip = "AcDbBlockRotationGrip";

    /// <summary>
    /// Block visibility grip.
    /// </summary>
    public static final String blockVisibilityGrip = "AcDbBlockVisibilityGrip";

    /// <summary>
    /// Block xy grip.
    /// </summary>
    public static final String blockXyGrip = "AcDbBlockXYGrip";

    /// <summary>
    /// Block element.
    /// </summary>
    public static final String blockElement = "AcDbBlockElement";

    /// <summary>
    /// Block parameter.
    /// </summary>
    public static final String blockParameter = "AcDbBlockParameter";

    /// <summary>
    /// Block flip parameter.
    /// </summary>
    public static final String blockFlipParameter = "AcDbBlockFlipParameter";

    /// <summary>
    /// Block rotation parameter.
    /// </summary>
    public static final String blockRotationParameter = "AcDbBlockRotationParameter";

    /// <summary>
    /// Block 1 point parameter.
    /// </summary>
    public static final String block1PtParameter = "AcDbBlock1PtParameter";

    /// <summary>
    /// Block point parameter.
    /// </summary>
    public static final String blockPointParameter = "AcDbBlockPointParameter";

    /// <summary>
    /// Block 2 point parameter.
    /// </summary>
    public static final String block2PtParameter = "AcDbBlock2PtParameter";

    /// <summary>
    /// Block visibility parameter.
    /// </summary>
    public static final String blockVisibilityParameter = "AcDbBlockVisibilityParameter";

    /// <summary>
    /// Block linear parameter.
    /// </summary>
    public static final String blockLinearParameter = "AcDbBlockLinearParameter";

    /// <summary>
    /// Block alignment parameter.
    /// </summary>
    public static final String blockAlignmentParameter = "AcDbBlockAlignmentParameter";

    /// <summary>
    /// AcDbAssocNetwork.
    /// </summary>
    public static final String assocNetwork = "AcDbAssocNetwork";

    /// <summary>
    /// AcDbAssocAction.
    /// </summary>
    public static final String assocAction = "AcDbAssocAction";

    /// <summary>
    /// AcDbDetailViewStyle.
    /// </summary>
    public static final String detailViewStyle = "AcDbDetailViewStyle";

    /// <summary>
    /// Material.
    /// </summary>
    public static final String material = "AcDbMaterial";

    /// <summary>
    /// Block flip grip.
    /// </summary>
    public static final String blockFlipGrip = "AcDbBlockFlipGrip";

    /// <summary>
    /// Mline style.
    /// </summary>
    public static final String mlineStyle = "AcDbMlineStyle";

    /// <summary>
    /// Represents a scale.
    /// </summary>
    public static final String scale = "AcDbScale";

    /// <summary>
    /// Model doc view style.
    /// </summary>
    public static final String modelDocViewStyleAlt = "AcDbModelDocViewStyle";

    /// <summary>
    /// Background.
    /// </summary>  
    public static final String skyBackground = "AcDbSkyBackground";

    /// <summary>
    /// History node.
    /// </summary>  
    public static final String shHistoryNode = "AcDbShHistoryNode";

    /// <summary>
    /// Primitive.
    /// </summary>  
    public static final String shPrimitive = "AcDbShPrimitive";

    /// <summary>
    /// Pyramid.
    /// </summary>  
    public static final String shPyramid = "AcDbShPyramid";

    /// <summary>
    /// Section view style.
    /// </summary>  
    public static final String sectionViewStyle = "AcDbSectionViewStyle";

    /// <summary>
    /// Table style.
    /// </summary>  
    public static final String tableStyle = "AcDbTableStyle";

    /// <summary>
    /// Table geometry.
    /// </summary>  
    public static final String tableGeometry = "AcDbTableGeometry";

    /// <summary>
    /// VisualStyle.
    /// </summary>
    public static final String visualStyle = "AcDbVisualStyle";

    /// <summary>
    /// Linked data.
    /// </summary>
    public static final String linkedData = "AcDbLinkedData";

    /// <summary>
    /// Linked table data.
    /// </summary>
    public static final String linkedTableData = "AcDbLinkedTableData";

    /// <summary>
    /// Formatted table data.
    /// </summary>
    public static final String formattedTableData = "AcDbFormattedTableData";

    /// <summary>
    /// Table content.
    /// </summary>
    public static final String tableContent = "AcDbTableContent";

    /// <summary>
    /// Graphics data container type.
    /// </summary>
    public static final String graphicsDataContainer = "GraphicsDataContainer";
    
    /**
     * Only the private constructor below can take a comment in this class. Every member is a
     * static constant, and the constructor exists only so that nobody can create an instance.
     * Several constants share the same string. blockReference and blockReferenceCopy both hold
     * "AcDbBlockReference". alignedDimension and alignedDimensionSecond match, as do proxyEntity
     * and proxyEntityAlt, symbolTable and symbolTableAlt, text and textAlt, trace and traceAlt,
     * and modelDocViewStyle and modelDocViewStyleAlt. A lookup or switch keyed on the string
     * therefore cannot tell these pairs apart. mleaderContextData, seqend, dictionaryVariables,
     * graphicsDataContainer and the Acm and AcAmg names do not use the "AcDb" prefix, so matching
     * by that prefix misses them. emptyValue is the empty string and is kept apart from every real
     * name.
     */
    private DxfObjectTypeNames()
    {
    }
}
