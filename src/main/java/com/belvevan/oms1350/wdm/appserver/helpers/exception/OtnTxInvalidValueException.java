package com.belvevan.oms1350.wdm.appserver.helpers.exception;

public class OtnTxInvalidValueException extends Exception {

	private static final long serialVersionUID = 1L;
}
