/*
 * Two link type constants, uni_n and rm_internal.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum LinkType {

	LinkType_uni_n, LinkType_rm_internal;
}
