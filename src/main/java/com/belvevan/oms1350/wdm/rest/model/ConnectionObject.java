/*
 * Holds the attributes of one network connection, mostly as string fields that Jackson maps to and
 * from JSON, plus counters derived from the connection's time slots. Starting values come from one
 * of three paths: the no-argument constructor leaves Java defaults, the boolean constructor writes
 * "N/A" or "" through the setters, and setDefaultValues writes blanks, "false" flags and -1 ids
 * directly to the fields; whichever runs last decides a field's value. setTimeSlots stores the
 * slot list and, through addClient, getAndSetClientCount and getClientCount, turns it into
 * slot-state totals and per-usage-type counts of distinct clients. toString renders nearly every
 * attribute as one long line of text.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Jackson drops incoming JSON keys that match no property of this class instead of failing, so
 * payloads that carry extra attributes still deserialize into the known fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConnectionObject extends BaseObject {

    /**
     * String names for the attributes of a connection, static and package-private, so classes in
     * this package can use them without an instance. Within this class only ATTR_TCMEnabled and
     * ATTR_TCMASAPEnabled are read, as JSON names on two getters, and NOT_APPLICABLE is the one
     * constant used as a field value. Most values spell the matching field name exactly.
     */
    static final String ATTR_connectionId = "connectionId";
    static final String ATTR_vsClientState = "vsClientState";
    static final String ATTR_vsClientId = "vsClientId";
    static final String ATTR_connectionType = "connectionType";
    static final String ATTR_receivedDate = "receivedDate";
    static final String ATTR_eventDate = "eventDate";
    static final String ATTR_orderId = "orderId";
    static final String ATTR_groupOrderId = "groupOrderId";
    static final String ATTR_groupOrderType = "groupOrderType";
    static final String ATTR_groupOrderName = "groupOrderName";
    static final String ATTR_connectionName = "connectionName";
    static final String ATTR_connectionAlias = "connectionAlias";
    static final String ATTR_connectionAlias2 = "connectionAlias2";
    static final String ATTR_omspConnectionName = "omspConnectionName";
    static final String ATTR_orderStep = "orderStep";
    static final String ATTR_stepState = "stepState";
    static final String ATTR_orderType = "orderType";
    static final String ATTR_layerRate = "layerRate";
    static final String ATTR_effectiveRate = "effectiveRate";
    static final String ATTR_protectionType = "protectionType";
    static final String ATTR_state = "state";
    static final String ATTR_operationalState = "operationalState";
    static final String ATTR_category = "category";
    static final String ATTR_alarmEnabling = "alarmEnabling";
    static final String ATTR_alarmState = "alarmState";
    static final String ATTR_alarmSeverity = "alarmSeverity";
    static final String ATTR_serverAlmState = "serverAlmState";
    /**
     * The values keep the upper-case TCM prefix of the fields TCMEnabled and TCMASAPEnabled; the
     * getters of those two fields use these constants as their JSON names.
     */
    static final String ATTR_TCMEnabled = "TCMEnabled";
    static final String ATTR_TCMASAPEnabled = "TCMASAPEnabled";
    static final String ATTR_frequency = "frequency";
    static final String ATTR_orderNumber = "orderNumber";
    static final String ATTR_customerName = "customerName";
    static final String ATTR_serviceState = "serviceState";
    static final String ATTR_provisionableWavekey = "provisionableWavekey";
    static final String ATTR_a1NeName = "a1NeName";
    static final String ATTR_a1PortName = "a1PortName";
    static final String ATTR_z1NeName = "z1NeName";
    static final String ATTR_z1PortName = "z1PortName";
    static final String ATTR_a2NeName = "a2NeName";
    static final String ATTR_a2PortName = "a2PortName";
    static final String ATTR_z2NeName = "z2NeName";
    static final String ATTR_z2PortName = "z2PortName";
    static final String ATTR_a1NodeName = "a1NodeName";
    static final String ATTR_z1NodeName = "z1NodeName";
    static final String ATTR_a2NodeName = "a2NodeName";
    static final String ATTR_z2NodeName = "z2NodeName";
    /**
     * Node-id keys. The fields they name are Long, not String, so Jackson writes them as JSON
     * numbers, and super_setDefaultValues sets each of them to -1.
     */
    static final String ATTR_aNodeId = "aNodeId";
    static final String ATTR_zNodeId = "zNodeId";
    static final String ATTR_a2NodeId = "a2NodeId";
    static final String ATTR_z2NodeId = "z2NodeId";
    static final String ATTR_aNodeType = "aNodeType";
    static final String ATTR_zNodeType = "zNodeType";
    static final String ATTR_a2NodeType = "a2NodeType";
    static final String ATTR_z2NodeType = "z2NodeType";
    static final String ATTR_azConnectionEndPorts = "azConnectionEndPorts";
    static final String ATTR_pm24hour = "pm24hour";
    static final String ATTR_pm15min = "pm15min";
    static final String ATTR_isPMSupported = "isPMSupported";
    static final String ATTR_hasRouteComponent = "hasRouteComponent";
    static final String ATTR_isOpticalRouteAvailable = "isOpticalRouteAvailable";
    static final String ATTR_hasOpticalLayer = "hasOpticalLayer";
    static final String ATTR_hasUncommissionedServerPhysicalConnections = "hasUncommissionedServerPhysicalConnections";
    static final String ATTR_connectionDirection = "connectionDirection";
    static final String ATTR_TCMPMCollection15m = "TCMPMCollection15m";
    static final String ATTR_TCMPMCollection24h = "TCMPMCollection24h";
    static final String ATTR_commissioningStatus = "commissioningStatus";
    /**
     * className, id, key, label and guiLabel are not declared in this class;
     * super_setDefaultValues writes them on the connection as inherited fields.
     */
    static final String ATTR_className = "className";
    static final String ATTR_id = "id";
    static final String ATTR_tpId = "tpId";
    static final String ATTR_key = "key";
    static final String ATTR_label = "label";
    static final String ATTR_guiLabel = "guiLabel";
    static final String ATTR_isRD = "isRD";
    static final String ATTR_is3rdPartyLink = "is3rdPartyLink";
    static final String ATTR_thirdPartyName = "thirdPartyName";
    static final String ATTR_thirdPartyDesc = "thirdPartyDesc";
    static final String ATTR_nprTlId = "nprTlId";
    static final String ATTR_sdhConnectionId = "sdhConnectionId";
    static final String ATTR_sdhClientId = "sdhClientId";
    static final String ATTR_isUsedInSdh = "isUsedInSdh";
    static final String ATTR_fdn = "fdn";

    /**
     * Keys for mismatch, creator and assigned-port details. Of these, only the mismatchType field
     * gets a value from super_setDefaultValues, and that value is "NA", not "".
     */
    static final String ATTR_mismatchType = "mismatchType";
    static final String ATTR_createdBy = "createdBy";
    static final String ATTR_assignedPortAddress = "assignedPortAddress";
    static final String ATTR_assignedPortNeName = "assignedPortNeName";
    /**
     * Keys for the time-slot counters that setTimeSlots derives from the slot list; the fields
     * hold decimal strings such as "12", not numbers.
     */
    static final String ATTR_timeSlots_numTotal = "timeSlots_numTotal";
    static final String ATTR_timeSlots_numUsed = "timeSlots_numUsed";
    static final String ATTR_timeSlots_numRsvd = "timeSlots_numRsvd";
    static final String ATTR_timeSlots_numFree = "timeSlots_numFree";
    /**
     * The value follows the field name timeSlots_numTotalLower rather than the constant's
     * spelling; that field holds the slot total minus the higher-order slots.
     */
    static final String ATTR_timeSlots_numTotal_Lower = "timeSlots_numTotalLower";
    /**
     * The value is the all-lower-case "timeslots", while the list field is spelled timeSlots.
     */
    static final String ATTR_timeSlots = "timeslots";
    /**
     * Flag keys for layer and route. super_setDefaultValues writes "false" to isL0, isL1, isL0CRRD
     * and isCurrentRouteRD, while the boolean constructor writes "N/A" to the same fields.
     */
    static final String ATTR_isL0 = "isL0";
    static final String ATTR_isL1 = "isL1";
    static final String ATTR_isMainActiveL1CP = "NA";
    static final String ATTR_isSpareActiveL1CP = "NA";
    static final String ATTR_isL0CRRD = "isL0CRRD";
    static final String ATTR_isCurrentRouteRD = "isCurrentRouteRD";
    /**
     * Rate keys. The tpEffectiveRate field is blanked by super_setDefaultValues and left alone by
     * the boolean constructor; tpPrimaryRate gets a starting value only from the boolean
     * constructor, "N/A".
     */
    static final String ATTR_tpEffectiveRate = "tpEffectiveRate";
    static final String ATTR_tpPrimaryRate = "tpPrimaryRate";
    static final String ATTR_displayProtectionType = "displayProtectionType";
    static final String ATTR_protectionRole = "protectionRole";
    /**
     * The values use the field spellings isSlteSupported and isOtdrSupported, not the upper-case
     * forms in the constant names; super_setDefaultValues sets both fields to "false".
     */
    static final String ATTR_isSLTESupported = "isSlteSupported";
    static final String ATTR_isOTDRSupported = "isOtdrSupported";
    /**
     * "N/A" is written by the boolean constructor into many text fields and by
     * super_setDefaultValues into a few, such as encoding and testStatus. It differs from the "NA"
     * that super_setDefaultValues puts in mismatchType and clientRouteState, so a test for one
     * spelling does not match the other.
     */
    static final String NOT_APPLICABLE = "N/A";
    /**
     * Key for the containerType field, which is "N/A" after the boolean constructor and "" after
     * super_setDefaultValues.
     */
    static final String ATTR_CONTAINER = "containerType";

    static final String ATTR_band = "band";
    static final String ATTR_omsClientId = "omsClientId";
    static final String ATTR_omsClientName = "omsClientName";
    /**
     * Key for olcState, which holds the text form of an OlcState constant rather than the enum
     * value itself.
     */
    static final String ATTR_olcState = "olcState";
    /**
     * The values name the portPrimaryState and portSecondaryState fields, even though the
     * constants carry a tp prefix.
     */
    static final String ATTR_tpPrimaryState = "portPrimaryState";
    static final String ATTR_tpSecondaryState = "portSecondaryState";

    /**
     * The value matches the mostRecentNote field, whose setter ignores null, so a note once set
     * cannot be cleared to null through it.
     */
    static final String Attr_mostRecentConnectionNote = "mostRecentNote";
    static final String ATTR_neModel = "neModel";
    static final String ATTR_switchableLayer = "switchableLayer";
    static final String ATTR_bandwidth = "bandwidth";

    static final String ATTR_externalEML = "externalEML";

    /**
     * Keys for grid type and user label. super_setDefaultValues blanks both fields, and the label
     * is read and written through getNPAUserLabel and setNPAUserLabel.
     */
    static final String ATTR_gridtype = "gridtype";
    static final String ATTR_npaUserLabel = "npaUserLabel";

    /**
     * Key for revertiveMode, a private field that Jackson reaches only through getRevertiveMode
     * and setRevertiveMode under its default visibility rules.
     */
    static final String ATTR_revertiveMode = "revertiveMode";
    static final String ATTR_isEline = "isEline";
    /**
     * Line-mode keys. The matching fields change only through setters that skip null, and both
     * starting paths put "" in them.
     */
    static final String ATTR_lineModeProfile = "lineModeProfile";
    static final String ATTR_lineModeProfileDesc = "lineModeProfileDescription";

    /**
     * Dark-fiber and OTDR keys. super_setDefaultValues sets isDarkFiberAssociated, fiberAscStatus
     * and isOtdrExternalSupported to "false" and otdrSummary to "".
     */
    static final String ATTR_isDarkFiberAssociated = "isDarkFiberAssociated";
    static final String ATTR_fiberAscStatus = "fiberAscStatus";
    /**
     * The value keeps the upper-case OTDR, while the field is spelled isOtdrExternalSupported, so
     * the two strings differ in case.
     */
    static final String ATTR_isOTDRExternalSupported = "isOTDRExternalSupported";
    static final String ATTR_otdrSummary = "otdrSummary";

    static final String ATTR_nccId = "nccId";

    /**
     * The value is all lower case, while the field is noofCarrier; that field is "N/A" after the
     * boolean constructor and "" after super_setDefaultValues.
     */
    static final String ATTR_noofcarrier = "noofcarrier";
    /**
     * Key for invariantConnectionId, which is a separate field from invariantConnID; neither
     * field's setter writes the other.
     */
    static final String ATTR_invariantConnectionId = "invariantConnectionId";
    static final String ATTR_serviceConnName = "serviceConnName";

    /**
     * Keys for the private otSigTunnelId and otutype fields, both of which super_setDefaultValues
     * blanks.
     */
    static final String ATTR_otSigTunnelId = "otSigTunnelId";
    static final String ATTR_otutype = "otutype";

    /**
     * alienWaveBank is blanked by super_setDefaultValues; is5gtributarysize is a string flag that
     * it sets to "false"; resourceRestricted gets no starting value from either path.
     */
    static final String ATTR_alienWaveBank = "alienWaveBank";
    static final String ATTR_is5gtributarysize = "is5gtributarysize";
    static final String ATTR_resourceRestricted = "resourceRestricted";

    /**
     * Key for accessCtrlDomain, which super_setDefaultValues blanks and toString prints through
     * its getter.
     */
    static final String ATTR_accessCtrlDomain = "accessCtrlDomain";

    // A1,Z1,A2 and Z2 card name
    static final String ATTR_a1CardName = "a1CardName";
    static final String ATTR_z1CardName = "z1CardName";
    static final String ATTR_a2CardName = "a2CardName";
    static final String ATTR_z2CardName = "z2CardName";

    /**
     * Public, like most fields here, so Jackson maps it directly. It is "N/A" after the boolean
     * constructor and "" after super_setDefaultValues, and toString prints it twice, once raw and
     * once through getConnectionId.
     */
    public String connectionId;

    /**
     * Jackson leaves this flag out of JSON in both directions, so it only holds in-process state
     * assigned in code. Neither constructor nor super_setDefaultValues sets it, so it is null
     * until assigned.
     */
    @JsonIgnore
    public Boolean isVirtualServer;

    /**
     * "N/A" after the boolean constructor and "" after super_setDefaultValues.
     */
    public String vsClientState;

    /**
     * A boxed Long: null on a fresh object, -1 after super_setDefaultValues, and never set by the
     * boolean constructor.
     */
    public Long vsClientId;

    public String connectionType;

    /**
     * Dates are kept as preformatted strings, not Date values. receivedDate and eventDate become
     * "" in super_setDefaultValues and are not set by the boolean constructor.
     */
    public String receivedDate;

    public String eventDate;

    /**
     * orderId, groupOrderId, groupOrderType and groupOrderName are free text: "N/A" after the
     * boolean constructor and "" after super_setDefaultValues.
     */
    public String orderId;

    public String groupOrderId;

    public String groupOrderType;

    public String groupOrderName;

    /**
     * Name and alias fields, including omspConnectionName and both aliases, take the same two
     * starting values, "N/A" or "", depending on which path built the object.
     */
    public String connectionName;

    public String omspConnectionName;

    public String connectionAlias;

    public String connectionAlias2;

    /**
     * orderStep, stepState and orderType are plain text that nothing in this class checks, with
     * the usual "N/A" or "" starting values.
     */
    public String orderStep;

    public String stepState;

    public String orderType;

    /**
     * layerRate and effectiveRate are rates in text form, not numbers; both are "N/A" after the
     * boolean constructor and "" after super_setDefaultValues.
     */
    public String layerRate;

    public String effectiveRate;

    /**
     * tpEffectiveRate gets "" from super_setDefaultValues but nothing from the boolean
     * constructor; tpPrimaryRate, below, is the other way round.
     */
    public String tpEffectiveRate;

    public String tpPrimaryRate;

    /**
     * protectionType, displayProtectionType and protectionRole are three independent text fields;
     * nothing here derives the display form from the raw type.
     */
    public String protectionType;

    public String displayProtectionType;

    public String protectionRole;

    /**
     * state and operationalState are separate text fields; nothing in the class derives one from
     * the other.
     */
    public String state;

    public String operationalState;

    public String category;

    /**
     * Alarm fields are text and are not ranked or compared anywhere in this class; each is "N/A"
     * or "" depending on the starting path.
     */
    public String alarmEnabling;

    public String alarmState;

    public String alarmSeverity;

    /**
     * Neither the boolean constructor nor super_setDefaultValues sets serverAlmState, so it stays
     * null until set.
     */
    public String serverAlmState;

    /**
     * Upper-case field names. Their getters carry explicit JSON names, so the serialized keys keep
     * exactly this spelling.
     */
    public String TCMEnabled;

    public String TCMASAPEnabled;

    /**
     * Set to "N/A" by the boolean constructor, not reset by super_setDefaultValues, and not
     * printed by toString.
     */
    public String nmlASAPName;

    /**
     * Frequency as text; the class neither parses nor formats it.
     */
    public String frequency;

    public String orderNumber;

    public String customerName;

    public String serviceState;

    /**
     * Stored as text with the usual "N/A" or "" starting values.
     */
    public String provisionableWavekey;

    /**
     * The A1, Z1, A2 and Z2 ends each have an NE name and a port name in text form; all eight are
     * "N/A" after the boolean constructor and "" after super_setDefaultValues.
     */
    public String a1NeName;

    public String a1PortName;

    public String z1NeName;

    public String z1PortName;

    public String a2NeName;

    public String a2PortName;

    public String z2NeName;

    public String z2PortName;

    /**
     * Node names per end follow the same two starting values as the NE and port names above.
     */
    public String a1NodeName;

    public String z1NodeName;

    public String a2NodeName;

    public String z2NodeName;

    /**
     * Node ids are boxed Longs, set to -1 by super_setDefaultValues and left null by both
     * constructors until set.
     */
    public Long aNodeId;

    public Long zNodeId;

    public Long a2NodeId;

    public Long z2NodeId;

    /**
     * Node types get no starting value from either path and stay null until set.
     */
    public String aNodeType;

    public String zNodeType;

    public String a2NodeType;

    public String z2NodeType;

    /**
     * Port ids are set by neither constructor nor super_setDefaultValues, so they remain null
     * until set explicitly, even after the node ids have become -1.
     */
    public Long aPortId;

    public Long zPortId;

    public Long a2PortId;

    public Long z2PortId;

    /**
     * Untyped array kept by reference; getazConnectionEndPorts returns the same array, so changes
     * made by a caller show up here.
     */
    public Object[] azConnectionEndPorts;

    /**
     * Port labels: "N/A" after the boolean constructor, "" after super_setDefaultValues.
     */
    public String aPortLabel;

    public String zPortLabel;

    /**
     * Combined node-and-port text for each end is stored as given; the class does not build it
     * from the separate node and port names.
     */
    public String a1NodeAndPort;

    public String z1NodeAndPort;

    public String a2NodeAndPort;

    public String z2NodeAndPort;

    /**
     * nccId is "N/A" after the boolean constructor and gets nothing from super_setDefaultValues.
     */
    public String nccId;

    /**
     * -1 after super_setDefaultValues; the boolean constructor leaves it null.
     */
    public Long omspTrailId;

    /**
     * Performance-monitoring period fields are text: "N/A" after the boolean constructor, "" after
     * super_setDefaultValues.
     */
    public String pm24hour;

    public String pm15min;

    /**
     * nimEnabled is "N/A" after super_setDefaultValues and is not set by the boolean constructor.
     */
    public String nimEnabled;

    public String linkUtilProfile;

    /**
     * Boxed floats, so an unset ratio stays null; none of the three ratios is set by either
     * constructor or by super_setDefaultValues.
     */
    public Float linkUtilRatio;

    public Float currentlinkUtilRatio;

    public Float overlaplinkUtilRatio;

    /**
     * This threshold is text, while the low and high utilization thresholds below are Float.
     */
    public String linkUtilThreshold;

    /**
     * Private, unlike most neighbouring fields, so Jackson reaches these two thresholds only
     * through their getters and setters; toString prints them through the getters.
     */
    private Float lowUtilizationThreshold;

    private Float highUtilizationThreshold;

    public String availableCapacity;

    public String linkUtilProfileName;

    /**
     * Blanked by super_setDefaultValues but, unlike hasRouteComponent, not set by the boolean
     * constructor, so it stays null on that path.
     */
    public String isPMSupported;

    /**
     * Route and optical-layer flags are strings: "N/A" after the boolean constructor and "" after
     * super_setDefaultValues, so neither path stores "false" in them.
     */
    public String hasRouteComponent;

    public String isOpticalRouteAvailable;

    public String hasOpticalLayer;

    public String hasUncommissionedServerPhysicalConnections;

    public String connectionDirection;

    /**
     * TCM collection flags for the two PM periods, with the usual "N/A" or "" starting values.
     */
    public String TCMPMCollection15m;

    public String TCMPMCollection24h;

    public String commissioningStatus;

    /**
     * A string flag, not a boolean: "false" after super_setDefaultValues but "N/A" after the
     * boolean constructor.
     */
    public String isRD;

    /**
     * A string flag set to "false" by super_setDefaultValues; the boolean constructor leaves it
     * unset, even though it sets thirdPartyName and thirdPartyDesc to "N/A".
     */
    public String is3rdPartyLink;

    public String thirdPartyName;

    public String thirdPartyDesc;

    /**
     * nprTlId and the sdh fields are "N/A" after the boolean constructor and "" after
     * super_setDefaultValues.
     */
    public String nprTlId;

    public String sdhConnectionId;

    public String sdhClientId;

    public String isUsedInSdh;

    public String fdn;

    /**
     * "NA" after super_setDefaultValues, which is not the same text as NOT_APPLICABLE.
     */
    public String mismatchType;

    /**
     * Like mismatchType, this becomes "NA" in super_setDefaultValues and "N/A" in the boolean
     * constructor.
     */
    public String clientRouteState;

    /**
     * createdBy, createdByUser and modifiedBy get "N/A" from the boolean constructor only;
     * super_setDefaultValues leaves them as they were.
     */
    public String createdBy;

    public String createdByUser;

    public String modifiedBy;

    // Modified date and time
    public String modifiedDate;

    /**
     * Changed only through a setter that ignores null; the boolean constructor stores "" here.
     */
    public String mostRecentNote;

    /**
     * A boxed count with no starting value from either path.
     */
    public Integer endpoints;

    /**
     * The four inconsistency fields are "N/A" after the boolean constructor and "" after
     * super_setDefaultValues; the ack-date field's accessors are spelled with a lower-case i.
     */
    public String inconsistentMismatchType;

    public String inconsistentAcknowledgedBy;

    public String inconsistentEventDate;

    public String inconsistentAckDate;

    /**
     * Layout maps with string values. super_setDefaultValues gives each connection new maps, width
     * "70" and height "50" for size and x "20" and y "20" for position.
     */
    public HashMap<String, String> size;

    public HashMap<String, String> position;

    /**
     * The assigned-port fields and tpId are "N/A" after the boolean constructor and are not
     * touched by super_setDefaultValues.
     */
    public String assignedPortAddress;

    public String assignedPortNeName;

    public String tpId;

    /**
     * Layer flags stored as text: "false" after super_setDefaultValues, "N/A" after the boolean
     * constructor.
     */
    public String isL0;

    public String isL1;

    public String isL0CRRD;

    /**
     * Accessed through getMainActiveL1CP and setMainActiveL1CP, without the is prefix; neither
     * starting path sets these two fields.
     */
    public String isMainActiveL1CP;

    public String isSpareActiveL1CP;

    public String isCurrentRouteRD;

    /**
     * "N/A" after the boolean constructor, "" after super_setDefaultValues.
     */
    public String trailConnectionIdL0CR;

    /**
     * Server and SNC connection details are stored as given. None of them gets a starting value,
     * except mpServerProtectionType, which the boolean constructor sets to "".
     */
    public Long serverConnId;

    public String serverConnectionCategory;

    public String serverProtectionType;

    public String mpServerProtectionType;

    public String serverConnectionRate;

    public Long sncConnId;

    public String sncConnectionCategory;

    public String sncProtectionType;

    public Long connId;

    /**
     * ASON and switching fields are plain text with no starting value from either path.
     */
    public String allowAsonResources;

    public String hasAsonResources;

    public String switchCapability;

    /**
     * band is "N/A" after the boolean constructor and "" after super_setDefaultValues; tsCount,
     * scId and bandwidth get no starting value.
     */
    public String band;

    public String tsCount;

    public String scId;

    public String bandwidth;

    /**
     * Blanked by super_setDefaultValues only.
     */
    public String gridtype;

    /**
     * An Integer that super_setDefaultValues sets to -1 and the boolean constructor leaves null.
     */
    public Integer associatednprtlid;

    public String accessCtrlDomain;

    /**
     * Line-mode profile, its description, baseProfileId and baudRate go through setters that skip
     * null; both starting paths put "" in all four.
     */
    public String lineModeProfile;

    public String lineModeProfileDescription;

    public String baseProfileId;

    public String baudRate;

    /**
     * Private state fields are visible to Jackson only through their accessors; otcState gets no
     * starting value.
     */
    private String otcState;

    /**
     * super_setDefaultValues sets this to "ASE_Disable"; toString prints it through its getter.
     */
    private String ASEControlMode;

    /**
     * Protection summary and switch fields are free text with no starting values.
     */
    public String protectionSummaryStatus;

    public String inconsistentPgInfo;

    public String aSwitchLocation;

    public String aSwitchReason;

    public String zSwitchLocation;

    public String zSwitchReason;

    /**
     * Protection settings are kept as free text for the network side and, below, for the client
     * side; nothing in the class checks or converts their values.
     */
    public String networkHoldOffTime;

    public String networkProtectedProtectionMethod;

    public String networkProtectingProtectionMethod;

    public String networkProtectionType;

    public String networkReversionMode;

    public String networkSignalDegrade;

    public String networkWaitToRestoreTime;

    public String networkSwitchMode;

    public String clientHoldOffTime;

    public String clientProtectedProtectionMethod;

    public String clientProtectingProtectionMethod;

    public String clientProtectionType;

    public String clientReversionMode;

    public String clientSignalDegrade;

    public String clientWaitToRestoreTime;

    public String clientSwitchMode;

    /**
     * Auto-in-service settings are stored as text, including the timer, which is not parsed.
     */
    public String autoInService;

    public String autoInServiceTimer;

    /**
     * "N/A" after the boolean constructor; super_setDefaultValues leaves it alone.
     */
    public String portType;

    public String edgeHoRelation;

    /**
     * "N/A" after the boolean constructor, "" after super_setDefaultValues.
     */
    public String containerType;

    /**
     * A boxed Long reached through its accessors only, with no starting value.
     */
    private Long lineGranularity;

    /**
     * Set to NOT_APPLICABLE by super_setDefaultValues and left null by the boolean constructor.
     */
    public String encoding;

    /**
     * "N/A" after the boolean constructor; super_setDefaultValues does not reset it.
     */
    public String singleFiberChannelPlan;

    /**
     * super_setDefaultValues writes the text form of OlcState.OlcState_InService here; the boolean
     * constructor leaves it null.
     */
    public String olcState;

    /**
     * neModel is "N/A" after the boolean constructor and "" after super_setDefaultValues.
     */
    public String neModel;

    public String switchableLayer;

    /**
     * Blanked by super_setDefaultValues only.
     */
    public String externalEML;

    public String npaUserLabel;

    /**
     * Accessed through getSubseaSupported and setSubseaSupported; "N/A" after the boolean
     * constructor, "false" after super_setDefaultValues.
     */
    public String isSubseaSupported;

    public String isSlteSupported;

    public String isOtdrSupported;

    /**
     * Stored as text; the class does no conversion on it.
     */
    public String spectrumWidth;

    /**
     * Status, timestamp and scheme are text, while the two measured values below are Float.
     */
    public String dmStatus;

    /**
     * Stored as a Float but set from text: setDmValue parses a string, so this property's setter
     * and getter use different types.
     */
    public Float dmValue;

    public String dmTimestamp;

    public Float dmValueProtection;

    public String dmScheme;

    /**
     * Private pair; super_setDefaultValues blanks revertiveMode but not waitToRestoreTime.
     */
    private String revertiveMode;

    private String waitToRestoreTime;

    /**
     * Blanked by super_setDefaultValues; the boolean constructor leaves it null.
     */
    public String isEline;

    /**
     * Blanked by super_setDefaultValues; toString prints it both raw and through getScheduledJobs.
     */
    private String scheduledJobs;

    /**
     * "N/A" after the boolean constructor; super_setDefaultValues does not touch either field.
     */
    public String omsClientId;

    public String omsClientName;

    /**
     * "N/A" after the boolean constructor, "false" after super_setDefaultValues.
     */
    public String isDarkFiberAssociated;

    public String fiberAscStatus;

    public String isOtdrExternalSupported;

    public String otdrSummary;

    /**
     * A boxed id with no starting value; toString prints it through getDemandId.
     */
    private Long demandId;

    /**
     * super_setDefaultValues sets this, openSNCP, testStatus, berMeasurementResult, clearBin and
     * serviceTesting to "N/A", and reservationExpiryDate to "".
     */
    private String servicereservation;

    private String reservationExpiryDate;

    public String testStatus;

    /**
     * Unlike berMeasurementResult, bbeMeasurementResult gets no default and is not printed by
     * toString.
     */
    private String berMeasurementResult;

    private String bbeMeasurementResult;

    private String hasMultipleSncps;

    /**
     * "N/A" after super_setDefaultValues; its accessors are spelled getclearBin and setclearBin.
     */
    private String clearBin;

    /**
     * Plain text with no starting value.
     */
    public String linkSpan;

    /**
     * A primitive int, so it reads 0 until set; discrepancyString is a separate field that nothing
     * here keeps in step with it.
     */
    public int discrepancy;

    public String discrepancyString;

    /**
     * Separate from invariantConnectionId below; each has its own accessors and neither writes the
     * other.
     */
    public String invariantConnID;

    /**
     * Blanked by super_setDefaultValues.
     */
    private String reversionGroupName;

    /**
     * "N/A" after the boolean constructor, "" after super_setDefaultValues.
     */
    public String noofCarrier;

    public String invariantConnectionId;

    public String serviceConnName;

    /**
     * The private tunnel, OTU and alien-wave fields are blanked by super_setDefaultValues and set
     * to "N/A" by the boolean constructor.
     */
    private String otSigTunnelId;

    private String otutype;

    private String alienWaveBank;

    private String is5gtributarysize;

    /**
     * "N/A" after super_setDefaultValues; connectionShape and openSNCP are reached only through
     * their accessors.
     */
    private String serviceTesting;

    private String resourceRestricted;

    private String connectionShape;

    private String openSNCP;

    /**
     * A primitive long, 0 until set; super_setDefaultValues does not reset it.
     */
    public long modificationTime;

    /**
     * OSPF area ids are text, while the area indexes below are primitive longs that read 0 until
     * set.
     */
    public String fromospfareaid;

    public String toospfareaid;

    public long fromospfareaindex;

    public long toospfareaindex;

    /**
     * Set to "" by both the boolean constructor and super_setDefaultValues; toString prints each
     * of them twice.
     */
    public String a1CardName;

    public String z1CardName;

    public String a2CardName;

    public String z2CardName;

    /**
     * No starting value; toString prints it through getNmsName.
     */
    public String nmsName;

    /**
     * These private fields are written through setters that turn null into "", so after any setter
     * call they hold text; before one they are null.
     */
    private String payloadRate;

    private String fecType;

    private String phaseEncoding;

    private String clOtuType;

    private String txShape;

    private String zaProfileId;

    private String zaTxShape;

    private String zaAdditionalConfiguration;

    private String additionalConfiguration;

    /**
     * Unlike the private fields just above, these two are stored by setters that keep null as
     * given.
     */
    private String PM15MinTcaProfileName;

    private String PM24HourTcaProfileName;

    /**
     * Leaves this class's fields at their declared initial values: null for objects, 0 for
     * primitives and an empty pmParamsMap. Jackson needs such a constructor to deserialize; call
     * setDefaultValues afterwards to get blanks and sentinels.
     */
    public ConnectionObject() {
    }

    /**
     * With true, writes "N/A" through the setters into identity, order, rate, protection, alarm,
     * endpoint and capability text fields, and "" into the line-mode, card-name, note,
     * modified-date and server-protection fields; with false it matches the no-argument
     * constructor. It sets no Long, Integer or Float field, so ids and ratios stay null.
     */
    public ConnectionObject(boolean initializeVariables) {
        // Values written here are overwritten if super_setDefaultValues runs later, which puts "",
        // "false" or "NA" into many of the same fields.
        if (initializeVariables) {
            setConnectionId(NOT_APPLICABLE);
            setVsClientState(NOT_APPLICABLE);
            setConnectionType(NOT_APPLICABLE);
            setOrderId(NOT_APPLICABLE);
            setGroupOrderId(NOT_APPLICABLE);
            setGroupOrderName(NOT_APPLICABLE);
            setGroupOrderType(NOT_APPLICABLE);
            setConnectionAlias(NOT_APPLICABLE);
            setConnectionAlias2(NOT_APPLICABLE);
            setConnectionName(NOT_APPLICABLE);
            setGuiLabel(NOT_APPLICABLE);
            setOrderStep(NOT_APPLICABLE);
            setStepState(NOT_APPLICABLE);
            setOrderType(NOT_APPLICABLE);
            setLayerRate(NOT_APPLICABLE);
            setTpPrimaryRate(NOT_APPLICABLE);
            setEffectiveRate(NOT_APPLICABLE);
            setProtectionType(NOT_APPLICABLE);
            setDisplayProtectionType(NOT_APPLICABLE);
            setProtectionRole(NOT_APPLICABLE);
            setState(NOT_APPLICABLE);
            setOperationalState(NOT_APPLICABLE);
            setCategory(NOT_APPLICABLE);
            setAlarmEnabling(NOT_APPLICABLE);
            setAlarmState(NOT_APPLICABLE);
            setAlarmSeverity(NOT_APPLICABLE);
            setTCMEnabled(NOT_APPLICABLE);
            setTCMASAPEnabled(NOT_APPLICABLE);
            setNmlASAPName(NOT_APPLICABLE);
            setFrequency(NOT_APPLICABLE);
            setOrderNumber(NOT_APPLICABLE);
            setCustomerName(NOT_APPLICABLE);
            setServiceState(NOT_APPLICABLE);
            setProvisionableWavekey(NOT_APPLICABLE);
            setA1NeName(NOT_APPLICABLE);
            setA1PortName(NOT_APPLICABLE);
            setZ1NeName(NOT_APPLICABLE);
            setZ1PortName(NOT_APPLICABLE);
            setA2NeName(NOT_APPLICABLE);
            setA2PortName(NOT_APPLICABLE);
            setZ2NeName(NOT_APPLICABLE);
            setZ2PortName(NOT_APPLICABLE);
            setA1NodeName(NOT_APPLICABLE);
            setA2NodeName(NOT_APPLICABLE);
            setZ1NodeName(NOT_APPLICABLE);
            setZ2NodeName(NOT_APPLICABLE);
            setAPortLabel(NOT_APPLICABLE);
            setZPortLabel(NOT_APPLICABLE);
            setA1NodeAndPort(NOT_APPLICABLE);
            setZ1NodeAndPort(NOT_APPLICABLE);
            setA2NodeAndPort(NOT_APPLICABLE);
            setZ2NodeAndPort(NOT_APPLICABLE);
            setPm24hour(NOT_APPLICABLE);
            setPm15min(NOT_APPLICABLE);
            setHasRouteComponent(NOT_APPLICABLE);
            setIsOpticalRouteAvailable(NOT_APPLICABLE);
            setHasOpticalLayer(NOT_APPLICABLE);
            setHasUncommissionedServerPhysicalConnections(NOT_APPLICABLE);
            setConnectionDirection(NOT_APPLICABLE);
            setTCMPMCollection15m(NOT_APPLICABLE);
            setTCMPMCollection24h(NOT_APPLICABLE);
            setCommissioningStatus(NOT_APPLICABLE);
            // isRD gets "N/A" here but "false" from super_setDefaultValues, so code that tests for
            // "false" sees a different value depending on which path built the object.
            setIsRD(NOT_APPLICABLE);
            setNprTlId(NOT_APPLICABLE);
            setSdhConnectionId(NOT_APPLICABLE);
            setSdhClientId(NOT_APPLICABLE);
            setIsUsedInSdh(NOT_APPLICABLE);
            setFdn(NOT_APPLICABLE);
            setMismatchType(NOT_APPLICABLE);
            setClientRouteState(NOT_APPLICABLE);
            setCreatedBy(NOT_APPLICABLE);
            // The lower-case setinconsistentAckDate is the setter for inconsistentAckDate.
            setinconsistentAckDate(NOT_APPLICABLE);
            setInconsistentAcknowledgedBy(NOT_APPLICABLE);
            setInconsistentEventDate(NOT_APPLICABLE);
            setInconsistentMismatchType(NOT_APPLICABLE);
            setAssignedPortAddress(NOT_APPLICABLE);
            setAssignedPortNeName(NOT_APPLICABLE);
            setTpId(NOT_APPLICABLE);
            setIsL0(NOT_APPLICABLE);
            setIsL1(NOT_APPLICABLE);
            setIsL0CRRD(NOT_APPLICABLE);
            setIsCurrentRouteRD(NOT_APPLICABLE);
            setTrailConnectionIdL0CR(NOT_APPLICABLE);
            setPortType(NOT_APPLICABLE);
            setThirdPartyDesc(NOT_APPLICABLE);
            setThirdPartyName(NOT_APPLICABLE);
            // These three support flags are set to "N/A" here, while super_setDefaultValues stores
            // "false" in the same fields.
            setIsSlteSupported(NOT_APPLICABLE);
            setSubseaSupported(NOT_APPLICABLE);
            setIsOtdrSupported(NOT_APPLICABLE);
            setIsDarkFiberAssociated(NOT_APPLICABLE);
            setFiberAscStatus(NOT_APPLICABLE);
            setIsOtdrExternalSupported(NOT_APPLICABLE);
            setOtdrSummary(NOT_APPLICABLE);
            setContainerType(NOT_APPLICABLE);
            setOmspConnectionName(NOT_APPLICABLE);
            setBand(NOT_APPLICABLE);
            setOmsClientId(NOT_APPLICABLE);
            setOmsClientName(NOT_APPLICABLE);
            // Baseline and power values are "N/A" on this path and "" after
            // super_setDefaultValues.
            setBaseLineValueOPR(NOT_APPLICABLE);
            setBaseLineValueOPT(NOT_APPLICABLE);
            setTransmitPower(NOT_APPLICABLE);
            setReceivePower(NOT_APPLICABLE);
            setSingleFiberChannelPlan(NOT_APPLICABLE);
            setPortPrimaryState(NOT_APPLICABLE);
            setPortSecondaryState(NOT_APPLICABLE);
            setNeModel(NOT_APPLICABLE);
            // These four use "" rather than "N/A". Their setters skip only null, so "" is stored.
            setLineModeProfile("");
            setLineModeProfileDescription("");
            setBaseProfileId("");
            setBaudRate("");
            setNccId(NOT_APPLICABLE);
            setNoofCarrier(NOT_APPLICABLE);
            setInvariantConnectionId(NOT_APPLICABLE);
            setServiceConnName(NOT_APPLICABLE);
            setOtSigTunnelId(NOT_APPLICABLE);
            setOtutype(NOT_APPLICABLE);
            setAlienWaveBank(NOT_APPLICABLE);
            setCreatedByUser(NOT_APPLICABLE);
            // modifiedDate also gets "", the same value super_setDefaultValues gives it.
            setModifiedDate("");
            setModifiedBy(NOT_APPLICABLE);
            setA1CardName("");
            setZ1CardName("");
            setA2CardName("");
            setZ2CardName("");
            // setMostRecentNote ignores null but accepts "", which is what is stored here.
            setMostRecentNote("");
            setMpServerProtectionType("");
        }
    }

    /**
     * Returns "" rather than null once setZaProfileId has been called with null.
     */
    public String getZaProfileId() {
        return zaProfileId;
    }

    /**
     * null becomes "": setZaProfileId(null) followed by getZaProfileId() gives "".
     */
    public void setZaProfileId(String zaProfileId) {
        this.zaProfileId = (zaProfileId == null) ? "" : zaProfileId;
    }

    public String getZaTxShape() {
        return zaTxShape;
    }

    public void setZaTxShape(String zaTxShape) {
        this.zaTxShape = (zaTxShape == null) ? "" : zaTxShape;
    }

    public String getZaAdditionalConfiguration() {
        return zaAdditionalConfiguration;
    }

    public void setZaAdditionalConfiguration(String zaAdditionalConfiguration) {
        this.zaAdditionalConfiguration = (zaAdditionalConfiguration == null) ? "" : zaAdditionalConfiguration;
    }

    public String getPM24HourTcaProfileName() {
        return PM24HourTcaProfileName;
    }

    /**
     * Stores the argument unchanged, null included, unlike the za and payload setters.
     */
    public void setPM24HourTcaProfileName(String PM24HourTcaProfileName) {
        this.PM24HourTcaProfileName = PM24HourTcaProfileName;
    }

    public String getPM15MinTcaProfileName() {
        return PM15MinTcaProfileName;
    }

    public void setPM15MinTcaProfileName(String PM15MinTcaProfileName) {
        this.PM15MinTcaProfileName = PM15MinTcaProfileName;
    }

    public String getPayloadRate() {
        return payloadRate;
    }

    /**
     * Same null-to-"" rule as the za setters; fecType, phaseEncoding, clOtuType, txShape and
     * additionalConfiguration below follow it too.
     */
    public void setPayloadRate(String payloadRate) {
        this.payloadRate = (payloadRate == null) ? "" : payloadRate;
    }

    public String getFecType() {
        return fecType;
    }

    public void setFecType(String fecType) {
        this.fecType = (fecType == null) ? "" : fecType;
    }

    public String getPhaseEncoding() {
        return phaseEncoding;
    }

    public void setPhaseEncoding(String phaseEncoding) {
        this.phaseEncoding = (phaseEncoding == null) ? "" : phaseEncoding;
    }

    public String getClOtuType() {
        return clOtuType;
    }

    public void setClOtuType(String clOtuType) {
        this.clOtuType = (clOtuType == null) ? "" : clOtuType;
    }

    public String getTxShape() {
        return txShape;
    }

    public void setTxShape(String txShape) {
        this.txShape = (txShape == null) ? "" : txShape;
    }

    public String getAdditionalConfiguration() {
        return additionalConfiguration;
    }

    public void setAdditionalConfiguration(String additionalConfiguration) {
        this.additionalConfiguration = (additionalConfiguration == null) ? "" : additionalConfiguration;
    }

    public String getA1CardName() {
        return a1CardName;
    }

    /**
     * A plain store that allows null; both starting paths put "" here, so null appears only if a
     * caller sets it.
     */
    public void setA1CardName(String a1CardName) {
        this.a1CardName = a1CardName;
    }

    public String getZ1CardName() {
        return z1CardName;
    }

    public void setZ1CardName(String z1CardName) {
        this.z1CardName = z1CardName;
    }

    public String getA2CardName() {
        return a2CardName;
    }

    public void setA2CardName(String a2CardName) {
        this.a2CardName = a2CardName;
    }

    public String getZ2CardName() {
        return z2CardName;
    }

    public void setZ2CardName(String z2CardName) {
        this.z2CardName = z2CardName;
    }

    /**
     * OSPF area text is stored as given; the matching index accessors below use primitive long.
     */
    public String getFromospfareaid() {
        return fromospfareaid;
    }

    public void setFromospfareaid(String fromospfareaid) {
        this.fromospfareaid = fromospfareaid;
    }

    public String getToospfareaid() {
        return toospfareaid;
    }

    public void setToospfareaid(String toospfareaid) {
        this.toospfareaid = toospfareaid;
    }

    /**
     * A primitive long, so this returns 0 on a fresh object.
     */
    public long getFromospfareaindex() {
        return fromospfareaindex;
    }

    public void setFromospfareaindex(long fromospfareaindex) {
        this.fromospfareaindex = fromospfareaindex;
    }

    public long getToospfareaindex() {
        return toospfareaindex;
    }

    public void setToospfareaindex(long toospfareaindex) {
        this.toospfareaindex = toospfareaindex;
    }

    /**
     * labelName is declared near the end of the class; field order does not affect access in Java.
     */
    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * The field starts null through its initializer, and the getter returns whatever was last set.
     */
    public Long getUptimeOpstate() {
        return uptimeOpstate;
    }

    public void setUptimeOpstate(Long uptimeOpstate) {
        this.uptimeOpstate = uptimeOpstate;
    }

    /**
     * Null until set; the field's inline note names the unit it holds.
     */
    public Long getUptimeUas() {
        return uptimeUas;
    }

    public void setUptimeUas(Long uptimeUas) {
        this.uptimeUas = uptimeUas;
    }

    /**
     * lockState, capacity and serviceCost are public text fields declared near the end of the
     * class, with no starting values.
     */
    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(String serviceCost) {
        this.serviceCost = serviceCost;
    }

    /**
     * Of the private group fields that follow, super_setDefaultValues blanks only guardBand and
     * diversityGroupName.
     */
    private String guardBand;

    private String ncIdsinNcGroup;

    private String connecTuningState;

    private String multipleOSPFArea;

    private String wavekeyOpaqueLSADistribution;

    /**
     * Direction pairs: the az and za fields hold bit rate and encoding separately for each
     * direction, and nothing here keeps the pair consistent.
     */
    private String azBitRateTx;

    private String zaBitRateTx;

    private String azEncodingTx;

    private String zaEncodingTx;

    private String diversityGroupName;

    /**
     * Protected, so subclasses and classes in this package can read the diversity id, state and
     * rule directly; none of the three gets a default.
     */
    protected Long diversityGroupId;

    protected String diversityGroupOperState;

    protected String diversityRule;

    public String getDiversityGroupName() {
        return diversityGroupName;
    }

    public void setDiversityGroupName(String diversityGroupName) {
        this.diversityGroupName = diversityGroupName;
    }

    public Long getDiversityGroupId() {
        return diversityGroupId;
    }

    public void setDiversityGroupId(Long diversityGroupId) {
        this.diversityGroupId = diversityGroupId;
    }

    public String getDiversityGroupOperState() {
        return diversityGroupOperState;
    }

    public void setDiversityGroupOperState(String diversityGroupOperState) {
        this.diversityGroupOperState = diversityGroupOperState;
    }

    public String getDiversityRule() {
        return diversityRule;
    }

    public void setDiversityRule(String diversityRule) {
        this.diversityRule = diversityRule;
    }

    public String getGuardBand() {
        return guardBand;
    }

    public void setGuardBand(String guardBand) {
        this.guardBand = guardBand;
    }

    public String getNcIdsinNcGroup() {
        return ncIdsinNcGroup;
    }

    public void setNcIdsinNcGroup(String ncIdsinNcGroup) {
        this.ncIdsinNcGroup = ncIdsinNcGroup;
    }

    /**
     * Returns null until setOtcState is called, since no starting path sets it.
     */
    public String getOtcState() {
        return otcState;
    }

    public void setOtcState(String otcState) {
        this.otcState = otcState;
    }

    /**
     * No starting value; the spelling of this field and its accessors is used as it stands.
     */
    public String getConnecTuningState() {
        return connecTuningState;
    }

    public void setConnecTuningState(String connecTuningState) {
        this.connecTuningState = connecTuningState;
    }

    /**
     * Returns "ASE_Disable" after super_setDefaultValues, and null on either constructor path.
     */
    public String getASEControlMode() {
        return ASEControlMode;
    }

    public void setASEControlMode(String ASEControlMode) {
        this.ASEControlMode = ASEControlMode;
    }

    /**
     * Returns 0 until set, since the field is a primitive long.
     */
    public long getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(long modificationTime) {
        this.modificationTime = modificationTime;
    }

    /**
     * Reads invariantConnID only, never invariantConnectionId.
     */
    public String getInvariantConnID() {
        return invariantConnID;
    }

    public void setInvariantConnID(String invariantConnID) {
        this.invariantConnID = invariantConnID;
    }

    /**
     * A primitive int, 0 until set.
     */
    public int getDiscrepancy() {
        return discrepancy;
    }

    public void setDiscrepancy(int discrepancy) {
        this.discrepancy = discrepancy;
    }

    public String getDiscrepancyString() {
        return discrepancyString;
    }

    public void setDiscrepancyString(String discrepancyString) {
        this.discrepancyString = discrepancyString;
    }

    /**
     * opsaRevertiveMode and electricalLayerContribution are declared further down; the getters
     * come before the fields in the source.
     */
    public String getOpsaRevertiveMode() {
        return opsaRevertiveMode;
    }

    public String getElectricalLayerContribution() {
        return electricalLayerContribution;
    }

    /**
     * "N/A" after super_setDefaultValues, null otherwise until set.
     */
    public String getServicereservation() {
        return servicereservation;
    }

    public void setServicereservation(String servicereservation) {
        this.servicereservation = servicereservation;
    }

    public String getReservationExpiryDate() {
        return reservationExpiryDate;
    }

    public void setReservationExpiryDate(String reservationExpiryDate) {
        this.reservationExpiryDate = reservationExpiryDate;
    }

    /**
     * Like servicereservation, "N/A" after super_setDefaultValues.
     */
    public String getOpenSNCP() {
        return openSNCP;
    }

    public void setOpenSNCP(String openSNCP) {
        this.openSNCP = openSNCP;
    }

    public String getServiceTesting() {
        return serviceTesting;
    }

    public void setServiceTesting(String serviceTesting) {
        this.serviceTesting = serviceTesting;
    }

    /**
     * Private settings reached through their accessors; none of them gets a starting value.
     */
    private String opsaRevertiveMode;

    private String electricalLayerContribution;

    private String opsaWaitToRestoreTime;

    private String opsbRevertiveMode;

    private String opsbWaitToRestoreTime;

    /**
     * Power and baseline values are text: "N/A" after the boolean constructor, "" after
     * super_setDefaultValues.
     */
    public String transmitPower;

    public String receivePower;

    public String baseLineValueOPT;

    public String baseLineValueOPR;

    /**
     * A plain store, null allowed.
     */
    public void setOpsaRevertiveMode(String opsaRevertiveMode) {
        this.opsaRevertiveMode = opsaRevertiveMode;
    }

    public void setElectricalLayerContribution(String electricalLayerContribution) {
        this.electricalLayerContribution = electricalLayerContribution;
    }

    public String getOpsaWaitToRestoreTime() {
        return opsaWaitToRestoreTime;
    }

    public void setOpsaWaitToRestoreTime(String opsaWaitToRestoreTime) {
        this.opsaWaitToRestoreTime = opsaWaitToRestoreTime;
    }

    public String getOpsbRevertiveMode() {
        return opsbRevertiveMode;
    }

    public void setOpsbRevertiveMode(String opsbRevertiveMode) {
        this.opsbRevertiveMode = opsbRevertiveMode;
    }

    public String getOpsbWaitToRestoreTime() {
        return opsbWaitToRestoreTime;
    }

    public void setOpsbWaitToRestoreTime(String opsbWaitToRestoreTime) {
        this.opsbWaitToRestoreTime = opsbWaitToRestoreTime;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    public String getReceivePower() {
        return receivePower;
    }

    public void setReceivePower(String receivePower) {
        this.receivePower = receivePower;
    }

    public String getBaseLineValueOPT() {
        return baseLineValueOPT;
    }

    public void setBaseLineValueOPT(String baseLineValueOPT) {
        this.baseLineValueOPT = baseLineValueOPT;
    }

    public String getBaseLineValueOPR() {
        return baseLineValueOPR;
    }

    public void setBaseLineValueOPR(String baseLineValueOPR) {
        this.baseLineValueOPR = baseLineValueOPR;
    }

    /**
     * The lower-case a after get follows the field name; this returns -1 after
     * super_setDefaultValues and null on either constructor path.
     */
    public Long getaNodeId() {
        return aNodeId;
    }

    public void setaNodeId(Long aNodeId) {
        this.aNodeId = aNodeId;
    }

    public Long getzNodeId() {
        return zNodeId;
    }

    public void setzNodeId(Long zNodeId) {
        this.zNodeId = zNodeId;
    }

    public Long getA2NodeId() {
        return a2NodeId;
    }

    public void setA2NodeId(Long a2NodeId) {
        this.a2NodeId = a2NodeId;
    }

    public Long getZ2NodeId() {
        return z2NodeId;
    }

    public void setZ2NodeId(Long z2NodeId) {
        this.z2NodeId = z2NodeId;
    }

    public String getaNodeType() {
        return aNodeType;
    }

    public void setaNodeType(String aNodeType) {
        this.aNodeType = aNodeType;
    }

    public String getzNodeType() {
        return zNodeType;
    }

    public void setzNodeType(String zNodeType) {
        this.zNodeType = zNodeType;
    }

    public String getA2NodeType() {
        return a2NodeType;
    }

    public void setA2NodeType(String a2NodeType) {
        this.a2NodeType = a2NodeType;
    }

    public String getZ2NodeType() {
        return z2NodeType;
    }

    public void setZ2NodeType(String z2NodeType) {
        this.z2NodeType = z2NodeType;
    }

    /**
     * Port ids stay null unless set here, since no starting path assigns them.
     */
    public Long getaPortId() {
        return aPortId;
    }

    public void setaPortId(Long aPortId) {
        this.aPortId = aPortId;
    }

    public Long getzPortId() {
        return zPortId;
    }

    public void setzPortId(Long zPortId) {
        this.zPortId = zPortId;
    }

    public Long getA2PortId() {
        return a2PortId;
    }

    public void setA2PortId(Long a2PortId) {
        this.a2PortId = a2PortId;
    }

    public Long getZ2PortId() {
        return z2PortId;
    }

    public void setZ2PortId(Long z2PortId) {
        this.z2PortId = z2PortId;
    }

    /**
     * Uses an upper-case A in the accessor name, unlike getaNodeId.
     */
    public String getAPortLabel() {
        return aPortLabel;
    }

    public void setAPortLabel(String aPortLabel) {
        this.aPortLabel = aPortLabel;
    }

    public String getZPortLabel() {
        return zPortLabel;
    }

    public void setZPortLabel(String zPortLabel) {
        this.zPortLabel = zPortLabel;
    }

    /**
     * Returns the stored text as given; it is not assembled from the node and port fields.
     */
    public String getA1NodeAndPort() {
        return a1NodeAndPort;
    }

    public void setA1NodeAndPort(String a1NodeAndPort) {
        this.a1NodeAndPort = a1NodeAndPort;
    }

    public String getZ1NodeAndPort() {
        return z1NodeAndPort;
    }

    public void setZ1NodeAndPort(String z1NodeAndPort) {
        this.z1NodeAndPort = z1NodeAndPort;
    }

    public String getA2NodeAndPort() {
        return a2NodeAndPort;
    }

    public void setA2NodeAndPort(String a2NodeAndPort) {
        this.a2NodeAndPort = a2NodeAndPort;
    }

    public String getZ2NodeAndPort() {
        return z2NodeAndPort;
    }

    public void setZ2NodeAndPort(String z2NodeAndPort) {
        this.z2NodeAndPort = z2NodeAndPort;
    }

    /**
     * "false" after super_setDefaultValues, "N/A" after the boolean constructor.
     */
    public String getIsCurrentRouteRD() {
        return isCurrentRouteRD;
    }

    public void setIsCurrentRouteRD(String isCurrentRouteRD) {
        this.isCurrentRouteRD = isCurrentRouteRD;
    }

    public String getIsL0CRRD() {
        return isL0CRRD;
    }

    public void setIsL0CRRD(String isL0CRRD) {
        this.isL0CRRD = isL0CRRD;
    }

    /**
     * The accessor names drop the is prefix of the field isMainActiveL1CP.
     */
    public String getMainActiveL1CP() {
        return isMainActiveL1CP;
    }

    public void setMainActiveL1CP(String isMainActiveL1CP) {
        this.isMainActiveL1CP = isMainActiveL1CP;
    }

    public String getSpareActiveL1CP() {
        return isSpareActiveL1CP;
    }

    public void setSpareActiveL1CP(String isSpareActiveL1CP) {
        this.isSpareActiveL1CP = isSpareActiveL1CP;
    }

    /**
     * Returns the decimal string last stored, or null before setTimeSlots or this field's setter
     * has run.
     */
    public String getTimeSlots_numTotal() {
        return timeSlots_numTotal;
    }

    /**
     * Takes an Integer and stores its decimal string, so 12 becomes "12". A null argument throws
     * NullPointerException from toString, so callers must pass a value; every counter setter below
     * follows this rule.
     */
    public void setTimeSlots_numTotal(Integer timeSlots_numTotal) {
        this.timeSlots_numTotal = timeSlots_numTotal.toString();
    }

    public String getTimeSlots_numTotalLower() {
        return timeSlots_numTotalLower;
    }

    /**
     * setTimeSlots writes the slot count minus the higher-order count here; 10 slots with 4
     * higher-order ones gives "6".
     */
    public void setTimeSlots_numTotalLower(Integer timeSlots_numTotalLower) {
        this.timeSlots_numTotalLower = timeSlots_numTotalLower.toString();
    }

    public String getTimeSlots_numUsed() {
        return timeSlots_numUsed;
    }

    /**
     * setTimeSlots passes the number of slots whose state passed LinkConnection.isUsed after
     * failing the free and reserved tests.
     */
    public void setTimeSlots_numUsed(Integer timeSlots_numUsed) {
        this.timeSlots_numUsed = timeSlots_numUsed.toString();
    }

    public String getTimeSlots_numRsvd() {
        return timeSlots_numRsvd;
    }

    /**
     * setTimeSlots passes the number of slots whose state failed the free test and passed the
     * reserved test.
     */
    public void setTimeSlots_numRsvd(Integer timeSlots_numRsvd) {
        this.timeSlots_numRsvd = timeSlots_numRsvd.toString();
    }

    public String getTimeSlots_numFree() {
        return timeSlots_numFree;
    }

    /**
     * setTimeSlots passes the number of slots whose state passed LinkConnection.isFree, which is
     * checked first.
     */
    public void setTimeSlots_numFree(Integer timeSlots_numFree) {
        this.timeSlots_numFree = timeSlots_numFree.toString();
    }

    /**
     * Returns the distinct-client total across all usage types, or null before setTimeSlots has
     * run.
     */
    public String getTimeSlots_numClients() {
        return timeSlots_numClients;
    }

    /**
     * setTimeSlots stores here the sum of set sizes over every usage type in its client map.
     */
    public void setTimeSlots_numClients(Integer numC) {
        this.timeSlots_numClients = numC.toString();
    }

    public String getTimeSlots_numClientsTotalActive() {
        return timeSlots_numClientsTotalActive;
    }

    /**
     * setTimeSlots passes the total clients minus the nominal-only ones, that is the
     * USEDBY_NOMINAL and USEDBY_ALIEN_NOMINAL counts.
     */
    public void setTimeSlots_numClientsTotalActive(Integer numC) {
        this.timeSlots_numClientsTotalActive = numC.toString();
    }

    public String getTimeSlots_numClientsMp() {
        return timeSlots_numClientsMp;
    }

    /**
     * Written by getAndSetClientCount only when the managed-plane count is above zero, so a zero
     * count leaves the previous value in place.
     */
    public void setTimeSlots_numClientsMp(Integer numC) {
        this.timeSlots_numClientsMp = numC.toString();
    }

    public String getTimeSlots_numClientsCpN() {
        return timeSlots_numClientsCpN;
    }

    /**
     * Written only when the USEDBY_NOMINAL count is positive; that count is also part of the
     * nominal-only total.
     */
    public void setTimeSlots_numClientsCpN(Integer numC) {
        this.timeSlots_numClientsCpN = numC.toString();
    }

    public String getTimeSlots_numClientsCpNC() {
        return timeSlots_numClientsCpNC;
    }

    public void setTimeSlots_numClientsCpNC(Integer numC) {
        this.timeSlots_numClientsCpNC = numC.toString();
    }

    public String getTimeSlots_numClientsCpC() {
        return timeSlots_numClientsCpC;
    }

    /**
     * Written only for a positive USEDBY_CURRENT count; these clients count as active.
     */
    public void setTimeSlots_numClientsCpC(Integer numC) {
        this.timeSlots_numClientsCpC = numC.toString();
    }

    public String getTimeSlots_numClientsCpNCOverlapped() {
        return timeSlots_numClientsCpNCOverlapped;
    }

    /**
     * Written only for a positive count of USEDBY_NOMINAL_AND_CURRENT_OVERLAPPED clients.
     */
    public void setTimeSlots_numClientsCpNCOverlapped(Integer numC) {
        this.timeSlots_numClientsCpNCOverlapped = numC.toString();
    }

    public String getTimeSlots_numClientsForeign() {
        return timeSlots_numClientsForeign;
    }

    /**
     * Written only for a positive USEDBY_FOREIGN count; the foreign count is added on its own into
     * the cross-check total.
     */
    public void setTimeSlots_numClientsForeign(Integer numC) {
        this.timeSlots_numClientsForeign = numC.toString();
    }

    public String getTimeSlots_numClientsAlienMp() {
        return timeSlots_numClientsAlienMp;
    }

    /**
     * Written only for a positive USEDBY_ALIEN_MANAGED_PLANE count, which is summed with the
     * managed-plane count in setTimeSlots.
     */
    public void setTimeSlots_numClientsAlienMp(Integer numC) {
        this.timeSlots_numClientsAlienMp = numC.toString();
    }

    public String getTimeSlots_numClientsAlienCpC() {
        return timeSlots_numClientsAlienCpC;
    }

    public void setTimeSlots_numClientsAlienCpC(Integer numC) {
        this.timeSlots_numClientsAlienCpC = numC.toString();
    }

    public String getTimeSlots_numClientsAlienCpN() {
        return timeSlots_numClientsAlienCpN;
    }

    public void setTimeSlots_numClientsAlienCpN(Integer numC) {
        this.timeSlots_numClientsAlienCpN = numC.toString();
    }

    public String getTimeSlots_numClientsAlienCpNC() {
        return timeSlots_numClientsAlienCpNC;
    }

    public void setTimeSlots_numClientsAlienCpNC(Integer numC) {
        this.timeSlots_numClientsAlienCpNC = numC.toString();
    }

    public String getTimeSlots_numClientsAlienCpNCOverlapped() {
        return timeSlots_numClientsAlienCpNCOverlapped;
    }

    public void setTimeSlots_numClientsAlienCpNCOverlapped(Integer numC) {
        this.timeSlots_numClientsAlienCpNCOverlapped = numC.toString();
    }

    /**
     * "N/A" after the boolean constructor; super_setDefaultValues does not change it.
     */
    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(String val) {
        this.createdBy = val;
    }

    public String getCreatedByUser() {
        return this.createdByUser;
    }

    public void setCreatedByUser(String val) {
        this.createdByUser = val;
    }

    public String getModifiedBy() {
        return this.modifiedBy;
    }

    public void setModifiedBy(String val) {
        this.modifiedBy = val;
    }

    /**
     * "" after either starting path; the text form is stored as given.
     */
    public String getModifiedDate() {
        return this.modifiedDate;
    }

    public void setModifiedDate(String val) {
        this.modifiedDate = val;
    }

    public String getClientRouteState() {
        return clientRouteState;
    }

    public void setClientRouteState(String clientRouteState) {
        this.clientRouteState = clientRouteState;
    }

    public String getMismatchType() {
        return mismatchType;
    }

    public void setMismatchType(String mismatchType) {
        this.mismatchType = mismatchType;
    }

    public String getFdn() {
        return fdn;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    /**
     * "N/A" after the boolean constructor, "" after super_setDefaultValues, null otherwise.
     */
    public String getConnectionId() {
        return connectionId;
    }

    /**
     * "N/A" after the boolean constructor; no other starting path sets it.
     */
    public void setOmsClientId(String omsClientId) {
        this.omsClientId = omsClientId;
    }

    public String getOmsClientId() {
        return omsClientId;
    }

    public void setOmsClientName(String omsClientName) {
        this.omsClientName = omsClientName;
    }

    public String getOmsClientName() {
        return omsClientName;
    }

    /**
     * "false" after super_setDefaultValues, "N/A" after the boolean constructor.
     */
    public String getIsDarkFiberAssociated() {
        return isDarkFiberAssociated;
    }

    public void setIsDarkFiberAssociated(String isDarkFiberAssociated) {
        this.isDarkFiberAssociated = isDarkFiberAssociated;
    }

    public String getFiberAscStatus() {
        return fiberAscStatus;
    }

    public void setFiberAscStatus(String fiberAscStatus) {
        this.fiberAscStatus = fiberAscStatus;
    }

    public String getIsOtdrExternalSupported() {
        return isOtdrExternalSupported;
    }

    public void setIsOtdrExternalSupported(String isOtdrExternalSupported) {
        this.isOtdrExternalSupported = isOtdrExternalSupported;
    }

    public String getOtdrSummary() {
        return otdrSummary;
    }

    public void setOtdrSummary(String otdrSummary) {
        this.otdrSummary = otdrSummary;
    }

    /**
     * A plain store, null allowed.
     */
    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * Returns null unless set, since neither constructor nor super_setDefaultValues assigns it;
     * Jackson ignores this property.
     */
    public Boolean getIsVirtualServer() {
        return isVirtualServer;
    }

    public void setIsVirtualServer(Boolean isVirtualServer) {
        this.isVirtualServer = isVirtualServer;
    }

    public String getVsClientState() {
        return vsClientState;
    }

    public void setVsClientState(String vsClientState) {
        this.vsClientState = vsClientState;
    }

    public Long getVsClientId() {
        return vsClientId;
    }

    /**
     * Accepts null; super_setDefaultValues uses -1 here instead.
     */
    public void setVsClientId(Long l) {
        this.vsClientId = l;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(String groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public String getGroupOrderType() {
        return groupOrderType;
    }

    public void setGroupOrderType(String groupOrderType) {
        this.groupOrderType = groupOrderType;
    }

    public String getGroupOrderName() {
        return groupOrderName;
    }

    /**
     * connectionlevel and ncgroupid are primitive and declared between their accessors; both read
     * 0 until set.
     */
    public int getConnectionlevel() {
        return connectionlevel;
    }

    public void setConnectionlevel(int connectionlevel) {
        this.connectionlevel = connectionlevel;
    }

    public int connectionlevel;

    public long getNcgroupid() {
        return ncgroupid;
    }

    public void setNcgroupid(long ncgroupid) {
        this.ncgroupid = ncgroupid;
    }

    public long ncgroupid;

    /**
     * "N/A" through the boolean constructor, "" through super_setDefaultValues.
     */
    public void setGroupOrderName(String groupOrderName) {
        this.groupOrderName = groupOrderName;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getOmspConnectionName() {
        return omspConnectionName;
    }

    public void setOmspConnectionName(String omspConnectionName) {
        this.omspConnectionName = omspConnectionName;
    }

    public String getConnectionAlias() {
        return connectionAlias;
    }

    public void setConnectionAlias(String connectionAlias) {
        this.connectionAlias = connectionAlias;
    }

    public String getConnectionAlias2() {
        return connectionAlias2;
    }

    public void setConnectionAlias2(String connectionAlias2) {
        this.connectionAlias2 = connectionAlias2;
    }

    public String getOrderStep() {
        return orderStep;
    }

    public void setOrderStep(String orderStep) {
        this.orderStep = orderStep;
    }

    public String getStepState() {
        return stepState;
    }

    public void setStepState(String stepState) {
        this.stepState = stepState;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getLayerRate() {
        return layerRate;
    }

    public void setLayerRate(String layerRate) {
        this.layerRate = layerRate;
    }

    public String getEffectiveRate() {
        return effectiveRate;
    }

    public void setEffectiveRate(String effectiveRate) {
        this.effectiveRate = effectiveRate;
    }

    public String getTpPrimaryRate() {
        return tpPrimaryRate;
    }

    public void setTpPrimaryRate(String tpPrimaryRate) {
        this.tpPrimaryRate = tpPrimaryRate;
    }

    public String getProtectionType() {
        return protectionType;
    }

    public void setProtectionType(String protectionType) {
        this.protectionType = protectionType;
    }

    public String getDisplayProtectionType() {
        return displayProtectionType;
    }

    public void setDisplayProtectionType(String displayProtectionType) {
        this.displayProtectionType = displayProtectionType;
    }

    public String getProtectionRole() {
        return protectionRole;
    }

    public void setProtectionRole(String protectionRole) {
        this.protectionRole = protectionRole;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOperationalState() {
        return operationalState;
    }

    public void setOperationalState(String operationalState) {
        this.operationalState = operationalState;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAlarmEnabling() {
        return alarmEnabling;
    }

    public void setAlarmEnabling(String alarmEnabling) {
        this.alarmEnabling = alarmEnabling;
    }

    public String getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(String alarmState) {
        this.alarmState = alarmState;
    }

    public String getAlarmSeverity() {
        return alarmSeverity;
    }

    public void setAlarmSeverity(String alarmSeverity) {
        this.alarmSeverity = alarmSeverity;
    }

    public String getServerAlmState() {
        return serverAlmState;
    }

    public void setServerAlmState(String serverAlmState) {
        this.serverAlmState = serverAlmState;
    }

    /**
     * Pins the JSON name to "TCMEnabled"; without it Jackson would derive the name from the getter
     * and lower-case the leading capitals.
     */
    @JsonProperty(ATTR_TCMEnabled)
    public String getTCMEnabled() {
        return TCMEnabled;
    }

    public void setTCMEnabled(String tCMEnabled) {
        TCMEnabled = tCMEnabled;
    }

    /**
     * Same naming rule for "TCMASAPEnabled".
     */
    @JsonProperty(ATTR_TCMASAPEnabled)
    public String getTCMASAPEnabled() {
        return TCMASAPEnabled;
    }

    public void setTCMASAPEnabled(String tCMASAPEnabled) {
        TCMASAPEnabled = tCMASAPEnabled;
    }

    /**
     * "N/A" after the boolean constructor; null after the other paths.
     */
    public String getNmlASAPName() {
        return nmlASAPName;
    }

    public void setNmlASAPName(String nmlASAPName) {
        this.nmlASAPName = nmlASAPName;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getProvisionableWavekey() {
        return provisionableWavekey;
    }

    public void setProvisionableWavekey(String provisionableWavekey) {
        this.provisionableWavekey = provisionableWavekey;
    }

    public String getA1NeName() {
        return a1NeName;
    }

    public void setA1NeName(String a1NeName) {
        this.a1NeName = a1NeName;
    }

    public String getA1PortName() {
        return a1PortName;
    }

    public void setA1PortName(String a1PortName) {
        this.a1PortName = a1PortName;
    }

    public String getZ1NeName() {
        return z1NeName;
    }

    public void setZ1NeName(String z1NeName) {
        this.z1NeName = z1NeName;
    }

    public String getZ1PortName() {
        return z1PortName;
    }

    public void setZ1PortName(String z1PortName) {
        this.z1PortName = z1PortName;
    }

    public String getA2NeName() {
        return a2NeName;
    }

    public void setA2NeName(String a2NeName) {
        this.a2NeName = a2NeName;
    }

    public String getA2PortName() {
        return a2PortName;
    }

    public void setA2PortName(String a2PortName) {
        this.a2PortName = a2PortName;
    }

    public String getZ2NeName() {
        return z2NeName;
    }

    public void setZ2NeName(String z2NeName) {
        this.z2NeName = z2NeName;
    }

    public String getZ2PortName() {
        return z2PortName;
    }

    public void setZ2PortName(String z2PortName) {
        this.z2PortName = z2PortName;
    }

    public String getA1NodeName() {
        return a1NodeName;
    }

    public void setA1NodeName(String a1NodeName) {
        this.a1NodeName = a1NodeName;
    }

    public String getZ1NodeName() {
        return z1NodeName;
    }

    public void setZ1NodeName(String z1NodeName) {
        this.z1NodeName = z1NodeName;
    }

    public String getA2NodeName() {
        return a2NodeName;
    }

    public void setA2NodeName(String a2NodeName) {
        this.a2NodeName = a2NodeName;
    }

    public String getZ2NodeName() {
        return z2NodeName;
    }

    public void setZ2NodeName(String z2NodeName) {
        this.z2NodeName = z2NodeName;
    }

    /**
     * "N/A" or "" depending on the starting path.
     */
    public String getPm24hour() {
        return pm24hour;
    }

    public void setPm24hour(String pm24hour) {
        this.pm24hour = pm24hour;
    }

    public String getPm15min() {
        return pm15min;
    }

    public void setPm15min(String pm15min) {
        this.pm15min = pm15min;
    }

    /**
     * "N/A" after super_setDefaultValues only.
     */
    public String getNimEnabled() {
        return nimEnabled;
    }

    public void setNimEnabled(String nimEnabled) {
        this.nimEnabled = nimEnabled;
    }

    public String getLinkUtilProfile() {
        return linkUtilProfile;
    }

    public void setLinkUtilProfile(String linkUtilProfile) {
        this.linkUtilProfile = linkUtilProfile;
    }

    /**
     * Null unless set; no starting path gives a ratio a value.
     */
    public Float getLinkUtilRatio() {
        return linkUtilRatio;
    }

    public void setLinkUtilRatio(Float linkUtilRatio) {
        this.linkUtilRatio = linkUtilRatio;
    }

    public Float getCurrentlinkUtilRatio() {
        return currentlinkUtilRatio;
    }

    public void setCurrentlinkUtilRatio(Float currentlinkUtilRatio) {
        this.currentlinkUtilRatio = currentlinkUtilRatio;
    }

    public Float getOverlaplinkUtilRatio() {
        return overlaplinkUtilRatio;
    }

    public void setOverlaplinkUtilRatio(Float overlaplinkUtilRatio) {
        this.overlaplinkUtilRatio = overlaplinkUtilRatio;
    }

    public String getLinkUtilThreshold() {
        return linkUtilThreshold;
    }

    public void setLinkUtilThreshold(String linkUtilThreshold) {
        this.linkUtilThreshold = linkUtilThreshold;
    }

    public String getAvailableCapacity() {
        return availableCapacity;
    }

    public void setAvailableCapacity(String availableCapacity) {
        this.availableCapacity = availableCapacity;
    }

    /**
     * "" after super_setDefaultValues; null after the boolean constructor.
     */
    public String getIsPMSupported() {
        return isPMSupported;
    }

    public void setIsPMSupported(String isPMSupported) {
        this.isPMSupported = isPMSupported;
    }

    public String getHasRouteComponent() {
        return hasRouteComponent;
    }

    public void setHasRouteComponent(String hasRouteComponent) {
        this.hasRouteComponent = hasRouteComponent;
    }

    public String getIsOpticalRouteAvailable() {
        return isOpticalRouteAvailable;
    }

    public void setIsOpticalRouteAvailable(String isOpticalRouteAvailable) {
        this.isOpticalRouteAvailable = isOpticalRouteAvailable;
    }

    public String getHasOpticalLayer() {
        return hasOpticalLayer;
    }

    public void setHasOpticalLayer(String hasOpticalLayer) {
        this.hasOpticalLayer = hasOpticalLayer;
    }

    public String getHasUncommissionedServerPhysicalConnections() {
        return hasUncommissionedServerPhysicalConnections;
    }

    public void setHasUncommissionedServerPhysicalConnections(String hasUncommissionedServerPhysicalConnections) {
        this.hasUncommissionedServerPhysicalConnections = hasUncommissionedServerPhysicalConnections;
    }

    public String getConnectionDirection() {
        return connectionDirection;
    }

    public void setConnectionDirection(String connectionDirection) {
        this.connectionDirection = connectionDirection;
    }

    public String getTCMPMCollection15m() {
        return TCMPMCollection15m;
    }

    public void setTCMPMCollection15m(String tCMPMCollection15m) {
        TCMPMCollection15m = tCMPMCollection15m;
    }

    public String getTCMPMCollection24h() {
        return TCMPMCollection24h;
    }

    public void setTCMPMCollection24h(String tCMPMCollection24h) {
        TCMPMCollection24h = tCMPMCollection24h;
    }

    public String getCommissioningStatus() {
        return commissioningStatus;
    }

    public void setCommissioningStatus(String commissioningStatus) {
        this.commissioningStatus = commissioningStatus;
    }

    /**
     * Returns text, not a boolean: "false", "N/A" or whatever was last set.
     */
    public String getIsRD() {
        return isRD;
    }

    public void setIsRD(String isRD) {
        this.isRD = isRD;
    }

    public String getNprTlId() {
        return nprTlId;
    }

    public void setNprTlId(String nprTlId) {
        this.nprTlId = nprTlId;
    }

    public String getSdhConnectionId() {
        return sdhConnectionId;
    }

    public void setSdhConnectionId(String sdhConnectionId) {
        this.sdhConnectionId = sdhConnectionId;
    }

    public String getSdhClientId() {
        return sdhClientId;
    }

    public void setSdhClientId(String sdhClientId) {
        this.sdhClientId = sdhClientId;
    }

    public String getIsUsedInSdh() {
        return isUsedInSdh;
    }

    public void setIsUsedInSdh(String isUsedInSdh) {
        this.isUsedInSdh = isUsedInSdh;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this object.
     */
    public HashMap<String, String> getSize() {
        return size;
    }

    public void setSize(HashMap<String, String> size) {
        this.size = size;
    }

    public HashMap<String, String> getPosition() {
        return position;
    }

    /**
     * Keeps the caller's map by reference.
     */
    public void setPosition(HashMap<String, String> position) {
        this.position = position;
    }

    /**
     * "" after super_setDefaultValues; the boolean constructor does not set it.
     */
    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getAssignedPortAddress() {
        return assignedPortAddress;
    }

    public void setAssignedPortAddress(String assignedPortAddress) {
        this.assignedPortAddress = assignedPortAddress;
    }

    public String getAssignedPortNeName() {
        return assignedPortNeName;
    }

    public void setAssignedPortNeName(String assignedPortNeName) {
        this.assignedPortNeName = assignedPortNeName;
    }

    /**
     * "N/A" after the boolean constructor; super_setDefaultValues leaves it as it was.
     */
    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    /**
     * "N/A" after the boolean constructor, "" after super_setDefaultValues.
     */
    public String getBand() {
        return band;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public String getTsCount() {
        return tsCount;
    }

    public void setTsCount(String tsCount) {
        this.tsCount = tsCount;
    }

    /**
     * Private list, read through getTimeSlots; in this class it is assigned only by setTimeSlots,
     * which also recomputes the counters below.
     */
    private List<PayloadSlotObject> timeSlots;
    // Connection node stats
    public String timeSlots_numTotal;
    /**
     * Counters derived from timeSlots, stored as decimal strings and null until first written.
     */
    public String timeSlots_numUsed;
    public String timeSlots_numRsvd;
    public String timeSlots_numFree;
    public String timeSlots_numTotalLower;
    /**
     * The timeSlots_numClients fields are distinct-client counts; the per-type ones are written
     * only when their count is positive, the two totals always.
     */
    public String timeSlots_numClients;
    public String timeSlots_numClientsTotalActive;
    public String timeSlots_numClientsMp;
    public String timeSlots_numClientsCpN;
    public String timeSlots_numClientsCpNC;
    public String timeSlots_numClientsCpC;
    public String timeSlots_numClientsCpNCOverlapped;
    public String timeSlots_numClientsForeign;
    public String timeSlots_numClientsAlienMp;
    public String timeSlots_numClientsAlienCpN;
    public String timeSlots_numClientsAlienCpC;
    public String timeSlots_numClientsAlienCpNC;
    public String timeSlots_numClientsAlienCpNCOverlapped;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PayloadSlotObject> getTimeSlots() {
        return timeSlots;
    }

    /**
     * Stores the list and rewrites the slot counters in one pass. A slot counts as higher order
     * when its parent slot id equals LinkConnection.I_AM_PARENT_FALSE, and as free, reserved or
     * used by the first state test it passes; used slots feed addClient. A null list throws at
     * size(), and a slot with a null or non-numeric parent id throws after the list and total are
     * stored but before any other counter changes.
     */
    public void setTimeSlots(List<PayloadSlotObject> timeSlots1) {
        timeSlots = timeSlots1;
        // The total counts every slot, higher and lower order alike, and is written before the
        // loop, so it is already updated if a later slot throws.
        setTimeSlots_numTotal(timeSlots1.size());
        log.debug("totalLCCount :: {}", Integer.valueOf(timeSlots1.size()));
        // These counters start at 0 on every call, so nothing carries over from a previous list,
        // unlike the per-type client counters.
        int numUsed = 0;
        int numRsvd = 0;
        int numFree = 0;
        int higherOrderCount = 0;
        int lowerOrderCount = 0;
        // Keys are usage types taken from the slots and values are sets of client ids; the sets
        // make a client that holds several slots of one type count once.
        Map<String, Set<Integer>> clients = new HashMap<>();
        // An empty list skips the loop: the total, lower-order, used, reserved, free and both
        // client totals all become "0", while the per-type client counters keep their previous
        // values.
        for (PayloadSlotObject p : timeSlots1) {
            // Get the parent LC count.
            log.debug("p.getParentId() getEffRate :: {} {} ", p.getParentSlotId(), p.getEffRate());
            // The parent slot id is text that is trimmed and parsed as a long, so " 5 " works,
            // while "" or "abc" throws NumberFormatException and aborts the whole call.
            if (Long.valueOf(p.getParentSlotId().trim()) == LinkConnection.I_AM_PARENT_FALSE) {
                log.debug("higherorder LC found !!! ");
                higherOrderCount++;
            }
            // The tests run in this order and stop at the first true one, so a slot counts in at
            // most one of free, reserved and used; a slot matching none adds to no bucket, and the
            // three can sum to less than the total.
            if (LinkConnection.isFree(p.getState())) {
                numFree++;
            } else if (LinkConnection.isRsvd(p.getState())) {
                numRsvd++;
            } else if (LinkConnection.isUsed(p.getState())) {
                // Only used slots are checked for clients; free and reserved slots never reach
                // addClient.
                numUsed++;
                // Get the number of unique clients
                addClient(clients, p);
            }
        }
        // Get the lower order LC count
        log.debug("higherOrderCount of LC {}", Integer.valueOf(higherOrderCount));
        // Lower order is the remainder: with 10 slots of which 4 are higher order, the lower-order
        // count is 6.
        lowerOrderCount = timeSlots1.size() - higherOrderCount;
        log.debug("lowerOrderCount of LC {}", Integer.valueOf(lowerOrderCount));
        // Set the lower order LC count
        setTimeSlots_numTotalLower(lowerOrderCount);
        // Used, reserved and free counts are stored after the loop, so they reflect the whole list
        // at once.
        setTimeSlots_numUsed(numUsed);
        setTimeSlots_numRsvd(numRsvd);
        setTimeSlots_numFree(numFree);
        // Client counts per usage type
        int numClMp = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_MANAGED_PLANE);
        // Each of these calls counts the distinct ids for one usage type and writes the matching
        // counter only if the count is positive, so counters for absent types keep whatever they
        // held, null on a fresh object.
        int numClAlienMp = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_ALIEN_MANAGED_PLANE);
        int numClForeign = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_FOREIGN);
        // Only USEDBY_NOMINAL and USEDBY_ALIEN_NOMINAL go into the nominal-only sum; the
        // NOMINAL_AND_CURRENT types count as active.
        int numClCpN = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_NOMINAL);
        int numClCpC = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_CURRENT);
        int numClCpNC = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT);
        int numClCpNCO = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT_OVERLAPPED);
        int numClAlienCpN = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_ALIEN_NOMINAL);
        int numClAlienCpC = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_ALIEN_CURRENT);
        int numClAlienCpNC = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_ALIEN_NOMINAL_AND_CURRENT);
        int numClAlienCpNCO = getAndSetClientCount(clients, PayloadSlotObject.USEDBY_ALIEN_NOMINAL_AND_CURRENT_OVERLAPPED);
        // Calculate total clients (across all clients types)
        int totalClients = 0;
        // Total of MP clients
        int totalClientsMp = numClMp + numClAlienMp;
        // Total of CP clients
        int totalClientsCp = numClCpN + numClCpC + numClCpNC + numClCpNCO;
        // The four alien Cp counts; together with the managed-plane sum, the Cp sum and the
        // foreign count, they make the cross-check total below.
        int totalClientsAlienCp = numClAlienCpN + numClAlienCpC + numClAlienCpNC + numClAlienCpNCO;
        // Nominal-only clients are later subtracted from the distinct total to get the active
        // count.
        int totalClientsNominalOnly = numClCpN + numClAlienCpN;
        int totalClientsActive = totalClients - totalClientsNominalOnly;
        // Calc total based on unique clients
        for (Set s : clients.values()) {
            // Sums set sizes over every key in the map, including any usage type outside the
            // eleven constants, and counts an id once for each type it appears under;
            // MANAGED_PLANE {1,2}, NOMINAL {3} and CURRENT {4,5} give 5.
            totalClients += s.size();
        }
        // The switch cases force the eleven constants to be distinct, so this sum equals
        // totalClients exactly when the map holds no other usage type.
        int manualCountClients = totalClientsMp + numClForeign + totalClientsCp + totalClientsAlienCp;
        // A mismatch is only logged at debug level; processing continues and totalClients is what
        // gets stored.
        if (totalClients != manualCountClients) {
            log.debug("ConnectionObject: setTimeslots(): incorrect totals: actual [{}] vs manual [{}]",
                    totalClients, manualCountClients);
        }
        // Stores the map-wide distinct total, not the eleven-type sum.
        setTimeSlots_numClients(totalClients);
        // Active clients are all distinct clients minus the nominal-only ones: with the example
        // above, 5 in total and 1 under NOMINAL, this stores "4".
        setTimeSlots_numClientsTotalActive(totalClients - totalClientsNominalOnly);
    }

    /**
     * Looks up the distinct-client count for one usage type and, when it is positive, writes it
     * into that type's counter through the matching setter. String case labels must be
     * compile-time constants, so each USEDBY_ constant maps to exactly one counter. A type with no
     * case returns 0 even if it has clients, but setTimeSlots passes only types that have a case.
     */
    private Integer getAndSetClientCount(Map<String, Set<Integer>> clients, String clientType) {
        int numCl = getClientCount(clients, clientType);
        // This guard keeps a zero count from overwriting a counter, so a list with no clients of a
        // type leaves that counter at its previous value.
        if (numCl > 0) {
            switch (clientType) {
                case PayloadSlotObject.USEDBY_MANAGED_PLANE:
                    setTimeSlots_numClientsMp(numCl);
                    break;
                case PayloadSlotObject.USEDBY_NOMINAL:
                    setTimeSlots_numClientsCpN(numCl);
                    break;
                case PayloadSlotObject.USEDBY_CURRENT:
                    setTimeSlots_numClientsCpC(numCl);
                    break;
                case PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT:
                    setTimeSlots_numClientsCpNC(numCl);
                    break;
                case PayloadSlotObject.USEDBY_NOMINAL_AND_CURRENT_OVERLAPPED:
                    setTimeSlots_numClientsCpNCOverlapped(numCl);
                    break;
                case PayloadSlotObject.USEDBY_ALIEN_MANAGED_PLANE:
                    setTimeSlots_numClientsAlienMp(numCl);
                    break;
                case PayloadSlotObject.USEDBY_ALIEN_NOMINAL:
                    setTimeSlots_numClientsAlienCpN(numCl);
                    break;
                case PayloadSlotObject.USEDBY_ALIEN_CURRENT:
                    setTimeSlots_numClientsAlienCpC(numCl);
                    break;
                case PayloadSlotObject.USEDBY_ALIEN_NOMINAL_AND_CURRENT:
                    setTimeSlots_numClientsAlienCpNC(numCl);
                    break;
                case PayloadSlotObject.USEDBY_ALIEN_NOMINAL_AND_CURRENT_OVERLAPPED:
                    setTimeSlots_numClientsAlienCpNCOverlapped(numCl);
                    break;
                case PayloadSlotObject.USEDBY_FOREIGN:
                    setTimeSlots_numClientsForeign(numCl);
                    break;
                // Unlisted types report 0, so they add nothing to the cross-check sum.
                default:
                    numCl = 0;
            }
        }
        // The count is returned as well as stored, so setTimeSlots can use it in its sums.
        return numCl;
    }

    // Adds the client id of a used slot to the set of its usage type
    private void addClient(Map<String, Set<Integer>> clients, PayloadSlotObject payloadSlot) {
        // The usage type becomes the map key as returned; if it is null, HashMap still accepts it,
        // and it is then counted in totalClients but in none of the per-type counters.
        String clientType = payloadSlot.getUsedByType();
        // Ensure have some client data to process
        BaseObject client = payloadSlot.getObjRef();
        // Slots with no referenced object, or with a null id, are dropped silently; they still
        // count as used slots in setTimeSlots, just not as clients.
        boolean hasClient = (client != null && client.getId() != null);
        if (!hasClient) {
            return;
        }
        // Skip records with non-numeric IDs.
        Integer clientId = 0;
        // NumberUtils.createInteger decodes like Integer.decode, so "42" and "0x2A" both give 42,
        // while an empty string, letters or a value beyond the int range throw, and the client is
        // skipped with a debug log.
        try {
            clientId = NumberUtils.createInteger(client.getId());
        } catch (NumberFormatException e) {
            log.debug("ConnectionObject: Skipping client as PayloadSlot.ObjRef.id is not an Integer value: [{}].",
                    client.getId());
            // This return drops only the current slot's client; the loop in setTimeSlots carries
            // on with the next slot.
            return;
        }
        // computeIfAbsent creates the set the first time a type is seen and returns the set held
        // in the map, so the add below updates the map in place; ids 7, 7 and 9 under one type
        // leave {7, 9}.
        Set<Integer> similarClients = clients.computeIfAbsent(clientType, k -> new HashSet<>());
        // Add the client to the unique set
        similarClients.add(clientId);
        clients.replace(clientType, similarClients);
    }

    /**
     * A type that is missing from the map means no used slot of that type had a client, so this
     * reports 0 instead of failing on a null set.
     */
    private Integer getClientCount(Map<String, Set<Integer>> clients, String type) {
        Set<Integer> clientsByType = clients.get(type);
        return (clientsByType == null) ? 0 : clientsByType.size();
    }

    public String getInconsistentMismatchType() {
        return inconsistentMismatchType;
    }

    public void setInconsistentMismatchType(String inconsistentMismatchType) {
        this.inconsistentMismatchType = inconsistentMismatchType;
    }

    public String getInconsistentAcknowledgedBy() {
        return inconsistentAcknowledgedBy;
    }

    public void setInconsistentAcknowledgedBy(String inconsistentAcknowledgedBy) {
        this.inconsistentAcknowledgedBy = inconsistentAcknowledgedBy;
    }

    public String getInconsistentEventDate() {
        return inconsistentEventDate;
    }

    public void setInconsistentEventDate(String inconsistentEventDate) {
        this.inconsistentEventDate = inconsistentEventDate;
    }

    /**
     * The lower-case prefix matches setinconsistentAckDate, which the boolean constructor calls
     * with "N/A".
     */
    public String getinconsistentAckDate() {
        return inconsistentAckDate;
    }

    public void setinconsistentAckDate(String inconsistentAckDate) {
        this.inconsistentAckDate = inconsistentAckDate;
    }

    public String getIsL0() {
        return isL0;
    }

    public void setIsL0(String isL0) {
        this.isL0 = isL0;
    }

    /**
     * Returns the same array that was set, not a copy.
     */
    public Object[] getazConnectionEndPorts() {
        return azConnectionEndPorts;
    }

    public void setazConnectionEndPorts(Object[] azConnectionEndPorts) {
        this.azConnectionEndPorts = azConnectionEndPorts;
    }

    public String getIsL1() {
        return isL1;
    }

    public void setIsL1(String isL1) {
        this.isL1 = isL1;

    }

    /**
     * "" after super_setDefaultValues; the boolean constructor leaves it null.
     */
    public String getTpEffectiveRate() {
        return tpEffectiveRate;
    }

    public String getTrailConnectionIdL0CR() {
        return trailConnectionIdL0CR;
    }

    public void setTrailConnectionIdL0CR(String trailConnectionIdL0CR) {
        this.trailConnectionIdL0CR = trailConnectionIdL0CR;
    }

    public void setTpEffectiveRate(String tpRate) {
        this.tpEffectiveRate = tpRate;
    }

    /**
     * No starting value; returns null until set.
     */
    public Long getServerConnId() {
        return serverConnId;
    }

    public void setServerConnId(Long serverConnId) {
        this.serverConnId = serverConnId;
    }

    public String getServerConnectionCategory() {
        return serverConnectionCategory;
    }

    public void setServerConnectionCategory(String serverConnectionCategory) {
        this.serverConnectionCategory = serverConnectionCategory;
    }

    public String getServerProtectionType() {
        return serverProtectionType;
    }

    public void setServerProtectionType(String serverProtectionType) {
        this.serverProtectionType = serverProtectionType;
    }

    /**
     * "" after the boolean constructor; super_setDefaultValues does not set it, and toString
     * prints it through this getter.
     */
    public String getMpServerProtectionType() {
        return mpServerProtectionType;
    }

    public void setMpServerProtectionType(String mpServerProtectionType) {
        this.mpServerProtectionType = mpServerProtectionType;
    }

    public String getServerConnectionRate() {
        return serverConnectionRate;
    }

    public void setServerConnectionRate(String serverConnectionRate) {
        this.serverConnectionRate = serverConnectionRate;
    }

    public Long getSncConnId() {
        return sncConnId;
    }

    public void setSncConnId(Long sncConnId) {
        this.sncConnId = sncConnId;
    }

    public String getSncConnectionCategory() {
        return sncConnectionCategory;
    }

    public void setSncConnectionCategory(String sncConnectionCategory) {
        this.sncConnectionCategory = sncConnectionCategory;
    }

    public String getSncProtectionType() {
        return sncProtectionType;
    }

    public void setSncProtectionType(String sncProtectionType) {
        this.sncProtectionType = sncProtectionType;
    }

    /**
     * No starting value on any path.
     */
    public String getAutoInService() {
        return autoInService;
    }

    public void setAutoInService(String autoInService) {
        this.autoInService = autoInService;
    }

    public String getAutoInServiceTimer() {
        return autoInServiceTimer;
    }

    public void setAutoInServiceTimer(String autoInServiceTimer) {
        this.autoInServiceTimer = autoInServiceTimer;
    }

    /**
     * Applies the static baseline in super_setDefaultValues to the given connection.
     */
    public static void setDefaultValues(ConnectionObject conn) {
        // Delegates to the package-private static method, so callers outside the package can apply
        // the same baseline; it changes the given object in place and does not create a new one.
        super_setDefaultValues(conn);
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public String getIs3rdPartyLink() {
        return is3rdPartyLink;
    }

    public void setIs3rdPartyLink(String is3rdPartyLink) {
        this.is3rdPartyLink = is3rdPartyLink;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    /**
     * Reads the field isSubseaSupported despite the shorter accessor name.
     */
    public String getSubseaSupported() {
        return isSubseaSupported;
    }

    public void setSubseaSupported(String isSubseaSupported) {
        this.isSubseaSupported = isSubseaSupported;
    }

    public String getThirdPartyDesc() {
        return thirdPartyDesc;
    }

    public void setThirdPartyDesc(String thirdPartyDesc) {
        this.thirdPartyDesc = thirdPartyDesc;
    }

    public String getEdgeHoRelation() {
        return edgeHoRelation;
    }

    public void setEdgeHoRelation(String edgeHoRelation) {
        this.edgeHoRelation = edgeHoRelation;
    }

    public Long getConnId() {
        return connId;
    }

    public void setConnId(Long connId) {
        this.connId = connId;
    }

    /**
     * "false" after super_setDefaultValues, "N/A" after the boolean constructor.
     */
    public String getIsSlteSupported() {
        return isSlteSupported;
    }

    public void setIsSlteSupported(String isOtdrSupported) {
        this.isSlteSupported = isOtdrSupported;
    }

    public String getIsOtdrSupported() {
        return isOtdrSupported;
    }

    public void setIsOtdrSupported(String isOtdrSupported) {
        this.isOtdrSupported = isOtdrSupported;
    }

    public String getAllowAsonResources() {
        return allowAsonResources;
    }

    public void setAllowAsonResources(String allowAsonResources) {
        this.allowAsonResources = allowAsonResources;
    }

    public String getHasAsonResources() {
        return hasAsonResources;
    }

    public void setHasAsonResources(String hasAsonResources) {
        this.hasAsonResources = hasAsonResources;
    }

    public String getSwitchCapability() {
        return switchCapability;
    }

    public void setSwitchCapability(String switchCapability) {
        this.switchCapability = switchCapability;
    }

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    // Flag indicating whether assigned port is on the NE
    public Boolean isAssignedPortOnNe;

    /**
     * The method and the field share the name isAssignedPortOnNe, which Java allows because fields
     * and methods have separate namespaces; it returns null unless set.
     */
    public Boolean isAssignedPortOnNe() {
        return isAssignedPortOnNe;
    }

    /**
     * A plain store, null allowed.
     */
    public void setAssignedPortOnNe(Boolean isAssignedPortOnNe) {
        this.isAssignedPortOnNe = isAssignedPortOnNe;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getGridtype() {
        return gridtype;
    }

    public void setGridtype(String gridtype) {
        this.gridtype = gridtype;
    }

    public String getAccessCtrlDomain() {
        return accessCtrlDomain;
    }

    public void setAccessCtrlDomain(String accessCtrlDomain) {
        this.accessCtrlDomain = accessCtrlDomain;
    }

    /**
     * -1 after super_setDefaultValues, null after the boolean constructor.
     */
    public Integer getAssociatednprtlid() {
        return associatednprtlid;
    }

    public void setAssociatednprtlid(Integer associatednprtlid) {
        this.associatednprtlid = associatednprtlid;
    }

    public String getProtectionSummaryStatus() {
        return protectionSummaryStatus;
    }

    public void setProtectionSummaryStatus(String protectionSummaryStatus) {
        this.protectionSummaryStatus = protectionSummaryStatus;
    }

    public String getInconsistentPgInfo() {
        return inconsistentPgInfo;
    }

    public void setInconsistentPgInfo(String inconsistentPgInfo) {
        this.inconsistentPgInfo = inconsistentPgInfo;
    }

    /**
     * The lower-case a after get follows the field name aSwitchLocation.
     */
    public String getaSwitchLocation() {
        return aSwitchLocation;
    }

    public void setaSwitchLocation(String aSwitchLocation) {
        this.aSwitchLocation = aSwitchLocation;
    }

    public String getaSwitchReason() {
        return aSwitchReason;
    }

    public void setaSwitchReason(String aSwitchReason) {
        this.aSwitchReason = aSwitchReason;
    }

    public String getzSwitchLocation() {
        return zSwitchLocation;
    }

    public void setzSwitchLocation(String zSwitchLocation) {
        this.zSwitchLocation = zSwitchLocation;
    }

    public String getzSwitchReason() {
        return zSwitchReason;
    }

    public void setzSwitchReason(String zSwitchReason) {
        this.zSwitchReason = zSwitchReason;
    }

    /**
     * The network-side protection getters return the stored text unchanged, null until set.
     */
    public String getNetworkHoldOffTime() {
        return networkHoldOffTime;
    }

    public void setNetworkHoldOffTime(String networkHoldOffTime) {
        this.networkHoldOffTime = networkHoldOffTime;
    }

    public String getNetworkProtectedProtectionMethod() {
        return networkProtectedProtectionMethod;
    }

    public void setNetworkProtectedProtectionMethod(String networkProtectedProtectionMethod) {
        this.networkProtectedProtectionMethod = networkProtectedProtectionMethod;
    }

    public String getNetworkProtectingProtectionMethod() {
        return networkProtectingProtectionMethod;
    }

    public void setNetworkProtectingProtectionMethod(String networkProtectingProtectionMethod) {
        this.networkProtectingProtectionMethod = networkProtectingProtectionMethod;
    }

    public String getNetworkProtectionType() {
        return networkProtectionType;
    }

    public void setNetworkProtectionType(String networkProtectionType) {
        this.networkProtectionType = networkProtectionType;
    }

    public String getNetworkReversionMode() {
        return networkReversionMode;
    }

    public void setNetworkReversionMode(String networkReversionMode) {
        this.networkReversionMode = networkReversionMode;
    }

    public String getNetworkSignalDegrade() {
        return networkSignalDegrade;
    }

    public void setNetworkSignalDegrade(String networkSignalDegrade) {
        this.networkSignalDegrade = networkSignalDegrade;
    }

    public String getNetworkWaitToRestoreTime() {
        return networkWaitToRestoreTime;
    }

    public void setNetworkWaitToRestoreTime(String networkWaitToRestoreTime) {
        this.networkWaitToRestoreTime = networkWaitToRestoreTime;
    }

    public String getNetworkSwitchMode() {
        return networkSwitchMode;
    }

    public void setNetworkSwitchMode(String networkSwitchMode) {
        this.networkSwitchMode = networkSwitchMode;
    }

    /**
     * The client-side protection getters mirror the network side, with no starting values.
     */
    public String getClientHoldOffTime() {
        return clientHoldOffTime;
    }

    public void setClientHoldOffTime(String clientHoldOffTime) {
        this.clientHoldOffTime = clientHoldOffTime;
    }

    public String getClientProtectedProtectionMethod() {
        return clientProtectedProtectionMethod;
    }

    public void setClientProtectedProtectionMethod(String clientProtectedProtectionMethod) {
        this.clientProtectedProtectionMethod = clientProtectedProtectionMethod;
    }

    public String getClientProtectingProtectionMethod() {
        return clientProtectingProtectionMethod;
    }

    public void setClientProtectingProtectionMethod(String clientProtectingProtectionMethod) {
        this.clientProtectingProtectionMethod = clientProtectingProtectionMethod;
    }

    public String getClientProtectionType() {
        return clientProtectionType;
    }

    public void setClientProtectionType(String clientProtectionType) {
        this.clientProtectionType = clientProtectionType;
    }

    public String getClientReversionMode() {
        return clientReversionMode;
    }

    public void setClientReversionMode(String clientReversionMode) {
        this.clientReversionMode = clientReversionMode;
    }

    public String getClientSignalDegrade() {
        return clientSignalDegrade;
    }

    public void setClientSignalDegrade(String clientSignalDegrade) {
        this.clientSignalDegrade = clientSignalDegrade;
    }

    public String getClientWaitToRestoreTime() {
        return clientWaitToRestoreTime;
    }

    public void setClientWaitToRestoreTime(String clientWaitToRestoreTime) {
        this.clientWaitToRestoreTime = clientWaitToRestoreTime;
    }

    public String getClientSwitchMode() {
        return clientSwitchMode;
    }

    public void setClientSwitchMode(String clientSwitchMode) {
        this.clientSwitchMode = clientSwitchMode;
    }

    /**
     * "N/A" or "" depending on the starting path; toString prints it three times.
     */
    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    /**
     * A boxed count, null until set.
     */
    public Integer getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(Integer endpoints) {
        this.endpoints = endpoints;
    }

    /**
     * A boxed Long, null until set.
     */
    public Long getLineGranularity() {
        return lineGranularity;
    }

    public void setLineGranularity(Long lineGranularity) {
        this.lineGranularity = lineGranularity;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getSingleFiberChannelPlan() {
        return singleFiberChannelPlan;
    }

    public void setSingleFiberChannelPlan(String singleFiberChannelPlan) {
        this.singleFiberChannelPlan = singleFiberChannelPlan;
    }

    /**
     * The text form of OlcState.OlcState_InService after super_setDefaultValues, and null after
     * either constructor.
     */
    public String getOlcState() {
        return olcState;
    }

    public void setOlcState(String olcState) {
        this.olcState = olcState;
    }

    public String getExternalEML() {
        return externalEML;
    }

    public void setExternalEML(String externalEML) {
        this.externalEML = externalEML;
    }

    /**
     * "N/A" after the boolean constructor, "" after super_setDefaultValues.
     */
    public String getPortPrimaryState() {
        return portPrimaryState;
    }

    public void setPortPrimaryState(String portPrimaryState) {
        this.portPrimaryState = portPrimaryState;
    }

    public String getPortSecondaryState() {
        return portSecondaryState;
    }

    public void setPortSecondaryState(String portSecondaryState) {
        this.portSecondaryState = portSecondaryState;
    }

    /**
     * The port state fields are declared here, after their accessors; ATTR_tpPrimaryState and
     * ATTR_tpSecondaryState hold their names.
     */
    public String portPrimaryState;

    public String portSecondaryState;

    public String getMostRecentNote() {
        return mostRecentNote;
    }

    /**
     * A null argument leaves the previous note in place, so this setter cannot clear the note to
     * null; "" is accepted and stored.
     */
    public void setMostRecentNote(String mostRecentNote) {
        if (mostRecentNote != null) {
            this.mostRecentNote = mostRecentNote;
        }
    }

    public String getNeModel() {
        return neModel;
    }

    public void setNeModel(String neModel) {
        this.neModel = neModel;
    }

    public String getSwitchableLayer() {
        return switchableLayer;
    }

    public void setSwitchableLayer(String switchableLayer) {
        this.switchableLayer = switchableLayer;
    }

    /**
     * The upper-case NPA accessors read and write the npaUserLabel field.
     */
    public String getNPAUserLabel() {
        return npaUserLabel;
    }

    public void setNPAUserLabel(String npaUserLabel) {
        this.npaUserLabel = npaUserLabel;
    }

    public String getSpectrumWidth() {
        return spectrumWidth;
    }

    public void setSpectrumWidth(String spectrumWidth) {
        this.spectrumWidth = spectrumWidth;
    }

    /**
     * Returns a boxed Float, null until setDmValue succeeds once.
     */
    public Float getDmValue() {
        return dmValue;
    }

    /**
     * Parses the text with Float.valueOf: "1.5" stores 1.5, while null throws NullPointerException
     * and text such as "" or "n/a" throws NumberFormatException, leaving the old value unchanged.
     */
    public void setDmValue(String dmValue) {
        this.dmValue = Float.valueOf(dmValue);
    }

    public Float getDmValueProtection() {
        return dmValueProtection;
    }

    /**
     * Same parsing rules as setDmValue, applied to the protection value.
     */
    public void setDmValueProtection(String dmValueProtection) {
        this.dmValueProtection = Float.valueOf(dmValueProtection);
    }

    public String getDmTimestamp() {
        return dmTimestamp;
    }

    public void setDmTimestamp(String dmTimestamp) {
        this.dmTimestamp = dmTimestamp;
    }

    public String getDmStatus() {
        return dmStatus;
    }

    public void setDmStatus(String dmStatus) {
        this.dmStatus = dmStatus;
    }

    public String getDmScheme() {
        return dmScheme;
    }

    public void setDmScheme(String dmScheme) {
        this.dmScheme = dmScheme;
    }

    /**
     * "" after super_setDefaultValues.
     */
    public String getRevertiveMode() {
        return revertiveMode;
    }

    public void setRevertiveMode(String revertiveMode) {
        this.revertiveMode = revertiveMode;
    }

    public String getWaitToRestoreTime() {
        return waitToRestoreTime;
    }

    public void setWaitToRestoreTime(String waitToRestoreTime) {
        this.waitToRestoreTime = waitToRestoreTime;
    }

    public String getIsEline() {
        return isEline;
    }

    public void setIsEline(String isEline) {
        this.isEline = isEline;
    }

    /**
     * The getter name adds Id, while the setter and field are named lineModeProfile; both
     * accessors work on the same field.
     */
    public String getLineModeProfileId() {
        return lineModeProfile;
    }

    /**
     * A null id is ignored, so the previous profile stays; "" is stored.
     */
    public void setLineModeProfile(String id) {
        if (id != null) {
            this.lineModeProfile = id;
        }
    }

    public String getBaudRate() {
        return baudRate;
    }

    /**
     * Same null-skipping rule: setBaudRate(null) leaves the old rate in place.
     */
    public void setBaudRate(String rate) {
        if (rate != null) {
            this.baudRate = rate;
        }
    }

    public String getBaseProfileId() {
        return baseProfileId;
    }

    /**
     * A null id leaves baseProfileId unchanged.
     */
    public void setBaseProfileId(String id) {
        if (id != null) {
            baseProfileId = id;
        }
    }

    public String getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(String testStatus) {
        this.testStatus = testStatus;
    }

    public String getBerMeasurementResult() {
        return berMeasurementResult;
    }

    public void setBerMeasurementResult(String berMeasurementResult) {
        this.berMeasurementResult = berMeasurementResult;
    }

    public String getBbeMeasurementResult() {
        return bbeMeasurementResult;
    }

    public void setBbeMeasurementResult(String bbeMeasurementResult) {
        this.bbeMeasurementResult = bbeMeasurementResult;
    }

    public String getHasMultipleSncps() {
        return hasMultipleSncps;
    }

    public void setHasMultipleSncps(String hasMultipleSncps) {
        this.hasMultipleSncps = hasMultipleSncps;
    }

    /**
     * The lower-case accessor names go with clearBin, which is "N/A" after super_setDefaultValues.
     */
    public String getclearBin() {
        return clearBin;
    }

    public void setclearBin(String clearBin) {
        this.clearBin = clearBin;
    }

    public String getLineModeProfileDescription() {
        return lineModeProfileDescription;
    }

    /**
     * A null description is ignored; both starting paths store "".
     */
    public void setLineModeProfileDescription(String desc) {
        if (desc != null) {
            lineModeProfileDescription = desc;
        }
    }

    public String getNccId() {
        return nccId;
    }

    public void setNccId(String nccId) {
        this.nccId = nccId;
    }

    /**
     * Text, with no starting value.
     */
    public String getLinkSpan() {
        return linkSpan;
    }

    public void setLinkSpan(String linkSpan) {
        this.linkSpan = linkSpan;
    }

    public String getNoofCarrier() {
        return noofCarrier;
    }

    public void setNoofCarrier(String noofCarrier) {
        this.noofCarrier = noofCarrier;
    }

    /**
     * "N/A" after the boolean constructor; separate from getInvariantConnID.
     */
    public String getInvariantConnectionId() {
        return invariantConnectionId;
    }

    public void setInvariantConnectionId(String invariantConnectionId) {
        this.invariantConnectionId = invariantConnectionId;
    }

    public String getServiceConnName() {
        return serviceConnName;
    }

    public void setServiceConnName(String serviceConnName) {
        this.serviceConnName = serviceConnName;
    }

    public String getAlienWaveBank() {
        return alienWaveBank;
    }

    public void setAlienWaveBank(String alienWaveBank) {
        this.alienWaveBank = alienWaveBank;
    }

    public String getOtSigTunnelId() {
        return otSigTunnelId;
    }

    public void setOtSigTunnelId(String otSigTunnelId) {
        this.otSigTunnelId = otSigTunnelId;
    }

    public String getOtutype() {
        return otutype;
    }

    public void setOtutype(String otutype) {
        this.otutype = otutype;
    }

    public String getIs5gtributarysize() {
        return is5gtributarysize;
    }

    public void setIs5gtributarysize(String is5gtributarysize) {
        this.is5gtributarysize = is5gtributarysize;
    }

    public String getResourceRestricted() {
        return resourceRestricted;
    }

    public void setResourceRestricted(String resourceRestricted) {
        this.resourceRestricted = resourceRestricted;
    }

    public String getConnectionShape() {
        return connectionShape;
    }

    public void setConnectionShape(String connectionShape) {
        this.connectionShape = connectionShape;
    }

    /**
     * A Float, null until set; toString prints it through this getter.
     */
    public Float getLowUtilizationThreshold() {
        return lowUtilizationThreshold;
    }

    public void setLowUtilizationThreshold(Float lowUtilizationThreshold) {
        this.lowUtilizationThreshold = lowUtilizationThreshold;
    }

    public Float getHighUtilizationThreshold() {
        return highUtilizationThreshold;
    }

    public void setHighUtilizationThreshold(Float highUtilizationThreshold) {
        this.highUtilizationThreshold = highUtilizationThreshold;
    }

    public String getLinkUtilProfileName() {
        return linkUtilProfileName;
    }

    public void setLinkUtilProfileName(String linkUtilProfileName) {
        this.linkUtilProfileName = linkUtilProfileName;
    }

    /**
     * -1 after super_setDefaultValues.
     */
    public Long getOmspTrailId() {
        return omspTrailId;
    }

    public void setOmspTrailId(Long omspTrailId) {
        this.omspTrailId = omspTrailId;
    }

    /**
     * Returns the live map; it starts as an empty HashMap, so it is non-null unless setPmParamsMap
     * is given null.
     */
    public Map<String, Object> getPmParamsMap() {
        return pmParamsMap;
    }

    /**
     * Replaces the map reference; the earlier map is not copied or merged.
     */
    public void setPmParamsMap(Map<String, Object> pmParamsMap) {
        this.pmParamsMap = pmParamsMap;
    }

    /**
     * Protected text field with no starting value.
     */
    public String getRouteData() {
        return routeData;
    }

    public void setRouteData(String routeData) {
        this.routeData = routeData;
    }

    /**
     * No starting value; toString prints it through this getter.
     */
    public String getMultipleOSPFArea() {
        return multipleOSPFArea;
    }

    public void setMultipleOSPFArea(String multipleOSPFArea) {
        this.multipleOSPFArea = multipleOSPFArea;
    }

    public String getWavekeyOpaqueLSADistribution() {
        return wavekeyOpaqueLSADistribution;
    }

    public void setWavekeyOpaqueLSADistribution(String wavekeyOpaqueLSADistribution) {
        this.wavekeyOpaqueLSADistribution = wavekeyOpaqueLSADistribution;
    }

    public String getAzBitRateTx() {
        return azBitRateTx;
    }

    public void setAzBitRateTx(String azBitRateTx) {
        this.azBitRateTx = azBitRateTx;
    }

    public String getZaBitRateTx() {
        return zaBitRateTx;
    }

    public void setZaBitRateTx(String zaBitRateTx) {
        this.zaBitRateTx = zaBitRateTx;
    }

    public String getAzEncodingTx() {
        return azEncodingTx;
    }

    public void setAzEncodingTx(String azEncodingTx) {
        this.azEncodingTx = azEncodingTx;
    }

    public String getZaEncodingTx() {
        return zaEncodingTx;
    }

    public void setZaEncodingTx(String zaEncodingTx) {
        this.zaEncodingTx = zaEncodingTx;
    }

    /**
     * Returns null until set.
     */
    public String getNmsName() {
        return nmsName;
    }

    public void setNmsName(String nmsName) {
        this.nmsName = nmsName;
    }

    @Override
    public String toString() {
        // Starts with the runtime simple class name, so a subclass prints its own name.
        StringBuilder builder = new StringBuilder(this.getClass().getSimpleName()).append(" [");
        // Fields go in as raw values and again through their getters. Boxed values resolve to
        // append(Object), so a null Float or Long prints as "null" instead of throwing. The output
        // ends with hashCode() and super.toString().
        builder.append("connectionId=").append(connectionId).append("vsClientState=").append(vsClientState)
                .append("vsClientId=").append(vsClientId)
                .append(", getClassName()=").append(getClassName())
                .append(", getId()=").append(getId())
                .append(", getKey()=").append(getKey())
                .append(", getGuiLabel()=").append(getGuiLabel())
                .append(", connectionType=").append(connectionType)
                .append(", orderId=").append(orderId)
                .append(", groupOrderId=").append(groupOrderId)
                .append(", groupOrderType=").append(groupOrderType)
                .append(", groupOrderName=").append(groupOrderName)
                .append(", connectionName=").append(connectionName)
                .append(", connectionAlias=").append(connectionAlias)
                .append(", connectionAlias2=").append(connectionAlias2)
                .append(", orderStep=").append(orderStep)
                .append(", stepState=").append(stepState)
                .append(", orderType=").append(orderType)
                .append(", layerRate=").append(layerRate)
                .append(", effectiveRate=").append(effectiveRate)
                .append(", containerType=").append(containerType)
                .append(", protectionType=").append(protectionType)
                .append(", displayProtectionType=").append(displayProtectionType)
                .append(", protectionRole=").append(protectionRole)
                .append(", state=").append(state)
                .append(", operationalState=").append(operationalState)
                .append(", category=").append(category)
                .append(", alarmEnabling=").append(alarmEnabling)
                .append(", alarmState=").append(alarmState)
                .append(", alarmSeverity=").append(alarmSeverity)
                .append(", TCMEnabled=").append(TCMEnabled)
                .append(", TCMASAPEnabled=").append(TCMASAPEnabled)
                .append(", frequency=").append(frequency)
                .append(", orderNumber=").append(orderNumber)
                .append(", customerName=").append(customerName)
                .append(", serviceState=").append(serviceState)
                .append(", provisionableWavekey=").append(provisionableWavekey)
                .append(", a1NeName=").append(a1NeName)
                .append(", a1PortName=").append(a1PortName)
                .append(", z1NeName=").append(z1NeName)
                .append(", z1PortName=").append(z1PortName)
                .append(", a2NeName=").append(a2NeName)
                .append(", a2PortName=").append(a2PortName)
                .append(", z2NeName=").append(z2NeName)
                .append(", z2PortName=").append(z2PortName)
                .append(", a1NodeName=").append(a1NodeName)
                .append(", z1NodeName=").append(z1NodeName)
                .append(", a2NodeName=").append(a2NodeName)
                .append(", z2NodeName=").append(z2NodeName)
                .append(", aPortLabel=").append(aPortLabel)
                .append(", zPortLabel=").append(zPortLabel)
                .append(", a1NodeAndPort=").append(a1NodeAndPort)
                .append(", z1NodeAndPort=").append(z1NodeAndPort)
                .append(", a2NodeAndPort=").append(a2NodeAndPort)
                .append(", z2NodeAndPort=").append(z2NodeAndPort)
                .append(",a1CardName=").append(a1CardName)
                .append(",z1CardName=").append(z1CardName)
                .append(",a2CardName=").append(a2CardName)
                .append(",z2CardName=").append(z2CardName)
                .append(", pm24hour=").append(pm24hour)
                .append(", pm15min=").append(pm15min)
                .append(", isPMSupported=").append(isPMSupported)
                .append(", hasRouteComponent=").append(hasRouteComponent)
                .append(", isOpticalRouteAvailable=").append(isOpticalRouteAvailable)
                .append(", hasOpticalLayer=").append(hasOpticalLayer)
                .append(", hasUncommissionedServerPhysicalConnections=")
                .append(hasUncommissionedServerPhysicalConnections)
                .append(", connectionDirection=").append(connectionDirection)
                .append(", TCMPMCollection15m=").append(TCMPMCollection15m)
                .append(", TCMPMCollection24h=").append(TCMPMCollection24h)
                .append(", commissioningStatus=").append(commissioningStatus)
                .append(", isRD=").append(isRD)
                .append(", isEline=").append(isEline)
                .append(", scheduledJobs=").append(scheduledJobs)
                .append(", reversionGroupName=").append(reversionGroupName)
                .append(", noofCarrier=").append(noofCarrier)
                .append(", invariantConnectionId=").append(invariantConnectionId)
                .append(", serviceConnName=").append(serviceConnName)
                .append(", otsigtunnelId=").append(otSigTunnelId)
                .append(", servicereservation=").append(servicereservation)
                .append(", reservationExpiryDate=").append(reservationExpiryDate)
                .append(", openSNCP=").append(openSNCP)
                .append(", testStatus=").append(testStatus)
                .append(", berMeasurementResult=").append(berMeasurementResult)
                .append(", otutype=").append(otutype)
                .append(", is5gtributarysize=").append(is5gtributarysize)
                .append(", getIs3rdPartyLink()=").append(getIs3rdPartyLink())
                .append(", getSubseaSupported()=").append(getSubseaSupported())
                .append(", getThirdPartyName()=").append(getThirdPartyName())
                .append(", getThirdPartyDesc()=").append(getThirdPartyDesc())
                .append(", getIsSlteSupported()=").append(getIsSlteSupported())
                .append(", getIsOtdrSupported()=").append(getIsOtdrSupported())
                .append(", getIsDarkFiberAssociated()=").append(getIsDarkFiberAssociated())
                .append(", getIsDarkFiberAssociated()=").append(getFiberAscStatus())
                .append(", getIsOtdrExternalSupported()=").append(getIsOtdrExternalSupported())
                .append(", getOtdrSummary()=").append(getOtdrSummary())
                .append(", getBand()=").append(getBand())
                .append(", getTsCount()=").append(getTsCount())
                .append(", nprTlId=").append(nprTlId)
                .append(", sdhConnectionId=").append(sdhConnectionId)
                .append(", sdhClientId=").append(sdhClientId)
                .append(", isUsedInSdh=").append(isUsedInSdh)
                .append(", fdn=").append(fdn)
                .append(", mismatchType=").append(mismatchType)
                .append(", clientRouteState=").append(clientRouteState)
                .append(", size=").append(size)
                .append(", position=").append(position)
                .append(", getClientRouteState()=").append(getClientRouteState())
                .append(", getMismatchType()=").append(getMismatchType())
                .append(", getFdn()=").append(getFdn())
                .append(", getConnectionId()=").append(getConnectionId())
                .append(", getVsClientState()=").append(getVsClientState())
                .append(", getVsClientId()=").append(getVsClientId())
                .append(", getConnectionType()=").append(getConnectionType())
                .append(", getOrderId()=").append(getOrderId())
                .append(", getGroupOrderId()=").append(getGroupOrderId())
                .append(", getGroupOrderType()=").append(getGroupOrderType())
                .append(", getGroupOrderName()=").append(getGroupOrderName())
                .append(", getConnectionName()=").append(getConnectionName())
                .append(", getConnectionAlias()=").append(getConnectionAlias())
                .append(", getConnectionAlias2()=").append(getConnectionAlias2())
                .append(", getOrderStep()=").append(getOrderStep())
                .append(", getStepState()=").append(getStepState())
                .append(", getOrderType()=").append(getOrderType())
                .append(", getLayerRate()=").append(getLayerRate())
                .append(", getEffectiveRate()=").append(getEffectiveRate())
                .append(", getContainerType()=").append(getContainerType())
                .append(", getProtectionType()=").append(getProtectionType())
                .append(", getState()=").append(getState())
                .append(", getOperationalState()=").append(getOperationalState())
                .append(", getCategory()=").append(getCategory())
                .append(", getAlarmEnabling()=").append(getAlarmEnabling())
                .append(", getAlarmState()=").append(getAlarmState())
                .append(", getAlarmSeverity()=").append(getAlarmSeverity())
                .append(", getTCMEnabled()=").append(getTCMEnabled())
                .append(", getTCMASAPEnabled()=").append(getTCMASAPEnabled())
                .append(", getFrequency()=").append(getFrequency())
                .append(", getOrderNumber()=").append(getOrderNumber())
                .append(", getCustomerName()=").append(getCustomerName())
                .append(", getServiceState()=").append(getServiceState())
                .append(", getProvisionableWavekey()=").append(getProvisionableWavekey())
                .append(", getA1NeName()=").append(getA1NeName())
                .append(", getA1PortName()=").append(getA1PortName())
                .append(", getZ1NeName()=").append(getZ1NeName())
                .append(", getZ1PortName()=").append(getZ1PortName())
                .append(", getA2NeName()=").append(getA2NeName())
                .append(", getA2PortName()=").append(getA2PortName())
                .append(", getZ2NeName()=").append(getZ2NeName())
                .append(", getZ2PortName()=").append(getZ2PortName())
                .append(", getA1NodeName()=").append(getA1NodeName())
                .append(", getZ1NodeName()=").append(getZ1NodeName())
                .append(", getA2NodeName()=").append(getA2NodeName())
                .append(", getZ2NodeName()=").append(getZ2NodeName())
                .append(", getAPortLabel()=").append(getAPortLabel())
                .append(", getZPortLabel()=").append(getZPortLabel())
                .append(", getA1NodeAndPort()=").append(getA1NodeAndPort())
                .append(", getZ1NodeAndPort()=").append(getZ1NodeAndPort())
                .append(", getA2NodeAndPort()=").append(getA2NodeAndPort())
                .append(", getZ2NodeAndPort()=").append(getZ2NodeAndPort())
                .append(", getPm24hour()=").append(getPm24hour())
                .append(", getPm15min()=").append(getPm15min())
                .append(", getNimEnabled()=").append(getNimEnabled())
                .append(", getHasRouteComponent()=").append(getHasRouteComponent())
                .append(", getIsOpticalRouteAvailable()=").append(getIsOpticalRouteAvailable())
                .append(", getHasOpticalLayer()=").append(getHasOpticalLayer())
                .append(", getHasUncommissionedServerPhysicalConnections()=")
                .append(getHasUncommissionedServerPhysicalConnections())
                .append(", getConnectionDirection()=").append(getConnectionDirection())
                .append(", getTCMPMCollection15m()=").append(getTCMPMCollection15m())
                .append(", getTCMPMCollection24h()=").append(getTCMPMCollection24h())
                .append(", getCommissioningStatus()=").append(getCommissioningStatus())
                .append(", getIsRD()=").append(getIsRD())
                .append(", getTrailConnectionIdL0CR()=").append(getTrailConnectionIdL0CR())
                .append(", getNprTlId()=").append(getNprTlId())
                .append(", getSdhConnectionId()=").append(getSdhConnectionId())
                .append(", getSdhClientId()=").append(getSdhClientId())
                .append(", getIsUsedInSdh()=").append(getIsUsedInSdh())
                .append(", getSize()=").append(getSize())
                .append(", getPosition()=").append(getPosition())
                .append(", getPrimaryRate()=").append(getTpPrimaryRate())
                .append(", getEncoding()=").append(getEncoding())
                .append(", getContainerType()=").append(getContainerType())
                .append(", getClass()=").append(getClass())
                .append(", hashCode()=").append(hashCode())
                .append(", getOmsClientId()=").append(getOmsClientId())
                .append(", getOmsClientName()=").append(getOmsClientName())
                .append(", getOlcState()=").append(getOlcState())
                .append(", getPortPrimaryState()=").append(getPortPrimaryState())
                .append(", getPortSecondaryState()=").append(getPortSecondaryState())
                .append(", getNeModel()=").append(getNeModel())
                .append(", bandwidth=").append(bandwidth)
                .append(", getExternalEML()=").append(getExternalEML());
        // CHECKSTYLE:OFF
        StringBuilder cName = builder.append(", getNPAUserLabel()=").append(this.getNPAUserLabel())
                .append(", getGridType()=").append(this.getGridtype())
                .append(", getAssociatednprtlid()=").append(this.getAssociatednprtlid())
                .append(", getDmStatus()=").append(this.getDmStatus())
                .append(", getDmValueProtection()=").append(this.getDmValueProtection())
                .append(", getDmTimestamp()=").append(this.getDmTimestamp())
                .append(", getDmValue()=").append(this.getDmValue())
                .append(", getDmScheme()=").append(this.getDmScheme())
                .append(", getRevertiveMode()=").append(this.getRevertiveMode())
                .append(", getIsEline()=").append(this.getIsEline())
                .append(", getScheduledJobs()=").append(this.getScheduledJobs())
                .append(", getReversionGroupName()=").append(this.getReversionGroupName())
                .append(", noofCarrier()=").append(this.getNoofCarrier())
                .append(", getInvariantConnectionId()=").append(this.getInvariantConnectionId())
                .append(", getServiceConnName()=").append(this.getServiceConnName())
                .append(", otsigTunnelId()=").append(this.getOtSigTunnelId())
                .append(", getOtutype()=").append(this.getOtutype())
                .append(", getAlienWaveBank()=").append(this.getAlienWaveBank())
                .append(", getIs5gtributarysize()=").append(this.getIs5gtributarysize())
                .append(", getASEControlMode()=").append(this.getASEControlMode())
                .append(", getLowUtilizationThreshold()").append(this.getLowUtilizationThreshold())
                .append(", getHighUtilizationThreshold()=").append(this.getHighUtilizationThreshold())
                .append(", diversityGroupName()=").append(this.getDiversityGroupName())
                .append(", accessCtrlDomain()=").append(this.getAccessCtrlDomain())
                .append(", importedFromPT()=").append(this.getImportedFromPT())
                .append(", planName()=").append(this.getPlanName())
                .append(", designName()=").append(this.getDesignName())
                .append(", designBranchName()=").append(this.getDesignBranchName())
                .append(", publishedComment()=").append(this.getpublishedComment())
                .append(", demandId()=").append(this.getDemandId())
                .append(", multipleOSPFArea()=").append(this.getMultipleOSPFArea())
                .append(", wavekeyOpaqueLSADistribution()=").append(this.getWavekeyOpaqueLSADistribution())
                .append(", azBitRateTx()=").append(this.getAzBitRateTx())
                .append(", zaBitRateTx()=").append(this.getZaBitRateTx())
                .append(", azEncodingTx()=").append(this.getAzEncodingTx())
                .append(", zaEncodingTx()=").append(this.getZaEncodingTx())
                .append(", geta1CardName()=").append(this.getA1CardName())
                .append(", getz1CardName()=").append(this.getZ1CardName())
                .append(", geta2CardName()=").append(this.getA2CardName())
                .append(", getz2CardName()=").append(this.getZ2CardName())
                .append(", nmsName()=").append(getNmsName())
                .append(",get connection level()=").append(getConnectionlevel())
                .append(",get ncgroupid()=").append(getNcgroupid())
                .append(", mpServerProtectionType()=").append(getMpServerProtectionType())
                .append(", get payloadRate").append(getPayloadRate())
                .append(", get fecType").append(getFecType())
                .append(", get phaseEncoding").append(getPhaseEncoding())
                .append(", get clOtuType").append(getClOtuType())
                .append(", get txShape").append(getTxShape())
                .append(", get additionalConfiguration").append(getAdditionalConfiguration())
                .append(", get hasMultipleSncps").append(getHasMultipleSncps())
                .append(", get zaProfileId").append(getZaProfileId())
                .append(", get zaTxShape").append(getZaTxShape())
                .append(", get zaAdditionalConfiguration").append(getZaAdditionalConfiguration())
                .append(", toString()=").append(super.toString())
                .append("]");
        // cName is the same builder as builder, since append returns the builder itself, so this
        // returns everything appended above.
        return cName.toString();
        // CHECKSTYLE:ON
    }

    /**
     * Starts null explicitly, the same as the default for a reference field.
     */
    private Long uptimeOpstate = null;
    /**
     * Set and read only through getLabelName and setLabelName.
     */
    private String labelName;

    private Long uptimeUas = null; // UAS (unavailable seconds)

    /**
     * Date fields are stored by reference; their getters return the same instance, so a caller
     * that changes a returned Date changes this object.
     */
    private Date opstateStartTime;

    private Date opstateEndTime;

    private Date uasStartTime;

    private Date uasEndTime;

    /**
     * A period held as a boxed Long, null until set.
     */
    private Long miPeriodMs;

    /**
     * Public text fields with accessors declared near the top of the class.
     */
    public String lockState;

    public String capacity;

    public String serviceCost;

    /**
     * Shared pattern that renders a number with exactly two decimals, such as 1.5 as "1.50" and
     * 0.126 as "0.13"; it is static, so all instances use the same formatter.
     */
    private static DecimalFormat decimalFormat2Places = new DecimalFormat("0.00");

    /**
     * Each instance starts with its own empty map, so getPmParamsMap returns non-null on a fresh
     * object.
     */
    protected Map<String, Object> pmParamsMap = new HashMap<>();

    /**
     * Protected, so subclasses can read the route text directly.
     */
    protected String routeData;

    /**
     * Returns the stored Date instance itself.
     */
    public Date getOpstateStartTime() {
        return opstateStartTime;
    }

    /**
     * Keeps the caller's Date by reference.
     */
    public void setOpstateStartTime(final Date opstateStartTime) {
        this.opstateStartTime = opstateStartTime;
    }

    public Date getOpstateEndTime() {
        return opstateEndTime;
    }

    public void setOpstateEndTime(final Date opstateEndTime) {
        this.opstateEndTime = opstateEndTime;
    }

    public Date getUasStartTime() {
        return uasStartTime;
    }

    public void setUasStartTime(final Date uasStartTime) {
        this.uasStartTime = uasStartTime;
    }

    public Date getUasEndTime() {
        return uasEndTime;
    }

    public void setUasEndTime(final Date uasEndTime) {
        this.uasEndTime = uasEndTime;
    }

    /**
     * Null until set.
     */
    public Long getMiPeriodMs() {
        return miPeriodMs;
    }

    public void setMiPeriodMs(final Long miPeriodMs) {
        this.miPeriodMs = miPeriodMs;
    }

    /**
     * Resets a connection to a display baseline by direct field writes: blanks for many text
     * fields, "false" for string flags, "NA" or "N/A" for a few status fields, -1 for ids, the
     * in-service OLC state and new size and position maps. The direct writes bypass the setters
     * and also blank the inherited id, key, label and guiLabel. Fields it does not name, such as
     * port ids, createdBy and tpPrimaryRate, keep their current values.
     */
    static void super_setDefaultValues(ConnectionObject conn) {
        // New maps on every call, so two connections reset here never share a size or position
        // map; the values are strings, "70" and "50" for width and height.
        HashMap<String, String> size = new HashMap<String, String>();
        size.put("width", "70");
        size.put("height", "50");

        HashMap<String, String> position = new HashMap<String, String>();
        position.put("x", "20");
        position.put("y", "20");

        // The caller's previous size and position maps are replaced, not modified.
        conn.size = size;
        conn.position = position;
        // Text fields go to "" rather than null, so later reads of these fields get an empty
        // string.
        conn.connectionId = "";
        conn.vsClientState = "";
        // -1 rather than null for this Long; the node ids, omspTrailId and associatednprtlid get
        // -1 the same way further down.
        conn.vsClientId = -1L;
        conn.receivedDate = "";
        conn.modifiedDate = "";
        conn.eventDate = "";
        conn.connectionType = "";
        conn.orderId = "";
        conn.groupOrderId = "";
        conn.groupOrderType = "";
        conn.groupOrderName = "";
        conn.connectionName = "";
        conn.omspConnectionName = "";
        conn.connectionAlias = "";
        conn.connectionAlias2 = "";
        conn.orderStep = "";
        conn.stepState = "";
        conn.orderType = "";
        conn.layerRate = "";
        conn.effectiveRate = "";
        conn.containerType = "";
        conn.protectionType = "";
        conn.displayProtectionType = "";
        conn.protectionRole = "";
        conn.state = "";
        conn.operationalState = "";
        conn.category = "";
        conn.alarmEnabling = "";
        conn.alarmState = "";
        conn.alarmSeverity = "";
        conn.TCMEnabled = "";
        conn.TCMASAPEnabled = "";
        conn.frequency = "";
        conn.orderNumber = "";
        conn.customerName = "";
        conn.serviceState = "";
        conn.provisionableWavekey = "";
        conn.a1NeName = "";
        conn.a1PortName = "";
        conn.z1NeName = "";
        conn.z1PortName = "";
        conn.a2NeName = "";
        conn.a2PortName = "";
        conn.z2NeName = "";
        conn.z2PortName = "";
        conn.a1NodeName = "";
        conn.z1NodeName = "";
        conn.a2NodeName = "";
        conn.z2NodeName = "";
        conn.pm24hour = "";
        conn.pm15min = "";
        conn.isPMSupported = "";
        conn.hasRouteComponent = "";
        conn.isOpticalRouteAvailable = "";
        conn.hasOpticalLayer = "";
        conn.hasUncommissionedServerPhysicalConnections = "";
        conn.connectionDirection = "";
        conn.TCMPMCollection15m = "";
        conn.TCMPMCollection24h = "";
        conn.commissioningStatus = "";
        // CLASS_TRAIL is written as the class name; className, id, key, label and guiLabel are
        // inherited and written directly.
        conn.className = CLASS_TRAIL;
        conn.id = "";
        conn.key = "";
        conn.label = "";
        conn.guiLabel = "";
        // The string "false", not "N/A", which is what the boolean constructor stores here.
        conn.isRD = "false";
        conn.nprTlId = "";
        conn.sdhConnectionId = "";
        conn.sdhClientId = "";
        conn.isUsedInSdh = "";
        conn.fdn = "";
        // "NA" here, not NOT_APPLICABLE ("N/A"), so a test against one spelling misses the other.
        conn.mismatchType = "NA";
        conn.clientRouteState = "NA";
        conn.size = size;
        conn.position = position;
        conn.connectionId = "";
        conn.connectionType = "";
        conn.orderId = "";
        conn.groupOrderId = "";
        conn.groupOrderType = "";
        conn.groupOrderName = "";
        conn.connectionName = "";
        conn.connectionAlias = "";
        conn.orderStep = "";
        conn.stepState = "";
        conn.orderType = "";
        conn.layerRate = "";
        conn.effectiveRate = "";
        conn.protectionType = "";
        conn.state = "";
        conn.operationalState = "";
        conn.category = "";
        conn.alarmEnabling = "";
        conn.alarmState = "";
        conn.alarmSeverity = "";
        conn.TCMEnabled = "";
        conn.TCMASAPEnabled = "";
        conn.frequency = "";
        conn.orderNumber = "";
        conn.customerName = "";
        conn.serviceState = "";
        conn.provisionableWavekey = "";
        conn.a1NeName = "";
        conn.a1PortName = "";
        conn.z1NeName = "";
        conn.z1PortName = "";
        conn.a2NeName = "";
        conn.a2PortName = "";
        conn.z2NeName = "";
        conn.z2PortName = "";
        conn.a1NodeName = "";
        conn.z1NodeName = "";
        conn.a2NodeName = "";
        conn.z2NodeName = "";
        conn.pm24hour = "";
        conn.pm15min = "";
        // These six status fields get NOT_APPLICABLE, while reservationExpiryDate gets "";
        // bbeMeasurementResult is not reset.
        conn.servicereservation = NOT_APPLICABLE;
        conn.reservationExpiryDate = "";
        conn.openSNCP = NOT_APPLICABLE;
        conn.testStatus = NOT_APPLICABLE;
        conn.berMeasurementResult = NOT_APPLICABLE;
        conn.clearBin = NOT_APPLICABLE;
        conn.serviceTesting = NOT_APPLICABLE;
        // nimEnabled gets its only starting value here.
        conn.nimEnabled = NOT_APPLICABLE;
        conn.isPMSupported = "";
        conn.hasRouteComponent = "";
        conn.isOpticalRouteAvailable = "";
        conn.hasOpticalLayer = "";
        conn.hasUncommissionedServerPhysicalConnections = "";
        conn.connectionDirection = "";
        conn.TCMPMCollection15m = "";
        conn.TCMPMCollection24h = "";
        conn.commissioningStatus = "";
        conn.className = CLASS_TRAIL;
        conn.id = "";
        conn.key = "";
        conn.label = "";
        conn.guiLabel = "";
        conn.isRD = "false";
        conn.nprTlId = "";
        conn.sdhConnectionId = "";
        conn.sdhClientId = "";
        conn.isUsedInSdh = "";
        conn.fdn = "";
        conn.mismatchType = "NA";
        conn.clientRouteState = "NA";
        // Inconsistency fields are blanked; the boolean constructor writes "N/A" to the same four.
        conn.inconsistentMismatchType = "";
        conn.inconsistentAcknowledgedBy = "";
        conn.inconsistentEventDate = "";
        conn.inconsistentAckDate = "";
        // Layer and route flags become the string "false", the same text form the other flag
        // fields use.
        conn.isL0 = "false";
        conn.isL1 = "false";
        conn.isL0CRRD = "false";
        conn.isCurrentRouteRD = "false";
        conn.trailConnectionIdL0CR = "";
        conn.tpEffectiveRate = "";
        // -1 for all four node ids; the matching port ids are left as they are.
        conn.aNodeId = -1L;
        conn.zNodeId = -1L;
        conn.a2NodeId = -1L;
        conn.z2NodeId = -1L;
        conn.aPortLabel = "";
        conn.zPortLabel = "";
        conn.a1NodeAndPort = "";
        conn.z1NodeAndPort = "";
        conn.a2NodeAndPort = "";
        conn.z2NodeAndPort = "";
        // Third-party, SLTE, subsea and OTDR flags are "false" here, against "N/A" from the
        // boolean constructor, except is3rdPartyLink, which that constructor does not set.
        conn.is3rdPartyLink = "false";
        conn.thirdPartyName = "";
        conn.thirdPartyDesc = "";
        conn.isSlteSupported = "false";
        conn.isSubseaSupported = "false";
        conn.isOtdrSupported = "false";
        conn.containerType = "";
        conn.band = "";
        // encoding gets its only starting value here.
        conn.encoding = NOT_APPLICABLE;
        conn.baseLineValueOPR = "";
        conn.baseLineValueOPT = "";
        conn.transmitPower = "";
        conn.receivePower = "";
        // The enum constant's text is stored, so olcState holds a String; the boolean constructor
        // leaves this null.
        conn.olcState = OlcState.OlcState_InService.toString();
        conn.portPrimaryState = "";
        conn.portSecondaryState = "";
        conn.neModel = "";
        conn.externalEML = "";
        conn.npaUserLabel = "";
        conn.gridtype = "";
        conn.accessCtrlDomain = "";
        // An Integer set to -1, the only starting value it gets.
        conn.associatednprtlid = -1;

        conn.revertiveMode = "";
        conn.isEline = "";
        conn.scheduledJobs = "";
        conn.lineModeProfile = "";
        conn.lineModeProfileDescription = "";
        conn.baseProfileId = "";
        conn.baudRate = "";

        // Dark-fiber and external OTDR flags become "false", and their summary becomes "".
        conn.isDarkFiberAssociated = "false";
        conn.fiberAscStatus = "false";
        conn.isOtdrExternalSupported = "false";
        conn.otdrSummary = "";
        conn.reversionGroupName = "";
        conn.noofCarrier = "";

        conn.otSigTunnelId = "";
        conn.otutype = "";
        conn.alienWaveBank = "";
        // A string flag, "false" here and untouched by the boolean constructor.
        conn.is5gtributarysize = "false";
        // Fixed text; besides its setter, this is the only place the class gives ASEControlMode a
        // value.
        conn.ASEControlMode = "ASE_Disable";
        // -1 for the trail id.
        conn.omspTrailId = -1L;
        // Of the diversity and guard fields only these two are blanked; diversityGroupId, its
        // state and rule stay as they were.
        conn.diversityGroupName = "";
        conn.guardBand = "";
        conn.a1CardName = "";
        conn.z1CardName = "";
        conn.a2CardName = "";
        conn.z2CardName = "";
    }

    /**
     * "" after super_setDefaultValues, null otherwise.
     */
    public String getScheduledJobs() {
        return scheduledJobs;
    }

    public void setScheduledJobs(String scheduledJobs) {
        this.scheduledJobs = scheduledJobs;
    }

    /**
     * "" after super_setDefaultValues; toString prints it raw and through this getter.
     */
    public String getReversionGroupName() {
        return reversionGroupName;
    }

    public void setReversionGroupName(String reversionGroupName) {
        this.reversionGroupName = reversionGroupName;
    }

    /**
     * Planning fields are plain text stored through setters; toString prints importedFromPT,
     * planName, designName, designBranchName and publishedComment through their getters.
     */
    public String getImportedFromPT() {
        return importedFromPT;
    }

    public void setImportedFromPT(String importedFromPT) {
        this.importedFromPT = importedFromPT;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getDesignName() {
        return designName;
    }

    public void setDesignName(String designName) {
        this.designName = designName;
    }

    public String getDesignBranchName() {
        return designBranchName;
    }

    public void setDesignBranchName(String designBranchName) {
        this.designBranchName = designBranchName;
    }

    /**
     * The lower-case accessor names go with the publishedComment field.
     */
    public String getpublishedComment() {
        return publishedComment;
    }

    public void setpublishedComment(String publishedComment) {
        this.publishedComment = publishedComment;
    }

    /**
     * A boxed id, null until set.
     */
    public Long getDemandId() {
        return demandId;
    }

    public void setDemandId(Long demandId) {
        this.demandId = demandId;
    }

    /**
     * The three fiber-sensing fields get no value from either constructor or from
     * super_setDefaultValues and are not printed by toString.
     */
    public String getFiberSensing() {
        return fiberSensing;
    }

    public void setFiberSensing(String fiberSensing) {
        this.fiberSensing = fiberSensing;
    }

    public String getFiberSensingWatchlistedBy() {
        return fiberSensingWatchlistedBy;
    }

    public void setFiberSensingWatchlistedBy(String fiberSensingWatchlistedBy) {
        this.fiberSensingWatchlistedBy = fiberSensingWatchlistedBy;
    }

    public String getFiberSensingWatchlistedTime() {
        return fiberSensingWatchlistedTime;
    }

    public void setFiberSensingWatchlistedTime(String fiberSensingWatchlistedTime) {
        this.fiberSensingWatchlistedTime = fiberSensingWatchlistedTime;
    }

    /**
     * Private fields declared after their accessors; Jackson reaches them only through those
     * accessors.
     */
    private String importedFromPT;

    private String planName;

    private String designName;

    private String designBranchName;

    private String publishedComment;

    /**
     * Text values with no starting value on any path.
     */
    private String fiberSensing;

    private String fiberSensingWatchlistedBy;

    private String fiberSensingWatchlistedTime;

}
