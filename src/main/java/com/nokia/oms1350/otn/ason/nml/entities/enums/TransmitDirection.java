/*
 * Three directions; getValue() returns the ordinal, so tx is 0, rx 1 and bi 2.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum TransmitDirection {

	TransmitDirection_tx, TransmitDirection_rx, TransmitDirection_bi;
	public int getValue() {
		return ordinal();
	}
}
