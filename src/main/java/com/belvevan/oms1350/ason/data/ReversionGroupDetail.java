package com.belvevan.oms1350.ason.data;

/** One member of a reversion group. */
public class ReversionGroupDetail {
}
