/*
 * Carries one managed object as JSON: an fdn and a class name, plus a free-form map of string
 * attributes. Unknown JSON properties are ignored on read, and the request and response bodies in
 * this package both hold lists of these objects.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;

@Schema(name = "CpbDriverManagedObject")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnCpbControllerManagedObject {
    public String fdn;
    public String classname;

    /**
     * Starts as an empty HashMap, so addAttribute works on a new instance. Adding a name that is
     * already present overwrites its value.
     */
    public Map<String, String> attrs = new HashMap<String, String>();

    public String getFdn() {
        return fdn;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void addAttribute(String name, String value) {
        this.attrs.put(name, value);
    }

    public Map<String, String> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, String> attrs) {
        this.attrs = attrs;
    }

}
