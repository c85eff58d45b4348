/*
 * Builds maker notes from Apple entries. The constructor fills tagNames with seven ids, and parse
 * walks every indexed entry, masks its key to 16 bits and asks createNote for a note, keeping
 * those that pass the MakerNote check. createNote picks a formatter by tag id and pairs the
 * resulting text with that id's display name.
 */
package com.aspose.imaging.internal.makernotes;

import com.aspose.imaging.exif.MakerNote;
import com.aspose.imaging.fileformats.tiff.TiffDataType;
import com.aspose.imaging.fileformats.tiff.TiffSRational;
import com.aspose.imaging.fileformats.tiff.tifftagtypes.TiffSRationalType;
import com.aspose.imaging.internal.kY.i;
import com.aspose.imaging.internal.lS.l;
import com.aspose.imaging.internal.ld.K;
import com.aspose.imaging.internal.ld.aV;
import com.aspose.imaging.internal.ld.g;
import com.aspose.imaging.internal.ld.w;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Notes come only from tag ids that have a display name in tagNames; every other entry is skipped.
 */
public class AppleMakerNoteParser extends MakerNoteParser {
    // Display names of the supported tag ids.
    private final i<String> tagNames = new i<>();

    public AppleMakerNoteParser(TiffDataType[] rawEntries) {
        super(rawEntries);
        this.tagNames.b(3, "Run-time");
        this.tagNames.b(8, "Acceleration vector");
        this.tagNames.b(10, "HDR image type");
        this.tagNames.b(11, "Burst UUID");
        this.tagNames.b(12, "Focus distance range");
        this.tagNames.b(17, "Media group UUID");
        this.tagNames.b(21, "Image unique ID");
    }

    @Override
    public MakerNote[] parse() {
        List<MakerNote> notes = new List<>();
        for (i.d kvp : this.entries) {
            // Masking with 65535 keeps the key in the 0 to 65535 range of the tag ids in tagNames.
            MakerNote note = createNote(kvp.a() & 65535, (TiffDataType) kvp.b());
            if (com.aspose.imaging.internal.qh.d.b(note, MakerNote.class)) {
                notes.addItem(note);
            }
        }
        return (MakerNote[]) notes.toArray(new MakerNote[0]);
    }

    private MakerNote createNote(int id, TiffDataType data) {
        String name = getTagName(id);
        String value = null;
        // getTagName gives null for ids outside tagNames; when aV.b accepts the name, no note is
        // made.
        if (aV.b(name)) {
            return null;
        }
        switch (id) {
            // Id 3 has a display name but no case here, so it also gets null and is left out of
            // the result.
            default:
                return null;
            case 8:
                TiffSRationalType accelerationData = com.aspose.imaging.internal.qh.d.a(data, TiffSRationalType.class);
                final com.aspose.imaging.internal.kX.e list = new com.aspose.imaging.internal.kX.e();
                g.a(accelerationData.getValues(), new com.aspose.imaging.internal.ld.a<TiffSRational>() {
                    @Override
                    public void a(TiffSRational rational) {
                        // Each signed rational is turned into its value and appended, so the
                        // indices read below follow the stored order.
                        list.e(rational.getValue());
                    }
                });
                // Uses the first three collected values as X, Y and Z, each with five decimal
                // places.
                value = aV.a("X = {0:0.00000}, Y = {1:0.00000}, Z = {2:0.00000}", new Object[]{Float.valueOf(list.e(0)), Float.valueOf(list.e(1)), Float.valueOf(list.e(2))});
                break;
            case 10:
                // Only the value 3 marks an HDR image; every other value, 0 included, reads as the
                // original image.
                value = 3 == com.aspose.imaging.internal.qh.d.d(data.getValue(), Integer.TYPE).intValue() ? "HDR image" : "Original image";
                break;
            case 11:
            case 17:
            case 21:
                String text = com.aspose.imaging.internal.qh.d.a(data.getValue(), String.class);
                if (text == null) {
                    // When the conversion gives null, aV.a is used instead so the Latin1 encoding
                    // below still has text to work on.
                    text = aV.a;
                }
                byte[] bytes = l.d("Latin1").c(text);
                // Every Latin1 byte goes through w.b, and the pieces are passed with the "-"
                // separator to aV.a.
                value = aV.a("-", g.a(String.class, g.a(bytes), new K<Byte, String>() {
                    @Override
                    public String a(Byte dataByte) {
                        return w.b(dataByte.byteValue());
                    }
                }));
                break;
            case 12:
                TiffSRationalType rangeData = com.aspose.imaging.internal.qh.d.a(data, TiffSRationalType.class);
                // Uses the first two signed rationals as a pair separated by " / ".
                value = aV.a("{0} / {1}", new Object[]{rangeData.getValues()[0], rangeData.getValues()[1]});
                break;
        }
        return MakerNote.a(name, value);
    }

    private String getTagName(int id) {
        // Checks membership first so that an unknown id gives null.
        return this.tagNames.b(id) ? this.tagNames.a(id) : null;
    }
}
