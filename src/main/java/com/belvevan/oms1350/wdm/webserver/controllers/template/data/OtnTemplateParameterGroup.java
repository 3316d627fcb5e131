/*
 * Groups template parameters under a group name and finds one by exact name. The list can be set
 * directly or built from a map's values; find then scans it front to back and returns the first
 * parameter whose name equals the key.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OtnTemplateParameterGroup")
public class OtnTemplateParameterGroup {
	/**
	 * Package-visible group-name constants; nothing in this class compares groupname to them.
	 */
	static final String GROUP_ASON ="ASONParams";
	static final String GROUP_Protection ="protectionParams";
	static final String GROUP_Assurance ="assuranceParams";
	static final String GROUP_ODUk ="odukParams";
	static final String GROUP_Connection ="connectionParams";
	static final String GROUP_Additional ="additionalParams";


	public String groupname;
	public List<OtnTemplateParameter> paramList;

    @Schema(description = "Group Name")
	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String c) {
		this.groupname=c;
	}
    @Schema(description = "Specifies the Template Parameter List")
	public List<OtnTemplateParameter> getParamList() {
		return paramList;
	}

	public void setParamList(List<OtnTemplateParameter> l) {
		this.paramList=l;
	}

    /**
     * Keeps only the map values, in the map's iteration order, and replaces any earlier list; a
     * LinkedHashMap keeps insertion order while a HashMap gives no set order.
     */
    public void setParamList2(Map<String, OtnTemplateParameter> map) {
    	ArrayList<OtnTemplateParameter> arr = new ArrayList<OtnTemplateParameter>();
		for (Map.Entry<String, OtnTemplateParameter> entry : map.entrySet()) {
			String  name = entry.getKey();
			arr.add(map.get(name));
		}
		this.setParamList(arr);
    }

    // This is a helper to find a parameter with particular name
  public OtnTemplateParameter find(String key) {
    // Returns null when paramList or key is null or no name matches; matching is case-sensitive,
    // so "ServiceRate" does not match "servicerate".
    if (paramList != null && key != null) {
        for (OtnTemplateParameter p : paramList) {
          if (p.getName().equals(key)) return p;
        }
    }
    return null;
  }

}
