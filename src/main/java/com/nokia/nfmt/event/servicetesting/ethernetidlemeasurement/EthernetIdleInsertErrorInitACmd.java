/*
 * Sets up the A end of an Ethernet idle measurement error-insertion initialization as a
 * prototype-scoped command. processCommandBeforeStoring keeps the request, if it is a
 * ServiceTestingRequestData, in commandInput and registers a target locator whose adapter name
 * comes from the source domain id. mayIProceedForDoWrite then decides from direction, scope, test
 * status and timeout whether this end runs. preExecutionProcess reads the commandInput stored
 * earlier, so it must follow processCommandBeforeStoring to see the request.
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

/**
 * This class performs actions on A end of Ethernet Idle Measurement error insertion initialization
 *
 */
@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.EthernetIdleInsertErrorInitACmd")
@Scope("prototype")
public class EthernetIdleInsertErrorInitACmd extends AbstractCmd {
    private static Logger logger = LoggerFactory.getLogger(EthernetIdleInsertErrorInitACmd.class);

    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    NCBrowserJdbcDao connBrowser;

    /**
     * Set only by processCommandBeforeStoring, and only for a ServiceTestingRequestData; until
     * then, or for any other object, it stays null, which preExecutionProcess checks before using
     * it.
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
        // Without this guard any other acted-upon object leaves commandInput null, so the method
        // logs an error and returns without registering a target locator.
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        }
        logger.debug("EthernetIdleInsertErrorInitACmd:: Inside processCommandBeforeStoring {}", this.commandInput);
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("EthernetIdleInsertErrorInitACmd :: before saveNetworkCommandData");
        saveNetworkCommandData(this.commandInput);
    }

    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target;
        target = new TargetLocatorInfo();
        // String.format with "%s" returns the joined text unchanged; for example an id of 5 gives
        // "EML_5_SNA", and a null id gives "EML_null_SNA".
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        // Makes sure the target is registered with a non-null, insertion-ordered map, even though
        // no entries are added here.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<String, String>();
        }

        // Setting target locator
        setTargetLocator(target);
        logger.debug("EthernetIdleInsertErrorInitACmd :: Leaving saveNetworkCommandData");
    }

    protected int mayIProceedForDoWrite() {

        // Starts from the helper's skipCommand result; the custom-testing branches below overwrite
        // it only when one of them matches, and otherwise that result is returned as is.
        int shouldSkip = -1;

        OtnObject commandMadeFor = getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);

        // This cast has no instanceof check, unlike processCommandBeforeStoring, so any other
        // acted-upon object throws ClassCastException here.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("alex test isCustomSt:" + "{}", commandInput.isCustomServiceTesting());
        logger.debug("alex test direction:" + "{}", commandInput.getTestDirection());
        logger.debug("alex test Scope:" + "{}", commandInput.getTestScope());

        // TESTSTATUS is read for every request but used only in the UnidirectionalAZ branch,
        // compared with ServiceTestingHelper.MAINTENANCE.
        String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
        logger.debug("robin:: testStatus:" + "{}", testStatus);
        if (commandInput.isCustomServiceTesting()) {

            // The branches are checked in order and only the first match applies, all compared
            // case-insensitively; for example "BIDIRECTIONAL" with scope "Line To Client" gives 2,
            // and the logs treat 2 as skip and every other value as proceed.
            if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && commandInput.getTestScope().equalsIgnoreCase("line to client")) {
                logger.debug("Enters to skip since test scope is Line to client");
                shouldSkip = 2;
            }

            else if (commandInput.getTestDirection().equalsIgnoreCase("Bidirectional") && !commandInput.getTestScope().equalsIgnoreCase("line to client")) {
                logger.debug("proceeding for C2C/C2L");
                shouldSkip = 0;
            }

            else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
                logger.debug("Enters to Skip A End since test Direction is Uni-ZA");
                shouldSkip = 2;
            }

            else if (commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalAZ") && !testStatus.equalsIgnoreCase(ServiceTestingHelper.MAINTENANCE)) {
                logger.debug("Enters to Proceed A End since test Direction is Uni-AZ");
                shouldSkip = 0;
            }

            if (shouldSkip == 2) {
                logger.debug("EthernetIdleInsertErrorInitACmd end should skip is proceed by skipping");
            } else {
                logger.debug("EthernetIdleInsertErrorInitACmd end should proceed");
            }
        }
        // A timed-out request turns a proceed (0) into a skip (2); no other value is changed.
        if (shouldSkip == 0 && commandInput.isTimedOut()) {
            shouldSkip = 2;
        }
        return shouldSkip;
    }

    @Override
    public void handleResponse(Object response) {
        logger.debug("EthernetIdleInsertErrorInitACmd:: Inside handleResponse");
        super.handleResponse(response);

    }

    @Override
    protected Object preExecutionProcess() {
        if (commandInput != null) {
            commandInput.getSupportedTestSignal();
        }
        // Written on every call before the superclass runs, so this end always uses a delay of
        // 10000 whatever the config held before.
        getCommandConfig().delay = 10000L;
        // A connect id of 0 skips only the log line; the call to the superclass still happens.
        if ((commandInput != null) && (commandInput.getConnectId().longValue() != 0L)) {
            logger.debug("EthernetIdleInsertErrorInitACmd::preExecutionProcess:: CommandCount: {}", commandInput.getEthernetIdleErrorAEndCmdCount());
        }

        return super.preExecutionProcess();
    }
}
