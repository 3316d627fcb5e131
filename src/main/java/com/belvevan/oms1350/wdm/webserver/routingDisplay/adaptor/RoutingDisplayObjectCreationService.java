/*
 * Base class for routing display adaptors. It holds the state they share: one list per object
 * kind, a connection browser and a connection object factory, all reached through plain getters
 * and setters that store and return references. The render entry point and every create hook
 * return empty results here, so a subclass gets real output only by overriding them, as the
 * full-route adaptor overrides the entry point.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.adaptor;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.rest.model.BaseObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;

import java.util.ArrayList;
import java.util.HashMap;

public class RoutingDisplayObjectCreationService 
{

	
	/**
	 * Only this list is initialised; every other list field stays null until its setter is called,
	 * so those getters return null before that.
	 */
	protected ArrayList<BaseObject> routingDisplayGUIData = new ArrayList<BaseObject>();
	
	protected ArrayList<BaseObject> connObjectsArray;
	protected ArrayList<BaseObject> neObjectsArray;
	protected ArrayList<BaseObject> nprNodeObjectsArray;
	protected ArrayList<BaseObject> linkObjectsArray;
	protected ArrayList<PortObject> portObjectsArray;
	protected ArrayList<BaseObject> pgObjectsArray;
	protected ArrayList<BaseObject> crossConnLinkObjectsArray;
	protected ArrayList<BaseObject> loopbackObjectsArray;
	
	protected NetworkConnectionBrowser otnConnBrowser = null;
	
	/**
	 * Unlike the other fields, this one is package-private, so subclasses in other packages can
	 * reach it only through getConnObjectFactory.
	 */
	ConnectionObjectFactory connObjectFactor = null;
	

	public void setConnObjectFactory(ConnectionObjectFactory _connObjectFactor)
	{
	     connObjectFactor = _connObjectFactor;
	}
	
	public ConnectionObjectFactory getConnObjectFactory()
	{
		return connObjectFactor; 
	}
	
	public ArrayList<BaseObject> getConnObjectsArray()
	{
		return connObjectsArray;
	}
	
	public void setConnObjectsArray(ArrayList<BaseObject> connObjectsArray)
	{
		this.connObjectsArray = connObjectsArray;
	}
	
	public ArrayList<BaseObject> getNeObjectsArray()
	{
		return neObjectsArray;
	}
	public void setNeObjectsArray(ArrayList<BaseObject> neObjectsArray)
	{
		this.neObjectsArray = neObjectsArray;
	}
	
	public ArrayList<BaseObject> getNprNodeObjectsArray()
	{
		return nprNodeObjectsArray;
	}
	public void setNprNodeObjectsArray(ArrayList<BaseObject> nprNodeObjectsArray)
	{
		this.nprNodeObjectsArray = nprNodeObjectsArray;
	}
	public ArrayList<BaseObject> getLinkObjectsArray()
	{
		return linkObjectsArray;
	}
	public void setLinkObjectsArray(ArrayList<BaseObject> linkObjectsArray)
	{
		this.linkObjectsArray = linkObjectsArray;
	}
	public ArrayList<PortObject> getPortObjectsArray()
	{
		return portObjectsArray;
	}
	public void setPortObjectsArray(ArrayList<PortObject> portObjectsArray)
	{
		this.portObjectsArray = portObjectsArray;
	}
	public ArrayList<BaseObject> getPgObjectsArray()
	{
		return pgObjectsArray;
	}
	public void setPgObjectsArray(ArrayList<BaseObject> pgObjectsArray)
	{
		this.pgObjectsArray = pgObjectsArray;
	}
	
	public ArrayList<BaseObject> getCrossConnLinkObjectsArray()
	{
		return crossConnLinkObjectsArray;
	}
	public void setCrossConnLinkObjectsArray(ArrayList<BaseObject> crossConnLinkObjectsArray)
	{
		this.crossConnLinkObjectsArray = crossConnLinkObjectsArray;
	}
	
	public void setConnBrowser(NetworkConnectionBrowser _otnConnBrowser)
	{
		otnConnBrowser = _otnConnBrowser;
	}
	
	public NetworkConnectionBrowser getConnBrowser()
	{
		return otnConnBrowser;
	}
	
	
	public ArrayList<BaseObject> getLoopbackObjectsArray()
	{
		return loopbackObjectsArray;
	}
	public void setLoopbackObjectsArray(ArrayList<BaseObject> loopbackObjectsArray)
	{
		this.loopbackObjectsArray = loopbackObjectsArray;
	}
	
	/**
	 * The base version ignores both arguments and returns a new empty array.
	 */
	public Object[] getRoutingDisplayDataToRender(String xmlDataFromHost, HashMap<String, String> rdAttributes) throws Exception {
		
		Object[] result = new Object[0];

		return result;
	}
	
	protected ArrayList<BaseObject> getRoutingDisplayGUIData() {
		return routingDisplayGUIData;
	}

	protected void setRoutingDisplayGUIData(ArrayList<BaseObject> routingDisplayGUIData) {
		this.routingDisplayGUIData = routingDisplayGUIData;
	}
	
	/**
	 * Each create hook returns a fresh empty list and does not touch the matching field; nothing
	 * here stores the result through a setter.
	 */
	protected ArrayList<BaseObject> createNEObjects()
	{
		return new ArrayList<BaseObject>();
	}
	
	/**
	 * The result is typed ArrayList<BaseObject>, while portObjectsArray is ArrayList<PortObject>,
	 * so it cannot be passed directly to setPortObjectsArray.
	 */
	protected ArrayList<BaseObject> createPortObjects()
	{
		return new ArrayList<BaseObject>();
	}
	
	/**
	 * The neInfo argument is not read in this base version.
	 */
	protected ArrayList<BaseObject> createNPRNodeObjects(ArrayList<BaseObject> neInfo)
	{
			return new ArrayList<BaseObject>();
	}
	
	protected ArrayList<BaseObject>createLinkConnObjects()
	{
		return new ArrayList<BaseObject>();
	}
	
	protected ArrayList<BaseObject>createCrossConnectLinkObjects()
	{
		return new ArrayList<BaseObject>();
	}
	
	
	protected ArrayList<BaseObject>createPGObjects()
	{
		return new ArrayList<BaseObject>();
	}
	
	protected ArrayList<BaseObject>createConnObjects()
	{
		return new ArrayList<BaseObject>();
	}
	
	protected ArrayList<BaseObject>createLoopBackObjects()
	{
		return new ArrayList<BaseObject>();
	}
	

}
