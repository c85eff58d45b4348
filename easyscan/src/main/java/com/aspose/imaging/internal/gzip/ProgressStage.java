package com.aspose.imaging.internal.gzip;

import com.aspose.imaging.system.Enum;

/**
 * Enum constants None, Partial, Sync, Full and Finish.
 */
public final class ProgressStage extends Enum {

    /**
     * Constant for none.
     */
    public static final int NONE = 0;

    /**
     * Constant for partial.
     */
    public static final int PARTIAL = 1;

    /**
     * Constant for sync.
     */
    public static final int SYNC = 2;

    /**
     * Constant for full.
     */
    public static final int FULL = 3;

    /**
     * Constant for finish.
     */
    public static final int FINISH = 4;

    static {
        // Registers the names with the enum system when the class loads.
        register(new ProgressStageValues());
    }

    /**
     * Only the int constants are used, so no instances are created.
     */
    private ProgressStage() {
    }

    private final static class ProgressStageValues extends SimpleEnum {
        ProgressStageValues() {
            super(ProgressStage.class, Integer.class);

            // These values must stay equal to the public constants above, or name lookups will
            // disagree with them.
            addConstant("None", 0L);
            addConstant("Partial", 1L);
            addConstant("Sync", 2L);
            addConstant("Full", 3L);
            addConstant("Finish", 4L);
        }
    }
}
