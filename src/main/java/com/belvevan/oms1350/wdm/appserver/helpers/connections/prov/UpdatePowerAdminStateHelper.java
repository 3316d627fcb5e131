package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

public class UpdatePowerAdminStateHelper {

	private UpdatePowerAdminStateHelper instance;

	public UpdatePowerAdminStateHelper getInstance() {
		return instance;
	}
}
