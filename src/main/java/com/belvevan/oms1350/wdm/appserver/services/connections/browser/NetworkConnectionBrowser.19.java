package com.belvevan.oms1350.wdm.appserver.services.connections.browser;
import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.util.FilterUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConnectionBrowser implements ConnectionBrowser
{
	static final Logger mlogger = LoggerFactory.getLogger(NetworkConnectionBrowser.class);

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
}
