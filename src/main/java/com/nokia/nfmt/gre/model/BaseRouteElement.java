package com.nokia.nfmt.gre.model;

public class BaseRouteElement {
}
