package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.commonweb.services.UserNotesServices;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.LLDPParamDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.templates.jdbc.TemplateBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.jdbc.TPBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.WdmSimpleDaoFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ConnectionBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.PathBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.PhysicalLinkBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.TrailBrowser;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListContainer;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NoteListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.RA.CapabilityManager;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.stereotypes.TransactionalServiceMethod;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.mnc.notes.dao.NotesDAO;
import com.nokia.mnc.notes.dao.jdbc.NotesJdbcDao;
import com.nokia.oms1350.otn.entities.PlannedDesignInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.IdPair;
import com.nokia.mnc.notes.model.NotesDataDO;
import java.util.LinkedHashMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionDirection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_OrderType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionRole;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_StepState;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.UnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ClientConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LCWavelengthUsageResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LinkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NcUnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.filters.LinkConnectionInvalidCenterChannel;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.filters.LinkConnectionRateContainerFilter;
import com.belvevan.oms1350.wdm.common.model.RouteComponentData;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import com.belvevan.oms1350.ason.service.NprPhysicalConnServiceImpl;
import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.wdm.appserver.helpers.ason.SncInLinkForWdm;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RouteRole;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.Connection;
import java.util.Collection;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.ParamMap;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LoopBackConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsonParams;
import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.utils.db.ListToMapConverter;
import java.util.Iterator;
import com.belvevan.oms1350.wdm.common.RA.LRCapability;
import com.nokia.nfmt.util.FilterUtility;
import java.util.Date;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LockState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConsistencyStatus;
import com.nokia.oms1350.otn.entities.enums.sncDefs.DiscrepancyMark;
import java.math.BigDecimal;
import java.util.Arrays;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.LinkUtilization;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TCMStatus;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyContext;
import java.util.regex.Matcher;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import com.belvevan.oms1350.wdm.common.model.TrailLcHeader;
import com.nokia.common.dao.AdditionalSQLData;
import com.nokia.common.dao.AdditionalSQLDataContainer;
import java.util.Objects;
import java.util.Optional;
import com.belvevan.oms1350.commonweb.services.data.UserNoteForObject;
import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.AsonSncNEdetails;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import com.belvevan.oms1350.wdm.common.model.NprTlViewData;
import com.belvevan.oms1350.wdm.common.model.OtnAsonSNC;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.belvevan.oms1350.ason.util.AsonTimeSlotHelper;
import com.nokia.nfmt.model.TipObject;
import com.nokia.nfmt.model.YCablePGInfo;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderActivity;
import java.util.Comparator;
import com.nokia.nfmt.npr.nodestate.AlignmentState;
import com.nokia.nfmt.npr.nodestate.CommunicationState;

public class NetworkConnectionBrowser implements ConnectionBrowser {

	private static final int CLIENT_QUERY = 1;
	private static final int SERVER_QUERY = 2;
	
	final static Logger mlogger = LoggerFactory.getLogger(NetworkConnectionBrowser.class);
	
	public  static final String PERFORMANCE_LOGGER_FOR_PAYLOAD_STRUCTURE = "Performance.PayloadStructure";

	
	/**
	 * Matches a sorting rule that starts with an NVL(x,y) AS alias column,
	 * capturing the NVL column, its alias and the rest of the rule.
	 */
	private static final Pattern NVL_COL_SORT_PATTERN = 
			Pattern.compile("(\\s*NVL\\(.*?\\)\\s+AS\\s+(.*?)), (.*)?", Pattern.CASE_INSENSITIVE);
	
	private ConnectionBrowserDAO connBrowserDao;
	private NotesDAO notesDao;
	private UserNotesServices userNotesServices;
	public static final String DEF_VAL = "N/A";
	public static final String DEF_EMPTY = "";
	
	private PhysicalLinkBrowser plBrowser;
	private PathBrowser pathBrowser;
	private TrailBrowser trailBrowser;
	private CapabilityManager capabilityManager;
	private ConnectionBrowserHelper connHelper;
	// OTN specific attributes
	private TPBrowserJdbcDao otnTpBrowserDao;
	private TPBrowserHelper otnTpBrowserHelper;
	private NotesJdbcDao otnNoteDao;
	private NoteListServiceHelper otnNoteHelper;
	private TemplateBrowserJdbcDao templateBrowserJdbcDao;
	
	@Autowired
	private  LLDPParamDAO lLDPParamForConnectionJdbcDao;
	
	@Autowired
	private WdmSimpleDaoFactory wdmDaoFactory;

	public WdmSimpleDaoFactory getWdmDaoFactory() {
		return wdmDaoFactory;
	}


	public void setWdmDaoFactory(WdmSimpleDaoFactory wdmDaoFactory) {
		this.wdmDaoFactory = wdmDaoFactory;
	}


	@Autowired
	NCBrowserJdbcDao connBrowser; 	


	private Properties otnApplProperties;

	public Properties getOtnApplProperties() {
		return otnApplProperties;
	}


	public void setOtnApplProperties(Properties otnApplProperties) {
		this.otnApplProperties = otnApplProperties;
	}


	public ConnectionBrowserHelper getConnHelper() {
		return connHelper;
	}


	public void setConnHelper(ConnectionBrowserHelper connHelper) {
		this.connHelper = connHelper;
	}
	
	// chunk size used when the request gives none
	protected int maxRows = 15000; 
	
	
	
	public int getMaxRows() {
		return maxRows;
	}


	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}


	protected int perfTest = 0;

	public static final String TEST_MODE = "test.mode";
	private static final String DEFAULT_SNC_NAME = "-";
	
	private Logger loggerForPerformanceOfPayloadStructure;
	
	@SuppressWarnings("PMD")
	public static final int LC_FREQUENCY_NUMBERING_ADJUSTMENT_FACTOR = 10;
	

	public int getPerfTest() {
		return perfTest;
	}

	public void setPerfTest(int perfTest) {
		this.perfTest = perfTest;
	}
	
	
	public ConnectionBrowserDAO getConnBrowserDao() {
		return connBrowserDao;
	}

	public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
		this.connBrowserDao = connBrowserDao;
	}
	
	public NotesDAO getNotesDao() {
		return notesDao;
	}

	public void setNotesDao(NotesDAO notesDao) {
		this.notesDao = notesDao;
	}	
	
	public UserNotesServices getUserNotesServices() {
		return userNotesServices;
	}
	
	public void setUserNotesServices(UserNotesServices userNotesServices) {
		this.userNotesServices = userNotesServices;
	}

	public PhysicalLinkBrowser getPlBrowser() {
		return plBrowser;
	}
	public void setPlBrowser(PhysicalLinkBrowser plBrowser) {
		this.plBrowser = plBrowser;
	}
	public PathBrowser getPathBrowser() {
		return pathBrowser;
	}
	public void setPathBrowser(PathBrowser pathBrowser) {
		this.pathBrowser = pathBrowser;
	}
	public TrailBrowser getTrailBrowser() {
		return trailBrowser;
	}
	public void setTrailBrowser(TrailBrowser trailBrowser) {
		this.trailBrowser = trailBrowser;
	}

	
	public CapabilityManager getCapabilityManager() {
		return capabilityManager;
	}

	public void setCapabilityManager(CapabilityManager capabilityManager) {
		this.capabilityManager = capabilityManager;
	}
	
	public TemplateBrowserJdbcDao getTemplateBrowserJdbcDao() {
		return templateBrowserJdbcDao;
	}

	public void setTemplateBrowserJdbcDao(TemplateBrowserJdbcDao templateBrowserJdbcDao) {
		this.templateBrowserJdbcDao = templateBrowserJdbcDao;
	}


	@Transactional("OtnTxManager") 
	@TransactionalServiceMethod
	public NetworkConnectionBrowserResponse getAllPhysicalLinks(ConnectionBrowserRequest req ,Map<String, Object> filterParams) {
		return getPlBrowser().getAllPhysicalLinks(req,filterParams);
	}


	public NetworkConnectionBrowserResponse getAllProtectedConnections(ConnectionBrowserRequest req) {
		// This mutates the caller's request: the named filter's additional data is replaced before
		// the query runs.
		req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());
		return  getNetworkConnections(req);
	}
	

	@Transactional("OtnTxManager") 
	@TransactionalServiceMethod 
	public NetworkConnectionBrowserResponse getAllPaths(ConnectionBrowserRequest req) {
		
		Logger lg = getTracer();
		lg.info("getAllPaths called with {} ",getPerfTest());
		// Any positive perfTest sends the request down the generic getNCs path with a "Service"
		// type filter, instead of through the path browser. Notes are then not refreshed.
		if (getPerfTest() > 0) {
			return getALLPaths(req);
		}
		
		NetworkConnectionBrowserResponse result = getPathBrowser().getAllPaths(req);
		// Notes are applied after the browser returns, so they overwrite whatever the path query
		// filled in.
		updatePathsWithLatestNotes(result);
		return result;
	}
	
	/**
	 * LogHolder may have no tracer set, so the class logger is used in its place and callers never
	 * get null.
	 */
	private Logger getTracer() {
		Logger lg = LogHolder.getTracer();	
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		return lg;
	}


	public NetworkConnectionBrowserResponse getALLPaths(ConnectionBrowserRequest req) {
		Logger lg = LogHolder.getTracer();	
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("getALLPaths called");
		// add NC type related condition 
		req.getNamedFilter().addFilter("ncobjecttype", "Service");
		req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());
	
		return getNCs(req);
	}


	@TransactionalServiceMethod
	public NetworkConnectionBrowserResponse getAllTrails(ConnectionBrowserRequest req) {
		Logger lg = LogHolder.getTracer();	
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("getAllTrails called with {}",getPerfTest());
		// Any positive perfTest routes through getNCs with a "Trail" type filter. Notes and
		// planned design info are then not applied.
		if (getPerfTest() > 0) {
			return getALLTrails(req);
		}
		NetworkConnectionBrowserResponse result = getTrailBrowser().getAllTrails(req);
		// Notes are applied before planned design info, and the two set different connection
		// fields.
		updateTrailsWithLatestNotes(result);
		updateNetworkConnectionsWithPlannedDesignInfo(result);
		return result;
	}
	
	/**
	 * Method to update network connections with planned design details.
	 * 
	 * @param ncrsp  instance of NetworkConnectionBrowserResponse containing the connections
	 */
	private void updateNetworkConnectionsWithPlannedDesignInfo(NetworkConnectionBrowserResponse ncrsp) {
		// The planned design query runs before the null check on the response. It passes an empty
		// id list and uses every row returned.
		List<PlannedDesignInfo> plannedDesignInfoList = connBrowserDao.getAllOrByIdPlannedDesignInfos(Collections.emptyList());

		if (ncrsp == null || plannedDesignInfoList.isEmpty()) {
			return;
		}
		
		/*
	    - Iterate over the network connections loaded
	    - if the designInfoId >= 0 for a network connection then 'lookup' the designInfo for NC
			- if a designInfo is found then set the design fields in the NC
		 */
		
    	Logger lg = LoggerFactory.getLogger(this.getClass());
    	long stime = System.currentTimeMillis();
    	StringBuilder dbg = new StringBuilder(300);
    	dbg.append(this.getClass().getSimpleName()).append(".updateNetworkConnectionsWithPlannedDesignInfo() ");
    	// The connection map is used only for its size in the log. The update loop walks
    	// getConnections() instead.
    	Map<Long, NetworkConnection> cmap = ncrsp.getConnectionMap();
    	if (cmap == null) cmap = new HashMap<>();
    	dbg.append("noConns(").append(cmap.size()).append(") ");
    	dbg.append("planneddesigninfo(").append(plannedDesignInfoList.size()).append(") ");
   	
		if (plannedDesignInfoList.size() == 0) {
	    	dbg.append("elapsedTime(").append(System.currentTimeMillis() - stime).append(" ms) ");
	    	dbg.append("- no designinfo found for update of network connections");
	    	String dbgStr = dbg.toString();
	    	lg.info("dbgStr: {}", dbgStr);
	    	return;
		}

		
    	StringBuilder conns = new StringBuilder(500);
		// Collectors.toMap throws IllegalStateException if two planned design rows share a
		// designInfoId, so that id must be unique among the rows returned.
		Map<Integer , PlannedDesignInfo> lookupMap = plannedDesignInfoList.stream()
                .collect(Collectors.toMap(PlannedDesignInfo::getDesignInfoId, Function.identity()));				
		int hits = 0;
		for (NetworkConnection nc : ncrsp.getConnections()) {
			// A negative designInfoId means the connection has no planned design. A non-negative
			// id with no matching row is skipped as well.
			if (nc.getDesignInfoId() < 0) continue;
			PlannedDesignInfo pdi = lookupMap.get(nc.getDesignInfoId());
			if (pdi == null) continue;
	    	nc.setDesignName(pdi.getDesignName());
	    	nc.setPublishedComment(pdi.getPublishedComment());
	    	nc.setPlanName(pdi.getPlanName());
	    	nc.setDesignBranchName(pdi.getBranchName());
			// Only the first five updated connections are written into the log text, to keep the
			// log line short. hits still counts all of them.
			if (hits < 5) {
				conns.append("\n").append(nc.getDesignInfoId()).append("   ").append(nc.getName());
			}
	    	hits++;
		}

    	dbg.append("noUpdatedConnections(").append(hits).append(") ");
    	dbg.append("elapsedTime(").append(System.currentTimeMillis() - stime).append(") ");
    	dbg.append(conns.toString());
    	lg.info("dbgStr: {}", dbg);
	}


	public NetworkConnectionBrowserResponse getALLTrails(ConnectionBrowserRequest req) {
		// Unlike the other entry points, this one prefers LogHolder's DB logger over the tracer.
		Logger lg = LogHolder.getDbLogger();	
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("getALLTrails called");
		// add NC type related condition 
		req.getNamedFilter().addFilter("ncobjecttype", "Trail");
		req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());
	
		return getNCs(req);
	}


	public NetworkConnectionBrowserResponse getNCs(ConnectionBrowserRequest req) {
	
		Logger lg = LogHolder.getTracer();	
		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}
		lg.info("New: getNCs called");
		
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<Long> ncIdList = new ArrayList<Long>();
		int startNum = req.getStartNum();
		int chunkSize = req.getChunkSize();
		NamedFilter namedFilter = new NamedFilter();
		namedFilter = req.getNamedFilter();
    	String getNcIdSql = "";
		// A chunk size of zero or below falls back to maxRows (15000 unless set), so a request
		// that gives no size still gets a bounded page.
		if (chunkSize <=0) chunkSize = maxRows;
		lg.info ("startNum = {} and chunkSize = {} ",startNum,chunkSize);
		// This branch is false only when maxRows itself has been set to zero or below, since the
		// line above has already replaced a non-positive chunk size.
		if (chunkSize > 0) {
			String ncIdListStr = namedFilter.getFilterValueString("ncidlist");
			lg.info("ncIdListStr = {}",ncIdListStr);
			// this is a quick request based on a list of ncids. Get results for these ids and return
			if (ncIdListStr != null && ncIdListStr.length() >  0) {
				Set<Long> ncIdSet = new HashSet<Long>();
				ncIdSet = UsefulUtil.StringToLongSet(ncIdListStr, ",");
				if (ncIdSet != null && ncIdSet.size() >0) ncIdList.addAll(ncIdSet);
			}
			else {
				lg.info("new generateSqlGettingNCIdFromFilters called");
				// The filter SQL gets startNum minus one, so a 1-based start becomes a 0-based
				// offset. For example, startNum 1 with chunkSize 100 asks for rows from offset 0,
				// 100 at most.
				getNcIdSql = generateSqlGettingNCIdFromFilters(namedFilter, startNum - 1, chunkSize);
				lg.info("getNcIdSql: {}", getNcIdSql);
				ncIdList = connBrowserDao.getIdsFromQuery(getNcIdSql);
				lg.info("getIdsFromQuery() with filter completed");
			}
			
			if (ncIdList !=null && ncIdList.size() > 0) {
				lg.info("got ncIdList.size() = {}",ncIdList.size());
				populateNcDetails(resp, req, ncIdList);
			} 
			else {
				// Completion status 11 means no ids matched, whether from the list or from the
				// filter query. No details are loaded in that case.
				resp.addRequestHeader(req)
				.addCompletionStatus(11); // no ids.
			}
		} 
		else {
			lg.error("should not be here! getNCs with wrong startNum: {} chunkSize: {}",startNum,chunkSize);
			// Completion status 12 marks a non-positive chunk size that survived the maxRows
			// fallback.
			resp.addRequestHeader(req).addCompletionStatus(12);
		}

		return resp;	
	}

	public NetworkConnectionBrowserResponse getNCsForRD(ConnectionBrowserRequest req) {
		
		// construct the additional data container with the NPA data from the dao factory and add it to the existing request
		AdditionalDataNCListContainer ncListAdditionalData = new AdditionalDataNCListContainer();
		ncListAdditionalData.addAdditionalSQLData(wdmDaoFactory.otnConnectionNPAAdditionalData());
		// This replaces any additional data already on the filter with a container holding only
		// the NPA data.
		req.getNamedFilter().setAdditionalData(ncListAdditionalData);
		return getNCs(req);
		
	}
	

	@TransactionalServiceMethod 
	public NetworkConnectionBrowserResponse getAllProtectedNetworkConnections(ConnectionBrowserRequest req) {

			// Only perfTest above 3 switches protected connections to getNCs, filtered by the
			// listed protection type codes. Lower values keep the helper path.
			if (getPerfTest() > 3) {
					req.getNamedFilter().addFilter("protectiontypelist", "1,3,4,5,6,7,10,11,12,13,14,15,16,17");
					return getNCs(req);
			}
			return getConnHelper().getAllProtectedNetworkConnections(req);
	
	}

    /**
     * Thru NC Browser that will return List<ncs> etc.
     */
    @Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NetworkConnectionBrowserResponse getThruNetworkConnections(ConnectionBrowserRequest req) {
        
        Logger lg = getGenericServiceLogger();
        lg.info("getThruNetworkConnections called");
        
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
        List<Long> ncIdList = new ArrayList<Long>();
        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        List<Long> additionalNCIds = new ArrayList<Long>(); 
        List<Long> pxcIdList = new ArrayList<Long>();
        String neIdsStr = null;
        String tpIdsStr = null;

        // Entities filtering
        NamedFilter namedFilter = req.getNamedFilter();
        if(namedFilter!=null && namedFilter.getFilterMap().size() > 0 && req.getEntity()!=null && !req.getEntity().isEmpty() && req.getEntity().equalsIgnoreCase("card")){
            ncIdList = connBrowserDao.getAllNetworkConnectionsForPack(namedFilter.getFilterValueString("neidlist"),namedFilter.getFilterValueString("tpnativenamelist"),
            		req.getServiceConnection(),namedFilter.getFilterValueString("ncobjecttype"));
        }
        else if(namedFilter!=null && namedFilter.getFilterMap().size() > 0 && (req.getEntity()==null||req.getEntity().isEmpty()) ){
        	if (!namedFilter.getFilterValueString("nprnodeidlist").isEmpty() )
        		neIdsStr = connBrowserDao.getOtnNeIdsStrFromNPRNodeIds(namedFilter.getFilterValueString("nprnodeidlist"));
        	else if (!namedFilter.getFilterValueString("nprneidlist").isEmpty() )
        		neIdsStr = connBrowserDao.getOtnNeIdsStrFromNPRNeIds(namedFilter.getFilterValueString("nprneidlist"));
            else if(!namedFilter.getFilterValueString("neidlist").isEmpty() )
                neIdsStr = namedFilter.getFilterValueString("neidlist");
            else if(!namedFilter.getFilterValueString("tpidlist").isEmpty()){
                ncIdList = connBrowserDao.getNcIdListThruOTNTpIds(namedFilter.getFilterValueString("tpidlist")); 
                tpIdsStr = namedFilter.getFilterValueString("tpidlist");
            }
            else if(!namedFilter.getFilterValueString("id").isEmpty())
            	neIdsStr = connBrowserDao.getOtnNeIdFromNcConnId(namedFilter.getFilterValueString("id"));

            if(neIdsStr!=null && neIdsStr.length() > 0){
                if(!namedFilter.getFilterValueString("tpnativenamelist").isEmpty()){
                    List<Long> tpIds = connBrowserDao.getTpIdsFromNEsAndTPs(neIdsStr,namedFilter.getFilterValueString("tpnativenamelist"));
                    if(tpIds==null) { //failed to find tp ids
                        return null;
                    }
                    Boolean skipInserts = false;
                    ncIdList = connBrowserDao.getNcIdListThruOTNTpIds(tpIds,skipInserts);
                    lg.info("Final NCIdLIST : {}",ncIdList);
                    pxcIdList = connBrowserDao.getPxcIdsFromTp(tpIds,skipInserts);
                }
                else
                    ncIdList = connBrowserDao.getNcIdListThruOTNNodeIds(neIdsStr);
            }
        }
        if(ncIdList==null || ncIdList.isEmpty())
                ncIdList = new ArrayList<Long>();
        
        lg.info("ncIdList.size = {}", ncIdList.size());
        if(pxcIdList!=null && pxcIdList.size()>0 )
            additionalNCIds = connBrowserDao.getNcIdListFromPxcids(pxcIdList,namedFilter.getFilterValueString("tpnativenamelist"),neIdsStr);

        // Add the NCs found through the PXCs
        if(additionalNCIds!=null && additionalNCIds.size()>0)
        	ncIdList.addAll(additionalNCIds);


        lg.info("getNetworkConnection ncIdList = {}",ncIdList);

        if(ncIdList!=null && ncIdList.size()>0){
            List<Long> omspClientNcIdList = new ArrayList<Long>();
            omspClientNcIdList = connBrowserDao.getOmspClientNcIds(ncIdList);
            lg.info("omspClientNcIdList.size = {}", omspClientNcIdList.size());
            if(omspClientNcIdList!=null)
            	ncIdList.addAll(omspClientNcIdList);

            // Build Obj Map for Terminated Object
            List<Long> ncIdsOnObj = new ArrayList<Long>();
            Map<String, List<Long>> objMap = new HashMap<String, List<Long>>();


            req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());


            if(this.getPerfTest()>1) // Fetch full details
            {
            	req.getNamedFilter().addFilter("ncobjecttype","!Virtual Server"); // Fetch full details of non-virtual server NCs
            	populateNcDetails(resp, req,  ncIdList);

                if(req.isForAffectedConnectionList())
                    return resp;
                // Populate terminated object
                if(tpIdsStr!=null && tpIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNCIdsOnTps(ncIdList, tpIdsStr);
                }
                else if(neIdsStr!=null && neIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNCIdsOnNes(ncIdList, neIdsStr);
                }
                if(ncIdsOnObj!=null)
                    objMap.put("ConnectionTerminatedOn", ncIdsOnObj);
            }
            else
            {
                if(tpIdsStr!=null && tpIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNcIdsOnTps(ncIdList, tpIdsStr);
                }
                else if(neIdsStr!=null && neIdsStr.length() > 0){
                    ncIdsOnObj = connBrowserDao.getNcIdsOnNes(ncIdList, neIdsStr);
                }
                if(ncIdsOnObj!=null){
                        objMap.put("ConnectionTerminatedOn", ncIdsOnObj);
                   lg.info("ncIdsOnObj.size= {}", ncIdsOnObj.size());
                
                }
            	//Get and add to response Network Connection List
            	ncList = connBrowserDao.getAllNetworkConnections(ncIdList);

            	lg.info("ncList.size= {}", ncList.size());


                // Build Nc Response map
            	populateNcBrowserRespWithNCs(resp, req, ncList);
                lg.info("old populateNcBrowserRespWithNCs is done.");
            }

            // Populate TP Pairs List and TpData Map
            List<IdPair> allTpNcPairs = new ArrayList<IdPair>();
            List<IdPair> tmpTpNcPairs = new ArrayList<IdPair>();
            List<IdPair> uniqueTpNcPairs = new ArrayList<IdPair>();
            Map<Long,TPData> tpDatas = new HashMap<Long,TPData>();
            Map<Long,List<Long>> ncUsedTPs = new LinkedHashMap<Long,List<Long>>();
            
            // Get Ncs and NE Pairs
               if(neIdsStr!=null && neIdsStr.length() > 0){    
            	   if(ncIdList!=null && ncIdList.size()>0){
                       if(this.getPerfTest()>1) {
 		                   lg.info("new getting tpNcPairs for ncs: {} ",ncIdList.size());
 		                   tmpTpNcPairs = connBrowserDao.getThruAndOnTpNcMapOfNCsAndNEs(ncIdList,neIdsStr);
 		                   lg.info("New Thru and On tpmTpNcPairs.size= {}", tmpTpNcPairs.size());
 						   allTpNcPairs.addAll(tmpTpNcPairs);
                       } else
                       {
 		                   lg.info("old getting tpNcPairs for ncs: {} ",ncIdList.size());
 		                   String ncIdsStr = StringUtils.join(ncIdList,",");
 		                	 tmpTpNcPairs = connBrowserDao.getThruTpNcMapOfNCsAndNEs(ncIdsStr,neIdsStr);
 		                	 if(tmpTpNcPairs==null)
 		                		 tmpTpNcPairs = new ArrayList<IdPair>(); 
 		                	 lg.info("Thru tpmTpNcPairs.size= {}", tmpTpNcPairs.size());
 		                	allTpNcPairs.addAll(tmpTpNcPairs);
 		                    
 		                	 tmpTpNcPairs = connBrowserDao.getOnTpNcMapOfNCsAndNEs(ncIdsStr,neIdsStr);
 		                	 if(tmpTpNcPairs==null)
 		                		 tmpTpNcPairs = new ArrayList<IdPair>(); 
 		                	 lg.info("on tmpTpNcPairs.size= {}", tmpTpNcPairs.size());
 		                	allTpNcPairs.addAll(tmpTpNcPairs);
                       }
	                   tmpTpNcPairs = connBrowserDao.getEdgeHoRelatedTPs(neIdsStr);
	                	 if(tmpTpNcPairs==null)
	                		 tmpTpNcPairs = new ArrayList<IdPair>(); 
	                	 lg.info("Edge tmpTpNcPairs.size= {}", tmpTpNcPairs.size());
						allTpNcPairs.addAll(tmpTpNcPairs);
						
                // filter out duplicate tp-nc pairs
                for (IdPair element : allTpNcPairs) {
                    if (!uniqueTpNcPairs.contains(element)) {
                        uniqueTpNcPairs.add(element); 
                    } 
                } 
											    
                lg.info("uniqueTp is done ");
                
                // fill in ncUsedTPs
                List<Long>tpIds = new ArrayList<Long>();
                for (int i=0; i < uniqueTpNcPairs.size();i++){
                    tpIds.add(uniqueTpNcPairs.get(i).getId1());
                    if(ncUsedTPs.containsKey(uniqueTpNcPairs.get(i).getId2())){
                        ncUsedTPs.get(uniqueTpNcPairs.get(i).getId2()).add(uniqueTpNcPairs.get(i).getId1());
                    }
                    else{
                        List<Long> tmpTpIds = new ArrayList<Long>();
                        tmpTpIds.add(uniqueTpNcPairs.get(i).getId1());
                        ncUsedTPs.put(uniqueTpNcPairs.get(i).getId2(), tmpTpIds);
                    }                
                }
                lg.info("ncUsedTPs is done. ");
              //populate tpDatas map
                tpDatas = connBrowserDao.getTPDataFromTpIdsNEUsedPorts(tpIds);
                    }
               }
         
            for (NetworkConnection nc : ncList){
                
                if(tpDatas!=null && tpDatas.size()>0){
                    TPData tpData1 = getTPDataFromMap(nc.getA1TPData(),tpDatas);
                    TPData tpDatz1 = getTPDataFromMap( nc.getZ1TPData(),tpDatas);
                    TPData tpData2 = getTPDataFromMap( nc.getA2TPData(),tpDatas);
                    TPData tpDatz2 = getTPDataFromMap( nc.getZ2TPData(),tpDatas);
                    
                    if(((tpData1!=null && tpData1.getNeModel()!=null && tpData1.getNeModel().toLowerCase().contains("bbox")) || (tpDatz1 !=null && tpDatz1.getNeModel()!=null && tpDatz1.getNeModel().toLowerCase().contains("bbox"))) ||
                            ((tpData2!=null && tpData2.getNeModel()!=null && tpData2.getNeModel().toLowerCase().contains("bbox")) ||  (tpDatz2 !=null && tpDatz2.getNeModel()!=null && tpDatz2.getNeModel().toLowerCase().contains("bbox")))){
                            if(tpData1!=null)
                                tpData1.setNetworkInterfaceType(4); 
                            if(tpDatz1!=null)
                                tpDatz1.setNetworkInterfaceType(4);
                            if(tpData2!=null)
                                tpData2.setNetworkInterfaceType(4);
                            if(tpDatz2!=null)
                                tpDatz2.setNetworkInterfaceType(4);
                        }
                }
            }

            lg.info("java tpData population is done ");
            resp.addObjectGroup(objMap)
            .addTpNcPairs(uniqueTpNcPairs)
            .addTpDatas(tpDatas)
            .addNcTpsMap(ncUsedTPs);
        }
        else{
            resp.addRequestHeader(req).addCompletionStatus(11);
        }
        
        return resp;
    }

    private TPData getTPDataFromMap( TPData tpData, Map<Long, TPData> tpDatas) {
        if(tpData!=null && tpData.getTpId()!=0)
            return tpDatas.get(tpData.getTpId());
        return null;
    }


     /**
     * Alarmed NC browser, returning one chunk of the alarmed NCs together with their total count.
     */
    @Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NetworkConnectionBrowserResponse getAlarmedNetworkConnections(ConnectionBrowserRequest req) {
        
        Logger lg = getGenericServiceLogger();
        lg.debug("CHUNK: getAlarmedNetworkConnections() begin. req= {}",req);
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        // Entities filtering
        NamedFilter namedFilter = req.getNamedFilter();

        //generate the filter query made on SQL query
        String filterStr = "";
        filterStr = constructFilterForAlarmedNC(namedFilter);
        int ncIdCount_total = connBrowserDao.getAlarmedNcIdsCount(filterStr).intValue();

		int startNum =  req.getStartNum();
		int chunkSize =  req.getChunkSize();
		if (startNum<=0)
			startNum=0;
		else
			startNum=startNum-1; // first row is 1st
		if (chunkSize <= 0)
			chunkSize = maxRows;

	    String getNcIdSql = "";
        getNcIdSql = generateSqlGettingAlarmedNCIdFromFilters(namedFilter,startNum-1,chunkSize);
        List<Long> ncIdList = new ArrayList<Long>();
		ncIdList = connBrowserDao.getIdsFromQuery(getNcIdSql);
        lg.debug("CHUNK: getIdsFromQuery() with filter completed. ncIdList={}",ncIdList);
        lg.debug("CHUNK: getPerfTest= {}",this.getPerfTest());
		if (this.getPerfTest()>3){
	        populateNcDetails(resp, req, ncIdList); //new populateDetails
	        resp.setTotalAvailableNCs(ncIdCount_total);
	        lg.debug("CHUNK: getAlarmedNetworkConnections() end. resp= {}",resp);
	        return resp;
		}
		else{
	    	populateNcBrowserResp(resp, req, ncIdList, false); //old populateNCResp
            resp.setTotalAvailableNCs(ncIdCount_total);
	        lg.debug("CHUNK: getAlarmedNetworkConnections() end. resp= {}",resp);
	        return resp;
    	}

    }

    /**
     * Pending NC browser, served by getNetworkConnections.
     */
    @Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NetworkConnectionBrowserResponse getPendingNetworkConnections(ConnectionBrowserRequest req) {

        Logger lg = getGenericServiceLogger();
        lg.debug("getAlarmedNetworkConnections() begin. Req= {}",req);
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        resp = getNetworkConnections(req);

        return resp;
    }

	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
	public String getConnectionPropertyValue(String property, String id) {
    		String rtnVal = "";
    		getGenericServiceLogger(); 
    		rtnVal = connBrowserDao.getConnectionPropertyValue(property, id);
    		return rtnVal;
    }
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
	public Map<Integer, String> getConnectionPropertyValue(String property, Set<Integer> ids) {
		Map<Integer, String> rtnVal = new HashMap<Integer, String>();
		getGenericServiceLogger(); 
		rtnVal = connBrowserDao.getConnectionPropertyValue(property, ids);
		return rtnVal;
	}
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
	public List<NotesDataDO> getNotesbyId(String fieldId,String objectType) {
		List<NotesDataDO> rtnVal = new ArrayList<NotesDataDO>();
		
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        
        lg.info( "getNotesbyId:: FieldId{}/ objectType{}",fieldId ,objectType);
        // For "physical" objects the field ID is an NPR id and is mapped to the OTN NC id
        if(objectType.equalsIgnoreCase("physical")){
        	lg.debug("nprid is {}", fieldId);
		    Long numericFieldId;
            try {
                numericFieldId = Long.parseLong(fieldId);
            } catch (NumberFormatException e) {
                lg.error("Invalid fieldId: {}. Cannot convert to Long.", fieldId, e);
                return rtnVal; // Return empty list instead of throwing exception
            }
            Set<Long> idSet = new HashSet<>();
            idSet.add(numericFieldId);
            Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(idSet);
            Long mappedId = idList.get(numericFieldId);
            String newFieldId = mappedId != null ? mappedId.toString() : null;
            if (newFieldId == null) {
            lg.warn("No matching OTN ID found for nprid: {}", fieldId);
            return rtnVal; // Return empty list if mapping fails
            }
            lg.info( "otn id from nprid is {}",newFieldId);
            fieldId=newFieldId;
        }
		if(objectType.equalsIgnoreCase("physicalLink")){
			objectType="physical";
        }
        rtnVal = getNotesDao().getNotesbyId(fieldId, objectType);
        return rtnVal;
    }
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public NotesDataDO getNotesbyNoteId(String fieldId,String objectType,String noteId) {
		NotesDataDO rtnVal = new NotesDataDO();
		
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        
        lg.info( "getNotesbyNoteId:: FieldId{}/ objectType{}/{}",fieldId ,objectType,noteId);
        Set<String> id = new HashSet<>();
        id.add(fieldId);
        if(objectType.equalsIgnoreCase("physical")){
        	lg.debug("nprid is {}", fieldId);
        	Set<Long> ids = id.stream().map(Long::valueOf).collect(Collectors.toSet());
            Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(ids);
            fieldId =String.valueOf(idList.get(Long.valueOf(fieldId)));
            lg.info( "otn id from nprid is {}",fieldId);
        }
        
		if(objectType.equalsIgnoreCase("physicalLink")){
			objectType="physical";
        }
        
		rtnVal = getNotesDao().getNotesbyNoteId(fieldId, objectType,noteId);		 
        return rtnVal;
    }
	
	@Transactional(value="OtnTxManager", propagation = Propagation.REQUIRED)
    @TransactionalServiceMethod
    public boolean addNote(NotesDataDO note) {
		boolean rtnVal= false;
		
		Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        lg.info( "ADD note:");
		Set<String> id = new HashSet<>();
        id.add(note.getObjectId());
        if(note.getObjectType().equalsIgnoreCase("physical")){
        	lg.debug("nprid is{}", note.getObjectId());
        	Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(id.stream().map(Long::valueOf).collect(Collectors.toSet()));
        	Long tempId = Long.valueOf(note.getObjectId());
        	if(idList.containsKey(tempId)) {
        	    Long retrievedId = idList.get(tempId);
        	    if (retrievedId != null) {
        	       note.setObjectId(String.valueOf(retrievedId));
        	    }
        	lg.debug("otn id from nprid is {}",note.getObjectId());
        	}
        	lg.debug("otn id from nprid is {}",note.getObjectId());
        
        }
        if(note.getObjectType().equalsIgnoreCase("physicalLink")){
        	note.setObjectType("physical");
        }
		
		rtnVal = getNotesDao().addNote(note);
        return rtnVal;
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean editNote(NotesDataDO note) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		Set<String> id = new HashSet<String>();
		id.add(note.getObjectId());

		if (note.getObjectType().equalsIgnoreCase("physical")) {
			lg.debug("nprid is {}", note.getObjectId());

			// map the NPR TL id to the OTN NC id
			lg.info("EditNote {}", note.getObjectId());
			Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(id.stream().map(Long::valueOf).collect(Collectors.toSet()));
			Long tempId = Long.valueOf(note.getObjectId());
			if (idList.containsKey(tempId)) {
				Long retrievedId = idList.get(tempId);
				if (retrievedId != null) {
					note.setObjectId(String.valueOf(retrievedId));
				}
				lg.debug("otn id from nprid is {}", note.getObjectId());
			}

			lg.debug("otn id from nprid is {}", note.getObjectId());
		}
		// physicalLink notes are stored as "physical"
		if (note.getObjectType().equalsIgnoreCase("physicalLink")) {
			note.setObjectType("physical");
		}
		rtnVal = getNotesDao().editNote(note);

		return rtnVal;
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean deleteNote(NotesDataDO note) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();

		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		Set<String> id = new HashSet<String>();
		id.add(note.getObjectId());

		if (note.getObjectType().equalsIgnoreCase("physical")) {
			lg.debug("nprid is {}", note.getObjectId());

			// map the NPR TL id to the OTN NC id
			Set<Long> longIdSet = id.stream().map(Long::valueOf).collect(Collectors.toSet());
			Map<Long, Long> idList = connBrowserDao.getOtnNcIdsByNprTlIds(longIdSet);
			Long tempId = Long.valueOf(note.getObjectId());
			if (idList.containsKey(tempId)) {
				Long retrievedId = idList.get(tempId);
				if (retrievedId != null) {
					note.setObjectId(String.valueOf(retrievedId));
					lg.debug("otn id from nprid is {}", note.getObjectId());
				}
				lg.debug("otn id from nprid is {}", note.getObjectId());
			}
		}
		// physicalLink notes are stored as "physical"
		if (note.getObjectType().equalsIgnoreCase("physicalLink")) {
			note.setObjectType("physical");
		}
		rtnVal = getNotesDao().deleteNote(note);

		return rtnVal;
	}

	// This method adds the template
	public boolean addtemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = getGenericServiceLogger();
		rtnVal = templateBrowserJdbcDao.setTemplateInfo(ti);
		long tempId = 0;

		String templName = ti.templateName;
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTemplateIdFromName_rc(templName);
		tempId = result.templateId;

		ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
		ctd.setData(ct.dataStr);
		try {
			templateBrowserJdbcDao.setTemplate(tempId, ctd);
		} catch (Exception e) {
			lg.error("Exception caught :", e);
		}
		return rtnVal;
	}
	public boolean modifytemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = getGenericServiceLogger();
		long getExistingtempId = ti.getTemplateId();
		String newTemplateName = ti.getTemplateName();
		String newDescription = ti.getDescription();
		// quotes are doubled so the values stay inside their SQL literals
		String modifier = "templatename = '"+String.valueOf(newTemplateName).replace("'", "''")+"',description = '"+String.valueOf(newDescription).replace("'", "''")+"'";
		rtnVal = templateBrowserJdbcDao.updateTemplateInfo(getExistingtempId, modifier);
		return rtnVal;
}
			public boolean updateTemplateData(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;

		Logger lg = LogHolder.getTracer();
		if (lg == null) {
		// for some reason, tracing is not set in threadlocal yet. Just use something.
		lg = LoggerFactory.getLogger("Service");
		}
		long getExistingtempId= ti.getTemplateId();
		String newTemplateName = ti.getTemplateName();
		String newDescription = ti.getDescription();
		String modifier = "templatename = '"+newTemplateName+"',description = '"+newDescription+"'";		
		rtnVal = templateBrowserJdbcDao.updateTemplate(ti.getTemplateId(),ct);
		return rtnVal;



	}



	public long addTXTemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("inside NetworkConnBrowser");
		rtnVal = templateBrowserJdbcDao.setTemplateInfo(ti);
		long tempId = 0;

		String templName = ti.templateName;
		lg.info("template name is: {}", templName);
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTXTemplatIdFromName(templName);
		if (result != null) {
			tempId = result.templateId;
		}
		ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
		ctd.setData(ct.dataStr);
		if (result != null) {
			try {
				templateBrowserJdbcDao.setTemplate(tempId, ctd);
			} catch (Exception e) {
				lg.error("Exception caught :", e);
			}
		}
		return tempId;
	}
	

	// add service template
	public long addSTtemplate(TemplateInfo ti, ConnectionTemplateDataStr ct) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		lg.info("inside NetworkConnBrowser");
		rtnVal = templateBrowserJdbcDao.setTemplateInfo(ti);
		long tempId = 0;

		String templName = ti.templateName;
		lg.info("template name is: {}", templName);
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getSTTemplatIdFromName(templName);
		if (result != null) {
			tempId = result.templateId;
		}
		ConnectionTemplateDataStr ctd = new ConnectionTemplateDataStr();
		ctd.setData(ct.dataStr);
		if (result != null) {
			try {
				templateBrowserJdbcDao.setTemplate(tempId, ctd);
			} catch (Exception e) {
				lg.error("Exception caught :", e);
			}
		}
		return tempId;
	}

	// Deletes the template
	public boolean deletetemplate(String templateName) {
		boolean rtnVal = false;
		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			// for some reason, tracing is not set in threadlocal yet. Just use something.
			lg = LoggerFactory.getLogger("Service");
		}
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTemplateIdFromName_rc(templateName);
		if (result != null) {

			long templateId = result.templateId;
			try {
				rtnVal = templateBrowserJdbcDao.deleteTemplate(templateId);
			} 
			catch (Exception e) {
			lg.error("{}.deletetemplate({}) ** exception", this.getClass().getSimpleName(), templateName);
			}
		} else {
			lg.error("{}.deletetemplate({}) ** invalid template name", this.getClass().getSimpleName(), templateName);
		}
		return rtnVal;
	}

	// To pass template names
	public List<TemplateInfo> getTemplateNamebytype(String type) {
		List<TemplateInfo> rtnVal = new ArrayList<TemplateInfo>();
		Logger lg = getGenericServiceLogger();
		try {
			rtnVal = templateBrowserJdbcDao.getTemplateNameofType(type);
		} catch (Exception e) {
			lg.error("Exception caught :", e);
		}
		return rtnVal;
	}

	// To pass template data
	public ConnectionTemplateDataStr getTemplateDatabyName(String templateName) {
		long templateId = -1;
		ConnectionTemplateDataStr result = (ConnectionTemplateDataStr) templateBrowserJdbcDao.getTemplateIdFromName_rc(templateName);
		if (result != null) {
			templateId = (templateName != null) ? result.getTemplateId() : -1;
		}
		ConnectionTemplateDataStr rtnVal = new ConnectionTemplateDataStr();
		Logger lg = getGenericServiceLogger();
		try {
			rtnVal = templateBrowserJdbcDao.getTemplateDataFrom(templateId);
		} catch (Exception e) {
			lg.error("Exception caught :", e);
		}
		return rtnVal;
	}

	public NetworkConnectionBrowserResponse getEndPointsDetails(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		Long id = (req.getConnectionId() != null) ? req.getConnectionId().longValue() : -1L;
		String name = (id == -1) ? req.getConnectionName() : "";

		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		if ((id == -1) && (("").equals(name) || name == null)) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}

		resp = getNetworkConnectionWithTransaction(req);

		if (resp.getConnections() != null && resp.getConnections().size() > 0) {
			NetworkConnection nc = resp.getConnections().get(0);

			List<TPData> tpList = new ArrayList<TPData>();
			tpList.add(nc.getA1TPData());
			tpList.add(nc.getA2TPData());
			tpList.add(nc.getZ1TPData());
			tpList.add(nc.getZ2TPData());
			Map<Long, TPDetailedData> tpDetailsMap = new HashMap<Long, TPDetailedData>();

			List<TPData> additionalPtps = new ArrayList<TPData>();
			for (TPData tp : tpList) {
				if (isTpDecoupledFromPhysicalTp(tp)) {
					// one decoupled TP is enough to fetch the PTPs of the whole connection
					additionalPtps = getOtnTpBrowserHelper().getPtpsForDecoupledTpsByNcId(nc.getId());
					break;
				}
			}
			if (additionalPtps != null) {
				tpList.addAll(additionalPtps);
			}

			for (TPData tp : tpList) {
				TPRequestHolder hldr = new TPRequestHolder();
				if (tp.getPtpId() != 0L) {
					hldr.tpId = tp.getPtpId();
					List<TPDetailedData> tpDetails = getOtnTpBrowserHelper().getAllPortsByTpId(hldr);
					for (TPDetailedData tpDetail : tpDetails) {
						tpDetail.setNeModel(tp.neModel);
						tpDetailsMap.put(tpDetail.getTpId(), tpDetail);
					}
				}
				if (tp.getTpId() != 0L) {
					hldr.tpId = tp.getTpId();
					List<TPDetailedData> tpDetails = getOtnTpBrowserHelper().getAllPortsByTpId(hldr);

					for (TPDetailedData tpDetail : tpDetails) {
						tpDetail.setNeModel(tp.neModel);
						tpDetailsMap.put(tpDetail.getTpId(), tpDetail);
					}
				}
			}
			List tpDetailsList = new ArrayList<TPDetailedData>(tpDetailsMap.values());
			resp.addTpDetails(tpDetailsList);
		}

		return resp;
	}

	// signal types have no port and not mapped to a physical port
	private boolean isTpDecoupledFromPhysicalTp(TPData tp) {

		boolean missingPtp, ccs_isSignalTypeDecoupledFromPhysicalPort;

		missingPtp = (tp.getPtpId() == 0L);
		boolean tpChainHasFtpInsteadOfPtp = (tp.getLayerRate() == ConnectionRate.LR_OTSIG_TUNNEL.getId().intValue());
		missingPtp = missingPtp || tpChainHasFtpInsteadOfPtp;

		ccs_isSignalTypeDecoupledFromPhysicalPort = (tp.getLayerRate() == ConnectionRate.LR_OTSIG.getId().intValue())
				|| (tp.getLayerRate() == ConnectionRate.LR_OTSIG_TUNNEL.getId().intValue());

		return (missingPtp && ccs_isSignalTypeDecoupledFromPhysicalPort);
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public NetworkConnectionBrowserResponse getNetworkConnection(ConnectionBrowserRequest req) {

		req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());

		return getNetworkConnectionWithTransaction(req);
	}

	private NetworkConnectionBrowserResponse getNetworkConnectionWithTransaction(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		Long id = (req.getConnectionId() != null) ? req.getConnectionId().longValue() : -1L;
		String name = (id == -1) ? req.getConnectionName() : "";

		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		NamedFilter namedFilter = new NamedFilter();
		Set<String> groupList = new HashSet<>();

		List<Long> ncIdList = new ArrayList<Long>();
		if (id > 0) {
			ncIdList.add(id);
		} else if (name != null && name.length() > 0) {
			ncIdList = connBrowserDao.getNcIdListFromNcNames(namedFilter.getFilterValueString(name));
		}
		if (ncIdList != null && ncIdList.size() > 0) {
			id = ncIdList.get(0);
			String ncId = id.toString();
			req.getNamedFilter().addFilter("ncidlist", ncId);
			return getNCs(req);
		}
		resp.errcde = "CM_INVALID_INPUT";
		resp.reqCompletionStatus = 12;
		return resp;
	}
	

	public boolean filterClientAndServerConnectionList(NetworkConnection nc, NamedFilter filter) {
		return
				isFilterConditionSatisfied(nc.getId().toString(), filter.getFilterValueString("id")) &&
				isFilterConditionSatisfied(nc.getName(), filter.getFilterValueString("ncname")) &&
				isFilterConditionSatisfied(nc.getObjectType().toUpperCase(), filter.getFilterValueString("connectiontype").toUpperCase()) &&
				isFilterConditionSatisfied(nc.getAlias(), filter.getFilterValueString("connectionAlias")) &&
				isFilterConditionSatisfied(nc.getConnectionAlias2(), filter.getFilterValueString("connectionAlias2")) &&
				isFilterConditionSatisfied(Wdm_OrderType.from_int(nc.getOrderType()).toString(), filter.getFilterValueString("orderType")) &&
				isFilterConditionSatisfied(Wdm_LayerRate.from_int(nc.getConnRate()).toExternalString().toUpperCase(), filter.getFilterValueString("layerRate").toUpperCase()) &&
				isFilterConditionSatisfied(Wdm_LayerRate.from_int(nc.getConnRate()).toExternalString().toUpperCase(), filter.getFilterValueString("nceffectivenamelist").toUpperCase()) &&
				isFilterConditionSatisfied(Wdm_StepState.from_int(nc.getServiceRate()).toString(), filter.getFilterValueString("stepState")) &&
				isFilterConditionSatisfied(Wdm_DisplayProtectionType.from_int(nc.getDisplayProtectionType()).toString(), filter.getFilterValueString("displayProtectionType")) &&
				isFilterConditionSatisfied(Wdm_ServiceState.from_int(nc.getSvcState()).toString(), filter.getFilterValueString("serviceState")) && 
				isFilterConditionSatisfied(Wdm_ProtectionRole.from_int(nc.getProtectionRole()).toString(), filter.getFilterValueString("protectionRole")) &&
				isFilterConditionSatisfied(mapOlcState(nc.getOlcState()), filter.getFilterValueString("olcState")) &&
				isFilterConditionSatisfied(Wdm_ConnectionState.from_int(nc.getConnectionState()).toString(), filter.getFilterValueString("state")) &&
				isFilterConditionSatisfied(Wdm_ConnectionCategory.from_int(nc.getConnectionCategory()).toString(), filter.getFilterValueString("category")) &&
				isFilterConditionSatisfied(nc.getAlmState(), filter.getFilterValueString("alarmState")) &&
				isFilterConditionSatisfied(nc.getOperState(), filter.getFilterValueString("operationalstate")) &&
				isFilterConditionSatisfied(nc.getCapacity(), filter.getFilterValueString("capacity")) &&
				isFilterConditionSatisfied(Wdm_ConnectionDirection.from_int(nc.getDir()).toString(), filter.getFilterValueString("connectionDirection"));
	}

	/**
	 * Request to get all client connections of the connection whose ID is given in the request. <br>
	 * Response will be used to fill a Table with the connection properties.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public HierConnectionBrowserResponse getAllClientConnections(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();

		// A missing connection id becomes -1, so a request that sends -1 explicitly is rejected
		// the same way as one that sends no id.
		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);
		HierConnectionBrowserResponse resp = new HierConnectionBrowserResponse();

		lg.info("getAllClientConnections: Received id: {} ", req.getConnectionId());

		// Invalid input returns at once with error code CM_INVALID_INPUT and completion status 12,
		// before any DAO call.
		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		// This overwrites the caller's request type, so the request object leaves this method with
		// type 1.
		req.setRequestType(1);

		Boolean txn = TransactionSynchronizationManager.isActualTransactionActive();
		lg.debug("Transaction Active State = {} name = {}", txn, TransactionSynchronizationManager.getCurrentTransactionName());

		List<ParentChildTuple> pcList = connBrowserDao.getClientConnectionIdMap(id);
		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
		List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
		List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();
		List<NCParams> ncpList = new ArrayList<NCParams>();
		Set<Long> plIdSet = new HashSet<Long>();
		List<NCAlarmState> plAlmList = new ArrayList<NCAlarmState>();
		List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
		Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<Long, VirtualServerAssoc>();
		List<Long> sdhUsedNcIdList = new ArrayList<Long>();

		NamedFilter filter = req.getNamedFilter();
		if (pcList.size() > 0) {
			// Unique the list of client ids and server ids and fill the response object
			Map<Long, List<Long>> pcMap = ParentChildTuple.asMap(true, pcList);
			Set<Long> ncIdSet = ParentChildTuple.asSet(pcList);
			// Use this list for all the subsequent calls for details
			List<Long> ncIdList = ParentChildTuple.asList(pcList);

			// Remove the requested id and the 0 placeholder from the id collections
			ncIdSet.remove(id);
			// Both ids are Long objects here, so List.remove(Object) is called, not remove(int
			// index), and only the first matching element is dropped. Passing a primitive int
			// would remove by position instead.
			ncIdList.remove(id);
			// The set removes all matches, while the list removes only the first, so the set is
			// used for the emptiness check below.
			ncIdSet.remove(0L);
			ncIdList.remove(0L);

			if (ncIdSet.size() > 0) {
				// When perfTest is above 2, this branch returns early. ASON info, user notes, OTN
				// PSE data and the full hierarchy population below never run on this path.
				if (getPerfTest() > 2) {

					// BEGIN POPULATE NetworkConnection AND IMPORTANT DATA

					populateNcDetails(resp, req, ncIdList); // unordered, unfiltered
					Map<Long, NetworkConnection> baseNcMap = resp.getConnectionMap();
					List<NetworkConnection> baseNcList = new ArrayList<NetworkConnection>();

					// filter client connection list, leaving out type 4 connections
					baseNcList = baseNcMap.values().stream().filter(nc -> nc.getConnectionType() != 4)
							.filter(nc -> filterClientAndServerConnectionList(nc, filter)).collect(Collectors.toList());

					// Only keep pcList that apply to the filtered connections
					List<Long> newNcIdList = baseNcList.stream().map(nc -> nc.getId()).collect(Collectors.toList());
					List<ParentChildTuple> clientPcList = new ArrayList<ParentChildTuple>();
					// The parent-child tuples are narrowed to those whose child survived
					// filtering, so the client map never refers to a connection absent from the
					// response. Each contains() scans the id list, so the cost grows with tuples
					// times connections.
					clientPcList = pcList.stream().filter(pc -> newNcIdList.contains(pc.getChild())).collect(Collectors.toList());
					Map<Long, List<Long>> clientPcMap = ParentChildTuple.asMap(true, clientPcList);

					// The total is the count after filtering, not the size of ncIdSet.
					resp.setTotalAvailableNCs(baseNcList.size());
					resp.addClientMap(clientPcMap);

					resp.addClientConnections(baseNcList);
					resp.setRequestType(1);

					return resp;

					// END POPULATE A FEW NETWORKCONNECTION BASE DATA

				}

				resp.setClientMap(pcMap);

				// Load the starting NC id list that the queries below join against
				connBrowserDao.createStartingNCList(ncIdList);

				ncList = connBrowserDao.getAllNetworkConnectionsFromIdList(); // get details for the base NC list = all NCs
				lg.info("1: getAllNetworkConnectionsFromIdList completed");

				neList = connBrowserDao.getNEDataForAllNCsFromIdList(); // same as above but using the base NC list = all NCs
				lg.info("2: getAllNEDataFromIdList completed");
				Set<Long> sevSet = getAllServicesFromNCList(ncList);
				if (sevSet != null && sevSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllNCAlarmState(sevSet));
				}
				Set<Long> cpSet = getCPsFromNCList(ncList);
				if (cpSet != null && cpSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet)); // CP用アラーム
				}
				lg.info("2: getAllNCAlarmState completed");
				ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
				lg.info("2: getAllNCParams completed");
				plIdSet = getPLsFromNCList(ncList);
				plAlmList = getPlBrowser().getPLAlarms(plIdSet);

				// Queries after this cleanup are given ncIdSet directly and do not depend on the
				// starting list.
				connBrowserDao.cleanUpStartingNCList();

				cufList = connBrowserDao.getNcFrequencies(ncIdSet);
				vsaMap = connBrowserDao.getVirtualServerAssocMap();
				sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
			}

			// LookUp ServiceNCs for getting the ASON Info
			List<Long> serviceNcIds = new ArrayList<Long>();
			// When only the requested id or 0 was found, ncList stays empty and the steps below
			// still run and build a response with empty lists.
			for (NetworkConnection nc : ncList) {
				// Every loaded connection must have a non-null object type, or this comparison
				// throws.
				if (nc.getObjectType().equals("Service")) {
					serviceNcIds.add(nc.getId());
				}
			}
			if (serviceNcIds != null && serviceNcIds.size() > 0)
				addAsonInfoToResp(resp, serviceNcIds);

			updateNetworkConnectionsWithLatestNotes(ncList); // attach the latest user notes

			// The trailing 1 and 11 are passed through as the request type and completion status
			// for a populated response.
			populateHierResp(resp, req, ncList, neList, ncAlmList, ncPmList, ncpList, plAlmList, cufList, vsaMap, sdhUsedNcIdList, 1,
					11);

			Set<Long> protNcSet = getProtNcsFromNCList(ncList);
			List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
			if (protNcSet != null && protNcSet.size() > 0) {
				psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
				lg.info("getAllOtnPSEData completed");
			}
			MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
			resp.addNcOtnPSEDataMap(otnPSEDataMap);

		} else {
			// An empty parent-child result is not an error. The response carries the request
			// header and completion status 11.
			resp.addRequestHeader(req).addCompletionStatus(11);
		}
		return resp;
	}

	/**
	 * This request is similar to the previous request, except that this request is used to get the Server Connections information.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public HierConnectionBrowserResponse getAllServerConnections(ConnectionBrowserRequest req) {
		// The public transactional entry point delegates so that getServerConnections can share
		// the same body after it sets request type 6.
		return getAllServerConnectionsWithTransaction(req);

	}

	private HierConnectionBrowserResponse getAllServerConnectionsWithTransaction(ConnectionBrowserRequest req) {
		isTestModeForDbQuery();

		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);
		HierConnectionBrowserResponse resp = new HierConnectionBrowserResponse();

		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}

		List<ParentChildTuple> pcList = new ArrayList<ParentChildTuple>();
		boolean immediateServerOnly = false;
		// Request type 6 asks the DAO for immediate servers only. Any other type is overwritten
		// with 2, and the full server hierarchy is requested.
		if (req.getRequestType() == 6) {
			immediateServerOnly = true;
			pcList = connBrowserDao.getServerConnectionIdMap(id, immediateServerOnly);
		} else {
			req.setRequestType(2);
			pcList = connBrowserDao.getServerConnectionIdMap(id, immediateServerOnly);
			lg.info("id = {} ServerIDMap = {} ", id, pcList);
		}


		lg.debug("pcList = {} ", pcList);
		NamedFilter filter = req.getNamedFilter();

		if (pcList.size() > 0) {

			// Unique the list of client ids and server ids and fill the response object
			Map<Long, List<Long>> pcMap = ParentChildTuple.asMap(false, pcList);
			Set<Long> ncIdSet = ParentChildTuple.asSet(pcList);
			// Use this list for all the subsequent calls for details
			List<Long> ncIdList = ParentChildTuple.asList(pcList);

			// Remove the requested id and the 0 placeholder from the id collections
			ncIdSet.remove(id);
			ncIdList.remove(id);
			ncIdSet.remove(0L);
			ncIdList.remove(0L);
			
			if (ncIdSet.size() > 0) {

				if (getPerfTest() > 2) {

					// BEGIN POPULATE NetworkConnection AND IMPORTANT DATA

					populateNcDetails(resp, req, ncIdList); // unordered, unfiltered
					Map<Long, NetworkConnection> baseNcMap = resp.getConnectionMap();
					List<NetworkConnection> baseNcList = new ArrayList<NetworkConnection>();

					// filter server connection list
					baseNcList = baseNcMap.values().stream()
							.filter(nc -> filterClientAndServerConnectionList(nc, filter)).collect(Collectors.toList());

					// The unfiltered pcMap is stored, so it may list ids that the filter removed
					// from the connection list.
					resp.setServerMap(pcMap);
					resp.addServerConnections(baseNcList);
					resp.setRequestType(2);

					return resp; // short-circuit

				}

			}
			resp.setCompletionStatus_successful();

		} else {
			resp.addRequestHeader(req).addCompletionStatus(11);
		}

		return resp;
	}

	/**
	 * This request is used to get the Client Connection Location Information.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public ClientConnectionBrowserResponse getClientConnections(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();

		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);
		ClientConnectionBrowserResponse resp = new ClientConnectionBrowserResponse();

		lg.info("getClientConnections: Received id: {} ", req.getConnectionId());

		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		List<UnitNCTuple> unctList = connBrowserDao.getClientConnectionLocation(id);
		req.getLog().debug("ID = {} ClientIDMap = {} ", id, unctList);

		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
		List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
		List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();
		List<NCParams> ncpList = new ArrayList<NCParams>();
		Set<Long> plIdSet = new HashSet<Long>();
		List<NCAlarmState> plAlmList = new ArrayList<NCAlarmState>();
		List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
		Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<Long, VirtualServerAssoc>();
		List<Long> sdhUsedNcIdList = new ArrayList<Long>();

		if (unctList.size() > 0) {
			// Map each unit to its client connection and fill the response object
			Map<String, Long> pcMap = UnitNCTuple.asUnitMap(unctList);
			resp.setClientSlotMap(pcMap);

			Set<Long> ncIdSet = UnitNCTuple.asClientIDSet(unctList);
			// Use this list for all the subsequent calls for details
			List<Long> ncIdList = UnitNCTuple.asClientIDList(unctList);

			// Remove the requested id and the 0 placeholder from the id collections
			ncIdSet.remove(id);
			ncIdList.remove(id);
			ncIdSet.remove(0L);
			ncIdList.remove(0L);
			if (ncIdSet.size() > 0) {

				// Load the starting NC id list that the queries below join against
				connBrowserDao.createStartingNCList(ncIdList);

				ncList = connBrowserDao.getAllNetworkConnectionsFromIdList();
				lg.info("1: ncidSet = {}, ncList.size = {} ", ncIdSet, ncList.size());
				neList = connBrowserDao.getNEDataForAllNCsFromIdList();
				lg.info("2: getAllNEData completed");
				Set<Long> plSet = getPLsFromNCList(ncList);
				if (plSet != null && plSet.size() > 0) {
					// PL alarms are fetched twice: once into ncAlmList and once into plAlmList.
					ncAlmList.addAll(getPlBrowser().getPLAlarms(plSet));
				}
				Set<Long> sevSet = getAllServicesFromNCList(ncList);
				if (sevSet != null && sevSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllNCAlarmState(sevSet));
				}
				Set<Long> cpSet = getCPsFromNCList(ncList);
				if (cpSet != null && cpSet.size() > 0) {
					ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet)); // CP用アラーム
				}
				lg.info("2: getAllNCAlarmState completed");

				ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
				lg.info("2: getAllNCParams completed");

				plIdSet = getPLsFromNCList(ncList);
				plAlmList = getPlBrowser().getPLAlarms(plIdSet);
				connBrowserDao.cleanUpStartingNCList();
				// Adding Freq related information
				cufList = connBrowserDao.getNcFrequencies(ncIdSet);
				vsaMap = connBrowserDao.getVirtualServerAssocMap();
				sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
			}
		}
		// This runs even when no location tuples were found, giving a response built from empty
		// lists.
		updateNetworkConnectionsWithLatestNotes(ncList); // attach the latest user notes
		populateClientConnectionResp(resp, req, ncList, neList, ncAlmList, ncPmList, ncpList, cufList, vsaMap, sdhUsedNcIdList, 11);

		Set<Long> protNcSet = getProtNcsFromNCList(ncList);
		List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
		if (protNcSet != null && protNcSet.size() > 0) {
			psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
			lg.info("getAllOtnPSEData completed");
		}
		MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
		resp.addNcOtnPSEDataMap(otnPSEDataMap);

		return resp;
	}

	/**
	 * Determines whether the current web request carries the "test.mode" request attribute set to true.
	 *
	 * @return true if in test mode, false otherwise (also when not within a web request)
	 */
	public Boolean isTestModeForDbQuery() {
		RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
		if (attrs == null) {
			// not within a web request
			return false;
		}
		// The attribute must be a String or absent. Any other type makes this cast throw.
		String attr = (String) (attrs.getAttribute("test.mode", RequestAttributes.SCOPE_REQUEST));
		// Boolean.valueOf gives true only for "true" in any letter case. A null or any other text
		// gives false.
		Boolean isTestMode = Boolean.valueOf(attr);
		if (isTestMode == null) {
			isTestMode = false;
		}
		return isTestMode;
	}

	/**
	 * This request is used to get the immediate Server Connections information.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public HierConnectionBrowserResponse getServerConnections(ConnectionBrowserRequest req) {

		// Setting type 6 makes the shared body take the immediate-servers-only branch. The
		// caller's request object is changed.
		req.setRequestType(6);
		return getAllServerConnectionsWithTransaction(req);

	}

	/**
	 * Returns the link connections of the connection given in the request.
	 */
	@Override
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public LinkConnectionBrowserResponse getLinkConnections(ConnectionBrowserRequest req) {
		Logger perfLg = getPerformanceLoggerForPayloadStructure();

		// perfTest above 5 switches to the structure query with lcOnly set to true. Otherwise the
		// helper handles the request.
		if (perfTest > 5) {
			boolean lcOnly = true;
			long startTime = System.currentTimeMillis();
			LinkConnectionBrowserResponse resp = getLCStructure(req, lcOnly);
			perfLg.debug("LC-ONLY: Called getLCStructure({}), duration = {}ms", req.getConnectionId(), (System.currentTimeMillis() - startTime));
			return resp;
		} else {
			return getConnHelper().getLinkConnections(req);
		}
	}

	/**
	 * Delegates to the connection helper.
	 *
	 * @param req
	 * @param filterParams
	 * @return
	 */
	public LCWavelengthUsageResponse getLcWavelengthUsageforPhysicalConnection(LCWavelengthUsageRequest req, Map<String, String> filterParams) {
		return getConnHelper().getLcWavelengthUsageforPhysicalConnection(req, filterParams);
	}

	/**
	 * Delegates to the connection helper.
	 *
	 * @param connIdList
	 * @param filterParams
	 * @return
	 */
	public LCWavelengthUsageResponse getLCWavelengthUsageRespforPhysicalConnection(List<Long> connIdList, Map<String, String> filterParams) {
		return getConnHelper().getLCWavelengthUsageforPhysicalConnection(connIdList, filterParams);
	}

	/**
	 * Returns the link connections of the server connection together with the client link connections
	 * of every connection used by them.
	 */
	public LinkConnectionBrowserResponse getHierLinkConnections(ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		Logger perfLg = getPerformanceLoggerForPayloadStructure();

		lg.info("getHierLinkConnections() called with req:  {}", req);
		Long id = (req.getConnectionId() != null ? req.getConnectionId() : -1L);

		perfLg.debug("Entered getHierLinkConnections() for id = {}", id);
		LinkConnectionBrowserResponse resp = new LinkConnectionBrowserResponse();
		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}

		// The same threshold as getLinkConnections, but lcOnly is false so client structure is
		// included.
		if (perfTest > 5) {
			boolean lcOnly = false;
			perfLg.debug("STRUCTURE: Calling getLCStructure() for id = {}", id);
			long startTime = System.currentTimeMillis();
			resp = getLCStructure(req, lcOnly);
			perfLg.debug("STRUCTURE: Called getLCStructure({}), duration = {}ms", id, (System.currentTimeMillis() - startTime));
			return resp;
		} else {
			perfLg.debug("Oops.  Taking the other path (perfTest <= 5) for id = {}", id);
			resp = getConnHelper().getLinkConnections(req);

			lg.info("Start with server LC resp:");
			lg.info(" {} lc-records", resp.getLinkConnections().size());
			lg.info(" {} nc-records", resp.getNetworkElements().size());
			lg.info(" {} clientNc-records", resp.getClientMap().size());
			lg.info(" {} ncLc-records", resp.getNcLcRelationMap().size());
			lg.info(" {} ncCSlot-records", resp.getNcClientSlotMap().size());

			// A server connection that is not found is logged, and the response is still returned
			// without it.
			NetworkConnection sevNc = getNetworkConnectionById(id);
			if (sevNc != null) {
				resp.setServerNetworkConnection(sevNc);
			} else {
				lg.info("getHierLinkConnections(): The Server NetworkConnection is NOT set.  It is null (not found?).  id={}", id);
			}

			// Add the client link connections of each used connection
			List<LinkConnection> lcList = new ArrayList<LinkConnection>();
			lcList = resp.getLinkConnections();
			// Any Throwable while adding client link connections is logged and swallowed, so the
			// response may hold only part of the clients yet still report status 11.
			try {
				if (lcList != null && lcList.size() > 0) {
					for (LinkConnection lc : lcList) {
						// Only positive used-connection ids are followed. Zero or negative means
						// no used connection.
						if (lc.getUsedConnectionId() > 0) { // If such a used connection exists.
							getConnHelper().getClientLinkConnections(resp, lc.getUsedConnectionId());
						}
					}
				}
			} catch (Throwable e) {
				lg.error("NetworkConnectionBrowser.getHierLinkConnections: caught exception:", e);
			}

			// Status 12 is set only when the helper returned no link-connection list. An empty
			// list still gives 11.
			resp.addRequestHeader(req).addCompletionStatus((lcList == null ? 12 : 11));
			lg.info("The final resp with:");
			lg.info(" {} lc-records", resp.getLinkConnections().size());
			lg.info(" {} nc-records", resp.getNetworkElements().size());
			lg.info(" {} clientNc-records", resp.getClientMap().size());
			lg.info(" {} ncLc-records", resp.getNcLcRelationMap().size());
			lg.info(" {} ncCSlot-records", resp.getNcClientSlotMap().size());
			return resp;
		}
	}

    /**
     * The performance logger is created on first use and then reused.
     */
    public Logger getPerformanceLoggerForPayloadStructure() {
        if (loggerForPerformanceOfPayloadStructure == null) {
            loggerForPerformanceOfPayloadStructure = LoggerFactory
					.getLogger("Performance.PayloadStructure");
        }
        return loggerForPerformanceOfPayloadStructure;
    }
	
	public LinkConnectionBrowserResponse getLCStructure(ConnectionBrowserRequest req, boolean lcOnly) {
		// The logger falls back in order: the tracer, then the request's logger, then the class
		// logger. This way lg is never null below.
		Logger lg = LogHolder.getTracer();

		if (lg == null) {
			lg = req.getLog();
		}

		if (lg == null) {
			lg = LoggerFactory.getLogger(this.getClass());
		}

		Logger perfLg = getPerformanceLoggerForPayloadStructure();

		lg.trace("getLCStructure() called with req:  {}, lcOnly: {}", req, lcOnly);
		long endTime = System.currentTimeMillis();

		// Parameter requires a long value, so the connection id is converted
		Long id = (req.getConnectionId() != null) ? req.getConnectionId().longValue() : -1L;
		NetworkConnection ncObject = connBrowserDao.getNetworkConnectionByConnId(id);
		lg.trace("ncObject:{}", ncObject);
		LinkConnectionBrowserResponse resp = new LinkConnectionBrowserResponse();

		if (id == -1) {
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		List<Long> ncIdList = new ArrayList<>();
		List<Long> associatedNcIds = new ArrayList<>();

		if (ncObject.getConnRate() == 40 && ncObject.getNcGroupId() > 0
				&& ncObject.getNcGroupType() == 25) {
			associatedNcIds = connBrowserDao.getIdsFromNcParamByNcIdAndParamName(id,
					"associatedInterleavingNcId");

			lg.debug("get NcIds from ncParam.associatedInterleavingNcId: {}", associatedNcIds);
		}
		
		// For an OTS check whether it has client OMS as immediate children.
		if (ncObject.getConnRate() == 30) {
			//i.e. immediate children clients
			Boolean immediateServer = true;
			associatedNcIds = connBrowserDao.getClientConnIds(id, immediateServer);
			lg.debug("get immediate OMS Ids from connserverrelation by the given ots : {}", associatedNcIds);
		}

		// Payload structure
		if (!lcOnly) {
			long startTime = System.currentTimeMillis();
			if (associatedNcIds != null && !associatedNcIds.isEmpty()) {
				// The own id joins the associated ids so a single query covers the server and all
				// its associated connections.
				associatedNcIds.add(id);
				ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerIds(associatedNcIds));
				ncIdList.addAll(associatedNcIds);
			} else {
				ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerId(id));
				ncIdList.add(id);
			}

			perfLg.debug("Called getAllUsedNcIdListFromLccUsingServerId({}), duration = {}ms", id,
					(System.currentTimeMillis() - startTime));

			startTime = System.currentTimeMillis();
			List<Long> ncIdlistFromAson = connBrowserDao.getAsonEndtoEndTrailIdFromOtnMapperForOMS(ncIdList);
			perfLg.debug("Called getAsonEndtoEndTrailIdFromOtnMapperForOMS({}), duration = {}ms", ncIdList,
					(System.currentTimeMillis() - startTime));
			if (ncIdlistFromAson != null) {
				ncIdList.addAll(ncIdlistFromAson);
			}

			lg.debug("ncIdList::({})", ncIdList);

			startTime = System.currentTimeMillis();
			// Expands the set once more using the ASON trail ids just added, so connections
			// carried on those trails are included too.
			ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerIds(ncIdList));
			// Remove duplicate ids from the ncId list
			ncIdList = ncIdList.stream().distinct().collect(Collectors.toList());
			perfLg.debug("Called  getAllUsedNcIdListFromLccUsingServerIds({}), duration = {}ms", ncIdList,
					(System.currentTimeMillis() - startTime));
		} else {
			ncIdList.add(id);
		}

		long startTime = System.currentTimeMillis();
		List<ParentChildTuple> serverNcIdVsNcIdList = connBrowserDao.getAllUsedVsNcIdByServerNcIds(ncIdList);
		lg.trace("serverNcIdVsNcIdList:{}", serverNcIdVsNcIdList);
		perfLg.debug("Called getAllUsedVsNcIdByServerNcIds({}), duration = {}ms", ncIdList,
				(System.currentTimeMillis() - startTime));

		lg.trace("get list of ordered VS ids for ncList");
		List<Long> ncAndVsList = new ArrayList<>();
		// The server id stays first so the ordered list always starts with the requested
		// connection, followed by its VS ids.
		ncAndVsList.add(id);
		List<Long> vsNcIds_tmp = ParentChildTuple.getChildList(serverNcIdVsNcIdList);
		lg.trace("before filtering with container rate -- no. VS={}", vsNcIds_tmp.size());
		List<Long> vsNcIds = filterVsWithContainerFilter(vsNcIds_tmp, req);
		ncIdList.addAll(vsNcIds);
		ncAndVsList.addAll(vsNcIds);
		lg.trace("ncIdList={},ncAndVsList={}", ncIdList, ncAndVsList);

		ParentChildTuple.asMap(true, serverNcIdVsNcIdList);

		// Add the ncIds used on the VS connections
		if (!lcOnly) {
			startTime = System.currentTimeMillis();
			ncIdList.addAll(connBrowserDao.getAllUsedNcIdListFromLccUsingServerIds(vsNcIds));
			perfLg.debug("Called getAllUsedNcIdListFromLccUsingServerIds({}), duration = {}ms", vsNcIds,
					(System.currentTimeMillis() - startTime));
		}

		resp.setServerNcId(id);
		List<LinkConnection> flcList = new ArrayList<>();
		List<LinkConnection> tList = new ArrayList<>();
		List<LinkConnection> lcList = new ArrayList<>();
		// VS ids and their used ids can repeat earlier entries, so the list is deduplicated once
		// more before the LC query.
		ncIdList = ncIdList.stream().distinct().collect(Collectors.toList());
		startTime = System.currentTimeMillis();
        lcList = connBrowserDao.getLinkConnections(ncIdList);
		perfLg.debug("Called getLinkConnections({}), duration = {}ms", ncIdList,
				(System.currentTimeMillis() - startTime));

		// Without LCs there is nothing to group, so the response returns holding only the server
		// id.
		if (CollectionUtils.isEmpty(lcList)) {
			perfLg.error("getLCStructure : lcList is empty.");
			return resp;
		}

		// Fetch RouteComponentData records in one go
		Set<Long> lccIdSet = new HashSet<Long>();
		for (LinkConnection lc : lcList) {
			if (lc.getComponentId1() > 0) {
				lccIdSet.add(lc.getComponentId1());
			}

			if (lc.getComponentId2() > 0) {
				lccIdSet.add(lc.getComponentId2());
			}
		}

		List<Long> lccIdList = new ArrayList<Long>();
		lccIdList.addAll(lccIdSet);

		Map<String, List<Long>> filters = new HashMap<String, List<Long>>();
		filters.put("lcComponentId", lccIdList);

		List<RouteComponentData> rcds = connBrowserDao.getRouteComponentDataWithFilters(filters);
		Map<Long, RouteComponentData> rcdMap = new HashMap<Long, RouteComponentData>();
		rcds.forEach(rcd -> rcdMap.put(rcd.getLcComponentId(), rcd));

		Map<Long, Long> vsNcId_lcUnit = new HashMap<>();
		Map<Long, Long> vsNcId_lcId = new HashMap<>();
		for (LinkConnection lc : lcList) {
			if (lc.getComponentId1() > 0) {
				RouteComponentData rcd = rcdMap.get(lc.getComponentId1());
				if (rcd != null) {
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_WORKING) {
						lc.setProtectionRole("WORKING");
					}
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_PROTECTION) {
						lc.setProtectionRole("PROTECTION");
					}
					// Records, for each VS riding on this LC, the unit number and LC id. Later LCs
					// served by that VS use these as their group number and parent.
					if (vsNcIds != null && vsNcIds.contains(rcd.getConnectionId())
							&& lc.getUnitNum() > 0) {
						vsNcId_lcUnit.put(rcd.getConnectionId(), lc.getUnitNum());
						vsNcId_lcId.put(rcd.getConnectionId(), lc.getId());
						lc.setGroupNumber(Long.toString(lc.getUnitNum()));
					}
				}
			}
			// The second component's role is appended to the first, giving values such as
			// "WORKING/PROTECTION". If only the second component matches, the prefix is whatever
			// the LC held before.
			if (lc.getComponentId2() > 0) {
				RouteComponentData rcd = rcdMap.get(lc.getComponentId2());
				if (rcd != null) {
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_WORKING) {
						lc.setProtectionRole(lc.getProtectionRole() + "/WORKING");
					}
					if (rcd.getRouteProtectionType() == LinkConnection.PROTECTIONROLE_PROTECTION) {
						lc.setProtectionRole(lc.getProtectionRole() + "/PROTECTION");
					}
					if (vsNcIds != null && vsNcIds.contains(rcd.getConnectionId())
							&& lc.getUnitNum() > 0) {
						vsNcId_lcUnit.put(rcd.getConnectionId(), lc.getUnitNum());
						vsNcId_lcId.put(rcd.getConnectionId(), lc.getId());
						lc.setGroupNumber(Long.toString(lc.getUnitNum()));
					}
				}
			}
		}
		// Identify any VS that cannot be removed since it has no corresponding lc entry
		if (vsNcIds != null && !vsNcIds.isEmpty()
				&& (MapUtils.isEmpty(vsNcId_lcUnit) || vsNcIds.size() > vsNcId_lcUnit.size())) {
			lg.debug(
					"Potentially unable to remove a VS: Some vsNcIds missing lc match (not residing on a server LC).  vsNcIds={}, vsNcId_lcUnit={}",
					vsNcIds, vsNcId_lcUnit);
		}
		Long unit = -1L;
		String unitStr = "";
		Long lcId = -1L;
		// Client LCs of a VS inherit the unit number and parent LC id of the server LC carrying
		// that VS. Only a positive unit is applied.
		for (LinkConnection lc : lcList) {
			if (vsNcIds != null && vsNcIds.contains(lc.getServerId())) {
				unit = vsNcId_lcUnit.get(lc.getServerId());
				lcId = vsNcId_lcId.get(lc.getServerId());
				if (unit != null && unit > 0) {
					unitStr = Long.toString(unit);
					lc.setGroupNumber(unitStr);
					lc.setParentId(lcId);
				} else if (unit == null) {
					if (lg.isTraceEnabled()) {
						lg.trace("Unable to remove VS {}: No vsNcId_lcUnit for lc.getServerId() = {}, vsNcIds={}, vsNcId_lcUnit={}",
								lc.getServerId(), lc.getServerId(), vsNcIds, vsNcId_lcUnit);
					}
				}
			}
		}
		resp.setLinkConnections(lcList);
		Set<Long> clientIds = new HashSet<>();
		// LCs whose server is a VS are left out here. They are attached to the VS's parent server
		// in the loop over serverNcIdVsNcIdList.
		lcList.forEach(lc -> {
			if (!vsNcIds.contains(lc.getServerId())) {
				clientIds.add(lc.getServerId());
			}
		});
		lg.trace("clientIds={}", clientIds);
		// LinkedHashMap keeps connections in insertion order: direct clients first, then entries
		// added through VS parents.
		Map<Long, List<LinkConnection>> ncLcRelationMap = new LinkedHashMap<>();
		// LCs with either of these availability bits set are kept out of the grouping.
		tList = lcList.stream()
				.filter((p -> (p.getAvailabilityDbInt() & 0x200) != 512
						&& (p.getAvailabilityDbInt() & 0x2000) != 8192))
				.collect(Collectors.toList());
		flcList.addAll(tList);
		List<LinkConnection> clientLcListOfEachNc = new ArrayList<>();
		List<LinkConnection> clientLcList = new ArrayList<>();
		List<Long> removedVsLcIds = new ArrayList<>();
		for(long ncId:clientIds) {

			// LCs flagged in the filter below go into removedVsLcIds. Their children are then
			// re-marked as parents further down.
			clientLcListOfEachNc = flcList.stream().filter((p -> p.getServerId() == ncId)).collect(Collectors.toList());
			clientLcList = clientLcListOfEachNc.stream().filter((clc -> {
				if(vsNcIds.contains(clc.getUsedConnectionId()) && (vsNcIds.contains(clc.getUsedConnectionId()) == false
						|| clc.getAvailStr().equalsIgnoreCase("Available") == false)) {
					if(removedVsLcIds.contains(clc.getId()) == false) {
						removedVsLcIds.add(clc.getId());
					}
					return false;
				}

				return true;
			})).collect(Collectors.toList());
			lg.trace("removedVsLcIds:{}",removedVsLcIds);
			// Connections left with no LCs after filtering get no map entry.
			if(clientLcList.isEmpty() == false) {
			ncLcRelationMap.put(ncId, clientLcList);
			}

		}
		serverNcIdVsNcIdList.forEach(sv -> {
			List<LinkConnection> cclientLcList = new ArrayList<>();
			cclientLcList = flcList.stream().filter((p -> p.getServerId() == sv.getChild())).collect(Collectors.toList());
			if (cclientLcList.isEmpty() == false) {
				cclientLcList.forEach(clientLc -> {
					// A client whose parent LC was removed would point at a missing entry, so it
					// becomes a parent itself.
					if (removedVsLcIds.contains(clientLc.getParentId()) == true) {
						clientLc.setParentId(LinkConnection.I_AM_PARENT_TRUE);
					}
				});
				// LCs of a VS are merged into the list of the VS's parent server, so clients see
				// them under the real server id.
				if (ncLcRelationMap.get(sv.getParent()) != null) {
					ncLcRelationMap.get(sv.getParent()).addAll(cclientLcList);
				} else {
					ncLcRelationMap.put(sv.getParent(), cclientLcList);
				}
			}
		});


		Set<Long> idsFromNcLc = ncLcRelationMap.keySet();
		idsFromNcLc.forEach(ncId -> {
			List<LinkConnection> tempLcList = ncLcRelationMap.get(ncId);
			updateLcsWithFrequencyWidth(tempLcList);
		});
		resp.addNcLcRelationMap(ncLcRelationMap);
		
		if(!lcOnly) {
			populateCurrentRouteData(ncObject, resp, ncIdList);
		 }
		 List<NcUnitNCTuple> ncUnctList;
			startTime = System.currentTimeMillis();
			ncUnctList = connBrowserDao.getClientConnectionLocation(ncIdList);
			perfLg.debug("Called getClientConnectionLocation({}), duration = {}ms", ncIdList,
					(System.currentTimeMillis() - startTime));
	
			Set<Long> svncIds = new HashSet<>();
			List<UnitNCTuple> unctList = new ArrayList<>();
			ncUnctList.forEach(ncu -> {
				svncIds.add(ncu.getNcId());
				unctList.add(ncu.getUnitNcTuple());
			});
			Map<Long, UnitNCTuple> ncSlotMap = new HashMap<>();
	
			Map<Long, Map<String, Long>> ncClientSlotMap = new HashMap<>();
			svncIds.forEach(ncid -> {
				List<UnitNCTuple> tempList = new ArrayList<>();
				ncUnctList.forEach(ncu -> {
					// Groups unit tuples per connection id. The flat list from all connections
					// also goes into the overall client slot map.
					if (ncid == ncu.getNcId()) {
						tempList.add(ncu.getUnitNcTuple());
					}
				});
				ncClientSlotMap.put(ncid, UnitNCTuple.asUnitMap(tempList));
			});
			resp.addClientSlotMap(UnitNCTuple.asUnitMap(unctList));
			resp.addNcClientSlotMap(ncClientSlotMap);
		
			NetworkConnectionBrowserResponse ncResp = new NetworkConnectionBrowserResponse();
			ConnectionBrowserRequest ncReq = new ConnectionBrowserRequest();
			if(populateNcDetails(ncResp, ncReq, ncIdList)>0) {
			resp.setNetworkElements(ncResp.getNetworkElements());
			// The server connection is set separately and then taken out of the map, so the client
			// map holds only clients.
			resp.setServerNetworkConnection(ncResp.getConnectionMap().get(id));
			ncResp.getConnectionMap().remove(id);
			List<Long> vsIds = new ArrayList<>();
			ncResp.getConnections().forEach(nc ->{
				// Connections of this type are dropped from the client map as well.
				if(nc.getConnectionType() == 4)
					vsIds.add(nc.getId());
			});
			vsIds.forEach(vsId-> {
					ncResp.getConnectionMap().remove(vsId);
			});
			
			resp.setClientMap(ncResp.getConnectionMap());
			
			}
			updateAvailabilityBasedOnLCMUXTimeslotMap(resp);
			LinkConnectionRateContainerFilter.filterUpdateByRateContainer(req, resp,this.getOtnApplProperties());
			// Applied after the rate-container filter, so that filter still sees reserved LCs.
			resp.dropLinkConnectionsReservedBy(8192);
			resp.dropLinkConnectionsReservedBy(512);
			resp.dropHiddenLcs();
			// hide lcs with group number.
			resp.hideLinkConnectionGroupNumber();
			LinkConnectionInvalidCenterChannel.updateAvailability(req, resp);
			// Setting all the possible containers under a server in ServerLinkConnectionsId field
			List<Long> serverPluVsId = new ArrayList<Long>();
			serverPluVsId.add(id);
			serverNcIdVsNcIdList.forEach(sv -> {
				if (sv.getParent().equals(id)) {
					serverPluVsId.add(sv.getChild());
				}
			});
			
			resp.setLinkConnectionsOfServer(serverPluVsId);
			Map<Long, List<LinkConnection>> tempMap = resp.getNcLcRelationMap();
			Set<Long> keys = tempMap.keySet();
			// The same LC can reach a list both directly and through a VS, so each list is rebuilt
			// without repeats. The lists are changed in place, so the response keeps the same list
			// objects.
			for (Long key : keys) {
				List<LinkConnection> clientLcLists = new ArrayList<LinkConnection>();

				for (LinkConnection lc : tempMap.get(key)) {
					if (!clientLcLists.contains(lc)) {
						clientLcLists.add(lc);
					}
				}

				((List) resp.getNcLcRelationMap().get(key)).clear();
				((List) resp.getNcLcRelationMap().get(key)).addAll(clientLcLists);
			}
			
			if (resp.getNcLcRelationMap() != null) 
			{
				List<Long> ncIds = new ArrayList<Long>();
				// Only LCs under the requested server are checked for resource restriction. The
				// server ids are collected without repeats for one DAO query.
				List<LinkConnection> lcs = resp.getNcLcRelationMap().get(resp.getServerNcId());
				if (lcs != null && lcs.size() > 0) 
				{
					for (LinkConnection lc: lcs) 
					{
						if (!ncIds.contains(lc.getServerId())) 
						{
							ncIds.add(lc.getServerId());
						}
					}
					
					if(ncIds != null && ncIds.size() > 0)
					{
						List<Long> resourceRestrictedNcIds = connBrowserDao.getResourceRestrictedNcIdsFromNcIds(ncIds);
						if (resourceRestrictedNcIds != null && resourceRestrictedNcIds.size() > 0) 
						{ 
							for (LinkConnection lc: lcs) 
							{
								if(resourceRestrictedNcIds.contains(lc.getServerId()))
								{
									lc.setResourceRestricted("True");
								}	
							}
							
							resp.getNcLcRelationMap().remove(resp.getServerNcId());
							resp.getNcLcRelationMap().put(resp.getServerNcId(), lcs);
						}
						
					}
				}
			}
			
			
			lg.trace("getLCStructure() returns lc-records resp: {}", resp);

			return resp;
		}

	/**
	 * Sets one shared frequency width on every LC of a connection, derived from the spacing of its
	 * first two entries.
	 */
	private void updateLcsWithFrequencyWidth(List<LinkConnection> tempLcList) {
		// At least two LCs are needed to form a difference, so null, empty or single-entry lists
		// return unchanged.
		if(CollectionUtils.isEmpty(tempLcList) || tempLcList.size() < 2) {
			//no lcs or only one Lc is there do nothing.
			return;
		}else {
			float freq0 = tempLcList.get(0).getFrequencyAsFloat();
			float freq1 = tempLcList.get(1).getFrequencyAsFloat();
			// A non-positive frequency on either of the first two LCs leaves every width in the
			// list unchanged.
			if(freq0 > 0 && freq1 > 0) {
				float freqWidth = (freq0 - freq1);
				// The width comes only from the first two entries, so list order matters. For
				// example, 196.10 and 196.05 differ by 0.05, which gives a width of 0.5 on every
				// LC in the list. The absolute value keeps the result positive in either order.
				tempLcList.forEach((lc)->{lc.setFrequencyWidth(10*Math.abs(freqWidth));});	
			}
			return;
		}
	}
    
    /**
     * Populates routing information for link connection objects in the LinkConnectionBrowserResponse. Recurses
     * into the client connections found on the current route. ncIdsToAddInResponse returns all the 
     * NC Ids for which the LC objects need to be added. 
     * @param serverNcObject the server network connection
     * @param resp the response whose link connections get the route information
     * @param ncIdsToAddInResponse receives the NC Ids for which LC objects need to be added
     */
    public void populateCurrentRouteData(NetworkConnection serverNcObject, LinkConnectionBrowserResponse resp, List<Long> ncIdsToAddInResponse) {

        // populate the current route and nominal route
        long crDataStartTime = System.currentTimeMillis();
        Logger lg = LoggerFactory.getLogger(this.getClass());
        Logger perfLg = getPerformanceLoggerForPayloadStructure();

        List<SncInLink> crDataFromAson = new ArrayList<SncInLink>();
        List<SncInLink> nrDataFromAson = new ArrayList<SncInLink>();
        List<SncInLink> mergedDataFromAson = new ArrayList<SncInLink>();
        
        List<Integer> crLcidDataFromASON = new ArrayList<Integer>();
        
        Map<Integer, SncInLink> lcToNRDataMap = new HashMap<Integer, SncInLink>();
        Map<Integer, SncInLink> lcToCRDataMap = new HashMap<Integer, SncInLink>();
        Map<Integer, SncInLink> lcToMergedDataMap = new HashMap<Integer, SncInLink>();
        Set<Long> clientNcIdsToAdd = new HashSet<Long>();
        
        List<Long> omsIds = null;
        boolean isL0 = true;
        
        List<Long> idsForCurrentRoute = new ArrayList<Long>();
        long serverConnectionId = serverNcObject.getId();
        int serverConnectionRate = serverNcObject.getConnRate();
        
        String startFrequencyStr = "-1";
        String endFrequencyStr = "-1";
        String startFrequencyCurrentStr = "-1";
        String endFrequencyCurrentStr = "-1";
        
        float startFrequencyCurrent = -1;
        float endFrequencyCurrent = -1;
        
        Set<String> crFrequencies = new HashSet<String>();
        Set<String> nrFrequencies = new HashSet<String>();
        
        lg.debug("populateCurrentRouteData invoked for connection {}", serverNcObject.getName());
        
        // the ids that needs to be picked for current route are based on in the
        // type of connection
        if (serverNcObject.getConnRate() == 30) {
        	lg.trace("populateCurrentRouteData OTS connection passed.");
            omsIds = connBrowserDao.getOmsTrailConn(serverConnectionId);
        }

        if (omsIds != null) {
        	lg.trace("OMS Ids for OTS: {}", omsIds);
            for (Long omsId : omsIds) {
                idsForCurrentRoute.add(omsId);
            }
        } else {            
            idsForCurrentRoute.add(serverConnectionId);
        }

        // Rates other than LR_OTS and LR_OMS take the timeslot path; isL0 stays true only for
        // OTS/OMS, and later gates copying the end-to-end OTN trail id from current route data.
        if (serverConnectionRate != ConnectionRate.LR_OTS.getId().intValue() && serverConnectionRate != ConnectionRate.LR_OMS.getId().intValue()) { 
            isL0 = false;
         
            crDataFromAson = connBrowserDao.getAllNonOMSCRInfoFromAson(idsForCurrentRoute);

            nrDataFromAson = connBrowserDao.getAllNonOMSNRInfoFromAson(idsForCurrentRoute);
            
            nrDataFromAson.forEach(nrData -> {
                SncInLinkForWdm wdmNrData = (SncInLinkForWdm) nrData;
                lcToNRDataMap.put(wdmNrData.getWdmLcid(), nrData);
            });
            
            List<SncInLink> cloneSncInLinklist = new ArrayList<SncInLink>();
            List<String> tsList = new ArrayList<String>();
            List<Integer> crLcidList = new ArrayList<Integer>();
            for (SncInLink link : crDataFromAson ) {
                SncInLinkForWdm wdmLink = (SncInLinkForWdm) link;
                // Entries without an associated connection id are dropped, because the cloned list
                // that replaces crDataFromAson only receives entries that pass this check.
                if (wdmLink.getAssociatedConnectionId() != null) {
                	tsList = getOTNTimeSlotsList(wdmLink.getTimeSlots());
                	// Only the first character of the timeslot string is passed as the server LC
                	// unit. An empty timeslot string would throw here.
                	String serverLCUnit = wdmLink.getTimeSlots().substring(0, 1);
                	lg.trace("serverLCUnit = {}", serverLCUnit);
                	Long vsId = connBrowserDao.getAssociatedConnectionIdFromVS(serverConnectionId, serverLCUnit, serverConnectionRate);
                	long associatedConnectionId = -1;
                	boolean relativeTS = false;
                	if(vsId == null) {
                		associatedConnectionId = serverConnectionId;
                	} else {
                		associatedConnectionId = vsId;
                	}
                	lg.trace("associatedConnectionId ={}", associatedConnectionId);
                	// Without a VS id on rate 101, timeslots are looked up as relative to the
                	// server connection itself.
                	if(vsId == null && serverConnectionRate == 101) {
                		relativeTS = true;
                	}
                	// Rate 236 with effective rate ODU4 behind a VS takes a separate lookup that
                	// only needs the associated connection id, not timeslots or rates.
                	if(vsId != null && wdmLink.getConnectionRate().intValue() == 236 && "ODU4".equalsIgnoreCase(wdmLink.getEffectiveRate())) {
                		crLcidDataFromASON = connBrowserDao.getAllNonOMSCRInfoLcidsFromASONFor100Gbe(associatedConnectionId);
                	} else {             		
                		crLcidDataFromASON = connBrowserDao.getAllNonOMSCRInfoLcidsFromAson(associatedConnectionId, tsList, wdmLink.getConnectionRate(), wdmLink.getEffectiveRate(), relativeTS);
                	}
                	crLcidList.addAll(crLcidDataFromASON);
                	cloneSncInLinklist.add(link);
                	if( crLcidDataFromASON.size() > 1) {
                		// One copy per extra LC id beyond the first, e.g. 3 LC ids give the
                		// original entry plus 2 copies, so every LC id gets its own entry.
                		cloneSncInLinklist.addAll(copySncInKinlForWdm(wdmLink,crLcidDataFromASON.size()-1));
                	}
                }
            }
            
            crDataFromAson.clear();
            crDataFromAson.addAll(cloneSncInLinklist);
            
            // Each current-route entry was cloned once per LC id returned for it, so positions
            // line up with crLcidList only when the counts match. If they differ, no LC id is
            // reassigned and the entries keep the ids they came with.
            if(crLcidList.size() == crDataFromAson.size()) {
            	for(int i =0 ; i< crDataFromAson.size();i++) {
            		SncInLink link = crDataFromAson.get(i);
            		SncInLinkForWdm wdmLink = (SncInLinkForWdm) link;
            		wdmLink.setWdmLcid(crLcidList.get(i));
            	}
            }
            
            // NR data is combined with CR data before merging so that entries sharing an LC id are
            // merged into one with the route role taken from both.
            nrDataFromAson.addAll(crDataFromAson);

            mergedDataFromAson = initAndMergeTimeSlots(nrDataFromAson, lg);

        } else { 
            crDataFromAson = connBrowserDao.getAllOMSCRInfoFromAson(idsForCurrentRoute);
            if(lg.isTraceEnabled())
            	lg.trace("crDataFromAson retrieved from DB :- {}",crDataFromAson.toString());

            nrDataFromAson = connBrowserDao.getAllOMSNRInfoFromAson(idsForCurrentRoute);
            if(lg.isTraceEnabled())
            	lg.trace("nrDataFromAson retrieved from DB :- {}",nrDataFromAson.toString());

            // This loop dereferences omsIds, so it relies on the LR_OTS id being the same rate
            // that filled omsIds above; otherwise omsIds is null here.
            if(serverConnectionRate == ConnectionRate.LR_OTS.getId().intValue()) {
                for(Long omsId : omsIds) {
                    calculateStartAndEndFrequencies(crDataFromAson, true, resp, omsId, crFrequencies, nrFrequencies);
                    calculateStartAndEndFrequencies(nrDataFromAson, false, resp, omsId, crFrequencies, nrFrequencies);
                    lg.trace("In calculateStartAndEndFrequencies omsId :- {}", omsId);
                }
                
            } else {
                calculateStartAndEndFrequencies(crDataFromAson, true, resp, serverConnectionId, crFrequencies, nrFrequencies);
                calculateStartAndEndFrequencies(nrDataFromAson, false, resp, serverConnectionId, crFrequencies, nrFrequencies);
                lg.trace("In calculateStartAndEndFrequencies serverConnectionId :- {}", serverConnectionId);
            }
            
            //Preparing WDMLCID to NR map       
            nrDataFromAson.forEach(nrData -> {
                SncInLinkForWdm wdmNrData = (SncInLinkForWdm) nrData;
                lcToNRDataMap.put(wdmNrData.getWdmLcid(), nrData);
            });
            
            //Adding CR data to NR data because both data are needed to get
            //RouteRole of a LC form ASON later (see below)
            nrDataFromAson.addAll(crDataFromAson);
            mergedDataFromAson = mergeCurrentAndNominalFrequency(nrDataFromAson);
                       
            // The frequency sets only gain entries through calculateStartAndEndFrequencies, so
            // overlaps are only computed on the OTS/OMS path.
            Set<String> overlappingFrequencies = getOverlappingFrequenciesWithDifferentLabels(crFrequencies, nrFrequencies);
            lg.trace("overlappingFrequencies:- {}", overlappingFrequencies);
            
            List<LinkConnection> allLcs;
            String frequency;
            for(String overlappingFreqWithLabels : overlappingFrequencies) {
                // Entries have the form "Frequency|CurrentRouteSncName|NominalRouteSncName", so
                // indexes 1 and 2 always exist for values produced by
                // getOverlappingFrequenciesWithDifferentLabels.
                frequency = overlappingFreqWithLabels.split("\\|")[0];   
                allLcs = resp.getLinkConnections();
                // Only the first LC with a matching frequency is marked as overlapped; the break
                // stops any later matches.
                for(LinkConnection lc : allLcs) {
                    if(lc.getFrequency() != null && lc.getFrequency().equals(frequency)) {
                        lc.setOverlapped(true);                       
                        lc.setCurrentRouteSncName(overlappingFreqWithLabels.split("\\|")[1]);
                        lc.setNominalRouteSncName(overlappingFreqWithLabels.split("\\|")[2]);
                        lg.trace("Overlap set for: {}", lc.getFrequency());
                        break;
                    }
                }
            }       
        }
        
        lg.trace("Data Maps :- ");
        if(lg.isTraceEnabled())
        	lg.trace("nrDataFromAson :-{}",nrDataFromAson.toString());
        if(lg.isTraceEnabled())	
        	lg.trace("crDataFromAson :-{}",crDataFromAson.toString());
        if(lg.isTraceEnabled())
        	lg.trace("mergedDataFromAson :-{}",mergedDataFromAson.toString());
        
        //Preparing WDMLCID to CR map and getting clients list from CR Data 
        for (SncInLink link : crDataFromAson ) {
        	SncInLinkForWdm wdmLink = (SncInLinkForWdm) link;
        	
            // On a duplicate LC id the later CR entry replaces the earlier one.
            lcToCRDataMap.put(wdmLink.getWdmLcid(), link);
    
            if (wdmLink.getEndToEndOtnTrailid() != null) {
                lg.trace("Adding ncid  {} to the response NCObject list", wdmLink.getEndToEndOtnTrailid());
                clientNcIdsToAdd.add(wdmLink.getEndToEndOtnTrailid());
            }
        }
        
        //Preparing WDMLCID to Merged LC map.
        if (!mergedDataFromAson.isEmpty()) {
            mergedDataFromAson.forEach(data -> {
                SncInLinkForWdm wdmData = (SncInLinkForWdm) data;
                lcToMergedDataMap.put(wdmData.getWdmLcid(), data);
            });
        }
        
        perfLg.debug("Called getAllCRInfoFromAson({}), duration = {}ms", idsForCurrentRoute, 
                (System.currentTimeMillis() - crDataStartTime));
        
        // for each WDMLCID populate the current route and nominal route 
        for (Map.Entry<Integer, SncInLink> entry : lcToMergedDataMap.entrySet()) {
            SncInLinkForWdm link = (SncInLinkForWdm) entry.getValue();
            String currentSnc = "-";
            String nominalSnc = "-";
            //Setting default RouteRole as nominal
            RouteRole routeRole = RouteRole.RouteRole_nominal;
            
            Integer wdmLcid = link.getWdmLcid();
            routeRole = entry.getValue().getRouteRole();
            // A null route role on merged data would throw here, because equals is called on it.
            if (routeRole.equals(RouteRole.RouteRole_nominal_backup)) {
                //Populate current route and nominal route data from CR and NR maps
                if(lcToCRDataMap.containsKey(wdmLcid)) {
                    currentSnc = lcToCRDataMap.get(wdmLcid).getUserLabel();
                    SncInLinkForWdm crLink = (SncInLinkForWdm) lcToCRDataMap.get(wdmLcid);

                    if (!isL0) {
                        link.setEndToEndOtnTrailid(crLink.getEndToEndOtnTrailid());
                    }
                }
                    
                if(lcToNRDataMap.containsKey(wdmLcid)) 
                    nominalSnc = lcToNRDataMap.get(wdmLcid).getUserLabel();
                    
            } else if (routeRole.equals(RouteRole.RouteRole_backup)) {
                if(lcToCRDataMap.containsKey(wdmLcid)) 
                    currentSnc = lcToCRDataMap.get(wdmLcid).getUserLabel();
                        
            } else if (routeRole.equals(RouteRole.RouteRole_nominal)) {
                if(lcToNRDataMap.containsKey(wdmLcid)) 
                    nominalSnc = lcToNRDataMap.get(wdmLcid).getUserLabel();
            }
            
            float startFrequency, endFrequency;
            
            try {
                startFrequencyStr = "-1";
                endFrequencyStr = "-1";
                
                startFrequencyCurrentStr = "-1";
                endFrequencyCurrentStr = "-1";
                
                if(lg.isTraceEnabled())
                	lg.trace("wdmLcid:{},routeRole:{},isL0OverlapCase:{}",wdmLcid,routeRole,link.isL0OverlapCase());
                
                // Current frequencies are parsed only for overlapping nominal-and-backup LCs. In
                // other cases the values from an earlier loop pass are reused, unless a parse
                // failure resets them to -1.
                if(routeRole == RouteRole.RouteRole_nominal_backup && link.isL0OverlapCase() ) {
                    startFrequencyCurrentStr = link.getStartWdmCurrentFrequency();
                    endFrequencyCurrentStr = link.getEndWdmCurrentFrequency();
                    startFrequencyStr = link.getStartWdmNominalFrequency();
                    endFrequencyStr = link.getEndWdmNominalFrequency();
                    
                    startFrequencyCurrent = Float.parseFloat(startFrequencyCurrentStr);
                    endFrequencyCurrent = Float.parseFloat(endFrequencyCurrentStr);
                } else if(routeRole == RouteRole.RouteRole_backup) {
                	startFrequencyStr = link.getStartWdmCurrentFrequency();
                	endFrequencyStr = link.getEndWdmCurrentFrequency(); 
                } else {
                    startFrequencyStr = link.getStartWdmNominalFrequency();
                    endFrequencyStr = link.getEndWdmNominalFrequency();
                }
                
                startFrequency = Float.parseFloat(startFrequencyStr);
                endFrequency = Float.parseFloat(endFrequencyStr);
                
            } catch(Exception e) {
                startFrequency = -1;
                endFrequency = -1;
                startFrequencyCurrent = -1;
                endFrequencyCurrent = -1;
            }
            
            lg.trace("addAsonRouteInfoToLC({},{},{},{},{},{},{},{},{}",  wdmLcid,  routeRole, currentSnc, nominalSnc, link.getEndToEndOtnTrailid(),  startFrequency,  endFrequency, startFrequencyCurrent, endFrequencyCurrent);
            
            if(wdmLcid != null) {
                // The route role is passed as its ordinal, so reordering the RouteRole constants
                // changes what the response receives.
                resp.addAsonRouteInfoToLC(wdmLcid,  routeRole.ordinal(), currentSnc, nominalSnc, link.getEndToEndOtnTrailid(), startFrequency, endFrequency, startFrequencyCurrent, endFrequencyCurrent);
            } else{
                lg.trace("addAsonRouteInfoToLC, wdmLcid is empty");
            }
        
            lg.trace("Adding Client NCIds {} for response population", clientNcIdsToAdd);
            // This runs once per merged LC, so the same client ids are appended repeatedly; the
            // set copy built below removes the duplicates before recursion.
            if( (clientNcIdsToAdd!=null)  && !(clientNcIdsToAdd.isEmpty()))           
                    ncIdsToAddInResponse.addAll(clientNcIdsToAdd);
                             
        }

        // recursion for each client ncId
        Set<Long> ncIdsForRecursion = new HashSet<Long>();
        // The caller's list may already hold ids, and those are recursed on as well.
        ncIdsForRecursion.addAll(ncIdsToAddInResponse);
        if ((ncIdsForRecursion != null) && !ncIdsForRecursion.isEmpty()) {
        	// The server and its OMS trails are removed so that a connection does not recurse into
        	// itself. Recursion relies on the client-server graph having no longer cycles.
        	ncIdsForRecursion.remove(serverConnectionId);
        	lg.trace("omsids {}", omsIds);
        	if((omsIds != null) && !omsIds.isEmpty()) {
                for (Long omsId : omsIds) {
                    ncIdsForRecursion.remove(omsId);
                }
        	}
            lg.trace("populateCurrentRouteData: Ncids for recursion {}", ncIdsForRecursion);
            for (Long clientNcId : ncIdsForRecursion) {
                NetworkConnection clientNcObject = connBrowserDao.getNetworkConnectionByConnId(clientNcId);
                if (clientNcObject != null) {
                    lg.trace("Recursing populateCurrentRouteData for the client {}", clientNcObject.getName()); 
                    List<Long> ncIdsAddedInRecursion = new ArrayList<Long>();
                    // Each recursion gets a fresh list, whose ids are then appended to the
                    // caller's list.
                    populateCurrentRouteData(clientNcObject, resp, ncIdsAddedInRecursion);
                    if(lg.isTraceEnabled())
                    	lg.trace("Ncids added in recursion {}", ncIdsAddedInRecursion.toString());
                    ncIdsToAddInResponse.addAll(ncIdsAddedInRecursion);
                }
            }
        }
    }
    
    /**
     * Retrieves the overlapping frequencies with different snc (currentRouteSncName or nominalRouteSncName) 
     * names from the current route frequencies and nominal route frequencies. 
     * Formatted as "Frequency|CurrentRouteSncName|NominalRouteSncName"
     * @param crFrequencies current route frequencies
     * @param nrFrequencies nominal route frequencies
     * @return Set<String> Overlapping frequencies - Format: "Frequency|CurrentRouteSncName|NominalRouteSncName"
     */
    private Set<String> getOverlappingFrequenciesWithDifferentLabels(Set<String> crFrequencies, Set<String> nrFrequencies) {
        Logger lg = LoggerFactory.getLogger(this.getClass());
        Set<String> overlappingFrequencies = new HashSet<String>();
        try {
            String crFreq;
            String nrFreq;
            String crLabel;
            String nrLabel;
            String overlappingFreqWithLabels;
            String[] crParts;
            String[] nrParts;

            // Values are split on "|" into frequency and label. A missing label counts as blank
            // and never yields an overlap.
            for (String crFreqWithLabel : crFrequencies) {
                crParts = crFreqWithLabel.split("\\|");
                crFreq = crParts[0];
                crLabel = (crParts.length > 1) ? crParts[1] : "";
                for (String nrFreqWithLabel : nrFrequencies) {
                    nrParts = nrFreqWithLabel.split("\\|");
                    nrFreq = nrParts[0];
                    nrLabel = (nrParts.length > 1) ? nrParts[1] : "";

                    // Only an equal frequency with two non-blank, differing labels counts as an
                    // overlap. Any exception is logged, and whatever overlaps were found so far
                    // are returned.
                    if (crFreq.equals(nrFreq) && StringUtils.isNotBlank(crLabel) && StringUtils.isNotBlank(nrLabel) && !crLabel.equals(nrLabel)) {
                        overlappingFreqWithLabels = crFreq + "|" + crLabel + "|" + nrLabel;
                        overlappingFrequencies.add(overlappingFreqWithLabels);
                    }
                }
            }
        } catch (Exception e) {
            lg.error("Exception in getOverlappingFrequenciesWithDifferentLabels :", e);
        }
        return overlappingFrequencies;
    }
    
    
    private List<SncInLink> initAndMergeTimeSlots(List<SncInLink> sncsList, Logger LOG) {
        boolean currTimeslot = false;
        boolean nomTimeslot = false;
        boolean isLowerOrder = false;
        boolean isModifySlotRequired = false;
        String tsModified = null;
        String otuStructure = null;
        int signalType = 0;
        Map<Integer, String> hs = new HashMap<Integer, String>();

        List<SncInLink> sncListMerged = mergeCurrentAndNominalTimeSlots(sncsList);
        NprPhysicalConnServiceImpl.ConvertNCOverlapToNCOnly(sncListMerged);

        // Both flags are initialised to false and never changed, so SetCurrAndNomForSNC is not
        // reached. The method returns sncsList, which mergeCurrentAndNominalTimeSlots has filled
        // in place with the merged entries.
        if(currTimeslot || nomTimeslot) {
            NprPhysicalConnServiceImpl.SetCurrAndNomForSNC(sncListMerged, hs);
        }
        return sncsList;
    }
        
    public static List<SncInLink> mergeCurrentAndNominalTimeSlots(List<SncInLink> sncsList) {

    	HashMap<Integer, SncInLink> mergedMap = new HashMap<Integer, SncInLink>();
    	
    	SncInLinkForWdm wdmSncLink = new SncInLinkForWdm();
    	
    	for (SncInLink snc : sncsList) {
    	    
    		wdmSncLink = (SncInLinkForWdm) snc;
    		
    		// entries with the same WDM LC id are merged into the first one
    		if(mergedMap.containsKey(wdmSncLink.getWdmLcid())) {
    			mergedMap.get(wdmSncLink.getWdmLcid()).merge(snc);
    		} else {
    			mergedMap.put(wdmSncLink.getWdmLcid(), snc);
    		}
    	}
    	
        // The input list is modified in place, so callers holding sncsList see the merged
        // contents.
        sncsList.clear();
        sncsList.addAll(mergedMap.values());
        return sncsList;
    }    
    
    /**
     * Filters out the VS Ids of rate 245 when the rate container filter requires it,
     * otherwise returns all VS Ids.
     * @param vsNcIds
     * @param req
     * @return vsNcIds after filtering them with ContainerFilter
     */
    private List<Long> filterVsWithContainerFilter(List<Long> vsNcIds, ConnectionBrowserRequest req) {
        List<Long> newVsList = new ArrayList<Long>();

        if (LinkConnectionRateContainerFilter.filterVsByRateContainerNeeded(req, getOtnApplProperties())) {
            for (Long ncId : vsNcIds) {
                NetworkConnection ncObject = connBrowserDao.getNetworkConnectionByConnId(ncId);

                // Every id is loaded from the DAO, and a null connection would throw here. Only
                // rate-245 VS connections are left out.
                if (!(ncObject.getConnRate() == 245)) {
                    newVsList.add(ncId); 
                }
            }
        }else {
            newVsList.addAll(vsNcIds);
        }
        return newVsList;
    }
    
    /**
     * Rearranges list of LinkConnection objects to the order of ncIds passed to it
     * @param lcList
     * @param ncIds
     * @return the LinkConnection objects grouped by server id in the order of ncIds
     */
    private List<LinkConnection> rearrangeLcs(List<LinkConnection> lcList, List<Long> ncIds) {
        List<LinkConnection> newList = new ArrayList<LinkConnection>();
        Map<Long, List<LinkConnection>> idToLcMap = new HashMap<Long, List<LinkConnection>>(); 

        // Link connections are grouped by server id, keeping their relative order within each
        // group.
        for (LinkConnection lc : lcList) {
            if(idToLcMap.get(lc.getServerId()) == null) {
                List<LinkConnection> lcs = new ArrayList<LinkConnection>();
                idToLcMap.put(lc.getServerId(), lcs);
            }
            idToLcMap.get(lc.getServerId()).add(lc);
        }

        // Server ids missing from ncIds are dropped, and an id repeated in ncIds adds its group
        // again.
        for (Long ncId : ncIds) {
            if(idToLcMap.get(ncId) != null) {
                newList.addAll(idToLcMap.get(ncId));
            }
        }
        return newList;
    }

	// This function to update link connection lists with N:1 timeslot occupation usage
	public void updateAvailabilityBasedOnLCMUXTimeslotMap(LinkConnectionBrowserResponse resp)
	{
		Logger lg = LoggerFactory.getLogger(getClass());		
		List<LinkConnection> lcList = new ArrayList<LinkConnection>();
		lcList = resp.getLinkConnections();

		Collection<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		ncList = resp.getClientMap().values();

		NetworkConnection srvConn = resp.getServerNetworkConnection ();
		
		boolean asonEdgeDroplink = false;
		// Category 13 with a BBOX_NE endpoint on the server connection counts as an ASON edge drop
		// link, and the timeslot update then always proceeds. Otherwise, the client connections
		// are checked for a Long Logical Link first.
		if(srvConn != null && 13 == srvConn.getConnectionCategory() &&
				(srvConn.getA1TPData().getNeModel().equalsIgnoreCase("BBOX_NE") || srvConn.getZ1TPData().getNeModel().equalsIgnoreCase("BBOX_NE")))
		{
			asonEdgeDroplink = true;
			lg.debug("asonEdgeDroplink is true");
		}
		else 
		{
			//Long Logical link case, we need to drop for getting results from getLcMuxTimeSlotMapByServerId
			List<Long> targetNcIds = ncList.stream()
					.filter(nc -> 13 == nc.getConnectionCategory()  &&
					(nc.getA1TPData().getNeModel().equalsIgnoreCase("BBOX_NE") || 
							nc.getZ1TPData().getNeModel().equalsIgnoreCase("BBOX_NE")))
					.map(Connection::getId)
					.collect(Collectors.toList());		
			
			lg.debug("targetNcIds:{}", targetNcIds);

			// Without any category-13 BBOX_NE client connection there is nothing to update, so the
			// method returns and the response is left unchanged.
			if(targetNcIds == null || targetNcIds.size() <= 0)
			{
				lg.info("No ASON_LOGICAL_EDGE_DROP_LIST found, just return.");
				return;					
			}
			
			if(targetNcIds != null && targetNcIds.size() > 0)
			{
				try
				{
					boolean isLongLLcase = false;

					for(Long ncid:targetNcIds) 
					{
						lg.debug("targetNcid:{}", ncid);
						// Only the first immediate server of each target connection is examined.
						List<Long> serverIds = connBrowser.getImmediateServerConnIds(ncid);
						if(serverIds == null || serverIds.size() <= 0)
						{
							continue;
						}
						else
						{
							lg.debug("serverId:{}", serverIds.get(0));
							NetworkConnection serverNcObject = connBrowserDao.getNetworkConnectionByConnId(serverIds.get(0));
							lg.debug("serverNcObject:{}", serverNcObject);	
							if(serverNcObject == null) continue;
								
							lg.debug("server connectiontype:{}, " + "server associated nprtlid:{}", serverNcObject.getConnectionType(),
							                                                                            serverNcObject.getAssociatednprtlid());
							// Connection type 3 with no associated nprtlid (value zero or below)
							// identifies a Long Logical Link. A single such server stops the whole
							// timeslot update.
							if(serverNcObject.getConnectionType() == 3 && serverNcObject.getAssociatednprtlid() <= 0)
							{
								isLongLLcase = true;
								break;
							}							
						}
					}
				  
					//found Long Logical Link case, don't do timeslot logics for it.
					if(isLongLLcase)
					{
						lg.info("CAT_ASON_LOGICAL_EDGE_DROP_LINK " + "Long Logical link case. Do not proceed for timeslot logic. Return.");
						return;
					}
						
				} catch (Exception e)
				{
					// A lookup failure is logged and then swallowed, so processing falls through
					// to the timeslot update as if no Long Logical Link had been found.
					lg.error("Exception in finding LLL:", e);
				}
			}			
		}
		
		List<LinkConnection> usedLcList = resp.getAllUsedLcs();

		Map<Long , String> tsConnIdMap = new HashMap<Long , String>();
		long usedlcrate = 0;

		for(LinkConnection usedlc:usedLcList)
		{
			long unitInUse = usedlc.getUnitNum();
			long ncidInUse = usedlc.getServerId();

			// Each used LC rate is mapped to the numeric rate code that
			// getLcMuxTimeSlotMapByServerId expects, for example ODU2 to 245 and ODUFLEX to 248.
			// Any other rate is skipped, so its timeslots never mark an ODU0 LC as used.
			if(usedlc.getEffectiveRate().equals("ODU0"))
			{
				usedlcrate = 252;
			}
			else if(usedlc.getEffectiveRate().equals("ODU1"))
			{
				usedlcrate = 250;
			}
			else if(usedlc.getEffectiveRate().equals("ODU2"))
			{
				usedlcrate = 245;
			}
			else if(usedlc.getEffectiveRate().equals("ODU2E"))
			{
				usedlcrate = 243;
			}
			else if(usedlc.getEffectiveRate().equals("ODU3"))
			{
				usedlcrate = 240;
			}	
			// to support odu flex link.
			else if(usedlc.getEffectiveRate().equals("ODUFLEX"))
			{
				usedlcrate = 248;
			}
			else
			{
				continue;
			}

			List<Long> tsList = connBrowserDao.getLcMuxTimeSlotMapByServerId(ncidInUse, unitInUse, usedlcrate);

			for(Long ts:tsList)
			{
				// The key is a timeslot number and the value is "connId|connName". When two used
				// LCs share a timeslot, the one processed later overwrites the earlier entry.
				tsConnIdMap.put(ts,  usedlc.getUsedConnectionId()+"|"+usedlc.getUsedConnectionName());
			}
		}

		lg.debug("tsConnIdMap:{}", tsConnIdMap);

		for(LinkConnection lc:lcList)
		{
			// Only ODU0 link connections are re-evaluated, by matching the LC unit number against
			// the occupied timeslots. For example, unit 5 with map entry 5 -> "77|trailA" becomes
			// used by connection 77 named trailA.
			if(lc.getEffectiveRate().equals("ODU0"))
			{
				for (Map.Entry<Long, String> entry : tsConnIdMap.entrySet())
				{
					Long key = entry.getKey();
					String lcval = entry.getValue();

					// lc.getUnitNum() is compared with the Long key by unboxing, so this compares
					// values rather than references.
					if(lc.getUnitNum() == key)
					{
						String connName = "";
						long inuseConnid = 0;
						if(lcval.contains("|"))
						{
							// When the stored value has no '|', the id stays 0 and the name stays
							// empty, but the LC is still marked used.
							inuseConnid = Long.parseLong(lcval.substring(0, lcval.indexOf("|")));
							connName = lcval.substring(lcval.indexOf("|")+1, lcval.length());
						}
						lc.setAvailability(2);
						lc.setUsedConnectionId(inuseConnid);
						lc.setAvailStr("Used-In-IE-IMP");
						lc.setUsedConnectionName(connName);
						lc.setState(LinkConnection.LCS_RSV_BY_IMPL);
					}

					// This reset runs once per map entry but depends only on whether the unit is
					// present in the map. An ODU0 LC whose unit is in no timeslot is therefore
					// forced back to Available, overriding whatever availability the DAO returned.
					// When tsConnIdMap is empty, the inner loop never runs and no LC is reset.
					if(tsConnIdMap.containsKey(lc.getUnitNum()) == false)
					{
						lc.setAvailability(0);
						lc.setUsedConnectionId(-1L);
						lc.setAvailStr("Available");
						lc.setUsedConnectionName(null);						
						lc.setState(LinkConnection.LCS_AVAILABLE);
					}
				}
			}
		}

		resp.setLinkConnections(lcList);		
	}
	
	public NetworkConnection getNetworkConnectionById(Long id) 
	{
		ConnectionBrowserRequest ncReq = new ConnectionBrowserRequest();
		ncReq.setConnectionId(id);
		NetworkConnectionBrowserResponse ncResp = getNetworkConnectionWithTransaction(ncReq);

		Map<Long, NetworkConnection> sevNcMap = ncResp.getConnectionMap();
		// This returns null when the selection holds no connection with this id.
		NetworkConnection sevNc = sevNcMap.get(id);

		return sevNc;
	}

	@Override
	public LinkConnectionBrowserResponse getLinkConnectionSelection(ConnectionBrowserRequest req)
	{
		Logger lg = getGenericServiceLogger();
		Long id = ((req.getConnectionId() != null) ? req.getConnectionId() : -1);
		LinkConnectionBrowserResponse resp = new LinkConnectionBrowserResponse();
		
		if((id == -1)) 
		{
			resp.errcde = "CM_INVALID_INPUT";
			resp.reqCompletionStatus = 12;
			return resp;
		}
		
		NamedFilter filter = req.getNamedFilter();
		String ncId = filter.getFilterValueString("ncid");
		String ncRateStr = filter.getFilterValueString("ncrate");
		// Integer.parseInt throws NumberFormatException when the "ncrate" filter value is null or
		// not numeric, and nothing here catches it, so the caller sees the exception instead of an
		// error response.
		String lcRateList = getUsedLcRateListFromNcRate(Integer.parseInt(ncRateStr));
		lg.debug("got used LinkConnection rates ({}) for nc rate: {}", lcRateList, ncRateStr);

		// only a numeric id is put into the query
		Long ncIdValue = null;
		try
		{
			ncIdValue = Long.valueOf(ncId);
		}
		catch (NumberFormatException e)
		{
			lg.debug("ncid is not numeric: {}", ncId);
		}

		// When ncid is not numeric, ncIdValue stays null and is concatenated as the text "null",
		// so the query compares lc.ncid with SQL NULL and matches no rows. The same null is then
		// passed to getVsNcIdByServerNcId.
		String additionalFilterStr = " lc.ncid = " + ncIdValue + "\n";
		additionalFilterStr += "AND lc.lcrate IN (" + lcRateList + ") \n";

		List<LinkConnection> lcList = connBrowserDao.getLinkConnectionSelection(additionalFilterStr);
		List<Long> vsNcIdList = connBrowserDao.getVsNcIdByServerNcId(ncIdValue);

		if(vsNcIdList.size() > 0)
		{
			lg.info("calling getLinkConnectionSelection() for Virtual Server: {}", vsNcIdList);

			String additionalFilterStr_vs = " lc.ncid = " + vsNcIdList.get(0) + "\n";
			// Virtual-server link connections are fetched at rate 252 only, the ODU0 code used for
			// the timeslot map below, whatever ncrate the request asked for. Only the first
			// virtual server id in the list is used.
			additionalFilterStr_vs += "AND lc.lcrate IN (" + 252 + ") \n"; //odu0
			List<LinkConnection> lcList_vs = connBrowserDao.getLinkConnectionSelection(additionalFilterStr_vs);
			lcList.addAll(lcList_vs);
		}
		resp.setLinkConnections(lcList);

		List<BasicNetworkElement> neList = new ArrayList<>(); // for now no NE Data
		List<NCAlarmState> ncAlmList = new ArrayList<>();
		List<NCParams> ncpList = new ArrayList<>();
		Map<Long,NetworkConnection> ncMap = new HashMap<Long, NetworkConnection>();

		// Completion status 11 marks success and 12 marks the failure path, matching the codes
		// used elsewhere in this class.
		getConnHelper().populateLinkConnectionResp(resp, req, ncMap, neList, ncAlmList, ncpList, (lcList==null)?12:11);

		return resp;
	}

	@Override
	public NetworkConnectionBrowserResponse getNetworkConnectionSelection(ConnectionBrowserRequest req) 
	{
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("getNetworkConnectionSelection: ");

		Logger lg = LogHolder.getTracer();
		if (lg == null)
		{
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("getNetworkConnectionSelection() begin. Req= {}" , req);
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

		List<NetworkConnection> dbNcList = null; // initialize with null
		List<NetworkConnection> retNcList = new ArrayList<>();
		LinkedHashMap<Long, NetworkConnection> ncMap = null;
		LinkedHashMap<Long, BasicNetworkElement> neMap = null;

		try
		{
			NamedFilter filter = req.getNamedFilter();
			String neId = filter.getFilterValueString("neid");
			String nprNeId = filter.getFilterValueString("nprneid");
			String nprNodeId = filter.getFilterValueString("nprnodeid");
			String nprNodeIdList = filter.getFilterValueString("nprnodeidlist");
			String ncRateStr = filter.getFilterValueString("ncrate"); 
			String isLBand   = filter.getFilterValueString("isLBand");  //true, false, none
			String coRoute   = filter.getFilterValueString("coRoute");  //true, false
			String ncRateList = null;

			if((ncRateStr != null) && (ncRateStr.length() > 0))
			{
				// coRoute must be non-null whenever ncrate is given, otherwise equals throws. That
				// exception is caught below and yields an empty success response.
				if (coRoute.equals("true"))
				{
					lg.debug("getNetworkConnectionSelection: coRoute=true - using exact rate instead of supporting rates", ncRateStr);
					ncRateList = String.valueOf(Integer.parseInt(ncRateStr));
				}
				else
				{
					ncRateList = getSupportingNcRateListFromNcRate(Integer.parseInt(ncRateStr));
				}
			}

			dbg.append("neId(").append(neId).append(") ");
			dbg.append("nprNeId(").append(nprNeId).append(") ");
			dbg.append("nprNodeId(").append(nprNodeId).append(") ");
			dbg.append("nprNodeidList(").append(nprNodeIdList).append(") ");
			dbg.append("ncRateStr(").append(ncRateStr).append(") ");
			dbg.append("ncRateList/supportingRates(").append(ncRateList).append(") ");

			lg.debug("got supported trail rates ({}) for nc rate: {} ", ncRateList, ncRateStr);

			String additionalFilterStr = "";
			if(neId != null && neId.length() > 0)
			{
				// Long.parseLong ensures only numeric ids reach the SQL text. A non-numeric id
				// throws and is handled by the catch block.
				additionalFilterStr = " ( srcne.handle = " + Long.parseLong(neId) + " OR sinkne.handle = " + Long.parseLong(neId) + " )\n";
			}
			else if(nprNeId != null && nprNeId.length() > 0)
			{
				additionalFilterStr = " ( srcne.nprcomponentneid = " + Long.parseLong(nprNeId) + " OR sinkne.nprcomponentneid = " + Long.parseLong(nprNeId) + " )\n";
			}
			else if(nprNodeId != null && nprNodeId.length() > 0)
			{
				additionalFilterStr = " ( srcne.nprneid = " + Long.parseLong(nprNodeId) + " OR sinkne.nprneid = " + Long.parseLong(nprNodeId) + " )\n";
			}
			else if(nprNodeIdList != null && nprNodeIdList.length() > 0)
			{
				// only a comma-separated list of numeric ids is put into the query
				if (!nprNodeIdList.matches("\\s*-?\\d+(\\s*,\\s*-?\\d+)*\\s*"))
					throw new IllegalArgumentException("invalid nprnodeidlist: " + nprNodeIdList);
				additionalFilterStr = " ( srcne.nprneid IN (" + nprNodeIdList +")"
						+ " AND sinkne.nprneid IN (" + nprNodeIdList + ") )\n";
			}
			if(ncRateList != null && ncRateList.length() > 0)
			{
				if(additionalFilterStr.length() > 0)
					additionalFilterStr += "    AND ";
				additionalFilterStr += "    nc.connectionrate IN (" + ncRateList + ") \n";
			}

			String ncDisplayProtectionTypeFilter = filter.getFilterValueString("displayProtectionType");

			if(ncDisplayProtectionTypeFilter != null && ncDisplayProtectionTypeFilter.length() > 0)
			{
				String filterStr = ncDisplayProtectionTypeFilter;
				// A leading '!' negates the filter, for example "!X,Y" becomes NOT IN with the
				// values of X and Y.
				if (ncDisplayProtectionTypeFilter.startsWith("!")) filterStr = ncDisplayProtectionTypeFilter.substring(1);
				String[] ncDisplayProtectionType = filterStr.split(",");
				List<Integer> ncDisplayProtectionTypeInt = new ArrayList<Integer>();

				for (int i=0; i < ncDisplayProtectionType.length; i++)
					ncDisplayProtectionTypeInt.add(Wdm_DisplayProtectionType.from_str(ncDisplayProtectionType[i]).value());

				String filterStrValue = StringUtils.join(ncDisplayProtectionTypeInt, ',');

				if(additionalFilterStr.length() > 0)
					additionalFilterStr += " AND ";

				if (ncDisplayProtectionTypeFilter.startsWith("!"))
					additionalFilterStr += " nc.displayprotectiontype NOT IN (" + filterStrValue + ") \n";
				else
					additionalFilterStr += " nc.displayprotectiontype IN (" + filterStrValue + ") \n";
			}

			// isLBand must be non-null here, otherwise equalsIgnoreCase throws. The appended text
			// always starts with AND, so the resulting SQL is valid only when an earlier condition
			// is present.
			if (!"".equalsIgnoreCase(isLBand) && !"none".equalsIgnoreCase(isLBand))
			{
				if ((Boolean.valueOf(isLBand)))
				{
					// Rates 20, 200 and 230 with no band stored are also treated as L-band.
					additionalFilterStr += "    AND ((nc.connectionrate IN (20,200,230) AND nc.band is null) OR nc.band = 'L')";
				}
				else
				{
					additionalFilterStr += "    AND ( nc.band is null OR nc.band != 'L' )";
				}
			}

			dbg.append(" additionalFilterStr(").append(additionalFilterStr).append(") ");

			long startTime = System.currentTimeMillis();
			dbNcList = connBrowserDao.getNetworkConnectionSelection(additionalFilterStr);
			if (dbNcList == null)
			{
				resp.addRequestHeader(req).addCompletionStatus(12);
				lg.debug("getNetworkConnectionSelection() end. No NC found!!!");
				return resp;
			}
			long execTime = System.currentTimeMillis() - startTime;
			dbg.append(" sizeConnList(").append(dbNcList.size()).append("/").append(execTime).append("ms) ");

			for (int i = 0; i < dbNcList.size(); i++)
			{
				NetworkConnection nc = dbNcList.get(i);
				// A virtual server is replaced by its server network connections.
				// isNcIdInNetworkConnectionList keeps each id in the result only once.
				if (nc.getObjectType().equals ("Virtual Server"))
				{
					List<Long> vsSvNcIdList = connBrowserDao.getServerNcIdByVsNcId (nc.getId());
					for (Long vsSvNcId : vsSvNcIdList)
					{
						if (!isNcIdInNetworkConnectionList (vsSvNcId, retNcList))
						{
							NetworkConnection vsSvNc =
									connBrowserDao.getNetworkConnectionById (vsSvNcId);
							if (vsSvNc != null)
							{
								dbg.append("Replace Virtual Server ( ")
								.append(nc.getId()).append(") with server NC (")
								.append(vsSvNcId).append(")\n");
								retNcList.add(vsSvNc);
							}
						}
						else
						{
							dbg.append("server Nc (").append(vsSvNcId)
							.append(") of vsNc (").append(nc.getId())
							.append(") already in returned NcList.\n");
						}
					}
				}
				else if (!isNcIdInNetworkConnectionList (nc.getId(), retNcList))
				{
					retNcList.add(nc);
				}
			}
			dbg.append("ncIdSet(");
			Set<Long> ncIdSet = new HashSet<Long>();
			for (int i = 0; i < retNcList.size(); i++)
			{
				dbg.append(" ").append(retNcList.get(i).getId());
				ncIdSet.add(retNcList.get(i).getId());
			}
			dbg.append(") ");

			startTime = System.currentTimeMillis();
			List<BasicNetworkElement> neList = connBrowserDao.getNEDataForAllNCs(ncIdSet);
			execTime = System.currentTimeMillis() - startTime;
			dbg.append(" sizeNeList(");
			if (neList == null) dbg.append("null");
			else dbg.append(neList.size());
			dbg.append("/").append(execTime).append("ms) ");

			ncMap = generateMapFromListOfNC(retNcList);
			neMap = generateMapFromListOfNE(neList);

			String dbgStr = dbg.toString();
			lg.info("dbgStr: {}", dbgStr);
		}
		catch (Exception ee)
		{
			dbg.append(" ** exception ");
			lg.error("Exception: {} -- {}" , dbg.toString(), ee);
		}

		// This block runs even after an exception. ncMap and neMap may then still be null while
		// the response is reported as successful with status 11.
		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
		LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);

		connBrowserDao.populateNCParams(ncMap);

		resp.addConnections(retNcList);
		resp.addConnectionMap(ncMap);
		resp.addNetworkElements(neMap);
		resp.addAsapMap(asapMap);

		resp.addRequestHeader(req).addCompletionStatus(11);
		updateNetworkConnectionsWithLatestNotes(resp);
		updateNetworkConnectionsWithPlannedDesignInfo(resp);

		lg.debug("getNetworkConnectionSelection() end. resp= {}" , resp);
		return resp;
	}

	/*
	 * Retrieve connections from the application DB according to start_num and chunk_size 
	 * When chunk_size is 0 or less, at most maxRows connections are returned
	 */
	public NetworkConnectionBrowserResponse getNetworkConnections(
			ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		lg.info("getNetworkConnections() begin. Req= {}", req);
		// A perf-test level above 3, or a list of connection ids (which only getNCs reads), sends
		// the whole request to getNCs and skips the paging and enrichment below.
		if( getPerfTest() > 3 || (req.getNamedFilter() != null && !req.getNamedFilter().getFilterValueString("ncidlist").isEmpty())) {
			return getNCs(req);
		}
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		int startNum = req.getStartNum();
		int chunkSize=req.getChunkSize();
		NamedFilter namedFilter = new NamedFilter();
		namedFilter = req.getNamedFilter();
		String neFilter="";
		String ncFilter="";
		// The filter strings stay empty unless a filter is given that has at least one entry, so a
		// null or empty filter selects every connection.
		if( namedFilter != null && namedFilter.getFilterMap().size() > 0) {
			neFilter = constructNeFilterForNc(namedFilter);
			ncFilter = constructNcFilter(namedFilter);
		}
		// A chunkSize of 0 or less means no paging, and the page is capped at maxRows (15000 by
		// default). Subclasses can change the cap.
		if( chunkSize <= 0) {
			chunkSize = maxRows; //use global limit
		}
		// chunkSize is always positive here because of the step above, so the error branch below
		// runs only if maxRows is 0 or less.
		if( chunkSize > 0) {
			// Paging starts at 1, so a startNum of 0 is read as the first page. Negative values
			// are passed on unchanged.
			if( startNum == 0) {
				startNum = 1; //number starting with 1
			} 
			// get netwrok connections with filter
			lg.info("Accessing Dao getNCsWithPagingInChunks() with ncFilter: {} and neFilter:{}", ncFilter, neFilter);
			ncList = connBrowserDao.getNCsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
			lg.info("getNCsWithPagingInChunks() with filter completed");
			// Notes and planned-design info are added only after the response has been filled from
			// ncList, because those steps work on the response's connections. An empty or null
			// result returns status 11 with no connections.
			if( ncList != null && ncList.size() > 0) { 
				populateNcBrowserRespWithNCs (resp, req, ncList);
				updateNetworkConnectionsWithLatestNotes (resp);
				updateNetworkConnectionsWithPlannedDesignInfo(resp);
				int totalAvailableNCs = 0;
				totalAvailableNCs = ncList.get(0).getTotalRecordCount();
				// the total also depends on filter, hence get value explicitly
				totalAvailableNCs = connBrowserDao.getCountOfNCWithFilter(ncFilter, neFilter);
				lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
				lg.info("The chunk size is {}", chunkSize);
				lg.info("The maxRows is ={}", maxRows);
				// chunkSize was already raised to maxRows above, so this branch does not run on
				// any path shown here.
				if( chunkSize <= 0) {
					chunkSize = maxRows; //use global limit
				}
				lg.info("The new chunk size is {}", chunkSize);
				// fewer than one chunk available: report the size of the returned list
				if(totalAvailableNCs < chunkSize){
					totalAvailableNCs = ncList.size();
					lg.info("The new totalAvailableNCs is {} ", totalAvailableNCs);
				}
				resp.setTotalAvailableNCs(totalAvailableNCs);
				return resp;
			}
			// An empty page is still reported with completion status 11, the same status used on
			// the success paths of the loop-back query.
			resp.addRequestHeader(req).addCompletionStatus(11);
			return resp;
		}
		//should not be here
		lg.error("should not be here! getNetworkConnections() with wrong startNum: {} chunkSize:{}", startNum, chunkSize);	
		resp.addRequestHeader(req).addCompletionStatus(12);
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getALLNetworkConnections(
			ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		lg.info("getNetworkConnectionWithFilter() begin. Req= {}", req);
		return getNetworkConnections(req);
	}	
	
	public List<NetworkConnection> getPhysicalLinksWithFilter(String physicalConnectionFilters) {
		getGenericServiceLogger();
		// The caller's text is appended straight after the base physical-link filter, so it must
		// already be in the DAO filter syntax, including any joining operator.
		String filter = constructFilterForPhyLinks();
		if (physicalConnectionFilters != null && !physicalConnectionFilters.isEmpty()) {
			filter = filter + physicalConnectionFilters;
		}
		return connBrowserDao
				.getNetworkConnectionsWithFilter(filter);
	}
	
	public List<NetworkConnection> getNetworkConnectionsWithFilter(NamedFilter req) {
		String filter = constructFilter(req);
		return connBrowserDao
				.getNetworkConnectionsWithFilter(filter);
	}
	
	/**
	 * Linear scan that compares ids by long value rather than by Long identity. It is O(n) for
	 * each call and returns false on an empty list.
	 */
	private boolean isNcIdInNetworkConnectionList(Long ncId, List<NetworkConnection> ncList) {
		boolean inList = false;
		for(int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			if(nc.getId().longValue() == ncId.longValue()) {
				inList = true;
				break;
			}			
		}
		return inList;		
	}

	public LoopBackConnectionBrowserResponse getAllLoopBackConnections(
			ConnectionBrowserRequest req) {
		Logger lg = getGenericServiceLogger();
		LoopBackConnectionBrowserResponse resp = new LoopBackConnectionBrowserResponse();
		List <Long> tpIdList = new ArrayList<>();
		NamedFilter namedFilter = req.getNamedFilter();
		// The filter keys are checked in a fixed order: nprnodeidlist, then nprneidlist, then
		// neidlist. Only the first non-empty key is used. With no filter, or none of these keys
		// set, every loop-back TP is used.
		if( namedFilter == null) { //get all loop back connections in the system
			tpIdList = connBrowserDao.getAllLoopBackTPs();
		} else if (namedFilter.getFilterMap().size() <= 0) { //get all loop back connections in the system
			tpIdList = connBrowserDao.getAllLoopBackTPs();
		} else if (! namedFilter.getFilterValueString("nprnodeidlist").isEmpty()) {
			tpIdList = connBrowserDao.getLoopBackTPsByNPRNodeIds(namedFilter.getFilterValueString("nprnodeidlist"));
		} else if (! namedFilter.getFilterValueString("nprneidlist").isEmpty()) {
			tpIdList = connBrowserDao.getLoopBackTPsByNcNPRNeIds(namedFilter.getFilterValueString("nprneidlist"));
		} else if (! namedFilter.getFilterValueString("neidlist").isEmpty()) {
			tpIdList = connBrowserDao.getLoopBackTPsByNcOTNNodeIds(namedFilter.getFilterValueString("neidlist"));
		} else { //get all loop back connections in the system
			tpIdList = connBrowserDao.getAllLoopBackTPs();
		}
		
		if( tpIdList != null && tpIdList.size() > 0) {
			// A perf-test level above 7 fetches the loop-back connections of all the TPs in one
			// DAO call and skips the split by NE kind.
			if( getPerfTest() > 7 ) {
				boolean skipInserts = false;
				List<Long> targetedTps = new ArrayList<Long>();
				targetedTps.addAll(tpIdList);
				List<LoopBackNetworkConnection> loopBackConnections = new ArrayList<>();
				loopBackConnections = connBrowserDao.getLoopBackConnections(targetedTps, skipInserts);
				resp.setLoopBackConnections(loopBackConnections);
				resp.addRequestHeader(req).addCompletionStatus(11);
				lg.info("getLoopBackConnections complated");

				return resp;
			}

			// The TPs are split into those on PNH NEs and those on OCS NEs, and each group is
			// queried separately. The two result lists are then joined, PNH first.
			List<Long> targetedTps = new ArrayList<Long>();
			targetedTps = connBrowserDao.getTpsOnPnhNes(tpIdList);
			List<LoopBackNetworkConnection> loopBackConnections = new ArrayList<>();
			List<LoopBackNetworkConnection> lbConnections = new ArrayList<>();
			if( targetedTps != null && targetedTps.size() > 0) {
				loopBackConnections = connBrowserDao.getLoopBackConnectionsOfPhnTps(targetedTps);
			}
			targetedTps = connBrowserDao.getTpsOnOcsNes(tpIdList);
			if( targetedTps != null && targetedTps.size() > 0) {
				lbConnections = connBrowserDao.getLoopBackConnectionsOfOcsTps(targetedTps);
			}
			
			// lbConnections starts as an empty list, so this addAll works when no OCS TPs were
			// found.
			loopBackConnections.addAll(lbConnections); 
			resp.setLoopBackConnections(loopBackConnections);
			resp.addRequestHeader(req).addCompletionStatus(11);
			lg.info("getLoopBackConnections complated");
			return resp;
		}
		resp.addRequestHeader(req).addCompletionStatus(11);
		return resp;
	}
	
	@Override
	public Map<Long, Long> getOtnNcIdsByNprTlIds(Set<Long> nprTlIds) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getOtnNcIdsByNprTlIds(). nprTlIds is :{}", nprTlIds);
		Map<Long, Long> idMap = new LinkedHashMap<Long, Long>();
		idMap= connBrowserDao.getOtnNcIdsByNprTlIds(nprTlIds);
		lg.info("getOtnNcIdsByNprTlIdList completed");		
		return idMap;
	}
	
	public List<RouteConstraints> getRouteConstraintsByNcId (String id) {
		
		return connBrowserDao.getRouteContraintsFromNcId(id);
		
	}

	public Map<Long, Long> getOtnNcIdsBySdhConnectionIds(Set<Long> sdhNcIds) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getOtnNcIdsBySdhConnectionIds().  sdhNcIds is :{}", sdhNcIds);
		Map<Long, Long> idMap = new LinkedHashMap<Long, Long>();
		idMap= connBrowserDao.getOtnNcIdsBySdhConnectionIds(sdhNcIds);
		lg.info("getOtnNcIdsBySdhConnectionIds completed");		
		return idMap;
	}
	
	public Map<Long, Long> getNprTlIdsByOtnNcIds( Set<Long> otnNcIds) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNprTlIdsByOtnNcIds().  otnNcIds is :{}", otnNcIds);
		Map<Long, Long> idMap = new LinkedHashMap<Long, Long>();
		idMap= connBrowserDao.getNprTlIdsByOtnNcIds(otnNcIds);
		lg.info("getNprTlIdsByOtnNcIds() completed");		
		return idMap;
	}
	
	public String getAsonIdByOtnNcId( Long otnNcId) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getAsonIdByOtnNcId().  otnNcId is :{} ", otnNcId);
		 String asonId=null;
		 asonId = connBrowserDao.getAsonIdByConnId(otnNcId);
		 lg.info("getAsonIdByOtnNcId() completed");		
		 return asonId;
	}
	
	/*
	 * get all ports of a cct on ports with frequency
	 */
	public List<TPData> getPortsWithFrquencyFromNcPhysicalServerOnNode (Long ncId,  Long nprNodeId, boolean exludeOcs) {
		Logger lg = getGenericServiceLogger();
		lg.info("enter getPortsWithFrquencyFromNcPhysicalServerOnNode() with ncId: {} nprNodeId: {} exludeOcs: {}", ncId, nprNodeId, exludeOcs);
		List<TPData> tpDataList= new ArrayList<TPData>();
		
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(ncId);
		req.setRequestType(2);
		// get all server connections of the NC
		HierConnectionBrowserResponse resp = getAllServerConnectionsWithTransaction(req);
		// The server connections come from a request of type 2 for this NC. Both ends of each
		// connection are checked.
		List<NetworkConnection> ncList = resp.getConnections();		
		
		for (int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			// get termination point on the node where NPR runs
			TPData tp_a = nc.getA1TPData();
			// A TP is kept only if it has a non-empty frequency and layer rate 20 or 30. A
			// nprNodeId of 0 or less matches every node.
			if ((tp_a.getFrequency() != null) && (tp_a.getFrequency().length() > 0) && 
				(tp_a.getLayerRate() == 20 || tp_a.getLayerRate() == 30) &&
				(nprNodeId <= 0 || (nprNodeId > 0 && tp_a.nodeId == nprNodeId))) {
				// With exludeOcs set, TPs whose NE name ends in "#OCS" are dropped and logged.
				if ((!exludeOcs) || (! tp_a.getNeName().endsWith("#OCS"))) {
					tpDataList.add(tp_a);
				} else {
					lg.info("excude TP: {}", tp_a);
				}
			}
			TPData tp_z = nc.getZ1TPData();
			if ((tp_z.getFrequency() != null) && (tp_z.getFrequency().length() > 0) && 
			(tp_z.getLayerRate() == 20 || tp_z.getLayerRate() == 30) &&
			(nprNodeId <= 0 || (nprNodeId > 0 && tp_z.nodeId == nprNodeId))) {
				if ((!exludeOcs) || (! tp_z.getNeName().endsWith("#OCS"))) {
					tpDataList.add(tp_z);
				} else {
					lg.info("excude TP: {}", tp_z);
				}
			}
		}

		lg.info("getPortsWithFrquencyFromNcPhysicalServerOnNode() returns with tpDataList: {}", tpDataList);

		return tpDataList;
	}
	
	/*
	 * get frequency of ports of a cct on a specific neId
	 * if neId is 0 or less, return all ports with frequency
	 */
	public Map<String, String> getFrequencyOnPortsFromNcServerConnectionsOnNe(Long ncId, Long neId) {
		Logger lg = getGenericServiceLogger();
		lg.info("enter getFrequencyOnPortsFromNcServerConnectionsOnNe() with ncId: {} neId: {}", ncId, neId);
		// The map is keyed by TP name, so a later entry with the same name replaces an earlier
		// one. The DB pass below therefore wins over the connection ends. A LinkedHashMap keeps
		// the first-insertion order.
		Map<String, String> freqPortMap = new LinkedHashMap<String, String>();
		
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		req.setConnectionId(ncId);
		req.setRequestType(2);
		// get all server connections of the NC
		HierConnectionBrowserResponse resp = getAllServerConnectionsWithTransaction(req);
		List<NetworkConnection> ncList = resp.getConnections();		
		
		for (int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			// get termination points on the given NE
			TPData tp = nc.getA1TPData();
			if ((tp.getFrequency() != null) && (tp.getFrequency().length() > 0) && 
				(tp.getLayerRate() == 20 || tp.getLayerRate() == 30) &&
				(neId <= 0 || (neId > 0 && tp.neId == neId))) { 
					freqPortMap.put(tp.getTpName(), tp.getFrequency());
			}
			tp = nc.getZ1TPData();
			if ((tp.getFrequency() != null) && (tp.getFrequency().length() > 0) && 
			(tp.getLayerRate() == 20 || tp.getLayerRate() == 30)&&
			(neId <= 0 || (neId > 0 && tp.neId == neId))) {
				freqPortMap.put(tp.getTpName(), tp.getFrequency());			
			}
		}
		
		List<Long> tpIdList = new ArrayList<Long>();
		for (int i = 0; i < ncList.size(); i++) {
			NetworkConnection nc = ncList.get(i);
			// collect the ids of all termination points
			TPData tp = nc.getA1TPData();
			// Only TPs with a positive id are looked up again. The same id can appear twice when
			// two connections share an end.
			if(tp != null && tp.getTpId() > 0) {
				tpIdList.add(tp.getTpId());
			}
			tp = nc.getZ1TPData();
			if(tp != null && tp.getTpId() > 0) {
				tpIdList.add(tp.getTpId());
			}
		}
		
		// The frequency data re-read from the DB for these TPs is filtered by the same rule as
		// above and overwrites the values taken from the connection objects.
		List<TPData> tpList = connBrowserDao.getBasicTPDataFromTpIdsForFreq(tpIdList);
		
		for (int i = 0; i < tpList.size(); i++) {
			TPData tps = tpList.get(i);
			if ((tps.getFrequency() != null) && (tps.getFrequency().length() > 0) && 
				(tps.getLayerRate() == 20 || tps.getLayerRate() == 30) &&
				(neId <= 0 || (neId > 0 && tps.neId == neId))) { 
					freqPortMap.put(tps.getTpName(), tps.getFrequency());
			}
		}

		lg.info("getFrequencyOnPortsFromNcServerConnectionsOnNe() returns with freqPortMap: {}", freqPortMap);

		return freqPortMap;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByNcIds(Set<Long> otnNcIds) {
		Logger lg = getGenericServiceLogger();
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<Long> ncIdList = new ArrayList<Long>();
		ncIdList.addAll(otnNcIds);
		lg.debug("getNetworkConnectionsByNcIds() populateResp with ncIdList {}", ncIdList); 
		// true filters out VS connections and false keeps them. The request is empty, so the
		// response carries no paging context.
		populateNcBrowserResp(resp, req, ncIdList, true); //with filtering out VS
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByNcIdsWithoutFiltering(Set<Long> otnNcIds) {
		Logger lg = getGenericServiceLogger();
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		List<Long> ncIdList = new ArrayList<Long>();
		ncIdList.addAll(otnNcIds);
		lg.debug("getNetworkConnectionsByNcIdsWithoutFiltering() populateResp with ncIdList {}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, false); //withOUT filtering out VS
		return resp;
	}
	public List<AsonParams> getAsonParamsOfConn(List <Long> ncIds) {
		return getConnBrowserDao().getAsonParamsofConn(ncIds);
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByNcGroupId(Long otnNcGroupId) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNetworkConnectionsByNcGroupId().  otnNcGroupId is {}: ", otnNcGroupId);
		List<Long> ncIdList = connBrowserDao.getNcIdsByNcGroupId(otnNcGroupId);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		lg.info("getNetworkConnetionsByNcGroupId() populateResp with  ncIdList ={}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, false);  //withOUT filtering out VS
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByMapLinkBoundleId(Set<Long> mapLinkBundleIds, String lcRateStringList) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNetworkConnectionsByMapLinkBoundleId() with mapLinkBundleId {}, and ncRates {} ", mapLinkBundleIds, lcRateStringList);
		List<Long> ncIdList = connBrowserDao.getNcIdsByMapLinkBundleId(mapLinkBundleIds, lcRateStringList);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		lg.debug("getNetworkConnectionsByMapLinkBoundleId() populateResp with ncIdList = {}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, true); //with filtering out VS
		return resp;
	}
	
	public NetworkConnectionBrowserResponse getNetworkConnectionsByMapLinkBoundleId(Set<Long> mapLinkBundleIds, String lcRateStringList, boolean isLBand) {
		Logger lg = getGenericServiceLogger();
		lg.debug("enter getNetworkConnectionsByMapLinkBoundleId() with mapLinkBundleId {}, and ncRates {} ", mapLinkBundleIds, lcRateStringList);
		List<Long> ncIdList = connBrowserDao.getNcIdsByMapLinkBundleId(mapLinkBundleIds, lcRateStringList, isLBand);
		ConnectionBrowserRequest req = new ConnectionBrowserRequest();
		NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
		lg.debug("getNetworkConnectionsByMapLinkBoundleId() populateResp with ncIdList = {}", ncIdList); 
		populateNcBrowserResp(resp, req, ncIdList, true); //with filtering out VS
		return resp;
	}
	
	/**
	 * The parameter names and values are passed through ParamMap before being stored. addNcParams
	 * stores them as they are. Entries for other NCs are skipped. A null NC does nothing, and a
	 * null paramList throws.
	 */
	private void populateParamMap(NetworkConnection nc, List<NameStrVal> paramList) {
		if( nc == null) {
			return;
		}
		Long ncid = nc.getId();
		for( NameStrVal nv : paramList) {
			// The ids are compared by long value. A null id on either side throws.
			if( nv.getId().longValue() == ncid.longValue()) {// add to nc's prop
				nc.getConnectionParams().put(ParamMap.mapName(nv.getName()), ParamMap.mapVal(nv.getName(), nv.getVal()));
			}
		}
	}
	
	protected void addNcParams(NetworkConnection nc, List<NameStrVal> paramList) {
		if( nc == null) {
			return;
		}
		Long ncid = nc.getId();
		for( NameStrVal nv : paramList) {
			if( nv.getId().longValue() == ncid.longValue()) {// add to nc's prop
				nc.getConnectionParams().put(nv.getName(), nv.getVal());
			}
		}
	}

	/**
	 * This merges the preloaded connection, NE, alarm, PM, parameter and frequency lists into the
	 * client response. ncMap is added both as the client map and as the connection map.
	 */
	private void populateClientConnectionResp(ClientConnectionBrowserResponse resp, ConnectionBrowserRequest req,
			List<NetworkConnection> ncList, List<BasicNetworkElement> neList, List<NCAlarmState> ncAlmList,
			List<NCPmStatus> ncPmList, List<NCParams> ncpList, List<ConnectionUsedFreq> cufList,
			Map<Long, VirtualServerAssoc> vsaMap, List<Long> sdhUsedNcIdList, int result) {

		Logger lg = getGenericServiceLogger();
		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();

		if (ncList != null) 
		{
			
		    // Only ncList is checked for null. The other lists and the ASAP data are dereferenced
		    // directly, so they must not be null when ncList is present.
		    lg.info("Retrieved {} nc-records",ncList.size());
		    lg.info("Retrieved {} ne-records",neList.size());
		    lg.info("Retrieved {} asap-records",asapDataList.size());
		    lg.info("Retrieved {} alm-records",ncAlmList.size());
		    lg.info("Retrieved {} pm-records",ncPmList.size());
		    lg.info("Retrieved {} ncp-records",ncpList.size());
		    
			ncList = getNetworkConnectionListForDisplay(ncList);
			Map<Long, NetworkConnection> ncMap = generateMapFromListOfNC(ncList);
			Map<Long, BasicNetworkElement> neMap = generateMapFromListOfNE(neList);
			Map<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);

			Map<Long, NCAlarmState> ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
			Map<Long, NCPmStatus> ncPmMap = generateMapFromListOfNCPm(ncPmList);
			Map<Long, NCParams> ncpMap = generateMapFromListOfNCParams(ncpList);

			LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList);

			/*
			 * Merge the alarm and pm data into the NetworkConnection data
			 */
			lg.info("About to MergeData");
			mergeData(ncMap, ncAlmMap, ncPmMap, ncpMap, cufMap, vsaMap,sdhUsedNcIdList);
			lg.info("Done MergeData");

			resp.addClientConnections(ncList)
			.addNetworkElements(neMap)
			.addClientMap(ncMap)
			.addAsapMap(asapMap)
			.addConnectionMap(ncMap);
		}

		/**
		 * Add the completion status response attribute
		 */
		resp.addRequestHeader(req).addCompletionStatus((ncList == null) ? 12
				: 11);
	}

	/**
	 * This loads full connection records for the given ids and, when filterOutVs is set, drops
	 * virtual servers before filling the response. An empty or null id list, or a lookup that
	 * finds nothing, returns status 11 and adds no connections.
	 */
	private void populateNcBrowserResp(NetworkConnectionBrowserResponse resp, ConnectionBrowserRequest req,
			List<Long> ncIdList, boolean filterOutVs)

	{
		Logger lg = getGenericServiceLogger();
		lg.debug("populateNetworkConnectionBrowserRespnse() begin. ncIdList= {}",ncIdList);

		/*
		 * retrieve details of the connection passed in ncIdList
		 */
		if (ncIdList == null || ncIdList.size() == 0)
		{
			resp.addRequestHeader(req).addCompletionStatus(11);
			return;
		}	

		// The empty list created here is replaced straight away by the DAO result.
		List<NetworkConnection> ncList_all = new ArrayList<NetworkConnection>();
		ncList_all  = connBrowserDao.getAllNetworkConnections(ncIdList);
		lg.info("getAllNetworkConnections completed");
		if (ncList_all == null || ncList_all.size() == 0)
		{
			lg.info("No NC found by the given ncIds");
			resp.addRequestHeader(req).addCompletionStatus(11);
			return;
		}	

		List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();

		Set<Long> ncIdSet_vs = new HashSet<Long>();

		for (int i = 0; i < ncList_all.size(); i++)
		{

			NetworkConnection nc = ncList_all.get(i);
			if (filterOutVs)
			{
				// connection type 4 is a virtual server
				if (nc.getConnectionType() != 4)
				{
					ncList.add(nc);
				} else
				{
					lg.debug("drop VS from ncList_all with ncId: {}", nc.getId());
				}
			} else
			{
				ncList.add(nc);
			}

		}

		populateNcBrowserRespWithNCs(resp, req, ncList);

	}

	/*
	 * This is part of populateNcBrowserResp() which retrieves relevant records for the ncList passed.
	 */
	private void populateNcBrowserRespWithNCs(NetworkConnectionBrowserResponse resp, ConnectionBrowserRequest req,
			List<NetworkConnection> ncList) 
	{
		Logger lg = getGenericServiceLogger();
		lg.debug("populateNcBrowserRespWithNCs() begin.");

		/*
		 * retrieve details of the connections passed in ncList
		 */
		if (ncList == null || ncList.size() == 0)
		{
			resp.addRequestHeader(req).addCompletionStatus(11);
			return;
		}	

		ncList = getNetworkConnectionListForDisplay(ncList);
		
		//-- drop reserved connections
		int insize = ncList.size();
		// Connections with a reservedBy value of 1 or more are removed here, before the NE, alarm,
		// parameter and frequency lookups, so that none of those queries include reserved
		// connections.
		ncList = ncList.stream().filter(nc1 -> (nc1.getReservedBy() < 1)).collect(Collectors.toList());
		int dropped = insize - ncList.size();

		// This recomputes the same difference as the line above. The value is used later to adjust
		// the total count once the maxRows cap is reached.
		dropped = insize - ncList.size();

		/*
		 * get all NEs for the NCs in ncList
		 */
		Set<Long> ncIdSet = new HashSet<Long>();

		for (int i = 0; i < ncList.size(); i++)
		{
			ncIdSet.add(ncList.get(i).getId());
		}

		List<BasicNetworkElement> neList = connBrowserDao.getNEDataForAllNCs(ncIdSet);

		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
		/**
		 * Retrieve all relevant objects
		 */
		List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
		// Physical links take their alarms from the physical-link browser, while every other
		// connection takes them from the NC alarm state. Both sets are appended to the same list.
		Set<Long> plSet = getPLsFromNCList(ncList);
		if (plSet != null && plSet.size() > 0)
		{
			ncAlmList.addAll(getPlBrowser().getPLAlarms(plSet));
		}
		Set<Long> sevSet = getAllServicesFromNCList(ncList);
		if (sevSet != null && sevSet.size() > 0)
		{
			ncAlmList.addAll(connBrowserDao.getAllNCAlarmState(sevSet));
		}
		//-- get also alarms for control planes
		Set<Long> cpSet = getCPsFromNCList(ncList);
		if (cpSet != null && cpSet.size() > 0)
		{
			ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet));
			lg.info("getAllTrailsAlarmState added Control Plane alarms completed");
		}
		
		lg.info("getAllNCAlarmState completed");

		List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();

		List<NCParams> ncpList = connBrowserDao.getAllNCParameters(ncIdSet);
		lg.info("getAllNCParams completed");

		List<ConnectionUsedFreq> cufList = new ArrayList<ConnectionUsedFreq>();
		cufList = connBrowserDao.getNcFrequencies(ncIdSet);
		lg.info("getAllTrailsFrequencies with filter completed");

		Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<Long, VirtualServerAssoc>();
		vsaMap = connBrowserDao.getVirtualServerAssocMap();
		lg.info("getVirtualServerAssocMap completed");

		List<Long> sdhUsedNcIdList = new ArrayList<Long>();
		sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
		lg.info("getNcIdsUsedBySdh completed");

		Set<Long> protNcSet = getProtNcsFromNCList(ncList);
		List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
		if (protNcSet != null && protNcSet.size() > 0)
		{
			psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
			lg.info("getAllOtnPSEData completed");
		} 

		// Every size and debug trace sits inside one try block, so an exception from a null list
		// or from a record's toString() is only logged as a warning. A failure here never stops
		// the response from being built.
		try
		{
		    lg.info("Retrieved {} nc-records",ncList.size());
		    lg.info("Retrieved {} ne-records",neList.size());
		    lg.info("Retrieved {} asap-records",asapDataList.size());
		    lg.info("Retrieved {} alm-records",ncAlmList.size());
		    lg.info("Retrieved {} ncp-records",ncpList.size());
		    lg.info("Retrieved {} cuf-records",cufList.size());
		    lg.info("Retrieved {} vsaMap-records",vsaMap.size());
		    lg.info("Retrieved {} sdhUsedNc-records",sdhUsedNcIdList.size());
		    lg.info("Retrieved {} psedList-records",psedList.size());

			lg.debug("Retrieved nc-records {}",ncList);
			lg.debug("Retrieved ne-records {}",neList);
			lg.debug("Retrieved asap-recoreds {}",asapDataList);
			lg.debug("Retrieved alm-records {}",ncAlmList);
			lg.debug("Retrieved ncp-records {}",ncpList);
			lg.debug("Retrieved cuf-records {}",cufList);
			lg.debug("Retrieved vsaMap-records {}",vsaMap);
			lg.debug("Retrieved sdhUsedNc-records {}",sdhUsedNcIdList);
			lg.debug("Retrieved psedList-records {}",psedList);
		}
		catch(Exception ee) {lg.warn("Exception from trace statement !!!!!{}",ee);}

		//using Map here is to ensure the key is unique
		LinkedHashMap<Long, NetworkConnection> ncMap = generateMapFromListOfNC(ncList);
		LinkedHashMap<Long, BasicNetworkElement> neMap = generateMapFromListOfNE(neList);
		LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);
		LinkedHashMap<Long, NCAlarmState> ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
		LinkedHashMap<Long, NCPmStatus> ncPmMap = generateMapFromListOfNCPm(ncPmList);
		LinkedHashMap<Long, NCParams> ncpMap = generateMapFromListOfNCParams(ncpList);
		LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList);
		MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);

		/*
		 * Merge the alarm and pm data into the NetworkConnection data
		 */
		lg.info("About to MergeData");
		// mergeData must run after all the maps are built and before the response is filled in.
		// The response carries the same ncList objects and ncMap that this call enriches.
		mergeData(ncMap, ncAlmMap, ncPmMap, ncpMap, cufMap, vsaMap, sdhUsedNcIdList);
		lg.info("Done MergeData");

		/**
		 * Add the completion status response attribute
		 */
		resp.addRequestHeader(req).addCompletionStatus(11);


		int totalAvailableNCs = 0;
		if (ncList != null && ncList.size() > 0)
		{
			// The total count is read only from the first record. This assumes every row returned
			// by the DAO carries the same total count value.
			totalAvailableNCs = ncList.get(0).getTotalRecordCount();
		}

		lg.info("The totalAvailableNCs was {}",totalAvailableNCs);

		lg.info("The maxRows is ={}",maxRows);

		// The record count read from the first row is compared with maxRows. Below the cap, the
		// size of the filtered list is used as the total. At or above the cap, only the reserved
		// drops are subtracted from it. For example, a total of 20000 with 3 dropped reports
		// 19997.
		if (totalAvailableNCs<maxRows)
		{
			totalAvailableNCs = ncList.size();
			lg.info("The totalAvailableNCs is {}",totalAvailableNCs);
		}
		else
			totalAvailableNCs = totalAvailableNCs - dropped;

		//-- get ASON details
	    List<Long> serviceNcIds = new ArrayList<Long>();
		for(NetworkConnection nc: ncList)
		{
			// The string comparison is called on getObjectType(), so a connection whose object
			// type is null would throw here. Only connections of type "Service" are passed on for
			// the integration-server lookup.
			if(nc.getObjectType().equals("Service"))
			{
				serviceNcIds.add(nc.getId());
			}
		}
	    if( serviceNcIds !=null && serviceNcIds.size() > 0 )
	    	addAsonInfoToResp(resp,serviceNcIds);

		//check services and get asonProtection info
	    List<Long> ncIdList = ncList.stream()
	    		.filter(x->(x.getConnectionCategory() ==5 || x.getConnectionCategory() ==10 || x.getConnectionCategory() ==15 || x.getConnectionCategory() ==18 || x.getConnectionCategory() ==11))
	    		.map(Connection::getId).collect(Collectors.toList());
	    List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
	    ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(ncIdList));
		mergeConnParamToNcMap(ncMap,ncConnParamList);
		
		resp.addConnections(ncList).addConnectionMap(ncMap).addNetworkElements(neMap).addAsapMap(asapMap).addNcOtnPSEDataMap(otnPSEDataMap).setTotalAvailableNCs(totalAvailableNCs);

	}
	//collect the NCs of physical links, whose physical alarms are shown
	protected Set<Long> getPLsFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> plSet = new HashSet<Long>();
		if (ncList == null)
			return plSet;
		for (NetworkConnection nc : ncList)
		{
			if (nc.getObjectType().equals("PhysicalLink")) plSet.add(nc.getId());
		}

		return plSet;
	}
	/*
	 * collect the control plane NCs (categories 10, 14 and 15) whose alarms are shown
	 */
	protected Set<Long> getCPsFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> cpSet = new HashSet<Long>();
		if (ncList == null)
			return cpSet;
		for (NetworkConnection nc : ncList)
		{
			if ( nc.getConnectionCategory() == 10
					|| nc.getConnectionCategory() == 14
					|| nc.getConnectionCategory() == 15 )
				cpSet.add(nc.getId());
		}

		return cpSet;
	}

	/**
	 * This collects the connections whose display protection type is one of the listed codes, and
	 * only those get OTN PSE data. The method returns an empty set for null input.
	 */
	protected Set<Long> getProtNcsFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> protNcSet = new HashSet<Long>();
		if (ncList == null)
			return protNcSet;
		for (NetworkConnection nc : ncList)
		{
			if (nc.getDisplayProtectionType() == 2
					|| nc.getDisplayProtectionType() == 19 
					|| nc.getDisplayProtectionType() == 9 
					|| nc.getDisplayProtectionType() == 3
					|| nc.getDisplayProtectionType() == 4
					|| nc.getDisplayProtectionType() == 5
					|| nc.getDisplayProtectionType() == 6
					|| nc.getDisplayProtectionType() == 15
					|| nc.getDisplayProtectionType() == 16
					|| nc.getDisplayProtectionType() == 17
					|| nc.getDisplayProtectionType() == 18
					|| nc.getDisplayProtectionType() == 7
					|| nc.getDisplayProtectionType() == 20)
				protNcSet.add(nc.getId());
		}

		return protNcSet;
	}

	/*
	 * collect all NCs that are not physical links, whose alarms are shown
	 */
	protected Set<Long> getAllServicesFromNCList(List<NetworkConnection> ncList)
	{
		Set<Long> allServicesSet = new HashSet<Long>();
		if (ncList == null)
			return allServicesSet;
		for (NetworkConnection nc : ncList)
		{
			if (nc.getObjectType().equals("PhysicalLink"))
				;
			else
				allServicesSet.add(nc.getId());
		}

		return allServicesSet;
	}
	
	//build list of IntegrServers associated with given Services and add them to the response
	protected void addAsonInfoToResp(NetworkConnectionBrowserResponse resp, List<Long> serviceNcIds)
	{

		List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
		if( serviceNcIds !=null && serviceNcIds.size() >0 )
	    {
			MultiValueMap ncIdIntegServerIdMap = connBrowserDao.getNcIdIntegServerIdMap(serviceNcIds);		
	    
			if( ncIdIntegServerIdMap !=null && ncIdIntegServerIdMap.size() >0 )
		    {
	    		List<Long> serverIds = new ArrayList<Long>();
	    		for(Object v:ncIdIntegServerIdMap.values()) 
	    		{
	    			serverIds.add((Long) v);   			
	    		}
	    		if( serverIds !=null && serverIds.size() >0 )
		    	{
	    			List<NetworkConnection> rConnections = connBrowserDao.getAllNetworkConnections(serverIds);
	    			ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(serverIds));
	    			if(rConnections != null && rConnections.size() > 0)
	    			{
	    				LinkedHashMap<Long, NetworkConnection> rMap = ListToMapConverter.convert(rConnections);
	    				if(rMap != null && rMap.size() > 0)
	    				{
							mergeConnParamToNcMap(rMap,ncConnParamList);
	    					resp.addNcIdIntegServerIdMap(ncIdIntegServerIdMap).addRelationConnectionMap(rMap);
		    			}
	    			}	    		
	    		} 
		    }
	    }	
	}
	//get BASIC details for services
	protected void addASONInfoToResp(NetworkConnectionBrowserResponse resp, List<Long> serviceNcIds)
	{

		List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
		if( serviceNcIds !=null && serviceNcIds.size() >0 )
	    {
			MultiValueMap ncIdIntegServerIdMap = connBrowserDao.getNcIdIntegServerIdMap(serviceNcIds);		
	    
			if( ncIdIntegServerIdMap !=null && ncIdIntegServerIdMap.size() >0 )
		    {
	    		List<Long> serverIds = new ArrayList<Long>();
	    		for(Object v:ncIdIntegServerIdMap.values()) 
	    		{
	    			serverIds.add((Long) v);   			
	    		}
	    		if( serverIds !=null && serverIds.size() >0 )
		    	{
	    			List<NetworkConnection> rConnections = connBrowserDao.getBASICNetworkConnections(serverIds);
	    			ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(serverIds));
	    			if(rConnections != null && rConnections.size() > 0)
	    			{
	    				LinkedHashMap<Long, NetworkConnection> rMap = ListToMapConverter.convert(rConnections);
	    				if(rMap != null && rMap.size() > 0)
	    				{
							mergeConnParamToNcMap(rMap,ncConnParamList);
	    					resp.addNcIdIntegServerIdMap(ncIdIntegServerIdMap).addRelationConnectionMap(rMap);
		    			}
	    			}	    		
	    		} 
		    }
	    }	
	}
    
	/**
	 * Fills the hierarchical browser response with the given connections.
	 * <ul>
	 * <li>Builds maps from the DAO lists and merges alarm, PM, param, frequency
	 * and virtual server data into the connections.</li>
	 * <li>Depending on clientOrServer (1 = client, 2 = server) the connections,
	 * NEs, ASAP data and connection map are added to the response.</li>
	 * <li>The completion status is set depending on whether ncList is null.</li>
	 * </ul>
	 */    
	private void populateHierResp(HierConnectionBrowserResponse resp,
			ConnectionBrowserRequest req,
			List<NetworkConnection> ncList,
			List<BasicNetworkElement> neList,
			List<NCAlarmState> ncAlmList,
			List<NCPmStatus> ncPmList,
			List<NCParams> ncpList,
			List<NCAlarmState> plAlmList,
			List<ConnectionUsedFreq> cufList,
			Map<Long, VirtualServerAssoc> vsaMap,
			List<Long> sdhUsedNcIdList,
			int clientOrServer,
			int result) {

		// When ncList is non-null, neList, ncAlmList and ncpList must also be non-null, because
		// their sizes are logged without checks. The ASAP data is fetched on every call, even when
		// ncList is null and the result is not used.
		Logger lg = getGenericServiceLogger();

		Map<Long, NetworkConnection> ncMap;
		Map<Long, BasicNetworkElement> neMap;
		Map<Long, NCAlarmState> ncAlmMap;
		Map<Long, NCPmStatus> ncPmMap;
		Map<Long, NCParams> ncpMap;
		Map<Long, String> asapMap;

		// get the data
		List<AsapData> asapDataList = connBrowserDao.getAllAsapData();

		// The request type is copied in every case, so even a response with no data still carries
		// the request type.
		resp.setRequestType(req.getRequestType());

		if (ncList != null) {
			lg.info("Retrieved {} nc-records", ncList.size());
			lg.info("Retrieved {} ne-records", neList.size());
			lg.info("Retrieved {} asap-records", asapDataList.size());
			lg.info("Retrieved {} alm-records", ncAlmList.size());
			lg.info("Retrieved {} ncp-records", ncpList.size());

			// The list is replaced before any map is built, so every map, the ASON lookup and the
			// data added to the response all use the display list, not the raw DAO list.
			ncList = getNetworkConnectionListForDisplay(ncList);

			// Generate Maps from the Dao response list
			ncMap   = generateMapFromListOfNC(ncList);
			neMap   = generateMapFromListOfNE(neList);
			asapMap = generateMapFromListOfAsap(asapDataList);

			ncAlmMap = generateMapFromListOfNCAlm(ncAlmList);
			ncPmMap = generateMapFromListOfNCPm(ncPmList);
			ncpMap = generateMapFromListOfNCParams(ncpList);

			// Frequency data goes through the shared ListToMapConverter, unlike the other lists,
			// which have their own generateMapFromList helpers.
			LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(
					cufList);

			//-------------------------------------------------------------------
			// Get the ASON protection data as connection params for the
			// connections of the selected categories
			//
			List<Long> ncIdList = ncList.stream().
					filter(x -> x.getConnectionCategory() == 5 ||
					x.getConnectionCategory() == 10 ||
					x.getConnectionCategory() == 15 ||
					x.getConnectionCategory() == 18 ||
					x.getConnectionCategory() == 11).
					map(Connection::getId).collect(Collectors.toList());

			// The ASON lookup only covers connections whose category is 5, 10, 11, 15 or 18. An
			// empty id list is still passed to the DAO.
			List<NCConnParams> ncConnParamList = new ArrayList<>();
			ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(ncIdList));

			// Connection params are merged into ncMap before mergeData, so they are already on the
			// connections when the alarm, PM and param data are merged.
			mergeConnParamToNcMap(ncMap, ncConnParamList);

			lg.info("About to MergeData");

			// The seven-argument overload is called here, so sdhUsedNcIdList must be non-null
			// whenever ncList is non-null.
			mergeData(ncMap, ncAlmMap, ncPmMap, ncpMap, cufMap, vsaMap, sdhUsedNcIdList);

			lg.info("Done MergeData");

			//-----------------------------------------------------------------------
			// Merge the protection branch alarm states into the network connection
			if (plAlmList != null && plAlmList.size() != 0) {

				// Protection branch states are applied after mergeData, so for any id in both
				// sources, this oper state and alarm state are the last values this method writes.
				// Ids that are not in ncMap are ignored.
				for (NCAlarmState nca : plAlmList) {

					Long id = nca.getId();

					NetworkConnection nc = ncMap.get(id);

					if (nc != null) {
						//	Put the operstate and alarm state on the parent network connection
						nc.setOperState(nca.getOperState());
						nc.setAlmState(nca.getAlarmState());
					}
				}
			}

			// Only 1 (client) and 2 (server) add data to the response. Any other value leaves it
			// with only the header and completion status, but all the merging above still runs.
			switch (clientOrServer) {
			case CLIENT_QUERY: // Client Connections
				resp.addClientConnections(ncList)
				.addNetworkElements(neMap)
				.addAsapMap(asapMap)
				.addConnectionMap(ncMap);
				break;

			case SERVER_QUERY: // Server Connections
				resp.addServerConnections(ncList)
				.addNetworkElements(neMap)
				.addAsapMap(asapMap)
				.addConnectionMap(ncMap);
				break;

			default:
				break;
			}
		}

		// The header and completion status are always added. The status is 12 when ncList is null
		// and 11 otherwise, even if the list is empty.
		resp.addRequestHeader(req)
		.addCompletionStatus(	ncList == null ?
				12
				: 11);

		lg.info("Done MergeData");
	}

    /**
     * This method is used for merging the alarm, PM and param data into the Net Conns
     * @param ncMap
     * @param ncAlmMap
     * @param ncPmMap
     * @param ncpMap
     */
    private void mergeData(Map<Long, NetworkConnection> ncMap,
            Map<Long, NCAlarmState> ncAlmMap,
            Map<Long, NCPmStatus> ncPmMap,
            Map<Long,   NCParams> ncpMap) {

        // A null ncMap is a no-op. Any of the other maps may be null, in which case each merge
        // helper gets null for that connection.
        if(ncMap == null) return;

        for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {

            // Note: some of these lists may be empty

            Long ncid = entry.getKey();

            // the value of objectType field is being set to the value decided by connRate
            populateObjectType(entry.getValue());

            // copy in the alarm data on the connection (merge objects on ncid)
            mergeAlmDataToNC(entry.getValue(), ncAlmMap == null? null : ncAlmMap.get(ncid) );

            // copy in the pm data on the connection (merge objects on ncid)
            mergePmDataToNC(entry.getValue(), ncPmMap == null? null : ncPmMap.get(ncid));

            // copy in the param data on the connection (merge objects on ncid)
            mergeParamDataToNC(entry.getValue(), ncpMap == null? null : ncpMap.get(ncid));
        }
    }

    /**
     * This method is used for merging the alarm, PM, param, frequency and virtual
     * server data into the Net Conns and for flagging the connections used by SDH.
     * 
     * @param ncMap
     * @param ncAlmMap
     * @param ncPmMap
     * @param ncpMap
     * @param cufMap
     * @param vsaMap
     * @param sdhUsedNcIdList
     */
    private void mergeData(Map<Long, NetworkConnection> ncMap,
            Map<Long, NCAlarmState> ncAlmMap,
            Map<Long, NCPmStatus>   ncPmMap,
            Map<Long, NCParams>     ncpMap,
            Map<Long, ConnectionUsedFreq> cufMap,
            Map<Long, VirtualServerAssoc> vsaMap,
            List<Long> sdhUsedNcIdList){

        // Returning here skips the SDH flagging too, so sdhUsedNcIdList is only read when ncMap is
        // non-null. From this point on it must not be null.
        if(ncMap == null) return;

        for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
            // Note: some of these lists may be empty

            Long ncid = entry.getKey();

            // the value of objectType field is being set to the value decided by connRate
            populateObjectType(entry.getValue());

            // copy in the alarm data on the connection (merge objects on ncid)
            mergeAlmDataToNC(entry.getValue(), ncAlmMap == null? null : ncAlmMap.get(ncid) );

            // copy in the pm data on the connection (merge objects on ncid)
            mergePmDataToNC(entry.getValue(), ncPmMap == null? null : ncPmMap.get(ncid));

            // copy in the param data on the connection (merge objects on ncid)
            mergeParamDataToNC(entry.getValue(), ncpMap == null? null : ncpMap.get(ncid));

            // copy in the frequency data on the connection (merge objects on ncid)
            mergeFreqDataToNC(entry.getValue(), cufMap == null? null : cufMap.get(ncid));

            //copy in virtualServerAssociation on connection (merge objects on ncid)

            mergeVsaDataToNC(entry.getValue(), vsaMap == null? null : vsaMap.get(ncid));
        }

        // flag the connections used by SDH
        for (int i = 0; i < sdhUsedNcIdList.size(); i++) {
            
            // An id may appear more than once, or not be in ncMap. Duplicates set the flag again,
            // and ids that are not in ncMap are skipped.
            Long ncIdUsedBySdh = sdhUsedNcIdList.get(i); 
            NetworkConnection nc = ncMap.get(ncIdUsedBySdh);       
            if (nc != null) {
                nc.setIsUsedInSdh(true);
            }
        }
    }


    /**
     * Sets the object type to "PhysicalLink" for connection rates 20 and 30.
     * 
     * @param nc
     */
    protected void populateObjectType(NetworkConnection nc) {

        // Only rates 20 and 30 change the object type. For any other rate the existing value is
        // left unchanged.
        if(nc.getConnRate() == 20  ||
                nc.getConnRate() == 30) {

            nc.setObjectType("PhysicalLink");
        }
    }
    
    /**
     * Builds the space-separated access control domain string from the NEs of the A1, Z1, A2 and
     * Z2 termination points. All four TP data objects and neMap must be non-null.
     */
    protected void populateaccessControlDomainToNC(NetworkConnection nc, LinkedHashMap<Long,BasicNetworkElement> neMap) {
    	LoggerFactory.getLogger(this.getClass());
         // Each flag marks a TP whose NE has already been counted, so a shared NE is looked up
         // only once. For example, if A1 and Z2 are on the same NE, Z2 is skipped.
         boolean 
             a2Matched = false,
             z1Matched = false,
             z2Matched = false;
         
         List<String> accessControlDomainList =new ArrayList<String>();
         
         long neId;
         
         neId = nc.getA1TPData().getNeId();
         // A neId of 0 or less means the TP has no NE. It adds nothing to the list and logs
         // nothing.
         if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
             if (neMap.get(neId) != null){
            	
                 // A1 and Z1 domains are added without a contains check. If they are different NEs
                 // in the same domain, that domain appears twice. A2 and Z2 are checked before
                 // they are added.
                 accessControlDomainList.add(neMap.get(neId).getAccessControlDomain());
                 // A1's NE may also be the NE for Z1, A2 and Z2. Matching them here keeps the
                 // later blocks from looking them up again.
                 if(neId == nc.getZ1TPData().getNeId()) {
                     z1Matched = true;
                 }
                 if(neId == nc.getA2TPData().getNeId()) {
                     a2Matched = true;
                 }
                 if(neId == nc.getZ2TPData().getNeId()) {
                     z2Matched = true;
                 }
             } else {
            	 // An NE missing from neMap is logged and skipped. The message reuses the
            	 // mergeNeDataToNC name.
            	 Logger log = LoggerFactory.getLogger(this.getClass());
                 log.error("{}.mergeNeDataToNC: A1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
             }
         }
         // Z1 needs no further lookup if it is in the same NE as A1
         if(!z1Matched) {
             neId = nc.getZ1TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){            	
                     accessControlDomainList.add(neMap.get(neId).getAccessControlDomain());
                     // If A2 or Z2 are the same NE, update flags
                     if(!a2Matched && neId == nc.getA2TPData().getNeId()) {
                         a2Matched = true;
                     }
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) { 
                         z2Matched = true;
                     }
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // A2 may have been last checked
         if(!a2Matched) {
             neId = nc.getA2TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){
                     // A2 is only added if its domain is not already in the list.
                     if(!accessControlDomainList.contains(neMap.get(neId).getAccessControlDomain())){
                         accessControlDomainList.add(neMap.get(neId).getAccessControlDomain());
                         
                     }
                     // If Z2 is the same NE, update flag
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) {
                         z2Matched = true;
                     } 
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: A2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // Z2 only if no earlier NE matched it
         if(!z2Matched) {
             neId = nc.getZ2TPData().getNeId();
             if(neId > 0) {
                 if (neMap.get(neId) != null){// ne id may not exist for some connections and terminationPoints
                     if(!accessControlDomainList.contains(neMap.get(neId).getAccessControlDomain())){
                         accessControlDomainList.add(neMap.get(neId).getAccessControlDomain()); 
                     }
                    
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }
         
         // Joined in insertion order with single spaces between entries and none leading or
         // trailing. For example, A1 domain "d1" and Z1 domain "d2" give "d1 d2". With no NEs
         // found, the result is "".
         StringBuilder accessControlDomain = new StringBuilder("");
         for (int i = 0; i < accessControlDomainList.size(); i++) {
        	
        	if(i==0) accessControlDomain.append(accessControlDomainList.get(i));
        	else {
        		accessControlDomain.append(" ").append(accessControlDomainList.get(i));
        		}
		}
         // This replaces any access control domain already set on the connection.
         nc.setAccessControlDomain(accessControlDomain.toString());
     }

 
	
	/**
	 * This function is called to add the NE details to its associated terminateion
	 * point data in the network connection. The NE lookup will need to be performed
	 * for each of the terminationPoint data in the connection.
	 * @param nc network connection data object
	 * @param neMap map containing NE data objects
	 */
	protected void mergeNeDataToNC(NetworkConnection nc, LinkedHashMap<Long, BasicNetworkElement> neMap){
		 boolean 
         a2Matched = false,
         z1Matched = false,
         z2Matched = false;
		 
		 // A set is used, so repeated domains are stored once, but the order in which they are
		 // iterated is not defined.
		 Set<String> accessControlDomainSet=new HashSet<String>();
		 
         long neId;
         
         neId = nc.getA1TPData().getNeId();
         if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
             // Name, node id, node name and model are copied from the NE onto each TP that shares
             // it. TPs whose NE is missing or whose neId is 0 or less are left unchanged.
             if (neMap.get(neId) != null){
                 nc.getA1TPData().setNeName(neMap.get(neId).getNeName()); 
                 nc.getA1TPData().setNodeId(neMap.get(neId).getNprNodeId());
                 nc.getA1TPData().setNodeName(neMap.get(neId).getNprNodeName());
                 nc.getA1TPData().setNeModel(neMap.get(neId).getNeModel());
                 accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                 
                 // Each TP found on the same NE as A1 is filled here and marked, so the blocks
                 // below do not process it again.
                 if(neId == nc.getZ1TPData().getNeId()) { 
                     nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ1TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     z1Matched = true;
                 }
                 if(neId == nc.getA2TPData().getNeId()) { 
                     nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getA2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     a2Matched = true;
                 }
                 if(neId == nc.getZ2TPData().getNeId()) { 
                     nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     z2Matched = true;
                 }
             } else {
            	 Logger log = LoggerFactory.getLogger(this.getClass());
                 log.error("{}.mergeNeDataToNC: A1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
             }
         }
         // Z1 needs no further lookup if it is in the same NE as A1
         if(!z1Matched) {
             neId = nc.getZ1TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){
                     nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
                     nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ1TPData().setNeModel(neMap.get(neId).getNeModel());                 
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                     // If A2 or Z2 are the same NE, update flags
                     if(!a2Matched && neId == nc.getA2TPData().getNeId()) { 
                         nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
                         nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                         nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                         nc.getA2TPData().setNeModel(neMap.get(neId).getNeModel());
                         a2Matched = true;
                     }
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) { 
                         nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
                         nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                         nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                         nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                         z2Matched = true;
                     }
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z1 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // A2 may have been last checked
         if(!a2Matched) {
             neId = nc.getA2TPData().getNeId();
             if(neId > 0) {  // ne id may not exist for some connections and terminationPoints
                 if (neMap.get(neId) != null){
                     nc.getA2TPData().setNeName(neMap.get(neId).getNeName()); 
                     nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getA2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());

                     // If Z2 is the same NE, update flag
                     if(!z2Matched && neId == nc.getZ2TPData().getNeId()) { 
                         nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
                         nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                         nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                         nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                         z2Matched = true;
                     }
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: A2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }

         // Z2 only if no earlier NE matched it
         if(!z2Matched) {
             neId = nc.getZ2TPData().getNeId();
             if(neId > 0) {
                 if (neMap.get(neId) != null){// ne id may not exist for some connections and terminationPoints
                     nc.getZ2TPData().setNeName(neMap.get(neId).getNeName()); 
                     nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
                     nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());
                     nc.getZ2TPData().setNeModel(neMap.get(neId).getNeModel());
                     accessControlDomainSet.add(neMap.get(neId).getAccessControlDomain());
                 } else {
                	 Logger log = LoggerFactory.getLogger(this.getClass());
                     log.error("{}.mergeNeDataToNC: Z2 neid={} not in list of NEs - size({})",this.getClass().getSimpleName(), neId, neMap.size());
                 }
             }
         }
         LoggerFactory.getLogger(this.getClass());
        // Every domain is appended with a space before it, so a non-empty result starts with a
        // space. For example, the set {"d1"} gives " d1", and an empty set gives "".
        StringBuilder accessControlDomain = new StringBuilder("");
         Iterator<String> iterator=accessControlDomainSet.iterator();
         String temp="";
         while(iterator.hasNext()){
        	 temp=iterator.next();
        	 accessControlDomain.append(" "+temp);
         }
         nc.setAccessControlDomain(accessControlDomain.toString());
         
	}               

    //Merges NE data and TP data from the given maps into the four TPs of the NC
    protected void mergeNeDataAndTpDataToNC(NetworkConnection nc,LinkedHashMap<Long,BasicNetworkElement> neMap, LinkedHashMap<Long, TPData> tpDataMap ) {
    	 boolean a2Merged =false;
    	 boolean z1Merged =false;
    	 boolean z2Merged =false;
    	 long neId;
    	 TPData tpd;
    	 neId = nc.getA1TPData().getNeId();
    	 // An NE id of zero or below means the TP has no NE. Such a TP is skipped with no log, and
    	 // the A1 grouping below is skipped too, so Z1, A2 and Z2 fall back to their own passes.
    	 if (neId > 0)	{
    		 
    	 			// An unknown A1 NE is only logged. The flags stay false, so each remaining TP
    	 			// is still tried against neMap on its own.
    	 			if(neMap.get(neId) != null) {
    	 				nc.getA1TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getA1TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getA1TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 				tpd = tpDataMap.get(nc.getA1TPData().getTpId());
    	 				// A missing TP entry leaves the TP name, label, layer rate and frequency
    	 				// as they were. The NE and node fields above are still set.
    	 				if (tpd != null) {
    	 					nc.getA1TPData().setTpName(tpd.getTpName());
    	 					nc.getA1TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getA1TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getA1TPData().setFrequency(tpd.getFrequency());
    	 				}
    	 				// Z1 shares A1's NE, so it reuses the same neMap entry. Z1's TP data is
    	 				// still looked up by its own TP id, since TPs on one NE differ.
    	 				if (neId == nc.getZ1TPData().getNeId()) {
    	 					nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 					tpd = tpDataMap.get(nc.getZ1TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ1TPData().setTpName(tpd.getTpName());
    	 						nc.getZ1TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ1TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getZ1TPData().setFrequency(tpd.getFrequency());
    	 					}
    	 					z1Merged = true; 
    	 				}
    	 				if (neId == nc.getA2TPData().getNeId()) {
    	 					nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 					tpd = tpDataMap.get(nc.getA2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getA2TPData().setTpName(tpd.getTpName());
    	 						nc.getA2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getA2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getA2TPData().setFrequency(tpd.getFrequency());	 									 						
    	 					}
    	 					a2Merged = true;
    	 				}
    	 				
    	 				if (neId == nc.getZ2TPData().getNeId()) {
    	 					nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 					tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ2TPData().setTpName(tpd.getTpName());
    	 						nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ2TPData().setLayerRate(tpd.getLayerRate()); 
    	 						nc.getZ2TPData().setFrequency(tpd.getFrequency());	 									 												 									 						
    	 					}
    	 					z2Merged = true;
    	 				}

    	 			}
    	 			else
    	 			{
    	 				// The logger is fetched only on this error path. The placeholders take the
    	 				// class name, the missing NE id and the neMap size, for example
    	 				// "NetworkConnectionBrowser.mergeNeDataToNC: A1 neid=42 not in list of NEs
    	 				// - size(0)".
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: A1 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 }
    	 // Z1 is resolved on its own only when A1 did not already fill it, which happens when A1
    	 // had no valid NE, its NE was missing from neMap, or Z1 sits on a different NE. The flags
    	 // keep each TP from being looked up twice.
    	 if (z1Merged == false) {
    		 neId = nc.getZ1TPData().getNeId();
    		 if (neId > 0)	{
    	 			if(neMap.get(neId) != null) {
    	 				nc.getZ1TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getZ1TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getZ1TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 				tpd = tpDataMap.get(nc.getZ1TPData().getTpId());
    	 				if (tpd != null) {
    	 					nc.getZ1TPData().setTpName(tpd.getTpName());
    	 					nc.getZ1TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getZ1TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getZ1TPData().setFrequency(tpd.getFrequency());	 					 				     
    	 				}
    	 				// A2 and Z2 are filled here only if the A1 pass left them untouched and
    	 				// they share Z1's NE, so an NE shared by several TPs is fetched once per
    	 				// group.
    	 				if ((a2Merged == false) && (neId == nc.getA2TPData().getNeId())) {
    	 					nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 					tpd = tpDataMap.get(nc.getA2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getA2TPData().setTpName(tpd.getTpName());
    	 						nc.getA2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getA2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getA2TPData().setFrequency(tpd.getFrequency());	 						 												 									 						
    	 					}
    	 					a2Merged = true;
    	 				}
    	 				
    	 				if ((z2Merged == false) && (neId == nc.getZ2TPData().getNeId())) {
    	 					nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 					tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ2TPData().setTpName(tpd.getTpName());
    	 						nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getZ2TPData().setFrequency(tpd.getFrequency());	 	
    	 					}
    	 					z2Merged = true;
    	 				}
    	 			}
    	 			else
    	 			{
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: Z1 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 		}
    	 }
    	 // A2 is handled on its own only when neither the A1 nor the Z1 pass reached it; it can
    	 // still fill Z2 if both share an NE.
    	 if (a2Merged == false) {
    		 neId = nc.getA2TPData().getNeId();
    		 if (neId > 0)	{
    	 			if(neMap.get(neId) != null) {
    	 				nc.getA2TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getA2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getA2TPData().setNodeName(neMap.get(neId).getNprNodeName());
    	 				tpd = tpDataMap.get(nc.getA2TPData().getTpId());
    	 				if (tpd != null) {
    	 					nc.getA2TPData().setTpName(tpd.getTpName());
    	 					nc.getA2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getA2TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getA2TPData().setFrequency(tpd.getFrequency());	 							
    	 				}
    	 				if ((z2Merged == false) && (neId == nc.getZ2TPData().getNeId())) {
    	 					nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 					nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 					nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 					tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 					if (tpd != null) {
    	 						nc.getZ2TPData().setTpName(tpd.getTpName());
    	 						nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 						nc.getZ2TPData().setLayerRate(tpd.getLayerRate());
    	 						nc.getZ2TPData().setFrequency(tpd.getFrequency());	 					
    	 					}
    	 					z2Merged = true;
    	 				}

    	 			}
    	 			else
    	 			{
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: A2 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 		}
    	 }
    	 
    	 
    	 // Last pass: Z2 is looked up alone only when no earlier TP on the same NE covered it.
    	 if (z2Merged == false) {
    		 	neId = nc.getZ2TPData().getNeId();
    	 		if (neId > 0) {
    	 			if(neMap.get(neId) != null) {
    	 				nc.getZ2TPData().setNeName(neMap.get(neId).getNeName());
    	 				nc.getZ2TPData().setNodeId(neMap.get(neId).getNprNodeId());
    	 				nc.getZ2TPData().setNodeName(neMap.get(neId).getNprNodeName());  
    	 				tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
    	 				if (tpd != null) {
    	 					nc.getZ2TPData().setTpName(tpd.getTpName());
    	 					nc.getZ2TPData().setTpDisplayLabel(tpd.getTpDisplayLabel());
    	 					nc.getZ2TPData().setLayerRate(tpd.getLayerRate());
    	 					nc.getZ2TPData().setFrequency(tpd.getFrequency());	 						
    	 				}
    	 			}
    	 			else
    	 			{
    	 				Logger log = LoggerFactory.getLogger(getClass());
    	 				log.error("{}.mergeNeDataToNC: Z2 neid={} not in list of NEs - size({})",
    	 						new Object[]{getClass().getSimpleName(), Long.valueOf(neId), Integer.valueOf(neMap.size())});
    	 			}
    	 		}
    	 }

     }    


    
    /**
     * Unlike mergeNeDataAndTpDataToNC, this replaces each TP object in the NC with the map's
     * TPData instead of copying fields into it. Any NE data already set on the old TP object is
     * not carried over. TPs whose id is not in the map keep their current object.
     */
    protected void mergeTpDataToNC(NetworkConnection nc, LinkedHashMap<Long, TPData> tpDataMap) {
    	TPData tpd;
    	// A null NC or an empty map leaves the NC as it is. A null map is not guarded and fails on
    	// isEmpty.
    	if (nc == null || tpDataMap.isEmpty() == true) return;
        tpd = tpDataMap.get(nc.getA1TPData().getTpId());
        if (tpd != null) nc.setA1TPData(tpd);
        tpd = tpDataMap.get(nc.getZ1TPData().getTpId());
        if (tpd != null) nc.setZ1TPData(tpd);
        tpd = tpDataMap.get(nc.getA2TPData().getTpId());
        if (tpd != null) nc.setA2TPData(tpd);
        tpd = tpDataMap.get(nc.getZ2TPData().getTpId());
        if (tpd != null) nc.setZ2TPData(tpd);
     }

    /**
     * Copies connection parameters into the NC. Without params, each field gets a placeholder so
     * the NC never keeps stale values from an earlier merge.
     */
    protected void mergeParamDataToNC(NetworkConnection nc, NCParams ncParams)   {
		 if (ncParams == null) {
		 	// Placeholders are not uniform. Most text fields get "N/A" or "", but
		 	// allowAsonResources gets "false", hasAsonResources gets "no", switchCapability gets
		 	// "0", latency gets "false", and demandId gets -1. Readers of these fields should
		 	// expect those values.
		 	nc.setWaveKeyType("N/A");
		 	nc.setWaveKeyConfig("N/A");
		 	nc.setIsYProtected("N/A");
		 	nc.setAlarmProfileEnabled("N/A");
		 	// The wave key and Y-protection values are also mirrored into extendedParams under
		 	// fixed keys. Both branches must keep these keys in step with the matching setters.
		 	nc.getExtendedParams().put("wavekeyType", "N/A");
        	nc.getExtendedParams().put("wavekeyConfig", "N/A");
        	nc.getExtendedParams().put("isYProtected", "N/A");
        	nc.setEncoding("N/A");
        	nc.setServicereservation("N/A");
        	nc.setReservationExpiryDate("N/A");
		    nc.setOpenSNCP("N/A");
		    nc.setSbnConnParamScId("N/A");
		    nc.setAutoInService("N/A");
		    nc.setAutoInServiceTimer("N/A");
			nc.setNimEnabled("N/A");
			nc.setAllowAsonResources("false");
			nc.setHasAsonResources("no");
		    nc.setSwitchCapability("0");
		    nc.setOpsaWaitToRestoreTime("N/A");
		    nc.setOpsaRevertiveMode("N/A");    
			nc.setExternalEML(""); 
			nc.setSingleFiberChannelPlan("N/A");  
			nc.setBandwidth("");
			nc.setDmStatus("");
			nc.setDmValueProtection("");
			nc.setDmTimestamp("");
			nc.setDmValue("");
			nc.setDmScheme("");	
			nc.setImportedFromPT("");
			nc.setPM15MinTcaProfileName("");
			nc.setPM24HourTcaProfileName("");
			nc.setDemandId(-1L);
			nc.setDesignName("");
			nc.setPlanName("");
			nc.setDesignBranchName("");   
			nc.setPublishedComment("");
			nc.setLatency("false");    
			nc.setScheduledJobs("");    
			nc.setProfileId("");   
			nc.setTestStatus("");    
			nc.setBerMeasurementResult("");    
			nc.setBbeMeasurementResult("");      
			nc.setHasMultipleSncps("");    
			nc.setclearBin("");    
			nc.setLinkSpan("");    
			nc.setReversionGroupName("");    
			nc.setConnectionAlias2("");    
			nc.setNoofCarrier("");    
			nc.setOtutype("");    
			nc.setAlienWaveBank("");    
			nc.setIs5gtributarysize(""); 
			nc.setServiceTesting("");
			nc.setASEControlMode(""); 
			nc.setResourceRestricted("");
			nc.setDiversityRule("");
			nc.setGuardBand("");
			nc.setPm15m("");
			nc.setPm24h("");
			nc.setGridlessFrequency("");
			nc.setFrequencyFineOffset("");
			nc.setHasCascadeLinkToFixedSwitch("");
			nc.setWtrTime("");
			nc.setMultipleOSPFArea("");
			nc.setWavekeyOpaqueLSADistribution("");
			nc.setAzBitRateTx("");
			nc.setZaBitRateTx("");
			nc.setAzEncodingTx("");
			nc.setZaEncodingTx("");
		 }
		 else {		 		 
		 	nc.setWaveKeyType(ncParams.getWaveKeyType());
		 	nc.setWaveKeyConfig(ncParams.getWaveKeyConfig());
		 	nc.setIsYProtected(ncParams.getIsYProtected());
		 	nc.setAlarmProfileEnabled(ncParams.getAlarmprofileenabled());
		 	// Wtocm, signal type, used time slot, fiber sensing, payload rate, FEC and the other
		 	// fields after the ZA encoding are set only in this branch. With null params they keep
		 	// whatever the NC already held.
		 	nc.setWtocm(ncParams.getWtocm());
		 	nc.setSignalType(ncParams.getSignalType());
		 	nc.setUsedTimeSlot(ncParams.getUsedTimeSlot());
		 	nc.getExtendedParams().put("wavekeyType", ncParams.getWaveKeyType());
	    	nc.getExtendedParams().put("wavekeyConfig", ncParams.getWaveKeyConfig());
	    	nc.getExtendedParams().put("isYProtected", ncParams.getIsYProtected());
	    	nc.setEncoding(ncParams.getEncoding());
	    	nc.setServicereservation(ncParams.getServicereservation());
	    	nc.setReservationExpiryDate(ncParams.getReservationExpiryDate());
		    nc.setOpenSNCP(ncParams.getOpenSNCP());
		    nc.setSbnConnParamScId(ncParams.getSbnConnParamScId());
		    nc.setAutoInService(ncParams.getAutoInService());
		    nc.setAutoInServiceTimer(ncParams.getAutoInServiceTimer());
			nc.setNimEnabled(ncParams.getNimEnabled());
			nc.setAllowAsonResources(ncParams.getAllowAsonResources());
			nc.setHasAsonResources(ncParams.getHasAsonResources());
		    nc.setSwitchCapability(ncParams.getSwitchCapability());
		    nc.setOpsaWaitToRestoreTime(ncParams.getOpsawaittorestore());
		    nc.setOpsaRevertiveMode(ncParams.getOpsarevertivemode());
			nc.setExternalEML(ncParams.getExternalEML());
			nc.setSingleFiberChannelPlan(ncParams.getSingleFiberChannelPlan());
			nc.setBandwidth(ncParams.getBandwidth());
			nc.setDmStatus(ncParams.getDmStatus());
			nc.setDmValueProtection(ncParams.getDmValueProtection());
			nc.setDmTimestamp(ncParams.getDmTimestamp());
			nc.setDmValue(ncParams.getDmValue());
			nc.setDmScheme(ncParams.getDmScheme());	
			
			nc.setImportedFromPT(ncParams.getImportedFromPT());
			nc.setPM15MinTcaProfileName(ncParams.getPM15MinTcaProfileName());
			nc.setPM24HourTcaProfileName(ncParams.getPM24HourTcaProfileName());
			nc.setFiberSensing(ncParams.getFiberSensing());
	        nc.setFiberSensingWatchlistedBy(ncParams.getFiberSensingWatchlistedBy());
			// A blank or null demand id becomes -1, matching the null-params placeholder. Any
			// other non-numeric text throws NumberFormatException from parseLong, which stops the
			// merge partway, so later fields stay unset.
			nc.setDemandId(Long.parseLong(StringUtils.defaultIfBlank(ncParams.getDemandId(), "-1")));
			nc.setLatency(ncParams.getLatency());    
			nc.setScheduledJobs(ncParams.getScheduledJobs());    
			nc.setProfileId(ncParams.getProfileId());   
			nc.setTestStatus(ncParams.getTestStatus());    
			nc.setBerMeasurementResult(ncParams.getBerMeasurementResult());    
			nc.setBbeMeasurementResult(ncParams.getBbeMeasurementResult());    
			nc.setHasMultipleSncps(ncParams.getHasMultipleSncps());    
			nc.setclearBin(ncParams.getclearBin());    
			nc.setLinkSpan(ncParams.getLinkSpan());    
			nc.setReversionGroupName(ncParams.getReversionGroupName());    
			nc.setConnectionAlias2(ncParams.getConnectionAlias2());    
			nc.setNoofCarrier(ncParams.getNoofCarrier());    
			nc.setOtutype(ncParams.getOtutype());    
			nc.setAlienWaveBank(ncParams.getAlienWaveBank());    
			nc.setIs5gtributarysize(ncParams.getIs5gtributarysize());
			nc.setServiceTesting(ncParams.getServiceTesting());
			nc.setASEControlMode(ncParams.getASEControlMode());
			nc.setResourceRestricted(ncParams.getResourceRestricted());
			nc.setDiversityRule(ncParams.getDiversityRule());
			nc.setGuardBand(ncParams.getGuardBand());
			nc.setPm15m(ncParams.getPm15minStr());
			nc.setPm24h(ncParams.getPm24hrStr());
			nc.setGridlessFrequency(ncParams.getGridlessFrequency());
			nc.setFrequencyFineOffset(ncParams.getFrequencyFineOffset());
			nc.setHasCascadeLinkToFixedSwitch(ncParams.getHasCascadeLinkToFixedSwitch());
			nc.setWtrTime(ncParams.getWtrTime());
			// The interleaving NC ids go into connectionParams, not extendedParams. The
			// null-params branch writes nothing under this key.
			nc.getConnectionParams().put("NcIdsInNcGroup", ncParams.getAssociatedInterleavingNcId());
			nc.setMultipleOSPFArea(ncParams.getMultipleOSPFArea());
			nc.setWavekeyOpaqueLSADistribution(ncParams.getWavekeyOpaqueLSADistribution());
			nc.setAzBitRateTx(ncParams.getAzBitRateTx());
			nc.setZaBitRateTx(ncParams.getZaBitRateTx());
			nc.setAzEncodingTx(ncParams.getAzEncodingTx());
			nc.setZaEncodingTx(ncParams.getZaEncodingTx());
			nc.setPayloadRate(ncParams.getPayloadRate());
			nc.setFecType(ncParams.getFecType());
			nc.setPhaseEncoding(ncParams.getPhaseEncoding());
			nc.setClOtuType(ncParams.getClOtuType());
			nc.setTxShape(ncParams.getTxShape());
			nc.setAdditionalConfiguration(ncParams.getAdditionalConfiguration());
			nc.setZaProfileId(ncParams.getZaProfileId());
			nc.setZaTxShape(ncParams.getZaTxShape());
			nc.setZaAdditionalConfiguration(ncParams.getZaAdditionalConfiguration());

		 }

	}

	/**
	 * Maps known connection parameter names, case-insensitively, onto typed NetworkConnection
	 * fields. Most null values become "N/A", some become "" instead, and unknown names are
	 * ignored.
	 */
	protected void populateNcParamDataToNC(NetworkConnection nc) {
		HashMap<String, String> connectionParams = nc.getConnectionParams();
		connectionParams.forEach((name, value)-> {
			// The wave key type, wave key config and Y-protection values are also mirrored into
			// the extended params map under fixed keys.
			if (name.equalsIgnoreCase("wktype")) {
				if (value == null) {
					nc.setWaveKeyType("N/A");
					nc.getExtendedParams().put("wavekeyType","N/A");
				} else {
					nc.setWaveKeyType(value);
					nc.getExtendedParams().put("wavekeyType",value);
				}
			} else if (name.equalsIgnoreCase("wkconfig")) {
				if (value == null) {
					nc.setWaveKeyConfig("N/A");
					nc.getExtendedParams().put("wavekeyConfig","N/A");
				} else {
					nc.setWaveKeyConfig(value);
					nc.getExtendedParams().put("wavekeyConfig",value);
				}
			} else if(name.equalsIgnoreCase("ycblprot")){
				if(value==null){
					nc.setIsYProtected("N/A");
					nc.getExtendedParams().put("isYProtected","N/A");
				}else{
					nc.setIsYProtected(value);
					nc.getExtendedParams().put("isYProtected",value);
				}
			} else if(name.equalsIgnoreCase("almprofenabled")){
				// Only yes, no and notset are mapped. Any other value, including null, leaves the
				// alarm profile setting untouched.
				if("yes".equalsIgnoreCase(value)){
					nc.setAlarmProfileEnabled("Enabled");
				}else if("no".equalsIgnoreCase(value)){
					nc.setAlarmProfileEnabled("Disabled");
				}else if("notset".equalsIgnoreCase(value)){
					nc.setAlarmProfileEnabled("Not Set");
				}
			} else if(name.equalsIgnoreCase("wtocm")){
				if(value==null){
					nc.setWtocm("N/A");
				}else{
					nc.setWtocm(value);
				}
			} else if(name.equalsIgnoreCase("signaltype")){
				if(value==null){
					nc.setSignalType("N/A");
				}else{
					nc.setSignalType(value);
				}
			} else if(name.equalsIgnoreCase("timeslotl1")){
				if(value==null){
					nc.setUsedTimeSlot("N/A");
				}else{
					nc.setUsedTimeSlot(value);
				}
			} else if(name.equalsIgnoreCase("Encoding")) {
				if(value==null){
					nc.setEncoding("N/A");
				}else{
					nc.setEncoding(value);
				}
			} else if(name.equalsIgnoreCase("servicereservation")){
				nc.setServicereservation(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("reservationExpiryDate")){
				nc.setReservationExpiryDate(value == null ? "" : value);
			} else if(name.equalsIgnoreCase("OpenSNCP")){
				nc.setOpenSNCP(value == null ? "N/A" : value);
			}else if(name.equalsIgnoreCase("ASEControlMode")) {
				nc.setASEControlMode(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("testStatus")){
				// Unlike the neighbouring fields, an empty or whitespace-only value also falls
				// back here, to "ST_NA".
				nc.setTestStatus(StringUtils.isBlank(value) ? "ST_NA" : value);
			} else if(name.equalsIgnoreCase("berMeasurementResult")){
				nc.setBerMeasurementResult(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("bbeMeasurementResult")){
				nc.setBbeMeasurementResult(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("hasMultipleSncps")){
				nc.setHasMultipleSncps(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("clearBin")){
				nc.setclearBin(value == null ? "N/A" : value);
			} else if(name.equalsIgnoreCase("serviceTesting")){
				nc.setServiceTesting(value == null ? "N/A" : value);
			}
			else if(name.equalsIgnoreCase("sbnconnparamscid")){
				if(value==null){
					nc.setSbnConnParamScId("N/A");
				}else{
					nc.setSbnConnParamScId(value);
				}
			}
			else if(name.equalsIgnoreCase("AINS")){
				if(value == null) {
					nc.setAutoInService("N/A");
				}
				else{
					nc.setAutoInService(value);
				}
			}
			else if(name.equalsIgnoreCase("autoinservicetimer")){
				if(value == null) {
					nc.setAutoInServiceTimer("N/A");
				}
				else{
					nc.setAutoInServiceTimer(value);
				}
			}
			else if(name.equalsIgnoreCase("nimEnabled")) {
				if(value == null){
					nc.setNimEnabled("N/A");
				}
				else {
					nc.setNimEnabled(value);
				}
			}
			else if(name.equalsIgnoreCase("singleFiberChannelPlan")) {
				if(value == null){
					nc.setSingleFiberChannelPlan("N/A");
				}
				else {
					nc.setSingleFiberChannelPlan(value);
				}
			}
			else if(name.equalsIgnoreCase("linkUtilThreshold")||
					name.equalsIgnoreCase("linkUtilRatio")) {
				//skip
			}
			else if("scheduledJobs".equalsIgnoreCase(name)) {
				if(value == null){
					nc.setScheduledJobs("");
				}
				else{
					nc.setScheduledJobs(value);
				}
			}
			else if(name.equalsIgnoreCase("linkSpan")) {
				if(value == null){
					nc.setLinkSpan("");
				}
				else{
					nc.setLinkSpan(value);
				}
			}
			else if("reversionGroupName".equalsIgnoreCase(name)) {
				if(value == null){
					nc.setReversionGroupName("");
				}
				else{
					nc.setReversionGroupName(value);
				}
			}
			else if(name.equalsIgnoreCase("connectionAlias2")) {
				if(value == null){
					nc.setConnectionAlias2("");
				}
				else{
					nc.setConnectionAlias2(value);
				}
			} else if(name.equalsIgnoreCase("noofCarrier")) {
				if(value == null){
					nc.setNoofCarrier("");
				}
				else {
					nc.setNoofCarrier(value);
				}
			} else if(name.equalsIgnoreCase("is5Gtributarysize")) {
				if(value == null){
					nc.setIs5gtributarysize("");
				}
				else {
					nc.setIs5gtributarysize(value);
				}
			}else if(name.equalsIgnoreCase("guardBand")){
				if(value == null){
					nc.setGuardBand("");
				}
				else {
					nc.setGuardBand(value);
				}
			}
		});
	}

	protected void mergeConnParamToNcMap(Map<Long, NetworkConnection> ncMap, List<NCConnParams> ncConnParamList) {
		// If either input is null nothing is merged. Parameters whose connection id is not in the
		// map are skipped.
		if (ncMap == null || ncConnParamList == null) return;
		for (NCConnParams ncParam : ncConnParamList) {
			if (ncMap.get(ncParam.getId()) != null)
				mergeConnParamToNC(ncMap.get(ncParam.getId()), ncParam);
		}
	}

	/**
	 * This function is used to add ncparam info to NetworkConnection object
	 */
	protected void mergeConnParamToNC(NetworkConnection nc, NCConnParams ncConnParams) {
		// Only the params object is null-checked. nc and getConnParam() must be non-null.
		if (ncConnParams == null) return;
		nc.addConnectionParams(ncConnParams.getConnParam().getName(), ncConnParams.getConnParam().getValue());
	}

	protected void mergeAlmDataToNC(NetworkConnection nc, NCAlarmState ncAlarmState) {
		// With no alarm record the connection is treated as fully cleared. The oper state is
		// reported only for connection states 8 and 9 and is "NA" otherwise.
		if (ncAlarmState == null) {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState("Up");
			} else
				nc.setOperState("NA");
			nc.setAlmState("Cleared");
			nc.setServerAlmState("Cleared");
		} else {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState(ncAlarmState.getOperState());
			} else
				nc.setOperState("NA");
			nc.setAlmState(ncAlarmState.getAlarmState());
			nc.setServerAlmState(ncAlarmState.getServerAlmState());
		}
	}

	protected void mergeOtnAlmDataToNCopState(NetworkConnection nc, NCAlarmState ncAlarmState) {
		// Physical links are left untouched. Only the oper state is set here, while the alarm
		// fields are kept.
		if (nc == null || nc.getObjectType().equals("PhysicalLink")) {
			return;
		}
		if (ncAlarmState == null) {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState("Up");
			} else {
				nc.setOperState("NA");
			}
		} else {
			if (nc.getConnectionState() == 8
					|| nc.getConnectionState() == 9) {
				nc.setOperState(ncAlarmState.getOperState());
			} else {
				nc.setOperState("NA");
			}
		}
	}

	protected void mergePmDataToNC(NetworkConnection nc, NCPmStatus ncPmStatus) {
		// If there is no PM record, the existing PM strings are kept rather than reset.
		if (ncPmStatus != null) {
			nc.setPm15m(ncPmStatus.getPm15mStr());
			nc.setPm24h(ncPmStatus.getPm24hStr());
		}
	}

	private void mergeFreqDataToNC(NetworkConnection trail, ConnectionUsedFreq usedFreq) {
		Logger lg = getGenericServiceLogger();
		if (trail == null)
			return;    // null connection
		if (usedFreq == null) {
			// Without frequency data the connection shows "N/A", and band and grid handling is
			// skipped.
			trail.setFrequencies("N/A");
			trail.getExtendedParams().put("frequencies","N/A");
		} else {
			trail.setFrequencies(usedFreq.getFrequencies());
			trail.getExtendedParams().put("frequencies",usedFreq.getFrequencies());
			String freq = usedFreq.getFrequencies(), tokens[], gridType;
			int freqOffset;

			lg.debug("mergeFreqDataToNC: freq = {} for ncId= {}, name={}", freq, trail.getId(), trail.getName());
			if (freq != null) {
				tokens = freq.split(",");
				// assuming the 1st frequency as the main channel?
				if (tokens.length >= 1 && (StringUtils.isNumeric(tokens[0]) || isDouble(tokens[0]))) {
					// Only the first comma-separated token is checked. It must be all digits or
					// parse as a double before Float.parseFloat runs, so a non-numeric first token
					// leaves the band unchanged.
					float freq_f = Float.parseFloat(tokens[0]);
					// Both ranges are closed. A first frequency that falls in neither range, or in
					// the gap between them, leaves the existing band as it is.
					if (freq_f >= 9127.5f && freq_f <= 9606.875f) {
						if (trail.getBand() == null || (trail.getBand() != null && !trail.getBand().equals("C"))) {
							trail.setBand("C");
							lg.debug("setBand to C on nc:{}", trail.getId());
						}
					} else if (freq_f >= 8607.5f && freq_f <= 9086.875f) {
						if (trail.getBand() == null || (trail.getBand() != null && !trail.getBand().equals("L"))) {
							trail.setBand("L");
							lg.debug("setBand to L on nc:{}", trail.getId());
						}
					}
				}
				// == begin revise the frequency with fine offset
				gridType = trail.getGridtype();
				freqOffset = trail.getFreqOffset();
				String gridlessFrequency = trail.getGridlessFrequency();
				StringBuilder newFreq = new StringBuilder("(");
				// A non-empty gridless frequency takes precedence. It replaces the frequencies set
				// above, and the 1.25GHz offset is then not applied.
				if (gridlessFrequency != null && gridlessFrequency.length() > 0) {
					trail.setFrequencies(gridlessFrequency);
					trail.getExtendedParams().put("frequencies",gridlessFrequency);
				} else if (gridType != null && gridType.equals("1.25GHz") && freqOffset != 0) {
					// Each non-empty token is shifted by 0.125 per offset step. For example, token
					// "9130" with offset 2 gives 9130 + 0.25 = 9130.25. Tokens that are neither
					// integer nor double are copied through unchanged.
					for (String f : tokens) {
						if (f != null && f.length() > 0) {
							if (newFreq.length() > 0) newFreq.append(",");
							// An all-digit token is appended here and, if isDouble also accepts
							// it, appended a second time by the next check. Its output therefore
							// depends on isDouble.
							if (StringUtils.isNumeric(f)) {
								int intF = Integer.parseInt(f);
								newFreq.append(intF + 0.125 * freqOffset);
							}
							if(isDouble(f)){
								Double dF = Double.parseDouble(f);
								newFreq.append(dF + 0.125 * freqOffset);
							} else {
								newFreq.append(f);
							}
						}
					}
					// newFreq starts as "(", so it is never empty. The separator check above
					// therefore adds a comma before the first value too.
					if (newFreq.length() > 0) {
						trail.setFrequencies(newFreq.toString());
						trail.getExtendedParams().put("frequencies",newFreq);
					}
				}
				// 0.1GHz fine tuning
				String FrequencyFineOffset = trail.getFrequencyFineOffset();
				// Any fine offset other than null, empty, "0" or "0.0" switches the grid type to
				// 0.1GHz. This happens after the frequency string has already been built.
				if(FrequencyFineOffset != null && !FrequencyFineOffset.isEmpty() && !FrequencyFineOffset.equals("0") && !FrequencyFineOffset.equals("0.0")){
					trail.setGridtype("0.1GHz");
				}
				lg.debug("FrequencyFineOffset:{} setGridtype={}",FrequencyFineOffset,trail.getGridtype());
				// == end of revising frequency with fine offset
			}
		}
	}

	private void mergeVsaDataToNC(NetworkConnection trail, VirtualServerAssoc vsa) {
		if (vsa == null) {
			// -1 marks that there is no virtual server association.
			trail.setVsClientId(-1);
			trail.setVsClientState(-1);
		} else {
			trail.setVsClientId(vsa.getAssociatedConnectionId());
			trail.setVsClientState(vsa.getAssociationState());
		}
	}

	private LinkedHashMap<Long, NCParams> generateMapFromListOfNCParams(List<NCParams> ncpList) {
		if (ncpList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NCParams> ncpMap = new LinkedHashMap<>(ncpList.size());
		// A duplicate id keeps the last element while holding the position where that id first
		// appeared.
		for (NCParams ncp : ncpList)
			ncpMap.put(ncp.getId(), ncp);
		return ncpMap;
	}

	protected MultiValueMap generateMapFromListOfPSEData(List<OtnPSEData> psedList) {
		MultiValueMap opseDataMap = new MultiValueMap();
		if (psedList == null)
			return opseDataMap;
		for (OtnPSEData psed : psedList)
			opseDataMap.put(psed.getOtnNcId(), psed);
		return opseDataMap;
	}

	private LinkedHashMap<Long, NCAlarmState> generateMapFromListOfNCAlm(List<NCAlarmState> ncAlmList) {
		if (ncAlmList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NCAlarmState> ncAlmMap = new LinkedHashMap<>(ncAlmList.size());
		for (NCAlarmState ncAlm : ncAlmList)
			ncAlmMap.put(ncAlm.getId(), ncAlm);
		return ncAlmMap;
	}

	private LinkedHashMap<Long, NCPmStatus> generateMapFromListOfNCPm(List<NCPmStatus> ncPmList) {
		if (ncPmList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NCPmStatus> ncPmMap = new LinkedHashMap<>(ncPmList.size());
		for (NCPmStatus ncPm : ncPmList)
			ncPmMap.put(ncPm.getId(), ncPm);
		return ncPmMap;
	}

	private LinkedHashMap<Long, BasicNetworkElement> generateMapFromListOfNE(List<BasicNetworkElement> neList) {
		if (neList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, BasicNetworkElement> neMap = new LinkedHashMap<>(neList.size());
		for (BasicNetworkElement bne : neList)
			neMap.put(bne.getNeId(), bne);
		return neMap;
	}

	protected LinkedHashMap<Long, String> generateMapFromListOfAsap(List<AsapData> asapDataList) {
		if(asapDataList == null) return new LinkedHashMap<>();
		LinkedHashMap<Long, String> asapMap = new LinkedHashMap<>(asapDataList.size());
		for(AsapData asap: asapDataList) {
			// Only the user label is kept per ASAP id. A duplicate id keeps the last label.
			asapMap.put(asap.getAsapId(), asap.getUserlabel());
		}
		return asapMap;
	}

	private LinkedHashMap<Long, NetworkConnection> generateMapFromListOfNC(List<? extends NetworkConnection> ncList) {
		if (ncList == null)
			return new LinkedHashMap<>();
		LinkedHashMap<Long, NetworkConnection> ncMap = new LinkedHashMap<>(ncList.size());
		for (NetworkConnection nc : ncList)
			ncMap.put(nc.getId(), nc);
		return ncMap;
	}

	private LinkedHashMap<TPData, Long> generateFocusTpMapFromListOfNCandNE(List<NetworkConnection> ncList, String neIdsStr) {
		if (ncList == null)
			return new LinkedHashMap<>();
		long neId = 0;
		TPData tpData;
		LinkedHashMap<TPData, Long> ftMap = new LinkedHashMap<>();
		for (NetworkConnection nc : ncList) {
			tpData = nc.getA1TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				// neIdsStr is treated as a comma-separated id list. This is a substring match, so
				// an id also matches when it is the tail of a longer id before a comma. For
				// example, id 23 matches "123,5" through contains("23,").
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getA2TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				// The same comma-list match is applied to the A2 endpoint. A connection can add up
				// to four entries, one per non-null endpoint.
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ1TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ2TPData();
			if (tpData != null) {
				neId = tpData.getNeId();
				// The else-continue here has no effect because it is the last step of the loop
				// body.
				if (neIdsStr.equals("" + neId) || neIdsStr.contains(neId + ",") || neIdsStr.endsWith("," + neId)) {
					ftMap.put(tpData, nc.getId());
				} else
					continue;
			}
		}
		return ftMap;
	}

	private LinkedHashMap<TPData, Long> generateFocusTpMapFromListOfNCandTP(List<NetworkConnection> ncList, String tpIdsStr) {
		if (ncList == null)
			return new LinkedHashMap<>();
		long tpId = 0;
		TPData tpData;
		LinkedHashMap<TPData, Long> ftMap = new LinkedHashMap<>();
		for (NetworkConnection nc : ncList) {
			tpData = nc.getA1TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				// The same comma-list substring matching is used as in the NE variant, but on tp
				// ids. It has the same loose matching on suffixes of longer ids before a comma.
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getA2TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ1TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				}
			}
			tpData = nc.getZ2TPData();
			if (tpData != null) {
				tpId = tpData.getTpId();
				if (tpIdsStr.equals("" + tpId) || tpIdsStr.contains(tpId + ",") || tpIdsStr.endsWith("," + tpId)) {
					ftMap.put(tpData, nc.getId());
				} else
					continue;
			}
		}
		return ftMap;
	}

	private LinkedHashMap<TPData, Long> generateAllFocusTpMapFromListOfNCandNE(List<NetworkConnection> ncList,
																				 String neIdsStr) {
		if (ncList == null)
			return new LinkedHashMap<>();

		String ncIdStr = "";
		List<TPData> tpDataList = new ArrayList<>();
		LinkedHashMap<TPData, Long> ftMap = new LinkedHashMap<>();
		for (NetworkConnection nc : ncList) {
			ncIdStr = nc.getId() + "";
			// This issues one DAO query per connection. Every returned TP is keyed to this
			// connection, and a TP returned again for a later connection is reassigned to that
			// later id.
			tpDataList = connBrowserDao.getAllTPsOfNCsOnNEs(ncIdStr, neIdsStr);
			if (tpDataList == null)
				continue;
			for (int i = 0; i < tpDataList.size(); i++) {
				ftMap.put(tpDataList.get(i), nc.getId());
			}
		}			
		return ftMap;
	}

	private LinkedHashMap<TPData,Long>  generateAllFocusTpMapFromListOfNCandTP (List <NetworkConnection> ncList, String tpIdsStr)		
	{
		if (ncList == null)
		{
			return new LinkedHashMap<TPData,Long>();
		}

		String ncIdStr = "";
		List <TPData> tpDataList = new ArrayList <TPData>(); 
		LinkedHashMap <TPData,Long> ftMap = new LinkedHashMap <TPData,Long>();

		// When a TP belongs to several connections, later connections overwrite earlier ones for
		// that key. The map keeps the TP's first insertion position but the last connection id.
		for (NetworkConnection nc: ncList){
			ncIdStr = "" + nc.getId();
			tpDataList = connBrowserDao.getAllTPsOfNCsOnTPs(ncIdStr, tpIdsStr);
			// A null result from the DAO skips that connection rather than failing the whole map.
			if (tpDataList == null)
				continue;
			for (int i=0; i< tpDataList.size(); i++){
				ftMap.put(tpDataList.get(i), nc.getId());
			}
		}

		return ftMap;

	}

	/**
	 * When existingMap is given, it is filled and returned itself rather than copied. On a
	 * duplicate id the later connection replaces the earlier one but keeps its original position.
	 */
	private LinkedHashMap <Long, NetworkConnection> generateMapFromListOfNC (LinkedHashMap <Long, NetworkConnection> existingMap,  List <? extends NetworkConnection> ncList )
	{
		// A null list leaves existingMap unchanged, or returns a new empty map when that is also
		// null.
		if (ncList == null)
		{
			if (existingMap == null)
			{
				return new LinkedHashMap <Long, NetworkConnection>(); 
			}
			return existingMap;
		}

		LinkedHashMap <Long, NetworkConnection> ncMap = new LinkedHashMap <Long, NetworkConnection>( ncList.size() );

		if (existingMap != null)
		{
			ncMap = existingMap;
		}

		for (NetworkConnection nc: ncList)
		{
			ncMap.put(nc.getId(), nc);
		}		

		return ncMap;
	}

	/**
	 * Result is a comma-joined list of rates, ready to place inside an SQL "in (...)".
	 */
	private String getSupportingNcRateListFromNcRate (int ncRate)
	{
		LRCapability lrCap = capabilityManager.getLrManager().getLRManager();
		Collection<Integer> rateList = lrCap.getSupportingTrailRates(ncRate);
		return StringUtils.join(rateList, ",");
	}

	private String getUsedLcRateListFromNcRate (int ncRate)
	{
		LRCapability lrCap = capabilityManager.getLrManager().getLRManager();
		Collection<Integer> rateList = lrCap.getUsedLinkConnectionRates(ncRate);
		String rateListStr =  StringUtils.join(rateList, ",");		
		return rateListStr;
	}

	/**
	 * Rebuilds a comma-separated list by parsing every element as a long, so only digits and an
	 * optional sign reach the SQL text. For example, " 3, 07,12" becomes "3,7,12". An empty
	 * element, as in "1,,2" or an empty input, throws NumberFormatException and no filter is
	 * built.
	 */
	public static String toNumberList(String values)
	{
		StringBuilder sb = new StringBuilder();
		for (String value : values.split(","))
		{
			if (sb.length() > 0)
			{
				sb.append(',');
			}
			sb.append(Long.parseLong(value.trim()));
		}
		return sb.toString();
	}


	/**
	 * Builds a subquery on pathal that keeps alarmed connections. Severity, probable-cause and
	 * object-type conditions are joined with AND. Unless connectiontype is exactly "PhysicalLink"
	 * or "!PhysicalLink", the result is empty and the alarm lists are ignored.
	 */
	private String constructFilterForAlarmedNC (NamedFilter filter )
	{
		Logger lg = getGenericServiceLogger();
		lg.debug("constructFilterForAlarmedNC() begin. filter= {}", filter);

		String alarmSeverityNumList = filter.getFilterValueString("alarmseveritylist");
		String probCauseNumList = filter.getFilterValueString("probcauselist");
		String connectionType = filter.getFilterValueString("connectiontype");

		String filterStr = "";
		String alarmFilterStr = "";

		if ((alarmSeverityNumList != null) && (alarmSeverityNumList.length()>0))
		{
			if (alarmFilterStr.length() > 0) 
			{
				alarmFilterStr += " AND ";
			}

			alarmFilterStr += " severity in (" + toNumberList(alarmSeverityNumList) + ")\n";
		}

		if ((probCauseNumList != null) && (probCauseNumList.length()>0))
		{
			if (alarmFilterStr.length() > 0) 
			{
				alarmFilterStr += " AND ";
			}

			alarmFilterStr += " probcause in (" + toNumberList(probCauseNumList) + ")\n ";
		}

		if ((connectionType != null) && (connectionType.length() > 0))
		{
			if (connectionType.equals("PhysicalLink"))
			{
				filterStr += " nc.connectionid in ( select ncid from topologicallink where nprtlid in ( select objid from pathal ";

				if (alarmFilterStr.length() > 0) 
				{
					alarmFilterStr += " AND ";
				}

				alarmFilterStr += " objtype in (3,11)\n";

			}
			else if (connectionType.equals("!PhysicalLink")) 
			{
				filterStr += " nc.connectionrate not in ( 20, 30 ) and nc.connectionid in ( select objid from pathal  ";

				if (alarmFilterStr.length() > 0) 
				{
					alarmFilterStr += " AND ";
				}

				alarmFilterStr += " objtype in (1,2)\n";
			}

			// The opening "( select" from above is only closed here. The where clause is added
			// only when at least one alarm condition exists.
			if (filterStr.length() > 0)
			{
				if (alarmFilterStr.length() > 0) 
				{
					filterStr += " where " + alarmFilterStr;
				}

				filterStr += " )";
			}

		}

		lg.debug("constructFilterForAlarmedNC() end. filterStr= {}", filterStr);
		return filterStr;
	}

	/**
	 * The returned text already starts with " where", unlike constructFilter whose result begins
	 * with a bare condition.
	 */
	private String constructFilterForPendingNC ( ConnectionBrowserRequest req ) 
	{

		Logger lg = getGenericServiceLogger();
		// Falls back to the request's own logger when no generic service logger is available.
		if (lg == null)
			lg = req.getLog();

		lg.debug("constructFilterForPendingNC() begin. Req= {}", req);

		NamedFilter filter = req.getNamedFilter();

		String connStateNumList = filter.getFilterValueString("connectionstate");

		String filterStr = "";
		String stateFilterStr = "";

		// Rates 20 and 30 are the physical-link rates (see constructFilterForPhyLinks), and they
		// are left out of this filter.
		filterStr += " where nc.connectionrate not in ( 20, 30 ) and nc.connectiontype not in ( 4 )";

		if ((connStateNumList != null) && (connStateNumList.length() > 0)) {
			stateFilterStr += " nc.connectionstate in (" + toNumberList(connStateNumList) + ")\n";
		}

		if (filterStr.length() > 0) 
		{
			if (stateFilterStr.length() > 0) 
			{
				filterStr += " and " + stateFilterStr;
			}
		} 
		else 
		{
			if (stateFilterStr.length() > 0) 
			{
				filterStr = " where " + stateFilterStr;
			}
		}

		return filterStr;
	}


	 public List<NetworkConnection> getNetworkConnectionListForDisplay( List<NetworkConnection> ncList) {
	       Logger lg = getGenericServiceLogger();
		lg.debug("getNetworkConnectionListForDisplay() begin with ncList size of {}" , ncList.size() );
	        List<NetworkConnection> dispNcList = new ArrayList<NetworkConnection>();
	        List<Long> ncIdList = new ArrayList<Long>(); 
	 
	        for (NetworkConnection nc : ncList) {
	            	// Entries are changed in place, so the caller's objects are altered as well.
	            	nc.dropDupTpsForDisplay();
	            	dispNcList.add(nc);
	            	
	            	// An order type of 3 or 4 with order state 1 marks a connection whose
	            	// pending-order entry replaces its other entries in the display list.
	            	if ((nc.getOrderType() == 3 || nc.getOrderType() == 4) && nc.getOrderState() == 1) {
	            		ncIdList.add(nc.getId());
	            		lg.debug("Disp: added ncid={}", nc.getId());
	            	}
	        }	
	        
	        // drop the other entries of connections that have a pending order of type 3 or 4
	        for (Long ncId : ncIdList) {
	        	for (NetworkConnection nc: ncList) {
	        		if (ncId.longValue() == nc.getId().longValue() && nc.getOrderType() != 3 && nc.getOrderType() != 4) {
	        			dispNcList.remove(nc);
	        			lg.debug("Disp: skipping ncid={}", nc.getId());
	        		}
	        		
	        	}
	        }
	 
	        return dispNcList;
	    }

	public String constructFilterForPhyLinks()
	{
		Logger lg = getGenericServiceLogger();
		String filterStr = "";

		// include only the physical link rates
		filterStr +=" nc.connectionrate in ( 20, 30 ) ";
		lg.info("constructFilterForPhyLinks end. constructed filter {}", filterStr); 
		return filterStr;	
	}

	public String constructFilter(NamedFilter filter)
	{
		Logger lg = getGenericServiceLogger();
		lg.debug("constructFilter() begin. Req= {}", filter);

		String filterStr = "";

		// exclude physical link rates and connection type 4
		filterStr += " nc.connectionrate not in ( 20, 30 ) AND nc.connectiontype not in ( 4 ) \n" ;

		String neIdsStr = null;
		
		// The NPR node list takes priority, then the NPR NE list, then the plain NE list. Only the
		// first non-empty one is used. The NPR lists are first turned into OTN NE ids by the DAO.
		if (!filter.getFilterValueString("nprnodeidlist").isEmpty()){
			
			neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNodeIds(filter.getFilterValueString("nprnodeidlist"));
		}
		else if (!filter.getFilterValueString("nprneidlist").isEmpty()){
			
			neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNeIds(filter.getFilterValueString("nprneidlist"));
		}
		
		else if (!filter.getFilterValueString("neidlist").isEmpty()){
			neIdsStr = filter.getFilterValueString("neidlist");
		}
		if (neIdsStr != null && neIdsStr.length() > 0)
		{
			neIdsStr = toNumberList(neIdsStr);
			// A connection matches when any of its four endpoint NEs is in the list.
			filterStr += " AND ( srcne.handle in ( " + neIdsStr + " ) or sinkne.handle in ( " + neIdsStr + " )  or srcne2.handle in ( " + neIdsStr + " ) or sinkne2.handle in ( " + neIdsStr + " ) ) ";
		}

		String connStateNumList = filter.getFilterValueString("connectionstate");
		if ((connStateNumList != null) && (connStateNumList.length() > 0))
		{
			filterStr += " AND nc.connectionstate in (" + toNumberList(connStateNumList) + ")\n";
		}

		String ncName = filter.getFilterValueString("ncname");
		if ((ncName != null) && (ncName.length() > 0))
		{
			// ncname goes through FilterUtility.getSqlString. Node names instead get '*' turned
			// into the SQL '%' wildcard and quotes doubled.
			filterStr += " AND UPPER(nc.connectionname) like UPPER('" + FilterUtility.getSqlString(ncName) + "') \n";
		}

		String exactNcName = filter.getFilterValueString("ncNameExact");
		if (((exactNcName != null) && (exactNcName.length() > 0)))
		{
			// The base condition always makes filterStr non-empty, so this AND is always added.
			if (filterStr.length() > 0)
			{
				filterStr += " AND ";
			}
			filterStr += " UPPER(nc.connectionname) like UPPER('" + exactNcName.replace("'", "''") + "') \n";
		}

		String nodeName = filter.getFilterValueString("nodename");
		if ((nodeName != null) && (nodeName.length() > 0))
		{
			filterStr += " AND ( UPPER(srcne.nodename) like UPPER('" + nodeName.replace('*', '%').replace("'", "''") + "') \n";
			filterStr += " OR  UPPER(sinkne.nodename) like UPPER('" +  nodeName.replace('*', '%').replace("'", "''") + "') ) \n";
		}

		String srcNodeName = filter.getFilterValueString("srcnodename");
		if ((srcNodeName != null) && (srcNodeName.length() > 0))
		{
			filterStr += " AND UPPER(srcne.nodename) like UPPER('" +  srcNodeName.replace('*', '%').replace("'", "''") + "') \n";
		}

		String sinkNodeName = filter.getFilterValueString("sinknodename");
		if ((sinkNodeName != null) && (sinkNodeName.length() > 0))
		{
			filterStr += " AND UPPER(sinkne.nodename) like UPPER('" + sinkNodeName.replace('*', '%').replace("'", "''") + "') \n";
		} 


		String ncRateList = filter.getFilterValueString("ncratelist");
		lg.info("ncRateList = {}", ncRateList); 


		if ((ncRateList != null) && (ncRateList.length() > 0))
		{
			filterStr += " AND nc.connectionrate IN (" + toNumberList(ncRateList) + ") \n";
		}

		String ncEffectiveRates = filter.getFilterValueString("nceffectivenamelist");
		lg.info("ncEffectiveRates = {}", ncEffectiveRates); 

		// Effective rates are text, so each value is quoted and upper-cased to match
		// UPPER(nc.effectiverate).
		String ncEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(ncEffectiveRates, "'");

		lg.info("ncEffectiveRateList = {}", ncEffectiveRateList); 

		if ((ncEffectiveRateList != null) && (ncEffectiveRateList.length() > 0))
		{
			ncEffectiveRateList = ncEffectiveRateList.toUpperCase();
			filterStr += " AND UPPER(nc.effectiverate) IN (" + ncEffectiveRateList + ") \n";
		}

		String asapIdList = filter.getFilterValueString("asapidlist");
		lg.info("asapIdList = {}", asapIdList); 

		if ((asapIdList != null) && (asapIdList.length() > 0))
		{
			filterStr += " AND nc.asapid IN (" + toNumberList(asapIdList) + ") \n";
		}

		String ncIdList = filter.getFilterValueString("ncidlist");
		lg.info("ncIdList = {}", ncIdList); 
		if ((ncIdList != null) && (ncIdList.length() > 0))
		{
			// The id list is passed as one quoted string to the in_numlist table function, with
			// quotes doubled, instead of being parsed by toNumberList.
			filterStr += " AND nc.connectionid IN ( select id from table(in_numlist('" + ncIdList.replace("'", "''") + "') ) ) \n";
		}

		String ncCategoryList = filter.getFilterValueString("nccategorylist");
		lg.info("ncCategoeryList = {}", ncCategoryList); 

		if ((ncCategoryList != null) && (ncCategoryList.length() > 0))
		{
			filterStr += " AND nc.connectioncategory IN (" + toNumberList(ncCategoryList) + ") \n";
		}

		String ncDisplayProtectionTypeList = filter.getFilterValueString("ncdisplayprotectiontypelist");
		lg.info("ncDisplayProtectionTypeList = {}", ncDisplayProtectionTypeList); 

		if ((ncDisplayProtectionTypeList != null) && (ncDisplayProtectionTypeList.length() > 0))
		{
			if (filterStr.length() > 0)
			{
				filterStr += " AND ";
			}

			filterStr += " nc.displayprotectiontype IN (" + toNumberList(ncDisplayProtectionTypeList) + ") \n";
		}

		lg.info("constructFilter() end. constructed filter: {}", filterStr); 
		return filterStr;
	}


	public String constructServiceOrderFilter(NamedFilter filter)
	{
		String soFilterString = "";
		if (filter == null)
			return "";

		String creationTimeString = filter.getFilterValueString("creationTime");
		// Only the first two comma-separated parts are used, as the start and end of a between
		// clause. A value with no comma adds no condition. A null value from the filter would
		// throw here.
		String[] creationTimeRanges = creationTimeString.split(",");
		if (creationTimeRanges != null && creationTimeRanges.length > 1)
		{
			String creationTimeStart = toNumberList(creationTimeRanges[0]);                     
			String creationTimeEnd  = toNumberList(creationTimeRanges[1]);
			soFilterString += " (so.receiveddate between " +  creationTimeStart + " and " + creationTimeEnd + " ) " ;
		}
		return soFilterString;

	}

	public String constructCreationTimeFilterForNc(NamedFilter filter)
	{
            mlogger.debug("constructCreationTimeFilterForNc");
            if (filter == null) return "";
        
            String creationTimeString = filter.getFilterValueString("receivedDate");
            mlogger.debug("constructCreationTimeFilterForNc with received Date: {}", creationTimeString);
            StringBuilder creationDateWhereClause = new StringBuilder();
            if (creationTimeString != null && StringUtils.isNotBlank(creationTimeString)) {
                // The received date is "start;end". "start;" gives a lower bound only and ";end"
                // an upper bound only. String.split drops trailing empty strings, so "start;"
                // yields one element; that is why the endsWith check must come before any use of
                // index 1.
                if (creationTimeString.contains(";")) {
                    String[] filterTimeList = creationTimeString.split(";");
                    if (creationTimeString.endsWith(";") && StringUtils.isNotBlank(filterTimeList[0])){
                        Date startDate = parseReceivedDate(filterTimeList[0]);
                        // Dates are compared as epoch seconds, so milliseconds are divided by
                        // 1000; 1700000000123 ms becomes 1700000000.
                        if (startDate != null) creationDateWhereClause.append("( nc.creationtime >= "+ startDate.getTime()/1000 + " )");
                    }  else if (creationTimeString.startsWith(";") && StringUtils.isNotBlank(filterTimeList[1])) {
                    Date endDate = parseReceivedDate(filterTimeList[1]);
                    if (endDate != null) creationDateWhereClause.append("( nc.creationtime <= "+ endDate.getTime()/1000 + " )");
                    } else if (StringUtils.isNotBlank(filterTimeList[0]) && StringUtils.isNotBlank(filterTimeList[1])) {
                        Date startDate = parseReceivedDate(filterTimeList[0]);
                        Date endDate = parseReceivedDate(filterTimeList[1]);
                        if (startDate != null && endDate != null) creationDateWhereClause.append("\n( nc.creationtime between "+ (startDate.getTime()/1000) + " and  "+ (endDate.getTime()/1000) + " )");
                    }
                }
            } else {
                creationTimeString = filter.getFilterValueString("creationTime");
                mlogger.debug("constructCreationTimeFilterForNc with creation Time: {}", creationTimeString);
                if ( creationTimeString != null && !creationTimeString.isEmpty()) {
                    String[] creationTimes = creationTimeString.split(",");
                    if ( creationTimes.length == 2)  creationDateWhereClause.append("\n( nc.creationtime between " + toNumberList(creationTimes[0]) + " and  " + toNumberList(creationTimes[1]) + " )");
                }
            }        
            mlogger.debug("creationtime filter formed: {}", creationDateWhereClause);
            return creationDateWhereClause.toString();
        }

	public String constructModificationTimeFilterForNc(NamedFilter filter)
	{
		if (filter == null) return "";
        
		String creationTimeString = filter.getFilterValueString("modificationTime");
		
        	StringBuilder receivedDateWhereClause = new StringBuilder();
        	// Same "start;end" rules as the received date in constructCreationTimeFilterForNc. The
        	// one-sided bounds also exclude a modificationtime of 0. The two-sided between clause
        	// does not need that check, since it has a lower bound.
        	if (creationTimeString != null && StringUtils.isNotBlank(creationTimeString) && creationTimeString.contains(";")) {
		    String[] filterTimeList = creationTimeString.split(";");
                    if (creationTimeString.endsWith(";") && StringUtils.isNotBlank(filterTimeList[0])){
                        Date startDate = parseReceivedDate(filterTimeList[0]);
                        if (startDate != null) receivedDateWhereClause.append("( nc.modificationtime >= "+ startDate.getTime()/1000 + " AND nc.modificationtime != 0 )");
                    }  else if (creationTimeString.startsWith(";") && StringUtils.isNotBlank(filterTimeList[1])) {
                    	Date endDate = parseReceivedDate(filterTimeList[1]);
                    	if (endDate != null) receivedDateWhereClause.append("( nc.modificationtime <= "+ endDate.getTime()/1000 + " AND nc.modificationtime != 0 )");
		    } else if (StringUtils.isNotBlank(filterTimeList[0]) && StringUtils.isNotBlank(filterTimeList[1])) {
			Date startDate = parseReceivedDate(filterTimeList[0]);
			Date endDate = parseReceivedDate(filterTimeList[1]);
			if (startDate != null && endDate != null) receivedDateWhereClause.append("\n( nc.modificationtime between "+ (startDate.getTime()/1000) + " and  "+ (endDate.getTime()/1000) + " )");
		    }
		}
		
		mlogger.debug("modification filter formed: {}", receivedDateWhereClause);
		return receivedDateWhereClause.toString();
	}
	/**
	 * Builds the SQL-style filter text for network connections from the given named filter.
	 */
	public String constructNcFilter(final NamedFilter req)
	{
		final Logger lg = getGenericServiceLogger();
		lg.debug("constructNcFilter() begin. Req= {}", req);

		if (null == req)
		{
			return "";
		}
		boolean filterTrailObj = false;
		boolean filterServiceObj = false;
		StringBuilder filterStr = new StringBuilder("");

		final String exactNcName = req.getFilterValueString("ncNameExact");
		if (null != exactNcName && !exactNcName.isEmpty())
		{
			// Single quotes are doubled so the value stays inside the SQL string literal. The
			// value is not escaped for LIKE, so any % or _ it contains still acts as a wildcard.
			filterStr.append(" UPPER(nc.connectionname) like UPPER('" + exactNcName.replace("'", "''") + "') \n");
		}

		final String objectType = req.getFilterValueString("ncobjecttype");
		// objectType is dereferenced without a null check, so getFilterValueString must return an
		// empty string for an absent key. The same assumption applies to connectiontype,
		// nceffectivenamelist, TCMEnabled and TCMASAPEnabled.
		if (!objectType.isEmpty())
		{
			if (!filterStr.isEmpty())
			{
				filterStr.append(" AND ");
			}

			if (objectType.equalsIgnoreCase("Trail"))
			{
				// Everything except Services, Broadcast Services, Physical Links & ASAP Virtual Servers. Trails &
				// Tandems included.
				filterStr.append(" (nc.serviceconnection != 1) and (nc.connectionrate != 20)  and (nc.connectionrate != 30) and (nc.connectiontype != 4) ");
				filterTrailObj = true;
			}
			else if (objectType.equalsIgnoreCase("Service"))
			{
				// Everything except Trails, tandems, Broadcast Trails, LOPC & Virtual Servers.
				filterStr.append(" nc.serviceconnection = 1 and nc.connectiontype != 4 ");
				filterServiceObj = true;
			}
			else if (objectType.equalsIgnoreCase("PhysicalLink"))
			{
				// Physical and Supercarrier. (All types)
				filterStr.append(" (nc.connectionrate = 20 or nc.connectionrate = 30) ");
			}
			else if (objectType.equalsIgnoreCase("LOPC"))
			{
				// LOPC
				filterStr.append(" nc.connectiontype = 3 ");
			}
			else if (objectType.equalsIgnoreCase("Virtual Server"))
			{
				// ASAP Virtual Servers
				filterStr.append(" nc.connectiontype = 4 ");
			}

		}
		else
		// No ObjectType defined, so exclude all physical objects from list
		{
			// The builder is replaced rather than appended to here. This is only reached when no
			// exact name was given, so nothing is lost. With an exact name, physical links stay
			// visible.
			if ((null == exactNcName) || (exactNcName.isEmpty()))
			{
				filterStr = new StringBuilder(" nc.connectionrate not in ( 20, 30 ) ");
			}
		}

		final String connectionType = req.getFilterValueString("connectiontype");
		if (!connectionType.isEmpty())
		{
			// Parses string of comma separated connection types and sets parameters so SQL can be
			// constructed.
			boolean lopcTypeSet = false;
			boolean trailTypeSet = false;
			boolean tandemTypeSet = false;
			boolean broadcastTrailTypeSet = false;
			boolean connTypeFilter = false;
			boolean serviceTypeSet = false;
			boolean broadcastServiceTypeSet = false;

			// Membership is tested per token through isThisConnTypeSet, so "Trail" and
			// "Broadcast_Trail" are checked independently. "path" and "Broadcast_Service" do not
			// set connTypeFilter, which keeps service selections out of the connectiontype IN
			// list.
			if (isThisConnTypeSet(connectionType, "path")) serviceTypeSet = true;
			if (isThisConnTypeSet(connectionType, "Trail"))
			{
				trailTypeSet = true;
				connTypeFilter = true;
			}
			if (isThisConnTypeSet(connectionType, "Broadcast_Trail"))
			{
				broadcastTrailTypeSet = true;
				connTypeFilter = true;
			}
			if (isThisConnTypeSet(connectionType, "Broadcast_Service")) broadcastServiceTypeSet = true;
			if (isThisConnTypeSet(connectionType, "LOPC"))
			{
				lopcTypeSet = true;
				connTypeFilter = true;
			}
			if (isThisConnTypeSet(connectionType, "Tandem"))
			{
				tandemTypeSet = true;
				connTypeFilter = true;
			}

			// If we need Services
			if (filterServiceObj)
			{
				// An AND is appended before knowing whether a clause follows. If neither service
				// flag is set, the text ends with a dangling AND.
				if (filterStr.length() > 0) filterStr.append(" AND ");
				if (serviceTypeSet && !broadcastServiceTypeSet)
				{
					filterStr.append(" nc.connectiontype != 5 ");
				}
				if (broadcastServiceTypeSet)
				{
					filterStr.append(" nc.connectiontype = 5 ");
				}
			}
			else
			{
				// If filtering on +ve objects other than Trails or tandems and no Objecttype define,
				// included that as well for filter.
				if ((!connTypeFilter) && (serviceTypeSet || broadcastServiceTypeSet))
				{
					// Three possibilities: service only, broadcast service only or both
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(" ( nc.serviceconnection = 1 and nc.connectiontype != 4 and ");
					if (serviceTypeSet && !broadcastServiceTypeSet)
					{
						filterStr.append(" nc.connectiontype != 5 ) ");
					}
					if (!serviceTypeSet && broadcastServiceTypeSet)
					{
						filterStr.append(" nc.connectiontype = 5 ) ");
					}
					if (serviceTypeSet && broadcastServiceTypeSet)
					{
						filterStr.append(" 1 = 1 ) ");
					}
				}
			}

			boolean connTypeAdded = false;
			// Construct string for connection type filter SQL.
			StringBuilder trueConnTypeFilterStr = new StringBuilder("");

			if (connTypeFilter)
			{
				// The IN list holds 0 for Trail, 3 for LOPC, 1 for Tandem and 5 for
				// Broadcast_Trail. A separator goes in only after a value is already present. For
				// example, Trail plus Tandem gives " ( nc.connectiontype in ( 0 , 1 ) ) and
				// (serviceconnection != 1 ) ) ".
				trueConnTypeFilterStr.append(" ( nc.connectiontype in ( ");
				if (trailTypeSet)
				{
					trueConnTypeFilterStr.append(" 0 ");
					connTypeAdded = true;
				}
				if (lopcTypeSet)
				{
					if (connTypeAdded) trueConnTypeFilterStr.append(" , ");
					trueConnTypeFilterStr.append(" 3 ");
					connTypeAdded = true;
				}
				if (tandemTypeSet)
				{
					if (connTypeAdded) trueConnTypeFilterStr.append(" , ");
					trueConnTypeFilterStr.append(" 1 ");
					connTypeAdded = true;
				}
				if (broadcastTrailTypeSet)
				{
					if (connTypeAdded) trueConnTypeFilterStr.append(" , ");
					trueConnTypeFilterStr.append(" 5 ");
				}
				if (connTypeFilter)
				{
					// When Trail is selected, service rows are excluded so that services sharing
					// connectiontype 0 do not match.
					if (trailTypeSet)
					{
						trueConnTypeFilterStr.append(" ) and (serviceconnection != 1 ) ) ");
					}
					else
					{
						trueConnTypeFilterStr.append(" ) ) ");
					}
				}
			}

			// If the object type is not Trail, the filter lines are added
			if ((!filterTrailObj) && (connTypeFilter))
			{
				// Only non-service connection types requested
				if ((!serviceTypeSet && !broadcastServiceTypeSet))
				{
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(" (nc.serviceconnection != 1) and (nc.connectionrate != 20)  and (nc.connectionrate != 30) and (nc.connectiontype != 4) and "
							+ trueConnTypeFilterStr.toString());
				}
				else
				// Service types requested as well. OR clause
				{
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(" ( ( nc.serviceconnection = 1 ");
					if (serviceTypeSet && broadcastServiceTypeSet)
					{
						filterStr.append(" ) or ( nc.serviceconnection = 1  and nc.connectiontype = 5 ) ");
					}
					else if (!broadcastServiceTypeSet)
					{
						filterStr.append(" and nc.connectiontype != 5 ) ");
					}
					else
					{
						filterStr.append(" and nc.connectiontype = 5 ) ");
					}

					// Operator precedence matters in this clause. The trailing "and <type list>"
					// binds to the OR's right operand, and the whole expression is wrapped by the
					// opening " ( ( ".
					filterStr.append(" OR ( (nc.connectionrate != 20)  and (nc.connectionrate != 30) and (nc.connectiontype != 4) ) and "
							+ trueConnTypeFilterStr.toString() + " ) ");
				}
			}
			else
			{
				// A valid Conntype with Object type Trail
				if ((filterTrailObj) && (connTypeFilter))
				{
					if (filterStr.length() > 0) filterStr.append(" AND ");
					filterStr.append(trueConnTypeFilterStr.toString());
				}
			}
		}

		// If connection states defined, add a filter to the string
		final String connStateNumList = req.getFilterValueString("connectionstate");
		if (null != connStateNumList && connStateNumList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// The state numbers pass through sqlNumberList, so non-numeric input throws rather
			// than being embedded in the SQL.
			filterStr.append(" nc.connectionstate in (" + sqlNumberList(connStateNumList) + ")\n");
		}

		// if ncname filter is set, then add the name filter to the overall filter
		final String ncName = req.getFilterValueString("ncname");
		lg.debug("ncName = {}", ncName);

		if (null != ncName && ncName.length() > 0)
		{
			lg.debug("filterStr = {}", filterStr);
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String ncNameDbColumn = "nc.connectionname";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(ncName, lg,
					ncNameDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String createdbyuser = req.getFilterValueString("createdByUser");
		if (null != createdbyuser && createdbyuser.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String createdByDbColumn = "nc.creationuser";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(createdbyuser, lg,
					createdByDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String modifiedby = req.getFilterValueString("modifiedBy");
		if (null != modifiedby && modifiedby.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String modifiedByDbColumn = "nc.modificationuser";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(modifiedby, lg,
					modifiedByDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String connAlias = req.getFilterValueString("connectionAlias");
		if (null != connAlias && connAlias.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String ncConnectionAliasDbColumn = "nc.connectionalias";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(connAlias, lg,
					ncConnectionAliasDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String ncRateList = req.getFilterValueString("ncratelist");
		lg.info("ncRateList = {}", ncRateList);
		if (null != ncRateList && ncRateList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionrate IN (" + sqlNumberList(ncRateList) + ") \n");
		}

		final String ncRate = req.getFilterValueString("ncrate");
		lg.info("ncRate = {}", ncRate);
		if (null != ncRate && ncRate.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionrate IN (" + sqlNumberList(ncRate) + ") \n");
		}

		final String discrepancy = req.getFilterValueString("discrepancy");
		lg.info("discrepancy = {}", discrepancy);
		if (null != discrepancy && discrepancy.length() > 0)
		{
			String[] discrepancyString = null;
			discrepancyString = discrepancy.split(",");
			final StringBuilder filterDiscrpValue = new StringBuilder();
			for (int i = 0; i < discrepancyString.length; i++)
			{
				if (filterDiscrpValue.length() > 0) filterDiscrpValue.append(",");
				// valueOf throws IllegalArgumentException for a name that is not a
				// ConsistencyStatus constant. The mapping keys on the enum ordinal, so reordering
				// ConsistencyStatus changes which DiscrepancyMark values each name selects.
				final int ordinalValue = ConsistencyStatus.valueOf(discrepancyString[i]).ordinal();
				switch (ordinalValue)
				{
					case 0:
						filterDiscrpValue.append(DiscrepancyMark.DmAuditNormal.ordinal());
						break;
					case 5:
						filterDiscrpValue.append(DiscrepancyMark.DmChecking.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmDiscrepancyAndAuditChecking.ordinal());
						break;
					case 8:
						filterDiscrpValue.append(DiscrepancyMark.DmDiscrepancyAndAuditDiscrepancy.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmAuditDiscrepancy.ordinal());
						break;
					// Every ordinal other than 0, 5 and 8 maps to the same set of four marks.
					// Repeating such names therefore repeats values inside the IN list, which SQL
					// tolerates.
					default:
						filterDiscrpValue.append(DiscrepancyMark.DmRegular.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmDiscrepancy.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.DmUncorrelatedSnc.ordinal());
						filterDiscrpValue.append(",");
						filterDiscrpValue.append(DiscrepancyMark.LastEnumNotApplicable.ordinal());
				}

			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.discrepancy IN (" + filterDiscrpValue + ") \n");
		}

		final String lmProfile = req.getFilterValueString("lineModeProfile");
		lg.info("lmProfile = {}", lmProfile);
		if (null != lmProfile && lmProfile.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String lmProfileDbColumn = "cpv.profileid";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(lmProfile, lg,
					lmProfileDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		// string filters
		final String payloadRate = req.getFilterValueString("payloadRate");
		lg.info("payloadRate = {}", payloadRate);
		if (null != payloadRate && payloadRate.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String payloadRateDbColumn = "cpv.payloadrate";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(payloadRate, lg,
					payloadRateDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String fecType = req.getFilterValueString("fecType");
		lg.info("fecType = {}", fecType);
		if (null != fecType && fecType.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String fecTypeDbColumn = "cpv.fectype";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(fecType, lg,
					fecTypeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String phaseEncoding = req.getFilterValueString("phaseEncoding");
		lg.info("phaseEncoding = {}", phaseEncoding);
		if (null != phaseEncoding && phaseEncoding.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String phaseEncodingDbColumn = "cpv.phaseencoding";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(phaseEncoding, lg,
					phaseEncodingDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String clOtuType = req.getFilterValueString("clOtuType");
		lg.info("clOtuType = {}", clOtuType);
		if (null != clOtuType && clOtuType.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String clOtuTypeDbColumn = "cpv.clotutype";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(clOtuType, lg,
					clOtuTypeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String txShape = req.getFilterValueString("txShape");
		lg.info("txShape = {}", txShape);
		if (null != txShape && txShape.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String txShapeDbColumn = "cpv.txshape";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(txShape, lg,
					txShapeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String additionalConfiguration = req.getFilterValueString("additionalConfiguration");
		lg.info("additionalConfiguration = {}", additionalConfiguration);
		if (null != additionalConfiguration && additionalConfiguration.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String additionalConfigurationDbColumn = "cpv.additionalconfiguration";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(additionalConfiguration, lg,
					additionalConfigurationDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String zaProfileId = req.getFilterValueString("zaProfileId");
		lg.info("zaProfileId = {}", zaProfileId);
		if (null != zaProfileId && zaProfileId.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String zaProfileIdDbColumn = "cpv.zaprofileid";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(zaProfileId, lg,
					zaProfileIdDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String zaTxShape = req.getFilterValueString("zaTxShape");
		lg.info("zaTxShape = {}", zaTxShape);
		if (null != zaTxShape && zaTxShape.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String zaTxShapeDbColumn = "cpv.zatxshape";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(zaTxShape, lg,
					zaTxShapeDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String zaAdditionalConfiguration = req.getFilterValueString("zaAdditionalConfiguration");
		lg.info("zaAdditionalConfiguration = {}", zaAdditionalConfiguration);
		if (null != zaAdditionalConfiguration && zaAdditionalConfiguration.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			final String zaAdditionalConfigurationDbColumn = "cpv.zaadditionalconfiguration";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(zaAdditionalConfiguration, lg,
					zaAdditionalConfigurationDbColumn);
			filterStr.append("(" + columnValueFilterStr + ")\n");
			lg.debug("filterStr = {}", filterStr);
		}

		final String pm15min = req.getFilterValueString("pm15min");
		lg.info("pm15min = {}", pm15min);
		if (null != pm15min && pm15min.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// A '*' wildcard is turned into SQL '%' before quotes are doubled, so "ab*" becomes
			// like ('ab%').
			filterStr.append(" cpv.pm15m like ('" + pm15min.replace('*', '%').replace("'", "''") + "') \n");
		}

		final String pm24hrs = req.getFilterValueString("pm24hour");
		lg.info("pm24hrs = {}", pm24hrs);
		if (null != pm24hrs && pm24hrs.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" cpv.pm24h like ('" + pm24hrs.replace('*', '%').replace("'", "''") + "') \n");
		}

		final String ncEffectiveRates = req.getFilterValueString("nceffectivenamelist");
		lg.info("ncEffectiveRates = {}", ncEffectiveRates);

		// An empty value still splits into one empty token. That token lands in the non-flex list,
		// so the emptiness check further down depends on how QuoteEachValueInCommaSeparatedList
		// treats an empty input.
		final String[] ncEffectiveRateRawArray = ncEffectiveRates.split(",");
		final List<String> noneFlexTypeRatesArray = new ArrayList<String>();
		final List<String> flexTypeRatesArray = new ArrayList<String>();
		final List<String> oduFlexTypeRatesArray = new ArrayList<String>();
		for (final String rates : ncEffectiveRateRawArray)
		{
			// Entries tagged "FlexClientRate/" or "ODUFLEX" have their prefix stripped and are
			// later matched against cpv.bandwidth instead of nc.effectiverate. Everything else is
			// matched by name.
			if (rates.indexOf("FlexClientRate/") > -1)
			{
				flexTypeRatesArray.add(rates.replace("FlexClientRate/", ""));
			}
			else if (rates.indexOf("ODUFLEX") > -1)
			{
				oduFlexTypeRatesArray.add(rates.replace("ODUFLEX/", ""));
			}
			else
			{
				noneFlexTypeRatesArray.add(rates);
			}
		}
		// This value is only logged. The three per-kind lists below are what build the filter.
		String ncEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(ncEffectiveRates, "'");
		lg.info("ncEffectiveRateList = {}", ncEffectiveRateList);

		String ncNoneFlexEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(String.join(",", noneFlexTypeRatesArray), "'");
		lg.info("ncNoneFLexEffectiveRateList = {}", ncNoneFlexEffectiveRateList);

		String ncFlexEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(String.join(",", flexTypeRatesArray), "'");
		lg.info("ncFlexEffectiveRateList = {}", ncFlexEffectiveRateList);

		String ncOduFlexEffectiveRateList = UsefulUtil.QuoteEachValueInCommaSeparatedList(String.join(",", oduFlexTypeRatesArray), "'");
		lg.info("ncOduFlexEffectiveRateList = {}", ncOduFlexEffectiveRateList);

		if (null != ncNoneFlexEffectiveRateList && ncNoneFlexEffectiveRateList.length() > 0)
		{
			ncNoneFlexEffectiveRateList = ncNoneFlexEffectiveRateList.toUpperCase();
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// When a single GBE rate is given, the text is cut after its last "GBE" and a trailing
			// % is added, turning it into a prefix LIKE. For example, 'FOOGBE' becomes 'FOOGBE%'.
			// With several rates, exact IN matching is used instead.
			if (!ncNoneFlexEffectiveRateList.contains(",") && ncNoneFlexEffectiveRateList.contains("GBE"))
			{
				ncNoneFlexEffectiveRateList = ncNoneFlexEffectiveRateList.substring(0,
						ncNoneFlexEffectiveRateList.lastIndexOf("GBE") + 3);
				ncNoneFlexEffectiveRateList = ncNoneFlexEffectiveRateList + "%'";
				filterStr.append(" (\n (UPPER(nc.effectiverate) LIKE (" + ncNoneFlexEffectiveRateList + ")) \n");

			}
			else
			{
				filterStr.append(" (\n (UPPER(nc.effectiverate) IN (" + ncNoneFlexEffectiveRateList + ")) \n");
			}

			if (null != ncFlexEffectiveRateList && ncFlexEffectiveRateList.length() > 0)
			{
				ncFlexEffectiveRateList = ncFlexEffectiveRateList.toUpperCase();
				if (ncFlexEffectiveRateList.contains("GBE"))
				{
					// Everything from the first "GBE" onward is cut and the quote is closed again.
					// For example, '10GBE' becomes '10'. Any values after the first GBE in a
					// multi-value list are dropped.
					ncFlexEffectiveRateList = ncFlexEffectiveRateList.substring(0, ncFlexEffectiveRateList.indexOf("GBE")) + "'";
				}
				filterStr.append(" or ( UPPER(nc.effectiverate) = 'FLEXCLIENTRATE' and cpv.bandwidth in (" + ncFlexEffectiveRateList
						+ ")) \n");
			}
			if (null != ncOduFlexEffectiveRateList && ncOduFlexEffectiveRateList.length() > 0)
			{
				ncOduFlexEffectiveRateList = ncOduFlexEffectiveRateList.toUpperCase();
				filterStr.append(" or ( UPPER(nc.effectiverate) = 'ODUFLEX' and cpv.bandwidth in (" + ncOduFlexEffectiveRateList + ")) \n");
			}
			// This closes the " (\n" opened for the non-flex clause, so the flex and ODU-flex
			// alternatives are ORed inside one group.
			filterStr.append(")");
		}
		else if (null != ncFlexEffectiveRateList && ncFlexEffectiveRateList.length() > 0)
		{
			ncFlexEffectiveRateList = ncFlexEffectiveRateList.toUpperCase();
			if (ncFlexEffectiveRateList.contains("GBE"))
			{
				ncFlexEffectiveRateList = ncFlexEffectiveRateList.substring(0, ncFlexEffectiveRateList.indexOf("GBE")) + "'";
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" (\n" + "(UPPER(nc.effectiverate) = 'FLEXCLIENTRATE' and cpv.bandwidth in (" + ncFlexEffectiveRateList
					+ ")) \n");
			if (null != ncOduFlexEffectiveRateList && ncOduFlexEffectiveRateList.length() > 0)
			{
				ncOduFlexEffectiveRateList = ncOduFlexEffectiveRateList.toUpperCase();
				// filterStr is never empty at this point, so " or " is always appended and joins
				// the ODU-flex alternative to the flex one.
				if (filterStr.length() > 0)
				{
					filterStr.append(" or ");
				}
				filterStr.append(" (UPPER(nc.effectiverate) = 'ODUFLEX' and cpv.bandwidth in (" + ncOduFlexEffectiveRateList + ")) \n");
			}
			filterStr.append(")");
		}
		else if (null != ncOduFlexEffectiveRateList && ncOduFlexEffectiveRateList.length() > 0)
		{
			ncOduFlexEffectiveRateList = ncOduFlexEffectiveRateList.toUpperCase();
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" UPPER(nc.effectiverate) = 'ODUFLEX' and cpv.bandwidth in (" + ncOduFlexEffectiveRateList + ") \n");
		}

		final String asapIdList = req.getFilterValueString("asapidlist");

		// filters not string type
		lg.info("asapIdList = {}", asapIdList);
		if (null != asapIdList && asapIdList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.asapid IN (" + sqlNumberList(asapIdList) + ") \n");
		}

		// If Category types defined, add bracketed set to SQL query
		final String ncCategoryList = req.getFilterValueString("nccategorylist");
		lg.info("ncCategoeryList = {}", ncCategoryList);
		if (null != ncCategoryList && ncCategoryList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.connectioncategory IN (" + sqlNumberList(ncCategoryList) + ") \n");
		}

		// If display protection types defined, add bracketed set to SQL query
		final String ncDisplayProtectionTypeList = req.getFilterValueString("ncdisplayprotectiontypelist");
		lg.info("ncDisplayProtectionTypeList = {}", ncDisplayProtectionTypeList);
		if (null != ncDisplayProtectionTypeList && ncDisplayProtectionTypeList.length() > 0)
		{

			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.displayprotectiontype IN (" + sqlNumberList(ncDisplayProtectionTypeList) + ") \n");
			// When display protection types are filtered, certain rate and protection combinations
			// are always excluded, even if their display type is in the list.
			filterStr
					.append(" AND NOT (NC.CONNECTIONRATE in ( "
							+ "246,249,242,244,239,233,299,234,232,251,231"
							+ " ) AND NC.PROTECTIONROLE > 0 AND NC.DISPLAYPROTECTIONTYPE = 4) \n"
							+ " AND NOT (NC.CONNECTIONRATE in ( "
							+ "250,248,245,243,240,238,236"
							+ " ) AND NC.PROTECTIONTYPE != 11 AND NC.DISPLAYPROTECTIONTYPE = 9)\n");
		}

		// If Protection types defined, add bracketed set to SQL query
		final String ncProtectionTypeList = req.getFilterValueString("protectiontypelist");
		lg.info("ncProtectionTypeList = {}", ncProtectionTypeList);
		if (null != ncProtectionTypeList && ncProtectionTypeList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.protectiontype IN (" + sqlNumberList(ncProtectionTypeList) + ") \n");
		}

		final String ncDisplayProtectionTypeFilter = req.getFilterValueString("displayProtectionType");
		if (null != ncDisplayProtectionTypeFilter && ncDisplayProtectionTypeFilter.length() > 0)
		{
			String[] ncDisplayProtectionType = null;
			ncDisplayProtectionType = ncDisplayProtectionTypeFilter.split(",");
			final List<Integer> ncDisplayProtectionTypeInt = new ArrayList<Integer>();
			for (int i = 0; i < ncDisplayProtectionType.length; i++)
			{
				ncDisplayProtectionTypeInt
						.add(Integer.valueOf(Wdm_DisplayProtectionType.from_str(ncDisplayProtectionType[i]).value()));
			}
			final String filterStrValue = StringUtils.join(ncDisplayProtectionTypeInt, ',');
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.displayprotectiontype IN (" + filterStrValue + ") \n");
		}

		final String ncstateFilter = req.getFilterValueString("state");
		if (null != ncstateFilter && ncstateFilter.length() > 0)
		{
			String[] ncstate = null;
			ncstate = ncstateFilter.split(",");
			StringBuilder filterStrValue = new StringBuilder("");
			for (int i = 0; i < ncstate.length; i++)
			{
				final Wdm_ConnectionState filterValue = Wdm_ConnectionState.from_str(ncstate[i]);
				if (filterStrValue.length() > 0)
				{
					filterStrValue.append("," + filterValue.value());
				}
				else
				{
					// Only the first value starts the builder; later values are prefixed with a
					// comma.
					filterStrValue = new StringBuilder("" + filterValue.value());
				}
				// Selecting these states also pulls in extra numeric connection states: 13 for
				// local design, 3 and 4 for low-level design, and 6 and 7 for implementation.
				if (filterValue == Wdm_ConnectionState.CST_LOCAL_DESIGN_IN_PROGRESS)
				{
					filterStrValue.append(",13");
				}
				if (filterValue == Wdm_ConnectionState.CST_LOW_LEVEL_DESIGN)
				{
					filterStrValue.append(",3");
					filterStrValue.append(",4");
				}
				if (filterValue == Wdm_ConnectionState.CST_IMPLEMENTATION)
				{
					filterStrValue.append(",6");
					filterStrValue.append(",7");
				}
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionstate IN (" + filterStrValue.toString() + ") \n");
		}

		final String ncStepStateFilter = req.getFilterValueString("stepState");
		if (null != ncStepStateFilter && ncStepStateFilter.length() > 0)
		{
			String[] ncStepState = null;
			ncStepState = ncStepStateFilter.split(",");
			StringBuilder filterStrValue = new StringBuilder("");
			for (int i = 0; i < ncStepState.length; i++)
			{
				final Wdm_StepState filterValue = Wdm_StepState.from_str(ncStepState[i]);
				// Step states map to sets of nc.connectionstate values, not to a step column. An
				// unrecognised step state adds nothing, and if none are recognised the result is
				// an empty "IN ()".
				if (filterValue == Wdm_StepState.SSTATE_NA)
				{
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append(",0");
					}
					else
					{
						filterStrValue = new StringBuilder("0");
					}
				}
				if (filterValue == Wdm_StepState.SSTATE_IN_PROGRESS)
				{
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append(",12,3,6");
					}
					else
					{
						filterStrValue = new StringBuilder("12,3,6");
					}
				}

				if (filterValue == Wdm_StepState.SSTATE_COMPLETED)
				{
					String value = "1,2,5";
					// Value 5 appears twice in the completed set, which is harmless inside an IN
					// list.
					value += ",5,8,9";
					value += ",10,11";
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append("," + value);
					}
					else
					{
						filterStrValue = new StringBuilder(value);
					}
				}
				if (filterValue == Wdm_StepState.SSTATE_FAILED)
				{
					if (filterStrValue.length() > 0)
					{
						filterStrValue.append(",7,4,13");
					}
					else
					{
						filterStrValue = new StringBuilder("7,4,13");
					}
				}
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.connectionstate IN (" + filterStrValue + ") \n");
		}

		final String serviceStateFilter = req.getFilterValueString("serviceState");
		if (null != serviceStateFilter && serviceStateFilter.length() > 0)
		{
			String[] serviceState = null;
			serviceState = serviceStateFilter.split(",");
			StringBuilder filterStrValue = new StringBuilder();
			for (int i = 0; i < serviceState.length; i++)
			{
				final Wdm_ServiceState filterValue = Wdm_ServiceState.from_str(serviceState[i]);
				if (filterStrValue.length() > 0)
				{
					filterStrValue.append(",");
				}
				// An unmatched service state still gets its separating comma but no value. This
				// can leave "1,,2" or a trailing comma in the IN list.
				if (filterValue == Wdm_ServiceState.ServiceState_NA)
				{
					filterStrValue.append(0);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_Ains)
				{
					filterStrValue.append(5);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_Maintenance)
				{
					filterStrValue.append(4);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_ON)
				{
					filterStrValue.append(1);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_OFF)
				{
					filterStrValue.append(2);
				}
				else if (filterValue == Wdm_ServiceState.ServiceState_PARTIAL)
				{
					filterStrValue.append(3);
				}
			}
			if (filterStr.length() > 0) filterStr.append(" AND ");
			filterStr.append(" nc.servicestate IN (" + filterStrValue + ") \n");
		}

		// If Group IDs defined, add to the filter
		final String ncGroupList = req.getFilterValueString("ncgrouplist");
		lg.info("ncGroupList = {}", ncGroupList);
		if (null != ncGroupList && ncGroupList.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");

			filterStr.append(" nc.ncgroupid IN (" + sqlNumberList(ncGroupList) + ") \n");
		}

		// Exclude virtual server connections when the object filter asks for it.
		if (!req.getFilterValueString("ncobjecttype").isEmpty()
				&& req.getFilterValueString("ncobjecttype").contains("!Virtual Server"))
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			if (req.getFilterValueString("ncobjecttype").contains("!PhysicalLink"))
			{
				// exclude physical links as well
				filterStr.append(" NC.CONNECTIONRATE not in ( 20, 30 ) AND ");
			}
			filterStr.append("NC.CONNECTIONTYPE not in (4)");
		}

		// empty string check is also added for safety
		if (filterStr.length() > 0) filterStr.append(" AND ");
		// Reserved connections are always excluded, so the returned filter is never empty, even
		// for an empty named filter.
		filterStr.append(" nc.reservedby < 1 ");
		String tcmEnabled = req.getFilterValueString("TCMEnabled");
		if (!tcmEnabled.isEmpty() && StringUtils.isNotBlank(tcmEnabled) && tcmEnabled.trim().length() > 0)
		{
			// The TCM filters rewrite the whole accumulated string through applyFilterOnTcmStatus,
			// so they must run after the base conditions and before the later clauses are
			// appended.
			List<String> filterQueryTcmEnabledString = getTcmStatus(tcmEnabled);
			filterStr = new StringBuilder(
					applyFilterOnTcmStatus(filterStr.toString(), filterQueryTcmEnabledString));
		}
		String tcmasapEnabled = req.getFilterValueString("TCMASAPEnabled");
		if (!tcmasapEnabled.isEmpty() && StringUtils.isNotBlank(tcmasapEnabled) && tcmasapEnabled.trim().length() > 0)
		{
			List<String> filterQueryTcmasapEnabledString = getTcmStatus(tcmasapEnabled);
			filterStr = new StringBuilder(
					applyFilterOnTcmStatus(filterStr.toString(), filterQueryTcmasapEnabledString));
		}

		// for applying filter for Category
		String category = req.getFilterValueString("category");
		// trim() never returns null, so only the length check filters anything here.
		if (null != category && category.trim() != null && category.length() > 0)
		{
			String[] categoryValues = category.split(",");
			StringBuilder filterQueryCategoryString = new StringBuilder();
			for (int i = 0; i < categoryValues.length; i++)
			{
				Wdm_ConnectionCategory conCategory = Wdm_ConnectionCategory.from_str(categoryValues[i]);
				if (filterQueryCategoryString.length() > 0)
				{
					filterQueryCategoryString.append(",");
				}

				// Unknown categories map to -1, which is intended to match no row and keep the IN
				// list well formed. The switch keys on the constant name, so renaming an enum
				// constant silently falls to -1.
				if (conCategory == null)
				{
					filterQueryCategoryString.append(-1);
				}
				else
				{
					switch (conCategory.toString())
					{
						case "CC_NA":
							filterQueryCategoryString.append(0);
							break;

						case "CC_MANAGED_PLANE":
							filterQueryCategoryString.append(1);
							break;

						case "CC_CONTROLLED_PLANE":
							filterQueryCategoryString.append(2);
							break;

						case "CC_MANAGED_AND_CONTROLLED_PLANE":
							filterQueryCategoryString.append(3);
							break;

						case "CC_MIXED_PLANE":
							filterQueryCategoryString.append(4);
							break;

						case "CC_GMRE_CONNECTION":
							filterQueryCategoryString.append(5);
							break;

						case "CC_GMRE_AND_MANAGED_PLANE":
							filterQueryCategoryString.append(6);
							break;

						case "CC_EXTERNAL_OWNED_CONNECTION":
							filterQueryCategoryString.append(7);
							break;

						case "CC_MIXED_OWNERSHIP_MANAGED_PLANE":
							filterQueryCategoryString.append(8);
							break;

						case "CC_RAW_CONNECTION":
							filterQueryCategoryString.append(9);
							break;

						case "CC_ASON_IMPLICIT_SERVER":
							filterQueryCategoryString.append(10);
							break;

						case "CC_ASON_LOGICAL_LINK":
							filterQueryCategoryString.append(11);
							break;

						case "CC_ASON_EDGE_DROP_LINK":
							filterQueryCategoryString.append(12);
							break;

						case "CC_ASON_LOGICAL_EDGE_DROP_LINK":
							filterQueryCategoryString.append(13);
							break;

						case "CC_ASON_MRN_LOGICAL_LINK":
							filterQueryCategoryString.append(14);
							break;

						case "CC_ASON_MRN_TERM_LINK":
							filterQueryCategoryString.append(15);
							break;

						case "CC_MP_IMPLICIT_SERVER":
							filterQueryCategoryString.append(16);
							break;

						case "CC_EDGE_HO_TRAIL":
							filterQueryCategoryString.append(17);
							break;

						case "CC_ASON_EDGE_HO_TRAIL":
							filterQueryCategoryString.append(18);
							break;

						case "CC_ASON_PRIVATE_TUNNEL":
							filterQueryCategoryString.append(19);
							break;

						case "CC_ASON_L0_L1_OVERLAY":
							filterQueryCategoryString.append(20);
							break;

						case "CC_SWITCHED_CONNECTION":
							// CC_SWITCHED_CONNECTION uses 999 rather than continuing the 0 to 20
							// sequence.
							filterQueryCategoryString.append(999);
							break;

						default:
							filterQueryCategoryString.append(-1);
							break;
					}
				}
			}
			if (filterStr.length() > 0)
				filterStr.append(" AND ");
			filterStr.append("nc.connectioncategory in (" + filterQueryCategoryString.toString() + ") \n");
		}

		// for applying filter for Lock state
		String lockState = req.getFilterValueString("lockState");
		if (null != lockState && lockState.trim() != null && lockState.length() > 0)
		{
			String[] lockStateArray = lockState.split(",");
			String conditionStr = Arrays.asList(lockStateArray).stream().map(str -> {
				String lockStateValue = null;
				Wdm_LockState wdm_LockState = Wdm_LockState.from_str(str);

				// An unrecognised lock state name selects rows whose lockstate is null. The
				// alternatives are ORed and wrapped in parentheses so they bind as a single AND
				// term.
				if (wdm_LockState == null)
				{
					lockStateValue = "nc.lockstate is null";
				}
				else
				{
					lockStateValue = "nc.lockstate = " + wdm_LockState.value();
				}

				return lockStateValue;

			}).collect(Collectors.joining(" OR "));

			if (filterStr.length() > 0)
				filterStr.append(" AND ");
			filterStr.append("(" + conditionStr + ") \n");
		}

		// Filter on customer name
		final String customerName = req.getFilterValueString("customerName");
		if (null != customerName && customerName.trim() != null && customerName.length() > 0)
		{
			if (filterStr.length() > 0) filterStr.append(" AND ");
			// "Unknown" selects connections without a customer name
			if ("Unknown".equalsIgnoreCase(customerName))
			{
				filterStr.append("nc.customername is Null \n");
			}
			else
			{
				final String createdByDbColumn = "nc.customername";
				final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(customerName, lg,
						createdByDbColumn);
				filterStr.append("(" + columnValueFilterStr + ")\n");
			}
			lg.debug("filterStr = {}", filterStr);
		}

		// Apply filter for NMS name.
		final String nmsName = req.getFilterValueString("nmsName");
		lg.debug("nmsName filter {}", nmsName);

		if (null != nmsName && nmsName.trim() != null && nmsName.length() > 0)
		{
			lg.debug("nmsName filter {}", nmsName);
			if (filterStr.length() > 0) filterStr.append(" AND ");

			final String nmsNameDbColumn = "n.name";
			final String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(nmsName, lg,
					nmsNameDbColumn);
			lg.debug("columnValueFilterStr = {}", columnValueFilterStr);

			// The name pattern is matched against NODE via a subquery whose alias n is what
			// nmsNameDbColumn refers to.
			filterStr.append("( NC.nmsId IN ( SELECT n.handle FROM NODE n WHERE ");
			filterStr.append(columnValueFilterStr).append(" ) )");

			lg.debug("filterStr = {}", filterStr);
		}

		// Filter for Link_Utilization
		final String utilRatio = req.getFilterValueString("linkUtilRatio");
		lg.debug("utilRatio filter ### {}", utilRatio);
		if (null != utilRatio && utilRatio.trim() != null && utilRatio.length() > 0)
		{
			lg.debug("utilRatio filter #### {}", utilRatio);
			if (filterStr.length() > 0) filterStr.append(" AND ");

			String startRange = "";
			String endRange = "";
			if (utilRatio.contains("&"))
			{
				Map<String, String> rangeMap = new HashMap<String, String>();
				// The bounds come from getStartEndRange. sqlNumber parses them, so a missing or
				// non-numeric bound throws, or in the null case produces the text "null".
				rangeMap = getStartEndRange(utilRatio);
				startRange = rangeMap.get("startRange");
				endRange = rangeMap.get("endRange");

				// Only connections with a rate above 40 are considered for utilisation. The
				// opening "(" is closed by the " ) " appended after the branches.
				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.utilizationratio between "
								+ sqlNumber(startRange) + " and " + sqlNumber(endRange) + ")");
			}
			else if (utilRatio.contains("ge="))
			{
				// The value after the first '=' is the bound. For example, "ge=70" gives 70.
				int index = utilRatio.indexOf("=");
				startRange = utilRatio.substring(index + 1, utilRatio.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.utilizationratio >= "
								+ sqlNumber(startRange) + ")");
			}
			else if (utilRatio.contains("le="))
			{
				int index = utilRatio.indexOf("=");
				endRange = utilRatio.substring(index + 1, utilRatio.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.utilizationratio <= "
								+ sqlNumber(endRange) + ")");
			}
			else
			{
				// A value without "&", "ge=" or "le=" appends nothing, but " AND " and " ) " are
				// still added, leaving unbalanced SQL.
				filterStr.append("");
			}
			filterStr.append(" ) ");
			lg.debug("filterStr = {}", filterStr);
		}

		// Filter for current link utilization
		final String utilRatio_cur = req.getFilterValueString("currentlinkUtilRatio");
		lg.debug("utilRatio current filter ### {}", utilRatio_cur);
		if (null != utilRatio_cur && utilRatio_cur.trim() != null && utilRatio_cur.length() > 0)
		{

			lg.debug("utilRatio current filter #### {}", utilRatio_cur);
			if (filterStr.length() > 0) filterStr.append(" AND ");

			String startRange = "";
			String endRange = "";
			if (utilRatio_cur.contains("&"))
			{
				Map<String, String> rangeMap = new HashMap<String, String>();
				rangeMap = getStartEndRange(utilRatio_cur);
				startRange = rangeMap.get("startRange");
				endRange = rangeMap.get("endRange");

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.cr_utilizationratio between "
								+ sqlNumber(startRange) + " and " + sqlNumber(endRange) + ")");
			}
			else if (utilRatio_cur.contains("ge="))
			{
				int index = utilRatio_cur.indexOf("=");
				startRange = utilRatio_cur.substring(index + 1, utilRatio_cur.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.cr_utilizationratio >= "
								+ sqlNumber(startRange) + ")");
			}
			else if (utilRatio_cur.contains("le="))
			{
				int index = utilRatio_cur.indexOf("=");
				endRange = utilRatio_cur.substring(index + 1, utilRatio_cur.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.cr_utilizationratio <= "
								+ sqlNumber(endRange) + ")");
			}
			else
			{
				filterStr.append("");
			}
			filterStr.append(" ) ");

			lg.debug("filterStr = {}", filterStr);
		}

		// This is the same range grammar as the two blocks above, applied to the overlap ratio
		// column.
		final String utilRatio_ovr = req.getFilterValueString("overlaplinkUtilRatio");
		lg.debug("utilRatio ovrlp filter ### {}", utilRatio_ovr);

		if (null != utilRatio_ovr && utilRatio_ovr.trim() != null && utilRatio_ovr.length() > 0)
		{
			lg.debug("utilRatio ovrlp filter #### {}", utilRatio_ovr);

			String startRange = "";
			String endRange = "";
			if (filterStr.length() > 0) filterStr.append(" AND ");

			if (utilRatio_ovr.contains("&"))
			{
				Map<String, String> rangeMap = new HashMap<String, String>();
				rangeMap = getStartEndRange(utilRatio_ovr);
				startRange = rangeMap.get("startRange");
				endRange = rangeMap.get("endRange");

				filterStr.append(
						"( NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.overlap_utilizationratio between "
								+ sqlNumber(startRange) + " and " + sqlNumber(endRange) + ")");
			}
			else if (utilRatio_ovr.contains("ge="))
			{
				int index = utilRatio_ovr.indexOf("=");
				startRange = utilRatio_ovr.substring(index + 1, utilRatio_ovr.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.overlap_utilizationratio >= "
								+ sqlNumber(startRange) + ")");
			}
			else if (utilRatio_ovr.contains("le="))
			{
				int index = utilRatio_ovr.indexOf("=");
				endRange = utilRatio_ovr.substring(index + 1, utilRatio_ovr.length());

				filterStr.append(
						"(NC.connectionrate > 40 AND NC.connectionId IN ( SELECT n.objectid FROM link_utilization n WHERE n.overlap_utilizationratio <= "
								+ sqlNumber(endRange) + ")");
			}
			else
			{
				filterStr.append("");
			}
			filterStr.append(" ) ");
			lg.debug("filterStr = {}", filterStr);

		}

		lg.info("constructNcFilter() end. constructed filter :{}", filterStr);
		return (filterStr.toString());
	}

	/**
	 * Formats a single numeric filter value as an SQL number literal.
	 */
	private static String sqlNumber(final String value)
	{
		// Parsing through BigDecimal means only a numeric literal reaches the SQL text; a
		// non-numeric value throws NumberFormatException and aborts the whole filter build.
		// toPlainString avoids exponent notation, so "1E+2" is written as 100. A null value yields
		// null, which is concatenated as the text "null".
		return null == value ? null : new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * Formats a comma separated list of numeric filter values as SQL number literals.
	 */
	private static String sqlNumberList(final String list)
	{
		// Each element is trimmed and parsed by sqlNumber, so "3, 5 ,7" becomes "3,5,7". An empty
		// element such as in "3,,7" fails to parse and throws.
		return Arrays.stream(list.split(",")).map(NetworkConnectionBrowser::sqlNumber).collect(Collectors.joining(","));
	}
	/**
	 * Convenience method to retrieve the start range and end range from the UtilRatio string.
	 * 
	 * @param utilRatio UtilizationRatio 
	 * @return The map object with the start and the end range.
	 */
    public Map<String, String> getStartEndRange(String utilRatio)
    {
        Map<String, String> rangeMap = new HashMap<String, String>();
        String startRange = "";
        String endRange = "";

        // Only the first two '&'-separated parts are read; input without an '&' throws
        // ArrayIndexOutOfBoundsException on rangeParts[1], and any parts after the second are
        // ignored.
        String[] rangeParts = utilRatio.split("&");
        // The lower bound is taken from the first part and the upper bound from the second, so the
        // order of the two parts matters. For "ge=20&le=80" the map holds startRange "20" and
        // endRange "80".
        if (rangeParts[0].contains("ge="))
        {
            // The value begins after the first '=' in the part, so any text before "ge=" is
            // dropped along with the key.
            int index = rangeParts[0].indexOf("=");
            startRange = rangeParts[0].substring(index + 1, rangeParts[0].length());
        }

        // A part that lacks its key leaves its bound as an empty string rather than null, so
        // callers should test for emptiness.
        if (rangeParts[1].contains("le="))
        {
            int index = rangeParts[1].indexOf("=");
            endRange = rangeParts[1].substring(index + 1, rangeParts[1].length());
        }

        rangeMap.put("startRange", startRange);
        rangeMap.put("endRange", endRange);
        return rangeMap;
    }
    /**
     * This helper method constructs the SQL statement to sort the network connections
     * based on the given named filter.
     * 
     * @param filter Input param to pass the named filters in order to scan thru them
     * and process for various filter conditions.
     * @return the SQL fragment to handle the sorting of the Network Connections.
     */
	public String constructNcSorting(NamedFilter filter)
	{
	    
	    // The logger is fetched on every call through getGenericServiceLogger().
	    Logger lg = getGenericServiceLogger();
	    
	    lg.debug("constructNcSorting() begin. Req= {}", filter);
	    
	    // A null filter yields an empty fragment, so the caller can append the result to the query
	    // without checking it.
	    if (filter == null)
	    {
	        return ("");
	    }
	    
        StringBuilder sortingStr = new StringBuilder();
        
        // The "sort" value is a comma-separated list of field names, each optionally prefixed with
        // '-' for descending order, e.g. "guiLabel,-receivedDate".
        String sortCondition = filter.getFilterValueString("sort");
        if (sortCondition != null && !sortCondition.isEmpty())
        {
            String[] columnNames = sortCondition.split(",");
            
            for (String columnName : columnNames)
            {
                // Empty entries, such as those from ",," or a trailing comma, add neither a
                // separator nor a column.
                if (!columnName.isEmpty())
                {
                    // The first column that is kept opens the ORDER BY clause and each later one
                    // is preceded by a comma. This test searches the whole builder text on every
                    // pass.
                    if (sortingStr.toString().contains("ORDER BY"))
                    {
                        sortingStr.append(" , ");
                    }
                    else
                    {
                        sortingStr.append(" ORDER BY ");
                    }
                    
                    
                    // Matching uses contains(), so the first branch whose key is a substring of
                    // the name wins, and the order of these branches decides which column is
                    // chosen. Only connectionAlias is matched exactly, ignoring case.
                    if (columnName.contains("uptimeOpstate"))
                    {
                        sortingStr.append(" NCU.UPTIME_OPSTATE_MS ");
                    }
                    else if (columnName.contains("uptimeUas"))
                    {
                        sortingStr.append(" NCU.UPTIME_UAS_MS ");
                    }
                    else if (columnName.contains("guiLabel"))
                    {
                        sortingStr.append(" NC.CONNECTIONNAME ");
                    }
                    else if (columnName.contains("effectiveRate"))
                    {
                        sortingStr.append(" NC.EFFECTIVERATE ");
                    }
                    else if (columnName.equalsIgnoreCase("connectionAlias") || columnName.equalsIgnoreCase("-connectionAlias"))
                    {
                        sortingStr.append(" NC.CONNECTIONALIAS ");
                    }
                    else if (columnName.contains("createdByUser"))
                    {
                        sortingStr.append(" NC.CREATIONUSER ");
                    }
                    else if (columnName.contains("receivedDate"))
                    {
                        sortingStr.append(" NC.CREATIONTIME ");
                    }
                    else if (columnName.contains("modifiedBy"))
                    {
                        sortingStr.append(" NC.MODIFICATIONUSER ");
                    }
                    else if (columnName.contains("modifiedDate"))
                    {
                        sortingStr.append(" NC.MODIFICATIONTIME ");
                    }
                    else if (columnName.contains("state"))
                    {
                        sortingStr.append(" NDOV.CONNECTIONSTATELABEL ");
                    }
                    else if (columnName.contains("displayProtectionType"))
                    {
                        sortingStr.append(" NDOV.DISPLAYPROTECTIONTYPELABEL ");
                    }
                    else if (columnName.contains("alarmState"))
                    {
                        sortingStr.append(" NDOV.ALMSTATE ");
                    }
                    else if (columnName.contains("serverAlmState"))
                    {
                        sortingStr.append(" NDOV.SERVERALMSTATE ");
                    }
                    else if (columnName.contains("operationalState"))
                    {
                        sortingStr.append(" NDOV.OPERATIONALSTATE ");
                    }
                    else if (columnName.contains("stepState"))
                    {
                        sortingStr.append(" NDOV.IMPLEMENTATIONSTATUSLABEL ");
                    }
                    else if (columnName.contains("connectionType"))
                    {
                        sortingStr.append(" NDOV.CONNECTIONTYPELABEL ");
                    }
                    else if (columnName.contains("discrepancyString"))
                    {
                        sortingStr.append(" NDOV.AUDITSTATELABEL ");
                    }
                    else if (columnName.contains("serviceState"))
                    {
                        sortingStr.append(" NDOV.SERVICESTATELABEL ");
                    }
                    else if (columnName.contains("olcState"))
                    {
                        sortingStr.append(" NDOV.OLCSTATELABEL ");
                    }
                    else if (columnName.contains("diversityGroupOperState"))
                    {
                        sortingStr.append(" NDOV.DGOPERATIONALSTATE ");
                    }
                    else if (columnName.contains("a1NodeName"))
                    {
                        sortingStr.append(" NCCV.FROMNE1 ");
                    }
                    else if (columnName.contains("a1NodeName"))
                    {
                        sortingStr.append(" NCCV.FROMNE1 ");
                    }
                    else if (columnName.contains("z1NodeName"))
                    {
                        sortingStr.append(" NCCV.TONE1 ");
                    }
                    else if (columnName.contains("z1NodeName"))
                    {
                        sortingStr.append(" NCCV.TONE1 ");
                    }
                    else if (columnName.contains("a1PortName"))
                    {
                        sortingStr.append(" NCCV.FROMTP1 ");
                    }
                    else if (columnName.contains("z1PortName"))
                    {
                        sortingStr.append(" NCCV.TOTP1 ");
                    }
                    else if (columnName.contains("accessCtrlDomain"))
                    {
                        sortingStr.append(" NCCV.ACD ");
                    }
                    else if (columnName.contains("diversityGroupName"))
                    {
                        sortingStr.append(" NDOV.DIVERSITYGROUPNAME ");
                    }
                    else if (columnName.contains("category"))
                    {
                        sortingStr.append(" NDOV.CATEGORYLABEL ");
                    }
                    else if (columnName.contains("TCMEnabled"))
                    {
                        sortingStr.append(" NDOV.TCMENABLEDLABEL ");
                    }
                    else if (columnName.contains("nmlASAPName"))
                    {
                        sortingStr.append(" OTNNCV.ASAPNAME ");
                    }
                    else if (columnName.contains("asap"))
                    {
                        sortingStr.append(" OTNNCV.ALMPROFENABLED ");
                    }
                    else if (columnName.contains("lockState"))
                    {
                        sortingStr.append(" NDOV.LOCKSTATELABEL ");
                    }
                    else if (columnName.contains("capacity"))
                    {
                        sortingStr.append(" NDOV.CAPACITY ");
                    }
                    else if (columnName.contains("connectionAlias2"))
                    {
                        sortingStr.append(" NDOV.ALIAS2 ");
                    }
                    else if (columnName.contains("reversionGroupName"))
                    {
                        sortingStr.append(" NDOV.REVERSIONCGROUP ");
                    }
                    else if (columnName.contains("scheduledJobs"))
                    {
                        sortingStr.append(" NDOV.SCHEDULEDJOBS ");
                    }
                    else if (columnName.contains("lineModeProfile"))
                    {
                        sortingStr.append(" NDOV.LINEMODEPROFILE ");
                    }
                    else if (columnName.contains("provisionableWavekey"))
                    {
                        sortingStr.append(" OTNNCV.WAVEKEYCONFIG ");
                    }
                    else if (columnName.contains("orderNumber"))
                    {
                        sortingStr.append(" NCORDERV.ORDERNUMBER ");
                    }
                    else if (columnName.contains("orderType"))
                    {
                        sortingStr.append(" NCORDERV.ORDERTYPELABEL ");
                    }
                    else if (columnName.contains("labelName"))
                    {
                        sortingStr.append(" NCOLV.LABELLIST ");
                    }
                    else if (columnName.contains("planName"))
                    {
                        sortingStr.append(" PDI.PLANNAME ");
                    }
                    else if (columnName.contains("designName"))
                    {
                        sortingStr.append(" PDI.DESIGNNAME ");
                    }
                    else if (columnName.contains("branchName"))
                    {
                        sortingStr.append(" PDI.BRANCHNAME ");
                    }
                    else if (columnName.contains("publishedComment"))
                    {
                        sortingStr.append(" PDI.PUBLISHEDCOMMENT ");
                    }
                    else if(columnName.contains("fiberSensing"))
                    {
                        sortingStr.append(" CPV.FIBERSENSING ");
                    }
                    // The direction comes only from a leading '-', and the ordering column itself
                    // is chosen by contains(), so "-guiLabel" gives " NC.CONNECTIONNAME  DESC ".
                    if (columnName.startsWith("-"))
                    {
                        sortingStr.append(" DESC ");
                    }
                }
            }
        }
        
        lg.debug("constructNcSorting() exit. Return {}", sortingStr);
		// Every fragment is padded with spaces on both sides, so the result can be joined directly
		// onto the query text; an empty or missing "sort" value returns "".
		return sortingStr.toString();
	}

	/**
	 * Sorts the list of network connections in place according to the "sort" value of the filter. The value holds
	 * column names separated by comma; a leading "-" selects descending order.
	 * 
	 * @param filter filter holding the sort condition
	 * @param ncList connections to sort
	 * @return number of sorted elements, 0 if the list is empty or list or filter is null
	 */
	public int sortNcList(NamedFilter filter, List<NetworkConnection> ncList) {
		
		Logger lg = getGenericServiceLogger();		
		int sortedNum = 0;
		lg.debug("sortNcList() begin. Req= {}", filter);
		// A null or empty list, or a null filter, returns 0 before the sort value is read, so
		// nothing is logged on exit.
		if ((null == ncList) || ncList.isEmpty() || (null == filter)) {
			return sortedNum;
		}

		String sortingStr = "";
		String sortCondition = filter.getFilterValueString("sort");
		// Without a sort value the list is left untouched, but its size is still returned.
		if ((null != sortCondition) && (!sortCondition.isEmpty())) {
			// split drops trailing empty strings, but empty tokens in the middle, as in "a,,b",
			// remain and are skipped below.
			String[] columnNames = sortCondition.split(",");
			// Respect each sort condition in the list
			for (String columnName : columnNames) {
				// Column names are not trimmed, so " -guiLabel" does not start with "-" and sorts
				// ascending.
				if (columnName.isEmpty()) {
					continue;
				}

				if (columnName.contains("uptimeOpstate")) {
					// Descending order swaps the comparator's arguments rather than reversing the
					// result, which keeps the comparator consistent for every pair.
					if (columnName.startsWith("-")) {
						// Long.compare avoids the overflow that subtracting two large millisecond
						// values could cause.
						ncList.sort((nc1, nc2) -> Long.compare(nc2.getUptimeOpstateMs(), nc1.getUptimeOpstateMs())); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> Long.compare(nc1.getUptimeOpstateMs(), nc2.getUptimeOpstateMs())); // Asc order
					}
				} else if (columnName.contains("uptimeUas")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> Long.compare(nc2.getUptimeUasMs(), nc1.getUptimeUasMs())); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> Long.compare(nc1.getUptimeUasMs(), nc2.getUptimeUasMs())); // Asc order
					}
				} else if (columnName.contains("guiLabel")) {
					if (columnName.startsWith("-")) {
						// The values compared here and in the branches below are called as
						// receivers, so a connection whose value is null makes the sort throw
						// NullPointerException, leaving the list partly sorted.
						ncList.sort((nc1, nc2) -> (nc2.getName().compareTo(nc1.getName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getName().compareTo(nc2.getName()))); // Asc order
					}
				} else if (columnName.contains("effectiveRate")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getEffectiveRate().compareTo(nc1.getEffectiveRate()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getEffectiveRate().compareTo(nc2.getEffectiveRate()))); // Asc order
					}
				} else if (columnName.contains("alarmState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAlmState().compareTo(nc1.getAlmState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAlmState().compareTo(nc2.getAlmState()))); // Asc order
					}
				} else if (columnName.contains("operationalState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOperState().compareTo(nc1.getOperState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOperState().compareTo(nc2.getOperState()))); // Asc order
					}
				} else if (columnName.contains("displayProtectionType")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getDisplayProtectionTypeLabel().compareTo(nc1.getDisplayProtectionTypeLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getDisplayProtectionTypeLabel().compareTo(nc2.getDisplayProtectionTypeLabel()))); // Asc order
					}
				} else if (columnName.contains("state")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getConnectionStateLabel().compareTo(nc1.getConnectionStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getConnectionStateLabel().compareTo(nc2.getConnectionStateLabel()))); // Asc order
					}
				} else if (columnName.contains("stepState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getImplementationStatusLabel().compareTo(nc1.getImplementationStatusLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getImplementationStatusLabel().compareTo(nc2.getImplementationStatusLabel()))); // Asc order
					}
				} else if (columnName.contains("discrepancyString")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAuditStateLabel().compareTo(nc1.getAuditStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAuditStateLabel().compareTo(nc2.getAuditStateLabel()))); // Asc order
					}
				} else if (columnName.contains("connectionType")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getConnectionTypeLabel().compareTo(nc1.getConnectionTypeLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getConnectionTypeLabel().compareTo(nc2.getConnectionTypeLabel()))); // Asc order
					}
				} else if (columnName.contains("serviceState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getServiceStateLabel().compareTo(nc1.getServiceStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getServiceStateLabel().compareTo(nc2.getServiceStateLabel()))); // Asc order
					}
				} else if (columnName.contains("diversityGroupOperState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getDiversityGroupOperState().compareTo(nc1.getDiversityGroupOperState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getDiversityGroupOperState().compareTo(nc2.getDiversityGroupOperState()))); // Asc order
					}
				} else if (columnName.contains("olcState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOlcStateLabel().compareTo(nc1.getOlcStateLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOlcStateLabel().compareTo(nc2.getOlcStateLabel()))); // Asc order
					}
				} else if (columnName.contains("a1NodeName")) {
					if (columnName.startsWith("-")) {
						// These comparators also dereference the A1 termination point data, so
						// that data must not be null for any connection in the list.
						ncList.sort((nc1, nc2) -> (nc2.getA1TPData().getNodeName().compareTo(nc1.getA1TPData().getNodeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getA1TPData().getNodeName().compareTo(nc2.getA1TPData().getNodeName()))); // Asc order
					}
				} else if (columnName.contains("a1NodeName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getA1TPData().getNeName().compareTo(nc1.getA1TPData().getNeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getA1TPData().getNeName().compareTo(nc2.getA1TPData().getNeName()))); // Asc order
					}
				} else if (columnName.contains("z1NodeName")) {
					if (columnName.startsWith("-")) {
						// The same rule applies to the Z1 termination point data.
						ncList.sort((nc1, nc2) -> (nc2.getZ1TPData().getNodeName().compareTo(nc1.getZ1TPData().getNodeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getZ1TPData().getNodeName().compareTo(nc2.getZ1TPData().getNodeName()))); // Asc order
					}
				} else if (columnName.contains("z1NodeName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getZ1TPData().getNeName().compareTo(nc1.getZ1TPData().getNeName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getZ1TPData().getNeName().compareTo(nc2.getZ1TPData().getNeName()))); // Asc order
					}
				} else if (columnName.contains("a1PortName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getA1TPData().getTpName().compareTo(nc1.getA1TPData().getTpName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getA1TPData().getTpName().compareTo(nc2.getA1TPData().getTpName()))); // Asc order
					}
				} else if (columnName.contains("z1PortName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getZ1TPData().getTpName().compareTo(nc1.getZ1TPData().getTpName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getZ1TPData().getTpName().compareTo(nc2.getZ1TPData().getTpName()))); // Asc order
					}
				} else if (columnName.contains("accessCtrlDomain")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAccessControlDomain().compareTo(nc1.getAccessControlDomain()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAccessControlDomain().compareTo(nc2.getAccessControlDomain()))); // Asc order
					}
				} else if (columnName.contains("connectionAlias") && !columnName.contains("connectionAlias2")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAlias().compareTo(nc1.getAlias()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAlias().compareTo(nc2.getAlias()))); // Asc order
					}
				} else if (columnName.contains("connectionAlias2")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getConnectionAlias2().compareTo(nc1.getConnectionAlias2()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getConnectionAlias2().compareTo(nc2.getConnectionAlias2()))); // Asc order
					}
				} else if (columnName.contains("category")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getCategoryLabel().compareTo(nc1.getCategoryLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getCategoryLabel().compareTo(nc2.getCategoryLabel()))); // Asc order
					}
				} else if (columnName.contains("TCMEnabled")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getTcmEnabledLabel().compareTo(nc1.getTcmEnabledLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getTcmEnabledLabel().compareTo(nc2.getTcmEnabledLabel()))); // Asc order
					}
				} else if (columnName.contains("nmlASAPName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAsapName().compareTo(nc1.getAsapName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAsapName().compareTo(nc2.getAsapName()))); // Asc order
					}
				} else if (columnName.contains("asap")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getAlarmProfileEnabled().compareTo(nc1.getAlarmProfileEnabled()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getAlarmProfileEnabled().compareTo(nc2.getAlarmProfileEnabled()))); // Asc order
					}
				} else if (columnName.contains("serverAlmState")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getServerAlmState().compareTo(nc1.getServerAlmState()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getServerAlmState().compareTo(nc2.getServerAlmState()))); // Asc order
					}
				} else if (columnName.contains("lineModeProfile")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getProfileId().compareTo(nc1.getProfileId()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getProfileId().compareTo(nc2.getProfileId()))); // Asc order
					}
				} else if (columnName.contains("provisionableWavekey")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getWaveKeyConfig().compareTo(nc1.getWaveKeyConfig()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getWaveKeyConfig().compareTo(nc2.getWaveKeyConfig()))); // Asc order
					}
				} else if (columnName.contains("reversionGroupName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getReversionGroupName().compareTo(nc1.getReversionGroupName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getReversionGroupName().compareTo(nc2.getReversionGroupName()))); // Asc order
					}
				} else if (columnName.contains("scheduledJobs")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getScheduledJobs().compareTo(nc1.getScheduledJobs()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getScheduledJobs().compareTo(nc2.getScheduledJobs()))); // Asc order
					}
				} else if (columnName.contains("diversityGroupName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getDiversityGroupName().compareTo(nc1.getDiversityGroupName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getDiversityGroupName().compareTo(nc2.getDiversityGroupName()))); // Asc order
					}
				} else if (columnName.contains("createdByUser")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getCreatedByUser().compareTo(nc1.getCreatedByUser()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getCreatedByUser().compareTo(nc2.getCreatedByUser()))); // Asc order
					}
				} else if (columnName.contains("modifiedBy")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getModifiedByUser().compareTo(nc1.getModifiedByUser()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getModifiedByUser().compareTo(nc2.getModifiedByUser()))); // Asc order
					}
				} else if (columnName.contains("receivedDate")) {
					if (columnName.startsWith("-")) {
						// Creation and modification times are compared as numbers, so the order is
						// by time value and not by any text form.
						ncList.sort((nc1, nc2) -> (Long.compare(nc2.getCreationTime(), nc1.getCreationTime()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (Long.compare(nc1.getCreationTime(), nc2.getCreationTime()))); // Asc order
					}
				} else if (columnName.contains("modifiedDate")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (Long.compare(nc2.getModificationTime(), nc1.getModificationTime()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (Long.compare(nc1.getModificationTime(), nc2.getModificationTime()))); // Asc order
					}
				} else if (columnName.contains("orderType")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOrderTypeLabel().compareTo(nc1.getOrderTypeLabel()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOrderTypeLabel().compareTo(nc2.getOrderTypeLabel()))); // Asc order
					}
				} else if (columnName.contains("orderNumber")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getOrderNumber().compareTo(nc1.getOrderNumber()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getOrderNumber().compareTo(nc2.getOrderNumber()))); // Asc order
					}
				} else if (columnName.contains("labelName")) {
					if (columnName.startsWith("-")) {
						ncList.sort((nc1, nc2) -> (nc2.getLabelName().compareTo(nc1.getLabelName()))); // Desc order
					} else {
						ncList.sort((nc1, nc2) -> (nc1.getLabelName().compareTo(nc2.getLabelName()))); // Asc order
					}
				}

			}
		}

		// Logs the whole list, so its toString runs for every element when debug is enabled.
		lg.debug("sortNcList() exit. Return {}", ncList);
		// The returned count is the list size whether or not any token matched a column.
		sortedNum = ncList.size();
		return sortedNum;
	}

    public TPBrowserJdbcDao getOtnTpBrowserDao() {
        return otnTpBrowserDao;
    }

    public void setOtnTpBrowserDao(TPBrowserJdbcDao otnTpBrowserDao) {
        this.otnTpBrowserDao = otnTpBrowserDao;
    }

    public TPBrowserHelper getOtnTpBrowserHelper() {
        return otnTpBrowserHelper;
    }

    public void setOtnTpBrowserHelper(TPBrowserHelper otnTpBrowserHelper) {
        this.otnTpBrowserHelper = otnTpBrowserHelper;
    }

    public NotesJdbcDao getOtnNoteDao() {
        return otnNoteDao;
    }

    public void setOtnNoteDao(NotesJdbcDao otnNoteDao) {
        this.otnNoteDao = otnNoteDao;
    }

    public NoteListServiceHelper getOtnNoteHelper() {
        return otnNoteHelper;
    }

    public void setOtnNoteHelper(NoteListServiceHelper otnNoteHelper) {
        this.otnNoteHelper = otnNoteHelper;
    }

    /**
     * Builds the ORDER BY column list from the comma-separated "sort" value of the filter. Returns
     * "" for a null filter or when no "sort" value is given. Each recognised name adds one column
     * followed by ", ", so a non-empty result always ends in a trailing comma and space that the
     * caller must handle. Names that match no branch add nothing.
     */
    public String getSortingColumns(NamedFilter filter) {

        Logger lg = this.getGenericServiceLogger();
        lg.debug("getSortingColumns() begin. Req= {}", filter);

        // If there's no request, we don't have anything to do
        if (filter == null) {
            return "";

        }
        StringBuilder toBeSortedColumns = new StringBuilder();

        // 1. Check that request has "sort"
        final String sortCondition = filter.getFilterValueString("sort");
        if ((sortCondition != null) && (!sortCondition.isEmpty())) {
            String[] columnNames = sortCondition.split(",");
            // Empty segments are skipped, so "guiLabel,,state" gives the same result as
            // "guiLabel,state".
            for (final String columnName : columnNames) {
                // Most branches use a case-sensitive contains(), so a prefixed name such as
                // "-guiLabel" still matches. Only the first matching branch applies, so moving a
                // branch above another with an overlapping substring changes which column is
                // picked.
                if (!columnName.isEmpty()) {
                    // 2. Based on requested column name, select sorting column from the corresponding table
                    if (columnName.contains(("guiLabel"))) {
                        toBeSortedColumns.append(" NC.CONNECTIONNAME, ");

                    } else if (columnName.contains(("effectiveRate"))) {
                        toBeSortedColumns.append(" NC.EFFECTIVERATE, ");
                    } else if (columnName.equalsIgnoreCase(("connectionAlias"))
                            || columnName.equalsIgnoreCase(("-connectionAlias"))) {
                        toBeSortedColumns.append(" NC.CONNECTIONALIAS, ");
                    } else if (columnName.contains(("createdByUser"))) {
                        toBeSortedColumns.append(" NC.CREATIONUSER, ");
                    } else if (columnName.contains(("receivedDate"))) {
                        toBeSortedColumns.append(" NC.CREATIONTIME, ");
                    } else if (columnName.contains(("modifiedBy"))) {
                        toBeSortedColumns.append(" NC.MODIFICATIONUSER, ");
                    } else if (columnName.contains(("modifiedDate"))) {
                        toBeSortedColumns.append(" NC.MODIFICATIONTIME, ");
                    } else if (columnName.contains(("uptimeOpstate"))) {
                        // NVL maps a missing uptime to -1, so rows without a value sort together
                        // at the low end instead of wherever the database puts nulls. The alias
                        // lets the ORDER BY refer to the computed column.
                        toBeSortedColumns.append(" NVL(NCU.UPTIME_OPSTATE_MS, -1) AS UPTIME_OPSTATE_MS, ");
                    } else if (columnName.contains(("uptimeUas"))) {
                        toBeSortedColumns.append(" NVL(NCU.UPTIME_UAS_MS, -1) AS UPTIME_UAS_MS, ");
                    } else if (columnName.contains(("state"))) {
                        toBeSortedColumns.append(" NDOV.CONNECTIONSTATELABEL, ");
                    } else if (columnName.contains(("displayProtectionType"))) {
                        toBeSortedColumns.append(" NDOV.DISPLAYPROTECTIONTYPELABEL, ");
                    } else if (columnName.contains(("alarmState"))) {
                        toBeSortedColumns.append(" NDOV.ALMSTATE, ");
                    } else if (columnName.contains(("operationalState"))) {
                        toBeSortedColumns.append(" NDOV.OPERATIONALSTATE, ");
                    } else if (columnName.contains(("stepState"))) {
                        toBeSortedColumns.append(" NDOV.IMPLEMENTATIONSTATUSLABEL, ");
                    } else if (columnName.contains(("discrepancyString"))) {
                        toBeSortedColumns.append(" NDOV.AUDITSTATELABEL, ");
                    } else if (columnName.contains(("connectionType"))) {
                        toBeSortedColumns.append(" NDOV.CONNECTIONTYPELABEL, ");
                    } else if (columnName.contains(("serviceState"))) {
                        toBeSortedColumns.append(" NDOV.SERVICESTATELABEL, ");
                    } else if (columnName.contains(("diversityGroupOperState"))) {
                        toBeSortedColumns.append(" NDOV.DGOPERATIONALSTATE, ");
                    } else if (columnName.contains(("olcState"))) {
                        toBeSortedColumns.append(" NDOV.OLCSTATELABEL, ");
                    } else if (columnName.contains(("serverAlmState"))) {
                        toBeSortedColumns.append(" NDOV.SERVERALMSTATE, ");
                    } else if (columnName.contains(("a1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.FROMNE1, ");
                    } else if (columnName.contains(("a1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.FROMNE1, ");
                    } else if (columnName.contains(("z1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.TONE1, ");
                    } else if (columnName.contains(("z1NodeName"))) {
                        toBeSortedColumns.append(" NCCV.TONE1, ");
                    } else if (columnName.contains(("a1PortName"))) {
                        toBeSortedColumns.append(" NCCV.FROMTP1, ");
                    } else if (columnName.contains(("z1PortName"))) {
                        toBeSortedColumns.append(" NCCV.TOTP1, ");
                    } else if (columnName.contains(("nmlASAPName"))) {
                        toBeSortedColumns.append(" OTNNCV.ASAPNAME, ");
                    } else if (columnName.contains(("accessCtrlDomain"))) {
                        toBeSortedColumns.append(" NCCV.ACD, ");
                    } else if (columnName.contains(("diversityGroupName"))) {
                        toBeSortedColumns.append(" NDOV.DIVERSITYGROUPNAME, ");
                    } else if (columnName.contains(("category"))) {
                        toBeSortedColumns.append(" NDOV.CATEGORYLABEL, ");
                    } else if (columnName.contains(("TCMEnabled"))) {
                        toBeSortedColumns.append(" NDOV.TCMENABLEDLABEL, ");
                    } else if (columnName.contains(("asap"))) {
                        toBeSortedColumns.append(" OTNNCV.ALMPROFENABLED, ");

                    } else if (columnName.contains(("lockState"))) {
                        toBeSortedColumns.append(" NDOV.LOCKSTATELABEL, ");

                    } else if (columnName.contains(("capacity"))) {
                        toBeSortedColumns.append(" NDOV.CAPACITY, ");
                    } else if (columnName.contains(("connectionAlias2"))) {
                        toBeSortedColumns.append(" NDOV.ALIAS2, ");
                    } else if (columnName.contains(("reversionGroupName"))) {
                        toBeSortedColumns.append(" NDOV.REVERSIONCGROUP, ");
                    } else if (columnName.contains(("scheduledJobs"))) {
                        toBeSortedColumns.append(" NDOV.SCHEDULEDJOBS, ");
                    }
                    else if (columnName.contains(("lineModeProfile"))) {
                        toBeSortedColumns.append(" NDOV.LINEMODEPROFILE, ");
                    } else if (columnName.contains(("provisionableWavekey"))) {
                        toBeSortedColumns.append(" OTNNCV.WAVEKEYCONFIG, ");
                    }

                    else if (columnName.contains(("orderNumber"))) {
                        toBeSortedColumns.append(" NCORDERV.ORDERNUMBER, ");
                    } else if (columnName.contains(("orderType"))) {
                        toBeSortedColumns.append(" NCORDERV.ORDERTYPELABEL, ");
                    }

                    else if (columnName.contains(("labelName"))) {
                        toBeSortedColumns.append(" NCOLV.LABELLIST, ");
                    }

                    //SERVICE COST
                    else if (columnName.contains(("serviceCost"))) {
                        toBeSortedColumns.append(" NC.SERVICECOST, ");
                    }
                }
            } // end for
        }
        if (lg.isDebugEnabled()) {
            lg.debug("getSortingColumns() exit. Return {}", toBeSortedColumns.toString());
        }
        return toBeSortedColumns.toString();
    }

    /**
     * Appends a TCM status condition to filterStr, joined with " AND " when filterStr already
     * holds text. An empty list returns filterStr unchanged. A null entry stands for "no status
     * stored" and is matched with IS NULL. For ["0", null, "1"] the added text is "( nc.tcmstatus
     * is null  or nc.tcmstatus in (0,1)) ". For [null] alone it is "( nc.tcmstatus is null ) ".
     * For ["1","2"] it is " ( nc.tcmstatus in (1,2) ) ".
     */
    private String applyFilterOnTcmStatus(String filterStr, List<String> filterQueryTcmEnabledList) {
        List<String> filterQueryTcmEnabledNonNullList = null;
        if (filterQueryTcmEnabledList.size() > 0) {
            if (filterStr.length() > 0) {
                filterStr += " AND ";
            }
            // This opens a parenthesis that only the two branches reached with a non-null filtered
            // list close. The list stays null when there was no null entry, and that is how the
            // plain IN branch below is chosen.
            if (filterQueryTcmEnabledList.contains(null)) {
                filterStr += "( nc.tcmstatus is null ";

                filterQueryTcmEnabledNonNullList = filterQueryTcmEnabledList.stream().filter(str -> str != null)
                        .collect(Collectors.toList());

            }

            if (filterQueryTcmEnabledNonNullList == null) {
                final String filterValue = String.join(",", filterQueryTcmEnabledList);

                filterStr += (" ( nc.tcmstatus in (" + filterValue + ") ) \n");
            } else if ((filterQueryTcmEnabledNonNullList != null) && (filterQueryTcmEnabledNonNullList.size() > 0)) {
                final String filterValue = String.join(",", filterQueryTcmEnabledNonNullList);

                filterStr += " or nc.tcmstatus in (" + filterValue + ")) \n";

            } else {
                filterStr += ") \n";

            }

        }
        return filterStr;

    }

    /**
     * Maps each comma-separated TCM status name to the numeric codes stored in the tcmstatus
     * column. A name that from_str does not recognise gives -1, which appears to match no stored
     * code. TCM_STATUS_NA adds both 0 and null, so rows with no status match as well;
     * applyFilterOnTcmStatus relies on that null entry. tcmEnabled must not be null.
     */
    private List<String> getTcmStatus(String tcmEnabled) {
        final String tcmStatusValues[] = tcmEnabled.split(",");
        final List<String> filterQueryList = new ArrayList<>();
        for (int i = 0; i < tcmStatusValues.length; i++) {
            final Wdm_TCMStatus tcmStatus = Wdm_TCMStatus.from_str(tcmStatusValues[i]);
            if (tcmStatus == null) {
                filterQueryList.add(String.valueOf(-1));
            } else if (tcmStatus.equals(Wdm_TCMStatus.TCM_STATUS_NA)) {
                filterQueryList.add(String.valueOf(0));
                filterQueryList.add(null);
            } else if (tcmStatus.equals(Wdm_TCMStatus.TCM_STATUS_ENABLED)) {
                filterQueryList.add(String.valueOf(1));
            } else if (tcmStatus.equals(Wdm_TCMStatus.TCM_STATUS_NONE)) {
                filterQueryList.add(String.valueOf(2));
            }
        }
        return filterQueryList;

    }

    /**
     * Returns true only when one comma-separated entry equals connType, ignoring case. Partial
     * matches do not count: "OCH" does not match "OCH_X". connTypes must not be null.
     */
    public boolean isThisConnTypeSet(String connTypes, String connType) {
        boolean itIs = false;
        String[] connTypeList = connTypes.split(",");
        for (String ct : connTypeList) {
            if (ct.equalsIgnoreCase(connType)) {
                itIs = true;
                break;
            }
        }
        return itIs;

    }

    @Override
    public NetworkConnectionBrowserResponse getNetworkConnectionByInvariantConnId(Long invariantConnId) {
        Logger lg = this.getGenericServiceLogger();
        lg.debug("enter getConnectionByInvariantConnId().  invariantConnId is {}: ", invariantConnId);

        NetworkConnection nc = connBrowserDao.getNetworkConnectionByInvariantConnId(invariantConnId);

        List<NetworkConnection> ncList = new ArrayList<>();
        ncList.add(nc);

        // An empty request is passed so the response is built with default request settings.
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getConnectionByInvariantConnId() populateResp with  networkconnection ={}", ncList.size());
        this.populateNcBrowserRespWithNCs(resp, req, ncList);

        return resp;
    }

    @Override
    public NetworkConnectionBrowserResponse getNetworkConnectionByConnId(Long connId) {
        Logger lg = this.getGenericServiceLogger();
        lg.debug("enter getConnectionByConnId().  ConnId is {}: ", connId);

        NetworkConnection nc = connBrowserDao.getNetworkConnectionByConnId(connId);

        List<NetworkConnection> ncList = new ArrayList<>();
        // A missing connection leaves the list empty, so the response is populated with no
        // connections.
        if (nc != null) {
            ncList.add(nc);
        }

        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getConnectionByInvariantConnId() populateResp with  networkconnection ={}", ncList.size());
        this.populateNcBrowserRespWithNCs(resp, req, ncList);

        return resp;
    }

    public NetworkConnectionBrowserResponse getPrimaryNetworkConnectionForId(Long connectionId) {
        Logger lg = this.getGenericServiceLogger();
        lg.debug("enter getPrimaryNetworkConnectionForId(). connectionId is {}: ", connectionId);

        NetworkConnection nc = connBrowserDao.getPrimaryNetworkConnectionForId(connectionId);

        List<NetworkConnection> ncList = new ArrayList<>();
        ncList.add(nc);

        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getPrimaryNetworkConnectionForId() populateResp with  networkconnection ={}", ncList.size());
        this.populateNcBrowserRespWithNCs(resp, req, ncList);

        return resp;
    }

    public CmDataBrowserResponse getCmData(CmDataBrowserRequest req) {
        Logger lg = getGenericServiceLogger();
        lg.info("getCmData() called with req:  {}", req);

        // The helper is given the configured maximum row count, which caps how many rows the
        // response can hold.
        CmDataBrowserResponse resp = this.getConnHelper().getCmData(req, this.getMaxRows());
        lg.info("Exit getCmData");
        return resp;

    }

    @Override
    public List<NetworkConnection> retrieveRouteTopoData(Long connId) {
        Logger lg = getGenericServiceLogger();
        lg.debug("Enter retrieveRouteTopoData().  ConnectionId is {}: ", connId);

        return connBrowserDao.retrieveRouteTopoData(connId);
    }

    public NetworkConnection getNcbyNprTlId(long nprTlId) {

        Logger lg = LogHolder.getTracer();
        // LogHolder may supply no tracer here, so a named logger is created instead so the debug
        // call below always has a logger.
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service getNcbyNprTlId ");
        }

        lg.debug("Enter getNcbyNprTlId().  nprTlId is {}: ", nprTlId);

        return connBrowserDao.getNcByNprTlId(nprTlId);

    }

    public NetworkConnection getNetworkConnectionByTlId(long tlId) {

        Logger lg = LogHolder.getTracer();
        // Same logger fallback as in getNcbyNprTlId. The logger is not used afterwards in this
        // method.
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service getNetworkConnectionByTlId ");
        }

        NetworkConnection ncId = connBrowserDao.getNcByTlId(tlId);

        return ncId;
    }

    public List<NbiPhysicalConnFromConnec> getTlFromAsonConnecView(long tlId) {
        return connBrowserDao.getTlFromAsonConnecView(tlId);

    }

    /**
     * Builds an SQL condition from the "operationalstate" and "olcState" values of the filter.
     * filter must not be null. Returns "" when neither value is given.
     */
    public String constructMoreFilter(NamedFilter filter) {
        StringBuilder filterStr = new StringBuilder("");
        final String opstateFilter = "alarminfo.operationalstate in ( ";
        final String olcStateFilterMaintenance = "olc.olcstate is not null ";
        final String olcstateFilterInService = "olc.olcstate is null ";
        String olcStateFilter = null;
        final String opstateFilterForNull = "alarminfo.operationalstate is null or ";
        StringBuilder opstatesetInt = new StringBuilder("");
        String str = filter.getFilterValueString("operationalstate");
        if (StringUtils.isNotBlank(str)) {
            String[] opstateval = str.split(",");
            for (int i = 0; i < opstateval.length; i++) {
                // The state names are matched ignoring case and mapped to codes: down=1, up=0,
                // degraded=2. Any other name is ignored.
                if (opstateval[i].equalsIgnoreCase("down")) {
                    opstatesetInt.append("1,");
                } else if (opstateval[i].equalsIgnoreCase("up")) {
                    opstatesetInt.append("0,");
                    // "up" also matches rows with no stored state, so a null check is placed in
                    // front of the IN clause. For "down,up" the result is
                    // "alarminfo.operationalstate is null or alarminfo.operationalstate in (
                    // 1,0)".
                    filterStr.append(opstateFilterForNull);
                } else if (opstateval[i].equalsIgnoreCase("degraded")) {
                    opstatesetInt.append("2,");
                }
            }
            // This removes the comma left after the last code, so "1,0," becomes "1,0".
            if (opstatesetInt.toString().endsWith(",")) {
                opstatesetInt = new StringBuilder(opstatesetInt.substring(0, opstatesetInt.length() - 1));
            }
            filterStr.append(opstateFilter + opstatesetInt + ")");

        }

        str = filter.getFilterValueString("olcState");
        if (StringUtils.isNotBlank(str)) {
            // Only a single value equal to the Maintenance or InService state text is recognised.
            // A list or any other value adds no olcState condition. Maintenance means a row exists
            // in olc, and InService means none does.
            if (str.equalsIgnoreCase(OlcState.OlcState_Maintenance.toString())) {
                olcStateFilter = olcStateFilterMaintenance;
            } else if (str.equalsIgnoreCase(OlcState.OlcState_InService.toString())) {
                olcStateFilter = olcstateFilterInService;
            }
        }

        if (olcStateFilter != null) {
            // trim() keeps a whitespace-only string from counting as an earlier condition, so "
            // and " is added only after a real operational state clause.
            if (filterStr.toString().trim().length() > 0) {
                filterStr.append(" and " + olcStateFilter);
            } else {
                filterStr = new StringBuilder(olcStateFilter);
            }

        }

        return filterStr.toString();

    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    // Collection retrievals
    //
    ////////////////////////////////////////////////////////////////////////////////

    public NetworkConnectionBrowserResponse getNetworkConnectionsByScId(String scId) {
        Logger lg = getGenericServiceLogger();
        lg.debug("Enter getNetworkConnectionsByScId(). scId= {}", scId);

        List<Long> ncIdList = connBrowserDao.getNcIdsByScId(scId);

        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        lg.info("getNetworkConnetionsByScId() populateResp with  ncIdList = {}", ncIdList);
        this.populateNcBrowserResp(resp, req, ncIdList, false);
        return resp;
    }

    public String getNcNameFromLCCID(int lccid) {
    	return connBrowserDao.getNcNameFromLCCID(lccid);
    }
    
    public Map<Long, String> getNcNameMapFromLCCIDs(List<Long> lccids) {
	    return connBrowserDao.getNcNameMapFromLCCIDs(lccids);
    }

	@Override
	public List<AlarmedNetworkConnectionLite> getNetworkConnectionsWithUpdatedAlarmState(long sinceThisTime) {
		// Returns only the connections whose alarm state changed after sinceThisTime. The unit and
		// how the bound is compared are decided by the DAO.
		return connBrowserDao.getConnectionsWithUpdatedAlarmState(sinceThisTime);
	}

	@Override
	public List<OtnPSEData> getOtnPSEDataWithUpdatedPseState(long sinceThisTime) {
		return connBrowserDao.getOtnPSEDataWithUpdatedPseState(sinceThisTime);
	}

	@Override
	public List<LinkUtilization> getUpdatedLinkUtilizationDetails(long sinceThisTime) {
		return connBrowserDao.getUpdatedLinkUtilizationDetails(sinceThisTime);
	}

	public Map<Long, String> getNetworkConnectionsWithDmNeeded(long sinceThisTime) {
		return connBrowserDao.getNetworkConnectionsWithDmNeeded(sinceThisTime);
	}
    
    public List<ConnLatencyContext> getNetworkConnectionsWithCurrentRouteUpdates(long sinceThisTime) {
        return connBrowserDao.getNetworkConnectionsWithCurrentRouteUpdates(sinceThisTime);
    }
    
    public List<Long> getNetworkConnectionsWithCurrentRouteUpdates2(long connId) {
        return connBrowserDao.getNetworkConnectionsWithCurrentRouteUpdates2(connId);
    }
    
    public List<ConnLatencyContext> getNetworkConnectionsWithProtectionSwitch(long sinceThisTime) {
        return connBrowserDao.getNetworkConnectionsWithProtectionSwitch(sinceThisTime);
    }
    
    public List<LLDPParamInfo> getLLDPParamDetails(long connId) {
        
        List<LLDPParamInfo> lldpParamList = lLDPParamForConnectionJdbcDao.getLLDPParambyID(connId);
        
        return lldpParamList;
    }
    
    public String getConnectionIdUsingPortName(String portName, String neName) {
        return connBrowserDao.getConnectionUsingPortName(portName, neName);
    }
    
    public String getConnectionIdUsingPortNameLayerRate(String portName, String neName, String layerRate) {
        return connBrowserDao.getConnectionUsingPortNameLayerRate(portName, neName, layerRate);
    }
    
    public List<Long> getTpIdsBasedOnConnIdConnType(long ncId, String connType) {
        
        return connBrowserDao.getTpIdsBasedOnConnIdConnType(ncId, connType);
    }
    
    /**
     * 
     * <p>
     * This function is called to construct Network Element (NE) part of filter to be used by NC specific part of filter data. 
     * </p>
     * 
     * @param filter NamedFilter
     * @return String
     */
    public String constructNeFilterForNc(NamedFilter filter) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("constructNeFilterForNc() begin. Req= {}", filter);
        StringBuilder filterStr = new StringBuilder("");
        String neIdsStr = null;
        if (!filter.getFilterValueString("nprnodeidlist").isEmpty()) {
            neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNodeIds(filter.getFilterValueString("nprnodeidlist"));
        } else if (!filter.getFilterValueString("nprneidlist").isEmpty()) {
            neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNeIds(filter.getFilterValueString("nprneidlist"));
        } else if (!filter.getFilterValueString("neidlist").isEmpty()) {
            neIdsStr = toNumericIdList(filter.getFilterValueString("neidlist"));
        }
        String nodeName = filter.getFilterValueString("nodename");
        if (nodeName != null && nodeName.length() > 0) {
            String wherer;
            NamedFilter cmFilter;
            CmDataBrowserRequest cmReq;
            
            wherer = " UPPER(name) like UPPER('" + nodeName.replace('*', '%').replace("'", "''") + "') \n";
            
            cmFilter = new NamedFilter();
            cmReq = new CmDataBrowserRequest();
            
            cmFilter.addFilter("tablenamelist", "NODE");
            cmFilter.addFilter("whereclause", wherer);
            
            cmReq.setRequestType(5);
            cmReq.setNamedFilter(cmFilter);
            
            CmDataBrowserResponse cmResp = this.getCmData(cmReq);
            List<Object> ids = cmResp.getoList();
            neIdsStr = UsefulUtil.Stringify(ids, false, ",");
        }
        if (neIdsStr != null && neIdsStr.length() > 0) {
            if (filterStr.length() > 0) {
                filterStr.append(" AND ");
            }
            filterStr.append(" ( ncc.srcneid in ( " + neIdsStr + " ) or ncc.sinkneid in ( " + neIdsStr + " ) )");
        }
        lg.info("constructNeFilterForNc() end. constructed filter: {}", filterStr);
        return filterStr.toString();
    }
    
    /** 
     * <p>
     * Construct the SQL query string for retrieving the count of NCs from the filters
     * </p>
     * 
     * @param filters NamedFilter
     * @return String
     */
    public String generateSqlGettingNcCountFromFilters(NamedFilter filters) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("generateSqlGettingNcCountFromFilters() begin. Req= {}", filters);
        StringBuilder sqlStr;
        
        // construct return sql string
        sqlStr = new StringBuilder(" SELECT COUNT(distinct nc.connectionid) FROM ");
        
        String filterStr;
        
        filterStr = this.constructFilters(filters);
        
        sqlStr.append(filterStr);
        
        lg.info("generateSqlGettingNcCountFromFilters sqlStr : {}", sqlStr);
        return sqlStr.toString();
    }
    
    /** 
     * <p>
     * Construct the SQL query string for retrieving the NC ids from the filters
     * </p>
     * 
     * @param filters NamedFilter
     * @param startNum int
     * @param chunkSize int
     * @return String
     */
    public String generateSqlGettingNCIdFromFilters(NamedFilter filters, int startNum, int chunkSize) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("generateSqlGettingNCIdFromFilters() begin. Req= {}", filters);
        String sqlStr = "";
        String sortingColumns = "";
        String toBeSortedColumns = "";
        Matcher m;
        /** Columns requested for sorting. */
        toBeSortedColumns = getSortingColumns(filters);
        if (!toBeSortedColumns.isEmpty()) {
            // an "NVL(...) AS alias" column is sorted by its alias, other columns by the part after the table prefix
            m = NVL_COL_SORT_PATTERN.matcher(toBeSortedColumns);
            if (m.matches()) {
                sortingColumns = m.group(2) + ", ";
                toBeSortedColumns = m.group(1);
            } else {
                sortingColumns =
                        toBeSortedColumns.substring(toBeSortedColumns.indexOf('.') + 1);
                
                toBeSortedColumns = toBeSortedColumns.substring(0,
                        toBeSortedColumns.indexOf(','));
            }
        }
        
        final String orderBy = constructNcSorting(filters);
        int stopNum = startNum + chunkSize;
        
        /** filterStr is the string that contains all FROM table(s) and WHERE clause of the SQL. */
        String filterStr = "";
        
        filterStr = this.constructFilters(filters);
        /** An empty filterStr means that no filter has been set; the whole NC table is queried. */
        if (filterStr.isEmpty()) {
            filterStr = " NETWORKCONNECTION ";
        }
        if (!orderBy.isEmpty()) {
            final String sortedTBname = "SORTED_NC";// alias name used for the sorting of the NC table
            final String regexOldTBname =
                    " (?=[^ ]*\\.)[^ ]*\\."; /* replace table name with temporary table in the string used to sort NC in sql query */
            String orderBySortedNc = orderBy.replaceAll(regexOldTBname,
                    " " + sortedTBname + ".");
            String orderBySortingColumns = orderBy.replaceAll(regexOldTBname, " ");
            if (orderBy.contains(" DESC ")) {
                orderBySortingColumns = orderBySortingColumns
                        + " , CONNECTIONID DESC ";
            } else {
                orderBySortingColumns = orderBySortingColumns + " , CONNECTIONID ";
            }
            /** This is query for sorting with sorting criteria specified. */
            sqlStr = sqlStr + " WITH SORTED_NC AS ( SELECT CONNECTIONID, "
                    + sortingColumns
                    + " ROW_NUMBER() OVER (" + orderBySortingColumns
                    + ") RM FROM  ( SELECT DISTINCT NC.CONNECTIONID, "
                    + toBeSortedColumns + " FROM " + filterStr + " ) ) "
                    + "SELECT SORTED_NC.CONNECTIONID FROM SORTED_NC WHERE SORTED_NC.RM > " + startNum + " AND SORTED_NC.RM <= " + stopNum + " " + orderBySortedNc
                    + " ";
            return sqlStr;
        } else {
            /** This is sorting by NC.CONNECTIONID, without sorting criteria. */
            sqlStr = (" SELECT DISTINCT NC.CONNECTIONID FROM ( SELECT DISTINCT NC.CONNECTIONID, ROWNUM RM FROM " + filterStr + " ORDER BY NC.CONNECTIONID DESC ) NC OFFSET "
                    + startNum + " ROWS FETCH NEXT " + chunkSize + " ROWS ONLY  ");
        }
        return sqlStr;
    }
    
    public String generateSqlGettingAlarmedNCIdFromFilters(NamedFilter filters, int startNum,
            int chunkSize) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("ENTER generateSqlGettingAlarmedNCIdFromFilters(). namedFilters= {}, startNum={}, chunkSize={}",
                filters, startNum, chunkSize);
        
        String sqlStr;
        String filterStr;
        
        sqlStr =
                " select NC.CONNECTIONID from ( select NC.CONNECTIONID from  ( select DISTINCT NC.CONNECTIONID, ROWNUM RM from "
                        + "NETWORKCONNECTION NC where ";
        
        filterStr = this.constructFilterForAlarmedNC(filters);
        
        sqlStr = sqlStr + filterStr
                + " order by NC.CONNECTIONID desc ) NC OFFSET " + startNum
                + " ROWS FETCH NEXT " + chunkSize + " ROWS ONLY ) NC ";
        
        lg.debug("EXIT generateSqlGettingAlarmedNCIdFromFilters(). sqlStr= {}",
                sqlStr);
        return sqlStr;
    }
    
    public String constructFilters(NamedFilter filters) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("constructFilters() begin. filters= {}", filters);
        
        String filterStr = "";
        
        String neFilter = constructNeFilterForNc(filters);
        String ncFilter = constructNcFilter(filters);
        String operStateDgFilter = constructOperStateAndDiversityGroupFilterForNc(filters);
        String creationTimeFilter = constructCreationTimeFilterForNc(filters);
        String modificationTimeFilter = constructModificationTimeFilterForNc(filters);
        String olcStateFilter = constructOlcStateFilterForNc(filters);
        String uptimeFilter = constructUptimeFilterForNc(filters);
        String accessControlDomainFilter = constructaccessControlDomainFilterForNc(filters);
        String capacityFilter = capcityFilterForNc(filters);
        String additionalDataFilter = constructAdditionalDataFilterForNc(filters);
        String nmlASAPNameFilter = constructNmlASAPNameDataFilterForNc(filters);
        String labelNameFilter = constructLabelNameFilterForNc(filters);
        String planNameFilter = constructPlanNameFilterForNc(filters);
        String designNameFilter = constructDesignNameFilterForNc(filters);
        String branchNameFilter = constructBranchNameFilterForNc(filters);
        String publishedCommentFilter = constructPublishedCommentFilterForNc(filters);
        String designIdFilter = constructDesignIdFilterForNc(filters);
        String fiberSensingFilter = constructFiberSensingFilterForNc(filters);
        
        final String fromTables = " NETWORKCONNECTION NC ";
        filterStr = filterStr + fromTables;
        
        String minPmStatus = filters.getFilterValueString("pm15min");
        String hrsPmStatus = filters.getFilterValueString("pm24hour");
        String lmProfiles = filters.getFilterValueString("lineModeProfile");
        String ncEffectiveRates = filters.getFilterValueString("nceffectivenamelist");
        String payloadRate = filters.getFilterValueString("payloadRate");
        String fecType = filters.getFilterValueString("fecType");
        String phaseEncoding = filters.getFilterValueString("phaseEncoding");
        String clOtuType = filters.getFilterValueString("clOtuType");
        String txShape = filters.getFilterValueString("txShape");
        String additionalConfiguration = filters.getFilterValueString("additionalConfiguration");
        String zaProfileId = filters.getFilterValueString("zaProfileId");
        String zaTxShape = filters.getFilterValueString("zaTxShape");
        String zaAdditionalConfiguration = filters.getFilterValueString("zaAdditionalConfiguration");
        
        if (!ncEffectiveRates.isEmpty() || !minPmStatus.isEmpty() || !hrsPmStatus.isEmpty() || !lmProfiles.isEmpty() || !planNameFilter.isEmpty() ||
                !designNameFilter.isEmpty() || !branchNameFilter.isEmpty() || !publishedCommentFilter.isEmpty() || !designIdFilter.isEmpty() ||
                !fiberSensingFilter.isEmpty() || !payloadRate.isEmpty() || !fecType.isEmpty() || !phaseEncoding.isEmpty() || !clOtuType.isEmpty() ||
                !txShape.isEmpty() || !additionalConfiguration.isEmpty() || !zaProfileId.isEmpty() || !zaTxShape.isEmpty()
                || !zaAdditionalConfiguration.isEmpty()) {
            filterStr = filterStr + " left join CPARAMS_VIEW cpv on (cpv.connectionid = nc.connectionid)\n";
        }
        
        lg.debug("testacdstr:{}", filterStr);
        
        String orderByNc = constructNcSorting(filters);
        String orderByNDOV = "";
        if (orderByNc.contains("NDOV")) {
            orderByNDOV = orderByNDOV + orderByNc;
        }
        String orderByNCU = "";
        if (orderByNc.contains("NCU")) {
            orderByNCU = orderByNCU + orderByNc;
        }
        String orderByOTNNCV = "";
        if (orderByNc.contains("OTNNCV")) {
            orderByOTNNCV = orderByOTNNCV + orderByNc;
        }
        String orderByNCORDERV = "";
        if (orderByNc.contains("NCORDERV")) {
            orderByNCORDERV = orderByNCORDERV + orderByNc;
        }
        String orderByNCCV = "";
        if (orderByNc.contains("NCCV")) {
            orderByNCCV = orderByNCCV + orderByNc;
        }
        String orderByPDI = "";
        if (orderByNc.contains("PDI")) {
            orderByPDI = orderByPDI + orderByNc;
        }
        String orderByNCOV = "";
        if (orderByNc.contains("NCOLV")) {
            orderByNCOV = orderByNCOV + orderByNc;
        }
        
        if (!operStateDgFilter.isEmpty() || !orderByNDOV.isEmpty() || !capacityFilter.isEmpty()) {
            filterStr = filterStr + " left join NC_DG_OPERSTATE_VIEW ndov on ( nc.connectionid = ndov.connectionid) ";
        }
        if (!orderByNCU.isEmpty()) {
            filterStr = filterStr + " left join networkconnection_uptime ncu on ( nc.connectionid = ncu.connectionid ) ";
        }
        if (!orderByOTNNCV.isEmpty()) {
            filterStr = filterStr + " left join OTN_NC_VIEW otnncv on ( nc.connectionid = otnncv.connectionid) ";
        }
        if (!orderByNCORDERV.isEmpty()) {
            filterStr = filterStr + " left join OTN_NC_ORDER_VIEW ncorderv on ( nc.connectionid = ncorderv.connectionid )";
        }
        if (!orderByNCCV.isEmpty() || !accessControlDomainFilter.isEmpty()) {
            filterStr = filterStr + " left join OTN_NCCOMPONENT_VIEW nccv on ( nc.connectionid = nccv.connectionid )";
        }
        if (!labelNameFilter.isEmpty() || !orderByNCOV.isEmpty()) {
            filterStr = filterStr + " left join NETWORKCONNECTION_OBJECTLABEL_VIEW ncolv on ( nc.connectionid = ncolv.connectionid) ";
        }
        if (!planNameFilter.isEmpty() || !designNameFilter.isEmpty() || !branchNameFilter.isEmpty() || !publishedCommentFilter.isEmpty() || !designIdFilter.isEmpty() ||
                !orderByPDI.isEmpty()) {
            filterStr = filterStr + " left join PLANNEDDESIGNINFO pdi on ( cpv.designinfoid = pdi.designinfoid) ";
        }
        if (!neFilter.isEmpty()) {
            filterStr = filterStr + ", NCCOMPONENT NCC ";
        }
        
        final String wherer = " WHERE ";
        /** whereClause string contain WHERE clause of our SELECT (part composed with or AND). */
        String whereClause = wherer;
        
        // Do NC filtering using NC filter
        if (!ncFilter.isEmpty()) {
            whereClause = whereClause + ncFilter;
        }
        // Do NC filtering using NE filter
        if (!neFilter.isEmpty()) {
            neFilter = neFilter + " AND NC.CONNECTIONID = NCC.CONNECTIONID  AND NCC.NCCOMPONENTTYPE = 1 ";
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + neFilter;
            } else {
                whereClause = whereClause + " AND " + neFilter;
            }
        }
        if (!operStateDgFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + operStateDgFilter;
            } else {
                whereClause = whereClause + " AND " + operStateDgFilter;
            }
        }
        if (!accessControlDomainFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + accessControlDomainFilter;
            } else {
                whereClause = whereClause + " AND " + accessControlDomainFilter;
            }
        }
        if (!capacityFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + capacityFilter;
            } else {
                whereClause = whereClause + " AND " + capacityFilter;
            }
        }
        if (!creationTimeFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + creationTimeFilter;
            } else {
                whereClause = whereClause + " AND " + creationTimeFilter;
            }
        }
        if (!modificationTimeFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + modificationTimeFilter;
            } else {
                whereClause = whereClause + " AND " + modificationTimeFilter;
            }
        }
        if (!olcStateFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + olcStateFilter;
            } else {
                whereClause = whereClause + " AND " + olcStateFilter;
            }
        }
        if (!uptimeFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + uptimeFilter;
            } else {
                whereClause = whereClause + " AND " + uptimeFilter;
            }
        }
        if (!planNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + planNameFilter;
            } else {
                whereClause = whereClause + " AND " + planNameFilter;
            }
        }
        if (!designNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + designNameFilter;
            } else {
                whereClause = whereClause + " AND " + designNameFilter;
            }
        }
        if (!branchNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + branchNameFilter;
            } else {
                whereClause = whereClause + " AND " + branchNameFilter;
            }
        }
        if (!publishedCommentFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + publishedCommentFilter;
            } else {
                whereClause = whereClause + " AND " + publishedCommentFilter;
            }
        }
        if (!designIdFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + designIdFilter;
            } else {
                whereClause = whereClause + " AND " + designIdFilter;
            }
        }
        if (!fiberSensingFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + fiberSensingFilter;
            } else {
                whereClause = whereClause + " AND " + fiberSensingFilter;
            }
        }
        if (!additionalDataFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + additionalDataFilter;
            } else {
                whereClause = whereClause + " AND " + additionalDataFilter;
            }
        }
        if (!nmlASAPNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + nmlASAPNameFilter;
            } else {
                whereClause = whereClause + " AND " + nmlASAPNameFilter;
            }
        }
        if (!labelNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + " (" + labelNameFilter + ")";
            } else {
                whereClause = whereClause + " AND (" + labelNameFilter + ")";
            }
        }
        filterStr = filterStr + whereClause;
        
        lg.info("ConstructFilters Exit with filterStr :{}", filterStr);
        return filterStr;
    }
    
    /**
     * Rebuilds a comma separated list of numeric ids.
     *
     * @param ids comma separated ids
     * @return String
     */
    private static String toNumericIdList(String ids) {
        StringBuilder idList = new StringBuilder();
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (idList.length() > 0) {
                idList.append(',');
            }
            idList.append(Long.parseLong(trimmed));
        }
        return idList.toString();
    }
    
    /**
     * Builds the label name part of the NC filter.
     *
     * @param filter NamedFilter
     * @return String
     */
    private String constructLabelNameFilterForNc(NamedFilter filter) {
        String labelName = filter.getFilterValueString("labelName");
        Logger lg = getGenericServiceLogger();
        lg.debug("labelName = {}", labelName);
        
        StringBuilder labelNameFilterStr = new StringBuilder();
        
        if (labelName != null && labelName.length() > 0) {
            String labelNameDbColumn = "ncolv.labellist";
            String columnValueFilterStr =
                    FilterUtility.implementAndOrConditionForATextField(labelName, lg,
                            labelNameDbColumn);
            
            labelNameFilterStr.append(columnValueFilterStr);
        }
        
        if (lg.isDebugEnabled()) {
            lg.debug("labelNameFilterStr = {}", labelNameFilterStr.toString());
        }
        
        return labelNameFilterStr.toString();
    }

	private  String constructaccessControlDomainFilterForNc( final NamedFilter req ){

		final Logger lg = getGenericServiceLogger();

		lg.debug("constructaccessControlDomainFilterForNc() begin. Req= {}", req);
		String filterStr = "";

		//accessControlDomain Filter
		final String acdName = req.getFilterValueString("accessCtrlDomain");
		lg.debug("acdName = {}", acdName );

		if (acdName != null && acdName.length() > 0){
			lg.debug("filterStr = {}", filterStr);
			if( filterStr.length() > 0 ){
				filterStr += " AND ";
			}
			final String accessControlDomainDBColumn = "nccv.acd";
			final String columnValueFilterStr =
					FilterUtility.implementAndOrConditionForATextField(acdName, lg, accessControlDomainDBColumn);
			filterStr += "(" + columnValueFilterStr + ")\n";
			lg.debug("filterStr = {}", filterStr);
		}

		lg.info("constructaccessControlDomainFilterForNc() end. constructed filter {}", filterStr);

		return filterStr;
	}

	private  String capcityFilterForNc( final NamedFilter req ){

		final Logger lg = getGenericServiceLogger();

		lg.debug("constructcapacityForNc() begin. Req= {}", req);
		String filterStr = "";

		//capacity Filter
		final String capacityName = req.getFilterValueString("capacity");
		lg.debug("acdName = {}", capacityName );

		if (capacityName != null && capacityName.length() > 0){
			lg.debug("filterStr = {}", filterStr);
			if( filterStr.length() > 0 ){
				filterStr += " AND ";
			}
			final String capacityDbColumn = "ndov.capacity";
			final String columnValueFilterStr =
					FilterUtility.implementAndOrConditionForATextField(capacityName, lg, capacityDbColumn);
			filterStr += "(" + columnValueFilterStr + ")\n";
			lg.debug("filterStr = {}", filterStr);
		}

		lg.info("constructcapacityFilterForNc() end. constructed filter {}", filterStr);

		return filterStr;
	}

	private String constructNmlASAPNameDataFilterForNc( final NamedFilter filter ) {

		final Logger lg = getGenericServiceLogger();

		final String nmlASAPFilter = filter.getFilterValueString("nmlASAPName");
		StringBuilder filterStr = new StringBuilder();
		if (StringUtils.isNotBlank(nmlASAPFilter)) {
			final String nmlASAPDbColumn = "ap.USERLABEL";
			final String columnValueFilterStr =
					FilterUtility.implementAndOrConditionForATextField(nmlASAPFilter, lg, nmlASAPDbColumn);
			lg.debug("columnValueFilterStr = {}", columnValueFilterStr );
			filterStr.append("( NC.ASAPID IN ( SELECT ap.ASAPID FROM ASAP ap WHERE ")
					 .append(columnValueFilterStr).append(" ) )");

			if( lg.isDebugEnabled() ){
				lg.debug("filterStr = {}", filterStr.toString());
			}
		}

		return filterStr.toString();
	}

	public String constructOperStateFilterForNc( final NamedFilter filter ){

		Logger lg = LogHolder.getTracer();
		if (lg == null) {
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("constructOperStateFilterForNc() begin. Req= {}", filter);

		boolean filterWithNA = false;
		boolean filterWithUP = false;

		StringBuilder filterStr = new StringBuilder("");


		if(!filter.getFilterValueString("operationalstate").isEmpty()) {

			String filters = filter.getFilterValueString("operationalstate");
			filters = filters.toUpperCase();
			String[] fts = filters.split(",");

			for (String ft : fts) {
				switch(ft) {
				case "NA":
					filterWithNA = true;
					break;
				case "UP":
					if( filterStr.length() > 0 ){
						filterStr.append(",");
					}
					filterStr.append("0");
					filterWithUP = true;
					break;
				case "DOWN":
					if( filterStr.length() > 0 ){
						filterStr.append(",");
					}
					filterStr.append("1");
					break;
				case "DEGRADED":
					if( filterStr.length() > 0 ){
						filterStr.append(",");
					}
					filterStr.append("2");
					break;
				}
			}
		}

		lg.debug("Mapped OperState filters {}", filterStr);

		String ncStateFilter;
		String naFilter; 
		String upFilter;

		
		String ddFilter;

		if (!(filterStr.isEmpty() && !filterWithNA && !filterWithUP)) {
			ncStateFilter = " and nc.connectionstate in ( 8, 9 ) ";
			naFilter = " ( nc.connectionstate not in ( 8, 9 ) ) ";
			
			String operStateFilter = "";
			if( filterWithNA ){
				ncStateFilter = "";
			}

			upFilter = "";
			if( filterWithUP ){
				upFilter = " ( nc.connectionid in (  select distinct nc.connectionid from networkconnection nc " +
						" left join connectionalarminfo cainfo on ( nc.connectionid = cainfo.connectionid ) " +
						" where (  "+
						" ( cainfo.connectionid is null or cainfo.operationalstate in "+
						"( "+ filterStr + " ) ) " + ncStateFilter + " ) ) ) ";
			}

			ddFilter = "";
			if( !filterStr.isEmpty() ){

				ddFilter = " ( nc.connectionid in (  select connectionid from connectionalarminfo where  operationalstate in ( "+ filterStr + " ) ) ) ";
			}

			if(filterStr.isEmpty()) {
				// if upfilter present call upFilter
				if( !filterWithUP && filterWithNA ){
					operStateFilter += naFilter;
				}
				else if( filterWithUP ){
					operStateFilter += upFilter ;

				}

				lg.info("constructOperFilterForNc() end. constructed filter {}", operStateFilter);
				return operStateFilter;
			}
			else if( !filterStr.isEmpty() ){
				if (!filterWithNA && !filterWithUP) {
					operStateFilter += " ( " + ddFilter + ncStateFilter + " ) ";
				}
				else if( filterWithNA && !filterWithUP ){
					operStateFilter += " ( " + ddFilter + " or " + naFilter + " ) ";
				}
				else if( !filterWithNA && filterWithUP ){
					operStateFilter += upFilter;
				}
				else if( filterWithNA && filterWithUP ){
					operStateFilter += upFilter;
				}

				lg.info("constructOperFilterForNc() end. constructed filter {}", operStateFilter);
				return operStateFilter;
			}
			lg.info("constructOperFilterForNc() end. constructed filter {}", operStateFilter);
			return operStateFilter;
		}
		else 
			return filterStr.toString();

	}

	public String constructOperStateAndDiversityGroupFilterForNc(final NamedFilter filter)
	{
		Logger lg = LogHolder.getTracer();
		if (lg == null)
		{
			lg = LoggerFactory.getLogger("Service");
		}
		lg.debug("constructOperStateAndDiversityGroupFilterForNc() begin. Req= {}", filter);

		boolean hasOperStateFilter = false;
		boolean hasDgOperStateFilter = false;
		boolean hasDgNameFilter = false;

		boolean isOpFilterWithNA = false;
		boolean isOpFilterWithNAOnly = false;
		boolean isDgopFilterWithNA = false;
		boolean isDgopFilterWithNAOnly = false;

		String operStateDgFilterStr = "";
		String operationalStates = "";
		String dgOperStates      = "";
		String dgName = "";

		if(!filter.getFilterValueString("operationalstate").isEmpty())
		{
			operationalStates = filter.getFilterValueString("operationalstate");
			if(!operationalStates.isEmpty())
			{
				hasOperStateFilter = true;
			}
		}

		if(!filter.getFilterValueString("dgOperationalState").isEmpty())
		{
			dgOperStates = filter.getFilterValueString("dgOperationalState");
			if(!dgOperStates.isEmpty())
			{
				hasDgOperStateFilter = true;

				if (dgOperStates.contains("NA"))
				{
					if (dgOperStates.contains(","))
					{
						isDgopFilterWithNA = true; 
					}
					else
					{
						isDgopFilterWithNAOnly = true;
					}
				}
			}
		}

		if(!filter.getFilterValueString("diversityGroupName").isEmpty())
		{
			dgName = filter.getFilterValueString("diversityGroupName");
			hasDgNameFilter = true;
		}

		if ((!hasOperStateFilter) && (!hasDgOperStateFilter) && (!hasDgNameFilter))
		{
			return operStateDgFilterStr;
		}

		String operStateFilterStr = "";
		final String quotedOpStates = UsefulUtil.QuoteEachValueInCommaSeparatedList(operationalStates, "'");
		operStateFilterStr = " ( ndov.operationalstate in ( "+ quotedOpStates + " ) ) ";

		String dgOperStateFilterStr = "";
		if(hasDgOperStateFilter)
		{
			if (isDgopFilterWithNAOnly)
			{
				dgOperStateFilterStr = " ( ndov.diversitygroupid = -1 ) ";
			}
			else if (isDgopFilterWithNA)
			{
				final String quotedDgOpStates = UsefulUtil.QuoteEachValueInCommaSeparatedList(dgOperStates, "'");
				dgOperStateFilterStr = " ( ndov.dgoperationalstate in ( "+ quotedDgOpStates + " )  or ndov.diversitygroupid = -1 ) ";
			}
			else
			{
				final String quotedDgOpStates = UsefulUtil.QuoteEachValueInCommaSeparatedList(dgOperStates, "'");
				dgOperStateFilterStr = " ( ndov.dgoperationalstate in ( "+ quotedDgOpStates + " ) ) ";
			}
		}

		String dgNameFilterStr = "";
		if(hasDgNameFilter)
		{
			if ((dgName == null) || (dgName.isEmpty()))
			{
				dgNameFilterStr = " ( ndov.diversitygroupid = -1 ) ";
			}
			else
			{
				boolean isCaseInsensitive = FilterUtility.isCaseInSensitive(dgName);
				String dgNameStr = FilterUtility.getFilteredString(dgName, "string");
				dgNameStr = dgNameStr.replace("\\[", "[");
				final String dbColumnName = isCaseInsensitive? " UPPER(ndov.diversitygroupname) " : " ndov.diversitygroupname ";
				dgNameFilterStr = " ( " + dbColumnName + dgNameStr + " ) ";
			}
		}

		if (hasOperStateFilter)
		{
			operStateDgFilterStr = operStateFilterStr;
		}

		if (hasDgOperStateFilter)
		{
			if (!operStateDgFilterStr.isEmpty())
			{
				operStateDgFilterStr = operStateDgFilterStr + " AND " + dgOperStateFilterStr;
			}
			else
			{
				operStateDgFilterStr = dgOperStateFilterStr;            		
			}
		}

		if (hasDgNameFilter)
		{
			if (!operStateDgFilterStr.isEmpty())
			{
				operStateDgFilterStr = operStateDgFilterStr + " AND " + dgNameFilterStr;
			}
			else
			{
				operStateDgFilterStr = dgNameFilterStr;            		
			}
		}

		lg.info("constructOperStateAndDiversityGroupFilterForNc() end. constructed filter= {} ", operStateDgFilterStr);

		return operStateDgFilterStr;
	}

	public String constructServiceOrderFilterForNc( final NamedFilter filter ) {
		final String creationTimeFilter = filter.getFilterValueString("creationTime");
		String filterStr = "";
		if (null != creationTimeFilter && !creationTimeFilter.isEmpty()) {
			String startTime = null;
			String endTime = null;
			final String[] creationTimes = creationTimeFilter.split(",");
			if(creationTimes.length == 2){
				try {
					startTime = String.valueOf(Long.parseLong(creationTimes[0].trim()));
					endTime = String.valueOf(Long.parseLong(creationTimes[1].trim()));
				} catch (final NumberFormatException e) {
					mlogger.error(e.toString());
					startTime = null;
					endTime = null;
				}
			}
			if (startTime != null && endTime != null) {
				filterStr += "( NC.CONNECTIONID IN ( " +
						"SELECT CONNECTIONID from serviceorder " +
						"where receiveddate between " + startTime + " and " + endTime + "))";
			}

		}
		return filterStr;
	}

	private Date parseReceivedDate(final String filterStr){
		final SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

		final List<SimpleDateFormat> knownPatterns = new LinkedList<>(Arrays.asList(dateFormat1, dateFormat2));
		Date receivedDate = null;
		for (final SimpleDateFormat dateFormat : knownPatterns) {
			try {
				receivedDate = dateFormat.parse(filterStr);
			} catch (final ParseException e) {
				mlogger.error(e.toString());
			}
		}
		return receivedDate;
	}

	public String constructOlcStateFilterForNc( final NamedFilter filter ){
		final Logger lg = getGenericServiceLogger();

		lg.debug("constructOlcStateFilterForNc() begin. Req= {}", filter);

		final String objectType = filter.getFilterValueString("ncobjecttype");
		String filterStr = "";

		if(!filter.getFilterValueString("olcState").isEmpty() && (!objectType.isEmpty()))
		{
			filterStr = filter.getFilterValueString("olcState");
			if (StringUtils.isNotBlank(filterStr)) {
				if (filterStr.equalsIgnoreCase(OlcState.OlcState_Maintenance.toString())) {
					if (objectType.equalsIgnoreCase("Trail")) {
						filterStr = "(  NC.CONNECTIONID IN ( SELECT OBJECTID FROM OLCSTATE  WHERE OLCSTATE = 1 AND OBJECTTYPE = 'trail' ) )";
					} else if (objectType.equalsIgnoreCase("Service")) {
						filterStr = "(  NC.CONNECTIONID IN ( SELECT OBJECTID FROM OLCSTATE  WHERE OLCSTATE = 1 AND OBJECTTYPE = 'path' ) )";
					} else {
						filterStr = "(  NC.CONNECTIONID IN ( SELECT TL.NCID FROM OLCSTATE OLC, TOPOLOGICALLINK TL WHERE  OLC.OBJECTTYPE = 'PhysicalConn' AND TL.NPRTLID > 0  AND OLC.OLCSTATE = 1 AND OLC.OBJECTID = TL.NPRTLID ) OR  NC.CONNECTIONID IN ( SELECT OBJECTID FROM OLCSTATE  WHERE OLCSTATE = 1 AND OBJECTTYPE in ( 'trail', 'lopc', 'path', 'PhysicalConn' ) ) )";
					}
				} else if (filterStr.equalsIgnoreCase(OlcState.OlcState_InService.toString())) {
					if (objectType.equalsIgnoreCase("Trail")) {
						filterStr = "(  NC.CONNECTIONID NOT IN ( SELECT OBJECTID FROM OLCSTATE  WHERE OLCSTATE = 1 AND OBJECTTYPE = 'trail' ) )";
					} else if (objectType.equalsIgnoreCase("Service")) {
						filterStr = "(  NC.CONNECTIONID NOT IN ( SELECT OBJECTID FROM OLCSTATE  WHERE OLCSTATE = 1 AND OBJECTTYPE = 'path' ) )";
					} else {
						filterStr = "(  NC.CONNECTIONID NOT IN ( SELECT TL.NCID FROM OLCSTATE OLC, TOPOLOGICALLINK TL WHERE  OLC.OBJECTTYPE = 'PhysicalConn' AND TL.NPRTLID > 0  AND OLC.OLCSTATE = 1 AND OLC.OBJECTID = TL.NPRTLID ) AND  NC.CONNECTIONID NOT IN ( SELECT OBJECTID FROM OLCSTATE  WHERE OLCSTATE = 1 AND OBJECTTYPE in ( 'trail', 'lopc', 'path', 'PhysicalConn' ) ) )";
					}
				} else {
					// unknown state value must not end up in the SQL clause
					filterStr = "";
				}
			}
		}

		lg.info("constructOlcStateFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}

	public String constructUptimeFilterForNc(final NamedFilter filter) {
		final Logger lg = getGenericServiceLogger();
		lg.debug("constructUptimeFilterForNc() begin. Req= {}", filter);

		String filterStr = "";
		final String uptimeOpstateFilter = filter.getFilterValueString("uptimeOpstate");
		final String uptimeUasFilter = filter.getFilterValueString("uptimeUas");

		String uptimeOpstateSqlClause = NamedFilter.numericColumnFilterSqlClause("NCU.UPTIME_OPSTATE_MS",
				uptimeOpstateFilter.split(","));
		String uptimeUasSqlClause = NamedFilter.numericColumnFilterSqlClause("NCU.UPTIME_UAS_MS",
				uptimeUasFilter.split(","));

		if (StringUtils.isNotBlank(uptimeOpstateSqlClause) && StringUtils.isNotBlank(uptimeUasSqlClause)) {
			filterStr = "%s AND %s".formatted(uptimeOpstateSqlClause, uptimeUasSqlClause);
		} else if (StringUtils.isNotBlank(uptimeOpstateSqlClause)) {
			filterStr = uptimeOpstateSqlClause;
		} else if (StringUtils.isNotBlank(uptimeUasSqlClause)) {
			filterStr = uptimeUasSqlClause;
		}

		if (StringUtils.isNotBlank(filterStr)) {
			filterStr =	"(  NC.CONNECTIONID IN ( SELECT NCU.CONNECTIONID FROM NETWORKCONNECTION_UPTIME NCU " +
							"WHERE %s ) )".formatted(filterStr);
		}

		lg.info("constructUptimeFilterForNc() end. constructed filter: {}", filterStr);

		return filterStr;
	}

	private  String constructPlanNameFilterForNc( final NamedFilter filters ){

		final Logger lg = getGenericServiceLogger();

		lg.debug("constructPlanNameFilterForNc() begin. Req= {}", filters);
		String filterStr = "";

		//planName Filter
		final String planName = filters.getFilterValueString("planName");
		lg.debug("planName = {}", planName );

		if (StringUtils.isNotEmpty(planName)){
			if( filterStr.length() > 0 ){
				filterStr += " AND ";
			}
			final String planNameDBColumn = "pdi.planname";
			final String columnValueFilterStr =
					FilterUtility.implementAndOrConditionForATextField(planName, lg, planNameDBColumn);
			filterStr += "(" + columnValueFilterStr + ")\n";
			lg.debug("filterStr = {}", filterStr);
		}

		lg.info("constructPlanNameFilterForNc() end. constructed filter {}", filterStr);

		return filterStr;
	}

	private  String constructDesignNameFilterForNc( final NamedFilter filters ){

		final Logger lg = getGenericServiceLogger();

		lg.debug("constructDesignNameFilterForNc() begin. Req= {}", filters);
		String filterStr = "";

		//designName Filter
		final String designName = filters.getFilterValueString("designName");
		lg.debug("designName = {}", designName );

		if (StringUtils.isNotEmpty(designName)){
			if( filterStr.length() > 0 ){
				filterStr += " AND ";
			}
			final String designNameDBColumn = "pdi.designname";
			final String columnValueFilterStr =
					FilterUtility.implementAndOrConditionForATextField(designName, lg, designNameDBColumn);
			filterStr += "(" + columnValueFilterStr + ")\n";
			lg.debug("filterStr = {}", filterStr);
		}

		lg.info("constructDesignNameFilterForNc() end. constructed filter {}", filterStr);

		return filterStr;
	}

	private  String constructBranchNameFilterForNc( final NamedFilter filters ){

		final Logger lg = getGenericServiceLogger();

		lg.debug("constructBranchNameFilterForNc() begin. Req= {}", filters);
		String filterStr = "";

		//branchName Filter
		final String branchName = filters.getFilterValueString("branchName");
		lg.debug("branchName = {}", branchName );

		if (StringUtils.isNotEmpty(branchName)){
			if( filterStr.length() > 0 ){
				filterStr += " AND ";
			}
			final String branchNameDBColumn = "pdi.branchname";
			final String columnValueFilterStr =
					FilterUtility.implementAndOrConditionForATextField(branchName, lg, branchNameDBColumn);
			filterStr += "(" + columnValueFilterStr + ")\n";
			lg.debug("filterStr = {}", filterStr);
		}

		lg.info("constructBranchNameFilterForNc() end. constructed filter {}", filterStr);

		return filterStr;
	}


	/**
	 * This method constructs the published comment filter for a nc dapln request
	 * @param filters - the named filter
	 */
	private String constructPublishedCommentFilterForNc(NamedFilter filters) {
	  // Returns an empty string when no publishedComment filter is set, so callers can append the
	  // result without checking it.
	  Logger lg = getGenericServiceLogger();
		
		lg.debug("constructPublishedCommentFilterForNc() begin. Req= {}", filters);
		String filterStr = "";
		
		String publishedComment = filters.getFilterValueString("publishedComment");
		lg.debug("publishedComment = {}",publishedComment);
		if (StringUtils.isNotEmpty(publishedComment)) {
			if (filterStr.length() > 0) {
				filterStr += " AND ";
			}
			String publishedCommentDBColumn = "pdi.publishedcomment";
			// The AND/OR handling of the text value is left to FilterUtility, which turns it into
			// a condition on the pdi.publishedcomment column.
			String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(publishedComment, lg, publishedCommentDBColumn);
			filterStr += "(" + columnValueFilterStr + ")" + "\n";
			lg.debug("filterStr = {}", filterStr);
		}
		lg.info("constructPublishedCommentFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}
	
	
	/**
	 * This method constructs the designid  filter for a nc dapln request
	 * @param filters - the named filter
	 */
	private String constructDesignIdFilterForNc(NamedFilter filters) {
	  Logger lg = getGenericServiceLogger();
		
		lg.debug("constructDesignIdFilterForNc() begin. Req= {}", filters);
		String filterStr = "";
		
		String designId = filters.getFilterValueString("designId");
		lg.debug("designId = {}",designId);
		if (StringUtils.isNotEmpty(designId)) {
			if (filterStr.length() > 0) {
				filterStr += " AND ";
			}
			String designIdDBColumn = "pdi.designid";
			// The value is prefixed with the "eq" operator and split on commas, so designId "42"
			// becomes ["eq","42"]. A designId that itself contains commas yields extra elements.
			String columnValueFilterStr = NamedFilter.numericColumnFilterSqlClause(designIdDBColumn, ("eq," + designId).split(","));
			
			filterStr += "(" + columnValueFilterStr + ")" + "\n";
			lg.debug("filterStr = {}", filterStr);
		}
		lg.info("constructDesignIdFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}
	
	
	/**
	 * This method constructs the fiber sensing filter for a nc dapln request
	 * @param filters - the named filter
	 */
	private String constructFiberSensingFilterForNc(NamedFilter filters) {
	  Logger lg = getGenericServiceLogger();
		
		lg.debug("constructFiberSensingFilterForNc() begin. Req= {}", filters);
		String filterStr = "";
		
		String fiberSensing = filters.getFilterValueString("fiberSensing");
		lg.debug("fiberSensing = {}",fiberSensing);
		if (StringUtils.isNotEmpty(fiberSensing)) {
			if (filterStr.length() > 0) {
				filterStr += " AND ";
			}
			// This filter targets the cpv alias, so the query it is appended to must join the
			// table under that alias.
			String fiberSensingDBColumn = "cpv.fibersensing";
			String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(fiberSensing, lg, fiberSensingDBColumn);
			filterStr += "(" + columnValueFilterStr + ")" + "\n";
			lg.debug("filterStr = {}", filterStr);
		}
		lg.info("constructFiberSensingFilterForNc() end. constructed filter {}", filterStr);
		return filterStr;
	}
	

    /**
     * Build filter from the AdditionalDataContainer. In case we need to join with temporary table in another schema to
     * get the filtered list (as the direct join is no allowed). We build it from the AdditionalDataContainer.
     * 
     * @param filter - The NamedFilter from which the containner is retrieve and we construct the filter.
     * @return the SQL filter clause, empty if there is nothing to filter on
     */
    public String  constructAdditionalDataFilterForNc(NamedFilter filter) {
		  // Each AdditionalSQLData that has a filter adds one IN subquery on its temporary table,
		  // and the subqueries are joined with AND. With two entries the result is
		  // "NC.CONNECTIONID IN (SELECT t1.k FROM t1) AND NC.CONNECTIONID IN (SELECT t2.k FROM t2)
		  // ".
		  Logger lg = getGenericServiceLogger();
      lg.debug("enter constructAdditionalDataFilterForNc with filter:: {}", filter);

	    StringBuilder result = new StringBuilder(200);
	    AdditionalSQLDataContainer mgr = filter.getAdditionalData();
	    if (mgr != null && mgr.hasFilter()) {
	      int counter = 0;
	      for (AdditionalSQLData d: mgr.getAdditionalSQLData()) {
	        if (d != null && d.hasFilter()) {
              String tableName = d.getTemporaryTableName();
              String columnName = d.getKeyColumn();
              // The counter counts only entries that were appended, so null or filterless entries
              // never leave a dangling AND.
              if (counter > 0) {
                  result.append("AND ");
              }                
              result.append("NC.CONNECTIONID IN (SELECT ");
              result.append(tableName);
              result.append(".");
              result.append(columnName);
              result.append(" FROM ");
              result.append(tableName);
              
              // When set, this narrows the temporary table to rows whose filter column equals the
              // given name. Without it, every key in the table qualifies.
              if (d.isTopTempFilterNameSet()) {
                  result.append(" WHERE ");
                  result.append(tableName);
                  result.append(".");
                  result.append(d.getTopTempFilterDbColumnName());
                  result.append(" = ");
                  result.append("'");
                  // escape quotes so the value stays inside the SQL string literal
                  result.append(StringUtils.replace(d.getTopTempFilterNameValue(), "'", "''"));
                  result.append("'");
              }
              
              result.append(") ");              
	          counter ++;
	        }
	      }
	    } 
	    // Returns an empty string when the container is null or has no filter.
	    return result.toString();
	}
	    				
	
    	/**
	 * Method called to get details for each of the NCs in the input list of IDs
	 * @param resp  where the results will be gathered together
	 * @param req   the incoming request
	 * @param ncIdList  list of Connection IDs to fetch details for
	 * @return int  number of records returned
	 */
	public int populateNcDetails(NetworkConnectionBrowserResponse resp, ConnectionBrowserRequest req, List<Long> ncIdList) { 

      // Falls back to a class logger when no tracer is registered, so lg is never null below.
      Logger lg = LogHolder.getTracer();
      if (lg == null) {
    	  lg = LoggerFactory.getLogger(this.getClass());
      }
	    lg.info("populateNcDetails() ENTER");	    
	    
	    // Removes duplicate IDs while keeping their first-seen order, so the DAO never receives
	    // the same ID twice.
	    ncIdList = ncIdList.stream()
	            .distinct()
	            .collect(Collectors.toList());
	    
	    NamedFilter namedFilter = req.getNamedFilter();
	    
	    List<BasicNetworkElement> neList = new ArrayList<>();
	    List<ConnectionUsedFreq> cufList = new ArrayList<>();
	    List<TPData> tpDataList = new ArrayList<>();
	    Map<Long, VirtualServerAssoc> vsaMap = new LinkedHashMap<>();

	    lg.info("Generic getNetworkConnections  with ncIdList called");
	    //Get the NC objects first. 
	    List<NetworkConnection> ncList = connBrowserDao.getNetworkConnections(ncIdList, namedFilter);
	    lg.info("Generic getNetworkConnections  with ncIdList completed");
	    
	    int ncsFromDb = ncList.size();
	    int ncDropped = 0;

	    // Drops connections whose rate is in one of two fixed sets and whose protection fields
	    // match. ncDropped records how many were removed compared with the DB result.
	    if (req.isForProtectionList()) {
	        ncList = ncList.stream()
	                .filter(nc -> {
	                    // exclude what are the possible protected connections
	                    if ((nc.getConnRate() == 246 ||
	                            nc.getConnRate() == 249 ||
	                            nc.getConnRate() == 242 ||
	                            nc.getConnRate() == 244 ||
	                            nc.getConnRate() == 239 ||
	                            nc.getConnRate() == 233 ||
	                            nc.getConnRate() == 299 ||
	                            nc.getConnRate() == 234 ||
	                            nc.getConnRate() == 232 ||
	                            nc.getConnRate() == 251 ||
	                            nc.getConnRate() == 231 ||
	                            nc.getConnRate() == 100) &&
	                            nc.getProtectionRole() > 0 && nc.getDisplayProtectionType() == 4) {
		                            
	                        return false;
	                    }
	                    if ((nc.getConnRate() == 250 ||
	                            nc.getConnRate() == 248 ||
	                            nc.getConnRate() == 245 ||
	                            nc.getConnRate() == 243 ||
	                            nc.getConnRate() == 240 ||
	                            nc.getConnRate() == 238 ||
	                            nc.getConnRate() == 236 ||
	                            nc.getConnRate() == 101) &&
	                            nc.getProtectionType() != 11 &&
	                            nc.getDisplayProtectionType() == 9) {
	                            
	                        return false;
	                    }
	                    return true;
	                })
	                .collect(Collectors.toList());
	        // Both filters above must fail for a connection to be kept. A connection that matches
	        // either rule is excluded.
	        ncDropped = ncsFromDb - ncList.size();
	        lg.debug("Unexpected Protection: ncDropped = {}", ncDropped);
	    }
	    
	    
	    
	    // Null entries are removed first because the rate filter dereferences each connection.
	    // Only rates accepted by the "ncratelist" filter value remain.
	    if (req.isForAffectedConnectionList()) {
	        ncList = ncList.stream()
	                .filter(Objects::nonNull)
	                .filter(nc -> isFilterConditionSatisfied(String.valueOf(nc.getConnRate()), namedFilter.getFilterValueString("ncratelist")))
	                .collect(Collectors.toList());

	    }
	    
	    // Runs only when the ncobjecttype filter contains "!Virtual Server". The added count is
	    // measured against the original DB size, not against the list left by the previous filter.
	    if (namedFilter != null && namedFilter.getFilterMap().size() > 0 && !namedFilter.getFilterValueString("ncobjecttype").isEmpty() && namedFilter.getFilterValueString("ncobjecttype").contains("!Virtual Server")) {
	        ncList = ncList.stream()
	                .filter(nc-> !nc.getObjectType().equals("Virtual Server"))
	                .collect(Collectors.toList());
	        ncDropped += ncsFromDb - ncList.size();
	        lg.debug("VS: ncDropped = {}", ncDropped);
	    }
	    
        // Built from the deduplicated request IDs rather than the filtered ncList, so NE data is
        // fetched for every requested ID, including dropped ones.
        Set<Long> ncIdSet = new HashSet<>();
        ncIdSet.addAll(ncIdList);

        neList = connBrowserDao.getNEDataForAllNCs(ncIdSet);
        lg.info("getAllNEData with ncIdSet completed");  
        
	    List<AsapData> asapDataList = connBrowserDao.getAllAsapData();    
	    lg.info("getAllAsapData completed");
	    
	    lg.info("getAllNCAlarmState with ncIdSet completed");

	    // Only trails, LOPCs, indirect SNCs and connections with rate 230 and service rate 1 get
	    // frequency data. The DAO is skipped when this set is empty.
	    Set<Long> trailIdSet = ncList.stream().filter(nc -> nc.getObjectType().equalsIgnoreCase("Trail") 
	    																|| nc.getObjectType().equalsIgnoreCase("LOPC")
	    																|| nc.getObjectType().equalsIgnoreCase("Indirect SNC")
	    																|| (nc.getConnRate() == 230 && nc.getServiceRate() == 1))
									    .map(nc -> nc.getId())
									    .collect(Collectors.toSet());
	    
	    
	    if (CollectionUtils.isNotEmpty(trailIdSet)) {
	    	cufList = connBrowserDao.getNcFrequencies(trailIdSet);
	    	lg.info("getNcFrequencies with filter completed");
	    }

	    // call ConnBrowserDao method to get VSA Map for VS connections
	    vsaMap = connBrowserDao.getVirtualServerAssocMap();
	    lg.info("getVirtualServerAssocMap completed");
	    
	    lg.info("getting Basic TP Data here");
	    // A set is used because A and Z endpoints are often shared between connections. Each TP is
	    // then fetched once.
	    HashSet<Long> tpIdSet = new HashSet<Long>();
	    List<Long> tpIdList = new ArrayList<Long>();
	    
	    ncList.forEach(nc -> {
	    	if ((nc != null) && (nc.getA1TPData() != null)) {
	    		tpIdSet.add(nc.getA1TPData().getTpId());
	    	}
	    	if ((nc != null) && (nc.getZ1TPData() != null)) {
	    		tpIdSet.add(nc.getZ1TPData().getTpId());
	    	}
	    	if ((nc != null) && (nc.getA2TPData() != null)) {
	    		tpIdSet.add(nc.getA2TPData().getTpId());
	    	}
	    	if ((nc != null) && (nc.getZ2TPData() != null)) {
	    		tpIdSet.add(nc.getZ2TPData().getTpId());
	    	}
	    });
	    
	    tpIdList.addAll(tpIdSet);
	    tpDataList = connBrowserDao.getBasicTPDataFromTpIds(tpIdList);
	    lg.info("getBasicTPDataFromTpIds completed");

	    
	    lg.info("Retrieved {} trail-records", ncList.size());
	    lg.info("Retrieved {} ne-records", neList.size());
	    lg.info("Retrieved {} asap-records", asapDataList.size());
	    lg.info("Retrieved {} cuf-records", cufList.size());
	    lg.info("Retrieved {} vsaMap-records", vsaMap.size());

	    // Map values are the same objects as in ncList, so the merges below also change the list
	    // entries.
	    LinkedHashMap<Long, NetworkConnection> ncMap = ListToMapConverter.convert(ncList);
	    LinkedHashMap<Long, BasicNetworkElement> neMap = ListToMapConverter.convert(neList);
	    LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);
	    LinkedHashMap<Long, ConnectionUsedFreq> cufMap = ListToMapConverter.convert(cufList);
	    
	    LinkedHashMap<Long, TPData> tpDataMap = new LinkedHashMap<>();
	    tpDataList.forEach(tpd -> tpDataMap.put(tpd.getTpId(), tpd));

	    lg.info("About to MergeData:  ");
	    // Only positive, non-null OMSP trail IDs are looked up, which avoids querying for unset
	    // values.
	    Set<Long> trailIds = ncMap.values().stream()
	    				            .map(NetworkConnection :: getOmspTrailId) 
	                                .filter(trailId -> trailId!=null && trailId > 0)
                                    .collect(Collectors.toSet());
        Map<Long, String> omspTrailIdConnNameMap = connBrowserDao.getOmspTrailIdConnNameMap(trailIds);
	    mergeToTrailData(ncMap, neMap, tpDataMap, cufMap, vsaMap, omspTrailIdConnNameMap);
	    lg.info("Done MergeData");

	    // Completion status 12 is set only when ncList is null, and 11 is set otherwise.
	    resp.addRequestHeader(req).addCompletionStatus((ncList == null) ? 12 : 11);
		    
	    int chunkSize = req.getChunkSize();
	    int totalAvailableNCs = 0;
	    lg.info("getting total count here");
	    String sqlForNcCount = generateSqlGettingNcCountFromFilters(namedFilter);
		totalAvailableNCs = connBrowserDao.getCountFromQuery(sqlForNcCount);
	    lg.info("getting total count completed");
		lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
		lg.info("The chunk size is {}", chunkSize);
		lg.info("The maxRows is = {}", maxRows);
	    
		// A non-positive chunk size means no paging was requested, so maxRows is used as the
		// effective page size.
		if (chunkSize <= 0) {
			chunkSize = maxRows;
		}
		lg.info("The new chunk size is {}", chunkSize);
	    // When the count query reports fewer rows than one chunk, the whole result fits in this
	    // response. The size of the fetched and filtered list is then reported instead, so rows
	    // dropped above are not counted.
	    if (totalAvailableNCs < chunkSize) {
	        // use the size of the list fetched with the chunked SQL instead of the count SQL
	        totalAvailableNCs = ncList.size();
	        lg.info("The new totalAvailableNCs is {} ", totalAvailableNCs);
	    }
	    
	    List<Long> serviceAndAsonNcIdList = new ArrayList<Long>();
	    // Service connections get ASON info in the response and are also included in the ASON
	    // protection lookup below.
	    List<Long> serviceNcIds = ncList.stream()
          .filter(nc -> nc.getObjectType().equals("Service"))
          .map(Connection::getId)
          .collect(Collectors.toList());
	    
	    if (CollectionUtils.isNotEmpty(serviceNcIds)) {
			
			addASONInfoToResp(resp, serviceNcIds);
			serviceAndAsonNcIdList.addAll(serviceNcIds);
	    }
	    	    
		// NPR TL IDs are filled into the connection objects in place before the ASON and merge
		// steps that follow.
		int numUpdated = connBrowserDao.populateNprTlIdForNetworkConnections(ncList);
		lg.debug("populateNptTlIdForNetworkConnections is done. got: {} ", numUpdated);
	    
	    List<Long> asonNcIdList = ncList.stream()
				.filter(nc -> nc.getConnectionCategory() == 5
				|| nc.getConnectionCategory() == 10
				|| nc.getConnectionCategory() == 15
				|| nc.getConnectionCategory() == 18
				|| nc.getConnectionCategory() == 11)
				.map(Connection::getId)
				 .collect(Collectors.toList());   

	    if (CollectionUtils.isNotEmpty(asonNcIdList)) {

			serviceAndAsonNcIdList.addAll(asonNcIdList);
	    }
		    	    
	    // Service and ASON-category IDs are combined so protection parameters are fetched in a
	    // single DAO call. The call is skipped when neither group exists.
	    if (CollectionUtils.isNotEmpty(serviceAndAsonNcIdList)) {

            List<NCConnParams> ncConnParamList = new ArrayList<>();    	    
    	    ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(serviceAndAsonNcIdList));
    	    mergeConnParamToNcMap(ncMap, ncConnParamList);

	    }
	    
	    ncList.forEach(nc -> {
	    	// For FlexClientRate connections with a numeric bandwidth, the bandwidth is appended
	    	// to the rate. For example, bandwidth "100" gives "FlexClientRate/100GbE".
	    	if (isDouble(nc.getBandwidth()) && (nc.getEffectiveRate().equals("FlexClientRate"))) {
	    		nc.setEffectiveRate(nc.getEffectiveRate() + "/" + nc.getBandwidth() + "GbE");	    		
	    	}
		});
	    
	    //Begin line Granularity support
	    lg.info("start lineGruanularity support here");
	    // Line granularity is fetched only for connections with rate 40. Headers whose trail ID is
	    // not in ncMap are ignored.
	    List<Long> omsNcIdList = ncList.stream()
	    								.filter(nc -> nc.getConnRate() == 40)
	    								.map(Connection::getId)
	    								.collect(Collectors.toList());
	    
	    List<TrailLcHeader> tlhs = connBrowserDao.getTrailLcHeaderFromNcIds(omsNcIdList);
	    tlhs.forEach(tlh -> {
	    	NetworkConnection nc = ncMap.get(tlh.getTrailId());
	    	Optional.ofNullable(nc).ifPresent(n -> n.setLineGranularity(tlh.getLineGranularity()));
		});
	    lg.info("lineGruanularity completed");

	    //End line Granularity support
	    
	    
	    Set<Long> protNcSet = getProtNcsFromNCList(ncList);
	    
	    List<OtnPSEData> psedList = new ArrayList<>();
	    
	    if (CollectionUtils.isNotEmpty(protNcSet)) {

	    	psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
	    	lg.info("getAllOtnPSEData completed");
	    }
	    
	    // Built even when psedList is empty, so the response always carries a map, possibly an
	    // empty one.
	    MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);

	    if (CollectionUtils.isNotEmpty(ncList)) {
        
	        ncList.forEach(nc -> {
	        	// The event date is taken from the first PSE entry when it is non-zero. Otherwise
	        	// it falls back to the received date.
	        	Collection<?> otnColl = otnPSEDataMap.getCollection(nc.getId());
	        	if (otnColl == null || otnColl.isEmpty()) {
	        		nc.setEventDate(nc.getReceivedDate());
	        	} else {
	            OtnPSEData ops = (OtnPSEData)otnColl.iterator().next();
	            if (ops != null && ops.getEventTime() != 0L) {
	              nc.setEventDate(ops.getEventTime());
	            } else {
	            	nc.setEventDate(nc.getReceivedDate());
	            }
	        	}
	        });
	    }	    
	    
	    //special sorting of NC list
	    sortNcList(namedFilter, ncList);
	    
	    
	    // Convert the sorted list into a LinkedHashMap to keep the order
	    LinkedHashMap<Long, NetworkConnection> sortedNcMap = ListToMapConverter.convert(ncList);
	    
	    resp.setConnections(ncList);
	    resp.addConnectionMap(sortedNcMap).addNetworkElements(neMap).addAsapMap(asapMap).
	    		addNcOtnPSEDataMap(otnPSEDataMap).
	    		setTotalAvailableNCs(totalAvailableNCs);
   
	    /**Updates the Connections with the Notes. */
	    updateNetworkConnectionsWithLatestNotes(resp);
	    
	    /**This methods updates the connections with some additional planned/design data.*/
	    updateNetworkConnectionsWithPlannedDesignInfo(resp);

	    // Finishes the additional-data work before handing the container to the response, so the
	    // response holds its completed state.
	    AdditionalSQLDataContainer additionalData=req.getNamedFilter().getAdditionalData();
	    if (additionalData!=null)
	    {
	        additionalData.preDbTransactionCompletion();
	        resp.setAdditionalConnectionDataContainer(additionalData);
	    }
	    
		// The size is captured here and used for both the logging and the return value.
		int ncListSize = ncList.size();
		if (lg.isInfoEnabled()) {
			for (int i=0; i < ncListSize; i++) {
				NetworkConnection nc = ncList.get(i);
				lg.info("{}.populateNcDetails() returns: ncList.{}={}",this.getClass().getSimpleName(), String.valueOf(i), nc);
			}
		}

	    
	    
		if (ncList == null) 
			ncList = new ArrayList<>();
		
		StringBuilder ncdbg = new StringBuilder(300);
		ncdbg.append(this.getClass().getSimpleName());
		ncdbg.append(".populateNcDetails(): ");
		
		if (lg.isTraceEnabled()) {
			for (int i=0; i < ncListSize; i++) {
				NetworkConnection nc = ncList.get(i);
				lg.trace("{} - returns ncList item: {} of {}: {}", ncdbg.toString(), String.valueOf(i), String.valueOf(ncListSize), nc);
			}
		}
		if (lg.isInfoEnabled()) {
			lg.info("{} - complete, returning {} records", ncdbg.toString(), String.valueOf(ncListSize));
		}
		lg.info("populateNcDetails() EXIT()");		
		return ncListSize;				
	}

	/**
	 * Applies the per-connection merges to every entry in ncMap. Null lookup maps pass null, and
	 * each merge receives either the whole map or only that connection's entry.
	 */
	private void mergeToTrailData(LinkedHashMap<Long, NetworkConnection> ncMap, 
									  LinkedHashMap<Long, BasicNetworkElement> neMap, 
									  LinkedHashMap<Long, TPData> tpDataMap, 
									  LinkedHashMap<Long, ConnectionUsedFreq> cufMap,
									  Map<Long, VirtualServerAssoc> vsaMap,
                                      Map<Long, String> omspTrailIdConnNameMap) {

		if (ncMap == null) 
			return;
	    for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
	    	Long ncid = entry.getKey();
	    	populateaccessControlDomainToNC(entry.getValue(), neMap == null ? null : neMap);
	    	mergeTpDataToNC(entry.getValue(), tpDataMap == null ? null : tpDataMap);
	    	mergeFreqDataToNC(entry.getValue(), cufMap == null ? null : cufMap.get(ncid));
	    	mergeVsaDataToNC(entry.getValue(), vsaMap == null ? null : vsaMap.get(ncid));
            mergeOmspNcNameToNC(entry.getValue(), omspTrailIdConnNameMap);
		}

	}
    
    /**
     * A positive OMSP trail id takes its name from the map, which gives null when the id has no
     * entry. Zero or a negative id sets an empty name. A null trail is left as is.
     */
    private void mergeOmspNcNameToNC(NetworkConnection trail, Map<Long, String> omspTrailIdConnNameMap) {

        if (trail != null) {
            long omspTrailId = trail.getOmspTrailId();
            if (omspTrailId > 0) {
                //should only be one matching
                trail.setOmspConnectionName(omspTrailIdConnNameMap.get(omspTrailId));
            }
            else {
                trail.setOmspConnectionName("");
            }
        }
    }
    
    /**
     * Only notes on trail and lopc objects are applied.
     */
    protected void updateTrailsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp) {
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"trail", "lopc"});
        updateNetworkConnectionsWithLatestNotes(ncrsp, notes);
    }
    
    
    /**
     * Only notes on path objects are applied.
     */
    protected void updatePathsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp) {
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"path"});
        updateNetworkConnectionsWithLatestNotes(ncrsp, notes);
    }
    
    

    /**
     * Applies notes of every class (path, trail, lopc and physical) to the response.
     */
    public void updateNetworkConnectionsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp) {
        
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"path", "trail", "lopc", "physical"});
        updateNetworkConnectionsWithLatestNotes(ncrsp, notes);
    }
    
    
    /**
     * List variant of the above, using the same four note classes.
     */
    protected void updateNetworkConnectionsWithLatestNotes(List<NetworkConnection> nclist) {
        Map<String, UserNoteForObject> notes = getUserNotesServices().getMostRecentNotes
                (new String[]{"path", "trail", "lopc", "physical"});
        updateNetworkConnectionsWithLatestNotes(nclist, notes);
    }

    /**
     * Copies the most recent note text onto each connection in the response whose id matches a
     * note key. Notes without a matching connection are skipped. A null response or note map
     * returns without logging.
     */
    protected void updateNetworkConnectionsWithLatestNotes(NetworkConnectionBrowserResponse ncrsp, Map<String, UserNoteForObject> notes) { 
        if (ncrsp == null || notes == null) {
            return;
        }
        Logger lg = LoggerFactory.getLogger(this.getClass());
        long stime = System.currentTimeMillis();
        
        StringBuilder dbg = new StringBuilder(300);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".updateNetworkConnectionsWithLatestNotes() noConns(");
        Map<Long, NetworkConnection> cmap = ncrsp.getConnectionMap();
        // A null connection map is treated as empty, so every note misses and the log reports zero
        // updated connections.
        if (cmap == null) {
            cmap = new HashMap<Long, NetworkConnection>();
        }
        dbg.append(cmap.size());
        dbg.append(") notes(");
        dbg.append(notes.size());
        dbg.append(") ");
     
        //debugging will show only some of the updated connections
        if (notes.size() == 0) {
            dbg.append("elapsedTime(");
            dbg.append((System.currentTimeMillis() - stime));
            dbg.append(" ms) - no notes found for update of network connections");
            String dbgStr = dbg.toString();
            lg.info("dbgStr: {}", dbgStr);
            return;
        }
        StringBuilder conns = new StringBuilder(500);
        int hits = 0;
        for (Map.Entry<String, UserNoteForObject> entry : notes.entrySet()) {
            
            // Every key in the notes map must be a numeric connection id; a non-numeric key throws
            // NumberFormatException and aborts the whole update.
            Long connId = Long.parseLong(entry.getKey());
            NetworkConnection nc = cmap.get(connId);
            if (nc != null) {
                UserNoteForObject n = entry.getValue();
                // The field is set directly, while the list variant goes through setNotesText;
                // both overwrite any text already on the connection.
                nc.notesText = n.getNotesText();
                // for the log message, we only print 5 conns
                if (hits < 5) {
                    conns.append("\n");
                    conns.append(nc.getEffectiveRate());
                    conns.append("   ");
                    conns.append(nc.getName());
                }
                ++hits;
            }
        }
        
        dbg.append("noUpdatedConnections(");
        dbg.append(hits);
        dbg.append(") elapsedTime(");
        dbg.append((System.currentTimeMillis() - stime));
        dbg.append(") ");
        dbg.append(conns.toString());
        String dbgStr = dbg.toString();
        lg.info("dbgStr: {}", dbgStr);
    }

    /**
     * Applies the most recent notes to each non-null connection in the list, matching on the
     * connection id and, for "physical" notes, on the NPR id. A null list or map returns without
     * logging.
     */
    protected void updateNetworkConnectionsWithLatestNotes(List<NetworkConnection> nclist, Map<String, UserNoteForObject> notes) {
        if (nclist == null || notes == null) {
            return;
        }
        Logger lg = LoggerFactory.getLogger(this.getClass());
        long stime = System.currentTimeMillis();

        StringBuilder dbg = new StringBuilder(300);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".updateNetworkConnectionsWithLatestNotes() sizeNcList(");
        dbg.append(nclist.size());
        dbg.append(") notes(");
        dbg.append(notes.size());
        dbg.append(") ");

        if (notes.size() == 0) {
            dbg.append("elapsedTime(");
            dbg.append((System.currentTimeMillis() - stime));
            dbg.append(" ms) - no notes found for update of network connections");
            String dbgStr = dbg.toString();
            lg.info("dbgStr: {}", dbgStr);
            return;
        }
        StringBuilder conns = new StringBuilder(500);
        int hits = 0;
        UserNoteForObject note = null;
        for (int i = 0; i < nclist.size(); i++) {
            NetworkConnection nc = nclist.get(i);
            if (nc != null) {
                String connId = String.valueOf(nc.getId());
                // String.valueOf never returns null, so this check only guards against later
                // edits; an unset NPR id is looked up as its numeric text like any other key.
                String nprId = String.valueOf(nc.getNprTlId());
                note = null;
                // a note on the physical object applies unless the connection has its own note
                if (nprId != null && notes.containsKey(nprId)) {
                    UserNoteForObject tmp = notes.get(nprId);
                    // A note found under the NPR id is used only when its object class is
                    // "physical", so notes of other classes that share the same key are ignored
                    // here.
                    if (tmp != null && tmp.getObjectClassName() != null
                            && tmp.getObjectClassName().equals("physical")) {
                        note = tmp;
                    }
                }
                // The containsKey checks run in this order so a note keyed by the connection id
                // replaces any physical note found above; a null value stored under that id clears
                // it.
                if (notes != null && notes.containsKey(connId)) {
                    note = notes.get(connId);
                }
                if (notes != null && note != null) {
                    nc.setNotesText(note.getNotesText());
                    // for the log message, we only print 5 conns
                    if (hits < 5) {
                        conns.append("\n");
                        conns.append(nc.getEffectiveRate());
                        conns.append("   ");
                        conns.append(nc.getName());
                    }
                    ++hits;
                }
            }
        }

        dbg.append("noUpdatedConnections(");
        dbg.append(hits);
        dbg.append(") elapsedTime(");
        dbg.append((System.currentTimeMillis() - stime));
        dbg.append(") ");
        dbg.append(conns.toString());
        String dbgStr = dbg.toString();
        lg.info("dbgStr: {}", dbgStr);
    }
    
    //the returned Map<NCID, Set<BandwidthUseData>> 
    //contains bandwidth associated stats for each connection (OTS only)
   
    public Map<Long, Set<BandwidthUseData>> getBandwidthUseStats(ConnectionBrowserRequest req) {
        NamedFilter namedFilter= req.getNamedFilter();
        String ncIdsStr = namedFilter.getFilterValueString("ncidlist");
        mlogger.debug("ENTER getBandwidthUseStats().  ncIdsStr is {} ", ncIdsStr);
        Map<Long, Set<BandwidthUseData>> data = null;      
        if (ncIdsStr != null && ncIdsStr.length() > 0) {                    
            String sep = ",";
            List<Long> ncIdAsLongList = UsefulUtil.StringToLongList(ncIdsStr, sep);  
            data = connBrowserDao.getOtsBandwidthUseStats(ncIdAsLongList);          
        } else {
            data = new HashMap<Long, Set<BandwidthUseData>>();
        }
       mlogger.debug("EXIT getBandwidthUseStats() returs data= {}", data);
       return data;
    }
    
    /**
     * A chunk size of zero or less is returned unchanged, for example -1 gives -1. Any positive
     * chunk size is replaced by the database row limit, for example a chunk of 50 with a limit of
     * 1000 gives 1000.
     */
    protected int getMaxAllowedRecordsForThisRequest(
            ConnectionBrowserRequest req) {
        Logger lg = getGenericServiceLogger();
        int maxRecords = 0;
        int dbRecordCountLimit = getMaxRows();
        int requestRecordCountLimit = req.getChunkSize();
        lg.info("The requestRecordCountLimit size is {}", requestRecordCountLimit);
        lg.info("The dbRecordCountLimit is = {}", dbRecordCountLimit);
        if (requestRecordCountLimit <= 0) {
            maxRecords = requestRecordCountLimit; 
        } else {
            maxRecords = dbRecordCountLimit;                    
        }
        lg.info("The new chunk size (maxRecords) is {}", maxRecords);
        return maxRecords;
    }
    
    
    /**
     * Returns the list of OtnAsonSNC for the given OTN connection id,
     * or null when there is none.
     */
    public List<OtnAsonSNC> getAsonSNCDataFromOtnConnId(long otnConnectId) {
        Logger lg =  LogHolder.getTracer();
        List<OtnAsonSNC> sncData = new ArrayList<>();
        if(otnConnectId>0) {
            sncData = connBrowserDao.getAsonSNCFromOmsId(otnConnectId);
            if(lg.isInfoEnabled()) {
                lg.info("getAsonSNCDataFromOtnConnId {} returns: {}", otnConnectId, sncData.toString());
            }
        }
        // An empty result is mapped to null, so callers must check for null rather than for an
        // empty list.
        if(!sncData.isEmpty()) {
            return sncData;
        }
        return null;
    }
    
    
    public List<NetworkConnection> getAllNetworkConnectionsBetweenEndPoints(TPData[] end1, TPData[] end2) {
        return connBrowserDao.getAllNetworkConnectionsBetweenEndPoints(end1, end2);
    }

    public List<NetworkConnection> getAllTrailsBetweenEndPoints(TPData[] end1, TPData[] end2) {
        // not supported: always returns null
        return null;
    }
    
    
    public NetworkConnectionBrowserResponse getAllLinkUtilizationTrails(ConnectionBrowserRequest req) {

        // The additional data container is set on the filter before the shared query runs, so
        // getNetworkConnections sees it when it reads the filter.
        req.getNamedFilter().setAdditionalData(wdmDaoFactory.ncListAdditionalDataContainer());
        return getNetworkConnections(req);
    }   
    
    /**
     * Falls back to a logger named "Service" when the tracer is null, so callers never get a null
     * logger from here.
     */
    public Logger getGenericServiceLogger() {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger("Service");
        }
        return lg;
    }
    
    /**
     * Any parse failure returns false, including a null argument, which makes parseDouble throw
     * NullPointerException.
     */
    public boolean isDouble(String str) {
        try { 
            Double.parseDouble(str); 
        } 
        catch(Exception e) { 
            return false; 
        } 
        return true; 
    }

	@Override
	public List<AsonnTccforTcm> getAsonIdByConnIdforTCM(long connectionId) {
			LogHolder.getTracer();
			return connBrowserDao.getAsonIdByConnIdforTCM(connectionId);

	}
	
	@Override
	public List<AsonSncNEdetails> getAsonSncNodeNameandport(String srctpid, String sinktpid)
	{
		return connBrowserDao.getAsonSncNodeNameandport(srctpid, sinktpid);
	}
	
	@Override 
	public String getConnectionUsingPortNameAndNeName(String tpNameForConnId,String neName){
		
		return connBrowserDao.getConnectionUsingPortNameAndNeName(tpNameForConnId,neName);
	}
	
	@Override 
	public List<String> getNeModelList(long a1tPdata,long a2tPdata,long z1tPdata,long z2tPdata){
		return connBrowserDao.getNeModelList(a1tPdata, a2tPdata, z1tPdata, z2tPdata);
	}
	
	@Override
	@Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)
    @TransactionalServiceMethod 
	public List<PseFmData> getPsEventData(String id, String connName)
	{
		Logger log = getGenericServiceLogger();
		log.debug("Enter getPsEventData method");
		List<PseFmData> psEventDataList = connBrowserDao.getPsEventData(id,connName);
		log.debug("EXIT getPsEventData method for filtered values");
		return psEventDataList;
	}

	@Override
	@Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)
    @TransactionalServiceMethod
	public List<PseFmData> getPsEventData()
	{
		Logger log = getGenericServiceLogger();
		log.debug("Enter getPsEventData method ");
		List<PseFmData> psEventDataList = connBrowserDao.getPsEventData();
		log.debug("EXIT getPsEventData method for All"); 
		return psEventDataList;
	}

	@Override
	public List<BroadcastDropPointLeg> getBroadcastDropPointLegsByNcId(long ncId){
		Logger log = getGenericServiceLogger();
		log.debug("ENTER getBroadcastDropPointLegsByNcId(). ncId={}",ncId);
		List<BroadcastDropPointLeg> bcLegList = connBrowserDao.getBroadcastDropPointLegsByNcId(ncId);
		log.debug("EXIT getBroadcastDropPointLegsByNcId(). bcLegList={}",bcLegList);
		return bcLegList;
		}

	@Override
	public Long getNccIdBySinkTpId(Long ncId, Long tpId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getNccIdBySinkTpId(). ncId is {}:  tpId is {}: "  , ncId ,  tpId);
       	Long nccId = null;
    	nccId = connBrowserDao.getNccIdBySinkTpId(ncId, tpId);
    	lg.info("getNccIdBySinkTpId() completed. nccId={}: ", nccId);
    	return nccId;
	}
	
	@Override
	public Long getBroadcastBackboneNccIdByNcId(Long ncId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getBroadcastBackboneNccIdByNcId(). ncId is {}: ", ncId);
       	Long nccId = null;
    	nccId = connBrowserDao.getBroadcastBackboneNccIdByNcId(ncId);
    	lg.info("getBroadcastBackboneNccIdByNcId() completed. nccId={}: ", nccId);
    	return nccId;
	}
	
    @Override
    @Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)    
    @TransactionalServiceMethod
    public Map<Long, BasicNetworkElement>  getBroadcastBackboneNeMap(Long ncId) {
        Logger lg = getGenericServiceLogger();
        lg.debug("Enter getBroadcastBackboneNeMap(). ncId is {}: ", ncId);
        // This empty map is replaced by the DAO result on the next line, so the method returns
        // whatever the DAO returns.
        Map<Long, BasicNetworkElement>  neIdToNeMap = new HashMap <Long, BasicNetworkElement> ();
        neIdToNeMap = connBrowserDao.getBroadcastBackboneNeMap(ncId);
        lg.info("getBroadcastBackboneNeMap() completed. neIdToNeMap={}: ", neIdToNeMap);
        return neIdToNeMap;
    }

	@Override
	public Long getSinkTpIdByNccId(Long nccId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getSinkTpIdByNccId(). nccId is {}: ", nccId);
       	Long sinkTpId = null;
    	sinkTpId = connBrowserDao.getSinkTpIdByNccId(nccId);
    	lg.info("getSinkTpIdByNccId() completed. sintTpId={}: ", sinkTpId);
    	return sinkTpId;
	}
	
	@Override
	public Long getSinkTpIdByNcId(Long ncId) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getSinkTpIdByNcId(). nccId is {}: ", ncId);
       	Long sinkTpId = null;
    	sinkTpId = connBrowserDao.getSinkTpIdByNcId(ncId);
    	lg.info("getSinkTpIdByNcId() completed. sintTpId={}: ", sinkTpId);
    	return sinkTpId;
	}

	@Override
	public List<TPData> getBasicTPDataFromTpIds(List<Long> tpIds) {
		Logger lg = getGenericServiceLogger();
    	lg.debug("Enter getBasicTPDataFromTpIds(). tpIds are {}: ", tpIds);
       	List<TPData> tpData = connBrowserDao.getBasicTPDataFromTpIds(tpIds);
       	lg.info("Enter getBasicTPDataFromTpIds() completed. tpData={}: ", tpData);
    	return tpData;
	}

	public List<NprTlViewData> getDefinedStatePhyConn(Long nprNodeId) {
		Logger lg = getGenericServiceLogger();
		lg.debug("Inside getDefinedStatePhyConn for nprNodeId: {} ", nprNodeId);

		List<NprTlViewData> tlList = connBrowserDao.getDefinedStatePhyConn(nprNodeId);

		lg.debug("getDefinedStatePhyConn() completed. tlList= {} ", tlList);

		return tlList;
	}
	
	
	@Override
	public JobStatusResponse checkJobStatusData(WdmRequest request, ConnectionBrowserRequest connBrowserReq) {
		
		StringBuilder dbg = new StringBuilder(500);
		dbg.append("checkJobStatusData: ");
		dbg.append("userLabel(");
		dbg.append(request.getUserLabel());
		dbg.append(") ");
		
		Long connectionId = connBrowserReq.getConnectionId();
		String connectionName = connBrowserReq.getConnectionName();
		String requestId = connBrowserReq.getClientRequestId();
		// At least one of connection id, name or client request id is needed; with all three null
		// the call is logged as a warning and rejected with the I18N key as the message.
		if(connectionId == null && connectionName == null && requestId == null){
			dbg.append(" ** missing input arguments ");
			String dbgStr = dbg.toString();
			request.getLogger().warn(dbgStr);
			throw new RuntimeException("I18N_INPUT_PARAMETERS_MISSING");
		}
		
		// Null values among the three identifiers are passed through to the helper unchanged.
		List<JobStatusDetailedData> jobStatusData = getConnHelper().checkJobStatusForGivenConnection(connectionId, connectionName, requestId);
		return setJobStatusResponse(connBrowserReq, jobStatusData );				
	}

	private JobStatusResponse setJobStatusResponse(ConnectionBrowserRequest connBrowserReq,
			List<JobStatusDetailedData> jobStatusData) {
		Logger lg = getGenericServiceLogger();
		lg.debug("Inside setJobStatusResponse method - used for provisioning job dB polling ");
		JobStatusResponse statusResponse = new JobStatusResponse();
		// The completion status is set before any early return, so an empty job list yields a
		// response with no job status.
		statusResponse.addRequestHeader(connBrowserReq).addCompletionStatus(11);
		statusResponse.setJobStatusData(jobStatusData);
		if (jobStatusData.isEmpty()) {
			return statusResponse;
		}
		List<JobStatusDetailedData> primaryConnectionData = new ArrayList<>();
		List<JobStatusDetailedData> secondaryConnectionData = new ArrayList<>();
		//Partition into primary (connection level 0) and secondary connections
		Map<Boolean, List<JobStatusDetailedData>> jobDataPartitions = jobStatusData.stream().
				collect(Collectors.partitioningBy(job -> job.getConnectionLevel() == 0));
		primaryConnectionData.addAll(jobDataPartitions.get(true));
		secondaryConnectionData.addAll(jobDataPartitions.get(false));
		// With no level-0 connection, all secondaries compete to be primary; the lowest id wins
		// and the rest stay secondary as well.
		if (primaryConnectionData.isEmpty()) {
			// If there is no primary, search the secondaries
			primaryConnectionData.addAll(secondaryConnectionData);
		}
		if(primaryConnectionData.size() > 1){
			//There is more than one primary. Sort by connection id
			primaryConnectionData.sort(Comparator.comparingLong(JobStatusDetailedData::getNetworkConnectionId));
			// After sorting by id, only the first primary decides the state; the others join the
			// secondaries and are checked again below.
			secondaryConnectionData.addAll(primaryConnectionData.subList(1, primaryConnectionData.size()));
		}
		JobStatusDetailedData primaryConnection = primaryConnectionData.get(0);
		String jobStatusString = null;
		jobStatusString = checkConnectionState(primaryConnection);
		lg.debug("JobStatusString is : {} for Primary Connection Id: {} ", jobStatusString,
				primaryConnection.getNetworkConnectionId());
		// A finished or failed primary decides alone; otherwise any FAILED secondary makes the
		// whole job FAILED, and anything else is IN_PROGRESS.
		if (jobStatusString.equals("COMPLETED") || jobStatusString.equals("FAILED")) {
			statusResponse.setJobStatus(jobStatusString);
			return statusResponse;
		} else {
			Set<String> secondaryJobStatusSet = new HashSet<>();
			for (JobStatusDetailedData secondaryJobData : secondaryConnectionData) {
				if (secondaryJobData != null) {
					jobStatusString = checkConnectionState(secondaryJobData);
					secondaryJobStatusSet.add(jobStatusString);
				}
			}
			if (secondaryJobStatusSet.contains("FAILED")) {
				jobStatusString = "FAILED";
			} else {
				jobStatusString = "IN_PROGRESS";
			}
			statusResponse.setJobStatus(jobStatusString);
			return statusResponse;
		}
	}

	private String checkConnectionState(JobStatusDetailedData jobData) {
		// Identical stop and current states count as COMPLETED whatever the state is.
		if (jobData.getConnectionStopState() == jobData.getConnectionState()) {
			return "COMPLETED";
		} else {
			String jobStatusString = null;
			ConnectionState[] stateValue = ConnectionState.values();
			// The state number indexes ConnectionState.values(), so it must be a valid ordinal or
			// this throws ArrayIndexOutOfBoundsException.
			switch (stateValue[jobData.getConnectionState()]) {
				case CstNa:
				case CstLocalDesignFailed:
				case CstLowLevelDesignFailed:
				case CstImplementationFailed:
					jobStatusString = "FAILED";
					debugJobData(jobData, "state = failed or NA");
					break;
				case CstLocalDesignInProgress:
				case CstLowLevelDesignInProgress:
				case CstImplementationInProgress:
					jobStatusString = "IN_PROGRESS";
					break;
				default:
					// In any other state only a FAILED order activity is reported; COMPLETED
					// activity is still shown as IN_PROGRESS.
					jobStatusString = checkOrderActivity(jobData);
					if (!jobStatusString.equals("FAILED")) {
						jobStatusString = "IN_PROGRESS";
						debugJobData(jobData, "orderActivity != INPROGRESS : " + jobStatusString);
					}
					break;
			}
			debugJobData(jobData, "checkConnectionState: returning " + jobStatusString);
			return jobStatusString;
		}
	}

	private void debugJobData(JobStatusDetailedData jobData, String s) {
		final Logger lg = getGenericServiceLogger();
		if(lg.isDebugEnabled()) {
			final StringBuilder msg = new StringBuilder();
			msg.append("JobData: ")
					.append(s)
					.append(": ")
					.append(jobData.toString());
			lg.debug(msg.toString());
		}
	}

	private String checkOrderActivity(JobStatusDetailedData connection) {
		String jobStatusString = null;
		OrderActivity[] orderActivity = OrderActivity.values();
		// The order activity number is used as an OrderActivity ordinal and must be in range.
		switch (orderActivity[connection.getOrderActivity()]) {

			case OactivityCompleted:
				jobStatusString = "COMPLETED";
				break;
			case OactivityFailed:
				jobStatusString = "FAILED";
				break;
			default:
				jobStatusString = "IN_PROGRESS";
				break;
		}
		return jobStatusString;
	}

	/**
	 * @param value
	 * @return olcState string 
	 */
	private String mapOlcState(String value) {
		String olcStateValue = value.trim();
		Logger lg = getGenericServiceLogger();
		try {
			// The raw value, not the trimmed one, is parsed, so surrounding spaces give
			// NumberFormatException and the trimmed text is returned instead; an out-of-range
			// number is not caught.
			olcStateValue = String.valueOf(OlcState.values()[Integer.valueOf(value)]);
		} catch (NumberFormatException e) {
			lg.error("Number Format Exception caught", e);
		}
		return olcStateValue;
	}

	/**
	 * @param value
	 * @param filter
	 * @return true is the filter condition is satisfied else returns false.
	 * 
	 */
	private boolean isFilterConditionSatisfied(String value, String filter) {

		boolean flag = true;
		// A null or empty filter matches everything; otherwise the comma-separated alternatives
		// match if any one does.
		if (filter != null && !filter.isEmpty()) {
			value = value != null?value.trim():"";
			String[] filterSpVal = filter.split(",");
			for (int i = 0; i < filterSpVal.length; i++) {
				flag = FilterUtility.isFilterConditionSatisfied(value.trim(), filterSpVal[i].trim());
				if (flag) {
					break;
				}
			}
			return flag;
		}
		return flag;

	}
	/*
	 * Calculates the start and end frequencies of each SncInLink from the spectrum width of its
	 * client connection and the frequency width of the server connection's link connections,
	 * and collects the covered frequencies into the current or nominal set.
	 */
	private void calculateStartAndEndFrequencies(List<SncInLink> sncInLinks, boolean isCurrent, LinkConnectionBrowserResponse resp, final Long serverConnectionId, Set<String> crFrequencies,  Set<String> nrFrequencies) {
		final Logger l = LoggerFactory.getLogger(this.getClass());
		// The first link connection's frequency width is taken as the width for every SncInLink of
		// this server connection; with no link connections it stays null.
		List<LinkConnection> ncLcs = resp.getNcLcRelationMap().get(serverConnectionId);
		Float frequencyWidth = null; // this is FW/ST/W in FlexGrid

		boolean isFlexGridOMS = false;
		if (ncLcs != null && !ncLcs.isEmpty()) {
			frequencyWidth = ncLcs.get(0).getFrequencyWidth();
			// The link-connection count alone decides FlexGrid; at 700 or fewer, start and end
			// both equal the centre frequency.
			if(ncLcs.size() > 700)// more than 700 link connections are treated as a flexgrid OMS
				isFlexGridOMS = true;
			l.trace(" Flexgrid {}", isFlexGridOMS);
		}
		for(SncInLink sil : sncInLinks) {
			l.trace("Processing SncInLink {} with isCurrent{}" , sil, isCurrent);
			l.trace("SFLC sil.getid() = {}" , sil.getId());
			String wdmFrequency = sil.getWdmFrequency();
			if(wdmFrequency == null) {
				continue;
			}
			Integer mValue = null;
			// Every element must be an SncInLinkForWdm, or the cast throws ClassCastException,
			// which the try below does not cover.
			SncInLinkForWdm wdmSil = (SncInLinkForWdm) sil;
			Long otnConnectionId =  wdmSil.getEndToEndOtnTrailid();
			// The client connection is read once per SncInLink; a null result throws
			// NullPointerException outside the try, ending the whole loop.
			NetworkConnection ncObject = connBrowserDao.getNetworkConnectionByConnId(otnConnectionId);
			Long spectralWidth = ncObject.getSpectrumWidth(); 
			l.trace("Spectral width is {} and frequency width {} for NCID {} on Server ID {}", spectralWidth, frequencyWidth, otnConnectionId, serverConnectionId);
			l.trace("calculateStartAndEndFrequencies for  serverConnectionID {} clientID {} sncid {}",serverConnectionId,otnConnectionId, sil.getId());
			if(spectralWidth != null && frequencyWidth!=null)
			{
				// spectralWidth/frequencyWidth is integer-free float division, halved, then scaled
				// down by 1000 and rounded; e.g. spectralWidth 50000 and frequencyWidth 6.25 give
				// 50000/6.25/2 = 4000, and 4000/1000 rounds to mValue 4.
				mValue = Math.round((spectralWidth/frequencyWidth/2)/1000);
				l.trace("Mvalue determined  {}", mValue);
			}
			try {
				if(mValue == null) {
					// A null mValue (no spectrum width on the client connection, or no link
					// connections on the server) defaults to 4.
					mValue = 4; 
					l.info("SFLH - null mValue reset to {}" , mValue);
				}
				l.info("SFLH - mValue is {}",mValue);
				wdmFrequency = oldToNewFrequency(wdmFrequency, l);
				double dFreq = Double.parseDouble(wdmFrequency);
				Double startFreq = null;
				Double endFreq = null;
				if(isFlexGridOMS)
				{
					// FlexGrid start is mValue frequency steps below the centre and the end is
					// mValue-1 steps above, so the range holds 2*mValue grid points; with
					// frequencyWidth 62.5 (step 6.25) and mValue 4, a centre of 193100.000 gives
					// 193075.000 to 193118.750.
					startFreq = (dFreq-((double)frequencyWidth / 10)*(double)mValue);
					endFreq = (dFreq+((double)frequencyWidth / 10)*((double)mValue - 1));
				}
				else
				{
					startFreq = dFreq;
					endFreq = dFreq;
				}
				String strStartwdmFrequency = String.format("%.3f",startFreq);
				String strEndwdmFrequency = String.format("%.3f",endFreq);
				sil.setStartWdmNominalFrequency(strStartwdmFrequency);
				sil.setEndWdmNominalFrequency(strEndwdmFrequency);

				if(isCurrent) {
					sil.setStartWdmCurrentFrequency(strStartwdmFrequency);
					sil.setEndWdmCurrentFrequency(strEndwdmFrequency);
				}
				sil.setmValue(mValue);
				if (l.isInfoEnabled()) {
					l.info("new sil is SFLH - 2 = {}",sil.toString());
				}
				double frequencyStep = 0;
				try {
					// A null frequencyWidth throws here; the inner catch then logs and skips only
					// the range collection, since the start, end and mValue are already set on the
					// SncInLink.
					frequencyStep = (double) frequencyWidth / 10;
					l.trace("Frequency calculation for SncInLink ID {}: Server NC={}, Client NC={}, Spectrum Width={} MHz, Frequency Width={} GHz, mValue={}",
							sil.getId(), serverConnectionId, otnConnectionId, spectralWidth, frequencyWidth, mValue);
					l.trace("Frequency range: Start={} GHz, End={} GHz, Step={} GHz",
							strStartwdmFrequency, strEndwdmFrequency, frequencyStep);
					// The range walks by repeated floating-point addition, so the last point may
					// fall just past endFreq and be left out; a zero step would never end, but a
					// zero width gives an infinite mValue first.
					for (double currentFreq = startFreq; currentFreq <= endFreq; currentFreq += frequencyStep) {
						String formattedFreq = String.format("%.3f", currentFreq);
						// Entries are "frequency|label" so the same frequency on SncInLinks with
						// different labels stays distinct in the sets.
						String frequencyWithLabel = formattedFreq + "|"
								+ (sil.getGuiLabel() != null ? sil.getGuiLabel() : "");

						if (isCurrent) {
							crFrequencies.add(frequencyWithLabel);
						} else {
							nrFrequencies.add(frequencyWithLabel);
						}
					}
					l.info("All crFrequencies in range: {}", crFrequencies);
					l.info("All nrFrequencies in range: {}", nrFrequencies);
				}catch (Exception e)
				{
					l.error("Exception in calculating frequency range for SncInLink ID {}: Server NC={}, Client NC={}, Spectrum Width={} MHz, Frequency Width={} GHz, mValue={}, Frequency range: Start={} GHz, End={} GHz, Step={} GHz",
							sil.getId(), serverConnectionId, otnConnectionId, spectralWidth, frequencyWidth, mValue, strStartwdmFrequency, strEndwdmFrequency, frequencyStep);
				}
			}catch(Exception e) {
				l.info("Exception in CalculateStartAndEndFrequencies is {}", e);
			}

		}

	}
	private String oldToNewFrequency(String wdmFrequency, Logger l) {

		// A frequency starting with "1" loses that digit, and if six characters or fewer remain,
		// its dots too; e.g. "193.10" becomes "9310" and "1193.100" becomes "193100".
		if (wdmFrequency.startsWith("1")) {			
			wdmFrequency = wdmFrequency.substring(1);
			if (wdmFrequency.length() <=6) {
				wdmFrequency = wdmFrequency.replaceAll("\\.", "");
			}

			l.trace("SFLH-nominal frequency changed format to {}" ,wdmFrequency);
		}
		return wdmFrequency;
	}
	private static List<SncInLink> mergeCurrentAndNominalFrequency(List<SncInLink> sncsList) {// NOSONAR 
		final Logger logger = LoggerFactory.getLogger("Service");
		HashMap<Integer, SncInLink> mergedMap = new HashMap<>();

		for(SncInLink snc : sncsList) {
			
			SncInLinkForWdm wdmSncObj = (SncInLinkForWdm) snc;
			
			if (mlogger.isTraceEnabled()) {
				mlogger.trace("sncid: {}, wdmlcid: {}" , snc.getId(),  wdmSncObj.getWdmLcid());
			}
			// SncInLinks sharing a WDM link connection id are folded into the first one seen with
			// mergeL0; the rest are dropped.
			if(mergedMap.containsKey(wdmSncObj.getWdmLcid())) {
				if (mlogger.isTraceEnabled()) {
					mlogger.trace("Merging Current and Nominal for SNC {} , wdmlcid: {}" , snc.getId() ,  wdmSncObj.getWdmLcid());
				}
				mergedMap.get(wdmSncObj.getWdmLcid()).mergeL0(wdmSncObj);
			} else {
				if (mlogger.isTraceEnabled()) {
					mlogger.trace("No matches found for Current and Nominal for SNC {} , wdmlcid: {} Skipping merge:" ,
							snc.getId() ,  wdmSncObj.getWdmLcid());
				}
				mergedMap.put(wdmSncObj.getWdmLcid(), snc);
			}
			
		}
		// The caller's list is replaced in place by the merged values, in HashMap order rather
		// than input order.
		sncsList.clear();
		sncsList.addAll(mergedMap.values());
		if (mlogger.isTraceEnabled()) {
			mlogger.trace("sncsList after mergeCurrentAndNominalL0 {}" , sncsList);
		}
		return sncsList;
	}
	public List<SncInLink> copySncInKinlForWdm(SncInLinkForWdm baseObject, int count) {
		List<SncInLink> list = new ArrayList<>();

		for (int i = 0; i < count; i++) {
			// Copy the base object's fields into a new backup-role instance
			SncInLinkForWdm crInfo = new SncInLinkForWdm();
			crInfo.setId(baseObject.getId());
			crInfo.setUserLabel(baseObject.getUserLabel());
			crInfo.setTimeSlots(baseObject.getTimeSlots());
			crInfo.setWdmFrequency(baseObject.getWdmFrequency());
			crInfo.setEndToEndOtnTrailid(baseObject.getEndToEndOtnTrailid());

			crInfo.setOtuSignalType(baseObject.getOtuSignalType());
			crInfo.setAssociatedConnectionId(baseObject.getAssociatedConnectionId());
			crInfo.setEffectiveRate(baseObject.getEffectiveRate());
			crInfo.setConnectionRate(baseObject.getConnectionRate());
			crInfo.setTunnelType(baseObject.getTunnelType());
			crInfo.setRouteRole(RouteRole.RouteRole_backup);

			list.add(crInfo);
		}
		return list;
	}
	
	public String getOrderParameterOfConn(String connId, String paramName) {
		return connBrowserDao.getOrderParameterOfConn(connId, paramName);
	}
	
	/**
	 * Converts an ASON time-slot string to OTN time-slots.
	 * 
	 * Input is the time-slot string
	 * 
	 * Output is a List of OTN time-slots
	 */
	public static List<String> getOTNTimeSlotsList(String timeSlots) {
		List<String> tsList = new ArrayList<>();

		if (timeSlots != null && !timeSlots.isEmpty()) {
			// Everything up to and including the first layer letter is dropped; with no letter
			// indexOfAny gives -1 and the whole string is kept.
			int pos_layer = StringUtils.indexOfAny(timeSlots, "ZUDeTEQfqPp");
			timeSlots = timeSlots.substring(pos_layer + 1);

			tsList = formatFixedTimeslotsForStructure(timeSlots);
			mlogger.trace("timeslot tsList {}", tsList);

		}

		return tsList;
	}
	
	
	public static List<String> formatFixedTimeslotsForStructure(String timeslots) {
		List<String> tsList = new ArrayList<>();

		if ((timeslots != null) && (timeslots.contains("="))) {
			// Only the text after the first "=" is kept.
			timeslots = timeslots.split("=")[1];
		}

		if ((timeslots != null) && (timeslots.contains(".."))) {
			// ".." ranges become ":" and "-" separators become ","; this only happens when a ".."
			// range is present.
			timeslots = timeslots.replace("..", ":");
				timeslots = timeslots.contains("-") ? timeslots.replace("-", ",")
						: timeslots;
		}

		Matcher m = AsonTimeSlotHelper.tsPattern.matcher(timeslots);
		// The matched groups are not used; each match re-expands the whole string, so several
		// matches repeat the list.
		while (m.find()) {
			String grp1 = m.group(1);
			String grp4 = m.group(4);

			String tsListstr = grp4 == null ? grp1 : grp4;

			String[] tsvalues = timeslots.split(",");
			for (int j = 0; j < tsvalues.length; j++) {

				if (tsvalues[j].contains(":")) {
					String[] range = tsvalues[j].split(":");
					// A non-numeric bound throws NumberFormatException; a range with from greater
					// than to adds nothing.
					int from = Integer.parseInt(range[0]);
					int to = Integer.parseInt(range[1]);
					for (int k = from; k <= to; k++) {
						tsList.add(String.valueOf(k));
					}
				} else {
					tsList.add(tsvalues[j]);
				}
			}
		}

		if (tsList.contains("101")) {
			String asonUsedTimeSlots = tsList.stream().map(Object::toString)
					.collect(Collectors.joining(","));
			// Slots in the 101-based form are mapped to OTN numbers as (ts/100 - 1)*20 + (ts -
			// 1)%20 + 1; e.g. 101 gives 1, 120 gives 20, 201 gives 21.
			if (asonUsedTimeSlots.startsWith("101")) {
				String[] timeSlotStr = asonUsedTimeSlots.split(",");
				if (timeSlotStr != null) {
					tsList.clear();
					for (int i = 0; i < timeSlotStr.length; i++) {
						int otnTs = (((Integer.valueOf(
								Integer.valueOf(timeSlotStr[i]) / 100)) - 1) * 20)
								+ (Integer.valueOf(timeSlotStr[i]) - 1) % 20 + 1;
						tsList.add(String.valueOf(otnTs));
					}
				}
			}
		}

		return tsList;
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<YCablePGInfo> getYCableDetailsList(String phyconnId) {
		return connBrowserDao.getYCableDetailsList(phyconnId);
	}
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<TipObject> tipForTheDay(String appName, String userName) {
		return connBrowserDao.tipForTheDay(appName, userName);
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean validateTipDisplay(String appName, String userName) {
		return connBrowserDao.validateTipDisplay(appName, userName);
	}
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<NetworkConnection> getMotnWdmConnections() {
		return connBrowserDao.getMOtnWdmConnections();
	}
	
	@Override
	public String getNetworkConnectionParamValueByNcIdAndParamName(Long ncId, String paramName) {
		return connBrowserDao.getNcParamValueByNcIdAndParamName(ncId, paramName);
	}

	public String getTCAProfilePluggableAttributeValue(String profileName) {
		// Blank or whitespace-only names are rejected before the DAO is called.
		if (profileName == null || profileName.trim().isEmpty()) {
			throw new IllegalArgumentException("profileName must not be null or empty");
		}
		return connBrowserDao.getTCAProfilePluggableAttributeValue(profileName);
	}
	
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public List<AlarmedNetworkConnectionLite> getMOtnWdmTCOperationalState() {
		return connBrowserDao.getMOTNWdmTCOperationalState();
	}

	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public Map<String, String> getConnInfoForRenameConnection(Long id) {
		return connBrowserDao.getConnInfoForRenameConnection(id);
	}

    @Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	@TransactionalServiceMethod
	public boolean isOTSEneType(long connectionId){
    	return connBrowserDao.isConnectionOfOTSEneType(connectionId);
	}

	public Map<Long, String> getNMSNameForNCID(List<Long> ncid) {
		return connBrowserDao.getNMSNameForNCID(ncid);
	}


	// check OTN ConnID has a trail/service or no
	// returns a map with "ramanReady" and "responseMsg" (empty if no check was made)
	public Map<String, Object> hasNonOmsClientConnections(String otnConnectionId) {
	    // Stays empty, so the caller gets no "ramanReady" key, when there are no clients, when
	    // every client id is the OTN connection itself or 0, or when getPerfTest() is 2 or less.
	    Map<String, Object> ramanAvailability = new HashMap<>();
	    Boolean hasNonOmsClientConns = false;
	    
	    List<ParentChildTuple> pcList;
	    // Long.valueOf throws NumberFormatException on null or non-numeric input before any DAO
	    // call is made.
	    Long id = Long.valueOf(otnConnectionId);

	    mlogger.debug("BEGIN hasNonOmsClientConnections for a otnConnectionId: {} , long id:{} ", otnConnectionId, id);
	    pcList = connBrowserDao.getClientConnectionIdMap(id);

	    // Check connection has trails / Services / non-OMS clients
	    mlogger.debug("hasNonOmsClientConnections pcList: {}", pcList.size());
	    // Stop right here if pcList is empty
	    if (pcList.size() > 0) {
	        mlogger.debug("hasNonOmsClientConnections pcList is not mepty: {}", pcList.size());
	        Set<Long> ncIdSet;
	        List<Long> ncIdList;
	        // The set drives the emptiness test and the NE lookup, while the list feeds
	        // getNetworkConnections, so both need the same ids removed.
	        ncIdSet = ParentChildTuple.asSet(pcList);
	        ncIdList = ParentChildTuple.asList(pcList);
	        //remove OTN connectionId from list and set
	        ncIdSet.remove(id);
	        // The argument is a boxed Long, so List.remove(Object) drops only the first matching
	        // element rather than removing by index. A duplicate id could therefore stay in the
	        // list.
	        ncIdList.remove(id);
	        // Remove special value 0
	        ncIdSet.remove(0L);
	        // 0L is boxed as well, so this removes the value 0 and never the entry at index 0.
	        ncIdList.remove(0L);
	        
	        // There are trails/services (or connections with non-OMS clients)
	        // perftest > 2: Get all client connections and check their rates
	        if (ncIdSet.size() > 0) {
	            mlogger.debug("hasNonOmsClientConnections ncIdSet.size: {}",ncIdSet.size());	           	           
	            if (getPerfTest() > 2) {
	                NamedFilter namedFilter = new NamedFilter();
	                List<NetworkConnection> ncList = connBrowserDao.getNetworkConnections(ncIdList, namedFilter);
	                // Any client whose effective rate is not "OMS" blocks the scan. A null
	                // effective rate would throw here.
	                hasNonOmsClientConns = ncList.stream().anyMatch(nc -> !nc.getEffectiveRate().equals("OMS"));
	                
	                mlogger.debug("getPerfTest > 2 inside if loop hasNonOmsClientConns :{}", hasNonOmsClientConns);
	                
	                // check otn connection has non OMS Trails / services, if yes retun immediately
	                if (hasNonOmsClientConns) {
	                    mlogger.debug("Connection has trails/service no need to check anything further return");
	                	ramanAvailability.put("ramanReady", false);
	                	ramanAvailability.put("responseMsg", "Connection has non OMS trails or Services So, Baseline scan with Raman shutdown not allowed");
	                	return ramanAvailability;
	                } else {
                        mlogger.debug("Invoke getNEListForAllNCsFromNcIdSet");
                        // The NE lookup runs only when every client is OMS rate. All of those NEs
                        // must then pass hasInvalidNEState.
                        List<BasicNetworkElement> neList = connBrowserDao.getNEListForAllNCsFromNcIdSet(ncIdSet);
                        mlogger.debug("Returned from getNEListForAllNCsFromNcIdSet completed neList.size():{} and otnConnId:{}",neList.size(), id);	                   
                        // Check NE states and cross-connections
                        ramanAvailability = hasInvalidNEState(neList, id);                       
                        mlogger.debug("hasNonOmsClientConns also to check ne commstate down==>", hasNonOmsClientConns);
	                }
	            }    
	        } 
	    }
	
	    mlogger.debug("END hasNonOmsClientConns:{}", hasNonOmsClientConns);
	    return ramanAvailability;
	}
	
	// Iterate over neList and check that every NE is communicating and aligned,
	// then check for cross-connections on those NEs
	private Map<String, Object> hasInvalidNEState(List<BasicNetworkElement> neList, long otnConnId) {
	    Map<String, Object> ramanAvailability = new HashMap<>();
	    mlogger.debug("hasInvalidNEState: Checking NE states for {} elements", neList.size());
	    List<Long> neHandles = new ArrayList<>();

	    for (BasicNetworkElement ne : neList) {
	        mlogger.debug("Checking NE: {}", ne);
	       // BBOX_NE is a dummy NE without real hardware, so it is skipped
	       if ("BBOX_NE".equalsIgnoreCase(ne.getNeModel())) {
               mlogger.debug("NE : {} is dummy NE which model type :{} ", ne.getNeName(), ne.getNeModel());
               continue;
           }
	        long commState = ne.getNewNeCommState();
	        long alignmentState = ne.getAlignmentState();
	
	        // The stored states are numbers compared to enum ordinals. Reordering constants in
	        // CommunicationState or AlignmentState would change which NEs count as healthy.
	        boolean isCommUp = (commState == CommunicationState.COMMUNICATION_STATE_UP.ordinal());
	        boolean isAligned = (alignmentState == AlignmentState.ALIGNMENT_STATE_ALIGNED.ordinal());
	
	        if (!isCommUp || !isAligned) {
	            mlogger.warn("NE [{}] is not in healthy state. CommState={}, AlignmentState={}",
	                         ne.getNeName(), commState, alignmentState);
              	ramanAvailability.put("ramanReady", false);
            	ramanAvailability.put("responseMsg", "A or Z End NE's are unhealthy(please check CommState and AlignmentState) So, Baseline scan with Raman shutdown not allowed");
            	return ramanAvailability;
	        }
	
	        neHandles.add(ne.getNeId());
	    }
	    // Called even when every NE was skipped, in which case neHandles is empty. otnConnId is
	    // passed as well, presumably so the DAO can leave out cross-connections belonging to the
	    // connection itself.
	    long xcCount = connBrowserDao.getXCsForAllNeList(neHandles, otnConnId);
	    boolean hasCrossConnections = xcCount > 0;
	    mlogger.debug("xcCount:{} , hasCrossConnections==>{}", xcCount, hasCrossConnections);
	    if (hasCrossConnections) {
	        mlogger.info("Cross-connections detected on NEs: {}", neHandles);
          	ramanAvailability.put("ramanReady", false);
        	ramanAvailability.put("responseMsg", "Cross connections detected on A or Z end NEs So, Baseline scan with Raman shutdown not allowed");
        	return ramanAvailability;
	    }

	    mlogger.debug("All NEs healthy and no cross-connections found.");
	    // All checks passed
  		ramanAvailability.put("ramanReady", true);
		ramanAvailability.put("responseMsg", "No Errors, Connection is ready for Baseline scan with Raman shutdown");
		return ramanAvailability;
	}
    
	// check OTN ConnID has a trail/service or no
	// takes csv of otnIds and returns the count of trails/services if atleast one the connection has any trail/service else 0 
    public int getImpactedConnsCount(String otnIds) {
        int impactedConnCount = 0;
        mlogger.debug("getImpactedConnsCount otnIds ==>:{}", otnIds);

        List<Long> otnConnIds = Arrays.stream(otnIds.split(","))
                                      .map(String::trim)
                                      .map(Long::parseLong)
                                      .collect(Collectors.toList());

        for (Long id : otnConnIds) {
            mlogger.debug("getImpactedConnsCount id ==>:{}", id);
            List<ParentChildTuple> pcList = connBrowserDao.getClientConnectionIdMap(id);
            mlogger.debug("getImpactedConnsCount pcList: {}", pcList.size());

            if (pcList.size() > 0) {
                mlogger.debug("getImpactedConnsCount pcList is not mepty: {}", pcList.size());
                Set<Long> ncIdSet = ParentChildTuple.asSet(pcList);
                List<Long> ncIdList = ParentChildTuple.asList(pcList);

                // Removes self-references and the 0 placeholder in the same way as
                // hasNonOmsClientConnections. Each removal drops only one occurrence from the
                // list.
                ncIdSet.remove(id);
                ncIdList.remove(id);
                ncIdSet.remove(0L);
                ncIdList.remove(0L);

                if (ncIdSet.size() > 0) {
                    mlogger.debug("getImpactedConnsCount ncIdSet.size: {}",ncIdSet.size());   
                    if (getPerfTest() > 2) {
                        NamedFilter filter = new NamedFilter();
                        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
                        if (filter != null) {
                            req.setNamedFilter(filter);
                        }
                        if (id != null && StringUtils.isNotBlank(String.valueOf(id))) {
                            req.setConnectionId(id);
                        }
                        mlogger.debug("getImpactedConnsCount populateNcDetails calling");
                        HierConnectionBrowserResponse resp = new HierConnectionBrowserResponse();
                        // Sums the populateNcDetails result for each id. Ids with no remaining
                        // clients, or any id while getPerfTest() is 2 or less, add 0. For example,
                        // "5,7" with 2 and 3 impacted connections yields 5.
                        int countForThisId = populateNcDetails(resp, req, ncIdList);
                        mlogger.debug("Impacted connection count for id==>:{}, count ==>:{},", id, countForThisId);
                        impactedConnCount += countForThisId;
                        mlogger.debug("Impacted connection count==>:{}", impactedConnCount);
                    }
                    
                }
            }
        }
        return impactedConnCount;
    }
}
