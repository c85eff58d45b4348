/*
 * A process-wide license record created once when the class loads. It starts as Evaluation, with
 * an expiry date one year after that moment, and setLicenseType can change its type later.
 */
package com.aspose.imaging.internal.pixelloaders;

import java.util.Calendar;
import java.util.Date;

public final class LicenseState {

	public String licensee; 
	public String productName;
	LicenseType licenseType = LicenseType.Evaluation;
	
	Date expiryDate;
	
	
	static final LicenseState instance = new LicenseState();
	
	private LicenseState(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, 1);
		expiryDate = cal.getTime();
	}

	public LicenseType getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(LicenseType value) {
		licenseType = value;
	}
	
	public static LicenseState getInstance(){
		return instance;
	}
}
