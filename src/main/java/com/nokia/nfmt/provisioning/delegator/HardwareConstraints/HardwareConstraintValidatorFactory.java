/*
 * Looks up a hardware constraint validator by its type name string.
 */
package com.nokia.nfmt.provisioning.delegator.HardwareConstraints;

public interface HardwareConstraintValidatorFactory {
	HardwareConstraintValidator getValidator(String type);
}
