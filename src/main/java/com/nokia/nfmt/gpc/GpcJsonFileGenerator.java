/*
 * Reads optical and OTN inventory through injected DAO and helper beans, reshapes the rows into
 * export models and writes each result set as pretty-printed JSON under targetDirectoryName. OTS
 * line termination points get OFD feasibility and flex-grid parameters merged in by their
 * "neName/portName" key. WDM infrastructure and FA service demands are built by grouping route
 * rows by connection and OCH, assigning OCH segments to main or spare legs from physical-port
 * data, chaining segments and TE links end to end, and finally mapping NE ids to logical NE ids.
 * Infrastructure demands also get restored backup paths from current-route rows, with the static
 * sortedOCH set supplying fresh OCH ids during that step. OTN services get main and spare paths
 * made of ERO hops built from their chained FA services, and setTargetDirectoryName must be called
 * before any method that writes a file.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.MRNJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNeIdMapper;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfds;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsEnhImpairmentEntry;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsEnhImpairmentEntryLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsImpairmentEntry;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsImpairmentEntryLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsLband;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsWaveLengthSet;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOfdsWaveLengthSetLband;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.gpcint.tpce.core.model.enums.ProtectionRestorationType;
import com.nokia.gpcint.tpce.core.model.enums.TeLinkDirection;
import com.nokia.nfmt.gpc.model.OtsiPool;
import com.nokia.nfmt.gpc.util.GpcServiceUtil;
import com.nokia.nfmt.npt.model.CardTypeUtil;
import com.nokia.nfmt.npt.model.ConnectionPortInfo;
import com.nokia.nfmt.npt.model.FlexGridParams;
import com.nokia.nfmt.npt.model.GpcConnectionInfo;
import com.nokia.nfmt.npt.model.GpcConnectionInfo.OchSegment;
import com.nokia.nfmt.npt.model.GpcConnectionInfo.TeLink;
import com.nokia.nfmt.npt.model.GpcFAServiceInfo;
import com.nokia.nfmt.npt.model.GpcOtnEroHop;
import com.nokia.nfmt.npt.model.GpcOtnFaServiceInfo;
import com.nokia.nfmt.npt.model.GpcOtnPathState;
import com.nokia.nfmt.npt.model.GpcOtnServiceInfo;
import com.nokia.nfmt.npt.model.GpcOtnServiceState;
import com.nokia.nfmt.npt.model.GpcOtnTpInfo;
import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.GpcOtsLineTp.ConnectibleType;
import com.nokia.nfmt.npt.model.GpcOtsLineTp.Connectivity;
import com.nokia.nfmt.npt.model.GpcOtsiTpInfo;
import com.nokia.nfmt.npt.model.GpcOtsiTunnel;
import com.nokia.nfmt.npt.model.GpcPortIndex;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.nfmt.npt.model.OpticalConnectivityMtx;
import com.nokia.nfmt.npt.model.OtsLineCardConnectivity;
import com.nokia.nfmt.npt.model.OtsOppositePortPair;
import com.nokia.nfmt.npt.model.RestorationStatus;
import com.nokia.nfmt.npt.model.ServerEndPointDetails;
import com.nokia.nfmt.npt.model.TunnelEndPointDetails;
import com.nokia.nfmt.npt.model.WdmConnectionCurrentRouteInfo;
import com.nokia.nfmt.npt.model.WdmConnectionPhysicalPortInfo;
import com.nokia.nfmt.npt.model.WdmConnectionRouteInfo;
import com.nokia.nfmt.npt.model.WdmInfraConnServerPhysicalPortInfo;
import com.nokia.nfmt.util.JsonFileWriter;
import com.nokia.oms.ason.proxy.NeData;
import com.nokia.oms1350.otn.ason.nml.entities.enums.PhyConnType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RestorationMode;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.AsonProtType;
import com.nokia.umc.route.preview.model.PathType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

public class GpcJsonFileGenerator {

	private static Logger LOG = LoggerFactory.getLogger(GpcJsonFileGenerator.class);

	/**
	 * Shared by every instance: populateCurrentRouteInfoForWdmConnection fills it with all nominal
	 * OCH ids, fetchCurrentRouteOCHdetail draws new ids above its largest element and adds each
	 * one back, and the set is cleared once that connection loop ends.
	 */
	static TreeSet<Long> sortedOCH = new TreeSet<Long>();
	/**
	 * Output directory for the JSON files; generateNeIdList joins it with File.separator and the
	 * other writers hand it to JsonFileWriter with a file name, except
	 * getDeltaGpc3RPortAttributes, which takes its own directory.
	 */
	String targetDirectoryName;
	/**
	 * Path selectors compared with equals in the OCH sorting methods; any other value sorts
	 * nothing and leaves the connection's nominal lists as they were.
	 */
	private static String pathMain = "main";
	private static String pathSpare = "spare";

	/**
	 * Inventory DAO for OTS ports, OFDs, flex-grid parameters, connection routes, current routes,
	 * 3R lists and the logical NE id map.
	 */
	@Autowired
	@Qualifier("otnNptInventoryJdbcDao")
	OtnNptInventoryJdbcDaoImpl jdbcImpl;

	/**
	 * Serializer for every JSON file written here and for readFromFile; the qualifier picks the
	 * configured instance, so its settings come from the bean definition.
	 */
	@Autowired
	@Qualifier("NullAcceptingMapper")
	ObjectMapper mapper;

	@Autowired 
	@Qualifier("GpcTelinkJsonGenerator")
	GpcTelinkJsonFileGenerator teLinkGenerator;

	/**
	 * DAO for OTSi tunnels and TPs, profile rates, OTN TP data and OTN service rows.
	 */
	@Autowired
	@Qualifier("MRNJdbcDao")
	MRNJdbcDao jdbcDao;

	/**
	 * Helper for pool ids, OTSi pool creation and ERO hop labels.
	 */
	@Autowired
	@Qualifier("gpcServiceUtil")
	GpcServiceUtil gpcServiceUtil;

	public String getTargetDirectoryName() {
		return targetDirectoryName;
	}

	public void printDirectory() {
		LOG.debug("Target Directory = {}", targetDirectoryName);
	}

	/**
	 * Fetches the NE id mappings and writes them to neattr.json. A failed fetch is logged and
	 * leaves the empty list in place, so an empty JSON array is still written; write failures are
	 * logged too, and the list is returned either way.
	 */
	@Transactional("OtnTxManager")
	public List<NPTNeIdMapper> generateNeIdList() {
		List<NPTNeIdMapper> idMapList = new ArrayList<NPTNeIdMapper>();
		try {
			LOG.debug("getOtnNprEmlIdMap calling getOtnNprEmlIdMap ");
			// Called on this instance, so the fetch runs inside this method's transaction.
			idMapList = getOtnNprEmlIds();
		} catch (Exception e2) {
			LOG.error("getOtnNprEmlIdMap Exception: ", e2);
		}
		LOG.debug("Retrieved {} number of records ", idMapList.size());

		try {
			// A missing target directory makes the write fail with an IOException, which is only
			// logged.
			File file=new File(targetDirectoryName+File.separator+"neattr.json");
			mapper.writerWithDefaultPrettyPrinter().writeValue(file, idMapList);
		} catch (JsonProcessingException e) {
			LOG.error("Exception: ", e);
		} catch (IOException e) {
			LOG.error("Exception: ", e);
		}
		return idMapList;
	}

	/**
	 * Builds OTS line TPs for the given ports only: reads basic attributes, merges OFD feasibility
	 * and flex-grid parameters keyed by "neName/portName", writes GpcOtsLineTpsSpecifics.json and
	 * returns the same objects that were written. Only the port id of each index is used, narrowed
	 * to int.
	 */
	@Transactional("OtnTxManager")
	public List<GpcOtsLineTp> getGpcOtsLineTp(Set<GpcPortIndex> portIndices) {

		Set<Integer> portIds = 
				portIndices.stream().map(p -> p.getPortId().intValue()).collect(Collectors.toSet());

		List<GpcOtsLineTp> otsDataSet = jdbcImpl.getOtsLineTpBasicAttributes(portIds);

		// Keyed by user label, which the merges below look up as "neName/portName";
		// Collectors.toMap throws IllegalStateException if two TPs share a label, failing the
		// whole call.
		Map<String, GpcOtsLineTp> name2LineData = otsDataSet.stream().collect(
				Collectors.toMap(GpcOtsLineTp::getUserLabel, 
						Function.identity()));

		Set<Integer> otnOtsTpIds = otsDataSet.stream().map(gpctp -> gpctp.getPtpid().intValue()).collect(Collectors.toSet());
		LOG.debug("Input OTN OTS ports {}", otnOtsTpIds);
		// Opposite-port pairs are keyed by port name and hold the paired port's id and name;
		// mergeFlexParameters reads them to fill gaps on IN ports.
		Map<String, OtsOppositePortPair> oppositePortMap = jdbcImpl.getOppositePorts(otnOtsTpIds);
		LOG.debug("OTN OTS opposite port pairs {}", oppositePortMap);

		// Flex-grid parameters are fetched for the ports and their opposites together, because the
		// gap filling reads the opposite port's entry from the same map; OFDs are needed only for
		// the original ports.
		Set<Integer> otnOtsOppTpIds = oppositePortMap.values().stream().map(opp -> opp.getOppositePortId().intValue()).collect(Collectors.toSet());
		otnOtsOppTpIds.addAll(otnOtsTpIds);
		LOG.debug("Output OTN OTS ports {}", otnOtsOppTpIds);

		List<NPTOfds> ofdData = jdbcImpl.getOFDs(otnOtsTpIds);
		// OFD keys use the same "neName/portName" form as the user labels; a duplicate key here
		// also makes toMap throw.
		Map<String, NPTOfds> name2Ofd = ofdData.stream().collect(
				Collectors.toMap(o -> o.getNeName() + "/" + o.getPortName(),
						Function.identity()));
		name2LineData.forEach((k,v) -> mergeOfdIntoOtsLineTp(k, v, name2Ofd));

		List<FlexGridParams> fParams = jdbcImpl.getFlexGridParams(otnOtsOppTpIds);
		Map<String, FlexGridParams> flexGridParamsMap = fParams.stream().collect(Collectors.toMap(
				f -> f.getNeName() + "/" + f.getPortName(), Function.identity()));
		name2LineData.forEach((k,v) -> mergeFlexParameters(k, v, oppositePortMap, flexGridParamsMap));

		// Written before returning, so the file and the returned list hold the same merged
		// objects.
		JsonFileWriter.writeToFile(otsDataSet, targetDirectoryName,
				"GpcOtsLineTpsSpecifics.json", mapper);

		return otsDataSet;
	}

	/**
	 * Same pipeline over every OTS line TP in inventory, writing GpcOtsLineTps.json without
	 * returning anything. OFDs are fetched with a null filter, and the flex-grid merge runs inside
	 * a try, so a failure there is logged and the file is still written with whatever had been
	 * merged.
	 */
	@Transactional("OtnTxManager")
	public void getGpcOtsLineTp() {
		List<GpcOtsLineTp> otsDataSet = jdbcImpl.getOtsLineTpBasicAttributes();
		Map<String, GpcOtsLineTp> name2LineData = otsDataSet.stream().collect(
				Collectors.toMap(GpcOtsLineTp::getUserLabel, 
						Function.identity()));

		Set<Integer> otnOtsTpIds = otsDataSet.stream().map(gpctp -> gpctp.getPtpid().intValue()).collect(Collectors.toSet());
		Map<String, OtsOppositePortPair> oppositePortMap = jdbcImpl.getOppositePorts(otnOtsTpIds);

		List<NPTOfds> ofdData = jdbcImpl.getOFD(null);
		Map<String, NPTOfds> name2Ofd = ofdData.stream().collect(
				Collectors.toMap(o -> o.getNeName() + "/" + o.getPortName(),
						Function.identity()));
		name2LineData.forEach((k,v) -> mergeOfdIntoOtsLineTp(k, v, name2Ofd));

		List<OpticalConnectivityMtx> connectivityMtxList = jdbcImpl.getOpticalConnectivityOfAllNes();

		Map<String, List<OpticalConnectivityMtx>> connectivityMtxMap = connectivityMtxList.stream().collect(
				Collectors.groupingBy(OpticalConnectivityMtx::getFromPortLabel));

		List<OtsLineCardConnectivity> cardConnectivityList = 
				jdbcImpl.getLineLevelCardConnectivityOfAllNes();

		try{

			Map<String, List<OtsLineCardConnectivity> > cardConnectivityMap = new LinkedHashMap<String, List<OtsLineCardConnectivity> >();
			for (OtsLineCardConnectivity c:cardConnectivityList) {
				List<String > locs = c.getUniqueStartingCardLocations(); 
				addLocsToMap(cardConnectivityMap, locs, c);
			}

			Map<String, String> ifGroupPotentialMap = new HashMap<>();
			LOG.debug("calling mergeEndPortType ");

			List<FlexGridParams> fParams = jdbcImpl.getFlexGridParams();
			Map<String, FlexGridParams> flexGridParamsMap = fParams.stream().collect(Collectors.toMap(
					f -> f.getNeName() + "/" + f.getPortName(), Function.identity()));
			name2LineData.forEach((k,v) -> mergeFlexParameters(k, v, oppositePortMap, flexGridParamsMap));

		} catch (Exception e) {
			LOG.error("Exception in GpcOtsLineTps Data generation");
			LOG.error("Exception: ", e);
		}

		LOG.debug("Creating GpcOtsLineTps Json");
		JsonFileWriter.writeToFile(otsDataSet, targetDirectoryName,
				"GpcOtsLineTps.json", mapper);
	}

	/**
	 * C-band counterpart that returns the merged TPs without writing a file; unlike the
	 * no-argument getGpcOtsLineTp, a failure in the flex-grid merge reaches the caller.
	 */
	@Transactional("OtnTxManager")
	public List<GpcOtsLineTp> getCBandGpcOtsLineTp() {
		List<GpcOtsLineTp> otsDataSet = jdbcImpl.getOtsLineTpBasicAttributes();
		Map<String, GpcOtsLineTp> name2LineData = otsDataSet.stream().collect(
				Collectors.toMap(GpcOtsLineTp::getUserLabel, 
						Function.identity()));

		Set<Integer> otnOtsTpIds = otsDataSet.stream().map(gpctp -> gpctp.getPtpid().intValue()).collect(Collectors.toSet());
		Map<String, OtsOppositePortPair> oppositePortMap = jdbcImpl.getOppositePorts(otnOtsTpIds);

		List<NPTOfds> ofdData = jdbcImpl.getOFD(null);
		Map<String, NPTOfds> name2Ofd = ofdData.stream().collect(
				Collectors.toMap(o -> o.getNeName() + "/" + o.getPortName(),
						Function.identity()));
		name2LineData.forEach((k,v) -> mergeOfdIntoOtsLineTp(k, v, name2Ofd));

		List<FlexGridParams> fParams = jdbcImpl.getFlexGridParams();
		Map<String, FlexGridParams> flexGridParamsMap = fParams.stream().collect(Collectors.toMap(
				f -> f.getNeName() + "/" + f.getPortName(), Function.identity()));
		name2LineData.forEach((k,v) -> mergeFlexParameters(k, v, oppositePortMap, flexGridParamsMap));

		return otsDataSet;
	}

	/**
	 * L-band variant: reads L-band OTS TPs, converts L-band OFDs into the NPTOfds shape before
	 * merging them, and uses the L-band flex-grid parameters. An empty inventory returns an
	 * immutable empty list before any other query runs.
	 */
	@Transactional("OtnTxManager")
	public List<GpcOtsLineTp> getLBandGpcOtsLineTp() {
		List<GpcOtsLineTp> otsDataSet = jdbcImpl.getLBandOtsLineTpBasicAttributes();

		if(CollectionUtils.isEmpty(otsDataSet)) {
			LOG.debug("LBand OTS not found!");
			return Collections.emptyList();
		}

		Map<String, GpcOtsLineTp> name2LineData = otsDataSet.stream().collect(
				Collectors.toMap(GpcOtsLineTp::getUserLabel, 
						Function.identity()));

		Set<Integer> otnOtsTpIds = otsDataSet.stream().map(gpctp -> gpctp.getPtpid().intValue()).collect(Collectors.toSet());
		Map<String, OtsOppositePortPair> oppositePortMap = jdbcImpl.getOppositePorts(otnOtsTpIds);

		List<NPTOfdsLband> ofdData = new ArrayList<>();
		// An OFD read failure is logged and leaves the list empty, so the TPs are returned without
		// feasibility data instead of failing.
		try {
			ofdData = jdbcImpl.getLbandOFDs(null);
		} catch (Exception e) {
			LOG.error("Unable to retreive LBand OFDs, {}", e.getMessage(), e);
		}
		Map<String, NPTOfdsLband> name2Ofd = ofdData.stream().collect(
				Collectors.toMap(o -> o.getNeName() + "/" + o.getPortName(),
						Function.identity()));
		name2LineData.forEach((k,v) -> mergeLBandOfdIntoOtsLineTp(k, v, name2Ofd));

		List<FlexGridParams> fParams = jdbcImpl.getLBandFlexGridParams();
		Map<String, FlexGridParams> flexGridParamsMap = fParams.stream().collect(Collectors.toMap(
				f -> f.getNeName() + "/" + f.getPortName(), Function.identity()));
		name2LineData.forEach((k,v) -> mergeFlexParameters(k, v, oppositePortMap, flexGridParamsMap));

		return otsDataSet;
	}

	/**
	 * Files one card connectivity entry under each of its starting locations, so one entry can sit
	 * in several lists.
	 */
	private void addLocsToMap(Map<String, List<OtsLineCardConnectivity>> cardConnectivityMap,
			List<String> locs, OtsLineCardConnectivity c) {
		for (String loc:locs) {
			addLocsToMap(cardConnectivityMap, loc, c);
		}
	}

	/**
	 * Appends c to the list for loc, creating the list on first use; repeated entries are kept.
	 */
	private void addLocsToMap(Map<String, List<OtsLineCardConnectivity>> cardConnectivityMap,
			String loc, OtsLineCardConnectivity c) {
		if (!cardConnectivityMap.containsKey(loc)) {
			cardConnectivityMap.put(loc, new ArrayList<OtsLineCardConnectivity>());
		}
		cardConnectivityMap.get(loc).add(c);
	}

	private void addToCardCount(Map<String, Integer> cardCounts, String startingCardLoc) {
		Integer i = 1;
		if (cardCounts.containsKey(startingCardLoc)) {
			i = cardCounts.get(startingCardLoc) + 1;
		}
		cardCounts.put(startingCardLoc, i);
	}

	private boolean checkIfItCouldBeAnILA(OtsLineCardConnectivity e) {
		boolean isCardAnAmp = CardTypeUtil.isAmplifierPort(e.getStartingCardType());
		boolean isOneOverAnAmp = CardTypeUtil.isAmplifierPort(e.getOneOverCardType());
		boolean isTwoOverAnAmp = CardTypeUtil.isAmplifierPort(e.getTwoOverCardType());
		if (e.getTwooverportlabel() == null && isCardAnAmp && isOneOverAnAmp) {
			return true;
		}
		return false;
	}

	/**
	 * Attaches the flex-grid parameters found under the TP's "neName/portName" key, or logs and
	 * leaves the TP without them. For keys ending in IN whose opposite port also has parameters,
	 * each of the four values that is null or empty is taken from the opposite port, while values
	 * already present are kept; e.g. an IN port with an empty lineWssIsFlexgrid whose opposite
	 * holds a value ends up with that value.
	 */
	private void mergeFlexParameters(String k, GpcOtsLineTp v, Map<String, OtsOppositePortPair> oppositePortMap,
			Map<String, FlexGridParams> flexGridParamsMap) {

		// A null user label cannot be matched, so the TP gets no flex-grid data.
		if(k == null) {
			LOG.error("Null ${neName}/${portLabel}!");
			return;
		}

		if(flexGridParamsMap.containsKey(k)) {
			v.setFlexGridParams(flexGridParamsMap.get(k));

			//For input ports, fill empty flex grid values from the opposite port's parameters
			if(k.endsWith("IN") && oppositePortMap.containsKey(k) && flexGridParamsMap.containsKey(oppositePortMap.get(k).getOppositePortName())) {
				FlexGridParams oppositePortfgParams = flexGridParamsMap.get(oppositePortMap.get(k).getOppositePortName());

				if(v.getFlexGridParams().getChannelMonitoringAllowsOffGridOut() == null || v.getFlexGridParams().getChannelMonitoringAllowsOffGridOut().equals("")) {
					v.getFlexGridParams().setChannelMonitoringAllowsOffGridOut(oppositePortfgParams.getChannelMonitoringAllowsOffGridOut());
				}

				if(v.getFlexGridParams().getLineWssIsFlexgrid() == null || v.getFlexGridParams().getLineWssIsFlexgrid().equals("")) {
					v.getFlexGridParams().setLineWssIsFlexgrid(oppositePortfgParams.getLineWssIsFlexgrid());
				}

				if(v.getFlexGridParams().getLineMin12500MHzSlicesPerXc() == null || v.getFlexGridParams().getLineMin12500MHzSlicesPerXc().equals("")) {
					v.getFlexGridParams().setLineMin12500MHzSlicesPerXc(oppositePortfgParams.getLineMin12500MHzSlicesPerXc());
				}

				if(v.getFlexGridParams().getLineMax12500MHzSlicesPerXc() == null || v.getFlexGridParams().getLineMax12500MHzSlicesPerXc().equals("")) {
					v.getFlexGridParams().setLineMax12500MHzSlicesPerXc(oppositePortfgParams.getLineMax12500MHzSlicesPerXc());
				}
			}

		} else {
			LOG.error("Portlabel {} does not exist in flexGridParamsMap, Skipping", k);
		}

	}

	private void mergeConnectivityIndex(String k, GpcOtsLineTp v, Map<String, List<OtsLineCardConnectivity>> cardConnectivityMap,
			Map<String, List<OpticalConnectivityMtx>> connectivityMtxMap, Map<String, String> ifGroupPotentialMap) {
		if(k == null) {
			LOG.error("Null ${neName}/${portLabel}!");
			return;
		}

		if(connectivityMtxMap.containsKey(k)) {

			String portLabel = k;

			List<OpticalConnectivityMtx> matrixConnectivites = connectivityMtxMap.get(portLabel);
			String neName = portLabel.substring(0, portLabel.indexOf(('/')));

			List<Connectivity> connectivities = new ArrayList<Connectivity>();
			v.setConnectivities(connectivities);
			for(OpticalConnectivityMtx m : matrixConnectivites) {
				if(m.getToPortId() != null && m.getToPortId() > 0 && m.getToPortIfIndex() != null) {
					//This is a port Connectivity
					Connectivity conn = new Connectivity();
					conn.ctype = ConnectibleType.Port;
					conn.name = m.getTpPortLabel();
					conn.ifIndex = Long.parseLong(m.getToPortIfIndex());
					connectivities.add(conn);
				} else if(m.getIfGroup1() != null) {
					//This is IfGroup Connectivity
					Connectivity conn = new Connectivity();
					conn.ctype = ConnectibleType.IfGroup;
					conn.name = m.getIfGroup1();

					String wrLoc = ifGroupPotentialMap.get(neName + "/" + m.getIfGroup1());
					if(wrLoc != null) {
						if(wrLoc.length() == 0) {
							LOG.error("wrLoc of {} is {}", m.getIfGroup1(), wrLoc);
							//An empty location cannot be turned into an index
							return;
						}
						String[] toks = wrLoc.split("-");
						String ifGrpIndex = String.format("%d%02d%02d%s", 1, Integer.parseInt(toks[0]), Integer.parseInt(toks[1]), "0000");
						conn.ifIndex = Long.parseLong(ifGrpIndex);
					}

					connectivities.add(conn);
				}
			}
		} else {
			LOG.error("Portlabel {} does not exist in connectivityMtxMap, Skipping", k);
		}
		return;		
	}

	/**
	 * The key parameter holds the whole "neName/portName" label, not just an NE name; TPs without
	 * a matching OFD keep their feasibility unset.
	 */
	private void mergeOfdIntoOtsLineTp(String neName, GpcOtsLineTp lineTp,
			Map<String, NPTOfds> name2Ofd) {
		if(name2Ofd.containsKey(neName)) {
			lineTp.setFeasibility(name2Ofd.get(neName));
		}
	}

	/**
	 * Same lookup for L-band OFDs, converted into the common NPTOfds shape before being set as
	 * feasibility.
	 */
	private void mergeLBandOfdIntoOtsLineTp(String neName, GpcOtsLineTp lineTp,
			Map<String, NPTOfdsLband> name2OfdLband) {
		if(name2OfdLband.containsKey(neName)) {
			lineTp.setFeasibility(convertOFdFromLBand(name2OfdLband.get(neName)));
		}
	}

	/**
	 * Copies each L-band OFD field into a C-band shaped NPTOfds so both bands share one
	 * feasibility model; dispersion1546 and cd1830LX have no L-band source and are set to null.
	 * The impairment, wavelength-set and enhanced impairment lists are converted element by
	 * element.
	 */
	private NPTOfds convertOFdFromLBand(NPTOfdsLband ofdL) {
		NPTOfds ofd =  new NPTOfds();
		ofd.setDispersion1546(null);
		ofd.setCd1830LX(null);
		ofd.setDcuFree(ofdL.getDcuFreeL());
		ofd.setDispersion(ofdL.getDispersionL());
		ofd.setFiberType(ofdL.getFiberTypeL());
		ofd.setMaxallowedChannels(ofdL.getMaxallowedChannelsL());
		ofd.setNeName(ofdL.getNeName());
		ofd.setPmd(ofdL.getPmdL());
		ofd.setPml(ofdL.getPmlL());
		ofd.setPortName(ofdL.getPortName());

		ofd.setImpairmentEntry(convertImpairmentsFromLBand(ofdL.getImpairmentEntryL()));
		ofd.setWavelengthSetEntry(convertWavelengthSetFromLBand(ofdL.getWavelengthSetEntryL()));

		ofd.setEnhancedImpairmentEntry(convertEnhancedImpairmentsFromLBand(ofdL.getEnhImpairmentEntryL()));
		return ofd;
	}

	/**
	 * Maps each enhanced L-band entry field by field; Stream.toList returns an unmodifiable list,
	 * unlike the ArrayLists produced by the other two converters.
	 */
	private List<NPTOfdsEnhImpairmentEntry> convertEnhancedImpairmentsFromLBand(List<NPTOfdsEnhImpairmentEntryLband> nptOfdsEnhImpairmentEntryLbands) {

		return nptOfdsEnhImpairmentEntryLbands.stream()
				.map(enhImpairmentEntryLband -> {
					NPTOfdsEnhImpairmentEntry impairmentEntry = new NPTOfdsEnhImpairmentEntry();
					impairmentEntry.setIndex(enhImpairmentEntryLband.getIndexEL());
					impairmentEntry.setProfile(enhImpairmentEntryLband.getProfileEL());
					impairmentEntry.setWidth(enhImpairmentEntryLband.getWidthEL());
					impairmentEntry.setGmreCompModule(enhImpairmentEntryLband.getGmreCompModuleEL());
					impairmentEntry.setOsnr(enhImpairmentEntryLband.getOsnrEL());
					impairmentEntry.setOsnr1(enhImpairmentEntryLband.getOsnrEL1());
					impairmentEntry.setNlp(enhImpairmentEntryLband.getNlpEL());
					impairmentEntry.setOsnrnp(enhImpairmentEntryLband.getOsnrnpEL());
					impairmentEntry.setOsnrnp1(enhImpairmentEntryLband.getOsnrnpEL1());
					impairmentEntry.setNlpnp(enhImpairmentEntryLband.getNlpnpEL());
					impairmentEntry.setPerChannelPower(enhImpairmentEntryLband.getPerChannelPowerEL());
					return impairmentEntry;
				}).toList();

	}

	/**
	 * Keeps the channel mask and encoding type of each L-band wavelength set, in input order.
	 */
	private List<NPTOfdsWaveLengthSet> convertWavelengthSetFromLBand(List<NPTOfdsWaveLengthSetLband> waveLengthSetListL) {
		List<NPTOfdsWaveLengthSet> waveLengthSetList = new ArrayList<NPTOfdsWaveLengthSet>();
		for (NPTOfdsWaveLengthSetLband waveLengthSetL : waveLengthSetListL) {
			NPTOfdsWaveLengthSet waveLengthSet = new NPTOfdsWaveLengthSet();
			waveLengthSet.setChannelMask(waveLengthSetL.getChannelMaskL());
			waveLengthSet.setEncodingType(waveLengthSetL.getEncodingTypeL());
			waveLengthSetList.add(waveLengthSet);
		}
		return waveLengthSetList;
	}

	/**
	 * Field-by-field copy of each L-band impairment entry, preserving order.
	 */
	private List<NPTOfdsImpairmentEntry> convertImpairmentsFromLBand(List<NPTOfdsImpairmentEntryLband> impListL) {
		List<NPTOfdsImpairmentEntry> impList = new ArrayList<NPTOfdsImpairmentEntry>();
		for (NPTOfdsImpairmentEntryLband impL : impListL) {
			NPTOfdsImpairmentEntry imp = new NPTOfdsImpairmentEntry();
			imp.setEncoding(impL.getEncodingL());
			imp.setFecType(impL.getFecTypeL());
			imp.setGmreBitRate(impL.getGmreBitRateL());
			imp.setGmreCompModule(impL.getGmreCompModuleL());
			imp.setIndex(impL.getIndexL());
			imp.setNlp(impL.getNlpL());
			imp.setNlpnp(impL.getNlpnpL());
			imp.setOsnr(impL.getOsnrL());
			imp.setOsnrnp(impL.getOsnrnpL());
			imp.setPerChannelPower(impL.getPerChannelPowerL());
			imp.setPhaseEncoding(impL.getPhaseEncodingL());
			impList.add(imp);
		}
		return impList;
	}

	/**
	 * Renders dataSet as indented JSON and logs it at debug level; the rendering runs even when
	 * debug logging is off, so a large list costs a full serialization. Failures are logged, never
	 * thrown.
	 */
	private static void trace(Object dataSet, String targetDirectoryName, ObjectMapper mapper) {
		try {
			File file=new File(targetDirectoryName+"\\neattr.json");
			String jsonStr = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(dataSet);
			LOG.debug("Retrieved Data {}", jsonStr);
		} catch (JsonProcessingException e) {
			LOG.error("Exception: ", e);
		} catch (IOException e) {
			LOG.error("Exception: ", e);
		}
	}	

	/**
	 * Has no transaction of its own; when reached from generateNeIdList it runs inside that
	 * method's transaction.
	 */
	public List<NPTNeIdMapper> getOtnNprEmlIds() {
		return jdbcImpl.getOtnNprEmlSubNodeIDs();

	}
	/**
	 * Collects all TE link info from the TE link generator, logs it and writes GpcTeLinkInfo.json.
	 */
	@Transactional("OtnTxManager")
	public List<GpcTeLinkInfo> getGpcTeLinkAttributes() {
		List<GpcTeLinkInfo>teLinkInfo=  teLinkGenerator.getAllTeLinkInfo();

		trace(teLinkInfo,targetDirectoryName,mapper);

		JsonFileWriter.writeToFile(teLinkInfo, targetDirectoryName,
				"GpcTeLinkInfo.json", mapper);

		return teLinkInfo;
	}

	/**
	 * Reads the extended 3R port list and writes Gpc3RPortsInfo.json into targetDirectoryName.
	 */
	@Transactional("OtnTxManager")
	public List<NPTNpa3rList> getGpc3RPortAttributes() {
		List<NPTNpa3rList> threeRList =  jdbcImpl.getExtendedAll3RList();

		trace(threeRList,targetDirectoryName,mapper);

		JsonFileWriter.writeToFile(threeRList, targetDirectoryName,
				"Gpc3RPortsInfo.json", mapper);

		return threeRList;
	}

	/**
	 * Same read as getGpc3RPortAttributes, but the file goes into the directory passed in and
	 * targetDirectoryName is left untouched.
	 */
	@Transactional("OtnTxManager")
	public List<NPTNpa3rList> getDeltaGpc3RPortAttributes(String targetDirectory) {
		List<NPTNpa3rList> threeRList =  jdbcImpl.getExtendedAll3RList();

		trace(threeRList,targetDirectory,mapper);

		JsonFileWriter.writeToFile(threeRList, targetDirectory,
				"Gpc3RPortsInfo.json", mapper);

		return threeRList;
	}
	/**
	 * Builds FA service demands for tunnels: collects working, protection and server-connection
	 * ports per connection, groups route rows into OCH segments with OTSi end-point details, sorts
	 * segments and TE links, maps NE ids to logical ids and writes GpcFaServiceInfo.json. 0L is
	 * passed to every per-tunnel query, and the route list is fetched twice, with the flag true
	 * and then false.
	 */
	@Transactional("OtnTxManager")
	public List<GpcFAServiceInfo> getGpcFAServiceDemands() {

		// Port rows are grouped by connection id so each connection gets a single
		// WdmConnectionPhysicalPortInfo holding both its working and protection ports.
		List<ConnectionPortInfo> connPortInfoWorking = jdbcImpl.getProtConnectionPortInfoForTunnel(0L, true);
		List<ConnectionPortInfo> connPortInfoProtection = jdbcImpl.getProtConnectionPortInfoForTunnel(0L, false);

		Map<Long, List<ConnectionPortInfo>> connPortsWorkingMap = connPortInfoWorking
				.stream()
				.collect(Collectors.groupingBy(ConnectionPortInfo::getConnId));
		Map<Long, List<ConnectionPortInfo>> connPortsProtectionMap = connPortInfoProtection
				.stream()
				.collect(Collectors.groupingBy(ConnectionPortInfo::getConnId));

		Map<Long, WdmConnectionPhysicalPortInfo> connectionPhysicalPortsMap = new HashMap<Long, WdmConnectionPhysicalPortInfo>();

		// The working loop creates each connection's entry; the protection loop adds to it, or
		// creates it when a connection has only protection ports.
		for (Map.Entry<Long, List<ConnectionPortInfo>> e : connPortsWorkingMap.entrySet()) {
			Long connId = e.getKey();

			List<ConnectionPortInfo> connPortsW = connPortsWorkingMap.get(connId);
			if (!connectionPhysicalPortsMap.containsKey(connId)) {
				connectionPhysicalPortsMap.put(connId, new WdmConnectionPhysicalPortInfo());
			}

			for(ConnectionPortInfo connPort : connPortsW) {
				connectionPhysicalPortsMap.get(connId).addPortToWorkingSeg(connPort.getPortId());
			}

		}

		for (Map.Entry<Long, List<ConnectionPortInfo>> e : connPortsProtectionMap.entrySet()) {
			Long connId = e.getKey();

			List<ConnectionPortInfo> connPortsP = connPortsProtectionMap.get(connId);
			if (!connectionPhysicalPortsMap.containsKey(connId)) {
				connectionPhysicalPortsMap.put(connId, new WdmConnectionPhysicalPortInfo());
			}

			for(ConnectionPortInfo connPort : connPortsP) {
				connectionPhysicalPortsMap.get(connId).addPortToProtectionSeg(connPort.getPortId());
			}

		}

		// Each server-connection row adds both its A and Z port under its server connection id,
		// creating the connection's entry if no port row made it.
		List<WdmInfraConnServerPhysicalPortInfo> connServerPortInfoL = jdbcImpl.getConnServerPortsInfoForTunnel(0L);

		for (WdmInfraConnServerPhysicalPortInfo csp : connServerPortInfoL) {
			if (!connectionPhysicalPortsMap.containsKey(csp.getConnectionId())) {
				connectionPhysicalPortsMap.put(csp.getConnectionId(), new WdmConnectionPhysicalPortInfo());	
			}
			connectionPhysicalPortsMap.get(csp.getConnectionId()).addPortToServerConn(csp.getServerConnId(), csp.getaPortId());
			connectionPhysicalPortsMap.get(csp.getConnectionId()).addPortToServerConn(csp.getServerConnId(), csp.getzPortId());
		}

		// Called once per connection, only after all ports have been added; segment placement then
		// reads getWorkingServerConnIds and getProtectionServerConnIds from these same objects.
		for (Map.Entry<Long, WdmConnectionPhysicalPortInfo> e : connectionPhysicalPortsMap.entrySet()) {
			Long connId = e.getKey();

			connectionPhysicalPortsMap.get(connId).populateWPServerConnIds();
		}

		List<WdmConnectionRouteInfo> wdmConnectionRouteInfoProtL = jdbcImpl.getWdmConnectionRouteInfoForTunnel(0L, true);

		// Route rows are band-filtered before grouping; a row whose channel is null or not numeric
		// makes filterTeLinks throw, which fails the whole call.
		wdmConnectionRouteInfoProtL= filterTeLinks(wdmConnectionRouteInfoProtL);
		// OTSi TPs are loaded once and shared by every connection's end-point lookups.
		List<GpcOtsiTpInfo> otsiTpList = jdbcDao.getAllOtsiTp();
		// The label passed decides whether the spare path is sorted as well: only the literal
		// "protected" makes the builder sort spare segments.
		List<GpcFAServiceInfo> infraProtConnections =	populateInfraConnectionInfo(wdmConnectionRouteInfoProtL, connectionPhysicalPortsMap, otsiTpList, "unprotected");
		List<WdmConnectionRouteInfo> wdmConnectionRouteInfoUnprotL = jdbcImpl.getWdmConnectionRouteInfoForTunnel(0L, false);
		wdmConnectionRouteInfoUnprotL= filterTeLinks(wdmConnectionRouteInfoUnprotL);
		List<GpcFAServiceInfo> infraUnprotConnections =	populateInfraConnectionInfo(wdmConnectionRouteInfoUnprotL, connectionPhysicalPortsMap, otsiTpList, "protected");

		// Both result sets go into one list, and logical NE ids are then applied to every path of
		// every connection in it.
		infraProtConnections.addAll(infraUnprotConnections);
		updateLogicalNeIdForFAService(infraProtConnections);

		trace(infraProtConnections,targetDirectoryName,mapper);
		JsonFileWriter.writeToFile(infraProtConnections, targetDirectoryName,
				"GpcFaServiceInfo.json", mapper);
		return infraProtConnections;
	}

	/**
	 * Turns band-filtered route rows into one GpcFAServiceInfo per connection. Rows are grouped by
	 * connection id and then OCH id; every row refreshes the connection-level fields and end-point
	 * details, so the last row seen wins, and adds one TeLink to its OCH segment. Cluster
	 * connections and connections without a unique request id are left out, and an exception drops
	 * only the connection being built.
	 */
	private List<GpcFAServiceInfo> populateInfraConnectionInfo(
			List<WdmConnectionRouteInfo> wdmConnectionRouteInfoProtL,
			Map<Long, WdmConnectionPhysicalPortInfo> connectionPhysicalPortsMap,
			List<GpcOtsiTpInfo> otsiTpList, String protType) {

		List<GpcFAServiceInfo> infraConnections = new ArrayList<GpcFAServiceInfo>();

		// Nested groupingBy builds HashMaps, so connections and OCHs are visited in no set order;
		// segment order is rebuilt afterwards by the sort methods.
		Map<Long, Map<Long, List<WdmConnectionRouteInfo>>> ConnectionsMap = wdmConnectionRouteInfoProtL
				.stream()
				.collect(Collectors.groupingBy(WdmConnectionRouteInfo::getConnectionId,
						Collectors.groupingBy(WdmConnectionRouteInfo::getOchId)));

		// Declared outside the connection loop, so these keep the last cluster row's OCH NE ids
		// across connections.
		Long clusterAneid = null;
		Long clusterZneid = null;
		for (Entry<Long, Map<Long, List<WdmConnectionRouteInfo>>> mapEntry : ConnectionsMap.entrySet()) {
			Long connectionId = mapEntry.getKey();
			try{
				// Once any row of this connection carries a cluster A id, isCluster stays true for
				// the rest of the connection, so later rows in all its OCHs take segment ends from
				// the cluster ids.
				boolean isCluster = false;
				GpcFAServiceInfo connectionInfo = new GpcFAServiceInfo();
				Map<Long, List<WdmConnectionRouteInfo>> ochMap = ConnectionsMap.get(connectionId);

				for (Entry<Long, List<WdmConnectionRouteInfo>> Entry1 : ochMap.entrySet()) {
					Long ochId = Entry1.getKey();
					OchSegment ochSegment = new OchSegment();
					ochSegment.setOchId(ochId);

					List<WdmConnectionRouteInfo> connectionRouteSegL = ochMap.get(ochId);

					for (WdmConnectionRouteInfo connectionRouteSeg : connectionRouteSegL) {
						if(connectionRouteSeg.getClusterAneID()!=null){
							isCluster=true;
							clusterAneid = connectionRouteSeg.getaOchNeId();
							clusterZneid = connectionRouteSeg.getzOchNeId();
						}
						connectionInfo.setConnectionId(connectionId);
						// A non-empty unique request id from the row wins; otherwise the stored id
						// ends in the placeholder "ifIndex", which is replaced only after sorting.
						if (connectionRouteSeg.getUniqueReqId()!=null && !connectionRouteSeg.getUniqueReqId().isEmpty() ) {
							connectionInfo.setUniqueReqId(connectionRouteSeg.getUniqueReqId());
						}
						else if(connectionRouteSeg.getAodukneid() !=null ){    //added if  to set unique req ID from oduknode id and ifIndex
							connectionInfo.setUniqueReqId(connectionRouteSeg.getAodukneid()+":ifIndex");
						}
						connectionInfo.setConnectionName(connectionRouteSeg.getConnectionname());
						connectionInfo.setRestorationMode(
								getProtectionRestorationType(connectionRouteSeg.getRestorationMode(),connectionRouteSeg.getProttype()));
						connectionInfo.setDefaultPriority(connectionRouteSeg.getDefaultPriority());
						connectionInfo.setIncludeColor(connectionRouteSeg.getIncludeColor());
						connectionInfo.setExcludeColor(connectionRouteSeg.getExcludeColor());
						connectionInfo.setTunnelType(connectionRouteSeg.getTunnelType());
						connectionInfo.setProfileId(connectionRouteSeg.getProfileId());
						// Both end-point lookups scan otsiTpList for TPs whose OTU id equals this
						// connection id, and they run again for every route row.
						connectionInfo.setServerEndPointDetails(fetchServerEndPointDetails(otsiTpList,connectionId,connectionRouteSeg.getAodukneid()));
						connectionInfo.setTunnelEndPointDetails(fetchTunnelEndPointDetails(otsiTpList,connectionId,connectionRouteSeg.getAodukneid()));

						ochSegment.setOchUserLabel(connectionRouteSeg.getOchUserLabel());
						if(isCluster){
							ochSegment.setAneid(connectionRouteSeg.getClusterAneID());
							ochSegment.setZneid(connectionRouteSeg.getClusterZneID());
						}
						else{
							ochSegment.setAneid(connectionRouteSeg.getaOchNeId());
							ochSegment.setZneid(connectionRouteSeg.getzOchNeId());
						}
						ochSegment.setAochIfindex(connectionRouteSeg.getaOchportifindex());
						ochSegment.setAochPortLabel(connectionRouteSeg.getaOchport());
						ochSegment.setZochIfindex(connectionRouteSeg.getzOchportifindex());
						ochSegment.setZochPortLabel(connectionRouteSeg.getzOchport());
						ochSegment.setChannel(connectionRouteSeg.getChannel());
						ochSegment.setFecType(connectionRouteSeg.getFecType());
						ochSegment.setChannelSpacing(connectionRouteSeg.getChannelSpacing());
						// channelUnit is set only when the channel minus 93100.0 leaves no
						// remainder modulo 0.625 as judged by Float.compare; the unit is then
						// (channel − 9310.0) / 0.62 truncated toward zero, otherwise it stays
						// unset, and a null channel is only logged.
						if(connectionRouteSeg.getChannel() != null){
							if(Float.compare((Float.valueOf(connectionRouteSeg.getChannel()) - 93100.0f) % 0.625f, 0) == 0){
								ochSegment.setChannelUnit(Double.valueOf((Float.valueOf(connectionRouteSeg.getChannel()) - 9310.0) / 0.62).intValue());
							}
						}
						else{LOG.warn("ChannelUnit is null for ochID :{}",ochSegment.getOchUserLabel());}

						// Each route row becomes exactly one TeLink on its OCH segment, in row
						// order; sortTelinksInOch later puts them in path order.
						TeLink teLink = new TeLink();
						teLink.setTeLinkId(connectionRouteSeg.getTeLinkId());
						teLink.setTeLinkLabel(connectionRouteSeg.getTelinkLabel());
						teLink.setPortConnid(connectionRouteSeg.getConnectid());
						teLink.setaNeId(connectionRouteSeg.getaNeId());
						teLink.setaDataLinkId(connectionRouteSeg.getaDatalinkId());
						teLink.setaDlPortLabel(connectionRouteSeg.getaDatalinkport());
						teLink.setzNeId(connectionRouteSeg.getzNeId());
						teLink.setzDataLinkId(connectionRouteSeg.getzDatalinkId());
						teLink.setzDlPortLabel(connectionRouteSeg.getzDatalinkport());
						ochSegment.addTeLink(teLink);
					}

					// Without a physical-port entry for the connection the segment counts as main;
					// otherwise it joins main if its OCH id is a working server connection id,
					// spare if it is a protection one, both if both hold and neither if neither
					// does.
					if (connectionPhysicalPortsMap.get(connectionId) == null) {
						connectionInfo.addMainNominal(ochSegment);
					} else {
						if (connectionPhysicalPortsMap.get(connectionId).getWorkingServerConnIds().contains(ochId)) {
							connectionInfo.addMainNominal(ochSegment);
						} 
						if (connectionPhysicalPortsMap.get(connectionId).getProtectionServerConnIds().contains(ochId)) {
							connectionInfo.addSpareNominal(ochSegment);
						}
					}
				}
				LOG.warn("calling sortOchSegmentsInOduk for odukID :{}protType: {}" ,connectionInfo.getUniqueReqId(),protType);
				// Connections still without a unique request id are logged and not added.
				if(connectionInfo.getUniqueReqId() !=null) {
					// Cluster FA connections are skipped entirely, so they never reach the result
					// list.
					if(isCluster){
						continue;
					}else{
						// Sorting parses the unique request id up to its first colon, so the id
						// must contain one; otherwise the substring call throws and this
						// connection is dropped.
						sortOchSegmentsInOduk(connectionInfo, "main");

						if (protType!=null && protType.equals("protected")) {
							sortOchSegmentsInOduk(connectionInfo, "spare");
						}

						sortingTeLinkInInfra(connectionInfo);

						// Worked example: A ODUk NE 42 gives "42:ifIndex"; if the first sorted
						// main segment's A OCH ifIndex is "1001", the stored id becomes "42:1001".
						// Without any main segment the placeholder stays.
						if (connectionInfo.getUniqueReqId() !=null && connectionInfo.getUniqueReqId().contains("ifIndex") && connectionInfo.getMainNominal() !=null && !connectionInfo.getMainNominal().isEmpty()) {
							String uniqueId= connectionInfo.getUniqueReqId().replace("ifIndex",  connectionInfo.getMainNominal().get(0).getAochIfindex());
							connectionInfo.setUniqueReqId(uniqueId);
						}

						infraConnections.add(connectionInfo);
					}
				}
				else{
					LOG.error("populateInfraConnectionInfo connId {} : UniqueReqId null",connectionId);
				}

			} catch(Exception e){
				// Any failure for one connection is logged and that connection is omitted while
				// the rest continue.
				LOG.error("populateInfraConnectionInfo connId {} : Exception {} ",connectionId, e.getMessage(),e);
			}

		}

		return infraConnections;
	}


	/**
	 * Fills tunnel source and destination from the OTSi TPs whose OTU id equals connectionId: a TP
	 * whose TeCpNodeId equals aOdukId is the source and any other is the destination, with the
	 * last match winning on each side. The logical NE is the remote node id, or TeDpNodeId when
	 * the remote id is 0. The TE index is the OTN TP index string without its last two characters,
	 * e.g. "1020304" gives "10203".
	 */
	private TunnelEndPointDetails fetchTunnelEndPointDetails(List<GpcOtsiTpInfo> otsiTpList,Long connectionId,Long aOdukId ) {
		TunnelEndPointDetails tunnel = new TunnelEndPointDetails();
		List<GpcOtsiTpInfo> filteredOtsiTpList = otsiTpList.stream()
				.filter(otsi  -> otsi.getOtuId().longValue()==connectionId.longValue())
				.collect(Collectors.toList());
		for(GpcOtsiTpInfo info:filteredOtsiTpList){
			Long logicalNodeId =info.getRemoteNodeId()==0? info.getTeDpNodeId():info.getRemoteNodeId();
			if(info.getTeCpNodeId().longValue()==aOdukId.longValue()){
				tunnel.setSourceLogicalNeid(logicalNodeId);
				tunnel.setSourceNeid(info.getTeCpNodeId());
				String otnTpIndex =info.getOtnTpIndex().toString();
				tunnel.setSourceOtnTpIndex(otnTpIndex);
				tunnel.setSourceTeIndex(otnTpIndex.substring(0,otnTpIndex.length()-2));
			} else {
				tunnel.setDestinationLogicalNeid(logicalNodeId);
				tunnel.setDestinationNeid(info.getTeCpNodeId());
				String otnTpIndex =info.getOtnTpIndex().toString();
				tunnel.setDestinationOtnTpIndex(otnTpIndex);
				tunnel.setDestinationTeIndex(otnTpIndex.substring(0,otnTpIndex.length()-2));
			} 
		}
		return tunnel;
	}

	/**
	 * Same source and destination split by TeCpNodeId as the tunnel lookup, but the logical NE is
	 * always TeDpNodeId, the TP index is TeTpIndex, and the pool index comes from
	 * gpcServiceUtil.getPoolId(1, slot) for each matching TP. With no matching TP both sides stay
	 * unset.
	 */
	private ServerEndPointDetails fetchServerEndPointDetails(List<GpcOtsiTpInfo> otsiTpList,Long connectionId,Long aOdukId ) {
		ServerEndPointDetails server = new ServerEndPointDetails();
		List<GpcOtsiTpInfo> filteredOtsiTpList = otsiTpList.stream()
				.filter(otsi  -> otsi.getOtuId().longValue()==connectionId.longValue())
				.collect(Collectors.toList());
		for(GpcOtsiTpInfo info:filteredOtsiTpList){
			String otsiPoolIndex = gpcServiceUtil.getPoolId(1, info.getSlot()).toString() ;
			if(info.getTeCpNodeId().longValue()==aOdukId.longValue()){
				server.setSourceLogicalNeid(info.getTeDpNodeId());
				server.setSourceNeid(info.getTeCpNodeId());
				server.setSourceOtsiTpIndex(info.getTeTpIndex().toString());
				server.setSourceeOtnPoolIndex(otsiPoolIndex);
			}
			else{
				server.setDestinationLogicalNeid(info.getTeDpNodeId());
				server.setDestinationNeid(info.getTeCpNodeId());
				server.setDestinationOtsiTpIndex(info.getTeTpIndex().toString());
				server.setDestinationOtnPoolIndex(otsiPoolIndex);
			}
		}
		return server;
	}

	/**
	 * Builds WDM infrastructure demands with the same port and route grouping as the FA flow but
	 * without OTSi end points, passing 0L to every query, then adds current-route restoration
	 * data, maps logical NE ids and writes GpcInfraConnectionInfo.json.
	 */
	@Transactional("OtnTxManager")
	public List<GpcConnectionInfo> getGpcInfraDemands(){

		List<ConnectionPortInfo> connPortInfoWorking = jdbcImpl.getProtConnectionPortInfo(0L, true);
		List<ConnectionPortInfo> connPortInfoProtection = jdbcImpl.getProtConnectionPortInfo(0L, false);

		// Working and protection port rows are grouped per connection and merged into one
		// WdmConnectionPhysicalPortInfo each, exactly as in getGpcFAServiceDemands.
		Map<Long, List<ConnectionPortInfo>> connPortsWorkingMap = connPortInfoWorking
				.stream()
				.collect(Collectors.groupingBy(ConnectionPortInfo::getConnId));
		Map<Long, List<ConnectionPortInfo>> connPortsProtectionMap = connPortInfoProtection
				.stream()
				.collect(Collectors.groupingBy(ConnectionPortInfo::getConnId));

		Map<Long, WdmConnectionPhysicalPortInfo> connectionPhysicalPortsMap = new HashMap<Long, WdmConnectionPhysicalPortInfo>();

		for (Map.Entry<Long, List<ConnectionPortInfo>> e : connPortsWorkingMap.entrySet()) {
			Long connId = e.getKey();

			List<ConnectionPortInfo> connPortsW = connPortsWorkingMap.get(connId);
			if (!connectionPhysicalPortsMap.containsKey(connId)) {
				connectionPhysicalPortsMap.put(connId, new WdmConnectionPhysicalPortInfo());
			}

			for(ConnectionPortInfo connPort : connPortsW) {
				connectionPhysicalPortsMap.get(connId).addPortToWorkingSeg(connPort.getPortId());
			}

		}

		for (Map.Entry<Long, List<ConnectionPortInfo>> e : connPortsProtectionMap.entrySet()) {
			Long connId = e.getKey();

			List<ConnectionPortInfo> connPortsP = connPortsProtectionMap.get(connId);
			if (!connectionPhysicalPortsMap.containsKey(connId)) {
				connectionPhysicalPortsMap.put(connId, new WdmConnectionPhysicalPortInfo());
			}

			for(ConnectionPortInfo connPort : connPortsP) {
				connectionPhysicalPortsMap.get(connId).addPortToProtectionSeg(connPort.getPortId());
			}

		}

		// Server-connection ports are added per server connection id before the working and
		// protection server connection ids are derived below.
		List<WdmInfraConnServerPhysicalPortInfo> connServerPortInfoL = jdbcImpl.getConnServerPortsInfo(0L);

		for (WdmInfraConnServerPhysicalPortInfo csp : connServerPortInfoL) {
			if (!connectionPhysicalPortsMap.containsKey(csp.getConnectionId())) {
				connectionPhysicalPortsMap.put(csp.getConnectionId(), new WdmConnectionPhysicalPortInfo());	
			}
			connectionPhysicalPortsMap.get(csp.getConnectionId()).addPortToServerConn(csp.getServerConnId(), csp.getaPortId());
			connectionPhysicalPortsMap.get(csp.getConnectionId()).addPortToServerConn(csp.getServerConnId(), csp.getzPortId());
		}

		// Runs only after all three port sources have been added, for the same reason as in the FA
		// flow.
		for (Map.Entry<Long, WdmConnectionPhysicalPortInfo> e : connectionPhysicalPortsMap.entrySet()) {
			Long connId = e.getKey();
			connectionPhysicalPortsMap.get(connId).populateWPServerConnIds();
		}

		List<WdmConnectionRouteInfo> wdmConnectionRouteInfoProtL = jdbcImpl.getWdmConnectionRouteInfo(0L, true);

		// Keep only the entries whose frequency fits their band
		wdmConnectionRouteInfoProtL= filterTeLinks(wdmConnectionRouteInfoProtL);
		// As in the FA flow, only the call labelled "protected" also sorts spare segments.
		List<GpcConnectionInfo> infraProtConnections =	populateInfraConnectionInfo(wdmConnectionRouteInfoProtL, connectionPhysicalPortsMap, "unprotected");

		List<WdmConnectionRouteInfo> wdmConnectionRouteInfoUnprotL = jdbcImpl.getWdmConnectionRouteInfo(0L, false);
		wdmConnectionRouteInfoUnprotL= filterTeLinks(wdmConnectionRouteInfoUnprotL);
		List<GpcConnectionInfo> infraUnprotConnections =	populateInfraConnectionInfo(wdmConnectionRouteInfoUnprotL, connectionPhysicalPortsMap, "protected");

		infraProtConnections.addAll(infraUnprotConnections);
		if (true) {
			// Current-route rows are applied to the combined list; the returned list keeps only
			// the connections processed without an exception.
			List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfo = jdbcImpl.getWdmConnectionCurrentRouteInfo(0L);

			infraProtConnections = populateCurrentRouteInfoForWdmConnection(infraProtConnections, wdmCurrentRouteInfo);
		}

		// Logical NE ids are mapped after the current-route step so the backup paths built there
		// are covered too.
		updateLogicalNeId(infraProtConnections);
		// Only the second batch is logged here; the file holds the full list.
		trace(infraUnprotConnections,targetDirectoryName,mapper);

		JsonFileWriter.writeToFile(infraProtConnections, targetDirectoryName,
				"GpcInfraConnectionInfo.json", mapper);
		return infraProtConnections;
	}

	/**
	 * Loads the NE-to-logical-NE map once and applies it to each non-empty path list of every FA
	 * service: main and spare nominal, main and spare active backup, and main inactive backup.
	 */
	private void updateLogicalNeIdForFAService(List<GpcFAServiceInfo> infraProtConnections) {
		Map<Long, Long> logicalNeidMap = jdbcImpl.getLogicalNeidMap();
		for(GpcFAServiceInfo gpcInfo : infraProtConnections){
			if(gpcInfo.getMainNominal()!=null&&!gpcInfo.getMainNominal().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getMainNominal(), logicalNeidMap);
			}
			if(gpcInfo.getSpareNominal()!=null&&!gpcInfo.getSpareNominal().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getSpareNominal(), logicalNeidMap);
			}
			if(gpcInfo.getMainActiveBackup()!=null&&!gpcInfo.getMainActiveBackup().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getMainActiveBackup(), logicalNeidMap);
			}
			if(gpcInfo.getSpareActiveBackup()!=null&&!gpcInfo.getSpareActiveBackup().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getSpareActiveBackup(), logicalNeidMap);
			}
			if(gpcInfo.getMainInactiveBackup()!=null&&!gpcInfo.getMainInactiveBackup().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getMainInactiveBackup(), logicalNeidMap);
			}
		}

	}

	/**
	 * Same mapping for infrastructure connections, over the same five path lists.
	 */
	private void updateLogicalNeId(List<GpcConnectionInfo> infraProtConnections) {
		Map<Long, Long> logicalNeidMap = jdbcImpl.getLogicalNeidMap();
		for(GpcConnectionInfo gpcInfo : infraProtConnections){
			if(gpcInfo.getMainNominal()!=null&&!gpcInfo.getMainNominal().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getMainNominal(), logicalNeidMap);
			}
			if(gpcInfo.getSpareNominal()!=null&&!gpcInfo.getSpareNominal().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getSpareNominal(), logicalNeidMap);
			}
			if(gpcInfo.getMainActiveBackup()!=null&&!gpcInfo.getMainActiveBackup().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getMainActiveBackup(), logicalNeidMap);
			}
			if(gpcInfo.getSpareActiveBackup()!=null&&!gpcInfo.getSpareActiveBackup().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getSpareActiveBackup(), logicalNeidMap);
			}
			if(gpcInfo.getMainInactiveBackup()!=null&&!gpcInfo.getMainInactiveBackup().isEmpty()){
				updateLogicalNeIdForOch(gpcInfo.getMainInactiveBackup(), logicalNeidMap);
			}
		}

	}

	/**
	 * Sets logical ids on both segment ends and on both ends of every TE link; an NE missing from
	 * the map gets null.
	 */
	private void updateLogicalNeIdForOch(List<OchSegment> path, Map<Long, Long> logicalNeidMap) {
		for(OchSegment segment : path){
			segment.setaLogicalNeid(logicalNeidMap.get(segment.getAneid()));
			segment.setzLogicalNeid(logicalNeidMap.get(segment.getZneid()));
			for(TeLink telink: segment.getTeLinks()){
				telink.setaLogicalNeId(logicalNeidMap.get(telink.getaNeId()));
				telink.setzLogicalNeId(logicalNeidMap.get(telink.getzNeId()));
			}
		}
	}

	/**
	 * Compares each connection's nominal legs with its current-route rows; for a leg whose first
	 * current row is in the rerouted state and whose route differs from nominal, it marks the leg
	 * RS_Restored and builds an active backup path from those rows. Rows with legtype 3 are
	 * handled as the spare leg and rows with legtype 0 as the main leg. A connection that throws
	 * is logged and left out of the returned list, and with no current-route rows at all every
	 * connection passes through unchanged.
	 */
	private List<GpcConnectionInfo> populateCurrentRouteInfoForWdmConnection(List<GpcConnectionInfo> infraUnprotConnections,
			List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfo) {
		List<GpcConnectionInfo> updatedList = new ArrayList<GpcConnectionInfo> ();
		// Fills the shared sortedOCH with every nominal OCH id so fetchCurrentRouteOCHdetail can
		// number new segments above them; getOCHSet needs non-null main and spare nominal lists.
		sortedOCH = getOCHSet(infraUnprotConnections);

		sortedOCH.forEach(e1 -> LOG.trace("ochId:{}",e1));
		LOG.debug("GpcInfraConnectionInfo :: Current Route data available from OTN DB");
		// minSeq and maxSeq are reused across connections and overwritten before each use.
		Integer maxSeq = 0;
		Integer minSeq = 0;

		for (GpcConnectionInfo connInfo : infraUnprotConnections) {
			LOG.debug("Processing connection with Id: {}, name: {}", connInfo.getConnectionId(), connInfo.getConnectionName());
			try {
				Boolean isProt = Boolean.FALSE;
				if (wdmCurrentRouteInfo !=null && !wdmCurrentRouteInfo.isEmpty()) {
					LOG.debug("Current Route info size: {}", wdmCurrentRouteInfo.size());

					// Each connection rescans the whole current-route list once per leg type; the
					// row order returned by the query is kept.
					List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoChannelProt = wdmCurrentRouteInfo.stream()
							.filter(chn -> chn.getConnectionId().longValue() == connInfo.getConnectionId().longValue())
							.filter(chn -> chn.getLegtype().longValue() == 3)
							.collect(Collectors.toList());

					LOG.debug("Protected connections size: {}", wdmCurrentRouteInfoChannelProt.size());

					List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoChannelMain = wdmCurrentRouteInfo.stream()
							.filter(chn -> chn.getConnectionId().longValue() == connInfo.getConnectionId().longValue())
							.filter(chn -> chn.getLegtype().longValue() == 0)
							.collect(Collectors.toList());

					LOG.debug("Current route connections size: {}", wdmCurrentRouteInfoChannelMain.size());
					LOG.debug("Current route connections: {}", wdmCurrentRouteInfoChannelMain);

					// Only the first spare row's routing state is checked, against the rerouted
					// enum ordinal.
					if (!wdmCurrentRouteInfoChannelProt.isEmpty()) {
						isProt = Boolean.TRUE;
						WdmConnectionCurrentRouteInfo currentRouteInfoProt = wdmCurrentRouteInfoChannelProt.get(0);
						LOG.debug("currentRouteInfoProt connection id: {}, connectionName: {}, routing state: {}",currentRouteInfoProt.getConnectid(),
								currentRouteInfoProt.getConnectionName(), currentRouteInfoProt.getRoutingst());

						if (currentRouteInfoProt.getRoutingst() == RoutingSt.RoutingSt_rerouted.ordinal()) {
							Boolean isSpareLegRestored = getRestorationStatus(connInfo, wdmCurrentRouteInfoChannelProt, PathType.PROTECTION);
							if(Boolean.TRUE.equals(isSpareLegRestored)) {
								connInfo.setSpareLegRoutingSt(RestorationStatus.RS_Restored);
								LOG.debug("connInfo connection id: {}, spare leg routing status: {}",connInfo.getConnectionId(),connInfo.getSpareLegRoutingSt());
								// The first and last spare rows as returned bound the path, and
								// every row carrying either sequence number is dropped before
								// building segments; e.g. rows with seq 1, 2, 3, 4 keep 2 and 3.
								minSeq = currentRouteInfoProt.getSeq();
								maxSeq = wdmCurrentRouteInfoChannelProt.get(wdmCurrentRouteInfoChannelProt.size() - 1).getSeq();

								LOG.debug("Connectionid: {}, minSeq: {}, maxSeq: {} , size: {}", connInfo.getConnectionId(), minSeq, maxSeq, wdmCurrentRouteInfoChannelProt.size());

								wdmCurrentRouteInfoChannelProt = filterRouteInfo(wdmCurrentRouteInfoChannelProt, minSeq, maxSeq);

								// Backup segments are oriented between the A end of the first and
								// the Z end of the last spare nominal segment, so a restored spare
								// leg needs a non-empty spare nominal list.
								Long aNeid = connInfo.getSpareNominal().get(0).getAneid();
								int ochCount = connInfo.getSpareNominal().size();

								Long zNeid = connInfo.getSpareNominal().get(ochCount-1).getZneid();

								List<OchSegment> spareActiveBackup = fetchCurrentRouteOCHdetail(wdmCurrentRouteInfoChannelProt, sortedOCH, aNeid,zNeid);
								LOG.trace("OCH details: {}",spareActiveBackup);
								connInfo.setSpareActiveBackup(spareActiveBackup);
							}
						} else {
							LOG.debug("Routing state for protected connection: {}, is: {} for connectId: {}",currentRouteInfoProt.getConnectionId(),
									currentRouteInfoProt.getRoutingst(), currentRouteInfoProt.getConnectid());
						}
					} else if(!connInfo.getSpareNominal().isEmpty()) {
						// No spare current-route rows while a spare nominal path exists marks the
						// spare leg as failed with no reroute possible; a connection with neither
						// is left alone for the spare leg.
						connInfo.setSpareLegRoutingSt(RestorationStatus.RS_FailedNoReroutePossible);
						isProt = Boolean.TRUE;
						LOG.debug("connInfo spare nominal connection id: {}, spare leg routing status: {}",connInfo.getConnectionId(),connInfo.getSpareLegRoutingSt());
					} else{
						LOG.debug("Processing skipped for connectId: {}", connInfo.getConnectionId());
					}

					if(!wdmCurrentRouteInfoChannelMain.isEmpty()) {
						WdmConnectionCurrentRouteInfo wdmConnectionCurrentRouteNominal = wdmCurrentRouteInfoChannelMain.get(0);
						LOG.debug("wdmConnectionCurrentRouteNominal connection id: {}, connectionName: {}, routing state: {}", wdmConnectionCurrentRouteNominal.getConnectid(),
								wdmConnectionCurrentRouteNominal.getConnectionName(), wdmConnectionCurrentRouteNominal.getRoutingst());

						// As for the spare leg, only the first main row's routing state decides
						// whether the restoration comparison runs.
						if(wdmConnectionCurrentRouteNominal.getRoutingst() == RoutingSt.RoutingSt_rerouted.ordinal()) {
							Boolean isMainLegRestored = getRestorationStatus(connInfo, wdmCurrentRouteInfoChannelMain, PathType.WORKING);
							if(Boolean.TRUE.equals(isMainLegRestored)) {
								connInfo.setMainLegRoutingSt(RestorationStatus.RS_Restored);
								LOG.debug("connInfo main nominal connection id: {}, main leg routing status: {}",connInfo.getConnectionId(),connInfo.getMainLegRoutingSt());

								// Main rows are trimmed of their first and last sequence numbers
								// only when the connection has a spare leg; otherwise all main
								// rows are used.
								if(Boolean.TRUE.equals(isProt)) {
									minSeq = wdmConnectionCurrentRouteNominal.getSeq();
									maxSeq =  wdmCurrentRouteInfoChannelMain.get(wdmCurrentRouteInfoChannelMain.size() - 1).getSeq();

									wdmCurrentRouteInfoChannelMain = filterRouteInfo(wdmCurrentRouteInfoChannelMain, minSeq, maxSeq);
								}
								// The active path type is set only for a restored main leg.
								connInfo.setActivePathtype("mainActiveBackup");
								LOG.debug("Connectionid: {}, size: {}", connInfo.getConnectionId(), wdmCurrentRouteInfoChannelMain.size());

								// Main backup segments are oriented between the A end of the first
								// and the Z end of the last main nominal segment.
								Long aNeid = connInfo.getMainNominal().get(0).getAneid();
								int ochCount = connInfo.getMainNominal().size();

								Long zNeid = connInfo.getMainNominal().get(ochCount-1).getZneid();

								List<OchSegment> mainActiveBackup = fetchCurrentRouteOCHdetail(wdmCurrentRouteInfoChannelMain,sortedOCH, aNeid,zNeid);
								LOG.trace("OCH details: {}",mainActiveBackup);
								connInfo.setMainActiveBackup(mainActiveBackup);
							}
						} else {
							LOG.debug("Routing state for main path connection: {}, is: {} for connectId: {}",wdmConnectionCurrentRouteNominal.getConnectionId(),
									wdmConnectionCurrentRouteNominal.getRoutingst(), wdmConnectionCurrentRouteNominal.getConnectid());
						}
					}else {
						// No main current-route rows at all marks the main leg as failed with no
						// reroute possible.
						connInfo.setMainLegRoutingSt(RestorationStatus.RS_FailedNoReroutePossible);
						LOG.debug("Main leg routing state: {}, for connectId: {}", connInfo.getMainLegRoutingSt(), connInfo.getConnectionId());
					}
				}else {
					LOG.debug("No current route info found.");
				}
				// Added even when no leg changed, so the list keeps every connection that did not
				// throw.
				updatedList.add(connInfo);
			}  catch (Exception e) {
				LOG.error("GPCInfraDetails: Could not fetch Current Route info for ConnId: {} , connectionName: {}, errReason: {}",connInfo.getConnectionId(),connInfo.getConnectionName(),e);
			}
		}
		// Runs after all connections are done, so the ids added for backup segments do not carry
		// over to the next call.
		synchronized (sortedOCH) {
			sortedOCH.clear();
		}
		return updatedList;
	}

	/**
	 * Picks the main nominal for WORKING and the spare nominal for PROTECTION by comparing enum
	 * ordinals; any other path type passes an empty list, which makes the comparison fail
	 * internally and report FALSE.
	 */
	private Boolean getRestorationStatus(GpcConnectionInfo connInfo, List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoChannel, PathType pathType) {
		List<OchSegment> nominalData = new ArrayList<>();
		if(pathType.ordinal() ==  PathType.WORKING.ordinal()) {
			nominalData = connInfo.getMainNominal();
		} else if(pathType.ordinal() ==  PathType.PROTECTION.ordinal()) {
			nominalData = connInfo.getSpareNominal();
		}
		Boolean isRestored = compareNominalAndCurrentRouteTeLinkInfo(nominalData, wdmCurrentRouteInfoChannel);
		LOG.debug("Restoration status for the connection: {}, is {}", connInfo.getConnectionName(), isRestored);

		return isRestored;
	}

	/**
	 * Reports TRUE when the current route differs from nominal: a different channel string
	 * ignoring case, a different TE link count, or a nominal TE link id absent from the current
	 * rows, with order ignored. E.g. nominal ids [11, 12] against current [12, 11] gives FALSE and
	 * against [11, 13] gives TRUE. Any exception, such as an empty list on either side, is logged
	 * at debug and the result so far, normally FALSE, is returned.
	 */
	private Boolean compareNominalAndCurrentRouteTeLinkInfo(List<OchSegment> nominalData, List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoChannel) {
		Boolean isRerouted = Boolean.FALSE;
		List<TeLink> nominalTeLinkList = new ArrayList<>();
		Long connId = null;
		String pathType = "Main";
		try {
			// Logging the first nominal segment already throws on an empty nominal list, which
			// ends the comparison with FALSE.
			LOG.debug("nominal data:{}",nominalData.get(0));
			LOG.debug("wdmCurrentRouteInfoChannel data:{}",wdmCurrentRouteInfoChannel);
			// Current rows without a TE link, or of inter-cluster type, are dropped so only real
			// TE links are compared.
			wdmCurrentRouteInfoChannel = wdmCurrentRouteInfoChannel.stream()
					.filter(info -> info.getTeLinkId()!=null && info.getTeLinkId()!=0L && info.getPhyConnType()!=PhyConnType.PhyConnType_interCluster.ordinal())
					.collect(Collectors.toList());

			for(OchSegment nomInfo : nominalData) {
				nominalTeLinkList.addAll(nomInfo.getTeLinks());
			}
			String nomFrequency = nominalData.get(0).getChannel();
			String currFrequency = wdmCurrentRouteInfoChannel.get(0).getChannel();
			connId =  wdmCurrentRouteInfoChannel.get(0).getConnectionId();
			// Used only in log messages: legtype 0 reads as Main and any other value as Spare.
			pathType = (wdmCurrentRouteInfoChannel.get(0).getLegtype().intValue()==0)?"Main":"Spare";

			// A channel change alone counts as restored, before any TE link comparison.
			if (!nomFrequency.equalsIgnoreCase(currFrequency)) {
				LOG.debug("nominal frequency: {} mismatches with Current frequency: {} >> trail:{} restored for: {}" ,nomFrequency,currFrequency,connId,pathType);
				return Boolean.TRUE;
			}

			// With equal counts every nominal id must still appear; repeats are not checked, so
			// [11, 11] against [11, 12] gives FALSE.
			if (wdmCurrentRouteInfoChannel.size() == nominalTeLinkList.size()) {
				List<Long> nomTeLinkIdList = nominalTeLinkList.stream()
						.map(TeLink::getTeLinkId)
						.collect(Collectors.toList());

				List<Long> currTeLinkIdList = wdmCurrentRouteInfoChannel.stream()
						.map(WdmConnectionCurrentRouteInfo::getTeLinkId)
						.collect(Collectors.toList());

				LOG.debug("nomTeLinkIdList : {} currTeLinkIdList: {} ", nomTeLinkIdList, currTeLinkIdList);
				for (Long nomTeLinkId : nomTeLinkIdList) {
					if (!currTeLinkIdList.contains(nomTeLinkId)) {
						isRerouted = Boolean.TRUE;
						LOG.debug("Nominal TeLinkId: {} not presend int Current Route >> trail:{} rerouted", nomTeLinkId,connId);
						break;
					}
				}

			} else {
				LOG.debug("Nominal TeLink count: {} mismatches with Current TeLink count: {} >> trail : {} restored for : {}" , nominalTeLinkList.size(), wdmCurrentRouteInfoChannel.size(),connId,pathType);
				isRerouted = Boolean.TRUE;
			}
			LOG.debug("Reroute status for the connection: {}, is {}" , connId, isRerouted);
		}catch(Exception e) {
			LOG.debug("Exception occurred: ", e);
		}

		return isRerouted;
	}

	/**
	 * Collects the OCH ids of every main and spare nominal segment into one ascending set; a null
	 * nominal list makes the stream call throw.
	 */
	private TreeSet<Long> getOCHSet(List<GpcConnectionInfo> infraUnprotConnections) {
		Set<Long> ochSet = new TreeSet<Long>();

		for (GpcConnectionInfo conn : infraUnprotConnections) {
			Set<Long> ochSetTemp = conn.getMainNominal().stream().map(OchSegment::getOchId).collect(Collectors.toSet());
			ochSet.addAll(ochSetTemp);

			ochSetTemp = conn.getSpareNominal().stream().map(OchSegment::getOchId).collect(Collectors.toSet());
			ochSet.addAll(ochSetTemp);
		}
		return new TreeSet<Long>(ochSet);
	}

	/**
	 * Removes every row whose seq equals minSeq or maxSeq and keeps the rest in order; when both
	 * bounds are equal only rows with that one seq go.
	 */
	private List<WdmConnectionCurrentRouteInfo> filterRouteInfo(List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoChannelProt,
			Integer minSeq, Integer maxSeq) {
		return wdmCurrentRouteInfoChannelProt.stream()
				.filter(max -> max.getSeq().intValue() != maxSeq.intValue())
				.filter(min -> min.getSeq().intValue() != minSeq.intValue())
				.collect(Collectors.toList());
	}

	/**
	 * Splits current rows into TE link rows and internal link rows, then pairs internal links in
	 * order: an odd one opens a segment with a fresh OCH id and its A end, and the next even one
	 * closes it with its Z end, channel and the TE links up to its seq. TE link rows are consumed
	 * from the front as segments close, so both lists must be in ascending seq order. An unpaired
	 * last internal link leaves its segment out of the result.
	 */
	private List<OchSegment> fetchCurrentRouteOCHdetail(List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfoChannel, TreeSet<Long> sortedOCH, Long aNeid, Long zNeid) {
		List<OchSegment> ochList = new ArrayList<OchSegment>();
		int internallinkSeq = 0;
		int internallinkCount = 0;
		int ochCount = 0;
		OchSegment segment = null;

		// TE link rows have a non-zero TE link id and are not inter-cluster physical connections.
		List<WdmConnectionCurrentRouteInfo> teLinkDetails = wdmCurrentRouteInfoChannel.stream()
				.filter(info1 -> info1.getTeLinkId() != null && info1.getTeLinkId() != 0L && info1.getPhyConnType()!=PhyConnType.PhyConnType_interCluster.ordinal())
				.collect(Collectors.toList());

		// Internal link rows are the exact complement: a null or zero TE link id, or an
		// inter-cluster row that does have a TE link id.
		List<WdmConnectionCurrentRouteInfo> internalLinkDetails = wdmCurrentRouteInfoChannel.stream()
				.filter(info1 -> info1.getTeLinkId() == null || info1.getTeLinkId() == 0L || info1.getTeLinkId() != 0L && info1.getPhyConnType()==PhyConnType.PhyConnType_interCluster.ordinal())
				.collect(Collectors.toList());

		LOG.debug("internalLinkCount: {}, telinkCountDetails: {}", internalLinkDetails.size(), teLinkDetails.size());
		LOG.debug("internalLinkDetails: {}, telinkDetails: {}", internalLinkDetails,teLinkDetails);

		// Internal links come in pairs: the first one opens an OCH segment, the second one closes it
		for (WdmConnectionCurrentRouteInfo info : internalLinkDetails) {
			internallinkCount++;
			if (internallinkCount % 2 == 1) {
				LOG.trace("Create OCH segment details");
				segment = new OchSegment();
				ochCount++;
				// New ids extend past the largest id in sortedOCH, by 1 for legtype 0 and by 2
				// otherwise, and each is added back so the next is larger; e.g. with 500 as the
				// largest id two main segments get 501 and 502, while a spare segment gets 502. An
				// empty set makes last() throw, which drops the connection in the caller.
				Long ochId = info.getLegtype() == 0 ? (sortedOCH.last() + 1) : (sortedOCH.last() + 2);
				sortedOCH.add(ochId);
				String legType = (info.getLegtype() == 0 ? "Main" : "Spare");
				// The label joins connection name, " och", connection id and Main or Spare, e.g.
				// "X och77Main".
				String ochName = info.getConnectionName() + " och" + info.getConnectionId() + legType; 

				LOG.debug("ochID: {}, ochName: {}", ochId,ochName);

				segment.setOchId(ochId);
				segment.setOchUserLabel(ochName);

				segment.setAneid(info.getaNeId());
				segment.setAochIfindex(info.getaOchportifindex());

				// For an internal link between two NEs, if its A NE is the path's A NE the
				// segment's A label is the link's Z port label; otherwise the label is the link's
				// A port label and the segment's A NE becomes the link's Z NE.
				if (info.getzNeId().longValue() != info.getaNeId().longValue()) {
					if(info.getaNeId().longValue()==aNeid.longValue()){
						segment.setAochPortLabel(info.getzPortLabel());
						segment.setAneid(info.getaNeId());
					}else{
						segment.setAochPortLabel(info.getaPortLabel());
						segment.setAneid(info.getzNeId());
					}
				}
			} else {
				if (segment != null) {
					// The channel comes from the first TE link row not yet consumed, so at least
					// one must remain when a segment closes.
					WdmConnectionCurrentRouteInfo firstTeLink = teLinkDetails.get(0);

					internallinkSeq = info.getSeq();

					segment.setZneid(info.getzNeId());
					segment.setZochIfindex(info.getzOchportifindex());

					// Mirror of the A-end rule: if the link's A NE is the path's Z NE the Z label
					// is the link's Z port label and Z becomes that A NE; otherwise the label is
					// the A port label and Z is the link's Z NE.
					if (info.getaNeId().longValue() != info.getzNeId().longValue()) {

						if(info.getaNeId().longValue()==zNeid.longValue()){
							segment.setZochPortLabel(info.getzPortLabel()); 
							segment.setZneid(info.getaNeId());
						}else{
							segment.setZochPortLabel(info.getaPortLabel());
							segment.setZneid(info.getzNeId());
						}

					}

					segment.setChannel(firstTeLink.getChannel());
					segment.setFecType(info.getFecType());
					segment.setChannelSpacing(info.getChannelSpacing());

					// TE links are taken from the front of the remaining rows up to this closing
					// link's seq.
					segment.setTeLinks(formulateTeLinkListInfo(teLinkDetails,internallinkSeq));
					if(firstTeLink.getChannel() != null){
						if(Float.compare((Float.valueOf(firstTeLink.getChannel()) - 93100.0f) % 0.625f, 0) == 0){
							segment.setChannelUnit(Double.valueOf((Float.valueOf(firstTeLink.getChannel()) - 9310.0) / 0.62).intValue());
						}
					}
					else{LOG.warn("ChannelUnit is null for ochID : {}",segment.getOchUserLabel());}
					// Drops the TE rows up to this closing link so the next segment starts after
					// it.
					teLinkDetails = teLinkDetails.stream().filter(link -> (link.getSeq() > info.getSeq())).collect(Collectors.toList());
					// The collected links are then chained from the segment's A NE.
					sortTelinksInOch(segment);
					ochList.add(segment);
				}
			}
		}
		LOG.trace("ochList: {}",ochList);

		return ochList;
	}

	/**
	 * Converts TE rows from the front until the first row whose seq exceeds internallinkSeq; rows
	 * after that one are never reached, so the input must be in ascending seq order. The row's A
	 * and Z port labels serve as the data-link port labels.
	 */
	private LinkedList<TeLink> formulateTeLinkListInfo(List<WdmConnectionCurrentRouteInfo> teLinkDetails, int internallinkSeq) {
		LinkedList<TeLink> teLinks = new LinkedList<TeLink>();

		for (WdmConnectionCurrentRouteInfo info : teLinkDetails) {
			if (info.getSeq()>internallinkSeq){
				break;
			}

			TeLink teLink = new TeLink();

			teLink.setTeLinkId(info.getTeLinkId());
			teLink.setTeLinkLabel(info.getTelinkLabel());

			teLink.setaDataLinkId(info.getaDatalinkId());
			teLink.setaDlPortLabel(info.getaPortLabel());
			teLink.setaNeId(info.getaNeId());
			teLink.setPortConnid(info.getConnectid());

			teLink.setzDataLinkId(info.getzDatalinkId());
			teLink.setzDlPortLabel(info.getzPortLabel());
			teLink.setzNeId(info.getzNeId());

			teLinks.add(teLink);
		}
		return teLinks;
	}

	/**
	 * Same pipeline as the no-argument getGpcInfraDemands, passing otnConnId to every query; it
	 * writes no file, and the current-route step updates the connections in place.
	 */
	@Transactional("OtnTxManager")
	public List<GpcConnectionInfo> getGpcInfraDemands(Long otnConnId){

		List<ConnectionPortInfo> connPortInfoWorking = jdbcImpl.getProtConnectionPortInfo(otnConnId, true);
		List<ConnectionPortInfo> connPortInfoProtection = jdbcImpl.getProtConnectionPortInfo(otnConnId, false);

		Map<Long, List<ConnectionPortInfo>> connPortsWorkingMap = connPortInfoWorking
				.stream()
				.collect(Collectors.groupingBy(ConnectionPortInfo::getConnId));
		Map<Long, List<ConnectionPortInfo>> connPortsProtectionMap = connPortInfoProtection
				.stream()
				.collect(Collectors.groupingBy(ConnectionPortInfo::getConnId));

		Map<Long, WdmConnectionPhysicalPortInfo> connectionPhysicalPortsMap = new HashMap<Long, WdmConnectionPhysicalPortInfo>();

		for (Map.Entry<Long, List<ConnectionPortInfo>> e : connPortsWorkingMap.entrySet()) {
			Long connId = e.getKey();

			List<ConnectionPortInfo> connPortsW = connPortsWorkingMap.get(connId);
			if (!connectionPhysicalPortsMap.containsKey(connId)) {
				connectionPhysicalPortsMap.put(connId, new WdmConnectionPhysicalPortInfo());
			}

			for(ConnectionPortInfo connPort : connPortsW) {
				connectionPhysicalPortsMap.get(connId).addPortToWorkingSeg(connPort.getPortId());
			}

		}

		for (Map.Entry<Long, List<ConnectionPortInfo>> e : connPortsProtectionMap.entrySet()) {
			Long connId = e.getKey();

			List<ConnectionPortInfo> connPortsP = connPortsProtectionMap.get(connId);
			if (!connectionPhysicalPortsMap.containsKey(connId)) {
				connectionPhysicalPortsMap.put(connId, new WdmConnectionPhysicalPortInfo());
			}

			for(ConnectionPortInfo connPort : connPortsP) {
				connectionPhysicalPortsMap.get(connId).addPortToProtectionSeg(connPort.getPortId());
			}

		}

		List<WdmInfraConnServerPhysicalPortInfo> connServerPortInfoL = jdbcImpl.getConnServerPortsInfo(otnConnId);

		for (WdmInfraConnServerPhysicalPortInfo csp : connServerPortInfoL) {
			if (!connectionPhysicalPortsMap.containsKey(csp.getConnectionId())) {
				connectionPhysicalPortsMap.put(csp.getConnectionId(), new WdmConnectionPhysicalPortInfo());	
			}
			connectionPhysicalPortsMap.get(csp.getConnectionId()).addPortToServerConn(csp.getServerConnId(), csp.getaPortId());
			connectionPhysicalPortsMap.get(csp.getConnectionId()).addPortToServerConn(csp.getServerConnId(), csp.getzPortId());
		}


		for (Map.Entry<Long, WdmConnectionPhysicalPortInfo> entry : connectionPhysicalPortsMap.entrySet()) {
			Long connId = entry.getKey();
			connectionPhysicalPortsMap.get(connId).populateWPServerConnIds();
		}

		List<WdmConnectionRouteInfo> wdmConnectionRouteInfoProtL = jdbcImpl.getWdmConnectionRouteInfo(otnConnId, true);

		//Keep only the entries whose frequency fits their band
		wdmConnectionRouteInfoProtL = filterTeLinks(wdmConnectionRouteInfoProtL);
		List<GpcConnectionInfo> infraProtConnections =	populateInfraConnectionInfo(wdmConnectionRouteInfoProtL, connectionPhysicalPortsMap, "unprotected");

		List<WdmConnectionRouteInfo> wdmConnectionRouteInfoUnprotL = jdbcImpl.getWdmConnectionRouteInfo(otnConnId, false);
		wdmConnectionRouteInfoUnprotL = filterTeLinks(wdmConnectionRouteInfoUnprotL);
		List<GpcConnectionInfo> infraUnprotConnections =	populateInfraConnectionInfo(wdmConnectionRouteInfoUnprotL, connectionPhysicalPortsMap, "protected");

		infraProtConnections.addAll(infraUnprotConnections);
		if (true) {
			List<WdmConnectionCurrentRouteInfo> wdmCurrentRouteInfo = jdbcImpl.getWdmConnectionCurrentRouteInfo(otnConnId);

			populateCurrentRouteInfoForWdmConnection(infraProtConnections, wdmCurrentRouteInfo);
		}

		updateLogicalNeId(infraProtConnections);

		return infraProtConnections;
	}	


	//Keep L band entries below 9127.5 and C band entries from 9127.5 up, drop the rest
	private List<WdmConnectionRouteInfo> filterTeLinks(List<WdmConnectionRouteInfo> routeInfoList) {

		// Input order is kept. E.g. a channel of "9130" is kept with band 0 and dropped with band
		// 1, while "9120" is kept only with band 1; a band other than 0 or 1 is always dropped,
		// and a null or non-numeric channel throws from Float.valueOf.
		List<WdmConnectionRouteInfo> wdmConnectionRouteInfo = new ArrayList<WdmConnectionRouteInfo>();
		Float frequency = null;
		for(WdmConnectionRouteInfo routeInfo : routeInfoList) {
			frequency =  Float.valueOf(routeInfo.getChannel());
			LOG.debug("filterTeLinks : filtering Channel .. {}", routeInfo);
			if(frequency < 9127.5 && routeInfo.getBand() == 1) {
				wdmConnectionRouteInfo.add(routeInfo);
				LOG.debug("filterTeLinks : LBand Channel {}, Band {}, Frequency {}", routeInfo.getConnectionId(), routeInfo.getBand(), routeInfo.getChannel());
			}else if(frequency >= 9127.5 && routeInfo.getBand() == 0){
				wdmConnectionRouteInfo.add(routeInfo);
				LOG.debug("filterTeLinks : CBand Channel {}, Band {}, Frequency {}", routeInfo.getConnectionId(), routeInfo.getBand(), routeInfo.getChannel());
			}else {
				LOG.debug("filterTeLinks : Ignoring Channel {}, Band {}, Frequency {}", routeInfo.getConnectionId(), routeInfo.getBand(), routeInfo.getChannel());
			}
		}

		return wdmConnectionRouteInfo;
	}

	/**
	 * Infrastructure counterpart of the FA builder: groups rows by connection and OCH and places
	 * segments on main or spare by the same rule, but keeps cluster connections, flagging them
	 * with setCluster and ordering them with sortOchSegmentsInOdukForCluster. No OTSi end points
	 * or profile id are set here.
	 */
	private List<GpcConnectionInfo> populateInfraConnectionInfo(List<WdmConnectionRouteInfo> wdmConnectionRouteInfoL,
			Map<Long, WdmConnectionPhysicalPortInfo> connectionPhysicalPortsMap, String protType) {

		List<GpcConnectionInfo> infraConnections = new ArrayList<GpcConnectionInfo>();

		// Same nested HashMap grouping as in the FA builder, so visiting order is not fixed.
		Map<Long, Map<Long, List<WdmConnectionRouteInfo>>> ConnectionsMap = wdmConnectionRouteInfoL
				.stream()
				.collect(Collectors.groupingBy(WdmConnectionRouteInfo::getConnectionId,
						Collectors.groupingBy(WdmConnectionRouteInfo::getOchId)));

		Long clusterAneid = null;
		Long clusterZneid = null;
		for (Entry<Long, Map<Long, List<WdmConnectionRouteInfo>>> mapEntry : ConnectionsMap.entrySet()) {
			Long connectionId = mapEntry.getKey();
			try{
				// isCluster restarts per connection, while the cluster NE ids above do not.
				boolean isCluster = false;

				GpcConnectionInfo connectionInfo = new GpcConnectionInfo();
				Map<Long, List<WdmConnectionRouteInfo>> ochMap = ConnectionsMap.get(connectionId);

				for (Entry<Long, List<WdmConnectionRouteInfo>> Entry1 : ochMap.entrySet()) {
					Long ochId = Entry1.getKey();
					OchSegment ochSegment = new OchSegment();
					ochSegment.setOchId(ochId);

					List<WdmConnectionRouteInfo> connectionRouteSegL = ochMap.get(ochId);

					for (WdmConnectionRouteInfo connectionRouteSeg : connectionRouteSegL) {
						if(connectionRouteSeg.getClusterAneID()!=null){
							isCluster=true;
							connectionInfo.setCluster(Boolean.TRUE);
							clusterAneid = connectionRouteSeg.getaOchNeId();
							clusterZneid = connectionRouteSeg.getzOchNeId();
						}
						connectionInfo.setConnectionId(connectionId);
						// Same unique request id rule as the FA builder: a non-empty row value
						// wins, else the A ODUk NE id with the "ifIndex" placeholder.
						if (connectionRouteSeg.getUniqueReqId()!=null && !connectionRouteSeg.getUniqueReqId().isEmpty() ) {
							connectionInfo.setUniqueReqId(connectionRouteSeg.getUniqueReqId());
						}
						else if(connectionRouteSeg.getAodukneid() !=null ){    //added if  to set unique req ID from oduknode id and ifIndex
							connectionInfo.setUniqueReqId(connectionRouteSeg.getAodukneid()+":ifIndex");
						}
						connectionInfo.setConnectionName(connectionRouteSeg.getConnectionname());
						connectionInfo.setRestorationMode(
								getProtectionRestorationType(connectionRouteSeg.getRestorationMode(),connectionRouteSeg.getProttype()));
						connectionInfo.setDefaultPriority(connectionRouteSeg.getDefaultPriority());
						connectionInfo.setIncludeColor(connectionRouteSeg.getIncludeColor());
						connectionInfo.setExcludeColor(connectionRouteSeg.getExcludeColor());
						connectionInfo.setTunnelType(connectionRouteSeg.getTunnelType());

						ochSegment.setOchUserLabel(connectionRouteSeg.getOchUserLabel());
						if(isCluster){
							ochSegment.setAneid(connectionRouteSeg.getClusterAneID());
							ochSegment.setZneid(connectionRouteSeg.getClusterZneID());
						}
						else{
							ochSegment.setAneid(connectionRouteSeg.getaOchNeId());
							ochSegment.setZneid(connectionRouteSeg.getzOchNeId());
						}
						ochSegment.setAochIfindex(connectionRouteSeg.getaOchportifindex());
						ochSegment.setAochPortLabel(connectionRouteSeg.getaOchport());
						ochSegment.setZochIfindex(connectionRouteSeg.getzOchportifindex());
						ochSegment.setZochPortLabel(connectionRouteSeg.getzOchport());
						ochSegment.setChannel(connectionRouteSeg.getChannel());
						ochSegment.setFecType(connectionRouteSeg.getFecType());
						ochSegment.setChannelSpacing(connectionRouteSeg.getChannelSpacing());
						// Same channel unit test and formula as in the FA builder.
						if(connectionRouteSeg.getChannel() != null){
							if(Float.compare((Float.valueOf(connectionRouteSeg.getChannel()) - 93100.0f) % 0.625f, 0) == 0){
								ochSegment.setChannelUnit(Double.valueOf((Float.valueOf(connectionRouteSeg.getChannel()) - 9310.0) / 0.62).intValue());
							}
						}
						else{LOG.warn("ChannelUnit is null for ochID :{}",ochSegment.getOchUserLabel());}

						TeLink teLink = new TeLink();
						teLink.setTeLinkId(connectionRouteSeg.getTeLinkId());
						teLink.setTeLinkLabel(connectionRouteSeg.getTelinkLabel());
						teLink.setPortConnid(connectionRouteSeg.getConnectid());
						teLink.setaNeId(connectionRouteSeg.getaNeId());
						teLink.setaDataLinkId(connectionRouteSeg.getaDatalinkId());
						teLink.setaDlPortLabel(connectionRouteSeg.getaDatalinkport());
						teLink.setzNeId(connectionRouteSeg.getzNeId());
						teLink.setzDataLinkId(connectionRouteSeg.getzDatalinkId());
						teLink.setzDlPortLabel(connectionRouteSeg.getzDatalinkport());
						ochSegment.addTeLink(teLink);
					}
					// Same placement rule as in the FA builder: no port entry means main,
					// otherwise working and protection server connection ids decide.
					if (connectionPhysicalPortsMap.get(connectionId) == null) {
						connectionInfo.addMainNominal(ochSegment);
					} else {
						if (connectionPhysicalPortsMap.get(connectionId).getWorkingServerConnIds().contains(ochId)) {
							connectionInfo.addMainNominal(ochSegment);
						}
						if (connectionPhysicalPortsMap.get(connectionId).getProtectionServerConnIds().contains(ochId)) {
							connectionInfo.addSpareNominal(ochSegment);
						} 
					}
				}
				LOG.warn("calling sortOchSegmentsInOduk for odukID :{}protType: {}" ,connectionInfo.getUniqueReqId(),protType);
				if(connectionInfo.getUniqueReqId() !=null) {
					if(isCluster){
						// clusterAneid and clusterZneid hold the OCH NE ids of the last cluster
						// row read.
						sortOchSegmentsInOdukForCluster(connectionInfo, "main",clusterAneid,clusterZneid);
						if (protType!=null && protType.equals("protected")) {
							sortOchSegmentsInOdukForCluster(connectionInfo, "spare",clusterAneid,clusterZneid);
						}
					}else{
						sortOchSegmentsInOduk(connectionInfo, "main");

						if (protType!=null && protType.equals("protected")) {
							sortOchSegmentsInOduk(connectionInfo, "spare");
						}
					}

					// TE links are chained after segments are ordered, for main and spare alike,
					// and before the placeholder is replaced.
					sortingTeLinkInInfra(connectionInfo);

					// The placeholder becomes the first sorted main segment's A OCH ifIndex, e.g.
					// "42:ifIndex" turns into "42:1001".
					if (connectionInfo.getUniqueReqId() !=null && connectionInfo.getUniqueReqId().contains("ifIndex") && connectionInfo.getMainNominal() !=null && !connectionInfo.getMainNominal().isEmpty()) {
						String uniqueId= connectionInfo.getUniqueReqId().replace("ifIndex",  connectionInfo.getMainNominal().get(0).getAochIfindex());
						connectionInfo.setUniqueReqId(uniqueId);
					}

					infraConnections.add(connectionInfo);
				}
				else{
					LOG.error("populateInfraConnectionInfo connId {} : UniqueReqId null",connectionId);
				}

			} catch(Exception e){
				// A failure drops only this connection; the others are still built.
				LOG.error("populateInfraConnectionInfo connId {} : Exception {} ",connectionId, e.getMessage(),e);
			}

		}

		return infraConnections;
	}
	/**
	 * Maps stored restoration mode and protection type, both compared as enum ordinals. For
	 * AptOnePlusOneProtected, on-the-fly or precalculated restoration gives O_PRC and no
	 * restoration gives O_SNCP; for any other protection type, on-the-fly gives SBR and
	 * precalculated gives GR. Every other combination stays UNPROTECTED.
	 */
	private ProtectionRestorationType getProtectionRestorationType(int restorationMode, long protType) {
		ProtectionRestorationType protRestMode = ProtectionRestorationType.UNPROTECTED;
		if (protType == AsonProtType.AptOnePlusOneProtected.ordinal()) {
			if ((restorationMode == RestorationMode.RestorationMode_onTheFly.ordinal())
					|| (restorationMode == RestorationMode.RestorationMode_preCalculated.ordinal())) {
				protRestMode = ProtectionRestorationType.O_PRC;
			} else if (restorationMode == RestorationMode.RestorationMode_noRestoration.ordinal()) {
				protRestMode = ProtectionRestorationType.O_SNCP;
			}
		} else {
			if (restorationMode == RestorationMode.RestorationMode_onTheFly.ordinal()) {
				protRestMode = ProtectionRestorationType.SBR;
			} else if (restorationMode == RestorationMode.RestorationMode_preCalculated.ordinal()) {
				protRestMode = ProtectionRestorationType.GR;
			}
		}
		return protRestMode;
	}
	/**
	 * Same decision table for L1 services, yielding E_PRC and E_SNCP in place of O_PRC and O_SNCP.
	 */
	private ProtectionRestorationType getProtectionRestorationTypeForL1Service(int restorationMode, long protType) {
		ProtectionRestorationType protRestMode = ProtectionRestorationType.UNPROTECTED;
		if (protType == AsonProtType.AptOnePlusOneProtected.ordinal()) {
			if ((restorationMode == RestorationMode.RestorationMode_onTheFly.ordinal())
					|| (restorationMode == RestorationMode.RestorationMode_preCalculated.ordinal())) {
				protRestMode = ProtectionRestorationType.E_PRC;
			} else if (restorationMode == RestorationMode.RestorationMode_noRestoration.ordinal()) {
				protRestMode = ProtectionRestorationType.E_SNCP;
			}
		} else {
			if (restorationMode == RestorationMode.RestorationMode_onTheFly.ordinal()) {
				protRestMode = ProtectionRestorationType.SBR;
			} else if (restorationMode == RestorationMode.RestorationMode_preCalculated.ordinal()) {
				protRestMode = ProtectionRestorationType.GR;
			}
		}
		return protRestMode;
	}

	/**
	 * Reorders the segment's TE links into a chain starting at its A NE: each pass appends every
	 * unplaced link touching the current NE and moves the current NE to its other end. A link
	 * matched on its Z end is replaced by a new TeLink with A and Z NE ids, data-link ids and port
	 * labels swapped, carrying over only those fields plus id, label and port connection id. Links
	 * sharing an id with a placed link, or never reached from the chain, are left out.
	 */
	private void sortTelinksInOch(OchSegment ochSegment) {
		LOG.debug("invoked sortTelinksInOch() for ochId: {}",ochSegment.getOchId());

		Long aNeId = ochSegment.getAneid();
		Long zNeId = ochSegment.getZneid();

		List<Long> teLinkIdL = new ArrayList<Long>();
		LinkedList<TeLink> teLinkL = new LinkedList<TeLink>();

		// Budget of twice the link count, spent by each placed link and by each pass without a
		// match, so the loop always ends. E.g. links 5→7 and 9→7 from A NE 5: the first pass
		// places 5→7 and then reverses the second into 7→9.
		int i =  ochSegment.getTeLinks().size() * 2;
		while (i > 0) {
			boolean match = false;
			for(TeLink teLink : ochSegment.getTeLinks()) {
				if(!teLinkIdL.contains(teLink.getTeLinkId())) {
					if(teLink.getaNeId().longValue() == aNeId.longValue()) {
						LOG.debug("sortTelinksInOch aNeId {} : TeLink aNeId : {}  : ",aNeId, teLink.getaNeId());
						teLinkL.add(teLink);
						teLinkIdL.add(teLink.getTeLinkId());
						aNeId = teLink.getzNeId();
						match = true;
						i--;
					}else if(teLink.getzNeId().longValue() == aNeId.longValue()) {
						LOG.debug("sortTelinksInOch aNeId {} : TeLink zNeId : {}  : ",aNeId, teLink.getzNeId());
						TeLink modifiedTeLink = new TeLink();
						modifiedTeLink.setTeLinkId(teLink.getTeLinkId());
						modifiedTeLink.setTeLinkLabel(teLink.getTeLinkLabel());
						modifiedTeLink.setPortConnid(teLink.getPortConnid());
						modifiedTeLink.setzNeId(teLink.getaNeId());
						modifiedTeLink.setzDataLinkId(teLink.getaDataLinkId());
						modifiedTeLink.setzDlPortLabel(teLink.getaDlPortLabel());
						modifiedTeLink.setaNeId(teLink.getzNeId());
						modifiedTeLink.setaDataLinkId(teLink.getzDataLinkId());
						modifiedTeLink.setaDlPortLabel(teLink.getzDlPortLabel());
						teLinkL.add(modifiedTeLink);
						teLinkIdL.add(teLink.getTeLinkId());
						aNeId = teLink.getaNeId();
						match = true;
						i--;
					}
				}
			}

			// Besides the budget, this test can end the loop once the chain end is checked against
			// the Z NE with every link placed.
			if ((aNeId == ochSegment.getZneid() && teLinkIdL.size() == ochSegment.getTeLinks().size())) {
				break;
			}

			if (match == false) {
				LOG.debug("TeLink no match : {}", aNeId);
				i--;
				continue;
			}
		}
		ochSegment.setTeLinks(teLinkL);
	}


	/**
	 * Orders the main or spare nominal segments into a chain starting at the NE id before the
	 * colon in the unique request id, e.g. "42:1001" starts at 42. Each pass appends every
	 * unplaced segment whose A or Z end is the current NE, and a Z match flips the segment in
	 * place with flipAneIdAndZneid. The sorted list replaces the nominal list, so segments the
	 * chain never reaches are dropped.
	 */
	private void sortOchSegmentsInOduk(GpcConnectionInfo connectionInfo, String pathType) {
		LOG.debug("invoked sortOchSegmentsInOduk() for oduk Id: {} pathType: {}",connectionInfo.getUniqueReqId(),pathType);

		int iend = connectionInfo.getUniqueReqId().indexOf(":");

		String aNeIdStr = connectionInfo.getUniqueReqId().substring(0 , iend);
		Long aNeId = Long.valueOf(aNeIdStr);

		List<Long> ochSegmentIdL = new ArrayList<Long>();
		LinkedList<OchSegment> sortedOchSegmentLL = new LinkedList<OchSegment>();
		List<OchSegment> ochSegmentLL = new LinkedList<OchSegment>();
		int noOfOchSegment = 0;

		// A null nominal list leaves nothing to sort, and the loop then replaces it with an empty
		// list.
		if (pathType.equals(pathMain) && connectionInfo.getMainNominal() != null) {
			ochSegmentLL.addAll(connectionInfo.getMainNominal());
			noOfOchSegment = connectionInfo.getMainNominal().size();
		} else if (pathType.equals(pathSpare) && connectionInfo.getSpareNominal() != null) {
			ochSegmentLL.addAll(connectionInfo.getSpareNominal());
			noOfOchSegment = connectionInfo.getSpareNominal().size();
		}

		LOG.debug("Number of ochSegments to sort: {} for pathType: {} for oduk Id {}",noOfOchSegment,pathType,connectionInfo.getUniqueReqId());

		// Budget of twice the segment count, spent by each placement and by each pass without a
		// match; the loop stops early once every segment is placed.
		int i =  ochSegmentLL.size() * 2;
		while (i > 0) {
			boolean match = false;
			for(OchSegment ochSegment : ochSegmentLL) {
				if(!ochSegmentIdL.contains(ochSegment.getOchId())) {
					if(ochSegment.getAneid().longValue() == aNeId.longValue()) {
						sortedOchSegmentLL.add(ochSegment);
						ochSegmentIdL.add(ochSegment.getOchId());
						aNeId = ochSegment.getZneid();
						match = true;
						i--;
					}else if(ochSegment.getZneid().longValue() == aNeId.longValue()) {
						ochSegmentIdL.add(ochSegment.getOchId());
						aNeId = ochSegment.getAneid();
						LOG.debug("flipping ochsegment aNeId {} : zNeId : {}  : ",aNeId, ochSegment.getZneid());
						flipAneIdAndZneid(ochSegment);
						sortedOchSegmentLL.add(ochSegment);
						match = true;
						i--;
					}
				}
			}

			if (ochSegmentIdL.size() == noOfOchSegment) {
				break;
			}

			if (match == false) {
				LOG.debug("ochSegment no match : {}", aNeId);
				i--;
				continue;
			}
		}
		if (pathType.equals(pathMain)) {
			connectionInfo.setMainNominal(sortedOchSegmentLL);
		} else if (pathType.equals(pathSpare)) {
			connectionInfo.setSpareNominal(sortedOchSegmentLL);
		}
		LOG.debug("returning from sortOchSegmentsInOduk() for oduk Id: {} sortedOchSegmentLL.size(): {}",connectionInfo.getUniqueReqId(),sortedOchSegmentLL.size());
	}

	/**
	 * FA variant that starts from the tunnel details' source NE whenever the details object
	 * exists, which the FA builder always attaches; the id prefix is used only without it. A null
	 * source NE, when no OTSi TP matched, makes the first comparison throw and drops the
	 * connection in the caller.
	 */
	private void sortOchSegmentsInOduk(GpcFAServiceInfo connectionInfo, String pathType) {
		LOG.debug("invoked sortOchSegmentsInOduk() for oduk Id: {} pathType: {}",connectionInfo.getUniqueReqId(),pathType);

		int iend = connectionInfo.getUniqueReqId().indexOf(":");

		String aNeIdStr = connectionInfo.getUniqueReqId().substring(0 , iend);
		Long aNeId = connectionInfo.getTunnelEndPointDetails()!=null?connectionInfo.getTunnelEndPointDetails().getSourceNeid():Long.valueOf(aNeIdStr);

		List<Long> ochSegmentIdL = new ArrayList<Long>();
		LinkedList<OchSegment> sortedOchSegmentLL = new LinkedList<OchSegment>();
		List<OchSegment> ochSegmentLL = new LinkedList<OchSegment>();
		int noOfOchSegment = 0;

		if (pathType.equals(pathMain) && connectionInfo.getMainNominal() != null) {
			ochSegmentLL.addAll(connectionInfo.getMainNominal());
			noOfOchSegment = connectionInfo.getMainNominal().size();
		} else if (pathType.equals(pathSpare) && connectionInfo.getSpareNominal() != null) {
			ochSegmentLL.addAll(connectionInfo.getSpareNominal());
			noOfOchSegment = connectionInfo.getSpareNominal().size();
		}

		LOG.debug("Number of ochSegments to sort: {} for pathType: {} for oduk Id {} aNeId",noOfOchSegment,pathType,connectionInfo.getUniqueReqId(), aNeId);

		int i =  ochSegmentLL.size() * 2;
		while (i > 0) {
			boolean match = false;
			for(OchSegment ochSegment : ochSegmentLL) {
				if(!ochSegmentIdL.contains(ochSegment.getOchId())) {
					if(ochSegment.getAneid().longValue() == aNeId.longValue()) {
						sortedOchSegmentLL.add(ochSegment);
						ochSegmentIdL.add(ochSegment.getOchId());
						aNeId = ochSegment.getZneid();
						match = true;
						i--;
					}else if(ochSegment.getZneid().longValue() == aNeId.longValue()) {
						ochSegmentIdL.add(ochSegment.getOchId());
						aNeId = ochSegment.getAneid();
						LOG.debug("flipping ochsegment aNeId {} : zNeId : {}  : ",aNeId, ochSegment.getZneid());
						flipAneIdAndZneid(ochSegment);
						sortedOchSegmentLL.add(ochSegment);
						match = true;
						i--;
					}
				}
			}

			if (ochSegmentIdL.size() == noOfOchSegment) {
				break;
			}

			if (match == false) {
				LOG.debug("ochSegment no match : {}", aNeId);
				i--;
				continue;
			}
		}
		if (pathType.equals(pathMain)) {
			connectionInfo.setMainNominal(sortedOchSegmentLL);
		} else if (pathType.equals(pathSpare)) {
			connectionInfo.setSpareNominal(sortedOchSegmentLL);
		}
		LOG.debug("returning from sortOchSegmentsInOduk() for oduk Id: {} sortedOchSegmentLL.size(): {}",connectionInfo.getUniqueReqId(),sortedOchSegmentLL.size());
	}
	/**
	 * Cluster variant: the tests compare the current NE with clusterAneid and clusterZneid rather
	 * than with each segment's ends. While the current NE equals clusterAneid, unplaced segments
	 * are appended in list order and the current NE moves to their Z end; when it equals
	 * clusterZneid the segment is flipped and the current NE moves to its original A end.
	 */
	private void sortOchSegmentsInOdukForCluster(GpcConnectionInfo connectionInfo, String pathType,Long clusterAneid,Long clusterZneid) {
		LOG.debug("invoked sortOchSegmentsInOduk() for oduk Id: {} pathType: {}",connectionInfo.getUniqueReqId(),pathType);

		int iend = connectionInfo.getUniqueReqId().indexOf(":");

		String aNeIdStr = connectionInfo.getUniqueReqId().substring(0 , iend);
		Long aNeId = Long.valueOf(aNeIdStr);

		List<Long> ochSegmentIdL = new ArrayList<Long>();
		LinkedList<OchSegment> sortedOchSegmentLL = new LinkedList<OchSegment>();
		List<OchSegment> ochSegmentLL = new LinkedList<OchSegment>();
		int noOfOchSegment = 0;

		if (pathType.equals(pathMain) && connectionInfo.getMainNominal() != null) {
			ochSegmentLL.addAll(connectionInfo.getMainNominal());
		} else if (pathType.equals(pathSpare) && connectionInfo.getSpareNominal() != null) {
			ochSegmentLL.addAll(connectionInfo.getSpareNominal());
		}



		int i =  ochSegmentLL.size() * 2;
		while (i > 0) {
			boolean match = false;
			for(OchSegment ochSegment : ochSegmentLL) {
				if(!ochSegmentIdL.contains(ochSegment.getOchId())) {
					// Reads the first TE link of each unplaced segment for logging, so every
					// segment needs at least one TE link, which each route row supplies.
					LOG.debug("aNEid:{} and zNeid:{}" , ochSegment.getTeLinks().get(0).getaNeId(),ochSegment.getTeLinks().get(0).getzNeId());
					if(clusterAneid.longValue() == aNeId.longValue()) {
						sortedOchSegmentLL.add(ochSegment);
						ochSegmentIdL.add(ochSegment.getOchId());
						aNeId = ochSegment.getZneid();
						match = true;
						i--;
					}
					else if(clusterZneid.longValue() == aNeId.longValue()) {
						ochSegmentIdL.add(ochSegment.getOchId());
						aNeId = ochSegment.getAneid();
						flipAneIdAndZneid(ochSegment);
						sortedOchSegmentLL.add(ochSegment);
						match = true;
						i--;
					}
				}
			}



			if (ochSegmentIdL.size() == noOfOchSegment) {
				break;
			}

			if (match == false) {
				LOG.debug("ochSegment no match : {}", aNeId);
				i--;
				continue;
			}
		}
		if (pathType.equals(pathMain)) {
			connectionInfo.setMainNominal(sortedOchSegmentLL);
		} else if (pathType.equals(pathSpare)) {
			connectionInfo.setSpareNominal(sortedOchSegmentLL);
		}
		LOG.debug("returning from sortOchSegmentsInOduk() for oduk Id: {} sortedOchSegmentLL.size(): {}",connectionInfo.getUniqueReqId(),sortedOchSegmentLL.size());
	}

	/**
	 * Must be set before any method that writes a file, since output paths are built from it.
	 */
	public void setTargetDirectoryName(String targetDirectoryName) {
		this.targetDirectoryName = targetDirectoryName;
	}

	/**
	 * Reads a JSON object keyed by strings into a LinkedHashMap of NeData<T>, keeping the file's
	 * key order. Returns null when the file does not exist or cannot be read or parsed; those
	 * errors are only logged.
	 */
	public <T> Map<String, NeData<T>> readFromFile(String fileName, Class<T> contentClass) {
		Map<String, NeData<T>> data = null;
		File f = new File(fileName);
		if (f.exists()) {
			JavaType keyType = mapper.getTypeFactory().constructType(String.class);
			// The parametric type lets Jackson build NeData with contentClass as its type
			// argument, which erased generics alone cannot express.
			JavaType valueType = mapper.getTypeFactory().constructParametricType(NeData.class, contentClass);
			JavaType mapType = mapper.getTypeFactory().constructMapType(LinkedHashMap.class, keyType, valueType);
			try {
				data = mapper.readValue(f, mapType);
			} catch (IOException e) {
				LOG.error("Exception: ", e);
			}
		}
		return data;
	}

	/**
	 * Swaps NE id, OCH ifIndex and OCH port label between the A and Z ends in place; the TE links
	 * are left as they are and chained separately by sortTelinksInOch.
	 */
	private void flipAneIdAndZneid(OchSegment ochSegment) {
		LOG.debug("Invoked flipAneIdAndZneid() aNeId {} : zNeId : {}  : ",ochSegment.getAneid(), ochSegment.getZneid());

		Long aneid = ochSegment.getAneid();
		String aochIfindex = ochSegment.getAochIfindex();
		String aochPortLabel = ochSegment.getAochPortLabel();
		Long zneid = ochSegment.getZneid();
		String zochIfindex = ochSegment.getZochIfindex();
		String zochPortLabel = ochSegment.getZochPortLabel();

		ochSegment.setAneid(zneid);
		ochSegment.setAochIfindex(zochIfindex);
		ochSegment.setAochPortLabel(zochPortLabel);

		ochSegment.setZneid(aneid);
		ochSegment.setZochIfindex(aochIfindex);
		ochSegment.setZochPortLabel(aochPortLabel);
		LOG.debug("returning from flipAneIdAndZneid() aNeId {} : zNeId : {}  : ",ochSegment.getAneid(), ochSegment.getZneid());
	}

	/**
	 * Chains the TE links of every main and spare nominal segment; backup paths are not touched
	 * here.
	 */
	private void sortingTeLinkInInfra(GpcConnectionInfo connectionInfo ) {
		LOG.debug("invoked sortingTeLinkInInfra() for oduk Id: {} ConnectionId: {}",connectionInfo.getUniqueReqId(),connectionInfo.getConnectionId());
		if (connectionInfo.getMainNominal() != null && !connectionInfo.getMainNominal().isEmpty()) {
			for (OchSegment ochSegment : connectionInfo.getMainNominal()) {
				sortTelinksInOch(ochSegment);
			}
		}

		if (connectionInfo.getSpareNominal() != null && !connectionInfo.getSpareNominal().isEmpty()) {
			for (OchSegment ochSegment : connectionInfo.getSpareNominal()) {
				sortTelinksInOch(ochSegment);
			}
		}
	}

	/**
	 * Same TE link chaining for FA services.
	 */
	private void sortingTeLinkInInfra(GpcFAServiceInfo connectionInfo ) {
		LOG.debug("invoked sortingTeLinkInInfra() for oduk Id: {} ConnectionId: {}",connectionInfo.getUniqueReqId(),connectionInfo.getConnectionId());
		if (connectionInfo.getMainNominal() != null && !connectionInfo.getMainNominal().isEmpty()) {
			for (OchSegment ochSegment : connectionInfo.getMainNominal()) {
				sortTelinksInOch(ochSegment);
			}
		}

		if (connectionInfo.getSpareNominal() != null && !connectionInfo.getSpareNominal().isEmpty()) {
			for (OchSegment ochSegment : connectionInfo.getSpareNominal()) {
				sortTelinksInOch(ochSegment);
			}
		}
	}


	/**
	 * Returns tunnel OTN TP entries followed by drop-port entries. Failures are logged and
	 * rethrown, so the transaction follows Spring's rollback rule for that exception; the plain
	 * rethrow compiles because the try body throws no checked exception.
	 */
	@Transactional("OtnTxManager")
	public List<GpcOtnTpInfo> getAllOtnTpInfo() {
		LOG.info("Starting getAllOtnTpInfo: Fetching OTN TP information from all sources.");

		List<GpcOtnTpInfo> combinedList = new ArrayList<>();
		try {
			LOG.debug("Fetching INNI Drop Port data for restricted connectivity...");
			List<GpcOtnTpInfo> inniList = jdbcDao.getInniDropPortForRestrictedConnectivity();
			LOG.debug("INNI Drop Port Data (size={}): {}", inniList.size(), inniList);

			LOG.debug("Fetching Tunnel OTN TP data...");
			List<GpcOtnTpInfo> tunnelList = jdbcDao.getTunnelsOtnTpInfo();
			LOG.debug("Tunnel OTN TP Data (size={}): {}", tunnelList.size(), tunnelList);

			LOG.debug("Fetching Drop Port data...");
			List<GpcOtnTpInfo> dropPortList = jdbcDao.getDropPortData();
			LOG.debug("Drop Port Data (size={}): {}", dropPortList.size(), dropPortList);

			combinedList.addAll(tunnelList);
			combinedList.addAll(dropPortList);

			LOG.info("Successfully fetched OTN TP data from all sources. Total entries: {}", combinedList.size());

		} catch (Exception e) {
			LOG.error("Error occurred while fetching OTN TP information", e);
			throw e;
		}

		return combinedList;
	}

	/**
	 * Writes GpcOtnTp.json from getAllOtnTpInfo, which runs on this instance and so inside this
	 * method's transaction; errors are logged and rethrown.
	 */
	@Transactional("OtnTxManager")
	public List<GpcOtnTpInfo> getOtnTpAttributes() {
		LOG.info("Starting getOtnTpAttributes: Generating OTN TP attributes and writing to file.");

		try {
			List<GpcOtnTpInfo> data = getAllOtnTpInfo();

			LOG.debug("OTN TP attributes retrieved. Preparing to write to file. Target directory: {}", targetDirectoryName);

			trace(data, targetDirectoryName, mapper);

			JsonFileWriter.writeToFile(data, targetDirectoryName, "GpcOtnTp.json", mapper);

			LOG.info("OTN TP attributes successfully written to GpcOtnTp.json. Total entries: {}", data.size());
			return data;

		} catch (Exception e) {
			LOG.error("Error occurred while generating OTN TP attributes", e);
			throw e;
		}
	}

	/**
	 * Builds one OtsiPool per OTSi tunnel through gpcServiceUtil with the shared profile-rate map
	 * and writes GpcOtsiPool.json. Any failure is logged and the pools built so far are returned;
	 * an empty tunnel list still writes an empty file.
	 */
	@Transactional("OtnTxManager")
	public List<OtsiPool> getAllOtsiPool() {
		List<GpcOtsiTunnel> otsiTunnels = new ArrayList<GpcOtsiTunnel>();
		List<OtsiPool> otsiPools = new ArrayList<OtsiPool>();
		try {
			LOG.debug("getAllOtsiTunnel calling ");

			otsiTunnels = jdbcDao.getAllOtsiTunnel();
			Map<Integer, Integer> profileRateMap = jdbcDao.getAllProfileRates();

			if(CollectionUtils.isNotEmpty(otsiTunnels)) {
				for(GpcOtsiTunnel tunnel : otsiTunnels) {
					OtsiPool otsiPool = gpcServiceUtil.createOtsiPool(tunnel, profileRateMap);
					otsiPools.add(otsiPool);
				}
			}
			JsonFileWriter.writeToFile(otsiPools, targetDirectoryName, "GpcOtsiPool.json", mapper);

		} catch (Exception e) {
			LOG.error("getAllOtsiTunnel Exception: ", e);
		}		

		return otsiPools;
	}

	/**
	 * Returns the OTSi TPs, or null when the query fails.
	 */
	@Transactional("OtnTxManager")
	public List<GpcOtsiTpInfo> getAllOtsiTps() {
		List<GpcOtsiTpInfo> otsiTpInfo= null;
		try {
			LOG.debug("getAllOtsiTps calling ");

			otsiTpInfo = jdbcDao.getAllOtsiTp();

		} catch (Exception e) {
			LOG.error("getAllOtsiTps Exception: ", e);
		}		

		return otsiTpInfo;
	}

	/**
	 * Builds one GpcOtnServiceState per service id and writes them to GpcOtnServiceInfo.json.
	 * Working rows come first, each creating a state, and a later working row with the same id
	 * replaces the earlier state. Protected rows, grouped by service id, reuse an existing state
	 * or create one and add their path; failures are logged per working row or per protected
	 * group.
	 */
	@Transactional("OtnTxManager")
	public Map<Long, GpcOtnServiceState> getAllGpcOtnServices() {
		Map<Long, GpcOtnServiceState> gpcOtnSerStatesMap = new HashMap<Long, GpcOtnServiceState>();

		List<GpcOtnServiceInfo> gpcotnSerInfoWorkingList = jdbcDao.getOtnServiceInfo(0L, true);
		List<GpcOtnServiceInfo> gpcotnSerInfoProtectedList = jdbcDao.getOtnServiceInfo(0L, false);

		LOG.debug("Gpc Otn working serevices count {}", gpcotnSerInfoWorkingList != null ? gpcotnSerInfoWorkingList.size() : "null");
		LOG.debug("Gpc Otn protected serevices count {}", gpcotnSerInfoProtectedList != null ? gpcotnSerInfoProtectedList.size() : "null");

		if (CollectionUtils.isNotEmpty(gpcotnSerInfoWorkingList)) {
			for (GpcOtnServiceInfo otnSer : gpcotnSerInfoWorkingList) {
				try {
					if (otnSer != null) {
						GpcOtnServiceState servObj = new GpcOtnServiceState();
						populateServiceInfo(otnSer, servObj);
						populateFaServicePathInfo(otnSer, servObj);
						gpcOtnSerStatesMap.put(otnSer.getServiceId(), servObj);

					}
				} catch (Exception e) {
					LOG.error("getAllOtnServiceStates Exception: ", e);
				}
			}
		}

		if (CollectionUtils.isNotEmpty(gpcotnSerInfoProtectedList)) {

			Map<Long, List<GpcOtnServiceInfo>> serviceProtectedMap = gpcotnSerInfoProtectedList.stream()
					.collect(Collectors.groupingBy(GpcOtnServiceInfo::getServiceId));

			for(Map.Entry<Long, List<GpcOtnServiceInfo>> entry : serviceProtectedMap.entrySet()) {
				try {
					Long servId = entry.getKey();
					List<GpcOtnServiceInfo> otnSerProtect = serviceProtectedMap.get(servId);
					if (CollectionUtils.isNotEmpty(otnSerProtect)) {
						int tmpCnt = 1;
						for (GpcOtnServiceInfo serInfo : otnSerProtect) {
							// getOrDefault builds a fresh state on every call; a null service id
							// is how a fresh one is told apart from one already in the map.
							GpcOtnServiceState servObj = gpcOtnSerStatesMap.getOrDefault(serInfo.getServiceId(),
									new GpcOtnServiceState());
							if (servObj.getServiceId() == null) {
								populateServiceInfo(serInfo, servObj);
								populateFaServicePathInfo(serInfo, servObj);
								gpcOtnSerStatesMap.put(serInfo.getServiceId(), servObj);
							} else {
								populateFaServicePathInfo(serInfo, servObj);
							}
							tmpCnt++;
						}
					} 
				} catch (Exception ex) {
					LOG.error("Exception ", ex);
				} 
			}

		}

		LOG.debug("Total Otn service count {}",gpcOtnSerStatesMap.size());
		// Only the map's values are written, in HashMap order.
		JsonFileWriter.writeToFile(gpcOtnSerStatesMap.values(), targetDirectoryName, 
				"GpcOtnServiceInfo.json", mapper);


		return gpcOtnSerStatesMap;

	}

	/**
	 * Copies service fields, maps restoration with the L1 table, and sets revertibleMode only when
	 * defaultreversionmode equals 2; a null input or target does nothing.
	 */
	private void populateServiceInfo(GpcOtnServiceInfo inObj, GpcOtnServiceState resultData) {
		if (inObj != null && resultData != null) {
			resultData.setServiceId(inObj.getServiceId());
			resultData.setServiceName(inObj.getServiceName());
			resultData.setPriority(inObj.getDefaultPriority());
			resultData.setRestorationType(getProtectionRestorationTypeForL1Service(inObj.getRestorationMode(),
					inObj.getProttype().intValue()));
			resultData.setRevertibleMode(inObj.getDefaultreversionmode() == 2);
			resultData.setWaitForServerRestoration(inObj.getWaitForServerRestoration());
			resultData.setExcludeColor(inObj.getExcludeColor());
			resultData.setIncludeColor(inObj.getIncludeColor());
		}
	}

	/**
	 * Adds a main nominal path for restLegtype 0 or a spare nominal path for restLegtype 3, only
	 * while that list is still empty; later rows for a leg that already has a path are ignored,
	 * and other leg types add nothing. The nominal lists must be non-null, since add is called on
	 * them directly.
	 */
	private void populateFaServicePathInfo(GpcOtnServiceInfo inObj, GpcOtnServiceState resultData) {
		if (inObj != null && resultData != null) {
			GpcOtnPathState pathState = null;
			if (inObj.getRestLegtype() == 0) {
				pathState = (CollectionUtils.isNotEmpty(resultData.getMainNominal())) ? resultData.getMainNominal().get(0) : null;
				if (pathState == null) {
					pathState = new GpcOtnPathState();
					resultData.getMainNominal().add(pathState);
					pathState.setPathType(com.nokia.gpcint.tpce.core.model.enums.PathType.MAIN_NOMINAL);
					pathState.setPath(populatePaths(inObj));
				}
			} else if (inObj.getRestLegtype() == 3) {
				pathState = (CollectionUtils.isNotEmpty(resultData.getSpareNominal())) ? resultData.getSpareNominal().get(0) : null;
				if (pathState == null) {
					pathState = new GpcOtnPathState();
					resultData.getSpareNominal().add(pathState);
					pathState.setPathType(com.nokia.gpcint.tpce.core.model.enums.PathType.SPARE_NOMINAL);
					pathState.setPath(populatePaths(inObj));
				}
			} 
		}
	}

	/**
	 * Returns an empty list when the service has no FA list; exceptions are logged at debug and
	 * also leave the list empty.
	 */
	private List<GpcOtnEroHop> populatePaths(GpcOtnServiceInfo inObj) {
		List<GpcOtnEroHop> paths = new ArrayList<GpcOtnEroHop>();
		try {
			if (CollectionUtils.isNotEmpty(inObj.getFaServiceList())) {
				paths.addAll(createServiceFaPath(inObj));

			} 
		} catch (Exception ex) {
			LOG.debug("Exception processing FA service path", ex);
		} 
		return paths;
	}

	/**
	 * Chains FA services from the service's A NE: each round takes the first remaining FA with
	 * either ODU end at the current NE, marks it flipped when matched on its Z end, and moves to
	 * its other end. At most one FA is taken per round over faList.size() rounds, so unreachable
	 * FAs are left out. E.g. from A NE 10 with F1 (A 20, Z 10) and F2 (A 20, Z 30), F1 is taken
	 * flipped, moving to 20, then F2, moving to 30.
	 */
	private List<GpcOtnFaServiceInfo> getSortedFaPath(GpcOtnServiceInfo serInfo){
		LOG.debug("Sort FA path for service id {}", serInfo.getServiceId());
		List<GpcOtnFaServiceInfo> sortedFaPath = new ArrayList<GpcOtnFaServiceInfo>();
		Integer neIdA = serInfo.getANeId();
		Integer neIdZ = serInfo.getZNeId();

		if (CollectionUtils.isNotEmpty(serInfo.getFaServiceList())) {
			List<GpcOtnFaServiceInfo> faList = serInfo.getFaServiceList();
			List<GpcOtnFaServiceInfo> faTempList = new ArrayList<>(faList);

			Integer startOduNeId = neIdA;
			for (int i = 0; i < faList.size(); i++) {
				GpcOtnFaServiceInfo nextFa = null;
				for (GpcOtnFaServiceInfo fa : faTempList) {
					if (fa.getAOduNeId().equals(startOduNeId) ||
							fa.getZOduNeId().equals(startOduNeId)) {
						nextFa = fa;
						// Breaking right after the remove keeps the for-each from going on over
						// the changed list.
						faTempList.remove(fa);
						break;
					} 
				}
				if (nextFa != null) {
					if (nextFa.getAOduNeId().equals(startOduNeId)) {
						startOduNeId = nextFa.getZOduNeId();
					} else if (nextFa.getZOduNeId().equals(startOduNeId)) {
						// setFlipped marks the FA object itself, which is the same one held in the
						// service's FA list.
						nextFa.setFlipped(true);
						startOduNeId = nextFa.getAOduNeId();
					} 
					sortedFaPath.add(nextFa);
				}
			}
		}

		LOG.debug("Service Id {} Sorted FA path {}",serInfo.getServiceId(), sortedFaPath);

		return sortedFaPath;
	}

	/**
	 * Lays out the ERO: an A drop hop into the first FA's entry node, then two hops per FA in
	 * travel direction, OUT at its entry end and IN at its exit end, then a Z drop hop out of the
	 * last FA's exit node; two FAs give six hops. For a flipped FA the Z end is the entry and the
	 * A end the exit. On an exception the hops built so far are returned.
	 */
	private List<GpcOtnEroHop> createServiceFaPath(GpcOtnServiceInfo serInfo) {
		Integer neIdA = serInfo.getANeId();
		Integer neIdZ = serInfo.getZNeId();

		List<GpcOtnEroHop> pathList = new ArrayList<>();
		Set<String> faPathSet = new  LinkedHashSet<String> ();

		try {
			if ((serInfo != null) && CollectionUtils.isNotEmpty(serInfo.getFaServiceList())) {
				List<GpcOtnFaServiceInfo> sortedFaPath = getSortedFaPath(serInfo);
				if (CollectionUtils.isNotEmpty(sortedFaPath)) {
					GpcOtnFaServiceInfo firstFa = sortedFaPath.get(0);
					Integer otnServiceALogicalNeId = 0;
					// The service's A-end logical NE is the first FA's entry end: its Z ODU
					// logical NE when flipped, otherwise its A one.
					if (firstFa != null) {
						if(firstFa.isFlipped()){
							otnServiceALogicalNeId = firstFa.getZOduLogicalNeId();
						}else {
							otnServiceALogicalNeId = firstFa.getAOduLogicalNeId();
						}
						pathList.add(createAEndOtnEroHop(serInfo, otnServiceALogicalNeId, TeLinkDirection.TE_LINK_IN));
					}

					for (GpcOtnFaServiceInfo fa : sortedFaPath) {
						if (!fa.isFlipped()) {
							GpcOtnEroHop aEroHop = createAEndOtnFAEroHop(serInfo, fa, TeLinkDirection.TE_LINK_OUT);
							pathList.add(aEroHop);
							GpcOtnEroHop zEroHop = createZEndOtnFAEroHop(serInfo, fa, TeLinkDirection.TE_LINK_IN);
							pathList.add(zEroHop);
							faPathSet.add(aEroHop.getLogicalNodeId() + "<=>" + zEroHop.getLogicalNodeId());
						} else {
							GpcOtnEroHop zEroHop = createZEndOtnFAEroHop(serInfo, fa, TeLinkDirection.TE_LINK_OUT);
							pathList.add(zEroHop);
							GpcOtnEroHop aEroHop = createAEndOtnFAEroHop(serInfo, fa, TeLinkDirection.TE_LINK_IN);
							pathList.add(aEroHop);				
							faPathSet.add(zEroHop.getLogicalNodeId()  + "<=>" +  aEroHop.getLogicalNodeId());
						}
					}

					// Likewise the Z drop hop uses the last FA's exit end: its A ODU logical NE
					// when flipped, otherwise its Z one.
					GpcOtnFaServiceInfo lastFa = sortedFaPath.get(sortedFaPath.size() - 1);
					Integer otnServiceZLogicalNeId = 0;
					if (lastFa != null) {
						if(lastFa.isFlipped()){
							otnServiceZLogicalNeId = lastFa.getAOduLogicalNeId();
						}else{
							otnServiceZLogicalNeId = lastFa.getZOduLogicalNeId();
						}
						pathList.add(createZEndOtnEroHop(serInfo, otnServiceZLogicalNeId, TeLinkDirection.TE_LINK_OUT));
					} 
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception in Path creation ", ex);
		}
		return pathList;
	}

	/**
	 * Drop-port hop at the service A end, labelled from the A card type and the WDM trail layer.
	 */
	private GpcOtnEroHop createAEndOtnEroHop(GpcOtnServiceInfo otnSrvInfo, 
			Integer otnServiceALogicalNeId, 
			TeLinkDirection linkDir) {
		GpcOtnEroHop eroHop = new GpcOtnEroHop();
		eroHop.setLogicalNodeId(otnServiceALogicalNeId);
		eroHop.setOtnTpIndex(otnSrvInfo.getADropPort());
		eroHop.setLabel(gpcServiceUtil.getEroHopLabel(otnSrvInfo.getACardtype(),otnSrvInfo.getWdmTrailLayer()));
		eroHop.setTeLinkDirection(linkDir);
		LOG.debug("Add AEndOtnEroHo otnServiceALogicalNeId {} dropPortA{}", otnServiceALogicalNeId, otnSrvInfo.getADropPort());
		return eroHop;
	}

	/**
	 * Drop-port hop at the service Z end, labelled from the Z card type and the WDM trail layer.
	 */
	private GpcOtnEroHop createZEndOtnEroHop(GpcOtnServiceInfo otnSrvInfo, 
			Integer otnServiceZLogicalNeId, 
			TeLinkDirection linkDir) {
		GpcOtnEroHop eroHop = new GpcOtnEroHop();
		eroHop.setLogicalNodeId(otnServiceZLogicalNeId);
		eroHop.setOtnTpIndex(otnSrvInfo.getZDropPort());
		eroHop.setLabel(gpcServiceUtil.getEroHopLabel(otnSrvInfo.getZCardtype(),otnSrvInfo.getWdmTrailLayer()));
		eroHop.setTeLinkDirection(linkDir);
		LOG.debug("Add ZEndOtnEroHo otnServiceZLogicalNeId {} dropPortZ{}", otnServiceZLogicalNeId, otnSrvInfo.getZDropPort());
		return eroHop;
	}

	/**
	 * Hop at an FA's A end; the TE-link TP index is the data-link id divided by 100, e.g. 123456
	 * gives 1234 for an integral id.
	 */
	private GpcOtnEroHop createAEndOtnFAEroHop(GpcOtnServiceInfo otnSrvInfo, GpcOtnFaServiceInfo faInfo, 
			TeLinkDirection linkDir) {
		GpcOtnEroHop eroHop = new GpcOtnEroHop();
		eroHop.setLogicalNodeId(faInfo.getAOduLogicalNeId());
		eroHop.setOtnTpIndex(faInfo.getADataLinkId());
		eroHop.setTeLinkTpIndex(faInfo.getADataLinkId() / 100);
		eroHop.setLabel(faInfo.getADatalinkEroHopLabel());
		eroHop.setTeLinkDirection(linkDir);
		return eroHop;
	}

	/**
	 * Hop at an FA's Z end, built the same way from the Z data-link id, logical NE and label.
	 */
	private GpcOtnEroHop createZEndOtnFAEroHop(GpcOtnServiceInfo otnSrvInfo, GpcOtnFaServiceInfo faInfo, 
			TeLinkDirection linkDir) {
		GpcOtnEroHop eroHop = new GpcOtnEroHop();
		eroHop.setLogicalNodeId(faInfo.getZOduLogicalNeId());
		eroHop.setOtnTpIndex(faInfo.getZDataLinkId());
		eroHop.setTeLinkTpIndex(faInfo.getZDataLinkId() / 100);
		eroHop.setLabel(faInfo.getZDatalinkEroHopLabel());
		eroHop.setTeLinkDirection(linkDir);
		return eroHop;
	}
}
