package com.nokia.oms1350.pse.svc;

public interface PSEServiceImpl {

	Object getPseDataOnNc_runLater(long arg0, String arg1, String arg2);

	Object getPseDataOnNc(long arg0, String arg1, String arg2);
}
