package com.belvevan.oms1350.common.util;

public interface CardCapabilityGuiServicesFactory {

	CardCapabilityGuiServices create(String value, String value2, String value3);
}
