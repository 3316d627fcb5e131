/*
 * Two outcomes that ConnectionL0 reports through getConnectionStatus.
 */
package com.nokia.gpcint.tpce.core.model.enums;

public enum ConnectionStatus {
	CT_PATH_COMPUTED, CT_PATH_COMPUTE_FAILED;
}
