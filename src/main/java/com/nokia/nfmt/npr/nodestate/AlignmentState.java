/*
 * Alignment states of a node: NA, aligned or misaligned.
 */
package com.nokia.nfmt.npr.nodestate;

public enum AlignmentState {
	ALIGNMENT_STATE_NA, ALIGNMENT_STATE_ALIGNED, ALIGNMENT_STATE_MISALIGNED;
}
