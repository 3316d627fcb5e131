package com.nokia.nfmt.util;

public interface TriFunction {
}
