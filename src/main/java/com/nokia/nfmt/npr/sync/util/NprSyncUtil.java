package com.nokia.nfmt.npr.sync.util;

import com.nokia.oms1350.otn.ason.nml.entities.enums.SynchronizationType;

public class NprSyncUtil {
	private SynchronizationType syncType;

	public SynchronizationType getSyncType() {
		return syncType;
	}

	public SynchronizationType getSyncType(String arg0) {
		throw new UnsupportedOperationException("getSyncType");
	}
}
