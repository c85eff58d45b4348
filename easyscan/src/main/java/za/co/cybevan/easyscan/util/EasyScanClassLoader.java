/*
 * A URLClassLoader that searches the given URLs after the parent delegation.
 */
package za.co.cybevan.easyscan.util;

import java.net.URL;
import java.net.URLClassLoader;

public class EasyScanClassLoader extends URLClassLoader {

	public EasyScanClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

}
