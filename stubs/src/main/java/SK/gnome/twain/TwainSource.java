// Stands in for a scanner device's TWAIN source: a feeder folder whose image files are the pages.
package SK.gnome.twain;

import java.io.File;

import SK.gnome.morena.Feeder;

public class TwainSource extends Feeder {

	private boolean feederEnabled;
	private int pixelType;
	private int orientation;

	TwainSource(File folder) {
		super(folder);
	}

	public void setFeederEnabled(boolean feederEnabled) {
		this.feederEnabled = feederEnabled;
	}

	/** Pages are always taken one by one from the feeder folder. */
	public void setAutoFeed(boolean autoFeed) {
	}

	/** Pages keep the depth of their files. */
	public void setBitDepthReduction(int reduction) {
	}

	/** Pages are handed over decoded, so no transfer compression applies. */
	public void setCompression(int compression) {
	}

	public void setPixelType(int pixelType) {
		this.pixelType = pixelType;
	}

	public int getPixelType() {
		return pixelType;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}

	/** Further pages come only from an enabled feeder that still holds pages. */
	public boolean hasMoreImages() {
		return feederEnabled && pagesRemain();
	}
}
