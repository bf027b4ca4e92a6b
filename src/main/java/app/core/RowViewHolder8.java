/*
 * View holder for a row layout that finds its five child views by the tags ke, de, va, ch and ac
 * rather than by view id.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder8 extends RecyclerView.ViewHolder {
 public final TextView keyView;

  public final TextView detailView;

  public final TextView valueView;

  public final TextView chipView;

  public final LinearLayout actionRow;

  public RowViewHolder8(LinearLayout layout) {
    super((View)layout);
    // findViewWithTag compares tags with equals and returns null on no match, so a missing tag
    // leaves that field null instead of failing here.
    View view = layout.findViewWithTag("ke");
    this.keyView = (TextView)view;
    view = layout.findViewWithTag("de");
    this.detailView = (TextView)view;
    view = layout.findViewWithTag("va");
    this.valueView = (TextView)view;
    view = layout.findViewWithTag("ch");
    this.chipView = (TextView)view;
    view = layout.findViewWithTag("ac");
    this.actionRow = (LinearLayout)view;
  }
}
