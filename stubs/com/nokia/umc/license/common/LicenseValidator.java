package com.nokia.umc.license.common;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the licence validator of the management platform, whose licence server is not part
 * of this build. It grants no licence.
 */
@Component("DefaultLicenseValidator")
public class LicenseValidator {
}
