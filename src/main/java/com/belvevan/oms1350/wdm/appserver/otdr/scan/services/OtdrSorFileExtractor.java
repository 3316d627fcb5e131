/*
 * Parses an OTDR trace file in SOR binary layout into an in-memory OtdrData tree, and renders each
 * parsed block as ordered string maps for display. processFile first checks that the path exists
 * and can be read, then loads all bytes and walks them in a fixed order: the header map, then the
 * general, supplier, fixed-parameter, data-point and checksum blocks, and finally the key events.
 * readHeaders fills headerMap with each block's start offset, and every block reader looks its
 * block up there by name, so it must run first. readKeyEvents and KeyEvents.calculateLossEndValue
 * depend on fixedParamsData to turn raw times into distances. Numbers are read little-endian,
 * variable-length strings are zero-terminated, and results go into the shared otdrData field,
 * which each parse of a readable file replaces.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtdrSorFileExtractor {

	private static final Logger Log = LoggerFactory.getLogger(OtdrSorFileExtractor.class);
	/**
	 * Light speed in metres per nanosecond; calcualteDistanceFromPropagationTime, rangeCalculation
	 * and calculateLossEndValue divide it by a group index.
	 */
	public static final double SPEED_OF_LIGHT = 0.299792458;

    /**
     * Path used by the no-argument processFile and by main; processFile(String) ignores it and
     * uses its own argument.
     */
    public String sorFileLoc = "/tmp/";

    /**
     * Keeps the default sorFileLoc.
     */
    public OtdrSorFileExtractor() {
    	
    }
    
	/**
	 * Sets the path that the no-argument processFile will parse.
	 */
	public OtdrSorFileExtractor(String sorFileLoc) {
		super();
		this.sorFileLoc = sorFileLoc;
	}    

	public String getSorFileLoc() {
		return sorFileLoc;
	}

	public void setSorFileLoc(String sorFileLoc) {
		this.sorFileLoc = sorFileLoc;
	}
    
    /**
     * Returns the live result object; processFile assigns a new OtdrData, so a reference taken
     * before a later parse keeps the earlier results.
     */
    public OtdrData getOtdrData() {
		return otdrData;
	}

	/**
	 * Each value becomes its own two-entry map with keys "Name" and "Value"; the value is
	 * stringified by concatenation, so null becomes the text "null" and an array shows Java's
	 * default array text, not its elements.
	 */
	public static void addNVToList(List<Map<String, String>> dataList, String attrName, Object attrVal) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("Name", attrName);
        data.put("Value", ""+attrVal);
        dataList.add(data);
    }
    /**
     * One entry of the file's Map block: block name, version and byte length as read, plus
     * numBlocks, which only the Map entry carries; sequence and startingPosition are computed by
     * readHeaders, not read from the file.
     */
    public class Header {
    	String blockName;
    	short version = 0;
    	int length = 0;
    	int numBlocks = 0;
    	int sequence=0;
    	int startingPosition = 0;
    	
    	@Override
		public String toString() {
			return "Header [blockName=" + blockName + ", version=" + version + ", length=" + length + ", numBlocks="
					+ numBlocks + ", sequence=" + sequence + ", startingPosition=" + startingPosition + "]";
		}
    	
    	/**
    	 * Insertion order puts sequence first; numBlocks is 0 for every entry except Map.
    	 */
    	public Map<String, String> toMap() {
    		Map<String, String> dataMap = new LinkedHashMap<String, String>();
            dataMap.put("sequence", ""+sequence);
            dataMap.put("blockName", ""+blockName);
            dataMap.put("version", ""+version);
            dataMap.put("length", ""+length);
            
            dataMap.put("startingPosition", ""+startingPosition);
            dataMap.put("numBlocks", ""+numBlocks);
            return dataMap;
    	}
    }

    /**
     * General-parameter block; fiberType and currDataFlag hold display text after readGenParams
     * has translated their codes, and other fields hold the decoded strings and integers.
     */
    public class GenParamsData {
    	String lang;
    	String cableId;
    	String fiberId;
    	String fiberType;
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
					+ userOffset + ", userOffsetDistance=" + userOffsetDistance + ", operator=" + operator
					+ ", comment=" + comment + "]";
		}
		/**
		 * Yields fourteen name/value entries in field order, with nominalWavelength appearing both
		 * fifth and eighth.
		 */
		public List<Map<String, String>> toListOfMap() {
        	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            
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
         * Display labels; "Fiber Type" is concatenated with "" so a null becomes "null", while the
         * other string fields keep null as a map value. A nominal wavelength of 1550 shows as
         * "1550 nm".
         */
        public Map<String, Object> toMap() {
    		Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
            dataMap.put("Lang", lang);
            dataMap.put("Cable Id", cableId);
            dataMap.put("Fiber Id", fiberId);
            dataMap.put("Fiber Type", ""+fiberType);
            dataMap.put("Wavelength", (nominalWavelength + " nm" ));
            dataMap.put("Location A", origLoc);
            dataMap.put("Location B", termLoc);
            
            dataMap.put("Cable|Fiber type", cableCode);
            dataMap.put("Build Condition", currDataFlag);
            dataMap.put("User Offset", ""+userOffset);
            dataMap.put("User Offset Distance", ""+userOffsetDistance);
            dataMap.put("Operator", operator);
            dataMap.put("Comment", comment);
        	return dataMap;
        }

    }

    /**
     * Fixed-parameter block; the three arrays get one slot per pulse-width entry, and dx, ior,
     * sol, resolution and acquisitionRange are derived values that rangeCalculation fills rather
     * than fields read from the file.
     */
    public class FixedParamsData {
    	public int dateTimeStamp;
        public String unitOfDistance;
        public double actualWavelength;
        public int acquisitionOffset;
        public int acquisitionOffsetDistance;
        public short totalNoPulseWidth;
        public int refIndex;
    	public short[] pulseWidthUsed;
        public double[] spacing;
        public int[] noOfDataPoints;
        public double groupIndex;
        public int backscatterCoeff;
        public int numOfAvg;
        public int averagingTime;
        public double acquisitionRange;
        public int acquisitionRangeDistance;
        public int frontPanelOffset;
        public int noiseFloorLevel;
        public short noiseFloorScaleFactor;
        public int powerOffsetFirstPoint;
        public String lossThreshold;
        public double reflectanceThreshold;
        public String endOfFiberThreshold;
        public String traceType;
        public int windowCoordinate1;
        public int windowCoordinate2;
        public int windowCoordinate3;
        public int windowCoordinate4;
        public double dx;
        public double ior;
        public double sol;
        public double resolution;
        
        /**
         * Array fields go through addNVToList, so they appear as Java's default array text;
         * refIndex is added last, after the window coordinates.
         */
        public List<Map<String, String>> toListOfMap() {
        	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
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
        /**
         * Needs pulseWidthUsed and spacing to be non-null and lossThreshold to parse as a number,
         * which holds after readFixedParams has filled this object; otherwise it throws.
         */
        public Map<String, Object> toMap() {
    		Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
    		
    		 String[] formattedWidths = new String[pulseWidthUsed.length];
             for (int i = 0; i < pulseWidthUsed.length; i++) {
                 formattedWidths[i] = pulseWidthUsed[i] + " ns";
             }
             // The pattern writes at least six and at most twelve fraction digits with no
             // exponent, so a spacing of 5.0E-8 shows as "0.00000005 usec".
             DecimalFormat sciFixFormat = new DecimalFormat("0.000000######");
             String[] formattedSpacings = Arrays.stream(spacing)
                     .mapToObj(val -> {
                         // Double.toString switches to exponent form below 10^-3 or from 10^7 up;
                         // plain-form values such as 0.01 are kept as "0.01 usec".
                         String original = Double.toString(val);
                         if (!original.contains("E") && !original.contains("e")) {
                             return original + " usec";
                         } else {
                             return sciFixFormat.format(val) + " usec";
                         }
                     }).toArray(String[]::new);

             dataMap.put("Date Time", String.valueOf(dateTimeStamp));
             dataMap.put("Unit", unitOfDistance);
             dataMap.put("Wavelength", String.valueOf(actualWavelength) + " nm");
             dataMap.put("Acquisition Offset", String.valueOf(acquisitionOffset));
             dataMap.put("Acquisition Offset Distance", String.valueOf(acquisitionOffsetDistance));
             dataMap.put("Number Of Pulse Width Entries", String.valueOf(totalNoPulseWidth));
             dataMap.put("Pulse Width", String.join(", ", formattedWidths));  // e.g. "1000 ns, 1000 ns"
             dataMap.put("Sample Spacing", String.join(", ", formattedSpacings));
             // Arrays.toString gives "[1000, 2000]"; removing brackets and whitespace leaves
             // "1000,2000".
             dataMap.put("Number Of Data Points", Arrays.toString(noOfDataPoints).replaceAll("[\\[\\]\\s]", ""));

            
            // groupIndex is already scaled by readFixedParams, so a raw 146820 becomes 1.4682 and
            // shows here as "1.468200".
            dataMap.put("Index", String.valueOf(formatToSixDecimals(groupIndex)));
            // backscatterCoeff was truncated to an int when read, so a raw 800 shows here as "-80
            // dB".
            dataMap.put("Build Condition", String.valueOf(backscatterCoeff) + " dB" );
            dataMap.put("Number Of Averages", String.valueOf(numOfAvg));
            dataMap.put("Averaging Time", String.valueOf(averagingTime) + " sec");
            // acquisitionRange is the sum that rangeCalculation builds from spacing and point
            // counts, not the raw range field of the file.
            dataMap.put("Range", 	String.valueOf(acquisitionRange) + " km");
            dataMap.put("Dx", String.valueOf(dx));
            dataMap.put("Index Of Refraction", String.valueOf(ior));
            dataMap.put("Sol", String.valueOf(sol));
            dataMap.put("Resolution", String.valueOf(resolution) + " m");
            
            dataMap.put("Acquisition Range Distance", String.valueOf(acquisitionRangeDistance));
            dataMap.put("Front Panel Offset", String.valueOf(frontPanelOffset));
            dataMap.put("Noise Floor Level", String.valueOf(noiseFloorLevel));
            dataMap.put("Noise Floor Scaling Factor", String.valueOf(noiseFloorScaleFactor));
            dataMap.put("Power Offset First Point", String.valueOf(powerOffsetFirstPoint));
            // lossThreshold is stored as text in "#.0000" form, e.g. raw 200 gives ".2000"; it is
            // parsed back and reformatted here to "0.200 dB".
            dataMap.put("Loss Threshold", formatDecimal(Double.parseDouble(lossThreshold)) + " dB");
            dataMap.put("Reflection Threshold", String.valueOf(reflectanceThreshold) + " dB");
            // endOfFiberThreshold is already text with three decimals, e.g. raw 3000 gives
            // "3.000"; it was formatted with the default locale, so its decimal separator can
            // differ from the other fields.
            dataMap.put("End Of Transmission Threshold", endOfFiberThreshold + " dB");
            dataMap.put("Trace Type", traceType );
            // The four window coordinates are shown in field order as X1, Y1, X2, Y2.
            dataMap.put("X1", String.valueOf(windowCoordinate1));
            dataMap.put("Y1", String.valueOf(windowCoordinate2));
            dataMap.put("X2", String.valueOf(windowCoordinate3));
            dataMap.put("Y2", String.valueOf(windowCoordinate4));
    		return dataMap;
        }
		@Override
		public String toString() {
			return "FixedParamsData [dateTimeStamp=" + dateTimeStamp + ", unitOfDistance=" + unitOfDistance
					+ ", actualWavelength=" + actualWavelength + ", acquisitionOffset=" + acquisitionOffset
					+ ", acquisitionOffsetDistance=" + acquisitionOffsetDistance + ", totalNoPulseWidth="
					+ totalNoPulseWidth + ", refIndex=" + refIndex + ", pulseWidthUsed=" + pulseWidthUsed
					+ ", spacing=" + spacing + ", noOfDataPoints=" + noOfDataPoints + ", groupIndex=" + groupIndex
					+ ", backscatterCoeff=" + backscatterCoeff + ", numOfAvg=" + numOfAvg + ", averagingTime="
					+ averagingTime + ", acquisitionRange=" + acquisitionRange + ", acquisitionRangeDistance="
					+ acquisitionRangeDistance + ", frontPanelOffset=" + frontPanelOffset + ", noiseFloorLevel="
					+ noiseFloorLevel + ", noiseFloorScaleFactor=" + noiseFloorScaleFactor + ", powerOffsetFirstPoint="
					+ powerOffsetFirstPoint + ", lossThreshold=" + lossThreshold + ", reflectanceThreshold="
					+ reflectanceThreshold + ", endOfFiberThreshold=" + endOfFiberThreshold + ", traceType="
					+ traceType + ", windowCoordinate1=" + windowCoordinate1 + ", windowCoordinate2="
					+ windowCoordinate2 + ", windowCoordinate3=" + windowCoordinate3 + ", windowCoordinate4="
					+ windowCoordinate4 + "]";
		}
        
    }

    /**
     * Supplier block: the block id followed by seven zero-terminated strings; toListOfMap includes
     * blockId and toMap leaves it out.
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
        	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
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
    	
    	public Map<String, Object> toMap() {
    		Map<String, Object> dataMap = new LinkedHashMap<String, Object>();
            
            dataMap.put("Supplier", supplierName);
            dataMap.put("OTDR", otdrMainframeId);
            dataMap.put("OTDR S/N", otdrMainframeSN);
            dataMap.put("Module", opticalModuleId );
            dataMap.put("Module S/N", opticalModuleSN);
            dataMap.put("Software", softwareRevision );
            dataMap.put("Other", other);
        		
        	return dataMap;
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
     * Holds the block id and the unsigned 16-bit checksum value as read, for display.
     */
    public class Cksum {
    	public String blockId;
    	public int cksSum;
        public Map<String, Object> toListOfChecksumMap() {
    		Map<String, Object> cksum = new LinkedHashMap<String, Object>();
        	cksum.put("Checksum", String.valueOf(cksSum));
        	return cksum;
        }
    }
    
    /**
     * dataPointCount and noOfScaleFactors are read once per block; repeat and scaling are
     * overwritten for each scale-factor group in readDataPoints, so they hold the last group's
     * values.
     */
    public class DataPts {
    	public String blockId;
    	public int dataPointCount;
    	public short noOfScaleFactors;
    	public int repeat;
    	public double scaling;
    	
    	/**
    	 * Each map is expected to use the keys that readDataPoints builds: "repeat", "scaling",
    	 * "dataList" (Integers), "max" and "min".
    	 */
    	public List<Map> sfBasedDataPoints;
    	
    	/**
    	 * Numbers groups and points from 1, so the third point of the first group is named "SF:1,
    	 * count: 3"; a "dataList" element that is not an Integer fails the cast with
    	 * ClassCastException.
    	 */
    	public List<Map<String, String>> toListOfMap() {
        	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        	 if(sfBasedDataPoints != null) {
	        	 int sfCounter = 0;
	             for (Map sfDataPoint : sfBasedDataPoints) {
	             	sfCounter++;
	             	List<Integer> dataPointList =(List<Integer>)sfDataPoint.get("dataList");
	             	 if(dataPointList != null) {
	             		int counter = 0;
	             		 for (final Object itr : dataPointList) {
	             			 counter++;
	             			 int dataPoint = (Integer) itr;
	             			 Map<String, String> data = new LinkedHashMap<String, String>();
	             			 data.put("Name", "SF:" + sfCounter + ", count: " + counter);
	             			 data.put("Value", ""+dataPoint);
	             			 dataList.add(data);
	             		 }
	             	}
	             }
        	 }
         	return dataList;
        }
    	
    	/**
    	 * scaling is the raw factor times 0.001, and formatDouble drops a zero fraction, so a raw
    	 * 1000 shows as "1" and 500 as "0.5".
    	 */
    	public Map<String, Object> toListOfDataMap() {
    		Map<String, Object> dataList = new LinkedHashMap<String, Object>();
    		dataList.put("Number of Points", String.valueOf(dataPointCount));
    		dataList.put("Traces", String.valueOf(noOfScaleFactors));
    		dataList.put("Repeat", String.valueOf(repeat));
    		dataList.put("Scaling",String.valueOf(formatDouble(scaling)));
    		return dataList;
            
    	}

		@Override
		public String toString() {
			return "DataPts [blockId=" + blockId + ", dataPointCount=" + dataPointCount + ", noOfScaleFactors="
					+ noOfScaleFactors +  ", sfBasedDataPoints=" + sfBasedDataPoints
					+ "]";
		}
    	
    }
    
    /**
     * Key-event block: the event list plus the trailer values; totalLoss is endToEndLoss times
     * 0.001 and orl is the rounded, scaled return loss, while lossStart, lossEnd, orlStart and
     * orlFinish hold the unscaled integers.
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
    	public int opticalReturnLossMP2  ;
    	public double totalLoss     ;
        public double lossStart      ;
        public double lossEnd        ;
        public double orl            ;
        public double orlStart       ;
        public double orlFinish      ;
    	
    	
    	/**
    	 * One raw-field map per event through KeyEvent.toMap; an unset eventList gives an empty
    	 * list.
    	 */
    	public List<Map<String, String>> toListOfMap() {
    		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    		 if(eventList != null) {
    			 for (KeyEvent event : eventList) {
    				 dataList.add(event.toMap());
    			 }
    		 }
    		 return dataList;        	
    	}
    	
    	/**
    	 * Same walk as toListOfMap but with the scaled display maps from KeyEvent.toEventsMap.
    	 */
    	public List<Map<String, Object>> toListOfEventsMap() {
    		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
   		 if(eventList != null) {
			 for (KeyEvent event : eventList) {
				 dataList.add(event.toEventsMap());
			 }
		 }
		 return dataList;        	
   }

    	
    	/**
    	 * The trailer as raw integers, preceded by the event count.
    	 */
    	public List<Map<String, String>> summaryToListOfMap() {
    		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
            
            addNVToList(dataList, "noOfEvent", noOfEvent);
            addNVToList(dataList, "endToEndLoss", endToEndLoss);
            addNVToList(dataList, "endToEndLossMP1", endToEndLossMP1);
            addNVToList(dataList, "endToEndLossMP2", endToEndLossMP2);
            addNVToList(dataList, "opticalReturnLoss", opticalReturnLoss);
            addNVToList(dataList, "opticalReturnLossMP1", opticalReturnLossMP1);
            addNVToList(dataList, "opticalReturnLossMP2", opticalReturnLossMP2);
        	return dataList;        	
        }

    	/**
    	 * Puts the number of events, not an event's own number, under "Event Number".
    	 */
    	public Map<String, Object> toEventMap() {
    		Map<String, Object> data = new LinkedHashMap<String, Object>();
    		 data.put("Event Number", String.valueOf(noOfEvent));
             return data;
        }
    	
    	/**
    	 * Only "Loss End (km)" is converted; the other entries show the values readKeyEvents
    	 * stored.
    	 */
    	public Map<String, Object> toSummaryMap() {
    		Map<String, Object> data = new LinkedHashMap<String, Object>();
    		data.put("Total Loss", String.valueOf(totalLoss));
   		 	data.put("Loss Start", String.valueOf(lossStart));
   		 	data.put("Loss End (km)", String.valueOf(calculateLossEndValue(lossEnd)));
   		 	data.put("Optical Return Loss (ORL)", String.valueOf(orl));
   		 	data.put("ORL Start", String.valueOf(orlStart));
    		data.put("ORL Finish", String.valueOf(orlFinish));
            return data;
       }


		    /**
		     * Reads the outer instance's current otdrData, so it uses whatever parse ran last and
		     * throws NullPointerException if no fixed-parameter block was read. With lossEnd
		     * 100000 and group index 1.4682, the factor is 0.0001 × 0.299792458 / 1.4682 ≈
		     * 0.00002041905, giving 2.041905, which rounds to 2.0419.
		     */
		    private double calculateLossEndValue(double lossEnd) {
		    	Double groupIndex = otdrData.fixedParamsData.groupIndex;
		        double ior = groupIndex;
		        double sol = SPEED_OF_LIGHT;
		        double factor = (0.0001 * sol) / ior;
		        double slope = factor * lossEnd;
		        return Double.parseDouble(String.format(Locale.ROOT, "%.4f", slope));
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
     * One key event: raw file values (eventNumber, eventPropagationTime, ML1 to ML5 and so on)
     * next to scaled copies (slope, splice, reflloss, endOfPrev and the rest) that readKeyEvents
     * sets; number mirrors eventNumber and comments mirrors comment.
     */
    public class KeyEvent {
        public short number;
        public double distances;
        public double slope;
        public double splice;
        public double reflloss;
        public String eventType;
        public String comments;
        public String eventName;
        public double endOfPrev;
        public double startOfCurr;
        public double endOfCurr;
        public double startOfNext;
        public double peak;
        public short eventNumber;
        public int eventPropagationTime;
        public short attentuationCoeff;
        public short eventLoss;
        public double eventReflection;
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
    	
		/**
		 * Raw integer fields plus distance, which readKeyEvents computed from propagation time and
		 * truncated to four decimals.
		 */
		public Map<String, String> toMap() {
    		Map<String, String> data = new LinkedHashMap<String, String>();
    		data.put("eventNumber", ""+eventNumber);
    		data.put("eventPropagationTime", ""+eventPropagationTime);
    		data.put("distance (meter)", ""+distance);

    		data.put("attentuationCoeff", ""+attentuationCoeff);
    		data.put("eventLoss", ""+eventLoss);
    		data.put("eventReflection", ""+eventReflection);
    		data.put("eventCode", ""+eventCode);
    		data.put("lossMeasurementTechnique", ""+lossMeasurementTechnique);
    		data.put("ML1", ""+ML1);
    		
    		data.put("ML2", "" + ML2);
    		data.put("ML3", "" + ML3);
    		data.put("ML4", "" + ML4);
    		data.put("ML5", "" + ML5);
    		data.put("comment", ""+comment);
    		return data;
    	}
		
		/**
		 * Display map built from the scaled copies; eventType joins the event code and the
		 * loss-technique text.
		 */
		public Map<String, Object> toEventsMap() {
    		Map<String, Object> data = new LinkedHashMap<String, Object>();
    		data.put("Number", "" + number);
    		data.put("Distance", "" + distance);
    		data.put("Slope", "" + slope);
    		data.put("Splice", "" + splice);
    		data.put("Reflection", "" + reflloss);
    		data.put("Event Type", "" + eventType);
            data.put("Event Name", "" + eventName);
            data.put("Comments", "" + comments);
    		data.put("End Of Prev", "" + endOfPrev);
    		data.put("Start Of Curr", "" + startOfCurr);
    		data.put("End Of Curr", "" + endOfCurr);
            data.put("Start Of Next", "" + startOfNext);
            data.put("Peak", "" + peak);
    		return data;
    	}
		
    }

    /**
     * Result tree of one parse; the block readers look blocks up in headerMap, and each data field
     * stays null when its block is missing from the file.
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
    	 * Keyed by block name in file order; a repeated name replaces the earlier Header but keeps
    	 * the key's first position, as LinkedHashMap does.
    	 */
    	public Map<String, Header> headerMap = new LinkedHashMap<String, Header>();
    	
    	public GenParamsData genParamsData;
    	public FixedParamsData fixedParamsData;
    	public DataPts dataPts;
    	public SupplierParamsData supplierParamsData;
    	public KeyEvents keyEvents;
    	public KeyEvent endOfFiberEvent;
    	public Cksum cksum;
    	
    	/**
    	 * One map per header, in headerMap order.
    	 */
    	public List<Map<String, String>> headersToListOfMap() {
    		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    		if (this.headerMap != null) {
    			for (Map.Entry<String, Header> headerEntry : this.headerMap.entrySet()) {
    				Header hdr = headerEntry.getValue();
    				Map<String, String> dataMap = hdr.toMap();
    				dataList.add(dataMap);
    			}
    		}
    		return dataList;
        }
		
    }
    	
	
	/**
	 * Starts empty so getOtdrData never returns null before the first parse; processFile replaces
	 * it.
	 */
	public OtdrData otdrData = new OtdrData();
	
	/**
	 * Holds the whole file of the latest parse; the block readers take their bytes as parameters.
	 */
	private byte[] fileArray;

	/**
	 * Parses the default sorFileLoc and produces no output.
	 */
	public static void main(String[] args) throws Exception {
	    	OtdrSorFileExtractor me = new OtdrSorFileExtractor();
	    	me.processFile();
	    }
	    
	/**
	 * Parses the path held in sorFileLoc.
	 */
	public void processFile() throws Exception {
		processFile(sorFileLoc);
	}

	/**
	 * Runs in two phases: it first proves the file can be opened and read by reading one
	 * character, then it reads every byte and parses it. Validation errors reach the caller as
	 * exceptions.
	 */
	public void processFile(String fileLoc) throws Exception {
        FileReader fileReader = null;
        boolean isFileReadable = false;
        try {
        	// Any validation failure is thrown to the caller, and otdrData keeps whatever the
        	// previous call left.
        	if (fileLoc == null || fileLoc.length() == 0) {
        		throw new Exception("SOR File not passed.");
        	}
        	Path filePath = Paths.get(fileLoc);
			File file = filePath.toFile();
	        try {
	            if (!file.exists()) {
	            	throw new Exception("SOR File not present:" + fileLoc);
	            }
	            if (!file.canRead()) {
	            	throw new Exception("SOR File not readable:" + fileLoc);
	            }
	            fileReader = new FileReader(file);
	            fileReader.read();
	            fileReader.close();
	            fileReader = null;
	            isFileReadable = true;
	        } catch (Exception e) {
	            // Every failure in the inner block, including the "not present" and "not readable"
	            // messages thrown above, reaches the caller with this message instead.
	            throw new Exception("Not able to validate SOR file :" + fileLoc);
	        }
        } catch (Exception e) {
        	throw e;
        } finally {
        	// Closes the reader when read() threw after it was opened.
        	if (fileReader != null) {
        		fileReader.close();
        	}
        	
        }
        // Only reached after validation succeeded, since any failure has already been thrown.
        if (isFileReadable) {
        
        Path filePath = Paths.get(fileLoc);
		fileArray = null;
		
		try {
			// A fresh result object is installed before parsing, so a parse that fails partway
			// leaves a partly filled new object rather than the previous results.
			this.otdrData = new OtdrData();
			fileArray = Files.readAllBytes(filePath);
			int totalLength = fileArray.length;
			int loc = 0;
			// readHeaders must run first because the others find their blocks through headerMap;
			// each reader starts from its own header offset, so the offsets they return do not
			// feed the next call. readFixedParams has to run before readKeyEvents, which needs the
			// refractive index to compute distances.
			loc = this.readHeaders(fileArray);
			loc = this.readGenParams(fileArray);
			loc = this.readSupParams(fileArray);
			loc = this.readFixedParams(fileArray);
			loc = this.readDataPoints(fileArray);
			loc = this.readCksumPoints(fileArray);
			this.readKeyEvents(fileArray, fileLoc);
			
		} catch (IOException e) {
			Log.error("Exception: {}", e.getStackTrace());
		}   
         }
	}
	
	
	/**
	 * The block holds the block id string followed by an unsigned 16-bit value; the method returns
	 * -1 when the file has no Cksum block.
	 */
	private int readCksumPoints(byte[] bytes) {
		Cksum cksum = new Cksum();
		int currloc = 0;
		if (this.otdrData.headerMap.containsKey("Cksum")) {
    		Header header = this.otdrData.headerMap.get("Cksum");
    		int startPos = header.startingPosition;
    		String blockid = extractNextString(bytes, startPos);
    		cksum.blockId = blockid;
    		currloc = startPos + blockid.length() + 1;
    		int checksum = readUnsignedShort(bytes, currloc); 	currloc++;
    		cksum.cksSum = checksum;
    		this.otdrData.cksum = cksum;
    		return currloc;
		} else {
			Log.debug("No Data Points Block found in SOR file...");
		}
		return -1;
	}

	/**
	 * Layout: block id, int point count, short number of scale-factor groups, then for each group
	 * an int point count, a short factor and that many unsigned 16-bit samples. It returns the
	 * offset after the last sample, or -1 when there is no DataPts block.
	 */
	private int readDataPoints(byte[] bytes) {
		DataPts dataPts = new DataPts();
		int currloc = 0;
		if (this.otdrData.headerMap.containsKey("DataPts")) {
    		Header header = this.otdrData.headerMap.get("DataPts");
    		
    		int startPos = header.startingPosition;
    		String blockid = extractNextString(bytes, startPos);
    		dataPts.blockId = blockid;
    		currloc = startPos + blockid.length() + 1;
       	       	 	
    		int dataPointCount = readInt(bytes, currloc); currloc= currloc + 4;
    		dataPts.dataPointCount = dataPointCount;
    		short noOfScaleFactors = readShort(bytes, currloc);  currloc= currloc + 2;
    		dataPts.noOfScaleFactors = noOfScaleFactors;
    		
    		List<Map> sfBasedDataPoints = new ArrayList<Map>();
    		for(int i =0; i < noOfScaleFactors; i++) {
    			Map sfDataPointMap = new HashMap();
    			
    			int count = i+1;
    			int totalDataPointUsingSFi = readInt(bytes, currloc); currloc = currloc + 4;
       			sfDataPointMap.put("repeat", totalDataPointUsingSFi);
          		// Overwritten on every group, so the last group's count remains.
          		dataPts.repeat = totalDataPointUsingSFi;
       			short scaleFactorValue = readShort(bytes, currloc); currloc = currloc + 2;
       			sfDataPointMap.put("scaling", scaleFactorValue);
       			// A raw factor of 1000 gives scaling 1.0.
       			dataPts.scaling = scaleFactorValue * 0.001; 
       			
       			// Checks that count × 2 bytes remain before the loop, so a corrupt count fails at
       			// once with IndexOutOfBoundsException instead of partway through the samples.
       			checkAvailable(bytes, currloc, totalDataPointUsingSFi, 2);
       			int max = 0;
       			int min = 0;
       			List dataList = new ArrayList();
       			for (int k = 0; k<totalDataPointUsingSFi; k++) {
       				// Samples are unsigned, so 0xFFFF reads as 65535.
       				int data = readUnsignedShort(bytes, currloc); currloc = currloc + 2;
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
    		otdrData.dataPts = dataPts;
    		return currloc;
    	} else {
    		Log.debug("No Data Points Block found in SOR file...");
    	}
    	return -1;
	}


	/**
	 * Per event: short number, int propagation time, short attenuation, short loss, int
	 * reflection, a 6-byte code, a 2-byte technique, five ints and a zero-terminated comment.
	 * After the events comes the trailer: three ints, an unsigned short and two ints. Without a
	 * KeyEvents block nothing is stored.
	 */
	private void readKeyEvents(byte[] fileArray, String fileLoc) {
		KeyEvents data = new KeyEvents();
		DecimalFormat df = new DecimalFormat("0.00");
		Log.debug("File Name for extraction  = {}",sorFileLoc);
	    byte[] bytes = fileArray;
	    
	    if (this.otdrData.headerMap.containsKey("KeyEvents")) {
    		Header keyEventHeader = this.otdrData.headerMap.get("KeyEvents");
    		int startPos = keyEventHeader.startingPosition;
    		String blockid = extractNextString(fileArray, startPos);
    		data.blockId = blockid;
        	int currloc = startPos + blockid.length() + 1;
			short noOfEvent = readShort(bytes, currloc); currloc = currloc + 2;
			data.noOfEvent = noOfEvent;

        	
        	List eventList = new ArrayList<>();
			for (int i =0; i<noOfEvent; i++) {
				KeyEvent event = new KeyEvent();
				
				short eventNumber = readShort(bytes, currloc); currloc = currloc + 2;
				event.eventNumber = eventNumber;
				event.number = eventNumber;
				int eventPropagationTime = readInt(bytes, currloc); currloc = currloc + 4;
				event.eventPropagationTime = eventPropagationTime;
				short attentuationCoeff = readShort(bytes, currloc); currloc = currloc + 2;
				event.attentuationCoeff = attentuationCoeff;
				// Scaled by 0.001 and rounded to three decimals: a raw 350 gives 0.35.
				event.slope = Double.valueOf(String.format(Locale.ROOT, "%.3f", Double.valueOf(attentuationCoeff*0.001)));
				short eventLoss = readShort(bytes, currloc); currloc = currloc + 2;
				event.eventLoss = eventLoss;
				// A raw -150 gives -0.15; getEventName tests the sign of this value.
				event.splice = Double.valueOf(String.format(Locale.ROOT, "%.3f", Double.valueOf(eventLoss*0.001)));
				int eventReflection = readInt(bytes, currloc); currloc = currloc + 4;
				event.eventReflection = eventReflection;
				// A raw 45000 gives 45.0; getEventName compares this value against 60 and 33.
				event.reflloss = Double.valueOf(String.format(Locale.ROOT, "%.3f", Double.valueOf(eventReflection*0.001)));
				String eventCode = "";
				String lossMeasurementTechnique = "";
				try {
			    	int byteLength = 6;
					byte[] byteArray = fileArray;
					 // Read the specified number of bytes starting from the specified offset as text
			        eventCode = readFixedLengthString(byteArray, currloc, byteLength);
			        // Advances the full six bytes even when readFixedLengthString blanked
			        // non-printable text, so the fields that follow stay aligned.
			        currloc = currloc + byteLength;
			        event.eventCode = eventCode;
					// Read without a printability check, unlike the event code.
					lossMeasurementTechnique= new String(bytes, currloc, 2, "UTF-8"); currloc = currloc + 2;
					event.lossMeasurementTechnique = lossMeasurementTechnique;
					event.eventType = eventCode + lossMeasurementTechnique;
					// If the code was blanked to "", substring throws
					// StringIndexOutOfBoundsException, which the catch below does not handle.
					String eventCodeSecondPosition = eventCode.substring(1,2);
			        // A second character of E marks an end-of-fiber event; when several events
			        // match, the last one is kept.
			        if (eventCodeSecondPosition.equalsIgnoreCase("E")) {
			        	otdrData.endOfFiberEvent = event;
			        }
				} catch (UnsupportedEncodingException e) {
					Log.error("Exception: {}", e.getStackTrace());
				}
				// ML1 to ML5 are stored raw and also scaled by 0.001 into endOfPrev, startOfCurr,
				// endOfCurr, startOfNext and peak.
				int ML1 = readInt(bytes, currloc); currloc = currloc + 4;
				event.endOfPrev = ML1 * 0.001;
				event.ML1 = ML1;
				int ML2 = readInt(bytes, currloc); currloc = currloc + 4;
				event.ML2 = ML2;
				event.startOfCurr = ML2 * 0.001;
				int ML3 = readInt(bytes, currloc); currloc = currloc + 4;
				event.ML3 = ML3;
				event.endOfCurr = ML3 * 0.001;
				int ML4 = readInt(bytes, currloc); currloc = currloc + 4;
				event.startOfNext = ML4 * 0.001;
				event.ML4 = ML4;
				int ML5 = readInt(bytes, currloc); currloc = currloc + 4;
				event.peak = ML5 * 0.001;
				event.ML5 = ML5;
				String comment = extractNextString(bytes, currloc);
				event.comment = comment;
				event.comments = comment;
				// Skips the comment text plus its zero terminator.
				currloc = currloc + comment.length() + 1;
				// With time 100000 and refIndex 146820: 100000 × 0.0001 × 0.299792458 / 1.4682 ≈
				// 2.041905, and flooring at four decimals gives 2.0419.
				event.distance = Math.floor(calcualteDistanceFromPropagationTime(eventPropagationTime) * 10000) / 10000;
				// Must come after eventType and comments are set, because getEventName reads both.
				event.eventName = getEventName(event);
				eventList.add(event);
			}
			data.eventList = eventList;

			int endToEndLoss = readInt(bytes, currloc); currloc = currloc + 4;
			data.endToEndLoss = endToEndLoss;
			// A raw 12345 gives a total loss of 12.345.
			data.totalLoss = endToEndLoss * 0.001;
			
			int endToEndLossMP1 = readInt(bytes, currloc); currloc = currloc + 4;
			data.lossStart = endToEndLossMP1;
			data.endToEndLossMP1 = endToEndLossMP1;
			int endToEndLossMP2 = readInt(bytes, currloc); currloc = currloc + 4;
			data.endToEndLossMP2 = endToEndLossMP2;
			data.lossEnd = endToEndLossMP2;
			// ORL is an unsigned 16-bit value, unlike the int fields around it; a raw 32000 gives
			// 32.0 after rounding to three decimals.
			int opticalReturnLoss = readUnsignedShort(bytes, currloc); currloc = currloc + 2;
			data.opticalReturnLoss = opticalReturnLoss;
			data.orl =  Double.parseDouble(String.format(Locale.ROOT, "%.3f", opticalReturnLoss * 0.001));
			int opticalReturnLossMP1 = readInt(bytes, currloc); currloc = currloc + 4;
			data.opticalReturnLossMP1 = opticalReturnLossMP1;
			data.orlStart = opticalReturnLossMP1;
			int opticalReturnLossMP2 = readInt(bytes, currloc); currloc = currloc + 4;
			data.opticalReturnLossMP2 = opticalReturnLossMP2;
			data.orlFinish = opticalReturnLossMP2;
			otdrData.keyEvents = data;
    	}
	}
	
	/**
	 * Checks run in order: first end of fiber (comment starting "EOF" or type starting "1E"/"2E"),
	 * then branches on whether splice is negative, then on reflloss above 60 or 33, and falls back
	 * to the type's first character. For example, splice 0.8 with reflloss 65 gives "Bend", splice
	 * -0.2 with reflloss 65 gives "Splice", and splice 0.1 with reflloss 0 and type "1F" gives
	 * "High reflection coupler".
	 */
	private String getEventName(KeyEvent event) {
		if ( event.eventType != null && (event.comments.startsWith("EOF") || event.eventType.startsWith("2E") || event.eventType.startsWith("1E")))   {
			return "End Of Fiber";
		} else if ((Double.compare(event.splice, 0.0) != 0 ) && (event.splice < 0))   {
			if ((Double.compare(event.reflloss, 0.0) != 0 ) &&  (event.reflloss > 60))   { 
				return "Splice";
			} else if ( (Double.compare(event.reflloss, 0.0) != 0 ) && (event.reflloss > 33))   {
				return "Coupler";
			} else if (    event.eventType != null && event.eventType.toUpperCase().charAt(0) == '1')   {
				return "High reflection coupler";
			} else {
				return "Very High reflection coupler";
			}
		} else {
			if ((Double.compare(event.reflloss, 0.0) != 0 ) &&  (event.reflloss > 60))   {
				if ( (Double.compare(event.splice, 0.0) != 0 ) && (event.splice > 0.5))   {
					return "Bend";
				} else {
					return "Splice";
				}
			} else if ( (Double.compare(event.reflloss, 0.0) != 0 ) && (event.reflloss > 33))   {
				return "Coupler";
			} else if (    event.eventType != null && event.eventType.toUpperCase().charAt(0) == '1')   {
				return "High reflection coupler";
			} else {
				return "Very High reflection coupler";
			}
		}
	}
	
	/**
	 * refIndex is the raw integer group index, so dividing by 100000 turns 146820 into 1.4682. It
	 * returns 0 when no fixed-parameter block was read; a refIndex of 0 gives Infinity, since this
	 * is double division.
	 */
	private double calcualteDistanceFromPropagationTime(int eventPropagationTime) {
		if (otdrData.fixedParamsData != null) { 
			double  refIndex = otdrData.fixedParamsData.refIndex;
			double refIndexFactor = refIndex/100000;
			double speedOfLight = SPEED_OF_LIGHT;
			return (eventPropagationTime * 0.0001 * speedOfLight) / (refIndexFactor);
		}
		return 0.0f;
	}

	/**
	 * Decodes byteLength bytes as UTF-8 and returns "" unless every character is printable ASCII
	 * (codes 32 to 126). UTF-8 is always available in Java, so the error branch is not expected to
	 * run.
	 */
	private String readFixedLengthString(byte[] bytes, int currloc, int byteLength) {
		try {
			String parametrValue = new String(bytes, currloc, byteLength, "UTF-8");
			parametrValue = StringUtils.isAsciiPrintable(parametrValue) ? parametrValue : "";
			return parametrValue;
		} catch (UnsupportedEncodingException e) {
			Log.error("Exception: {}", e.getStackTrace());
			return "EXCEPTION: " + e.getMessage();
		}
	}

	/**
	 * Decodes the fixed-parameter block field by field in file order, scaling the raw integers,
	 * and returns the offset after the fourth window coordinate, or -1 when the block is absent.
	 */
	private int readFixedParams(byte[] bytes) {
		FixedParamsData data = new FixedParamsData();
		int currloc = 0;
		if (this.otdrData.headerMap.containsKey("FxdParams")) {

    		Header header = this.otdrData.headerMap.get("FxdParams");
    		int startPos = header.startingPosition;
    		String blockid = extractNextString(bytes, startPos);
    		currloc = startPos + blockid.length() + 1;
    		// Kept so that refIndex can be re-read later at a computed offset from the block
    		// start.
    		int fixedParamsDataStartPos = currloc;
    	
    		int dateTimeStamp = readInt(bytes, currloc); currloc = currloc + 4;
			data.dateTimeStamp = dateTimeStamp;
			
			String unitOfDistance = readFixedLengthString(bytes, currloc, 2); currloc = currloc + 2;
			data.unitOfDistance = unitOfDistance;
			// Two-letter unit codes become words; an unknown code, or "" for non-printable bytes,
			// is kept as read.
			switch (unitOfDistance) {
				case "mt":
					data.unitOfDistance = "meters"; break;
				case "km":
					data.unitOfDistance = "kilometers"; break;
				case "mi":
					data.unitOfDistance = "miles"; break;
				case "kf":
					data.unitOfDistance = "kilo-ft"; break;
				default:
					data.unitOfDistance = unitOfDistance; break;
			}
            short actualWavelength = readShort(bytes, currloc); currloc = currloc + 2;
            // Stored in tenths: a raw 15500 gives 1550.0.
            data.actualWavelength = actualWavelength * 0.1;
            int acquisitionOffset = readInt(bytes, currloc); currloc = currloc + 4;
            data.acquisitionOffset = acquisitionOffset;
            int acquisitionOffsetDistance = readInt(bytes, currloc); currloc = currloc + 4;
            data.acquisitionOffsetDistance = acquisitionOffsetDistance;
            short totalNoPulseWidth = readShort(bytes, currloc); currloc = currloc + 2;
			// Each pulse-width entry takes 10 bytes across the three arrays (2 + 4 + 4); a
			// negative count passes this check but then fails the array allocation with
			// NegativeArraySizeException.
			checkAvailable(bytes, currloc, totalNoPulseWidth, 10);
			data.totalNoPulseWidth = totalNoPulseWidth;
            data.pulseWidthUsed = new short[totalNoPulseWidth];
            data.spacing = new double[totalNoPulseWidth];
            data.noOfDataPoints = new int[totalNoPulseWidth];
            int[] profileSpacing = new int[totalNoPulseWidth];
            int[] profilePoints = new int[totalNoPulseWidth];
			for (int i = 0; i < totalNoPulseWidth; i++) {
	            short pulseWidthUsed = readShort(bytes, currloc); currloc = currloc + 2;
	            data.pulseWidthUsed[i] = pulseWidthUsed;
			}
			for (int i = 0; i < totalNoPulseWidth; i++) {
	            int spacing = readInt(bytes, currloc); currloc = currloc + 4;
	            profileSpacing[i] = spacing;
	            // Scaled by 1e-8: a raw 50000 gives 0.0005, which toMap labels in usec; the raw
	            // integer is kept in profileSpacing for rangeCalculation.
	            data.spacing[i] = (double)spacing * 0.00000001;		
			}
			for (int i = 0; i < totalNoPulseWidth; i++) {
	            int noOfDataPoints = readInt(bytes, currloc); currloc = currloc + 4;
	            data.noOfDataPoints[i] = noOfDataPoints;
	            profilePoints[i] = data.noOfDataPoints[i];
			}
			int groupIndex = readInt(bytes, currloc); currloc = currloc + 4;
			// A raw 146820 gives 1.4682.
			data.groupIndex = groupIndex * 0.00001;
			// The index of refraction is taken from the group index of the fixed parameters block.
			        	
			short  backscatterCoeff = readShort(bytes, currloc); currloc = currloc + 2;
			// Negated, scaled by 0.1 and truncated toward zero: a raw 815 gives -81.5, stored as
			// -81.
			data.backscatterCoeff = (int) (backscatterCoeff * (-0.1));
			int  numOfAvg = readInt(bytes, currloc); currloc = currloc + 4;
			data.numOfAvg = numOfAvg;
			int  averagingTime = readUnsignedShort(bytes, currloc); currloc = currloc + 2;
			data.averagingTime = averagingTime;
			// The stored range comes from rangeCalculation, which is passed the raw group index
			// and the raw spacings and point counts.
			int acquisitionRange = readInt(bytes, currloc); currloc = currloc + 4;
			data.acquisitionRange = rangeCalculation(groupIndex , profileSpacing, profilePoints, data,  totalNoPulseWidth);
			int acquisitionRangeDistance = readInt(bytes, currloc); currloc = currloc + 4;
			data.acquisitionRangeDistance = acquisitionRangeDistance;
			int frontPanelOffset = readInt(bytes, currloc); currloc = currloc + 4;
			data.frontPanelOffset = frontPanelOffset;
			int noiseFloorLevel = readUnsignedShort(bytes, currloc); currloc = currloc + 2;
			data.noiseFloorLevel = noiseFloorLevel;
			short noiseFloorScaleFactor = readShort(bytes, currloc); currloc = currloc + 2;
			data.noiseFloorScaleFactor = noiseFloorScaleFactor;
			int powerOffsetFirstPoint = readUnsignedShort(bytes, currloc); currloc = currloc + 2;
			data.powerOffsetFirstPoint = powerOffsetFirstPoint;
			int lossThreshold = readUnsignedShort(bytes, currloc); currloc = currloc + 2;
			// A raw 200 gives 0.2, formatted with English symbols as ".2000".
			double lossThresholds = lossThreshold * 0.001;
			DecimalFormat dflossThreshold = new DecimalFormat("#.0000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
			String lossThresholdsAverage = dflossThreshold.format(lossThresholds);
			data.lossThreshold = lossThresholdsAverage;
			
			int reflectanceThreshold = readUnsignedShort(bytes, currloc); currloc = currloc + 2;
			// Negated after scaling: a raw 40000 gives -40.0.
			data.reflectanceThreshold = (double) reflectanceThreshold * (-0.001);
			int endOfFiberThreshold = readUnsignedShort(bytes, currloc); currloc = currloc + 2;

			double fiberThreshold = (double) endOfFiberThreshold * 0.001;
			DecimalFormat df = new DecimalFormat("#.000");
			String fiberThresholds = df.format(fiberThreshold);
			data.endOfFiberThreshold = fiberThresholds;
			String traceType = extractNextString(bytes, currloc);
			// Trace-type codes get a description; an unknown code is kept as read.
			switch (traceType) {
				case "ST":
					data.traceType = "ST [standard trace]"; break;
				case "RT":
					data.traceType = "RT [reverse trace]"; break;
				case "DT":
					data.traceType = "DT [difference trace]"; break;
				default:
					data.traceType = traceType; break;
			}
			currloc = currloc + traceType.length() + 1;
			int windowCoordinate1 = readInt(bytes, currloc); currloc = currloc + 4;
			data.windowCoordinate1 = windowCoordinate1;
			int windowCoordinate2 = readInt(bytes, currloc); currloc = currloc + 4;
			data.windowCoordinate2 = windowCoordinate2;
			int windowCoordinate3 = readInt(bytes, currloc); currloc = currloc + 4;
			data.windowCoordinate3 = windowCoordinate3;
			int windowCoordinate4 = readInt(bytes, currloc); currloc = currloc + 4;
			data.windowCoordinate4 = windowCoordinate4;
			// The block begins with 18 bytes of fields (4 + 2 + 2 + 4 + 4 + 2) followed by 10
			// bytes per pulse-width entry, so this offset lands on the group index again, and
			// refIndex ends up as the raw group-index integer, e.g. 146820.
			int refIndex = readInt(bytes, fixedParamsDataStartPos + ( 18+ (data.totalNoPulseWidth * 10))); 
			data.refIndex = refIndex;
			
			this.otdrData.fixedParamsData = data;
    	
	        return currloc;
    	}
        return -1;
	}

	/**
	 * Reads the block id and then seven zero-terminated strings in a fixed order, returning the
	 * offset after the last one, or -1 when the block is absent. Kept strings are printable ASCII,
	 * one byte per character, so length() + 1 steps over the text and its terminator.
	 */
	private int readSupParams(byte[] bytes) {
		SupplierParamsData data = new SupplierParamsData();
		int currloc = 0;
		if (this.otdrData.headerMap.containsKey("SupParams")) {
    		Header header = this.otdrData.headerMap.get("SupParams");
    		int startPos = header.startingPosition;
    		String blockid = extractNextString(bytes, startPos);
        	data.blockId = blockid;
        	currloc = startPos + blockid.length() + 1;
        		
        	String supplierName = extractNextString(bytes, currloc); currloc += supplierName.length() + 1;
        	data.supplierName = supplierName;
        	
       		String otdrMainframeId = extractNextString(bytes, currloc); currloc += otdrMainframeId.length() + 1;
			data.otdrMainframeId = otdrMainframeId;
			
       		String otdrMainframeSN = extractNextString(bytes, currloc); currloc += otdrMainframeSN.length() + 1;
			data.otdrMainframeSN = otdrMainframeSN;
			
       		String opticalModuleId = extractNextString(bytes, currloc); currloc += opticalModuleId.length() + 1;
			data.opticalModuleId = opticalModuleId;
			
       		String opticalModuleSN = extractNextString(bytes, currloc); currloc += opticalModuleSN.length() + 1;
			data.opticalModuleSN = opticalModuleSN;
			
       		String softwareRevision = extractNextString(bytes, currloc); currloc += softwareRevision.length() + 1;
			data.softwareRevision = softwareRevision;
			
       		String other = extractNextString(bytes, currloc); currloc += other.length() + 1;
			data.other = other;
			
			this.otdrData.supplierParamsData = data;
	        return currloc;
		}
		
		return -1;
	}

	/**
	 * Decodes the general-parameter block: a 2-byte language code, two strings, the fiber-type and
	 * wavelength shorts, three strings, a 2-byte build-condition code, two ints and two strings.
	 * It returns the offset after the last string, or -1 when the block is absent.
	 */
	private int readGenParams(byte[] bytes) {
		GenParamsData data = new GenParamsData();
		
		int currloc = 0;
		if (this.otdrData.headerMap.containsKey("GenParams")) {
    		Header keyEventHeader = this.otdrData.headerMap.get("GenParams");
    		int startPos = keyEventHeader.startingPosition;
    		String blockid = extractNextString(bytes, startPos);
        	currloc = startPos + blockid.length() + 1;
        	byte[] dst = new byte[3];
    		dst = Arrays.copyOfRange(bytes, currloc, currloc + 2);
    		// Decoded with the platform default charset and without the printability check used
    		// for the other strings.
    		String lang = new String(dst);
    		currloc = currloc + 2;
    		data.lang = lang;
    		
    		String cableId = extractNextString(bytes, currloc);
    		currloc = currloc + cableId.length() + 1;
    		data.cableId = cableId;
    		String fiberId = extractNextString(bytes, currloc);
    		currloc = currloc + fiberId.length() + 1;
    		data.fiberId = fiberId;
    		short fiberType = readShort(bytes, currloc);
    		currloc = currloc + 2;
    		// Known codes become G.65x descriptions, e.g. 652 gives "G.652 (standard SMF)"; any
    		// other value is kept as its number.
    		switch (fiberType) {
    			case 651:
    				data.fiberType = "G.651 (50um core multimode)"; break;
    			case 652:
    				data.fiberType = "G.652 (standard SMF)"; break;
    			case 653:
    				data.fiberType = "G.653 (dispersion-shifted fiber)"; break;
    			case 654:
    				data.fiberType = "G.654 (1550nm loss-minimzed fiber)"; break;
    			case 655:
    				data.fiberType = "G.655 (nonzero dispersion-shifted fiber)"; break;
    			default:
    				data.fiberType = String.valueOf(fiberType); break;
    		}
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
    		
            dst = Arrays.copyOfRange(bytes, currloc, currloc + 2);
    		currloc = currloc + 2;
    		String currDataFlag = new String(dst);
    		// Two-letter build-condition codes become a description in parentheses; an unknown
    		// code is kept as read.
    		switch (currDataFlag) {
    		case "BC":
    			data.currDataFlag = "(as-built)"; break;
    		case "CC":
    			data.currDataFlag = "(as-current)"; break;
    		case "RC":
    			data.currDataFlag = "(as-repaired)"; break;
    		case "OT":
    			data.currDataFlag = "(as-other)"; break;
    		default:
    			data.currDataFlag = currDataFlag; break;
    		}
    		
    		// Both offsets are stored as read, unscaled.
    		int userOffset =  readInt(bytes, currloc); currloc = currloc + 4;
    		data.userOffset = userOffset;
    		int userOffsetDistance =  readInt(bytes, currloc); currloc = currloc + 4;
    		data.userOffsetDistance = userOffsetDistance;
    		String operator = extractNextString(bytes, currloc);
    		currloc = currloc + operator.length() + 1;
            data.operator = operator;
    		
            String comment = extractNextString(bytes, currloc);
    		currloc = currloc + comment.length() + 1;
            data.comment = comment;
    		this.otdrData.genParamsData = data;
	        return currloc;
		}
		return -1;
	}
	
	
	/**
	 * Scans from currloc to the first zero byte or the end of the array; the terminator is not
	 * counted in the returned length, so callers add 1. At offset 0 of "Map\0", it returns "Map"
	 * and the caller continues at offset 4. Without a terminator, the text runs to the end of the
	 * file.
	 */
	private String extractNextString(byte[] bytes, int currloc) {
		int maxLength = bytes.length;
		int size = 0;
		for (size = 0; size < (maxLength - currloc); size++) {
        	if (bytes[currloc + size] == 0) {
                break;
            }
        }
        String extract  = "";
        extract = readFixedLengthString (bytes, currloc, size);
        return extract;
	}

	
	
	/**
	 * The Map block comes first and lists every block, itself included, so the loop reads
	 * numBlocks - 1 more entries from it. Start offsets accumulate from the listed lengths: if Map
	 * is 172 bytes long, GenParams starts at 172, and if GenParams is 100 bytes long, the next
	 * block starts at 272. When the first name is not Map, it returns -1 with headerMap still
	 * empty, and every block reader then skips its block.
	 */
	private int readHeaders(byte[] fileArray) {
		Header hdr = new Header();
		int currloc = 0;
		int sequence = 0;
		currloc = readHeader(fileArray, currloc, hdr);
		sequence++;
		
		
		// this is always the first block of the SOR file that needs to be read.
		if (!hdr.blockName.equalsIgnoreCase("Map")) {
			// DON'T PROCESS THIS FILE
			return -1;
		}
		// Map begins the file, so it is sequence 1 at offset 0.
		hdr.sequence = sequence;
		hdr.startingPosition = 0;
	
		this.otdrData.headerMap.put(hdr.blockName, hdr);
		Header previousHeader = hdr;
		// Offsets assume the blocks are stored back to back in the order the Map lists them.
		for (int i=1; i < hdr.numBlocks; i++) {
			Header nextHeader = new Header();
			currloc = readHeader(fileArray, currloc, nextHeader);
			sequence++;
			nextHeader.sequence = sequence;
			nextHeader.startingPosition = previousHeader.startingPosition + previousHeader.length;
			this.otdrData.headerMap.put(nextHeader.blockName, nextHeader);
			previousHeader = nextHeader;
		}
		
		return currloc;
	}

	/**
	 * Reads the name, a short version and an int length; only the Map entry also carries the block
	 * count. For "GenParams" it consumes 10 + 2 + 4 = 16 bytes and returns the offset after them.
	 */
	private int readHeader(byte[] bytes, int currloc, Header hdr) {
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
	 * Little-endian signed 32-bit read: bytes 10 27 00 00 (hex) give 10000. ByteBuffer.wrap throws
	 * IndexOutOfBoundsException if fewer than four bytes remain.
	 */
	private int readInt(byte[] bytes, int currloc) {
		return ByteBuffer.wrap(bytes, currloc, 4).order(ByteOrder.LITTLE_ENDIAN).getInt(); 
	}

	/**
	 * The product is computed as a long so that a huge count, such as 2,000,000,000 × 2, cannot
	 * wrap to a small or negative int and pass the check.
	 */
	private static void checkAvailable(byte[] bytes, int currloc, int count, int size) {
		if (currloc < 0 || currloc > bytes.length || (long) count * size > bytes.length - currloc) {
			throw new IndexOutOfBoundsException("Block exceeds SOR file length at offset " + currloc);
		}
	}
	
	/**
	 * Signed: bytes FF FF give -1.
	 */
	private short readShort(byte[] bytes, int currloc) {
		return ByteBuffer.wrap(bytes, currloc, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
	}

	/**
	 * Masking with 0xFFFF turns the same bytes FF FF into 65535.
	 */
	private int readUnsignedShort(byte[] bytes, int currloc) {
		short shortVal = ByteBuffer.wrap(bytes, currloc, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		return shortVal & 0xFFFF;
	}
	
	
	/**
	 * index is the raw group-index integer. For each pulse-width entry, dx = spacing × 0.299792458
	 * / index; with spacing 50000 and index 146820, dx ≈ 0.1021, and 30000 points add 0.1021 ×
	 * 30000 × 0.001 ≈ 3.063 to the range. The dx, ior, sol and resolution fields are overwritten
	 * on each pass, so they keep the last entry's values. The integers pass through float, so
	 * values above 16,777,216 can be rounded.
	 */
	private double rangeCalculation(int index, int[] spacings, int[] points, FixedParamsData data, short totalNoPulseWidth) {

        double sol = SPEED_OF_LIGHT;
        double ior = Float.parseFloat(String.valueOf(index));
       
        double range = 0.0;
        int spacingValue = 0;
        for (int i = 0; i < totalNoPulseWidth; i++) {
        	spacingValue = spacings[i];
         if (Double.isNaN(spacings[i])) {
        	String spacingText = String.valueOf(spacings[i]);
        	spacingValue = Integer.parseInt(spacingText.split(" ")[0]);
        }
        // Calculate Dx (distance between points)
        double dx = (Float.parseFloat(String.valueOf(spacingValue)) * sol) / ior;
        // Calculate range for each channel and sum them up
        double profileRange = 0.0;
       
        data.dx = dx * 0.001;
        data.ior = data.groupIndex;
        data.sol = sol;
        data.resolution = dx * 1;
        profileRange = dx * points[i] * 0.001;
        range = range + profileRange;
        }
        return range;
    }
	
	
/**
 * Drops a zero fraction: 2.0 gives "2" and 2.5 gives "2.5"; the int cast applies only to whole
 * numbers.
 */
private String formatDouble(double value) {
	if (value % 1 == 0) {
		return String.valueOf((int)value);
	}
	return String.valueOf(value);
}
/**
 * Always three decimals with a dot, e.g. 0.2 gives "0.200".
 */
private String formatDecimal(double value) {
	DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    return df.format(value);
}

/**
 * Always six decimals with a dot, e.g. 1.4682 gives "1.468200".
 */
public String formatToSixDecimals(double value) {
	DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    return df.format(value);
}
}
