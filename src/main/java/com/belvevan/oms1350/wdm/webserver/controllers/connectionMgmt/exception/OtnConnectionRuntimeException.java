package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

/**
 * Unchecked failure, optionally tied to the operation that was running.
 */
public class OtnConnectionRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WdmOperation operation;

    /**
     * Create a new OtnConnectionRuntimeException.
     *
     * @param message the detail message
     */
    public OtnConnectionRuntimeException(String message, WdmOperation op) {
        super(message);
        operation = op;
    }
    /**
     * Create a new OtnConnectionRuntimeException.
     *
     * @param message the detail message
     */
    public OtnConnectionRuntimeException(String message) {
        // This form leaves operation null, so code reading the field must allow for null.
        super(message);
    }
}
