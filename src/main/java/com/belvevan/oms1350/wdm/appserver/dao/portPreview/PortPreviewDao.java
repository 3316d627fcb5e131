/*
 * Declares the lookups behind a port preview: the endpoint detection rows reachable from one
 * subnode, and the subnode details found for an NE and a termination point name.
 */
package com.belvevan.oms1350.wdm.appserver.dao.portPreview;

import com.belvevan.oms1350.wdm.common.model.EndPointsDetectionData;
import com.belvevan.oms1350.wdm.common.model.SubNodeIdInfo;

import java.util.List;

public interface PortPreviewDao {

    /**
     * get Port Preview details.
     */
    List<EndPointsDetectionData> getPortPreviewData(long subNodeId);

    /**
     * returns subnodeid details.
     */
    SubNodeIdInfo getSubNodeIdDetails(String neName, long neId, String tpName);
}
