package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The NPT inventory DAO under the name its users inject it by.
 */
@Configuration
public class NptInventoryDaoBeans {

	@Bean("otnNptInventoryJdbcDao")
	public OtnNptInventoryJdbcDaoImpl otnNptInventoryJdbcDao() {
		return new OtnNptInventoryJdbcDaoImpl();
	}
}
