package com.belvevan.oms1350.ason.service;

public class SubNetworkOperations {
}
