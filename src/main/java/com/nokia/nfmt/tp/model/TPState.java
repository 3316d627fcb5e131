package com.nokia.nfmt.tp.model;

/**
 * TP life-cycle states; the database stores the ordinal.
 */
public enum TPState {
	/**
	 * Stored by ordinal: add new states only at the end.
	 */
	NORMAL, PENDING_CREATE, PENDING_DELETE;
}
