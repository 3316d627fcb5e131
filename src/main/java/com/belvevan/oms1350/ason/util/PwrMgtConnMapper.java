package com.belvevan.oms1350.ason.util;

/** A connection as the power management dashboard lists it. */
public class PwrMgtConnMapper {
}
