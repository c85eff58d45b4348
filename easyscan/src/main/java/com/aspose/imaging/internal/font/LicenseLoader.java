/*
 * Applies a license from a file name or a stream by handing it to a new LicenseReader. An empty
 * name clears the current license instead.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.UriFormatException;
import com.aspose.imaging.internal.common.StringFormatter;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseLoader {
    private static final Logger logger = Logger.getLogger(LicenseLoader.class.getName());

    static {
        // Records logged here are not forwarded to parent handlers.
        LicenseLoader.logger.setUseParentHandlers(false);
    }

    private static boolean enabled = false;

    static boolean isEnabled() { return enabled; }

    static void setEnabled(boolean value) { enabled = value; }

    public void setLicense(String name) throws Exception {
        if (name == null) {
            throw new NullPointerException("licenseName");
        }
        // Initialization runs before the empty-name check, so clearing also initializes.
        LicenseInitializer.initialize();
        if (StringFormatter.isNullOrEmpty(name)) {
            LicenseReader.clear();
            return;
        }
        String licenseName = "";
        try {
            // If validateFileName rejects the name with UriFormatException or
            // ArgumentNullException, the failure is logged at INFO and the name is loaded as
            // given.
            licenseName = FileNames.validateFileName(name);
        } catch (UriFormatException urExc) {
            LicenseLoader.logger.log(Level.INFO, "Exception occurred", urExc);
            licenseName = name;
        } catch (ArgumentNullException anExc) {
            LicenseLoader.logger.log(Level.INFO, "Exception occurred", anExc);
            licenseName = name;
        }
        LicenseReader licenseReader = new LicenseReader();
        licenseReader.load(licenseName);
    }

    public void setLicense(InputStream licenseStream) throws Exception {
        if (licenseStream == null) {
            throw new NullPointerException("stream");
        }
        // The stream overload goes straight to loading, without LicenseInitializer.initialize and
        // with no clearing path.
        LicenseReader licenseReader = new LicenseReader();
        licenseReader.load(licenseStream);
    }
}
