// Stands in for a scanner device: its feeder is the folder named by the system property
// "scanner.feeder", and the image files in that folder, in name order, are the pages.
package SK.gnome.morena;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

public abstract class Feeder {

	private static final String PROPERTY = "scanner.feeder";

	private final File folder;
	private final File[] pages;
	private int next;
	private double resolution;

	protected Feeder(File folder) {
		this.folder = folder;
		Set<String> suffixes = Set.of(ImageIO.getReaderFileSuffixes());
		pages = folder.listFiles(file -> {
			String name = file.getName();
			return file.isFile() && suffixes.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
		});
		Arrays.sort(pages);
	}

	/** The feeder folder, or null when the property is not set (no scanner). */
	public static File folder() throws MorenaException {
		String path = System.getProperty(PROPERTY);
		if (path == null) {
			return null;
		}
		File folder = new File(path);
		if (!folder.isDirectory()) {
			throw new MorenaException("Scanner feeder folder not found: " + folder);
		}
		return folder;
	}

	/** The stand-in has no settings dialog to show. */
	public void setVisible(boolean visible) {
	}

	public void setResolution(double resolution) {
		this.resolution = resolution;
	}

	protected boolean pagesRemain() {
		return next < pages.length;
	}

	BufferedImage nextPage() throws MorenaException {
		if (!pagesRemain()) {
			throw new MorenaException("No page in the feeder " + folder);
		}
		File page = pages[next++];
		try {
			BufferedImage image = ImageIO.read(page);
			if (image == null) {
				throw new MorenaException("Cannot read page " + page);
			}
			return image;
		} catch (IOException e) {
			throw new MorenaException("Cannot read page " + page + ": " + e.getMessage());
		}
	}

	/** The source is named after its feeder folder. */
	@Override
	public String toString() {
		return folder.getName();
	}
}
