/*
 * Keeps one shared flag saying whether the program was started from the command line; it defaults
 * to false.
 */
package za.co.cybevan.easyscan.bean;

public class InvocationBean {

	private static InvocationBean bean;

	public static InvocationBean getInstance() {
		// Created lazily on first call; later calls return that same instance, so every caller
		// sees one flag.
		if (bean == null) {
			bean = new InvocationBean();
		}

		return bean;
	}

	public boolean getInvokedViaCommandLine() {
		return invokedViaCommandLine;
	}

	public void setInvokedViaCommandLine(boolean val) {
		invokedViaCommandLine = val;
	}

	private boolean invokedViaCommandLine = false;
}
