/*
 * Empty interface that declares no methods, so any class may implement it.
 */
package com.nokia.nfmt.app.license;

public interface AppLicenseManager {
}
