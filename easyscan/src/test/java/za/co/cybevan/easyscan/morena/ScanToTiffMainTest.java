/*
 * Runs the morena Test program's main with the "scanner.feeder" property pointing at a temporary
 * folder of two PNG pages. It checks that c:/test.tif holds only the first page, pixel for pixel.
 * The property is restored afterwards, so later tests see the earlier setting.
 */
package za.co.cybevan.easyscan.morena;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScanToTiffMainTest {

    @TempDir
    Path feeder;

    @Test
    void mainWritesTheFirstFeederPageAsASinglePageTiff() throws Exception {
        // The seed shifts the red channel of the second page, so the two pages never match each
        // other.
        BufferedImage first = pattern(7, 5, 0);
        ImageIO.write(first, "png", feeder.resolve("a.png").toFile());
        // Feeder pages are taken in name order, so a.png is the first page and b.png the second.
        ImageIO.write(pattern(4, 9, 99), "png", feeder.resolve("b.png").toFile());
        // The fixed path c:/test.tif is relative to the working folder here.
        File tiff = new File("c:/test.tif");
        tiff.getParentFile().mkdirs();
        // Removes any earlier result so a stale file cannot pass the check.
        Files.deleteIfExists(tiff.toPath());
        // The earlier value is saved so the finally block can restore it, or clear it if it was
        // unset, even when main throws.
        String before = System.getProperty("scanner.feeder");
        System.setProperty("scanner.feeder", feeder.toString());
        try {
            // Fully qualified because JUnit's Test annotation is imported under the same simple
            // name.
            za.co.cybevan.easyscan.morena.Test.main(new String[0]);
        } finally {
            if (before == null) {
                System.clearProperty("scanner.feeder");
            } else {
                System.setProperty("scanner.feeder", before);
            }
        }

        try (ImageInputStream in = ImageIO.createImageInputStream(tiff)) {
            ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
            reader.setInput(in);
            // A count of 1 shows the second page, b.png, was not added.
            assertEquals(1, reader.getNumImages(true));
            BufferedImage page = reader.read(0);
            // The expected array uses the first page's 7×5 size, while the actual uses the read
            // page's own size, so a different size fails on length.
            assertArrayEquals(first.getRGB(0, 0, 7, 5, null, 0, 7), page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth()));
        }
    }

    private static BufferedImage pattern(int width, int height, int seed) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The seed is added to the x term before the shift: seed 99 at x 0 gives red 99.
                image.setRGB(x, y, (x * 37 + seed) << 16 | (y * 23) << 8 | (x * y * 5));
            }
        }
        return image;
    }
}
