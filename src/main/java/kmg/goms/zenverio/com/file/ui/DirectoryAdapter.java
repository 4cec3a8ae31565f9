/*
 * Binds a directory model to one row of a multi-type list. onCreateViewHolder inflates the
 * directory row layout and wraps it in the shared file-item holder. onBindViewHolder then writes
 * the directory name into that row's name text and gives the row a click listener that does
 * nothing.
 */
package kmg.goms.zenverio.com.file.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

import kmg.goms.zenverio.com.file.FileLayoutIds;
import kmg.goms.zenverio.com.file.FileResourceIds;
import kmg.goms.zenverio.com.file.data.DirectoryModel;

public final class DirectoryAdapter extends ItemViewBinder<DirectoryModel, FileItemBinder.ViewHolder> {

    @Override public void onBindViewHolder(FileItemBinder.ViewHolder holder, DirectoryModel model) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(model, "model");
        TextView tvFileName = holder.itemView.findViewById(FileResourceIds.tvFileName);
        Intrinsics.checkExpressionValueIsNotNull(tvFileName, "holder.itemView.tvFileName");
        String directory_name = model.getDirectory_name();
        // A null name shows "--". An empty string is shown as it is and leaves the text blank.
        tvFileName.setText(directory_name != null ? directory_name : "--");
        // Setting the listener on every bind replaces whatever listener a recycled row held from
        // an earlier bind.
        holder.itemView.setOnClickListener(NoOpClickListener.instance);
    }

    @Override public FileItemBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false because the list attaches the row itself; attaching it here as
        // well would fail.
        View root = inflater.inflate(FileLayoutIds.item_directory, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(root, "root");
        return new FileItemBinder.ViewHolder(root);
    }
}
