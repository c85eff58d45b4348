/*
 * Checks that ByteConversion returns files byte for byte. convertImgToByteArray reads any path and
 * returns null for a missing file. convertTiff reads the given name plus ".tif" from the fixed
 * c:/easyscan folder; the arguments marked "ignored" or null have no effect on the result.
 */
package za.co.cybevan.easyscan.byteconversion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ByteConversionTest {

    @TempDir
    Path dir;

    @Test
    void convertImgToByteArrayReturnsTheWholeFileAndNullForAMissingOne() throws Exception {
        byte[] data = bytes(50_000);
        Files.write(dir.resolve("scan.png"), data);

        assertArrayEquals(data, new ByteConversion().convertImgToByteArray(dir.resolve("scan.png").toString()));
        assertNull(new ByteConversion().convertImgToByteArray(dir.resolve("none.png").toString()));
    }

    @Test
    void convertTiffReadsTheNamedTifFromTheFixedScanFolder() throws Exception {
        byte[] data = bytes(30_000);
        // The fixed folder c:/easyscan is relative to the working folder here.
        Path scan = Path.of("c:/easyscan/page1.tif");
        // Creates the folder on the first run and does nothing on later runs, so the write below
        // can succeed.
        Files.createDirectories(scan.getParent());
        Files.write(scan, data);

        assertArrayEquals(data, new ByteConversion().convertTiff("ignored", null, null, "ignored", "page1", null));
    }

    private static byte[] bytes(int length) {
        byte[] data = new byte[length];
        // Seeding with the length gives the same bytes on every run, so a failure can be
        // reproduced.
        new Random(length).nextBytes(data);
        return data;
    }
}
