package com.belvevan.oms1350.datadictionary;

public class DataDictionaryObject {
}
