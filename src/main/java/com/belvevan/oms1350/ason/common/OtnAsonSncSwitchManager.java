package com.belvevan.oms1350.ason.common;

public interface OtnAsonSncSwitchManager {
}
