/*
 * Severity of a request message: Error, Info or Warning.
 */
package com.nokia.oms.ason.common.factoryMessage;

public enum RequestType {

	Error, Info, Warning;
}
