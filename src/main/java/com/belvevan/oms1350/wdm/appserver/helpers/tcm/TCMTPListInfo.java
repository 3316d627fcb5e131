/*
 * Holds one TCM termination-point row as a plain bean, with public fields, getter and setter
 * pairs, Jackson JSON-name overrides, OpenAPI schema descriptions and a verbose toString. Setters
 * store their argument without checks and getters return the field unchanged. Because the fields
 * are public, callers can also read or write them directly. The long ids start at 0 and the text
 * fields start at null until something sets them.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * 
 * class TCMTPListInfo.
 * 
 * 
 */
@Schema
public class TCMTPListInfo
{

    /** id. */
    public long id;
    /** className. */
    public String className;
    /** guiLabel. */
    public String guiLabel;
    /** port. */
    public String port;
    /** tcmTpInterfaceName. */
    public String tcmTpInterfaceName;
    /** ne. */
    public String ne;
    /** asapName. */
    public String asapName;
    /** tcmLayerRate. */
    public String tcmLayerRate;
    /** positionalSequence. */
    public String positionalSequence;
    /** level. */
    public String level;
    /** tcmRole. */
    public String tcmRole;
    /** tcmTrailTraceMonitor. */
    @JsonProperty("TCMTrailTraceMonitor")
    public String tcmTrailTraceMonitor;
    /** tcmTrailTraceActualTx. */
    @JsonProperty("TCMTrailTraceActualTx")
    public String tcmTrailTraceActualTx;
    /** tcmTrailTraceExpectedRx. */
    @JsonProperty("TCMTrailTraceExpectedRx")
    public String tcmTrailTraceExpectedRx;
    /** tcmTrailTraceActualDestTx. */
    @JsonProperty("TCMTrailTraceActualDestTx")
    public String tcmTrailTraceActualDestTx;
    /** tcmTrailTraceExpectedDestRx. */
    @JsonProperty("TCMTrailTraceExpectedDestRx")
    public String tcmTrailTraceExpectedDestRx;
    /** tcmTrailTraceActualOSTx. */
    @JsonProperty("TCMTrailTraceActualOSTx")
    public String tcmTrailTraceActualOSTx;
    /** tcmTrailTraceExpectedOSTx. */
    @JsonProperty("TCMTrailTraceExpectedOSTx")
    public String tcmTrailTraceExpectedOSTx;
    /** caonTCMTIM. */
    @JsonProperty("CAonTCMTIM")
    public String caonTCMTIM;
    /** caonLTCDef. */
    @JsonProperty("CAonLTCDef")
    public String caonLTCDef;
    /** connectionId. */
    public long connectionId;
    /** connectionName. */
    public String connectionName;
    /** connectionRate. */
    public String connectionRate;
    /** tcmTpId. */
    public long tcmTpId;
    /** ctpId. */
    public long ctpId;
    /** tcmTTIStatus. */
    @JsonProperty("TCMTTIStatus")
    public String tcmTTIStatus;
    /** tcmIncomingSAPI. */
    @JsonProperty("TCMIncomingSAPI")
    public String tcmIncomingSAPI;
    /** tcmIncomingDAPI. */
    @JsonProperty("TCMIncomingDAPI")
    public String tcmIncomingDAPI;

    /** caonTCMDef. */
    @JsonProperty("CAonTCMDef")
    public String caonTCMDef;
    /** tcmbrstth. */
    @JsonProperty("TCMbrstth")
    public String tcmbrstth;
    /** tcmbrstintvl. */
    @JsonProperty("TCMbrstintvl")
    public String tcmbrstintvl;
    /** tcmMode. */
    @JsonProperty("TCMMode")
    public String tcmMode;
    /** tcmIncomingStatBits. */
    @JsonProperty("TCMIncomingStatBits")
    public String tcmIncomingStatBits;
    /** tcmbrstperiod. **/
    @JsonProperty("TCMbrstperiod")
    public String tcmbrstperiod;

    /**
     * id.
     * 
     * @return long.
     */
    @Schema(description = "Id")
    public long getId()
    {
        // Returns 0 if setId was never called, because long fields start at zero.
        return id;
    }

    /**
     * set Id.
     * 
     * @param id
     *            long.
     */
    public void setId( long id )
    {
        // Any long is accepted, including 0 and negative values; nothing checks that it is unique.
        this.id = id;
    }

    /**
     * className.
     * 
     * @return String.
     */
    @Schema(description = "Class name of the TCMPList Info ")
    public String getClassName()
    {
        // Null until setClassName runs or the public field is written directly.
        return className;
    }

    /**
     * setClassName.
     * 
     * @param className
     *            String.
     */
    public void setClassName( String className )
    {
        // Stored as given; nothing ties it to this object's own getClass() value.
        this.className = className;
    }

    /**
     * guiLabel.
     * 
     * @return String.
     */
    @Schema(description = "GuiLabel")
    public String getGuiLabel()
    {
        // Returns the stored label; an unset label is null and toString prints it as "null".
        return guiLabel;
    }

    /**
     * setGuiLabel.
     * 
     * @param guiLabel
     *            String.
     */
    public void setGuiLabel( String guiLabel )
    {
        // Null and empty labels are accepted without complaint.
        this.guiLabel = guiLabel;
    }

    /**
     * port.
     * 
     * @return String.
     */
    @Schema(description = "Port where the TCM is created ")
    public String getPort()
    {
        // Null unless a caller filled it in; the port is not derived from any other field.
        return port;
    }

    /**
     * setPort.
     * 
     * @param port
     *            String.
     */
    public void setPort( String port )
    {
        // Stored unchanged, with no format check on the port text.
        this.port = port;
    }

    /**
     * tcmTpInterfaceName.
     * 
     * @return String.
     */
    @Schema(description = "TCMTP Interface Name")
    public String getTcmTpInterfaceName()
    {
        // Returns the stored interface name, or null when none has been set.
        return tcmTpInterfaceName;
    }

    /**
     * setTcmTpInterfaceName.
     * 
     * @param tcmTpInterfaceName
     *            String.
     */
    public void setTcmTpInterfaceName( String tcmTpInterfaceName )
    {
        // Overwrites any earlier value; no history is kept.
        this.tcmTpInterfaceName = tcmTpInterfaceName;
    }

    /**
     * ne.
     * 
     * @return String.
     */
    @Schema(description = "Ne can be retrieved as 'guiLabel' from the REST call '/data/npr/nes' ")
    public String getNe()
    {
        // Null until set; this bean does no lookup on the value.
        return ne;
    }

    /**
     * setNe.
     * 
     * @param ne
     *            String.
     */
    public void setNe( String ne )
    {
        // Any label is kept, whether or not it exists among the NEs.
        this.ne = ne;
    }

    /**
     * asapName.
     * 
     * @return String.
     */
    @Schema(description = "Asap Name")
    public String getAsapName()
    {
        // Returns the stored name, or null when unset.
        return asapName;
    }

    /**
     * setAsapName.
     * 
     * @param asapName
     *            String.
     */
    public void setAsapName( String asapName )
    {
        // Stored verbatim, with no trimming or case change.
        this.asapName = asapName;
    }

    /**
     * tcmLayerRate.
     * 
     * @return String.
     */
    @Schema(description = "TCM Layer rate")
    public String getTcmLayerRate()
    {
        // The rate is kept as text, so no unit conversion happens here.
        return tcmLayerRate;
    }

    /**
     * setTcmLayerRate.
     * 
     * @param tcmLayerRate
     *            String.
     */
    public void setTcmLayerRate( String tcmLayerRate )
    {
        // Accepts any string, including null.
        this.tcmLayerRate = tcmLayerRate;
    }

    /**
     * positionalSequence.
     * 
     * @return String.
     */
    @Schema(description = "TCM Positional Sequence, Allowable Values : 0,1,2")
    public String getPositionalSequence()
    {
        // Returns the stored text; a value outside the documented set, such as "7", comes back as
        // given.
        return positionalSequence;
    }

    /**
     * setPositionalSequence.
     * 
     * @param positionalSequence
     *            String.
     */
    public void setPositionalSequence( String positionalSequence )
    {
        // There is no range check: "5" is stored even though the schema lists only 0, 1 and 2.
        this.positionalSequence = positionalSequence;
    }

    /**
     * level.
     * 
     * @return String.
     */
    @Schema(description = "TCM level on Creation, Allowable Values : notcm,1,2,3,4,5,6")
    public String getLevel()
    {
        // The level is plain text, so "notcm" and "3" are both simply strings to this bean.
        return level;
    }

    /**
     * setLevel.
     * 
     * @param level
     *            String.
     */
    public void setLevel( String level )
    {
        // Stores anything, such as "9" or null, despite the values the schema lists.
        this.level = level;
    }

    /**
     * tcmRole.
     * 
     * @return String.
     */
    @Schema(description = "Tcm Role")
    public String getTcmRole()
    {
        // Returns the stored role, or null when unset.
        return tcmRole;
    }

    /**
     * setTcmRole.
     * 
     * @param tcmRole
     *            String.
     */
    public void setTcmRole( String tcmRole )
    {
        // The role is not checked against the level or the mode.
        this.tcmRole = tcmRole;
    }

    /**
     * tcmTrailTraceMonitor.
     * 
     * @return String.
     */
    @Schema(description = "TCM trail trace monitor")
    public String getTCMTrailTraceMonitor()
    {
        // The field's @JsonProperty fixes its JSON key as "TCMTrailTraceMonitor".
        return tcmTrailTraceMonitor;
    }

    /**
     * setTCMTrailTraceMonitor.
     * 
     * @param tCMTrailTraceMonitor
     *            String.
     */
    public void setTCMTrailTraceMonitor( String tCMTrailTraceMonitor )
    {
        // The parameter differs from the field in case, so the assignment needs no this. prefix.
        tcmTrailTraceMonitor = tCMTrailTraceMonitor;
    }

    /**
     * tcmTrailTraceActualTx.
     * 
     * @return String.
     */
    @Schema(description = "TCM Trail Trace Actual parameter at the transmission end")
    public String getTCMTrailTraceActualTx()
    {
        // Null until set; the JSON key comes from the annotation on the field.
        return tcmTrailTraceActualTx;
    }

    /**
     * setTCMTrailTraceActualTx.
     * 
     * @param tCMTrailTraceActualTx
     *            String.
     */
    public void setTCMTrailTraceActualTx( String tCMTrailTraceActualTx )
    {
        // Replaces any earlier transmitted trace value without comparing it to the expected one.
        tcmTrailTraceActualTx = tCMTrailTraceActualTx;
    }

    /**
     * tcmTrailTraceExpectedRx.
     * 
     * @return String.
     */
    @Schema(description = "TCM Trail Trace Expected at the receiving end")
    public String getTCMTrailTraceExpectedRx()
    {
        // Returns the stored expected trace, or null when unset.
        return tcmTrailTraceExpectedRx;
    }

    /**
     * setTCMTrailTraceExpectedRx.
     * 
     * @param tCMTrailTraceExpectedRx
     *            String.
     */
    public void setTCMTrailTraceExpectedRx( String tCMTrailTraceExpectedRx )
    {
        // Nothing compares this value with tcmTrailTraceActualTx; both are stored independently.
        tcmTrailTraceExpectedRx = tCMTrailTraceExpectedRx;
    }

    /**
     * tcmTrailTraceActualDestTx.
     * 
     * @return String.
     */
    @Schema(description = "TCM Trail trace Actual Destination at the transmission end")
    public String getTCMTrailTraceActualDestTx()
    {
        // Returns the stored text as is.
        return tcmTrailTraceActualDestTx;
    }

    /**
     * setTCMTrailTraceActualDestTx.
     * 
     * @param tCMTrailTraceActualDestTx
     *            String.
     */
    public void setTCMTrailTraceActualDestTx( String tCMTrailTraceActualDestTx )
    {
        // Stored verbatim, with no length or character check.
        tcmTrailTraceActualDestTx = tCMTrailTraceActualDestTx;
    }

    /**
     * tcmTrailTraceExpectedDestRx.
     * 
     * @return String.
     */
    @Schema(description = "TCM Trail trace Expected Destination at the receiving end")
    public String getTCMTrailTraceExpectedDestRx()
    {
        // Null until set, like the other trace fields.
        return tcmTrailTraceExpectedDestRx;
    }

    /**
     * setTCMTrailTraceExpectedDestRx.
     * 
     * @param tCMTrailTraceExpectedDestRx
     *            String.
     */
    public void setTCMTrailTraceExpectedDestRx( String tCMTrailTraceExpectedDestRx )
    {
        // Independent of the actual destination value; setting one leaves the other alone.
        tcmTrailTraceExpectedDestRx = tCMTrailTraceExpectedDestRx;
    }

    /**
     * tcmTrailTraceActualOSTx.
     * 
     * @return String.
     */
    @Schema(description = "TCM Trail trace Actual OS at the transmission end")
    public String getTCMTrailTraceActualOSTx()
    {
        // Returns the stored text, or null when unset.
        return tcmTrailTraceActualOSTx;
    }

    /**
     * setTCMTrailTraceActualOSTx.
     * 
     * @param tCMTrailTraceActualOSTx
     *            String.
     */
    public void setTCMTrailTraceActualOSTx( String tCMTrailTraceActualOSTx )
    {
        // Overwrites the previous value unconditionally.
        tcmTrailTraceActualOSTx = tCMTrailTraceActualOSTx;
    }

    /**
     * tcmTrailTraceExpectedOSTx.
     * 
     * @return String.
     */
    @Schema(description = "TCM Trail trace Expected OS at the receiving end")
    public String getTCMTrailTraceExpectedOSTx()
    {
        // Null until set.
        return tcmTrailTraceExpectedOSTx;
    }

    /**
     * setTCMTrailTraceExpectedOSTx.
     * 
     * @param tCMTrailTraceExpectedOSTx
     *            String.
     */
    public void setTCMTrailTraceExpectedOSTx( String tCMTrailTraceExpectedOSTx )
    {
        // Stored as given; null is accepted.
        tcmTrailTraceExpectedOSTx = tCMTrailTraceExpectedOSTx;
    }

    /**
     * caonTCMTIM.
     * 
     * @return String.
     */
    @Schema(description = "CA on TCM IM")
    public String getCAonTCMTIM()
    {
        // Returns the text under the JSON key "CAonTCMTIM", as fixed by the field annotation.
        return caonTCMTIM;
    }

    /**
     * setCAonTCMTIM.
     * 
     * @param cAonTCMTIM
     *            String.
     */
    public void setCAonTCMTIM( String cAonTCMTIM )
    {
        // No value set is enforced; any string is kept.
        caonTCMTIM = cAonTCMTIM;
    }

    /**
     * caonLTCDef.
     * 
     * @return String.
     */
    @Schema(description = "CA on LTC Definition")
    public String getCAonLTCDef()
    {
        // Null until set.
        return caonLTCDef;
    }

    /**
     * setCAonLTCDef.
     * 
     * @param cAonLTCDef
     *            String.
     */
    public void setCAonLTCDef( String cAonLTCDef )
    {
        // Stored unchanged.
        caonLTCDef = cAonLTCDef;
    }

    /**
     * connectionId.
     * 
     * @return long.
     */
    @Schema(description = "Connection Id can be obtained from '/data/otn/connections' REST call as 'id'")
    public long getConnectionId()
    {
        // Returns 0 when unset, because it is a primitive long.
        return connectionId;
    }

    /**
     * Setting for connection id.
     * 
     * @param connectionId
     *            long.
     */
    public void setConnectionId( long connectionId )
    {
        // Nothing checks that this id agrees with connectionName.
        this.connectionId = connectionId;
    }

    /**
     * getting connection details for TCM.
     * 
     * @return String.
     */
    @Schema(description = "ConectionName can be obtained from '/data/otn/connections' REST call as 'guiLabel'")
    public String getConnectionName()
    {
        // Set independently of connectionId, so the two can disagree.
        return connectionName;
    }

    /**
     * setting connection name for TCM.
     * 
     * @param connectionName
     *            String.
     */
    public void setConnectionName( String connectionName )
    {
        // Changing the name does not change connectionId.
        this.connectionName = connectionName;
    }

    /**
     * connection Rate.
     * 
     * @return String.
     */
    @Schema(description = "Connection rate")
    public String getConnectionRate()
    {
        // Returns the stored rate text, or null when unset.
        return connectionRate;
    }

    /**
     * settin Connection rate.
     * 
     * @param connectionRate
     *            String.
     */
    public void setConnectionRate( String connectionRate )
    {
        // Not checked against tcmLayerRate.
        this.connectionRate = connectionRate;
    }

    /**
     * tcmTpId.
     * 
     * @return long.
     */
    @Schema(description = "TCM TP id")
    public long getTcmTpId()
    {
        // A separate long from id; each defaults to 0 and setting one never changes the other.
        return tcmTpId;
    }

    /**
     * setTcmTpId.
     * 
     * @param tcmTpId
     *            long.
     */
    public void setTcmTpId( long tcmTpId )
    {
        // Any long is stored, including 0.
        this.tcmTpId = tcmTpId;
    }

    /**
     * ctpId.
     * 
     * @return long.
     */
    @Schema(description = "CTP Id")
    public long getCtpId()
    {
        // Returns 0 until set.
        return ctpId;
    }

    /**
     * setCtpId.
     * 
     * @param ctpId
     *            long.
     */
    public void setCtpId( long ctpId )
    {
        // Stored without any link to tcmTpId.
        this.ctpId = ctpId;
    }

    /**
     * tcmTTIStatus.
     * 
     * @return String.
     */
    @Schema(description = "TCM TTI status")
    public String getTCMTTIStatus()
    {
        // JSON key "TCMTTIStatus" comes from the annotation on the field.
        return tcmTTIStatus;
    }

    /**
     * setTCMTTIStatus.
     * 
     * @param tCMTTIStatus
     *            String.
     */
    public void setTCMTTIStatus( String tCMTTIStatus )
    {
        // Stored verbatim.
        tcmTTIStatus = tCMTTIStatus;
    }

    /**
     * tcmIncomingSAPI.
     * 
     * @return String.
     */
    @Schema(description = "TCM Incoming SAPI")
    public String getTCMIncomingSAPI()
    {
        // Returns the stored incoming SAPI text, or null when unset.
        return tcmIncomingSAPI;
    }

    /**
     * setTCMIncomingSAPI.
     * 
     * @param tCMIncomingSAPI
     *            String.
     */
    public void setTCMIncomingSAPI( String tCMIncomingSAPI )
    {
        // No length or format check.
        tcmIncomingSAPI = tCMIncomingSAPI;
    }

    /**
     * tcmIncomingDAPI.
     * 
     * @return String.
     */
    @Schema(description = "TCM Incoming DAPI")
    public String getTCMIncomingDAPI()
    {
        // Null until set.
        return tcmIncomingDAPI;
    }

    /**
     * setTCMIncomingDAPI.
     * 
     * @param tCMIncomingDAPI
     *            String.
     */
    public void setTCMIncomingDAPI( String tCMIncomingDAPI )
    {
        // Independent of the SAPI value.
        tcmIncomingDAPI = tCMIncomingDAPI;
    }

    /**
     * caonTCMDef.
     * 
     * @return String.
     */
    @Schema(description = "CA on TCM Definition")
    public String getCAonTCMDef()
    {
        // Returns the stored text, or null when unset.
        return caonTCMDef;
    }

    /**
     * setCAonTCMDef.
     * 
     * @param cAonTCMDef
     *            String.
     */
    public void setCAonTCMDef( String cAonTCMDef )
    {
        // Overwrites any earlier value.
        caonTCMDef = cAonTCMDef;
    }

    /**
     * Degrade Threshold.
     * 
     * @return String.
     */
    @Schema(description = "TCM Degrade Threshold")
    public String getTCMbrstth()
    {
        // The threshold is kept as text and never parsed, so "15" stays the string "15".
        return tcmbrstth;
    }

    /**
     * set Degrade Threshold.
     * 
     * @param tCMbrstth
     *            String.
     */
    public void setTCMbrstth( String tCMbrstth )
    {
        // Non-numeric input such as "abc" is stored without error.
        tcmbrstth = tCMbrstth;
    }

    /**
     * get Degrade Interval.
     * 
     * @return String.
     */
    @Schema(description = "TCM Degrade Interval")
    public String getTCMbrstintvl()
    {
        // Returns the interval text as stored.
        return tcmbrstintvl;
    }

    /**
     * set Degrade Interval.
     * 
     * @param tCMbrstintvl
     *            String.
     */
    public void setTCMbrstintvl( String tCMbrstintvl )
    {
        // Not checked against tcmbrstth or tcmbrstperiod.
        tcmbrstintvl = tCMbrstintvl;
    }

    /**
     * TCM Mode.
     * 
     * @return String.
     */
    @Schema(description = "TCM Mode")
    public String getTCMMode()
    {
        // Returns the stored mode, or null when unset.
        return tcmMode;
    }

    /**
     * set TCM Mode.
     * 
     * @param tCMMode
     *            String.
     */
    public void setTCMMode( String tCMMode )
    {
        // Any string is accepted as the mode.
        tcmMode = tCMMode;
    }

    /**
     * TCM Stat Bits.
     * 
     * @return String.
     */
    @Schema(description = "TCM Incoming Stat Bits")
    public String getTCMIncomingStatBits()
    {
        // Returns the status-bits text unchanged.
        return tcmIncomingStatBits;
    }

    /**
     * 
     * @return Degrade period.
     */
    @Schema(description = "TCM Degrade Period")
    public String getTcmbrstperiod()
    {
        // Returns the stored period text, or null when unset.
        return tcmbrstperiod;
    }

    /**
     * set TCM Period.
     * 
     * @param tcmbrstperiod
     */
    public void setTcmbrstperiod( String tcmbrstperiod )
    {
        // The parameter has the field's exact name, so this. is needed; without it the value would
        // be assigned back to the parameter and the field would stay unchanged.
        this.tcmbrstperiod = tcmbrstperiod;
    }

    /**
     * set TCM.
     * 
     * @param tCMIncomingStatBits
     *            String.
     */
    public void setTCMIncomingStatBits( String tCMIncomingStatBits )
    {
        // Stores the bits text as given, including null.
        tcmIncomingStatBits = tCMIncomingStatBits;
    }

    /**
     * 
     * toString.
     * 
     * @return String.
     */
    @Override
    public String toString()
    {
        // Concatenates every field in declaration order, then getClass(), hashCode() and Object's
        // toString. Since hashCode is not overridden here, two instances with equal fields still
        // print differently, and null fields appear as "null".
        return "TCMTPListInfo [id=" + id + ", className=" + className + ", guiLabel=" + guiLabel + ", port=" + port
                + ", tcmTpInterfaceName=" + tcmTpInterfaceName + ", ne=" + ne + ", asapName=" + asapName
                + ", tcmLayerRate=" + tcmLayerRate + ", positionalSequence=" + positionalSequence + ", level=" + level
                + ", tcmRole=" + tcmRole + ", TCMTrailTraceMonitor=" + tcmTrailTraceMonitor
                + ", TCMTrailTraceActualTx=" + tcmTrailTraceActualTx + ", TCMTrailTraceExpectedRx="
                + tcmTrailTraceExpectedRx + ", TCMTrailTraceActualDestTx=" + tcmTrailTraceActualDestTx
                + ", TCMTrailTraceExpectedDestRx=" + tcmTrailTraceExpectedDestRx + ", TCMTrailTraceActualOSTx="
                + tcmTrailTraceActualOSTx + ", TCMTrailTraceExpectedOSTx=" + tcmTrailTraceExpectedOSTx
                + ", CAonTCMTIM=" + caonTCMTIM + ", CAonLTCDef=" + caonLTCDef + ", connectionId=" + connectionId
                + ", connectionName=" + connectionName + ", connectionRate=" + connectionRate + ", tcmTpId=" + tcmTpId
                + ", ctpId=" + ctpId + ", TCMTTIStatus=" + tcmTTIStatus + ", TCMIncomingSAPI=" + tcmIncomingSAPI
                + ", TCMIncomingDAPI=" + tcmIncomingDAPI + ", CAonTCMDef" + caonTCMDef + ", TCMMode" + tcmMode
                + ", TCMbrstintvl" + tcmbrstintvl + ", TCMbrstth" + tcmbrstth + ",TCMbrstperiod" + tcmbrstperiod
                + ", TCMIncomingStatBits" + tcmIncomingStatBits + ", getClass()=" + getClass() + ", hashCode()="
                + hashCode() + ", toString()=" + super.toString() + "]";
    }

}
