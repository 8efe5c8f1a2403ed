package com.seltaNor.conecta4;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
