/*
 * Reads network element, custom line-mode profile and connection data from the database through
 * Spring's NamedParameterJdbcTemplate and JdbcTemplate, and maps the rows into model objects. The
 * network element lookups share one column list, one join and one ordering built from string
 * constants; basicNEMapper, or an inline extractor with the same mapping, turns each row into a
 * NetworkElement. The profile queries combine a fixed base, an optional WHERE clause from the
 * caller and a local filter, page the result through PagingWrapper, then run a separate count
 * query and store its result on the first item of the page. NMS names come from a join against
 * TOP_TEMP_NUM, with insertInListData called on the node ids before the query and clearInListData
 * after it.
 */
package com.belvevan.oms1350.wdm.appserver.dao.ne.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.ne.NEBrowserDao;
import com.belvevan.oms1350.wdm.appserver.dao.util.PagingWrapper;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.CustomProfileData;
import com.belvevan.oms1350.wdm.common.model.NEProfileData;
import com.belvevan.oms1350.wdm.common.model.NMSncData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class NEBrowserJdbcDao extends AbstractJdbcDao implements NEBrowserDao {

    /**
     * Class-level logger used by the profile methods; the network element methods use LogHolder's
     * database logger instead and fall back to a logger like this one when LogHolder returns null.
     */
    private static final Logger logger = LoggerFactory.getLogger(NEBrowserJdbcDao.class); 

    /**
     * Separates the SQL fragments below with line breaks, which SQL treats as ordinary whitespace.
     */
    private static final String NL = "\n";
    /**
     * The aliases here (handle, ncname, ncmodel, ncswversion) and the bare column names are the
     * labels that basicNEMapper and the extractor in getNetworkElementsMapByNeIds read, so
     * renaming any of them breaks those mappers.
     */
    private static final String NE_COLUMNS =
    		" n.handle handle, n.name, n.nprneid, n.nprcomponentneid, n.model, " + NL +
    		"n.userlabel, n.commState, ason.communicationstate, n.additionalinfo, n.activitystate, n.softwareversion, n.nodename, n.necapability," + NL +
    		"ne.managementtype,ne.configdownload, ne.xosnename," + NL +
    		"nc.name ncname, nc.model ncmodel, nc.softwareversion ncswversion ";
    /**
     * node_nad_view is the driving table; the left joins keep a node even when it has no
     * networkelement, ASON or controller row, and the missing columns then read as null or 0. The
     * ASON view is matched on its userlabel against the node name, not on a handle.
     */
    private static final String NE_TABLES = 
    		" node_nad_view n " + NL +
    		" left join networkelement ne on (n.HANDLE=ne.NODEHANDLE) " + NL +
    		" left join ASON_NODE_VIEW  ason on (ason.userlabel = n.name )" + NL +
    		" left join networkcontroller nc on (n.NCHANDLE=nc.HANDLE) " + NL;
    /**
     * Shared ordering, so that lookups returning several rows list them by node name ascending.
     */
    private static final String NE_ORDER_BY = " n.name asc ";
    		    
    
    /**
     * Maps one row of the NE_COLUMNS/NE_TABLES query to a NetworkElement; it relies on the column
     * labels defined in NE_COLUMNS.
     */
    protected RowMapper<NetworkElement> basicNEMapper = new RowMapper<NetworkElement>() {
        @Override
        public NetworkElement mapRow(ResultSet rs, int rowNum) throws SQLException {
            NetworkElement bne = new NetworkElement();
            bne.setNeId(rs.getLong("handle"));
            bne.setNeName(rs.getString("name"));
            bne.setNeModel(rs.getString("model"));
            bne.setNprNodeId(rs.getLong("nprneid"));
            bne.setNprMEId(rs.getLong("nprcomponentneid"));
            bne.setActivityState(rs.getInt("activitystate"));
            bne.setSwVersion(rs.getString("softwareversion"));
            bne.setNprNodeName(rs.getString("nodename"));
            bne.setNeCapability(rs.getString("necapability"));
            // Show commState from ASON_NODE info
            bne.setCommState(rs.getInt("commstate"));
            // getInt returns 0 for SQL NULL, which includes the case where the left join found no
            // ASON row. Both that case and a real 0 end up as 1: for example, a node without an
            // ASON match gets commState 1.
            int asonCommunicationState = rs.getInt("communicationstate");
            if (asonCommunicationState == 0){
            	asonCommunicationState = 1;
            }
            bne.setCommState(asonCommunicationState);            
            
            // configdownload, xosnename and managementtype come from the left-joined
            // networkelement table, so they read as 0 or null when the node has no such row.
            bne.setConfigDownload(rs.getInt("configdownload"));
            bne.setXosNeName(rs.getString("xosnename"));
            bne.setManagementType(rs.getInt("managementtype"));
            // Controller fields come from the left-joined networkcontroller table and are null
            // when the node has no controller handle match.
            bne.setControllerName(rs.getString("ncname"));
            bne.setControllerModel(rs.getString("ncmodel"));
            bne.setControllerSWVersion(rs.getString("ncswversion"));
            return bne;
        }
    };

    /**
     * Turns one row of the node query in getNeVersionByNprNodeId into a string map keyed by the
     * query's column aliases. Numeric columns pass through getLong, so a NULL id shows up as the
     * string "0".
     */
    private RowMapper<Map<String, String>> otnNodeDataNameValMapper = new RowMapper<Map<String, String>>() {
        public Map<String, String> mapRow(ResultSet rs, int rownum) throws SQLException {
        	  Logger lg = LogHolder.getDbLogger();
              HashMap<String, String> retMap = new HashMap<String, String>();
              Long nprNodeId = rs.getLong("NPRNODEID");
              Long handle = rs.getLong("HANDLE");
              Long nprNeId = rs.getLong("NPRNEID");
              String version = rs.getString("VERSION");
              String neUserLabel = rs.getString("USERLABEL");
              String neModel = rs.getString("MODEL");

              retMap.put("NPRNODEID", String.valueOf(nprNodeId));
              retMap.put("VERSION", version);
              retMap.put("HANDLE", String.valueOf(handle));
              retMap.put("NPRNEID", String.valueOf(nprNeId));
              retMap.put("USERLABEL", neUserLabel);
              retMap.put("MODEL", neModel);

              // The guard skips building the argument array when debug output is off.
              if(lg.isDebugEnabled()) {
                   lg.debug("NeInfoResult::NprNodeId={}, NprNeId={}, Handle={}, UserLabel={},Version={},Model={}",
                   new Object[]{nprNodeId, nprNeId, handle, neUserLabel, version, neModel});
              }
              return retMap;
          } 
        };
    
        /**
         * Returns every node whose activity state is not 13, ordered by name. It binds no
         * parameters, so it passes an empty map to the template.
         */
        @Override
        public List<NetworkElement> getAllEndPointNEs() {
            NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
            // Prefers LogHolder's database logger and falls back to a class logger when that
            // returns null; the other lookups repeat the same fallback.
            Logger lg = LogHolder.getDbLogger(); if( lg==null ) { lg = LoggerFactory.getLogger(getClass()); }
            // DISTINCT removes identical rows that the left joins can repeat.
            String query = "SELECT DISTINCT " + NE_COLUMNS + " FROM " + NE_TABLES + " where n.ACTIVITYSTATE != 13 ORDER BY " + NE_ORDER_BY;
            lg.debug("getAllEndPointNEs starts with query: {}", query);
            HashMap<String,Object> parameterMap = new HashMap<String,Object>();
            List<NetworkElement> dataList = namedTemplate.query(query, parameterMap, basicNEMapper);
            
            lg.debug("getAllEndPointNEs ends with size: {}", dataList.size());
            return dataList;
        }
    
    /**
     * Looks up a single element by exact name; null or an empty name returns null without
     * querying.
     */
    @Override
	public NetworkElement getNetworkElementByName(String neName) {
		if( neName == null || neName.length() == 0){
			return null;
		}

		List<NetworkElement> dataList = new ArrayList<NetworkElement>();
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        Logger lg = LogHolder.getDbLogger(); if( lg==null ) { lg = LoggerFactory.getLogger(getClass()); }
		// The %s placeholder is filled with the comparison and the :nename marker, so the name
		// itself is bound as a named parameter and never formatted into the text.
		String query = "select distinct " + NE_COLUMNS + " from " + NE_TABLES + " where n.name  %s  order by " + NE_ORDER_BY;
		query = String.format(query,  " = :nename");
    	Map<String,Object> params = new HashMap<String,Object>();  
    	params.put("nename", neName);  
    	lg.trace("received nename: {}", params.get("nename"));  
   	    dataList = namedTemplate.query(query, params, basicNEMapper);
   	    // If the joins yield more than one row for the name, only the first in name order is
   	    // returned; no row gives null.
   	    if( dataList.size()>0){
   	       lg.trace("Retrieved ({}) records:{}",  dataList.size() , dataList.get(0));
   	       return dataList.get(0);
   	    } else {
   	    	return null;
   	    }
	}

	/**
	 * Matches the argument against the nprneid column. Zero or a negative id returns null rather
	 * than an empty list, so callers must handle both null and empty results.
	 */
	@Override
	public List<NetworkElement> getNetworkElementsByNprNodeId(long nprNodeId) {
		if( nprNodeId <= 0){
			return null;
		}

		List<NetworkElement> dataList = new ArrayList<NetworkElement>();
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        Logger lg = LogHolder.getDbLogger(); if( lg==null ) { lg = LoggerFactory.getLogger(getClass()); }
		String query = "select distinct " + NE_COLUMNS + " from " + NE_TABLES + " where n.nprneid  %s  order by " + NE_ORDER_BY;
		query = String.format(query,  " = :nprneid");
    	Map<String,Object> params = new HashMap<String,Object>();  
    	params.put("nprneid", nprNodeId);  
    	lg.trace("received nprneid: {}", params.get("nprneid"));  
   	    dataList = namedTemplate.query(query, params, basicNEMapper);
   	    return dataList;
	}

    /**
     * Returns one string map per node row whose NPRNEID equals the argument. Zero or negative ids
     * return null.
     */
    @Override
	public List<Map<String, String>>getNeVersionByNprNodeId(long nprNodeId) {
		if( nprNodeId <= 0){
			return null;
		}

        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        Logger lg = LogHolder.getDbLogger();
        if( lg == null ) { 
        	lg = LoggerFactory.getLogger(getClass()); 
        }
		lg.trace("getNeVersionByNprNodeId:{}", nprNodeId);        	
		// The aliases shift names: the NPRNEID column comes back as NPRNODEID and NPRCOMPONENTNEID
		// as NPRNEID, which matches the keys otnNodeDataNameValMapper reads.
		String query = "select HANDLE,NPRNEID NPRNODEID, SOFTWAREVERSION VERSION, NPRCOMPONENTNEID NPRNEID, USERLABEL, MODEL from node where NPRNEID = :nprNodeId " ;
		query = query.formatted();
		if (lg.isDebugEnabled()){
			lg.debug("Query={}", query);
		}

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nprNodeId", nprNodeId);
        return namedTemplate.query(query, params, otnNodeDataNameValMapper);
	}

    /**
     * Same lookup as by name, but filtered on n.handle. A positive id yields zero or more rows,
     * and zero or a negative id returns null.
     */
    @Override
	public List<NetworkElement> getNetworkElementsByNeId(long neId) {
		if( neId <= 0){
			return null;
		}

		List<NetworkElement> dataList = new ArrayList<NetworkElement>();
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        Logger lg = LogHolder.getDbLogger(); if( lg==null ) { lg = LoggerFactory.getLogger(getClass()); }
		String query = "select distinct " + NE_COLUMNS + " from " + NE_TABLES + " where n.handle  %s  order by " + NE_ORDER_BY;
		query = String.format(query,  " = :neId");
    	Map<String,Object> params = new HashMap<String,Object>();  
    	params.put("neId", neId);  
    	lg.trace("received neId: {}", params.get("neId"));  
   	    dataList = namedTemplate.query(query, params, basicNEMapper);
   	    return dataList;
	}

    /**
     * neIds is formatted as the whole condition after WHERE, so it must be complete SQL predicate
     * text, for example n.handle in (1,2), and not a bare list of ids. A null argument returns
     * null.
     */
    @Override
    public Map<Long,NetworkElement> getNetworkElementsMapByNeIds(String neIds) {
		if( neIds == null ){
			return null;
		}
		Map<Long,NetworkElement> dataMap = null;
        Logger lg = LogHolder.getDbLogger(); if( lg==null ) { lg = LoggerFactory.getLogger(getClass()); }
   	    lg.trace("received neId: {}", neIds);  
        
		// No ORDER BY is appended, because the result is collected into a HashMap and its order is
		// not kept.
		String query = String.format(("select distinct " + NE_COLUMNS + " from " + NE_TABLES + " where  %s"), neIds);
		dataMap = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<Long,NetworkElement>>() 
		{
            @Override
            public Map<Long,NetworkElement> extractData(ResultSet rs) throws SQLException {
            	// Repeats basicNEMapper's field mapping inline, so a change to one mapping needs
            	// the same change in the other.
            	Map<Long,NetworkElement> results = new HashMap<Long,NetworkElement>();
                while (rs.next()){
                	NetworkElement bne = new NetworkElement();
                    bne.setNeId(rs.getLong("handle"));
                    bne.setNeName(rs.getString("name"));
                    bne.setNeModel(rs.getString("model"));
                    bne.setNprNodeId(rs.getLong("nprneid"));
                    bne.setNprMEId(rs.getLong("nprcomponentneid"));
                    bne.setActivityState(rs.getInt("activitystate"));
                    bne.setSwVersion(rs.getString("softwareversion"));
                    bne.setNprNodeName(rs.getString("nodename"));
                    bne.setNeCapability(rs.getString("necapability"));
                    // Show commState from ASON_NODE info
                    bne.setCommState(rs.getInt("commstate"));
                    int asonCommunicationState = rs.getInt("communicationstate");
                    if (asonCommunicationState == 0){
                    	asonCommunicationState = 1;
                    }
                    bne.setCommState(asonCommunicationState);
                    bne.setConfigDownload(rs.getInt("configdownload"));
                    bne.setXosNeName(rs.getString("xosnename"));
                    bne.setManagementType(rs.getInt("managementtype"));
                    bne.setControllerName(rs.getString("ncname"));
                    bne.setControllerModel(rs.getString("ncmodel"));
                    bne.setControllerSWVersion(rs.getString("ncswversion"));
                    // Keyed by handle; if the joins produce several rows for one handle, the last
                    // row read replaces the earlier ones.
                    results.put(rs.getLong("handle"), bne);
                }
                return results;
            }
        } );
		return dataMap;
	}
		
    /**
     * Reads the nid and nms aliases of the ASON_NE_VIEW query into an NMSncData pair.
     */
    private RowMapper<NMSncData> nmsNameMapper = new RowMapper<NMSncData>() {
        public NMSncData mapRow(ResultSet rs, int rowNum) throws SQLException {
        	NMSncData nmsNamedata = new NMSncData();
        	nmsNamedata.setConnectionId(rs.getLong("nid"));
        	nmsNamedata.setNmsName(rs.getString("nms"));
            return nmsNamedata;
        }
    };

	/**
	 * Runs in a transaction of the OtnTxManager manager, joining one already open, so the staging
	 * call, the join query and the clearing call share it.
	 */
	@Transactional(value="OtnTxManager", propagation=Propagation.REQUIRED)
	@Override
	public Map<Long, String> getNmsNameByNodeIds(List<Long> nodeIds) {
		  // Only a non-null empty list returns early; a null list goes on to insertInListData.
		  if( nodeIds != null && nodeIds.isEmpty()) {
	            return null;
	        }
	        getNamedJdbcTemplate();
	        Logger lg = LogHolder.getDbLogger(); 
	        if( lg==null ) {
	        	lg = LoggerFactory.getLogger(getClass());
			}
	        lg.debug("getNmsNameByNodeIds {} ", nodeIds);
	        // The query below joins TOP_TEMP_NUM on ASSOCIATEDNODEID, so this call has to come
	        // before it and clearInListData after the rows are read.
	        insertInListData(nodeIds);

	        String query = 
	        		    "SELECT N.ASSOCIATEDNODEID as nid, N.NMSNAME as nms FROM ASON_NE_VIEW N \n" +
	        		    " INNER JOIN TOP_TEMP_NUM TTN ON ( N.ASSOCIATEDNODEID = TTN.ID )"
	        		    ;

	        lg.debug("query {}",query);
	        List<NMSncData> nmsNameList = getNamedJdbcTemplate().query(query, nmsNameMapper);
	        lg.debug("nmsNameList {}",nmsNameList);
	        clearInListData();
	        // Keyed by associated node id; if the view holds several rows for one node, the last
	        // one read supplies the NMS name.
	        Map<Long, String> nmsNameByNcId =  new HashMap<Long, String>();
	        
	        nmsNameList.forEach(ncNmsName -> 
	        	nmsNameByNcId.put(ncNmsName.getConnectionId(), ncNmsName.getNmsName()));		        
	        return nmsNameByNcId;
	}


	
	/**
	 * Maps a LINE_MODE_PROFILES row to a CustomProfileData whose id, custom expert profile id and
	 * GUI label all come from iprofileid; for example, iprofileid 10500 gives id 10500 and label
	 * "10500". A null additionalconfiguration is stored as an empty string.
	 */
	private RowMapper<CustomProfileData> cpdMapper1 = new RowMapper<CustomProfileData>() {
        public CustomProfileData mapRow(ResultSet rs, int i) throws SQLException {
        	logger.info("in cpdMapper method ");
        	CustomProfileData cpd = new CustomProfileData();
        	cpd.setClassName("customExpertProfile");
        	cpd.setCustomExpertProfileId(rs.getInt("iprofileid"));
        	cpd.setId(rs.getInt("iprofileid"));
        	cpd.setGuiLabel(String.valueOf(rs.getInt("iprofileid")));
        	cpd.setBaseProfileId(rs.getInt("baseprofileid")); 
        	cpd.setBaudRate(rs.getString("baudrate"));        	
        	cpd.setPayloadRate(rs.getString("payloadrate"));        	
        	cpd.setEncoding(rs.getString("encoding"));        	
        	cpd.setFecType(rs.getString("fectype"));        	
        	cpd.setPhaseEncoding(rs.getString("phaseencoding"));        	
        	cpd.setClOtuType(rs.getString("clotutype"));        	
        	cpd.setTxShape(rs.getString("txshape"));        	
        	String addConfig = rs.getString("additionalconfiguration");
        	cpd.setAdditionalConfiguration(addConfig == null ? "" : addConfig );        	
            return cpd;
        }
    };
	
	/**
	 * whereClause is appended straight after the table alias and followed by AND, so a non-empty
	 * value must bring its own leading space and WHERE keyword, for example " WHERE lmp.FECTYPE =
	 * 'x'". Without it the else branch supplies WHERE.
	 */
	@Override
    public List<CustomProfileData> getAllCustomProfilesFromDB(int pageNum, int chunkSize, String whereClause) {
		logger.debug("in getAllCustomProfilesFromDB method");
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        String mainQuery = "SELECT lmp.BAUDRATE, lmp.PAYLOADRATE, lmp.ENCODING, lmp.FECTYPE, lmp.PHASEENCODING, lmp.CLOTUTYPE, lmp.TXSHAPE, lmp.IPROFILEID, lmp.BASEPROFILEID, lmp.ADDITIONALCONFIGURATION FROM LINE_MODE_PROFILES lmp";
        StringBuilder finalQuery = new StringBuilder();
        // Always applied, whether or not the caller passes a WHERE clause: only rows with profile
        // type CEP and LINEMODEPROFILEID from 10000 to 20000 inclusive are read.
        String localWhereClause = " lmp.PROFILETYPE = 'CEP' AND lmp.LINEMODEPROFILEID BETWEEN 10000 AND 20000  ";
        String orderByClause = " ORDER BY lmp.IPROFILEID ASC ";
        
        finalQuery.append(mainQuery);
       
      //If whereclause was passed, append it and the localwhereclause to the main query, else append only localwhereclause
        if (whereClause != null && !whereClause.isEmpty()) {
            logger.debug("Non-empty WHERE clause detected: {}", whereClause);
            finalQuery.append(whereClause).append(" AND ").append(localWhereClause).append(orderByClause);
            logger.debug("Query with WHERE clause appended: {}", finalQuery);
        } else {
            finalQuery.append(" WHERE ").append(localWhereClause).append(orderByClause);
        }
        
        // Paging is added after ORDER BY has been appended, so the page is cut from the iprofileid
        // order.
        String paginatedfinalQuery = PagingWrapper.appendOffsetforTP(finalQuery.toString(), pageNum, chunkSize);
        logger.debug("Final paginated query: {}", paginatedfinalQuery);

        List<CustomProfileData> cpdList = namedTemplate.query(paginatedfinalQuery, cpdMapper1);
        logger.debug("cpdList {}", cpdList);
        //Add totalRecord parameter in response
        if (cpdList.size() > 0)
        {
        	if (whereClause != null && !whereClause.isEmpty()) {
        		// This count repeats the caller's WHERE clause and the local filter without ORDER
        		// BY or paging, so it counts every match and not just this page.
        		cpdList.get(0).setTotalRecords(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM LINE_MODE_PROFILES lmp" + whereClause + " AND " + localWhereClause, Long.class));
        	} else {
        		cpdList.get(0).setTotalRecords(getTotalCustomProfilesCount(localWhereClause));
        	}
        }
        return cpdList;
    }
	
	/**
     * Get total count of custom profiles matching the where clause
     *
     * @param localWhereClause the where clause
     * @return total count of records
     */
    public long getTotalCustomProfilesCount(String localWhereClause) {
        // There is no space after WHERE here; the query relies on the passed clause starting with
        // one, as localWhereClause in getAllCustomProfilesFromDB does.
        String sql = "SELECT COUNT(*) FROM LINE_MODE_PROFILES lmp WHERE" + localWhereClause;
        return jdbcTemplate.queryForObject(sql, Long.class);
    }
	
    
    
    /**
     * Reads every LINE_MODE_PROFILES row with the given IPROFILEID, through cpdMapper1, without
     * paging or the CEP filter. The int argument is appended to the SQL text, and no match gives
     * an empty list.
     */
    @Override
    public List<CustomProfileData> getCustomProfileFromDB(int iProfileId) {
    	logger.debug("in getCustomProfileFromDB method");
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        String mainQuery = "SELECT lmp.BAUDRATE, lmp.PAYLOADRATE, lmp.ENCODING, lmp.FECTYPE, lmp.PHASEENCODING, lmp.CLOTUTYPE, lmp.TXSHAPE, lmp.IPROFILEID, lmp.BASEPROFILEID, lmp.ADDITIONALCONFIGURATION FROM LINE_MODE_PROFILES lmp WHERE IPROFILEID =" + iProfileId;
        logger.debug("mainQuery {}", mainQuery);
        List<CustomProfileData> cpdList = namedTemplate.query(mainQuery, cpdMapper1);
        logger.debug("cpdList {}", cpdList);
        return cpdList;
	}

	/**
	 * Same as cpdMapper1 except that id and neProfileId come from the NEPROFILEID column, so it
	 * needs a query that selects cp.NEPROFILEID.
	 */
	private RowMapper<CustomProfileData> cpdMapper2 = new RowMapper<CustomProfileData>() {
        public CustomProfileData mapRow(ResultSet rs, int i) throws SQLException {
        	logger.info("in cpdMapper method ");
        	CustomProfileData cpd = new CustomProfileData();
        	cpd.setClassName("customExpertProfile");
        	cpd.setCustomExpertProfileId(rs.getInt("iprofileid"));
        	cpd.setId(rs.getInt("neprofileid"));
        	cpd.setGuiLabel(String.valueOf(rs.getInt("iprofileid")));
        	cpd.setNeProfileId(rs.getInt("neprofileid"));
        	cpd.setBaseProfileId(rs.getInt("baseprofileid"));
        	cpd.setBaudRate(rs.getString("baudrate"));        	
        	cpd.setPayloadRate(rs.getString("payloadrate"));        	
        	cpd.setEncoding(rs.getString("encoding"));        	
        	cpd.setFecType(rs.getString("fectype"));        	
        	cpd.setPhaseEncoding(rs.getString("phaseencoding"));        	
        	cpd.setClOtuType(rs.getString("clotutype"));        	
        	cpd.setTxShape(rs.getString("txshape"));        	
        	String addConfig = rs.getString("additionalconfiguration");
        	cpd.setAdditionalConfiguration(addConfig == null ? "" : addConfig );        	
            return cpd;
        }
    };
	 /**
	  * Pages the custom profiles attached to nodes whose NPRCOMPONENTNEID equals the argument. A
	  * node can have several CUSTOM_PROFILES rows, and each one is a separate result row. The same
	  * WHERE-clause convention applies as in getAllCustomProfilesFromDB.
	  */
	 @Override
	    public List<CustomProfileData> getCustomProfilesByNEIDfromDB(int pageNum, int chunkSize, String whereClause, int nprComponentNeid) {
			logger.debug("in getCustomProfilesByNEIDfromDB method");
	      NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	        String mainQuery = "SELECT cp.NEPROFILEID,lmp.BAUDRATE, lmp.PAYLOADRATE, lmp.ENCODING, lmp.FECTYPE, lmp.PHASEENCODING, lmp.CLOTUTYPE,"
	        		+ "lmp.TXSHAPE, lmp.IPROFILEID, lmp.BASEPROFILEID, lmp.ADDITIONALCONFIGURATION "
	        		+ "FROM LINE_MODE_PROFILES lmp "
	        		+ "JOIN CUSTOM_PROFILES cp ON lmp.IPROFILEID = cp.IPROFILEID "
	        		+ "JOIN NODE n ON cp.NEID = n.HANDLE ";
	        StringBuilder finalQuery = new StringBuilder();
	        // The node filter uses a named parameter, so the same params map serves both the page
	        // query and the count query.
	        String localWhereClause = " n.NPRCOMPONENTNEID = :nprComponentNeid ";
	        String orderByClause = " ORDER BY lmp.IPROFILEID ASC ";
	        
	        finalQuery.append(mainQuery);
	        
	      //If whereclause was passed, append it and the localwhereclause to the main query, else append only localwhereclause
	        if (whereClause != null && !whereClause.isEmpty()) {
	            logger.debug("Non-empty WHERE clause detected: {}", whereClause);
	            finalQuery.append(whereClause).append(" AND ").append(localWhereClause).append(orderByClause);
	            logger.debug("Query with WHERE clause appended: {}", finalQuery);
	        } else {
	            finalQuery.append(" WHERE ").append(localWhereClause).append(orderByClause);
	        }
	        
	        Map<String, Object> params = new HashMap<String, Object>();  
	        params.put("nprComponentNeid", nprComponentNeid);
	        
	        String paginatedfinalQuery = PagingWrapper.appendOffsetforTP(finalQuery.toString(), pageNum, chunkSize);
	        logger.debug("Final paginated query: {}", paginatedfinalQuery);
	        
	        List<CustomProfileData> cpdList = namedTemplate.query(paginatedfinalQuery,params, cpdMapper2);
	        // The count query reuses mainQuery and the same filters, without ORDER BY or paging.
	        // getTotalCustomProfilesCountByNEID wraps it as a subquery.
	        StringBuilder totalCountQuery = new StringBuilder();
	        if (whereClause != null && !whereClause.isEmpty()) {
	            totalCountQuery.append(mainQuery).append(whereClause).append(" AND ").append(localWhereClause);
	        } else {
	            totalCountQuery.append(mainQuery).append(" where ").append(localWhereClause);
	        }
	        
	        // As in the other profile methods, the total is only set on the first element of a
	        // non-empty page.
	        if (cpdList.size() > 0)
	        {
	        	cpdList.get(0).setTotalRecords(getTotalCustomProfilesCountByNEID(totalCountQuery.toString(), nprComponentNeid));	
	        }
	        logger.debug("Returning response {} entries", cpdList);
	        
	      return cpdList;
	 }
	 
	 /**
	  * Counts the rows of the given query by wrapping it as a derived table named total. The query
	  * may contain only the :nprComponentNeid named parameter, because that is the only value
	  * bound.
	  */
	 public long getTotalCustomProfilesCountByNEID(String totalCountQuery, int nprComponentNeid) {
		    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		    String countQuery = "SELECT COUNT(*) FROM (" + totalCountQuery.toString() + ") total";
		    Map<String, Object> params = new HashMap<String, Object>();  
	        params.put("nprComponentNeid", nprComponentNeid);
		    long totalCount = namedTemplate.queryForObject(countQuery, params, Long.class);
		    logger.debug("Total count of grouped results: {}", totalCount);
		    return totalCount;
		}

	 /**
	  * Maps one grouped row to an NEProfileData holding the node handle and the smallest
	  * NEPROFILEID found for it.
	  */
	 private RowMapper<NEProfileData> nepdMapper = new RowMapper<NEProfileData>() {
	        public NEProfileData mapRow(ResultSet rs, int i) throws SQLException {
	        	logger.info("in nepdMapper method ");
	        	NEProfileData nepd = new NEProfileData();
	        	nepd.setHandle(rs.getLong("HANDLE")); 
	        	nepd.setNeProfileId(rs.getInt("NEPROFILEID"));
	        	logger.info("ne is {}", nepd);
	            return nepd;
	        }
	    };
	 
	 /**
	  * Pages the nodes that use a given custom profile, one row per node. Grouping by handle and
	  * IPROFILEID collapses several CUSTOM_PROFILES rows of a node to one: for example, node 5
	  * with NEPROFILEIDs 7 and 9 for profile 3 gives a single row with NEPROFILEID 7.
	  */
	 @Override
	 public List<NEProfileData> getNetworkElementsByIProfileIdfromDB(int pageNum, int chunkSize, String whereClause, int iProfileId) {
			logger.debug("in getCustomProfilesByIProfileIdfromDB method");
			NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		    String mainQuery = "SELECT MIN(cp.NEPROFILEID) AS NEPROFILEID, n.HANDLE, cp.IPROFILEID FROM NODE n JOIN CUSTOM_PROFILES cp ON n.HANDLE = cp.NEID ";
	        StringBuilder finalQuery = new StringBuilder();
	        String localWhereClause = " cp.IPROFILEID =:iProfileId ";
	        // groupByClause has no leading space, so it depends on localWhereClause ending with
	        // one.
	        String groupByClause = "GROUP BY n.HANDLE,cp.IPROFILEID ";
	        String orderByClause = " ORDER BY n.HANDLE ASC ";
	        
	        finalQuery.append(mainQuery);
	        
	      //If whereclause was passed, append it and the localwhereclause to the main query, else append only localwhereclause
	        if (whereClause != null && !whereClause.isEmpty()) {
	            logger.debug("Non-empty WHERE clause detected: {}", whereClause);
	            finalQuery.append(whereClause).append(" AND ").append(localWhereClause).append(groupByClause).append(orderByClause);
	            logger.debug("Query with WHERE clause appended: {}", finalQuery);
	        } else {
	            finalQuery.append(" WHERE ").append(localWhereClause).append(groupByClause).append(orderByClause);
	        }
	        
	        Map<String, Object> params = new HashMap<String, Object>();  
	        params.put("iProfileId", iProfileId);
	        
	        String paginatedfinalQuery = PagingWrapper.appendOffsetforTP(finalQuery.toString(), pageNum, chunkSize);
	        logger.debug("Final paginated query: {}", paginatedfinalQuery);
	        
	        List<NEProfileData> nepdList = namedTemplate.query(paginatedfinalQuery,params, nepdMapper);
	        if (nepdList.size() > 0)
	        {
	        	if (whereClause != null && !whereClause.isEmpty()) {
	        		// Counting over the grouped query as a subquery gives the number of distinct
	        		// nodes, not the number of CUSTOM_PROFILES rows: the example above counts 1.
	        		nepdList.get(0).setTotalRecords(namedTemplate.queryForObject("SELECT COUNT(*) FROM (" + mainQuery + whereClause + " AND " + localWhereClause + groupByClause + ") total", params, Long.class));
	        	} else {
	        		nepdList.get(0).setTotalRecords(getCustomProfilesGroupedCountByIProfileId(iProfileId));
	        	}
	        }
	        logger.debug("Returning response {} entries", nepdList);
	     return nepdList;
	 }

	 /**
	  * Counts the distinct nodes for the profile with no extra filter, using the same grouped
	  * query that getNetworkElementsByIProfileIdfromDB uses when it gets no WHERE clause.
	  */
	 public long getCustomProfilesGroupedCountByIProfileId(int iProfileId) {
		    NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		    String baseQuery = "SELECT MIN(cp.NEPROFILEID) AS NEPROFILEID, n.HANDLE, cp.IPROFILEID FROM NODE n JOIN CUSTOM_PROFILES cp ON n.HANDLE = cp.NEID WHERE cp.IPROFILEID = :iProfileId GROUP BY n.HANDLE, cp.IPROFILEID";
		    String countQuery = "SELECT COUNT(*) FROM (" + baseQuery + ") total";
		    Map<String, Object> params = new HashMap<String, Object>();  
		    params.put("iProfileId", iProfileId);
		    long totalCount = namedTemplate.queryForObject(countQuery, params, Long.class);
		    logger.debug("Total grouped count for IProfileId {}: {}", iProfileId, totalCount);
		    return totalCount;
		}

	 /**
	  * Counts rows of base_networkconnection joined to cparams_view for the given profile id,
	  * restricted to connection rate 101. A connection that matches several cparams_view rows is
	  * counted once per match.
	  */
	 @Override
	    public long getNetworkConnectionCountByProfileIdAndRate(int iProfileId) {
	        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();      
	        
	        // Base query with single column selection
	        String baseQuery = "SELECT bn.connectionid " +
	                "FROM base_networkconnection bn " +
	                "JOIN cparams_view cv ON bn.connectionid = cv.connectionid " +
	                "WHERE cv.iprofileid = :iprofileid AND bn.connectionrate = 101";
	        
	        // Count query wrapping the base query
	        String countQuery = "SELECT COUNT(*) FROM (" + baseQuery + ") total";
	        
	        Map<String, Object> params = new HashMap<>();
	        params.put("iprofileid", iProfileId);
	        
	        long totalCount = namedTemplate.queryForObject(countQuery, params, Long.class);
	        logger.debug("Total count of network connections for iProfileId {}: {}", iProfileId, totalCount);
	        return totalCount;
	    }
}
