/*
 * Flattens a command deployer request, made of command groups that each hold commands, into one
 * string map per command. convertToListOfMaps walks every group and command and fills fixed
 * columns: ids, the verb name from CmdVerbMap, state words from CmdStateConvertor, catalog error
 * texts and the request dates. It then passes each name/value detail through
 * convertAttributesAndUpdateMap, which cleans the attribute name and decodes codes, wave keys,
 * trail traces and layer rates. The id and group counters are instance fields that are never
 * reset, so numbering continues across calls on the same instance.
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.lucent.oms.idl.cmdDefs.CmdDetail_T;
import com.lucent.oms.idl.cmdDefs.CmdRec_T;
import com.lucent.oms.idl.cmdDefs.GrpRec_T;
import com.lucent.oms.idl.cmdDefs.ReqDetail_T;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class CommandDeployerDataMapper {
	private boolean Tx_hex, Rx_hex;
	/**
	 * Row counter, pre-incremented, so the first row gets id 1.
	 */
	private int id;
	/**
	 * Incremented once per group, including groups with no commands, so commandGroup numbers in
	 * the rows can skip values.
	 */
	private int cmdGrpIndex;

	/**
	 * A zero or negative input gives the time of the call, so a completionDate of 0 shows the time
	 * the row was built.
	 */
	private static Date getDateFromLong(long dateInSecs) {
		
		Date returnDate = new Date();
		if (dateInSecs > 0) {
			Calendar calendar = Calendar.getInstance();
			long longDateInSecs = dateInSecs * 1000;
			Date date = new Date(longDateInSecs);
			calendar.setTime(date);
			returnDate = calendar.getTime();
		}
		return returnDate;
	}
	/**
	 * StringUtils.isBlank treats null, empty and whitespace-only text alike; all become No Error.
	 */
	private  String setNoError(String errMsg){
		if(StringUtils.isBlank(errMsg)){
			return "No Error" ;
		}
		return errMsg;
	}
	// --------------------------------------------------------------------------

	public  ArrayList<Map<String, String>> convertToListOfMaps(WdmI18nMessageFactory i18n,
			ReqDetail_T reqDetail, String reqVerb, int requestId) {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// A null request or group array yields an empty list, never null.
		if (reqDetail == null || reqDetail.grps == null) {
			return list;
		}
		
		GrpRec_T [] grpRecArr = reqDetail.grps;

		for (GrpRec_T grpRec : grpRecArr) {
			CmdRec_T[] cmdRecArr = grpRec.cmds;
			int seqNo = grpRec.sequenceNumber;
			int state = grpRec.state.value();
			int stateId  = grpRec.id;
			int cmdGrpStateVal = grpRec.state.value();
			String cmdGrpStateStr = CmdStateConvertor.getCmdState(cmdGrpStateVal);
			cmdGrpIndex++;
			for (CmdRec_T cmdRec : cmdRecArr) {
				CmdDetail_T[] cmdDetailArr = cmdRec.detail;
				String errMsgStr = cmdRec.error;
				String errMsg =  i18n.otnI18nMessageFromCatalog(errMsgStr).getMessage();
				errMsg = setNoError(errMsg);//to set No Error value in case of a blank message
				String errCodeStr = cmdRec.errorCode;
				 String  errCode = "";
				 // Any Throwable from the catalog lookup is swallowed, and errorReason stays
				 // empty.
				 try {
					 errCode = GSMsgCatalogHelper.getDisplayMessage(errCodeStr);
				} catch (Throwable e) {
				}
				int cmdModeVal = cmdRec.mode.value();
				
				int cmdRecId = cmdRec.id;
				int cmdStateVal = cmdRec.state.value();
				String cmdStateValStr = CmdStateConvertor.getCmdState(cmdStateVal);
				// a completed command in mode 6 is reported as disabled
				if( cmdModeVal == 6 && cmdStateVal == 3 )
					cmdStateValStr = "disabled";
				
				int cmdRecType = cmdRec.type.value();
				// A fresh verb table is built for each command; key turns the numeric type into
				// its verb name.
				CmdVerbMap cmdVerbMap = new CmdVerbMap();
				String cmdRecTypeStr = cmdVerbMap.key(cmdRecType);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", String.valueOf(++id));
				map.put("className", "commandDeployer");
				map.put("requestId", String.valueOf(requestId));
				map.put("commandSet", reqVerb);
				map.put("command", cmdRecTypeStr);
				map.put("errorReason", errCode);
				map.put("systemError", errMsg);
				map.put("commandGroup",String.valueOf(cmdGrpIndex));
				map.put("commandState", cmdStateValStr);
				map.put("cmdGroupState", cmdGrpStateStr);
				// Both dates come from the request, so every row of one request shows the same
				// pair; Date.toString renders them in the JVM's default time zone.
				map.put("creationDate", getDateFromLong(reqDetail.creationDate).toString());
				map.put("completionDate", getDateFromLong(reqDetail.completionDate).toString());

				Tx_hex = false;
				Rx_hex = false;
				// Details are put after the fixed columns, so a detail whose cleaned name equals
				// one of them, such as id, overwrites it.
				for (CmdDetail_T cmdDetail : cmdDetailArr) {
					String name = cmdDetail.name;
					String value = cmdDetail.value;
					convertAttributesAndUpdateMap(name, value, map);
				}
				list.add(map);
			}// end of cmdRec
		}// end of grpRec
		return list;
	}
	// --------------------------------------------------------------------------

	private void convertAttributesAndUpdateMap(String name, String value,Map<String, String> map) {
		// All whitespace is stripped before matching, e.g. Subnetwork Name becomes SubnetworkName
		// and is renamed.
		name = removeWhiteSpaces(name);
		if (name.equalsIgnoreCase("SubnetworkName")) {
			name = "ManagedElementName";
		} else if (name.equalsIgnoreCase("Direction")) {
			// A non-numeric Direction or SncType value throws NumberFormatException, which neither
			// this method nor convertToListOfMaps catches.
			value = CmdDeployerUtils.getDirectionString(value);
		} else if (name.equalsIgnoreCase("SncType")) {
			value = CmdDeployerUtils.getSncType(value);
		} else if (name.equalsIgnoreCase("ProvisionableWaveKey")) {
			// Only 1 and 2 count as keyed; any other value, including null, becomes unkeyed.
			if ("1".equals(value) || "2".equals(value)) {
				value = "keyed";
			} else
				value = "unkeyed";
		}
		else if (name.equals("TrailTraceActualTx")) {
			Tx_hex = true;
			if (Tx_hex == true) {
				value = convertHexToString(value);
			}
		} else if (name.equals("TrailTraceExpectedRx")) {
			Rx_hex = true;
			if (Rx_hex == true) {
				value = convertHexToString(value);
			}
		} else if (name.equalsIgnoreCase("TPLayerRate")) {
            // from_str parses the value. When its text contains the Wdm_LayerRate_ prefix,
            // everything after the prefix length is kept, e.g. Wdm_LayerRate_X becomes X;
            // otherwise the raw value is stored.
            String layerRate = Wdm_LayerRate.from_str(value).toString();
            String prefix = "Wdm_LayerRate_";
            int idx = layerRate.indexOf(prefix);
            if(idx!=-1){
                value = layerRate.substring(prefix.length());    
            }
		}
		// Every attribute ends up in the map, renamed or not, replacing any earlier entry with the
		// same key.
		map.put(name, value);
	}
	// --------------------------------------------------------------------------

	public boolean isHexValue(String tti_value)
	{
		if (tti_value == null) {
			return true; // null is treated as valid
		}
		// The pattern allows zero characters, so an empty string also counts as hex.
		Pattern pattern = Pattern.compile("[1234567890abcdefABCDEF]*");
		Matcher m = pattern.matcher(tti_value);		
		return m.matches();

	}
	// --------------------------------------------------------------------------

	public String convertHexToString(String hex) {
		StringBuilder sb = new StringBuilder();
		StringBuilder temp = new StringBuilder();

		if (hex == null) {
			return ("");
		}
		// Non-hex text, such as an already readable trace, is returned as is.
		if (isHexValue(hex) == false) {
			return (hex);
		}
		// Reads two hex digits per character; with an odd length the last digit is dropped, e.g.
		// 414 gives one character with code 0x41 = 65.
		for (int i = 0; i < hex.length() - 1; i += 2) {
			String output = hex.substring(i, (i + 2));
			// convert hex to decimal
			int decimal = Integer.parseInt(output, 16);
			// convert the decimal to character
			sb.append((char) decimal);
			temp.append(decimal);
		}
		return sb.toString();
	}
	// --------------------------------------------------------------------------

	private String removeWhiteSpaces(String str) {
	   // A null name becomes the literal key Null in the row map.
	   if( str== null) return "Null";
	   str = str.trim();
	   char[] charArr = str.toCharArray();
	   StringBuilder buf = new StringBuilder();
	   for(char c: charArr) {
	      if(!Character.isWhitespace(c)) {
	         buf.append(c);
	      }
	   }
	   return buf.toString();
	}
}
