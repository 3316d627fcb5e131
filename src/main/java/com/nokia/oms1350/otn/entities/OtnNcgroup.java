/*
 * Holds the class of an NC group as an NcGroupClass, read through a getter.
 */
package com.nokia.oms1350.otn.entities;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.NcGroupClass;

public class OtnNcgroup {

	private NcGroupClass groupclass;

	public NcGroupClass getGroupclass() {
		return groupclass;
	}
}
