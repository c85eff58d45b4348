package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.common.FlaggedEnumMarker;
import com.aspose.imaging.system.Enum;

/**
 * Font embedding rights read from a flags value.
 */
public class EmbeddingRights {
    private int flags;
    private final boolean isDefault;

    /**
     * Creates embedding rights from the given flags.
     *
     * @param flags flags holding embedding rights information
     */
    EmbeddingRights(int flags) {
        this.flags = flags;
        this.isDefault = false;
    }

    /**
     * The default instance has flags 0 but reports itself as not installable, which separates "no
     * rights read" from an explicit value of 0.
     */
    EmbeddingRights() {
        this.flags = 0; // no restriction
        this.isDefault = true;
    }

    /**
     * Returns all flags.
     */
    public int getFlags() { return flags; }

    /**
     * True if no flags are set and this is not the default instance.
     */
    public boolean isInstallable() {
        // Installable means no bits set at all. For example, flags 260 (4 + 256) give
        // previewAndPrint and noSubsetting true and installable false.
        return this.flags == 0 && !this.isDefault;
    }

    /**
     * True if the restricted license bit is set.
     */
    public boolean isRestrictedLicense() {
        return (this.flags & 2) != 0;
    }

    /**
     * True if the preview and print bit is set.
     */
    public boolean isPreviewAndPrint() {
        return (this.flags & 4) != 0;
    }

    /**
     * True if the editable bit is set.
     */
    public boolean isEditable() {
        return (this.flags & 8) != 0;
    }

    /**
     * True if the no-subsetting bit is set.
     */
    public boolean isNoSubsetting() {
        return (this.flags & 256) != 0;
    }

    /**
     * True if the bitmap-only embedding bit is set.
     */
    public boolean isBitmapOnly() {
        return (this.flags & 512) != 0;
    }

    /**
     * Bit 1 has no matching constant in EmbeddingFlags.
     */
    public boolean isReserved() {
        return (this.flags & 1) != 0;
    }

    public boolean isDefaultInstance() { return isDefault; }

    @FlaggedEnumMarker
    static final class EmbeddingFlags extends Enum {
        /**
         * INSTALLABLE is 0, so it cannot be tested with a mask. isInstallable compares the whole
         * value instead.
         */
        public static final int INSTALLABLE = 0;
        public static final int RESTRICTED_LICENSE = 2;
        public static final int PREVIEW_AND_PRINT = 4;
        public static final int EDITABLE = 8;
        public static final int NO_SUBSETTING = 256;
        public static final int BITMAP_ONLY = 512;

        private EmbeddingFlags() { }

        static {
            Enum.register(new Enum.FlaggedEnum(EmbeddingFlags.class, Integer.class) {
                {
                    addConstant("InstallableEmbedding", (long)INSTALLABLE);
                    addConstant("RestrictedLicenseEmbedding", RESTRICTED_LICENSE);
                    addConstant("PreviewAndPrintEmbedding", PREVIEW_AND_PRINT);
                    addConstant("EditableEmbedding", EDITABLE);
                    addConstant("NoSubsettingEmbedding", NO_SUBSETTING);
                    addConstant("BitmapOnlyEmbedding", BITMAP_ONLY);
                }
            });
        }
    }
}
