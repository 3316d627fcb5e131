/*
 * Serves a request for PM report data by running a shell report script and returning where its
 * output can be fetched. getPMdata first reads param.cfg under NMS_INSTANCE_DIR and goes on only
 * if generateIooCsvReportImprovedPerf is not set to anything but true. It then checks the dates,
 * bins and granularity and builds one key=value argument each. It runs generateCSVReport_unbi.sh,
 * waits for it to finish and checks for the output file. The answer is an HTTP path built from the
 * local host address. A static counter shared by all instances makes each output file name unique,
 * and every failure becomes an error response rather than an exception.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.nbi;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiIooPmDataReq;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NbiPmFtpInfoControllerBeanImpl implements NbiPmFtpInfoControllerBean{

	static final Logger log = LoggerFactory.getLogger(NbiPmFtpInfoControllerBeanImpl.class);
	private static int requestNo = 0;
    /**
     * Returns the next value of the static counter, starting at 1, for use in output file names.
     */
    static public int getRequestNo()
    {
    	requestNo = requestNo+1;
        return requestNo;
    }

	
	
	/**
	 * Supplies NMS_INSTANCE_DIR, NMS_SYSTEM and NMS_INSTANCE, and must be set before getPMdata
	 * runs. If it is unset, the first lookup fails inside the param.cfg block and is reported as a
	 * missing file.
	 */
	OmsAppProperties omsAppProperties;
	
	
	
	public OmsAppProperties getOmsAppProperties() {
		return omsAppProperties;
	}
	public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
		this.omsAppProperties = omsAppProperties;
	}


	@Override
	public NbiPmFtpResponseData getPMdata(NbiIooPmDataReq req) {

		log.debug("Request Received for IOO PM data ");
		String paramFile = null;
		Scanner fileData = null;
		try 
		{
			NbiPmFtpResponseData pmResp = new NbiPmFtpResponseData();
			
			
			
			try {
				// The flag is read from this file; if no uncommented line mentions it, the loop
				// ends and the request goes on as if it were true.
				paramFile = getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/CPMEML/conf/param.cfg";
				fileData = new Scanner(new File(paramFile));
				while (fileData.hasNext()) {
					String line = fileData.nextLine();
					if (!line.trim().startsWith("#")) {
						log.debug("Received Line : {}", line);
						if (line.trim().contains("generateIooCsvReportImprovedPerf")) { 
							// The value is taken as the second space-separated token, so
							// "generateIooCsvReportImprovedPerf true" gives value[1] = "true".
							String[] value = line.trim().split(" ");
							// This is a prefix test, so any value beginning with "false" stops the
							// request.
							if(value[1].trim().startsWith("false")) {
								
								log.debug("value : {}", value[1]);
								log.debug("generateIooCsvReportImprovedPerf is false  ");
								pmResp.setOk(false);
								pmResp.setId(String.valueOf(getRequestId()));
								pmResp.setResponseStatus("Error");
								pmResp.setResponseMessage(" Make generateIooCsvReportImprovedPerf parameter to true in " + paramFile + " file.");
								pmResp.setFileNameAndLocation("No File");
								
								fileData.close();
								fileData = null;
								return pmResp;
								
							} else if (value[1].trim().startsWith("true")){
								
								log.debug("value : {}", value[1]);
								log.debug("generateIooCsvReportImprovedPerf is true");
								fileData.close();
								// The scanner is nulled after closing so the catch below does not
								// close it a second time.
								fileData = null;
								break;
								
							} else{
								
								log.debug("value : {}", value[1]);
								pmResp.setOk(false);
								pmResp.setId(String.valueOf(getRequestId()));
								pmResp.setResponseStatus("Error");
								pmResp.setResponseMessage(" Error in getting generateIooCsvReportImprovedPerf value ");
								pmResp.setFileNameAndLocation("No File");
								
								fileData.close();
								fileData = null;
								return pmResp;
								
							}
							
						}
					}

				}
					
			} catch (Exception ex) {
				// Any exception in this block, such as a missing file or a flag line with no
				// second token, is rethrown as FileNotFoundException naming the file. The outer
				// catch turns that into an error response.
				if (fileData != null) {
					fileData.close();
				}
				throw new FileNotFoundException("File Not Found : " + paramFile);
			}
			
			String scriptName =  getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/CPMEML/script/" + "generateCSVReport_unbi.sh" ;
			
			if(req.getStartDate() == null){
				log.debug("Invalid Start Date given");
				throw new IllegalArgumentException("StartDate is missing in the request");
			} 
			// The boolean result is ignored; only the thrown IllegalArgumentException matters.
			isValidDate(req.getStartDate());
			
			if( req.getEndDate() == null ) {
				log.debug("Invalid End Date given");
				throw new IllegalArgumentException("EndDate is missing in the request");
			} 
			isValidDate(req.getEndDate());
			
			//Create directory for nbi
			String pmDirLoc = getDataDirName();
			File dirFile = new File(pmDirLoc);
			if (!dirFile.exists()) {
				log.debug("Creating the directory : {}", pmDirLoc);
				dirFile.mkdirs();
			} else {
				log.debug("Directory Already Exist");
			}
			
			if( req.getStartBin() == null ) {

				log.debug("StartBin not given ");
				throw new IllegalArgumentException("StartBin is missing in the request");
			} 
			
			if( req.getEndBin() == null ) {

				log.debug("EndBin not given ");
				throw new IllegalArgumentException("EndBin is missing in the request");
			} 
			
			// Bins become clock times, so start bin 38 gives "<StartDate>-09:30:00".
			String startTime = "StartTime=" + req.getStartDate() +  "-" + convertBinFormatToHourMin( req.getStartBin()); 
			String endTime = "EndTime=" + req.getEndDate() + "-" +  convertBinFormatToHourMin(req.getEndBin());
			String outPutFolder =   "OutputFolder=" + pmDirLoc;
			String fileGroup =  "Filegroup=NE";
			String compressStr =  "Compress=no";
			String iooStr = "IOO=";
			StringBuilder pmFileName = new  StringBuilder();
			pmFileName.append("LIST_REQUEST_");
			// The name is LIST_REQUEST_<counter>_<epoch seconds>, and the same builder is reused
			// below to locate the output file.
			pmFileName.append(String.valueOf(getRequestNo()));
			long unixTime = System.currentTimeMillis() / 1000L;
			
			pmFileName.append("_").append(String.valueOf(unixTime));
			String pmFileNameStr =  iooStr + pmFileName.toString();
			String delimStr = "DELIM=|"; 
			String granularityStr= null;
			String neListstr = null;
			
			 
			if( req.getGranularity() == null ) {

				log.debug("Granularity is missing in the request ");
				throw new IllegalArgumentException("Granularity is missing in the request");
			} 
			
			isValidGranularity( req.getGranularity());
			granularityStr = "Granularity=" + req.getGranularity();
			
			// The NE argument is passed only for a non-empty list; otherwise the script gets nine
			// arguments instead of ten.
			if( req.getNeList() !=null && req.getNeList().size() > 0 ) {
				neListstr = getNeListStr(req.getNeList());
			} 
			
			
			
			// The parts are joined without separators and used only for logging; the real
			// arguments are the array elements below.
			StringBuilder sb = new StringBuilder();
			sb.append(scriptName).append(startTime).append(endTime).append(outPutFolder).append(fileGroup).append(compressStr)
			.append(pmFileNameStr).append(delimStr).append(granularityStr);
			log.debug("Command Strings : {}", sb );

			int j = 1023;
			Process p2 = null;
			if( neListstr != null ) {
			
				String[] commandToBeExecuted = { scriptName, startTime, endTime, outPutFolder, fileGroup, compressStr, pmFileNameStr, delimStr, granularityStr, neListstr };
				log.debug("Ne List is  : {}", neListstr );
				// With an array, each element is one argument, with no shell word splitting. Null
				// environment and directory mean the child inherits this process's environment and
				// working directory.
				p2 = Runtime.getRuntime().exec(commandToBeExecuted, null, null);
				log.debug("Executed commmand : {} Waiting for completion...", commandToBeExecuted);
			} else {
				String[] commandToBeExecuted = { scriptName, startTime, endTime, outPutFolder, fileGroup, compressStr, pmFileNameStr, delimStr, granularityStr  };
				log.debug("Ne List is  Empty");
				p2 = Runtime.getRuntime().exec(commandToBeExecuted, null, null);
				log.debug("Executed commmand : {} Waiting for completion...", commandToBeExecuted);
			}
			 
			// The output is read to its end before the exit is awaited, so a full pipe cannot stall
			// the script; it is only logged. Success needs exit code 0 and the report file.
			BufferedReader inStream = new BufferedReader(new InputStreamReader(p2.getInputStream()));
			String thisLine = null;
			while ((thisLine = inStream.readLine()) != null) 
			  log.debug("Date received : {}", thisLine);
			
			
			j = p2.waitFor();
			log.debug("Exit Status for process: {}", p2.exitValue());
			log.debug("Return Value....: {}", j);

			String fileLocation = null;
			File fileLocationFile = null;
			// On exit code 0 the request is successful even if the file is empty. An empty file is
			// deleted and reported as "No Data", while a missing file turns the response into an
			// error.
			if (j == 0) {	
				
				pmResp.setOk(true);
				pmResp.setId(String.valueOf(getRequestId()));
				pmResp.setResponseStatus("Sucess");
				// getPmFileDirLocation can throw if the local host cannot be resolved, which lands
				// in the outer catch.
				String httpFileLocation = getPmFileDirLocation() + pmFileName.toString();
				fileLocation = getDataDirName() + pmFileName.toString();
				log.debug("File HTTP Location : {}",httpFileLocation);
				log.debug("File Location is {}", fileLocation );
				 fileLocationFile = new File(fileLocation);
					if (fileLocationFile.exists()) {
					   long fileLength = fileLocationFile.length();
					   if( fileLength > 0 ) {
							pmResp.setResponseMessage("Sucess");
							pmResp.setFileNameAndLocation(httpFileLocation);	
					   } else {
						   pmResp.setResponseMessage("No Data");
						   pmResp.setFileNameAndLocation("No File");	
						   fileLocationFile.delete();
					   }
						
						return pmResp;
					} else {
						pmResp.setOk(false);
						pmResp.setResponseStatus("Error");
						pmResp.setResponseMessage("Error in generating the PM report");
						pmResp.setFileNameAndLocation("No File");	
						
						return pmResp;
					}
				
			 
			} else {
				log.debug("Error in getting PM data");
				
				// After a non-zero exit any partial output file is removed so it cannot be served
				// later.
				fileLocation = getDataDirName() + pmFileName.toString();
				log.debug("File Location is {}", fileLocation );
				fileLocationFile = new File(fileLocation);
				if (fileLocationFile.exists()) {
					
					log.debug("Error File Exist , hence deleting.....");
					fileLocationFile.delete();
					
				}
				pmResp.setOk(false);
				pmResp.setId(String.valueOf(getRequestId()));
				pmResp.setResponseStatus("Error");
				pmResp.setResponseMessage("Error while generating the PM report");
				pmResp.setFileNameAndLocation("No File");
				return pmResp;
			}	

		
		} catch (Exception e) {
			e.printStackTrace();
			log.debug("Exception Occured : {}" , e);
			log.debug("Exception Occured : {}" , e.getMessage(), e);
			NbiPmFtpResponseData pmRespError = new NbiPmFtpResponseData();
			pmRespError.setOk(false);
			pmRespError.setId(String.valueOf(getRequestId()));
			pmRespError.setResponseStatus("Error");
			pmRespError.setResponseMessage(e.getMessage());
			pmRespError.setFileNameAndLocation("Error in processing");
			return pmRespError;
		}


	}

	
	/**
	 * System.nanoTime serves as the response id, separate from the file-name counter.
	 */
	public synchronized Long getRequestId() {
		return System.nanoTime();
	}

	public String getDataDirName() {
		
		// The trailing slash lets a file name be appended directly.
		return getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/report" + "/data_extraction/nbi/";
	}
	
	public String getConfDirName() {
		
		return getOmsAppProperties().getProperty("NMS_INSTANCE_DIR") + "/report" + "/data_extraction/nbiConf/";
	}
	
	public String getPmFileDirLocation() throws Exception  {
		String hostAddress = "";
		try {
		InetAddress IP=InetAddress.getLocalHost();
		hostAddress = IP.getHostAddress();
   	
		} catch (UnknownHostException e) {
			throw e;
			
		}
		return "http://"  + hostAddress +  "/" + 
				getOmsAppProperties().getProperty("NMS_SYSTEM") + "_" + getOmsAppProperties().getProperty("NMS_INSTANCE") + "/data_extraction/nbi/";
	}
	
	/**
	 * Only the exact, case-sensitive values 15min, hour and day pass. The inner exception, and the
	 * one from a null value, are both replaced, so callers see only "Error in granularity".
	 */
	private void isValidGranularity(String granularity){
		
		try {
			if( granularity.equals("15min") || granularity.equals("hour") || granularity.equals("day") ) { 
				log.debug("Valid granularity provided");
			} else {
				throw new IllegalArgumentException("Invalid granularity value provided-SupportedValues(15min|hour|day)");
			}
		}  catch (Exception ex ) {
			throw new IllegalArgumentException("Error in granularity");
		}
	
	}
	
	public  static boolean isValidDate(String inDate) throws Exception {

		// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
		// over.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		dateFormat.setLenient(false);
		try {
			dateFormat.parse(inDate.trim());
		} catch (Exception pe) {
			throw new IllegalArgumentException("Error in date Format : " + inDate);
		
		}

		return true;

	}
	
	private String convertBinFormatToHourMin(String givenBin) {
		StringBuilder time = new StringBuilder();
		try {
			// A non-numeric bin throws NumberFormatException, which is logged and rethrown
			// unchanged.
			int binValue = Integer.parseInt(givenBin);
			if( binValue < 0 || binValue > 96) {
				throw new IllegalArgumentException("Not valid Bin, please provide the bin between 0-96");
			}

			// Each bin is a 15 minute slot of the day
			int hour = binValue/4; 
			int min = (binValue % 4 ) * 15;
			
			
			time.append("%02d".formatted(hour)).append(":").append("%02d".formatted(min)).append(":").append("00");
			return  time.toString();
			
		} catch (Exception ex) {
			log.debug("Error in converting bin");
			throw ex;
		}
		
		
	}

	/**
	 * Numbers each NE from 1 and joins them with spaces into one argument, so ["A","B"] gives
	 * "NE1=A NE2=B".
	 */
	private String getNeListStr(List<String> neList) {
		StringBuilder neL = new StringBuilder();
		int i = 1;
		for ( String ne  :  neList ) {
			neL.append("NE").append(String.valueOf(i)).append("=").append(ne).append(" ");
			i++;
			
		}
		
		if( neList.size() >= 1 )
		{
			// Drops the trailing space left by the last entry; an empty list instead returns an
			// empty string.
			return neL.toString().substring(0, neL.toString().length() - 1);
		} else {
			return "";
		}
			
	}
}
