/*
 * Four TP types, TptPtp through TptTppool, at ordinals 0 to 3.
 */
package com.nokia.oms1350.otn.entities.enums.dsTPdata;

public enum TPType {

	TptPtp, TptCtp, TptFtp, TptTppool;
}
