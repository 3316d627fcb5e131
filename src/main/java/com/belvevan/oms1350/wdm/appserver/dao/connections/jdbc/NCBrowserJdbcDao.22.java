package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.RouteComponentData;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao
{

    /**
     * Shared, stateless mapper, so a single static instance can serve every query. connectionid
     * comes from the left-joined nccomponent, so it reads as 0 when there is no match, because
     * getLong maps SQL NULL to 0.
     */
    private static RowMapper<RouteComponentData> routeComponentDataMapper = new RowMapper<RouteComponentData>()
    {
        @Override
        public RouteComponentData mapRow(ResultSet rs, int rowNum) throws SQLException
        {
            RouteComponentData routeComponentData = new RouteComponentData();

            routeComponentData.setRouteComponentId(rs.getLong("routecomponentid"));
            routeComponentData.setNcComponentId(rs.getLong("nccomponentid"));
            routeComponentData.setRouteId(rs.getLong("routeid"));
            routeComponentData.setSncComponentId(rs.getLong("snccomponentid"));
            routeComponentData.setLcComponentId(rs.getLong("lccomponentid"));
            routeComponentData.setRouteSegmentId(rs.getLong("routesegmentid"));
            routeComponentData.setRouteComponentType(rs.getInt("routecomponenttype"));
            routeComponentData.setRouteProtectionType(rs.getInt("routeprotectiontype"));
            routeComponentData.setRouteSequence(rs.getInt("routesequence"));
            routeComponentData.setSegmentId(rs.getLong("segmentid"));
            routeComponentData.setSegmentType(rs.getInt("segmenttype"));
            routeComponentData.setDirection(rs.getInt("direction"));
            routeComponentData.setServerId(rs.getLong("serverid"));
            routeComponentData.setSrcTpId(rs.getLong("srctpid"));
            routeComponentData.setSinkTpId(rs.getLong("sinktpid"));
            routeComponentData.setBlsrSrcNodeId(rs.getLong("blsrsrcnodeid"));
            routeComponentData.setBlsrSinkNodeId(rs.getLong("blsrsinknodeid"));
            routeComponentData.setActivity(rs.getInt("activity"));
            routeComponentData.setAsonTcComponentId(rs.getLong("asontccomponentid"));
            routeComponentData.setConnectionId(rs.getLong("connectionid"));

            return routeComponentData;
        }
    };

    /**
     * Returns route components for the given filters. A null or empty map gives an empty list
     * without querying. Only a non-empty lcComponentId list narrows the result; every other filter
     * name is ignored, so a map without it returns every route component.
     */
    List<RouteComponentData> getRouteComponentDataWithFilters(Map<String, List<Long>> filters)
    {
        Logger lg = LogHolder.getDbLogger();
        if(lg == null) {
        	lg=LoggerFactory.getLogger(this.getClass());
        }
        // Returning early avoids a full-table scan when no filter is given at all.
        if( filters == null || filters.isEmpty() )
        {
            return new ArrayList<RouteComponentData>(0);
        }
        final List<RouteComponentData> rcList = new ArrayList<RouteComponentData>();
        
        // The temp-filter helpers take a plain JdbcTemplate, so it is unwrapped from the named
        // template; the cast assumes that is the concrete type.
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        
        String inJoins = "";

        // only the lcComponentId filter is applied, through the temporary filter table
        Set<String> filterNames = filters.keySet();
        for ( String filterName : filterNames )
        {
            switch( filterName )
            {
                case "routeComponentId":
                   
                    break;
                
                case "ncComponentId":
                    
                    break;
                    
                case "routeId":
                    
                    break;
                    
                case "sncComponentId":
                    
                    break;
                    
                case "lcComponentId":
                    if( ! filters.get(filterName).isEmpty() )
                    {
                        insertInTopTempFilterTable(filterName, filters.get(filterName), delegate);
                        // filterName here is always the literal "lcComponentId", so the text
                        // joined into the SQL is fixed. It doubles as the column name
                        // rc.lcComponentId.
                        inJoins = " inner join top_temp_filter ttf on ( ttf.filterName = '" + filterName + "' and ttf.id = rc." + filterName + " ) "; 
                    }
                    break;
                    
                case "routeSegmentId":
                    
                    break;
                    
                case "routeComponentType":
                    
                    break;

                case "routeProtectionType":

                    break;

                case "routeSequence":

                    break;

                case "segmentId":

                    break;
                    
                case "segmentType":
                    
                    break;
                    
                case "direction":
                    
                    break;
                    
                case "serverId":
                    
                    break;
                    
                case "srcTpId":
                    
                    break;
                    
                case "sinkTpId":
                    
                    break;
                    
                case "blsrSrcNodeId":
                    
                    break;
                    
                case "blsrSinkNodeId":
                    
                    break;
                    
                case "activity":
                    
                    break;
                    
                case "asonTcComponentId":
                    
                    break;

                default: 

                    break;
            }
        }
        
        String query =  " select   rc.routecomponentid, rc.nccomponentid, \n rc.routeid, rc.snccomponentid, rc.lccomponentid, rc.routesegmentid, rc.routecomponenttype,\n rc.routeprotectiontype, rc.routesequence, rc.segmentid, rc.segmenttype, rc.direction,\n rc.serverid, rc.srctpid, rc.sinktpid, rc.blsrsrcnodeid, rc.blsrsinknodeid, rc.activity,\n rc.asontccomponentid, ncc.connectionid \n  from  routecomponent rc  left join nccomponent ncc on ( rc.nccomponentid = ncc.nccomponentid )  " + inJoins;

        lg.debug("ready to run query = {}", query);
        // The temp-table rows must be present while this query runs, so the cleanup below has to
        // stay after it. If the query throws, the cleanup is skipped.
        rcList.addAll( getNamedJdbcTemplate().query(query, routeComponentDataMapper) );
        
        // remove the temporary filter rows inserted above
        for ( String filterName : filterNames )
        {
            switch( filterName )
            {
                case "routeComponentId":
                   
                    break;
                
                case "ncComponentId":
                    
                    break;
                    
                case "routeId":
                    
                    break;
                    
                case "sncComponentId":
                    
                    break;
                    
                case "lcComponentId":
                    // Cleanup is guarded by the same non-empty check as the insert, so rows are
                    // deleted only when some were inserted.
                    if( ! filters.get(filterName).isEmpty() )
                    {
                        cleanUpTopTempFilterTable(filterName, delegate);
                    }
                    break;
                    
                case "routeSegmentId":
                    
                    break;
                    
                case "routeComponentType":
                    
                    break;

                case "routeProtectionType":

                    break;

                case "routeSequence":

                    break;

                case "segmentId":

                    break;
                    
                case "segmentType":
                    
                    break;
                    
                case "direction":
                    
                    break;
                    
                case "serverId":
                    
                    break;
                    
                case "srcTpId":
                    
                    break;
                    
                case "sinkTpId":
                    
                    break;
                    
                case "blsrSrcNodeId":
                    
                    break;
                    
                case "blsrSinkNodeId":
                    
                    break;
                    
                case "activity":
                    
                    break;
                    
                case "asonTcComponentId":
                    
                    break;

                default: 

                    break;
            }
        }

        
        lg.debug("return rcList.size = {}", rcList.size());
        return rcList;
    }

    /**
     * Builds the service testing log: one entry per non-aborted test, with its key/value data
     * merged in. Both queries sort by test id.
     */
    public List<ServiceMeasuringLog> getServiceTestingLog() {

        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
			// query is built but never run; only newquery and newquery1 are executed.
			String query = "select CONNECTIONNAME,nc.displayprotectiontype, connectionparametervalue as CONNECTIONRATE , TESTSTATUS ,PRBS_AZ_STARTTIME  ,PRBS_AZ_ENDTIME  ,PRBS_ZA_STARTTIME,PRBS_ZA_ENDTIME ,LATENCY_STARTTIME,LATENCY_ENDTIME ,BBE_STARTTIME ,BBE_ENDTIME ,testid from testsignalresults ts\n" +
			               "join networkconnection nc on (nc.connectionid=ts.connectionid) join\n" +
			               "connectionparameters cp on ( cp.connectionid=nc.connectionid  and  connectionparametername='signalType' )\n" +
			               "order by testid";
			String newquery = "select TESTID, TESTKEY, TESTVALUE ,DIRECTION from SERVICETESTDATA order by TESTID";
			String newquery1 = "select CONNECTIONNAME,nc.displayprotectiontype, connectionparametervalue as CONNECTIONRATE , TESTSTATUS ,TESTTYPE,LOCK_STATUS, testid from servicetestresults ts\n" +
			                   "join networkconnection nc on (nc.connectionid=ts.connectionid) join\n" +
			                   "	connectionparameters cp on ( cp.connectionid=nc.connectionid  and  connectionparametername='signalType' ) where ts.TESTSTATUS != 'ST_ABORTED'\n" +
			                   "order by testid";

			NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();

			List<ServiceMeasuringLog> serviceTestingLogDatanewList = new ArrayList<ServiceMeasuringLog>();
			List<ServiceMeasuringLog> serviceTestingLogDataOnlyTpidnewList = new ArrayList<ServiceMeasuringLog>();
			List<ServiceMeasuringLog> serviceTestingLogDataOnlyTpidList = new ArrayList<ServiceMeasuringLog>();

			serviceTestingLogDatanewList = namedTemplate.query(newquery, servicetestingnewdatamapper);
			serviceTestingLogDataOnlyTpidnewList = namedTemplate.query(newquery1, servicetestingnewmainmapper);

			lg.debug("getNewSTTableData serviceTestingLogDatanewList size: {}" , serviceTestingLogDatanewList.size());
			lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList size: {}" , serviceTestingLogDataOnlyTpidnewList.size());
			// The result keeps the rows of newquery1 (servicetestresults) and fills them from the
			// key/value rows of newquery (SERVICETESTDATA); the second query's list is passed as
			// the first argument, so the argument order here is what makes the merge work.
			serviceTestingLogDatanewList = getNewSTTableData(serviceTestingLogDataOnlyTpidnewList, serviceTestingLogDatanewList);
			lg.debug("getServiceTestingLog returns: {}" , serviceTestingLogDatanewList);
			lg.debug("getServiceTestingLog returns: {}" , serviceTestingLogDataOnlyTpidnewList);

			return serviceTestingLogDatanewList;
		}

    /**
     * Despite the parameter names, the first list holds one row per test (from servicetestresults)
     * and is returned with its rows updated in place; the second holds the TESTKEY/TESTVALUE rows
     * that get folded into them. The scan is nested, so cost grows with the product of the two
     * list sizes.
     */
    public List<ServiceMeasuringLog> getNewSTTableData(List<ServiceMeasuringLog> serviceTestingLogDatanewList,  List<ServiceMeasuringLog> serviceTestingLogDataOnlyTpidnewList) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        List<ServiceMeasuringLog> serviceTestingLogDataOnlyTpidList = new ArrayList<ServiceMeasuringLog>();
        NamedParameterJdbcTemplate namedTemplate = this.getNamedJdbcTemplate();
        
        for (ServiceMeasuringLog serviceLog : serviceTestingLogDatanewList) {
            long testid = serviceLog.getTestId();
            lg.debug("getNewSTTableData serviceTestingLogDatanewList 1st loop testID : {}" ,testid);
            for (ServiceMeasuringLog logData : serviceTestingLogDataOnlyTpidnewList) {
                lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop: {}" , logData.getTestId());
                // getTestId() is compared with equals against a boxed long, so a row whose test id
                // is null throws here and aborts the whole merge.
                if (logData.getTestId().equals(testid)) {
                    
                    String testKey = logData.getTestKey();
                    String testValue = logData.getTestValue();
                    
                    // Keys are matched case-insensitively; a null TESTKEY throws here. When a key
                    // occurs more than once for one test, the last row in TESTID order wins.
                    switch (testKey.toUpperCase()) {
                        case "PRBS_STARTTIME" :
                            serviceLog.setPrbsStartTime(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PRBS_STARTTIME else: {}" , testValue);
                            break;
                        case "PRBS_ENDTIME" :
                            serviceLog.setPrbsEndTime(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList PRBS_ENDTIME else: {}" , testValue);
                            break;
                        case "LATENCY_STARTTIME" :
                            serviceLog.setLatencyStartTime(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency start time else: {}" , testValue);
                            break;
                        case "LATENCY_ENDTIME" :
                            serviceLog.setLatencyEndTime(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency End time else: {}" , testValue);
                            break;
                        case "BBENERX":
                          // The direction is copied only for Ethernet idle and PSS PRBS tests, and
                          // it comes from the data row, not from the test row.
                          if(serviceLog.getTestType()!=null && (serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)|| serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS))){
                              serviceLog.setDirection(logData.getDirection());
                              String direction = serviceLog.getDirection();
                              lg.debug("Direction {}" , direction);
                          }
                          break;
                        case "PRBS_AZ_STARTTIME" :
                            // An A-Z start also fills the generic PRBS start time, so
                            // bidirectional tests still show a start in the generic column.
                            serviceLog.setPrbsStartTimeAZ(testValue);
                            serviceLog.setPrbsStartTime(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_AZ_STARTTIME else: {}" , testValue);
                            break;
                        case "PRBS_ZA_STARTTIME" :
                            serviceLog.setPrbsStartTimeZA(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_STARTTIME else: {}" , testValue);
                            break;
                        case "PRBS_AZ_ENDTIME" :
                            serviceLog.setPrbsEndTimeAZ(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_AZ_ENDTIME else: {}" , testValue);
                            break;  
                        case "PRBS_ZA_ENDTIME" :
                            // The Z-A end fills the generic PRBS end time, so the generic span
                            // runs from the A-Z start to the Z-A end.
                            serviceLog.setPrbsEndTimeZA(testValue);
                            serviceLog.setPrbsEndTime(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_ENDTIME else: {}" , testValue);
                            break; 
                        case "BBE_STARTTIME":
					    // BBE times are kept only for Ethernet idle tests; for other test types
					    // the key is read and ignored.
					    if(serviceLog.getTestType()!=null && serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)){
						     serviceLog.setBbeStartTime(testValue);
						     lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Start time: {}" , testValue);
                                }
                                    break;
                        case "BBE_ENDTIME":
                                if(serviceLog.getTestType()!=null && serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)){
                                         serviceLog.setBbeEndTime(testValue);
                                         lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop End time else: {}" , testValue);
                                     }
                                        break;  
                        case "PROTECTION_ROLE": 
                            serviceLog.setProtectionRole(testValue);
                            lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop PROTECTION_ROLE: {}" , testValue);
                            break;
                        default:
                            lg.debug("Unknown testKey: {}" , testKey);
                    }
                    
                }

            } 

			// Protection type 5 is shown as OPSB. Any failure in this block, including a null test
			// status, is caught and only logged, which leaves the display fields partly set for
			// that test.
			if (serviceLog.getProtType() == 5) {
				 Long testIdtp = 0L;
				 try {
				     lg.debug("Enters to Update DisplayProtType and TpNativeName For OPSB");
				     // Aborted tests show "-" for both the protection type and the TP name.
				     // newquery1 already excludes ST_ABORTED rows, so this branch only sees them
				     // when the method is called with other input.
				     if (!serviceLog.getTestStatus().equalsIgnoreCase("ST_ABORTED")){
				     serviceLog.setDisplayProtType("OPSB");
				     }
                     else{
                         serviceLog.setDisplayProtType("-");
                         serviceLog.setFromTpNativeName("-");  
                     }
				     if(serviceLog.getTestType()!=null && serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.ETHERNETIDLE)) {
				         lg.debug("getServiceTestingLog returns inside new for loop with prot type : {}" , serviceLog.getProtType());
				         testIdtp = serviceLog.getTestId();
				         // The test id is concatenated into the SQL text; it is a Long read from
				         // the database, not user text. The TP is taken from the row holding the
				         // CVPCS start time for Ethernet idle tests and from the BBE start time
				         // for PSS PRBS tests.
				         String querytpid = "select distinct testid,tpid from SERVICETESTDATA where testid=" + testIdtp + " and testkey like 'CVPCS_STARTTIME'";
				         serviceTestingLogDataOnlyTpidList = namedTemplate.query(querytpid, servicetestingdataTpidmapper);
				         lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList : {}" , serviceTestingLogDataOnlyTpidList);
				        
				         if(serviceTestingLogDataOnlyTpidList!=null && !serviceTestingLogDataOnlyTpidList.isEmpty()) {
    				         // Only the first returned row is used; if a test has several distinct
    				         // tpids, which one is picked depends on the database's row order.
    				         if ((serviceTestingLogDataOnlyTpidList.get(0).getTestId()).equals(serviceLog.getTestId())) {
                                 lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList inside for-if  : {}" ,serviceTestingLogDataOnlyTpidList);
    				             String tpNativeName = getTpNativeName(serviceTestingLogDataOnlyTpidList.get(0).getTpId());
				                 lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList tpNativeName  : {}" , tpNativeName);
				                 serviceLog.setFromTpNativeName(tpNativeName);
				             }
				         }
				         else
				         {
				             lg.debug("Updating TpNativeName to - , Since TestId and TpId are Empty");
				             serviceLog.setFromTpNativeName("-");
				         }
				     }
				     else if(serviceLog.getTestType()!=null && serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				         lg.debug("getServiceTestingLog returns inside new for loop with prot type PSSPRBS : {}" , serviceLog.getProtType());
				         testIdtp = serviceLog.getTestId();
				         String querytpid = "select distinct testid,tpid from SERVICETESTDATA where testid=" + testIdtp + " and testkey like 'BBE_STARTTIME'";
				         serviceTestingLogDataOnlyTpidList = namedTemplate.query(querytpid, servicetestingdataTpidmapper);
				         lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList pssprbs : {}" , serviceTestingLogDataOnlyTpidList);
				         if (serviceTestingLogDataOnlyTpidList != null && !serviceTestingLogDataOnlyTpidList.isEmpty()) {
				             if ((serviceTestingLogDataOnlyTpidList.get(0).getTestId()).equals(serviceLog.getTestId())) {
				                 lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList inside for-if PSSPRBS : {}" , serviceTestingLogDataOnlyTpidList);
				                 String tpNativeName = getTpNativeName(serviceTestingLogDataOnlyTpidList.get(0).getTpId());
				                 lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList tpNativeName  PSSPRBS: {}" , tpNativeName);
				                 serviceLog.setFromTpNativeName(tpNativeName);
				             }
				       }
                       else
				       {
				             lg.debug("Updating TpNativeName to - , Since TestId and TpId are Empty PSSPRBS" );
                             serviceLog.setFromTpNativeName("-");
				       }
				     }
				 } catch (Exception e) {
				     lg.debug("Exception in setting DisplayProtType and for TpNativeName testId= {}" , testIdtp);
				 }
    
    
			}  else if (serviceLog.getTestType()!=null && serviceLog.getTestType().equalsIgnoreCase("PRBS")) {
      if (serviceLog.getProtType()==11) {
        serviceLog.setDisplayProtType("SNC-N Server Protected");
        serviceLog.setFromTpNativeName("-"); 
      }
      else if (serviceLog.getProtType()==14) {
        serviceLog.setDisplayProtType("SNCP-N Server Protected");
        serviceLog.setFromTpNativeName("-");
      }
      else
      {
        serviceLog.setDisplayProtType("Unprotected");
        serviceLog.setFromTpNativeName("-");   
      }  
      
		
    } else {
				/*
				 * Below part of the code is for Unprotected,SNCP,
				 * SNC
				 */
				lg.debug("Enters to Update DisplayProtType and TpNativeName For Unprotected Scenarios");
				serviceLog.setDisplayProtType("Unprotected");
				serviceLog.setFromTpNativeName("-");
			}

			// For PSS PRBS the rate is shown at ODU level, so OTU4 is relabelled as ODU4. Other
			// rates are left unchanged.
			if (serviceLog.getTestType() != null && serviceLog.getTestType().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)) {
				
				lg.debug("getNewSTTableData Test Type: {}" , serviceLog.getTestType());
				
				if (serviceLog.getConnectionRate() != null && serviceLog.getConnectionRate().equalsIgnoreCase("OTU4")) {
					serviceLog.setConnectionRate("ODU4");
				}
				
				lg.debug("getNewSTTableData CONNECTIONRATE: {}" , serviceLog.getConnectionRate());
			}

		}

		return serviceTestingLogDatanewList;

	}

}
