/*
 * Merges the frames of two TIFF files from easyscan/temp/tiff under the user's home into one
 * multi-page TIFF in the working folder. A 500x500 image is first created on the output settings.
 * Each source is then loaded in recovery mode, and copies of all its frames are appended. Frame 0
 * is dropped and the result is written to the file source attached to the settings.
 */
package za.co.cybevan.easyscan.test;

import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.fileformats.tiff.TiffFrame;
import com.aspose.imaging.fileformats.tiff.TiffImage;
import com.aspose.imaging.imageoptions.TiffOptions;
import com.aspose.imaging.sources.FileCreateSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import za.co.cybevan.easyscan.util.EasyScanUtil;

public class SaveMiltiTiffs {

	private static final EasyScanUtil util = new EasyScanUtil();

	public static void main(String[] args) {

		String userHome = System.getProperty("user.home");
		String easyscanhome = userHome + File.separator + "easyscan";
		String dataDir = easyscanhome + File.separator + "temp" + File.separator + "tiff";
		dataDir = dataDir + File.separator;

		String[] files = { dataDir + "lichee.tif", dataDir + "Sample.tif" };

		// default expected format, LZW compression, RGB photometric
		TiffOptions outputSettings = new TiffOptions(0);
		outputSettings.setBitsPerSample(new int[] { 8, 8, 8 });
		outputSettings.setCompression(5);
		outputSettings.setPhotometric(2);

		// Binding the output to a file source lets the no-argument save() below write to this
		// path, which is built from the configured working folder.
		outputSettings.setSource(new FileCreateSource(util.getWorkingFolder() + "tiff_concate_output.tiff", false));

		int newWidth = 500;
		int newHeight = 500;

		List<TiffImage> list = new ArrayList<TiffImage>();

		try (TiffImage tiffImage = (TiffImage) Image.create(outputSettings, newWidth, newHeight)) {
			LoadOptions recoveryOptions = new LoadOptions();
			recoveryOptions.setDataRecoveryMode(2);

			try {

				for (String file : files) {
					TiffImage source = (TiffImage) Image.load(file, recoveryOptions);

					list.add(source);

					System.out.println(file);
					TiffFrame[] frames = source.getFrames();
					System.out.println(frames.length);
					// Frames are appended in source order, so the pages of lichee.tif come before
					// those of Sample.tif.
					for (int i = 0; i < frames.length; i++) {
						System.out.println(i);
						tiffImage.addFrame(TiffFrame.copyFrame(frames[i]));
						System.out.println("Frame " + i + " added");
					}
				}
				
				// Indexing [1] needs at least two frames in the output, or it throws
				// ArrayIndexOutOfBoundsException; the active frame moves off index 0 before frame
				// 0 is removed.
				tiffImage.setActiveFrame(tiffImage.getFrames()[1]);
				
				tiffImage.removeFrame(0);
				
				System.out.println("About to save");
				tiffImage.save();

			} finally {
				tiffImage.dispose();

				while (!list.isEmpty()) {
					list.remove(0);
				}
			}

		}

	}

}
