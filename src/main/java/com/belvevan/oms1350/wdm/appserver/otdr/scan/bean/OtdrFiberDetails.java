/*
 * Gathers the state of one fiber link: fiber-cut and association flags, two ids, two coordinate
 * lists, per-key scan data, cut coordinates, and four port labels plus a GUI label. Everything is
 * plain mutable state, and the collection getters return the same objects the setters stored, so
 * changes made through a returned list or map alter this bean.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.util.List;
import java.util.Map;

public class OtdrFiberDetails {
    private boolean fibercutStatus;
    private int nprtlID;
    private int ncID;
    /**
     * The field keeps the is prefix while the accessors are isPhysicalLink and setPhysicalLink, so
     * the JavaBeans property name is physicalLink.
     */
    private boolean isPhysicalLink;
    private List<String> azFiberRouteCoordinates;
    private List<String> zaFiberRouteCoordinates;
    private boolean fiberassociationStatus;

    /**
     * Capitalised field name; it is exposed through getOtdrScanDetails and setOtdrScanDetails. The
     * setter assigns it without this because the parameter name differs in case.
     */
    private Map<String, OtdrScanData> OtdrScanDetails;

    /**
     * Each string key leads to a list of Float values; the map is null until set.
     */
    private Map<String, List<Float>> fiberCutCoordinates;

    /**
     * The JavaBeans Introspector derives the property name AZFiberSameAsZA from isAZFiberSameAsZA,
     * because decapitalize leaves a name unchanged when its first two letters are uppercase.
     */
    private boolean AZFiberSameAsZA;
    private String aPortLabel;
    private String a2PortLabel;
    private String zPortLabel;
    private String z2PortLabel;
    private String guiLabel;

    public boolean isFibercutStatus() {
        return fibercutStatus;
    }

    public void setFibercutStatus(boolean fibercutStatus) {
        this.fibercutStatus = fibercutStatus;
    }

    public int getNprtlID() {
        return nprtlID;
    }

    public void setNprtlID(int nprtlID) {
        this.nprtlID = nprtlID;
    }

    public int getNcID() {
        return ncID;
    }

    public void setNcID(int ncID) {
        this.ncID = ncID;
    }

    public boolean isPhysicalLink() {
        return isPhysicalLink;
    }

    public void setPhysicalLink(boolean physicalLink) {
        isPhysicalLink = physicalLink;
    }

    public List<String> getAzFiberRouteCoordinates() {
        return azFiberRouteCoordinates;
    }

    public void setAzFiberRouteCoordinates(List<String> azFiberRouteCoordinates) {
        this.azFiberRouteCoordinates = azFiberRouteCoordinates;
    }

    public List<String> getZaFiberRouteCoordinates() {
        return zaFiberRouteCoordinates;
    }

    public void setZaFiberRouteCoordinates(List<String> zaFiberRouteCoordinates) {
        this.zaFiberRouteCoordinates = zaFiberRouteCoordinates;
    }

    public boolean isFiberassociationStatus() {
        return fiberassociationStatus;
    }

    public void setFiberassociationStatus(boolean fiberassociationStatus) {
        this.fiberassociationStatus = fiberassociationStatus;
    }

    public Map<String, OtdrScanData> getOtdrScanDetails() {
        return OtdrScanDetails;
    }

    public void setOtdrScanDetails(Map<String, OtdrScanData> otdrScanDetails) {
        OtdrScanDetails = otdrScanDetails;
    }

    public Map<String, List<Float>> getFiberCutCoordinates() {
        return fiberCutCoordinates;
    }

    public void setFiberCutCoordinates(Map<String, List<Float>> fiberCutCoordinates) {
        this.fiberCutCoordinates = fiberCutCoordinates;
    }
    public boolean isAZFiberSameAsZA() {
        return AZFiberSameAsZA;
    }

    public void setAZFiberSameAsZA(boolean AZFiberSameAsZA) {
        this.AZFiberSameAsZA = AZFiberSameAsZA;
    }

    /**
     * The lowercase letter after get makes the Introspector derive the property aPortLabel;
     * getAPortLabel would instead yield APortLabel.
     */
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
