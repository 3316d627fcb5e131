package com.belvevan.oms1350.wdm.webserver.interfaces.common;

/**
 * A generic interface used to provide a consistent way to implement
 * validators for our REST protocols
 * @param <T> the class of the validatable object
 */
public interface GenericValidator<T> {
   /** Result value for successful data validation */
   int RSLT_VALID = 0;
   /** Result value for failed data validation */
   int FAILED_VALIDATION = 1;

   /**
    * Provide data validation of the given data object.  Any validation errors should be logged via the given
    * method name and the returned value will be the number of validation errors encountered
    * @param data the object that needs to be validated
    * @param mthdName the name of the method that called the validate method to be used in logging
    * @return int the number of validation errors
    */
   int validate(final T data, final String mthdName);
}
