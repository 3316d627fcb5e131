/*
 * Wraps one ConnectionData_T record and keeps three working maps beside it: end-point TPs under
 * the keys A1, A2, Z1 and Z2, timeslot strings, and miscellaneous connection parameters. A new
 * helper starts from the defaults built in init. It can then take an existing record through
 * update(holder), a Provisionable through update(p), or both in that order. The public modify
 * methods edit the maps and then rebuild the record's miscConnectionParameters,
 * connectionEndPoints or sbnConnParams arrays from them. createProvisionable maps the record back
 * the other way. A change to miscConnMap reaches connData only when createMiscConnParams is next
 * called, so a change must be followed by a rebuild before connData is read.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AssuranceConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.DestinationLegConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.OpsaProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.SncProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.WavekeyConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizOrderStep;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizRoutingMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionEndPoints_T;
import com.lucent.oms.idl.connectionDefs.ConnectionNameFormat_T;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.MspApsSwitch_T;
import com.lucent.oms.idl.connectionDefs.ProtectionRole_T;
import com.lucent.oms.idl.connectionDefs.ProtectionType_T;
import com.lucent.oms.idl.connectionDefs.RevertiveMode_T;
import com.lucent.oms.idl.connectionDefs.RouteSelectionMode_T;
import com.lucent.oms.idl.connectionDefs.SharedRiskGroup_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.globalDefs.ObjectReference_T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for getting/setting data in ConnectionData_T class, and is
 * a front end for miscConnParams and other sbn-* configuration parameters in
 * that class.
 * 
 * The HelperConnectionData_T provides a more simple way to choose and set some
 * values in the ConnectionData_T without requiring the knowledge of remembering
 * keys for misc and sbn conn params.
 * 
 */
public class HelperConnectionData_T {
	/**
	 * Keys into tpMap. createEndPoints and update(holder) use them to pair the second end-point
	 * entry with the right side for each connection shape.
	 */
	static final String A1_ENDPOINT = "A1";
	static final String A2_ENDPOINT = "A2";
	static final String Z1_ENDPOINT = "Z1";
	static final String Z2_ENDPOINT = "Z2";

	/**
	 * Keys into timeslotMap. The A1, A2, Z1 and Z2 keys are also stored as misc parameter names
	 * and added as ASON controls when a connection is ASON routed. Z_TIMESLOT is read only when
	 * destination legs are built.
	 */
	static final String A1_TIMESLOT = "A1_Timeslot_Map";
	static final String A2_TIMESLOT = "A2_Timeslot_Map";
	static final String Z1_TIMESLOT = "Z1_Timeslot_Map";
	static final String Z2_TIMESLOT = "Z2_Timeslot_Map";
	static final String Z_TIMESLOT = "Z_Timeslot_Map";

	// misc connection param keys
	static final String PARAM_VAPort = "vawltport";
	/**
	 * The four port keys are written only for rate value 20 by setSupplementalPortParameters, and
	 * createProvisionable reads them back for the same rate.
	 */
	static final String PARAM_XRegenPort = "crossRegenPartnerPort";
	static final String PARAM_ProtectPort = "protectionPort";
	static final String PARAM_MVACPort = "mvacport";

	// used to control how connections are rearranged
	static final String PARAM_RearrangeType = "RearrangeType";
	/**
	 * RearrangeOperation takes AddProtection, RemoveProtection, IncreaseBandwidth,
	 * DecreaseBandwidth or ReRoute. RearrangeType takes "1" (hard) or "2" (soft). The section key
	 * is stored under the text "RemoveSection" and holds "service", "protection" or "Protection".
	 */
	static final String PARAM_RearrangeOperation = "RearrangeOperation";
	static final String PARAM_RearrangeSection = "RemoveSection";
	static final String PARAM_ConvertCurrentToNominal = "convertCurrentToNominalRoute";
	static final String PARAM_ASONID = "asonId";

	/**
	 * Set to AddProtection, AddAsonProtection, RemoveProtection, RemoveAsonProtection,
	 * IncreaseBandwidth or DecreaseBandwidth, depending on the modify path taken.
	 */
	static final String PARAM_OperationName = "OperationName";

	// Increase & decrease bandwidth 
	static final String PARAM_IncreaseBandwidth = "IncreaseBandwidth";
	/**
	 * These two strings do double duty: they are compared with the action type of the filter
	 * context, and they are stored as both the RearrangeOperation and the OperationName values.
	 */
	static final String PARAM_DecreaseBandwidth = "DecreaseBandwidth";

	// for wavekeys
	static final String PARAM_AllowUncommissioned = "allowUncommissionedLink";

	// asonMenu protection
	static final String PARAM_ASONProtection = "ASONprotection";//subnetwork protection type
	static final String PARAM_OMSP_ASidePort = "OMSPAEndWorkingPort"; //omsp protection type

	/**
	 * init sets this to "0" and LOPC connections set it to "3". createProvisionable turns "3" back
	 * into setLOPC(true), so the value must stay "3" on both sides.
	 */
	static final String PARAM_ConnectionType = "connectionType";

	/**
	 * allows the immediate placement of a connection in service after
	 * a successful creation.
	 */
	static final String PARAM_AutoInService = "AutoInService";
	/**
	 * Both AutoInService keys are copied from the Provisionable only for rate value 200. On the
	 * way back, createProvisionable also looks in the assurance parameters, and a timer that is
	 * present forces AutoInService to "yes".
	 */
	static final String PARAM_AutoInServiceTimer = "AutoInServiceTimer";

	/**
	 * allows user to enter custom input string for cross connections.
	 */
	static final String PARAM_XconnUserInput = "multiDomainCrossConnectionUserLabel";

	/**
	 * The OPSB side and port keys are shared with YCABLE handling. update(holder) and the ReRoute
	 * path copy them from the assurance parameters into the misc map once the matching protected
	 * flag reads "Yes".
	 */
	static final String PARAM_OPSBProtected = "OPSBProtected";
	static final String PARAM_AEndWorkingSide = "aEndWorkingSide";
	static final String PARAM_ZEndWorkingSide = "zEndWorkingSide";
	static final String PARAM_FromProtectionPort = "fromProtectionPort";
	static final String PARAM_FromWorkingPort = "fromWorkingPort";
	static final String PARAM_ToProtectionPort = "toProtectionPort";
	static final String PARAM_ToWorkingPort = "toWorkingPort";

	/**
	 * Holds "Yes" when YCABLE protection is applied. update(p) checks it, together with
	 * OPSBProtected, to decide whether to override the protection type.
	 */
	static final String PARAM_YCABLEProtected = "y-cableProtected";

	/**
	 * The switch, reversion and wait-to-restore keys are used by both YCABLE and OPSB. When
	 * reversion is disabled, wtrTime is written as an empty string.
	 */
	static final String PARAM_SwitchMode = "SwitchMode";
	static final String PARAM_ReversionMode = "reversionMode";
	static final String PARAM_WtrTime = "wtrTime";
	static final String PARAM_AllowAsonResources = "allowAsonResources";
	static final String PARAM_ServiceReservation = "servicereservation";
	static final String PARAM_ReservationExpiryDate = "reservationExpiryDate";
	static final String PARAM_ClientPortType = "clientPortType";
	static final String PARAM_Bandwidth = "bandwidth";
	static final String PARAM_BandSelection = "BandSelection";
	static final String PARAM_Broadcast = "broadcast";
	static final String PARAM_YCABLE_ProtectionMode = "PROTN_MODE ";
	static final String PARAM_YCABLE_HoldOffTime = "HoldOffTime";

	/**
	 * This key text contains a space. Its value is "Yes" or "No", and createProvisionable turns it
	 * into "true" or "false".
	 */
	static final String PARAM_Subsea = "Subsea 1.25GHZ";

	static final String PARAM_Latency = "Latency";
	static final String PARAM_PreviewRoute = "previewroute";
	static final String PARAM_CONNECTIONALIAS2 = "CONNECTIONALIAS2";
	static final String PARAM_NoOfCarrier = "noOfCarrier";//NoOfCarrier field.
	static final String PARAM_Service_Conn_Name = "serviceConnName";
	static final String PARAM_Payload = "payloadtype";
	static final String PARAM_Payload1 = "payloadtype1";
	static final String PARAM_OTUTYPE = "otutype";
	/**
	 * update(p) stores one of these two codes under payloadtype, choosing by the text of
	 * payloadtype1, and keeps the raw text under otutype.
	 */
	static final String PAYLOAD_OTU = "21";
	static final String PAYLOAD_OTUC = "22";
	/**
	 * Written as "true" only for connection rate value 200.
	 */
	static final String PARAM_SERVICETESTING = "SERVICETESTING";



	/**
	 * The four transmission keys are only read here, by createProvisionable; nothing in this class
	 * writes them.
	 */
	static final String PARAM_AZ_BitRate_Tx = "azBitRateTx";
	static final String PARAM_AZ_Encoding_Tx = "azEncodingTx";
	static final String PARAM_ZA_BitRate_Tx = "zaBitRateTx";
	static final String PARAM_ZA_Encoding_Tx = "zaEncodingTx";

	/**
	 * diversity group name parameter
	 */
	static final String PARAM_DiversityGroupname = "diversityGroupName";

	/**
	 * Only read, by createProvisionable; the diversity group name itself is written by update(p)
	 * when the Provisionable carries a selection.
	 */
	static final String PARAM_DiversityGroupPartnerName = "diversityGroupPartnerName";
	
	/**
	 * The line-mode and profile keys are only read, when a Provisionable is built.
	 */
	static final String PARAM_LineModeBaudRate = "BaudRate";
	static final String PARAM_LineModeProfileType = "ProfileType";

	static final String PARAM_BaseProfileId = "BaseProfileId";
	static final String PARAM_iProfileId = "iProfileId";

    /**
     * The OMSP reversion keys are only read back into the Provisionable; this class never writes
     * them.
     */
    static final String PARAM_OMSPReversionMode= "omspreversionMode";
    static final String PARAM_OMSPWtrTime= "omspwtrTime";
    
    /**
     * The Olp keys, like the OMSP ones, are only read when a Provisionable is built.
     */
    static final String PARAM_OlpReversionMode= "OlpreversionMode";
    static final String PARAM_OlpWtrTime= "OlpwtrTime";
    
    /**
     * The four CPE flag keys are written only while a service reservation is set to true.
     */
    static final String PARAM_FromPort1Cpeflag= "fromport1cpeflag";
    static final String PARAM_FromPort2Cpeflag= "fromport2cpeflag";
    static final String PARAM_ToPort1Cpeflag= "toport1cpeflag";
    static final String PARAM_ToPort2Cpeflag= "toport2cpeflag";
    
    static final String PARAM_importedFromPT = "importedFromPT";

    static final String PARAM_designInfoId = "designInfoId";
    static final String PARAM_demandId = "demandId";

	/**
	 * update(p) and the plain-modify path write this whenever the Provisionable has a ZA profile
	 * id; createProvisionable copies it back.
	 */
	static final String PARAM_ZaProfileId = "zaProfileId";

	/**
	 * setIntegModifyRouteIfApplicable writes "true" under this key when a TP's NE model contains
	 * its marker string.
	 */
	static final String PARAM_IntegModifyRoute = "IntegModifyRoute";

	
	static final Logger log = LoggerFactory
			.getLogger(HelperConnectionData_T.class);

	/**
	 * The record being built. update(holder) and modifyParameters replace it with a new object, so
	 * a reference taken earlier from getConnectionData_T will not see later changes.
	 */
	ConnectionData_T connData = null;

	/**
	 * Holds the A1, A2, Z1 and Z2 end points. Endpoint arrays are always rebuilt from this map,
	 * never edited in place.
	 */
	HashMap<String, TPData> tpMap = null;
	/**
	 * Timeslot strings by key. Once set, a key cannot be cleared through the public setters
	 * because they ignore blank input.
	 */
	HashMap<String, String> timeslotMap = null;
	/**
	 * The source of truth for miscConnectionParameters. Entries are rebuilt into an array by
	 * createMiscConnParams, and null keys or values are dropped at that point.
	 */
	HashMap<String, String> miscConnMap = null;

	// ------------------- Constructors ---------------------

	public HelperConnectionData_T() {
		// init must run before any update call, because both update methods write into the maps
		// and the record it creates.
		init();
	}

	public HelperConnectionData_T(ConnectionData_THolder c) {
		init();
		// A null holder, or a holder with a null value, leaves the init defaults in place.
		update(c);
	}

	public HelperConnectionData_T(Provisionable p) {
		init();
		// A null Provisionable leaves the default record unchanged.
		update(p);
	}

	public HelperConnectionData_T(ConnectionData_THolder c, Provisionable p) {
		init();
		// The order matters: the Provisionable is applied second. It overwrites the holder's name,
		// rates, endpoints, assurance and ASON parameters, while misc entries read from the holder
		// survive unless the Provisionable sets the same keys.
		update(c);
		update(p);
	}

	// -------------- Individual Field Accessors ----------------

	public ConnectionData_T getConnectionData_T() {
		// Returns the live record, not a copy, so changes the caller makes show up in this helper
		// as well.
		return connData;
	}

	public Provisionable getProvisionable() {
		// Builds a new Provisionable from the current record on every call. Edits to the result do
		// not flow back into this helper.
		return createProvisionable();
	}

	public void setTP_A1(TPData tp) {
		// A null TP is ignored, so these setters can replace an end point but never remove one.
		if (tp != null) {
			setTP(A1_ENDPOINT, tp);
		}
	}

	public void setTP_Z1(TPData tp) {
		if (tp != null) {
			setTP(Z1_ENDPOINT, tp);
		}
	}

	public void setTP_A2(TPData tp) {
		if (tp != null) {
			setTP(A2_ENDPOINT, tp);
		}
	}

	public void setTP_Z2(TPData tp) {
		if (tp != null) {
			setTP(Z2_ENDPOINT, tp);
		}
	}

	public TPData getTP_A1() {
		// Returns null when no A1 end point has been set or read from the holder.
		return tpMap.get(A1_ENDPOINT);
	}

	public TPData getTP_Z1() {
		return tpMap.get(Z1_ENDPOINT);
	}

	public TPData getTP_A2() {
		return tpMap.get(A2_ENDPOINT);
	}

	public TPData getTP_Z2() {
		return tpMap.get(Z2_ENDPOINT);
	}

	/**
	 * Sets A-End timeslots in comma delimited string
	 * 
	 * @param s
	 */
	public void setTimeslot_A1(String s) {
		// Null, empty or whitespace-only strings are ignored, so the existing timeslot for this
		// key is kept.
		if (StringUtils.isNotBlank(s))
			setTimeslot(A1_TIMESLOT, s);
	}

	/**
	 * Sets A2 timeslots.
	 * 
	 * @param s
	 */
	public void setTimeslot_A2(String s) {
		if (StringUtils.isNotBlank(s))
			setTimeslot(A2_TIMESLOT, s);
	}

	public void setTimeslot_Z1(String s) {
		if (StringUtils.isNotBlank(s))
			setTimeslot(Z1_TIMESLOT, s);
	}

	public void setTimeslot_Z2(String s) {
		if (StringUtils.isNotBlank(s))
			setTimeslot(Z2_TIMESLOT, s);
	}

	/**
	 * Gets A-end timeslots as a comma delimited string
	 * 
	 * @return
	 */
	public String getTimeslot_A1() {
		// Returns null when no timeslot has been recorded for the key.
		return timeslotMap.get(A1_TIMESLOT);
	}

	public String getTimeslot_A2() {
		return timeslotMap.get(A2_TIMESLOT);
	}

	public String getTimeslot_Z1() {
		return timeslotMap.get(Z1_TIMESLOT);
	}

	public String getTimeslot_Z2() {
		return timeslotMap.get(Z2_TIMESLOT);
	}

	public Wdm_ConnectionShape getConnectionShape() {
		// Converts the record's shape through its int value. This call fails if connectionShape
		// has been left null.
		int value = connData.connectionShape.value();
		return Wdm_ConnectionShape
				.from_int(value);
	}

	/**
	 * Modifies endpoint A-end and update tpMap and endpoints if needed.
	 * If endpoint and tps already match, then tpMap will not be updated.
	 * If an endpoint change occurs, then the endpoints will be updated
	 * to match new endpoint set.
	 * 
	 * @param newTP
	 *            - new endpoint for A-end.
	 * @return boolean - true if endpoint was updated
	 */
	public boolean modifyTP_A1(TPData newTP) {
		// The return value means the endpoint array was rebuilt; the local flag is never set to
		// true.
		boolean updated = false;
		TPData currentTP = getTP_A1();
		if (currentTP == null && newTP == null) {
			return false;
		}
		// The stored TP is replaced only when one already exists and differs from the new one. The
		// endpoint array is then rebuilt from tpMap using the record's current shape, so the other
		// legs keep their stored TPs.
		if (currentTP != null && !currentTP.equals(newTP)) {
			setTP_A1(newTP);
			connData.connectionEndPoints = createEndPoints(getConnectionShape());
			return true;
		} else {
			// check to see if currentTP has tpId > -1
			if (newTP != null && currentTP != null) {
				// When the new TP matches the stored one, a missing id is filled in on the
				// caller's object. For example, a stored tpId of 42 and a new tpId of -1 leave the
				// new TP with 42, and the method returns false.
				if (newTP.getTpId() == -1 && currentTP.getTpId() > -1) {
					newTP.setTpId(currentTP.getTpId());
				}
			}
		}
		return updated;
	}

	/**
	 * Modifies endpoint Z1 - end and update tpMap and endpoints if needed. If
	 * endpoint and tps already match, then tpMap will not be updated. If an
	 * endpoint change occurs, then the endpoints will be updated to match new
	 * endpoint set.
	 * 
	 * @param newTP
	 *            - new endpoint for Z1-end.
	 * @return boolean - true if endpoint was updated
	 */
	public boolean modifyTP_Z1(TPData newTP) {
		// Works the same way as modifyTP_A1, but for the Z1 end point.
		boolean updated = false;
		TPData currentTP = getTP_Z1();
		if (currentTP == null && newTP == null) {
			return false;
		}
		// Replacing Z1 rebuilds every leg from tpMap. In shapes where two legs share Z1, both pick
		// up the new TP.
		if (currentTP != null && !currentTP.equals(newTP)) {
			setTP_Z1(newTP);
			connData.connectionEndPoints = createEndPoints(getConnectionShape());
			return true;
		} else {
			// check to see if currentTP has tpId > -1
			if (newTP != null && currentTP != null) {
				if (newTP.getTpId() == -1 && currentTP.getTpId() > -1) {
					newTP.setTpId(currentTP.getTpId());
				}
			}
		}
		return updated;
	}

	/**
	 * Modifies endpoint A2-end and update tpMap and endpoints if needed. If
	 * endpoint and tps already match, then tpMap will not be updated. If an
	 * endpoint change occurs, then the endpoints will be updated to match new
	 * endpoint set.
	 * 
	 * @param newTP
	 *            - new endpoint for A2-end.
	 * @return boolean - true if endpoint was updated
	 */
	public boolean modifyTP_A2(TPData newTP) {
		// Works the same way as modifyTP_A1, but for the A2 end point.
		boolean updated = false;
		TPData currentTP = getTP_A2();
		if (currentTP == null && newTP == null) {
			return false;
		}
		// A2 appears in the rebuilt array only for shapes whose second leg starts at A2, so for
		// other shapes the stored TP changes but the endpoint array does not.
		if (currentTP != null && !currentTP.equals(newTP)) {
			setTP_A2(newTP);
			connData.connectionEndPoints = createEndPoints(getConnectionShape());
			return true;
		} else {
			// check to see if currentTP has tpId > -1
			if (newTP != null && currentTP != null) {
				if (newTP.getTpId() == -1 && currentTP.getTpId() > -1) {
					newTP.setTpId(currentTP.getTpId());
				}
			}
		}
		return updated;
	}

	/**
	 * Modifies endpoint Z2 - end and update tpMap and endpoints if needed. If
	 * endpoint and tps already match, then tpMap will not be updated. If an
	 * endpoint change occurs, then the endpoints will be updated to match new
	 * endpoint set.
	 * 
	 * @param newTP
	 *            - new endpoint for Z2-end.
	 * @return boolean - true if endpoint was updated
	 */
	public boolean modifyTP_Z2(TPData newTP){
		// The plain form never creates a Z2 end point where none exists.
		return modifyTP_Z2(newTP, false);
	}
	
	public boolean modifyTP_Z2(TPData newTP,
			boolean isAddOrRemoveProtection) {
		// Unlike the other modify methods, a null new TP with a stored Z2 falls through to the id
		// check and returns false without a rebuild.
		boolean updated = false;
		TPData currentTP = getTP_Z2();
		if (currentTP == null && newTP == null) {
			return false;
		}

		// A stored Z2 is replaced only by a non-null TP that differs from it.
		if (currentTP != null) {
			if (newTP != null && !currentTP.equals(newTP)) {
				setTP_Z2(newTP);
				connData.connectionEndPoints = createEndPoints(getConnectionShape());
				return true;
			}

		} else if (isAddOrRemoveProtection) {
			// When the protection-change flag is set and no Z2 exists yet, the new TP is stored
			// and the legs are rebuilt, so the second leg now ends at that TP.
			setTP_Z2(newTP);
			connData.connectionEndPoints = createEndPoints(getConnectionShape());
			return true;
		}

		// check to see if currentTP has tpId > -1
		if (newTP != null && currentTP != null) {
			// When the TP matches, the stored tpId is copied onto the caller's object, as in the
			// other modify methods.
			if (newTP.getTpId() == -1 && currentTP.getTpId() > -1) {
				newTP.setTpId(currentTP.getTpId());
			}
		}

		return updated;
	}

	public void setModifyParameterOperation() {
		// Removes all three rearrange keys so that the rebuilt misc list holds no rearrange
		// request; other misc entries are kept.
		miscConnMap.remove(PARAM_RearrangeType);
		miscConnMap.remove(PARAM_RearrangeOperation);

		miscConnMap.remove(PARAM_RearrangeSection);

		connData.miscConnectionParameters = createMiscConnParams();
	}

	/**
	 * Sets rearrangement method via miscConParms and sets Endpoints to the
	 * ep0,..,epn
	 * 
	 * @param p
	 *            - provisioning data
	 * @param ctx
	 *            - action context (add/remove protection, bandwidth change,
	 *            reroute); null for a plain modify
	 */
	public void setModifyRouteOperation(Provisionable p, ConnFilterParams ctx) {
		// Passes false, so the record's protection type changes only through the value-10 mapping
		// at the end.
		setModifyRouteOperation(p, ctx, false);
	}

	public void setModifyRouteOperation(Provisionable p, ConnFilterParams ctx,
			boolean isProtectionTypeChanged) {

		// A non-null context picks a path by its action type: addprotection, removeprotection, a
		// bandwidth change, or anything else, which is treated as a reroute. With a null context,
		// the whole Provisionable is applied as a plain modify.
		if (ctx != null) {

			// Throws if the context carries no action type, because equals is called on the
			// returned value.
			if (ctx.getActiontype().equals("addprotection")) {
				// A missing "type" value becomes an empty string, so neither OperationName branch
				// runs and OperationName keeps any earlier value.
				String rearrangeType = (ctx.get("type") != null ? ctx.get("type") : "");
				String menuAction = ctx.get("menuAction");
				
				// "soft" maps to AddProtection and "hard" to AddAsonProtection, compared without
				// regard to case.
				if (rearrangeType.equalsIgnoreCase("soft")) {
					miscConnMap.put(PARAM_OperationName, "AddProtection");
				} else if (rearrangeType.equalsIgnoreCase("hard")) {
					miscConnMap.put(PARAM_OperationName, "AddAsonProtection");
				}
				
				// RearrangeType is fixed at "2" on this path, whatever the soft or hard choice
				// was.
				miscConnMap.put(PARAM_RearrangeOperation, "AddProtection");
				miscConnMap.put(PARAM_RearrangeType, "2");
				// The ASON settings are read from the current record's sbn parameters and switched
				// to SNCP before being written back.
				AsonConfigurationImpl ason = new AsonConfigurationImpl(
						connData.sbnConnParams);
				ason.setSubnetworkProtectionType("SNCP");
				
				log.debug("Value of menuAction:: openSNCP menuAction :: value {}", menuAction);
				
				//Set attribute 'openSNCP' to true - if parameter menuAction present with value 'openSNCP'
				if (menuAction != null && !StringUtils.isEmpty(menuAction) && "OpenSNCP".equalsIgnoreCase(menuAction)) {
					ason.setOpenSNCP("true");
				}
				
				if (!p.isLOPC() && p.getCurrentNc() != null) {
					// The || short-circuits, so the container type is checked only when the
					// effective rate did not enable NIM. For example, an effective rate of "ODU4"
					// with NIM off enables it, and the container type is never looked at.
					boolean nimValAdded = addNimValueIfApplicable(p.getCurrentNc().getEffectiveRate()) || addNimValueIfApplicable(p.getCurrentNc().getContainerType()) ? true : false ;
					log.debug("Value of nimValAdded::{}",nimValAdded);
				}
				
				// The SNC keys must be merged into miscConnMap before the rebuild on the next
				// line, or they would miss this update.
				setSncProtection(p);
				connData.miscConnectionParameters = createMiscConnParams();
				connData.sbnConnParams = ason.createSbnConnParams();
			} else if (ctx.getActiontype().equals("removeprotection")) {
				// "managed" maps to RemoveProtection and "ason" to RemoveAsonProtection. Other
				// values, or a missing menuAction, leave OperationName unchanged.
				if (ctx.get("menuAction") != null) {
					String menuAction = ctx.get("menuAction");
					if(menuAction.equalsIgnoreCase("managed")) {
						miscConnMap.put(PARAM_OperationName, "RemoveProtection");
					} else if (menuAction.equalsIgnoreCase("ason")) {
						miscConnMap.put(PARAM_OperationName, "RemoveAsonProtection");
					}
				}
				miscConnMap.put(PARAM_RearrangeOperation,
						"RemoveProtection");
				miscConnMap.put(PARAM_RearrangeType, "2");

				// Both checks call equals on ctx.get("type"), so this path throws if the context
				// has no "type" value.
				if (ctx.get("type").equals("service")) {
					miscConnMap.put(PARAM_RearrangeSection, "service");
				}
				if (ctx.get("type").equals("protection")) {
					miscConnMap.put(PARAM_RearrangeSection, "protection");
				}
				AsonConfigurationImpl ason = new AsonConfigurationImpl(
						connData.sbnConnParams);
				// The subnetwork protection is cleared to "None".
				ason.setSubnetworkProtectionType("None");
				//Check whether connection is OpenSNCP, Drop the Opensncp and convert menu asonremoveprotection to removeprotection
				if (ason.getOpenSNCP() != null && Boolean.parseBoolean(ason.getOpenSNCP())) {
					// A connection flagged as OpenSNCP is always handled as a plain
					// RemoveProtection, overriding the OperationName chosen from menuAction, and
					// its flag is set to "false".
					miscConnMap.put(PARAM_OperationName, "RemoveProtection");
					//uncheck attribute openSNCP
					ason.setOpenSNCP("false");

				}
				setSncProtection(p);
				connData.miscConnectionParameters = createMiscConnParams();
				connData.sbnConnParams = ason.createSbnConnParams();
			}else if(ctx.getActiontype().equals(PARAM_IncreaseBandwidth) || ctx.getActiontype().equals(PARAM_DecreaseBandwidth)) {
				miscConnMap.put(PARAM_RearrangeOperation, ctx.getActiontype());
				// "soft", ignoring case, gives RearrangeType "2" and any other value gives "1".
				// For example, "Hard" stores "1". A missing "type" throws.
				Integer rearrangeType = (ctx.get("type").equalsIgnoreCase("soft") ? 2 : 1);

				miscConnMap.put(PARAM_RearrangeType, rearrangeType.toString());

				if (ctx.getActiontype().equals(PARAM_IncreaseBandwidth)) {
					miscConnMap.put(PARAM_OperationName, PARAM_IncreaseBandwidth);
				}
				if (ctx.getActiontype().equals(PARAM_DecreaseBandwidth)) {
					miscConnMap.put(PARAM_OperationName, PARAM_DecreaseBandwidth);
				}

				// Bandwidth changes and reroutes both switch the record to the RSM_FS_CHANNELS
				// route selection mode.
				connData.routeSelectionMode = RouteSelectionMode_T.RSM_FS_CHANNELS; 

				AsonConfigurationImpl ason = new AsonConfigurationImpl(
						connData.sbnConnParams);
				// A bandwidth change also clears the subnetwork protection type to "None".
				ason.setSubnetworkProtectionType("None");
				connData.miscConnectionParameters = createMiscConnParams();
				connData.sbnConnParams = ason.createSbnConnParams();

			} else {

				// default behavior
				miscConnMap.put(PARAM_RearrangeOperation,
						"ReRoute");
				// The ReRoute path also asks for the current route to become the nominal one and
				// records the ASON id as text.
				miscConnMap.put(PARAM_ConvertCurrentToNominal, "yes");
				// String.valueOf turns whatever getAsonid returns into text; a null object becomes
				// the string "null".
				String asonId = String.valueOf(ctx.getAsonid());
				miscConnMap.put(PARAM_ASONID, asonId);
				connData.routeSelectionMode = RouteSelectionMode_T.RSM_FS_CHANNELS;

				// For LOPC connections, connectionType is forced to "3" on this path as well.
				if (p.isLOPC()) {
					miscConnMap.put(PARAM_ConnectionType,
							String.valueOf(3));
				}
				
				// The SNC keys are refreshed before the YCABLE and OPSB values are copied, so the
				// copied values are written after them.
				setSncProtection(p);
				
				/** 
				 * If it is YCABLE, need to add YCABLE protection
				 */
				String ycableProtected = getV(PARAM_YCABLEProtected,
						connData.assuranceParameters);
				// When the assurance parameters mark YCABLE as "Yes", each YCABLE setting found
				// there is copied into the misc map. Only non-blank values are copied, so missing
				// ones leave any existing misc entry untouched.
				if (ycableProtected != null
						&& ycableProtected.equalsIgnoreCase("Yes")) {
					/**
					 * Get and set YCABLE Protection switch mode
					 */
					String switchMode = getV(PARAM_SwitchMode,
							connData.assuranceParameters);
					if (switchMode != null && switchMode.trim().length() > 0) {
						miscConnMap.put(PARAM_SwitchMode, switchMode);
					}
					/**
					 * Get and set YCABLE Protection reversion mode
					 */
					String reversionMode = getV(PARAM_ReversionMode,
							connData.assuranceParameters);
					if (reversionMode != null
							&& reversionMode.trim().length() > 0) {
						miscConnMap.put(PARAM_ReversionMode, reversionMode);
					}
					
					String protectionMode = getV(PARAM_YCABLE_ProtectionMode,
							connData.assuranceParameters);
					if (protectionMode != null
							&& protectionMode.trim().length() > 0) {
						miscConnMap.put(PARAM_YCABLE_ProtectionMode, protectionMode);
					}
					
					String holdOffTime = getV(PARAM_YCABLE_HoldOffTime,
							connData.assuranceParameters);
					if (holdOffTime != null
							&& holdOffTime.trim().length() > 0) {
						miscConnMap.put(PARAM_YCABLE_HoldOffTime, holdOffTime);
					}
					
					/**
					 * Get and set YCABLE Protection wait to recover time
					 */
					String wtrTime = getV(PARAM_WtrTime,
							connData.assuranceParameters);
					if (wtrTime != null && wtrTime.trim().length() > 0) {
						miscConnMap.put(PARAM_WtrTime, wtrTime);
					}
					
					/**
					 * Get and set YCABLE working and protection ports
					 */	
					String fromWorkingPort = getV(PARAM_FromWorkingPort,
							connData.assuranceParameters);
					if (fromWorkingPort != null
							&& fromWorkingPort.trim().length() > 0) {
						miscConnMap.put(PARAM_FromWorkingPort, fromWorkingPort);
					}
					
					String toWorkingPort = getV(PARAM_ToWorkingPort,
							connData.assuranceParameters);
					if (toWorkingPort != null
							&& toWorkingPort.trim().length() > 0) {
						miscConnMap.put(PARAM_ToWorkingPort, toWorkingPort);
					}
					
					String fromProtectionPort = getV(PARAM_FromProtectionPort,
							connData.assuranceParameters);
					if (fromProtectionPort != null
							&& fromProtectionPort.trim().length() > 0) {
						miscConnMap.put(PARAM_FromProtectionPort, fromProtectionPort);
					}
					
					String toProtectionPort = getV(PARAM_ToProtectionPort,
							connData.assuranceParameters);
					if (toProtectionPort != null
							&& toProtectionPort.trim().length() > 0) {
						miscConnMap.put(PARAM_ToProtectionPort, toProtectionPort);
					}
				}
				
				/**
				 * If it is OPSB, need to add OPSB protection
				 */
				String opsbProtected = getV(PARAM_OPSBProtected,
						connData.assuranceParameters);
				// The same copy is made for OPSB: its four ports, the reversion mode and the
				// wait-to-restore time all come from the assurance parameters.
				if (opsbProtected != null
						&& opsbProtected.equalsIgnoreCase("Yes")) {
					String fromProtectionPort = getV(PARAM_FromProtectionPort,
							connData.assuranceParameters);
					if (fromProtectionPort != null
							&& fromProtectionPort.trim().length() > 0) {
						miscConnMap.put(PARAM_FromProtectionPort, fromProtectionPort);
					}
					String fromWorkingPort = getV(PARAM_FromWorkingPort,
							connData.assuranceParameters);
					if (fromWorkingPort != null
							&& fromWorkingPort.trim().length() > 0) {
						miscConnMap.put(PARAM_FromWorkingPort, fromWorkingPort);
					}
					String toProtectionPort = getV(PARAM_ToProtectionPort,
							connData.assuranceParameters);
					if (toProtectionPort != null
							&& toProtectionPort.trim().length() > 0) {
						miscConnMap.put(PARAM_ToProtectionPort, toProtectionPort);
					}
					String toWorkingPort = getV(PARAM_ToWorkingPort,
							connData.assuranceParameters);
					if (toWorkingPort != null
							&& toWorkingPort.trim().length() > 0) {
						miscConnMap.put(PARAM_ToWorkingPort, toWorkingPort);
					}
					/**
					 * Get and set OPSB Protection reversion mode
					 */
					String reversionMode = getV(PARAM_ReversionMode,
							connData.assuranceParameters);
					if (reversionMode != null
							&& reversionMode.trim().length() > 0) {
						miscConnMap.put(PARAM_ReversionMode, reversionMode);
					}
					/**
					 * Get and set OPSB Protection wait to recover time
					 */
					String wtrTime = getV(PARAM_WtrTime,
							connData.assuranceParameters);
					if (wtrTime != null && wtrTime.trim().length() > 0) {
						miscConnMap.put(PARAM_WtrTime, wtrTime);
					}

				}
				
				
				
				// NIM may be switched on here before the misc list is rebuilt, but it changes only
				// the assurance parameters, not the misc map.
				if (!p.isLOPC() && p.getCurrentNc() != null) {
					boolean nimValAdded = addNimValueIfApplicable(p.getCurrentNc().getEffectiveRate()) || addNimValueIfApplicable(p.getCurrentNc().getContainerType()) ? true : false ;
					log.debug("Value of nimValAdded:: {}",nimValAdded);
				}
					
				// The misc array is rebuilt before the ASON block because nothing after this point
				// on the ReRoute path changes miscConnMap.
				connData.miscConnectionParameters = createMiscConnParams();
				
				AsonConfigurationImpl ason = new AsonConfigurationImpl(
						connData.sbnConnParams);
				
				// The ASONprotection misc entry, when present, overrides the subnetwork protection
				// type kept in the record's sbn parameters.
				if(miscConnMap.get(PARAM_ASONProtection)!=null) {
					ason.setSubnetworkProtectionType(miscConnMap.get(PARAM_ASONProtection));
 				}
				connData.sbnConnParams = ason.createSbnConnParams();
			}
		} else {

			// need to do null checks, to make sure we don't set fields
			// that are null (null usually means don't change)

			// routing mode changes
            if (p.isAutoRouting()) {
                // Auto routing wins over manual routing, and the order-sensitive flag then
                // overrides both. If none of the flags is set, the mode stays as it was.
                connData.routeSelectionMode = RouteSelectionMode_T.RSM_AUTOMATIC;
            } else if (p.isManualRouting())
                connData.routeSelectionMode = RouteSelectionMode_T.RSM_FS_CHANNELS;
			
            // order sensitive routing mode changes
            if (p.isOrderSensitive())
            	connData.routeSelectionMode = RouteSelectionMode_T.RSM_FS_CHANNELS_ORDER_SENSITIVE;

			
			// Null name or alias values leave the record's current values in place.
			String connectionName = p.getConnectionname();
			if (connectionName != null) {
				connData.connectionName = connectionName;
			}

			String connectionAlias = p.getConnectionalias();
			if (connectionAlias != null) {
				connData.connectionAlias = connectionAlias;
			}

			/**
			 * if we are modifying a non-commissioned connection, we need the
			 * connection to be commissioned (set managed plane)
			 */
			if (connData.connectionState.value() != Wdm_NtwConnProvWizOrderStep.Wdm_NtwConnProvWizOrderStep_Commissioned
					.value()) {
				// For any state other than the Commissioned order step value, the category is
				// reset from the controlled-plane flag. Commissioned connections keep their
				// category.
				if (p.isControlledPlane())
					connData.connectionCategory = ConnectionCategory_T.CC_GMRE_AND_MANAGED_PLANE;
				else
					connData.connectionCategory = ConnectionCategory_T.CC_MANAGED_PLANE;
			}

            /**
             * Add latency tag while modify connection
             */
            if (p.getLatency() != null) {
                // Latency is stored as "true" or "false" text only when the Provisionable carries
                // a value.
                String latencyValue = Boolean.toString(p.getLatency());
                log.debug("Value of latencyValue:: {}", latencyValue);
                miscConnMap.put(PARAM_Latency, latencyValue);
            }

			String zaProfileId = p.getZaProfileId();
			log.debug("Value of zaProfileId:: {}",zaProfileId);
			if (zaProfileId != null) {
				miscConnMap.put(PARAM_ZaProfileId, zaProfileId);
			}

			String noOfCarriers = p.getNoOfCarrier();
			log.debug("Value of noOfCarriers:: {}",noOfCarriers);
			if(noOfCarriers != null) {
				miscConnMap.put(PARAM_NoOfCarrier, noOfCarriers);
			}
			
			// The shape is always overwritten here and, unlike update(p), no default shape is
			// supplied.
			connData.connectionShape = ConnectionShape_T
					.from_int(p.getConnectionshape().value());
			
			/**
			 * LOPC feature requires that the connection type to passed. 
			 * This code takes care of update functionality
			 */
			if (p.isLOPC()) {
					// Keeps connectionType at "3" so that LOPC connections round-trip through
					// createProvisionable.
					miscConnMap.put(PARAM_ConnectionType,String.valueOf(3));
			}

			/**
			 * Rearrange value needs to be always propagated to the backend to
			 * decide during DSR based reroute, if rearrangement is based on hard / soft calls
			 */
			String rearrangeType = p.getRearrange();
			// Anything other than "hard", ignoring case, including null, is stored as soft "2".
			// For example, "HARD" gives "1".
			String rearrangeTypeShortString = Integer.toString(2); //soft
			if( rearrangeType != null && rearrangeType.equalsIgnoreCase("hard")) {
				rearrangeTypeShortString = Integer.toString(1); //hard
			}
			miscConnMap.put(PARAM_RearrangeType, rearrangeTypeShortString);
			
			// Add protection sets both the operation and OperationName keys to AddProtection, and
			// may enable NIM on the assurance parameters.
			if (p.isAddProtection()){
				miscConnMap.put(PARAM_RearrangeOperation,
						"AddProtection");
				miscConnMap.put(PARAM_OperationName,
						"AddProtection");
				
				if (!p.isLOPC() && p.getCurrentNc() != null) {
					boolean nimValAdded = addNimValueIfApplicable(p.getCurrentNc().getEffectiveRate()) || addNimValueIfApplicable(p.getCurrentNc().getContainerType()) ? true : false ;
					log.debug("Value of nimValAdded:: {}",nimValAdded);
				}
				
			} else if (p.isRemoveProtection()) {
				miscConnMap.put(PARAM_RearrangeOperation,
						"RemoveProtection");
				// Remove protection stores the section as "Protection" with a capital P. The
				// context path stores lowercase values.
				miscConnMap.put(PARAM_RearrangeSection, "Protection");
			} else { 
				miscConnMap.put(PARAM_RearrangeOperation,
						"ReRoute");
				
				if (!p.isLOPC() && p.getCurrentNc() != null) {
					boolean nimValAdded = addNimValueIfApplicable(p.getCurrentNc().getEffectiveRate()) || addNimValueIfApplicable(p.getCurrentNc().getContainerType()) ? true : false ;
					log.debug("Value of nimValAdded:: {}",nimValAdded);
				}
			}

			/**
			 * If it is OPSB, need to add OPSB protection
			 */
			if (p.isOPSBProtected()) {
				// The working-side keys are written only when at least one TP on that side,
				// working or protection, is present.
				miscConnMap.put(PARAM_OPSBProtected, "Yes");
				/**
				 * Get and set OPSB Protection zEndWorkingSide
				 */
				if (p.getTP_Towk() != null || p.getTP_Toprot() != null) {
					miscConnMap.put(PARAM_ZEndWorkingSide, p.getOpsbToType());
				}
				if (p.getTP_Fromwk() != null || p.getTP_Fromprot() != null) {
					miscConnMap.put(PARAM_AEndWorkingSide, p.getOpsbFromType());
				}

			}
			// The YCABLE settings are rebuilt from the Provisionable, replacing the reversion,
			// switch and wait-to-restore keys.
			if (p.isYCABLEProtected()){
				setYCABLEProtection(p);
			}
			// Blank timeslots are ignored by the setters, so each misc entry gets the earlier
			// timeslot or null, and null entries are dropped when the misc array is rebuilt.
			setTimeslot_A1(p.getTimeslot_A1());
			setTimeslot_Z1(p.getTimeslot_Z1());

			setTimeslot_A2(p.getTimeslot_A2());
			setTimeslot_Z2(p.getTimeslot_Z2());

			miscConnMap.put(A1_TIMESLOT, getTimeslot_A1());
			miscConnMap.put(Z1_TIMESLOT, getTimeslot_Z1());

			miscConnMap.put(A2_TIMESLOT, getTimeslot_A2());
			miscConnMap.put(Z2_TIMESLOT, getTimeslot_Z2());
			
			/**
			 * Updates the SNC protection parameter.
			 */

			setSncProtection(p);
		
			// Rebuilt after every misc change on the plain-modify path, the SNC keys included.
			connData.miscConnectionParameters = createMiscConnParams();
			
			// The new ASON settings come from the Provisionable rather than from the record.
			// Timeslot controls are added only when the connection is ASON routed.
			AsonConfigurationImpl ason = new AsonConfigurationImpl(
					p.getAsonParameters());
			if (ason.isAsonRouted()) {
				if (miscConnMap.get(A1_TIMESLOT) != null)
					ason.addControl(A1_TIMESLOT,
							miscConnMap.get(A1_TIMESLOT));

				if (miscConnMap.get(Z1_TIMESLOT) != null)
					ason.addControl(Z1_TIMESLOT,
							miscConnMap.get(Z1_TIMESLOT));

				if (miscConnMap.get(A2_TIMESLOT) != null)
					ason.addControl(A2_TIMESLOT,
							miscConnMap.get(A2_TIMESLOT));

				if (miscConnMap.get(Z2_TIMESLOT) != null)
					ason.addControl(Z2_TIMESLOT,
							miscConnMap.get(Z2_TIMESLOT));
			}
			// The switch connection id is carried over from the old sbn parameters when present,
			// because the new ASON set is built without it.
			AsonConfigurationImpl ason_old = new AsonConfigurationImpl(
					connData.sbnConnParams);
			String scId = ason_old.getSwitchConnectionId();
			if (scId != null) {
				ason.setSwitchConnectionId(scId);
			}
			// sbnConnParams is replaced entirely by the list built from the Provisionable.
			connData.sbnConnParams = ason.getAsonNVList(false);
		}
		// Runs on every path, so wavekey, SNC, allowUncommissionedLink and ModifyOperation entries
		// never stay in the assurance parameters.
		cleanupMiscConnParametersInAssuranceMap();
		// protection type value 10 is mapped to platinum
		if (connData.protectionType.value == 10) {
			log.debug("entered setting to platinum ");
			connData.protectionType = ProtectionType_T.PT_PLATINUM;
		}

		// Runs last, so a changed protection type from the Provisionable overrides the mapping
		// above.
		if (isProtectionTypeChanged) {
			log.debug("enter protection changed");
			connData.protectionType = ProtectionType_T.from_int(p
					.getProtectiontype().value());
		}
	}

	/*
	 * Checks whether the pending operation is a soft remove-protection.
	 *
	 */
	public boolean shouldInterceptForDropProtection(){
		// True only when RearrangeOperation is "RemoveProtection", ignoring case, and
		// RearrangeType is exactly "2". For example, RemoveProtection with "1" gives false.
		boolean result = false;
		if (miscConnMap.containsKey(PARAM_RearrangeOperation) &&
			miscConnMap.get(PARAM_RearrangeOperation).equalsIgnoreCase(
					"RemoveProtection") && miscConnMap.containsKey(PARAM_RearrangeType) && 
					miscConnMap.get(PARAM_RearrangeType).equals(Integer.toString(2))) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Updates the connection data set with new performance monitoring
	 * parameters.
	 */
	public void modifyPM(Provisionable p) {

		// OSNR parameters are included only when the record's connection rate equals 30.
		boolean includeOSNR = false;
		switch (connData.connectionRate) {
		case 30:
			includeOSNR = true;
			break;
		default:
			break;
		}

		// update assurance configuration parameters
		AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl(
				p.getAssuranceParameters());
		// The new PM settings are built from the Provisionable's assurance data.
		NameAndValueString_T[] list = assurance
				.getModifyPMNVList(includeOSNR);

		// leverage TreeMap to overwrite old values and maintain sorted
		TreeMap<String, NameAndValueString_T> map = new TreeMap<String, NameAndValueString_T>();

		// The valid-names map decides which of the old assurance entries survive the merge.
		HashMap<String, String> validAssuranceParams = assurance
				.mapOfValidAssuranceParameters(includeOSNR);

		// create map of assurance names
		for (int x = 0; x < connData.assuranceParameters.length; x++) {
			String name = connData.assuranceParameters[x].name;
			if (validAssuranceParams.get(name) != null)
				map.put(name, connData.assuranceParameters[x]);
		}

		// add list from new Performance Monitoring settings
		for (int x = 0; x < list.length; x++) {
			String name = list[x].name;
			map.put(name, list[x]);
		}

		// create new array from map values
		ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
		// The TreeMap keeps one entry per name, so the resulting array is sorted by name.
		for (Map.Entry<String, NameAndValueString_T> entry : map.entrySet()) {
			NameAndValueString_T nv = entry.getValue();
			arr.add(nv);
		}

		// The wavekey keys are then removed from the misc map, and that call also rebuilds the
		// misc array.
		connData.assuranceParameters = arr
				.toArray(new NameAndValueString_T[arr.size()]);

		// clear wavekey parameters
		unsetWavekeyParameters();
	}

	/**
	 * Note - this function resets parameters
	 * 
	 * @param p
	 */
	public void modifyParameters(Provisionable p) {
		// The category and protection type are saved because the record is about to be replaced by
		// one built only from the Provisionable.
		ConnectionCategory_T cat = connData.connectionCategory;
		ProtectionType_T pt = connData.protectionType;

		// The new helper starts from init defaults, so fields that update(p) does not set revert
		// to those defaults.
		HelperConnectionData_T newdata = new HelperConnectionData_T(p);
		this.connData = newdata.connData;
		// tpMap is replaced, but timeslotMap is not, so timeslots stored before this call remain.
		this.tpMap = newdata.tpMap;

		// revert back...if modified, these would have incorrect fields
		connData.connectionCategory = cat;
		connData.protectionType = pt;

		// The new misc entries are merged over the existing map. Keys the Provisionable does not
		// set keep their old values.
		miscConnMap.putAll(newdata.miscConnMap);
		// The SNC keys are copied straight from the Provisionable's SNC parameters, with no null
		// check on that data.
		SncProtectionConfigurationImpl sncp = new SncProtectionConfigurationImpl(
				p.getSncProtectionParameters());
		NameAndValueString_T[] nvlist = sncp.getSncProtectionNVList();
		for (NameAndValueString_T nv : nvlist) {
			miscConnMap.put(nv.name, nv.value);
		}

		// Rebuilt now so that the record has the merged misc list even if none of the later rate
		// checks applies.
		connData.miscConnectionParameters = createMiscConnParams();

		Wdm_LayerRate lr = p.getConnectionrate();
		// Every rate except DSR gets its wavekey keys refreshed and the misc array rebuilt.
		if (lr != Wdm_LayerRate.Wdm_LayerRate_DSR) {
			setWavekeyParameters(p);
			connData.miscConnectionParameters = createMiscConnParams();
		}

		/**
		 * If it is YCABLE, need to add YCABLE protection
		 */
		if (p.isYCABLEProtected()){
			// YCABLE keys are written into the map, but the array rebuilt just above does not
			// include them until the next rebuild.
			setYCABLEProtection(p);
		}

		/**
		 * If it is OPSA, need to add OPSA protection and 
		 * Populate miscellaneous connection parameters
		 */
		if (p.getConnectionrate().equals(Wdm_LayerRate.Wdm_LayerRate_OMS)){
			// OMS connections get their OPSA constraints added, followed by a rebuild.
			setOPSAProtection(p);
			connData.miscConnectionParameters = createMiscConnParams();
		}

		// The assurance cleanup runs last, after every misc change for this modify.
		cleanupMiscConnParametersInAssuranceMap();
	}

	/**
	 * Add individual parameter to the miscConnMap
	 */
	public void updateConnectionParameter(String name, String value) {
		// Each call rebuilds the whole misc array, so setting many values is cheaper through
		// updateConnectionParameters.
		miscConnMap.put(name, value);
		log.trace("{}.updateConnectionParameter: adding param, value to MiscConnectionParameters: {}={}",
				new Object[] { getClass().getSimpleName(), name, value });

		// The array is rebuilt from the whole map, so earlier unsaved map changes also appear in
		// the record.
		connData.miscConnectionParameters = createMiscConnParams();
	}

	/**
	 * Add additional miscellaneous parameters to the miscConnMap
	 */
	public void updateConnectionParameters(Map<String, String> nameValues) {
		// Existing keys are overwritten. A null value stays in the map but is left out of the
		// rebuilt array.
		miscConnMap.putAll(nameValues);

		connData.miscConnectionParameters = createMiscConnParams();
	}

	/**
	 * Logical link setting; currently does nothing.
	 */
	public void setLogicalLink() {
	}

	// ---------------- Private helper functions ---------------- /

	/**
	 * Initializes the configuration parameters
	 */
	private void init() {
		// Both maps must exist before createEndPoints runs further down, because it reads tpMap
		// and timeslotMap.
		tpMap = new HashMap<String, TPData>();
		timeslotMap = new HashMap<String, String>();
		miscConnMap = new HashMap<String, String>();

		// create default parameters
		miscConnMap.put("tandemAssociationTag", "0");
		// connectionType starts at "0"; only LOPC handling changes it to "3".
		miscConnMap.put(PARAM_ConnectionType, String.valueOf(0));

		// The shared-risk list holds one entry with id -1 and an empty name.
		SharedRiskGroup_T[] sharedRiskGroupList = new SharedRiskGroup_T[1];
		sharedRiskGroupList[0] = new SharedRiskGroup_T(-1, "");

		// The default record has a freeform name, one SIMPLE endpoint with UNASSIGNED ends,
		// PT_SILVER protection, automatic routing, the in-effect state, the managed plane, "DSR"
		// as external rate, and empty misc, assurance and sbn arrays.
		connData = new ConnectionData_T("", "", "",
				ConnectionNameFormat_T.CNF_FREEFORMAT, createEndPoints(), "",
				ProtectionType_T.PT_SILVER, MspApsSwitch_T.MAS_NA,
				(short) 200, (short) -1,
				ConnectionShape_T.CS_SIMPLE,
				RouteSelectionMode_T.RSM_AUTOMATIC,
				ConnectionState_T.CST_IN_EFFECT,
				ConnectionCategory_T.CC_MANAGED_PLANE,
				sharedRiskGroupList, ProtectionRole_T.PR_NA, 0, -1, "DSR",
				RevertiveMode_T.RM_NONREVERTIVE,
				(short) 245, "", "", "", false,
				new NameAndValueString_T[0],
				new NameAndValueString_T[0], new NameAndValueString_T[0]);
	}

	/**
	 * Updates the configuration parameters using ConnectionData_T
	 * 
	 * @param c
	 */
	private void update(ConnectionData_THolder c) {
		// Both null cases return before any field changes.
		if (c == null || c.value == null)
			return;
		
		log.debug("Value of connState from holder: {}",c.value.connectionState);


		// A new record is built from every field of the holder's value, in constructor order.
		connData = new ConnectionData_T(c.value.connectionName,
				c.value.connectionQualifier, c.value.connectionAlias,
				c.value.connectionNameFormat, c.value.connectionEndPoints,
				c.value.protectionAssociationName, c.value.protectionType,
				c.value.mspApsSwitchType, c.value.connectionRate,
				c.value.serviceRate, c.value.connectionShape,
				c.value.routeSelectionMode, c.value.connectionState,
				c.value.connectionCategory, c.value.sharedRiskGroupList,
				c.value.protectionRole, c.value.capacity,
				c.value.lockedCapacity, c.value.externalRate,
				c.value.revertiveMode, c.value.serverLayerRate,
				c.value.serverConnectionName, c.value.serverConnectionQualifier,
				c.value.serverConnectionAlias, c.value.isServerRoutingMode,
				c.value.miscConnectionParameters, c.value.assuranceParameters,
				c.value.sbnConnParams);

		// The map is replaced rather than merged, so the init defaults for tandemAssociationTag
		// and connectionType are lost unless the holder carries them.
		miscConnMap = new HashMap<String, String>();

		for (int x = 0; x < connData.miscConnectionParameters.length; x++) {
			NameAndValueString_T nv = connData.miscConnectionParameters[x];
			miscConnMap.put(nv.name, nv.value);
		}

		// tpMap is rebuilt from the first endpoint's A and Z references. timeslotMap is not filled
		// from the endpoints.
		tpMap = new HashMap<String, TPData>();
		if (connData.connectionEndPoints.length > 0) {
			setTP_A1(createTPData(connData.connectionEndPoints[0].aMERef,
					connData.connectionEndPoints[0].aTPRef));
			setTP_Z1(createTPData(connData.connectionEndPoints[0].zMERef,
					connData.connectionEndPoints[0].zTPRef));
		}
		// The second endpoint fills the TPs that match the layout createEndPoints uses for each
		// shape: shape 1 gives A2 from the A side, shape 2 gives Z2 from the Z side, and shapes 4,
		// 5, 9, 16 and 20 give both.
		switch (connData.connectionShape.value()) {
		case 1:
			if (connData.connectionEndPoints.length > 1) {
				setTP_A2(createTPData(connData.connectionEndPoints[1].aMERef,
						connData.connectionEndPoints[1].aTPRef));
			}
			break;
		case 2:
			if (connData.connectionEndPoints.length > 1) {
				setTP_Z2(createTPData(connData.connectionEndPoints[1].zMERef,
						connData.connectionEndPoints[1].zTPRef));
			}
			break;
		case 4:
		case 5:
		case 9:
		case 16:
		case 20:
			if (connData.connectionEndPoints.length > 1) {
				setTP_A2(createTPData(connData.connectionEndPoints[1].aMERef,
						connData.connectionEndPoints[1].aTPRef));
				setTP_Z2(createTPData(connData.connectionEndPoints[1].zMERef,
						connData.connectionEndPoints[1].zTPRef));
			}
			break;
		default:
			break;
		}

		// OPSB - from assurance parameters - to misc params
		String opsbProtected = getV(PARAM_OPSBProtected,
				connData.assuranceParameters);
		// OPSB settings kept in the assurance parameters are copied into the misc map, but only
		// when the flag is "Yes"; blank values are skipped.
		if (opsbProtected != null && opsbProtected.equalsIgnoreCase("Yes")) {
			miscConnMap.put(PARAM_OPSBProtected, opsbProtected);
			String aEndWorkingSide = getV(PARAM_AEndWorkingSide,
					connData.assuranceParameters);
			if (aEndWorkingSide != null && aEndWorkingSide.trim().length() > 0)
				miscConnMap.put(PARAM_AEndWorkingSide, aEndWorkingSide);

			String zEndWorkingSide = getV(PARAM_ZEndWorkingSide,
					connData.assuranceParameters);
			if (zEndWorkingSide != null && zEndWorkingSide.trim().length() > 0)
				miscConnMap.put(PARAM_ZEndWorkingSide, zEndWorkingSide);

			String fromProtectionPort = getV(PARAM_FromProtectionPort,
					connData.assuranceParameters);
			if (fromProtectionPort != null
					&& fromProtectionPort.trim().length() > 0)
				miscConnMap.put(PARAM_FromProtectionPort, fromProtectionPort);

			String fromWorkingPort = getV(PARAM_FromWorkingPort,
					connData.assuranceParameters);
			if (fromWorkingPort != null && fromWorkingPort.trim().length() > 0)
				miscConnMap.put(PARAM_FromWorkingPort, fromWorkingPort);

			String toProtectionPort = getV(PARAM_ToProtectionPort,
					connData.assuranceParameters);
			if (toProtectionPort != null
					&& toProtectionPort.trim().length() > 0)
				miscConnMap.put(PARAM_ToProtectionPort, toProtectionPort);

			String toWorkingPort = getV(PARAM_ToWorkingPort,
					connData.assuranceParameters);
			if (toWorkingPort != null && toWorkingPort.trim().length() > 0)
				miscConnMap.put(PARAM_ToWorkingPort, toWorkingPort);

			String reversionMode = getV(PARAM_ReversionMode,
					connData.assuranceParameters);
			if (reversionMode != null && reversionMode.trim().length() > 0) {
				miscConnMap.put(PARAM_ReversionMode, reversionMode);
			}

			String wtrTime = getV(PARAM_WtrTime, connData.assuranceParameters);
			if (wtrTime != null && wtrTime.trim().length() > 0) {
				miscConnMap.put(PARAM_WtrTime, wtrTime);
			}
		}
		// YCABLE - from assurance parameters - to misc params
		String ycableProtected = getV(PARAM_YCABLEProtected,
				connData.assuranceParameters);
		// The YCABLE copy follows the same rule, adding the switch mode, protection mode and
		// hold-off time.
		if (ycableProtected != null && ycableProtected.equalsIgnoreCase("Yes")) {
			miscConnMap.put(PARAM_YCABLEProtected, ycableProtected);
			String switchMode = getV(PARAM_SwitchMode,
					connData.assuranceParameters);
			if (switchMode != null && switchMode.trim().length() > 0)
				miscConnMap.put(PARAM_SwitchMode, switchMode);

			String reversionMode = getV(PARAM_ReversionMode,
					connData.assuranceParameters);
			if (reversionMode != null && reversionMode.trim().length() > 0) {
				miscConnMap.put(PARAM_ReversionMode, reversionMode);
			}

			String wtrTime = getV(PARAM_WtrTime, connData.assuranceParameters);
			if (wtrTime != null && wtrTime.trim().length() > 0) {
				miscConnMap.put(PARAM_WtrTime, wtrTime);
			}
			String protectionMode = getV(PARAM_YCABLE_ProtectionMode, connData.assuranceParameters);
			if (protectionMode != null && protectionMode.trim().length() > 0) {
				miscConnMap.put(PARAM_YCABLE_ProtectionMode, protectionMode);
			}
			String holdOffTime = getV(PARAM_YCABLE_HoldOffTime, connData.assuranceParameters);
			if (holdOffTime != null && holdOffTime.trim().length() > 0) {
				miscConnMap.put(PARAM_YCABLE_HoldOffTime, holdOffTime);
			}
		}
	}

	/**
	 * Updates the configuration parameters using Provisionable
	 * 
	 * @param p
	 */
	private void update(Provisionable p) {
		if (p == null)
			return;
		
		// update(p) does not reset miscConnMap, so entries from the holder or from init remain
		// unless overwritten.
		log.debug("update Provisionable called ");

		// basic connection data
		String connectionName = p.getConnectionname();
		// Null name or alias values leave the current ones in place.
		if (connectionName != null) {
			connData.connectionName = connectionName;
		}

		String connectionAlias = p.getConnectionalias();
		if (connectionAlias != null) {
			connData.connectionAlias = connectionAlias;
		}

		// The category is always reset: the controlled-plane flag gives GMRE-and-managed, and
		// anything else gives managed plane.
		if (p.isControlledPlane()) {
			connData.connectionCategory = ConnectionCategory_T.CC_GMRE_AND_MANAGED_PLANE;
		} else {
			connData.connectionCategory = ConnectionCategory_T.CC_MANAGED_PLANE;
		}

		// The service rate comes from the Provisionable's int service type, and the server layer
		// rate starts at 0 until the rate-200 case sets it.
		connData.serviceRate = (short) p.intServiceType();
		connData.serverLayerRate = 0;

		Wdm_LayerRate lr = p.getConnectionrate();
		if (lr != null) {

			// Both the numeric rate and its external text come from the same layer rate.
			connData.connectionRate = (short) lr.value();
			connData.externalRate = lr.toExternalString();

			// add any supplemental parameters based on connection rate
			switch (lr.value()) {

			// add VA ports
			case 20:
				// Rate value 20 adds the supplementary port keys.
				setSupplementalPortParameters(p);
				break;

			// wavekeys - via misc conn parameters
			case 100:
			case 230:
			case 231:
			case 232:
			case 233:
			case 234:
			case 237:
			case 239:
			case 242:
			case 244:
			case 249:
			case 251:
			case 299:
				// "no" is written first and replaced by "yes" only when uncommissioned links are
				// allowed, so the key is always present for these rates.
				miscConnMap.put(PARAM_AllowUncommissioned, "no");
				if (p.isAllowUncommissionedLink()) {
					miscConnMap.put(PARAM_AllowUncommissioned, "yes");
				}
				setWavekeyParameters(p);
				break;

			case 101:
			case 236:
			case 238:
			case 240:
			case 243:
			case 245:
			case 250:
			case 252:
				// These rates refresh the SNC keys before the wavekey keys.
				setSncProtection(p);
				setWavekeyParameters(p);

				miscConnMap.put(PARAM_AllowUncommissioned, "no");
				if (p.isAllowUncommissionedLink()) {
					miscConnMap.put(PARAM_AllowUncommissioned, "yes");
				}
				break;

			// update with server layer rate for transmission Params
			case 200:
				// For rate value 200, the server layer rate is taken from the transmission
				// container rate.
				TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl(
						p.getTransmissionParameters());
				Wdm_LayerRate serverRate = tx.getContainerLayerRate();

				/* set to OS if YCABLE or OPSB Applicable */				
				if (p.isOPSBProtected() || p.isYCABLEProtected()) 
					serverRate = Wdm_LayerRate.Wdm_LayerRate_OS;

				// OPSB or YCABLE protection forces the server layer rate to OS. A null container
				// rate leaves it at 0.
				if (serverRate != null)
					connData.serverLayerRate = (short) serverRate.value();
				// Rate value 200 also refreshes the SNC keys before the AutoInService keys are
				// copied.
				setSncProtection(p);
				
				/*
				 * The below code is used to create service for pending in service connection.
				 * the parameter AutoInService is passed to enforce state. 
				 * 
				 */

				if (p.containsAutoInService())
					miscConnMap.put(PARAM_AutoInService, p.getAutoInService());

				// The timer is copied separately and does not depend on AutoInService being
				// present.
				if (p.containsAutoInServiceTimer())
					miscConnMap.put(PARAM_AutoInServiceTimer,p.getAutoInServiceTimer());
				break;

			// Rate value 248 refreshes only the SNC keys.
			case 248:
				setSncProtection(p);
				break;
			default:
				break;
			}
		}

		// Neither flag restores automatic routing, so the mode from init or from the holder
		// remains when both are false.
		if (p.isManualRouting())
			connData.routeSelectionMode = RouteSelectionMode_T.RSM_FS_CHANNELS;
		
		if (p.isOrderSensitive())
			connData.routeSelectionMode = RouteSelectionMode_T.RSM_FS_CHANNELS_ORDER_SENSITIVE;

		/**
		 * LOPC feature requires that the connection type to passed. 
		 * This code takes care of duplicate generation functionality
		 */
		if (p.isLOPC())
			miscConnMap.put(PARAM_ConnectionType,String.valueOf(3));

		// protection type
		Wdm_ProtectionType pt = p
				.getProtectiontype("PT_SILVER");

		// The protection type is set here but may be overridden further down when OPSB or YCABLE
		// is active.
		connData.protectionType = ProtectionType_T.from_int(pt.value());

		/**
		 * Update the newly added misc connection parameter for OMS Protection
		 * called OMSPAEndWorkingPort
		 */
		if (pt == Wdm_ProtectionType.PT_OMSP && p.containsOmspAEndPort())
			miscConnMap
			.put(PARAM_OMSP_ASidePort, p.getOmspAendPort());

		/**
		 * Pass SERVICETESTING parameter to back end for connection rate 200
		 */

		if (lr != null && lr.value() == 200) {
			// The SERVICETESTING flag is written for rate value 200 only, as "true".
			miscConnMap.put(PARAM_SERVICETESTING, "true");
		}

		/**
		 * Connection shape defaults to simple when none is specified
		 */
		Wdm_ConnectionShape sh = p.getConnectionshape(Wdm_ConnectionShape.CS_SIMPLE);
		// The CS_SIMPLE default is passed to the getter, so the shape used below is not null.
		connData.connectionShape = ConnectionShape_T.from_int(sh.value());

		/**
		 * Connection state follows the order step
		 */
		connData.connectionState = ConnectionState_T.from_int(p.getOrderstep()
				.value());
		
		// The connection state follows the Provisionable's order step value.
		log.debug("Value of orderstep from provsionable: {} ", p.getOrderstep()
				.value() );
		log.debug("Value of connState from provsionable: {} ", 
				connData.connectionState );


		// endpoints
		setTP_A1(p.getTP_A1());
		// Null TPs are skipped, so end points read from the holder stay when the Provisionable
		// leaves them unset.
		setTP_Z1(p.getTP_Z1());
		setTP_A2(p.getTP_A2());
		setTP_Z2(p.getTP_Z2());

		// timeslots
		setTimeslot_A1(p.getTimeslot_A1());
		// Blank timeslots are skipped, so values already present are kept.
		setTimeslot_Z1(p.getTimeslot_Z1());

		setTimeslot_A2(p.getTimeslot_A2());
		setTimeslot_Z2(p.getTimeslot_Z2());

		// Copied into the misc map so that the timeslots travel in miscConnectionParameters as
		// well as inside the endpoint data.
		miscConnMap.put(A1_TIMESLOT, getTimeslot_A1());
		miscConnMap.put(Z1_TIMESLOT, getTimeslot_Z1());

		miscConnMap.put(A2_TIMESLOT, getTimeslot_A2());
		miscConnMap.put(Z2_TIMESLOT, getTimeslot_Z2());

		// endpoints
		connData.connectionEndPoints = createEndPoints(sh);

		/**
		 * Update the Destination Legs to form new Endpoints if the connection is Broadcast 
		 */
		String broadcast = p.getBroadcast();
		// Broadcast is turned on by "true" or "yes", ignoring case.
		if (broadcast != null && (broadcast.equalsIgnoreCase("true") 
				|| broadcast.equalsIgnoreCase("yes"))) {
			List<Map<String, Object>> destinationList = p.getDestinationLegs();
			// Destination legs are appended after the shape's endpoints. An empty or missing list
			// leaves the endpoints as built.
			if(destinationList != null && destinationList.size() > 0)
				connData.connectionEndPoints = createEndPointsForDestinationLegs(
						connData.connectionEndPoints,destinationList);
		}

		/**
		 * If it is OPSB, need to add OPSB protection
		 */
		setOPSBProtection(p);
		// Each protection setter returns early when its flag is off, so calling all of them is
		// harmless for unprotected connections.
		setYCABLEProtection(p);
		// Signal degrade is written whether or not YCABLE is active; a null value drops out when
		// the misc array is rebuilt.
		setYCABLESignalDegrade(p);
		// An active OPSB or YCABLE flag in the misc map overrides the protection type with the
		// value 11.
		if ((miscConnMap.get(PARAM_OPSBProtected) != null && miscConnMap
				.get(PARAM_OPSBProtected).equalsIgnoreCase("Yes"))
				|| (miscConnMap.get(PARAM_YCABLEProtected) != null && miscConnMap
				.get(PARAM_YCABLEProtected).equalsIgnoreCase("Yes")))
			connData.protectionType = ProtectionType_T.from_int(11);

		// assurance params
		AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl(
				p.getAssuranceParameters());

		// The assurance parameters are fully replaced by the Provisionable's assurance set.
		connData.assuranceParameters = assurance.getAssuranceNVList(true);

		// Stored as "true" or "false" text only when the Provisionable carries the setting.
		if (p.containsAllowAsonResources()) {
			boolean value = p.getAllowAsonResources();
			miscConnMap.put(PARAM_AllowAsonResources, String.valueOf(value));
		}
		
		// The reservation flag is stored whenever present. The expiry date and CPE flags are added
		// only when the flag is true.
		if (p.containsServiceReservation()) {
			boolean value = p.getServiceReservation();
			miscConnMap.put(PARAM_ServiceReservation, String.valueOf(value));
			if (value) {
				if (p.containsReservationExpiryDate()) {
					String reservationExpiryDate = p.getReservationExpiryDate();
					if (StringUtils.isNotBlank(reservationExpiryDate)) {
						miscConnMap.put(PARAM_ReservationExpiryDate, reservationExpiryDate);
					}
				}
			}
			if(value){
				log.debug("Service Reservation is:{}",value);
			
				if(p.getFromPort1Cpeflag() !=null ){
					miscConnMap.put(PARAM_FromPort1Cpeflag, p.getFromPort1Cpeflag());
				}
				if(p.getFromPort2Cpeflag() !=null ){
					miscConnMap.put(PARAM_FromPort2Cpeflag, p.getFromPort2Cpeflag());
				}
				if(p.getToPort1Cpeflag() !=null ){
					miscConnMap.put(PARAM_ToPort1Cpeflag, p.getToPort1Cpeflag());
				}
				if(p.getToPort2Cpeflag() !=null ){
					miscConnMap.put(PARAM_ToPort2Cpeflag, p.getToPort2Cpeflag());
				}
				// For rate value 248 with a reservation, the client port type defaults to "10GbE"
				// when blank, and the bandwidth is copied as given.
				if (lr != null && lr.value() == 248) {
					if(p.getClientPortType()!=null && !p.getClientPortType().isEmpty()) {
					miscConnMap.put(PARAM_ClientPortType, p.getClientPortType());
					} else {
						miscConnMap.put(PARAM_ClientPortType, "10GbE");
					}
					miscConnMap.put(PARAM_Bandwidth, p.getBandwidth());
				}
				log.debug("Add in miscConnMap:{}",miscConnMap);
			}
		}
		
		/**
		 * Update BandSelection in parameters
		 */

		if (p.containsBandSelection()) {
			// Empty band selections are not stored.
			String value = p.getBandSelection();
			if (value != null && !value.equalsIgnoreCase(""))
				miscConnMap.put(PARAM_BandSelection, value);
		}
		/**
		 * Update broadcast in parameters
		 */

		if (p.containsBroadcastSelection()) {
			// Empty broadcast values are not stored.
			String value = p.getBroadcast();
			if (value != null && !value.equalsIgnoreCase(""))
				miscConnMap.put(PARAM_Broadcast, value);
		}
		
		/**
		 * Update Subsea 1.25GHZ in parameters
		 */
		if(p.containsSubsea()) {
			// A present subsea flag is stored as "Yes" or "No", so the empty check never blocks
			// the write.
			String value = "";
			if(p.getSubsea()) {
				value = "Yes"; 
			}
			else {
				value = "No"; 
			}
			if (value != null && !value.equalsIgnoreCase(""))
				miscConnMap.put(PARAM_Subsea, value);
		}

        /**
         * Update latency in parameters
         */
        if (p.isLatency()) {
            // Latency is written as "true" or "false" when the Provisionable flags it.
            boolean value = p.getLatency();
            String latencyValue = "";
            if (value) {
            	latencyValue = "true";
            } else {
            	latencyValue = "false";
            }
 
            miscConnMap.put(PARAM_Latency, latencyValue);
        }

		/**
		 * Parameter to set ZA profile Id during connection creation
		 */

		String zaProfileId = p.getZaProfileId();
		// A null ZA profile id leaves any existing entry in place.
		if (zaProfileId != null) {
			miscConnMap.put(PARAM_ZaProfileId, zaProfileId);
		}

        /**
        * Update no. of Carrier in parameters
        */
        String noOfCarrier = p.getNoOfCarrier();
        // A null carrier count leaves any existing entry in place.
        if (noOfCarrier != null) {
            miscConnMap.put(PARAM_NoOfCarrier, p.getNoOfCarrier());
        }
        
        /**
         * Service connection name for QSFP-DD endpoints
         */
        try {
	        // Any exception in this block is logged and processing goes on, so a failure here only
	        // leaves out the service connection name.
	        TPData a1Tp = p.getTP_A1();
			TPData z1Tp = p.getTP_Z1();
	        String aCardName = "";
	        String zCardName = "";
			String serviceConnName ="";
			if(a1Tp!=null) {
				aCardName = a1Tp.cardName;
	        }
			if(z1Tp!=null) {
				zCardName = z1Tp.cardName;
			}
			serviceConnName = p.getServiceConnName();
			// Without an explicit name, a connection name ending in "_Tunnel" gives one by cutting
			// at the last underscore. For example, "Svc_A_Tunnel" becomes "Svc_A".
			if ((serviceConnName == null || serviceConnName.isEmpty()) && p.getConnectionname().endsWith("_Tunnel")) {
				serviceConnName = p.getConnectionname().substring(0, p.getConnectionname().lastIndexOf("_"));
			}
			log.debug(
					"Value of serviceConnName:: {} aCardName {} zCardName  {}",
					serviceConnName, aCardName, zCardName);
			// The name is stored only when either end's card name is "QSFP-DD", ignoring case.
			if(serviceConnName != null && 
					("QSFP-DD".equalsIgnoreCase(aCardName) || "QSFP-DD".equalsIgnoreCase(zCardName))) {
				miscConnMap.put(PARAM_Service_Conn_Name, serviceConnName);
			}

		} catch (Exception e) {
			log.error("Exception happened", e);
		}	
        /**
        Update OTU type in parameters
        **/

        if (p.getPayloadtype1() !=null) {
            // Text containing "OTUTC" (any case) or "&" leaves payloadtype untouched. Otherwise
            // "OTUC4" picks PAYLOAD_OTUC and "OTU4" picks PAYLOAD_OTU. The raw text is always kept
            // under otutype.
            if(p.getPayloadtype1().toUpperCase().contains("OTUTC") || p.getPayloadtype1().contains("&")){

            }else if(p.getPayloadtype1().toUpperCase().contains("OTUC")){
            	miscConnMap.put(PARAM_Payload, PAYLOAD_OTUC);
            }else {
            	miscConnMap.put(PARAM_Payload, PAYLOAD_OTU);
            }
            miscConnMap.put(PARAM_OTUTYPE, p.getPayloadtype1());
        }
        /*Update Connection Alias2*/
        if (p.containsConnectionalias2()) {
            // The second alias is stored only when the Provisionable contains one, and it may be
            // null.
            miscConnMap.put(PARAM_CONNECTIONALIAS2, p.getConnectionalias2());
        }

        /**
         * Update diversity group name
         */
        if(p.containsDiversitygroupSelection()) {
        	// The diversity group name is copied when the Provisionable carries a diversity group
        	// selection.
        	miscConnMap.put(PARAM_DiversityGroupname, p.getDiversitygroup());
        }
        
        // Blank imported, design and demand ids are not stored.
        String importedFromPT = p.getImportedFromPT();
        if (importedFromPT != null && importedFromPT.trim().length() > 0) {
        	miscConnMap.put(PARAM_importedFromPT, importedFromPT);
        }
        
        String designInfoId = p.getDesignInfoId();
        if (designInfoId != null && designInfoId.trim().length() > 0) {
        	miscConnMap.put(PARAM_designInfoId, designInfoId);
        }
        
        String demandId = p.getDemandId();
        if (demandId != null && demandId.trim().length() > 0) {
            miscConnMap.put(PARAM_demandId, demandId);
        }
        
        /**
		 * Use for OPSA protection
		 */
 		setOPSAProtection(p);
 		
 		
 		/**
 		 * Update X-Conn User Label
 		 */

 		if (p.containsXconnUserInput()) {
 			// The cross-connection label is stored only when the Provisionable contains one.
 			miscConnMap.put(PARAM_XconnUserInput, p.getXconnUserInput());
 		}
		
		// This is the single misc rebuild for update(p); every put above must come before it.
		connData.miscConnectionParameters = createMiscConnParams();

		// ASON parameters come from the Provisionable, and the timeslot controls are added only
		// for ASON-routed connections.
		AsonConfigurationImpl ason = new AsonConfigurationImpl(
				p.getAsonParameters());
		if (ason.isAsonRouted()) {
			if (miscConnMap.get(A1_TIMESLOT) != null)
				ason.addControl(A1_TIMESLOT, miscConnMap.get(A1_TIMESLOT));

			if (miscConnMap.get(Z1_TIMESLOT) != null)
				ason.addControl(Z1_TIMESLOT, miscConnMap.get(Z1_TIMESLOT));

			if (miscConnMap.get(A2_TIMESLOT) != null)
				ason.addControl(A2_TIMESLOT, miscConnMap.get(A2_TIMESLOT));

			if (miscConnMap.get(Z2_TIMESLOT) != null)
				ason.addControl(Z2_TIMESLOT, miscConnMap.get(Z2_TIMESLOT));
		}
		// sbnConnParams is replaced entirely by the Provisionable's ASON list.
		connData.sbnConnParams = ason.getAsonNVList(false);

	}
		/**
		 * Replaces "use ne value" entries of the subnetwork fields
		 * brstperiod, brstintvl, brstthr with concrete values.
		 */
		public void updateTxParamIntoSbn(HelperTransmissionData_T txdata,
				HelperConnectionData_T helperTranmissionData) {
	
			// The local ASON object only collects the values set on it; the method changes the
			// record's sbn entries in place.
			AsonConfigurationImpl ason = new AsonConfigurationImpl();
			String container = txdata.getContainer();

			String signalType = txdata.getSignalType();
			// Only entries whose value equals "use ne value", ignoring case, are rewritten:
			// brstperiod becomes "1000" and brstintvl becomes "7".
			for (int x = 0; x < connData.sbnConnParams.length; x++) {
					NameAndValueString_T nv = connData.sbnConnParams[x];
					if (nv.name != null && nv.name.equalsIgnoreCase("brstperiod") 
							&& nv.value.equalsIgnoreCase("use ne value")) {
						nv.value = "1000";	
						if (log.isDebugEnabled()) {
							log.trace("brstperiod : {}",nv.value);
						}
						ason.setAsonBrstperiod(nv.value);					
						
					}
					if (nv.name != null
							&& nv.name.equalsIgnoreCase("brstintvl") 
							&& nv.value.equalsIgnoreCase("use ne value")) {
							nv.value = "7";
						
						if (log.isDebugEnabled()) {
							log.trace("brstintvl : {}", nv.value);
						}
						ason.setAsonBrstintvl(nv.value);
					}
					if (nv.name != null
							&& nv.name.equalsIgnoreCase("brstthr") 
							&& nv.value.equalsIgnoreCase("use ne value")) {
						
						log.trace("brstthr : {}",  nv.value);
							ason.setAsonBrstthr(nv.value);
							// A null container or signal type leaves brstthr at "use ne value".
							if (container != null && signalType != null) {
								// A 10GbE signal or an ODU2 or ODU2e container gives "4000"
								// whatever the other value is. Otherwise container and signal must
								// both match, so ODU4 with 100GbE gives "40000" and ODUFlex with
								// 400GbE gives "160000". Pairs with no match are left unchanged.
								if ("10GbE".equalsIgnoreCase(signalType)
										|| "ODU2".equalsIgnoreCase(container)
										|| "10Gbe".equalsIgnoreCase(signalType)
										|| "ODU2e".equalsIgnoreCase(container)) {
									nv.value = "4000";
									
									if (log.isDebugEnabled()) { 
										log.debug("brstthr : {}", nv.value);
									}
									
										ason.setAsonBrstthr(nv.value);
									} else if ("ODU4".equalsIgnoreCase(container)
											&& "100GbE".equalsIgnoreCase(signalType)) {
										nv.value = "40000";
										
										if (log.isDebugEnabled()) {
											log.debug("brstthr : {}", nv.value);
										}
										
										ason.setAsonBrstthr(nv.value);
										
									} else if ("ODU0".equalsIgnoreCase(container)
											&& "1GbE".equalsIgnoreCase(signalType)) {
										nv.value = "500";
										
										if (log.isDebugEnabled()) {
											log.debug("brstthr : {}", nv.value);
										}
										
										ason.setAsonBrstthr(nv.value);
										
										
									} else if ("ODUFlex".equalsIgnoreCase(container)
											&& "1GbE".equalsIgnoreCase(signalType)) {
										nv.value = "400";
										
										if (log.isDebugEnabled()) {
											log.debug("brstthr : {}", nv.value);
										}
										
										ason.setAsonBrstthr(nv.value);
										
										
									} else if ("ODUFlex".equalsIgnoreCase(container)
											&& "10GbE".equalsIgnoreCase(signalType)) {
										nv.value = "4000";
										
										if (log.isDebugEnabled()) {
											log.debug("brstthr : {}", nv.value);
										}
										
										
									}
									
									else if ("ODUFlex".equalsIgnoreCase(container)
											&& "100GbE".equalsIgnoreCase(signalType)) {
										nv.value = "40000";
										
										if (log.isDebugEnabled()) {
											log.debug("brstthr : {}", nv.value);
										}
										
									}
									
									else if ("ODUFlex".equalsIgnoreCase(container)
											&& "400GbE".equalsIgnoreCase(signalType)) {
										nv.value = "160000";
										
										if (log.isDebugEnabled()) {
											log.debug("brstthr : {}", nv.value);
										}
									}
									
								}
						} else {
							
							if (log.isDebugEnabled()) {
								log.trace("brstthr : {}", nv.value);
							}
							
							ason.setAsonBrstthr(nv.value);
							
						}
				}
			
	
	}

	/**
	 * Sets the TP endpoint inside tpMap for connection with
	 * keys/values=[A1,A2,Z1,Z2]
	 * 
	 * @param tpkey
	 * @param tp
	 */
	private void setTP(String tpkey, TPData tp) {
		// A null TP is ignored, so an existing key keeps its TP.
		if (tp == null)
			return;
		TPData original = tpMap.get(tpkey);
		if (original != null) {
			// When NE and TP names match, the stored ids are copied onto the caller's TP only if
			// both new ids are -1 and both stored ids are above 0. For example, a stored neId 7
			// and tpId 12 carry over to a new TP with the same names.
			if (original.neName != null && original.neName.equals(tp.neName)
					&& original.tpName != null
					&& original.tpName.equals(tp.tpName)) {
				if (tp.tpId == -1 && original.tpId > 0 && tp.neId == -1
						&& original.neId > 0) {
					tp.neId = original.neId;
					tp.tpId = original.tpId;
				}
			}
		}
		tpMap.put(tpkey, tp);
	}

	/**
	 * Sets a timeslot inside timeslotMap for connection
	 * 
	 * @param key
	 * @param s
	 */
	private void setTimeslot(String key, String s) {
		// Stores the string as given; the public setters have already dropped blank values.
		if (s == null)
			return;
		timeslotMap.put(key, s);
	}

	/**
	 * Creates endpoints with default SIMPLE connection.
	 * 
	 * @return
	 */
	private ConnectionEndPoints_T[] createEndPoints() {
		// Used by init, when tpMap is still empty, so the single leg gets UNASSIGNED ends.
		return createEndPoints(Wdm_ConnectionShape.CS_SIMPLE);
	}

	/**
	 * Creates endpoints array based from Destination/Broadcast legs.
	 * 
	 * @return
	 */
	private ConnectionEndPoints_T[] createEndPointsForDestinationLegs(
			ConnectionEndPoints_T[] connEndPoints,List<Map<String, Object>> destinationLegs) {
		// The array has the base endpoints followed by one entry per leg. For example, two base
		// endpoints and three legs give five entries, with the legs at indices 2 to 4.
		ConnectionEndPoints_T[] connectionEndPoints = null; 
		int endPointsLength = connEndPoints.length;
		// Only base arrays of length 1 or 2 are handled; any other length leaves the array null
		// and the method returns null.
		if (endPointsLength == 1) {
			connectionEndPoints = new ConnectionEndPoints_T[destinationLegs.size() + 1];
			connectionEndPoints[0] = connEndPoints[0];
		} else if (endPointsLength == 2) {
			connectionEndPoints = new ConnectionEndPoints_T[destinationLegs.size() + 2];
			connectionEndPoints[0] = connEndPoints[0];
			connectionEndPoints[1] = connEndPoints[1];
		}

		int legLength = destinationLegs.size();
		for (int i = 0 ; i < legLength; i++) {
			DestinationLegConfigurationImpl dtLeg = new DestinationLegConfigurationImpl(destinationLegs.get(i));
			//Reuse the A-end of the first endpoint for each destination leg.
			if (connectionEndPoints != null) {
				// Each leg starts from the first endpoint's A side and uses the A1 and Z
				// timeslots.
				connectionEndPoints[endPointsLength+i] = populateconnectionEndPoints(ProtectionRole_T.PR_NA, 
						dtLeg,connEndPoints[0],Z_TIMESLOT);
			}
		}
		return connectionEndPoints;
	}

	/**
	 * Populate destination legs for updating the broadcast connection.
	 * @param type
	 * @param dtLeg
	 * @return
	 */
	public ConnectionEndPoints_T populateconnectionEndPoints(
			ProtectionRole_T type, DestinationLegConfigurationImpl dtLeg, ConnectionEndPoints_T sourceLeg,String timeSlot) {
		// The A-side references are the source leg's own objects, so every leg shares them.
		ObjectReference_T aDomain = sourceLeg.aDomainRef;
		ObjectReference_T aMERef = sourceLeg.aMERef;
		ObjectReference_T aTPRef = sourceLeg.aTPRef;
		boolean isATerminated = sourceLeg.aEndTerminated;

		String defaultDomain = "UNASSIGNED";
		ObjectReference_T zDomain = new ObjectReference_T(0,defaultDomain, defaultDomain, defaultDomain, defaultDomain,defaultDomain);
		ObjectReference_T zMERef = null;
		ObjectReference_T zTPRef = null;
		boolean isZTerminated = false;


		// A null leg gives an unterminated Z side with UNASSIGNED references and id 0.
		if (dtLeg == null) {
			zMERef = createObjectReference(0, "UNASSIGNED");
			zTPRef = createObjectReference(0, "UNASSIGNED");
		} else {
			isZTerminated = true;
			// The leg's NE and port ids are parsed with Integer.parseInt, so non-numeric text
			// throws NumberFormatException.
			zMERef = createObjectReference(Integer.parseInt(dtLeg.getToNeId()),dtLeg.getToNeName());
			zTPRef = createObjectReference(Integer.parseInt(dtLeg.getToPortId()), dtLeg.getToPortName(),
					dtLeg.getToPortName(), dtLeg.getToPortName(), "", "");

		}

		// Timeslot info is added only when both the A1 and Z timeslots are non-empty; no
		// single-sided form exists here.
		NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];

		String aTimeSlots = timeslotMap.get(A1_TIMESLOT);
		String zTimeSlots = timeslotMap.get(Z_TIMESLOT);
		if (aTimeSlots != null && aTimeSlots.length() > 0
				&& zTimeSlots != null && zTimeSlots.length() > 0) {

			ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>(2);
			arr.add(new NameAndValueString_T("aTimeSlots", aTimeSlots));
			arr.add(new NameAndValueString_T("zTimeSlots", zTimeSlots));
			additionalInfo = arr.toArray(new NameAndValueString_T[2]);
		}

		return new ConnectionEndPoints_T(aDomain, aMERef, aTPRef, zDomain, zMERef,
				zTPRef, type, isATerminated, isZTerminated, additionalInfo);
	}

	/**
	 * Creates end point based on connection shape endpoints inside tpMap.
	 * 
	 * @param connShape
	 * @return
	 */
	private ConnectionEndPoints_T[] createEndPoints(Wdm_ConnectionShape connShape) {

		// Shape 1 gives A1 to Z1 and A2 to Z1. Shape 2 gives A1 to Z1 and A1 to Z2. Shapes 4, 5,
		// 9, 16 and 20 give A1 to Z1 and A2 to Z2. Any other shape gives only A1 to Z1.
		// update(holder) reads the second leg back in the same layout.
		ConnectionEndPoints_T[] connectionEndPoints = null;

		// A null shape is treated as CS_SIMPLE.
		if (connShape == null)
			connShape = Wdm_ConnectionShape.CS_SIMPLE;
		switch (connShape.value()) {
		case 1:
			connectionEndPoints = new ConnectionEndPoints_T[2];
			connectionEndPoints[0] = populateconnectionEndPoints(
					ProtectionRole_T.PR_NA, A1_ENDPOINT, Z1_ENDPOINT,
					A1_TIMESLOT, Z1_TIMESLOT);
			connectionEndPoints[1] = populateconnectionEndPoints(
					ProtectionRole_T.PR_NA, A2_ENDPOINT, Z1_ENDPOINT,
					A2_TIMESLOT, Z1_TIMESLOT);
			break;
		case 2:
			connectionEndPoints = new ConnectionEndPoints_T[2];
			connectionEndPoints[0] = populateconnectionEndPoints(
					ProtectionRole_T.PR_NA, A1_ENDPOINT, Z1_ENDPOINT,
					A1_TIMESLOT, Z1_TIMESLOT);
			connectionEndPoints[1] = populateconnectionEndPoints(
					ProtectionRole_T.PR_NA, A1_ENDPOINT, Z2_ENDPOINT,
					A1_TIMESLOT, Z2_TIMESLOT);
			break;
		case 4:
		case 5:
		case 9:
		case 16:
		case 20:
			connectionEndPoints = new ConnectionEndPoints_T[2];
			connectionEndPoints[0] = populateconnectionEndPoints(
					ProtectionRole_T.PR_NA, A1_ENDPOINT, Z1_ENDPOINT,
					A1_TIMESLOT, Z1_TIMESLOT);
			connectionEndPoints[1] = populateconnectionEndPoints(
					ProtectionRole_T.PR_NA, A2_ENDPOINT, Z2_ENDPOINT,
					A2_TIMESLOT, Z2_TIMESLOT);
			break;
		default:
			connectionEndPoints = new ConnectionEndPoints_T[1];
			connectionEndPoints[0] = populateconnectionEndPoints(
					ProtectionRole_T.PR_NA, A1_ENDPOINT, Z1_ENDPOINT,
					A1_TIMESLOT, Z1_TIMESLOT);
			break;
		}

		return connectionEndPoints;
	}

	public ConnectionEndPoints_T populateconnectionEndPoints(
			ProtectionRole_T type, String source, String sink,String aTimeSlotsKey, String zTimeSlotsKey) {
		String defaultDomain = "UNASSIGNED";
		// One UNASSIGNED domain object is used for both the A and Z domains.
		ObjectReference_T aDomain = new ObjectReference_T(0,defaultDomain, defaultDomain, defaultDomain, defaultDomain,defaultDomain);
		ObjectReference_T zDomain = aDomain;

		TPData sourceTP = tpMap.get(source);
		ObjectReference_T aMERef = null;
		ObjectReference_T aTPRef = null;
		boolean isATerminated = false;

		// A TP missing from tpMap gives UNASSIGNED references with id 0 and marks that end
		// unterminated.
		if (sourceTP == null) {
			aMERef = createObjectReference(0, "UNASSIGNED");
			aTPRef = createObjectReference(0, "UNASSIGNED");
		} else {
			isATerminated = true;
			// The NE and TP ids are cast to int for the references, and the TP name fills three of
			// the name fields.
			aMERef = createObjectReference((int) sourceTP.neId,
					sourceTP.neName);
			aTPRef = createObjectReference((int) sourceTP.tpId,
					sourceTP.tpName, sourceTP.tpName, sourceTP.tpName, "", "");
		}

		TPData sinkTP = tpMap.get(sink);
		ObjectReference_T zMERef = null;
		ObjectReference_T zTPRef = null;
		boolean isZTerminated = false;
		if (sinkTP == null) {
			zMERef = createObjectReference(0, "UNASSIGNED");
			zTPRef = createObjectReference(0, "UNASSIGNED");
		} else {
			isZTerminated = true;

			zMERef = createObjectReference((int) sinkTP.neId, sinkTP.neName);
			zTPRef = createObjectReference((int) sinkTP.tpId, sinkTP.tpName,
					sinkTP.tpName, sinkTP.tpName, "", "");
		}

		NameAndValueString_T[] additionalInfo = new NameAndValueString_T[0];

		// Both timeslot strings give two info entries, only one gives that single entry, and none
		// gives an empty array. For example, A1 "1,2" with no Z1 timeslot gives only aTimeSlots.
		String aTimeSlots = timeslotMap.get(aTimeSlotsKey);
		String zTimeSlots = timeslotMap.get(zTimeSlotsKey);
		if (aTimeSlots != null && aTimeSlots.length() > 0
				&& zTimeSlots != null && zTimeSlots.length() > 0) {

			ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>(
					2);
			arr.add(new NameAndValueString_T("aTimeSlots", aTimeSlots));
			arr.add(new NameAndValueString_T("zTimeSlots", zTimeSlots));
			additionalInfo = arr.toArray(new NameAndValueString_T[2]);
		} else if (aTimeSlots != null && aTimeSlots.length() > 0) {
			ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>(
					1);
			arr.add(new NameAndValueString_T("aTimeSlots", aTimeSlots));
			additionalInfo = arr.toArray(new NameAndValueString_T[1]);
		} else if (zTimeSlots != null && zTimeSlots.length() > 0) {
			ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>(
					1);
			arr.add(new NameAndValueString_T("zTimeSlots", zTimeSlots));
			additionalInfo = arr.toArray(new NameAndValueString_T[1]);
		}

		return new ConnectionEndPoints_T(aDomain, aMERef, aTPRef, zDomain,
				zMERef, zTPRef, type, isATerminated, isZTerminated,
				additionalInfo);
	}

	private ObjectReference_T createObjectReference(int id, String nm) {
		// The same name is used for all five name fields.
		return createObjectReference(id, nm, nm, nm, nm, nm);
	}

	/**
	 * Fills a new reference field by field.
	 */
	private ObjectReference_T createObjectReference(int id, String displayName,
			String interfaceName, String nativeName, String userLabel,
			String relativeName) {
		ObjectReference_T oref = new ObjectReference_T();
		oref.objectId = id;
		oref.displayName = displayName;
		oref.interfaceName = interfaceName;
		oref.nativeName = nativeName;
		oref.userLabel = userLabel;
		oref.relativeName = relativeName;
		return oref;
	}

	private TPData createTPData(ObjectReference_T neObjRef,
			ObjectReference_T tpObjRef) {
		// NE and TP names come from each reference's native name and the label from its display
		// name. Node and PTP ids are set to -1.
		TPData tp = new TPData();
		tp.nodeName = "";
		tp.nodeId = -1;
		tp.neName = neObjRef.nativeName;
		tp.neId = neObjRef.objectId;
		tp.ptpId = -1;
		tp.tpId = tpObjRef.objectId;
		tp.tpName = tpObjRef.nativeName;
		tp.tpDisplayLabel = tpObjRef.displayName;
		return tp;
	}

	/**
	 * Creates the misc parameter list from the entries of miscConnMap
	 * 
	 * @return misc connection parameters
	 */
	private NameAndValueString_T[] createMiscConnParams() {
		// The order follows HashMap iteration and is not fixed between runs.
		ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();

		for (Map.Entry<String, String> entry : miscConnMap.entrySet()) {
			String _name = entry.getKey();
			String _value = entry.getValue();
			// Entries with a null key or value are left out, so putting null under a key keeps it
			// out of the array while the key stays in the map.
			if (_name != null && _value != null)
				arr.add(new NameAndValueString_T(_name, _value));
		}

		return arr.toArray(new NameAndValueString_T[arr.size()]);
	}

	/**
	 * Sets the SNC protection parameters inside misc Params
	 * 
	 * @param p
	 *            - Provisionable
	 */
	private void setSncProtection(Provisionable p) {
		// Nothing changes when there are no SNC parameters, so the old SNC keys are also kept.
		if (p == null || p.getSncProtectionParameters() == null)
			return;
		SncProtectionConfigurationImpl sncp = new SncProtectionConfigurationImpl(
				p.getSncProtectionParameters());

		// remove old values
		String[] sncParams = SncProtectionConfigurationImpl.sncProtectionKeys;
		// Every known SNC key is removed first, so keys the new settings leave out do not survive.
		for (int x = 0; x < sncParams.length; x++) {
			if (miscConnMap != null && sncParams[x] != null)
				miscConnMap.remove(sncParams[x]);
		}

		// set new params
		NameAndValueString_T[] nvlist = sncp.getSncProtectionNVList();
		if (nvlist != null) {
			for (int x = 0; x < nvlist.length; x++) {
				// Null values are logged and skipped instead of being stored.
				if (nvlist[x].value == null) {
					log.error("{} : null found for SNC protection param {}",
							getClass().getName(), nvlist[x].name);
				} else {
					String n = nvlist[x].name;
					String v = nvlist[x].value;

					if (miscConnMap != null)
						miscConnMap.put(n, v);
				}
			}
		}
	}

	/**
	 * Does nothing unless OPSB is flagged; the caller rebuilds the misc array afterwards.
	 */
	private void setOPSBProtection(Provisionable p) {
		// OPSB parameters - need to add back keys

		if (!p.isOPSBProtected())
			return;

		miscConnMap.put(PARAM_OPSBProtected, "Yes");
		/**
		 * Get and set OPSB Protection zEndWorkingSide
		 */
		if (p.getTP_Towk() != null || p.getTP_Toprot() != null) {
			// Each working side is recorded only when that side has a working or protection TP.
			miscConnMap.put(PARAM_ZEndWorkingSide, p.getOpsbToType());
		}
		if (p.getTP_Fromwk() != null || p.getTP_Fromprot() != null) {
			miscConnMap.put(PARAM_AEndWorkingSide, p.getOpsbFromType());
		}

		/**
		 * Get and set OPSB Protection wait to recover time
		 */
		int wtr = 5;
		// The wait-to-restore time defaults to 5. A restore time is parsed with Integer.parseInt,
		// so non-numeric text throws.
		if (p.hasRestoretime() && p.getOPSBRestoretime() != null
				&& p.getOPSBRestoretime().length() > 0)
			wtr = Integer.parseInt(p.getOPSBRestoretime());

		String rmode = "Disabled";
		// Reversion is "Enabled" only when a revertive mode is present and enabled.
		if (p.getOPSBRevertivemode() != null && p.isRevertivemodeEnabled())
			rmode = "Enabled";

		/**
		 * Get and set OPSB Protection reversion mode
		 */
		miscConnMap.put(PARAM_ReversionMode, rmode);
		// Disabled reversion stores an empty wtrTime. For example, enabled reversion with a
		// restore time of "10" stores "10".
		if (rmode != null && rmode.equalsIgnoreCase("Disabled"))
			miscConnMap.put(PARAM_WtrTime, "");
		else
			miscConnMap.put(PARAM_WtrTime, String.valueOf(wtr));

	}

	/**
	 * Does nothing unless YCABLE is flagged.
	 */
	private void setYCABLEProtection(Provisionable p) {
		// YCABLE parameters - need to add back keys
		if (!p.isYCABLEProtected())
			return;
		miscConnMap.put(PARAM_YCABLEProtected, "Yes");
		/**
		 * Get and set YCABLE Protection wait to recover time
		 */
		int wtr = 5;
		// The wait-to-restore time defaults to 5 and is parsed from the YCABLE restore time when
		// present.
		if (p.hasRestoretime() && p.getYCABLERestoretime() != null
				&& p.getYCABLERestoretime().length() > 0)
			wtr = Integer.parseInt(p.getYCABLERestoretime());

		String rmode = "Disabled";
		// Reversion is enabled only when the revertive mode is present, set and enabled.
		if (p.hasRevertivemode() && p.getYCABLERevertivemode() != null
				&& p.isRevertivemodeEnabled())
			rmode = "Enabled";
		
		/**
		 * Get and set YCABLE Protection switch mode
		 */
		String smode = "Unidirectional";
		// The switch mode defaults to Unidirectional. Bidirectional is checked before
		// Unidirectional_wo_APS.
		if (p.getYCABLESwitchmode() != null && p.isSwitchmodeBi())
			smode = "Bidirectional";
		else if (p.getYCABLESwitchmode() != null && p.isSwitchmodeUniAps())
				smode ="Unidirectional_wo_APS";
		
		// Plain Unidirectional always forces reversion to Disabled. For example, Bidirectional
		// with reversion enabled and a restore time of "8" stores reversionMode Enabled and
		// wtrTime "8".
		if (smode != null && smode.equalsIgnoreCase("Unidirectional"))
			rmode = "Disabled";
		/**
		 * Get and set YCABLE Protection reversion mode
		 */
		miscConnMap.put(PARAM_ReversionMode, rmode);
		miscConnMap.put(PARAM_SwitchMode, smode);
		if (rmode != null && rmode.equalsIgnoreCase("Disabled"))
			miscConnMap.put(PARAM_WtrTime, "");
		else
			miscConnMap.put(PARAM_WtrTime, String.valueOf(wtr));
		
		// The protection mode is the G8731 splitter text for standard, the plain splitter text for
		// legacy, or empty otherwise.
		String protectionMode  = "";
		if (p.getYCABLEProtectionmode()!= null && p.isProtectionMode_Standard())
			protectionMode = "1+1_OpticalSplitter_G8731";
		else if (p.getYCABLEProtectionmode()!= null && p.isProtectionMode_Legacy())
			protectionMode = "1+1_OpticalSplitter";
		miscConnMap.put("PROTN_MODE", protectionMode);

		// The hold-off time is stored as an empty string when the Provisionable has none.
		String holdOffTime = "";
		if (p.getYCABLEHoldOffTime() != null)
			holdOffTime = p.getYCABLEHoldOffTime();
		miscConnMap.put(PARAM_YCABLE_HoldOffTime, holdOffTime);
	}
	
	private void setYCABLESignalDegrade(Provisionable p) {
		/**
		 * Get and set YCABLE Protection signaldegrade
		 */
		String signaldegrade = "Disabled";
		// The Provisionable's value always replaces the initial "Disabled".
		signaldegrade = p.getYCABLESignaldegrade();
		miscConnMap.put("SignalDegrade", signaldegrade);

	}
	
	/**
	 * Removes WaveKey parameter from miscConnMap.
	 * 
	 * This is useful for removing the values when it is not
	 * relevant to any SBN configuration fields.
	 */
	private void unsetWavekeyParameters() {
		// Removes every known wavekey key and rebuilds the misc array at once.
		String[] wavekeyParameters = WavekeyConfigurationImpl.wavekeyKeys;

		for (int x = 0; x < wavekeyParameters.length; x++)
			miscConnMap.remove(wavekeyParameters[x]);

		connData.miscConnectionParameters = createMiscConnParams();
	}

	/**
	 * Sets the Wave Key parameters inside misc Params
	 * 
	 * @param p
	 *            - Provisionable
	 */
	private void setWavekeyParameters(Provisionable p) {
		// Keys are added or overwritten only; wavekey keys missing from the new list keep their
		// old values.
		WavekeyConfigurationImpl wavekey = new WavekeyConfigurationImpl(
				p.getWavekeyParameters());

		NameAndValueString_T[] nvlist = wavekey.getWavekeyNVList();
		if (nvlist != null) {
			for (int x = 0; x < nvlist.length; x++) {
				// Null values are logged and skipped.
				if (nvlist[x].value == null) {
					log.error("{} : null found for wavekey param {}",
							getClass().getName(), nvlist[x].name);
				} else {
					miscConnMap.put(nvlist[x].name, nvlist[x].value);
				}
			}
		}
	}

	private void setSupplementalPortParameters(Provisionable p) {
		String vaPort = p.getVAPort();
		String crossRegenPort = p.getCrossRegenPort();
		String mvacPort = p.getMVACPort();
		String protectionPort = p.getProtectionPort();

		// VA, cross-regen and protection ports are stored only when non-blank and not "NA". The
		// MVAC port is checked only for blank.
		if (vaPort != null && vaPort.trim().length() > 0
				&& !vaPort.equalsIgnoreCase("NA"))
			miscConnMap.put(PARAM_VAPort, vaPort);
		if (crossRegenPort != null && crossRegenPort.trim().length() > 0
				&& !crossRegenPort.equalsIgnoreCase("NA"))
			miscConnMap.put(PARAM_XRegenPort, crossRegenPort);
		if (protectionPort != null && protectionPort.trim().length() > 0
				&& !protectionPort.equalsIgnoreCase("NA"))
			miscConnMap.put(PARAM_ProtectPort, protectionPort);
		if (mvacPort != null && mvacPort.trim().length() > 0)
			miscConnMap.put(PARAM_MVACPort, mvacPort);
	}

	/**
	 * Creates Provisionable from connData
	 * 
	 * @return
	 */
	private Provisionable createProvisionable() {

		// Values are read from the record's arrays or from miscConnMap, which match only after the
		// latest misc rebuild.
		Provisionable p = new Provisionable();

		// basic parameters
		p.setConnectionname(connData.connectionName);
		p.setConnectionalias(connData.connectionAlias);
		// The category defaults to managed plane and changes only for the category values listed
		// below.
		p.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane);

		switch (connData.connectionCategory.value()) {
		case 5:
		case 14:
		case 15:
		case 19:
			p.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ControlledPlane);
			break;

		case 6:
			p.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_MixedPlane);
			break;

		case 17:
			p.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_EdgeHOTrail);
			break;

		case 18:
			p.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_AsonEdgeHOTrail);
			break;

		default:
			break;
		}

		// The service and connection rates are converted back from their short values.
		p.setServiceType(Wdm_LayerRate.from_int(connData.serviceRate));
		p.setConnectionrate(Wdm_LayerRate.from_int(connData.connectionRate));

		// add supplemental parameters based on connection rate
		Wdm_LayerRate lr = p.getConnectionrate();
		if (lr != null) {
			// This switch differs from update(p): rate value 248 gets both SNC and wavekey data
			// here, and rate value 241 is handled only here.
			switch (lr.value()) {
				// add Virtual Access (VA) ports
			case 20:
				p
				.setVAPort(getV(PARAM_VAPort,
						connData.miscConnectionParameters));
				p.setCrossRegenPort(getV(PARAM_XRegenPort,
						connData.miscConnectionParameters));
				p.setProtectionPort(getV(PARAM_ProtectPort,
						connData.miscConnectionParameters));
				p.setMVACPort(getV(PARAM_MVACPort,
						connData.miscConnectionParameters));
				break;

			case 100:
			case 230:
			case 231:
			case 232:
			case 233:
			case 234:
			case 237:
			case 239:
			case 242:
			case 244:
			case 249:
			case 251:
			case 299:
				p.setUncommissionedFlag(getV(
						PARAM_AllowUncommissioned,
						connData.miscConnectionParameters));
				p.setWavekeyParameters(getWavekeyParametersDataMap());
				break;

			case 101:
			case 236:
			case 238:
			case 240:
			case 243:
			case 245:
			case 248:
			case 250:
			case 252:
				p.setSncProtectionParameters(getSncProtectionParametersDataMap());
				p.setWavekeyParameters(getWavekeyParametersDataMap());
				break;

			case 200:
				p.setSncProtectionParameters(getSncProtectionParametersDataMap());
				break;

			case 241:
				p.setWavekeyParameters(getWavekeyParametersDataMap());
				break;

			default:
				break;
			}
		}

		// Only RSM_FS_CHANNELS maps to manual routing; every other mode, order-sensitive included,
		// is shown as automatic.
		p.setRouting(Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Automatic);

		if (connData.routeSelectionMode == RouteSelectionMode_T.RSM_FS_CHANNELS)
			p.setRouting(Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Manual);
		
		p.setLOPC(false);
		String connectionType = getV(PARAM_ConnectionType,
				connData.miscConnectionParameters);
		// The LOPC flag is true only when connectionType is exactly "3".
		if (connectionType != null
				&& connectionType.equals(String.valueOf(3)))
			p.setLOPC(true);
		
		String latency = getV(PARAM_Latency,
				connData.miscConnectionParameters);
		
		if (latency != null)
			p.setLatency(latency);
		
		String connectionAlias2 = getV(PARAM_CONNECTIONALIAS2,
				connData.miscConnectionParameters);
		
		if (connectionAlias2 != null)
			p.setConnectionalias2(connectionAlias2);

		/**
		 * ZA profile id selection
		 */

		String zaProfileId = getV(PARAM_ZaProfileId, connData.miscConnectionParameters);
		if (zaProfileId != null) {
			p.setZaProfileId(zaProfileId);
		}

		/**
	     * setting Carrier attribute value for parameter update request
	     */
	    String noOfCarrier = getV(PARAM_NoOfCarrier,
	            connData.miscConnectionParameters);
	    if(noOfCarrier != null)
	        p.setNoOfCarrier(noOfCarrier);
		

		String diversitygroupname = getV(PARAM_DiversityGroupname,
				connData.miscConnectionParameters);
		if (diversitygroupname != null) {
			log.info("diversitygroupname is {}", diversitygroupname);
			log.debug("diversitygroupname is {}", diversitygroupname);
			p.setDiversitygroup(diversitygroupname);			
		}

		String dgpartnername = getV(PARAM_DiversityGroupPartnerName, connData.miscConnectionParameters);
		if(dgpartnername != null) {
			p.setDiversitygroupPartnerName(dgpartnername);
			log.info("diversitygrouppartnername is {}", dgpartnername);
			log.debug("diversitygrouppartnername is {}", dgpartnername);
		}
		
		// The protection type, shape and order step are copied back as int values.
		p.setProtectiontype(connData.protectionType.value());
		/**
		 * Update the newly added misc connection parameter for OMS Protection
		 * called OMSPAEndWorkingPort
		 */
		p.setOmspAEndPort(getV(PARAM_OMSP_ASidePort,
				connData.miscConnectionParameters));

		p.setConnectionshape(connData.connectionShape.value());
		p.setOrderstep(connData.connectionState.value());

		// endpoints and endpoint timeslots
		p.setTP_A1(getTP_A1());
		// TPs come straight from tpMap, so unset ends are null in the Provisionable.
		p.setTP_Z1(getTP_Z1());
		p.setTP_A2(getTP_A2());
		p.setTP_Z2(getTP_Z2());

		// Timeslots are read from miscConnMap, not from timeslotMap, so they reflect what was last
		// copied into the misc map.
		if (miscConnMap.get(A1_TIMESLOT) != null) {
			p.setTimeslot_A1(miscConnMap.get(A1_TIMESLOT));
		}
		if (miscConnMap.get(Z1_TIMESLOT) != null) {
			p.setTimeslot_Z1(miscConnMap.get(Z1_TIMESLOT));
		}

		if (miscConnMap.get(A2_TIMESLOT) != null) {
			p.setTimeslot_A2(miscConnMap.get(A2_TIMESLOT));
		}
		if (miscConnMap.get(Z2_TIMESLOT) != null) {
			p.setTimeslot_Z2(miscConnMap.get(Z2_TIMESLOT));
		}
		
	
		/*
		 * The below code is used to create service for pending in service connection.
		 * the parameter AutoInService is passed to enforce state. 
		 * 
		 */
		if (miscConnMap.get(PARAM_AutoInService) == null) {
			// AutoInService is taken from the misc map, or else from the first matching assurance
			// entry.
			for (NameAndValueString_T nv : connData.assuranceParameters) {
				if (nv.name != null && nv.name.equals(PARAM_AutoInService)) {
					p.setAutoInService(nv.value);
					break;
				}
			}
		} else {
			p.setAutoInService(miscConnMap.get(PARAM_AutoInService));
		}

		if (miscConnMap.get(PARAM_AutoInServiceTimer) == null) {
			// A timer found in either place also sets AutoInService to "yes" unless a value was
			// already set.
			for (NameAndValueString_T nv : connData.assuranceParameters) {
				if (nv.name != null && nv.name.equals(PARAM_AutoInServiceTimer)) {
					p.setAutoInServiceTimer(nv.value);
					if (!p.containsAutoInService())
						p.setAutoInService("yes");
					break;
				}
			}
		} else {
			p.setAutoInServiceTimer(miscConnMap.get(PARAM_AutoInServiceTimer));
			if (!p.containsAutoInService())
				p.setAutoInService("yes");
		}

		// assurance
		AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl(
				connData.assuranceParameters);
		// The assurance data is handed over as the Provisionable's assurance map.
		p.setAssuranceParameters(assurance.getAssuranceDataMap());

		// ASON parameters
		AsonConfigurationImpl ason = new AsonConfigurationImpl(connData.sbnConnParams);
		
		// The ASONprotection misc entry overrides the subnetwork protection type before the ASON
		// map is built.
		if(miscConnMap.get(PARAM_ASONProtection)!=null) {
			ason.setSubnetworkProtectionType(miscConnMap.get(PARAM_ASONProtection));
		}
		// Timeslot controls are added only for ASON-routed connections, as on the update side.
		if (ason.isAsonRouted()) {
			if (miscConnMap.get(A1_TIMESLOT) != null)
				ason.addControl(A1_TIMESLOT, miscConnMap.get(A1_TIMESLOT));

			if (miscConnMap.get(Z1_TIMESLOT) != null)
				ason.addControl(Z1_TIMESLOT, miscConnMap.get(Z1_TIMESLOT));

			if (miscConnMap.get(A2_TIMESLOT) != null)
				ason.addControl(A2_TIMESLOT, miscConnMap.get(A2_TIMESLOT));

			if (miscConnMap.get(Z2_TIMESLOT) != null)
				ason.addControl(Z2_TIMESLOT, miscConnMap.get(Z2_TIMESLOT));
		}
		p.setAsonParameters(ason.getAsonDataMap());

		// The misc parameters are tried first, then the assurance data.
		String allowAsonResources = getV(PARAM_AllowAsonResources, connData.miscConnectionParameters);
		if (allowAsonResources != null) {
			p.setAllowAsonResources(allowAsonResources);
		} else {
			// fall back to assurance parameters (it might not be there though)
			allowAsonResources = (String)assurance.getAssuranceDataMap().get(PARAM_AllowAsonResources);
			if (allowAsonResources != null) {
				p.setAllowAsonResources(allowAsonResources);
			}
		}

		/**
		 * Update BandSelection in parameters
		 */
		String bandselection = getV(PARAM_BandSelection, connData.miscConnectionParameters);
		// Band selection also falls back from the misc parameters to the assurance parameters.
		if (bandselection == null) {
			bandselection = getV(PARAM_BandSelection, connData.assuranceParameters);
		}
		if (bandselection != null) {
			p.setBandSelection(bandselection);
		}
		// The reservation values are read from miscConnMap and passed on only when non-blank.
		String servicereservation = miscConnMap.get(PARAM_ServiceReservation);
		if (StringUtils.isNotBlank(servicereservation)) {
			p.setServiceReservation(servicereservation);
		}

		String reservationExpiryDate = miscConnMap.get(PARAM_ReservationExpiryDate);
		if (StringUtils.isNotBlank(reservationExpiryDate)) {
			p.setReservationExpiryDate(reservationExpiryDate);
		}
		String fromport1Cpeflag = miscConnMap.get(PARAM_FromPort1Cpeflag);
		if (StringUtils.isNotBlank(fromport1Cpeflag)) {
			p.setFromPort1Cpeflag(fromport1Cpeflag);
		}
		String fromport2Cpeflag = miscConnMap.get(PARAM_FromPort2Cpeflag);
		if (StringUtils.isNotBlank(fromport2Cpeflag)) {
			p.setFromPort2Cpeflag(fromport2Cpeflag);
		}
		String toport1Cpeflag = miscConnMap.get(PARAM_ToPort1Cpeflag);
		if (StringUtils.isNotBlank(toport1Cpeflag)) {
			p.setToPort1Cpeflag(toport1Cpeflag);
		}
		String toport2Cpeflag = miscConnMap.get(PARAM_ToPort2Cpeflag);
		if (StringUtils.isNotBlank(toport2Cpeflag)) {
			p.setToPort2Cpeflag(toport2Cpeflag);
		}
		// Setting the transmission parameters azbitratetx, azencoding, zabitratetx. zaencodingtx
		String azBitRateTx = getV(PARAM_AZ_BitRate_Tx, connData.miscConnectionParameters);
		// Transmission values are passed on only when non-blank.
		if (StringUtils.isNotBlank(azBitRateTx)) {
			p.setAZBitRateTx(azBitRateTx);
		}
		String azEncodingTx = getV(PARAM_AZ_Encoding_Tx, connData.miscConnectionParameters);
		if (StringUtils.isNotBlank(azEncodingTx)) {
			p.setAZEncodingTx(azEncodingTx);
		}
		String zaBitRateTx = getV(PARAM_ZA_BitRate_Tx, connData.miscConnectionParameters);
		if (StringUtils.isNotBlank(zaBitRateTx)) {
			p.setZABitRateTx(zaBitRateTx);
		}
		String zaEncodingTx = getV(PARAM_ZA_Encoding_Tx, connData.miscConnectionParameters);
		if (StringUtils.isNotBlank(zaEncodingTx)) {
			p.setZAEncodingTx(zaEncodingTx);
		}

		String broadcast = getV(PARAM_Broadcast, connData.miscConnectionParameters);
		if (broadcast != null) {
			p.setBroadcast(broadcast);
		}
		// OPSA constraints are always set, built from the misc parameters.
		OpsaProtectionConfigurationImpl opsaImpl = new OpsaProtectionConfigurationImpl(connData.miscConnectionParameters);
		p.setOpsaConstraints(opsaImpl.getOpsaProtectionDataMap());

		/**
		 * Update Subsea in parameters
		 */
		if (miscConnMap.get(PARAM_Subsea) != null) {
			// A subsea value of "yes", ignoring case, becomes "true"; any other stored value
			// becomes "false".
			if(miscConnMap.get(PARAM_Subsea).equalsIgnoreCase("yes"))
				p.setSubsea("true");
			else
				p.setSubsea("false");
		}
		
		/**
		 * Update LineMode Baud rate parameter
		 */
		String lineModeBaudRate = getV(PARAM_LineModeBaudRate,connData.miscConnectionParameters);
		// Line-mode and import values are passed on whenever present, even if empty.
		if (lineModeBaudRate != null) {
			p.setLineModBaudRate(lineModeBaudRate);
		}
		String importedFromPT = getV(PARAM_importedFromPT,connData.miscConnectionParameters);
		if (importedFromPT != null) {
			p.setImportedFromPT(importedFromPT);
		}
		String demandId = getV(PARAM_demandId,connData.miscConnectionParameters);
		if (demandId != null) {
			p.setDemandId(demandId);
		}
		String designInfoId = getV(PARAM_designInfoId,connData.miscConnectionParameters);
		if (designInfoId != null) {
			p.setDesignInfoId(designInfoId);
		}
		
		/*
		 * Update OTU type in parameters
		 */
		String payload1 = getV(PARAM_Payload1,connData.miscConnectionParameters);
	    // payloadtype1 is read from the misc parameters; empty values are skipped.
	    if(payload1 != null && payload1.length() > 0)
	    	p.setPayloadtype1(payload1);
	    
		/*
		 * Update LineMode Profile type parameter
		 */
		String lineModeProfileType = getV(PARAM_LineModeProfileType,connData.miscConnectionParameters);
		// Profile and OMSP or Olp reversion values are copied over whenever present.
		if (lineModeProfileType != null) {
			p.setLineModeProfileType(lineModeProfileType);
		}

		String baseProfileId = getV(PARAM_BaseProfileId,connData.miscConnectionParameters);
		if (baseProfileId != null) {
			p.setBaseProfileId(baseProfileId);
		}

		String iProfileId = getV(PARAM_iProfileId,connData.miscConnectionParameters);
		if (iProfileId != null) {
			p.setiProfileId(iProfileId);
		}

		String omspreversionmode = getV(PARAM_OMSPReversionMode,connData.miscConnectionParameters);
		if (omspreversionmode != null) {
			p.setOMSPRevertivemode(omspreversionmode);
		}

		String omspwtrtime = getV(PARAM_OMSPWtrTime,connData.miscConnectionParameters);
		if (omspwtrtime != null) {
			p.setOMSPRestoretime(omspwtrtime);
		}

		String olpreversionmode = getV(PARAM_OlpReversionMode,connData.miscConnectionParameters);
		if (olpreversionmode != null) {
			p.setOlpRevertivemode(olpreversionmode);
		}

		String olpwtrtime = getV(PARAM_OlpWtrTime,connData.miscConnectionParameters);
		if (olpwtrtime != null) {
			p.setOlpRestoretime(olpwtrtime);
		}
			
		// The Provisionable returned is new and is not linked back to this helper.
		return p;
	}

	private Map<String, Object> getWavekeyParametersDataMap() {
		// Wavekey data is read back from the record's current misc parameters.
		WavekeyConfigurationImpl wavekey = new WavekeyConfigurationImpl(
				connData.miscConnectionParameters);
		return wavekey.getWavekeyDataMap();
	}

	private Map<String, Object> getSncProtectionParametersDataMap() {
		// The SNC data depends on the record's shape as well as its misc parameters.
		SncProtectionConfigurationImpl sncp = new SncProtectionConfigurationImpl(
				connData.connectionShape, connData.miscConnectionParameters);
		return sncp.getSncProtectionDataMap();
	}

	/**
	 * Remove misc parameters in assuranceParameters
	 */
	private void cleanupMiscConnParametersInAssuranceMap() {
		// Drops wavekey, SNC, allowUncommissionedLink and ModifyOperation entries from the
		// assurance parameters, keeping the rest in order.
		ArrayList<NameAndValueString_T> arr = new ArrayList<NameAndValueString_T>();
		for (NameAndValueString_T nv : connData.assuranceParameters) {
			if (WavekeyConfigurationImpl.isWavekeyAttribute(nv.name))
				continue;
			if (SncProtectionConfigurationImpl.isSNCProtectionAttribute(nv.name))
				continue;
			if (nv.name != null && nv.name.equals(PARAM_AllowUncommissioned))
				continue;

			if (nv.name != null && nv.name.equals("ModifyOperation"))
				continue;
			arr.add(nv);
		}
		connData.assuranceParameters = arr
				.toArray(new NameAndValueString_T[arr.size()]);
	}

	/**
	 * Helper function to return value from a miscellaneous parameter nv list.
	 * 
	 * @param name
	 * @param nvs
	 * @return null if not found or value
	 */
	public String getV(String name, NameAndValueString_T[] nvs) {
		// A null list or name gives null. Otherwise the value of the first entry with that name is
		// returned, which may itself be null.
		if (nvs == null)
			return null;
		if (name == null)
			return null;
		for (int x = 0; x < nvs.length; x++) {
			if (nvs[x] != null && nvs[x].name != null)
				if (nvs[x].name.equals(name))
					return nvs[x].value;
		}
		return null;
	}



	/**
	 * Switches the protection type to hard 
	 */
	public void resetSwitchProtectionTypeToHard() {
		// Only the map changes; the record's misc array keeps "2" until the next rebuild.
		String rearrangeTypeShortString = Integer.toString(1); //hard
		miscConnMap.put(PARAM_RearrangeType, rearrangeTypeShortString);
	}
	
	/**
	 * Include opsa protection constraints as miscellaneous parameter
	 * 
	 */
	private void setOPSAProtection(Provisionable p) {
		// Constraints are copied as text with toString, so a null value in the map throws
		// NullPointerException.
		if (p == null || p.getOpsaConstraints() == null)
			return;

		// set new params
		Map<String, Object> opsaNVlist = p.getOpsaConstraints();
		if (opsaNVlist != null && !opsaNVlist.isEmpty()) {
			for (Map.Entry<String, Object> entry : opsaNVlist.entrySet()) {
				String opsaFeildKey = entry.getKey();
				String opsaFeildValue = entry.getValue().toString();
				miscConnMap.put(opsaFeildKey, opsaFeildValue);
			}
		}
	}
	
	public boolean addNimValueIfApplicable(String rate) {
		boolean retVal=false;
		// Only rates containing "ODU", ignoring case, qualify. If NIM is not already "true", it is
		// enabled and the assurance array is rebuilt. For example, "odu2" with NIM off gives true,
		// and a second call gives false.
		if (StringUtils.isNotBlank(rate) && rate.toUpperCase().indexOf("ODU")>-1) {
			AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl(connData.assuranceParameters);
			String nimValue = assurance.isNimEnabled();
			if (!"true".equalsIgnoreCase(nimValue)) {
				retVal=true;
				assurance.setNimEnabled("true");
				connData.assuranceParameters = assurance.getAssuranceNVList(false);
			}
		}
		return retVal;
	}

	public void setIntegModifyRouteIfApplicable(TPData tp) {
		if(tp == null) {return;}
		// Writes the flag and rebuilds the misc array only when the TP's NE model contains the
		// marker text.
		if (tp.getNeModel().contains("1830GX")) {
			miscConnMap.put(PARAM_IntegModifyRoute,"true");
			connData.miscConnectionParameters = createMiscConnParams();
		}
	}

}
