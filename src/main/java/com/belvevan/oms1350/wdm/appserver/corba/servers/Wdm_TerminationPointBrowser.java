package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.tpBrowser.TerminationPointBrowser;
import com.lucent.oms.idl.tpBrowser.TerminationPointBrowserOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Name of IDL Module used to refer to this Corba object:  tpBrowser
 *  Name of IDL Interface used by this class:  TerminationPointBrowser
 */
public class Wdm_TerminationPointBrowser extends WdmCorbaBeanPropertiesImpl
{
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_TerminationPointBrowser.class);
	static final String IDL_MODULE_NAME = "tpBrowser";
	static final String IDL_INTFC_NAME = "TerminationPointBrowser";
	static final String APPLICATION_NAME = "NP";
	
	/**
	 * Handle to obtain a reference to the remote CORBA object
	 */
	static volatile TerminationPointBrowserOperations _handle = null;

	GatewayFacade facade;
	
	Logger log = DEFAULT_LOG;
	
	
	/**
	 * Public no-arg constructor.
	 */
	public Wdm_TerminationPointBrowser()
	{
		
	}
	
	/**
	 * Public constructor
	 */
	public Wdm_TerminationPointBrowser(WdmCorbaInterface corba)
	{
		setWdmCorbaInterface(corba);
	}
	
	/**
	 * Method to return an handler of the appropriate type CORBA object 
	 */ 
	public TerminationPointBrowserOperations geTerminationPointBrowser() throws RuntimeException 
	{ 
		// Once the volatile handle is set, later calls return it without locking.
		if(_handle == null) { 
			// The second null check inside the class lock guarantees a single proxy even when
			// several threads call at once.
			synchronized(Wdm_TerminationPointBrowser.class) { 
				if(_handle == null) { 
					// Only the instance that performs the first resolve gets its facade field
					// filled from Spring; other instances keep whatever setFacade gave them.
					facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);	 
					_handle = resolve(); 
				} 
			} 
		} 
		return _handle; 
	}
	
	/**
	 * Return the module name.
	 * @return the module name of this application.
	 */
	public String getModuleName()
	{
		return IDL_MODULE_NAME;
	}

	private synchronized TerminationPointBrowser resolve() throws RuntimeException
	{
		TerminationPointBrowser terminationPtBrowser = null;
		// The proxy is created with this class's loader and must be castable to
		// TerminationPointBrowser; an exception here leaves the static handle null.
		terminationPtBrowser = facade.newProxyInstance(getClass().getClassLoader(), TerminationPointBrowser.class);
		return terminationPtBrowser;

	}
	
	public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}
	
}
