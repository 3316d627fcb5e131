package com.belvevan.oms1350.wdm.common.validation.model;

public class Form {


}
