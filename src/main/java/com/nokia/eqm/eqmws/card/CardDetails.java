/*
 * Has no members; EquipmentInfo returns it from its card attribute queries.
 */
package com.nokia.eqm.eqmws.card;

public class CardDetails {
}
