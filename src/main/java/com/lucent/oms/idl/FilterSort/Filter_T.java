/*
 * Empty holder type with no fields, so it carries no filter data.
 */
package com.lucent.oms.idl.FilterSort;

public final class Filter_T {
}
