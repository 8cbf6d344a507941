/*
 * Binds a list of GameDetailsModel to RecyclerView rows inflated from game_list_item. Each bind
 * writes the game's name and sets the game as tag on both the row and its play button. Both share
 * one listener, which can tell the game from view.getTag(). setDataList swaps the list without
 * notifying the RecyclerView, so the caller must call a notify method afterwards.
 */
package com.calravo.android.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calravo.android.R;
import com.calravo.android.models.responsemodels.GameDetailsModel;

import java.util.List;

/**
 * One row a game, showing its name. The row and its Play Now button carry the game as tag and
 * report clicks to the listener.
 */
public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GameDetailsModel> mDataList;
    private final View.OnClickListener mListener;
    private final Activity mActivity;

    public GameListAdapter(List<GameDetailsModel> dataList, View.OnClickListener listener, Activity activity) {
        mDataList = dataList;
        mListener = listener;
        mActivity = activity;
    }

    public void setDataList(List<GameDetailsModel> dataList) {
        mDataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is enough because ViewHolder is abstract and each bind looks
        // up its views by id. attachToRoot false leaves adding the row to RecyclerView.
        return new RecyclerView.ViewHolder(mActivity.getLayoutInflater().inflate(R.layout.game_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameDetailsModel game = mDataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_game_name)).setText(game.getName());
        // Tags and listeners are set again on every bind, because a recycled row still carries the
        // game it showed before.
        for (View view : new View[] {holder.itemView, holder.itemView.findViewById(R.id.btn_play_now)}) {
            view.setTag(game);
            view.setOnClickListener(mListener);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return mDataList.size();
    }
}
