package com.nokia.nfmt.npt.snmp;

public class IfGroupFlexParamsMapper {
}
