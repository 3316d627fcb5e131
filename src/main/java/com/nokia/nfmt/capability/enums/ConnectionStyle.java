/*
 * Enum with no constants, so a variable of this type can only hold null.
 */
package com.nokia.nfmt.capability.enums;

public enum ConnectionStyle {
}
