package com.nokia.nfmt.util;

public class DelayedObject {
}
