package com.nokia.oms.cmd;

public interface LoggingTransportManager {
}
