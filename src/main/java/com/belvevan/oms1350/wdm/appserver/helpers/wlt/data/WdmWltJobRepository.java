/*
 * Keeps one process-wide registry of WdmWltJob objects, keyed by a string built from a TP id or
 * connection id plus a port direction. It also resolves the network connection or TP that a job
 * tracks. Callers must inject the connection browser, TP browser, comet client manager and i18n
 * message factory through the setters before calling getJob(params), getConnection or getTP,
 * because those calls use them. getJob(params) either returns the job named by an explicit key, or
 * derives a key from the params and reuses the stored job or stores a new one with putIfAbsent.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt.data;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.events.comet.CometClientManager;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltDisplayType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmWltJobRepository {   

	/**
	 * Volatile, so the double-checked lock in getInstance hands other threads a fully constructed
	 * instance.
	 */
	static volatile WdmWltJobRepository instance = null;
	
	static Object syncObj = new Object();
	
	static final Logger log = LoggerFactory.getLogger(WdmWltJobRepository.class);
	
	/**
	 * Lazily creates the single repository; only the first caller through the lock constructs it,
	 * and all collaborators stay null until their setters run.
	 */
	public static WdmWltJobRepository getInstance()
	{
		if (instance == null)
		{
			synchronized(syncObj)
			{
				if (instance == null)
				{
					instance = new WdmWltJobRepository();
				}
			}
		}
		return instance;
	}

	private WdmI18nMessageFactory __i18n = null;

	/**
	 * Holds the concurrent job map, keyed by strings built by getKey and shared by every caller of
	 * the singleton.
	 */
	Map<String,WdmWltJob> map = null;
	
	NetworkConnectionBrowser connectionBrowser = null;

	CometClientManager cometClientManager = null;

	TPBrowserService tpBrowser;	
	
	private WdmWltJobRepository()
	{
		map = new ConcurrentHashMap<String,WdmWltJob>();
	}

	public void setConnectionBrowser(NetworkConnectionBrowser c)
	{
		connectionBrowser = c;
	}
	
	public NetworkConnectionBrowser getConnectionBrowser()
	{
		return connectionBrowser;
	}
	
	public CometClientManager getCometClientManager() {
		return cometClientManager;
	}

	public void setCometClientManager(CometClientManager cometClientManager) {
		this.cometClientManager = cometClientManager;
	}

	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}

	public void setI18nMessageFactory(WdmI18nMessageFactory f)
	{
		__i18n = f;
	}
	
	public WdmI18nMessageFactory getI18nMessageFactory()
	{
		return __i18n;
	}
		
	public int getJobCount()
	{
		return map.size();
	}

	/**
	 * This method will remove the job from this service repository.  Use this method with caution.
	 * 
	 * @param wltkey the job key retrieved from a WdmWltJob object
	 * @return the removed job
	 */
	public WdmWltJob removeJob(String wltkey)
	{
		// A null key returns null instead of reaching ConcurrentHashMap, which rejects null keys
		// with an exception.
		if (wltkey != null)
			return map.remove(wltkey);
		return null;
	}

	public WdmWltJob getJob(String wltkey)	
	{
		// Same null guard as removeJob, since a concurrent map lookup with a null key throws.
		if (wltkey != null)
			return map.get(wltkey);
		return null;
	}
	
	/**
	 * The L band flag of a job returned from here is always refreshed from params; the other job
	 * fields are set only when the job is first created.
	 */
	public WdmWltJob getJob(WLTrackerFilterParams params)
	{
		NetworkConnection conn = null;
		TPData tpData = null;

		// A null params object fails at once with a message-code string rather than a
		// NullPointerException later.
		if (params == null) throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 filterParams");
		
		String wltKey = null;

		// If an explicit reference to the WDM WLT job is provided, use it.
		if (params.getWltKey() != null && params.getWltKey().length() > 0)
		{
			wltKey = params.getWltKey();
			
			WdmWltJob wltJob = getJob(wltKey);
			if (wltJob != null)
			{
				// need to update the L band flag
				wltJob.setLBand(params.isLBand());

				if (log.isInfoEnabled()) log.info("{}",wltJob.toString());
				
				return wltJob;
			}
			// An explicit key that matches no stored job is an error; it never falls back to
			// building a job from the other params.
			throw new RuntimeException("I18N_INPUT_INCORRECT_VALUE_1 " + wltKey);
			
		}

		Wdm_WltPortDirection direction = params.getDirection();
		Wdm_WltDisplayType displayType = params.getDisplayType();
		
		String side = params.getEnd();
		// A null end becomes empty, which matches neither A nor Z, so tpData stays null and the
		// key is built from the connection id.
		if (side == null) side = "";
		
		// A negative TP id means the TP is found through the connection end; getConnection throws
		// when no connection can be resolved.
		if (params.getTpId() < 0)
		{
			conn = getConnection(params);
			if (conn != null)
			{
				if (side.equalsIgnoreCase("A"))
				{
					tpData = conn.getA1TPData();
				}
				else if (side.equalsIgnoreCase("Z"))
				{
					tpData = conn.getZ1TPData();
				}
			}
		}
		else
		{
			// A non-negative TP id builds a placeholder TP with NE id -1 and empty names, without
			// any browser lookup, and conn stays null.
			tpData = new TPData();
			tpData.setTpId(params.getTpId());
			tpData.setNeId(-1);
			tpData.setTpName("");
			tpData.setNeName("");			
		}
		
		// For example, TP id 42 with a null direction gives "tp(42)." followed by the string form
		// of OPD_NA, so jobs with the same TP and direction share one entry.
		String key = getKey(conn,tpData,direction);
		WdmWltJob job = map.get(key);
		if (job != null)
		{
			log.debug("WltRepository: found existing WLT job with key {} and reference ccout of {}", 
					new Object[] { job.getKey(), job.getReferenceCount() });
			job.setLBand(params.isLBand());
			return job;
		}
		
		job = new WdmWltJob(key);
		job.setTP(tpData);
		job.setConnection(conn);
		job.setConnectionEnd(side);
		job.setCometClientManager(getCometClientManager());
		
		// The L band flag is copied from params only when the connection is absent or its band is
		// not L; for an L band connection the new job keeps the flag it was constructed with.
		if (conn == null || conn.getBand() == null || !conn.getBand().equalsIgnoreCase("L"))
		{
			job.setLBand(params.isLBand());
		}
		
		if (direction != null) job.setDirection(direction);
		if (displayType != null) job.setDisplayType(displayType);

		// The map is concurrent and the job is only added if absent, so concurrent callers with
		// the same key share the first job stored.
		WdmWltJob existing = map.putIfAbsent(key,job);
		// When another thread stored a job for this key first, the job built here is dropped and
		// the stored one is returned.
		if (existing != null)
		{
			existing.setLBand(params.isLBand());
			return existing;
		}
		
		log.debug("WltRepository: created new WLT job with key {}", job.getKey());
		
		return job;
	}
	
	/**
	 * A TP takes precedence over a connection; when both are null the key is only "." plus the
	 * direction.
	 */
	public String getKey(NetworkConnection conn, TPData tpData,
			Wdm_WltPortDirection direction) 
	{
		StringBuilder key = new StringBuilder(100);
		
		if (tpData != null)
		{
			key.append("tp(");
			key.append(tpData.getTpId());
			key.append(")");
		}
		else if (conn != null)
		{
			key.append("conn(");
			key.append(conn.getId());
			key.append(")");
		}		
		key.append(".");
		// A null direction defaults to OPD_NA, so the same TP or connection with no direction
		// always maps to one key.
		if (direction == null) direction = Wdm_WltPortDirection.OPD_NA;
		key.append(direction.toString());
		
		return key.toString();
	}
	
	/**
	 * This method will resolve an existing (or provisioned) network connection using the
	 * provided filter parameters.
	 */
	public NetworkConnection getConnection(WLTrackerFilterParams params)
	{
		// A negative value means the id was not supplied; at least one of the two must be
		// non-negative.
		long connectionId = params.getConnectionId();
		long nprConnectionId = params.getNprConnectionId();
		
		if (connectionId < 0 && nprConnectionId < 0)
		{
			log.error("WdmRepository: missing connection id value {} and NPR connection id value",connectionId,nprConnectionId);
			throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 connectionId");
		}

		// If we don't have an OTN connection value, lets try resolving it from the 
		// NPR connection id 
		if (connectionId < 0) 
		{
			// We need to resolve the "real" OTN connection id value from the provided NPR connection id
			
			Long key = Long.valueOf(nprConnectionId);
			
			HashSet<Long> s = new HashSet<Long>();
			s.add(key);

			StringBuilder dud = new StringBuilder(200);
			
			dud.append("WltRepository:  nprId(");
			dud.append(nprConnectionId);
			dud.append(") ");			

			Map<Long,Long> idMap = null;
			try {
				// Lookup failures are logged and swallowed, so idMap stays null and the negative
				// connection id later causes the I18N_FAILED_TO_RESOLVE_CONN exception.
				idMap = getConnectionBrowser().getOtnNcIdsByNprTlIds(s);
			} catch (Exception ee) {
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(ee);
				dud.append(" - error: ");
				dud.append(err.getMessage());
				// GenericCorbaException is logged as a message only, while any other exception is
				// logged with its stack trace.
				if (ee instanceof GenericCorbaException)
				{
					log.error(dud.toString());					
				}
				else
				{
					log.error(dud.toString(), ee);
				}				
				idMap = null;
			}
			if (idMap != null)
			{
				dud.append("noConnectionsFound(");
				dud.append(idMap.size());				
				dud.append(") ");				

				// When the NPR id has no entry in the returned map, connectionId stays negative
				// and the check below throws.
				Long longConnectionId = idMap.get(key);
				if (longConnectionId != null)
				{
					connectionId = longConnectionId.longValue();
					
					dud.append(" - mapped connection id=");
					dud.append(connectionId);
				
					if (log.isDebugEnabled()) log.debug("{}",dud.toString());									
				}
			}
			else
			{
				dud.append("** error:  no connections found !!!");
			}
			if (log.isInfoEnabled()) log.info("{}",dud.toString());									
		}
		
		if (connectionId < 0)
		{
			throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");
		}

		HashSet<Long> s = new HashSet<Long>();
		s.add(connectionId);

		NetworkConnectionBrowserResponse resp = null;
		
		StringBuilder dud = new StringBuilder(200);
		
		dud.append("WltRepository:  getNetworkConnectionsByNcIds(");
		dud.append(connectionId);
		dud.append(") ");
		
		try {
			// Browser exceptions are logged and turned into a null response, which ends in the
			// resolve failure exception below.
			resp = getConnectionBrowser().getNetworkConnectionsByNcIds(s);
		} catch (Exception ee) {
			log.error("{} ** exception",dud.toString(),ee);
			resp = null;
		}
		if (resp != null)
		{
			List<NetworkConnection> list = resp.getConnections();
			// A null connection list is treated as empty, so it reaches the failure path.
			if (list == null) list = new ArrayList<NetworkConnection>();

			dud.append("noConnectionsFound(");
			dud.append(list.size());				
			dud.append(") ");				

			if (list.size() == 1)
			{
				NetworkConnection conn = list.get(0);
				
				dud.append("- connection found with orderId(");				
				dud.append(conn.getOrderId());				
				dud.append(") orderNumber(");				
				dud.append(conn.getOrderNumber());			
				dud.append(")");
				if (log.isDebugEnabled()) log.debug("{}",dud.toString());									
				return conn;
			}
			
			// With several matches the highest order id wins; ties keep the earliest, so order ids
			// 3, 7, 7 select the first connection with 7.
			if (list.size() > 1)
			{
				NetworkConnection bestMatch = null;
				
				// pick the connection with the highest order id
				for (int x=0; x<list.size(); x++)
				{
					if (bestMatch == null)
						bestMatch = list.get(x);
					else
					{
						NetworkConnection thisConn = list.get(x);
						if (thisConn.getOrderId() > bestMatch.getOrderId()) 
							bestMatch = thisConn;
					}
				}
				if (bestMatch != null)
				{
					return bestMatch;
				}
			}				
		}			
		dud.append(" ** failed to find connection by id");
		if (log.isErrorEnabled()) log.error("{}",dud.toString());
		
		// This point is reached on a null response, an empty list, or a browser exception.
		throw new RuntimeException("I18N_FAILED_TO_RESOLVE_CONN");		
	}
	
	/**
	 * This method will resolve a TP value by using the provided filter parameters
	 */
	public TPData getTP(WLTrackerFilterParams params)
	{
		long tpId = params.getTpId();

		return getTP(tpId);
	}

	/**
	 * Asks the TP browser for ports matching the id and falls back to a placeholder TP when the
	 * lookup fails or finds nothing, so callers never get null.
	 */
	public TPData getTP(long tpId)
	{
		StringBuilder dbg = new StringBuilder(500);
		
		TPBrowserRequest filter = new TPBrowserRequest();
		filter.requestType = 8;
		filter.tpId = tpId;

		dbg.append("WdmWltRepository.getTP(");
		dbg.append(tpId);
		dbg.append(") ");			
		
		TPBrowserResponse rsp = null;
		// The placeholder carries the requested id with NE id -1 and empty names, matching the TP
		// that getJob builds for a non-negative TP id.
		TPData defaultTP = new TPData();
		defaultTP.setTpId(tpId);
		defaultTP.setNeId(-1);
		defaultTP.setTpName("");
		defaultTP.setNeName("");			

		WdmRequestImpl req = new WdmRequestImpl();
		// The request's user label is the TP id as text.
		req.setUserLabel(String.valueOf(tpId));

		List<TPDetailedData> tps = null;

		try {
			rsp = getTpBrowser().getAllPorts(req,filter);

			if (rsp != null)
			{
				tps = rsp.getTPList();	
			}
		} catch (Exception ee) {
			// Errors are logged with the same split as getConnection: CORBA exceptions without a
			// stack trace, others with one.
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(ee);
			dbg.append(" - error: ");
			dbg.append(err.getMessage());
			if (ee instanceof GenericCorbaException)
			{
				log.error(dbg.toString());
			}
			else
			{
				log.error(dbg.toString(), ee);
			}			
		}

		if (log.isDebugEnabled()) log.debug("{}",dbg.toString());			
		
		// An empty or missing result, including one caused by a swallowed exception, returns the
		// placeholder after a warning.
		if (tps == null || tps.size() == 0)
		{
			log.warn("getTP({}) - id not found", Long.valueOf(tpId));
			return defaultTP;
		}
		
		// Only the first returned port is used; any further entries are ignored.
		return tps.get(0);
	}
	
}
