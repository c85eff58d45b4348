// Stands in for a scanner device's library: the error a scan reports.
package SK.gnome.morena;

public class MorenaException extends Exception {

	public MorenaException(String message) {
		super(message);
	}
}
