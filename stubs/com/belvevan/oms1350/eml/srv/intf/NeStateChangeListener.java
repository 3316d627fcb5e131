/*
 * Stand-in for the element management layer (EML) product's NeStateChangeListener, which this program only declares as a bean type in its UI test profile.
 */
package com.belvevan.oms1350.eml.srv.intf;

public interface NeStateChangeListener {
}
