/*
 * Request body for an operation on managed objects: an operation name, a class name and fdn, a
 * list of managed objects, and optional criteria. Unknown JSON properties are ignored on read.
 * Because the constructor creates the list, getManagedObjects returns an empty list, not null,
 * unless setManagedObjects is later given null.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

@Schema(name = "CpbDriverRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnCpbControllerRequest {
    public String operation;
    public String classname;
    public String fdn;

    public List<OtnCpbControllerManagedObject> managedObjects;

    /**
     * Stays null when no criteria are supplied, so readers must check for null before using it.
     */
    public OtnCpbControllerCriteria criteria = null;

    public OtnCpbControllerRequest() {
        managedObjects = new ArrayList<OtnCpbControllerManagedObject>();
    }

    public OtnCpbControllerCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(OtnCpbControllerCriteria criteria) {
        this.criteria = criteria;
    }

    public List<OtnCpbControllerManagedObject> getManagedObjects() {
        return managedObjects;
    }

    public void setManagedObjects(List<OtnCpbControllerManagedObject> managedObjects) {
        this.managedObjects = managedObjects;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getFdn() {
        return fdn;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

}
