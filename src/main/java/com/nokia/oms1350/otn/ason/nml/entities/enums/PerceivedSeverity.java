/*
 * Severities from critical down to cleared, the reverse of AlarmStatus's rising order.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum PerceivedSeverity {

	PerceivedSeverity_critical, PerceivedSeverity_major, PerceivedSeverity_minor, PerceivedSeverity_warning, PerceivedSeverity_indeterminate, PerceivedSeverity_cleared;
}
