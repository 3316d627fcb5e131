package com.nokia.oms.ason.proxy;

import com.belvevan.oms1350.gmre.adapter.common.OperationCallback;

/**
 * Base of the callbacks that receive the results of operations passed through to the GMRE.
 */
public abstract class GmreCallbackImpl implements OperationCallback {
}
