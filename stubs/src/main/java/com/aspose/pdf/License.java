// Stand-in for the PDF library's licence class: no licence is valid here, so every one is refused.
package com.aspose.pdf;

import java.io.InputStream;

public class License {

	public void setLicense(InputStream licenseStream) throws Exception {
		throw new Exception("No valid licence: the PDF library licence is refused");
	}
}
