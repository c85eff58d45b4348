package za.co.cybevan.easyscan.prac;

import java.io.File;
import java.util.HashMap;

import javax.swing.JWindow;

import za.co.cybevan.easyscan.util.Settings;

/**
 * Holds the JTwain loader and a window to dispose; both scan methods return an empty string.
 */
public class ScanPrac {
	/**
	 * The properties configuration
	 */
	private final HashMap<String, String> properties;
	private JWindow window;

	public ScanPrac() {
		properties = Settings.getInstance().getConfig("properties.config");
		window = new JWindow();
	}

	/**
	 * Will load the JTwain library
	 * 
	 * @return true if the library was loaded
	 */
	public boolean loadJTwain() {
		try {
			// The driver folder lies inside the working folder under the user's home.
			System.load(System.getProperty("user.home") + File.separator
					+ properties.get("easyscan_working_folder") + File.separator
					+ properties.get("easyscan_driver_folder") + "/jtwain.dll");
			return true;
		} catch (UnsatisfiedLinkError ex) {
			ex.printStackTrace(); 
			return false;
		}
	}

	/**
	 * Scanning is not implemented here; always returns an empty string.
	 * 
	 * @param path
	 */
	public String scanImage(String path) {
		return "";
	}

	/**
	 * Scanning is not implemented here; always returns an empty string.
	 * 
	 * @param path
	 * @return
	 */
	protected String scanIt(String path) {
		return "";
	}

	/**
	 * This may be called more than once; the window is disposed each time it is non-null.
	 */
	protected void pullThePlug() {
		if (window != null) {
			window.dispose();
		}
	}

}
