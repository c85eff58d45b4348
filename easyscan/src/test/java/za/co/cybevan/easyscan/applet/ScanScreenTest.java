/*
 * Each test starts an EFL EasyScanApplication and clicks Begin Scan on the event thread, leaving
 * the scan screen up, and records every window then present as seen. Modal dialogs are reached by
 * polling from the test thread, and nextDialog returns each new showing dialog once. scanTwoPages
 * makes the program treat the system as Windows, points scanner.feeder at two blank pages, picks
 * the first document type and an output file, and expects the error dialog the scan ends with.
 */
package za.co.cybevan.easyscan.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.cybevan.easyscan.components.ScanDialog;
import za.co.cybevan.easyscan.util.EasyScanUtil;

/** The scan screen of the desktop program: needs a display (xvfb-run). */
class ScanScreenTest {

	@TempDir
	Path temp;

	private EasyScanApplication frame;
	/**
	 * Windows present at start or already handed out; nextDialog adds each one it returns.
	 */
	private final Set<Window> seen = new HashSet<>();
	private final String workingFolder = new EasyScanUtil().getWorkingFolder();

	@BeforeEach
	void startOnScanScreen() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new EasyScanApplication("EFL", "data", "");
			frame.setSize(800, 650);
			frame.setVisible(true);
			// On the welcome page Begin Scan only swaps screens, so it can be clicked inside
			// invokeAndWait.
			find(frame, AbstractButton.class, b -> "Begin Scan".equals(b.getText())).doClick();
		});
		seen.addAll(Set.of(Window.getWindows()));
	}

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/**
	 * Searches depth first in child order, matching a container before its children and searching
	 * hidden ones too. It returns the first match, or null when there is none.
	 */
	static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, b -> text.equals(b.getText()) || text.equals(b.getToolTipText()));
	}

	private JDialog nextDialog() throws InterruptedException {
		return nextDialog(seen);
	}

	/** The first showing dialog not in seen, which it joins. */
	static JDialog nextDialog(Set<Window> seen) throws InterruptedException {
		// Up to 100 rounds at 100 ms, about 10 seconds. seen.add is true only for a window not yet
		// seen, so a dialog is never returned twice.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && seen.add(window)) {
					return (JDialog) window;
				}
			}
			Thread.sleep(100);
		}
		// fail throws, and its generic return type lets the call stand as the return value.
		return fail("no dialog shown");
	}

	/** Begin Scan blocks in modal dialogs, so it is clicked later on the event thread. */
	private ScanDialog openScanDialog() throws Exception {
		SwingUtilities.invokeLater(button(frame, "Begin Scan")::doClick);
		// The first new dialog is expected to be the ScanDialog.
		return (ScanDialog) nextDialog();
	}

	/** Scans the feeder's pages on Windows (TWAIN); returns the standard error of the scan. */
	private String scanTwoPages() throws Exception {
		File feeder = temp.resolve("feeder").toFile();
		feeder.mkdir();
		ImageIO.write(new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB), "png", new File(feeder, "p1.png"));
		ImageIO.write(new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB), "png", new File(feeder, "p2.png"));
		// ES0 to ES2 are removed so files from an earlier run cannot pass the checks, including
		// the check that ES2 is absent.
		for (int i = 0; i < 3; i++) {
			new File(workingFolder + "ES" + i + ".jpg").delete();
		}
		String os = System.getProperty("os.name");
		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		// The graphics system is already up, so only the program reads the changed name.
		System.setProperty("os.name", "Windows 10");
		System.setProperty("scanner.feeder", feeder.getPath());
		System.setErr(new PrintStream(trace, true));
		try {
			ScanDialog dialog = openScanDialog();
			SwingUtilities.invokeAndWait(() -> {
				// The first document type is chosen so OK accepts the dialog, unlike the test that
				// presses OK with no type.
				find(dialog, JList.class, l -> true).setSelectedIndex(0);
				button(dialog, "OK").doClick();
			});
			JDialog chooserDialog = nextDialog();
			SwingUtilities.invokeAndWait(() -> {
				JFileChooser chooser = find(chooserDialog, JFileChooser.class, c -> true);
				// scan.pdf in the temporary directory is chosen and approved, as if the chooser's
				// approve button were pressed.
				chooser.setSelectedFile(temp.resolve("scan.pdf").toFile());
				chooser.approveSelection();
			});
			JDialog error = nextDialog();
			// The error dialog must show exactly the message scanAndDisplay reports; dispose then
			// closes it without pressing its button.
			assertEquals(frame.scanAndDisplay.getErrorMessage(), find(error, JOptionPane.class, p -> true).getMessage());
			SwingUtilities.invokeAndWait(error::dispose);
		} finally {
			// Restored in finally, so a failed scan leaves no changed stream, property or feeder
			// for the next test.
			System.setErr(err);
			System.setProperty("os.name", os);
			System.clearProperty("scanner.feeder");
		}
		return trace.toString();
	}

	@Test
	void okWithoutATypeAsksForOneAndKeepsTheDialogOpen() throws Exception {
		ScanDialog dialog = openScanDialog();
		SwingUtilities.invokeLater(button(dialog, "OK")::doClick);
		JDialog prompt = nextDialog();
		assertEquals("Please select a Document Type", find(prompt, JOptionPane.class, p -> true).getMessage());
		SwingUtilities.invokeAndWait(prompt::dispose);
		assertTrue(dialog.isShowing());
		SwingUtilities.invokeAndWait(button(dialog, "Export")::doClick);
		assertEquals("Exports - Invoice", find(dialog, JList.class, l -> true).getModel().getElementAt(0));
		SwingUtilities.invokeAndWait(button(dialog, "Cancel")::doClick);
		assertNull(frame.docSettings);
	}

	@Test
	void scanOnWindowsWritesThePagesThenStopsAtTheLicence() throws Exception {
		String trace = scanTwoPages();
		assertTrue(trace.contains("licence is refused"), trace);
		// Exactly two pages, in order, in the working folder.
		assertEquals(List.of(workingFolder + "ES0.jpg", workingFolder + "ES1.jpg"), frame.scanAndDisplay.getJpegFileNames());
		assertEquals(100, ImageIO.read(new File(workingFolder + "ES1.jpg")).getWidth());
		assertFalse(new File(workingFolder + "ES2.jpg").exists());
		assertEquals(0, frame.componentWrapper.getPDFDocJTable().getRowCount());
	}

	/** Width of the drawn (opaque) part of the top row of the page image on the frame. */
	private static int drawnWidth(JInternalFrame page) {
		BufferedImage image = (BufferedImage) ((ImageIcon) find(page, JLabel.class, l -> true).getIcon()).getImage();
		int width = 0;
		// Counts pixels from the left of row 0 while alpha, the top 8 bits, is above 127. A 100
		// pixel image drawn 60 wide and transparent beyond gives 60.
		while (width < image.getWidth() && (image.getRGB(width, 0) >>> 24) > 127) {
			width++;
		}
		return width;
	}

	@Test
	void zoomRedrawsTheScannedPagesAndThePageButtonsBringThemToTheFront() throws Exception {
		scanTwoPages();
		JDesktopPane desktop = frame.componentWrapper.getImageDesktopPane();
		SwingUtilities.invokeAndWait(button(frame, "Zoom In")::doClick);
		JInternalFrame[] pages = desktop.getAllFrames();
		assertEquals(List.of("Page 1/2", "Page 2/2"), List.of(pages[0].getTitle(), pages[1].getTitle()));
		// The third argument is a tolerance of one pixel.
		assertEquals(60, drawnWidth(pages[0]), 1);
		SwingUtilities.invokeAndWait(button(frame, "Zoom Out")::doClick);
		assertEquals(50, drawnWidth(desktop.getAllFrames()[0]), 1);
		// One Zoom Out took 60 to 50, a step of 10 pixels here, so six more Zoom In clicks should
		// give 50 + 6 × 10 = 110.
		for (int i = 0; i < 6; i++) {
			SwingUtilities.invokeAndWait(button(frame, "Zoom In")::doClick);
		}
		assertEquals(110, drawnWidth(desktop.getAllFrames()[0]), 1);

		// Each pair is a button and the title then expected on the front page; Next on the last
		// page stays on Page 2/2.
		String[][] moves = { { "Move to Next Page", "Page 2/2" }, { "Move to Next Page", "Page 2/2" }, { "Move to First Page", "Page 1/2" },
				{ "Move to Last Page", "Page 2/2" }, { "Move to Previous Page", "Page 1/2" } };
		for (String[] move : moves) {
			SwingUtilities.invokeAndWait(button(frame, move[0])::doClick);
			assertEquals(move[1], ((JInternalFrame) desktop.getComponent(0)).getTitle(), move[0]);
		}
	}
}
