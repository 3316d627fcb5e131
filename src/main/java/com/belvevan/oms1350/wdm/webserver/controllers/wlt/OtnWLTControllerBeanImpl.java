/*
 * Serves the wavelength tracker views by turning each controller call into one asynchronous
 * request to the application server and handing back a Spring DeferredResult at once. Each service
 * method creates a WdmOperation named after its service and fills a WLTrackerFilterParams, either
 * by hand or through OtnWLTTransformer. It then wraps the operation in an OtnDeferredResult and
 * gives a matching response handler to a fresh OtnListenableWdmResponseHandler. Every request goes
 * out as WLTrackerServiceMessage.powerMeasurerment over the action channel gateway, so only the
 * operation's service name and the filter's fields tell requests apart. The wlt2_ layout and power
 * retrievals share the private wlt2_retrieve send path. The handleException overloads log a failed
 * operation, set its status and return a localized RuntimeException to the caller.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.wlt.WLTrackerServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmActivityLogProxy;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_WltPortDirection;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTAdjustRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTLDPortResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTOTSResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWLTResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.OtnWltDetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_DetailsResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_Response;
import com.belvevan.oms1350.wdm.webserver.controllers.wlt.data.Wlt2_SignalPathContainer;

import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * this controller implementation supports the WLT views
 */

@Component("OtnWLTControllerBean")
public class OtnWLTControllerBeanImpl implements OtnWLTControllerBean{
    /**
     * Class-wide logger, used for the debug line of the export overload, the connection lookup in
     * adjustOperationConn and the handleException error lines; logInput writes to the operation's
     * own logger instead.
     */
    static final Logger log = LoggerFactory.getLogger(OtnWLTControllerBeanImpl.class);
	
	/**
	 * One factory shared by every instance of this class. setCardCapabilityFactory writes it, so
	 * it holds whichever factory was set last through that setter.
	 */
	private static CardCapabilityGuiServicesFactory ccsFactory;
	
	WdmOperationFactory operationFactory;
	WdmI18nMessageFactory i18nFactory;
	WdmActionChannelGateway actionChannelGateway;
	WdmInventoryChannelGateway inventoryChannelGateway;
	Properties omsAppProperties;
	/**
	 * Read only by adjustOperationConn, which looks up a connection by id so its name can go into
	 * the activity log.
	 */
	NetworkConnectionBrowser otnConnBrowser;
	CardCapabilityGuiServicesFactory cardCapabilityFactory;

	public NetworkConnectionBrowser getOtnConnBrowser() {
		return otnConnBrowser;
	}
	@Autowired
	public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
		this.otnConnBrowser = otnConnBrowser;
	}
	public CardCapabilityGuiServicesFactory getCardCapabilityFactory() {
		return cardCapabilityFactory;
	}
	/**
	 * Writes both the instance field and the static ccsFactory, so getCcsFactory returns the same
	 * factory as this getter after the call.
	 */
	public void setCardCapabilityFactory(CardCapabilityGuiServicesFactory cardCapabilityFactory) {
		this.cardCapabilityFactory = cardCapabilityFactory;
		setCcsFactory(cardCapabilityFactory);
	}
	public WdmActionChannelGateway getWdmActionChannelGateway() {
		return actionChannelGateway;
	}
	public static CardCapabilityGuiServicesFactory getCcsFactory() {
		return ccsFactory;
	}
	public static void setCcsFactory(CardCapabilityGuiServicesFactory ccsFactory) {
		OtnWLTControllerBeanImpl.ccsFactory = ccsFactory;
	}
	public WdmInventoryChannelGateway getWdmInventoryChannelGateway(){
		return inventoryChannelGateway;
	}
	/**
	 * sets the WDM action channel gateway, done during Bean config 
	 * 
	 * @param gateway
	 */
	public void setWdmActionChannelGateway(WdmActionChannelGateway gateway) {
		actionChannelGateway = gateway;
	}
	public void setWdmInventoryChannelGateway(WdmInventoryChannelGateway gateway) {
		inventoryChannelGateway = gateway;
	}
	public WdmOperationFactory getWdmOperationFactory() {
		return operationFactory;
	}
	public void setWdmOperationFactory( WdmOperationFactory factory ) {
		operationFactory = factory;
	}
	public WdmI18nMessageFactory getWdmI18nMessageFactory() {
		return i18nFactory;
	}
	public void setWdmI18nMessageFactory( WdmI18nMessageFactory factory ) {
		i18nFactory = factory;
	}
	
	/**
	 * Returns the charset name held by the i18n message factory, so that factory must already be
	 * set.
	 */
	public String getEncoding() {
		return this.getWdmI18nMessageFactory().getCharSet();
	}

    public Properties getOmsAppProperties() {
        return omsAppProperties;
    }
    public void setOmsAppProperties(Properties omsAppProperties) {
        this.omsAppProperties = omsAppProperties;
    }
	/**
	 * Each service call gets its own listener built around the i18n factory, so a listener carries
	 * exactly one callback and one future.
	 */
	public OtnListenableWdmResponseHandler createWdmResponseListener() {
		return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
	}
	/**
	 * Takes the locale from the servlet request bound to the current thread through
	 * RequestContextHolder. It must run on the request thread, because currentRequestAttributes
	 * throws IllegalStateException when no request is bound. The service methods call it before
	 * they return, and pass the value into both the deferred result and the handler.
	 */
	public Locale getLocale() {
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if( attr != null) {
			return attr.getRequest().getLocale();

		}
		return null;
	}
	/**
	 * Builds a debug line of the simple class name, the operation and the input, joined by spaces,
	 * and writes it to the operation's own logger. Nothing is logged when wdmOperation is null. A
	 * null inputObject only leaves the input part off the line.
	 */
	protected void logInput(WdmOperation wdmOperation, Object inputObject) {
		StringBuilder dbg = new StringBuilder(500);
		dbg.append(this.getClass().getSimpleName());
		dbg.append(" ");
		if( wdmOperation == null) {
			return;
		}else {
			dbg.append(wdmOperation.toString());
			dbg.append(" ");
		}

		if( inputObject != null ) {
			dbg.append(inputObject.toString() );
		}
		wdmOperation.getLogger().debug("{}", dbg );
	}
	////////////////////////////////////////////////////////////////////
	// Controller services  
	///////////////////////////////////////////////////////////////////

	
    @Override
    public DeferredResult<OtnConnectionResponse> acceptPower(
            String connId, String isProtection, String direction) {
     
        // Asks for power acceptance on one connection and direction. isProtection is not placed on
        // the filter; it travels only as the operation's user label, e.g. "isProtection=true".
        // handleException prints that label for a failed operation.
        String serviceName = "AcceptPower";
            
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams();        
        filter.setConnectionId(connId);
        filter.setDirection(direction);
        
        operation.setUserLabel("isProtection=" + isProtection);
          
        // The DeferredResult is taken out before the request is sent and is returned straight
        // away. Spring holds the HTTP response open until the DeferredResult is completed, which
        // happens after this method has returned.
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
            new OtnDeferredResult<OtnConnectionResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
        
        // The locale is read now, on the request thread, and given to the handler together with
        // the same otnDeferred. getLocale depends on the request bound to the current thread.
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWLTActionResponseHandler(operation,getLocale(),otnDeferred) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        // The callback is set on the listener before the future is attached, so the handler is in
        // place when the appserver response is routed through the listener.
        rx.addListener(future);        
        return result;
    }
    @Deprecated
    @Override
    public DeferredResult<OtnWLTResponse> retrieveWltConnectionBarChartInfo(
            String connectionId, String direction, boolean isCurrentRoute, Object[] currentData, String band) {
    
        // Older bar chart retrieval by connection. It passes "-1" as tpId and an empty end to the
        // transformer, the reverse of the TP-based methods, which pass "-1" as the connection id.
        // Band, route flag and current data go through as given, and the operation is passed in as
        // well.
        String serviceName = "OCHPowerMeasurement";
            
        WdmOperation operation = null;
        DeferredResult<OtnWLTResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName);

        String tpId = "-1";
        String end = "";
        
        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTackerFilter(connectionId, tpId, end, direction,
                band, isCurrentRoute, currentData, operation);
          
        OtnDeferredResult<OtnWLTResponse> otnDeferred = 
            new OtnDeferredResult<OtnWLTResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        // The filter also goes to OtnWLTResponseHandler, so the handler works with the same
        // parameters that were sent.
        rx.setCallback( new OtnWLTResponseHandler(operation,getLocale(),otnDeferred, filter) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }    
      
    @Override
    public DeferredResult<OtnWLTResponse> retrieveWltConnectionBarChartInfo(
            String connectionId, String direction) {
      
    	// Overload of the deprecated method. Instead of using the transformer, it builds the
    	// filter by hand with action "layout" and the application properties. It is sent as
    	// Wlt2PowerExportToExcel and answered by the export handler.
    	log.debug("retrieveWltConnectionBarChartInfo: connectionId: {} :: direction: {} ", 
    			connectionId, direction);

    	String serviceName = "Wlt2PowerExportToExcel";
            
        WLTrackerFilterParams filter = new WLTrackerFilterParams(); 
        filter.setConnectionId(connectionId);
        filter.setDirection(direction);
        filter.setAction("layout");
        filter.setAppProperties( this.getOmsAppProperties() );
        
        WdmOperation operation = getWdmOperationFactory().createOperation( serviceName);        
        // This is the only service method in the class that sets a timeout on its operation; the
        // others keep whatever the factory gives.
        operation.setTimeout(1_200_000L); // timeout set to 20 min.
        
        OtnDeferredResult<OtnWLTResponse> otnDeferred = 
            new OtnDeferredResult<OtnWLTResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        
        DeferredResult<OtnWLTResponse> result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWlt2ExportToExcelResponseHandler<>(operation, getLocale(), otnDeferred, filter) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result; 
    }
    
	@Override
	public DeferredResult<OtnWLTLDPortResponse> getWltLDPortsList(String connectionId, String direction) {

		// Lists LD ports for a connection and direction. The whole filter comes from
		// transformToWltLDFilter, and OtnWLTLDPortsResponseHandler builds the OtnWLTLDPortResponse
		// from the reply.
		String serviceName = "GetLDPorts";
        
        WdmOperation operation = null;
        DeferredResult<OtnWLTLDPortResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );

        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWltLDFilter(connectionId, direction);
        
        OtnDeferredResult<OtnWLTLDPortResponse> otnDeferred = 
            new OtnDeferredResult<OtnWLTLDPortResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
          
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWLTLDPortsResponseHandler(operation,getLocale(), otnDeferred, filter) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
	}

    @Override
    public DeferredResult<OtnWLTOTSResponse> retrieveWLTPortInfo(
            String tpId, String direction, String band) {
        // Port-based OTS measurement. The TP id drives the request, the connection id is the "-1"
        // placeholder and no route data is sent. isExport is fixed to "false" here, while
        // retrieveWltConnectionInfo lets the caller choose it.
        String serviceName = "OTSPowerMeasurement";
            
        WdmOperation operation = null;
        DeferredResult<OtnWLTOTSResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );

        String connectionId = "-1";
        boolean isCurrentRoute = false;
        Object[] currentData = null;
        String end = "";
        String isExport = "false";

        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTackerFilter(connectionId, tpId, end, direction,
                band, isCurrentRoute, currentData, operation);
          
        OtnDeferredResult<OtnWLTOTSResponse> otnDeferred = 
            new OtnDeferredResult<OtnWLTOTSResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
          
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        // The same OtnWLTOTSResponseHandler serves the connection-based variant; the export flag
        // is the extra input it receives.
        rx.setCallback( new OtnWLTOTSResponseHandler(operation,getLocale(), otnDeferred, filter, isExport) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }
 
    @Override
    public DeferredResult<OtnWltDetailsResponse> viewDetails(String tpId, String direction) {
     
        // Reads OCH threshold details for one TP and direction. The transformer gets "-1" as
        // connection, an empty end and an empty band, and OtnWltDetailsResponseHandler receives
        // the filter.
        String serviceName = "OCHThreshold";
            
        WdmOperation operation = null;
        DeferredResult<OtnWltDetailsResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );

        String connectionId = "-1";
        boolean isCurrentRoute = false;
        Object[] currentData = null;
        String end = "";
        String band = "";

        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTackerFilter(connectionId, tpId, end, direction,
                band, isCurrentRoute, currentData, operation);
          
        OtnDeferredResult<OtnWltDetailsResponse> otnDeferred = 
            new OtnDeferredResult<OtnWltDetailsResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
          
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWltDetailsResponseHandler(operation, getLocale(), otnDeferred, filter) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }
    
    @Override
    public DeferredResult<OtnWLTOTSResponse> retrieveWltConnectionInfo(
            String connId, String dir1, String dir2, String band, String isExport) {
        // Uses the same service and handler as retrieveWLTPortInfo, but is keyed by connection:
        // tpId is "-1", dir2 becomes the direction and dir1 only supplies the end.
        String serviceName = "OTSPowerMeasurement";
            
        WdmOperation operation = null;
        DeferredResult<OtnWLTOTSResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );

        String tpId = "-1";
        // The end is the first character of dir1 as written, e.g. "Z-A" gives "Z" and "a-z" gives
        // "a"; a null or empty dir1 gives "". No case change is made, unlike adjustOperationConn,
        // which upper-cases its end.
        String end = dir1!=null && !dir1.isEmpty() ? dir1.substring(0, 1) : "";
        boolean isCurrentRoute = false;
        Object[] currentData = null;
        // A missing export flag becomes "false", so the handler never receives null.
        if (isExport==null) {
            isExport = "false";
        }

        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTackerFilter(connId, tpId, end, dir2,
                band, isCurrentRoute, currentData, operation);
          
        OtnDeferredResult<OtnWLTOTSResponse> otnDeferred = 
            new OtnDeferredResult<OtnWLTOTSResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWLTOTSResponseHandler(operation,getLocale(), otnDeferred, filter, isExport) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }
     
    
    @Override
    public DeferredResult<OtnConnectionResponse> adjustOperationTP(String tpId, String direction, String action) {
        
        // A null action becomes "?", so the equalsIgnoreCase and toLowerCase calls below never see
        // null, and "?" selects PowerAdjustment.
        if (action==null) {
            action = "?";
        }
        String serviceName = "PowerAdjustment";
        // Any casing of "abort" picks AbortAdjustment, and every other action, including "?",
        // stays PowerAdjustment. For example, "ABORT" gives AbortAdjustment with filter action
        // "abort", and "Start" gives PowerAdjustment with "start".
        if (action.equalsIgnoreCase("abort")) {
            serviceName = "AbortAdjustment";
        } 
            
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );

        String connectionId = "-1";
        String end = "";
        String band = "";
        boolean isCurrentRoute = false;
        Object[] currentData = null;

        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTackerFilter(connectionId, tpId, end, direction,
                band, isCurrentRoute, currentData, operation);
        
        // Set after the transformer runs, so the lower-cased action replaces any action the
        // transformer placed on the filter.
        filter.setAction(action.toLowerCase());
          
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
            new OtnDeferredResult<OtnConnectionResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        // Adjustments reply through OtnWLTActionResponseHandler with an OtnConnectionResponse,
        // like acceptPower and the modify calls.
        rx.setCallback( new OtnWLTActionResponseHandler(operation,getLocale(), otnDeferred) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }
    @Override
    public DeferredResult<OtnConnectionResponse> modifyDetails( OtnWltDetailsRequest request ) {

        // Sends ModifyThreshold with a filter built from the whole request by
        // transformToWltDetailsFilter. wlt2_modifyPortDetails uses the same transform under a
        // different service name.
        String serviceName = "ModifyThreshold";
                
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );

        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWltDetailsFilter(request);
          
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
            new OtnDeferredResult<OtnConnectionResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWLTActionResponseHandler(operation,getLocale(), otnDeferred) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> autoAdjust(OtnWLTAdjustRequest request) {
    
        String serviceName = "AutoPowerAdjustment";
            
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );
        
        // The filter is built from the request first. An empty WLT key counts as missing, just
        // like null. If the fallback filter from connection id and direction is null, the filter
        // keeps whatever key the first transform gave it.
        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTPowerAdjustFilter(request);
        // if WLT detail key is missing, obtain it from the connection id and direction
        if (request.getWltKey()==null || request.getWltKey().length() == 0) {
            WLTrackerFilterParams filter2 = OtnWLTTransformer.transformToWLTFilter(request.getConnId(),
                    request.getDirection());
            if (filter2!=null) {
                filter.setWltKey(filter2.getWltKey());
            }
        }
        
        // The activity is logged with a single target made of "connName : " followed by the
        // connection name from the request.
        String [] targetObjects = new String[1];
        targetObjects[0] = "connName : " + request.getConnName();
        operation.logActivity(serviceName, targetObjects);
        // The clone is made before setLogEnabled(false) is called on the original proxy. The copy
        // sent with the filter therefore comes from a proxy whose logging was still on, and only
        // the operation's own proxy is switched off afterwards.
        WdmActivityLogProxy activitylog = operation.getActivityLogProxy();
        filter.setActivityLogProxy(activitylog.clone());
        activitylog.setLogEnabled(false);
          
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
            new OtnDeferredResult<OtnConnectionResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWLTActionResponseHandler(operation, getLocale(), otnDeferred) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }
    
    @Override
    public DeferredResult<OtnConnectionResponse> adjustOperationConn(String connId, String dir1, String dir2, String action) {
        
        // Defaults the action and chooses the service exactly as adjustOperationTP does, e.g. a
        // null action gives "?" and PowerAdjustment.
        if (action==null) {
            action = "?";
        }
        String serviceName = "PowerAdjustment";
        if (action.equalsIgnoreCase("abort")) {
            serviceName = "AbortAdjustment";
        } 
        // look up the connection to log its name in the activity log
        NetworkConnectionServiceHelperUtilities n = new NetworkConnectionServiceHelperUtilities();
        n.setConnBrowser(this.otnConnBrowser);
        // connId must parse as a decimal long. A NumberFormatException here leaves the method
        // before any operation is created or any request is sent.
        long l = Long.parseLong(connId);
        // The lookup uses this bean's connection browser and the class logger. The name of the
        // returned connection becomes the activity log target further down.
        NetworkConnection nc = n.getNetworkConnectionsByNcId(l, log);

        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );

        String tpId = "-1";
        boolean isCurrentRoute = false;
        Object[] currentData = null;
        // The end defaults to "A" and becomes "Z" only when dir1 starts with z in any case. For
        // example, "Z-A" or "zA" gives "Z", while "A-Z", "" or null gives "A".
        String end = "A";
        if (dir1!=null && dir1.toLowerCase().startsWith("z")) {
            end = "Z";
        }
        String band = "";

        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTackerFilter(connId, tpId, end, dir2,
                band, isCurrentRoute, currentData, operation);
        // An empty (not null) dir1 discards the tracker filter built above and uses the simpler
        // filter built from connection id and dir2 alone. A null dir1 keeps the tracker filter
        // with end "A".
        if (dir1!=null && dir1.length()==0) {
            filter = OtnWLTTransformer.transformToWLTFilter(connId, dir2);
        }
        
        // Set after the filter choice, so the action lands on whichever filter was kept.
        filter.setAction(action.toLowerCase());
        
        String [] targetObjects = new String[1];
        targetObjects[0] = "connName : " + nc.getName();
        operation.logActivity(serviceName, targetObjects);
          
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
            new OtnDeferredResult<OtnConnectionResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWLTActionResponseHandler(operation,getLocale(), otnDeferred) );
        
        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
        
        rx.addListener(future);        
        return result;
    }

	@Override
	public DeferredResult<OtnConnectionResponse> closePage(String wltKey) {
	    
		// Sends ClosePage with a filter built from the WLT key alone, and replies through the
		// action handler like the other modifying calls.
		String serviceName = "ClosePage";
        
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;       
        operation = getWdmOperationFactory().createOperation( serviceName );
        
		WLTrackerFilterParams filter = OtnWLTTransformer.transformToWLTFilter(wltKey);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
				new OtnDeferredResult<OtnConnectionResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
		result = otnDeferred.getDeferredResult();
		  
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback( new OtnWLTActionResponseHandler(operation, getLocale(), otnDeferred) );
		
		// this is the remote method call to the appserver 
		CompletableFuture<WdmResponse> future =                
				getWdmActionChannelGateway().serviceRequest( WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));
		
		rx.addListener(future);        
		return result;		
	}

    /////////////////////////////////////////////////////
    // handle exceptions 
    ////////////////////////////////////////////////////
    
    /**
     * handle missing data from user
     */
    @Override
    public RuntimeException handleException( OtnConnectionMissingDataException exception, Locale locale ) {
    	
        // The log line is built from the exception class and, when the exception carries an
        // operation, that operation's service name and user label, e.g.
        // "handleException(OtnConnectionMissingDataException) AcceptPower isProtection=true  **
        // missing input data - ...". The operation is also given response status 12. Without an
        // operation, only the class name and message are logged.
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append( "handleException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        
        if( operation != null ) {

            dbg.append(operation.getServiceName() );
            dbg.append(" " );
            dbg.append(operation.getUserLabel());
            dbg.append(" " );
            operation.setResponseStatus(12);            
        }        
        dbg.append(" ** missing input data - ");                       
        dbg.append(" userMessage:" );
        dbg.append(i18nMessage.getMessage());
        
        log.error( "{}", dbg);

        // The log line uses the message fetched without a locale, while the returned exception is
        // localized through getLocale, so this must run on a request thread. The exception is
        // returned, not thrown, leaving the throw to the caller.
        return new RuntimeException( i18nMessage.getMessage( getLocale() ));
    }
    /**
     * this exception signals that the validation rule failed due to the value of a selected screen field
     */
    @Override
    public RuntimeException handleException( OtnConnectionInvalidValueException exception, Locale locale ) {
        
        // Follows the missing-data handler step for step; only the marker " ** invalid data value
        // found - " in the log line differs.
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append( "handleException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        
        if( operation != null ) {

            dbg.append(operation.getServiceName() );
            dbg.append(" " );
            dbg.append(operation.getUserLabel());
            dbg.append(" " );
            
            operation.setResponseStatus(12);            
        }        
        dbg.append(" ** invalid data value found - ");                       
        dbg.append(" userMessage:" );
        dbg.append(i18nMessage.getMessage());
        
        log.error( "{}", dbg);

        return new RuntimeException( i18nMessage.getMessage( getLocale() ));
    }
    /**
     * handle this runtime error 
     */
    @Override
    public RuntimeException handleException( OtnConnectionRuntimeException exception, Locale locale ) {
     
        // Follows the missing-data handler step for step; only the marker " ** Runtime error found
        // - " in the log line differs.
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append( "handleException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        
        if( operation != null ) {

            dbg.append(operation.getServiceName() );
            dbg.append(" " );
            dbg.append(operation.getUserLabel());
            dbg.append(" " );            
            
            operation.setResponseStatus(12);            
        }        
        dbg.append(" ** Runtime error found - ");                       
        dbg.append(" userMessage:" );
        dbg.append(i18nMessage.getMessage());
        
        log.error( "{}", dbg);

        return new RuntimeException( i18nMessage.getMessage( getLocale() ));
    }
	////////////////////////////////////////////////////////////////////////
	// NEW WLT2 VIEW 
	//////////////////////////////////////////////////////////////////////////

	@Override
	public DeferredResult<Wlt2_DetailsResponse> wlt2_retrievelDetails(String id) {
		// Delegates with no ODU id and no current route list. The filter's ODU id keeps its
		// default, and the route list is set to null.
		return this.wlt2_retrievelDetails(id, null, null);
	}
	
	@Override
	public DeferredResult<Wlt2_DetailsResponse> wlt2_retrievelDetails(String id, String oduNcId, String currentRouteIdList) {
        String serviceName = "Wlt2RetrieveDetails";
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams();
        filter.setConnectionId(id);

        // A non-empty oduNcId that does not parse as a long is stored as -1, e.g. "abc" gives -1
        // and "42" gives 42. A null or empty value leaves the filter's ODU id untouched.
        if ( oduNcId != null && !oduNcId.isEmpty() ){
            try{
                filter.setOduNcId(Long.parseLong(oduNcId));
            } catch (NumberFormatException e) {
                filter.setOduNcId(-1L);
            }
        }
        filter.setCurrentRouteIdList(currentRouteIdList);
        filter.setAction("details");
        filter.setAppProperties( this.getOmsAppProperties() );
        // The direction is fixed to OPD_NA. This method does not go through wlt2_retrieve, because
        // its reply goes through OtnWlt2DetailsResponseHandler into a Wlt2_DetailsResponse.
        filter.setDirection(Wdm_WltPortDirection.OPD_NA);

        WdmOperation operation = getWdmOperationFactory().createOperation( serviceName);
        
        OtnDeferredResult<Wlt2_DetailsResponse> otnDeferred = 
                new OtnDeferredResult<Wlt2_DetailsResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        DeferredResult<Wlt2_DetailsResponse> result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWlt2DetailsResponseHandler<>(operation, getLocale(), otnDeferred, filter) );

        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
                getWdmActionChannelGateway().serviceRequest( 
                        WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));

        rx.addListener(future);        
        return result; 
	}

    @Override
    public DeferredResult<Wlt2_Response> wlt2_retrieveLayout(String id, String startingNe) {
        String serviceName = "Wlt2RetrieveLayout";
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams(); 
        filter.setConnectionId(id);
        filter.setAction("layout");
        // decode an URL-encoded '#' in front of OCS
        if(startingNe!=null && startingNe.indexOf("%23OCS")>-1) {
            // replaceAll treats "%23OCS" as a regex, but the pattern has no special characters, so
            // every occurrence is replaced literally, e.g. "NE7%23OCS1" becomes "NE7#OCS1". The
            // indexOf test only skips the call when there is nothing to replace.
            startingNe = startingNe.replaceAll("%23OCS", "#OCS");
        }
        filter.setStartingNe(startingNe);
        filter.setAppProperties( this.getOmsAppProperties() );            
             
        // Layout requests share wlt2_retrieve, which answers them through OtnWlt2ResponseHandler.
        return wlt2_retrieve(serviceName, filter);
    }
    
  @Override
  public DeferredResult<Wlt2_Response> wlt2_retrieveLayout_currentRouteViews(String id, String startingNe,
      String oduNcId, String currentRouteIdList, String nccId, String frequency) {
        // Adds the ODU id, NCC id, current route list and frequency to the layout filter. A value
        // that does not parse as a long, including "", is ignored and leaves the filter's default
        // in place. wlt2_retrievelDetails differs here: it stores -1 for an unparsable ODU id.
        String serviceName = "Wlt2RetrieveLayout";
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams(); 
        filter.setConnectionId(id);
        if(oduNcId!=null) {
            try {
                filter.setOduNcId(Long.parseLong(oduNcId));    
            }catch(NumberFormatException nfe) {
                // NOP
            }
        }
        
        if(nccId != null) {
            try {
                filter.setNccId(Long.parseLong(nccId));
            }catch(NumberFormatException nfe) {
                // NOP
            }
        }
        
        filter.setCurrentRouteIdList(currentRouteIdList);       
        filter.setAction("layout");
        // decode an URL-encoded '#' in front of OCS
        if (startingNe != null && startingNe.indexOf("%23OCS") > -1) {
          startingNe = startingNe.replaceAll("%23OCS", "#OCS");
        }
        filter.setStartingNe(startingNe);
        filter.setAppProperties( this.getOmsAppProperties() );
        filter.setFrequency(frequency);


        return wlt2_retrieve(serviceName, filter);
  }

    
    @Override
    public DeferredResult<Wlt2_Response> wlt2_retrieveCurrentRouteLayout(String otuObjectString, String startingNe) {
        // The connection id field carries the OTU object string, under the separate service name
        // Wlt2RetrieveCurrentRouteLayout. Otherwise the filter is built like the one in
        // wlt2_retrieveLayout.
        String serviceName = "Wlt2RetrieveCurrentRouteLayout";
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams(); 
        filter.setConnectionId(otuObjectString);
        filter.setAction("layout");
        // decode an URL-encoded '#' in front of OCS
        if(startingNe!=null && startingNe.indexOf("%23OCS")>-1) {
            startingNe = startingNe.replaceAll("%23OCS", "#OCS");
        }
        filter.setStartingNe(startingNe);
        filter.setAppProperties( this.getOmsAppProperties() );            
        
        return wlt2_retrieve(serviceName, filter);
    }
    
    @Override
    public DeferredResult<Wlt2_Response> wlt2_retrieveServicePower(String id, String direction, Wlt2_Response layout) {
        // Service power and protected power both go out as Wlt2RetrievePower and are told apart
        // only by the filter action, "power::service" here. A layout from an earlier call is
        // converted into a signal path with OtnWlt2Transformer.getLayout; a null layout means no
        // signal path is set.
        String serviceName = "Wlt2RetrievePower";
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams();
        filter.setConnectionId(id);
        filter.setAction("power::service");
        filter.setDirection(direction);
        if ( layout != null ){
            filter.setSignalPath(OtnWlt2Transformer.getLayout(layout));
        }
        filter.setAppProperties( this.getOmsAppProperties() );            
        
        return wlt2_retrieve(serviceName, filter);
    }
    
    @Override
    public DeferredResult<Wlt2_Response> wlt2_retrieveProtectedPower(String id, String direction, Wlt2_Response layout) {
        // Delegates with no additional protection, so that filter field stays untouched.
        return wlt2_retrieveProtectedPower(id, direction, null, layout);
    }
    
    @Override
    public DeferredResult<Wlt2_Response> wlt2_retrieveProtectedPower(String id, String direction, 
            String additionalProtection, Wlt2_Response layout) {
        String serviceName = "Wlt2RetrievePower";
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams();
        filter.setConnectionId(id);
        // Action "power::protected". The additional protection and the converted layout are set
        // only when they are given.
        filter.setAction("power::protected");
        filter.setDirection(direction);
        if ( additionalProtection != null ){
            filter.setAdditionalProtection(additionalProtection);
        }
        if ( layout != null ){
            filter.setSignalPath(OtnWlt2Transformer.getLayout(layout));
        }
        filter.setAppProperties( this.getOmsAppProperties() );            
        
        return wlt2_retrieve(serviceName, filter);
    }
    
    @Override
    public DeferredResult<OtnWltDetailsResponse> wlt2_retrievePortDetails(String id, Wlt2_SignalPathContainer ne) {
        // Keyed by TP id rather than connection id, with action "portDetails"; the optional
        // container is converted into the signal path. The reply is an OtnWltDetailsResponse built
        // by OtnWlt2PortDetailsResponseHandler, so this method has its own send path instead of
        // wlt2_retrieve.
        String serviceName = "Wlt2RetrievePortDetails";
        
        WLTrackerFilterParams filter = new WLTrackerFilterParams();
        filter.setTpId(id);
        filter.setAction("portDetails");
        if ( ne != null ){
            filter.setSignalPath(OtnWlt2Transformer.getLayout(ne));
        }
        filter.setAppProperties( this.getOmsAppProperties() );            

        
        WdmOperation operation = getWdmOperationFactory().createOperation( serviceName);
        
        OtnDeferredResult<OtnWltDetailsResponse> otnDeferred = 
                new OtnDeferredResult<OtnWltDetailsResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        DeferredResult<OtnWltDetailsResponse> result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWlt2PortDetailsResponseHandler<>(operation, getLocale(), otnDeferred, filter) );

        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
                getWdmActionChannelGateway().serviceRequest( 
                        WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));

        rx.addListener(future);        
        return result; 
    }

    @Override
    public DeferredResult<OtnConnectionResponse> wlt2_modifyPortDetails(OtnWltDetailsRequest req) {
        // Uses the same filter transform and action handler as modifyDetails, but is sent under
        // Wlt2ModifyPortDetails instead of ModifyThreshold.
        String serviceName = "Wlt2ModifyPortDetails";
        
        WLTrackerFilterParams filter = OtnWLTTransformer.transformToWltDetailsFilter(req);

        WdmOperation operation = getWdmOperationFactory().createOperation( serviceName);
        
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
                new OtnDeferredResult<OtnConnectionResponse>( operation, getWdmI18nMessageFactory(), getLocale() );        
        DeferredResult<OtnConnectionResponse> result = otnDeferred.getDeferredResult();
        
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWLTActionResponseHandler(operation, getLocale(), otnDeferred) );

        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
                getWdmActionChannelGateway().serviceRequest( 
                        WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));

        rx.addListener(future);        
        return result; 
    }
    
    /**
     * Shared send path for every request answered with a Wlt2_Response. It creates the operation,
     * reads the locale on the calling thread, attaches OtnWlt2ResponseHandler with the filter and
     * returns the pending DeferredResult. Callers must finish building the filter before calling,
     * because nothing here changes it.
     */
    private DeferredResult<Wlt2_Response> wlt2_retrieve(String serviceName, WLTrackerFilterParams filter ){
        WdmOperation operation = getWdmOperationFactory().createOperation( serviceName);
        
        OtnDeferredResult<Wlt2_Response> otnDeferred = 
            new OtnDeferredResult<Wlt2_Response>( operation, getWdmI18nMessageFactory(), getLocale() );        
        DeferredResult<Wlt2_Response> result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback( new OtnWlt2ResponseHandler<>(operation, getLocale(), otnDeferred, filter) );

        // this is the remote method call to the appserver 
        CompletableFuture<WdmResponse> future =                
            getWdmActionChannelGateway().serviceRequest( 
                    WLTrackerServiceMessage.powerMeasurerment( operation.getRequest(), filter ));

        rx.addListener(future);        
        return result; 
    }
    
    
}
