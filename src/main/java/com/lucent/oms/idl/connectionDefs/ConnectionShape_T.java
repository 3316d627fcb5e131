package com.lucent.oms.idl.connectionDefs;

/**
 * Connection shape, by the value of the shape columns (the values Wdm_ConnectionShape converts to
 * and from: 8 simple, 9 double simple, 20 four-ended open add-drop).
 */
public enum ConnectionShape_T {
	/**
	 * Values match declaration order here, but from_int searches by value, so a gap in the
	 * numbering would still work.
	 */
	CS_NA(0), CS_ADD_DROP_A(1), CS_ADD_DROP_Z(2), CS_INTERCONNECT(3), CS_DOUBLE_INTERCONNECT(4), CS_DOUBLE_ADD_DROP(5),
	CS_OPEN_ADD_DROP(6), CS_EXPLICIT(7), CS_SIMPLE(8), CS_DOUBLE_SIMPLE(9), CS_SAME_ENDED(10), CS_INTERCONNECT_W(11),
	CS_INTERCONNECT_P(12), CS_SAME_ENDED_SRC(13), CS_SAME_ENDED_SINK(14), CS_ADD_DROP_S(15), CS_DOUBLE_ADD_DROP_D(16),
	CS_DOUBLE_ADD_DROP_S_FOR_ROUTE_ONLY(17), CS_SIMPLE_DRI(18), CS_DROP_AND_CONTINUE(19), CS_FOUR_ENDED_OPEN_ADD_DROP(20);

	private final int value;

	ConnectionShape_T(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	public static ConnectionShape_T from_int(int value) {
		for (ConnectionShape_T s : values()) {
			if (s.value == value) {
				return s;
			}
		}
		// An unknown value throws rather than mapping to CS_NA.
		throw new IllegalArgumentException("ConnectionShape_T " + value);
	}
}
