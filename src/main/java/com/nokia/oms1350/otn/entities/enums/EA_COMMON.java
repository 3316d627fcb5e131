/*
 * Wraps the CommsState enum, whose only value is CsUp.
 */
package com.nokia.oms1350.otn.entities.enums;

public class EA_COMMON {

	public enum CommsState {

		CsUp;
	}
}
