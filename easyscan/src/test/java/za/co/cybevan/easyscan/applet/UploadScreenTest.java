/*
 * Drives the upload screen of EasyScanApplication through Swing on a live display. Each test opens
 * the main frame and clicks "Upload Document", then works the screen's controls. Dialogs are found
 * as windows that were not open once start-up finished, using helpers shared with ScanScreenTest.
 * One test walks Browse through document class, document type and file chooser, and expects an
 * error dialog plus a licence refusal on stderr. The other fills the upload table directly and
 * removes the selected rows through the right-click menu.
 */
package za.co.cybevan.easyscan.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.util.FileChooser;

/** The upload screen of the desktop program: needs a display (xvfb-run). */
class UploadScreenTest {

	@TempDir
	Path temp;

	/**
	 * Built on the event thread in startOnUploadScreen and disposed in close after each test, so
	 * every test must call startOnUploadScreen first.
	 */
	private EasyScanApplication frame;
	/**
	 * Windows already open once the upload screen shows; nextDialog skips these, so only a window
	 * that appears later counts as a new dialog.
	 */
	private final Set<Window> seen = new HashSet<>();

	@AfterEach
	void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	private void startOnUploadScreen() throws Exception {
		// Building, showing and clicking run in one event-thread task, so the screen has switched
		// before invokeAndWait returns.
		SwingUtilities.invokeAndWait(() -> {
			frame = new EasyScanApplication("EFL", "data", "");
			frame.setSize(800, 650);
			frame.setVisible(true);
			find(frame, AbstractButton.class, "Upload Document").doClick();
		});
		// Recorded after the switch, so the frame and anything it opened on start-up are never
		// taken for a dialog.
		seen.addAll(Set.of(Window.getWindows()));
	}

	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		// The text filter casts to AbstractButton, so a non-null text works only for button types;
		// JComboBox, JList, JFileChooser and JOptionPane lookups must pass null, which
		// short-circuits before the cast.
		return ScanScreenTest.find(container, type, c -> text == null || text.equals(((AbstractButton) c).getText()));
	}

	private JDialog nextDialog() throws InterruptedException {
		return ScanScreenTest.nextDialog(seen);
	}

	@Test
	void browseWithATypeAndAFileStopsAtTheLicence() throws Exception {
		File png = temp.resolve("page.png").toFile();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		startOnUploadScreen();
		PrintStream err = System.err;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		// The auto-flushing stream collects stderr so the licence message can be checked
		// afterwards; the finally block restores the real stream even when a dialog step fails.
		System.setErr(new PrintStream(trace, true));
		try {
			// Browse blocks in modal dialogs, so it is clicked later on the event thread while this
			// thread answers the dialogs.
			SwingUtilities.invokeLater(find(frame, AbstractButton.class, "Browse")::doClick);
			JDialog importExport = nextDialog();
			SwingUtilities.invokeAndWait(() -> {
				// Choosing "Exports" here is what makes the next dialog offer "Exports - Invoice".
				find(importExport, JComboBox.class, null).setSelectedItem("Exports");
				find(importExport, AbstractButton.class, "OK").doClick();
			});
			JDialog type = nextDialog();
			SwingUtilities.invokeAndWait(() -> {
				find(type, JList.class, null).setSelectedValue("Exports - Invoice", false);
				find(type, AbstractButton.class, "OK").doClick();
			});
			JDialog chooserDialog = nextDialog();
			SwingUtilities.invokeAndWait(() -> {
				JFileChooser chooser = find(chooserDialog, JFileChooser.class, null);
				chooser.setSelectedFiles(new File[] { png });
				// approveSelection closes the chooser as if the user pressed its approve button.
				chooser.approveSelection();
			});
			JDialog error = nextDialog();
			// Compared with the message of a fresh FileChooser, so the test follows that text if
			// it changes.
			assertEquals(new FileChooser().getErrorMessage(), find(error, JOptionPane.class, null).getMessage());
			SwingUtilities.invokeAndWait(error::dispose);
		} finally {
			System.setErr(err);
		}
		assertTrue(trace.toString().contains("licence is refused"), trace.toString());
		// The refused file leaves the upload table empty.
		assertEquals(0, JComponentWrapper.getInstance().getUploadJTable().getRowCount());
	}

	@Test
	void rightClickRemoveRemovesTheSelectedRows() throws Exception {
		startOnUploadScreen();
		JComponentWrapper wrapper = JComponentWrapper.getInstance();
		JTable table = wrapper.getUploadJTable();
		SwingUtilities.invokeAndWait(() -> {
			for (String name : new String[] { "a.pdf", "b.pdf", "c.pdf", "d.pdf" }) {
				wrapper.addUploadData(name, "Converted", "/out/" + name, "1Kb", "1Kb (0% Reduction)", "/in/" + name, "1", "INV");
			}
			// Rows 1 and 3 (b.pdf and d.pdf) are selected, so removal must leave a.pdf then c.pdf.
			table.setRowSelectionInterval(1, 1);
			table.addRowSelectionInterval(3, 3);
			// A right click with the popup-trigger flag set, at x 20 and y 5. dispatchEvent
			// delivers it at once, inside this event-thread task.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 20, 5, 1, true, MouseEvent.BUTTON3));
		});
		AbstractButton remove = null;
		for (Window window : Window.getWindows()) {
			// A Swing popup menu can sit in its own window or inside the frame, so every showing
			// window is searched and the first match is kept.
			remove = remove != null || !window.isShowing() ? remove : find(window, AbstractButton.class, "Remove");
		}
		assertNotNull(remove, "no Remove item shown");
		SwingUtilities.invokeAndWait(remove::doClick);
		assertEquals(2, table.getRowCount());
		assertEquals("a.pdf", table.getValueAt(0, 0));
		assertEquals("c.pdf", table.getValueAt(1, 0));
	}
}
