/*
 * Shows a titleless dialog with a transparent window background, whose grid lists the given
 * background entries through ThumbnailAdapter. Item clicks go to an ItemClickListener built around
 * this dialog. The callback passed to setListener is kept in a package field beside the
 * backgrounds list, where such helpers can reach it.
 */
package com.dalbevik.graffitboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.dalbevik.callback.BoolIntCallback;

import java.util.List;

public final class BackgroundDialog extends Dialog {

    private View contentView;
    private Context context;
    private ThumbnailAdapter adapter;
    List backgrounds;
    private GridView gridView;
    BoolIntCallback listener;

    public BackgroundDialog(Context context, List backgrounds) {
        super(context);
        // requestWindowFeature has to run before any content is set, which is why setContentView
        // comes last in the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        this.context = context;

        this.backgrounds = backgrounds;

        //CREATE CONTENT VIEW
        contentView = View.inflate(context, R.layout.backgrounds_dialog, null);


        gridView = (GridView) contentView.findViewById(R.id.grid_backgrounds);
        gridView.setOnItemClickListener(new ItemClickListener(this));

        // Call Thumbnail Adapter

        adapter = new ThumbnailAdapter(this, this.context, backgrounds);
        gridView.setAdapter(adapter);

        setContentView(contentView);

    }


    public final void setListener(BoolIntCallback listener) {
        this.listener = listener;
    }


}
