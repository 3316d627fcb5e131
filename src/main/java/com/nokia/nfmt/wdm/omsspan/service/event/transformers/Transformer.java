/*
 * Contract for turning a raw notification string into a ConnEvent.
 */
package com.nokia.nfmt.wdm.omsspan.service.event.transformers;

import com.nokia.nfmt.wdm.omsspan.service.event.ConnEvent;

public interface Transformer {
     ConnEvent transform(final String input);
}
