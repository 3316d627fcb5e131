/*
 * Accepts both string arguments of publish and discards them with no effect.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.nfmt.common.transformPublisher.TransPublisher;

public class CommonUTTransPublisher implements TransPublisher {

	@Override
	public void publish(String arg0, String arg1) {
	}

}
