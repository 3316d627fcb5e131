/*
 * Declares building an MOtn request of alien lambda info from a long value.
 */
package com.nokia.oms1350.otn.common.interfaces;

import com.nokia.nfmt.model.MOtnRequest;

public interface NetworkConnectionDelegateForMOtnSharedInterface {

	MOtnRequest buildMOtnAlienLambdaInfo(long value);
}
