/*
 * REST controller for generic filtered queries over business objects, each handler delegating to
 * GenericFilteredDataHelper and logging the result at trace level. Clients can list business
 * objects and their data dictionaries, list named filters, read a filter's properties, and fetch
 * filtered data. The filtered-data handler first asks the helper whether another controller serves
 * the filter. If so it redirects there; otherwise it merges groupByDay into groupBy and returns
 * the helper's data, or 404 when there is none. One admin-annotated handler renders the dictionary
 * as an HTML view through DataDictionaryObjectHelper.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.belvevan.oms1350.datadictionary.DataDictionaryObject;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionStatsResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Hidden
@Controller
  public class GenericFilteredDataController {
  @Autowired
  private GenericFilteredDataHelper genericFilteredDataHelper;
  @Autowired
  private DataDictionaryObjectHelper dataDictionaryObjectHelper;

  /**
   * Logger name is the fixed string "GenericFilteredData", not the class name.
   */
  protected static Logger LOG = LoggerFactory.getLogger("GenericFilteredData");

  /**
   * Setter lets the autowired helper be replaced, for example with a different helper instance.
   */
  public void setFilteredDataHelper(GenericFilteredDataHelper helper) {
    this.genericFilteredDataHelper = helper;
  }
  
  protected GenericFilteredDataHelper getFilteredDataHelper() {
    return genericFilteredDataHelper;
  }
  
  public DataDictionaryObjectHelper getDataDictionaryObjectHelper() {
  	return dataDictionaryObjectHelper;
  }
  
  public void setDataDictionaryObjectHelper(DataDictionaryObjectHelper dataDictionaryObjectHelper) {
  	this.dataDictionaryObjectHelper = dataDictionaryObjectHelper;
  }


  /**
   * Six paths, under both otn and common, map to this one handler.
   */
  @GetMapping(value={"/data/otn/businessObjects/filterNames","/data/otn/businessObjects/namedFilters","/data/otn/businessObjects/namedFilters/names",
		  		"/data/common/businessObjects/filterNames","/data/common/businessObjects/namedFilters","/data/common/businessObjects/namedFilters/names"}, produces= {"application/json"})
  @Operation(summary = "get list of configured/saved filter names", description="See Also:: /data/otn/businessObjects")
  @ResponseBody
  public List<String> getListOfFilterNames(
          @Parameter(description="businessObjectType can be retrieved from the REST call '/data/otn/businessObjects'") @RequestParam(required=false) String businessObjectType,
          @Parameter(description="filterNames can be retrieved from the REST call '/data/otn/namedFilters'") @RequestParam(required=false) String filterName)
  {
    // Both parameters are optional and are passed on even when null.
    List<String> namedFilters = getFilteredDataHelper().getNamedFilters(businessObjectType, filterName);
    LOG.trace("Named Filters: {}", namedFilters);
    return namedFilters;
  }
  
  @GetMapping(value = "/data/common/businessObjects/filterProperties", produces= {"application/json"})
  @Operation(summary = "get Map with Name and Value of each property associated with a given filter Name", description="See Also:: /data/common/businessObjects")
  @ResponseBody
  public Map<String,Object> getFilterPropertiesList(
          @Parameter(description="businessObjectType can be retrieved from the REST call '/data/common/businessObjects'") @RequestParam(required=false) String businessObjectType,
          @Parameter(description="filterProperties can be retrieved from the REST call '/data/common/businessObjects/filterProperties'") @RequestParam(required=true) String filterName)
  {
    // filterName is required, so Spring rejects a request without it before this line runs.
    Map<String,Object> propertiesMap = getFilteredDataHelper().getFilterPropertiesList(businessObjectType, filterName);
    LOG.trace("FilterPropertiesList propertiesMap: {}", propertiesMap);
    return propertiesMap;
  }
  
  @GetMapping(value={"/data/otn/businessObjects","/data/common/businessObjects"}, produces= {"application/json"})
  @Operation(summary = "get filtered data", description="get filtered data. See Also:: /data/otn/businessObjects")
  @ResponseBody
  public ConnectionStatsResponse getObjectDataByNamedFilter(
	  HttpServletRequest request,
	  HttpServletResponse response,
	  @Parameter(description="businessObjectType can be retrieved from the REST call '/data/otn/businessObjects'") @RequestParam(required=false) String businessObjectType,
	  @Parameter(description="filterNames can be retrieved from the REST call '/data/otn/namedFilters'") @RequestParam(required=true) String filterName,
	  @Parameter(description="ex:  additionalFilter=(attrName1=value1&attrName2=value2") @RequestParam(required=false) String additionalFilter,
	  @Parameter(description="groupBy is a comma-separated list of attributes/properties of the businessObject") @RequestParam(value="groupBy", required=false) String groupByFields,
	  @Parameter(description="sortBy is a comma-separated list of attributes/properties of the businessObject") @RequestParam(value="sortBy", required=false) String sortByFields,
	  @Parameter(description="groupByDay is similar to groupBy, but for a date field") @RequestParam(value="groupByDay", required=false) String groupByDayFields )
		  throws IOException
  {
	ConnectionStatsResponse responseData = null;
	// A non-empty result names another endpoint that serves this filter; it is computed from the
	// original groupBy, before groupByDay is merged in.
	String pathToController = getFilteredDataHelper().getUrlAndQueryParamsForControllerSupportingThisFilter(businessObjectType, filterName, groupByFields);
	if(StringUtils.isNotEmpty(pathToController)) {
		String contextPath = request.getContextPath();
		// A path starting with "http" is used as an absolute URL; otherwise the context path is
		// prefixed, so "/oms" plus "/data/x" gives "/oms/data/x".
		String redirectUrl = StringUtils.startsWith(pathToController,"http") ? pathToController : contextPath + pathToController ;
		response.sendRedirect(redirectUrl);
		// The redirect has already been sent, so null leaves no body to write.
		return null;
	}
	// groupByDay fields are folded into groupBy here, so the helper receives a single grouping
	// list.
	groupByFields = getFilteredDataHelper().updateGroupByWithGroupByDay(groupByFields, groupByDayFields);
    responseData = getFilteredDataHelper().getFilteredData(businessObjectType, filterName, additionalFilter, groupByFields, sortByFields);
    // A null result is reported as 404 with the filter name in the message.
    if(responseData==null) {
    	response.sendError(HttpStatus.NOT_FOUND.value(), "filterName="+filterName+" not found.");
    	return null;
    }
    return responseData;
  }

  @GetMapping(value={"/data/otn/dashboardFilters/dataDictionary/businessObjects","/data/common/dashboardFilters/dataDictionary/businessObjects"}, produces= {"application/json"})
  @Operation(summary = "get list of supported business objects for filtered queries", description="See Also:: /data/otn/businessObjects")
  @ResponseBody
  public List<DataDictionaryObject> getListOfBusinessObjects()
  {
    // Returns the full dictionary objects; the next endpoint returns only their names.
    List<DataDictionaryObject> businessObjects = getFilteredDataHelper().getBusinessObjects();
    LOG.trace("Business Objects: {}", businessObjects);
    return businessObjects;
  }

  @GetMapping(value={"/data/otn/dashboardFilters/dataDictionary/businessObjects/names","/data/common/dashboardFilters/dataDictionary/businessObjects/names"}, produces= {"application/json"})
  @Operation(summary = "get list of names of supported business objects for filtered queries", description="See Also:: /data/otn/businessObjects")
  @ResponseBody
  public List<String> getListOfNamesOfBusinessObjects()
  {
    List<String> businessObjectsNames = getFilteredDataHelper().getBusinessObjectsNames();
    LOG.trace("Business Object Names: {}", businessObjectsNames);
    return businessObjectsNames;
  }

  @GetMapping(value={"/data/otn/dashboardFilters/dataDictionary/businessObjects/{businessObjectName}","/data/common/dashboardFilters/dataDictionary/businessObjects/{businessObjectName}"}, produces= {"application/json"})
  @Operation(summary = "get data of mentioned business object for filtered queries", description="See Also:: /data/otn/businessObjects")
  @ResponseBody
  public DataDictionaryObject getDataDictionaryForBusinessObject(
          @Parameter(description="businessObjectType can be retrieved from the REST call '/data/otn/businessObjects'", required=true) @PathVariable String businessObjectName)
  {
    // The business object name comes from the URL path.
    DataDictionaryObject dataDictionary = getFilteredDataHelper().getDataDictionary(businessObjectName);
    LOG.trace("DataDictionary for Business Objects: Type = {}, DD = {}", businessObjectName, dataDictionary);
    return dataDictionary;
  }
  
  /**
   * Annotated with Authorizer for the "Admin" action.
   */
  @Authorizer(actions={"Admin"})
  @GetMapping(value = "/data/common/dataDictionary/documentation/businessObjects", produces= {"application/json"})
  @Operation(summary = "display HTML documentation for individual business object, its attributes and values ", description="See also :: /data/otn/dashboardFilters/dataDictionary/businessObjects")
  public ModelAndView businessObjectNames(HttpServletResponse response) {
    response.setContentType("text/html");
    response.setCharacterEncoding("UTF-8");
    return getDataDictionaryObjectHelper().getListOfBusinessObjects(getFilteredDataHelper());
  }

}
