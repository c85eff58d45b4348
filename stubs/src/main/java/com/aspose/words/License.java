// Stand-in for the word-processing library's licence class: no licence is valid here, so every one is refused.
package com.aspose.words;

import java.io.InputStream;

public class License {

	public void setLicense(InputStream licenseStream) throws Exception {
		throw new Exception("No valid licence: the word-processing library licence is refused");
	}
}
