/*
 * Reads a WSS port's attenuation record from a network element over SNMP. Shelf and slot come from
 * the port name, and a port number comes from the port description and card pack. These three are
 * packed into an interface index that filters the tnWssAttenPortInfoTable query for the NE with
 * that GUI label. When several records come back, the frequency is turned into a spacing and ITU
 * number through ItuGridCalculator and compared with each record's index.
 * GetSpanLossCommandForPort calls the attenuation getter while handling a response.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.common.cpb.meobjects.CPBSnmpWssAttenInfo;
import com.belvevan.oms1350.cpb.service.CPBMappingUtil;
import com.nokia.oms.ason.proxy.NeData;
import com.nokia.oms.ason.proxy.SnmpDataExtractor;
import com.nokia.oms.ason.proxy.SnmpWssAttenInfoMappper;
import com.nokia.oms1350.app.cpb.interfaces.data.CPBManagedObject;
import com.nokia.oms1350.app.cpb.interfaces.service.PssPortMaps;
import com.nokia.oms1350.app.cpb.model.data.CPBPortImpl;
import com.nokia.oms1350.wdm.tool.ItuGridCalculator;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GetWssDataFromNE {
	private static final Logger LOG = LoggerFactory.getLogger("CommandFramework");
	@Autowired
    SnmpDataExtractor snmpDataExtractorWithoutFileGen;

	public SnmpDataExtractor getSnmpDataExtractorWithoutFileGen() {
		return snmpDataExtractorWithoutFileGen;
	}

	public void setSnmpDataExtractorWithoutFileGen(
			SnmpDataExtractor snmpDataExtractorWithoutFileGen) {
		this.snmpDataExtractorWithoutFileGen = snmpDataExtractorWithoutFileGen;
	}
	
	/**
	 * Returns the relative attenuation of the record chosen by getWssAttenData, or of its freshly
	 * built default record when none matched.
	 */
	public String getWssCurrentRelativeAttenuationForPort(String tpName, String cktPackName, String desc, String neName, String direction, String applicability, String frequency) {
		CPBSnmpWssAttenInfo attenData = getWssAttenData(tpName, cktPackName, desc, neName, direction, applicability, frequency);
		return attenData.getTnWssAttenPortInfoWssCurrentRelativeAtten();
	}
	
	/**
	 * Returns the first accepted SNMP record, or the new empty CPBSnmpWssAttenInfo when nothing
	 * matches or extraction throws.
	 */
	public CPBSnmpWssAttenInfo getWssAttenData(String tpName, String cktPackName, String desc, String neName, String direction, String applicability, String frequency){
		CPBSnmpWssAttenInfo attenData = new CPBSnmpWssAttenInfo();
		ItuGridCalculator calc = ItuGridCalculator.getInstance();
		String portIndex = null;
		LOG.debug("processing for {}and ne is {}",tpName,neName);
		try {
		if (frequency != null) {
			// Only the part before the first slash is used, e.g. "12.5/50" becomes "12.5".
			if (frequency.contains("/")){
				String[] freq = frequency.split("/");
				frequency = freq[0];
			}
			// The value is shifted by 10000 and scaled by 10 before the grid lookup, e.g. 12.5
			// becomes 100125.0.
			Double frequencyD = Double.parseDouble(frequency);
			frequencyD += 10000;
			frequencyD = frequencyD * 10;
			Integer index = calc.getIndexFromFrequency(frequencyD);
			Integer ituNum = calc.getItuNumFromIndex(index);
			Integer spacing = calc.getSpacingFromIndex(index);
			// portIndex has the form spacing.ituNum, e.g. spacing 2 and ituNum 35 give "2.35"; a
			// null or unparsable frequency leaves it null.
			portIndex =  spacing + "." + ituNum;
			LOG.debug("frequency is {}",frequencyD);
			LOG.debug("ituNum is {}",ituNum);
			LOG.debug("spacing is {}",spacing);
		}
		}catch (NumberFormatException e) {
			LOG.debug("error in frequency ", e);
		    portIndex = null;
		}		
		CPBPortImpl portImpl = new CPBPortImpl();
		String[] tpSplit = tpName.split("-");
		String shelf = "";
		String slot = "";
		// Shelf and slot are the third- and second-to-last dash parts, e.g. "WR-1-4-OUT" gives
		// shelf "1" and slot "4". With fewer than four parts both stay empty, and getIfIndex then
		// returns 0.
		if (tpSplit.length < 4) {
			LOG.debug("Exception");
		}	
		else {
			shelf = tpSplit[tpSplit.length-3];
			slot = tpSplit[tpSplit.length-2];
		}
		
		
		String port = PssPortMaps.getPortForPortDesc(desc, cktPackName);
		LOG.debug("port from portmap is {}",port);
		portImpl.setNeName(neName);
		portImpl.setPortId(port);	
		portImpl.setShelfId(shelf);
		portImpl.setCardSlotId(slot);
		
		String tableName = "tnWssAttenPortInfoTable";		
		SnmpWssAttenInfoMappper pojoMapper = new SnmpWssAttenInfoMappper();
		Filter asonNeFilter = Filter.eq("guiLabel", portImpl.getNeName());		
		// The same index goes to the mapper and to the extractor call.
		int ifIndex = getIfIndex(portImpl.getShelfId(), portImpl.getCardSlotId(), portImpl.getPortId());
		pojoMapper.setIfIndex(ifIndex);
		try {
			Map<String, NeData<CPBSnmpWssAttenInfo>> wssAttenInfoMap = snmpDataExtractorWithoutFileGen.extractAllNEData(tableName,pojoMapper,asonNeFilter,ifIndex);	
			LOG.debug("wtMap size is {}",wssAttenInfoMap.size());
			for(Map.Entry<String, NeData<CPBSnmpWssAttenInfo>> entry : wssAttenInfoMap.entrySet()) {
				NeData<CPBSnmpWssAttenInfo> neData = entry.getValue();
				List<CPBSnmpWssAttenInfo> wssKeys = neData.getNeData();
				LOG.debug("wssKeys are {}",wssKeys);
				// Records are scanned in list order, and a record counts only when CPBMappingUtil
				// yields a managed object for it. It is taken at once if it is the only record or
				// no portIndex exists. Otherwise the text after the first dot of its index must
				// equal portIndex, e.g. "5.2.35" gives "2.35"; an index without a dot is compared
				// whole.
				for (int i=0 ; i<wssKeys.size();i++){
					CPBManagedObject wsssAttenInfoMo = CPBMappingUtil.getWssAttenInfoMo(portImpl,String.valueOf(ifIndex),direction,applicability,wssKeys.get(i));
					if (wsssAttenInfoMo != null) {
						if (wssKeys.size() == 1 || portIndex == null) {
							return wssKeys.get(i);
						}
						else { // matching frequency with index
							LOG.debug("wssKey [{}] index is  {}",i,wssKeys.get(i).getIndex());
							LOG.debug("port index is {}", portIndex);
							int ind = wssKeys.get(i).getIndex().indexOf(".");
							String freqIndex = wssKeys.get(i).getIndex().substring(ind+1);
							if (freqIndex.equalsIgnoreCase(portIndex)) {
								return wssKeys.get(i);
							}
						}
					}
				}
			}			
		}catch (Exception exp) {			
			// Extraction errors are logged and the default record is returned.
			LOG.error("Error to extractAllNEData ", exp);
		}
		return attenData;
	}

	/**
	 * Parses the three parts and packs them; an empty or non-numeric part is logged and yields 0.
	 */
	private int getIfIndex(String shelf, String slot, String port) {
		try {
			return getIfIndex(Integer.parseInt(shelf), Integer.parseInt(slot), Integer.parseInt(port));
		} catch (Exception ee) {
			LOG.error("{}.getIfIndex() - bad integer shelf({}) slot({} port({})",getClass().getSimpleName(),shelf, slot, port, ee);
		}
		
		return 0;
	}
	/**
	 * Puts shelf from bit 24 up, slot in bits 16 to 23 and port in bits 8 to 15, with the low byte
	 * zero. For example, shelf 1, slot 2 and port 3 give 0x01020300, that is 16909056. Slot and
	 * port must stay below 256 to keep the fields apart.
	 */
	private int getIfIndex(int shelf, int slot, int port) {
		int tmp = 0;
		int index = 0;
		tmp = (shelf<<24);
		index |= tmp;
		tmp = (slot<<16);
		index |= tmp;
		tmp = (port<<8);
		index |= tmp;
		return index;

	}

  

}
