/*
 * Converts a service's provisioning data into routing data held as XML-bound objects, and converts
 * that data back into a routing-constraint configuration. Built from a Provisionable, update()
 * fills routing options, one segment-ends entry and one conversion-ends entry into routeData.
 * getRoutingData() marshals routeData to an XML string inside the IDL routing data type. Built
 * from an IDL holder, update() unmarshals that string instead, and createRCConfigurationImpl()
 * reads its first segment-ends entry back into a RoutingConstraintConfigurationImpl. The two
 * diversity fields are state shared across calls: getRoutingConstraints() writes them and
 * getMiscRoutingParameterList() reads them, so getSegmentEnds() must call the former first.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.DestinationLegConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_RouteEffort;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.xml.routingData.ANEId;
import com.lucent.oms.xml.routingData.CompoundSncPortList;
import com.lucent.oms.xml.routingData.Constraints;
import com.lucent.oms.xml.routingData.ConversionEndsList;
import com.lucent.oms.xml.routingData.EndPtList;
import com.lucent.oms.xml.routingData.Entity;
import com.lucent.oms.xml.routingData.ExcludeNodeList;
import com.lucent.oms.xml.routingData.ExcludeSRLGList;
import com.lucent.oms.xml.routingData.ExcludeServerList;
import com.lucent.oms.xml.routingData.ExcludedEntity;
import com.lucent.oms.xml.routingData.IncludeNodeListProtection;
import com.lucent.oms.xml.routingData.IncludeNodeListService;
import com.lucent.oms.xml.routingData.IncludedEntity;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.LinkList;
import com.lucent.oms.xml.routingData.MeReference_T;
import com.lucent.oms.xml.routingData.MiscRoutingParameterList;
import com.lucent.oms.xml.routingData.NcReferenceInfo;
import com.lucent.oms.xml.routingData.Ne;
import com.lucent.oms.xml.routingData.ObjectReference_T;
import com.lucent.oms.xml.routingData.OpenAsink;
import com.lucent.oms.xml.routingData.OpenAsrc;
import com.lucent.oms.xml.routingData.OpenZsink;
import com.lucent.oms.xml.routingData.PA1MERef;
import com.lucent.oms.xml.routingData.PA1TPRef;
import com.lucent.oms.xml.routingData.PA2MERef;
import com.lucent.oms.xml.routingData.PA2TPRef;
import com.lucent.oms.xml.routingData.PBlsrSinkNode2Ref;
import com.lucent.oms.xml.routingData.PBlsrSinkNodeRef;
import com.lucent.oms.xml.routingData.PBlsrSrcNode2Ref;
import com.lucent.oms.xml.routingData.PBlsrSrcNodeRef;
import com.lucent.oms.xml.routingData.PDomainRef;
import com.lucent.oms.xml.routingData.PSncRef;
import com.lucent.oms.xml.routingData.PZ1MERef;
import com.lucent.oms.xml.routingData.PZ1TPRef;
import com.lucent.oms.xml.routingData.PZ2MERef;
import com.lucent.oms.xml.routingData.PZ2TPRef;
import com.lucent.oms.xml.routingData.Port;
import com.lucent.oms.xml.routingData.RegenList;
import com.lucent.oms.xml.routingData.RingsList;
import com.lucent.oms.xml.routingData.RoutingConstraints;
import com.lucent.oms.xml.routingData.RoutingData_T;
import com.lucent.oms.xml.routingData.RoutingOptions;
import com.lucent.oms.xml.routingData.SegmentEndsList;
import com.lucent.oms.xml.routingData.Sink;
import com.lucent.oms.xml.routingData.SncList;
import com.lucent.oms.xml.routingData.Src;
import com.lucent.oms.xml.routingData.ZNEId;
import com.lucent.oms.xml.routingData.types.ASTNProtectionType_T;
import com.lucent.oms.xml.routingData.types.AssocPosition_T;
import com.lucent.oms.xml.routingData.types.ChannelProtectionType_T;
import com.lucent.oms.xml.routingData.types.ChannelServerProtectionType_T;
import com.lucent.oms.xml.routingData.types.ChannelState_T;
import com.lucent.oms.xml.routingData.types.ChannelUsage_T;
import com.lucent.oms.xml.routingData.types.ConnectionCategory_T;
import com.lucent.oms.xml.routingData.types.ConnectionShape_T;
import com.lucent.oms.xml.routingData.types.ConstraintEntityType_T;
import com.lucent.oms.xml.routingData.types.DirectionComponentType_T;
import com.lucent.oms.xml.routingData.types.Effort_T;
import com.lucent.oms.xml.routingData.types.ExcludeNodeType_T;
import com.lucent.oms.xml.routingData.types.IncludeNodeType_T;
import com.lucent.oms.xml.routingData.types.LinkExclusionLevel_T;
import com.lucent.oms.xml.routingData.types.LinkFlag_T;
import com.lucent.oms.xml.routingData.types.NodeLevel_T;
import com.lucent.oms.xml.routingData.types.PathType_T;
import com.lucent.oms.xml.routingData.types.Pinned_T;
import com.lucent.oms.xml.routingData.types.PreferredPlane_T;
import com.lucent.oms.xml.routingData.types.RSegDisjointness_T;
import com.lucent.oms.xml.routingData.types.RSegGroupSetupType_T;
import com.lucent.oms.xml.routingData.types.RevertiveMode_T;
import com.lucent.oms.xml.routingData.types.RingCreationType_T;
import com.lucent.oms.xml.routingData.types.RingType_T;
import com.lucent.oms.xml.routingData.types.RoutingConstraintType_T;
import com.lucent.oms.xml.routingData.types.SegmentProtectionType_T;
import com.lucent.oms.xml.routingData.types.SegmentProtection_T;
import com.lucent.oms.xml.routingData.types.ServerExclusionType_T;
import com.lucent.oms.xml.routingData.types.SncConnectionDirection_T;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//The following methods are used to convert the RoutData_T XML into IDL format
public class HelperRoutingData_T {

	/**
	 * One logger for the whole class, used for marshalling errors, debug traces of segment-end
	 * values and link-connection name lookups.
	 */
	static final Logger log = LoggerFactory.getLogger(HelperRoutingData_T.class);
	/**
	 * Root of the XML object graph that every builder writes into and every reader uses. Each
	 * constructor starts it as an empty RoutingData_T; update(holder) or setRouteData can replace
	 * it.
	 */
	RoutingData_T routeData;
	/**
	 * Optional browser used only when reading link connections back, to resolve connection names.
	 * When it stays null, that lookup is skipped and no name map is passed on.
	 */
	NetworkConnectionBrowser browser = null;

	/**
	 * Plain accessor; assignLinkConnections reads the browser through it and hands the same
	 * instance to each link constraint it builds.
	 */
	public NetworkConnectionBrowser getBrowser() {
		return browser;
	}

	/**
	 * Must be set before createRCConfigurationImpl or getRoutingConstraintDataMap for link
	 * connection names to be looked up.
	 */
	public void setBrowser(NetworkConnectionBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Holds the physical link diversity value last taken from the routing constraints by
	 * getRoutingConstraints. It stays null until such a value is seen, and while null it is left
	 * out of the misc routing parameters.
	 */
	private String physicalLinkDiversityVal;
	/**
	 * Same life cycle as physicalLinkDiversityVal, but for the diversity rule parameter.
	 */
	private String diversityRuleVal;

	/**
	 * Leaves routeData as an empty RoutingData_T, to be filled later through setRouteData or the
	 * public builders.
	 */
	public HelperRoutingData_T() {
		this.routeData = new RoutingData_T();
		init();
	}

	/**
	 * Builds the full routing data from the provisioning object; a null Provisionable leaves
	 * routeData empty instead of failing.
	 */
	public HelperRoutingData_T(Provisionable p) {
		this.routeData = new RoutingData_T();
		init();
		update(p);
	}

	/**
	 * Parses the XML carried in the holder; a null holder or value leaves routeData empty, while
	 * unreadable XML ends in a RuntimeException raised by update.
	 */
	public HelperRoutingData_T(RoutingData_THolder h) {
		this.routeData = new RoutingData_T();
		init();
		update(h);
	}

	/**
	 * Marshals routeData to an XML string and wraps that string in the IDL RoutingData_T. If
	 * routeData is null, the IDL object carries an empty string. Any marshalling failure is logged
	 * with its exception here and surfaces to the caller only as a RuntimeException with a fixed
	 * message.
	 */
	public com.lucent.oms.idl.routeDefs.RoutingData_T getRoutingData(boolean isFileDebugging) throws RuntimeException {
		String marshalledIDL = "";
		// convert to the IDL
		if (this.routeData != null) {

			try {

				StringWriter out = new StringWriter();
				// Castor writes the whole object graph here, so every mandatory field filled by
				// the builders must be present at this point, or marshalling throws.
				routeData.marshal(out);
				marshalledIDL = out.toString();

				// Debug aid: the exact XML also goes to a file so that it can be inspected. File
				// errors are only logged and do not stop the conversion.
				if (isFileDebugging) {
					writeFile(marshalledIDL);
				}

			} catch (Exception ex) {
				StringBuilder dud = new StringBuilder(1000);
				dud.append("getRoutData(");
				dud.append(isFileDebugging);
				dud.append(") ** exception");
				log.error(dud.toString(), ex);
				throw (new RuntimeException("XML Route Data failed"));
			}
		}
		return (new com.lucent.oms.idl.routeDefs.RoutingData_T(marshalledIDL));

	}

	/**
	 * Maps the stored effort back to the WDM enum. Only EFFORT_ALL_OR_NOTHING yields All; any
	 * other effort, and missing route data or options, yields Best.
	 */
	public Wdm_RouteEffort getRouteEffort() {

		if ((this.routeData != null) && (this.routeData.getRoutingOptions() != null)) {
			if (this.routeData.getRoutingOptions().getEffort() == Effort_T.EFFORT_ALL_OR_NOTHING) {
				return Wdm_RouteEffort.Wdm_RouteEffort_All;
			} else {

				return Wdm_RouteEffort.Wdm_RouteEffort_Best;
			}
		}

		return Wdm_RouteEffort.Wdm_RouteEffort_Best;
	}

	/**
	 * Returns the stored ignore-alarm flag, defaulting to true when there is no route data or no
	 * routing options.
	 */
	public boolean getIgnoreAlarm() {

		if ((routeData != null) && (routeData.getRoutingOptions() != null)) {
			return routeData.getRoutingOptions().getIgnoreAlarm();
		}

		return true;
	}

	/**
	 * Rebuilds a configuration from the current routeData on each call and returns its data map.
	 * It therefore reflects the first segment-ends entry only, and it needs routeData to have
	 * constraints.
	 */
	public Map<String, Object> getRoutingConstraintDataMap() {
		RoutingConstraintConfigurationImpl rcc = createRCConfigurationImpl();
		return rcc.getRoutingConstraintDataMap();
	}

	/**
	 * Called by every constructor right after routeData is created and before any update; its body
	 * is empty.
	 */
	private void init() {

	}

	/**
	 * Writes the XML to a fixed file path, deleting any earlier file first so that the new content
	 * replaces it. An IOException is logged as a warning and not thrown.
	 */
	private void writeFile(String xml) {

		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			File file = new File("/tmp/route.xml");
			file.delete();
			fw = new FileWriter(file.getAbsoluteFile());
			bw = new BufferedWriter(fw);
			// The text goes through the buffered writer, so it reaches the file only when bw is
			// flushed or closed in the finally block.
			bw.write(xml);

		} catch (IOException e) {

			log.warn("HelperRoutingData_T.writeFile() ** exception", e);
		} finally {
			// The buffered writer is closed first so that its buffer is flushed into fw; close
			// errors are ignored so that the second close still runs.
			try {
				if (bw != null)
					bw.close();
			} catch (Exception ex) {
			}

			try {
				if (fw != null)
					fw.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Fills routeData from the provisioning object in three parts: routing options, one
	 * segment-ends entry and one conversion-ends entry. Each builder returns new objects, so
	 * calling it again replaces them rather than merging.
	 */
	private void update(Provisionable p) {

		if (p == null) {
			return;
		}

		// set the rout options
		RoutingOptions routingOptions = getRoutingOptions(p);

		// set the segment ends list
		SegmentEndsList[] segmentEnds = getSegmentEnds(p);

		// set the conversionEnds list
		ConversionEndsList[] conversionEnds = getConversionEnds(p);

		// set the constraints object
		Constraints constraints = new Constraints();
		// getSegmentEnds has already run getRoutingConstraints, so the diversity fields are set by
		// this point.
		constraints.setSegmentEndsList(segmentEnds);
		constraints.setConversionEndsList(conversionEnds);

		// set the SegmentProtection
		SegmentProtection_T segmentProtection = SegmentProtection_T.SP_NA;

		// The segment protection sent for a Provisionable-built route is SP_MULTI; the SP_NA start
		// value never reaches routeData.
		segmentProtection = SegmentProtection_T.SP_MULTI;

		// set the routingData object
		this.routeData.setRoutingOptions(routingOptions);
		this.routeData.setConstraints(constraints);
		this.routeData.setSegmentProtection(segmentProtection);

	}

	/*
	 * updates the route data from the IDL parameter instead of xml route data
	 */
	private void update(RoutingData_THolder h) {

		// Null input is not an error here; the object keeps the empty RoutingData_T made by the
		// constructor.
		if (h == null)
			return;

		if (h.value == null)
			return;

		// The routing data details string is the same XML that getRoutingData produces on the
		// other side of the IDL.
		String marshalledIDL = h.value.routingDataDetails;
		RoutingData_T rData = null;

		// unmarshall the xml
		try {
			StringReader in = new StringReader(marshalledIDL);
			// Castor maps the XML back onto the generated classes; a null result keeps the
			// existing routeData instead of replacing it with null.
			rData = (RoutingData_T) Unmarshaller.unmarshal(RoutingData_T.class, in);

			if (rData != null) {
				this.routeData = rData;
			}
		} catch (MarshalException ex) {

			// Both parse failures log the full XML text, which helps locate the bad element, and
			// then stop the caller with a RuntimeException.
			log.error("** Exception unmarshalling RoutingData_T: {}", marshalledIDL, ex);

			throw (new RuntimeException("parsing XML Route Data failed"));

		} catch (ValidationException ex) {

			log.error("** Exception validating RoutingData_T: {}", marshalledIDL, ex);

			throw (new RuntimeException("parsing XML Route Data failed"));
		}
	}

	/**
	 * Builds routing options from only two inputs, the user route effort and the ignore-alarm
	 * flag. Submap id and K-connection count are zero, and every other option flag is false.
	 */
	private RoutingOptions getRoutingOptions(Provisionable p) {

		int noKConns = 0;
		int submapId = 0;

		Effort_T effort = Effort_T.EFFORT_BEST;

		Wdm_RouteEffort userEffort = p.getRouteEffort();
		// Only the All effort becomes EFFORT_ALL_OR_NOTHING; Best and any other value keep
		// EFFORT_BEST.
		if (userEffort == Wdm_RouteEffort.Wdm_RouteEffort_All) {
			effort = Effort_T.EFFORT_ALL_OR_NOTHING;
		}

		RoutingOptions routingOptions = new RoutingOptions();
		routingOptions.setEffort(effort);
		routingOptions.setIgnoreAlarm(p.isIgnoreAlarm());
		// BigDecimal is the type the generated XML setters take for numeric fields, so both zero
		// counts are wrapped.
		routingOptions.setSubmapId(new BigDecimal(submapId));
		routingOptions.setNumberOfKConns(new BigDecimal(noKConns));
		routingOptions.setSwapAZNodes(false);
		routingOptions.setOverlapAllowedForMultiConns(false);
		routingOptions.setLoopBack(false);
		routingOptions.setAllowDsThree(false);
		routingOptions.setAllowDsOne(false);

		return routingOptions;
	}

	/**
	 * Returns one conversion-ends entry whose endpoints are all placeholders (id -1, empty names);
	 * the Provisionable is not read.
	 */
	public ConversionEndsList[] getConversionEnds(Provisionable p) {

		ConversionEndsList[] segEnds = null;

		Ne aEnd = getXmlNE();
		Port aTP = getXmlPort();

		Ne zEnd = getXmlNE();
		Port zTP = getXmlPort();

		// set the source and sink
		Src src = new Src();
		// Src and OpenAsrc point at the same aEnd and aTP instances, and Sink and OpenZsink at the
		// same zEnd and zTP, so changing one of these objects later changes both ends.
		src.setNe(aEnd);
		src.setPort(aTP);

		Sink sink = new Sink();
		sink.setNe(zEnd);
		sink.setPort(zTP);

		// set OpenASrc
		OpenAsrc openAsink = new OpenAsrc();
		openAsink.setNe(aEnd);
		openAsink.setPort(aTP);

		// set OpenZSink
		OpenZsink openZsink = new OpenZsink();
		openZsink.setNe(zEnd);
		openZsink.setPort(zTP);

		// set the ConversionEndsList
		ConversionEndsList segmentEnd = new ConversionEndsList();
		segmentEnd.setOpenAsrc(openAsink);
		segmentEnd.setOpenZsink(openZsink);
		segmentEnd.setSink(sink);
		segmentEnd.setSrc(src);

		// The XML expects a list, so the single entry is returned as a one-element array.
		segEnds = new ConversionEndsList[1];
		segEnds[0] = segmentEnd;

		return segEnds;
	}

	/**
	 * Builds the single segment-ends entry that carries the real service data: endpoints from the
	 * A1 and Z1 termination points, link lists, link connections, routing constraints,
	 * regenerators, slice id, latency and misc parameters. Lists that have no data get one default
	 * entry.
	 */
	public SegmentEndsList[] getSegmentEnds(Provisionable p) {

		// Managed plane is the default category; a controlled-plane service switches it to
		// CC_CONTROLLED_PLANE.
		ConnectionCategory_T category = ConnectionCategory_T.CC_MANAGED_PLANE;
		if (p.isControlledPlane()) {
			category = ConnectionCategory_T.CC_CONTROLLED_PLANE;
		}

		TPData tpA1 = p.getTP_A1();
		TPData tpZ1 = p.getTP_Z1();

		// set the defaults
		SegmentEndsList segmentEnd = new SegmentEndsList();
		// All include/exclude switches start false; the matching lists below hold only NA
		// placeholder entries, so no node, server or SRLG filtering is requested.
		segmentEnd.setExcludeNode(false);
		segmentEnd.setIncludeNodeService(false);
		segmentEnd.setExcludeServer(false);
		segmentEnd.setExcludeSRLG(false);
		segmentEnd.setIncludeNodeProtection(false);

		// Link lists for YCABLE and OPSB protected services; an empty array when the service is
		// neither.
		segmentEnd.setLinkList(getLinkList(p));

		Src src = new Src();
		// A missing A1 point leaves Src without Ne and Port rather than using placeholders; the
		// same holds for Z1 and the Sink and open ends below.
		if (tpA1 != null) {
			src.setNe(getXmlNE(tpA1));
			src.setPort(getXmlPort(tpA1));
		}

		segmentEnd.setSrc(src);

		Sink sink = new Sink();
		if (tpZ1 != null) {
			sink.setNe(getXmlNE(tpZ1));
			sink.setPort(getXmlPort(tpZ1));
		}
		segmentEnd.setSink(sink);

		OpenAsink openAsink = new OpenAsink();
		if (tpA1 != null) {
			openAsink.setNe(getXmlNE(tpA1));
			openAsink.setPort(getXmlPort(tpA1));
		}
		segmentEnd.setOpenAsink(openAsink);

		OpenZsink openZsink = new OpenZsink();
		if (tpZ1 != null) {
			openZsink.setNe(getXmlNE(tpZ1));
			openZsink.setPort(getXmlPort(tpZ1));
		}
		segmentEnd.setOpenZsink(openZsink);

		// In manual routing this may be the user's chosen link connections; otherwise it is one
		// placeholder entry.
		segmentEnd.setLcList(getLinkConnections(p));
		segmentEnd.setRingsList(getRingsList(p));
		segmentEnd.setSncList(getSncList(p));

		// initialize all empty lists to 1 member with defaults
		ExcludedEntity excludedEntity = new ExcludedEntity();
		initObjectReference(excludedEntity);
		ExcludeNodeList[] excludeNodeList = new ExcludeNodeList[1];
		excludeNodeList[0] = new ExcludeNodeList();
		excludeNodeList[0].setExcludeNodeType(ExcludeNodeType_T.ENT_NA);
		excludeNodeList[0].setExcludedEntity(excludedEntity);
		segmentEnd.setExcludeNodeList(excludeNodeList);

		IncludedEntity includedEntity = new IncludedEntity();
		initObjectReference(includedEntity);
		IncludeNodeListService[] inclNodeListSvc = new IncludeNodeListService[1];
		inclNodeListSvc[0] = new IncludeNodeListService();
		inclNodeListSvc[0].setIncludeNodeType(IncludeNodeType_T.INT_NA);
		inclNodeListSvc[0].setIncludedEntity(includedEntity);
		segmentEnd.setIncludeNodeListService(inclNodeListSvc);

		IncludeNodeListProtection[] inclNodeListProt = new IncludeNodeListProtection[1];
		inclNodeListProt[0] = new IncludeNodeListProtection();
		inclNodeListProt[0].setIncludeNodeType(IncludeNodeType_T.INT_NA);
		// The same IncludedEntity instance is placed in both the service and the protection
		// include lists.
		inclNodeListProt[0].setIncludedEntity(includedEntity);
		segmentEnd.setIncludeNodeListProtection(inclNodeListProt);

		NcReferenceInfo ncRef = new NcReferenceInfo();
		initObjectReference(ncRef);
		ExcludeServerList[] excludeSrvrList = new ExcludeServerList[1];
		excludeSrvrList[0] = new ExcludeServerList();
		excludeSrvrList[0].setServerExclusionType(ServerExclusionType_T.SET_NA);
		excludeSrvrList[0].setNcReferenceInfo(ncRef);
		segmentEnd.setExcludeServerList(excludeSrvrList);

		segmentEnd.setNodeLevel(NodeLevel_T.NL_NA);
		segmentEnd.setLinkExclusionLevel(LinkExclusionLevel_T.LEL_NA);

		segmentEnd.setCategory(category);

		segmentEnd.setAstnProtectionType(ASTNProtectionType_T.PT_NA);
		segmentEnd.setAstnRevertiveMode(RevertiveMode_T.RM_REVERTIVE);
		// Restoration priority -1 and propagation delay 0 act as unset values; the route is pinned
		// and has no preferred plane.
		segmentEnd.setRestorationPriority(new BigDecimal("-1"));
		segmentEnd.setPropagationDelay(new BigDecimal("0"));
		segmentEnd.setPinned(Pinned_T.P_ON);
		segmentEnd.setPreferredPlane(PreferredPlane_T.PP_NONE);
		segmentEnd.setAstnRouteEffort(Effort_T.EFFORT_NA);
		segmentEnd.setDisjointness(RSegDisjointness_T.RSDISJ_NA);
		segmentEnd.setGroupSetupType(RSegGroupSetupType_T.RSGST_NA);

		ExcludeSRLGList[] srlgList = new ExcludeSRLGList[1];
		srlgList[0] = new ExcludeSRLGList();
		// SRLG id "-1" marks the single SRLG exclusion entry as unset.
		srlgList[0].setSharedRiskGroupId("-1");
		segmentEnd.setExcludeSRLGList(srlgList);

		segmentEnd.setEndPtList(getEndPtList(p));
		// This call must stay before getMiscRoutingParameterList below, because it is what fills
		// the diversity fields that method reads.
		segmentEnd.setRoutingConstraints(getRoutingConstraints(p));

		// Regenerators come from the user's routing constraints and are appended one by one;
		// getRegenList never returns null, so the check only guards the loop.
		RegenList[] regens = getRegenList(p);
		if (regens != null) {
			for (int r = 0; r < regens.length; r++) {
				segmentEnd.addRegenList(regens[r]);
			}
		}
		
		log.debug("Setting NetworkSliceId = {}", p.getNtwSliceId());
		
		// The network slice id is copied through as received, after being logged.
		segmentEnd.setNtwSliceId(p.getNtwSliceId());
		
		String latencyConstraintPolicy  = p.getLatencyConstraintPolicy();
		
		
		
		log.debug("Setting LatencyValue = {} for latencyConstraintPolicy : {}", p.getLatencyValue(),latencyConstraintPolicy);
		
		// The policy name picks the field: "minLatency" (any case) sets the min-latency flag from
		// the latency value through Boolean.valueOf, and "maxTargetLatency" sets the max target
		// latency to the value as is. Any other policy sets neither field.
		if(latencyConstraintPolicy.equalsIgnoreCase("minLatency")) {
			log.debug("Setting LatencyValue for minLatency ");
			segmentEnd.setMinLatency(Boolean.valueOf(p.getLatencyValue()));      
			} else if(latencyConstraintPolicy.equalsIgnoreCase("maxTargetLatency")) {
				log.debug("Setting LatencyValue for maxTargetLatency");
				segmentEnd.setMaxTargetLatency(p.getLatencyValue());
			}
		
		// Reads the diversity values that getRoutingConstraints stored in this object's fields a
		// few steps earlier.
		segmentEnd.setMiscRoutingParameterList(getMiscRoutingParameterList());
		
		// Returned as a one-element array to match the list type the XML expects.
		SegmentEndsList[] segEnds = new SegmentEndsList[1];
		segEnds[0] = segmentEnd;

		return segEnds;
	}
	
	
	// Builds the misc routing parameters, including the diversity settings
	private MiscRoutingParameterList[] getMiscRoutingParameterList() {
		
		// protRatio is always sent with an empty value; the diversity entries are added only when
		// earlier routing constraints set them. A HashMap is used, so the order of the resulting
		// entries is not fixed.
		HashMap<String,String> routingParams = new HashMap<>();
		
		routingParams.put("protRatio", "");
		
		if(physicalLinkDiversityVal != null) {
			routingParams.put("physicalLinkDiversity", physicalLinkDiversityVal);
		}
		
		if(diversityRuleVal != null) {
			routingParams.put("diversityRule", diversityRuleVal);
		}
		
		log.debug("map is: {}"+"and size is: {}", routingParams, routingParams.size());
		
		ArrayList<MiscRoutingParameterList> arr = new ArrayList<>();
		
		// Each map entry becomes one name/value parameter; for example, with only
		// physicalLinkDiversityVal set the result has two entries, protRatio and
		// physicalLinkDiversity.
		for (Map.Entry<String, String> e : routingParams.entrySet()) {
			MiscRoutingParameterList miscRoutingParameterList = new MiscRoutingParameterList();
			miscRoutingParameterList.setName(e.getKey());
			miscRoutingParameterList.setValue(e.getValue());
			arr.add(miscRoutingParameterList);		
		}
		
		return arr.toArray(new MiscRoutingParameterList[arr.size()]);
	}

	/**
	 * Placeholder A-end NE id (id -1, empty names) for default link connection entries.
	 */
	protected ANEId getANEId() {

		ANEId oref = new ANEId();
		initObjectReference(oref);

		return oref;
	}

	/**
	 * Placeholder Z-end NE id, built the same way as the A-end one.
	 */
	protected ZNEId getZNEId() {

		ZNEId oref = new ZNEId();
		initObjectReference(oref);

		return oref;
	}

	/**
	 * Placeholder NE reference, used where an endpoint is not known.
	 */
	protected Ne getXmlNE() {

		Ne oref = new Ne();
		initObjectReference(oref);
		return oref;
	}

	/**
	 * NE reference from a termination point: its numeric NE id as text and its NE name in every
	 * name field. tp must be non-null.
	 */
	protected Ne getXmlNE(TPData tp) {

		Ne oref = new Ne();
		initObjectReference(oref, String.valueOf(tp.neId), tp.neName);
		return oref;
	}

	/**
	 * Placeholder port reference (id -1, empty names).
	 */
	protected Port getXmlPort() {

		Port oref = new Port();
		initObjectReference(oref);
		return oref;
	}

	/**
	 * Port reference from a termination point: the tp id as text and the tp name in the name
	 * fields.
	 */
	protected Port getXmlPort(TPData tp) {

		Port oref = new Port();
		initObjectReference(oref, String.valueOf(tp.tpId), tp.tpName);
		// the relative name of a port is left empty
		oref.setRelativeName("");
		return oref;
	}

	/**
	 * Shorthand for a placeholder reference: id -1 and all names empty.
	 */
	protected void initObjectReference(ObjectReference_T ref) {

		initObjectReference(ref, "-1", "");
	}

	/**
	 * Fills an object reference. The same name goes into display, interface, native, user-label
	 * and relative name. A null or blank id becomes "-1"; for example "  " becomes "-1", and "17"
	 * gives object id 17. A non-numeric id makes new BigDecimal throw NumberFormatException.
	 */
	public void initObjectReference(ObjectReference_T ref, String id, String name) {

		if (id == null || id.trim().isEmpty()) {
			id = "-1";
		}

		ref.setObjectId(new BigDecimal(id));
		ref.setDisplayName(name);
		ref.setInterfaceName(name);
		ref.setNativeName(name);
		ref.setUserLabel(name);
		ref.setRelativeName(name);
	}

	/**
	 * Same as the three-argument form, except that the relative name comes from another; the
	 * callers here pass "" so that port references have no relative name.
	 */
	protected void initObjectReference(ObjectReference_T ref, String id, String name, String another) {

		if (id == null || id.trim().isEmpty()) {
			id = "-1";
		}

		ref.setObjectId(new BigDecimal(id));
		ref.setDisplayName(name);
		ref.setInterfaceName(name);
		ref.setNativeName(name);
		ref.setUserLabel(name);
		ref.setRelativeName(another);
	}

	/**
	 * Placeholder managed-element reference: id -1, and empty names, model and version.
	 */
	protected void initObjectReference(MeReference_T ref) {

		initObjectReference(ref, "-1", "", "", "");
	}

	/**
	 * Fills a managed-element reference like the ObjectReference_T form, adding the NE model and
	 * software version. A blank or null id again falls back to -1.
	 */
	protected void initObjectReference(MeReference_T ref, String id, String name, String model, String version) {

		if (id == null || id.trim().isEmpty()) {
			id = "-1";
		}

		ref.setObjectId(new BigDecimal(id));
		ref.setDisplayName(name);
		ref.setInterfaceName(name);
		ref.setNativeName(name);
		ref.setUserLabel(name);
		ref.setRelativeName(name);
		ref.setMeModel(model);
		ref.setMeVersion(version);
	}

	/**
	 * In manual routing, a non-empty link connection list from the user's constraints is returned
	 * as is. In every other case the result is one placeholder entry with layer rate, LCC id and
	 * LC id all -1, which isValidLC later rejects when the XML is read back.
	 */
	private LcList[] getLinkConnections(Provisionable p) {

		// Only manual routing consults the user's constraints; auto routing always gets the
		// placeholder.
		if (p.isManualRouting()) {
			// check that there are selected link connections (lclist)
			RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(
					p.getRoutingConstraints());
			LcList[] lclist = rcc.getLcList();
			if (lclist != null && lclist.length > 0) {
				return lclist;
			}
		}

		ArrayList<LcList> arr = new ArrayList<LcList>();

		// The -1 ids are the sentinel values isValidLC checks for.
		long lcId = -1;
		long lccId = -1;
		String timeSlotKLM = "";
		String tandemName = "";

		LcList lc = new LcList();
		// Display order -1 and NUT disabled complete the unset placeholder entry.
		lc.setDisplayOrder(new BigDecimal(-1));
		lc.setANEId(getANEId());
		lc.setZNEId(getZNEId());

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

		arr.add(lc); // add to the return data

		return arr.toArray(new LcList[arr.size()]);
	}

	/**
	 * Returns one ring entry whose fields are all NA, zero or empty; the Provisionable is not
	 * read.
	 */
	public RingsList[] getRingsList(Provisionable p) {

		ArrayList<RingsList> arr = new ArrayList<RingsList>();

		int ringId = 0;
		int timeSlotSequential = 0;
		String timeSlotklm = "";
		RingType_T ringType = RingType_T.RT_NA;

		RingsList ringList = new RingsList();
		ringList.setDisplayOrder(new BigDecimal(-1));
		ringList.setRingId(new BigDecimal(ringId));
		ringList.setRingType(ringType);
		ringList.setTimeSlot(timeSlotklm);
		ringList.setTimeSlotN(new BigDecimal(timeSlotSequential));

		ringList.setChannelState(ChannelState_T.CS_NA);
		ringList.setChannelUsage(ChannelUsage_T.CU_NA);
		ringList.setRingName("");
		ringList.setRingRate(new BigDecimal(0));
		ringList.setRingCreationType(RingCreationType_T.RCT_NA);
		ringList.setOrderedUnprotectedRoute(false);

		arr.add(ringList);

		return arr.toArray(new RingsList[arr.size()]);
	}

	/**
	 * Returns one SNC entry made only of placeholder references; the Provisionable is not read.
	 */
	public SncList[] getSncList(Provisionable p) {

		long id = -1;

		// The compound port list needs at least one member even though the SNC is not compound, so
		// it gets a single placeholder port.
		CompoundSncPortList[] compoundSncPortList = new CompoundSncPortList[1];
		compoundSncPortList[0] = new CompoundSncPortList();
		compoundSncPortList[0].setPort(getXmlPort());
		compoundSncPortList[0].setPosition(AssocPosition_T.ASSOCPOSITION_NA);

		PSncRef defaultSncRef = new PSncRef();
		initObjectReference(defaultSncRef);

		PDomainRef pDomainRef = new PDomainRef();
		// The domain reference alone carries a name, "UNASSIGNED", with id -1.
		initObjectReference(pDomainRef, "-1", "UNASSIGNED");

		PA1MERef defaultA1NodeRef = new PA1MERef();
		initObjectReference(defaultA1NodeRef);
		PA2MERef defaultA2NodeRef = new PA2MERef();
		initObjectReference(defaultA2NodeRef);
		PZ1MERef defaultZ1NodeRef = new PZ1MERef();
		initObjectReference(defaultZ1NodeRef);
		PZ2MERef defaultZ2NodeRef = new PZ2MERef();
		initObjectReference(defaultZ2NodeRef);

		PZ1TPRef defaultport2Ref = new PZ1TPRef();
		initObjectReference(defaultport2Ref);
		PZ2TPRef defaultport4Ref = new PZ2TPRef();
		initObjectReference(defaultport4Ref);
		PA1TPRef defaultport1Ref = new PA1TPRef();
		initObjectReference(defaultport1Ref);
		PA2TPRef defaultport3Ref = new PA2TPRef();
		initObjectReference(defaultport3Ref);

		PBlsrSrcNodeRef defaultblsrSrcRef = new PBlsrSrcNodeRef();
		initObjectReference(defaultblsrSrcRef);
		PBlsrSinkNodeRef defaultblsrSinkRef = new PBlsrSinkNodeRef();
		initObjectReference(defaultblsrSinkRef);
		PBlsrSrcNode2Ref defaultblsrSrc2Ref = new PBlsrSrcNode2Ref();
		initObjectReference(defaultblsrSrc2Ref);
		PBlsrSinkNode2Ref defaultblsrSink2Ref = new PBlsrSinkNode2Ref();
		initObjectReference(defaultblsrSink2Ref);

		ArrayList<SncList> arr = new ArrayList<SncList>();

		// only one entry by default
		SncList sncList = new SncList();
		sncList.setDesignId("");
		sncList.setPSncRef(defaultSncRef);
		sncList.setPSncShape(ConnectionShape_T.CS_SIMPLE);
		sncList.setPSncDirection(SncConnectionDirection_T.CD_BID);
		sncList.setPDomainRef(pDomainRef);
		sncList.setPA1MERef(defaultA1NodeRef);
		sncList.setPA2MERef(defaultA2NodeRef);
		sncList.setPZ1MERef(defaultZ1NodeRef);
		sncList.setPZ2MERef(defaultZ2NodeRef);
		sncList.setPA1TPRef(defaultport1Ref);
		sncList.setPA2TPRef(defaultport3Ref);
		sncList.setPZ1TPRef(defaultport2Ref);
		sncList.setPZ2TPRef(defaultport4Ref);
		sncList.setPBlsrSrcNodeRef(defaultblsrSrcRef);
		sncList.setPBlsrSinkNodeRef(defaultblsrSinkRef);
		sncList.setPBlsrSrcNode2Ref(defaultblsrSrc2Ref);
		sncList.setPBlsrSinkNode2Ref(defaultblsrSink2Ref);
		sncList.setIsCrossConnect(false);
		sncList.setPSncCategory(ConnectionCategory_T.CC_NA);
		sncList.setPSncProtectionType(SegmentProtectionType_T.PT_NA);
		sncList.setPSncRevertiveMode(RevertiveMode_T.RM_NA);
		// SNC and complementary SNC ids use the -1 sentinel.
		sncList.setPSncId(new BigDecimal(id));
		sncList.setPComplementarySncId(new BigDecimal(id));
		sncList.setIsCompoundSnc(false);
		sncList.setCompoundSncPortList(compoundSncPortList);

		arr.add(sncList);

		return arr.toArray(new SncList[arr.size()]);
	}

	/**
	 * Chains the two protection builders: each returns its input unchanged when its protection
	 * type does not apply, so the result holds YCABLE entries first and then OPSB entries, or is
	 * empty.
	 */
	public LinkList[] getLinkList(Provisionable p) {

		LinkList[] linkList = new LinkList[0];

		// YCABLE service
		linkList = populateLinkListYCABLE(p, linkList);

		// OPSB service
		linkList = populateLinkListOPSB(p, linkList);

		return linkList;

	}

	/**
	 * Builds the routing constraint entries: up to two lambda includes, then for auto routing one
	 * entry per connection constraint. It never returns an empty array. As a side effect it stores
	 * the diversity values in this object's fields for the misc parameter list.
	 */
	public RoutingConstraints[] getRoutingConstraints(Provisionable p) {

		ArrayList<RoutingConstraints> arr = new ArrayList<RoutingConstraints>();

		// set the defaut effort
		Effort_T effort = Effort_T.EFFORT_BEST;

		// Effort is worked out the same way as in getRoutingOptions and copied into each
		// non-default constraint.
		Wdm_RouteEffort userEffort = p.getRouteEffort();
		if (userEffort == Wdm_RouteEffort.Wdm_RouteEffort_All) {
			effort = Effort_T.EFFORT_ALL_OR_NOTHING;
		}

		RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());
		// A value is taken when the getter returns one or the constraint is present; a present
		// constraint with a null value sets the field back to null. When neither holds, any value
		// from an earlier call on this object stays.
		if ((rcc.getPhysicalLinkDiversity() != null || rcc.containsPhyLinkDiversityConstraint())) {

			physicalLinkDiversityVal = rcc.getPhysicalLinkDiversity();
		}

		if (rcc.getDiversityRule() != null || rcc.containsDiversityRuleConstraint()) {

			diversityRuleVal = rcc.getDiversityRule();
		}

		// The first frequency constraint becomes an include of a lambda entity. The frequency is
		// carried as the entity object id, and is skipped when it cannot be read as a BigDecimal.
		if (rcc.containsFrequencyConstraint()) {
			BigDecimal lambda = rcc.getFrequencyConstraintAsBigDecimal();
			if ((lambda != null)) {

				Entity dflt = new Entity();
				initObjectReference(dflt);
				dflt.setObjectId(lambda);

				RoutingConstraints rc = new RoutingConstraints();
				rc.setConstraintType(RoutingConstraintType_T.CT_INCLUDE);
				rc.setEffort(effort);
				rc.setEntity(dflt);
				rc.setEntityType(ConstraintEntityType_T.ET_LAMBDA);
				rc.setApplicablePathType(PathType_T.PT_NA);

				// Set the frequency constraints if user has provided the values
				if (rcc.getFrequencyConstraint() != null) {
					rc.setFrequency(rcc.getFrequencyConstraint());
				}
				if ((rcc.getEffectiveFrequency() != null) && rcc.containsEffectiveFrequency()) {
					rc.setEffectiveFrequency(rcc.getEffectiveFrequency());
				}

				if ((rcc.getFrequencyOffset() != null) && rcc.containsfrequencyOffsett()) {
					rc.setFrequencyOffset(rcc.getFrequencyOffset());
				}

				arr.add(rc);
			}
		}

		// second frequency constraint
		if (rcc.containsFrequencyConstraint2()) {
			BigDecimal lambda = rcc.getFrequencyConstraint2AsBigDecimal();
			if ((lambda != null)) {

				Entity dflt = new Entity();
				initObjectReference(dflt);
				dflt.setObjectId(lambda);

				RoutingConstraints rc = new RoutingConstraints();
				rc.setConstraintType(RoutingConstraintType_T.CT_INCLUDE);
				rc.setEffort(effort);
				rc.setEntity(dflt);
				rc.setEntityType(ConstraintEntityType_T.ET_LAMBDA);
				rc.setApplicablePathType(PathType_T.PT_NA);

				arr.add(rc);
			}
		}

		// connection constraints are only added for auto routing
		if (p.isAutoRouting()) {

			ArrayList<RoutingConstraintConnectionInfo> rcList = rcc.getConnectionConstraints();
			if (rcList != null && rcList.size() > 0) {
				for (RoutingConstraintConnectionInfo rcInfo : rcList) {

					Entity e = new Entity();
					// The entity id follows the constraint kind: a node uses the node id and name,
					// a link uses its LCC id, and anything else uses the connection id, each with
					// the matching name.
					if (rcInfo.isNodeConstraint()) {
						initObjectReference(e, rcInfo.getNodeId(), rcInfo.getNodeName());
					} else if (rcInfo.isLink()) {
						initObjectReference(e, rcInfo.getLccid(), rcInfo.getConnectionName());
					} else {
						initObjectReference(e, rcInfo.getConnectionId(), rcInfo.getConnectionName());
					}

					RoutingConstraints rc = new RoutingConstraints();
					// Exclude or include sets the type first; a service constraint then overrides
					// either with CT_DIVERSE. If none of the three applies, the type is left
					// unset.
					if (rcInfo.isExcludeConstraint()) {
						rc.setConstraintType(RoutingConstraintType_T.CT_EXCLUDE);
					} else if (rcInfo.isIncludeConstraint()) {
						rc.setConstraintType(RoutingConstraintType_T.CT_INCLUDE);
					}

					// Find out if Diverse constraints is needed
					if (rcInfo.isServiceConstraint()) {
						rc.setConstraintType(RoutingConstraintType_T.CT_DIVERSE);
					}

					rc.setEffort(effort);
					rc.setEntity(e);

					// Checks run in a fixed order, so the first match wins: node, physical link,
					// link, service; anything else is treated as a server.
					if (rcInfo.isNodeConstraint()) {
						rc.setEntityType(ConstraintEntityType_T.ET_NODE);
					} else if (rcInfo.isPhysicalLinkConstraint()) {
						rc.setEntityType(ConstraintEntityType_T.ET_PHYSICALLINK);
					} else if (rcInfo.isLink()) {
						rc.setEntityType(ConstraintEntityType_T.ET_LC);
					} else if (rcInfo.isServiceConstraint()) {
						rc.setEntityType(ConstraintEntityType_T.ET_CONNECTION);
					} else {
						rc.setEntityType(ConstraintEntityType_T.ET_SERVER);
					}

					// A service or protection role limits the constraint to that path; with
					// neither, the path type is left unset.
					if (rcInfo.isRoleService()) {
						rc.setApplicablePathType(PathType_T.PT_S);

					} else if (rcInfo.isRoleProtection()) {
						rc.setApplicablePathType(PathType_T.PT_P);
					}

					// The per-connection frequency is copied, and the literal "N/A" is replaced by
					// an empty string.
					rc.setFrequency(rcInfo.getFrequency());
					if (rcInfo.getFrequency() != null && rcInfo.getFrequency().equals("N/A")) {
						rc.setFrequency(""); // "N/A" is sent as blank
					}

					// Effective frequency and offset come from the overall configuration, so every
					// connection constraint in the loop gets the same pair.
					rc.setEffectiveFrequency(rcc.getEffectiveFrequency());
					rc.setFrequencyOffset(rcc.getFrequencyOffset());
					arr.add(rc);
				}
			}

		}

		// With no constraints at all, one NA entry with EFFORT_NA is added so that the list is
		// never empty.
		if (arr.size() == 0) {

			// create one default routing constraints object
			Entity defaultEnd = new Entity();
			initObjectReference(defaultEnd);

			RoutingConstraints rc = new RoutingConstraints();
			rc.setConstraintType(RoutingConstraintType_T.CT_NA);
			rc.setEffort(Effort_T.EFFORT_NA); // set to NA when there is no data
			rc.setEntity(defaultEnd);
			rc.setEntityType(ConstraintEntityType_T.ET_NA);
			rc.setApplicablePathType(PathType_T.PT_NA);

			arr.add(rc);
		}

		return arr.toArray(new RoutingConstraints[arr.size()]);
	}

	/**
	 * Returns two identical endpoint entries, each from the A1 side to the Z1 side, when both
	 * points exist, and an empty array otherwise. Each reference keeps the -1 placeholder id and
	 * only its native name is set from the termination point.
	 */
	public EndPtList[] getEndPtList(Provisionable p) {

		int totalPorts = 2;
		String groupName = "";

		ArrayList<EndPtList> arr = new ArrayList<EndPtList>();

		// returns two entries, each from the A1 side to the Z1 side
		TPData tpA1 = p.getTP_A1();
		TPData tpZ1 = p.getTP_Z1();

		if ((tpA1 != null) && (tpZ1 != null)) {
			// The two passes build separate objects with the same content; totalPorts fixes the
			// count.
			for (int i = 0; i < totalPorts; i++) {

				Ne srcNE = getXmlNE();
				srcNE.setNativeName(tpA1.neName);
				Port srcPort = getXmlPort();
				srcPort.setNativeName(tpA1.tpName);

				Ne sinkNE = getXmlNE();
				sinkNE.setNativeName(tpZ1.neName);
				Port sinkPort = getXmlPort();
				sinkPort.setNativeName(tpZ1.tpName);

				Src srcEnd = new Src();
				srcEnd.setNe(srcNE);
				srcEnd.setPort(srcPort);

				Sink sinkEnd = new Sink();
				sinkEnd.setNe(sinkNE);
				sinkEnd.setPort(sinkPort);

				EndPtList endPtList = new EndPtList();
				endPtList.setSrc(srcEnd);
				endPtList.setSink(sinkEnd);
				endPtList.setConnectionAggregate(groupName);

				arr.add(endPtList);
			}
		}

		return arr.toArray(new EndPtList[arr.size()]);
	}

	/*
	 * Initializes the link lists for a YCABLE protected service, one link list per port, and two more per
	 * destination leg for broadcast services
	 */
	public LinkList[] populateLinkListYCABLE(Provisionable p, LinkList[] linkList) {

		// Nothing changes unless the service is YCABLE protected; then the incoming link lists are
		// kept at the front of a larger array.
		if (!p.isYCABLEProtected()) {
			return linkList;
		}

		ConnectionShape_T osShape = ConnectionShape_T.CS_NA;
		SncConnectionDirection_T osDirection = SncConnectionDirection_T.CD_BID;

		int size = 0;
		size = linkList.length;

		// Four new slots are reserved for the from/to working and protection link lists; for
		// example, two incoming lists give an array of six.
		LinkList[] linkList1 = new LinkList[size + 4];

		// For broadcast type of YCable services
		String broadCastSupported = p.getBroadcast();
		// Broadcast is on when the flag reads "true" or "yes" in any case. Each destination leg
		// then needs two more slots; for example, zero incoming lists and three legs give 4 + 6 =
		// 10 slots.
		if ((broadCastSupported != null)
				&& (broadCastSupported.equalsIgnoreCase("true") || broadCastSupported.equalsIgnoreCase("yes"))
				&& p.isYCABLEProtected() && p.getDestinationLegs() != null) {

			int destLegSize = p.getDestinationLegs().size();
			linkList1 = new LinkList[size + 4 + (destLegSize * 2)];
		}

		// keep the link lists passed in
		for (int i = 0; i < size; i++) {
			linkList1[i] = linkList[i];

		}
		// These names mark the Z1 port of each YCABLE link list, which is sent with id -1 and no
		// real port behind it.
		String anyfromworking = "any-from-working";
		String anytoworking = "any-to-working";
		String anyfromprotection = "any-from-protection";
		String anytoprotection = "any-to-protection";

		TPData fromtp1 = new TPDetailedData();
		// The new TPDetailedData objects are replaced at once by the Provisionable's values. The
		// casts below need those values to be TPDetailedData or null, or a ClassCastException is
		// thrown.
		fromtp1 = p.getTP_YCABLEFromwk();

		TPData fromtp2 = new TPDetailedData();
		fromtp2 = p.getTP_YCABLEFromprot();

		TPData totp1 = new TPDetailedData();
		totp1 = p.getTP_YCABLETowk();

		TPData totp2 = new TPDetailedData();
		totp2 = p.getTP_YCABLEToprot();

		TPDetailedData fromwktp = (TPDetailedData) fromtp1;
		TPDetailedData fromprottp = (TPDetailedData) fromtp2;
		TPDetailedData towktp = (TPDetailedData) totp1;
		TPDetailedData toprottp = (TPDetailedData) totp2;

		// Every YCABLE link list carries the VA port; "NA" is used when the service has none.
		String vaport = "NA";
		if (p.getVAPort() != null) {
			vaport = p.getVAPort();
		}

		/*
		 * Shape 8 creates four link lists, 2 creates the two "from" link lists and 1 creates the two "to" link lists
		 */
		if (p.getConnectionshape().value() == 8) {
			// Shape 8 needs all four YCABLE points, each with its termination point data and
			// network element present, because every value below is read without a null check.
			final String ycableport1id = String.valueOf(fromwktp.getPtpId());
			final String ycableport2id = String.valueOf(fromprottp.getPtpId());
			final String ycableport3id = String.valueOf(towktp.getPtpId());
			final String ycableport4id = String.valueOf(toprottp.getPtpId());

			final String ycableport1name = fromwktp.getTpName();
			final String ycableport2name = fromprottp.getTpName();
			final String ycableport3name = towktp.getTpName();
			final String ycableport4name = toprottp.getTpName();

			final String ycablenodename1 = fromwktp.getNeName();
			final NetworkElement ne1 = fromwktp.getNetworkElement();
			final String ycablenodeid1 = String.valueOf(ne1.getNeId());
			final String ycablemodels1 = ne1.getNeModel();
			final String ycableversions1 = ne1.getSwVersion();

			final String ycablenodename2 = towktp.getNeName();
			final NetworkElement ne2 = towktp.getNetworkElement();
			final String ycablenodeid2 = String.valueOf(ne2.getNeId());
			final String ycablemodels2 = ne2.getNeModel();
			final String ycableversions2 = ne2.getSwVersion();

			final String ycablenodename3 = fromprottp.getNeName();
			final NetworkElement ne3 = fromprottp.getNetworkElement();
			final String ycablenodeid3 = String.valueOf(ne3.getNeId());
			final String ycablemodels3 = ne3.getNeModel();
			final String ycableversions3 = ne3.getSwVersion();

			final String ycablenodename4 = toprottp.getNeName();
			final NetworkElement ne4 = toprottp.getNetworkElement();
			final String ycablenodeid4 = String.valueOf(ne4.getNeId());
			final String ycablemodels4 = ne4.getNeModel();
			final String ycableversions4 = ne4.getSwVersion();

			// get the aMe Refs
			PA1MERef Froma1NodeRef = new PA1MERef();
			// All four managed-element references of a link list name the same NE: here the NE of
			// the from-working point.
			initObjectReference(Froma1NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);
			PA2MERef Froma2NodeRef = new PA2MERef();
			initObjectReference(Froma2NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);
			PZ1MERef Fromz1NodeRef = new PZ1MERef();
			initObjectReference(Fromz1NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);
			PZ2MERef Fromz2NodeRef = new PZ2MERef();
			initObjectReference(Fromz2NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);

			// get the Working Port Ref
			PA1TPRef Fromport1workingRef = new PA1TPRef();
			// A1 carries the real working port; Z1 carries only the any-from-working marker; A2
			// and Z2 are empty placeholders.
			initObjectReference(Fromport1workingRef, ycableport1id, ycableport1name, "");
			PZ1TPRef Fromport2workingRef = new PZ1TPRef();
			initObjectReference(Fromport2workingRef, "-1", anyfromworking, "");
			PA2TPRef Fromport3Ref = new PA2TPRef();
			initObjectReference(Fromport3Ref, "-1", "");
			PZ2TPRef Fromport4Ref = new PZ2TPRef();
			initObjectReference(Fromport4Ref, "-1", "");

			// create the first LinkList Object for working port
			linkList1[size] = new LinkList();
			linkList1[size].setPLinkShape(osShape);
			linkList1[size].setPLinkDirection(osDirection);
			linkList1[size].setPA1MERef(Froma1NodeRef);
			linkList1[size].setPA2MERef(Froma2NodeRef);
			linkList1[size].setPZ1MERef(Fromz1NodeRef);
			linkList1[size].setPZ2MERef(Fromz2NodeRef);
			linkList1[size].setPA1TPRef(Fromport1workingRef);
			linkList1[size].setPZ1TPRef(Fromport2workingRef);
			linkList1[size].setPA2TPRef(Fromport3Ref);
			linkList1[size].setPZ2TPRef(Fromport4Ref);
			linkList1[size].setVawltport(vaport); // For YCABLE protected service, VA port should be set

			// get the aMe Refs
			PA1MERef FromProta1NodeRef = new PA1MERef();
			// The from-protection entry uses the NE of the from-protection point, not the working
			// one.
			initObjectReference(FromProta1NodeRef, ycablenodeid3, ycablenodename3, ycablemodels3, ycableversions3);
			PA2MERef FromProta2NodeRef = new PA2MERef();
			initObjectReference(FromProta2NodeRef, ycablenodeid3, ycablenodename3, ycablemodels3, ycableversions3);
			PZ1MERef FromProtz1NodeRef = new PZ1MERef();
			initObjectReference(FromProtz1NodeRef, ycablenodeid3, ycablenodename3, ycablemodels3, ycableversions3);
			PZ2MERef FromProtz2NodeRef = new PZ2MERef();
			initObjectReference(FromProtz2NodeRef, ycablenodeid3, ycablenodename3, ycablemodels3, ycableversions3);

			// get the Protection Port Ref
			PA1TPRef Fromport1protectionRef = new PA1TPRef();
			initObjectReference(Fromport1protectionRef, ycableport2id, ycableport2name, "");
			PZ1TPRef Fromport2protectionRef = new PZ1TPRef();
			initObjectReference(Fromport2protectionRef, "-1", anyfromprotection, "");
			// create the 1st LinkList Object for protection port
			linkList1[size + 1] = new LinkList();
			linkList1[size + 1].setPLinkShape(osShape);
			linkList1[size + 1].setPLinkDirection(osDirection);
			linkList1[size + 1].setPA1MERef(FromProta1NodeRef);
			linkList1[size + 1].setPA2MERef(FromProta2NodeRef);
			linkList1[size + 1].setPZ1MERef(FromProtz1NodeRef);
			linkList1[size + 1].setPZ2MERef(FromProtz2NodeRef);
			linkList1[size + 1].setPA1TPRef(Fromport1protectionRef);
			linkList1[size + 1].setPZ1TPRef(Fromport2protectionRef);
			// The A2 and Z2 placeholder refs are the same instances used by the from-working
			// entry.
			linkList1[size + 1].setPA2TPRef(Fromport3Ref);
			linkList1[size + 1].setPZ2TPRef(Fromport4Ref);
			linkList1[size + 1].setVawltport(vaport); // For YCABLE protected service, VA port should be set

			// get the aMe Refs
			PA1MERef Toa1NodeRef = new PA1MERef();
			// The to-working entry uses the NE of the to-working point.
			initObjectReference(Toa1NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
			PA2MERef Toa2NodeRef = new PA2MERef();
			initObjectReference(Toa2NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
			PZ1MERef Toz1NodeRef = new PZ1MERef();
			initObjectReference(Toz1NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
			PZ2MERef Toz2NodeRef = new PZ2MERef();
			initObjectReference(Toz2NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);

			// get the Working Port Ref
			PA1TPRef Toport1workingRef = new PA1TPRef();
			initObjectReference(Toport1workingRef, ycableport3id, ycableport3name, "");
			PZ1TPRef Toport2workingRef = new PZ1TPRef();
			initObjectReference(Toport2workingRef, "-1", anytoworking, "");
			PA2TPRef Toport3Ref = new PA2TPRef();
			initObjectReference(Toport3Ref, "-1", "");
			PZ2TPRef Toport4Ref = new PZ2TPRef();
			initObjectReference(Toport4Ref, "-1", "");

			// create the second LinkList Object for working port
			linkList1[size + 2] = new LinkList();
			linkList1[size + 2].setPLinkShape(osShape);
			linkList1[size + 2].setPLinkDirection(osDirection);
			linkList1[size + 2].setPA1MERef(Toa1NodeRef);
			linkList1[size + 2].setPA2MERef(Toa2NodeRef);
			linkList1[size + 2].setPZ1MERef(Toz1NodeRef);
			linkList1[size + 2].setPZ2MERef(Toz2NodeRef);
			linkList1[size + 2].setPA1TPRef(Toport1workingRef);
			linkList1[size + 2].setPZ1TPRef(Toport2workingRef);
			linkList1[size + 2].setPA2TPRef(Toport3Ref);
			linkList1[size + 2].setPZ2TPRef(Toport4Ref);
			linkList1[size + 2].setVawltport(vaport); // For YCABLE protected service, VA port should be set

			// get the aMe Refs
			PA1MERef ToProta1NodeRef = new PA1MERef();
			// The to-protection entry uses the NE of the to-protection point.
			initObjectReference(ToProta1NodeRef, ycablenodeid4, ycablenodename4, ycablemodels4, ycableversions4);
			PA2MERef ToProta2NodeRef = new PA2MERef();
			initObjectReference(ToProta2NodeRef, ycablenodeid4, ycablenodename4, ycablemodels4, ycableversions4);
			PZ1MERef ToProtz1NodeRef = new PZ1MERef();
			initObjectReference(ToProtz1NodeRef, ycablenodeid4, ycablenodename4, ycablemodels4, ycableversions4);
			PZ2MERef ToProtz2NodeRef = new PZ2MERef();
			initObjectReference(ToProtz2NodeRef, ycablenodeid4, ycablenodename4, ycablemodels4, ycableversions4);

			// get the Protection Port Ref
			PA1TPRef Toport1protectionRef = new PA1TPRef();
			initObjectReference(Toport1protectionRef, ycableport4id, ycableport4name, "");
			PZ1TPRef Toport2protectionRef = new PZ1TPRef();
			initObjectReference(Toport2protectionRef, "-1", anytoprotection, "");
			// create the second LinkList Object for protection port
			linkList1[size + 3] = new LinkList();
			linkList1[size + 3].setPLinkShape(osShape);
			linkList1[size + 3].setPLinkDirection(osDirection);
			linkList1[size + 3].setPA1MERef(ToProta1NodeRef);
			linkList1[size + 3].setPA2MERef(ToProta2NodeRef);
			linkList1[size + 3].setPZ1MERef(ToProtz1NodeRef);
			linkList1[size + 3].setPZ2MERef(ToProtz2NodeRef);
			linkList1[size + 3].setPA1TPRef(Toport1protectionRef);
			linkList1[size + 3].setPZ1TPRef(Toport2protectionRef);
			linkList1[size + 3].setPA2TPRef(Toport3Ref);
			linkList1[size + 3].setPZ2TPRef(Toport4Ref);
			linkList1[size + 3].setVawltport(vaport); // For YCABLE protected service, VA port should be set

			// After this, size points at the last filled slot rather than the next free one; for
			// example, a start of 0 fills slots 0 to 3 and leaves size 3, so destination legs
			// start at slot 4.
			size += 3;

		} else if (p.getConnectionshape().value() == 2) {

			final String ycableport1id = String.valueOf(fromwktp.getPtpId());
			final String ycableport2id = String.valueOf(fromprottp.getPtpId());
			final String ycableport1name = fromwktp.getTpName();
			final String ycableport2name = fromprottp.getTpName();

			final String ycablenodename1 = fromwktp.getNeName();
			final NetworkElement ne1 = fromwktp.getNetworkElement();
			final String ycablenodeid1 = String.valueOf(ne1.getNeId());
			final String ycablemodels1 = ne1.getNeModel();
			final String ycableversions1 = ne1.getSwVersion();

			// get the aMe Refs
			PA1MERef Froma1NodeRef = new PA1MERef();
			initObjectReference(Froma1NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);
			PA2MERef Froma2NodeRef = new PA2MERef();
			initObjectReference(Froma2NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);
			PZ1MERef Fromz1NodeRef = new PZ1MERef();
			initObjectReference(Fromz1NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);
			PZ2MERef Fromz2NodeRef = new PZ2MERef();
			initObjectReference(Fromz2NodeRef, ycablenodeid1, ycablenodename1, ycablemodels1, ycableversions1);

			// get the Working Port Ref
			PA1TPRef Fromport1workingRef = new PA1TPRef();
			initObjectReference(Fromport1workingRef, ycableport1id, ycableport1name, "");
			PZ1TPRef Fromport2workingRef = new PZ1TPRef();
			initObjectReference(Fromport2workingRef, "-1", anyfromworking, "");
			PA2TPRef Fromport3Ref = new PA2TPRef();
			initObjectReference(Fromport3Ref, "-1", "");
			PZ2TPRef Fromport4Ref = new PZ2TPRef();
			initObjectReference(Fromport4Ref, "-1", "");

			// create the first LinkList Object for working port
			linkList1[size] = new LinkList();
			linkList1[size].setPLinkShape(osShape);
			linkList1[size].setPLinkDirection(osDirection);
			linkList1[size].setPA1MERef(Froma1NodeRef);
			linkList1[size].setPA2MERef(Froma2NodeRef);
			linkList1[size].setPZ1MERef(Fromz1NodeRef);
			linkList1[size].setPZ2MERef(Fromz2NodeRef);
			linkList1[size].setPA1TPRef(Fromport1workingRef);
			linkList1[size].setPZ1TPRef(Fromport2workingRef);
			linkList1[size].setPA2TPRef(Fromport3Ref);
			linkList1[size].setPZ2TPRef(Fromport4Ref);
			linkList1[size].setVawltport(vaport); // For YCABLE protected service, VA port should be set

			// get the Protection Port Ref
			PA1TPRef Fromport1protectionRef = new PA1TPRef();
			initObjectReference(Fromport1protectionRef, ycableport2id, ycableport2name, "");
			PZ1TPRef Fromport2protectionRef = new PZ1TPRef();
			initObjectReference(Fromport2protectionRef, "-1", anyfromprotection, "");
			// create the LinkList Object for protection port
			linkList1[size + 1] = new LinkList();
			linkList1[size + 1].setPLinkShape(osShape);
			linkList1[size + 1].setPLinkDirection(osDirection);
			// Both shape 2 entries share the managed-element references built from the
			// from-working point's NE, along with the A2 and Z2 placeholders.
			linkList1[size + 1].setPA1MERef(Froma1NodeRef);
			linkList1[size + 1].setPA2MERef(Froma2NodeRef);
			linkList1[size + 1].setPZ1MERef(Fromz1NodeRef);
			linkList1[size + 1].setPZ2MERef(Fromz2NodeRef);
			linkList1[size + 1].setPA1TPRef(Fromport1protectionRef);
			linkList1[size + 1].setPZ1TPRef(Fromport2protectionRef);
			linkList1[size + 1].setPA2TPRef(Fromport3Ref);
			linkList1[size + 1].setPZ2TPRef(Fromport4Ref);
			linkList1[size + 1].setVawltport(vaport); // For YCABLE protected service, VA port should be set
			// Two slots were filled, so size now names the second one; for example, 0 becomes 1
			// and legs start at slot 2.
			size += 1;

		}

		else if (p.getConnectionshape().value() == 1) { // two linklists: to working and to protection

			final String ycableport3id = String.valueOf(towktp.getPtpId());
			final String ycableport4id = String.valueOf(toprottp.getPtpId());

			final String ycableport3name = towktp.getTpName();
			final String ycableport4name = toprottp.getTpName();

			final String ycablenodename2 = towktp.getNeName();
			final NetworkElement ne2 = towktp.getNetworkElement();
			final String ycablenodeid2 = String.valueOf(ne2.getNeId());
			final String ycablemodels2 = ne2.getNeModel();
			final String ycableversions2 = ne2.getSwVersion();

			// get the aMe Refs
			PA1MERef Toa1NodeRef = new PA1MERef();
			initObjectReference(Toa1NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
			PA2MERef Toa2NodeRef = new PA2MERef();
			initObjectReference(Toa2NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
			PZ1MERef Toz1NodeRef = new PZ1MERef();
			initObjectReference(Toz1NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
			PZ2MERef Toz2NodeRef = new PZ2MERef();
			initObjectReference(Toz2NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);

			// get the Working Port Ref
			PA1TPRef Toport1workingRef = new PA1TPRef();
			initObjectReference(Toport1workingRef, ycableport3id, ycableport3name, "");
			PZ1TPRef Toport2workingRef = new PZ1TPRef();
			initObjectReference(Toport2workingRef, "-1", anytoworking, "");
			PA2TPRef Toport3Ref = new PA2TPRef();
			initObjectReference(Toport3Ref, "-1", "");
			PZ2TPRef Toport4Ref = new PZ2TPRef();
			initObjectReference(Toport4Ref, "-1", "");

			// create the First LinkList Object for working port
			linkList1[size] = new LinkList();
			linkList1[size].setPLinkShape(osShape);
			linkList1[size].setPLinkDirection(osDirection);
			linkList1[size].setPA1MERef(Toa1NodeRef);
			linkList1[size].setPA2MERef(Toa2NodeRef);
			linkList1[size].setPZ1MERef(Toz1NodeRef);
			linkList1[size].setPZ2MERef(Toz2NodeRef);
			linkList1[size].setPA1TPRef(Toport1workingRef);
			linkList1[size].setPZ1TPRef(Toport2workingRef);
			linkList1[size].setPA2TPRef(Toport3Ref);
			linkList1[size].setPZ2TPRef(Toport4Ref);
			linkList1[size].setVawltport(vaport); // For YCABLE protected service, VA port should be set

			// get the Protection Port Ref

			PA1TPRef Toport1protectionRef = new PA1TPRef();
			initObjectReference(Toport1protectionRef, ycableport4id, ycableport4name, "");
			PZ1TPRef Toport2protectionRef = new PZ1TPRef();
			initObjectReference(Toport2protectionRef, "-1", anytoprotection, "");
			// create the LinkList Object for protection port
			linkList1[size + 1] = new LinkList();
			linkList1[size + 1].setPLinkShape(osShape);
			linkList1[size + 1].setPLinkDirection(osDirection);
			linkList1[size + 1].setPA1MERef(Toa1NodeRef);
			linkList1[size + 1].setPA2MERef(Toa2NodeRef);
			linkList1[size + 1].setPZ1MERef(Toz1NodeRef);
			linkList1[size + 1].setPZ2MERef(Toz2NodeRef);
			linkList1[size + 1].setPA1TPRef(Toport1protectionRef);
			linkList1[size + 1].setPZ1TPRef(Toport2protectionRef);
			linkList1[size + 1].setPA2TPRef(Toport3Ref);
			linkList1[size + 1].setPZ2TPRef(Toport4Ref);
			linkList1[size + 1].setVawltport(vaport); // For YCABLE protected service, VA port should be set
			// As in shape 2, size moves to the last filled slot.
			size += 1;

		}
		// For broadcast services, link lists are created for the destination legs too

		if (broadCastSupported != null
				&& (broadCastSupported.equalsIgnoreCase("true") || broadCastSupported.equalsIgnoreCase("yes"))
				&& p.isYCABLEProtected()) {

			List<Map<String, Object>> destinationList = p.getDestinationLegs();
			if (destinationList != null) {

				int destLegSize = destinationList.size();
				// Legs fill slots from the one after the last protection entry, two per leg; for
				// example, with shape 8 and size 3, leg 0 uses slots 4 and 5 and leg 1 uses slots
				// 6 and 7.
				int legCountStarts = size + 1;

				for (int i = 0; i < destLegSize; i++) {

					// Each leg is a map read through DestinationLegConfigurationImpl, which
					// supplies that leg's to-working and to-protection points.
					DestinationLegConfigurationImpl dtLeg = new DestinationLegConfigurationImpl(
							destinationList.get(i));

					TPData towrktp1 = new TPDetailedData();
					towrktp1 = dtLeg.getTP_Towk();

					TPData toprottp2 = new TPDetailedData();
					toprottp2 = dtLeg.getTP_Toprot();
					// Same cast rule as above: each leg's points must be TPDetailedData, and their
					// network elements must be present for the reads below.
					TPDetailedData towktp1 = (TPDetailedData) towrktp1;
					TPDetailedData toprottp1 = (TPDetailedData) toprottp2;

					final String ycableport3id = String.valueOf(towktp1.getPtpId());
					final String ycableport4id = String.valueOf(toprottp1.getPtpId());
					final String ycableport3name = towktp1.getTpName();
					final String ycableport4name = toprottp1.getTpName();

					final String ycablenodename2 = towktp1.getNeName();
					final NetworkElement ne2 = towktp1.getNetworkElement();
					final String ycablenodeid2 = String.valueOf(ne2.getNeId());
					final String ycablemodels2 = ne2.getNeModel();
					final String ycableversions2 = ne2.getSwVersion();

					// get the aMe Refs
					PA1MERef Toa1NodeRef = new PA1MERef();
					initObjectReference(Toa1NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
					PA2MERef Toa2NodeRef = new PA2MERef();
					initObjectReference(Toa2NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
					PZ1MERef Toz1NodeRef = new PZ1MERef();
					initObjectReference(Toz1NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);
					PZ2MERef Toz2NodeRef = new PZ2MERef();
					initObjectReference(Toz2NodeRef, ycablenodeid2, ycablenodename2, ycablemodels2, ycableversions2);

					// get the Working Port Ref
					PA1TPRef Toport1workingRef = new PA1TPRef();
					// Leg entries use the same any-to-working and any-to-protection markers as the
					// main to side.
					initObjectReference(Toport1workingRef, ycableport3id, ycableport3name, "");
					PZ1TPRef Toport2workingRef = new PZ1TPRef();
					initObjectReference(Toport2workingRef, "-1", anytoworking, "");
					PA2TPRef Toport3Ref = new PA2TPRef();
					initObjectReference(Toport3Ref, "-1", "");
					PZ2TPRef Toport4Ref = new PZ2TPRef();
					initObjectReference(Toport4Ref, "-1", "");

					// create the First LinkList Object for working port
					linkList1[legCountStarts] = new LinkList();
					linkList1[legCountStarts].setPLinkShape(osShape);
					linkList1[legCountStarts].setPLinkDirection(osDirection);
					linkList1[legCountStarts].setPA1MERef(Toa1NodeRef);
					linkList1[legCountStarts].setPA2MERef(Toa2NodeRef);
					linkList1[legCountStarts].setPZ1MERef(Toz1NodeRef);
					linkList1[legCountStarts].setPZ2MERef(Toz2NodeRef);
					linkList1[legCountStarts].setPA1TPRef(Toport1workingRef);
					linkList1[legCountStarts].setPZ1TPRef(Toport2workingRef);
					linkList1[legCountStarts].setPA2TPRef(Toport3Ref);
					linkList1[legCountStarts].setPZ2TPRef(Toport4Ref);
					linkList1[legCountStarts].setVawltport(vaport); // For YCABLE protected service, VA port should be
																	// set

					// get the Protection Port Ref

					PA1TPRef Toport1protectionRef = new PA1TPRef();
					initObjectReference(Toport1protectionRef, ycableport4id, ycableport4name, "");
					PZ1TPRef Toport2protectionRef = new PZ1TPRef();
					initObjectReference(Toport2protectionRef, "-1", anytoprotection, "");
					// create the LinkList Object for protection port
					linkList1[legCountStarts + 1] = new LinkList();
					linkList1[legCountStarts + 1].setPLinkShape(osShape);
					linkList1[legCountStarts + 1].setPLinkDirection(osDirection);
					linkList1[legCountStarts + 1].setPA1MERef(Toa1NodeRef);
					linkList1[legCountStarts + 1].setPA2MERef(Toa2NodeRef);
					linkList1[legCountStarts + 1].setPZ1MERef(Toz1NodeRef);
					linkList1[legCountStarts + 1].setPZ2MERef(Toz2NodeRef);
					linkList1[legCountStarts + 1].setPA1TPRef(Toport1protectionRef);
					linkList1[legCountStarts + 1].setPZ1TPRef(Toport2protectionRef);
					linkList1[legCountStarts + 1].setPA2TPRef(Toport3Ref);
					linkList1[legCountStarts + 1].setPZ2TPRef(Toport4Ref);
					linkList1[legCountStarts + 1].setVawltport(vaport); // For YCABLE protected service, VA port should
																		// be set
					legCountStarts += 2;
				}
			}
		}

		// The result has the enlarged length reserved above, whatever shape was handled.
		return linkList1;
	}

	/*
	 * Initializes the link lists for an OPSB protected service
	 */
	public LinkList[] populateLinkListOPSB(Provisionable p, LinkList[] linklist) {

		// OPSB link lists are added only for OPSB-protected services; otherwise the input array is
		// returned unchanged.
		if (!p.isOPSBProtected()) {
			return linklist;
		}

		ConnectionShape_T osShape = ConnectionShape_T.CS_NA;
		SncConnectionDirection_T osDirection = SncConnectionDirection_T.CD_BID;

		// Collected in a list, so the result grows by exactly the number of entries added, zero to
		// four.
		ArrayList<LinkList> arr = new ArrayList<LinkList>();

		for (int i = 0; i < linklist.length; i++) {

			arr.add(linklist[i]);
		}

		// One pair of A2/Z2 placeholder port refs is shared by every OPSB link list built in this
		// call.
		PA2TPRef a2TpRef = new PA2TPRef();
		initObjectReference(a2TpRef);
		PZ2TPRef z2TpRef = new PZ2TPRef();
		initObjectReference(z2TpRef);

		TPData fromtp1 = new TPDetailedData();
		// As with YCABLE, the values from the Provisionable replace the new objects, and the casts
		// need TPDetailedData or null.
		fromtp1 = p.getTP_Fromwk();

		TPData fromtp2 = new TPDetailedData();
		fromtp2 = p.getTP_Fromprot();

		TPDetailedData fromwktp = (TPDetailedData) fromtp1;
		TPDetailedData fromprottp = (TPDetailedData) fromtp2;

		// The from side is added only when both from points exist; with only one of them, neither
		// from entry is built.
		if ((fromwktp != null) && (fromprottp != null)) {

			String aEndWorkingSide, working_sideFlag, zEndWorkingSide, protection_sideFlag;

			// A from type of "a" (any case) tags working as side A and protection as side B. Any
			// other value, null included, swaps them.
			if ((p.getOpsbFromType() != null) && p.getOpsbFromType().equalsIgnoreCase("a")) {
				aEndWorkingSide = "A";
				zEndWorkingSide = "B";
				working_sideFlag = "opsb-from-working_A";
				protection_sideFlag = "opsb-from-protection_B";
			} else {
				aEndWorkingSide = "B";
				zEndWorkingSide = "A";
				working_sideFlag = "opsb-from-working_B";
				protection_sideFlag = "opsb-from-protection_A";
			}

			// add one linklist with working
			{

				// NE id, model and version fall back to -1 and empty strings when the point has no
				// network element; the NE name is taken from the point itself.
				String neId = String.valueOf(-1), neModel = "", neVersion = "";
				String neName = fromwktp.getNeName();

				NetworkElement ne = fromwktp.getNetworkElement();
				if (ne != null) {
					neId = String.valueOf(ne.getNeId());
					neModel = ne.getNeModel();
					neVersion = ne.getSwVersion();
				}

				PA1MERef a1NodeRef = new PA1MERef();
				// All four managed-element references name the same NE.
				initObjectReference(a1NodeRef, neId, neName, neModel, neVersion);

				PZ1MERef z1NodeRef = new PZ1MERef();
				initObjectReference(z1NodeRef, neId, neName, neModel, neVersion);

				PA2MERef a2NodeRef = new PA2MERef();
				initObjectReference(a2NodeRef, neId, neName, neModel, neVersion);

				PZ2MERef z2NodeRef = new PZ2MERef();
				initObjectReference(z2NodeRef, neId, neName, neModel, neVersion);

				// A ptp id below 1 is treated as unknown and sent as -1; for example, 0 becomes
				// "-1" and 12 stays "12".
				String tpId = String.valueOf(fromwktp.getPtpId());
				if (fromwktp.getPtpId() < 1) {
					tpId = String.valueOf(-1);
				}
				String tpName = fromwktp.getTpName();

				PA1TPRef a1TpRef = new PA1TPRef();
				initObjectReference(a1TpRef, tpId, tpName, "");

				PZ1TPRef z1TpRef = new PZ1TPRef();
				// Z1 has no real port: its name holds the side flag, for example
				// opsb-from-working_A, with id -1.
				initObjectReference(z1TpRef, "-1", working_sideFlag, "");

				LinkList ll = new LinkList();
				ll.setPLinkShape(osShape);
				ll.setPLinkDirection(osDirection);
				ll.setPA1MERef(a1NodeRef);
				ll.setPA2MERef(a2NodeRef);
				ll.setPZ1MERef(z1NodeRef);
				ll.setPZ2MERef(z2NodeRef);
				ll.setPA1TPRef(a1TpRef);
				ll.setPZ1TPRef(z1TpRef);

				ll.setPA2TPRef(a2TpRef);
				ll.setPZ2TPRef(z2TpRef);
				// OPSB link lists always carry "NA" as VA port, unlike the YCABLE ones.
				ll.setVawltport("NA"); // non-protection vawltport

				arr.add(ll);
			}

			// add one linklist with protection
			{

				// The protection entry repeats the working one using the from-protection point and
				// the protection side flag.
				String neId = String.valueOf(-1), neModel = "", neVersion = "";
				String neName = fromprottp.getNeName();

				NetworkElement ne = fromprottp.getNetworkElement();
				if (ne != null) {
					neId = String.valueOf(ne.getNeId());
					neModel = ne.getNeModel();
					neVersion = ne.getSwVersion();
				}

				PA1MERef a1NodeRef = new PA1MERef();
				initObjectReference(a1NodeRef, neId, neName, neModel, neVersion);

				PZ1MERef z1NodeRef = new PZ1MERef();
				initObjectReference(z1NodeRef, neId, neName, neModel, neVersion);

				PA2MERef a2NodeRef = new PA2MERef();
				initObjectReference(a2NodeRef, neId, neName, neModel, neVersion);

				PZ2MERef z2NodeRef = new PZ2MERef();
				initObjectReference(z2NodeRef, neId, neName, neModel, neVersion);

				String tpId = String.valueOf(fromprottp.getPtpId());
				if (fromprottp.getPtpId() < 1) {
					tpId = String.valueOf(-1);
				}
				String tpName = fromprottp.getTpName();

				PA1TPRef a1TpRef = new PA1TPRef();
				initObjectReference(a1TpRef, tpId, tpName, "");

				PZ1TPRef z1TpRef = new PZ1TPRef();
				initObjectReference(z1TpRef, "-1", protection_sideFlag, "");

				LinkList ll = new LinkList();
				ll.setPLinkShape(osShape);
				ll.setPLinkDirection(osDirection);
				ll.setPA1MERef(a1NodeRef);
				ll.setPA2MERef(a2NodeRef);
				ll.setPZ1MERef(z1NodeRef);
				ll.setPZ2MERef(z2NodeRef);

				ll.setPA1TPRef(a1TpRef);
				ll.setPZ1TPRef(z1TpRef);

				ll.setPA2TPRef(a2TpRef);
				ll.setPZ2TPRef(z2TpRef);
				ll.setVawltport("NA"); // non-protection vawltport

				arr.add(ll);
			}

		}

		// The to side is handled the same way using the to-working and to-protection points and
		// its own type setting.
		TPData totp1 = new TPDetailedData();
		totp1 = p.getTP_Towk();

		TPData totp2 = new TPDetailedData();
		totp2 = p.getTP_Toprot();

		TPDetailedData towktp = (TPDetailedData) totp1;
		TPDetailedData toprottp = (TPDetailedData) totp2;

		// Both to points must exist; this check is separate from the from side, so a service can
		// get only from entries, only to entries, both or neither.
		if ((towktp != null) && (toprottp != null)) {

			String aEndWorkingSide, working_sideFlag, zEndWorkingSide, protection_sideFlag;

			// A to type of "a" (any case) gives opsb-to-working_A and opsb-to-protection_B;
			// anything else gives the B/A pair.
			if ((p.getOpsbToType() != null) && p.getOpsbToType().equalsIgnoreCase("a")) {
				aEndWorkingSide = "A";
				zEndWorkingSide = "B";
				working_sideFlag = "opsb-to-working_A";
				protection_sideFlag = "opsb-to-protection_B";
			} else {
				aEndWorkingSide = "B";
				zEndWorkingSide = "A";
				working_sideFlag = "opsb-to-working_B";
				protection_sideFlag = "opsb-to-protection_A";
			}

			// add one linklist with working
			{

				// Same NE fallback as on the from side: -1 id and empty model and version when the
				// point has no network element.
				String neId = String.valueOf(-1), neModel = "", neVersion = "";
				String neName = towktp.getNeName();

				NetworkElement ne = towktp.getNetworkElement();
				if (ne != null) {
					neId = String.valueOf(ne.getNeId());
					neModel = ne.getNeModel();
					neVersion = ne.getSwVersion();
				}

				PA1MERef a1NodeRef = new PA1MERef();
				initObjectReference(a1NodeRef, neId, neName, neModel, neVersion);

				PZ1MERef z1NodeRef = new PZ1MERef();
				initObjectReference(z1NodeRef, neId, neName, neModel, neVersion);

				PA2MERef a2NodeRef = new PA2MERef();
				initObjectReference(a2NodeRef, neId, neName, neModel, neVersion);

				PZ2MERef z2NodeRef = new PZ2MERef();
				initObjectReference(z2NodeRef, neId, neName, neModel, neVersion);

				// A ptp id below 1 again becomes -1.
				String tpId = String.valueOf(towktp.getPtpId());
				if (towktp.getPtpId() < 1) {
					tpId = String.valueOf(-1);
				}
				String tpName = towktp.getTpName();

				PA1TPRef a1TpRef = new PA1TPRef();
				initObjectReference(a1TpRef, tpId, tpName, "");

				PZ1TPRef z1TpRef = new PZ1TPRef();
				initObjectReference(z1TpRef, "-1", working_sideFlag, "");

				LinkList ll = new LinkList();
				ll.setPLinkShape(osShape);
				ll.setPLinkDirection(osDirection);
				ll.setPA1MERef(a1NodeRef);
				ll.setPA2MERef(a2NodeRef);
				ll.setPZ1MERef(z1NodeRef);
				ll.setPZ2MERef(z2NodeRef);

				ll.setPA1TPRef(a1TpRef);
				ll.setPZ1TPRef(z1TpRef);

				ll.setPA2TPRef(a2TpRef);
				ll.setPZ2TPRef(z2TpRef);
				ll.setVawltport("NA"); // non-protection vawltport

				arr.add(ll);
			}

			// add one linklist with protection
			{

				// The to-protection entry is built from the to-protection point with the
				// protection side flag.
				String neId = String.valueOf(-1), neModel = "", neVersion = "";
				String neName = toprottp.getNeName();

				NetworkElement ne = toprottp.getNetworkElement();
				if (ne != null) {
					neId = String.valueOf(ne.getNeId());
					neModel = ne.getNeModel();
					neVersion = ne.getSwVersion();
				}

				PA1MERef a1NodeRef = new PA1MERef();
				initObjectReference(a1NodeRef, neId, neName, neModel, neVersion);

				PZ1MERef z1NodeRef = new PZ1MERef();
				initObjectReference(z1NodeRef, neId, neName, neModel, neVersion);

				PA2MERef a2NodeRef = new PA2MERef();
				initObjectReference(a2NodeRef, neId, neName, neModel, neVersion);

				PZ2MERef z2NodeRef = new PZ2MERef();
				initObjectReference(z2NodeRef, neId, neName, neModel, neVersion);

				// Same rule: a ptp id below 1 is sent as -1.
				String tpId = String.valueOf(toprottp.getPtpId());
				if (toprottp.getPtpId() < 1) {
					tpId = String.valueOf(-1);
				}
				String tpName = toprottp.getTpName();

				PA1TPRef a1TpRef = new PA1TPRef();
				initObjectReference(a1TpRef, tpId, tpName, "");

				PZ1TPRef z1TpRef = new PZ1TPRef();
				initObjectReference(z1TpRef, "-1", protection_sideFlag, "");

				LinkList ll = new LinkList();
				ll.setPLinkShape(osShape);
				ll.setPLinkDirection(osDirection);
				ll.setPA1MERef(a1NodeRef);
				ll.setPA2MERef(a2NodeRef);
				ll.setPZ1MERef(z1NodeRef);
				ll.setPZ2MERef(z2NodeRef);

				ll.setPA1TPRef(a1TpRef);
				ll.setPZ1TPRef(z1TpRef);

				ll.setPA2TPRef(a2TpRef);
				ll.setPZ2TPRef(z2TpRef);
				ll.setVawltport("NA"); // non-protection vawltport

				arr.add(ll);
			}

		}

		// Order in the result: incoming lists, from working, from protection, to working, to
		// protection, for whichever sides were present.
		return arr.toArray(new LinkList[arr.size()]);
	}

	/**
	 * Regenerators come from the user's routing constraints; a missing list becomes an empty array
	 * so that callers can loop without a null check.
	 */
	public RegenList[] getRegenList(Provisionable p) {

		RoutingConstraintConfigurationImpl rcc = new RoutingConstraintConfigurationImpl(p.getRoutingConstraints());
		RegenList[] regenlist = rcc.getRegenList();
		if (regenlist == null) {
			regenlist = new RegenList[0];
		}

		return regenlist;
	}

	/*
	 * creates a RoutingConstraintConfigurationImpl object from the IDL Route Data
	 */
	public RoutingConstraintConfigurationImpl createRCConfigurationImpl() {

		// Starts from an empty configuration and fills it only from the first segment-ends entry
		// of routeData. routeData must have a Constraints object, since it is read without a null
		// check.
		RoutingConstraintConfigurationImpl result = new RoutingConstraintConfigurationImpl();
		Constraints constraints = routeData.getConstraints();

		SegmentEndsList[] segmentEndsList = constraints.getSegmentEndsList();

		// only the first segment ends entry is used
		if ((segmentEndsList != null) && (segmentEndsList.length > 0)) {

			SegmentEndsList segmentEnds = segmentEndsList[0];

			// Frequency, link connections, regenerators, link lists and misc parameters are filled
			// in that order; each helper ignores null parts of the entry.
			assignFrequency(result, segmentEnds);

			assignLinkConnections(result, segmentEnds);

			assignRegenerators(result, segmentEnds);

			assignLinkLists(result, segmentEnds);
			
			assignMiscRoutingParameters(result, segmentEnds);
		}

		return result;

	}

	/**
	 * Copies the diversity values back from the misc parameters. Names match in any case, a later
	 * entry with the same name overwrites an earlier one, and other names such as protRatio are
	 * ignored.
	 */
	public void assignMiscRoutingParameters(RoutingConstraintConfigurationImpl rc, SegmentEndsList segmentEnds) {

		if (segmentEnds == null) {
			return;
		}

		MiscRoutingParameterList[] miscRoutingParameterList = segmentEnds.getMiscRoutingParameterList();

		if (miscRoutingParameterList == null) {
			return;
		}

		for (int x = 0; x < miscRoutingParameterList.length; x++) {

			// The null check on the name comes before the comparison, so entries without a name
			// are skipped.
			if (miscRoutingParameterList[x].getName() != null && miscRoutingParameterList[x].getName().equalsIgnoreCase("physicalLinkDiversity")) {

				rc.setPhysicalLinkDiversity(miscRoutingParameterList[x].getValue());
			}

			if (miscRoutingParameterList[x].getName() != null && miscRoutingParameterList[x].getName().equalsIgnoreCase("diversityRule")) {

				rc.setDiversityRule((miscRoutingParameterList[x].getValue()));
			}

		}
		
	}
	
	
	/**
	 * Recovers the frequency from lambda constraints by reading the entity object id as a double.
	 * Each matching entry overwrites the last, so the final lambda wins. For example, an id of
	 * 193.1 gives "193.1", and 19310 gives "19310.0".
	 */
	public void assignFrequency(RoutingConstraintConfigurationImpl rc, SegmentEndsList segmentEnds) {

		if (segmentEnds == null) {
			return;
		}

		RoutingConstraints[] constraints = segmentEnds.getRoutingConstraints();
		if (constraints == null) {
			return;
		}

		for (int x = 0; x < constraints.length; x++) {

			// Entries that are null, not lambda, or without an entity or object id are skipped;
			// the default NA constraint is never lambda, so it is never used.
			if ((constraints[x] != null) && (constraints[x].getEntityType() == ConstraintEntityType_T.ET_LAMBDA)
					&& (constraints[x].getEntity() != null) && (constraints[x].getEntity().getObjectId() != null)) {

				double value = constraints[x].getEntity().getObjectId().doubleValue();
				rc.setFrequencyConstraint(String.valueOf(value));
			}

		}
	}

	/**
	 * Turns the valid link connections into link constraints. Their LCC ids are first collected in
	 * one pass so that connection names can be fetched in a single browser call.
	 */
	public void assignLinkConnections(RoutingConstraintConfigurationImpl rc, SegmentEndsList segmentEnds) {

		if (segmentEnds == null) {
			return;
		}

		LcList[] lclist = segmentEnds.getLcList();

		if (lclist == null) {
			return;
		}

		// Collect all lccids to be sent to browser for name retrieval later
		List<Long> lccids = Arrays.asList(lclist)
				.stream()
				.filter(lc -> isValidLC(lc))
				.map(lc -> (lc.getLccId().longValue()))
				.toList();
		log.debug("lccids: {}", lccids);

		Map<Long, String> lccIdNcNameMap = null;

		// With no valid entries nothing is added. Without a browser, the name map stays null and
		// each constraint is built without names.
		if (lccids != null && !lccids.isEmpty() ) {
			// Create a mapping of LCCID to the connection's name, so it will be available in RoutingConstraintConnectionInfo
			if (getBrowser() != null) {
				lccIdNcNameMap = getBrowser().getNcNameMapFromLCCIDs(lccids);
			}
			log.debug("lccIdNcNameMap: {}", lccIdNcNameMap);
			for (LcList obj : lclist) {
				// An entry is added when its LCC id appears among the valid ids, which re-applies
				// the filter above to the original array.
				if (lccids.contains(obj.getLccId().longValue())) {
					// only valid link connections are added
					RoutingConstraintConnectionInfo infoObj = new RoutingConstraintConnectionInfo();
					// Each constraint gets the browser and the shared name map so that it can
					// report the connection name.
					infoObj.setBrowser(getBrowser());
					infoObj.setLink(obj, lccIdNcNameMap);
					rc.addConstraint(infoObj);
				}
			}
		}
	}

	/**
	 * Rejects null entries, entries with all three ids null, and entries with all three ids equal
	 * to -1 (the placeholder built by getLinkConnections). A mix such as layer rate -1 with LCC id
	 * 42 is accepted.
	 */
	public boolean isValidLC(LcList l) {

		if (l == null) {
			return false;
		}

		if ((l.getLayerRate() == null) && (l.getLccId() == null) && (l.getLcId() == null)) {
			return false;
		}

		// All three fields must be present and equal to -1 for rejection; a single null among them
		// means the entry is accepted.
		if ((l.getLayerRate() != null) && (l.getLayerRate().intValue() == -1) && (l.getLccId() != null)
				&& (l.getLccId().intValue() == -1) && (l.getLcId() != null) && (l.getLcId().intValue() == -1)) {
			return false;
		}

		return true;
	}

	/**
	 * Wraps each regenerator entry in a RoutingConstraintConnectionInfo and adds it, keeping the
	 * array order; a missing list adds nothing.
	 */
	public void assignRegenerators(RoutingConstraintConfigurationImpl rc, SegmentEndsList segmentEnds) {

		if (segmentEnds == null) {
			return;
		}

		RegenList[] regenlist = segmentEnds.getRegenList();

		if (regenlist == null) {
			return;
		}

		for (int x = 0; x < regenlist.length; x++) {

			rc.addRegen(new RoutingConstraintConnectionInfo(regenlist[x]));
		}
	}

	/**
	 * Wraps each link list, including the YCABLE and OPSB entries written earlier, and adds it to
	 * the configuration in array order.
	 */
	public void assignLinkLists(RoutingConstraintConfigurationImpl rc, SegmentEndsList segmentEnds) {

		if (segmentEnds == null) {
			return;
		}

		LinkList[] linklist = segmentEnds.getLinkList();
		if (linklist == null) {
			return;
		}

		for (int x = 0; x < linklist.length; x++) {
			rc.addLinkList(new RoutingConstraintConnectionInfo(linklist[x]));
		}
	}

	/**
	 * Returns the live object, so changes made through it show in later marshalling.
	 */
	public RoutingData_T getRouteData() {
		return routeData;
	}

	/**
	 * Replaces the whole routing data; later marshalling and reads use the new object.
	 */
	public void setRouteData(RoutingData_T routeData) {
		this.routeData = routeData;
	}
}
