/*
 * Gives each constant a category and a fixed string: value() maps a constant to its string through
 * a switch, toString() returns that string, and fromValue() maps a string back by scanning
 * values() in declaration order.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

public enum InsightsConstants {


	INSIGHTS_SCHEDULER_JOB(Category.SCHEDULER),
	INSIGHTS_EMAIL_JOB(Category.SCHEDULER),
	EMAIL_TRIGGER_TASK_NAME(Category.SCHEDULER),
	SCHEDULER_TASK_NAME(Category.SCHEDULER),
	
	MESSAGING_APP_NAME(Category.MESSAGING),
	MESSAGING_REPORT_NAME(Category.MESSAGING),
	MESSAGING_REQUEST_SUCCESS(Category.MESSAGING),
	MESSAGING_REQUEST_FAILED(Category.MESSAGING),
	MESSAGING_CONSTRUCTION_FAILED(Category.MESSAGING),
	MESSAGING_INVALID_TO_ID(Category.MESSAGING),
	RESPONSE_TIMED_OUT(Category.MESSAGING),
	WS_COMM_ADAPTER_DOWN(Category.MESSAGING),


	INSIGHTS_OBJECT_TYPE(Category.SYSTEM),
	INSIGHTS_FROMID_SYSPREF(Category.SYSTEM),
	MNC_ADMIN_APP_GROUP_NAME(Category.SYSTEM),
	MNC_ADMIN_COMM_ADAPTER_PROCESS_NAME(Category.SYSTEM),
	
	CONFIG_LOC(Category.CONFIG),
	CONFIG_FILE(Category.CONFIG);


	/**
	 * Set once from the constructor argument and returned by category(); value() does not depend
	 * on it.
	 */
	private final Category category;
	
	private InsightsConstants(InsightsConstants.Category category) {
		this.category = category;
	}

	public Category category() {
		return category;
	}

	/**
	 * Provide the string value of this constant
	 */
	public String value() {
		// Every constant has its own case, so the default branch throws only if a constant is
		// added without one.
		switch (this) {
			case INSIGHTS_SCHEDULER_JOB:
				return "INSIGHTS_SCHEDULER";
			case INSIGHTS_EMAIL_JOB:
				return "INSIGHTS_EMAIL";
			case EMAIL_TRIGGER_TASK_NAME:
				return "Insights - Email";
			case SCHEDULER_TASK_NAME:
				return "Insights - Scheduled task";
			case MESSAGING_APP_NAME:
				return "INSIGHTS";
			case MESSAGING_REPORT_NAME:
				return "INSIGHTS_REPORT";
			case MESSAGING_REQUEST_SUCCESS:
				return "Message Sent Successfully";
			case MESSAGING_REQUEST_FAILED:
				return "Message Send Failed";
			case MESSAGING_CONSTRUCTION_FAILED:
				return "Message Construction Failed";
			case MESSAGING_INVALID_TO_ID:
				return "Invalid 'To' email Id";
			case RESPONSE_TIMED_OUT:
				return "Response Timed Out";			
			case WS_COMM_ADAPTER_DOWN:
				return "Messaging Service is Down";
			case INSIGHTS_OBJECT_TYPE:
				return "insights";
			case INSIGHTS_FROMID_SYSPREF:
				return "INSIGHTS_FROMEMAIL";			
			case MNC_ADMIN_APP_GROUP_NAME:
				return "plt";
			case MNC_ADMIN_COMM_ADAPTER_PROCESS_NAME:
				return "ws-comm-adapter";
			// Ends in a slash, so appending CONFIG_FILE's value yields a file path without adding
			// a separator.
			case CONFIG_LOC:
				return "/opt/hpws/tomcat/webapps/oms1350/resources/otn/columnConfig/";
			case CONFIG_FILE:
				return "insights.json";
			default:
				throw new IllegalStateException("Unknown constant: " + this);
		}
	}

	/**
	 * Because toString() returns value(), logging or concatenating a constant shows its string,
	 * such as "insights", not its name; use name() for the identifier.
	 */
	@Override
	public String toString() {
		return value();
	}

	/**
	 * Reverse lookup by string value; an exact match is preferred, otherwise case is ignored, and the
	 * first match wins, so two constants mapping to the same string would make the later one unreachable.
	 */
	public static InsightsConstants fromValue(String value) {

		// Example: "Insights" fails this exact pass, then the case-insensitive pass returns
		// MESSAGING_APP_NAME, whose "INSIGHTS" is declared before INSIGHTS_OBJECT_TYPE's
		// "insights".
		for (InsightsConstants c : values()) {
			if (c.value().equals(value))
				return c;
		}
		for (InsightsConstants c : values()) {
			if (c.value().equalsIgnoreCase(value))
				return c;
		}
		// Also reached for null, since equals and equalsIgnoreCase both return false for a null
		// argument.
		throw new IllegalArgumentException("Unknown constant value: " + value);
	}

	public enum Category {
		SCHEDULER, MESSAGING, SYSTEM, CONFIG;

	}
}
