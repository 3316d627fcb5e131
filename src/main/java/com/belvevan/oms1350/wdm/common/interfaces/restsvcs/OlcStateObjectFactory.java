/*
 * Declares building an OlcStateObject either from an OLCState entity or from a Long id.
 */
package com.belvevan.oms1350.wdm.common.interfaces.restsvcs;

import com.belvevan.oms1350.wdm.rest.model.OlcStateObject;
import com.nokia.oms1350.otn.entities.OLCState;

public interface OlcStateObjectFactory {

	OlcStateObject getOlcStateObject(OLCState svcObj);

	OlcStateObject getOlcStateObject(Long id);
}
