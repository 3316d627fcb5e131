/*
 * Adds nothing to ManagedElement_T and is the element type that LayoutData_T lists.
 */
package com.lucent.oms.xml.LayoutData;

public class ManagedElement extends ManagedElement_T {
}
