/*
 * Changes the service state of one existing network connection: disable, enable, maintenance,
 * AINS, or an update of the AINS timer. serviceConnection looks the connection up through the
 * injected connection browser, picks the action from the request's service name or the filter's
 * action type, and checks any AINS timer against the connection's network element data. It then
 * sends a modify-parameters call through the request manager's CORBA interface and blocks on a
 * listener until the asynchronous job reply arrives or two minutes pass. Every outcome, including
 * timeout and exceptions, is recorded on the returned response rather than thrown.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RequestManager_I;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderStep;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderType;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class initiates service state related connection level actions.
 * 
 *
 */
public class ServiceStateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

   static final Logger DEFAULT_LOG = LoggerFactory.getLogger(ServiceStateConnectionServiceHelper.class);
   
   /**
    * Must be set before serviceConnection runs, because it backs both the connection lookup and
    * the network element query for AINS validation.
    */
   public NetworkConnectionBrowser connBrowser;
   
   public NetworkConnectionBrowser getConnBrowser() {
      return connBrowser;
   }

   public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
      this.connBrowser = connBrowser;
   }

   /*
    * This method sends request to the Request Manager to disable, enable, maintenance,
    * ains or update the ains timer of the service state of an existing connection.
    */
   public WdmResponse serviceConnection(WdmRequest req, ConnFilterParams deleteRequest)
   {
      Logger log = req.getLogger();
      ProvisionableRsp drsp = new ProvisionableRsp(req);
      String hostip = getWdmCorbaInterface().getLocalHostname();
      HelperConnLCServiceListener juListener = null;
      
      if (log.isInfoEnabled()) {
         log.info(toStringService(req, deleteRequest));
      }
      
      String commandName = deleteRequest.getActiontype();
      long connectionId = deleteRequest.longConnectionid();

      NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
      // The utility needs this class's browser to resolve the connection id into the stored
      // connection.
      util.setConnBrowser(getConnBrowser());
      
      NetworkConnection conn = util.getNetworkConnectionsByNcId(connectionId, log);
      
      // Copies name, id and order data from the stored connection rather than from the filter, so
      // the response and the CORBA call use the stored order id and number.
      Provisionable p = new Provisionable();
      p.setConnectionname(conn.getName());
      p.setConnectionid(connectionId);
      p.setOrdernumber(conn.getOrderNumber());
      p.setOrderid(conn.getOrderId());
      
      drsp.setConnection(p);
      
      long orderId = p.longOrderid();
      String orderNumber = p.getOrdernumber();
      
      NameAndValueString_T[] connectionParams = new NameAndValueString_T[1];
      String methodName = "";
      
      // identify type of service state action e.g. "enable"/"disable"/"maintenance"/"ains"/"updateAinsTimer"
      if (((req.getServiceName() != null) && (req.getServiceName().equals("ServiceConnectionEnable")))
            || ((commandName != null) && (commandName.indexOf("EnableServiceState") >= 0))) {
         methodName = "enable";
      }
      else if (((req.getServiceName() != null) && (req.getServiceName().equals("ServiceConnectionMaintenance")))
            || ((commandName != null) && (commandName.indexOf("MaintenanceServiceState") >= 0))) {
         methodName = "maintenance";
      }
      else if (((req.getServiceName() != null) && (req.getServiceName().equals("ServiceConnectionAins")))
            || ((commandName != null) && (commandName.indexOf("AinsServiceState") >= 0))) {
         methodName = "ains";
      }
      else if (((req.getServiceName() != null) && (req.getServiceName().equals("UpdateServiceConnectionAinsTimer")))
            || ((commandName != null) && (commandName.indexOf("UpdateAinsTimer") >= 0))) {
         methodName = "updateAinsTimer";
      } 
      else {
         methodName = "disable";
      } 
      
      IntegProvisioningHelper helper = new IntegProvisioningHelper();
      helper.setWdmCorbaInterface(getWdmCorbaInterface());
      helper.setI18nMessageFactory(getI18nMessageFactory());
      
      //Validate AinsTimer value.
      if (methodName.equalsIgnoreCase("ains") 
            || methodName.equalsIgnoreCase("updateAinsTimer")) {
         String ainsTimer = deleteRequest.getAinsTimer();
         // A null timer from the request is handled like an empty one.
         if (ainsTimer == null) {
            ainsTimer = "";
         }
         // An empty timer skips validation, and the AINS parameter list is then still sent with an
         // empty "ainsTimer" value.
         if (!ainsTimer.isEmpty()) {
            p.setTP_A1(conn.getA1TPData());
            p.setTP_Z1(conn.getZ1TPData());
            p.setAutoInService("true");
            p.setAutoInServiceTimer(ainsTimer);
            
            Set<Long> idSet = new HashSet<Long>();
            idSet.add(connectionId);
            List<BasicNetworkElement> neList = getConnBrowser().getConnBrowserDao().getNEDataForAllNCs(idSet);
            
            // The network element data is fetched for this single connection id, and a non-null
            // result means the timer is invalid. In that case the array holds the message
            // arguments, and the method returns before any CORBA request or listener exists, so no
            // cleanup is needed.
            String[] params = helper.validateAinsTimerForServiceSate(p, neList);
            if (params != null) {
               OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_AINSTIMER_FORMAT", params);
               drsp.setResponseFailed(err);               
               return drsp;
            }
         }
         
         //Build param list for AINS enable/update service call
         connectionParams = getConnectionParamsForAins("serviceState", methodName, ainsTimer);
      } else {
         //Build param list for service call
         connectionParams = getConnectionParams("serviceState", methodName);
      }

      // create action performed message
      StringBuilder dbg = new StringBuilder(200);
      dbg.append(this.getClass().getSimpleName());
      dbg.append(".serviceConnection(");
      dbg.append(methodName);
      dbg.append("):  action(");
      dbg.append(commandName);
      dbg.append(")  conn(");
      dbg.append(p.getConnectionname());
      dbg.append("/");
      dbg.append(connectionId);
      dbg.append("/");
      dbg.append(orderId);
      dbg.append("/");
      dbg.append(orderNumber);
      dbg.append(") ");
      // Unknown order type or service state codes map to the NA values so that the toString calls
      // below cannot fail on null.
      Wdm_OrderType orderType = Wdm_OrderType.from_int(conn.getOrderType());
      if (orderType == null)
      {
         orderType = Wdm_OrderType.OT_NA;
      }
      Wdm_OrderStep orderStep = Wdm_OrderStep.from_int(conn.getSvcState());
      if (orderStep == null)
      {
         orderStep = Wdm_OrderStep.CST_NA;
      }
      dbg.append("type(");
      dbg.append(orderType.toString());
      dbg.append(") step(");
      dbg.append(orderStep.toString());
      dbg.append(") ");
      
      try
      {
         Wdm_RequestManager_I wfm = new Wdm_RequestManager_I(getWdmCorbaInterface());

         MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(), req.getClientName(), "Modify ServiceState");
         // The header reference number is the client's request id. The listener is built with it
         // and with the response object, and the same number is sent as the client request id,
         // which ties the asynchronous reply back to this call.
         hdr.refNum = req.getRequestId();

         // Created before the request is sent, so the wait below has a listener for this reference
         // number.
         juListener = new HelperConnLCServiceListener(drsp, hdr.refNum, log);

         // The client request id is the header reference number as a string.
         String clientRequestId = Long.toString(hdr.refNum);
         boolean performJobUpdates = true;
         wfm.getRequestManager_I().modifyConnLevelParameters(hdr, connectionId, orderId, orderNumber, clientRequestId, 
               connectionParams, performJobUpdates);

         //The default timeout is 2 minutes. 
         long tmout = 120000L;
         
         if (log.isDebugEnabled())
         {
            StringBuilder dud = new StringBuilder(500);
            dud.append(dbg.toString());
            dud.append("- corba request successful, ");
            dud.append("awaiting async response ");
            dud.append(tmout/1000);
            dud.append(" secs");
            
            log.debug(dud.toString());
         }

         // A false return means no reply came within the timeout. The response is then marked
         // failed with a timeout message, and the debug text gains the timeout in seconds before
         // it is logged as an error.
         if (!juListener.waitForResponse(tmout))
         {
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
            drsp.setResponseFailed(err);
            
            StringBuilder dud = new StringBuilder(500);
            dud.append(dbg.toString());
            dbg.append("- job event timeout(");
            dbg.append(tmout/1000);
            dbg.append("s)  returning: ");
            dbg.append(err.getMessageUnformatted());
            log.error("{}", dbg);
         }
      }
      catch (Throwable t)
      {
         OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
         drsp.setResponseFailed(err);
         dbg.append(" ** exception failed: ");
         dbg.append(err.getMessage());
         if (t instanceof GenericCorbaException)
         {
            log.error(dbg.toString());
         }
         else
         {
            log.error(dbg.toString(), t);
         }
      }

      // cleanup for return
      if (juListener != null)
      {
         juListener.close();
      }

      return drsp;
   }

   /*
    * This method gets parameter and value of the service state operation.
    */
   private NameAndValueString_T[] getConnectionParams(String name, String value) {
      
      // Returns a single name/value pair, for example ("serviceState", "disable").
      NameAndValueString_T[] retVal = new NameAndValueString_T[1];
      retVal[0] = new NameAndValueString_T(name, value);
      return retVal;
   }
   
   /*
    * This method gets parameter and value of the service state operation with "ainsTimer".
    */
   private NameAndValueString_T[] getConnectionParamsForAins(String name, String value, String ainsTimer) {

      // Returns two pairs, for example ("serviceState", "ains") and ("ainsTimer", the request's
      // timer text), where the timer may be an empty string.
      NameAndValueString_T[] retVal = new NameAndValueString_T[2];
      retVal[0] = new NameAndValueString_T(name, value);
      retVal[1] = new NameAndValueString_T("ainsTimer", ainsTimer);
      return retVal;
   }

   /*
    * This method prepares a log message with all the details of the ConnFilterParams
    */
   public String toStringService(WdmRequest req, ConnFilterParams d)
   {
      // Uses only the filter's connection id, order id, connection name and order number. Each
      // value is appended through StringBuilder, so a null field appears as the text null.
      StringBuilder dud = new StringBuilder(500);
      dud.append(") ");
      dud.append(" connId=");
      dud.append(d.getConnectionid());
      dud.append(" orderId=");
      dud.append(d.getOrderid());
      dud.append(" ConnectionName =");
      dud.append(d.getConnectionname());
      dud.append(" OrderNumber =");
      dud.append(d.getOrdernumber());
      dud.append(" ");
      dud.append(") ");
      return dud.toString();
   }
}
