/*
 * Holds an add-template payload whose groups sit one level deeper than in OtnTemplateInstance, at
 * data.template.groups, and finds a template parameter by name across those groups. find walks the
 * groups in list order and asks each group's own find, so the first group holding the name wins.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema
public class OtnAddTemplateInstance {

    protected static final Logger log = LoggerFactory.getLogger("OtnTemplateInstance");
    public OtnAddTemplateGrouping data;

    // This is a helper to find a parameter with particular name
    public OtnTemplateParameter find(String key) {
        // Returns null when data, key or data.template is null, or when no group has a parameter
        // with that exact name.
        log.debug("TRCSG in OtnTemplateParameter find  key is {}", key);
    	if (data != null && key != null && data.template != null ) {
            for (OtnTemplateParameterGroup g : data.template.groups) {
                OtnTemplateParameter p = g.find(key);
                if (p != null) {
                    log.debug("TRCSG in OtnTemplateInstance.java p is {}" , p);
                    return p;
                }
            }
        }
        return null;
    }
    /**
     * Shortcut for find("servicerate"); null when no group holds a parameter of that name.
     */
    public OtnTemplateParameter getServiceRate() {
        return find("servicerate");
    }    
}
