/*
 * Binds the view in the payload to the item at position index of the ReelsFragment in the target,
 * passing null as the third argument.
 */
package app.core;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiEmptyState;
import me.velrator.ftui.FtuiStateHost;

import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import app.ui.ActivityHolder;
import ft.AlertDialogHelper;
import app.ui.Checks;
import app.ui.CollectionSizes;
import app.ui.DeferredTask;

/**
 * Case 15 of UiDispatchTask.run(), moved out unchanged (the task's fields passed in): written
 * for another version of ReelsFragment (its bindItem exists nowhere); nothing creates that kind.
 * Left out of the build.
 */
final class UiDispatchTaskKind15 {
    private UiDispatchTaskKind15() {
    }

    /**
     * Throws ClassCastException unless the target is a ReelsFragment. A payload that is not a View
     * also fails, while a null payload passes the cast unchanged.
     */
    static void run(int index, Object target, Object payload) {
        do {
                ((ReelsFragment) target).bindItem((View) payload, index, null);
                // The do/while(false) block runs once; break just ends it.
                break;
        } while (false);
    }
}
