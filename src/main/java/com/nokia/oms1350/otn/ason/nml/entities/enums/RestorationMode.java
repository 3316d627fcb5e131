/*
 * Three restoration mode constants with no fields; declaration order fixes each ordinal().
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum RestorationMode {

	RestorationMode_onTheFly, RestorationMode_preCalculated, RestorationMode_noRestoration;
}
