/*
 * Turns the per-pack port naming rules held in the static constraintRules properties into two
 * static lookup maps that every instance shares. The constructor looks up the rule text for a pack
 * name, splits it into lines and parses each line with toHardwarePortNameFormatInfo. It stores the
 * valid port suffix under a "version,lineNum,signalType" key, and the line number under the client
 * format. constraintRules must be assigned before any instance is built. Because the maps are
 * static, each construction adds to earlier entries, and a repeated key keeps the last value
 * written.
 */
package com.nokia.nfmt.provisioning.delegator.naming;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HardwarePortInfoMapper {
	private static Logger LOG = LoggerFactory.getLogger("CommandFramework");
	
	public static Properties constraintRules;
	
	private static HashMap<String, String> portFormatMap = new HashMap<String, String>();
	private static Map<String, String> clientToLineMapper = new HashMap<String, String>();	
	
	public HashMap<String, String> getPortFormatMap() {
		return portFormatMap;
	}	
	
	public Map<String, String> getClientLineMap() {		
		return clientToLineMapper;		
	}	

	public HardwarePortInfoMapper(final String packName) {

		// An unknown pack name yields null and leaves both maps unchanged.
		final String constRules = constraintRules.getProperty(packName);
		
		if (constRules != null) {
			final String portInfo[] = constRules.split("\n");
			for (final String portInfoEntry : portInfo) {
				final HardwarePortNameFormatInfo portFormatInfo = toHardwarePortNameFormatInfo(portInfoEntry);
				if (portFormatInfo != null) {
					// Example: the line "v1,3,ODU2,C1,-A" stores "-A" under "v1,3,ODU2" and stores
					// "3" under "C1".
					final String key = constructKey(portFormatInfo);
					final String val = constructValue(portFormatInfo);
					portFormatMap.put(key,val);
					
					clientToLineMapper.put(portFormatInfo.getClientFormat(), portFormatInfo.getLineNum());
				}
			}
		}
		LOG.debug("+++ PortNameMap populated with {} elements",portFormatMap.size());
		LOG.debug("+++ clientToLineMapper populated with {} elements",clientToLineMapper.size());
	}	
		
	public String constructKey(final HardwarePortNameFormatInfo p) {
		return p.getVersion() + "," + p.getLineNum() + "," + p.getSignalType();
	}
	
	public String constructValue(final HardwarePortNameFormatInfo p) {
		return p.getValidPortSuffix();
	}	
	
	/**
	 * Never returns null; a line without exactly five comma fields gives an object whose fields
	 * are all empty strings.
	 */
	public HardwarePortNameFormatInfo toHardwarePortNameFormatInfo(final String portFormatInfoStr) {
		LOG.debug("toHardwarePortNameFormatInfo{}",portFormatInfoStr);
		final String portData[] = portFormatInfoStr.split(",");
		HardwarePortNameFormatInfo portFormatInfo = new HardwarePortNameFormatInfo();
		if (portData.length == 5) {
			portFormatInfo.setVersion(portData[0]);
			portFormatInfo.setLineNum(portData[1]);
			portFormatInfo.setSignalType(portData[2]);
			portFormatInfo.setClientFormat(portData[3]);
			portFormatInfo.setValidPortSuffix(portData[4]);		
		}
		return portFormatInfo;
	}

}
