package com.belvevan.oms1350.ason.map;

public class NprOPC {
}
