package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders a flat comment list into threads: each top-level comment (no parent, or parent id 0 or
 * less) is followed by its replies, depth first, every level keeping the order of the input list.
 */
public final class CommentMapper {
    private CommentMapper() {
    }

    /**
     * Replies whose parent is not in the list are orphans: with keepOrphans they follow the threads
     * in input order, otherwise they are dropped.
     */
    public static ArrayList buildThreads(List comments, boolean keepOrphans) {
        HashSet<Integer> ids = new HashSet<>();
        for (Object o : comments) {
            ids.add(((Comment) o).id);
        }
        List<Comment> roots = new ArrayList<>();
        Map<Integer, List<Comment>> replies = new LinkedHashMap<>();
        List<Comment> orphans = new ArrayList<>();
        for (Object o : comments) {
            Comment comment = (Comment) o;
            Integer parent = comment.parentId;
            if (parent == null || parent <= 0) {
                roots.add(comment);
            } else if (ids.contains(parent) && parent != comment.id) {
                List<Comment> children = replies.get(parent);
                if (children == null) {
                    children = new ArrayList<>();
                    replies.put(parent, children);
                }
                children.add(comment);
            } else {
                orphans.add(comment);
            }
        }
        ArrayList result = new ArrayList();
        HashSet<Integer> placed = new HashSet<>();
        for (Comment root : roots) {
            appendThread(root, replies, placed, result);
        }
        if (keepOrphans) {
            for (Comment orphan : orphans) {
                appendThread(orphan, replies, placed, result);
            }
        }
        return result;
    }

    // Each comment is placed once, so a reply cycle in bad data cannot loop.
    private static void appendThread(Comment comment, Map<Integer, List<Comment>> replies, HashSet<Integer> placed, ArrayList result) {
        if (!placed.add(comment.id)) {
            return;
        }
        result.add(comment);
        List<Comment> children = replies.get(comment.id);
        if (children != null) {
            for (Comment child : children) {
                appendThread(child, replies, placed, result);
            }
        }
    }
}
