package fr.zalritia.airkitchen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "fr.zalritia.airkitchen.es.pad.prod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pad";
  public static final int VERSION_CODE = 530030002;
  public static final String VERSION_NAME = "5.30.3";
}
