package com.belvevan.oms1350.wdm.appserver.corba.servers;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaInterface;
import com.lucent.oms.idl.workFlowManager.WorkFlowManager_I;
import com.lucent.oms.idl.workFlowManager.WorkFlowManager_IOperations;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.client.apiutil.ClientAdapterInterface;
import com.nokia.nfmt.client.apiutil.GatewayFacade;
import com.nokia.nfmt.client.apiutil.ObjectWrappingDynamicProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Name of IDL Module used to refer to this Corba object:  workFlowManager
 *  Name of IDL Interface used by this class:  WorkFlowManager_I
 */
@SuppressWarnings("deprecation")
public class Wdm_WorkFlowManager_I extends WdmCorbaBeanPropertiesImpl
{
	static final Logger DEFAULT_LOG = LoggerFactory.getLogger(Wdm_WorkFlowManager_I.class);
	static final String IDL_MODULE_NAME = "workFlowManager";
	static final String IDL_INTFC_NAME = "WorkFlowManager_I";
	static final String APPLICATION_NAME = "NP";
	
	/**
	 * Handle to obtain a reference to the remote CORBA object
	 */
	static volatile WorkFlowManager_IOperations _handle = null;
	/**
	 * Handle for Long running operations 
	 */
	static volatile WorkFlowManager_IOperations longRunningOps = null;
	
	GatewayFacade facade;
	
	/**
	 * This field is never assigned here; createAndObtainLongRunningWFM uses a local variable of
	 * the same name.
	 */
	GatewayFacade longRunningfacade;
	
	Logger log = DEFAULT_LOG;
	
	
	/**
	 * Public no-arg constructor.
	 */
	public Wdm_WorkFlowManager_I()
	{
		
	}
	
	/**
	 * Public constructor
	 */
	public Wdm_WorkFlowManager_I(WdmCorbaInterface corba) {
		setWdmCorbaInterface(corba);
	}
	
	/**
	 * Method to return an handler of the appropriate type CORBA object
	 */
	public WorkFlowManager_IOperations getWorkFlowManager_I() throws RuntimeException {
		
		if(_handle == null) {
			// The same class lock guards both static handles, so their first resolves never run
			// concurrently.
			synchronized(Wdm_WorkFlowManager_I.class){					
				if(_handle == null){
					// The facade from Spring overwrites any facade set on this instance before the
					// normal proxy is built.
					facade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);
					_handle = resolve(); 
				}
			} // synchronized
		}
		return _handle;
	}
	
	/**
	 * Accessor for Long Running Operations WFM operations.
	 * @return handle for long running WFM operations
	 * @throws RuntimeException if exception.
	 */
	public WorkFlowManager_IOperations getLongRunningWorkFlowManager_I() throws RuntimeException
	{
		if (longRunningOps == null) {
			// Double-checked under the shared class lock, so only one long-running proxy is built.
			synchronized(Wdm_WorkFlowManager_I.class)
			{					
				if(longRunningOps == null)
				{
					longRunningOps = createAndObtainLongRunningWFM();
				}
			} // synchronized
		}
		return longRunningOps;
	}
	
	/**
	 * Create and obtain long running WFM
	 * @return WorkFlowManager_IOperations
	 */
	@SuppressWarnings("deprecation")
	private WorkFlowManager_I createAndObtainLongRunningWFM() {
		// The Spring lookup may return the same facade used for _handle; setting its proxy and
		// adapter below then changes that shared object.
		GatewayFacade longRunningfacade = OTNSpringWrapper.getBean("gatewayFacade", GatewayFacade.class);
		ObjectWrappingDynamicProxy proxy = (ObjectWrappingDynamicProxy) OTNSpringWrapper.getContext().getBean("objectWrappingDynamicProxy");
		ClientAdapterInterface adapter = (ClientAdapterInterface) OTNSpringWrapper.getContext().getBean("longRunningServiceGW");
		// The proxy must be installed on the facade before its adapter is set, since the adapter
		// is reached through getProxy.
		longRunningfacade.setProxy(proxy);
		//set proxy adapter
		longRunningfacade.getProxy().setAdapter(adapter);
		// The proxy is derived from the already configured proxy, so it carries the long-running
		// adapter.
		WorkFlowManager_I wdmWorkFlowManagerI = resolve(longRunningfacade,proxy);
		DEFAULT_LOG.trace("Created: Proxy: {} and adapter {} ",proxy, adapter);
		return wdmWorkFlowManagerI;
	}
	
	/**
	 * Return the module name.
	 * @return the module name of this application.
	 */
	public String getModuleName()
	{
		return IDL_MODULE_NAME;
	}
	
	private synchronized WorkFlowManager_I resolve() throws RuntimeException
	{
		WorkFlowManager_I workFlowManager = null;
		
		// An exception from the facade leaves _handle null so the next call retries.
		workFlowManager = facade.newProxyInstance(getClass().getClassLoader(), WorkFlowManager_I.class);
		return workFlowManager;
	}
	
	/**
	 * resolve for the long running operation. Pass the long running facade from where required.
	 */
	private synchronized WorkFlowManager_I resolve(GatewayFacade fc,ObjectWrappingDynamicProxy proxy) throws RuntimeException
	{
		WorkFlowManager_I workFlowManager = null;
		
		workFlowManager = (WorkFlowManager_I)fc.newProxyInstanceFromPreviousProxy(getClass().getClassLoader(), proxy, WorkFlowManager_I.class);		
		return workFlowManager;
	}
	
	public GatewayFacade getFacade() {
		return facade;
	}

	public void setFacade(GatewayFacade facade) {
		this.facade = facade;
	}
	
	
	
}
