/*
 * Builds a Swing scanning screen inside an image-backed panel and switches between screens by
 * adding and removing children of that panel. The "channel" applet parameter picks the setup:
 * "trader" gets a File/Options menu bar, "EFL" reads submit data and keeps the submit button
 * enabled, and any other value builds the generic screen directly. buildGenericEasyScan creates
 * the paging and zoom buttons, the image view and summary table, and a welcome page.
 * actionPerformed dispatches on the event source to ScanAndDisplay, SubmitWorker or FileChooser,
 * or swaps the visible panel. setEasyScanConfig rebuilds the screen with new paths and then
 * registers listeners again.
 */
package za.co.cybevan.easyscan.applet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import za.co.cybevan.easyscan.applet.builder.PanelBuilder;
import za.co.cybevan.easyscan.bean.DocSettings;
import za.co.cybevan.easyscan.bean.InvocationBean;
import za.co.cybevan.easyscan.components.ImagePanel;
import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.components.ScanDialog;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.inf.EasyScanConfigurable;
import za.co.cybevan.easyscan.scan.ScanAndDisplay;
import za.co.cybevan.easyscan.util.EasyScanUtil;
import za.co.cybevan.easyscan.util.FileChooser;
import za.co.cybevan.easyscan.util.Settings;
import za.co.cybevan.easyscan.worker.SubmitWorker;

/**
 * The Class EasyScanApplet is the main entry point for running easy scan as an
 * applet.
 */

public class EasyScanApplet extends JApplet implements ActionListener, EasyScanConfigurable {

	private static final long serialVersionUID = 261582908968354463L;

	/** The main display panel. */
	private JPanel mainDisplayPanel;

	/** The scan panel. */
	private JPanel northPanel;
	/** The footerPanel. */
	private JPanel southPanel;
	/** The image display panel. */
	private JPanel centerPanel;
	/**
	 * Replaced on every build; the two Continue buttons remove it and show the main display or the
	 * upload panel.
	 */
	private JPanel welcomePage;
	/** The background panel. */
	private ImagePanel backgroundPanel;

	/** The page navigation and zoom buttons. */
	private JButton btnNext, btnPrevious, btnLast, btnFirst, btnZoomIn, btnZoomOut;

	/** The image view scroll pane. */
	private JScrollPane imageViewScrollPane;

	/** The pdf doc summary. */
	private JScrollPane pdfDocSummary;

	/** The component wrapper. */
	public JComponentWrapper componentWrapper = JComponentWrapper.getInstance();

	/** The panel builder. */
	private PanelBuilder builder;

	/** The scan and display. */
	public ScanAndDisplay scanAndDisplay;

	/** The utility object */
	private EasyScanUtil easyScanUtil = new EasyScanUtil();

	/** Opacity variable. */
	private boolean isOpaque = false;

	/** The file chooser. */
	private FileChooser uploadFileChooser = new FileChooser();

	/** The submit worker. */
	private SubmitWorker submitWorker = new SubmitWorker();

	/** The upload panel. */
	private JPanel uploadPanel;

	/** The session data. */
	private String sessionData;

	/** The default page. */
	private String defaultPage;

	/**
	 * Read once when the applet is constructed; the scan handler takes COLOR_SETTINGS,
	 * PAGE_ORIENTATION and RESOLUTION from it.
	 */
	private HashMap<String, String> properties = Settings.getInstance().getConfig("properties.config");

	/** The Doc settings. */
	public DocSettings docSettings;

	/** The channel source. */
	private String channelSource = "";

	/** The j menu bar. */
	private JMenuBar jMenuBar;

	/** The File menu. */
	private JMenu fileMenu;

	/** The j menu item. */
	private JMenuItem exitMenuItem;

	/** The j menu item configuration. */
	private JMenuItem configureMenuItem;

	/** The Options menu. */
	private JMenu optionsMenu = null;

	/**
	 * Set to true only for the EFL channel; while it is false, buildGenericEasyScan disables the
	 * builder's submit button.
	 */
	private boolean showUploadBtn = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.applet.Applet#init()
	 */
	@Override
	public void init() {

		try {
			// Any failure here is only printed, so Swing keeps its current look and feel and init
			// carries on.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		InvocationBean bean = InvocationBean.getInstance();
		// The scan handler later sets this flag to true and the upload handler sets it back to
		// false.
		bean.setInvokedViaCommandLine(false);

		// getParameter returns null when the page omits the parameter, so every channel test below
		// checks for null first.
		channelSource = getParameter("channel");

		builder = new PanelBuilder();

		mainDisplayPanel = new JPanel(new BorderLayout());
		mainDisplayPanel.setOpaque(isOpaque);

		northPanel = builder.getScanPanelBorderLayout();
		northPanel.setOpaque(isOpaque);

		southPanel = new JPanel();
		southPanel.setOpaque(isOpaque);

		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setOpaque(isOpaque);

		// Every screen switch adds or removes children of this panel, which is the only component
		// placed in the content pane here.
		backgroundPanel = new ImagePanel("/images/BackGround_Blue.png");
		backgroundPanel.setOpaque(isOpaque);
		backgroundPanel.setVisible(true);
		getContentPane().add(backgroundPanel);

		// When easyscan is run from the trader, a menu bar is used.
		if (channelSource != null && channelSource.equalsIgnoreCase("trader")) {

			if (easyScanUtil.hasConfigFile()) {
				easyScanUtil.loadConfigurationFile(null, this);
			}

			jMenuBar = new JMenuBar();
			fileMenu = new JMenu("File");
			jMenuBar.add(fileMenu);

			optionsMenu = new JMenu("Options");
			jMenuBar.add(optionsMenu);

			exitMenuItem = new JMenuItem("Exit");
			configureMenuItem = new JMenuItem("Configure");

			fileMenu.add(exitMenuItem);
			optionsMenu.add(configureMenuItem);

			setJMenuBar(jMenuBar);
		}
		else if (channelSource != null && channelSource.equalsIgnoreCase("EFL")) {
			// This value is passed to SubmitWorker.submitPDF when the submit button is pressed.
			sessionData = getParameter("submitData");

			if (sessionData == null) {
				// A missing parameter is replaced by a marker string so the submit call receives
				// text instead of null.
				sessionData = "<NO_SESSION_DATA>";
			}

			showUploadBtn = true;
			buildGenericEasyScan(false, null);
		}
		else {
			buildGenericEasyScan(false, null);
		}

		// The scan handler centres its dialog using this width and height.
		setSize(new Dimension(800, 600));
		// This runs after the build so the new buttons already exist. In the trader channel the
		// paging buttons are still null here, and the null checks in setActionListeners skip them.
		setActionListeners();
	}

	/**
	 * paths[0] is the new background image and paths[2] is the font directory, so the array needs
	 * at least three entries; the whole array is also passed to the builder's welcome page.
	 */
	public void setEasyScanConfig(String[] paths) {

		try {
			// This drops the first child, for example the configure panel after the Configure item
			// has cleared everything else. An empty panel throws, and that case is ignored.
			backgroundPanel.remove(0);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			// No component to remove yet.
		}

		backgroundPanel.resetImage(paths[0]);
		buildGenericEasyScan(true, paths);
		// The rebuild creates new navigation and zoom buttons, so they need listeners. Builder
		// buttons that survive the rebuild keep a single registration of this applet.
		setActionListeners();

		validate();
		repaint();
		// Restores the normal cursor after the rebuild.
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private void buildGenericEasyScan(boolean isReset, String[] imagePaths) {
		defaultPage = getParameter("homePage");

		uploadPanel = builder.getUploadPanelBorderLayout();

		// Replaces the instance created with the field, so easyScanInit runs on a fresh object for
		// each build.
		easyScanUtil = new EasyScanUtil();

		easyScanUtil.easyScanInit();

		// Each build uses a new ScanAndDisplay, so the paging and zoom buttons act on the state of
		// this object only.
		scanAndDisplay = new ScanAndDisplay();

		btnFirst = new JButton();
		btnFirst.setIcon(new ImageIcon(getClass().getResource("/images/iconFirst22x22.png")));
		btnFirst.setRolloverIcon(new ImageIcon(getClass().getResource("/images/iconFirstOver22x22.png")));
		btnFirst.setBorder(null);
		btnFirst.setOpaque(false);
		btnFirst.setToolTipText("Move to First Page");

		btnLast = new JButton();
		btnLast.setIcon(new ImageIcon(getClass().getResource("/images/iconLast22x22.png")));
		btnLast.setRolloverIcon(new ImageIcon(getClass().getResource("/images/iconLastOver22x22.png")));
		btnLast.setBorder(null);
		btnLast.setOpaque(false);
		btnLast.setToolTipText("Move to Last Page");

		btnNext = new JButton();
		btnNext.setToolTipText("Move to Next Page");
		btnNext.setIcon(new ImageIcon(getClass().getResource("/images/iconNext22x22.png")));
		btnNext.setRolloverIcon(new ImageIcon(getClass().getResource("/images/iconNextOver22x22.png")));
		btnNext.setBorder(null);
		btnNext.setOpaque(false);

		btnPrevious = new JButton();
		btnPrevious.setToolTipText("Move to Previous Page");
		btnPrevious.setIcon(new ImageIcon(getClass().getResource("/images/iconPrevious22x22.png")));
		btnPrevious.setRolloverIcon(new ImageIcon(getClass().getResource("/images/iconPreviousOver22x22.png")));
		btnPrevious.setBorder(null);
		btnPrevious.setOpaque(false);

		btnZoomIn = new JButton();
		btnZoomIn.setToolTipText("Zoom In");
		btnZoomIn.setIcon(new ImageIcon(getClass().getResource("/images/iconZoomIn22x22.png")));
		btnZoomIn.setRolloverIcon(new ImageIcon(getClass().getResource("/images/iconZoomInOver22x22.png")));
		btnZoomIn.setBorder(null);
		btnZoomIn.setOpaque(false);

		btnZoomOut = new JButton();
		btnZoomOut.setToolTipText("Zoom Out");
		btnZoomOut.setIcon(new ImageIcon(getClass().getResource("/images/iconZoomOut22x22.png")));
		btnZoomOut.setRolloverIcon(new ImageIcon(getClass().getResource("/images/iconZoomOutOver22x22.png")));
		btnZoomOut.setBorder(null);
		btnZoomOut.setOpaque(false);

		// The summary table comes from the shared wrapper singleton, and the scan and zoom calls
		// receive that same wrapper.
		pdfDocSummary = componentWrapper.getJTable();

		imageViewScrollPane = componentWrapper.createAndReturnJScrollPane();
		final JPanel scrollAndTablePanel = new JPanel();
		// LINE_AXIS places the image view and the summary table side by side.
		scrollAndTablePanel.setLayout(new BoxLayout(scrollAndTablePanel, BoxLayout.LINE_AXIS));

		JPanel imageViewPanel = new JPanel(new BorderLayout());
		imageViewPanel.setOpaque(isOpaque);
		imageViewPanel.add(imageViewScrollPane, BorderLayout.CENTER);

		scrollAndTablePanel.add(imageViewPanel);
		scrollAndTablePanel.add(pdfDocSummary);
		scrollAndTablePanel.setOpaque(isOpaque);

		// centerPanel and southPanel are created only once, in init, and are cleared and added to
		// again on each rebuild, so a reset replaces the first set of child panels.
		centerPanel.removeAll();
		southPanel.removeAll();
		centerPanel.add(scrollAndTablePanel, BorderLayout.CENTER);

		JPanel imageFunctionPanel = new JPanel(new BorderLayout());

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(btnFirst);
		buttonPanel.add(btnPrevious);
		buttonPanel.add(btnNext);
		buttonPanel.add(btnLast);
		// Blank label that spaces the paging buttons apart from the zoom buttons.
		buttonPanel.add(new JLabel("    "));
		buttonPanel.add(btnZoomIn);
		buttonPanel.add(btnZoomOut);
		buttonPanel.setOpaque(isOpaque);

		imageFunctionPanel.add(buttonPanel, BorderLayout.CENTER);
		imageFunctionPanel.setOpaque(isOpaque);

		southPanel.add(imageFunctionPanel);

		// These three panels are the same objects on every build. Adding a component that is
		// already a child first removes it, so repeated builds do not stack copies.
		mainDisplayPanel.add(northPanel, BorderLayout.NORTH);
		mainDisplayPanel.add(centerPanel, BorderLayout.CENTER);
		mainDisplayPanel.add(southPanel, BorderLayout.SOUTH);

		// Built with the reset flag and the paths, so a configured rebuild can show a different
		// welcome page.
		welcomePage = builder.getWelcomePage(isReset, imagePaths);

		backgroundPanel.add(welcomePage);
		// Leaves the welcome page as the visible screen after a build. Removing a component that
		// is not a child does nothing.
		backgroundPanel.remove(mainDisplayPanel);
		backgroundPanel.remove(uploadPanel);

		if (!showUploadBtn && builder.getBtnSubmit() != null) {
			builder.getBtnSubmit().setEnabled(false);
		}

		try {
			if (imagePaths != null) {
				// imagePaths[2] is the font directory. Without paths an empty string is passed,
				// and any exception is only printed.
				easyScanUtil.setFontDirectory(imagePaths[2]);
			}
			else {
				easyScanUtil.setFontDirectory("");
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/** registers this applet on the button exactly once */
	private void listen(AbstractButton button) {
		// Removing a listener that is not registered does nothing, so after this call the button
		// holds exactly one registration. Without the removal, each rebuild would make a single
		// click run actionPerformed more than once.
		button.removeActionListener(this);
		button.addActionListener(this);
	}

	/** set all action listener */
	private void setActionListeners() {
		if (builder != null) {
			if (builder.getBtnScan() != null) {
				listen(builder.getBtnScan());
			}

			if (builder.getBtnSubmit() != null) {
				listen(builder.getBtnSubmit());
			}

			if (builder.getBtnUpload() != null) {
				listen(builder.getBtnUpload());
			}

			if (builder.getBtnGoToUpload() != null) {
				listen(builder.getBtnGoToUpload());
			}

			if (builder.getBtnGoToScan() != null) {
				listen(builder.getBtnGoToScan());
			}
			
			if (builder.getBtnContinue() != null) {
				listen(builder.getBtnContinue());
			}
			
			if (builder.getBtnContinue2() != null) {
				listen(builder.getBtnContinue2());
			}
		}

		if (channelSource != null && channelSource.equalsIgnoreCase("trader")) {
			// The menu items are created only in the trader branch of init, so other channels skip
			// them.
			if (exitMenuItem != null && configureMenuItem != null) {
				listen(exitMenuItem);
				listen(configureMenuItem);
			}
		}

		if (btnFirst != null) {
			listen(btnFirst);
		}

		if (btnLast != null) {
			listen(btnLast);
		}

		if (btnNext != null) {
			listen(btnNext);
		}

		if (btnPrevious != null) {
			listen(btnPrevious);
		}

		if (btnZoomIn != null) {
			listen(btnZoomIn);
		}

		if (btnZoomOut != null) {
			listen(btnZoomOut);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(final ActionEvent event) {

		// The source is compared with each control in turn. A builder getter that returns null
		// never matches, because equals(null) is false.
		Object source = event.getSource();

		// Scan Button

		if (source.equals(builder.getBtnScan())) {

			// The scan starts only if this applet's public docSettings field is non-null after the
			// dialog is shown. The local DocSettings below only supplies the dialog's starting
			// values.
			final ScanDialog scanDialog = new ScanDialog(this);

			DocSettings docSettings = new DocSettings();
			try {
				docSettings.setColorSettings(properties.get("COLOR_SETTINGS"));
				docSettings.setOrientation(properties.get("PAGE_ORIENTATION"));
				if (properties.get("RESOLUTION") != null) {
					// A non-numeric value makes parseInt throw and jumps to the fallback. For
					// example, RESOLUTION "abc" gives 150 dpi with colour read from the "BW" key.
					docSettings.setResolution(Integer.parseInt(properties.get("RESOLUTION")));
				}
				else {
					docSettings.setResolution(150);
				}
				docSettings.setDocumentClassType("Import");
			}
			catch (Exception e) {
				try {
					// These keys are looked up in the same map. HashMap.get returns null for an
					// absent key, and that null is passed on.
					docSettings.setColorSettings(properties.get("BW"));
					docSettings.setOrientation(properties.get("Portriat"));
					docSettings.setResolution(150);
				}
				catch (EasyScanException e1) {
					e1.printStackTrace();
				}
			}

			scanDialog.setLocationRelativeTo(this);
			// This overrides the position set just above by centring a 412x374 box in the applet.
			// For 800x600 the dialog goes to (194, 113).
			scanDialog.setLocation((this.getWidth() - 412) / 2, (this.getHeight() - 374) / 2);
			scanDialog.setData(docSettings);
			scanDialog.setVisible(true);

			InvocationBean.getInstance().setInvokedViaCommandLine(true);

			// Windows uses startScan and macOS uses startScanForMac; on any other OS no scan
			// starts.
			String os = easyScanUtil.getOS().toLowerCase();
			if (this.docSettings != null && os.indexOf("win") >= 0) {
				scanAndDisplay.startScan(componentWrapper, this);
			}
			else if (this.docSettings != null && os.indexOf("mac") >= 0) {
				scanAndDisplay.startScanForMac(componentWrapper, this);
			}

		}
		// Submit Button
		else if (source.equals(builder.getBtnSubmit())) {
			// Sends the upload table and the session data. Outside the EFL channel sessionData is
			// never set here.
			submitWorker.submitPDF(this, componentWrapper.getUploadJTable(), sessionData);

		}
		else if (source.equals(builder.getBtnUpload())) {
			InvocationBean.getInstance().setInvokedViaCommandLine(false);
			uploadFileChooser.showUploadDialog(this);
		}
		// Upload
		else if (source.equals(builder.getBtnGoToUpload())) {
			// Swapping panels changes the layout, so validate and repaint are needed for the new
			// screen to appear.
			backgroundPanel.remove(mainDisplayPanel);
			backgroundPanel.add(uploadPanel);
			this.validate();
			this.repaint();

		}
		else if (source.equals(builder.getBtnGoToScan())) {
			backgroundPanel.remove(uploadPanel);
			backgroundPanel.add(mainDisplayPanel);
			this.validate();
			this.repaint();
		}

		else if (source.equals(btnFirst)) {
			scanAndDisplay.moveToFirstPage();
		}
		else if (source.equals(btnLast)) {
			scanAndDisplay.moveToLastPage();
		}
		else if (source.equals(btnNext)) {
			scanAndDisplay.moveToNextPage();
		}
		else if (source.equals(btnPrevious)) {
			scanAndDisplay.moveToPreviousPage();
		}
		else if (source.equals(btnZoomIn)) {
			scanAndDisplay.scaleImageGreater(componentWrapper, scanAndDisplay.getJpegFileNames());
		}
		else if (source.equals(btnZoomOut)) {
			scanAndDisplay.scaleImageSmaller(componentWrapper, scanAndDisplay.getJpegFileNames());
		}else if(source.equals(builder.getBtnContinue())){
			backgroundPanel.remove(welcomePage);
			backgroundPanel.add(mainDisplayPanel);
			this.validate();
			this.repaint();
		}else if(source.equals(builder.getBtnContinue2())){
			backgroundPanel.remove(welcomePage);
			backgroundPanel.add(uploadPanel);
			this.validate();
			this.repaint();
		}

		// if the exit item is selected:
		else if (source.equals(exitMenuItem)) {
			// Ends the whole JVM, not just this applet.
			System.exit(0);
		}
		// if the configure item is selected: for loading configuration
		else if (source.equals(configureMenuItem)) {
			// Clears every screen, including the welcome, main and upload panels, so the configure
			// panel ends up as the only child that setEasyScanConfig later removes.
			backgroundPanel.removeAll();
			backgroundPanel.add(builder.getConfiurePanel(isOpaque, this));
			this.validate();
			this.repaint();
		}

	}

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
	}
}
