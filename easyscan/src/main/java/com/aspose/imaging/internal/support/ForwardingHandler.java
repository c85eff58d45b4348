/*
 * Relays each call to every listener in the owning event's invocation list, in list order, passing
 * the same sender and arguments.
 */
package com.aspose.imaging.internal.support;

import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.EventArgs;

import java.util.Iterator;

class ForwardingHandler extends ChangeListener {
    final EventSourceEvent owner;

    ForwardingHandler(EventSourceEvent owner) {
        this.owner = owner;
    }

    @Override
    public void invoke(Object sender, EventArgs args) {
        for (Iterator iterator = owner.invocationList.iterator(); iterator.hasNext(); ) {
            ChangeListener chl = (ChangeListener) iterator.next();
            chl.invoke(sender, args);
        }
    }
}
