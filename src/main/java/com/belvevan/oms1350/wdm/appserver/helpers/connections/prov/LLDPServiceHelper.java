/*
 * Reads the LLDP parameter records for a connection by delegating to a JDBC DAO. The DAO arrives
 * by autowiring or through the setter, and the helper holds no other state.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.LLDPParamForConnectionJdbcDao;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LLDPServiceHelper extends WdmCorbaBeanPropertiesImpl
{
	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(LLDPServiceHelper.class);

	@Autowired
	private LLDPParamForConnectionJdbcDao lLDPParamForConnectionJdbcDao;

	/**
	 * Passes the connection id straight to the DAO and returns its list unchanged.
	 */
	public List<LLDPParamInfo> getLLDPParamDetails(long connId) {
		return lLDPParamForConnectionJdbcDao.getLLDPParambyID(connId);
	}

	public void setLLDPParamForConnectionJdbcDao(
			final LLDPParamForConnectionJdbcDao lLDPParamForConnectionJdbcDao) {
		this.lLDPParamForConnectionJdbcDao = lLDPParamForConnectionJdbcDao;
	}	
}
