/*
 * Sets up the Z end of the same error-insertion initialization, following the A end's layout. The
 * adapter name comes from the sink domain id instead of the source one. In mayIProceedForDoWrite
 * the direction rules are reversed: Z-to-A may proceed and A-to-Z is skipped.
 * processCommandBeforeStoring fills commandInput, which preExecutionProcess reads afterwards.
 * Unlike the A end, this class leaves the command config's delay unchanged.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingRequestData;
import com.nokia.nfmt.event.servicetesting.ServiceTestingValidator;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.LinkedHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleInsertErrorInitZCmd")
@Scope("prototype")
public class EthernetIdleInsertErrorInitZCmd extends AbstractCmd {

    private static Logger logger = LoggerFactory.getLogger(EthernetIdleInsertErrorInitZCmd.class);

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * Null until processCommandBeforeStoring finds a ServiceTestingRequestData, and left null for
     * any other object.
     */
    private ServiceTestingRequestData commandInput;

    @Autowired
    private ServiceTestingValidator stValidator;

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;

    public ConnEventSubscriberPublisher getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(ConnEventSubscriberPublisher subscriber) {
        this.subscriber = subscriber;
    }

    @Autowired
    private ServiceTestingHelper stHelper;

    @Autowired
    @Qualifier("CommandJobUtil")
    public CommandJobUtil commandJobUtil;

    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = getObjectActedUpon();
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        logger.debug("EthernetIdleInsertErrorInitZCmd:: Inside processCommandBeforeStoring {}", this.commandInput);
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("EthernetIdleInsertErrorInitZCmd :: before saveNetworkCommandData");
        saveNetworkCommandData(this.commandInput);
    }

    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target;
        target = new TargetLocatorInfo();
        // For example a sink id of 7 yields "EML_7_SNA".
        target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<String, String>();
        }

        // Setting target locator
        setTargetLocator(target);
        logger.debug("EthernetIdleInsertErrorInitZCmd :: Leaving saveNetworkCommandData");
    }

    protected int mayIProceedForDoWrite() {

        // Starts from the helper's skipCommand result, which stays in force when no custom-testing
        // branch matches.
        int shouldSkip = -1;

        OtnObject commandMadeFor = getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);

        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("test isCustomSt:" + "{}", commandInput.isCustomServiceTesting());
        logger.debug("test direction:" + "{}", commandInput.getTestDirection());
        logger.debug("test Scope:" + "{}", commandInput.getTestScope());

        String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
        logger.debug("robin2:: testStatus:" + "{}", testStatus);
        if (commandInput.isCustomServiceTesting()) {

            // Bidirectional requests whose scope is not "line to client" are set to 2; a
            // bidirectional "line to client" request matches no branch and keeps the skipCommand
            // value.
            if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && !commandInput.getTestScope().equalsIgnoreCase("line to client")) {

                logger.debug("Enters to skip since test scope is Line to client");
                shouldSkip = 2;
            } else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
                logger.debug("Enters to Skip Z End since test Direction is Uni-AZ");
                shouldSkip = 2;
            } else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA") && !testStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
                logger.debug("Enters to Proceed Z End since test Direction is Uni-ZA");
                shouldSkip = 0;
            }
            if (shouldSkip == 2) {
                logger.debug("EthernetIdleInsertErrorInitZCmd end should skip is proceed by skipping");
            } else {
                logger.debug("EthernetIdleInsertErrorInitZCmd end should proceed");
            }
        }
        // Timeout overrides only a proceed decision, turning 0 into 2.
        if (shouldSkip == 0 && commandInput.isTimedOut()) {
            shouldSkip = 2;
        }
        return shouldSkip;
    }

    @Override
    public void handleResponse(Object response) {
        logger.debug("EthernetIdleTestSignalStartZEndCmd:: Inside handleResponse");
        super.handleResponse(response);
    }

    @Override
    protected Object preExecutionProcess() {
        if (commandInput != null) {
            commandInput.getSupportedTestSignal();
        }
        // The count logged here is the Z-end counter, read only when a request is present and its
        // connect id is non-zero.
        if ((commandInput != null) && (commandInput.getConnectId().longValue() != 0L)) {
            logger.debug("EthernetIdleInsertErrorInitACmd::preExecutionProcess:: CommandCount: {}", commandInput.getEthernetIdleErrorZEndCmdCount());
        }

        return super.preExecutionProcess();
    }
}
