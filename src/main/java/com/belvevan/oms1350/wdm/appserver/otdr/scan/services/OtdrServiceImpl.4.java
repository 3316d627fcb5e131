package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.EnableScheduling;

@EnableScheduling
public class OtdrServiceImpl implements OtdrService {

	@Autowired
	private OtdrDao otdrDao;

	@Autowired
	@Qualifier("darkFiberService")
	private DarkFiberService darkFiberService;

	@Autowired
	private OtdrScanService otdrScanService;

	@Autowired
	NEBrowserHelper otnNeBrowserHelper;
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);

	/**
	 * Get Dark Fiber comments for a Dark Fiber.
	 * 
	 * @param connectionId
	 * @param objectType
	 * @return list of Dark Fiber annotation DTOs.
	 * @throws OtdrException
	 */
	private List<AnnotationDTO> getDarkFiberCommentsForConnection(final Integer connectionId, final String objectType)
			throws OtdrException {

		List<AnnotationDTO> annotationDTOS = new ArrayList<>();

		Long objectId = connectionId.longValue();
		// Get darkFiberPortLabel from the connectionId
		List<String> portLabels = this.getDarkFiberPortLabels(connectionId);

		// Creating instance of OtdrUtil
		OtdrUtil util = new OtdrUtil();

		try {
			for (String portLabel : portLabels) {

				// Determine the dark fiber direction (AZ or ZA) from the source NE of the portLabel
				String portDirection = getDarkFiberDirection(connectionId, portLabel);

				portLabel = extractPortLabel(portLabel);

				// Retrieve the annotation details using objectId, objectType and portDirection
				List<AnnotationModel> models = otdrDao.getDarkFiberEventCommentDetails(Long.toString(objectId),
						objectType, portDirection);
				for (AnnotationModel model : models) {
					annotationDTOS.add(util.convertAnnotationModelToDTO(model, portLabel));
				}
			}

			return annotationDTOS;
		} catch (Exception ex) {
			LOG.error("Exception thrown while fetching Dark Fiber event comments for connectionId:{}, {}", connectionId,
					ex);
			throw new OtdrException("Exception thrown while fetching Dark Fiber event comments for connectionId: "
					+ connectionId + " caused By: " + ex.getMessage());
		}
	}

	/**
	 * Get Dark Fiber port labels
	 * 
	 * @param connectionId
	 * @return list of portlabels.
	 * @throws OtdrException
	 */
	private List<String> getDarkFiberPortLabels(final Integer connectionId) throws OtdrException {
		List<String> portLables = new ArrayList<>();
		String portLabel = "";
		try {

			Map<String, String> portLabelMap = otdrDao.getDarkFiberPortLabels(connectionId);
			for (Map.Entry<String, String> entry : portLabelMap.entrySet()) {
				// Each label gets "-OUT-TX" added so it has the same form that extractPortLabel
				// and getDarkFiberDirection expect. An empty map gives an empty list.
				portLabel = entry.getValue() + "-OUT-TX";
				portLables.add(portLabel);
			}
			return portLables;
		} catch (Exception ex) {
			LOG.error("Exception thrown while calling getDarkFiberPortLabels for connectionId:{}, {}", connectionId,
					ex);
			throw new OtdrException("Exception thrown while fetching Dark Fiber PortLabels for connectionId: "
					+ connectionId + " caused By: " + ex.getMessage());
		}

	}

	private boolean is1830ONE(String model) {
		if (model == null)
			return false;
		// Models that start with 1830ONE or LM1 are treated as 1830ONE nodes.
		if (model.startsWith("1830ONE") || (model.startsWith("LM1"))) {
			return true;
		}
		return false;
	}

	private String getNeModelByNePortLabel(String tpname) {
		LOG.info("getNeModelByNePortLabel - tpname= {}", tpname);
		String model = "";
		// The NE name is the text before the first '/'. A label without '/' is used whole, and a
		// null tpname throws.
		String[] arrOfStr = tpname.split("/", 2);
		NetworkElement neObj = otnNeBrowserHelper.getNetworkElementByName(arrOfStr[0]);
		// An unknown NE gives an empty model, which is then treated as not 1830ONE.
		if (neObj != null)
			model = neObj.getNeModel();
		LOG.info("getNeModelByNePortLabel - model={}", model);
		return model;
	}

	/**
	 * Get portId based on portLabel and portDirection
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param portLabelDirection
	 * @return Map of portId and portLabelDirection
	 * @throws OtdrException
	 */

	private Map<Long, String> getPortIdAndDirection(final int connectionId, String portLabel,
			String portLabelDirection) throws OtdrException {

		Map<Long, String> portMap = new HashMap<>();
		String portDirection = "";
		String tpnativename = "";
		LOG.debug(
				"getPortIdAndDirection() execution has started : connectionId:{}, portLabel:{} , portLabelDirection:{} ",
				connectionId, portLabel, portLabelDirection);
		try {
			// If there is no connection or label, the lookup runs with node 0 and an empty name.
			int nodeId = 0;
			PhysicalConn physicalConn = otdrScanService.getPhysicalConnEntity(connectionId);

			if (null != physicalConn && null != portLabel) {
				// Use the NE model to check whether the port belongs to an 1830ONE node
				boolean is1830ONE = is1830ONE(getNeModelByNePortLabel(portLabel));

				String a2PortLabel = physicalConn.geta2PortLabel();
				String aPortLabel = physicalConn.getaPortLabel();
				String z2PortLabel = physicalConn.getz2PortLabel();
				String zPortLabel = physicalConn.getzPortLabel();
				LOG.info("aPortLabel={},zPortLabel={},a2PortLabel={},a2PortLabel={}", aPortLabel, zPortLabel,
						a2PortLabel, a2PortLabel);
				LOG.debug("getPortDirection : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{},",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);
				// Single-fiber connections have no second labels, so the reverse direction reuses
				// the opposite end's port: A2 falls back to Z and Z2 falls back to A. Because of
				// this, A and Z2 can be the same port, which the LINE and 1830ONE checks below
				// rely on.
				if (a2PortLabel == null) {
					a2PortLabel = zPortLabel;
				}
				if (z2PortLabel == null) {
					z2PortLabel = aPortLabel;
				}

				LOG.debug("getPortDirection : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				// Map non RA5P portLabels to RA5P portLabel
				portLabel = getRA5PPortLabel(portLabel);
				aPortLabel = getRA5PPortLabel(aPortLabel);
				zPortLabel = getRA5PPortLabel(zPortLabel);
				a2PortLabel = getRA5PPortLabel(a2PortLabel);
				z2PortLabel = getRA5PPortLabel(z2PortLabel);

				LOG.debug("getPortDirection : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				if (null != portLabel) {

					// This first match is only by label. It is ambiguous when fallback made two
					// labels equal, so the blocks below use portLabelDirection to resolve a shared
					// port.
					portDirection = portLabel.equalsIgnoreCase(aPortLabel) ? "AZTX"
							: portLabel.equalsIgnoreCase(a2PortLabel) ? "ZATX"
									: portLabel.equalsIgnoreCase(zPortLabel) ? "AZRX"
											: portLabel.equalsIgnoreCase(z2PortLabel) ? "ZARX" : "";
				}
				LOG.debug("getPortIdAndDirection :portDirection :{} ", portDirection);
				if (is1830ONE) {
					// On 1830ONE the label carries an IN or OUT suffix, so a prefix match plus the
					// suffix and the requested TX/OUT or RX/IN picks the direction.
					if ((aPortLabel != null) && (portLabel.contains("OUT")) && (portLabel.startsWith(aPortLabel))
							&& (aPortLabel.equalsIgnoreCase(z2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection)
									|| "OUT".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZTX";
					} else if ((z2PortLabel != null) && (portLabel.contains("IN")) && (portLabel.startsWith(z2PortLabel))
							&& (z2PortLabel.equalsIgnoreCase(aPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection) || "IN".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZARX";
					} else if ((zPortLabel != null) && (portLabel.contains("OUT")) && (portLabel.startsWith(zPortLabel))
							&& (zPortLabel.equalsIgnoreCase(a2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection)
									|| "OUT".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZATX";
					} else if ((a2PortLabel != null) && (portLabel.contains("IN")) && (portLabel.startsWith(a2PortLabel))
							&& (a2PortLabel.equalsIgnoreCase(zPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection) || "IN".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZRX";
					}
				} else {

					// LINE port shared by both directions: the portLabelDirection decides the direction
					if ((aPortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(aPortLabel)))
							&& (aPortLabel.equalsIgnoreCase(portLabel)) && (aPortLabel.equalsIgnoreCase(z2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZTX";
					}

					else if ((z2PortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(z2PortLabel)))
							&& (z2PortLabel.equalsIgnoreCase(portLabel)) && (z2PortLabel.equalsIgnoreCase(aPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZARX";
					}

					else if ((zPortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(zPortLabel)))
							&& (zPortLabel.equalsIgnoreCase(portLabel)) && (zPortLabel.equalsIgnoreCase(a2PortLabel))
							&& ("TX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "ZATX";
					}

					else if ((a2PortLabel != null) && ("LINE".equalsIgnoreCase(extractPortLabelDirection(a2PortLabel)))
							&& (a2PortLabel.equalsIgnoreCase(portLabel)) && (a2PortLabel.equalsIgnoreCase(zPortLabel))
							&& ("RX".equalsIgnoreCase(portLabelDirection))) {
						portDirection = "AZRX";
					}
				}

				LOG.debug("getPortIdAndDirection : portLabel: {}, portDirection :{}, aNodeId:{}, zNodeId:{} ",
						portLabel, portDirection, physicalConn.getaNodeId(), physicalConn.getzNodeId());
				// AZTX and ZARX are ports on the A node, and all other directions, including an
				// empty one, use the Z node.
				if ("AZTX".equalsIgnoreCase(portDirection) || "ZARX".equalsIgnoreCase(portDirection)) {
					nodeId = physicalConn.getaNodeId();
				} else {
					nodeId = physicalConn.getzNodeId();
				}

				// Take the portLabel without node name
				tpnativename = portLabel.substring(portLabel.lastIndexOf("/") + 1);
				if (((is1830ONE)) && ((tpnativename.contains("-IN")) || (tpnativename.contains("-OUT"))
						|| (tpnativename.contains("-SF"))))
					tpnativename = tpnativename.substring(0, tpnativename.lastIndexOf("-"));

			}

			// Fetch port from TP table
			LOG.debug("Arguments to get portId from TP table as: tpnativename :{}, nodeId:{} ", tpnativename, nodeId);

			Long portId = otdrDao.getPortId("OTS", tpnativename, nodeId);
			// Removes the last two characters so only the span direction is kept, e.g. "AZTX"
			// becomes "AZ" and "ZARX" becomes "ZA". An empty or unmatched direction is stored
			// unchanged.
			portDirection = (portDirection.length() > 2) ? portDirection.substring(0, portDirection.length() - 2)
					: portDirection;

			portMap.put(portId, portDirection);
			LOG.debug("getPortIdAndDirection() execution completed : portId:{}, portDirection:{} ", portId,
					portDirection);

			return portMap;

		} catch (Exception ex) {
			LOG.error("Exception thrown while getting PortIdAndDirection : ", ex);
			throw new OtdrException("Error while getting PortIdAndDirection: " + ex.getMessage());
		}

	}

	private String getDarkFiberDirection(final int connectionId, final String portLabel) {
		String portDirection = "";

		DarkFiberView dfView = darkFiberService.getDarkFiberDataByDfId(connectionId);
		if (null != dfView) {

			// Source NE is the node part of the given portLabel, else the A node of the dark fiber
			String sourceNe = ((portLabel != null) && (portLabel.contains("/")))
					? portLabel.substring(0, portLabel.indexOf("/"))
					: dfView.getaNode();
			// A null A or Z node on the view throws here. This is not caught in this method.
			portDirection = dfView.getaNode().equalsIgnoreCase(sourceNe) ? "AZ"
					: (dfView.getzNode().equalsIgnoreCase(sourceNe) ? "ZA" : "");
		}
		return portDirection;
	}

	/**
	 * Retrieve the ZA portId from the connectionId,portLabel and portLabelAttribute
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param portLabelDirection
	 * @return ZA portId.
	 * @throws OtdrException
	 */
	private Long getZAPortId(final int connectionId, String portLabel, final String portLabelDirection)
			throws OtdrException {
		// If the connection or the label is null, zaPortLabel stays empty and the port lookup
		// below still runs with it.
		String zaPortLabel = "";
		Long portId = 0L;
		try {
			PhysicalConn physicalConn = otdrScanService.getPhysicalConnEntity(connectionId);

			if (null != physicalConn && portLabel != null) {
				// Use the NE model to check whether the port belongs to an 1830ONE node
				boolean is1830ONE = is1830ONE(getNeModelByNePortLabel(portLabel));
				String a2PortLabel = physicalConn.geta2PortLabel();
				String aPortLabel = physicalConn.getaPortLabel();
				String z2PortLabel = physicalConn.getz2PortLabel();
				String zPortLabel = physicalConn.getzPortLabel();

				LOG.debug("getZAPortId : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{}, ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				if (a2PortLabel == null) {
					a2PortLabel = zPortLabel;
				}
				if (z2PortLabel == null) {
					z2PortLabel = aPortLabel;
				}

				LOG.debug("getZAPortId : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				// Get the RA5P portLabel
				portLabel = getRA5PPortLabel(portLabel);
				aPortLabel = getRA5PPortLabel(aPortLabel);
				zPortLabel = getRA5PPortLabel(zPortLabel);
				a2PortLabel = getRA5PPortLabel(a2PortLabel);
				z2PortLabel = getRA5PPortLabel(z2PortLabel);

				LOG.debug("getZAPortId : portLabel:{}, aztx port:{}, zarx port:{}, zatx port:{}, azrx port:{} ",
						portLabel, aPortLabel, zPortLabel, a2PortLabel, z2PortLabel);

				if (null != portLabel) {
					if (is1830ONE) {
						// Both checks run in order, so when the label contains both the A and the
						// Z label, the Z match wins. A null aPortLabel or zPortLabel makes
						// contains throw.
						if (portLabel.contains(aPortLabel)) {
							zaPortLabel = zPortLabel;
						}
						if (portLabel.contains(zPortLabel)) {
							zaPortLabel = aPortLabel;
						}

						// On 1830ONE the far-end port has the opposite suffix: an OUT port maps to
						// an -IN port and an IN port maps to an -OUT port.
						if (portLabel.contains("OUT"))
							zaPortLabel = zaPortLabel + "-IN";
						else if (portLabel.contains("IN"))
							zaPortLabel = zaPortLabel + "-OUT";
					} else
						zaPortLabel = portLabel.equalsIgnoreCase(aPortLabel) ? zPortLabel
								: portLabel.equalsIgnoreCase(zPortLabel) ? aPortLabel
										: portLabel.equalsIgnoreCase(a2PortLabel) ? z2PortLabel
												: portLabel.equalsIgnoreCase(z2PortLabel) ? a2PortLabel : "";

					LOG.debug("getZAPortId :zaPortLabel:{} ", zaPortLabel);
				}
			}

			// Get the ZA portId
			Map<Long, String> zaPortIdDirectionMap = getPortIdAndDirection(connectionId, zaPortLabel,
					portLabelDirection);
			// Only the first map entry is used; getPortIdAndDirection always puts exactly one
			// entry.
			portId = zaPortIdDirectionMap.entrySet().iterator().next().getKey();

		} catch (Exception ex) {
			LOG.debug("Exception thrown while getting ZA portId for connectionId:{}, portLabel:{}, Exception:{}",
					connectionId, portLabel, ex);
			throw new OtdrException("Exception while getting ZA portId for connectionId: " + connectionId
					+ "portLabel: " + portLabel + " Cause By: " + ex.getMessage());
		}

		LOG.debug("getZAPortId :ZAPortId:{}", portId);
		return portId;

	}

	/**
	 * Get Physical ZA port comments
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param eventList
	 * @param portDirection
	 * @return Physical ZA port comments list
	 */

	private List<AnnotationModel> getPhysicalZAPortComments(int connectionId, final String portLabel,
			List<Map<String, Object>> eventList, String portDirection) {
		List<AnnotationModel> annotationModels = new ArrayList<>();

		try {
			LOG.debug("getPhysicalZAPortComments - connectionid:{} , portLabel:{}", connectionId, portLabel);
			// Errors are logged and swallowed here, so the caller gets an empty list and not an
			// exception.
			Long zaPortId = getZAPortId(connectionId, portLabel, portDirection);
			List<AnnotationModel> annotationModelList = otdrDao.getEventCommentDetails(Long.toString(zaPortId), "port");

			LOG.debug("getPhysicalZAPortComments annotationModelList:{}", annotationModelList);

			annotationModels = getZAPortComments(annotationModelList, eventList);
		} catch (Exception ex) {
			LOG.error("Exception throwing while getZAPortComments for connectionId:{}, portLabel:{}, ", connectionId,
					portLabel, ex);
		}

		return annotationModels;
	}

	/**
	 * Get Mon OTDR ZA portDirection based on the connectionId and portLabel and direction
	 * 
	 * @param connectionId
	 * @param portDirection
	 * @param portLabel
	 * @return monOtdrZADirection
	 * @throws OtdrException
	 */
	private String getMonOtdrAZSpanDirection(final Integer connectionId, final String portDirection,
			final String portLabel) throws OtdrException {
		String direction = "";
		try {
			Map<String, String> portLabelMap = otdrDao.getMonOtdrPortLabels(connectionId);
			LOG.debug("getMonOtdrAZSpanDirection portLabelMap:{} portDirection:{} portLabel:{}", portLabelMap,
					portDirection, portLabel);

			// A label that is not in the map is treated like a non-source port.
			String source = portLabelMap.get(portLabel);
			if ("SRC".equalsIgnoreCase(source)) {
				// portDirection must be at least two characters long, e.g. "AZTX" gives "TX". A
				// SRC port that sends runs AZ and a non-source port that sends runs ZA. The "%"
				// suffix acts as a wildcard pattern for the query.
				if ((portDirection != null) && ("TX".equalsIgnoreCase(portDirection.substring(2)))) {
					direction = "AZ:%";
				} else {
					direction = "ZA:%";
				}
			} else if ((portDirection != null) && ("TX".equalsIgnoreCase(portDirection.substring(2)))) {
				direction = "ZA:%";
			} else {
				direction = "AZ:%";
			}

			LOG.debug("getMonOtdrAZSpanDirection portLabelMap:{}, direction:{}", portLabelMap, direction);

			return direction;
		} catch (Exception ex) {
			LOG.error("Exception thrown while getting Mon-Otdr port labels, Exception:{}", ex);
			throw new OtdrException("Exception thrown while getting Mon-Otdr port labels, cause:{}" + ex.getCause());
		}

	}

	/**
	 * Get Mon OTDR ZA port comments based on connectionId and portlabel.
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param eventList
	 * @param portDirection
	 * @param direction
	 * @return list of MonOtdr ZA port comments
	 */
	private List<AnnotationModel> getMonOtdrZAPortComments(int connectionId, final String portLabel,
			List<Map<String, Object>> eventList, String portDirection, final String direction) {
		List<AnnotationModel> annotationModels = new ArrayList<>();

		try {
			// Comments are read for the far-end port and filtered to the given span direction
			// pattern before being converted to ZA distances.
			LOG.debug("getMonOtdrZAPortComments for portLabel:{}", portLabel);
			Long zaPortId = this.getZAPortId(connectionId, portLabel, portDirection);
			List<AnnotationModel> annotationModelList = otdrDao.getMonOtdrEventCommentDetails(Long.toString(zaPortId),
					"port", direction);
			LOG.debug(
					"getMonOtdrZAPortComments annotationModelList:{} for zaPortId:{}, portDirection:{}, direction:{}",
					annotationModelList, zaPortId, portDirection, direction);
			annotationModels = getZAPortComments(annotationModelList, eventList);
		} catch (Exception ex) {
			LOG.error("Exception throwing while getZAPortComments for connectionId:{}, portLabel:{}, ", connectionId,
					portLabel, ex);
		}

		return annotationModels;
	}

	/**
	 * Get Dark fiber ZA port comments.
	 * 
	 * @param connectionId
	 * @param portLabel
	 * @param eventList
	 * @return list of dark fiber ZA port comments
	 */
	private List<AnnotationModel> getDarkFiberZAPortComments(int connectionId, final String portLabel,
			List<Map<String, Object>> eventList) {
		List<AnnotationModel> annotationModels = new ArrayList<>();
		try {
			List<String> darkFiberPortLabels = this.getDarkFiberPortLabels(connectionId);

			List<String> darkFiberPorts = new LinkedList<>();
			for (String darkFiberPort : darkFiberPortLabels) {
				darkFiberPorts.add(extractPortLabel(darkFiberPort));
			}

			// The ZA port is the dark fiber port other than the given one
			String darkFiberZAPortLabel = darkFiberPorts.get(0).equalsIgnoreCase(portLabel) ? darkFiberPorts.get(1)
					: darkFiberPorts.get(0);
			List<AnnotationModel> annotationModelList = this.getDarkFiberComments(connectionId, darkFiberZAPortLabel);
			LOG.debug("getDarkFiberZAPortComments annotationModelList:{}", annotationModelList);
			annotationModels = getZAPortComments(annotationModelList, eventList);
		} catch (Exception ex) {
			LOG.error("Exception throwing while getDarkFiberZAPortComments for connectionId:{}, portLabel:{}, ",
					connectionId, portLabel, ex);
		}

		return annotationModels;
	}

	/**
	 * Convert the AZ event comment attributes to ZA event comment attributes
	 * 
	 * @param annotationModelList
	 * @param eventList
	 * @return ZAPortComments
	 */

	private List<AnnotationModel> getZAPortComments(List<AnnotationModel> annotationModelList,
			List<Map<String, Object>> eventList) {
		List<AnnotationModel> annotationModels = new ArrayList<>();
		try {
			String zaAssociatedObjectId;
			OtdrUtil util = new OtdrUtil();
			DecimalFormat df = new DecimalFormat("0.0000");

			/* fiber length is the largest event distance */
			Double fiberLength = eventList.stream()
					.mapToDouble(n -> Double.valueOf(String.valueOf(n.get("Distance"))))
					.summaryStatistics().getMax();

			LOG.debug("getZAPortComments fiberLength:{}", fiberLength);

			for (AnnotationModel annotationModel : annotationModelList) {

				String associatedObjectId = annotationModel.getAssociatedObjectId();
				Double azEventDistance = util.getDistance(associatedObjectId);
				double spoolLength = util.getSpoolLength(annotationModel.getAssociatedObjectId());

				// The ZA distance is measured from the far end: fiber length minus the AZ event
				// distance, e.g. 42.5 - 10.25 = 32.25. Rounding to four decimals keeps the
				// distance written into the id short and stable.
				Double zaDirectionDistance = Double.valueOf(df.format(fiberLength - azEventDistance));
				// Events at or beyond the far end (zero or negative ZA distance) are dropped and
				// not converted.
				if (zaDirectionDistance > 0) {
					// The id keeps its prefix up to the first ':' and then rebuilds the rest as
					// prefix:distance:spoolLength. The id must hold a ':' or substring throws and
					// the whole conversion stops.
					zaAssociatedObjectId = associatedObjectId.substring(0, associatedObjectId.indexOf(":")) + ":"
							+ zaDirectionDistance + ":" + spoolLength;
					// The incoming model is changed in place, so callers that still hold
					// annotationModelList will see the ZA id.
					annotationModel.setAssociatedObjectId(zaAssociatedObjectId);
					annotationModels.add(annotationModel);
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while converting AZ port event comments in ZA port event comments: ", ex);
		}

		return annotationModels;

	}

}
