/*
 * Lists two restoration outcomes; Jackson serializes an enum by its constant name by default.
 */
package com.nokia.nfmt.npt.model;

public enum RestorationStatus {
	RS_FailedNoReroutePossible, RS_Restored;
}
