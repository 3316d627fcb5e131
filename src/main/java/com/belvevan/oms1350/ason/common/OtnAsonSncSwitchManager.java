package com.belvevan.oms1350.ason.common;

/** Protection switching of ASON SNCs. */
public interface OtnAsonSncSwitchManager {
}
