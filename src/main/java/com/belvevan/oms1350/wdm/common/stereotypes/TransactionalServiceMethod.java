/*
 * Marks a method. Runtime retention lets code read the mark by reflection.
 */
package com.belvevan.oms1350.wdm.common.stereotypes;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TransactionalServiceMethod {
}
