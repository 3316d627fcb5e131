/*
 * Declares operations on OLC state records. Every mutating call (setting a state, applying a
 * request list, renaming an fdn or user label, putting an object and its descendants in service)
 * returns an OLCStateUpdateResponse. Every lookup (all records, by object type, by fdn, or over
 * ancestors and descendants) returns a BaseInventoryResponse. A few members instead convert
 * OLCState entities or an object id straight into OlcStateObject values.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OlcStateRequestList;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;
import com.nokia.oms1350.otn.entities.OLCState;
import com.nokia.oms1350.wdm.appserver.helpers.olcState.OLCStateUpdateResponse;

import java.util.List;
import java.util.Locale;

public interface OLCStateControllerBean {

	OLCStateUpdateResponse setOLCStateToMaintenanceForOtnConns(String id, String name);

	OLCStateUpdateResponse setOLCStateToInServiceForOtnConns(String id, String name);

	/**
	 * The short form takes no target URLs or additional info; the eight-argument form at the later
	 * declaration adds them.
	 */
	OLCStateUpdateResponse setOLCState(String id, String fdn, String managedObjectType,
			String userLabel, OlcState olcState);

	OLCStateUpdateResponse updateOLCState(OlcStateRequestList list);

	/**
	 * Each rename is keyed by the request id together with the fdn the record currently carries.
	 */
	OLCStateUpdateResponse updateFdn(String olcStateRequestId, String oldFdn, String newFdn);

	OLCStateUpdateResponse updateFdnAndUserLabel(String olcStateRequestId, String oldFdn, String newFdn, String userLabel);

	OLCStateUpdateResponse updateUserLabel(String olcStateRequestId, String fdn, String userLabel);

	BaseInventoryResponse getOlcStateObjects();

	BaseInventoryResponse getOlcStateObjectsByObjectType(String objectType);

	BaseInventoryResponse getOlcStateObjectByFdnAndObjectType(String fdn, String objectType);


	/**
	 * Elements come back as Object, so callers must cast them to use them.
	 */
	List<Object> getOlcStateObjects(List<OLCState> entities);

	OlcStateObject getOlcStateObject(OLCState entity);
	OlcStateObject getOlcStateObject(Long objectId);
	
	BaseInventoryResponse getOlcStateObjectsForConns();

	OLCStateUpdateResponse setOLCState(String id, String fdn, String managedObjectType,
			String userLabel, OlcState olcState, String targetDataUrl, String targetPageUrl, String additionalInfo);

	/**
	 * Takes a Locale alongside the exception, unlike every other member here.
	 */
	OLCStateUpdateResponse handleGenericException(Exception exception, Locale locale);

	BaseInventoryResponse getOlcStateObjectAndDescendentsByFdn(String fdn,
			String objectType);

	BaseInventoryResponse getOlcStateObjectDescendentsByFdn(String fdn,
			String objectType);

	BaseInventoryResponse getOlcStateObjectAndAncestorsByFdn(String fdn,
			String objectType);

	BaseInventoryResponse getOlcStateObjectAncestorsByFdn(String fdn,
			String objectType);

	OLCStateUpdateResponse setOlcStateObjectAndDescendentsInServiceByFdn(String fdn, String objectType, OlcStateRequestList body);

	boolean isOlcsEnabled();

}
