/*
 * Builds node inventory lists for web requests. findNodes asks the injected NEBrowser for all
 * network elements, stores the full response in a shared field and returns its node id to name
 * map. The list methods then pass that map and the stored response to NodeObjectHelper.mapData,
 * which yields one string map per node. getNeighborNodes instead collects far-end nodes of
 * connections from ConnectionInventoryHelper that pass the node cache's NAD check, yet still maps
 * them with whatever browser response findNodes stored last.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.node.NodeBrowserRequest;
import com.belvevan.oms1350.wdm.rest.model.RoutingConstraintConnectionObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.NodeInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.NodeObjectHelper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class NodeInventoryHelper extends BaseInventoryHelper {

  NEBrowser browser;
  /**
   * Last response from a successful findNodes call, read by every mapData call; Spring components
   * are singletons by default, so this value is shared by all requests.
   */
  NEBrowserResponse neBrowserResponse;
  protected static final Logger logger = LoggerFactory.getLogger("NodeInventory");

  /**
   * Nothing shown changes this; when true, findNodes returns an empty map without calling the
   * browser, and neBrowserResponse keeps its previous value.
   */
  static boolean useFakeDataOnly = false;

  @Autowired
  private NEcacheIf necacheIf;

  private ConnectionInventoryHelper connInventoryHelper;

  public NEcacheIf getNecacheIf() {
    return necacheIf;
  }

  public void setNecacheIf(NEcacheIf necacheIf) {
    this.necacheIf = necacheIf;
  }

  @Autowired
  @Qualifier("connectionInventoryHelper")
  public void setConnInventoryHelper(ConnectionInventoryHelper connHelper) {
    this.connInventoryHelper = connHelper;
  }

  public ConnectionInventoryHelper getConnInventoryHelper() {
    return connInventoryHelper;
  }


  /**
   * Returns an empty map in fake-data mode or when any Throwable is raised; otherwise returns the
   * response's map as is, which may be null, so callers that need a map must check for it.
   */
  private Map<Long, String> findNodes(HttpServletRequest httpRequest, String id, long newRequestId, String otherId) {
    Map<Long, String> nodeMap = new HashMap<Long, String>();

    String url = httpRequest.getRequestURL().toString();
    logger.debug("NodeInventoryController.findNodes(): URL = {}", url);

    if (useFakeDataOnly) {
      return nodeMap;
    }

    try {
      NEBrowser browser = getNEBrowser();
      NodeBrowserRequest req = generateRequest(httpRequest, newRequestId, otherId);
      NEBrowserResponse rsp = invokeServiceMethod(browser, req);
      // Stored before the map is read so that mapData later receives the same response the map
      // came from; on failure the field keeps the previous request's response.
      neBrowserResponse = rsp;
      nodeMap = rsp.getNodeHashMap();
    } catch (Throwable e) {
      logger.error("NodeInventoryHelper: ** exception", e);
    }

    return nodeMap;
  }

  public NEBrowser getNEBrowser() {
    return browser;
  }

  /**
   * Fills the request with the caller's address, host and user from the servlet request; otherId
   * must parse as a long, for example "42" becomes node id 42, and a null otherId leaves the node
   * id unset.
   */
  private NodeBrowserRequest generateRequest(HttpServletRequest httpRequest, long newRequestId, String otherId) {
    NodeBrowserRequest req = new NodeBrowserRequest();
    req.setClientLocation(httpRequest.getRemoteAddr());
    req.setClientName(httpRequest.getRemoteHost());
    req.setClientUser(httpRequest.getRemoteUser());
    req.setRequestId(newRequestId);
    req.setLog(logger);
    if(otherId != null) req.setNodeId(Long.valueOf(otherId));
    return req;
  }
  
  /**
   * synchronized so that findNodes and mapData in one call see the same stored response; any
   * Exception is logged and null is returned instead of a response.
   */
  public synchronized NodeInventoryResponse list_common(HttpServletRequest request, HttpServletResponse response, String id,
	  long newRequestId, String otherId) {
      try {
          Map<Long, String> nodeMap = findNodes(request, id, newRequestId, otherId);
          if (nodeMap == null) {
              nodeMap = new HashMap<Long, String>();
          }
          logger.info(" Node retrieval:  found {} nodes", nodeMap.size());

          NodeObjectHelper objHelper = new NodeObjectHelper();
          List<HashMap<String, String>> mappedList = objHelper.mapData(nodeMap, neBrowserResponse);

          NodeInventoryResponse rsp = new NodeInventoryResponse();

          rsp.setItems(mappedList);
          return rsp;
      } catch (Exception ex) {
          logger.error("NodeInventoryHelper: ** exception", ex);
          return null;
      }
  }

  /**
   * Unlike list_common, this has no null guard on the map and no catch, so a null map or a mapData
   * failure reaches the caller.
   */
  public synchronized List<HashMap<String, String>> list_items(HttpServletRequest request, HttpServletResponse response, String id,
	      long newRequestId, String otherId){
	  Map<Long, String> nodeMap = findNodes(request, id, newRequestId, otherId);
      NodeObjectHelper objHelper = new NodeObjectHelper();
      return objHelper.mapData(nodeMap, neBrowserResponse);
  }
  
  private NEBrowserResponse invokeServiceMethod(NEBrowser browser, NodeBrowserRequest req) {
    return browser.getAllNetworkElements(req);
  }

  @Autowired
  public void setBrowser(NEBrowser browserIn) {
    browser = browserIn;
  }
  
  /**
   * A null session or missing node cache makes getNodeFromConnList drop every connection, giving
   * an empty list.
   */
  public List<HashMap<String,String>> getNeighborNodes(String nprNode, String rate, HttpSession httpSession){
	  ConnectionInventoryResponse connRsp = getConnInventoryHelper().getNetworkConnectionsByNprNodeAndRate(nprNode, rate, null);
	  List<? extends Object> listObjs = connRsp.getItems();
	  Map<Long, String> nodeMap = getNodeFromConnList(listObjs, httpSession);
      NodeObjectHelper objHelper = new NodeObjectHelper();
      return objHelper.mapData(nodeMap, neBrowserResponse);
  }

  // Far-end nodes of the given connections that lie in the session's valid NAD
  private Map<Long, String> getNodeFromConnList(List<? extends Object> connList, HttpSession httpSession) {
    Map<Long, String> nodeMap = new HashMap<Long, String>();
    for (Object o : connList) {
      if (o instanceof RoutingConstraintConnectionObject) {
        RoutingConstraintConnectionObject connObj = (RoutingConstraintConnectionObject) o;
        long nodeId = connObj.getFarEndNodeId();
        if (httpSession != null && necacheIf != null && necacheIf.isNodeInValidNAD(httpSession, String.valueOf(nodeId))){
          String nodeName = connObj.getFarEndNodeName();
          nodeMap.put(nodeId, nodeName);
        }
      }
    }
    return nodeMap;
  }


}
