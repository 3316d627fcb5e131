package com.nokia.oms.cmd;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

/**
 * One command of a command group, sent to one adapter for one object.
 */
public interface Cmd {

	String getCommandVerb();

	/**
	 * May be null; AbstractCmd returns whatever was set.
	 */
	OtnObject getObjectActedUpon();
}
