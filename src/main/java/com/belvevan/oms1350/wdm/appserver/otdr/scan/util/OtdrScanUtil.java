/*
 * Static helpers for OTDR scan handling. They split port labels, read values from scan profiles
 * and scheduled-job data, cut a named JSON block out of raw text, and pull the date and time from
 * schedule strings. Others parse and round numbers and store or copy scan files. The two file
 * helpers go through resolveInsideDirectory, which keeps every copied or stored file inside its
 * base directory. Apart from the logger and two precompiled schedule patterns, the class holds no
 * state.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.scheduler.dto.JobScheduleDetails;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfile;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public class OtdrScanUtil {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanUtil.class.getName());
	
	public static Pattern SCHED_DATE_PATTERN = Pattern.compile("([\\d]{4}-[\\d]{2}-[\\d]{2})");
	public static Pattern SCHED_TIME_PATTERN = Pattern.compile("([\\d]{2}:[\\d]{2}:[\\d]{2})");	


	/**
	 * Example: NE1/P1 gives NE1. A label without '/' makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String getSiteNameFromPortLabel(String portLabelIn) {
		String sitename = portLabelIn.substring(0, portLabelIn.lastIndexOf("/"));
		if (sitename != null) {
			return sitename;
		}
		return "";
	}

	/**
	 * Example: NE1/P1 gives P1. A label without '/' is returned whole, because lastIndexOf gives
	 * -1 and the substring starts at 0.
	 */
	public static String getPortNameFromPortLabel(String portLabelIn) {
		String portname = portLabelIn.substring(portLabelIn.lastIndexOf("/") + 1, portLabelIn.length());
		if (portname != null) {
			return portname;
		}
		return "";
	}

	/**
	 * The literal text null, in any case, also counts as empty, which matches what String.valueOf
	 * produces for a null reference.
	 */
	public static boolean isEmptyOrNullString(String valueIn) {

		// is input value empty or null
		return (valueIn == null || valueIn.length() == 0 || "null".equalsIgnoreCase(valueIn));
	}

	/**
	 * The loop has no break, so when several parameters share the key the last one wins. A null
	 * result means no match.
	 */
	public static String fetchValueFromScanProfile(OtdrScanProfile otdrScanProfileIn, String keyIn) {

		String retValue = null;

		for (OtdrParameter otdrParam : otdrScanProfileIn.getParamList()) {
			if (otdrParam != null && otdrParam.getName().equals(keyIn)) {
				retValue = otdrParam.getValue();
			}
		}

		return retValue;
	}

	public static String fetchValueFromJobData(JobScheduleDetails jobSchedDetailsIn, String jobMapkeyIn) {

		// String.valueOf turns a missing map entry into the text null, which starts the fallback
		// search of the job configuration list. A hit is cached back into the job data map, so the
		// next call finds it there. If neither source has the key, the text null is returned, so
		// callers should test the result with isEmptyOrNullString.
		String value = String.valueOf(jobSchedDetailsIn.getJobData().get(jobMapkeyIn));
		if (value == null || "null".equalsIgnoreCase(value) || value.length() == 0) {
			try {
				List<JobConfiguration> jobConfigList = jobSchedDetailsIn.getJobDetailsMap();
				for (JobConfiguration je : jobConfigList) {
					if (jobMapkeyIn.equals(je.getKey())) {
						value = je.getValue();
						jobSchedDetailsIn.getJobData().put(jobMapkeyIn, value);
						break;
					}
				}
			} catch (Exception e) {
				LOG.error("Exception: {}", (Object[]) e.getStackTrace());
			}
		}
		return value;
	}

	/**
	 * Finds the first quoted name followed by a colon and then [ or {. It copies from that bracket
	 * to its matching close by counting depth on a stack. Bracket kinds are not checked against
	 * each other, and brackets inside string values count too. A match at position 0 returns the
	 * empty string, as does no match. An unbalanced block runs to the end of the input.
	 */
	public static String getJsonBlock(String classNameIn, String inputStr) {

		Pattern pattern = Pattern.compile("\"" + classNameIn + "\":[\\[\\{]");
		Matcher matcher = pattern.matcher(inputStr);

		int index = 0;
		if (matcher.find()) {
			index = matcher.start();
			Stack<Character> stack = new Stack<>();
			StringBuilder retStr = new StringBuilder();
			int offset = 0;
			boolean start = false;
			if (index > 0) {
				// Skips the opening quote, the name, the closing quote and the colon to land on
				// the bracket. Example: for name ab in {"ab":[1,{2}]} the match starts at 1,
				// offset is 6, and the result is [1,{2}].
				offset = index + classNameIn.length() + 3;
				for (; offset < inputStr.length(); offset++) {
					char ch = inputStr.charAt(offset);									
					if (ch == '[' ||ch == '{') {
						start = true;
						stack.push(ch);
					}
					if (start) {
						retStr.append(ch);
						if (ch == ']' || ch == '}') {
							stack.pop();
						}
						if (stack.isEmpty()) {
							// pop() and retStr append is done at this point, breaking out. 
							break;
						}
					}
				}				
				return retStr.toString();
			}
		}

		return "";
	}
	

	/**
	 * Returns the first yyyy-mm-dd run in the text, or the empty string if there is none;
	 * getStartTime does the same for hh:mm:ss.
	 */
	public static String getStartDate(String schedDetailsIn) {

		Matcher dateMatcher = SCHED_DATE_PATTERN.matcher(schedDetailsIn);
		String retDateStr = "";
		if(dateMatcher.find()){
			retDateStr = dateMatcher.group(1);
		}
		return retDateStr;
	}
	
	public static String getStartTime(String schedDetailsIn) {

		Matcher timeMatcher = SCHED_TIME_PATTERN.matcher(schedDetailsIn);
		String retTimeStr = "";
		if(timeMatcher.find()){
			retTimeStr = timeMatcher.group(1);
		}
		return retTimeStr;
	}
	
	/**
	 * Returns 1 for null or empty input. ALlProfiles, in any case, gives 101. Otherwise the first
	 * run of digits is parsed, so Profile12x3 gives 12, and text with no digits keeps 1. A digit
	 * run too long for a long throws NumberFormatException.
	 */
	public static long getLogValueFromStringPattern(String inputString){
		long retValue = 1;
		if (StringUtils.isNotEmpty(inputString)) {
			if(inputString.equalsIgnoreCase("ALlProfiles")){
				retValue = 101;
			}else {
				// Compile regular expression
				Matcher matcher = Pattern.compile("\\d+").matcher(inputString);
				// Find instance of pattern matches
				if (matcher.find()) {
					retValue = Long.parseLong(matcher.group());
				}
			}
			
		}
		return retValue;
	}
	
    /**
     * A null length gives 0, while a null factor fails on unboxing. Passing the product through
     * String.valueOf makes BigDecimal round its short decimal form rather than the exact binary
     * value. For example, 1.005 with factor 1 and precision 2 gives 1.01, where the raw double
     * would round to 1.0.
     */
    public static Double translateFiberLengthDisplay(Double fiberLengthIn, Double displayConvFactorIn, int precisionIn) {

    	double retValue = 0;
    	if ( fiberLengthIn != null ){
    		Double newValue = fiberLengthIn * displayConvFactorIn; 
    		// Round to the requested precision
    		retValue = new BigDecimal(String.valueOf(newValue)).
    				setScale(precisionIn, RoundingMode.HALF_UP).doubleValue();
    	}
        return retValue;
    }

    /**
     * A zero span is treated as missing: (0, 4) gives 4 and (2, 4) gives 3. Float.compare tells
     * -0.0f apart from 0.0f, so (-0.0f, 4) averages to 2.
     */
    public static float averagespan(float first, float second) {
        if ((Float.compare(first, 0.0f) == 0) && (Float.compare(second, 0.0f) == 0)) {
            // Both values are zero
            return 0.0f;
        } else if (Float.compare(first, 0.0f) == 0) {
            // first is zero, second is non zero
            return second;
        } else if (Float.compare(second, 0.0f) == 0) {
            // second is zero, first is non zero
            return first;
        }
        // Both are non zero and we can find the average of first and second
        return (first + second) / 2.0f;
    }

    /**
     * Both names are resolved inside the fixed scan directory. A name that leads outside it fails
     * with IOException before anything is copied. An existing baseline file is overwritten.
     */
    public static void copyFile(String tsfileName, String baselineFileName) throws IOException {
    	// Convert tsfileName to a Path
        Path scanDir = Paths.get("/usr/Systems/OTNE_1/data/otdr_scans/");
        Path tsPath = resolveInsideDirectory(scanDir, tsfileName);
        // Convert baselineFileName to a Path
        Path baselinePath = resolveInsideDirectory(scanDir, baselineFileName);
        // Copy the file from tsPath to baselinePath
        Files.copy(tsPath, baselinePath, StandardCopyOption.REPLACE_EXISTING);
    }

	/**
	 * Rejects a missing or empty upload before touching the file system, and creates the target
	 * directory if it is absent. The file name is resolved inside that directory before the
	 * transfer.
	 */
	public static void storeFileOnFolder(MultipartFile externalSorfile, String filename, String path) throws IOException {
		LOG.trace("storeFileOnFolder checkingg the path" + path);

		if (externalSorfile == null || externalSorfile.isEmpty()) {
			throw new IOException("Uploaded file is empty or missing");
		}

		File dir = new File(path);
		if (!dir.exists()) {
			LOG.trace("Directory not found, creating: " + dir.getAbsolutePath());
			if (!dir.mkdirs()) {
				throw new IOException("Failed to create directory " + dir.getAbsolutePath());
			}
		}

		// Prepare the target file
		File destFile = resolveInsideDirectory(dir.toPath(), filename).toFile();
		LOG.trace("Saving file to: " + destFile.getAbsolutePath());

		externalSorfile.transferTo(destFile);
	}

	/**
	 * Normalising both paths removes . and .. segments before the prefix check. That rejects ../x,
	 * an absolute path elsewhere, and a name such as . that resolves to the directory itself.
	 * Example: base /data and name a/../b.sor give /data/b.sor, which is accepted.
	 */
	private static Path resolveInsideDirectory(Path baseDir, String fileName) throws IOException {
		if (fileName == null) {
			throw new IOException("File name is missing");
		}
		Path base = baseDir.toAbsolutePath().normalize();
		Path resolved = base.resolve(fileName).normalize();
		if (!resolved.startsWith(base) || resolved.equals(base)) {
			throw new IOException("Invalid file name: " + fileName);
		}
		return resolved;
	}

}
