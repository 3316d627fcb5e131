/*
 * Keeps OLC state records (Maintenance or InService) for connections, physical connections,
 * physical links and trails, on top of an OLC state helper, a connection-inventory factory and an
 * OTN connection helper. Callers pass an id, an fdn or an object type; the service looks up the
 * stored record, builds a new OLCState entity when none exists, and hands it to the helper to be
 * written. Trails are widened to every trail in their group at the otsig_tunnel rate, and each one
 * is handled in turn. A physical connection may be mirrored by a second physicalLink record keyed
 * by its OTN link id. Most public methods run inside the otnAsonTransactionManager transaction,
 * and the remaining query and rename methods pass straight through to the helper.
 */
package com.nokia.oms1350.wdm.appserver.helpers.olcState;

import com.belvevan.oms1350.commonweb.interfaces.olcState.ObjectType;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.util.OLCStateService;
import com.nokia.oms1350.olcState.OtnOlcStateUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OLCState;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.exception.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Registered as the Spring bean "olcStateService"; the three collaborators below are injected
 * after construction, so the no-argument constructor leaves them null until the container has
 * wired the bean.
 */
@Service("olcStateService")
public class OLCStateServiceImpl implements OLCStateService {
	
	/**
	 * Shared, static logger; all log output here is at debug level.
	 */
	static final Logger log = LoggerFactory.getLogger(OLCStateServiceImpl.class);

	/**
	 * Inventory lookups: connection names and types, and the mapping between NPR ids and OTN
	 * connection ids used for physical connections and links.
	 */
	@Autowired
	@Qualifier("connectionInventoryHelper")
    ConnectionObjectFactory connObjectFactory;
	
	OtnOlcStateUtil otnOlcStateUtil;

	/**
	 * Used only to expand one trail into all trails of its group at the otsig_tunnel layer rate.
	 */
	@Autowired
	@Qualifier("genericOtnNcUtil")
	GenericOtnNcUtil otnNcUtil;
	
	public OLCStateServiceImpl() {
	}
	
	public OtnOlcStateUtil getOtnOlcStateUtil() {
		return otnOlcStateUtil;
	}

	@Autowired
	public void setOtnOlcStateUtil(OtnOlcStateUtil otnOlcStateUtil) {
		this.otnOlcStateUtil = otnOlcStateUtil;
	}

	public ConnectionObjectFactory getConnObjectFactory() {
		return connObjectFactory;
	}

	public void setConnObjectFactory(ConnectionObjectFactory connObjectFactory) {
		this.connObjectFactory = connObjectFactory;
	}

	/***************************************************************************
	 * Processes a connection id or physical id and its type to create an OLC
	 * state object and update the OLC state to maintenance in DB.
	 **************************************************************************/
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean updateOLCStateForOtnConnsToMaintenance(String id,
			String type) {

		OLCState olcStateObj = null;
		Object rtnObj = null;
		String userLabel = "";
		boolean resp;

		// The test here ignores case, but the later contains("physical") test does not; for
		// example "PHYSICALCONN" skips this lookup yet still takes the network-connection branch.
		// For a physical connection userLabel stays "".
		if (!type.equalsIgnoreCase("physicalConn")) {
			userLabel = connObjectFactory.getConnectionPropertyValue(
					"CONNECTIONNAME", Long.valueOf(id));

			// id must parse as a long here and as an int later, in
			// createOLCStateForOtnNetworkConn; a non-numeric id throws NumberFormatException. The
			// type is replaced by the inventory's connection type only when a ConnectionObject
			// comes back.
			rtnObj = connObjectFactory.getConnectionObject(Long.parseLong(id));
			if (rtnObj instanceof ConnectionObject) {
				ConnectionObject fullConnObj = (ConnectionObject) rtnObj;
				type = fullConnObj.getConnectionType();
			}
		}

		if (type.contains("physical")) {
			olcStateObj = createOLCStateForPhysicalConn(id, type, userLabel,
					OlcState.OlcState_Maintenance);
		} else {
			olcStateObj = createOLCStateForOtnNetworkConn(id, type, userLabel,
					OlcState.OlcState_Maintenance);
		}

		StringBuilder dbg = new StringBuilder(100);
		dbg.append(this.getClass().getSimpleName());
		dbg.append("input object is ").append(olcStateObj.toString());

		// Make a call to OlcStateUtil method with created OLCStateObject
		resp = getOtnOlcStateUtil().updateOlcStateToMaintenance(olcStateObj);

		return resp;
	}

	/***************************************************************************
	 * Creates an OLC object and marks its OLC state as 'Maintenance' in DB, or
	 * marks the object 'InService'
	 **************************************************************************/
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean updateOLCState(String id, String fdn, String objectType,
			String userLabel, OlcState state) {

		OLCState olcStateObj = null;
		boolean resp = false;

		// Only Maintenance and InService are acted on; any other state leaves resp false, and
		// nothing is written.
		if (state == OlcState.OlcState_Maintenance) {
			// create OlcState object based on inputs.
			olcStateObj = createOLCStateObject(id, fdn, objectType, userLabel,
					state, null, null, null);

			// Make a call to OlcStateUtil method with created OLCStateObject
			resp = getOtnOlcStateUtil()
					.updateOlcStateToMaintenance(olcStateObj);

		} else if (state == OlcState.OlcState_InService) {
			// Make a call to OlcStateUtil method to update
			resp = getOtnOlcStateUtil().updateOlcStateToInService(fdn,
					objectType);
		}

		return resp;
	}

	/***************************************************************************
	 * Creates an OLC object and marks its OLC state as 'Maintenance' in DB, or
	 * marks it 'InService'. Trails are handled together with the other trails
	 * of their group.
	 **************************************************************************/
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean updateOLCState(String id, String fdn, String objectType,
			String userLabel, OlcState state, String targetDataUrl,
			String targetPageUrl, String additionalInfo) {

		OLCState olcStateObj = null;
		List<OtnNetworkconnection> ncList = null;
		boolean resp = false;
		try
        {
		if (state == OlcState.OlcState_Maintenance) {

			// For a trail, the id is parsed as a long connection id and expanded to every trail in
			// its group at the otsig_tunnel rate; for any other type ncList stays null, and the
			// single-object path below runs.
			if (objectType.equalsIgnoreCase("trail")) {
				// call Otn/Ason function to get other trails in group of
				// connection
				// id passed and create OLCState for all those trails as well.
				ncList = otnNcUtil.getAllNcsUnderSameGroupPerConnectionRate(
						Long.parseLong(id),
						LayerRate.otsig_tunnel.getOtnDbValue());
			}
			// A non-empty group sends every trail through the propagation method, the requested
			// one included, so the single-object path is skipped.
			if (null != ncList && !ncList.isEmpty()) {
				resp = createAndpropagateOLCStateToMaintenenceForTrails(ncList,
						id, id, fdn, objectType, userLabel, state,
						targetDataUrl, targetPageUrl, additionalInfo);
			} else {
				// create OlcState object based on inputs.
				olcStateObj = createOLCStateObject(id, fdn, objectType,
						userLabel, state, targetDataUrl, targetPageUrl,
						additionalInfo);

				// First check if Object exists with same fdn in database
				List<OLCState> objects = getOLCStateObjectByFdnAndObjectType(
						fdn, objectType);

				// An existing record already in Maintenance counts as success without a write; an
				// InService one is switched in place by fdn; a record in any other state leaves
				// resp false.
				if (objects != null && 0 < objects.size()) {
					if (OlcState.OlcState_Maintenance.toString()
							.equalsIgnoreCase(
									objects.get(0).getOlcState().toString())) {
						resp = true;
					} else if (OlcState.OlcState_InService.toString()
							.equalsIgnoreCase(
									objects.get(0).getOlcState().toString())) {
						resp = otnOlcStateUtil
								.updateOlcStateToMaintenanceUsingFdn(fdn,
										objectType);
					}
				} else {
					// With no record yet, a physical connection is also mirrored as a physicalLink
					// record for its OTN link id, and both are written in one helper call. When no
					// clone can be built, the original itself is stored with type physicalLink
					// instead of PhysicalConn.
					if (objectType.equalsIgnoreCase("PhysicalConn")) {
						OLCState cloneObject = cloneOLCStateObjectForPhysicalLink(olcStateObj);
						List<OLCState> physicalObjects = new ArrayList<OLCState>();
						if (cloneObject == null) {
							olcStateObj.setObjectType("physicalLink");
						}
						physicalObjects.add(olcStateObj);
						if (cloneObject != null)
							physicalObjects.add(cloneObject);

						resp = getOtnOlcStateUtil()
								.updateOlcStateToMaintenance(physicalObjects);
					} else {
						// Make a call to OlcStateUtil method with created
						// OLCStateObject
						resp = getOtnOlcStateUtil().updateOlcStateToMaintenance(
								olcStateObj);
					}
				}
			}
		} else if (state == OlcState.OlcState_InService) {
			// The InService path widens trails to their group in the same way as the Maintenance
			// path.
			if (objectType.equalsIgnoreCase("trail")) {
				// call Otn/Ason function to get other trails in group of
				// connection
				// id passed and create OLCState for all those trails as well.
				ncList = otnNcUtil.getAllNcsUnderSameGroupPerConnectionRate(
						Long.parseLong(id),
						LayerRate.otsig_tunnel.getOtnDbValue());
			}

			if (null != ncList && !ncList.isEmpty()) {
				resp = createAndpropagateOLCStateToInserviceForTrails(ncList,
						id, id, fdn, objectType, userLabel, state,
						targetDataUrl, targetPageUrl, additionalInfo);
			} else {
				// The lookup first tries the given type and, for a physical connection, falls back
				// to the physicalLink type it may have been stored under.
				olcStateObj = getOtnOlcStateUtil()
						.getOlcStateObjectByFdnAndObjectType(fdn, objectType);
				// A physical connection without OTN link was stored as physicalLink.
				if (olcStateObj == null && objectType.equalsIgnoreCase("PhysicalConn")) {
					olcStateObj = getOtnOlcStateUtil()
							.getOlcStateObjectByFdnAndObjectType(fdn, "physicalLink");
				}
				if (olcStateObj != null) {
					if (objectType.equalsIgnoreCase("PhysicalConn")) {
						// The stored fdn is both the key sent to the inventory and, parsed as a
						// long, the key read back. For example, fdn "42" mapped to 900 gives
						// linkId 900.
						Map<Long, Long> ids = getConnObjectFactory()
								.getOtnConnectionIdsFromNprIds(
										olcStateObj.getFdn());
						Long linkId = ids
								.get(Long.parseLong(olcStateObj.getFdn()));

						// A link id of zero or less means there is no OTN link, so only the
						// physicalLink record is updated. Otherwise the connection and its link id
						// go to the helper together.
						if (linkId <= 0) {
							objectType = "physicalLink";
							resp = getOtnOlcStateUtil().updateOlcStateToInService(
									fdn, objectType);
						} else {
							resp = getOtnOlcStateUtil()
									.updateOlcStateToInServiceForPhysicalConn(
											fdn, String.valueOf(linkId),
											objectType);
						}
					} else {
						resp = getOtnOlcStateUtil().updateOlcStateToInService(
								fdn, objectType);
					}

				} else {
					// No stored record means there is nothing to move back to InService, and this
					// is reported as success.
					resp = true;
				}

				if (olcStateObj == null) {
					// create OlcState InService object based on inputs.
					olcStateObj = createOLCStateObject(id, fdn, objectType,
							userLabel, state, targetDataUrl, targetPageUrl,
							additionalInfo);
				}
				olcStateObj.setOlcState(com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState
						.valueOf(state.toString()));

			}
		}
		} catch (ConstraintViolationException ex) {
		    log.debug("ConstraintViolationException : {}",ex.toString());
			resp = false;
		} catch(RuntimeException ex){
			log.debug("RuntimeException : {}",ex.toString());
			throw ex;
		}

		return resp;
	}

	/**
	 * Puts each trail of the group into Maintenance. Each trail's own connection id serves as both
	 * its object id and its fdn, and the URLs are rewritten from the parent id to the trail id.
	 * The result is that of the last trail handled, so an earlier false is overwritten.
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public boolean createAndpropagateOLCStateToMaintenenceForTrails(
			List<OtnNetworkconnection> ncList, String parentId, String id,
			String fdn, String objectType, String userLabel, OlcState state,
			String targetDataUrl, String targetPageUrl, String additionalInfo) {
		log.debug(
				">>> Entered createAndpropagateOLCStateToMaintenenceForTrails with connection: {}, connectionID: {}", userLabel, parentId);
		boolean resp = false;

		OLCState olcStateObj = null;

		for (OtnNetworkconnection otnNetworkconnection : ncList) {
			log.debug("creating OLCStateObject for Trail: {}", otnNetworkconnection);
			String objectId = String.valueOf(otnNetworkconnection
					.getConnectionid());
			// String.replace changes every occurrence of parentId. For example, parentId "12" and
			// trail 34 turn "/conn/12" into "/conn/34", but they also alter a longer number that
			// contains "12".
			olcStateObj = createOLCStateObject(objectId, objectId, objectType,
					otnNetworkconnection.getConnectionname(), state,
					(null != targetDataUrl) ? targetDataUrl.replace(
							parentId, objectId) : targetDataUrl,
					(null != targetPageUrl) ? targetPageUrl.replace(
							parentId, objectId) : targetPageUrl,
					additionalInfo);

			List<OLCState> objects = getOLCStateObjectByFdnAndObjectType(
					objectId, objectType);
			// A trail already in Maintenance counts as success without a write, and an InService
			// one is switched in place by fdn.
			if (null != objects && objects.size() > 0) {
				log.debug("Objects size fetched by fdn: {}", objects.size());
				resp = true;
				if (OlcState.OlcState_InService.toString().equalsIgnoreCase(objects.get(0).getOlcState().toString())) {
					resp = getOtnOlcStateUtil().updateOlcStateToMaintenanceUsingFdn(objectId, objectType);
				}
			} else {
				// No record for this trail yet, so the newly built object is written.
				log.debug("upadting OLCStateToMaintainnence: {}", olcStateObj.getUserLabel());
				resp = getOtnOlcStateUtil().updateOlcStateToMaintenance(
						olcStateObj);
			}
		}

		log.debug(
				"<<< Exiting createAndpropagateOLCStateToMaintenenceForTrails with connection: {}, connectionID: {}", userLabel, parentId);
		return resp;
	}

	/**
	 * Moves each trail of the group back to InService when it has a stored record. A trail without
	 * one counts as success. As in the Maintenance method, only the last trail's result is
	 * returned.
	 */
	@Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public boolean createAndpropagateOLCStateToInserviceForTrails(
			List<OtnNetworkconnection> ncList, String parentId, String id,
			String fdn, String objectType, String userLabel, OlcState state,
			String targetDataUrl, String targetPageUrl, String additionalInfo) {
		log.debug(
				">>> Entered createAndpropagateOLCStateToInserviceForTrails with connection: {}, connectionID: {}",
				userLabel, parentId);
		boolean resp = false;

		OLCState olcStateObj = null;

		for (OtnNetworkconnection otnNetworkconnection : ncList) {
			String objectId = String.valueOf(otnNetworkconnection
					.getConnectionid());
			olcStateObj = getOtnOlcStateUtil()
					.getOlcStateObjectByFdnAndObjectType(objectId, objectType);
			if (null != olcStateObj) {
				log.debug("Object size fetched by fdn: {}", olcStateObj.getUserLabel());
				resp = getOtnOlcStateUtil().updateOlcStateToInService(
						objectId, objectType);
			} else {
				resp = true;
			}

			// A trail with no stored record gets a newly built object with its own id, name and
			// rewritten URLs, as in the Maintenance method.
			if (null == olcStateObj) {
				log.debug("creating OLCStateObject for Trail: {}", otnNetworkconnection);
				// create OlcState InService object based on inputs.
				olcStateObj = createOLCStateObject(objectId, objectId,
						objectType, otnNetworkconnection.getConnectionname(),
						state,
						(null != targetDataUrl) ? targetDataUrl.replace(
								parentId, objectId) : targetDataUrl,
						(null != targetPageUrl) ? targetPageUrl.replace(
								parentId, objectId) : targetPageUrl,
						additionalInfo);
			}
			olcStateObj.setOlcState(com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState
					.valueOf(state.toString()));
		}

		log.debug(
				"<<< Exiting createAndpropagateOLCStateToInserviceForTrails with connection: {}, connectionID: {}",
				userLabel, parentId);
		return resp;
	}

	/***************************************************************************
	 * Processes an id and its type to mark the OLC state as 'InService' in DB
	 **************************************************************************/
	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean updateOLCStateForOtnConnsToInService(String id, String type) {

		boolean resp;
		

		// With no type given, the stored record found by fdn supplies it. A record already
		// InService returns true at once. When no record is found, the type stays empty and is
		// passed to the helper as it is.
		if (ObjectUtils.isEmpty(type)) {
			// get OLCState object for id passed
			OLCState olcsObj = getOtnOlcStateUtil().getOlcStateObjectByFdn(id);
			if (olcsObj != null) {
				if (olcsObj.getOlcState().toString().equals(OlcState.OlcState_InService.toString())) {
					// If already Inservice, return.
					return true;
				}
				type = olcsObj.getObjectType();
			}
		} else {
			// A physicalLink id arrives as an OTN connection id and is swapped for the matching
			// NPR id before the update.
			if (type.contains("physicalLink")) {
				id = getNprIdFromOtnNcid(id);
			}
		}

		// Make a call to OlcStateUtil method to update
		resp = getOtnOlcStateUtil().updateOlcStateToInService(id, type);

		return resp;
	}

	/***************************************************************************
	 * Returns the list of OLCState objects
	 **************************************************************************/
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public List<OLCState> getOLCStateObjects() {
		// Plain read passed to the helper, inside the shared otnAsonTransactionManager
		// transaction.
		return getOtnOlcStateUtil().getAllOLCStateObjects();
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public List<OLCState> getOLCStateObjectsByObjectType(String type) {
		return getOtnOlcStateUtil().getAllOLCStateObjectsByObjectType(type);
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public List<OLCState> getOLCStateObjectsForConns() {
		return getOtnOlcStateUtil().getAllOLCStateObjectsForConns();
	}

	/***************************************************************************
	 * Finds the OLCState object for the given fdn and object type.
	 **************************************************************************/
	@Transactional(readOnly = false, value = "otnAsonTransactionManager", propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
	public List<OLCState> getOLCStateObjectByFdnAndObjectType(String fdn,
			String objectType) {

		// Wraps the helper's single-result lookup in a list of zero or one element, so callers
		// test its size instead of null.
		List<OLCState> list = new ArrayList<OLCState>();
		OLCState object = getOtnOlcStateUtil()
				.getOlcStateObjectByFdnAndObjectType(fdn, objectType);
		if (object != null) {
			list.add(object);
		}
		return list;
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public List<OLCState> getOlcStateObjectAndDescendentsByFdn(String fdn,
			String objectType) {
		return getOtnOlcStateUtil().getOlcStateObjectAndDescendentsByFdn(fdn,
				objectType);
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean setOlcStateInServiceForObjectAndDescendentsByFdn(String fdn,
			String objectType) {
		try {
			List<OtnNetworkconnection> ncList = null;
			log.debug("entering : setOlcStateInServiceForObjectAndDescendentsByFdn");
			// For a trail, the fdn is parsed as a connection id to find its group. A non-empty
			// group is handled trail by trail, with null labels and URLs; otherwise the helper
			// updates the object and its descendents.
			if (objectType.equalsIgnoreCase("trail")) {
				log.debug("entering :fetch list of connections in group");
				// call Otn/Ason function to get other trails in group of
				// connection
				// id passed and create OLCState for all those trails as well.
				ncList = otnNcUtil.getAllNcsUnderSameGroupPerConnectionRate(
						Long.parseLong(fdn),
						LayerRate.otsig_tunnel.getOtnDbValue());
			}
			if (null != ncList && !ncList.isEmpty()) {
				log.debug("ncList size : {} ",ncList.size());
				log.debug("ncList is {}",ncList);
				return createAndpropagateOLCStateToInserviceForTrails(ncList,
						fdn, fdn, fdn, objectType, null, OlcState.OlcState_InService, null,
						null, null);
			}
			return getOtnOlcStateUtil()
					.setOlcStateInServiceForObjectAndDescendentsByFdn(fdn,
							objectType);
		} catch (RuntimeException re) {
			throw re;
		}
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public List<OLCState> getOlcStateObjectDescendentsByFdn(String fdn,
			String objectType) {
		return getOtnOlcStateUtil().getOlcStateObjectDescendentsByFdn(fdn,
				objectType);
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean setOlcStateInServiceForObjectDescendentsByFdn(String fdn,
			String objectType) {
		try {
			// Passed straight to the helper's object-and-descendents update with the same fdn and
			// type.
			return getOtnOlcStateUtil()
					.setOlcStateInServiceForObjectAndDescendentsByFdn(fdn,
							objectType);
		} catch (RuntimeException re) {
			throw re;
		}
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public List<OLCState> getOlcStateObjectAndAncestorsByFdn(String fdn,
			String objectType) {
		// Read-only lookups of ancestors or descendents are passed straight to the helper.
		return getOtnOlcStateUtil().getOlcStateObjectAndAncestorsByFdn(fdn,
				objectType);
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public List<OLCState> getOlcStateObjectAncestorsByFdn(String fdn,
			String objectType) {
		return getOtnOlcStateUtil().getOlcStateObjectAncestorsByFdn(fdn,
				objectType);
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean updateFdn(String fdn, String objectType, String newFdn) {
		// Renames the record found by fdn and object type; the helper reports success.
		return getOtnOlcStateUtil().updateFdn(fdn, objectType, newFdn);
	}

	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean updateFdnAndUserLabel(String fdn, String objectType, String newFdn,
			String newUserLabel) {
		// Changes both fdn and user label in one helper call, keyed by the old fdn and type.
		return getOtnOlcStateUtil().updateFdnAndUserLabel(fdn,
				objectType, newFdn, newUserLabel);
	}

	@Override
	@Transactional(readOnly = false, value = "otnAsonTransactionManager")
	public boolean updateUserLabel(String fdn, String objectType,
			String newUserLabel) {
		// Changes only the user label of the record found by fdn and type.
		return getOtnOlcStateUtil().updateUserLabel(fdn,
				objectType, newUserLabel);
	}

	/***************************************************************************
	 * This method is used to convert Java date in SQL date
	 **************************************************************************/
	public Date convertJavaDateToSqlDate(java.util.Date date) {

		// Keeps the same epoch milliseconds; a null date throws NullPointerException.
		Date sqlDate = new java.sql.Date(date.getTime());

		return sqlDate;
	}

	/**
	 * Current time as epoch milliseconds, used as the dateAdded of new records.
	 */
	public Long convertJavaDateToTimeStamp() {
		java.util.Date date = new java.util.Date();
		return date.getTime();
	}

	/***************************************************************************
	 * Creates an OLCState object for a physical connection
	 **************************************************************************/

	public OLCState createOLCStateForPhysicalConn(String id, String objectType,
			String userLabel, OlcState olcState) {

		// Whatever objectType the caller passes, the record is stored as ObjectType.PhysicalConn.
		objectType = ObjectType.PhysicalConn.toString();

		// create an instance of OLCState
		OLCState olcStateObj = new OLCState();

		// Set the required attributes of OLCState object
		olcStateObj.setObjectId(Integer.parseInt(id));
		// The id is both the object id, which must fit an int, and the fdn.
		olcStateObj.setFdn(id);
		olcStateObj.setObjectType(objectType);
		olcStateObj.setDateAdded(convertJavaDateToTimeStamp());
		// Converts between the two OlcState enums by constant name, so a name missing from the
		// entity enum throws IllegalArgumentException.
		olcStateObj.setOlcState(com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState.valueOf(olcState.toString()));
		olcStateObj.setUserLabel(userLabel);

		return olcStateObj;

	}

	/***************************************************************************
	 * Creates an OLCState object for an OTN network connection
	 **************************************************************************/

	public OLCState createOLCStateForOtnNetworkConn(String id, String type,
			String userLabel, OlcState olcState) {
		// type parameter passed to this function tells whether the
		// connection can be network connection on Physical connection
		// Assign the value of type to objectType.
		String objectType = type;

		// create an instance of OLCState
		OLCState olcStateObj = new OLCState();

		// Set the required attributes of OLCState object
		olcStateObj.setObjectId(Integer.parseInt(id));
		// The fdn is the id itself, and the type is stored exactly as the caller passed it.
		olcStateObj.setFdn(id);
		olcStateObj.setObjectType(objectType);
		olcStateObj.setDateAdded(convertJavaDateToTimeStamp());
		olcStateObj.setOlcState(com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState.valueOf(olcState.toString()));
		olcStateObj.setUserLabel(userLabel);

		return olcStateObj;

	}

	/***************************************************************************
	 * Creates an OLCState object from the given values
	 **************************************************************************/

	public OLCState createOLCStateObject(String id, String fdn,
			String objectType, String userLabel, OlcState olcState,
			String targetDataUrl, String targetPageUrl, String additionalInfo) {

		// create an instance of OLCState
		OLCState olcStateObj = new OLCState();

		// Set the required attributes of OLCState object
		olcStateObj.setObjectId(Integer.parseInt(id));
		// Unlike the other builders, fdn and id are set separately here, and the target URLs and
		// additional info are also filled in; the new object is only returned, not saved.
		olcStateObj.setFdn(fdn);
		olcStateObj.setObjectType(objectType);
		olcStateObj.setDateAdded(convertJavaDateToTimeStamp());
		olcStateObj.setOlcState(com.nokia.oms1350.otn.ason.nml.entities.enums.OlcState.valueOf(olcState.toString()));
		olcStateObj.setUserLabel(userLabel);
		olcStateObj.setTargetDataUrl(targetDataUrl);
		olcStateObj.setTargetPageUrl(targetPageUrl);
		olcStateObj.setAdditionalInfo(additionalInfo);

		return olcStateObj;

	}

	public OLCState cloneOLCStateObjectForPhysicalLink(OLCState object) {
		// create an instance of OLCState
		OLCState cloneObject = new OLCState();
		// The source's fdn is treated as an NPR id and mapped to its OTN connection id.
		Map<Long, Long> ncIds = getConnObjectFactory()
				.getOtnConnectionIdsFromNprIds(object.getFdn());
		Long ncId = ncIds.get(Long.parseLong(object.getFdn()));
		// A negative OTN id means there is no link to mirror, and the caller then stores the
		// original as physicalLink.
		if (ncId < 0)
			return null;

		// Set the required attributes of OLCState object
		cloneObject.setObjectId(ncId.intValue());
		cloneObject.setFdn(String.valueOf(ncId));
		cloneObject.setObjectType("physicalLink");
		// The clone shares the source's date, state, label and URLs, so both records describe the
		// same change.
		cloneObject.setDateAdded(object.getDateAdded());
		cloneObject.setOlcState(object.getOlcState());
		cloneObject.setUserLabel(object.getUserLabel());
		cloneObject.setTargetDataUrl(object.getTargetDataUrl());
		cloneObject.setTargetPageUrl(object.getTargetPageUrl());
		cloneObject.setAdditionalInfo(object.getAdditionalInfo());

		return cloneObject;
	}

	public String getNprIdFromOtnNcid(String otnNcId) {
		Set<Long> ncIdSet = new HashSet<Long>();
		// A single-element set is used because the inventory lookup takes a batch of ids.
		ncIdSet.add(Long.parseLong(otnNcId));
		Map<Long, Long> nprIdMap = getConnObjectFactory()
				.getNprTlIdsByOtnNcIds(ncIdSet);

		Long nprId = nprIdMap.get(Long.parseLong(otnNcId));

		// If the inventory has no entry, String.valueOf turns the null into the text "null".
		return String.valueOf(nprId);
	}
	
	public GenericOtnNcUtil getOtnNcUtil() {
		return otnNcUtil;
	}

	/**
	 * Setter for the trail-group helper, for wiring outside field injection.
	 */
	public void setOtnNcUtil(GenericOtnNcUtil otnNcUtil) {
		this.otnNcUtil = otnNcUtil;
	}

}
