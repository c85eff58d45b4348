/*
 * Gives callers a key-pair check and read access to two metered figures, all through
 * LicenseManager. authenticate builds a new manager on every call, while the metered getters use
 * its shared instance.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.licensing.LicenseManager;

/// <summary>
/// LicenseChecker API.
/// </summary>
public final class LicenseChecker {
    public void authenticate(String publicKey, String privateKey) {
        // The outer test only guards the inner ones. publicKey is checked first, so when both keys
        // are empty the exception names publicKey. Past this block, both keys are non-null and
        // non-empty.
        if ((publicKey == null) || (privateKey == null) || (publicKey.length() == 0) ||
                (privateKey.length() == 0)) {
            if ((publicKey == null) || (publicKey.length() == 0)) {
                throw new ArgumentNullException("publicKey");
            }

            if ((privateKey == null) || (privateKey.length() == 0)) {
                throw new ArgumentNullException("privateKey");
            }
        }

        final LicenseManager manager = new LicenseManager();
        // A false result from validate becomes an exception, so a normal return means the pair was
        // accepted.
        if (!manager.validate(publicKey, privateKey)) {
            throw new InvalidOperationException("Authentication failed.");
        }
    }

    public static double getMeteredValue() throws Exception {
        return computeMeteredValue();
    }

    static double computeMeteredValue() throws Exception {
        return LicenseManager.getInstance().getMeteredValue();
    }

    public static double getMeteredTotal() throws Exception {
        return computeMeteredTotal();
    }

    static double computeMeteredTotal() throws Exception {
        return LicenseManager.getInstance().getMeteredTotal();
    }
}
