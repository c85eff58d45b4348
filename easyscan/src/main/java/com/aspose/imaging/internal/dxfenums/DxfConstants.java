/*
 * Gathers the string tokens that DXF reading and writing code compares against: group codes kept
 * as text, section, table and block markers, header variable names and other fixed names, plus two
 * static helpers. All members are static, and the private constructor stops instantiation.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.ld.StringFormatter;
import com.aspose.imaging.internal.ld.TypeInfo;
import com.aspose.imaging.system.Enum;

/// <summary>
/// DXF constants.
/// </summary>
public final class DxfConstants
{
    /**
     * Group codes are kept as strings so they compare directly with the code lines of an ASCII DXF
     * stream; in DXF a 0 code comes before each section, table, entity or end token.
     */
    public static final String groupCodeZero = "0";
    public static final String endSectionToken = "ENDSEC";
    public static final String endTableToken = "ENDTAB";
    public static final String endBlockToken = "ENDBLK";
    public static final String groupCodeThree = "3";
    public static final String eofToken = "EOF";
    public static final String groupCodeTwo = "2";
    public static final String sectionToken = "SECTION";
    public static final String thumbnailImage = "THUMBNAILIMAGE";
    public static final String headerToken = "HEADER";
    public static final String tablesToken = "TABLES";
    public static final String tableToken = "TABLE";
    public static final String subclassMarker = "100";
    /**
     * Code 9 comes before each header variable name, and those names begin with variablePrefix.
     */
    public static final String groupCodeNine = "9";
    public static final String variablePrefix = "$";
    public static final String dictionaryToken = "DICTIONARY";

    
    public static final String standard = "STANDARD";
    public static final String face3d = "3DFACE";
    public static final String coordinationModel = "Coordination Model";
    public static final String solid3d = "3DSOLID";
    public static final String dwfPrecision3d = "3DDWFPREC";
    public static final String wfPrecision3d = "WFPREC3DD";
    public static final String dwgCodePage = "DWGCODEPAGE";
    public static final String acadVersion = "ACADVER";
    public static final String standardStyle = "Standard";

    // Custom properties
    public static final String customPropertyTag = "CUSTOMPROPERTYTAG";
    public static final String customProperty = "CUSTOMPROPERTY";
    

    public static String getByLayerValue()
    {
        return "BYLAYER";
    }

    /**
     * Looks up the registered constant name for the value's type through Enum.getName, upper-cases
     * it and puts the prefix in front; for example, a lookup that yields Ascii with prefix $ gives
     * $ASCII.
     */
    public static String appendEnumName(Object value, final String prefix)
    {
        return StringFormatter.concat(new String[]{prefix, StringFormatter.toUpper(Enum.getName(TypeInfo.getType(value), value))});
    }
    
    private DxfConstants()
    {
    }
}
