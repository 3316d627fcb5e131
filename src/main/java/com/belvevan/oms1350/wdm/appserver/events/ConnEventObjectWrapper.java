package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.events.model.ConnectionEvent_M;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ConnEventObjectWrapper. Wrapper object around the connection event
 **/
public class ConnEventObjectWrapper {

	/** The logger. */
	private static final Logger logger = LoggerFactory.getLogger("ConnEventWrapper");

    /** The evlogger (event logger). */
    private static final Logger evlogger = LoggerFactory.getLogger("event.log");


	/**
	 * Gets the connection utils.
	 * 
	 * @return the connection utils
	 */
	public ConnectionUtils getConnectionUtils() {
		// Returns the utilities passed to the constructor; getNetworkConnectionRecord relies on
		// this being non-null.
		return connUtils;
	}

	/** The connection utils. */
	private ConnectionUtils connUtils = null;

	/** The connection event. */
	ConnectionEvent_M connEvent;

	/**
	 * Instantiates a new conn event object wrapper.
	 * 
	 * @param connEvent
	 *            the connection event
	 * @param cUtils
	 *            the connection utils
	 */
	public ConnEventObjectWrapper(ConnectionEvent_M connEvent, ConnectionUtils cUtils) {
		this.connEvent = connEvent;
		this.connUtils = cUtils;
	}

	/**
	 * Checks if is transition to commissioned.
	 * 
	 * @return true, if is transition to commissioned
	 */
	public boolean isTransitionToCommissioned() {
		boolean rtnVal = false;

		if (isAddEvent()) {
			rtnVal = true;
		}
		return rtnVal;
	}

	/**
	 * Checks if the event type is CET_REARRANGE.
	 * 
	 * @return true, if is a rearrange event
	 */
	public boolean isRearrangeEvent(){
		boolean rtnVal = false;

		// Throws NullPointerException when the event has no eventType, as do the other type checks
		// that call equals on it.
		if (this.connEvent.eventType.equals("CET_REARRANGE")) {
            rtnVal = true;
		}

		return rtnVal;
	}

	/**
	 * Checks for switchable protection.
	 * 
	 * @return true, if successful
	 */
	public boolean hasSwitchableProtection() {
		boolean rtnVal = false;

		try {
			NetworkConnection conn = getNetworkConnectionRecord();
			if (conn != null) {
				// Unknown protection codes map to DPT_NA instead of null, so the static check
				// below always receives a value.
				Wdm_DisplayProtectionType protectionType = getDisplayProtectionType(conn.getDisplayProtectionType());
				ConnectionCategory_T connCategory = ConnectionCategory_T.from_int(conn.getConnectionCategory());
				rtnVal = Wdm_DisplayProtectionType.hasSwitchableProtection(protectionType, connCategory);
				evlogger.debug("hasSwitchableProtection(protectionType {}, connection category {}) -  result {}",protectionType, connCategory, rtnVal);
			}
		}
		catch (Exception e) {
			// Any failure, including a lookup error or an unknown category code, is reported as
			// "not switchable" rather than propagated.
			rtnVal = false;
		}

		return rtnVal;
	}

	/**
	 * Gets the conn id.
	 * 
	 * @return the conn id
	 */
	public Long getConnId() {
		return connEvent.getNewConnectionId();
	}

	/** The network connection record. */
	NetworkConnection networkConnectionRecord = null;

	/**
	 * Gets the network connection record.
	 * 
	 * @return the network connection record
	 */
	public NetworkConnection getNetworkConnectionRecord() {
		// The record is fetched once and cached; a null result is not cached, so every later call
		// repeats the lookup.
		if (networkConnectionRecord == null) {
			networkConnectionRecord = getConnectionUtils().getNetworkConnectionsByNcIds(getConnId());
		}
		return networkConnectionRecord;
	}



	/**
	 * Checks if is adds the event.
	 * 
	 * @return true, if is adds the event
	 */
	boolean isAddEvent() {
		boolean rtnVal = false;

		// Only "CET_ADD" counts; "CONN_EVENT_ADD" is classed as a modify event instead.
		if ((this.connEvent.eventType).equals("CET_ADD")) {
            rtnVal = true;
		}

		return rtnVal;
	}

	/**
	 * Checks if is modify event.
	 * 
	 * @return true, if is modify event
	 */
	boolean isModifyEvent() {
		boolean rtnVal = false;
		String eventType = this.connEvent.eventType;
		
		// Four distinct type strings are accepted here; the comparison is exact and
		// case-sensitive.
		if ((eventType.equals("CET_STATE_CHANGE")) || (eventType.equals("CET_ATTRIBUTE_VALUE_CHANGE"))
				|| (eventType.equals("CONN_EVENT_ADD"))
				|| (eventType.equals("Modify"))) {
			rtnVal = true;
		}
		return rtnVal;
	}



	/**
	 * Checks if is delete event.
	 * 
	 * @return true, if is delete event
	 */
	boolean isDeleteEvent() {
		boolean rtnVal = false;
		if ((this.connEvent.eventType).equals("CET_DELETE")) {
			rtnVal = true;
		}
		return rtnVal;
	}

	/**
	 * Gets the connection state.
	 * 
	 * @param csAsInt
	 *            the connection state as integer
	 * @return the connection state
	 */
	protected Wdm_ConnectionState getConnectionState(int csAsInt) {
		Wdm_ConnectionState rtnVal = Wdm_ConnectionState.from_int(csAsInt);

		// Codes that from_int cannot map fall back to CST_NA, so callers never get null.
		if (rtnVal == null) {
			rtnVal = Wdm_ConnectionState.CST_NA;
		}

		return rtnVal;
	}

	/**
	 * Gets the display protection type.
	 * 
	 * @param dptAsInt
	 *            the display protection type as an integer
	 * @return the DisplayProtection type
	 */
	protected Wdm_DisplayProtectionType getDisplayProtectionType(int dptAsInt) {
		Wdm_DisplayProtectionType rtnVal = Wdm_DisplayProtectionType.from_int(dptAsInt);

		if (rtnVal == null) {
			rtnVal = Wdm_DisplayProtectionType.DPT_NA;
		}

		return rtnVal;
	}

	/**
	 * Checks if is modify connection end points.
	 * 
	 * @return true, if is modify connection end points
	 */
	public boolean isModifyConnectionEndPoints() {
		boolean rtnVal = false;
		
		if ((this.connEvent.eventType).equals("CET_END_PORTS_MODIFY")) {
			rtnVal = true;
		}
		
		return rtnVal;

	}

    /**
     * Checks a CET_REARRANGE event for a connection in state 9.
     *
     * For connections with service rate 1006 it also checks whether the first server
     * connection category of the client connection is CC_GMRE_CONNECTION (CC2N case,
     * together with DPT_YCABLE protection).
     *
     * @return rtnVal - true if the event is a CET_REARRANGE on a connection in state 9
     */
	public boolean isModifyEventAndTransitionToCommissioned() {
		boolean rtnVal = false;
		boolean checkGmreCP = false;
		String eventType = this.connEvent.eventType;

		// The constant is on the left, so a null eventType gives false here instead of an
		// exception.
		if ("CET_REARRANGE".equals(eventType)) {
			NetworkConnection conn = getNetworkConnectionRecord();
			// With no record, the protection type defaults to DPT_NA and the state checks below
			// return false.
			Wdm_DisplayProtectionType protectionType = conn != null ? getDisplayProtectionType(conn.getDisplayProtectionType()) : Wdm_DisplayProtectionType.DPT_NA;
			long connectionId = this.connEvent.getNewConnectionId();
			short serviceRate = this.connEvent.serviceRate;

			//Check whether this connection (MTNC,MTCO..) is associated with client circuit(GMRE_CP) or not if yes then further check carry on
			if (connectionId > 0 && serviceRate == 1006) {
				NCBrowserJdbcDao helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
				List<Integer> conCategoryList = helper.getServerConnectionCategoryByClientNcId(connectionId);
				evlogger.debug("conCategoryList return value {} ", conCategoryList != null && !conCategoryList.isEmpty() ? conCategoryList.get(0) : null);
				// Only the first category in the list is checked; an empty or null list leaves
				// checkGmreCP false.
				if (conCategoryList != null && conCategoryList.size() > 0 && conCategoryList.get(0) == ConnectionCategory_T.CC_GMRE_CONNECTION.value) {
					checkGmreCP = true;
				}
			}
			evlogger.debug("Modify event check for CC2N eventType = {} protectionType = {} checkGmreCP = {} ", eventType, protectionType, checkGmreCP);
			// Both branches set the same result, so state 9 alone decides the outcome; the first
			// branch only adds a debug trace for the CC2N case.
			if (conn != null && conn.getConnectionState() == 9 && "DPT_YCABLE".equals(String.valueOf(protectionType)) && checkGmreCP) {
				evlogger.debug("validation for modify event types for CC2N");
				rtnVal = true;
			} else if (conn != null && conn.getConnectionState() == 9 ) {
				 rtnVal = true;
			}
		}
		return rtnVal;
	}

    /**
     * Method to check if event type is CET_VIRTUAL_TO_REAL
     *
     * @return boolean
     */
    public boolean isVirtualToReal() {
        boolean rtnVal = false;

        if ((this.connEvent.eventType).equals("CET_VIRTUAL_TO_REAL")) {
            rtnVal = true;
        }

        return rtnVal;
    }

}
