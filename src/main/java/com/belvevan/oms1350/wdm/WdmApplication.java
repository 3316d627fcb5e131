package com.belvevan.oms1350.wdm;

import com.belvevan.oms1350.wdm.webserver.WdmAppServlet;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;

/**
 * Starts the WDM/OTN application server and its web tier in one embedded servlet container.
 */
@SpringBootApplication(scanBasePackages = { "com.belvevan", "com.nokia" })
@EntityScan({ "com.belvevan", "com.nokia" })
public class WdmApplication {

	public static void main(String[] args) {
		SpringApplication.run(WdmApplication.class, args);
	}

	@Bean
	public ServletRegistrationBean<WdmAppServlet> wdmAppServlet() {
		return new ServletRegistrationBean<>(new WdmAppServlet(), "/WdmAppServlet");
	}
}
