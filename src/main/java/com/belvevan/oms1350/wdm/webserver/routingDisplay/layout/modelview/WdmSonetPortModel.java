package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_RoleForExternalLink;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_AlarmStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.PortNetworkPositionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

import java.awt.Point;

public interface WdmSonetPortModel extends ComponentModel 
{
	/** The lookup type for the WdmSonetPortModel.
	 */
	
	public static final String LOOKUP_TYPE = " com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel";
	/**
	 * Values returned by getActiveState; STATE_NA (-1) means the port's group gives no active or
	 * stand-by display.
	 */
	public static final int ACTIVE = 1;
	public static final int STAND_BY = 0;
	public static final int STATE_NA = -1;

	/**
	 * Returns the key of the item
	 */

	public int getKey();
	/**
	 * Returns logical name of the item
	 */
	
	public abstract String getName();
	
	public void setName(String name);
	public abstract String getNativeName();
	public abstract String getRelativeName();
	public abstract String getUserLabel();

	/**
	 * id of the node
	 */
	
	public String getNodeKey();
	
	/**
	 * SNC.id
	 * 
	 */
	
	public int getSNCKey();
	
	public WdmSonetGLNodeModel getNode();
	/**
	 * The port is in controlled plane.
	 */
	public boolean isPortInControlledPlane();
	/**
	 * the port is in domain.
	 */
	public boolean isInDomain();
	/**
	 * Getter for portNetworkPosition.  
	 * 
	 * @return Object PortNetworkPosition
	 */
	public PortNetworkPositionEnum getPortNetworkPosition();
	
	public abstract boolean isInternal();

	public abstract boolean isReliable();
	
	public abstract boolean isPMCapable();
	
	/**
	 * Derived from the parent alarm severity: any value other than AS_NA counts as having a parent
	 * port.
	 */
	public abstract boolean hasParentPort();
	
	public abstract AlarmSeverityEnum getAlarmSeverity();
		
	public abstract RearrangeStateEnum getRearrangeState();
	
	public abstract String getLineNumber();
	
	public abstract String getAssociatedTps();
	
	public abstract String getSignalStatus();
	/**
	 * this is the same as <code>getAlarmSeverity</code>,
	 * except this returns the parent's severity.
	 * 
	 * @see    getAlarmSeverity
	 */
	public abstract AlarmSeverityEnum getParentAlarmSeverity();
	
	/**
	 * The state of the alarm.
	 */
	public abstract WdmSonet_glEnum_AlarmStateEnum getAlarmState();
	
	/**
	 * the LCAS mode
	 */
	public String getLCASMode();
	

	/**
	 * id of the protection group this port belongs to
	 */
	public int getProtectionGroupId();

	/**
	 * Getter for screen coordinates.
	 * 
	 * @return Object Point
	 */
	public Point getScreenCoords();

	/**
	 * Setter for screen coordinates.
	 * 
	 * @param scrCoords
	 * 			Point object to be passed in as arg
	 */
	public void setScreenCoords(Point scrCoords);


	
	
	  /**
	   * Getter for grid positions.
	   * 
	   * @return Object Point
	   */
	  public abstract Point getGridPositions();

	  /**
	   * Setter for grid positions.
	   * 
	   * @param scrCoords
	   * 			Point object to be passed in as arg
	   */
	  public abstract void setGridPositions(Point scrCoords);



	public String getParentServerIds();	

	/**
	 * May be null; getActiveState then falls back to the switched group or returns STATE_NA.
	 */
	public WdmSonetPGModel getProtectionGroup();

	
	public void setIsInternal(boolean isInternal);
	
	/**
	 * This port is one of the two end points of a connection.
	 * 
	 * @Param stateIn - true if this port is one of the two end points of the connection
	 */
		
   public void setIsEndPointOfEntireConnection(boolean stateIn);
	     
   /**
    * When set to true, this makes isInternal report false, whatever the other flags say.
    */
   public void setIsEndPointOnExternalSegment(boolean stateIn);	     
   
   public void setLineNumber(String lineNumber);
   
   public boolean isEndPointOnExternalSegment();
   
   public void setIsEndPointOnInternalSegment(boolean stateIn);
   
   /**
    * Each call is counted by the implementation, so calling it more than once changes how
    * isInternal treats the port.
    */
   public void setIsPortOnFragmentedConnection(boolean stateIn);
   
	/** Determines whether this port is connected via an active or
	 * stand-by sub-connection. The only reliable ports that support
	 * protection display active states are MSP(1+1) and MSP(1:1). 
	 * @return - ACTIVE/STAND_BY if the group of this port supports
	 * protection switch display, STATE_NA otherwise.
	 */
	
	public int getActiveState();

	public boolean isShowLabel();
	
	public void setIsShowLabel(boolean isShowLabel);
	/**
	 * -1 when no associated SNC has been set.
	 */
	public int getAssociatedSNCKey();	
	public void setAssociatedSNCKey(int sncKey);

	public WdmSonetSNCModel getSNC();		
	public void setSNC(WdmSonetSNCModel snc);

	/**
	 * When set, this group takes precedence over the protection group for getActiveState.
	 */
	public WdmSonetPGModel getSwitchedGroup();		
	public void setSwitchedGroup(WdmSonetPGModel pg);
	
	 public WdmSonet_glEnum_OrientationEnum getOrientation(); 
	 /**
	  * Not a plain setter in the implementation: AZ and ZA combine into BI, and BI, once set, is
	  * never lowered.
	  */
	 public void setOrientation(WdmSonet_glEnum_OrientationEnum orientationIn);

	 public Wdm_RoleForExternalLink getRoleForExternalLink(); 
	 /**
	  * The implementation works out a merged role but stores the argument as given.
	  */
	 public void setRoleForExternalLink(Wdm_RoleForExternalLink roleForExternalLinkIn);

	public boolean isSourcePort();
	public void setIsSourcePort(boolean isSourcePort);

	public boolean isSinkPort();
	public void setIsSinkPort(boolean isSinkPort);


}
