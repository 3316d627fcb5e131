/*
 * Read-only view of a connection link on the routing display. It adds server, sequence, direction,
 * orientation and protection data to the base link contract. Source and sink ports follow the
 * orientation rather than the link's A and Z ends. The working, protection and unprotected checks
 * all derive from the protection type, as WdmSonetLCCModelImpl shows.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OmsConnectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_RouteDetailEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;

public interface WdmSonetLCCModel extends WdmSonetGLLink 
{
	public final static String LOOKUP_TYPE = "osm.uiclient.gl.modelview.OsmGLLinkModel";

	// Connection
	public WdmSonet_glEnum_LinkTypeEnum getType();

	public int getNCCId();

	public int getSequenceNumber();

	// Server
	public int getServerId();

	public WdmSonet_glEnum_OmsConnectionTypeEnum getServerConnType();

	public String getManualFault();

	public int getObjectId();

	public String getServerName();

	public AlarmSeverityEnum getServerLinkAlarmSeverity();

	public boolean isInternal();

	/**
	 * In WdmSonetLCCModelImpl this is the negation of isInternal.
	 */
	public boolean isExternal();

	public WdmSonet_glEnum_ConnectionDirectionEnum getDirection();

	public WdmSonet_glEnum_OrientationEnum getOrientation();

	// RD ports are specific to direction
	public WdmSonetPortModel getSrcPort();

	// RD ports are specific to direction
	public WdmSonetPortModel getSnkPort();

	public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType();

	public WdmSonet_glEnum_RouteDetailEnum getRouteDetail();

	public boolean isSimple();

	public boolean isWorkingLink();

	public boolean isProtectionLink();

	public boolean isActiveLink();

	/**
	 * True when the link is neither the working nor the protection one.
	 */
	public boolean isUnProtectedLink();

	public boolean isDeletedLink();

	public boolean isImproperDisconnectedLink();

	public boolean isInDomain();

}
