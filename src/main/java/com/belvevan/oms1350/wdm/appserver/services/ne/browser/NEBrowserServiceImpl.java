/*
 * Answers network element browse requests by asking the injected helper for the elements and
 * wrapping the result in an NEBrowserResponse that echoes the request header and carries a numeric
 * completion status. The helper must be set through setHelper before any query runs. Each method
 * first takes the shared tracer from LogHolder and, only if none is registered, falls back to the
 * request's own log or a class logger. The lookups by id and by name set status 12 when the helper
 * returns null and 11 otherwise. The list-all and NPR node id lookups always set 11 and pass the
 * helper's list through unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.services.ne.browser;

import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEMapBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEMapBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.node.NodeBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NEBrowserServiceImpl implements NEBrowser {
    /**
     * Every lookup method dereferences this without a null check, so it has to be injected first.
     */
    private NEBrowserHelper helper;

    public NEBrowserHelper getHelper() {
        return helper;
    }

    public void setHelper(NEBrowserHelper helper) {
        this.helper = helper;
    }


    /**
     * Falls back to the request's logger when no tracer is registered. The summary line reports
     * the list size, or "null" when the helper returns null, for example "All Network
     * Elements:noNEsFound(3) ".
     */
    @Override
    public NEBrowserResponse getAllNetworkElements(NEBrowserRequest req) {
        NEBrowserResponse resp = new NEBrowserResponse();
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = req.getLog();
        }

        StringBuilder dbg = new StringBuilder(500);
        dbg.append("All Network Elements:");
        List<NetworkElement> neList = helper.getAllNetworkElements();
        dbg.append("noNEsFound(");
        if (neList == null)
            dbg.append("null");
        else
            dbg.append(neList.size());
        dbg.append(") ");
        if (lg.isInfoEnabled()) {
            lg.info(dbg.toString());
        }
        // Status 11 is set whether or not the helper returned a list, so a null list still
        // completes with 11.
        resp.addRequestHeader(req).addCompletionStatus(11);
        resp.addNEList(neList);

        return resp;

    }

    /**
     * Gives node browser callers the same network element list, log line and status as the
     * NEBrowserRequest overload.
     */
    public NEBrowserResponse getAllNetworkElements(NodeBrowserRequest req) {
        NEBrowserResponse resp = new NEBrowserResponse();
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = req.getLog();
        }
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("All Network Elements:");
        List<NetworkElement> neList = helper.getAllNetworkElements();
        dbg.append("noNEsFound(");
        if (neList == null)
            dbg.append("null");
        else
            dbg.append(neList.size());
        dbg.append(") ");
        if (lg.isInfoEnabled()) {
            lg.info(dbg.toString());
        }
        resp.addRequestHeader(req).addCompletionStatus(11);

        resp.addNEList(neList);

        return resp;
    }


    @Override
    public NEBrowserResponse getNetworkElementById(NEBrowserRequest req) {

        NEBrowserResponse resp = new NEBrowserResponse();
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            // Unlike the list-all methods, this falls back to a class logger rather than to the
            // request's log.
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.debug("Received ne to query = {}", req.getNeId());
        List<NetworkElement> neList = helper.getNetworkElementsByNeId(req.getNeId());
        // Only a null result gives status 12 with no list attached. An empty but non-null list
        // still gives 11.
        if (neList != null) {
            resp.addRequestHeader(req).addCompletionStatus(11);
            resp.addNEList(neList);
        } else {
            resp.addRequestHeader(req).addCompletionStatus(12);
        }
        return resp;
    }

    @Override
    public NEBrowserResponse getNetworkElementByName(NEBrowserRequest req) {
        NEBrowserResponse resp = new NEBrowserResponse();
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        List<NetworkElement> neList = new ArrayList<>();
        lg.debug("Received ne to query = {}", req.getNeName());
        // The single match goes into a one-element list so the response has the same shape as the
        // list-based lookups.
        NetworkElement ne = helper.getNetworkElementByName(req.getNeName());
        if (ne != null) {
            neList.add(ne);
            resp.addRequestHeader(req).addCompletionStatus(11);
            resp.addNEList(neList);
        } else {
            resp.addRequestHeader(req).addCompletionStatus(12);
        }
        return resp;
    }

    public NEBrowserResponse getNetworkElementsByModel(NEBrowserRequest req) {
        return null;
    }

    public NEMapBrowserResponse getAllNetworkElementsForMap(NEMapBrowserRequest req) {
        return null;
    }

    @Override
    public NEBrowserResponse getNetworkElementsByNprNodeId(NEBrowserRequest req){
    	NEBrowserResponse resp = new NEBrowserResponse();
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        List<NetworkElement> neList = new ArrayList<>();
        long nprNodeId = req.getNprNodeId();
    	lg.debug("Received nprNodeId to query = {}", nprNodeId);
    	// This replaces the empty list created above, so a null from the helper reaches addNEList
    	// as null.
    	neList = helper.getNetworkElementsByNprNodeId(nprNodeId);
        // Status 11 is set regardless of what the helper returned.
        resp.addRequestHeader(req).addCompletionStatus(11);
        resp.addNEList(neList);
        return resp;
    }


}
