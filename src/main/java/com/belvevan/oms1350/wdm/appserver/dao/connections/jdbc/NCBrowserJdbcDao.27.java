package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.slf4j.Logger;

/**
 * Connection browser DAO that adds reads of service test data on top of
 * BasicConnectionBrowserJdbcDao.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    /**
     * Reads the service test data rows of the given tests and copies their start and end
     * time values onto the first result entry, by test direction and by working or
     * protection test.
     */
    public List<PRBSandLatencyDetails> getOPSBCommonResultUpdate(long LatencyTestid, Long WorkTestId, Long ProtTestId,
			String testidnew, List<PRBSandLatencyDetails> testdatalist) {
		long testIdNew;
		long achlientTpId;
		Logger logger = LogHolder.getDbLogger();
		List<PRBSandLatencyDetails> testdatalistnew = null;
		List<Long> aEndTpIdList = new ArrayList<>();
		List<Long> zEndTpIdList = new ArrayList<>();
		// This is the default when no row carries a "testDirection" key. Direction values are
		// matched case-sensitively against the four case labels, and any other value leaves every
		// field untouched.
		String testDirection_Uni = "Bidirectional";
        // Rows of every listed test are fetched in a single query. The ORDER BY decides which row
        // is written last when two rows set the same field.
        String querynew = "select TESTID, TPID, TESTKEY, TESTVALUE ,DIRECTION from SERVICETESTDATA where TESTID in (:testIds) order by TESTID";

	    // The ids come from testidnew, not from WorkTestId or ProtTestId. Rows whose TESTID
	    // matches neither of those ids are read but set no working or protection field.
	    testdatalistnew = getNamedJdbcTemplate().query(querynew,
	            Collections.singletonMap("testIds", parseTestIds(testidnew)), TestDatadetailsmapper);

        // Read the test direction and the JSON lists "aEndTpIdList" and "zEndTpIdList"
        for (PRBSandLatencyDetails row : testdatalistnew) {
            String key   = row.getTestKey();
            String value = row.getTestValue();
            try {
                	// The direction is copied as stored, so its case must match the labels used in
                	// the second pass.
                	if ("testDirection".equalsIgnoreCase(key)) {
                		testDirection_Uni = value;  // store the direction
                	    logger.debug("Found testDirection={} ", testDirection_Uni);
                } else if ("aEndTpIdList".equalsIgnoreCase(key)) {
                    // A new ObjectMapper is built for each matching row. The JSON must be an array
                    // of integers such as [101, 102].
                    aEndTpIdList = new ObjectMapper()
                        .readValue(value, new TypeReference<List<Long>>() {});
                	    logger.debug("Found aEndTpIdList={} ", aEndTpIdList);
                } else if ("zEndTpIdList".equalsIgnoreCase(key)) {
                    zEndTpIdList = new ObjectMapper()
                        .readValue(value, new TypeReference<List<Long>>() {});
                	    logger.debug("Found zEndTpIdList={} ", zEndTpIdList);
                }
            } catch (Exception e) {
            	logger.error("Error parsing a/zEndTpIdList for key {}", key, e);
            }
        }

		// This second pass relies on the first pass having read the direction and the TP lists,
		// which may sit on any row. Merging the two loops would handle rows that come before the
		// "testDirection" row with the default direction.
		for (PRBSandLatencyDetails logData : testdatalistnew) {
			
			testIdNew = logData.getTestId();
			// WorkTestId and ProtTestId are unboxed, so both must be non-null even when only one
			// test was run.
			boolean isWorking = testIdNew == WorkTestId.longValue();
		    boolean isProtection = testIdNew == ProtTestId.longValue();
		    
		    logger.debug("Processing TestID={} (isWorking={}, isProtection={})", testIdNew, isWorking, isProtection);
		    
			// TP ids are compared by value against the parsed lists, which hold Long values, so
			// the long is boxed before the contains check.
			achlientTpId = logData.getTpId();
			String testKey = logData.getTestKey();
			String testValue = logData.getTestValue();
			logger.debug("  Row → tpId={}, key={}, value={}", achlientTpId, testKey, testValue);
			// The key is upper-cased before matching, so each row must have a non-null key. Keys
			// other than the listed *_STARTTIME and *_ENDTIME values are ignored.
			switch(testKey.toUpperCase()) {
			
			case "BBE_STARTTIME":
				logger.debug("Handling BBE_STARTTIME for TP {}", achlientTpId);
			    switch (testDirection_Uni){
			        case "Bidirectional":
			        	logger.debug("Direction=BIDIRECTIONAL");
			            // If the same test id is passed as both working and protection, the
			            // Bidirectional branch writes only the protection field, because of the
			            // else-if.
			            if (isProtection) {
			                // Every result is written onto the first element of testdatalist. The
			                // caller must pass a list with at least one entry, or get(0) throws.
			                testdatalist.get(0).setBbeStartTimeProt(testValue);
			                logger.debug("  Prot → bbestarttimeProt={}", testValue);
			            } else if (isWorking) {
			                testdatalist.get(0).setBbestarttime(testValue);
			                logger.debug("  Work → bbestarttime={}", testValue);
			            }
			            break;
			        case "UnidirectionalAZ":
			        	logger.debug("Direction=UNIDIRECTIONAL_AZ");
			            // In the fixed-direction cases a row matching both ids fills both the
			            // working and the protection field, unlike the Bidirectional case.
			            if (isWorking) {
			                testdatalist.get(0).setBbeStartTimeAZ(testValue);
			                logger.debug("  Work → bbeStartTimeAZ={}", testValue);
			            }
			            if (isProtection) {
			                testdatalist.get(0).setBbeStartTimeProtAZ(testValue);
			                logger.debug("  Prot → bbeStartTimeProtAZ={}", testValue);
			            }
			            break;
			        case "UnidirectionalZA":
			        	logger.debug("Direction=UNIDIRECTIONAL_ZA");
			            if (isWorking) {
			                testdatalist.get(0).setBbeStartTimeZA(testValue);
			                logger.debug("  Work → bbeStartTimeZA={}", testValue);
			            }
			            if (isProtection) {
			                testdatalist.get(0).setBbeStartTimeProtZA(testValue);
			                logger.debug("  Prot → bbeStartTimeProtZA={}", testValue);
			            }
			            break;
			            
			        case "UniDirectional":
			            logger.debug("Direction=UNIDIRECTIONAL");
			            // A TP found in zEndTpIdList fills the AZ fields and a TP found in
			            // aEndTpIdList fills the ZA fields. A TP in both lists fills both, and a
			            // TP in neither list is skipped.
			            if (zEndTpIdList.contains(achlientTpId)) {
			                if (isWorking) {
			                    testdatalist.get(0).setBbeStartTimeAZ(testValue);
			                    logger.debug("  Work → bbeStartTimeAZ={}", testValue);
			                }
			                if (isProtection) {
			                    testdatalist.get(0).setBbeStartTimeProtAZ(testValue);
			                    logger.debug("  Prot → bbeStartTimeProtAZ={}", testValue);
			                }
			            }
			            if (aEndTpIdList.contains(achlientTpId)) {
			                if (isWorking) {
			                    testdatalist.get(0).setBbeStartTimeZA(testValue);
			                    logger.debug("  Work → bbeStartTimeZA={}", testValue);
			                }
			                if (isProtection) {
			                    testdatalist.get(0).setBbeStartTimeProtZA(testValue);
			                    logger.debug("  Prot → bbeStartTimeProtZA={}", testValue);
			                }
			            }
			            break;
			    }
			    // This break leaves the key switch. Without it, control would fall into the
			    // BBE_ENDTIME handling and write the start time value into end time fields.
			    break;
			    
			case "BBE_ENDTIME":
				logger.debug("Handling BBE_ENDTIME for TP {}", achlientTpId);
				switch (testDirection_Uni){
			 	case "Bidirectional":
			 		logger.debug("Direction=BIDIRECTIONAL");
		 			if (isProtection) {
		 				testdatalist.get(0).setBbeEndTimeProt(testValue);
		 				logger.debug("  Prot → bbeendtimeProt={}", testValue);
		 			} else if (isWorking) {
		 				testdatalist.get(0).setBbeendtime(testValue);
		 				logger.debug("  Work → bbeendtime={}", testValue);
			 		}
			 		break;
			 	case "UnidirectionalAZ":
			 		logger.debug("Direction=UNIDIRECTIONAL_AZ");
			 		if (isWorking) {
			 			testdatalist.get(0).setBbeEndTimeAZ(testValue);
			 			logger.debug("  Work → bbeEndTimeAZ={}", testValue);
			 		}
			 		if (isProtection) {
			 			testdatalist.get(0).setBbeEndTimeProtAZ(testValue);
			 			logger.debug("  Prot → bbeEndTimeProtAZ={}", testValue);
			 		}
			 		break;
			 	case "UnidirectionalZA":
			 		logger.debug("Direction=UNIDIRECTIONAL_ZA");
			 		if (isWorking) {
			 			testdatalist.get(0).setBbeEndTimeZA(testValue);
			 			logger.debug("  Work → bbeEndTimeZA={}", testValue);
			 		}
			 		if (isProtection) {
			 			testdatalist.get(0).setBbeEndTimeProtZA(testValue);
			 			logger.debug("  Prot → bbeEndTimeProtZA={}", testValue);
			 		}
			 		break;
		 		
				case "UniDirectional":
					logger.debug("Direction=UNIDIRECTIONAL");
					if (zEndTpIdList.contains(achlientTpId)) {
						if (isWorking) {
							testdatalist.get(0).setBbeEndTimeAZ(testValue);
							logger.debug("  Work → bbeEndTimeAZ={}", testValue);
						}
						if (isProtection) {
							testdatalist.get(0).setBbeEndTimeProtAZ(testValue);
							logger.debug("  Prot → bbeEndTimeProtAZ={}", testValue);
						}
	         		}
					if (aEndTpIdList.contains(achlientTpId)) {
		 				if (isWorking) {
		 					testdatalist.get(0).setBbeEndTimeZA(testValue);
		 					logger.debug("  Work → bbeEndTimeZA={}", testValue);
		 				}
		 				if (isProtection) {
		 					testdatalist.get(0).setBbeEndTimeProtZA(testValue);
		 					logger.debug("  Prot → bbeEndTimeProtZA={}", testValue);
		 				}
		 			}
				break;
				}
		 	// Each key case ends with its own break for the same reason as above, so one row sets
		 	// at most the fields of its own key.
		 	break;
			
			case "UAS_STARTTIME":
				logger.debug("Handling UAS_STARTTIME for TP {}", achlientTpId);
				switch (testDirection_Uni){
				case "Bidirectional":
					logger.debug("Direction=BIDIRECTIONAL");
		 			if (isProtection) {
		 				testdatalist.get(0).setUasStartTimeProt(testValue);
		 				logger.debug("  Prot → uasStartTimeProt={}", testValue);
		 			} else if (isWorking) {
		 				testdatalist.get(0).setUasStartTime(testValue);
		 				logger.debug("  Work → uasStartTime={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalAZ":
		 			logger.debug("Direction=UNIDIRECTIONAL_AZ");
		 			if (isWorking) {
		 				testdatalist.get(0).setUasStartTimeAZ(testValue);
		 				logger.debug("  Work → uasStartTimeAZ={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setUasStartTimeProtAZ(testValue);
		 				logger.debug("  Prot → uasStartTimeProtAZ={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalZA":
		 			logger.debug("Direction=UNIDIRECTIONAL_ZA");
		 			if (isWorking) {
		 				testdatalist.get(0).setUasStartTimeZA(testValue);
		 				logger.debug("  Work → uasStartTimeZA={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setUasStartTimeProtZA(testValue);
		 				logger.debug("  Prot → uasStartTimeProtZA={}", testValue);
		 			} 
		 			break;
		 		
				case "UniDirectional":
					logger.debug("Direction=UNIDIRECTIONAL");
					if (zEndTpIdList.contains(achlientTpId)) {
						if (isWorking) {
							testdatalist.get(0).setUasStartTimeAZ(testValue);
							logger.debug("  Work → uasStartTimeAZ={}", testValue);
						}
						if (isProtection) {
							testdatalist.get(0).setUasStartTimeProtAZ(testValue);
							logger.debug("  Prot → uasStartTimeProtAZ={}", testValue);
		 				}
	         		}
					if (aEndTpIdList.contains(achlientTpId)) {
		 				if (isWorking) {
		 					testdatalist.get(0).setUasStartTimeZA(testValue);
		 					logger.debug("  Work → uasStartTimeZA={}", testValue);
		 				}
		 				if (isProtection) {
		 					testdatalist.get(0).setUasStartTimeProtZA(testValue);
		 					logger.debug("  Prot → uasStartTimeProtZA={}", testValue);
		 				}
		 			}
					break;
		 		}
				break;
				
			case "UAS_ENDTIME":
				logger.debug("Handling UAS_ENDTIME for TP {}", achlientTpId);
				switch (testDirection_Uni){
				case "Bidirectional":
					logger.debug("Direction=BIDIRECTIONAL");
		 			if (isProtection) {
		 				testdatalist.get(0).setUasEndTimeProt(testValue);
		 				logger.debug("  Prot → uasEndTimeProt={}", testValue);
		 			} else if (isWorking) {
		 				testdatalist.get(0).setUasEndTime(testValue);
		 				logger.debug("  Work → uasEndTime={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalAZ":
		 			logger.debug("Direction=UNIDIRECTIONAL_AZ");
		 			if (isWorking) {
		 				testdatalist.get(0).setUasEndTimeAZ(testValue);
		 				logger.debug("  Work → uasEndTimeAZ={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setUasEndTimeProtAZ(testValue);
		 				logger.debug("  Prot → uasEndTimeProtAZ={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalZA":
		 			logger.debug("Direction=UNIDIRECTIONAL_ZA");
		 			if (isWorking) {
		 				testdatalist.get(0).setUasEndTimeZA(testValue);
		 				logger.debug("  Work → uasEndTimeZA={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setUasEndTimeProtZA(testValue);
		 				logger.debug("  Prot → uasEndTimeProtZA={}", testValue);
		 			} 
		 			break;
		 		
				case "UniDirectional":
					logger.debug("Direction=UNIDIRECTIONAL");
					if (zEndTpIdList.contains(achlientTpId)) {
						if (isWorking) {
							testdatalist.get(0).setUasEndTimeAZ(testValue);
							logger.debug("  Work → uasEndTimeAZ={}", testValue);
						}
						if (isProtection) {
							testdatalist.get(0).setUasEndTimeProtAZ(testValue);
							logger.debug("  Prot → uasEndTimeProtAZ={}", testValue);
		 				}
	         		}
					if (aEndTpIdList.contains(achlientTpId)) {
		 				if (isWorking) {
		 					testdatalist.get(0).setUasEndTimeZA(testValue);
		 					logger.debug("  Work → uasEndTimeZA={}", testValue);
		 				}
		 				if (isProtection) {
		 					testdatalist.get(0).setUasEndTimeProtZA(testValue);
		 					logger.debug("  Prot → uasEndTimeProtZA={}", testValue);
		 				}
		 			}
					break;
		 		}
				break;
				
			case "CVPCS_STARTTIME":
				logger.debug("Handling CVPCS_STARTTIME for TP {}", achlientTpId);
				switch (testDirection_Uni){
				case "Bidirectional":
					logger.debug("Direction=BIDIRECTIONAL");
		 			if (isProtection) {
		 				testdatalist.get(0).setCvpcsStartTimeProt(testValue);
		 				logger.debug("  Prot → cvpcsStartTimeProt={}", testValue);
		 			} else if (isWorking) {
		 				testdatalist.get(0).setCvpcsStartTime(testValue);
		 				logger.debug("  Work → cvpcsStartTime={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalAZ":
		 			logger.debug("Direction=UNIDIRECTIONAL_AZ");
		 			if (isWorking) {
		 				testdatalist.get(0).setCvpcsStartTimeAZ(testValue);
		 				logger.debug("  Work → cvpcsStartTimeAZ={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setCvpcsStartTimeProtAZ(testValue);
		 				logger.debug("  Prot → cvpcsStartTimeProtAZ={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalZA":
		 			logger.debug("Direction=UNIDIRECTIONAL_ZA");
		 			if (isWorking) {
		 				testdatalist.get(0).setCvpcsStartTimeZA(testValue);
		 				logger.debug("  Work → cvpcsStartTimeZA={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setCvpcsStartTimeProtZA(testValue);
		 				logger.debug("  Prot → cvpcsStartTimeProtZA={}", testValue);
		 			}
		 			break;
		 		
				case "UniDirectional":
					logger.debug("Direction=UNIDIRECTIONAL");
					if (zEndTpIdList.contains(achlientTpId)) {
						if (isWorking) {
							testdatalist.get(0).setCvpcsStartTimeAZ(testValue);
							logger.debug("  Work → cvpcsStartTimeAZ={}", testValue);
						}
						if (isProtection) {
							testdatalist.get(0).setCvpcsStartTimeProtAZ(testValue);
							logger.debug("  Prot → cvpcsStartTimeProtAZ={}", testValue);
		 				}
	         		}
					if (aEndTpIdList.contains(achlientTpId)) {
		 				if (isWorking) {
		 					testdatalist.get(0).setCvpcsStartTimeZA(testValue);
		 					logger.debug("  Work → cvpcsStartTimeZA={}", testValue);
		 				}
		 				if (isProtection) {
		 					testdatalist.get(0).setCvpcsStartTimeProtZA(testValue);
		 					logger.debug("  Prot → cvpcsStartTimeProtZA={}", testValue);
		 				}
		 			}
					break;
		 		}
				break;
				
			case "CVPCS_ENDTIME":
				logger.debug("Handling CVPCS_ENDTIME for TP {}", achlientTpId);
				switch (testDirection_Uni){
				case "Bidirectional":
					logger.debug("Direction=BIDIRECTIONAL");
		 			if (isProtection) {
		 				testdatalist.get(0).setCvpcsEndTimeProt(testValue);
		 				logger.debug("  Prot → cvpcsEndTimeProt={}", testValue);
		 			} else if (isWorking) {
		 				testdatalist.get(0).setCvpcsEndTime(testValue);
		 				logger.debug("  Work → cvpcsEndTime={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalAZ":
		 			logger.debug("Direction=UNIDIRECTIONAL_AZ");
		 			if (isWorking) {
		 				testdatalist.get(0).setCvpcsEndTimeAZ(testValue);
		 				logger.debug("  Work → cvpcsEndTimeAZ={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setCvpcsEndTimeProtAZ(testValue);
		 				logger.debug("  Prot → cvpcsEndTimeProtAZ={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalZA":
		 			logger.debug("Direction=UNIDIRECTIONAL_ZA");
		 			if (isWorking) {
		 				testdatalist.get(0).setCvpcsEndTimeZA(testValue);
		 				logger.debug("  Work → cvpcsEndTimeZA={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setCvpcsEndTimeProtZA(testValue);
		 				logger.debug("  Prot → cvpcsEndTimeProtZA={}", testValue);
		 			}
		 			break;
		 		
				case "UniDirectional":
					logger.debug("Direction=UNIDIRECTIONAL");
					if (zEndTpIdList.contains(achlientTpId)) {
						if (isWorking) {
							testdatalist.get(0).setCvpcsEndTimeAZ(testValue);
							logger.debug("  Work → cvpcsEndTimeAZ={}", testValue);
						}
						if (isProtection) {
							testdatalist.get(0).setCvpcsEndTimeProtAZ(testValue);
							logger.debug("  Prot → cvpcsEndTimeProtAZ={}", testValue);
		 				}
	         		}
					if (aEndTpIdList.contains(achlientTpId)) {
		 				if (isWorking) {
		 					testdatalist.get(0).setCvpcsEndTimeZA(testValue);
		 					logger.debug("  Work → cvpcsEndTimeZA={}", testValue);
		 				}
		 				if (isProtection) {
		 					testdatalist.get(0).setCvpcsEndTimeProtZA(testValue);
		 					logger.debug("  Prot → cvpcsEndTimeProtZA={}", testValue);
		 				}
		 			}
					break;
		 		}
				break;
				
			case "PRBS_STARTTIME":
				logger.debug("Handling PRBS_STARTTIME for TP {}", achlientTpId);
				switch (testDirection_Uni){
				case "Bidirectional":
					logger.debug("Direction=BIDIRECTIONAL");
		 			if (isProtection) {
		 				testdatalist.get(0).setPrbsStartTimeProt(testValue);
		 				logger.debug("  Prot → prbsStartTimeProt={}", testValue);
		 			} else if (isWorking) {
		 				testdatalist.get(0).setPrbsStartTime(testValue);
		 				logger.debug("  Work → prbsStartTime={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalAZ":
		 			logger.debug("Direction=UNIDIRECTIONAL_AZ");
		 			if (isWorking) {
		 				testdatalist.get(0).setPrbsStartTimeAZ(testValue);
		 				logger.debug("  Work → prbsStartTimeAZ={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setPrbsStartTimeProtAZ(testValue);
		 				logger.debug("  Prot → prbsStartTimeProtAZ={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalZA":
		 			logger.debug("Direction=UNIDIRECTIONAL_ZA");
		 			if (isWorking) {
		 				testdatalist.get(0).setPrbsStartTimeZA(testValue);
		 				logger.debug("  Work → prbsStartTimeZA={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setPrbsStartTimeProtZA(testValue);
		 				logger.debug("  Prot → prbsStartTimeProtZA={}", testValue);
		 			}
		 			break;
		 		
				case "UniDirectional":
					logger.debug("Direction=UNIDIRECTIONAL");
					if (zEndTpIdList.contains(achlientTpId)) {
						if (isWorking) {
							testdatalist.get(0).setPrbsStartTimeAZ(testValue);
							logger.debug("  Work → prbsStartTimeAZ={}", testValue);
						}
						if (isProtection) {
							testdatalist.get(0).setPrbsStartTimeProtAZ(testValue);
							logger.debug("  Prot → prbsStartTimeProtAZ={}", testValue);
		 				}
	         		}
					if (aEndTpIdList.contains(achlientTpId)) {
		 				if (isWorking) {
		 					testdatalist.get(0).setPrbsStartTimeZA(testValue);
		 					logger.debug("  Work → prbsStartTimeZA={}", testValue);
		 				}
		 				if (isProtection) {
		 					testdatalist.get(0).setPrbsStartTimeProtZA(testValue);
		 					logger.debug("  Prot → prbsStartTimeProtZA={}", testValue);
		 				}
		 			}
					break;
		 		}
				break;
				
			case "PRBS_ENDTIME":
				logger.debug("Handling PRBS_ENDTIME for TP {}", achlientTpId);
				switch (testDirection_Uni){
				case "Bidirectional":
					logger.debug("Direction=BIDIRECTIONAL");
		 			if (isProtection) {
		 				testdatalist.get(0).setPrbsEndTimeProt(testValue);
		 				logger.debug("  Prot → prbsEndTimeProt={}", testValue);
		 			} else if (isWorking) {
		 				testdatalist.get(0).setPrbsEndTime(testValue);
		 				logger.debug("  Work → prbsEndTime={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalAZ":
		 			logger.debug("Direction=UNIDIRECTIONAL_AZ");
		 			if (isWorking) {
		 				testdatalist.get(0).setPrbsEndTimeAZ(testValue);
		 				logger.debug("  Work → prbsEndTimeAZ={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setPrbsEndTimeProtAZ(testValue);
		 				logger.debug("  Prot → prbsEndTimeProtAZ={}", testValue);
		 			}
		 			break;
		 		case "UnidirectionalZA":
		 			logger.debug("Direction=UNIDIRECTIONAL_ZA");
		 			if (isWorking) {
		 				testdatalist.get(0).setPrbsEndTimeZA(testValue);
		 				logger.debug("  Work → prbsEndTimeZA={}", testValue);
		 			}
		 			if (isProtection) {
		 				testdatalist.get(0).setPrbsEndTimeProtZA(testValue);
		 				logger.debug("  Prot → prbsEndTimeProtZA={}", testValue);
		 			}
		 			break;
		 		
				case "UniDirectional":
					logger.debug("Direction=UNIDIRECTIONAL");
					if (zEndTpIdList.contains(achlientTpId)) {
						if (isWorking) {
							testdatalist.get(0).setPrbsEndTimeAZ(testValue);
							logger.debug("  Work → prbsEndTimeAZ={}", testValue);
						}
						if (isProtection) {
							testdatalist.get(0).setPrbsEndTimeProtAZ(testValue);
							logger.debug("  Prot → prbsEndTimeProtAZ={}", testValue);
		 				}
	         		}
					if (aEndTpIdList.contains(achlientTpId)) {
		 				if (isWorking) {
		 					testdatalist.get(0).setPrbsEndTimeZA(testValue);
		 					logger.debug("  Work → prbsEndTimeZA={}", testValue);
		 				}
		 				if (isProtection) {
		 					testdatalist.get(0).setPrbsEndTimeProtZA(testValue);
		 					logger.debug("  Prot → prbsEndTimeProtZA={}", testValue);
		 				}
		 			}
					break;
		 		}
				break;
			}
		}
		// The list that was passed in is returned after being changed in place. The rows read from
		// the database are not returned.
		return testdatalist;
	}

    /**
     * Splits a comma-separated id string into longs, skipping blank parts. For example, " 12,
     * ,34," gives [12, 34], and null or "" gives an empty list.
     */
    private static List<Long> parseTestIds(String testIds) {
        List<Long> ids = new ArrayList<>();
        if (testIds != null) {
            for (String part : testIds.split(",")) {
                String trimmed = part.trim();
                if (!trimmed.isEmpty()) {
                    // A part that is not a whole number throws NumberFormatException, which ends
                    // the whole lookup before the query runs.
                    ids.add(Long.parseLong(trimmed));
                }
            }
        }
        return ids;
    }

}
