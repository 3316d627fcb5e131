/*
 * Declares lookups of termination points, ports, cards and timeslots. Browse calls take a
 * WdmRequest with a filter and return a TPBrowserResponse. Point lookups take ids, NE ids, TP
 * names and short rates directly, and return TPData, single ids, lists or maps keyed by TP id.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TPBrowser {

	TPBrowserResponse getAllEligibleConnectionEndTPs(WdmRequest req, TPBrowserRequest filter);

	TPBrowserResponse get3RPorts(WdmRequest req, TPBrowserRequest filter);

	TPBrowserResponse getPackTypesOnNode(WdmRequest request, TPBrowserRequest filter);

	TPBrowserResponse getCardDataOnNe(WdmRequest request, TPBrowserRequest filter);

	TPBrowserResponse getPortTimeslots(WdmRequest req, TSBrowserRequest filter);

	TPBrowserResponse getAllPorts(WdmRequest req, TPBrowserRequest filter);

	/**
	 * Takes the TP id, NE id, name and rate together, with the rate as a short.
	 */
	TPData getTheOtherEndTpDataOfNc(long tpId, long neId, String tpName, short tpRate);

	TPData getTpByNeIdTpNameAndTpRate(long neId, String tpName, short tpRate);

	TPData getTPByNeIdAndTpName(long neId, String tpName);

	Long getNcIdByTpInfo(long tpId, long neId, String tpName, short tpRate);

	TPData getTpDataForNbi(long tpId);

	TPData getTPDataByTpId(long tpId);

	List<TPData> getTPDataListByTpIds(List<Long> tpIds);

	Long getInvMuxPortByPortId(long tpId);

	NbiTPBrowserResponse getAllPtps(String nprNeId);

	/**
	 * Returns strings keyed by the same TP ids as the input map.
	 */
	Map<Long, String> getHsaAlarmsForPortsById(Map<Long, TPData> tpdata);

	/**
	 * The same lookup, with a connection id as an extra argument.
	 */
	Map<Long, String> getHsaAlarmsForPortsById(Map<Long, TPData> tpdata,Long connId);

	Map<Long, TPDetailedData> getNprPortDetails(Set<Long> nprTpIds, boolean isCloneTpIds);

	/**
	 * Adds a frequency string to the inputs of the overload above.
	 */
	Map<Long, TPDetailedData> getNprPortDetails(Set<Long> nprTpIds, boolean isCloneTpIds,String frequency);

	List<TPDetailedData> getPortsByTpId(long tpId);

	/**
	 * The only browse call that also takes an NEBrowser, supplied by the caller.
	 */
	TPBrowserResponse getClientPorts(WdmRequest request, TPBrowserRequest filter, NEBrowser nebrowser);
}

