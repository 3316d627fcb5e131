package com.nokia.umc.license.common;

/**
 * Stand-in for the licence validator of the management platform, whose licence server is not part
 * of this build. It grants no licence.
 */
public class LicenseValidator {
}
