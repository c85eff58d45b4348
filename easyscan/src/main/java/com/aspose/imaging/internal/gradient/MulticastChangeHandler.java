/*
 * Sends one change notification on to every listener in the owner's invocation list, in iteration
 * order, passing the same sender and arguments to each.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.internal.system.ChangeListener;
import com.aspose.imaging.internal.system.EventArgs;

import java.util.Iterator;

class MulticastChangeHandler extends ChangeListener {
    final HandlerOwner owner;

    MulticastChangeHandler(HandlerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object obj, EventArgs eventArgs) {
        // The owner's list is read at the time of each call, so a listener added to the owner
        // after this handler was built is still reached.
        Iterator it = this.owner.invocationList.iterator();
        while (it.hasNext()) {
            ChangeListener changeListener = (ChangeListener) it.next();
            changeListener.onChanged(obj, eventArgs);
        }
    }
}
