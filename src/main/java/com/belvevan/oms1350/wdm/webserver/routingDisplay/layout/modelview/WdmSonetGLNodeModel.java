/*
 * Declares what a layout node exposes to its callers: identity and state queries, and the SNCs it
 * carries. It also gives its ports grouped by side and filtered by SNC, its internal link
 * sequences, and capability flags that callers set and then read back.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.CommunicationStateEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;

public interface WdmSonetGLNodeModel extends NodeModel
{
    public int getIndex();
    public boolean isBlackBox();
    public boolean isDirectlyManaged();
    public boolean isIndirectlyManaged();
    public boolean isManaged();
    public boolean isDeletedNode();
    /**
     * The implementation shown starts with this flag true and changes it only through this setter.
     */
    public void setIsInDomain(boolean inDomain);
    public boolean isInDomain();

    public CommunicationStateEnum getCommunicationState();

    WdmSonetSNCModel[] getSNCs();
    int getSncId();
    void addSNC(WdmSonetSNCModel snc);

    WdmSonetLinkSequenceContainer getLinkSequenceContainer();

    WdmSonetPortModel[] getCenterPorts();
    WdmSonetPortModel[] getLeftPorts();
    WdmSonetPortModel[] getRightPorts();
    WdmSonetPortModel[] getTopPorts();
    WdmSonetPortModel[] getBottomPorts();
    
    boolean hasTopPorts();
    boolean hasBottomPorts();
    boolean hasInternalLinks();
    
    /**
     * In the implementation shown, a port counts if its SNC key or its associated SNC key equals
     * sncKey, and the result is null, not an empty array, when no port matches.
     */
    WdmSonetPortModel[] getLeftPortsForSnc(int sncKey);
    WdmSonetPortModel[] getRightPortsForSnc(int sncKey);

    String getAreaName();
    
    public boolean supportsPortSignalStatus();
    public void setSupportsPortSignalStatus(boolean supports);
    
    public boolean supportsRefreshOfPortSignalStatus();
    public void setSupportsRefreshOfPortSignalStatus(boolean supports);
    
    public boolean supportsRefreshOfLoopbackStatus();
    public void setSupportsRefreshOfLoopbackStatus(boolean supports);
    
    public boolean containsPort(WdmSonetPortModel port);
    
}
