/*
 * Empty holder type with no fields, so it carries no sort data.
 */
package com.lucent.oms.idl.FilterSort;

public final class Sort_T {
}
