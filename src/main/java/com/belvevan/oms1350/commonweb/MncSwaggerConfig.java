package com.belvevan.oms1350.commonweb;

public class MncSwaggerConfig {
}
