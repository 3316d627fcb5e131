/*
 * Mutable request bean, named EPTAdapterInventoryReq in the OpenAPI schema, carrying a file name,
 * an operation type, a constraint type and a list of numeric constraint ids, with a toString that
 * puts all four on one line for logging.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.data;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;

@Schema(name = "EPTAdapterInventoryReq")
public class EPTAdapterInventoryReq {
    
    public String ntwkDataFileName = null;
    public String operationType = null;
    public String constraintType = null;
    /**
     * Starts as an empty list, so a new request never yields null here; the setter replaces the
     * list outright, and it can set it to null.
     */
    public List<Long> constraintIdList = new ArrayList<Long>();
    
    public String getNtwkDataFileName() {return ntwkDataFileName;}
    public void setNtwkDataFileName(String ntwkDataFileName) {this.ntwkDataFileName = ntwkDataFileName;}
    public String getOperationType() {return operationType;}
    public void setOperationType(String operationType) {this.operationType = operationType;}
    public String getConstraintType() {return constraintType;}
    public void setConstraintType(String constraintType) {this.constraintType = constraintType;}
    public List<Long> getConstraintIdList() {return constraintIdList;}
    public void setConstraintIdList(List<Long> constraintIdList) {this.constraintIdList = constraintIdList;}
    
    @Override
    public String toString() {
        // Nulls print as "null", so a fresh request prints "EPTAdapterInventoryReq
        // NtwkDataFileName(null) OperationType(null) ConstraintType(null) ConstraintIdList([]) ".
        StringBuilder dbg = new StringBuilder(2000);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(" NtwkDataFileName(").append(getNtwkDataFileName());
        dbg.append(") OperationType(").append(getOperationType());
        dbg.append(") ConstraintType(").append(getConstraintType());
        dbg.append(") ConstraintIdList(").append(getConstraintIdList());
        dbg.append(") ");
        return dbg.toString();
    }
    
}
