package com.lucent.oms.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Gives code that is not itself a bean access to the application context: the context is kept when
 * Spring creates this bean, and beans are looked up from it by name.
 */
@Component
public class OTNSpringWrapper implements ApplicationContextAware {

	/**
	 * Static and set only when Spring creates this bean. Until then it is null, and the static
	 * getters below throw.
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static ApplicationContext getContext() {
		return context;
	}

	/**
	 * Spring throws if no bean has this name.
	 */
	public static Object getBean(String name) {
		return context.getBean(name);
	}

	/**
	 * Spring also throws if the bean is not of the given type.
	 */
	public static <T> T getBean(String name, Class<T> type) {
		return context.getBean(name, type);
	}
}
