package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Data access object for the connection browser. It fills service testing rows from key/value data
 * and protection details taken from the connection parameters.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao
{

	/**
	 * Fills each service testing record with the start and end times, thresholds, results
	 * and protection details found in the key/value rows of its test.
	 */
	public List<PRBSandLatencyDetails> getNewSTandLatencyTableData(List<PRBSandLatencyDetails> serviceTestingLogDatanewList,List<PRBSandLatencyDetails> serviceTestingLogDataOnlyTpidnewList,long connid)
	{	
		// The database logger from LogHolder is preferred. The class logger below is used when it
		// is null.
		Logger lg = LogHolder.getDbLogger();
		// One mapper is shared by all end list parsing in this call.
		final ObjectMapper objectMapper = new ObjectMapper();
		
		// fallback logger when no db logger is available
		if (lg == null) 
			lg = LoggerFactory.getLogger(this.getClass());
		

		// This holds the tp rows read for protection type 5 tests. Each such record replaces its
		// contents.
		List<ServiceMeasuringLog> serviceTestingLogDataOnlyTpidList = new ArrayList<>();
		
		NamedParameterJdbcTemplate namedTemplate;

		namedTemplate = this.getNamedJdbcTemplate();
		
		for (int i = 0; i < serviceTestingLogDatanewList.size(); i++)
		{
				
			// getTestId is unboxed into a long. The equals calls below box it again to compare
			// with each row's id.
			long testid = serviceTestingLogDatanewList.get(i).getTestId();
			lg.debug("getNewSTTableData serviceTestingLogDatanewList 1st loop testID : {}", testid);
			
			// Bidirectional is the default when no testDirection row exists for this test. With
			// that default, direction-dependent keys fill the plain fields, not the AZ or ZA
			// fields.
			final String DEFAULT_TEST_DIRECTION = "Bidirectional";
			String testDirection = DEFAULT_TEST_DIRECTION;			
			List<Long> aEndTpIdList = new ArrayList<Long>(); // List containing tp ids for A End of test
			List<Long> zEndTpIdList = new ArrayList<Long>(); // List containing tp ids for Z End of test
			
			// STEP 1: Parse testDirection, aEndTpIdList, zEndTpIdList for this testId
            for (PRBSandLatencyDetails row : serviceTestingLogDataOnlyTpidnewList) {
                // Rows of other tests are skipped, so one test's direction or end lists never leak
                // into another test.
                if (!row.getTestId().equals(testid)) {
                    continue;
                }
                String key   = row.getTestKey();
                String value = row.getTestValue();
                // A row that fails to parse only logs an error. The list keeps its previous value,
                // which is empty unless an earlier row for this test parsed. The other keys are
                // still read.
                try {
                    // Keys are compared ignoring case, so "TESTDIRECTION" also matches here. Its
                    // value is stored exactly as read, and the switch statements in step 2 compare
                    // it case-sensitively.
                    if ("testDirection".equalsIgnoreCase(key)) {
                        testDirection = value;
                        lg.debug("Found testDirection={} for testid={}", testDirection, testid);
                    } else if ("aEndTpIdList".equalsIgnoreCase(key)) {
                        // The value must be a JSON array of numbers, for example "[101,102]". If a
                        // test has more than one aEndTpIdList row, the last one parsed wins.
                        aEndTpIdList = objectMapper.readValue(value, new TypeReference<List<Long>>() {});
                        lg.debug("Found aEndTpIdList={} for testid={}", aEndTpIdList, testid);
                    } else if ("zEndTpIdList".equalsIgnoreCase(key)) {
                        zEndTpIdList = objectMapper.readValue(value, new TypeReference<List<Long>>() {});
                        lg.debug("Found zEndTpIdList={} for testid={}", zEndTpIdList, testid);
                    }
                } catch (Exception e) {
                	// Passing the exception as the last array element lets the logger print its
                	// stack trace. The two placeholders take the test id and the key.
                	lg.error("Error parsing a/zEndTpIdList for testid {} key {}", new Object[]{testid, key, e});
                }
            }
			
            // STEP 2: Apply each row's key/value to the test record
            for (int j = 0; j < serviceTestingLogDataOnlyTpidnewList.size(); j++) {
            	
            	// getTpId is unboxed into a long. A row with a null tpId throws
            	// NullPointerException here.
            	long tpId 		= serviceTestingLogDataOnlyTpidnewList.get(j).getTpId();
            	String key 		= serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey();
            	String value 	= serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue();
            	
            	lg.debug("pk tpid" + tpId);
            	lg.debug("pk key" + key);
            	lg.debug("pk value" + value);
       
				lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop: {}", serviceTestingLogDataOnlyTpidnewList.get(j).getTestId());

				// For the BBE, UAS, CVPCS and PRBS start and end times, the target field depends
				// on the test direction parsed in step 1. A direction string that matches no case
				// leaves the record unchanged.
				if ("BBE_STARTTIME".equalsIgnoreCase(key)) {
				    // A switch on a null String throws NullPointerException. The value is null
				    // only if a testDirection row held null.
				    switch (testDirection) {
			            case "Bidirectional":
			                // Bidirectional: fill the start time without A or Z
			                serviceTestingLogDatanewList.get(i).setBbestarttime(value);
			                lg.debug("Bidirectional: set bbeStartTime = {}", value);
			                break;
			            
			            case "UnidirectionalAZ":
			                // Unidirectional A - Z: fill bbeStartTimeAZ 
			                serviceTestingLogDatanewList.get(i).setBbeStartTimeAZ(value);
			                lg.debug("Unidirectional_AZ: tpId {} in Z list, set bbeStartTimeAZ = {}", tpId, value);
			                break;
			                
			            case "UnidirectionalZA":
			                // Unidirectional Z - A: fill bbeStartTimeZA
			                serviceTestingLogDatanewList.get(i).setBbeStartTimeZA(value);
			                lg.debug("Unidirectional_ZA: tpId {} in A list, set bbeStartTimeZA = {}", tpId, value);
			                break;
			                
			            // "UniDirectional" differs only in the case of one letter from the two
			            // forms above, and it is matched exactly. Here the end list that holds the
			            // row's tp decides the field.
			            case "UniDirectional":
			            	// direction depends on which end list holds the tp
							// check if tpid is in Z list = Unid A to Z (AZ)
							if (zEndTpIdList.contains(tpId))
							{
								serviceTestingLogDatanewList.get(i).setBbeStartTimeAZ(value);
				                lg.debug("Unidirectional: tpId {} in Z list, set bbeStartTimeAZ = {}", tpId, value);
							}
							
							// check if tpid is in A list = Unid Z to A (ZA)
							if (aEndTpIdList.contains(tpId))
							{
								serviceTestingLogDatanewList.get(i).setBbeStartTimeZA(value);
				                lg.debug("Unidirectional: tpId {} in A list, set bbeStartTimeZA = {}", tpId, value);
							} 
			                break;
				    }
				} else if ("BBE_ENDTIME".equalsIgnoreCase(key)) {
				    switch (testDirection) {
		            case "Bidirectional":
		                // Bidirectional: fill the end time without A or Z
		                serviceTestingLogDatanewList.get(i).setBbeendtime(value);
		                lg.debug("Bidirectional: set bbeEndTime = {}", value);
		                break;

		            case "UnidirectionalAZ":
		                // Unidirectional A - Z: fill bbeEndTimeAZ 
		                serviceTestingLogDatanewList.get(i).setBbeEndTimeAZ(value);
		                lg.debug("Unidirectional_AZ: tpId {} in Z list, set bbeEndTimeAZ = {}", tpId, value);
		                break;
		                
		            case "UnidirectionalZA":
		                // Unidirectional Z - A: fill bbeEndTimeZA
		                serviceTestingLogDatanewList.get(i).setBbeEndTimeZA(value);
		                lg.debug("Unidirectional_ZA: tpId {} in A list, set bbeEndTimeZA = {}", tpId, value);
		                break;
		                
		            case "UniDirectional":
		            	// direction depends on which end list holds the tp
						// check if tpid is in Z list = Unid A to Z (AZ)
						if (zEndTpIdList.contains(tpId))
						{
							serviceTestingLogDatanewList.get(i).setBbeEndTimeAZ(value);
			                lg.debug("Unidirectional: tpId {} in Z list, set bbeEndTimeAZ = {}", tpId, value);
						}
						
						// check if tpid is in A list = Unid Z to A (ZA)
						if (aEndTpIdList.contains(tpId))
						{
							serviceTestingLogDatanewList.get(i).setBbeEndTimeZA(value);
			                lg.debug("Unidirectional: tpId {} in A list, set bbeEndTimeZA = {}", tpId, value); 
						}
		                break;
			    }
				
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("SOPR_STARTTIME"))
				{
					// The value is written and then read back only for the debug log. Nothing else
					// uses the local variable.
					serviceTestingLogDatanewList.get(i).setSoprStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String startTime = serviceTestingLogDatanewList.get(i).getSoprStartTime();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Start time: {}", startTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("SOPR_ENDTIME")) {
					serviceTestingLogDatanewList.get(i).setSoprEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String endTime = serviceTestingLogDatanewList.get(i).getSoprEndTime();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop End time else: {}", endTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("LATENCY_ENDTIME")) {
					serviceTestingLogDatanewList.get(i).setLatencyEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lendTime = serviceTestingLogDatanewList.get(i).getLatencyEndTime();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency End time else: {}", lendTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("LATENCY_STARTTIME")) {
					serviceTestingLogDatanewList.get(i).setLatencyStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lstartTime = serviceTestingLogDatanewList.get(i).getLatencyStartTime();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency start time else: {}", lstartTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PRBS_AZ_ENDTIME")) {
					serviceTestingLogDatanewList.get(i).setPrbsEndTimeAZ(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lazPendTime = serviceTestingLogDatanewList.get(i).getPrbsEndTimeAZ();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_AZ_ENDTIME else: {}", lazPendTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PRBS_AZ_STARTTIME")) {
					serviceTestingLogDatanewList.get(i).setPrbsStartTimeAZ(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lazPstartTime = serviceTestingLogDatanewList.get(i).getPrbsStartTimeAZ();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_AZ_STARTTIME else: {}", lazPstartTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PRBS_ZA_ENDTIME")) {
					serviceTestingLogDatanewList.get(i).setPrbsEndTimeZA(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lzaPEndTime = serviceTestingLogDatanewList.get(i).getPrbsEndTimeZA();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_ENDTIME else: {}", lzaPEndTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PRBS_ZA_STARTTIME")) {
					serviceTestingLogDatanewList.get(i).setPrbsStartTimeZA(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lzaPStartTime = serviceTestingLogDatanewList.get(i).getPrbsStartTimeZA();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_STARTTIME else: {}", lzaPStartTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("BERMEASUREMENTRESULT")) {
					serviceTestingLogDatanewList.get(i).setBerMeasurementResult(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lzaPEndTime = serviceTestingLogDatanewList.get(i).getBerMeasurementResult();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_ENDTIME else: {}", lzaPEndTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("BBEMEASUREMENTRESULT")) {
					serviceTestingLogDatanewList.get(i).setBbemeasurementresult(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lzaPStartTime = serviceTestingLogDatanewList.get(i).getBbemeasurementresult();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_STARTTIME else: {}", lzaPStartTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("BBETHRESHOLD")) {
					serviceTestingLogDatanewList.get(i).setBbeThreshold(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lzaPStartTime = serviceTestingLogDatanewList.get(i).getBbeThreshold();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency BBETHRESHOLD else: {}", lzaPStartTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("SOPRMEASUREMENTRESULT")) {
					serviceTestingLogDatanewList.get(i).setSoprmeasurementresult(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lzaPStartTime = serviceTestingLogDatanewList.get(i).getSoprmeasurementresult();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_STARTTIME else: {}", lzaPStartTime);
				} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("SOPRTHRESHOLD")) {
					serviceTestingLogDatanewList.get(i).setSoprThreshold(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String lzaPStartTime = serviceTestingLogDatanewList.get(i).getSoprThreshold();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency SOPRTHRESHOLD else: {}", lzaPStartTime);
				}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("QmarginEnabled")) {
					serviceTestingLogDatanewList.get(i).setQmargin(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String qMargin = serviceTestingLogDatanewList.get(i).getQmargin();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency qMargin else: {}", qMargin);
				}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
						&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ROUTE_TYPE")) {
					serviceTestingLogDatanewList.get(i).setRouteType(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					String routeType = serviceTestingLogDatanewList.get(i).getRouteType();
					lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency routeType else: {}", routeType);
				}

                else if ("UAS_STARTTIME".equalsIgnoreCase(key)) { 
                    switch (testDirection) {
                        case "Bidirectional": 
                            // Bidirectional: fill the start time without A or Z
                            serviceTestingLogDatanewList.get(i).setUasStartTime(value);
                            lg.debug("Bidirectional: set UAS_STARTTIME = {}", value);
                            break;
                            
                        case "UnidirectionalAZ": 
                            // Unidirectional A - Z: fill uasStartTimeAZ 
                            serviceTestingLogDatanewList.get(i).setUasStartTimeAZ(value);
                            lg.debug("Unidirectional_AZ: tpId {} matched Z list, set UAS_STARTTIME_AZ = {}", tpId, value);
                            break;
                            
                        case "UnidirectionalZA": 
                            // Unidirectional Z - A: fill uasStartTimeZA
                            serviceTestingLogDatanewList.get(i).setUasStartTimeZA(value);
                            lg.debug("Unidirectional_ZA: tpId {} matched A list, set UAS_STARTTIME_ZA = {}", tpId, value);
                            break;
                        // "UniDirectional": the A or Z end list decides the field, just as for the
                        // BBE start time.
                        case "UniDirectional":
                        	if (zEndTpIdList.contains(tpId)) {
                        		serviceTestingLogDatanewList.get(i).setUasStartTimeAZ(value);
                                lg.debug("Unidirectional: tpId {} in Z list, set UAS_STARTTIME_AZ = {}", tpId, value);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceTestingLogDatanewList.get(i).setUasStartTimeZA(value);
	                            lg.debug("Unidirectional: tpId {} in A list, set UAS_STARTTIME_ZA = {}", tpId, value);
							}
                        	break;
                    }
                    
                } else if ("UAS_ENDTIME".equalsIgnoreCase(key)) {  
                    switch (testDirection) {
                        case "Bidirectional": 
                            // Bidirectional: fill the end time without A or Z
                            serviceTestingLogDatanewList.get(i).setUasEndTime(value);
                            lg.debug("Bidirectional: set UAS_ENDTIME = {}", value);
                            break;
                            
                        case "UnidirectionalAZ": 
                            // Unidirectional A - Z: fill uasEndTimeAZ 
                            serviceTestingLogDatanewList.get(i).setUasEndTimeAZ(value); 
                            lg.debug("Unidirectional_AZ: tpId {} in Z list, set UAS_ENDTIME_AZ = {}", tpId, value);
                            break;
                            
                        case "UnidirectionalZA": 
                            // Unidirectional Z - A: fill uasEndTimeZA
                            serviceTestingLogDatanewList.get(i).setUasEndTimeZA(value); 
                            lg.debug("Unidirectional_ZA: tpId {} in A list, set UAS_ENDTIME_ZA = {}", tpId, value);
                            break;
                        case "UniDirectional":
                        	if (zEndTpIdList.contains(tpId)) {
                        		serviceTestingLogDatanewList.get(i).setUasEndTimeAZ(value);
                                lg.debug("Unidirectional: tpId {} in Z list, set UAS_ENDTIME_AZ = {}", tpId, value);
							}
							if (aEndTpIdList.contains(tpId)) {
								serviceTestingLogDatanewList.get(i).setUasEndTimeZA(value);
	                            lg.debug("Unidirectional: tpId {} in A list, set UAS_ENDTIME_ZA = {}", tpId, value);
							}
                        	break;
                    }

					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("UASTHRESHOLD")) {
						serviceTestingLogDatanewList.get(i).setUasThreshold(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String uasStartTimet = serviceTestingLogDatanewList.get(i).getUasThreshold();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency THRESHOLD else: {}", uasStartTimet);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("UASMEASUREMENTRESULT")) {
						serviceTestingLogDatanewList.get(i).setUasMeasurementResult(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String uasStartTimeM = serviceTestingLogDatanewList.get(i).getUasMeasurementResult();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency PRBS_ZA_STARTTIME else: {}", uasStartTimeM);
					} 
					else if ("CVPCS_STARTTIME".equalsIgnoreCase(serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey())) {
                        switch (testDirection) {
                            case "Bidirectional":
                                // Bidirectional: fill the start time without A or Z
                                serviceTestingLogDatanewList.get(i).setCvpcsStartTime(value);
                                lg.debug("Bidirectional: set CvpcsStartTime = {}", value);
                                break;
                                
                            case "UnidirectionalAZ":
                                // Unidirectional A - Z: fill cvpcsStartTimeAZ 
                                serviceTestingLogDatanewList.get(i).setCvpcsStartTimeAZ(value);
                                lg.debug("Unidirectional_AZ: tpId {} in Z list, set CvpcsStartTimeAZ = {}", tpId, value);
                                break;
                                
                            case "UnidirectionalZA":
                                // Unidirectional Z - A: fill cvpcsStartTimeZA
                                serviceTestingLogDatanewList.get(i).setCvpcsStartTimeZA(value);
                                lg.debug("Unidirectional_ZA: tpId {} in A list, set CvpcsStartTimeZA = {}", tpId, value);
                                break;
                                
                            // Here the end list decides the field, as in the BBE and UAS blocks.
                            case "UniDirectional":
                                if (zEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setCvpcsStartTimeAZ(value);
                                    lg.debug("Unidirectional: tpId {} in Z list, set CvpcsStartTimeAZ = {}", tpId, value);
                                }
                                if (aEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setCvpcsStartTimeZA(value);
                                    lg.debug("Unidirectional: tpId {} in A list, set CvpcsStartTimeZA = {}", tpId, value);
                                }
                                break;
                        }
                    } else if ("CVPCS_ENDTIME".equalsIgnoreCase(serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey())) {
                        switch (testDirection) {
                            case "Bidirectional":
                                // Bidirectional: fill the end time without A or Z
                                serviceTestingLogDatanewList.get(i).setCvpcsEndTime(value);
                                lg.debug("Bidirectional: set CvpcsEndTime = {}", value);
                                break;
                                
                            case "UnidirectionalAZ":
                                // Unidirectional A - Z: fill cvpcsEndTimeAZ 
                                serviceTestingLogDatanewList.get(i).setCvpcsEndTimeAZ(value);
                                lg.debug("Unidirectional_AZ: tpId {} in Z list, set CvpcsEndTimeAZ = {}", tpId, value);
                                break;
                                
                            case "UnidirectionalZA":
                                // Unidirectional Z - A: fill cvpcsEndTimeZA
                                serviceTestingLogDatanewList.get(i).setCvpcsEndTimeZA(value);
                                lg.debug("Unidirectional_ZA: tpId {} in A list, set CvpcsEndTimeZA = {}", tpId, value);
                                break;
                                
                            case "UniDirectional":
                                if (zEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setCvpcsEndTimeAZ(value);
                                    lg.debug("Unidirectional: tpId {} in Z list, set CvpcsEndTimeAZ = {}", tpId, value);
                                }
                                if (aEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setCvpcsEndTimeZA(value);
                                    lg.debug("Unidirectional: tpId {} in A list, set CvpcsEndTimeZA = {}", tpId, value);
                                }
                                break;
                        }
                    }
					
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("CVPCSTHRESHOLD")) {
						serviceTestingLogDatanewList.get(i).setCvpcsThreshold(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String cvpcsthreshhold = serviceTestingLogDatanewList.get(i).getCvpcsThreshold();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop cvpcs THRESHOLD else: {}", cvpcsthreshhold);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("CVPCSMEASUREMENTRESULT")) {
						serviceTestingLogDatanewList.get(i).setCvpcsMeasurementResult(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String cvpcsmeasurementresult = serviceTestingLogDatanewList.get(i).getCvpcsMeasurementResult();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency cvpcs measurementresult else: {}", cvpcsmeasurementresult);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("QmarginEnabled")) {
						serviceTestingLogDatanewList.get(i).setQmargin(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String qMargin = serviceTestingLogDatanewList.get(i).getQmargin();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency qMargin else: {}", qMargin);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ROUTE_TYPE")) {
						serviceTestingLogDatanewList.get(i).setRouteType(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String routeType = serviceTestingLogDatanewList.get(i).getRouteType();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop Latency routeType else: {}", routeType);
					}


                    else if ("PRBS_ENDTIME".equalsIgnoreCase(key)) {
                        switch (testDirection) {
                            case "Bidirectional":
                                // Bidirectional: fill the end time without A or Z
                                serviceTestingLogDatanewList.get(i).setPrbsEndTime(value);
                                lg.debug("Bidirectional: set PRBS_ENDTIME = {}", value);
                                break;
                                
                            case "UnidirectionalAZ":
                                // Unidirectional A - Z: fill prbsEndTimeAZ 
                                serviceTestingLogDatanewList.get(i).setPrbsEndTimeAZ(value);
                                lg.debug("Unidirectional_AZ: tpId {} in Z list, set PRBS_ENDTIME_AZ = {}", tpId, value);
                                break;
                                
                            case "UnidirectionalZA":
                                // Unidirectional Z - A: fill prbsEndTimeZA
                                serviceTestingLogDatanewList.get(i).setPrbsEndTimeZA(value);
                                lg.debug("Unidirectional_ZA: tpId {} in A list, set PRBS_ENDTIME_ZA = {}", tpId, value);
                                break;
                            
                            // The end list that holds the tp decides between AZ and ZA.
                            case "UniDirectional":
                                if (zEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setPrbsEndTimeAZ(value);
                                    lg.debug("Unidirectional: tpId {} in Z list, set PRBS_ENDTIME_AZ = {}", tpId, value);
                                }
                                if (aEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setPrbsEndTimeZA(value);
                                    lg.debug("Unidirectional: tpId {} in A list, set PRBS_ENDTIME_ZA = {}", tpId, value);
                                }
                                break;
                        }
                    } else if ("PRBS_STARTTIME".equalsIgnoreCase(key)) {
                        switch (testDirection) {
                            case "Bidirectional": 
                                //Bidirectional without AZ or ZA 
                                serviceTestingLogDatanewList.get(i).setPrbsStartTime(value);
                                lg.debug("Bidirectional: set PRBS_STARTTIME = {}", value);
                                break;
                                
                            case "UnidirectionalAZ": 
                                //  Unidirectional AZ 
                                serviceTestingLogDatanewList.get(i).setPrbsStartTimeAZ(value);
                                lg.debug("Unidirectional_AZ: tpId {} matched Z list, set PRBS_STARTTIME_AZ = {}", tpId, value);
                                break;
                                
                            case "UnidirectionalZA": 
                                // Unidirectional ZA 
                                serviceTestingLogDatanewList.get(i).setPrbsStartTimeZA(value);
                                lg.debug("Unidirectional_ZA: tpId {} matched A list, set PRBS_STARTTIME_ZA = {}", tpId, value);
                                break;
                            // Same end-list rule as for PRBS_ENDTIME.
                            case "UniDirectional":
                                if (zEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setPrbsStartTimeAZ(value);
                                    lg.debug("Unidirectional: tpId {} in Z list, set PRBS_STARTTIME_AZ = {}", tpId, value);
                                }
                                if (aEndTpIdList.contains(tpId)) {
                                    serviceTestingLogDatanewList.get(i).setPrbsStartTimeZA(value);
                                    lg.debug("Unidirectional: tpId {} in A list, set PRBS_STARTTIME_ZA = {}", tpId, value);
                                }
                                break;
                                
                        }
                    }
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("BERTHRESHOLDROUNDTRIP")) {
						serviceTestingLogDatanewList.get(i).setPssPrbsBERThreshold(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						serviceTestingLogDatanewList.get(i).setFailureThresholdForRoundTripPrbsMeasurement(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String berThresholdRoundTrip = serviceTestingLogDatanewList.get(i).getPssPrbsBERThreshold();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop berThresholdRoundTrip else: {}", berThresholdRoundTrip);
					}
                    else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
                            && serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("failureThresholdForRoundTripPrbsMeasurement")) {
                        serviceTestingLogDatanewList.get(i).setFailureThresholdForRoundTripPrbsMeasurement(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
                        String failureThresholdForRoundTripPrbsMeasurement = serviceTestingLogDatanewList.get(i).getFailureThresholdForRoundTripPrbsMeasurement();
                        lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop berThresholdRoundTrip else: {}", failureThresholdForRoundTripPrbsMeasurement);
                    } else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("failureThresholdForOneWayPrbsMeasurement")) {
						serviceTestingLogDatanewList.get(i).setFailureThresholdForOneWayPrbsMeasurement(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String failureThresholdForOneWayPrbsMeasurement = serviceTestingLogDatanewList.get(i).getFailureThresholdForOneWayPrbsMeasurement();
						lg.debug("getNewSTTableData serviceTestingLogDataOnlyTpidnewList 2nd loop berThresholdRoundTrip else: {}", failureThresholdForOneWayPrbsMeasurement);
					}		
					
					
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("FECPM_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setFecpmStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getFecpmStartTime();
						lg.debug("getNewSTTableData FECPM Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("FECPM_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setFecpmEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getFecpmEndTime();
						lg.debug("getNewSTTableData FECPM End time: {}", endTime);
					}  else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PCS_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setPcsStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getPcsStartTime();
						lg.debug("getNewSTTableData PCS Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PCS_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setPcsEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getPcsEndTime();
						lg.debug("getNewSTTableData PCS End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPR-CLIENT_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOprClientStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOprClientStartTime();
						lg.debug("getNewSTTableData OPR Client Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPR-CLIENT_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOprClientEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOprClientEndTime();
						lg.debug("getNewSTTableData OPR Client End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPR-LINE_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOprLineStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOprLineStartTime();
						lg.debug("getNewSTTableData OPR Line Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPR-LINE_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOprLineEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOprLineEndTime();
						lg.debug("getNewSTTableData OPR Line End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPT-CLIENT_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOptClientStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOptClientStartTime();
						lg.debug("getNewSTTableData OPT Client Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPT-CLIENT_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOptClientEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOptClientEndTime();
						lg.debug("getNewSTTableData OPT Client End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPT-LINE_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOptLineStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOptLineStartTime();
						lg.debug("getNewSTTableData OPT Line Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OPT-LINE_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOptLineEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOptLineEndTime();
						lg.debug("getNewSTTableData OPT Line End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("CD_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setCdStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getCdStartTime();
						lg.debug("getNewSTTableData CD Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("CD_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setCdEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getCdEndTime();
						lg.debug("getNewSTTableData CD End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("DGD_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setDgdStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getDgdStartTime();
						lg.debug("getNewSTTableData DGD Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("DGD_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setDgdEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getDgdEndTime();
						lg.debug("getNewSTTableData DGD End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("FOFFR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setFoffrStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getFoffrStartTime();
						lg.debug("getNewSTTableData FOFFR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("FOFFR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setFoffrEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getFoffrEndTime();
						lg.debug("getNewSTTableData FOFFR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("CSR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setCsrStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getCsrStartTime();
						lg.debug("getNewSTTableData CSR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("CSR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setCsrEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getCsrEndTime();
						lg.debug("getNewSTTableData CSR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ESNR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setEsnrStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getEsnrStartTime();
						lg.debug("getNewSTTableData ESNR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ESNR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setEsnrEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getEsnrEndTime();
						lg.debug("getNewSTTableData ESNR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PDL_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setPdlStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getPdlStartTime();
						lg.debug("getNewSTTableData PDL Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PDL_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setPdlEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getPdlEndTime();
						lg.debug("getNewSTTableData PDL End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("EVM_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setEvmStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getEvmStartTime();
						lg.debug("getNewSTTableData EVM Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("EVM_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setEvmEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getEvmEndTime();
						lg.debug("getNewSTTableData EVM End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OCHOPR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOchoprStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOchoprStartTime();
						lg.debug("getNewSTTableData OCHOPR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OCHOPR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOchoprEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOchoprEndTime();
						lg.debug("getNewSTTableData OCHOPR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("QFACTOR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setQfactorStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getQfactorStartTime();
						lg.debug("getNewSTTableData QFACTOR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("QFACTOR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setQfactorEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getQfactorEndTime();
						lg.debug("getNewSTTableData QFACTOR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OSNR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOsnrStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOsnrStartTime();
						lg.debug("getNewSTTableData OSNR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OSNR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOsnrEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOsnrEndTime();
						lg.debug("getNewSTTableData OSNR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PDL_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setPdlStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getPdlStartTime();
						lg.debug("getNewSTTableData PDL Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PDL_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setPdlEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getPdlEndTime();
						lg.debug("getNewSTTableData PDL End time: {}", endTime);
					}
					 else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("EVM_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setEvmStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getEvmStartTime();
						lg.debug("getNewSTTableData EVM Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("EVM_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setEvmEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getEvmEndTime();
						lg.debug("getNewSTTableData EVM End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OCHOPR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOchoprStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOchoprStartTime();
						lg.debug("getNewSTTableData OCHOPR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OCHOPR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOchoprEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOchoprEndTime();
						lg.debug("getNewSTTableData OCHOPR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("QFACTOR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setQfactorStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getQfactorStartTime();
						lg.debug("getNewSTTableData QFACTOR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("QFACTOR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setQfactorEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getQfactorEndTime();
						lg.debug("getNewSTTableData QFACTOR End time: {}", endTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OSNR_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOsnrStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOsnrStartTime();
						lg.debug("getNewSTTableData OSNR Start time: {}", startTime);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OSNR_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOsnrEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOsnrEndTime();
						lg.debug("getNewSTTableData OSNR End time: {}", endTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("LA_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setLaStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getLaStartTime();
						lg.debug("getNewSTTableData LA Start time: {}", startTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("LA_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setLaEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getLaEndTime();
						lg.debug("getNewSTTableData LA End time: {}", endTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OTU_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOtuStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOtuStartTime();
						lg.debug("getNewSTTableData OTU Start time: {}", startTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("OTU_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOtuEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOtuEndTime();
						lg.debug("getNewSTTableData OTU End time: {}", endTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ODURX_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setOdurxStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getOdurxStartTime();
						lg.debug("getNewSTTableData ODURX Start time: {}", startTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ODURX_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setOdurxEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getOdurxEndTime();
						lg.debug("getNewSTTableData ODURX End time: {}", endTime);
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PREFECBITS_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setPreFECBitsStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getPreFECBitsStartTime();
						lg.debug("getNewSTTableData PREFECBITS Start time: {}", startTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PREFECBITS_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setPreFECBitsEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getPreFECBitsEndTime();
						lg.debug("getNewSTTableData PREFECBITS End time: {}", endTime);
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("BERPREFEC_STARTTIME")) {
						serviceTestingLogDatanewList.get(i).setBerPreFECStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getBerPreFECStartTime();
						lg.debug("getNewSTTableData BERPREFEC Start time: {}", startTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("BERPREFEC_ENDTIME")) {
						serviceTestingLogDatanewList.get(i).setBerPreFECEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getBerPreFECEndTime();
						lg.debug("getNewSTTableData BERPREFEC End time: {}", endTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORINSERTIONSTARTTIME")) {
						serviceTestingLogDatanewList.get(i).setErrorInsertionStartTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String startTime = serviceTestingLogDatanewList.get(i).getErrorInsertionStartTime();
						lg.debug("getNewSTTableData ERRORINSERTION Start time: {}", startTime);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORINSERTIONENDTIME")) {
						serviceTestingLogDatanewList.get(i).setErrorInsertionEndTime(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String endTime = serviceTestingLogDatanewList.get(i).getErrorInsertionEndTime();
						lg.debug("getNewSTTableData ERRORINSERTION End time: {}", endTime);
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORCOUNTRESULT")) {
						serviceTestingLogDatanewList.get(i).setErrorCountResult(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String result = serviceTestingLogDatanewList.get(i).getErrorCountResult();
						lg.debug("getNewSTTableData ERRORCOUNTRESULT: {}", result);
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("TESTDIRECTION")) {
						serviceTestingLogDatanewList.get(i).setTestDirection(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
					}else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("TESTSCOPE")) {
						serviceTestingLogDatanewList.get(i).setTestScope(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						// The local variable is read back but not used.
						String testScope = serviceTestingLogDatanewList.get(i).getTestScope();
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
					&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("TESTTYPE")) {
						serviceTestingLogDatanewList.get(i).setCustomTestType(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String testType = serviceTestingLogDatanewList.get(i).getCustomTestType();
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PRBSMONITORINGDIRECTION")) {
						serviceTestingLogDatanewList.get(i).setPrbsMonitoringDirection(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String direction = serviceTestingLogDatanewList.get(i).getPrbsMonitoringDirection();
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
					&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ETHERNETIDLEMONITORINGDIRECTION")) {
						serviceTestingLogDatanewList.get(i).setEthernetIdleMonitoringDirection(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String direction = serviceTestingLogDatanewList.get(i).getEthernetIdleMonitoringDirection();
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
							&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORINSERTIONMONITORINGDIRECTION")) {
						serviceTestingLogDatanewList.get(i).setErrorInsertionMonitoringDirection(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String direction = serviceTestingLogDatanewList.get(i).getErrorInsertionMonitoringDirection();
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
					&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("CUSTOMSERVICETEST")) {
						serviceTestingLogDatanewList.get(i).setCustomServiceTest(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String customService = serviceTestingLogDatanewList.get(i).getCustomServiceTest();
					}
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestId().equals(testid)
					&& serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("PMCOUNTERS")) {
						// The PM counter value is a string parsed by
						// ServiceTestingHelper.parsePmCounters into a list of maps. Any format
						// rules live in that helper.
						String pmCountersStr = serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue();
						List<Map<String, String>> parsedCounters = ServiceTestingHelper.parsePmCounters(pmCountersStr);
						serviceTestingLogDatanewList.get(i).setPmCounters(parsedCounters);
						lg.debug("Parsed pmCounters for testId {}: {}", testid, parsedCounters);
					}
					
					else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORINSERTIONSTARTTIMEAZ")) {
						serviceTestingLogDatanewList.get(i).setErrorInsertionStartTimeAZ(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String errorInsertionStartTimeAZ = serviceTestingLogDatanewList.get(i).getErrorInsertionStartTimeAZ();
						lg.debug("getNewSTTableData ERRORINSERTION Start time AZ: {}", errorInsertionStartTimeAZ);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORINSERTIONSTARTTIMEZA")) {
						serviceTestingLogDatanewList.get(i).setErrorInsertionStartTimeZA(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String errorInsertionStartTimeZA = serviceTestingLogDatanewList.get(i).getErrorInsertionStartTimeZA();
						lg.debug("getNewSTTableData ERRORINSERTION Start time ZA: {}", errorInsertionStartTimeZA);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORINSERTIONENDTIMEAZ")) {
						serviceTestingLogDatanewList.get(i).setErrorInsertionEndTimeAZ(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String errorInsertionEndTimeAZ = serviceTestingLogDatanewList.get(i).getErrorInsertionEndTimeAZ();
						lg.debug("getNewSTTableData ERRORINSERTION End time AZ: {}", errorInsertionEndTimeAZ);
					} else if (serviceTestingLogDataOnlyTpidnewList.get(j).getTestKey().equalsIgnoreCase("ERRORINSERTIONENDTIMEZA")) {
						serviceTestingLogDatanewList.get(i).setErrorInsertionEndTimeZA(serviceTestingLogDataOnlyTpidnewList.get(j).getTestValue());
						String errorInsertionEndTimeZA = serviceTestingLogDatanewList.get(i).getErrorInsertionEndTimeZA();
						lg.debug("getNewSTTableData ERRORINSERTION End time ZA: {}", errorInsertionEndTimeZA);
					}


			}
			// These lists are filled only in the protection type 5 branch. In every other branch
			// they stay empty.
			List<PRBSandLatencyDetails> wptestdatalist = new ArrayList<PRBSandLatencyDetails>();
			List<PRBSandLatencyDetails> protestdatalist = new ArrayList<PRBSandLatencyDetails>();
			// Protection type 5 is the only branch that reads connectionparameters and
			// SERVICETESTDATA. The PRBS branch and the default branch set only display values.
			if (serviceTestingLogDatanewList.get(i).getProtType() == 5L) {
				// The only bound parameter is the connection id. The parameter names are fixed
				// literals built into the SQL text.
				final Map<String, Object> pmap = new HashMap<>();
				pmap.put("CONNECTIONID", connid);
				final String workTestIds="workTestId";
				final String protTestIds="protTestId";
				final String wtidQuery = "select connectionparametervalue as "+workTestIds+" from connectionparameters where connectionid=:CONNECTIONID and connectionparametername='"+workTestIds+"'";
				final String ptidQuery = "select connectionparametervalue as "+protTestIds+" from connectionparameters where connectionid=:CONNECTIONID and connectionparametername='"+protTestIds+"'";
				// Each query selects one column under an alias, workTestId or protTestId, so that
				// the matching row mapper can read it by that name.
				wptestdatalist = namedTemplate.query(wtidQuery, pmap, TestdetailsWorkmapper);
				protestdatalist = namedTemplate.query(ptidQuery, pmap, TestdetailsProtmapper);
				// Only the first row of each result is used. If the connection has no workTestId
				// parameter, get(0) throws IndexOutOfBoundsException and the method exits for all
				// records.
				serviceTestingLogDatanewList.get(i).setWorkTestId(wptestdatalist.get(0).getWorkTestId());
				serviceTestingLogDatanewList.get(i).setProtTestId(protestdatalist.get(0).getProtTestId());

				// getTestStatus is called with no null check, so a null status throws here. An
				// aborted test shows "-" for both the protection type and the from TP name. Any
				// other status shows "OPSB", and the TP name is filled below.
				if(!serviceTestingLogDatanewList.get(i).getTestStatus().equalsIgnoreCase("ST_ABORTED"))
				{
					serviceTestingLogDatanewList.get(i).setDisplayProtType("OPSB");
				} else
				 {
					serviceTestingLogDatanewList.get(i).setDisplayProtType("-");
					serviceTestingLogDatanewList.get(i).setFromTpNativeName("-");
				 }
				lg.debug("getServiceTestingLog returns inside new for loop with prot type : {}",
						serviceTestingLogDatanewList.get(i).getProtType());
				Long testIdtp=serviceTestingLogDatanewList.get(i).getTestId();
				// The test id is concatenated into the SQL text, not bound as a parameter. It
				// comes from a Long field, so only digits or a minus sign can appear.
				String querytpid = "select distinct testid,tpid from SERVICETESTDATA where testid="+testIdtp;

				// This reassigns the list declared at the top of the method, so each record sees
				// only its own query result. No earlier value carries over.
				serviceTestingLogDataOnlyTpidList = namedTemplate.query(querytpid,servicetestingdataTpidmapper);
					
				lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList : {}", serviceTestingLogDataOnlyTpidList);
				// The first row must belong to this test before its tpid is used for the native
				// name. If the result is empty or the ids differ, the name from the status check
				// above is kept: "-" for aborted tests, otherwise whatever the record already
				// held.
				if ((serviceTestingLogDataOnlyTpidList!=null) && !serviceTestingLogDataOnlyTpidList.isEmpty() && serviceTestingLogDataOnlyTpidList.get(0).getTestId().equals(serviceTestingLogDatanewList.get(i).getTestId())) {
					lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList inside for-if  : {}", serviceTestingLogDataOnlyTpidList);
					final String tpNativeName = getTpNativeName(serviceTestingLogDataOnlyTpidList.get(0).getTpId());
					lg.debug("getServiceTestingLog serviceTestingLogDataOnlyTpidList tpNativeName  : {}", tpNativeName);
					serviceTestingLogDatanewList.get(i).setFromTpNativeName(tpNativeName);
				}


			}else if (   serviceTestingLogDatanewList.get(i).getTestType() != null 
					&& serviceTestingLogDatanewList.get(i).getTestType().equalsIgnoreCase("PRBS")) { 

	            // For PRBS tests, protection types 11 and 14 each get their own label. Every other
	            // type is shown as "Unprotected". All three cases clear the from TP name to "-".
	            if(serviceTestingLogDatanewList.get(i).getProtType() == 11L) {
	                serviceTestingLogDatanewList.get(i).setDisplayProtType("SNC-N Server Protected");
	                serviceTestingLogDatanewList.get(i).setFromTpNativeName("-");
	            } else if(serviceTestingLogDatanewList.get(i).getProtType() == 14L) {
	                serviceTestingLogDatanewList.get(i).setDisplayProtType("SNCP-N Server Protected");
	                serviceTestingLogDatanewList.get(i).setFromTpNativeName("-");
	            } else {
	                serviceTestingLogDatanewList.get(i).setDisplayProtType("Unprotected");
	                serviceTestingLogDatanewList.get(i).setFromTpNativeName("-");
	            }
	        } else {
	        	serviceTestingLogDatanewList.get(i).setDisplayProtType("Unprotected");
				serviceTestingLogDatanewList.get(i).setFromTpNativeName("-");
	        }
		}
		return serviceTestingLogDatanewList;
	}

    
}
