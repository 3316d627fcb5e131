package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.sncBrowser.SncBrowser_I;
import com.lucent.oms.idl.sncBrowser.SncBrowser_IOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Name of IDL Module used to refer to this Corba object:  sncBrowser
 *  Name of IDL Interface used by this class:  SncBrowser_I
 */
public class Wdm_SncDetail_I extends WdmCorbaBeanPropertiesImpl
{
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_SncDetail_I.class);
	static final String IDL_MODULE_NAME = "sncBrowser";
	static final String IDL_INTFC_NAME = "SncBrowser_I";
	static final String APPLICATION_NAME = "NP";
	
	/**
	 * Handle to obtain a reference to the remote CORBA object
	 */
	static volatile SncBrowser_IOperations _handle = null;

	GatewayFacade facade;
	
	Logger log = DEFAULT_LOG;
	
	
	/**
	 * Public no-arg constructor.
	 */
	public Wdm_SncDetail_I()
	{
		
	}
	
	/**
	 * Public constructor
	 */
	public Wdm_SncDetail_I(WdmCorbaInterface corba)
	{
		setWdmCorbaInterface(corba);
	}
	
	
	
	/**
	 * Method to return an handler of the appropriate type CORBA object */
	public SncBrowser_IOperations getSNCBrowser_I() throws RuntimeException
	{
		// Reading the volatile field first avoids taking the lock once the handle exists.
		if(_handle == null)
		{
			// The handle is static, so one proxy serves every instance; the check is repeated
			// inside the lock so that two threads arriving together create it only once.
			synchronized(SncBrowser_I.class)
			{
				if(_handle == null)
				{
					// The facade is fetched from the Spring context just before resolving, which
					// replaces any facade passed to setFacade.
					facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);
					_handle = resolve();
				}
			}
		}
		return _handle;
	}

	private synchronized SncBrowser_I resolve() throws RuntimeException
	{
		SncBrowser_I sncBrowser = null;
		// The proxy is built through the facade under this class's loader as a
		// SncBrowser_I; a RuntimeException from the facade leaves the handle null, so the next
		// call tries again.
		sncBrowser = facade.newProxyInstance(getClass().getClassLoader(), SncBrowser_I.class);
		return sncBrowser;
	}
	
	public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}

	/**
	 * Return the module name.
	 * @return the module name of this application.
	 */
	public String getModuleName()
	{
		return IDL_MODULE_NAME;
	}
}
