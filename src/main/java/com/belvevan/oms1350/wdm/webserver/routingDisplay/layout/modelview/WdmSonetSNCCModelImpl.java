package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLUtils;

/////////////////////////////////////////////////////////////////
// This class implements functionality common to all Sncc models.
// It introduces methods required for Connection rendering.
/////////////////////////////////////////////////////////////////

public class WdmSonetSNCCModelImpl extends WdmSonetBaseLinkImpl
                                        implements WdmSonetSNCCModel {

  private WdmSonet_glEnum_ConnectionDirectionEnum _direction;
  private WdmSonet_glEnum_OrientationEnum _orientation;
  private int _nccId;
  private int _sncKey;
  private WdmSonetSNCModel _snc;
  private WdmSonet_glEnum_ChannelProtectionTypeEnum _protectionType;
  // Used to determine the connection Src and Snk Ports:
  private boolean _bothPortsAreSncAPorts;
  private boolean _bothPortsAreSncZPorts;

    /**
     * Creates a new instance of WdmSonetSNCCModelImpl
     */
    public WdmSonetSNCCModelImpl(int key, int aPortKey, int zPortKey,
                                        int parentKey, int index,
                                        WdmSonet_glEnum_ConnectionDirectionEnum direction,
                                        WdmSonet_glEnum_OrientationEnum orientation,
                                        int nccId, int sncKey,
                                        WdmSonet_glEnum_ChannelProtectionTypeEnum protectionType) {
        super(key, aPortKey, zPortKey, parentKey, index);
        _direction = direction;
        _orientation = orientation;
        _nccId = nccId;
        _sncKey = sncKey;
        _protectionType = protectionType;
    }

    /**
     * Retrieve the key indicating the connection source Port.
     *
     * @return int key of the source Port.
     */
    public int getSrcPortKey() {
        // For a bidirectional link, the source is the end whose port matches an A port of the SNC.
        // If both ends are A ports or both are Z ports, the A port is used. When setSNCModel has
        // not run, both flags are false and getSNC is null, so the call below throws a
        // NullPointerException.
        if (isBiDirectional(_direction)) { // place correctly the Src and Snk Ports:
            if (_bothPortsAreSncAPorts || _bothPortsAreSncZPorts) {
                return getAPortKey(); // default
            }
            if (isAPortOnSnc(getAPortKey(), getSNC())) {
                return getAPortKey();
            }
            return getZPortKey(); // default;
        } // if uni direction, return the A Port if orientation is A -> Z :
        // For a unidirectional link, the source follows the orientation: the A port for A to Z,
        // otherwise the Z port.
        if (WdmSonetGLUtils.instance().isDirectionAZ(getOrientation())) {
            return this.getAPortKey();
        }
        return this.getZPortKey();
    }
    
    /**
     * Retrieve the key indicating the connection sink Port.
     *
     * @return int key of the sink Port.
     */
    public int getSnkPortKey()   {
        // This mirrors getSrcPortKey, so source and sink always resolve to different ends of the
        // link. If the Z port is not an SNC Z port, the A port is taken as the sink.
        if (isBiDirectional(_direction)) { // place correctly the Src and Snk Ports:
            if (_bothPortsAreSncAPorts || _bothPortsAreSncZPorts) {
                return getZPortKey(); // default
            }
            if (isZPortOnSnc(getZPortKey(), getSNC())) {
                return getZPortKey();
            }
            return getAPortKey(); // default;
        } // if uni direction, return the Z Port if orientation is A -> Z :
        if (WdmSonetGLUtils.instance().isDirectionAZ(getOrientation())) {
            return this.getZPortKey();
        }
        return this.getAPortKey();
    }
    
    //Private method used by getSrcPortKey() and getSnkPortKey():
    private boolean isAPortOnSnc(int aPortKey,  WdmSonetSNCModel snc) {
        boolean retVal = false;
        // Matches against both A ports of the SNC. A null SNC throws a NullPointerException here.
        if ((aPortKey == snc.getA1PortKey()) ||
            (aPortKey == snc.getA2PortKey())) {
            retVal = true;
        }
        return retVal;
    }
    
     //Private method used by getSrcPortKey() and getSnkPortKey():
    private boolean isZPortOnSnc(int zPortKey,  WdmSonetSNCModel snc) {
        boolean retVal = false;
        if ((zPortKey == snc.getZ1PortKey()) ||
            (zPortKey == snc.getZ2PortKey())) {
            retVal = true;
        }
        return retVal;
    }
    
    /**
     * Retrieve the direction of the connection in context.
     *
     * @return Uni or Bi
     */
    public WdmSonet_glEnum_ConnectionDirectionEnum getConnectionDirection() {
        return _direction;
    }

    /**
     * Retrieve the orientation of the connection in context.
     *
     * @return the orientation of the connection
     */
    public WdmSonet_glEnum_OrientationEnum getOrientation() {
        return _orientation;
    }
    
    /**
     * Retrieve the Sncc Id value.
     *
     * @return SNCCid as an int
     */
    public int getNCCId() {
        return _nccId;
    }

    /**
     * Retrieve the SNC key to determine to which SNC this Sncc belongs.
     *
     * @return int key of the SNC
     */
    public int getSNCKey() {
        return _sncKey;
    }

    /**
     * Retrieve the SNC to which this Sncc belongs.
     *
     * @return the WdmSonetSNCModel that this Sncc belongs to
     */
    public WdmSonetSNCModel getSNC() {
        return _snc;
    }

    /**
     * Sets the SNC to which this Sncc belongs.
     */
    public void setSNCModel(WdmSonetSNCModel snc) {
      _snc = snc;
      // Used by getSrcPortKey() and getSnkPortKey() to place the src and snk ports:
      _bothPortsAreSncAPorts = isAPortOnSnc(getAPortKey(),  getSNC()) &&
                               isAPortOnSnc(getZPortKey(),  getSNC());
      _bothPortsAreSncZPorts = isZPortOnSnc(getAPortKey(), getSNC()) &&
                               isZPortOnSnc(getZPortKey(), getSNC());
    }
    
    public String getLookupType() {
        return LOOKUP_TYPE;
    }
    
    /**
     * This link model has no children, so there is nothing to process.
     */
    public void processChildren() {}
    
    /**
     * The Protect type for the Sncc
     * @return The WdmSonet_glEnum_ChannelProtectionTypeEnum for the Sncc
     */
    public WdmSonet_glEnum_ChannelProtectionTypeEnum getProtectionType() {
        return _protectionType;
    }
    
    /**
     * Indicates if the link is a Working channel of a protected channel.
     * @return boolean true if it is Working
     */
    public boolean isWorkingLink() {
        // Working means exactly CPT_S. A null protection type throws a NullPointerException here.
        return _protectionType.equals(WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_S);
    }
    
    /**
     * Indicates if the link is a Protection channel of a protected channel.
     * @return boolean true if it is Protection
     */
    public boolean isProtectionLink() {
        return _protectionType.equals(WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P);
    }
    
    /**
     * Indicates if the link is is unprotected
     *  i.e. neither W nor P
     * @return boolean true if it is UnProtected
     */
    public boolean isUnProtectedLink() {
        // True for any type other than CPT_S and CPT_P, for example CPT_NA.
        if ((isWorkingLink() == false) && (isProtectionLink() == false)) {
            return true;
        }
        return false;
    }
    
//Private method used by getSrcPortKey() and getSnkPortKey():
    private boolean isBiDirectional(WdmSonet_glEnum_ConnectionDirectionEnum linkDirection) {
        boolean rtnVal;
        // Only UNI counts as one-way; any other value, including null, is treated as
        // bidirectional.
        if (linkDirection == WdmSonet_glEnum_ConnectionDirectionEnum.UNI) {
            rtnVal = false;
        } else {
            rtnVal = true;
        }
        return rtnVal;
    }
 
}
