/*
 * Prepares and gates a Spring prototype command that is addressed to an adapter derived from the
 * request's sink EML domain id. Before storing, processCommandBeforeStoring keeps the acted-upon
 * object as the request and registers a TargetLocatorInfo naming that adapter. At write time,
 * mayIProceedForDoWrite starts from ServiceTestingHelper's skip decision and, for custom service
 * tests, overrides it from the test signal, direction, scope, external fibre jumper and monitoring
 * directions. On-demand tests always proceed. Response handling and pre-execution add debug
 * logging and then defer to AbstractCmd.
 */
package com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement;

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

@Component("com.nokia.nfmt.event.servicetesting.ethernetidlemeasurement.PrimaryStateToMaintenanceZEndCmd")
@Scope("prototype")
public class PrimaryStateToMaintenanceZEndCmd extends AbstractCmd {
  private static Logger logger = LoggerFactory.getLogger(PrimaryStateToMaintenanceZEndCmd.class);
  
  /**
   * Set only when the acted-upon object is a ServiceTestingRequestData; preExecutionProcess reads
   * it later, so it stays null if the object was of another type.
   */
  private ServiceTestingRequestData commandInput;
  
  @Autowired
  private ServiceTestingHelper stHelper;
  
  /**
   * Runs before the command is stored and is the only place the target locator is set, so it must
   * run before anything that relies on the adapter name.
   */
  protected void processCommandBeforeStoring() {
    OtnObject commandMadeFor = getObjectActedUpon();
    if (commandMadeFor instanceof ServiceTestingRequestData)
      this.commandInput = (ServiceTestingRequestData)getObjectActedUpon(); 
    logger.debug("PrimaryStateToMaintenanceZEndCmd:: Inside processCommandBeforeStoring {}", this.commandInput);
    // Returning here leaves no target locator set for this command.
    if (this.commandInput == null) {
      logger.error("commandInput is null");
      return;
    } 
    logger.debug("before saveNetworkCommandData");
    saveNetworkCommandData(this.commandInput);
  }
  
  /**
   * Builds the adapter name by wrapping the sink EML domain id: an id of 12 gives "EML_12_SNA". A
   * null id gives "EML_null_SNA" through string concatenation.
   */
  private void saveNetworkCommandData(ServiceTestingRequestData req) {
    TargetLocatorInfo target = new TargetLocatorInfo();
    target.adapterName = String.format("%s", new Object[] { "EML_" + req.getSinkEmlDomId() + "_SNA" });
    // A freshly built TargetLocatorInfo is given an empty insertion-ordered map if its
    // additionalInfo is null, so consumers of the locator see a non-null map.
    if (target.additionalInfo == null)
      target.additionalInfo = new LinkedHashMap<>(); 
    setTargetLocator(target);
    logger.debug("Leaving saveNetworkCommandData");
  }
  
  public void handleResponse(Object response) {
    logger.debug("PrimaryStateToMaintenanceZEndCmd:: Inside handleResponse");
    super.handleResponse(response);
  }
  
  // Result 0 fires the command, 2 skips it; otherwise the helper's decision stands.
  protected int mayIProceedForDoWrite() {
    int shouldSkip = -1;
    OtnObject commandMadeFor = getObjectActedUpon();
    // The helper's answer is the default result. Every branch below only overwrites it when its
    // case matches, so any unmatched combination returns the helper's value unchanged.
    shouldSkip = this.stHelper.skipCommand(commandMadeFor);
    // This re-reads the acted-upon object as request data directly, independent of the field set
    // in processCommandBeforeStoring.
    ServiceTestingRequestData commandInput = (ServiceTestingRequestData)getObjectActedUpon();
    String testDirection = commandInput.getTestDirection();
    String testScope = commandInput.getTestScope();
    String supportTestSignal = commandInput.getSupportedTestSignal();
    String monitoringDirection = commandInput.getPrbsMonitoringDirection();
    String errorInsertionMonitoringDirection = commandInput.getErrorInsertionMonitoringDirection();
    logger.debug("TestDirection, TestScope:{} {}", testDirection, testScope);
    logger.debug("Zend monitoringDirection: {}", monitoringDirection);
    logger.debug("isCustomServiceTesting:{}", Boolean.valueOf(commandInput.isCustomServiceTesting()));
    // Custom tests need a non-null external jumper to change the result. When the jumper is null,
    // neither signal branch runs and the helper's value is returned.
    if (commandInput.isCustomServiceTesting()) {
      String externalJumper = commandInput.getExternalFiberJumpers();
      logger.debug("externalFiberJumpers:{}", commandInput.getExternalFiberJumpers());
      if (externalJumper == null)
        LOG.debug("External fiber jumper is null"); 
      if (externalJumper != null && supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
        LOG.debug("PSSPRBS::Processing In-Service A-End for PSS_PRBS with External Fibers");
        // The three scope checks are separate ifs on the same scope string, so at most one
        // applies. A scope or jumper value outside these lists keeps the helper's value.
        if (testDirection.equalsIgnoreCase("Bidirectional")) {
          if (testScope.equalsIgnoreCase("client to client")) {
            if (externalJumper.equalsIgnoreCase("ToPort") || externalJumper
              .equalsIgnoreCase("FromAndToPort")) {
              shouldSkip = 2;
              LOG.debug("PSSPRB1::A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
            } else if (externalJumper.equalsIgnoreCase("FromPort") || 
              
              externalJumper.equalsIgnoreCase("none")) {
              shouldSkip = 0;
              LOG.debug("PSSPRB2:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
            } 
          } 
          if (testScope.equalsIgnoreCase("client to line") && (
            externalJumper.equalsIgnoreCase("FromPort") || 
            externalJumper.equalsIgnoreCase("none"))) {
            shouldSkip = 0;
            LOG.debug("PSSPRBS3:A-End: Proceeding (fire) for EFJ = FROM_PORT");
          } 
          if (testScope.equalsIgnoreCase("line to client")) {
            if (externalJumper.equalsIgnoreCase("ToPort")) {
              shouldSkip = 2;
              LOG.debug("PSSPRBS4:A-End: Proceeding by skipping for EFJ = TO_PORT");
            } 
            if (externalJumper.equalsIgnoreCase("none")) {
              shouldSkip = 0;
              LOG.debug("PSSPRBS5:A-End: Proceeding (fire) for EFJ = NONE");
            } 
          } 
        } 
        // Direction strings are compared case-insensitively as whole strings, so "UniDirectional",
        // "UnidirectionalAZ" and "UnidirectionalZA" each reach only their own block.
        if (testDirection.equalsIgnoreCase("UniDirectional")) {
          if (externalJumper.equalsIgnoreCase("ToPort") || externalJumper
            .equalsIgnoreCase("FromAndToPort")) {
            shouldSkip = 2;
            LOG.debug("PSSPRBS6:A-End: Skipping command due to EFJ = TO_PORT or FROM_AND_TO_PORT");
          } else if (externalJumper.equalsIgnoreCase("none") || externalJumper
            .equalsIgnoreCase("FromPort")) {
            if (monitoringDirection != null) {
              if (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection
                .equalsIgnoreCase("Both")) {
                shouldSkip = 0;
                LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
              } else if (monitoringDirection.equalsIgnoreCase("Rx")) {
                shouldSkip = 2;
                LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
              } 
            }
            // This check runs after the monitoring-direction check and wins when both are set. For
            // example, with jumper "none", monitoring "Tx" first sets 0, then error insertion "Tx"
            // sets 2, and the result is 2.
            if (errorInsertionMonitoringDirection != null)
              if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
                shouldSkip = 0;
                LOG.debug("PSSPRBS7:A-End: Proceeding (fire) for EFJ = FROM_PORT or NONE");
              } else if (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
                shouldSkip = 2;
                LOG.debug("PSSPRBS8:A-End: Proceeding by skipping if rx");
              }  
          } 
        } 
        if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
          if (externalJumper.equalsIgnoreCase("ToPort")) {
            shouldSkip = 2;
            LOG.debug("PSSPRBS9:A-End: Skipping command due to EFJ = TO_PORT");
          } else if (externalJumper.equalsIgnoreCase("none")) {
            // Unlike the UniDirectional block, only jumper "none" reaches the direction checks
            // here. "FromPort" and "FromAndToPort" keep the helper's value.
            if (monitoringDirection != null) {
              if (monitoringDirection.equalsIgnoreCase("Tx") || monitoringDirection
                .equalsIgnoreCase("Both")) {
                shouldSkip = 0;
                LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
              } else if (monitoringDirection.equalsIgnoreCase("Rx")) {
                shouldSkip = 2;
                LOG.debug("PSSPRBS11:-End: Proceeding by skipping if rx");
              } 
            }
            if (errorInsertionMonitoringDirection != null)
              if (errorInsertionMonitoringDirection.equalsIgnoreCase("Rx") || errorInsertionMonitoringDirection.equalsIgnoreCase("Both")) {
                shouldSkip = 0;
                LOG.debug("PSSPRBS10:A-End: Proceeding (fire) for EFJ = NONE");
              } else if (errorInsertionMonitoringDirection.equalsIgnoreCase("Tx")) {
                shouldSkip = 2;
                LOG.debug("PSSPRBS11:-End: Proceeding by skipping if Tx");
              }  
          } 
        } 
        // For Z-to-A PRBS tests, jumper "FromPort" or "none" always skips, whatever the monitoring
        // directions.
        if (testDirection.equalsIgnoreCase("UnidirectionalZA") && (
          externalJumper.equalsIgnoreCase("FromPort") || 
          externalJumper.equalsIgnoreCase("none"))) {
          shouldSkip = 2;
          LOG.debug("PSSPRBS12:A-End: Skipping command due to EFJ = NONE or TO_PORT");
        } 
      } else if (externalJumper != null && supportTestSignal.equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
        if (testDirection.equalsIgnoreCase("Bidirectional")) {
          LOG.debug("check13::Processing In-Service A-End for ETHERNETIDLE with External Fibers");
          if (testScope.equalsIgnoreCase("client to client")) {
            if (externalJumper.equalsIgnoreCase("FromAndToPort") || externalJumper
              .equalsIgnoreCase("ToPort")) {
              shouldSkip = 2;
              LOG.debug("barn13:A-End: Skipping command due to EFJ = to_PORT or FROM_AND_TO_PORT");
            } else if (externalJumper.equalsIgnoreCase("FromPort") || 
              
              externalJumper.equalsIgnoreCase("none")) {
              shouldSkip = 0;
              LOG.debug("check14:A-End: proceed command due to EFJ = FROM_PORT or none");
            } 
          } 
          if (testScope.equalsIgnoreCase("client to line") && (
            externalJumper.equalsIgnoreCase("FromPort") || 
            externalJumper.equalsIgnoreCase("none"))) {
            shouldSkip = 0;
            LOG.debug("check15:A-End: proceed command due to EFJ = FROM_PORT or none");
          } 
          if (testScope.equalsIgnoreCase("line to client") && (
            externalJumper.equalsIgnoreCase("none") || 
            externalJumper.equalsIgnoreCase("ToPort"))) {
            shouldSkip = 0;
            LOG.debug("check17:A-End: proceed command due to EFJ = to_PORT or none");
          } 
        } 
        // For UniDirectional, all four jumper values fire, so only an unrecognised jumper string
        // keeps the helper's result.
        if (testDirection.equalsIgnoreCase("UniDirectional") && (
          externalJumper.equalsIgnoreCase("FromPort") || externalJumper
          .equalsIgnoreCase("FromAndToPort") || externalJumper
          .equalsIgnoreCase("ToPort") || externalJumper
          .equalsIgnoreCase("none"))) {
          shouldSkip = 0;
          LOG.debug("check18:A-End: proceed command due to EFJ all cases");
        } 
        if (testDirection.equalsIgnoreCase("UnidirectionalAZ") && (
          externalJumper.equalsIgnoreCase("FromPort") || 
          externalJumper.equalsIgnoreCase("none"))) {
          shouldSkip = 0;
          LOG.debug("check19:A-End: proceed command due to EFJ = FROM_PORT or none");
        } 
        if (testDirection.equalsIgnoreCase("UnidirectionalZA") && (
          externalJumper.equalsIgnoreCase("none") || 
          externalJumper.equalsIgnoreCase("ToPort"))) {
          shouldSkip = 0;
          LOG.debug("check20:A-End: proceed command due to EFJ = none or TO_PORT");
        } 
      } 
    } else if (!commandInput.isCustomServiceTesting()) {
      logger.debug("For Ondemand Proceed without Skipping");
      shouldSkip = 0;
    } 
    return shouldSkip;
  }
  
  /**
   * Logs only when a request was kept and its connect id is non-zero. It then returns the
   * superclass's result unchanged.
   */
  protected Object preExecutionProcess() {
    if (this.commandInput != null && this.commandInput.getConnectId().longValue() != 0L)
      logger.debug("PrimaryStateToMaintenanceZEndCmd::preExecutionProcess-updated test status"); 
    return super.preExecutionProcess();
  }
}
