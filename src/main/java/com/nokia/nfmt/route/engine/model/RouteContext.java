package com.nokia.nfmt.route.engine.model;

public class RouteContext {
}
