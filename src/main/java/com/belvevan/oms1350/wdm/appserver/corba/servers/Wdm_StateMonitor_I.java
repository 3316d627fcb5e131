package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.cmdStateMonitor.StateMonitor_I;
import com.lucent.oms.idl.cmdStateMonitor.StateMonitor_IOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.GatewayFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Name of IDL Module used to refer to this Corba object:  CMD
 *  Name of IDL Interface used by this class:  StateMonitor_I
 */
public class Wdm_StateMonitor_I extends WdmCorbaBeanPropertiesImpl
{
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_StateMonitor_I.class);
	static final String IDL_MODULE_NAME = "CMD";
	static final String IDL_INTFC_NAME = "StateMonitor_I";
	static final String APPLICATION_NAME = "NP";
	
	/**
	 * Handle to obtain a reference to the remote CORBA object
	 */
	static volatile StateMonitor_IOperations _handle = null;

	GatewayFacade facade;
	
	Logger log = DEFAULT_LOG;
	
	
	/**
	 * Public no-arg constructor.
	 */
	public Wdm_StateMonitor_I()
	{
		
	}
	
	/**
	 * Public constructor
	 */
	public Wdm_StateMonitor_I(WdmCorbaInterface corba)
	{
		setWdmCorbaInterface(corba);
	}
	
	/**
	 * Return the module name.
	 * @return the module name of this application.
	 */
	public String getModuleName()
	{
		return IDL_MODULE_NAME;
	}
	
	/**
	 * Method to return an handler of the appropriate type CORBA object */
	public StateMonitor_IOperations getStateMonitor_I() throws RuntimeException
	{
		// The volatile read lets callers skip the lock after the first successful resolve.
		if(_handle == null)
		{
			// The lock is the class object, so resolution is serialized across all instances that
			// share the static handle.
			synchronized(Wdm_StateMonitor_I.class)
			{
				if(_handle == null)
				{
					// The facade comes from Spring at first resolve and overwrites any facade set
					// earlier on this instance.
					facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);
					_handle = resolve();
				}
			}
		}
		return _handle;
	}

	private synchronized StateMonitor_I resolve() throws RuntimeException
	{
		StateMonitor_I stateMonitor = null;
		// If the facade throws, the handle stays null and a later call resolves again.
		stateMonitor = facade.newProxyInstance(getClass().getClassLoader(), StateMonitor_I.class);
		return stateMonitor;
	}
	
	public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}
	
}
