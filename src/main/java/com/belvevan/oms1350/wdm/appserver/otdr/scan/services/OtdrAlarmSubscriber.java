/*
 * Turns incoming fault-management alarms into OTDR scan requests. At startup it registers itself
 * with the alarm subscriber manager under the key "OTDR-LOS". Each alarm it receives is copied
 * into a map and routed by type, severity, system preferences and feature licences to the regular
 * scan, the fast scan or the alarm-clear handler. No scan is routed while isMomInstallation() is
 * true. Any exception during routing is logged and not rethrown.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.nfmt.alarms.service.intfc.FMAlarmsSubscriberIfc;
import com.nokia.nfmt.alarms.service.intfc.FMAlarmsSubscriberServiceIfc;
import com.nokia.nfmt.alarms.service.model.FmAlarmDataWrapper;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import jakarta.annotation.PostConstruct;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Subscriber class for OTDR scan trigger. This class implements
 * FMAlarmsSubscriberIfc to process OTDR related alarms.
 */
@Component
public class OtdrAlarmSubscriber implements FMAlarmsSubscriberIfc {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrAlarmSubscriber.class);

	// Service to handle OTDR scan logic on alarm notification
	@Autowired
	private OtdrScanService otdrScanService;

	// Alarms subscriber manager to register for filtered alarms
	@Autowired
	@Qualifier("fmAlarmsSubscriberManager")
	private FMAlarmsSubscriberServiceIfc filtredAlarms;
	
	@Autowired
	@Qualifier("otdrFastScanService")
	private OtdrFastScanService otdrFastScanService;
	
	@Autowired
	@Qualifier("otdrScanConfigLoader")
    private  OtdrScanConfig otdrScanConfigUtil ;
	
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	
	private static final String OTDR_LOS_SUBSCRIBER_KEY = "OTDR-LOS";

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	/**
	 * Initializes the subscriber by registering for filtered alarms.
	 */
	@PostConstruct
	public void init() {
		// Registration is attempted only when the qualified manager bean was injected; otherwise
		// an error is logged and nothing else happens.
		if (filtredAlarms != null) {
			// Register this subscriber for filtered alarms
			filtredAlarms.registerForFilteredAlarms(this);
			LOG.info("Registered for OTDR LOS alarms");
		} else {
			LOG.error("FMAlarmsSubscriberManager not initialized....");
		}
	}

	/**
	 * Returns the key used for identifying this subscriber.
	 *
	 * @return the subscriber key
	 */
	@Override
	public String getSubscriberKey() {
		return OTDR_LOS_SUBSCRIBER_KEY;
	}

	/**
	 * Handles the reception of alarms and triggers the corresponding OTDR scan
	 * logic.
	 *
	 * @param alarmInfo the alarm data wrapper containing alarm details
	 */
	@Override
	public void alarmReceived(FmAlarmDataWrapper alarmInfo) {

		LOG.info("OtdrAlarmSubscriber alarmReceived() --start--");
		
		try {	
			// The alarm fields go under fixed keys, and the map is handed unchanged to whichever
			// service handles the alarm. The probable cause is stored as "alarmTrap".
			Map<String, Object> notifEventDataMap =	new HashMap<>();
			notifEventDataMap.put("nativeProbCause", alarmInfo.getNativeProbableCause());
			notifEventDataMap.put("additionalInfo", alarmInfo.getAdditionalText());
			notifEventDataMap.put("severity", alarmInfo.getSeverity());
			notifEventDataMap.put("aid", alarmInfo.getAid());
			notifEventDataMap.put( "ne", alarmInfo.getNe());			
			notifEventDataMap.put("node", alarmInfo.getNode());
			notifEventDataMap.put("alarmType", alarmInfo.getAlarmType());
			notifEventDataMap.put("alarmTime", alarmInfo.getAlarmTime());
			notifEventDataMap.put("alarmId", alarmInfo.getAlarmID());
			notifEventDataMap.put("alarmTrap", alarmInfo.getProbableCause());
			
			//read values from system preferences
			Boolean isFastScanEnable =otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_FAST_OTDR");
			// isPsiCLNE reads the map filled just above, so the map must be complete before this
			// call. Its result only affects the LOS fast-scan case.
			boolean isPsiCLNE = otdrFastScanService.isPsiCLNE(notifEventDataMap);
			Boolean isOtdrAutoBaselineScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_AUTO_SCAN_ALARM_CLEAR");
			Boolean isOtdrAutoScanOnTcaEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_AUTO_SCAN_ON_TCA_ALARM");
			String alarmType = alarmInfo.getAlarmType();
			LOG.info("OTDR Auto-Baseline enable (on alarm clear): {} Alarm Type: {}",isOtdrAutoBaselineScanEnable,alarmType);
			LOG.info("OTDR Auto Scan on TCA Alarm : {} Alarm Type: {}",isOtdrAutoScanOnTcaEnable,alarmType);
			
			// This licence alone gates the span loss, intrusion and TCA path. In the other path it
			// is one of three licences that allow the default scan.
			boolean isOperateStandard = wsAuthorizationManager.isFADSupportedIntheSystem
    				("wsad_advanced_otdr_event_classification");
			LOG.info("Is Operate-Standard licence: {}",isOperateStandard);

			// check if Alarm is SpanLoss or intrusion then trigger the otdr scan.
			if( null != alarmType && !"Cleared".equalsIgnoreCase(alarmInfo.getSeverity()) && 
				( alarmType.equalsIgnoreCase("SPANLOSS") || 
				  alarmType.equalsIgnoreCase("OPTICALINTRUSION") ||
				  alarmType.equalsIgnoreCase("TCAOPTICALPOWERLOW") && isOtdrAutoScanOnTcaEnable)){
				// Non-cleared span loss, optical intrusion, or TCA low power with
				// OTDR_AUTO_SCAN_ON_TCA_ALARM on reach this branch; because && binds tighter than
				// ||, that preference applies only to the TCA type. A scan starts only when this
				// licence is present.
				if( !otdrScanJobHelper.isMomInstallation() ){
					if( isOperateStandard){
						otdrScanService.handleOtdrScanOnNotif(notifEventDataMap);
					}
				}
				// Returning here skips the closing log line. It also means these alarm types never
				// reach the LOS, clear or default cases, even when no scan was started.
				return;
			}			
			// otherwise handle LOS fast scan, alarm clear or default scan
			else{
				LOG.info("OTDR Fast Scan isFastScanEnable:{}, alarmType:{}, isPsiCLNE:{}",isFastScanEnable, alarmInfo.getAlarmType(), isPsiCLNE);
				boolean isLicenseValidForBasicScan = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_basic_visualization_otdr_scan");
				boolean isLicenseValidForAdvancedScan = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_advanced_diagnostic_otdr_scan");
				LOG.debug("OtdrAlarmSubscriber isLicenseValidForBasicScan : {}, isLicenseValidForAdvancedScan : {} ", isLicenseValidForBasicScan,isLicenseValidForAdvancedScan);
				if (!otdrScanJobHelper.isMomInstallation()) {
					// This check does not look at severity, so a cleared LOS also takes the fast
					// scan when ENABLE_FAST_OTDR is true, isPsiCLNE is false and the advanced
					// licence is present. isScanNow is set to false before the hand-off.
					if ("LOS".equalsIgnoreCase(alarmInfo.getAlarmType()) && isFastScanEnable != null && isFastScanEnable && !isPsiCLNE && isLicenseValidForAdvancedScan) {
						LOG.debug("Fast scan los raise case");
						notifEventDataMap.put("isScanNow", Boolean.valueOf(false));
						otdrFastScanService.handleFastScan(notifEventDataMap);					
					} else if ("Cleared".equalsIgnoreCase(alarmInfo.getSeverity()) && isOtdrAutoBaselineScanEnable && isLicenseValidForAdvancedScan) {
						LOG.debug("Alarm clear case");
						otdrScanService.alarmClearedNotif(notifEventDataMap);
					} else if (!"Cleared".equalsIgnoreCase(alarmInfo.getSeverity()) && (isLicenseValidForAdvancedScan || isLicenseValidForBasicScan||isOperateStandard) && !alarmType.equalsIgnoreCase("TCAOPTICALPOWERLOW") ) {
						LOG.debug("Default case for alarm raise or clear case");
						otdrScanService.handleOtdrScanOnNotif(notifEventDataMap);					
					}
				}
				
			}
			LOG.info("OtdrAlarmSubscriber alarmReceived() --end-- Alarm Object: {}", alarmInfo);

		}catch (Exception ex) {
		// A failure in the preference lookups, licence checks or service calls ends here; it is
		// logged and not passed back to the alarm manager.
		LOG.error("Exception thrown while preparing the notif event Map for alarm:{} ",ex);
      }
	}
}
