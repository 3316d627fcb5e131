/*
 * Shared message strings for read-only API outcomes, plus DB_APPLICATION_NAME. In the service
 * shown, only API_ADDED and API_DELETED are used, as the payload of the update event sent after a
 * successful change.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI;

public class NbiReadOnlyAPIConstants {

	public static final String API_ALREADY_EXIST = "API already exists!";
	public static final String API_DOES_NOT_EXIST = "API Does not exists";
	public static final String API_DELETION_FAILED = "Failed to delete API";
	public static final String API_ADDITION_FAILED = "Failed to add API";
	public static final String API_ADDED = "API Added Successfully";
	public static final String API_DELETED = "API deleted Successfully";
	public static final String VALIDATION_FAILED = "Please provide proper input";
	public static final String DB_APPLICATION_NAME = "application";
}
