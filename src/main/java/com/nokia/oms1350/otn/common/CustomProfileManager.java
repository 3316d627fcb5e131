/*
 * Contract for reading and deleting line mode profiles and for getting a profile's variant at a
 * given baud rate; the two manage overloads differ only in whether the id is boxed.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.LineModeProfile;

public interface CustomProfileManager {

	void deleteCustomProfileUsingDifferentTransaction(Object iProfileId, int profileId, Object baseProfileId, String profileType);

	LineModeProfile fetchLineProfileDetails(int value);

	LineModeProfile manageCustomProfileDetails(int profileId, String baudRate);

	LineModeProfile manageCustomProfileDetails(Integer profileId, String baudRate);
}
