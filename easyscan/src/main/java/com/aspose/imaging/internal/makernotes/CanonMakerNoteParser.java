/*
 * Turns Canon maker note entries into named notes. parse looks up three tags through the inherited
 * tryGetEntry and, for each one found, passes its short values to static getters that read fixed
 * positions; a missing tag drops only its own group of notes. Several getters read values as
 * unsigned 16 bits and, at 256 or more, keep the high byte by dividing by 256.
 */
package com.aspose.imaging.internal.makernotes;

import com.aspose.imaging.exif.MakerNote;
import com.aspose.imaging.fileformats.tiff.TiffDataType;
import com.aspose.imaging.fileformats.tiff.tifftagtypes.TiffShortType;
import com.aspose.imaging.internal.ld.aV;
import com.aspose.imaging.internal.ld.aa;
import com.aspose.imaging.internal.ld.bC;
import com.aspose.imaging.system.collections.Generic.List;

public class CanonMakerNoteParser extends MakerNoteParser {
    // camera settings tag
    private static final int CAMERA_SETTINGS_TAG = 1;
    // focal length tag
    private static final int FOCAL_LENGTH_TAG = 2;
    // tag holding the focus distances and exposure time
    private static final int FOCUS_INFO_TAG = 4;
    /**
     * Value index of the flash mode inside the camera settings entry, read by getFlashMode.
     */
    private static final int FLASH_MODE_INDEX = 4;
    // value indices: ISO, metering mode, max aperture
    private static final int ISO_INDEX = 16;
    private static final int METERING_MODE_INDEX = 17;
    private static final int MAX_APERTURE_INDEX = 26;
    // value indices: focus distance upper and lower
    private static final int FOCUS_DISTANCE_UPPER_INDEX = 19;
    private static final int FOCUS_DISTANCE_LOWER_INDEX = 20;
    // value index: display aperture
    private static final int DISPLAY_APERTURE_INDEX = 35;
    // value index: exposure time
    private static final int EXPOSURE_TIME_INDEX = 22;
    // value index: focal length
    private static final int FOCAL_LENGTH_INDEX = 1;

    public CanonMakerNoteParser(TiffDataType[] rawEntries) {
        super(rawEntries);
    }

    @Override
    public MakerNote[] parse() {
        List<MakerNote> notes = new List<>();
        // The one-element array is an out parameter; cameraSettings is null when the tag is
        // missing, so it is used only inside the hasCameraEntry branch.
        TiffShortType[] cameraEntry = {null};
        boolean hasCameraEntry = tryGetEntry(CAMERA_SETTINGS_TAG, cameraEntry);
        TiffShortType cameraSettings = cameraEntry[0];
        if (hasCameraEntry) {
            // All five notes read the same camera settings array, which must hold at least 36
            // values for index 35.
            notes.addItem(MakerNote.a("Camera ISO", getIso(cameraSettings)));
            notes.addItem(MakerNote.a("Metering Mode", getMeteringMode(cameraSettings)));
            notes.addItem(MakerNote.a("Max Aperture", aa.f(getMaxAperture(cameraSettings))));
            notes.addItem(MakerNote.a("Display Aperture", aa.f(getDisplayAperture(cameraSettings))));
            notes.addItem(MakerNote.a("Flash Mode", getFlashMode(cameraSettings)));
        }
        TiffShortType[] focusEntry = {null};
        boolean hasFocusEntry = tryGetEntry(FOCUS_INFO_TAG, focusEntry);
        TiffShortType focusInfo = focusEntry[0];
        if (hasFocusEntry) {
            // The focus info entry feeds both distances and the exposure time, so it must hold
            // values up to index 22.
            notes.addItem(MakerNote.a("Focus Distance Upper", aa.f(getFocusDistanceUpper(focusInfo))));
            notes.addItem(MakerNote.a("Focus Distance Lower", aa.f(getFocusDistanceLower(focusInfo))));
            notes.addItem(MakerNote.a("Exposure Time", getExposureTime(focusInfo)));
        }
        TiffShortType[] focalEntry = {null};
        boolean hasFocalEntry = tryGetEntry(FOCAL_LENGTH_TAG, focalEntry);
        TiffShortType storedFocal = focalEntry[0];
        if (hasFocalEntry) {
            // Focal length comes from tag 2 at value index 1, an entry separate from the camera
            // settings.
            notes.addItem(MakerNote.a("Focal Length", aa.f(getFocalLength(storedFocal))));
        }
        return (MakerNote[]) notes.toArray(new MakerNote[0]);
    }

    public static String getFlashMode(TiffShortType shortType) {
        int flashMode = shortType.getValues()[FLASH_MODE_INDEX];
        // values of 256 and above carry the setting in the high byte
        if ((flashMode & 0xffff) >= 256) {
            // Example: a stored 0x0200 is 512, which is 256 or more, so 512 / 256 = 2 gives "On";
            // a stored 2 skips this step and gives the same text.
            flashMode = (((flashMode & 0xffff) / 256) & 0xffff);
        }
        switch (flashMode) {
            case 0:
                return "Off";
            case 1:
                return "Auto";
            case 2:
                return "On";
            case 3:
                return "Red-Eye reduction";
            case 4:
                return "Slow Sync";
            case 5:
                return "Red-Eye reduction+Auto";
            case 6:
                return "Red-Eye reduction+On";
            case 16:
                return "External Flash";
            // Unlisted codes, 7 to 15 among them, fall back to aV.a.
            default:
                return aV.a;
        }
    }

    public static String getIso(TiffShortType shortType) {
        // This value is neither masked nor shifted; codes 16 to 20 map to ISO 50 to 800, doubling
        // each step, and any other code gives "0".
        switch (shortType.getValues()[ISO_INDEX]) {
            case 16:
                return "50";
            case 17:
                return "100";
            case 18:
                return "200";
            case 19:
                return "400";
            case 20:
                return "800";
            default:
                return "0";
        }
    }

    public static String getMeteringMode(TiffShortType shortType) {
        int mode = shortType.getValues()[METERING_MODE_INDEX];
        // values of 256 and above carry the setting in the high byte
        if ((mode & 0xffff) >= 256) {
            // Same high-byte rule as getFlashMode: 0x0300 becomes 3, "Evaluative".
            mode = (((mode & 0xffff) / 256) & 0xffff);
        }
        switch (mode) {
            case 0:
                return "Default";
            case 1:
                return "Spot";
            case 2:
                return "Average";
            case 3:
                return "Evaluative";
            case 4:
                return "Partial";
            case 5:
                return "Center-weighted Average";
            default:
                return aV.a;
        }
    }

    public static double getMaxAperture(TiffShortType shortType) {
        // The raw value is read as unsigned and divided by 32, so 128 gives 4.0, which is then
        // scaled by bC.q(2.0) and 0.5, passed to bC.p and rounded through bC.a with the argument
        // 1.
        return bC.a(bC.p(((shortType.getValues()[MAX_APERTURE_INDEX] & 0xffff) / 32.0d) * bC.q(2.0d) * 0.5d), 1);
    }

    public static double getDisplayAperture(TiffShortType shortType) {
        int exponent = shortType.getValues()[DISPLAY_APERTURE_INDEX];
        // values of 256 and above carry the setting in the high byte
        if ((exponent & 0xffff) >= 256) {
            exponent = (((exponent & 0xffff) / 256) & 0xffff);
        }
        // Stored in tenths: 56 gives 5.6, while 0x0500 is first cut to 5 by the high-byte rule and
        // gives 0.5.
        return (exponent & 0xffff) / 10.0d;
    }

    public static double getFocusDistanceUpper(TiffShortType shortType) {
        // The value is stored in hundredths, so 150 gives 1.5. The same scale applies to
        // getFocusDistanceLower.
        return (shortType.getValues()[FOCUS_DISTANCE_UPPER_INDEX] & 0xffff) / 100.0d;
    }

    public static double getFocusDistanceLower(TiffShortType shortType) {
        return (shortType.getValues()[FOCUS_DISTANCE_LOWER_INDEX] & 0xffff) / 100.0d;
    }

    public static String getExposureTime(TiffShortType shortType) {
        // The raw value is read as unsigned, divided by 32, negated and multiplied by bC.q(2.0);
        // bC.p of that product is the time the branches below format.
        double exposureTime = bC.p(-((shortType.getValues()[EXPOSURE_TIME_INDEX] & 0xffff) / 32.0d) * bC.q(2.0d));
        if (exposureTime > 1.0d) {
            return aa.f(exposureTime);
        }
        // Times of 1.0 or less become a fraction: 0.004 has the reciprocal 250, so the text is
        // "1/" followed by bC.d of 250.
        return aV.a("1/{0}", new Object[]{Double.valueOf(bC.d(1.0d / exposureTime))});
    }

    public static double getFocalLength(TiffShortType shortType) {
        // Stored in 32nds: a raw 1600 gives 50.0.
        return (shortType.getValues()[FOCAL_LENGTH_INDEX] & 0xffff) / 32.0d;
    }
}
