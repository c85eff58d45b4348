/*
 * Builds and runs a Swing frame for scanning and uploading documents, laid out on an image
 * background panel whose contents are swapped between a welcome page, the scan view, the upload
 * panel and a configure panel. The constructor picks a layout by channel: "trader" gets File and
 * Options menus, and every other channel gets the generic scan view from buildGenericEasyScan. All
 * button and menu clicks arrive in actionPerformed. It routes them by source to ScanAndDisplay for
 * scanning, paging and zoom, to SubmitWorker or FileChooser for upload, or to a panel swap.
 * setEasyScanConfig rebuilds the view from a path array and then registers listeners again,
 * because each rebuild creates new navigation buttons.
 */
package za.co.cybevan.easyscan.applet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;

import za.co.cybevan.easyscan.applet.builder.PanelBuilder;
import za.co.cybevan.easyscan.bean.DocSettings;
import za.co.cybevan.easyscan.bean.InvocationBean;
import za.co.cybevan.easyscan.components.ImagePanel;
import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.components.ScanDialog;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.inf.EasyScanConfigurable;
import za.co.cybevan.easyscan.scan.ScanAndDisplay;
import za.co.cybevan.easyscan.util.CustomManager;
import za.co.cybevan.easyscan.util.EasyScanUtil;
import za.co.cybevan.easyscan.util.FileChooser;
import za.co.cybevan.easyscan.util.Settings;
import za.co.cybevan.easyscan.worker.SubmitWorker;

public class EasyScanApplication extends JFrame implements ActionListener, EasyScanConfigurable {
	/**
	 * Field initializers, including languages and the first EasyScanUtil, run before this body, so
	 * loadMessages and the trader branch can use them. A failure loading the properties is only
	 * printed and leaves properties null, and the scan handler then falls back to its defaults.
	 */
	public EasyScanApplication(String channel, String data, String homePage) {
		super("EasyScan Application");
		channelSource = channel;
		System.out.println("*************   Channel = " + channelSource);
		this.sessionData = data;
		System.out.println("*************   sessionData = " + sessionData);
		
		this.defaultPage = homePage;
		System.out.println("*************   defaultPage = " + defaultPage);
		

		try {
			loadMessages();
			properties = Settings.getInstance().getConfig("properties.config");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		System.out.println("init added paths");
		// Set Swing look and feel to system default
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}

		// The scan handler later sets this to true, and the upload handler sets it back to false.
		InvocationBean bean = InvocationBean.getInstance();
		bean.setInvokedViaCommandLine(false);

		builder = new PanelBuilder();
		mainDisplayPanel = new JPanel(new BorderLayout());
		mainDisplayPanel.setOpaque(this.isOpaque);
		northPanel = builder.getScanPanelBorderLayout();
		northPanel.setOpaque(this.isOpaque);
		southPanel = new JPanel();
		southPanel.setOpaque(this.isOpaque);
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setOpaque(this.isOpaque);

		backgroundPanel = new ImagePanel("/images/BackGround_Blue.png");
		backgroundPanel.setOpaque(this.isOpaque);
		backgroundPanel.setVisible(true);
		this.getContentPane().add(backgroundPanel);

		// Only the trader channel skips buildGenericEasyScan, so there the navigation and zoom
		// buttons stay null and setActionListeners passes over them through its null checks. The
		// channel test ignores case, so "TRADER" also matches.
		if (channelSource != null && channelSource.equalsIgnoreCase("trader")) {
			// The configure panel writes its file into the working folder, so it must exist here too.
			easyScanUtil.easyScanInit();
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
		} else if (channelSource != null && channelSource.equalsIgnoreCase("EFL")) {
			// EFL is the only channel that keeps the submit button enabled, since
			// buildGenericEasyScan disables it unless showUploadBtn is set. A null session value
			// is replaced with a marker string before submitPDF can receive it.
			if (sessionData == null) sessionData = "<NO_SESSION_DATA>";
			this.showUploadBtn = true;
			buildGenericEasyScan(false, null);
		} else {
			buildGenericEasyScan(false, null);
		}
		// When started through main, this size is replaced by 800x650.
		this.setSize(new Dimension(800, 600));
		setActionListeners();
	}

	/**
	 * The returned bundles are only printed and not kept. Each load is tried on its own, so a
	 * failure in the first does not skip the second.
	 */
	private void loadMessages() {
		try {
			ResourceBundle bundle = CustomManager.getBundle("properties.config", languages);
			System.out.println("config bundle = " + bundle);
		} catch (Exception e) {
			System.out.println("Error loading properties");
		}

		try {
			ResourceBundle bundle = CustomManager.getBundle("resources.messages", languages);
			System.out.println("message bundle = " + bundle);
		} catch (Exception e) {
			System.out.println("Error loading properties");
		}
	}

	private static final long serialVersionUID = 261582908968354463L;
	private JPanel mainDisplayPanel;
	private JPanel northPanel;
	private JPanel southPanel;
	private JPanel centerPanel;
	private JPanel welcomePage;
	private ImagePanel backgroundPanel;
	private JButton btnNext;
	private JButton btnPrevious;
	private JButton btnLast;
	private JButton btnFirst;
	private JButton btnZoomIn;
	private JButton btnZoomOut;
	private JScrollPane imageViewScrollPane;
	private JScrollPane pdfDocSummary;
	public JComponentWrapper componentWrapper = JComponentWrapper.getInstance();
	private PanelBuilder builder;
	public ScanAndDisplay scanAndDisplay;
	private EasyScanUtil easyScanUtil = new EasyScanUtil();
	/**
	 * Passed to setOpaque on every panel built here, so the panels do not fill their own
	 * background over the image panel behind them.
	 */
	private final boolean isOpaque = false;
	private final FileChooser uploadFileChooser = new FileChooser();
	private final SubmitWorker submitWorker = new SubmitWorker();
	private JPanel uploadPanel;
	private String sessionData;
	private String defaultPage;
	private HashMap<String, String> properties;

	/**
	 * Becomes null if the constructor receives null, hence the null check before each comparison.
	 */
	private String channelSource = "";

	/**
	 * The scan handler starts a scan only when this field is non-null. The DocSettings built
	 * inside that handler is a local that shadows this field and does not set it.
	 */
	public DocSettings docSettings;

	private JMenuBar jMenuBar;
	private JMenu fileMenu;
	private JMenuItem exitMenuItem;
	private JMenuItem configureMenuItem;
	private JMenu optionsMenu = null;

	private boolean showUploadBtn = false;
	/**
	 * Holds English only; loadMessages passes it when looking up bundles.
	 */
	private final Set<String> languages = new HashSet<>(Collections.singletonList("en"));

	/**
	 * Rebuilds the generic view. isReset and imagePaths go to the welcome page builder, and when
	 * paths are given, imagePaths[2] becomes the font directory. Each call creates new navigation
	 * buttons, a new EasyScanUtil and a new ScanAndDisplay, so listeners must be registered again
	 * after it.
	 */
	private void buildGenericEasyScan(boolean isReset, String[] imagePaths) {
		System.out.println("************************** isReset = " + isReset);

		this.uploadPanel = builder.getUploadPanelBorderLayout();
		this.easyScanUtil = new EasyScanUtil();
		easyScanUtil.easyScanInit();
		this.scanAndDisplay = new ScanAndDisplay();

		this.btnFirst = new JButton();
		// If an icon resource is missing from the classpath, requireNonNull throws a
		// NullPointerException here and the build stops.
		this.btnFirst.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconFirst22x22.png"))));
		this.btnFirst.setRolloverIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconFirstOver22x22.png"))));
		this.btnFirst.setBorder(null);
		this.btnFirst.setOpaque(false);
		this.btnFirst.setToolTipText("Move to First Page");

		this.btnLast = new JButton();
		this.btnLast.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconLast22x22.png"))));
		this.btnLast.setRolloverIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconLastOver22x22.png"))));
		this.btnLast.setBorder(null);
		this.btnLast.setOpaque(false);
		this.btnLast.setToolTipText("Move to Last Page");

		this.btnNext = new JButton();
		this.btnNext.setToolTipText("Move to Next Page");
		this.btnNext.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconNext22x22.png"))));
		this.btnNext.setRolloverIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconNextOver22x22.png"))));
		this.btnNext.setBorder(null);
		this.btnNext.setOpaque(false);

		this.btnPrevious = new JButton();
		this.btnPrevious.setToolTipText("Move to Previous Page");
		this.btnPrevious.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconPrevious22x22.png"))));
		this.btnPrevious.setRolloverIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconPreviousOver22x22.png"))));
		this.btnPrevious.setBorder(null);
		this.btnPrevious.setOpaque(false);

		this.btnZoomIn = new JButton();
		this.btnZoomIn.setToolTipText("Zoom In");
		this.btnZoomIn.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconZoomIn22x22.png"))));
		this.btnZoomIn.setRolloverIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconZoomInOver22x22.png"))));
		this.btnZoomIn.setBorder(null);
		this.btnZoomIn.setOpaque(false);

		this.btnZoomOut = new JButton();
		this.btnZoomOut.setToolTipText("Zoom Out");
		this.btnZoomOut.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconZoomOut22x22.png"))));
		this.btnZoomOut.setRolloverIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/images/iconZoomOutOver22x22.png"))));
		this.btnZoomOut.setBorder(null);
		this.btnZoomOut.setOpaque(false);

		pdfDocSummary = componentWrapper.getJTable();

		imageViewScrollPane = componentWrapper.createAndReturnJScrollPane();
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		JPanel scanView = new JPanel(new BorderLayout());
		scanView.setOpaque(this.isOpaque);
		scanView.add(this.imageViewScrollPane, BorderLayout.CENTER);
		panel.add(scanView);
		panel.add(pdfDocSummary);
		panel.setOpaque(this.isOpaque);
		// Clearing first keeps a rebuild from putting a second view beside the old one in this
		// reused panel; southPanel is cleared the same way below.
		centerPanel.removeAll();
		centerPanel.add(panel, BorderLayout.CENTER);

		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 50, 0));
		// Page navigation and zoom buttons for the south panel
		JPanel imageFunctionPanel = new JPanel(new BorderLayout());

		JPanel layout = new JPanel();
		layout.add(this.btnFirst);
		layout.add(this.btnPrevious);
		layout.add(this.btnNext);
		layout.add(this.btnLast);

		layout.add(new JLabel("    "));

		layout.add(this.btnZoomIn);
		layout.add(this.btnZoomOut);
		layout.setOpaque(this.isOpaque);
		imageFunctionPanel.add(layout, BorderLayout.CENTER);

		imageFunctionPanel.setOpaque(this.isOpaque);
		imageFunctionPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		southPanel.removeAll();
		southPanel.add(imageFunctionPanel);
		southPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		// These three panels are the same objects on every build, and BorderLayout holds one
		// component per region, so repeating these adds on a reset does not duplicate them.
		mainDisplayPanel.add(northPanel, BorderLayout.NORTH);
		mainDisplayPanel.add(centerPanel, BorderLayout.CENTER);
		mainDisplayPanel.add(southPanel, BorderLayout.SOUTH);

		// Takes the scan and upload views off the background so that the welcome page is what
		// shows after a build or reset.
		backgroundPanel.remove(mainDisplayPanel);
		backgroundPanel.remove(uploadPanel);

		welcomePage = builder.getWelcomePage(isReset, imagePaths);

		backgroundPanel.add(welcomePage);

		// Submit stays disabled unless the EFL channel set showUploadBtn.
		if (!showUploadBtn) {
			if (builder.getBtnSubmit() != null) {
				builder.getBtnSubmit().setEnabled(false);
			}
		}

		// When paths are given, an index error from a short array is caught here along with any
		// other exception and is only printed.
		try {
			if (imagePaths != null) {
				this.easyScanUtil.setFontDirectory(imagePaths[2]);
			} else {
				this.easyScanUtil.setFontDirectory("");
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/** registers this frame on the button exactly once */
	private void listen(AbstractButton button) {
		// Removing first means a button that already carries this listener still ends up with only
		// one. setActionListeners runs again after every reset, and without this each click would
		// reach actionPerformed once per registration.
		button.removeActionListener(this);
		button.addActionListener(this);
	}

	/**
	 * Registers this frame on every button that exists at the time of the call. Builder buttons
	 * and navigation buttons may be null, depending on the channel and on whether the generic view
	 * was built.
	 */
	private void setActionListeners() {
		// Hook up the button listeners.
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

		// The menu items exist only on the trader channel.
		if (channelSource != null && channelSource.equalsIgnoreCase("trader") && exitMenuItem != null
				&& configureMenuItem != null) {
			listen(this.exitMenuItem);
			listen(this.configureMenuItem);
		}

		if (this.btnFirst != null) {
			listen(this.btnFirst);
		}

		if (this.btnLast != null) {
			listen(this.btnLast);
		}

		if (this.btnNext != null) {
			listen(this.btnNext);
		}

		if (this.btnPrevious != null) {
			listen(this.btnPrevious);
		}

		if (this.btnZoomIn != null) {
			listen(this.btnZoomIn);
		}

		if (this.btnZoomOut != null) {
			listen(this.btnZoomOut);
		}
	}

	/**
	 * paths[0] is the new background image, and the whole array goes on to buildGenericEasyScan,
	 * which reads paths[2]. An empty array fails here at paths[0].
	 */
	public void setEasyScanConfig(String[] paths) {
		try {
			// Container.remove(int) throws ArrayIndexOutOfBoundsException when the background has
			// no children, which is why that exception is ignored.
			backgroundPanel.remove(0);
		} catch (ArrayIndexOutOfBoundsException ex) {
			// do nothing when there is nothing to remove
		}
		backgroundPanel.resetImage(paths[0]);

		// reset the user interface
		buildGenericEasyScan(true, paths);
		// Needed because the rebuild replaced the navigation buttons with new objects; listen
		// keeps the reused builder buttons from getting a second listener.
		setActionListeners();
		validate();
		repaint();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Each branch compares the source with one button or menu item. A null getter result never
		// matches, so only existing controls are routed.
		Object source = event.getSource();
		// The user clicked the scan button.
		if (source.equals(builder.getBtnScan())) {
			ScanDialog scanDialog = new ScanDialog(this);
			
			DocSettings docSettings = new DocSettings();
			
			// Any exception, such as a null properties map or a RESOLUTION value that is not an
			// integer, drops to the fallback. The fallback reads the keys BW and Portriat, uses
			// each key's own name as the value when it is absent, and sets resolution 150.
			try {
				docSettings.setColorSettings(properties.get("COLOR_SETTINGS"));
				docSettings.setOrientation(properties.get("PAGE_ORIENTATION"));
				// A missing RESOLUTION key gives 150; for example, RESOLUTION=300 gives 300.
				if (properties.get("RESOLUTION") != null) {
					docSettings.setResolution(Integer.parseInt(properties.get("RESOLUTION")));
				} else {
					docSettings.setResolution(150);
				}
				
				docSettings.setDocumentClassType("Import");
				
			} catch (Exception e) {
				try {
					
					HashMap<String, String> props = properties != null ? properties : new HashMap<String, String>();
					System.out.println("BW = " + props.get("BW"));
					System.out.println("Portriat = " + props.get("Portriat"));
					
					String colorSettings = props.get("BW")==null?"BW":props.get("BW");
					String orientation = props.get("Portriat")==null?"Portriat":props.get("Portriat");
					
					docSettings.setColorSettings(colorSettings);
					docSettings.setOrientation(orientation);
					docSettings.setResolution(150);
				} catch (EasyScanException e1) {
					e1.printStackTrace();
				}				
			}
			
			scanDialog.setLocationRelativeTo(this);
			// This overrides the relative placement with the frame size minus a fixed 412 by 374
			// box, halved. For example, an 800x650 frame gives (194, 138).
			scanDialog.setLocation((this.getWidth() - 412) / 2, (this.getHeight() - 374) / 2);
			
			scanDialog.setData(docSettings);
			
			scanDialog.setVisible(true);
			
			// Set once setVisible has returned, before the scan starts; the upload button sets it
			// back to false.
			InvocationBean bean = InvocationBean.getInstance();
			bean.setInvokedViaCommandLine(true);
			
			String os = easyScanUtil.getOS().toLowerCase();
			
			// The test uses the docSettings field, not the local built above. The lowercased OS
			// name picks the Windows or Mac scan path, and any other OS starts no scan.
			if (this.docSettings != null && os.contains("win")) {
				scanAndDisplay.startScan(componentWrapper, this);
			} else if (this.docSettings != null && os.contains("mac")) {
				scanAndDisplay.startScanForMac(componentWrapper, this);
			}
		} else if (source.equals(builder.getBtnSubmit())) {
			// Sends the upload table together with the session data. On the EFL channel the
			// session data is never null, because the constructor substitutes a marker.
			this.submitWorker.submitPDF(this, this.componentWrapper.getUploadJTable(), this.sessionData);
		} else if (source.equals(builder.getBtnUpload())) {
			InvocationBean bean = InvocationBean.getInstance();
			bean.setInvokedViaCommandLine(false);
			
			this.uploadFileChooser.showUploadDialog(this);
		} else if (source.equals(builder.getBtnGoToUpload())) {
			// Each view switch swaps children of the background panel; validate and repaint make
			// the new layout appear.
			this.backgroundPanel.remove(mainDisplayPanel);
			this.backgroundPanel.add(uploadPanel, BorderLayout.CENTER);
			this.validate();
			this.repaint();
		} else if (source.equals(builder.getBtnGoToScan())) {
			this.backgroundPanel.remove(uploadPanel);
			this.backgroundPanel.add(mainDisplayPanel);
			this.validate();
			this.repaint();
		} else if (source.equals(this.btnFirst)) {
			this.scanAndDisplay.moveToFirstPage();
		} else if (source.equals(this.btnLast)) {
			this.scanAndDisplay.moveToLastPage();
		} else if (source.equals(this.btnNext)) {
			this.scanAndDisplay.moveToNextPage();
		} else if (source.equals(this.btnPrevious)) {
			this.scanAndDisplay.moveToPreviousPage();
		} else if (source.equals(this.btnZoomIn)) {
			// Zoom rescales the page files of the current scan held by scanAndDisplay.
			this.scanAndDisplay.scaleImageGreater(componentWrapper, scanAndDisplay.getJpegFileNames());
		} else if (source.equals(this.btnZoomOut)) {
			this.scanAndDisplay.scaleImageSmaller(componentWrapper, scanAndDisplay.getJpegFileNames());
		} else if (source.equals(this.builder.getBtnContinue())) {
			this.backgroundPanel.remove(welcomePage);
			this.backgroundPanel.add(mainDisplayPanel);
			this.validate();
			this.repaint();
		} else if (source.equals(this.builder.getBtnContinue2())) {
			this.backgroundPanel.remove(welcomePage);
			this.backgroundPanel.add(uploadPanel, BorderLayout.CENTER);
			this.validate();
			this.repaint();
		} else if (source.equals(this.exitMenuItem)) {
			// The Exit menu item ends the whole process.
			System.exit(0);
		} else if (source.equals(this.configureMenuItem)) {
			// Unlike the other switches, removeAll drops every child of the background before the
			// configure panel is added.
			this.backgroundPanel.removeAll();
			this.backgroundPanel.add(builder.getConfiurePanel(false, this));
			this.validate();
			this.repaint();
		}
	}

	/**
	 * Launches the application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Arguments are positional: channel, session data, then home page. Missing ones stay
		// empty, and with no arguments at all the channel defaults to EFL.
		String channel = "";
		String data = "";
		String homePage = "";

		System.out.println("*************   args.length = " + args.length);

		if (args.length > 0) {
			System.out.println("*************   args exist ");

			if (args[0] != null) {
				channel = args[0];
			}

			if (args.length > 1 && args[1] != null) {
				data = args[1];
			}

			if (args.length > 2 && args[2] != null) {
				homePage = args[2];
			}
		} else {
			System.out.println("*************   args does not exist, setting default");
			channel = "EFL";
			data = "";
			homePage = "";
		}

		EasyScanApplication frame = new EasyScanApplication(channel, data, homePage);

		// Closing the window ends the process instead of only hiding the frame.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		// This replaces the constructor's 800x600 size. setLayout on a JFrame sets the content
		// pane's layout, so the background panel is then placed by FlowLayout.
		frame.setSize(800, 650);
		frame.setLayout(new FlowLayout());
		frame.setVisible(true);
	}
}
