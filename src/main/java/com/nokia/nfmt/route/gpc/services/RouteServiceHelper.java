/*
 * Fills in an OTN route request's end points from the database, maps that request onto an L0 TPCE
 * connection request, and converts the paths in the TPCE answer back into OTN path data.
 * populateOtnRouteReqFromDB must run before mapOtnRouteReqToL0TpceReq, because the mapping reads
 * the NPR NE ids and ifIndex values that the first step writes into the end points. The service id
 * set in the request comes back as the response's service id; mapOtnRouteRespFromL0TpceResp stores
 * it on each path as connReqId, and getAllRequestIds later joins those values. The remaining
 * methods create and update ASON job, task and sub-task records, acting only on handles of 1 or
 * more.
 */
package com.nokia.nfmt.route.gpc.services;

import com.belvevan.oms1350.ason.dao.GenericDAO;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.util.AsonJobUtil;
import com.nokia.gpcint.tpce.core.model.api.ConnectionL0;
import com.nokia.gpcint.tpce.core.model.api.PathBase;
import com.nokia.gpcint.tpce.core.model.api.RouteElementBase;
import com.nokia.gpcint.tpce.core.model.api.RouteSegmentBase;
import com.nokia.gpcint.tpce.core.model.api.RouteSegmentL0;
import com.nokia.gpcint.tpce.core.model.enums.ConnectionSetupType;
import com.nokia.gpcint.tpce.core.model.enums.ProtectionRestorationType;
import com.nokia.gpcint.tpce.core.model.impl.ConnectionL0Impl;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.enums.PathType;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.EndPointPair;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.TrailResource;
import com.nokia.nfmt.gre.model.UnprotectedSegment;
import com.nokia.nfmt.gre.pathfinderagent.ConnectionResource;
import com.nokia.nfmt.gre.pathfinderagent.RouteResponse;
import com.nokia.nfmt.gre.pathfinderagent.Segment;
import com.nokia.nfmt.route.gpc.dao.TpceToOtnRouteMapperDAO;
import com.nokia.nfmt.route.gpc.model.TpceToOtn3RInfo;
import com.nokia.nfmt.route.gpc.model.TpceToOtnRouteInfoL0;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * This Helper Service class for Route Feature.
 */
@Component
public class RouteServiceHelper {

	private static final Logger LOG = LoggerFactory.getLogger(RouteServiceHelper.class);

	@Autowired
	@Qualifier("otnAsonSessionFactory")
	SessionFactory sessionFactory;

	@Autowired
	@Qualifier("otnAsonGenericService")
	protected GenericService service;

	@Autowired
	@Qualifier("otnAsonGenericDao")
	protected GenericDAO genericDao;

	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil otnNodeUtil;

	@Autowired
	@Qualifier("otnTpUtil")
	private OtnTpUtil otnTpUtil;

	@Autowired
	@Qualifier("otnNcUtil")
	private OtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("otnAsonJobUtil")
	private AsonJobUtil asonJobUtil;

	/**
	 * Lookup source used to turn the middle route elements of a TPCE answer into trail data and
	 * their end elements into 3R end point data.
	 */
	@Autowired
	TpceToOtnRouteMapperDAO routeMapperDao;

	/**
	 * @param otnReqResp  - Otn Internal Route Request object
	 * @param serviceCb     - Callback Object
	 */
	public void populateOtnRouteReqFromDB(OtnRouteRequestResponse otnReqResp,
			OtnAsonServiceCallback serviceCb) {
		// Any exception is only logged, so the request can be left partly filled: fields set
		// before the failing step keep their new values and the rest keep their old ones.
		try {
			LOG.debug("populateOtnRouteReqFromDB invoked for clientReqId: {}",
					otnReqResp.getRouteRequest().getClientRequestId());

			EndPointPair ep1 = otnReqResp.getRouteRequest().getEndPtPair1();
			// Looks up the stored termination point by port id; its native name becomes the CTP
			// label that constructIfIndexForPort parses below.
			com.nokia.oms1350.otn.entities.OtnTp src = otnTpUtil.getOtnTpByTpId(ep1.getSrcEndPoint().getPortId());

			ep1.getSrcEndPoint().setCtpLabel(src.getTpnativename());
			ep1.getSrcEndPoint().setPtpId(src.getPtpid());
			ep1.getSrcEndPoint().setEquipId(src.getEquipid());
			ep1.getSrcEndPoint()
					.setNprNeId(otnNodeUtil.getOtnNodeByHandle(ep1.getSrcEndPoint().getOtnNodeHandle().intValue())
							.getNprcomponentneid());
			// Must follow setCtpLabel, because the ifIndex is derived from the CTP label just
			// stored on the same end point.
			ep1.getSrcEndPoint().setIfIndex(constructIfIndexForPort(ep1.getSrcEndPoint()));

			com.nokia.oms1350.otn.entities.OtnTp sink = otnTpUtil.getOtnTpByTpId(ep1.getSinkEndPoint().getPortId());
			ep1.getSinkEndPoint().setCtpLabel(sink.getTpnativename());
			ep1.getSinkEndPoint().setPtpId(sink.getPtpid());
			ep1.getSinkEndPoint().setEquipId(sink.getEquipid());
			ep1.getSinkEndPoint()
					.setNprNeId(otnNodeUtil.getOtnNodeByHandle(ep1.getSinkEndPoint().getOtnNodeHandle().intValue())
							.getNprcomponentneid());
			ep1.getSinkEndPoint().setIfIndex(constructIfIndexForPort(ep1.getSinkEndPoint()));

			
			otnReqResp.getRouteRequest().setEndPtPair1(ep1);
			
			// The second end point pair is optional and gets the same enrichment as the first when
			// present.
			if (otnReqResp.getRouteRequest().getEndPtPair2() != null) {
				EndPointPair ep2 = otnReqResp.getRouteRequest().getEndPtPair2();

				com.nokia.oms1350.otn.entities.OtnTp src2 = otnTpUtil.getOtnTpByTpId(ep2.getSrcEndPoint().getPortId());
				ep2.getSrcEndPoint().setCtpLabel(src2.getTpnativename());
				ep2.getSrcEndPoint().setPtpId(src2.getPtpid());
				ep2.getSrcEndPoint().setEquipId(src2.getEquipid());
				ep2.getSrcEndPoint()
						.setNprNeId(otnNodeUtil.getOtnNodeByHandle(ep2.getSrcEndPoint().getOtnNodeHandle().intValue())
								.getNprcomponentneid());
				ep2.getSrcEndPoint().setIfIndex(constructIfIndexForPort(ep2.getSrcEndPoint()));

				com.nokia.oms1350.otn.entities.OtnTp sink2 = otnTpUtil.getOtnTpByTpId(ep2.getSinkEndPoint().getPortId());
				ep2.getSinkEndPoint().setCtpLabel(sink2.getTpnativename());
				ep2.getSinkEndPoint().setPtpId(sink2.getPtpid());
				ep2.getSinkEndPoint().setEquipId(sink2.getEquipid());
				ep2.getSinkEndPoint()
						.setNprNeId(otnNodeUtil.getOtnNodeByHandle(ep2.getSinkEndPoint().getOtnNodeHandle().intValue())
								.getNprcomponentneid());
				ep2.getSinkEndPoint().setIfIndex(constructIfIndexForPort(ep2.getSinkEndPoint()));

				otnReqResp.getRouteRequest().setEndPtPair2(ep2);
			}

			// Construct the clientReqId from src NE & ifIndex
			otnReqResp.getRouteRequest().setClientRequestId(ep1.getSrcEndPoint().getNprNeId() + ":"
					+ ep1.getSrcEndPoint().getIfIndex());

			LOG.debug(" populateOtnRouteReqFromDB returning: ");
		} catch (Exception e) {
			LOG.error("Exception while populateOtnRouteReqFromDB", e);
		}

		LOG.debug("populateOtnRouteReqFromDB otnReqResp {}", otnReqResp);
	}

	/*
	 * Builds the port ifIndex from the subrack, slot and port parts of the CTP label.
	 */
	public Integer constructIfIndexForPort(EndPoint ep) {
		// Both the log line and the parsing read the CTP label, so a null label throws
		// NullPointerException to the caller.
		LOG.debug("Entering constructIfIndexForPort, for ctpId is {}portLabel:{}", ep.getPortId(), ep.getCtpLabel());

		Integer ifIndex = null;

		// Labels with fewer than four dash-separated parts give a null ifIndex, and non-numeric
		// parts throw NumberFormatException.
		String portParts[] = ep.getCtpLabel().split("-");
		if (portParts.length >= 4) {
			int rackNumber = 1;
			int subRackNum = Integer.parseInt(portParts[1]);
			int slotNum = Integer.parseInt(portParts[2]);
			// The first character of the fourth part is dropped before parsing, so a label such as
			// X-1-5-C3 yields subrack 1, slot 5 and port 3.
			int portNum = Integer.parseInt(portParts[3].substring(1));
			int d7d8 = 2;
			// The trailing two digits are 02 by default and 04 when otnTpUtil reports the label as
			// a client port.
			if (getOtnTpUtil().isClientPort(ep.getCtpLabel())) {
				d7d8 = 4;
			}
			// Fields are zero-padded to two digits after the one-digit rack: rack 1, subrack 1,
			// slot 5, port 3 and 02 give "101050302", which becomes 101050302. A field above 99
			// widens the string, and a result above Integer.MAX_VALUE makes Integer.valueOf throw.
			String formattedifIndex = "%1d%02d%02d%02d%02d".formatted(rackNumber, subRackNum, slotNum, portNum, d7d8);
			ifIndex = Integer.valueOf(formattedifIndex);
		}

		LOG.debug("constructIfIndexForPort returning with:{}", ifIndex);
		return ifIndex;
	}

	/**
	 * Copies the enriched request onto the TPCE object; exceptions are logged, and fields set
	 * before the failing step stay set.
	 */
	public void mapOtnRouteReqToL0TpceReq(ConnectionL0Impl l0ReqResp, OtnRouteRequestResponse otnReqResp,
			OtnAsonServiceCallback serviceCb) {
		LOG.debug(" Entering mapOtnRouteReqToL0TpceReq {} otnReqResp {}", l0ReqResp, otnReqResp);

		try {
			// The service id sent to TPCE is the client request id built in
			// populateOtnRouteReqFromDB, for example "7:101050302" for NPR NE id 7.
			l0ReqResp.setServiceId(otnReqResp.getRouteRequest().getClientRequestId());

			l0ReqResp.setFromNodeNo1((otnReqResp.getRouteRequest()).getEndPtPair1().getSrcEndPoint().getNprNeId());
			l0ReqResp.setFromPortNo1((otnReqResp.getRouteRequest()).getEndPtPair1().getSrcEndPoint().getIfIndex());
			l0ReqResp.setToNodeNo1((otnReqResp.getRouteRequest()).getEndPtPair1().getSinkEndPoint().getNprNeId());
			l0ReqResp.setToPortNo1((otnReqResp.getRouteRequest()).getEndPtPair1().getSinkEndPoint().getIfIndex());

			if ((otnReqResp.getRouteRequest()).getEndPtPair2() != null) {
				l0ReqResp.setFromNodeNo2((otnReqResp.getRouteRequest()).getEndPtPair2().getSrcEndPoint().getNprNeId());
				l0ReqResp.setFromPortNo2((otnReqResp.getRouteRequest()).getEndPtPair2().getSrcEndPoint().getIfIndex());
				l0ReqResp.setToNodeNo2((otnReqResp.getRouteRequest()).getEndPtPair2().getSinkEndPoint().getNprNeId());
				l0ReqResp.setToPortNo2((otnReqResp.getRouteRequest()).getEndPtPair2().getSinkEndPoint().getIfIndex());
			}

			l0ReqResp.setProtectionRestorationType(
					mapOtnToTpceProtectionType((otnReqResp.getRouteRequest()).getProtectionType()));
			l0ReqResp.setConnectionSetupType(ConnectionSetupType.SOFT_PERMANENT);

			Integer priority = otnReqResp.getRouteRequest().getPriority();
			// One request priority fills both the setup and holding priority; when it is null
			// neither is set.
			if (priority != null) {
				l0ReqResp.setSetupPriority(priority);
				l0ReqResp.setHoldingPriority((otnReqResp.getRouteRequest()).getPriority());
			}

			String spectWidth = otnReqResp.getRouteRequest().getSpectrumWidth();
			if (!StringUtils.isEmpty(spectWidth)) {
				// A non-numeric spectrum width throws here, so the catch below runs and the layer
				// rate after it is never set.
				l0ReqResp.setLambdaSpacingConstraint(Integer.valueOf(spectWidth));
			}

			l0ReqResp.setLayerRate(mapOtnToTpceLayerRate((otnReqResp.getRouteRequest()).getLayerRate()));
		} catch (Exception ex) {
			LOG.error("Exception while mapOtnRouteReqToL0TpceReq {}", ex.getMessage(), ex);
		}
		LOG.debug(" Returning from mapOtnRouteReqToL0TpceReq ");
	}


	/**
	 * Builds one PathData per TPCE path and appends the list to the route response. It runs in the
	 * otnAsonTransactionManager transaction. Exceptions are not caught here: a null path list, or
	 * a route segment that is not a RouteSegmentL0, makes the call fail.
	 */
	@Qualifier("otnAsonSessionFactory")
	@Transactional("otnAsonTransactionManager")
	public void mapOtnRouteRespFromL0TpceResp(ConnectionL0 l0Resp, OtnRouteRequestResponse otnReqResp,
			OtnAsonServiceCallback serviceCb) {

		if (LOG.isDebugEnabled()) {
			LOG.debug("Entering mapOtnRouteRespFromL0TpceResp : {}", l0Resp.toString());
			LOG.debug("Entering mapOtnRouteRespFromL0TpceResp : {}", l0Resp.getErrorMessage());

		}

		List<PathBase> tpcePaths = l0Resp.getPaths();
		LOG.debug("tpcePaths : {}", tpcePaths.size());
		LinkedList<PathData> otnPaths = new LinkedList<PathData>();

		for (PathBase p : tpcePaths) {
			LOG.debug("routeSegments size() : {}", p.getRouteSegments().size());

			PathData pData = new PathData();
			// Each path carries the response's service id, so getAllRequestIds can recover the
			// request ids from the paths.
			pData.putAdditionalData("connReqId", l0Resp.getServiceId());
			pData.setPathType(mapTpceToOtnPathType(p.getPathType()));

			LinkedList<Segment> otnSegL = new LinkedList<Segment>();
			final List<RouteSegmentBase> tpceRouteSegments = p.getRouteSegments();
			for (final RouteSegmentBase rs : tpceRouteSegments) {
				UnprotectedSegment otnUnProtSeg = new UnprotectedSegment();
				otnUnProtSeg.setSegmentId(rs.getRouteSegmentId().longValue());
				otnUnProtSeg.setFecType(((RouteSegmentL0) rs).getFECType());
				otnUnProtSeg.setSpectrumWidth(((RouteSegmentL0) rs).getChannelSpacing());

				LinkedList<ConnectionResource> otnConnResourceL = new LinkedList<>();
				final List<RouteElementBase> tpceRouteElementL = rs.getRouteElements();

				LOG.debug("routeElements size() : {}", tpceRouteElementL.size());
				for (RouteElementBase rteElem : tpceRouteElementL) {
					LOG.debug("routeElement egressTP : {}", rteElem.getEgressTerminationPoint());
					LOG.debug("routeElement ingressTP : {}", rteElem.getIngressTerminationPoint());

					// A route element with no egress termination point is treated as the segment
					// start, and one with no ingress as the segment end; an element with neither
					// also takes this first branch.
					if (rteElem.getEgressTerminationPoint() == null) { // first
						otnUnProtSeg.setaEnd(getEndPoint(rteElem.getIngressNe(), rteElem.getIngressTerminationPoint()));
					} else if (rteElem.getIngressTerminationPoint() == null) { // last
						otnUnProtSeg.setzEnd(getEndPoint(rteElem.getEgressNe(), rteElem.getEgressTerminationPoint()));
					} else { // Middle & Trail Res
						// Elements with both termination points are middle hops whose OTN trail
						// data comes from the mapper DAO, kept in route order with addLast.
						TpceToOtnRouteInfoL0 otnResourceInfoL0 = routeMapperDao.getOtnResourcesFromTpceRouteElement(rteElem);
						otnConnResourceL.addLast(mapTrailResourceFromTpceRouteElement(otnResourceInfoL0));
					}
				}
				// A segment is kept only if it has at least one middle resource; segments with
				// just end points are dropped from the path.
				if (otnConnResourceL.size() > 0) {
					otnUnProtSeg.setResourceList(otnConnResourceL);
					otnSegL.addLast(otnUnProtSeg);
				}
			}
			pData.setAllSegments(otnSegL);
			otnPaths.addLast(pData);
		}

		LOG.debug("returning from mapOtnRouteRespFromL0TpceResp : {}", otnPaths);
		otnReqResp.getRouteResponse().addPaths(otnPaths);
	}


	/**
	 * Builds a trail resource whose end point ports come from the stored network connection named
	 * by the trail id. Its NPR NE ids and data link ids come from the DAO row.
	 */
	private ConnectionResource mapTrailResourceFromTpceRouteElement(
			TpceToOtnRouteInfoL0 fromObj) {
		LOG.debug(" Entering  mapTrailResourceFromTpceRouteElement : ");

		TrailResource toObj = new TrailResource();
		toObj.setTrailId((fromObj.getTrailId()));
		toObj.setTrailName(fromObj.getTrailName());
		toObj.setLayerRate(LayerRate.fromValue(fromObj.getTrailLayerRate()));

		OtnNetworkconnection nc = getOtnNcUtil().getNcByNcId(fromObj.getTrailId());
		// Only the first component of the network connection is used; its source and sink
		// termination points give the A and Z ports.
		OtnNccomponent ncc = nc.getNccomponents().get(0);
		
		EndPoint aEnd = new EndPoint(); 
		EndPoint zEnd = new EndPoint();

		aEnd.setNprNeId(fromObj.getaNprNeid());
		// The node handle is the NPR NE id of the node found by NPR component NE id, so a missing
		// node throws NullPointerException here.
		aEnd.setOtnNodeHandle(getOtnNodeUtil().getOtnNodeByNprComponentNeId( aEnd.getNprNeId().intValue()).getNprneid());
		// The data link id becomes the end point's ifIndex through Integer.valueOf.
		aEnd.setIfIndex(Integer.valueOf(fromObj.getaDataLinkId()));
		aEnd.setPortId(ncc.getSrcTp().getTpid());
		aEnd.setPhysPortLabel(ncc.getSrcTp().getTpnativename());

		zEnd.setNprNeId(fromObj.getzNprNeid());
		zEnd.setOtnNodeHandle(getOtnNodeUtil().getOtnNodeByNprComponentNeId( zEnd.getNprNeId().intValue()).getNprneid());
		zEnd.setIfIndex(Integer.valueOf(fromObj.getzDataLinkId()));
		zEnd.setPortId(ncc.getSinkTp().getTpid());
		zEnd.setPhysPortLabel(ncc.getSinkTp().getTpnativename());

		toObj.setaEnd(aEnd);
		toObj.setzEnd(zEnd);

		LOG.debug(" returning from  mapTrailResourceFromTpceRouteElement : ");
		return toObj;
	}

	/**
	 * Always returns an end point holding the given NPR NE id and ifIndex; node, label and port
	 * fields are added only when the DAO finds 3R data for that pair.
	 */
	private EndPoint getEndPoint(Integer nprNeId, Integer ifIndex) {
		LOG.debug(" Entering getEndPoint: ");

		TpceToOtn3RInfo otn3RInfo = routeMapperDao.get3RInfoFromTpceRouteElement(nprNeId, ifIndex);
		// Construct ENdpoint

		EndPoint ep = new EndPoint();

		ep.setNprNeId(nprNeId);
		ep.setIfIndex(ifIndex);

		if (otn3RInfo != null) {
			ep.setOtnNodeHandle(otn3RInfo.getOtnNodeId().intValue());
			ep.setNeLabel(otn3RInfo.getNeLabel());
			ep.setPortId(otn3RInfo.getOtnTpId());
			ep.setPhysPortLabel(otn3RInfo.getOtnTpLabel());
			// The OTN TP id fills both the port id and the PTP id of the end point.
			ep.setPtpId(otn3RInfo.getOtnTpId());
			ep.setPhysPortLabel(otn3RInfo.getOtnTpLabel());
		}

		LOG.debug("returning from getEndPoint: {}", ep);
		return ep;
	}

	/**
	 * Only SILVER, PLATINUM and PLATINUM_PLUS have TPCE equivalents; any other value, including
	 * null, maps to UNKNOWN.
	 */
	public ProtectionRestorationType mapOtnToTpceProtectionType(ProtectionType protType) {
		if (protType == ProtectionType.SILVER) {
			return ProtectionRestorationType.UNPROTECTED;
		} else if (protType == ProtectionType.PLATINUM) {
			return ProtectionRestorationType.O_SNCP;
		} else if (protType == ProtectionType.PLATINUM_PLUS) {
			return ProtectionRestorationType.O_PRC;
		}
		return ProtectionRestorationType.UNKNOWN;
	}

	/**
	 * Five OTN rates are mapped, with otu2 becoming OTU; every other rate, and null, becomes
	 * UNKNOWN.
	 */
	public com.nokia.gpcint.tpce.core.model.enums.LayerRate mapOtnToTpceLayerRate(LayerRate otnLayerRate) {
		if (otnLayerRate == LayerRate.otu2) {
			return com.nokia.gpcint.tpce.core.model.enums.LayerRate.OTU;
		} else if (otnLayerRate == LayerRate.otu4) {
			return com.nokia.gpcint.tpce.core.model.enums.LayerRate.OTU4;
		} else if (otnLayerRate == LayerRate.odu4) {
			return com.nokia.gpcint.tpce.core.model.enums.LayerRate.ODU4;
		} else if (otnLayerRate == LayerRate.odu2) {
			return com.nokia.gpcint.tpce.core.model.enums.LayerRate.ODU2;
		} else if (otnLayerRate == LayerRate.odu2e) {
			return com.nokia.gpcint.tpce.core.model.enums.LayerRate.ODU2e;
		}
		return com.nokia.gpcint.tpce.core.model.enums.LayerRate.UNKNOWN;
	}

	/**
	 * Main nominal paths become working paths and spare nominal paths become protection paths; any
	 * other type, or null, becomes NA.
	 */
	public PathType mapTpceToOtnPathType(com.nokia.gpcint.tpce.core.model.enums.PathType tpcePathType) {
		if (tpcePathType == com.nokia.gpcint.tpce.core.model.enums.PathType.MAIN_NOMINAL) {
			return PathType.WORKING;
		} else if (tpcePathType == com.nokia.gpcint.tpce.core.model.enums.PathType.SPARE_NOMINAL) {
			return PathType.PROTECTION;
		}
		return PathType.NA;
	}

	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}

	public OtnTpUtil getOtnTpUtil() {
		return otnTpUtil;
	}

	public void setOtnTpUtil(OtnTpUtil otnTpUtil) {
		this.otnTpUtil = otnTpUtil;
	}

	public OtnNcUtil getOtnNcUtil() {
		return otnNcUtil;
	}

	public void setOtnNcUtil(OtnNcUtil otnNcUtil) {
		this.otnNcUtil = otnNcUtil;
	}

	/**
	 * Helper method to join the distinct connReqIds of all Paths, i.e. Work & Protection, with commas
	 * @param otnPathResp
	 */
	public String getAllRequestIds(RouteResponse otnPathResp) {

		// distinct keeps the first occurrence of each id in path order, so working and protection
		// paths with the same id "7:101050302" give just "7:101050302". A path without connReqId
		// adds the text "null", and no paths give an empty string.
		return otnPathResp.getAllPaths().stream()
			       .map(p -> (String) p.getAdditionalData().get("connReqId"))
			       .distinct()
			       .collect(Collectors.joining(","));

	}

	/**
	 * Creates three records in order, job then task then sub-task, each keyed by the handle of the
	 * one before. The returned map holds their handles under jobId, jobTaskId and jobSubTaskId.
	 */
	public Map<String, Object> createJobAndTaskDetails(Object jobObj, String jobName, String jobDesc, int action,
			String taskName, String taskDetails) {
		LOG.debug("createJobAndTaskDetails entered with {} for {}", jobDesc, action);

		Map<String, Object> jobDetailsMap = new HashMap<>();

		long parentJobHandle = this.asonJobUtil.createAsonJob(jobName, jobDesc, action, jobObj);
		LOG.debug("Created Job of ID = {}", parentJobHandle);
		jobDetailsMap.put("jobId", parentJobHandle);

		long taskHandle = this.asonJobUtil.createAsonJobTasks(parentJobHandle, jobName, action, jobObj);
		LOG.debug("Created Job Task of ID = {}", taskHandle);
		jobDetailsMap.put("jobTaskId", taskHandle);

		// The sub-task is created with the fixed value 10 passed through to createAsonJobSubTasks.
		long taskId = this.asonJobUtil.createAsonJobSubTasks(taskHandle, taskName, taskDetails, 10);
		LOG.debug("Created sub task: {}", taskId);
		jobDetailsMap.put("jobSubTaskId", taskId);

		return jobDetailsMap;
	}

	/**
	 * Returns -1 and creates nothing when the handle is below 1; otherwise it creates a sub-task
	 * with the fixed value 11 and returns its handle.
	 */
	public long createJobSubTask(long handle, String taskName, String taskDetails) {
		LOG.debug("createJobSubTask entered with: {} for: {}", taskName, handle);
		long subTaskHandle = -1;
		if (handle >= 1) {
			subTaskHandle = this.asonJobUtil.createAsonJobSubTasks(handle, taskName, taskDetails, 11);
			LOG.debug("Created sub task: {}", subTaskHandle);
		}
		return subTaskHandle;
	}

	public void updateJobAndTaskEntityWithStatus(Long jobHandle, Long taskHandle, int jobStatus, boolean updateTaskInfo) {

		LOG.trace("Retrieved JobIDs.. {} {}", jobHandle, taskHandle);
		// Updates happen only when both handles are non-null and at least 1, so the -1 from
		// createJobSubTask or a missing handle is ignored.
		if (jobHandle != null && taskHandle != null) {
			if (jobHandle >= 1 && taskHandle >= 1) {
				// Update Job Status..
				this.asonJobUtil.updateAsonJob(jobHandle, jobStatus);
				this.asonJobUtil.updateAsonJobTasks(taskHandle, jobStatus);
				// When asked, records under the task are also updated to the same status with
				// empty details.
				if (updateTaskInfo) {
					this.asonJobUtil.updateAsonJobTasksByParentId(taskHandle, "", jobStatus);
				}
			}
		}
	}

	public void updateAsonJobSubTasks(Long subTaskHandle, String taskDetails, int taskStatus) {

		LOG.trace("Retrieved SubTaskID.. {}", subTaskHandle);
		// Null handles and handles below 1 are skipped; otherwise the sub-task's status is updated
		// with empty details.
		if (subTaskHandle != null) {
			if (subTaskHandle >= 1) {
				// Update Sub Task Status..
				this.asonJobUtil.updateAsonJobSubTasks(subTaskHandle, "", taskStatus);
			}
		}
	}

}
