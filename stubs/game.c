/*
 * Stand-in for the game's native library (libgame.so: the engine and the C++ game), which is not rebuilt here.
 * It implements only the natives of org.brironor.lib.JavaInterface that the Java code calls: values are kept
 * in memory and given back by the getters; what hands the game something is logged through android.util.Log.
 */
#include <jni.h>
#include <stdio.h>

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_org_brironor_lib_JavaInterface_##name

static char day[64] = "null";
static jint logic = 0;

static void say(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

NATIVE(void, SetTimeToXmlFile)(JNIEnv *env, jclass c, jstring date) {
	const char *s = (*env)->GetStringUTFChars(env, date, NULL);
	snprintf(day, sizeof day, "%s", s);
	(*env)->ReleaseStringUTFChars(env, date, s);
}

NATIVE(jstring, GetTimeFromXmlFile)(JNIEnv *env, jclass c) {
	return (*env)->NewStringUTF(env, day);
}

NATIVE(void, SetLogicToFile)(JNIEnv *env, jclass c, jint value) {
	logic = value;
}

NATIVE(jint, GetLogicFromFile)(JNIEnv *env, jclass c) {
	return logic;
}

NATIVE(void, exitApp)(JNIEnv *env, jclass c) {
	say(env, "exitApp");
}

NATIVE(void, SetDialogLabelText)(JNIEnv *env, jclass c, jint type, jstring text) {
	char line[1024];
	const char *s = (*env)->GetStringUTFChars(env, text, NULL);
	snprintf(line, sizeof line, "label %d: %s", type, s);
	(*env)->ReleaseStringUTFChars(env, text, s);
	say(env, line);
}

NATIVE(void, SendPayPropDataToHttp)(JNIEnv *env, jclass c, jstring orderId,
		jint type, jfloat price, jstring serviceCode, jstring operatorType, jint payResult, jstring appKey) {
	char line[64];
	snprintf(line, sizeof line, "pay %d result %d", type, payResult);
	say(env, line);
}
