package com.belvevan.oms1350.commonweb.stereotypes;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request handler with the user actions (functions) that a caller must be granted to run
 * it. With no actions, any authenticated user may run it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface Authorizer {

	// Kept at run time so the actions can be read from the handler by reflection.
	String[] actions() default {};
}
