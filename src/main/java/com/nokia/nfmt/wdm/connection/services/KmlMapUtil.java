/*
 * Static helpers that copy KML placemark data into fiber route details: end node names, end
 * locations found by matching Point placemarks by name, and route coordinates. The single-fiber
 * variant also turns a map of additional info into JSON text, wraps it in a SerialClob and stores
 * it on the route. concatenateAdditionalInfoForFiber later reads that Clob back, merges a second
 * map into it with Jackson and stores the result. The remaining helpers pull numbers from
 * coordinate text, test for characters outside a fixed set, and URL-encode or decode a file name
 * inside a path.
 */
package com.nokia.nfmt.wdm.connection.services;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.entities.mapRoute.OtnFiberRouteDetails;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.serial.SerialClob;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class KmlMapUtil {
    private static final Logger logger = LoggerFactory.getLogger(KmlMapUtil.class);
	
	/**
	 * Mutates and returns the same route object. A placemark is considered only if it has both a
	 * Point and a name descendant, and its first coordinates text is stored raw as the A or Z
	 * location. When several placemarks carry the same name the last one wins, and with no match
	 * the location keeps its previous value.
	 */
	public static OtnFiberRouteDetails mapKmlDataToOfrDetails(OtnFiberRouteDetails fiberRouteDetails,
			String AnodeName, String ZnodeName, NodeList placemarkList, Element pElement,
			Map<String, String> fiberAssocInfo) {
		fiberRouteDetails.setaEndNode(AnodeName);
		fiberRouteDetails.setzEndNode(ZnodeName);
		logger.debug("getAEndNode--{}" + "getZEndNode--{}", fiberRouteDetails.getaEndNode(), fiberRouteDetails.getzEndNode());
		NodeList nodePlacemarkList = placemarkList;
		for (int l = 0; l < nodePlacemarkList.getLength(); l++) {
		    Node npNode = placemarkList.item(l);
		    if (npNode.getNodeType() == Node.ELEMENT_NODE) {
		        Element npElement = (Element) npNode;
		        if ((npElement.getElementsByTagName("Point").getLength() > 0
		        		&& npElement.getElementsByTagName("name").getLength() > 0)) {
		        	// The two checks are independent, so when the A and Z names are equal one
		        	// placemark sets both locations.
		        	if (AnodeName.equals(npElement.getElementsByTagName("name").item(0).getTextContent())) {
		        		// A matching placemark must contain a coordinates element; otherwise
		        		// item(0) is null and getTextContent throws NullPointerException.
		        		fiberRouteDetails.setaEndNodeLoc(npElement.getElementsByTagName("coordinates").item(0).getTextContent());
		        		logger.debug("Found match for AEndNode Location--{}", fiberRouteDetails.getaEndNodeLoc());
		        	}
		        	if (ZnodeName.equals(npElement.getElementsByTagName("name").item(0).getTextContent())) {
		        		fiberRouteDetails.setzEndNodeLoc(npElement.getElementsByTagName("coordinates").item(0).getTextContent());
		        		logger.debug("Found match for ZEndNode Location--{}", fiberRouteDetails.getzEndNodeLoc());
		        	}
		        }
		    }
		}
		// getElementsByTagName searches all descendants, so this takes the first coordinates
		// element in document order under pElement, and only when a LineString exists somewhere
		// inside it.
		if (pElement.getElementsByTagName("LineString").getLength() > 0) {
			fiberRouteDetails.setAzTmpFiberCoordinates(
					pElement.getElementsByTagName("coordinates").item(0).getTextContent());
			logger.debug("FiberRoute Coordinates--{}", fiberRouteDetails.getAzTmpFiberCoordinates());
		}
		return fiberRouteDetails;
	}
	
	/**
	 * Same placemark scan as mapKmlDataToOfrDetails, but the end locations are first seeded from
	 * the first points of the route and only overridden by a matching Point. Route coordinates
	 * come from globalCoordinate instead of the DOM, and additionalInfo is stored as a Clob.
	 */
	public static OtnFiberRouteDetails mapKmlDataToOfrDetailsForSingleFiber(OtnFiberRouteDetails fiberRouteDetails,
			String AnodeName, String ZnodeName, NodeList placemarkList, Element pElement, StringBuilder globalCoordinate,
			Map<String, String> fiberAssocInfo, HashMap<String, StartingCoordinateOfKml> additionalInfo,
			String startCoord, String lastCoord) {
		logger.debug("mapping KML details just for singleFiber ");
		fiberRouteDetails.setaEndNode(AnodeName);
		fiberRouteDetails.setzEndNode(ZnodeName);
		// Keeps the first space-separated tuple, e.g. "10.5,20.1,0 10.6,20.2,0" becomes
		// "10.5,20.1,0"; both arguments must be non-null, as this runs outside any try.
		startCoord = startCoord.split(" ")[0];
        lastCoord = lastCoord.split(" ")[0];
        logger.debug(" startCoord {} lastCoord {} ", startCoord, lastCoord);
		fiberRouteDetails.setaEndNodeLoc(startCoord);
		fiberRouteDetails.setzEndNodeLoc(lastCoord);
		logger.debug("getAEndNode-- {}" + "getZEndNode-- {}", fiberRouteDetails.getaEndNode(),
				fiberRouteDetails.getzEndNode());
		NodeList nodePlacemarkList = placemarkList;
		for (int l = 0; l < nodePlacemarkList.getLength(); l++) {
			Node npNode = placemarkList.item(l);
			if (npNode.getNodeType() == Node.ELEMENT_NODE) {
				Element npElement = (Element) npNode;
				if ((npElement.getElementsByTagName("Point").getLength() > 0
						&& npElement.getElementsByTagName("name").getLength() > 0)) {
					if (AnodeName.equals(npElement.getElementsByTagName("name").item(0).getTextContent())) {
						String s1 = npElement.getElementsByTagName("coordinates").item(0).getTextContent();
						logger.debug("s1 {}", s1);
						// extractNumbers normalises the raw text, e.g. " 10.5,20.1,0\n" becomes
						// "10.5,20.1,0", so these locations carry no surrounding whitespace.
						fiberRouteDetails.setaEndNodeLoc(extractNumbers(s1));
						logger.debug("Found match for AEndNode Location--{}", fiberRouteDetails.getaEndNodeLoc());
					}
					if (ZnodeName.equals(npElement.getElementsByTagName("name").item(0).getTextContent())) {
						String s1 = npElement.getElementsByTagName("coordinates").item(0).getTextContent();
						logger.debug("s1 {}", s1);
						fiberRouteDetails.setzEndNodeLoc(extractNumbers(s1));
						logger.debug("Found match for ZEndNode Location--{}", fiberRouteDetails.getzEndNodeLoc());
					}
				}
			}
		}
		logger.debug("globalCoordinate {} {}",globalCoordinate, globalCoordinate.length());
		// An empty builder leaves any previous route coordinates in place.
		if(globalCoordinate.length()>0){
			fiberRouteDetails.setAzTmpFiberCoordinates(globalCoordinate.toString());
			logger.debug("FiberRoute Coordinates--{}", fiberRouteDetails.getAzTmpFiberCoordinates());
		}
		try{
            // A null additionalInfo map yields a null string and then a null Clob, which
            // setAdditionalInfo still stores, clearing any earlier value.
            Clob clob = convertStringToClob(convertHashMaptoJson(additionalInfo));
            if(clob != null ){
                if (logger.isDebugEnabled()) {
                    logger.debug("clob to be stored for additionalInfo {} ", clob.getCharacterStream().toString());
                }
            }
			fiberRouteDetails.setAdditionalInfo(clob);
                if (logger.isDebugEnabled()) {
                    logger.debug("fiberRouteDetails {} {}", fiberRouteDetails, fiberRouteDetails.toString());
                    logger.debug("fiberRouteDetails {} {}", fiberRouteDetails, fiberRouteDetails.toString());
                }
        }catch(Exception spoolEx){
            // An exception from building the JSON or the Clob lands here and is only logged;
            // setAdditionalInfo is then skipped and the route is still returned.
            logger.debug("Exception while extarcting spool data{}", spoolEx);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("fiberRouteDetails {}", fiberRouteDetails.toString());
            logger.debug("fiberRouteDetails {}", fiberRouteDetails.toString());
        }
        
		return fiberRouteDetails;
	}

    /**
     * Null input returns null; any other string, including an empty one, becomes a new SerialClob.
     */
    public static Clob convertStringToClob(String data) throws SQLException {
        if (data == null) {
            return null;
        }
        SerialClob serialClob = new SerialClob(data.toCharArray());
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("returning clob {} with length {}", serialClob.toString(),serialClob.length());
            }
            return serialClob;
        } catch (SQLException e) {
            // Only length() can fail inside this try, and the already built clob is returned
            // either way.
            logger.debug("returning empty Serial Clob because of exception {}", e.getMessage(), e);
            return serialClob;
        }
    }

	/**
	 * Builds {"key":value,...} by concatenation: keys are inserted without escaping and values as
	 * returned by toJSONString. A null map returns null, while an empty map returns "{}".
	 */
	public static String convertHashMaptoJson(HashMap<String, StartingCoordinateOfKml> additionalInfo){
        StringBuilder s = new StringBuilder();
        try{
            if (additionalInfo != null){
                logger.debug("start convertHashMaptoJson");
                s.append("{");
                for(Map.Entry<String, StartingCoordinateOfKml> e : additionalInfo.entrySet()){
                    s.append("\"").append(e.getKey()).append("\":").append(e.getValue().toJSONString()).append(",");
                }
                // Drops the trailing comma; with an empty map the builder holds only "{" (length
                // 1), so nothing is removed and the result is "{}".
                if(s.length() > 1){
                    s = s.deleteCharAt(s.length()-1);
                }
                s.append("}");
                if (logger.isDebugEnabled()) {
                    logger.debug("converted to the String is {}", s.toString());
                }
                // Parsed only as a check, and the result is discarded; text that is not valid JSON
                // makes this constructor throw JSONException, which is not caught below and
                // reaches the caller.
                JSONObject jsonObject = new JSONObject(s.toString());
                if (logger.isDebugEnabled()) {
                    logger.debug("Verified via the JSONObject class {}", jsonObject.toString());
                }
            }else{
                return null;
            }

        }catch(NullPointerException e){
            // A null map value throws here mid-loop, so the text returned below is the unfinished
            // prefix built so far, without a closing brace.
            logger.debug("NullPointerException {} {}",e.getMessage(), e);
        }catch(ClassCastException e){
            logger.debug("ClassCastException {} {}",e.getMessage(), e);
        }catch(ConcurrentModificationException e){
            logger.debug("ConcurrentModificationException {} {}",e.getMessage(), e);
        }
        if(logger.isDebugEnabled()){
            logger.debug("returning String after converting from hashMap {}", s.toString());
        }
        return s.toString();
    }

    /**
     * Merges additionalInfoMerge into the JSON already stored on the route and replaces the Clob
     * with the result. Nothing happens when either argument is null.
     */
    public static void concatenateAdditionalInfoForFiber(OtnFiberRouteDetails fiberRouteDetails, Map<String,StartingCoordinateOfKml> additionalInfoMerge ){
        if(fiberRouteDetails != null && additionalInfoMerge != null){
            Clob fiberRoute = fiberRouteDetails.getAdditionalInfo();
            String additionalInfoPrimaryStr = readJsonFromClob(fiberRoute);
            // A missing Clob or a failed read gives an empty string, which is treated as an empty
            // JSON object so the merge can still run.
            if (additionalInfoPrimaryStr.isEmpty()) {
                additionalInfoPrimaryStr = "{}";
            }
            // The cast requires a HashMap at runtime; any other Map type throws
            // ClassCastException, which is raised outside the try below.
            String additionalInfoMergeStr = convertHashMaptoJson((HashMap<String, StartingCoordinateOfKml>) additionalInfoMerge);
            logger.debug("KmlMapUtil concatenateAdditionalInfoForFiber  additionalInfoPrimaryStr -- {}, additionalInfoMergeStr --{} ", additionalInfoPrimaryStr, additionalInfoMergeStr);
            try{
                // Merging is skipped when either side is the literal text null.
                if( !"null".equalsIgnoreCase(additionalInfoPrimaryStr) && !"null".equalsIgnoreCase(additionalInfoMergeStr)){
                    ObjectMapper mapper = new ObjectMapper();
                    JsonNode json1 = mapper.readTree(additionalInfoPrimaryStr);
                    JsonNode json2 = mapper.readTree(additionalInfoMergeStr);
                    // Updates json1 in place with json2: keys only in the stored JSON are kept and
                    // keys from the new map are written into it.
                    JsonNode combinedJson = mapper.readerForUpdating(json1).readValue(json2);
                    String additionalInfoStr = mapper.writeValueAsString(combinedJson);
                    logger.debug("KmlMapUtil concatenateAdditionalInfoForFiber additionalInfoStr -- {} ",additionalInfoStr);
                    if( !"null".equalsIgnoreCase(additionalInfoStr)  ){
                        Clob clob = convertStringToClob(additionalInfoStr);
                        if(clob != null ){
                            String clobStr = clob.getCharacterStream().toString();
                            logger.debug("KmlMapUtil concatenateAdditionalInfoForFiber final clobStr {} ", clobStr);
                            // The Clob is replaced only after a successful merge; on any exception
                            // below it is only logged and the previous Clob stays.
                            fiberRouteDetails.setAdditionalInfo(clob);
                        }
                    }
                }
            }catch(Exception spoolEx){
                logger.debug("KmlMapUtil concatenateAdditionalInfoForFiber spoolEx ", spoolEx);
            }
        }

    }

    /**
     * Returns an empty string for a null Clob, and whatever was read so far when reading fails.
     */
    public static String readJsonFromClob(Clob fiberRoute) {

        StringBuilder sb = new StringBuilder();
        if (fiberRoute != null){
            try (Reader reader = fiberRoute.getCharacterStream();
                BufferedReader br = new BufferedReader(reader)) {

                String line;
                // readLine strips line terminators, so multi-line JSON is joined into one line
                // with no separators.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } catch (SQLException sqlEx) {
                logger.debug("KmlMapUtil concatenateAdditionalInfoForFiber sqlEx ", sqlEx);
            } catch (Exception e) {
                logger.error("readJsonFromClob Error occurred while reading CLOB: {}", e.getMessage(), e);
            }

        }
        logger.debug("readJsonFromClob additionalData :  {}  ", sb);
        return sb.toString();
    }

    /**
     * Collects every optionally negative integer or decimal and joins them with commas, e.g. "
     * 12.5,-3.25,0\n" gives "12.5,-3.25,0"; a leading plus sign is dropped and "1e5" gives "1,5".
     * Null input throws NullPointerException.
     */
    public static String extractNumbers(String input) {

        String regex = "-?\\d+(\\.\\d+)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            result.append(matcher.group()).append(",");
        }

        // Remove the trailing comma if present
        return result.toString().replaceAll(",$", "");
    }
    
	/**
	 * Returns true as soon as one character lies outside the allowed set.
	 */
	public static boolean containsSpecialCharacters(String input) {
		// In the regex the class allows letters, digits, the characters ! @ # $, a backslash and
		// the letter s; whitespace is not in it, so "ab c" and "node_1" both return true.
		String regex = "[^a-zA-Z0-9!@#$\\\\s]";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		return matcher.find();
	}

	/**
	 * URL-encodes or URL-decodes the file name part of the given KML file path,
	 * after removing any whitespace from the file name.
	 *
	 * @param kmlFilePath full path of the KML file
	 * @param fileName file name contained in the path
	 * @param processName "encode" or "decode"
	 * @return the processed path, or an empty string if nothing was processed
	 */
	public static String getProcessedDecodedEncodedKMLFilePath(String kmlFilePath, String fileName, String processName) {
		String rtnProcessedKMLFilePath = "";

		// Spaces are removed before the replace below, so for path "/x/my file.kml" and name "my
		// file.kml" the name becomes "myfile.kml", is not found, and the path comes back
		// unchanged.
		if(fileName != null && fileName.contains(" ")) {
			fileName = fileName.replaceAll("\\s+", "");
		}
		if(kmlFilePath != null && !kmlFilePath.isEmpty() && fileName != null && !fileName.isEmpty()) {
			try{
				// processName must be non-null once path and name are non-empty; any value other
				// than encode or decode returns an empty string.
				if(processName.equalsIgnoreCase("encode")){
					String encodedfileName = URLEncoder.encode(fileName,StandardCharsets.UTF_8.name());
					// String.replace swaps every occurrence of the name, including any in
					// directory parts of the path, e.g. "a&b.kml" becomes "a%26b.kml".
					rtnProcessedKMLFilePath =  kmlFilePath.replace(fileName, encodedfileName);
				} else if(processName.equalsIgnoreCase("decode")){
					String decodedFileName = URLDecoder.decode(fileName,"UTF-8");
					rtnProcessedKMLFilePath =  kmlFilePath.replace(fileName, decodedFileName);
				}
			}catch(UnsupportedEncodingException e){
				logger.debug("UnsupportedEncodingException while decoding input kml file name",e);
			}
		}


		return rtnProcessedKMLFilePath;
	}
}
