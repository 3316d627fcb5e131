/*
 * Watches physical-connection change events and requests a baseline OTDR scan on a link once it is
 * implemented. getClassFromChannel makes the PhysicalConn channel deserialize into a
 * LinkedHashMap. handleEvent then reads that map as nested maps: "attributes" gives class name,
 * id, implSt and otdrScanStatus, and "additionalInfo" gives the list of changed attribute names. A
 * scan is requested through otdrScanService only when all of these hold:
 * otdrScanJobHelper.isMomInstallation() is false, the link is implemented, the scan status is
 * notMeaningful or implSt itself just changed, and the feature license check passes. Any failure
 * to schedule is logged and swallowed.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.ason.events.EventReceiver;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ScanEventSubscriberPublisher extends AbstractEventSubscriberPublisher {

    /**
     * Uses the logger named "CometLogger", the same named logger used by TemplateEventObj, instead
     * of a class-named one.
     */
    private static final Logger logger = LoggerFactory.getLogger("CometLogger");

    @Autowired
    private OtdrScanService otdrScanService;

    @Autowired
    private WSAuthorizationManager wsAuthorizationManager;

    @Autowired
    @Qualifier("EventReceiver")
    protected EventReceiver eventReceiver;

    @Autowired
    private OtdrDao otdrDao;

    @Autowired
    private OtdrScanJobHelper otdrScanJobHelper;

    public static Logger getLogger() {
        return logger;
    }

    public EventReceiver getEventReceiver() {
        return eventReceiver;
    }

    public void setEventReceiver(EventReceiver eventReceiver) {
        this.eventReceiver = eventReceiver;
    }

    @Override
    public void handleEvent(String channel, Object transformedObject) {

        // Logged at info level for every incoming event, including ones that are later ignored.
        logger.info("jobEvent, channelName={}", channel);

        // Only map payloads are processed. getClassFromChannel yields LinkedHashMap for the
        // PhysicalConn channel, and payloads of any other class fall through and do nothing.
        if (transformedObject instanceof LinkedHashMap<?, ?>) {
            @SuppressWarnings("unchecked")
            LinkedHashMap<String, Object> eventData = (LinkedHashMap<String, Object>) transformedObject;

            if (logger.isDebugEnabled()) {
                logger.debug("EventData received:{}", eventData);
            }

            @SuppressWarnings("unchecked")
            Map<String, Object> phyLinkAttributesMap = (Map<String, Object>) eventData.get("attributes");
            // These defaults make a missing "attributes" map fail the PhysicalConn test below, so
            // nothing further happens.
            String targetClass = "??";
            String linkId = "";
            String phyLinkStatus = "";
            String otdrScanStatus = "";
            String implStateStatus = "";
            if (phyLinkAttributesMap != null) {
                targetClass = (String) phyLinkAttributesMap.get("className");
                // String.valueOf turns a missing id into the text "null", which is why the test
                // below compares against the string "null".
                linkId = String.valueOf(phyLinkAttributesMap.get("id"));
                phyLinkStatus = (String) phyLinkAttributesMap.get("implSt");
                otdrScanStatus = (String) phyLinkAttributesMap.get("otdrScanStatus");
                implStateStatus = (phyLinkAttributesMap.get("implSt")!= null ? (String)phyLinkAttributesMap.get("implSt") : "");
            }
            if ("PhysicalConn".equalsIgnoreCase(targetClass) && !"null".equals(linkId) && linkId.length() > 0) {
            	Long connectionId = null;
            	
            	try {
            		// For example, "1234" becomes 1234L, while "abc" is logged and leaves
            		// connectionId null, which skips all further processing.
            		connectionId = Long.parseLong(linkId);
            	} catch (NumberFormatException nfe) {
                    logger.error("Invalid id recevied for Physical link:{}", linkId);
            	}
                
                if (connectionId != null) {
	                if (logger.isDebugEnabled()) {
	                    logger.debug("Event intended for PhysicalConn {}", connectionId);
	                }
	
	                boolean connIsImplemented = false;
	                // connIsImplemented becomes true only when three things hold: implSt is
	                // implemented, no scan is in progress, and additionalInfo.changedAttribute
	                // contains "implSt". For example, implSt "ImplementationState_implemented",
	                // otdrScanStatus "ScanStatus_completed" and changedAttribute ["implSt"] give
	                // true.
	                if ( "ImplementationState_implemented".equalsIgnoreCase(implStateStatus) && ! "ScanStatus_InProgress".equalsIgnoreCase(otdrScanStatus) ){
	                    @SuppressWarnings("unchecked")
	                    Map<String, Object> phyLinkAdditionalAttributesMap = (Map<String, Object>) eventData.get("additionalInfo");
	                    logger.debug("phyLinkAdditionalAttributesMap :{}", phyLinkAdditionalAttributesMap);
	                    Object changedAttribute = phyLinkAdditionalAttributesMap.get("changedAttribute");
	                    if(changedAttribute != null){
	                        List<String> changeAttrValues = (List<String>)changedAttribute;
	                        logger.debug("changeAttrValues :{}", changeAttrValues);
	                        if(changeAttrValues.contains("implSt")){
	                            connIsImplemented = true;
	                        }
	                    }
	                }
	
	                // The license check runs for every PhysicalConn event with a numeric id,
	                // whatever the link's status.
	                boolean isLicenseValidWithFADAssigned = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_basic_visualization_otdr_scan");
	                logger.debug("isLicenseValidWithFADAssigned : {}, phyLinkStatus:{}, otdrScanStatus:{}, implStateStatus:{}, connIsImplemented:{}", isLicenseValidWithFADAssigned, phyLinkStatus, otdrScanStatus, implStateStatus, connIsImplemented);

	                // The scan-status test is case-sensitive, unlike the other status comparisons.
	                // Trace: an implemented link with status "ScanStatus_notMeaningful" schedules
	                // a scan even without an implSt change. An implemented link with status
	                // "ScanStatus_completed" schedules one only when connIsImplemented is true. A
	                // null phyLinkStatus fails equalsIgnoreCase, so no scan.
	                if (!otdrScanJobHelper.isMomInstallation()
	                        && "ImplementationState_implemented".equalsIgnoreCase(phyLinkStatus)
	                        && ("ScanStatus_notMeaningful".equals(otdrScanStatus) || 
	                            connIsImplemented ) 
	                        && isLicenseValidWithFADAssigned) {
	                    try {
	                        if (logger.isDebugEnabled()) {
	                            logger.debug("Trying to schedule otdr baseline scan for physical link [Id={}]", connectionId);
	                        }
	                        // A null response means no physical connection was found for the id,
	                        // and the method just logs and returns.
	                        Object response = otdrScanService.triggerScanOnNotif(connectionId, "baseline");
	                        if (response == null) {
	                            logger.error("Empty response as no physical connection found.Hence returning");
	                            return;
	                        }
	                    } catch (OMSSchedulerException schedEx) {
	                        logger.error("SchedulerException occured while scheduling baseline scan on physical link {}. Exception={}", connectionId, schedEx);
	                        return;
	                    } catch (Exception ex) {
	                        logger.error("Generic Exception occured while trying to schedule baseline scan on physical link {}. Exception={}", connectionId, ex);
	                        return;
	                    }
	                }
	            }
            }
        }
    }

    @Override
    public Class<?> getClassFromChannel(String channel) {
        String className = null;
        try {
            Class<?> c = null;
            int numClassNames = 0;
            logger.debug("channel name defined is :{}", channel);

            // Exact string match. A null channel throws inside the try, is caught below, and the
            // method returns null.
            if (channel.equals("/oms1350/events/npr/PhysicalConn")) {   
            	logger.debug("Physical Alarm parsing it differently");
                // LinkedHashMap makes the PhysicalConn payload arrive as a generic key-value map,
                // which handleEvent expects.
                return LinkedHashMap.class;
            } else {    
                logger.debug("Its not a Physical Alarm");
                // Every other channel uses the inherited channel-to-class mapping.
                c = super.getClassFromChannel(channel);
                return c;
            }
        } catch (Exception e) {
            logger.error("getClassFromChannel(): class not found for {}{}", className, e);
        }
        // Reached only when an exception was caught above.
        return null;
    }
}
