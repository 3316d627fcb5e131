/*
 * Two directions, TE_LINK_IN and TE_LINK_OUT, with no further members.
 */
package com.nokia.gpcint.tpce.core.model.enums;

public enum TeLinkDirection {
	TE_LINK_IN, TE_LINK_OUT;
}
