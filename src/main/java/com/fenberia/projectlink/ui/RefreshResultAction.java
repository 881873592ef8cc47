/*
 * Wraps a call to ResultActivity.showResultAd as a no-argument Kotlin function returning Unit, so
 * it can be passed where a Function0 is expected.
 */
package com.fenberia.projectlink.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RefreshResultAction extends Lambda<Unit> implements Function0<Unit> {

    public final ResultActivity activity;

    public RefreshResultAction(ResultActivity resultActivity) {
        super(0);
        this.activity = resultActivity;
    }

    @Override
    public Unit invoke() {
        this.activity.showResultAd();
        return Unit.INSTANCE;
    }
}
