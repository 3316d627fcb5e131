package com.belvevan.oms1350.ason.map;

public class MapNode {

	private Object alarmSyntesis;
	private Object alignmentState;
	private Object communicationState;
	private String guiLabel;
	private Object isMultiNEs;
	private Object localization;
	private Object neAlignment;
	private Object newCommunicationState;
	private Object newSupervisionState;
	private Object supervisionState;

	public Object getAlarmSyntesis() {
		return alarmSyntesis;
	}

	public Object getAlignmentState() {
		return alignmentState;
	}

	public Object getCommunicationState() {
		return communicationState;
	}

	public String getGuiLabel() {
		return guiLabel;
	}

	public Object getIsMultiNEs() {
		return isMultiNEs;
	}

	public Object getLocalization() {
		return localization;
	}

	public Object getNeAlignment() {
		return neAlignment;
	}

	public Object getNewCommunicationState() {
		return newCommunicationState;
	}

	public Object getNewSupervisionState() {
		return newSupervisionState;
	}

	public Object getSupervisionState() {
		return supervisionState;
	}
}
