/*
 * Request for the connection browser queries: the inherited request context plus a client request
 * id, connection id and name, entity, named filter, request type, service connection value and two
 * list flags, all set and read through plain accessors.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import org.slf4j.Logger;

public class ConnectionBrowserRequest extends RequestContext {

	private String clientRequestId;
	/**
	 * Boxed, so an unset id stays null; requestType and serviceConnection default to 0 and both
	 * flags to false.
	 */
	private Long connectionId;
	private String connectionName;
	private String entity;
	/**
	 * Starts as a new NamedFilter, so getNamedFilter returns an object unless setNamedFilter is
	 * given null.
	 */
	private NamedFilter namedFilter = new NamedFilter();
	private int requestType;
	private int serviceConnection;
	private boolean forAffectedConnectionList;
	private boolean forProtectionList;

	public String getClientRequestId() {
		return clientRequestId;
	}

	public Long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getEntity() {
		return entity;
	}

	public NamedFilter getNamedFilter() {
		return namedFilter;
	}

	public int getRequestType() {
		return requestType;
	}

	public int getServiceConnection() {
		return serviceConnection;
	}

	public boolean isForAffectedConnectionList() {
		return forAffectedConnectionList;
	}

	public boolean isForProtectionList() {
		return forProtectionList;
	}

	public void setClientRequestId(String clientRequestId) {
		this.clientRequestId = clientRequestId;
	}

	public void setConnectionId(Long connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * Primitive overload: the value is boxed, so after this call getConnectionId is not null.
	 */
	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public void setForAffectedConnectionList(boolean forAffectedConnectionList) {
		this.forAffectedConnectionList = forAffectedConnectionList;
	}

	public void setForProtectionList(boolean forProtectionList) {
		this.forProtectionList = forProtectionList;
	}

	public void setNamedFilter(NamedFilter namedFilter) {
		this.namedFilter = namedFilter;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setServiceConnection(int serviceConnection) {
		this.serviceConnection = serviceConnection;
	}

}
