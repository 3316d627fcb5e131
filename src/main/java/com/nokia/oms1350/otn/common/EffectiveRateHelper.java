package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.List;

public class EffectiveRateHelper {


	public static String mapToEffectiveRate(List<Object> arg0, short arg1, String arg2, String arg3) {
		ConnectionRate rate = ConnectionRate.fromValue(arg1);
		return rate != null ? rate.name() : arg0;
	}

	public static String mapToEffectiveRate(String arg0, short arg1, String arg2, String arg3) {
		ConnectionRate rate = ConnectionRate.fromValue(arg1);
		return rate != null ? rate.name() : arg0;
	}
}
