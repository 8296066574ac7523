/*
 * Delayed task that ends the loading state: it hides the progress wheel and shows the fixed
 * no-activities text followed by the given suffix.
 */
package com.zenlalio.paysdk.module.operational;

import android.view.View;

class EmptyMessageRunnable implements Runnable {

    final OperationFragment fragment;

    private final String message;

    EmptyMessageRunnable(OperationFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        this.fragment.progressWheel.setVisibility(View.GONE);
        this.fragment.loadText.setText("没有找到靠谱的活动" + message);
    }
}
