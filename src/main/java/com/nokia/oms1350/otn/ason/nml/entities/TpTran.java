/*
 * A plain holder of one Tp, with a getter only.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

public class TpTran {

	private Tp tp;

	public Tp getTp() {
		return tp;
	}
}
