/*
 * Repairs the lccid of link route constraints in a Provisionable whose link connection ids no
 * longer match the network. fixStaleLinks wraps a browser in a detector and passes it the
 * provisionable. The detector gathers every link-type RoutingConstraintConnectionInfo from the
 * list-valued constraints, resolves each one's server connection id and asks the browser for that
 * connection's link connections. A constraint is valid when a link connection carries its lccid as
 * a component id with the same rate and unit number; otherwise the first link connection with
 * exactly one positive component id and the same rate and unit number supplies a new lccid, which
 * is written into the constraint in place. All outcomes go into one log message, written at error
 * level if any constraint failed to match and at info level otherwise.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.data;

import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Validator performs the following: off-fiber provisioning (aka stale link
 * connection id detection and fixing)
 */
public class RoutingConstraintStaleLinkConnectionDetector {

    final static Logger logger = LoggerFactory
            .getLogger(RoutingConstraintStaleLinkConnectionDetector.class);

    /**
     * Queried once per link constraint. If it is null, the lookup's NullPointerException is logged
     * and the constraint is skipped as having no link connections.
     */
    NetworkConnectionBrowser otnConnBrowser;

    public RoutingConstraintStaleLinkConnectionDetector(
            final NetworkConnectionBrowser otnConnBrowser) {
        this.otnConnBrowser = otnConnBrowser;
    }

    /**
     * detect stale link connection id's in input routing constraints (update
     * stale link connection id's if possible)
     * 
     * @param b
     *            the otn connection browser
     * @param p
     *            the provisionable containing routing constraint route pins
     */
    public static void fixStaleLinks(final NetworkConnectionBrowser b,
            final Provisionable p) {
        // A fresh detector is built on each call, so nothing carries over between provisionables.
        RoutingConstraintStaleLinkConnectionDetector validator = new RoutingConstraintStaleLinkConnectionDetector(
                b);
        validator.updateStaleLinkConnections(p);
    }

    public NetworkConnectionBrowser getOtnConnBrowser() {
        return otnConnBrowser;
    }

    public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
        this.otnConnBrowser = otnConnBrowser;
    }

    /**
     * determine stale link connection id's and update if possible
     * 
     * @param p
     *            the provisionable
     */
    public void updateStaleLinkConnections(final Provisionable p) {

        // Any exception, for example from a null provisionable or a null constraint map, is logged
        // and swallowed. Callers never see a failure, and the constraints keep whatever updates
        // were made before it.
        try {
            List<RoutingConstraintConnectionInfo> links = new ArrayList<RoutingConstraintConnectionInfo>();
            Map<String, Object> map = p.getRoutingConstraints();
            for (Entry<String, Object> entry : map.entrySet()) {
                // Scans every ArrayList-valued constraint, not only the connection list, and keeps
                // elements that are RoutingConstraintConnectionInfo and report isLink; all other
                // values and element types are passed over.
                if (entry.getValue() instanceof ArrayList<?>) {

                    @SuppressWarnings("unchecked")
                    List<RoutingConstraintConnectionInfo> rclist = (ArrayList<RoutingConstraintConnectionInfo>) entry
                            .getValue();

                    for (Object obj : rclist) {
                        if (obj instanceof RoutingConstraintConnectionInfo) {
                            RoutingConstraintConnectionInfo info = (RoutingConstraintConnectionInfo) obj;
                            if (info.isLink()) {
                                links.add(info);
                            }
                        }
                    }
                }
            }
            updateStaleLinkConnections(links);
        } catch (Exception ee) {
            logger.error(
                    "{}.updateStaleLinkConnection()  ** exception",
                    this.getClass().getSimpleName(),
                    ee
                    );
        }
    }

    /**
     * determine stale link connection id's and update if possible
     * 
     * @param links
     *            the routing constraint links to check
     */
    public void updateStaleLinkConnections(
            final List<RoutingConstraintConnectionInfo> links) {

        // With nothing to check, only a debug line is written and no info or error summary is
        // logged.
        if (links == null || links.isEmpty()) {
            if (logger.isDebugEnabled()) {
                logger.debug(
                        "{}.updateStaleLinkConnections() - NO link connection route constraints found",
                        this.getClass().getSimpleName());
            }
            return;
        }

        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".updateStaleLinkConnections() noLinkConstraints(");
        dbg.append(links.size());
        dbg.append(") ");

        // These are reused across iterations; isErrored stays true once any constraint fails the
        // direct match.
        long connectionId;
        List<LinkConnection> list;
        LinkConnection linkConnection;
        long lccid;
        boolean isErrored = false;

        for (RoutingConstraintConnectionInfo info : links) {

            connectionId = getServerConnectionId(info);
            // Covers -1 when no usable logical link id or server id is present and -2 when one of
            // them does not parse.
            if (connectionId < 0) {
                dbg.append("\n");
                dbg.append(toString(info));
                dbg.append(" - skip, invalid connection id:");
                dbg.append(connectionId);

            } else {

                list = getLinkConnections(connectionId);
                if (list == null || list.isEmpty()) {
                    dbg.append("\n");
                    dbg.append(toString(info));
                    dbg.append(" - skip, no link connections found for connection id:");
                    dbg.append(connectionId);

                } else {

                    linkConnection = findLinkConnection(info, list);
                    // The stored lccid is kept when a link connection carries it as one of its
                    // component ids with the constraint's rate and unit number.
                    if (linkConnection != null
                            && isMatchLinkConnection(info, linkConnection)) {
                        dbg.append("\noriginal: ");
                        dbg.append(toString(info));
                        dbg.append("\n");
                        dbg.append(toString(linkConnection));
                        dbg.append(" - link constraint valid");

                    } else {

                        // The run is marked for error-level logging before a replacement is
                        // sought, so a successful repair is still reported at error level.
                        isErrored = true;
                        lccid = getLccidForMatchByRateAndSequence(info, list);
                        // Only a positive lccid is written back; -1 from the search means no link
                        // connection had a single positive component id with matching rate and
                        // unit number.
                        if (lccid > 0) {

                            // update
                            dbg.append("\noriginal: ");
                            dbg.append(toString(info));
                            dbg.append("\n");
                            dbg.append(toString(linkConnection));
                            dbg.append(" - updating lccid from ");
                            if (info != null) {
                                dbg.append(info.getLccid());
                                info.setLccid(lccid);
                            } else {
                                dbg.append("null");
                            }
                            dbg.append(" to ");
                            dbg.append(lccid);
                            dbg.append(" ");

                        } else {

                            // skip
                            dbg.append("\n");
                            dbg.append(toString(linkConnection));
                            dbg.append(" - skip stale link, no replacement found for lccid:");
                            dbg.append(lccid);
                        }

                    }
                }
            }
        }

        if (isErrored) {
            if (logger.isErrorEnabled()) {
                logger.error("{}", dbg.toString());
            }
        } else {
            if (logger.isInfoEnabled()) {
                logger.info("{}", dbg.toString());
            }
        }
    }

    /**
     * Wraps the browser call for one connection id. Any exception, including one from a null
     * response, is logged, and a missing result becomes an empty list, so callers always get a
     * non-null list.
     */
    private List<LinkConnection> getLinkConnections(long connectionId) {
        List<LinkConnection> result = null;
        Long id = connectionId;

        try {
            ConnectionBrowserRequest req = new ConnectionBrowserRequest();
            req.setConnectionId(id);
            LinkConnectionBrowserResponse rsp = this.getOtnConnBrowser()
                    .getLinkConnections(req);
            result = rsp.getLinkConnections();

        } catch (Exception ee) {
            logger.error("{}.getLinkConnections() id:{}  ** exception ",
                    this.getClass().getSimpleName(), id,
                    ee
                    );
        }

        if (result == null) {
            result = new ArrayList<LinkConnection>();
        }
        return result;
    }

    /**
     * Scans the whole list without stopping, so when several link connections match, the last one
     * is returned; null when none match or either input is null. The trace text is built only when
     * trace logging is on.
     */
    private LinkConnection findLinkConnection(
            final RoutingConstraintConnectionInfo lc,
            final List<LinkConnection> list) {

        StringBuilder dbg = null;
        if (logger.isTraceEnabled()) {
            dbg = new StringBuilder(1000);
            dbg.append(this.getClass().getSimpleName());
            dbg.append(".findLinkConnection() ");
        }

        LinkConnection result = null;

        if (list != null && lc != null) {

            if (dbg != null) {
                dbg.append(toString(lc));
            }

            for (LinkConnection linkConnection : list) {

                if (dbg != null) {
                    dbg.append("\n");
                    dbg.append(toString(linkConnection));
                    dbg.append("  ");
                }
                if (isMatchLinkConnection(lc, linkConnection)) {
                    if (dbg != null) {
                        dbg.append(" match(id) ");
                    }
                    result = linkConnection;
                }
            }
        }

        if (dbg != null && logger.isTraceEnabled()) {
            logger.trace(
                    "{}",
                    dbg.toString()
                    );
        }
        return result;

    }

    /**
     * Returns the first positive candidate lccid in list order, or -1 when none qualifies.
     */
    private long getLccidForMatchByRateAndSequence(
            final RoutingConstraintConnectionInfo lc,
            final List<LinkConnection> list) {

        long lccid = -1;
        for (LinkConnection linkConnection : list) {
            lccid = getLccidForMatchByRateAndSequence(lc, linkConnection);
            if (lccid > 0) {
                return lccid;
            }
        }
        return -1;
    }

    /**
     * Takes the lone positive component id as the candidate, then requires rate and unit number to
     * match the constraint. Example: a constraint with lcId "3" and a rate whose value is 40,
     * checked against components (0, 1234), connRate 40 and unit 3, gives 1234; components (55,
     * 66) or (0, 0) give -1 whatever the rate.
     */
    private long getLccidForMatchByRateAndSequence(
            final RoutingConstraintConnectionInfo lc,
            final LinkConnection linkConnection) {

        if (lc == null || linkConnection == null) {
            return -1;
        }

        long seq = getSequence(lc);
        int layerRate = getLayerRate(lc);

        long lccid1LinkConnection = getLccId1(linkConnection);
        long lccid2LinkConnection = getLccId2(linkConnection);
        long lccid = -1;

        // only a link connection with exactly one component id is a candidate
        if (lccid1LinkConnection > 0 && lccid2LinkConnection <= 0) {
            lccid = lccid1LinkConnection;
        } else if (lccid1LinkConnection <= 0 && lccid2LinkConnection > 0) {
            lccid = lccid2LinkConnection;
        } else {
            return -1;
        }

        if (layerRate == linkConnection.getConnRate()
                && seq == linkConnection.getUnitNum().longValue()) {
            return lccid;
        }

        return -1;
    }

    /**
     * Used only for log text; unparsable ids show as -2 and missing ones as -1, following
     * getSequence and getLccId.
     */
    private String toString(final RoutingConstraintConnectionInfo lc) {
        if (lc == null) {
            return "null";
        }

        long seq = getSequence(lc);
        long lccid = getLccId(lc);
        StringBuilder dbg = new StringBuilder(200);
        dbg.append("seq(");
        dbg.append(seq);
        dbg.append(") lccid(");
        dbg.append(lccid);
        dbg.append(") rate(");
        dbg.append(lc.getLayerRate() != null ? lc.getLayerRate().value()
                : "N/A");
        dbg.append(")");

        return dbg.toString();
    }

    private String toString(final LinkConnection linkConnection) {
        if (linkConnection == null) {
            return "null";
        }

        StringBuilder dbg = new StringBuilder(200);
        dbg.append("lcid(");
        dbg.append(linkConnection.getId());
        dbg.append(") lccid1(");
        dbg.append(linkConnection.getComponentId1());
        dbg.append(") lccid2(");
        dbg.append(linkConnection.getComponentId2());
        dbg.append(") unit(");
        dbg.append(linkConnection.getUnitNum());
        dbg.append(") rate(");
        dbg.append(linkConnection.getConnRate());
        dbg.append(") ");
        return dbg.toString();
    }

    /**
     * @return -1 no data available, -2 numeric format error
     */
    private long getLccId(final RoutingConstraintConnectionInfo info) {
        if (info != null && info.getLccid() != null) {
            try {
                return Long.parseLong(info.getLccid());
            } catch (Exception ee) {
                return -2;
            }
        }
        return -1;
    }

    /**
     * @return -1 no data available, -2 numeric format error
     */
    private long getServerConnectionId(
            final RoutingConstraintConnectionInfo info) {
        // The logical link id wins when it parses to zero or more. A negative logical link id
        // falls through to the server id, while an unparsable one returns -2 at once without
        // trying the server id. Example: logical "-1" with server "77" gives 77, and logical "abc"
        // with server "77" gives -2. The server id is returned as parsed, so a negative one makes
        // the caller skip the constraint.
        if (info != null && info.getLogicalLinkId() != null) {
            try {
                long id = Long.parseLong(info.getLogicalLinkId());
                if (id > -1) {
                    return id;
                }

            } catch (Exception ee) {
                return -2;
            }
        }

        if (info != null && info.getServerId() != null) {
            try {
                return Long.parseLong(info.getServerId());
            } catch (Exception ee) {
                return -2;
            }
        }

        return -1;
    }

    /**
     * @return -1 no data available, -2 numeric format error
     */
    private long getSequence(final RoutingConstraintConnectionInfo info) {
        // lcId is parsed as the sequence that is compared with a link connection's unit number.
        if (info != null && info.getLcId() != null) {
            try {
                return Long.parseLong(info.getLcId());
            } catch (Exception ee) {
                return -2;
            }
        }
        return -1;
    }

    /**
     * Uses the rate's numeric value so that it can be compared with LinkConnection.getConnRate; -1
     * when no rate is set.
     */
    private int getLayerRate(final RoutingConstraintConnectionInfo info) {
        if (info != null && info.getLayerRate() != null) {
            return info.getLayerRate().value();
        }
        return -1;
    }

    /**
     * -1 stands for a null link connection; the candidate test treats it like any other
     * non-positive id.
     */
    private long getLccId1(final LinkConnection lc) {
        if (lc != null) {
            return lc.getComponentId1();
        }
        return -1;
    }

    private long getLccId2(final LinkConnection lc) {
        if (lc != null) {
            return lc.getComponentId2();
        }
        return -1;
    }

    /**
     * The lccid > -1 test stops a missing (-1) or unparsable (-2) constraint lccid from ever
     * matching. Example: lccid "1234" matches components (0, 1234) or (1234, 99) when rate and
     * unit number also agree.
     */
    private boolean isMatchLinkConnection(
            final RoutingConstraintConnectionInfo lc,
            final LinkConnection linkConnection) {
        if (lc == null || linkConnection == null) {
            return false;
        }

        long lccid = getLccId(lc);
        long lccid1LinkConnection = getLccId1(linkConnection);
        long lccid2LinkConnection = getLccId2(linkConnection);

        long seq = getSequence(lc);
        int layerRate = getLayerRate(lc);

        if (lccid > -1 && (lccid1LinkConnection == lccid || lccid2LinkConnection == lccid)
                && layerRate == linkConnection.getConnRate()
                && seq == linkConnection.getUnitNum().longValue()) {
            return true;
        }

        return false;
    }

}
