package com.belvevan.oms1350.commonweb;

/** Base of the API documentation configuration. */
public class MncSwaggerConfig {
}
