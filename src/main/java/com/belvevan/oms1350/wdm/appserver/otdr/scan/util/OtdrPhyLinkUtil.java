/*
 * Builds and converts the OTDR association data for one physical link.
 * getPhyLinkOtdrAssociationData takes a PhysicalConn's four port labels and turns them into four
 * direction objects (AZ and ZA, transmit and receive) with node names, and can add scan ports from
 * a stored association entity. fillPhyLinkOtdrAssocEntity goes the other way: it copies a
 * payload's four directions into an entity and packs their association types into one number
 * through calculateAssociationType. getjobType maps a dark-fiber job action onto the job-list job
 * type. All methods are static and share only the logger and the two association-type strings.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS.JOB_TYPE;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.PhyLinkOtdrAssociationData;
import com.belvevan.oms1350.wdm.common.wrapper.otdr.PhylinkOtdrPort;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService.ESM_JOB_TYPE_ENUM_MAPPER;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.PhysicalLinkOtdrAssocEntity;

import jakarta.servlet.http.HttpServletRequest;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.curator.shaded.com.google.common.base.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtdrPhyLinkUtil {

	private static final Logger log = LoggerFactory
			.getLogger(OtdrPhyLinkUtil.class);

	/**
	 * These are compared case-insensitively in calculateAssociationType, and fillPhyConnPortName
	 * only ever assigns the External value.
	 */
	private static String ASSOC_TYPE_EXTERNAL = "External";
	private static String ASSOC_TYPE_INTERNAL = "Internal";
	
	
	/**
	 * All four direction objects in the payload must be present, because each one is dereferenced.
	 * The association type is computed after the port fields are written, so if
	 * calculateAssociationType throws IllegalArgumentException the entity keeps its ports but gets
	 * no timestamps or users.
	 */
	public static void fillPhyLinkOtdrAssocEntity(PhysicalLinkOtdrAssocEntity entity, PhyLinkOtdrAssociationData payload, HttpServletRequest httpSession)
	{
		entity.setNprTlId(payload.getPhyLinkId());
		entity.setOtdrPortAzRx((payload.getAzRx().getOtdrScanPort()));
		entity.setOtdrPortAzTx((payload.getAzTx().getOtdrScanPort()));
		entity.setAssocPhyPortAzTx(payload.getAzTx().getPhyLinkPort());
		entity.setAssocPhyPortAzRx(payload.getAzRx().getPhyLinkPort());
		entity.setOtdrPortZaRx(payload.getZaRx().getOtdrScanPort());
		entity.setOtdrPortZaTx(payload.getZaTx().getOtdrScanPort());
		entity.setAssocPhyPortZaTx(payload.getZaTx().getPhyLinkPort());
		entity.setAssocPhyPortZaRx(payload.getZaRx().getPhyLinkPort());
		entity.setAssociationType(calculateAssociationType(payload));
		// One timestamp is used as both creation and last-modification time, and the request's
		// remote user is recorded as both creator and modifier.
		Date date = new Date();
		Timestamp time = new Timestamp(date.getTime());
		entity.setCreationTime(time);
		entity.setModifiedByUser(httpSession.getRemoteUser());
		entity.setLastModificationTime(time);
		entity.setDataConsistencyState(1L);
		entity.setCreatedByUser(httpSession.getRemoteUser());
	}
	
	

	/**
	 * Returns null only when physicalConn is null. Any later exception is logged and the payload
	 * is still returned, possibly partly filled. is1830ONE_SF chooses which label-derivation rule
	 * runs before the labels are split into node and port.
	 */
	public static PhyLinkOtdrAssociationData getPhyLinkOtdrAssociationData(PhysicalConn physicalConn, PhysicalLinkOtdrAssocEntity phyPortToOtdrMapperEntity, boolean is1830ONE_SF) {

		if (physicalConn == null) {
			log.error("getPhyLinkOtdrAssociationData(): Physical link entry not present in PhysicalConn...");
			return null;
		}
		log.debug("getPhyLinkOtdrAssociationData(): is1830ONE_SF={}", is1830ONE_SF);
	
		PhyLinkOtdrAssociationData payload = new PhyLinkOtdrAssociationData();

		try {
			String aPortLabel = physicalConn.getaPortLabel();
			String a2PortLabel = physicalConn.geta2PortLabel();
			String zPortLabel = physicalConn.getzPortLabel();
			String z2PortLabel = physicalConn.getz2PortLabel();
			long phyLinkId = physicalConn.getId();
			
			log.info("aPortLabel : {}, a2PortLabel={}, zPortLabel={}, z2PortLabel={}", aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);

			// Example with aPortLabel NE1/P1, zPortLabel NE2/P2 and both reverse labels empty: the
			// first block gives a2 NE2/P2-OUT and z NE2/P2-IN. The second block gives z2 NE1/P1-IN
			// and a NE1/P1-OUT, reading aPortLabel before it is suffixed. The equality checks then
			// find nothing to change.
			if (!is1830ONE_SF) {
				/*
				 * Bidirectional ports: when a reverse label is missing, or a label
				 * equals its reverse counterpart, the labels are split into an
				 * -OUT and an -IN direction.
				 */

				if (StringUtils.isEmpty(a2PortLabel)) {
					a2PortLabel = zPortLabel + "-OUT";
					zPortLabel = zPortLabel + "-IN";
					log.info("BIDIR-Case (a2): aPortLabel : {}, a2PortLabel={}, zPortLabel={}, z2PortLabel={}", aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);
				}

				if (StringUtils.isEmpty(z2PortLabel)) {
					z2PortLabel = aPortLabel + "-IN";
					aPortLabel = aPortLabel + "-OUT";
					log.info("BIDIR-Case (z2): aPortLabel : {}, a2PortLabel={}, zPortLabel={}, z2PortLabel={}", aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);
				}

				// When both labels for one direction are present but identical, they get the same
				// -OUT/-IN split, so the transmit and receive entries end up with distinct port
				// names.
				if (!StringUtils.isEmpty(aPortLabel) && !StringUtils.isEmpty(z2PortLabel)) {
					if (aPortLabel.equals(z2PortLabel)) {
						aPortLabel = aPortLabel + "-OUT";
						z2PortLabel = z2PortLabel + "-IN";
						log.info("BIDIR-Case (a and z2 equal): aPortLabel : {}, a2PortLabel={}, zPortLabel={}, z2PortLabel={}", aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);
					}
				}

				if (!StringUtils.isEmpty(zPortLabel) && !StringUtils.isEmpty(a2PortLabel)) {
					if (zPortLabel.equals(a2PortLabel)) {
						a2PortLabel = a2PortLabel + "-OUT";
						zPortLabel = zPortLabel + "-IN";
						log.info("BIDIR-Case (z and a2 equal): aPortLabel : {}, a2PortLabel={}, zPortLabel={}, z2PortLabel={}", aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);
					}
				}
			}
			
			/*
			 * Special case only for SignalFabric1830ONEs 
			 * aPortLabel should be "portPair name-SF" 
			 * zPort should be "portPair name-SF" 
			 * a2Port should be "reversePortPairIP/NA" 
			 * z2Port label should be "reversePortPairIP/NA"
			 */
			else {
				// Example: aPortLabel NE1/P1 and zPortLabel NE2/P2 give a2 NE2/NA, z2 NE1/NA, a
				// NE1/P1-SF and z NE2/P2-SF. Both forward labels must be non-null and contain a
				// '/'. Otherwise this line throws, and the catch below returns the payload without
				// its id or ports.
				a2PortLabel = zPortLabel.substring(0, zPortLabel.lastIndexOf("/")) + "/NA";
				z2PortLabel = aPortLabel.substring(0, aPortLabel.lastIndexOf("/")) + "/NA";
				aPortLabel = aPortLabel + "-SF";
				zPortLabel = zPortLabel + "-SF";
				log.info("SFW -Case (z2): aPortLabel : {}, a2PortLabel={}, zPortLabel={}, z2PortLabel={}", aPortLabel, a2PortLabel, zPortLabel, z2PortLabel);

			}

			PhylinkOtdrPort azTx = new PhylinkOtdrPort();
			PhylinkOtdrPort azRx = new PhylinkOtdrPort();
			PhylinkOtdrPort zaTx = new PhylinkOtdrPort();
			PhylinkOtdrPort zaRx = new PhylinkOtdrPort();

			payload.setPhyLinkId(phyLinkId);

			// Labels map to directions as follows: a is AZ transmit, z is AZ receive, a2 is ZA
			// transmit and z2 is ZA receive. Only the two transmit entries also set the source and
			// destination node names.
			fillPhyConnPortName(aPortLabel, payload, azTx, "AZTX");
			fillPhyConnPortName(zPortLabel, payload, azRx, "AZRX");
			fillPhyConnPortName(a2PortLabel, payload, zaTx, "ZATX");
			fillPhyConnPortName(z2PortLabel, payload, zaRx, "ZARX");
			
			
			// Filling the Otdr ScanPorts
			if(phyPortToOtdrMapperEntity != null)
			{
				// Scan ports are set on the same four port objects that were passed to
				// fillPhyConnPortName above. Without a stored entity, no scan port is set here.
				azTx.setOtdrScanPort(phyPortToOtdrMapperEntity.getOtdrPortAzTx());
				azRx.setOtdrScanPort(phyPortToOtdrMapperEntity.getOtdrPortAzRx());
				zaTx.setOtdrScanPort(phyPortToOtdrMapperEntity.getOtdrPortZaTx());
				zaRx.setOtdrScanPort(phyPortToOtdrMapperEntity.getOtdrPortZaRx());
				
			}

		} catch (Exception e) {
			log.error("Execption in OtdrPhyLinkUtil getPhyLinkOtdrAssociationData() ", e);
		}

		return payload;
	}

	/**
	 * Splits a label at its last '/' into node name and port name. If both parts are non-empty, it
	 * stores the port object in the payload slot named by portDirection. A label with no '/' makes
	 * substring throw, which is caught and logged. A null, empty or trailing-'/' label is only
	 * logged. In each of these cases the payload slot for that direction is left as it was.
	 */
	private static void fillPhyConnPortName(String portLabel, PhyLinkOtdrAssociationData payloadIn, PhylinkOtdrPort phyPortToOtdrMapper, String portDirection) {
		try {
			
			// This is set before any check, so the port object carries External even when it is
			// never attached to the payload.
			phyPortToOtdrMapper.setAssociationType(ASSOC_TYPE_EXTERNAL);
			// Looking for not null port label, if suppose no connection is
			// there want to pass.
			if (portLabel != null && portLabel.length() > 0) {
				String sitename = portLabel.substring(0, portLabel.lastIndexOf("/"));
				String port = portLabel.substring(portLabel.lastIndexOf("/") + 1, portLabel.length());
				log.debug("fillPhyConnPortName nename ,portname {} {}", sitename,port);
				if (sitename != null && !Strings.isNullOrEmpty(sitename) && port != null && !Strings.isNullOrEmpty(port)) {
					phyPortToOtdrMapper.setPhyLinkPort(port);
					if (portDirection.equals("AZTX")) {
						payloadIn.setSrcNeName(sitename);
						payloadIn.setAzTx(phyPortToOtdrMapper);
					} else if (portDirection.equals("ZATX")) {
						payloadIn.setDestNeName(sitename);
						payloadIn.setZaTx(phyPortToOtdrMapper);
					} else if (portDirection.equals("AZRX")) {
						payloadIn.setAzRx(phyPortToOtdrMapper);
					} else if (portDirection.equals("ZARX")) {
						payloadIn.setZaRx(phyPortToOtdrMapper);
					}
				} else
					log.error("Empty data {} {}", sitename, port);
			} else
				log.error("Port label is null");
		} catch (Exception e) {
			log.error("Exception in fillPhyConnPortName()", e);
		}
		log.debug("fillPhyConnPortName: {}", payloadIn);

	}
	
	/**
	 * Encodes each direction's type as two digits, 10 for External and 01 for Internal, in the
	 * order AZ Tx, AZ Rx, ZA Tx, ZA Rx. The eight digits are then parsed as a decimal number.
	 * Example: External, External, Internal, External gives 10100110, returned as the long
	 * 10100110. A null direction or null type is rethrown as IllegalArgumentException. An
	 * unrecognised type adds no digits and is rejected by the length check.
	 */
	private static long  calculateAssociationType(PhyLinkOtdrAssociationData payload)
	{
		String associationType = "";
		 
		/*
		 Filling phylink Otdr Association External or Internal association Bits which depicting whether association is External or Internal
		 based on association type, we will further divide it into 4 check , for azTx , azRx , zaTx and  zaRx*/
		
		try
		{
		if(payload.getAzTx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_EXTERNAL))
		{
			associationType = "10";
		}
		else if(payload.getAzTx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_INTERNAL))
		{
			associationType = "01";
		}
		
		
		if(payload.getAzRx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_EXTERNAL))
		{
			associationType =  associationType.concat("10");
		}
		else if(payload.getAzRx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_INTERNAL))
		{
			associationType =  associationType.concat("01");
		}
		
		if(payload.getZaTx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_EXTERNAL))
		{
			associationType =  associationType.concat("10");
		}
		else if(payload.getZaTx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_INTERNAL))
		{
			associationType =  associationType.concat("01");
		}
		
		if(payload.getZaRx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_EXTERNAL))
		{
			associationType =  associationType.concat("10");
		}
		else if(payload.getZaRx().getAssociationType().equalsIgnoreCase(ASSOC_TYPE_INTERNAL))
		{
			associationType =  associationType.concat("01");
		}
		}
		catch(Exception e)
		{
			log.error("Exception during calculateAssociationType for the payload {} ",payload);
			throw new IllegalArgumentException("Missing association type in payload", e);
		}
		log.debug("Calculated associationType: {}",associationType);
		// Each of the four directions must contribute two digits, otherwise the type is rejected.
		if (associationType.length() != 8) {
			throw new IllegalArgumentException("Unrecognised association type in payload: " + associationType);
		}
		// The largest possible value, 10101010, fits in an int, so Integer.valueOf cannot overflow
		// before the result widens to long.
		return Integer.valueOf(associationType);
	}
	
	
	/**
	 * Actions without a case fall through to the default and keep the initial CREATE. A null
	 * action throws NullPointerException from the enum switch. CREATE_JOB maps to ADDDATA, while
	 * CREATE_CONNECTION_JOB maps to CREATE.
	 */
	public static JOB_TYPE getjobType(ESM_JOB_TYPE_ENUM_MAPPER action) {
		
		JOB_TYPE jobType = JOB_TYPE.CREATE;
		log.debug("PhyLink Otdr association:  Entered getJobType for action = {}",action);
		switch (action) {

		case CREATE_JOB:
			jobType = JOB_TYPE.ADDDATA;
			break;
		case DELETE_JOB:
			jobType = JOB_TYPE.DELETE;
			break;
		case MODIFY_JOB:
			jobType = JOB_TYPE.MODIFY;
			break;
		case ASSIGN_JOB:
			jobType = JOB_TYPE.ASSIGN;
			break;
		case UNASSIGN_JOB:
			jobType = JOB_TYPE.UNASSIGN;
			break;
		case IMPLEMENT_JOB:
			jobType = JOB_TYPE.IMPLEMENT;
			break;
		case DEIMPLEMENT_JOB:
			jobType = JOB_TYPE.DEIMPLEMENT;
			break;
		case GET_JOB:
			jobType = JOB_TYPE.GETDATA;
			break;
		case SYNC_JOB:
			jobType = JOB_TYPE.SYNC;
			break;
		case INSERT_JOB:
			jobType = JOB_TYPE.INSERT;
			break;
		case CREATE_CONNECTION_JOB:
			jobType = JOB_TYPE.CREATE;
			break;
		case ASSOCIATE_JOB:
			jobType = JOB_TYPE.ASSOCIATE;
			break;
		case DISASSOCIATE_JOB:
			jobType = JOB_TYPE.DISSOCIATE;
			break;
		default:
			break;
		}
		log.debug("PhyLink Otdr association :  Returning from getjobType = {}",jobType);
		return jobType;
	}

	

}
