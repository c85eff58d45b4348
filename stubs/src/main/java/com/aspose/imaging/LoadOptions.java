// Stand-in for the imaging library's LoadOptions.
package com.aspose.imaging;

public class LoadOptions {

	/** javax.imageio has no data recovery: the mode is accepted and reading stays the same. */
	public void setDataRecoveryMode(int mode) {
	}
}
