/*
 * Spring bean registered as "cpBrowser" that takes lists of connection ids, drops null entries and
 * asks the injected ConnectionParameterDao for a frequency string per id, either for connections
 * in general or for WLT connections.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionParameterDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("cpBrowser")
public class ConnectionParameterBrowser {
	
	private ConnectionParameterDao paramDao;
		
	public ConnectionParameterDao getParamDao() {
		return paramDao;
	}

	/**
	 * Setter injection, so paramDao stays null until Spring has wired the bean.
	 */
	@Autowired
	public void setParamDao(ConnectionParameterDao paramDao) {
		this.paramDao = paramDao;
	}


	public Map<Long,Map<String,String>> getParamsOfConnections(List<Long> idList) {
		Map<Long,Map<String,String>> params = new HashMap<Long,Map<String,String>>();
		
		return params;
	}
	
	public Map<Long,String> getFrequenciesOfConnections(List<Long> idList) {
		List<Long> filteredList = new ArrayList<Long>();
		// Null entries are dropped before the DAO sees the list, so [5, null, 7] becomes [5, 7]; a
		// null idList itself throws NullPointerException at forEach.
		idList.forEach(item -> { if(item != null) { filteredList.add(item); } });
		return getParamDao().getFrequenciesOfConnections(filteredList);
	}

	public Map<Long,String> getFrequenciesOfWLTConnections(List<Long> idList) {
		List<Long> filteredList = new ArrayList<Long>();
		// Same null filtering as getFrequenciesOfConnections, but the filtered ids go to the
		// WLT-specific DAO query.
		idList.forEach(item -> { if(item != null) { filteredList.add(item); } });
		return getParamDao().getFrequenciesOfWLTConnections(filteredList);
	}

	public Map<Long,String> getCommissionedFlagsOfConnections(List<Long> idList) {
		return null;
	}
}
