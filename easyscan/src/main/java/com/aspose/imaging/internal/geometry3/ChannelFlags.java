/*
 * Defines single-bit byte flags for a channel and registers them, with display names, as a flagged
 * enumeration when the class is initialized. Each value is a distinct power of two from 1 to 32,
 * so several can be OR-ed into one byte and tested with a mask; for example, visible | obsolete
 * gives 6.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.utils.EnumMarker;
import com.aspose.imaging.system.Enum;

/*
<p>Flag values registered as a flagged enumeration.</p>
*/
@EnumMarker
public final class ChannelFlags extends Enum {
    /**
     * TransparencyProtected
     */
    public static final byte transparencyProtected = 1;
    /**
     * Visible
     */
    public static final byte visible = 2;
    /**
     * Obsolete
     */
    public static final byte obsolete = 4;
    /**
     * HasUsefulInformation
     */
    public static final byte hasUsefulInformation = 8;
    /**
     * PixelDataIrrelevantToAppearenceInDocument
     */
    public static final byte pixelDataIrrelevant = 16;
    /**
     * Undocumented
     */
    public static final byte undocumented = 32;

    static {
        // Registration runs once, in the static initializer, when the class is first initialized.
        Enum.register(new ChannelFlagsDescriptor());
    }
    /**
     * Maps display names to values, with Byte as the underlying type. A registered name can differ
     * from its field name: pixelDataIrrelevant is registered under a longer name.
     */
    private static final class ChannelFlagsDescriptor extends FlaggedEnum {
        ChannelFlagsDescriptor() {
            super(ChannelFlags.class, Byte.class);

            addConstant("TransparencyProtected", transparencyProtected);
            addConstant("Visible", visible);
            addConstant("Obsolete", obsolete);
            addConstant("HasUsefulInformation", hasUsefulInformation);
            addConstant("PixelDataIrrelevantToAppearenceInDocument", pixelDataIrrelevant);
            addConstant("Undocumented", undocumented);
        }
    }

    // Prevent instantiation and subclassing
    private ChannelFlags() {
    }
}
