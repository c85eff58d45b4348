/*
 * Turns a generic path-bracket record into the typed record object for its type number. read
 * consumes nothing from the reader and only swaps the object held in emr[0]. write adds no bytes
 * to the writer.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfAbortPath;
import com.aspose.imaging.fileformats.emf.emf.records.EmfBeginPath;
import com.aspose.imaging.fileformats.emf.emf.records.EmfCloseFigure;
import com.aspose.imaging.fileformats.emf.emf.records.EmfEndPath;
import com.aspose.imaging.fileformats.emf.emf.records.EmfFlatternPath;
import com.aspose.imaging.fileformats.emf.emf.records.EmfPathBracketRecordType;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfWidenPath;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;

public class EmfPathBracketHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPathBracketRecordType emfPathBracketRecord;
        // The number picks the class; for example, type 60 yields an EmfEndPath, and the comment
        // on each case gives the record name that number matches.
        switch (emr[0].getType()) {
            case 59: { // EMR_BEGINPATH
                emfPathBracketRecord = new EmfBeginPath();
                break;
            }
            case 60: { // EMR_ENDPATH
                emfPathBracketRecord = new EmfEndPath();
                break;
            }
            case 68: { // EMR_ABORTPATH
                emfPathBracketRecord = new EmfAbortPath();
                break;
            }
            case 65: { // EMR_FLATTENPATH
                emfPathBracketRecord = new EmfFlatternPath();
                break;
            }
            case 66: { // EMR_WIDENPATH
                emfPathBracketRecord = new EmfWidenPath();
                break;
            }
            case 61: // EMR_CLOSEFIGURE
                emfPathBracketRecord = new EmfCloseFigure();
                break;
            // Any other type returns false and leaves emr[0] as it was, so the caller can tell
            // that the record was not handled here.
            default:
                return false;
        }

        // The typed objects are built with no arguments, so the size from the original header is
        // copied over explicitly; without this step it would be lost.
        emfPathBracketRecord.setSize(emr[0].getSize());
        emr[0] = emfPathBracketRecord;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
    }
}
