/*
 * A flag with a third value, notApplicable, declared first so it takes ordinal 0.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum ExtBoolean {

	ExtBoolean_notApplicable, ExtBoolean_false, ExtBoolean_true;
}
