/*
 * Asks the user, through two option dialogs, whether to handle an import or an export document and
 * then which supporting document type to use. It loads the names into its own DocSettings before
 * the second list is shown. Returns the chosen type as DocSettings reports it back, or null if
 * either dialog is cancelled.
 */
package za.co.cybevan.easyscan.components;

import java.awt.Component;

import javax.swing.JOptionPane;

import za.co.cybevan.easyscan.bean.DocSettings;
import za.co.cybevan.easyscan.exception.EasyScanException;

public class SuppDocsSelector {
	private Object[] suppDocs = null;
	private final DocSettings docSettings;

	
	public SuppDocsSelector() {
		docSettings = new DocSettings();
	}

	public Object showEasyFileDocumentSelector(Component component) throws EasyScanException {
		Object selectedDocType = null;
		Object action = null;
		Object[] actionType = { "Imports", "Exports" };
		
		action = JOptionPane.showInputDialog(	component,"Do you want to process an Import or Export Document", "e@syScan", JOptionPane.QUESTION_MESSAGE, null,actionType, 1);

		if (action != null) {

			docSettings.setDocumentNamesAndCodes();
			if (action.toString().equals("Imports")) {
				suppDocs = docSettings.getsuppDocsImports();
			} else {
				suppDocs = docSettings.getsuppDocsExports();
			}
			selectedDocType = JOptionPane.showInputDialog(	component,	"Some scanner machines are unfortunately limited to the scanning of 5 page documents.\r\n\r\nPlease Select A Supporting Document Type",	"e@syScan",	JOptionPane.QUESTION_MESSAGE,		null,suppDocs,		1);
			if (selectedDocType != null) {
				docSettings.setDocumentType(selectedDocType.toString());
				// The result is read back from DocSettings, so any change its setter makes to the
				// name is what the caller gets.
				selectedDocType = docSettings.getDocumentType();
			}

		}
		return selectedDocType;

	}
}
