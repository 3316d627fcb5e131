/*
 * Turns one result row with the NPRNEID, NENAME, TPID, TPNATIVENAME and SLOTINFO columns into an
 * OtdrPorts object. It copies the NE and port columns, then takes shelf and slot from SLOTINFO, or
 * failing that from the port name, or "0" otherwise. Finally it builds a lookup key from the
 * port's TPID.
 */
package com.nokia.nfmt.wdm.browser.mapper;

import com.nokia.nfmt.wdm.browser.model.OtdrPorts;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class OtdrPortsMapper implements RowMapper<OtdrPorts> {

	@Override
	public OtdrPorts mapRow(ResultSet rs, int rowNum) throws SQLException {
		
		OtdrPorts otdrPorts = new OtdrPorts();
		otdrPorts.setTpId(rs.getLong("TPID"));
		otdrPorts.setNprNeId(rs.getLong("NPRNEID"));
		otdrPorts.setNeName(rs.getString("NENAME"));
		String portName = rs.getString("TPNATIVENAME");
		otdrPorts.setOtdrPort(portName);
		String slotInfo = rs.getString("SLOTINFO");
		// A SLOTINFO that splits on "/" into at least shelf and slot takes precedence over parsing
		// the port name; any other value falls back to the port name.
		String[] parts = slotInfo == null ? null : slotInfo.split("/");
		if(parts != null && parts.length > 1){
			otdrPorts.setShelf(parts[0]);
			otdrPorts.setSlot(parts[1]);
		}
		else if(portName != null)
		{
			String[] strArr = portName.split("-");
			// Four or more dash-separated fields, e.g. "X-1-5-3", give shelf "1" and slot "5" from
			// the second and third fields; "X-1-5" has only three, so both default to "0".
			if(strArr.length > 3)
			{
				otdrPorts.setShelf(strArr[1]);
				otdrPorts.setSlot(strArr[2]);
			}
			else
			{
				otdrPorts.setShelf("0");
				otdrPorts.setSlot("0");
			}
		}
		else
		{
			otdrPorts.setShelf("0");
			otdrPorts.setSlot("0");
		}
		
		StringBuilder key = new StringBuilder();
		// TPID 42, for example, gives the key "dfotdrports / 42".
		key.append("dfotdrports").append(" / ");
		key.append(rs.getLong("TPID"));
		
		otdrPorts.setKey(key.toString());
		
		return otdrPorts;
	}
	
}
