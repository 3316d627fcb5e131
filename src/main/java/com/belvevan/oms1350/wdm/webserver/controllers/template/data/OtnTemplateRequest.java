/*
 * Pairs a tag string with an OtnTemplateRequestData payload; its fields are private, so Jackson
 * binds them through the getters and setters, and unknown JSON properties are ignored.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.template.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "OtnTemplateRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnTemplateRequest {
    private String tag;
    private OtnTemplateRequestData data;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public OtnTemplateRequestData getData() {
        return data;
    }

    public void setData(OtnTemplateRequestData data) {
        this.data = data;
    }
}
