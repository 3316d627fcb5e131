/*
 * Starts bash maintenance scripts for OTDR data: a file purge driven by retention settings, a
 * fiber cut table purge and an uploaded file management script. purgeFiles reads the retention
 * minimums, the purge percentage and the file limit from system preferences through
 * OtdrScanConfig. It turns them into a map and passes the file limit and the map's text to the
 * script as arguments. Each launcher catches and logs its exceptions and starts its process
 * without waiting for it or reading its output.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.job;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@Component
public class OtdrPurgeJob {

	private static final Logger Log = LoggerFactory.getLogger(OtdrPurgeJob.class);
	private static final String OTDR_FILE_PURGE = "/usr/Systems/OTNE_1/WDM_APPL/bin/purge_otdr_files.sh";
	private static final String OTDR_FIBER_CUT_PURGE = "/usr/Systems/OTNE_1/WDM_APPL/bin/purgeotdrfibercut.sh";
	private static final String OTDR_SOR_MANAGE_FILE_UPLOAD = "/usr/Systems/OTNE_1/WDM_APPL/bin/manage_uploaded_files.sh";
	private static final String OTDR_SOR_PATH = "/usr/Systems/OTNE_1-22/data/otdr_scans/";

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	private OtdrScanConfig otdrScanConfigUtil;

	/**
	 * purge files
	 */
	public void purgeFiles() {
		try {
			ProcessBuilder processBuilder = null;
			Map<String, Integer> purgeSystemPreferencesValue = getSystemPreferencesValue();
			// The file limit is read again here as a string, separately from the integer read
			// inside getSystemPreferencesValue.
			String fileLimits = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_FILE_LIMIT");
			Log.debug("fileLimits = {}", fileLimits);
			// The map reaches the script as one argument in HashMap.toString form, such as {PDF=5,
			// TS=3, ...}, and its key order follows hashing, not insertion.
			processBuilder = new ProcessBuilder("/bin/bash", OTDR_FILE_PURGE, fileLimits, purgeSystemPreferencesValue.toString());
			processBuilder.start();
		} catch (Exception e) {
			Log.error("Exception execution script {}", e);
		}
	}

	public void manageFiles(String sorFileName) {
		try {
			ProcessBuilder processBuilder = null;
			Log.debug("sorFileName {}", sorFileName);
			processBuilder = new ProcessBuilder("/bin/bash", OTDR_SOR_MANAGE_FILE_UPLOAD);
			processBuilder.start();
		} catch (Exception e) {
			Log.error("Exception execution script {}", e);
		}
	}

	/**
	 * get system preferences
	 */
	private Map<String, Integer> getSystemPreferencesValue() {
		int blValue = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("OTDR_MIN_NUMBER_RETAIN_BL");
		int tsValue = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("OTDR_MIN_NUMBER_RETAIN_TS");
		int msValue = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("OTDR_MIN_NUMBER_RETAIN_MS");
		int fsValue = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("OTDR_MIN_NUMBER_RETAIN_FAST");
		int pdfValue = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("OTDR_MIN_NUMBER_RETAIN_PDF");
		int purgeValue = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("OTDR_PURGE_AMOUNT");
		int fileLimitValue = otdrScanConfigUtil.getSystemPreferencesValueAsInteger("OTDR_FILE_LIMIT");

		Log.debug(" File Limit = {}, Purge Amount = {}, BL = {} TS = {}, MS = {}, FS = {}, PDF = {}", fileLimitValue, purgeValue,
				blValue, tsValue, msValue, fsValue, pdfValue);
		// The purge amount is a percentage of the file limit, truncated toward zero: a limit of
		// 1000 with an amount of 15 gives 150, and a limit of 7 with an amount of 50 gives 3.5,
		// stored as 3.
		int purgeAmount = (int) (fileLimitValue * (purgeValue / 100.0));
		Log.debug("Total files needs to delete = {}", purgeAmount);

		Map<String, Integer> systemPreferencesValue = new HashMap<String, Integer>();
		systemPreferencesValue.put("Purge Amount", purgeAmount);
		systemPreferencesValue.put("PDF", pdfValue);
		systemPreferencesValue.put("FS", fsValue);
		systemPreferencesValue.put("TS", tsValue);
		systemPreferencesValue.put("MS", msValue);
		systemPreferencesValue.put("BL-", blValue);

		Log.debug("systemPreferencesValue = {} ", systemPreferencesValue);
		return systemPreferencesValue;
	}

	/**
	 * Purge fiber cut table entries
	 */
	public void purgeFiberCutEntry() {
		try {

			ProcessBuilder processBuilder = null;
			// The script takes no arguments, and as with the other launchers, start() returns as
			// soon as the process is spawned.
			processBuilder = new ProcessBuilder("/bin/bash", OTDR_FIBER_CUT_PURGE);
			processBuilder.start();
		} catch (Exception e) {
			Log.error("Exception execution script {}", e);
		}
	}
}
