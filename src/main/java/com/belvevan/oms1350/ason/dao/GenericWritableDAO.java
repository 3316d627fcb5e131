package com.belvevan.oms1350.ason.dao;

import com.nokia.oms1350.otn.entities.OtnDiversitygroup;

public interface GenericWritableDAO {

	void delete(OtnDiversitygroup otnDiversitygroup);
	void saveOrUpdate(OtnDiversitygroup otnDiversitygroup);
	void update(Object value);
}
