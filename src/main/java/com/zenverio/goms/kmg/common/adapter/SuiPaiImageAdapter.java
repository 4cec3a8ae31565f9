/*
 * Shows uploaded images in a grid of square cells, each a third of the screen width after a 20dp
 * margin is taken off. A row uses the image's thumbnail when one is present and falls back to the
 * full image, resolving the chosen path before loading.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;

public class SuiPaiImageAdapter extends BaseListAdapter {

    private int imageSize;

    public SuiPaiImageAdapter(Context ctx) {
        super(ctx);
        // This is computed once at construction, so a later screen width change does not resize
        // cells. For example, a 1080px screen at density 3 gives 1080 - 60 = 1020, and each cell
        // is 340px.
        imageSize = DensityUtils.getScreenWidth(ctx) - DensityUtils.dpToPx(ctx, 20);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageHolder mHolder;
        View view;
        if (convertView == null) {
            mHolder = new ImageHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_suipai_image, parent,
                    false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Layout params exist here because the row is inflated against its parent. Only fresh
            // views are sized, and recycled views keep the size they were given.
            if (lp != null) {
                lp.height = lp.width = imageSize / 3;
            }
            mHolder.image = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(mHolder);
        } else {
            mHolder = (ImageHolder) convertView.getTag();
            view = convertView;
        }

        ModelSuiPaiImage image = (ModelSuiPaiImage) (getList().get(position));
        // An empty or null thumbnail falls back to the full image path.
        String url = !TextUtils.isEmpty(image.getThumb()) ? image.getThumb() : image.getImg();
        ImageUtil.loadImageFallback(mContext, mHolder.image, ImageUtil.resolveImageUrl(url));

        return view;
    }

    class ImageHolder {
        ImageView image;
    }
}
