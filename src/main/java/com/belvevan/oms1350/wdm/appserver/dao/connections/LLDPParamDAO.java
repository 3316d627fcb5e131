/*
 * Declares one lookup that returns LLDP parameter records for a Long type.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections;

import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;

import java.util.List;

public interface LLDPParamDAO {
	
	public List<LLDPParamInfo> getLLDPParambyID(Long type); 
}
