/*
 * Collects connection resources into link bundles and turns them into the Node and Link maps that
 * a path finder runs on. addConnectionResourceInGraph groups resources by a key built from both
 * end PTPs, the link type and the two layer rates, and gives each new bundle an id from a static
 * counter. loadAlgoGraph later makes one link per non-empty bundle and one node per bundle end,
 * costing links that touch an include node differently. The node and link maps, getMyNodes and
 * getMyLinks all need loadAlgoGraph to have run first.
 */
package com.nokia.nfmt.route.engine.helper;

import com.nokia.nfmt.gre.enums.LinkAttribute;
import com.nokia.nfmt.gre.model.LcResource;
import com.nokia.nfmt.gre.model.LinkBundle;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.nfmt.route.engine.model.Link;
import com.nokia.nfmt.route.engine.model.Node;
import com.nokia.nfmt.route.interfaces.NetworkDataAdapter;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.RouteLinkType;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("advDataAdapter")
public class ExtensiveGraphDataAdapter implements NetworkDataAdapter{
	Logger logger = LoggerFactory.getLogger(ExtensiveGraphDataAdapter.class);
	/**
	 * Static, so ids keep rising across all instances; the first resource ever added gets bundle
	 * id 1001.
	 */
	private static long BUNDLE_ID_SEQ = 1000L;

	/**
	 * bundleKeyMap and bundleIdMap hold the same bundles, reached by grouping key or by id.
	 */
	private Map<String,LinkBundle> bundleKeyMap = new HashMap<>();
	private Map<Long,LinkBundle> bundleIdMap = new HashMap<>();
	private Set<String> resourceKeySet = new HashSet<>();
	private Set<Long> includeNodeSet = new HashSet<>();
	private Set<Long> excludeNodeSet = new HashSet<>();
	private HashMap<Long,Node> nodeIdHashMap;
	private HashMap<Long, Link> linkIdHashMap;


	public void addConnectionResourceInGraph(ConnectionResource resource) {
		// LcResource instances form channel bundles and all others form trail bundles; the type is
		// part of the key, so equal end points with different types never share a bundle.
		RouteLinkType routeLinkType = RouteLinkType.TRAIL;
		if(resource instanceof LcResource){
			routeLinkType = RouteLinkType.CHANNEL;
		}
		String bundleKey = buildBundleKey(resource,routeLinkType);
		// The counter advances on every call, even when the resource joins an existing bundle, so
		// ids can skip numbers; buildLinkBundle reads it after this increment, so a new bundle's
		// id matches its bundleIdMap key.
		BUNDLE_ID_SEQ += 1;
		LinkBundle bundle = bundleKeyMap.get(bundleKey);
		if(bundle == null){
			bundle = buildLinkBundle(resource,routeLinkType);
			bundleKeyMap.put(bundleKey, bundle);
			bundleIdMap.put(BUNDLE_ID_SEQ, bundle);

		}
		bundle.addConnectionResource(resource);
	}

	/**
	 * The a-end and z-end PTP ids appear in order, so resources running in opposite directions
	 * form different bundles.
	 */
	private String buildBundleKey(final ConnectionResource trail, final RouteLinkType lcType) {
		final String seperator = "|";
		StringBuilder builder = new StringBuilder();
		builder.append(trail.getaEnd().getPtpId()).append(seperator);
		builder.append(trail.getzEnd().getPtpId()).append(seperator);
		builder.append(lcType.toString());
		builder.append(trail.getServerLayerRate()).append(seperator);
		builder.append(trail.getLayerRate()).append(seperator);
		return builder.toString();
	}

	/**
	 * loadAlgoGraph builds nodeIdHashMap and linkIdHashMap from the link bundles
	 * that carry at least one connection resource.
	 */
	public void loadAlgoGraph(boolean isSvcPathReq) {
		this.nodeIdHashMap = new HashMap<Long, Node>();
		this.linkIdHashMap = new HashMap<Long, Link>();

		Collection<LinkBundle> kLinkBundles = this.bundleIdMap.values();
		for(LinkBundle inBundle : kLinkBundles ){
			// A new bundle with the same id, cost, ends, rates and type takes the costs set below;
			// empty bundles are skipped before any node or link is made for them.
			LinkBundle bundle = new LinkBundle(inBundle.getBundleId(),
					inBundle.getBundleCost(),inBundle.getaNodeId(),inBundle.getzNodeId(),
					inBundle.getLcRate(),inBundle.getServerRate(),inBundle.getRouteLinkType());
			if (inBundle.getConnectionResources().isEmpty()) { continue; }
			else {
				bundle.addConnectionResources(inBundle.getConnectionResources());
			}
			// Nodes are shared by id, so bundles meeting at one end point join the same Node.
			Node aNode = this.nodeIdHashMap.get(bundle.getaNodeId());
			if (aNode == null) {	// add the aNode to myNodes if it does not exist
				aNode = new Node(bundle.getaNodeId(),100L);
				this.nodeIdHashMap.put(aNode.getId(), aNode);
			}
			Node zNode = this.nodeIdHashMap.get(bundle.getzNodeId());
			if (zNode == null) {	// add the zNode to myNodes if it does not exist
				zNode = new Node(bundle.getzNodeId(),100L);
				this.nodeIdHashMap.put(zNode.getId(), zNode);
				logger.debug("loadAlgoGraph(): Added node {} to myNodes and nodeIdHashMap",zNode);
			}
			// setBundleCost runs first and the include-node cost after it, so for bundles touching
			// an include node the latter sets the link cost.
			bundle.setBundleCost();
			// bundles touching an include node get a separate cost
			if( includeNodeSet.contains(bundle.getaNodeId())  ||
                includeNodeSet.contains(bundle.getzNodeId())){
    			bundle.setCostForIncludeNode();
    		}
			// The link id is the bundle id, so getLinkBundleById maps a link back to its bundle;
			// the resources travel with the link as the CROS_IN_LINK attribute.
			Link aLink = new Link(bundle.getBundleId(), bundle.getaNodeId(), bundle.getzNodeId(), bundle.getBundleCost());
			aLink.addNewAttribute(LinkAttribute.CROS_IN_LINK, bundle.getConnectionResources());
			this.linkIdHashMap.put(aLink.getLinkId(),aLink);	// uses LinkId from LinkBundle
			logger.debug("loadAlgoGraph(): Added link {} to myLinks and linkIdHashMap",aLink);
		}
		logger.debug("Leaving loadAlgoGraph() - Nodes: {}, Links: {}",this.nodeIdHashMap.size(),this.linkIdHashMap.size());
	}

	public void resetGraph() {
		
	}


	/**
	 * @return the bundleKeyMap
	 */
	public Map<String,LinkBundle> getBundleKeyMap() {
		return bundleKeyMap;
	}

	/**
	 * @param bundleKeyMap the bundleKeyMap to set
	 */
	public void setBundleKeyMap(Map<String,LinkBundle> bundleKeyMap) {
		this.bundleKeyMap = bundleKeyMap;
	}

	/**
	 * @return the bundleIdMap
	 */
	public Map<Long,LinkBundle> getBundleIdMap() {
		return bundleIdMap;
	}

	/**
	 * @param bundleIdMap the bundleIdMap to set
	 */
	public void setBundleIdMap(Map<Long,LinkBundle> bundleIdMap) {
		this.bundleIdMap = bundleIdMap;
	}

	/**
	 * @return the resourceKeySet
	 */
	public Set<String> getResourceKeySet() {
		return resourceKeySet;
	}

	/**
	 * @param resourceKeySet the resourceKeySet to set
	 */
	public void setResourceKeySet(Set<String> resourceKeySet) {
		this.resourceKeySet = resourceKeySet;
	}

	/**
	 * @return the includeNodeSet
	 */
	public Set<Long> getIncludeNodeSet() {
		return includeNodeSet;
	}

	/**
	 * @param includeNodeSet the includeNodeSet to set
	 */
	public void setIncludeNodeSet(Set<Long> includeNodeSet) {
		this.includeNodeSet = includeNodeSet;
	}

	/**
	 * @return the excludeNodeSet
	 */
	public Set<Long> getExcludeNodeSet() {
		return excludeNodeSet;
	}

	/**
	 * @param excludeNodeSet the excludeNodeSet to set
	 */
	public void setExcludeNodeSet(Set<Long> excludeNodeSet) {
		this.excludeNodeSet = excludeNodeSet;
	}

	@Override
	public HashMap<Long, Node> getNodeIdHashMap() {
		return this.nodeIdHashMap;
	}

	public void setNodeIdHashMap(HashMap<Long, Node> nodeIdHashMap) {
		this.nodeIdHashMap = nodeIdHashMap;
	}

	public HashMap<Long, Link> getLinkIdHashMap() {
		return this.linkIdHashMap;
	}

	public void setLinkIdHashMap(HashMap<Long, Link> linkIdHashMap) {
		this.linkIdHashMap = linkIdHashMap;
	}

	/**
	 * Builds a fresh set from the current map on each call, so loadAlgoGraph or setNodeIdHashMap
	 * must run first.
	 */
	public Set<Node> getMyNodes() {
		return this.nodeIdHashMap.values().stream().collect(Collectors.toSet());
	}

	public Set<Link> getMyLinks() {
		return this.linkIdHashMap.values().stream().collect(Collectors.toSet());
	}

	/**
	 * Falls back to the negated id, so a sign-flipped id, such as the one processIncludeLinks in
	 * KDirectedDepthAllPaths looks up, still finds the bundle.
	 */
	public LinkBundle getLinkBundleById(final long bundleId) {
		LinkBundle bundle = bundleIdMap.get(bundleId);
		if(bundle == null){
			bundle = bundleIdMap.get(-bundleId);
		}
		return bundle;
	}

	/**
	 * Takes its id from the current counter value, so it must run after the increment in
	 * addConnectionResourceInGraph; end node ids are OTN node handles narrowed to int.
	 */
	private LinkBundle buildLinkBundle(final ConnectionResource resource, final RouteLinkType routeLinkType) {
		return new LinkBundle(BUNDLE_ID_SEQ,
				resource.getTransmissionCost(),
				resource.getaEnd().getOtnNodeHandle().intValue(),
				resource.getzEnd().getOtnNodeHandle().intValue(),
				resource.getLayerRate(),
				resource.getServerLayerRate(),
				routeLinkType);
	}
}
