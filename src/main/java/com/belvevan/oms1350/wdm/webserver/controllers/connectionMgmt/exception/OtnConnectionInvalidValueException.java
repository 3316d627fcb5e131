/*
 * Signals a rejected input value by extending IllegalArgumentException and carrying, in public
 * fields, the field name, the offending value and the WdmOperation it arose in.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

public class OtnConnectionInvalidValueException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    public String fieldname;
    public String fieldvalue;
    public WdmOperation operation;

    public OtnConnectionInvalidValueException(String message, String name, String value, WdmOperation op) {
        super(message);
        fieldname = name;
        fieldvalue = value;
        operation = op;
    }
}
