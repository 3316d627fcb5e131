/*
 * Maps one scan profile row to an OtnOtdrScanProfileEntity constructed from PROFILEID. Every other
 * column is read in its own try block, so a failed column is logged and left at the entity's
 * default while the rest are still copied. A failure on PROFILEID itself makes the whole row map
 * to null.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class OtnOtdrScanProfileEntityRowMapper implements RowMapper<OtnOtdrScanProfileEntity> {

	private static final Logger LOG = LoggerFactory.getLogger(OtnOtdrScanProfileEntityRowMapper.class.getName());


	@Override
	public OtnOtdrScanProfileEntity mapRow(ResultSet rs, int rowNum) throws SQLException {

		// The initial -9999 never reaches the constructor: a successful read overwrites it, and a
		// failed read makes the method return first.
		long profId = -9999L;

		try {
			profId = rs.getLong("PROFILEID");
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
			// Returning null leaves a null entry in place of this row, so code consuming the
			// mapped rows must allow for it.
			return null;
		}

		OtnOtdrScanProfileEntity result = new OtnOtdrScanProfileEntity(profId);

		try {
			String value = rs.getString("PROFILENAME");
			result.setProfName(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			String value = rs.getString("PROFILETYPE");
			result.setProfType(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			// Numeric getters return 0 for SQL NULL, so absent numbers arrive as 0 rather than
			// null despite the boxed local.
			Long value = rs.getLong("PULSELENGTH");
			result.setPulseLength(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Long value = rs.getLong("SCANRANGE");
			result.setScanRange(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Double value = rs.getDouble("RESOLUTION");
			result.setResolution(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Long value = rs.getLong("WAVELENGTH");
			result.setWavelength(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Integer value = rs.getInt("AVGTIMEMIN");
			result.setAvgTimeInMinutes(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Integer value = rs.getInt("AVGTIMESEC");
			result.setAvgTimeInSeconds(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Long value = rs.getLong("MINDIST");
			result.setMinDist(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		try {
			Long value = rs.getLong("MAXDIST");
			result.setMaxDist(value);
		} catch (Exception e) {
			LOG.error("Exception: {}", e.getStackTrace());
		}

		return result;
	}
}
