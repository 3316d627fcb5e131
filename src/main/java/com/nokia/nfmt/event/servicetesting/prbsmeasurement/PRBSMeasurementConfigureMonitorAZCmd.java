/*
 * Configures monitoring for the A-Z direction of a PRBS measurement as a prototype-scoped command.
 * Before storing, it takes the ServiceTestingRequestData acted upon and points the command at an
 * adapter named from the sink EML domain. Before the write, it returns the helper's skip code.
 * When that code is 2, it may also mark TESTSTATUSMONAZ as ABORTED, which the A-Z disable-monitor
 * command reads.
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

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementConfigureMonitorAZCmd")
@Scope("prototype")
public class PRBSMeasurementConfigureMonitorAZCmd extends AbstractCmd {
  
  @Autowired
  private ServiceTestingHelper stHelper;
  private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementConfigureMonitorAZCmd.class);
  /**
   * Set only in processCommandBeforeStoring and dereferenced in mayIProceedForDoWrite, so storing
   * has to happen before the write check.
   */
  private ServiceTestingRequestData commandInput;
  
  @Override
  protected void processCommandBeforeStoring() {
    OtnObject commandMadeFor = getObjectActedUpon();
    if (commandMadeFor instanceof ServiceTestingRequestData) {
      commandInput = (ServiceTestingRequestData) getObjectActedUpon();
    }
    logger.debug("PRBSMeasurementConfigureMonitorAZCmd:: Inside processCommandBeforeStoring {}",
        commandInput);
    // When the object acted upon is not a ServiceTestingRequestData, the method returns without
    // setting any target locator.
    if (commandInput == null) {
      logger.error("commandInput is null");
      return;
    }
    logger.debug("PRBSMeasurementConfigureMonitorAZCmd :: before saveNetworkCommandData");
    saveNetworkCommandData(commandInput);
  }

  private void saveNetworkCommandData(ServiceTestingRequestData req) {
    TargetLocatorInfo target = new TargetLocatorInfo();
    // String.format with a single %s returns the concatenation unchanged, so a sink domain id of 7
    // yields EML_7_SNA.
    target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

    // Ensures the locator carries a non-null, insertion-ordered map, although nothing is put in it
    // here.
    if (target.additionalInfo == null) {
      target.additionalInfo = new LinkedHashMap<String, String>();
    }
    setTargetLocator(target);
    logger.debug("PRBSMeasurementConfigureMonitorAZCmd :: Leaving saveNetworkCommandData");
  }

  @Override
  public void handleResponse(Object response) {
    logger.info("PRBSMeasurementConfigureMonitorAZCmd:: Inside handleResponse");
    super.handleResponse(response);
  }

  protected int mayIProceedForDoWrite() {
    int shouldSkip = -1;
    OtnObject commandMadeFor = getObjectActedUpon();
    shouldSkip = stHelper.skipCommand(commandMadeFor);
    String testStatus = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
    // ABORTED is written only for skip code 2 when TESTSTATUS is absent or is not FAILED, compared
    // case-insensitively. A FAILED test leaves TESTSTATUSMONAZ unchanged, and the skip code is
    // returned as is either way.
    if (shouldSkip == 2 
        && (testStatus==null || !(testStatus.equalsIgnoreCase(ServiceTestingHelper.FAILED)))) {
      stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSMONAZ", ServiceTestingHelper.ABORTED);
    }
    logger.debug("shouldSkip ={}", shouldSkip);
    return shouldSkip;      
  }
}
