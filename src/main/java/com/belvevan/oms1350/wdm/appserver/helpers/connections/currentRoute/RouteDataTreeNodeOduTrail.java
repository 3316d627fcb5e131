/*
 * Wraps an ASON ODU trail as a route-tree node tied to the nominal route node it was built from,
 * and holds that trail's ASON data entries plus its main, spare and nominal route components with
 * their leading and trailing RDOs. createContextNode builds a plain RouteDataTreeNode whose
 * component list is chosen by the role of one ASON data entry. isRerouted compares the OTN mapper
 * ids found in the server trails' main and spare routes with the connection ids of the nominal
 * node's servers. filterOPSBViews drops some OPS-port route views, resolving card names through
 * the TP browser, which must be set before any view with an OPS port is filtered.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.ason.common.ServerTrail;
import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowser;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ResourceType;
import com.nokia.oms1350.otn.ason.nml.entities.util.CardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteDataTreeNodeOduTrail extends RouteDataTreeNode {

    private OduTrail asonOduTrail = null;
    /**
     * Source of tree, connection id and conn at construction, and of the server list that
     * isRerouted compares against, so it must not be null.
     */
    private RouteDataTreeNode nominalRouteNode = null;
    boolean isL1Connection = false;
    TPBrowser tpBrowser;
    /**
     * Filled only through addAsonData, which skips nulls; searched linearly by tcc id or segment
     * id, and its roles decide which components createContextNode and the getContext methods
     * return.
     */
    List<AsonData> asonDataList = new ArrayList<AsonData>();
    /**
     * Replaced as a whole by addFullAsonData, which stores the caller's list reference; a null
     * argument keeps the previous list.
     */
    List<AsonData> fullAsonDataList = new ArrayList<AsonData>();

    /**
     * Dereferences node at once, so a null node throws; the new node shares the nominal node's
     * tree, connection id and conn.
     */
    public RouteDataTreeNodeOduTrail(OduTrail trail, RouteDataTreeNode node) {
        super(node.tree);
        this.setConnectionId(node.getConnectionId());
        this.asonOduTrail = trail;
        this.nominalRouteNode = node;
        this.setConnectionId(node.getConnectionId());
        this.setConn(node.getConn());
    }

    public OduTrail getAsonOduTrail() {
        return asonOduTrail;
    }

    public void setAsonOduTrail(OduTrail asonOduTrail) {
        this.asonOduTrail = asonOduTrail;
    }

    public boolean isL1Connection() {
        return isL1Connection;
    }

    public void setL1Connection(boolean l1Connection) {
        this.isL1Connection = l1Connection;
    }

    public TPBrowser getTpBrowser() {
        return tpBrowser;
    }

    public void setTpBrowser(TPBrowser tpBrowser) {
        this.tpBrowser = tpBrowser;
    }

    /// *** ASON
    public boolean isMatchingAsonTccId(RouteDataDO rdo) {
        // asontccid is null-checked and then unboxed into the long overload; a null rdo or null id
        // counts as no match.
        if (rdo != null && rdo.asontccid != null) {
            return this.isMatchingAsonTccId(rdo.asontccid);
        } else {
            return false;
        }
    }

    public boolean isMatchingAsonTccId(long tccid) {
        AsonData asonData = this.getAsonData(tccid);
        return asonData != null;
    }

    /**
     * Returns the first entry whose tcc id equals the argument, or null when none does;
     * getAsonDataForSegment below works the same way on the segment id.
     */
    public AsonData getAsonData(long tccid) {
        for (AsonData asonData : asonDataList) {
            if (asonData != null) {
                if (asonData.getAsonTccId() == tccid) {
                    return asonData;
                }
            }
        }
        return null;
    }

    public AsonData getAsonDataForSegment(long segmentid) {
        for (AsonData asonData : asonDataList) {
            if (asonData != null) {
                if (asonData.getRteSegmentId() == segmentid) {
                    return asonData;
                }
            }
        }
        return null;
    }

    public void addAsonData(AsonData asonData) {
        if (asonData != null) {
            asonDataList.add(asonData);
        }
    }

    public List<AsonData> getAsonDataList() {
        return this.asonDataList;
    }

    public void addFullAsonData(List<AsonData> fullAsonDataList) {
        if (fullAsonDataList != null) {
            this.fullAsonDataList = fullAsonDataList;
        }
    }

    public List<AsonData> getFullAsonDataList() {
        return this.fullAsonDataList;
    }

    /**
     * The setters below store the caller's list reference, so later changes to that list show
     * through these getters.
     */
    protected List<RouteDataDO> spareRouteComponents = new ArrayList<RouteDataDO>();
    protected List<RouteDataDO> mainRouteComponents = new ArrayList<RouteDataDO>();
    protected List<RouteDataDO> nominalRouteComponents = new ArrayList<RouteDataDO>();

    public List<RouteDataDO> getSpareRouteComponents() {
        return spareRouteComponents;
    }

    public void setSpareRouteComponents(List<RouteDataDO> spareRouteComponents) {
        this.spareRouteComponents = spareRouteComponents;
    }

    public void setMainRouteComponents(List<RouteDataDO> routeComponents) {
        this.mainRouteComponents = routeComponents;
    }

    public List<RouteDataDO> getMainRouteComponents() {
        return this.mainRouteComponents;
    }

    // nominal route
    @Override
    public List<RouteDataDO> getNominalRouteComponents() {
        return nominalRouteComponents;
    }

    @Override
    public void setNominalRouteComponents(List<RouteDataDO> nominalRouteComponents) {
        this.nominalRouteComponents = nominalRouteComponents;
    }

    // leading and trailing RDOs of the main route
    public List<RouteDataDO> preMainRouteComponent = new ArrayList<RouteDataDO>();
    public List<RouteDataDO> postMainRouteComponent = new ArrayList<RouteDataDO>();
    // leading and trailing RDOs of the spare route
    public List<RouteDataDO> preSpareRouteComponent = new ArrayList<RouteDataDO>();
    public List<RouteDataDO> postSpareRouteComponent = new ArrayList<RouteDataDO>();

    /*
     * returns the main route of the component with its leading and trailing RDOs. If there are no main
     * components and no ASON data with a spare role, the spare components are used instead.
     */
    public List<RouteDataDO> getContextMainRCs() {
        List<RouteDataDO> list = new ArrayList<RouteDataDO>();
        for (RouteDataDO rdo : preMainRouteComponent) {
            list.add(rdo);
        }
        if (!this.getMainRouteComponents().isEmpty()) {
            list.addAll(this.getMainRouteComponents());
        } else if (!hasSpareRouteComponents()) {
            list.addAll(this.getSpareRouteComponents());
        }
        for (RouteDataDO rdo : postMainRouteComponent) {
            list.add(rdo);
        }
        return list;
    }

    /*
     * returns the spare route of the component with its leading and trailing RDOs. If there are no spare
     * components and no ASON data with a main role, the main components are used instead.
     */
    public List<RouteDataDO> getContextSpareRCs() {
        List<RouteDataDO> list = new ArrayList<RouteDataDO>();
        for (RouteDataDO rdo : preSpareRouteComponent) {
            list.add(rdo);
        }
        if (!this.getSpareRouteComponents().isEmpty()) {
            list.addAll(this.getSpareRouteComponents());
        } else if (!hasMainRouteComponents()) {
            list.addAll(this.getMainRouteComponents());
        }
        for (RouteDataDO rdo : postSpareRouteComponent) {
            list.add(rdo);
        }
        return list;
    }

    /*
     * returns all the components of the component.
     */
    public List<RouteDataDO> getContextAllRCs() {
        List<RouteDataDO> list = new ArrayList<RouteDataDO>();
        for (RouteDataDO rdo : preMainRouteComponent) {
            list.add(rdo);
        }
        list.addAll(this.getMainRouteComponents());
        for (RouteDataDO rdo : postMainRouteComponent) {
            list.add(rdo);
        }
        for (RouteDataDO rdo : preSpareRouteComponent) {
            list.add(rdo);
        }
        list.addAll(this.getSpareRouteComponents());
        for (RouteDataDO rdo : postSpareRouteComponent) {
            list.add(rdo);
        }
        return list;
    }

    /**
     * An unknown tcc id yields a null entry, which createContextNode treats like having no ASON
     * data, so all components are used.
     */
    public RouteDataTreeNode createContextNode(long tccid) {
        AsonData asonData = this.getAsonData(tccid);
        return this.createContextNode(asonData);
    }

    /**
     * The new node shares this node's tree, conn and orderedListOfServers reference; only the
     * component list is newly built.
     */
    public RouteDataTreeNode createContextNode(AsonData asonData) {
        RouteDataTreeNode theClone = new RouteDataTreeNode(this.tree);
        theClone.setConn(this.getConn());
        List<RouteDataDO> list = new ArrayList<RouteDataDO>();

        // With no entry given, or exactly one entry in the list, every component goes in.
        // Otherwise, for example with two entries where the given one has the main role, the main
        // context is used unless all ids match; any entry without the main role takes the spare
        // context.
        if ((asonData != null) && (this.asonDataList.size() != 1)) {
            if (asonData.isMainRole()) {
                // main route -- include the pre/post components
                // combine all components if every ASON data shares the same ASON id
                HashSet<Long> repeatedAsonData = new HashSet<Long>();
                for (AsonData asondta : this.asonDataList) {
                    if (asondta != null && asondta.getAsonId() != null) {
                        repeatedAsonData.add(asondta.getAsonId());
                    }
                }
                // The set holds the distinct non-null ASON ids; size 1 means every entry with an
                // id shares it, e.g. ids 4 and 4 give all components, 4 and 6 give only the main
                // context. Entries without ids are ignored, and if none has an id the size is 0
                // and the main context is used.
                if (repeatedAsonData != null && repeatedAsonData.size() == 1) {
                    list.addAll(this.getContextAllRCs());
                } else {
                    list.addAll(this.getContextMainRCs());
                }
            } else {
                // spare route
                list.addAll(this.getContextSpareRCs());
            }
        } else {
            // no AsonData or a single ASON data entry, then there is just one route:
            // add both the main and spare RDOs
            list.addAll(this.getContextAllRCs());
        }
        theClone.setRouteComponentList(list);
        theClone.orderedListOfServers = this.orderedListOfServers;
        return theClone;
    }

    /**
     * Returns the connectionIDs (OTN mapper ids) of the OTN servers found in the main and spare routes
     * of the server trails of the OduTrail.
     */
    public List<Long> getOtnServerConnectionIdsFromOtuTrail() {
        List<Long> result = new ArrayList<Long>();
        List<ServerTrail> trails = getTrails();
        // Main Routes from each server trail
        for (ServerTrail server : trails) {
            List<CurrentRouteView> listMainRoute = getMainRoute(server);
            for (CurrentRouteView crv : listMainRoute) {
                if (crv != null && crv.getOtnMapper() != null) {
                    long id = crv.getOtnMapper();
                    result.add(id);
                }
            }
        }
        // Spare Routes from each server trail
        for (ServerTrail server : trails) {
            List<CurrentRouteView> listSpareRoute = getSpareRoute(server);
            for (CurrentRouteView crv : listSpareRoute) {
                if (crv != null && crv.getOtnMapper() != null) {
                    long id = crv.getOtnMapper();
                    result.add(id);
                }
            }
        }
        return result;
    }

    /**
     * Filtering runs per server trail, so each trail containing OPS ports triggers its own TP
     * browser lookup.
     */
    public List<CurrentRouteView> getMainCurrentRouteViews() {
        List<CurrentRouteView> result = new ArrayList<CurrentRouteView>();
        List<ServerTrail> trails = getTrails();
        for (ServerTrail server : trails) {
            List<CurrentRouteView> listMainRoute = getMainRoute(server);
            listMainRoute = filterOPSBViews(listMainRoute);
            result.addAll(listMainRoute);
        }
        return result;
    }

    public List<CurrentRouteView> getSpareCurrentRouteViews() {
        List<CurrentRouteView> result = new ArrayList<CurrentRouteView>();
        List<ServerTrail> trails = getTrails();
        for (ServerTrail server : trails) {
            List<CurrentRouteView> listSpareRoute = getSpareRoute(server);
            listSpareRoute = filterOPSBViews(listSpareRoute);
            result.addAll(listSpareRoute);
        }
        return result;
    }

    /**
     * One card-type helper per node, used by filterOPSBViews to test for WDM filter cards.
     */
    protected CardUtils cardUtil = new CardUtils();

    /**
     * Excludes the views on an OPS port whose opposite end is not on a WDM filter card and whose
     * OPS end is not on an OPSFLEX card.
     *
     * @param crViews the current route views to filter
     * @return the remaining views
     */
    public List<CurrentRouteView> filterOPSBViews(List<CurrentRouteView> crViews) {
        List<CurrentRouteView> filteredViews = new ArrayList<CurrentRouteView>();
        Map<Long, TPDetailedData> asonPortDetails = new HashMap<Long, TPDetailedData>();
        Set<Long> nprTpIds = new HashSet<Long>();
        boolean isCurrentRouteHasOpsPorts = false;
        for (CurrentRouteView crv : crViews) {
            String srcTp = crv.getAportLabel();
            String sinkTp = crv.getZportLabel();
            if (((srcTp != null && srcTp.contains("/OPS-")) || (sinkTp != null && sinkTp.contains("/OPS-")))) {
                isCurrentRouteHasOpsPorts = true;
                Integer srcTpId = crv.getaPortId();
                Integer sinkTpId = crv.getzPortId();
                if (srcTpId != null && srcTpId > 0) {
                    nprTpIds.add(srcTpId.longValue());
                }
                if (sinkTpId != null && sinkTpId > 0) {
                    nprTpIds.add(sinkTpId.longValue());
                }
            }
        }
        if (isCurrentRouteHasOpsPorts) {
            if (nprTpIds != null && nprTpIds.size() > 0) {
                // Called only when some OPS port id was found, and needs the TP browser to be set
                // beforehand; otherwise the map stays empty and the label-derived names are used.
                asonPortDetails = this.getTpBrowser().getNprPortDetails(nprTpIds, false);
            }
        }
        for (CurrentRouteView crv : crViews) {
            String srcTp = crv.getAportLabel();
            String sinkTp = crv.getZportLabel();
            Integer srcTpId = crv.getaPortId();
            Integer sinkTpId = crv.getzPortId();
            // Fallback card names taken from the label text after the last slash, used when the
            // lookup has no card name for a port id.
            String srcTpCard = getTpPortWithCard(crv.getAportLabel());
            String sinkTpCard = getTpPortWithCard(crv.getZportLabel());
            if (((srcTp != null && srcTp.contains("/OPS-")) || (sinkTp != null && sinkTp.contains("/OPS-")))) {
                // A view is dropped when an OPS end faces a card that is not a WDM filter and the
                // OPS end itself is not on an OPSFLEX card, checked once for each direction.
                // Example: A label ending in /OPS-1 whose card resolves to OPSFLEX is kept on that
                // test whatever the Z card is.
                if (!(((srcTp != null && srcTp.contains("/OPS-")) && (!cardUtil.isAWdmFilterCard(getCardNameFromNprId(sinkTpId, sinkTpCard, asonPortDetails))) && !(getCardNameFromNprId(srcTpId, srcTpCard, asonPortDetails).equalsIgnoreCase("OPSFLEX")))
                        || ((sinkTp != null && sinkTp.contains("/OPS-")) && (!cardUtil.isAWdmFilterCard(getCardNameFromNprId(srcTpId, srcTpCard, asonPortDetails))) && !(getCardNameFromNprId(sinkTpId, sinkTpCard, asonPortDetails).equalsIgnoreCase("OPSFLEX"))))) {
                    filteredViews.add(crv);
                }
            } else {
                filteredViews.add(crv);
            }
        }
        return filteredViews;
    }

    /**
     * Prefers the card name from the lookup map for a positive id, else the given fallback name;
     * null becomes an empty string so the equalsIgnoreCase and filter-card checks always get a
     * non-null value.
     */
    private String getCardNameFromNprId(Integer id, String portName, Map<Long, TPDetailedData> asonPortDetails) {
        String _portName = portName;
        if (id != null && id > 0) {
            Long aEnd = id.longValue();
            if (asonPortDetails != null && asonPortDetails.size() > 0) {
                TPDetailedData TPDetails = asonPortDetails.get(aEnd);
                if (TPDetails != null && TPDetails.getCardName() != null) {
                    _portName = TPDetails.getCardName();
                }
            }
        }
        if (_portName == null) {
            _portName = "";
        }
        return _portName;
    }

    /**
     * Takes the text after the last slash: "a/b/OPS-3" gives "OPS-3"; with no slash lastIndexOf is
     * -1, so the whole string is returned; null stays null.
     */
    private String getTpPortWithCard(String tpName) {
        String splitkeyStr = "/";
        String cardName = tpName;
        if (tpName != null) {
            cardName = tpName.substring(tpName.lastIndexOf(splitkeyStr) + splitkeyStr.length());
        }
        return cardName;
    }

    @Override
    public boolean isRerouted() {
        // The log prefix is built before any check, so both nominalRouteNode and asonOduTrail must
        // be non-null even when logging is off.
        StringBuilder dbg = new StringBuilder(200);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".isRerouted() conn(");
        dbg.append(this.nominalRouteNode.getConnectionId());
        dbg.append(") oduTrail(");
        dbg.append(this.asonOduTrail.get_trailId());
        dbg.append(") ");
        boolean isRerouted = false;

        List<ServerTrail> trails = getTrails();
        // No server trails or no OTN mapper ids both mean not rerouted, whatever the nominal route
        // holds.
        if (trails.isEmpty()) {
            if (RouteDataFormatter.logger.isInfoEnabled()) {
                dbg.append(" - not rerouted - no server trails");
                RouteDataFormatter.logger.info(dbg.toString());
            }
            return false;
        }

        List<Long> serversOduTrail = getOtnServerConnectionIdsFromOtuTrail();
        if (serversOduTrail.isEmpty()) {
            if (RouteDataFormatter.logger.isInfoEnabled()) {
                dbg.append(" - not rerouted, no OTN servers found");
                RouteDataFormatter.logger.info(dbg.toString());
            }
            return false;
        }
        List<RouteDataTreeNode> serversNominalRoute = this.nominalRouteNode.getServers(false);

        int noOduTrailConnections = serversOduTrail.size();
        int noNominalRouteConnections = serversNominalRoute.size();

        // Different counts count as rerouted. Example: two nominal servers and ids [5, 7, 7] give
        // 3 against 2; the repeated 7 alone changes the result.
        if (noOduTrailConnections != noNominalRouteConnections) {
            if (RouteDataFormatter.logger.isInfoEnabled()) {
                dbg.append("  ** Rerouted **  noNominalRouteServers(");
                dbg.append(noNominalRouteConnections);
                dbg.append(") != noOduTrailServers(");
                dbg.append(noOduTrailConnections);
                dbg.append(")");
                dbg.append(noOduTrailConnections);
                RouteDataFormatter.logger.info(dbg.toString());
            }
            isRerouted = true;
        } else {
            // With equal counts, each nominal server's connection id must appear among the ODU
            // trail ids; the check runs one way only, so nominal servers 5 and 9 against ids [5,
            // 5] is rerouted, while nominal 5 and 5 against [5, 9] is not.
            for (RouteDataTreeNode server : serversNominalRoute) {
                boolean isConnectionFound = false;
                for (Long id : serversOduTrail) {
                    if (id == server.getConnectionId()) {
                        isConnectionFound = true;
                    }
                }
                if (!isConnectionFound) {
                    if (RouteDataFormatter.logger.isInfoEnabled()) {
                        dbg.append("  ** Rerouted **  nominal route server ");
                        dbg.append(" connections missing in OduTrail");
                        RouteDataFormatter.logger.info(dbg.toString());
                    }
                    isRerouted = true;
                    break;
                }
            }
            if (!isRerouted && RouteDataFormatter.logger.isInfoEnabled()) {
                dbg.append(" - not rerouted, OduTrail servers identical to Nominal Route");
                RouteDataFormatter.logger.info(dbg.toString());
            }
        }
        return isRerouted;
    }

    /**
     * Null routes become a fresh empty list that is not stored back, so callers can iterate
     * without null checks; getSpareRoute and getTrails do the same.
     */
    private List<CurrentRouteView> getMainRoute(ServerTrail trail) {
        List<CurrentRouteView> listRoutes = trail.getMainRoute();
        if (listRoutes == null) {
            listRoutes = new ArrayList();
        }
        return listRoutes;
    }

    private List<CurrentRouteView> getSpareRoute(ServerTrail trail) {
        List<CurrentRouteView> listRoutes = trail.getSpareRoute();
        if (listRoutes == null) {
            listRoutes = new ArrayList();
        }
        return listRoutes;
    }

    private List<ServerTrail> getTrails() {
        // Throws if the ODU trail is null, as every caller that walks the server trails goes
        // through here.
        List<ServerTrail> trails = this.getAsonOduTrail().getTrailList();
        if (trails == null) {
            trails = new ArrayList();
        }
        return trails;
    }
    
    @Override
    public String toString() {
        return toString(this.getAsonOduTrail());
    }

    /**
     * The argument supplies only the id and ends; the trail count, OTN ids and listing come from
     * this node's own trail. View numbers run across all server trails, e.g. two mains in trail 1
     * and one spare in trail 2 print as 1M, 2M, 3S.
     */
    public String toString(OduTrail trail) {
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("oduTrail(");
        dbg.append(trail.get_trailId());
        dbg.append(")  trails(");
        List<ServerTrail> trails = this.getTrails();
        dbg.append(trails.size());
        dbg.append(") otnServers:");
        List<Long> idlist = this.getOtnServerConnectionIdsFromOtuTrail();
        if (idlist.isEmpty()) {
            dbg.append("*none*");
        } else {
            int counter = 0;
            for (Long id : idlist) {
                if (counter++ > 0) {
                    dbg.append(",");
                }
                dbg.append(id);
            }
        }
        dbg.append("   ");
        dbg.append(trail.getaEnd());
        dbg.append(" -- ");
        dbg.append(trail.getzEnd());

        int trailCounter = 0;
        int viewCounter = 0;
        for (ServerTrail server : trails) {

            dbg.append("\n ");
            trailCounter++;
            dbg.append(trailCounter);
            dbg.append(". ");
            dbg.append(toString(server));
            // main route
            List<CurrentRouteView> listMainRoutes = getMainRoute(server);
            for (CurrentRouteView crv : listMainRoutes) {
                dbg.append("\n   ");
                viewCounter++;
                dbg.append(viewCounter);
                dbg.append("M. ");
                dbg.append(toString(crv));
            }
            // spare route
            List<CurrentRouteView> listSpareRoutes = getSpareRoute(server);
            for (CurrentRouteView crv : listSpareRoutes) {
                dbg.append("\n   ");
                viewCounter++;
                dbg.append(viewCounter);
                dbg.append("S. ");
                dbg.append(toString(crv));
            }
        }
        return dbg.toString();
    }

    /**
     * Reports the trail's counts of main and spare views and its two ends, for use inside the ODU
     * trail listing.
     */
    public String toString(ServerTrail trail) {
        StringBuilder dbg = new StringBuilder(500);
        StringBuilder item = new StringBuilder(10);
        item.append("ServerTail:");
        item.append(trail.getTrailId());
        item.append("  ");
        // main route
        List<CurrentRouteView> listMainRoutes = getMainRoute(trail);
        int noMainRoutes = listMainRoutes.size();
        dbg.append("noMains(");
        dbg.append(noMainRoutes);
        dbg.append(") ");

        // spare route
        List<CurrentRouteView> listSpareRoutes = getSpareRoute(trail);
        int noSpareRoutes = listSpareRoutes.size();
        dbg.append("noSpares(");
        dbg.append(noSpareRoutes);
        dbg.append(")");
        dbg.append("   ");
        dbg.append(trail.getaEnd());
        dbg.append(" :: ");
        dbg.append(trail.getzEnd());
        return dbg.toString();
    }

    public String toString(CurrentRouteView crv) {
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(crv.getSeqno());
        ResourceType rt = crv.getRestype();
        if (rt != null) {
            dbg.append("/");
            // Strips the enum's ResourceType_ prefix so only the short type name is printed.
            dbg.append(rt.toString().replace("ResourceType_", ""));
        }
        dbg.append("/otnMapper:");
        dbg.append(crv.getOtnMapper());
        dbg.append("  ");
        dbg.append(crv.toString());

        return dbg.toString();
    }

    /**
     * Looks only at the roles of the ASON data entries, not at the component lists;
     * getContextSpareRCs uses it to decide whether main components may stand in for spare ones.
     */
    public boolean hasMainRouteComponents() {
        for (AsonData asonData : asonDataList) {
            if (asonData.isMainRole()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any ASON entry has the spare role; this is what stops getContextMainRCs from
     * substituting the spare components.
     */
    public boolean hasSpareRouteComponents() {
        for (AsonData asonData : asonDataList) {
            if (asonData.isSpareRole()) {
                return true;
            }
        }
        return false;
    }
}
