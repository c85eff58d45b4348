// Stands in for the applet viewer, which Java 17 no longer ships.
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Runs an applet in a frame: java applethost.AppletHost APPLET_CLASS [name=value ...].
 * The name=value arguments are the applet's parameters.
 */
@SuppressWarnings("removal")
public class AppletHost implements AppletStub {

	private final Map<String, String> parameters = new HashMap<>();
	private final JFrame frame;
	private final Applet applet;

	private AppletHost(String className, String[] parameterArgs) throws ReflectiveOperationException {
		for (String arg : parameterArgs) {
			int eq = arg.indexOf('=');
			if (eq < 0) {
				throw new IllegalArgumentException("Parameter is not name=value: " + arg);
			}
			parameters.put(arg.substring(0, eq), arg.substring(eq + 1));
		}
		applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		frame = new JFrame(className);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		applet.setStub(this);
		frame.add(applet);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("Usage: java applethost.AppletHost APPLET_CLASS [name=value ...]");
			System.exit(1);
		}
		String[] parameterArgs = new String[args.length - 1];
		System.arraycopy(args, 1, parameterArgs, 0, parameterArgs.length);
		AppletHost host = new AppletHost(args[0], parameterArgs);
		host.applet.init();
		host.applet.start();
		host.frame.pack();
		host.frame.setVisible(true);
	}

	@Override
	public String getParameter(String name) {
		return parameters.get(name);
	}

	/** The applet asks for its size through setSize or resize; the frame is packed around it. */
	@Override
	public void appletResize(int width, int height) {
		applet.setPreferredSize(new Dimension(width, height));
		frame.pack();
	}

	@Override
	public boolean isActive() {
		return frame.isVisible();
	}

	/** The working folder stands for the page and the code base. */
	@Override
	public URL getDocumentBase() {
		try {
			return new File(".").getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public URL getCodeBase() {
		return getDocumentBase();
	}

	/** No browser page surrounds the applet. */
	@Override
	public AppletContext getAppletContext() {
		// Null in this stub, unlike a browser or the applet viewer, which give a context; applet
		// code that calls showDocument or getAudioClip on it throws a NullPointerException.
		return null;
	}
}
