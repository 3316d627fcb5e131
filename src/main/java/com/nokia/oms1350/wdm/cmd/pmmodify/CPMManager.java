/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.nokia.oms1350.wdm.cmd.pmmodify;

public class CPMManager {
}
