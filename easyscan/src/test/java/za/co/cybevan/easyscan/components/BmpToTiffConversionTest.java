/*
 * Converts two BMPs with BmpToTiff and checks each output. The result is a .tif with the same base
 * name in the same folder, listed in input order, PackBits-compressed and pixel-identical.
 * deleteTif then removes both files. The pattern helper is also used by MultiPageTifTest.
 */
package za.co.cybevan.easyscan.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BmpToTiffConversionTest {

    @TempDir
    Path dir;

    @Test
    void convertTiffWritesPackBitsTiffsBesideTheBmpsAndDeleteTifRemovesThem() throws Exception {
        BufferedImage first = pattern(7, 5);
        BufferedImage second = pattern(4, 9);
        ImageIO.write(first, "bmp", dir.resolve("first.bmp").toFile());
        ImageIO.write(second, "bmp", dir.resolve("second.bmp").toFile());

        // Inputs are joined with "/" while the expected outputs use File.separator, so on Windows
        // this passes only if convertTiff returns paths in platform form.
        BmpToTiff bmpToTiff = new BmpToTiff(List.of(dir + "/first.bmp", dir + "/second.bmp"));
        // Copied into an ArrayList so the result can be indexed whatever collection convertTiff
        // returns.
        List<String> tiffs = new ArrayList<>(bmpToTiff.convertTiff());

        assertEquals(List.of(dir + File.separator + "first.tif", dir + File.separator + "second.tif"), tiffs);
        // Pixels are compared exactly because BMP and PackBits are both lossless.
        assertPackBitsTiff(first, tiffs.get(0));
        assertPackBitsTiff(second, tiffs.get(1));

        bmpToTiff.deleteTif();
        assertFalse(new File(tiffs.get(0)).exists());
        assertFalse(new File(tiffs.get(1)).exists());
    }

    /**
     * Gives each pixel its own colour: x 2, y 3 gives red 74, green 69 and blue 30. From x 7
     * upward the red term passes 255, and its high bit lands in the alpha byte, which TYPE_INT_RGB
     * drops.
     */
    static BufferedImage pattern(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, (x * 37) << 16 | (y * 23) << 8 | (x * y * 5));
            }
        }
        return image;
    }

    private static void assertPackBitsTiff(BufferedImage expected, String path) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            // TIFF readers name their format "tif" or "tiff", and comparing the first three
            // letters accepts either.
            assertEquals("tif", reader.getFormatName().substring(0, 3));
            // The standard metadata tree is plugin-neutral, so the compression name is read from
            // CompressionTypeName in it.
            IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_1.0");
            assertEquals("PackBits", ((IIOMetadataNode) tree.getElementsByTagName("CompressionTypeName").item(0)).getAttribute("value"));
            BufferedImage actual = reader.read(0);
            // Equal array lengths require the same pixel count, and each row is packed by the
            // image's own width.
            assertArrayEquals(expected.getRGB(0, 0, expected.getWidth(), expected.getHeight(), null, 0, expected.getWidth()),
                    actual.getRGB(0, 0, actual.getWidth(), actual.getHeight(), null, 0, actual.getWidth()));
        }
    }
}
