/*
 * Mutable holder that carries one fiber's map data together: OTDR scan rows, the route details
 * object, the A and Z end node ids, a first and second port label for each end, and a display
 * label. Fields are only read and written through plain accessors, with no checks or derived
 * values, so whatever a caller sets is returned as is.
 */
package com.nokia.nfmt.wdm.connection.services;

import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;

import java.util.List;
import java.util.Map;

public class GisWebMapDetails {

    /**
     * Each row is a string-keyed map of loosely typed values; the list is null until set, so
     * readers must handle it being absent.
     */
    private List<Map<String, Object>> otdrScan;
    private OtnFiberRouteDetails fiberRouteDetails;
    /**
     * Node ids are primitives that default to 0, so an id that was never set cannot be told apart
     * from an id of 0.
     */
    private int aNodeId;
    private int zNodeId;
    private String aPortLabel;
    /**
     * Second label for each end, kept beside aPortLabel and zPortLabel; every label field stays
     * null until set.
     */
    private String a2PortLabel;
    private String zPortLabel;
    private String z2PortLabel;
    private String guiLabel;

    public List<Map<String, Object>> getOtdrScan() {
        return otdrScan;
    }

    public void setOtdrScan(List<Map<String, Object>> otdrScan) {
        this.otdrScan = otdrScan;
    }

    public OtnFiberRouteDetails getFiberRouteDetails() {
        return fiberRouteDetails;
    }

    public void setFiberRouteDetails(OtnFiberRouteDetails fiberRouteDetails) {
        this.fiberRouteDetails = fiberRouteDetails;
    }

    public int getaNodeId() {
        return aNodeId;
    }

    public void setaNodeId(int aNodeId) {
        this.aNodeId = aNodeId;
    }

    public int getzNodeId() {
        return zNodeId;
    }

    public void setzNodeId(int zNodeId) {
        this.zNodeId = zNodeId;
    }

    public String getaPortLabel() {
        return aPortLabel;
    }

    public void setaPortLabel(String aPortLabel) {
        this.aPortLabel = aPortLabel;
    }

    public String getA2PortLabel() {
        return a2PortLabel;
    }

    public void setA2PortLabel(String a2PortLabel) {
        this.a2PortLabel = a2PortLabel;
    }

    public String getzPortLabel() {
        return zPortLabel;
    }

    public void setzPortLabel(String zPortLabel) {
        this.zPortLabel = zPortLabel;
    }

    public String getZ2PortLabel() {
        return z2PortLabel;
    }

    public void setZ2PortLabel(String z2PortLabel) {
        this.z2PortLabel = z2PortLabel;
    }

    public String getGuiLabel() {
        return guiLabel;
    }

    public void setGuiLabel(String guiLabel) {
        this.guiLabel = guiLabel;
    }

}
