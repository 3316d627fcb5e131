package com.belvevan.oms1350.common.interfaces.events;

/** A transformer that hands the object on as it is. */
public class NullTransformer implements Transformer {

	@Override
	public Object transform(Object obj) {
		// Returns the same object, not a copy, so null stays null.
		return obj;
	}
}
