/*
 * A class with no members; SysPrefAdapter.getScheduleData returns it as a task's schedule.
 */
package com.nokia.nfmt.task.util;

public class ScheduleData {
}
