/*
 * Stand-in for the packet box (CPB) adaptor's equipment interface, which creates equipment on a
 * CPB network element. The adaptor is not part of this program and manages no CPB network element:
 * a request to create equipment is acknowledged without doing anything.
 */
package com.belvevan.oms1350.cpb.service;

import com.belvevan.oms1350.common.cpb.meobjects.CPBShelf;

import java.util.Map;

public class CPBEquipmentInterfaceImpl {

	public void createEquipment(CPBShelf shelf, Map<String, String> attributes) {
	}
}
