// Stand-in for the spreadsheet library's licence class: no licence is valid here, so every one is refused.
package com.aspose.cells;

import java.io.InputStream;

public class License {

	public void setLicense(InputStream licenseStream) throws Exception {
		throw new Exception("No valid licence: the spreadsheet library licence is refused");
	}
}
