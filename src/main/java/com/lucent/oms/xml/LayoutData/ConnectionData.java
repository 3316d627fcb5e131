/*
 * Empty subclass: every field and accessor comes from ConnectionData_T.
 */
package com.lucent.oms.xml.LayoutData;

public class ConnectionData extends ConnectionData_T {
}
