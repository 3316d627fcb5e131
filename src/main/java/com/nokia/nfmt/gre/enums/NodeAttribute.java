/*
 * Attribute keys for a node, declared in alphabetical order like the link keys.
 */
package com.nokia.nfmt.gre.enums;

public enum NodeAttribute {
	EGRESS_PORT_ID, INGRESS_PORT_ID, PACK_NAME;
}
