/*
 * Deletes the sync records of one object, chosen by SynchScope and id, and returns an NprResponse.
 */
package com.nokia.nfmt.npr.sync.helpers;

import com.belvevan.oms1350.ason.common.NprResponse;

import com.nokia.oms1350.otn.ason.nml.entities.enums.SynchScope;

public interface SyncServiceHelper {

	NprResponse deleteSyncRecords(SynchScope objtype, Integer id);
}
