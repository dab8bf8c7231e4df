/*
 * Syncs the activity's drawer toggle; setupDrawer posts it so the sync runs after the current
 * setup work.
 */
package com.zalvatia.tooltapp.View;

class SyncDrawerRunnable implements Runnable {
    final BaseActivity activity;

    SyncDrawerRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drawerToggle.syncState();
    }
}
