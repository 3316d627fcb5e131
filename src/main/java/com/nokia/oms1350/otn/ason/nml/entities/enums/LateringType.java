package com.nokia.oms1350.otn.ason.nml.entities.enums;

/**
 * The layering type of an ASON link (column LAYERINGTYPE, stored as the ordinal).
 */
public enum LateringType {
}
