/*
 * Gathers distinct text strings from text, multi-leader and table objects into a list supplied by
 * the caller. Each visit overload pulls text from its object, splits most of it on the
 * GroupCodeList separator, and appends each piece not already in the list. The list therefore
 * keeps first-seen order, with no repeats added by these visits. The list is shared across every
 * object the visitor is given, and the MultiLeader visit also visits its leader format.
 */
package com.aspose.imaging.internal.dxf2;

import com.aspose.imaging.internal.richtext.RtfTextParser;
import com.aspose.imaging.internal.tableentities.ObjectCodeReader;
import com.aspose.imaging.internal.tableentities.TableEntity;
import com.aspose.imaging.internal.dxf3.ExtendedRecord;
import com.aspose.imaging.internal.dxf3.MLeaderContextData;
import com.aspose.imaging.internal.dxf3.MTextEntity;
import com.aspose.imaging.internal.dxf3.MultiLeader;
import com.aspose.imaging.internal.dxf3.TextEntity;
import com.aspose.imaging.internal.strings.GroupCodeList;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class StyleNameCollector extends ObjectVisitor {

    /**
     * Owned by the caller and filled in place. Membership checks scan the list linearly, so each
     * addition costs a pass over it.
     */
    private List<String> names;

    public StyleNameCollector(List<String> names) {
        this.names = names;
    }

    @Override
    public void visit(MTextEntity mText) {
        if (mText == null)
            return;

        // The plain text, not the formatted text, is split on the separator, and each resulting
        // piece is added once.
        String[] items = StringFormatter.split(mText.getPlainText(), new String[]{GroupCodeList.getSeparator()}, 1);

        for (String item : items) {
            if (!names.containsItem(item)) {
                names.addItem(item);
            }
        }
    }

    @Override
    public void visit(TextEntity text) {
        if (text == null) {
            return;
        }
        if (StringFormatter.isNullOrEmpty(text.getText())) {
            return;
        }

        // The whole text is added as a single entry, without splitting.
        if (!names.containsItem(text.getText())) {
            names.addItem(text.getText());
        }
    }

    @Override
    public void visit(MultiLeader multiLeader) {
        if (multiLeader == null)
            return;

        // The iterator is disposed in the finally block when it implements IDisposable, even if a
        // cast or split throws.
        Iterator iterator = multiLeader.getLeaderLines().iterator();
        try {
            while (iterator.hasNext()) {
                ExtendedRecord record = (ExtendedRecord) iterator.next();
                if (StringFormatter.isNullOrEmpty(record.getText())) {
                    continue;
                }

                String[] items = StringFormatter.split(record.getText(), new String[]{GroupCodeList.getSeparator()}, 1);
                for (String item : items) {
                    if (!names.containsItem(item)) {
                        names.addItem(item);
                    }
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // After the leader lines, the leader format goes to its matching visit overload, so its
        // strings join the same list.
        if (multiLeader.getLeaderFormat() != null) {
            visit(multiLeader.getLeaderFormat());
        }
    }

    @Override
    public void visit(MLeaderContextData leaderContextData) {
        if (leaderContextData == null)
            return;
        if (!leaderContextData.getContextHandle().hasValue()) {
            return;
        }
        if (StringFormatter.isNullOrEmpty(leaderContextData.getContextHandle().getValue())) {
            return;
        }

        // Splitting happens at two levels. Each separated piece is converted from rich text to
        // plain text by RtfTextParser, then split again, so one formatted piece can add several
        // plain entries.
        String[] items = StringFormatter.split(leaderContextData.getContextHandle().getValue(), new String[]{GroupCodeList.getSeparator()}, 1);

        for (String item : items) {
            String[] internalItems = StringFormatter.split(RtfTextParser.toPlainText(item), new String[]{GroupCodeList.getSeparator()}, 1);

            for (String internalItem : internalItems) {
                if (!names.containsItem(internalItem)) {
                    names.addItem(internalItem);
                }
            }
        }
    }

    @Override
    public void visit(TableEntity table) {
        if (table == null)
            return;

        Iterator iterator = table.getCellEntries().iterator();
        try {
            while (iterator.hasNext()) {
                ObjectCodeReader entry = (ObjectCodeReader) iterator.next();
                // An entry contributes only if getValue171 is present and equal to 1 and getValue1
                // is non-empty. That value is added whole, without splitting.
                if (!entry.getValue171().hasValue()) {
                    continue;
                }
                if (entry.getValue171().getValue() != 1) {
                    continue;
                }

                if(StringFormatter.isNullOrEmpty(entry.getValue1().getValue())){
                    continue;
                }

                if (!names.containsItem(entry.getValue1().getValue()))
                    names.addItem(entry.getValue1().getValue());
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
