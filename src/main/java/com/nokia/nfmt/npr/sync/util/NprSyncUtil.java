package com.nokia.nfmt.npr.sync.util;

import org.springframework.stereotype.Component;

import com.nokia.oms1350.otn.ason.nml.entities.enums.SynchronizationType;

/**
 * Helpers of the NE synchronisation requests.
 */
@Component("NprSyncUtil")
public class NprSyncUtil {

	/** The synchronisation type named by a request tag (its friendly name, any case), or null. */
	public SynchronizationType getSyncType(String tag) {
		// If two friendly names differ only by case, the first in values() order wins.
		for (SynchronizationType type : SynchronizationType.values()) {
			// equalsIgnoreCase with a null tag returns false, so a null tag yields null rather
			// than throwing.
			if (type.friendlyName().equalsIgnoreCase(tag)) {
				return type;
			}
		}
		return null;
	}
}
