/*
 * A list adapter that turns a list of Long scores into score_row views, each showing a rank and a
 * score. A null list is treated as empty. Rows passed back as convertView are reused rather than
 * inflated again.
 */
package com.quariro.wordmix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class ScoreRowAdapter extends BaseAdapter {

    Context mContext;
    List<Long> scores;


    public ScoreRowAdapter(Context context, List<Long> scores) {
        this.scores = scores;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        if ( this.scores != null ) {
            return scores.size();
        }
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if ( this.scores != null ) {
            return this.scores.get(position);
        }
        else {return null;}
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is assumed non-null here; when it is null, getCount returns 0, so a list view
        // asks for no rows.
        Long s = scores.get(position);
        RelativeLayout sub;
        if ( convertView == null ) {
            LayoutInflater inflater = LayoutInflater.from(this.mContext);
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, since the list view attaches rows itself.
            sub = (RelativeLayout) inflater.inflate(R.layout.score_row, parent, false);
        }
        else {
            sub = (RelativeLayout) convertView;
        }

        TextView rank = (TextView) sub.findViewById(R.id.rank_view);
        // Rank is one-based: position 0 shows "1", position 4 shows "5".
        rank.setText(String.valueOf(position + 1));
        TextView name = (TextView) sub.findViewById(R.id.name_view);
        TextView score = (TextView) sub.findViewById(R.id.score_view);
        score.setText(String.valueOf(s));
        return sub;
    }
}
