package com.nokia.oms.ason.common.factoryMessage;

import io.swagger.v3.oas.models.info.Info;

public enum RequestType {

	Error, Info, Warning;
}
