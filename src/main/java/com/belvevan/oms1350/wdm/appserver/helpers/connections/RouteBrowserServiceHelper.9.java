package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.RouteDataDO;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteComponent;
import com.belvevan.oms1350.wdm.common.model.enums.WdmSncState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LinkConnectionOrientation;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import java.util.Map;
import org.slf4j.Logger;

public class RouteBrowserServiceHelper {

	/**
	 * Builds one component for a single ASON hop. The ends are copied straight from rData without
	 * swapping, and it is flagged as a GMRE link with serverId forced to 0.
	 */
	private RouteComponent populateRouteComponentFromRouteDataDO_ForAson(
			RouteDataDO rData, RouteDataDO mainData, RouteBrowserResponse resp) {
		RouteComponent rc = new RouteComponent();
		Logger lg = getLogger();
		// The general copy must run before the overrides below. It also writes serverId, asontccid
		// and sncState, so running it later would undo them.
		populateRouteComponentsFromRouteData(rc, rData);
		rc.serverId = 0L;
		// The ASON trail id and protection type come from the main route. The TC name and server
		// id come from this hop, so components of one trail share asontccid.
		rc.asontccid = mainData.asontccid;
		rc.routeProtectionType = mainData.routeProtectionType;
		rc.asonTcName = rData.asonTcName;
		rc.asonServerid = rData.connectionId;
		rc.isAsonGMRElink = true;
		rc.sncState = WdmSncState.WdmGMRE.value();
		populateRouteComponentSrcFromSrc(rc, rData);
		populateRouteComponentSinkFromSink(rc, rData);
		// component type 2 is a link connection, shown in Z-A orientation
		if(rData.nccomponenttype==2)
		{
			// This orientation is set only for component type 2. Other types keep whatever
			// orientation the copy above left.
			rc.orientation=Wdm_LinkConnectionOrientation.LCOT_ZA.value();
		}
		populateSrcTpData(rData, resp);
		populateSinkTpData(rData, resp);
		populateNeInfo(rData, resp);
		if (rc.rcid != null)
			resp.getRouteComponentMap().put(rc.rcid, rc);
		else
			lg.error("RCid is Null for RouteComponent:{} ", rData);
		return rc;
	}

	/**
	 * Copies the source end of a component back into a DO. The field names differ in case between
	 * the two types, for example srcPtpId versus srcPtpid.
	 */
	private RouteDataDO populateRouteDataDoSrcFromSrc(RouteDataDO routeData, RouteComponent rc) {
		routeData.ANeId = rc.ANeId;
		routeData.srcNeid = rc.srcNeid;
		routeData.srcNeName = rc.srcNeName;
		routeData.srcNodeId = rc.srcNodeId;
		routeData.srcNodeName = rc.srcNodeName;
		routeData.srcTpid = rc.srcTpid;
		routeData.srcTpName = rc.srcTpName;
		routeData.srcTpDisplayLabel = rc.srcTpDisplayLabel;
		routeData.srcTpRate = rc.srcTpRate;
		routeData.srcTpeRate = rc.srcTpeRate;
		routeData.srcPtpid = rc.srcPtpId;
		routeData.srcPtpName = rc.srcPtpName;
		routeData.srcPtpCardName = rc.srcPtpCardName;
		routeData.srcPtpDisplayLabel = rc.srcPtpDisplayLabel;
		routeData.srcPtpRate = rc.srcPtpRate;
		routeData.srcNeVersion = rc.srcNeVersion;
		routeData.srcNeModel = rc.srcNeModel;
		routeData.srcTpType = rc.srcTpType;
		routeData.srcTpeRate = rc.srcTpeRate;
		routeData.srcPtpeRate = rc.srcPtpeRate;
		return routeData;
	}

	/**
	 * Sink-side counterpart of the method above.
	 */
	private RouteDataDO populateRouteDataDoSinkFromSink(RouteDataDO routeData, RouteComponent rc) {
		routeData.sinkTpid = rc.sinkTpid;
		routeData.sinkTpName = rc.sinkTpName;
		routeData.sinkTpDisplayLabel = rc.sinkTpDisplayLabel;
		routeData.sinkTpRate = rc.sinkTpRate;
		routeData.sinkTpeRate = rc.sinkTpeRate;
		routeData.ZNEid = rc.ZNEid;
		routeData.sinkNeid = rc.sinkNeid;
		routeData.sinkNeName = rc.sinkNeName;
		routeData.sinkNodeId = rc.sinkNodeId;
		routeData.sinkNodeName = rc.sinkNodeName;
		routeData.sinkPtpid = rc.sinkPtpId;
		routeData.sinkPtpName = rc.sinkPtpName;
		routeData.sinkPtpCardName = rc.sinkPtpCardName;
		routeData.sinkPtpDisplayLabel = rc.sinkPtpDisplayLabel;
		routeData.sinkPtpRate = rc.sinkPtpRate;
		routeData.sinkPtpeRate = rc.sinkPtpeRate;
		routeData.sinkNeVersion = rc.sinkNeVersion;
		routeData.sinkNeModel = rc.sinkNeModel;
		routeData.sinkTpType = rc.sinkTpType;
		return routeData;
	}

	private RouteComponent populateRouteComponentSrcFromSrc(RouteComponent rc, RouteDataDO routeData) {
		rc.ANeId = routeData.ANeId;
		rc.srcNeid = routeData.srcNeid;
		rc.srcNeName = routeData.srcNeName;
		rc.srcNodeId = routeData.srcNodeId;
		rc.srcNodeName = routeData.srcNodeName;
		rc.srcTpid = routeData.srcTpid;
		rc.srcroottpid = routeData.srcroottpid;
		rc.srcTpName = routeData.srcTpName;
		rc.srcTpDisplayLabel = routeData.srcTpDisplayLabel;
		rc.srcPtpName = routeData.srcPtpName;
		rc.srcPtpDisplayLabel = routeData.srcPtpDisplayLabel;
		rc.srcPtpCardName = routeData.srcPtpCardName;
		rc.srcTpRate = routeData.srcTpRate;
		rc.srcTpeRate = routeData.srcTpeRate;
		rc.srcPtpId = routeData.srcPtpid;
		rc.srcPtpRate = routeData.srcPtpRate;
		rc.srcPtpeRate = routeData.srcPtpeRate;
		rc.srcNeVersion = routeData.srcNeVersion;
		rc.srcNeModel = routeData.srcNeModel;
		rc.srcTpType = routeData.srcTpType;
		return rc;
	}

	private RouteComponent populateRouteComponentSinkFromSink(RouteComponent rc, RouteDataDO routeData) {
		rc.sinkTpid = routeData.sinkTpid;
		rc.sinkroottpid = routeData.sinkroottpid;
		rc.sinkTpName = routeData.sinkTpName;
		rc.sinkTpDisplayLabel = routeData.sinkTpDisplayLabel;
		rc.sinkTpRate = routeData.sinkTpRate;
		rc.sinkTpeRate = routeData.sinkTpeRate;
		rc.ZNEid = routeData.ZNEid;
		rc.sinkNeid = routeData.sinkNeid;
		rc.sinkNeName = routeData.sinkNeName;
		rc.sinkNodeId = routeData.sinkNodeId;
		rc.sinkNodeName = routeData.sinkNodeName;
		rc.sinkPtpId = routeData.sinkPtpid;
		rc.sinkPtpName = routeData.sinkPtpName;
		rc.sinkPtpDisplayLabel = routeData.sinkPtpDisplayLabel;
		rc.sinkPtpCardName = routeData.sinkPtpCardName;
		rc.sinkPtpRate = routeData.sinkPtpRate;
		rc.sinkPtpeRate = routeData.sinkPtpeRate;
		rc.sinkNeVersion = routeData.sinkNeVersion;
		rc.sinkNeModel = routeData.sinkNeModel;
		rc.sinkTpType = routeData.sinkTpType;
		return rc;
	}

	/**
	 * Sink-side counterpart of the method below. TP and PTP identity comes from the SNC map, while
	 * NE, node and rate come from routeData's sink end. Both display labels reuse the name keys,
	 * so label and name are always equal here.
	 */
	private RouteComponent populateRouteComponentSinkFromSNCCSink(RouteComponent rc, RouteDataDO routeData,
			Map<String, Object> sncRoute) {
		rc.sinkTpid = (Long) sncRoute.get("sinktpid");
		rc.sinkroottpid = (Long) sncRoute.get("sinkroottpid");
		rc.sinkTpName = (String) sncRoute.get("sinktpname");
		rc.sinkTpDisplayLabel = (String) sncRoute.get("sinktpname");
		rc.sinkTpRate = routeData.sinkTpRate;
		rc.sinkTpeRate = routeData.sinkTpeRate;
		rc.sinkPtpeRate = routeData.sinkPtpeRate;
		rc.ZNEid = routeData.ZNEid;
		rc.sinkNeid = routeData.sinkNeid;
		rc.sinkNeName = routeData.sinkNeName;
		rc.sinkNodeId = routeData.sinkNodeId;
		rc.sinkNodeName = routeData.sinkNodeName;
		rc.sinkPtpId = (Long) sncRoute.get("sinkptpid");
		rc.sinkPtpName = (String) sncRoute.get("sinkptpname");
		rc.sinkPtpDisplayLabel = (String) sncRoute.get("sinkptpname");
		rc.sinkPtpCardName = (String) sncRoute.get("sinkptpcardname");

		return rc;
	}

	/**
	 * Fills the sink side from the SNC's source keys, so a reversed cross-connection can be shown
	 * in route order. The NE, node and rate fields come from routeData's source end to match. A
	 * missing key leaves the field null. A map value of another type throws ClassCastException at
	 * the cast.
	 */
	private RouteComponent populateRouteComponentSinkFromSNCCSrc(RouteComponent rc, RouteDataDO routeData,
			Map<String, Object> sncRoute) {
		rc.sinkTpid = (Long) sncRoute.get("srctpid");
		rc.sinkroottpid = (Long) sncRoute.get("srcroottpid");
		rc.sinkTpName = (String) sncRoute.get("srctpname");
		rc.sinkTpDisplayLabel = (String) sncRoute.get("srctpname");
		rc.sinkTpRate = routeData.srcTpRate;
		rc.sinkTpeRate = routeData.srcTpeRate;
		rc.sinkPtpeRate = routeData.srcPtpeRate;
		rc.ZNEid = routeData.ANeId;
		rc.sinkNeid = routeData.srcNeid;
		rc.sinkNeName = routeData.srcNeName;
		rc.sinkNodeId = routeData.srcNodeId;
		rc.sinkNodeName = routeData.srcNodeName;
		rc.sinkPtpId = (Long) sncRoute.get("srcptpid");
		rc.sinkPtpName = (String) sncRoute.get("srcptpname");
		rc.sinkPtpDisplayLabel = (String) sncRoute.get("srcptpname");
		rc.sinkPtpCardName = (String) sncRoute.get("srcptpcardname");

		return rc;
	}

	/**
	 * Crosses ends so a hop traversed backwards can be laid in route order. The sink end of
	 * routeData becomes the component's source, including ZNEid moving into ANeId.
	 * srcPtpDisplayLabel and srcPtpCardName are not set here.
	 */
	private RouteComponent populateRouteComponentSrcFromSink(RouteComponent rc, RouteDataDO routeData) {
		rc.ANeId = routeData.ZNEid;
		rc.srcNeid = routeData.sinkNeid;
		rc.srcNeName = routeData.sinkNeName;
		rc.srcNodeId = routeData.sinkNodeId;
		rc.srcNodeName = routeData.sinkNodeName;
		rc.srcTpid = routeData.sinkTpid;
		rc.srcroottpid = routeData.sinkroottpid;
		rc.srcTpName = routeData.sinkTpName;
		rc.srcTpDisplayLabel = routeData.sinkTpDisplayLabel;
		rc.srcTpRate = routeData.sinkTpRate;
		rc.srcTpeRate = routeData.sinkTpeRate;
		rc.srcPtpId = routeData.sinkPtpid;
		rc.srcPtpName = routeData.sinkPtpName;
		rc.srcPtpRate = routeData.sinkPtpRate;
		rc.srcPtpeRate = routeData.sinkPtpeRate;
		rc.srcNeVersion = routeData.sinkNeVersion;
		rc.srcNeModel = routeData.sinkNeModel;
		rc.srcTpType = routeData.sinkTpType;
		return rc;
	}

	/**
	 * Mirror of the method above: routeData's source end becomes the component's sink, with ANeId
	 * moving into ZNEid.
	 */
	private RouteComponent populateRouteComponentSinkFromSrc(RouteComponent rc, RouteDataDO routeData) {
		rc.sinkTpid = routeData.srcTpid;
		rc.sinkroottpid = routeData.srcroottpid;
		rc.sinkTpName = routeData.srcTpName;
		rc.sinkTpDisplayLabel = routeData.srcTpDisplayLabel;
		rc.sinkTpRate = routeData.srcTpRate;
		rc.sinkTpeRate = routeData.srcTpeRate;
		rc.ZNEid = routeData.ANeId;
		rc.sinkNeid = routeData.srcNeid;
		rc.sinkNeName = routeData.srcNeName;
		rc.sinkNodeId = routeData.srcNodeId;
		rc.sinkNodeName = routeData.srcNodeName;
		rc.sinkPtpId = routeData.srcPtpid;
		rc.sinkPtpName = routeData.srcPtpName;
		rc.sinkPtpRate = routeData.srcPtpRate;
		rc.sinkPtpeRate = routeData.srcPtpeRate;
		rc.sinkNeVersion = routeData.srcNeVersion;
		rc.sinkNeModel = routeData.srcNeModel;
		rc.sinkTpType = routeData.srcTpType;
		return rc;
	}

	private RouteComponent populateRouteComponentFromRouteDataDO_ForAsonFirstLink(
			RouteDataDO rData, RouteDataDO mainData, RouteBrowserResponse resp, boolean isFirstLink) {
		RouteComponent rc = new RouteComponent();
		Logger lg = getLogger();
		// The general fields come from mainData, not rData, so rcid, routeid and the sequence
		// belong to the main route. The ASON ids cleared below would otherwise keep mainData's
		// values.
		populateRouteComponentsFromRouteData(rc, mainData);
		rc.serverId = 0L;
		rc.asontccid = 0L;
		rc.asonTcName = "";
		rc.asonServerid = 0L;
		rc.isAsonGMRElink = true;
		rc.sncState = WdmSncState.WdmGMRE.value();
		if (isFirstLink) {
			// On the first link, mainData supplies the source end and rData supplies the far end.
			// If rData is reversed, its sink is that far end; otherwise its source is.
			populateRouteComponentSrcFromSrc(rc, mainData);
			if (rData.isRouteReversed) {
				populateRouteComponentSinkFromSink(rc, rData);
			} else {
				populateRouteComponentSinkFromSrc(rc, rData);
			}

		} else {
			// On later links the roles swap. rData supplies the near end, and mainData's sink
			// closes the component.
			if (rData.isRouteReversed) {
				populateRouteComponentSrcFromSrc(rc, rData);
			} else {
				populateRouteComponentSrcFromSink(rc, rData);
			}
			populateRouteComponentSinkFromSink(rc, mainData);
		}
		if(rData.nccomponenttype==2)
		{
			rc.orientation=Wdm_LinkConnectionOrientation.LCOT_ZA.value();
		}
		// TP data is filled from mainData's ends, but NE info comes from rData.
		populateSrcTpData(mainData, resp);
		populateSinkTpData(mainData, resp);
		populateNeInfo(rData, resp);
		// When rcid is null the component is still returned to the caller, but it is left out of
		// the response map and only logged.
		if (rc.rcid != null)
			resp.getRouteComponentMap().put(rc.rcid, rc);
		else
			lg.error("RCid is Null for RouteComponent: {}", rData);
		return rc;
	}

	private RouteComponent populateRouteComponentFromRouteDataDO_ForAson(
			RouteDataDO previousRouteData, RouteDataDO currentRouteData, RouteDataDO mainData,
			RouteBrowserResponse resp) {
		RouteComponent rc = new RouteComponent();
		Logger lg = getLogger();
		// The component joins two consecutive ASON hops. Its identity (rcid, sequence, type) comes
		// from previousRouteData, the hop where it starts.
		populateRouteComponentsFromRouteData(rc, previousRouteData);
		rc.serverId = 0L;
		rc.asontccid = 0L;
		rc.isAsonGMRElink = true;
		rc.sncState = WdmSncState.WdmGMRE.value();

		// Each end is taken from the side of the hop that meets the other hop. An unreversed
		// previous hop ends at its sink. A reversed one ends at its source.
		if (previousRouteData.isRouteReversed) {
			populateRouteComponentSrcFromSrc(rc, previousRouteData);
		} else {
			populateRouteComponentSrcFromSink(rc, previousRouteData);
		}

		// An unreversed current hop starts at its source. A reversed one starts at its sink.
		if (currentRouteData.isRouteReversed) {
			populateRouteComponentSinkFromSink(rc, currentRouteData);
		} else {
			populateRouteComponentSinkFromSrc(rc, currentRouteData);
		}
		// Orientation follows the previous hop's component type. The current hop's type does not
		// affect it.
		if(previousRouteData.nccomponenttype==2)
		{
			rc.orientation=Wdm_LinkConnectionOrientation.LCOT_ZA.value();
		}
		// This overload never fills TP or NE info into resp. Only the route component map is
		// updated.
		if (rc.rcid != null)
			resp.getRouteComponentMap().put(rc.rcid, rc);
		else
			lg.error("RCid is Null for RouteComponent: {}", previousRouteData);
		return rc;
	}

	/**
	 * Copies the route-level identity and hierarchy fields between two components. The src and
	 * sink end fields are left untouched.
	 */
	private RouteComponent populateRouteComponentFromMainRoute(RouteComponent rComponent, RouteComponent rc) {
		rComponent.nccomponentId = rc.nccomponentId;
		rComponent.nccomponenttype = rc.nccomponenttype;
		rComponent.nccDirection = rc.nccDirection;
		rComponent.rcid = rc.rcid;
		rComponent.routeid = rc.routeid;
		rComponent.segmentid = rc.segmentid;
		rComponent.segmentType = rc.segmentType;
		rComponent.routeSequence = rc.routeSequence;
		rComponent.routeProtectionType = rc.routeProtectionType;
		rComponent.direction = rc.direction;
		rComponent.rcType = rc.rcType;
		rComponent.snccid = rc.snccid;
		rComponent.sncid = rc.sncid;
		rComponent.sncState = rc.sncState;
		rComponent.sncType = rc.sncType;
		rComponent.sncUserLabel = rc.sncUserLabel;
		rComponent.sncDiscrepancyMark = rc.sncDiscrepancyMark;
		rComponent.isFixedSnc = rc.isFixedSnc;
		rComponent.sncRate = rc.sncRate;
		rComponent.lccid = rc.lccid;
		rComponent.lccategory = rc.lccategory;
		rComponent.serverId = rc.serverId;
		rComponent.serverName = rc.serverName;
		rComponent.serverCategory = rc.serverCategory;
		rComponent.serverConnectionType = rc.serverConnectionType;
		rComponent.unitNum = rc.unitNum;
		rComponent.lcRate = rc.lcRate;
		rComponent.asontccid = rc.asontccid;
		rComponent.asonTcName = rc.asonTcName;
		rComponent.connectionHierarchy = rc.connectionHierarchy;
		rComponent.connectionRateHierarchy = rc.connectionRateHierarchy;
		rComponent.protectionHierarchy = rc.protectionHierarchy;
		rComponent.frequencyHierarchy = rc.frequencyHierarchy;
		rComponent.frequency = rc.frequency;
		rComponent.connectionId = rc.connectionId;

		rComponent.segmentIdHierarchy = rc.segmentIdHierarchy;
		return rComponent;
	}

	/**
	 * Copies the general, non-end fields. A null sncType, sncDiscrepancyMark, isFixedSnc or
	 * sncRate becomes 0 instead of being unboxed, which would throw on null.
	 * routeComponentDirection on the DO maps to direction on the component.
	 */
	private RouteComponent populateRouteComponentsFromRouteData(RouteComponent rc, RouteDataDO rData) {
		rc.nccomponentId = rData.nccomponentId;
		rc.nccomponenttype = rData.nccomponenttype;
		rc.nccDirection = rData.nccDirection;
		rc.effectiveRate = rData.effectiveRate;
		rc.rcid = rData.rcid;
		rc.routeid = rData.routeid;
		rc.segmentid = rData.segmentid;
		rc.segmentType = rData.segmentType;
		rc.routeSequence = rData.routeSequence;
		rc.routeProtectionType = rData.routeProtectionType;
		rc.direction = rData.routeComponentDirection;
		rc.rcType = rData.rcType;
		rc.snccid = rData.snccid;
		rc.sncid = rData.sncid;
		rc.sncState = rData.sncState;
		rc.isAddedDoubleAddDropLink = rData.isAddedDoubleAddDropLink;
		rc.sncType = rData.sncType == null ? 0 : rData.sncType;
		rc.sncUserLabel = rData.sncUserLabel;
		rc.sncDiscrepancyMark = rData.sncDiscrepancyMark == null ? 0 : rData.sncDiscrepancyMark;
		rc.isFixedSnc = rData.isFixedSnc == null ? 0 : rData.isFixedSnc;
		rc.sncRate = rData.sncRate == null ? 0 : rData.sncRate;
		rc.lccid = rData.lccid;
		rc.lccategory = rData.lccategory;
		rc.serverId = rData.serverId;
		rc.serverName = rData.serverName;
		rc.serverCategory = rData.serverCategory;
		rc.serverConnectionType = rData.serverConnectionType;
		rc.unitNum = rData.unitNum;
		rc.lcRate = rData.lcRate;
		rc.asontccid = rData.asontccid;
		rc.asonTcName = rData.asonTcName;
		rc.isFakeLinkForCR = rData.isFakeLinkForCR;
		rc.isHairpinConfig = rData.isHairpinConfig;
		rc.frequencyHierarchy = rData.frequencyHierarchy;
		rc.frequency = rData.frequency;
		rc.connectionId = rData.connectionId;
		return rc;

	}

	/**
	 * Reverse of populateRouteComponentsFromRouteData. It does not carry frequency or
	 * frequencyHierarchy back.
	 */
	private RouteDataDO populateRouteDataFromRouteComponent(RouteDataDO rData, RouteComponent rc) {
		rData.nccomponentId = rc.nccomponentId;
		rData.nccomponenttype = rc.nccomponenttype;
		rData.nccDirection = rc.nccDirection;
		rData.effectiveRate = rc.effectiveRate;
		rData.rcid = rc.rcid;
		rData.routeid = rc.routeid;
		rData.segmentid = rc.segmentid;
		rData.segmentType = rc.segmentType;
		rData.routeSequence = rc.routeSequence;
		rData.routeProtectionType = rc.routeProtectionType;
		rData.routeComponentDirection = rc.direction;
		rData.rcType = rc.rcType;
		rData.snccid = rc.snccid;
		rData.sncid = rc.sncid;
		rData.sncState = rc.sncState;
		rData.sncType = rc.sncType;
		rData.sncUserLabel = rc.sncUserLabel;
		rData.sncDiscrepancyMark = rc.sncDiscrepancyMark;
		rData.isFixedSnc = rc.isFixedSnc;
		rData.sncRate = rc.sncRate;
		rData.lccid = rc.lccid;
		rData.lccategory = rc.lccategory;
		rData.serverId = rc.serverId;
		rData.serverName = rc.serverName;
		rData.serverCategory = rc.serverCategory;
		rData.serverConnectionType = rc.serverConnectionType;
		rData.unitNum = rc.unitNum;
		rData.lcRate = rc.lcRate;
		rData.asontccid = rc.asontccid;
		rData.asonTcName = rc.asonTcName;
		rData.isFakeLinkForCR = rc.isFakeLinkForCR;
		rData.isHairpinConfig = rc.isHairpinConfig;
		rData.connectionId = rc.connectionId;
		return rData;
	}

	/**
	 * Maps a network connection onto a DO. The A1 end becomes the source and the Z1 end the sink.
	 * Both TP data objects must be non-null, or the first getter call throws. Protection role is
	 * always set to not applicable, whatever the connection holds.
	 */
	private void populateRouteDataFromNetworkConn(RouteDataDO rData, NetworkConnection conn) {
		rData.routeProtectionType = conn.getProtectionType();
		rData.protectionRole = Wdm_ProtectionRole.PR_NA.value();
		rData.serverId = conn.serverConnId;
		rData.serverCategory = conn.serverConnectionCategory;
		rData.srcNeid = conn.getA1TPData().getNeId();
		rData.srcNeName = conn.getA1TPData().getNeName();
		rData.srcNodeId = conn.getA1TPData().getNodeId();
		rData.srcNodeName = conn.getA1TPData().getNodeName();
		rData.sinkNeid = conn.getZ1TPData().getNeId();
		rData.sinkNeName = conn.getZ1TPData().getNeName();
		rData.sinkNodeId = conn.getZ1TPData().getNodeId();
		rData.sinkNodeName = conn.getZ1TPData().getNodeName();
		rData.srcTpid = conn.getA1TPData().getTpId();
		rData.srcTpName = conn.getA1TPData().getTpName();
		rData.srcTpDisplayLabel = conn.getA1TPData().getTpDisplayLabel();
		rData.srcTpRate = conn.getA1TPData().getLayerRate();
		rData.srcTpeRate = conn.getA1TPData().getEffectiveRate();
		rData.sinkTpid = conn.getZ1TPData().getTpId();
		rData.sinkTpName = conn.getZ1TPData().getTpName();
		rData.sinkTpDisplayLabel = conn.getZ1TPData().getTpDisplayLabel();
		rData.sinkTpRate = conn.getZ1TPData().getLayerRate();
		rData.sinkTpeRate = conn.getZ1TPData().getEffectiveRate();
	}
}
