/*
 * Represents one connection in a route data tree, holding its route components, its deduplicated
 * ordered server nodes and the ODU trail records that mark it as rerouted. Components arrive
 * through addRouteComponent, which collapses paired ASON entries for tunnels into the tandem
 * connection component alone. getServers returns the stored servers, except for the current route
 * of a node with a rerouted tandem connection, where it splices in the servers of a context node
 * built from the matching ODU trail. updateDepth pushes depth numbers down the server links, and
 * the toString family renders fixed-width debug text from the same data.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.SignalPathRouteDataDO;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteDataTreeNode {

    /**
     * Values compared against RouteDataDO.routeProtectionType; only SERVICE and PROTECTION print a
     * letter in toStringProtection, and only PROTECTION separates protection components from
     * service ones.
     */
    public static final int DB_ROUTE_PROTECTION_TYPE_NA = 0;
    public static final int DB_ROUTE_PROTECTION_TYPE_UNPROTECTED = 1;
    public static final int DB_ROUTE_PROTECTION_TYPE_SERVICE = 2;
    public static final int DB_ROUTE_PROTECTION_TYPE_PROTECTION = 3;

    /**
     * Identity used to deduplicate servers in addServer and to match servers in isOneOfMyServers
     * and replaceReroutedServer.
     */
    protected long connectionId;

    /**
     * May be null; every use below checks it first, and a null value makes isPotentiallyReroutable
     * accept any ODU or OCH rate.
     */
    protected NetworkConnection conn;
    /**
     * Order matters: the first element supplies getDepth and getEffectiveRate, and
     * addRouteComponent may replace this list with a new one, so lists fetched earlier do not see
     * later changes.
     */
    protected List<RouteDataDO> routeComponents = new ArrayList<>();
    protected List<RouteDataDO> nominalRouteComponents = new ArrayList<>();
    protected RouteDataTree tree;

    /**
     * Kept unique by connection id in insertion order; returned directly by getServers unless the
     * current-route substitution applies.
     */
    protected List<RouteDataTreeNode> orderedListOfServers = new ArrayList<>();

    /**
     * Only stored and returned here; the setter keeps the caller's map rather than a copy.
     */
    protected Map<Long, List<Long>> asonTccAndOtnNcIdMapping = new HashMap<>();

    /**
     * A non-empty list is what makes isRerouted true; each entry is searched by TCC id or segment
     * id in getReroutedNode.
     */
    protected List<RouteDataTreeNodeOduTrail> nodeOduTrails = new ArrayList<>();

    public RouteDataTreeNode(final RouteDataTree tree) {
        this.tree = tree;
    }

    public long getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(final long connectionId) {
        this.connectionId = connectionId;
    }

    public NetworkConnection getConn() {
        return conn;
    }

    public void setAsonTccAndOtnNcIdMapping(final Map<Long, List<Long>> asonTccNcIdMapping) {
        this.asonTccAndOtnNcIdMapping = asonTccNcIdMapping;
    }

    public Map<Long, List<Long>> getAsonTccAndOtnNcIdMapping() {
        return asonTccAndOtnNcIdMapping;
    }

    public List<RouteDataDO> getNominalRouteComponents() {
        return nominalRouteComponents;
    }

    public void setNominalRouteComponents(final List<RouteDataDO> nominalRouteComponents) {
        this.nominalRouteComponents = nominalRouteComponents;
    }

    public void setConn(final NetworkConnection conn) {
        this.conn = conn;
    }

    public List<RouteDataDO> getRouteComponents() {
        return routeComponents;
    }

    /**
     * Everything not marked PROTECTION counts as service, so NA, UNPROTECTED and SERVICE
     * components all land here.
     */
    public List<RouteDataDO> getServiceRouteComponents() {
        List<RouteDataDO> result = new ArrayList<>();
        for (final RouteDataDO rdo : routeComponents) {
            if (rdo.routeProtectionType != RouteDataTreeNode.DB_ROUTE_PROTECTION_TYPE_PROTECTION) {
                result.add(rdo);
            }
        }
        return result;
    }

    public List<RouteDataDO> getProtectionRouteComponents() {
        List<RouteDataDO> result = new ArrayList<>();
        for (final RouteDataDO rdo : routeComponents) {
            if (rdo.routeProtectionType == RouteDataTreeNode.DB_ROUTE_PROTECTION_TYPE_PROTECTION) {
                result.add(rdo);
            }
        }
        return result;
    }

    /**
     * A null argument is not stored, but the tunnel collapse below still runs on the existing
     * list.
     */
    public void addRouteComponent(final RouteDataDO rdo) {
        if (rdo != null) {
            routeComponents.add(rdo);
        }

        if (isOTSigTunnel() || isODUWithAsonImplecitServer()) {
            // With exactly two components, the last component of type 2 (lcc) and the last of type
            // 12 (asontc) are located; only when both exist and the lcc has a server id does the
            // list shrink to the asontc alone.
            if (getNumberOfRouteComponents() == 2) {
                // we want a signaling tunnel to look like a normal connection. i.e. only one route component
                // some ASON requests add two as ASONLCC and ASONTC.
                // this code says "if we have an OTSIG tunnel AND we have more than one route component (2)
                // then don't trust ASONLCC as our route data - basically jettison off the ASONLCC from the list

                RouteDataDO asonLCC = null;
                for (final RouteDataDO r : routeComponents) {
                    if (r != null) {
                        if (r.rcType == 2) {
                            asonLCC = r;
                        }
                    }
                }

                RouteDataDO asonTC = null;
                for (final RouteDataDO r : routeComponents) {
                    if (r != null) {
                        if (r.rcType == 12) {
                            asonTC = r;
                        }
                    }
                }

                if ((asonTC != null) && (asonLCC != null)) {
                    if (asonLCC.serverId != null) {
                        routeComponents = new ArrayList<>();
                        routeComponents.add(asonTC);

                        // if we have an OTSig tunnel, we want the server ID from the LCC route-data
                        if (isOTSigTunnel()) {
                            asonTC.serverId = asonLCC.serverId;
                        }
                    }
                }
            }
            // Runs after the two-component case, so a list collapsed above has one entry and is
            // not touched again; for three or more, only type 12 entries survive, and the list
            // stays unchanged if there are none.
            if (getNumberOfRouteComponents() > 2) {
                final ArrayList<RouteDataDO> routeComponents_otsigtunnel = new ArrayList<>();
                for (final RouteDataDO r : routeComponents) {
                    if (r != null) {
                        // keep only the ASON tandem connections
                        if (r.rcType == 12) {
                            routeComponents_otsigtunnel.add(r);
                        }
                    }
                }
                if (routeComponents_otsigtunnel.size() > 0) {
                    routeComponents = new ArrayList<>();
                    routeComponents.addAll(routeComponents_otsigtunnel);
                }
            }
        }

    }

    /**
     * Unlike addRouteComponent, prepending skips the tunnel collapse, and the new element becomes
     * the source of depth and rate.
     */
    public void addRouteComponentInFront(final RouteDataDO rdo) {
        if (rdo != null) {
            routeComponents.add(0, rdo);
        }
    }

    /**
     * A null list is ignored; otherwise the caller's list itself becomes the backing list, so
     * later changes made through either reference are shared.
     */
    public void setRouteComponentList(final List<RouteDataDO> list) {
        if (list != null) {
            routeComponents = list;
        }
    }

    /**
     * True as soon as any attached ODU trail reports an L0 reroute; false with no trails.
     */
    public boolean isL0Rerouted() {
        for (final RouteDataTreeNodeOduTrail node : nodeOduTrails) {
            if (node.isL0Rerouted()) {
                return true;
            }
        }
        return false;
    }

    public boolean isL1Rerouted() {
        for (final RouteDataTreeNodeOduTrail node : nodeOduTrails) {
            if (node.isL1Rerouted()) {
                return true;
            }
        }
        return false;
    }

    public int getNumberOfRouteComponents() {
        return routeComponents.size();
    }

    /**
     * Type 12 is the code that toStringRCType prints as asontc; this check gates the current-route
     * substitution in getServers.
     */
    public boolean hasAsonTandemConnection() {

        for (final RouteDataDO rdo : routeComponents) {
            if (rdo != null) {
                if (rdo.rcType == 12) {
                    return true;
                }
            }
        }
        return false;

    }

    public List<OduTrail> getAsonOduTrails() {
        final List<OduTrail> result = new ArrayList<>();
        for (final RouteDataTreeNodeOduTrail node : nodeOduTrails) {
            result.add(node.getAsonOduTrail());
        }
        return result;
    }

    public void addAsonOduTrail(final RouteDataTreeNodeOduTrail asonOduTrail) {
        nodeOduTrails.add(asonOduTrail);
    }

    /**
     * The first node added with a given connection id wins; later nodes with the same id are
     * silently dropped, and null is ignored.
     */
    public void addServer(final RouteDataTreeNode serverNode) {
        if (serverNode != null) {
            for (final RouteDataTreeNode node : orderedListOfServers) {
                if (node.getConnectionId() == serverNode.getConnectionId()) {
                    return;
                }
            }
            orderedListOfServers.add(serverNode);
        }
    }

    /**
     * Only the current route of a node with a tandem connection gets a fresh list; in every other
     * case the caller receives the internal list itself.
     */
    public List<RouteDataTreeNode> getServers(final boolean isCurrentRoute) {
        if (hasAsonTandemConnection() && isCurrentRoute) {
            List<RouteDataTreeNode> result = new ArrayList<>();
            for (final RouteDataTreeNode node : orderedListOfServers) {
                result.add(node);
            }

            final int rdoCount = getRouteComponents().size();
            // When the only component is a rerouted tandem connection, the stored servers are
            // discarded so the rerouted route's servers alone appear, because
            // replaceReroutedServer then finds no match and appends them.
            if (rdoCount == 1) {
                final RouteDataDO rdo = getRouteComponents().get(0);
                if (rdo != null) {
                    if (rdo.rcType == 12 && isRerouted(rdo)) {
                        result = new ArrayList<>();
                    }
                }
            }

            // Each rerouted tandem component is applied in order, so with several of them the
            // later replacements act on the list produced by the earlier ones.
            for (final RouteDataDO rdo : getRouteComponents()) {
                if (rdo != null) {
                    if (rdo.rcType == 12 && isRerouted(rdo)) {
                        // Replace the server of the rerouted AsonTandemConnection with the ones in the
                        // rerouted route
                        result = replaceReroutedServer(rdo, result);
                    }
                }
            }
            return result;
        }
        return orderedListOfServers;
    }

    /**
     * Checking whether Given 'serverNode' is one of current servers
     */
    public boolean isOneOfMyServers(final RouteDataTreeNode serverNode) {
        // Uses the current-route view, so servers swapped out by a reroute do not count and
        // servers from the rerouted route do.
        for (final RouteDataTreeNode node : getServers(true)) {
            if (node != null && serverNode != null) {
                if (node.getConnectionId() == serverNode.getConnectionId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isOTSigTunnel() {
        for (final RouteDataDO rdo : routeComponents) {
            if (rdo != null) {
                // Any single non-null component with connection rate 101 is enough to classify the
                // whole node.
                if (rdo.connectionRate == 101) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isODUWithAsonImplecitServer() {
        for (final RouteDataDO rdo : routeComponents) {
            if (rdo != null) {
                // All three conditions must hold on the same component: an ODU effective rate,
                // server category 10 and route component type 2.
                if (rdo.effectiveRate.contains("ODU") && rdo.serverCategory == 10) {
                    if (rdo.rcType == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The rate comes from the first component; with no components it is "rate:??", which matches
     * none of the tests and yields false.
     */
    public boolean isPotentiallyReroutable() {

        final String erate = getEffectiveRate();
        // OTSI rates are accepted before the connection category is consulted at all.
        if (erate.contains("OTSI")) {
            return true;
        }

        // ODU rates and rates ending in OCH depend on the category when a connection is set;
        // without a connection they are accepted.
        if (erate.contains("ODU") || erate.endsWith("OCH")) {

            if (conn != null) {
                final Wdm_ConnectionCategory category = Wdm_ConnectionCategory.from_int(conn.getConnectionCategory());
                switch (category.value()) {
                    case 5:
                    case 6:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 18:
                    case 19:
                    case 20:
                        return true;
                }
                return false;
            }

            return true;
        }

        return false;
    }

    public boolean isRerouted() {
        return !nodeOduTrails.isEmpty();
    }

    /**
     * Falls back to 1 when there are no components, matching the depth a root would receive from
     * updateDepth(1).
     */
    public int getDepth() {
        if (!routeComponents.isEmpty()) {
            return routeComponents.get(0).depth;
        }
        return 1;
    }

    public String getEffectiveRate() {
        if (!routeComponents.isEmpty()) {
            return routeComponents.get(0).effectiveRate;
        }
        return "rate:??";
    }

    /**
     * Recursion stops after a node at depth 7 is reached, since only depths up to 6 pass the value
     * on; for example updateDepth(1) labels six levels of servers 2 through 7 and then stops,
     * which also bounds the walk if server links loop.
     */
    public void updateDepth(final int depth) {
        for (final RouteDataDO rdo : routeComponents) {
            rdo.depth = depth;
        }

        if (depth <= 6) {
            for (final RouteDataTreeNode node : orderedListOfServers) {
                node.updateDepth(depth + 1);
            }
        }
    }

    /**
     * Direction value 1 is the same one the debug output prints as uni and -->; with no connection
     * the node counts as bidirectional.
     */
    public boolean isUnidirectional() {
        if (getConn() != null) {
            if (getConn().getDir() == 1) {
                return true;
            }
        }
        return false;
    }

    public boolean isRerouted(final RouteDataDO rdo) {
        return getReroutedNode(rdo) != null;
    }

    /**
     * A positive TCC id is matched only by TCC id, with no fallback to the segment id when no
     * trail matches; otherwise a non-null segment id is looked up. The first matching trail builds
     * the returned context node, and null means not rerouted.
     */
    public RouteDataTreeNode getReroutedNode(final RouteDataDO rdo) {
        if (rdo.asontccid != null && rdo.asontccid > 0) {
            final long tccid = rdo.asontccid;
            for (final RouteDataTreeNodeOduTrail oduTrailNode : nodeOduTrails) {
                if (oduTrailNode.isMatchingAsonTccId(tccid)) {
                    return oduTrailNode.createContextNode(tccid);
                }
            }
        } else if (rdo.segmentid != null) {
            final long segmentId = rdo.segmentid;

            for (final RouteDataTreeNodeOduTrail oduTrailNode : nodeOduTrails) {
                final AsonData asonData = oduTrailNode.getAsonDataForSegment(segmentId);
                if (asonData != null) {
                    return oduTrailNode.createContextNode(asonData);
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // The connection summary comes first, followed by one line per component numbered from 1,
        // so two components give lines "1. " and "2. ".
        final StringBuilder dbg = new StringBuilder(1000);

        dbg.append(toStringConnection());

        for (int x = 0; x < routeComponents.size(); x++) {
            dbg.append("\n");
            dbg.append(x + 1);
            dbg.append(". ");

            final RouteDataDO rdo = routeComponents.get(x);
            dbg.append(toStringRouteData(rdo));

        }

        return dbg.toString();
    }

    public String toStringConnection() {
        final StringBuilder dbg = new StringBuilder(200);
        StringBuilder item;

        // column 1 - depth & effective rate
        item = new StringBuilder(10);
        item.append(getDepth());
        item.append("/");
        if (getConn() != null) {
            item.append(getConn().getEffectiveRate());
        } else {
            item.append(getEffectiveRate());
        }
        // Padding widths 8 and 12 below only pad; longer values are not cut and shift the later
        // columns.
        dbg.append(String.format("%-8s", item.toString()));

        dbg.append(" ");

        // column 2 - category
        item = new StringBuilder(30);
        item.append("conn");
        if (getConn() != null) {
            item.append("/");
            item.append(toCategoryString(getConn()));
        }
        dbg.append(String.format("%-12s", item.toString()));

        dbg.append(" ");

        // column 3 - Connection ID
        dbg.append(getConnectionId());

        // Servers follow the connection id after a colon, comma separated, as in 12345:7,9; with
        // no servers the id still ends with a bare colon.
        if (orderedListOfServers.isEmpty()) {
            dbg.append(":");
        }
        for (int x = 0; x < orderedListOfServers.size(); x++) {
            if (x == 0) {
                dbg.append(":");
            } else {
                dbg.append(",");
            }

            final RouteDataTreeNode node = orderedListOfServers.get(x);
            dbg.append(node.getConnectionId());
        }

        dbg.append(" ");

        // column 4 - connection A/Z names and ports
        if (getConn() != null) {
            final TPData a1 = getConn().getA1TPData();
            final TPData z1 = getConn().getZ1TPData();
            if (a1 != null && z1 != null) {
                dbg.append(a1.neName + "/" + a1.tpDisplayLabel);
                dbg.append("-");
                dbg.append(z1.neName + "/" + z1.tpDisplayLabel);
            }
        }

        // The marker reflects any attached ODU trail, not the per-component reroute check used by
        // getServers.
        if (isRerouted()) {
            dbg.append(" [Rerouted]");
        }

        return dbg.toString();
    }

    /**
     * Returns null for a null input, which toString then appends as the text null.
     */
    public String toStringRouteData(final RouteDataDO rd) {
        if (rd == null) {
            return null;
        }

        final StringBuilder dbg = new StringBuilder(200);
        StringBuilder item;

        // column 1 - depth & effective rate
        item = new StringBuilder(10);
        item.append(rd.depth);
        item.append("/");
        item.append(rd.effectiveRate);
        dbg.append(String.format("%-8s", item.toString()));

        dbg.append(" ");

        // column 2 - RC Type / Direction / Protection Type
        item = new StringBuilder(10);
        item.append(toStringRCType(rd.rcType));
        if (rd.routeComponentDirection == 1) {
            item.append("/uni");
        }
        final String ptype = toStringProtection(rd.routeProtectionType);
        if (ptype.length() > 0) {
            item.append("/");
            item.append(ptype);
        }
        dbg.append(String.format("%-12s", item.toString()));

        dbg.append(" ");

        // column 3 - Connection ID, server IS
        item = new StringBuilder();
        item.append(rd.connectionId);
        if (rd.serverId != null && rd.serverId > 0) {
            item.append(":");
            item.append(rd.serverId);
        }
        dbg.append(String.format("%-15s", item.toString()));

        dbg.append(" ");
        // Signal path components print the sizes of their four object lists and return early, so
        // endpoint names, the TCC id and the fake-link marker are never shown for them.
        if (rd instanceof SignalPathRouteDataDO) {
            final SignalPathRouteDataDO sp = (SignalPathRouteDataDO) rd;
            dbg.append("serviceAZ:");
            dbg.append(sp.getServiceAZObjects().size());
            dbg.append("  serviceZA:");
            dbg.append(sp.getServiceZAObjects().size());
            dbg.append("  protectAZ:");
            dbg.append(sp.getProtectionAZObjects().size());
            dbg.append("  protectZA:");
            dbg.append(sp.getProtectionZAObjects().size());
            return dbg.toString();
        }

        // column 4 - A/Z endpoints
        dbg.append(rd.srcNeName + "/" + rd.srcTpName);
        if (rd.routeComponentDirection == 1) {
            dbg.append("-->");
        } else {
            dbg.append("<->");
        }
        dbg.append(rd.sinkNeName + "/" + rd.sinkTpName);
        if (rd.asontccid != null && rd.asontccid > 0) {
            dbg.append(" tccId(");
            dbg.append(rd.asontccid);
            // Segment types 2 and 3 print as main and spare; any other value adds nothing inside
            // the parentheses.
            if (rd.segmentType == 2) {
                dbg.append("/main");
            }
            if (rd.segmentType == 3) {
                dbg.append("/spare");
            }
            dbg.append(")");
        }

        if (rd.isFakeLinkForCR) {
            dbg.append("  [Fake]");
        }

        return dbg.toString();
    }

    /**
     * Same layout as the RouteDataDO overload except that it has no depth in the first column and
     * reads direction from nccDirection, with no signal path shortcut.
     */
    public String toStringRouteData(final RouteComponent rc) {
        if (rc == null) {
            return null;
        }

        final StringBuilder dbg = new StringBuilder(200);
        StringBuilder item;

        // column 1 - effective rate
        item = new StringBuilder(10);
        item.append(rc.effectiveRate);
        dbg.append(String.format("%-8s", item.toString()));

        dbg.append(" ");

        // column 2 - RC Type / Direction / Protection Type
        item = new StringBuilder(10);
        item.append(toStringRCType(rc.rcType));
        if (rc.nccDirection == 1) {
            item.append("/uni");
        }
        final String ptype = toStringProtection(rc.routeProtectionType);
        if (ptype.length() > 0) {
            item.append("/");
            item.append(ptype);
        }
        dbg.append(String.format("%-12s", item.toString()));

        dbg.append(" ");

        // column 3 - Connection ID, server IS
        item = new StringBuilder();
        item.append(rc.connectionId);
        if (rc.serverId != null && rc.serverId > 0) {
            item.append(":");
            item.append(rc.serverId);
        }
        dbg.append(String.format("%-15s", item.toString()));

        dbg.append(" ");

        // column 4 - A/Z endpoints
        dbg.append(rc.srcNeName + "/" + rc.srcTpName);
        if (rc.nccDirection == 1) {
            dbg.append("-->");
        } else {
            dbg.append("<->");
        }
        dbg.append(rc.sinkNeName + "/" + rc.sinkTpName);
        if (rc.asontccid != null && rc.asontccid > 0) {
            dbg.append(" tccId(");
            dbg.append(rc.asontccid);
            if (rc.segmentType == 2) {
                dbg.append("/main");
            }
            if (rc.segmentType == 3) {
                dbg.append("/spare");
            }
            dbg.append(")");
        }

        if (rc.isFakeLinkForCR) {
            dbg.append("  [Fake]");
        }

        return dbg.toString();
    }

    /**
     * Unlisted codes print as "rct:" followed by the number, for example 5 gives rct:5; code 0
     * prints nothing.
     */
    public String toStringRCType(final int rctype) {
        switch (rctype) {
            case 0:
                return "";
            case 1:
                return "sncc";
            case 2:
                return "lcc";
            case 3:
                return "rs";
            case 4:
                return "oms";
            case 6:
                return "us";
            case 10:
                return "acc";
            case 11:
                return "omsp";
            case 12:
                return "asontc";
            case 13:
                return "hoACC";
            case 14:
                return "scc";
            case 15:
                return "invMux";
            case 16:
                return "csnc";
            case 101:
                return "lcServer";
            case 102:
                return "internal";
            case 103:
                return "ptpLink";
        }
        return "rct:" + rctype;
    }

    /**
     * NA and UNPROTECTED return an empty string, which the callers use to skip the slash
     * separator.
     */
    public String toStringProtection(final int ptype) {
        switch (ptype) {
            case DB_ROUTE_PROTECTION_TYPE_SERVICE:
                return "S";
            case DB_ROUTE_PROTECTION_TYPE_PROTECTION:
                return "P";
        }
        return "";
    }

    public String toCategoryString(final NetworkConnection c) {
        if (c == null) {
            return "";
        }
        // Unlisted categories print as "category:" followed by the number, while category 0 and a
        // null connection both print nothing.
        switch (c.getConnectionCategory()) {
            case 0:
                return "";
            case 1:
                return "MP";
            case 2:
                return "CP";
            case 3:
                return "MxP";
            case 4:
                return "Mixed";
            case 5:
                return "GMRE";
            case 6:
                return "GMREandMP";
            case 7:
                return "External";
            case 8:
                return "MixedMP";
            case 9:
                return "Raw";
            case 10:
                return "AsonImplicit";

            case 11:
                return "AsonLL";
            case 12:
                return "AsonEdgeDrop";
            case 13:
                return "AsonLogicalEdgeDrop";
            case 14:
                return "MrnLL";
            case 15:
                return "MrnTL";
            case 16:
                return "MPImplicit";
            case 17:
                return "EdgeTrail";
            case 18:
                return "HOEdgeTrail";
            case 19:
                return "PrivateTunnel";
            case 20:
                return "L0L1";
            case 999:
                return "Switched";
        }
        return "category:" + c.getConnectionCategory();
    }

    /**
     * Replace the server of the rerouted AsonTandemConnection with the ones in the rerouted route
     */
    private List<RouteDataTreeNode> replaceReroutedServer(final RouteDataDO rdo, final List<RouteDataTreeNode> list) {
        // Either the matching server entries are swapped for the rerouted node's servers, or those
        // servers are appended when there is no server id or no match. Example: list 5,7,9 with
        // server id 7 and rerouted servers 20,21 gives 5,20,21,9.
        if (rdo == null) {
            return list;
        }

        boolean hasServerToReplace = true, isFound = false;

        final List<RouteDataTreeNode> result, serverList = new ArrayList<>();
        // A server id that is null, zero or negative means there is nothing to replace, so the
        // rerouted servers are only appended.
        if (rdo.serverId == null || rdo.serverId < 1) {
            hasServerToReplace = false;
        }

        final RouteDataTreeNode reroutedNode = getReroutedNode(rdo);
        if (!hasServerToReplace) {
            serverList.addAll(list);
            // getServers(false) on the context node returns its stored servers without starting
            // another round of reroute substitution.
            serverList.addAll(reroutedNode.getServers(false));
            return serverList;
        }

        final long replacementServerId = rdo.serverId;
        result = new ArrayList<>();
        for (final RouteDataTreeNode node : list) {
            // Every entry with the server id is replaced, not just the first, so duplicates in the
            // input each expand into the rerouted servers.
            if (node.getConnectionId() == replacementServerId) {
                isFound = true;
                result.addAll(reroutedNode.getServers(false));
            } else {
                result.add(node);
            }
        }

        // Without a match, as when getServers emptied the list for a lone rerouted component, the
        // rerouted servers are appended so they still appear.
        if (isFound == false) {
            result.addAll(reroutedNode.getServers(false));
        }
        return result;
    }
}
