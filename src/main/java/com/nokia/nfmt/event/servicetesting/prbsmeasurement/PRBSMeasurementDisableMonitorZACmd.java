/*
 * Sets up a service-test request command: before storing, it points the command at a network
 * adapter named from the request's source EML domain id. At write time it reads four stored
 * connection parameters and returns 2 or 0. Both methods take the request from the object acted
 * upon and keep it in the shared commandInput field. Response handling is left to the base class.
 */
package com.nokia.nfmt.event.servicetesting.prbsmeasurement;

import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each lookup a new instance, so the commandInput field belongs to one
 * command and is not shared between requests.
 */
@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementDisableMonitorZACmd")
@Scope("prototype")
public class PRBSMeasurementDisableMonitorZACmd extends AbstractCmd{

    @Autowired
    private ServiceTestingHelper stHelper;
    private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementDisableMonitorZACmd.class);

    /**
     * Filled from the object acted upon, both before storing and at write time; it stays null when
     * that object is not a ServiceTestingRequestData.
     */
    private ServiceTestingRequestData commandInput;


    @Override
    protected void processCommandBeforeStoring() {
        final OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        logger.debug("PRBSMeasurementDisableMonitorZACmd:: Inside processCommandBeforeStoring {}", commandInput);

        // Without a request no target locator is set, so the command is stored with no adapter
        // name.
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("PRBSMeasurementDisableMonitorZACmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        final TargetLocatorInfo target = new TargetLocatorInfo();
        // The adapter name is "EML_" plus the source EML domain id plus "_SNA"; for domain id 7
        // this gives "EML_7_SNA". Formatting with "%s" returns the joined string unchanged.
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        // A newly built locator gets an empty insertion-ordered map here, so later readers of
        // additionalInfo find a map rather than null.
        if (target.additionalInfo == null)
            target.additionalInfo = new LinkedHashMap<String, String>();
        setTargetLocator(target);
        logger.debug("PRBSMeasurementDisableMonitorZACmd :: Leaving saveNetworkCommandData");

    }

    @Override
    public void handleResponse(Object response) {
        logger.info("PRBSMeasurementDisableMonitorZACmd:: Inside handleResponse");
        super.handleResponse(response);
        return;
    }


    /**
     * Decides the result from stored connection parameters, looked up by the request's connect id,
     * rather than from the request itself.
     */
    protected int mayIProceedForDoWrite() {

        int shouldSkip = -1;
        final OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) commandMadeFor;
        }

        logger.debug("ConnectionId ={}",commandInput.getConnectId());

        // Each of the four lookups may return null; a null value is treated as not matching in
        // every test below.
        final  String testStatus= stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
        final  String testStatus_abort= stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
        final  String testStatusaz= stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSAZ");
        final  String test_status_monZA=stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSMONZA");

        // Java binds && before ||, so this is true when TESTSTATUS and TESTSTATUSAZ both equal
        // MAINTENANCE, or when TESTSTATUS_ABORT is "true" and either TESTSTATUSMONZA or
        // TESTSTATUSAZ equals ABORTED, all ignoring case. Example: TESTSTATUS null,
        // TESTSTATUS_ABORT "TRUE", TESTSTATUSAZ ABORTED gives 2.
        if(testStatus!=null&&testStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)&&(testStatusaz!=null&&testStatusaz.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) || (testStatus_abort!=null && testStatus_abort.equalsIgnoreCase("true")) && ((test_status_monZA!=null && test_status_monZA.equalsIgnoreCase(ServiceTestingHelper.ABORTED)) ||(testStatusaz!=null&&testStatusaz.equalsIgnoreCase(ServiceTestingHelper.ABORTED)))){

            shouldSkip=2;
        } else if (testStatus!=null&&testStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)&&(testStatusaz!=null&&testStatusaz.equalsIgnoreCase(ServiceTestingHelper.FAILED))){
            shouldSkip=2;
        } else shouldSkip=0;

        logger.debug("shouldSkip ={}",shouldSkip);


        return shouldSkip;
    }
}
