package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.adaptor.npt.JsonFileGenerator;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppPropertiesImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The NPT inventory DAO under the name its users inject it by, and the inventory file generator that reads through it.
 */
@Configuration
public class NptInventoryDaoBeans {

	/**
	 * The bean name is explicit, so injection by the name otnNptInventoryJdbcDao finds it.
	 */
	@Bean("otnNptInventoryJdbcDao")
	public OtnNptInventoryJdbcDaoImpl otnNptInventoryJdbcDao() {
		return new OtnNptInventoryJdbcDaoImpl();
	}

	/**
	 * The bean name is the method name, jsonFileGenerator; both arguments are resolved by type.
	 */
	@Bean
	public JsonFileGenerator jsonFileGenerator(OtnNptInventoryJdbcDaoImpl otnNptInventoryJdbcDao,
			OmsAppPropertiesImpl omsAppProperties) {
		JsonFileGenerator generator = new JsonFileGenerator();
		generator.setJdbcImpl(otnNptInventoryJdbcDao);
		generator.setOmsAppProperties(omsAppProperties);
		return generator;
	}
}
