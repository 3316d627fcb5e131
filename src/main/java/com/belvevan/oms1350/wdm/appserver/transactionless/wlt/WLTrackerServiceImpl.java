/*
 * Dispatches wavelength-tracker requests, each named by a service string, to helper objects that
 * do the work. handle matches the name and calls a pair of methods. The first unpacks the message
 * envelope into a request and a filter, or a string for the current-route layout. Its overload
 * builds a fresh helper, hands it the collaborators that operation needs and returns the helper's
 * response. Collaborators arrive through Spring setter and field injection, and several setters
 * also push the same object into a shared job repository taken in the constructor. No per-request
 * state is kept on this bean beyond what each new helper receives.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.wlt;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.util.events.comet.CometClientManager;
import com.belvevan.oms1350.wdm.appserver.channel.WdmServiceProvider;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute.AsonCurrentRouteService;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WdmWlt2PowerMeasurementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WdmWltPowerMeasurementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WdmWltViewModifyDetailsServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WltAcceptPowerServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WltAutoPowerAdjustActionServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WltPageCloseServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.WltPowerAdjustActionServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.wlt.data.WdmWltJobRepository;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerService;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.nokia.eqm.eqmws.ports.PortDetailsInterface;
import com.nokia.eqm.eqmws.provisioning.ProvisioningServiceInterface;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteWltService;
import com.nokia.oms1350.common.OtnNodeUtil;

import java.util.HashMap;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Registered as the Spring bean named wlTrackerService. It is both the provider asked through
 * isSupportedServiceName and the service whose handle method runs the request; the getters below
 * are how each operation reads its collaborators when wiring a helper.
 */
@Service("wlTrackerService")
public class WLTrackerServiceImpl extends WdmCorbaBeanPropertiesImpl implements WdmServiceProvider, WLTrackerService {
	static final Logger log = LoggerFactory.getLogger(WLTrackerServiceImpl.class);

	/**
	 * Keys are the accepted service names, filled once in the constructor; the values are empty
	 * strings and only key presence is ever read.
	 */
	HashMap< String, String> map = null;
	
	/**
	 * Connection browser handed to the power measurement, details and wlt2 helpers, and also
	 * copied into the job repository when injected.
	 */
	NetworkConnectionBrowser otnConnBrowser = null;
	NEBrowser neBrowser = null;
		
	TPBrowserService tpBrowser = null;
	
	OtnNodeUtil otnNodeUtil = null;
	
	SignalPathService signalPathService = null;
	
	/**
	 * Equipment provisioning is used only by wlt2_modifyPortDetails, and port details only by
	 * wlt2_retrievePortDetails.
	 */
	ProvisioningServiceInterface eqptProvisioningService;
	
	PortDetailsInterface portDetails;
	
	/**
	 * Kept so the job repository can be given the same instance; no request method here reads it
	 * directly.
	 */
	CometClientManager cometClientManager = null;
	
	/**
	 * Properties from the bean qualified otnApp, passed to most helpers; viewDetails, closePage
	 * and acceptPower do not pass them on.
	 */
	Properties wltProperties;
	
	/**
	 * Field injected by qualifier; acceptPower is the only operation that hands it to a helper,
	 * and the plain setter below allows wiring it by hand.
	 */
	@Autowired
	@Qualifier("connectionInventoryHelper") 
	ConnectionObjectFactory connObjectFactory;

	/**
	 * Given to the measurement helper by powerMeasurement, retrieveLDPorts and wlt2_details.
	 */
	@Autowired
	@Qualifier("asonCurrentRouteService") 
	AsonCurrentRouteService  asonService;
	
	/**
	 * Only wlt2_details passes this to its helper, alongside asonService.
	 */
	@Autowired
	@Qualifier("asonCurrentRouteWltService") 
	AsonCurrentRouteWltService asonWltService;

	public ConnectionObjectFactory getConnObjectFactory() {
		return connObjectFactory;
	}

	public void setConnObjectFactory(ConnectionObjectFactory connObjectFactory) {
		this.connObjectFactory = connObjectFactory;
	}

	@Autowired
	public void setOtnConnBrowser(NetworkConnectionBrowser connBrowser) {
		this.otnConnBrowser = connBrowser;
		// Also stores the browser in the shared job repository, so repository must already be set;
		// it is, because Spring calls setters only after the constructor has run.
		repository.setConnectionBrowser( connBrowser );
	}

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}
	
	@Autowired
	public void setOtnNEBrowser(NEBrowser neBrowser) {
		this.neBrowser = neBrowser;
	}

	public NEBrowser getOtnNEBrowser() {
		return neBrowser;
	}
	
	public Properties getWltProperties() {
		return wltProperties;
	}
	
	/**
	 * The otnApp qualifier picks which Properties bean is injected when more than one is defined.
	 */
	@Autowired
	public void setWltProperties(@Qualifier("otnApp") Properties properties) {
		this.wltProperties = properties;
	}

	public TPBrowserService getTpBrowser() {
        return tpBrowser;
    }

    @Autowired
    public void setTpBrowser(TPBrowserService tpBrowser) {
        this.tpBrowser = tpBrowser;
		// Mirrors the TP browser into the job repository, as setOtnConnBrowser does for the
		// connection browser.
		repository.setTpBrowser( tpBrowser );
    }

	public CometClientManager getCometClientManager() {
		return cometClientManager;
	}

	@Autowired
	public void setCometClientManager( CometClientManager cometClientManager) {
        this.cometClientManager = cometClientManager;
		// Passes the manager just stored, read back through the getter, on to the job repository.
		repository.setCometClientManager( getCometClientManager() );
    }
	
	/**
	 * Overrides the inherited setter so the job repository gets the same message factory as this
	 * bean; the super call must stay, since every helper reads the factory back through
	 * getI18nMessageFactory.
	 */
	@Override
	public void setI18nMessageFactory(WdmI18nMessageFactory msgFactory) {
		super.setI18nMessageFactory( msgFactory);
		repository.setI18nMessageFactory( msgFactory );
	}

	public SignalPathService getSignalPathService() {
		return signalPathService;
	}

	@Autowired
	public void setSignalPathService(@Qualifier("otnSignalPathService") SignalPathService signalPath) {
		this.signalPathService = signalPath;
	}
	
	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	@Autowired
	public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}
	
	public ProvisioningServiceInterface getEqptProvisioningService() {
		return eqptProvisioningService;
	}

	/**
	 * The eqptProvisioningService qualifier selects the bean that wlt2_modifyPortDetails hands to
	 * its helper.
	 */
	@Autowired
	public void setEqptProvisioningService(@Qualifier("eqptProvisioningService") ProvisioningServiceInterface eqptProvisioningService) {
		this.eqptProvisioningService = eqptProvisioningService;
	}

	public PortDetailsInterface getPortDetails() {
		return portDetails;
	}

	@Autowired
	public void setPortDetails(@Qualifier("portDetails") PortDetailsInterface portDetails) {
		this.portDetails = portDetails;
	}
	
	public AsonCurrentRouteService getAsonService() {
        return asonService;
    }

    public void setAsonService(AsonCurrentRouteService asonService) {
        this.asonService = asonService;
    }
    
    public AsonCurrentRouteWltService getAsonWltService() {
        return asonWltService;
    }

    public void setAsonWltService(AsonCurrentRouteWltService asonWltService) {
        this.asonWltService = asonWltService;
    }
		
	/**
	 * Shared job repository singleton. The null initializer runs before the constructor body,
	 * which then replaces it with getInstance(), so the collaborator setters above never see null.
	 */
	WdmWltJobRepository repository = null;
	
	public WLTrackerServiceImpl() {
		repository = WdmWltJobRepository.getInstance();
		
		// Any name routed by handle must also be added here, otherwise isSupportedServiceName
		// reports it unsupported even though handle would accept it.
		map = new HashMap< String, String>();
		//supported services
	    map.put( "OCHPowerMeasurement", "");
	    map.put( "GetLDPorts", "");
	    map.put( "OTSPowerMeasurement", "");
	    map.put( "PowerAdjustment", "");
	    map.put( "AbortAdjustment", "");
	    map.put( "ClosePage", "");
	    map.put( "AcceptPower", "");
	    map.put( "AutoPowerAdjustment", "");
	    map.put( "OCHThreshold", "");
	    map.put( "ModifyThreshold", "");
	    map.put( "Wlt2RetrieveLayout", "");
	    map.put( "Wlt2RetrieveCurrentRouteLayout", "");
	    map.put( "Wlt2RetrievePower", "");
	    map.put( "Wlt2PowerExportToExcel", "");
	    map.put( "Wlt2RetrieveDetails" , "");
	    map.put( "Wlt2RetrievePortDetails" , "");
	    map.put( "Wlt2ModifyPortDetails" , "");
	}
	/**
	 * Exact, case-sensitive key lookup, unlike the case-insensitive matching in handle:
	 * isSupportedServiceName("ochpowermeasurement") is false, yet handle with that name still
	 * reaches powerMeasurement. A null name returns false, since no null key is stored.
	 */
	@Override
	public boolean isSupportedServiceName(String serviceName) {
		return map.containsKey( serviceName );
	}

	/**
	 * Tests each known name in turn with equalsIgnoreCase and returns the matching operation's
	 * response. Several names share one target: OCHPowerMeasurement and OTSPowerMeasurement both
	 * run powerMeasurement, Wlt2RetrieveLayout and Wlt2RetrievePower both run wlt2_measure,
	 * OCHThreshold reads through viewDetails and ModifyThreshold writes through modifyDetails.
	 */
	@Override
	public WdmResponse handle(String serviceName,
			OtnChannelListMessage envelope) {
		if( serviceName != null && serviceName.equalsIgnoreCase( "OCHPowerMeasurement") ) {
			return powerMeasurement( envelope);
		} else if( serviceName != null && serviceName.equalsIgnoreCase( "GetLDPorts") ) {
			return retrieveLDPorts( envelope);
		} else if( serviceName != null && serviceName.equalsIgnoreCase( "OTSPowerMeasurement") ) {
			return powerMeasurement( envelope);
		} else if( serviceName != null && serviceName.equalsIgnoreCase( "PowerAdjustment") ) {
			return powerAdjustment( envelope);
		} else if( serviceName != null && serviceName.equalsIgnoreCase( "AbortAdjustment") ) { 
		    return abortAdjustment( envelope);
		} else if( serviceName != null && serviceName.equalsIgnoreCase( "ClosePage") ) { 
		    return closePage( envelope);
		} else if( serviceName != null && serviceName.equalsIgnoreCase( "AcceptPower") ) {
		    return acceptPower( envelope);
		} else if( serviceName != null && serviceName.equalsIgnoreCase( "AutoPowerAdjustment") ) {
		    return autoAdjustment( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "OCHThreshold") ) {
            return viewDetails( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "ModifyThreshold") ) {
            return modifyDetails( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "Wlt2RetrieveLayout") ) {
            return wlt2_measure( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "Wlt2RetrieveCurrentRouteLayout") ) {
            return wlt2_measure_currRoute( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "Wlt2RetrievePower") ) {
            return wlt2_measure( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "Wlt2RetrieveDetails") ) {
            return wlt2_details( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "Wlt2RetrievePortDetails") ) {
            return wlt2_retrievePortDetails( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "Wlt2ModifyPortDetails") ) {
            return wlt2_modifyPortDetails( envelope);
        } else if( serviceName != null && serviceName.equalsIgnoreCase( "Wlt2PowerExportToExcel") ) {
            return wlt2_measureExportToExcel( envelope);
        } else {
		    // Reached for a null name as well as an unknown one; the error is logged and a
		    // RuntimeException naming the service, such as service(null) not implemented, is
		    // thrown instead of a response.
		    log.error( "WLTrackerServiceImpl: serviceName({}) not implemented", serviceName);
		    throw new RuntimeException( "service("+serviceName+") not implemented");
		}
	}
	
	/**
	 * Envelope layout shared by these entry points: element 0 must be the WdmRequest and element 1
	 * the WLTrackerFilterParams, and a different type at either position fails with a
	 * ClassCastException.
	 */
	public WdmResponse powerMeasurement(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
		
		return powerMeasurement( request, filter);
	}
	

	
	/**
	 * Builds a new measurement helper per call, so no helper carries state between requests. It
	 * gets the CORBA interface from the superclass, messages, connection browser, properties and
	 * the ASON route service before measuring.
	 */
	public WdmResponse powerMeasurement(WdmRequest req,
			WLTrackerFilterParams filter) {
		WdmWltPowerMeasurementServiceHelper helper = new WdmWltPowerMeasurementServiceHelper();
		helper.setWdmCorbaInterface( getWdmCorbaInterface());
		helper.setI18nMessageFactory( getI18nMessageFactory());
		helper.setConnectionBrowser( getOtnConnBrowser() );
		helper.setWltProperties(getWltProperties());
		helper.setAsonService( getAsonService());
		return helper.powerMeasurement(req, filter);
	}
	
	public WdmResponse viewDetails(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return viewDetails( request, filter);
    }

	/**
	 * viewDetails gets the connection and TP browsers but not wltProperties, while modifyDetails
	 * below gets wltProperties but neither browser; keep each set in step with what the helper
	 * method reads.
	 */
	public WdmResponse viewDetails(WdmRequest req,
			WLTrackerFilterParams filter) {
		WdmWltViewModifyDetailsServiceHelper helper = new WdmWltViewModifyDetailsServiceHelper();
		helper.setWdmCorbaInterface( getWdmCorbaInterface());
		helper.setI18nMessageFactory( getI18nMessageFactory());
		helper.setConnectionBrowser( getOtnConnBrowser() );
        helper.setTpBrowser( getTpBrowser());
       
		return helper.viewDetails(req, filter);
	}
	
	public WdmResponse retrieveLDPorts(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
		
		return retrieveLDPorts( request, filter);
	}

	/**
	 * Same helper class and wiring as powerMeasurement; only the called method differs, returning
	 * the LD ports for the filter.
	 */
	public WdmResponse retrieveLDPorts(WdmRequest req,
			WLTrackerFilterParams filter) {
		WdmWltPowerMeasurementServiceHelper helper = new WdmWltPowerMeasurementServiceHelper();
		helper.setWdmCorbaInterface( getWdmCorbaInterface());
		helper.setI18nMessageFactory( getI18nMessageFactory());
		helper.setConnectionBrowser( getOtnConnBrowser() );
		helper.setWltProperties(getWltProperties());
		helper.setAsonService(getAsonService());
		return helper.retrieveLDPorts(req, filter);
	}
	
	public WdmResponse powerAdjustment(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
		
		return powerAdjustment( request, filter);
	}

	/**
	 * Starts an adjustment through startAdjust; the adjust helpers get no browsers, only the CORBA
	 * interface, messages and properties.
	 */
	public WdmResponse powerAdjustment(WdmRequest req,
			WLTrackerFilterParams filter) {
		WltPowerAdjustActionServiceHelper helper = new WltPowerAdjustActionServiceHelper();
		helper.setWdmCorbaInterface( getWdmCorbaInterface());
		helper.setI18nMessageFactory( getI18nMessageFactory());
		helper.setWltProperties(getWltProperties());
		return helper.startAdjust(req, filter);
	}
	
	public WdmResponse abortAdjustment(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
		
		return abortAdjustment( request, filter);
	}

	/**
	 * Creates a fresh helper rather than reusing the one from powerAdjustment, so nothing held in
	 * that earlier helper instance is available to the abort.
	 */
	public WdmResponse abortAdjustment(WdmRequest req,
			WLTrackerFilterParams filter) {
		WltPowerAdjustActionServiceHelper helper = new WltPowerAdjustActionServiceHelper();
		helper.setWdmCorbaInterface( getWdmCorbaInterface());
		helper.setI18nMessageFactory( getI18nMessageFactory());
		helper.setWltProperties(getWltProperties());
		return helper.abortAdjust(req, filter);
	}
	
	
	
	public WdmResponse autoAdjustment(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return autoAdjustment( request, filter);
    }

    /**
     * Automatic adjustment has its own helper class, wired the same way as the manual adjust
     * helpers.
     */
    public WdmResponse autoAdjustment(WdmRequest req,
            WLTrackerFilterParams filter) {
        WltAutoPowerAdjustActionServiceHelper helper = new WltAutoPowerAdjustActionServiceHelper();
        helper.setWdmCorbaInterface( getWdmCorbaInterface());
        helper.setI18nMessageFactory( getI18nMessageFactory());
        helper.setWltProperties(getWltProperties());
        return helper.autoPowerAdjust(req, filter);
    }
	
	public WdmResponse modifyDetails(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return modifyDetails( request, filter);
    }

    public WdmResponse modifyDetails(WdmRequest req,
            WLTrackerFilterParams filter) {
        WdmWltViewModifyDetailsServiceHelper helper = new WdmWltViewModifyDetailsServiceHelper();
        helper.setWdmCorbaInterface( getWdmCorbaInterface());
        helper.setI18nMessageFactory( getI18nMessageFactory());
        helper.setWltProperties(getWltProperties());
        return helper.modifyDetails(req, filter);
    }
    
    /**
     * For the current-route layout, element 1 of the envelope is a String naming the OTU object
     * rather than a filter, so sending WLTrackerFilterParams here fails with a ClassCastException.
     */
    public WdmResponse wlt2_measure_currRoute(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = null;
        String otuObjectString = (String)envelope.get(1);
        return wlt2_measure_currRoute( request, otuObjectString);
    }
    
    /**
     * Wires the wlt2 measurement helper with the signal path service, all three browsers and the
     * node utility, the same set used by wlt2_measure and wlt2_measureExportToExcel, then passes
     * the OTU string on.
     */
    public WdmResponse wlt2_measure_currRoute(WdmRequest req,
            String otuObjectString) {
        WdmWlt2PowerMeasurementServiceHelper helper = new WdmWlt2PowerMeasurementServiceHelper();
        helper.setWdmCorbaInterface( getWdmCorbaInterface());
        helper.setI18nMessageFactory( getI18nMessageFactory());
        helper.setWltProperties(getWltProperties());
        helper.setSignalPathService(getSignalPathService());
        helper.setConnectionBrowser(getOtnConnBrowser());
        helper.setTpBrowser(getTpBrowser());
        helper.setNeBrowser(getOtnNEBrowser());
        helper.setOtnNodeUtil(getOtnNodeUtil());
        return helper.wlt2Measure_currRoute(req, otuObjectString);
    }
    
    public WdmResponse wlt2_measureExportToExcel(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return wlt2_measureExportToExcel( request, filter);
    }
    
    /**
     * Same wiring as wlt2_measure; only the helper call differs, producing the export response for
     * the filter.
     */
    public WdmResponse wlt2_measureExportToExcel(WdmRequest req,
            WLTrackerFilterParams filter) {
        WdmWlt2PowerMeasurementServiceHelper helper = new WdmWlt2PowerMeasurementServiceHelper();
        helper.setWdmCorbaInterface( getWdmCorbaInterface());
        helper.setI18nMessageFactory( getI18nMessageFactory());
        helper.setWltProperties(getWltProperties());
        helper.setSignalPathService(getSignalPathService());
        helper.setConnectionBrowser(getOtnConnBrowser());
        helper.setTpBrowser(getTpBrowser());
        helper.setNeBrowser(getOtnNEBrowser());
        helper.setOtnNodeUtil(getOtnNodeUtil());
        return helper.wlt2_measureExportToExcel(req, filter);
    }
	
	public WdmResponse wlt2_measure(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
		
		return wlt2_measure( request, filter);
	}
	

	
	/**
	 * Serves both Wlt2RetrieveLayout and Wlt2RetrievePower, so nothing set here tells the helper
	 * which name was used; any difference has to come from the request or filter.
	 */
	public WdmResponse wlt2_measure(WdmRequest req,
			WLTrackerFilterParams filter) {
		WdmWlt2PowerMeasurementServiceHelper helper = new WdmWlt2PowerMeasurementServiceHelper();
		helper.setWdmCorbaInterface( getWdmCorbaInterface());
		helper.setI18nMessageFactory( getI18nMessageFactory());
		helper.setWltProperties(getWltProperties());
		helper.setSignalPathService(getSignalPathService());
		helper.setConnectionBrowser(getOtnConnBrowser());
		helper.setTpBrowser(getTpBrowser());
		helper.setNeBrowser(getOtnNEBrowser());
		helper.setOtnNodeUtil(getOtnNodeUtil());
		return helper.wlt2Measure(req, filter);
	}
	
	public WdmResponse wlt2_retrievePortDetails(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return wlt2_retrievePortDetails( request, filter);
    }
    


    /**
     * Adds the port details service and sets the port details request flag to true on top of the
     * wlt2_measure wiring; the other wlt2 methods never set that flag on their own fresh helpers.
     */
    public WdmResponse wlt2_retrievePortDetails(WdmRequest req,
            WLTrackerFilterParams filter) {
        WdmWlt2PowerMeasurementServiceHelper helper = new WdmWlt2PowerMeasurementServiceHelper();
        helper.setWdmCorbaInterface( getWdmCorbaInterface());
        helper.setI18nMessageFactory( getI18nMessageFactory());
        helper.setWltProperties(getWltProperties());
        helper.setSignalPathService(getSignalPathService());
        helper.setConnectionBrowser(getOtnConnBrowser());
        helper.setTpBrowser(getTpBrowser());
        helper.setNeBrowser(getOtnNEBrowser());
        helper.setOtnNodeUtil(getOtnNodeUtil());
        helper.setPortDetails(getPortDetails());
        helper.setPortDetailsRequest(true);
        return helper.wlt2RetrievePortDetails(req, filter);
    }
    
    public WdmResponse wlt2_modifyPortDetails(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return wlt2_modifyPortDetails( request, filter);
    }
    
    /**
     * Port detail changes go through the view/modify helper, not the wlt2 measurement helper, and
     * need the equipment provisioning service and node utility but no browsers.
     */
    public WdmResponse wlt2_modifyPortDetails(WdmRequest req,
        WLTrackerFilterParams filter) {
    WdmWltViewModifyDetailsServiceHelper helper = new WdmWltViewModifyDetailsServiceHelper();
    helper.setWdmCorbaInterface( getWdmCorbaInterface());
    helper.setI18nMessageFactory( getI18nMessageFactory());
    helper.setWltProperties(getWltProperties());
    helper.setOtnNodeUtil(getOtnNodeUtil());
    helper.setEqptProvisioningService(getEqptProvisioningService());
    return helper.wlt2ModifyPortDetails(req, filter);
    }
	
	public WdmResponse wlt2_details(OtnChannelListMessage envelope) {
		WdmRequest request = (WdmRequest)envelope.get(0);
		WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
		
		return wlt2_details( request, filter);
	}
	

	
	/**
	 * Uses the same helper class as powerMeasurement with the same wiring, plus the ASON WLT route
	 * service, then calls retrieveDetails.
	 */
	public WdmResponse wlt2_details(WdmRequest req,
			WLTrackerFilterParams filter) {
		WdmWltPowerMeasurementServiceHelper helper = new WdmWltPowerMeasurementServiceHelper();
		helper.setWdmCorbaInterface( getWdmCorbaInterface());
		helper.setI18nMessageFactory( getI18nMessageFactory());
		helper.setConnectionBrowser( getOtnConnBrowser() );
		helper.setWltProperties(getWltProperties());
		helper.setAsonService(getAsonService());
		helper.setAsonWltService( getAsonWltService());
		return helper.retrieveDetails(req, filter);
	}
	
	public WdmResponse closePage(OtnChannelListMessage envelope) {
        WdmRequest request = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return closePage( request, filter);
    }

    /**
     * Closing a page needs only the message factory; this helper receives no CORBA interface,
     * properties or browsers.
     */
    public WdmResponse closePage(WdmRequest req,
            WLTrackerFilterParams filter) {
        WltPageCloseServiceHelper helper = new WltPageCloseServiceHelper();
        helper.setI18nMessageFactory( getI18nMessageFactory());
        return helper.closePage(req, filter);
    }
    
    public WdmResponse acceptPower(OtnChannelListMessage envelope) {
        WdmRequest req = (WdmRequest)envelope.get(0);
        WLTrackerFilterParams filter = (WLTrackerFilterParams)envelope.get(1);
        
        return acceptPower( req, filter);
    }
    
    

    /**
     * The only operation that uses the connection object factory, given alongside the CORBA
     * interface and the message factory.
     */
    public WdmResponse acceptPower(WdmRequest req,
            WLTrackerFilterParams filter) {
        WltAcceptPowerServiceHelper helper = new WltAcceptPowerServiceHelper();
        helper.setWdmCorbaInterface( getWdmCorbaInterface());
        helper.setI18nMessageFactory( getI18nMessageFactory());
        helper.setConnObjectFactory(getConnObjectFactory());
        return helper.acceptPower(req, filter);
    }

}
