/*
 * Six object kinds an audit can name, from network connection to NE.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum AuditObjectType {

	OTNNETWORKCONNECTION, ASON_LINKASON, TRANSOBJNPA, ASONSNC, ASON_NODE, ASON_NE;
}
