package com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;

public class ConnectionLCServiceImpl {

	private LineModeProfileListServiceHelper lineModeProfileList;

	public void setLineModeProfileList(LineModeProfileListServiceHelper lineModeProfileList) {
		this.lineModeProfileList = lineModeProfileList;
	}
}
