package com.lucent.oms.idl.connectionBrowser;

/** Route state of a client's OCh trails. */
public enum TrailState_T {
	/**
	 * No int mapping is given; only ordinal() yields a number.
	 */
	TST_NA,
	TST_ACTIVE,
	TST_REROUTE
}
