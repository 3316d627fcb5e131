/*
 * Holds one cross-connection record as a flat set of String properties for the REST model,
 * documented for OpenAPI through Swagger @Schema annotations on its getters. Every field is public
 * and also has a getter/setter pair that copies the reference in or out without checks or
 * conversion, so numeric-looking values such as rates, burst sizes and timers stay text. The
 * constructor stamps the inherited class name on each instance. The static getXCObject factory
 * builds a placeholder whose identity and most attributes read "NA".
 */
package com.belvevan.oms1350.wdm.rest.model;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The annotation has no attributes and only brings the type into the OpenAPI model; the
 * per-property descriptions sit on the getters, not on the fields.
 */
@Schema
public class XCObject extends BaseObject {



    /**
     * Every field below is a public String with no initializer, so a plain new XCObject() leaves
     * them all null and only getXCObject fills most of them with "NA"; because the fields are
     * public, code can also bypass the accessors entirely.
     */
    public String sncId;

    /**
     * The identity, location, port, state, rate and shape values are all free text, and no format,
     * length or allowed-value check is applied anywhere in the class.
     */
    public String orderId;
    public String nodeName;
    public String neName;
    public String a1PortName;
    public String z1PortName;
    public String a2PortName;
    public String z2PortName;
    public String xcState;
    public String xcRate;
    public String xcShape;
    public String eventDateTime;
    public String fixedXC;
    public String connectionName;
    public String connectionAlias;
    public String connectionId;
    public String ncObjectType;

    /**
     * The signal, timeslot and wave-key settings follow; the az- and za-prefixed members are
     * stored independently, and nothing here keeps one prefix consistent with the other.
     */
    public String sigType;
    public String timeslots;
    public String waveKeyConfig;
    public String azwaveKey1;
    public String azwaveKey2;
    public String zawaveKey1;
    public String zawaveKey2;
    public String azwaveKeyingPreference;
    public String zawaveKeyingPreference;

    /**
     * The fields after the switch and revert settings are az/za bandwidth-profile values, reached
     * through accessors named after the full term (for example getAZCommittedInfoRate for azCIR)
     * rather than after the field.
     */
    public String switchMode;
    public String revertiveMode;
    public String waitToRestoreTime;
    public String azCIR;
    public String zaCIR;
    public String azEIR;
    public String zaEIR;
    public String azCBS;
    public String azEBS;
    public String zaCBS;
    public String zaEBS;

    /**
     * These undirected values are separate from the az/za ones above, and setting one group never
     * changes the other.
     */
    public String committedBurstSize;
    public String committedInfoRate;
    public String excessBurstSize;
    public String excessInfoRate;

    public String xcWidth;
    public String domain;
    public String guardBand;
    public String usageLabel;
    public String frequency;

    /**
     * azbitrate/azencoding and zabitrate/zaencoding again hold one value per prefix, with no link
     * kept between the two.
     */
    public String neModel;
    public String cdrChannel;
    public String ASEControlMode;
    public String azbitrate ;
    public String azencoding ;
    public String zabitrate ;
    public String zaencoding ;
    public String accessCtrlDomain ;

    /**
     * getXCObject leaves nmsName, payloadTreatment, usedResources and crossConnectionType null.
     */
    public String ASEHoldOffTimer;
    public String nmsName;
    public String payloadTreatment;
    public String usedResources;
    public String crossConnectionType;


    public XCObject() {
        // Every instance gets the shared CLASS_CROSS_CONNECTION constant as its class name,
        // including those built by getXCObject and any created through this no-arg constructor by
        // a framework.
        this.setClassName(CLASS_CROSS_CONNECTION);
    }

    /**
     * Here and below, each accessor only copies the reference in or out; none of them trims or
     * converts, so a null or an empty string is stored exactly as given.
     */
    @Schema( description = "SncId")
    public String getSncId() {
        return sncId;
    }

    public void setSncId(String sncId) {
        this.sncId = sncId;
    }

    @Schema( description = "OrderId")
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Schema(description = "ConnectionId")
    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    @Schema(description = "NC Object Type")
    public String getNcObjectType() {
        return ncObjectType;
    }

    public void setNcObjectType(String ncObjectType) {
        this.ncObjectType = ncObjectType;
    }

    @Schema( description = "nodeName")
    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    @Schema( description = "neName")
    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    @Schema( description = "a1Portname")
    public String getA1PortName() {
        return a1PortName;
    }

    public void setA1PortName(String portName) {
        this.a1PortName = portName;
    }

    @Schema( description = "Z1PortName")
    public String getZ1PortName() {
        return z1PortName;
    }

    /**
     * This writes z1PortName, but the method is named setZ1PortZName, so this setter and
     * getZ1PortName do not share a property name; callers must use this exact name.
     */
    public void setZ1PortZName(String portName) {
        this.z1PortName = portName;
    }

    @Schema( description = "a2PortName")
    public String getA2PortName() {
        return a2PortName;
    }

    public void setA2PortName(String portName) {
        this.a2PortName = portName;
    }

    @Schema( description = "Z2PortName")
    public String getZ2PortName() {
        return z2PortName;
    }

    public void setZ2PortName(String portName) {
        this.z2PortName = portName;
    }

    @Schema( description = "XcState")
    public String getXcState() {
        return xcState;
    }

    public void setXcState(String xcState) {
        this.xcState = xcState;
    }

    @Schema(description = "xcRate")
    public String getXcRate() {
        return xcRate;
    }

    public void setXcRate(String xcRate) {
        this.xcRate = xcRate;
    }

    @Schema( description = "xcshape")
    public String getXcShape() {
        return xcShape;
    }

    public void setXcShape(String xcShape) {
        this.xcShape = xcShape;
    }


    @Schema( description = "EventDateTime" )
    public String getEventDateTime() {
        return eventDateTime;
    }

    /**
     * The value is stored unparsed, so no date or time format is imposed on it.
     */
    public void setEventDateTime(String eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    /**
     * The value is kept as text rather than a boolean, so any string a caller passes is accepted.
     */
    @Schema(description = "Fixed XC")
    public String getFixedXC() {
        return fixedXC;
    }

    public void setFixedXC(String fixedXC) {
        this.fixedXC = fixedXC;
    }

    @Schema( description = "connection Name")
    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    @Schema(description = "Connection Alias")
    public String getConnectionAlias() {
        return connectionAlias;
    }

    public void setConnectionAlias(String connectionAlias) {
        this.connectionAlias = connectionAlias;
    }

    @Schema( description = "signal Type")
    public String getSigType() {
        return sigType;
    }

    public void setSigType(String sigType) {
        this.sigType = sigType;
    }

    /**
     * timeslots is a single string, and any list structure inside it is left to the caller.
     */
    @Schema( description = "time slots")
    public String getTimeslots() {
        return timeslots;
    }

    public void setTimeslots(String timeslots) {
        this.timeslots = timeslots;
    }

    @Schema( description = "WaveKeyConfig")
    public String getWaveKeyConfig() {
        return waveKeyConfig;
    }

    public void setWaveKeyConfig(String waveKeyConfig) {
        this.waveKeyConfig = waveKeyConfig;
    }

    @Schema( description = "azwaveKey1")
    public String getAzwaveKey1() {
        return azwaveKey1;
    }

    public void setAzwaveKey1(String azwaveKey1) {
        this.azwaveKey1 = azwaveKey1;
    }

    @Schema( description = "azwavekey2")
    public String getAzwaveKey2() {
        return azwaveKey2;
    }

    public void setAzwaveKey2(String azwaveKey2) {
        this.azwaveKey2 = azwaveKey2;
    }

    @Schema( description = "zawavekey1")
    public String getZawaveKey1() {
        return zawaveKey1;
    }

    public void setZawaveKey1(String zawaveKey1) {
        this.zawaveKey1 = zawaveKey1;
    }

    @Schema( description = "ZwaveKey2")
    public String getZawaveKey2() {
        return zawaveKey2;
    }

    public void setZawaveKey2(String zawaveKey2) {
        this.zawaveKey2 = zawaveKey2;
    }

    @Schema( description = "azwaveKeyingPreference")
    public String getAzwaveKeyingPreference() {
        return azwaveKeyingPreference;
    }

    public void setAzwaveKeyingPreference(String azwaveKeyingPreference) {
        this.azwaveKeyingPreference = azwaveKeyingPreference;
    }

    @Schema( description = "zawaveKeyingPreference")
    public String getZawaveKeyingPreference() {
        return zawaveKeyingPreference;
    }

    public void setZawaveKeyingPreference(String zawaveKeyingPreference) {
        this.zawaveKeyingPreference = zawaveKeyingPreference;
    }

    @Schema( description = "SwitchMode")
    public String getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(String switchMode) {
        this.switchMode = switchMode;
    }

    @Schema( description = "RevertiveMode")
    public String getRevertiveMode() {
        return revertiveMode;
    }

    public void setRevertiveMode(String revertiveMode) {
        this.revertiveMode = revertiveMode;
    }

    /**
     * The value is held as text, with no unit or range applied here.
     */
    @Schema( description = "waitToRestoreTime")
    public String getWaitToRestoreTime() {
        return waitToRestoreTime;
    }

    public void setWaitToRestoreTime(String waitToRestoreTime) {
        this.waitToRestoreTime = waitToRestoreTime;
    }


    /**
     * These accessors read and write azCIR: the accessor name spells out the term while the field
     * keeps the short form, and the same pattern holds for the zaCIR, EIR, CBS and EBS accessors
     * below.
     */
    @Schema( description = "AZCommittedInfoRate. Committed information rate (CIR) is the bandwidth for a virtual circuit guaranteed by an internet service provider to work under normal conditions. " )
    public String getAZCommittedInfoRate() {
        return azCIR;
    }

    public void setAZCommittedInfoRate(String aZCommittedInfoRate) {
        this.azCIR = aZCommittedInfoRate;
    }

    @Schema( description = "ZACommittedInfoRate" )
    public String getZACommittedInfoRate() {
        return zaCIR;
    }

    public void setZACommittedInfoRate(String zACommittedInfoRate) {
        this.zaCIR = zACommittedInfoRate;
    }

    @Schema( description = "AZExcessInfoRate" )
    public String getAZExcessInfoRate() {
        return azEIR;
    }

    public void setAZExcessInfoRate(String aZExcessInfoRate) {
        this.azEIR = aZExcessInfoRate;
    }

    @Schema( description = "ZAExcessInfoRate" )
    public String getZAExcessInfoRate() {
        return zaEIR;
    }

    public void setZAExcessInfoRate(String zAExcessInfoRate) {
        this.zaEIR = zAExcessInfoRate;
    }

    @Schema( description = "AZCommittedBurstSize" )
    public String getAZCommittedBurstSize() {
        return azCBS;
    }

    public void setAZCommittedBurstSize(String aZCommittedBurstSize) {
        this.azCBS = aZCommittedBurstSize;
    }

    @Schema( description = "AZExcessBurstSize. The maximum number of bits in excess of the Committed Burst Size (CBS) that a user can send during a predefined time period. " )
    public String getAZExcessBurstSize() {
        return azEBS;
    }

    public void setAZExcessBurstSize(String aZExcessBurstSize) {
        this.azEBS = aZExcessBurstSize;
    }

    @Schema( description = "ZACommittedBurstSize" )
    public String getZACommittedBurstSize() {
        return zaCBS;
    }

    public void setZACommittedBurstSize(String zACommittedBurstSize) {
        this.zaCBS = zACommittedBurstSize;
    }

    @Schema( description = "ZAExcessBurstSize" )
    public String getZAExcessBurstSize() {
        return zaEBS;
    }

    public void setZAExcessBurstSize(String zAExcessBurstSize) {
        this.zaEBS = zAExcessBurstSize;
    }


    /**
     * These four accessors map one-to-one to the undirected fields of the same name and are
     * independent of the az/za values.
     */
    @Schema( description = "CommittedBurstSize: CBS is a component of the bandwidth profile traffic parameters applicable to a service running over Ethernet networks" )
    public String getCommittedBurstSize() {
        return committedBurstSize;
    }

    public void setCommittedBurstSize(String committedBurstSize) {
        this.committedBurstSize = committedBurstSize;
    }


    @Schema( description = "CommittedInfoRate" )
    public String getCommittedInfoRate() {
        return committedInfoRate;
    }

    public void setCommittedInfoRate(String committedInfoRate) {
        this.committedInfoRate = committedInfoRate;
    }


    @Schema( description = "ExcessBurstSize" )
    public String getExcessBurstSize() {
        return excessBurstSize;
    }

    public void setExcessBurstSize(String excessBurstSize) {
        this.excessBurstSize = excessBurstSize;
    }


    @Schema( description = "ExcessInfoRate" )
    public String getExcessInfoRate() {
        return excessInfoRate;
    }

    public void setExcessInfoRate(String excessInfoRate) {
        this.excessInfoRate = excessInfoRate;
    }


    @Schema( description = "xcWidth" )
    public String getXcWidth() {
        return xcWidth;
    }

    public void setXcWidth(String xcWidth) {
        this.xcWidth = xcWidth;
    }

    /**
     * The field domain is exposed under the accessor names getXcDomain and setXcDomain.
     */
    @Schema(description = "domain")
    public String getXcDomain() {
        return domain;
    }

    public void setXcDomain(String domain) {
        this.domain = domain;
    }

    @Schema(description = "neModel")
    public String getNeModel() {
        return neModel;
    }

    public void setNeModel(String neModel) {
        this.neModel = neModel;
    }

    /**
     * Both accessor names continue with a lower-case c after get/set, unlike the rest of the
     * class.
     */
    @Schema(description = "cdrChannel")
    public String getcdrChannel() {
        return cdrChannel;
    }

    public void setcdrChannel(String cdrChannel) {
        this.cdrChannel = cdrChannel;
    }

    @Schema( description = "ASEControlMode: : Amplified Spontaneous Emission Control Mode." )
    public String getASEControlMode() {
        return ASEControlMode;
    }

    public void setASEControlMode(String ASEcontrolMode) {
        this.ASEControlMode = ASEcontrolMode;
    }

    /**
     * The 8-60 second range in the description is not checked here; any string, including a
     * non-numeric one, is stored as is.
     */
    @Schema( description = "ASEHoldOffTimer valid value range is of 8-60 seconds." )
    public String getASEHoldOffTimer() {
        return ASEHoldOffTimer;
    }

    public void setASEHoldOffTimer(String ASEholdOffTimer) {
        this.ASEHoldOffTimer = ASEholdOffTimer;
    }

    @Schema( description = "AZbitrate" )
    public String getAzbitrate() {
        return azbitrate;
    }

    public void setAzbitrate(String azbitrate) {
        this.azbitrate = azbitrate;
    }

    @Schema( description = "AZencoding" )
    public String getAzencoding() {
        return azencoding;
    }

    public void setAzencoding(String azencoding) {
        this.azencoding = azencoding;
    }

    @Schema( description = "ZAbitrate" )
    public String getZabitrate() {
        return zabitrate;
    }

    public void setZabitrate(String zabitrate) {
        this.zabitrate = zabitrate;
    }

    @Schema( description = "ZAencoding" )
    public String getZaencoding() {
        return zaencoding;
    }

    public void setZaencoding(String zaencoding) {
        this.zaencoding = zaencoding;
    }

    @Schema(description = "accessCtrlDomain")
    public String getAccessCtrlDomain() {
        return accessCtrlDomain;
    }

    public void setAccessCtrlDomain(String accessCtrlDomain) {
        this.accessCtrlDomain = accessCtrlDomain;
    }

    @Schema(description = "guardBand")
    public String getGuardBand() {
        return guardBand;
    }

    public void setGuardBand(String guardBand) {
        this.guardBand = guardBand;
    }

    /**
     * The setter for usageLabel sits further down, after the frequency accessors.
     */
    @Schema(description = "userLabel")
    public String getUsageLabel() {
        return usageLabel;
    }

    @Schema(description = "frequency")
    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setUsageLabel(String usageLabel) {
        this.usageLabel = usageLabel;
    }

    @Schema(description = "Payload Treatment")
    public String getPayloadTreatment() {
        return payloadTreatment;
    }

    public void setPayloadTreatment(String payloadTreatment) {
        this.payloadTreatment = payloadTreatment;
    }

    /**
     * usedResources is one string, and any structure within it is up to the caller.
     */
    @Schema(description = "Used Resources")
    public String getUsedResources() {
        return usedResources;
    }

    public void setUsedResources(String usedResources) {
        this.usedResources = usedResources;
    }

    @Schema(description = "Cross Connection Type")
    public String getCrossConnectionType() {
        return crossConnectionType;
    }

    public void setCrossConnectionType(String crossConnectionType) {
        this.crossConnectionType = crossConnectionType;
    }

    public String getNmsName() {
        return nmsName;
    }

    public void setNmsName(String nmsName) {
        this.nmsName = nmsName;
    }

    /**
     * The factory builds a placeholder cross connection: it creates a fresh instance, so the
     * constructor's class name applies, then sets the identity fields and most attributes to "NA".
     * The az/za CIR, EIR, CBS and EBS fields, the four undirected bandwidth fields, ncObjectType,
     * nmsName, payloadTreatment, usedResources and crossConnectionType are never assigned and stay
     * null, so callers should not assume every property reads "NA".
     */
    public static XCObject getXCObject() {
        XCObject xcObject = new XCObject();
        // id, key and guiLabel are inherited from BaseObject and assigned directly, so the
        // placeholder also carries "NA" as its identity.
        xcObject.id = "NA";
        xcObject.key = "NA";
        xcObject.guiLabel = "NA";
        xcObject.sncId = "NA" ;
        xcObject.orderId = "NA" ;
        xcObject.connectionId = "NA" ;
        xcObject.nodeName = "NA" ;
        xcObject.neName = "NA" ;
        xcObject.a1PortName = "NA" ;
        xcObject.z1PortName = "NA" ;
        xcObject.a2PortName = "NA" ;
        xcObject.z2PortName = "NA" ;
        xcObject.xcState = "NA" ;
        xcObject.xcRate = "NA" ;
        xcObject.xcShape = "NA" ;
        xcObject.eventDateTime = "NA" ;
        xcObject.fixedXC = "NA" ;
        xcObject.connectionName = "NA" ;
        xcObject.connectionAlias = "NA" ;
        xcObject.sigType = "NA" ;
        xcObject.timeslots = "NA" ;
        xcObject.waveKeyConfig = "NA" ;
        xcObject.azwaveKey1 = "NA" ;
        xcObject.azwaveKey2 = "NA" ;
        xcObject.zawaveKey1 = "NA" ;
        xcObject.zawaveKey2 = "NA" ;
        xcObject.azwaveKeyingPreference = "NA" ;
        xcObject.zawaveKeyingPreference = "NA" ;
        xcObject.switchMode = "NA" ;
        xcObject.revertiveMode = "NA" ;
        xcObject.waitToRestoreTime = "NA" ;
        xcObject.xcWidth = "NA" ;
        xcObject.domain = "NA" ;
        xcObject.neModel = "NA" ;
        xcObject.cdrChannel = "NA" ;
        xcObject.ASEControlMode = "NA" ;
        xcObject.ASEHoldOffTimer = "NA" ;
        xcObject.azbitrate = "NA" ;
        xcObject.azencoding = "NA" ;
        xcObject.zabitrate = "NA" ;
        xcObject.zaencoding = "NA" ;
        xcObject.guardBand = "NA" ;
        xcObject.usageLabel = "NA" ;
        xcObject.frequency = "NA" ;
        xcObject.accessCtrlDomain = "NA" ;

        // Each call returns a new object, so a caller can change one placeholder without affecting
        // any other.
        return xcObject;
    }
}
