package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.DropPortObjectHelperInterface;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.HierarchicalConnectionDataHelperInterface;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.NEObjectHelperInterface;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.PGObjectHelperInterface;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.PortObjectHelperInterface;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.ConnectionObjectHelper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Base for inventory helpers. Holds the current HTTP request and response, Range/Content-Range
 * paging, id-list parsing and the shared object helpers.
 */
@Component
public class BaseInventoryHelper {
	   protected static final String HTTPPARAM_CONTENT_RANGE = "Content-Range";   
	   protected static final  String HTTPPARAM_ACCESS_CONTROL_EXPOSE_HEADERS = "Access-Control-Expose-Headers";
	   // Use this flag to use only fake/static/hardcoded data rather than retrieving data from the CM API.  This is useful when you need to develop/demo the front end before the CM API is ready.  But be sure to set it to "false" before checking in any code!!!
	   static boolean useFakeDataOnly = false;
	   /**
	    * Never assigned here. The trace calls below need a subclass to set it, or they throw
	    * NullPointerException.
	    */
	   static protected Logger logger ;

	   /** * Request ID Code Section Start * * This section handles the generation and storage of a RequestID. * This can be used to correlate calls from the webserver with calls on the backend. * * IMPORTANT: getNewRequestId() MUST be called before getRequestId() in order for this to work. */
	   // the requestId. 
	   private static long requestId = 0;

	   // return the current requestId. 
	   public static long getRequestId() {
	      return requestId;
	   }

	   // set the requestId. 
	   public static void setRequestId(long requestId) {
	      BaseInventoryHelper.requestId = requestId;
	   }

	   // increment by 1, the requestId. 
	   public static void incrementRequestId() {
	      long tmpId = 0;

	      tmpId = getRequestId();
	      tmpId = tmpId + 1;
	      setRequestId(tmpId);
	   }

	   // increment the requestId, then return the new value 
	   public static long getNewRequestId() {
	      // Increments first, so ids start at 1. The counter is static, shared across instances,
	      // and separate from the controller's own counter.
	      incrementRequestId();
	      return getRequestId();
	   }

	   // END Request ID Code Section 
	   private HttpServletRequest _httpRequest = null;

	   protected HttpServletRequest getHttpRequest() {
	      RequestAttributes attr = RequestContextHolder.getRequestAttributes();

	      // Outside a request thread, the request set through setHttpRequest(), if any, is
	      // returned.
	      if ((attr != null)) {
	         return ((ServletRequestAttributes) attr).getRequest();
	      }

	      return _httpRequest;
	   }

	   public void setHttpRequest(HttpServletRequest httpRequestIn) {
	      _httpRequest = httpRequestIn;
	   }

	   private HttpServletResponse _httpResponse = null;

	   protected HttpServletResponse getHttpResponse() {
	      if (getHttpRequest() != null) {
	         // The response is looked up as the request attribute "http.response". If that
	         // attribute is absent, null is returned. A response passed to setHttpResponse() is
	         // only used when no request is available.
	         return (HttpServletResponse) getHttpRequest().getAttribute("http.response");
	      }

	      return _httpResponse;
	   }

	   public void setHttpResponse(HttpServletResponse httpResponseIn) {
	      _httpResponse = httpResponseIn;
	   }

	   protected void populateStandardRequestData(RequestContext req, Logger logger) {
	      // stuff some commonly used request data into the RequestContext. 
	      try {
	         HttpServletRequest httpRequest = getHttpRequest();

	         // Client info and a new request id are filled in only when a request exists. Without
	         // one, the RequestContext keeps its previous values.
	         if ((httpRequest != null)) {
	            req.setClientLocation(httpRequest.getRemoteAddr());
	            req.setClientName(httpRequest.getRemoteHost());
	            req.setClientUser(httpRequest.getRemoteUser());
	            // Any exception in this block is swallowed, so the logger and chunking info below
	            // are still set.
	            req.setRequestId(getNewRequestId());
	         }
	      } catch (Exception e) {
	         // no op 
	      }

	      // logger is *NOT* normally null
	      req.setLog(logger);

	      // start num & chunkSize are needed to calculate headers
	      setChunkingInfoForReq(req);
	   }

	   /** setChunkingInfoForReq() - the HTTP request may have a special header that specifies
	     * a chunk/range of records to return, e.g. 
	     * "Range: items=25-50"
	     * (where 0 would be the first possible record)
	     * 
	     * Set the range info in the RequestContext.
	     */
	   public void setChunkingInfoForReq(RequestContext req) {
	      // Defaults when there is no usable Range header: startNum 1 and chunkSize -1, meaning no
	      // limit.
	      int startIndex = 0; // note startIndex starts with 0 but startNum is the "first" and starts with 1 
	      int chunkSize = -1; // negative number means no limit 
	      ChunkingInfo chunkingInfo = getChunkingInfo();

	      if ((chunkingInfo != null)) {
	         startIndex = chunkingInfo.getStartIndex();
	         chunkSize = chunkingInfo.getChunkSize();
	      }

	      // Converts to the one-based RequestContext convention. For "Range: items=25-50",
	      // startIndex 25 becomes startNum 26 with chunkSize 26.
	      int startNum = startIndex + 1;
	      req.setStartNum(startNum);
	      req.setChunkSize(chunkSize);
	   }

	   public ChunkingInfo getChunkingInfo() {
	      try {
	         // A malformed number in the Range header makes the constructor throw
	         // NumberFormatException. It is caught below and null is returned, so callers must
	         // handle null.
	         return new ChunkingInfo(getHttpRequest());
	      } catch (Exception e) {
	         logger.trace("Caught Exception in getChunkingInfo and proceeding");
	      }

	      return null;
	   }

	   /******************************************************************* * The "Content-Range" HTTP header is set whenever GET requests return only * a segment of records (as requested by the client). * * The syntax is: * Content-Range,  items <first|startIndex> "-" <last|endIndex> "/" <possibleRecords> * e.g.: * Content-Range: items 0-49/100 */

	   /**
	     * Derive the "Content-Range" from the client's request (if present).  This will indicate
	     * which records are being returned by the GET call.
	     * @param startIndex the 0-based record index at which records are being returned.  -1 indicates "unknown, defer to input Range header"
	     * @param numRecords the number of records in the response
	     * @param totalPossibleRecords the total number of possible records that might be returned, given the GET methods filters
	     */
	   protected void setContentRangeHeader(int startIndex, int numRecords, int totalPossibleRecords) {
	      // get the range of records requested by the client so we know if it
	      // matches the records actually returned.
	      ChunkingInfo requestedRange = getChunkingInfo();

	      // -1 is replaced only when the client sent a parsable range. Otherwise "-1" goes into
	      // the header as-is.
	      if ((startIndex == START_INDEX_UNKNOWN) && (requestedRange != null)) {
	         // if not passed in, use the range supplied by the client (if supplied)
	         startIndex = requestedRange.getStartIndex();
	      }

	      // Inclusive end index. Start 25 with 25 records gives 49, so the header is "items
	      // 25-49/100". Zero records gives an end one below the start.
	      int endIndex = (startIndex + numRecords) - 1;

	      StringBuilder contentRange = new StringBuilder();
	      contentRange.append("items ").append(startIndex).append("-").append(endIndex).append("/").append(totalPossibleRecords);

	      // inform client of this range, via the Content-Range header.
	      try {
	         if (getHttpResponse() != null) {
	            getHttpResponse().setHeader(HTTPPARAM_CONTENT_RANGE, contentRange.toString());

	            // and let's also be nice - allow client access to the header if they request it...
	            getHttpResponse().setHeader(HTTPPARAM_ACCESS_CONTROL_EXPOSE_HEADERS, HTTPPARAM_CONTENT_RANGE);
	         } else {
	            // Both this call and the exception handler go through the static logger.
	            logger.trace("ConnectionInventoryHelper: getHttpHeader() returned null.  Can't set Content-Range: {}", contentRange);
	         }
	      } catch (Exception e) {
	         logger.trace("Caught exception in handling httpresponse");
	      }
	   }

	   
	   
	   /**
	     * Derive the "Content-Range" from the client's request (if present).  This will indicate
	     * which records are being returned by the GET call.
	     * @param startIndex the 0-based record index at which records are being returned.  -1 indicates "unknown, defer to input Range header"
	     * @param numRecords the number of records in the response
	     * @param totalPossibleRecords the total number of possible records that might be returned, given the GET methods filters
	     * @param advancedFilterTotalCount the count appended as an extra "/" field of the header
	     */
	   protected void setContentRangeHeader(int startIndex, int numRecords, int totalPossibleRecords, int advancedFilterTotalCount) {
	      // get the range of records requested by the client so we know if it
	      // matches the records actually returned.
	      ChunkingInfo requestedRange = getChunkingInfo();

	      // Same fallback rule as the three-argument overload.
	      if ((startIndex == START_INDEX_UNKNOWN) && (requestedRange != null)) {
	         // if not passed in, use the range supplied by the client (if supplied)
	         startIndex = requestedRange.getStartIndex();
	      }

	      int endIndex = (startIndex + numRecords) - 1;

	      StringBuilder contentRange = new StringBuilder();
	      // Appends a second "/" field, e.g. "items 0-49/100/37", so clients must expect four
	      // parts rather than the usual three.
	      contentRange.append("items ").append(startIndex).append("-").append(endIndex).append("/").append(totalPossibleRecords).append("/").append(advancedFilterTotalCount);

	      // inform client of this range, via the Content-Range header.
	      try {
	         if (getHttpResponse() != null) {
	            getHttpResponse().setHeader(HTTPPARAM_CONTENT_RANGE, contentRange.toString());

	            // and let's also be nice - allow client access to the header if they request it...
	            getHttpResponse().setHeader(HTTPPARAM_ACCESS_CONTROL_EXPOSE_HEADERS, HTTPPARAM_CONTENT_RANGE);
	         } else {
	            logger.trace("ConnectionInventoryHelper: getHttpHeader() returned null.  Can't set Content-Range: {}", contentRange);
	         }
	      } catch (Exception e) {
	         logger.trace("Caught exception in handling httpresponse");
	      }
	   }

	   private String _id = null;
	   private ArrayList<String> _ids = null;

	   public String getId() {
	      return _id;
	   }

	   public void setId(String id) {
	      _id = id;
	      setIds(id); // populate _ids, too 
	   }

	   public ArrayList<String> getIds() {
	      if (_ids == null) {
	         // this case occurs when only _id was set.  Rebuild _ids 
	         setIds(getId());
	      }

	      return _ids;
	   }

	   /** setIds() - given a comma-separated list of ids, build the list of ids from the parameter. * if the parameter is empty or null, create an empty list.  This is not an error condition! */
	   public void setIds(String commaSeparatedIdsIn) {
	      if (commaSeparatedIdsIn != null) {
	         // Unlike the controller, an empty string gives an empty list here, not one empty
	         // element.
	         _ids = getListFromCommaSeparatedString(commaSeparatedIdsIn);
	      } else {
	         // this is not an error condition 
	         _ids = new ArrayList<String>();
	      }
	   }

	   protected ArrayList<String> getListFromCommaSeparatedString(String commaSeparatedIdsIn) {
	      ArrayList<String> itemList;

	      if (notEmpty(commaSeparatedIdsIn)) {
	         // Inner empty entries and surrounding spaces are kept. Trailing empty entries are
	         // dropped by split().
	         String[] items = commaSeparatedIdsIn.split(STR_COMMA);
	         itemList = new ArrayList<String>(Arrays.asList(items));
	      } else {
	         itemList = new ArrayList<String>();
	      }

	      return itemList;
	   }

	   static final String STR_COMMA = ",";

	
	   /**
	    * Return a set of ids based on a list of ids supplied by the client application.
	    * @param ids -
	    *            comma separated list of long ids supplied in a REST call (e.g. "1,23,59")
	    * @return Set of Ids that appear to be valid longs
	    */
	   public Set<Long> parseStringIdsToSetOfLongs(String ids) {
	      Set<Long> idSet = new HashSet<Long>();

	      if ((ids != null) && (!ids.isEmpty())) {
	         // StringTokenizer skips empty tokens, so "1,,2" yields {1, 2}.
	         StringTokenizer st = new StringTokenizer(ids, ",");

	         while (st.hasMoreTokens()) {
	            try {
	               // Each token is trimmed before parsing. Non-numeric or out-of-range values are
	               // skipped, and duplicates collapse in the set.
	               Long idLong = Long.parseLong(st.nextToken().trim());

	               idSet.add(idLong);
	            } catch (NumberFormatException e) {
	               // id wasn't valid - e.g. not a long.  skip it. 
	            }
	         }
	      }

	      return idSet;
	   }

	

	   @Autowired
	   ConnectionObjectHelper connectionObjectHelper;
	   @Autowired
	   @Qualifier("NeObjectHelper")
	   NEObjectHelperInterface neObjectHelper;
	   private HierarchicalConnectionDataHelperInterface hierDataHelper;
	   @Autowired
	   @Qualifier("PortObjectHelper")
	   PortObjectHelperInterface portObjectHelper;
	   @Autowired
	   @Qualifier("DropPortObjectHelper")
	   DropPortObjectHelperInterface dropPortObjectHelper;
	   @Autowired
	   PGObjectHelperInterface pgObjectHelper;

	   /**
	    * Return true if the string is neither null nor ""
	    */
	   public boolean notEmpty(String str) {
	      // Whitespace-only strings count as not empty.
	      return !((str == null) || (str.length() <= 0));
	   }

	   public void setConnectionObjectHelper(ConnectionObjectHelper c) {
	      connectionObjectHelper = c;
	   }

	   public ConnectionObjectHelper getConnectionObjectHelper() {
	      return connectionObjectHelper;
	   }

	   public void setNEObjectHelper(NEObjectHelperInterface c) {
	      neObjectHelper = c;
	   }

	   public NEObjectHelperInterface getNEObjectHelper() {
	      return neObjectHelper;
	   }

	   @Autowired
	   public void setHierarchicalDataHelper(HierarchicalConnectionDataHelperInterface h) {
	      hierDataHelper = h;
	   }

	   public HierarchicalConnectionDataHelperInterface getHierarchicalDataHelper() {
	      return hierDataHelper;
	   }

	   public void setPortObjectHelper(PortObjectHelperInterface helper) {
	      this.portObjectHelper = helper;
	   }

	   public PortObjectHelperInterface getPortObjectHelper() {
	      return portObjectHelper;
	   }

	   public void setDropPortObjectHelper(DropPortObjectHelperInterface helper) {
	      this.dropPortObjectHelper = helper;
	   }

	   public DropPortObjectHelperInterface getDropPortObjectHelper() {
	      return dropPortObjectHelper;
	   }

	
		/**
	    * @return the pgObjectHelper
	    */
	   public PGObjectHelperInterface getPgObjectHelper() {
	      return pgObjectHelper;
	   }

	   
		/**
	    * @param pgObjectHelper
	    *           the pgObjectHelper to set
	    */
	   public void setPgObjectHelper(PGObjectHelperInterface pgObjectHelper) {
	      this.pgObjectHelper = pgObjectHelper;
	   }

	   /*
	    * The "Range" HTTP Header may be present to specify which subset of
	    * the records being retrieved are of interest to the client.
	    * 
	    * NOTE - The index of the first item is 0.
	    * The number in the "items" range is a *zero-based* index where
	    * the first item is managed as 0, and setChunkingInfoForReq()
	    * exposes one-based range data in the RequestContext.
	    * 
	    * A sample request with this param might look like this:
	    * 
	    * GET ..../connections?addInvActive=true
	    * Range: items=0-24
	    *             
	    * Behaviors:
	    * 1. A valid header has the format "Range: label=start-end"
	    * 1.1 start and end must be a String containing an integer
	    * 1.2 The delimiter between start and end is a "-". Value missing delimiter are not correct
	    * 1.3 The delimiter between label and range is "="
	    * 2. A header not matching this format leaves the defaults (no range) in place.
	    */
	   class ChunkingInfo {
	      private static final String HTTPPARAM_RANGE = "Range";

	      private int startIndex = 0;
	      private int endIndex = -1; // -1 means unknown/unlimited

	      private int chunkSize = -1; // negative number means no limit 

	      public ChunkingInfo(HttpServletRequest httpRequest) {
	         if (httpRequest == null) {
	            // no request available: leave the defaults in place.
	            return;
	         }

	         // The header label (e.g. "items") is not checked. Only the part after "=" matters.
	         String range = httpRequest.getHeader(HTTPPARAM_RANGE);
	         String url = null;
	         if (httpRequest.getRequestURL() != null) {
	            url = httpRequest.getRequestURL().toString();
	         }
	         if (notEmpty(range)) {
	            // More than one "=" gives more than two parts, and the header is ignored.
	            String[] labelAndRange = range.split("=");

	            if (labelAndRange.length == 2) {
	               String lowHighAsStr = labelAndRange[1];
	               // Negative numbers split into extra parts on "-", so a header like
	               // "items=-5-10" is ignored. A range missing one side also leaves the defaults.
	               String[] lowHigh = lowHighAsStr.split("-");

	               if (lowHigh.length == 2) {

	                  // have both numbers, set chunking info 
	                  int startIndex = Integer.parseInt(lowHigh[0]);
	                  // Non-numeric values throw NumberFormatException out of the constructor.
	                  int endIndex = Integer.parseInt(lowHigh[1]);
	                  
	                  // trail requests of custom expert profiles always get the first 5000 records
	                  if (url != null && !url.isEmpty() && (url.contains("customExpertProfiles/trails"))) {
	              
	                	// Overrides whatever the client asked for: start 0, end 4999, giving a
	                	// chunk of 5000.
	                	startIndex=0;  
	   	      			endIndex= 4999;
	                }
	                  setChunkingInfo(startIndex, endIndex);
	            }
	         }
	      }
	   }

	      public ChunkingInfo(int startIndex, int endIndex) {
	         setChunkingInfo(startIndex, endIndex);
	      }

	      private void setChunkingInfo(int startIndex, int endIndex) {
	         // Example: 0 to 99 gives 100. An end below the start gives zero or a negative size,
	         // which reads as "no limit".
	         int chunkSize = (endIndex - startIndex) + 1; // +1 is important if limits are 0 to 99, then there are 100 records

	         setStartIndex(startIndex);
	         setEndIndex(endIndex);
	         setChunkSize(chunkSize);
	      }

	      public int getStartIndex() {
	         return startIndex;
	      }

	      public void setStartIndex(int startIndex) {
	         this.startIndex = startIndex;
	      }

	      public int getEndIndex() {
	         return endIndex;
	      }

	      public void setEndIndex(int endIndex) {
	         this.endIndex = endIndex;
	      }

	      public int getChunkSize() {
	         return chunkSize;
	      }

	      public void setChunkSize(int chunkSize) {
	         this.chunkSize = chunkSize;
	      }
	   }

	   /**
	    * Sentinel for setContentRangeHeader() meaning "take the start from the client's Range
	    * header".
	    */
	   protected static final int START_INDEX_UNKNOWN = -1;
	}
