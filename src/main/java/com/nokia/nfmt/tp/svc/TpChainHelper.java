package com.nokia.nfmt.tp.svc;

public interface TpChainHelper {

	Object determineCardDescription(Object arg0);
}
