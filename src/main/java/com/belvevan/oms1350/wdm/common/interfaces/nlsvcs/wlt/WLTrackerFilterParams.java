/*
 * Collects the inputs of a tracker request: connection, NCC, ODU NC and TP ids, a direction and
 * display type, a frequency, route data, a port list, signal path data and details, plus an
 * activity log proxy and application properties. Some fields accept a String that is parsed or
 * converted on the way in. Jackson reads and writes every field directly through field visibility
 * ANY.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltDisplayType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import java.util.List;
import java.util.Properties;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class WLTrackerFilterParams {


	private String action;
	/**
	 * The proxy is stored and returned as is, and no method here calls it.
	 */
	private WdmActivityLogProxy activityLogProxy;
	private String additionalProtection;
	/**
	 * This id is held as an int, unlike the other ids here, which are longs.
	 */
	private int connectionId;
	/**
	 * The getter returns the same array that was stored, so a caller that changes its elements
	 * changes this object's data.
	 */
	private Object[] currentData;
	/**
	 * The route ids arrive as one String, and this class does not split them.
	 */
	private String currentRouteIdList;
	private Wdm_WltPortDirection direction;
	private Wdm_WltDisplayType displayType;
	private String end;
	private String frequency;
	private long nccId;
	/**
	 * This field has a getter but no setter, so only Jackson field access fills it; otherwise it
	 * reads 0.
	 */
	private long nprConnectionId;
	private long oduNcId;
	private List<WLTrackerLDPort> portList;
	private Wlt2Data signalPath;
	private String startingNe;
	// -1 marks a filter keyed by the connection only
	private long tpId = -1;
	private WLTrackerDetails wltDetails;
	private String wltKey;
	/**
	 * Both flags start false; their accessors are isCurrentRoute/setCurrentRoute and
	 * isLBand/setLBand.
	 */
	private boolean currentRoute;
	private boolean lBand;
	/**
	 * This field has a setter but no getter, yet Jackson still serializes it through field
	 * visibility.
	 */
	private Properties appProperties;

	public String getAction() {
		return action;
	}

	public WdmActivityLogProxy getActivityLogProxy() {
		return activityLogProxy;
	}

	public String getAdditionalProtection() {
		return additionalProtection;
	}

	public int getConnectionId() {
		return connectionId;
	}

	public Object[] getCurrentData() {
		return currentData;
	}

	public String getCurrentRouteIdList() {
		return currentRouteIdList;
	}

	public Wdm_WltPortDirection getDirection() {
		return direction;
	}

	public Wdm_WltDisplayType getDisplayType() {
		return displayType;
	}

	public String getEnd() {
		return end;
	}

	public String getFrequency() {
		return frequency;
	}

	public long getNccId() {
		return nccId;
	}

	public long getNprConnectionId() {
		return nprConnectionId;
	}

	public long getOduNcId() {
		return oduNcId;
	}

	public List<WLTrackerLDPort> getPortList() {
		return portList;
	}

	public Wlt2Data getSignalPath() {
		return signalPath;
	}

	public String getStartingNe() {
		return startingNe;
	}

	public long getTpId() {
		return tpId;
	}

	public WLTrackerDetails getWltDetails() {
		return wltDetails;
	}

	public String getWltKey() {
		return wltKey;
	}

	public boolean isCurrentRoute() {
		return currentRoute;
	}

	public boolean isLBand() {
		return lBand;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAdditionalProtection(String additionalProtection) {
		this.additionalProtection = additionalProtection;
	}

	public void setAppProperties(Properties appProperties) {
		this.appProperties = appProperties;
	}

	/**
	 * Parses with Integer.parseInt, so "42" gives 42. Null, "abc" or "3000000000" (above
	 * Integer.MAX_VALUE) throws NumberFormatException and leaves the old id in place.
	 */
	public void setConnectionId(String connectionId) {
		this.connectionId = Integer.parseInt(connectionId);
	}

	public void setConnectionId(int connectionId) {
		this.connectionId = connectionId;
	}

	public void setCurrentData(Object[] currentData) {
		this.currentData = currentData;
	}

	public void setCurrentRoute(boolean currentRoute) {
		this.currentRoute = currentRoute;
	}

	public void setCurrentRouteIdList(String currentRouteIdList) {
		this.currentRouteIdList = currentRouteIdList;
	}

	/**
	 * Converts the String through Wdm_WltPortDirection.from_str, whereas the overload below stores
	 * an enum value as given.
	 */
	public void setDirection(String direction) {
		this.direction = Wdm_WltPortDirection.from_str(direction);
	}

	public void setDirection(Wdm_WltPortDirection direction) {
		this.direction = direction;
	}

	public void setDisplayType(Wdm_WltDisplayType displayType) {
		this.displayType = displayType;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setLBand(boolean lBand) {
		this.lBand = lBand;
	}

	public void setNccId(long nccId) {
		this.nccId = nccId;
	}

	public void setOduNcId(long oduNcId) {
		this.oduNcId = oduNcId;
	}

	public void setPortList(List<WLTrackerLDPort> portList) {
		this.portList = portList;
	}

	public void setSignalPath(Wlt2Data signalPath) {
		this.signalPath = signalPath;
	}

	public void setStartingNe(String startingNe) {
		this.startingNe = startingNe;
	}

	/**
	 * The only tpId setter takes a String and uses Long.parseLong, so null or non-numeric input
	 * throws NumberFormatException; passing "-1" restores the default.
	 */
	public void setTpId(String tpId) {
		this.tpId = Long.parseLong(tpId);
	}

	public void setWltDetails(WLTrackerDetails wltDetails) {
		this.wltDetails = wltDetails;
	}

	public void setWltKey(String wltKey) {
		this.wltKey = wltKey;
	}

	public void setActivityLogProxy(WdmActivityLogProxy activityLogProxy) {
		this.activityLogProxy = activityLogProxy;
	}
}
