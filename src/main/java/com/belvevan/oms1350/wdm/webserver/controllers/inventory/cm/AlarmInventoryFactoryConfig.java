/*
 * Registers a Spring ServiceLocatorFactoryBean that makes AlarmServiceRegistry an injectable
 * proxy, so the controller's getService call looks up a bean by the name passed in, here the
 * requested object type.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.config.ServiceLocatorFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AlarmInventoryFactoryConfig {

    @Bean
    public FactoryBean<?> serviceLocatorFactoryBean() {
        ServiceLocatorFactoryBean factoryBean =
            new ServiceLocatorFactoryBean();
        factoryBean.setServiceLocatorInterface(AlarmServiceRegistry.class);
        return factoryBean;
    }  
    
}
