/*
 * Calls a method chosen by name on a given bean through reflection, passing one payload object and
 * returning the method's result. Any failure comes back wrapped in a RuntimeException. The Spring
 * context is stored through ApplicationContextAware and exposed by a getter, but invokeService
 * does not read it.
 */
package com.belvevan.oms1350.wdm.util.spring;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan
public class ServiceInvoker implements ApplicationContextAware {
    private ApplicationContext context;
    
    private static final String logName = "com.belvevan.oms1350.wdm.util.spring.ServiceInvoker";
    private static final Logger logger = LoggerFactory.getLogger(logName);
    
    public void setApplicationContext(ApplicationContext appContext) throws BeansException {
        context = appContext;
    }

    public ApplicationContext getApplicationContext() {
        return context;
    }

    public Object invokeService(Object bean, String method, Object payload ) {
    	// getClass is called on bean and payload here, before the try, so a null bean or payload
    	// throws NullPointerException directly instead of the wrapped RuntimeException.
    	logger.trace("received {}:{}:{}", bean.getClass().getName(), method, payload.getClass().getName());

		Object returnVal=null;
		
    	try {
    		// getDeclaredMethod finds only methods declared on the bean's own class, not inherited
    		// ones. The parameter type must equal the payload's runtime class exactly, so a method
    		// declared to take a supertype or an interface of the payload is not found.
    		Method serviceMethod = bean.getClass().getDeclaredMethod(method, payload.getClass());
    		returnVal = serviceMethod.invoke(bean, payload);
    		
    		logger.trace("Returning from ServiceInvoker : {}", returnVal);
    		return returnVal;
    	} catch (Exception e) {
    		// Every checked or unchecked failure is wrapped here. An exception thrown by the
    		// target method arrives as an InvocationTargetException, so its real cause sits two
    		// levels down in the chain.
    		throw new RuntimeException(e);
    	}
    }
}
