package app.ui;

import java.util.ArrayList;

/**
 * One reading circle of a group: id, title, author, type ("series" or a single work), its start
 * date, the number of parts, a note, status ("done" ...), the creator's name, the user's position
 * (part reached), the members, the comment count and whether the user may manage it.
 */
public final class GroupItem2 {
    public final int id;
    public final String title;
    public final String author;
    public final String type;
    public final String startDate;
    public final int totalParts;
    public final String note;
    public final String status;
    public final String creator;
    public final int position;
    public final ArrayList members;
    public final int commentCount;
    public final boolean canManage;

    public GroupItem2(int id, String title, String author, String type, String startDate, int totalParts, String note,
                      String status, String creator, int position, ArrayList members, int commentCount, boolean canManage) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.type = type;
        this.startDate = startDate;
        this.totalParts = totalParts;
        this.note = note;
        this.status = status;
        this.creator = creator;
        this.position = position;
        this.members = members;
        this.commentCount = commentCount;
        this.canManage = canManage;
    }
}
