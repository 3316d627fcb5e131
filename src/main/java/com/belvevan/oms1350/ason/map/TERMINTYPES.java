package com.belvevan.oms1350.ason.map;

/** What a map link ends on: a node or an off-page connector (OPC). */
public enum TERMINTYPES {
	/**
	 * Reordering changes ordinal(): TERMINTYPES_Node is 0 and TERMINTYPES_Opc is 1.
	 */
	TERMINTYPES_Node, TERMINTYPES_Opc
}
