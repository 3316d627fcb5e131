/*
 * Contract for turning a raw notification string into a ConnectionEvent_M.
 */
package com.nokia.nfmt.event.latencyMeasurement.transformers;

import com.nokia.nfmt.events.model.ConnectionEvent_M;

public interface Transformer {
    public ConnectionEvent_M transform(String input);
}
