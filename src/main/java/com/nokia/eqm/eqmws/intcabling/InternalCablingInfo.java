/*
 * Has no members; InternalCablingInterface returns it from its connection lookups.
 */
package com.nokia.eqm.eqmws.intcabling;

public class InternalCablingInfo {
}
