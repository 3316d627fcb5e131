package com.nokia.oms1350.app.aurora.interfaces;

import com.nokia.oms1350.app.aurora.model.AuroraAppFDNImpl;
import com.nokia.oms1350.app.aurora.model.AuroraCriteria;

/**
 * Client of the application server that holds the managed objects; answers come back through the
 * request object.
 */
public interface AuroraAppClient {

	/**
	 * Every call returns nothing. Results, or errorOMSisDown, reach the caller through request.
	 */
	void findByClass(AuroraAppQueryRequest request, String classname, AuroraCriteria criteria);

	void findInstance(AuroraAppQueryRequest request, AuroraAppFDNImpl fdn, AuroraCriteria criteria);

	void findChildren(AuroraAppQueryRequest request, AuroraAppFDNImpl fdn, String classname, AuroraCriteria criteria);

	/**
	 * create takes the name of the parent, while update takes the object's own name.
	 */
	void create(AuroraAppConfigRequest request, AuroraAppFDNImpl parentFdn, AuroraAppMangedObject item);

	void update(AuroraAppConfigRequest request, AuroraAppFDNImpl fdn, AuroraAppMangedObject item);
}
