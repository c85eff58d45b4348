/*
 * A modal dialog that lets the user pick a document type from an Import or Export list and set
 * colour, orientation and resolution for a scan. The caller passes existing settings in through
 * setData, which selects the matching radio buttons and fills the list. The list model is stored
 * on that DocSettings object and shown by lstDocType, so the Import and Export handlers refill the
 * same model the list displays. OK builds a fresh DocSettings through getData and stores it on the
 * parent when the parent is an EasyScanApplication, while Cancel stores null there. setData must
 * run before the Import or Export buttons are clicked, since their handlers use its list.
 */
package za.co.cybevan.easyscan.components;

import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import za.co.cybevan.easyscan.applet.EasyScanApplication;
import za.co.cybevan.easyscan.bean.DocSettings;

public class ScanDialog extends javax.swing.JDialog {
	
	/**
	 * Settings last passed to setData, and null until then. Its list model is the one lstDocType
	 * shows, and the Import and Export handlers clear and refill it in place.
	 */
	DocSettings docSettings;
	/**
	 * Receives the chosen settings only when it is an EasyScanApplication; for any other
	 * component, OK and Cancel just close the dialog.
	 */
	Component parent;

	/** Creates new form ScanDialog */
	public ScanDialog(Component parent) {
		// No owner window is passed. Modal mode means that showing the dialog blocks the caller
		// until it is disposed, so the parent's docSettings field can be read right after it
		// returns.
		super();
		this.parent = parent;
		this.setModal(true);
		// Components are built after the fields above are set, leaving Import, Black and White,
		// Portriat and 200 selected as defaults until setData overrides them.
		initComponents();
	}

	/**
	 * Copies the given settings into the controls; a null argument changes nothing, so the
	 * defaults from initComponents stay. The argument itself is changed: it gets a new list model,
	 * which becomes lstDocType's model.
	 */
	public void setData(DocSettings docSettings) {
		if (docSettings != null) {
			this.docSettings = docSettings;
			// Only a class type of "Import", in any letter case, picks the import list; null or
			// any other value, such as "Export", falls to the export branch.
			if (docSettings.getDocumentClassType() != null && docSettings.getDocumentClassType().equalsIgnoreCase("Import")) {
				radImport.setSelected(true);
				radExport.setSelected(false);
				// A fresh model replaces any earlier one, so calling setData twice doesn't append
				// the names a second time.
				docSettings.setList(new DefaultListModel<String>());
				for (String s : docSettings.getsuppDocsImports()) {
					docSettings.getList().addElement(s);
				}
				lstDocType.setModel(docSettings.getList());
			}

			else {
				radExport.setSelected(true);
				radImport.setSelected(false);
				docSettings.setList(new DefaultListModel<String>());
				for (String s : docSettings.getsuppDocsExports()) {
					docSettings.getList().addElement(s);
				}
				lstDocType.setModel(docSettings.getList());
			}

			// Colour is chosen only by "RGB", and anything else, null included, shows Black and
			// White; orientation below works the same way with "Landscape".
			if (docSettings.getColorSettings() != null && docSettings.getColorSettings().equalsIgnoreCase("RGB")) {
				radRGB.setSelected(true);
				radBW.setSelected(false);
			} else {
				radBW.setSelected(true);
				radRGB.setSelected(false);
			}

			if (docSettings.getOrientation() != null && docSettings.getOrientation().equalsIgnoreCase("Landscape")) {
				radLandscape.setSelected(true);
				radPortriat.setSelected(false);
			} else {
				radPortriat.setSelected(true);
				radLandscape.setSelected(false);
			}
			
			// A resolution of 0 is treated as unset and shown as 200, while for example 300 shows
			// as "300".
			if(docSettings.getResolution() != 0){
				txtResolution.setText(""+docSettings.getResolution());
			} else{
				txtResolution.setText("200");
			}
		}

	}

	/**
	 * Builds a new DocSettings from the controls rather than updating the one given to setData.
	 * Returns null after a message when no document type is selected, which btnOkActionPerformed
	 * uses to keep the dialog open.
	 */
	public DocSettings getData() {
		 DocSettings docSettings = new DocSettings();

		try {
			// A null or whitespace-only selection counts as none, so an entry of "  " is rejected
			// just like no selection.
			if (lstDocType.getSelectedValue() == null || lstDocType.getSelectedValue().trim().equals("")) {
				JOptionPane.showMessageDialog(this, "Please select a Document Type");
				return null;
			} else {
				docSettings.setDocumentType(lstDocType.getSelectedValue());
			}
				// Any state other than Import selected is written as "Export".
				if (radImport.isSelected()) {
					docSettings.setDocumentClassType("Import");
				} else {
					docSettings.setDocumentClassType("Export");
				}
				// If the text doesn't parse, the catch below prints the error and the object is
				// still returned, with only document type and class type set.
				docSettings.setResolution(Integer.parseInt(txtResolution.getText()));
				if (radRGB.isSelected()) {
					docSettings.setColorSettings("RGB");
				} else {
					docSettings.setColorSettings("BW");
				}
				if (radLandscape.isSelected()) {
					docSettings.setOrientation("Landscape");
				} else {
					docSettings.setOrientation("Portriat");
				}

		} catch (Exception err) {
			err.printStackTrace();
		}

		return docSettings;
	}

	/**
	 * Creates every control, groups the radio buttons so each group allows one choice, wires the
	 * action handlers and lays the dialog out with GroupLayout, then packs it to its preferred
	 * size.
	 */
	private void initComponents() {
		grpClassType = new ButtonGroup();
		grpColorSettings = new ButtonGroup();
		grpOrientation = new ButtonGroup();
		radImport = new JRadioButton();
		radExport = new JRadioButton();
		lblDocType = new JLabel();
		scrDocType = new JScrollPane();
		lstDocType = new JList<String>();
		panColorSettings = new Panel();
		radRGB = new JRadioButton();
		radBW = new JRadioButton();
		lblColorSettings = new JLabel();
		lblScanSettings = new Label();
		panOrientation = new Panel();
		lblOrientation = new JLabel();
		radPortriat = new JRadioButton();
		radLandscape = new JRadioButton();
		lblResolution = new JLabel();
		txtResolution = new JTextField();
		btnCancel = new JButton();
		btnOk = new JButton();
		lblDpi = new JLabel();

		// Closing through the window frame disposes the dialog without running either button
		// handler, so the parent's docSettings is left as it was.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);

		grpClassType.add(radImport);
		radImport.setSelected(true);
		radImport.setText("Import");
		radImport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				radImportActionPerformed(evt);
			}
		});

		grpClassType.add(radExport);
		radExport.setText("Export");
		radExport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				radExportActionPerformed(evt);
			}
		});

		// Style 3 is Font.BOLD | Font.ITALIC.
		lblDocType.setFont(new java.awt.Font("Dialog", 3, 12));
		lblDocType.setText("Document Type");

		// Single selection matches getData, which reads one value through getSelectedValue.
		lstDocType.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrDocType.setViewportView(lstDocType);

		panColorSettings.setBackground(new java.awt.Color(236, 236, 254));

		grpColorSettings.add(radRGB);
		radRGB.setText("Color");
		radRGB.setActionCommand("RGB");
		radRGB.setOpaque(false);

		grpColorSettings.add(radBW);
		radBW.setSelected(true);
		radBW.setText("Black and White");
		radBW.setActionCommand("BW");
		radBW.setOpaque(false);
		radBW.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				radBWActionPerformed(evt);
			}
		});

		lblColorSettings.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
		lblColorSettings.setText("Color Settings");

		GroupLayout panColorSettingsLayout = new GroupLayout(panColorSettings);
		panColorSettings.setLayout(panColorSettingsLayout);
		panColorSettingsLayout.setHorizontalGroup(panColorSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				panColorSettingsLayout.createSequentialGroup().addContainerGap()
						.addGroup(panColorSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
								panColorSettingsLayout.createSequentialGroup().addComponent(radBW).addGap(18, 18, 18).addComponent(radRGB))
								.addComponent(lblColorSettings)).addContainerGap(20, Short.MAX_VALUE)));
		panColorSettingsLayout.setVerticalGroup(panColorSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				panColorSettingsLayout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).addComponent(lblColorSettings)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(panColorSettingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(radBW).addComponent(radRGB))
						.addContainerGap()));

		lblScanSettings.setFont(new java.awt.Font("Dialog", 3, 12)); // NOI18N
		lblScanSettings.setText("Scan Settings");

		panOrientation.setBackground(new java.awt.Color(236, 236, 254));

		lblOrientation.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
		lblOrientation.setText("Orientation Settings");

		grpOrientation.add(radPortriat);
		radPortriat.setSelected(true);
		radPortriat.setText("Portriat");
		radPortriat.setOpaque(false);
		radPortriat.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				radPortriatActionPerformed(evt);
			}
		});

		grpOrientation.add(radLandscape);
		radLandscape.setText("Landscape");
		radLandscape.setOpaque(false);

		GroupLayout panOrientationLayout = new GroupLayout(panOrientation);
		panOrientation.setLayout(panOrientationLayout);
		panOrientationLayout.setHorizontalGroup(panOrientationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						panOrientationLayout.createSequentialGroup().addGap(20, 20, 20).addComponent(radPortriat)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 36, Short.MAX_VALUE).addComponent(radLandscape))
				.addGroup(panOrientationLayout.createSequentialGroup().addContainerGap().addComponent(lblOrientation).addContainerGap(70, Short.MAX_VALUE)));
		panOrientationLayout.setVerticalGroup(panOrientationLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				panOrientationLayout.createSequentialGroup().addGap(6, 6, 6).addComponent(lblOrientation)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(panOrientationLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(radLandscape).addComponent(radPortriat))
						.addContainerGap(12, Short.MAX_VALUE)));

		lblResolution.setText("Resolution :");

		// Read-only, so the resolution can only come from setData or this default.
		txtResolution.setEditable(false);
		txtResolution.setHorizontalAlignment(JTextField.RIGHT);
		txtResolution.setText("200");
		txtResolution.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				txtResolutionActionPerformed(evt);
			}
		});

		btnCancel.setText("Cancel");
		btnCancel.setOpaque(false);
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		btnOk.setText("OK");
		btnOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnOkActionPerformed(evt);
			}
		});

		lblDpi.setText("dpi");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(scrDocType, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
										.addGroup(layout.createSequentialGroup().addComponent(radImport).addGap(28, 28, 28).addComponent(radExport))
										.addComponent(lblDocType).addComponent(lblScanSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGroup(layout.createSequentialGroup().addComponent(lblResolution).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(txtResolution, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblDpi))
										.addGroup(layout.createSequentialGroup()
												.addGroup(
														layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(layout.createSequentialGroup().addComponent(panColorSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																		.addGap(47, 47, 47))
																.addGroup(
																		GroupLayout.Alignment.TRAILING,
																		layout.createSequentialGroup().addComponent(btnOk, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
																				.addGap(61, 61, 61)))
												.addGroup(
														layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(
																		layout.createSequentialGroup().addGap(10, 10, 10)
																				.addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
																.addComponent(panOrientation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addContainerGap()));

		// OK and Cancel are forced to the same width, the larger of their preferred sizes.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnCancel, btnOk });

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(11, 11, 11)
								.addComponent(lblDocType)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(radImport).addComponent(radExport))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(scrDocType, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(lblScanSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblResolution).addComponent(txtResolution, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(lblDpi))
								.addGap(15, 15, 15)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(panOrientation, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(panColorSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(btnCancel).addComponent(btnOk)).addContainerGap()));

		pack();
	}

	/**
	 * Refills the shared list with export names. A radio button with no action command set reports
	 * its text, so the command here is "Export". Needs setData to have run first, since
	 * docSettings and its list come from it.
	 */
	private void radExportActionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equalsIgnoreCase("Export")) {
			// Clearing first keeps import and export names from mixing in one list.
			docSettings.getList().removeAllElements();
			for (String s : docSettings.getsuppDocsExports()) {
				docSettings.getList().addElement(s);
			}
		}
	}

	private void radBWActionPerformed(ActionEvent evt) {

	}

	private void radPortriatActionPerformed(ActionEvent evt) {
	}

	private void txtResolutionActionPerformed(ActionEvent evt) {
	}

	/**
	 * Signals cancel by clearing the parent's docSettings, so a caller checking that field after
	 * the modal dialog closes sees null.
	 */
	private void btnCancelActionPerformed(ActionEvent evt) {
		if (parent instanceof EasyScanApplication) {
			EasyScanApplication parentPanel = ((EasyScanApplication) parent);
			parentPanel.docSettings = null;
		}
		dispose();
		this.dispose();
	}

	/**
	 * Stores the settings on the parent only when getData returns non-null. On null the method
	 * returns before dispose, leaving the dialog open for the user to pick a type. A parent of any
	 * other type gets nothing, and the dialog just closes.
	 */
	private void btnOkActionPerformed(ActionEvent evt) {
		if (parent instanceof EasyScanApplication) {
			EasyScanApplication parentPanel = ((EasyScanApplication) parent);
			DocSettings docSettings = getData();
			if (docSettings == null) {
				return;
			}
			parentPanel.docSettings = docSettings;
		}

		this.dispose();
	}

	/**
	 * Mirror of radExportActionPerformed for the import names; the button text "Import" is its
	 * action command.
	 */
	private void radImportActionPerformed(ActionEvent evt) {

		if (evt.getActionCommand().equalsIgnoreCase("Import")) {
			docSettings.getList().removeAllElements();
			for (String s : docSettings.getsuppDocsImports()) {
				docSettings.getList().addElement(s);
			}
		}

	}

	private ButtonGroup grpClassType;
	private ButtonGroup grpColorSettings;
	private ButtonGroup grpOrientation;
	private JButton btnCancel;
	private JButton btnOk;
	private JLabel lblDocType;
	private JLabel lblColorSettings;
	private JLabel lblOrientation;
	private JLabel lblResolution;
	private JLabel lblDpi;
	private JScrollPane scrDocType;
	private Label lblScanSettings;
	private JList<String> lstDocType;
	private Panel panColorSettings;
	private Panel panOrientation;
	private JRadioButton radBW;
	private JRadioButton radExport;
	private JRadioButton radImport;
	private JRadioButton radLandscape;
	private JRadioButton radPortriat;
	private JRadioButton radRGB;
	private JTextField txtResolution;
}
