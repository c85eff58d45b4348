/*
 * Loads sample.bmp from the easyscan/temp/bmp folder under the user's home directory and saves it
 * in the same folder as sample.tiff.
 */
package za.co.cybevan.easyscan.test;

import com.aspose.imaging.Image;
import com.aspose.imaging.fileformats.bmp.BmpImage;
import com.aspose.imaging.imageoptions.TiffOptions;

import java.io.File;

public class BmpToTiffTest {

	public static void main(String[] args) {
		
		String userdir = System.getProperty("user.home");
		String esHome = userdir + File.separator + "easyscan";
        String dataDir = esHome + File.separator + "temp" + File.separator + "bmp" + File.separator;

        // Try-with-resources disposes the image whether saving succeeds or throws; a missing file
        // fails at load, and a non-BMP file fails at the cast.
        try(BmpImage bmp = (BmpImage)Image.load(dataDir + "sample.bmp"))
        {
            // default expected format, PackBits compression
            TiffOptions options = new TiffOptions(0);
            options.setCompression(32773);
            bmp.save(dataDir + "sample.tiff", options);
        }
	}
}
