/*
 * Two fiber types plus a value for a fiber not configured.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum FiberType {

	FiberType_ssmf, FiberType_eleaf, FiberType_notConfigured;
}
