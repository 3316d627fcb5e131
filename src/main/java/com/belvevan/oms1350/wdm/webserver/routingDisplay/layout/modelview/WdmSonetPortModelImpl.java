/*
 * Models one port for the routing display: the constructor fixes its identity and labels, and
 * setters called later record connection roles, alarms, coordinates, and the SNC and groups the
 * port relates to. Some getters derive their answer rather than return a field: isInternal lets
 * the connection-end flags override the stored internal flag, and getActiveState asks the switched
 * group, or failing that the protection group, whether this port is active. The orientation and
 * external-link setters merge opposite directions into a both-ways value instead of overwriting.
 * Screen and grid points are returned as copies, and updateModel hands this port's protection
 * group on to a replacement model.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_RoleForExternalLink;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_AlarmStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.PortNetworkPositionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModelImpl;

import java.awt.Point;

/** Represents a WDM SONET port.
 */
public class WdmSonetPortModelImpl extends ComponentModelImpl implements WdmSonetPortModel 
{
	private int _key;
	private String _name;
	private String _nativeName;
	private String _nodeKey;
	/**
	 * SNC this port lies on; getSNCKey derives its int key from it and gives -1 while it is null.
	 */
	private WdmSonetSNCModel _snc;
	private WdmSonetGLNodeModel _node;
	private boolean _isInternal;
	private boolean _isPMCapable;
	private boolean _isReliable;
	private AlarmSeverityEnum _alarmSeverity;
	private AlarmSeverityEnum _parentAlarmSeverity;
	private WdmSonet_glEnum_AlarmStateEnum _alarmState;
	private RearrangeStateEnum _rearrangeState;
	private String _lineNumber;
	private String _associatedTps;
	private String _signalStatus;
	private String _lcasMode;
	private int _protectionGroupId;
  	/**
  	 * When set, getActiveState uses this group alone and ignores _protectionGroup.
  	 */
  	private WdmSonetPGModel _switchedGroup;
	private Point _screenCoords, _gridCoords;
	private String _parentServerIds;
	private WdmSonetPGModel _protectionGroup;
	private boolean _isShowLabel;
	private String _relativeName, _userLabel;

	/** The key of the associated SNC, or -1 if none.
	  */
	private int _assocSncKey = -1;
	
	/**
	 * A port counts as in the domain until setIsInDomain says otherwise.
	 */
	private boolean _isInDomain = true;
	private boolean _isInControlledPlane = false;
	
	/**
	 * Connection-role flags set during layout; isInternal checks them before it falls back to the
	 * stored _isInternal.
	 */
	private boolean _isEndPointOfEntireConnection = false;
	private boolean _isEndPointOnExternalSegment = false;
	private boolean _isEndPointOnInternalSegment = false;
	private boolean _isPortOnFragmentedConnection = false;
	/**
	 * Counts every setIsPortOnFragmentedConnection call, whatever value was passed; isInternal
	 * acts on it only when the count is exactly 1.
	 */
	private int     _fragmentedConnectionCount = 0;
	private boolean _isSourcePort = false;
	private boolean _isSinkPort = false;
	
	
	/**
	 * setOrientation calls equals on this value, so it starts at OE_NA and must stay non-null; the
	 * same holds for _roleForExternalLink and EL_NA.
	 */
	protected WdmSonet_glEnum_OrientationEnum _orientation = WdmSonet_glEnum_OrientationEnum.OE_NA;
	protected Wdm_RoleForExternalLink _roleForExternalLink = Wdm_RoleForExternalLink.EL_NA;
	
	/**
	 * Stays PNP_NA until setPortNetworkPosition is called.
	 */
	private PortNetworkPositionEnum _portNetworkPosition = PortNetworkPositionEnum.PNP_NA;


	  /**
	   * Getter for portNetworkPosition.  
	   * 
	   * @return Object PortNetworkPosition
	   */
	  public PortNetworkPositionEnum getPortNetworkPosition(){
		  return _portNetworkPosition;
	  }
	
	 public void setIsInControlledPlane(boolean _isInControlledPlane) {
		this._isInControlledPlane = _isInControlledPlane;
	}



	  /**
	   * setter for portNetworkPosition.
	   * 
	   * @param portNetworkPositionIn, a PortNetworkPosition object
	   */
	  public void setPortNetworkPosition(final PortNetworkPositionEnum portNetworkPositionIn){
		  _portNetworkPosition = portNetworkPositionIn;
	  }
	
	
		public void setIsInDomain(boolean val) {
			_isInDomain = val;
		}	
	
	
	

   public void setIsEndPointOfEntireConnection(boolean stateIn) {  	
  	_isEndPointOfEntireConnection = stateIn;
   }
     
   
   public void setIsEndPointOnExternalSegment(boolean stateIn) {
  	_isEndPointOnExternalSegment = stateIn;
   }
   
 
   
   
   public boolean isEndPointOnExternalSegment() { 
  	 return _isEndPointOnExternalSegment;
   }
   
   
	   /*This port is one of the two end points of a connection segment.
	    */
	   public void setIsEndPointOnInternalSegment(boolean stateIn) {
	   	_isEndPointOnInternalSegment = stateIn;
	   }
   
	   /*This port is part of a connection that is fragmented.
	    * Each call is counted; a port marked only once is not
	    * treated as internal.
	    *     
	    * @Param stateIn - true if this port is on the fragmented connection.
	    */
	   
	   
	   public void setIsPortOnFragmentedConnection(boolean stateIn)  {
	    	// The count rises even when stateIn is false, so after two calls a true flag no longer
	    	// forces isInternal to false.
	    	_isPortOnFragmentedConnection = stateIn;
	    	_fragmentedConnectionCount++;
	   }

	/**
	* Constructor
	*/
	public WdmSonetPortModelImpl(int key, String nativeName, String relativeName, String userLabel, String nodeKey, 
			String lcasMode, int protectionGroupId, boolean isInternal, boolean isPMCapable, boolean isReliable ) {
		_key = key;
		_nativeName = nativeName;
		_relativeName = relativeName; 
		_userLabel = userLabel;
		// The display name starts as the native name; setName may replace it later, while
		// getNativeName keeps the value passed here.
		this._name = _nativeName;
		this._nodeKey = nodeKey;
		_isInternal = isInternal;
		_isPMCapable = isPMCapable;
		_isReliable = isReliable;
		_lcasMode = lcasMode;
		_protectionGroupId = protectionGroupId;
		// Labels are shown by default until setIsShowLabel turns them off.
		_isShowLabel = true;
	}
	
	public String getLookupType() {
		return WdmSonetPortModel.LOOKUP_TYPE;
	}
		
	public int getKey() {
		return _key;
	}

	public String getKeyString() {		
		return String.valueOf(_key);
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getNativeName() {
		return _nativeName;
	}

	public String getNodeKey() {
		return _nodeKey;
	}
	
	public WdmSonetGLNodeModel getNode() {
		return _node;
	}

	public void setNode(WdmSonetGLNodeModel node) {
		_node = node;
	}

	/**
	 * Order matters: being an end of the whole connection or of an external segment gives false
	 * first; next, a fragment flag marked exactly once gives false; next, an internal-segment end
	 * gives true; only then does the stored value apply. E.g. _isInternal false with
	 * _isEndPointOnInternalSegment true gives true, but with _isEndPointOnExternalSegment also
	 * true it gives false.
	 */
	public boolean isInternal() {
		if (_isEndPointOfEntireConnection) {
			return false;
		}
		if (_isEndPointOnExternalSegment) {
			return false;
		}
		
		if (_isPortOnFragmentedConnection && _fragmentedConnectionCount==1) {
			return false;
		}
		
		if (_isEndPointOnInternalSegment ) {
			return true;
		}
		return _isInternal;
	}

	public boolean isReliable() { 
		return _isReliable;
	}

	public boolean isPMCapable() {
		return _isPMCapable;
	}
	

	/**
	 * True for any parent severity other than AS_NA, including null when setParentAlarmSeverity
	 * was never called.
	 */
	public boolean hasParentPort() {
		return (getParentAlarmSeverity() != AlarmSeverityEnum.AS_NA);
	}


	public AlarmSeverityEnum getAlarmSeverity() {
		return _alarmSeverity;
	}
		
	public RearrangeStateEnum getRearrangeState() {
		return _rearrangeState;
	}

	public String getLineNumber() {
		return _lineNumber;
	}

	public String getSignalStatus() {
		return _signalStatus;
	}

  /** 
    * Setter for alarmSeverity of this port.
    */
  public void setAlarmSeverity(AlarmSeverityEnum alarmSeverity)  {
	_alarmSeverity = alarmSeverity;
  }
 
	/**
	 * this is the same as getAlarmSeverity except this returns the parents
	 */
	public AlarmSeverityEnum getParentAlarmSeverity() {
		return _parentAlarmSeverity;	
	}

	/**
	 * sets the parent alarm severity.
	 * @param alarmSeverity
	 */
	public void setParentAlarmSeverity(AlarmSeverityEnum alarmSeverity) {
		_parentAlarmSeverity = alarmSeverity;
	}

	/**
	 * sets the rearrange state.
	 * @param rearrangeState
	 */
	public void setRearrangeState(RearrangeStateEnum rearrangeState) {
		_rearrangeState = rearrangeState;
	}

	/**
	 * sets the line number.
	 * @param lineNumber
	 */
	public void setLineNumber(String lineNumber) {
		_lineNumber = lineNumber;
	}

	/**
	 * sets the associated tps.
	 * @param associatedTps
	 */
	public void setAssociatedTps(String associatedTps) {
		_associatedTps = associatedTps;
	}
	
	/**
	 * @see WdmSonetPortModel#getAssociatedTps()
	 */
	public String getAssociatedTps() {
		return _associatedTps;
	}

	/**
	 * sets the signal status.
	 * @param signalStatus
	 */
	public void setSignalStatus(String signalStatus) {
		_signalStatus = signalStatus;
	}
 
  	public String getLCASMode() {
		return _lcasMode;
	}

  	public int getProtectionGroupId() {
		return _protectionGroupId;
	}

	public WdmSonet_glEnum_AlarmStateEnum getAlarmState() {
		return _alarmState;
	}

	public void setAlarmState(WdmSonet_glEnum_AlarmStateEnum alarmState) {
		_alarmState = alarmState;
	}

	/**
	 * Getter for screen coordinates.
	 * 
	 * @return a copy of the Point, or null if not set
	 */
	public Point getScreenCoords() {
		// Hands out a clone so callers cannot move the stored point; the setter, however, keeps
		// the caller's own object.
		return  (_screenCoords != null ? (Point)_screenCoords.clone(): null);
	}

	/**
	 * Setter for screen coordinates.
	 * 
	 * @param scrCoords
	 * 			Point object to be passed in as arg
	 */
	public void setScreenCoords(Point scrCoords) {
	   	this._screenCoords = scrCoords;
    }
	
	
	
	  /**
	   * Getter for grid positions.
	   * 
	   * @return a copy of the Point, or null if not set
	   */
	  public Point getGridPositions() {
		  // Same copy rule as getScreenCoords, applied to the grid point.
		  return  (_gridCoords != null ? (Point)_gridCoords.clone(): null);
	  }

	  /**
	   * Setter for grid positions.
	   * 
	   * @param scrCoords
	   * 			Point object to be passed in as arg
	   */
	  public void setGridPositions(Point scrCoords) {
	     this._gridCoords = scrCoords;    		  
	  }


	public String getParentServerIds() {
		return _parentServerIds;
	}	

	
	public void setParentServerIds(String parentServerIds) {
		_parentServerIds = parentServerIds;
	}	
	
	

	public void setProtectionGroup(WdmSonetPGModel protectionGroup) {
		_protectionGroup = protectionGroup;
	}
	
	public WdmSonetPGModel getProtectionGroup() {
		return _protectionGroup;
	}
	
	
	public void updateModel(ComponentModel newModel) {
		// newModel must be a WdmSonetPortModelImpl, or the cast throws ClassCastException; only
		// the protection group is copied across, and the other fields of the new model stay as
		// they are.
		WdmSonetPortModelImpl newPortModel = 
			(WdmSonetPortModelImpl) newModel;
		newPortModel.setProtectionGroup(_protectionGroup);
	}
	
	public void setIsInternal(boolean isInternal) {
		_isInternal = isInternal;
	}


	/**
	 * @see WdmSonetPortModel#getActiveState()
	 */
	public int getActiveState() {
		// A switched group, when set, decides alone. Otherwise, with no protection group the
		// result is -1 (STATE_NA); with one, unreliable ports and ports in MSP 1+1 or 1:1 groups
		// ask the group, and any other reliable port gets -1. E.g. a reliable port in an SNCP
		// group gets -1 here even though that group supports switch display.
		if (_switchedGroup != null) {
			return getActiveStateByGroup(_switchedGroup);
		} else {
			if (_protectionGroup == null) {
				return -1;
			} else { 
				// The cast requires the protection group to be a WdmSonetPGModelImpl, because
				// isMsp1Plus1Or1By1 is declared on that class.
				if (!isReliable() || ((WdmSonetPGModelImpl)_protectionGroup).isMsp1Plus1Or1By1()) {
					return getActiveStateByGroup(_protectionGroup);
				}
			}
			return -1;
		}
	}
	
	/**
	 * ACTIVE (1) when the group's active port key equals this port's key, STAND_BY (0) for any
	 * other port, and STATE_NA (-1) when the group cannot display switching; e.g. key 5 against
	 * active key 5 gives 1, and against active key 9 gives 0.
	 */
	private int getActiveStateByGroup(WdmSonetPGModel pg) {
		if (pg.supportsProtectionSwitchDisplay()) {
			if (pg.getActivePortKey() == getKey()) {
				return WdmSonetPortModel.ACTIVE;
			} else {
				return WdmSonetPortModel.STAND_BY;
			}
		} else {
			return WdmSonetPortModel.STATE_NA;
		}		
	}

	public String getRelativeName() {
		return _relativeName;
	}
	
	public String getUserLabel() {
		return _userLabel;
	} 

	public boolean isShowLabel() {
		return _isShowLabel;
	}

	public void setIsShowLabel(boolean isShowLabel){
		_isShowLabel = isShowLabel;
	}

	/**
	 * @return the key of the SNC, or -1 if none
	 */
	public int getSNCKey() {
		if (null == _snc) {
			return -1;
		} else {
			// Parses the SNC's key string as a decimal int, so a string that is not a valid int
			// throws NumberFormatException.
			return Integer.parseInt(_snc.getKeyString());
		}
	}
	
	public int getAssociatedSNCKey() {
		return _assocSncKey;
	}
	
	public void setAssociatedSNCKey(int sncKey) {
		_assocSncKey = sncKey;
	}
	
	
	public WdmSonetSNCModel getSNC() {
		return _snc;
	}
	
	public void setSNC(WdmSonetSNCModel snc) {
		_snc = snc;
	}
	
	public WdmSonetPGModel getSwitchedGroup() {
		return _switchedGroup;
	}

	public void setSwitchedGroup(WdmSonetPGModel pg) {
		_switchedGroup = pg;	
	}

	/**
	* 
	* @see com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel#isInDomain()
	*/
	public boolean isInDomain() {
		return _isInDomain;
	}


	public boolean isSourcePort() {
		return _isSourcePort;
	}

	public boolean isSinkPort() {
		return _isSinkPort;
	}
	/**
	 * @see com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel#isPortInControlledPlane()
	 */
	public boolean isPortInControlledPlane() {
		return _isInControlledPlane;
	}
	
	/**
	 * @see com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel#getOrientation()
	 */
	  public WdmSonet_glEnum_OrientationEnum getOrientation() {
		  return _orientation;
	  }
	  
	  /**
	   * Merges rather than overwrites: OE_BI, whether current or incoming, stays OE_BI, and AZ
	   * followed by ZA or ZA followed by AZ becomes OE_BI; anything else replaces the current
	   * value. E.g. OE_AZ then OE_ZA gives OE_BI, and after that no later call can change it; a
	   * null argument throws NullPointerException at equals.
	   */
	  public void setOrientation(WdmSonet_glEnum_OrientationEnum orientationIn) {
		  WdmSonet_glEnum_OrientationEnum curVal = _orientation;
		  WdmSonet_glEnum_OrientationEnum newVal = orientationIn;
		  if(orientationIn.equals(WdmSonet_glEnum_OrientationEnum.OE_BI))  {
			  newVal = WdmSonet_glEnum_OrientationEnum.OE_BI;
		  } else if(curVal.equals(WdmSonet_glEnum_OrientationEnum.OE_BI)) {
			  newVal = WdmSonet_glEnum_OrientationEnum.OE_BI;
		  } else if(curVal.equals(WdmSonet_glEnum_OrientationEnum.OE_AZ) && 
				  orientationIn.equals(WdmSonet_glEnum_OrientationEnum.OE_ZA))	{
			  newVal = WdmSonet_glEnum_OrientationEnum.OE_BI;
		  } else if(curVal.equals(WdmSonet_glEnum_OrientationEnum.OE_ZA) &&
				  orientationIn.equals(WdmSonet_glEnum_OrientationEnum.OE_AZ)) {
			  newVal = WdmSonet_glEnum_OrientationEnum.OE_BI;
		  } else {
			  newVal = orientationIn;
		  }
		  _orientation = newVal;		  
	  }

	  /**
	   * @see com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel#getRoleForExternalLink()
	   */
	  public Wdm_RoleForExternalLink getRoleForExternalLink() {
		  return _roleForExternalLink;
	  }


	  /**
	   * Same merge as setOrientation, with EL_BOTH as the combined value: EL_AZ then EL_ZA gives
	   * EL_BOTH, and once EL_BOTH is reached it stays; any other pair takes the incoming role.
	   */
	  public void setRoleForExternalLink(Wdm_RoleForExternalLink roleForExternalLinkIn) {
		  Wdm_RoleForExternalLink curVal = _roleForExternalLink;
		  Wdm_RoleForExternalLink newVal = roleForExternalLinkIn;
		  if(roleForExternalLinkIn.equals(Wdm_RoleForExternalLink.EL_BOTH))  {
			  newVal = Wdm_RoleForExternalLink.EL_BOTH;
		  } else if(curVal.equals(Wdm_RoleForExternalLink.EL_BOTH)) {
			  newVal = Wdm_RoleForExternalLink.EL_BOTH;
		  } else if(curVal.equals(Wdm_RoleForExternalLink.EL_AZ) && 
				  roleForExternalLinkIn.equals(Wdm_RoleForExternalLink.EL_ZA))	{
			  newVal = Wdm_RoleForExternalLink.EL_BOTH;
		  } else if(curVal.equals(Wdm_RoleForExternalLink.EL_ZA) &&
				  roleForExternalLinkIn.equals(Wdm_RoleForExternalLink.EL_AZ)) {
			  newVal = Wdm_RoleForExternalLink.EL_BOTH;
		  } else {
			  newVal = roleForExternalLinkIn;
		  }
		  _roleForExternalLink = newVal;		  
	  }

	public void setIsSourcePort(boolean b) {
		_isSourcePort = b;
		
	}

	public void setIsSinkPort(boolean b) {
		_isSinkPort = b;
	}
	


}
