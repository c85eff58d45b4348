// Stands in for a scanner device's SANE connection: the device is the feeder folder named by the
// system property "scanner.feeder", so nothing goes over the network.
package SK.gnome.sane;

import java.awt.Component;
import java.io.File;

import SK.gnome.morena.Feeder;
import SK.gnome.morena.MorenaException;

public class SaneConnection {

	private SaneConnection() {
	}

	public static SaneConnection connect(String host) {
		return new SaneConnection();
	}

	/** No dialog is shown: the given source, else the feeder's source, or null without a feeder. */
	public SaneSource selectSource(Component parent, SaneSource source) throws MorenaException {
		if (source != null) {
			return source;
		}
		File folder = Feeder.folder();
		return folder == null ? null : new SaneSource(folder);
	}

	/** Nothing is held open. */
	public void close() {
	}
}
