package com.belvevan.oms1350.wdm.webserver.controllers.npt;

import com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt.OtnNPTServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/** The beans of the NPT pages. */
@Configuration
public class NptControllerBeans {

	/**
	 * The transformer's static DAO, set through its setter, finds the available ports of the NPT
	 * routes; it reads through the NPT adaptor's DAO.
	 */
	@Bean
	public OtnNPTTransformer otnNptTransformer(OtnNPTServiceImpl otnNptService) {
		OtnNPTTransformer transformer = new OtnNPTTransformer();
		// The DAO is taken from the service's broker when the bean is created, so the broker must
		// already hold it. A later swap in the broker is not seen.
		transformer.setOtnNptJdbcDaoImpl(otnNptService.getNptServiceBroker().getOtnNptJdbcDaoImpl());
		return transformer;
	}
}
