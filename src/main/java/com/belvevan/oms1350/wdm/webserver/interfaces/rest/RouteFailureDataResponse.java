/*
 * Extends the connection route response with two lists: error details and corrective actions, each
 * entry a key plus string parameters. Both lists stay null until a setter or add method first
 * creates them, so the getters can return null. The setters append to any existing list instead of
 * replacing it. The add methods build one entry at a time, copying the given parameters into the
 * new entry.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import java.util.ArrayList;
import java.util.List;

public class RouteFailureDataResponse extends ConnectionRouteResponse
{
	ErrorDetailList errorDetails;
	CorrectiveActionList correctiveActions;
	
	/**
	 * Named ArrayList subclasses that fix each list's element type in a concrete class.
	 */
	public static final class ErrorDetailList extends ArrayList<ErrorDetailsData> { private static final long serialVersionUID = 1L; };
	public static final class CorrectiveActionList extends ArrayList<CorrectiveActionData> { private static final long serialVersionUID = 1L; };
	
	public static final class MyStringList extends ArrayList<String> { private static final long serialVersionUID = 1L; };
	public static class ErrorDetailsData
	{
		public String key;
		public MyStringList params;
		public ErrorDetailsData() { params = new MyStringList(); }
	}	
	public static class CorrectiveActionData
	{
		public String key;
		public MyStringList params;
		public CorrectiveActionData() { params = new MyStringList(); }
	}
	
	public List<ErrorDetailsData> getErrorDetails() { return errorDetails; }
	/**
	 * Appends rather than replaces: two calls with two-entry lists leave four entries. A null
	 * argument makes addAll throw NullPointerException.
	 */
	public void setErrorDetails(List<ErrorDetailsData> errorDetails)
	{
		if (this.errorDetails == null)
			this.errorDetails = new ErrorDetailList();
		this.errorDetails.addAll(errorDetails);
	}
	
	public List<CorrectiveActionData> getCorrectiveActions() { return correctiveActions; }
	public void setCorrectiveActions(List<CorrectiveActionData> correctiveActions)
	{
		if (this.correctiveActions == null)
			this.correctiveActions = new CorrectiveActionList();
		this.correctiveActions.addAll(correctiveActions);
	}
	
	/**
	 * A null params leaves the entry with an empty list, not null, because the entry's constructor
	 * always creates one.
	 */
	public void addErrorDetail(final String key, final List<String> params)
	{
		if (errorDetails == null)
			errorDetails = new ErrorDetailList();
		final ErrorDetailsData data = new ErrorDetailsData();
		data.key = key;
		if (params != null) data.params.addAll(params);
		errorDetails.add(data);
	}	
	public void addCorrectiveAction(final String key, final List<String> params)
	{
		if (correctiveActions == null)
			correctiveActions = new CorrectiveActionList();
		final CorrectiveActionData data = new CorrectiveActionData();
		data.key = key;
		if (params != null) data.params.addAll(params);
		correctiveActions.add(data);
	}	
}
