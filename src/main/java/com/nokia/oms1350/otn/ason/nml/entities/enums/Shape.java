package com.nokia.oms1350.otn.ason.nml.entities.enums;

/** The shape of a physical connection: two ends, three (T, one end split) or four ends. */
public enum Shape {

	Shape_simple, Shape_T, Shape_fourEnded;
}
