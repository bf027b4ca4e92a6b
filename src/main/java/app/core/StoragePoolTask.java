/*
 * Runnable that reports a finished load to StoragePoolActivity only when its id still matches the
 * activity's requestCounter. All four kind branches run the same check and the same
 * onItemsLoaded(true, null) call.
 */
package app.core;

import me.velrator.friendstime.StoragePoolActivity;

public final class StoragePoolTask implements Runnable {
    public final int kind;
    public final int poolId;
    public final StoragePoolActivity activity;

   	/**
   	 * poolId is compared with the activity's requestCounter when the task runs, not when it is
   	 * built.
   	 */
   	public StoragePoolTask(int poolId, StoragePoolActivity activity, int kind) {
		this.kind = kind;
		this.poolId = poolId;
		this.activity = activity;
	}



    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                StoragePoolActivity host = this.activity;
                int id = this.poolId;
                // A task built with id 3 does nothing if the counter has since moved to 4, so only
                // the result of the newest request is applied.
                if (id == host.requestCounter) {
                    host.onItemsLoaded(true, null);
                }
                break;
            }
            case 1: {
                StoragePoolActivity host = this.activity;
                int id = this.poolId;
                if (id == host.requestCounter) {
                    host.onItemsLoaded(true, null);
                }
                break;
            }
            case 2: {
                StoragePoolActivity host = this.activity;
                int id = this.poolId;
                if (id == host.requestCounter) {
                    host.onItemsLoaded(true, null);
                }
                break;
            }
            default: {
                StoragePoolActivity host = this.activity;
                int id = this.poolId;
                if (id == host.requestCounter) {
                    host.onItemsLoaded(true, null);
                }
                break;
            }
        }
    }
}
