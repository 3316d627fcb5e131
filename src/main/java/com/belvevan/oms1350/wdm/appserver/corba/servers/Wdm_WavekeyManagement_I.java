package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.wavekeyManagement.WavekeyManagement_I;
import com.lucent.oms.idl.wavekeyManagement.WavekeyManagement_IOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Name of IDL Module used to refer to this Corba object:  wavekeyManagement
 *  Name of IDL Interface used by this class:  WavekeyManagement_I
 */
@SuppressWarnings("deprecation")
public class Wdm_WavekeyManagement_I extends WdmCorbaBeanPropertiesImpl
{
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_WavekeyManagement_I.class);
	static final String IDL_MODULE_NAME = "wavekeyManagement";
	static final String IDL_INTFC_NAME = "WavekeyManagement_I";
	static final String APPLICATION_NAME = "NP";
	
	/**
	 * Handle to obtain a reference to the remote CORBA object
	 */
	static volatile WavekeyManagement_IOperations _handle = null;

	GatewayFacade facade;
	
	Logger log = DEFAULT_LOG;
	
	
	/**
	 * Public no-arg constructor.
	 */
	public Wdm_WavekeyManagement_I()
	{
		
	}
	
	/**
	 * Public constructor
	 */
	public Wdm_WavekeyManagement_I(WdmCorbaInterface corba) {
		setWdmCorbaInterface(corba);
	}
	
	/**
	 * Method to return an handler of the appropriate type CORBA object
	 */ 
	public WavekeyManagement_IOperations getWavekeyManagement_I() throws RuntimeException {
		
		// The volatile read avoids the lock after the first resolve.
		if(_handle == null) {
			// The lock is the workflow manager's class object, not this class's, so this resolve
			// is serialized with the workflow manager's resolves as well.
			synchronized(Wdm_WorkFlowManager_I.class){					
				if(_handle == null){
					// The Spring facade replaces any facade set on this instance before the proxy
					// is built.
					facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);
					_handle = resolve(); 
				}
			} // synchronized
		}
		return _handle;
	}
	
	/**
	 * Return the module name.
	 * @return the module name of this application.
	 */
	public String getModuleName(){
		return IDL_MODULE_NAME;
	}
	
	private synchronized WavekeyManagement_I resolve() throws RuntimeException
	{
		WavekeyManagement_I wavekeyManagement = null;
		
		// A RuntimeException from the facade propagates and leaves the handle null so the next
		// call retries.
		wavekeyManagement = facade.newProxyInstance(getClass().getClassLoader(), WavekeyManagement_I.class);
		return wavekeyManagement;
	}
	
	public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}
	
	
}
