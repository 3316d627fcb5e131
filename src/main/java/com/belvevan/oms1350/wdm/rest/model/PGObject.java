/*
 * Holds one protection group as a flat set of mostly string fields: its working, protection and
 * active ports with east and west variants, the network element it belongs to, the switch commands
 * it supports and its switch reasons. Nearly every field is public and also has a plain getter and
 * setter, so both routes reach the same storage. The static factory getPGObject returns a
 * placeholder whose fields hold defaults instead of null, and it copies some of them into
 * inherited fields. The two route lists have no setters and are created on first access. toString
 * prints most fields but not all.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionGroupType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SwitchReason;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseObject, and through it inherits the id, key, guiLabel and className fields that the
 * factory fills in.
 */
public class PGObject extends BaseObject { 
	/**
	 * The factory sets this to an empty string and copies that value into id and key, so a later
	 * change here does not update those two.
	 */
	public String protectionGroupId;
	public String activePortId;
	public String workingPortId;
	public String protectionPortId;
	/**
	 * The factory defaults this, connectionGroupId, neId and sncId to "-1", while most other
	 * string fields default to the empty string.
	 */
	public String connectionId;
	public String connectionGroupId;
	/**
	 * Kept as a String here, while PackNameObject stores its neId as a Long, so values moving
	 * between the two need conversion.
	 */
	public String neId;
	public String neName;
	public String neType;
	public String neRelease;
	public String sncId;
	/**
	 * Holds the toString() text of a Wdm_LayerRate constant rather than the enum itself; the
	 * factory uses the text of Wdm_LayerRate_default.
	 */
	public String portRate;
	public String protectionGroupRef;
	public String activePortRef;
	public String workingPortRef;
	public String protectionPortRef;
	/**
	 * Not printed by toString; the factory sets it to an empty string.
	 */
	public String connectionDisplayProtectionType;
    /**
     * Stores the toString() text of a Wdm_ProtectionGroupType. The factory starts it at PGT_NA's
     * text and also copies it into guiLabel, again as a one-time copy.
     */
    public String protectionGroupType;
    public String protectionGroupRate;
	/**
	 * Distinct from switchReason below: setSwitchReasonString writes only this field, and the
	 * factory defaults it to "" while switchReason gets the SR_NA text.
	 */
	public String switchReasonString;
	/**
	 * East and west names are stored independently; nothing in this class derives one side from
	 * the other or from the unsided port fields.
	 */
	public String eastPortNativeName;
	public String westPortNativeName;
	public String eastWorkingPortId;
	public String eastWorkingPortNativeName;
	public String eastProtectionPortId;
	public String eastProtectionPortNativeName;
	public String eastActivePortId;
	public String eastActivePortNativeName;
	public String westWorkingPortId;
	public String westWorkingPortNativeName;
	public String westProtectionPortId;
	public String westProtectionPortNativeName;
	public String westActivePortId;
	public String westActivePortNativeName;
	/**
	 * These capability flags are Strings, not booleans. The factory sets each of them to "" rather
	 * than "true" or "false", so a reader must handle the empty value.
	 */
	public String supportsForcedSwitchRing;
	public String supportsManualSwitchRing;
	public String supportsLockoutProtSpan;
	public String supportsForcedSwitchSpan;
	public String supportsManualSwitchSpan;
	public String supportsRelease;
	public String supportsLockout;
	public String supportsForceMain;
	public String supportsForceSpare;
	public String supportsManualMain;
	public String supportsManualSpare;
	public String supportsLockoutOfWorkChannelRing;
	public String supportsReleaseLockoutOfWorkChannelRing;
	/**
	 * This field and the east and west reasons start as the toString() text of
	 * Wdm_SwitchReason.SR_NA in factory objects.
	 */
	public String switchReason;
    public String eastSwitchReason;
    public String westSwitchReason;
    /**
     * The three display labels default to "" in the factory and are left out of toString.
     */
    public String activePortDisplayLabel;
    public String workingPortDisplayLabel;
    public String protectionPortDisplayLabel;
    /**
     * Set to the literal "NA" by the factory, not to an empty string; toString omits it.
     */
    public String pgCommandName;
    /**
     * A textual flag, not a boolean; the factory writes "false", so callers must compare strings.
     */
    public String isCurrentRouteRD;
    /**
     * Factory objects get this map from getDummyScreenLocation. The getter and setter hand over
     * the map reference itself, so edits made through either one affect this object.
     */
    public HashMap<String, String> position;
    /**
     * Private with no setter: callers reach it only through getWorkingRoute, which creates it on
     * demand. The factory leaves it null.
     */
    private List<String> workingRoute;
    private List<String> protectingRoute;
    public String protectionGroupPortPtpId;
	public String workingPortPtpId;
    public String protectionPortPtpId;
    /**
     * Private and never set by the factory, so it is null until setConnection is called; toString
     * does not include it.
     */
    private ConnectionObject connection;
    public String sncTrailName;
    public String locationWithinConnection;
    /**
     * Only the field is marked deprecated; its getter and setter are not, so calls through them
     * raise no deprecation warning.
     */
    @Deprecated
    public String activeLeg;
    /**
     * This field and the three after it are not touched by the factory and stay null until set.
     */
    public String requestFor;
    public String activeConditions;
    public String nodeName;
    public String inconsistentPgInfo;

	/**
	 * Creates the list on the first call and returns that same instance afterwards, so the result
	 * is never null. Because there is no setter, callers fill the route by adding to the returned
	 * list.
	 */
	public List<String> getWorkingRoute(){
        if(workingRoute == null){
            workingRoute = new ArrayList<>();
        }
        return workingRoute;
    }
    /**
     * Uses the same lazy creation as getWorkingRoute but on its own list, so the two routes never
     * share storage.
     */
    public List<String> getProtectingRoute(){
        if(protectingRoute == null){
            protectingRoute = new ArrayList<>();
        }
        return protectingRoute;
    }

	public String getPgCommandName() {
		return pgCommandName;
	}

	public void setPgCommandName(String pgCommandName) {
		this.pgCommandName = pgCommandName;
	}
	
	public String getProtectionGroupId() {
		return protectionGroupId;
	}
	
	public void setProtectionGroupId(String protectionGroupId) {
		this.protectionGroupId = protectionGroupId;
	}
	
	public String getActivePortId() {
		return activePortId;
	}
	
	public void setActivePortId(String activePortId) {
		this.activePortId = activePortId;
	}
	
	/**
	 * Returns the stored reference, not a copy; it is null on factory objects until setConnection
	 * is called.
	 */
	public ConnectionObject getConnection() {
		return connection;
	}

	public void setConnection(ConnectionObject connection) {
		this.connection = connection;
	}

	public String getConnectionId() {
		return connectionId;
	}
	
	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}
	
	public String getConnectionGroupId() {
		return connectionGroupId;
	}
	
	public void setConnectionGroupId(String connectionGroupId) {
		this.connectionGroupId = connectionGroupId;
	}
	
	public String getNeId() {
		return neId;
	}
	
	public void setNeId(String neId) {
		this.neId = neId;
	}
	
	public String getWorkingPortId() {
		return workingPortId;
	}
	
	public void setWorkingPortId(String workingPortId) {
		this.workingPortId = workingPortId;
	}
	
	public String getProtectionPortId() {
		return protectionPortId;
	}
	
	public void setProtectionPortId(String protectionPortId) {
		this.protectionPortId = protectionPortId;
	}
	
	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getNeType() {
		return neType;
	}
	
	public void setNeType(String neType) {
		this.neType = neType;
	}
	
	public String getNeRelease() {
		return neRelease;
	}
	
	public void setNeRelease(String neRelease) {
		this.neRelease = neRelease;
	}

	public String getSncId() {
		return sncId;
	}

	public void setSncId(String sncId) {
		this.sncId = sncId;
	}

	public String getPortRate() {
		return portRate;
	}

	public void setPortRate(String portRate) {
		this.portRate = portRate;
	}
	 
	/**
	 * The Ref fields default to "" in the factory, unlike the connection and element ids, which
	 * default to "-1".
	 */
	public String getProtectionGroupRef() {
		return protectionGroupRef;
	}
	
	public void setProtectionGroupRef(String protectionGroupRef) {
		this.protectionGroupRef = protectionGroupRef;
	}
	
	public String getActivePortRef() {
		return activePortRef;
	}
	
	public void setActivePortRef(String activePortRef) {
		this.activePortRef = activePortRef;
	}
	
	public String getWorkingPortRef() {
		return workingPortRef;
	}
	
	public void setWorkingPortRef(String workingPortRef) {
		this.workingPortRef = workingPortRef;
	}
	
	public String getProtectionPortRef() {
		return protectionPortRef;
	}
	
	public void setProtectionPortRef(String protectionPortRef) {
		this.protectionPortRef = protectionPortRef;
	}
	
	public String getProtectionGroupType() {
		return protectionGroupType;
	}
	
	public void setProtectionGroupType(String protectionGroupType) {
		this.protectionGroupType = protectionGroupType;
	}

    public String getProtectionGroupRate() {
        return protectionGroupRate;
    }

    public void setProtectionGroupRate(String protectionGroupRate) {
        this.protectionGroupRate = protectionGroupRate;
    }

	public String getSwitchReasonString() {
		return switchReasonString;
	}

	/**
	 * The parameter is named switchReason, but the value lands in switchReasonString and the
	 * switchReason field is left untouched.
	 */
	public void setSwitchReasonString(String switchReason) {
		this.switchReasonString = switchReason;
	}

	public String getEastPortNativeName() {
        return eastPortNativeName;
    }

    public void setEastPortNativeName(String eastPortNativeName) {
        this.eastPortNativeName = eastPortNativeName;
    }

    public String getWestPortNativeName() {
        return westPortNativeName;
    }

    public void setWestPortNativeName(String westPortNativeName) {
        this.westPortNativeName = westPortNativeName;
    }

    public String getEastWorkingPortId() {
        return eastWorkingPortId;
    }

    public void setEastWorkingPortId(String eastWorkingPortId) {
        this.eastWorkingPortId = eastWorkingPortId;
    }

    public String getEastWorkingPortNativeName() {
        return eastWorkingPortNativeName;
    }

    public void setEastWorkingPortNativeName(String eastWorkingPortNativeName) {
        this.eastWorkingPortNativeName = eastWorkingPortNativeName;
    }

    public String getEastProtectionPortId() {
        return eastProtectionPortId;
    }

    public void setEastProtectionPortId(String eastProtectionPortId) {
        this.eastProtectionPortId = eastProtectionPortId;
    }

    public String getEastProtectionPortNativeName() {
        return eastProtectionPortNativeName;
    }

    public void setEastProtectionPortNativeName(String eastProtectionPortNativeName) {
        this.eastProtectionPortNativeName = eastProtectionPortNativeName;
    }

    public String getEastActivePortId() {
        return eastActivePortId;
    }

    public void setEastActivePortId(String eastActivePortId) {
        this.eastActivePortId = eastActivePortId;
    }

    public String getEastActivePortNativeName() {
        return eastActivePortNativeName;
    }

    public void setEastActivePortNativeName(String eastActivePortNativeName) {
        this.eastActivePortNativeName = eastActivePortNativeName;
    }

    public String getWestWorkingPortId() {
        return westWorkingPortId;
    }

    public void setWestWorkingPortId(String westWorkingPortId) {
        this.westWorkingPortId = westWorkingPortId;
    }

    public String getWestWorkingPortNativeName() {
        return westWorkingPortNativeName;
    }

    public void setWestWorkingPortNativeName(String westWorkingPortNativeName) {
        this.westWorkingPortNativeName = westWorkingPortNativeName;
    }

    public String getWestProtectionPortId() {
        return westProtectionPortId;
    }

    public void setWestProtectionPortId(String westProtectionPortId) {
        this.westProtectionPortId = westProtectionPortId;
    }

    public String getWestProtectionPortNativeName() {
        return westProtectionPortNativeName;
    }

    public void setWestProtectionPortNativeName(String westProtectionPortNativeName) {
        this.westProtectionPortNativeName = westProtectionPortNativeName;
    }

    public String getWestActivePortId() {
        return westActivePortId;
    }

    public void setWestActivePortId(String westActivePortId) {
        this.westActivePortId = westActivePortId;
    }

    public String getWestActivePortNativeName() {
        return westActivePortNativeName;
    }

    public void setWestActivePortNativeName(String westActivePortNativeName) {
        this.westActivePortNativeName = westActivePortNativeName;
    }
    
    /**
     * Returns the flag exactly as stored; on factory objects this is "", which is neither "true"
     * nor "false".
     */
    public String getSupportsForcedSwitchRing() {
        return supportsForcedSwitchRing;
    }
    
    public void setSupportsForcedSwitchRing(String supportsForcedSwitchRing) {
        this.supportsForcedSwitchRing = supportsForcedSwitchRing;
    }
    
    public String getSupportsManualSwitchRing() {
        return this.supportsManualSwitchRing;
    }
    
    public void setSupportsManualSwitchRing(String supportsManualSwitchRing) {
        this.supportsManualSwitchRing = supportsManualSwitchRing;
    }
    
    public String getSupportsLockoutProtSpan() {
        return supportsLockoutProtSpan;
    }
    
    public void setSupportsLockoutProtSpan(String supportsLockoutProtSpan) {
        this.supportsLockoutProtSpan = supportsLockoutProtSpan;
    }

    public String getSupportsForcedSwitchSpan() {
        return supportsForcedSwitchSpan;
    }

    public void setSupportsForcedSwitchSpan(String supportsForcedSwitchSpan) {
        this.supportsForcedSwitchSpan = supportsForcedSwitchSpan;
    }

    public String getSupportsManualSwitchSpan() {
        return supportsManualSwitchSpan;
    }
    
    public void setSupportsManualSwitchSpan(String supportsManualSwitchSpan) {
        this.supportsManualSwitchSpan = supportsManualSwitchSpan;
    }

    public String getSupportsRelease() {
        return supportsRelease;
    }

    public void setSupportsRelease(String supportsRelease) {
        this.supportsRelease = supportsRelease;
    }

    public String getSupportsLockout() {
        return supportsLockout;
    }

    public void setSupportsLockout(String supportsLockout) {
        this.supportsLockout = supportsLockout;
    }

    public String getSupportsForceMain() {
        return supportsForceMain;
    }

    public void setSupportsForceMain(String supportsForceMain) {
        this.supportsForceMain = supportsForceMain;
    }

    public String getSupportsForceSpare() {
        return supportsForceSpare;
    }

    public void setSupportsForceSpare(String supportsForceSpare) {
        this.supportsForceSpare = supportsForceSpare;
    }

    public String getSupportsManualMain() {
        return supportsManualMain;
    }

    public void setSupportsManualMain(String supportsManualMain) {
        this.supportsManualMain = supportsManualMain;
    }

    public String getSupportsManualSpare() {
        return supportsManualSpare;
    }

    public void setSupportsManualSpare(String supportsManualSpare) {
        this.supportsManualSpare = supportsManualSpare;
    }

    public String getSupportsLockoutOfWorkChannelRing() {
        return supportsLockoutOfWorkChannelRing;
    }

    public void setSupportsLockoutOfWorkChannelRing(String supportsLockoutOfWorkChannelRing) {
        this.supportsLockoutOfWorkChannelRing = supportsLockoutOfWorkChannelRing;
    }

    public String getSupportsReleaseLockoutOfWorkChannelRing() {
        return supportsReleaseLockoutOfWorkChannelRing;
    }

    public void setSupportsReleaseLockoutOfWorkChannelRing(String supportsReleaseLockoutOfWorkChannelRing) {
        this.supportsReleaseLockoutOfWorkChannelRing = supportsReleaseLockoutOfWorkChannelRing;
    }

    /**
     * Returns the stored text, which is the SR_NA text for factory objects unless it has been
     * changed.
     */
    public String getSwitchReason() {
        return switchReason;
    }

    public void setSwitchReason(String switchReason) {
        this.switchReason = switchReason;
    }

    public String getEastSwitchReason() {
        return eastSwitchReason;
    }

    public void setEastSwitchReason(String eastSwitchReason) {
        this.eastSwitchReason = eastSwitchReason;
    }

    public String getWestSwitchReason() {
        return westSwitchReason;
    }

    public void setWestSwitchReason(String westSwitchReason) {
        this.westSwitchReason = westSwitchReason;
    }
    
    public String getActivePortDisplayLabel() {
        return activePortDisplayLabel;
    }
    
    public void setActivePortDisplayLabel(String activePortDisplayLabel) {
        this.activePortDisplayLabel = activePortDisplayLabel;
    }

    public String getWorkingPortDisplayLabel() {
        return workingPortDisplayLabel;
    }

    public void setWorkingPortDisplayLabel(String workingPortDisplayLabel) {
        this.workingPortDisplayLabel = workingPortDisplayLabel;
    }

    public String getProtectionPortDisplayLabel() {
        return protectionPortDisplayLabel;
    }
    
    public void setProtectionPortDisplayLabel(String protectionPortDisplayLabel) {
        this.protectionPortDisplayLabel = protectionPortDisplayLabel;
    }

	/**
	 * Returns the live map. It is null only if setPosition(null) was called or the object was
	 * built without the factory.
	 */
	public HashMap<String, String> getPosition() {
		return position;
	}

	public void setPosition(HashMap<String, String> position) {
		this.position = position;
	}

	/**
	 * Returns the flag as text, so a caller checking it must compare strings, for example against
	 * "false" on factory objects.
	 */
	public String getIsCurrentRouteRD() {
		return isCurrentRouteRD;
	}

	public void setIsCurrentRouteRD(String isCurrentRouteRD) {
		this.isCurrentRouteRD = isCurrentRouteRD;
	}

	public String getSncTrailName() {
		return sncTrailName;
	}

	public void setSncTrailName(String sncTrailName) {
		this.sncTrailName = sncTrailName;
	}

	public String getLocationWithinConnection() {
		return locationWithinConnection;
	}

	public void setLocationWithinConnection(String locationWithinConnection) {
		this.locationWithinConnection = locationWithinConnection;
	}

    /**
     * Factory objects hold "" here, and toString leaves out this field and the other two PtpId
     * fields.
     */
    public String getProtectionGroupPortPtpId() {
        return protectionGroupPortPtpId;
    }

    public void setProtectionGroupPortPtpId(
            String protectionGroupPortPtpId) {
        this.protectionGroupPortPtpId = protectionGroupPortPtpId;
    }

    public String getActiveLeg() {
        return activeLeg;
    }

    public void setActiveLeg(String activeLeg) {
        this.activeLeg = activeLeg;
    }

    public String getRequestFor() {
        return requestFor;
    }

    public void setRequestFor(String requestFor) {
        this.requestFor = requestFor;
    }

    public String getActiveConditions() {
        return activeConditions;
    }

    public void setActiveConditions(String activeConditions) {
        this.activeConditions = activeConditions;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * The factory gives this no default, so it is null on factory objects until set.
     */
    public String getInconsistentPgInfo() {
        return inconsistentPgInfo;
    }

    public void setInconsistentPgInfo(String inconsistentPgInfo) {
        this.inconsistentPgInfo = inconsistentPgInfo;
    }

    public String getWorkingPortPtpId() {
        return workingPortPtpId;
    }

    public void setWorkingPortPtpId(String workingPortPtpId) {
        this.workingPortPtpId = workingPortPtpId;
    }

    public String getProtectionPortPtpId() {
        return protectionPortPtpId;
    }

    public void setProtectionPortPtpId(String protectionPortPtpId) {
        this.protectionPortPtpId = protectionPortPtpId;
    }
	public String getConnectionDisplayProtectionType() {
		return connectionDisplayProtectionType;
	}
	public void setConnectionDisplayProtectionType(String connectionDisplayProtectionType) {
		this.connectionDisplayProtectionType = connectionDisplayProtectionType;
	}
	/**
	 * Builds a placeholder group. neId, sncId, connectionId and connectionGroupId become "-1",
	 * enum-backed fields get the text of their default or NA constant, pgCommandName gets "NA",
	 * and most other strings become "". The route lists, connection, sncTrailName,
	 * locationWithinConnection, activeLeg, requestFor, activeConditions, nodeName and
	 * inconsistentPgInfo stay null.
	 */
	public static PGObject getPGObject(){
		    PGObject tmp = new PGObject();
		    // The screen position comes from the inherited static getDummyScreenLocation helper.
		    tmp.position=getDummyScreenLocation();
			tmp.neId="-1";
			tmp.sncId="-1";
			tmp.connectionId="-1";
			tmp.connectionGroupId="-1";
			tmp.portRate=Wdm_LayerRate.Wdm_LayerRate_default.toString();
			tmp.neName="";
			tmp.neType="";
			tmp.neRelease="";
			tmp.protectionGroupRef="";
			tmp.activePortRef="";
			tmp.workingPortRef="";
			tmp.protectionPortRef="";
			tmp.protectionGroupRate="";
			tmp.switchReasonString="";
			tmp.protectionGroupId="";
			tmp.activePortId="";
			tmp.workingPortId="";
			tmp.protectionPortId="";
			tmp.eastPortNativeName = "";
			tmp.westPortNativeName = "";
			tmp.eastWorkingPortId = "";
			tmp.eastWorkingPortNativeName = "";
			tmp.eastProtectionPortId = "";
			tmp.eastProtectionPortNativeName = "";
			tmp.eastActivePortId = "";
			tmp.eastActivePortNativeName = "";
			tmp.westWorkingPortId = "";
			tmp.westWorkingPortNativeName = "";
			tmp.westProtectionPortId = "";
			tmp.westProtectionPortNativeName = "";
			tmp.westActivePortId = "";
			tmp.westActivePortNativeName = "";
			tmp.supportsForcedSwitchRing = "";
			tmp.supportsManualSwitchRing = "";
			tmp.supportsLockoutProtSpan = "";
			tmp.supportsForcedSwitchSpan = "";
			tmp.supportsManualSwitchSpan = "";
			tmp.supportsRelease = "";
			tmp.supportsLockout = "";
			tmp.supportsForceMain = "";
			tmp.supportsForceSpare = "";
			tmp.supportsManualMain = "";
			tmp.supportsManualSpare = "";
			tmp.supportsLockoutOfWorkChannelRing = "";
			tmp.supportsReleaseLockoutOfWorkChannelRing = "";
			// Enum-backed fields store the constant's toString() text, so comparisons elsewhere
			// must be made against that text.
			tmp.protectionGroupType=Wdm_ProtectionGroupType.PGT_NA.toString();
			tmp.switchReason=Wdm_SwitchReason.SR_NA.toString();
			tmp.eastSwitchReason=Wdm_SwitchReason.SR_NA.toString();
            tmp.westSwitchReason=Wdm_SwitchReason.SR_NA.toString();
            tmp.activePortDisplayLabel="";
            tmp.workingPortDisplayLabel="";
            tmp.protectionPortDisplayLabel="";
            tmp.pgCommandName="NA";
			// These four copies must come after protectionGroupId and protectionGroupType are
			// assigned above; if moved earlier, they would copy null. They copy the values only
			// once, so id and key are "" and guiLabel is the PGT_NA text, and later setters on the
			// source fields do not update them.
			tmp.id=tmp.protectionGroupId;
			tmp.className=CLASS_PROTECTION_GROUP;
			tmp.guiLabel=tmp.protectionGroupType;
			tmp.key=tmp.protectionGroupId;
			tmp.isCurrentRouteRD="false";
			tmp.protectionGroupPortPtpId = "";
			tmp.workingPortPtpId = "";
			tmp.protectionPortPtpId="";
			tmp.connectionDisplayProtectionType = "";
	    	return tmp;
	    }
	
	/**
	 * Prints a fixed subset of fields, following declaration order, up to position. It omits
	 * connectionDisplayProtectionType, the display labels, pgCommandName, isCurrentRouteRD, the
	 * routes, the PtpId fields, connection and the string fields declared after them. Null fields
	 * print as "null", and position prints through HashMap's own toString.
	 */
	@Override
	public String toString() {
		return "PGObject [protectionGroupId=" + protectionGroupId
				+ ", activePortId=" + activePortId + ", workingPortId="
				+ workingPortId + ", protectionPortId=" + protectionPortId
				+ ", connectionId=" + connectionId + ", connectionGroupId="
				+ connectionGroupId + ", neId=" + neId + ", neName=" + neName
				+ ", neType=" + neType + ", neRelease=" + neRelease
				+ ", sncId=" + sncId + ", portRate=" + portRate
				+ ", protectionGroupRef=" + protectionGroupRef
				+ ", activePortRef=" + activePortRef + ", workingPortRef="
				+ workingPortRef + ", protectionPortRef=" + protectionPortRef
				+ ", protectionGroupType=" + protectionGroupType+ ", protectionGroupRate=" + protectionGroupRate 
                + ", switchReasonString=" + switchReasonString
				+ ", eastPortNativeName=" + eastPortNativeName
				+ ", westPortNativeName=" + westPortNativeName
				+ ", eastWorkingPortId=" + eastWorkingPortId
				+ ", eastWorkingPortNativeName=" + eastWorkingPortNativeName
				+ ", eastProtectionPortId=" + eastProtectionPortId
				+ ", eastProtectionPortNativeName="
				+ eastProtectionPortNativeName + ", eastActivePortId="
				+ eastActivePortId + ", eastActivePortNativeName="
				+ eastActivePortNativeName + ", westWorkingPortId="
				+ westWorkingPortId + ", westWorkingPortNativeName="
				+ westWorkingPortNativeName + ", westProtectionPortId="
				+ westProtectionPortId + ", westProtectionPortNativeName="
				+ westProtectionPortNativeName + ", westActivePortId="
				+ westActivePortId + ", westActivePortNativeName="
				+ westActivePortNativeName + ", supportsForcedSwitchRing="
				+ supportsForcedSwitchRing + ", supportsManualSwitchRing="
				+ supportsManualSwitchRing + ", supportsLockoutProtSpan="
				+ supportsLockoutProtSpan + ", supportsForcedSwitchSpan="
				+ supportsForcedSwitchSpan + ", supportsManualSwitchSpan="
				+ supportsManualSwitchSpan + ", supportsRelease="
				+ supportsRelease + ", supportsLockout=" + supportsLockout
				+ ", supportsForceMain=" + supportsForceMain
				+ ", supportsForceSpare=" + supportsForceSpare
				+ ", supportsManualMain=" + supportsManualMain
				+ ", supportsManualSpare=" + supportsManualSpare
				+ ", supportsLockoutOfWorkChannelRing="
				+ supportsLockoutOfWorkChannelRing
				+ ", supportsReleaseLockoutOfWorkChannelRing="
				+ supportsReleaseLockoutOfWorkChannelRing + ", switchReason="
				+ switchReason + ", eastSwitchReason=" + eastSwitchReason
				+ ", westSwitchReason=" + westSwitchReason + ", position="
				+ position + "]";
	}
}
