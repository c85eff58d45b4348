/*
 * Starts EasyScanApplet through AppletHost.main with name=value parameters and reaches it in the
 * host's frame. The tests check that the EFL channel shows the welcome page with Upload enabled,
 * that reloading the configuration leaves one listener on a remaining button, and that the trader
 * channel builds File and Options menus. Frames are disposed after each test, so the next lookup
 * finds only the new host.
 */
package za.co.cybevan.easyscan.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import applethost.AppletHost;

/** Runs the applet in the applet host: needs a display (xvfb-run). */
class EasyScanAppletTest {

	@AfterEach
	void closeFrames() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	@Test
	void eflShowsTheWelcomePageAndItsUploadScreenHasUploadEnabled() throws Exception {
		EasyScanApplet applet = host("channel=EFL", "submitData=session");
		assertNotNull(ScanScreenTest.find(applet, JLabel.class, l -> l.isShowing() && "Welcome to e@syScan".equals(l.getText())));

		AbstractButton uploadDocument = ScanScreenTest.find(applet, AbstractButton.class, b -> b.isShowing() && "Upload Document".equals(b.getText()));
		SwingUtilities.invokeAndWait(uploadDocument::doClick);
		AbstractButton upload = ScanScreenTest.find(applet, AbstractButton.class, b -> b.isShowing() && "Upload".equals(b.getText()));
		assertTrue(upload.isEnabled());
	}

	@Test
	void reloadingTheConfigurationKeepsOneListenerOnTheButtonsThatStay() throws Exception {
		EasyScanApplet applet = host("channel=EFL");
		String background = Path.of("target/classes/images/BackGround_Blue.png").toAbsolutePath().toString();
		String fonts = Files.createTempDirectory("fonts").toString();
		// The three paths are the background, the logo (the same image here) and the fonts
		// directory, the order the application test's configuration fields use.
		SwingUtilities.invokeAndWait(() -> applet.setEasyScanConfig(new String[] { background, background, fonts }));
		SwingUtilities.invokeAndWait(ScanScreenTest.find(applet, AbstractButton.class, b -> "Begin Scan".equals(b.getText()))::doClick);
		AbstractButton goToUpload = ScanScreenTest.find(applet, AbstractButton.class, b -> "Upload a Document".equals(b.getText()));
		// Exactly one entry, the applet itself: a listener added again on each reload would appear
		// twice.
		assertEquals(List.of(applet), List.of(goToUpload.getActionListeners()));
	}

	@Test
	void traderBuildsTheFileAndOptionsMenus() throws Exception {
		JMenuBar menuBar = host("channel=trader").getJMenuBar();
		assertEquals(2, menuBar.getMenuCount());
		assertEquals("File", menuBar.getMenu(0).getText());
		assertEquals("Exit", menuBar.getMenu(0).getItem(0).getText());
		assertEquals("Options", menuBar.getMenu(1).getText());
		assertEquals("Configure", menuBar.getMenu(1).getItem(0).getText());
	}

	private static EasyScanApplet host(String... parameters) throws Exception {
		String[] args = new String[parameters.length + 1];
		// The host takes the applet class name first and then the parameters, so args has one more
		// slot than parameters.
		args[0] = EasyScanApplet.class.getName();
		System.arraycopy(parameters, 0, args, 1, parameters.length);
		AppletHost.main(args);
		for (Frame frame : Frame.getFrames()) {
			// The host's frame is found by that class name as its title, and the applet is the
			// first component of its content pane.
			if (frame.isShowing() && frame.getTitle().equals(args[0])) {
				return (EasyScanApplet) ((JFrame) frame).getContentPane().getComponent(0);
			}
		}
		throw new AssertionError("The host shows no frame");
	}
}
