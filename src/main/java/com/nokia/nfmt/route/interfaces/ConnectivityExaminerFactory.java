/*
 * Returns a ConnectivityExaminable chosen by the given examiner name.
 */
package com.nokia.nfmt.route.interfaces;

public interface ConnectivityExaminerFactory {

	ConnectivityExaminable getConnectivityExaminer(String arcExaminer);
}
