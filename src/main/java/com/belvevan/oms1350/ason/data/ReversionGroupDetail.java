package com.belvevan.oms1350.ason.data;

public class ReversionGroupDetail {
}
