/*
 * Answers two latency queries about the connections named in the first input of a request. Both
 * read through the JDBC DAO supplied by setOtnConnBrowserJdbcDao, which must be set before either
 * method is called. getLatencyMeasurementData merges the results for the id and name lists and
 * fills blank fields with display defaults. getComputeLatencyJobInfo returns job and task
 * information keyed by connection id, taken from either the id list or the name list. The browser
 * fields only have accessors here.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurementData;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurmentResponse;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class LatencyMeasurementHelper extends WdmCorbaBeanPropertiesImpl {

	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(LatencyMeasurementHelper.class);
	final static Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	private NEBrowser neBrowser = null;
	private TPBrowserService tpBrowser = null;
	NetworkConnectionBrowser connectionBrowser = null;

	private GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao = null;
	
	public GenericConnectionBrowserJdbcDao getOtnConnBrowserJdbcDao() {
		return otnConnBrowserJdbcDao;
	}

	public void setOtnConnBrowserJdbcDao(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		this.otnConnBrowserJdbcDao = otnConnBrowserJdbcDao;
	}	

	public void setConnectionBrowser(NetworkConnectionBrowser c) {
		connectionBrowser = c;
	}

	public NetworkConnectionBrowser getConnectionBrowser() {
		return connectionBrowser;
	}

	public void setOtnNEBrowser(NEBrowser c) {
		neBrowser = c;
	}

	public NEBrowser getOtnNEBrowser() {
		return neBrowser;
	}

	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	/**
	 * Only the first element of req.getInputs() is read, and it must be a ConnectionInputList.
	 * When both lists are given, the results for ids and names are concatenated without removing
	 * duplicates, so a connection named in both can appear twice. When neither list is given, the
	 * item list is empty but the status is still Success.
	 */
	public LatencyMeasurmentResponse getLatencyMeasurementData(WdmRequest req) {

		LatencyMeasurmentResponse rsp = new LatencyMeasurmentResponse();
		ConnectionInputList connectionInputList =  (ConnectionInputList)req.getInputs().get(0);
		List<LatencyMeasurementData> latencyMeasList = new ArrayList<LatencyMeasurementData>();
		if(connectionInputList.getConnectionIdList() != null)
			latencyMeasList.addAll(otnConnBrowserJdbcDao.getLatencyMeasurementByConnectionByIds(connectionInputList.getConnectionIdList()));
		if(connectionInputList.getConnectionNameList() != null)
			latencyMeasList.addAll(otnConnBrowserJdbcDao.getLatencyMeasurementByConnectionByNames(connectionInputList.getConnectionNameList()));
		// Blank or null fields get display defaults: an empty protection latency becomes "0" and
		// an empty latency value becomes "Not Computed".
		for(LatencyMeasurementData lat: latencyMeasList) {
			if(StringUtils.isEmpty(lat.getActualLatencyProtection()))
				lat.setActualLatencyProtection("0");
			if(StringUtils.isEmpty(lat.getLatencyValue()))
				lat.setLatencyValue("Not Computed");
		}
		rsp.setItems(latencyMeasList);
		// Status and identifier are fixed values, set no matter how many items were found.
		rsp.setStatus("Success");
		rsp.setIdentifier("1");
		return rsp;
	}	
	
	/**
	 * The id list takes precedence, and the name list is used only when no id list is given. With
	 * neither list, the job map set on the response is null.
	 */
	public ComputeLatencyMeasurementResponse getComputeLatencyJobInfo(WdmRequest req) {

		ComputeLatencyMeasurementResponse rsp = new ComputeLatencyMeasurementResponse();
		ConnectionInputList connectionInputList =  (ConnectionInputList)req.getInputs().get(0);
		HashMap<Long,ComputeLatencyJobInfo> jobInfoList = null;
		if(connectionInputList.getConnectionIdList() != null)
			jobInfoList = otnConnBrowserJdbcDao.getJobTaskByConnectionByIds(connectionInputList.getConnectionIdList());
		else if(connectionInputList.getConnectionNameList() != null)
			jobInfoList = otnConnBrowserJdbcDao.getJobTaskByConnectionByNames(connectionInputList.getConnectionNameList());
		rsp.setComputeLatencyJobInfo(jobInfoList);
    	rsp.setMessage("Success");
		return rsp;
	}	
}
