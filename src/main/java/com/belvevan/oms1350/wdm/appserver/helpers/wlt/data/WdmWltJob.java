/*
 * Keeps one tracked connection or TP together with its settings, last power measurements and a
 * time-boxed adjustment marker. Each UI page is registered as a WdmWltJobPageReference keyed by
 * session id. addReference, removeReference, getSessionIds, getUser and publish hold syncObject
 * while using that map. An event sent to publish is handed to every registered page in turn. The
 * remaining fields are plain unsynchronized state read and written by helpers.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.wlt.data;

import com.belvevan.oms1350.common.util.events.comet.CometClientManager;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonConnInfo;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerEvent;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltDisplayType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerInfo;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltOpticalPowerMeasurements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 *  This class holds the state of one wavelength tracker job
 *  and publishes its events to the pages that reference it.
 */
public class WdmWltJob {

	/**
	 * Guards managedSessionMap in addReference, removeReference, publish, getSessionIds and
	 * getUser. getReferenceCount reads the map without it.
	 */
	Object syncObject = new Object();
	static final Logger log = LoggerFactory.getLogger(WdmWltJob.class);
	/**
	 * Session id to page reference; at most one reference per session, because addReference
	 * refuses a session already present.
	 */
	Map<String, WdmWltJobPageReference> managedSessionMap = new HashMap<String, WdmWltJobPageReference>();
	/**
	 * Passed to every page reference, where it becomes the last part of the event channel.
	 */
	String key = null;
	/**
	 * Filled from the first request given to addReference unless a setter set it first.
	 */
	String requestId = null;
	
	NetworkConnection conn = null;
	TPData tpdata = null;
	Wdm_WltPortDirection direction = null;
	Wdm_WltDisplayType displayType = null;
	String end = "";
	/**
	 * Used only when there is no connection or the connection has no band.
	 */
	boolean isLBand ;
	/**
	 * Set true by the page-close helper when the last page reference is removed.
	 */
	boolean autoAbortRequest = false; 
	/**
	 * Start time in milliseconds of the adjustment on adjustmentTP; it matters only while
	 * adjustmentTP is non-null.
	 */
	long adjustmentStartTime = 0;
	TPData adjustmentTP = null;
	Map<String , AsonConnInfo> currentRouteChannels;
	public Map<String, AsonConnInfo> getCurrentRouteChannels() {
		return currentRouteChannels;
	}

	public void setCurrentRouteChannels(
			Map<String, AsonConnInfo> currentRouteChannels) {
		this.currentRouteChannels = currentRouteChannels;
	}

	/**
	 * Copied onto each page reference when it is added, so a later setter call does not reach
	 * references that already exist.
	 */
	CometClientManager cometClientManager = null;
	
	/**
	 * 
	 * @param key , a unique key for the object., typically the display string
	 */
	public WdmWltJob(String key){
		this.key = key;
		log.debug("{}: job created for {}", this.getClass().getName(), key);
	}
	public WdmWltJob(String key, CometClientManager clientMgr){
		this.key = key;
		this.cometClientManager = clientMgr;
		log.debug("{}: job created for {}", this.getClass().getName(), key);
	}
	

	public CometClientManager getCometClientManager(){
		return this.cometClientManager;
	}
	public void setCometClientManager(CometClientManager cometClientManager){
		this.cometClientManager = cometClientManager;
	}

	public String getKey(){
		return key;
	}
	public String getBaseKey(){
		return getKey();
	}
	
	/**
	 * 
	 * @return string representing the request id of the initial wlt Page request
	 */
	public String getRequestId(){
		return this.requestId;
	}
	public void setRequestId(String id){
		requestId = id;
	}
	/**
	 * Stores the decimal text of the id, for example 42 becomes "42".
	 */
	public void setRequestId(long id){
		requestId = String.valueOf(id);
	}
	
	public Wdm_WltPortDirection getDirection(){
		return direction;
	}
	public void setDirection(Wdm_WltPortDirection d){
		direction = d;
	}
	
	WLTrackerResponse rsp = null;
	public WLTrackerResponse getResponse(){
		return rsp;
	}
	public void setResponse(WLTrackerResponse response){
		this.rsp = response;
	}
	public Wdm_WltDisplayType getDisplayType(){
		return displayType;
	}
	public void setDisplayType(Wdm_WltDisplayType d){
		displayType = d;
	}
	public String getConnectionEnd(){
		return end;
	}
	public void setConnectionEnd(String s){
		end=s;
	}
	public String getEnd(){
		return getConnectionEnd();
	}
	public void setEnd(String s){
		setConnectionEnd(s);
	}
	/**
	 * Case-insensitive, so "a" also counts; a null end gives false.
	 */
	public boolean isAend(){
		if(getEnd() != null && getEnd().equalsIgnoreCase("A"))
			return true;
		
		return false;
	}
	public boolean isLBand(){
		// A band on the connection takes priority: "L" or "l" gives true, and any other non-null
		// band gives false even after setLBand(true).
		if(getConnection() != null && getConnection().getBand() != null ){
			if(getConnection().getBand().equalsIgnoreCase("L"))
				return true;
			else
				return false;
		}
		else
			return isLBand;
	}
	public void setLBand(boolean isLBand){
		this.isLBand = isLBand;
	}
	public NetworkConnection getConnection(){
		return conn;
	}
	public void setConnection(NetworkConnection c){
		conn = c;
	}
	public TPData getTP(){
		return tpdata;
	}
	public void setTP(TPData t){
		tpdata = t;
	}
	/**
	 * Replaces the current TP with a new TPData that carries only the id, with NE id -1 and empty
	 * TP and NE names.
	 */
	public void setTpId(long tpid){
		TPData tpData = new TPData();
		tpData.setTpId(tpid);
		tpData.setNeId(-1);
		tpData.setTpName("");
		tpData.setNeName("");
		setTP(tpData);
	}
	/**
	 * 
	 * @return -1 or the connection id
	 */
	public long getConnectionId(){
		if(conn == null )
			return -1;
		else
			return getConnection().getId();
	}
	
	/**
	 * 
	 * @return empty string or the name in the connection
	 */
	public String getConnectionName(){
		if(conn == null )
			return "";
		else
			return getConnection().getName();
	}
	/**
	 * 
	 * @return Wdm_LayerRate.from_int(0) or the rate in the connection
	 */
	public Wdm_LayerRate getConnectionRate(){
		// With no connection the rate is whatever from_int(0) maps to.
		if(conn == null )
			return Wdm_LayerRate.from_int(0);
		else
			return Wdm_LayerRate.from_int(getConnection().getConnRate());
	}
	/**
	 * 
	 * @return -1 or the current tp id
	 */
	public long getTpId(){
		if(tpdata == null )
			return -1;
		else
			return tpdata.getTpId();
	}
	public boolean isAutoAbortRequest(){
		return autoAbortRequest;
	}
	public void setAutoAbort(boolean f){
		autoAbortRequest = f;
	}
	/**
	 * 
	 * @return true if the adjustment was started within the last 5 minutes,
	 * false otherwise
	 */
	public boolean isAdjustmentInprogress(){
		// The window is 5*60*1000 = 300000 ms. If an adjustment started at 1000000, a check at
		// 1300000 still returns true, and one at 1300001 returns false.
		if(adjustmentTP == null)
			return false;
		long curtime = System.currentTimeMillis();
		if(adjustmentStartTime + (5*60*1000) < curtime){// it has timed out
			return false;
		}
		return true;
	}
	/**
	 * Uses the same 300000 ms window. After a timeout it returns null, but adjustmentTP stays set
	 * until stopAdjustmentInprogress or a new start.
	 */
	public TPData getInprogressAdjustmentTP(){
		if(adjustmentTP == null)
			return null;
		long curtime = System.currentTimeMillis();
		if(adjustmentStartTime + (5*60*1000) < curtime){// it has timed out
			return null;
		}
		else return adjustmentTP;
	}
	/**
	 * Calling this again restarts the five-minute window for the given TP.
	 */
	public void startAdjustmentInprogress(TPData tpdata){
		adjustmentStartTime = System.currentTimeMillis();
		adjustmentTP = tpdata;
	}
	public void stopAdjustmentInprogress(){
		adjustmentTP = null;
	}
/**
 *  add a page that will register for events
 *  This also sets the reqeust id
 * @param req
 * @return false if req is null or the session is already present, true if the reference was added
 */
	public boolean addReference(WdmRequest req){
		if(req == null)
			return false;
		// This runs outside the lock and before the duplicate check. The request id is therefore
		// taken even when the session turns out to be present already.
		if(requestId ==  null)
			requestId = String.valueOf(req.getRequestId());  // set the request id if it is not set.
		
		WdmWltJobPageReference ref = null;
		// The lookup and the put share one lock, so two concurrent adds for the same session
		// cannot both succeed.
		synchronized(syncObject){
			ref = managedSessionMap.get(req.getSessionId());
			if(ref != null)
				return false;
			ref = new WdmWltJobPageReference(req, getKey());
			ref.setCometClientManager(getCometClientManager());
			managedSessionMap.put(req.getSessionId(), ref);
		}
		log.debug("{}.addReference({}): wltJob is {}, reference count is {} ",getClass().getName(), req.getSessionId(), key, managedSessionMap.size());
		return true;
	}
	/**
	 * Returns false for a null request or an absent session, so callers can tell whether anything
	 * was removed.
	 */
	public boolean removeReference(WdmRequest req){
		if(req == null)
			return false;
		WdmWltJobPageReference ref = null;
		synchronized(syncObject){
			ref = managedSessionMap.remove(req.getSessionId());
			if(ref == null)
				return false;
		}
		log.debug("{}.removeReference({}): wltJob is {}, reference count is {} ",getClass().getName(), req.getSessionId(), key, getReferenceCount());
		return true;
	}
	/**
	 * 
	 * @return the sessions that are associated with this connection.
	 */
	public String [] getSessionIds(){
		// Copies the keys under the lock, so the caller gets a snapshot that later adds and
		// removes do not change.
		ArrayList<String> arr = new ArrayList<String>();
		synchronized(syncObject){
			Set<String> sessions = managedSessionMap.keySet();
			for (String s : sessions) // iterate through the references
			{
				arr.add(s);
			}
		}
		return arr.toArray(new String[arr.size()]);
	}

	public int getReferenceCount(){
		return managedSessionMap.size();
	}
	/**
	 * HashMap order is unspecified, so "first" means any reference with a non-null username. A
	 * fixed default name is returned when none has one.
	 */
	public String getUser(){
		String username = "alcatel";
		synchronized(syncObject){
			Set<Entry<String, WdmWltJobPageReference>>  entries = managedSessionMap.entrySet();
			for(Entry<String, WdmWltJobPageReference>ent : entries)
			{
				WdmWltJobPageReference ref = ent.getValue();
				if(ref != null && ref.username != null) // get the first one that is valid
				{
					username = ref.username;
					break;
				}
			}
		}
		return username;
	}
	
	/**
	 * publish a wlt update event to all user clients
	 * @param event
	 */
	public void publish( WLTrackerEvent event){

		// The lock is held while every page publishes, so adds and removes wait until the event
		// has gone to all current pages.
		synchronized(syncObject){
			Set<Entry<String, WdmWltJobPageReference>>  entries = managedSessionMap.entrySet();
			for(Entry<String, WdmWltJobPageReference>ent : entries)
			{
				WdmWltJobPageReference page = ent.getValue();
				page.publish(event);
			}
		}
	}
	
	WdmWltOpticalPowerMeasurements pwrMsmt = null;

	/**
	 * 
	 * @param data
	 */
	public void setLastDataUpdate(WdmWltOpticalPowerMeasurements data){
		pwrMsmt = data;
	}
	/**
	 * 
	 * @return the last data update
	 */
	public WdmWltOpticalPowerMeasurements getLastDataUpdate(){
		return pwrMsmt;
	}
	
	/**
	 * Searches the working channel list, then the protected list, and returns the first TP whose
	 * id matches. It returns null when there is no last update or no match.
	 */
	public TPData getTpById(long tpId)
	{
		List<WdmWltOpticalPowerInfo> list = new ArrayList<WdmWltOpticalPowerInfo>();
		
		if(getLastDataUpdate() == null)
			return null;
		if(getLastDataUpdate().getChannelPowerWorking() != null)
			list.addAll(getLastDataUpdate().getChannelPowerWorking());
		if(getLastDataUpdate().getChannelPowerProtected() != null)
			list.addAll(getLastDataUpdate().getChannelPowerProtected());
		TPData tp = null;
		for(WdmWltOpticalPowerInfo d: list)
		{
			if(d.getMeasuredTP().getTpId() == tpId)
			{
				tp = d.getMeasuredTP(); 
				break;
			}
		}
		return tp;
	}
	public String toString() {
		StringBuilder buf = new StringBuilder(200);
		buf.append("wltKey::");
		// getConnectionName gives an empty string, not null, when no connection is set. The
		// tp(...) form therefore appears only when a connection has a null name.
		if(this.getConnectionName() != null)
			buf.append(this.getConnectionName());
		else{
			TPData tpdata = this.getTP();
			buf.append("tp("); 
			if(tpdata == null) buf.append("null");
			else buf.append(tpdata.getTpId());
			buf.append(")");
		}
		buf.append(",");
		if(this.getDirection() == null) buf.append("direction:null");
		else
			buf.append(this.getDirection().toString());
		buf.append(",");
		// The end is appended only when it has non-blank text.
		if(this.getEnd() != null && end.trim().length()>0){
			buf.append(this.getEnd());
			buf.append(",");
		}
		
		buf.append("references(");buf.append(this.getReferenceCount());buf.append("), ");
		buf.append("isLBand (");buf.append(this.isLBand());buf.append(") ");
		return buf.toString();
	}

}
