/*
 * Has no members; EquipmentInfo returns it from getAllElementaryAlarms.
 */
package com.nokia.eqm.eqmws.grid;

public class StatsForJson {
}
