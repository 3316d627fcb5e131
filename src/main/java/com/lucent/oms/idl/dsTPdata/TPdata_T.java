/*
 * Final class that declares no fields or methods.
 */
package com.lucent.oms.idl.dsTPdata;

public final class TPdata_T {
}
