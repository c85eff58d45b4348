/*
 * Uploads documents listed in the shared upload table and records each outcome back into that
 * table, then shows one summary dialog. With no rows selected it walks every row top to bottom;
 * with a selection it visits only the selected rows, last to first. Each row whose upload flag
 * equals CAN_UPLOAD is posted through UploadWorker, then removed and re-inserted at the same index
 * with a rebuilt row, so row positions do not shift during the loop. The table model comes from
 * the JComponentWrapper singleton, the same model UploadWorker fills when documents are converted.
 */
package za.co.cybevan.easyscan.worker;

import java.awt.Component;
import java.awt.Cursor;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.util.EasyScanVars;
import za.co.cybevan.easyscan.util.Settings;

public class SubmitWorker {
	private final JComponentWrapper componentWrapper = JComponentWrapper.getInstance();
	private final UploadWorker uploadWorker = new UploadWorker(); 
	/**
	 * Read once when the worker is built; its LIVE_DATA entry is copied into column 8 of every
	 * rebuilt row.
	 */
	private final HashMap<String, String> properties = Settings.getInstance().getConfig("properties.config");
	
	/**
	 * Method to execute the submission/uploading of files
	 * */
	public void submitPDF(Component jFrame, JTable table, String submitData) {
		try {
			// hasAPostFailed latches once any upload fails, while postPassed holds only the latest
			// result, so the summary dialog relies on the latch.
			boolean hasAPostFailed = false;
			boolean postPassed = true;
			boolean hasDocsToSend = false;
			boolean hasUploadedDocBefore = false;
			
			if (table.getSelectedRowCount() == 0) {
				int rows = table.getRowCount();
				for (int row = 0; (row < rows); row++) {
					// Set for every visited row, including ones already uploaded; if all rows were
					// uploaded before, the flow ends in the "excluded" success message rather than
					// "No files to upload".
					hasDocsToSend = true;
					@SuppressWarnings("unchecked")
					Vector<String> data = ((Vector<String>)((DefaultTableModel) componentWrapper.getUploadTableModel()).getDataVector().get(row));
					// Column layout read here: 0 name, 2 original size, 3 converted size, 4
					// original path, 5 converted path, 6 upload flag, 7 document type; column 1
					// holds the status.
					String fileName = data.get(0), orgDocSiz = data.get(2), convertedDocSize = data.get(3);
					String orgFilePath = data.get(4), convertedFilePath = data.get(5), canUpload = data.get(6);
					String docType = data.get(7);
					
					// Rows marked CANT_UPLOAD by an earlier successful submit are not posted and
					// only set hasUploadedDocBefore.
					if (canUpload.equalsIgnoreCase(EasyScanVars.CAN_UPLOAD)) {
						postPassed = uploadWorker.uploadDocument(convertedFilePath, jFrame, submitData);
						
						// Nine columns: the values read above plus column 8 for the LIVE_DATA
						// property; columns 1 and 6 are filled according to the outcome below.
						Object []rowData = new Object[9];
						rowData[0] = fileName;
						rowData[2] = orgDocSiz;					
						rowData[3] = convertedDocSize;
						rowData[5] = convertedFilePath;
						rowData[4] = orgFilePath;
						rowData[7] = docType;
						rowData[8] = properties.get("LIVE_DATA");					
						
						if (!postPassed) {							
							hasAPostFailed = true;
							((DefaultTableModel) componentWrapper.getUploadTableModel()).removeRow(row);
							
							rowData[1] = "Error";
							// A failed row keeps CAN_UPLOAD so the next submit posts it again,
							// while its status shows Error.
							rowData[6] = EasyScanVars.CAN_UPLOAD;
														
							((DefaultTableModel) componentWrapper.getUploadTableModel()).insertRow(row, rowData);							
						} else {
							((DefaultTableModel) componentWrapper.getUploadTableModel()).removeRow(row);
							
							rowData[1] = "Uploaded";
							// CANT_UPLOAD stops this row from being sent by later submits.
							rowData[6] = EasyScanVars.CANT_UPLOAD;														
							((DefaultTableModel) componentWrapper.getUploadTableModel()).insertRow(row, rowData);
						}											
						data.copyInto(rowData);
					} else {
						hasUploadedDocBefore = true;
					}
				}								
			} else {
				int []rowsSelected = table.getSelectedRows();								

				// Walks the selected indices from last to first; each row is replaced in place, so
				// the remaining indices still point at the same rows.
				for (int selectedCount = rowsSelected.length - 1; (selectedCount >= 0); selectedCount--) {
					hasDocsToSend = true;
					@SuppressWarnings("unchecked")
					Vector<String> data = ((Vector<String>)((DefaultTableModel) componentWrapper.getUploadTableModel()).getDataVector().get(rowsSelected[selectedCount]));
					String convertedFilePath = data.get(5);					
					String fileName = data.get(0), orgDocSiz = data.get(2), convertedDocSize = data.get(3), orgFilePath = data.get(4);
					String canUpload = data.get(6), docType = data.get(7);
										
					if (canUpload.equalsIgnoreCase(EasyScanVars.CAN_UPLOAD)) {
						postPassed = uploadWorker.uploadDocument(convertedFilePath, jFrame, submitData);							
						
						Object []rowData = new Object[9];
						rowData[0] = fileName;
						rowData[2] = orgDocSiz;					
						rowData[3] = convertedDocSize;
						rowData[5] = convertedFilePath;
						rowData[4] = orgFilePath;
						rowData[7] = docType;
						rowData[8] = properties.get("LIVE_DATA");					
						
						if (!postPassed) {							
							hasAPostFailed = true;
							((DefaultTableModel) componentWrapper.getUploadTableModel()).removeRow(rowsSelected[selectedCount]);
							
							rowData[1] = "Error";
							rowData[6] = EasyScanVars.CAN_UPLOAD;
														
							((DefaultTableModel) componentWrapper.getUploadTableModel()).insertRow(rowsSelected[selectedCount], rowData);							
						} else {
							((DefaultTableModel) componentWrapper.getUploadTableModel()).removeRow(rowsSelected[selectedCount]);
							
							rowData[1] = "Uploaded";
							rowData[6] = EasyScanVars.CANT_UPLOAD;														
							((DefaultTableModel) componentWrapper.getUploadTableModel()).insertRow(rowsSelected[selectedCount], rowData);
						}											
						data.copyInto(rowData);						
					} else {
						hasUploadedDocBefore = true;
					}									
				}
			}
			// Clears the wait cursor that uploadDocument sets before each post; it is reset once,
			// after the whole loop.
			jFrame.setCursor(Cursor.getDefaultCursor());
			
			// Any failure outranks partial success. Example: three rows where one was uploaded
			// before and two post fine gives the third message; an empty table gives "No files to
			// upload".
			if (hasDocsToSend && hasAPostFailed) {
				// Dialogs are parented to the table's third ancestor container.
				JOptionPane.showMessageDialog(table.getParent().getParent().getParent(), "Failed to upload files", 
		    			"e@syScan", JOptionPane.ERROR_MESSAGE);
			} else if (hasDocsToSend && !hasAPostFailed && !hasUploadedDocBefore) {
				JOptionPane.showMessageDialog(table.getParent().getParent().getParent(), "Files uploaded successfully", 
		    			"e@syScan", JOptionPane.INFORMATION_MESSAGE);
			} else if (hasDocsToSend && !hasAPostFailed && hasUploadedDocBefore) {
				JOptionPane.showMessageDialog(table.getParent().getParent().getParent(), 
						"Files uploaded successfully.\r\nPlease note: You have selected files to upload which have been uploaded already.\r\nThese have been excluded.",
		    			"e@syScan", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(table.getParent().getParent().getParent(), "No files to upload", 
		    			"e@syScan", JOptionPane.ERROR_MESSAGE);
			}
		} catch(Exception e) {
			// An exception stops the remaining rows and shows its message; rows already processed
			// keep their new status.
			JOptionPane.showMessageDialog(table.getParent().getParent().getParent(), e.getLocalizedMessage(), 
	    			"e@syScan", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}		
}
