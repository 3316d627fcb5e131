/*
 * Declares two void operations, createOLPInternalLinks and insertOtsProtection, each taking one
 * Integer.
 */
package com.nokia.oms1350.npr.svc;

public interface OtsProtectionUtil {

	void createOLPInternalLinks(Integer value);

	void insertOtsProtection(Integer value);
}
