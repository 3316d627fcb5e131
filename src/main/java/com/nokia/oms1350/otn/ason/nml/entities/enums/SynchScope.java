package com.nokia.oms1350.otn.ason.nml.entities.enums;

/** The scope of a synchronisation request: a node or an NE. */
public enum SynchScope {

	/**
	 * SynchScope_node has ordinal 0, SynchScope_ne ordinal 1.
	 */
	SynchScope_node, SynchScope_ne;
}
