/*
 * Three route role constants; their declaration order fixes each ordinal() value.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum RouteRole {

	RouteRole_nominal, RouteRole_backup, RouteRole_nominal_backup;
}
