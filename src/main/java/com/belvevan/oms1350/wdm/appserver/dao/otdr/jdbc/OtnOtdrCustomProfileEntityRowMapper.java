/*
 * Maps one custom OTDR profile row to OtnOtdrCustomProperties, copying the columns and deriving
 * three values: a combined averaging time, an id and a key. No column read is guarded, so any
 * SQLException ends the mapping and reaches the caller.
 */
package com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc;

import com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr.OtnOtdrCustomProperties;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class OtnOtdrCustomProfileEntityRowMapper implements RowMapper<OtnOtdrCustomProperties> {

	@Override
	public OtnOtdrCustomProperties mapRow(ResultSet rs, int rowNum) throws SQLException {
		
		OtnOtdrCustomProperties otdrCustomProfile = new OtnOtdrCustomProperties();
		
		otdrCustomProfile.setNeId(rs.getLong("NEID"));
		otdrCustomProfile.setPack(rs.getString("PACK"));
		otdrCustomProfile.setProfileId(rs.getLong("PROFILEID"));
		otdrCustomProfile.setDescription(rs.getString("DESCRIPTION"));
		otdrCustomProfile.setPulseLength(rs.getLong("PULSELENGTH"));
		otdrCustomProfile.setScanRange(rs.getDouble("SCANRANGE"));
		otdrCustomProfile.setResolution(rs.getDouble("RESOLUTION"));
		otdrCustomProfile.setAvgTimeMin(rs.getLong("AVGTIMEMIN"));
		otdrCustomProfile.setAvgTimeSec(rs.getLong("AVGTIMESEC"));
		// Minutes and seconds are joined with a colon and no padding, so 2 and 5 give 2:5.
		otdrCustomProfile.setAvgTime(rs.getLong("AVGTIMEMIN") + ":" + rs.getLong("AVGTIMESEC"));
		otdrCustomProfile.setEventThreshold(rs.getDouble("EVENTTHRESHOLD"));
		otdrCustomProfile.setIor(rs.getDouble("IOR"));
		otdrCustomProfile.setLastUpdated(rs.getTimestamp("LASTUPDATED"));
		// The id is PACK, an underscore, then NEID and PROFILEID with no separator between them.
		// PACK X, NEID 12 and PROFILEID 3 give X_123, and the key built next becomes customprofile
		// / X_123.
		otdrCustomProfile.setId(rs.getString("PACK")+"_"+ rs.getLong("NEID") + rs.getLong("PROFILEID"));
		otdrCustomProfile.setKey("customprofile  / " + otdrCustomProfile.getId());
		return otdrCustomProfile;
	}

}
