package com.nokia.nfmt.capability.device.model;

public class DeviceContext {
}
