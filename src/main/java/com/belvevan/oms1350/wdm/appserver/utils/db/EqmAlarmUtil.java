/*
 * Loads probable-cause mapping files once, when the class loads, and answers alarm lookups from
 * them. A properties file supplies the paths of three mapping files and a single-TID flag, and a
 * fourth mapping file is read from a fixed path. Each file is parsed into a pair of static maps:
 * one maps the first dollar-separated field to the whole line, the other maps that field to the
 * second field. The lookup methods read these maps through fallback chains that depend on the NE
 * type, and getAlarmType turns the fourth field of the found line into an alarm type name. The
 * remaining helpers reformat alarm source, text and severity without using the maps, and the maps
 * are written only by init and the loaders it calls.
 */
package com.belvevan.oms1350.wdm.appserver.utils.db;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class to handle the Probable cause mapping of alarms.
 */
public final class EqmAlarmUtil {
    private static final Logger logger = LoggerFactory.getLogger(EqmAlarmUtil.class);

    /**
     * The line map is keyed by the first field of each line, or by the second field for marked
     * lines (see loadProbCauseMap), and holds the whole trimmed line. Its value-map partner maps
     * the first field to the second field. The TPS, ForOne and ForGX pairs use the same layout for
     * their own files.
     */
    private static Map<String, String> probCauseTypemap = new HashMap<String, String>();
    private static Map<String, String> probCauseTypeValuemap = new HashMap<String, String>();

    private static Map<String, String> probCauseTypemapTPS = new HashMap<String, String>();
    private static Map<String, String> probCauseTypeValuemapTPS = new HashMap<String, String>();

    private static Map<String, String> probCauseTypemapForOne = new HashMap<String, String>();
    private static Map<String, String> probCauseTypeValuemapForOne = new HashMap<String, String>();

    private static Map<String, String> probCauseTypemapForGX = new HashMap<String, String>();
    private static Map<String, String> probCauseValuemapForGX = new HashMap<String, String>();

    private static final String EXTERNAL_CONFIG_FILE = "/usr/Systems/Global_Instance/EQM_WS/config/param.cfg";
    /**
     * Set by readProperties from the properties file and opened by the matching loader.
     */
    private static String PROBABLECAUSE_MAPPING_FILE = "";
    private static String PROBABLECAUSE_MAPPING_FILE_TPS = "";
    private static String PROBABLECAUSE_MAPPING_FILE_ONE = "";

    /**
     * Holds the ENABLE_SINGLE_TID property as text, "false" when the key is absent, but keeps its
     * initial value if the properties file itself cannot be loaded.
     */
    public static String insertBayId = "";

    static {
        // Runs at class load, so the first call to any lookup method sees the maps already filled,
        // or empty after logged load failures.
        init();
    }

    private EqmAlarmUtil() {

    }

    /**
     * readProperties must run before the three property-driven loaders because they open the paths
     * it sets. The maps are never cleared, so a second call only adds or overwrites entries, and
     * keys removed from a file stay mapped.
     */
    public static synchronized void init() {
        readProperties();
        loadProbCauseMap();
        loadProbCauseMapTPS();
        loadProbCauseMapOne();
        // Probable cause mapping for GX NE
        loadProbCauseMapGX();
    }

    /**
     * Splits a comma-separated source, strips ":DSR" from the second part, keeps at most the first
     * five parts and drops null, NULL and NA parts (case-insensitive). Example: "a,b:DSR,NULL,c"
     * becomes [a, b, NULL, c, null] after the copy and returns "a,b,c".
     */
    public static String computeAlarmSource(String source) {
        // Null or comma-free input is returned unchanged and skips the five-part trimming.
        if (source==null || !(source.contains(","))) return source;
        
        final String[] array= source.split(",");
        int arrayLen = array.length;
        if(arrayLen >= 2 && array[1].contains(":DSR"))
        {
        	array[1]=array[1].replace(":DSR", "");
        }
        // copyOfRange pads an array shorter than five with nulls, which the filter below removes;
        // parts beyond the fifth are cut off.
        final List<String> list=Arrays.asList(Arrays.copyOfRange(array,0,5));
        return list.stream().filter(str -> (null!=str && !str.equalsIgnoreCase("NULL") && !str.equalsIgnoreCase("NA"))).collect(Collectors.joining(","));
    }
    /**
     * Cuts additional text down to its leading part. Text containing OlcState_Maintenance is first
     * cut to its first comma-separated part, then only the text before the first '@' is kept.
     * Example: "Fan fail,OlcState_Maintenance" gives "Fan fail" and "x@y@z" gives "x". Null input
     * returns null.
     */
    public static String getAddditionalText(String additionalText) {
    	String addText= null;
    	if(null!=additionalText) {
   		 if(additionalText.contains("OlcState_Maintenance")) {
   	    		String[] arrDet= additionalText.split(",");
   	    	    if(arrDet[0]!=null) {
   	    	    	additionalText=arrDet[0].trim();
   	    	    }
   	    	  }
   		 	if(additionalText.contains("@")) {
   		 		String[] aidInfoArray = additionalText.split("@");		 		 
   		 		addText=aidInfoArray[0];
   		 	}else {
   		 		addText =additionalText;
   		 	}
   	 }
    	return addText;
    }

	/**
	 * Maps a numeric severity to a two-letter code: 1 to 6 give CR, MA, MI, WA, IN and PE. -1 is
	 * treated as 5 and 7 as 4, so -1 gives "IN" and 7 gives "WA". Any other value also gives "IN".
	 */
	public static String getAlarmSeverityOTN(int sev) {
        String severity = "";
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

    // Alarm details lookup for GX NE
    public static String getAlarmDetailsFromTrapNameForGX(String trapName) {
        logger.debug("getAlarmDetailsFromTrapNameForGX ::trapName:{}", trapName);
        if (probCauseTypemapForGX.containsKey(trapName)) {
            return probCauseTypemapForGX.get(trapName).trim();
        } else if (probCauseTypemap.containsKey(trapName)) {
            return probCauseTypemap.get(trapName).trim();
        }
        return trapName;
    }

    /**
     * Picks the lookup chain by NE type. The GX prefix is checked after upper-casing. A null type,
     * or one of the two case-sensitive prefixes in the second test, uses the One chain. Every
     * other type uses the base/TPS chain.
     */
    public static String getAlarmType(final String probableCause, final String neType) {
        logger.debug("getAlarmType:Getting Alarm Type for GX NE ::probableCause {} neType::{}", probableCause, neType);
        String alarmDetails;
        int alarmTypeInfo = 0;

        //get probable cause mapping files for GX NE
        if (null !=neType && neType.toUpperCase().startsWith("1830GX")) {
            alarmDetails = getAlarmDetailsFromTrapNameForGX(probableCause);
        }else if(neType==null || neType.startsWith("1830ONE") || neType.startsWith("LM1")) {
        	alarmDetails = getAlarmDetailsFromTrapNameForOne(probableCause);
        }else {
            alarmDetails = getAlarmDetailsFromTrapName(probableCause);
        }
        
        // Only the base/TPS chain can return null. The other chains return the raw name, which
        // usually has no '$' and so falls through to the default.
        if(alarmDetails!=null) {
        	String[] alarmdetailsArray = alarmDetails.split("\\$");
        	int almLength= alarmdetailsArray.length;
        	// The fourth '$' field holds the type code, and with fewer than four fields the code
        	// stays 0. A non-numeric field throws NumberFormatException to the caller. Example:
        	// "LOS$Loss of signal$x$1" gives 1, so COMMUNICATIONS.
        	if(almLength>3)
        	alarmTypeInfo = Integer.valueOf(alarmdetailsArray[3]);
        }

        String alarmTypeValue = null;
        switch (alarmTypeInfo) {
            case 1:
                alarmTypeValue = "COMMUNICATIONS";
                break;
            case 2:
                alarmTypeValue = "ENVIRONMENTAL";
                break;
            case 3:
                alarmTypeValue = "EQUIPMENT";
                break;
            case 4:
                alarmTypeValue = "PROCESSING ERROR";
                break;
            case 5:
                alarmTypeValue = "QUALITY OF SERVICE";
                break;
            case 6:
                alarmTypeValue = "SOFTWARE";
                break;
            case 7:
                alarmTypeValue = "FACILITY";
                break;
            case 8:
                alarmTypeValue = "SECURITY";
                break;
            // Code 0 and any unlisted code fall back to EQUIPMENT.
            default:
                alarmTypeValue = "EQUIPMENT";
                break;
        }
        return alarmTypeValue;

    }

    /**
     * Tries the base map before the TPS map. Unlike the GX and One variants, an unknown name gives
     * null here.
     */
    public static String getAlarmDetailsFromTrapName(String trapName) {
        if (probCauseTypemap.containsKey(trapName)) {
            return probCauseTypemap.get(trapName).trim();
        } else if (probCauseTypemapTPS.containsKey(trapName)) {
            return probCauseTypemapTPS.get(trapName).trim();
        }
        return null;
    }

    public static String getAlarmDetailsFromTrapNameForOne(String trapName) {
        if (probCauseTypemapForOne.containsKey(trapName)) {
            return probCauseTypemapForOne.get(trapName).trim();
        } else if (probCauseTypemap.containsKey(trapName)) {
            return probCauseTypemap.get(trapName).trim();
        }
        return trapName;
    }

    /**
     * Returns the second field of the mapping line, checking the base map before the TPS map, or
     * returns the name itself when neither map has it.
     */
    public static String getProbabaleCausefromOTN(String trapName) {
        if (probCauseTypeValuemap.containsKey(trapName)) {
            return probCauseTypeValuemap.get(trapName).trim();
        } else if (probCauseTypeValuemapTPS.containsKey(trapName)) {
            return probCauseTypeValuemapTPS.get(trapName).trim();
        }
        return trapName;
    }

    /**
     * Looks only in the One value map and never falls back to the base file.
     */
    public static String getProbabaleCausefromOTNForOne(String trapName) {
        if (probCauseTypeValuemapForOne.containsKey(trapName)) {
            return probCauseTypeValuemapForOne.get(trapName).trim();
        }
        return trapName;
    }
    
    public static String getProbabaleCausefromOTNForGX(String trapName) {
        logger.debug("getProbabaleCausefromOTNForGX trapName::{}", trapName);
        if (probCauseValuemapForGX.containsKey(trapName)) {
            return probCauseValuemapForGX.get(trapName).trim();
        } 
        return trapName;
    }
    
    /**
     * Loads the probable cause mapping for 1830GX NE.
     */
    public static void loadProbCauseMapGX() {
        logger.debug("Loading the loadProbCauseMap for GX NE ...........");
        // Read from a fixed path rather than from the properties file, so readProperties has no
        // effect on this map.
        String probCauseMapFileGX = "/usr/Systems/Global_Instance/EQM_WS/config/webFmProbCauseDetailsGX.txt";
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        if (probCauseMapFileGX != null) {
            try {
                fis = new FileInputStream(probCauseMapFileGX);
                isr = new InputStreamReader(fis, "UTF8");
                br = new BufferedReader(isr);

                String str = null;

                while ((str = br.readLine()) != null) {
                    // Only lines whose very first character is '#' are comments; an indented '#'
                    // line is parsed as data.
                    if (str.startsWith("#") || str.trim().length() <= 0)
                        continue;

                    // split drops trailing empty fields, so a line such as "A$" yields one field
                    // and the length check below skips it.
                    String[] splitDataArr = str.trim().split("\\$");

                    if (splitDataArr.length >= 2) {
                        // An empty key is kept out of the line map but still written to the value
                        // map. A later line with the same key overwrites an earlier one.
                        if (!splitDataArr[0].equals("")) {
                            probCauseTypemapForGX.put(splitDataArr[0].trim(), str.trim());
                        }
                        probCauseValuemapForGX.put(splitDataArr[0].trim(), splitDataArr[1].trim());
                    }
                }
                logger.debug("probCauseTypemapGX length : {}", probCauseTypemapForGX.size());
            } catch (FileNotFoundException fe) {
                logger.error("File Not Found: {}", probCauseMapFileGX);
                logger.error("Exception", fe);
            } catch (UnsupportedEncodingException ue) {
                logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
                logger.error("Exception", ue);
            } catch (IOException ie) {
                logger.error("IOException while reading from the file{}", probCauseMapFileGX);
                logger.error("Exception", ie);
            } finally {
                // Closing br also closes isr and fis beneath it, and closing them again has no
                // effect.
                try {
                    if (null != br) {
                        br.close();
                    }
                    if (null != isr) {
                        isr.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    logger.error("Unable to close the input stream{}", e, e);
                }
            }
        }
    }

    /**
     * Any failure is only logged; the mapping file paths then stay empty and the loaders
     * below log a file error.
     */
    private static void readProperties() {
        File propFile = null;
        FileInputStream fis = null;
        try {

            propFile = new File(EXTERNAL_CONFIG_FILE);
            fis = new FileInputStream(propFile);
            Properties eqmProperties = new Properties();
            eqmProperties.load(fis);
            // A missing key gives an empty path, and the matching loader then fails to open its
            // file.
            PROBABLECAUSE_MAPPING_FILE = eqmProperties.getProperty("PROBABLECAUSE_MAPPING_FILE", "");
            PROBABLECAUSE_MAPPING_FILE_TPS = eqmProperties.getProperty("PROBABLECAUSE_MAPPING_FILE_TPS", "");
            PROBABLECAUSE_MAPPING_FILE_ONE = eqmProperties.getProperty("PROBABLECAUSE_MAPPING_FILE_ONE", "");
            insertBayId = eqmProperties.getProperty("ENABLE_SINGLE_TID", "false");
        } catch (Exception ex) {
            logger.error("Exception while reading properties file{}", ex.getMessage(), ex);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                logger.error("Unable to close the input stream{}", e);
            }
        }

    }

    /**
     * Parses the base mapping file with the same line rules as loadProbCauseMapGX. The one
     * difference is that marked lines (see the contains test below) are keyed in the line map by
     * their second field.
     */
    private static void loadProbCauseMap() {
        logger.debug("Loading the loadProbCauseMap");
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(PROBABLECAUSE_MAPPING_FILE);
            isr = new InputStreamReader(fis, "UTF8");
            br = new BufferedReader(isr);

            String str = null;
            while ((str = br.readLine()) != null) {
                if (str.startsWith("#") || str.trim().length() <= 0)
                    continue;

                String[] splitDataArr = str.trim().split("\\$");

                if (splitDataArr.length >= 2) {
                    if (!splitDataArr[0].equals("")) {
                        // For marked lines the name to look up is the second field, so
                        // getAlarmDetailsFromTrapName and the other line-map lookups find them by
                        // that field.
                        if (str.contains("GMRE ALARM")) {
                            probCauseTypemap.put(splitDataArr[1].trim(), str.trim());
                        } else {
                            probCauseTypemap.put(splitDataArr[0].trim(), str.trim());
                        }
                    }
                    // Stays keyed by the first field even for marked lines, so
                    // getProbabaleCausefromOTN given the first field returns the second.
                    probCauseTypeValuemap.put(splitDataArr[0].trim(), splitDataArr[1].trim());
                }
            }
            logger.debug("probCauseMap length : {}", probCauseTypemap.size());
        } catch (FileNotFoundException fe) {
            logger.error("File Not Found: {}", PROBABLECAUSE_MAPPING_FILE);
        } catch (UnsupportedEncodingException ue) {
            logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
        } catch (IOException ie) {
            logger.error("IOException while reading from the file{}", PROBABLECAUSE_MAPPING_FILE);
        } finally {
            try {
                if (null != br) {
                    br.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                logger.error("Unable to close the input stream{}", e, e);
            }
        }
    }

    /**
     * Uses the same parsing as the base loader but without the marker rule. It fills the TPS pair,
     * which getAlarmDetailsFromTrapName and getProbabaleCausefromOTN use as their fallback.
     */
    private static void loadProbCauseMapTPS() {
        logger.debug("Loading the loadProbCauseMap for TPS NE");
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(PROBABLECAUSE_MAPPING_FILE_TPS);
            isr = new InputStreamReader(fis, "UTF8");
            br = new BufferedReader(isr);

            String str = null;
            while ((str = br.readLine()) != null) {
                if (str.startsWith("#") || str.trim().length() <= 0)
                    continue;

                String[] splitDataArr = str.trim().split("\\$");

                if (splitDataArr.length >= 2) {
                    if (!splitDataArr[0].equals("")) {
                        probCauseTypemapTPS.put(splitDataArr[0].trim(), str.trim());
                    }
                    probCauseTypeValuemapTPS.put(splitDataArr[0].trim(), splitDataArr[1].trim());
                }
            }
            logger.debug("probCauseTypemapTPS length : {}", probCauseTypemapTPS.size());
        } catch (FileNotFoundException fe) {
            logger.error("File Not Found: {}", PROBABLECAUSE_MAPPING_FILE_TPS);
        } catch (UnsupportedEncodingException ue) {
            logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
        } catch (IOException ie) {
            logger.error("IOException while reading from the file{}", PROBABLECAUSE_MAPPING_FILE_TPS);
        } finally {
            try {
                if (null != br) {
                    br.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                logger.error("Unable to close the input stream{}", e, e);
            }
        }

    }

    /**
     * Fills the One pair. getAlarmType consults it first for the second NE-type branch, and
     * getProbabaleCausefromOTNForOne consults it alone.
     */
    private static void loadProbCauseMapOne() {
        logger.debug("Loading the loadProbCauseMap for TPS NE");
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(PROBABLECAUSE_MAPPING_FILE_ONE);
            isr = new InputStreamReader(fis, "UTF8");
            br = new BufferedReader(isr);

            String str = null;
            while ((str = br.readLine()) != null) {
                if (str.startsWith("#") || str.trim().length() <= 0)
                    continue;

                String[] splitDataArr = str.trim().split("\\$");

                if (splitDataArr.length >= 2) {
                    if (!splitDataArr[0].equals("")) {
                        probCauseTypemapForOne.put(splitDataArr[0].trim(), str.trim());
                    }
                    probCauseTypeValuemapForOne.put(splitDataArr[0].trim(), splitDataArr[1].trim());
                }
            }
            logger.debug("probCauseTypemapOne length : {}", probCauseTypemapForOne.size());
        } catch (FileNotFoundException fe) {
            logger.error("File Not Found: {}", PROBABLECAUSE_MAPPING_FILE_ONE);
        } catch (UnsupportedEncodingException ue) {
            logger.error("Unsupported encoding tye UTF8 for InputStreamReader");
        } catch (IOException ie) {
            logger.error("IOException while reading from the file{}", PROBABLECAUSE_MAPPING_FILE_ONE);
        } finally {
            try {
                if (null != br) {
                    br.close();
                }
                if (null != isr) {
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                logger.error("Unable to close the input stream{}", e, e);
            }
        }

    }
}
