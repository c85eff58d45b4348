// Stand-in for the word-processing library's font settings: keeps the fonts folder it is given.
package com.aspose.words;

public class FontSettings {

	private static final FontSettings DEFAULT = new FontSettings();

	private String fontsFolder;
	private boolean recursive;

	public static FontSettings getDefaultInstance() {
		return DEFAULT;
	}

	public void setFontsFolder(String folder, boolean recursive) {
		// Kept but never read, while the library looks for fonts in this folder.
		this.fontsFolder = folder;
		this.recursive = recursive;
	}
}
