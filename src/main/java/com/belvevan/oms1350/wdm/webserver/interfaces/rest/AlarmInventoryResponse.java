/*
 * Carries an alarm list for a REST reply, on top of the fields inherited from Response. Each alarm
 * is a map from attribute name to string value, and an array of next tasks travels alongside the
 * list. Callers fill the reply through the setters or by writing the public fields. The serializer
 * reads it back through the annotated getters.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.List;

/**
 * The explicit schema name fixes the published OpenAPI model name, so renaming the class does not
 * change it.
 */
@Schema(name = "AlarmInventoryResponse",description="Wrapper response model for NBI Rest Response for Alarms")
public class AlarmInventoryResponse extends Response
{
	/**
	 * Both fields are public, so code can read or replace them directly as well as through the
	 * accessors; the accessors add no checks.
	 */
	public String[] nextTasks;
	public List<HashMap<String, String>> items;

    @Schema(description = "Next Tasks,unused field")
	public String[] getNextTasks() {
		return nextTasks;
	}
	public void setNextTasks(String[] nextTasks) {
		this.nextTasks = nextTasks;
	}

	/**
	 * Every value in an item map is a String, so numeric attributes such as timestamp, objId or
	 * alarmType reach the client as text and must be parsed there.
	 */
	@Schema(description = "Retrieve the list of Alarms,attributes are sent as String in Name Value Pairs of a HashMap.\n\n"
            + " Following fields are sent:\n 1.severity  : Valid Values - Major,Minor,Critical,Warning,Clear,Indeterminate\n"
            + "\n 2.node      : Node name, Present in case of Elementary Alarm only\n"
            + "\n 3.alarmType : Type of Alarm,Valid Values - 1 for Elementary Alarm ,2 for Correlated Alarms\n"
            + "\n 4.fdnMapper : Fully distinguished Name,present in case of Elementary Alarms only\n"
            + "\n 5.ne        : NE Name in a Compound Node,present in case of Elementary Alarms only\n"
            + "\n 6.alarmId   : Valid Values - For Elementary Alarm EA_<Id>,Correlated Transmission Alarms CA_<Id>,Correlated Physical Alarms PHY_<Id>\n"
            + "\n 7.additionalInfo : <NativeProbableCause>,<service affecting/non affecting>,<NeName/TP Name>,<TP Rate>,<Location>,<Direction>,<Consequential/primary>. Present in case of Elementary Alarm only\n"
            + "\n 8.id        : Index of the Alarm in the List\n"
            + "\n 9.nativeProbCause : Native Probable Cause,present in case of Elementary Alarm only\n"
            + "\n 10.probCause       : Probable Cause,present in case of Correlated Alarm only\n"
            + "\n 11.aid       : Port/Slot in case of Elementary Alarm ,ConnectionName in case of Correlated Alarm\n"
            + "\n 12.timestamp : Alarm raise Time,Date and time in milliseconds\n"
			+ "\n 13.objId     : Indicates the corresponding Connection Id. For elementary alarms, this value will be 0 and for correlated alarms, the value will be the corresponding connection ID\n"
            + " 13.ackTime \t:  Indicates time when Alarm was acknowledged/Unacknowledged.Value is NA for a new Alarm has never been Acked/Unacked. Date and time in milliseconds\n"
            + "\n 14.ackStatus \t: Indicates if an Alarm is Acknowledged/Not Acknowledged.\n"
            + "\n 15.ackUserName \t: Indicates the User who has Acknowledged/Unacknowledged the Alarm from AS GUI. Value is NA for a new Alarm which has never been Acked/Unacked.\n"
	     	+ "\n 16.connectionType : Indicates the Connection Type in case of Correlated Alarms\n Valid Values - Path,Trail,Physical Connection,EML,Line Regenerator,NPA,Ethernet ERP,Ethernet Service,Ason Trail,External Physical Connection  ")
	public List<HashMap<String, String>> getItems() {
		// Returns the same list reference that setItems stored, not a copy.
		return items;
	}
	
	/**
	 * Stores the caller's list as is, so later changes the caller makes to mappedList show up in
	 * this response.
	 */
	public void setItems(List<HashMap<String, String>> mappedList) {
		this.items = mappedList;
	}

}
