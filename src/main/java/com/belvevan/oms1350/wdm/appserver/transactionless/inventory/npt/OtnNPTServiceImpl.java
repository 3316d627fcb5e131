/*
 * Serves network-planning lookups by name. handle picks a method from the service name and unpacks
 * the request, and usually a parameter map, from the message. Each method then calls the NPT
 * service broker, which fills lists that the returned OtnNPTResponse already holds. Every lookup
 * first calls connect, which initialises broker access once per instance and tries again on later
 * calls after a failure. The broker and the i18n factory come in through setters and must be set
 * before handle runs. The project, ODUK and demand lookups throw when the broker reports a
 * positive status.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.NptServiceBroker;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.npt.NPTService;
import com.belvevan.oms1350.wdm.common.model.npt.NPTMultiplexingClient;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRegenPoint;
import com.belvevan.oms1350.wdm.common.model.npt.NptLinkServerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnNPTServiceImpl implements WdmServiceProvider, NPTService {
	static final Logger log = LoggerFactory.getLogger(OtnNPTServiceImpl.class);
	/**
	 * Keys are the accepted service names. isSupportedServiceName checks them case-sensitively,
	 * while handle matches the same names ignoring case.
	 */
	HashMap<String, String> map = null;

	/**
	 * connect and every lookup dereference this field through getNptServiceBroker, so it must be
	 * set before the first request.
	 */
	private NptServiceBroker nptServiceBroker=null;
	/**
	 * Converts a caught exception into the failure message stored on a response; the catch blocks
	 * read both this field and its getter.
	 */
	private WdmI18nMessageFactory i18n=null;

	public NptServiceBroker getNptServiceBroker() {
		return nptServiceBroker;
	}

	public void setNptServiceBroker(NptServiceBroker nptServiceBroker) {
		this.nptServiceBroker = nptServiceBroker;
	}

	public void setI18nMessageFactory(WdmI18nMessageFactory i18n) {
		this.i18n = i18n;
	}

	public WdmI18nMessageFactory getI18nMessageFactory() {
		return this.i18n;
	}

	/**
	 * Registers the six accepted service names, the same six that handle dispatches.
	 */
	public OtnNPTServiceImpl(){
		map = new HashMap<String, String>();
		map.put("NPTGetProjects", "");
		map.put("NPTGetRouteId_ODUK", "");
		map.put("NPTGetRouteId_Demand", "");
		map.put("NPTGetRouteDetail", "");
		map.put("NPTGetRouteDetailAsString","");
		map.put("NPTGetDesignRouteDetailAsString","");
	}

	/**
	 * Set only after initNptServerAccess returns normally, and read only inside the synchronized
	 * connect. Access is therefore initialised once per instance, and a failed attempt is retried
	 * on the next request.
	 */
	private boolean isConnected = false;

	@Override
    public boolean isSupportedServiceName(String serviceName) {
		return map.containsKey(serviceName);
	}

	@Override
    public WdmResponse handle(String serviceName, OtnChannelListMessage msg) {

		// The null checks let a null name fall through to the failure block below instead of
		// throwing a NullPointerException.
		if (serviceName != null && serviceName.equalsIgnoreCase("NPTGetProjects")) {
			return getNPTProjects(msg);
		} else if (serviceName != null && serviceName.equalsIgnoreCase("NPTGetRouteId_ODUK")) {
			// Apart from NPTGetProjects, each message must hold the request at index 0 and a
			// String-to-String map at index 1 with designId, projectId and routeId as needed. The
			// generic part of the cast is unchecked, so a map holding other value types fails only
			// when a value is read.
			WdmRequest request = (WdmRequest)msg.get(0);
			HashMap<String, String> extraParam = (HashMap<String, String>)msg.get(1);
			return  getRouteIdForODUK(request, extraParam);
		} else if (serviceName != null && serviceName.equalsIgnoreCase("NPTGetRouteId_Demand")) {
			WdmRequest request = (WdmRequest)msg.get(0);
			HashMap<String, String> extraParam = (HashMap<String, String>)msg.get(1);
			return getRouteIdForDEMAND(request, extraParam);
		} else if (serviceName != null && serviceName.equalsIgnoreCase("NPTGetRouteDetail")) {
			WdmRequest request = (WdmRequest)msg.get(0);
			HashMap<String, String> extraParam = (HashMap<String, String>)msg.get(1);
			return getRouteDetail(request, extraParam);
		} else if (serviceName != null && serviceName.equalsIgnoreCase("NPTGetRouteDetailAsString")) {
			WdmRequest request = (WdmRequest)msg.get(0);
			HashMap<String, String> extraParam = (HashMap<String, String>)msg.get(1);
			return getRouteDetailAsString(request, extraParam);
		} else if (serviceName != null && serviceName.equalsIgnoreCase("NPTGetDesignRouteDetailAsString")) {
			WdmRequest request = (WdmRequest)msg.get(0);
			HashMap<String, String> extraParam = (HashMap<String, String>)msg.get(1);
			return getDesignRouteDetailAsString(request,extraParam);
		}
		{
			String err = "I18N_GENERAL_FAILURE";
			log.error("NPTServiceImpl: serviceName({}) not implemented, returning error {}", serviceName, err);
			throw new RuntimeException(err);
		}
	}

	//method called by wdm msg handler
	public WdmResponse getNPTProjects(OtnChannelListMessage msg){
		// Only the request at index 0 is used; this lookup takes no parameter map.
		WdmRequest request = (WdmRequest)msg.get(0);
		return getProjects(request);
	}

	/**
	 * Returns the response with the project list the broker filled, a bare failed response after
	 * an unchecked broker error, or throws on a positive broker status.
	 */
	public WdmResponse getProjects(WdmRequest req) {

		// Must run before the broker is used. If access cannot be initialised it throws a
		// RuntimeException, which leaves this method uncaught.
		connect(req);

		OtnNPTResponse result = new OtnNPTResponse(req);
		// The broker fills this list in place, so the response already carries the projects when
		// the call returns.
		result.setNPTProjects(new ArrayList<>());

		// Stays 0 if the broker throws, so the status check below only sees a value the broker
		// actually returned.
		int status = 0;
		long starttime = System.currentTimeMillis();
		log.info("Calling NPT Service - getNptProjectList ...");
		try {
			status = getNptServiceBroker().getNptProjectList(result.getNPTProjects());
			// Set only when the broker call returns without throwing.
			result.setResponseStatus(11);
		} catch (RuntimeException re) {
			OtnI18nMessage m = i18n.otnI18nMessage(re);
			WdmResponseImpl rsp = new WdmResponseImpl();
			rsp.setResponseFailed(m);
			return
					rsp;
		} catch (Exception e) {
			OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage(e);
			result.setResponseFailed(errMessage);
			String err = "I18N_E_NPT_SERVER_ERROR";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), e);
		} finally {
			// Integer division truncates to whole seconds; for example, a 2750 ms call logs 2.
			long elapsed = (System.currentTimeMillis()-starttime)/1000;
			log.info("Finished NPT Service - getNptProjectList : {} seconds", elapsed);
		}

		// A positive status throws even though the result was marked successful; a zero or
		// negative status returns the result.
		if (status > 0){
			throw new RuntimeException("I18N_E_NPT_SERVER_ERROR NPT Project List");
		}

		return result;
	}

	public WdmResponse getRouteIdForODUK(WdmRequest req, HashMap<String, String> extraParam) {

		connect(req);
		// The request's nad string is passed to the broker along with the design and project ids.
		String nadData = req.getNadString();
		log.debug("nadData for Oduk List containing NAD nes :{}",nadData);
		OtnNPTResponse result = new OtnNPTResponse(req);
		result.setNPTRouteId(new ArrayList<>());
		// A null extraParam throws a NullPointerException here, before the try; a missing key only
		// passes null to the broker.
		String designId = extraParam.get("designId");
		String projectId = extraParam.get("projectId");

		int status = 0;
		long starttime = System.currentTimeMillis();
		log.info("Calling NPT Service - getOdukServerList project={} design={} ...",projectId, designId);
		try {
			log.info("NPT2OMS: getRouteIdForODUK result.getNPTRouteId() is = {}",result.getNPTRouteId());
			status = getNptServiceBroker().getOdukServerList(designId, projectId, result.getNPTRouteId(), nadData);
			log.info("NPT2OMS: getRouteIdForODUK status:  {}",status);
			result.setResponseStatus(11);
		} catch (RuntimeException re) {
			OtnI18nMessage m = i18n.otnI18nMessage(re);
			WdmResponseImpl rsp = new WdmResponseImpl();
			rsp.setResponseFailed(m);
			return
					rsp;
		} catch (Exception e) {
			OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage(e);
			result.setResponseFailed(errMessage);
			String err = "I18N_E_NPT_SERVER_ERROR";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), e);
		} finally {
			long elapsed = (System.currentTimeMillis()-starttime)/1000;
			log.info("Calling NPT Service - getOdukServerList project={} design={} : {} seconds", projectId, designId, elapsed);
		}

		if (status > 0){
			throw new RuntimeException("I18N_E_NPT_SERVER_ERROR Oduk Server List");
		}

		return result;
	}



	/**
	 * Same flow as getRouteIdForODUK, except that the broker's demand list fills the route-id list
	 * and a positive status is reported as a demands-list error.
	 */
	public WdmResponse getRouteIdForDEMAND(WdmRequest req, HashMap<String, String> extraParam) {

		connect(req);
		String nadData = req.getNadString();
		log.debug("nadData for Demand List containing NAD nes :{}",nadData);
		OtnNPTResponse result = new OtnNPTResponse(req);
		result.setNPTRouteId(new ArrayList<>());
		String designId = extraParam.get("designId");
		String projectId = extraParam.get("projectId");


		int status = 0;
		long starttime = System.currentTimeMillis();
		log.info("Calling NPT Service - getDemandsList project={} design={} ...",projectId, designId);
		try {
			status = getNptServiceBroker().getDemandsList(designId, projectId, result.getNPTRouteId(), nadData );
			result.setResponseStatus(11);
		} catch (RuntimeException re) {
			OtnI18nMessage m = i18n.otnI18nMessage(re);
			WdmResponseImpl rsp = new WdmResponseImpl();
			rsp.setResponseFailed(m);
			return
					rsp;

		} catch (Exception e) {
			OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage(e);
			result.setResponseFailed(errMessage);
			String err = "I18N_E_NPT_SERVER_ERROR";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), e);
		} finally {
			long elapsed = (System.currentTimeMillis()-starttime)/1000;
			log.info("Finished NPT Service - getDemandsList project={} design={} :  {} seconds", projectId, designId, elapsed);
		}

		if (status > 0){
			throw new RuntimeException("I18N_E_NPT_SERVER_ERROR Demands List");
		}

		return result ;
	}

	public WdmResponse getRouteDetail(WdmRequest req, HashMap<String, String> extraParam) {
		connect(req);
		OtnNPTResponse result = new OtnNPTResponse(req);
		// Creates the three empty lists for the broker to fill. They are read back below by
		// position, in the order setNPTRouteDetail stores them.
		result.setNPTRouteDetail(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

		String designId = extraParam.get("designId");
		String projectId = extraParam.get("projectId");
		String routeId = extraParam.get("routeId");

		int status = 0;

		List<Object> routeDetailLists = result.getNPTRouteDetail();
		// These unchecked casts rely on setNPTRouteDetail keeping that order; a different order
		// would surface as a ClassCastException only when elements are read.
		List<NptLinkServerData>nptLinkServerData = (List<NptLinkServerData>)routeDetailLists.get(0);
		List<NPTRegenPoint> nptRegenPoint = (List<NPTRegenPoint>)routeDetailLists.get(1);
		List<NPTMultiplexingClient>nptMultiClient=(List<NPTMultiplexingClient>)routeDetailLists.get(2);

		long starttime = System.currentTimeMillis();
		log.info("Calling NPT Service - getRouteDetail route={} project={} design={} ...", routeId, projectId, designId);

		try {
			// The broker fills the three lists the response holds, so nothing needs to be copied
			// back.
			status = getNptServiceBroker().getRouteDetail(designId, projectId, routeId, nptLinkServerData,nptRegenPoint,nptMultiClient );
			result.setResponseStatus(11);
		} catch (RuntimeException re) {
			OtnI18nMessage m = i18n.otnI18nMessage(re);
			WdmResponseImpl rsp = new WdmResponseImpl();
			rsp.setResponseFailed(m);
			return
					rsp;
		} catch (Exception e) {
			OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage(e);
			result.setResponseFailed(errMessage);
			String err = "I18N_E_NPT_SERVER_ERROR";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), e);
			// Unlike in the other list lookups, a checked exception returns the failed result at
			// once. No path in this method checks the broker status.
			return result;
		} finally {
			long elapsed = (System.currentTimeMillis()-starttime)/1000;
			log.info("Finished NPT Service - getRouteDetail route={} project={} design={} : {} seconds", routeId, projectId, designId, elapsed);
		}

		return result;
	}

	public WdmResponse getRouteDetailAsString(WdmRequest req, HashMap<String, String> extraParam) {
		connect(req);
		OtnNPTResponse result = new OtnNPTResponse(req);
		// Defaults to empty, so a failed call or a call that returns no strings still yields a
		// non-null JSON string.
		result.setNPTJSONStr("");

		String designId = extraParam.get("designId");
		String projectId = extraParam.get("projectId");
		String routeId = extraParam.get("routeId");

		int status = 0;

		// The broker adds JSON strings to this list; only the first one is kept below.
		List<String > jsonList = new ArrayList<String>();
		long starttime = System.currentTimeMillis();
		log.info("Calling NPT Service - getRouteDetailAsString route={} project={} design={} ...", routeId, projectId, designId);
		try {
			status = getNptServiceBroker().getRouteDetailAsString(designId, projectId, routeId, jsonList );
		} catch (Exception e) {
			OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage(e);
			result.setResponseFailed(errMessage);
			String err = "I18N_E_NPT_SERVER_ERROR";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), e);
		} finally {
			long elapsed = (System.currentTimeMillis()-starttime)/1000;
			log.info("Finished NPT Service - getRouteDetailAsString route={} project={} design={} : {} seconds", routeId, projectId, designId, elapsed);

		}

		String jsonStr = "";
		// If the broker adds two strings, only index 0 reaches the response; an empty list keeps
		// the empty default.
		if ( jsonList.size() != 0) {
			jsonStr = jsonList.get(0);
			result.setNPTJSONStr(jsonStr);
		}

		return result;
	}

	/**
	 * Same as getRouteDetailAsString, but the broker is queried by design and route only; no
	 * projectId is read.
	 */
	public WdmResponse getDesignRouteDetailAsString(WdmRequest req, HashMap<String, String> extraParam) {
		connect(req);
		OtnNPTResponse result = new OtnNPTResponse(req);
		result.setNPTJSONStr("");

		String designId = extraParam.get("designId");
		String routeId = extraParam.get("routeId");

		int status = 0;
		List<String > jsonList = new ArrayList<String>();

		long starttime = System.currentTimeMillis();
		log.info("Calling NPT Service - getDesignRouteDetailAsString route={} design={} ...", routeId, designId);
		try {
			status = getNptServiceBroker().getDesignRouteDetailAsString(designId, routeId, jsonList );
		} catch (Exception e) {
			OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage(e);
			result.setResponseFailed(errMessage);
			String err = "I18N_E_NPT_SERVER_ERROR";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), e);

		} finally {
			long elapsed = (System.currentTimeMillis()-starttime)/1000;
			log.info("Finished NPT Service - getDesignRouteDetailAsString route={} design={} : {} seconds", routeId, designId, elapsed);
		}
		String jsonStr = "";
		if ( jsonList.size() != 0) {
			jsonStr = jsonList.get(0);
			result.setNPTJSONStr(jsonStr);
		}

		return result;
	}

	/**
	 * Synchronized so that only one thread initialises at a time; threads arriving after a success
	 * return at the flag check.
	 */
	public synchronized void connect(WdmRequest req) {
		if (isConnected) return;

		long starttime = System.currentTimeMillis();
		log.info("Connecting to NPT Service Broker ...");
		try {
			getNptServiceBroker().initNptServerAccess();
			isConnected = true;
		} catch (RuntimeException rte) {
			String err = "I18N_E_NPT_IP_NOT_SET";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), rte);
			throw new RuntimeException(err);
		} catch (Exception e) {
			String err = "I18N_GENERAL_FAILURE";
			final StringBuilder dbg = new StringBuilder(500);
			dbg.append("NPTServiceImpl: serviceName(");
			dbg.append(req.getServiceName());
			dbg.append(") exception processing getNptProjectList(), returning ");
			dbg.append(err);
			req.getLogger().error(dbg.toString(), e);
			throw new RuntimeException(err);
		} finally {
			// Runs on both success and failure, so every attempt logs its duration.
			long elapsed = (System.currentTimeMillis()-starttime)/1000;
			log.info("Finished initialization of NPT Service Broker: {} secs", elapsed);
		}
	}

}
