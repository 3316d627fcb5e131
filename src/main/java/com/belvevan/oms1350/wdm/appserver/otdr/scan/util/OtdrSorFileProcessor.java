/*
 * Decodes an OTDR trace file in SOR layout into in-memory objects and renders them as name/value
 * rows. processFile checks the path, loads every byte, and readHeaders turns the leading Map block
 * into a directory of block name to header with computed start offsets. Each block reader then
 * looks up its block in that directory, skips the NUL-terminated block id and decodes
 * little-endian fields in strict sequence into OtdrData. The call order matters: event distances
 * need the fixed parameters already read, and the proprietary block reader needs the key events.
 * The inner data classes turn the parsed fields into ordered maps for display.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Public fields hold the result of the latest processFile call: otdrData and the proprietary
 * parameter map are replaced by each parse, while the matched-event list and fiber-type set are
 * only appended to.
 */
public class OtdrSorFileProcessor {
	private static final Logger LOG = LoggerFactory.getLogger(OtdrSorFileProcessor.class);

	/**
	 * Multiplier in the event distance formula; 0.299792458 is the speed of light expressed in
	 * metres per nanosecond.
	 */
	public final static double SPEED_OF_LIGHT = 0.299792458;

	/**
	 * This is the default path used by processFile(). It is passed as the file path, so a
	 * directory name fails validation with an exception.
	 */
	public String sorFileLoc = "/tmp/";

	public OtdrSorFileProcessor() {
	}

	public OtdrSorFileProcessor(String sorFileLoc) {
		this.sorFileLoc = sorFileLoc;
	}

	public String getSorFileLoc() {
		return sorFileLoc;
	}

	public void setSorFileLoc(String sorFileLoc) {
		this.sorFileLoc = sorFileLoc;
	}

	/**
	 * Returns the field itself, so a caller holding it keeps the old result after the next
	 * processFile call installs a new OtdrData.
	 */
	public OtdrData getOtdrData() {
		return otdrData;
	}

	/**
	 * One directory entry from the Map block: length is the byte size of the named block and
	 * drives the start offset of the block after it, and numBlocks is set only for the Map entry
	 * itself.
	 */
	public class Header {
		String blockName;
		short version = 0;
		int length = 0;
		int numBlocks = 0;
		int sequence = 0;
		int startingPosition = 0;

		@Override
		public String toString() {
			return "Header [blockName=" + blockName + ", version=" + version + ", length=" + length + ", numBlocks="
					+ numBlocks + ", sequence=" + sequence + ", startingPosition=" + startingPosition + "]";
		}

		/**
		 * LinkedHashMap keeps the put order, so rows always list sequence first and numBlocks
		 * last; numbers become decimal text and a null blockName becomes the text "null".
		 */
		public Map<String, String> toMap() {
			Map<String, String> dataMap = new LinkedHashMap();
			dataMap.put("sequence", "" + sequence);
			dataMap.put("blockName", "" + blockName);
			dataMap.put("version", "" + version);
			dataMap.put("length", "" + length);
			dataMap.put("startingPosition", "" + startingPosition);
			dataMap.put("numBlocks", "" + numBlocks);
			return dataMap;
		}
	}

	/**
	 * Builds one two-key row {Name, Value} and appends it; the value goes through string
	 * concatenation, so null becomes "null" and any object uses its toString.
	 */
	public static void addNVToList(List<Map<String, String>> dataList, String attrName, Object attrVal) {
		Map<String, String> data = new LinkedHashMap<String, String>();
		data.put("Name", attrName);
		data.put("Value", "" + attrVal);
		dataList.add(data);
	}

	/**
	 * Fields of the general parameters block, filled by readGenParams in the order they appear in
	 * the file.
	 */
	public class GenParamsData {
		String lang;
		String cableId;
		String fiberId;
		short fiberType;
		short nominalWavelength;
		public String origLoc;
		public String termLoc;
		public String cableCode;
		public String currDataFlag;
		public int userOffset;
		public int userOffsetDistance;
		public String operator;
		public String comment;

		@Override
		public String toString() {
			return "GenParamsData [lang=" + lang + ", cableId=" + cableId + ", fiberId=" + fiberId + ", fiberType="
					+ fiberType + ", nominalWavelength=" + nominalWavelength + ", origLoc=" + origLoc + ", termLoc="
					+ termLoc + ", cableCode=" + cableCode + ", currDataFlag=" + currDataFlag + ", userOffset="
					+ userOffset + ", userOffsetDistance=" + userOffsetDistance + ", operator=" + operator + ", comment="
					+ comment + "]";
		}

		public List<Map<String, String>> toListOfMap() {
			List<Map<String, String>> dataList = new ArrayList();
			addNVToList(dataList, "lang", lang);
			addNVToList(dataList, "cableId", cableId);
			addNVToList(dataList, "fiberId", fiberId);
			addNVToList(dataList, "fiberType", fiberType);
			addNVToList(dataList, "nominalWavelength", nominalWavelength);
			addNVToList(dataList, "origLoc", origLoc);
			addNVToList(dataList, "termLoc", termLoc);
			addNVToList(dataList, "nominalWavelength", nominalWavelength);
			addNVToList(dataList, "cableCode", cableCode);
			addNVToList(dataList, "currDataFlag", currDataFlag);
			addNVToList(dataList, "userOffset", userOffset);
			addNVToList(dataList, "userOffsetDistance", userOffsetDistance);
			addNVToList(dataList, "operator", operator);
			addNVToList(dataList, "comment", comment);
			return dataList;
		}

		/**
		 * Unlike the numeric entries, string fields are put as they are, so a field never set by
		 * readGenParams appears as a null value.
		 */
		public Map<String, String> toMap() {
			Map<String, String> dataMap = new LinkedHashMap();
			dataMap.put("lang", lang);
			dataMap.put("cableId", cableId);
			dataMap.put("fiberId", fiberId);
			dataMap.put("fiberType", "" + fiberType);
			dataMap.put("nominalWavelength", "" + nominalWavelength);
			dataMap.put("origLoc", origLoc);
			dataMap.put("termLoc", termLoc);
			dataMap.put("cableCode", cableCode);
			dataMap.put("currDataFlag", currDataFlag);
			dataMap.put("userOffset", "" + userOffset);
			dataMap.put("userOffsetDistance", "" + userOffsetDistance);
			dataMap.put("operator", operator);
			dataMap.put("comment", comment);
			return dataMap;
		}
	}

	/**
	 * The arrays pulseWidthUsed, spacing and noOfDataPoints are parallel, each with
	 * totalNoPulseWidth entries, index i describing the same pulse width.
	 */
	public class FixedParamsData {
		public int dateTimeStamp;
		public String unitOfDistance;
		public short actualWavelength;
		public int acquisitionOffset;
		public int acquisitionOffsetDistance;
		public short totalNoPulseWidth;
		public int refIndex;
		public short[] pulseWidthUsed;
		public int[] spacing;
		public int[] noOfDataPoints;
		public int groupIndex;
		public short backscatterCoeff;
		public int numOfAvg;
		public int averagingTime;
		public int acquisitionRange;
		public int acquisitionRangeDistance;
		public int frontPanelOffset;
		public int noiseFloorLevel;
		public short noiseFloorScaleFactor;
		public int powerOffsetFirstPoint;
		public int lossThreshold;
		public int reflectanceThreshold;
		public int endOfFiberThreshold;
		public String traceType;
		public int windowCoordinate1;
		public int windowCoordinate2;
		public int windowCoordinate3;
		public int windowCoordinate4;

		/**
		 * Rows appear in this fixed order with refIndex appended last; array fields go through
		 * addNVToList, so they render with the array object's default toString rather than their
		 * elements.
		 */
		public List<Map<String, String>> toListOfMap() {
			List<Map<String, String>> dataList = new ArrayList();
			addNVToList(dataList, "dateTimeStamp", dateTimeStamp);
			addNVToList(dataList, "unitOfDistance", unitOfDistance);
			addNVToList(dataList, "actualWavelength", actualWavelength);
			addNVToList(dataList, "acquisitionOffset", acquisitionOffset);
			addNVToList(dataList, "acquisitionOffsetDistance", acquisitionOffsetDistance);
			addNVToList(dataList, "totalNoPulseWidth", totalNoPulseWidth);
			addNVToList(dataList, "pulseWidthUsed", pulseWidthUsed);
			addNVToList(dataList, "spacing", spacing);
			addNVToList(dataList, "noOfDataPoints", noOfDataPoints);
			addNVToList(dataList, "groupIndex", groupIndex);
			addNVToList(dataList, "backscatterCoeff", backscatterCoeff);
			addNVToList(dataList, "numOfAvg", numOfAvg);
			addNVToList(dataList, "averagingTime", averagingTime);
			addNVToList(dataList, "acquisitionRange", acquisitionRange);
			addNVToList(dataList, "acquisitionRangeDistance", acquisitionRangeDistance);
			addNVToList(dataList, "frontPanelOffset", frontPanelOffset);
			addNVToList(dataList, "noiseFloorLevel", noiseFloorLevel);
			addNVToList(dataList, "noiseFloorScaleFactor", noiseFloorScaleFactor);
			addNVToList(dataList, "powerOffsetFirstPoint", powerOffsetFirstPoint);
			addNVToList(dataList, "lossThreshold", lossThreshold);
			addNVToList(dataList, "reflectanceThreshold", reflectanceThreshold);
			addNVToList(dataList, "endOfFiberThreshold", endOfFiberThreshold);
			addNVToList(dataList, "traceType", traceType);
			addNVToList(dataList, "windowCoordinate1", windowCoordinate1);
			addNVToList(dataList, "windowCoordinate2", windowCoordinate2);
			addNVToList(dataList, "windowCoordinate3", windowCoordinate3);
			addNVToList(dataList, "windowCoordinate4", windowCoordinate4);
			addNVToList(dataList, "refIndex", refIndex);
			
			return dataList;
		}

		@Override
		public String toString() {
			return "FixedParamsData [dateTimeStamp=" + dateTimeStamp + ", unitOfDistance=" + unitOfDistance
					+ ", actualWavelength=" + actualWavelength + ", acquisitionOffset=" + acquisitionOffset
					+ ", acquisitionOffsetDistance=" + acquisitionOffsetDistance + ", totalNoPulseWidth="
					+ totalNoPulseWidth + ", refIndex=" + refIndex + ", pulseWidthUsed=" + pulseWidthUsed + ", spacing="
					+ spacing + ", noOfDataPoints=" + noOfDataPoints + ", groupIndex=" + groupIndex
					+ ", backscatterCoeff=" + backscatterCoeff + ", numOfAvg=" + numOfAvg + ", averagingTime="
					+ averagingTime + ", acquisitionRange=" + acquisitionRange + ", acquisitionRangeDistance="
					+ acquisitionRangeDistance + ", frontPanelOffset=" + frontPanelOffset + ", noiseFloorLevel="
					+ noiseFloorLevel + ", noiseFloorScaleFactor=" + noiseFloorScaleFactor + ", powerOffsetFirstPoint="
					+ powerOffsetFirstPoint + ", lossThreshold=" + lossThreshold + ", reflectanceThreshold="
					+ reflectanceThreshold + ", endOfFiberThreshold=" + endOfFiberThreshold + ", traceType=" + traceType
					+ ", windowCoordinate1=" + windowCoordinate1 + ", windowCoordinate2=" + windowCoordinate2
					+ ", windowCoordinate3=" + windowCoordinate3 + ", windowCoordinate4=" + windowCoordinate4 + "]";
		}
	}

	/**
	 * Free-text supplier fields, each read by readSupParams as a NUL-terminated string.
	 */
	public class SupplierParamsData {
		public String blockId;
		public String supplierName;
		public String otdrMainframeId;
		public String otdrMainframeSN;
		public String opticalModuleId;
		public String opticalModuleSN;
		public String softwareRevision;
		public String other;

		public List<Map<String, String>> toListOfMap() {
			List<Map<String, String>> dataList = new ArrayList();
			addNVToList(dataList, "blockId", blockId);
			addNVToList(dataList, "supplierName", supplierName);
			addNVToList(dataList, "otdrMainframeId", otdrMainframeId);
			addNVToList(dataList, "otdrMainframeSN", otdrMainframeSN);
			addNVToList(dataList, "opticalModuleId", opticalModuleId);
			addNVToList(dataList, "opticalModuleSN", opticalModuleSN);
			addNVToList(dataList, "softwareRevision", softwareRevision);
			addNVToList(dataList, "other", other);
			return dataList;
		}

		@Override
		public String toString() {
			return "SupplierParamsData [blockId=" + blockId + ", supplierName=" + supplierName + ", otdrMainframeId="
					+ otdrMainframeId + ", otdrMainframeSN=" + otdrMainframeSN + ", opticalModuleId=" + opticalModuleId
					+ ", opticalModuleSN=" + opticalModuleSN + ", softwareRevision=" + softwareRevision + ", other="
					+ other + "]";
		}
	}

	/**
	 * Each sfBasedDataPoints entry is a map with keys count, value, dataList, max and min, as
	 * built by readDataPoints for one scale factor.
	 */
	public class DataPts {
		public String blockId;
		public int dataPointCount;
		public short noOfScaleFactors;
		public List<Map> sfBasedDataPoints;

		/**
		 * Flattens every sample into its own row, numbering scale factors and samples from 1 and
		 * restarting the sample counter per scale factor; for example the third sample under the
		 * second factor is named "SF:2, count: 3".
		 */
		public List<Map<String, String>> toListOfMap() {
			List<Map<String, String>> dataList = new ArrayList();
			if (sfBasedDataPoints != null) {
				int sfCounter = 0;
				for (Map sfDataPoint : sfBasedDataPoints) {
					sfCounter++;
					List dataPointList = (List) sfDataPoint.get("dataList");
					if (dataPointList != null) {
						int counter = 0;
						for (Object itr : dataPointList) {
							counter++;
							// Unboxes the Integer stored by readDataPoints; any other element type
							// there would throw ClassCastException.
							int dataPoint = (int) itr;
							Map<String, String> data = new LinkedHashMap<String, String>();
							data.put("Name", "SF:" + sfCounter + ", count: " + counter);
							data.put("Value", "" + dataPoint);
							dataList.add(data);
						}
					}
				}
			}
			return dataList;
		}

		@Override
		public String toString() {
			return "DataPts [blockId=" + blockId + ", dataPointCount=" + dataPointCount + ", noOfScaleFactors="
					+ noOfScaleFactors + ", sfBasedDataPoints=" + sfBasedDataPoints + "]";
		}
	}

	/**
	 * Decoded key events block: the per-event list plus the end-to-end loss and return-loss
	 * summary that follows the events in the file.
	 */
	public class KeyEvents {
		public String blockId;
		public short noOfEvent;
		public List<KeyEvent> eventList;
		public int endToEndLoss;
		public int endToEndLossMP1;
		public int endToEndLossMP2;
		public int opticalReturnLoss;
		public int opticalReturnLossMP1;
		public int opticalReturnLossMP2;

		/**
		 * One map per event in file order; the summary totals are kept apart in
		 * summaryToListOfMap, and a null eventList yields an empty list.
		 */
		public List<Map<String, String>> toListOfMap() {
			List<Map<String, String>> dataList = new ArrayList();
			if (eventList != null) {
				for (KeyEvent event : eventList) {
					dataList.add(event.toMap());
				}
			}
			return dataList;
		}

		public List<Map<String, String>> summaryToListOfMap() {
			List<Map<String, String>> dataList = new ArrayList();
			addNVToList(dataList, "noOfEvent", noOfEvent);
			addNVToList(dataList, "endToEndLoss", endToEndLoss);
			addNVToList(dataList, "endToEndLossMP1", endToEndLossMP1);
			addNVToList(dataList, "endToEndLossMP2", endToEndLossMP2);
			addNVToList(dataList, "opticalReturnLoss", opticalReturnLoss);
			addNVToList(dataList, "opticalReturnLossMP1", opticalReturnLossMP1);
			addNVToList(dataList, "opticalReturnLossMP2", opticalReturnLossMP2);
			return dataList;
		}

		@Override
		public String toString() {
			return "KeyEvents [blockId=" + blockId + ", noOfEvent=" + noOfEvent + ", eventList=" + eventList
					+ ", endToEndLoss=" + endToEndLoss + ", endToEndLossMP1=" + endToEndLossMP1 + ", endToEndLossMP2="
					+ endToEndLossMP2 + ", opticalReturnLoss=" + opticalReturnLoss + ", opticalReturnLossMP1="
					+ opticalReturnLossMP1 + ", opticalReturnLossMP2=" + opticalReturnLossMP2 + "]";
		}
	}

	/**
	 * One event record; distance is not stored in the file but computed from eventPropagationTime
	 * and the fixed parameters' refIndex.
	 */
	public class KeyEvent {
		public short eventNumber;
		public int eventPropagationTime;
		public short attentuationCoeff;
		public short eventLoss;
		public int eventReflection;
		public String eventCode;
		public String lossMeasurementTechnique;
		public int ML1;
		public int ML2;
		public int ML3;
		public int ML4;
		public int ML5;
		public String comment;
		public double distance;

		@Override
		public String toString() {
			return "KeyEvent [eventNumber=" + eventNumber + ", eventPropagationTime=" + eventPropagationTime
					+ ", attentuationCoeff=" + attentuationCoeff + ", eventLoss=" + eventLoss + ", eventReflection="
					+ eventReflection + ", eventCode=" + eventCode + ", lossMeasurementTechnique="
					+ lossMeasurementTechnique + ", ML1=" + ML1 + ", ML2=" + ML2 + ", ML3=" + ML3 + ", ML4=" + ML4
					+ ", ML5=" + ML5 + ", comment=" + comment + ", distance=" + distance + "]";
		}

		public Map<String, String> toMap() {
			Map<String, String> data = new LinkedHashMap<String, String>();
			data.put("eventNumber", "" + eventNumber);
			data.put("eventPropagationTime", "" + eventPropagationTime);
			data.put("distance (meter)", "" + distance);
			data.put("attentuationCoeff", "" + attentuationCoeff);
			data.put("eventLoss", "" + eventLoss);
			data.put("eventReflection", "" + eventReflection);
			data.put("eventCode", "" + eventCode);
			data.put("lossMeasurementTechnique", "" + lossMeasurementTechnique);
			data.put("ML1", "" + ML1);
			data.put("ML2", "" + ML2);
			data.put("ML3", "" + ML3);
			data.put("ML4", "" + ML4);
			data.put("ML5", "" + ML5);
			data.put("comment", "" + comment);
			return data;
		}
	}

	/**
	 * Everything decoded from one file; processFile creates a fresh instance before parsing, so
	 * fields stay null for any block the file lacks.
	 */
	public class OtdrData {
		public Header mapHeader;
		public Header genParamsHeader;
		public Header supplierParamsHeader;
		public Header fixedParamsHeader;
		public Header keyEventsHeader;
		public Header linkParamsHeader;
		public Header dataPointsHeader;
		/**
		 * Keyed by block name in the order the directory lists them; a repeated name replaces the
		 * earlier entry while keeping its original position.
		 */
		public Map<String, Header> headerMap = new LinkedHashMap<String, Header>();

		public GenParamsData genParamsData;
		public FixedParamsData fixedParamsData;
		public DataPts dataPts;
		public SupplierParamsData supplierParamsData;
		public KeyEvents keyEvents;
		public KeyEvent endOfFiberEvent;

		/**
		 * Emits one map per directory entry, in the directory's order.
		 */
		public List<Map<String, String>> headersToListOfMap() {
			List<Map<String, String>> dataList = new ArrayList();
			if (headerMap != null) {
				for (Map.Entry<String, Header> headerEntry : headerMap.entrySet()) {
					Header hdr = headerEntry.getValue();
					Map<String, String> dataMap = hdr.toMap();
					dataList.add(dataMap);
				}
			}
			return dataList;
		}
	}
	
    /**
     * Each element is a single-entry map from a rounded event distance to the fiber type code
     * reported for that event; entries are added only when a proprietary event matches a key
     * event.
     */
    public List<Map<Double, Short>> nokiaParamsEventsList = new ArrayList<Map<Double, Short>>();
    
    /**
     * Insertion-ordered set of fiber type codes seen in matched events, each code kept once.
     */
    public Set<Short> uniqueFiberTypeStringsSet = new LinkedHashSet<Short>();

	public OtdrData otdrData = new OtdrData();

	public static void main(String args[]) throws Exception {
		OtdrSorFileProcessor me = new OtdrSorFileProcessor();
		me.processFile();
	}

	/**
	 * Parses the default sorFileLoc path as a single-direction trace.
	 */
	public void processFile() throws Exception {
		processFile(sorFileLoc, false);
	}
	
	/**
	 * Raw bytes of the file being parsed, reset and reloaded by each processFile call.
	 */
	private byte fileArray[] = null;
	
    /**
     * Holds named values from the proprietary block; readNokiaProprietaryParams replaces it with a
     * new map on every call.
     */
    public Map<String, Object> nokiaProprietaryParamMap = new LinkedHashMap<String, Object>();

	/**
	 * A missing, unreadable or directory path is thrown to the caller as an exception, and
	 * otdrData is then left unchanged.
	 */
	public void processFile(String fileLoc, boolean isBiDirectional) throws Exception {
		FileReader fileReader = null;
		boolean isFileReadable = false;
		// Validation is a separate pass: existence, readability and a one-character read must
		// succeed before any bytes are parsed.
		try {
			// A null or empty path is thrown straight through the outer catch with the "not
			// passed" message.
			if (fileLoc == null || fileLoc.length() == 0) {
				throw new Exception("SOR File not passed.");
			} else {
				try {
					File file = new File(fileLoc);
					if (!(file.exists())) {
						throw new Exception("SOR File not present:" + fileLoc);
					} else if (!file.canRead()) {
						throw new Exception("SOR File not readable:" + fileLoc);
					}
					fileReader = new FileReader(file.getAbsolutePath());
					// Reading one character proves the file can really be opened and read, not
					// only that permission flags allow it.
					fileReader.read();
					fileReader.close();
					fileReader = null;
					isFileReadable = true;
				} catch (Exception e) {
					// Every validation failure, including the specific "not present" and "not
					// readable" exceptions above, reaches the caller only as this generic message.
					throw new Exception("Not able to validate SOR file :" + fileLoc);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if(null != fileReader) {
				fileReader.close();
			}
		}
		
		// Only reached when validation passed, since every failure path above throws.
		if(isFileReadable) {
			try {
				Path filePath = Paths.get(fileLoc);
				fileArray = null;
				// A fresh OtdrData is installed before reading, so a parse that fails part way
				// leaves a partly filled result rather than the previous file's data.
				otdrData = new OtdrData();
				fileArray = Files.readAllBytes(filePath);

				int totalLength = fileArray.length;
				int loc = 0;
				// readHeaders must run first because every block reader locates its block through
				// otdrData.headerMap; the other readers each seek their own block, so the block
				// order in the file does not affect them.
				loc = readHeaders(fileArray);
				loc = readGenParams(fileArray);
				loc = readSupParams(fileArray);
				// Fixed parameters must be read before the key events, because the event distance
				// formula needs fixedParamsData.refIndex.
				loc = readFixedParams(fileArray);
				loc = readDataPoints(fileArray);
				readKeyEvents(fileArray,fileLoc, isBiDirectional);	
				// Runs after readKeyEvents because matching the proprietary events needs
				// otdrData.keyEvents.
				readNokiaParams(fileArray,fileLoc, isBiDirectional);
				
			} catch (IOException e) {
				LOG.error("Exception: {}", e.getStackTrace());
			} catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
				LOG.error("Malformed SOR file {}: {}", fileLoc, e.toString());
			}
		}
		
	}
	
	/**
	 * Reads the proprietary block, stores its full contents through readNokiaProprietaryParams,
	 * then walks its event table again to pair each event with a key event by loss and reflection
	 * and records the distance and fiber type of each pair.
	 */
	private void readNokiaParams(byte[] fileArray,String sorFileLoc, boolean isBiDirectional) {
		
		LOG.debug("readNokiaParams block File Name from processing  = {}", sorFileLoc);
		byte[] bytes = fileArray;
		short noOfEvent;
		int currloc;
		boolean isAllProfile = false;
		
		// A path containing "-AllProfiles-" or the bidirectional flag sets isAllProfile, which is
		// passed on to the distance calculation.
		if (sorFileLoc.contains("-AllProfiles-") || isBiDirectional) {
			isAllProfile = true;
		}

		if (otdrData.headerMap.containsKey("NokiaParams")) {
			Header keyEventHeader = otdrData.headerMap.get("NokiaParams");
			int startPos = keyEventHeader.startingPosition;
			String blockid = extractNextString(bytes, startPos);
			// Skips the block id and its NUL terminator to reach the first data field.
			currloc = startPos + blockid.length() + 1;
			LOG.debug("readNokiaParams startPos is : {},  blockid is : {}, blockid length is : {} ", startPos, blockid,
					blockid.length());
			readNokiaProprietaryParams(bytes, currloc);
			LOG.debug("readNokiaParams readShort(bytes, tempcurrloc) for NTraces : {} ", readShort(bytes, currloc));
			// Skips the four-byte trace count so currloc points at the two-byte event count.
			currloc = currloc + 4;
			noOfEvent = readShort(bytes, currloc);
			LOG.debug("readNokiaParams currloc readShort(bytes, currloc) for NEvents : {} ", readShort(bytes, currloc));
			KeyEvents otdrDataKeyEvents = otdrData.keyEvents;
		    // Needs otdrData.keyEvents to have been stored by readKeyEvents; processFile calls
		    // that reader first.
		    int otdrDataNumEvents=otdrDataKeyEvents.eventList.size();
		    LOG.debug( "\n ========= NokiaParams otdrDataNumEvents : {}, noOfEvent : {} ", otdrDataNumEvents, noOfEvent);
			for(int i = 1; i<= noOfEvent; i++) {
				// The table repeats every 28 bytes (six ints and two shorts): the 2-byte step
				// lands on the event start, +16 on the low half of the fifth int (loss), +4 on the
				// sixth int (reflection), +6 on the second trailing short (fiber type), and the
				// next 2-byte step reaches the next event.
				currloc = currloc+2;
				int distanceInMtrs = readInt(bytes, currloc);
				 currloc = currloc + 16;
				 short eventLoss = readShort(bytes, currloc);
				 currloc = currloc+4;                           
				 // Widened to double so it can be compared to the key event's int reflection with
				 // the same tolerance test as the loss.
				 double reflection = (double)readInt(bytes, currloc);
				 currloc = currloc+6;
				 short fibertype = readShort(bytes, currloc);
				 LOG.debug("readNokiaParams distanceInMtrs is : {} , eventLoss is : {} , reflection is : {} , fibertype : {}", distanceInMtrs, eventLoss, reflection, fibertype);
				 double tolr = 0.000001;
					 // match this Nokia event to a key event by loss and reflection
					 for (KeyEvent keyEvent : otdrDataKeyEvents.eventList) {
						 // Both sides of each difference are whole numbers, so a tolerance of
						 // 0.000001 means exact equality of loss and reflection; one proprietary
						 // event can match several key events.
						 if(Math.abs (keyEvent.eventLoss -eventLoss)<tolr && Math.abs(keyEvent.eventReflection -reflection)<tolr){
							double keyEventDistance = keyEvent.distance;
							 int eventPropagationTime = keyEvent.eventPropagationTime;
							 // Recomputed from the key event's own propagation time with the same
							 // formula readKeyEvents used for keyEvent.distance, so the check
							 // accepts the pair whenever the result is positive.
							 double nokiaParamDistance = calcualteDistanceFromPropagationTime ( eventPropagationTime, isAllProfile);
							LOG.debug("readNokiaParams keyEventDistance : {} , nokiaParamDistance is : {} ", keyEventDistance, nokiaParamDistance);
							if(nokiaParamDistance > 0 && Math.abs(nokiaParamDistance - keyEventDistance) < tolr) {
								Map<Double,Short> eventFiberTypeDetailsMap = new LinkedHashMap<Double,Short>();
								nokiaParamDistance = calcualteDistanceFromPropagationTime(eventPropagationTime, isAllProfile);
								// Truncates to four decimals, so for example 2.04221 becomes
								// 2.0422; this rounded value is the key stored in
								// nokiaParamsEventsList.
								nokiaParamDistance = Math.floor(nokiaParamDistance * 10000) / 10000;
								LOG.debug( "\n ========= NokiaParams nokiaParamDistance : {} ", nokiaParamDistance);
								eventFiberTypeDetailsMap.put( nokiaParamDistance, fibertype);
								nokiaParamsEventsList.add(eventFiberTypeDetailsMap);
								uniqueFiberTypeStringsSet.add(fibertype);
							}
						}
		            }
			}
			LOG.debug(  "\n ========= NokiaParams nokiaParamsEventsList : {}, uniqueFiberTypeStringsSet : {} ", nokiaParamsEventsList, uniqueFiberTypeStringsSet);
		}
	}

	/**
	 * Decodes the data points block as a count, a number of scale factors, then for each factor a
	 * sample count, the factor value and that many unsigned 16-bit samples.
	 */
	private int readDataPoints(byte[] bytes) {
		DataPts dataPts = new DataPts();
		int currloc = 0;
		if (otdrData.headerMap.containsKey("DataPts")) {
			Header header = otdrData.headerMap.get("DataPts");
			int startPos = header.startingPosition;
			String blockid = extractNextString(bytes, startPos);
			dataPts.blockId = blockid;
			// Skips the block id and its NUL terminator.
			currloc = startPos + blockid.length() + 1;

			int dataPointCount = readInt(bytes, currloc);
			currloc = currloc + 4;
			dataPts.dataPointCount = dataPointCount;
			short noOfScaleFactors = readShort(bytes, currloc);
			currloc = currloc + 2;
			dataPts.noOfScaleFactors = noOfScaleFactors;

			List<Map> sfBasedDataPoints = new ArrayList<Map>();
			// A zero or negative scale factor count skips the loop and stores an empty list.
			for (int i = 0; i < noOfScaleFactors; i++) {
				Map sfDataPointMap = new HashMap();
				int count = i + 1;
				int totalDataPointUsingSFi = readInt(bytes, currloc);
				currloc = currloc + 4;
				sfDataPointMap.put("count", totalDataPointUsingSFi);

				short SFiValue = readShort(bytes, currloc);
				currloc = currloc + 2;
				sfDataPointMap.put("value", SFiValue);

				int max = 0;
				int min = 0;
				List dataList = new ArrayList();
				// Each sample takes two bytes, so a factor with 1000 samples advances currloc by
				// 2000.
				for (int k = 0; k < totalDataPointUsingSFi; k++) {
					int data = readUnsignedShort(bytes, currloc);
					currloc = currloc + 2;
					dataList.add(data);
					if (data > max) {
						max = data;
					}
					if (data < min) {
						min = data;
					}
				}
				sfDataPointMap.put("dataList", dataList);
				sfDataPointMap.put("max", max);
				sfDataPointMap.put("min", min);
				sfBasedDataPoints.add(sfDataPointMap);
			}
			dataPts.sfBasedDataPoints = sfBasedDataPoints;
			otdrData.dataPts = dataPts;
			return currloc;
		} else {
			// -1 signals that the directory had no DataPts entry and otdrData.dataPts was left
			// unset.
			return -1;
		}

	}

	/**
	 * Decodes the key events block into KeyEvent objects, computing each event's distance and
	 * recording the end-of-fiber event, then reads the summary losses that follow the events.
	 */
	private void readKeyEvents(byte[] fileArray, String sorFileLoc, boolean isBiDirectional) {
		KeyEvents data = new KeyEvents();
		short noOfEvent;
		int currloc;
		
		LOG.debug("File Name from processing  = {}", sorFileLoc);
		byte[] bytes = fileArray;

		if (otdrData.headerMap.containsKey("KeyEvents")) {
			Header keyEventHeader = otdrData.headerMap.get("KeyEvents");
			int startPos = keyEventHeader.startingPosition;
			String blockid = extractNextString(fileArray, startPos);
			data.blockId = blockid;
			currloc = startPos + blockid.length() + 1;
			
			boolean isAllProfile = false;
			
			if (sorFileLoc.contains("-AllProfiles-") || isBiDirectional) {
				isAllProfile = true;
			}
			LOG.debug("isAllProfile = {}",isAllProfile);

			// The event count is signed, so a value of zero or less produces an empty event list.
			noOfEvent = readShort(bytes, currloc);
			currloc = currloc + 2;
			data.noOfEvent = noOfEvent;

			List eventList = new ArrayList();
			// Each event has 42 fixed bytes (short, int, short, short, int, a 6-byte code, 2-byte
			// technique, five ints) followed by a NUL-terminated comment.
			for (int i = 0; i < noOfEvent; i++) {
				KeyEvent event = new KeyEvent();
				short eventNumber = readShort(bytes, currloc);
				currloc = currloc + 2;
				event.eventNumber = eventNumber;
				int eventPropagationTime = readInt(bytes, currloc);
				currloc = currloc + 4;
				event.eventPropagationTime = eventPropagationTime;
				short attentuationCoeff = readShort(bytes, currloc);
				currloc = currloc + 2;
				event.attentuationCoeff = attentuationCoeff;
				short eventLoss = readShort(bytes, currloc);
				currloc = currloc + 2;
				event.eventLoss = eventLoss;
				int eventReflection = readInt(bytes, currloc);
				currloc = currloc + 4;
				event.eventReflection = eventReflection;
				String eventCode = "";
				String lossMeasurementTechnique = "";
				try {
					// The event code has a fixed width of 6 bytes and is not NUL-terminated, so it
					// is read by length rather than with extractNextString.
					int byteLength = 6;
					eventCode = readFixedLengthString(bytes, currloc, byteLength);
					currloc = currloc + byteLength;
					event.eventCode = eventCode;
					lossMeasurementTechnique = new String(bytes, currloc, 2, "UTF-8");
					currloc = currloc + 2;
					event.lossMeasurementTechnique = lossMeasurementTechnique;
					// An event whose code has 'E' or 'e' as its second character is taken as the
					// end of fiber; if several qualify, the last one read wins.
					String eventCodeSecondPosition = eventCode.substring(1, 2);
					if (eventCodeSecondPosition.equalsIgnoreCase("E")) {
						otdrData.endOfFiberEvent = event;
					}
				} catch (UnsupportedEncodingException e) {
					LOG.error("Exception: {}", e.getStackTrace());
				}

				int ML1 = readInt(bytes, currloc);
				currloc = currloc + 4;
				event.ML1 = ML1;
				int ML2 = readInt(bytes, currloc);
				currloc = currloc + 4;
				event.ML2 = ML2;
				int ML3 = readInt(bytes, currloc);
				currloc = currloc + 4;
				event.ML3 = ML3;
				int ML4 = readInt(bytes, currloc);
				currloc = currloc + 4;
				event.ML4 = ML4;
				int ML5 = readInt(bytes, currloc);
				currloc = currloc + 4;
				event.ML5 = ML5;
				String comment = extractNextString(bytes, currloc);
				event.comment = comment;
				// The comment's length plus one skips its NUL terminator to reach the next event.
				currloc = currloc + comment.length() + 1;
				// Uses fixedParamsData read earlier; without it the distance is 0.
				event.distance = calcualteDistanceFromPropagationTime(eventPropagationTime, isAllProfile);
				eventList.add(event);
			}
			data.eventList = eventList;
			int endToEndLoss = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.endToEndLoss = endToEndLoss;
			int endToEndLossMP1 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.endToEndLossMP1 = endToEndLossMP1;
			int endToEndLossMP2 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.endToEndLossMP2 = endToEndLossMP2;
			// The optical return loss is a two-byte unsigned field, unlike its four-byte
			// neighbours, so it advances currloc by 2.
			int opticalReturnLoss = readUnsignedShort(bytes, currloc);
			currloc = currloc + 2;
			data.opticalReturnLoss = opticalReturnLoss;
			int opticalReturnLossMP1 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.opticalReturnLossMP1 = opticalReturnLossMP1;
			int opticalReturnLossMP2 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.opticalReturnLossMP2 = opticalReturnLossMP2;
			otdrData.keyEvents = data;
		}
	}

	/**
	 * Divides refIndex by 100000 and computes time * 0.0001 * 0.299792458 / factor; for example
	 * time 100000 and refIndex 146800 give 10 * 0.299792458 / 1.468 ≈ 2.0422. Without fixed
	 * parameters it returns 0, which the proprietary matcher treats as no match.
	 */
	private double calcualteDistanceFromPropagationTime(int eventPropagationTime, boolean isAllProfile) {
		if (otdrData.fixedParamsData != null) {
			double refIndex = otdrData.fixedParamsData.refIndex;
			double refIndexFactor = refIndex / 100000.0d;
			double speedOfLight = SPEED_OF_LIGHT;
			return eventPropagationTime * 0.0001 * speedOfLight / refIndexFactor;
		} else {
			return 0;
		}

	}

	/**
	 * Decodes exactly byteLength bytes as UTF-8; if the encoding is rejected, the returned text
	 * describes the exception instead of the field.
	 */
	private String readFixedLengthString(byte[] bytes, int currloc, int byteLength) {
		try {
			return new String(bytes, currloc, byteLength, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOG.error("Exception: {}", e.getStackTrace());
			return "EXCEPTION: " + e.getMessage();
		}
	}

	/**
	 * Decodes the fixed parameters block field by field; the three per-pulse-width arrays are
	 * stored one after another, all pulse widths first, then all spacings, then all point counts.
	 */
	private int readFixedParams(byte[] bytes) {

		FixedParamsData data = new FixedParamsData();
		int currloc = 0;
		if (otdrData.headerMap.containsKey("FxdParams")) {
			Header header = otdrData.headerMap.get("FxdParams");

			int startPos = header.startingPosition;
			String blockid = extractNextString(bytes, startPos);
			currloc = startPos + blockid.length() + 1;

			// Kept so refIndex can be read at an offset computed from the block's data start
			// instead of from the running position.
			int fixedParamsDataStartPos = currloc;

			int dateTimeStamp = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.dateTimeStamp = dateTimeStamp;

			String unitOfDistance = readFixedLengthString(bytes, currloc, 2);
			currloc = currloc + 2;
			data.unitOfDistance = unitOfDistance;

			short actualWavelength = readShort(bytes, currloc);
			currloc = currloc + 2;
			data.actualWavelength = actualWavelength;

			int acquisitionOffset = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.acquisitionOffset = acquisitionOffset;

			int acquisitionOffsetDistance = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.acquisitionOffsetDistance = acquisitionOffsetDistance;

			short totalNoPulseWidth = readShort(bytes, currloc);
			currloc = currloc + 2;
			data.totalNoPulseWidth = totalNoPulseWidth;

			// A negative count throws NegativeArraySizeException here, which processFile catches
			// and logs.
			data.pulseWidthUsed = new short[totalNoPulseWidth];
			data.spacing = new int[totalNoPulseWidth];
			data.noOfDataPoints = new int[totalNoPulseWidth];
			int[] profileSpacing = new int[totalNoPulseWidth];
			int[] profilePoints = new int[totalNoPulseWidth];

			for (int i = 0; i < totalNoPulseWidth; i++) {
				short pulseWidthUsed = readShort(bytes, currloc);
				currloc = currloc + 2;
				data.pulseWidthUsed[i] = pulseWidthUsed;
			}
			for (int i = 0; i < totalNoPulseWidth; i++) {
				int spacing = readInt(bytes, currloc);
				currloc = currloc + 4;
				profileSpacing[i] = spacing;
				data.spacing[i] = spacing;
			}

			for (int i = 0; i < totalNoPulseWidth; i++) {
				int noOfDataPoints = readInt(bytes, currloc);
				currloc = currloc + 4;
				data.noOfDataPoints[i] = noOfDataPoints;
				profilePoints[i] = data.noOfDataPoints[i];
			}

			int groupIndex = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.groupIndex = groupIndex;

			short backscatterCoeff = readShort(bytes, currloc);
			currloc = currloc + 2;
			data.backscatterCoeff = backscatterCoeff;

			int numOfAvg = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.numOfAvg = numOfAvg;

			// Several fields are two-byte unsigned values read with readUnsignedShort so values
			// above 32767 stay positive.
			int averagingTime = readUnsignedShort(bytes, currloc);
			currloc = currloc + 2;
			data.averagingTime = averagingTime;

			int acquisitionRange = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.acquisitionRange = acquisitionRange;

			int acquisitionRangeDistance = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.acquisitionRangeDistance = acquisitionRangeDistance;

			int frontPanelOffset = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.frontPanelOffset = frontPanelOffset;

			int noiseFloorLevel = readUnsignedShort(bytes, currloc);
			currloc = currloc + 2;
			data.noiseFloorLevel = noiseFloorLevel;

			short noiseFloorScaleFactor = readShort(bytes, currloc);
			currloc = currloc + 2;
			data.noiseFloorScaleFactor = noiseFloorScaleFactor;

			int powerOffsetFirstPoint = readUnsignedShort(bytes, currloc);
			currloc = currloc + 2;
			data.powerOffsetFirstPoint = powerOffsetFirstPoint;

			int lossThreshold = readUnsignedShort(bytes, currloc);
			currloc = currloc + 2;
			data.lossThreshold = lossThreshold;

			int reflectanceThreshold = readUnsignedShort(bytes, currloc);
			currloc = currloc + 2;
			data.reflectanceThreshold = reflectanceThreshold;

			int endOfFiberThreshold = readUnsignedShort(bytes, currloc);
			currloc = currloc + 2;
			data.endOfFiberThreshold = endOfFiberThreshold;

			// The trace type is the only NUL-terminated string in this block; its length plus one
			// skips the terminator.
			String traceType = extractNextString(bytes, currloc);
			currloc = currloc + traceType.length() + 1;
			data.traceType = traceType;

			int windowCoordinate1 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.windowCoordinate1 = windowCoordinate1;
			int windowCoordinate2 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.windowCoordinate2 = windowCoordinate2;
			int windowCoordinate3 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.windowCoordinate3 = windowCoordinate3;
			int windowCoordinate4 = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.windowCoordinate4 = windowCoordinate4;
			// index of refraction: the field right after the per-pulse-width tables
			int refIndex = readInt(bytes, fixedParamsDataStartPos + (18 + (data.totalNoPulseWidth * 10)));
			// With one pulse width the offset is start + 18 + 10 = start + 28, which is the same
			// four bytes read above as groupIndex; this value is the divisor basis in the distance
			// formula.
			data.refIndex = refIndex;
			otdrData.fixedParamsData = data;
			return currloc;
		} else {
			return -1;
		}
	}

	/**
	 * Reads the block id and then seven consecutive NUL-terminated strings, advancing past each
	 * terminator.
	 */
	private int readSupParams(byte[] bytes) {
		SupplierParamsData data = new SupplierParamsData();
		int currloc = 0;
		if (otdrData.headerMap.containsKey("SupParams")) {
			Header header = otdrData.headerMap.get("SupParams");

			int startPos = header.startingPosition;
			String blockid = extractNextString(bytes, startPos);
			data.blockId = blockid;
			currloc = startPos + blockid.length() + 1;

			String supplierName = extractNextString(bytes, currloc);
			currloc = currloc + supplierName.length() + 1;
			data.supplierName = supplierName;

			String otdrMainframeId = extractNextString(bytes, currloc);
			currloc = currloc + otdrMainframeId.length() + 1;
			data.otdrMainframeId = otdrMainframeId;

			String otdrMainframeSN = extractNextString(bytes, currloc);
			currloc = currloc + otdrMainframeSN.length() + 1;
			data.otdrMainframeSN = otdrMainframeSN;

			String opticalModuleId = extractNextString(bytes, currloc);
			currloc = currloc + opticalModuleId.length() + 1;
			data.opticalModuleId = opticalModuleId;

			String opticalModuleSN = extractNextString(bytes, currloc);
			currloc = currloc + opticalModuleSN.length() + 1;
			data.opticalModuleSN = opticalModuleSN;

			String softwareRevision = extractNextString(bytes, currloc);
			currloc = currloc + softwareRevision.length() + 1;
			data.softwareRevision = softwareRevision;

			String other = extractNextString(bytes, currloc);
			currloc = currloc + other.length() + 1;
			data.other = other;
			otdrData.supplierParamsData = data;
			return currloc;
		} else {
			return -1;
		}
	}

	/**
	 * Decodes the general parameters block: a 2-byte language code, NUL-terminated strings,
	 * fixed-size numbers and a 2-byte data flag, in file order.
	 */
	private int readGenParams(byte[] bytes) {
		GenParamsData data = new GenParamsData();
		int currloc = 0;
		if (otdrData.headerMap.containsKey("GenParams")) {
			Header keyEventHeader = otdrData.headerMap.get("GenParams");
			int startPos = keyEventHeader.startingPosition;
			String blockid = extractNextString(bytes, startPos);
			currloc = startPos + blockid.length() + 1;

			int byteCount = 2;
			byte dst[] = new byte[3];
			// The copy is exactly two bytes, decoded with the platform default charset; if the
			// range runs past the array end, copyOfRange pads with zero bytes.
			dst = Arrays.copyOfRange(bytes, currloc, currloc + byteCount);
			String lang = new String(dst);
			currloc = currloc + byteCount;
			data.lang = lang;

			String cableId = extractNextString(bytes, currloc);
			currloc = currloc + cableId.length() + 1;
			data.cableId = cableId;

			String fiberId = extractNextString(bytes, currloc);
			currloc = currloc + fiberId.length() + 1;
			data.fiberId = fiberId;

			short fiberType = readShort(bytes, currloc);
			currloc = currloc + 2;
			data.fiberType = fiberType;

			short nominalWavelength = readShort(bytes, currloc);
			currloc = currloc + 2;
			data.nominalWavelength = nominalWavelength;

			String origLoc = extractNextString(bytes, currloc);
			currloc = currloc + origLoc.length() + 1;
			data.origLoc = origLoc;

			String termLoc = extractNextString(bytes, currloc);
			currloc = currloc + termLoc.length() + 1;
			data.termLoc = termLoc;

			String cableCode = extractNextString(bytes, currloc);
			currloc = currloc + cableCode.length() + 1;
			data.cableCode = cableCode;

			// The current-data flag is also a fixed two-byte field with no terminator.
			dst = Arrays.copyOfRange(bytes, currloc, currloc + byteCount);
			currloc = currloc + byteCount;
			String currDataFlag = new String(dst);
			data.currDataFlag = currDataFlag;

			int userOffset = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.userOffset = userOffset;

			int userOffsetDistance = readInt(bytes, currloc);
			currloc = currloc + 4;
			data.userOffsetDistance = userOffsetDistance;

			String operator = extractNextString(bytes, currloc);
			currloc = currloc + operator.length() + 1;
			data.operator = operator;

			String comment = extractNextString(bytes, currloc);
			currloc = currloc + comment.length() + 1;
			data.comment = comment;
			otdrData.genParamsData = data;
			return currloc;
		} else {
			return -1;
		}
	}

	/**
	 * Scans forward to the first zero byte or the array end and decodes the bytes in between,
	 * excluding the terminator; callers add length() + 1 to move past it.
	 */
	private String extractNextString(byte[] bytes, int currloc) {
		String extract = "";
		int size = 0;
		int maxLength = bytes.length;
		// The size bound stops the scan at the array end when no terminator follows, so the string
		// then runs to the last byte.
		while ((size < (maxLength - currloc)) && bytes[currloc + size] != (byte) 0x00) {
			size++;
		}
		extract = readFixedLengthString(bytes, currloc, size);
		return extract;
	}

	/**
	 * Reads the Map block's own header, then one header per listed block, and assigns each block a
	 * start offset by chaining lengths from offset 0.
	 */
	private int readHeaders(byte[] fileArray) {

		Header hdr = new Header();
		int currloc = 0;
		int sequence = 0;

		currloc = readHeader(fileArray, currloc, hdr);
		sequence++;
		// If the first block is not named Map, no header is stored, so every block reader later
		// finds no entry and leaves its data unset.
		if (!hdr.blockName.equalsIgnoreCase("Map")) {
			return -1; // Not a valid SOR file
		}
		hdr.sequence = sequence;
		hdr.startingPosition = 0;
		otdrData.headerMap.put(hdr.blockName, hdr);

		Header previousHeader = hdr;

		// numBlocks counts the Map block itself, so the loop starts at 1; a count of 3 reads two
		// more headers.
		for (int i = 1; i < hdr.numBlocks; i++) {
			Header nextHeader = new Header();
			currloc = readHeader(fileArray, currloc, nextHeader);
			sequence++;
			nextHeader.sequence = sequence;
			// Blocks are assumed to follow each other in directory order: a Map block of length
			// 200 followed by a block of length 100 puts the second block at 200 and the third at
			// 300.
			nextHeader.startingPosition = previousHeader.startingPosition + previousHeader.length;
			otdrData.headerMap.put(nextHeader.blockName, nextHeader);
			previousHeader = nextHeader;
		}
		return currloc;
	}

	/**
	 * Each header is a NUL-terminated name, a two-byte version and a four-byte length; only the
	 * Map header adds a two-byte block count.
	 */
	private int readHeader(byte bytes[], int currloc, Header hdr) {
		String blockName = extractNextString(bytes, currloc);
		currloc = currloc + blockName.length() + 1;
		hdr.blockName = blockName;
		hdr.version = readShort(bytes, currloc);
		currloc = currloc + 2;
		hdr.length = readInt(bytes, currloc);
		currloc = currloc + 4;
		if (blockName.equals("Map")) {
			short numBlocksInFile = readShort(bytes, currloc);			
			hdr.numBlocks = numBlocksInFile;
			currloc = currloc + 2;
		}
		return currloc;
	}

	/**
	 * Interprets four bytes as a little-endian signed int, for example 10 27 00 00 hex gives
	 * 10000; ranges past the end throw IndexOutOfBoundsException.
	 */
	private int readInt(byte bytes[], int currloc) {
		return ByteBuffer.wrap(bytes, currloc, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
	}

	/**
	 * Two bytes as a little-endian signed short, so FF FF gives -1.
	 */
	private short readShort(byte bytes[], int currloc) {
		return ByteBuffer.wrap(bytes, currloc, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
	}

	/**
	 * The mask keeps only the low 16 bits, so FF FF gives 65535 instead of -1.
	 */
	private int readUnsignedShort(byte bytes[], int currloc) {
		short shortVal = ByteBuffer.wrap(bytes, currloc, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		return (int) shortVal & 0xffff;
	}
	
    /**
     * Decodes the proprietary block body into nokiaProprietaryParamMap: a trace count, an event
     * table, then scaled values and short flags read in a fixed sequence.
     */
    private void readNokiaProprietaryParams(byte[] fileArray, int startPosition) {
        LOG.debug("readNokiaProprietaryParams startPosition" + startPosition);
        nokiaProprietaryParamMap = new LinkedHashMap<String, Object>();
        int Ntraces, nevents;
        double[][] eventTable;
        int[][] indTable;
        int offset = startPosition;
        try {
            Ntraces = readInt(fileArray, offset);
            nokiaProprietaryParamMap.put("Ntraces", (Object)Ntraces);
            offset += 4;
            nevents = readShort(fileArray, offset);
            nokiaProprietaryParamMap.put("nevents", (Object)nevents);
            offset += 2;
            // An event count above 200 records iflag_fail as 1 and stops, leaving only Ntraces,
            // nevents and the flag in the map.
            if (nevents > 200) {
                LOG.debug("readNokiaProprietaryParams: Events are too big iflag_fail {} ", nevents);
                nokiaProprietaryParamMap.put("iflag_fail", 1);
                return;
            }
            // A negative count throws NegativeArraySizeException here, which is not caught in this
            // method and reaches processFile.
            eventTable = new double[nevents][6];
            indTable = new int[nevents][2];
            // Each event takes 28 bytes: six ints scaled by 1/1000 (so 12345 becomes 12.345)
            // followed by two shorts stored in indTable.
            for (int m = 0; m < nevents; ++m) {
                for (int i = 0; i < 6; ++i) {
                    int val = readInt(fileArray, offset);
                    eventTable[m][i] = (double)val / 1000.0;
                    offset += 4;
                }
                indTable[m][0] = readShort(fileArray, offset);
                offset += 2;
                indTable[m][1] = readShort(fileArray, offset);
                offset += 2;
            }
            nokiaProprietaryParamMap.put("event_table", (Object)eventTable);
            nokiaProprietaryParamMap.put("ind_table", (Object)indTable);
            // Eight scaled four-byte values come next, each divided by 1000 like the event table
            // entries.
            nokiaProprietaryParamMap.put("BOF_OSP", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            nokiaProprietaryParamMap.put("SOF", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            nokiaProprietaryParamMap.put("noise_level", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            nokiaProprietaryParamMap.put("CP_loss", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            nokiaProprietaryParamMap.put("OSP_loss", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            nokiaProprietaryParamMap.put("CP_distance", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            nokiaProprietaryParamMap.put("CP_reflection", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            nokiaProprietaryParamMap.put("fiberend_noise", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            // Eleven two-byte flags follow, each stored as a raw short.
            nokiaProprietaryParamMap.put("iflag_1830", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_hires", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_Raman", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_CP_cut", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_OTDR_cut", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_noise", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_noend", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_nearend", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_thru", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_slant", (Object)readShort(fileArray, offset));
            offset += 2;
            nokiaProprietaryParamMap.put("iflag_fibercut", (Object)readShort(fileArray, offset));
            offset += 2;
            // The last field is another scaled four-byte value; the map holds every field read
            // before any out-of-range read.
            nokiaProprietaryParamMap.put("BOF_LR", (double)readInt(fileArray, offset) / 1000.0);
            offset += 4;
            LOG.debug("readNokiaProprietaryParams: nokiaProprietaryParamMap -" + nokiaProprietaryParamMap.toString());
            LOG.debug("\n=========================nokiaProprietaryParamMap iFlag_Raman: "+nokiaProprietaryParamMap.get("iflag_Raman"));
        }
        catch (IndexOutOfBoundsException e) {
            // A file that ends inside the block stops reading here, keeping the entries already
            // put in the map.
            LOG.debug("Index out of bounds while reading iFlag_Raman from nokiaProprietaryParam block at offset: {}" + offset + e);
        }
    }

	
}
