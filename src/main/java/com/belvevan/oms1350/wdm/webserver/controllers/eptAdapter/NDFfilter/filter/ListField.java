package com.belvevan.oms1350.wdm.webserver.controllers.eptAdapter.NDFfilter.filter;

/**
 * Column-type specific matcher; implementations are shared singletons, so they must not keep
 * per-call state.
 */
public interface ListField 
{
    /**
     * Evaluate the filter parameters for both the actual and user expected values
     * 
     * @param fieldInfo 
     * @return boolean
     */
    public boolean evaluate(ListFieldInfo fieldInfo);
}
