package com.nokia.nfmt.intf;

public interface WebRequestHandler {
}
