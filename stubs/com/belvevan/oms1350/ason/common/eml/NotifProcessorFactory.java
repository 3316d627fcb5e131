/*
 * Stand-in for the EML notification processing of the ASON product (NotifProcessorFactory), which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms1350.ason.common.eml;

public interface NotifProcessorFactory {
}
