/*
 * Contract for extracting request data and then validating it after a post.
 */
package com.belvevan.oms1350.wdm.nad.validator;

public interface NadPostProcessor {
    public Object extractData(Object o);
    public boolean validatePost(Object obj, Object reqJson);
}
