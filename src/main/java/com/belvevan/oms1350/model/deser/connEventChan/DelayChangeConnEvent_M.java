package com.belvevan.oms1350.model.deser.connEventChan;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A connection event telling that the delay (latency) of a connection changed; none of its attributes is read by this program. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DelayChangeConnEvent_M {
}
