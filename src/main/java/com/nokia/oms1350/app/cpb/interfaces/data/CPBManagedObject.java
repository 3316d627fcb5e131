/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.nokia.oms1350.app.cpb.interfaces.data;

public class CPBManagedObject {
}
