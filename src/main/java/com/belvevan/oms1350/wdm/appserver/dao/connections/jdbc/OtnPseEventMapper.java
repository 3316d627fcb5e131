package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.PseFmData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.springframework.jdbc.core.RowMapper;

/**
 * Builds the display form of a protection switch event, with a formatted UTC raise time and a
 * cleaned-up switch reason.
 */
public class OtnPseEventMapper implements RowMapper<PseFmData> {
	@Override
	public PseFmData mapRow(ResultSet rs, int rowNum) throws SQLException {
		PseFmData pse = new PseFmData();

		// The event id is read as an int and used three times: as the PSE id, as the id, and in
		// the key, for example 42 gives "42/psEvent".
		pse.setPseId(String.valueOf(rs.getInt("PSEVENTID")));
        pse.setPseType(String.valueOf(rs.getInt("DISPLAYPROTECTIONTYPE")));
		// drop the first two characters of the switch reason and turn underscores into spaces
		String switchReas = rs.getString("SWITCHREASON");
		// A null SWITCHREASON is treated as an empty reason. A
		// reason shorter than two characters is cleared completely, since replace clamps its end
		// index to the length.
		StringBuilder text = new StringBuilder(switchReas == null ? "" : switchReas);
		text.replace(0 , 2, "");
        // For example, "xxMANUAL_SWITCH " becomes "MANUAL SWITCH".
        pse.setSwitchReason((text.toString().replace('_',' ')).trim() );
		// The long multiplier keeps the product from overflowing int. For example, 1700000000
		// seconds becomes 1700000000000 milliseconds.
		Date date = new Date(rs.getInt("EVENTTIME") * 1000L); // *1000 is to convert seconds to milliseconds
		// A new formatter is created on every call, because SimpleDateFormat is not thread-safe
		// and must not be shared between threads.
		SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // the format of the date
		simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // timezone reference for formatting
		String utcTime = simpleFormat.format(date);
		pse.setRaiseTime(utcTime);
		pse.setNeName(rs.getString("userlabel"));
		// RELIABLEPTPNAME fills both the group name and the protected resource.
		pse.setGroupName(rs.getString("RELIABLEPTPNAME"));
		pse.setLayerRate(rs.getString("EFFECTIVERATE"));
		pse.setCategory(rs.getString("category"));
		pse.setProtectedResource(rs.getString("RELIABLEPTPNAME"));
		pse.setFromResource(rs.getString("WORKINGTPNATIVENAME"));
		pse.setToResource(rs.getString("PROTECTIONTPNATIVENAME"));
		// A NULL acknowledge time becomes the string "0".
		pse.setAcknowledgeTime(String.valueOf(rs.getInt("acknowledgeTime")));
		pse.setAcknowledgeUser(rs.getString("acknowledgeUser"));
		pse.setAckStatus(rs.getString("ackStatus"));
		pse.setConnectionName(rs.getString("CONNECTIONNAME"));
		pse.setConnectionId(rs.getInt("OTNNCID"));
		pse.setClassName(rs.getString("className"));
		pse.setId(String.valueOf(rs.getInt("PSEVENTID")));
		pse.setKey(String.valueOf(rs.getInt("PSEVENTID")) + "/psEvent");

        pse.setGuiLabel(rs.getString("GuiLable"));
		return pse;
	}
}
