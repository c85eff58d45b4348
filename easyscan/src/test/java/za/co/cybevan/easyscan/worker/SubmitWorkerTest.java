package za.co.cybevan.easyscan.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import za.co.cybevan.easyscan.applet.builder.PanelBuilder;
import za.co.cybevan.easyscan.components.JComponentWrapper;

/** Shows a dialog: needs a display (xvfb-run). */
class SubmitWorkerTest {

	@Test
	void submitWithAnEmptyUploadTableSaysNoFilesToUpload() throws Exception {
		JPanel uploadScreen = new PanelBuilder().getUploadPanelBorderLayout();
		// The dialog is modal, so the submit runs on its own thread while this one reads and
		// closes the dialog.
		Thread submit = new Thread(() -> new SubmitWorker().submitPDF(uploadScreen,
				JComponentWrapper.getInstance().getUploadJTable(), "session"));
		submit.start();
		JDialog dialog = null;
		// Checks every 100 ms, for at most 10 s, for a JDialog that is showing; if several show,
		// the last one found is used.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					dialog = (JDialog) window;
				}
			}
		}
		assertNotNull(dialog, "no dialog shown");
		// The message dialog's option pane is the first component of its content pane.
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		assertEquals("No files to upload", pane.getMessage());
		SwingUtilities.invokeAndWait(dialog::dispose);
		// Waits at most 5 s; a submit thread that is still blocked does not fail the test.
		submit.join(5000);
	}
}
