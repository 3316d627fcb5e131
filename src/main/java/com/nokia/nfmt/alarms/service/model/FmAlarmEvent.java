/*
 * Empty alarm event type with no fields, listed by FmAlarmEventMessageData.
 */
package com.nokia.nfmt.alarms.service.model;

public class FmAlarmEvent {
}
