/*
 * A Runnable that, when run, opens the drawer's store listing through openStoreListing.
 */
package com.zalvatia.tooltapp.View.Drawer;

class OpenStoreTask implements Runnable{
    final LeftDrawer drawer;

    OpenStoreTask (LeftDrawer drawer){
        this.drawer = drawer;
    }

    @Override
    public void run() {
        drawer.openStoreListing();
    }
}
