/*
 * Response body that echoes the operation, class name and fdn of a call. It adds a status string,
 * an error message and the resulting managed objects, and ignores unknown JSON properties on read.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

@Schema(name = "CpbDriverRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnCpbControllerResponse {

    /**
     * The constructor does not set this field, so it stays null until a caller assigns a status.
     */
    public String responseStatus;
    public String errorMessage;

    public String operation;
    public String classname;
    public String fdn;

    public List<OtnCpbControllerManagedObject> managedObjects;

    /**
     * Gives every other field an empty value, so a response serialized before anything is filled
     * in shows empty strings and an empty list rather than nulls.
     */
    public OtnCpbControllerResponse() {
        setManagedObjects(new ArrayList<OtnCpbControllerManagedObject>());
        setErrorMessage("");
        setOperation("");
        setFdn("");
        setClassname("");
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

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
