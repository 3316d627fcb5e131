/*
 * Two outcomes; NonTransactionalTaskChain continues only while each task returns SUCCESS.
 */
package com.nokia.nfmt.taskchain.api;

public enum ResultState {
	FAILURE, SUCCESS;
}
