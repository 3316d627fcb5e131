/*
 * Lazily creates and caches one DiscrepancyBrowser_I proxy, shared by every instance through a
 * static volatile handle. getDiscrepancyBrowser_I uses double-checked locking on this class: the
 * first caller fetches the GatewayFacade bean from Spring, and resolve asks it for a proxy built
 * with this class's class loader.
 */
package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.discrepancyBrowser.DiscrepancyBrowser_I;
import com.lucent.oms.idl.discrepancyBrowser.DiscrepancyBrowser_IOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Wdm_DiscepancyBrowser_I extends WdmCorbaBeanPropertiesImpl {
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_DiscepancyBrowser_I.class);
	static final String IDL_MODULE_NAME = "discrepancyBrowser";
	static final String IDL_INTFC_NAME = "DiscrepancyBrowser_I";
	static final String APPLICATION_NAME = "NP";
	static volatile DiscrepancyBrowser_IOperations _handle = null;

	GatewayFacade facade;
	
	Logger log = DEFAULT_LOG;

	public Wdm_DiscepancyBrowser_I() {}
	public Wdm_DiscepancyBrowser_I(WdmCorbaInterface corba) {setWdmCorbaInterface(corba);}

	public DiscrepancyBrowser_IOperations getDiscrepancyBrowser_I()
	throws RuntimeException {

		if (_handle == null) {
			synchronized (Wdm_DiscepancyBrowser_I.class) {
				if (_handle == null) {
		        	// Overwrites any facade passed to setFacade; instances created after the
		        	// handle is cached never run this, so their facade stays as set or null.
		        	facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);					
					_handle = resolve();
				}
			}
		}
		return _handle;
	}

	public String getModuleName() {return IDL_MODULE_NAME;}
	
    /**
     * Assumes facade is non-null, which the lookup above ensures on the normal path.
     */
    private synchronized DiscrepancyBrowser_I resolve() throws RuntimeException {

    	DiscrepancyBrowser_I discrepancyBrowser = null;

    	discrepancyBrowser = 
    	facade.newProxyInstance(getClass().getClassLoader(),
    			DiscrepancyBrowser_I.class);
    	
		return discrepancyBrowser;
    }
    
    public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}

}
