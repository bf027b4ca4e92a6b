package app.core;

import me.velrator.friendstime.PostDetailActivity;

/**
 * Cases 2 and 4 of PostDetailClickListener2.onClick(), moved out unchanged (the listener's mode and
 * activity passed in): written for another version of PostDetailActivity (PostRef, PostLinks and
 * the activity's postRef exist nowhere); nothing creates those modes. Left out of the build.
 */
final class PostDetailClickListener2Other {
    private PostDetailClickListener2Other() {
    }

    static void run(int mode, Object obj) {
        switch (mode) {
            case 2:
                // Until postRef is set, this click does nothing.
                PostRef postRef = ((PostDetailActivity) obj).postRef;
                if (postRef != null) {
                    PostLinks.open((PostDetailActivity) obj, postRef);
                }
                return;
            case 4:
                PostRef postRef2 = ((PostDetailActivity) obj).postRef;
                if (postRef2 != null) {
                    PostLinks.open((PostDetailActivity) obj, postRef2);
                }
                return;
        }
    }
}
