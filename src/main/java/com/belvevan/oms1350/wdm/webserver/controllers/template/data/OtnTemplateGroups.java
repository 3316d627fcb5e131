/*
 * Carries the ordered list of parameter groups that make up a template's data.
 * OtnTemplateInstance.find and OtnAddTemplateInstance.find read this list through the public
 * field, so its order decides which group's match they return.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema(name = "OtnTemplateGroups")
public class OtnTemplateGroups {
    protected static final Logger log = LoggerFactory.getLogger("OtnTemplateInstance");
    
    public List<OtnTemplateParameterGroup> groups;

    @Schema(description = "Otn Template Group")      
	public List<OtnTemplateParameterGroup> getGroups() {
		log.debug("TRCSG in OtnTemplateParameterGroup getGroups");
		return groups;
	}

	public void setGroups(List<OtnTemplateParameterGroup> l) {
        log.debug("TRCSG in OtnTemplateParameterGroup setGroups");
		groups=l;
	}

}
