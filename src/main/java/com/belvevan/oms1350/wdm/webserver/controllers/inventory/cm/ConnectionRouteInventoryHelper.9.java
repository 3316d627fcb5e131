package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.Ptp2PtpRouteComponent;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ChannelProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayLinkState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.rest.model.CircuitPackObject;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.LinkObject;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.CircuitPackObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDLinkObjectHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanComparator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper  extends BaseInventoryHelper
{
    protected static final Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);

    RDLinkObjectHelper linkObjectHelper = new RDLinkObjectHelper();

    /**
     * swap the SRC side of the passed in link with its SINK side.
     * sometimes each RouteComponent will contain SRC followed by SINK
     * and other times, SINK follows SRC.
     *
     * @param ptpLink the link whose route component is swapped in place
     * @return the same link
     */
    public Ptp2PtpRouteComponent swapSrcWithSink(Ptp2PtpRouteComponent ptpLink)
    {
        // The four sink fields are copied before sink is overwritten with src, so the old sink
        // values can still be written into src.
        RouteComponent tempRc = new RouteComponent();
        RouteComponent thisRc = ptpLink.getPtpLinkRouteComponent();

        // capture for use later
        tempRc.sinkNeid = thisRc.sinkNeid;
        tempRc.sinkNodeId = thisRc.sinkNodeId;
        tempRc.sinkPtpId = thisRc.sinkPtpId;
        tempRc.sinkTpid = thisRc.sinkTpid;

        thisRc.sinkNeid = thisRc.srcNeid;
        thisRc.sinkNodeId = thisRc.srcNodeId;
        thisRc.sinkPtpId = thisRc.srcPtpId;
        thisRc.sinkTpid = thisRc.srcTpid;

        thisRc.srcNeid = tempRc.sinkNeid;
        thisRc.srcNodeId = tempRc.sinkNodeId;
        thisRc.srcPtpId = tempRc.sinkPtpId;
        thisRc.srcTpid = tempRc.sinkTpid;

        // These compare Long references with !=, so equal values outside the small cached range
        // may still be logged as different. This only affects logging.
        if (thisRc.srcTpid != thisRc.srcPtpId) {
            debug(" E2ERD:alignSrcWithSinkOfPreviousLink:SRC:tpId/ptpId different: "+thisRc.srcTpid+"/"+thisRc.srcPtpId);
        }
        if (thisRc.sinkTpid != thisRc.sinkPtpId) {
            debug(" E2ERD:alignSrcWithSinkOfPreviousLink:SNK:tpId/ptpId different: "+thisRc.sinkTpid+"/"+thisRc.sinkPtpId);
        }
        return ptpLink;
    }

    public ArrayList toArrayList(Map map)
    {
        return new ArrayList(map.values());
    }

    void printLinks(List<LinkObject> links)
    {
        StringBuilder sb = new StringBuilder();
        boolean firstLink = true;
        for (LinkObject link : links) {
            if (firstLink) {
                sb.append("sortedLinks: ");
                sb.append(link.aPortId);
                firstLink = false;
            }
            sb.append("=>").append(link.getzPortId());
        }
        debug(sb.toString());
        // more detailed print, but just all links on one line.
        if (logger.isDebugEnabled()) {
            // The full dump is built only when debug logging is on, since toString of every link
            // can be costly.
            sb = new StringBuilder();
            sb.append("\n\nLinks are : \n");
            for (LinkObject link : links) {
                sb.append(link.toString());
            }
            debug(sb.toString());
        }

    }

    String getTpNameAsId(RouteBrowserResponse connRouteData, Long srcTpId) {
        // The TP data for the id must exist, or this throws a NullPointerException. The result has
        // the form "neId/tpName".
        return connRouteData.getTpDataMap().get(srcTpId).neId + "/" + connRouteData.getTpDataMap().get(srcTpId).tpName;
    } // getTpNameAsId

    void processRouteComponentUsingCardLayout(Ptp2PtpRouteComponent ptpLink,
        RouteBrowserResponse connRouteData,
        Map<String, CircuitPackObject> packMap, List<Object> elements, Map<String, PortObject> portMap,
        Map<String, CircuitPackObject> portToPackMap, Map<String, LinkObject> linkMap, List<LinkObject> links,
        Wdm_ChannelProtectionType protType, Wdm_LinkConnectionOrientation orientation,
        ConnectionObject startingConn, boolean isAnyServerProtectedOtherThenOlp, boolean isAnyServerOPSBProtected,boolean isAnyServerorConnectionMixedPlane,List<Long> unprotectedServerList)
    {
        RouteComponent ptpLinkRC = ptpLink.getPtpLinkRouteComponent();

        // The TP id is preferred and the PTP id is used when it is null; the chosen id must be
        // present in the TP data map, or getTpNameAsId throws a NullPointerException.
        Long srcTpId = (ptpLinkRC.getSrcTpid() != null) ? ptpLinkRC.getSrcTpid() : ptpLinkRC.getSrcPtpId();
        Long sinkTpId = (ptpLinkRC.getSinkTpid() != null) ? ptpLinkRC.getSinkTpid() : ptpLinkRC.getSinkPtpId();

        // Grab the TpName for each TpId
        String srcTpName = getTpNameAsId(connRouteData,srcTpId);
        String sinkTpName = getTpNameAsId(connRouteData,sinkTpId);

        TPData srcTp = connRouteData.getTpDataMap().get(srcTpId);
        TPData snkTp = connRouteData.getTpDataMap().get(sinkTpId);
        String srcPackId = CircuitPackObjectHelper.getCircuitPackId(srcTp);
        String sinkPackId = CircuitPackObjectHelper.getCircuitPackId(snkTp);

        StringBuilder sb = new StringBuilder();
        sb.append("Managing link between ").append(srcTpName).append(" <-------> ").append(sinkTpName);

        sb.append("Src Pack: ").append(srcPackId).append(", sink Pack: ").append(sinkPackId);

        sb.append("\n  , server=").append(ptpLinkRC.getServerId()).append("//").append(ptpLinkRC.getServerName());

        List<Long> commonAsonNcs=connRouteData.getCommonAsonNcs();

        // dig out the appropriate child connection, if any, for this link.
        NetworkConnection conn = getConnectionOnLink(ptpLink, connRouteData, sb);

        debug(sb.toString());

        // Keys are "srcTpId:sinkTpId"; a link already present under this key is reused and not
        // added to links a second time.
        String linkKey = srcTpId+":"+sinkTpId;
        String linkKeyReversed = sinkTpId+":"+srcTpId;

        LinkObject linkElement = linkMap.get(linkKey);
        LinkObject linkElementReversed = linkMap.get(linkKeyReversed);

        if (linkElement == null) {
            linkElement = makeLink(ptpLinkRC, conn, protType, orientation,portMap,startingConn,isAnyServerProtectedOtherThenOlp,isAnyServerOPSBProtected,commonAsonNcs,isAnyServerorConnectionMixedPlane,unprotectedServerList);

            linkMap.put(linkKey, linkElement);
            links.add(linkElement);


        }
        // a bidirectional link is also registered under its reversed key
        if ((ptpLinkRC.nccDirection == 2) && (linkElementReversed == null)) {
            linkMap.put(linkKeyReversed, linkElement);
        }
    }

    public boolean isPhysicalConnection(NetworkConnection conn) {
        if (conn == null) {
            return false;
        }
        return Wdm_LayerRate.isPhysicalConnectionRate(conn.getConnRate());
    } // isPhysicalConnection

    NetworkConnection getConnectionOnLink(Ptp2PtpRouteComponent ptpLink, RouteBrowserResponse connRouteData, StringBuilder sb)
    {
        if (sb == null) {sb = new StringBuilder();} // create buffer if not passed in

        List<Long> childrenRcIds = ptpLink.getChildRouteComponentIds();
        sb.append("\n numChildren=").append(childrenRcIds.size()).append(": ").append(childrenRcIds);

        // Only the first child route component is used; an empty child list throws
        // IndexOutOfBoundsException.
        RouteComponent childRC = (RouteComponent)connRouteData.getRouteComponentMap().get(childrenRcIds.get(0));
        NetworkConnection conn = null;
        if (childRC != null) {
            if (childRC.getServerId() != null) {
                sb.append("\n  , child.server=").append(childRC.getServerId()).append("//").append(childRC.getServerName());
                conn = connRouteData.getConnDetails().get(childRC.getServerId());
            }
            else {
                sb.append("\n  , NO childRC.serverId ");
            }
        }
        else {
            sb.append("\n  , NO childRC ");
        }

        // no connection found for the child: if the connection map holds exactly one
        // connection and it is physical, use that one.
        if (conn == null) {
            sb.append(" ** CONN IS NULL ** ");

            Set<Long> connKeys = connRouteData.getConnDetails().keySet();
            if (connKeys.size() == 1) {
                NetworkConnection phyConn = connRouteData.getConnDetails().get(connKeys.iterator().next());
                if (isPhysicalConnection(phyConn)) {
                    conn = phyConn;
                    sb.append(", PHYCONN, rateFromConn=").append(conn.getConnRate()).append("/")
                            .append(conn.getEffectiveRate());
                }
            }
        }
        else {
            sb.append(", rateFromConn=").append(conn.getConnRate()).append("/").append(conn.getEffectiveRate());
        }

        return conn;
    } // getConnectionOnLink

    /** does nothing */
    @Deprecated
    public void setPortLocation(String sinkTpName, Boolean linkOnSamePack, Object packElem)
    {
    }

    @Deprecated
    Object makeLinkUsingPorts(Object source, String sourcePort,
        Object target, String targetPort)
    {
        logger.debug("Creating Graph link between: {} <-------> {}",
            sourcePort, targetPort);

        LinkObject link = new LinkObject();
        link.setaPortName(sourcePort);
        link.setzPortName(targetPort);
        return link;
    }

    LinkObject makeLink(RouteComponent rc, NetworkConnection conn,
            Wdm_ChannelProtectionType protType,
            Wdm_LinkConnectionOrientation orientation,
            Map<String,PortObject> portMap, ConnectionObject startingConn, boolean isAnyServerProtectedOtherThenOlp, boolean isAnyServerOPSBProtected, List<Long> commonAsonNcs,boolean isAnyServerorConnectionMixedPlane,List<Long> unprotectedServerList)
    {
        // For a physical connection the TP ids are overwritten with the PTP ids, which changes the
        // route component passed in as well as the link built from it.
        if (isPhysicalConnection(conn)) {
            rc.srcTpid = rc.srcPtpId;
            rc.sinkTpid = rc.sinkPtpId;
        }

        LinkObject link = linkObjectHelper.createLinkConnObject(rc, conn, protType, orientation,portMap);

        link.setRouteProtectionType(rc.getRouteProtectionType());
        link.setProtectionHierarchy(rc.getProtectionHierarchy());
        link.setConnectionRateHierarchy(rc.getConnectionRateHierarchy());
        link.setConnectionHierarchy(rc.getConnectionHierarchy());
        link.setIsAsonGMRElink(rc.isAsonGMRElink());
        link.setIsFakeLinkForCR(rc.isFakeLinkForCR());
        link.setHairpinConfig(rc.isHairpinConfig());
        link.setFrequencyHierarchy(rc.getFrequencyHierarchy());
        // A negative connection id is not copied, so the link keeps whatever id
        // createLinkConnObject gave it.
        if(rc.getConnectionId() >= 0){
            link.setLinkConnectionId(rc.getConnectionId());
        }
        link.setLinkActiveState(rc.getLinkActiveState());
        link.setSegmentIdHierarchy(rc.getSegmentIdHierarchy());
        link.setSrcActive(rc.isSourceActive() ? "true" : "false");
        link.setSinkActive(rc.isSinkActive() ?"true" : "false");

        String protectionTypeHierarchy = rc.getProtectionHierarchy();
        // A hierarchy containing "second" marks the link as protected by default; the checks below
        // can then set it back to working. rc.getProtectionHierarchy() must not be null here.
        if (protectionTypeHierarchy.contains("second")) {
            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_PROTECTED.toString());

            // The demotion to working applies only when the hierarchy starts with "/second" (7
            // characters) and the remainder holds no other "second"; for example "/second/first"
            // becomes "/first" and the link shows as working, while "/second/second" stays
            // protected.
            if (isWorkingLinkService(startingConn) && protectionTypeHierarchy.length() > 7 && startingConn.getEndpoints() >= 3 && protectionTypeHierarchy.startsWith("/second") && isGbeStmLinkService(rc.getConnectionRateHierarchy())) {
                String newProtectionTypeHierarchy = protectionTypeHierarchy.substring(7, protectionTypeHierarchy.length());
                if (!newProtectionTypeHierarchy.contains("second")) {
                    link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                }
            } else if (isAnyServerProtectedOtherThenOlp && isWorkingLinkESNCPService(startingConn.getDisplayProtectionType()) && protectionTypeHierarchy.length() >  7 && startingConn.getEndpoints() >= 2 && protectionTypeHierarchy.startsWith("/second") && isGbeStmLinkService(rc.getConnectionRateHierarchy())) {
                String newProtectionTypeHierarchy = protectionTypeHierarchy.substring(7, protectionTypeHierarchy.length());
                if (!newProtectionTypeHierarchy.contains("second")) {
                    link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                }
            } else if (isAnyServerOPSBProtected && isWorkingLinkOPSBService(startingConn.getDisplayProtectionType()) && protectionTypeHierarchy.length() >  7 && startingConn.getEndpoints() >= 2 && protectionTypeHierarchy.startsWith("/second") && isGbeStmLinkService(rc.getConnectionRateHierarchy())) {
                String newProtectionTypeHierarchy = protectionTypeHierarchy.substring(7, protectionTypeHierarchy.length());
                if (!newProtectionTypeHierarchy.contains("second")) {
                    link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                }
            }
            if(!commonAsonNcs.isEmpty()) {
                for (Long asonNcs : commonAsonNcs) {
                    // In a mixed plane, a link carrying a common ASON connection is shown as
                    // working when "second" occurs exactly once in its protection hierarchy;
                    // otherwise it is shown as working only when that connection is in the
                    // unprotected server list.
                    if(isAnyServerorConnectionMixedPlane && rc.getConnectionHierarchy().contains(asonNcs.toString())){
                        if(spareCountMatches(protectionTypeHierarchy)==1){
                            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                        }
                    }else if(!isAnyServerorConnectionMixedPlane && rc.getConnectionHierarchy().contains(asonNcs.toString())){
                        if(unprotectedServerList.contains(asonNcs)){
                            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
                        }
                    }
                }
            }

        } else {
            link.setDisplayLinkState(Wdm_DisplayLinkState.DLS_WORKING.toString());
        }

        return link;
    }

    @Deprecated
    LinkObject makeLink(String parentElementLabel, String childElementLabel)
    {
        debug("Creating Graph link between: " + parentElementLabel + " <-------> " + childElementLabel);
        LinkObject link = new LinkObject();
        link.setaPortName(parentElementLabel);
        link.setzPortName(childElementLabel);
        return link;
    }

    private static int spareCountMatches(String protectionTypeHierarchy) {
        if (protectionTypeHierarchy.isEmpty()) {
            return 0;
        }
        // The limit of -1 keeps trailing empty pieces, so a hierarchy ending in "second" is still
        // counted; for example "/second/second" splits into three pieces and yields 2.
        return protectionTypeHierarchy.split("second", -1).length - 1;
    }

    private boolean isGbeStmLinkService(String rates) {
        if (rates != null) {
            String ratesHierchy = rates.toLowerCase();
            // Only the leading rate in the hierarchy is checked. "/stm-1" also matches "/stm-16"
            // and "/stm-64", and "/1gbe" does not match "/10gbe" because of the following digit.
            if (ratesHierchy.startsWith("/1gbe") || ratesHierchy.startsWith("/10gbe") || ratesHierchy.startsWith("/100gbe") ||
                    ratesHierchy.startsWith("/400gbe") || ratesHierchy.startsWith("/stm-64") || ratesHierchy.startsWith("/stm-16") ||
                    ratesHierchy.startsWith("/stm-4") || ratesHierchy.startsWith("/stm-1")) {
                return true;
            }
        }
        return false;
    }

    private boolean isWorkingLinkService(ConnectionObject startingConn) {
        String displayProtectionType = startingConn.getDisplayProtectionType();
        if (displayProtectionType != null) {
            // A connection counts as a working-link service when its display protection type is
            // plain protected, server protected with a second A or Z port (three or four ends), or
            // server protected SNC-N/SNCP-N.
            if (displayProtectionType.contains("DPT_PROTECTED") ||
                    checkFor3And4EndedServerProtected(startingConn, displayProtectionType) ||
                    displayProtectionType.startsWith("DPT_SERVER_PROTECTED_SNC_N") ||
                    displayProtectionType.startsWith("DPT_SERVER_PROTECTED_SNCP_N")) {
                return true;
            }
        }
        return false;
    }

    private boolean checkFor3And4EndedServerProtected(ConnectionObject startingConn, String displayProtectionType) {
        if (displayProtectionType.contains("DPT_SERVER_PROTECTED")) {
            String a2PortName = startingConn.getA2PortName();
            String z2PortName = startingConn.getZ2PortName();
            // A non-empty A2 or Z2 port name marks a connection with three or four ends.
            if ((a2PortName != null && !a2PortName.isEmpty()) || (z2PortName != null && !z2PortName.isEmpty())) {
                return true;
            }
        }
        return false;
    }

    private boolean isWorkingLinkESNCPService(String displayProtectionType) {
        if (displayProtectionType != null && displayProtectionType.contains("DPT_E_SNCP")) {
            return true;
        }
            return false;
    }

    private boolean isWorkingLinkOPSBService(String displayProtectionType) {
        if (displayProtectionType != null && displayProtectionType.contains("DPT_OPSB")) {
            return true;
        }
        return false;
    }

    private void sort(List l, String attrName)
    {
        // sort the list by the given bean property using beanUtils
        BeanComparator beanComparator = new BeanComparator(attrName);
        Collections.sort(l, beanComparator);
    }

    /**
     * used for validating the references, ie: any ports referenced in the link,
     * should also be in the list of tracked ports; missing ones are logged.
     *
     * @param links
     * @param ports
     * @return always true
     */
    boolean validateReferences(List<LinkObject> links, List<PortObject> ports
        , List<CircuitPackObject> packs, List<NeObject> nes) {
        // Results of the individual checks are ignored; missing ports are only logged.
        for ( LinkObject link : links) {
                validateLinkReferences(link, ports, packs, nes);
        }
        return true;
    }

    boolean isInValidPort(String portValue) {
        // Null, empty and "-1" are all treated as no port.
        if(portValue == null || portValue.equalsIgnoreCase("-1") || portValue.equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }
    /**
     * checks that both the A and Z port of the link are among the given ports.
     *
     * @param link
     * @param ports
     * @return true if both ports were found
     */
    boolean validateLinkReferences(LinkObject link, List<PortObject> ports
        , List<CircuitPackObject> packs, List<NeObject> nes)
    {
        boolean rtnVal = false;
        boolean foundAPort = false;
        boolean foundZPort = false;
        // Every port is compared against both ends, so a link whose A and Z ports are the same
        // port validates that port twice.
        for (PortObject port : ports) {
            trace("valid(): Link A/Z port: " + link.getaPortId() + "/" + link.getzPortId() + " ==? " + port.getId());

            if (port.getId().equals(link.getaPortId())) {
                foundAPort = true;
                validatePortReferences(port, packs, nes);
            }
            if (port.getId().equals(link.getzPortId())) {
                foundZPort = true;
                validatePortReferences(port, packs, nes);
            }
        }

        if (foundAPort && foundZPort) {
            rtnVal = true;
        } else {
            if (!foundAPort) {
                warn("validate(): Link["+link.getId()+"]: Didn't find AportId: " + link.getaPortId());
            }
            if (!foundZPort) {
                warn("validate(): Link["+link.getId()+"]: Didn't find ZportId: " + link.getzPortId());
            }
        }

        return rtnVal;
    }

}
