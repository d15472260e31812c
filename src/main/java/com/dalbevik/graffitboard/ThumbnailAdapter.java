/*
 * Feeds the background grid from a list of entry maps. Each cell is an ImageView inflated from
 * background_item, and its look is set from COLOR_THUMB according to IS_COLOR.
 */
package com.dalbevik.graffitboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

/**
 * One cell a background entry: a colour entry shows its colour, an image entry its thumbnail.
 */
final class ThumbnailAdapter extends BaseAdapter {
  final BackgroundDialog dialog;
  final Context context;
  final List items;

  ThumbnailAdapter(BackgroundDialog dialog, Context context, List items) {
    this.dialog = dialog;
    this.context = context;
    this.items = items;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A recycled cell is reused as it is, so each branch below undoes what the other branch may
    // have set.
    ImageView thumb = (ImageView) (convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.background_item, parent, false));
    Map item = (Map) items.get(position);
    // Holds a colour value for colour entries and a drawable id for image entries.
    int colorThumb = (Integer) item.get("COLOR_THUMB");
    if ((Boolean) item.get("IS_COLOR")) {
      // Clears the image left by a recycled image cell so the colour shows.
      thumb.setImageDrawable(null);
      thumb.setBackgroundColor(colorThumb);
    } else {
      // Colour 0 is transparent, which removes the colour left by a recycled colour cell.
      thumb.setBackgroundColor(0);
      thumb.setImageResource(colorThumb);
    }
    return thumb;
  }
}
