/*
 * Boots Spring with components and JPA entities scanned under two package roots, registers
 * WdmAppServlet at its own path beside the dispatcher, and adds three request interceptors to
 * Spring MVC. The interceptors are beans in their own right, so they get injection, and the
 * configurer receives them as parameters.
 */
package com.belvevan.oms1350.wdm;

import com.belvevan.oms1350.wdm.webserver.WdmAppServlet;
import com.belvevan.oms1350.wdm.webserver.interceptors.ControllerInterceptor;
import com.belvevan.oms1350.wdm.webserver.interceptors.NADInterceptor;
import com.belvevan.oms1350.wdm.webserver.interceptors.NetworkDataFileInterceptor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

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
		// The servlet is created with new, so only its registration is a bean and Spring injects
		// nothing into it. Its requests are served outside the dispatcher, so the interceptors
		// below never see them.
		return new ServletRegistrationBean<>(new WdmAppServlet(), "/WdmAppServlet");
	}

	@Bean
	public ControllerInterceptor controllerInterceptor() {
		return new ControllerInterceptor();
	}

	@Bean
	public NADInterceptor nadInterceptor() {
		return new NADInterceptor();
	}

	@Bean
	public NetworkDataFileInterceptor networkDataFileInterceptor() {
		return new NetworkDataFileInterceptor();
	}

	/**
	 * The controller and NAD interceptors see every request and pick the URIs they handle
	 * themselves; the network data file interceptor sees the downloads of the data extraction files.
	 */
	@Bean
	public WebMvcConfigurer wdmInterceptors(ControllerInterceptor controllerInterceptor, NADInterceptor nadInterceptor,
			NetworkDataFileInterceptor networkDataFileInterceptor) {
		return new WebMvcConfigurer() {
			@Override
			public void addInterceptors(InterceptorRegistry registry) {
				// preHandle runs in registration order, so the controller interceptor goes before
				// the NAD one on every request, while postHandle and afterCompletion run in
				// reverse.
				registry.addInterceptor(controllerInterceptor).addPathPatterns("/**");
				registry.addInterceptor(nadInterceptor).addPathPatterns("/**");
				registry.addInterceptor(networkDataFileInterceptor).addPathPatterns("/data_report/data_extraction/**");
			}
		};
	}
}
