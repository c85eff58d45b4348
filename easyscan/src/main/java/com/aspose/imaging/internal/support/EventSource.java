/*
 * Raises change events to all listeners subscribed through the changed event, passing each raise
 * through the forwarding handler.
 */
package com.aspose.imaging.internal.support;

import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.EventArgs;
import com.aspose.imaging.system.Event;

public class EventSource<TArgs extends EventArgs> {
    ChangeListener<TArgs> handler;

    public final Event<ChangeListener<TArgs>> changed = new EventSourceEvent(this);

    public void raise(Object sender, TArgs args) {
        // Raises are serialized on the event object.
        synchronized (changed) {
            if (handler != null) {
                handler.invoke(sender, args);
            }
        }
    }
}
