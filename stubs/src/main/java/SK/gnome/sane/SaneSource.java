// Stands in for a scanner device's SANE source: a feeder folder whose image files are the pages.
package SK.gnome.sane;

import java.io.File;

import SK.gnome.morena.Feeder;

public class SaneSource extends Feeder {

	private double resolution;

	SaneSource(File folder) {
		super(folder);
	}

	/** The stand-in has no settings dialog to show. */
	public void setVisible(boolean visible) {
	}

	public void setResolution(double resolution) {
		this.resolution = resolution;
	}
}
