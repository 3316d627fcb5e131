/*
 * Package-visible holder for route-component, connection and server-link ids and names, plus two
 * short type codes.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

public class RouteServerLinkInfoDO {
	
	long routecomponentId;
	long lccomponentId;
	long connectionId;
	String connectionName;
	long serverLinkId;
	String serverLinkName;
	short routeProtectionType;
	short routeComponentType;
	
	
}
