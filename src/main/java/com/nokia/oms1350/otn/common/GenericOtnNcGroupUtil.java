/*
 * Contract for reading one connection group by its id.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnNcgroup;

public interface GenericOtnNcGroupUtil {

	OtnNcgroup getNcGroupByNcGroupId(long value);
}
