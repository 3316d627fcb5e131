package com.belvevan.oms1350.wdm.common.model;

/**
 * An object that can be put in a map under its own id.
 */
public interface IMappable {

	/**
	 * The key to store under. Connection returns a Long that is null before setId.
	 */
	Object getId();
}
