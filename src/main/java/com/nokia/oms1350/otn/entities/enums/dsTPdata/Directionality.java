/*
 * TP directions, with DBidirectional at ordinal 0, followed by DSink and DSource.
 */
package com.nokia.oms1350.otn.entities.enums.dsTPdata;

public enum Directionality {

	DBidirectional, DSink, DSource;
}
