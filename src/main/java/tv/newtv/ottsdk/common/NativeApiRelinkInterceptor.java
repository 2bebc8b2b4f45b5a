/*
 * A proxy handler that invokes each intercepted method on the wrapped target. If that call throws,
 * it loads the newtvsdk native library with ReLinker and invokes the method once more. The calling
 * thread blocks, polling every 100 ms, until ReLinker reports success or failure. It then returns
 * the target's result or, when no call succeeded, 1 for an int method, false for a boolean one and
 * null for any other.
 */
package tv.newtv.ottsdk.common;

import android.content.Context;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * 包路径: tv.newtv.ottsdk.common<br>
 * 描述: 调用JNI目标对象失败时重新加载so并再次调用<br>
 */
public class NativeApiRelinkInterceptor implements InvocationHandler {
    private String TAG = "newtvsdk";
    private Object mTarget;
    private Context mContext;

    /**
     * @param target JNI目标对象
     * @param context 上下文
     */
    public NativeApiRelinkInterceptor(Object target, Context context) {
        mTarget = target;
        mContext = context;
    }

    /**
     * @param proxy  the proxy instance that the method was invoked on 代理对象
     * @param method the {@code Method} instance corresponding to the interface method invoked on the proxy instance. 调用的方法
     * @param args   an array of objects containing the values of the arguments passed in the method invocation on the proxy instance, or
     *               {@code null} if interface method takes no arguments. Arguments of primitive types are wrapped in instances of the
     *               appropriate primitive wrapper class, such as {@code java.lang.Integer} or {@code java.lang.Boolean}.
     *               方法传递的参数表
     * @return method执行结果,调用失败时int方法为1,boolean方法为false,其余为null
     */
    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) {//代理executor内方法
        // r[0] starts at 1, so a failed call with no successful retry returns 1. r[1] is the done
        // flag that either callback clears on ReLinker's thread. The atomic array exists because
        // the anonymous listener can only change elements of a captured final local, and its
        // writes must be seen by the waiting thread.
        final AtomicReferenceArray<Object> r = new AtomicReferenceArray<>(new Object[]{1, 1}); //0:method执行结果;1:重新加载流程结束为0否则为1
        //如果Executor内使用反射时失败则进行so从新链接并反射
        try {
            // Method.invoke wraps anything the target throws, including UnsatisfiedLinkError, in
            // InvocationTargetException, so the catch below sees it as an Exception.
            r.set(0, method.invoke(mTarget, args));
        } catch (Exception e) {
            //so未加载时进行加载和链接;
            Log.d(TAG, "NativeApiRelinkInterceptor: need reload so");
            ReLinker.log(logcatLogger).loadLibrary(mContext, "newtvsdk", new ReLinker.LoadListener() {
                @Override
                public void success() {
                    try {
                        r.set(0, method.invoke(mTarget, args));
                        r.set(1, 0);
                        Log.d(TAG, "NativeApiRelinkInterceptor: reload so success");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "NativeApiRelinkInterceptor: reload so success,proxy invoke failed");
                        // r[1] is cleared whether the retry succeeds or throws, so the wait loop
                        // ends once the listener runs.
                        r.set(1, 0);
                    }
                }

                @Override
                public void failure(Throwable t) {
                    //当前包中的so未加载成功,需要检查源码及必要so是否存在问题
                    Log.d(TAG, "NativeApiRelinkInterceptor: reload so failed");
                    r.set(1, 0);
                }
            });
            // The loop ends only when a listener callback sets r[1] to 0; an interrupt is printed,
            // and waiting continues.
            while (r.get(1).equals(1)) {
                try {//为了等待
                    Thread.sleep(100);
                    Log.d(TAG, "NativeApiRelinkInterceptor: wait relink/proxy result");
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
            Log.d(TAG, "NativeApiRelinkInterceptor: get relink/proxy result");
        }

        if (r.get(0) instanceof Integer && method.getReturnType() != int.class) {
            return method.getReturnType() == boolean.class ? false : null;
        }
        return r.get(0);
    }

    private ReLinker.Logger logcatLogger = new ReLinker.Logger() {
        @Override
        public void log(String message) {
            Log.d("ReLinker", message);
        }
    };
}
