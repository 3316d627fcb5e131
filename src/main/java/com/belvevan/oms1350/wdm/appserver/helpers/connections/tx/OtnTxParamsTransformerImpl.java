package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx;

import com.belvevan.oms1350.wdm.common.model.OtnTransmissionParamsGroup;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns a map of parameter name to allowed values into one group per key, in the map's iteration
 * order.
 */
public class OtnTxParamsTransformerImpl implements OtnTxParamsTransformer {

	final static Logger log = LoggerFactory
			.getLogger(OtnTxParamsTransformerImpl.class);

	public OtnTxParamsTransformerImpl() {

	}

	/**
	 * This method makes array of OtnTransmissionParamsGroup from data source
	 * Map
	 */
	@Override
	public ArrayList<OtnTransmissionParamsGroup> transform(
			final Map<String, String[]> txParamsMap) {

		ArrayList<OtnTransmissionParamsGroup> listOfTxParamGroup = new ArrayList<OtnTransmissionParamsGroup>();
		
		final Set<String> txParamSet   =   txParamsMap.keySet();
	    final Iterator<String> txParamIterator   =   txParamSet.iterator();
	    
		// The summary is built even when logging is off. It is written at trace level, but only
		// when debug is enabled.
		final StringBuilder dbg = new StringBuilder(1000);
		dbg.append("transmission parameters:  ");
		while (txParamIterator.hasNext()) {
			final String txParamKey = txParamIterator.next();
			final String[] txParamValArr = txParamsMap
					.get(txParamKey);
			final OtnTransmissionParamsGroup txParamGroup = getOtnTxParamsGroup(
					txParamKey, txParamValArr);

			dbg.append(txParamGroup.toString());
			listOfTxParamGroup.add(txParamGroup);
		}

		if (log.isDebugEnabled()) {
			log.trace("{}", dbg.toString());
		}
		return listOfTxParamGroup;
	}

	/**
	 * This method is internal and makes OtnTransmissionParamsGroup object
	 */
	private OtnTransmissionParamsGroup getOtnTxParamsGroup(
			String txParamKey, String[] txParamValArr) {
		final ArrayList<OtnTxParam> listOfOtnTxParam = new ArrayList<OtnTxParam>();

		// A null value array throws NullPointerException here. An empty array yields a group with
		// no parameters.
		for (int i = 0; i < txParamValArr.length; i++) {
			final OtnTxParam otnTxParam = new OtnTxParam();
			String paramName = getParamName(txParamKey, txParamValArr[i]);
			otnTxParam.setName(paramName);
			otnTxParam.setLabel(txParamValArr[i]);
			otnTxParam.setValue(txParamValArr[i]);
			// Every parameter is given the fixed type "ABC".
			otnTxParam.setType("ABC");

			listOfOtnTxParam.add(otnTxParam);
		}

		final OtnTransmissionParamsGroup txParamGroup = new OtnTransmissionParamsGroup();
		String groupName = getGroupName(txParamKey);
		txParamGroup.setGroupName(groupName);
		txParamGroup.setOtnTxParam(listOfOtnTxParam);

		return txParamGroup;
	}

	
	/**
	 * This method returns the parameter name after checking the name if it is to be converted to a new name
	 * @param name
	 * @param val
	 * @return
	 */
	private String getParamName(String name, String val) {
		// Container values get a "TxContainer_" prefix. All signalType entries share the name
		// "SignalType". Any other key uses the value itself as the name.
		if (name.equals("container")) {
			return "TxContainer_" + val;
		} else if (name.equals("signalType")) {
			return "SignalType";
		}
		return val;
	}
	
	
	/**
	 * This method converts/map the actual groupName to a custom name defined here if it is to be converted 
	 * Groups for which conversion done are -- fectype, ProfileId, signalType and container
	 * @param name
	 * @return
	 */
	private String getGroupName(String name) {
		// Keys without a mapping pass through unchanged as the group name.
		if (name.equals("fectype")) {
			return "FEC";
		} else if (name.equals("ProfileId")) {
			return "LineModeProfile";
		} else if (name.equals("signalType")) {
			return "SignalType";
		} else if (name.equals("container")) {
			return "TxContainer";
		}

		return name;
	}

}
