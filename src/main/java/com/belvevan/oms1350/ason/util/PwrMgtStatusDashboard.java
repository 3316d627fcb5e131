package com.belvevan.oms1350.ason.util;

/** A status count of the power management dashboard. */
public class PwrMgtStatusDashboard {
}
