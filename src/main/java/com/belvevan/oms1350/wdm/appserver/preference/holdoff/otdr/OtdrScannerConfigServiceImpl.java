/*
 * Keeps the current OTDR hold-off timer settings (minutes, seconds, on/off) in instance fields and
 * updates them from an incoming event payload. otdrConfigUpdateEvent pulls the three values from
 * the payload's 'properties' map and passes them to updateOtdrConfig, which stores them and sets
 * fileWritten only when one of them differs. If the flag is set, the event writes one activity-log
 * record through a WdmOperation, with an I18N message for either the on or the off case.
 * Exceptions are caught and logged, so callers never see one.
 */
package com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("otdrScannerConfigService")
public class OtdrScannerConfigServiceImpl implements OtdrScannerConfigService {
    // Parameters declaration
    final private static Logger LOG = LoggerFactory.getLogger(OtdrScannerConfigServiceImpl.class);

    // Declared a reference of otdrConfig file
    @Autowired
    @Qualifier("otdrScanConfigLoader")
    private OtdrScanConfig otdrScanConfigUtil;

    /**
     * Builds the localized message attached to the activity-log record.
     */
    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;

    @Autowired
    @Qualifier("otnJdbc")
    private Properties otnJdbcProperties;

    /**
     * Source of the WdmOperation used for activity logging; it is read through
     * getWdmOperationFactory, so a factory passed to the setter is the one used.
     */
    @Autowired
    @Qualifier("WdmOperationFactory")
    WdmOperationFactory _operationFactory;

    public WdmOperationFactory getWdmOperationFactory() {
        return _operationFactory;
    }

    public void setWdmOperationFactory(WdmOperationFactory _operationFactory) {
        this._operationFactory = _operationFactory;
    }

    // otdr configuration parameters
    private int time_min;
    /**
     * The settings start at 0, 0 and false, so a first update carrying exactly those values counts
     * as no change and is not logged.
     */
    private int time_sec;
    private boolean timer_status;
    /**
     * Set true when updateOtdrConfig changes a value and reset to false before logging, so the
     * activity-log block runs once per change.
     */
    private boolean fileWritten = false;
    String fileName;

    public int getTime_min() {
        return time_min;
    }

    public void setTime_min(int time_min) {
        this.time_min = time_min;
    }

    public int getTime_sec() {
        return time_sec;
    }

    public void setTime_sec(int time_sec) {
        this.time_sec = time_sec;
    }

    public boolean getTimer_status() {
        return timer_status;
    }

    public void setTimer_status(boolean timer_status) {
        this.timer_status = timer_status;
    }

    /**
     * Updates the OTDR configuration parameters if the value has changed.
     *
     * @param delay_min
     *            The minutes part of the hold-off delay.
     * @param delay_sec
     *            The seconds part of the hold-off delay.
     * @param status
     *            The status of the OTDR configuration.
     */
    public void updateOtdrConfig(int delay_min, int delay_sec, boolean status) {
        // One differing value is enough to replace all three, e.g. stored (0, 0, false) and a call
        // with (5, 30, true) sets all three and raises fileWritten; repeating that same call
        // changes nothing.
        if ((delay_min != getTime_min()) || (delay_sec != getTime_sec()) || status != getTimer_status()) {
            setTimer_status(status);
            setTime_min(delay_min);
            setTime_sec(delay_sec);
            fileWritten = true;
        }
    }

    /**
     * Handles the OTDR configuration update event.
     *
     * @param payloadIn
     *            The input payload containing OTDR configuration properties.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void otdrConfigUpdateEvent(Map payloadIn) {
        try {
            LOG.info("Entering payload data handling function");
            // The payload must hold a LinkedHashMap under 'properties'; another map type throws
            // ClassCastException and a missing key leads to a NullPointerException on the next
            // line, both caught by the outer catch.
            LinkedHashMap otdrPayload = (LinkedHashMap) payloadIn.get("properties");
            LOG.info("otdrPayload status :{}", otdrPayload.get("TimerStatus"));
            LOG.info("otdrPayload timer delay mins :{}", otdrPayload.get("TimerDelayMin"));
            LOG.info("otdrPayload timer delay secs :{}", otdrPayload.get("TimerDelaySec"));

            // The value must be a Boolean; a string such as 'true' fails the cast.
            boolean status = (boolean) otdrPayload.get("TimerStatus");
            // String.valueOf lets each delay arrive as a number or a numeric string, e.g. 5 and
            // '5' both give 5; a missing value becomes 'null' and parseInt throws.
            int value_min = Integer.parseInt(String.valueOf(otdrPayload.get("TimerDelayMin")));
            int value_sec = Integer.parseInt(String.valueOf(otdrPayload.get("TimerDelaySec")));
            LOG.info("status :{}", status);
            LOG.info("value_min :{}", value_min);
            LOG.info("value_sec :{}", value_sec);
            updateOtdrConfig(value_min, value_sec, status);
            LOG.info("fileWritten :{}", fileWritten);
            if (fileWritten) {
                String serviceName = "OTDR HoldOff Modify";
                WdmOperation operation = null;
                operation = getWdmOperationFactory().createOperation(serviceName);
                operation.getActivityLogProxy().setLogEnabled(true);
                // Cleared before the record is written, so if writing fails, a later event with
                // the same values is still seen as no change and is not logged again.
                fileWritten = false;
                try {
                    LOG.info("Code to input values in My Record");

                    String targetObject[] = {"NFMT"};

                    // With the timer on, the message carries minutes and seconds as strings, e.g.
                    // 2 and 15 become ['2', '15']; with it off, the OFF message takes no
                    // parameters.
                    if (status) {
                        String params[] = {String.valueOf(value_min), String.valueOf(value_sec)};
                        operation.logActivity(serviceName, targetObject);
                        OtnI18nMessage message = i18nMsgFactory
                                .otnI18nMessage("I18N_OTDR_HOLDOFF_MESSAGE_SET", params);
                        operation.addOperationLogMessage(message);
                        LOG.info("Exiting Code to input values in My Record");

                    } else {
                        String params[] = {};
                        operation.logActivity(serviceName, targetObject);
                        OtnI18nMessage message = i18nMsgFactory
                                .otnI18nMessage("I18N_OTDR_HOLDOFF_MESSAGE_OFF", params);
                        operation.addOperationLogMessage(message);

                    }
                } catch (Exception e) {
                    // A failure while writing the record is logged and dropped, and the stored
                    // settings keep their new values.
                    LOG.error("Exception Caught");

                } finally {
                    // Runs whether or not the record was written, so every operation created here
                    // ends with response status 11.
                    operation.setResponseStatus(11);
                }
            }
            LOG.info("Exiting payload data handling function");
        } catch (Exception e) {
            LOG.error("Exception{}", e);
        }
    }

}
