/*
 * Carries the input of a connection modify call: the connection to change, an optional named
 * filter, an int modify type and a map of extra name/value strings. Callers fill it through the
 * setters and addAdditionalInfo, then pass it to a modify service.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.Map;
import java.util.HashMap;
import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ConnectionModifyRequest extends RequestContext {

	private NamedFilter namedFilter;
	private NetworkConnection networkConnection;
	/**
	 * Stays 0 until set; NC_MODIFY_ASAPID (1) is the one named value here, and the getter for this
	 * field is getConnectionoModifyType.
	 */
	private int connectionModifyType;

	public NamedFilter getNamedFilter() {
		return namedFilter;
	}

	public NetworkConnection getNetworkConnection() {
		return networkConnection;
	}

	public void setConnectionModifyType(int connectionModifyType) {
		this.connectionModifyType = connectionModifyType;
	}

	public void setNamedFilter(NamedFilter namedFilter) {
		this.namedFilter = namedFilter;
	}

	public void setNetworkConnection(NetworkConnection networkConnection) {
		this.networkConnection = networkConnection;
	}

	/** Modify type of a request that changes the ASAP id of a connection. */
	public static final int NC_MODIFY_ASAPID = 1;

	/**
	 * Created once per request and final; addAdditionalInfo replaces an earlier value under the
	 * same name, and getAdditionalInfo hands out this live map, not a copy.
	 */
	private final Map<String, String> additionalInfo = new HashMap<String, String>();

	public int getConnectionoModifyType() {
		return connectionModifyType;
	}

	public void addAdditionalInfo(String name, String value) {
		additionalInfo.put(name, value);
	}

	public Map<String, String> getAdditionalInfo() {
		return additionalInfo;
	}
}
