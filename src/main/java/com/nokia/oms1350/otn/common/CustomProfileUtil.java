/*
 * Contract for NE and baud-rate checks on custom line mode profiles, including which NEs hold a
 * profile and whether two profiles share line parameters.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import java.util.List;

public interface CustomProfileUtil {

	List<Integer> getNeIdsByProfileId(int value);

	List<Integer> getValidCustomProfiles(List<Long> list);

	boolean isCepCompatibleProfiles(String aProfileId, String zProfileId);

	boolean isValidNes(List<Long> list);

	List<String> validateBaudRateFromDeviceCapability(Object baseProfileId, String baudRate, CardStaticCapability cardCapability);
}
