package com.nokia.nfmt.CORBA;

public class ShortHolder {
}
