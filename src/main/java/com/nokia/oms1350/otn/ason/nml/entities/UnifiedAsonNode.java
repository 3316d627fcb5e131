/*
 * A plain holder of a node's configured NE administration status, not a JPA entity.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AdministrationStatus;

public class UnifiedAsonNode {

	private AdministrationStatus configNeStatus;

	public AdministrationStatus getConfigNeStatus() {
		return configNeStatus;
	}
}
