/*
 * Holds one cross-connection as a flat set of mostly String properties, reachable both as public
 * fields and through getter and setter pairs that read and write them with no checks or
 * conversion. Attributes with a fixed set of choices, such as state, rate, shape, direction and
 * modes, are stored as the toString() text of the imported enums, not as enum values. The static
 * factory at the end builds a populated instance. It fills fields with empty strings, -1 markers
 * or chosen enum text, then copies some of those values into the inherited id, key and guiLabel
 * fields. No method shares state beyond the instance's own fields, and no call order is required
 * except inside the factory.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionRate;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.WdmCrossConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.WdmFixedXC;
import com.belvevan.oms1350.wdm.common.model.enums.WdmNeType;
import com.belvevan.oms1350.wdm.common.model.enums.WdmNeTypeFilter;
import com.belvevan.oms1350.wdm.common.model.enums.WdmRevertiveMode;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSwitchMode;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_HasClientXCs;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcActivity;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcConstraintType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LcSection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;

import java.util.Date;
import java.util.HashMap;

/**
 * Besides the fields below, instances carry id, className, guiLabel and key, which are not
 * declared here and so come from BaseObject; the factory is the only code shown that sets them.
 */
public class CrossConnectionObject extends BaseObject {
	/**
	 * The factory uses this value as the source for the inherited id and key, so an instance built
	 * there has sncId, id and key all equal to the empty string.
	 */
	public String sncId;
	public String snccLegId;
	public String aportKey;
	public String zportKey;
	/**
	 * Several fields start with a capital letter; their setters rely on a parameter name that
	 * differs from the field only in case, which is why those setters assign without this.
	 */
	public String FromPortId1;
	public String ToPortId1;
	public String FromPortId2;
	public String ToPortId2;
	public String neName;
	public String displayStyle;
	public String neId;
	public String neType;
	public String neTypeFilter;
	/**
	 * Primitive int, so an instance made with plain new starts at 0, while the factory sets -1;
	 * the related parentSncId is a String and gets the text "-1" instead.
	 */
	public int ConnectionId;
	public String parentSncId;
	/**
	 * Like the state, rate, shape, constraint, section, activity, fixed, mode, direction and
	 * orientation fields, this holds enum text; the setters accept any String and never check that
	 * it names a real constant.
	 */
	public String hasClientXcs;
	public String CrossConnectState;
	public String CrossConnectionRate;
	public String CrossConnectShape;
	public String constraintType;
	public String section;
	public String activity;
	/**
	 * Kept as already formatted text, so nothing in this class parses or compares it as a time,
	 * and its setter takes whatever format the caller supplies.
	 */
	public String EventDateTIME;
	public String FixedCrossConnections;
	public String switchMode;
	public String revertiveMode;
	public String direction;
	public String orientation;
	public String CrossConnectLabel;
	public String ConnectionName;
	public String ConnectionAlias;
	public String rearrangeState;
	public String AZWaveKey1;
	public String AZWaveKey2;
	public String ZAWaveKey1;
	public String ZAWaveKey2;
	public String waitToRestoreTime;
	/**
	 * Direction-neutral rate and burst values come first, then az- and za-prefixed groups of the
	 * same four; all twelve are Strings, and the factory sets each of them to the empty string.
	 */
	public String committedInfoRate;
	public String committedBurstSize;
	public String excessInfoRate;
	public String excessBurstSize;
	public String azCommittedInfoRate;
	public String azCommittedBurstSize;
	public String azExcessInfoRate;
	public String azExcessBurstSize;
	public String zaCommittedInfoRate;
	public String zaCommittedBurstSize;
	public String zaExcessInfoRate;
	public String zaExcessBurstSize;
	public int displayThickness;
	/**
	 * A String rather than a boolean; the factory stores the literal text "false", so callers
	 * compare text, not a primitive flag.
	 */
	public String isCurrentRouteRD;
	/**
	 * Declared with the concrete HashMap type, so the accessor pair takes and returns that class
	 * rather than Map.
	 */
	public HashMap<String, String> position;

	public String getSncId() {
        return sncId;
    }

    public void setSncId(String sncId) {
        this.sncId = sncId;
    }

    public String getSnccLegId() {
        return snccLegId;
    }

    public void setSnccLegId(String snccLegId) {
        this.snccLegId = snccLegId;
    }

    public String getAportKey() {
        return aportKey;
    }

    public void setAportKey(String aportKey) {
        this.aportKey = aportKey;
    }

    public String getZportKey() {
        return zportKey;
    }

    public void setZportKey(String zportKey) {
        this.zportKey = zportKey;
    }

    public String getFromPortId1() {
        return FromPortId1;
    }

    /**
     * The parameter is lowercase, so the bare name on the left resolves to the field; renaming the
     * parameter to FromPortId1 would shadow the field and turn this into a self-assignment that
     * changes nothing.
     */
    public void setFromPortId1(String fromPortId1) {
        FromPortId1 = fromPortId1;
    }

    public String getToPortId1() {
        return ToPortId1;
    }

    public void setToPortId1(String toPortId1) {
        ToPortId1 = toPortId1;
    }

    public String getFromPortId2() {
        return FromPortId2;
    }

    public void setFromPortId2(String fromPortId2) {
        FromPortId2 = fromPortId2;
    }

    public String getToPortId2() {
        return ToPortId2;
    }

    public void setToPortId2(String toPortId2) {
        ToPortId2 = toPortId2;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getNeId() {
        return neId;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public String getNeType() {
        return neType;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public String getNeTypeFilter() {
        return neTypeFilter;
    }

    public void setNeTypeFilter(String neTypeFilter) {
        this.neTypeFilter = neTypeFilter;
    }

    public int getConnectionId() {
        return ConnectionId;
    }

    /**
     * Same case-difference pattern as the port setters: the capitalised field is assigned through
     * its bare name.
     */
    public void setConnectionId(int connectionId) {
        ConnectionId = connectionId;
    }

    public String getParentSncId() {
        return parentSncId;
    }

    public void setParentSncId(String parentSncId) {
        this.parentSncId = parentSncId;
    }

    public String getHasClientXcs() {
        return hasClientXcs;
    }

    public void setHasClientXcs(String hasClientXcs) {
        this.hasClientXcs = hasClientXcs;
    }

    public String getCrossConnectState() {
        return CrossConnectState;
    }

    /**
     * Changing the state here does not update the inherited guiLabel, which the factory copied
     * from this field once when the object was built.
     */
    public void setCrossConnectState(String crossConnectState) {
        CrossConnectState = crossConnectState;
    }

    public String getCrossConnectionRate() {
        return CrossConnectionRate;
    }

    public void setCrossConnectionRate(String crossConnectionRate) {
        CrossConnectionRate = crossConnectionRate;
    }

    public String getCrossConnectShape() {
        return CrossConnectShape;
    }

    public void setCrossConnectShape(String crossConnectShape) {
        CrossConnectShape = crossConnectShape;
    }

    public String getConstraintType() {
        return constraintType;
    }

    public void setConstraintType(String constraintType) {
        this.constraintType = constraintType;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getEventDateTIME() {
        return EventDateTIME;
    }

    public void setEventDateTIME(String eventDateTIME) {
        EventDateTIME = eventDateTIME;
    }

    public String getFixedCrossConnections() {
        return FixedCrossConnections;
    }

    public void setFixedCrossConnections(String fixedCrossConnections) {
        FixedCrossConnections = fixedCrossConnections;
    }

    public String getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(String switchMode) {
        this.switchMode = switchMode;
    }

    public String getRevertiveMode() {
        return revertiveMode;
    }

    public void setRevertiveMode(String revertiveMode) {
        this.revertiveMode = revertiveMode;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getCrossConnectLabel() {
        return CrossConnectLabel;
    }

    public void setCrossConnectLabel(String crossConnectLabel) {
        CrossConnectLabel = crossConnectLabel;
    }

    public String getConnectionName() {
        return ConnectionName;
    }

    public void setConnectionName(String connectionName) {
        ConnectionName = connectionName;
    }

    public String getConnectionAlias() {
        return ConnectionAlias;
    }

    public void setConnectionAlias(String connectionAlias) {
        ConnectionAlias = connectionAlias;
    }

    public String getRearrangeState() {
        return rearrangeState;
    }

    public void setRearrangeState(String rearrangeState) {
        this.rearrangeState = rearrangeState;
    }

    public String getAZWaveKey1() {
        return AZWaveKey1;
    }

    public void setAZWaveKey1(String aZWaveKey1) {
        AZWaveKey1 = aZWaveKey1;
    }

    public String getAZWaveKey2() {
        return AZWaveKey2;
    }

    public void setAZWaveKey2(String aZWaveKey2) {
        AZWaveKey2 = aZWaveKey2;
    }

    public String getZAWaveKey1() {
        return ZAWaveKey1;
    }

    public void setZAWaveKey1(String zAWaveKey1) {
        ZAWaveKey1 = zAWaveKey1;
    }

    public String getZAWaveKey2() {
        return ZAWaveKey2;
    }

    public void setZAWaveKey2(String zAWaveKey2) {
        ZAWaveKey2 = zAWaveKey2;
    }

    public String getWaitToRestoreTime() {
        return waitToRestoreTime;
    }

    public void setWaitToRestoreTime(String waitToRestoreTime) {
        this.waitToRestoreTime = waitToRestoreTime;
    }

    public String getCommittedInfoRate() {
        return committedInfoRate;
    }

    public void setCommittedInfoRate(String committedInfoRate) {
        this.committedInfoRate = committedInfoRate;
    }

    public String getCommittedBurstSize() {
        return committedBurstSize;
    }

    public void setCommittedBurstSize(String committedBurstSize) {
        this.committedBurstSize = committedBurstSize;
    }

    public String getExcessInfoRate() {
        return excessInfoRate;
    }

    public void setExcessInfoRate(String excessInfoRate) {
        this.excessInfoRate = excessInfoRate;
    }

    public String getExcessBurstSize() {
        return excessBurstSize;
    }

    public void setExcessBurstSize(String excessBurstSize) {
        this.excessBurstSize = excessBurstSize;
    }

    public String getAzCommittedInfoRate() {
        return azCommittedInfoRate;
    }

    public void setAzCommittedInfoRate(String azCommittedInfoRate) {
        this.azCommittedInfoRate = azCommittedInfoRate;
    }

    public String getAzCommittedBurstSize() {
        return azCommittedBurstSize;
    }

    public void setAzCommittedBurstSize(String azCommittedBurstSize) {
        this.azCommittedBurstSize = azCommittedBurstSize;
    }

    public String getAzExcessInfoRate() {
        return azExcessInfoRate;
    }

    public void setAzExcessInfoRate(String azExcessInfoRate) {
        this.azExcessInfoRate = azExcessInfoRate;
    }

    public String getAzExcessBurstSize() {
        return azExcessBurstSize;
    }

    public void setAzExcessBurstSize(String azExcessBurstSize) {
        this.azExcessBurstSize = azExcessBurstSize;
    }

    public String getZaCommittedInfoRate() {
        return zaCommittedInfoRate;
    }

    public void setZaCommittedInfoRate(String zaCommittedInfoRate) {
        this.zaCommittedInfoRate = zaCommittedInfoRate;
    }

    public String getZaCommittedBurstSize() {
        return zaCommittedBurstSize;
    }

    public void setZaCommittedBurstSize(String zaCommittedBurstSize) {
        this.zaCommittedBurstSize = zaCommittedBurstSize;
    }

    public String getZaExcessInfoRate() {
        return zaExcessInfoRate;
    }

    public void setZaExcessInfoRate(String zaExcessInfoRate) {
        this.zaExcessInfoRate = zaExcessInfoRate;
    }

    public String getZaExcessBurstSize() {
        return zaExcessBurstSize;
    }

    public void setZaExcessBurstSize(String zaExcessBurstSize) {
        this.zaExcessBurstSize = zaExcessBurstSize;
    }

    public int getDisplayThickness() {
        return displayThickness;
    }

    public void setDisplayThickness(int displayThickness) {
        this.displayThickness = displayThickness;
    }

    public String getIsCurrentRouteRD() {
        return isCurrentRouteRD;
    }

    /**
     * Stores text, so any string is accepted, including values other than "true" and "false".
     */
    public void setIsCurrentRouteRD(String isCurrentRouteRD) {
        this.isCurrentRouteRD = isCurrentRouteRD;
    }

    /**
     * Returns the stored map itself, so a caller that edits the returned map changes this object's
     * position as well.
     */
    public HashMap<String, String> getPosition() {
        return position;
    }

    /**
     * Keeps the caller's map reference as given; later edits the caller makes to that map show
     * through getPosition.
     */
    public void setPosition(HashMap<String, String> position) {
        this.position = position;
    }

    /**
     * Builds a new instance with fixed defaults by writing the public fields directly instead of
     * calling the setters; assignment order matters only for the final block that copies
     * already-set fields into inherited ones.
     */
    public static CrossConnectionObject getCrossConnectionObject()
	{
		CrossConnectionObject tmp = new CrossConnectionObject();
		// The screen position comes from the inherited helper getDummyScreenLocation rather than
		// being built in this method.
		tmp.position = getDummyScreenLocation();
		tmp.aportKey = "";
		tmp.zportKey = "";
		tmp.sncId = "";
		tmp.FromPortId1 = "";
		tmp.ToPortId1 = "";
		tmp.FromPortId2 = "";
		tmp.ToPortId2 = "";
		tmp.neName = "";
		tmp.neId = "";
		tmp.displayStyle = "";
		// Both int markers here and ConnectionId below get -1 rather than the 0 a freshly created
		// int field holds.
		tmp.displayThickness = -1;
		// neType and neTypeFilter each take a constant named WdmBBOX_NE, but from two separate
		// enum types, so their text is produced by two different toString implementations.
		tmp.neType = WdmNeType.WdmBBOX_NE.toString();
		tmp.neTypeFilter = WdmNeTypeFilter.WdmBBOX_NE.toString();
		tmp.ConnectionId = -1;
		// Unlike ConnectionId, this marker is a String, so callers must compare it as the text
		// "-1", not as a number.
		tmp.parentSncId = "-1";
		tmp.hasClientXcs = Wdm_HasClientXCs.BOOLEAN_FALSE.toString();
		tmp.CrossConnectState = WdmCrossConnectionState.WdmUnknown.toString();
		tmp.CrossConnectionRate = WdmCrossConnectionRate.Wdm_LayerRate_ODU0.toString();
		tmp.CrossConnectShape = WdmCrossConnectionShape.CS_SIMPLE_UNI.toString();
		tmp.constraintType = Wdm_LcConstraintType.lcInclude.toString();
		tmp.section = Wdm_LcSection.lcService.toString();
		tmp.activity = Wdm_LcActivity.lcAdd.toString();
		// Date(0) is the epoch instant; Date.toString renders it in the JVM's default time zone,
		// so the stored text can differ between machines.
		tmp.EventDateTIME = new Date(0).toString();
		tmp.FixedCrossConnections = WdmFixedXC.WdmInclude.toString();
		tmp.switchMode = WdmSwitchMode.NA.toString();
		tmp.revertiveMode = WdmRevertiveMode.NA.toString();
		tmp.direction = Wdm_ConnectionDirection.CD_BID.toString();
		tmp.orientation = Wdm_LinkConnectionOrientation.LCOT_NA.toString();
		tmp.CrossConnectLabel = "";
		tmp.ConnectionName = "";
		tmp.ConnectionAlias = "";
		tmp.rearrangeState = "";
		tmp.AZWaveKey1 = "";
		tmp.AZWaveKey2 = "";
		tmp.ZAWaveKey1 = "";
		tmp.ZAWaveKey2 = "";
		tmp.waitToRestoreTime = "";
		tmp.committedInfoRate = "";
		tmp.committedBurstSize = "";
		tmp.excessInfoRate = "";
		tmp.excessBurstSize = "";
		tmp.azCommittedInfoRate = "";
		tmp.azCommittedBurstSize = "";
		tmp.azExcessInfoRate = "";
		tmp.azExcessBurstSize = "";
		tmp.zaCommittedInfoRate = "";
		tmp.zaCommittedBurstSize = "";
		tmp.zaExcessInfoRate = "";
		tmp.zaExcessBurstSize = "";
		// This block must stay after the assignments it reads: id and key copy sncId, and guiLabel
		// copies CrossConnectState, so if moved earlier they would copy null. As written, id and
		// key become "" and guiLabel becomes the text of WdmCrossConnectionState.WdmUnknown.
		tmp.id = tmp.sncId;
		// A fixed type tag on the inherited field, set the same way on every instance this factory
		// returns.
		tmp.className = "snc";
		tmp.guiLabel = tmp.CrossConnectState;
		tmp.key = tmp.sncId;
		// Set last and independent of the block above, so its position in the sequence does not
		// affect any other field.
		tmp.isCurrentRouteRD = "false";
		return tmp;
	}

}
