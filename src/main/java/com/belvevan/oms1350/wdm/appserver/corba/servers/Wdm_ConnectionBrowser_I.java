/*
 * Hands out one shared client proxy for the ConnectionBrowser_I interface, created through the
 * GatewayFacade bean fetched from Spring. The first call to getConnectionBrowser_I loads the
 * facade into the calling instance and has resolve build the proxy; later calls from any instance
 * return the cached static handle without touching the facade.
 */
package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.connectionBrowser.ConnectionBrowser_I;
import com.lucent.oms.idl.connectionBrowser.ConnectionBrowser_IOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Wdm_ConnectionBrowser_I extends WdmCorbaBeanPropertiesImpl {
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_ConnectionBrowser_I.class);
	static final String IDL_MODULE_NAME = "connectionBrowser";
	static final String IDL_INTFC_NAME = "ConnectionBrowser_I";
    static final String APPLICATION_NAME = "NP";
    /**
     * Static and volatile, so the unlocked null check sees a fully built proxy once one thread has
     * stored it.
     */
    static volatile ConnectionBrowser_IOperations _handle = null;

    GatewayFacade facade;
    
    Logger log = DEFAULT_LOG;

    public Wdm_ConnectionBrowser_I() {}
    public Wdm_ConnectionBrowser_I(WdmCorbaInterface corba) {setWdmCorbaInterface(corba);}

    public ConnectionBrowser_IOperations getConnectionBrowser_I()
	throws RuntimeException {

		if (_handle == null) {
			// Locks on the ConnectionBrowser_I interface class; the second null check keeps a
			// racing thread from building another proxy.
			synchronized (ConnectionBrowser_I.class) {
				if (_handle == null) {
		        	facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);
					_handle = resolve();
				}
			}
		}
		return _handle;
	}

	public String getModuleName() {return IDL_MODULE_NAME;}
	
    private synchronized ConnectionBrowser_I resolve() throws RuntimeException {

    	ConnectionBrowser_I connectionBrowser = null;

    	connectionBrowser = 
    	facade.newProxyInstance(getClass().getClassLoader(),
    			ConnectionBrowser_I.class);

		return connectionBrowser;
    }
      
    public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}

}
