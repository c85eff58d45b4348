package com.aspose.imaging.internal.dxfenums;

/// <summary>
/// Contains names of the document parts.
/// Internal type.
/// </summary>
public final class DxfTokenNames
{
    /// <summary>
    /// App id table.
    /// </summary>
    public static final String appIdToken = "APPID";

    /// <summary>
    /// Block name.
    /// </summary>
    public static final String blockToken = "BLOCK";

    /// <summary>
    /// DXF class token.
    /// </summary>
    public static final String classToken = "CLASS";

    /// <summary>
    /// DXF section name.
    /// </summary>
    public static final String sectionName = "SECTION";

    /// <summary>
    /// Block record token.
    /// </summary>
    public static final String blockRecordToken = "BLOCK_RECORD";

    /// <summary>
    /// Blocks section name.
    /// </summary>
    public static final String blocksToken = "BLOCKS";

    /// <summary>
    /// Class section name.
    /// </summary>
    public static final String classesToken = "CLASSES";

    /// <summary>
    /// Dictionary name.
    /// </summary>
    public static final String dictionaryName = "DICTIONARY";

    /// <summary>
    /// Dimension style table.
    /// </summary>
    public static final String dimStyleToken = "DIMSTYLE";

    /// <summary>
    /// End block name.
    /// </summary>
    public static final String endBlockName = "ENDBLK";

    /// <summary>
    /// Eof name.
    /// </summary>
    public static final String eofName = "EOF";

    /// <summary>
    /// End section name.
    /// </summary>
    public static final String endSectionName = "ENDSEC";

    /// <summary>
    /// End sequence name.
    /// </summary>
    public static final String seqendName = "SEQEND";

    /// <summary>
    /// End table name.
    /// </summary>
    public static final String endTableName = "ENDTAB";

    /// <summary>
    /// Entities section name.
    /// </summary>
    public static final String entitiesToken = "ENTITIES";

    /// <summary>
    /// Header section name.
    /// </summary>
    public static final String headerName = "HEADER";

    /// <summary>
    /// Layer token.
    /// </summary>
    public static final String layerToken = "LAYER";

    /// <summary>
    /// LType token.
    /// </summary>
    public static final String ltypeToken = "LTYPE";

    /// <summary>
    /// Objects section name.
    /// </summary>
    public static final String objectsToken = "OBJECTS";

    /// <summary>
    /// Table name.
    /// </summary>
    public static final String tableName = "TABLE";

    /// <summary>
    /// Table section name.
    /// </summary>
    public static final String tablesName = "TABLES";

    /// <summary>
    /// Style token.
    /// </summary>
    public static final String styleToken = "STYLE";

    /// <summary>
    /// Ucs definition
    /// </summary>
    public static final String ucsToken = "UCS";

    /// <summary>
    /// Empty token.
    /// </summary>
    public static final String emptyToken = "";

    /// <summary>
    /// ViewPort definition.
    /// </summary>
    public static final String vportToken = "VPORT";

    /// <summary>
    /// View token.
    /// </summary>
    public static final String viewToken = "VIEW";
    
    /**
     * This is a private constructor, so the class holds only static constants. The names here are
     * matched exactly and are all upper case, except emptyToken, which is the empty string.
     * seqendName, endSectionName, endTableName, endBlockName and eofName duplicate strings in
     * DxfConstants and DxfObjectTypeNames. If one copy is edited, the other copies no longer agree
     * with it.
     */
    private DxfTokenNames()
    {
    }
}
