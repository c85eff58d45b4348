package com.aspose.imaging.internal.support;

import com.aspose.imaging.system.Event;

class EventSourceEvent extends Event {
    final EventSource source;

    EventSourceEvent(EventSource source) {
        // Building this event installs a forwarding handler on the source, so raise reaches every
        // subscriber.
        this.source = source;
        // the source's handler forwards every raise to the subscribed listeners
        this.source.handler = new ForwardingHandler(this);
    }
}
