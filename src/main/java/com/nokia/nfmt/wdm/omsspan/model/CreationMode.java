/*
 * Two modes, AUTO and MANUAL, held by OmsSpan in creationMode.
 */
package com.nokia.nfmt.wdm.omsspan.model;

public enum CreationMode {
	AUTO, MANUAL;
}
