/*
 * Converts each listed BMP file into a TIFF file in the same folder and records the path of every
 * TIFF it writes, so deleteTif can later remove them. convertTiff must run before deleteTif, since
 * only conversion fills tiffPaths, and the list is never cleared, so a second call adds the same
 * paths again.
 */
package za.co.cybevan.easyscan.components;

import com.aspose.imaging.Image;
import com.aspose.imaging.fileformats.bmp.BmpImage;
import com.aspose.imaging.imageoptions.TiffOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class BmpToTiff {

    private final Collection<String> bmpPaths;

    private final Collection<String> tiffPaths = new ArrayList<>();

    public BmpToTiff(Collection<String> bmpPaths) {
        this.bmpPaths = bmpPaths;
    }

    public Collection<String> convertTiff() throws FileNotFoundException, IOException {
        int index = -1;
        File file = null;
        String tiffFile = "";

        for (String bmpPath : bmpPaths) {
            file = new File(bmpPath);

            index = file.getName().indexOf("bmp");

            if (index < 0) {
                index = file.getName().indexOf("BMP");
            }
            // Drops the last three characters of the name, whatever they are, and appends "tif",
            // so "scan.bmp" becomes "scan.tif".
            tiffFile = file.getName().substring(0, file.getName().length() - 3) + "tif";

            System.setSecurityManager(null);

            String tiffFilePath = file.getParent() + File.separator + tiffFile;

            // The cast needs the loaded image to be a BmpImage, or a ClassCastException stops the
            // loop; try-with-resources closes the image before its path is recorded.
            try (BmpImage bmp = (BmpImage) Image.load(bmpPath)) {
                TiffOptions options = new TiffOptions(0);
                options.setCompression(32773);
                bmp.save(tiffFilePath, options);
            }
            // A path is recorded only after its save succeeds; if a file fails, the paths recorded
            // so far stay in the list.
            tiffPaths.add(tiffFilePath);
        }

        return tiffPaths;
    }

    public void deleteTif() {
        for (String tiffPath : tiffPaths) {
            File file = new File(tiffPath);
            file.delete();
        }
    }

    public Collection<String> getBMPPaths() {
        return bmpPaths;
    }
}
