package com.nokia.nfmt.task.util;

public interface SysPrefAdapter {
}
