/*
 * Collects process-wide helpers for resources, font files, the platform, the Windows font folder
 * and the current thread's culture. Both culture fields are captured when the class loads.
 * restoreCulture therefore returns the thread to the culture that was current at load time, not
 * the one in force before the last setCulture or setNewZealandCulture call. The culture setters
 * change only the calling thread, and each one sets both the culture and the UI culture.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.ToolMethod;
import com.aspose.imaging.internal.common.CoreUtils;
import com.aspose.imaging.internal.common.PathUtils;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.io.DirectorySupport;
import com.aspose.imaging.internal.io.Files;
import com.aspose.imaging.internal.packaging.AxisPackage;
import com.aspose.imaging.internal.packaging.PackageSource;
import com.aspose.imaging.internal.registry.FontRegistryReader;
import com.aspose.imaging.internal.sys.GroupCodeList;
import com.aspose.imaging.internal.sys.StringFormatter;
import com.aspose.imaging.system.Threading.Thread;
import com.aspose.imaging.system.collections.Generic.IGenericDictionary;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.io.IOException;
import java.io.InputStream;

public final class CultureHelper {
    /**
     * Captured once, on whichever thread first loads the class; every later restoreCulture call
     * reuses this value.
     */
    private static final CultureInfo systemCulture = Thread.getCurrentThread().getCurrentCulture();
    private static final CultureInfo newZealandCulture = new CultureInfo("en-nz");

    private CultureHelper() {
    }

    public static Stream openResourceStream(String name) {
        InputStream inputStream = null;
        Stream resourceFileStream = null;

        try {
            // The name is resolved through ToolMethod's class, so a name without a leading '/' is
            // taken relative to that class's package.
            inputStream = ToolMethod.class.getResourceAsStream(name);
            if (inputStream == null) {
                throw new InvalidOperationException(StringFormatter.format("Cannot find resource '{0}'.", new Object[]{name}));
            }
            resourceFileStream = MemoryStream.fromInputStream(inputStream);
        } catch (IOException ignored) {
        }

        // An IOException while reading the resource is swallowed above and leaves the stream null.
        // The caller then receives the same "Cannot find resource" exception as when the resource
        // is missing.
        if (resourceFileStream == null) {
            throw new InvalidOperationException(StringFormatter.format("Cannot find resource '{0}'.", new Object[]{name}));
        }
        return resourceFileStream;
    }

    public static Stream openFontFile(String fontPath) {
        // Embedded paths are copied completely into memory and rewound to position 0. Other paths
        // return a stream read directly from the file system.
        if (PathUtils.isEmbeddedPath(fontPath)) {
            AxisPackage axisPackage = PackageSource.open(fontPath).getPackage();
            MemoryStream stream = new MemoryStream();
            Stream axisPackageStream = axisPackage.openStream();
            try {
                CoreUtils.copyStream(axisPackageStream, stream);
            } finally {
                if (axisPackageStream != null) {
                    axisPackageStream.dispose();
                }
            }
            stream.setPosition(0);
            return stream;
        } else {
            return Files.openRead(fontPath);
        }
    }

    /**
     * Returns 0 for the Windows platforms, 2 for platform id 6 and 1 for all others.
     */
    public static int getPlatformId() {
        switch (GroupCodeList.getOsVersion().getPlatform()) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 0;
            case 6:
                return 2;
            default:
                return 1;
        }
    }

    public static void populateFontMap(IGenericDictionary<String, String> fontNameFontFileMap) {
        String fontFolder = getWindowsFontsDir();
        // With no fonts folder (an empty result from getWindowsFontsDir), the map is left
        // unchanged.
        if (!CoreUtils.isNotEmpty(fontFolder)) return;

        // A SecurityException stops the loop without any error. Entries added before it stay in
        // the map, and the rest are skipped.
        try {
            FontRegistryReader fontHolder = new FontRegistryReader();
            for (String key : fontHolder.getFontFiles()) {
                // Rooted registry values are used as they are; relative ones are resolved against
                // the fonts folder. Each full path is stored as both the key and the value.
                String fontPath = DirectorySupport.isPathRooted(key)
                        ? key : PathUtils.combine(new String[]{fontFolder, key});
                fontNameFontFileMap.set_Item(fontPath, fontPath);
            }
        } catch (SecurityException e) {
        }
    }

    public static String getWindowsFontsDir() {
        try {
            // The result is the WINDIR environment value joined with "Fonts". A SecurityException
            // while reading the variable yields an empty string, which populateFontMap treats as
            // having no fonts folder.
            return PathUtils.combine(new String[]{GroupCodeList.getEnvironmentVariable("WINDIR"), "Fonts"});
        } catch (SecurityException e) {
            return StringFormatter.EMPTY;
        }
    }

    public static int getSystemLocaleId() {
        return GroupCodeList.getLocaleId();
    }

    public static void setCulture(String name) {
        CultureInfo c = new CultureInfo(name);
        Thread t = Thread.getCurrentThread();
        t.setCurrentCulture(c);
        t.setCurrentUICulture(c);
    }

    public static String getCurrentCultureName() {
        return Thread.getCurrentThread().getCurrentCulture().getName();
    }

    public static void setNewZealandCulture() {
        Thread t = Thread.getCurrentThread();
        t.setCurrentCulture(newZealandCulture);
        t.setCurrentUICulture(newZealandCulture);
    }

    /**
     * Restores the culture captured at class load, so nested set and restore pairs do not return
     * to their own earlier state.
     */
    public static void restoreCulture() {
        Thread t = Thread.getCurrentThread();
        t.setCurrentCulture(systemCulture);
        t.setCurrentUICulture(systemCulture);
    }

    public static String getFullPath(String fileName) {
        return Files.getFullPath(fileName);
    }
}
