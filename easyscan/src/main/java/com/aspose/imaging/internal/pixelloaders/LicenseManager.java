/*
 * Abstract license access with one lazily created shared instance: getInstance builds a
 * DefaultLicenseManager on its first call under the class lock, and getLicenseType forwards to
 * that instance's getLicense.
 */
package com.aspose.imaging.internal.pixelloaders;

import java.io.InputStream;
import java.util.Date;

public abstract class LicenseManager {
	private static LicenseManager instance;
	
	public abstract void initialize();
	
	public abstract int loadLicense(InputStream stream);
	
	public abstract int getLicenseValue(String name, Class<?> type);
	
	public static LicenseType getLicenseType(){
		return getInstance().getLicense();
	}
	
	public abstract LicenseType getLicense();
	
	public synchronized static LicenseManager getInstance() {
		if (instance == null)
			instance = new DefaultLicenseManager();
		return instance;
	}
	
	/**
	 * A plain field holder for license details, with no behaviour of its own.
	 */
	static class LicenseData{
		String[]products;
		String licensee;
		Date issueDate;
		Date expiryDate;
	}
}
