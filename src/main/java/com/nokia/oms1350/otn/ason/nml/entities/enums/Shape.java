package com.nokia.oms1350.otn.ason.nml.entities.enums;

/** The shape of a physical connection: two ends, or four ends (a second a and z port). */
public enum Shape {

	/**
	 * Shape_simple has ordinal 0, Shape_fourEnded ordinal 1.
	 */
	Shape_simple, Shape_fourEnded;
}
