package com.nokia.nfmt.route.interfaces;

public interface NetworkDataAdapter {
}
