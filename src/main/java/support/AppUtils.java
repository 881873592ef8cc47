/*
 * Static helpers for starting coroutines, checking a permission together with its app op, and
 * obtaining a lifecycle-bound coroutine scope. The two resume methods start a coroutine through
 * its dispatcher; if starting throws, they report the failure to a continuation before rethrowing.
 * checkOpPermission combines the ordinary permission check with AppOpsManager. getLifecycleScope
 * uses compare-and-set so that one scope is kept per lifecycle.
 */
package support;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.functions.Function2;

import java.util.Objects;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.jvm.internal.Intrinsics;


public final class AppUtils {
    /**
     * Creates a coroutine from block with receiver and completion, wraps it with its dispatcher
     * interceptor, and resumes it with Unit in cancellable mode. If that throws, completion
     * receives a failure result and the throwable is rethrown to the caller.
     */
    public static void resumeSafelyWith(Function2 block, Object receiver, Continuation completion, kotlin.jvm.functions.Function1 onCancellation, int flags) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            completion.resumeWith(ResultKt.createFailure(th));
            throw th;
        }
    }

    /**
     * Like resumeSafelyWith, but the failure goes to coroutine, which must be an AbstractCoroutine or
     * the cast throws.
     */
    public static final void resumeSafely(Continuation<? super Unit> completion, Continuation<?> coroutine) {
        try {
            // Here completion is already a continuation, so it is only intercepted and resumed
            // rather than created from a block.
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(completion), Unit.INSTANCE, null);
        } catch (Throwable th) {
            Object failure = ResultKt.createFailure(th);
            ((AbstractCoroutine) coroutine).resumeWith(failure);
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
        int result = PackageManager.PERMISSION_DENIED;
        // A denied permission returns -1 at once. The app-op check runs only after this check
        // passes.
        if (checkPermission != PackageManager.PERMISSION_DENIED) {
            String permissionToOp = AppOpsManager.permissionToOp(permission);
            // A permission with no matching app op is decided by the permission check alone and
            // reports 0.
            if (permissionToOp != null) {
                if (packageName != null) {
                    targetPackage = packageName;
                } else {
                    // With no package name, the first package registered for this uid is used. If
                    // there is none, the result stays -1.
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    targetPackage = packagesForUid[0];
                }
                int i = 1;
                // i stays 1 only when both the uid and the package name match this process. That
                // selects the self check below over the proxy note.
                if (!(android.os.Process.myUid() == myUid && Objects.equals(context.getPackageName(), targetPackage))) {
                    i = 0;
                }
                int mode;
                if (i != 0) {
                    // From API 29 the op is checked for the calling uid first and, only if that is
                    // allowed, again for this uid under its op package name, so both checks must
                    // allow it.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                        mode = manager.checkOpNoThrow(permissionToOp, Binder.getCallingUid(), targetPackage);
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            mode = manager.checkOpNoThrow(permissionToOp, myUid, context.getOpPackageName());
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, targetPackage);
                    }
                } else {
                    // The op is noted as a proxy operation for the target package, as is also done
                    // before API 29.
                    mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, targetPackage);
                }
                // Any mode other than MODE_ALLOWED reports -2.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return PermissionChecker.PERMISSION_DENIED_APP_OP;
                }
            }
            result = PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    // Returns the scope cached on the lifecycle, creating and starting one on first use.
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "$this$lifecycleScope");
        // The owner is cast to ComponentActivity, so any other LifecycleOwner throws
        // ClassCastException.
        Lifecycle lifecycle = ((ComponentActivity) owner).getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // Loops because another thread may install a scope between the read and compareAndSet. The
        // retry then returns that thread's scope.
        while (true) {
            LifecycleCoroutineScopeImpl existingScope = (LifecycleCoroutineScopeImpl) lifecycle.getInternalScopeRef().get();
            if (existingScope != null) {
                return existingScope;
            }
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            MainCoroutineDispatcher immediate = mainDispatcher.getImmediate();
            // The scope runs on the main dispatcher's immediate variant under a SupervisorJob, so
            // one failed child does not cancel its siblings.
            CoroutineContext coroutineContext = ((Job) job).plus(immediate);
            LifecycleCoroutineScopeImpl newScope = new LifecycleCoroutineScopeImpl(lifecycle, coroutineContext);
            if (lifecycle.getInternalScopeRef().compareAndSet(null, newScope)) {
                // Only the thread that won compareAndSet registers, so each lifecycle ends up with
                // one registered scope.
                newScope.register();
                return newScope;
            }
        }
    }
}
