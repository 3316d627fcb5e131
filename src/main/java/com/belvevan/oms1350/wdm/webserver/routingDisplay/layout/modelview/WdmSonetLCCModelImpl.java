/*
 * Holds the fixed attributes of one connection link, all given once through the constructor; only
 * the server link alarm severity and the control-plane flag can be set later. Key, end port keys,
 * parent key and sequence number also go to WdmSonetBaseLinkImpl. That base class supplies the A
 * and Z ports, the rearrange state and the link state read by the derived checks. Source and sink
 * follow the orientation through WdmSonetGLUtils, and the working, protection and unprotected
 * tests compare the protection type.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LinkTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OmsConnectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_RouteDetailEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.AlarmSeverityEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLUtils;

public class WdmSonetLCCModelImpl extends WdmSonetBaseLinkImpl implements WdmSonetLCCModel {

	private int _nccId;
	private int _sequenceNo;
	private int _serverId;
	private WdmSonet_glEnum_OmsConnectionTypeEnum _serverConnType;
	private String _serverName;
	/**
	 * Null until setServerLinkAlarmSeverity is called, because the constructor does not set it.
	 */
	private AlarmSeverityEnum _serverLinkAlarmSeverity;
	private boolean _isSimple;
	private boolean _isInternal;
	private WdmSonet_glEnum_ConnectionDirectionEnum _direction;
	private WdmSonet_glEnum_ChannelProtectionTypeEnum _protectionType;
	private WdmSonet_glEnum_RouteDetailEnum _routeDetail;
	private WdmSonet_glEnum_LinkTypeEnum _type;
	private WdmSonet_glEnum_OrientationEnum _orientation;
	/**
	 * False until setIsONNSControlledPlane is called.
	 */
	private boolean _isONNSCtrlPlane;

	public WdmSonetLCCModelImpl (
            int key,
			int aPortKey,
			int zPortKey,
			int parentKey,
			int nccId,
			int sequenceNo,
			int serverId,
			WdmSonet_glEnum_OmsConnectionTypeEnum serverConnType,
			String serverName,
			WdmSonet_glEnum_ConnectionDirectionEnum direction,
			WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType,
			WdmSonet_glEnum_LinkTypeEnum type,
			boolean isSimple,
		    boolean isInternal,
            WdmSonet_glEnum_OrientationEnum orientation,
            WdmSonet_glEnum_RouteDetailEnum routeDetail)
    {

        // The sequence number goes to the base class and is also kept here for getSequenceNumber.
        super(key, aPortKey, zPortKey, parentKey, sequenceNo);

        _nccId = nccId;
        _sequenceNo = sequenceNo;
        _serverId = serverId;
        _serverConnType = serverConnType;
        _serverName = serverName;
        _isSimple = isSimple;
        _isInternal = isInternal;
        _direction = direction;
        _protectionType = protectionType;
        _type = type;
        _orientation = orientation;
        _routeDetail = routeDetail;
    }

	public String getLookupType() {
		return LOOKUP_TYPE;
	}

    public int getNCCId() {
        return _nccId;
    }

    public int getSequenceNumber() {
        return _sequenceNo;
    }

    public int getServerId() {
        return _serverId;
    }

    public WdmSonet_glEnum_OmsConnectionTypeEnum getServerConnType() {
        return _serverConnType;
    }

    public String getServerName() {
        return _serverName;
    }

    public AlarmSeverityEnum getServerLinkAlarmSeverity() {
        return _serverLinkAlarmSeverity;
    }

    public void setServerLinkAlarmSeverity(AlarmSeverityEnum sev) {
        _serverLinkAlarmSeverity = sev;
    }

    public boolean isSimple() {
        return _isSimple;
    }

	public boolean isInternal() {
		return _isInternal;
	}

    public boolean isExternal() {
		return !isInternal();
	}

    public WdmSonet_glEnum_ConnectionDirectionEnum getDirection() {
        return _direction;
    }

    public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType() {
        return _protectionType;
    }

    public WdmSonet_glEnum_RouteDetailEnum getRouteDetail() {
        return _routeDetail;
    }

    public WdmSonet_glEnum_LinkTypeEnum getType() {
        return _type;
    }

    public WdmSonet_glEnum_OrientationEnum getOrientation() {
        return _orientation;
    }

    public WdmSonetPortModel getSrcPort() {

        // An AZ orientation makes the A end the source and any other orientation makes Z the
        // source, so getSnkPort always returns the opposite end.
        if (WdmSonetGLUtils.instance().isDirectionAZ(getOrientation())) {
            return getAPort();
        } else {
            return getZPort();
        }
    }

	public WdmSonetPortModel getSnkPort() {
		if (WdmSonetGLUtils.instance().isDirectionAZ(getOrientation())) {
            return getZPort();
        } else {
            return getAPort();
        }
    }
    public boolean isActiveLink() {
		// Active when either end port reports active state 1; both ports must be present.
		if(getAPort().getActiveState()==1){
				return true;
			}
			else if(getZPort().getActiveState()==1){
				return true;
			}
			return false;
	}

	// check if the link is the working one
	public boolean isWorkingLink(){
		// The protection type must be non-null, since equals is called on it.
		return _protectionType.equals(WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S);
	}

	public boolean isInDomain()
	{

		// False only when both ends are outside the domain; one end inside is enough.
		if(!getAPort().isInDomain() && !getZPort().isInDomain())
		{
			return false;
		}
		return true;
	}
	public boolean isDeletedLink()
	{
		// True only for the deleted rearrange state reported by the base link.
		RearrangeStateEnum rstate = getRearrangeState();
		if (rstate == RearrangeStateEnum.RSTATE_DELETED)
		{
			return true;
		}
		return false;
	}
	public boolean isImproperDisconnectedLink()
	{
		// True only when the base link state is IMPROPER_DISCONNECT.
		WdmSonet_glEnum_SncStateEnum linkState = getLinkState();
		if(linkState==WdmSonet_glEnum_SncStateEnum.IMPROPER_DISCONNECT)
		{
			return true;
		}
		return false;

	}

	// check if the link is the protection one
	public boolean isProtectionLink(){
		return _protectionType.equals(WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P);
	}

	// Unprotected link - neither working nor protection
	public boolean isUnProtectedLink(){
		// Any protection type other than CPT_S and CPT_P counts as unprotected.
		if(!(isWorkingLink()) && !(isProtectionLink()))
		{
			return true;
		}
		return false;
	}

    // NOP
	public void processChildren() {
	}

	public boolean isONNSControlledPlane()
	{
		return _isONNSCtrlPlane;
	}

	public void setIsONNSControlledPlane(boolean isCtrlPlane)
	{
		_isONNSCtrlPlane = isCtrlPlane;
	}
}
