/*
 * Holds the result of a port preview for an OTN connection: a text output plus a list of detected
 * end point data, each readable as a public field or through its getter and setter.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.portPreview.data;

import com.belvevan.oms1350.wdm.common.model.EndPointsDetectionData;

import java.util.List;

public class OtnConnectionPortPreviewResponse
{   
   
    public String portPreviewOutput;   
    public List<EndPointsDetectionData> endPointData;

    public String getPortPreviewOutput() {
        return portPreviewOutput;
    }

    public void setPortPreviewOutput(String portPreviewOutput) {
        this.portPreviewOutput = portPreviewOutput;
    }

    public List<EndPointsDetectionData> getEndPointData() {
        return endPointData;
    }

    public void setEndPointData(List<EndPointsDetectionData> endPointData) {
        this.endPointData = endPointData;
    }   

}
