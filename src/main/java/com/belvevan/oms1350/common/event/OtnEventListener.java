/*
 * Declares the single callback through which listeners receive each OtnEvent.
 */
package com.belvevan.oms1350.common.event;

import java.util.EventListener;

/** Receives {@link OtnEvent}s. */
public interface OtnEventListener extends EventListener {

	void otnEventReceived(OtnEvent e);
}
