/*
 * Maps one scan reference row to an OtnOtdrScanReferenceEntity, copying the link id, creation
 * time, fiber length, endpoint NE ids and ports, and scan details. Each column is copied in its
 * own try block, so a failing column is logged and left unset while the rest are still filled. The
 * mapper never returns null. Only the metadata calls that run before the guarded reads can throw
 * out of the method.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnOtdrScanReferenceEntityRowMapper implements RowMapper<OtnOtdrScanReferenceEntity> {

	private static final Logger LOG = LoggerFactory.getLogger(OtnOtdrScanReferenceEntityRowMapper.class.getName());


	@Override
	public OtnOtdrScanReferenceEntity mapRow(ResultSet rs, int rowNum) throws SQLException {

    OtnOtdrScanReferenceEntity result = new OtnOtdrScanReferenceEntity();

		ResultSetMetaData rsmd = rs.getMetaData();
		String details = "";
		StringBuilder det = new StringBuilder();
		for ( int i = 1; i <= rsmd.getColumnCount(); i++)
		{
			det.append(":ColumnType=");
			det.append( rsmd.getColumnType(i));
			det.append(",Label=");
			det.append( rsmd.getColumnLabel(i));
			det.append(",ColumnName=");
			det.append( rsmd.getColumnName(i));
			det.append(",ClassName=");
			det.append( rsmd.getColumnClassName(i));
		}
		details = det.toString();

		try {
			Long phyLinkId = rs.getLong("CONNECTID");
			result.setPhyLinkId(phyLinkId);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		
		try {
			// A NULL PROFCREATIONTIME makes getTimestamp return null, and toLocalDateTime then
			// throws a NullPointerException. The catch logs it and the entity's time stays unset.
			Timestamp tS = rs.getTimestamp("PROFCREATIONTIME");
			result.setTimeStamp(tS.toLocalDateTime());
		} catch (Exception e) {
      LOG.error("Exception: {}", e.getStackTrace());
    }

		try {
			// getDouble returns 0.0 for a NULL ENDOFFIBER, so a missing length is stored as 0.0
			// rather than left empty.
			Double fL = rs.getDouble("ENDOFFIBER");
			result.setFiberLength(fL);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		try {
			// The NE ids are read as int here, and getInt gives 0 for NULL.
			Integer value = rs.getInt("SRCNEID");
			result.setSourceNeId(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Integer value = rs.getInt("SINKNEID");
			result.setDestNeId(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			String value = rs.getString("PORTDIRECTION");
			result.setPortDirection(value); 
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			String value = rs.getString("SRCTP");
			result.setSourcePort(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		try {
			String value = rs.getString("SINKTP");
			result.setDestPort(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		try {
			String value = rs.getString("SCANTYPE");
			result.setScanType(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		try {
			String value = rs.getString("FILENAME");
			result.setSorFileName(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		try {
			String value = rs.getString("SCANREF");
			result.setScanRef(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		try {
			String value = rs.getString("TRIGGEREDBY"); 
			result.setTriggeredBy(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		try {
			Long value = rs.getLong("PROFILEID");
			result.setScanProfId(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}
		
		try {
			// The custom profile parameters are stored as the raw column string, with no parsing
			// in this mapper.
			String value = rs.getString("CUSTOMPROFILEPARAMSVALUE");
			result.setCustomProfileParamsValue(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		return result;
	}
}
