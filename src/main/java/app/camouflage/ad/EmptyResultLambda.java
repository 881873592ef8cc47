package app.camouflage.ad;

import fb.l_2;

import gb.k_2;

import ta.n_2;

/**
 * Holds no state, so a single shared instance serves every caller.
 */
public final class EmptyResultLambda extends k_2 implements l_2<LinkResult, n_2> {
    public static final EmptyResultLambda instance = new EmptyResultLambda();

    public EmptyResultLambda() {
        super(1);
    }

    @Override
    public final n_2 l(final LinkResult it) {
        // The result is ignored.
        return n_2.a;
    }
}
