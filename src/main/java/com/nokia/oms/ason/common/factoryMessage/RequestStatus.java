/*
 * Six request states, from Executing through the failure and success outcomes.
 */
package com.nokia.oms.ason.common.factoryMessage;

public enum RequestStatus {

	Executing, Failed, FailedForTimeout, PartiallyFailed, Success, Successful;
}
