/*
 * Builds routing data for single-layer provisioning from a path-finding response and a
 * provisionable request. The entry point has the helper seed an XML routing structure from the
 * request. It fills the first segment-ends entry with link connections and regenerator entries
 * taken from the response paths, then marshals the XML into a string wrapped in the IDL routing
 * type. Link connections come from the request's own constraints under manual routing, from every
 * resource of every segment otherwise, or from a single placeholder entry when the response has no
 * paths.
 */
package com.nokia.nfmt.provisioning.helper;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.HelperRoutingData_T;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.xml.routingData.ANEId;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.Ne;
import com.lucent.oms.xml.routingData.ObjectReference_T;
import com.lucent.oms.xml.routingData.Port;
import com.lucent.oms.xml.routingData.RegenList;
import com.lucent.oms.xml.routingData.RegenTp1;
import com.lucent.oms.xml.routingData.RegenTp2;
import com.lucent.oms.xml.routingData.SegmentEndsList;
import com.lucent.oms.xml.routingData.ZNEId;
import com.lucent.oms.xml.routingData.types.ChannelProtectionType_T;
import com.lucent.oms.xml.routingData.types.ChannelServerProtectionType_T;
import com.lucent.oms.xml.routingData.types.DirectionComponentType_T;
import com.lucent.oms.xml.routingData.types.LinkFlag_T;
import com.lucent.oms.xml.routingData.types.LinkType_T;
import com.lucent.oms.xml.routingData.types.PathType_T;
import com.nokia.nfmt.gre.enums.PathType;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.LcResource;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.TrailResource;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.nfmt.gre.pathfinderagent.Segment;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class RoutingDataHelper {

    /**
     * Returns null, without building anything, when either the provisionable request or the route
     * response is missing; otherwise the XML is built first and then converted, so the result
     * always carries the marshalled text.
     */
    public RoutingData_T getSingleLayerRoutingData(OtnRouteRequestResponse routeReqRes,
            ProvisioningRequestResponse userReqResponse) {
        if (userReqResponse.getProvisionableRequest() == null
                || routeReqRes.getRouteResponse() == null)
            return null;

        com.lucent.oms.xml.routingData.RoutingData_T routeData = createXmlRoutingData(routeReqRes,
                userReqResponse);
        return createIdlRoutingData(routeData);
    }

    /**
     * A null XML structure yields an IDL object holding an empty string rather than null. Any
     * marshalling failure is rethrown as a RuntimeException with a fixed message.
     */
    private RoutingData_T createIdlRoutingData(
            com.lucent.oms.xml.routingData.RoutingData_T routeData) {
        String marshalledIDL = "";
        if (routeData != null) {
            try {
                StringWriter out = new StringWriter();
                routeData.marshal(out);
                marshalledIDL = out.toString();
            } catch (Exception ex) {
                throw new RuntimeException("XML Route Data failed");
            }
        }
        return new RoutingData_T(marshalledIDL);
    }

    private com.lucent.oms.xml.routingData.RoutingData_T createXmlRoutingData(
            OtnRouteRequestResponse routeReqRes, ProvisioningRequestResponse userReqResponse) {
        // The helper is built from the provisionable request and owns the route data object;
        // everything below mutates that object in place before it is returned.
        HelperRoutingData_T xmlRoutingDataHelper = new HelperRoutingData_T(
                userReqResponse.getProvisionableRequest());

        updateSegmentEnds(routeReqRes, userReqResponse.getProvisionableRequest(),
                xmlRoutingDataHelper);
        return xmlRoutingDataHelper.getRouteData();
    }

    private void updateSegmentEnds(OtnRouteRequestResponse routeReqRes, Provisionable p,
            HelperRoutingData_T xmlRoutingDataHelper) {
        // Only the first segment-ends entry is filled, so the helper must already have created at
        // least one; an empty array would throw here.
        SegmentEndsList segmentEnd = xmlRoutingDataHelper.getRouteData().getConstraints()
                .getSegmentEndsList()[0];
        segmentEnd.setLcList(getLinkConnections(routeReqRes, p, xmlRoutingDataHelper));
        segmentEnd.setRegenList(getRegenList(routeReqRes, p));
    }

    private RegenList[] getRegenList(OtnRouteRequestResponse routeReqRes, Provisionable p) {

        // Paths whose per-path list is null (one segment or none) are dropped. The rest are
        // concatenated in path order, giving one regen entry per segment of each multi-segment
        // path.
        return routeReqRes.getRouteResponse().getAllPaths().stream()
                .map(path -> getRegenList(path)).filter(Objects::nonNull)
                .flatMap(List::stream).toArray(RegenList[]::new);
    }

    /**
     * A regen list exists only when a path has at least two segments. For example, three segments
     * give three entries, while one segment gives null, which the caller filters out.
     */
    private List<RegenList> getRegenList(PathData path) {
        List<RegenList> regenList = null;
        if (path.getAllSegments() != null && path.getAllSegments().size() > 1) {
            regenList = path.getAllSegments().stream()
                    .map(segment -> getRegenData(segment, path.getPathType()))
                    .collect(Collectors.toList());
        }

        return regenList;
    }

    /**
     * Both regen termination points are placed on the NE of the first resource's A end; port 1 is
     * that A-end port and port 2 is the Z-end port of the same resource.
     */
    private RegenList getRegenData(Segment segment, PathType pathType) {
        RegenList regen = new RegenList();

        EndPoint ep1 = getAEndOfRegen(segment);
        String aNeName = ep1.getNeLabel();
        String aNeId = ep1.getNprNeId().toString();
        String port1Name = ep1.getPhysPortLabel();
        String port1Id = ep1.getPortId().toString();

        EndPoint ep2 = getZEndOfRegen(segment);
        String port2Name = ep2.getPhysPortLabel();
        String port2Id = ep2.getPortId().toString();

        RegenTp1 regenTp1 = new RegenTp1();
        regenTp1.setNe(createNe(aNeId, aNeName));
        regenTp1.setPort(createPort(port1Id, port1Name));

        RegenTp2 regenTp2 = new RegenTp2();
        regenTp2.setNe(createNe(aNeId, aNeName));
        regenTp2.setPort(createPort(port2Id, port2Name));

        regen.setRegenTp1(regenTp1);
        regen.setRegenTp2(regenTp2);

        // The path type defaults to PT_S and switches to PT_P only for PROTECTION paths, so
        // WORKING and null both stay PT_S.
        regen.setRegenPathType(PathType_T.PT_S);
        if (isRoleProtection(pathType)) {
            regen.setRegenPathType(PathType_T.PT_P);
        }

        return regen;
    }

    private boolean isRoleProtection(PathType pathType) {
        return pathType == PathType.PROTECTION;
    }

    /**
     * Port and NE references go through this class's overridable initObjectReference, not the
     * helper's, so a subclass can change how regen references are filled.
     */
    private Port createPort(final String portId, final String portName) {
        Port oref = new Port();
        initObjectReference(oref, portId, portName);
        return oref;
    }

    private Ne createNe(final String neId, final String neName) {
        Ne oref = new Ne();
        initObjectReference(oref, neId, neName);
        return oref;
    }

    private EndPoint getZEndOfRegen(Segment segment) {
        // the regen ends are taken from the first connection resource of the segment
        segment.getzEnd();

        // The cast assumes the resource list is non-empty and that its first element is a
        // ConnectionResource; otherwise this throws.
        return ((ConnectionResource) segment.getResourceList().get(0)).getzEnd();
    }

    private EndPoint getAEndOfRegen(Segment segment) {
        segment.getaEnd();
        return ((ConnectionResource) segment.getResourceList().get(0)).getaEnd();
    }

    private LcList[] getLinkConnections(OtnRouteRequestResponse routeReqRes, Provisionable p,
            HelperRoutingData_T xmlRoutingDataHelper) {

        // in case of manual routing, the lclist already embedded in the route constraints
        if (p.isManualRouting()) {
            RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(
                    p.getRoutingConstraints());
            LcList[] lclist = rcc.getLcList();
            if (lclist != null && lclist.length > 0) {
                return lclist;
            }
        }

        // The counter is shared across all paths because a lambda cannot update a plain local int.
        // With two paths of three and two resources, display orders run 0 to 4 without restarting.
        AtomicInteger id = new AtomicInteger(0);
        List<LcList> lcList = new ArrayList<>();

        if (routeReqRes.getRouteResponse().getAllPaths().isEmpty()) {
            // no path found: fall back to a default link connection
            return constructDefaultLinkConnectionList(p, xmlRoutingDataHelper);
        }

        // Each path must have a non-null segment list, and each segment a non-null resource list,
        // or the stream throws.
        for (PathData path : routeReqRes.getRouteResponse().getAllPaths()) {

            lcList.addAll(path.getAllSegments().stream()
                    .flatMap(segment -> segment.getResourceList().stream())
                    .map(resource -> createLcListFromConnectionResource(path, resource,
                            id.getAndIncrement(), p, xmlRoutingDataHelper))
                    .collect(Collectors.toList()));
        }

        return lcList.toArray(new LcList[lcList.size()]);
    }

    /**
     * Produces exactly one placeholder entry whose display order, layer rate, lc id and lcc id are
     * all -1. Only its A and Z NE references carry real values, taken from the request endpoints.
     */
    private LcList[] constructDefaultLinkConnectionList(Provisionable p,
            HelperRoutingData_T xmlRoutingDataHelper) {
        ArrayList<LcList> arr = new ArrayList<>();
        long lcId = -1;
        long lccId = -1;
        String timeSlotKLM = "";
        String tandemName = "";

        LcList lc = new LcList();
        lc.setDisplayOrder(new BigDecimal(-1));
        lc.setANEId(getANEId(p, xmlRoutingDataHelper));
        lc.setZNEId(getZNEId(p, xmlRoutingDataHelper));
        lc.setChannelProtType(ChannelProtectionType_T.CPT_NA);
        lc.setLayerRate(new BigDecimal(-1));
        lc.setLccId(new BigDecimal(lccId));
        lc.setLcId(new BigDecimal(lcId));
        lc.setServerName("");
        lc.setNutEnabled(false);
        lc.setDirectionComponent(DirectionComponentType_T.DCT_BID);
        lc.setTimeSlotKLM(timeSlotKLM);
        lc.setChannelServerProtType(ChannelServerProtectionType_T.CSPT_NA);
        lc.setDirectionComponent(DirectionComponentType_T.DCT_NA);
        lc.setLinkFlag(LinkFlag_T.LF_NA);
        lc.setDesignId(tandemName);
        arr.add(lc);

        return arr.toArray(new LcList[arr.size()]);
    }

    /**
     * A resource that is neither a TrailResource nor an LcResource yields an LcList with no fields
     * set, which is still added to the output.
     */
    private LcList createLcListFromConnectionResource(PathData path, ConnectionResource resource,
            int i, Provisionable p, HelperRoutingData_T xmlRoutingDataHelper) {
        LcList lc = new LcList();

        if (resource instanceof TrailResource) {
            TrailResource trailResource = (TrailResource) resource;
            populateLcListFromTrailResource(path, trailResource, lc, i, p, xmlRoutingDataHelper);

        } else if (resource instanceof LcResource) {
            LcResource lcResource = (LcResource) resource;
            populateLcListFromLcResource(path, lcResource, lc, i, p, xmlRoutingDataHelper);
        }

        return lc;
    }

    /**
     * Every entry gets the A and Z NEs of the whole request, not of the resource. Layer rate comes
     * from the rate's OTN database value, and the lc id comes from the resource while the lcc id
     * is left unset.
     */
    private void populateLcListFromLcResource(PathData path, LcResource resource, LcList lc, int i,
            Provisionable p, HelperRoutingData_T xmlRoutingDataHelper) {
        lc.setDisplayOrder(new BigDecimal(i));
        lc.setANEId(getANEId(p, xmlRoutingDataHelper));
        lc.setZNEId(getZNEId(p, xmlRoutingDataHelper));
        lc.setChannelProtType(getChannelProtType(path));
        // getLayerRate and getTrail must be non-null here, or this throws.
        lc.setLayerRate(new BigDecimal(resource.getLayerRate().getOtnDbValue()));
        lc.setLcId(new BigDecimal(resource.getLcid().longValue()));
        lc.setServerName(resource.getTrail().getTrailName());
        lc.setNutEnabled(false);
        lc.setDirectionComponent(DirectionComponentType_T.DCT_BID);
        lc.setTimeSlotKLM(resource.getTimeSlot());
        lc.setFrequency(resource.getFrequency());
        lc.setChannelServerProtType(ChannelServerProtectionType_T.CSPT_NA);
        lc.setDirectionComponent(DirectionComponentType_T.DCT_NA);
        lc.setLinkFlag(LinkFlag_T.LF_NA);
        lc.setLinkType(LinkType_T.LT_LCC);
        lc.setDesignId("");
    }

    /**
     * For a trail, the trail id goes into the lcc id and the lc id is fixed at -1, which is the
     * reverse of the LC-resource case.
     */
    private void populateLcListFromTrailResource(PathData path, TrailResource resource, LcList lc,
            int i, Provisionable p, HelperRoutingData_T xmlRoutingDataHelper) {
        lc.setDisplayOrder(new BigDecimal(i));
        lc.setANEId(getANEId(p, xmlRoutingDataHelper));
        lc.setZNEId(getZNEId(p, xmlRoutingDataHelper));
        lc.setChannelProtType(getChannelProtType(path));
        lc.setLayerRate(new BigDecimal(resource.getLayerRate().getOtnDbValue()));
        lc.setLccId(new BigDecimal(resource.getTrailId().longValue()));
        lc.setLcId(new BigDecimal(-1));
        lc.setServerName(resource.getTrailName());
        lc.setNutEnabled(false);
        lc.setDirectionComponent(DirectionComponentType_T.DCT_BID);
        lc.setFrequency(resource.getFrequency());
        lc.setChannelServerProtType(ChannelServerProtectionType_T.CSPT_NA);
        lc.setDirectionComponent(DirectionComponentType_T.DCT_NA);
        lc.setLinkFlag(LinkFlag_T.LF_NA);
        lc.setLinkType(LinkType_T.LT_TRAIL);// used LT_TRAIL cuz this is trail
        lc.setDesignId("");
    }

    /**
     * These use the helper's initObjectReference rather than this class's, so an override of the
     * local method does not affect A and Z NE ids.
     */
    private ZNEId getZNEId(Provisionable p, HelperRoutingData_T xmlRoutingDataHelper) {
        ZNEId oref = new ZNEId();
        xmlRoutingDataHelper.initObjectReference(oref,
                String.valueOf(p.getTP_Z1().getNeId()), p.getTP_Z1().getNeName());
        return oref;
    }

    private ANEId getANEId(Provisionable p, HelperRoutingData_T xmlRoutingDataHelper) {
        ANEId oref = new ANEId();
        xmlRoutingDataHelper.initObjectReference(oref,
                String.valueOf(p.getTP_A1().getNeId()), p.getTP_A1().getNeName());
        return oref;
    }

    /**
     * Missing ids become "-3" and blank ids become "-4". For example, null gives objectId -3, "  "
     * gives -4 and "42" gives 42. A non-numeric id makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    protected void initObjectReference(ObjectReference_T ref, String id, String name) {
        if (id == null) {
            id = "-3";
        }
        if (id.trim().length() == 0) {
            id = "-4";
        }

        // A null name becomes an empty native name; the other naming fields are always blank.
        if (name == null) {
            name = "";
        }

        ref.setObjectId(new BigDecimal(id));
        ref.setDisplayName("");
        ref.setInterfaceName("");
        ref.setNativeName(name);
        ref.setUserLabel("");
        ref.setRelativeName("");
    }

    /**
     * Maps WORKING to CPT_S and PROTECTION to CPT_P; a null path type or any other value gives
     * CPT_NA.
     */
    private ChannelProtectionType_T getChannelProtType(PathData path) {
        ChannelProtectionType_T cp = ChannelProtectionType_T.CPT_NA;
        if (path.getPathType() == null) {
            return cp;
        }
        if (path.getPathType() == PathType.WORKING) {
            cp = ChannelProtectionType_T.CPT_S;
        } else if (path.getPathType() == PathType.PROTECTION) {
            cp = ChannelProtectionType_T.CPT_P;
        }
        return cp;
    }

}
