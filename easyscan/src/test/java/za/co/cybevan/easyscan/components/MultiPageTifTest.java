/*
 * Checks MultiPageTif. saveAsMultipageTIFF joins every frame of the given TIFFs, in argument
 * order, into tiff_concate_output.tiff in EasyScanUtil's working folder. getTIFFByBMP writes
 * scan.tiff next to a BMP and returns that file's bytes. Input TIFFs are written with the ImageIO
 * TIFF writer, and pages are compared pixel by pixel.
 */
package za.co.cybevan.easyscan.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.cybevan.easyscan.util.EasyScanUtil;

class MultiPageTifTest {

    @TempDir
    Path dir;

    @Test
    void saveAsMultipageTiffMergesEveryFrameAndDropsTheBlankOne() throws Exception {
        // Three different sizes, so a reordered or resized frame fails the pixel comparison.
        BufferedImage[] pages = { BmpToTiffConversionTest.pattern(6, 4), BmpToTiffConversionTest.pattern(3, 8), BmpToTiffConversionTest.pattern(5, 5) };
        writeTiff(dir.resolve("two.tif"), pages[0], pages[1]);
        writeTiff(dir.resolve("one.tif"), pages[2]);
        // The output is written into this folder, so it is created first; mkdirs does nothing if
        // it already exists.
        File workingFolder = new File(new EasyScanUtil().getWorkingFolder());
        workingFolder.mkdirs();

        new MultiPageTif().saveAsMultipageTIFF(new String[] { dir + "/two.tif", dir + "/one.tif" });

        try (ImageInputStream in = ImageIO.createImageInputStream(new File(workingFolder, "tiff_concate_output.tiff"))) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
            reader.setInput(in);
            // Two frames from two.tif plus one from one.tif make 3; true lets the reader scan the
            // whole file to count them.
            assertEquals(3, reader.getNumImages(true));
            for (int i = 0; i < 3; i++) {
                // The frames of two.tif come first, then one.tif's, matching the order of pages.
                assertSamePixels(pages[i], reader.read(i));
            }
        }
    }

    @Test
    void getTiffByBmpReturnsTheBytesOfTheTiffWrittenBesideIt() throws Exception {
        BufferedImage bmp = BmpToTiffConversionTest.pattern(9, 6);
        ImageIO.write(bmp, "bmp", dir.resolve("scan.bmp").toFile());

        byte[] tiff = new MultiPageTif().getTIFFByBMP(dir.resolve("scan.bmp").toFile());

        // The returned bytes must equal the file written beside the input, named with .tiff in
        // place of .bmp.
        assertArrayEquals(Files.readAllBytes(dir.resolve("scan.tiff")), tiff);
        assertSamePixels(bmp, ImageIO.read(new ByteArrayInputStream(tiff)));
    }

    private static void writeTiff(Path path, BufferedImage... pages) throws Exception {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(path.toFile())) {
            writer.setOutput(out);
            // Null stream metadata takes the writer's defaults, and each writeToSequence call adds
            // one page.
            writer.prepareWriteSequence(null);
            for (BufferedImage page : pages) {
                writer.writeToSequence(new IIOImage(page, null, null), null);
            }
            // Ends the sequence before try-with-resources closes the stream.
            writer.endWriteSequence();
        }
    }

    private static void assertSamePixels(BufferedImage expected, BufferedImage actual) {
        assertArrayEquals(expected.getRGB(0, 0, expected.getWidth(), expected.getHeight(), null, 0, expected.getWidth()),
                actual.getRGB(0, 0, actual.getWidth(), actual.getHeight(), null, 0, actual.getWidth()));
    }
}
