/*
 * Enum whose only constant is MODULE, used when building a DeviceContext.
 */
package com.nokia.nfmt.capability.device.dao.enums;

public enum ObjectType {
	MODULE;
}
