/*
 * Holds an SNC's key, node key, four port keys, shape, state and position, all fixed by the
 * constructor. Only the rearrange state changes afterwards, through setRearrangeState. compareTo
 * orders instances by position alone, so sorting a list of them follows the positions passed at
 * construction. isPortInSNC tests a port key against all four port slots.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncShapeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.RearrangeStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModelImpl;

/**
 * Model component for a SNC (interconnect).
 */
public class WdmSonetSNCModelImpl extends ComponentModelImpl implements WdmSonetSNCModel {
    private int _key; // SNC Key
    private String _nodeKey;
    private WdmSonet_glEnum_SncShapeEnum _sncShape;
    private WdmSonet_glEnum_SncStateEnum _sncState;
    private int _a1PortKey;
    private int _z1PortKey;
    private int _a2PortKey;
    private int _z2PortKey;
    /**
     * Not set in the constructor, so it stays null until setRearrangeState runs; an == test
     * against an enum value then yields false rather than throwing.
     */
    private RearrangeStateEnum _rearrangeState;
    private int _sncPosition;

    /**
     * Port arguments come interleaved as a1, z1, a2, z2, not as a1, a2, z1, z2.
     */
    public WdmSonetSNCModelImpl(int key, String nodeKey, int a1Port, int z1Port, int a2Port, int z2Port,
            WdmSonet_glEnum_SncShapeEnum sncShape, WdmSonet_glEnum_SncStateEnum sncState, int position) {
        _key = key;
        _nodeKey = nodeKey;
        _a1PortKey = a1Port;
        _z1PortKey = z1Port;
        _a2PortKey = a2Port;
        _z2PortKey = z2Port;
        _sncShape = sncShape;
        _sncState = sncState;
        _sncPosition = position;
    }// end constructor

    /**
     * The int key is exposed only as its decimal string, e.g. 42 becomes "42".
     */
    public String getKeyString() {
        return String.valueOf(_key);
    }

    public RearrangeStateEnum getRearrangeState() {
        return _rearrangeState;
    }

    public void setRearrangeState(RearrangeStateEnum rse) {
        _rearrangeState = rse;
    }

    public String getNodeKey() {
        return _nodeKey;
    }

    public WdmSonet_glEnum_SncShapeEnum getSNCShape() {
        return _sncShape;
    }

    public WdmSonet_glEnum_SncStateEnum getSNCState() {
        return _sncState;
    }

    public int getA1PortKey() {
        return _a1PortKey;
    }

    public int getZ1PortKey() {
        return _z1PortKey;
    }

    public int getA2PortKey() {
        return _a2PortKey;
    }

    public int getZ2PortKey() {
        return _z2PortKey;
    }

    public String getLookupType() {
        return WdmSonetSNCModel.LOOKUP_TYPE;
    }
    
    /**
     * A key that appears in several slots still gives true; the first matching slot returns.
     */
    public boolean isPortInSNC(int portKey) {
        if (portKey == _a1PortKey) { 
            return true;
        } else if ( portKey == _z1PortKey ) { 
            return true;
        } else if ( portKey == _a2PortKey ) { 
            return true;
        } else if ( portKey == _z2PortKey ) { 
            return true;
        } else
            return false;
    }

    public int getPosition() {
        return _sncPosition;
    }

    /**
     * Bridge for the raw Comparable interface: a non-SNC argument throws ClassCastException, and
     * null fails with NullPointerException inside the typed overload.
     */
    public int compareTo(Object o) throws ClassCastException {
        return compareTo((WdmSonetSNCModel) o);
    }

    /**
     * Positions 2 and 5 give -1, 5 and 2 give 1. Equal positions give 0 even for different SNCs,
     * so a TreeSet keeps only one of them.
     */
    public int compareTo(WdmSonetSNCModel o) {
        if (getPosition() < o.getPosition())
            return -1;
        else if (getPosition() > o.getPosition())
            return 1;
        else
            return 0;
    }
} // end of WdmSonetSNCModelImpl
