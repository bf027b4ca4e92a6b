/*
 * Runs one of several actions on a single comment in the post detail screen, chosen by the integer
 * given at construction. Case 0 posts a mark-best request, case 1 opens a text input dialog
 * prefilled with the comment's content, and case 2 shows a dialog that is handed a new instance
 * with action 4. Case 3 opens a report flow, case 4 sends a delete request, and any other code
 * opens the author's profile. Network actions build an OkHttp form POST with a bearer token and
 * enqueue it asynchronously, passing the result to callbacks bound to the activity and comment.
 * Every branch returns the shared unit value.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PostDetailAction3 implements Action {
    public final int action;
    public final PostDetailActivity activity;
    public final Comment comment;

    public PostDetailAction3(PostDetailActivity postDetailActivity, Comment comment, int i) {
    	this.action = i;
        this.activity = postDetailActivity;
        this.comment = comment;
    }

    @Override
    public final Object invoke() {
		int i = this.action;
		Comment comment = this.comment;
		PostDetailActivity postDetailActivity = this.activity;
		UnitValue unitValue = UnitValue.INSTANCE;
		switch (i) {
			case 0:
				CommentApi commentApi = postDetailActivity.commentsClient;
				// commentsClient is a late-initialized property, so null here means it was read
				// before being set, and the call throws instead of continuing.
				if (commentApi == null) {
					Intrinsics.throwUninitializedPropertyAccessException("commentsClient");
					throw null;
				}
				final int position = comment.id;
				CallbackDispatcher7 callbackDispatcher7 = new CallbackDispatcher7(postDetailActivity, comment, 16);
				final FormBody.Builder builder = new FormBody.Builder();
				final String str = "comment_id";
				// The form carries a single comment_id field holding the comment's id, despite the
				// local variable's name.
				FormBody build = DrawableFactory.buildIdForm(position, builder, str);
				Request.Builder builder2 = AppHelpers5.newRequestBuilder("https://velrator.me/ajax/api_comments.php?action=mark_best");
				String str2 = "Bearer ";
				String str3 = "Authorization";
				// The request is sent with an "Authorization: Bearer <access token>" header taken
				// from the comment client.
				Request request = AppHelpers2.buildPostRequest(str2, commentApi.getAccessToken(), builder2, str3, build);
                // The call is enqueued rather than executed, so the response reaches the
                // dispatcher for this activity and comment later, off the calling thread.
                commentApi.getClient().newCall(request).enqueue(new CallbackHandler2(7, callbackDispatcher7));
				return unitValue;
			case 1:
				int i3 = PostDetailActivity.CLASS_INIT_MARKER;
				Context context = postDetailActivity;
				String string = context.getString(2131956225);
				// getClass() is used only as a null check on the loaded string.
				string.getClass();
				String str4 = comment.content;
				String string2 = context.getString(2131956244);
				string2.getClass();
				String string3 = context.getString(2131956216);
				FileTransferUtils.showInputDialog(context, string, null, null, str4, string2, string3, "✏️", false, true, false, 0, false, null, new PokeResponseListener(context, comment, 25), 32012);
				return unitValue;
			case 2:
				int i5 = PostDetailActivity.CLASS_INIT_MARKER;
				PostDetailActivity postDetailActivity2 = postDetailActivity;
				String string4 = postDetailActivity2.getString(2131956222);
				string4.getClass();
				String string5 = postDetailActivity2.getString(2131956221);
				string5.getClass();
				String string6 = postDetailActivity2.getString(2131956220);
				string6.getClass();
				// The instance with action 4 passed here performs the actual delete, so this
				// branch itself sends nothing.
				FtUtils.showOptionsDialog(postDetailActivity2, string4, string5, string6, postDetailActivity2.getString(2131956216), "🗑️", true, false, null, new PostDetailAction3(postDetailActivity2, comment, 4), 384);
				return unitValue;
			case 3:
				int i7 = PostDetailActivity.CLASS_INIT_MARKER;
				PostDetailActivity postDetailActivity3 = postDetailActivity;
				// The reason menu is shown only when the post API is in use and commentsApi is
				// set; otherwise control falls through to the generic report dialog below.
				if (postDetailActivity3.usesPostApi()) {
					CommentsApi commentsApi = postDetailActivity3.commentsApi;
					if (commentsApi != null) {
						ValuePair[] pairs = new ValuePair[5];
						pairs[0] = new ValuePair(2131231338, postDetailActivity3.getString(2131954686));
						pairs[1] = new ValuePair(2131231348, postDetailActivity3.getString(2131954682));
						pairs[2] = new ValuePair(2131231332, postDetailActivity3.getString(2131954683));
						pairs[3] = new ValuePair(2131231317, postDetailActivity3.getString(2131954684));
						pairs[4] = new ValuePair(2131231341, postDetailActivity3.getString(2131954685));
						List items = CollectionsKt.listOf(pairs);
						TaggedHolder menu = DialogFactory.createMenu(postDetailActivity3, postDetailActivity3.getString(2131954687), null, true);
						// Each of the five pairs supplies a drawable id and a label, and the label
						// is also handed to the ActionTask4 created for that item.
						for (ValuePair pair : (List<ValuePair>) items) {
							int icon = ((Number) pair.first).intValue();
							String label = (String) pair.second;
							TaggedHolder.addItem(menu, icon, label, false, null, null, new ActionTask4(commentsApi, comment, postDetailActivity3, label, 4), 28);
						}
						menu.showDialog();
						return unitValue;
					}
				}
				int i9 = comment.id;
				String string7 = postDetailActivity3.getString(2131955540);
				string7.getClass();
				String string8 = postDetailActivity3.getString(2131955539);
				string8.getClass();
				// The fallback report dialog is tagged with the content type "comment" and the
				// comment's id.
				ReportHelper.showReportDialog(i9, postDetailActivity3, "comment", string7, string8);
				return unitValue;
			case 4:
				int i10 = comment.id;
				int i11 = PostDetailActivity.CLASS_INIT_MARKER;
				PostCommentDeleteCallback keyCallback = new PostCommentDeleteCallback(postDetailActivity, comment);
				CommentsApi commentsApi2 = postDetailActivity.commentsApi;
				// Deletion uses the post API endpoints only when both conditions hold; otherwise
				// it goes through commentsClient, which throws if that was never initialized.
				if (postDetailActivity.usesPostApi() && commentsApi2 != null) {
					FormBody.Builder builder3 = new FormBody.Builder().add("comment_id", String.valueOf(i10));
					// Group posts and page posts are deleted through different endpoints
					String url;
					if (commentsApi2.isGroupPost()) {
						url = "https://velrator.me/ajax/api_group_post_mobile.php?action=delete_comment";
					} else {
						// The page-post endpoint reads the action from the form body, whereas the
						// group endpoint receives it in the query string.
						builder3.add("action", "delete_comment");
						url = "https://velrator.me/ajax/api_page_post_actions.php";
					}
					Request deleteRequest = DrawableFactory.postForm(builder3, AppHelpers5.newRequestBuilder(url).header("Authorization", "Bearer ".concat(commentsApi2.token)));
                    ((OkHttpClient) commentsApi2.client.getValue()).newCall(deleteRequest).enqueue(new ResponseCallback2(keyCallback, 7));
				} else {
					CommentApi commentApi2 = postDetailActivity.commentsClient;
					if (commentApi2 != null) {
						commentApi2.deleteComment(i10, keyCallback);
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("commentsClient");
						throw null;
					}
				}
				return unitValue;
            default:
				// Reached for any action code outside 0–4 and passes the comment author's id to
				// the profile screen.
				Intent intent = new Intent(postDetailActivity, ProfileActivity.class);
				intent.putExtra("user_id", comment.userId);
				postDetailActivity.startActivity(intent);
				return unitValue;
		}
	}
}
