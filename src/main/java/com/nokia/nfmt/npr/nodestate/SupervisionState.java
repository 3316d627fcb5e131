package com.nokia.nfmt.npr.nodestate;

public enum SupervisionState {
	SUPERVISION_STATE_SUPERVISED;
}
