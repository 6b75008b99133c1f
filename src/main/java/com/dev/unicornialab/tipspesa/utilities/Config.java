package com.dev.unicornialab.tipspesa.utilities;

public class Config {
    /**
     * Both are non-final statics, so they can be reassigned at runtime. The pictures URL sits
     * under the MY_API path.
     */
    public static String MY_API = "https://tipsserver.example/api_tips_001/";
    public static String MY_PICS_API = "https://tipsserver.example/api_tips_001/premium_photos_001/";

    /**
     * M-Pesa settings for the subscription's STK push. The keys are the app's own M-Pesa
     * credentials and are set before a release. The callback path sits under MY_API.
     */
    public static String MPESA_SHORT_CODE = "174379";
    public static String MPESA_PASS_KEY = "set-the-pass-key";
    public static String MPESA_CONSUMER_KEY = "set-the-consumer-key";
    public static String MPESA_CONSUMER_SECRET = "set-the-consumer-secret";
    public static String MPESA_CALLBACK_PATH = "android_mpesa_callback.php";
}
