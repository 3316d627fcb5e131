package com.belvevan.oms1350.wdm.common.util;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;

/**
 * Holds the RequestContext of the service call running on the current thread; the ContextSetter
 * aspect sets and unsets it.
 */
public final class ContextHolder {

	/**
	 * Each thread sees only the context it set itself.
	 */
	private static final ThreadLocal<RequestContext> context = new ThreadLocal<RequestContext>();

	private ContextHolder() {
	}

	public static RequestContext getRequestContext() {
		return context.get();
	}

	public static void setRequestContext(RequestContext requestContext) {
		context.set(requestContext);
	}

	/**
	 * Uses remove() rather than set(null), so a pooled thread keeps no entry and the next call on
	 * it starts with null.
	 */
	public static void unsetContext() {
		context.remove();
	}
}
