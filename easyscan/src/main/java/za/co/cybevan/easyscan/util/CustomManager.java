package za.co.cybevan.easyscan.util;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

public class CustomManager {

	/**
	 * @param baseName  the bundle's base name, for example properties.config
	 * @param languages the languages that have their own bundles
	 * @return the bundle for the default locale when its language is one of the given languages,
	 *         otherwise the base bundle
	 */
	public static ResourceBundle getBundle(String baseName, Set<String> languages) {
		Locale locale = Locale.getDefault();
		// languages must not be null; the match is on language alone, so a country variant of a
		// listed language also matches.
		if (languages.contains(locale.getLanguage())) {
			return ResourceBundle.getBundle(baseName, locale);
		}
		// Locale.ROOT skips the default-locale lookup, so the base bundle is returned.
		return ResourceBundle.getBundle(baseName, Locale.ROOT);
	}
}
