/*
 * Provides a submitPDF method that ignores its name and returns false.
 */
package za.co.cybevan.easyscan.worker;

public class SuppDocSubmit {
	public boolean submitPDF(String name) {
			return false;
	}
}
