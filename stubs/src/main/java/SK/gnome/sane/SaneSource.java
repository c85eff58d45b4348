// Stands in for a scanner device's SANE source: a feeder folder whose image files are the pages.
package SK.gnome.sane;

import java.io.File;

import SK.gnome.morena.Feeder;

public class SaneSource extends Feeder {

	SaneSource(File folder) {
		super(folder);
	}
}
