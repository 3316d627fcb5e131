package com.belvevan.oms1350.ason.util;

public class PwrMgtConnMapper {
}
