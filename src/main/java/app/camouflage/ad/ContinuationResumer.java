/*
 * Bridges callback-style code to coroutines: passing an instance wherever a Function1 of
 * LinkResult is expected lets that callback resume a suspended caller.
 */
package app.camouflage.ad;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Unit;

/**
 * Hands each result to the continuation it was built with, then returns Unit.
 */
public final class ContinuationResumer extends Lambda<Unit> implements Function1<LinkResult, Unit> {
    public final CancellableContinuation<LinkResult> continuation;

    public ContinuationResumer(CancellableContinuation<? super LinkResult> cancellableContinuation) {
        super(1);
        // The cast narrows the wildcard so that resumeWith can take a LinkResult.
        this.continuation = (CancellableContinuation<LinkResult>) cancellableContinuation;
    }

    @Override
    public final Unit invoke(final LinkResult it) {
        // Invoke at most once per instance, because kotlinx continuations reject a second resume.
        this.continuation.resumeWith(it);
        return Unit.INSTANCE;
    }
}
