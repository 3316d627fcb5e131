/*
 * Resolves a port preview request into one or more network elements and gathers their end point
 * detection data into a single TPBrowserResponse. Request type 5 loads every NE under an NPR node
 * id. Request type 4 resolves one NE by name. For each NE, the caller's filter is overwritten with
 * that NE's id and model, and PortPreviewHelper is asked for its data. Bad input is logged as a
 * warning through the request's logger and thrown as a RuntimeException whose message starts with
 * an I18N key. Any other request type returns an empty response.
 */
package com.belvevan.oms1350.wdm.appserver.services.tp.portPreview;

import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.portPreview.PortPreviewHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.portPreview.PortPreview;
import com.belvevan.oms1350.wdm.common.model.EndPointsDetectionData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class PortPreviewService implements PortPreview {

    final static Logger log = LoggerFactory.getLogger(PortPreviewService.class);

    @Autowired
    PortPreviewHelper portPreviewHelper;

    /**
     * Picks the NEBrowserHelper bean registered as otnNeBrowserHelper, so the NE lookups below go
     * through that implementation.
     */
    @Autowired
    @Qualifier("otnNeBrowserHelper")
    NEBrowserHelper neHelper;

    /**
     * getEndPointDetectionData reaches both helpers through these getters rather than the fields,
     * so a helper supplied through a setter is the one that gets used.
     */
    public PortPreviewHelper getPortPreviewHelper() {
        return this.portPreviewHelper;
    }

    public void setPortPreviewHelper(PortPreviewHelper portPreviewHelper) {
        this.portPreviewHelper = portPreviewHelper;
    }

    public NEBrowserHelper getNeHelper() {
        return this.neHelper;
    }

    public void setNeHelper(NEBrowserHelper neHelper) {
        this.neHelper = neHelper;
    }

    /**
     * Retrieves end point detection data for tp.
     *
     * @param request
     * @param filter
     * @return the response holding the end point detection data of the resolved NEs
     */
    @Override
    public TPBrowserResponse getEndPointDetectionData(WdmRequest request, TPBrowserRequest filter) {
        // Common prefix shared by every warning below and by the info listing of NEs in the NPR
        // branch.
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("getEndPointDetectionData: ");
        dbg.append("userLabel(");
        dbg.append(request.getUserLabel());
        dbg.append(") ");

        /*
         * see com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest
         */
        String neName = filter.neName;
        String tpName = filter.tpName;
        long nprId = filter.nprId;

        /*
         * Prepare response.
         */
        TPBrowserResponse resp = new TPBrowserResponse();
        NetworkElement ne = null;

        List<NetworkElement> neList = null;

        // Resolve based on Requested Job Type. 4: Port Preview 5: NPR List Operation
        if (filter.requestType == 5) { // NPR
            // Only a negative id counts as missing, so zero is passed on to the lookup.
            if (nprId < 0) {
                dbg.append(" ** missing node Id");
                if (request.getLogger().isWarnEnabled()) {
                    request.getLogger().warn(dbg.toString());
                }
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NODE_ID");
            }
            neList = getNeHelper().getNetworkElementsByNprNodeId(nprId);

            // Only null is treated as an unknown node. An empty list continues, logs noNEsFound(0)
            // and adds nothing to the response.
            if (neList == null) {
                dbg.append(" ** no NEs found for node id(").append(nprId).append(")");
                if (request.getLogger().isWarnEnabled()) {
                    request.getLogger().warn(dbg.toString());
                }
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 " + nprId);
            }

            // Starts from a copy of the prefix. With two NEs, the text ends with "noNEsFound(2) ",
            // then a line "1. name(id) model:m" and a line "2. ...".
            StringBuilder ldbg = new StringBuilder(500);
            ldbg.append(dbg.toString());
            ldbg.append("All Network Elements for node ");
            ldbg.append(nprId);
            ldbg.append(": ");

            ldbg.append("noNEsFound(");
            ldbg.append(neList.size());
            ldbg.append(") ");

            int count = 1;
            for (NetworkElement n : neList) {
                ldbg.append("\n");

                ldbg.append(count++);
                ldbg.append(". ");
                ldbg.append(n.getNeName());

                ldbg.append("(");
                ldbg.append(n.getNeId());
                ldbg.append(") model:");
                ldbg.append(n.getNeModel());
            }

            if (request.getLogger().isInfoEnabled()) {
                request.getLogger().info(ldbg.toString());
            }

            // Now we have our list of NEs. Just iterate over them and store it in a
            // collection
            for (NetworkElement ne2 : neList) {
                // Overwriting neName keeps the per-NE calls below identical in shape to the
                // single-NE branch.
                neName = ne2.getNeName(); // Changing the NE Name, so that further flow is unchanged.
                long neId = ne2.getNeId();

                // Update Filter
                filter.setNeId(String.valueOf(neId));
                filter.setNeModel(ne2.getNeModel());
                filter.setNeName(neName);

                List<EndPointsDetectionData> endPointDetectionData = getPortPreviewHelper()
                        .getPortPreviewData(neName, neId, tpName);

                // Each NE contributes its own header, completion status 11 and data list, in the
                // order the helper returned the NEs.
                resp.addRequestHeader(filter).addCompletionStatus(11);
                resp.addEndPointDetectionData(endPointDetectionData);
            }
        }
        // This is a separate if rather than an else, but requestType cannot be both 4 and 5, so at
        // most one branch runs.
        if (filter.requestType == 4) {
            // A null, empty or whitespace-only name is rejected before any lookup is made.
            if ((neName == null) || (neName.trim().length() == 0)) {
                dbg.append(" - missing NE name");
                if (request.getLogger().isWarnEnabled()) {
                    request.getLogger().warn(dbg.toString());
                }
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 NE_NAME");
            }

            /*
             * query NE table to resolve NE name.
             */
            ne = getNeHelper().getNetworkElementByName(neName);
            if (ne == null) {
                dbg.append(" neName(");
                dbg.append(neName);
                dbg.append(") - could not resolve NE name");
                if (request.getLogger().isWarnEnabled()) {
                    request.getLogger().warn(dbg.toString());
                }
                throw new RuntimeException("I18N_INPUT_UNKNOWN_1 " + neName);
            }

            long neId = ne.getNeId();

            // Update Filter
            filter.setNeId(String.valueOf(neId));
            // The NE name is not set on the filter here because the filter already holds the name
            // that was looked up.
            filter.setNeModel(ne.getNeModel());

            List<EndPointsDetectionData> endPointDetectionData = getPortPreviewHelper().getPortPreviewData(neName,
                    neId, tpName);
            resp.addRequestHeader(filter).addCompletionStatus(11);
            resp.addEndPointDetectionData(endPointDetectionData);
        }
        return resp;
    }
}
