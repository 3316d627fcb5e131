/*
 * Holds the inputs for a preview route calculation as a plain data carrier: Jackson fills it from
 * a request body and drops unknown JSON properties, and Swagger documents it. Each value sits in a
 * public field that also has a plain getter and setter, so the object holds no logic or
 * validation, and every field starts as null. Endpoints come in two source slots and two
 * destination slots, each with a network element, its extra info, a port, a port type and port
 * detail. The remaining fields are route and signal settings kept as strings, and toString gives a
 * compact log line over part of this state.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nokia.umc.route.preview.model.RouteRequestHeader;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

/**
 * class used for preview/simulated provisioning route calculation for connection or domain
 */
@Schema(description = "PreviewRouteRequest")
@JsonIgnoreProperties(ignoreUnknown=true)
public class PreviewRouteRequest{

	/**
	 * Package-private, unlike the other fields, so Jackson reaches it only through
	 * getRouteReqHeader and setRouteReqHeader, which also give it the JSON property name
	 * routeReqHeader.
	 */
	RouteRequestHeader routeReqHeader;
	/**
	 * First source network element; the fields up to toport2_AdditionalInfo repeat the same
	 * five-part group (NE, NE extra info, port, port type, port detail) for a second source and
	 * then for two destinations.
	 */
	public String   fromNe1;
	/**
	 * Declared as HashMap rather than Map, so the setter accepts only a HashMap; Jackson builds
	 * one from a JSON object whose values are strings.
	 */
	public HashMap<String, String> fromNe1_AdditionalInfo;
    public String fromPort1;
    public String fromPortType1;
	/**
	 * Port detail is held as an inventory port object, unlike the NE extra info, which is a flat
	 * string map.
	 */
	public OtnConnectionPortTP fromport1_AdditionalInfo;
	public String fromNe2;
	public HashMap<String, String> fromNe2_AdditionalInfo;
	public String fromPort2;
	public String fromPortType2;
	public OtnConnectionPortTP fromport2_AdditionalInfo;
	public String toNe1;
	public HashMap<String, String> toNe1_AdditionalInfo;
	public String toPort1;
    public String toPortType1;
    public OtnConnectionPortTP toport1_AdditionalInfo;
    public String toNe2;
    public HashMap<String, String> toNe2_AdditionalInfo;
    public String toPort2;
    public String toPortType2;
    public OtnConnectionPortTP toport2_AdditionalInfo;
    /**
     * protectionType and protection are separate free-form strings; nothing here checks them or
     * links them to each other.
     */
    public String protectionType;
    public String protection;
    public String integratedProv;
    public String connectionShape;
    public String asonRouted;
    public String serverAsonRouted;
    /**
     * Rates, counts and flag-like settings are all strings, including numberOfPaths and
     * asonRouted, so any parsing, range check or defaulting happens in the code that reads them.
     */
    public String serviceRate;
    public String serviceRateType;
    public String signalType;
    public String lineRate;
    public String trailRate;
    public String containerRate;
    public String lineModeProfile;
    public String numberOfPaths;
    public String allowAsonResources;
    public String encoding;
    public String waveShape;
    public String spectrumWidth;

    /**
     * Open-ended extra values; because the value type is Object, Jackson maps nested JSON objects
     * to maps, arrays to lists, and scalars to strings, numbers or booleans.
     */
    public Map<String, Object> additionalInfo;

	/**
	 * Accessor pair that Jackson uses for the package-private header field.
	 */
	public RouteRequestHeader getRouteReqHeader() {
		return routeReqHeader;
	}
	public void setRouteReqHeader(RouteRequestHeader routeReqHeader) {
		this.routeReqHeader = routeReqHeader;
	}
    public String getFromNe1() {
        return fromNe1;
    }
    public void setFromNe1(String fromNe1) {
        this.fromNe1 = fromNe1;
    }
    /**
     * Returns the stored map itself rather than a copy, so changes made through the result show up
     * in this request; the same holds for the other map getters.
     */
    public HashMap<String, String> getFromNe1_AdditionalInfo() {
        return fromNe1_AdditionalInfo;
    }
    public void setFromNe1_AdditionalInfo(HashMap<String, String> fromNe1_AdditionalInfo) {
        this.fromNe1_AdditionalInfo = fromNe1_AdditionalInfo;
    }
    public String getFromPort1() {
        return fromPort1;
    }
    public void setFromPort1(String fromPort1) {
        this.fromPort1 = fromPort1;
    }
    public String getFromPortType1() {
        return fromPortType1;
    }
    public void setFromPortType1(String fromPortType1) {
        this.fromPortType1 = fromPortType1;
    }
    public OtnConnectionPortTP getFromport1_AdditionalInfo() {
        return fromport1_AdditionalInfo;
    }
    public void setFromport1_AdditionalInfo(OtnConnectionPortTP fromport1_AdditionalInfo) {
        this.fromport1_AdditionalInfo = fromport1_AdditionalInfo;
    }
    public String getFromNe2() {
        return fromNe2;
    }
    public void setFromNe2(String fromNe2) {
        this.fromNe2 = fromNe2;
    }
    public HashMap<String, String> getFromNe2_AdditionalInfo() {
        return fromNe2_AdditionalInfo;
    }
    public void setFromNe2_AdditionalInfo(HashMap<String, String> fromNe2_AdditionalInfo) {
        this.fromNe2_AdditionalInfo = fromNe2_AdditionalInfo;
    }
    public String getFromPort2() {
        return fromPort2;
    }
    public void setFromPort2(String fromPort2) {
        this.fromPort2 = fromPort2;
    }
    public String getFromPortType2() {
        return fromPortType2;
    }
    public void setFromPortType2(String fromPortType2) {
        this.fromPortType2 = fromPortType2;
    }
    public OtnConnectionPortTP getFromport2_AdditionalInfo() {
        return fromport2_AdditionalInfo;
    }
    public void setFromport2_AdditionalInfo(OtnConnectionPortTP fromport2_AdditionalInfo) {
        this.fromport2_AdditionalInfo = fromport2_AdditionalInfo;
    }
    public String getToNe1() {
        return toNe1;
    }
    public void setToNe1(String toNe1) {
        this.toNe1 = toNe1;
    }
    public HashMap<String, String> getToNe1_AdditionalInfo() {
        return toNe1_AdditionalInfo;
    }
    public void setToNe1_AdditionalInfo(HashMap<String, String> toNe1_AdditionalInfo) {
        this.toNe1_AdditionalInfo = toNe1_AdditionalInfo;
    }
    public String getToPort1() {
        return toPort1;
    }
    public void setToPort1(String toPort1) {
        this.toPort1 = toPort1;
    }
    public String getToPortType1() {
        return toPortType1;
    }
    public void setToPortType1(String toPortType1) {
        this.toPortType1 = toPortType1;
    }
    public OtnConnectionPortTP getToport1_AdditionalInfo() {
        return toport1_AdditionalInfo;
    }
    public void setToport1_AdditionalInfo(OtnConnectionPortTP toport1_AdditionalInfo) {
        this.toport1_AdditionalInfo = toport1_AdditionalInfo;
    }
    public String getToNe2() {
        return toNe2;
    }
    public void setToNe2(String toNe2) {
        this.toNe2 = toNe2;
    }
    public HashMap<String, String> getToNe2_AdditionalInfo() {
        return toNe2_AdditionalInfo;
    }
    public void setToNe2_AdditionalInfo(HashMap<String, String> toNe2_AdditionalInfo) {
        this.toNe2_AdditionalInfo = toNe2_AdditionalInfo;
    }
    public String getToPort2() {
        return toPort2;
    }
    public void setToPort2(String toPort2) {
        this.toPort2 = toPort2;
    }
    public String getToPortType2() {
        return toPortType2;
    }
    public void setToPortType2(String toPortType2) {
        this.toPortType2 = toPortType2;
    }
    public OtnConnectionPortTP getToport2_AdditionalInfo() {
        return toport2_AdditionalInfo;
    }
    public void setToport2_AdditionalInfo(OtnConnectionPortTP toport2_AdditionalInfo) {
        this.toport2_AdditionalInfo = toport2_AdditionalInfo;
    }


    public String getProtectionType() {
		return protectionType;
	}
	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
		}
	public String getProtection() {
		return protection;
	}
	public void setProtection(String protection) {
		this.protection = protection;
	}
	public String getIntegratedProv() {
		return integratedProv;
	}
	public void setIntegratedProv(String integratedProv) {
		this.integratedProv = integratedProv;
	}
	public String getConnectionShape() {
		return connectionShape;
	}
	public void setConnectionShape(String connectionShape) {
		this.connectionShape = connectionShape;
	}
	public String getAsonRouted() {
		return asonRouted;
	}
	public void setAsonRouted(String asonRouted) {
		this.asonRouted = asonRouted;
	}
	public String getServerAsonRouted() {
		return serverAsonRouted;
	}
	public void setServerAsonRouted(String serverAsonRouted) {
		this.serverAsonRouted = serverAsonRouted;
	}
	public String getServiceRate() {
		return serviceRate;
	}
	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}
	public String getServiceRateType() {
		return serviceRateType;
	}
	public void setServiceRateType(String serviceRateType) {
		this.serviceRateType = serviceRateType;
	}
	public String getSignalType() {
		return signalType;
	}
	public void setSignalType(String signalType) {
		this.signalType = signalType;
	}
	public String getLineRate() {
		return lineRate;
	}
	public void setLineRate(String lineRate) {
		this.lineRate = lineRate;
	}
	public String getTrailRate() {
		return trailRate;
	}
	public void setTrailRate(String trailRate) {
		this.trailRate = trailRate;
	}
	public String getContainerRate() {
		return containerRate;
	}
	public void setContainerRate(String containerRate) {
		this.containerRate = containerRate;
	}
	public String getLineModeProfile() {
        return lineModeProfile;
    }
    public void setLineModeProfile(String lineModeProfile) {
        this.lineModeProfile = lineModeProfile;
    }
    public String getNumberOfPaths() {
		return numberOfPaths;
	}
	public void setNumberOfPaths(String numberOfPaths) {
		this.numberOfPaths = numberOfPaths;
	}
	public Map<String, Object> getAdditionalInfo() {
		return additionalInfo;
	}
	public void setAdditionalInfo(Map<String, Object> additionalInfo) {
		this.additionalInfo = additionalInfo;
	}
	public String getAllowAsonResources() {
        return allowAsonResources;
    }
    public void setAllowAsonResources(String allowAsonResources) {
        this.allowAsonResources = allowAsonResources;
    }
    public String getEncoding() {
        return encoding;
    }
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    public String getWaveShape() {
        return waveShape;
    }
    public void setWaveShape(String waveShape) {
        this.waveShape = waveShape;
    }
    public String getSpectrumWidth() {
        return spectrumWidth;
    }
    public void setSpectrumWidth(String spectrumWidth) {
        this.spectrumWidth = spectrumWidth;
    }
    public String getFromporttype1() {
        return null;
    }
    /**
     * Prints the first source and destination NE and port plus the scalar route settings; port
     * types, protection, the second endpoints, the per-NE and per-port extra info, and
     * additionalInfo are not printed, so log lines never show them. The header is printed through
     * its own toString, or as null when it is unset.
     */
    @Override
	public String toString() {
		return "PreviewRouteRequest [routeReqHeader=" + routeReqHeader + ", fromNe1=" + fromNe1 + ", fromPort1="
				+ fromPort1 + ", toNe1=" + toNe1 + ", toPort1=" + toPort1 + ", integratedProv="
				+ integratedProv + ", protectionType=" + protectionType + ", connectionShape=" + connectionShape
				+ ", asonRouted=" + asonRouted + ", serverAsonRouted="
				+ serverAsonRouted + ", serviceRate=" + serviceRate + ", serviceRateType=" + serviceRateType
				+ ", signalType=" + signalType + ", lineRate=" + lineRate + ", trailRate=" + trailRate
				+ ", containerRate=" + containerRate + ", lineModeProfile="+lineModeProfile +", numberOfPaths="+numberOfPaths+", allowAsonResources="+allowAsonResources+", encoding="+encoding+", waveShape="+waveShape+", spectrumWidth="+spectrumWidth+", encoding="+encoding+" ]";
	}
	
}
