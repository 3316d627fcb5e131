package com.belvevan.oms1350.wdm.appserver.helpers.wlt;

import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJob;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJobRepository;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltDisplayType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton cache of WLT jobs, backed by the WdmWltJobRepository,
 * plus Wlt2Data objects kept by connection id.
 */
public class WdmWltCache {
	static final Logger log = LoggerFactory.getLogger(WdmWltCache.class);
	//must be a Singleton - to work with the WltJobRepository
	static volatile WdmWltCache instance = null;
	static Object syncObj = new Object();
	public static WdmWltCache getInstance() {
		if (instance == null) {
			synchronized(syncObj) {
				if (instance == null)
					instance = new WdmWltCache();
			}
		}
		return instance;
	}
	
	WdmWltJobRepository wlt = null;
	Map<String,WdmWltJob> map = null;
	
	/**
	 * Keyed by String.valueOf(connectionId), never by the number itself.
	 */
	Map<String, Wlt2Data> mapWlt2 = null;
	
	private WdmWltCache() {
		map = new HashMap<String, WdmWltJob>();
		mapWlt2 = new ConcurrentHashMap<String, Wlt2Data>();
		wlt = WdmWltJobRepository.getInstance();
	}
	
	/**
	 * For OTS display with a connection, the cached job is dropped and a new one is fetched.
	 * @param conn
	 * @param filter
	 * @return
	 */
	public WdmWltJob getJob(NetworkConnection conn, WLTrackerFilterParams filter) {
		
		WLTrackerFilterParams params = filter;
		// A connection is only enough to trigger the flush together with OTS display; other
		// display types reuse whatever the cache returns.
		if ((conn != null) && (filter.getDisplayType() == Wdm_WltDisplayType.OPDT_OTS) ) {
			WdmWltJob next = this.getJob(filter);
			if (next != null) {
				//remove job that has destroyed connections
				wlt.removeJob(next.getKey());
			}
		}
		// params is the same object as filter, so the refetch after removal uses the unchanged
		// filter.
		return getJob(params);
	}

	/**
	 * Validates the cached job against the requested connection and tp, replacing stale ones.
	 * @param filter
	 * @return
	 */
	public WdmWltJob getJob(WLTrackerFilterParams filter) {
		WdmWltJob next = wlt.getJob(filter);
		
		//if had a valid connID, then check to ensure we got the right cached wlt object for the connID
		if ((next != null) && (filter != null)) {
			// The cached id is a long narrowed to int here, so ids beyond the int range compare on
			// their truncated value.
			int connCACHE = (int) next.getConnectionId();
			int connSRC   = filter.getConnectionId();
			
			// A cached job with connection id 0 is dropped and refetched when the filter carries a
			// connection id.
			if ((connCACHE == 0) && (connSRC > 0)) {				
				String wltkey = next.getKey();
				wlt.removeJob(wltkey);
				next = wlt.getJob(filter);
				log.error("{}.getJob({}) cacheConnId({}) != actualConnId({}) - flushing Cached Object and making new WLT cache object for {} key={}", this.getClass().getSimpleName(), wltkey, connCACHE, connSRC, next.getConnectionId(), next.getKey());
				
			} else if ((connCACHE > 0) && (connSRC > 0) && (connCACHE != connSRC)) {
				String wltkey = next.getKey();
				wlt.removeJob(wltkey);
				next = wlt.getJob(filter);
				if (log.isErrorEnabled()) {
					log.error("{}.getJob({}) cacheConnId({}) != actualConnId({}) - flushing Cached Object and making new WLT cache object for {} key={}", this.getClass().getSimpleName(), wltkey, String.valueOf(connCACHE), String.valueOf(connSRC), String.valueOf(next.getConnectionId()), next.getKey());
				}
				
			}
		}
		
		//tp jobs without a valid tp id are replaced
		//Key to look for: tp(11C-1-2-13,22)
		if ((next != null) && (next.getKey() != null) && next.getKey().startsWith("tp(") && (next.getTpId() < 0)) {
			String oldKey = next.getKey();
			long oldTp = next.getTpId();
			
			wlt.removeJob(oldKey);
			next = wlt.getJob(filter);
			long newTp = next.getTpId();
			
			if (log.isErrorEnabled()) {
				log.error("{}.getJob({}) foundTp({}) != newTp({}) - flushing Cached Object and making new WLT cache object for {} key={}", this.getClass().getSimpleName(), oldKey, String.valueOf(oldTp), String.valueOf(newTp), String.valueOf(next.getTpId()), next.getKey());
			}	
		}

		return next;
	}
	
	public Wlt2Data getWlt2Data(String key) {
		return mapWlt2.get(key);
	}
	public Wlt2Data getWlt2Data(long key) {
		return getWlt2Data(String.valueOf(key));
	}
	
	public Wlt2Data removeWlt2Data(final Wlt2Data wlt) {
		// Entries are keyed by the decimal string of the connection id, so getWlt2Data(long) and
		// removeWlt2Data(long) reach the same entry as this one.
		return mapWlt2.remove(String.valueOf(wlt.getConnectionId()));
	}
	public Wlt2Data removeWlt2Data(long id) {
		return mapWlt2.remove(String.valueOf(id));
	}
	
	public void setWlt2Data(final Wlt2Data wlt) {
		// A second entry for the same connection id replaces the first.
		mapWlt2.put(String.valueOf(wlt.getConnectionId()), wlt);
	}

} // end WdmWltCache
