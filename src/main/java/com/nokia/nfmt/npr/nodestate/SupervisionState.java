package com.nokia.nfmt.npr.nodestate;

/**
 * Supervision state of an NE, by the value SNML keeps for it (SNML.NE.SUPERVISIONSTATE, 2 supervised
 * as the alarm queries read it); the other states as the node's supervisionState names them.
 */
public enum SupervisionState {
	/**
	 * Ordinals run 0 to 3 in this order, so SUPERVISED is 2; reordering breaks that match.
	 */
	SUPERVISION_STATE_NOT_PROVIDED, SUPERVISION_STATE_ACTIVATING, SUPERVISION_STATE_SUPERVISED, SUPERVISION_STATE_DEACTIVATING;
}
