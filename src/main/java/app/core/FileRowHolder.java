/*
 * Looks up every view of one inflated document row once, at construction, and keeps them together
 * with the row's document key and its optional flag, so later binding does not have to search the
 * row again. findViewById returns null for an id that the layout lacks, and this class does not
 * check for that, so such a field stays null.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

/**
 * Views of one document row of the imprint service screen (item_imprint_service_file), with the
 * file key it stands for and whether that document is optional.
 */
public final class FileRowHolder {
    public final View root;
    public final String key;
    public final boolean optional;
    public final TextView title;
    public final ImageView thumb;
    public final TextView status;
    public final View actions;
    public final View chevron;
    public final MaterialButton uploadButton;
    public final MaterialButton replaceButton;
    public final MaterialButton deleteButton;
    public final MaterialButton detailsButton;

    public FileRowHolder(View root, String key, boolean optional) {
        this.root = root;
        this.key = key;
        this.optional = optional;
        // The generic findViewById takes its type from the field it is assigned to; a view of a
        // different type fails with a ClassCastException here, when the holder is built.
        this.title = root.findViewById(R.id.ims_file_title);
        this.thumb = root.findViewById(R.id.ims_file_thumb);
        this.status = root.findViewById(R.id.ims_file_status);
        this.actions = root.findViewById(R.id.ims_file_actions);
        this.chevron = root.findViewById(R.id.ims_file_chevron);
        this.uploadButton = root.findViewById(R.id.ims_file_upload);
        this.replaceButton = root.findViewById(R.id.ims_file_replace);
        this.deleteButton = root.findViewById(R.id.ims_file_delete);
        this.detailsButton = root.findViewById(R.id.ims_file_details);
    }
}
