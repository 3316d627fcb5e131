/*
 * Exposes an integer id and a text label for one object.
 */
package com.belvevan.oms1350.ason.interfaces;

public interface AsonSbnIdentifier {

	int getAsonSbnId();
	String getAsonSbnLabel();
}
