package com.belvevan.oms1350.common.interfaces.events;

/** Turns an event object into the form that is published or handled. */
public interface Transformer {

	/**
	 * May return the very object it was given, as NullTransformer does, so callers must not expect
	 * a copy.
	 */
	Object transform(Object obj);
}
