/*
 * Holds where and how to navigate to a target screen: a destination type defaulting to "list",
 * component, resources and layout settings, URLs and query strings, and ordered maps of parameters
 * and filters along with their string forms. getListConfigurationParametersAsString derives and
 * caches a query string from component, resources and layout. clone gives a shallow copy.
 */
package com.belvevan.oms1350.wdm.rest.model;

import java.util.LinkedHashMap;

import org.apache.commons.lang.StringUtils;

public class NavigationData implements Cloneable
{
	
	  LinkedHashMap <String, String> listConfigurationParameters;
	  String listConfigurationParametersAsString;
	  LinkedHashMap <String, String> initialDataFilters;
      String initialDataFiltersAsString;
      LinkedHashMap <String, String> dataPointFilters;
      String dataPointFiltersAsString;
      
      String destinationType = "list";
      String fullQueryParams, relativeUrl;
      String component ;
      String resources;
      String layout ;
      String targetScreenBaseUrl;
      
      
      
     public String getComponent() {
     	return component;
      }
     public void setComponent(String component) {
     	this.component = component;
      }
    public String getResources() {
     	return resources;
      }
     public void setResources(String resources) {
     	this.resources = resources;
      }
     public String getLayout() {
     	return layout;
      }
     public void setLayout(String layout) {
     	this.layout = layout;
      }
    
    public String getDestinationType() {
 		return destinationType;
 	  }
 	
 	public void setDestinationType(String destinationType) {
 		this.destinationType = destinationType;
 	  }
 	
 	public String getFullQueryParams() {
   		return fullQueryParams;
   	  }
 	
 	public void setFullQueryParams(String fullQueryParams) {
   		this.fullQueryParams = fullQueryParams;
   	  }
 	
 	
 	public String getRelativeUrl() {
   		return relativeUrl;
   	  }
 	
 	public void setRelativeUrl(String relativeUrl) {
   		this.relativeUrl = relativeUrl;
   	  }

	public String getInitialDataFiltersAsString() {
		return initialDataFiltersAsString;
	}

	public void setInitialDataFiltersAsString(String initialDataFiltersAsString) {
		this.initialDataFiltersAsString = initialDataFiltersAsString;
	}

	public String getDataPointFiltersAsString() {
		return dataPointFiltersAsString;
	}

	public void setDataPointFiltersAsString(String dataPointFiltersAsString) {
		this.dataPointFiltersAsString = dataPointFiltersAsString;
	}

	/**
	 * Builds the string once and caches it in the field. For component "alarms", blank resources
	 * and layout "grid", it yields "component=alarms&layout=grid", and a null component is
	 * appended as "component=null". Once cached, later changes to component, resources or layout
	 * are not reflected unless the setter clears the cache to null or an empty string.
	 */
	public String getListConfigurationParametersAsString()
	{
		if (StringUtils.isEmpty(listConfigurationParametersAsString))
		{
			StringBuilder sb = new StringBuilder ();
			sb.append ("component=").append(this.component);
			// Blank values, including whitespace-only ones, are left out, whereas the cache check
			// above treats only null or empty as missing.
			if (StringUtils.isNotBlank(this.resources)){
				sb.append ("&resources=").append(this.resources);
			}
			if (StringUtils.isNotBlank(this.layout)){
				sb.append ("&layout=").append(this.layout);
			}
			listConfigurationParametersAsString = sb.toString();
		}

		return listConfigurationParametersAsString;
	}

	public void setListConfigurationParametersAsString(
			String listConfigurationParametersAsString) {
		this.listConfigurationParametersAsString = listConfigurationParametersAsString;
	}

	/**
	 * Creates an empty insertion-ordered map on first access, so this never returns null and
	 * callers can put entries into the returned map directly.
	 */
	public LinkedHashMap<String, String> getListConfigurationParameters() {
		if (this.listConfigurationParameters == null)
			this.listConfigurationParameters = new LinkedHashMap<String, String>();
		return listConfigurationParameters;
	}
	
	
	public void setListConfigurationParameters(
			LinkedHashMap<String, String> listConfigurationParameters) {
		this.listConfigurationParameters = listConfigurationParameters;
	}
	
	public LinkedHashMap<String, String> getDataPointFilters() {
		if (this.dataPointFilters == null)
			this.dataPointFilters = new LinkedHashMap<String, String>();
		return dataPointFilters;
	}

	public void setDataPointFilters(
			LinkedHashMap<String, String> dataPointFilters) {
		this.dataPointFilters = dataPointFilters;
	}
	
	
	public String getTargetScreenBaseUrl() {
		return targetScreenBaseUrl;
	}
	public void setTargetScreenBaseUrl(String targetScreenBaseUrl) {
		this.targetScreenBaseUrl = targetScreenBaseUrl;
	}
	
	
	/**
	 * Object.clone copies field references only, so the clone and the original share any map
	 * already created, and changes made through one show in the other.
	 */
	@Override
	public NavigationData clone() throws CloneNotSupportedException
	{
		return (NavigationData) super.clone();
	}
	
}
