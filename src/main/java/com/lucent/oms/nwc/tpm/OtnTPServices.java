/*
 * Contract for TP storage: insert one TP and get back a boxed Long id, remove or activate TPs by
 * id list, and unprovision ports, either from a map of string lists or for one port.
 */
package com.lucent.oms.nwc.tpm;

import java.util.List;
import java.util.Map;

/**
 * Termination point service of the network controller.
 */
public interface OtnTPServices {

	Long insertTPForMDLPort(long neId, int tpType, short layerRate, String signalType, String nativeName,
			String tpDisplayLabel, String cardName);

	void removeTP(List<Long> tpIdList);

	void updateTpStateToActive(List<Long> tpIdList);

	Map<String, Map<String, String>> unprovisionPorts(Map<String, List<String>> reqData);

	String unprovision103SCECPorts(String neGroupId, String neId, String portName);
}
