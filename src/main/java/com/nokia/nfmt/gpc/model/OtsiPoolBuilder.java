package com.nokia.nfmt.gpc.model;

public class OtsiPoolBuilder {
}
