/*
 * Three kinds valued 0 to 2, with from_int and from_str deferring to WdmEnum. For example,
 * from_str("term_tunnel") matches by the text after the first underscore, and "1" matches by
 * value; both give ASONConnection_TERM_TUNNEL.
 */
package com.belvevan.oms1350.wdm.common.model.enums;

public enum ASONConnectionType implements WdmEnum {
	ASONConnection_NO_TUNNEL(0),
	ASONConnection_TERM_TUNNEL(1),
	ASONConnection_UNTERM_TUNNEL(2);

	private final int value;

	ASONConnectionType(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static ASONConnectionType from_int(int value) {
		return WdmEnum.from_int(ASONConnectionType.class, value);
	}

	public static ASONConnectionType from_str(String str) {
		return WdmEnum.from_str(ASONConnectionType.class, str);
	}
}
