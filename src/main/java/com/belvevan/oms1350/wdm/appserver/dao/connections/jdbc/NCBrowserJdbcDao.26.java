package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao{

	 /*
	  * Fills in the BBE threshold of the latest test and, for protection type 5,
	  * the work and protection test IDs stored as connection parameters.
	  */
	 public List<PRBSandLatencyDetails> updateThresholdandTestIDsForBBEtest(
			 long connid, List<PRBSandLatencyDetails> testdatalist){
		 
		 Map<String, Object> pmap = new HashMap<String, Object>();
		 	pmap.put("CONNECTIONID", connid);
		 	
		 	 // The subquery takes the highest test ID for the connection, so only the latest
		 	 // test's thresholds are read. DISTINCT can still return several rows for that test.
		 	 String queryThreshold = "select distinct TESTID, BBETHRESHOLD from PRBSTESTRESULTS where "
		 	 		+ "testid in (select max(testid) from testsignalresults where connectionid=:CONNECTIONID)";
		 	
		 	 List<PRBSandLatencyDetails> testdatalistOnlyThreshold = new ArrayList<PRBSandLatencyDetails>();
		     testdatalistOnlyThreshold = getNamedJdbcTemplate().query(queryThreshold, pmap,TestdetailsThresholdmapper );
		 
		     
		     NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		    
		     List<PRBSandLatencyDetails> wptestdatalist = new ArrayList<PRBSandLatencyDetails>();
			 List<PRBSandLatencyDetails> protestdatalist = new ArrayList<PRBSandLatencyDetails>();

		     // testdatalist must not be empty: get(0) throws on an empty list. Only the first
		     // element's protection type decides whether the work and protection IDs are queried.
		     if(testdatalist.get(0).getProtType()==5)
		     {
		     String workTestIds = "workTestId";
			 String protTestIds = "protTestId";
			 
			 
			 String wtidQuery ="select connectionparametervalue as workTestId from connectionparameters where connectionid=:CONNECTIONID and connectionparametername='"+workTestIds+"'";
			 String ptidQuery ="select connectionparametervalue as protTestId from connectionparameters where connectionid=:CONNECTIONID and connectionparametername='"+protTestIds+"'";
		     wptestdatalist = namedTemplate.query(wtidQuery, pmap,TestdetailsWorkmapper);
		     protestdatalist = namedTemplate.query(ptidQuery, pmap,TestdetailsProtmapper);
		     }	
		 
			 if(testdatalistOnlyThreshold!=null && !testdatalistOnlyThreshold.isEmpty())
			 {
				 		for(int i=0;i<testdatalistOnlyThreshold.size();i++)
				 		{
				 			// Rows are paired by list position, not by matching IDs. Threshold row
				 			// i is checked only against testdatalist element i, so a row whose
				 			// test ID sits elsewhere in testdatalist is skipped.
				 			if(testdatalistOnlyThreshold.get(i).getTestId().equals(testdatalist.get(i).getTestId())){
				 								 				
				 				// A null or empty threshold keeps the caller's existing value.
				 				if(testdatalistOnlyThreshold.get(i).getBbeThreshold()!=null && !testdatalistOnlyThreshold.get(i).getBbeThreshold().isEmpty()){
				 					testdatalist.get(i).setBbeThreshold(testdatalistOnlyThreshold.get(i).getBbeThreshold());	
				 				}
				 				 
				 				if(testdatalist.get(i).getProtType()==5){
				 					// Only the first connection-parameter row is used. With
				 					// protection type 5 and no such parameter row, get(0) on the
				 					// empty result throws.
				 					testdatalist.get(i).setWorkTestId(wptestdatalist.get(0).getWorkTestId());
				 					testdatalist.get(i).setProtTestId(protestdatalist.get(0).getProtTestId());
				 				}
				 				
				 			}
				 			
				 		}
			 }
		 
		 // The same list passed in is returned, changed in place.
		 return testdatalist;
		 
	 }

}
