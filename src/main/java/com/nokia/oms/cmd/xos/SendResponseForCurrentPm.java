package com.nokia.oms.cmd.xos;

public class SendResponseForCurrentPm {
}
