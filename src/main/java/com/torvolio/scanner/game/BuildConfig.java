package com.torvolio.scanner.game;

public final class BuildConfig {

  public static final boolean DEBUG = Boolean.parseBoolean(null);
}
