/*
 * Clickable span over a tag or link in StoriesViewerActivity. Kind 0 opens HashtagDetailActivity
 * for the tag. Kind 1 runs a friend search for the tag using the session token. Any other kind
 * treats the tag text as a URL and asks for confirmation before opening it. The same kind also
 * picks the drawing style: kinds 0 and 1 are bold and not underlined, and the rest are underlined.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HashtagSpan2 extends ClickableSpan  {
	 
	public final int kind;
	public final StoriesViewerActivity activity;
    public final String tag;
    public final int color;
	

	/**
	 * This constructor always produces kind 2, so its span follows the link branches.
	 */
	public  HashtagSpan2(int color, String tag, StoriesViewerActivity activity){
		this.kind = 2;
		this.tag = tag;
		this.activity = activity;
		this.color = color;
	}

	public  HashtagSpan2(StoriesViewerActivity activity, String tag, int color, int i){
		this.kind = i;
		this.activity = activity;
		this.tag = tag;
		this.color = color;
	}
    

    @Override
    public void onClick(View view) {
    	 switch (kind) {
 		case 0:
 			  // Any failure while starting the detail screen is caught and ignored, so the tap
 			  // simply does nothing.
 			  try {
                   Intent intent = new Intent(this.activity, HashtagDetailActivity.class);
                   intent.putExtra("tag", this.tag);
                   this.activity.startActivity(intent);
               } catch (Throwable ignored) {
               }
 			break;
 			
 		case 1:
 			
 			   SessionStore session = this.activity.session;
 	           // An unset session throws UninitializedPropertyAccessException; the throw null
 	           // after it is never reached.
 	           if (session == null) {
 	               Intrinsics.throwUninitializedPropertyAccessException("session");
 	               throw null;
 	           }

 	           String token = session.getAuthToken();
 	           // Without a token the search is skipped and the user gets no feedback.
 	           if (token != null) {
 	               ResponseHandler handler = new ResponseHandler(this.activity, this.tag, 20);
 	               try {
 	                   // The tag is URL-encoded first, so "a b#c" is sent as "a+b%23c".
 	                   RequestUtils.enqueue(RequestUtils.buildGetRequest("https://social.example/ajax/api_friends.php?action=search&q="
 	                           + URLEncoder.encode(this.tag, "UTF-8"), token), new ApiResponseParser(15, handler));
 	               } catch (UnsupportedEncodingException e) {
 	                   // Java requires every platform to support UTF-8, so this path does not run
 	                   // in practice; if it did, the checked exception would be rethrown
 	                   // unwrapped.
 	                   throw sneakyThrow(e);
 	               }
 	           }
 	           
 			break;
 			default:
 			
 				Context ctx = view.getContext();
                String url = this.tag;
                // The tag string itself is the address, and confirmOpenLink shows the confirmation
                // step before OpenUrlAction opens it.
                LinkHelper.confirmOpenLink(ctx, url, null, new OpenUrlAction(1, url, activity));
			break;
 		}
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
    	  switch (kind) {
  		case 0:
  			  // The base style is applied first, so the settings below override the default link
  			  // color and underline.
  			  super.updateDrawState(ds);
  	          ds.setColor(this.color);
  	          ds.setUnderlineText(false);
  	          ds.setFakeBoldText(true);
  			break;
  			
  		case 1:
  			  super.updateDrawState(ds);
  	          ds.setColor(this.color);
  	          ds.setUnderlineText(false);
  	          ds.setFakeBoldText(true);
  		break;
  		default:
  		
  			  super.updateDrawState(ds);
  	          ds.setColor(this.color);
  	          ds.setUnderlineText(true);
		break;
  		}
    	 
      }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so this throws the original exception
        // object without wrapping it.
        throw (T) thrown;
    }
    
}
