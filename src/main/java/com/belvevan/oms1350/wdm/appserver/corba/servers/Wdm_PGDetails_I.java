/*
 * Provides a single ProtGroupBrowser proxy, cached in a static volatile field and shared by all
 * instances. getRouteBrowser_I builds it once under a lock on this class, fetching the
 * GatewayFacade bean from Spring first and then letting resolve create the proxy; every later call
 * just returns the cached handle.
 */
package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.pgpBrowser.ProtGroupBrowser;
import com.lucent.oms.idl.pgpBrowser.ProtGroupBrowserOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Wdm_PGDetails_I extends WdmCorbaBeanPropertiesImpl {
	
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_PGDetails_I.class);
	static final String IDL_MODULE_NAME = "pgpBrowser";
	static final String IDL_INTFC_NAME = "ProtGroupBrowser";
    static final String APPLICATION_NAME = "NP";
    static volatile ProtGroupBrowserOperations _handle = null;

    GatewayFacade facade;
	
    Logger log = DEFAULT_LOG;
    
    public Wdm_PGDetails_I() {}
    
    public Wdm_PGDetails_I(WdmCorbaInterface corba) {setWdmCorbaInterface(corba);}
    public ProtGroupBrowserOperations getRouteBrowser_I()
	throws RuntimeException {

		// Fast path with no lock once the handle is set; the repeat check inside the lock covers
		// two threads that both saw null.
		if (_handle == null) {
			synchronized (Wdm_PGDetails_I.class) {
				if (_handle == null) {
		        	facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);
					_handle = resolve();
				}
			}
		}
		return _handle;
	}

	public String getModuleName() {return IDL_MODULE_NAME;}
	
    
	/**
	 * Synchronized on the instance while the caller already holds the class lock; needs facade
	 * set.
	 */
	private synchronized  ProtGroupBrowser resolve() throws RuntimeException {
    	
    	ProtGroupBrowser protGrpBrowser = null;
    	
    	protGrpBrowser = 
    	facade.newProxyInstance(getClass().getClassLoader(),
    			ProtGroupBrowser.class);
		
		return protGrpBrowser;
    }
    
    
    public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}


}
