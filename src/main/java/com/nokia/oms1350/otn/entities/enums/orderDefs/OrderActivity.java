/*
 * Progress of an order activity: in progress, completed or failed.
 */
package com.nokia.oms1350.otn.entities.enums.orderDefs;

public enum OrderActivity {

	OactivityInProgress, OactivityCompleted, OactivityFailed;
}
