/*
 * Empty class with no fields or methods.
 */
package com.nokia.oms1350.ason.tool.nwtransf.interfaces;

public class INwTransfEvent {
}
