/*
 * Signals missing input by extending IllegalArgumentException and carrying the field name and
 * WdmOperation in public fields.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

public class OtnConnectionMissingDataException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    public String fieldname;
    public WdmOperation operation;
    /** Just in case we have multiple params of same name for a single placeholder **/
    public boolean isMultipleParamsForSinglePlaceHolder = false;


    /**
     * Leaves the multiple-parameters flag at its false default.
     */
    public OtnConnectionMissingDataException(String message, String name, WdmOperation op) {
        super(message);
        fieldname = name;
        operation = op;
    }
    /**
     * Same as the three-argument form, but also sets the multiple-parameters flag from
     * hasMultiple.
     */
    public OtnConnectionMissingDataException(String message, String name, WdmOperation op, boolean hasMultiple) {
        super(message);
        fieldname = name;
        operation = op;
        isMultipleParamsForSinglePlaceHolder = hasMultiple;
    }

}
