package com.belvevan.oms1350.wdm.nad;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose input is validated against the user's NAD.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NadPost {

    /**
     * Indexes of the method parameters handed to the validation.
     *
     * @return the parameter indexes, by default the first parameter
     */
    int[] paramIndex() default {0};

    /**
     * Id of the bean that extracts the data to validate from the input.
     * 
     * @return the string id of the bean that will provide data to validate.
     */
    String dataExtractorBeanRef();

    /**
     * Id of the bean that validates the extracted data.
     * 
     * @return the string id of the bean that will validate the data.
     */
    String postValidatorBeanRef();

    /**
     * Additional information required for validation.
     * 
     * @return String with the additional info for validation
     */
    String[] additionalInfo() default {};

}
