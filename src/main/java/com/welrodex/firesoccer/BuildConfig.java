package com.welrodex.firesoccer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
