package com.alrolia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
