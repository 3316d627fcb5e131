/*
 * Holds one protection group's keys, name, type and switch reason, all set once by the constructor
 * and then only read. From the type and the active port key it decides whether the display can
 * show which port is active. Port models call supportsProtectionSwitchDisplay, which builds on
 * isMsp1Plus1Or1By1, to mark each port active or stand-by.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ProtectionGroupTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SwitchReasonEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModelImpl;

/** Represents a WDM SONET protection group
  * with its working, protection and active port keys.
  */
public class WdmSonetPGModelImpl 
	extends 
		ComponentModelImpl implements WdmSonetPGModel 
{
	
	private int _key;
	private String _name;
	/**
	 * Key of the port now carrying traffic; a value of -1 turns off the protection switch display
	 * for the whole group.
	 */
	private int _activePortKey;
	private int _protectionPortKey;
	private int _workingPortKey;
	private int _nodeId;
	private WdmSonet_glEnum_SwitchReasonEnum _switchReason;
	private WdmSonet_glEnum_ProtectionGroupTypeEnum _pgType;
	
	public WdmSonetPGModelImpl(int keyIn, 
								String nameIn,
								WdmSonet_glEnum_ProtectionGroupTypeEnum pgTypeIn,
								WdmSonet_glEnum_SwitchReasonEnum switchReasonIn,
								int workingPortKeyIn,
								int protectionPortKeyIn,
								int activePortKeyIn,
								int nodeIdIn) 	{
		this._key = keyIn;
		this._name = nameIn;
		this._pgType = pgTypeIn;
		this._switchReason = switchReasonIn;
		this._workingPortKey = workingPortKeyIn;
		this._protectionPortKey = protectionPortKeyIn;
		this._activePortKey = activePortKeyIn;
		this._nodeId = nodeIdIn;
	}
	
	public int getKey() {
		return _key;
	}

	public String getName() {
		return _name;
	}
	
	
	public int getActivePortKey() {
		return _activePortKey;
	}
	
	public WdmSonet_glEnum_SwitchReasonEnum getSwitchReason() {
		return _switchReason;
	}

	public int getProtectionPortKey() {
		return _protectionPortKey;
	}

	public int getWorkingPortKey() {
		return _workingPortKey;
	}

	public int getNodeId() {
		return _nodeId;
	}

	public WdmSonet_glEnum_ProtectionGroupTypeEnum getPgType() {
		return _pgType;
	}

	/**
	 * Decimal text of the key, so a key of 42 gives "42".
	 */
	public String getKeyString() {		
		return String.valueOf(_key);
	}

	public String getLookupType() {
		return WdmSonetPGModel.LOOKUP_TYPE;
	}
	
	
	/**
	 * True only when an active port key is set (not -1) and the type is MSP 1:1, MSP 1+1 or SNCP;
	 * e.g. an SNCP group with active key 7 gives true, and the same group with -1 gives false.
	 */
	public boolean supportsProtectionSwitchDisplay() {
		boolean result = false;
		if (getActivePortKey() != -1 && 
				(isMsp1Plus1Or1By1() ||
				 _pgType == WdmSonet_glEnum_ProtectionGroupTypeEnum.SNCP)) {
			result = true;

		}		
		return result;
	}

	 /**
	  * Only the two MSP types match, so SNCP and every other type give false; port models use this
	  * to limit which reliable ports get an active state.
	  */
	 public boolean isMsp1Plus1Or1By1() {
		 boolean result = false;
		 if (_pgType == WdmSonet_glEnum_ProtectionGroupTypeEnum.MSP_1_BY_1 ||
			 _pgType == WdmSonet_glEnum_ProtectionGroupTypeEnum.MSP_1_PLUS_1) {
			 result = true;
		 }
		 return result;
	 }

 
}
