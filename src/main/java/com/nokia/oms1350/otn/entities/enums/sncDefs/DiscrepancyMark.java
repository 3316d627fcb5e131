package com.nokia.oms1350.otn.entities.enums.sncDefs;

public enum DiscrepancyMark {

	DmAuditNormal, DmChecking, DmDiscrepancyAndAuditChecking, DmDiscrepancyAndAuditDiscrepancy, DmAuditDiscrepancy, DmRegular, DmDiscrepancy, DmUncorrelatedSnc, LastEnumNotApplicable;
}
