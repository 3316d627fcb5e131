/*
 * Declares the contract the web layer uses to start port loopbacks and protection-group switches,
 * and to start and stop performance monitoring (PM) collection on ports. Each method returns a
 * Spring DeferredResult, which is completed later when the backend answers.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RetrievePMSchedulerResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.PmCounterRequest;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Locale;

import org.springframework.web.context.request.async.DeferredResult;

public interface OtnPortMgmtControllerBean
{
   DeferredResult<OtnConnectionResponse> performLoopbackAction(
      PortObject tp,
      HttpSession httpSession,
      Locale locale);

   DeferredResult<OtnConnectionResponse> protectionSwitchingAction(
      PGObject pg,
      HttpSession httpSession,
      Locale locale);

   /**
    * Starts PM collection with every setting passed as a string; portBasedConnectionId, when
    * non-null, supplies the connection id and port rate.
    */
   DeferredResult<RetrievePMSchedulerResponse> getPmTpsActionStart(
      String id,
      String frequency,
      String duration,
      String counters,
      String connectionid,
      String granularity,
      String location,
      String direction,
      String isSimulateData,
      ArrayList<PmCounterRequest> portBasedConnectionId);
   
   /**
    * Stops a collection; requestId must match the one used at start, since stop job ids are built
    * from it.
    */
   DeferredResult<RetrievePMSchedulerResponse> getPmTpsActionEnd(
      String portId,
      String requestId);
}
