/*
 * Holds a fixed table of DXF version codes and their release names and builds one display string
 * from it.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.lang.StringHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public final class CadVersionTable {
    /**
     * The list fixes the output order and the dictionary supplies each code's names, so a code
     * must be in both.
     */
    private static final List<String> versionCodes = new List<String>();
    private static final Dictionary<String, String> versionNames = new Dictionary<String, String>();

    /**
     * Joins the names of all known versions with "/".
     */
    public static String getVersionString() {
        String result = StringHelper.empty;
        for (int i = 0; i < versionCodes.size(); i++) {
            // Each name is followed by "/", so the first two codes give "R11/R12/R13/" before the
            // trailing slash is removed.
            result = StringHelper.concat(result, StringHelper.concat(new String[]{versionNames.get_Item(versionCodes.get_Item(i)), "/"}));
        }

        // drop the trailing separator
        return StringHelper.remove(result, result.length() - 1, 1);
    }

    static {
        versionCodes.addItem("AC1009");
        versionCodes.addItem("AC1012");
        versionCodes.addItem("AC1014");
        versionCodes.addItem("AC1015");
        versionCodes.addItem("AC1018");
        versionCodes.addItem("AC1021");
        versionCodes.addItem("AC1024");
        versionCodes.addItem("AC1027");
        versionCodes.addItem("AC1032");

        versionNames.addItem("AC1009", "R11/R12");
        versionNames.addItem("AC1012", "R13");
        versionNames.addItem("AC1014", "R14");
        versionNames.addItem("AC1015", "R2000");
        versionNames.addItem("AC1018", "R2004");
        versionNames.addItem("AC1021", "R2007");
        versionNames.addItem("AC1024", "R2010");
        versionNames.addItem("AC1027", "R2013/R2014/R2015/R2016/R2017");
        versionNames.addItem("AC1032", "R2018/R2019/R2020");
    }

    /**
     * The private constructor means the class is used only through its static members.
     */
    private CadVersionTable() {
    }
}
