/*
 * Two network type constants, electric at ordinal 0 and photonic at 1.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum TransportNtwType {

	TransportNtwType_electric, TransportNtwType_photonic;
}
