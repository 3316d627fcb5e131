/*
 * Carries network-planning results back to the caller. The service creates it for a request and
 * installs empty lists, or an empty JSON string, through the setters; the broker then fills those
 * same lists in place. The project and route-id setters store their argument by reference, so each
 * getter returns the very list the service handed over.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTConnection;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProject;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;

import java.util.ArrayList;
import java.util.List;

public class OtnNPTResponse extends
WdmResponseImpl {

	protected static final long serialVersionUID = 20140131L;
	//NPTResponse payload
	List<NPTProject> nptProjects = null;
	List<NPTConnection> nptConnection = null;
	List<Object> nptChannel = null;
	String nptJSONStr = null;

	//constructor
	public OtnNPTResponse(WdmRequest request) {
		super(request);
	}

	public void setNPTProjects(List<NPTProject> projData) {
		nptProjects = projData;
	}


	public List<NPTProject> getNPTProjects() {
		return nptProjects;
	}

	public void setNPTRouteId(List<NPTConnection> routeIdData) {
		nptConnection = routeIdData;
	}


	public List<NPTConnection> getNPTRouteId() {
		return nptConnection;
	}

	/**
	 * Packs the three lists by position: link server data at 0, regen points at 1 and multiplexing
	 * clients at 2. OtnNPTServiceImpl.getRouteDetail reads them back by these indexes.
	 */
	public void setNPTRouteDetail(List<NptLinkServerData> nptLinkServerData,List<NPTRegenPoint> nptRegenPoint,List<NPTMultiplexingClient> nptMultiClient){
		List<Object> routeDetailList = new ArrayList<Object>();
		routeDetailList.add(nptLinkServerData);
		routeDetailList.add(nptRegenPoint);
		routeDetailList.add(nptMultiClient);


		nptChannel = routeDetailList;
	}

	public void setNPTJSONStr(String jsonStr) {
		nptJSONStr = jsonStr;

	}

	public String getNPTJSONStr() {
		return nptJSONStr;

	}


	public List<Object> getNPTRouteDetail(){

		return nptChannel;

	}


}
