package za.co.cybevan.easyscan.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import za.co.cybevan.easyscan.util.EasyScanUtil;

class EasyScanApplicationTest {

	private final List<EasyScanApplication> frames = new ArrayList<>();
	private final File configFile = new File(new EasyScanUtil().getWorkingFolder() + "e@syScan.properties");

	@BeforeEach
	void removeSavedConfiguration() {
		configFile.delete();
	}

	@AfterEach
	void closeFrames() throws Exception {
		SwingUtilities.invokeAndWait(() -> frames.forEach(EasyScanApplication::dispose));
		configFile.delete();
	}

	private EasyScanApplication start(String channel) throws Exception {
		// The frame is created, sized and shown inside invokeAndWait, so it is on screen and in
		// the list before start returns the last entry.
		SwingUtilities.invokeAndWait(() -> {
			EasyScanApplication frame = new EasyScanApplication(channel, "data", "");
			frame.setSize(800, 650);
			frame.setVisible(true);
			frames.add(frame);
		});
		return frames.get(frames.size() - 1);
	}

	/**
	 * Descends only into showing children, so components on a screen that is swapped out are left
	 * out; this is how the tests tell which screen is up.
	 */
	private static List<Component> showing(Container container) {
		List<Component> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (child.isShowing()) {
				found.add(child);
				if (child instanceof Container) {
					found.addAll(showing((Container) child));
				}
			}
		}
		return found;
	}

	private static AbstractButton button(Container container, String text) {
		return ScanScreenTest.find(container, AbstractButton.class, b -> b.isShowing() && text.equals(b.getText()));
	}

	private static List<String> labels(Container container) {
		return showing(container).stream().filter(c -> c instanceof JLabel).map(c -> ((JLabel) c).getText()).collect(Collectors.toList());
	}

	private static void click(Container container, String text) throws Exception {
		AbstractButton button = button(container, text);
		assertNotNull(button, text);
		SwingUtilities.invokeAndWait(button::doClick);
	}

	@Test
	void eflStartsOnTheWelcomePageAndItsButtonsSwapTheScreens() throws Exception {
		EasyScanApplication frame = start("EFL");
		assertTrue(labels(frame).containsAll(List.of("Welcome to e@syScan", "Scan supporting documents", "Upload existing documents into e@syScan",
				"Microsoft Word and Excel supporting docs", "Open Office supporting docs", "png, bmp, jpeg and tiff image types")));

		click(frame, "Begin Scan");
		// The scan screen replaces the welcome page and has its own Begin Scan button.
		assertFalse(labels(frame).contains("Welcome to e@syScan"));
		assertNotNull(button(frame, "Begin Scan"));
		// Upload a Document swaps to the upload screen, whose Upload is enabled for EFL.
		click(frame, "Upload a Document");
		assertTrue(button(frame, "Upload").isEnabled());
		assertNull(button(frame, "Upload a Document"));
		click(frame, "Back to Scan");
		assertNull(button(frame, "Browse"));

		// A fresh frame starts on the welcome page again, and its Upload Document goes straight to
		// the upload screen.
		frame = start("EFL");
		click(frame, "Upload Document");
		assertNotNull(button(frame, "Browse"));
		assertFalse(labels(frame).contains("Welcome to e@syScan"));
	}

	@Test
	void anotherChannelDisablesUpload() throws Exception {
		EasyScanApplication frame = start("other");
		click(frame, "Upload Document");
		assertFalse(button(frame, "Upload").isEnabled());
	}

	@Test
	void traderConfiguresTheScreensAndTheSavedFileIsAppliedOnTheNextStart() throws Exception {
		EasyScanApplication frame = start("trader");
		assertEquals(List.of("File", "Options"), List.of(((JMenu) frame.getJMenuBar().getComponent(0)).getText(),
				((JMenu) frame.getJMenuBar().getComponent(1)).getText()));
		// With no saved file, trader starts without the welcome page.
		assertFalse(labels(frame).contains("Welcome to e@syScan"));

		// Options is menu 1 and Configure is its item 0. It shows exactly three text fields,
		// filled in order with the background, the logo and the fonts directory.
		SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick());
		List<JTextField> fields = showing(frame).stream().filter(c -> c instanceof JTextField).map(c -> (JTextField) c).collect(Collectors.toList());
		assertEquals(3, fields.size());
		String background = Path.of("target/classes/images/BackGround_Blue.png").toAbsolutePath().toString();
		String logo = Path.of("target/classes/images/SarsLogo200x80.png").toAbsolutePath().toString();
		Path fonts = Files.createTempDirectory("fonts");
		fields.get(0).setText(background);
		fields.get(1).setText(logo);
		fields.get(2).setText(fonts.toString());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// Standard error is collected while applying and restored in finally, so any exception
		// printed there fails the check below.
		System.setErr(new PrintStream(printed, true));
		try {
			click(frame, "Apply Changes");
			// Polls up to 100 times at 100 ms, about 10 seconds, for the cursor to return to
			// default before reading the screen.
			for (int i = 0; i < 100 && frame.getCursor().getType() != Cursor.DEFAULT_CURSOR; i++) {
				Thread.sleep(100);
			}
		} finally {
			System.setErr(err);
		}
		assertTrue(labels(frame).contains("Welcome to e@syScan"));
		assertFalse(printed.toString().contains("Exception"), printed.toString());
		// After applying, the Configure item holds exactly one listener, the frame.
		assertEquals(List.of(frame), List.of(frame.getJMenuBar().getMenu(1).getItem(0).getActionListeners()));
		// Three key=value lines in this order, each ending in \r\n, with the paths written as
		// entered.
		assertEquals("backgroundMain=" + background + "\r\ncompanyLogo=" + logo + "\r\nfontDirectory=" + fonts + "\r\n", Files.readString(configFile.toPath()));

		// A new trader start reads the saved file and opens on the welcome page.
		EasyScanApplication next = start("trader");
		assertTrue(labels(next).contains("Welcome to e@syScan"));
	}
}
