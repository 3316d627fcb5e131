package com.belvevan.oms1350.otnUnitTest;

public class DBRole {
}
