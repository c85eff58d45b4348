/*
 * Static helpers that feed the shared MeteringCounter: a byte size recorded in megabytes, a single
 * call count, and a conversion from a size to whole units.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.licensing.MeteringCounter;
import com.aspose.imaging.internal.logging.LoggerFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

class MeteringHelper {
    private final static Logger logger = LoggerFactory.getLogger(MeteringHelper.class.getName());

    static void recordMeteredSize(long size) {
        // A size of zero records nothing.
        if (size == 0) {
            return;
        }

        try {
            // 1048576 is 1024 * 1024, so 3145728 bytes records 3.0.
            MeteringCounter.getInstance().record(size / 1048576.0d); // MB
        } catch (RuntimeException ex) {
            logger.log(Level.INFO, "Exception occur, something is wrong.", ex);
            logger.log(Level.INFO, StringFormatter.concat(new String[]{"Unable to count metered size ", ex.getMessage()}));
        }
    }

    /**
     * Anything below 40 counts as one unit, and each further 20 adds one. For example, 10 gives 1,
     * 45 gives (25 / 20) + 1 = 2 and 60 gives 3. Negative input is clamped to 0 and also gives 1.
     */
    static int computeMeterUnits(double d) {
        d = d - 20.0d;
        if (d < 0.0d) {
            d = 0.0d;
        }

        return (int) (d / 20.0d) + 1;
    }

    static void recordSingleCall() {
        MeteringCounter.getInstance().recordCount(1L);
    }
}
