package com.belvevan.oms1350.ason.common;

public enum EventType {

	ET_ASONSNC_DELETED
}
