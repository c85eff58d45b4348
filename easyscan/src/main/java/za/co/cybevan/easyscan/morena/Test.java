/*
 * Scans one page from a user-chosen TWAIN source and saves it as a TIFF file. The page is shown
 * through the source's own interface, converted into an RGB BufferedImage, and passed to
 * MultiPageTif. The TWAIN manager is closed only after the file has been written.
 */
package za.co.cybevan.easyscan.morena;

import SK.gnome.morena.MorenaException;
import SK.gnome.morena.MorenaImage;
import SK.gnome.twain.TwainManager;
import SK.gnome.twain.TwainSource;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.FileOutputStream;
import java.io.IOException;

import za.co.cybevan.easyscan.components.MultiPageTif;

public class Test {

	public static void main(String[] args) throws MorenaException, IOException {

		MultiPageTif multiPageTif = new MultiPageTif();

		// select scanner
		TwainSource source = TwainManager.selectSource(null, null);
		System.err.println("Selected source is " + source);
		// scan images
		source.setVisible(true);
		// Creating the MorenaImage from the source starts the acquisition of a single page.
		MorenaImage morenaImage = new MorenaImage(source);

		// Convert morena Image to buffered Image
		Image image = Toolkit.getDefaultToolkit().createImage(morenaImage);
		BufferedImage bimg = new BufferedImage(image.getWidth(null), image
				.getHeight(null), BufferedImage.TYPE_INT_RGB);

		bimg.createGraphics().drawImage(image, 0, 0, null);

		// The TIFF writer takes an array of pages, so one element gives a one-page file.
		RenderedImage[] array = new RenderedImage[1];
		array[0] = bimg;
		FileOutputStream fileOutputStream = new FileOutputStream("c:/test.tif");
		fileOutputStream.write(multiPageTif.getMultipageTiff(array));
		fileOutputStream.close();
		// close source
		TwainManager.close();

	}

}
