/*
 * Runs the A-Z disable-monitor step of a PRBS measurement, addressing the adapter named from the
 * sink EML domain. Its write check returns 2 only when the connection's abort flag is true and
 * TESTSTATUSMONAZ, set by the A-Z monitor-configuration command, reads ABORTED. Otherwise it
 * returns 0. The decision rests solely on those two stored parameters and never calls the helper's
 * skipCommand.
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

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementDisableMonitorAZCmd")
@Scope("prototype")
public class PRBSMeasurementDisableMonitorAZCmd extends AbstractCmd {
  private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementDisableMonitorAZCmd.class);
  private ServiceTestingRequestData commandInput;
  @Autowired
  private ServiceTestingHelper stHelper;

  @Override
  protected void processCommandBeforeStoring() {
    OtnObject commandMadeFor = getObjectActedUpon();

    if (commandMadeFor instanceof ServiceTestingRequestData) {
      commandInput = (ServiceTestingRequestData) getObjectActedUpon();
    }

    logger.debug("PRBSMeasurementDisableMonitorAZCmd:: Inside processCommandBeforeStoring {}", commandInput);

    // If the object is not request data, commandInput stays null and the command gets no target
    // locator.
    if (commandInput == null) {
      logger.error("commandInput is null");
      return;
    }

    logger.debug("PRBSMeasurementDisableMonitorAZCmd :: before saveNetworkCommandData");
    saveNetworkCommandData(commandInput);
  }

  private void saveNetworkCommandData(ServiceTestingRequestData req) {
    TargetLocatorInfo target = new TargetLocatorInfo();
    // A sink id of 12 gives EML_12_SNA, the same adapter the A-Z monitor-configuration command
    // targets for that request.
    target.adapterName = String.format("%s", "EML_" + req.getSinkEmlDomId() + "_SNA");

    if (target.additionalInfo == null) {
      target.additionalInfo = new LinkedHashMap<String, String>();
    }
    setTargetLocator(target);
    logger.debug("PRBSMeasurementDisableMonitorAZCmd :: Leaving saveNetworkCommandData");
  }

  @Override
  public void handleResponse(Object response) {
    logger.info("PRBSMeasurementDisableMonitorAZCmd:: Inside handleResponse");
    super.handleResponse(response);
  }

  protected int mayIProceedForDoWrite() {
    int shouldSkip = -1;
    OtnObject commandMadeFor = getObjectActedUpon();

    // Assigns the request data again here, so the check works from the current object acted upon.
    if (commandMadeFor instanceof ServiceTestingRequestData) {
      commandInput = (ServiceTestingRequestData) commandMadeFor;
    }
    logger.debug("ConnectionId ={}",commandInput.getConnectId());


    String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
    String test_status_monAZ = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSMONAZ");
    // Both comparisons ignore case: an abort flag of True with TESTSTATUSMONAZ matching ABORTED in
    // any letter case gives 2, while a missing TESTSTATUSMONAZ gives 0.
    if(testStatus_abort != null && testStatus_abort.equalsIgnoreCase("true") && test_status_monAZ != null && test_status_monAZ.equalsIgnoreCase(ServiceTestingHelper.ABORTED)){
      shouldSkip = 2;
    }else
      shouldSkip = 0;
    logger.debug("shouldSkip ={}", shouldSkip);
    return shouldSkip;      
  }
}
