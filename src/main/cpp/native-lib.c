/*
 * native-lib: hands FireBaseInitializeApp its ad and billing settings as one string of eight
 * "::"-separated fields, in the order that it reads them. The real values are the maker's and are
 * not known here: each field is a placeholder that names what it stands for.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_syviza_tools_wifi_security_FireBaseInitializeApp_StringADMobCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "ad-mob-pub-id-placeholder::ad-mob-app-id-placeholder::ad-mob-banner-id-placeholder::"
            "ad-mob-interstitial-id-placeholder::ad-mob-native-ad-id-placeholder::"
            "merchant-id-placeholder::in-app-public-key-placeholder::fire-base-key-placeholder");
}
