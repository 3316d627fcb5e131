/*
 * Declares the lookup of ASON optical matrix cross-connects by the id of their OTN port.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.ason.nml.entities.AsonOpticalMtxXC;
import java.util.List;

public interface GenericOtnOpticalMtxXCUtil {

	List<AsonOpticalMtxXC> getOtnOpticalMtxXCByFilterOtnTpId(Long value);
}
