/*
 * Nine discrepancy marks, with LastEnumNotApplicable last at ordinal 8.
 */
package com.nokia.oms1350.otn.entities.enums.sncDefs;

public enum DiscrepancyMark {

	DmRegular, DmDiscrepancy, DmUncorrelatedSnc, DmChecking, DmDiscrepancyAndAuditChecking, DmDiscrepancyAndAuditDiscrepancy, DmAuditDiscrepancy, DmAuditNormal, LastEnumNotApplicable;
}
