/*
 * Maps connection shape names to integer codes in both directions. The constructor fills the
 * name-to-code table of EnumTypeMap and then calls reverse() to build the code-to-name table, so
 * value("interconnect") gives 3 and key(3) gives "interconnect".
 */
package com.belvevan.oms1350.wdm.appserver.mappers.commandDeployer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionShapeMap extends EnumTypeMap {
	/**
	 * EMS To OMS Mapping of ConnectionShapeMap
	 * 
	 */
	public ConnectionShapeMap() {
		try {
			this._dataMap.put("pleaseSelect", 0);
			this._dataMap.put("addDropA", 1);
			this._dataMap.put("addDropZ", 2);
			this._dataMap.put("interconnect", 3);
			this._dataMap.put("st_double_interconnect", 4);
			this._dataMap.put("doubleAddDrop", 5);
			this._dataMap.put("openAddDrop", 6);
			this._dataMap.put("explicit", 7);
			this._dataMap.put("simple", 8);
			this._dataMap.put("doubleSimple", 9);
			this._dataMap.put("oneEnded", 10);
			// Codes are not added in ascending order, and no name has code 15 or 18, so key(15)
			// returns null.
			this._dataMap.put("oneEndedSrc", 13);
			this._dataMap.put("oneEndedSink", 14);
			this._dataMap.put("st_interconnect_w_bi", 11);
			this._dataMap.put("st_interconnect_p_bi", 12);
			this._dataMap.put("4_ended_st_add_drop_s", 17);
			this._dataMap.put("4_ended_st_add_drop_d", 16);
			this._dataMap.put("3_ended_st_drop_and_continue", 19);
			this._dataMap.put("4_ended_open__add_drop", 20);
			// reverse() has to come after the last put, because any entry added later would be
			// missing from the code-to-name table.
			reverse();
		} catch (final Exception e) {
			final Logger log = LoggerFactory.getLogger(this.getClass());
			log.error("{}: ConnectionShapeMap: Failure to map key : {}", this.getClass().getName(),
					e.toString());
		}
	}
}
