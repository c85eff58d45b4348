/*
 * Runs a manual conversion of six sample BMPs from the easyscan/temp/bmp folder under the user's
 * home and prints the path of each TIFF written.
 */
package za.co.cybevan.easyscan.components;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BmpToTiffTest {

    public static void main(String[] args) {
        // dataDir ends with a separator, so file names can be added to it directly.
        String dataDir = System.getProperty("user.home") + File.separator + "easyscan" + File.separator + "temp"
                + File.separator + "bmp" + File.separator;

        List<String> bmpPaths = new ArrayList<>();
        bmpPaths.add(dataDir + "BeforeLoad.bmp");
        bmpPaths.add(dataDir + "jai-logo.bmp");
        bmpPaths.add(dataDir + "pond.bmp");
        bmpPaths.add(dataDir + "RGB24.bmp");
        bmpPaths.add(dataDir + "Rle4.bmp");
        bmpPaths.add(dataDir + "sample.bmp");

        BmpToTiff bmpToTiff = new BmpToTiff(bmpPaths);

        try {
            Collection<String> tiffPaths = bmpToTiff.convertTiff();

            tiffPaths.forEach(System.out::println);
        } catch (IOException e) {
            // Any IO failure is rethrown unchecked, ending the run with its stack trace.
            throw new RuntimeException(e);
        }
    }
}
