/*
 * A checked exception carrying a message, with a public operation field that the constructor
 * leaves null.
 */
package com.belvevan.oms1350.wdm.nad;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

public class NADException extends Exception {

	private static final long serialVersionUID = 1L;
	public WdmOperation operation;	

	public NADException(String message) {
		super(message); 
	}
}
