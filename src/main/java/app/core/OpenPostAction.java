/*
 * Action tied to a profile adapter and one post. Kind 0 opens the post author's profile. Any other
 * kind starts PostDetailActivity with the post's id and type plus a ctx_ copy of its display
 * fields. Both branches return UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.PostDetailActivity;

public final class OpenPostAction implements Action, MarkerInterface3 {
    public final int kind;
	public final ProfileHeaderAdapter host;
	public final  Post post;
	
    /**
     * kind selects the branch that invoke takes; only 0 is special.
     */
    public OpenPostAction(final ProfileHeaderAdapter host, final Post post , int i){
		this.kind = i;
		this.host = host;
		this.post = post;
	}


    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
            	ProfileHeaderAdapter adapter = this.host;
                UnitValue unit = UnitValue.INSTANCE;
                // Calls the adapter's activity directly, passing only the author's userId.
                adapter.activity.openProfile(this.post.userId);  // userId 
                return unit;
            }
                default: {
                	ProfileHeaderAdapter adapter = this.host;
                    UnitValue unit = UnitValue.INSTANCE;
                    Intent intent = new Intent(adapter.activity, PostDetailActivity.class);
                    // post_id and post_type identify the post. The ctx_ extras that follow carry
                    // the author and content fields, likes, comments and ownership flags exactly
                    // as the list holds them now.
                    intent.putExtra("post_id", this.post.postId);
                    intent.putExtra("post_type", this.post.postType);
                    intent.putExtra("ctx_user_id", this.post.userId);
                    intent.putExtra("ctx_username", this.post.username);
                    intent.putExtra("ctx_display_name", this.post.displayName);
                    intent.putExtra("ctx_name_style", this.post.nameStyle);
                    String str = this.post.profilePic;
                    // The three optional strings, profilePic, imageUrl and videoUrl, are sent as
                    // "" when null, so the receiver never reads a null for them. The other string
                    // fields are passed unchanged.
                    intent.putExtra("ctx_profile_pic", str == null ? "" : str);
                    intent.putExtra("ctx_content", this.post.content);
                    str = this.post.imageUrl;
                    intent.putExtra("ctx_image_url", str == null ? "" : str);
                    str = this.post.videoUrl;
                    intent.putExtra("ctx_video_url", str == null ? "" : str);
                    intent.putExtra("ctx_time_ago", this.post.timeAgo);
                    intent.putExtra("ctx_likes_count", this.post.likesCount);
                    intent.putExtra("ctx_liked_by_me", this.post.likedByMe);
                    intent.putExtra("ctx_comments_count", this.post.commentsCount);
                    intent.putExtra("ctx_is_own", this.post.isOwn);
                    intent.putExtra("ctx_is_verified", this.post.isVerified);
                    // The screen is started from the adapter's activity, not from a view context.
                    adapter.activity.startActivity(intent);
                    return unit;
                }
        }
    }
}
