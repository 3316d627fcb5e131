package com.belvevan.oms1350.ason.interfaces;

public interface OtnAsonServiceCallbackFactory {

	OtnAsonServiceCallback getCallbackInstance(String value);
}
