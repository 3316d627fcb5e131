/*
 * Attribute keys for a link; reordering the constants changes each one's ordinal() value.
 */
package com.nokia.nfmt.gre.enums;

public enum LinkAttribute {
	A_END_PORT_ID, CROS_IN_LINK, IS_PHOTONIC_BUNDLE, Z_END_PORT_ID;
}
