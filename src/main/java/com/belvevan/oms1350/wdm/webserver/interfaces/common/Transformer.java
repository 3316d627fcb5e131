package com.belvevan.oms1350.wdm.webserver.interfaces.common;

/**
 * This interface is used to convert our internal data models into REST data model
 * @param <F> the from class
 * @param <T> the to class
 */
public interface Transformer<F, T> {
   /**
    *
    * @param from object from class F
    * @return Object of class T
    */
   T transform(final F from);
}
