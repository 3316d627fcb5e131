package com.belvevan.oms1350.datadictionary;

/** A business object of the data dictionary. */
public class DataDictionaryObject {
}
