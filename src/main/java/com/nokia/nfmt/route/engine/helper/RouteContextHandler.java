/*
 * Narrows the egress arcs the route engine may take from a node, using spectrum continuity.
 * Non-photonic arcs pass unchanged. A photonic arc passes only if its frequency reference
 * positions for the requested spectrum width overlap the positions common to every photonic arc
 * already in the route. Each photonic arc that passes reserves a fresh route tag in the
 * RouteContext. Other helpers test include and exclude lists held in the context, or choose a
 * connectivity examiner by the node's pack name.
 */
package com.nokia.nfmt.route.engine.helper;

import com.google.common.collect.Sets;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.enums.ContextKey;
import com.nokia.nfmt.gre.enums.LinkAttribute;
import com.nokia.nfmt.gre.enums.NodeAttribute;
import com.nokia.nfmt.gre.model.FilterParameter;
import com.nokia.nfmt.gre.model.TrailResource;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.nfmt.route.engine.model.Arc;
import com.nokia.nfmt.route.engine.model.Context;
import com.nokia.nfmt.route.engine.model.Route;
import com.nokia.nfmt.route.engine.model.RouteContext;
import com.nokia.nfmt.route.engine.model.Vertex;
import com.nokia.nfmt.route.interfaces.ConnectivityExaminable;
import com.nokia.nfmt.route.interfaces.ConnectivityExaminerFactory;
import com.nokia.nfmt.route.interfaces.ContextCompliant;
import com.nokia.oms1350.otn.common.OtnFrequencyHelper;
import com.nokia.oms1350.otn.common.RandomNumberGenerator;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.SpectrumWidth;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.mutable.MutableBoolean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ObjectUtils;

public class RouteContextHandler  implements ContextCompliant {
    /**
     * Supplies the connectivity examiner named by getArcExaminerByNode.
     */
    @Autowired private ConnectivityExaminerFactory examinerFactory;
    /**
     * Maps an upper-cased pack name to an examiner name; only getArcExaminerByNode reads it.
     */
    private Properties arcExaminers;
    /**
     * A single instance that every examined non-photonic arc overwrites (egress resources, node,
     * egress and ingress port) before the examiner receives it.
     */
    private FilterParameter falconFilterParams;
    
    /**
     * The result depends only on the route, the arcs and the context's spectrum width; currNode is
     * not consulted.
     */
    @Override
    public List<Arc> filterEgressArcs(Route currRte, List<Arc> egressArcs, Vertex currNode, Context context) {
        List<Arc> filteredArcs = applyPhotonicArcFiltering(currRte, egressArcs, context);
        
        return filteredArcs;
    }

    /**
     * Returns the same list instance without any filtering.
     */
    public List<Arc> filterEgressArcs(List<Arc> egressArcs, Vertex currNode, Context context) {
        return egressArcs;
    }
    
    /**
     * Accepts every ingress arc to the destination.
     */
    @Override
    public boolean isValidIngressArcToDestination(Route currRte, Arc arcToDest, Vertex nextNode) {
        return true;
    }

    private List<Arc> applyPhotonicArcFiltering(Route currRte, List<Arc> egressArcs, Context context) {
        // Both the route and the arc reference sets below are looked up with this width; a width
        // missing from a resource's eligible map contributes no references.
        SpectrumWidth width = (SpectrumWidth) context.getContextObject(ContextKey.SPECTRUM_WIDTH);


        List<Arc> filteredArcs = new ArrayList<>();

        // Computed once before the loop, since the route does not change while the arcs are
        // checked.
        Set<Integer> currRteFreqRefs = getFreqRefsInRoute(currRte, width);

        for (Arc arc : egressArcs) {
            // Unboxing the cast value throws a NullPointerException for an arc that lacks this
            // attribute.
            boolean isPhotonic = (boolean) arc.getAttributeMap().get(LinkAttribute.IS_PHOTONIC_BUNDLE);
            int tag;

            if (isPhotonic) {
                // a photonic arc is kept only if it shares a frequency reference with the route so far
                Set<Integer> arcRefs = getFreqRefsOfArc(arc, width);
                // Example: route references {1,2,3} and arc references {3,4} share {3}, so the arc
                // is kept; arc references {5} share nothing, so the arc is dropped.
                if (!Sets.intersection(currRteFreqRefs, arcRefs).isEmpty()) {
                    // The context must be a RouteContext, otherwise this cast throws
                    // ClassCastException.
                    Set<Integer> routeTags = ((RouteContext)context).getRouteTagsInUse();
                    // The tag is drawn outside the tags already in use and then registered with
                    // the context, so each kept arc gets a new tag.
                    tag = RandomNumberGenerator.getNewTagNumberNotInSet(routeTags); 

                    ((RouteContext)context).addNewRouteTag(tag);
                    filteredArcs.add(arc);
                }
            } else {
                // Non-photonic arcs are not checked for frequency.
                filteredArcs.add(arc);
            }
        }    

        return filteredArcs;
    }
    
    /**
     * For each non-photonic arc it picks an examiner by the node's pack name, loads the shared
     * filter parameters with the arc's resources, the node and its port IDs, and runs the
     * examiner.
     */
    private List<Arc> applyElectricalArcFiltering(Route currRte, List<Arc> egressArcs, Vertex currNode, Context context) {
        List<Arc> filteredArcs = new ArrayList<>();
        // One flag, starting true, is passed to every examiner call in the loop.
        MutableBoolean isValidIngressArc = new MutableBoolean(true);
        
        for (Arc arc : egressArcs) {
            boolean isPhotonic = (boolean) arc.getAttributeMap().get(LinkAttribute.IS_PHOTONIC_BUNDLE);
            
            if (!isPhotonic) {
                ConnectivityExaminable examiner = examinerFactory.getConnectivityExaminer(getArcExaminerByNode((String)currNode.getAttributeMap().get(NodeAttribute.PACK_NAME)));
                List<ConnectionResource> resources = (List<ConnectionResource>) arc.getAttributeMap().get(LinkAttribute.CROS_IN_LINK);
                
                falconFilterParams.setEgressCros(resources);
                
                falconFilterParams.setNodeId(currNode.getVertexId());
                falconFilterParams.setEgressPortId((Long)currNode.getAttributeMap().get(NodeAttribute.EGRESS_PORT_ID));
                
                // With no links yet, the node is the start of the route, so its own ingress port
                // attribute is used.
                if (currRte.getLinksInRoute().isEmpty()) {
                    falconFilterParams.setIngressPortId((Long)currNode.getAttributeMap().get(NodeAttribute.INGRESS_PORT_ID));
                } else {
                    // Otherwise the ingress port is the end of the last link that sits on this
                    // node: the A end if the node is its source, the Z end if it is its
                    // destination.
                    Arc lastArc = currRte.getLinksInRoute().get(currRte.getLinksInRoute().size() - 1);
                    if (lastArc.getSrcVertex().getVertexId() == currNode.getVertexId()) {
                        falconFilterParams.setIngressPortId((Long)lastArc.getAttributeMap().get(LinkAttribute.A_END_PORT_ID));
                    } else if (lastArc.getDestVertex().getVertexId() == currNode.getVertexId()) {
                        falconFilterParams.setIngressPortId((Long)lastArc.getAttributeMap().get(LinkAttribute.Z_END_PORT_ID));
                    }
                }
                
                examiner.getEligibleResources(falconFilterParams, isValidIngressArc);
            } else {
                filteredArcs.add(arc);
            }
        }
        
        return filteredArcs;
    }
    
    /**
     * Starts from every C and L band reference position and intersects it with each photonic arc's
     * references. An empty route keeps the full set, and non-photonic arcs never narrow it.
     * Example: full set, then {1,2,3}, then {2,3,9}, gives {2,3}.
     */
    private Set<Integer> getFreqRefsInRoute(Route route, SpectrumWidth width) {
        Set<Integer> refSet = OtnFrequencyHelper.getAllCLBandReferencePositions();
        
        if (route.getLinksInRoute().isEmpty()) {
            refSet = OtnFrequencyHelper.getAllCLBandReferencePositions();
        }
        
        for (Arc arc : route.getLinksInRoute()) {
            boolean isPhotonic = (boolean) arc.getAttributeMap().get(LinkAttribute.IS_PHOTONIC_BUNDLE);
            if (isPhotonic) {
                // Sets.intersection returns a view, so it is copied into a HashSet. Without the
                // copy, each arc would nest another view.
                refSet = Sets.newHashSet(Sets.intersection(refSet, getFreqRefsOfArc(arc, width)));
            }
        }
            
        return refSet;
    }
    
    /**
     * Unions the eligible references for this width over all the arc's resources. Example: {1,2}
     * and {2,5} give {1,2,5}. An arc with no resources, or none listing this width, yields an
     * empty set, so the photonic filter drops it.
     */
    private Set<Integer> getFreqRefsOfArc(Arc arc, SpectrumWidth width) {
        List<ConnectionResource> resources = (List<ConnectionResource>) arc.getAttributeMap().get(LinkAttribute.CROS_IN_LINK);
        Set<Integer> arcFreqRefs = new HashSet<>();
        
        for (ConnectionResource resource : resources) {
            // Each resource is cast to TrailResource, so any other kind throws ClassCastException.
            Set<Integer> refs = ((TrailResource) resource).getEligibleFreqRefsForSpectrum().get(width);
            if (refs != null) {
                arcFreqRefs = Sets.newHashSet(Sets.union(arcFreqRefs, refs));
            }
        }
        
        return arcFreqRefs;
    }
    
    /**
     * True when the resource's layer rate is one of the server rates that can carry connRate.
     */
    private boolean canResourceCarryRequestedBandwidth(LayerRate connRate, ConnectionResource resource) {
        return LayerRate.getAllPotentialServerRates(connRate).contains(resource.getLayerRate());
    }
    
    /**
     * True only when the context's include-node list is non-empty and holds this vertex ID. The
     * cast through List<?> reinterprets the element type without checking it.
     */
    private boolean isCurrentNodeIncluded(Vertex current, Context context) {
        boolean included = false;
        List<Long> includeNodes = (List<Long>)(List<?>)context.getValueList(ContextKey.INCLUDE_NODES);
        if ( !includeNodes.isEmpty() && includeNodes.contains(current.getVertexId()) ) {
            included = true;
        }
       return included;
    }

    /**
     * Same test as the include check, against the regeneration list, whose elements are typed
     * Integer.
     */
    private boolean isCurrentNodeRegen(Vertex current, Context context) {
        boolean isRegen = false;
        List<Integer> regens = context.getValueList(ContextKey.INCLUDE_REGENS);
        if ( !regens.isEmpty() && regens.contains(current.getVertexId()) ) {
            isRegen = true;
        }
       return isRegen;
    }
    
    /**
     * True only when the exclude-node list is non-empty and holds this vertex ID; an empty list
     * excludes nothing.
     */
    private boolean isCurrentNodeExcluded(Vertex current, Context context) {
        boolean excluded = false;
        List<Long> excludeNodes = (List<Long>)(List<?>)context.getValueList(ContextKey.EXCLUDE_NODES);
        if ( !excludeNodes.isEmpty() && excludeNodes.contains(current.getVertexId()) ) {
            excluded = true;
        }
       return excluded;
    }
    
    /**
     * True only when the include-trail list holds this resource's trail ID.
     */
    private boolean isCurrentTrailIncluded(TrailResource resource, Context context) {
        boolean included = false;
        List<Long> includeTrails = (List<Long>)(List<?>)context.getValueList(ContextKey.INCLUDE_TRAILS);        
        if ( !includeTrails.isEmpty() && includeTrails.contains(resource.getTrailId()) ) {
            included = true;
        }
        return included;
    }   

    /**
     * True only when the exclude-trail list holds this resource's trail ID; an empty list excludes
     * nothing.
     */
    private boolean isCurrentTrailExcluded(TrailResource resource, Context context) {
        boolean excluded = false;
        List<Long> excludeTrails = (List<Long>)(List<?>)context.getValueList(ContextKey.EXCLUDE_TRAILS);
        if ( !excludeTrails.isEmpty() && excludeTrails.contains(resource.getTrailId()) ) {
                excluded = true;
            }
       return excluded;
    }
    
    /**
     * Checks the trail ID against the context's include list for physical links.
     */
    private boolean isPhysicalLinkIncluded(TrailResource resource, Context context) {
        boolean included = false;
        List<Long> includeTrails = (List<Long>)(List<?>)context.getValueList(ContextKey.INCLUDE_PHYSICAL_lINKS);
        if ( !includeTrails.isEmpty() &&  includeTrails.contains(resource.getTrailId()) ) {
            included = true;
        }
       return included;
    }
    
    // falls back to the default examiner when no examiner is configured for the pack name
    private String getArcExaminerByNode(String nodeName) {
        // Used when the name is null or empty, or when no entry exists for it.
        String arcExaminer = "DefaultArcExaminer";
        if (!ObjectUtils.isEmpty(nodeName)) {
            // Keys are looked up upper-cased, so the pack name's case does not matter.
            String examiner = arcExaminers.getProperty(nodeName.toUpperCase());
            if (!ObjectUtils.isEmpty(examiner)) {
                arcExaminer = examiner;
            }
        }
        return arcExaminer;
    }

}
