/*
 * Contract for looking up a list of names by one string.
 */
package com.nokia.oms1350.nml.dao;

import java.util.List;

public interface OtsTrailDao {

	List<String> getCardName(String value);
}
