/*
 * Wraps ResponseStatus, the four states a job update can report.
 */
package com.nokia.oms1350.otn.entities.enums;

public class JobUpdate {

	public enum ResponseStatus {

		Completed, Failed, InProgress, Analyzed;
	}
}
