/*
 * Trail declares no members, so it behaves exactly as its superclass Connection.
 */
package com.belvevan.oms1350.wdm.common.model;

public class Trail extends Connection {

}
