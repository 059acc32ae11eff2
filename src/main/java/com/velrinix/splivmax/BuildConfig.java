package com.velrinix.splivmax;

public final class BuildConfig {
   public static final String API_BASE_URL = "https://streaming.example/api/v1/index.php/";
   public static final String API_BASE_URL_HTTP = "http://streaming.example/api/v1/index.php/";
   public static final String APPLICATION_ID = "com.velrinix.splivmax";
   public static final String BUILD_TYPE = "debug";
   public static final boolean DEBUG = Boolean.parseBoolean("true");
   public static final int VERSION_CODE = 9;
   public static final String VERSION_NAME = "12.4.1";
}
