/*
 * Describes one routed segment: its end points, the per-segment protection and routing settings,
 * and thirteen lists of related entries such as excluded and included nodes, links, regens, rings,
 * constraints and Snc entries. Scalar fields follow a plain getter and setter pattern and start
 * null or false. Each list field starts as an empty ArrayList and is only cleared and refilled,
 * never replaced, so its getter always has an array to return. List accessors come in threes: a
 * getter that copies the list into a new array, a setter that replaces the whole content, and an
 * adder that appends one entry.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ASTNProtectionType_T;
import com.lucent.oms.xml.routingData.types.ConnectionCategory_T;
import com.lucent.oms.xml.routingData.types.Effort_T;
import com.lucent.oms.xml.routingData.types.LinkExclusionLevel_T;
import com.lucent.oms.xml.routingData.types.NodeLevel_T;
import com.lucent.oms.xml.routingData.types.Pinned_T;
import com.lucent.oms.xml.routingData.types.PreferredPlane_T;
import com.lucent.oms.xml.routingData.types.RSegDisjointness_T;
import com.lucent.oms.xml.routingData.types.RSegGroupSetupType_T;
import com.lucent.oms.xml.routingData.types.RevertiveMode_T;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SegmentEndsList {

	/**
	 * Four end slots, src, sink, openAsink and openZsink; none is checked against the others, so
	 * any mix of them may be set or left null.
	 */
	private Src _src;
	private Sink _sink;
	private OpenAsink _openAsink;
	private OpenZsink _openZsink;
	/**
	 * The enum-typed settings below are null until set, which is a distinct state from choosing
	 * any of their constants.
	 */
	private ConnectionCategory_T _category;
	private ASTNProtectionType_T _astnProtectionType;
	private RevertiveMode_T _astnRevertiveMode;
	private Effort_T _astnRouteEffort;
	private RSegDisjointness_T _disjointness;
	private RSegGroupSetupType_T _groupSetupType;
	private LinkExclusionLevel_T _linkExclusionLevel;
	private NodeLevel_T _nodeLevel;
	private Pinned_T _pinned;
	private PreferredPlane_T _preferredPlane;
	/**
	 * Numeric settings are BigDecimal so values keep their exact scale; null means unset and no
	 * range is enforced.
	 */
	private BigDecimal _propagationDelay;
	private BigDecimal _restorationPriority;
	/**
	 * These five flags are primitives defaulting to false, and each is kept apart from its
	 * matching list below: filling _excludeNodeList does not set _excludeNode, and emptying it
	 * does not clear the flag, so callers keep both in step.
	 */
	private boolean _excludeNode;
	private boolean _excludeSRLG;
	private boolean _excludeServer;
	private boolean _includeNodeProtection;
	private boolean _includeNodeService;
	/**
	 * Free-form string; no unit or number format is checked.
	 */
	private String _maxTargetLatency;
	/**
	 * Boxed Boolean, unlike the flags above, so it has three states: null when never set, and true
	 * or false when set explicitly.
	 */
	private Boolean _minLatency;
	private String _ntwSliceId;
	/**
	 * Each list starts empty and is never reassigned, so no getter returns null; ArrayList takes
	 * null and duplicate entries, so the adders store whatever they are given.
	 */
	private java.util.List<ExcludeNodeList> _excludeNodeList = new java.util.ArrayList<ExcludeNodeList>();
	private java.util.List<ExcludeSRLGList> _excludeSRLGList = new java.util.ArrayList<ExcludeSRLGList>();
	private java.util.List<ExcludeServerList> _excludeServerList = new java.util.ArrayList<ExcludeServerList>();
	private java.util.List<IncludeNodeListProtection> _includeNodeListProtection = new java.util.ArrayList<IncludeNodeListProtection>();
	private java.util.List<IncludeNodeListService> _includeNodeListService = new java.util.ArrayList<IncludeNodeListService>();
	private java.util.List<MiscRoutingParameterList> _miscRoutingParameterList = new java.util.ArrayList<MiscRoutingParameterList>();
	private java.util.List<LcList> _lcList = new java.util.ArrayList<LcList>();
	private java.util.List<LinkList> _linkList = new java.util.ArrayList<LinkList>();
	private java.util.List<RegenList> _regenList = new java.util.ArrayList<RegenList>();
	private java.util.List<RoutingConstraints> _routingConstraints = new java.util.ArrayList<RoutingConstraints>();
	private java.util.List<EndPtList> _endPtList = new java.util.ArrayList<EndPtList>();
	private java.util.List<RingsList> _ringsList = new java.util.ArrayList<RingsList>();
	private java.util.List<SncList> _sncList = new java.util.ArrayList<SncList>();

	public Src getSrc() {
		return _src;
	}

	public void setSrc(Src src) {
		_src = src;
	}

	public Sink getSink() {
		return _sink;
	}

	public void setSink(Sink sink) {
		_sink = sink;
	}

	public OpenAsink getOpenAsink() {
		return _openAsink;
	}

	public void setOpenAsink(OpenAsink openAsink) {
		_openAsink = openAsink;
	}

	public OpenZsink getOpenZsink() {
		return _openZsink;
	}

	public void setOpenZsink(OpenZsink openZsink) {
		_openZsink = openZsink;
	}

	public ConnectionCategory_T getCategory() {
		return _category;
	}

	public void setCategory(ConnectionCategory_T category) {
		_category = category;
	}

	public ASTNProtectionType_T getAstnProtectionType() {
		return _astnProtectionType;
	}

	public void setAstnProtectionType(ASTNProtectionType_T astnProtectionType) {
		_astnProtectionType = astnProtectionType;
	}

	public RevertiveMode_T getAstnRevertiveMode() {
		return _astnRevertiveMode;
	}

	public void setAstnRevertiveMode(RevertiveMode_T astnRevertiveMode) {
		_astnRevertiveMode = astnRevertiveMode;
	}

	public Effort_T getAstnRouteEffort() {
		return _astnRouteEffort;
	}

	public void setAstnRouteEffort(Effort_T astnRouteEffort) {
		_astnRouteEffort = astnRouteEffort;
	}

	public RSegDisjointness_T getDisjointness() {
		return _disjointness;
	}

	public void setDisjointness(RSegDisjointness_T disjointness) {
		_disjointness = disjointness;
	}

	public RSegGroupSetupType_T getGroupSetupType() {
		return _groupSetupType;
	}

	public void setGroupSetupType(RSegGroupSetupType_T groupSetupType) {
		_groupSetupType = groupSetupType;
	}

	public LinkExclusionLevel_T getLinkExclusionLevel() {
		return _linkExclusionLevel;
	}

	public void setLinkExclusionLevel(LinkExclusionLevel_T linkExclusionLevel) {
		_linkExclusionLevel = linkExclusionLevel;
	}

	public NodeLevel_T getNodeLevel() {
		return _nodeLevel;
	}

	public void setNodeLevel(NodeLevel_T nodeLevel) {
		_nodeLevel = nodeLevel;
	}

	public Pinned_T getPinned() {
		return _pinned;
	}

	public void setPinned(Pinned_T pinned) {
		_pinned = pinned;
	}

	public PreferredPlane_T getPreferredPlane() {
		return _preferredPlane;
	}

	public void setPreferredPlane(PreferredPlane_T preferredPlane) {
		_preferredPlane = preferredPlane;
	}

	public BigDecimal getPropagationDelay() {
		return _propagationDelay;
	}

	public void setPropagationDelay(BigDecimal propagationDelay) {
		_propagationDelay = propagationDelay;
	}

	public BigDecimal getRestorationPriority() {
		return _restorationPriority;
	}

	public void setRestorationPriority(BigDecimal restorationPriority) {
		_restorationPriority = restorationPriority;
	}

	public boolean getExcludeNode() {
		return _excludeNode;
	}

	public void setExcludeNode(boolean excludeNode) {
		_excludeNode = excludeNode;
	}

	public boolean getExcludeSRLG() {
		return _excludeSRLG;
	}

	public void setExcludeSRLG(boolean excludeSRLG) {
		_excludeSRLG = excludeSRLG;
	}

	public boolean getExcludeServer() {
		return _excludeServer;
	}

	public void setExcludeServer(boolean excludeServer) {
		_excludeServer = excludeServer;
	}

	public boolean getIncludeNodeProtection() {
		return _includeNodeProtection;
	}

	public void setIncludeNodeProtection(boolean includeNodeProtection) {
		_includeNodeProtection = includeNodeProtection;
	}

	public boolean getIncludeNodeService() {
		return _includeNodeService;
	}

	public void setIncludeNodeService(boolean includeNodeService) {
		_includeNodeService = includeNodeService;
	}

	public String getMaxTargetLatency() {
		return _maxTargetLatency;
	}

	public void setMaxTargetLatency(String maxTargetLatency) {
		_maxTargetLatency = maxTargetLatency;
	}

	public Boolean getMinLatency() {
		return _minLatency;
	}

	public void setMinLatency(Boolean minLatency) {
		_minLatency = minLatency;
	}

	public String getNtwSliceId() {
		return _ntwSliceId;
	}

	public void setNtwSliceId(String ntwSliceId) {
		_ntwSliceId = ntwSliceId;
	}

	/**
	 * Copies the list into a fresh array sized to it, so an empty list yields a zero-length array
	 * and writes to the returned array leave the list unchanged; the entries themselves are
	 * shared, not copied.
	 */
	public ExcludeNodeList[] getExcludeNodeList() {
		return _excludeNodeList.toArray(new ExcludeNodeList[0]);
	}

	/**
	 * Clears first and then appends the array's entries in order, so old content is always
	 * discarded. Example: setExcludeNodeList of {a, b} followed by addExcludeNodeList(c) makes the
	 * getter return {a, b, c}, and setting a zero-length array then empties the list. A null array
	 * makes Collections.addAll throw NullPointerException after the clear has already run, leaving
	 * the list empty.
	 */
	public void setExcludeNodeList(ExcludeNodeList[] values) {
		_excludeNodeList.clear();
		java.util.Collections.addAll(_excludeNodeList, values);
	}

	/**
	 * Appends at the end without checking for duplicates, so the order of calls is the order the
	 * getter returns.
	 */
	public void addExcludeNodeList(ExcludeNodeList value) {
		_excludeNodeList.add(value);
	}

	/**
	 * Same copy, replace and append pattern as the excluded node list, applied to the SRLG
	 * entries.
	 */
	public ExcludeSRLGList[] getExcludeSRLGList() {
		return _excludeSRLGList.toArray(new ExcludeSRLGList[0]);
	}

	public void setExcludeSRLGList(ExcludeSRLGList[] values) {
		_excludeSRLGList.clear();
		java.util.Collections.addAll(_excludeSRLGList, values);
	}

	public void addExcludeSRLGList(ExcludeSRLGList value) {
		_excludeSRLGList.add(value);
	}

	public ExcludeServerList[] getExcludeServerList() {
		return _excludeServerList.toArray(new ExcludeServerList[0]);
	}

	public void setExcludeServerList(ExcludeServerList[] values) {
		_excludeServerList.clear();
		java.util.Collections.addAll(_excludeServerList, values);
	}

	public void addExcludeServerList(ExcludeServerList value) {
		_excludeServerList.add(value);
	}

	public IncludeNodeListProtection[] getIncludeNodeListProtection() {
		return _includeNodeListProtection.toArray(new IncludeNodeListProtection[0]);
	}

	public void setIncludeNodeListProtection(IncludeNodeListProtection[] values) {
		_includeNodeListProtection.clear();
		java.util.Collections.addAll(_includeNodeListProtection, values);
	}

	public void addIncludeNodeListProtection(IncludeNodeListProtection value) {
		_includeNodeListProtection.add(value);
	}

	public IncludeNodeListService[] getIncludeNodeListService() {
		return _includeNodeListService.toArray(new IncludeNodeListService[0]);
	}

	public void setIncludeNodeListService(IncludeNodeListService[] values) {
		_includeNodeListService.clear();
		java.util.Collections.addAll(_includeNodeListService, values);
	}

	public void addIncludeNodeListService(IncludeNodeListService value) {
		_includeNodeListService.add(value);
	}

	/**
	 * Entries are name/value pairs; the list does not merge entries that share a name, so one name
	 * may appear several times in the returned array.
	 */
	public MiscRoutingParameterList[] getMiscRoutingParameterList() {
		return _miscRoutingParameterList.toArray(new MiscRoutingParameterList[0]);
	}

	public void setMiscRoutingParameterList(MiscRoutingParameterList[] values) {
		_miscRoutingParameterList.clear();
		java.util.Collections.addAll(_miscRoutingParameterList, values);
	}

	public void addMiscRoutingParameterList(MiscRoutingParameterList value) {
		_miscRoutingParameterList.add(value);
	}

	public LcList[] getLcList() {
		return _lcList.toArray(new LcList[0]);
	}

	public void setLcList(LcList[] values) {
		_lcList.clear();
		java.util.Collections.addAll(_lcList, values);
	}

	public void addLcList(LcList value) {
		_lcList.add(value);
	}

	/**
	 * Link entries come back in the order they were set or added; nothing here sorts them or
	 * removes repeats.
	 */
	public LinkList[] getLinkList() {
		return _linkList.toArray(new LinkList[0]);
	}

	public void setLinkList(LinkList[] values) {
		_linkList.clear();
		java.util.Collections.addAll(_linkList, values);
	}

	public void addLinkList(LinkList value) {
		_linkList.add(value);
	}

	public RegenList[] getRegenList() {
		return _regenList.toArray(new RegenList[0]);
	}

	public void setRegenList(RegenList[] values) {
		_regenList.clear();
		java.util.Collections.addAll(_regenList, values);
	}

	public void addRegenList(RegenList value) {
		_regenList.add(value);
	}

	/**
	 * Each returned constraint is the same object held in the list, so changing its fields changes
	 * this segment's constraints, while reordering the array does not.
	 */
	public RoutingConstraints[] getRoutingConstraints() {
		return _routingConstraints.toArray(new RoutingConstraints[0]);
	}

	public void setRoutingConstraints(RoutingConstraints[] values) {
		_routingConstraints.clear();
		java.util.Collections.addAll(_routingConstraints, values);
	}

	public void addRoutingConstraints(RoutingConstraints value) {
		_routingConstraints.add(value);
	}

	public EndPtList[] getEndPtList() {
		return _endPtList.toArray(new EndPtList[0]);
	}

	public void setEndPtList(EndPtList[] values) {
		_endPtList.clear();
		java.util.Collections.addAll(_endPtList, values);
	}

	public void addEndPtList(EndPtList value) {
		_endPtList.add(value);
	}

	public RingsList[] getRingsList() {
		return _ringsList.toArray(new RingsList[0]);
	}

	public void setRingsList(RingsList[] values) {
		_ringsList.clear();
		java.util.Collections.addAll(_ringsList, values);
	}

	public void addRingsList(RingsList value) {
		_ringsList.add(value);
	}

	/**
	 * Last of the list triples; as with the others, an Snc entry added after a set call lands
	 * after the set's entries.
	 */
	public SncList[] getSncList() {
		return _sncList.toArray(new SncList[0]);
	}

	public void setSncList(SncList[] values) {
		_sncList.clear();
		java.util.Collections.addAll(_sncList, values);
	}

	public void addSncList(SncList value) {
		_sncList.add(value);
	}
}
