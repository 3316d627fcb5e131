/*
 * Turns a CreatedBy_T value into its constant name and returns null for null; because the method
 * is static, it needs no bean instance.
 */
package com.nokia.oms1350.otn.common;

import com.lucent.oms.idl.connectionDefs.CreatedBy_T;
import org.springframework.stereotype.Component;

@Component("genericHelperUtil")
public class GenericHelperUtility {

	public static String getUserNameByCreatedBy(CreatedBy_T createdBy_T) {
		return createdBy_T == null ? null : createdBy_T.name();
	}
}
