/*
 * Wraps one OtnTemplateGroups under the JSON property "template", so a payload shaped like
 * {"template": {"groups": [...]}} binds to it; unknown properties are ignored, and both accessors
 * write a debug line on each call.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIgnoreProperties(ignoreUnknown = true)
@Schema
public class OtnAddTemplateGrouping {
    /**
     * Uses the same logger name as OtnTemplateInstance, so these debug lines appear under that
     * logger.
     */
    protected static final Logger log = LoggerFactory.getLogger("OtnTemplateInstance");
    public OtnTemplateGroups template;
    public OtnTemplateGroups getTemplate() {
        log.debug("TRCSG in OtnTemplateGroups getTemplate() ");
        return this.template;
    }
    public void setTemplate(OtnTemplateGroups l) {
        log.debug("TRCSG in OtnTemplateGroups setTemplate() ");
        this.template = l;
    }

}
