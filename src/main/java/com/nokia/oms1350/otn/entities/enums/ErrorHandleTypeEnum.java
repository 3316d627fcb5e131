/*
 * Kinds of error handle; NETWORK_CONNECTION is the only one.
 */
package com.nokia.oms1350.otn.entities.enums;

public enum ErrorHandleTypeEnum {

	NETWORK_CONNECTION;
}
