/*
 * Hands out new additional data DAOs that share the JDBC template, named parameter template and
 * data source held by this factory, and bundles seven of them into one NC list container. Every
 * factory method builds a fresh instance and passes it through setDao, which copies the three
 * current field values onto it. The fields must be set before any factory method is called, since
 * setting them later does not reach DAOs already created.
 */
package com.belvevan.oms1350.wdm.appserver.helpers;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListContainer;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnAlarmStatusAdditionalData;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnConnectionNPAAdditionalData;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnConnectionParameterAdditionalData;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnConnectionUtilizationProfileAdditionalData;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnPMConnectionAdditionalData;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnPSEDataAdditionalData;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnServiceOrderAdditionalData;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.OtnTPNCCDataAdditionalData;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Creates the additional data dao objects and sets the jdbcTemplate, dataSource
 * and namedJdbcTemplate on each of them.
 */
public class WdmSimpleDaoFactory {

	/**
	 * Set through the setters and read only through the getters in setDao; any that is still null
	 * is passed on as null to each DAO.
	 */
	private NamedParameterJdbcTemplate namedJdbcTemplate;
	private DataSource dataSource;
	private JdbcTemplate jdbcTemplate;

	public NamedParameterJdbcTemplate getNamedJdbcTemplate() {
		return namedJdbcTemplate;
	}

	public void setNamedJdbcTemplate(NamedParameterJdbcTemplate namedJdbcTemplate) {
		this.namedJdbcTemplate = namedJdbcTemplate;
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Accepts any AbstractJdbcDao, so each DAO type below is one; it reads the getters at call
	 * time, so a DAO keeps the values in place when it was created.
	 */
	private void setDao (AbstractJdbcDao dao) {
		dao.setJdbcTemplate(getJdbcTemplate());
		dao.setNamedJdbcTemplate(getNamedJdbcTemplate());
		dao.setDataSource(getDataSource());
	}
	
	public OtnConnectionNPAAdditionalData otnConnectionNPAAdditionalData() {
		// Each call returns a new, unshared DAO; a caller wanting a single instance must keep the
		// result.
		OtnConnectionNPAAdditionalData dao = new OtnConnectionNPAAdditionalData();
		setDao (dao);
		return dao;
	}
	
	public OtnConnectionParameterAdditionalData otnConnectionParameterAdditionalData() {
		OtnConnectionParameterAdditionalData dao = new OtnConnectionParameterAdditionalData();
		setDao (dao);
		return dao;
	}
	
	public OtnPSEDataAdditionalData otnPSEDataAdditionalData() {
		OtnPSEDataAdditionalData dao = new OtnPSEDataAdditionalData();
		setDao (dao);
		return dao;
	}
	

	public OtnAlarmStatusAdditionalData otnAlarmStatusAdditionalData() {
		OtnAlarmStatusAdditionalData dao = new OtnAlarmStatusAdditionalData();
		setDao (dao);
		return dao;
	}
	
	/**
	 * This DAO is not added to the container built by ncListAdditionalDataContainer.
	 */
	public OtnPMConnectionAdditionalData otnPMConnectionAdditionalData() {
		OtnPMConnectionAdditionalData dao = new OtnPMConnectionAdditionalData();
		setDao (dao);
		return dao;
	}
	
	public OtnServiceOrderAdditionalData otnServiceOrderAdditionalData() {
		OtnServiceOrderAdditionalData dao = new OtnServiceOrderAdditionalData();
		setDao (dao);
		return dao;
	}

	public OtnTPNCCDataAdditionalData otnTpDataAdditionalData() {
		// Builds an OtnTPNCCDataAdditionalData; it is the last entry added to the NC list
		// container.
		OtnTPNCCDataAdditionalData dao = new OtnTPNCCDataAdditionalData();
		setDao (dao);
		return dao;
	}

	/**
	 * Builds a new container and adds seven freshly created DAOs in a fixed order: NPA, parameter,
	 * PSE, alarm status, utilization profile, service order, then TPNCC data; calling it twice
	 * gives two containers with separate DAO sets.
	 */
	public AdditionalDataNCListContainer ncListAdditionalDataContainer() {
		AdditionalDataNCListContainer c = new AdditionalDataNCListContainer();
		c.addAdditionalSQLData(otnConnectionNPAAdditionalData());
		c.addAdditionalSQLData(otnConnectionParameterAdditionalData());
		c.addAdditionalSQLData(otnPSEDataAdditionalData());
		c.addAdditionalSQLData(otnAlarmStatusAdditionalData());
		c.addAdditionalSQLData(otnConnectionUtilizationProfileAdditionalData());
		c.addAdditionalSQLData(otnServiceOrderAdditionalData());
		c.addAdditionalSQLData(otnTpDataAdditionalData());
		return c;
	}

	/**
	 * Declared after the container method but called from it; the order of DAOs in the container
	 * comes from the add calls, not from where methods sit in the class.
	 */
	public OtnConnectionUtilizationProfileAdditionalData otnConnectionUtilizationProfileAdditionalData() {
		OtnConnectionUtilizationProfileAdditionalData dao = new OtnConnectionUtilizationProfileAdditionalData();
		setDao (dao);
		return dao;
	}
}
