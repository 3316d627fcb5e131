/*
 * Maps alarm trap names to probable-cause text, full alarm detail lines and alarm type names, and
 * turns raw severity, service-affecting and description values into display strings. The mappings
 * live in static maps filled from text files at fixed paths. Each $-separated loader fills one
 * pair of maps from one file: one holds the whole line and the other the second field.
 * loadProbCauseTypeMap reads the main file again as colon-separated pairs into probCauseTypemap,
 * which loadProbCauseMap also fills. Every synchronized lookup reloads its files under the class
 * lock before reading, so entries are added or overwritten but never removed. getAlarmType picks a
 * detail lookup by NE type prefix and turns the fourth $-field of the result into an alarm type
 * name.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.helpers;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class EQMUtils {
	
	/**
	 * Query with one positional parameter, the NE id, selecting the internal NE type column.
	 */
	public static final String GET_NE_TYPE = "SELECT INTERNALNETYPESNA FROM NEINFO WHERE NEID=?";
	
	/**
	 * Public and changed during every load; loads hold the class lock, but code reading this
	 * field directly does not, so it can see the map while it is being filled.
	 */
	public static final HashMap<String, String> probCauseTypeValuemap = new HashMap<>();
	
	/**
	 * Keyed by the first $-field of each TPS file line, holding the trimmed second field.
	 */
	private static Map<String, String> probCauseTypeValuemapTPS = new HashMap();

	/**
	 * Keyed by the first $-field of each TPS file line, holding the whole trimmed line; lines with
	 * an empty first field are left out.
	 */
	private static Map<String, String> probCauseTypemapTPS = new HashMap();
	private static Map<String, String> probCauseTypemapForOne = new HashMap();
	
	/**
	 * Shared by two loaders of the same file: loadProbCauseMap stores whole $-lines and
	 * loadProbCauseTypeMap stores alarm type names, so for a key present in both forms the loader
	 * that ran last decides the value.
	 */
	private static Map<String, String> probCauseTypemap = new HashMap();
	private static Map<String, String> probCauseTypeValuemapForOne = new HashMap();
	
	/**
	 * Filled only from the GX file, in the same line and second-field layout as the TPS maps.
	 */
	private static Map<String, String> probCauseTypemapForGX = new HashMap();
	private static Map<String, String> probCauseTypeValuemapForGX = new HashMap();
	public static String PROBABLECAUSE_MAPPING_FILE_FROM_WEB_FM = "/usr/Systems/Global_Instance/EQM_WS/config/webFmProbCauseDetails.txt";
	/**
	 * Consulted by getServiceAffecting before its numeric fallback; nothing in this class adds
	 * entries to it.
	 */
	private static Map<String,String> serviceAffectMap =  new HashMap<>();
	
	protected static final Logger logger = LoggerFactory.getLogger(EQMUtils.class);
	
	
	/**
	 * Loads the four $-separated files in a fixed order; the colon-format load of
	 * loadProbCauseTypeMap is not part of it.
	 */
	private static void init() {
		
		loadProbCauseMap();
		loadProbCauseMapTPS();
		loadProbCauseMapOne();
		loadProbCauseMapGX();
	}
	
	/**
	 * Reloads the 1830ONE file, then returns the trimmed second field stored for the trap name, or
	 * the trap name itself when there is no entry.
	 */
	public static synchronized String getProbabaleCausefromOTNForOne(String trapName) {
		loadProbCauseMapOne();
		if (probCauseTypeValuemapForOne.containsKey(trapName)) {
			return probCauseTypeValuemapForOne.get(trapName).trim();
		}
		
		return trapName;
	}
	
	public static synchronized String getProbabaleCausefromOTNForGX(String trapName) {
		loadProbCauseMapGX();
		if (probCauseTypeValuemapForGX.containsKey(trapName)) {
			return probCauseTypeValuemapForGX.get(trapName).trim();
		}
		
		return trapName;
	}
	
	/**
	 * Formats the date in UTC at whole-second precision and parses it back, so milliseconds are
	 * dropped before dividing by 1000. For example, 65.750 seconds after the epoch becomes 65000
	 * ms and then 65. A parse failure is logged and 0 is returned.
	 */
	public static long getEpochtime(Date reqDate){
		
		long epochTime =0 ;

		SimpleDateFormat inputFormat =new SimpleDateFormat("EEE MMM dd HH:mm:ss 'UTC' yyyy");
		inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dteString;
		try {
			dteString = inputFormat.format(reqDate);
			Date formatedDte = inputFormat.parse(dteString);
			epochTime = formatedDte.getTime()/1000L;
		} catch (ParseException e) {
			logger.error("EqmUtil:getEpochtime-Exception while parsing startdate or endDate",e);
		}
		
		return epochTime;
	}
	
	/**
	 * Starts from the original text, so the result is the input unchanged when it is null, empty,
	 * not hex-like, or fails to decode.
	 */
	public static String getConvertedDescriptionValue(String desc)
	{
		
	
			String description=desc;
			//Convert hexadecimal text to normal text
			String hexValue="";
			if(null != desc) {
				// Turns each '@' into the hex byte 40, which is '@' in ASCII, so the character
				// survives the decode below as its own byte.
				desc=desc.replaceAll("@", ":40:");
			}
			if(null != desc && !desc.equals("") )
			{
				// The pattern is searched with find, so a single standalone two-digit hex word
				// anywhere is enough to attempt decoding the whole string. If any other character
				// remains after stripping, parseInt throws, the catch logs it, and the original
				// text is kept.
				if(isHexadecimal(desc)){ 
					try {
						// Separators are removed before decoding, for example "48:69" becomes
						// "4869", which gives the bytes 0x48 0x69 and the text "Hi".
						hexValue = desc.replaceAll(":", "");
						hexValue = hexValue.replaceAll("\\s", "");
						byte[] bytes = EQMUtils.hexStringToByteArray(hexValue);
						description = new String(bytes, StandardCharsets.UTF_8); // for UTF-8 encoding
						logger.debug("getConvertedDescriptionValue Hexadecimal converted description value {} " ,description);
					}catch (Exception e) {
						logger.error("Exception in getConvertedDescriptionValue {} " ,e); 
					}
				}
		}	
		return description;
	}
	
	/**
	 * Trims alarm additional text to its leading part and returns null for null input. For
	 * example, "OlcState_Maintenance, detail" becomes "OlcState_Maintenance", and "Port 1@shelf"
	 * becomes "Port 1".
	 */
	public static String getAddditionalText(String additionalText) {
		String addText=null;
		String[] aidInfoArray;
		if(null != additionalText) { 
		// Maintenance text is cut at the first comma before the '@' rule below is applied to what
		// is left.
		if(additionalText.contains("OlcState_Maintenance")) {
			String[] arrDet=additionalText.split(",");
			if(null != arrDet[0]) {
				additionalText=arrDet[0].trim();
			}
		}
				if(additionalText.contains("@")) {
					
					aidInfoArray = additionalText.split("@");
					 addText=aidInfoArray[0];
				}
				else {
					addText = additionalText;
				}
		}
		return addText;
	}
	
	/**
	 * Maps a numeric severity to a two-letter code: 1 to 6 give CR, MA, MI, WA, IN and PE. The
	 * value -1 is treated as 5 and gives IN, 7 is treated as 4 and gives WA, and any other value
	 * also gives IN.
	 */
	public static String getAlarmSeverityOTN(int sev) {
		String severity="";
		
		if (sev == -1) {
			sev = 5; 
		}
		if (sev == 7) {
			sev = 4; 
		}

		switch (sev) {
		case 1:
			severity = "CR";
			break;
		case 2:
			severity = "MA";
			break;
		case 3:
			severity = "MI";
			break;
		case 4:
			severity = "WA";
			break;
		case 5:
			severity = "IN";
			break;
		case 6:
			severity = "PE";
			break;
		default:
			severity = "IN";
			break;
		}

		return severity;
	}
	
	/**
	 * Looks the code up in serviceAffectMap by its decimal string; only when that finds nothing
	 * does code 1 give AFFECTING and every other code NON_AFFECTING.
	 */
	public static String getServiceAffecting(int servAffect) {
		String servAffecting="";
		String sAffect = String.valueOf(servAffect);
		servAffecting = serviceAffectMap.get(sAffect);
		if(servAffecting == null) {
			switch(servAffect)
			{
			case 1: servAffecting = "AFFECTING";
			break;
			default:
				servAffecting = "NON_AFFECTING";
				break;
			}		
		}
		
		return servAffecting;
	}
	
	private static boolean isHexadecimal(String input) {
        // Matches two hex digits, optionally followed by more pairs separated by colons or
        // whitespace, standing as a separate word.
        String regex = "\\b[0-9A-Fa-f]{2}(?:[:\\s]+[0-9A-Fa-f]{2})*[:\\s]*\\b";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }
	
	/**
	 * Reads the string two characters at a time as base-16 bytes; an empty string yields an empty
	 * array, and a non-hex pair throws NumberFormatException.
	 */
	public static byte[] hexStringToByteArray(String hexString) {
       int length = hexString.length();
       //If Odd Hexa character is present, then pad with 0 before the value
       if(length % 2 != 0)
       {
    	    // Odd lengths get a leading zero, for example "ABC" becomes "0ABC", which gives the
    	    // bytes 0x0A and 0xBC; the cast stores 0xBC as the negative byte -68.
    	    length += 1;
            hexString = "0" + hexString;
       }
       byte[] byteArray = new byte[length / 2];

       for (int i = 0; i < length; i += 2) {
           String hexByte = hexString.substring(i, i + 2);
           byteArray[i / 2] = (byte) Integer.parseInt(hexByte, 16);
       }

       return byteArray;
   }
	
	/**
	 * Reads the main mapping file as "key:code" lines and stores the alarm type name for each
	 * known code into probCauseTypemap, overwriting any whole-line value loadProbCauseMap put
	 * there for the same key.
	 */
	public static synchronized void loadProbCauseTypeMap(){
		
		// The path comes from the public, non-final static field, so changing that field redirects
		// this loader only; loadProbCauseMap keeps its own literal path.
		String pCauseToAtype = PROBABLECAUSE_MAPPING_FILE_FROM_WEB_FM;
		FileInputStream fis = null;		
		InputStreamReader isr = null;		
		BufferedReader br = null;
		try {
			fis = new FileInputStream(pCauseToAtype);
			isr = new InputStreamReader(fis, "UTF8");
			br = new BufferedReader(isr);
			
			String line = null;
			StringTokenizer st = null;
			// key is probable cause, value is alarm type
			if(logger.isDebugEnabled()){
				logger.debug("reading file {}" , pCauseToAtype);
			}
			//Read the input file
			String probCauseKey = null;
			String alarmTypeCode = null;
			String alarmTypeValue = null;
			while((line = br.readLine()) != null){
				if(line.startsWith("#")   || line.trim().length() == 0){
					continue;
				}
				String[] readFile = line.split(":");
				//Only lines with both key and code update the current values
				if(readFile != null && readFile.length >= 2){
					probCauseKey = readFile[0];
					alarmTypeCode = readFile[1];
				}
				// A code outside the five listed skips the line without storing anything. Before
				// any two-field line has been read the code is still null, and the put below runs
				// with the values as they stand.
				if(alarmTypeCode != null){
					if(alarmTypeCode.equals("2.9.3.2.10.3") ){
						alarmTypeValue = "ENVIRONMENTAL";
					} else if (alarmTypeCode.equals("2.9.3.2.10.4")) {
						alarmTypeValue = "EQUIPMENT";
					} else if (alarmTypeCode.equals("2.9.3.2.10.10")) {
						alarmTypeValue =  "PROCESSING ERROR";
					} else if (alarmTypeCode.equals("2.9.3.2.10.11")) {
						alarmTypeValue = "QUALITY OF SERVICE";
					} else if (alarmTypeCode.equals("2.9.3.2.10.2")) {
						alarmTypeValue = "COMMUNICATIONS";
					} else {
						continue;
					}
				}
				if(logger.isDebugEnabled()){
				}
				probCauseTypemap.put(probCauseKey, alarmTypeValue);
			}
			if(logger.isDebugEnabled()){
				logger.debug("probCauseTypemap size: {}", probCauseTypemap.size());
				logger.debug("probCauseTypemap empty ? {}", probCauseTypemap.isEmpty());
			}
		}
		catch(FileNotFoundException fe){
			logger.error("File Not Found: {}",pCauseToAtype);
			logger.error("Exception",fe);
		}catch(UnsupportedEncodingException ue){
			logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
			logger.error("Exception",ue);
		}catch(IOException ie){
			logger.error("IOException while reading from the file{}" ,pCauseToAtype);
			logger.error("Exception",ie);
		}finally{
			// Streams are closed only when the BufferedReader was created.
			try{
				if(br != null){
					//Close all the streams
					br.close();
					if(fis != null){
						fis.close();
					}
					if(isr != null){
						isr.close();
					}
				}
			}catch(IOException ie){
				logger.error("Exception occurred in closing",ie);
			}
		}
	}
	 /**
	  * Responsible for returning the Alarm Type for given probable cause.
	  * @param probableCause - probable cause (trap name)
	  * @param neType - NE type used to select the mapping
	  * @return - Alarm string value i.e. ENVIRONMENTAL, COMMUNICATIONS etc
	  */
	public static String getAlarmType(String probableCause,String neType){
		int alarmTypeInfo = 0;
		String alarmTypeValue = null;
		String[] alarmdetails1=null;
				
		String alarmDetails;
		
		//Added for GX
				if(null != neType && neType.toUpperCase().startsWith("1830GX"))
				{
					alarmDetails = getAlarmDetailsFromTrapNameForGX(probableCause);
				}else if(null != neType && !neType.startsWith("1830ONE") && !neType.startsWith("LM1"))
				{
					alarmDetails = getAlarmDetailsFromTrapName(probableCause);
				}else
				{
					alarmDetails = getAlarmDetailsFromTrapNameForOne(probableCause);
				}
				
				if(null != alarmDetails) {
					//eg. LIM Failure$LIM_Failure$EQP$5
					alarmdetails1 = alarmDetails.split("\\$");
					int almLength = alarmdetails1.length;
					logger.debug("getAlarmType val length is : {}", almLength);
					if(almLength > 3) {
						// The field is not trimmed on its own, so it must be bare digits or
						// Integer.valueOf throws NumberFormatException out of this method. For
						// "LIM Failure$LIM_Failure$EQP$5", the value is 5, which maps to QUALITY
						// OF SERVICE.
						alarmTypeInfo = Integer.valueOf(alarmdetails1[3]);
					}
					logger.debug("getAlarmType val is : {}", alarmTypeInfo);
				}
			
		switch (alarmTypeInfo) {
		  case 1: alarmTypeValue = "COMMUNICATIONS"; break;
		  case 2: alarmTypeValue = "ENVIRONMENTAL"; break;
		  case 3: alarmTypeValue = "EQUIPMENT"; break;
		  case 4: alarmTypeValue = "PROCESSING ERROR"; break;
		  case 5: alarmTypeValue = "QUALITY OF SERVICE"; break;
		  case 6: alarmTypeValue = "SOFTWARE"; break;
		  case 7: alarmTypeValue = "FACILITY"; break;
		  case 8: alarmTypeValue = "SECURITY"; break;
		  default: alarmTypeValue = "EQUIPMENT"; break;
		}
		
		return alarmTypeValue;
	}   
	
	
	/**
	 * Looks in the main map first and then in the TPS map, and returns null when neither has the
	 * trap name.
	 */
	public static synchronized String getAlarmDetailsFromTrapName(String trapName){
		// All three files are read again on every call, so each lookup costs disk I/O, and loaded
		// entries are overwritten but never removed.
		loadProbCauseTypeMap();
		// Running after loadProbCauseTypeMap means whole $-lines replace alarm type names for keys
		// found in both file formats.
		loadProbCauseMap();
		loadProbCauseMapTPS();
		
		if(probCauseTypemap.containsKey(trapName)){
			return probCauseTypemap.get(trapName).trim();
		}else if(probCauseTypemapTPS.containsKey(trapName)){
			return probCauseTypemapTPS.get(trapName).trim();
		} else{
			return null;
		}
	}
	
	/**
	 * Each trimmed line is split on '$' and needs at least two fields. For "LIM
	 * Failure$LIM_Failure$EQP$5", probCauseTypemap gets "LIM Failure" mapped to the whole line,
	 * and probCauseTypeValuemap gets "LIM Failure" mapped to "LIM_Failure".
	 */
	public static synchronized void loadProbCauseMap(){
		
		logger.debug("Loading the loadProbCauseMap ...........");
		String probCauseMapFile =  "/usr/Systems/Global_Instance/EQM_WS/config/webFmProbCauseDetails.txt";
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		// key is Alarm, value is Alarm code
		if(probCauseMapFile != null){
			try{
				String str = null;
						
				fis = new FileInputStream(probCauseMapFile);
				isr = new InputStreamReader(fis, "UTF8");
				br = new BufferedReader(isr);
				while((str = br.readLine()) != null){
					if(str.startsWith("#")  || str.trim().length() == 0){
						continue;
					}
					// Alarm Name & Code
					String[] splitDataArr = str.trim().split("\\$");
					
					if(splitDataArr.length >= 2){
						// A line with an empty first field is left out of probCauseTypemap, even
						// for GMRE lines, but it still reaches the value map below under the key
						// "".
						if(!(splitDataArr[0].equals(""))){
							// For GMRE ALARM lines, probCauseTypemap is keyed by the second field
							// rather than the first, while the value map always uses the first
							// field.
							if(str.contains("GMRE ALARM"))
							{
								probCauseTypemap.put(splitDataArr[1].trim(), str.trim());
							}
							else
							{
								probCauseTypemap.put(splitDataArr[0].trim(), str.trim());
							}
						}
						probCauseTypeValuemap.put(splitDataArr[0].trim(), splitDataArr[1].trim());	
					}
				}
				logger.debug("probCauseMap length : {}", probCauseTypemap.size());
			}
			catch(FileNotFoundException fe){
				logger.error("File Not Found: {}",probCauseMapFile);
				logger.error("Exception",fe);
			}catch(UnsupportedEncodingException ue){
				logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
				logger.error("Exception",ue);
			}catch(IOException ie){
				logger.error("IOException while reading from the file{}",probCauseMapFile);
				logger.error("Exception",ie);
			}finally{
				try{
					if(null != br){
						//Close all the streams
						br.close();
						}
						if(null!=isr){
						isr.close();
						}
						if(fis != null){
							fis.close();
						}
					
				}catch(IOException ie){
					logger.error("Unable to close the input stream{}", ie,ie);
				}
			}
		}
	} //end of loadProbCauseMap()
	
	/**
	 * Same line format as loadProbCauseMap, without the GMRE ALARM keying rule, filling only the
	 * two TPS maps.
	 */
	public static synchronized void loadProbCauseMapTPS(){
		
		logger.debug("Loading the loadProbCauseMap for TPS NE ...........");
		String probCauseMapFile =  "/usr/Systems/Global_Instance/EQM_WS/config/webFmProbCauseDetailsTPS.txt";
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		// key is Alarm, value is Alarm code
		if(probCauseMapFile != null){
			try{
				String str = null;
						
				fis = new FileInputStream(probCauseMapFile);
				isr = new InputStreamReader(fis, "UTF8");
				br = new BufferedReader(isr);
				while((str = br.readLine()) != null){
					if(str.startsWith("#")  || str.trim().length() == 0){
						continue;
					}
					// Alarm Name & Code
					String[] splitDataArr = str.trim().split("\\$");
					
					if(splitDataArr.length >= 2){
						if(!(splitDataArr[0].equals(""))){
							probCauseTypemapTPS.put(splitDataArr[0].trim(), str.trim());
						}
						probCauseTypeValuemapTPS.put(splitDataArr[0].trim(), splitDataArr[1].trim());	
					}
				}
				logger.debug("probCauseTypemapTPS length : {}", probCauseTypemapTPS.size());
			}
			catch(FileNotFoundException fe){
				logger.error("File Not Found: {}",probCauseMapFile);
				logger.error("Exception",fe);
			}catch(UnsupportedEncodingException ue){
				logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
				logger.error("Exception",ue);
			}catch(IOException ie){
				logger.error("IOException while reading from the file{}",probCauseMapFile);
				logger.error("Exception",ie);
			}finally{
				try{
					if(null != br){
						//Close all the streams
						br.close();
						}
						if(null!=isr){
						isr.close();
						}
						if(fis != null){
							fis.close();
						}
					
				}catch(IOException ie){
					logger.error("Unable to close the input stream{}", ie,ie);
				}
			}
		}
	} //end of loadProbCauseMapTPS()
	
	/**
	 * Reads the 1830ONE file into its own pair of maps using the same $-separated rules as the TPS
	 * loader.
	 */
	public static synchronized void loadProbCauseMapOne(){
		
		logger.debug("Loading the loadProbCauseMap for TPS NE ...........");
		String probCauseMapFile =  "/usr/Systems/Global_Instance/EQM_WS/config/webFmProbCauseDetails1830ONE.txt";
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		// key is Alarm, value is Alarm code
		if(probCauseMapFile != null){
			try{
				String str = null;
						
				fis = new FileInputStream(probCauseMapFile);
				isr = new InputStreamReader(fis, "UTF8");
				br = new BufferedReader(isr);
				while((str = br.readLine()) != null){
					if(str.startsWith("#")  || str.trim().length() == 0){
						continue;
					}
					// Alarm Name & Code
					String[] splitDataArr = str.trim().split("\\$");
					
					if(splitDataArr.length >= 2){
						if(!(splitDataArr[0].equals(""))){
							probCauseTypemapForOne.put(splitDataArr[0].trim(), str.trim());
						}
						probCauseTypeValuemapForOne.put(splitDataArr[0].trim(), splitDataArr[1].trim());	
					}
				}
				logger.debug("probCauseTypemapOne length : {}", probCauseTypemapForOne.size());
			}
			catch(FileNotFoundException fe){
				logger.error("File Not Found: {}",probCauseMapFile);
				logger.error("Exception",fe);
			}catch(UnsupportedEncodingException ue){
				logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
				logger.error("Exception",ue);
			}catch(IOException ie){
				logger.error("IOException while reading from the file{}",probCauseMapFile);
				logger.error("Exception",ie);
			}finally{
				try{
					if(null != br){
						//Close all the streams
						br.close();
						}
						if(null!=isr){
						isr.close();
						}
						if(fis != null){
							fis.close();
						}
					
				}catch(IOException ie){
					logger.error("Unable to close the input stream{}", ie,ie);
				}
			}
		}
	} //end of loadProbCauseMapOne()
	
	/**
	 * Reads the GX file into its own pair of maps using the same $-separated rules as the TPS
	 * loader.
	 */
	public static synchronized void loadProbCauseMapGX(){
		
		logger.debug("Loading the loadProbCauseMap for GX NE ...........");
		String probCauseMapFile =  "/usr/Systems/Global_Instance/EQM_WS/config/webFmProbCauseDetailsGX.txt";
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		// key is Alarm, value is Alarm code
		if(probCauseMapFile != null){
			try{
				String str = null;
						
				fis = new FileInputStream(probCauseMapFile);
				isr = new InputStreamReader(fis, "UTF8");
				br = new BufferedReader(isr);
				while((str = br.readLine()) != null){
					if(str.startsWith("#")  || str.trim().length() == 0){
						continue;
					}
					// Alarm Name & Code
					String[] splitDataArr = str.trim().split("\\$");
					
					if(splitDataArr.length >= 2){
						if(!(splitDataArr[0].equals(""))){
							probCauseTypemapForGX.put(splitDataArr[0].trim(), str.trim());
						}
						probCauseTypeValuemapForGX.put(splitDataArr[0].trim(), splitDataArr[1].trim());	
					}
				}
				logger.debug("probCauseTypemapGX length : {}", probCauseTypemapForGX.size());
			}
			catch(FileNotFoundException fe){
				logger.error("File Not Found: {}",probCauseMapFile);
				logger.error("Exception",fe);
			}catch(UnsupportedEncodingException ue){
				logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
				logger.error("Exception",ue);
			}catch(IOException ie){
				logger.error("IOException while reading from the file{}",probCauseMapFile);
				logger.error("Exception",ie);
			}finally{
				try{
					if(null != br){
						//Close all the streams
						br.close();
						}
						if(null!=isr){
						isr.close();
						}
						if(fis != null){
							fis.close();
						}
					
				}catch(IOException ie){
					logger.error("Unable to close the input stream{}", ie,ie);
				}
			}
		}
	}
	
	/**
	 * Reloads the main and TPS files, then returns the second-field value from the main map or the
	 * TPS map. The trap name is returned unchanged when neither map has it.
	 */
	public static synchronized String getProbabaleCausefromOTN(String trapName) {
		loadProbCauseMap();
		loadProbCauseMapTPS();
		if (probCauseTypeValuemap.containsKey(trapName)) {
			return probCauseTypeValuemap.get(trapName).trim();
		}
		else if(probCauseTypeValuemapTPS.containsKey(trapName)) {
			return probCauseTypeValuemapTPS.get(trapName).trim();
		}
		
		return trapName;
	}
	
	/**
	 * Checks the 1830ONE map before probCauseTypemap. Unlike getAlarmDetailsFromTrapName, an
	 * unknown trap name comes back as itself rather than null.
	 */
	public static synchronized String getAlarmDetailsFromTrapNameForOne(String trapName){
		loadProbCauseMapOne();
		// Only the colon-format load runs here, so any whole-line entries in probCauseTypemap come
		// from earlier loadProbCauseMap calls and are replaced by alarm type names for keys found
		// in the colon form.
		loadProbCauseTypeMap();
		
		if(probCauseTypemapForOne.containsKey(trapName)){
			return probCauseTypemapForOne.get(trapName).trim();
		}else if(probCauseTypemap.containsKey(trapName)){
			return probCauseTypemap.get(trapName).trim();
		} else{
			return trapName;
		}
	}
	
	/**
	 * Same lookup order and fallback as the 1830ONE variant, but using the GX file's maps.
	 */
	public static synchronized String getAlarmDetailsFromTrapNameForGX(String trapName){
		loadProbCauseMapGX();
		loadProbCauseTypeMap();		
		
		if(probCauseTypemapForGX.containsKey(trapName)){
			return probCauseTypemapForGX.get(trapName).trim();
		}else if(probCauseTypemap.containsKey(trapName)){
			return probCauseTypemap.get(trapName).trim();
		} else{
			return trapName;
		}
	}

}
