package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
	
	final static Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);	

	/*
	 * Loads the Ethernet idle test results of a test for the given test type and direction.
	 * For unidirectional tests the counter direction (AZ or ZA) of each row is worked out as well.
	 */
	public List<EthernetidleTestResults> getEthernetidleTestResultsByTestID(String testids,String direction,String testName ,Integer applicableConnId ){
		Map<String, Object> pmap =  new HashMap<String, Object>();
		pmap.put("DIRECTION", direction);
		List<EthernetidleTestResults> Ethernetidledatalist = new ArrayList<EthernetidleTestResults>();
		String queryNew = "";
        // testids is parsed as one long here but is also written as text into each query's IN
        // list, so it must hold exactly one numeric id. Any other text throws
        // NumberFormatException before any query runs.
        String testDirection = fetchTestDirection(Long.parseLong(testids));
		System.out.println("TestDirection with : "+testDirection);
        // Only these three direction values, compared case-insensitively, switch on the
        // unidirectional row mapping. Every other value, including null, uses the plain mappers
        // and leaves the counter direction unset.
        final boolean isUni = "Unidirectional".equalsIgnoreCase(testDirection)
                || "UnidirectionalAZ".equalsIgnoreCase(testDirection)
                || "UnidirectionalZA".equalsIgnoreCase(testDirection);
		System.out.println("isUni : "+isUni);
		// the TPID column is only needed to tell the direction of unidirectional tests
		final String tpidClause = isUni ? "MAX(TPID) AS TPID, " : "";
		
		// testName is matched case-insensitively against a fixed list. An unmatched name runs no
		// query, leaves queryNew empty and returns the empty list created above.
		if(testName.equalsIgnoreCase("UAS")){
            queryNew ="SELECT MONITOR_TIMESTAMP,MAX(CASE WHEN TESTKEY='UASNERX'THEN TESTVALUE END)AS UASNERX,\n"+
                      "MAX(CASE WHEN TESTKEY='UASFERX'THEN TESTVALUE END) AS UASFERX,\n"+
                      tpidClause+"MONITOR_RESULTS,DIRECTION,TESTID\n"+
                      "FROM servicetestdata\n"+
                      "WHERE DIRECTION = :DIRECTION\n"+
                      "AND TESTKEY LIKE 'UAS%'\n"+
                      "AND TESTID IN("+testids+" )\n"+
                      "GROUP BY TESTID,APPLICABLECONNID,DIRECTION,MONITOR_TIMESTAMP,MONITOR_RESULTS\n"+
                      "ORDER BY MONITOR_TIMESTAMP";
            
			if (isUni) {
                // The unidirectional path runs the shared mapper first and then sets the common
                // and test-specific fields again from the row, so the result does not depend on
                // what that mapper fills in. TPID is read only here, because only this path
                // selects it.
                Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
                    final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleUasTestResultsNewMapper.mapRow(rs, rowNum);
                    // These reads sit outside the try block. A null MONITOR_TIMESTAMP or a missing
                    // column throws out of the whole query instead of skipping one row.
                    ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
                    ps.setResult(rs.getString("MONITOR_RESULTS"));
                    ps.setDirection(rs.getString("DIRECTION"));
                    ps.setTestId(rs.getLong("TESTID"));
                    ps.setUasNeRx(rs.getString("UASNERX"));
                    ps.setUasFeRx(rs.getString("UASFERX"));
                    ps.setTpid(rs.getString("TPID"));
                    
                    // Any exception while working out the direction is only logged at debug level.
                    // The row is still returned, with its counter direction left unset.
                    try {
                        if(isUni){
						// compare the row's TPID with the source and sink TPIDs of the connection
						Long connectionId =	fetchConnectionId(Long.parseLong(testids), "UAS%");
						Map<String,Long> tpidMap= fetchSrcSinkTpid(connectionId);
							// When no source or sink TPIDs are found, the row keeps no counter
							// direction, even for the AZ and ZA test directions.
							if(tpidMap!= null) {
								// For a plain unidirectional test, a row whose TPID is the source
								// TPID is counted as ZA and one whose TPID is the sink TPID as AZ.
								// A TPID that matches neither leaves the direction unset.
								if(testDirection.equalsIgnoreCase("Unidirectional")) {
									if (Long.parseLong(ps.getTpid()) == tpidMap.get("SRCTPID")) {
										ps.setCounterDirection("ZA");
									} else if (Long.parseLong(ps.getTpid()) == tpidMap.get("SINKTPID")) {
										ps.setCounterDirection("AZ");
									}

								}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
									ps.setCounterDirection("AZ");
								}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
									ps.setCounterDirection("ZA");
								}
							}
							System.out.println("counterDirection UAS : "+ps.getCounterDirection());
                    	}
                    }catch(Exception e){
						mlogger.debug("Exception caught in uas : {}",e);
					}
                    return ps;
                });
            } 
            else{
                // The bidirectional path selects no TPID column and sets no counter direction.
                Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleUasTestResultsNewMapper);
			}	
			
			mlogger.debug("exiting uas testtype");
		}else if(testName.equalsIgnoreCase("BBE")){
			mlogger.debug("entering bbe testtype");
            // The BBE pivot works like the UAS one. The four BBE keys are folded into one row per
            // test, connection, direction, timestamp and result.
            queryNew = "select MONITOR_TIMESTAMP, max(CASE WHEN TESTKEY = 'BBEFERX' THEN TESTVALUE END) AS BBEFERX,\n" +
                        "max(CASE WHEN TESTKEY = 'BBENERX' THEN TESTVALUE END) AS BBENERX,\n" +
                        "max(CASE WHEN TESTKEY = 'BBENETX' THEN TESTVALUE END) AS BBENETX,\n" +
                        "max(CASE WHEN TESTKEY = 'BBEFETX' THEN TESTVALUE END) AS BBEFETX,\n" +
                        tpidClause+"MONITOR_RESULTS,DIRECTION,TESTID from servicetestdata\n"+
                        "where DIRECTION=:DIRECTION and TESTKEY LIKE 'BBE%' \n"+
                        " and TESTID in ( "+testids+" ) GROUP BY\n"+
                        "TESTID,\n"+
                        "APPLICABLECONNID,\n"+
                        "DIRECTION,\n"+
                        "MONITOR_TIMESTAMP,\n"+
                        "MONITOR_RESULTS\n"+
                        "ORDER BY\n"+ 
                        "MONITOR_TIMESTAMP";
			if (isUni) {
				Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleBbeTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setBbeNeRx(rs.getString("BBENERX"));
				ps.setBbeFeRx(rs.getString("BBEFERX"));
				ps.setBbeNeTx(rs.getString("BBENETX"));
				ps.setBbeFeTx(rs.getString("BBEFETX"));
				ps.setTpid(rs.getString("TPID"));
					try {
						if(isUni){
							// The same per-row lookup as in UAS, using the BBE key pattern to find
							// the connection.
							Long connectionId =	fetchConnectionId(Long.parseLong(testids), "BBE%");
    						Map<String,Long> tpidMap= fetchSrcSinkTpid(connectionId);
							if(tpidMap!= null) {
								if(testDirection.equalsIgnoreCase("Unidirectional")) {
									if (Long.parseLong(ps.getTpid()) == tpidMap.get("SRCTPID")) {
										ps.setCounterDirection("ZA");
									} else if (Long.parseLong(ps.getTpid()) == tpidMap.get("SINKTPID")) {
										ps.setCounterDirection("AZ");
									}

								}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
									ps.setCounterDirection("AZ");
								}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
									ps.setCounterDirection("ZA");
								}
							}
							System.out.println("counterDirection BBE : "+ps.getCounterDirection());
						}
					}catch(Exception e){
						mlogger.debug("Exception caught in bbe : {}",e);
					}
				return ps;});
			}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleBbeTestResultsNewMapper);
			}	
			
			mlogger.debug("exiting bbe testtype");
		} 
		else if(testName.equalsIgnoreCase("CVPCS")) {
			mlogger.debug("entering cvpcs testtype");
			// This query has no GROUP BY. Each result row carries one test key, so at most one of
			// the four CVPCS columns is non-null per row, and rows are ordered by timestamp and
			// then key.
			queryNew="SELECT MONITOR_TIMESTAMP,\n"+
			         "CASE WHEN TESTKEY = 'CVPCSAENDRX' THEN TESTVALUE END AS CVPCSAENDRX,\n"+
			         "CASE WHEN TESTKEY = 'CVPCSZENDRX' THEN TESTVALUE END AS CVPCSZENDRX,\n"+
			         "CASE WHEN TESTKEY = 'CVPCSAENDTX' THEN TESTVALUE END AS CVPCSAENDTX,\n"+
			         "CASE WHEN TESTKEY = 'CVPCSZENDTX' THEN TESTVALUE END AS CVPCSZENDTX,\n"+
			         "MONITOR_RESULTS,\n"+
			         "DIRECTION,\n"+
			         "TESTID\n"+
			         "FROM servicetestdata\n"+
			         "WHERE DIRECTION = :DIRECTION\n"+
			         "AND TESTKEY LIKE 'CVPCS%'\n"+
			         "AND TESTID IN ("+testids+")\n"+
			         "ORDER BY MONITOR_TIMESTAMP, TESTKEY";
			mlogger.debug("gau queryNew: {}",queryNew);
			// Because each CVPCS row holds a single key, the direction rule below is applied key
			// by key rather than to a combined sample.
			if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
						final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleCvpcsTestResultsNewMapper.mapRow(rs, rowNum);
						ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
						ps.setResult(rs.getString("MONITOR_RESULTS"));
						ps.setDirection(rs.getString("DIRECTION"));
						ps.setTestId(rs.getLong("TESTID"));
						ps.setCvpcsAendRx(rs.getString("CVPCSAENDRX"));
						ps.setCvpcsZendRx(rs.getString("CVPCSZENDRX"));
						ps.setCvpcsAendTx(rs.getString("CVPCSAENDTX"));
						ps.setCvpcsZendTx(rs.getString("CVPCSZENDTX"));
						try {
							if(isUni){
								// the end whose counters are set tells the counter direction
								if(testDirection.equalsIgnoreCase("Unidirectional")) {
									// The checks run in a fixed order. A positive A-end Tx or
									// Z-end Rx value gives AZ, and a positive Z-end Tx or A-end Rx
									// value gives ZA. Zero, negative or null values give no
									// direction, and non-integer text throws and is logged.
									if (ps.getCvpcsAendTx() != null && Integer.parseInt(ps.getCvpcsAendTx()) > 0) {
                   						ps.setCounterDirection("AZ");
									} else if (ps.getCvpcsZendRx() != null && Integer.parseInt(ps.getCvpcsZendRx()) > 0) {
                    					ps.setCounterDirection("AZ");
                					} else if (ps.getCvpcsZendTx() != null && Integer.parseInt(ps.getCvpcsZendTx()) > 0) {
                    					ps.setCounterDirection("ZA");
                					} else if (ps.getCvpcsAendRx() != null && Integer.parseInt(ps.getCvpcsAendRx()) > 0) {
										ps.setCounterDirection("ZA");
									}
								}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
									ps.setCounterDirection("AZ");
								}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
									ps.setCounterDirection("ZA");
                				}
							}
						}catch(Exception e){
							mlogger.debug("Exception caught in cvpcs : {}",e);
						}
						return ps;});
						}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleCvpcsTestResultsNewMapper);
			}	
			
			mlogger.debug("exiting cvpcs testtype");
		}else if(testName.equalsIgnoreCase("fecucb")) {
			mlogger.debug("entering fecucb testtype");
			// FECUCB and QMARGIN are the only queries that also filter on applicableConnId. The
			// value is written into the SQL text as it is.
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'FECUCBAENDRX' THEN TESTVALUE END) AS FECUCBAENDRX, \n"+
			"max(CASE WHEN TESTKEY = 'FECUCBZENDRX' THEN TESTVALUE END) AS FECUCBZENDRX, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'FECUCB%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"AND APPLICABLECONNID IN ( "+applicableConnId+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("gau queryNew: {}",queryNew);
			if (isUni) {
				Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
					final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleFecucbTestResultsNewMapper.mapRow(rs, rowNum);
					ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
					ps.setResult(rs.getString("MONITOR_RESULTS"));
					ps.setDirection(rs.getString("DIRECTION"));
					ps.setTestId(rs.getLong("TESTID"));
					ps.setFecucbAenRx(rs.getString("FECUCBAENDRX"));
					ps.setFecucbZenRx(rs.getString("FECUCBZENDRX"));
					try {
						if(isUni){
							if(testDirection.equalsIgnoreCase("Unidirectional")) {
								// A positive Z-end Rx count means AZ, otherwise a positive A-end
								// Rx count means ZA. Only integer text parses, so a decimal value
								// throws and leaves the direction unset.
								if (ps.getFecucbZenRx() != null && Integer.parseInt(ps.getFecucbZenRx()) > 0) {
                    				ps.setCounterDirection("AZ");
								} else if (ps.getFecucbAenRx() != null && Integer.parseInt(ps.getFecucbAenRx()) > 0) {
                    				ps.setCounterDirection("ZA");
                				}
							}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
								ps.setCounterDirection("AZ");
                			}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
								ps.setCounterDirection("ZA");
							}
						}
					}catch(Exception e){
						mlogger.debug("Exception caught in fecucb : {}",e);
					}
					return ps;});
				}
			else{
				Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleFecucbTestResultsNewMapper);
				}	
				
			mlogger.debug("exiting fecucb testtype");
		}
		else if(testName.equalsIgnoreCase("qmargin")) {
			mlogger.debug("entering qmargin testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'QMARGINAENDMAX' THEN TESTVALUE END) AS QMARGINAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'QMARGINAENDMIN' THEN TESTVALUE END) AS QMARGINAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'QMARGINAENDAVG' THEN TESTVALUE END) AS QMARGINAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'QMARGINZENDMAX' THEN TESTVALUE END) AS QMARGINZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'QMARGINZENDMIN' THEN TESTVALUE END) AS QMARGINZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'QMARGINZENDAVG' THEN TESTVALUE END) AS QMARGINZENDAVG, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'QMARGIN%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"AND APPLICABLECONNID IN ( "+applicableConnId+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			if (isUni) {
				
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
						final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleQmarginTestResultsNewMapper.mapRow(rs, rowNum);
			ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
			ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
						ps.setQmarginAendMax(rs.getString("QMARGINAENDMAX"));
						ps.setQmarginAendMin(rs.getString("QMARGINAENDMIN"));
						ps.setQmarginAendAvg(rs.getString("QMARGINAENDAVG"));
						ps.setQmarginZendMax(rs.getString("QMARGINZENDMAX"));
						ps.setQmarginZendMin(rs.getString("QMARGINZENDMIN"));
						ps.setQmarginZendAvg(rs.getString("QMARGINZENDAVG"));
						try {
							if(isUni){
								if(testDirection.equalsIgnoreCase("Unidirectional")) {
									// Q-margin values are parsed as doubles, so decimal readings
									// count. Any positive Z-end max, min or average gives AZ, and
									// Z-end values are checked before A-end values.
									if ((ps.getQmarginZendMax() != null && Double.parseDouble(ps.getQmarginZendMax()) > 0) || (ps.getQmarginZendMin() != null && Double.parseDouble(ps.getQmarginZendMin()) > 0) || (ps.getQmarginZendAvg() != null && Double.parseDouble(ps.getQmarginZendAvg()) > 0)) {
                    					ps.setCounterDirection("AZ");
                					} else if ((ps.getQmarginAendMax() != null && Double.parseDouble(ps.getQmarginAendMax()) > 0) || (ps.getQmarginAendMin() != null && Double.parseDouble(ps.getQmarginAendMin()) > 0) || (ps.getQmarginAendAvg() != null && Double.parseDouble(ps.getQmarginAendAvg()) > 0)) {
                    					ps.setCounterDirection("ZA");
                					}
								}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
                    				ps.setCounterDirection("AZ");
                				}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
									ps.setCounterDirection("ZA");
								}
							}
						}catch(Exception e){
							mlogger.debug("Exception caught in qmargin : {}",e);
						}
						return ps;});
					}
			else{
				Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleQmarginTestResultsNewMapper);
			}	
	
			mlogger.debug("exiting qmargin testtype");
		}
		else if(testName.equalsIgnoreCase("PRBS")) {
			System.out.println("Entering into PRBS Block");
			mlogger.debug("entering PRBS testtype");
			// BITTESTLOCKTIME is returned under the alias TOTALTESTTIME, which the setter below
			// reads. This grouping, like ERROR insertion, leaves out APPLICABLECONNID, so rows of
			// different connections with the same test, direction, timestamp and result are
			// merged.
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'BITERROR' THEN TESTVALUE END) AS BITERROR, \n"+
			"max(CASE WHEN TESTKEY = 'BITERRORRATE' THEN TESTVALUE END) AS BITERRORRATE, \n"+
			"max(CASE WHEN TESTKEY = 'BITTESTLOCKTIME' THEN TESTVALUE END) AS TOTALTESTTIME, \n"+
				tpidClause+"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'BIT%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("gau queryNew: {}",queryNew);
			if (isUni) {
				Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)PSSPRBSTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setPssprbsBitError(rs.getString("BITERROR"));
				ps.setPssprbsBitErrorRate(rs.getString("BITERRORRATE"));
				ps.setPssprbsTestLockTime(rs.getString("TOTALTESTTIME"));
				ps.setTpid(rs.getString("TPID"));
				
				try {
					if(isUni){
						// PRBS uses the TPID rule with the BIT key pattern to find the connection.
						Long connectionId =	fetchConnectionId(Long.parseLong(testids), "BIT%");
						Map<String,Long> tpidMap= fetchSrcSinkTpid(connectionId);
						if(tpidMap!= null) {
							if(testDirection.equalsIgnoreCase("Unidirectional")) {
								if (Long.parseLong(ps.getTpid()) == tpidMap.get("SRCTPID")) {
									ps.setCounterDirection("ZA");
								} else if (Long.parseLong(ps.getTpid()) == tpidMap.get("SINKTPID")) {
									ps.setCounterDirection("AZ");
								}

							} else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
								ps.setCounterDirection("AZ");
							}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
								ps.setCounterDirection("ZA");
							}
						}
						System.out.println("counterDirection PRBS : "+ps.getCounterDirection());
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in bbe : {}",e);
				}
				return ps;});
			}
		else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, PSSPRBSTestResultsNewMapper);
			}	
			
			mlogger.debug("exiting prbs testtype");
		}
		else if(testName.equalsIgnoreCase("ErrorInsertion")) {
			mlogger.debug("entering ERROR INSERTION testtype");
			// Rx and Tx expected and measured error counts are pivoted into one row per sample.
			// The ERROR% pattern also matches keys ending in _TX.
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'ERROR_EXPECTED' THEN TESTVALUE END) AS ERROR_EXPECTED, \n"+
			"max(CASE WHEN TESTKEY = 'ERROR_MEASURED' THEN TESTVALUE END) AS ERROR_MEASURED, \n"+
			"max(CASE WHEN TESTKEY = 'ERROR_MEASURED_TX' THEN TESTVALUE END) AS ERROR_MEASURED_TX, \n"+
			"max(CASE WHEN TESTKEY = 'ERROR_EXPECTED_TX' THEN TESTVALUE END) AS ERROR_EXPECTED_TX, \n"+
				tpidClause+"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'ERROR%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("gau queryNew: {}",queryNew);
			if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
						final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleErrorInsertionTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setExpectedErrorsRx(rs.getString("ERROR_EXPECTED"));
				ps.setMeasuredErrorsRx(rs.getString("ERROR_MEASURED"));
				ps.setExpectedErrorsTx(rs.getString("ERROR_EXPECTED_TX"));
				ps.setMeasuredErrorsTx(rs.getString("ERROR_MEASURED_TX"));
				ps.setTpid(rs.getString("TPID"));
				
				try {
					if(isUni){
						// Error insertion uses the TPID rule with the ERROR key pattern to find
						// the connection.
						Long connectionId =	fetchConnectionId(Long.parseLong(testids), "ERROR%");
						Map<String,Long> tpidMap= fetchSrcSinkTpid(connectionId);
						if(tpidMap!= null) {
							if(testDirection.equalsIgnoreCase("Unidirectional")) {
								if (Long.parseLong(ps.getTpid()) == tpidMap.get("SRCTPID")) {
									ps.setCounterDirection("ZA");
								} else if (Long.parseLong(ps.getTpid()) == tpidMap.get("SINKTPID")) {
									ps.setCounterDirection("AZ");
								}

							} else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
								ps.setCounterDirection("AZ");
							}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
								ps.setCounterDirection("ZA");
							}
						}
						System.out.println("counterDirection Error insertion : "+ps.getCounterDirection());
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in bbe : {}",e);
				}
						return ps;});
				}
			else{
				Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleErrorInsertionTestResultsNewMapper);
			}	
			
			mlogger.debug("exiting ERROR INSERTION testtype");
		}
		else if(testName.equalsIgnoreCase("OPR-Client")) {
		    mlogger.debug("Entering OPR-Client test type");
		
		    // The test keys contain spaces and hyphens and must match the stored TESTKEY text
		    // exactly, or the pivoted column stays null.
		    String queryOprClient =
		        "SELECT MONITOR_TIMESTAMP,\n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Client_OPR Max_AEnd' THEN TESTVALUE END) AS OPR_CLIENT_AENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Client_OPR Min_AEnd' THEN TESTVALUE END) AS OPR_CLIENT_AENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Client_OPR Average_AEnd' THEN TESTVALUE END) AS OPR_CLIENT_AENDAVG, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Client_OPR Max_ZEnd' THEN TESTVALUE END) AS OPR_CLIENT_ZENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Client_OPR Min_ZEnd' THEN TESTVALUE END) AS OPR_CLIENT_ZENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Client_OPR Average_ZEnd' THEN TESTVALUE END) AS OPR_CLIENT_ZENDAVG, \n"+
		        "MONITOR_RESULTS, DIRECTION, TESTID FROM servicetestdata \n"+
		        "WHERE DIRECTION = :DIRECTION AND TESTKEY LIKE 'OPR-Client%' \n"+
		        "AND TESTID IN ("+testids+") \n"+
		        "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
		        "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("OPR-Client query: {}", queryOprClient);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOprClient, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleOprClientTestResultsMapper.mapRow(rs, rowNum);
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		            ps.setOprClientAendMax(rs.getString("OPR_CLIENT_AENDMAX"));
		            ps.setOprClientAendMin(rs.getString("OPR_CLIENT_AENDMIN"));
		            ps.setOprClientAendAvg(rs.getString("OPR_CLIENT_AENDAVG"));
		            ps.setOprClientZendMax(rs.getString("OPR_CLIENT_ZENDMAX"));
		            ps.setOprClientZendMin(rs.getString("OPR_CLIENT_ZENDMIN"));
		            ps.setOprClientZendAvg(rs.getString("OPR_CLIENT_ZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        // OPR checks for non-zero values rather than positive ones, so
		                        // negative readings also decide the direction. Values are parsed
		                        // as integers, so decimal text throws and leaves the direction
		                        // unset.
		                        if ((ps.getOprClientZendMax() != null && Integer.parseInt(ps.getOprClientZendMax()) != 0) ||
		                            (ps.getOprClientZendMin() != null && Integer.parseInt(ps.getOprClientZendMin()) != 0) ||
		                            (ps.getOprClientZendAvg() != null && Integer.parseInt(ps.getOprClientZendAvg()) != 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getOprClientAendMax() != null && Integer.parseInt(ps.getOprClientAendMax()) != 0) ||
		                                   (ps.getOprClientAendMin() != null && Integer.parseInt(ps.getOprClientAendMin()) != 0) ||
		                                   (ps.getOprClientAendAvg() != null && Integer.parseInt(ps.getOprClientAendAvg()) != 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in opr client : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOprClient, pmap, EthernetidleOprClientTestResultsMapper);
		    }
		
		    mlogger.debug("Exiting OPR-Client test type with {} rows", Ethernetidledatalist.size());
		}
		else if(testName.equalsIgnoreCase("OPR-Line")) {
		    mlogger.debug("Entering OPR-Line test type");
		
		    String queryOprLine =
		        "SELECT MONITOR_TIMESTAMP,\n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Line_OPR Max_AEnd' THEN TESTVALUE END) AS OPR_LINE_AENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Line_OPR Min_AEnd' THEN TESTVALUE END) AS OPR_LINE_AENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Line_OPR Average_AEnd' THEN TESTVALUE END) AS OPR_LINE_AENDAVG, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Line_OPR Max_ZEnd' THEN TESTVALUE END) AS OPR_LINE_ZENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Line_OPR Min_ZEnd' THEN TESTVALUE END) AS OPR_LINE_ZENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPR-Line_OPR Average_ZEnd' THEN TESTVALUE END) AS OPR_LINE_ZENDAVG, \n"+
		        "MONITOR_RESULTS, DIRECTION, TESTID FROM servicetestdata \n"+
		        "WHERE DIRECTION = :DIRECTION AND TESTKEY LIKE 'OPR-Line%' \n"+
		        "AND TESTID IN ("+testids+") \n"+
		        "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
		        "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("OPR-Line query: {}", queryOprLine);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOprLine, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleOprLineTestResultsMapper.mapRow(rs, rowNum);
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		            ps.setOprLineAendMax(rs.getString("OPR_LINE_AENDMAX"));
		            ps.setOprLineAendMin(rs.getString("OPR_LINE_AENDMIN"));
		            ps.setOprLineAendAvg(rs.getString("OPR_LINE_AENDAVG"));
		            ps.setOprLineZendMax(rs.getString("OPR_LINE_ZENDMAX"));
		            ps.setOprLineZendMin(rs.getString("OPR_LINE_ZENDMIN"));
		            ps.setOprLineZendAvg(rs.getString("OPR_LINE_ZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        if ((ps.getOprLineZendMax() != null && Integer.parseInt(ps.getOprLineZendMax()) != 0) ||
		                            (ps.getOprLineZendMin() != null && Integer.parseInt(ps.getOprLineZendMin()) != 0) ||
		                            (ps.getOprLineZendAvg() != null && Integer.parseInt(ps.getOprLineZendAvg()) != 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getOprLineAendMax() != null && Integer.parseInt(ps.getOprLineAendMax()) != 0) ||
		                                   (ps.getOprLineAendMin() != null && Integer.parseInt(ps.getOprLineAendMin()) != 0) ||
		                                   (ps.getOprLineAendAvg() != null && Integer.parseInt(ps.getOprLineAendAvg()) != 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in opr line: {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOprLine, pmap, EthernetidleOprLineTestResultsMapper);
		    }
		
		    mlogger.debug("Exiting OPR-Line test type with {} rows", Ethernetidledatalist.size());
		}
		else if(testName.equalsIgnoreCase("OPT-Client")) {
		    mlogger.debug("Entering OPT-Client test type");
		
		    // The OPT values are pivoted the same way as OPR, using the OPT key names.
		    String queryOptClient =
		        "SELECT MONITOR_TIMESTAMP,\n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Client_OPT Max_AEnd' THEN TESTVALUE END) AS OPT_CLIENT_AENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Client_OPT Min_AEnd' THEN TESTVALUE END) AS OPT_CLIENT_AENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Client_OPT Average_AEnd' THEN TESTVALUE END) AS OPT_CLIENT_AENDAVG, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Client_OPT Max_ZEnd' THEN TESTVALUE END) AS OPT_CLIENT_ZENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Client_OPT Min_ZEnd' THEN TESTVALUE END) AS OPT_CLIENT_ZENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Client_OPT Average_ZEnd' THEN TESTVALUE END) AS OPT_CLIENT_ZENDAVG, \n"+
		        "MONITOR_RESULTS, DIRECTION, TESTID FROM servicetestdata \n"+
		        "WHERE DIRECTION = :DIRECTION AND TESTKEY LIKE 'OPT-Client%' \n"+
		        "AND TESTID IN ("+testids+") \n"+
		        "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
		        "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("OPT-Client query: {}", queryOptClient);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOptClient, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleOptClientTestResultsMapper.mapRow(rs, rowNum);
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		            ps.setOprClientAendMax(rs.getString("OPT_CLIENT_AENDMAX"));
		            ps.setOprClientAendMin(rs.getString("OPT_CLIENT_AENDMIN"));
		            ps.setOprClientAendAvg(rs.getString("OPT_CLIENT_AENDAVG"));
		            ps.setOprClientZendMax(rs.getString("OPT_CLIENT_ZENDMAX"));
		            ps.setOprClientZendMin(rs.getString("OPT_CLIENT_ZENDMIN"));
		            ps.setOprClientZendAvg(rs.getString("OPT_CLIENT_ZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        if ((ps.getOptClientZendMax() != null && Integer.parseInt(ps.getOptClientZendMax()) != 0) ||
		                            (ps.getOptClientZendMin() != null && Integer.parseInt(ps.getOptClientZendMin()) != 0) ||
		                            (ps.getOptClientZendAvg() != null && Integer.parseInt(ps.getOptClientZendAvg()) != 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getOptClientAendMax() != null && Integer.parseInt(ps.getOptClientAendMax()) != 0) ||
		                                   (ps.getOptClientAendMin() != null && Integer.parseInt(ps.getOptClientAendMin()) != 0) ||
		                                   (ps.getOptClientAendAvg() != null && Integer.parseInt(ps.getOptClientAendAvg()) != 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in opt client : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOptClient, pmap, EthernetidleOptClientTestResultsMapper);
		    }
		
		    mlogger.debug("Exiting OPT-Client test type with {} rows", Ethernetidledatalist.size());
		}
		else if(testName.equalsIgnoreCase("OPT-Line")) {
		    mlogger.debug("Entering OPT-Line test type");
		
		    String queryOptLine =
		        "SELECT MONITOR_TIMESTAMP,\n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Line_OPT Max_AEnd' THEN TESTVALUE END) AS OPT_LINE_AENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Line_OPT Min_AEnd' THEN TESTVALUE END) AS OPT_LINE_AENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Line_OPT Average_AEnd' THEN TESTVALUE END) AS OPT_LINE_AENDAVG, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Line_OPT Max_ZEnd' THEN TESTVALUE END) AS OPT_LINE_ZENDMAX, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Line_OPT Min_ZEnd' THEN TESTVALUE END) AS OPT_LINE_ZENDMIN, \n"+
		        "MAX(CASE WHEN TESTKEY = 'OPT-Line_OPT Average_ZEnd' THEN TESTVALUE END) AS OPT_LINE_ZENDAVG, \n"+
		        "MONITOR_RESULTS, DIRECTION, TESTID FROM servicetestdata \n"+
		        "WHERE DIRECTION = :DIRECTION AND TESTKEY LIKE 'OPT-Line%' \n"+
		        "AND TESTID IN ("+testids+") \n"+
		        "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
		        "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("OPT-Line query: {}", queryOptLine);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOptLine, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleOptLineTestResultsMapper.mapRow(rs, rowNum);
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		            ps.setOprLineAendMax(rs.getString("OPT_LINE_AENDMAX"));
		            ps.setOprLineAendMin(rs.getString("OPT_LINE_AENDMIN"));
		            ps.setOprLineAendAvg(rs.getString("OPT_LINE_AENDAVG"));
		            ps.setOprLineZendMax(rs.getString("OPT_LINE_ZENDMAX"));
		            ps.setOprLineZendMin(rs.getString("OPT_LINE_ZENDMIN"));
		            ps.setOprLineZendAvg(rs.getString("OPT_LINE_ZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        if ((ps.getOptLineZendMax() != null && Integer.parseInt(ps.getOptLineZendMax()) != 0) ||
		                            (ps.getOptLineZendMin() != null && Integer.parseInt(ps.getOptLineZendMin()) != 0) ||
		                            (ps.getOptLineZendAvg() != null && Integer.parseInt(ps.getOptLineZendAvg()) != 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getOptLineAendMax() != null && Integer.parseInt(ps.getOptLineAendMax()) != 0) ||
		                                   (ps.getOptLineAendMin() != null && Integer.parseInt(ps.getOptLineAendMin()) != 0) ||
		                                   (ps.getOptLineAendAvg() != null && Integer.parseInt(ps.getOptLineAendAvg()) != 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in opt line: {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryOptLine, pmap, EthernetidleOptLineTestResultsMapper);
		    }
		
		    mlogger.debug("Exiting OPT-Line test type with {} rows", Ethernetidledatalist.size());
		}
		else if(testName.equalsIgnoreCase("SOPR")) {
		    mlogger.debug("entering sopr testtype");
		
		    // SOPR, PDL, CD, DGD, ESNR, OSNR, EVM, FOFFR, OCHOPR, QFactor and PreFECBits share
		    // this pattern: six A-end and Z-end max, min and average keys pivoted per sample.
		    queryNew = "Select MONITOR_TIMESTAMP,\n"
		            + "max(CASE WHEN TESTKEY = 'SOPR_SOPR Max_AEnd' THEN TESTVALUE END) AS SOPRAENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'SOPR_SOPR Min_AEnd' THEN TESTVALUE END) AS SOPRAENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'SOPR_SOPR Average_AEnd' THEN TESTVALUE END) AS SOPRAENDAVG, \n"
		            + "max(CASE WHEN TESTKEY = 'SOPR_SOPR Max_ZEnd' THEN TESTVALUE END) AS SOPRZENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'SOPR_SOPR Min_ZEnd' THEN TESTVALUE END) AS SOPRZENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'SOPR_SOPR Average_ZEnd' THEN TESTVALUE END) AS SOPRZENDAVG, \n"
		            + "MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"
		            + "where DIRECTION = :DIRECTION and TESTKEY LIKE 'SOPR%' \n"
		            + "AND TESTID IN ( " + testids + "  ) \n"
		            + "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"
		            + "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("queryNew: {}", queryNew);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleSoprTestResultsNewMapper.mapRow(rs, rowNum);
		
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		
		            ps.setSoprAendMax(rs.getString("SOPRAENDMAX"));
		            ps.setSoprAendMin(rs.getString("SOPRAENDMIN"));
		            ps.setSoprAendAvg(rs.getString("SOPRAENDAVG"));
		            ps.setSoprZendMax(rs.getString("SOPRZENDMAX"));
		            ps.setSoprZendMin(rs.getString("SOPRZENDMIN"));
		            ps.setSoprZendAvg(rs.getString("SOPRZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        // Any positive Z-end value gives AZ, otherwise any positive A-end
		                        // value gives ZA. Values must parse as integers, and zero or
		                        // negative readings give no direction.
		                        if ((ps.getSoprZendMax() != null && Integer.parseInt(ps.getSoprZendMax()) > 0)
		                                || (ps.getSoprZendMin() != null && Integer.parseInt(ps.getSoprZendMin()) > 0)
		                                || (ps.getSoprZendAvg() != null && Integer.parseInt(ps.getSoprZendAvg()) > 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getSoprAendMax() != null && Integer.parseInt(ps.getSoprAendMax()) > 0)
		                                || (ps.getSoprAendMin() != null && Integer.parseInt(ps.getSoprAendMin()) > 0)
		                                || (ps.getSoprAendAvg() != null && Integer.parseInt(ps.getSoprAendAvg()) > 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in sopr : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleSoprTestResultsNewMapper);
		    }
		
		    mlogger.debug("exiting sopr testtype");
		}
		
		else if(testName.equalsIgnoreCase("PDL")) {
		    mlogger.debug("entering pdl testtype");
		
		    queryNew = "Select MONITOR_TIMESTAMP,\n"
		            + "max(CASE WHEN TESTKEY = 'PDL_PDL Max_AEnd' THEN TESTVALUE END) AS PDLAENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'PDL_PDL Min_AEnd' THEN TESTVALUE END) AS PDLAENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'PDL_PDL Average_AEnd' THEN TESTVALUE END) AS PDLAENDAVG, \n"
		            + "max(CASE WHEN TESTKEY = 'PDL_PDL Max_ZEnd' THEN TESTVALUE END) AS PDLZENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'PDL_PDL Min_ZEnd' THEN TESTVALUE END) AS PDLZENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'PDL_PDL Average_ZEnd' THEN TESTVALUE END) AS PDLZENDAVG, \n"
		            + "MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"
		            + "where DIRECTION = :DIRECTION and TESTKEY LIKE 'PDL%' \n"
		            + "AND TESTID IN ( " + testids + "  ) \n"
		            + "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"
		            + "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("queryNew: {}", queryNew);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidlePdlTestResultsNewMapper.mapRow(rs, rowNum);
		
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		
		            ps.setPdlAendMax(rs.getString("PDLAENDMAX"));
		            ps.setPdlAendMin(rs.getString("PDLAENDMIN"));
		            ps.setPdlAendAvg(rs.getString("PDLAENDAVG"));
		            ps.setPdlZendMax(rs.getString("PDLZENDMAX"));
		            ps.setPdlZendMin(rs.getString("PDLZENDMIN"));
		            ps.setPdlZendAvg(rs.getString("PDLZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        if ((ps.getPdlZendMax() != null && Integer.parseInt(ps.getPdlZendMax()) > 0)
		                                || (ps.getPdlZendMin() != null && Integer.parseInt(ps.getPdlZendMin()) > 0)
		                                || (ps.getPdlZendAvg() != null && Integer.parseInt(ps.getPdlZendAvg()) > 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getPdlAendMax() != null && Integer.parseInt(ps.getPdlAendMax()) > 0)
		                                || (ps.getPdlAendMin() != null && Integer.parseInt(ps.getPdlAendMin()) > 0)
		                                || (ps.getPdlAendAvg() != null && Integer.parseInt(ps.getPdlAendAvg()) > 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in pdl : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidlePdlTestResultsNewMapper);
		    }
		
		    mlogger.debug("exiting pdl testtype");
		}

		else if(testName.equalsIgnoreCase("CD")) {
		    mlogger.debug("entering cdr testtype");
		
		    // The keys use the CD_CDR prefix while the match is LIKE 'CD%', so every key starting
		    // with CD falls into this pivot.
		    queryNew = "Select MONITOR_TIMESTAMP,\n"
		            + "max(CASE WHEN TESTKEY = 'CD_CDR Max_AEnd' THEN TESTVALUE END) AS CDAENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'CD_CDR Min_AEnd' THEN TESTVALUE END) AS CDAENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'CD_CDR Average_AEnd' THEN TESTVALUE END) AS CDAENDAVG, \n"
		            + "max(CASE WHEN TESTKEY = 'CD_CDR Max_ZEnd' THEN TESTVALUE END) AS CDZENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'CD_CDR Min_ZEnd' THEN TESTVALUE END) AS CDZENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'CD_CDR Average_ZEnd' THEN TESTVALUE END) AS CDZENDAVG, \n"
		            + "MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"
		            + "where DIRECTION = :DIRECTION and TESTKEY LIKE 'CD%' \n"
		            + "AND TESTID IN ( " + testids + "  ) \n"
		            + "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"
		            + "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("queryNew: {}", queryNew);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleCdrTestResultsNewMapper.mapRow(rs, rowNum);
		
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		
		            ps.setCdrAendMax(rs.getString("CDAENDMAX"));
		            ps.setCdrAendMin(rs.getString("CDAENDMIN"));
		            ps.setCdrAendAvg(rs.getString("CDAENDAVG"));
		            ps.setCdrZendMax(rs.getString("CDZENDMAX"));
		            ps.setCdrZendMin(rs.getString("CDZENDMIN"));
		            ps.setCdrZendAvg(rs.getString("CDZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        if ((ps.getCdrZendMax() != null && Integer.parseInt(ps.getCdrZendMax()) > 0)
		                                || (ps.getCdrZendMin() != null && Integer.parseInt(ps.getCdrZendMin()) > 0)
		                                || (ps.getCdrZendAvg() != null && Integer.parseInt(ps.getCdrZendAvg()) > 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getCdrAendMax() != null && Integer.parseInt(ps.getCdrAendMax()) > 0)
		                                || (ps.getCdrAendMin() != null && Integer.parseInt(ps.getCdrAendMin()) > 0)
		                                || (ps.getCdrAendAvg() != null && Integer.parseInt(ps.getCdrAendAvg()) > 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in cd : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleCdrTestResultsNewMapper);
		    }
		
		    mlogger.debug("exiting cdr testtype");
		}
		
		else if(testName.equalsIgnoreCase("CSR")) {
		    mlogger.debug("entering csr testtype");
		
		    queryNew = "Select MONITOR_TIMESTAMP,\n"
		            + "max(CASE WHEN TESTKEY = 'CSR_CSR Max_AEnd' THEN TESTVALUE END) AS CSRAENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'CSR_CSR Min_AEnd' THEN TESTVALUE END) AS CSRAENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'CSR_CSR Average_AEnd' THEN TESTVALUE END) AS CSRAENDAVG, \n"
		            + "max(CASE WHEN TESTKEY = 'CSR_CSR Max_ZEnd' THEN TESTVALUE END) AS CSRZENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'CSR_CSR Min_ZEnd' THEN TESTVALUE END) AS CSRZENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'CSR_CSR Average_ZEnd' THEN TESTVALUE END) AS CSRZENDAVG, \n"
		            + "MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"
		            + "where DIRECTION = :DIRECTION and TESTKEY LIKE 'CSR%' \n"
		            + "AND TESTID IN ( " + testids + "  ) \n"
		            + "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"
		            + "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("queryNew: {}", queryNew);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleCsrTestResultsNewMapper.mapRow(rs, rowNum);
		
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		
		            ps.setCsrAendMax(rs.getString("CSRAENDMAX"));
		            ps.setCsrAendMin(rs.getString("CSRAENDMIN"));
		            ps.setCsrAendAvg(rs.getString("CSRAENDAVG"));
		            ps.setCsrZendMax(rs.getString("CSRZENDMAX"));
		            ps.setCsrZendMin(rs.getString("CSRZENDMIN"));
		            ps.setCsrZendAvg(rs.getString("CSRZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        // CSR decides the direction only by whether any Z-end or A-end
		                        // value is present. Zero counts, and the text is never parsed.
		                        if ((ps.getCsrZendMax() != null) || (ps.getCsrZendMin() != null) || (ps.getCsrZendAvg() != null)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getCsrAendMax() != null) || (ps.getCsrAendMin() != null) || (ps.getCsrAendAvg() != null)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in csr : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleCsrTestResultsNewMapper);
		    }
		
		    mlogger.debug("exiting csr testtype");
		}
		
		else if(testName.equalsIgnoreCase("DGD")) {
		    mlogger.debug("entering dgd testtype");
		
		    queryNew = "Select MONITOR_TIMESTAMP,\n"
		            + "max(CASE WHEN TESTKEY = 'DGD_DGDR Max_AEnd' THEN TESTVALUE END) AS DGDAENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'DGD_DGDR Min_AEnd' THEN TESTVALUE END) AS DGDAENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'DGD_DGDR Average_AEnd' THEN TESTVALUE END) AS DGDAENDAVG, \n"
		            + "max(CASE WHEN TESTKEY = 'DGD_DGDR Max_ZEnd' THEN TESTVALUE END) AS DGDZENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'DGD_DGDR Min_ZEnd' THEN TESTVALUE END) AS DGDZENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'DGD_DGDR Average_ZEnd' THEN TESTVALUE END) AS DGDZENDAVG, \n"
		            + "MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"
		            + "where DIRECTION = :DIRECTION and TESTKEY LIKE 'DGD%' \n"
		            + "AND TESTID IN ( " + testids + "  ) \n"
		            + "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"
		            + "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("queryNew: {}", queryNew);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleDgdTestResultsNewMapper.mapRow(rs, rowNum);
		
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		
		            ps.setDgdAendMax(rs.getString("DGDAENDMAX"));
		            ps.setDgdAendMin(rs.getString("DGDAENDMIN"));
		            ps.setDgdAendAvg(rs.getString("DGDAENDAVG"));
		            ps.setDgdZendMax(rs.getString("DGDZENDMAX"));
		            ps.setDgdZendMin(rs.getString("DGDZENDMIN"));
		            ps.setDgdZendAvg(rs.getString("DGDZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        if ((ps.getDgdZendMax() != null && Integer.parseInt(ps.getDgdZendMax()) > 0)
		                                || (ps.getDgdZendMin() != null && Integer.parseInt(ps.getDgdZendMin()) > 0)
		                                || (ps.getDgdZendAvg() != null && Integer.parseInt(ps.getDgdZendAvg()) > 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getDgdAendMax() != null && Integer.parseInt(ps.getDgdAendMax()) > 0)
		                                || (ps.getDgdAendMin() != null && Integer.parseInt(ps.getDgdAendMin()) > 0)
		                                || (ps.getDgdAendAvg() != null && Integer.parseInt(ps.getDgdAendAvg()) > 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in dgd : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleDgdTestResultsNewMapper);
		    }
		
		    mlogger.debug("exiting dgd testtype");
		}
		
		else if(testName.equalsIgnoreCase("ESNR")) {
		    mlogger.debug("entering esnr testtype");
		
		    queryNew = "Select MONITOR_TIMESTAMP,\n"
		            + "max(CASE WHEN TESTKEY = 'ESNR_ESNR Max_AEnd' THEN TESTVALUE END) AS ESNRAENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'ESNR_ESNR Min_AEnd' THEN TESTVALUE END) AS ESNRAENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'ESNR_ESNR Average_AEnd' THEN TESTVALUE END) AS ESNRAENDAVG, \n"
		            + "max(CASE WHEN TESTKEY = 'ESNR_ESNR Max_ZEnd' THEN TESTVALUE END) AS ESNRZENDMAX, \n"
		            + "max(CASE WHEN TESTKEY = 'ESNR_ESNR Min_ZEnd' THEN TESTVALUE END) AS ESNRZENDMIN, \n"
		            + "max(CASE WHEN TESTKEY = 'ESNR_ESNR Average_ZEnd' THEN TESTVALUE END) AS ESNRZENDAVG, \n"
		            + "MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"
		            + "where DIRECTION = :DIRECTION and TESTKEY LIKE 'ESNR%' \n"
		            + "AND TESTID IN ( " + testids + "  ) \n"
		            + "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"
		            + "ORDER BY MONITOR_TIMESTAMP";
		
		    mlogger.debug("queryNew: {}", queryNew);
		
		    if (isUni) {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
		            final EthernetidleTestResults ps = (EthernetidleTestResults) EthernetidleEsnrTestResultsNewMapper.mapRow(rs, rowNum);
		
		            ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
		            ps.setResult(rs.getString("MONITOR_RESULTS"));
		            ps.setDirection(rs.getString("DIRECTION"));
		            ps.setTestId(rs.getLong("TESTID"));
		
		            ps.setEsnrAendMax(rs.getString("ESNRAENDMAX"));
		            ps.setEsnrAendMin(rs.getString("ESNRAENDMIN"));
		            ps.setEsnrAendAvg(rs.getString("ESNRAENDAVG"));
		            ps.setEsnrZendMax(rs.getString("ESNRZENDMAX"));
		            ps.setEsnrZendMin(rs.getString("ESNRZENDMIN"));
		            ps.setEsnrZendAvg(rs.getString("ESNRZENDAVG"));
		
		            try {
		                if (isUni) {
		                    if (testDirection.equalsIgnoreCase("Unidirectional")) {
		                        if ((ps.getEsnrZendMax() != null && Integer.parseInt(ps.getEsnrZendMax()) > 0)
		                                || (ps.getEsnrZendMin() != null && Integer.parseInt(ps.getEsnrZendMin()) > 0)
		                                || (ps.getEsnrZendAvg() != null && Integer.parseInt(ps.getEsnrZendAvg()) > 0)) {
		                            ps.setCounterDirection("AZ");
		                        } else if ((ps.getEsnrAendMax() != null && Integer.parseInt(ps.getEsnrAendMax()) > 0)
		                                || (ps.getEsnrAendMin() != null && Integer.parseInt(ps.getEsnrAendMin()) > 0)
		                                || (ps.getEsnrAendAvg() != null && Integer.parseInt(ps.getEsnrAendAvg()) > 0)) {
		                            ps.setCounterDirection("ZA");
		                        }
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
		                        ps.setCounterDirection("AZ");
		                    } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {
		                        ps.setCounterDirection("ZA");
		                    }
		                }
		            } catch (Exception e) {
		                mlogger.debug("Exception caught in esnr : {}", e);
		            }
		
		            return ps;
		        });
		    } else {
		        Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleEsnrTestResultsNewMapper);
			}
			
			mlogger.debug("exiting esnr testtype");
		}
		else if(testName.equalsIgnoreCase("OSNR")) {
			mlogger.debug("entering esnr testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'OSNR_OSNR Max_AEnd' THEN TESTVALUE END) AS OSNRAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'OSNR_OSNR Min_AEnd' THEN TESTVALUE END) AS OSNRAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'OSNR_OSNR Average_AEnd' THEN TESTVALUE END) AS OSNRAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'OSNR_OSNR Max_ZEnd' THEN TESTVALUE END) AS OSNRZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'OSNR_OSNR Min_ZEnd' THEN TESTVALUE END) AS OSNRZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'OSNR_OSNR Average_ZEnd' THEN TESTVALUE END) AS OSNRZENDAVG, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'OSNR%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
		if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleOsnrTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setOsnrAendMax(rs.getString("OSNRAENDMAX"));
				ps.setOsnrAendMin(rs.getString("OSNRAENDMIN"));
				ps.setOsnrAendAvg(rs.getString("OSNRAENDAVG"));
				ps.setOsnrZendMax(rs.getString("OSNRZENDMAX"));
				ps.setOsnrZendMin(rs.getString("OSNRZENDMIN"));
				ps.setOsnrZendAvg(rs.getString("OSNRZENDAVG"));
				try {
					if(isUni){
						if(testDirection.equalsIgnoreCase("Unidirectional")) {
							if ((ps.getOsnrZendMax() != null && Integer.parseInt(ps.getOsnrZendMax()) > 0) || (ps.getOsnrZendMin() != null && Integer.parseInt(ps.getOsnrZendMin()) > 0) || (ps.getOsnrZendAvg() != null && Integer.parseInt(ps.getOsnrZendAvg()) > 0)) {
                    			ps.setCounterDirection("AZ");
							} else if ((ps.getOsnrAendMax() != null && Integer.parseInt(ps.getOsnrAendMax()) > 0) || (ps.getOsnrAendMin() != null && Integer.parseInt(ps.getOsnrAendMin()) > 0) || (ps.getOsnrAendAvg() != null && Integer.parseInt(ps.getOsnrAendAvg()) > 0)) {
                    			ps.setCounterDirection("ZA");
                			}
						}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
							ps.setCounterDirection("AZ");
                		}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
								ps.setCounterDirection("ZA");
						}
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in osnr : {}",e);
				}
				return ps;});
			}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleOsnrTestResultsNewMapper);
			}
		
			mlogger.debug("exiting esnr testtype");
		}
		else if(testName.equalsIgnoreCase("EVM")) {
			mlogger.debug("entering esnr testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'EVM_EVM Max_AEnd' THEN TESTVALUE END) AS EVMAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'EVM_EVM Min_AEnd' THEN TESTVALUE END) AS EVMAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'EVM_EVM Average_AEnd' THEN TESTVALUE END) AS EVMAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'EVM_EVM Max_ZEnd' THEN TESTVALUE END) AS EVMZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'EVM_EVM Min_ZEnd' THEN TESTVALUE END) AS EVMZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'EVM_EVM Average_ZEnd' THEN TESTVALUE END) AS EVMZENDAVG, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'EVM%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
		if (isUni) {			
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleEvmTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setEvmAendMax(rs.getString("EVMAENDMAX"));
				ps.setEvmAendMin(rs.getString("EVMAENDMIN"));
				ps.setEvmAendAvg(rs.getString("EVMAENDAVG"));
				ps.setEvmZendMax(rs.getString("EVMZENDMAX"));
				ps.setEvmZendMin(rs.getString("EVMZENDMIN"));
				ps.setEvmZendAvg(rs.getString("EVMZENDAVG"));
					try {
						if(isUni){
							if(testDirection.equalsIgnoreCase("Unidirectional")) {
								if ((ps.getEvmZendMax() != null && Integer.parseInt(ps.getEvmZendMax()) > 0) || (ps.getEvmZendMin() != null && Integer.parseInt(ps.getEvmZendMin()) > 0) || (ps.getEvmZendAvg() != null && Integer.parseInt(ps.getEvmZendAvg()) > 0)) {
                    				ps.setCounterDirection("AZ");
								} else if ((ps.getEvmAendMax() != null && Integer.parseInt(ps.getEvmAendMax()) > 0) || (ps.getEvmAendMin() != null && Integer.parseInt(ps.getEvmAendMin()) > 0) || (ps.getEvmAendAvg() != null && Integer.parseInt(ps.getEvmAendAvg()) > 0)) {
                    				ps.setCounterDirection("ZA");
                				}
							}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
									ps.setCounterDirection("AZ");
                			}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
									ps.setCounterDirection("ZA");
							}
						}
					}catch(Exception e){
						mlogger.debug("Exception caught in evm : {}",e);
					}
				return ps;});
					}
		else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleEvmTestResultsNewMapper);
		}
		
			mlogger.debug("exiting esnr testtype");
				}
        else if(testName.equalsIgnoreCase("FOFFR")) {
            mlogger.debug("entering foffr testtype");
            // The keys start with FOFF_FOFFR, and the match uses the shorter FOFF prefix.
            queryNew="Select MONITOR_TIMESTAMP,\n"+
                    "max(CASE WHEN TESTKEY = 'FOFF_FOFFR Max_AEnd' THEN TESTVALUE END) AS FOFFRAENDMAX, \n"+
                    "max(CASE WHEN TESTKEY = 'FOFF_FOFFR Min_AEnd' THEN TESTVALUE END) AS FOFFRAENDMIN, \n"+
                    "max(CASE WHEN TESTKEY = 'FOFF_FOFFR Average_AEnd' THEN TESTVALUE END) AS FOFFRAENDAVG, \n"+
                    "max(CASE WHEN TESTKEY = 'FOFF_FOFFR Max_ZEnd' THEN TESTVALUE END) AS FOFFRZENDMAX, \n"+
                    "max(CASE WHEN TESTKEY = 'FOFF_FOFFR Min_ZEnd' THEN TESTVALUE END) AS FOFFRZENDMIN, \n"+
                    "max(CASE WHEN TESTKEY = 'FOFF_FOFFR Average_ZEnd' THEN TESTVALUE END) AS FOFFRZENDAVG, \n"+
                    "MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
                    "where DIRECTION = :DIRECTION and TESTKEY LIKE 'FOFF%' \n"+
                    "AND TESTID IN ( "+testids+"  ) \n"+
                    "GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
                    "ORDER BY MONITOR_TIMESTAMP";
            mlogger.debug("queryNew: {}",queryNew);
            if (isUni) {
                Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
                    final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleFoffrTestResultsNewMapper.mapRow(rs, rowNum);
                    ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
                    ps.setResult(rs.getString("MONITOR_RESULTS"));
                    ps.setDirection(rs.getString("DIRECTION"));
                    ps.setTestId(rs.getLong("TESTID"));
                    ps.setFoffrAendMax(rs.getString("FOFFRAENDMAX"));
                    ps.setFoffrAendMin(rs.getString("FOFFRAENDMIN"));
                    ps.setFoffrAendAvg(rs.getString("FOFFRAENDAVG"));
                    ps.setFoffrZendMax(rs.getString("FOFFRZENDMAX"));
                    ps.setFoffrZendMin(rs.getString("FOFFRZENDMIN"));
                    ps.setFoffrZendAvg(rs.getString("FOFFRZENDAVG"));
                    try {
                        if(isUni){
                            if(testDirection.equalsIgnoreCase("Unidirectional")) {
                                if ((ps.getFoffrZendMax() != null && Integer.parseInt(ps.getFoffrZendMax()) > 0) || (ps.getFoffrZendMin() != null && Integer.parseInt(ps.getFoffrZendMin()) > 0) || (ps.getFoffrZendAvg() != null && Integer.parseInt(ps.getFoffrZendAvg()) > 0)) {
                                    ps.setCounterDirection("AZ");
                                } else if ((ps.getFoffrAendMax() != null && Integer.parseInt(ps.getFoffrAendMax()) > 0) || (ps.getFoffrAendMin() != null && Integer.parseInt(ps.getFoffrAendMin()) > 0) || (ps.getFoffrAendAvg() != null && Integer.parseInt(ps.getFoffrAendAvg()) > 0)) {
                                    ps.setCounterDirection("ZA");
                                }
                            }else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
                                ps.setCounterDirection("AZ");
                            }else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
                                ps.setCounterDirection("ZA");
                            }
                        }
                    }catch(Exception e){
                        mlogger.debug("Exception caught in foffr : {}",e);
                    }
                    return ps;});
            }
            else{
                Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleFoffrTestResultsNewMapper);
            }

            mlogger.debug("exiting foffr testtype");
        }
		else if(testName.equalsIgnoreCase("OCHOPR")) {
			mlogger.debug("entering ochopr testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'OCHOPR_OCHOPR Max_AEnd' THEN TESTVALUE END) AS OCHOPRAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'OCHOPR_OCHOPR Min_AEnd' THEN TESTVALUE END) AS OCHOPRAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'OCHOPR_OCHOPR Average_AEnd' THEN TESTVALUE END) AS OCHOPRAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'OCHOPR_OCHOPR Max_ZEnd' THEN TESTVALUE END) AS OCHOPRZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'OCHOPR_OCHOPR Min_ZEnd' THEN TESTVALUE END) AS OCHOPRZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'OCHOPR_OCHOPR Average_ZEnd' THEN TESTVALUE END) AS OCHOPRZENDAVG, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'OCHOPR%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
		if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleOchoprTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setOchoprAendMax(rs.getString("OCHOPRAENDMAX"));
				ps.setOchoprAendMin(rs.getString("OCHOPRAENDMIN"));
				ps.setOchoprAendAvg(rs.getString("OCHOPRAENDAVG"));
				ps.setOchoprZendMax(rs.getString("OCHOPRZENDMAX"));
				ps.setOchoprZendMin(rs.getString("OCHOPRZENDMIN"));
				ps.setOchoprZendAvg(rs.getString("OCHOPRZENDAVG"));
				try {
					if(isUni){
						if(testDirection.equalsIgnoreCase("Unidirectional")) {
							if ((ps.getOchoprZendMax() != null && Integer.parseInt(ps.getOchoprZendMax()) > 0) || (ps.getOchoprZendMin() != null && Integer.parseInt(ps.getOchoprZendMin()) > 0) || (ps.getOchoprZendAvg() != null && Integer.parseInt(ps.getOchoprZendAvg()) > 0)) {
                    			ps.setCounterDirection("AZ");
							} else if ((ps.getOchoprAendMax() != null && Integer.parseInt(ps.getOchoprAendMax()) > 0) || (ps.getOchoprAendMin() != null && Integer.parseInt(ps.getOchoprAendMin()) > 0) || (ps.getOchoprAendAvg() != null && Integer.parseInt(ps.getOchoprAendAvg()) > 0)) {
                    			ps.setCounterDirection("ZA");
                			}
						}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
							ps.setCounterDirection("AZ");
                		}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
							ps.setCounterDirection("ZA");
						}
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in OCHOPR : {}",e);
				}
				return ps;});
			}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleOchoprTestResultsNewMapper);
			}
		
			mlogger.debug("exiting ochopr testtype");
		}		
		else if(testName.equalsIgnoreCase("QFactor")) {
			mlogger.debug("entering QFactor testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'QFactor_QFactor Max_AEnd' THEN TESTVALUE END) AS QFACTORAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'QFactor_QFactor Min_AEnd' THEN TESTVALUE END) AS QFACTORAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'QFactor_QFactor Average_AEnd' THEN TESTVALUE END) AS QFACTORAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'QFactor_QFactor Max_ZEnd' THEN TESTVALUE END) AS QFACTORZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'QFactor_QFactor Min_ZEnd' THEN TESTVALUE END) AS QFACTORZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'QFactor_QFactor Average_ZEnd' THEN TESTVALUE END) AS QFACTORZENDAVG, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'QFactor%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
		if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleQFactorTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setQFactorAendMax(rs.getString("QFACTORAENDMAX"));
				ps.setQFactorAendMin(rs.getString("QFACTORAENDMIN"));
				ps.setQFactorAendAvg(rs.getString("QFACTORAENDAVG"));
				ps.setQFactorZendMax(rs.getString("QFACTORZENDMAX"));
				ps.setQFactorZendMin(rs.getString("QFACTORZENDMIN"));
				ps.setQFactorZendAvg(rs.getString("QFACTORZENDAVG"));
				try {
					if(isUni){
						if(testDirection.equalsIgnoreCase("Unidirectional")) {
							if ((ps.getQFactorZendMax() != null && Integer.parseInt(ps.getQFactorZendMax()) > 0) || (ps.getQFactorZendMin() != null && Integer.parseInt(ps.getQFactorZendMin()) > 0) || (ps.getQFactorZendAvg() != null && Integer.parseInt(ps.getQFactorZendAvg()) > 0)) {
								ps.setCounterDirection("AZ");
							} else if ((ps.getQFactorAendMax() != null && Integer.parseInt(ps.getQFactorAendMax()) > 0) || (ps.getQFactorAendMin() != null && Integer.parseInt(ps.getQFactorAendMin()) > 0) || (ps.getQFactorAendAvg() != null && Integer.parseInt(ps.getQFactorAendAvg()) > 0)) {
								ps.setCounterDirection("ZA");
                			}
						}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
							ps.setCounterDirection("AZ");
                		}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
							ps.setCounterDirection("ZA");
						}
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in QFactor : {}",e);
				}
				return ps;});
			}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleQFactorTestResultsNewMapper);
			}
		
			mlogger.debug("exiting QFactor testtype");
		}
		else if(testName.equalsIgnoreCase("PreFECBits")) {
			mlogger.debug("entering PreFEC Bits testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'PreFECBits_PreFEC Max_AEnd' THEN TESTVALUE END) AS PREFECBITSAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'PreFECBits_PreFEC Min_AEnd' THEN TESTVALUE END) AS PREFECBITSAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'PreFECBits_PreFEC Average_AEnd' THEN TESTVALUE END) AS PREFECBITSAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'PreFECBits_PreFEC Max_ZEnd' THEN TESTVALUE END) AS PREFECBITSZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'PreFECBits_PreFEC Min_ZEnd' THEN TESTVALUE END) AS PREFECBITSZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'PreFECBits_PreFEC Average_ZEnd' THEN TESTVALUE END) AS PREFECBITSZENDAVG, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'PreFECBits%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug(" queryNew: {}",queryNew);
			if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidlePreFECBitsTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setPreFECBitsAendMax(rs.getString("PREFECBITSAENDMAX"));
				ps.setPreFECBitsAendMin(rs.getString("PREFECBITSAENDMIN"));
				ps.setPreFECBitsAendAvg(rs.getString("PREFECBITSAENDAVG"));
				ps.setPreFECBitsZendMax(rs.getString("PREFECBITSZENDMAX"));
				ps.setPreFECBitsZendMin(rs.getString("PREFECBITSZENDMIN"));
				ps.setPreFECBitsZendAvg(rs.getString("PREFECBITSZENDAVG"));
				try {
					if(isUni){
						if(testDirection.equalsIgnoreCase("Unidirectional")) {
							if ((ps.getPreFECBitsZendMax() != null && Integer.parseInt(ps.getPreFECBitsZendMax()) > 0) || (ps.getPreFECBitsZendMin() != null && Integer.parseInt(ps.getPreFECBitsZendMin()) > 0) || (ps.getPreFECBitsZendAvg() != null && Integer.parseInt(ps.getPreFECBitsZendAvg()) > 0)) {
								ps.setCounterDirection("AZ");
							} else if ((ps.getPreFECBitsAendMax() != null && Integer.parseInt(ps.getPreFECBitsAendMax()) > 0) || (ps.getPreFECBitsAendMin() != null && Integer.parseInt(ps.getPreFECBitsAendMin()) > 0) || (ps.getPreFECBitsAendAvg() != null && Integer.parseInt(ps.getPreFECBitsAendAvg()) > 0)) {
								ps.setCounterDirection("ZA");
							}
						}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
							ps.setCounterDirection("AZ");
						}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
							ps.setCounterDirection("ZA");
						}
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in PreFECBits : {}",e);
				}
				return ps;});
			}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidlePreFECBitsTestResultsNewMapper);
			}
		
			mlogger.debug("exiting LA Bits testtype");
		}
		else if(testName.equalsIgnoreCase("LA")) {
			mlogger.debug("entering LA Bits testtype");
			// In LIKE, '_' matches any single character, so '%LA_%' matches every key that
			// contains LA followed by at least one more character.
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'LA_Tx LA Max_AEnd' THEN TESTVALUE END) AS TXLAAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Tx LA Min_AEnd' THEN TESTVALUE END) AS TXLAAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Tx LA Average_AEnd' THEN TESTVALUE END) AS TXLAAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Tx LA Max_ZEnd' THEN TESTVALUE END) AS TXLAZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Tx LA Min_ZEnd' THEN TESTVALUE END) AS TXLAZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Tx LA Average_ZEnd' THEN TESTVALUE END) AS TXLAZENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Rx LA Max_AEnd' THEN TESTVALUE END) AS RXLAAENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Rx LA Min_AEnd' THEN TESTVALUE END) AS RXLAAENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Rx LA Average_AEnd' THEN TESTVALUE END) AS RXLAAENDAVG, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Rx LA Max_ZEnd' THEN TESTVALUE END) AS RXLAZENDMAX, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Rx LA Min_ZEnd' THEN TESTVALUE END) AS RXLAZENDMIN, \n"+
			"max(CASE WHEN TESTKEY = 'LA_Rx LA Average_ZEnd' THEN TESTVALUE END) AS RXLAZENDAVG, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE '%LA_%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
			if (isUni) {			
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleLaTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setTxLaAendMax(rs.getString("TXLAAENDMAX"));
				ps.setTxLaAendMin(rs.getString("TXLAAENDMIN"));
				ps.setTxLaAendAvg(rs.getString("TXLAAENDAVG"));
				ps.setTxLaZendMax(rs.getString("TXLAZENDMAX"));
				ps.setTxLaZendMin(rs.getString("TXLAZENDMIN"));
				ps.setTxLaZendAvg(rs.getString("TXLAZENDAVG"));
				ps.setRxLaAendMax(rs.getString("RXLAAENDMAX"));
				ps.setRxLaAendMin(rs.getString("RXLAAENDMIN"));
				ps.setRxLaAendAvg(rs.getString("RXLAAENDAVG"));
				ps.setRxLaZendMax(rs.getString("RXLAZENDMAX"));
				ps.setRxLaZendMin(rs.getString("RXLAZENDMIN"));
				ps.setRxLaZendAvg(rs.getString("RXLAZENDAVG"));
				try {
					if(isUni){
						if(testDirection.equalsIgnoreCase("Unidirectional")) {
							// For LA, Z-end Rx or A-end Tx activity gives AZ, and A-end Rx or
							// Z-end Tx activity gives ZA. This mirrors the Rx/Tx pairing used for
							// CVPCS and PCS.
							if ((ps.getRxLaZendMax() != null && Integer.parseInt(ps.getRxLaZendMax()) > 0) || (ps.getRxLaZendMin() != null && Integer.parseInt(ps.getRxLaZendMin()) > 0) || (ps.getRxLaZendAvg() != null && Integer.parseInt(ps.getRxLaZendAvg()) > 0) || (ps.getTxLaAendMax() != null && Integer.parseInt(ps.getTxLaAendMax()) > 0) || (ps.getTxLaAendMin() != null && Integer.parseInt(ps.getTxLaAendMin()) > 0) || (ps.getTxLaAendAvg() != null && Integer.parseInt(ps.getTxLaAendAvg()) > 0)) {
								ps.setCounterDirection("AZ");
							} else if ((ps.getRxLaAendMax() != null && Integer.parseInt(ps.getRxLaAendMax()) > 0) || (ps.getRxLaAendMin() != null && Integer.parseInt(ps.getRxLaAendMin()) > 0) || (ps.getRxLaAendAvg() != null && Integer.parseInt(ps.getRxLaAendAvg()) > 0) || (ps.getTxLaZendMax() != null && Integer.parseInt(ps.getTxLaZendMax()) > 0) || (ps.getTxLaZendMin() != null && Integer.parseInt(ps.getTxLaZendMin()) > 0) || (ps.getTxLaZendAvg() != null && Integer.parseInt(ps.getTxLaZendAvg()) > 0)) {
								ps.setCounterDirection("ZA");
							}
						}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
							ps.setCounterDirection("AZ");
						}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
							ps.setCounterDirection("ZA");
						}
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in LA : {}",e);
				}
				return ps;});
				}
		else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleLaTestResultsNewMapper);
		}
		
			mlogger.debug("exiting LA Bits testtype");
		}
		else if(testName.equalsIgnoreCase("BERPreFEC")) {
			mlogger.debug("entering BER Pre-FEC Bits testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'BERPreFEC_Rx BER Pre-FEC_AEnd' THEN TESTVALUE END) AS RXBERPREFECAEND, \n"+
			"max(CASE WHEN TESTKEY = 'BERPreFEC_Rx BER Pre-FEC_ZEnd' THEN TESTVALUE END) AS RXBERPREFECZEND, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'BERPreFEC%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
			if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleBERPreFECTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setRxBerPreFECAend(rs.getString("RXBERPREFECAEND"));
				ps.setRxBerPreFECZend(rs.getString("RXBERPREFECZEND"));
				try {
					if(isUni){
						if(testDirection.equalsIgnoreCase("Unidirectional")) {
							// The BER value is parsed as an integer here, so exponent or decimal
							// text throws and leaves the direction unset.
							if (ps.getRxBerPreFECZend() != null && Integer.parseInt(ps.getRxBerPreFECZend()) > 0) {
								ps.setCounterDirection("AZ");
							} else if (ps.getRxBerPreFECAend() != null && Integer.parseInt(ps.getRxBerPreFECAend()) > 0) {
								ps.setCounterDirection("ZA");
							}
						}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
							ps.setCounterDirection("AZ");
						}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
							ps.setCounterDirection("ZA");
						}
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in BERPreFEC : {}",e);
				}
				return ps;});
			}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleBERPreFECTestResultsNewMapper);
			}
		
			mlogger.debug("exiting BER Pre-FEC Bits testtype");
		}
		else if(testName.equalsIgnoreCase("FECPM")) {
			mlogger.debug("entering FECPM testtype");
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'FECPM_Rx RS Corrected Count_AEnd' THEN TESTVALUE END) AS RXRSCORRECTEDCOUNTAEND, \n"+
			"max(CASE WHEN TESTKEY = 'FECPM_Rx RS Corrected Count_ZEnd' THEN TESTVALUE END) AS RXRSCORRECTEDCOUNTZEND, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'FECPM%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
			if (isUni) {			
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleFECPMTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setFecpmAend(rs.getString("RXRSCORRECTEDCOUNTAEND"));
				ps.setFecpmZend(rs.getString("RXRSCORRECTEDCOUNTZEND"));
				try {
					if(isUni){
						if(testDirection.equalsIgnoreCase("Unidirectional")) {
							if (ps.getFecpmZend() != null && Integer.parseInt(ps.getFecpmZend()) > 0) {
								ps.setCounterDirection("AZ");
							} else if (ps.getFecpmAend() != null && Integer.parseInt(ps.getFecpmAend()) > 0) {
								ps.setCounterDirection("ZA");
							}
						}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
							ps.setCounterDirection("AZ");
						}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
							ps.setCounterDirection("ZA");
						}
					}
				}catch(Exception e){
					mlogger.debug("Exception caught in FECPM : {}",e);
				}
				return ps;});
			}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleFECPMTestResultsNewMapper);
			}
		
			mlogger.debug("exiting FECPM testtype");
		}
		else if(testName.equalsIgnoreCase("ODURX")) {
			mlogger.debug("entering ODURX testtype");
			// LIKE '%ODURX%' matches the key text anywhere, not only at the start.
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Near-End Errored Seconds_AEnd' THEN TESTVALUE END) AS NEAR_END_ERRORED_SECONDSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Near-End Errored Seconds_ZEnd' THEN TESTVALUE END) AS NEAR_END_ERRORED_SECONDSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Near-End Severely Errored Seconds_AEnd' THEN TESTVALUE END) AS NEAR_END_SEVERELY_ERRORED_SECONDSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Near-End Severely Errored Seconds_ZEnd' THEN TESTVALUE END) AS NEAR_END_SEVERELY_ERRORED_SECONDSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Far-End Errored Seconds_AEnd' THEN TESTVALUE END) AS FAR_END_ERRORED_SECONDSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Far-End Errored Seconds_ZEnd' THEN TESTVALUE END) AS FAR_END_ERRORED_SECONDSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Far-End Severely Errored Seconds_AEnd' THEN TESTVALUE END) AS FAR_END_SEVERELY_ERRORED_SECONDSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'ODURX_Far-End Severely Errored Seconds_ZEnd' THEN TESTVALUE END) AS FAR_END_SEVERELY_ERRORED_SECONDSZEND, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE '%ODURX%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
			if (isUni) {
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleODURXTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setNearEndErroredSecondsAend(rs.getString("NEAR_END_ERRORED_SECONDSAEND"));
				ps.setNearEndErroredSecondsZend(rs.getString("NEAR_END_ERRORED_SECONDSZEND"));
				ps.setNearEndSeverelyErroredSecondsAend(rs.getString("NEAR_END_SEVERELY_ERRORED_SECONDSAEND"));
				ps.setNearEndSeverelyErroredSecondsZend(rs.getString("NEAR_END_SEVERELY_ERRORED_SECONDSZEND"));
				ps.setFarEndErroredSecondsAend(rs.getString("FAR_END_ERRORED_SECONDSAEND"));
				ps.setFarEndErroredSecondsZend(rs.getString("FAR_END_ERRORED_SECONDSZEND"));
				ps.setFarEndSeverelyErroredSecondsAend(rs.getString("FAR_END_SEVERELY_ERRORED_SECONDSAEND"));
				ps.setFarEndSeverelyErroredSecondsZend(rs.getString("FAR_END_SEVERELY_ERRORED_SECONDSZEND"));
					try {
						if(isUni){
							if(testDirection.equalsIgnoreCase("Unidirectional")) {
								// Any positive Z-end near-end or far-end errored or severely
								// errored seconds give AZ, checked before the A-end counts that
								// give ZA.
								if ((ps.getNearEndErroredSecondsZend() != null && Integer.parseInt(ps.getNearEndErroredSecondsZend()) > 0) || (ps.getNearEndSeverelyErroredSecondsZend() != null && Integer.parseInt(ps.getNearEndSeverelyErroredSecondsZend()) > 0) || (ps.getFarEndErroredSecondsZend() != null && Integer.parseInt(ps.getFarEndErroredSecondsZend()) > 0) || (ps.getFarEndSeverelyErroredSecondsZend() != null && Integer.parseInt(ps.getFarEndSeverelyErroredSecondsZend()) > 0)) {
                    				ps.setCounterDirection("AZ");
                				} else if ((ps.getNearEndErroredSecondsAend() != null && Integer.parseInt(ps.getNearEndErroredSecondsAend()) > 0) || (ps.getNearEndSeverelyErroredSecondsAend() != null && Integer.parseInt(ps.getNearEndSeverelyErroredSecondsAend()) > 0) || (ps.getFarEndErroredSecondsAend() != null && Integer.parseInt(ps.getFarEndErroredSecondsAend()) > 0) || (ps.getFarEndSeverelyErroredSecondsAend() != null && Integer.parseInt(ps.getFarEndSeverelyErroredSecondsAend()) > 0)) {
                    				ps.setCounterDirection("ZA");
                				}
							}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
								ps.setCounterDirection("AZ");
                			}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
								ps.setCounterDirection("ZA");
							}
						}
					}catch(Exception e){
						mlogger.debug("Exception caught in ODURX : {}",e);
					}
				return ps;});
				}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleODURXTestResultsNewMapper);
			}	
		
			mlogger.debug("exiting ODURX testtype");
		}		
		else if(testName.equalsIgnoreCase("PCS")) {
			mlogger.debug("entering PCS testtype");
			// '_' in 'PCS_%' is a LIKE wildcard, so any key starting with PCS plus one character
			// matches.
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'PCS_Rx ES-PCS_AEnd' THEN TESTVALUE END) AS RXESPCSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Rx ES-PCS_ZEnd' THEN TESTVALUE END) AS RXESPCSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Rx SES-PCS_AEnd' THEN TESTVALUE END) AS RXSESPCSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Rx SES-PCS_ZEnd' THEN TESTVALUE END) AS RXSESPCSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Rx SEFS-PCS_AEnd' THEN TESTVALUE END) AS RXSEFSPCSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Rx SEFS-PCS_ZEnd' THEN TESTVALUE END) AS RXSEFSPCSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Tx ES-PCS_AEnd' THEN TESTVALUE END) AS TXESPCSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Tx ES-PCS_ZEnd' THEN TESTVALUE END) AS TXESPCSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Tx SES-PCS_AEnd' THEN TESTVALUE END) AS TXSESPCSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Tx SES-PCS_ZEnd' THEN TESTVALUE END) AS TXSESPCSZEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Tx SEFS-PCS_AEnd' THEN TESTVALUE END) AS TXSEFSPCSAEND, \n"+
			"max(CASE WHEN TESTKEY = 'PCS_Tx SEFS-PCS_ZEnd' THEN TESTVALUE END) AS TXSEFSPCSZEND, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'PCS_%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			// For unidirectional tests the grouped query is replaced by one row per key, ordered
			// by timestamp and key, so at most one PCS column is non-null per row.
			if (isUni) {
				// unidirectional tests read one row per test key instead of the grouped rows
				queryNew="SELECT MONITOR_TIMESTAMP, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Rx ES-PCS_AEnd' THEN TESTVALUE END AS RXESPCSAEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Rx ES-PCS_ZEnd' THEN TESTVALUE END AS RXESPCSZEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Rx SES-PCS_AEnd' THEN TESTVALUE END AS RXSESPCSAEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Rx SES-PCS_ZEnd' THEN TESTVALUE END AS RXSESPCSZEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Rx SEFS-PCS_AEnd' THEN TESTVALUE END AS RXSEFSPCSAEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Rx SEFS-PCS_ZEnd' THEN TESTVALUE END AS RXSEFSPCSZEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Tx ES-PCS_AEnd' THEN TESTVALUE END AS TXESPCSAEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Tx ES-PCS_ZEnd' THEN TESTVALUE END AS TXESPCSZEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Tx SES-PCS_AEnd' THEN TESTVALUE END AS TXSESPCSAEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Tx SES-PCS_ZEnd' THEN TESTVALUE END AS TXSESPCSZEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Tx SEFS-PCS_AEnd' THEN TESTVALUE END AS TXSEFSPCSAEND, \n"+
						 "CASE WHEN TESTKEY = 'PCS_Tx SEFS-PCS_ZEnd' THEN TESTVALUE END AS TXSEFSPCSZEND, \n"+
						 "MONITOR_RESULTS, DIRECTION, TESTID \n"+
						 "FROM servicetestdata \n"+
						 "WHERE DIRECTION = :DIRECTION \n"+
						 "  AND TESTKEY LIKE 'PCS_%' \n"+
						 "  AND TESTID IN ("+testids+") \n"+
						 "ORDER BY MONITOR_TIMESTAMP, TESTKEY";
					}
			mlogger.debug("queryNew: {}",queryNew);
			if (isUni) {
				Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidlePCSTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setRxESPCSAend(rs.getString("RXESPCSAEND"));
				ps.setRxESPCSZend(rs.getString("RXESPCSZEND"));
				ps.setRxSESPCSAend(rs.getString("RXSESPCSAEND"));
				ps.setRxSESPCSZend(rs.getString("RXSESPCSZEND"));
				ps.setRxSEFSPCSAend(rs.getString("RXSEFSPCSAEND"));
				ps.setRxSEFSPCSZend(rs.getString("RXSEFSPCSZEND"));
				ps.setTxESPCSAend(rs.getString("TXESPCSAEND"));
				ps.setTxESPCSZend(rs.getString("TXESPCSZEND"));
				ps.setTxSESPCSAend(rs.getString("TXSESPCSAEND"));
				ps.setTxSESPCSZend(rs.getString("TXSESPCSZEND"));
				ps.setTxSEFSPCSAend(rs.getString("TXSEFSPCSAEND"));
				ps.setTxSEFSPCSZend(rs.getString("TXSEFSPCSZEND"));
					try {
						if(isUni){
							if(testDirection.equalsIgnoreCase("Unidirectional")) {
								// PCS decides the direction by presence only. Z-end Rx or A-end Tx
								// gives AZ, and Z-end Tx or A-end Rx gives ZA.
								if ((ps.getRxESPCSZend() != null) || (ps.getRxSESPCSZend() != null) || (ps.getRxSEFSPCSZend() != null) || (ps.getTxESPCSAend() != null) || (ps.getTxSESPCSAend() != null) || (ps.getTxSEFSPCSAend() != null)) {
                    				ps.setCounterDirection("AZ");
								} else if ((ps.getTxESPCSZend() != null) || (ps.getTxSESPCSZend() != null) || (ps.getTxSEFSPCSZend() != null) || (ps.getRxESPCSAend() != null) || (ps.getRxSESPCSAend() != null) || (ps.getRxSEFSPCSAend() != null)) {
                    				ps.setCounterDirection("ZA");
                				}
							}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
								ps.setCounterDirection("AZ");
							}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
								ps.setCounterDirection("ZA");
							}
						}
					}catch(Exception e){
						mlogger.debug("Exception caught in PCS : {}",e);
					}
				return ps;});
				}
			else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidlePCSTestResultsNewMapper);
			}	
		
			mlogger.debug("exiting PCS testtype");
		}		
		else if(testName.equalsIgnoreCase("OTU")) {
			mlogger.debug("entering OTU testtype");
			// Thirty OTU keys are pivoted into one row per sample. The column aliases are what the
			// setters below read.
			queryNew="Select MONITOR_TIMESTAMP,\n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx RS Corrected Count_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_RS_CORRECTED_COUNT_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx RS Corrected Count_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_RS_CORRECTED_COUNT_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx RS Uncorrected Count_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_RS_UNCORRECTED_COUNT_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx RS Uncorrected Count_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_RS_UNCORRECTED_COUNT_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx BER Pre-FEC_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_BRE_PRE_FEC_COUNT_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx BER Pre-FEC_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_BRE_PRE_FEC_COUNT_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx BER Post-FEC_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_BRE_POST_FEC_COUNT_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx BER Post-FEC_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_BRE_POST_FEC_COUNT_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM BIP8 Error Count_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_BIP8_ERROR_COUNT_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM BIP8 Error Count_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_BIP8_ERROR_COUNT_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Errored Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_ERRORED_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Errored Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_ERRORED_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Severely Errored Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_SEVERELY_ERRORED_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Severely Errored Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_SEVERELY_ERRORED_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Unavailable Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_UNAVAILABLE_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Unavailable Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_UNAVAILABLE_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Incoming Alignment Error Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Incoming Alignment Error Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Backward Incoming Alignment Error Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_BACKWARD_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx SM Backward Incoming Alignment Error Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_SM_BACKWARD_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM BIP8 Count_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_BIP8_COUNT_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM BIP8 Count_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_BIP8_COUNT_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Errored Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_ERRORED_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Errored Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_ERRORED_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Severely Errored Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_SEVERELY_ERRORED_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Severely Errored Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_SEVERELY_ERRORED_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Unavailable Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_UNAVAILABLE_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Unavailable Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_UNAVAILABLE_SECONDS_ZEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Incoming Alignment Error Seconds_AEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND, \n"+
			"max(CASE WHEN TESTKEY = 'OTU_Rx Far-End SM Incoming Alignment Error Seconds_ZEnd' THEN TESTVALUE END) AS SERVICE_TEST_TUNNEL_RX_FAR_END_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND, \n"+
			"MONITOR_RESULTS, DIRECTION, TESTID  from servicetestdata \n"+
			"where DIRECTION = :DIRECTION and TESTKEY LIKE 'OTU_%' \n"+
			"AND TESTID IN ( "+testids+"  ) \n"+
			"GROUP BY TESTID, APPLICABLECONNID, DIRECTION, MONITOR_TIMESTAMP, MONITOR_RESULTS \n"+
			"ORDER BY MONITOR_TIMESTAMP";
			mlogger.debug("queryNew: {}",queryNew);
			if (isUni) {			
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, (rs, rowNum) -> {
				final EthernetidleTestResults ps=(EthernetidleTestResults)EthernetidleOtuTestResultsNewMapper.mapRow(rs, rowNum);
				ps.setSampleTime(rs.getTimestamp("MONITOR_TIMESTAMP").toString());
				ps.setResult(rs.getString("MONITOR_RESULTS"));
				ps.setDirection(rs.getString("DIRECTION"));
				ps.setTestId(rs.getLong("TESTID"));
				ps.setRxRSCorrectedCountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_CORRECTED_COUNT_AEND"));
				ps.setRxRSCorrectedCountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_CORRECTED_COUNT_ZEND"));
				ps.setRxRSUnCorrectedCountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_UNCORRECTED_COUNT_AEND"));
				ps.setRxRSUnCorrectedCountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_RS_UNCORRECTED_COUNT_ZEND"));
				ps.setRxBERPreFECAend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_PRE_FEC_COUNT_AEND"));
				ps.setRxBERPreFECZend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_PRE_FEC_COUNT_ZEND"));
				ps.setRxBERPostFECAend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_POST_FEC_COUNT_AEND"));
				ps.setRxBERPostFECZend(rs.getString("SERVICE_TEST_TUNNEL_RX_BRE_POST_FEC_COUNT_ZEND"));
				ps.setRxSmBIP8ErrorCountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BIP8_ERROR_COUNT_AEND"));
				ps.setRxSmBIP8ErrorCountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BIP8_ERROR_COUNT_ZEND"));
				ps.setRxSmErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_ERRORED_SECONDS_AEND"));
				ps.setRxSmErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_ERRORED_SECONDS_ZEND"));
				ps.setRxSmSeverelyErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_SEVERELY_ERRORED_SECONDS_AEND"));
				ps.setRxSmSeverelyErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_SEVERELY_ERRORED_SECONDS_ZEND"));
				ps.setRxSmUnavailableSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_UNAVAILABLE_SECONDS_AEND"));
				ps.setRxSmUnavailableSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_UNAVAILABLE_SECONDS_ZEND"));
				ps.setRxSmIncomingAlignmentErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND"));
				ps.setRxSmIncomingAlignmentErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND"));
				ps.setRxSmBackwardIncomingAlignmentErrorSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BACKWARD_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND"));
				ps.setRxSmBackwardIncomingAlignmentErrorSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_SM_BACKWARD_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND"));
				ps.setRxFarEndSmBIP8CountAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_BIP8_COUNT_AEND"));
				ps.setRxFarEndSmBIP8CountZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_BIP8_COUNT_ZEND"));
				ps.setRxFarEndSmErroredSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_ERRORED_SECONDS_AEND"));
				ps.setRxFarEndSmErroredSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_ERRORED_SECONDS_ZEND"));
				ps.setRxFarEndSmSeverelyErroredSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_SEVERELY_ERRORED_SECONDS_AEND"));
				ps.setRxFarEndSmSeverelyErroredSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_SEVERELY_ERRORED_SECONDS_ZEND"));
				ps.setRxFarEndSmUnavailableSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_UNAVAILABLE_SECONDS_AEND"));
				ps.setRxFarEndSmUnavailableSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_UNAVAILABLE_SECONDS_ZEND"));
				ps.setRxFarEndSmIncomingAlignmentErroredSecondsAend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_AEND"));
				ps.setRxFarEndSmIncomingAlignmentErroredSecondsZend(rs.getString("SERVICE_TEST_TUNNEL_RX_FAR_END_SM_INCOMING_ALIGNMENT_ERROR_SECONDS_ZEND"));
					try {
						if(isUni){
							if(testDirection.equalsIgnoreCase("Unidirectional")) {
								// The BER pre-FEC and post-FEC values are parsed as doubles and
								// the other counters as integers. Any positive Z-end value gives
								// AZ before the A-end values are checked.
								if ((ps.getRxRSCorrectedCountZend() != null && Integer.parseInt(ps.getRxRSCorrectedCountZend()) > 0) || (ps.getRxRSUnCorrectedCountZend() != null && Integer.parseInt(ps.getRxRSUnCorrectedCountZend()) > 0) || (ps.getRxBERPreFECZend() != null && Double.parseDouble(ps.getRxBERPreFECZend()) > 0) || (ps.getRxBERPostFECZend() != null && Double.parseDouble(ps.getRxBERPostFECZend()) > 0) || (ps.getRxSmBIP8ErrorCountZend() != null && Integer.parseInt(ps.getRxSmBIP8ErrorCountZend()) > 0) || (ps.getRxSmErrorSecondsZend() != null && Integer.parseInt(ps.getRxSmErrorSecondsZend()) > 0) || (ps.getRxSmSeverelyErrorSecondsZend() != null && Integer.parseInt(ps.getRxSmSeverelyErrorSecondsZend()) > 0) || (ps.getRxSmUnavailableSecondsZend() != null && Integer.parseInt(ps.getRxSmUnavailableSecondsZend()) > 0) || (ps.getRxSmIncomingAlignmentErrorSecondsZend() != null && Integer.parseInt(ps.getRxSmIncomingAlignmentErrorSecondsZend()) > 0) || (ps.getRxSmBackwardIncomingAlignmentErrorSecondsZend() != null && Integer.parseInt(ps.getRxSmBackwardIncomingAlignmentErrorSecondsZend()) > 0) || (ps.getRxFarEndSmBIP8CountZend() != null && Integer.parseInt(ps.getRxFarEndSmBIP8CountZend()) > 0) || (ps.getRxFarEndSmErroredSecondsZend() != null && Integer.parseInt(ps.getRxFarEndSmErroredSecondsZend()) > 0) || (ps.getRxFarEndSmSeverelyErroredSecondsZend() != null && Integer.parseInt(ps.getRxFarEndSmSeverelyErroredSecondsZend()) > 0) || (ps.getRxFarEndSmUnavailableSecondsZend() != null && Integer.parseInt(ps.getRxFarEndSmUnavailableSecondsZend()) > 0) || (ps.getRxFarEndSmIncomingAlignmentErroredSecondsZend() != null && Integer.parseInt(ps.getRxFarEndSmIncomingAlignmentErroredSecondsZend()) > 0)) {
                    				ps.setCounterDirection("AZ");
                				} else if ((ps.getRxRSCorrectedCountAend() != null && Integer.parseInt(ps.getRxRSCorrectedCountAend()) > 0) || (ps.getRxRSUnCorrectedCountAend() != null && Integer.parseInt(ps.getRxRSUnCorrectedCountAend()) > 0) || (ps.getRxBERPreFECAend() != null && Double.parseDouble(ps.getRxBERPreFECAend()) > 0) || (ps.getRxBERPostFECAend() != null && Double.parseDouble(ps.getRxBERPostFECAend()) > 0) || (ps.getRxSmBIP8ErrorCountAend() != null && Integer.parseInt(ps.getRxSmBIP8ErrorCountAend()) > 0) || (ps.getRxSmErrorSecondsAend() != null && Integer.parseInt(ps.getRxSmErrorSecondsAend()) > 0) || (ps.getRxSmSeverelyErrorSecondsAend() != null && Integer.parseInt(ps.getRxSmSeverelyErrorSecondsAend()) > 0) || (ps.getRxSmUnavailableSecondsAend() != null && Integer.parseInt(ps.getRxSmUnavailableSecondsAend()) > 0) || (ps.getRxSmIncomingAlignmentErrorSecondsAend() != null && Integer.parseInt(ps.getRxSmIncomingAlignmentErrorSecondsAend()) > 0) || (ps.getRxSmBackwardIncomingAlignmentErrorSecondsAend() != null && Integer.parseInt(ps.getRxSmBackwardIncomingAlignmentErrorSecondsAend()) > 0) || (ps.getRxFarEndSmBIP8CountAend() != null && Integer.parseInt(ps.getRxFarEndSmBIP8CountAend()) > 0) || (ps.getRxFarEndSmErroredSecondsAend() != null && Integer.parseInt(ps.getRxFarEndSmErroredSecondsAend()) > 0) || (ps.getRxFarEndSmSeverelyErroredSecondsAend() != null && Integer.parseInt(ps.getRxFarEndSmSeverelyErroredSecondsAend()) > 0) || (ps.getRxFarEndSmUnavailableSecondsAend() != null && Integer.parseInt(ps.getRxFarEndSmUnavailableSecondsAend()) > 0) || (ps.getRxFarEndSmIncomingAlignmentErroredSecondsAend() != null && Integer.parseInt(ps.getRxFarEndSmIncomingAlignmentErroredSecondsAend()) > 0)) {
                    				ps.setCounterDirection("ZA");
                				}
							}else if(testDirection.equalsIgnoreCase("UnidirectionalAZ")) {
								ps.setCounterDirection("AZ");
							}else if(testDirection.equalsIgnoreCase("UnidirectionalZA")) {
								ps.setCounterDirection("ZA");
							}
						}
					}catch(Exception e){
						mlogger.debug("Exception caught in OTU : {}",e);
					}
					return ps;});
			}else{
			Ethernetidledatalist = getNamedJdbcTemplate().query(queryNew, pmap, EthernetidleOtuTestResultsNewMapper);
			}	
		
		mlogger.debug("exiting OTU testtype");
	}
		// For the OPR and OPT tests queryNew stays empty because they build their own query
		// strings, so this logs an empty query.
		mlogger.debug("getEthernetidleTestResultsByTestIDquery={}",queryNew);
		new ArrayList<EthernetidleTestResults>();
		// The whole result list is logged at info level, one entry per row.
		mlogger.info("getEthernetidleTestResultsByTestIddata={}", Ethernetidledatalist);
		System.out.println("RAR End Ethernetidledatalist: " + Ethernetidledatalist);
		return Ethernetidledatalist;
		}
}
