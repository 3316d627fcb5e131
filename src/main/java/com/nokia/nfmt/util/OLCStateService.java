/*
 * Queries and updates OLCState records by fdn and object type, optionally together with their
 * ancestors or descendants. The updates change a record's state, fdn or user label. Each update
 * method returns a boolean result.
 */
package com.nokia.nfmt.util;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.nokia.oms1350.otn.entities.OLCState;
import java.util.List;

public interface OLCStateService {

	List<OLCState> getOLCStateObjectByFdnAndObjectType(String fdn, String objectType);

	List<OLCState> getOLCStateObjects();

	List<OLCState> getOLCStateObjectsByObjectType(String type);

	List<OLCState> getOLCStateObjectsForConns();

	List<OLCState> getOlcStateObjectAncestorsByFdn(String fdn, String objectType);

	List<OLCState> getOlcStateObjectAndAncestorsByFdn(String fdn, String objectType);

	List<OLCState> getOlcStateObjectAndDescendentsByFdn(String fdn, String objectType);

	List<OLCState> getOlcStateObjectDescendentsByFdn(String fdn, String objectType);

	/**
	 * Applies to the record found by fdn and to its descendants; the boolean reports the outcome.
	 */
	boolean setOlcStateInServiceForObjectAndDescendentsByFdn(String fdn, String objectType);

	boolean updateFdn(String fdn, String objectType, String newFdn);

	boolean updateFdnAndUserLabel(String fdn, String objectType, String newFdn, String newUserLabel);

	/**
	 * The fullest update: it sets the OlcState together with id, fdn, label, target URLs and extra
	 * info in one call.
	 */
	boolean updateOLCState(String id, String fdn, String objectType, String userLabel, OlcState state, String targetDataUrl, String targetPageUrl, String additionalInfo);

	boolean updateOLCStateForOtnConnsToInService(String id, String type);

	boolean updateOLCStateForOtnConnsToMaintenance(String id, String type);

	boolean updateUserLabel(String fdn, String objectType, String newUserLabel);
}
