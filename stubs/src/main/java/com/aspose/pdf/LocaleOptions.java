// Stand-in for the PDF library's process-wide locale setting.
package com.aspose.pdf;

import java.util.Locale;

public final class LocaleOptions {

	private static Locale locale = Locale.getDefault();

	private LocaleOptions() {
	}

	public static void setLocale(Locale newLocale) {
		locale = newLocale;
	}
}
