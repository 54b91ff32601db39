/*
 * Stand-in for the document server's native client library (libhwapi), built by the build with
 * gcc against the JDK's jni.h. It registers the natives of the bindings that the explorer's jobs
 * reach and forwards each to the static method <class>__<native> of stubs.HwapiBridge, which
 * does the work; the receiver (or the class of a static native) comes first. A native that is
 * not listed here stays unregistered and throws UnsatisfiedLinkError naming itself.
 */
#include <jni.h>

static jclass bridge;

/* The bridge method of a forwarder, looked up on its first call. */
static jmethodID resolve(JNIEnv *env, jmethodID *mid, const char *name, const char *sig)
{
  if (*mid == NULL)
    *mid = (*env)->GetStaticMethodID(env, bridge, name, sig);
  return *mid;
}

static jobject JNICALL f0(JNIEnv *env, jclass self, jobject a0, jobject a1, jobject a2, jint a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].l = a0; v[2].l = a1; v[3].l = a2; v[4].i = a3;
  if (!resolve(env, &mid, "HWAPI__nativeInit", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lcom/lormenix/hwapi/HWAPIInitOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static void JNICALL f1(JNIEnv *env, jclass self, jobject a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].l = a0;
  if (resolve(env, &mid, "HWAPI__nativeSetDebugLevel", "(Ljava/lang/Object;Ljava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jobject JNICALL f2(JNIEnv *env, jclass self, jobject a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].l = a0;
  if (!resolve(env, &mid, "HWDCAPI__nativeInit", "(Ljava/lang/Object;Ljava/lang/String;)Lcom/lormenix/hwdcapi/HWDCAPIInitOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f3(JNIEnv *env, jclass self, jobject a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].l = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWAPIHWTP__newNativeObject", "(Ljava/lang/Object;Ljava/lang/String;I)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f4(JNIEnv *env, jclass self, jobject a0, jint a1, jobject a2, jint a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].l = a0; v[2].i = a1; v[3].l = a2; v[4].i = a3;
  if (!resolve(env, &mid, "HWAPIHWTP__newNativeObject", "(Ljava/lang/Object;Ljava/lang/String;ILjava/lang/String;I)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f5(JNIEnv *env, jclass self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIHWTP__nativeSetKeepAlive", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f6(JNIEnv *env, jclass self, jobject a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].l = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWAPIHGCSP__newNativeObject", "(Ljava/lang/Object;Ljava/lang/String;I)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f7(JNIEnv *env, jclass self, jlong a0, jboolean a1, jboolean a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].z = a1; v[3].z = a2;
  if (!resolve(env, &mid, "HWDCAPI__newNativeObject", "(Ljava/lang/Object;JZZ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f8(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWDCAPIJSClientCallback__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f9(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIJSClientCallback__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f10(JNIEnv *env, jclass self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPI__nativeSetJSClientCallback", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f11(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPI__nativeClearClassCache", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f12(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIBase__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jobject JNICALL f13(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2;
  if (!resolve(env, &mid, "HWAPIBase__nativeIdentify", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIIdentifyOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f14(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWAPIBase__nativeUser", "(Ljava/lang/Object;JJ)Lcom/lormenix/hwapi/HWAPIUserOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f15(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jlong a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].j = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeObject", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPIObjectOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f16(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].l = a3; v[5].j = a4;
  if (!resolve(env, &mid, "HWAPIBase__nativeChildren", "(Ljava/lang/Object;JLjava/lang/String;JLjava/lang/String;J)Lcom/lormenix/hwapi/HWAPIChildrenOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f17(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2, jlong a3, jlong a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].l = a2; v[4].j = a3; v[5].j = a4;
  if (!resolve(env, &mid, "HWAPIBase__nativeInsertCollection", "(Ljava/lang/Object;JJLjava/lang/String;JJ)Lcom/lormenix/hwapi/HWAPIInsertCollectionOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f18(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2, jlong a3, jlong a4, jlong a5, jint a6)
{
  static jmethodID mid;
  jvalue v[8];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].l = a2; v[4].j = a3; v[5].j = a4; v[6].j = a5; v[7].i = a6;
  if (!resolve(env, &mid, "HWAPIBase__nativeInsertDocument", "(Ljava/lang/Object;JJLjava/lang/String;JJJI)Lcom/lormenix/hwapi/HWAPIInsertDocumentOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f19(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIObject__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f20(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (resolve(env, &mid, "HWAPIObject__nativeInsert", "(Ljava/lang/Object;JJ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f21(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIObject__nativeRemove", "(Ljava/lang/Object;JLjava/lang/String;)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jobject JNICALL f22(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIObject__nativeValue", "(Ljava/lang/Object;JLjava/lang/String;)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jint JNICALL f23(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIObject__nativeCount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jlong JNICALL f24(JNIEnv *env, jobject self, jlong a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWAPIObject__nativeAttribute", "(Ljava/lang/Object;JI)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f25(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIObject__nativeAttribute", "(Ljava/lang/Object;JLjava/lang/String;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f26(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2, jboolean a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].l = a2; v[4].z = a3;
  if (!resolve(env, &mid, "HWAPIObject__nativeAttributeEditable", "(Ljava/lang/Object;JJLjava/lang/String;Z)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jobject JNICALL f27(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIObject__nativeTitle", "(Ljava/lang/Object;JLjava/lang/String;)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static void JNICALL f28(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIObject__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f29(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIAttribute__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f30(JNIEnv *env, jobject self, jobject a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].l = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIAttribute__newNativeObject", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f31(JNIEnv *env, jobject self, jobject a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].l = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWAPIAttribute__newNativeObject", "(Ljava/lang/Object;Ljava/lang/String;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jobject JNICALL f32(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIAttribute__nativeKey", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f33(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIAttribute__nativeValue", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f34(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIAttribute__nativeValues", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f35(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIAttribute__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f36(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIStringArray__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f37(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIStringArray__nativeInsert", "(Ljava/lang/Object;JLjava/lang/String;)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jint JNICALL f38(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIStringArray__nativeCount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jobject JNICALL f39(JNIEnv *env, jobject self, jlong a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWAPIStringArray__nativeString", "(Ljava/lang/Object;JI)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static void JNICALL f40(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIStringArray__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jint JNICALL f41(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIObjectArray__nativeCount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jlong JNICALL f42(JNIEnv *env, jobject self, jlong a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWAPIObjectArray__nativeObject", "(Ljava/lang/Object;JI)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f43(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIObjectArray__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f44(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIError__nativeError", "(Ljava/lang/Object;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jint JNICALL f45(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIError__nativeCount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jlong JNICALL f46(JNIEnv *env, jobject self, jlong a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWAPIError__nativeReason", "(Ljava/lang/Object;JI)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f47(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIError__nativeErrorReason", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f48(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIError__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jint JNICALL f49(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIReason__nativeType", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jint JNICALL f50(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIReason__nativeSource", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jint JNICALL f51(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIReason__nativeCode", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jobject JNICALL f52(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIReason__nativeDescription", "(Ljava/lang/Object;JLjava/lang/String;)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static void JNICALL f53(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIReason__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f54(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIContent__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f55(JNIEnv *env, jobject self, jobject a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].l = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWAPIContent__newNativeObject", "(Ljava/lang/Object;Ljava/lang/String;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f56(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIContent__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jobject JNICALL f57(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jobject a3, jobject a4, jlong a5, jint a6, jobject a7)
{
  static jmethodID mid;
  jvalue v[9];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].l = a3; v[5].l = a4; v[6].j = a5; v[7].i = a6; v[8].l = a7;
  if (!resolve(env, &mid, "HWDCAPI__nativeCall", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JILjava/lang/String;)Lcom/lormenix/hwdcapi/HWDCAPICallOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f58(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWDCAPIParameters__nativeNewParameters", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f59(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParameters__nativeNewParameters", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f60(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPIParameters__nativeParameter", "(Ljava/lang/Object;JLjava/lang/String;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f61(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIParameters__nativeDelete", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f62(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWDCAPIValue__nativeNewValue", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f63(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetHWAPIStringArray", "(Ljava/lang/Object;JJ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f64(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetHWDCAPIMethodArray", "(Ljava/lang/Object;JJ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f65(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIValue__nativeDeleteValue", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f66(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIMethodArray__nativeNewMethodArray", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f67(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIMethodArray__nativecount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f68(JNIEnv *env, jobject self, jlong a0, jint a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].i = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPIMethodArray__nativemethod", "(Ljava/lang/Object;JIJ)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f69(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIMethodArray__nativeDeleteMethodArray", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f70(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIMethod__nativeNewMethod", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f71(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIMethod__nativeDeleteMethod", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jobject JNICALL f72(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jint a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].i = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeContent", "(Ljava/lang/Object;JLjava/lang/String;JI)Lcom/lormenix/hwapi/HWAPIContentOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f73(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jlong a3, jlong a4, jlong a5, jint a6)
{
  static jmethodID mid;
  jvalue v[8];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].j = a3; v[5].j = a4; v[6].j = a5; v[7].i = a6;
  if (!resolve(env, &mid, "HWAPIBase__nativeReplace", "(Ljava/lang/Object;JLjava/lang/String;JJJJI)Lcom/lormenix/hwapi/HWAPIReplaceOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f74(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jint a3, jobject a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].i = a3; v[5].l = a4;
  if (!resolve(env, &mid, "HWAPIBase__nativeRemove", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPIRemoveOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f75(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeMove", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIMoveOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f76(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2;
  if (!resolve(env, &mid, "HWAPIBase__nativeLink", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPILinkOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f77(JNIEnv *env, jobject self, jobject a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].l = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWAPIContent__newNativeObject", "(Ljava/lang/Object;Lcom/lormenix/hwapi/HWAPIContentInputContainerIfc;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f78(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIContent__nativeRead", "(Ljava/lang/Object;J[B)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jlong JNICALL f79(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIContent__nativeLength", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f80(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPILanguageString__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f81(JNIEnv *env, jobject self, jobject a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].l = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPILanguageString__newNativeObject", "(Ljava/lang/Object;Ljava/lang/String;Ljava/lang/String;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jobject JNICALL f82(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPILanguageString__nativeLanguage", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f83(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPILanguageString__nativeString", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static void JNICALL f84(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPILanguageString__nativeDelete", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jobject JNICALL f85(JNIEnv *env, jobject self, jobject a0, jlong a1, jlong a2, jlong a3, jlong a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].l = a0; v[2].j = a1; v[3].j = a2; v[4].j = a3; v[5].j = a4;
  if (!resolve(env, &mid, "HWAPIDuplicate__nativeDuplicate", "(Ljava/lang/Object;Ljava/lang/String;JJJJ)Lcom/lormenix/tools/HWAPIDuplicateOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f86(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIDuplicateCB__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f87(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIDuplicateCB__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f88(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIUploadCallbackBase__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f89(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIUploadCallbackBase__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f90(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIProgressCallbackBase__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f91(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIProgressCallbackBase__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f92(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIUpload__newNativeObject", "(Ljava/lang/Object;JLjava/lang/String;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f93(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetCallBack", "(Ljava/lang/Object;JJ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f94(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetBaseDir", "(Ljava/lang/Object;JLjava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f95(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetStartDir", "(Ljava/lang/Object;JLjava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f96(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIUpload__nativeSetParent", "(Ljava/lang/Object;JLjava/lang/String;)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f97(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetLanguage", "(Ljava/lang/Object;JLjava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f98(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetHostPort", "(Ljava/lang/Object;JLjava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f99(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetPrefix", "(Ljava/lang/Object;JLjava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f100(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetVersionUpgrade", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f101(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetVersionCommit", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f102(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetForcedCheckIn", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f103(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetFullTitle", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f104(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeReplaceDocs", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f105(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeReplaceOlder", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f106(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeExist", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f107(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeHmi", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f108(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeInheritRights", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f109(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeMagicNumberTest", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f110(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIUpload__nativeAddType", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f111(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2;
  if (resolve(env, &mid, "HWAPIUpload__nativeAddDefaultType", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f112(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeAddAttrs", "(Ljava/lang/Object;JLjava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f113(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].j = a2;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetRequiredAttrs", "(Ljava/lang/Object;JJJ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f114(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetUploadProgress", "(Ljava/lang/Object;JJ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f115(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetDocumentProgress", "(Ljava/lang/Object;JJ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f116(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIUpload__nativeLoad", "(Ljava/lang/Object;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f117(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jobject a3, jboolean a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].j = a2; v[4].l = a3; v[5].z = a4;
  if (!resolve(env, &mid, "HWAPIUpload__nativeLoadFiles", "(Ljava/lang/Object;JJJLjava/lang/String;Z)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f118(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUpload__nativeSetLoadFiles", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f119(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIUpload__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f120(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIUnloadCallbackBase__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f121(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIUnloadCallbackBase__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f122(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIUnload__newNativeApiStub", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f123(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIUnload__newNativeTransparentFileIO", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f124(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWAPIUnload__newNativeObject", "(Ljava/lang/Object;JJJ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f125(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWAPIUnload__nativeSetParent", "(Ljava/lang/Object;JJ)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f126(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIUnload__nativeSetTargetDir", "(Ljava/lang/Object;JLjava/lang/String;)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f127(JNIEnv *env, jobject self, jlong a0, jboolean a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].z = a1;
  if (resolve(env, &mid, "HWAPIUnload__nativeSetDownloadShortcuts", "(Ljava/lang/Object;JZ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f128(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (resolve(env, &mid, "HWAPIUnload__nativeSetScopeTarget", "(Ljava/lang/Object;JLjava/lang/String;)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f129(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWAPIUnload__nativeUnload", "(Ljava/lang/Object;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f130(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIUnload__deleteNativeApiStub", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f131(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIUnload__deleteNativeTransparentFileIO", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static void JNICALL f132(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWAPIUnload__deleteNativeObject", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jobject JNICALL f133(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jobject a3, jint a4, jobject a5)
{
  static jmethodID mid;
  jvalue v[7];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].l = a3; v[5].i = a4; v[6].l = a5;
  if (!resolve(env, &mid, "HWAPIBase__nativeCheckIn", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPICheckInOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f134(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jint a3, jobject a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].i = a3; v[5].l = a4;
  if (!resolve(env, &mid, "HWAPIBase__nativeCheckOut", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPICheckOutOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f135(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jint a3, jobject a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].i = a3; v[5].l = a4;
  if (!resolve(env, &mid, "HWAPIBase__nativeRevert", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPIRevertOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f136(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jint a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].i = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeRemoveVersion", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;I)Lcom/lormenix/hwapi/HWAPIRemoveVersionOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f137(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jlong a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].j = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeFreeVersion", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPIFreeVersionOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f138(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jlong a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].j = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeSetCommittedVersion", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPISetCommittedVersionOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f139(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeHistory", "(Ljava/lang/Object;JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIHistoryOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f140(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeLinkVersion", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPILinkVersionOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f141(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2, jobject a3, jlong a4)
{
  static jmethodID mid;
  jvalue v[6];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2; v[4].l = a3; v[5].j = a4;
  if (!resolve(env, &mid, "HWAPIBase__nativeSaveConfiguration", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPISaveConfigurationOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f142(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2;
  if (!resolve(env, &mid, "HWAPIBase__nativeLoadConfiguration", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPILoadConfigurationOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f143(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2;
  if (!resolve(env, &mid, "HWAPIBase__nativeRestoreConfiguration", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIRestoreConfigurationOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f144(JNIEnv *env, jobject self, jlong a0, jobject a1, jobject a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].l = a2;
  if (!resolve(env, &mid, "HWAPIBase__nativeRemoveConfiguration", "(Ljava/lang/Object;JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIRemoveConfigurationOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f145(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWAPIBase__nativeConfigurationHistory", "(Ljava/lang/Object;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIConfigurationHistoryOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f146(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeParents", "(Ljava/lang/Object;JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIParentsOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f147(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeSrcAnchors", "(Ljava/lang/Object;JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPISrcAnchorsOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f148(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeDstAnchors", "(Ljava/lang/Object;JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIDstAnchorsOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f149(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2, jobject a3)
{
  static jmethodID mid;
  jvalue v[5];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2; v[4].l = a3;
  if (!resolve(env, &mid, "HWAPIBase__nativeSrcsOfDst", "(Ljava/lang/Object;JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPISrcsOfDstOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f150(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWAPIBase__nativeDstOfSrcAnchor", "(Ljava/lang/Object;JLjava/lang/String;J)Lcom/lormenix/hwapi/HWAPIDstOfSrcAnchorOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f151(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWAPIBase__nativeObjectByAnchor", "(Ljava/lang/Object;JLjava/lang/String;J)Lcom/lormenix/hwapi/HWAPIObjectByAnchorOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f152(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2, jobject a3, jobject a4, jlong a5, jlong a6)
{
  static jmethodID mid;
  jvalue v[8];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].l = a2; v[4].l = a3; v[5].l = a4; v[6].j = a5; v[7].j = a6;
  if (!resolve(env, &mid, "HWAPIBase__nativeInsertAnchor", "(Ljava/lang/Object;JJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;JJ)Lcom/lormenix/hwapi/HWAPIInsertAnchorOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f153(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIObjectArray__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f154(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (resolve(env, &mid, "HWAPIObjectArray__nativeAppend", "(Ljava/lang/Object;JJ)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f155(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDAPAPI__makeNative", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jobject JNICALL f156(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWDAPAPI__nativeStat", "(Ljava/lang/Object;JJ)Lcom/lormenix/hwdapapi/HWDAPAPIstatOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f157(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2, jobject a3, jobject a4, jlong a5, jlong a6)
{
  static jmethodID mid;
  jvalue v[8];
  v[0].l = self; v[1].j = a0; v[2].j = a1; v[3].l = a2; v[4].l = a3; v[5].l = a4; v[6].j = a5; v[7].j = a6;
  if (!resolve(env, &mid, "HWAPIBase__nativeFind", "(Ljava/lang/Object;JJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;JJ)Lcom/lormenix/hwapi/HWAPIFindOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f158(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWAPIError__newNativeObject", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jobject JNICALL f159(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWDCAPI__nativeClassDefinition", "(Ljava/lang/Object;JLjava/lang/String;)Lcom/lormenix/hwdcapi/HWDCAPIClassDefinitionOut;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f160(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIClassDefinition__nativeNewClassDefinition", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f161(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWDCAPIClassDefinition__nativeisa", "(Ljava/lang/Object;JLjava/lang/String;)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f162(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIClassDefinition__nativeDeleteClassDefinition", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f163(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPIParameters__nativeInsert", "(Ljava/lang/Object;JLjava/lang/String;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f164(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParameters__nativeCount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jobject JNICALL f165(JNIEnv *env, jobject self, jlong a0, jint a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].i = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPIParameters__nativeParameter", "(Ljava/lang/Object;JIJ)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jlong JNICALL f166(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIValue__nativeNewValue", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f167(JNIEnv *env, jobject self, jint a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].i = a0;
  if (!resolve(env, &mid, "HWDCAPIValue__nativeNewValue", "(Ljava/lang/Object;I)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f168(JNIEnv *env, jobject self, jfloat a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].f = a0;
  if (!resolve(env, &mid, "HWDCAPIValue__nativeNewValue", "(Ljava/lang/Object;F)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f169(JNIEnv *env, jobject self, jboolean a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].z = a0;
  if (!resolve(env, &mid, "HWDCAPIValue__nativeNewValue", "(Ljava/lang/Object;Z)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f170(JNIEnv *env, jobject self, jobject a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].l = a0;
  if (!resolve(env, &mid, "HWDCAPIValue__nativeNewValue", "(Ljava/lang/Object;Ljava/lang/String;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f171(JNIEnv *env, jobject self, jlong a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativeNewValue", "(Ljava/lang/Object;JI)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f172(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIValue__nativetype", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jlong JNICALL f173(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetInteger", "(Ljava/lang/Object;JLcom/lormenix/hwdcapi/IntegerHolder;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f174(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetFloat", "(Ljava/lang/Object;JLcom/lormenix/hwdcapi/FloatHolder;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f175(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetBoolean", "(Ljava/lang/Object;JLcom/lormenix/hwdcapi/BooleanHolder;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f176(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].l = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetHWAPIString", "(Ljava/lang/Object;JLcom/lormenix/hwdcapi/StringHolder;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f177(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetHWAPIObject", "(Ljava/lang/Object;JJ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f178(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetHWAPILanguageString", "(Ljava/lang/Object;JJ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f179(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWDCAPIValue__nativegetHWDCAPIMethod", "(Ljava/lang/Object;JJ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jobject JNICALL f180(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIMethod__nativename", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f181(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIMethod__nativeisstatic", "(Ljava/lang/Object;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jlong JNICALL f182(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIMethod__nativecaption", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f183(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIMethod__nativeparams", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f184(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPICaptionSpec__nativeNewCaptionSpec", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f185(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPICaptionSpec__nativecount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f186(JNIEnv *env, jobject self, jlong a0, jint a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].i = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPICaptionSpec__nativecaption", "(Ljava/lang/Object;JIJ)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f187(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPICaptionSpec__nativeelement", "(Ljava/lang/Object;JLjava/lang/String;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static void JNICALL f188(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPICaptionSpec__nativeDeleteCaptionSpec", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f189(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWDCAPICaption__nativenewCaption", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jobject JNICALL f190(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPICaption__nativecaption", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jobject JNICALL f191(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPICaption__nativelanguage", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static void JNICALL f192(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPICaption__nativedeleteCaption", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f193(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpecs__nativeNewParamSpecs", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f194(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpecs__nativecount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f195(JNIEnv *env, jobject self, jlong a0, jint a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].i = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPIParamSpecs__nativespec", "(Ljava/lang/Object;JIJ)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f196(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPIParamSpecs__nativespec", "(Ljava/lang/Object;JLjava/lang/String;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jlong JNICALL f197(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].j = a1;
  if (!resolve(env, &mid, "HWDCAPIParamSpecs__nativeparse", "(Ljava/lang/Object;JJ)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f198(JNIEnv *env, jobject self, jlong a0, jobject a1, jlong a2)
{
  static jmethodID mid;
  jvalue v[4];
  v[0].l = self; v[1].j = a0; v[2].l = a1; v[3].j = a2;
  if (!resolve(env, &mid, "HWDCAPIParamSpecs__nativefilldefaults", "(Ljava/lang/Object;JLjava/lang/String;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f199(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIParamSpecs__nativeDeleteParamSpecs", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f200(JNIEnv *env, jobject self)
{
  static jmethodID mid;
  jvalue v[1];
  v[0].l = self; 
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativeNewParamSpec", "(Ljava/lang/Object;)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f201(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativetype", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jobject JNICALL f202(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativename", "(Ljava/lang/Object;J)Ljava/lang/String;"))
    return 0;
  return (*env)->CallStaticObjectMethodA(env, bridge, mid, v);
}

static jint JNICALL f203(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativenecessity", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jint JNICALL f204(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativeinout", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f205(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativeprompt", "(Ljava/lang/Object;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jlong JNICALL f206(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativedef", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f207(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativeeNum", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f208(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativerange", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f209(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIParamSpec__nativecaption", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f210(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIParamSpec__nativeDeleteParamSpec", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f211(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIDefaultSpec__nativeNewDefaultSpec", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jboolean JNICALL f212(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIDefaultSpec__nativeisset", "(Ljava/lang/Object;J)Z"))
    return 0;
  return (*env)->CallStaticBooleanMethodA(env, bridge, mid, v);
}

static jlong JNICALL f213(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIDefaultSpec__nativevalue", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f214(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIDefaultSpec__nativeDeleteDefaultSpec", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f215(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIEnumSpec__nativeNewEnumSpec", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f216(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIEnumSpec__nativecount", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jlong JNICALL f217(JNIEnv *env, jobject self, jlong a0, jint a1)
{
  static jmethodID mid;
  jvalue v[3];
  v[0].l = self; v[1].j = a0; v[2].i = a1;
  if (!resolve(env, &mid, "HWDCAPIEnumSpec__nativenamedValue", "(Ljava/lang/Object;JI)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f218(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIEnumSpec__nativeDeleteEnumSpec", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f219(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPINamedValue__nativeNewNamedValue", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f220(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPINamedValue__nativevalue", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f221(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPINamedValue__nativecaptions", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f222(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPINamedValue__nativeDeleteNamedValue", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static jlong JNICALL f223(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIRangeSpec__nativeNewRangeSpec", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jint JNICALL f224(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIRangeSpec__nativetype", "(Ljava/lang/Object;J)I"))
    return 0;
  return (*env)->CallStaticIntMethodA(env, bridge, mid, v);
}

static jlong JNICALL f225(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIRangeSpec__nativelower", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static jlong JNICALL f226(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (!resolve(env, &mid, "HWDCAPIRangeSpec__nativeupper", "(Ljava/lang/Object;J)J"))
    return 0;
  return (*env)->CallStaticLongMethodA(env, bridge, mid, v);
}

static void JNICALL f227(JNIEnv *env, jobject self, jlong a0)
{
  static jmethodID mid;
  jvalue v[2];
  v[0].l = self; v[1].j = a0;
  if (resolve(env, &mid, "HWDCAPIRangeSpec__nativeDeleteRangeSpec", "(Ljava/lang/Object;J)V"))
    (*env)->CallStaticVoidMethodA(env, bridge, mid, v);
}

static const JNINativeMethod m_HWAPI[] = {
  {"nativeInit", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)Lcom/lormenix/hwapi/HWAPIInitOut;", (void *)f0},
  {"nativeSetDebugLevel", "(Ljava/lang/String;)V", (void *)f1},
};

static const JNINativeMethod m_HWDCAPI[] = {
  {"nativeInit", "(Ljava/lang/String;)Lcom/lormenix/hwdcapi/HWDCAPIInitOut;", (void *)f2},
  {"newNativeObject", "(JZZ)J", (void *)f7},
  {"nativeSetJSClientCallback", "(J)V", (void *)f10},
  {"nativeClearClassCache", "(J)V", (void *)f11},
  {"nativeCall", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JILjava/lang/String;)Lcom/lormenix/hwdcapi/HWDCAPICallOut;", (void *)f57},
  {"nativeClassDefinition", "(JLjava/lang/String;)Lcom/lormenix/hwdcapi/HWDCAPIClassDefinitionOut;", (void *)f159},
};

static const JNINativeMethod m_HWAPIHWTP[] = {
  {"newNativeObject", "(Ljava/lang/String;I)J", (void *)f3},
  {"newNativeObject", "(Ljava/lang/String;ILjava/lang/String;I)J", (void *)f4},
  {"nativeSetKeepAlive", "(JZ)V", (void *)f5},
};

static const JNINativeMethod m_HWAPIHGCSP[] = {
  {"newNativeObject", "(Ljava/lang/String;I)J", (void *)f6},
};

static const JNINativeMethod m_HWDCAPIJSClientCallback[] = {
  {"newNativeObject", "()J", (void *)f8},
  {"deleteNativeObject", "(J)V", (void *)f9},
};

static const JNINativeMethod m_HWAPIBase[] = {
  {"deleteNativeObject", "(J)V", (void *)f12},
  {"nativeIdentify", "(JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIIdentifyOut;", (void *)f13},
  {"nativeUser", "(JJ)Lcom/lormenix/hwapi/HWAPIUserOut;", (void *)f14},
  {"nativeObject", "(JLjava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPIObjectOut;", (void *)f15},
  {"nativeChildren", "(JLjava/lang/String;JLjava/lang/String;J)Lcom/lormenix/hwapi/HWAPIChildrenOut;", (void *)f16},
  {"nativeInsertCollection", "(JJLjava/lang/String;JJ)Lcom/lormenix/hwapi/HWAPIInsertCollectionOut;", (void *)f17},
  {"nativeInsertDocument", "(JJLjava/lang/String;JJJI)Lcom/lormenix/hwapi/HWAPIInsertDocumentOut;", (void *)f18},
  {"nativeContent", "(JLjava/lang/String;JI)Lcom/lormenix/hwapi/HWAPIContentOut;", (void *)f72},
  {"nativeReplace", "(JLjava/lang/String;JJJJI)Lcom/lormenix/hwapi/HWAPIReplaceOut;", (void *)f73},
  {"nativeRemove", "(JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPIRemoveOut;", (void *)f74},
  {"nativeMove", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIMoveOut;", (void *)f75},
  {"nativeLink", "(JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPILinkOut;", (void *)f76},
  {"nativeCheckIn", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPICheckInOut;", (void *)f133},
  {"nativeCheckOut", "(JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPICheckOutOut;", (void *)f134},
  {"nativeRevert", "(JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;)Lcom/lormenix/hwapi/HWAPIRevertOut;", (void *)f135},
  {"nativeRemoveVersion", "(JLjava/lang/String;Ljava/lang/String;I)Lcom/lormenix/hwapi/HWAPIRemoveVersionOut;", (void *)f136},
  {"nativeFreeVersion", "(JLjava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPIFreeVersionOut;", (void *)f137},
  {"nativeSetCommittedVersion", "(JLjava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPISetCommittedVersionOut;", (void *)f138},
  {"nativeHistory", "(JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIHistoryOut;", (void *)f139},
  {"nativeLinkVersion", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPILinkVersionOut;", (void *)f140},
  {"nativeSaveConfiguration", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;J)Lcom/lormenix/hwapi/HWAPISaveConfigurationOut;", (void *)f141},
  {"nativeLoadConfiguration", "(JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPILoadConfigurationOut;", (void *)f142},
  {"nativeRestoreConfiguration", "(JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIRestoreConfigurationOut;", (void *)f143},
  {"nativeRemoveConfiguration", "(JLjava/lang/String;Ljava/lang/String;)Lcom/lormenix/hwapi/HWAPIRemoveConfigurationOut;", (void *)f144},
  {"nativeConfigurationHistory", "(JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIConfigurationHistoryOut;", (void *)f145},
  {"nativeParents", "(JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIParentsOut;", (void *)f146},
  {"nativeSrcAnchors", "(JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPISrcAnchorsOut;", (void *)f147},
  {"nativeDstAnchors", "(JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPIDstAnchorsOut;", (void *)f148},
  {"nativeSrcsOfDst", "(JLjava/lang/String;JLjava/lang/String;)Lcom/lormenix/hwapi/HWAPISrcsOfDstOut;", (void *)f149},
  {"nativeDstOfSrcAnchor", "(JLjava/lang/String;J)Lcom/lormenix/hwapi/HWAPIDstOfSrcAnchorOut;", (void *)f150},
  {"nativeObjectByAnchor", "(JLjava/lang/String;J)Lcom/lormenix/hwapi/HWAPIObjectByAnchorOut;", (void *)f151},
  {"nativeInsertAnchor", "(JJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;JJ)Lcom/lormenix/hwapi/HWAPIInsertAnchorOut;", (void *)f152},
  {"nativeFind", "(JJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;JJ)Lcom/lormenix/hwapi/HWAPIFindOut;", (void *)f157},
};

static const JNINativeMethod m_HWAPIObject[] = {
  {"newNativeObject", "()J", (void *)f19},
  {"nativeInsert", "(JJ)V", (void *)f20},
  {"nativeRemove", "(JLjava/lang/String;)Z", (void *)f21},
  {"nativeValue", "(JLjava/lang/String;)Ljava/lang/String;", (void *)f22},
  {"nativeCount", "(J)I", (void *)f23},
  {"nativeAttribute", "(JI)J", (void *)f24},
  {"nativeAttribute", "(JLjava/lang/String;)J", (void *)f25},
  {"nativeAttributeEditable", "(JJLjava/lang/String;Z)Z", (void *)f26},
  {"nativeTitle", "(JLjava/lang/String;)Ljava/lang/String;", (void *)f27},
  {"deleteNativeObject", "(J)V", (void *)f28},
};

static const JNINativeMethod m_HWAPIAttribute[] = {
  {"newNativeObject", "()J", (void *)f29},
  {"newNativeObject", "(Ljava/lang/String;Ljava/lang/String;)J", (void *)f30},
  {"newNativeObject", "(Ljava/lang/String;J)J", (void *)f31},
  {"nativeKey", "(J)Ljava/lang/String;", (void *)f32},
  {"nativeValue", "(J)Ljava/lang/String;", (void *)f33},
  {"nativeValues", "(J)J", (void *)f34},
  {"deleteNativeObject", "(J)V", (void *)f35},
};

static const JNINativeMethod m_HWAPIStringArray[] = {
  {"newNativeObject", "()J", (void *)f36},
  {"nativeInsert", "(JLjava/lang/String;)Z", (void *)f37},
  {"nativeCount", "(J)I", (void *)f38},
  {"nativeString", "(JI)Ljava/lang/String;", (void *)f39},
  {"deleteNativeObject", "(J)V", (void *)f40},
};

static const JNINativeMethod m_HWAPIObjectArray[] = {
  {"nativeCount", "(J)I", (void *)f41},
  {"nativeObject", "(JI)J", (void *)f42},
  {"deleteNativeObject", "(J)V", (void *)f43},
  {"newNativeObject", "()J", (void *)f153},
  {"nativeAppend", "(JJ)V", (void *)f154},
};

static const JNINativeMethod m_HWAPIError[] = {
  {"nativeError", "(J)Z", (void *)f44},
  {"nativeCount", "(J)I", (void *)f45},
  {"nativeReason", "(JI)J", (void *)f46},
  {"nativeErrorReason", "(J)J", (void *)f47},
  {"deleteNativeObject", "(J)V", (void *)f48},
  {"newNativeObject", "()J", (void *)f158},
};

static const JNINativeMethod m_HWAPIReason[] = {
  {"nativeType", "(J)I", (void *)f49},
  {"nativeSource", "(J)I", (void *)f50},
  {"nativeCode", "(J)I", (void *)f51},
  {"nativeDescription", "(JLjava/lang/String;)Ljava/lang/String;", (void *)f52},
  {"deleteNativeObject", "(J)V", (void *)f53},
};

static const JNINativeMethod m_HWAPIContent[] = {
  {"newNativeObject", "()J", (void *)f54},
  {"newNativeObject", "(Ljava/lang/String;J)J", (void *)f55},
  {"deleteNativeObject", "(J)V", (void *)f56},
  {"newNativeObject", "(Lcom/lormenix/hwapi/HWAPIContentInputContainerIfc;J)J", (void *)f77},
  {"nativeRead", "(J[B)I", (void *)f78},
  {"nativeLength", "(J)J", (void *)f79},
};

static const JNINativeMethod m_HWDCAPIParameters[] = {
  {"nativeNewParameters", "()J", (void *)f58},
  {"nativeNewParameters", "(J)J", (void *)f59},
  {"nativeParameter", "(JLjava/lang/String;J)J", (void *)f60},
  {"nativeDelete", "(J)V", (void *)f61},
  {"nativeInsert", "(JLjava/lang/String;J)J", (void *)f163},
  {"nativeCount", "(J)I", (void *)f164},
  {"nativeParameter", "(JIJ)Ljava/lang/String;", (void *)f165},
};

static const JNINativeMethod m_HWDCAPIValue[] = {
  {"nativeNewValue", "()J", (void *)f62},
  {"nativegetHWAPIStringArray", "(JJ)J", (void *)f63},
  {"nativegetHWDCAPIMethodArray", "(JJ)J", (void *)f64},
  {"nativeDeleteValue", "(J)V", (void *)f65},
  {"nativeNewValue", "(J)J", (void *)f166},
  {"nativeNewValue", "(I)J", (void *)f167},
  {"nativeNewValue", "(F)J", (void *)f168},
  {"nativeNewValue", "(Z)J", (void *)f169},
  {"nativeNewValue", "(Ljava/lang/String;)J", (void *)f170},
  {"nativeNewValue", "(JI)J", (void *)f171},
  {"nativetype", "(J)I", (void *)f172},
  {"nativegetInteger", "(JLcom/lormenix/hwdcapi/IntegerHolder;)J", (void *)f173},
  {"nativegetFloat", "(JLcom/lormenix/hwdcapi/FloatHolder;)J", (void *)f174},
  {"nativegetBoolean", "(JLcom/lormenix/hwdcapi/BooleanHolder;)J", (void *)f175},
  {"nativegetHWAPIString", "(JLcom/lormenix/hwdcapi/StringHolder;)J", (void *)f176},
  {"nativegetHWAPIObject", "(JJ)J", (void *)f177},
  {"nativegetHWAPILanguageString", "(JJ)J", (void *)f178},
  {"nativegetHWDCAPIMethod", "(JJ)J", (void *)f179},
};

static const JNINativeMethod m_HWDCAPIMethodArray[] = {
  {"nativeNewMethodArray", "(J)J", (void *)f66},
  {"nativecount", "(J)I", (void *)f67},
  {"nativemethod", "(JIJ)Z", (void *)f68},
  {"nativeDeleteMethodArray", "(J)V", (void *)f69},
};

static const JNINativeMethod m_HWDCAPIMethod[] = {
  {"nativeNewMethod", "(J)J", (void *)f70},
  {"nativeDeleteMethod", "(J)V", (void *)f71},
  {"nativename", "(J)Ljava/lang/String;", (void *)f180},
  {"nativeisstatic", "(J)Z", (void *)f181},
  {"nativecaption", "(J)J", (void *)f182},
  {"nativeparams", "(J)J", (void *)f183},
};

static const JNINativeMethod m_HWAPILanguageString[] = {
  {"newNativeObject", "()J", (void *)f80},
  {"newNativeObject", "(Ljava/lang/String;Ljava/lang/String;)J", (void *)f81},
  {"nativeLanguage", "(J)Ljava/lang/String;", (void *)f82},
  {"nativeString", "(J)Ljava/lang/String;", (void *)f83},
  {"nativeDelete", "(J)V", (void *)f84},
};

static const JNINativeMethod m_HWAPIDuplicate[] = {
  {"nativeDuplicate", "(Ljava/lang/String;JJJJ)Lcom/lormenix/tools/HWAPIDuplicateOut;", (void *)f85},
};

static const JNINativeMethod m_HWAPIDuplicateCB[] = {
  {"newNativeObject", "()J", (void *)f86},
  {"deleteNativeObject", "(J)V", (void *)f87},
};

static const JNINativeMethod m_HWAPIUploadCallbackBase[] = {
  {"newNativeObject", "()J", (void *)f88},
  {"deleteNativeObject", "(J)V", (void *)f89},
};

static const JNINativeMethod m_HWAPIProgressCallbackBase[] = {
  {"newNativeObject", "()J", (void *)f90},
  {"deleteNativeObject", "(J)V", (void *)f91},
};

static const JNINativeMethod m_HWAPIUpload[] = {
  {"newNativeObject", "(JLjava/lang/String;)J", (void *)f92},
  {"nativeSetCallBack", "(JJ)V", (void *)f93},
  {"nativeSetBaseDir", "(JLjava/lang/String;)V", (void *)f94},
  {"nativeSetStartDir", "(JLjava/lang/String;)V", (void *)f95},
  {"nativeSetParent", "(JLjava/lang/String;)Z", (void *)f96},
  {"nativeSetLanguage", "(JLjava/lang/String;)V", (void *)f97},
  {"nativeSetHostPort", "(JLjava/lang/String;)V", (void *)f98},
  {"nativeSetPrefix", "(JLjava/lang/String;)V", (void *)f99},
  {"nativeSetVersionUpgrade", "(JZ)V", (void *)f100},
  {"nativeSetVersionCommit", "(JZ)V", (void *)f101},
  {"nativeSetForcedCheckIn", "(JZ)V", (void *)f102},
  {"nativeSetFullTitle", "(JZ)V", (void *)f103},
  {"nativeReplaceDocs", "(JZ)V", (void *)f104},
  {"nativeReplaceOlder", "(JZ)V", (void *)f105},
  {"nativeExist", "(JZ)V", (void *)f106},
  {"nativeHmi", "(JZ)V", (void *)f107},
  {"nativeInheritRights", "(JZ)V", (void *)f108},
  {"nativeMagicNumberTest", "(JZ)V", (void *)f109},
  {"nativeAddType", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", (void *)f110},
  {"nativeAddDefaultType", "(JLjava/lang/String;Ljava/lang/String;)V", (void *)f111},
  {"nativeAddAttrs", "(JLjava/lang/String;)V", (void *)f112},
  {"nativeSetRequiredAttrs", "(JJJ)V", (void *)f113},
  {"nativeSetUploadProgress", "(JJ)V", (void *)f114},
  {"nativeSetDocumentProgress", "(JJ)V", (void *)f115},
  {"nativeLoad", "(J)Z", (void *)f116},
  {"nativeLoadFiles", "(JJJLjava/lang/String;Z)Z", (void *)f117},
  {"nativeSetLoadFiles", "(JZ)V", (void *)f118},
  {"deleteNativeObject", "(J)V", (void *)f119},
};

static const JNINativeMethod m_HWAPIUnloadCallbackBase[] = {
  {"newNativeObject", "()J", (void *)f120},
  {"deleteNativeObject", "(J)V", (void *)f121},
};

static const JNINativeMethod m_HWAPIUnload[] = {
  {"newNativeApiStub", "(J)J", (void *)f122},
  {"newNativeTransparentFileIO", "()J", (void *)f123},
  {"newNativeObject", "(JJJ)J", (void *)f124},
  {"nativeSetParent", "(JJ)Z", (void *)f125},
  {"nativeSetTargetDir", "(JLjava/lang/String;)Z", (void *)f126},
  {"nativeSetDownloadShortcuts", "(JZ)V", (void *)f127},
  {"nativeSetScopeTarget", "(JLjava/lang/String;)V", (void *)f128},
  {"nativeUnload", "(J)Z", (void *)f129},
  {"deleteNativeApiStub", "(J)V", (void *)f130},
  {"deleteNativeTransparentFileIO", "(J)V", (void *)f131},
  {"deleteNativeObject", "(J)V", (void *)f132},
};

static const JNINativeMethod m_HWDAPAPI[] = {
  {"makeNative", "(J)J", (void *)f155},
  {"nativeStat", "(JJ)Lcom/lormenix/hwdapapi/HWDAPAPIstatOut;", (void *)f156},
};

static const JNINativeMethod m_HWDCAPIClassDefinition[] = {
  {"nativeNewClassDefinition", "(J)J", (void *)f160},
  {"nativeisa", "(JLjava/lang/String;)Z", (void *)f161},
  {"nativeDeleteClassDefinition", "(J)V", (void *)f162},
};

static const JNINativeMethod m_HWDCAPICaptionSpec[] = {
  {"nativeNewCaptionSpec", "(J)J", (void *)f184},
  {"nativecount", "(J)I", (void *)f185},
  {"nativecaption", "(JIJ)Z", (void *)f186},
  {"nativeelement", "(JLjava/lang/String;J)Z", (void *)f187},
  {"nativeDeleteCaptionSpec", "(J)V", (void *)f188},
};

static const JNINativeMethod m_HWDCAPICaption[] = {
  {"nativenewCaption", "()J", (void *)f189},
  {"nativecaption", "(J)Ljava/lang/String;", (void *)f190},
  {"nativelanguage", "(J)Ljava/lang/String;", (void *)f191},
  {"nativedeleteCaption", "(J)V", (void *)f192},
};

static const JNINativeMethod m_HWDCAPIParamSpecs[] = {
  {"nativeNewParamSpecs", "(J)J", (void *)f193},
  {"nativecount", "(J)I", (void *)f194},
  {"nativespec", "(JIJ)Z", (void *)f195},
  {"nativespec", "(JLjava/lang/String;J)Z", (void *)f196},
  {"nativeparse", "(JJ)J", (void *)f197},
  {"nativefilldefaults", "(JLjava/lang/String;J)J", (void *)f198},
  {"nativeDeleteParamSpecs", "(J)V", (void *)f199},
};

static const JNINativeMethod m_HWDCAPIParamSpec[] = {
  {"nativeNewParamSpec", "()J", (void *)f200},
  {"nativetype", "(J)I", (void *)f201},
  {"nativename", "(J)Ljava/lang/String;", (void *)f202},
  {"nativenecessity", "(J)I", (void *)f203},
  {"nativeinout", "(J)I", (void *)f204},
  {"nativeprompt", "(J)Z", (void *)f205},
  {"nativedef", "(J)J", (void *)f206},
  {"nativeeNum", "(J)J", (void *)f207},
  {"nativerange", "(J)J", (void *)f208},
  {"nativecaption", "(J)J", (void *)f209},
  {"nativeDeleteParamSpec", "(J)V", (void *)f210},
};

static const JNINativeMethod m_HWDCAPIDefaultSpec[] = {
  {"nativeNewDefaultSpec", "(J)J", (void *)f211},
  {"nativeisset", "(J)Z", (void *)f212},
  {"nativevalue", "(J)J", (void *)f213},
  {"nativeDeleteDefaultSpec", "(J)V", (void *)f214},
};

static const JNINativeMethod m_HWDCAPIEnumSpec[] = {
  {"nativeNewEnumSpec", "(J)J", (void *)f215},
  {"nativecount", "(J)I", (void *)f216},
  {"nativenamedValue", "(JI)J", (void *)f217},
  {"nativeDeleteEnumSpec", "(J)V", (void *)f218},
};

static const JNINativeMethod m_HWDCAPINamedValue[] = {
  {"nativeNewNamedValue", "(J)J", (void *)f219},
  {"nativevalue", "(J)J", (void *)f220},
  {"nativecaptions", "(J)J", (void *)f221},
  {"nativeDeleteNamedValue", "(J)V", (void *)f222},
};

static const JNINativeMethod m_HWDCAPIRangeSpec[] = {
  {"nativeNewRangeSpec", "(J)J", (void *)f223},
  {"nativetype", "(J)I", (void *)f224},
  {"nativelower", "(J)J", (void *)f225},
  {"nativeupper", "(J)J", (void *)f226},
  {"nativeDeleteRangeSpec", "(J)V", (void *)f227},
};

static int bind(JNIEnv *env, const char *name, const JNINativeMethod *methods, jint count)
{
  jclass c = (*env)->FindClass(env, name);
  return c != NULL && (*env)->RegisterNatives(env, c, methods, count) == 0;
}

#define BIND(path, table) bind(env, path, table, sizeof(table) / sizeof(table[0]))

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
  JNIEnv *env;
  jclass c;
  if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK)
    return JNI_ERR;
  c = (*env)->FindClass(env, "stubs/HwapiBridge");
  if (c == NULL)
    return JNI_ERR;
  bridge = (*env)->NewGlobalRef(env, c);
  if (!BIND("com/lormenix/hwapi/HWAPI", m_HWAPI)
      || !BIND("com/lormenix/hwdcapi/HWDCAPI", m_HWDCAPI)
      || !BIND("com/lormenix/hwapi/HWAPIHWTP", m_HWAPIHWTP)
      || !BIND("com/lormenix/hwapi/HWAPIHGCSP", m_HWAPIHGCSP)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIJSClientCallback", m_HWDCAPIJSClientCallback)
      || !BIND("com/lormenix/hwapi/HWAPIBase", m_HWAPIBase)
      || !BIND("com/lormenix/hwapi/HWAPIObject", m_HWAPIObject)
      || !BIND("com/lormenix/hwapi/HWAPIAttribute", m_HWAPIAttribute)
      || !BIND("com/lormenix/hwapi/HWAPIStringArray", m_HWAPIStringArray)
      || !BIND("com/lormenix/hwapi/HWAPIObjectArray", m_HWAPIObjectArray)
      || !BIND("com/lormenix/hwapi/HWAPIError", m_HWAPIError)
      || !BIND("com/lormenix/hwapi/HWAPIReason", m_HWAPIReason)
      || !BIND("com/lormenix/hwapi/HWAPIContent", m_HWAPIContent)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIParameters", m_HWDCAPIParameters)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIValue", m_HWDCAPIValue)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIMethodArray", m_HWDCAPIMethodArray)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIMethod", m_HWDCAPIMethod)
      || !BIND("com/lormenix/hwapi/HWAPILanguageString", m_HWAPILanguageString)
      || !BIND("com/lormenix/tools/HWAPIDuplicate", m_HWAPIDuplicate)
      || !BIND("com/lormenix/tools/HWAPIDuplicateCB", m_HWAPIDuplicateCB)
      || !BIND("com/lormenix/tools/HWAPIUploadCallbackBase", m_HWAPIUploadCallbackBase)
      || !BIND("com/lormenix/tools/HWAPIProgressCallbackBase", m_HWAPIProgressCallbackBase)
      || !BIND("com/lormenix/tools/HWAPIUpload", m_HWAPIUpload)
      || !BIND("com/lormenix/tools/HWAPIUnloadCallbackBase", m_HWAPIUnloadCallbackBase)
      || !BIND("com/lormenix/tools/HWAPIUnload", m_HWAPIUnload)
      || !BIND("com/lormenix/hwdapapi/HWDAPAPI", m_HWDAPAPI)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIClassDefinition", m_HWDCAPIClassDefinition)
      || !BIND("com/lormenix/hwdcapi/HWDCAPICaptionSpec", m_HWDCAPICaptionSpec)
      || !BIND("com/lormenix/hwdcapi/HWDCAPICaption", m_HWDCAPICaption)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIParamSpecs", m_HWDCAPIParamSpecs)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIParamSpec", m_HWDCAPIParamSpec)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIDefaultSpec", m_HWDCAPIDefaultSpec)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIEnumSpec", m_HWDCAPIEnumSpec)
      || !BIND("com/lormenix/hwdcapi/HWDCAPINamedValue", m_HWDCAPINamedValue)
      || !BIND("com/lormenix/hwdcapi/HWDCAPIRangeSpec", m_HWDCAPIRangeSpec))
    return JNI_ERR;
  return JNI_VERSION_1_8;
}
