/*
 * Binds the load-more footer model to a list row that shows either a spinner or a "no more data"
 * text. onCreateViewHolder inflates the row and the holder looks up its three child views once. On
 * every bind, onBindViewHolder sets their visibility from the model's type.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.model.ModelLoadMore;
import com.zenverio.goms.res.IdRes;
import com.zenverio.goms.res.LayoutIds;

import com.drakeet.multitype.ItemViewBinder;

public class LoadMoreAdapter extends ItemViewBinder<ModelLoadMore, LoadMoreAdapter.LoadMoreViewHolder> {

    @Override
    public void onBindViewHolder(LoadMoreViewHolder viewHolder, ModelLoadMore item) {

        // In the loading state the white spinner is chosen only when the model asks for it and the
        // device runs Lollipop or newer; otherwise the default spinner is shown.
        if (item.getType() == ModelLoadMore.LOADING) {
            if (item.isEnableWhiteProgressBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewHolder.defaultProgress.setVisibility(View.GONE);
                viewHolder.whiteProgress.setVisibility(View.VISIBLE);
            } else {
                viewHolder.defaultProgress.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the text's space in the layout, so the row height
            // does not change between states.
            viewHolder.noMoreText.setVisibility(View.INVISIBLE);
        } else {
            // A type other than LOADING or NO_MORE_DATA leaves all three views as the previous
            // bind left them.
            if (item.getType() == ModelLoadMore.NO_MORE_DATA) {
                viewHolder.defaultProgress.setVisibility(View.GONE);
                viewHolder.whiteProgress.setVisibility(View.GONE);
                viewHolder.noMoreText.setVisibility(View.VISIBLE);
                // A null hint keeps whatever text the row already shows, which may be the layout's
                // default or the text left by an earlier bind of this recycled holder.
                if (item.getNoDataHint() != null) {
                    viewHolder.noMoreText.setText(item.getNoDataHint());
                }
            }
        }
    }

    @Override
    public LoadMoreViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(LayoutIds.loadMoreItem, parent, false);
        return new LoadMoreViewHolder(view);
    }


    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar defaultProgress;
        public ProgressBar whiteProgress;
        public TextView noMoreText;

        public LoadMoreViewHolder(View view) {
            super(view);
            defaultProgress = (ProgressBar) view.findViewById(IdRes.progressBar);
            whiteProgress = (ProgressBar) view.findViewById(IdRes.whiteProgressBar);
            noMoreText = (TextView) view.findViewById(IdRes.noMoreDataText);
        }
    }
}
