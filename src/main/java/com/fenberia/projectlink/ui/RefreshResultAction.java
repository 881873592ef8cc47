package com.fenberia.projectlink.ui;

import gb.k_2;

import ta.n_2;

/**
 * A callback with no arguments that makes the given ResultActivity show its result ad.
 */
public final class RefreshResultAction extends k_2 implements fb.a_2 {

    public final ResultActivity activity;

    public RefreshResultAction(ResultActivity resultActivity) {
        super(0);
        this.activity = resultActivity;
    }

    @Override
    public Object b() {
        ResultActivity resultActivity = this.activity;
        int i = ResultActivity.INITIAL_VALUE;
        resultActivity.showResultAd();
        return n_2.a;
    }
}
