package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.LineModeProfile;

public interface CustomProfileManager {

	void deleteCustomProfileUsingDifferentTransaction(Object arg0, int arg1, Object arg2, String arg3);

	LineModeProfile fetchLineProfileDetails(int value);

	LineModeProfile manageCustomProfileDetails(int arg0, String arg1);

	LineModeProfile manageCustomProfileDetails(Integer arg0, String arg1);
}
