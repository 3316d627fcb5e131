package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrFiberCutHistory;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.nokia.nfmt.otdrdashboard.model.FibercutReportResponseData;
import com.nokia.nfmt.util.FilterUtility;
import com.nokia.nfmt.wdm.otdrdashboard.browser.FibercutReportBrowserRequest;
import com.nokia.nfmt.wdm.otdrdashboard.util.FibercutReportFilter;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.EnableScheduling;

@EnableScheduling
public class OtdrServiceImpl implements OtdrService{
	private static final Logger LOG = LoggerFactory.getLogger(OtdrServiceImpl.class);
	
	@Autowired
	private OtdrDao otdrDao;
	
	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	
	@Autowired
	private OtdrRamanServiceImpl ramanService;
	
	private List<Map<String, Object>> applyPostQueryFilters(List<Map<String, Object>> records, 
	        Map<String, String> filterParams) {
	    return records.stream()
	            .filter(record -> matchesAllFilters(record, filterParams))
	            .collect(Collectors.toList());
	}

	private boolean matchesAllFilters(Map<String, Object> record, 
	       Map<String, String> filterParams) {
	    
	    for (Map.Entry<String, String> filter : filterParams.entrySet()) {
	        String filterKey = filter.getKey();
	        String filterValue = filter.getValue();
	        
	        // Null or blank filter values are ignored rather than matching nothing.
	        if (filterValue == null || filterValue.trim().isEmpty()) {
	            continue;
	        }
	        
	        if (!matchesFilter(record, filterKey, filterValue)) {
	            return false;
	        }
	    }
	    return true;
	}

	private boolean matchesFilter(Map<String, Object> record, String filterKey, String filterValue) {
	    // Filter keys are translated to record column names; unknown keys are used as given. A
	    // missing column fails the record.
	    Object recordValue = record.get(mapFilterKeyToColumnName(filterKey));
	    
	    if (recordValue == null) {
	        return false;
	    }
	    
	    String recordValueStr = recordValue.toString();
	    
	    switch (filterKey.toLowerCase()) {
	        case "connectionname":
	        case "scan_profile":
	        case "port_name":
	        case "direction":
	        case "status":
	            // Matching is a case-insensitive substring test.
	            return recordValueStr.toLowerCase().contains(filterValue.toLowerCase());
	            
	        

	        default:
	            return recordValueStr.toLowerCase().contains(filterValue.toLowerCase());
	    }
	}

	private String mapFilterKeyToColumnName(String filterKey) {
	    switch (filterKey.toLowerCase()) {
	        case "connectionname": return "connectionname";
	        case "profile": return "scan_profile";
	        case "portname": return "port_name";
	        case "direction": return "direction";
	        case "status": return "status";
	        case "starttime": return "start_time";
	        case "endtime": return "end_time";
	        default: return filterKey;
	    }
	}
	private Map<String, Object> createDataPoints(String oprState, long numConns) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("oprState", oprState);
		dataPoint.put("numConns", numConns);
		return dataPoint;
	}

	private Map<String, Object> createDataPoint(String scanType, Object numScans) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("type", scanType);
		dataPoint.put("numScans", numScans);
		return dataPoint;
	}

	private Map<String, Object> createDataPoint(String serviceType, String granularity,String histogramCount,String histogramCriteria, String startTimeStampInSecond,String endTimeStampInSecond) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("serviceType", serviceType);
		dataPoint.put("granularity", granularity);
		dataPoint.put("histogramCount", histogramCount);
		dataPoint.put("histogramCriteria", histogramCriteria);
		dataPoint.put("startTimeStampInSecond", startTimeStampInSecond);
		dataPoint.put("endTimeStampInSecond", endTimeStampInSecond);
		return dataPoint;
	}

	private Map<String, Object> createDataPoint(long connId, String connName, String AZTX_Len, String AZRX_Len, String ZATX_Len, String ZARX_Len, List<Long> ids) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("connId", connId);
		dataPoint.put("connName", connName);
		dataPoint.put("AZTX_Len", AZTX_Len);
		dataPoint.put("AZRX_Len", AZRX_Len);
		dataPoint.put("ZATX_Len", ZATX_Len);
		dataPoint.put("ZARX_Len", ZARX_Len);
		dataPoint.put("assosciatedPhyLinkIds", ids);
		return dataPoint;
	}

	private Map<String, Object> createDataPoint(long connId, String connName, String otdrSummary, String AZTX_Len, String AZRX_Len,
			String ZATX_Len, String ZARX_Len, String AZTX_Events, String AZRX_Events, String ZATX_Events,
			String ZARX_Events, List<Long> ids) {
		Map<String, Object> dataPoint = new HashMap<>();
		dataPoint.put("connId", connId);
		dataPoint.put("connName", connName);
		dataPoint.put("otdrSummary", otdrSummary);
		dataPoint.put("AZTX_Len", AZTX_Len);
		dataPoint.put("AZRX_Len", AZRX_Len);
		dataPoint.put("ZATX_Len", ZATX_Len);
		dataPoint.put("ZARX_Len", ZARX_Len);
		dataPoint.put("AZTX_Events (tl,bl)", AZTX_Events);
		dataPoint.put("AZRX_Events (tl,bl)", AZRX_Events);
		dataPoint.put("ZATX_Events (tl,bl)", ZATX_Events);
		dataPoint.put("ZARX_Events (tl,bl)", ZARX_Events);
		dataPoint.put("assosciatedPhyLinkIds", ids);
		return dataPoint;
	}


	/**
	 * Maps a stored number to the status enum by ordinal; any value with no matching ordinal,
	 * including negatives, yields NO_SCAN. Reordering the enum changes the meaning of stored
	 * values.
	 */
	private String getOtdrSummaryStatus(long otdrSummary) {
		String otdrStatus = OtdrScanStatusEnum.NO_SCAN.toString();

		for(OtdrScanStatusEnum summaryType : OtdrScanStatusEnum.values()) {
			if(summaryType.ordinal() == otdrSummary) {
				otdrStatus = summaryType.toString();
			}
		}
		
		return otdrStatus;
	}
	
	/**
	 * Merges models sharing a notes id into the first one seen, joining comments with ", " in list
	 * order. The literal text "null" is treated as no comment. The first model of each id is
	 * mutated in place; output order follows HashMap, not input.
	 */
	public List<AnnotationModel> mergeAnnotationsForComments(List<AnnotationModel> annotationModels) {
	    
		LOG.debug("mergeAnnotationsForComments started with annotationModels : {} ",annotationModels);
	    Map<Integer, AnnotationModel> annotationMap = new HashMap<>();
	    for (AnnotationModel model : annotationModels) {
	    		if (annotationMap.containsKey(model.getNotesId())) {
	    			AnnotationModel commentModel = annotationMap.get(model.getNotesId());
					LOG.debug("mergeAnnotationsForComments updating comment in commentModel : {} ",commentModel);
					
					if(model.getComment()!=null && !model.getComment().equalsIgnoreCase("null")) {
						commentModel.setComment((commentModel.getComment()!=null && !commentModel.getComment().equalsIgnoreCase("null")? commentModel.getComment() + ", " + model.getComment() : model.getComment()));
					}
					LOG.debug("mergeAnnotationsForComments after update comment in commentModel : {} ",commentModel);
	    		}
	        else {
	        	annotationMap.put(model.getNotesId(), model);
	        }	        
	    }
	    LOG.debug("mergeAnnotationsForComments ended with annotationMap : {} ",annotationMap);
	    return new ArrayList<>(annotationMap.values());
	}
	
	@Override
	public Map<String , String> combineGuiFilterParams(Map<String , String> filterParams) {
		HashMap<String , String> guiFilterParams = new HashMap<>();
		// Only these five keys are carried over, and only when non-blank; all others are dropped.
		if(notEmpty(filterParams.get("connName"))) {
			guiFilterParams.put("connName", filterParams.get("connName"));
		}
		
		if(notEmpty(filterParams.get("profile"))) {
			guiFilterParams.put("profile", filterParams.get("profile"));
		}
		
		if(notEmpty(filterParams.get("portName"))) {
			guiFilterParams.put("portName", filterParams.get("portName"));
		}
		
		if(notEmpty(filterParams.get("direction"))) {
			guiFilterParams.put("direction", filterParams.get("direction"));
		}
		
		if(notEmpty(filterParams.get("fibercutTime"))) {
			guiFilterParams.put("fibercutTime", filterParams.get("fibercutTime"));
		}						
		
		LOG.debug("combineGuiFilterParams = {}",guiFilterParams);
		return guiFilterParams;
	}
	private boolean notEmpty(String str) {
		return str != null && !str.isBlank();
	}

	
	@Override
	public FibercutReportResponseData<?> getAllFibercutReportDataList(Map<String, String> guiFilterParams, String nadStr) {
		
		FibercutReportResponseData resDt = new FibercutReportResponseData();
		LOG.debug("getAllFibercutReportDataList nadStr:{}", nadStr);
		List<OtdrFiberCutHistory> fibercutReport = new ArrayList<>();
		List<OtdrFiberCutHistory> fibercutReportList = new ArrayList<>();
		FibercutReportFilter filter = new FibercutReportFilter();
		
	    // With no GUI params the filter stays an empty FibercutReportFilter rather than null.
	    if(guiFilterParams != null && guiFilterParams.size()>0) {
	    	filter = setFibercutReportFilterMap(guiFilterParams);
	    }
	  
	    try {	    	
	    	FibercutReportBrowserRequest req = new FibercutReportBrowserRequest();	    	    	
			req.setFibercutReportFilter(filter);
			fibercutReport = otdrDao.fetchFibercutReport(nadStr);
			
			
			FibercutReportFilter filters = req.getFibercutReportFilter();			
			
			fibercutReportList = fibercutReport.stream()
				        .filter(fr -> filterFibercutReportList(fr, filters))
				        .collect(Collectors.toList());
		
			resDt.setIdentifier("1");
			resDt.setStatus("Success");						
			resDt.setItems(fibercutReportList);		
			resDt.setMessage("Fibercut Report details retrieved successfully");
			
		}catch(Exception e) {
			resDt.setIdentifier("0");
			resDt.setStatus("Failed");					
			// On failure the response carries whatever was fetched before the error, unfiltered,
			// or an empty list.
			resDt.setItems(fibercutReport);					
			resDt.setMessage("Error occured while retrieving Fibercut Report details from System. Check System Database.");
			LOG.error("Error retrieving fibercut report details from db = {}",e);				
		}
		
		return resDt;
	}
	
	@Override
	public FibercutReportResponseData<?> getAllFibercutNavigationDataList(Map<String, String> guiFilterParams, String fromDate, String toDate, String nadStr) {

		FibercutReportResponseData resDt = new FibercutReportResponseData();
		LOG.debug("getAllFibercutNavigationDataList nadStr:{}", nadStr);
				List<OtdrFiberCutHistory> fibercutNavigation = new ArrayList<>();
				List<OtdrFiberCutHistory> fibercutNavigationList = new ArrayList<>();
				FibercutReportFilter filter = new FibercutReportFilter();
				
			    if(guiFilterParams != null && guiFilterParams.size()>0) {
			    	filter = setFibercutReportFilterMap(guiFilterParams);
			    }
			  
			    try {	    	
			    	FibercutReportBrowserRequest req = new FibercutReportBrowserRequest();	    	    	
					req.setFibercutReportFilter(filter);
					// Incoming dates are seconds and are scaled to milliseconds; a non-numeric
					// value throws NumberFormatException, caught below as a failed response.
					fibercutNavigation = otdrDao.fetchFibercutDataNavigation(Long.parseLong(fromDate) * 1000L, Long.parseLong(toDate) * 1000L, nadStr);
					
					FibercutReportFilter filters = req.getFibercutReportFilter();			
					
					fibercutNavigationList = fibercutNavigation.stream()
						        .filter(fr -> filterFibercutReportList(fr, filters))
						        .collect(Collectors.toList());
			
					resDt.setIdentifier("1");
					resDt.setStatus("Success");						
					resDt.setItems(fibercutNavigationList);		
					resDt.setMessage("Fibercut Navigation Report details retrieved successfully");
					
				}catch(Exception e) {
					resDt.setIdentifier("0");
					resDt.setStatus("Failed");					
					resDt.setItems(fibercutNavigation);					
					resDt.setMessage("Error occured while retrieving Fibercut Navigation Report details from System. Check System Database.");
					LOG.error("Error retrieving fibercut navigation report details from db = {}",e);				
				}
		
		return resDt;
	}
	


	private FibercutReportFilter setFibercutReportFilterMap(
			Map<String, String> filterMap) {

		// Returns null for a null or empty map; callers above only call it with a non-empty map.
		if(filterMap != null && !filterMap.isEmpty()) {
			FibercutReportFilter reportFilter = new FibercutReportFilter();
			for (Map.Entry<String, String> entry : filterMap.entrySet()) {
				
				String name = entry.getKey();
	            String value = entry.getValue();
	            // Null values are skipped; unknown keys are logged and ignored.
	            if(value == null) continue;
	            
				switch (name) {
				case "connName":
					reportFilter.addFilter("connName", value);
					break;
				case "profile":
					reportFilter.addFilter("profile", value);
					break;
				case "portName":
					reportFilter.addFilter("portName", value);
					break;
				case "direction":
					reportFilter.addFilter("direction", value);
					break;
				case "fibercutTime":
					reportFilter.addFilter("fibercutTime", value);
					break;					
				default:
					LOG.error("unknown key: Key : {} and Value: {}", entry.getKey(),
							entry.getValue());
				}
			
			}
			LOG.debug("FibercutReportFilter = {} ",reportFilter);
			return reportFilter;
		} 
			return null;
	}

	public boolean filterFibercutReportList(OtdrFiberCutHistory fr, FibercutReportFilter filter) {

			boolean fibercutDateFlag = true;
			boolean finalFilterFlagCheck = true;
			try {
				// A null record counts as fibercut time 0, so any start bound excludes it and an
				// end-only bound after the epoch keeps it.
				long fibercutDateValue = (fr != null) ? (long) fr.getFibercutTime() : 0;
				String fibercutDateFilters = (filter != null) ? (String) filter.getFilterValueString("fibercutTime")
						: "";

				if (fibercutDateFilters != null && !fibercutDateFilters.isEmpty()) {

					String dynamicTimestamp = fibercutDateFilters;
					String decodedTimestamp = URLDecoder.decode(dynamicTimestamp, "UTF-8");
					decodedTimestamp = decodedTimestamp != null ? decodedTimestamp : "";
					// After the line above decodedTimestamp is never null, so this test always
					// passes and an empty value still reaches the branches below.
					if (decodedTimestamp != null || !decodedTimestamp.isEmpty()) {

						// Filter format is "start;end" with ISO-8601 instants; a leading ";" means
						// only an end bound, a trailing ";" only a start bound. Example:
						// ";2020-01-01T00:00:00Z" keeps cuts strictly before that instant.
						if (decodedTimestamp.startsWith(";")) {// End Date only
							decodedTimestamp = decodedTimestamp.replaceAll(";", "");
							Instant timestamp = Instant.parse(decodedTimestamp);
							long millisSinceEpoch = timestamp.toEpochMilli();

							LOG.debug("End Date (Milliseconds since epoch) = {} ", millisSinceEpoch);
							// Bounds are exclusive: a cut exactly at the end instant is outside
							// the range.
							if (fibercutDateValue < millisSinceEpoch) {
								LOG.debug("Within Range");
								fibercutDateFlag = true;
							} else {
								LOG.debug("Outside Range");
								fibercutDateFlag = false;
							}

						} else if (decodedTimestamp.endsWith(";")) {// Start Date only
							decodedTimestamp = decodedTimestamp.replaceAll(";", "");
							Instant timestamp = Instant.parse(decodedTimestamp);
							long millisSinceEpoch = timestamp.toEpochMilli();

							LOG.debug("Start Date (Milliseconds since epoch) = {}", millisSinceEpoch);
							// Exclusive start: a cut exactly at the start instant is rejected.
							if (fibercutDateValue > millisSinceEpoch) {
								LOG.debug("Within Range");
								fibercutDateFlag = true;
							} else {
								LOG.debug("Outside Range");
								fibercutDateFlag = false;
							}

						} else {// Both

							// With no ";" at all, split yields one element and timestamps[1]
							// throws; that exception is not caught here and leaves this method.
							String[] timestamps = decodedTimestamp.split(";");

							Instant fromDate = Instant.parse(timestamps[0]);
							Instant toDate = Instant.parse(timestamps[1]);

							long fromMillis = fromDate.toEpochMilli();
							long toMillis = toDate.toEpochMilli();

							LOG.debug(
									"Timestamp Range: \nFrom (Start Date) (Milliseconds) = {} \nTo (End Date) (Milliseconds) = {}",
									fromMillis, toMillis);

							// Both bounds exclusive, so a range whose start equals its end matches
							// nothing.
							if (fibercutDateValue > fromMillis && fibercutDateValue < toMillis) {
								LOG.debug("Within Range");
								fibercutDateFlag = true;
							} else {
								LOG.debug("Outside Range");
								fibercutDateFlag = false;
							}
						}

					}
				} else {// Blank filter
					fibercutDateFlag = true;
				}

			} catch (UnsupportedEncodingException e) {
				LOG.error("Error in filterFibercutReportList : fibercutTime filter{}", e);
			}

			try {
				// With a null record or null filter every text check is skipped and the date flag
				// is ignored, so the record always passes.
				if(fr != null && filter != null) {
					// A record passes only if every text filter and the date filter pass; any
					// exception here leaves the result true.
					finalFilterFlagCheck =  isFrFilterCheckOk(fr.getConnName(),filter.getFilterValueString("connName")) &&
					isFrFilterCheckOk(fr.getProfile(), filter.getFilterValueString("profile")) &&
					isFrFilterCheckOk(fr.getPortName(), filter.getFilterValueString("portName")) && 
					isFrFilterCheckOk(fr.getDirection(), filter.getFilterValueString("direction")) &&
					fibercutDateFlag;	
				}			
				
					
			}catch(Exception e) {
				LOG.error("Error in filter check for FibercutReport = {}",e);
			}
			
			return finalFilterFlagCheck;
	}
	
	private boolean isFrFilterCheckOk(String value, String filter) {
		boolean flag = true;
		
		if (filter != null &&
			     !filter.isEmpty()) {
			try {
				value = (value != null) ? value.trim() : "";
				
				// A filter value is a comma-separated list of alternatives; the value passes if
				// any one satisfies FilterUtility. Example: "a,b" matches either "a" or "b".
				String[] filterSpVal = filter.split(",");

				
				for(int i=0;i<filterSpVal.length;i++){
					// The flag keeps the result of the last alternative tried, so with no match it
					// ends false; an exception keeps whatever was last set.
					flag = FilterUtility.isFilterConditionSatisfied(value.trim(), filterSpVal[i].trim());
		    		if(flag){
		    			break;
		    		}
		      	}
				
			}catch(Exception e) {
				LOG.error("isFrFilterCheckOk error = {}",e);
			}
		}else {
			flag = true;
		}
		return flag;
	}

	private String getMonOtdrSpanDirectionForFiberType(Integer connectionId, String portDirection, String portLabel) throws OtdrException {
		String direction = "";
		try {
			Map<String, String> portLabelMap = otdrDao.getMonOtdrPortLabels(connectionId);
			
			LOG.debug("getMonOtdrSpanDirectionForFiberType portLabelMap:{} portDirection:{} portLabel:{}", portLabelMap , portDirection, portLabel);
			
			String source = portLabelMap.get(portLabel);
			// A SRC port with TX direction means AZ; a non-SRC port reverses this. A label missing
			// from the map counts as non-SRC.
			if("SRC".equalsIgnoreCase(source)) {
				// substring(2) drops the first two characters, so "P1TX" compares as "TX"; a
				// direction shorter than two characters throws and is rethrown as OtdrException.
				if(portDirection!= null && "TX".equalsIgnoreCase(portDirection.substring(2))) {
					direction = "AZ";
				}else {
					direction = "ZA";
				}
			} else {
				if(portDirection != null && "TX".equalsIgnoreCase(portDirection.substring(2))) {
					direction = "ZA";
				}else {
					direction = "AZ";
				}
			}
			
			LOG.debug("getMonOtdrSpanDirectionForFiberType portLabelMap:{}, direction:{}", portLabelMap, direction);
			
			return direction;
		} catch(Exception ex) {
			LOG.error("getMonOtdrSpanDirectionForFiberType Exception thrown while getting Mon-Otdr port labels, Exception:{}", ex);
			throw new OtdrException("getMonOtdrSpanDirectionForFiberType Exception thrown while getting Mon-Otdr port labels, cause:{}" + ex.getCause());
		}
	}

	/**
	 * Returns null instead of throwing for null or non-numeric input.
	 */
	private Double safeParseDouble(Object val) {
	    if (val == null) return null;
	    try {
	        if (val instanceof Double) return (Double) val;
	        return Double.parseDouble(val.toString().trim());
	    } catch (NumberFormatException e) {
	        return null;
	    }
	}

	public String extractJobId(String scanProfile) {
	    // Captures the digits between the first "-" and the next "-" after "PROFILE" and optional
	    // digits. Example: "PROFILE2-345-x" gives "345"; no match gives null.
	    Pattern pattern = Pattern.compile("PROFILE\\d*-(\\d+)-");
	    Matcher matcher = pattern.matcher(scanProfile);
	    return matcher.find() ? matcher.group(1) : null;
	}
	
	/**
	 * Mutates each record in place by adding JOBID, null when SCAN_FILE_NAME is absent or
	 * unmatched.
	 */
	public List<Map<String, Object>> addJobIdToResult(List<Map<String, Object>> result) {
	    return result.stream()
	            .peek(record -> {
	                Object scanProfileObj = record.get("SCAN_FILE_NAME");
	                String jobId = (scanProfileObj != null) 
	                    ? extractJobId(scanProfileObj.toString()) 
	                    : null;
	                record.put("JOBID", jobId);
	            })
	            .collect(Collectors.toList());
	}
		   
	
	private int getImpactedConnCount(OtdrFiberCutData entry, long id, List<Long> matchingPhyIds) {
		// matchingPhyIds is dereferenced here, so a null list throws before the null check below.
		LOG.debug("getImpactedConnCount: id ==>:{}, matchingPhyIds==>:{}",id,matchingPhyIds.toString());
		// For non-physical entries the matching ids are joined with commas; an empty or null list
		// falls back to the single id, and -1 means no id. Physical entries always use the id.
		String idsInput = Optional.of(entry)
	            .filter(e -> !e.isPhysicalConns()) // Check the condition first
	            .map(e -> (matchingPhyIds != null && !matchingPhyIds.isEmpty()) ? matchingPhyIds.stream().map(String::valueOf).collect(Collectors.joining(",")) : null)
	            .orElseGet(() -> (id != -1) ? String.valueOf(id) : null); // Fallback to 'id' if empty
	    
	    
		// Returns 0 without calling the browser when there are no ids or no OTN ids resolved from
		// them.
		if(StringUtils.isBlank(idsInput)) {
        	LOG.debug("getImpactedConnCount: idsInput is empty, skipping impactedConnsCount");
        	return 0;
        }
		
		String otnIds = ramanService.getOtnConnectionIdsStringFromNprIds(idsInput);
		LOG.debug("getImpactedConnCount: otnIds => {}",otnIds);
		if(StringUtils.isBlank(otnIds)) {
        	LOG.debug("getImpactedConnCount: otnIds is empty from service, skipping impactedConnsCount");
        	return 0;
        }
		LOG.debug("getImpactedConnCount: invoke getImpactedConnsCount ==>");
		int impactedConnCount = otnConnBrowser.getImpactedConnsCount(otnIds);
		LOG.debug("getImpactedConnCount: impactedConnCount => {}",impactedConnCount);
		
		return impactedConnCount;
	}
	
}
