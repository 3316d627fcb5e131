/*
 * Collects three summary lists from the injected snapshot DAO (network connections with
 * components, link connections with components, and LC availability), wraps them in one
 * OTNSummarizedData and writes it as JSON to a file named with a timestamp. captureDataSnapshot
 * drives the whole path: the three capture methods only delegate to the DAO, and writeDataToFile
 * does the Jackson write. The DAO must be set through setSnapShotDao before any capture call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.errhandler;

import com.belvevan.oms1350.wdm.appserver.dao.errhandler.DataSnapshotDataAccessible;
import com.belvevan.oms1350.wdm.appserver.entities.LcAvailsum;
import com.belvevan.oms1350.wdm.appserver.entities.LccSummary;
import com.belvevan.oms1350.wdm.appserver.entities.NccSummary;
import com.belvevan.oms1350.wdm.appserver.entities.OTNSummarizedData;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class DataSnapshotUtil {
	
	private static Logger mLogger = LoggerFactory.getLogger("event.log");
	private DataSnapshotDataAccessible snapShotDao;
	
	/**
	 * Never throws: any failure, including an unset DAO or a failing query, is logged and the run
	 * ends without writing a file.
	 */
	public void captureDataSnapshot() {
		try {
			mLogger.info("Inside captureDataSnapshot");
			List<NccSummary> nccSumm = captureNetworkConnectionData();
			List<LccSummary> lccSumm = captureLinkConnectionData();
			List<LcAvailsum> lcAvail = captureLCAvailsum();
			OTNSummarizedData dataSnap = new OTNSummarizedData();
			dataSnap.setLcAvailsum(lcAvail);
			dataSnap.setLccSummary(lccSumm);
			dataSnap.setNccSummary(nccSumm);
			
			// The directory is the LOGS environment variable, or /tmp when it is unset or empty;
			// for example, with no LOGS and a getTime() of 1000 the file is /tmp/DBSnapshot_1000.
			String logPath = System.getenv("LOGS");
			if(ObjectUtils.isEmpty(logPath)) {
				logPath = "/tmp";
			}
			Date date = new Date();
			String dbDumpFileName = "DBSnapshot_" + date.getTime();
			File file = new File(logPath + File.separator + dbDumpFileName);			
			writeDataToFile(dataSnap, file);
			
			mLogger.info("Completed captureDataSnapshot to file {}", file.getAbsolutePath());
		} catch (Exception ex) {
			mLogger.error("Exception in writing db data {}", ex.getLocalizedMessage(), ex);
		}
	}
	
	public List<NccSummary> captureNetworkConnectionData() {
		List<NccSummary> result = snapShotDao.getAllNetworkConnectionWithComponentsSummary();		
		return result;
	}

	public List<LccSummary> captureLinkConnectionData() {
		return snapShotDao.getAllLCsAndComponentsSummary();
	}

	public List<LcAvailsum> captureLCAvailsum() {
		return snapShotDao.getAllLcAvailsum();
	}
	
	
	/**
	 * Jackson creates or overwrites the file and writes the object graph as JSON; failures are
	 * logged here and not rethrown.
	 */
	public void writeDataToFile(OTNSummarizedData dataSnapshot, File file) {
		mLogger.info("Inside writeDataToFile");
		ObjectMapper mapper = new ObjectMapper();
		// Both Jackson exception types extend IOException, so they must be caught before it.
		try {
			
			mapper.writeValue(file, dataSnapshot);
		} catch (JsonGenerationException ex) {			
			mLogger.error("writeDataToFile failed with error {}", ex.getLocalizedMessage(), ex);			
		} catch (JsonMappingException ex) {
			mLogger.error("writeDataToFile failed with error {}", ex.getLocalizedMessage());			
		} catch (IOException ex) {
			mLogger.error("writeDataToFile failed with error {}", ex.getLocalizedMessage(), ex);			
		}
	}
	
	public DataSnapshotDataAccessible getSnapShotDao() {
		return snapShotDao;
	}
	public void setSnapShotDao(DataSnapshotDataAccessible snapDao) {
		this.snapShotDao = snapDao;
	}
	
}
