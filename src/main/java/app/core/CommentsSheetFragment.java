package app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiEmptyState;

/**
 * The comments of one post as a bottom sheet (also known to its helpers as the comments
 * fragment). Opened with post_id; loads pages of 30 through {@link CommentApi}, posts new
 * comments (with an optional picked image) and reports "ft_comment_added" to the parent.
 */
public final class CommentsSheetFragment extends BaseDialogFragment {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public SessionManager session;
    /** Paging and reply-expansion state of the list. */
    public final MessageFilterState cache = new MessageFilterState();
    public final ArrayList<Comment> items = new ArrayList<>();
    /** Number of comments shown in the header. */
    public int page;
    public int postId;

    public TextView headerCount;
    public FtuiEmptyState emptyState;
    public View loader;
    public View sendButton;
    public EditText input;
    public MentionPicker inputBar;

    private CommentsAdapter commentAdapter;
    /** The reaction/menu popup of the rows, built on first use. */
    public final Lazy<ReactionPopup> emojiAdapter =
            LazyKt.lazy(() -> (ReactionPopup) new FragmentAction(this, 9).invoke());

    public final ActivityResultLauncher<PickVisualMediaRequest> picker =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher2(18, this));

    public static CommentsSheetFragment newInstance(int postId) {
        CommentsSheetFragment fragment = new CommentsSheetFragment();
        Bundle args = new Bundle();
        args.putInt("post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentsAdapter getCommentAdapter() {
        if (commentAdapter == null) {
            commentAdapter = (CommentsAdapter) new FragmentAction(this, 7).invoke();
        }
        return commentAdapter;
    }

    /** The attachment card of the input bar (pending image, loading state). */
    public MediaPreviewCard getBar() {
        MentionPicker bar = inputBar;
        if (bar == null) {
            throw new IllegalStateException("lateinit property bar has not been initialized");
        }
        return (MediaPreviewCard) bar.popup;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogShowListener(dialog, this, 0));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        session = new SessionManager(requireContext());
        Bundle args = getArguments();
        postId = args != null ? args.getInt("post_id", 0) : 0;
        // Without a session or a post there is nothing to show.
        if (session.getAuthToken() == null || postId <= 0) {
            dismiss();
            return;
        }

        headerCount = view.findViewById(R.id.commentsHeaderCount);
        loader = view.findViewById(R.id.commentsLoader);
        emptyState = view.findViewById(R.id.commentsEmpty);
        input = view.findViewById(R.id.commentInput);
        sendButton = view.findViewById(R.id.sendBtn);
        RecyclerView recycler = view.findViewById(R.id.commentsRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycler.setAdapter(getCommentAdapter());

        // Bar: child fragment manager for its dialogs, image picker, and send-button refresh.
        inputBar = new MentionPicker(requireContext(), input, new FragmentAction(this, 11), false,
                new FragmentAction(this, 12), new FragmentAction(this, 13), 0);
        input.addTextChangedListener(new TextChangeDispatcher(7, this));
        sendButton.setOnClickListener(new ClickDispatcher4(0, this));
        updateSendButton();
        loadComments();
    }

    /** Reloads the first page; the result arrives through ActionDispatcher2 0. */
    public void loadComments() {
        String token = session != null ? session.getAuthToken() : null;
        if (token == null) {
            return;
        }
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
        cache.loading = true;
        CommentApi.Companion.listCommentsPaged(new CommentApi(token), postId, 0, 0, new ActionDispatcher2(this, 0));
    }

    /** Send is enabled when there is text or a pending attachment. */
    public void updateSendButton() {
        if (sendButton == null || input == null) {
            return;
        }
        boolean hasText = input.getText().toString().trim().length() > 0;
        boolean hasPending = inputBar != null && getBar().hasPending();
        sendButton.setEnabled(hasText || hasPending);
        sendButton.setAlpha(hasText || hasPending ? 1.0f : 0.5f);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
