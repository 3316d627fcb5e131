/*
 * Has no members; EquipmentInfo returns lists of it from getEqpAdditional.
 */
package com.nokia.eqm.eqmws.rest.model;

public class AdditionalInfo {
}
