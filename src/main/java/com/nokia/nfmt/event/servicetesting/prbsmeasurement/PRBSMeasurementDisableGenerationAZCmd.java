/*
 * Handles the A-Z disable-generation step of a PRBS measurement. Before storing, it targets the
 * adapter named from the source EML domain. On response, if the connection's TESTSTATUS_ABORT is
 * true, it records TESTSTATUSAZ as ABORTED. It then has the helper update its tables for an
 * aborted A-Z test before passing the response to the superclass.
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

@Component("com.nokia.nfmt.event.servicetesting.prbsmeasurement.PRBSMeasurementDisableGenerationAZCmd")
@Scope("prototype")
public class PRBSMeasurementDisableGenerationAZCmd extends AbstractCmd {
  private static Logger logger = LoggerFactory.getLogger(PRBSMeasurementDisableGenerationAZCmd.class);
  private ServiceTestingRequestData commandInput;
  @Autowired
  private ServiceTestingHelper stHelper;

  @Override
  protected void processCommandBeforeStoring() {
    OtnObject commandMadeFor = getObjectActedUpon();

    if (commandMadeFor instanceof ServiceTestingRequestData) {
      commandInput = (ServiceTestingRequestData) getObjectActedUpon();
    }

    logger.debug("PRBSMeasurementDisableGenerationAZCmd:: Inside processCommandBeforeStoring {}", commandInput);

    // Returns early, leaving the target locator unset, when the object acted upon is not request
    // data.
    if (commandInput == null) {
      logger.error("commandInput is null");
      return;
    }
    logger.debug("before saveNetworkCommandData");
    saveNetworkCommandData(commandInput);
  }

  private void saveNetworkCommandData(ServiceTestingRequestData req) {
    TargetLocatorInfo target = new TargetLocatorInfo();
    target.adapterName = String.format("%s", "EML_" + req.getSourceEmlDomId() + "_SNA");

    if (target.additionalInfo == null) {
      target.additionalInfo = new LinkedHashMap<String, String>();
    }
    setTargetLocator(target);
    logger.debug("Leaving saveNetworkCommandData");
  }

  @Override
  public void handleResponse(Object response) {
    logger.info("PRBSMeasurementDisableGenerationAZCmd:: Inside handleResponse");
    String testStatus_abort = stHelper.getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
    // The abort flag is compared case-insensitively, so TRUE also matches. The TESTSTATUSAZ value
    // written here feeds both the Z-A monitor-configuration check and the Z-A disable-generation
    // check.
    if(testStatus_abort!=null && testStatus_abort.equalsIgnoreCase("true")){
      stHelper.updateConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUSAZ", ServiceTestingHelper.ABORTED);
      stHelper.updateTablesWhenTestAborts(commandInput.getConnectId(), commandInput.getConnectionId(), commandInput.getTestId(), ServiceTestingHelper.PRBS, "A-Z");
    }
    // Superclass handling runs after the abort bookkeeping, whether or not the flag was set.
    super.handleResponse(response);
  }
}
