/*
 * Spring service that carries out physical-link transformation, deletion, and insert-node and
 * remove-node requests. Each transform and delete method parses the link id, hands it to
 * linkPortTransService, and returns the id string exactly as it was passed in, whether or not the
 * call worked. The insert and remove methods build a WdmOperation from the action name and pack
 * the user's selection into ConnFilterParams. They send that to the action channel gateway and
 * return a DeferredResult at once. That result is completed later, when the gateway's future
 * finishes, by a response listener and handler created for that one call.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.InsertNodeUserSelection;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.OtnInsertNodeDeferredResponse;
import com.belvevan.oms1350.wdm.appserver.helpers.insertNode.RemoveNodeUserSelection;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.insertNode.OtnInsertNodeResponseHandler;
import com.nokia.nfmt.npr.link.svc.LinkPortTransformService;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeOperationIntf;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.OtnInsertNodeReq;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@Service("OtnInsertNodeControllerBean")
public class OtnInsertNodeControllerBeanImpl implements OtnInsertNodeControllerBean {

  private static final Logger LOGGER = LoggerFactory.getLogger(OtnInsertNodeControllerBeanImpl.class);

  /**
   * Creates one WdmOperation per action name; that operation's timeout, user label, activity log
   * and request id shape each insert or remove request.
   */
  @Autowired
  WdmOperationFactory _operationFactory;

  /**
   * Assigned only through setWdmI18nMessageFactory in this class; it is passed to every response
   * listener and deferred result built here.
   */
  WdmI18nMessageFactory _i18nFactory;

  /**
   * Assigned only through its setter; every insert and remove request is sent through this
   * gateway.
   */
  WdmActionChannelGateway _actionChannelGateway;

  @Autowired
  OtnInsertNodeOperationIntf otnInsertNodeService;

  @Autowired
  LinkPortTransformService linkPortTransService;

  public WdmOperationFactory getWdmOperationFactory() {
    return _operationFactory;
  }

  public void setWdmOperationFactory(WdmOperationFactory _operationFactory) {
    this._operationFactory = _operationFactory;
  }

  public OtnInsertNodeOperationIntf getOtnInsertNodeService() {
    return otnInsertNodeService;
  }

  public void setOtnInsertNodeService(OtnInsertNodeOperationIntf otnInsertNodeService) {
    this.otnInsertNodeService = otnInsertNodeService;
  }

  public WdmI18nMessageFactory getWdmI18nMessageFactory() {
    return _i18nFactory;
  }

  public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
    _i18nFactory = factory;
  }

  public WdmActionChannelGateway getWdmActionChannelGateway() {
    return _actionChannelGateway;
  }

  public void setWdmActionChannelGateway(WdmActionChannelGateway gateway) {
    _actionChannelGateway = gateway;
  }

  /**
   * Reads the locale of the HTTP request that Spring's RequestContextHolder has bound to the
   * current thread.
   */
  public Locale getLocale() {
    ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
    if (attr != null) {
      return attr.getRequest().getLocale();
    }
    return null;
  }

  /**
   * A new listener is built for each request, so every call gets its own callback and one request
   * never completes another's result.
   */
  public OtnListenableWdmResponseHandler createWdmResponseListener() {
    return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
  }

  /**
   * Performs WDM transform on the given link id (Physical Link DB ID)
   */
  @Override
  public String performWdmTransform(HttpServletRequest httpRequest, String physicalLinkId) {
    try {
      // Integer.parseInt throws NumberFormatException for an id such as "abc". That exception is
      // caught below and only logged, and the id is still returned unchanged.
      linkPortTransService.transformWdmLink(httpRequest, 0L, Integer.parseInt(physicalLinkId),
          new HashSet<>());
    } catch (Exception e) {
      LOGGER.error("Exception occured in performWdmTransform({}). Ex={}", physicalLinkId, e.getMessage(), e);
    }

    return physicalLinkId;
  }

  @Override
  public String performAsonTransform(HttpServletRequest httpRequest, String physicalLinkId) {
    try {
      linkPortTransService.transformAsonLink(httpRequest, 0L, Integer.parseInt(physicalLinkId),
          new HashSet<>());
    } catch (Exception e) {
      LOGGER.error("Exception occured in performAsonTransform({}). Ex={}", physicalLinkId, e.getMessage(), e);
    }

    return physicalLinkId;
  }

  @Override
  public String performTransform(HttpServletRequest httpRequest, String physicalLinkId) {
    try {
      // The ASON transform runs before the WDM transform inside one try block. If the ASON step
      // throws, the WDM step is skipped and only one error is logged.
      linkPortTransService.transformAsonLink(httpRequest, 0L, Integer.parseInt(physicalLinkId),
          new HashSet<>());
      linkPortTransService.transformWdmLink(httpRequest, 0L, Integer.parseInt(physicalLinkId),
          new HashSet<>());
    } catch (Exception e) {
      LOGGER.error("Exception occured in performTransform({}). Ex={}", physicalLinkId, e.getMessage(), e);
    }

    return physicalLinkId;
  }

  @Override
  public String performWdmRollbackTransform(HttpServletRequest httpRequest, String physicalLinkId) {
    try {
      linkPortTransService.rollbackTransformedWdmLink(0L, 0L, Integer.parseInt(physicalLinkId));
    } catch (Exception e) {}
    return physicalLinkId;
  }

  @Override
  public String performAsonRollbackTransform(HttpServletRequest httpRequest, String physicalLinkId) {
    try {
      linkPortTransService.rollbackTransformedAsonLink(Integer.parseInt(physicalLinkId));
    } catch (Exception e) {
      LOGGER.error("Exception occured in performAsonRollbackTransform({}). Ex={}", physicalLinkId, e.getMessage(),
          e);
    }

    return physicalLinkId;
  }

  @Override
  public String dbDeleteOTS(HttpServletRequest httpRequest, String phyLinkId) {
    try {
      linkPortTransService.dbDeletePhysicalLink(httpRequest, 0L, Integer.parseInt(phyLinkId));
    } catch (Exception e) {
      LOGGER.error("Exception occured in performAsonRollbackTransform({}). Ex={}", phyLinkId, e.getMessage(), e);
    }

    return phyLinkId;
  }

  /**
   * The isNumeric guard skips the delete for an id such as "12a". A digit string larger than int,
   * such as "99999999999", still passes the guard; Integer.valueOf then throws, and the exception
   * is caught and logged.
   */
  public String dbDeleteTransformedOTS(HttpServletRequest httpServletRequest, String physicalLinkId) {

    try {
      if (StringUtils.isNumeric(physicalLinkId)) {
        linkPortTransService.dbDeletePhysicalLink(httpServletRequest, 0L, Integer.valueOf(physicalLinkId));
      }
    } catch (Exception e) {
      LOGGER.error("Exception occured in performAsonRollbackTransform({}). Ex={}", physicalLinkId, e.getMessage(),
          e);
    }
    return physicalLinkId;
  }

  @Override
  public DeferredResult<OtnInsertNodeDeferredResponse> performInsertNodeOperation(String physicalLinkId,
      String connName, String jobId, InsertNodeUserSelection request, HttpSession httpSession, Locale locale,
      String actionName, boolean unLockLink) {
    WdmOperation operation = null;
    DeferredResult<OtnInsertNodeDeferredResponse> result = null;
    OtnInsertNodeReq req = new OtnInsertNodeReq();

    // The operation's request id is the value that the deferred result, the handler and the sent
    // parameters are tied to.
    operation = getWdmOperationFactory().createOperation(actionName);

    if (request != null && request.getOtsSelected() != null) {
      // The timeout scales with the length of the otsSelected string, not with a count of items.
      // For example, a base of 60 with otsSelected "1,2" (length 3) gives 60 * 4 = 240.
      operation.setTimeout(operation.getTimeout() * (request.getOtsSelected().length() + 1));
      String info = "between " + request.getFromNodeName() + " and " + request.getToNodeName();
      operation.setUserLabel(info);
      String[] targetObjects = new String[] { info };
      // When a selection is present, the activity is logged under the fixed name
      // "InsertNodeAction" rather than actionName. The target is the text naming the two nodes.
      operation.logActivity("InsertNodeAction", targetObjects);
    } else {
      // With no OTS selection, the label and the activity log fall back to the connection name,
      // and the activity is logged under actionName.
      operation.setUserLabel("connName: " + connName);
      String[] targetObjects = new String[] { connName };
      operation.logActivity(actionName, targetObjects);
    }

    String requestId = String.valueOf(operation.getRequest().getRequestId());

    req.setServerConnectionId(physicalLinkId);
    req.setClogRequestId(requestId);
    req.setJobId("");
    req.setServerConnectionName(connName);
    req.setActionName(actionName);
    req.setHttpSession(httpSession);
    req.setLocale(locale);

    // These parameters are what the service message actually carries. The session, locale and
    // unLockLink flag are added through addParam, and jobId comes from the method argument.
    ConnFilterParams conn = new ConnFilterParams();
    conn.setActiontype(actionName);

    conn.set("physicalLinkId", physicalLinkId);
    conn.set("actionName", actionName);
    conn.set("connName", connName);
    conn.setConnectionname(connName);
    conn.set("requestId", requestId);
    conn.set("jobId", jobId);
    conn.addParam("httpSession", httpSession);
    conn.addParam("locale", locale);
    conn.addParam("unLockLink", unLockLink);
    // With a null selection, only the link, connection and request fields are sent, and no node or
    // port choices are included.
    if (request != null) {
      conn.set("nodesSelected", request.getNodesSelected());
      conn.set("otsSelected", request.getOtsSelected());
      conn.set("fromNode", request.getFromNode());
      conn.set("toNode", request.getToNode());
      conn.set("fromPort", request.getFromPort());
      conn.set("toPort", request.getToPort());
    }
    // The deferred result is created before the request is sent, so the handler already holds it
    // when a response arrives.
    OtnDeferredResult<OtnInsertNodeDeferredResponse> otnDeferred =
        new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
    result = otnDeferred.getDeferredResult();

    OtnInsertNodeResponseHandler responseHandler = new OtnInsertNodeResponseHandler(operation, locale, otnDeferred);

    responseHandler.setActivityLogTargetObjectUpdate(true);

    // The listener forwards the completed WdmResponse to the handler, which fills in the deferred
    // result.
    OtnListenableWdmResponseHandler rx = createWdmResponseListener();
    rx.setCallback(responseHandler);

    // serviceRequest returns at once with a future. addListener attaches the callback to it, so
    // this method never waits for the operation to finish.
    CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
        .serviceRequest(ConnectionLCServiceMessage.performInsertNodeOperation(operation.getRequest(), conn));
    rx.addListener(future);

    return result;
  }

  @Override
  public DeferredResult<OtnInsertNodeDeferredResponse> performRemoveNodeOperation(String actionName,
      RemoveNodeUserSelection request, HttpSession httpSession, Locale locale, String operationType) {
    WdmOperation operation = null;
    DeferredResult<OtnInsertNodeDeferredResponse> result = null;
    OtnInsertNodeReq req = new OtnInsertNodeReq();

    operation = getWdmOperationFactory().createOperation(actionName);

    // The timeout scales with the number of old links plus one. For example, a base of 60 with two
    // old links gives 60 * 3 = 180. With no old links, the operation gets no user label and no
    // activity-log entry.
    if (request != null && request.getOldPhysicalLinks() != null && request.getOldPhysicalLinks().size() > 0) {
      operation.setTimeout(operation.getTimeout() * (request.getOldPhysicalLinks().size() + 1));
      String info = "Remove Node operation for Physical Links: " + request.getOldPhysicalLinks().values();
      operation.setUserLabel(info);
      String[] targetObjects = new String[] { info };
      operation.logActivity(actionName, targetObjects);
    }

    req.setClogRequestId(String.valueOf(operation.getRequest().getRequestId()));
    req.setJobId("");
    req.setActionName(actionName);
    req.setHttpSession(httpSession);
    req.setLocale(locale);
    req.setOperationType(operationType);

    ConnFilterParams conn = new ConnFilterParams();
    conn.setActiontype(actionName);

    conn.set("actionName", actionName);
    conn.set("requestId", String.valueOf(operation.getRequest().getRequestId()));
    conn.addParam("httpSession", httpSession);
    conn.addParam("locale", locale);
    // Here jobId and the old and new link collections come from the selection, so a null selection
    // sends only the action, request id, session and locale.
    if (request != null) {
      conn.set("jobId", request.getJobId());
      conn.addParam("OldPhysicalLinks", request.getOldPhysicalLinks());
      conn.addParam("NewPhysicalLinks", request.getNewPhysicalLinks());
    }

    // The deferred result, handler, listener and gateway are chained in the same order as for
    // insert node, and they complete through the same kind of response.
    OtnDeferredResult<OtnInsertNodeDeferredResponse> otnDeferred =
        new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
    result = otnDeferred.getDeferredResult();

    OtnInsertNodeResponseHandler responseHandler = new OtnInsertNodeResponseHandler(operation, locale, otnDeferred);

    responseHandler.setActivityLogTargetObjectUpdate(true);

    OtnListenableWdmResponseHandler rx = createWdmResponseListener();
    rx.setCallback(responseHandler);

    CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
        .serviceRequest(ConnectionLCServiceMessage.performRemoveNodeOperation(operation.getRequest(), conn));
    rx.addListener(future);

    return result;
  }
}
