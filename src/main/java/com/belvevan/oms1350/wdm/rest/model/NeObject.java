/*
 * Represents a network element for display and transfer, on top of the BaseObject fields. It holds
 * identity and type strings, composite-node membership, activity, communication, management, alarm
 * and configuration-download states, NPR ids, controller details, flag strings, and size and
 * position maps. State values are kept as strings, which getNeObject fills with enum toString
 * texts. The constructor sets the class name and getNeObject builds a complete placeholder on top
 * of it; the remaining methods are plain accessors and a toString.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.WdmNeType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ActivityState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_AlarmSeverity;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_CfgDownload;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_CommsState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ManagementType;

import java.util.HashMap;

public class NeObject extends BaseObject
{
	private static final long serialVersionUID = 1L;

    /**
     * These identity fields start with a capital letter, and getNeId, getNeName, getNeType and
     * their setters read and write them under lower-camel names.
     */
    public String NeId;
	public String NeName;
	public String internalNeType;
	public String NeType;
	/**
	 * belongsToCompositeNode is a "true"/"false" string; compositeNodeName is empty in the factory
	 * default.
	 */
	public String belongsToCompositeNode, compositeNodeName;	
	public String emlNeType;         
	
	/**
	 * State fields hold enum constants as their toString text rather than as enum values, as
	 * getNeObject shows.
	 */
	public String activityState;
	public String commsStatus;   
	public String managementType; 
	public String alarmSeverity; 		
	public String configDownloadStatus;
	public String swVersion;
	public String nodeGridDim;
	/**
	 * NPR ids default to "-1" in getNeObject.
	 */
	public String nprNeId ;
	public String neModel; 
	public String nprComponentNeId;
	public String connFrequency;
	/**
	 * Width and height as strings under the keys "w" and "h", as built by getNeObject.
	 */
	public HashMap <String,String> size;	
	/**
	 * These flags are strings, "true" or "false" in the factory, not booleans.
	 */
	public String isOCS, isPHN, isCurrentRouteRD;
	public String isGMREEnabled;
	
	public String nadString, neSubType;
	public String newNeCommState;
	
	public String administrationStatus;
	
	public HashMap<String, String> getPosition() {
		return position;
	}

	public void setPosition(HashMap<String, String> position) {
		this.position = position;
	}
	/**
	 * The controller details and additionalInfo are left null by getNeObject, as is
	 * administrationStatus.
	 */
	public String controllerModel, controllerName, controllerSwVersion, additionalInfo;

	public HashMap <String,String> position;
	
	 public String getNadString() {
		return nadString;
	}

	public void setNadString(String nadString) {
		this.nadString = nadString;
	}

	public String getNeSubType() {
		return neSubType;
	}

	public void setNeSubType(String neSubType) {
		this.neSubType = neSubType;
	}

	/**
	 * Values placed in the size map by getNeObject: 130 under "w" and 105 under "h".
	 */
	public final static int HT_2ROWS = 130;
     public final static int WD_3COLS = 105;
		
	/**
	 * Sets CLASS_NETWORKELEMENT, which getNeObject later replaces with "ne".
	 */
	public NeObject () {this.setClassName(CLASS_NETWORKELEMENT);}
	
	public String getNeId() {
		return NeId;
	}

	/**
	 * Changes only NeId; the id and key copied from it in getNeObject stay as they were.
	 */
	public void setNeId(String neId) {
		NeId = neId;
	}

	public String getNeName() {
		return NeName;
	}

	public void setNeName(String neName) {
		NeName = neName;
	}

	public String getInternalNeType() {
		return internalNeType;
	}

	public void setInternalNeType(String internalNeType) {
		this.internalNeType = internalNeType;
	}

	public String getNeType() {
		return NeType;
	}

	public void setNeType(String neType) {
		NeType = neType;
	}	

	public String getNeModel() {
		return neModel;
	}

	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}
	

	public String getBelongsToCompositeNode() {
		return belongsToCompositeNode;
	}

	public void setBelongsToCompositeNode(String belongsToCompositeNode) {
		this.belongsToCompositeNode = belongsToCompositeNode;
	}

	public String getCompositeNodeName() {
		return compositeNodeName;
	}

	public void setCompositeNodeName(String compositeNodeName) {
		this.compositeNodeName = compositeNodeName;
	}

	public String getEmlNeType() {
		return emlNeType;
	}

	public void setEmlNeType(String emlNeType) {
		this.emlNeType = emlNeType;
	}       
	
	public String getActivityState() {
		return activityState;
	}

	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}

	public String getCommsStatus() {
		return commsStatus;
	}

	public void setCommsStatus(String commsStatus) {
		this.commsStatus = commsStatus;
	}
		
	public String getManagementType() {
		return managementType;
	}

	public void setManagementType(String managementType) {
		this.managementType = managementType;
	}

	public String getAlarmSeverity() {
		return alarmSeverity;
	}

	public void setAlarmSeverity(String alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}

	public String getConfigDownloadStatus() {
		return configDownloadStatus;
	}

	public void setConfigDownloadStatus(String configDownloadStatus) {
		this.configDownloadStatus = configDownloadStatus;
	}           
	
	public String getSwVersion() {
		return swVersion;
	}

	public void setSwVersion(String swVersion) {
		this.swVersion = swVersion;
	}
	
	 public String getNodeGridDim() {
		return nodeGridDim;
	}

	public void setNodeGridDim(String nodeGridDim) {
		this.nodeGridDim = nodeGridDim;
	}
	public String getNprNeId() {
		return nprNeId;
	}
	
	public void setNprNeId(String nprNeId) {
		this.nprNeId = nprNeId;
	}
	
	public String getNprComponentNeId() {
		return nprComponentNeId;
	}
	
	public void setNprComponentNeId(String nprComponentNeId) {
		this.nprComponentNeId = nprComponentNeId;
	}
	
	public String getConnFrequency() {
		return connFrequency;
	}
	
	public void setConnFrequency(String connFrequency) {
		this.connFrequency = connFrequency;
	}

	/**
	 * Returns the stored map itself, so changes made through it alter this object.
	 */
	public HashMap<String, String> getSize() {
		return size;
	}

	public void setSize(HashMap<String, String> size) {
		this.size = size;
	}

	

	public String getIsOCS() {
		return isOCS;
	}

	public void setIsOCS(String isOCS) {
		this.isOCS = isOCS;
	}

	public String getIsPHN() {
		return isPHN;
	}

	public void setIsPHN(String isPHN) {
		this.isPHN = isPHN;
	}

	public String getIsCurrentRouteRD() {
		return isCurrentRouteRD;
	}

	public void setIsCurrentRouteRD(String isCurrentRouteRD) {
		this.isCurrentRouteRD = isCurrentRouteRD;
	}
	public String getIsGMREEnabled() {
		return isGMREEnabled;
	}

	public void setIsGMREEnabled(String isGMREEnabled) {
		this.isGMREEnabled = isGMREEnabled;
	}

	public String getControllerModel() {
		return controllerModel;
	}

	public void setControllerModel(String controllerModel) {
		this.controllerModel = controllerModel;
	}

	public String getControllerName() {
		return controllerName;
	}

	public void setControllerName(String controllerName) {
		this.controllerName = controllerName;
	}

	public String getControllerSwVersion() {
		return controllerSwVersion;
	}

	public void setControllerSwVersion(String controllerSwVersion) {
		this.controllerSwVersion = controllerSwVersion;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getNewNeCommState() {
		return newNeCommState;
	}

	public void setNewNeCommState(String newNeCommState) {
		this.newNeCommState = newNeCommState;
	}

	public String getAdministrationStatus() {
		return administrationStatus;
	}

	public void setAdministrationStatus(String administrationStatus) {
		this.administrationStatus = administrationStatus;
	}
	
	/**
	 * Builds a placeholder NE "NE1" named "TEST NE", with each state string at a fixed enum value,
	 * NPR ids "-1", flags "false", nadString "unknown" and empty strings for the other text
	 * fields. Readers need no null checks except for the controller and administration fields.
	 */
	public static NeObject getNeObject()
    {
   	    // This map becomes {w=130, h=105} through the assignment to tmp.size below.
   	    HashMap <String,String> dummyDim = new HashMap<String, String>();
   	    dummyDim.put("w", String.valueOf(HT_2ROWS));
   	    dummyDim.put("h", String.valueOf(WD_3COLS));
		
		NeObject tmp = new NeObject ();
		// This class name is overwritten further down, and the value that remains is "ne".
		tmp.className = "NODENAME";
    	tmp.id = "NE1";
    	// The position comes from the inherited getDummyScreenLocation.
    	tmp.position = getDummyScreenLocation();
    	tmp.NeId = "NE1";
    	tmp.NeName = "TEST NE";
    	tmp.NeType = WdmNeType.WdmBBOX_NE.toString();
    	tmp.internalNeType = ""; 
    	tmp.neModel = "";
    	tmp.size = dummyDim;
    	tmp.compositeNodeName = "";
    	tmp.belongsToCompositeNode = "false";
    	tmp.emlNeType = "";
    	
    	tmp.activityState = Wdm_ActivityState.AS_ACTSTATENA.toString();
    	tmp.commsStatus =  Wdm_CommsState.CS_NA.toString();
    	tmp.managementType = Wdm_ManagementType.NMT_UNKNOWN.toString();
    	tmp.alarmSeverity = Wdm_AlarmSeverity.AS_NA.toString();
    	tmp.configDownloadStatus = Wdm_CfgDownload.CD_NA.toString();
    	tmp.nprComponentNeId = "-1";
    	tmp.nprNeId = "-1";
    	tmp.swVersion = "";
    	tmp.nodeGridDim = "";
    	    	
    	// id and key copy NeId ("NE1") and guiLabel copies NeName ("TEST NE") at this point; later
    	// setter calls do not refresh them.
    	tmp.id = tmp.NeId;
    	tmp.className = "ne";
    	tmp.guiLabel = tmp.NeName;
    	tmp.key = tmp.NeId;
    	tmp.connFrequency= "";
    	tmp.isOCS = "false";
    	tmp.isPHN = "false";
    	tmp.isCurrentRouteRD = "false";
    	tmp.isGMREEnabled = "false";
    	tmp.nadString = "unknown";
    	tmp.neSubType = ""; 
    	tmp.newNeCommState = "";
		return tmp;
    }
	
	
	/**
	 * Prints identity, type, state, size, position and newNeCommState. The flags, NPR ids,
	 * controller fields and BaseObject fields, among others, are left out.
	 */
	@Override
	public String toString() {
		return "NeObject [NeId=" + NeId + ", NeName=" + NeName
				+ ", internalNeType=, neMode="+ internalNeType
				+ ", NeType=" + NeType
				+ ", belongsToCompositeNode=" + belongsToCompositeNode
				+ ", compositeNodeName=" + compositeNodeName + ", emlNeType="
				+ emlNeType + ", activityState=" + activityState
				+ ", commsStatus=" + commsStatus + ", managementType="
				+ managementType + ", alarmSeverity=" + alarmSeverity
				+ ", configDownloadStatus=" + configDownloadStatus
				+ ", swVersion=" + swVersion + ", size=" + size + ", position="
				+ position + ", newNeCommState=" + newNeCommState + "]";
	}
	
}
