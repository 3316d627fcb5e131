/*
 * Lists six layer rates, including UNKNOWN, for ConnectionL0Impl.setLayerRate.
 */
package com.nokia.gpcint.tpce.core.model.enums;

public enum LayerRate {
	OTU, OTU4, ODU4, ODU2, ODU2e, UNKNOWN;
}
