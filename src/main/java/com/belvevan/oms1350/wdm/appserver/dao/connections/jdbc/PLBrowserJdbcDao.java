/*
 * Loads physical link data for a browser by running SQL through the parent's named-parameter JDBC
 * template and row mappers. Link lists come back whole or one page at a time; for a page, the
 * named query is wrapped for paging and the filter values are bound by name. Link alarm and
 * operational state comes either from a named query or from inline SQL that turns numeric codes
 * into labels. One inline variant joins against an id string passed as a parameter; the other
 * joins against TOP_TEMP_NUM, which insertInListData fills before the select and clearInListData
 * empties afterwards, unless the caller opts out.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.dao.util.PagingWrapper;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * This class performs all the tasks related to data access operations for the
 * physical links browser The common functionalities are in the Basic Browser
 * Jdbc Dao
 */
public class PLBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	/**
	 * Runs the named query with an empty parameter map, so the query text must not need any bound
	 * values.
	 */
	protected List<NetworkConnection> getAllLinks() {
        String query = getNamed().getNamedQuery("getAllPhysicalLinks", null);
        return getNamedJdbcTemplate().query(query, new HashMap(), getConnectionMapper());
    }

    protected List<NetworkConnection> getAllLinksWithPagingInChunks(int startNum, int chunkSize, Map<String, Object> filterParams) {
        Logger lg = LogHolder.getDbLogger();

        String query = getNamed().getNamedQuery("getPhysicalLinksFromIDAndRate", null);
        // The query is wrapped for the window given by startNum and chunkSize before filterParams
        // are bound, so the filter names must match placeholders in the named query.
        String wrappedQuery = PagingWrapper.wrap(query, startNum, chunkSize);
        // The logger can be null here, so each log call checks it first.
        if (lg != null) lg.info("PLBrowserJdbcDao: startNum {} and chunk size {}", startNum, chunkSize);
        List<NetworkConnection> pagedResult = getNamedJdbcTemplate().query(wrappedQuery, filterParams, getConnectionMapper());
        if (lg != null) lg.info("PLBrowserJdbcDao: pagedResult size {}", pagedResult.size());
        return pagedResult;
    }

	/**
	 * Fetches network element data for connections and maps each row with basicNEMapper.
	 */
	protected List<BasicNetworkElement> getNEDataForAllPLs() {
        List<BasicNetworkElement> neSet = getNamedJdbcTemplate().query(
                getNamed().getNamedQuery("getNEdataforConnections", null), new HashMap(), basicNEMapper);

        return neSet;
    }

	protected List<NCAlarmState> getAllPLAlarmState(String filter) {
        // A non-empty filter is passed to the named query lookup. A null or empty filter, such as
        // "", falls back to the unfiltered form with null.
        if (null != filter && filter.length() > 0) {
            List<NCAlarmState> ncAlms;
            ncAlms = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getAlmStateForPLList", filter),
                                               new HashMap(), ncAlmStateMapper);
            return ncAlms;
        } else {
            List<NCAlarmState> ncAlms;
            ncAlms = getNamedJdbcTemplate().query(
                    getNamed().getNamedQuery("getAlmStateForPLList", null), new HashMap(), ncAlmStateMapper);
            return ncAlms;
        }
    }

    /**
     * ncIdsStr is bound as :cidlist and turned into a table by in_numlist, so only links whose
     * ncid appears in that table are returned.
     */
    protected List<NCAlarmState> getAllPlAlarmState(String ncIdsStr) {
        Logger lg = LogHolder.getDbLogger();
        Map<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("cidlist", ncIdsStr);

        // The outer select maps codes to labels over the inner join. For example, alarmstatus 4
        // gives 'Major', and null or 0 gives 'Cleared'. A code outside 0 to 5 gives a null
        // almState because that case has no else branch. For operationalstate, 0 gives 'Down', 2
        // gives 'Degraded', and any other value, null included, gives 'Up'.
        String firstPart = "select \n %s \n from ( \n %s %s ) \n",
                part1 = "connectionid, \n" + 
                		" case \n" + 
                		" \twhen alarmstatus is null then 'Cleared'\n" + 
						" \twhen alarmstatus = 0 then 'Cleared'\n" + 
						" \twhen alarmstatus = 1 then 'Indeterminate'\n" + 
						"\t\twhen alarmstatus = 2 then 'Warning'\n" + 
						"\t\twhen alarmstatus = 3 then 'Minor'\n" + 
						"\t\twhen alarmstatus = 4 then 'Major'\n" + 
						"\t\twhen alarmstatus = 5 then 'Critical'\n" + 
						" end almState, case\n" + 
						"\t\twhen operationalstate = 0 then 'Down'\n" +
						"  when operationalstate = 2 then 'Degraded'\n" +
						" else 'Up'\n" +
						" end operState \n ",
                part2 = " select tl.ncid connectionid,  operationalstate,  alarmstatus " +
					" from  NPR_TL_VIEW npr " +
					" left join topologicallink tl on (npr.tlname = tl.nprtlid) ",
                part3 = "  inner join table(in_numlist(:cidlist)) ttn on (ttn.id=tl.ncid) ";

        String query = String.format(firstPart, part1, part2, part3);
        lg.info("CHECK THIS query ={}", query);
        List<NCAlarmState> ncAlms;
        ncAlms = getNamedJdbcTemplate().query(query, valueMap, ncAlmStateMapper);

        lg.info("List of retrieved ncAlms: length = {}", ncAlms.size());

        return ncAlms;
    }

    /**
     * When skipInserts is true, ncIds is ignored and the ids already in TOP_TEMP_NUM are used, so
     * filling and clearing that table is left to the caller.
     */
    protected List<NCAlarmState> getAllPlAlarmState(List<Long> ncIds, boolean skipInserts) {
        Logger lg = LogHolder.getDbLogger();
        Map<String, String> valueMap = new HashMap<String, String>();

        // the ids are read from the TOP_TEMP_NUM table filled by insertInListData
        if(!skipInserts) { 
        	// A null or empty id list returns null rather than an empty list, and nothing is
        	// inserted.
        	if(null == ncIds || ncIds.size() == 0) {
	            return null;
	        }
	        insertInListData(ncIds);
        }

        String part1 ="select\n connectionid,\n" +
				" case\n" +
				"        when alarmstatus is null then 'Cleared'\n" +
				"        when alarmstatus = 0 then 'Cleared'\n" +				
				"        when alarmstatus = 1 then 'Indeterminate'\n" + 
				"                when alarmstatus = 2 then 'Warning'\n" +
				"                when alarmstatus = 3 then 'Minor'\n" + 
				"                when alarmstatus = 4 then 'Major'\n" +
				"                when alarmstatus = 5 then 'Critical'\n" +
				" end almState, case\n" +
				"                when operationalstate = 0 then 'Down'\n" + 
				"  when operationalstate = 2 then 'Degraded'\n" + 
				" else 'Up'\n" + 
				" end operState\n";
		
		String part2 = " from (\n " +
			" select tl.ncid connectionid,  \n" +
			"  operationalstate,  \n" +
			"  alarmstatus  \n" +
			"  from  NPR_TL_VIEW npr  \n" +
			"  left join topologicallink tl on (npr.tlname = tl.nprtlid)    \n" +
			"  inner join TOP_TEMP_NUM ttn on (ttn.id=tl.ncid)  )";

        String newQ = part1 + part2;
        if(null != lg) {
        	lg.info("CHECK THIS NEW QUERY = {}", newQ);	
        }
    	// The query has no named parameters; the cast picks the Map overload of query.
    	List<NCAlarmState> ncAlms = getNamedJdbcTemplate().query(newQ, (Map<String,String>)null, 
    			ncAlmStateMapper);
    	if(null != lg) { 
    		lg.info("List of retrieved ncAlms: length = {}", ncAlms.size());	
    	}
        // The table is cleared only when this method filled it. An exception from the query skips
        // this step.
        if(!skipInserts) {
        	clearInListData();
        }
        return ncAlms;
    }

	protected List<NCParams> getAllPLParameters() {
        List<NCParams> ncpList;
        ncpList = getNamedJdbcTemplate().query(
                getNamed().getNamedQuery("getNCParamsforAllPlList", null), new HashMap(), ncParamMapper);

        return ncpList;
    }
}
