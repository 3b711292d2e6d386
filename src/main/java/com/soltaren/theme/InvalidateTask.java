/*
 * Runnable that calls invalidate on the MaterialLayout given at construction, each time it runs.
 */
package com.soltaren.theme;

final class InvalidateTask implements Runnable {
    final MaterialLayout layout;

    InvalidateTask(MaterialLayout materialLayout) {
        this.layout = materialLayout;
    }

    @Override
    public final void run() {
        this.layout.invalidate();
    }
}
