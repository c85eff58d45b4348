// Stands in for a scanner device's TWAIN manager: the one source is the feeder folder named by
// the system property "scanner.feeder"; without it there is no source.
package SK.gnome.twain;

import java.awt.Component;
import java.io.File;

import SK.gnome.morena.Feeder;
import SK.gnome.morena.MorenaException;

public class TwainManager {

	private TwainManager() {
	}

	public static TwainSource[] listSources() throws MorenaException {
		TwainSource source = getDefaultSource();
		return source == null ? new TwainSource[0] : new TwainSource[] { source };
	}

	public static TwainSource getDefaultSource() throws MorenaException {
		File folder = Feeder.folder();
		return folder == null ? null : new TwainSource(folder);
	}

	/** No dialog is shown: the given source, else the default one, is selected. */
	public static TwainSource selectSource(TwainSource source) throws MorenaException {
		return source != null ? source : getDefaultSource();
	}

	public static TwainSource selectSource(Component parent, TwainSource source) throws MorenaException {
		return selectSource(source);
	}

	/** Nothing is held open between scans. */
	public static void close() throws TwainException {
	}
}
