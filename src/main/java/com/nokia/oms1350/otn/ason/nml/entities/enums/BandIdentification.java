package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum BandIdentification {

	BandIdentification_lBand, BandIdentification_cAndLBand;
}
