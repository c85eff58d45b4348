package com.aspose.imaging.internal.metering;

import com.aspose.imaging.DataStreamSupporter;
import com.aspose.imaging.Image;
import com.aspose.imaging.Metered;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.licensing.DimStyleTable;
import com.aspose.imaging.internal.licensing.MeteredEnvironment;
import com.aspose.imaging.internal.licensing.MeteredLicense;
import com.aspose.imaging.internal.licensing.MeteringState;
import com.aspose.imaging.internal.pixelloaders.LengthListener;
import com.aspose.imaging.internal.pixelloaders.LicenseState;
import com.aspose.imaging.internal.pixelloaders.PixelCountListener;
import com.aspose.imaging.internal.pixelloaders.ProductNames;
import com.aspose.imaging.internal.pixelloaders.StreamLengthListener;
import com.aspose.imaging.internal.pixelloaders.StreamSavingListener;
import com.aspose.imaging.system.io.Stream;

import java.math.BigDecimal;

/**
 * This class is used to consume Metered credits and check Metered license state
 */
public final class Metering {
    /**
     * Metered key used to reset the public and private keys.
     */
    public static final String TRIAL_KEY = "000";

    /**
     * Locks for thread-safe operations
     */
    public static final Object LOCK = new Object();

    /**
     * Credits lock for thread-safe operations
     */
    private static final Object CREDIT_LOCK = new Object();

    private static boolean initialized = false;
    /**
     * Maintains the count of quantities that were consumed locally.
     */
    private static BigDecimal consumedQuantity = BigDecimal.ZERO;
    /**
     * Maintains the count of credits that were consumed locally.
     */
    private static BigDecimal consumedCredit = BigDecimal.ZERO;

    /**
     * Listener to catch events from Image class and process Quantity.
     */
    private static final StreamSavingListener quantityListener = new StreamSavingListener() {
        @Override
        public void onStreamSaving(long[] saveLengthHolder, Stream stream) {
            recordStreamLength(saveLengthHolder, stream);
        }
    };

    /**
     * Listener to catch events from DataStreamSupporter class and process Quantity.
     */
    private static final StreamLengthListener streamLengthListener = new StreamLengthListener() {
        @Override
        public void onStreamLength(long[] saveLengthHolder, Stream stream) {
            recordStreamLength(saveLengthHolder, stream);
        }
    };

    /**
     * Pixel count listener.
     */
    private static final PixelCountListener pixelCountListener = new PixelCountListener() {
        @Override
        public void onPixelCount(int count) {
            recordPixels(count);
        }
    };

    /**
     * Length listener.
     */
    private static final LengthListener lengthListener = new LengthListener() {
        @Override
        public void onLength(long[] lengthHolder, long length) {
            recordLength(lengthHolder, length);
        }
    };

    static {
        // Listeners are attached when the class is first loaded, so metering starts as soon as
        // Metering is touched.
        attachListeners();
        LicenseState.getInstance().licensee = "Aspose.Imaging for Java";
        LicenseState.getInstance().productName = ProductNames.DEFAULT;
    }

    private Metering() {
    } // Forbid object creation

    public static MeteringState getLicenseState() {
        return MeteredLicense.getState();
    }

    /**
     * Initialize Metering listeners
     */
    public static void attachListeners() {
        // Guarded by LOCK so concurrent callers attach the four listeners only once; the flag is
        // set last, after all four are added.
        synchronized (LOCK) {
            if (!initialized) {
                // Removing before adding keeps a listener from being registered twice if the
                // events still hold it after the flag was reset elsewhere.
                Image.streamSavingEvent.remove(quantityListener);
                Image.afterCreateEvent.remove(lengthListener);
                DataStreamSupporter.streamLengthEvent.remove(streamLengthListener);
                DataStreamSupporter.pixelCountEvent.remove(pixelCountListener);
                Image.streamSavingEvent.add(quantityListener);
                Image.afterCreateEvent.add(lengthListener);
                DataStreamSupporter.streamLengthEvent.add(streamLengthListener);
                DataStreamSupporter.pixelCountEvent.add(pixelCountListener);
                initialized = true;
            }
        }
    }

    /**
     * Remove Metering listeners
     */
    public static void detachListeners() {
        synchronized (LOCK) {
            Image.streamSavingEvent.remove(quantityListener);
            Image.afterCreateEvent.remove(lengthListener);
            DataStreamSupporter.streamLengthEvent.remove(streamLengthListener);
            DataStreamSupporter.pixelCountEvent.remove(pixelCountListener);
            // Clearing the flag lets a later attachListeners call register the listeners again.
            initialized = false;
        }
    }

    /**
     * Sets the Metered public API key and private key.
     *
     * @param publicKey  The public key.
     * @param privateKey The private key.
     */
    public static void setMeteredKey2(String publicKey, String privateKey) {
        Metered metered = new Metered();
        metered.setMeteredKey(publicKey, privateKey);
    }

    /**
     * Sets the Metered public API key and private key for specific environment.
     *
     * @param publicKey   The public key.
     * @param privateKey  The private key.
     * @param environment The environment to work with metered service.
     * @throws FrameworkException This exception will be thrown if currently set Metered environment and desired Metered environment are not matched.
     */
    public static void setMeteredKeyForEnvironment(String publicKey, String privateKey, MeteredEnvironment environment) {
        Metered metered = new Metered();
        // Fails fast before any key is set when the current Metered environment differs from the
        // requested one.
        if (!metered.equals(environment)) {
            throw new FrameworkException(String.format("Environment %s is not set", environment.name()));
        }
        metered.setMeteredKey(publicKey, privateKey);
    }

    /**
     * Checks Metered license state and resets the Metered keys
     *
     * @return True if started in consumption mode otherwise False
     */
    public static boolean checkAndResetKey() {
        // The state is read before the keys are reset, so the result reflects the mode in effect
        // on entry.
        boolean isPaid = isPaid();
        new Metered().setMeteredKey(TRIAL_KEY, TRIAL_KEY);
        return isPaid;
    }

    /**
     * Check length holder and stream length, then update Metered data
     *
     * @param saveLengthHolder The length holder.
     * @param stream           The stream.
     */
    private static void recordStreamLength(long[] saveLengthHolder, Stream stream) {
        recordLength(saveLengthHolder, stream.getLength());
    }

    /**
     * Check length holder and length, then update Metered data
     *
     * @param saveLengthHolder The length holder.
     * @param length           The length.
     */
    private static void recordLength(long[] saveLengthHolder, long length) {
        // Nothing is recorded unless the license is in the paid state.
        if (getLicenseState() == MeteringState.PAID) {
            synchronized (LOCK) {
                // Only growth beyond the length already recorded in the holder is charged; equal
                // or shorter lengths consume nothing.
                if (length > saveLengthHolder[0]) {
                    double bytesToUpdate = bytesToCredits(length - saveLengthHolder[0]);
                    // The service is checked only once there is something to consume, and an
                    // exception here leaves the holder unchanged.
                    if (DimStyleTable.getService() == null) {
                        throw new FrameworkException("Metered service is not ready for use");
                    }
                    DimStyleTable.getService().consume(bytesToUpdate);
                    consumedQuantity = consumedQuantity.add(BigDecimal.valueOf(bytesToUpdate));
                    // Storing the new length means the next event on the same holder is charged
                    // only for the bytes added since this one.
                    saveLengthHolder[0] = length;
                }
            }
        }
    }

    /**
     * Record pixels count for Imaging API.
     *
     * @param pixelsCount Pixels Count
     */
    private static void recordPixels(int pixelsCount) {
        if (getLicenseState() == MeteringState.PAID) {
            // Pixel credits use their own lock, so they do not contend with byte-length accounting
            // under LOCK.
            synchronized (CREDIT_LOCK) {
                if (DimStyleTable.getService() == null) {
                    throw new FrameworkException("Metered service is not ready for use");
                }
                DimStyleTable.getService().consume(pixelsCount);
                consumedCredit = consumedCredit.add(BigDecimal.valueOf(pixelsCount));
            }
        }
    }

    /**
     * Retrieves the quantity that the product consumed.
     *
     * @param localQuantity This parameter will get locally consumed Quantity.
     * @return Total Consumed Quantity. Either local or Metered
     */
    public static BigDecimal getQuantity(boolean localQuantity) {
        // The local total counts only what this process consumed; the other branch asks Metered
        // for its figure.
        return localQuantity ? consumedQuantity : Metered.getConsumptionQuantity();
    }

    /**
     * Retrieves the Credits that the product consumed.
     *
     * @param localCredit This parameter will get locally consumed credit.
     * @return Total Consumed credit
     */
    public static BigDecimal getCredit(boolean localCredit) {
        return localCredit ? consumedCredit : Metered.getConsumptionCredit();
    }


    /**
     * Check Metered license state
     *
     * @return True if started in consumption mode otherwise false
     */
    public static boolean isPaid() {
        return MeteredLicense.getState() == MeteringState.PAID;
    }

    /**
     * Convert bytes to credits
     *
     * @param length The length.
     * @return The credits.
     */
    public static double bytesToCredits(long length) {
        // Four credits per MiB: for example 2,097,152 bytes gives 2,097,152 * 4 / 1,048,576 = 8.0
        // credits.
        return length * 4.0 / (1024d * 1024d);
    }

    /**
     * Convert credits to bytes
     *
     * @param length The length.
     * @return The bytes.
     */
    public static double creditsToBytes(BigDecimal length) {
        // Inverse of bytesToCredits: 8 credits gives 8 * 1,048,576 / 4 = 2,097,152 bytes.
        return length.doubleValue() * 1024d * 1024d / 4;
    }
}
