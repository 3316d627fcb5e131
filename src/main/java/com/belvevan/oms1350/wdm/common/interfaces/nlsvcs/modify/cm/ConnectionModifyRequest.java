package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

public class ConnectionModifyRequest extends Request {

	private NamedFilter namedFilter;
	private NetworkConnection networkConnection;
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
}
