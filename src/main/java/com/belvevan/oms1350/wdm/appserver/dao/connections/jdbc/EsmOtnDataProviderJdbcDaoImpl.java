package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.connections.EsmOtnDataProviderJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

/**
 * Implements the EsmOtnDataProviderJdbcDao interface.
 */
@Component
public class EsmOtnDataProviderJdbcDaoImpl extends AbstractJdbcDao implements EsmOtnDataProviderJdbcDao {
	
	/**
	 * Package-private, so other classes in this package can log through this logger.
	 */
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(EsmOtnDataProviderJdbcDaoImpl.class);

	/**
	 * Validate the connection deletion is allowed or not based on SOAM present or not with the connection id.
	 */
	@Override
	public boolean validateConnectionDeletionAgainstSOAM(final int connection_ID){
		// Defaults to false. Any failure below sets it to true, so an error blocks the deletion.
		boolean isSoamPresent = false;
		DEFAULT_LOG.info("Entering into validateConnectionDeletionAgainstSOAM with connection_ID:{}", connection_ID);

			// The connection id is joined into the SQL text as an int. The query returns a row for
			// each SOAM link on an interface link owned by this connection.
			final String sql = "SELECT esoam.LINKID  FROM OTN_ESM_INTERFACE_LINK ethlink,  ESM_ELINE_SOAM esoam WHERE ethlink.OWNERINTERNALID = "+connection_ID+" AND esoam.LINKID = ETHLINK.LINKID";
			DEFAULT_LOG.debug("validateConnectionDeletionAgainstSOAM with sql:{}", sql);
			
			// Every exception is caught and logged here, so callers never see a database failure
			// from this method.
			try {
				// Only whether rows exist matters; the link ids are collected but never read
				// afterwards.
				final List<Integer>  soamAssociatedList = getNamedJdbcTemplate().query(sql, new RowMapper<Integer>() {
					@Override
					public Integer mapRow(final ResultSet rs, final int rowNum) throws SQLException {
						return rs.getInt(1);
					}
				});
				
				// A single matching row is enough to report SOAM as present, and duplicates do not
				// change the result.
				if(soamAssociatedList!=null && !soamAssociatedList.isEmpty()){
					isSoamPresent =true;
				}
							
				DEFAULT_LOG.debug("validateConnectionDeletionAgainstSOAM with isSoamPresent:{}", isSoamPresent);
			} catch (Exception e) {
				// After an error the method logs the exception and returns true, since SOAM
				// presence cannot be ruled out.
				DEFAULT_LOG.error("Error occured at validateConnectionDeletionAgainstSOAM :",e);
				isSoamPresent = true;
			}
		DEFAULT_LOG.info("Exiting from validateConnectionDeletionAgainstSOAM with isSoamPresent:{}", isSoamPresent);
			// True means at least one SOAM is tied to the connection.
			return isSoamPresent;
	}


}
