package support;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.h_2;
import androidx.lifecycle.j_2;

import c0.f_2;

import fb.p_2;

import java.util.Objects;

import ob.c0_2;
import ob.j1_2;
import ob.n0_2;
import ob.n1_2;
import ob.v_2;

import rb.l_2;

import t6.y4_2;

import xa.d_2;

public final class AppUtils {
    /**
     * If starting the coroutine throws, completion is resumed with a value built from the
     * throwable, and the same throwable is then rethrown to the caller.
     */
    public static void resumeSafelyWith(p_2 block, Object receiver, d_2 completion, fb.l_2 onCancellation, int flags) {
        try {
            rb.f_2.a(y.h_2.c(y.h_2.a(block, receiver, completion)), ta.n_2.a, null);
        } catch (Throwable th) {
            completion.i(b0.a_2.d(th));
            throw th;
        }
    }

    /**
     * Like resumeSafelyWith, but the failure goes to coroutine, which must be an ob.a_2 or the
     * cast throws.
     */
    public static final void resumeSafely(d_2<? super ta.n_2> completion, d_2<?> coroutine) {
        try {
            rb.f_2.a(y.h_2.c(completion), ta.n_2.a, null);
        } catch (Throwable th) {
            Object failure = b0.a_2.d(th);
            ((ob.a_2) coroutine).i(failure);
            throw th;
        }
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when app ops deny it.
    public static int checkOpPermission(Context context, String permission) {
        String targetPackage;
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        int result = -1;
        // A denied check leaves result at -1. It also stays -1 when no package is known for this
        // uid.
        if (checkPermission != -1) {
            String permissionToOp = AppOpsManager.permissionToOp(permission);
            if (permissionToOp != null) {
                if (packageName != null) {
                    targetPackage = packageName;
                } else {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    targetPackage = packagesForUid[0];
                }
                int i = 1;
                // i stays 1 only when this uid and this context's package match targetPackage.
                // Otherwise the proxy-op path below is used.
                if (!(android.os.Process.myUid() == myUid && Objects.equals(context.getPackageName(), targetPackage))) {
                    i = 0;
                }
                int mode;
                if (i != 0) {
                    // On API 29 and later the op is checked for the calling uid. Only if that
                    // returns 0 is it checked again for this uid.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager manager = f_2.c(context);
                        mode = f_2.a(manager, permissionToOp, Binder.getCallingUid(), targetPackage);
                        if (mode == 0) {
                            mode = f_2.a(manager, permissionToOp, myUid, f_2.b(context));
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, targetPackage);
                    }
                } else {
                    mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, targetPackage);
                }
                // Any mode other than 0, the AppOpsManager allowed mode, reports -2.
                if (mode != 0) {
                    return -2;
                }
            }
            // Also reached when the permission has no app op, so a granted permission without an
            // op returns 0.
            result = 0;
        }
        return result;
    }

    // Returns the scope cached on the lifecycle, creating and starting one on first use.
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        y4_2.e(owner, "$this$lifecycleScope");
        // owner must be a ComponentActivity. Any other LifecycleOwner throws ClassCastException.
        h_2 lifecycle = ((ComponentActivity) owner).t;
        y4_2.d(lifecycle, "lifecycle");
        // Another thread may store a scope first. Then compareAndSet fails and the next pass
        // returns that stored scope.
        while (true) {
            LifecycleCoroutineScopeImpl existingScope = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
            if (existingScope != null) {
                return existingScope;
            }
            v_2 job = l6.a_2.a(null, 1);
            c0_2 dispatcher = n0_2.a;
            n1_2 mainDispatcher = l_2.a;
            n1_2 immediate = mainDispatcher.u();
            xa.f_2 coroutineContext = xa.f_2.a_2.a_3.d((j1_2) job, immediate);
            LifecycleCoroutineScopeImpl newScope = new LifecycleCoroutineScopeImpl(lifecycle, coroutineContext);
            if (lifecycle.a_5.compareAndSet(null, newScope)) {
                // Only the thread whose compareAndSet succeeded starts the scope, so each
                // lifecycle's scope is started once.
                l6.a_2.e(newScope, mainDispatcher.u(), 0, new j_2(newScope, null), 2, null);
                return newScope;
            }
        }
    }
}
