package com.nokia.nfmt.npt.model;

public class GpcRestorationRequest {
}
