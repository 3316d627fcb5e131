/*
 * Holds one node's state for the routing layout: its SNCs and five side-specific port lists, plus
 * management type, rearrange state, communication state and capability flags. The add methods keep
 * each list free of nulls and duplicates. The management queries are derived from the NE model
 * name and from the management type given at construction. Per-SNC port queries scan the left or
 * right list and match either SNC key of a port. Getters build a fresh array on each call, so
 * changing a returned array leaves the node's lists untouched.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ManagementTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.CommunicationStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeType;

import java.util.ArrayList;
import java.util.List;

public class WdmSonetGLNodeModelImpl extends NodeModelImpl implements WdmSonetGLNodeModel
{
    /**
     * Display index passed in at construction; no setter changes it.
     */
    private int _index;

    /**
     * A new node starts with communication state CS_UP and rearrange state RSTATE_NA, so
     * isDeletedNode stays false until setRearrangeState sets RSTATE_DELETED.
     */
    private CommunicationStateEnum _commState = CommunicationStateEnum.CS_UP;
    private RearrangeStateEnum _rearrangeState = RearrangeStateEnum.RSTATE_NA;
    private boolean _isInDomain = true;  // by default, domain includes all areas

    /**
     * SNCs in insertion order; getSncIndex returns positions in this list.
     */
    private List _sncs = new ArrayList();
    private List _centerPorts = new ArrayList();
    private List _leftPorts = new ArrayList();
    private List _rightPorts = new ArrayList();
    private List _topPorts = new ArrayList();
    private List _bottomPorts = new ArrayList();

    private int _sncId;
    private boolean _isONNSCtrlPlane;
    private WdmSonet_glEnum_ManagementTypeEnum _managementType;

    private ArrayList internalListSequences = new ArrayList();
    private int maxSequenceLength = 0;

    /**
     * Created along with the node and never replaced, so getLinkSequenceContainer never returns
     * null; hasInternalLinks counts the sequences it holds.
     */
    private WdmSonetLinkSequenceContainer _linkSequenceContainer = new WdmSonetLinkSequenceContainer();
    
    private String _areaName = "";
    
    private boolean _supportsPortSignalStatus = false;
    private boolean _supportsRefreshOfPortSignalStatus = false;
    private boolean _supportsRefreshOfLoopbackStatus = false;
    
    // Whether it is ok to merge the left and right ports
    private boolean _okToMergeLRPorts = true;  // default is ok
    private boolean _allowMergeOfLRPorts = true;
    
    public void setSncId(int _sncId)
    {
        this._sncId = _sncId;
    }

    public int getSncId()
    {
        return _sncId;
    }

    /**
     * Keeps index, SNC id and management type here; key, name, acronym and type go to the
     * superclass together with two zero arguments.
     */
    public WdmSonetGLNodeModelImpl(int key, int sncId, String name, String acronym, NodeType type, int index, WdmSonet_glEnum_ManagementTypeEnum managementType)
    {
        super(key, name, acronym, type, 0.0, 0.0);
        _index =index;
        _sncId =sncId;

        _managementType =managementType;
    }

    public int getIndex()
    {
        return _index;
    }

    
    
    /**
     * Case-insensitive substring test on the NE model name, so "bbox", "BBox" and "XBBOX1" all
     * count as a black box. A null model name throws NullPointerException.
     */
    public boolean isBlackBox()
    {
        String intModel = getType().getNEModel();
        if (intModel.toUpperCase().indexOf("BBOX") != -1)
        {
            return true;
        }
        return false;
    }

    /**
     * A black box is never directly managed, even when its management type is DIRECT; otherwise
     * the result is true only for DIRECT.
     */
    public boolean isDirectlyManaged()
    {
        if (isBlackBox())
        {
            return false;
        }
        
        if (_managementType == WdmSonet_glEnum_ManagementTypeEnum.DIRECT)
        {
            return true;
        }
        return false;
    }

    /**
     * Unlike isDirectlyManaged, this does not check for a black box, so a black-box node whose
     * type is INDIRECT returns true here.
     */
    public boolean isIndirectlyManaged()
    {
        if (_managementType == WdmSonet_glEnum_ManagementTypeEnum.INDIRECT)
        {
            return true;
        }
        return false;
    }

    /**
     * Depends only on the NE model name, so any node that is not a black box counts as managed,
     * whatever its management type.
     */
    public boolean isManaged()
    {
        return (!this.isBlackBox());
    }
    
    public boolean isDeletedNode()
    {
        if (_rearrangeState == RearrangeStateEnum.RSTATE_DELETED)
        {
            return true;
        }
        return false;
    }
    
    public boolean isInDomain()
    {
        return _isInDomain;
    }

    public void setIsInDomain(boolean val)
    {
        _isInDomain = val;
    }

    /**
     * Decimal text of the superclass key; key 42 gives "42".
     */
    public String getKeyString()
    {
        return "" + this.getKey();
    }

    public CommunicationStateEnum getCommunicationState()
    {
        return _commState;
    }

    public void setCommunicationState(CommunicationStateEnum commState)
    {
        _commState =commState;
    }

    public void setRearrangeState(RearrangeStateEnum rearrangeState)
    {
        _rearrangeState =rearrangeState;
    }

    public void setAreaName(String areaName)
    {
    	this._areaName = areaName;
    }
    
    public String getAreaName()
    {
    	return _areaName;
    }
    
    public void setSupportsPortSignalStatus(boolean supports)
    {
    	_supportsPortSignalStatus = supports;
    }
    
    public boolean supportsPortSignalStatus()
    {
    	return _supportsPortSignalStatus;
    }
    
    public void setSupportsRefreshOfPortSignalStatus(boolean supports)
    {
    	_supportsRefreshOfPortSignalStatus = supports;
    }
    
    public boolean supportsRefreshOfPortSignalStatus()
    {
    	return _supportsRefreshOfPortSignalStatus;
    }

    public void setSupportsRefreshOfLoopbackStatus(boolean supports)
    {
    	_supportsRefreshOfLoopbackStatus = supports;
    }
    
    public boolean supportsRefreshOfLoopbackStatus()
    {
    	return _supportsRefreshOfLoopbackStatus;
    }

    /**
     * Fresh array in insertion order; it is empty when no SNC has been added.
     */
    public WdmSonetSNCModel[] getSNCs()
    {
        WdmSonetSNCModel[] sncsArray = new WdmSonetSNCModel[_sncs.size()];
        _sncs.toArray(sncsArray);
        return sncsArray;
    }

    /**
     * Delegates to addSNC, so earlier SNCs are kept and the new one is appended rather than
     * replacing them.
     */
    public void setSNC(WdmSonetSNCModel snc)
    {
        addSNC(snc);
    }

    /**
     * The duplicate test uses contains, which relies on equals, so an SNC equal to one already
     * held is ignored and the list keeps its first position.
     */
    public void addSNC(WdmSonetSNCModel snc)
    {
        if (!_sncs.contains(snc))
        {
            _sncs.add(snc);
        }
    }

    /**
     * Each port getter copies its list into a new array sized to the list, in insertion order.
     */
    public WdmSonetPortModel[] getCenterPorts()
    {
        WdmSonetPortModel[] ports = new WdmSonetPortModel[_centerPorts.size()];
        _centerPorts.toArray(ports);
        return ports;
    }

    public WdmSonetPortModel[] getLeftPorts()
    {
        WdmSonetPortModel[] ports = new WdmSonetPortModel[_leftPorts.size()];
        _leftPorts.toArray(ports);
        return ports;
    }

    public boolean isLeftPort(WdmSonetPortModel port)
    {
        if (_leftPorts.contains(port))
        {
            return true;
        }
        return false;
    }
    
    public boolean isRightPort(WdmSonetPortModel port)
    {
        if (_rightPorts.contains(port))
        {
            return true;
        }
        return false;
    }
    
    public boolean isCenterPort(WdmSonetPortModel port)
    {
        if (_centerPorts.contains(port))
        {
            return true;
        }
        return false;
    }
    
    
    public boolean isTopPort(WdmSonetPortModel port)
    {
        if (_topPorts.contains(port))
        {
            return true;
        }
        return false;
    }

    public boolean isBottomPort(WdmSonetPortModel port)
    {
        if (_bottomPorts.contains(port))
        {
            return true;
        }
        return false;
    }
    
    /**
     * True if the port is in any of the five side lists, each checked with equals; the checks stop
     * at the first list that holds it.
     */
    public boolean containsPort(WdmSonetPortModel port)
    {
        boolean containsPort = false;
        if (isCenterPort(port) ||
            isRightPort(port) ||
            isLeftPort(port) ||
            isTopPort(port) ||
            isBottomPort(port))
        {
            containsPort = true;
        }
        return containsPort;
    }
        
    /**
     * Writes _okToMergeLRPorts, the field that allowMergeOfLRPorts returns; it starts as true.
     */
    public void setAllowMergeOfLRPorts(boolean allow)
    {
        _okToMergeLRPorts = allow;
    }
    
    public boolean allowMergeOfLRPorts()
    {
        return _okToMergeLRPorts;
    }
    
    public WdmSonetPortModel[] getRightPorts()
    {
        WdmSonetPortModel[] ports = new WdmSonetPortModel[_rightPorts.size()];
        _rightPorts.toArray(ports);
        return ports;
    }

    public WdmSonetPortModel[] getTopPorts()
    {
        WdmSonetPortModel[] ports = new WdmSonetPortModel[_topPorts.size()];
        _topPorts.toArray(ports);
        return ports;
    }

    public WdmSonetPortModel[] getBottomPorts()
    {
        WdmSonetPortModel[] ports = new WdmSonetPortModel[_bottomPorts.size()];
        _bottomPorts.toArray(ports);
        return ports;
    }

    /**
     * True once at least one top port has been added and not removed.
     */
    public boolean hasTopPorts()
    {
    	boolean rtnVal;
    	if (_topPorts.size() > 0)
    	{
    		rtnVal = true;
    	}
    	else
    	{
    		rtnVal = false;
    	}
        return rtnVal;
    }
    
    public boolean hasBottomPorts()
    {
    	boolean rtnVal;
    	if (_bottomPorts.size() > 0)
    	{
    		rtnVal = true;
    	}
    	else
    	{
    		rtnVal = false;
    	}
        return rtnVal;
    }
    
    /**
     * Null ports are ignored, and a port already present by equals is not added again, so each
     * list keeps first-insertion order without repeats. The other four add methods follow the same
     * rule for their own lists.
     */
    public void addCenterPort (WdmSonetPortModel port)
    {
        if (port == null)
        {
            return;
        }
        if (! _centerPorts.contains(port))
        {
            _centerPorts.add(port);
        }
    }
    
    public void addLeftPort(WdmSonetPortModel port)
    {
        if (port == null)
        {
            return;
        }
        
        if (! _leftPorts.contains(port))
        {
            _leftPorts.add(port);
        }
    }

    public void addRightPort(WdmSonetPortModel port)
    {
        if (port == null)
        {
            return;
        }
        
        if (! _rightPorts.contains(port))
        {
            _rightPorts.add(port);
        }
    }

    public void addTopPort(WdmSonetPortModel port)
    {
        if (port == null)
        {
            return;
        }
        
        if (! _topPorts.contains(port))
        {
            _topPorts.add(port);
        }
    }

    public void addBottomPort(WdmSonetPortModel port)
    {
        if (port == null)
        {
            return;
        }
        
        if (! _bottomPorts.contains(port))
        {
            _bottomPorts.add(port);
        }
    }

    /**
     * Returns whether the port was present. Because the add methods never insert duplicates, a
     * single removal takes the port out of the list completely.
     */
    public boolean removeCenterPort (WdmSonetPortModel port)
    {
        return _centerPorts.remove(port);
    }
    
    public boolean removeLeftPort(WdmSonetPortModel port)
    {
        return _leftPorts.remove(port);
    }

    public boolean removeRightPort(WdmSonetPortModel port)
    {
        return _rightPorts.remove(port);
    }

    /**
     * Linear search that compares key strings: sncKey 7 matches the first SNC whose getKeyString
     * returns "7". The result is that SNC's position in insertion order, or -1 when none matches.
     */
    public int getSncIndex(int sncKey)
    {
        String sncKeyString = "" + sncKey;
        for (int i = 0; i < _sncs.size(); i++)
        {
            WdmSonetSNCModel thisSnc = (WdmSonetSNCModel)_sncs.get(i);
                if (thisSnc.getKeyString().equals(sncKeyString))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Works on a copy of the left ports and returns null rather than an empty array when none
     * belongs to the SNC.
     */
    public WdmSonetPortModel[] getLeftPortsForSnc(int sncKey)
    {
        WdmSonetPortModel[] ports = getLeftPorts();
        return findPortsBelongingToSnc(ports, sncKey);
    }

    /**
     * A port matches when its own SNC key or its associated SNC key equals sncKey. With sncKey 5,
     * ports keyed (5, 0), (3, 5) and (3, 4) yield the first two, in input order. A null entry in
     * ports would throw.
     */
    private WdmSonetPortModel[] findPortsBelongingToSnc(WdmSonetPortModel[] ports, int sncKey)
    {
        ArrayList arr = new ArrayList();
        for (int i = 0; i < ports.length; i++)
        {
            if ((ports[i].getSNCKey() == sncKey) || (ports[i].getAssociatedSNCKey() == sncKey))
            {
                arr.add(ports[i]);
            }
        }

        if (arr.size() > 0)
        {
            return (WdmSonetPortModel[])arr.toArray(new WdmSonetPortModel[0]);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Same as getLeftPortsForSnc but over the right ports, including the null result when nothing
     * matches.
     */
    public WdmSonetPortModel[] getRightPortsForSnc(int sncKey)
    {
        WdmSonetPortModel[] ports = getRightPorts();
        return findPortsBelongingToSnc(ports, sncKey);
    }

    public boolean isONNSControlledPlane()
    {
        return _isONNSCtrlPlane;
    }

    public void setIsONNSControlledPlane(boolean isCtrlPlane)
    {
        _isONNSCtrlPlane = isCtrlPlane;
    }

    public WdmSonetLinkSequenceContainer getLinkSequenceContainer()
    {
        return _linkSequenceContainer;
    }

    /**
     * True when the link sequence container holds at least one sequence.
     */
    public boolean hasInternalLinks()
    {
        int linkCount = getLinkSequenceContainer().getLinkSequences().size();
        if (linkCount > 0)
        {
            return true;
        }
        return false;
    }
    
}
