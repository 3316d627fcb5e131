package com.nokia.nfmt.api;

/**
 * The card static capability as exposed to the application's API users; it is the capability
 * model's interface under its API name.
 */
public interface CardStaticCapability extends com.nokia.nfmt.capability.intfc.CardStaticCapability {
}
