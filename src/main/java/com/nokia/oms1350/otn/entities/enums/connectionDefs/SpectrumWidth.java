/*
 * Declares no constants, so values() is empty and no instance can exist.
 */
package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum SpectrumWidth {

	;
}
