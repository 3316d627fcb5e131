/*
 * Answers termination-point inventory requests arriving as a service name plus an
 * OtnChannelListMessage. handle() picks a private or public envelope method by name, and that
 * method casts the message's positional entries into typed arguments before calling the matching
 * typed overload. Most typed overloads forward unchanged to the TPBrowser injected under the
 * "otnTpBrowser" qualifier. Endpoint detection goes to PortPreview, port loss data to the
 * loss-data helper, and eligible connection end TPs to a new TPInventoryEligiblePorts built on
 * each call. Dependencies arrive through Spring field injection or @Autowired setters, except the
 * thread pool, which only setThreadPoolExecutor supplies.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.tp;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.RetrievePortLossDataServiceHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.NbiTPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TSBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.portPreview.PortPreview;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@Service("tpInventoryServiceProvider")
public class TPInventoryServiceProviderImpl implements WdmServiceProvider,TPBrowser, PortPreview {
	static final Logger log = LoggerFactory.getLogger(TPInventoryServiceProviderImpl.class);

	/**
	 * Registry of accepted service names, filled by the constructor and read only by
	 * isSupportedServiceName; only the keys matter, and every value is an empty string.
	 */
	HashMap<String, String> map = null;
	/**
	 * Target of most delegations below; because every call goes through getTpBrowser(), a
	 * replacement passed to setTpBrowser takes effect on the next request.
	 */
	TPBrowser tpBrowser;
	NEBrowser neBrowser;

	/**
	 * Used only for endpoint detection; the public setter lets it be replaced after injection.
	 */
	@Autowired
	PortPreview portPreview;

	NetworkConnectionBrowser otnConnBrowser;
	PMJobEventSubscriberPublisher pmJobEventSubscriberPublisher;

	@Autowired
	GenericService genericService;

	@Autowired
	RetrievePortLossDataServiceHelper lossDataService;

	/**
	 * Not autowired, so it stays null unless setThreadPoolExecutor is called; it is handed to each
	 * TPInventoryEligiblePorts created for eligible-end-TP requests.
	 */
	private ThreadPoolExecutor threadPoolExecutor;

	public PortPreview getPortPreview() {
		return portPreview;
	}

	public void setPortPreview(PortPreview portPreview) {
		this.portPreview = portPreview;
	}

	public PMJobEventSubscriberPublisher getPmJobEventSubscriberPublisher() {
		return pmJobEventSubscriberPublisher;
	}

	@Autowired
	public void setPmJobEventSubscriberPublisher(
			PMJobEventSubscriberPublisher pmJobEventSubscriberPublisher) {
		this.pmJobEventSubscriberPublisher = pmJobEventSubscriberPublisher;
	}

	public GenericService getGenericService() {
		return genericService;
	}

	public void setGenericService(GenericService genericService) {
		this.genericService = genericService;
	}

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}

	@Autowired
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}

	public RetrievePortLossDataServiceHelper getLossDataService() {
		return lossDataService;
	}

	public void setLossDataService(RetrievePortLossDataServiceHelper lossDataService) {
		this.lossDataService = lossDataService;
	}

	/**
	 * Registers the seven names that handle() dispatches; adding a service needs both a key here
	 * and a branch in handle(), or one side will accept a name the other rejects.
	 */
	public TPInventoryServiceProviderImpl() {
		map = new HashMap<String, String>();
		map.put("getAllEligibleConnectionEndTPs", "");
		map.put("get3RPorts", "");
		map.put("getPortAvailableTimeslots", "");
		map.put("getPortLossData", "");
		map.put("GetPackTypesOnNode", "");
		map.put("detectEndpointConnection", "");
		map.put("GetClientPorts", "");
	}

	public TPBrowser getTpBrowser() {
		return tpBrowser;
	}

	@Autowired
	public void setTpBrowser(@Qualifier("otnTpBrowser") TPBrowser browserIn) {
		this.tpBrowser = browserIn;
	}

	public NEBrowser getOtnNEBrowser() {
		return neBrowser;
	}

	@Autowired
	public void setOtnNEBrowser(NEBrowser browserIn) {
		this.neBrowser = browserIn;
	}

	public ThreadPoolExecutor getThreadPoolExecutor() {
		return threadPoolExecutor;
	}

	public void setThreadPoolExecutor(ThreadPoolExecutor threadPoolExecutor) {
		this.threadPoolExecutor = threadPoolExecutor;
	}

	/**
	 * Exact, case-sensitive key lookup: "getPortLossData" is supported but "getportlossdata" is
	 * not, although handle() compares names ignoring case.
	 */
	@Override
	public boolean isSupportedServiceName(String serviceName) {
		return map.containsKey(serviceName);
	}

	/**
	 * Matches serviceName case-insensitively against the seven names in turn and returns the first
	 * match's result; a null name skips every comparison.
	 */
	@Override
	public WdmResponse handle(String serviceName, OtnChannelListMessage envelope) {
		if (serviceName != null) {
			if(serviceName.equalsIgnoreCase("getAllEligibleConnectionEndTPs")) {
				return getAllEligibleConnectionEndTPs(envelope);
			}
			else if(serviceName.equalsIgnoreCase("get3RPorts")) {
				return get3RPorts(envelope);
			}
			else if(serviceName.equalsIgnoreCase("getPortAvailableTimeslots")) {
				return getPortTimeslots(envelope);
			}
			else if(serviceName.equalsIgnoreCase("getPortLossData")) {
				return getPortLossData(envelope);
			}
			else if(serviceName.equalsIgnoreCase("GetPackTypesOnNode")) {
				return getPackTypesOnNode(envelope);
			}
			else if(serviceName.equalsIgnoreCase("detectEndpointConnection")) {
				return getEndPointDetectionData(envelope);
			}
			else if(serviceName.equalsIgnoreCase("GetClientPorts")) {
				return getClientPorts(envelope);
			}
		}
		// Reached for a null or unmatched name; after logging, the RuntimeException carries the
		// name, so callers see "service(null) not implemented" for a null name.
		log.error("{}: serviceName({}) not implemented", this.getClass().getSimpleName(), serviceName);
		throw new RuntimeException("service("+ serviceName +") not implemented");
	}

	
	/**
	 * Envelope layout is fixed by position: 0 holds the WdmRequest, 1 the ConnFilterParams, 2 an
	 * optional Wlt2Data; an entry of the wrong type fails with ClassCastException.
	 */
	@SuppressWarnings("unused")
	private WdmResponse getPortLossData(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		ConnFilterParams tpFilter = (ConnFilterParams)envelope.get(1);
		Wlt2Data data = null;
		// A null third entry leaves data null, so the helper receives null rather than a default
		// Wlt2Data.
		if(envelope.get(2) != null)
			data = (Wlt2Data)envelope.get(2);
		return getPortLossData(request,tpFilter,data);
	}

	/**
	 * Public typed entry point; the result comes entirely from the loss-data helper, with no
	 * browser involved.
	 */
	public TPBrowserResponse getPortLossData(WdmRequest req, ConnFilterParams filter, Wlt2Data data) {
		return lossDataService.getLossDataForPorts(req, filter, data);
	}

	@SuppressWarnings("unused")
	public WdmResponse getAllEligibleConnectionEndTPs(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TPBrowserRequest tpFilter = (TPBrowserRequest)envelope.get(1);
		return getAllEligibleConnectionEndTPs(request,tpFilter);
	}

	@Override
	public TPBrowserResponse  getAllEligibleConnectionEndTPs(WdmRequest request,
			TPBrowserRequest tpFilter) {
		// A new helper per call keeps requests from sharing its state; it receives the current
		// browsers and pool through the getters at call time, so setter changes affect later
		// requests.
		TPInventoryEligiblePorts service = new TPInventoryEligiblePorts();
		service.setTpBrowser(getTpBrowser());
		service.setOtnNEBrowser(getOtnNEBrowser());
		service.setThreadPoolExecutor(getThreadPoolExecutor());
		return service.getAllEligibleConnectionEndTPs(request, tpFilter);
	}

	@SuppressWarnings("unused")
	public WdmResponse get3RPorts(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TPBrowserRequest tpFilter = (TPBrowserRequest)envelope.get(1);
		return get3RPorts(request,tpFilter);
	}

	@Override
	public TPBrowserResponse get3RPorts(WdmRequest request,
			TPBrowserRequest tpFilter) {
		return getTpBrowser().get3RPorts(request, tpFilter);
	}

	@SuppressWarnings("unused")
	public WdmResponse getPortTimeslots(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TSBrowserRequest tpFilter = (TSBrowserRequest)envelope.get(1);
		return getPortTimeslots(request,tpFilter);
	}

	@Override
	public TPBrowserResponse getPortTimeslots(WdmRequest request,
			TSBrowserRequest tpFilter) {
		return getTpBrowser().getPortTimeslots(request, tpFilter);
	}

	@SuppressWarnings("unused")
	public WdmResponse getPackTypesOnNode(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TPBrowserRequest tpFilter = (TPBrowserRequest)envelope.get(1);
		return getPackTypesOnNode(request,tpFilter);
	}

	@Override
	public TPBrowserResponse getPackTypesOnNode(WdmRequest request,
			TPBrowserRequest tpFilter) {
		return getTpBrowser().getPackTypesOnNode(request, tpFilter);
	}

	@SuppressWarnings("unused")
	private WdmResponse getEndPointDetectionData(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TPBrowserRequest tpFilter = (TPBrowserRequest)envelope.get(1);
		return getEndPointDetectionData(request,tpFilter);
	}

	@Override
	public TPBrowserResponse getEndPointDetectionData(WdmRequest request,
			TPBrowserRequest tpFilter) {
		// Delegates to PortPreview rather than the TP browser, which is why the class also
		// implements PortPreview.
		return getPortPreview().getEndPointDetectionData(request,tpFilter);
	}

	@SuppressWarnings("unused")
	public WdmResponse getClientPorts(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		TPBrowserRequest tpFilter = (TPBrowserRequest)envelope.get(1);
		return getClientPorts(request, tpFilter, getOtnNEBrowser());
	}

	@Override
	public TPBrowserResponse getClientPorts(WdmRequest request, TPBrowserRequest tpFilter, NEBrowser neBrowser) {
		return getTpBrowser().getClientPorts(request, tpFilter, neBrowser);
	}

	/**
	 * This and the methods below carry no service name in the registry, so handle() never reaches
	 * them; they serve direct callers of the TPBrowser interface.
	 */
	@Override
	public TPBrowserResponse getAllPorts(WdmRequest req, TPBrowserRequest filter) {
		return getTpBrowser().getAllPorts(req, filter);
	}

	@Override
	public TPData getTheOtherEndTpDataOfNc(long tpId, long neId, String tpName,
			short tpRate) {
		return getTpBrowser().getTheOtherEndTpDataOfNc(tpId, neId, tpName, tpRate);
	}

	@Override
	public Long getNcIdByTpInfo(long tpId, long neId, String tpName, short tpRate) {
		return getTpBrowser().getNcIdByTpInfo(tpId, neId, tpName, tpRate);
	}

	/**
	 * Answers without consulting any browser and returns an immutable empty list whatever the id,
	 * so callers must not add to the result.
	 */
	public List<TPData> getTcmTpDataByCtpIdAsList(Long ctpIdIn) {
		return Collections.emptyList();
	}

	@Override
	public TPData getTpByNeIdTpNameAndTpRate(long neId, String tpName, short tpRate) {
		return getTpBrowser().getTpByNeIdTpNameAndTpRate(neId, tpName, tpRate);
	}
	
	@Override
	public TPData getTPByNeIdAndTpName(long neId, String tpName) {
		return getTpBrowser().getTPByNeIdAndTpName(neId, tpName);
	}

	/**
	 * Pure delegation; the null initial value is always overwritten by the browser's result.
	 */
	@Override
	public TPData getTpDataForNbi(long tpId) {
		TPData tpData = null;
		tpData = getTpBrowser().getTpDataForNbi(tpId);
		return tpData;
	}

	@Override
	public TPData getTPDataByTpId(long tpId) {
		TPData tpData = null;
		tpData = getTpBrowser().getTPDataByTpId(tpId);
		return tpData;
	}

	/**
	 * The list passed in and the list returned belong to the TP browser's contract; nothing here
	 * copies or filters them.
	 */
	@Override
	public List<TPData> getTPDataListByTpIds(List<Long> tpIds) {
		List<TPData> tpData = null;
		tpData = getTpBrowser().getTPDataListByTpIds(tpIds);
		return tpData;
	}

	@Override
	public Long getInvMuxPortByPortId(long tpId) {
		return getTpBrowser().getInvMuxPortByPortId(tpId);
	}

	@Override
	public NbiTPBrowserResponse getAllPtps(String nprNeId) {
		NbiTPBrowserResponse tpData = null;
		tpData = getTpBrowser().getAllPtps(nprNeId);
		return tpData;
	}

	/**
	 * Overload without a connection id; the next one forwards connId as well.
	 */
	@Override
	public Map<Long, String> getHsaAlarmsForPortsById(
			Map<Long, TPData> tpdata) {
		return getTpBrowser().getHsaAlarmsForPortsById(tpdata);
	}

	@Override
	public Map<Long, String> getHsaAlarmsForPortsById(Map<Long, TPData> tpdata, Long connId) {
		return getTpBrowser().getHsaAlarmsForPortsById(tpdata, connId);
	}

	/**
	 * isCloneTpIds is forwarded as given; the overload below also passes a frequency string.
	 */
	@Override
	public Map<Long, TPDetailedData> getNprPortDetails(Set<Long> nprtpIds,boolean isCloneTpIds) {
		return getTpBrowser().getNprPortDetails(nprtpIds,isCloneTpIds);
	}
	@Override
	public Map<Long, TPDetailedData> getNprPortDetails(Set<Long> nprtpIds,boolean isCloneTpId,String frequency) {
		return getTpBrowser().getNprPortDetails(nprtpIds,isCloneTpId,frequency);
	}

	@Override
	public List<TPDetailedData> getPortsByTpId(long tpId) {
		return getTpBrowser().getPortsByTpId(tpId);
	}

	/**
	 * Last delegation; like the others it adds no checks, so a null browser fails here with
	 * NullPointerException.
	 */
	@Override
	public TPBrowserResponse getCardDataOnNe(WdmRequest req,
			TPBrowserRequest filter) {
		return getTpBrowser().getCardDataOnNe(req,filter);
	}
}
