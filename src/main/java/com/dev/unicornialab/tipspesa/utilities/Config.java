package com.dev.unicornialab.tipspesa.utilities;

public class Config {
    /**
     * Both are non-final statics, so they can be reassigned at runtime. The pictures URL sits
     * under the MY_API path.
     */
    public static String MY_API = "https://tipsserver.example/api_tips_001/";
    public static String MY_PICS_API = "https://tipsserver.example/api_tips_001/premium_photos_001/";
}
