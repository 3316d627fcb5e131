package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.RA.CapabilityManager;
import com.belvevan.oms1350.wdm.common.RA.LRCapability;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.util.FilterUtility;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConnectionBrowser implements ConnectionBrowser 
{
      static final Logger mlogger = LoggerFactory.getLogger(NetworkConnectionBrowser.class);

	private ConnectionBrowserDAO connBrowserDao;
	private CapabilityManager capabilityManager;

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
		String rateListStr =  StringUtils.join(rateList, ",");
		return rateListStr;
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
	private static String toNumberList(String values)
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
}
