/*
 * Keeps the path computation service in step with TE link, OTS port and 3R port changes that
 * arrive as events on the event bus. For each event, handleEvent first deletes the unassigned
 * links and ports, then removes unassigned links from the other change sets, then assigns new
 * links, ports and 3R ports, and last re-sends other modified links. Assigning links together with
 * OTS ports is asynchronous: a command request is committed, and the framework later calls
 * requestCompleted. That callback merges the per-NE SNMP responses (OTS port data plus restricted
 * connectivity) with database rows keyed by NE id and hands TE links and OTS TPs to tpceService.
 * Most steps catch and log their own exceptions so one failing step does not stop the rest.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.model.npt.NPTNpa3rList;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.nokia.gpcint.tpce.service.TpceService;
import com.nokia.nfmt.npt.model.GpcOtsLineTp;
import com.nokia.nfmt.npt.model.GpcPortIndex;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.nfmt.npt.snmp.GpcOtsPortMapper;
import com.nokia.nfmt.npt.snmp.RestrictedConnectivity;
import com.nokia.nfmt.npt.snmp.RestrictedConnectivityMapper;
import com.nokia.oms.ason.proxy.NeData;
import com.nokia.oms.ason.proxy.SnmpDataExtractor;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms.cmd.gpc.GpcNeContainer;
import com.nokia.oms.cmd.gpc.GpcOtnPortInfoCallingContext;
import com.nokia.oms.cmd.gpc.GpcOtsPortInfoCmd;
import com.nokia.oms.cmd.gpc.GpcOtsPortInfoReq;
import com.nokia.oms.cmd.gpc.GpcRestrictedConnectivityCmd;
import com.nokia.oms1350.guava.events.BasicEventHandler;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Npa;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component(value="gpcTeLinkEventHandler")
public class TELinkChangeEventHandler extends BasicEventHandler implements RequestCompletionCallback {

    /**
     * Every delete and configure call in this handler goes through this service.
     */
    @Autowired
    TpceService tpceService;

    @Autowired
    @Qualifier("snmpDataExtractorWithoutFileGen")
    SnmpDataExtractor snmpDataExtractor;

    @Autowired
    @Qualifier("GpcJsonGenerator")
    GpcJsonFileGenerator jsonGenerator;

    @Autowired
    @Qualifier("GpcTelinkJsonGenerator")
    GpcTelinkJsonFileGenerator teLinkGenerator;

    @Autowired
    @Qualifier("CommandRequestFactory")
	private CommandRequestFactory requestFactory;

	@Autowired
    @Qualifier("otnNptInventoryJdbcDao")
    OtnNptInventoryJdbcDaoImpl jdbcImpl;

    @Autowired
    GpcCmdFwkHelper gpcCmdHelper;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    @Autowired
    Gpc3RAssignOtLinePortAdapter threeRAdapter;


    public static Logger LOG = LoggerFactory.getLogger(TELinkChangeEventHandler.class);

    public EventBus getEventBus() {
		return eventBus;
	}

	/**
	 * The injected asonEventBus bean is stored in the inherited eventBus field.
	 */
	@Autowired
	@Qualifier("asonEventBus")
    public void setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
	}
	
	/**
	 * Order matters: the three unassign calls run before any assignment, so a link or port that is
	 * both removed and changed is deleted rather than reconfigured.
	 */
	@Subscribe
	public void handleEvent(TELinkChangeEvent changeEvent) {
		LOG.debug("BEGIN: handleEvent for TeLinkChangeEvent {}", changeEvent);
		// Remove 'Unassigned' links from all the sets
		unassignLinks(changeEvent.unassignedLinks);
		unassignOtsPorts(changeEvent.unassignedPorts);
		unassignThreeRPorts(changeEvent.unassigned3RPorts);
		// Each removeAll is guarded because Collection.removeAll throws on a null argument.
		// Removal matches by the equals of the link class, so only links equal to an unassigned
		// one are dropped.
		if(changeEvent.assignedLinks != null && changeEvent.unassignedLinks != null) {
			changeEvent.assignedLinks.removeAll(changeEvent.unassignedLinks);
		}
		if(changeEvent.colorAssignmentChanges != null && changeEvent.unassignedLinks != null) {
			changeEvent.colorAssignmentChanges.removeAll(changeEvent.unassignedLinks);
		}
		if(changeEvent.srgAssignmentChanges != null && changeEvent.unassignedLinks != null) {
			changeEvent.srgAssignmentChanges.removeAll(changeEvent.unassignedLinks);
		}
		if(changeEvent.assortedChanges != null && changeEvent.unassignedLinks != null) {
			changeEvent.assortedChanges.removeAll(changeEvent.unassignedLinks);
		}
		// This only starts a command request; the OTS data is pushed later from requestCompleted.
		// Exceptions here are not caught locally, so they leave handleEvent before the 3R and
		// assorted-change steps run.
		assignLinksAndPorts(changeEvent.assignedLinks, changeEvent.assignedPorts, changeEvent.npaId);
		assign3RPorts(changeEvent.assigned3RPorts);
		handleChangesToTeLink(changeEvent.assortedChanges);
		LOG.debug("END: handleEvent for TeLinkChangeEvent");
	}
	
	public TpceService getTpceService() {
		return tpceService;
	}
	public void setTpceService(TpceService tpceService) {
		this.tpceService = tpceService;
	}

	public SnmpDataExtractor getSnmpDataExtractor() {
		return snmpDataExtractor;
	}

	public void setSnmpDataExtractor(SnmpDataExtractor snmpDataExtractor) {
		this.snmpDataExtractor = snmpDataExtractor;
	}
    
    public GpcJsonFileGenerator getJsonGenerator() {
		return jsonGenerator;
	}

	public void setJsonGenerator(GpcJsonFileGenerator jsonGenerator) {
		this.jsonGenerator = jsonGenerator;
	}

	public GpcTelinkJsonFileGenerator getTeLinkGenerator() {
		return teLinkGenerator;
	}

	public void setTeLinkGenerator(GpcTelinkJsonFileGenerator teLinkGenerator) {
		this.teLinkGenerator = teLinkGenerator;
	}


	public CommandRequestFactory getRequestFactory() {
		return requestFactory;
	}

	public void setRequestFactory(CommandRequestFactory requestFactory) {
		this.requestFactory = requestFactory;
	}


	public OtnNptInventoryJdbcDaoImpl getJdbcImpl() {
		return jdbcImpl;
	}

	public void setJdbcImpl(OtnNptInventoryJdbcDaoImpl jdbcImpl) {
		this.jdbcImpl = jdbcImpl;
	}

	public GpcCmdFwkHelper getGpcCmdHelper() {
		return gpcCmdHelper;
	}

	public void setGpcCmdHelper(GpcCmdFwkHelper gpcCmdHelper) {
		this.gpcCmdHelper = gpcCmdHelper;
	}

	public GenericService getOtnAsonGenericService() {
		return otnAsonGenericService;
	}

	public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
		this.otnAsonGenericService = otnAsonGenericService;
	}

	public Gpc3RAssignOtLinePortAdapter getThreeRAdapter() {
		return threeRAdapter;
	}

	public void setThreeRAdapter(Gpc3RAssignOtLinePortAdapter threeRAdapter) {
		this.threeRAdapter = threeRAdapter;
	}


	public void assignColors(Set<GpcTeLinkInfo> assignedLinks) {
    }

    private GpcTeLinkInfo getColorInfo(Integer teLinkId)
    {
    	return new GpcTeLinkInfo();
    }


    /**
     * Re-reads the current rows for the modified links from the database, using only their local
     * TE link index; the set collapses duplicate indexes. It then sends them with null in place of
     * the OTS TP map, so no port data goes with them.
     */
    public void handleChangesToTeLink(Set<GpcTeLinkInfo> modifiedLinks) {

    	LOG.debug("BEGIN: handleChangesToTeLink for TeLinkChangeEvent with: {}", modifiedLinks);
    	// retrieve updated TE Link Info from DB
    	if(CollectionUtils.isNotEmpty(modifiedLinks)) {
	    	// The index is narrowed to int before lookup. This mapping runs outside the try, so a
	    	// null index propagates out of the method.
	    	Set<Integer> teLinkIds = modifiedLinks.stream().map(link->link.getLocalTelinkIndex().intValue()).collect(Collectors.toSet());
	    	List<GpcTeLinkInfo> telinks = getTeLinkInfo(teLinkIds);
	    	LOG.debug("Calling configureTeLinkAndOtsTp with: {}", telinks);
	    	// Create TE Links based on changes & send to GPC for updates
	    	try {
	    		tpceService.configureTeLinkAndOtsTp(telinks, null);
	    	}
	    	catch(Throwable e) {
	    		LOG.error("Exception: ",e);
	    	}
    	}
		LOG.debug("END: handleChangesToTeLink for TeLinkChangeEvent");
	}

	/**
	 * Maps each port to its port id and loads the matching 3R rows over JDBC. It then passes the
	 * ports as a list and the rows as a set to the adapter; rows equal by equals collapse in the
	 * set.
	 */
	private void assign3RPorts(Set<GpcPortIndex> assigned3RPorts) {
		LOG.debug("BEGIN: assign3RPorts");
		try {
			if(CollectionUtils.isNotEmpty(assigned3RPorts)) {
				List<Long> threeRTpList = assigned3RPorts.stream().map(port -> port.getPortId()).collect(Collectors.toList());
				List<NPTNpa3rList> threeRList = jdbcImpl.get3RListForPorts(threeRTpList);
				Set<NPTNpa3rList> threeRSet = threeRList.stream().collect(Collectors.toSet());
                threeRAdapter.createNetworkRetrieveRequestForOtLinePort(new ArrayList<>(assigned3RPorts), threeRSet);
			}
		}
		catch (Exception e) {
			LOG.error("assign3RPorts in GPC: Caught Exception: ", e);
		}
		LOG.debug("END: assign3RPorts");

	}

	private GpcTeLinkInfo getSRGInfo(Integer teLinkId)
    {
    	return new GpcTeLinkInfo();
    }

    /**
     * Acts only when both links and ports are non-empty; links without ports, or ports without
     * links, are silently ignored. The calling context carries the links, ports and the NPA loaded
     * by npaId. This handler is registered as the completion callback, so the same context comes
     * back in requestCompleted.
     */
    private void assignLinksAndPorts(Set<GpcTeLinkInfo> assignedLinks, Set<GpcPortIndex> assignedPorts, int npaId)
    {
		if(CollectionUtils.isNotEmpty(assignedLinks) && CollectionUtils.isNotEmpty(assignedPorts)) {
			Ason_Npa npa = otnAsonGenericService.get(Ason_Npa.class, npaId);
			GpcOtnPortInfoCallingContext ctx = new GpcOtnPortInfoCallingContext();
			ctx.setAssignedLinks(assignedLinks);
			ctx.setAssignedPorts(assignedPorts);
			ctx.setObjectActedUpon(npa);
			// The command verb is the request class's simple name, GpcOtsPortInfoReq, which
			// requestCompleted later relies on when it casts the request.
			String cmdVerb = GpcOtsPortInfoReq.class.getSimpleName();
			CmdRequest req = gpcCmdHelper.createAndStoreRequest(requestFactory, ctx, cmdVerb, this);
			req.commitDoWrite();
			LOG.debug("assignLinksAndPorts: Created and Sent Commands ");
		}

    }

	/**
	 * Groups the ports' database attributes by NE name, builds one NeData per name taking the NE
	 * id from its first TP, and keys the result by that id. For example, NE "A" (id 5) with two
	 * TPs and NE "B" (id 7) with one give {5: A [tp1, tp2], 7: B [tp3]}.
	 */
	public Map<Integer, NeData<GpcOtsLineTp>> getOtsPortDataFromDb(Set<GpcPortIndex> assignedPorts) {
		List<GpcOtsLineTp> basicAttrs = jsonGenerator.getGpcOtsLineTp(assignedPorts);
		Map<String, List<GpcOtsLineTp>> groupedOtsPorts = GpcOtsLineTp.groupByNeName(basicAttrs);
		Map<Integer, NeData<GpcOtsLineTp>> mappedGroupData = groupedOtsPorts.keySet().stream()
				.map(neName -> {
					NeData<GpcOtsLineTp> neData = new NeData<>();
					neData.setNeId(groupedOtsPorts.get(neName).get(0).getNprNeId().intValue());
					neData.setNeName(neName);
					neData.setNeData(groupedOtsPorts.get(neName));
					return neData;
				})
				.collect(Collectors.toMap(NeData::getNeId, x -> x));
		return mappedGroupData;
	}

	public void getTelinkInfoFromDb(Set<GpcTeLinkInfo> teLinks, Set<GpcPortIndex> assignedPorts) {

	}

	public void mergeAndSendDataToGPC(RetrievePortDataFSM fsm, Set<GpcTeLinkInfo> teLinks, Set<GpcPortIndex> assignedPorts) {

	}

	/**
	 * Asks the extractor for OTSPORT data for only the listed ifIndexes per NE. The result is
	 * delivered asynchronously to the FSM's saveOtsPortMap.
	 */
	public void getNetworkPortInfoForAssignedPorts(RetrievePortDataFSM fsm, Set<GpcTeLinkInfo> teLinks, Set<GpcPortIndex> assignedPorts) {
		Map<Integer, List<Integer>> neIfIndexMap = getMapFromPorts(assignedPorts);
		snmpDataExtractor.extractNESpecificData("OTSPORT",  new GpcOtsPortMapper(), neIfIndexMap, fsm::saveOtsPortMap);
	}

	/**
	 * Requests restricted connectivity for every NE that owns one of the ports, filtered by NE id.
	 * The result goes to the FSM's saveRestrictedConnectivity.
	 */
	public void getRestrictedConnectivityForPorts(RetrievePortDataFSM fsm, Set<GpcTeLinkInfo> teLinks, Set<GpcPortIndex> assignedPorts) {
		Set<Integer> neIds = assignedPorts.stream().map(fp -> fp.getNeId().intValue()).collect(Collectors.toSet());
		Filter f = Filter.in("id", neIds);
		snmpDataExtractor.extractAllNEData("RESTRICTEDCONNECTIVITY", new RestrictedConnectivityMapper(), f, 0, fsm::saveRestrictedConnectivity);
	}

	/**
	 * Groups port ifIndexes under their NE id. For example, ports (NE 5, if 10), (NE 5, if 11) and
	 * (NE 7, if 3) give {5: [10, 11], 7: [3]}. LinkedHashMap keeps NE order as first met in the
	 * set's iteration.
	 */
	private Map<Integer, List<Integer>> getMapFromPorts(Set<GpcPortIndex> ports) {
    	Map<Integer, List<Integer>> neIfIndexMap = new LinkedHashMap<>();
		for(GpcPortIndex port : ports) {
			Integer neId = port.getNeId().intValue();
			Integer portId = port.getPortIfIndex().intValue();
			if(!neIfIndexMap.containsKey(neId)) {
				neIfIndexMap.put(neId, new ArrayList<>());
			}
			neIfIndexMap.get(neId).add(portId);
		}
		return neIfIndexMap;
	}

	/**
	 * Starts a restricted connectivity read for the NEs of the given TPs, with no result callback.
	 */
	private void getOtsPortDataFromNe(Set<GpcTeLinkInfo> assignedLinks, Set<GpcOtsLineTp> filledPorts) {
		Set<Integer> neIds = filledPorts.stream().map(fp -> fp.getNprNeId().intValue()).collect(Collectors.toSet());
		Filter f = Filter.in("id", neIds);
		snmpDataExtractor.extractAllNEData("RESTRICTEDCONNECTIVITY",  new RestrictedConnectivityMapper(), f, 0);
	}

	/**
	 * Each link is deleted in both directions: once as given, and once as a copy whose local NE is
	 * the original's remote node, with the same local TE link index. For example, index 42 from NE
	 * 5 to remote NE 9 deletes (42, NE 5) and (42, NE 9). The copy carries only those two fields.
	 * If the first delete throws, the reversed set is never deleted.
	 */
	public void unassignLinks(Set<GpcTeLinkInfo> unassignedLinks)
    {
    	LOG.debug("BEGIN: unassignLinks for TeLinkChangeEvent");
    	try{
	    	if(CollectionUtils.isNotEmpty(unassignedLinks)) {
	    		//Delete unassigned Links in both directions
		    	Set<GpcTeLinkInfo> reversed = unassignedLinks.stream().map(
		    			telink -> {
		    				GpcTeLinkInfo flipped = new GpcTeLinkInfo();
		    				flipped.setLocalTelinkIndex(telink.getLocalTelinkIndex());
		    				flipped.setLocalNeId(telink.getRemoteNodeId());
		    				return flipped;
		    			})
		    			.collect(Collectors.toSet());
		    	tpceService.deleteTeLink(unassignedLinks);
		    	tpceService.deleteTeLink(reversed);
	    	}
    	}
    	catch(Exception e){
    		LOG.error("unassignLinks in GPC: Caught Exception: ",e);
    	}
    	LOG.debug("END: unassignLinks for TeLinkChangeEvent");
    }

	private void unassignOtsPorts(Set<GpcPortIndex> unassignedPorts)
	{
		LOG.debug("BEGIN: unassignOtsPorts for TeLinkChangeEvent");
		try{
			if(CollectionUtils.isNotEmpty(unassignedPorts)) {
				// Deletion needs only the NE id and local ifIndex, so each port becomes a TP with
				// just those two fields set.
				Set<GpcOtsLineTp> otsLineTpSet = unassignedPorts.stream()
						.map(
							port -> {
								GpcOtsLineTp otsTp = new GpcOtsLineTp();
								otsTp.setNprNeId(port.getNeId());
								otsTp.setLocalIfIndex(port.getPortIfIndex());
								return otsTp;
							})
						.collect(Collectors.toSet());
				tpceService.deleteOtsLineTp(otsLineTpSet);
			}
		}
		catch(Exception e){
			LOG.error("unassignOtsPorts in GPC: Caught Exception: ",e);
		}
		LOG.debug("END: unassignOtsPorts for TeLinkChangeEvent");
	}

	/**
	 * Mirrors assign3RPorts: the ports' ids are resolved to 3R rows over JDBC, and those rows, not
	 * the ports, are deleted.
	 */
	private void unassignThreeRPorts(Set<GpcPortIndex> unassigned3RPorts) {
		LOG.debug("BEGIN: unassignThreeRPorts");
		try{
			if(CollectionUtils.isNotEmpty(unassigned3RPorts)) {
				List<Long> threeRTpList = unassigned3RPorts.stream().map(port -> port.getPortId()).collect(Collectors.toList());
				List<NPTNpa3rList> threeRList = jdbcImpl.get3RListForPorts(threeRTpList);
				Set<NPTNpa3rList> threeRSet = threeRList.stream().collect(Collectors.toSet());
				tpceService.delete3RPort(threeRSet);
			}
		}
		catch (Exception e) {
			LOG.error("unassignThreeRPorts in GPC: Caught Exception: ", e);
		}
		LOG.debug("END: unassignThreeRPorts");
	}

	@Override
    public void handlePostCompletion(CmdRequestCallingContext ctx) {
    }

	/**
	 * Called by the command framework when the request from assignLinksAndPorts finishes. The two
	 * casts sit outside the try, so a request of another type throws ClassCastException to the
	 * caller. Inside the try, any Throwable is logged and the configuration is skipped.
	 */
	@Override
    public void requestCompleted(final CmdRequest request, final CmdRequestCallingContext ctx) {

	    final GpcOtsPortInfoReq otsReq = (GpcOtsPortInfoReq) request;
		GpcOtnPortInfoCallingContext context = (GpcOtnPortInfoCallingContext) ctx;

		LOG.debug("BEGIN: TeLinkChangeHandler::RequestCompletionCallback.");

		try{
			Map<Integer, NeData<GpcOtsLineTp>> otsPortData = getOtsPortDataFromDb(context.getAssignedPorts());
			Map<Integer, NeData<GpcOtsLineTp>> networkData = consolidateDataFromCommands(otsReq);
			// The merge overwrites fields of the database TPs in place, so otsPortData logged
			// below already carries the network values for matched ports.
			Map<Integer, NeData<GpcOtsLineTp>> fullOtsData = mergeOtsDataFromNtwAndDb(otsPortData, networkData);

			try {
				// Serialization runs only to feed the log lines and runs whatever the log level. A
				// failure is logged and does not stop configuration.
				ObjectMapper mapper = new ObjectMapper();
				String jsonStrNwk = mapper.writeValueAsString(networkData);
				String jsonStrDb = mapper.writeValueAsString(otsPortData);
				String jsonStrMerged = mapper.writeValueAsString(fullOtsData);
				LOG.trace("DB data: {}", jsonStrDb);
				LOG.trace("Network data: {}", jsonStrNwk);
				LOG.debug("Merged data: {}", jsonStrMerged);
			} catch (JsonProcessingException e) {
				LOG.error("Exception: ", e);
			}
			Set<GpcTeLinkInfo> input = context.getAssignedLinks();
			List<GpcTeLinkInfo> dbTeLinks = new ArrayList<>();
			// With no assigned links, dbTeLinks stays empty and configureTPCE makes no call.
			if(CollectionUtils.isNotEmpty(input)) {
				Set<Integer> teLinkIds = input.stream().map(te -> te.getLocalTelinkIndex().intValue()).collect(Collectors.toSet());
				dbTeLinks = getTeLinkInfo(teLinkIds);
			}
			configureTPCE(dbTeLinks, fullOtsData);
		}
		catch(Throwable e) {
			LOG.error("EXCEPTION: TeLinkChangeHandler::RequestCompletionCallback => Operation had exception:",e);
		}
    }

	/**
	 * Every call sends the whole dbTeLinks list, not just the current link. The loop stops at the
	 * first link that has data bearer indices, sending once with the OTS data; each link before it
	 * triggers a send with null. For example, [L1 no indices, L2 with indices, L3] gives a null
	 * send, then a full send, then stops: two calls. With no indices anywhere, there is one null
	 * send per link.
	 */
	private void configureTPCE(List<GpcTeLinkInfo> dbTeLinks, Map<Integer, NeData<GpcOtsLineTp>> fullOtsData) {
		LOG.debug("BEGIN: Calling configureTPCE");
		for(GpcTeLinkInfo teLink : dbTeLinks) {
			if(teLink.getDataBearerIndices().size() > 0) {
				tpceService.configureTeLinkAndOtsTp(dbTeLinks, fullOtsData);
				LOG.debug("configureTPCE => configured A or Z TP for aneId={}, zneId={}, dataIndex={}, telinkId={} ",
						teLink.getLocalNeId(),
						teLink.getRemoteNodeId(),
						teLink.getDataBearerIndices().get(0),
						teLink.getLocalTelinkIndex());
				break; // a single iteration would be enough
			}
			else { // no data bearer indices: configure without OTS data
				tpceService.configureTeLinkAndOtsTp(dbTeLinks, null);
				LOG.debug("configureTPCE => configured A or Z TP for aneId={}, zneId={}, telinkId={} ",
						teLink.getLocalNeId(),
						teLink.getRemoteNodeId(),
						teLink.getLocalTelinkIndex());

			}
		}
		LOG.debug("END: Calling configureTPCE");
	}

	/**
	 * Returns the first TP of the NE whose local ifIndex equals the given index. It returns null
	 * when the NE is absent or no TP matches.
	 */
	private GpcOtsLineTp findOtsTpBasedOnIndex(Map<Integer, NeData<GpcOtsLineTp>> fullOtsData, Integer neId, Integer theDataBearerIndex) {
		NeData<GpcOtsLineTp> neData = fullOtsData.get(neId);
		GpcOtsLineTp result = null;
		if(neData != null) {
			List<GpcOtsLineTp> otsTps = neData.getNeData();
			for(GpcOtsLineTp tp : otsTps) {
				if(tp.getLocalIfIndex().intValue() == theDataBearerIndex.intValue()) {
					result = tp;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Only NEs present in the network map are considered, so NEs found only in the database are
	 * dropped. Within an NE, each network TP is paired with every database TP of equal ifIndex.
	 * For example, network TPs with ifIndex 10 and 11 against database TPs 10 and 12 give one
	 * merged TP, 10. If either map is null, the result is empty.
	 */
	private Map<Integer, NeData<GpcOtsLineTp>> mergeOtsDataFromNtwAndDb(Map<Integer, NeData<GpcOtsLineTp>> otsPortData, Map<Integer, NeData<GpcOtsLineTp>> networkData) {
		Map<Integer, NeData<GpcOtsLineTp>> result = new LinkedHashMap<>();
		if(otsPortData != null && networkData != null) {
			for(Map.Entry<Integer, NeData<GpcOtsLineTp>> e : networkData.entrySet()) {
				Integer neId = e.getKey();
				NeData<GpcOtsLineTp> nwkDataOfNe = networkData.get(neId);
				NeData<GpcOtsLineTp> dbDataOfNe = otsPortData.get(neId);
				// An NE missing on either side is logged and left out of the result rather than
				// half-filled.
				if(nwkDataOfNe == null || dbDataOfNe == null) {
					LOG.error("MergingDB and Nwk Data: Not found for neId {} => nwk = {}; db = {} ", neId, nwkDataOfNe, dbDataOfNe);
					continue;
				}
				List<GpcOtsLineTp> nwkOtsTps = nwkDataOfNe.getNeData();
				List<GpcOtsLineTp> dbOtsTps = dbDataOfNe.getNeData();
				if(nwkOtsTps == null || dbOtsTps == null) {
					LOG.error("MergingDB and Nwk Data: Not found for neId {} => nwk = {}; db = {} ", neId, nwkOtsTps, dbOtsTps);
					continue;
				}
				NeData<GpcOtsLineTp> mergedNeData = new NeData<>();
				mergedNeData.setNeId(nwkDataOfNe.getNeId());
				mergedNeData.setNeName(nwkDataOfNe.getNeName());
				mergedNeData.setNeData(new ArrayList<>());
				for(GpcOtsLineTp nwk : nwkOtsTps) {
					// Because the put sits inside the loop, an NE gets an entry only if it has at
					// least one network TP. The entry can still hold an empty list when no ifIndex
					// matches.
					result.put(neId, mergedNeData);
					for(GpcOtsLineTp db : dbOtsTps) {
						if(nwk.getLocalIfIndex().equals(db.getLocalIfIndex())) {
							GpcOtsLineTp mergedVal = mergeNwkAndDbDataOfOtsPort(nwk, db);
							mergedNeData.getNeData().add(mergedVal);
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * No copy is made: the database TP object itself gets the connectivities, ifIndex and endpoint
	 * type from the network. All its other fields keep their database values.
	 */
	private GpcOtsLineTp mergeNwkAndDbDataOfOtsPort(GpcOtsLineTp nwk, GpcOtsLineTp db) {
		GpcOtsLineTp merged = db;
		merged.setConnectivities(nwk.getConnectivities());
		merged.setLocalIfIndex(nwk.getLocalIfIndex());
		merged.setEndPointType(nwk.getEndPointType());
		return merged;
	}

	private List<GpcTeLinkInfo> getTeLinkInfo(Set<Integer> telinkIds) {
		return teLinkGenerator.getAllTeLinkInfo(telinkIds);
	}

	/**
	 * The first pass sorts command responses by type into two maps keyed by the NE id of each
	 * command's container; a later response for the same NE replaces an earlier one. The second
	 * pass replaces each NE's TP list with one carrying its connectivity. An NE without a
	 * connectivity response keeps its TPs as returned by SNMP.
	 */
	private Map<Integer, NeData<GpcOtsLineTp>> consolidateDataFromCommands(GpcOtsPortInfoReq otsReq) {
		Map<Integer, NeData<GpcOtsLineTp>> result = new LinkedHashMap<>();
		Map<Integer, NeData<RestrictedConnectivity>> connectivityMatrix = new LinkedHashMap<>();

		for(CmdGroup grp : otsReq.getCommandGroups()) {
			for(Cmd cmd : grp.getCommands()) {
				if(cmd instanceof  GpcOtsPortInfoCmd) {
					GpcOtsPortInfoCmd theCommand = (GpcOtsPortInfoCmd)cmd;
					GpcNeContainer nec = (GpcNeContainer)theCommand.getAssociatedObject();
					result.put(nec.getNeId(),theCommand.getSnmpResponse());
				}
				else if (cmd instanceof  GpcRestrictedConnectivityCmd) {
					GpcRestrictedConnectivityCmd theCommand = (GpcRestrictedConnectivityCmd)cmd;
					GpcNeContainer nec = (GpcNeContainer)theCommand.getAssociatedObject();
					connectivityMatrix.put(nec.getNeId(), theCommand.getSnmpResponse());
				}
			}
		}

		for(Map.Entry<Integer, NeData<GpcOtsLineTp>> e : result.entrySet()) {
			Integer neId = e.getKey();
			if(result.get(neId) == null || connectivityMatrix.get(neId) == null) {
				LOG.debug("Data for {} is null, skipping: Result: {}, connMtx: {} ", neId, result.get(neId), connectivityMatrix.get(neId));
				continue;
			}
			List<GpcOtsLineTp> otsList = result.get(neId).getNeData(); // Our result
			List<RestrictedConnectivity> rcList = connectivityMatrix.get(neId).getNeData();
			List<GpcOtsLineTp> mergedOtsList = mergeConnectivityIntoOts(otsList, rcList);
			// This only sets a field on an existing value, so changing it while iterating entrySet
			// causes no concurrent modification.
			result.get(neId).setNeData(mergedOtsList);
		}
		return result;
	}

	/**
	 * For each TP, the connectivity list is reset and then filled with the far-end ifIndex of
	 * every operationally up entry that touches this TP from either end. For example, with TP
	 * ifIndex 10, entry 10→20 in state "1" adds 20. Entry 30→10 in state "2" is skipped, and entry
	 * 30→40 is skipped. The list is changed in place and also returned.
	 */
	private List<GpcOtsLineTp> mergeConnectivityIntoOts(List<GpcOtsLineTp> otsList, List<RestrictedConnectivity> rcList) {
		for(GpcOtsLineTp ots : otsList) {
			Integer ifIndex = ots.getLocalIfIndex().intValue();
			ots.setConnectivities(new ArrayList<>());
			for(RestrictedConnectivity rc : rcList) {
				Long otherIndex;
				if(rc.getTnAbsNodeConnectivityFromIfId() == ifIndex) {
					otherIndex = (long)rc.getTnAbsNodeConnectivityToIfId();
				}
				else if (rc.getTnAbsNodeConnectivityToIfId() == ifIndex){
					otherIndex = (long)rc.getTnAbsNodeConnectivityFromIfId();
				}
				else {
					// Zero marks an entry that does not touch this TP, so the check below drops
					// it. An entry whose far end really is ifIndex 0 is dropped the same way.
					otherIndex = 0L;
				}
				GpcOtsLineTp.Connectivity c = new GpcOtsLineTp.Connectivity();
				if(!rc.getTnAbsNodeConnectivityOpState().equals("1") || otherIndex == 0) {
					// ignore down or non-existent ports
					continue;
				}
				c.ifIndex = otherIndex;
				ots.getConnectivities().add(c);
			}
		}
		return otsList;
	}
}
