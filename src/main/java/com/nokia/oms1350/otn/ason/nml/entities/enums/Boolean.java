/*
 * Two-valued flag; inside this package its simple name hides java.lang.Boolean.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum Boolean {

	Boolean_true, Boolean_false;
}
