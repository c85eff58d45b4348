package za.co.cybevan.easyscan.inf;

import java.awt.Cursor;

/**
 * A screen the trader configuration is applied to: EasyScanApplication and EasyScanApplet.
 */
public interface EasyScanConfigurable {

	/**
	 * Index 0 is backgroundMain, 1 companyLogo, 2 fontDirectory; entries may be null.
	 */
	public void setEasyScanConfig(String[] paths);

	public void setCursor(Cursor cursor);
}
