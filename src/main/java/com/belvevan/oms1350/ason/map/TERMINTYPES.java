package com.belvevan.oms1350.ason.map;

public enum TERMINTYPES {

	TERMINTYPES_Opc
}
