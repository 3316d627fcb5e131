/*
 * Order states; OstateInPending is the only one.
 */
package com.nokia.oms1350.otn.entities.enums.orderDefs;

public enum OrderState {

	OstateInPending;
}
