package com.nokia.oms1350.otn.entities.enums.connectionDefs;

/**
 * Shape of a network connection. The database keeps the ordinal: the values of the shape columns
 * (as Wdm_ConnectionShape: 1 add-drop A, 2 add-drop Z, 8 simple, 9 double simple).
 */
public enum ConnectionShape {
	/**
	 * New shapes go at the end: inserting one shifts every later ordinal, e.g. CsSimple from 8.
	 */
	CsNa, CsAddDropA, CsAddDropZ, CsInterconnect, CsDoubleInterconnect, CsDoubleAddDrop, CsOpenAddDrop, CsExplicit,
	CsSimple, CsDoubleSimple, CsSameEnded, CsInterconnectW, CsInterconnectP, CsSameEndedSrc, CsSameEndedSink,
	CsAddDropS, CsDoubleAddDropD, CsDoubleAddDropSForRouteOnly, CsSimpleDri, CsDropAndContinue, CsFourEndedOpenAddDrop;
}
