// Stands in for a scanner device's TWAIN error.
package SK.gnome.twain;

import SK.gnome.morena.MorenaException;

public class TwainException extends MorenaException {

	public TwainException(String message) {
		super(message);
	}
}
