/*
 * A type with no fields or methods, so its instances carry no data.
 */
package com.nokia.nfmt.events.model;

public class TPEvent_M {
}
