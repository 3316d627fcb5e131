package com.nokia.nfmt.gpc;

public enum RequestStatus {
	Executing, Success, Failed, FailedForTimeout, PartiallyFailed;
}
