/*
 * Declares the calls NPTInventoryImpl makes to reach NPT: each takes a typed request carrying the
 * base URL and names, and returns a string that the caller either parses as JSON or passes on
 * unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.common.model.npt.NPTDemandsRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOdukRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProjectRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteDetailRequest;

public interface NPTProjAccess {

	public  String      getNptProjectsStr(NPTProjectRequest req);
	
	public  String    getNptOdukServerStr(NPTOdukRequest    req) ;
	
	public  String     getNptDemandsStr(NPTDemandsRequest  req);
	
	public  String    getRouteDetailStr(NPTRouteDetailRequest  req);
	
	public  String    getDesignRouteDetailStr(NPTRouteDetailRequest  req);
	
}
