/*
 * Checked exception carrying no message or cause; only the implicit no-argument constructor
 * exists.
 */
package com.belvevan.oms1350.wdm.common.model.pm.exceptions;

public class BulkEnableDisablePmException extends Exception {

}
