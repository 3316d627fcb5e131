/*
 * Holds the properties of one named filter as plain fields with getters and setters. Jackson's
 * @JsonProperty routes a nested "targetScreen" object through a private unpacking method, which
 * copies its "baseUrl" and "queryParams" entries into two flat fields. On output the standard
 * getters expose those values as targetBaseUrl and targetQueryParameters, not as a nested object.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.stats.cm;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class FilterPropertyHandler {
	  private String filterName;
	  private String businessObject;
	  private String filter;
	  private String groupBy;
	  private String aggregation;
	  private String sortBy;
	  private String additionalFilter;
	  private String securityLabel;
	  private String targetBaseUrl;
	  private String targetQueryParameters;
	  private String mappingForNull;
	  
	  /**
	   * Free-form map with no fixed keys, unlike the string properties above.
	   */
	  private Map<String,Object>additionalUIFilter;

	  /**
	   * No-argument constructor, so an instance can be created empty and filled through the
	   * setters.
	   */
	  public FilterPropertyHandler() {};

	  public String getFilterName() {
	    return filterName;
	  }
	  public void setFilterName(String filterName) {
	    this.filterName = filterName;
	  }
	  public String getBusinessObject() {
	    return businessObject;
	  }
	  public void setBusinessObject(String businessObject) {
	    this.businessObject = businessObject;
	  }
	  public String getFilter() {
	    return filter;
	  }
	  public void setFilter(String filter) {
	    this.filter = filter;
	  }
	  public String getGroupBy() {
	    return groupBy;
	  }
	  public void setGroupBy(String groupBy) {
	    this.groupBy = groupBy;
	  }
	  public String getAggregation() {
	    return aggregation;
	  }
	  public void setAggregation(String aggregation) {
	    this.aggregation = aggregation;
	  }
	  public String getSortBy() {
	    return sortBy;
	  }
	  public void setSortBy(String sortBy) {
	    this.sortBy = sortBy;
	  }
	  public String getAdditionalFilter() {
	    return additionalFilter;
	  }
	  /**
	   * The parameter name differs in case from the field, so the assignment needs no this.
	   */
	  public void setAdditionalFilter(String additionalfilter) {
	    additionalFilter = additionalfilter;
	  }
	  public String getSecurityLabel() {
	    return securityLabel;
	  }
	  public void setSecurityLabel(String securityLabel) {
	    this.securityLabel = securityLabel;
	  }
	  
	  public String getTargetBaseUrl() {
		return targetBaseUrl;
	  }

	  public void setTargetBaseUrl(String targetBaseUrl) {
		this.targetBaseUrl = targetBaseUrl;
	  }

	  public String getTargetQueryParameters() {
		return targetQueryParameters;
	  }

	  public void setTargetQueryParameters(String targetQueryParameters) {
		this.targetQueryParameters = targetQueryParameters;
	  }

	  public String getMappingForNull() {
			return mappingForNull;
	  }

	  public void setMappingForNull(String mappingForNull) {
			this.mappingForNull = mappingForNull;
	  }

	  /**
	   * Called for the JSON property "targetScreen". Both entries must be strings or null, or the
	   * casts throw ClassCastException; a missing entry leaves the field null.
	   */
	  @JsonProperty("targetScreen")
	  private void unpackNestedTargetScreenObject(Map<String,Object> targetScreen) {
	    setTargetBaseUrl((String) targetScreen.get("baseUrl"));
	    setTargetQueryParameters((String) targetScreen.get("queryParams"));
	  }
	  
	  public Map<String, Object> getAdditionalUIFilter() {
			return additionalUIFilter;
	  }

	  public void setAdditionalUIFilter(Map<String, Object> additionalUIFilter) {
			this.additionalUIFilter = additionalUIFilter;
	  }

	/**
	 * Lists every field, including the two unpacked from targetScreen.
	 */
	@Override
	public String toString() {
		return "FilterPropertyHandler [filterName=" + filterName + ", businessObject=" + businessObject + ", filter="
				+ filter + ", groupBy=" + groupBy + ", aggregation=" + aggregation + ", sortBy=" + sortBy
				+ ", mappingForNull=" + mappingForNull + ", additionalFilter=" + additionalFilter + ", securityLabel="
				+ securityLabel + ", targetBaseUrl=" + targetBaseUrl + ", targetQueryParameters="
				+ targetQueryParameters + ", additionalUIFilter=" + additionalUIFilter + "]";
	}
	

}
