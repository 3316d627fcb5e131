/*
 * Holds one flat record of route data as public fields with no behaviour. It covers a connection
 * with its component, route, segment and server details, plus source and sink NE, node and
 * termination point fields.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

public class NptRouteDataDO {
    public int depth;
    /**
     * Long fields stay null until set, but int fields default to 0, so for those a real 0 cannot
     * be told apart from an unset value.
     */
    public Long connectionId;
    public String connectionName;
    public int connectionRate;
    public String effectiveRate;
    public int connectionState;
    public int connectionShape;
    public Long nccomponentId;
    public Long ANeId;
    public Long ZNEid;
    public int nccomponenttype;
    public int nccDirection;
    public Long rcid;
    public Long routeid;
    public Long segmentid;
    public int segmentType;
    public int routeSequence;
    public int routeProtectionType;
    public int rcType;
    public Long snccid;
    public Long sncid;
    public Long lccid;
    public Long serverId;
    public String serverName;
    public int serverCategory;
    public int serverConnectionType;
    public int serverConnectionRate;
    public int unitNum;
    public String frequency;
    public int lcRate;
    public Long asontccid;
    public String asonTcName;
    public Long srcNeid;
    public String srcNeName;
    public Long srcNodeId;
    public String srcNodeName;
    public Long sinkNeid;
    public String sinkNeName;
    public Long sinkNodeId;
    public String sinkNodeName;
    public Long srcTpid;
    public String srcTpName;
    public String srcTpDisplayLabel;
    public String srcTpRate;
    public Long sinkTpid;
    public String sinkTpName;
    public String sinkTpDisplayLabel;
    public String sinkTpRate;
}
