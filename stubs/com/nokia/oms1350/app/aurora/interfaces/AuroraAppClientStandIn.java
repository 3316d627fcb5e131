package com.nokia.oms1350.app.aurora.interfaces;

import org.springframework.stereotype.Component;

import com.nokia.oms1350.app.aurora.model.AuroraAppFDNImpl;
import com.nokia.oms1350.app.aurora.model.AuroraCriteria;

/**
 * Stands in for the client of the application server that holds the CPB managed objects, which
 * cannot be reached from here: every call is answered as if that server were down.
 */
@Component
public class AuroraAppClientStandIn implements AuroraAppClient {

	@Override
	public void findByClass(AuroraAppQueryRequest request, String classname, AuroraCriteria criteria) {
		request.errorOMSisDown();
	}

	@Override
	public void findInstance(AuroraAppQueryRequest request, AuroraAppFDNImpl fdn, AuroraCriteria criteria) {
		request.errorOMSisDown();
	}

	@Override
	public void findChildren(AuroraAppQueryRequest request, AuroraAppFDNImpl fdn, String classname, AuroraCriteria criteria) {
		request.errorOMSisDown();
	}

	@Override
	public void create(AuroraAppConfigRequest request, AuroraAppFDNImpl parentFdn, AuroraAppMangedObject item) {
		request.errorOMSisDown(item);
	}

	@Override
	public void update(AuroraAppConfigRequest request, AuroraAppFDNImpl fdn, AuroraAppMangedObject item) {
		request.errorOMSisDown(item);
	}
}
