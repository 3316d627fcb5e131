/*
 * Pairs a context string with a GpcPortIndex; GpcBeans queues these inside DelayedObject elements
 * of gpcDelayQueue.
 */
package com.nokia.nfmt.event;

import com.nokia.nfmt.npt.model.GpcPortIndex;

public class GpcObjectWrapper {
	private String context;
	private GpcPortIndex wrappedObject;

	public String getContext() {
		return context;
	}

	public GpcPortIndex getWrappedObject() {
		return wrappedObject;
	}
}
