package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.fontsupport.CultureHelper;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.io.Stream;

/**
 * Common ICC profiles.
 */
public final class IccProfiles {

    public final static String swopProfileName = "rswop.icm";
    public final static String srgbProfileName = "sRGB_v4_ICC_preference_displayclass.icc";

    /**
     * Gets the ICC profile data for the SWOP profile.
     *
     * @return Stream source with ICC profile.
     */
    public static StreamSource getSwopProfile() {
        return new StreamSource(openProfileStream(swopProfileName), true);
    }

    /**
     * Gets the ICC profile data for the sRGB profile.
     *
     * @return Stream source with ICC profile.
     */
    public static StreamSource getSrgbProfile() {
        return new StreamSource(openProfileStream(srgbProfileName), true);
    }

    /**
     * Loads a bundled resource under System/Drawing/, and each call opens a new stream. Runtime
     * failures are wrapped in FrameworkException with the cause kept.
     */
    private static Stream openProfileStream(String name) {
        try {
            return CultureHelper.openResourceStream(StringFormatter.concat(new String[]{"System/Drawing/", name}));
        } catch (RuntimeException exception) {
            throw new FrameworkException("Error loading icc profile resource", exception);
        }
    }

    private IccProfiles() {
    }
}
