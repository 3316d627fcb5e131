package com.nokia.nfmt.gpc;

import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.GpcPortIndex;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.nfmt.npt.snmp.RestrictedConnectivity;
import com.nokia.nfmt.util.TriConsumer;
import com.nokia.oms.ason.proxy.NeData;

import java.util.Map;
import java.util.Set;

/**
 * Holds the data gathered for port retrieval and chains steps: each save stores its result, then
 * runs the function registered under that step's state name.
 */
public class RetrievePortDataFSM {

	/**
	 * Stays null until saveRestrictedConnectivity or setConnectivityMap is called.
	 */
	Map<String, NeData<RestrictedConnectivity>> connectivityMap;
	
	Map<String, NeData<GpcOtsLineTp>> otsPortMapFromNtw;
	
	Map<String, NeData<GpcOtsLineTp>> otsPortMapFromDb;
	
	Set<GpcTeLinkInfo> teLinkInfoFromDb;
	
	/** Hash Map to define the Map of State to it's dependent function */
	Map<String, TriConsumer<RetrievePortDataFSM , Set<GpcTeLinkInfo>, Set<GpcPortIndex> > > nextFunctionToExecute;
	
	/**
	 * Passed unchanged to every chained step, so steps share one set of links and one set of
	 * ports.
	 */
	Set<GpcTeLinkInfo> assignedLinks;
	Set<GpcPortIndex> assignedPorts;
	
	/**
	 * These names are the keys of nextFunctionToExecute; a step with no entry ends the chain.
	 */
	public static final String FSM_RESTR_CONN    = "RestrictedConnectivity";
	public static final String FSM_NTW_PORT_GET  = "GetOtsPortFromNe";
	public static final String FSM_DB_PORT_GET   = "GetOtsPortFromDb";
	public static final String FSM_DB_LINK_GET   = "GetTeLinksFromDb";
	
	/**
	 * Method to identify if exists any function to be executed after the current one
	 * 
	 * @param currentState: Name of the state being executed
	 */
	public void callNext(String currentState) {
		// A state with no registered function stops quietly. nextFunctionToExecute itself must be
		// set first, or this throws NullPointerException.
		if (getNextFunctionToExecute().get(currentState) != null) {
			getNextFunctionToExecute().get(currentState).accept(this, assignedLinks, assignedPorts);
		}
	}
	
	/**
	 * Save restricted connectivity values and proceeds with the execution
	 * 
	 * @param data: restricted connectivity map
	 */
	public void saveRestrictedConnectivity(Map<String, NeData<RestrictedConnectivity>> data) {
		// The data is stored before callNext, so the next step can read it through the getters.
		connectivityMap = data;
		callNext(FSM_RESTR_CONN);
	}
	
	
	/**
	 * Save OTS Port Map getting data from NE directly and proceeds with the execution
	 * 
	 * @param data: otsPort map
	 */
	public void saveOtsPortMap(Map<String, NeData<GpcOtsLineTp>> data) {
		// The map is stored before the next step runs; steps can therefore call each other
		// recursively on one thread.
		otsPortMapFromNtw = data;
		callNext(FSM_NTW_PORT_GET);
	}

	
	public Map<String, NeData<RestrictedConnectivity>> getConnectivityMap() {
		return connectivityMap;
	}

	
	public Map<String, NeData<GpcOtsLineTp>> getOtsPortMapFromNtw() {
		return otsPortMapFromNtw;
	}

	public Map<String, TriConsumer<RetrievePortDataFSM , Set<GpcTeLinkInfo>, Set<GpcPortIndex> > > getNextFunctionToExecute() {
		return nextFunctionToExecute;
	}
	
	public Set<GpcTeLinkInfo> getAssignedLinks() {
		return assignedLinks;
	}

	public void setAssignedLinks(Set<GpcTeLinkInfo> assignedLinks) {
		this.assignedLinks = assignedLinks;
	}

	public Set<GpcPortIndex> getAssignedPorts() {
		return assignedPorts;
	}

	public void setAssignedPorts(Set<GpcPortIndex> assignedPorts) {
		this.assignedPorts = assignedPorts;
	}

	
	public void setConnectivityMap(Map<String, NeData<RestrictedConnectivity>> connectivityMap) {
		this.connectivityMap = connectivityMap;
	}
	
	public void setOtsPortMapFromNtw(Map<String, NeData<GpcOtsLineTp>> otsPortMapFromNtw) {
		this.otsPortMapFromNtw = otsPortMapFromNtw;
	}

	public Map<String, NeData<GpcOtsLineTp>> getOtsPortMapFromDb() {
		return otsPortMapFromDb;
	}

	public void setOtsPortMapFromDb(Map<String, NeData<GpcOtsLineTp>> otsPortMapFromDb) {
		this.otsPortMapFromDb = otsPortMapFromDb;
	}

	public Set<GpcTeLinkInfo> getTeLinkInfoFromDb() {
		return teLinkInfoFromDb;
	}

	public void setTeLinkInfoFromDb(Set<GpcTeLinkInfo> teLinkInfoFromDb) {
		this.teLinkInfoFromDb = teLinkInfoFromDb;
	}
}
