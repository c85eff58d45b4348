// Stand-in for the imaging library's FileCreateSource: the file a created image saves to.
package com.aspose.imaging.sources;

public class FileCreateSource {

	private final String path;

	/** The second argument (false in every caller) is not used here. */
	public FileCreateSource(String path, boolean isTemporal) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
