/*
 * Answers the connection browser DAO calls mostly by forwarding each one to one of four injected
 * browser DAOs, reached through their getters: one for network connections and service test
 * results, one for physical links, one for trails and one for paths. A few methods add logic of
 * their own. The PRBS and latency methods merge test summary rows with latency rows and write -999
 * into the latency fields when a test has parseable start and end times but no latency row. Other
 * methods normalise test type names, split id sets into chunks for repeated alarm queries, and
 * fall back to unfiltered queries when a filter or id set is absent. The browsers must be set
 * before any call, and the class keeps no other state.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonCtpInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.AsonTpWidthInfo;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectionUsedFreq;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NcUnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.UnitNCTuple;
import com.belvevan.oms1350.wdm.appserver.connections.DO.VirtualServerAssoc;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.AsonData;
import com.belvevan.oms1350.wdm.common.model.AsonParams;
import com.belvevan.oms1350.wdm.common.model.AsonSncNEdetails;
import com.belvevan.oms1350.wdm.common.model.AsonnTccforTcm;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.DetailedPath;
import com.belvevan.oms1350.wdm.common.model.DetailedTrail;
import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import com.belvevan.oms1350.wdm.common.model.LCdataForPhysicalConnection;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.LinkUtilization;
import com.belvevan.oms1350.wdm.common.model.LoopBackNetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NbiAvailableTimeSlotData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NprTlViewData;
import com.belvevan.oms1350.wdm.common.model.OtnAsonSNC;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.PhysicalLink;
import com.belvevan.oms1350.wdm.common.model.PseFmData;
import com.belvevan.oms1350.wdm.common.model.RouteComponentData;
import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TrailLcHeader;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurementData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LockStatus;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.model.servicetesting.UnLockStatus;
import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.belvevan.oms1350.wdm.common.util.IdPair;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.model.TipObject;
import com.nokia.nfmt.model.YCablePGInfo;
import com.nokia.oms1350.otn.entities.PlannedDesignInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.map.MultiValueMap;

/**
 * Extends the basic JDBC DAO to use its named JDBC template, its named-query lookup and its
 * basicNEMapper, which getNEDataForAllNCs(Set) calls directly. All other data access goes through
 * the four browser fields below.
 */
public class GenericConnectionBrowserJdbcDao extends BasicConnectionBrowserJdbcDao implements ConnectionBrowserDAO {	

	/**
	 * Browser for network connections. Most methods here delegate to it, including the PRBS,
	 * latency, Ethernet idle and lock status lookups and the NC, CP, loop-back, ASON and name
	 * lookups. It is read only through getNcBrowser, so it must be set before the first call, or
	 * that call fails with a NullPointerException.
	 */
	private NCBrowserJdbcDao ncBrowser;
	/**
	 * Browser for physical links, used by getAllLinks, the link paging call and the PL NE data,
	 * alarm and parameter lookups.
	 */
	private PLBrowserJdbcDao plBrowser;
	/**
	 * Browser for trails, used by the trail list, paging, count, NE data, alarm, PM, parameter and
	 * frequency lookups, and by getVirtualServerAssocMap.
	 */
	private TrailBrowserJdbcDao trailBrowser;	
	/**
	 * Browser for paths, used by the path list, paging, count, NE data, alarm, PM and parameter
	 * lookups.
	 */
	private PathBrowserJdbcDao pathBrowser;	
	
	public NCBrowserJdbcDao getNcBrowser() {
		return ncBrowser;
	}
	/**
	 * Setter injection point. The delegating methods read the browsers only through the getters,
	 * so a browser replaced here becomes the target of all later calls.
	 */
	public void setNcBrowser(NCBrowserJdbcDao ncBrowser) {
		this.ncBrowser = ncBrowser;
	}
	
	public PLBrowserJdbcDao getPlBrowser() {
		return plBrowser;
	}

	public void setPlBrowser(PLBrowserJdbcDao plBrowser) {		
		this.plBrowser = plBrowser;
	}	
	
	public TrailBrowserJdbcDao getTrailBrowser() {
		return trailBrowser;
	}

	public void setTrailBrowser(TrailBrowserJdbcDao trailBrowser) {		
		this.trailBrowser = trailBrowser;
	}
	
	public PathBrowserJdbcDao getPathBrowser() {
		return pathBrowser;
	}

	public void setPathBrowser(PathBrowserJdbcDao pathBrowser) {		
		this.pathBrowser = pathBrowser;
	}	
	
	@Override
	public List<PRBSTestResults> getPRBSTestresultsByconnID(long connId,
			String direction) {
		
		// Passes the direction string through unchanged, so the NC browser decides which direction
		// values are valid and how they filter the rows.
		return getNcBrowser().getPRBSTestresultsByconnID(connId, direction);
	}
	
	@Override
	public List<LatencyResults> getLatencytTestresultsByconnID(long connId) {
		
		// Returns the raw latency rows for the connection, without the work/protection merging and
		// -999 marking that getPRBSandLatencydetailsByconnID applies.
		return getNcBrowser().getLatencytTestresultsByconnID(connId);
	}	
	
	/**
	 * Builds one PRBS and latency summary for a connection. It loads the summary from the NC
	 * browser and then fills its work and protection latency figures from latency rows. When both
	 * test ids exist and differ, the rows are looked up per test id. Otherwise the rows come from
	 * the per-connection latency query. If the needed rows are missing and the test has start and
	 * end times that parse, the figures are set to -999. In every other case they keep the values
	 * the summary was loaded with. The returned object is the loaded summary, changed in place.
	 */
	@Override
	public PRBSandLatencyDetails getPRBSandLatencydetailsByconnID(long connId) {
		// The summary row supplies the test ids and timestamps. The per-connection latency list is
		// loaded up front, but only the last branch below reads it.
		PRBSandLatencyDetails details = getNcBrowser().getPRBSandLatencydetailsByconnID(connId);
		List<PRBSandLatencyDetails> list = getNcBrowser().getLatencydetailsByconnID(connId);
		// The lists start out empty so they are not null before the test-id lookups replace them.
		// After those lookups they are whatever the browser returned, which the checks below treat
		// as possibly null.
		List<PRBSandLatencyDetails> listWork=new ArrayList<PRBSandLatencyDetails>();
		List<PRBSandLatencyDetails> listWorkProt = new ArrayList<PRBSandLatencyDetails>();
		// The separate-test branch: both a work test id and a protection test id exist and are not
		// equal. For example, work 11 and protection 12 enter here, while 11 and 11, or a null
		// protection id, fall to the single-test branch at the end.
		if((details.getWorkTestId() != null && details.getProtTestId() != null) && (!details.getWorkTestId().equals(details.getProtTestId())) ){
			// If the summary's current test is the protection test, both tests' latency rows are
			// fetched. With work 11, protection 12 and test id 12, the lookups run for "11" and
			// then "12".
			if(details.getTestId().equals(details.getProtTestId())){
				// Prefixing with an empty string turns the id into the string form that the
				// test-id lookup takes.
				listWork=getNcBrowser().getLatencydetailsByTestID(""+details.getWorkTestId());
				listWorkProt=getNcBrowser().getLatencydetailsByTestID(""+details.getProtTestId());
				
				// If either side has no rows, neither side is copied from the lists. Both sides
				// then go through the timestamp check instead, so one missing list also blocks the
				// other side's figures.
				if(listWorkProt == null || (listWorkProt != null && listWorkProt.isEmpty()) || (listWork == null || (listWork != null && listWork.isEmpty())) ){
					// -999 marks a test that has start and end times but no latency row. Callers
					// can then tell it apart from a test without times, whose latency fields stay
					// as loaded.
					long invalidResult=-999L;
					// Only the two isTimeStampValid calls decide this condition. A null or empty
					// timestamp already fails them, so the null and empty clause before them adds
					// no case. The work figures become -999 only when both work timestamps parse
					// with the pattern "MM/dd/yyyy hh:mm:ss a".
					if( (( details.getLatencyStartTime()==null || (details.getLatencyStartTime()!=null && !details.getLatencyStartTime().isEmpty() ) ) || ( details.getLatencyEndTime()==null || (details.getLatencyEndTime()!=null && !details.getLatencyEndTime().isEmpty() ) ) )&& (isTimeStampValid( details.getLatencyStartTime()))  && (isTimeStampValid( details.getLatencyEndTime())) ){
						details.setMaxLatency(invalidResult);
						details.setMinLatency(invalidResult);
						details.setAverageLatency(invalidResult);
					}
					// The same check for the protection side, using the protection start and end
					// times and writing the Prot fields.
					if( (( details.getLatencyStartTimeProt()==null || (details.getLatencyStartTimeProt()!=null && !details.getLatencyStartTimeProt().isEmpty() ) ) || ( details.getLatencyEndTimeProt()==null || (details.getLatencyEndTimeProt()!=null && !details.getLatencyEndTimeProt().isEmpty() ) ) )&& (isTimeStampValid( details.getLatencyStartTimeProt()))  && (isTimeStampValid( details.getLatencyEndTimeProt())) ){
						details.setMaxLatencyProt(invalidResult);
						details.setMinLatencyProt(invalidResult);
						details.setAverageLatencyProt(invalidResult);
					}
				}
				else{
					// Only the first row of each list is used, and any further rows are ignored.
					details.setAverageLatency(listWork.get(0).getAverageLatency());
					details.setMaxLatency(listWork.get(0).getMaxLatency());
					details.setMinLatency(listWork.get(0).getMinLatency());
					
					// The protection test's row keeps its figures in the plain latency fields.
					// They are copied into the summary's Prot fields, so the work and protection
					// results sit side by side on one object.
					details.setAverageLatencyProt(listWorkProt.get(0).getAverageLatency());
					details.setMaxLatencyProt(listWorkProt.get(0).getMaxLatency());
					details.setMinLatencyProt(listWorkProt.get(0).getMinLatency());}
			}
			else{
				// Here the current test is not the protection test, so only the protection test's
				// rows are fetched. The work latency fields keep their loaded values, and the
				// per-connection list goes unused. For example, work 11, protection 12 and test id
				// 11 leads to one lookup for "12".
				listWorkProt=getNcBrowser().getLatencydetailsByTestID(""+details.getProtTestId());
				if(listWorkProt == null || (listWorkProt != null && listWorkProt.isEmpty()) ){
					long invalidResult=-999L;
					if( (( details.getLatencyStartTimeProt()==null || (details.getLatencyStartTimeProt()!=null && !details.getLatencyStartTimeProt().isEmpty() ) ) || ( details.getLatencyEndTimeProt()==null || (details.getLatencyEndTimeProt()!=null && !details.getLatencyEndTimeProt().isEmpty() ) ) )&& (isTimeStampValid( details.getLatencyStartTimeProt()))  && (isTimeStampValid( details.getLatencyEndTimeProt())) ){
						details.setMaxLatencyProt(invalidResult);
						details.setMinLatencyProt(invalidResult);
						details.setAverageLatencyProt(invalidResult);
					}
				}
				else{
					// As above, the first protection row fills the Prot fields.
					details.setAverageLatencyProt(listWorkProt.get(0).getAverageLatency());
					details.setMaxLatencyProt(listWorkProt.get(0).getMaxLatency());
					details.setMinLatencyProt(listWorkProt.get(0).getMinLatency());
				}
			}
		}
		else{
		// The single-test branch covers the cases where a test id is missing or the two are equal.
		// Only the work-side fields are filled, from the per-connection list, and the protection
		// fields stay as loaded.
		if(list == null || (list != null && list.isEmpty()) ){
			long invalidResult=-999L;
			if( (( details.getLatencyStartTime()==null || (details.getLatencyStartTime()!=null && !details.getLatencyStartTime().isEmpty() ) ) || ( details.getLatencyEndTime()==null || (details.getLatencyEndTime()!=null && !details.getLatencyEndTime().isEmpty() ) ) )&& (isTimeStampValid( details.getLatencyStartTime()))  && (isTimeStampValid( details.getLatencyEndTime())) ){
			details.setMaxLatency(invalidResult);
			details.setMinLatency(invalidResult);
			details.setAverageLatency(invalidResult);
			}
		}
		else{
		// The first per-connection latency row supplies the average, maximum and minimum.
		details.setAverageLatency(list.get(0).getAverageLatency());
		details.setMaxLatency(list.get(0).getMaxLatency());
		details.setMinLatency(list.get(0).getMinLatency());
		}
		}
		
		// Returns the same object the NC browser produced, with its latency fields possibly
		// overwritten.
		return details;
	}
	
	
	
	
	@Override
	public List<PRBSTestResults> getPRBSTestresultsBytestID(String testids,
			String direction) {

		// The test ids arrive as one string and, like the direction, pass through unchanged to the
		// NC browser's test-id query.
		return getNcBrowser().getPRBSTestResultsByTestID(testids, direction);
	}
	@Override
	public List<EthernetidleTestResults> getEthernetidleTestresultsBytestID(
			String testids, String direction, String testName, Integer applicableConnId) {

		// All four filters pass through unchanged, and applicableConnId may be null because it is
		// a boxed Integer.
		return getNcBrowser().getEthernetidleTestResultsByTestID(
				testids, direction, testName, applicableConnId);
	}
	
	@Override
	public List<UnLockStatus> updateUnLockStatusByTestIDs(
			String testids) {
		
		// Returns the NC browser's list as it is. Nothing here checks or splits the test id
		// string.
		List<UnLockStatus> detailsList = getNcBrowser().updateUnLockStatusByTestIDs(testids);
				
		return detailsList;
	}
	
	@Override
	public List<LatencyResults> getLatencyTestresultsByTestID(
			String testids) {
		
		// Returns the raw latency rows for the given test ids, without the matching and -999
		// marking done in getPRBSandLatencydetailsBytestID.
		return getNcBrowser().getLatencyTestResultsByTestID(testids);
	}
	
	@Override
	public List<LockStatus> updateLockStatusByTestIDs(
			String testids) {
		
		// Like updateUnLockStatusByTestIDs, it hands the id string through and returns the
		// browser's list unchanged.
		List<LockStatus> detailsList = getNcBrowser().updateLockStatusByTestIDs(testids);
		
		return detailsList;
	}
	
	
	/**
	 * Returns PRBS and latency summaries for several tests. It loads the summary rows and the
	 * latency rows for the same test id string, then copies each summary's latency figures from
	 * the latency row with the same test id. A summary without figures, whose start and end
	 * timestamps both parse, gets -999 in its average, maximum and minimum. For example, summaries
	 * for tests 5 and 6 with latency rows only for 5 give test 5 the copied figures and test 6 the
	 * value -999, if its timestamps parse.
	 */
	@Override
	public List<PRBSandLatencyDetails> getPRBSandLatencydetailsBytestID(
			String testids) {
		List<PRBSandLatencyDetails> detailsList = getNcBrowser().getPRBSandLatencydetailsByTestID(testids);
		List<PRBSandLatencyDetails> latencyDetailsList = getNcBrowser().getLatencydetailsByTestID(testids);
		// A sentinel for a test that has timestamps but no latency result, the same value the
		// per-connection method writes.
		long invalidResult=-999L;
		
		// The matching path runs when at least one latency row exists. Otherwise the else branch
		// can only mark entries.
		if(latencyDetailsList != null && !latencyDetailsList.isEmpty()){
		
			// This is a nested scan over both lists, so the work grows with the number of
			// summaries times the number of latency rows.
			for(int i=0;i<detailsList.size();i++){
				
				for(int j=0;j<latencyDetailsList.size();j++){
				
					// Test ids are compared with equals. The first matching latency row wins
					// because of the break, and later rows with the same id are ignored.
					if(detailsList.get(i).getTestId().equals(latencyDetailsList.get(j).getTestId())){
						
						detailsList.get(i).setAverageLatency(latencyDetailsList.get(j).getAverageLatency());
						detailsList.get(i).setMaxLatency(latencyDetailsList.get(j).getMaxLatency());
						detailsList.get(i).setMinLatency(latencyDetailsList.get(j).getMinLatency());
						break;
						
					}
					
				}
				// Runs after the scan for each summary. An entry that found no match still has a
				// null average, and so does a matched entry whose row carried a null average.
				// Either kind gets -999 when both timestamps parse.
				if(isTimeStampValid( detailsList.get(i).getLatencyStartTime())  && isTimeStampValid( detailsList.get(i).getLatencyEndTime()) && detailsList.get(i).getAverageLatency()==null  ){
					detailsList.get(i).setAverageLatency(invalidResult);
					detailsList.get(i).setMaxLatency(invalidResult);
					detailsList.get(i).setMinLatency(invalidResult);
				}
					
				
				
			}
		}
		else{
			// With no latency rows at all, every summary whose timestamps both parse gets -999,
			// and the rest keep their loaded values.
			for(int i=0;i<detailsList.size();i++){
				// As in the per-connection method, only the isTimeStampValid calls decide this,
				// because a null or empty timestamp fails them anyway.
				if( (( detailsList.get(i).getLatencyStartTime()==null || (detailsList.get(i).getLatencyStartTime()!=null && !detailsList.get(i).getLatencyStartTime().isEmpty() ) ) || ( detailsList.get(i).getLatencyEndTime()==null || (detailsList.get(i).getLatencyEndTime()!=null && !detailsList.get(i).getLatencyEndTime().isEmpty() ) ) )&& (isTimeStampValid( detailsList.get(i).getLatencyStartTime()))  && (isTimeStampValid( detailsList.get(i).getLatencyEndTime())) ){
					detailsList.get(i).setAverageLatency(invalidResult);
					detailsList.get(i).setMaxLatency(invalidResult);
					detailsList.get(i).setMinLatency(invalidResult);
				}
			}
		}
		// Returns the NC browser's own list, with its entries changed in place.
		return detailsList;
	}
	
	/**
	 * Reports whether a string parses as a month/day/year date with a 12-hour time and an AM/PM
	 * marker. The marker is read in the default locale. SimpleDateFormat is lenient by default, so
	 * out-of-range fields roll over instead of failing. DateFormat.parse(String) may also stop
	 * before the end of the text, so trailing characters after a valid prefix still count as
	 * valid.
	 */
	public static boolean isTimeStampValid(String inputString)
	   {
	       // A new formatter on each call means no formatter state is shared between concurrent
	       // callers of this static method. SimpleDateFormat is not thread-safe.
	       SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
	       try
	       {
	           format.parse(inputString);
	           return true;
	       }
	       catch(ParseException e)
	       {
	           // Text that does not match the pattern from its first character, including an empty
	           // string, ends here as false.
	           return false;
	       }
	       catch (Exception e){
	    	   // Any other exception, such as the one raised for a null input, also gives false.
	    	   // The latency methods above therefore pass possibly null timestamps straight in.
	    	   return false;
	       }
	   }
	
	
	@Override
	public List<ServiceMeasuringLog> getServiceTestingLog() {

		// Returns the full service testing log as the NC browser loads it, with none of the test
		// type normalisation that getTestingLogById applies.
		return getNcBrowser().getServiceTestingLog();
	}
	
	/**
	 * Loads one testing log entry by test id and rewrites its test type into a display form before
	 * returning the same object.
	 */
	@Override
	public ServiceMeasuringLog getTestingLogById(long testId) {
		ServiceMeasuringLog sML = getNcBrowser().getTestingLogById(testId);
		String testType_String="";
		sML.getBbeStartTime();

		// The match ignores case, so "ETHERNETIDLE" or "EthernetIDLE" both become "EthernetIdle".
		// The null check keeps a missing type from reaching equalsIgnoreCase.
		if((sML.getTestType() != null) && (sML.getTestType().equalsIgnoreCase("ETHERNETIDLE"))){
			testType_String="EthernetIdle";
			sML.setTestType(testType_String);
			
		}else if((sML.getTestType() != null ) && (sML.getTestType().equalsIgnoreCase("PSS_PRBS"))){
			// Any casing of "PSS_PRBS" is rewritten in upper case. Every other type, and a null
			// type, is returned as loaded.
			testType_String="PSS_PRBS";
			sML.setTestType(testType_String);	
	}
		return sML;
	}
	/**
	 * Gets the all network connections.
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllNetworkConnections() {
		// The cast picks the String overload of the NC browser's getAllNetworkConnections. Without
		// it, a bare null would be ambiguous among the Set, List and String overloads and would
		// not compile.
		return getNcBrowser().getAllNetworkConnections((String)null);
	}
	@Override
	public List<NetworkConnection> getAllProtectedNetworkConnectionsWithPagingInChunks(String ncFilter, String neFilter, int startNum, int chunkSize) {
		// Both filter strings and the paging window pass through unchanged to the NC browser.
		return getNcBrowser().getAllProtectedNetworkConnectionsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
	}
	/**
	 * Gets the NE data for all network connections.
	 * 
	 */
	@Override
	public List<BasicNetworkElement> getNEDataForAllNCs() {
		// Passes null to the NC browser's NE data query, the same call getNEDataForAllNCs(Set)
		// makes when its set is null.
		return getNcBrowser().getNEDataForAllNCs(null);
	}
	
	
	/**
	 * Gets the all NC alarm state.
	 * 
	 */
	@Override
	public List<NCAlarmState> getAllNCAlarmState() {
		// Passes null to the NC browser's alarm state query, the same call getAllNCAlarmState(Set)
		// makes when its set is null.
		return getNcBrowser().getAllNCAlarmState(null);
	}

	/**
	 * Gets the all NC pm status.
	 * 
	 */
	@Override
	public List<NCPmStatus> getAllNCPmStatus() {
		return getNcBrowser().getAllNCPmStatus();
	}
	/**
	 * Gets the all NC parameters.
	 * 
	 */
	@Override
	public List<NCParams> getAllNCParameters() {
		return getNcBrowser().getAllNCParameters();
	}	
	/**
	 * Gets the client connection id map.
	 * 
	 * @param id the id
	 * @return the client connection id map
	 */
	@Override
	public List<ParentChildTuple> getClientConnectionIdMap(Long id) {
		return getNcBrowser().getClientConnectionIdMap(id);
	}
	/**
	 * Gets the server connection id map.
	 * 
	 * @param id the id
	 * @return the server connection id map
	 */
	@Override
	public List<ParentChildTuple> getServerConnectionIdMap(Long id) {
		// Fixes the immediate-server flag to false. The two-argument overload below lets callers
		// pass true.
		Boolean immediateServer = Boolean.valueOf(false);
		return getNcBrowser().getServerConnectionIdMap(id, immediateServer);
	}



@Override
public List<ParentChildTuple> getServerConnectionIdMap(Long id,
		Boolean immediateServer) {
	// The flag passes through unchanged, and a null Boolean is passed on as null.
	return getNcBrowser().getServerConnectionIdMap(id, immediateServer);
}

@Override
public List<Long> getClientConnIds(Long id, Boolean immediateServer) {
	// Like the server map, the client id list takes the immediate-server flag from the caller
	// unchanged.
	return getNcBrowser().getClientConnIds(id, immediateServer);
}
@Override
public List<Long> getServerConnectionIdListUsingConnServer(Long id) {

	// This Long overload returns a flat list. The Set overload further down returns a map from
	// each input id to its server ids.
	return getNcBrowser().getServerConnectionIdListUsingConnServer(id);
}
/**
 * Gets the physical server connection id map.
 * 
 * @param id the id
 * @return the physical server connection id map
 */
@Override
public List<ParentChildTuple> getPhysicalServerConnectionIdMap(Long id) {
	return getNcBrowser().getPhysicalServerConnectionIdMap(id);
}


/**
 * Turns the TP group ids into one comma-separated string and looks up the matching OTSi ports with
 * it. The list must not be null, because size() is called on it.
 */
@Override
public List<TPData> getOtsiPortUsingTpGroupId(List<Long> tpGroupId) {
	
	StringBuilder testidstr = new StringBuilder("");
	
	for (int i=0; i<tpGroupId.size(); i++) {
		testidstr.append(tpGroupId.get(i));
		// A comma goes only between elements, so the ids 4, 7 and 9 give "4,7,9", a single id 5
		// gives "5", and an empty list gives an empty string.
		if (i < tpGroupId.size() - 1) {
			testidstr.append(",");
		}
	}
	
	// The NC browser receives the ids as one joined string, not as a list.
	return getNcBrowser().getOtsiPortUsingTpGroupId(testidstr.toString());
}
@Override
public List<Long> getPhysicalServerConnectionIdListUsingConnServer(Long id) {
	return getNcBrowser().getPhysicalServerConnectionIdListUsingConnServer(id);
}

/**
 * Gets the immediate server connection id map.
 * 
 * @param id the id
 * @return the immediate server connection id map
 */
@Override
public List<ParentChildTuple> getImmediateServerConnectionIdMap(Long id) {
	return getNcBrowser().getImmediateServerConnectionIdMap(id);
}
/**
 * Gets the client connection location.
 * 
 * @param id the id
 * @return the client connection location
 */
@Override
public List<UnitNCTuple> getClientConnectionLocation(Long id) {
	return getNcBrowser().getClientConnectionLocation(id);
}
	/**
	 * Gets the all network connection list from id list.
	 *
	 */
	@Override
	public List<NetworkConnection> getAllNetworkConnections(Set<Long> ncIdSet){
		// This Set overload and the List overload below both take explicit ids, while the
		// no-argument version passes a null String filter.
		return getNcBrowser().getAllNetworkConnections(ncIdSet);
	}
	@Override
	public List<NetworkConnection> getAllNetworkConnections(List<Long> ncIdList){
		return getNcBrowser().getAllNetworkConnections(ncIdList);
	}
	
	
	/**
	 * Gets the all network connection list from filters.
	 *
	 */
	
	@Override
	public List<Long> getAllNetworkConnectionsForPack(	String neid,String tpnativename,int serviceConnection,String serviceType){
		// All four filters pass through, including the int serviceConnection and the serviceType
		// string, and the NC browser returns only ids.
		return getNcBrowser().getAllNetworkConnectionsForPack(neid,tpnativename,serviceConnection,serviceType);
	}
	
		
	/**
	 * Gets the all network connections list.
	 *
	 */
	@Override
	public List<NetworkConnection> getAllNetworkConnectionsFromIdList(){
		return getNcBrowser().getAllNetworkConnectionsFromIdList();		
	}
	
	@Override
	public List<BasicNetworkElement> getNEDataForAllNCsFromIdList(){
		// Passes null to the NC browser's id-list NE data query.
		return getNcBrowser().getNEDataForAllNCsFromIdList(null);
	}	
	
	
	
	/**
	 * Gets the link connections of the given connection.
	 * 
	 */

	@Override
	public List<LinkConnection> getLinkConnections(Long id){
		return getNcBrowser().getLinkConnections(id);
	}
	
	@Override
	public List<LinkConnection> getLinkConnections(List<Long> ncIdList) {
		// The List overload returns link connections for several connections in one call, while
		// the Long overload above handles one connection.
		return getNcBrowser().getLinkConnections(ncIdList);
	}
	/**
	 * Gets the link connection alarm and wavelength usage
	 * 
	 */
	
	@Override
	public List<LCdataForPhysicalConnection> getLcWavelengthUsage(Long id) {
		return getNcBrowser().getLcWavelengthUsage(id);
	}
	
	@Override
	public List<LCdataForPhysicalConnection> getLcWavelengthUsage(Set<Long> hashSet,int maxRows) {
			// The id set and the maxRows value pass through unchanged to the NC browser's
			// wavelength usage query.
			return getNcBrowser().getLcWavelengthUsage(hashSet,maxRows);
	}
	
	
	@Override
	public List<Long> getOTSConnIDList() {
		return getNcBrowser().getOTSConnIDList();
	}

	/**
	 * Gets the all link connection list.
	 * 
	 */	
	@Override
	public List<LinkConnection> getLinkConnectionSelection(String additionalfilterStr) {
		// The filter string passes through to the NC browser unchanged, and the NBI variant below
		// does the same with its own query.
		return getNcBrowser().getLinkConnectionSelection(additionalfilterStr);		
	}
	
	@Override
	public List<LinkConnection> getNbiLinkConnectionSelection(String additionalfilterStr) {
		return getNcBrowser().getNbiLinkConnectionSelection(additionalfilterStr);
	}
	
	/**
	 * Gets the network connections matching the filter
	 * 
	 */	
	@Override
	public List<NetworkConnection> getNetworkConnectionSelection(String additionalfilterStr) {
		return getNcBrowser().getNetworkConnectionSelection(additionalfilterStr);
	}
	
	
	/**
	 * Gets the Y cable details from NFMT
	 * 
	 */	
	@Override
	public List<YCablePGInfo> getYCableDetailsList(String phyconnId) {
		return getNcBrowser().getYCableDetailsList(phyconnId);
	}

	/**
	 * Gets the details of the nfmt tip user will retrieve when launching oms
	 * 
	 */	
	@Override
	public List<TipObject> tipForTheDay(String appName,String userName) {
		return getNcBrowser().tipForTheDay(appName,userName);
	}
	
	
	@Override
	public boolean validateTipDisplay(String appName,String userName) {
		return getNcBrowser().validateTipDisplay(appName,userName);
	}
	


		
	/**
	 * Gets the Network Elemental Summary for all Network Connection.
	 * 
	 */	
	@Override
	public List<BasicNetworkElement> getNEDataForAllNCs(Set<Long> ncIdSet) {
		// With a null set, the NC browser's NE data query runs with a null argument. Otherwise the
		// named query "getNEdataforConnections" runs directly on the inherited template.
		if(ncIdSet==null)
		return getNcBrowser().getNEDataForAllNCs(null);
		List<BasicNetworkElement> neSet = new ArrayList<BasicNetworkElement>();
		// The query gets an empty parameter map, so the ids in the set are not bound into it. Rows
		// are mapped by the inherited basicNEMapper.
		neSet = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getNEdataforConnections", null), new HashMap(), basicNEMapper);
		return neSet;
	}

	/**
	 * Gets the alarm summary for all 
	 */	
	@Override
	public List<NCAlarmState> getAllNCAlarmState(Set<Long> ncIdSet) {
		// A null set falls back to the NC browser's unchunked alarm query. An empty set goes on to
		// the chunking below.
		if(ncIdSet==null)
			return getNcBrowser().getAllNCAlarmState(null);
		List<NCAlarmState> ncasList = new ArrayList<NCAlarmState>();
		List<String> ncIdStrList;
		String sep = ",";
		// UsefulUtil.StringifiedList turns the id set into a list of comma-joined id strings. Each
		// string feeds one call to the NC browser's getAllNcAlarmState, a different method from
		// the getAllNCAlarmState used for the null case.
		ncIdStrList = UsefulUtil.StringifiedList(ncIdSet, true, sep);		

		// Results are appended in chunk order, and nothing here removes duplicates across chunks.
		for(int i = 0 ; i < ncIdStrList.size() ; i++) {
			// one query per chunk of the id list
			ncasList.addAll(getNcBrowser().getAllNcAlarmState(ncIdStrList.get(i)));
			
		}
		
		return ncasList;
	}

	/**
	 * Gets the measurements for all 
	 */	
	@Override
	public List<NCPmStatus> getAllNCPmStatus(Set<Long> ncIdSet) {
		// A null or empty set returns null rather than an empty list, so callers must check for
		// null. The trail versions instead treat an empty set as a request for all trails.
		if(ncIdSet != null && ncIdSet.size() > 0 )
			return getNcBrowser().getAllNCPmStatus(ncIdSet);
		else 
			return null;
	}

	/**
	 * Gets the parameters summary and status for 
	 */	
	@Override
	public List<NCParams> getAllNCParameters(Set<Long> ncIdSet) {
		// Same rule as the PM status method: no ids gives null, and a non-empty set goes to the NC
		// browser.
		if(ncIdSet != null && ncIdSet.size() > 0 )
			return getNcBrowser().getAllNCParameters(ncIdSet);
		else
			return null;
	}
	@Override
	public List<NameStrVal> getParametersOfNc(Long id){
		// One connection's parameters as name/value pairs. The Set overload below returns them for
		// several connections in one list.
		return getNcBrowser().getParametersOfNc(id);
	}
	
	@Override 
	public List<NameStrVal> getParametersOfNcs(Set<Long> ids){
		return getNcBrowser().getParametersOfNcs(ids);
	}
	
	/**
	 * Gets the all network connections, since a line 
	 * is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllLinks(){
		// Links come from the physical link browser, not from the NC browser.
		return getPlBrowser().getAllLinks();				
	}
	
	@Override
	public List<NetworkConnection> getAllLinksWithPagingInChunks(int startNum, int chunkSize, Map<String, Object> filterParams){
		// The paging window and the filter parameter map pass through unchanged to the physical
		// link browser.
		return getPlBrowser().getAllLinksWithPagingInChunks(startNum, chunkSize, filterParams);				
	}
	
	/**
	 * Gets the NE data for all network connections.
	 * 
	 */
	@Override
	public List<BasicNetworkElement> getNEDataForAllPLs() {
		return getPlBrowser().getNEDataForAllPLs();
	}
	
	/**
	 * Gets the all NC alarm state.
	 * 
	 */
	@Override
	public List<NCAlarmState> getAllPLAlarmState() {
		return getPlBrowser().getAllPLAlarmState(null);
	}

	/**
	 * Gets the all NC alarm state.
	 * 
	 */
	@Override
	public List<NCAlarmState> getAllPLAlarmState(Set<Long> plIds) {
		// A null set falls back to the unchunked query. Otherwise the ids are chunked as in
		// getAllNCAlarmState(Set), and each chunk goes to getAllPlAlarmState, a different browser
		// method from getAllPLAlarmState.
		if(plIds==null)
			return getPlBrowser().getAllPLAlarmState(null);
		
		String sep = ",";
		List<NCAlarmState> plasList = new ArrayList<NCAlarmState>();
		List<String> ncIdStrList;

		ncIdStrList = UsefulUtil.StringifiedList(plIds, true, sep);
		
		// One query runs per chunk, and the results are appended in chunk order.
		for(int i = 0 ; i < ncIdStrList.size() ; i++) {
			// one query per chunk of the id list
			plasList.addAll(getPlBrowser().getAllPlAlarmState(ncIdStrList.get(i)));
		}
		return plasList;
	}

	/**
	 * Gets the parameters of all physical links.
	 * 
	 */
	@Override
	public List<NCParams> getAllPLParameters() {
		// Physical link parameters come from the physical link browser with no id filter.
		return getPlBrowser().getAllPLParameters();
	}
	
	/**
	 * Gets the all network connections, since a path is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllPaths(){
		return getPathBrowser().getAllPaths();				
	}
	
	/**
	 * Gets the all network connections, since a path is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllPaths(String filter){		
		// A null or zero-length filter falls back to the unfiltered query. A filter of only spaces
		// is not empty and is passed on.
		if(filter == null || filter.length() == 0){			
			return getPathBrowser().getAllPaths();
		}
		
		return getPathBrowser().getAllPaths(filter);				
	}
	
	/**
	 * Gets the all network connections, since a path is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllPathsWithPagingInChunks(int startNum, int chunkSize){
		return getPathBrowser().getAllPathsWithPagingInChunks(startNum, chunkSize);				
	}
	
	/**
	 * Gets the all network connections, since a path is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllPathsWithPagingInChunks(String filter, int startNum, int chunkSize){
		
		// Same fallback rule as getAllPaths(String), applied to the paged query, with the window
		// passed through either way.
		if(filter == null || filter.length() == 0){			
			return getPathBrowser().getAllPathsWithPagingInChunks(startNum, chunkSize);
		}
			
		return getPathBrowser().getAllPathsWithPagingInChunks(filter, startNum, chunkSize);				
	}
	
	/**
	 * Gets the NE data for all network connections.
	 * 
	 */
	@Override
	public List<BasicNetworkElement> getNEDataForAllPaths() {
		return getPathBrowser().getNEDataForAllPaths();
	}
	
	/**
	 * Gets the NE data for all network connections.
	 * 
	 */
	@Override
	public List<BasicNetworkElement> getNEDataForAllPaths(Set<Long> ncIdSet) {
		// The set argument is not passed on, and the path browser's NE data query receives null.
		return getPathBrowser().getNEDataForAllPaths(null);
	}
	
	/**
	 * Gets the all NC alarm state.
	 * 
	 */
	@Override
	public List<NCAlarmState> getAllPathsAlarmState() {
		return getPathBrowser().getAllPathsAlarmState();
	}

	/**
	 * Gets the all NC alarm state.
	 * 
	 */
	@Override
	public List<NCAlarmState> getAllPathsAlarmState(Set<Long> ncIdSet) {
		// Only a null set falls back to all paths. An empty set is passed on, unlike the trail
		// versions, where an empty set also falls back.
		if(ncIdSet == null)
			return getPathBrowser().getAllPathsAlarmState();
		return getPathBrowser().getAllPathsAlarmState(ncIdSet);
	}

	/**
	 * Gets the all NC pm data.
	 * 
	 */
	@Override
	public List<NCPmStatus> getAllPathsPmStatus() {
		return getPathBrowser().getAllPathsPmStatus();
	}

	/**
	 * Gets the all NC pm data.
	 * 
	 */
	@Override
	public List<NCPmStatus> getAllPathsPmStatus(Set<Long> ncIdSet) {
		// Same null-only fallback as the path alarm state query.
		if(ncIdSet == null)
			return getPathBrowser().getAllPathsPmStatus();
		return getPathBrowser().getAllPathsPmStatus(ncIdSet);
	}
	
	
	
	
	/**
	 * Gets the parameters of all paths.
	 * 
	 */
	@Override
	public List<NCParams> getAllPathsParameters() {		
		return getPathBrowser().getAllPathsParameters();
		
	}
	
	/**
	 * Gets the parameters of all paths.
	 * 
	 */
	@Override
	public List<NCParams> getAllPathsParameters(Set<Long> ncIdSet) {
		
		// A null set gives all path parameters. Otherwise the set, even an empty one, goes to the
		// path browser's filtered query.
		if(ncIdSet == null)
			return getPathBrowser().getAllPathsParameters();
		List<NCParams> retList = new ArrayList<NCParams>();
		retList = getPathBrowser().getAllPathsParameters(ncIdSet);
		return retList;		
	}
	
	/**
	 * Gets the all network connections, since a trail is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllTrails(){
		return getTrailBrowser().getAllTrails();				
	}
	
	/**
	 * Gets all the trails.
	 * @param filter : the filter applied
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllTrails(String filter){
		
		// A null or zero-length filter gives all trails. Otherwise the trail browser's
		// getAllTrials, spelled that way, runs the filtered query.
		if(filter == null || filter.length() == 0){			
			return getTrailBrowser().getAllTrails();
		}
		
		return getTrailBrowser().getAllTrials(filter);				
	}
	
	/**
	 * Gets all trails based on start variable and chunkSize. Constructs no other full details.
	 * 
	 * @param startNum
	 * @param chunkSize
	 * @return
	 */
	@Override
	public List<NetworkConnection> getAllTrailsWithPagingInChunks(int startNum, int chunkSize){
		return getTrailBrowser().getAllTrailsWithPagingInChunks(startNum, chunkSize);				
	}
	
	/**
	 * Gets all trails based on start variable, chunkSize and filter. Constructs no other full details.  
	 * @param filter
	 * @param startNum
	 * @param chunkSize
	 * @return
	 */
	@Override
	public List<NetworkConnection> getAllTrailsWithPagingInChunks(String filter, int startNum, int chunkSize){
		
		// Same fallback rule as getAllTrails(String), with the paging window passed through either
		// way.
		if(filter == null || filter.length() == 0){			
			return getTrailBrowser().getAllTrailsWithPagingInChunks(startNum, chunkSize);
		}
			
		return getTrailBrowser().getAllTrailsWithPagingInChunks(filter, startNum, chunkSize);				
	}
	
	/**
	 * Gets the NE data for all network connections.
	 * 
	 */
	@Override
	public List<BasicNetworkElement> getNEDataForAllTrails() {
		// Passes null to the trail browser's NE data query.
		return getTrailBrowser().getNEDataForAllTrails(null);
	}
	
	/**
	 * Gets the NE data for all network connections.
	 * 
	 */
	@Override
	public List<BasicNetworkElement> getNEDataForAllTrails(Set<Long> ncIdSet) {
			
		// The set argument is not passed on. This overload makes the same call with null as the
		// one above.
		return getTrailBrowser().getNEDataForAllTrails(null);
	}

	/**
	 * Gets the all NC alarm state.
	 * 
	 */
	@Override
	public List<NCAlarmState> getAllTrailsAlarmState() {
		return getTrailBrowser().getAllTrailsAlarmState();
	}

	/**
	 * Gets the all NC alarm state.
	 * 
	 */
	@Override
	public List<NCAlarmState> getAllTrailsAlarmState(Set<Long> ncIdSet) {
		// Here both a null and an empty set fall back to all trails. For paths only null does, and
		// for NC PM status an empty set gives null.
		if(ncIdSet != null && ncIdSet.size() > 0)
			return getTrailBrowser().getAllTrailsAlarmState(ncIdSet);
		else
			return getTrailBrowser().getAllTrailsAlarmState();
	}

	/**
	 * Gets the all NC pm data.
	 * 
	 */
	@Override
	public List<NCPmStatus> getAllTrailsPmStatus() {
		return getTrailBrowser().getAllTrailsPmStatus();
	}

	/**
	 * Gets the all NC pm data.
	 * 
	 */
	@Override
	public List<NCPmStatus> getAllTrailsPmStatus(Set<Long> ncIdSet) {
		// Same fallback rule as the trail alarm state query: a null or empty set means all trails.
		if(ncIdSet != null && ncIdSet.size() > 0)
			return getTrailBrowser().getAllTrailsPmStatus(ncIdSet);
		else
			return getTrailBrowser().getAllTrailsPmStatus();
	}
	
	
	
	
	/**
	 * Gets the parameters of all trails.
	 * 
	 */
	@Override
	public List<NCParams> getAllTrailsParameters() {
		return getTrailBrowser().getAllTrailsParameters();		
	}
	
	/**
	 * Gets the parameters of all trails.
	 * 
	 */
	@Override
	public List<NCParams> getAllTrailsParameters(Set<Long> ncIdSet) {
		// Same fallback rule: a non-empty set selects trails, and anything else returns the
		// parameters of all trails.
		if(ncIdSet != null && ncIdSet.size() > 0)
			return getTrailBrowser().getAllTrailsParameters(ncIdSet);
		else
			return getTrailBrowser().getAllTrailsParameters();		
	}
	
	/**
	 * Gets the list of all frequencies supported by Trails,
	 * The Set is used for selection of the Trails.
	 * In case the Set of the Id's is not passed, all the 
	 * Trails are used.
	 */
	 @Override
	 public List<ConnectionUsedFreq> getAllTrailsFrequencies(){
		return getTrailBrowser().getAllTrailsFrequencies();		
	 }
	 
	/**
	 * Gets the list of all frequencies supported by Trails,
	 * The Set is used for selection of the Trails.
	 * In case the Set of the Id's is not passed, all the 
	 * Trails are used.
	 */
	 @Override
	 public List<ConnectionUsedFreq> getAllTrailsFrequencies(Set<Long> ncIdSet){
		// Same fallback rule, applied to the trail frequency query.
		if(ncIdSet != null && ncIdSet.size() > 0)
			return getTrailBrowser().getAllTrailsFrequencies(ncIdSet);
		else
			return getTrailBrowser().getAllTrailsFrequencies();		
	 }
	 
	@Override
	public Map<Long, VirtualServerAssoc> getVirtualServerAssocMap(){
		// The virtual server map is keyed by Long id and comes from the trail browser, not from
		// the NC browser.
		return getTrailBrowser().getVirtualServerAssocMap();		
	}
	
	//Not implemented so far in the Connection Browser API
	//or maybe not required.
	
	/**
	 * Gets the all network connections matching fixed rate for client/server range
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllNetworkConnectionsOfRate(Integer[] serverRates, Integer[][] clientrates){
		return null;		
	}
	
	/**
	 * Gets the all network connections matching two end points
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllNetworkConnectionsBetweenEndPoints(TPData[] end1, TPData[] end2){
		// Both end point arrays pass through unchanged to the NC browser.
		return getNcBrowser().getAllNetworkConnectionsBetweenEndPoints(end1, end2);		
	}
	
	/**
	 * Gets the all network connections matching two end points, of a client/server range
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllNetworkConnectionsBetweenEndPointsWithRates(TPData[] end1, TPData[] end2, Integer[] serverRates, Integer[] clientRates){
		return null;		
	}	
	
	/**
	 * Gets the all network connections, since a line 
	 * is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllLinksOfRate(Integer[] serverRates, Integer[][] clientrates){
		return null;		
	}
	
	/**
	 * Gets the all network connections matching two end points
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllLinksBetweenEndPoints(TPData[] end1, TPData[] end2){
		return null;		
	}
	
	/**
	 * Gets the all network connections matching two end points, of a client/server range
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllLinksBetweenEndPointsWithRates(TPData[] end1, TPData[] end2, Integer[] serverRates, Integer[] clientRates){
		return null;		
	}
	
	/**
	 * Gets the link matching the id
	 * 
	 */
	@Override
	public PhysicalLink getLinkById(Integer id){
		return null;		
	}
	
	/**
	 * Gets the link matching the name
	 * 
	 */
	@Override
	public PhysicalLink getLinkByName(String name){
		return null;		
	}
	
	
	/**
	 * Gets the all network connections, since a trail
	 * is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllTrailsOfRate(Integer[] serverRates, Integer[][] clientrates){
		return null;		
	}
	
	/**
	 * Gets the all network connections matching two end points
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllTrailsBetweenEndPoints(TPData[] end1, TPData[] end2){
		return null;		
	}
	
	/**
	 * Gets the all network connections matching two end points, of a client/server range
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllTrailsBetweenEndPointsWithRates(TPData[] end1, TPData[] end2, Integer[] serverRates, Integer[] clientRates){
		return null;		
	}
	
	/**
	 * Gets the trail matching the id
	 * 
	 */
	@Override
	public DetailedTrail getTrailById(Integer id){
		return null;		
	}
	
	/**
	 * Gets the trail matching the name
	 * 
	 */
	@Override
	public DetailedTrail getTrailByName(String name){
		return null;		
	}

	/**
	 * Gets the all network connections, since a path
	 * is an NC in OMS terminology
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllPathsOfRate(Integer[] serverRates, Integer[][] clientrates){
		return null;		
	}
	
	/**
	 * Gets the all network connections matching two end points
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllPathsBetweenEndPoints(TPData[] end1, TPData[] end2){
		return null;		
	}
	
	/**
	 * Gets the all network connections matching two end points, of a client/server range
	 * 
	 */
	@Override
	public List<NetworkConnection> getAllPathsBetweenEndPointsWithRates(TPData[] end1, TPData[] end2, Integer[] serverRates, Integer[] clientRates){
		return null;		
	}
	
	/**
	 * Gets the path matching the id
	 * 
	 */
	@Override
	public DetailedPath getPathById(Integer id){
		return null;		
	}
	
	/**
	 * Gets the path matching the name
	 * 
	 */
	@Override
	public DetailedPath getPathByName(String name){
		return null;		
	}
	
	/**
	 * Gets the Network Connection matching the Id
	 * 
	 */
	@Override
	public NetworkConnection getNetworkConnectionById(Long id){
		// Wraps the id in a one-element list so it can reuse the NC browser's list query. It
		// returns the first connection found, or null when the list is null or empty. A null id is
		// put into the list as is.
		NetworkConnection nc = null;
		List<Long>  ncIdList = new ArrayList<Long>();
		ncIdList.add(id);
		
		List<NetworkConnection>  ncList = getNcBrowser().getAllNetworkConnections(ncIdList);
		
		// If the list query returns several connections, only the first is returned.
		if(ncList != null && ncList.size() >= 1){
			nc = ncList.get(0);
		}
		return nc;
	}
	
	/**
	 * Gets the Network Connection matching the name
	 * 
	 */
	@Override
	public NetworkConnection getNetworkConnectionByName(String name){
		return null;
	}

	@Override
	public int createStartingNCList(List<Long> ncIdList) {		
		// Stores the given ids through the NC browser's insertInListData and returns its int
		// result. cleanUpStartingNCList below calls the matching cleanUpInListData.
		return getNcBrowser().insertInListData(ncIdList);
	}

	@Override
	public int cleanUpStartingNCList() {
		return getNcBrowser().cleanUpInListData();
	}	

	@Override
	public List<Long> getExternalObjectsOfConnection(Long connectionId) {
		// The connection id passes through, and the NC browser returns the related object ids.
		return getNcBrowser().getExternalObjectsOfConnection(connectionId);
	}
	
	@Override
	public List<Long> getNprTlIdListByClientNcIdUsingConnServer(Long clientNcId) {
		return getNcBrowser().getNprTlIdListByClientNcIdUsingConnServer(clientNcId);
	}
	
	@Override
	public List<Long> getConnectionIdsByCategorySet(Set<Long> otnNcIds, Set<Integer> otnNcCat){
		// Filters the given OTN NC ids by the category set in the NC browser and returns the ids
		// that match.
		return getNcBrowser().getConnectionIdsByCategorySet(otnNcIds, otnNcCat);
	}
	
	@Override
	public List<Long> getNcIdListThruNPRNodeIds(String filterValueString) {		
		// The browser methods have different names from these: NPR node, NPR NE and OTN node
		// filters go to getAllNcIdsThruNprNodeIds, getAllNcIdsThruNprNeIds and
		// getAllNcIdsThruOtnNodeIds, each with the filter string unchanged.
		return getNcBrowser().getAllNcIdsThruNprNodeIds(filterValueString);
	}
	
	@Override
	public List<Long> getNcIdListThruNPRNeIds(String filterValueString) {
		return getNcBrowser().getAllNcIdsThruNprNeIds(filterValueString);
	}
	
	@Override
	public List<Long> getNcIdListThruOTNNodeIds(String filterValueString) {		
		return getNcBrowser().getAllNcIdsThruOtnNodeIds(filterValueString);
	}

	@Override
	public List<Long> getAllLoopBackTPs() {
		return getNcBrowser().getAllLoopBackTPs();
	}

	@Override
	public List<Long> getLoopBackTPsByNPRNodeIds(String filterValueString) {
		// The loop-back TP lookups map onto getLoopBackTPsByNprNodeIds, getLoopBackTPsByNprNeIds
		// and getLoopBackTPsByOtnNodeIds, each taking the filter string as given.
		return getNcBrowser().getLoopBackTPsByNprNodeIds(filterValueString);
	}

	@Override
	public List<Long> getLoopBackTPsByNcNPRNeIds(String filterValueString) {

		return getNcBrowser().getLoopBackTPsByNprNeIds(filterValueString);
	}

	@Override
	public List<Long> getLoopBackTPsByNcOTNNodeIds(String filterValueString) {		
		return getNcBrowser().getLoopBackTPsByOtnNodeIds(filterValueString);
	}
	
	@Override
	public Map<Long, Long> getOtnNcIdsByNprTlIds(Set<Long> nprTlIds) {
		// This and the next two calls return id-to-id maps between OTN NC ids and NPR TL or SDH
		// connection ids, built by the NC browser.
		return getNcBrowser().getOtnNcIdsByNprTlIds(nprTlIds);
		
	}
	
	@Override
	public Map<Long, Long> getOtnNcIdsBySdhConnectionIds(Set<Long> sdhNcIds) {
		return getNcBrowser().getOtnNcIdsBySdhConnectionIds(sdhNcIds);
	}
	
	@Override
	public Map<Long, Long> getNprTlIdsByOtnNcIds(Set<Long> otnNcIds) {
		return getNcBrowser().getNprTlIdsByOtnNcIds(otnNcIds);
	}

	@Override
	public List<Long> getNcIdsByNcGroupId(Long otnNcGroupId) {
		
		return getNcBrowser().getNcIdsByNcGroupId(otnNcGroupId);
	}
	@Override
	public List<OtnAsonSNC> getAsonSNCFromOmsId(Long linkAsonId) {
		// ASON SNCs for a link come from the NC browser's getAsonSNCFromOtnConnection, which is
		// given the link id.
		return getNcBrowser().getAsonSNCFromOtnConnection(linkAsonId);
	}
	
	
	@Override
	public List<Long> getNcIdOfAssociatedVS(Long ncId) {
		return getNcBrowser().getNcIdOfAssociatedVS(ncId);
	}
	
	@Override
	public List<Long> getNcIdsByMapLinkBundleId(Set<Long> mapLinkBundleIds,
			String lcRateStringList, boolean isLBand) {
		// The overload with isLBand passes the flag on. The two-argument overload below calls the
		// NC browser's matching overload without it.
		return getNcBrowser().getNcIdsByMapLinkBundleId(mapLinkBundleIds, lcRateStringList, isLBand);
	}
	
	@Override
	public List<Long> getNcIdsByMapLinkBundleId(Set<Long> mapLinkBundleIds,	String lcRateStringList) {
		return getNcBrowser().getNcIdsByMapLinkBundleId(mapLinkBundleIds, lcRateStringList);
	}
	
	@Override
	public List<Long> getNcIdsUsedBySdh() {
		return getNcBrowser().getNcIdsUsedBySdh();
	}
	
	@Override
	public List<Long> getOmspParentNcIds(List<Long> ncIdList) {
		// Goes to getOmspParentConnectionIds. The client counterpart below goes to
		// getOmspClientConnectionIds.
		return getNcBrowser().getOmspParentConnectionIds(ncIdList);
	}
	
	@Override
	public List<Long> getNcIdListThruOTNTpIds(String filterValueString) {
		// The TP id filter goes to getAllNcIdsThruOtnTpIds as a string. The List overload near the
		// end takes ids and a skipInserts flag.
		return getNcBrowser().getAllNcIdsThruOtnTpIds(filterValueString);
	}

	@Override
	public List<Long> getPhotonixXcsFromTpIds(String tpid) {
		// Goes to the NC browser's getPxcIdsFromTp with one string. The overload at the end takes
		// a list of ids and a skipInserts flag.
		return getNcBrowser().getPxcIdsFromTp(tpid);
	}
	
	@Override
	public List<Long> getOmspClientNcIds(List<Long> ncIdList) {
		return getNcBrowser().getOmspClientConnectionIds(ncIdList);
	}

	@Override
	public List<Long> getNcIdListFromPxcids(List<Long> pxcIdList, String tpName, String neIdsStr) {
		// Goes to getAdditionalNcIdsThruPxcIds with the id list, the TP name and the NE id string
		// unchanged.
		return getNcBrowser().getAdditionalNcIdsThruPxcIds(pxcIdList,tpName,neIdsStr);
	}
	@Override
	public List<Long> getNcIdsOnNes(List<Long> ncIdList,String neIdsStr){
		return getNcBrowser().getNcIdsOnNes(ncIdList, neIdsStr);
	}

	@Override
	public List<Long> getNcIdsOnTps(List<Long> ncIdList,String tpIdsStr){
		return getNcBrowser().getNcIdsOnTps(ncIdList, tpIdsStr);
	}

	@Override
	public String getOtnNeIdsStrFromNPRNodeIds(String filterValueString) {

		// Both NPR-to-OTN NE id lookups return one string built by the NC browser from the filter
		// string.
		return getNcBrowser().getOtnNeIdsStrFromNPRNodeIds(filterValueString);
	}

	@Override
	public String getOtnNeIdsStrFromNPRNeIds(String filterValueString) {
		return getNcBrowser().getOtnNeIdsStrFromNPRNeIds(filterValueString);
	}
	@Override
	public String getOtnNeIdFromNcConnId(String filterValueString) {
		return getNcBrowser().getOtnNeIdFromNcConnId(filterValueString);
	}

	@Override
	public List<Long> getTpsOnPnhNes(List<Long> tpIdList) {
		// Goes to the NC browser's getTPsOfPhnNes. The OCS variant below goes to getTPsOfOcsNes.
		return getNcBrowser().getTPsOfPhnNes(tpIdList);
	}

	@Override
	public List<LoopBackNetworkConnection> getLoopBackConnectionsOfPhnTps(
			List<Long> targetedTps) {
		return getNcBrowser().getLoopBackConnectionsOfPhnTps(targetedTps);
	}

	@Override
	public List<Long> getTpsOnOcsNes(List<Long> tpIdList) {
		return getNcBrowser().getTPsOfOcsNes(tpIdList);
	}

	@Override
	public List<LoopBackNetworkConnection> getLoopBackConnectionsOfOcsTps(
			List<Long> targetedTps) {
		return getNcBrowser().getLoopBackConnectionsOfOcsTps(targetedTps);
	}

	@Override
	public List<Long> getNcIdListFromNcNames(String filterValueString) {

		// The name filter string passes through, and the matching NC ids come back as a list.
		return getNcBrowser().getNcIdListFromNcNames(filterValueString);
	}

	@Override
	public List<Long> getVsNcIdByServerNcId(Long svNcId) {
		return getNcBrowser().getVsNcIdByServerNcId(svNcId);
	}
	
	@Override
	public List<Long> getUsedVsNcIdByServerNcId(Long svNcId) {
		return getNcBrowser().getUsedVsNcIdByServerNcId(svNcId);
	}

	@Override
	public List<ParentChildTuple> getAllUsedVsNcIdByServerNcIds(List<Long> svNcIds)
	{
		// Both tuple lookups take a list of server NC ids and return parent/child tuples from the
		// NC browser.
		return getNcBrowser().getAllUsedVsNcIdByServerNcIds(svNcIds);
	}

	@Override
	public List<ParentChildTuple> getOrderedVSforNCs(List<Long> svNcIds)
	{
		return getNcBrowser().getOrderedVSforNCs(svNcIds);
	}

	@Override
	public List<Long> getInUseConnIdInLcByServerNcId(Long serverNcId) {
		return getNcBrowser().getInUseConnIdInLcByServerNcId(serverNcId);
	}
	
	@Override
	public List<Long> getServerNcIdByVsNcId(Long vsNcId) {
		return getNcBrowser().getServerNcIdByVsNcId(vsNcId);
	}
	
	@Override
	public String getTpIdsStrFromNEsAndTPs(String neIdsStr, String tpNames){
		// Returns one string of TP ids built by the NC browser. getTpIdsFromNEsAndTPs near the end
		// returns the same lookup as a list.
		return getNcBrowser().getTpIdsStrFromNEsAndTPs(neIdsStr, tpNames);
	}

	@Override
	public List<TPData> getAllTPsOfNCsOnNEs(String ncIdsStr, String neIdsStr) {
		return getNcBrowser().getAllTPsOfNCsOnNEs(ncIdsStr, neIdsStr);
	}

	@Override
	public List<TPData> getAllTPsOfNCsOnTPs(String ncIdsStr, String tpIdsStr) {
		return getNcBrowser().getAllTPsOfNCsOnTPs(ncIdsStr, tpIdsStr);
	}
	
	@Override
	public List<IdPair> getEdgeHoRelatedTPs(String neIdsStr) {
		return getNcBrowser().getEdgeHoRelatedTPs(neIdsStr);
	}

	@Override
	public List<IdPair> getThruTpNcMapOfNCsAndNEs(String ncIdsStr, String neIdsStr) {
		// The IdPair lookups take comma-style id strings here. The List overloads further down
		// take the NC ids as a list.
		return getNcBrowser().getThruTpNcMapOfNCsAndNEs(ncIdsStr, neIdsStr);
	}
	
	@Override
	public List<IdPair> getOnTpNcMapOfNCsAndNEs(String ncIdsStr, String neIdsStr) {
		return getNcBrowser().getOnTpNcMapOfNCsAndNEs(ncIdsStr, neIdsStr);
	}
	
	@Override
	public Map<Long, TPData> getTPDataFromTpIds(String tpIdsStr) {
		return getNcBrowser().getTPDataFromTpIds(tpIdsStr);
	}

	@Override
	public List<IdPair> getThruTpNcMapOfNCsAndTPs(String ncIdsStr, String tpIdsStr) {
		return getNcBrowser().getThruTpNcMapOfNCsAndTPs(ncIdsStr, tpIdsStr);
	}
	
	@Override
	public List<IdPair> getOnTpNcMapOfNCsAndTPs(String ncIdsStr, String tpIdsStr) {
		return getNcBrowser().getOnTpNcMapOfNCsAndTPs(ncIdsStr, tpIdsStr);
	}
	
	@Override
	public List<Long> getAlarmedNcIds(String filterStr) {
		return getNcBrowser().getAlarmedNcIds(filterStr);
	}

	@Override
	public Long getAlarmedNcIdsCount(String filterStr) {
		// The count is a boxed Long and is returned exactly as the NC browser gives it.
		return getNcBrowser().getAlarmedNcIdsCount(filterStr);
	}

	
	@Override
	public List<Long> getPendingNcIds(String filterStr) {
		return getNcBrowser().getPendingNcIds(filterStr);
	}

	
	/**
	 * Gets the NC alarm summary for all 
	 */	
	@Override
	public List<NCAlarmState> getAllCPAlarmState(Set<Long> cpSet){
		// A null set uses the NC browser's no-argument CP alarm query. Otherwise the ids are
		// chunked as in the other alarm methods, and each chunk is wrapped in a filter string that
		// is passed to the one-argument query.
		if(cpSet==null)
			return getNcBrowser().getAllCPAlarmState();
		String sep = ",";
		List<NCAlarmState> cpasList = new ArrayList<NCAlarmState>();
		List<String> ncIdStrList;

		ncIdStrList = UsefulUtil.StringifiedList(cpSet, true, sep);
		String filter="";
		// One query runs per chunk, and the results are appended in chunk order.
		for(int i = 0 ; i < ncIdStrList.size() ; i++) {
			// one query per chunk of the id list
			filter = " ( "+ncIdStrList.get(i)+" )"+
						"  )"; 			
			// For a chunk "3,8" the filter passed is " ( 3,8 )  )". Since the browser receives the
			// text as is, its shape must match the query it is appended to.
			cpasList.addAll(getNcBrowser().getAllCPAlarmState(filter));
		}
		
		return cpasList;
	}	
	
	@Override
	public List<NetworkConnection> getNetworkConnectionsWithFilter(String filter){
		// Calls the same String overload that getAllNetworkConnections() calls with null.
		return getNcBrowser().getAllNetworkConnections(filter);
	}
	
	/**	
	 * Get the top most NC if there are multiple layers of NC 
	 */	
	@Override
	public NetworkConnection getNetworkConnectionByInvariantConnId(Long invariantConnId){
		
		return getNcBrowser().getNetworkConnectionByInvariantConnId(invariantConnId);
	}

	
	/**	
	 * Get the top most NC if the Connection is used as link connection 
	 */	
	@Override
	public NetworkConnection getPrimaryNetworkConnectionForId(Long connectionId){
		
		return getNcBrowser().getPrimaryNetworkConnectionForId(connectionId);
	}
	
	/**	
	 * Get the associated NC for given connection
	 */	
	@Override
	public NetworkConnection getAssociatedNetworkConnectionForId(Long connectionId){
		
		return getNcBrowser().getAssociatedNetworkConnectionForId(connectionId);
	}
	
	@Override
	public NetworkConnection getNetworkConnectionByConnId(Long connectionId){
		
		return getNcBrowser().getNetworkConnectionByConnId(connectionId);
	}
	@Override
	public List<Long> getAsonEndtoEndTrailIdFromOtnMapperForOMS(List<Long> connectionId){
		// The list of connection ids passes through, and the NC browser returns the matching ASON
		// trail ids.
		return getNcBrowser().getAsonEndtoEndTrailIdFromOtnMapperForOMS(connectionId);
	}
	
	@Override
	public List<AsapData> getAllAsapData()
	{
		return getNcBrowser().getAllAsapData();
	}
	
	@Override
	public List<AsonData> getAsonIdsANDProtectionTypeByConnId(Long id)
	{
		return getNcBrowser().getAsonIdsANDProtectionTypeByConnId(id);		
	}

	@Override
	public int updateNetworkConnection(String modifier, String wherer){
		// The modifier and where strings pass through unchanged, and the int result from the NC
		// browser is returned. The NC group and connection parameter updates below follow the same
		// pattern.
		return getNcBrowser().updateNetworkConnection(modifier, wherer);
	}
	
	@Override
	public int updateNcGroup(String modifier, String wherer){
		return getNcBrowser().updateNcGroup(modifier, wherer);
	}
	
	@Override
	public int updateConnectionParameters(String modifier, String wherer){
		return getNcBrowser().updateConnectionParameters(modifier, wherer);
	}

	
	@Override
	public void insertOrUpdateConnectionParamOfNC(Map<String, Object> input){
		 // The input map passes through, and no result is returned.
		 getNcBrowser().insertOrUpdateConnectionParamOfNC(input);
	}
	
	
	/**
	 * Get the associated NC ID of ASON data for the given Oms NC ids
	 */	
	@Override
	public Map<Long, Long> getAsonIdsByOtnNcIds(String ncIdsStr){
		return getNcBrowser().getAsonIdsByOtnNcIds(ncIdsStr);		
	}

	/**
	 * Get the associated NC ID of ASON data for the given Oms NC ids
	 */	
	@Override
	public MultiValueMap getNcIdAsonIdMap(String ncIdsStr){
		// Returns a Commons Collections MultiValueMap, where one key may hold several values. It
		// is a raw type, so callers cast what they read.
		return getNcBrowser().getNcIdAsonIdMap(ncIdsStr);		
	}

	@Override
	public MultiValueMap getNcIdIntegServerIdMap(List<Long> ncIds){
		return getNcBrowser().getNcIdIntegServerIdMap(ncIds);		
	}

	/**
	 * Returns the count of Connections filtered based on the where clause
	 */	
	@Override
	public int getCountOfNc(String wherer){		
		// The where clause string passes through unchanged, and the count comes back as an int.
		return getNcBrowser().getCountOfNc(wherer);		
	}

	
	/**
	 * Returns the ids of Connections filtered based on the where clause
	 */	
	@Override
	public List<Long> getNcIds(String wherer){		
		return getNcBrowser().getNcIds(wherer);		
	}
	
	/**
	 * Returns the ids of Connections filtered based on the where clause, returned in chunks
	 */	
	@Override
	public List<Long> getNcIdsInChunks(String wherer, int startNum, int chunkSize){		
		// The where clause and the paging window pass through, and the ids for that window come
		// back.
		return getNcBrowser().getNcIdsInChunks(wherer, startNum, chunkSize);		
	}
	
	
	/**
	 * Returns the count of records from any table based on the where clause
	 */	
	@Override
	public int getCountOfAnyTable(String tableName, String whereClause){		
		// The table name and where clause pass through to the NC browser's generic count.
		return getNcBrowser().getCountOfAnyTable(tableName, whereClause);		
	}

	@Override
	public List<NetworkConnection> getAllPathsWithPagingInChunks(
			String ncFilter, String neFilter, int startNum, int chunkSize) {
		return getPathBrowser().getAllPathsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
	}

	@Override
	public List<NetworkConnection> getAllTrailsWithPagingInChunks(
			String ncFilter, String neFilter, int startNum, int chunkSize) {
		return getTrailBrowser().getAllTrailsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
	}

	@Override
	public List<NetworkConnection> getAllPathsWithPagingInChunks(
			String ncFilter, String neFilter, int startNum, int chunkSize,
			String otherFilter) {
		return getPathBrowser().getAllPathsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize, otherFilter);
	}

	@Override
	public List<NetworkConnection> getAllTrailsWithPagingInChunks(
			String ncFilter, String neFilter, int startNum, int chunkSize,
			String otherFilter) {
		return getTrailBrowser().getAllTrailsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize, otherFilter);
	}
		
	@Override
	public int getCountOfPathWithFilter(String ncFilter, String neFilter){
		return getPathBrowser().getCountOfPathWithFilter(ncFilter, neFilter);
	}
	
	@Override
	public int getCountOfTrailWithFilter(String ncFilter, String neFilter){
		return getTrailBrowser().getCountOfTrailWithFilter(ncFilter, neFilter);
	}

	
	@Override
	public List<Long> getIdsOfAnyTable(String tableList, String whereClause){
		return  getNcBrowser().getIdsOfAnyTable(tableList,whereClause);
	}

	/**
	 * Gets the available time slots of the connection
	 * 
	 */
	@Override
	public List<NbiAvailableTimeSlotData> getAvailableTimeSlotsOfConnId(long connId){
		// Goes to the NC browser's getAvailableTimeSlotsById.
		return getNcBrowser().getAvailableTimeSlotsById(connId);				
	}

	@Override
	public String getAsonIdByConnId(long connId){
		// The single ASON id comes back as a string. The next method returns all ASON ids of the
		// connection as a list of Long.
		return getNcBrowser().getAsonIdByConnId(connId);				
	}
	
	@Override
	public List<Long> getAsonIdsByConnId(long connId){
		return getNcBrowser().getAsonIdsByConnId(connId);				
	}

	
	@Override
	public List<AsonnTccforTcm> getAsonIdByConnIdforTCM(long connId){
		return getNcBrowser().getAsonIdByConnIdforTCM(connId);				
	}
	
	@Override
	public List<AsonSncNEdetails> getAsonSncNodeNameandport(String src,String sink){
		return getNcBrowser().getAsonSncNodeNameandport(src,sink);				
	}
	
	@Override
	public List<String> getNeModelList(long a1tPdata,long a2tPdata,long z1tPdata,long z2tPdata){
		// The four TP ids are passed to getNeModelvalues in the order a1, a2, z1, z2.
		return getNcBrowser().getNeModelvalues(a1tPdata,a2tPdata,z1tPdata,z2tPdata);				
	}
	
	@Override
	public HashMap<String,String> getSNMLConnecParams(long connId,String filter){
		return getNcBrowser().getSNMLConnecParams(connId, filter);
	}
	
	@Override
	public List<NetworkConnection> retrieveRouteTopoData(long connId) {
		// Goes to the NC browser's getRouteTopoData.
		return getNcBrowser().getRouteTopoData(connId);
	}
	
	@Override
	public HashMap<String,String> getNetworkConnectionTimeDetails(long connId){
		return getNcBrowser().getNetworkConnectionTimeDetails(connId);				
	}

	@Override
	public List<TopologicalLink> getAllTopologicalLinks(
			String topologicalFilters) {
		return getNcBrowser().getAllTopologicalLinks(topologicalFilters);
	}
	@Override
	public NetworkConnection getNcByNprTlId(Long nprTlId){
		return getNcBrowser().getNcByNprTlId(nprTlId);
	}
	@Override
	public NetworkConnection getNcByTlId(Long tlId) {
		return getNcBrowser().getNcByTlId(tlId);
	}

	@Override
	public List<NbiPhysicalConnFromConnec> getAllFromAsonConnecView(
			String asonConnFilters) {
			return getNcBrowser().getAllFromAsonConnecView(asonConnFilters);
	}

	@Override
	public List<NbiPhysicalConnFromConnec> getTlFromAsonConnecView(Long connectId) {
		return getNcBrowser().getTlFromAsonConnecView(connectId);
	}

	@Override
	public Collection<? extends NCConnParams> getAsonProtectionAsConnParam(
			List<Long> connIds) {
		// The result type is a wildcard collection of NCConnParams subtypes, exactly as the NC
		// browser returns it.
		return getNcBrowser().getAsonProtectionAsConnParam(connIds);
	}

	@Override
	public List<AsonParams> getAsonParamsofConn(List<Long> ncIds) {
		return getNcBrowser().getAsonParamsofConn(ncIds);
	}
	
	@Override
	public List<OtnPSEData> getAllOtnPSEData(Set<Long> protNcSet) {
		return getNcBrowser().getAllOtnPSEData(protNcSet);
	}
	
	@Override
	public List<OtnPSEData> getAllOtnPSEData(Long ncId, boolean getRouteDetails) {
		// This overload goes to getOtnPSEDataByNcId with the route-details flag. The Set overload
		// above goes to getAllOtnPSEData.
		return getNcBrowser().getOtnPSEDataByNcId(ncId, getRouteDetails);
	}
	
	@Override
	public List<NetworkConnection> getNCsWithPagingInChunks(String ncFilter, String neFilter, int startNum, int chunkSize) {
		// The filtered and unfiltered NC paging calls both go to the NC browser's
		// getNCsWithPagingInChunks overloads.
		return getNcBrowser().getNCsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
	}

	@Override
	public List<NetworkConnection> getNCsWithPagingInChunks(int startNum, int chunkSize) {
		return getNcBrowser().getNCsWithPagingInChunks(startNum, chunkSize);
	}

	@Override
	public int getCountOfTrail() {
		return getTrailBrowser().getCountOfTrail();
	}

	@Override
	public int getCountOfPath() {
		return getPathBrowser().getCountOfPath();
	}
	@Override
	public int getCountOfNCWithFilter(String ncFilter, String neFilter) {
		return getNcBrowser().getCountOfNCWithFilter(ncFilter, neFilter);
	}
	
	@Override
	public List<RouteConstraints> getRouteContraintsFromNcId(String connId) {
		// Goes to the NC browser's getRouteConstraintsById, with the connection id as a string.
		return getNcBrowser().getRouteConstraintsById(connId);	
	}
	
	@Override
	public String getConnectionPropertyValue(String property,String id){
		return getNcBrowser().getConnectionPropertyValue(property,id);
	}
	
	@Override
	public Map<Integer,String> getConnectionPropertyValue(String property,Set<Integer>ids){
		// The Set overload returns a map keyed by each Integer id. The String overload above
		// returns one value.
		return getNcBrowser().getConnectionPropertyValue(property,ids);
	}

	@Override
	public List<Long> getNcIdsByScId(String scId){
		return getNcBrowser().getNcIdsByScId(scId);
	}

	@Override
	public String getNcNameFromLCCID(int lccid){
		return getNcBrowser().getNcNameFromLCCID(lccid);
	}
	
	@Override
	public Map<Long, String> getNcNameMapFromLCCIDs(List<Long> lccids) {
		return getNcBrowser().getNcNameMapFromLCCIDs(lccids);
	}
	
	@Override
	public List<Long> getLcMuxTimeSlotMapByServerId(long ncId,long lcUnit,long lcRate){
		return getNcBrowser().getLcMuxTimeSlotMapByServerId(ncId,lcUnit,lcRate);
	}
	
	@Override
	public List<NetworkConnection> getBasicNetworkConnections(List<Long> inputConnections){
		return getNcBrowser().getBasicNetworkConnections(inputConnections);
	}
	
	@Override
	public Map<Long,Set<Long>> getServerConnectionIdListUsingConnServer(Set<Long> inEffectIds) {
		// Returns a map from each input id to its set of server ids. The Long overload earlier
		// returns a flat list.
		return getNcBrowser().getServerConnectionIdListUsingConnServer(inEffectIds);
}
	@Override
	public List<NetworkConnection> getBasicNetworkConnections(Long connId) {
		return getNcBrowser().getBasicNetworkConnections(connId);
	}

	@Override
	public List<AlarmedNetworkConnectionLite> getConnectionsWithUpdatedAlarmState(long since) {
		// The time argument passes through, and the NC browser selects connections whose alarm
		// state changed after it. The PSE, DM, route and protection switch queries below take
		// their time argument the same way.
		return getNcBrowser().getConnectionsWithUpdatedAlarmState(since);
	}
	@Override
	public List<OtnPSEData> getOtnPSEDataWithUpdatedPseState(long since) {
		return getNcBrowser().getOtnPSEDataWithUpdatedPseState(since);
	}

	@Override
	public Map<Long, String> getNetworkConnectionsWithDmNeeded(long since) {
		return getNcBrowser().getNetworkConnectionsWithDmNeeded(since);
	}
	
	@Override
	public List<ConnLatencyContext> getNetworkConnectionsWithCurrentRouteUpdates(long since) {
		return getNcBrowser().getNetworkConnectionsWithCurrentRouteUpdates(since);
	}
	@Override
	public List<Long> getNetworkConnectionsWithCurrentRouteUpdates2(long connId) {
		// Unlike the time-based query above it, this variant takes a connection id and returns
		// ids.
		return getNcBrowser().getNetworkConnectionsWithCurrentRouteUpdates2(connId);
	}

	@Override
	public List<ConnLatencyContext> getNetworkConnectionsWithProtectionSwitch(long since) {
		return getNcBrowser().getNetworkConnectionsWithProtectionSwitch(since);
	}
	
	@Override
	public List<Long> getServerConnectionIdListUsingRCAndConnServer(Long connId) {
		return getNcBrowser().getServerConnectionIdListUsingRCAndConnServer(connId);
	}
	@Override
	public List<Long> getServerConnectionIdListUsingRCAndAsonTccAndConnServer(Long connId) {
		return getNcBrowser().getServerConnectionIdListUsingRCAndAsonTccAndConnServer(connId);
	}

	@Override
	public Set<Long> getAsonServers(Long connectionId) {
		return getNcBrowser().getAsonServers(connectionId);
	}
	
	@Override
    public List<Long> getIdsFromQuery(String anySql)
    {
        // The SQL string passes through unchanged to the NC browser, which returns the ids.
        // getCountFromQuery below does the same for a count.
        return getNcBrowser().getIdsFromQuery(anySql);
    }
	
	@Override
	public int getCountFromQuery(String anySql)
	{
		return getNcBrowser().getCountFromQuery(anySql);
	}
	
	
	@Override
	public String getConnectionUsingPortName(String portName,String neName) {
		// The port name and NE name pass through, and the connection comes back as a string. The
		// layer-rate variant adds one more filter.
		return getNcBrowser().getConnectionUsingPortName(portName, neName);
	}
	
	@Override
	public String getConnectionUsingPortNameLayerRate(String portName,String neName,String layerRate){
		return getNcBrowser().getConnectionUsingPortNameLayerRate(portName,neName,layerRate);
	}

	@Override
	public Map<Long, TPData> getTPDataFromTpIdsNEUsedPorts(List<Long> tpIds) {
		return getNcBrowser().getTPDataFromTpIdsNEUsedPorts(tpIds);
	}

	@Override
	public List<Long> getTpIdsBasedOnConnIdConnType(long connectionId,
			String connType) {
		return getNcBrowser().getTpIdsBasedOnConnIdConnType(connectionId, connType);
	}

	@Override
	public List<NetworkConnection> getNetworkConnections(List<Long> ncIdList,
			NamedFilter namedFilter) {
		// The id list and the NamedFilter pass through unchanged to the NC browser.
		return getNcBrowser().getNetworkConnections(ncIdList, namedFilter);
	}
	@Override
	public List<TPData> getBasicTPDataFromTpIds(List<Long> tpIdList) {
		return getNcBrowser().getBasicTPDataFromTpIds(tpIdList);
	}
	@Override
	public List<TPData> getBasicTPDataFromTpIdsForFreq(List<Long> tpIdList) {
		return getNcBrowser().getBasicTPDataFromTpIdsForFreq(tpIdList);
	}
	
	@Override
	public List<TrailLcHeader> getTrailLcHeaderFromNcIds(List<Long> omsNcIdList) {
		return getNcBrowser().getTrailLcHeaderFromNcIds(omsNcIdList);
	}
	@Override
	public List<Long> getNCIdsOnTps(List<Long> ncIdList,String tpIdsStr){
		return getNcBrowser().getNCIdsOnTps(ncIdList,tpIdsStr);		
	}
	@Override
	public List<Long> getNCIdsOnNes(List<Long> ncIdList,String neIdsStr){
		return getNcBrowser().getNCIdsOnNes(ncIdList,neIdsStr);		
	}
	@Override
	public List<NetworkConnection> getBASICNetworkConnections(List<Long> ncIds) {
		return getNcBrowser().getBASICNetworkConnections(ncIds);
	}

	@Override
	public List<IdPair> getThruAndOnTpNcMapOfNCsAndNEs(List<Long> ncIdList,	String neIdsStr) {
		return getNcBrowser().getThruAndOnTpNcMapOfNCsAndNEs(ncIdList, neIdsStr);
	}

	@Override
	public List<IdPair> getThruTpNcMapOfNCsAndNEs(List<Long> ncIdList,	String neIdsStr) {
		return getNcBrowser().getThruTpNcMapOfNCsAndNEs(ncIdList, neIdsStr);
	}

	@Override
	public List<IdPair> getOnTpNcMapOfNCsAndNEs(List<Long> ncIdList, String neIdsStr) {
		return getNcBrowser().getOnTpNcMapOfNCsAndNEs(ncIdList, neIdsStr);
	}

	@Override
	public Map<Integer, Integer> getOtnNcIdsFromAsonConnectIds(
			Set<Integer> asonConnectIds) {
		// Goes to the NC browser's getConnectIdVsOtnNCIds and returns a map keyed by the ASON
		// connect id.
		return getNcBrowser().getConnectIdVsOtnNCIds(asonConnectIds);
	}
	
	@Override
	public int populateNprTlIdForNetworkConnections(List<NetworkConnection> ncList) {
		// The NC list passes through, and the int result of the NC browser's populate step is
		// returned.
		return getNcBrowser().populateNprTlIdForNetworkConnections(ncList);
	}
	@Override
	public List<Long> getOmsTrailConn(Long serverId){
		return getNcBrowser().getOmsTrailConn(serverId);
	}

	@Override
	public List<Long> getClientIdListUsingServerId(Long serverId) {
		return getNcBrowser().getClientIdListUsingServerId(serverId);
	}

	@Override
	public List<Long> getAllClientIdListUsingServerId(Long serverId) {
		return getNcBrowser().getAllClientIdListUsingServerId(serverId);
	}

	@Override
	public List<NcUnitNCTuple> getClientConnectionLocation(List<Long> ncIdList){
		return getNcBrowser().getClientConnectionLocation(ncIdList);
	}
	@Override
	public List<Long> getAllUsedNcIdListFromLccUsingServerId( Long serverId) {
		return getNcBrowser().getAllUsedNcIdListFromLccUsingServerId(serverId);
	}
	@Override
	public List<SncInLink> getAllOMSCRInfoFromAson(List<Long> serverIds) {
		return getNcBrowser().getAllOMSCRInfoFromAson(serverIds);
	}
	@Override
	public List<SncInLink> getAllNonOMSCRInfoFromAson(List<Long> serverIds) {
		return getNcBrowser().getAllNonOMSCRInfoFromAson(serverIds);
	}
	
	@Override
	public List<SncInLink> getAllNonOMSNRInfoFromAson(List<Long> serverIds) {
		// The NR variants go to getAllNominalInfoFromAsonNonOms and getAllNominalInfoFromAsonOms,
		// while the CR variants above keep their names.
		return getNcBrowser().getAllNominalInfoFromAsonNonOms(serverIds);
	}
	@Override
	public List<SncInLink> getAllOMSNRInfoFromAson(List<Long> serverIds) {
		return getNcBrowser().getAllNominalInfoFromAsonOms(serverIds);
	}
	
	@Override
	public List<Long> getAllUsedNcIdListFromLccUsingServerIds(List<Long> serverIds) {
		return getNcBrowser().getAllUsedNcIdListFromLccUsingServerIds(serverIds);
	}

	@Override
	public List<TPData> getTPDataFromTpIds(List<Long> tpIdList, boolean skipInserts) {
		// The skipInserts flag passes through unchanged here and in the next four List-based
		// lookups.
		return getNcBrowser().getTPDataFromTpIds(tpIdList, skipInserts);
	}

	@Override
	public List<Long> getSpecialClientTpFromTpIds(List<Long> tpIdList,boolean skipInserts) {
		return getNcBrowser().getSpecialClientTpFromTpIds(tpIdList, skipInserts);
	}

	@Override
	public List<LoopBackNetworkConnection> getLoopBackConnections(List<Long> targetedTps, boolean skipInserts) {
		return getNcBrowser().getLoopBackConnections(targetedTps, skipInserts);
	}

	@Override
	public List<Long> getNcIdListThruOTNTpIds(List<Long> tpIds,Boolean skipInserts) {
		return getNcBrowser().getNcIdListThruOTNTpIds(tpIds, skipInserts);
	}
	@Override
	public List<Long> getPxcIdsFromTp(List<Long> tpIds,Boolean  skipInserts) {
		return getNcBrowser().getPxcIdsFromTp(tpIds, skipInserts);
	}

	@Override
	public List<Long> getTpIdsFromNEsAndTPs(String neIdsStr, String tpNames) {
		return getNcBrowser().getTpIdsFromNEsAndTPs(neIdsStr, tpNames);
	}

	@Override
	public List<LatencyMeasurementData> getLatencyMeasurementByConnectionByIds(
			List<String> connectionIdList) {
		
		// Goes to getLatencyMeasurementByConnectionIds. The job task lookup below goes to
		// getJobTaskByConnectionIds, each with the string id list unchanged.
		return getNcBrowser().getLatencyMeasurementByConnectionIds(connectionIdList);
	}

	@Override
	public HashMap<Long, ComputeLatencyJobInfo> getJobTaskByConnectionByIds(
			List<String> connectionIdList) {
		
		return getNcBrowser().getJobTaskByConnectionIds(connectionIdList);
	}

	@Override
	public List<ConnectionUsedFreq> getNcFrequencies(Set<Long> ncIdSet) {
		return getNcBrowser().getNcFrequencies(ncIdSet);
	}

	@Override
	public Map<Long, Set<BandwidthUseData>> getOtsBandwidthUseStats(
			Collection<Long> connIds) {
		
		// Goes to the NC browser's getOtsBandwidthUsageStats and returns a map from connection id
		// to its bandwidth use records.
		return getNcBrowser().getOtsBandwidthUsageStats(connIds);
	}

	@Override
	public List<LatencyMeasurementData>  getLatencyMeasurementByConnectionByNames(
			List<String> connectionNameList) {
		
		return  getNcBrowser().getLatencyMeasurementByConnectionByNames(connectionNameList);
	}

	@Override
	public HashMap<Long, ComputeLatencyJobInfo> getJobTaskByConnectionByNames(
			List<String> connectionNameList) {
		
		return getNcBrowser().getJobTaskByConnectionByNames(connectionNameList);
	}
	
	@Override
	public String getConnectionIdByConnectionName(String connName) {
		
		return getNcBrowser().getConnectionIdByConnectionName(connName);
	}


	@Override
	public int updateLinkUtilization(String modifier, String wherer) {
		// The modifier and where strings pass through unchanged, as in updateNetworkConnection.
		return getNcBrowser().updateLinkUtilization(modifier, wherer);

	}

	@Override
	public int updateNetworkConnections(List<Long> ncIds,String modifier, String wherer){
		// Like updateNetworkConnection, it also passes the NC id list to the NC browser.
		return getNcBrowser().updateNetworkConnections(ncIds,modifier, wherer);

	}
	@Override
	public List<Long> getOTSIGTrailIds(List<Long> ncIds){
		return getNcBrowser().getOTSIGTrailIds(ncIds);

	}
	@Override
	public List<LinkUtilization> getUpdatedLinkUtilizationDetails(long sinceThisTime) {
		// The time argument passes through, and the NC browser returns the link utilization rows
		// changed after it.
		return getNcBrowser().getUpdatedLinkUtilizationDetails(sinceThisTime);
	}
	
	@Override
	public List<Long> getOMSServersForOMSP(Long id) {
		return getNcBrowser().getOMSServersForOMSP(id);
	}

	@Override
	public String getConnectionUsingPortNameAndNeName(String tpNameForConnId, String neName) {
		return getNcBrowser().getConnectionUsingPortNameAndNeName(tpNameForConnId, neName);
	}

	@Override
	public List<BroadcastDropPointLeg> getBroadcastDropPointLegsByNcId(long ncId) {
		// The broadcast lookups below all use the NC browser, linking NC ids, NCC ids and sink TP
		// ids.
		return getNcBrowser().getBroadcastDropPointLegsByNcId(ncId);
	}

	@Override
	public Long getNccIdBySinkTpId(Long ncId, Long tpId) {
		return getNcBrowser().getNccIdBySinkTpId(ncId, tpId);
	}
	
	@Override
	public Long getBroadcastBackboneNccIdByNcId(Long ncId) {
		return getNcBrowser().getBroadcastBackboneNccIdByNcId(ncId);
	}

	@Override
	public Map<Long, BasicNetworkElement> getBroadcastBackboneNeMap(Long ncId) {
		return getNcBrowser().getBroadcastBackboneNeMap(ncId);
	}

	@Override
	public Long getSinkTpIdByNccId(Long nccId) {
		return getNcBrowser().getSinkTpIdByNccId(nccId);
	}

	@Override
	public Long getSinkTpIdByNcId(Long ncId) {
		return getNcBrowser().getSinkTpIdByNcId(ncId);
	}

	@Override
	public List<NprTlViewData> getDefinedStatePhyConn(long nprNodeId) {
		return getNcBrowser().getDefinedStatePhyConn(nprNodeId);
	}

	@Override
	public List<Long> getResourceRestrictedNcIdsFromNcIds(List<Long> ncIds){
		return getNcBrowser().getResourceRestrictedNcIdsFromNcIds(ncIds);
	}
	
	@Override
	public List<PseFmData> getPsEventData(String id, String connName)
	{
		// The two-argument form filters by id and connection name. The no-argument form below
		// returns all PS event data.
		return getNcBrowser().getPsEventData(id,connName);
	}
	
	@Override
	public List<PseFmData> getPsEventData()
	{
		return getNcBrowser().getPsEventData();
	}

	@Override
	public List<JobStatusDetailedData> checkJobStatusForGivenConnection(
			Long connectionId, String connectionName, String requestId) {
		return getNcBrowser().checkJobStatusForGivenConnection(connectionId, connectionName, requestId);
	}

	@Override
	public List<RouteComponentData> getRouteComponentDataWithFilters(Map<String, List<Long>> filters) {
		// The filter map, keyed by name with a list of ids as each value, passes through
		// unchanged.
		return getNcBrowser().getRouteComponentDataWithFilters(filters);
	}

	@Override
	public AsonTpWidthInfo getSpectralWidthForPort(String label, long neid) {
		return getNcBrowser().getSpectralWidthForPort(label, neid);
	}
	
	@Override
	public List<Long> getIdsFromNcParamByNcIdAndParamName(Long ncId,String paramName)
	{
		return getNcBrowser().getIdsFromNcParamByNcIdAndParamName(ncId,paramName);
	}
	@Override
	public String getNcParamValueByNcIdAndParamName(Long ncId,String paramName){
		return getNcBrowser().getNcParamValueByNcIdAndParamName(ncId, paramName);
	}

	@Override
	public String getTCAProfilePluggableAttributeValue(String profileName) {
		return getNcBrowser().getTCAProfilePluggableAttributeValue(profileName);
	}

	@Override
	public List<AsonCtpInfo> getCtpInfoForAsonLc(Long lcid) {
		
		// Goes to getCtpInfoForAsonLc. The width lookup below goes to getWidthInfoForAsonLc,
		// although it is given a TP id.
		return getNcBrowser().getCtpInfoForAsonLc(lcid);
	}

	@Override
	public List<AsonTpWidthInfo> getAsonTpWidthInfo(Long tpid) {
		
		return getNcBrowser().getWidthInfoForAsonLc(tpid);
	}

	@Override
	public List<Integer> getAllNonOMSCRInfoLcidsFromAson(
			Long associatedConnId, List timeSlots, int connRate,
			String effectiveRate, boolean relativeTS) {
		// The raw timeSlots list and the rate and flag arguments pass through unchanged.
		return getNcBrowser().getAllNonOMSCRInfoLcidsFromAson(associatedConnId,timeSlots,connRate,effectiveRate,relativeTS);
	}

	@Override
	public List<Integer> getAllNonOMSCRInfoLcidsFromASONFor100Gbe(
			Long associatedConnId) {
		
		return getNcBrowser().getAllNonOMSCRInfoLcidsFromASONFor100Gbe(associatedConnId);
	}

	@Override
	public Long getAssociatedConnectionIdFromVS(Long ncId, String serverLCUnit,
			Integer serverConnectionRate) {
		
		return getNcBrowser().getAssociatedConnectionIdFromVS(ncId,serverLCUnit,serverConnectionRate);
	}
	
	@Override
	public String getConnectionIdUsingConnectionName(String connName) {
		// The name and id lookups from here down are pairs of string-in, string-out calls to the
		// NC browser. getConnectionNameUsingConnectionId goes to getConnectionNameByConnectionId.
		return getNcBrowser().getConnectionIdUsingConnectionName(connName);
	}

	@Override
	public String getConnectionNameUsingConnectionId(String connId) {
		
		return getNcBrowser().getConnectionNameByConnectionId(connId);
	}

	@Override
	public String getNodeNameUsingNodeId(String nodeId) {
		return getNcBrowser().getNodeNameUsingNodeId(nodeId);
	}

	@Override
	public String getNodeIdUsingNodeName(String nodeName) {
		return getNcBrowser().getNodeIdUsingNodeName(nodeName);
	}

	@Override
	public String getNPRNodeNameUsingNodeId(String nodeId) {
		return getNcBrowser().getNPRNodeNameUsingNodeId(nodeId);
	}

	@Override
	public String getNPRNodeIdUsingNodeName(String nodeName) {
		return getNcBrowser().getNPRNodeIdUsingNodeName(nodeName);
	}

	@Override
	public String getNPRNeNameUsingNeId(String neId) {
		return getNcBrowser().getNPRNeNameUsingNeId(neId);
	}

	@Override
	public String getNPRNeIdUsingNeName(String neName) {
		return getNcBrowser().getNPRNeIdUsingNeName(neName);
	}

	@Override
	public String getNPANameUsingNPAId(String npaId) {
		return getNcBrowser().getNPANameUsingNPAId(npaId);
	}

	@Override
	public String getNPAIdUsingNPAName(String npaName) {
		return getNcBrowser().getNPAIdUsingNPAName(npaName);
	}

	@Override
	public String getAsonLinkNameUsingLinkId(String asonLinkId) {
		return getNcBrowser().getAsonLinkNameUsingLinkId(asonLinkId);
	}

	@Override
	public String getAsonLinkIdUsingLinkName(String asonLinkName) {
		return getNcBrowser().getAsonLinkIdUsingLinkName(asonLinkName);
	}

	@Override
	public String getAsonTELinkNameUsingTELinkId(String asonTELinkId) {
		return getNcBrowser().getAsonTELinkNameUsingTELinkId(asonTELinkId);
	}

	@Override
	public String getAsonTELinkIdUsingTELinkName(String asonTELinkName) {
		return getNcBrowser().getAsonTELinkIdUsingTELinkName(asonTELinkName);
	}

	@Override
	public String getAsonSncNameUsingSncId(String sncId) {
		return getNcBrowser().getAsonSncNameUsingSncId(sncId);
	}

	@Override
	public String getAsonSncIdUsingSncName(String sncName) {
		return getNcBrowser().getAsonSncIdUsingSncName(sncName);
	}

	@Override
	public String getAsonSrgNameUsingSrgId(String srgId) {
		return getNcBrowser().getAsonSrgNameUsingSrgId(srgId);
	}

	@Override
	public String getAsonSrgIdUsingSrgName(String srgName) {
		return getNcBrowser().getAsonSrgIdUsingSrgName(srgName);
	}

	@Override
	public String getAsonPhyConnNameUsingPhyConnLinkId(String phyconnId) {
		return getNcBrowser().getAsonPhyConnNameUsingPhyConnLinkId(phyconnId);
	}

	@Override
	public String getAsonPhyConnIdUsingPhyConnName(String phyconnName) {
		return getNcBrowser().getAsonPhyConnIdUsingPhyConnName(phyconnName);
	}

	@Override
	public int populateNCParams(LinkedHashMap<Long, NetworkConnection> ncMap) {
		// The ordered map of NCs passes through, and the int result from the NC browser is
		// returned.
		return getNcBrowser().populateNCParams(ncMap);
	}

	@Override
	public int getMaxRows() {
		// Goes to the NC browser's getMaxRowSize.
		return getNcBrowser().getMaxRowSize();
	}

	@Override
	public String getOrderParameterOfConn(String connId, String paramName) {
		// Goes to the NC browser's getOrderParameterForConn.
		return getNcBrowser().getOrderParameterForConn(connId, paramName);
	}
	
	@Override
	public List<NetworkConnection> getMOtnWdmConnections()
	{
		return getNcBrowser().getMOtnWdmConnections();
		
	}
	@Override
	public List<AsonData> getAssociatedAsonTrailDataFromOtnConnId(long id)
	{
		return getNcBrowser().getAssociatedAsonTrailDataFromOtnConnId(id);
		
	}
	@Override
	public List<AlarmedNetworkConnectionLite> getMOTNWdmTCOperationalState()
	{
	
		return getNcBrowser().getMOTNWdmTCOperationalState();
	}

	@Override
	public List<Long> getLinkUtilProfileUpdateConnectionList(Long id) {
		return getNcBrowser().getLinkUtilProfileUpdateConnectionList(id);
		
	}
	@Override
	public int getServiceRate(long connId) {
		return getNcBrowser().getServiceRate(connId);
	}

	@Override
	public List<ParentChildTuple> getServerConnectionIdMapUsingConnServer(long id, boolean immediateServer) {
		// Takes primitive id and flag arguments here, unlike the boxed-argument
		// getServerConnectionIdMap overloads.
		return getNcBrowser().getServerConnectionIdMapUsingConnServer(id, immediateServer);
	}

	@Override
	public List<Long> getOMSPServerIdListUsingConnServer(List<Long> ncIds) {
		
		// Goes to the NC browser's getOMSPServersUsingConnServer.
		return getNcBrowser().getOMSPServersUsingConnServer(ncIds);
	}

	@Override
	public Map<String, String> getConnInfoForRenameConnection(Long id) {
		return getNcBrowser().getConnInfoForRenameConnection(id);
	}

	@Override
	public List<PlannedDesignInfo> getAllOrByIdPlannedDesignInfos(List<Integer> designInfoIds) {
		return getNcBrowser().getAllOrByIdPlannedDesignInfos(designInfoIds);
	}

	@Override
	public Map<Long, String> getOmspTrailIdConnNameMap(Set<Long> trailIds)
	{
		return getNcBrowser().getOmspTrailIdConnNameMap(trailIds);
	}
	
	@Override
	public boolean isConnectionOfOTSEneType(long connectionId) {
		return getNcBrowser().isConnectionOfOTSEneType(connectionId);
	}
	
	@Override
	public Map<Long, String> getNMSNameForNCID(List<Long> ncid) {
		return getNcBrowser().getNMSNameForNCID(ncid);
	}
	@Override
	public List<BasicNetworkElement> getNEListForAllNCsFromNcIdSet(Set<Long> ncIdSet) {
		return getNcBrowser().getNEListForAllNCsFromNcIdSet(ncIdSet);
	}

	@Override
	public long getXCsForAllNeList(List<Long> neHandles, long otnConnId) {
		// The NE handle list and the OTN connection id pass through, and the result comes back as
		// a long.
		return getNcBrowser().getXCsForAllNeList(neHandles, otnConnId);
	}
	
};
