package com.belvevan.oms1350.wdm.appserver.utils;

public class HexData {


}
