/*
 * Shows the themes of a ThemeManager as a RecyclerView list and keeps one of them flagged as
 * selected, shown by a check mark. The constructor flags the starting index. A tap on another row
 * clears the old flag, sets the new one, redraws every row, stores the index and passes it to the
 * optional listener. Each row shows a 1-based number, the theme name in the theme's text colour,
 * and a background built by the ThemeManager.
 */
package com.melsavik.Amharickeyboard.modules.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import res.Layouts;
import res.ResourceIds;

import theme.Theme;
import theme.ThemeManager;

public class ThemeAdapter
  extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

  /**
   * The holder is an inner class, not a static one, so its click handler can read and change the
   * adapter's themes, selectedIndex and listener.
   */
  public class ThemeViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    public TextView numberText;
    public TextView nameText;
    public ImageView checkMark;

    public ThemeViewHolder(View itemView) {
      super(itemView);
      // The whole row handles the tap, not only its child views.
      itemView.setOnClickListener(this);
      this.numberText = itemView.findViewById(ResourceIds.number_text);
      this.nameText = itemView.findViewById(ResourceIds.name_text);
      this.checkMark = itemView.findViewById(ResourceIds.check_mark);
    }

    @Override
    public void onClick(View v) {
      try {
        int position = this.getAdapterPosition();
        Theme theme = ThemeAdapter.this.themes.get(position);
        // Tapping the row that is already selected does nothing, and the listener is not called.
        if (!theme.isSelected()) {
          // selectedIndex must always name the theme that is flagged, so its flag is cleared
          // first; this keeps exactly one theme selected.
          ThemeAdapter.this.themes.get(ThemeAdapter.this.selectedIndex).setSelected(false);
          theme.setSelected(true);
          // A full refresh is used so that both the old row and the new row redraw their check
          // marks.
          ThemeAdapter.this.notifyDataSetChanged();
          ThemeAdapter.this.selectedIndex = position;
          if (ThemeAdapter.this.listener != null) {
            ThemeAdapter.this.listener.onThemeSelected(position);
          }
        }
      }
      catch (ArrayIndexOutOfBoundsException e) {}
    }
  }

  public final ThemeManager themeManager;
  public final List<Theme> themes;
  /**
   * Index of the flagged theme, kept in step with the flags by onClick.
   */
  public int selectedIndex;
  public OnThemeSelectedListener listener;

  public ThemeAdapter(ThemeManager themeManager, int selectedIndex) {
    this.themeManager = themeManager;
    this.themes = themeManager.getThemes();
    this.selectedIndex = selectedIndex;
    // The starting index must lie within the list, or get throws here.
    this.themes.get(selectedIndex).setSelected(true);
  }

  @Override
  public void onBindViewHolder(ThemeViewHolder themeViewHolder, int position) {
    bindTheme(themeViewHolder, position);
  }

  public void bindTheme(ThemeViewHolder themeViewHolder, int position) {
    View view = themeViewHolder.itemView;
    Theme theme = this.themes.get(position);
    // GONE also frees the check mark's space on rows that are not selected.
    themeViewHolder.checkMark.setVisibility(theme.isSelected() ? View.VISIBLE : View.GONE);
    view.setBackgroundDrawable(this.themeManager.createBackground(theme));
    TextView nameText = themeViewHolder.nameText;
    nameText.setText(theme.getName());
    nameText.setTextColor(theme.getTextColor());
    // Rows are numbered from 1, so position 0 shows "1".
    themeViewHolder.numberText.setText(Integer.toString(position + 1));
  }

  @Override
  public int getItemCount() {
    return this.themes.size();
  }

  @Override
  public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(Layouts.item_theme, parent, false));
  }

  public void setOnThemeSelectedListener(OnThemeSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnThemeSelectedListener {

    /**
     * Receives the new 0-based position, and only when the selection actually changes.
     */
    void onThemeSelected(int themePosition);
  }

}
