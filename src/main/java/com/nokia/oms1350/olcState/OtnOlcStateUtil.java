/*
 * Contract for OLC state records (OLCState) addressed by FDN, usually together with an object
 * type. Reads return one record, all records of a type or of connections, or a record with its
 * ancestors or descendants. Writes move records to in service or maintenance, or change their FDN
 * and user label, and return a boolean.
 */
package com.nokia.oms1350.olcState;

import com.nokia.oms1350.otn.entities.OLCState;
import java.util.List;

public interface OtnOlcStateUtil {

	List<OLCState> getAllOLCStateObjectsByObjectType(String value);

	List<OLCState> getAllOLCStateObjectsForConns();

	List<OLCState> getAllOLCStateObjects();

	List<OLCState> getOlcStateObjectAncestorsByFdn(String fdn, String objectType);

	List<OLCState> getOlcStateObjectAndAncestorsByFdn(String fdn, String objectType);

	List<OLCState> getOlcStateObjectAndDescendentsByFdn(String fdn, String objectType);

	OLCState getOlcStateObjectByFdnAndObjectType(String fdn, String objectType);

	OLCState getOlcStateObjectByFdn(String value);

	List<OLCState> getOlcStateObjectDescendentsByFdn(String fdn, String objectType);

	boolean setOlcStateInServiceForObjectAndDescendentsByFdn(String fdn, String objectType);

	boolean updateFdnAndUserLabel(String oldFdn, String objectType, String newFdn, String userLabel);

	boolean updateFdn(String oldFdn, String objectType, String newFdn);

	boolean updateOlcStateToInServiceForPhysicalConn(String fdn, String linkFdn, String objectType);

	boolean updateOlcStateToInService(String fdn, String objectType);

	boolean updateOlcStateToMaintenanceUsingFdn(String fdn, String objectType);

	/**
	 * Two overloads: one takes a list of records and one takes a single record, instead of an FDN.
	 */
	boolean updateOlcStateToMaintenance(List<OLCState> list);

	boolean updateOlcStateToMaintenance(OLCState oLCState);

	boolean updateUserLabel(String fdn, String objectType, String userLabel);
}
