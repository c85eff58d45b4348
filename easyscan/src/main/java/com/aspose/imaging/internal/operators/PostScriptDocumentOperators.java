/*
 * Builds the runnable actions for a group of interpreter operators. One walks the array on top of
 * the operand stack and replaces each executable name bound in the system dictionary with its
 * operator object. The others push a fixed version string, a fixed product string or null. The
 * replacement runs convertAllEntries, convertEntry, resolveEntry and lookupEntry in that order,
 * and results come back through one-element arrays used as out parameters.
 */
package com.aspose.imaging.internal.operators;

import com.aspose.imaging.internal.psobjects.PsDictionary;
import com.aspose.imaging.internal.psobjects.PsName;
import com.aspose.imaging.internal.psobjects.PsOperator;
import com.aspose.imaging.internal.psobjects.PsString;
import com.aspose.imaging.internal.typeutils.TypeHelper;

/// <summary>
/// Procedure binding and interpreter information operators
/// </summary>
public class PostScriptDocumentOperators extends OperatorSetBase {

    public final Runnable convertArrayEntries() {
        return new Runnable() {

            @Override
            public void run() {
                // Peeks rather than pops, so the array stays on the operand stack after its
                // entries are rewritten in place.
                convertAllEntries((com.aspose.imaging.internal.psobjects.PsArray) getOperandStack().peek());
            }
        };
    }

    public final Runnable pushVersionOne() {
        return new Runnable() {

            @Override
            public void run() {
                getOperandStack().push(new PsString("1"));
            }
        };
    }

    public final Runnable pushProductName() {
        return new Runnable() {

            @Override
            public void run() {
                getOperandStack().push(new PsString("Sample PostScript Interpreter"));
            }
        };
    }

    public final Runnable pushNull() {
        return new Runnable() {

            @Override
            public void run() {
                getOperandStack().push((Object) null);
            }
        };
    }

    /// <summary>
    /// Converts all entries in array.
    /// </summary>
    /// <param name="array">The array.</param>
    private void convertAllEntries(com.aspose.imaging.internal.psobjects.PsArray array) {
        // The size is read once; replacing entries with set never changes it.
        int size = array.size();
        for (int i = 0; i < size; i++) {
            convertEntry(array, i);
        }
    }

    /// <summary>
    /// Converts the entry.
    /// </summary>
    /// <param name="array">The array.</param>
    /// <param name="index">The index.</param>
    private void convertEntry(com.aspose.imaging.internal.psobjects.PsArray array, int index) {
        // One-element array acting as an out parameter that resolveEntry fills.
        PsOperator[] procRef = {null};
        // Entries that do not resolve keep their original value, so numbers, literal names and
        // unmatched names stay as they were.
        if (resolveEntry(array.get(index), procRef)) {
            array.set(index, procRef[0]);
        }
    }

    /// <summary>
    /// Resolves the entry.
    /// </summary>
    /// <param name="value">The value.</param>
    /// <param name="procedure">The procedure.</param>
    private boolean resolveEntry(Object value, PsOperator[] procedure) {
        procedure[0] = null;

        PsName name = (PsName) TypeHelper.asType(value, PsName.class);
        // A value that is not a PsName makes asType return null and falls through to false;
        // literal (non-executable) names are never replaced.
        if (name != null && name.isExecutable() && lookupEntry(name.getValue(), procedure)) {
            return true;
        }

        return false;
    }

    /// <summary>
    /// Lookups the entry.
    /// </summary>
    /// <param name="name">The name.</param>
    /// <param name="procedure">The procedure.</param>
    private boolean lookupEntry(String name, PsOperator[] procedure) {
        PsDictionary[] dict = {null};
        // Both conditions must hold: tryFind has to report a dictionary holding the name, and that
        // dictionary must equal the system dictionary, so a name found in any other dictionary is
        // left unchanged.
        boolean matched = getDictionaryStack().tryFind(name, dict) && getDictionaryStack().getSystemDictionary().equals(dict[0]);

        PsDictionary value = dict[0];
        if (matched) {
            // A system binding that is not a PsOperator gives null here and the entry is not
            // replaced.
            procedure[0] = (PsOperator) TypeHelper.asType(value.get(name), PsOperator.class);
            if (procedure[0] != null) {
                return true;
            }
        }

        // Clears the out value so a failed lookup never leaves a partial result behind.
        procedure[0] = null;
        return false;
    }
}
