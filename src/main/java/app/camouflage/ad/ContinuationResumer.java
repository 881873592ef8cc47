package app.camouflage.ad;

import fb.l_2;

import gb.k_2;

import ob.j_2;

import ta.n_2;

/**
 * Hands each result to the continuation it was built with, then returns n_2.a.
 */
public final class ContinuationResumer extends k_2 implements l_2<LinkResult, n_2> {
    public final j_2<LinkResult> continuation;

    public ContinuationResumer(j_2<? super LinkResult> cancellableContinuation) {
        super(1);
        // This unchecked cast only narrows the wildcard type of the continuation.
        this.continuation = (j_2<LinkResult>) cancellableContinuation;
    }

    @Override
    public final n_2 l(final LinkResult it) {
        this.continuation.i(it);
        return n_2.a;
    }
}
