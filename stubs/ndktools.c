/*
 * Stand-in for the native library ndktools behind com.bralenix.iap.LocalSmsSend. It composes the
 * billing SMS from its arguments with no signing or encryption (the secret is not put into it):
 * the charge id, transaction id, channel id, verification code and IMSI, in that order, joined by
 * '#'. getSmsData gives the same text as bytes.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define FIELDS 5

static char *compose(JNIEnv *env, jstring fields[FIELDS]) {
	const char *text[FIELDS];
	size_t size = 1;
	for (int i = 0; i < FIELDS; i++) {
		text[i] = fields[i] ? (*env)->GetStringUTFChars(env, fields[i], NULL) : "";
		size += strlen(text[i]) + 1;
	}
	char *sms = malloc(size);
	sms[0] = '\0';
	for (int i = 0; i < FIELDS; i++) {
		if (i > 0) {
			strcat(sms, "#");
		}
		strcat(sms, text[i]);
		if (fields[i]) {
			(*env)->ReleaseStringUTFChars(env, fields[i], text[i]);
		}
	}
	return sms;
}

JNIEXPORT jstring JNICALL Java_com_bralenix_iap_LocalSmsSend_getSmsString(JNIEnv *env, jobject self,
		jstring appChargeId, jstring transactionId, jstring channelId, jstring vCode, jstring apSecret,
		jstring imsi) {
	jstring fields[FIELDS] = {appChargeId, transactionId, channelId, vCode, imsi};
	char *sms = compose(env, fields);
	jstring text = (*env)->NewStringUTF(env, sms);
	free(sms);
	return text;
}

JNIEXPORT jbyteArray JNICALL Java_com_bralenix_iap_LocalSmsSend_getSmsData(JNIEnv *env, jobject self,
		jstring appChargeId, jstring transactionId, jstring channelId, jstring vCode, jstring apSecret,
		jstring imsi) {
	jstring fields[FIELDS] = {appChargeId, transactionId, channelId, vCode, imsi};
	char *sms = compose(env, fields);
	jsize length = (jsize) strlen(sms);
	jbyteArray data = (*env)->NewByteArray(env, length);
	(*env)->SetByteArrayRegion(env, data, 0, length, (const jbyte *) sms);
	free(sms);
	return data;
}
