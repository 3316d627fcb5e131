/*
 * Two routing state constants, rerouted first, so rerouted has ordinal 0.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum RoutingSt {

	RoutingSt_rerouted, RoutingSt_normal;
}
