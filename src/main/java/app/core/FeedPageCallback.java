/*
 * Receives a feed page as posts, raw body, error text and a user more-pages flag. When
 * consumedFlag is set and both posts and body are present, it saves the body for the signed-in
 * user. It then pulls the paging fields from the body and passes everything to FeedUpdateTask on
 * the main looper.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.json.JSONObject;
import app.ui.AppUtils;
import app.ui.HomeFragment;
import app.ui.Session;

// Result callback for a loaded feed page: caches the first page on disk and
// posts the parsed paging state to the main thread.
public final class FeedPageCallback implements QuadCallback{private final boolean consumedFlag; private final HomeFragment session; private final int limit; private final long timestamp; public FeedPageCallback(boolean cp,HomeFragment bind,int pl,long ts){this.consumedFlag=cp;this.session=bind;this.limit=pl;this.timestamp=ts;}
        @Override
        public Object invoke(Object a0,Object a1,Object a2,Object a3){var posts=(List<JSONObject>)a0;
        // a3 is unboxed, so the caller must pass a non-null Boolean; the error text in a2 is not
        // read here.
        var rawBody=(String)a1;var eMsg=(String)a2;boolean userHasMore=(Boolean)a3;var cp=consumedFlag;
        var bind=session;
        // Disk cache of the page body for the current user
        if(cp&&posts!=null&&rawBody!=null){try{Context care=bind.getContext();Context cA=(care!=null?care.getApplicationContext():null);Session sm=bind.session;if(sm!=null){int myC=sm.userId();if(cA!=null&&myC>0)FeedCacheCleaner.saveFeedCache(cA,myC,rawBody);}}catch(Exception clean){}}
        // -1 marks an absent offset or consumed count; a null cursor or null serverHasMore
        // likewise means the body did not say.
        kotlin.jvm.internal.Ref.IntRef consumed=new kotlin.jvm.internal.Ref.IntRef();consumed.element=-1;kotlin.jvm.internal.Ref.IntRef ips=new kotlin.jvm.internal.Ref.IntRef();ips.element=-1;String cursor=null;Boolean serverHasMore=null;
        // Each key is read only when present, and any parse error keeps the defaults. For example,
        // next_before "null" becomes "", while a missing key leaves cursor null.
        if(posts!=null&&rawBody!=null){try{var rootJson=new JSONObject(rawBody);if(rootJson.has("posts_consumed")){consumed.element=rootJson.optInt("posts_consumed",-1);}if(rootJson.has("next_offset")){ips.element=rootJson.optInt("next_offset",-1);}if(rootJson.has("next_before")){var holder=rootJson.optString("next_before","");cursor=("null".equals(holder)?"":holder);}if(rootJson.has("has_more")){serverHasMore=Boolean.valueOf(rootJson.optBoolean("has_more",false));}}catch(Exception _unused){}}
        // Posting through a main-looper Handler runs FeedUpdateTask on the UI thread whatever
        // thread delivered the page.
        new Handler(Looper.getMainLooper()).post(new FeedUpdateTask(
        bind,posts,cp,consumed.element,ips.element,limit,cursor,serverHasMore,userHasMore,timestamp));return UnitValue.INSTANCE;}}
