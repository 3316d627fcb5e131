package com.belvevan.oms1350.wdm.common.validation;

public class ValidationFileParser {


}
