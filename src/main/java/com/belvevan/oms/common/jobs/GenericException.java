package com.belvevan.oms.common.jobs;

public class GenericException extends Exception {

	private static final long serialVersionUID = 1L;
}
