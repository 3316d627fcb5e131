package com.belvevan.oms1350.ason.dao;

/** Reads ASON entities; its users reach the entities through the generic service. */
public interface GenericDAO {
}
