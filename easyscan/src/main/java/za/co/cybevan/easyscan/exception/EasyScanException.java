package za.co.cybevan.easyscan.exception;

/**
 * 
 *	<p><strong>Class description:</strong></p>
 * 
 * <p>Exception thrown by e@syScan. The <class>java.lang.Exception</class>
 * which is extended here, requires a text to be placed on its constructor.</p>
 *  
 *  <p>The wording of the message placed on the constructor has to be detailed enough to understand
 *  what is wrong and how it could possibly be fixed.</p>
 *  
 *  <p>Remember this is a checked exception. It extends directly from <class>java.lang.Exception</class> and not
 *  from <class>java.lang.RuntimeException</class>.</p>
 */
public class EasyScanException extends Exception {
	
	/**
	 * The serial version identifier is fixed so a serialized instance stays readable as long as
	 * the fields of this class are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param details the message describing the error
	 */
	public EasyScanException(String details) {
		// The details become the message returned by getMessage(), which callers show to the user
		// as it stands.
		super(details);
	}
}
