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
	

}
