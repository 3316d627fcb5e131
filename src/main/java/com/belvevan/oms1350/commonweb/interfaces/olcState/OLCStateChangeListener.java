package com.belvevan.oms1350.commonweb.interfaces.olcState;

import java.util.List;

/** Told when the operational life cycle state of objects changes. */
public interface OLCStateChangeListener {

	/**
	 * Gets the new states of the changed objects together.
	 */
	void stateChanged(List<OLCStateData> olcStateList);
}
