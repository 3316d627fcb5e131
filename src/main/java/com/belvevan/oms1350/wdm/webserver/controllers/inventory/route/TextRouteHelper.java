/*
 * Builds a flat, text-style list of route components for one connection. getTextRouteById fetches
 * the route data and passes each full route through processTextRoute to getMainTextRoute, which
 * collects main segments before spare ones. getTextRoute then maps each component, or expands an
 * ASON link into the components of its matching route details entries through getAsonTextRoute.
 * Segment lists place AZ entries before ZA entries for the chosen main or spare key. Component ids
 * are assigned in sequence after mapping, so the order of the returned list fixes the ids.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonServerInfo;
import com.belvevan.oms1350.wdm.rest.model.RouteComponentObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RouteComponentObjectHelper;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TextRouteHelper extends ConnectionRouteHelper
{

    static
    {
        // the inherited logger reports under this class
        logger = LoggerFactory.getLogger(TextRouteHelper.class);
    }

    private static final Logger LOG = LoggerFactory.getLogger(TextRouteHelper.class);

    private RouteComponentObjectHelper routeComponentObjectHelper;

    /**
     * Spring injects the helper through this setter. It must be set before any mapping call,
     * because getTextRoute and getAsonTextRoute reach it only through
     * getRouteComponentObjectHelper.
     */
    @Autowired
    public void setRouteComponentObjectHelper(RouteComponentObjectHelper helper)
    {
        this.routeComponentObjectHelper = helper;
    }

    public RouteComponentObjectHelper getRouteComponentObjectHelper()
    {
        return this.routeComponentObjectHelper;
    }

    /**
     * The route processing for this helper does not treat
     * the ASON Spare as a special case.
     *
     * @return
     * false
     */
    @Override
    boolean handleAsonSpareAsSpecialCase()
    {
        return false;
    }


    /**
     * getTextRouteById parses the route supplied for text route type. For each route in the routes
     * component routes are parsed by route type and get set to the ConnectionInventoryResponse.
     * Processes main route for a connection.
     * @param connectionId
     * connectionId
     * @param ochRoute
     * ochRoute
     * @return
     * Connection inventory response
     * @see com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse Connection Inventory Response
     */
    public ConnectionInventoryResponse getTextRouteById(String connectionId, boolean ochRoute)
    {
        // The route data is fetched once and reused, both to build the full routes and as the
        // response passed to every component mapping.
        RouteBrowserResponse routeData = getRouteData(null, connectionId);
        ArrayList<Object> routeFull = processRouteResponse(routeData);
        ArrayList<Object> textRoute = processTextRoute(routeFull, routeData, ochRoute);
        ConnectionInventoryResponse c_rsp = new ConnectionInventoryResponse();
        c_rsp.setItems(textRoute);
        return c_rsp;
    }

    /**
     * Walks the full routes in order. Each entry must be a Map holding an FR_FullRouteDetails
     * under the key RouteFullDetails, or the casts throw ClassCastException. Ids keep counting
     * across routes: if the first route yields 3 components (ids 0, 1, 2) and the second yields 2,
     * the second route gets ids 3 and 4. An empty routeFull returns an empty list.
     */
    public ArrayList<Object> processTextRoute(ArrayList<Object> routeFull, RouteBrowserResponse rsp, boolean ochRoute)
    {
       
        ArrayList<Object> textRoutelist = new ArrayList<Object>();
        int numFullRoutes = getNumRoutesToProcess(routeFull);
        int uniqueIdSequence = 0;
        for (int connCount = 0; connCount < numFullRoutes; connCount++)
        {
            Map<Object, Object> route = (Map<Object, Object>)routeFull.get(connCount);
            FR_FullRouteDetails RouteDetails = (FR_FullRouteDetails)route.get("RouteFullDetails");
            ArrayList<Object> thisRouteList = getMainTextRoute(RouteDetails, rsp, ochRoute);
            ArrayList<Object> modifiedTextRoutelist = new ArrayList<Object>();

            // each component gets an id unique across all processed routes
            for (int count = 0; count < thisRouteList.size(); count++)
            {
                RouteComponentObject routeList = (RouteComponentObject)thisRouteList.get(count);
                routeList.setId(uniqueIdSequence + "");
                uniqueIdSequence++;
                modifiedTextRoutelist.add(routeList);
            }
            addRouteToList(textRoutelist, modifiedTextRoutelist);
        }
        return textRoutelist;
    }


    /**
     * Appends the components in their order, changing the caller's list in place.
     */
    public void addRouteToList(ArrayList<Object> textRouteList, ArrayList<Object> thisRouteList)
    {
       
        textRouteList.addAll(thisRouteList);
    }

    /**
     * Only the first route details entry is walked, because getNumRoutesToProcess caps the count
     * at 1, and an empty routeDetails yields an empty list. For that entry, main components are
     * added before spare ones.
     */
    public ArrayList<Object> getMainTextRoute(FR_FullRouteDetails routeDetails, RouteBrowserResponse rsp, boolean ochRoute)
    {
       

        ArrayList<Object> list = new ArrayList<Object>();

       
        int numRoutes = getNumRoutesToProcess(routeDetails);

        LOG.debug("getMainTextRoute() : Begin numRoutes={}", numRoutes);

        for (int routeCount = 0; routeCount < numRoutes; routeCount++)
        {
           
            FR_RouteDetails details = routeDetails.get(routeCount);
            FR_RouteSegmentDetails mainSegDetails = getSegmentDetails("main", details);
            FR_RouteSegmentDetails spareSegDetails = getSegmentDetails("spare", details);

            if ((mainSegDetails != null) && (mainSegDetails.size() > 0))
            {
                FR_RouteComponentDetails tmpDetails = mainSegDetails.get(0);

                LOG.debug("EffectiveRate={}", tmpDetails.get("effectiveRate"));

                // Only the first main component's rate is checked. If it is OTSIGTunnel, a request
                // is present and ochRoute is set, both main and spare segments are taken from the
                // next route details entry, provided one exists. For example, with two entries and
                // routeCount 0, entry 1 supplies the segments; with a single entry, entry 0 is
                // kept.
                if ((tmpDetails.get("effectiveRate") != null) && (tmpDetails.get("effectiveRate").equals("OTSIGTunnel")))
                {
                    HttpServletRequest req = getHttpRequest();

                    if (req != null)
                    {
                        LOG.debug("getMainTextRoute() ");

                        String user = getHttpRequest().getRemoteUser();

                        LOG.debug("getMainTextRoute() : user={}, sessionId={}", user, req.getSession().getId());

                        if (ochRoute)
                        {
                            if (routeDetails.size() > (routeCount + 1))
                            {
                                // the route details for OTN tunnel rate are available in next cm server
                                LOG.debug("getMainTextRoute() :found OTSiG-tunnel rate in mOTN request context => get servers 1-level deeper");

                                details = routeDetails.get(routeCount + 1);
                                mainSegDetails = getSegmentDetails("main", details);
                                spareSegDetails = getSegmentDetails("spare", details);
                            }
                        }
                    }
                }
            }

            // getSegmentDetails always returns a new, possibly empty, list, so these loops simply
            // run zero times when no segments exist.
            if (mainSegDetails != null)
            {
                for (int segmentCount = 0; segmentCount < mainSegDetails.size(); segmentCount++)
                {                                       
                    FR_RouteComponentDetails compDetails = mainSegDetails.get(segmentCount);
                    // Each component is mapped against the whole routeDetails rather than the
                    // single entry being walked, so an ASON link can be resolved against any
                    // entry.
                    list.addAll(getTextRoute(rsp, routeDetails, compDetails));
                }
            }          

            if (spareSegDetails != null)
            {
                for (int segmentCount = 0; segmentCount < spareSegDetails.size(); segmentCount++)
                {                   
                    FR_RouteComponentDetails compDetails = spareSegDetails.get(segmentCount);
                    list.addAll(getTextRoute(rsp, routeDetails, compDetails));
                }
            }
        }       
        return list;
    }

    /**
     * isASONLink must be present as a Boolean; a missing value makes the unboxing throw
     * NullPointerException. When asonIDLists is null or has at most one entry, an ASON link is
     * mapped as a single component. When asonIDLists has more than one entry, the link is expanded
     * only if its rate is not OTSIGTunnel; an OTSIGTunnel link in that case adds nothing. Either
     * path returns a new list.
     */
    public ArrayList<Object> getTextRoute(RouteBrowserResponse rsp, FR_FullRouteDetails routeDetails, FR_RouteComponentDetails compDetails)
    {
       
        ArrayList<Object> list = new ArrayList<Object>();
       
        if ((Boolean)compDetails.get("isASONLink"))
        {
            if ((asonIDLists != null) && (asonIDLists.size() > 1))
            {
                // ASON links other than OTSiG tunnels are expanded into the components of their ASON servers
                if ((compDetails.get("effectiveRate") == null) || (!compDetails.get("effectiveRate").equals("OTSIGTunnel")))
                {
                    ArrayList<AsonServerInfo> asonIDs = new ArrayList<AsonServerInfo>();
                    asonIDs = (ArrayList<AsonServerInfo>)compDetails.get("asonLinkIds");
                    list.addAll(getAsonTextRoute(rsp, routeDetails, asonIDs)); 
                }
            }
            else
            {
                list.add(getRouteComponentObjectHelper().mapRouteComponentData(compDetails, rsp));
            }
        }
        else
        {
            //For non-ASON links process normally.
            list.add(getRouteComponentObjectHelper().mapRouteComponentData(compDetails, rsp));
        }
        return list;
    }

    /**
     * For each ASON server id, every route details entry is scanned for an id that matches the
     * server's NC id as text, ignoring case. When several entries match, the last one wins, and
     * entries without an id never match. The matched entry's main and then spare components are
     * mapped directly, with no further ASON expansion. For example, ids 7 and 9 against entries 7,
     * 8 and 9 produce the components of entry 7 and then those of entry 9.
     */
    public ArrayList<Object> getAsonTextRoute(RouteBrowserResponse rsp, FR_FullRouteDetails RouteDetails, ArrayList<AsonServerInfo> asonIDs)
    {
        ArrayList<Object> asonRoutes = new ArrayList<Object>();
        for (int i = 0; asonIDs.size() > i; i++)
        {
            Long asonid = asonIDs.get(i).getAsonServerNcId();
            FR_RouteDetails asonRouteDetails = new FR_RouteDetails();
            int numRoutes = RouteDetails.size();
            for (int routeCount = 0; routeCount < numRoutes; routeCount++)
            {
                FR_RouteDetails details = RouteDetails.get(routeCount);
                Object Connid = details.get("id");
                if (Connid == null)
                {
                    Connid = "";
                }
                if (Connid.toString().equalsIgnoreCase(asonid.toString()))
                {
                    // With no match, an empty details object is used, which yields no components.
                    asonRouteDetails = details;
                }
            }

            FR_RouteSegmentDetails mainSegDetails = getSegmentDetails("main", asonRouteDetails);
            FR_RouteSegmentDetails spareSegDetails = getSegmentDetails("spare", asonRouteDetails);

            if (mainSegDetails != null)
            {
                for (int segmentCount = 0; segmentCount < mainSegDetails.size(); segmentCount++)
                {
                    FR_RouteComponentDetails compDetails = mainSegDetails.get(segmentCount);
                    asonRoutes.add(getRouteComponentObjectHelper().mapRouteComponentData(compDetails, rsp));
                }
            }

            if (spareSegDetails != null)
            {
                for (int segmentCount = 0; segmentCount < spareSegDetails.size(); segmentCount++)
                {
                    FR_RouteComponentDetails compDetails = spareSegDetails.get(segmentCount);
                    asonRoutes.add(getRouteComponentObjectHelper().mapRouteComponentData(compDetails, rsp));
                }
            }

        }
        return asonRoutes;
    }

    /**
     * Gets both the azSegmentDetails and zaSegmentDetails for the desired detail set. i.e. for desired main or desired spare.
     *
     * @param MainOrSpareKey
     * @param routeDetails
     * @return
     */
    FR_RouteSegmentDetails getSegmentDetails(String MainOrSpareKey, FR_RouteDetails routeDetails)
    {
       

        // A fresh list is built on each call, so the AZ and ZA lists stored in routeDetails are
        // left unchanged when they are combined.
        FR_RouteSegmentDetails segDetails = new FR_RouteSegmentDetails();

        String azKey = "mainAZSegmentDetails";
        String zaKey = "mainZASegmentDetails";

        // Any key other than spare, including misspelled ones, falls back to the main lists.
        if (MainOrSpareKey.equals("spare"))
        {
            azKey = "spareAZSegmentDetails";
            zaKey = "spareZASegmentDetails";
        }

       
        FR_RouteSegmentDetails segDetailsAZ = (FR_RouteSegmentDetails)routeDetails.get(azKey);
        FR_RouteSegmentDetails segDetailsZA = (FR_RouteSegmentDetails)routeDetails.get(zaKey);

        if (segDetailsAZ != null)
        {
           
            segDetails.addAll(segDetailsAZ);
        }
        if (segDetailsZA != null)
        {
           
            segDetails.addAll(segDetailsZA);
        }

        return segDetails;

    }


    /**
     * Every full route is processed here; unlike the FR_FullRouteDetails overload, no cap applies.
     */
    public int getNumRoutesToProcess(ArrayList<Object> routeFull)
    {
        // number of routes is determined by the number of RouteDetailsObjects
       
        return routeFull.size();
    }


    /**
     * For example, 3 entries give 1, 1 entry gives 1, and 0 entries give 0, so the caller's loop
     * runs at most once.
     */
    public int getNumRoutesToProcess(FR_FullRouteDetails routeDetails)
    {
        // number of routes is determined by the number of RouteDetailsObjects
       
        int count = routeDetails.size();

        // only the first route details entry is processed
        if (count > 1)
        {
            count = 1;
        }

        return count;
    }
}
