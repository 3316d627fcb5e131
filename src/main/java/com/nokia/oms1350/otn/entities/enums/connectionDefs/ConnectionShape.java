package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum ConnectionShape {

	CsDoubleSimple, CsDoubleAddDrop, CsSimple, CsAddDropZ, CsAddDropA;
}
