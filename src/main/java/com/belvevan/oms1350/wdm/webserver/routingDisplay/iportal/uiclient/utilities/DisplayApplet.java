package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities;

import javax.swing.JApplet;

/**
 * Base class for displays.
 * 
 */
public abstract class DisplayApplet extends JApplet
{

	private String _pageId;
	
	protected ActionStore _actionStore;

	public void init()
	{
		// With the applet overload, the trace keys are read from the TRACE_KEYS applet parameter.
		AppletUtils.setTraceKeyParams(this);

		// This is null when the page defines no PAGE_ID parameter.
		_pageId = this.getParameter("PAGE_ID");
	}

	/**
	 * Passes the trace keys specified on to AppletUtils.
	 * 
	 * @param traceKeysStr one string containing all trace keys to turn on.
	 */
	public void setTraceKeys(String traceKeysStr)
	{
		AppletUtils.setTraceKeys(traceKeysStr);
	}

	public String getPageId()
	{
		return (_pageId);
	}

	/**
	 * Passes a navigation request for the specified URL string on to AppletUtils.
	 * 
	 * @param urlStr the string to use to build the URL navigated to.
	 */
	public void navigateToPage(String urlStr)
	{
		AppletUtils.navigateToPage(this, urlStr);
	}

	/**
	 * Retrieves the action store associated with this applet
	 */
	public ActionStore getActionStore()
	{
		// This is null until a subclass calls setActionStore.
		return(_actionStore);
	}

	/**
	 * Sets the action store associated with this applet
	 */
	protected void setActionStore(ActionStore actionStore)
	{
		_actionStore = actionStore;
	}
}
