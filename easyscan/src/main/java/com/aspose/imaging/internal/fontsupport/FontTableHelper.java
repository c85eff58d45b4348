/*
 * Reads a font table from an EMF data reader into a Region of four-float records. convertTable
 * turns such a Region back into a CanvasPath, with one path piece per scan.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.Region;
import com.aspose.imaging.internal.drawing.CanvasPath;
import com.aspose.imaging.internal.drawing.PathBuilder;
import com.aspose.imaging.internal.geometry.StyleTable;
import com.aspose.imaging.internal.geometry.TransformMatrix;
import com.aspose.imaging.internal.io.EmfDataReader;

public final class FontTableHelper {
    private FontTableHelper() {
    }

    public static Region readFontTable(EmfDataReader emfdr) {
        // header: size, version, record count, one skipped value and one leading record
        long size = emfdr.readUInt32();
        // These checks run only when Java assertions are enabled. Otherwise a size other than 32
        // or a version other than 1 is read past without any error.
        assert size == 32;
        long version = emfdr.readUInt32();
        assert version == 1;
        long recordCount = emfdr.readUInt32();
        emfdr.readUInt32();

        // This record is read only to advance the reader and is then discarded. For example, a
        // recordCount of 3 reads four records and keeps the last three.
        readTableRecord(emfdr);

        StyleTable lineTable = new StyleTable();
        for (int i = 0; i < recordCount; i++) {
            PathHelper record = readTableRecord(emfdr);
            lineTable.add(record);
        }

        return new Region(lineTable);
    }

    private static PathHelper readTableRecord(EmfDataReader emfdr) {
        return PathHelper.create(
                emfdr.readFloat(),
                emfdr.readFloat(),
                emfdr.readFloat(),
                emfdr.readFloat());
    }

    public static CanvasPath convertTable(Region fontTable) {
        CanvasPath gp = new CanvasPath();
        // A null table gives an empty path instead of an exception.
        if (fontTable != null) {
            // The scans are taken with the identity transform, so the coordinates stay as they
            // were read.
            for (PathHelper line : fontTable.getScans(TransformMatrix.IDENTITY)) {
                gp.add(PathBuilder.build(line));
            }
        }
        return gp;
    }
}
