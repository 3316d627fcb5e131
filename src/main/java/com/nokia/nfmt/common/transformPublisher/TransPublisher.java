/*
 * A single publish call that takes two strings, arg0 and arg1.
 */
package com.nokia.nfmt.common.transformPublisher;

public interface TransPublisher {

	void publish(String arg0, String arg1);
}
