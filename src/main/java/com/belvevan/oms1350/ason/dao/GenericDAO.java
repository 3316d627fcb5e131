package com.belvevan.oms1350.ason.dao;

public interface GenericDAO {
}
