/*
 * Models a port loopback as a displayable object, holding port and NE identity, display strings, a
 * loopback status and type, and a screen position map. getLoopbackObject returns a filled-in
 * default whose inherited id, key and guiLabel are copied from the port fields at that moment and
 * are not tracked afterwards. The remaining methods are plain accessors plus a toString for
 * logging.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortLoopbackStatus;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_PortLoopbackType;

import java.util.HashMap;

public class LoopbackObject extends BaseObject 
{
	public String portId, portName, typeAndStatusString, displayEdgeOnNe, neName, isCurrentRouteRD;
	public Wdm_PortLoopbackStatus loopbackStatus;
	public Wdm_PortLoopbackType loopbackType;
	/**
	 * Screen coordinates keyed by string; the factory fills this from the inherited
	 * getDummyScreenLocation.
	 */
	public HashMap <String,String> position;
		
	/**
	 * Returns a default loopback with empty strings for the port, name and display fields, NORMAL
	 * status, RELEASE type and isCurrentRouteRD "false", so callers can read these fields without
	 * null checks before real data arrives.
	 */
	public static LoopbackObject getLoopbackObject()
	{
		LoopbackObject tmp = new LoopbackObject();
		tmp.position = getDummyScreenLocation();
		
		tmp.portId = "";
		tmp.portName = "";
		tmp.typeAndStatusString = "";
		tmp.displayEdgeOnNe = "";
		tmp.neName = "";
		
		tmp.loopbackStatus = Wdm_PortLoopbackStatus.NORMAL;
		tmp.loopbackType = Wdm_PortLoopbackType.RELEASE;
			
		// id and key take the value portId holds now, which is an empty string. setPortId later
		// changes only portId, so these copies must be updated separately.
		tmp.id = tmp.portId;
    	tmp.className = CLASS_LOOPBACK;
    	tmp.guiLabel = tmp.portName;
    	tmp.key = tmp.portId;
    	tmp.isCurrentRouteRD = "false";
		
		return tmp;
	}
	
	public String getPortId() {
		return portId;
	}
	public void setPortId(String portId) {
		this.portId = portId;
	}
	public String getPortName() {
		return portName;
	}
	public void setPortName(String portName) {
		this.portName = portName;
	}
	public String getTypeAndStatusString() {
		return typeAndStatusString;
	}
	public void setTypeAndStatusString(String typeAndStatusString) {
		this.typeAndStatusString = typeAndStatusString;
	}
	public String getDisplayEdgeOnNe() {
		return displayEdgeOnNe;
	}
	public void setDisplayEdgeOnNe(String displayEdgeOnNe) {
		this.displayEdgeOnNe = displayEdgeOnNe;
	}
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		this.neName = neName;
	}

	public HashMap<String, String> getPosition() {
		return position;
	}
	public void setPosition(HashMap<String, String> position) {
		this.position = position;
	}
	public Wdm_PortLoopbackStatus getLoopbackStatus() {
		return loopbackStatus;
	}
	public void setLoopbackStatus(Wdm_PortLoopbackStatus loopbackStatus) {
		this.loopbackStatus = loopbackStatus;
	}
	public Wdm_PortLoopbackType getLoopbackType() {
		return loopbackType;
	}
	public void setLoopbackType(Wdm_PortLoopbackType loopbackType) {
		this.loopbackType = loopbackType;
	}
	
	 public String getIsCurrentRouteRD() {
		return isCurrentRouteRD;
	}

	public void setIsCurrentRouteRD(String isCurrentRouteRD) {
		this.isCurrentRouteRD = isCurrentRouteRD;
	}


	/**
	 * Prints the port, display and loopback fields; isCurrentRouteRD and the inherited fields are
	 * not included.
	 */
	@Override
	public String toString() {
		return "LoopbackObject [portId=" + portId + ", portName=" + portName
				+ ", typeAndStatusString=" + typeAndStatusString
				+ ", displayEdgeOnNe=" + displayEdgeOnNe + ", neName=" + neName
				+ ", position=" + position + ", loopbackStatus="
				+ loopbackStatus + ", loopbackType=" + loopbackType + "]";
	}
}
