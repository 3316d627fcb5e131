package com.nokia.nfmt.model;

public class ServiceUptimeResponse {
}
