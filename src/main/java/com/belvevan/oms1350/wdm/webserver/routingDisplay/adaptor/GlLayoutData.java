/*
 * Holds the layout of one connection: its name and id, separate lists of NEs, NPR nodes, links,
 * ports, SNCs, client SNCs, PGs, cross-connect links and connections, and two port-signal-status
 * flags. Each setter stores the caller's list reference itself, and each getter returns the held
 * list, so changes made through either side are seen by the other. No method copies, checks or
 * synchronizes anything.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.adaptor;

import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlLayoutData 
{
	private String connectionName;
	/**
	 * connectionId is 0 and connectionName is null until their setters are called.
	 */
	private long connectionId;
	/**
	 * The lists start empty, so getters return an empty list before any setter runs. Passing null
	 * to a setter makes the matching getter return null.
	 */
	private ArrayList<BaseObject>      nes = new ArrayList<BaseObject>();
	private ArrayList<BaseObject>      nprNodes = new ArrayList<BaseObject>();
	private ArrayList<BaseObject>      links = new ArrayList<BaseObject>();
	private ArrayList<PortObject>    ports = new ArrayList<PortObject>();
	private ArrayList<BaseObject>      sncs = new ArrayList<BaseObject>();
	private ArrayList<BaseObject>      clientSncs = new ArrayList<BaseObject>();
	private ArrayList<BaseObject>      pgs = new ArrayList<BaseObject>();
	private ArrayList<BaseObject>      crossConnLinks = new ArrayList<BaseObject>();
	private ArrayList<BaseObject>      connections = new ArrayList<BaseObject>();
	
	// Port signal status capabilities of this layout
	public boolean supportsRefreshOfPortSignalStatus = false;
	/**
	 * Both flags default to false and are public fields, so callers set them directly; no method
	 * of this class changes them.
	 */
	public boolean supportsPortSignalStatus = false;
	
	static Logger log = LoggerFactory.getLogger(GlLayoutData.class.getName());
	
	public void setNes(ArrayList<BaseObject> neInfo) {
		nes = neInfo;
	}

	public ArrayList<BaseObject> getNes() {
		return nes;
	}
	
	public ArrayList<BaseObject> getNPRNodes() {
		return nprNodes;
	}
	
	public void setNPRNodes(ArrayList<BaseObject> nprNodeInfo) {
		nprNodes = nprNodeInfo;
	}

	public void setLinks(ArrayList<BaseObject> linkInfo) {
		links = linkInfo;
	}

	public ArrayList<BaseObject> getLinks() {
		return links;
	}	
	public void setPorts(ArrayList<PortObject> portInfo) {
		ports = portInfo;
	}	
	public ArrayList<PortObject> getPorts() {
		return ports;
	}
	public void setSncs(ArrayList<BaseObject> sncInfo) {
		sncs = sncInfo;
	}	
	public ArrayList<BaseObject> getSncs() {
		return sncs;
	}
	public void setClientSncs(ArrayList<BaseObject> sncInfo) {
		clientSncs = sncInfo;
	}	
	public ArrayList<BaseObject> getClientSncs() {
		return clientSncs;
	}
	
	public void setPGs(ArrayList<BaseObject> pgInfo) {
		pgs = pgInfo;
	}	
	public ArrayList<BaseObject> getPGs() {
		return pgs;
	}
	public void setCrossConnLinks(ArrayList<BaseObject> crossConnLinkInfo){
			crossConnLinks = crossConnLinkInfo;
	}
	public ArrayList<BaseObject> getCrossConnLinks(){
			return crossConnLinks;
	}
	public void setConnections(ArrayList<BaseObject> connectionInfo) {
		connections = connectionInfo;
	}
	
	public ArrayList<BaseObject> getConnections() {
		return connections;
	}
	
	public long getConnectionId() {
		return connectionId;
	}

	public void setConnectionId(long idIn) {
		connectionId = idIn;
	}
	
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String s) {
		connectionName = s;
	}
	
	
}
