/*
 * Builds a network command aimed at the source end of a service testing request and decides
 * whether it is written. processCommandBeforeStoring stores the acted-upon object when it is a
 * ServiceTestingRequestData and points the target locator at an adapter named from the source EML
 * domain id. mayIProceedForDoWrite asks ServiceTestingHelper first, then applies the direction and
 * scope rules and a timeout check, returning 2 to skip or 0 to send. handleResponse logs and
 * defers to AbstractCmd.
 */
package com.nokia.nfmt.event.servicetesting.pssprbsmeasurement;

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
 * With prototype scope each lookup creates a new command, so the commandInput field belongs to a
 * single request.
 */
@Component("com.nokia.nfmt.event.servicetesting.pssprbsmeasurement.PSSPRBSEnableBIP8ErrorOnAEndCmd")
@Scope("prototype")
public class PSSPRBSEnableBIP8ErrorOnAEndCmd extends AbstractCmd {

    @Autowired
    private ServiceTestingHelper stHelper;

    private static Logger logger = LoggerFactory.getLogger(PSSPRBSEnableBIP8ErrorOnAEndCmd.class);
    private ServiceTestingRequestData commandInput;

    @Override
    protected void processCommandBeforeStoring() {
        OtnObject commandMadeFor = this.getObjectActedUpon();
        // If the object is of another type, commandInput stays null and the early return below
        // leaves no target locator set.
        if (commandMadeFor instanceof ServiceTestingRequestData) {
            commandInput = (ServiceTestingRequestData) this.getObjectActedUpon();
        }
        logger.debug("PSSPRBSEnableBIP8ErrorOnAEndCmd:: Inside processCommandBeforeStoring {}", this.commandInput);
        if (commandInput == null) {
            logger.error("commandInput is null");
            return;
        }
        logger.debug("PSSPRBSEnableBIP8ErrorOnAEndCmd :: before saveNetworkCommandData");
        saveNetworkCommandData(commandInput);
    }

    private void saveNetworkCommandData(ServiceTestingRequestData req) {
        TargetLocatorInfo target = new TargetLocatorInfo();
        // Concatenation yields a name like EML_7_SNA for a source id of 7, and "%s" passes it
        // through unchanged. A null id becomes EML_null_SNA.
        target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");
        // Makes sure additionalInfo is an insertion-ordered map even though nothing is put into
        // it.
        if (target.additionalInfo == null) {
            target.additionalInfo = new LinkedHashMap<>();
        }
        this.setTargetLocator(target);
        logger.debug("PSSPRBSEnableBIP8ErrorOnAEndCmd :: Leaving saveNetworkCommandData");
    }

    @Override
    public void handleResponse(Object response) {
        logger.info("PSSPRBSEnableBIP8ErrorOnAEndCmd:: Inside handleResponse");
        super.handleResponse(response);
    }

    /**
     * Returns 2 to skip the write or 0 to send it. This uses the same A-end rule as the disable
     * command: skip bidirectional line-to-client and UnidirectionalZA tests, comparing ignoring
     * case. A skip decided by the service testing helper is kept.
     */
    protected int mayIProceedForDoWrite() {
        int shouldSkip = -1;
        OtnObject commandMadeFor = this.getObjectActedUpon();
        shouldSkip = stHelper.skipCommand(commandMadeFor);
        // This reads the object again rather than the field, so it works whether or not
        // processCommandBeforeStoring ran. The cast throws for any type other than
        // ServiceTestingRequestData.
        ServiceTestingRequestData commandInput = (ServiceTestingRequestData) getObjectActedUpon();
        logger.debug("isCustomSt:{}", commandInput.isCustomServiceTesting());
        logger.debug("direction:{}", commandInput.getTestDirection());
        logger.debug("test Scope:{}", commandInput.getTestScope());
        // Any nonzero helper result is returned as is, because the timeout check below acts only
        // on 0. Only a helper result of 0 lets the direction and scope rules decide.
        if (shouldSkip != 0) {
            logger.debug("Enters to skip as decided by the service testing helper");
        } else if ((commandInput.getTestDirection().equalsIgnoreCase("Bidirectional"))
                && (commandInput.getTestScope()).equalsIgnoreCase("line to client")) {
            logger.debug("Enters to skip since test scope is Line to client");
            shouldSkip = 2;
        } else if ((commandInput.getTestDirection().equalsIgnoreCase("UnidirectionalZA"))) {
            logger.debug("Enters to skip since direction is Uni-ZA");
            shouldSkip = 2;
        } else {
            logger.debug("Enters for All other Scenarios");
            shouldSkip = 0;
        }
        // A timed-out request is skipped even after the rules allowed it, turning 0 into 2.
        if (shouldSkip == 0 && commandInput.isTimedOut()) {
            shouldSkip = 2;
        }
        return shouldSkip;
    }
}
