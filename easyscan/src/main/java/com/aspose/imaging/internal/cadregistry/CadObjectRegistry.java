/*
 * Maps integer codes and DXF names to factory objects, and each lookup hands out a fresh CAD
 * entity, record object or style-table section. Five static maps are filled by the static
 * initializer through registerAll. Each lookup casts the stored factory to the expected kind and
 * calls create(), so callers get the factory's product or null when the key is missing. Name-based
 * entry points either parse the name into a code through the DxfSubclassNames or DxfFieldNames
 * enums, or look the name up directly in a name map. Some methods re-run part or all of the
 * registration when they find a map empty before looking up.
 */
package com.aspose.imaging.internal.cadregistry;

import com.aspose.imaging.internal.dxf2.DxfEntityTypes;
import com.aspose.imaging.internal.dxfenums.DxfFieldNames;
import com.aspose.imaging.internal.dxfenums.DxfSubclassNames;
import com.aspose.imaging.internal.factories.AlignedDimensionFactory;
import com.aspose.imaging.internal.factories.DiametricDimensionFactory;
import com.aspose.imaging.internal.factories.EntityCode10Factory;
import com.aspose.imaging.internal.factories.EntityCode11Factory;
import com.aspose.imaging.internal.factories.EntityCode12Factory;
import com.aspose.imaging.internal.factories.EntityCode14Factory;
import com.aspose.imaging.internal.factories.EntityCode15Factory;
import com.aspose.imaging.internal.factories.EntityCode18Factory;
import com.aspose.imaging.internal.factories.EntityCode19Factory;
import com.aspose.imaging.internal.factories.EntityCode20Factory;
import com.aspose.imaging.internal.factories.EntityCode21Factory;
import com.aspose.imaging.internal.factories.EntityCode22Factory;
import com.aspose.imaging.internal.factories.EntityCode24Factory;
import com.aspose.imaging.internal.factories.EntityCode26Factory;
import com.aspose.imaging.internal.factories.EntityCode27Factory;
import com.aspose.imaging.internal.factories.EntityCode28Factory;
import com.aspose.imaging.internal.factories.EntityCode29Factory;
import com.aspose.imaging.internal.factories.EntityCode30Factory;
import com.aspose.imaging.internal.factories.EntityCode31Factory;
import com.aspose.imaging.internal.factories.EntityCode32Factory;
import com.aspose.imaging.internal.factories.EntityCode33Factory;
import com.aspose.imaging.internal.factories.EntityCode34Factory;
import com.aspose.imaging.internal.factories.EntityCode36Factory;
import com.aspose.imaging.internal.factories.EntityCode37Factory;
import com.aspose.imaging.internal.factories.EntityCode38Factory;
import com.aspose.imaging.internal.factories.EntityCode3Factory;
import com.aspose.imaging.internal.factories.EntityCode40Factory;
import com.aspose.imaging.internal.factories.EntityCode41Factory;
import com.aspose.imaging.internal.factories.EntityCode47Factory;
import com.aspose.imaging.internal.factories.EntityCode48Factory;
import com.aspose.imaging.internal.factories.EntityCode49Factory;
import com.aspose.imaging.internal.factories.EntityCode4Factory;
import com.aspose.imaging.internal.factories.EntityCode50Factory;
import com.aspose.imaging.internal.factories.EntityCode51Factory;
import com.aspose.imaging.internal.factories.EntityCode52Factory;
import com.aspose.imaging.internal.factories.EntityCode53Factory;
import com.aspose.imaging.internal.factories.EntityCode54Factory;
import com.aspose.imaging.internal.factories.EntityCode55Factory;
import com.aspose.imaging.internal.factories.EntityCode56Factory;
import com.aspose.imaging.internal.factories.EntityCode57Factory;
import com.aspose.imaging.internal.factories.EntityCode58Factory;
import com.aspose.imaging.internal.factories.EntityCode5Factory;
import com.aspose.imaging.internal.factories.EntityCode6Factory;
import com.aspose.imaging.internal.factories.EntityCode7Factory;
import com.aspose.imaging.internal.factories.EntityCode8Factory;
import com.aspose.imaging.internal.factories.EntityCode9Factory;
import com.aspose.imaging.internal.factories.EntityFactory;
import com.aspose.imaging.internal.factories.Face3dFactory;
import com.aspose.imaging.internal.factories.FaceRecordFactory;
import com.aspose.imaging.internal.factories.LayoutFactory;
import com.aspose.imaging.internal.factories.MLeaderFactory;
import com.aspose.imaging.internal.factories.ObjectCode10Factory;
import com.aspose.imaging.internal.factories.ObjectCode11Factory;
import com.aspose.imaging.internal.factories.ObjectCode12Factory;
import com.aspose.imaging.internal.factories.ObjectCode13Factory;
import com.aspose.imaging.internal.factories.ObjectCode14Factory;
import com.aspose.imaging.internal.factories.ObjectCode15Factory;
import com.aspose.imaging.internal.factories.ObjectCode16Factory;
import com.aspose.imaging.internal.factories.ObjectCode17Factory;
import com.aspose.imaging.internal.factories.ObjectCode18Factory;
import com.aspose.imaging.internal.factories.ObjectCode19Factory;
import com.aspose.imaging.internal.factories.ObjectCode1Factory;
import com.aspose.imaging.internal.factories.ObjectCode20Factory;
import com.aspose.imaging.internal.factories.ObjectCode21Factory;
import com.aspose.imaging.internal.factories.ObjectCode22Factory;
import com.aspose.imaging.internal.factories.ObjectCode23Factory;
import com.aspose.imaging.internal.factories.ObjectCode24Factory;
import com.aspose.imaging.internal.factories.ObjectCode25Factory;
import com.aspose.imaging.internal.factories.ObjectCode26Factory;
import com.aspose.imaging.internal.factories.ObjectCode27Factory;
import com.aspose.imaging.internal.factories.ObjectCode28Factory;
import com.aspose.imaging.internal.factories.ObjectCode29Factory;
import com.aspose.imaging.internal.factories.ObjectCode2Factory;
import com.aspose.imaging.internal.factories.ObjectCode30Factory;
import com.aspose.imaging.internal.factories.ObjectCode31Factory;
import com.aspose.imaging.internal.factories.ObjectCode32Factory;
import com.aspose.imaging.internal.factories.ObjectCode33Factory;
import com.aspose.imaging.internal.factories.ObjectCode34Factory;
import com.aspose.imaging.internal.factories.ObjectCode35Factory;
import com.aspose.imaging.internal.factories.ObjectCode36Factory;
import com.aspose.imaging.internal.factories.ObjectCode37Factory;
import com.aspose.imaging.internal.factories.ObjectCode38Factory;
import com.aspose.imaging.internal.factories.ObjectCode39Factory;
import com.aspose.imaging.internal.factories.ObjectCode3Factory;
import com.aspose.imaging.internal.factories.ObjectCode43Factory;
import com.aspose.imaging.internal.factories.ObjectCode44Factory;
import com.aspose.imaging.internal.factories.ObjectCode45Factory;
import com.aspose.imaging.internal.factories.ObjectCode46Factory;
import com.aspose.imaging.internal.factories.ObjectCode47Factory;
import com.aspose.imaging.internal.factories.ObjectCode48Factory;
import com.aspose.imaging.internal.factories.ObjectCode49Factory;
import com.aspose.imaging.internal.factories.ObjectCode4Factory;
import com.aspose.imaging.internal.factories.ObjectCode50Factory;
import com.aspose.imaging.internal.factories.ObjectCode51Factory;
import com.aspose.imaging.internal.factories.ObjectCode52Factory;
import com.aspose.imaging.internal.factories.ObjectCode53Factory;
import com.aspose.imaging.internal.factories.ObjectCode54Factory;
import com.aspose.imaging.internal.factories.ObjectCode55Factory;
import com.aspose.imaging.internal.factories.ObjectCode57Factory;
import com.aspose.imaging.internal.factories.ObjectCode58Factory;
import com.aspose.imaging.internal.factories.ObjectCode59Factory;
import com.aspose.imaging.internal.factories.ObjectCode5Factory;
import com.aspose.imaging.internal.factories.ObjectCode60Factory;
import com.aspose.imaging.internal.factories.ObjectCode62Factory;
import com.aspose.imaging.internal.factories.ObjectCode63Factory;
import com.aspose.imaging.internal.factories.ObjectCode64Factory;
import com.aspose.imaging.internal.factories.ObjectCode65Factory;
import com.aspose.imaging.internal.factories.ObjectCode66Factory;
import com.aspose.imaging.internal.factories.ObjectCode67Factory;
import com.aspose.imaging.internal.factories.ObjectCode68Factory;
import com.aspose.imaging.internal.factories.ObjectCode69Factory;
import com.aspose.imaging.internal.factories.ObjectCode6Factory;
import com.aspose.imaging.internal.factories.ObjectCode71Factory;
import com.aspose.imaging.internal.factories.ObjectCode72Factory;
import com.aspose.imaging.internal.factories.ObjectCode73Factory;
import com.aspose.imaging.internal.factories.ObjectCode74Factory;
import com.aspose.imaging.internal.factories.ObjectCode75Factory;
import com.aspose.imaging.internal.factories.ObjectCode77Factory;
import com.aspose.imaging.internal.factories.ObjectCode78Factory;
import com.aspose.imaging.internal.factories.ObjectCode79Factory;
import com.aspose.imaging.internal.factories.ObjectCode7Factory;
import com.aspose.imaging.internal.factories.ObjectCode80Factory;
import com.aspose.imaging.internal.factories.ObjectCode81Factory;
import com.aspose.imaging.internal.factories.ObjectCode82Factory;
import com.aspose.imaging.internal.factories.ObjectCode83Factory;
import com.aspose.imaging.internal.factories.ObjectCode84Factory;
import com.aspose.imaging.internal.factories.ObjectCode85Factory;
import com.aspose.imaging.internal.factories.ObjectCode86Factory;
import com.aspose.imaging.internal.factories.ObjectCode8Factory;
import com.aspose.imaging.internal.factories.ObjectCode93Factory;
import com.aspose.imaging.internal.factories.ObjectCode94Factory;
import com.aspose.imaging.internal.factories.ObjectCode95Factory;
import com.aspose.imaging.internal.factories.ObjectCode9Factory;
import com.aspose.imaging.internal.factories.ObjectFactory;
import com.aspose.imaging.internal.factories.OrdinateDimensionFactory;
import com.aspose.imaging.internal.factories.ParameterizedEntityFactory;
import com.aspose.imaging.internal.factories.ParameterizedObjectFactory;
import com.aspose.imaging.internal.factories.PlotSettingsFactory;
import com.aspose.imaging.internal.factories.PolyFaceMeshFactory;
import com.aspose.imaging.internal.factories.PolyFaceMeshVertexFactory;
import com.aspose.imaging.internal.factories.PolygonMeshFactory;
import com.aspose.imaging.internal.factories.PolygonMeshVertexFactory;
import com.aspose.imaging.internal.factories.Polyline2dFactory;
import com.aspose.imaging.internal.factories.Polyline3dFactory;
import com.aspose.imaging.internal.factories.PolylineVertex3dFactory;
import com.aspose.imaging.internal.factories.RadialDimensionFactory;
import com.aspose.imaging.internal.factories.RasterImageFactory;
import com.aspose.imaging.internal.factories.RotatedDimensionFactory;
import com.aspose.imaging.internal.factories.SectionCode1Factory;
import com.aspose.imaging.internal.factories.SectionCode2Factory;
import com.aspose.imaging.internal.factories.SectionCode3Factory;
import com.aspose.imaging.internal.factories.Solid3dFactory;
import com.aspose.imaging.internal.factories.StyleTableFactory;
import com.aspose.imaging.internal.factories.ThreePointAngularDimensionFactory;
import com.aspose.imaging.internal.factories.TwoLineAngularDimensionFactory;
import com.aspose.imaging.internal.factories.Vertex2dFactory;
import com.aspose.imaging.internal.factories.VertexFactory;
import com.aspose.imaging.internal.factories.WipeoutFactory;
import com.aspose.imaging.internal.dxf3.StyleTable;
import com.aspose.imaging.internal.dxf3.DxfEntity;
import com.aspose.imaging.internal.dxf3.DxfRecordEntity;
import com.aspose.imaging.internal.dxf3.XDataContainer;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.internal.collections.ObjectMap;
import com.aspose.imaging.internal.types.EnumLookup;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.EnumExtensions;

/**
 * Cad entity registry.
 */
public final class CadObjectRegistry {
    /**
     * Entity factories keyed by integer code. getEntityByCode, getEntityByEnumName,
     * resolveEntity's fallback and createDefaultSection read this map, and registerEntitiesByCode
     * refills it.
     */
    private static final ObjectMap entitiesByCode = new ObjectMap();

    /**
     * Record-object factories keyed by integer code, cast to ObjectFactory on lookup by
     * getObjectByCode and, after name parsing, by getObjectByEnumName.
     */
    private static final ObjectMap objectsByCode = new ObjectMap();

    /**
     * Entity factories keyed by subclass-marker strings such as "AcDb2dPolyline".
     * getEntityByDxfName consults this map, and hasEntityOrObject checks it first.
     */
    private static final ObjectMap entitiesByName = new ObjectMap();

    /**
     * Object factories keyed by name. hasEntityOrObject reaches this map only when the name is
     * absent from entitiesByName.
     */
    private static final ObjectMap objectsByName = new ObjectMap();

    /**
     * Style-table factories keyed by the section codes 1, 2 and 3, cast to StyleTableFactory by
     * getSectionByCode.
     */
    private static final ObjectMap sectionsByCode = new ObjectMap();

    /**
     * The positions of these names (0, 1 and 2) select the substitutions in getEntityByEnumName.
     * Reordering the constructor arguments changes which DxfSubclassNames value each name is
     * turned into.
     */
    public static final EnumLookup entityNames;

    static {
        // The maps are declared above this block, so Java has already initialized them when
        // registerAll fills them. Moving this block above those field declarations would make
        // registerAll dereference null maps.
        registerAll();
        // Built after registration; nothing reached from registerAll reads it.
        entityNames = new EnumLookup("3DSOLID", "3DFACE", "MLEADER");
    }

    /**
     * All members are static, and the private constructor keeps the class from being instantiated.
     */
    private CadObjectRegistry() {
        // Prevent to create instance for this class
    }

    /**
     * Gets entity by code.
     *
     * @param code The entity code.
     * @return Returns entity class instance by entity name code.
     */
    public static DxfEntity getEntityByCode(int code) {
        DxfEntity dxfEntity = null;
        // An unregistered code skips the factory call, and the method returns the initial null.
        if (entitiesByCode.containsKey(code)) {
            // The map stores a factory, not an entity, so the result is whatever create() builds
            // on this call.
            dxfEntity = ((EntityFactory) entitiesByCode.getItem(code)).create();
        }

        return dxfEntity;
    }

    /**
     * Gives DxfEntityTypes.create the first chance to build an entity for the code. This
     * registry's code map is consulted only when that call returns null, so for a code that
     * DxfEntityTypes handles, any factory registered here under the same code is not used.
     */
    public static DxfEntity resolveEntity(int code) {
        DxfEntity entity = DxfEntityTypes.create(code);
        if (entity != null) {
            return entity;
        } else {
            // The fallback itself returns null for unregistered codes, so the method returns null
            // only when neither source produces an entity.
            return getEntityByCode(code);
        }
    }

    /**
     * Gets object by code.
     *
     * @param code The Object code.
     * @return Returns object class instance by code.
     */
    public static DxfRecordEntity getObjectByCode(int code) {
        DxfRecordEntity dxfRecord = null;
        // Same guard as in getEntityByCode, against the separate object code map.
        if (objectsByCode.containsKey(code)) {
            // Any exception thrown by the factory's create() propagates to the caller; nothing
            // here catches it.
            dxfRecord = ((ObjectFactory) objectsByCode.getItem(code)).create();
        }

        return dxfRecord;
    }

    /**
     * Gets section by code.
     *
     * @param code The section code.
     * @return Returns section class instance by code.
     */
    public static StyleTable getSectionByCode(int code) {
        StyleTable dxfTablesContainer = null;

        // Only the keys added by registerSections succeed here; any other code returns null.
        if (sectionsByCode.containsKey(code)) {
            // The stored value is a factory, so the section object comes from create() on this
            // call.
            dxfTablesContainer = ((StyleTableFactory) sectionsByCode.getItem(code)).create();
        }
        return dxfTablesContainer;
    }

    /**
     * Gets entity by enum name
     */
    public static DxfEntity getEntityByEnumName(String enumName) {
        DxfEntity result = null;
        // Converts the name to a DxfSubclassNames code and delegates to getEntityByCode. Any
        // RuntimeException raised on the way is caught and leaves result null. That includes a
        // name the enum parse rejects and an exception from the factory's create() call.
        try {
            // indexOf gives the name's position in entityNames. Only positions 0, 1 and 2 have
            // cases, so every other name falls through unchanged to the parse below.
            switch (entityNames.indexOf(enumName)) {
                // "MLEADER", at position 2, is replaced by the string form of DxfSubclassNames
                // value 25. 25 is also the key under which MLeaderFactory is stored in
                // entitiesByCode.
                case 2:
                    enumName = EnumExtensions.toString(DxfSubclassNames.class, 25L);
                    break;
                // "3DSOLID", at position 0, is replaced by the string form of value 2.
                // entitiesByCode key 2 holds Solid3dFactory.
                case 0:
                    enumName = EnumExtensions.toString(DxfSubclassNames.class, 2L);
                    break;
                // "3DFACE", at position 1, is replaced by the string form of value 1.
                // entitiesByCode key 1 holds Face3dFactory.
                case 1:
                    enumName = EnumExtensions.toString(DxfSubclassNames.class, 1L);
                    break;
            }

            // Parses the name, substituted or not, into its DxfSubclassNames value. The value is
            // cast to int to match the integer keys of entitiesByCode.
            int code = (int) com.aspose.imaging.system.Enum.parse(TypeHelper.typeOf(DxfSubclassNames.class), enumName);
            // A name that parses but has no registered factory returns null here without an
            // exception.
            result = getEntityByCode(code);
        } catch (RuntimeException ex) {
            // not a known entity name
        }
        // Null covers both an unparseable name and a parsed code with no factory, so callers
        // cannot tell these cases apart.
        return result;
    }

    /**
     * Parses the name against DxfFieldNames, not DxfSubclassNames, then looks the resulting code
     * up in objectsByCode. No names are substituted first, unlike getEntityByEnumName.
     */
    public static DxfRecordEntity getObjectByEnumName(String enumName) {
        DxfRecordEntity result = null;
        try {
            // The parse and the factory call both sit inside the try, so a RuntimeException from
            // either is swallowed and the method returns null.
            int code = (int) com.aspose.imaging.system.Enum.parse(TypeHelper.typeOf(DxfFieldNames.class), enumName);
            result = getObjectByCode(code);
        } catch (RuntimeException ex) {
            // not a known object name
        }
        return result;
    }

    /**
     * Builds a string key by concatenating the DxfSubclassNames string form of code with name,
     * then looks that key up in entitiesByCode. For example, a code whose string form is S and a
     * name N give the key SN.
     */
    public static DxfEntity getEntityByCodeAndName(int code, String name) {
        DxfEntity dxfEntity = null;
        // Refills the code map only when it is empty. registerEntitiesByCode clears the map before
        // adding, so the refill does not stack on top of old entries.
        if (entitiesByCode.size() == 0) {
            registerEntitiesByCode();
        }

        // The key is built twice, once for the check and once for the fetch. Both expressions must
        // stay identical, or a found key would be fetched under a different string.
        if (entitiesByCode
                .containsKey(StringFormatter.concat(new String[]{EnumExtensions.toString(DxfSubclassNames.class, code), name}))) {
            dxfEntity = ((EntityFactory) entitiesByCode
                    .getItem(StringFormatter.concat(new String[]{EnumExtensions.toString(DxfSubclassNames.class, code), name}))).create();
        }

        // Null when no factory is stored under the concatenated key.
        return dxfEntity;
    }

    /**
     * Returns a new XDataContainer when entitiesByCode holds key 2, which registerEntitiesByCode
     * always adds for Solid3dFactory. After registration the result is therefore non-null. The
     * container is constructed directly, not through the stored factory.
     */
    public static XDataContainer createDefaultSection() {
        XDataContainer dxfTablesContainer = null;
        // An empty code map triggers the full registerAll, which also clears and refills the
        // entity name, object and section maps.
        if (entitiesByCode.size() == 0) {
            registerAll();
        }
        // Only the presence of key 2 is tested. The factory stored there is not called.
        if (entitiesByCode.containsKey(2)) {
            dxfTablesContainer = new XDataContainer();
        }

        return dxfTablesContainer;
    }

    /**
     * Looks up a subclass marker such as "AcDbRasterImage" in entitiesByName by exact key. It
     * creates a new entity from the matching factory or returns null.
     */
    public static DxfEntity getEntityByDxfName(String dxfName) {
        DxfEntity dxfRecord = null;
        if (entitiesByName.size() == 0) {
            registerEntitiesByCode();
        }
        if (entitiesByName.containsKey(dxfName)) {
            // The cast assumes every value in entitiesByName is an EntityFactory, which holds for
            // each entry added by registerEntitiesByName.
            dxfRecord = ((EntityFactory) entitiesByName.getItem(dxfName)).create();
        }

        return dxfRecord;
    }

    /**
     * Looks the name up only in objectsByName. Unlike getObjectByEnumName, no DxfFieldNames parse
     * is attempted, and unlike the entity lookups, no registration is retried when the map is
     * empty.
     */
    public static DxfRecordEntity getObjectByDxfName(String dxfName) {
        DxfRecordEntity dxfRecord = null;
        // Returns null when the name has no entry.
        if (objectsByName.containsKey(dxfName)) {
            dxfRecord = ((ObjectFactory) objectsByName.getItem(dxfName)).create();
        }

        return dxfRecord;
    }

    /**
     * Reports whether a non-null factory is stored under the name, checking entitiesByName first.
     * For example, "AcDbLayout" is absent from the entity map, so the object map decides, and its
     * LayoutFactory entry makes the result true.
     */
    public static boolean hasEntityOrObject(String dxfName) {
        boolean result = false;
        if (entitiesByName.containsKey(dxfName)) {
            // Once the entity map contains the key, its value alone decides the result. A key
            // mapped to null gives false without falling through to objectsByName.
            result = entitiesByName.getItem(dxfName) != null;
        } else if (objectsByName.containsKey(dxfName)) {
            result = objectsByName.getItem(dxfName) != null;
        }
        return result;
    }

    /**
     * Runs from the static initializer and again from createDefaultSection when the code map is
     * empty. Each register method clears its own map first, so a rerun replaces the contents
     * instead of adding to them.
     */
    private static void registerAll() {
        registerEntitiesByCode();
        registerEntitiesByName();
        registerObjectsByCode();
        registerObjectsByName();
        registerSections();
    }

    /**
     * Most entries pair a key with the EntityCodeNFactory of the same number.
     * ParameterizedEntityFactory receives its code as an argument, while VertexFactory,
     * Solid3dFactory, Face3dFactory and MLeaderFactory sit at 46, 2, 1 and 25.
     */
    private static void registerEntitiesByCode() {
        // Clearing first lets the lazy re-registration in getEntityByCodeAndName and
        // createDefaultSection rebuild the map from scratch.
        entitiesByCode.clear();
        entitiesByCode.addItem(49, new EntityCode49Factory());
        entitiesByCode.addItem(51, new EntityCode51Factory());
        entitiesByCode.addItem(4, new EntityCode4Factory());
        entitiesByCode.addItem(7, new EntityCode7Factory());
        entitiesByCode.addItem(3, new EntityCode3Factory());
        entitiesByCode.addItem(32, new EntityCode32Factory());
        entitiesByCode.addItem(24, new EntityCode24Factory());
        // One factory class serves codes 45, 44 and 43, and each instance is given the code it is
        // stored under.
        entitiesByCode.addItem(45, new ParameterizedEntityFactory(45));
        entitiesByCode.addItem(44, new ParameterizedEntityFactory(44));
        entitiesByCode.addItem(43, new ParameterizedEntityFactory(43));
        entitiesByCode.addItem(48, new EntityCode48Factory());
        entitiesByCode.addItem(38, new EntityCode38Factory());
        entitiesByCode.addItem(30, new EntityCode30Factory());
        // VertexFactory is also registered in entitiesByName as "AcDbVertex", so a vertex can come
        // from code 46 or from that marker.
        entitiesByCode.addItem(46, new VertexFactory());
        entitiesByCode.addItem(10, new EntityCode10Factory());
        entitiesByCode.addItem(41, new EntityCode41Factory());
        entitiesByCode.addItem(26, new EntityCode26Factory());
        entitiesByCode.addItem(31, new EntityCode31Factory());
        entitiesByCode.addItem(33, new EntityCode33Factory());
        entitiesByCode.addItem(29, new EntityCode29Factory());
        entitiesByCode.addItem(28, new EntityCode28Factory());
        entitiesByCode.addItem(50, new EntityCode50Factory());
        entitiesByCode.addItem(34, new EntityCode34Factory());
        entitiesByCode.addItem(20, new EntityCode20Factory());
        entitiesByCode.addItem(19, new EntityCode19Factory());
        entitiesByCode.addItem(12, new EntityCode12Factory());
        entitiesByCode.addItem(37, new EntityCode37Factory());
        // Key 2 is the entry createDefaultSection tests for, and the value getEntityByEnumName
        // substitutes for "3DSOLID". Removing it changes both methods.
        entitiesByCode.addItem(2, new Solid3dFactory());
        entitiesByCode.addItem(8, new EntityCode8Factory());
        entitiesByCode.addItem(21, new EntityCode21Factory());
        entitiesByCode.addItem(9, new EntityCode9Factory());
        entitiesByCode.addItem(11, new EntityCode11Factory());
        entitiesByCode.addItem(15, new EntityCode15Factory());
        entitiesByCode.addItem(22, new EntityCode22Factory());
        entitiesByCode.addItem(5, new EntityCode5Factory());
        entitiesByCode.addItem(27, new EntityCode27Factory());
        entitiesByCode.addItem(6, new EntityCode6Factory());
        entitiesByCode.addItem(40, new EntityCode40Factory());
        entitiesByCode.addItem(47, new EntityCode47Factory());
        // getEntityByEnumName substitutes value 1 for "3DFACE", so that name reaches this key.
        entitiesByCode.addItem(1, new Face3dFactory());
        entitiesByCode.addItem(18, new EntityCode18Factory());
        // getEntityByEnumName substitutes value 25 for "MLEADER", so that name reaches this key.
        entitiesByCode.addItem(25, new MLeaderFactory());
        entitiesByCode.addItem(54, new EntityCode54Factory());
        entitiesByCode.addItem(55, new EntityCode55Factory());
        entitiesByCode.addItem(56, new EntityCode56Factory());
        entitiesByCode.addItem(58, new EntityCode58Factory());
        entitiesByCode.addItem(57, new EntityCode57Factory());
        entitiesByCode.addItem(14, new EntityCode14Factory());
        entitiesByCode.addItem(36, new EntityCode36Factory());
        entitiesByCode.addItem(52, new EntityCode52Factory());
        entitiesByCode.addItem(53, new EntityCode53Factory());
    }

    /**
     * Keys are subclass-marker strings grouped as dimensions, vertices, mesh vertices and face
     * records, polylines, meshes, and wipeout and raster image entities. Lookups are exact string
     * matches, so spelling and case must match the input exactly.
     */
    private static void registerEntitiesByName() {
        // Cleared before adding, so a second run does not keep entries from the first.
        entitiesByName.clear();

        // common dimension
        entitiesByName.addItem("AcDb2LineAngularDimension", new TwoLineAngularDimensionFactory());
        entitiesByName.addItem("AcDbAlignedDimension", new AlignedDimensionFactory());
        entitiesByName.addItem("AcDbRotatedDimension", new RotatedDimensionFactory());
        entitiesByName.addItem("AcDbRadialDimension", new RadialDimensionFactory());
        entitiesByName.addItem("AcDbDiametricDimension", new DiametricDimensionFactory());
        entitiesByName.addItem("AcDbOrdinateDimension", new OrdinateDimensionFactory());
        entitiesByName.addItem("AcDb3PointAngularDimension", new ThreePointAngularDimensionFactory());

        // vertex
        entitiesByName.addItem("AcDbVertex", new VertexFactory());
        entitiesByName.addItem("AcDb2dVertex", new Vertex2dFactory());
        entitiesByName.addItem("AcDb3dPolylineVertex", new PolylineVertex3dFactory());

        // face mesh (polyFace)
        entitiesByName.addItem("AcDbPolyFaceMeshVertex", new PolyFaceMeshVertexFactory());
        entitiesByName.addItem("AcDbFaceRecord", new FaceRecordFactory());

        // polygon Mesh
        entitiesByName.addItem("AcDbPolygonMeshVertex", new PolygonMeshVertexFactory());

        // polylines
        entitiesByName.addItem("AcDb2dPolyline", new Polyline2dFactory());
        entitiesByName.addItem("AcDb3dPolyline", new Polyline3dFactory());

        // mesh
        entitiesByName.addItem("AcDbPolyFaceMesh", new PolyFaceMeshFactory());
        entitiesByName.addItem("AcDbPolygonMesh", new PolygonMeshFactory());

        // others.
        entitiesByName.addItem("AcDbWipeout", new WipeoutFactory());
        entitiesByName.addItem("AcDbRasterImage", new RasterImageFactory());
    }

    /**
     * Object codes form a separate number space from entitiesByCode. The same number can map to
     * different products: 52 maps to EntityCode52Factory in one map and ObjectCode52Factory here,
     * so which map is queried decides what gets built.
     */
    private static void registerObjectsByCode() {
        objectsByCode.clear();
        // PlotSettingsFactory is shared by codes 56 and 61, each instance given its own code.
        // objectsByName registers a separate instance built with no argument.
        objectsByCode.addItem(56, new PlotSettingsFactory(56));
        objectsByCode.addItem(61, new PlotSettingsFactory(61));
        objectsByCode.addItem(93, new ObjectCode93Factory());
        objectsByCode.addItem(52, new ObjectCode52Factory());
        objectsByCode.addItem(53, new ObjectCode53Factory());
        objectsByCode.addItem(45, new ObjectCode45Factory());
        objectsByCode.addItem(43, new ObjectCode43Factory());
        objectsByCode.addItem(44, new ObjectCode44Factory());
        objectsByCode.addItem(73, new ObjectCode73Factory());
        objectsByCode.addItem(62, new ObjectCode62Factory());
        objectsByCode.addItem(85, new ObjectCode85Factory());
        objectsByCode.addItem(27, new ObjectCode27Factory());
        objectsByCode.addItem(78, new ObjectCode78Factory());
        objectsByCode.addItem(58, new ObjectCode58Factory());
        objectsByCode.addItem(4, new ObjectCode4Factory());
        objectsByCode.addItem(66, new ObjectCode66Factory());
        objectsByCode.addItem(59, new ObjectCode59Factory());
        objectsByCode.addItem(29, new ObjectCode29Factory());
        objectsByCode.addItem(94, new ObjectCode94Factory());
        objectsByCode.addItem(95, new ObjectCode95Factory());
        objectsByCode.addItem(75, new ObjectCode75Factory());
        objectsByCode.addItem(77, new ObjectCode77Factory());
        objectsByCode.addItem(86, new ObjectCode86Factory());
        objectsByCode.addItem(3, new ObjectCode3Factory());
        objectsByCode.addItem(38, new ObjectCode38Factory());
        objectsByCode.addItem(67, new ObjectCode67Factory());
        objectsByCode.addItem(64, new ObjectCode64Factory());
        objectsByCode.addItem(63, new ObjectCode63Factory());
        objectsByCode.addItem(65, new ObjectCode65Factory());
        objectsByCode.addItem(83, new ObjectCode83Factory());
        objectsByCode.addItem(82, new ObjectCode82Factory());
        objectsByCode.addItem(84, new ObjectCode84Factory());
        objectsByCode.addItem(5, new ObjectCode5Factory());
        objectsByCode.addItem(72, new ObjectCode72Factory());
        objectsByCode.addItem(49, new ObjectCode49Factory());
        objectsByCode.addItem(69, new ObjectCode69Factory());
        objectsByCode.addItem(68, new ObjectCode68Factory());
        objectsByCode.addItem(81, new ObjectCode81Factory());
        objectsByCode.addItem(79, new ObjectCode79Factory());
        // ParameterizedObjectFactory instances receive the code they are stored under: 76, 40, 41
        // and 42.
        objectsByCode.addItem(76, new ParameterizedObjectFactory(76));
        objectsByCode.addItem(40, new ParameterizedObjectFactory(40));
        objectsByCode.addItem(41, new ParameterizedObjectFactory(41));
        objectsByCode.addItem(42, new ParameterizedObjectFactory(42));
        objectsByCode.addItem(80, new ObjectCode80Factory());
        objectsByCode.addItem(7, new ObjectCode7Factory());
        objectsByCode.addItem(1, new ObjectCode1Factory());
        objectsByCode.addItem(2, new ObjectCode2Factory());
        objectsByCode.addItem(74, new ObjectCode74Factory());
        objectsByCode.addItem(8, new ObjectCode8Factory());
        objectsByCode.addItem(9, new ObjectCode9Factory());
        objectsByCode.addItem(47, new ObjectCode47Factory());
        objectsByCode.addItem(17, new ObjectCode17Factory());
        objectsByCode.addItem(20, new ObjectCode20Factory());
        objectsByCode.addItem(14, new ObjectCode14Factory());
        objectsByCode.addItem(37, new ObjectCode37Factory());
        objectsByCode.addItem(36, new ObjectCode36Factory());
        objectsByCode.addItem(23, new ObjectCode23Factory());
        objectsByCode.addItem(33, new ObjectCode33Factory());
        objectsByCode.addItem(34, new ObjectCode34Factory());
        objectsByCode.addItem(22, new ObjectCode22Factory());
        objectsByCode.addItem(19, new ObjectCode19Factory());
        objectsByCode.addItem(71, new ObjectCode71Factory());
        objectsByCode.addItem(60, new ObjectCode60Factory());
        objectsByCode.addItem(57, new ObjectCode57Factory());
        objectsByCode.addItem(55, new ObjectCode55Factory());
        objectsByCode.addItem(50, new ObjectCode50Factory());
        objectsByCode.addItem(6, new ObjectCode6Factory());
        objectsByCode.addItem(21, new ObjectCode21Factory());
        objectsByCode.addItem(15, new ObjectCode15Factory());
        objectsByCode.addItem(13, new ObjectCode13Factory());
        objectsByCode.addItem(32, new ObjectCode32Factory());
        objectsByCode.addItem(18, new ObjectCode18Factory());
        objectsByCode.addItem(35, new ObjectCode35Factory());
        objectsByCode.addItem(31, new ObjectCode31Factory());
        objectsByCode.addItem(12, new ObjectCode12Factory());
        objectsByCode.addItem(16, new ObjectCode16Factory());
        objectsByCode.addItem(46, new ObjectCode46Factory());
        objectsByCode.addItem(30, new ObjectCode30Factory());
        objectsByCode.addItem(11, new ObjectCode11Factory());
        objectsByCode.addItem(28, new ObjectCode28Factory());
        objectsByCode.addItem(24, new ObjectCode24Factory());
        objectsByCode.addItem(25, new ObjectCode25Factory());
        objectsByCode.addItem(26, new ObjectCode26Factory());
        objectsByCode.addItem(39, new ObjectCode39Factory());
        objectsByCode.addItem(10, new ObjectCode10Factory());
        objectsByCode.addItem(48, new ObjectCode48Factory());
        objectsByCode.addItem(54, new ObjectCode54Factory());
        objectsByCode.addItem(51, new ObjectCode51Factory());
    }

    /**
     * Holds only a few entries, so most objects can be created by code but not by name.
     */
    private static void registerObjectsByName() {
        objectsByName.clear();
        objectsByName.addItem("AcDbPlotSettings", new PlotSettingsFactory());
        objectsByName.addItem("AcDbLayout", new LayoutFactory());
        objectsByName.addItem(45, new ObjectCode45Factory());
        objectsByName.addItem(43, new ObjectCode43Factory());
    }

    /**
     * Section codes 1, 2 and 3 are the only ones getSectionByCode can resolve.
     */
    private static void registerSections() {
        // Cleared first so a rerun through registerAll leaves exactly these three entries.
        sectionsByCode.clear();
        sectionsByCode.addItem(1, new SectionCode1Factory());
        sectionsByCode.addItem(2, new SectionCode2Factory());
        sectionsByCode.addItem(3, new SectionCode3Factory());
    }
}
